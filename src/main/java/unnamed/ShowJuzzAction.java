package unnamed;

import com.quadalix.uQuran.QuranInfo;

/**
 * Opens the juzz selected in the list at its first ayah.
 */
final class ShowJuzzAction implements ActionListener {
	private final IndexScreen owner;

	ShowJuzzAction(IndexScreen screen) {
		owner = screen;
	}

	public final void actionPerformed(ActionEvent event) {
		ShowHizbAction.open(owner, QuranInfo.getJuzzPosition(((ContainerNode) event.getPayload()).getSelectedIndex() + 1));
	}
}
