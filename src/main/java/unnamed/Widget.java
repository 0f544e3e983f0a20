package unnamed;

/**
 * A component that can be attached to a ScreenItem as one of its children.
 */
public class Widget extends Focusable {
	public final void attachTo(ScreenItem item) {
		item.addChild(this);
	}
}
