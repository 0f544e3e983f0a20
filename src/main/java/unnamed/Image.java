package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Image over an lcdui Image: PNG data, mutable images with a canvas, ARGB pixels, scaling and
 * rotation.
 */
public final class Image {
	final javax.microedition.lcdui.Image image;

	Image(javax.microedition.lcdui.Image image) {
		this.image = image;
	}

	static Image fromBytes(byte[] data) {
		// lcdui throws IllegalArgumentException when the bytes do not decode to an image.
		return new Image(javax.microedition.lcdui.Image.createImage(data, 0, data.length));
	}

	/**
	 * A mutable image filled with the colour; lcdui mutable images are opaque, so alpha is ignored.
	 */
	public static Image create(int width, int height, int argb) {
		Image created = new Image(javax.microedition.lcdui.Image.createImage(width, height));
		Canvas canvas = created.getCanvas();
		canvas.setColor(argb & 0xFFFFFF);
		canvas.fillRect(0, 0, width, height);
		return created;
	}

	public static Image fromPixels(int[] argb, int width, int height) {
		// true keeps the alpha channel of each ARGB value.
		return new Image(javax.microedition.lcdui.Image.createRGBImage(argb, width, height, true));
	}

	public final Canvas getCanvas() {
		// A new wrapper on each call; lcdui gives a Graphics only for mutable images.
		return new Canvas(image.getGraphics());
	}

	public final int getWidth() {
		return image.getWidth();
	}

	public final int getHeight() {
		return image.getHeight();
	}

	public final int[] getPixels() {
		int[] pixels = new int[getWidth() * getHeight()];
		image.getRGB(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		return pixels;
	}

	public final int[] getPixelData() {
		return getPixels();
	}

	/**
	 * Nearest-neighbour copy at the given size.
	 */
	public final Image scaled(int width, int height) {
		int[] source = getPixels();
		int[] target = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				target[y * width + x] = source[y * getHeight() / height * getWidth() + x * getWidth() / width];
		return fromPixels(target, width, height);
	}

	/**
	 * Copy turned clockwise by 90, 180 or 270 degrees.
	 */
	public final Image rotate(int degrees) {
		// Any value other than 90 or 180, 0 included, turns by 270.
		int transform = degrees == 90 ? Sprite.TRANS_ROT90 : degrees == 180 ? Sprite.TRANS_ROT180 : Sprite.TRANS_ROT270;
		return new Image(javax.microedition.lcdui.Image.createImage(image, 0, 0, getWidth(), getHeight(), transform));
	}
}
