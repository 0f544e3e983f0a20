package unnamed;

/**
 * Draws the cells of a ContainerNode: one reused component is bound to each element in turn.
 */
public interface ItemRenderer {
	/**
	 * Binds the cell to the element at index and returns the component to paint.
	 */
	Focusable getFocusable(ContainerNode node, Object element, int index, boolean selected);

	/**
	 * Returns the component drawn behind the selected cell, or null.
	 */
	Focusable getFocusTarget(ContainerNode node);

	/**
	 * Returns the size of the cell bound to the element at index.
	 */
	Dimension measure(ContainerNode node, Object element, int index, boolean selected);
}
