/*
 * Handles commands from a DisplayManager's text box: it returns to the previous screen, copies the
 * text into the edited item only when OK was pressed, then drops the text box and repaints the
 * active screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class TextBoxListener implements CommandListener {
	private final DisplayManager owner;

	TextBoxListener(DisplayManager owner) {
		this.owner = owner;
	}
	
	public final void commandAction(Command c, Displayable s) {
		// Commands from any other displayable are ignored.
		if (s == DisplayManager.getTextBox(this.owner)) {
			DisplayManager.getDisplay().setCurrent(DisplayManager.getPreviousScreen(this.owner));
			if (c == DisplayManager.getOkCommand()) {
				String data = DisplayManager.getTextBox(this.owner)
						.getString();
				TextEntry.setText(DisplayManager.getEditedItem(this.owner), data);
			}
			DisplayManager.setTextBox(this.owner,null);
			DisplayManager.getActiveScreen(this.owner).repaint(true);
		}
    }
}
