/*
 * Keeps a second icon beside the label's own image, plus a list of listeners. A fire key or a
 * pointer release both end in fire, which builds one ActionEvent with this button as its source
 * and hands it to each listener in turn. Painting and measuring go through the renderer.
 */
package unnamed;

import java.util.Vector;

/**
 * A label that can be pressed: fire or a pointer release tells its listeners in the order they
 * were added.
 */
public class Button extends ImageItem {
	/**
	 * Only stored and read back; getPressedIcon and getFocusIcon both return it.
	 */
	private Image activeIcon;
	private final Vector listeners = new Vector();

	public Button() {
	}

	public Button(String text) {
		super(text);
	}

	public final void setIcon(Image icon) {
		setImage(icon);
	}

	public final Image getIcon() {
		return getImage();
	}

	public final void setActiveIcon(Image icon) {
		activeIcon = icon;
	}

	public final Image getPressedIcon() {
		return activeIcon;
	}

	public final Image getFocusIcon() {
		return getPressedIcon();
	}

	public final void addActionListener(ActionListener listener) {
		listeners.addElement(listener);
	}

	public final void addListener(ActionListener listener) {
		addActionListener(listener);
	}

	/**
	 * Replaces every listener with this one.
	 */
	public final void setListener(ActionListener listener) {
		listeners.removeAllElements();
		addActionListener(listener);
	}

	final void fire() {
		ActionEvent event = new ActionEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((ActionListener) listeners.elementAt(i)).actionPerformed(event);
	}

	/**
	 * Only the FIRE game action is handled; any other key returns false.
	 */
	boolean keyPressed(int keyCode, int gameAction) {
		if (gameAction != javax.microedition.lcdui.Canvas.FIRE) return false;
		fire();
		return true;
	}

	boolean pointerPressed(int px, int py) {
		pressed = true;
		return true;
	}

	boolean pointerReleased(int px, int py) {
		// The release clears pressed and fires wherever the pointer is.
		pressed = false;
		fire();
		return true;
	}

	public void paint(Canvas canvas) {
		// The label is refreshed first so the renderer paints its current state.
		renderer().refreshLabel(this);
		renderer().paintElement(canvas, this);
	}

	Dimension measure() {
		return renderer().measureElement(this);
	}
}
