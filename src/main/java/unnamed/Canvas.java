package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing surface over an lcdui Graphics: colours, clip, shapes, images, strings, tint and shade.
 */
public final class Canvas {
	private static final int ANCHOR = Graphics.TOP | Graphics.LEFT;
	private final Graphics g;

	Canvas(Graphics g) {
		this.g = g;
	}

	final void setFont(Font font) {
		g.setFont(font.font);
	}

	public final void setColor(int color) {
		g.setColor(color);
	}

	public final int getColor() {
		return g.getColor();
	}

	/**
	 * Darkens the current colour by percent.
	 */
	public final void setShade(int percent) {
		// Blends towards black: 0 keeps the colour and 100 gives black.
		g.setColor(blend(g.getColor(), 0, percent, 100));
	}

	/**
	 * Lightens the current colour towards white by percent.
	 */
	public final void setTint(int percent) {
		// At 50 percent, 0x204060 becomes 0x8F9FAF.
		g.setColor(blend(g.getColor(), 0xFFFFFF, percent, 100));
	}

	// each channel moved from the first colour towards the second by num/den
	private static int blend(int from, int to, int num, int den) {
		// Alpha is dropped; only the three 8-bit channels are blended. Integer division rounds
		// each step towards the first colour.
		int c = 0;
		for (int shift = 0; shift <= 16; shift += 8)
			c |= ((from >> shift & 0xFF) + ((to >> shift & 0xFF) - (from >> shift & 0xFF)) * num / den) << shift;
		return c;
	}

	public final int getClipX() {
		return g.getClipX();
	}

	public final int getClipY() {
		return g.getClipY();
	}

	public final int getClipWidth() {
		return g.getClipWidth();
	}

	public final int getClipHeight() {
		return g.getClipHeight();
	}

	public final void clipRect(int x, int y, int w, int h) {
		g.clipRect(x, y, w, h);
	}

	public final void setClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	public final void restoreClip(int x, int y, int w, int h) {
		setClip(x, y, w, h);
	}

	public final void translate(int x, int y) {
		g.translate(x, y);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	public final void drawRect(int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	public final void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		g.drawRoundRect(x, y, w, h, arcW, arcH);
	}

	public final void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	/**
	 * The mode byte is kept for callers; the area is filled with the current colour.
	 */
	public final void fillRect(int x, int y, int w, int h, byte mode) {
		fillRect(x, y, w, h);
	}

	public final void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		g.fillRoundRect(x, y, w, h, arcW, arcH);
	}

	public final void fillPolygon(int x1, int y1, int x2, int y2, int x3, int y3) {
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	/**
	 * Fills with the current colour: style -1 is opaque, 0 draws nothing, any other value is the
	 * alpha of the fill.
	 */
	public final void fillStyledRect(int x, int y, int w, int h, int style) {
		if (style == -1) {
			fillRect(x, y, w, h);
		} else if (style != 0 && w > 0 && h > 0) {
			// One row of w ints is reused for all h rows to keep memory small. With processAlpha
			// set, drawRGB blends the row over what is already drawn.
			int[] row = new int[w];
			// The low byte of style becomes the alpha over the current RGB colour.
			int argb = (style & 0xFF) << 24 | g.getColor() & 0xFFFFFF;
			for (int i = 0; i < w; i++) row[i] = argb;
			for (int j = 0; j < h; j++) g.drawRGB(row, 0, w, x, y + j, w, 1, true);
		}
	}

	/**
	 * Fills a gradient from the first colour to the second, top to bottom, or left to right when
	 * horizontal.
	 */
	public final void fillBevel(int from, int to, int x, int y, int w, int h, boolean horizontal) {
		// Zero steps draws nothing. The graphics colour is left at the last line's colour.
		int steps = horizontal ? w : h;
		for (int i = 0; i < steps; i++) {
			// Dividing by steps - 1 makes the last line exactly the second colour, and the floor
			// of 1 avoids dividing by zero when there is a single step. For h = 5, i runs 0 to 4
			// over 4.
			g.setColor(blend(from, to, i, Math.max(steps - 1, 1)));
			if (horizontal) g.drawLine(x + i, y, x + i, y + h - 1);
			else g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	public final void drawString(String s, int x, int y) {
		g.drawString(s, x, y, ANCHOR);
	}

	public final void drawImage(Image image, int x, int y) {
		// A null image draws nothing.
		if (image != null) g.drawImage(image.image, x, y, ANCHOR);
	}

	/**
	 * Draws the image scaled into the rectangle over a fill of the colour.
	 */
	public final void drawImageRect(Image image, int color, int x, int y, int w, int h) {
		g.setColor(color);
		fillRect(x, y, w, h);
		// The image must not be null, since it is scaled before the null check in drawImage.
		drawImage(image.scaled(w, h), x, y);
	}

	/**
	 * Repeats the image over the rectangle, first filling it with the colour when filled is set.
	 */
	public final void drawTiledImage(Image image, int color, int x, int y, int w, int h, boolean filled) {
		// The clip is saved, narrowed and restored, so tiles running past the rectangle are cut
		// off without affecting later drawing. The image width and height must be positive for the
		// loops to end.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		if (filled) {
			g.setColor(color);
			fillRect(x, y, w, h);
		}
		for (int ty = y; ty < y + h; ty += image.getHeight())
			for (int tx = x; tx < x + w; tx += image.getWidth())
				drawImage(image, tx, ty);
		g.setClip(cx, cy, cw, ch);
	}

	public final void drawPixels(PixelBuffer pixels, int x, int y) {
		g.drawRGB(pixels.pixels, 0, pixels.width, x, y, pixels.width, pixels.height, true);
	}
}
