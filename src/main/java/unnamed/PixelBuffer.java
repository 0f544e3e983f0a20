package unnamed;

/**
 * ARGB pixels of a width by height area, drawn with Canvas.drawPixels.
 */
public final class PixelBuffer {
	final int[] pixels;
	final int width;
	final int height;

	public PixelBuffer(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}
}
