package unnamed;

import java.util.Vector;

/**
 * Draws the verses of a chapter in the text font of the surah resources, wrapped at the width and
 * aligned right as the script runs.
 */
public final class TextRenderer {
	private final ResourceFile resources;
	private Font font;

	public TextRenderer(ResourceFile resources) {
		this.resources = resources;
		refresh();
	}

	/**
	 * Takes the text font from the resources again.
	 */
	public final void refresh() {
		font = resources.getFont("text");
		if (font == null) font = Font.getDefault();
	}

	/**
	 * Adds the pieces of one line that fit the width, breaking at spaces where it can.
	 */
	static void wrap(Font font, String line, int width, Vector lines) {
		while (width > 0 && font.stringWidth(line) > width && line.length() > 1) {
			int cut = line.length() - 1;
			while (cut > 1 && font.stringWidth(line.substring(0, cut)) > width) cut--;
			int space = line.lastIndexOf(' ', cut);
			if (space > 0) cut = space;
			lines.addElement(line.substring(0, cut));
			line = line.substring(cut).trim();
		}
		lines.addElement(line);
	}

	private Vector lines(char[] text, int start, int end, int maxWidth) {
		Vector lines = new Vector();
		wrap(font, new String(text, start, end - start), maxWidth, lines);
		return lines;
	}

	/**
	 * The height of the verse at the width.
	 */
	public final int measureLine(int verse, boolean last, char[] text, int start, int end, int maxWidth, boolean translation) {
		return lines(text, start, end, maxWidth).size() * (font.getHeight() + 2);
	}

	public final void drawLine(Canvas canvas, int verse, boolean last, char[] text, int start, int end, int maxWidth, int y) {
		Vector lines = lines(text, start, end, maxWidth);
		canvas.setFont(font);
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			canvas.drawString(line, maxWidth - font.stringWidth(line), y + i * (font.getHeight() + 2));
		}
	}
}
