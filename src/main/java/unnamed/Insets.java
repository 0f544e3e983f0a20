package unnamed;

import java.lang.ref.WeakReference;

/**
 * What the renderer reads of a component's look: padding (getSide 0..3 = top, left, bottom,
 * right), font, colours, background image and fill, border and the painter of the background.
 * Unset colours come from the registered theme.
 */
public class Insets {
	private static boolean rightToLeft;

	Focusable owner;
	/**
	 * Set for the selected and pressed styles, which take the theme's selected colours.
	 */
	boolean selected;
	final int[] padding = new int[4];
	final int[] margin = new int[4];
	Font font;
	/**
	 * -1 means unset and falls back to the theme, so the ARGB value 0xFFFFFFFF cannot be chosen.
	 */
	int foreground = -1;
	int background = -1;
	/**
	 * -1 opaque, 0 transparent, otherwise the alpha of the background fill.
	 */
	int fillStyle;
	Image image;
	int alignment;
	Border border;
	int width;
	int height;
	/**
	 * Weak, so the collector may clear the cached image and it must then be built again.
	 */
	WeakReference cachedImage;
	private PlacementListener painter;

	public static void setRightToLeft(boolean value) {
		rightToLeft = value;
	}

	public final int getSide(int side) {
		// A side outside 0..3 throws ArrayIndexOutOfBoundsException.
		return padding[side];
	}

	public final Font getFont() {
		// A new default Font on each call while none is set.
		return font != null ? font : Font.getDefault();
	}

	public final int getForeground() {
		// Theme colours 0 and 1 serve normal styles, 2 and 3 selected ones, foreground then
		// background.
		return foreground != -1 ? foreground : ResourceRegistry.getInstance().getColor(selected ? 2 : 0);
	}

	public final int getBackground() {
		return background != -1 ? background : ResourceRegistry.getInstance().getColor(selected ? 3 : 1);
	}

	public final int getColor() {
		return getBackground();
	}

	public final int getFillStyle() {
		return fillStyle;
	}

	public final Image getImage() {
		return image;
	}

	/**
	 * The image replaces the background image; a cached copy is dropped when flushed.
	 */
	public final void setImage(Image image, boolean flush) {
		this.image = image;
		if (flush) cachedImage = null;
	}

	/**
	 * Type 1: the background image is scaled to the component, or the colour is filled without one.
	 */
	public final int getType() {
		return 1;
	}

	public final int getAlignment() {
		return alignment;
	}

	public final Image getTile() {
		return image;
	}

	public final int getTileColor() {
		return getBackground();
	}

	public final float getScale() {
		return 1f;
	}

	public final float getScaleX() {
		return 1f;
	}

	public final float getScaleY() {
		return 1f;
	}

	public final PlacementListener getPainter() {
		// Built on first use for the owner at that time.
		if (painter == null) painter = new TiledDrawable(owner);
		return painter;
	}
}
