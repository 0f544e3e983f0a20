package unnamed;

import java.util.Vector;

/**
 * A numeric field. Besides the native text box it takes digit keys directly: the first digit
 * starts an edit that its OK and Cancel commands confirm or undo. The value names the input mode
 * shown after the digits.
 */
public final class NumberField extends TextEntry {
	private String[] allowedValues;
	private String suffix = "";
	private boolean allowEmpty = true;
	private boolean editing;
	private boolean busy;
	private long lastKeyTime;
	private String saved;
	private final Vector commands = new Vector();

	public NumberField() {
		commands.addElement(new MenuAction(this, "OK", 1));
		commands.addElement(new MenuAction(this, "Cancel", 2));
	}

	public static void setLastKeyTime(NumberField field, long time) {
		field.lastKeyTime = time;
	}

	public static void setBusy(NumberField field, boolean busy) {
		field.busy = busy;
	}

	public static void setEditing(NumberField field, boolean editing) {
		field.editing = editing;
	}

	public final void setAllowedValues(String[] values) {
		allowedValues = values;
	}

	public final void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	/**
	 * False when the field is empty and must not be.
	 */
	final boolean isAcceptable() {
		return allowEmpty || getText().length() > 0;
	}

	public final void setValue(String value) {
		suffix = value;
	}

	/**
	 * The digits entered.
	 */
	public final String getValue() {
		return getText();
	}

	public final String[] getOptions() {
		return allowedValues;
	}

	public final String getSuffix() {
		return suffix;
	}

	public final boolean isHidden() {
		return false;
	}

	public final int getPrefixLength() {
		return editing ? getText().length() : 0;
	}

	public final void confirm() {
		editing = false;
		repaint();
	}

	public final void cancelEntry() {
		editing = false;
		setText(saved);
	}

	boolean keyPressed(int keyCode, int gameAction) {
		if (keyCode >= '0' && keyCode <= '9') {
			if (!editing) {
				saved = getText();
				setText("");
				editing = true;
			}
			busy = true;
			lastKeyTime = System.currentTimeMillis();
			setText(getText() + (char) keyCode);
			return true;
		}
		return super.keyPressed(keyCode, gameAction);
	}

	Vector getCommands() {
		return editing ? commands : null;
	}
}
