package unnamed;

/**
 * Font over an lcdui Font, given by face, style and size directly or by a resource file.
 */
public final class Font {
	final javax.microedition.lcdui.Font font;

	private Font(javax.microedition.lcdui.Font font) {
		this.font = font;
	}

	/**
	 * Each call wraps a new object, so fonts compare by getId rather than by identity.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
	}

	public static Font getDefault() {
		return new Font(javax.microedition.lcdui.Font.getDefaultFont());
	}

	public final int getHeight() {
		return font.getHeight();
	}

	public final int charWidth(char c) {
		return font.charWidth(c);
	}

	public final int stringWidth(String s) {
		return font.stringWidth(s);
	}

	/**
	 * Face, style and size in one number.
	 */
	public final int getId() {
		// Example: face 64, style 1 and size 8 give 0x400108. Each part must stay below 256 for
		// ids to stay distinct.
		return font.getFace() << 16 | font.getStyle() << 8 | font.getSize();
	}
}
