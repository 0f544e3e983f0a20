/*
 * Holds a label's text, image and layout settings for a renderer to read, and hands painting and
 * measuring to its own renderer when one is set, otherwise to the default one. setText and
 * setImage raise a dirty flag that only setRenderer with refresh clears. Each paint asks the
 * renderer to refresh the label before drawing it.
 */
package unnamed;

/**
 * A label: text and/or an image, aligned in its bounds, painted by the installed renderer.
 */
public class ImageItem extends Focusable {
	private String text;
	private Image image;
	private int alignment;
	/**
	 * Starts at 3, so the text stands right of the image until setTextPosition changes it.
	 */
	private int direction = 3;
	private int gap = 2;
	private int scrollOffset;
	private boolean wrap;
	/**
	 * Raised by setText and setImage; cleared only through setRenderer with refresh set.
	 */
	private boolean dirty;
	private BaseRenderer renderer;

	public ImageItem() {
	}

	public ImageItem(String text) {
		this.text = text;
	}

	public ImageItem(Image image) {
		this.image = image;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
		dirty = true;
		repaint();
	}

	public final Image getImage() {
		return image;
	}

	public final void setImage(Image image) {
		// Unlike setText, this does not request a repaint.
		this.image = image;
		dirty = true;
	}

	/**
	 * 0 top left, 1 centred vertically, 3 right, 4 centred on both axes.
	 */
	public final int getAlignment() {
		return alignment;
	}

	public final void setAlign(int alignment) {
		this.alignment = alignment;
	}

	public final void setLayoutMode(int mode) {
		setAlign(mode);
	}

	public final void setCentered(boolean centered) {
		setAlign(centered ? 4 : 0);
	}

	/**
	 * Reads the same field as getAlignment; there is no separate vertical setting.
	 */
	public final int getVerticalAlignment() {
		return alignment;
	}

	/**
	 * Where the text stands to the image: 0 above, 1 left, 2 below, 3 right.
	 */
	public final int getDirection() {
		return direction;
	}

	public final void setTextPosition(int position) {
		direction = position;
	}

	public final void setTextWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public final int getGap() {
		return gap;
	}

	public final void setGap(int gap) {
		this.gap = gap;
	}

	public final int getScrollOffset() {
		return scrollOffset;
	}

	public final void setScrollOffset(int offset) {
		scrollOffset = offset;
	}

	public final boolean isScrolling() {
		return false;
	}

	/**
	 * Unwrapped text is ellipsized, so the two settings are always opposite.
	 */
	public final boolean isEllipsize() {
		return !wrap;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final void setHighlighted(boolean highlighted) {
		setFocus(highlighted);
	}

	public final Style getContentStyle() {
		return getStyle();
	}

	public final void setRenderer(BaseRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Installs the renderer; a refresh also marks the label clean.
	 */
	public final void setRenderer(BaseRenderer renderer, boolean refresh) {
		setRenderer(renderer);
		if (refresh) dirty = false;
	}

	/**
	 * The default is looked up on each call, so a renderer set later takes effect at the next
	 * paint or measure.
	 */
	final BaseRenderer renderer() {
		return renderer != null ? renderer : BaseRenderer.getDefaultRenderer();
	}

	public void paint(Canvas canvas) {
		renderer().refreshLabel(this);
		renderer().paintLabel(canvas, this);
	}

	/**
	 * Feeds Focusable.getPreferredSize when no preferred size was set, which Form.layout uses as
	 * the item's height.
	 */
	Dimension measure() {
		return renderer().measureLabel(this);
	}
}
