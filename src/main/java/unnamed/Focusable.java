package unnamed;

import java.util.Vector;

/**
 * Base component: bounds, preferred size, the normal, selected and pressed styles, focus, painting
 * and key and pointer handling.
 */
public class Focusable {
	private int x;
	private int y;
	private int width;
	private int height;
	private Dimension preferredSize;
	private Style style = new Style(this, false);
	private final Style selectedStyle = new Style(this, true);
	private final Style pressedStyle = new Style(this, true);
	/**
	 * Labels take no focus unless they are buttons.
	 */
	private boolean focusable = !(this instanceof ImageItem) || this instanceof Button;
	private boolean focus;
	boolean pressed;
	/**
	 * The ScreenItem or ContainerNode this is drawn in, or null.
	 */
	Focusable parent;

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setSize(Dimension size) {
		width = size.getWidth();
		height = size.getHeight();
	}

	public final Dimension getSize() {
		return new Dimension(width, height);
	}

	public final void setPreferredSize(Dimension size) {
		preferredSize = size;
	}

	/**
	 * The size given with setPreferredSize, otherwise the size the renderer measures.
	 */
	public final Dimension getPreferredSize() {
		// Recomputed on every call while no preferred size is set.
		return preferredSize != null ? preferredSize : measure();
	}

	/**
	 * Subclasses measure their content; the base reports its current bounds.
	 */
	Dimension measure() {
		return getSize();
	}

	public final void setStyle(Style style) {
		// Takes ownership of the style, so a style set on two components belongs to the last one.
		style.owner = this;
		this.style = style;
	}

	public final Style getStyle() {
		return style;
	}

	public final Style getUnselectedStyle() {
		return getStyle();
	}

	public final Style getSelectedStyle() {
		return selectedStyle;
	}

	public final Style getFocusStyle() {
		return getSelectedStyle();
	}

	public final Style getPressedStyle() {
		return pressedStyle;
	}

	/**
	 * The style in force: pressed, selected while focused, otherwise the normal one.
	 */
	public final Insets getInsets() {
		return pressed ? pressedStyle : hasFocus() ? selectedStyle : style;
	}

	public final void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	final boolean isFocusable() {
		return focusable;
	}

	public final void setFocus(boolean focus) {
		this.focus = focus;
	}

	/**
	 * True when focused itself or drawn inside a focused ScreenItem.
	 */
	public final boolean hasFocus() {
		return focus || parent instanceof ScreenItem && parent.hasFocus();
	}

	final boolean contains(int px, int py) {
		// Half-open bounds: a point at x + width lies outside, and a zero width or height contains
		// nothing.
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public void paint(Canvas canvas) {
		BaseRenderer.getDefaultRenderer().paintBase(canvas, this);
	}

	/**
	 * Returns true when the key was used.
	 */
	boolean keyPressed(int keyCode, int gameAction) {
		return false;
	}

	boolean pointerPressed(int px, int py) {
		return false;
	}

	boolean pointerReleased(int px, int py) {
		return false;
	}

	/**
	 * Commands that replace the form's own while this has focus, or null.
	 */
	Vector getCommands() {
		return null;
	}

	public final void repaint() {
		// The request carries no region of this component.
		DisplayManager.requestRepaint();
	}
}
