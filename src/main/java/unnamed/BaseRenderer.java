package unnamed;

/**
 * The look and feel: how each kind of component is painted and measured. The installed renderer
 * is the default one that components use.
 */
public abstract class BaseRenderer {
	/**
	 * Set when AppContext is created and null before that.
	 */
	static BaseRenderer defaultRenderer;

	public static BaseRenderer getDefaultRenderer() {
		return defaultRenderer;
	}

	/**
	 * Paints the component's background and border and sets its font and foreground colour.
	 */
	public final void paintBase(Canvas canvas, Focusable item) {
		Insets insets = item.getInsets();
		// The painter fills the whole bounds first, so the border is drawn over the background.
		insets.getPainter().onPlacement(canvas, new Region(item.getX(), item.getY(), item.getWidth(), item.getHeight()));
		// The font and colour are set after the background, so the fill does not leave its colour
		// behind for the content.
		canvas.setFont(insets.getFont());
		canvas.setColor(insets.getForeground());
		// A component without a border gets only the background.
		if (insets.border != null) {
			insets.border.paint(canvas, item);
			insets.border.paintOutline(canvas, item);
		}
	}

	public abstract void accept(Focusable focusable);

	public abstract void paintElement(Canvas canvas, Button button);

	public abstract void paintLabel(Canvas canvas, ImageItem item);

	public abstract void paintRow(Canvas canvas, RowNode row);

	public abstract void paintItems(Canvas canvas, ItemNode item);

	public abstract void paintItemLabel(Canvas canvas, ItemNode item);

	public abstract void paintCursor(Canvas canvas, ItemNode item);

	public abstract Dimension measureElement(Button button);

	public abstract Dimension measureLabel(ImageItem item);

	public abstract Dimension measureContainer(ContainerNode container);

	public abstract Dimension measureRow(RowNode row);

	public abstract Dimension measureItemDefault(ItemNode item);

	public abstract void refreshLabel(Focusable focusable);
}
