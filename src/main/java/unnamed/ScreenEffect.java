package unnamed;

/**
 * The index screen's effect: the horizontal slide it comes in with.
 */
public final class ScreenEffect extends Theme {
	public ScreenEffect() {
		super(0, false, 300);
	}
}
