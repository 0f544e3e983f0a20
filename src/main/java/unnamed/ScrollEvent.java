package unnamed;

/**
 * Told the index a list has moved its selection to.
 */
public interface ScrollEvent {
	void onIndexSelected(int index);
}
