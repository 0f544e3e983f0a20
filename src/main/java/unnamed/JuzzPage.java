package unnamed;

/**
 * One cell of the juzz index: the juzz number centred in the column, drawn as text since no art
 * is named for it. A single panel is reused for every element.
 */
final class JuzzPage extends ScreenItem implements ItemRenderer {
	private final Button panel = new Button();
	private final ImageItem juzzButton = new ImageItem("");

	JuzzPage(IndexScreen context) {
		setStyle(new Style());
		Font font = IndexScreen.getIndexFont(context);
		panel.setAlign(4);
		panel.getStyle().setFont(font);
		panel.getSelectedStyle().setFont(font);
		// Transparent when selected, so the focus target drawn behind the cell shows through.
		panel.getSelectedStyle().setBgTransparency(0);
		panel.setHeight(font.getHeight() + 8);
		juzzButton.getStyle().setBgColor(0xddd098);
		// Fixed now: width 0 and height font height plus 8, so later panel changes leave measure
		// unchanged.
		setPreferredSize(new Dimension(panel.getWidth(), panel.getHeight()));
		addComponent(panel);
	}

	public final Focusable getFocusable(ContainerNode node, Object element, int index, boolean selected) {
		// Rebinds the one shared panel, so the returned cell is valid only until the next call.
		panel.setWidth(node.getWidth());
		panel.setText(element.toString());
		return this;
	}

	/**
	 * Mirrors the list's focus onto juzzButton, which is drawn behind the selected cell.
	 */
	public final Focusable getFocusTarget(ContainerNode node) {
		juzzButton.setHighlighted(node.hasFocus());
		return juzzButton;
	}

	public final Dimension measure(ContainerNode node, Object element, int index, boolean selected) {
		return getPreferredSize();
	}
}
