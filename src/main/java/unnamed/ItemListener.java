package unnamed;

/**
 * A pressed bookmark badge opens its row's surah through the surah list's own action.
 */
class ItemListener implements ActionListener {
	private final SurahMenuScreen row;
	private final IndexScreen owner;

	ItemListener(SurahMenuScreen row, IndexScreen owner) {
		this.row = row;
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		// The surah list's action opens the surah, so the badge and its row act alike.
		IndexScreen.getSurahList(owner).fireAction();
	}
}
