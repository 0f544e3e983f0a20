package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the full-screen KeyCanvas and the toolkit thread. KeyCanvas callbacks only queue events;
 * the toolkit thread hands them to the screen on top of the stack of shown forms and paints once
 * the queue is empty. Text is edited in a native TextBox.
 */
public final class DisplayManager implements Runnable {
	/**
	 * Each queued event is an int[] of {type, a, b}; a and b are a key code, a point or a size.
	 */
	private static final int KEY = 0, POINTER_PRESSED = 1, POINTER_RELEASED = 2, SIZE = 3, REPAINT = 4;
	private static final Command okCommand = new Command("OK", Command.OK, 1);
	static DisplayManager instance;

	private final Display display;
	final KeyCanvas canvas;
	private final Thread thread;
	private final Vector events = new Vector();
	private final Vector screens = new Vector();
	private TextBox textBox;
	private Displayable previousScreen;
	private TextEntry editedItem;
	private Form leaving;
	private long leftAt;
	private boolean painting;
	private boolean sliding;

	DisplayManager(MIDlet midlet) {
		// Set before the thread starts, because requestRepaint and the static helpers read
		// instance.
		instance = this;
		display = Display.getDisplay(midlet);
		canvas = new KeyCanvas(this);
		// Full-screen mode is set before the canvas is shown.
		canvas.setFullScreenMode(true);
		display.setCurrent(canvas);
		thread = new Thread(this);
		thread.start();
	}

	public static Display getDisplay() {
		return instance.display;
	}

	public static Command getOkCommand() {
		return okCommand;
	}

	/**
	 * The form on top, or null when none is shown.
	 */
	public static Form getActiveScreen(DisplayManager dm) {
		synchronized (dm.screens) {
			return dm.screens.isEmpty() ? null : (Form) dm.screens.lastElement();
		}
	}

	public static TextBox getTextBox(DisplayManager dm) {
		return dm.textBox;
	}

	public static void setTextBox(DisplayManager dm, TextBox textBox) {
		dm.textBox = textBox;
	}

	public static Displayable getPreviousScreen(DisplayManager dm) {
		return dm.previousScreen;
	}

	public static TextEntry getEditedItem(DisplayManager dm) {
		return dm.editedItem;
	}

	public static void onKeyPressed(DisplayManager dm, int keyCode) {
		dm.post(KEY, keyCode, 0);
	}

	public static void onKeyReleased(DisplayManager dm, int keyCode) {
		dm.post(REPAINT, 0, 0);
	}

	public static void onPointerPressed(DisplayManager dm, int x, int y) {
		dm.post(POINTER_PRESSED, x, y);
	}

	public static void onPointerReleased(DisplayManager dm, int x, int y) {
		dm.post(POINTER_RELEASED, x, y);
	}

	public static void onPointerDragged(DisplayManager dm, int x, int y) {
		dm.post(REPAINT, 0, 0);
	}

	public static void onSizeChanged(DisplayManager dm, int width, int height) {
		dm.post(SIZE, width, height);
	}

	public static void onShow(DisplayManager dm) {
		dm.post(REPAINT, 0, 0);
	}

	public static void onHide(DisplayManager dm) {
	}

	/**
	 * Repaints asked for by the toolkit thread while it paints, such as cells bound as they are
	 * drawn, are dropped: posting them would paint again without end.
	 */
	static void requestRepaint() {
		// The painting flag is only honoured on the toolkit thread; repaints from other threads
		// are always queued.
		if (instance == null || instance.painting && Thread.currentThread() == instance.thread) return;
		instance.post(REPAINT, 0, 0);
	}

	static int getScreenWidth() {
		return instance.canvas.getWidth();
	}

	static int getScreenHeight() {
		return instance.canvas.getHeight();
	}

	static int getGameAction(int keyCode) {
		try {
			return instance.canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * Edits the entry's text in a native TextBox with the given lcdui constraints.
	 */
	static void edit(TextEntry entry, String title, int constraints) {
		DisplayManager dm = instance;
		dm.editedItem = entry;
		dm.previousScreen = dm.display.getCurrent();
		// lcdui throws IllegalArgumentException when the entry's text is longer than the
		// 32-character maximum.
		dm.textBox = new TextBox(title, entry.getText(), 32, constraints);
		dm.textBox.addCommand(okCommand);
		dm.textBox.addCommand(new Command("Cancel", Command.CANCEL, 1));
		dm.textBox.setCommandListener(new TextBoxListener(dm));
		dm.display.setCurrent(dm.textBox);
	}

	static void show(Form form) {
		DisplayManager dm = instance;
		// Removing first moves a form that is already shown to the top instead of listing it
		// twice.
		dm.screens.removeElement(form);
		// Resetting shownAt restarts the form's transition.
		form.shownAt = System.currentTimeMillis();
		form.layout();
		dm.screens.addElement(form);
		requestRepaint();
	}

	/**
	 * Takes the form away, letting it slide out when it has a transition and is on top.
	 */
	static void dismiss(Form form) {
		DisplayManager dm = instance;
		// Only the form on top slides out, and only with an outTheme; any other form just
		// disappears.
		if (form.outTheme != null && form == getActiveScreen(dm)) {
			dm.leaving = form;
			dm.leftAt = System.currentTimeMillis();
		}
		dm.screens.removeElement(form);
		// Wakes the threads waiting in showModal.
		synchronized (form) {
			form.notifyAll();
		}
		requestRepaint();
	}

	/**
	 * Shows the form and returns once it is dismissed: on the toolkit thread events go on being
	 * handled meanwhile, any other thread waits.
	 */
	static void showModal(Form form) {
		DisplayManager dm = instance;
		show(form);
		if (Thread.currentThread() == dm.thread) {
			while (dm.screens.contains(form)) dm.dispatch();
		} else {
			synchronized (form) {
				while (dm.screens.contains(form)) {
					try {
						form.wait();
					} catch (InterruptedException e) {
						// An interrupt returns while the form may still be shown.
						return;
					}
				}
			}
		}
	}

	private void post(int type, int a, int b) {
		synchronized (events) {
			events.addElement(new int[] { type, a, b });
			events.notifyAll();
		}
	}

	public final void run() {
		while (true) dispatch();
	}

	/**
	 * Handles one event, waiting for one unless the frame painted last was part of a transition, and
	 * paints when none is left.
	 */
	private void dispatch() {
		int[] event = null;
		synchronized (events) {
			if (events.isEmpty()) {
				try {
					// While sliding, a timeout of 30 ms lets the next frame paint without an
					// event. A timeout of 0 waits until an event arrives.
					events.wait(sliding ? 30 : 0);
				} catch (InterruptedException e) {
					return;
				}
			}
			// After a timeout the queue may still be empty, and then only a paint follows.
			if (!events.isEmpty()) {
				event = (int[]) events.elementAt(0);
				events.removeElementAt(0);
			}
		}
		try {
			if (event != null) handle(event);
			// Painting only once the queue is empty folds a burst of events into one frame.
			if (events.isEmpty()) {
				painting = true;
				sliding = transition();
				paint();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Always cleared, even after an exception, so that requestRepaint is not left dropping
			// requests.
			painting = false;
		}
	}

	private void handle(int[] event) {
		Form top = getActiveScreen(this);
		// A size change goes to every shown form; keys and pointer events go only to the form on
		// top.
		if (event[0] == SIZE) {
			Form[] shown = shown();
			for (int i = 0; i < shown.length; i++) shown[i].sizeChanged(event[1], event[2]);
		} else if (top != null && event[0] == KEY) {
			top.keyPressed(event[1]);
		} else if (top != null && event[0] == POINTER_PRESSED) {
			// Pointer points are made relative to the centred form.
			top.pointerPressed(event[1] - originX(top), event[2] - originY(top));
		} else if (top != null && event[0] == POINTER_RELEASED) {
			top.pointerReleased(event[1] - originX(top), event[2] - originY(top));
		}
	}

	private Form[] shown() {
		synchronized (screens) {
			Form[] shown = new Form[screens.size()];
			screens.copyInto(shown);
			return shown;
		}
	}

	private boolean transition() {
		Form top = getActiveScreen(this);
		return leaving != null || top != null && top.theme != null && offset(top.theme, top.shownAt) != 0;
	}

	private int offset(Theme theme, long since) {
		return theme.getOffset(System.currentTimeMillis() - since, canvas.getWidth());
	}

	private int originX(Form form) {
		// Forms are centred: on a canvas 240 wide, a form 200 wide starts at 20.
		return (canvas.getWidth() - form.getWidth()) / 2;
	}

	private int originY(Form form) {
		return (canvas.getHeight() - form.getHeight()) / 2;
	}

	/**
	 * Paints from the topmost full-size form up, the form on top at its transition's offset, then
	 * a form sliding out.
	 */
	private void paint() {
		Graphics g = canvas.getGraphics();
		Canvas target = new Canvas(g);
		g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		g.setColor(0);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		Form[] shown = shown();
		// Painting starts at the highest full-size form, because forms below it are hidden. With
		// none full size, painting starts at index 0.
		int first = shown.length - 1;
		while (first > 0 && !shown[first].isFullSize()) first--;
		for (int i = Math.max(first, 0); i < shown.length; i++) {
			// Only the form on top is offset by its transition.
			Theme theme = i == shown.length - 1 ? shown[i].theme : null;
			paint(target, shown[i], theme != null ? offset(theme, shown[i].shownAt) : 0);
		}
		if (leaving != null) {
			int offset = offset(leaving.outTheme, leftAt);
			// The leaving form is dropped once its offset reaches 0. Until then it is drawn
			// shifted by the width minus the offset.
			if (offset == 0) leaving = null;
			else paint(target, leaving, canvas.getWidth() - offset);
		}
		canvas.flushGraphics();
	}

	private void paint(Canvas target, Form form, int offset) {
		int x = originX(form) + offset;
		int y = originY(form);
		// The translation is undone afterwards, so each form is painted from the same origin.
		target.translate(x, y);
		target.setClip(0, 0, form.getWidth(), form.getHeight());
		form.paint(target);
		target.translate(-x, -y);
	}
}
