package unnamed;

/**
 * Told by its screen when the display size changes.
 */
public interface ScreenCallback {
	void resize(int width, int height);
}
