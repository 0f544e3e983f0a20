package unnamed;

import com.quadalix.uQuran.QuranInfo;

/**
 * Opens the hizb quarter selected in the list at its first ayah.
 */
final class ShowHizbAction implements ActionListener {
	private final IndexScreen owner;

	ShowHizbAction(IndexScreen screen) {
		owner = screen;
	}

	public final void actionPerformed(ActionEvent event) {
		open(owner, QuranInfo.getHizbPosition(((ContainerNode) event.getPayload()).getSelectedIndex() + 1));
	}

	/**
	 * Opens a position given as "SSS:AAA", leaving the index as the Open command does.
	 */
	static void open(IndexScreen owner, String position) {
		IndexScreen.prepareShowSurah(owner);
		IndexScreen.getApp(owner).ShowSurah(Integer.parseInt(position.substring(0, 3)), Integer.parseInt(position.substring(4)), false, false);
	}
}
