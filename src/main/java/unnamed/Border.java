package unnamed;

import java.lang.ref.WeakReference;

/**
 * Implementation of design borders around UI elements.
 */
public final class Border {
    /**
     * Built once at class load, and defaultStyle() returns this same object, so setReplacement or
     * setAlternate on it affects every caller.
     */
    private static Border DEFAULT_INSTANCE = dashedOutline(0x020202, 0xBBBBBB);
    private static Border sharedInstance;

    /**
     * When true, painting takes colours from the canvas or the insets rather than from the colour
     * fields.
     */
    private boolean solid;

    private int color;
    private int altColor;
    private int edgeColor;
    private int cornerColor;

    /**
     * Drawing style: 1 nested rectangles, 2 rounded, 3 rounded inset by one pixel, 4 dotted, 5
     * dashed, 6 bevel, 7 rounded bevel, 8 nine tiles. A blank border keeps 0 and draws nothing.
     */
    private int type;
    /**
     * Number of nested rectangles drawn for type 1.
     */
    private int steps;
    /**
     * Corner arc sizes for types 2 and 3, not the size of the element.
     */
    private int width;
    private int height;
    private boolean drawBorder = true;

    /**
     * Nine-tile images in the order top, bottom, left, right, top-left, top-right, bottom-left,
     * bottom-right, fill.
     */
    private Image[] tiles;

    /**
     * When set, nextState() returns this border instead of deriving one.
     */
    private Border replacement;
    private Border alternate;

    protected Border() {
    }

    /**
     * Retrieve the basic application-wide border instance.
     */
    public static Border getSharedInstance() {
        // Created on the first call as a blank type-0 border; later calls return the same object.
        if (sharedInstance == null) {
            sharedInstance = new Border();
        }

        return sharedInstance;
    }

    /**
     * Create a blank custom border.
     */
    public static Border create() {
        return new Border();
    }

    /**
     * Add a border using nine image tiles.
     *
     * @param top border top image
     * @param bottom border bottom image
     * @param left border left border image
     * @param right border right border image
     * @param topleft left top corner image
     * @param topright right top corner image
     * @param bottomleft left bottom corner image
     * @param rightbottom right bottom corner image
     * @param fill background fill
     */
    public static Border fromNineTiles(Image top, Image bottom,
            Image left, Image right, Image topleft,
            Image topright, Image bottomleft, Image rightbottom, Image fill) {
        Border border = new Border();

        border.type = 8;

        // paint() reads the size of every corner and edge tile, so those must be non-null; only
        // the fill may be null.
        border.tiles = new Image[9];
        border.tiles[0] = top;
        border.tiles[1] = bottom;
        border.tiles[2] = left;
        border.tiles[3] = right;
        border.tiles[4] = topleft;
        border.tiles[5] = topright;
        border.tiles[6] = bottomleft;
        border.tiles[7] = rightbottom;
        border.tiles[8] = fill;

        return border;
    }

    /**
     * Add a border by using only three image tiles.
     */
    public static Border fromThreeTiles(Image edge, Image corner, Image background) {
        Border border = new Border();

        border.type = 8;

        border.tiles = new Image[9];

        // Edge and corner must be non-null because they are rotated here. The edge becomes the top
        // tile and the corner the top-left tile; the other six tiles are rotations of them.
        border.tiles[0] = edge;
        border.tiles[1] = edge.rotate(180);
        border.tiles[2] = edge.rotate(270);
        border.tiles[3] = edge.rotate(90);

        border.tiles[4] = corner;
        border.tiles[5] = corner.rotate(90);
        border.tiles[6] = corner.rotate(270);
        border.tiles[7] = corner.rotate(180);

        border.tiles[8] = background;

        return border;
    }

    /**
     * Add a solid border.
     *
     * @param thickness border thickness
     */
    public static Border solid(int thickness) {
        Border border = new Border();

        border.type = 1;
        // No colour is stored, so the outline is drawn in whatever colour the canvas holds when it
        // is painted.
        border.solid = true;
        border.steps = thickness;

        return border;
    }

    /**
     * Add a window border.
     *
     * @param thickness border thickness
     * @param color color of border
     */
    public static Border outline(int thickness, int color) {
        Border border = new Border();

        border.type = 1;
        border.solid = false;
        border.steps = thickness;
        border.color = color;

        return border;
    }

    /**
     * Create a callout standard border.
     *
     * @param hr horizontal corner radius
     * @param vr vertical corner radius
     */
    public static Border sized(int hr, int vr) {
        Border border = new Border();

        border.type = 2;
        border.solid = true;
        border.height = vr;
        border.width = hr;

        return border;
    }

    /**
     * Create a callout standard border.
     *
     * @param hr horizontal corner radius
     * @param vr vertical corner radius
     * @param color color of border
     */
    public static Border sizedOutline(int hr, int vr, int color) {
        Border border = new Border();

        border.type = 2;
        border.solid = false;
        border.color = color;
        border.height = vr;
        border.width = hr;

        return border;
    }

    /**
     * Create a solid dotted border.
     */
    public static Border dotted() {
        Border border = new Border();

        border.type = 4;
        border.solid = true;

        return border;
    }

    /**
     * Create a dotted border.
     *
     * @param color color of border
     */
    public static Border dottedOutline(int altColor, int color) {
        Border border = new Border();

        border.type = 4;
        border.solid = false;
        border.color = color;
        border.altColor = altColor;

        return border;
    }

    /**
     * Create a solid dashed border.
     */
    public static Border dashed() {
        Border border = new Border();

        border.type = 5;
        border.solid = true;

        return border;
    }

    /**
     * Create a dashed border.
     *
     * @param color color of border
     */
    public static Border dashedOutline(int color, int altColor) {
        Border border = new Border();

        border.type = 5;
        border.solid = false;
        border.color = color;
        border.altColor = altColor;

        return border;
    }

    /**
     * Create a solid bevel border.
     */
    public static Border bevel() {
        Border border = new Border();

        border.type = 6;
        border.solid = true;

        return border;
    }

    /**
     * Style a bevel border.
     *
     * @param top top bevel color
     * @param bottom bottom bevel color
     * @param edge edge bevel color
     * @param corner corner bevel color
     */
    public static Border bevelOutline(int top, int bottom, int edge, int corner) {
        Border border = new Border();

        border.type = 6;
        border.solid = false;
        border.color = top;
        border.altColor = bottom;
        border.edgeColor = edge;
        border.cornerColor = corner;

        return border;
    }

    /**
     * Create a solid rounded border.
     */
    public static Border rounded() {
        Border border = new Border();

        border.type = 7;
        border.solid = true;
        return border;
    }

    /**
     * Style a rounded border.
     *
     * @param top top border color
     * @param bottom bottom border color
     * @param edge edge border color
     * @param corner corner color
     */
    public static Border roundedOutline(int top, int bottom, int edge, int corner) {
        Border border = new Border();

        border.type = 7;
        border.solid = false;
        border.color = top;
        border.altColor = bottom;
        border.edgeColor = edge;
        border.cornerColor = corner;

        return border;
    }

    /**
     * Check if the border uses image tiles.
     *
     * @return border type check
     */
    public final boolean isBitmapBased() {
        // Types 2 and 3 paint a bitmap background from the insets, and type 8 draws its tiles.
        return type == 2 || type == 3 || type == 8;
    }
    
     /**
     * Set the border to replace this one during state changes.
     */
    public final void setReplacement(Border other) {
        replacement = other;
    }
    
    /**
     * Assign an alternate border.
     *
     * @param other the border
     */
    public final void setAlternate(Border other) {
        alternate = other;
    }
    
    /**
     * Return the alternate border, or this border if none is set.
     *
     */
    public final Border resolveAlternate() {
        if (alternate != null) {
            return alternate;
        } else {
            return this;
        }
    }
    
    /**
     * Derive the next border state.  Returns the replacement first if one was set.
     */
    public final Border nextState() {
        // A replacement takes precedence over every type, including type 8 and blank borders.
        if (replacement != null) 
            return replacement;
        
        // Each case returns a new border without a replacement or alternate. Copying solid keeps
        // solid borders solid, because the outline factories clear that flag.
        switch (type) {
            case 1:
                // Type 1 grows by one pixel per call. It does not copy solid, so a solid border
                // becomes an outline in color.
                return outline(steps + 1, color);
            case 2:
                Border next;
                next = Border.sizedOutline(width, height, color);
                next.solid = solid;
                // Types 2 and 3 alternate on each call, moving the rounded outline one pixel
                // inward and back.
                next.type = 3;
                return next;
            case 3:
                next = Border.sizedOutline(width, height, color);
                next.solid = solid;
                return next;
            // Dotted and dashed swap with each other, as do bevel (6) and rounded (7).
            case 4:
                next = dashedOutline(color, altColor);
                next.solid = solid;
                return next;
            case 5:
                next = dottedOutline(altColor, color);
                next.solid = solid;
                return next;
            case 6:
                next = Border.roundedOutline(color, altColor, edgeColor, cornerColor);
                next.solid = solid;
                return next;
            case 7:
                next = Border.bevelOutline(color, altColor, edgeColor, cornerColor);
                next.solid = solid;
                return next;
            // Type 8 and blank borders have no next state and return themselves.
            default:
                return this;
        }
    }

    /**
     * Paint the border for a given object.
     *
     * @param g the graphics canvas
     * @param b the object
     */
    public final void paint(Canvas g, Focusable b) {
        // Cache old color
        int oldColor = g.getColor();

        int x = b.getX();
        int y = b.getY();

        int w = b.getWidth();
        int h = b.getHeight();

        // Only types 2, 3 and 8 draw here; for any other type the canvas is left untouched apart
        // from the colour restore.
        switch (type) {
            // Type 3 insets one pixel per side and then falls through to type 2. With the extra
            // decrement, a width of 100 becomes 97.
            case 3:
                x++;
                y++;
                w -= 2;
                h -= 2;
            case 2:
                w--;
                h--;
                Insets insets = b.getInsets();

                // A scaled image (type 1 with an image) or any insets type above 1 goes through
                // the masked bitmap; otherwise the insets colour is filled.
                if ((insets.getImage() != null
                        && insets.getType() == 1)
                        || (insets.getType() > 1)) {
                    WeakReference reference = insets.cachedImage;
                    Image ib = null;

                    if (reference != null) {
                        ib = (Image) reference.get();
                    }

                    // The cache is stored on the insets and matched on size alone. The weak
                    // reference may also have been cleared, which forces a rebuild.
                    if ((ib != null)
                            && (ib.getWidth() == w)
                            && (ib.getHeight() == h)) {
                        g.drawImage(ib, x, y);
                    } else {
                        // Make a bitmap with the correct transparency
                        Image image = Image.create(w, h, -1);
                        Canvas p = image.getCanvas();

                        // Paint the rounded mask
                        p.setColor(0);

                        // Pixel (0,0) is then read as the outside colour. That holds only while
                        // the corner radii leave that pixel outside the shape.
                        p.fillRoundRect(0, 0, w, h, width, height);

                        // Get the pixels
                        int[] pixels = image.getPixels();
                        int def = pixels[0];

                        int[] c;

                        if (insets.getType() == 1) {
                            // Use the background bitmap scaled to size
                            Image iconv = insets.getImage().scaled(w, h);
                            c = iconv.getPixels();
                        } else {
                            // Paint the background with the insets painter
                            Image iconv = Image.create(w, h, -1);
                            Canvas g2 = iconv.getCanvas();
                            insets.getPainter().onPlacement(g2, new Region(0, 0, w, h));

                            c = iconv.getPixelData();
                        }

                        // Clear the pixels outside the rounded area
                        for (int i = 0; i < pixels.length; ++i) {
                            // Index i refers to the same pixel in both arrays, because both images
                            // are w by h.
                            if (pixels[i] == def) {
                                c[i] = 0;
                            }
                        }

                        Image image2 = Image.fromPixels(c, w, h);
                        insets.cachedImage = new WeakReference<>(image2);

                        // Draw the background
                        g.drawImage(image2, x, y);
                    }
                } else {
                    // Use the insets colour
                    int oldColor2 = g.getColor();
                    g.setColor(insets.getColor());

                    // Fill style -1 fills directly, 0 draws nothing, and any other value sets the
                    // alpha of the shape.
                    if (insets.getFillStyle() == -1) {
                        g.fillRoundRect(x, y, w, h, width, height);
                    } else {
                        // Paint the background
                        if (insets.getFillStyle() != 0) {
                            // Make a bitmap with the correct transparency
                            Image image = Image.create(w, h, -1);
                            int[] pixels;

                            // For colour 0xFFFFFF the image is first cleared to 0, so that pixel
                            // (0,0), used as bg below, differs from the shape.
                            if (g.getColor() != 16777215) {
                                Canvas p = image.getCanvas();
                                p.setColor(g.getColor());
                                p.fillRoundRect(0, 0, w, h, width, height);
                                // Get the pixels
                                pixels = image.getPixels();
                            } else {
                                Canvas p = image.getCanvas();
                                // Clear the background
                                p.setColor(0);
                                p.fillRect(0, 0, w, h);
                                p.setColor(g.getColor());
                                p.fillRoundRect(0, 0, w, h, width, height);
                                // Get the pixels
                                pixels = image.getPixels();
                            }

                            // Adjust the transparency
                            int bg = pixels[0];
                            // The low byte of the fill style becomes the alpha: style 0x80 turns
                            // 0xFF336699 into 0x80336699. Pixels whose alpha is already zero are
                            // left unchanged.
                            int nAlphaEffect = (((insets.getFillStyle()
                                    & 0xFF) << 24) & 0xFF000000);

                            for (int i = 0, c = w * h; i < c; ++i) {
                                if (bg == pixels[i]) {
                                    pixels[i] = 0;
                                } else if ((pixels[i] & 0xFF000000) != 0) {
                                    pixels[i] = (pixels[i] & 0x00FFFFFF) | nAlphaEffect;
                                }
                            }

                            g.drawPixels(new PixelBuffer(pixels, w, h), x, y);
                        }
                    }

                    // Set the old colour
                    g.setColor(oldColor2);
                }
                break;
            // Type 8 tiles the fill inside the corners, then draws the corners and edges. The clip
            // is restored after every stage because each stage narrows it.
            case 8:
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                
                // Fill
                Image bottomleft = tiles[6];
                Image topright = tiles[5];
                Image topleft = tiles[4];
                Image rightbottom = tiles[7];
                
                Image fill = tiles[8];
                
                // Example: a 100 by 60 element with 8-pixel corners gives an 84 by 44 fill area
                // that starts 8 pixels in.
                int tx = x + topleft.getWidth();
                int ty = y + topleft.getHeight();
                
                int th = h - (topleft.getHeight() + bottomleft.getHeight());
                int tw = w - (topleft.getWidth() + topright.getWidth());
                
                g.clipRect(tx, ty, tw , th);
                
                // The fill is optional. Its tiles step by the fill's own size and the clip cuts
                // the last row and column; a fill of zero width or height would keep the loop from
                // ending.
                if (fill != null) {
                    int fw = fill.getWidth();
                    int fh = fill.getHeight();
                    for (int ux = tx; ux < tx + tw; ux += fw) 
                        for (int uy = ty; uy < ty + th; uy += fh) 
                            g.drawImage(fill, ux, uy);
                }
                
                Image top = tiles[0];
                Image bottom = tiles[1];
                Image left = tiles[2];
                Image right = tiles[3];
                
                // Corners
                
                g.restoreClip(clipX, clipY, clipWidth, clipHeight);
                
                int hx2 = b.getX();
                int hy2 = b.getY();
                int hw2 = b.getWidth();
                int hh2 = b.getHeight();
                
                g.drawImage(topleft, hx2, hy2);
                
                g.drawImage(bottomleft, hx2, hy2 + hh2 - bottomleft.getHeight());
                g.drawImage(topright, hx2 + hw2 - topright.getWidth(), hy2);
                g.drawImage(rightbottom, hx2 + hw2 - rightbottom.getWidth(), hy2 + hh2 - (rightbottom.getHeight()));
                
                
                g.restoreClip(clipX, clipY, clipWidth, clipHeight);
                
                // Edges
                paintHorizontalEdge(g, topleft, topright, top, hx2, hy2, hw2);
                
                g.restoreClip(clipX, clipY, clipWidth, clipHeight);
                
                // The bottom and right edges are placed against the far sides of the element,
                // offset by their own tile height and width.
                paintHorizontalEdge(g, bottomleft, rightbottom, bottom, hx2, hy2 + hh2 - bottom.getHeight(), hw2);
                
                g.restoreClip(clipX, clipY, clipWidth, clipHeight);
                
                paintVerticalEdge(g, topleft, bottomleft, left, hx2, hy2, hh2);
                
                g.restoreClip(clipX, clipY, clipWidth, clipHeight);
                
                paintVerticalEdge(g, topright, rightbottom, right, hx2 + hw2 - right.getWidth(), hy2, hh2);
                
                g.restoreClip(clipX, clipY, clipWidth, clipHeight);
        }

        // Set the old colour
        g.setColor(oldColor);
    }

    /**
     * Paint the outline of a region.
     *
     * @param g the graphics context
     * @param b the region
     */
    public final void paintOutline(Canvas g, Focusable b) {
        // Cache old color
        int oldColor = g.getColor();

        int x = b.getX();
        int y = b.getY();

        int w = b.getWidth();
        int h = b.getHeight();

        // Solid borders keep the canvas colour they are painted with; types 6 and 7 then take
        // their colour from the insets.
        if (!solid) {
            g.setColor(color);
        }

        switch (type) {
            case 1:
                w--;
                h--;
                // Each pass draws one rectangle one pixel further in and two pixels smaller. For
                // 50 by 30 with steps 2, it draws 49 by 29 at (x, y), then 47 by 27 at (x+1, y+1).
                for (int i = 0; i < steps; i++) {
                    g.drawRect(x + i, y + i, w, h);
                    w -= 2;
                    h -= 2;
                }

                break;
            case 3:
                x++;
                y++;
                w -= 2;
                h -= 2;
            case 2:
                w--;
                h--;
                if (drawBorder) {
                    g.drawRoundRect(x, y, w, h, width, height);
                }
                break;
            case 4:
            case 5:

                // Draw both colors
                g.drawRect(x, y, w - 2, h - 2);

                // Cover the top and left bold
                if (solid) {
                    // For the second colour, solid dotted borders apply a shade of 40 and solid
                    // dashed borders a tint of 40.
                    if (type == 4) {
                        g.setShade(40);
                    } else {
                        g.setTint(40);
                    }
                } else {
                    g.setColor(altColor);
                }

                // The inner top and left lines and the outer bottom and right lines complete the
                // two-colour edge, one pixel beyond the rectangle drawn above.
                g.drawLine(
                        x + 1, y + h - 3,
                        x + 1, y + 1);

                g.drawLine(
                        x + 1, y + 1,
                        x + w - 3, y + 1);

                g.drawLine(
                        x, y + h - 1,
                        x + w - 1, y + h - 1);
                g.drawLine(
                        x + w - 1, y + h - 1,
                        x + w - 1, y);

                break;
            case 6:
                // Bevel layers from the outside in: top-left in color, inner top-left in altColor,
                // bottom-right in edgeColor, inner bottom-right in cornerColor. Solid borders
                // derive each layer from the insets colour.
                if (solid) {
                    g.setColor(b.getInsets().getColor());
                    g.setShade(50);
                } else {
                    g.setColor(color);
                }

                g.drawLine(
                        x, y,
                        x, y + h - 2);

                g.drawLine(
                        x + 1, y,
                        x + w - 2, y);

                // Draw the bevel
                // Top and left
                if (solid) {
                    g.setTint(25);
                } else {
                    g.setColor(altColor);
                }

                g.drawLine(
                        x + 1, y + 1,
                        x + 1, y + h - 3);

                g.drawLine(
                        x + 2, y + 1,
                        x + w - 3, y + 1);

                // Bottom and right
                if (solid) {
                    g.setTint(50);
                } else {
                    g.setColor(edgeColor);
                }

                g.drawLine(
                        x, y + h - 1,
                        x + w - 1, y + h - 1);

                g.drawLine(
                        x + w - 1, y,
                        x + w - 1, y + h - 2);

                if (solid) {
                    g.setTint(25);
                } else {
                    g.setColor(cornerColor);
                }

                // Inner bottom and right
                g.drawLine(
                        x + 1, y + h - 2,
                        x + w - 2, y + h - 2);

                g.drawLine(
                        x + w - 2, y + 1,
                        x + w - 2, y + h - 3);
                break;
            case 7:
                // This style uses cornerColor for the outer top-left and color for the inner
                // bottom-right, the reverse of the bevel.
                if (solid) {
                    g.setColor(b.getInsets().getColor());
                    g.setTint(50);
                } else {
                    g.setColor(cornerColor);
                }

                // Top and left
                g.drawLine(
                        x, y,
                        x, y + h - 1);

                g.drawLine(
                        x + 1, y,
                        x + w - 1, y);

                if (solid) {
                    g.setShade(25);
                } else {
                    g.setColor(edgeColor);
                }

                // Draw the bevel

                g.drawLine(
                        x + 1, y + 1,
                        x + 1, y + h - 2);

                g.drawLine(
                        x + 2, y + 1,
                        x + w - 2, y + 1);

                // Bottom and right
                if (solid) {
                    g.setShade(50);
                } else {
                    g.setColor(altColor);
                }

                g.drawLine(
                        x + 1, y + h - 1,
                        x + w - 1, y + h - 1);

                g.drawLine(
                        x + w - 1, y + 1,
                        x + w - 1, y + h - 2);

                if (solid) {
                    g.setShade(25);
                } else {
                    g.setColor(color);
                }

                // Inner bottom and right
                g.drawLine(
                        x + 2, y + h - 2,
                        x + w - 2, y + h - 2);

                g.drawLine(
                        x + w - 2, y + 2,
                        x + w - 2, y + h - 3);
                break;
        }

        // Set the old colour
        g.setColor(oldColor);
    }

    /**
     * Tiles an edge between two caps, from x plus the start cap width to x + w minus the end cap
     * width. With w 100 and 8-pixel caps, the tiles cover x+8 to x+92. It returns early when the
     * end cap covers the whole length, and a zero-width tile would keep the loop from ending.
     */
    private static void paintHorizontalEdge(Canvas g, Image startCap, Image endCap, Image tile, int x, int y, int w) {
        int width = (w - endCap.getWidth());
        
        if (width <= 0) 
            return;
        
        int startX = x + startCap.getWidth();
        int endX = startX + width;
        
        g.clipRect(startX, y, width - startCap.getWidth(), tile.getHeight());
        
        int tileWidth = tile.getWidth();
        
        while (startX < endX) {
            g.drawImage(tile, startX, y);
            startX += tileWidth;
        }
    }
    
    /**
     * Vertical counterpart of paintHorizontalEdge, applying the same span rule to heights.
     */
    private static void paintVerticalEdge(Canvas g, Image startCap, Image endCap, Image tile, int x, int y, int h) {
        int height = (h - endCap.getHeight());
        
        if (height <= 0) 
            return;
        
        int startY = y + startCap.getHeight();
        int endY = startY + height;
        
        g.clipRect(x, startY, tile.getWidth(), height - startCap.getHeight());
        
        int tileHeight = tile.getHeight();
        
        while (startY < endY) {
            g.drawImage(tile, x, startY);
            startY += tileHeight;
        }
    }
    
    /**
     * Provide the global default border style.
     *
     * @return the default border style
     */
    public static Border defaultStyle() {
        return DEFAULT_INSTANCE;
    }
    
}
