package unnamed;

import java.lang.ref.WeakReference;

/**
 * Template implementation to paint Focusable elements responding to changes in 
 * size.  Supports background tiling, either using a cached bitmap or a function.
 */
final class TiledDrawable implements PlacementListener {

    private Painter delegate;
    private PlacementListener source;
    private final Focusable cell;

    /**
     * Bitmap from the last styled fill, held weakly so it can be reclaimed, and reused only at the
     * same size.
     */
    private WeakReference cachedBitmap;
    /**
     * Counts rebuilds minus hits and never drops below zero. At 5 caching stops for good, because
     * the direct path neither hits nor lowers the count.
     */
    private int cacheMisses;

    /**
     * Construct a painter to paint an area using a cached bitmap (if
     * possible).
     *
     * @param cell the cell to be painted
     */
    public TiledDrawable(Focusable cell) {
        this.cell = cell;
    }

    /**
     * Construct a painter bound to a source.  While a source is set, only the
     * delegate assigned with setDelegate is invoked.
     *
     * @param cell the objact to be painted
     * @param delegate the painter, not stored by this constructor
     * @param source the source listener
     */
    public TiledDrawable(Focusable cell, Painter delegate, PlacementListener source) {
        this.cell = cell;

        this.source = source;
    }

    /**
     * Assign a painter delegate.
     *
     * @param delegate the delegate painter
     */
    public final void setDelegate(Painter delegate) {
        this.delegate = delegate;
    }

    /**
     * Access the delegate paintable.
     *
     * @return the delegate paintable
     */
    public final Painter getDelegate() {
        return delegate;
    }

    /**
     * Draws insets types 6 to 8 into the given area; any other type gets a styled colour fill.
     */
    private static void drawStyled(Insets box, Canvas canvas, int x, int y, int width, int height) {
        switch (box.getType()) {
            case 6:
                canvas.drawTiledImage(box.getTile(), box.getTileColor(), x, y, width, height, false);
                break;
            case 7:
                canvas.drawTiledImage(box.getTile(), box.getTileColor(), x, y, width, height, true);
                break;
            case 8:
                canvas.setColor(box.getTileColor());

                canvas.fillRect(x, y, width, height);

                // Example: x 0, width 200 and scaleX 0.25 give offX 150 and offsetX -50. A 200 by
                // 100 area at scale 0.5 draws a 50-pixel square image.
                int offX = (int) (width * (1f - box.getScaleX()));
                int offY = (int) (height * (1f - box.getScaleY()));

                int offsetX = x + (width / 2) - offX;
                int offsetY = y + (height / 2) - offY;

                int smallest = (int) (Math.min(width, height) * box.getScale());

                canvas.drawImageRect(box.getTile(), box.getTileColor(), offsetX, offsetY, smallest, smallest);
                break;
            default:
                canvas.setColor(box.getColor());
                canvas.fillStyledRect(x, y, width, height, box.getFillStyle());

                break;
        }
    }

    @Override
    public final void onPlacement(Canvas canvas, Region region) {
        // With a source set, the insets are never read, and nothing is painted unless a delegate
        // is assigned.
        if (source != null) {
            if (delegate != null) {
                delegate.paint(canvas);
            }
        } else {
            Insets box = cell.getInsets();

            int x = region.getPosX();
            int y = region.getPosY();
            int width = region.getSize().getWidth();
            int height = region.getSize().getHeight();

            // Don't try to render with unsupported sizes
            if (width <= 0 || height <= 0) {
                return;
            }

            Image image = box.getImage();

            // Paint filled rectangles when there is no bitmap
            if (image == null) {

                // Insets types below 6 are plain colour fills and need no cache.
                if (box.getType() < 6) {

                    canvas.setColor(box.getColor());
                    canvas.fillStyledRect(x, y, width, height, box.getFillStyle());

                } else if (cacheMisses < 5) {
                    // If we are within a few cache misses to giving up, proceed
                    Image bitmap;

                    // A hit requires that the weakly held bitmap still exists and matches the
                    // current size exactly; each hit lowers the miss count.
                    if (cachedBitmap != null
                            && (bitmap = (Image) cachedBitmap.get()) != null
                            && bitmap.getWidth() == width
                            && bitmap.getHeight() == height) {

                        canvas.drawImage(bitmap, x, y);

                        // Reduce no of cache misses if we had been increasing
                        if (cacheMisses > 0) {
                            --cacheMisses;
                        }
                    } else {
                        // Store the no of cache misses
                        ++cacheMisses;

                        // Alternating between two sizes misses on every call, so after five
                        // rebuilds drawing goes direct.
                        bitmap = Image.create(width, height, 0xFFFFFFFF);

                        drawStyled(box, bitmap.getCanvas(), 0, 0, width, height);

                        canvas.drawImage(bitmap, x, y);

                        cachedBitmap = new WeakReference<>(bitmap);
                    }

                } else {
                    // Too many cache misses, draw the style directly
                    drawStyled(box, canvas, x, y, width, height);
                }

            } else {

                // Draw the image according to the insets type
                int width2 = image.getWidth();
                int height2 = image.getHeight();

                switch (box.getType()) {
                    case 1:
                        // The scaled image replaces the insets image, so the next call at this
                        // size skips scaling, and a later resize scales that stored copy.
                        if (width2 != width || height2 != height) {
                            // Set the new one
                            box.setImage(image.scaled(width, height), true);
                        }
                        // Draw at a fix location because it is scaled
                        canvas.drawImage(box.getImage(), x, y);
                        break;
                    case 2:
                        // Tiles start at every multiple of the image size, up to and including the
                        // width and height. An image of zero width or height would keep the loop
                        // from ending.
                        for (int sx = 0; sx <= width; sx += width2) {
                            for (int sy = 0; sy <= height; sy += height2) {
                                canvas.drawImage(box.getImage(), x + sx, y + sy);
                            }
                        }

                        break;
                    case 3:
                        for (int sy = 0; sy <= height; sy += height2) {
                            canvas.drawImage(box.getImage(), x, y + sy);
                        }

                        break;
                    case 4:
                        for (int sx = 0; sx <= width; sx += width2) {
                            canvas.drawImage(box.getImage(), x + sx, y);
                        }
                        break;
                    case 5:
                        int xs, ys;

                        switch (box.getAlignment()) {
                            case -93:
                                // Bitmap left
                                xs = x;
                                // Centring uses integer halves: height 25 with an image height of
                                // 10 gives 12 - 5 = 7.
                                ys = y + ((height / 2) - (height2 / 2));
                                break;
                            case -92:
                                // Bitmap right
                                xs = x + (width - width2);
                                ys = y + ((height / 2) - (height2 / 2));
                                break;
                            case -91:
                                // Bitmap center
                                xs = x + (width / 2) - (width2 / 2);
                                ys = y + (height / 2) - (height2 / 2);
                                break;
                            case -95:
                                // Bitmap top right
                                xs = x + (width - width2);
                                ys = y;
                                break;
                            case -94:
                                // Bitmap bottom right
                                xs = x + (width - width2);
                                ys = y + (height - height2);
                                break;
                            default:
                                // Unknown alignment, nothing drawn
                                return;

                        }

                        canvas.drawImage(box.getImage(), xs, ys);
                        break;
                }
            }
        }
    }
}
