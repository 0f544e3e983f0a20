package unnamed;

/**
 * A vertical list over a ChildList: its renderer draws each element in one reused cell, up and
 * down move the selection and fire hands it to the action listener.
 */
public class ContainerNode extends Focusable {
	/**
	 * Top is the index of the first row in view; selected is the element that has the cursor.
	 */
	private final ChildList children;
	private ItemRenderer renderer;
	private ActionListener action;
	private ScrollEvent scrollListener;
	private int selected;
	private int top;
	private boolean cyclic;
	private boolean lookAhead;
	private int layoutStyle;
	private int state;

	public ContainerNode(ChildList children) {
		this.children = children;
	}

	public final ChildList getChildren() {
		return children;
	}

	public final void setRenderer(ItemRenderer renderer) {
		this.renderer = renderer;
	}

	public final ItemRenderer getRenderer() {
		return renderer;
	}

	public final void setAction(ActionListener action) {
		this.action = action;
	}

	public final void removeActionListener(ActionListener listener) {
		if (action == listener) action = null;
	}

	/**
	 * Told each new selection.
	 */
	public final void addListener(ScrollEvent listener) {
		scrollListener = listener;
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/**
	 * Whether the row after the selection is kept in view as well.
	 */
	public final void setLookAhead(boolean lookAhead) {
		this.lookAhead = lookAhead;
	}

	/**
	 * 0 lays the elements out vertically, 1 horizontally.
	 */
	public final void setLayoutStyle(int style) {
		layoutStyle = style;
	}

	public final boolean isHorizontal() {
		return layoutStyle == 1;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getGap() {
		return 0;
	}

	public final boolean isFocused() {
		return hasFocus();
	}

	public final int getSelectedIndex() {
		return selected;
	}

	/**
	 * Selects the element; with scroll set the list scrolls so it is in view.
	 */
	public final void setSelectedIndex(int index, boolean scroll) {
		// An index out of range, including any index on an empty list, is ignored.
		if (index < 0 || index >= children.size()) return;
		selected = index;
		children.setSelectedIndex(index);
		if (scroll) {
			// Rows in view are the content height divided by the row height, at least 1. With y 0,
			// height 100, bottom padding 4, first row at 4 and rows of 16, that is 92 / 16 = 5.
			int rows = Math.max(1, (getY() + getHeight() - getInsets().getSide(2) - firstRowY()) / rowHeight());
			// With look-ahead the next element must also fit, clamped to the last element.
			int last = Math.min(index + (lookAhead ? 1 : 0), children.size() - 1);
			// Scrolls as little as possible: moving up puts the selection on the first row, moving
			// down puts the last needed element on the bottom row.
			if (index < top) top = index;
			else if (last >= top + rows) top = last - rows + 1;
		}
		// The listener is told even when the index did not change.
		if (scrollListener != null) scrollListener.onIndexSelected(index);
		repaint();
	}

	final void fireAction() {
		if (action != null) action.actionPerformed(new ActionEvent(this));
	}

	// the renderer's cell bound to the element at index, placed at y
	private Focusable cell(int index, int y) {
		// One renderer cell is rebound for every row. A height of 0 means the cell is unmeasured,
		// so it takes its preferred height.
		Focusable cell = renderer.getFocusable(this, children.getItem(index), index, index == selected);
		cell.setFocus(index == selected && hasFocus());
		cell.parent = this;
		if (cell.getHeight() == 0) cell.setHeight(cell.getPreferredSize().getHeight());
		cell.setX(getX() + getInsets().getSide(1));
		cell.setY(y);
		cell.setWidth(getWidth() - getInsets().getSide(1) - getInsets().getSide(3));
		return cell;
	}

	private int rowHeight() {
		// Every row is taken to be as tall as the first. An empty list gives 1 so the divisions by
		// row height never divide by zero.
		return children.size() == 0 ? 1 : Math.max(1, cell(0, 0).getHeight() + getGap());
	}

	boolean keyPressed(int keyCode, int gameAction) {
		int size = children.size();
		if (gameAction == javax.microedition.lcdui.Canvas.FIRE) {
			fireAction();
		} else if (gameAction == javax.microedition.lcdui.Canvas.UP && (selected > 0 || cyclic)) {
			// The modulo wraps from 0 to the last element when cyclic.
			setSelectedIndex((selected + size - 1) % size, true);
		} else if (gameAction == javax.microedition.lcdui.Canvas.DOWN && (selected < size - 1 || cyclic)) {
			setSelectedIndex((selected + 1) % size, true);
		} else {
			// An up or down that cannot move is still reported as handled; other keys are not.
			return gameAction == javax.microedition.lcdui.Canvas.UP || gameAction == javax.microedition.lcdui.Canvas.DOWN;
		}
		return true;
	}

	// the top margin and padding lie above the rows
	private int firstRowY() {
		return getY() + getInsets().margin[0] + getInsets().getSide(0);
	}

	private int rowAt(int py) {
		// With top 3, first row at 4, rows of 16 and py 40, the result is 3 + 36 / 16 = 5. A point
		// slightly above the first row truncates to top.
		return top + (py - firstRowY()) / rowHeight();
	}

	boolean pointerPressed(int px, int py) {
		// A press selects without scrolling; a row past the end is ignored.
		setSelectedIndex(rowAt(py), false);
		return true;
	}

	/**
	 * The release goes to the cell under the pointer, and to the action when the cell does not take
	 * it.
	 */
	boolean pointerReleased(int px, int py) {
		int row = rowAt(py);
		// The release counts only on the row the press selected, so dragging to another row does
		// nothing.
		if (row != selected) return false;
		Focusable cell = cell(row, firstRowY() + (row - top) * rowHeight());
		if (!cell.pointerReleased(px, py)) fireAction();
		return true;
	}

	public void paint(Canvas canvas) {
		// The clip is restored after painting, so rows cut off at the list's edge do not affect
		// later drawing.
		int cx = canvas.getClipX(), cy = canvas.getClipY(), cw = canvas.getClipWidth(), ch = canvas.getClipHeight();
		canvas.clipRect(getX(), getY(), getWidth(), getHeight());
		int bottom = getY() + getHeight() - getInsets().getSide(2);
		int y = firstRowY();
		// Stops at the bottom padding; a partly visible last row is cut by the clip.
		for (int i = top; i < children.size() && y < bottom; i++) {
			Focusable cell = cell(i, y);
			if (i == selected) {
				// The focus target is drawn under the selected cell, inset by its own margins.
				Focusable target = renderer.getFocusTarget(this);
				if (target != null) {
					Insets margins = target.getStyle();
					target.setX(cell.getX() + margins.margin[1]);
					target.setY(y + margins.margin[0]);
					target.setWidth(cell.getWidth() - margins.margin[1] - margins.margin[3]);
					target.setHeight(cell.getHeight() - margins.margin[0] - margins.margin[2]);
					target.paint(canvas);
				}
			}
			cell.paint(canvas);
			y += cell.getHeight() + getGap();
		}
		canvas.setClip(cx, cy, cw, ch);
	}

	Dimension measure() {
		// Measured by the default renderer, not by the item renderer.
		return BaseRenderer.getDefaultRenderer().measureContainer(this);
	}
}
