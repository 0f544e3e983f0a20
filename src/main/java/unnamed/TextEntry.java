package unnamed;

/**
 * A text field: fire edits its text in the native text box.
 */
public class TextEntry extends ItemNode {
	private static String title = "";
	private int inputMode;

	public TextEntry() {
		super(null, 0, 10);
	}

	public static void setText(TextEntry entry, String text) {
		entry.setText(text);
	}

	public static void setTitle(String text) {
		title = text;
	}

	/**
	 * lcdui TextField constraints of the native text box, 2 being NUMERIC.
	 */
	public final void setInputMode(int mode) {
		inputMode = mode;
	}

	boolean keyPressed(int keyCode, int gameAction) {
		if (gameAction != javax.microedition.lcdui.Canvas.FIRE) return false;
		DisplayManager.edit(this, title, inputMode);
		return true;
	}
}
