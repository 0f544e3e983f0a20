package unnamed;

/**
 * Closes the keypad; the entry is invalid when a field that must not be empty is.
 */
final class DoneListener implements ActionListener {
	private final KeypadForm form;

	DoneListener(KeypadForm form) {
		this.form = form;
	}

	public final void actionPerformed(ActionEvent event) {
		// Cleared on every press, so any NumberField that is not acceptable marks the entry
		// invalid before the keypad closes.
		form.invalid = false;
		for (int i = 0; i < form.items.size(); i++)
			if (form.items.elementAt(i) instanceof NumberField && !((NumberField) form.items.elementAt(i)).isAcceptable()) form.invalid = true;
		form.dismiss();
	}
}
