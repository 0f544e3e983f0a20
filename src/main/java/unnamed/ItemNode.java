/*
 * Holds a text item's label, text and size hints, and breaks them into display rows cached for one
 * width. Changing the label, text or wrap flag marks the cache stale, so the rows are rebuilt on
 * the next read. Paint picks the renderer's multi-row or single-row path from the row count, and
 * measuring goes to the default renderer.
 */
package unnamed;

import java.util.Vector;

/**
 * A text item: an optional label row and a text, wrapped at the item's width when it is set to
 * wrap, painted one row under the other.
 */
public class ItemNode extends Focusable {
	private String label;
	/**
	 * Never null: the constructor and setText replace null with the empty string.
	 */
	private String text = "";
	private final int kind;
	private final int charCount;
	private boolean editable;
	private boolean wrapped;
	private String[] rows;
	/**
	 * Width the cached rows were built for; -1 marks the cache stale.
	 */
	private int rowsWidth = -1;

	/**
	 * Kind 1 measures by the text's width, any other by charCount sample characters.
	 */
	public ItemNode(String text, int kind, int charCount) {
		if (text != null) this.text = text;
		this.kind = kind;
		this.charCount = charCount;
	}

	public static char getWidthSample() {
		return 'M';
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text != null ? text : "";
		rowsWidth = -1;
		repaint();
	}

	public final void setLabel(String label) {
		this.label = label;
		rowsWidth = -1;
	}

	public final void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
		rowsWidth = -1;
	}

	public final int getKind() {
		return kind;
	}

	public final int getCharCount() {
		return charCount;
	}

	public final int getFlags() {
		return 0;
	}

	public final int getRowGap() {
		return 2;
	}

	public final int getRowCount() {
		return rows().length;
	}

	public final String getLabel(int row) {
		return rows()[row];
	}

	// the label and text split at line feeds and, when wrapped, at the width
	private String[] rows() {
		// Rebuilds only when the width differs from the cached one, so a layout that resizes the
		// item rewraps it, while a change of padding or font alone does not.
		if (rowsWidth != getWidth()) {
			Font font = getInsets().getFont();
			int room = getWidth() - getInsets().getSide(1) - getInsets().getSide(3);
			Vector lines = new Vector();
			// The label, when set, comes first. Example: label "Name" and text "a\nb" give the
			// rows Name, a, b when not wrapped.
			String all = (label != null ? label + "\n" : "") + text;
			int start = 0;
			// The <= bound makes empty text or a trailing line feed still yield an empty row: text
			// "" gives one row "", and "a\n" gives "a" and "".
			while (start <= all.length()) {
				int end = all.indexOf('\n', start);
				if (end < 0) end = all.length();
				if (wrapped) TextRenderer.wrap(font, all.substring(start, end), room, lines);
				else lines.addElement(all.substring(start, end));
				start = end + 1;
			}
			rows = new String[lines.size()];
			lines.copyInto(rows);
			rowsWidth = getWidth();
		}
		return rows;
	}

	public String[] getOptions() {
		return null;
	}

	public String getSuffix() {
		return "";
	}

	public int getPrefixLength() {
		return 0;
	}

	public boolean isHidden() {
		return true;
	}

	public final boolean isTruncatable() {
		return true;
	}

	public final boolean isSuffixShown() {
		return true;
	}

	public final boolean isRevealLast() {
		return false;
	}

	public void paint(Canvas canvas) {
		BaseRenderer renderer = BaseRenderer.getDefaultRenderer();
		// More than one row goes through the multi-row painter; a single row uses the label
		// painter.
		if (getRowCount() > 1) renderer.paintItems(canvas, this);
		else renderer.paintItemLabel(canvas, this);
		// getPrefixLength returns 0 here, so the cursor is painted only by a subclass that
		// overrides it.
		if (getPrefixLength() > 0) renderer.paintCursor(canvas, this);
	}

	Dimension measure() {
		return BaseRenderer.getDefaultRenderer().measureItemDefault(this);
	}
}
