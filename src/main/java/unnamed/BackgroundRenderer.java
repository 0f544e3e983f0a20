package unnamed;

import java.util.Vector;

/**
 * Draws a screen's soft key bar and its command menu.
 */
public final class BackgroundRenderer {
	private final boolean shaded;

	/**
	 * When shaded, the screen behind an open menu is darkened.
	 */
	public BackgroundRenderer(boolean shaded) {
		this.shaded = shaded;
	}

	final int getBarHeight() {
		// The default font's height plus 2 pixels above and below the text.
		return Font.getDefault().getHeight() + 4;
	}

	/**
	 * One command is named on the left soft key; more are reached through "Menu".
	 */
	final void paintBar(Canvas canvas, Vector commands, boolean menuOpen, int width, int height) {
		int top = height - getBarHeight();
		canvas.setFont(Font.getDefault());
		canvas.setColor(ResourceRegistry.getInstance().getColor(3));
		canvas.fillRect(0, top, width, getBarHeight());
		canvas.setColor(ResourceRegistry.getInstance().getColor(2));
		// With no commands the left key still reads "Menu".
		String left = menuOpen ? "Select" : commands.size() == 1 ? commands.elementAt(0).toString() : "Menu";
		canvas.drawString(left, 2, top + 2);
		if (menuOpen) canvas.drawString("Close", width - Font.getDefault().stringWidth("Close") - 2, top + 2);
	}

	final void paintMenu(Canvas canvas, Vector commands, int selected, int width, int height) {
		Font font = Font.getDefault();
		int rowHeight = font.getHeight() + 4;
		// Rows stack up from the top of the bar. For example, 3 rows of 16 over a bar at 304 start
		// at 256.
		int top = height - getBarHeight() - rowHeight * commands.size();
		if (shaded) {
			canvas.setColor(0);
			// Alpha 0x80 blends black at about half strength over the area above the menu.
			canvas.fillStyledRect(0, 0, width, top, 0x80);
		}
		canvas.setFont(font);
		for (int i = 0; i < commands.size(); i++) {
			// Colours 3 and 2 mark the selected row, as on the bar; the other rows use 1 and 0.
			canvas.setColor(ResourceRegistry.getInstance().getColor(i == selected ? 3 : 1));
			canvas.fillRect(0, top + i * rowHeight, width, rowHeight);
			canvas.setColor(ResourceRegistry.getInstance().getColor(i == selected ? 2 : 0));
			canvas.drawString(commands.elementAt(i).toString(), 4, top + i * rowHeight + 2);
		}
		canvas.drawRect(0, top, width - 1, rowHeight * commands.size());
	}
}
