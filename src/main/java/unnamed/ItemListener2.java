package unnamed;

/**
 * A pressed sound icon opens its row's surah, as the bookmark badge does.
 */
final class ItemListener2 extends ItemListener {
	/**
	 * Adds nothing, so a sound icon press behaves exactly like a bookmark badge press.
	 */
	ItemListener2(SurahMenuScreen row, IndexScreen owner) {
		super(row, owner);
	}
}
