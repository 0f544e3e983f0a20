package unnamed;

/**
 * Transition of a screen coming in or going out: type 0 slides horizontally over the duration in
 * milliseconds, from the right or, when reversed, from the left.
 */
public class Theme {
	private final boolean reverse;
	private final int duration;

	Theme(int type, boolean reverse, int duration) {
		this.reverse = reverse;
		this.duration = duration;
	}

	public static Theme create(int type, boolean reverse, int duration) {
		return new Theme(type, reverse, duration);
	}

	/**
	 * Horizontal offset of the screen elapsed milliseconds after the transition started; 0 once it
	 * has ended.
	 */
	final int getOffset(long elapsed, int width) {
		if (elapsed >= duration) return 0;
		int offset = (int) (width * (duration - elapsed) / duration);
		return reverse ? -offset : offset;
	}
}
