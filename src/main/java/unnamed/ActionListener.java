package unnamed;

/**
 * Receives the event of a pressed command, button or list.
 */
public interface ActionListener {
	/**
	 * The event carries the button or list that was pressed.
	 */
	void actionPerformed(ActionEvent e);
}
