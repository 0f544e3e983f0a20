package unnamed;

import java.util.Vector;

/**
 * A component holding children placed at their own x and y inside it.
 */
public class ScreenItem extends Focusable {
	private static Vector pendingJobs;
	private final Vector children = new Vector();
	private Widget first;
	private Widget last;

	public static Vector getPendingJobs(ScreenItem item) {
		return pendingJobs;
	}

	public static void registerPendingJobs(ScreenItem item, Vector jobs) {
		pendingJobs = jobs;
	}

	public final void addChild(Focusable child) {
		children.addElement(child);
		child.parent = this;
	}

	public final void addComponent(Focusable child) {
		addChild(child);
	}

	/**
	 * Sets the widgets that take focus first and last inside this item.
	 */
	public final void setFocusPair(Widget first, Widget last) {
		this.first = first;
		this.last = last;
	}

	public final void update() {
		repaint();
	}

	public void paint(Canvas canvas) {
		super.paint(canvas);
		canvas.translate(getX(), getY());
		for (int i = 0; i < children.size(); i++)
			((Focusable) children.elementAt(i)).paint(canvas);
		canvas.translate(-getX(), -getY());
	}

	/**
	 * Hands the release to the child under the pointer.
	 */
	boolean pointerReleased(int px, int py) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Focusable child = (Focusable) children.elementAt(i);
			if (child.contains(px - getX(), py - getY())) return child.pointerReleased(px - getX(), py - getY());
		}
		return false;
	}
}
