package unnamed;

/**
 * A pressed hizb cell opens its quarter through the list's own action.
 */
final class HezbClickListener implements ActionListener {
	private final HezbPage page;
	private final IndexScreen context;

	HezbClickListener(HezbPage page, IndexScreen context) {
		this.page = page;
		this.context = context;
	}

	/**
	 * A parent that is not a ContainerNode throws on the cast; a null one fails on the call.
	 */
	public final void actionPerformed(ActionEvent event) {
		((ContainerNode) page.parent).fireAction();
	}
}
