package unnamed;

/**
 * The juzz carousel's list: the numbers 1 to 30.
 */
final class JuzzDataSource extends ListDataSource {
	JuzzDataSource(IndexScreen screen) {
		super(screen);
	}

	public final int size() {
		// Fixed at 30, whatever the screen passed to the parent holds.
		return 30;
	}
}
