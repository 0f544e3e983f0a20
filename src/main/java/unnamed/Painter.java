package unnamed;

/**
 * A screen whose children stand at the x and y and preferred sizes they are given, over a
 * background image.
 */
public final class Painter extends Form {
	private ScreenCallback callback;
	private Image background;

	public final void setScreenCallback(ScreenCallback callback) {
		this.callback = callback;
	}

	public final void setBackground(Image background) {
		this.background = background;
	}

	public final void setEffect(ScreenEffect effect) {
		setTheme(effect);
	}

	public final void add(Focusable item) {
		append(item);
	}

	public final void activate() {
		show();
	}

	/**
	 * Stops telling the listener and takes the screen away.
	 */
	public final void detach(ActionListener listener) {
		setActionListener(null);
		dismiss();
	}

	public final void unregister(PendingJob job) {
		if (ScreenItem.getPendingJobs(null) != null) ScreenItem.getPendingJobs(null).removeElement(job);
	}

	public final void flush() {
		repaint();
	}

	public final void layout() {
		for (int i = 0; i < items.size(); i++) {
			Focusable item = (Focusable) items.elementAt(i);
			Dimension size = item.getPreferredSize();
			item.setWidth(size.getWidth());
			item.setHeight(size.getHeight());
		}
	}

	void paintBackground(Canvas canvas, int width, int height) {
		super.paintBackground(canvas, width, height);
		canvas.drawImage(background, 0, 0);
	}

	void sizeChanged(int width, int height) {
		if (callback != null) callback.resize(width, height);
	}
}
