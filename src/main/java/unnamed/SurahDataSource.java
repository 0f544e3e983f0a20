package unnamed;

/**
 * The surah carousel's list: the numbers 1 to 114.
 */
final class SurahDataSource extends ListDataSource {
	SurahDataSource(IndexScreen screen) {
		super(screen);
	}

	public final int size() {
		return 114;
	}
}
