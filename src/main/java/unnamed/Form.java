package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Base of every screen and dialog: title bar, children stacked top to bottom, commands on the soft
 * key bar and its menu, focus and keys. A form with a style width and height is drawn centred over
 * the screen below it.
 */
public class Form {
	final Vector items = new Vector();
	private final Vector commands = new Vector();
	private final Style style = new Style();
	private final ImageItem titleBar = new ImageItem();
	private FormLayout layout = new FormLayout(2);
	private boolean scrollable = true;
	private int scrollY;
	Focusable focused;
	private ActionListener listener;
	private BackgroundRenderer menuRenderer = new BackgroundRenderer(true);
	boolean menuOpen;
	private int menuIndex;
	private boolean fullScreen;
	Theme theme;
	Theme outTheme;
	long shownAt;

	public Form() {
		this(null);
	}

	public Form(String title) {
		// Focused for good, so the bar is drawn, and measured, in its selected style.
		titleBar.setFocus(true);
		setTitle(title);
	}

	/**
	 * Null removes the title bar.
	 */
	public final void setTitle(String title) {
		titleBar.setText(title);
		// Font height plus 4, so a 12-pixel font gives 16. Zero keeps it out of painting and
		// layout.
		titleBar.setHeight(title == null ? 0 : titleBar.getInsets().getFont().getHeight() + 4);
	}

	public final ImageItem getTitleBar() {
		return titleBar;
	}

	public final Style getStyle() {
		return style;
	}

	public final void setLayout(FormLayout layout) {
		this.layout = layout;
	}

	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public final void setRenderer(BackgroundRenderer renderer) {
		menuRenderer = renderer;
	}

	public final void setTheme(Theme theme) {
		this.theme = theme;
	}

	public final void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	public final void addCommand(Command command) {
		commands.addElement(command);
	}

	public final void append(Focusable item) {
		items.addElement(item);
		BaseRenderer.getDefaultRenderer().accept(item);
		// The first focusable child appended takes the focus.
		if (focused == null && item.isFocusable()) setFocus(item);
	}

	public final void setFocus(Focusable item) {
		if (focused != null) focused.setFocus(false);
		focused = item;
		item.setFocus(true);
		// A scrollable form scrolls the item into the room between the title and the soft key bar.
		layout();
		// The first layout gives the item its Y under the old scroll offset.
		int bottom = getHeight() - barHeight();
		if (scrollable && item.getY() + item.getHeight() > bottom) scrollY += item.getY() + item.getHeight() - bottom;
		else if (scrollable && item.getY() < titleBar.getHeight()) scrollY -= titleBar.getHeight() - item.getY();
		// Laid out again so the new offset moves every child. Example: bottom 290, item ending at
		// 300, scrollY grows by 10.
		layout();
		repaint();
	}

	public int getWidth() {
		// A positive style width gives a dialog-sized form; zero or less fills the screen.
		return style.width > 0 ? style.width : DisplayManager.getScreenWidth();
	}

	public int getHeight() {
		return style.height > 0 ? style.height : DisplayManager.getScreenHeight();
	}

	final boolean isFullSize() {
		return style.width <= 0 && style.height <= 0;
	}

	private Vector commands() {
		// A focused child's own commands replace the form's, so the soft key bar follows the
		// focus.
		Vector own = focused != null ? focused.getCommands() : null;
		return own != null ? own : commands;
	}

	final int barHeight() {
		// With no bar the content room reaches the bottom edge.
		return fullScreen || commands().isEmpty() ? 0 : menuRenderer.getBarHeight();
	}

	/**
	 * Stacks the children under the title bar, each as wide as the form less its margins.
	 */
	public void layout() {
		int width = getWidth();
		titleBar.setWidth(width);
		// Children start under the title, moved up by the scroll offset.
		int y = titleBar.getHeight() - scrollY;
		for (int i = 0; i < items.size(); i++) {
			Focusable item = (Focusable) items.elementAt(i);
			// margin is top, left, bottom, right, in the order of the padding sides.
			int[] margin = item.getStyle().margin;
			item.setX(margin[1]);
			item.setWidth(width - margin[1] - margin[3]);
			// The width is set first, so a height measured from the width sees the new one.
			item.setHeight(item.getPreferredSize().getHeight());
			item.setY(y += margin[0]);
			y += item.getHeight() + margin[2];
		}
	}

	public void paint(unnamed.Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		paintBackground(canvas, width, height);
		// Clipped to the room between title and soft key bar, so scrolled children paint over
		// neither.
		canvas.clipRect(0, titleBar.getHeight(), width, height - titleBar.getHeight() - barHeight());
		for (int i = 0; i < items.size(); i++)
			((Focusable) items.elementAt(i)).paint(canvas);
		// The title and bar lie outside that room, so the clip is widened first.
		canvas.setClip(0, 0, width, height);
		if (titleBar.getHeight() > 0) titleBar.paint(canvas);
		if (barHeight() > 0) menuRenderer.paintBar(canvas, commands(), menuOpen, width, height);
		// Painted last, over the children and the bar.
		if (menuOpen) menuRenderer.paintMenu(canvas, commands(), menuIndex, width, height);
	}

	void paintBackground(unnamed.Canvas canvas, int width, int height) {
		canvas.setColor(ResourceRegistry.getInstance().getColor(1));
		canvas.fillRect(0, 0, width, height);
	}

	/**
	 * Soft key -6 names the only command or opens the menu; other keys go to the focused child
	 * first, then move the focus.
	 */
	void keyPressed(int keyCode) {
		int action = DisplayManager.getGameAction(keyCode);
		Vector commands = commands();
		if (menuOpen) {
			// Wraps around; adding size before subtracting 1 keeps the remainder from going
			// negative. The menu only opens with two or more commands.
			if (action == Canvas.UP) menuIndex = (menuIndex + commands.size() - 1) % commands.size();
			else if (action == Canvas.DOWN) menuIndex = (menuIndex + 1) % commands.size();
			else if (action == Canvas.FIRE || keyCode == -6) invoke((Command) commands.elementAt(menuIndex));
			else if (keyCode == -7) menuOpen = false;
		} else if (keyCode == -6 && commands.size() == 1) {
			invoke((Command) commands.elementAt(0));
		} else if (keyCode == -6 && commands.size() > 1) {
			menuOpen = true;
			menuIndex = 0;
		} else if (focused == null || !focused.keyPressed(keyCode, action)) {
			if (action == Canvas.UP || action == Canvas.LEFT) moveFocus(-1);
			else if (action == Canvas.DOWN || action == Canvas.RIGHT) moveFocus(1);
		}
		repaint();
	}

	private void moveFocus(int step) {
		// Skips children that take no focus; at either end the focus stays. With nothing focused
		// indexOf gives -1, so down starts at 0.
		for (int i = items.indexOf(focused) + step; i >= 0 && i < items.size(); i += step) {
			Focusable item = (Focusable) items.elementAt(i);
			if (item.isFocusable()) {
				setFocus(item);
				return;
			}
		}
	}

	/**
	 * The command acts first; unless it consumed the event, the form's listener follows, or the
	 * MIDlet's for a form without one.
	 */
	private void invoke(Command command) {
		// Closed before the command runs, so it does not stay open over what the command shows.
		menuOpen = false;
		ActionEvent event = new ActionEvent(command);
		command.actionPerformed(event);
		if (event.isConsumed()) return;
		ActionListener target = listener != null ? listener : AppContext.getInstance().getListener();
		if (target != null) target.actionPerformed(event);
	}

	void pointerPressed(int x, int y) {
		// A tap on the soft key bar acts as soft key -6.
		if (y >= getHeight() - barHeight()) {
			keyPressed(-6);
			return;
		}
		// Searched from the last child, so a later child wins where bounds overlap.
		for (int i = items.size() - 1; i >= 0; i--) {
			Focusable item = (Focusable) items.elementAt(i);
			if (item.isFocusable() && item.contains(x, y)) {
				setFocus(item);
				item.pointerPressed(x, y);
				return;
			}
		}
	}

	void pointerReleased(int x, int y) {
		// A press dragged off the focused child delivers no release to it.
		if (focused != null && focused.contains(x, y)) focused.pointerReleased(x, y);
		repaint();
	}

	void sizeChanged(int width, int height) {
		layout();
	}

	public final void show() {
		DisplayManager.show(this);
	}

	public final void dismiss() {
		DisplayManager.dismiss(this);
	}

	/**
	 * Shows the form and returns once it is dismissed.
	 */
	public final void validate() {
		DisplayManager.showModal(this);
	}

	public final void refresh() {
		layout();
		repaint();
	}

	public final void repaint() {
		repaint(true);
	}

	public final void repaint(boolean all) {
		DisplayManager.requestRepaint();
	}

	/**
	 * Shows a message with one or two buttons. With wait set it returns once a button is pressed,
	 * true for the first one; otherwise it returns false at once.
	 */
	public static boolean showDialog(String title, String text, String first, String second, boolean wait) {
		final Form dialog = new Form(title);
		ItemNode message = new ItemNode(text, 1, 0);
		message.setWrapped(true);
		message.setFocusable(false);
		dialog.append(message);
		// The first button carries id 1, the only id that counts as true.
		dialog.addCommand(new Command(first, 1));
		if (second != null) dialog.addCommand(new Command(second, 2));
		// An array so the listener can write the answer; it stays 0, giving false, until a button
		// is pressed.
		final int[] answer = new int[1];
		dialog.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				answer[0] = e.getCommand().getId();
				dialog.dismiss();
			}
		});
		if (wait) dialog.validate();
		else dialog.show();
		return answer[0] == 1;
	}

	public static void showAlert(String title, String text, String button, String second, boolean wait) {
		showDialog(title, text, button, second, wait);
	}
}
