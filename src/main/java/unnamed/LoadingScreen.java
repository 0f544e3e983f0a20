/*
 * Paints a status message centred above a progress bar, on top of the inherited form background.
 * Callers update the text and percentage through the setters, and paint reads them.
 */
package unnamed;

/**
 * Shown while a surah loads: a message and a progress bar.
 */
public final class LoadingScreen extends Form {
	private String message = "";
	private int progress;

	public LoadingScreen(int type) {
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setProgress(int percent) {
		progress = percent;
	}

	/**
	 * The transition the screen leaves with.
	 */
	public final void setBackground(Theme theme) {
		outTheme = theme;
	}

	public final void paint(Canvas canvas) {
		super.paint(canvas);
		int width = getWidth();
		int y = getHeight() / 2;
		Font font = Font.getDefault();
		canvas.setFont(font);
		canvas.setColor(ResourceRegistry.getInstance().getColor(0));
		canvas.drawString(message, (width - font.stringWidth(message)) / 2, y - font.getHeight() - 4);
		canvas.drawRect(10, y, width - 21, 10);
		canvas.setColor(ResourceRegistry.getInstance().getColor(3));
		// The fill is at most width minus 24 pixels, scaled by the percentage capped at 100; at
		// width 240 and 50 percent it is 216 * 50 / 100 = 108 pixels.
		canvas.fillRect(12, y + 2, (width - 24) * Math.min(progress, 100) / 100, 7);
	}
}
