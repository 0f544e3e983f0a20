/*
 * Setters that write straight into the inherited Insets fields; each alias calls its main setter.
 * The padding and margin arrays hold top, left, bottom, right, so the arguments are reordered on
 * the way in.
 */
package unnamed;

/**
 * The settable side of a component's Insets. Padding and margin are given as top, bottom, left,
 * right.
 */
public final class Style extends Insets {

	public Style() {
	}

	Style(Focusable owner, boolean selected) {
		this.owner = owner;
		this.selected = selected;
		// A selected style starts with fillStyle -1, the same marker setBgTransparency uses for
		// fully opaque.
		if (selected) fillStyle = -1;
	}

	public final void setPadding(int top, int bottom, int left, int right) {
		// Index 1 takes left and index 2 takes bottom: setPadding(1, 2, 3, 4) stores {1, 3, 2, 4}.
		padding[0] = top;
		padding[1] = left;
		padding[2] = bottom;
		padding[3] = right;
	}

	public final void setPadding(int all) {
		setPadding(all, all, all, all);
	}

	public final void setMargin(int top, int bottom, int left, int right) {
		margin[0] = top;
		margin[1] = left;
		margin[2] = bottom;
		margin[3] = right;
	}

	public final void setMargin(int vertical, int horizontal) {
		setMargin(vertical, vertical, horizontal, horizontal);
	}

	public final void setFont(Font font) {
		this.font = font;
	}

	public final void setForeground(int color) {
		foreground = color;
	}

	public final void setFgColor(int color) {
		setForeground(color);
	}

	/**
	 * Setting a colour makes a transparent background opaque.
	 */
	public final void setBackground(int color) {
		background = color;
		if (fillStyle == 0) fillStyle = -1;
	}

	public final void setBgColor(int color) {
		setBackground(color);
	}

	/**
	 * 0 is transparent and 255 opaque.
	 */
	public final void setBgTransparency(int alpha) {
		// Any alpha of 255 or more becomes -1, the opaque marker; lower values are kept as given,
		// so 128 stays 128.
		fillStyle = alpha >= 255 ? -1 : alpha;
	}

	public final void setTransparency(int alpha) {
		setBgTransparency(alpha);
	}

	public final void setBgImage(Image image) {
		setImage(image, true);
	}

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public final void setBorder(Border border) {
		this.border = border;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}
}
