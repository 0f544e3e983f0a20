package unnamed;

/**
 * Closes the keypad without an entry.
 */
final class CancelListener implements ActionListener {
	private final KeypadForm form;

	CancelListener(KeypadForm form) {
		this.form = form;
	}

	public final void actionPerformed(ActionEvent event) {
		// Set before dismissing, so the flag is in place when the form closes.
		form.invalid = true;
		form.dismiss();
	}
}
