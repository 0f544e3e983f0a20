/*
 * Holds a mutable rectangle as an x, y position and a Dimension size, and tests containment and
 * overlap against other rectangles. Containment counts edges, while intersects uses the static
 * rectsIntersect, which excludes edge contact.
 */
package unnamed;

public final class Region
{

    public Region()
    {
        size = new Dimension();
    }

    public Region(int x, int y, Dimension dimension)
    {
        this.x = x;
        this.y = y;
        // Keeps the caller's Dimension itself, so later setBounds or copyFrom calls change that
        // shared object.
        size = dimension;
    }

    public Region(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        size = new Dimension(width, height);
    }

    public final void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        size.setWidth(width);
        size.setHeight(height);
    }

    public final void copyFrom(Region region)
    {
        // Copies values into this region's own Dimension instead of sharing the source's.
        x = region.x;
        y = region.y;
        size.setWidth(region.size.getWidth());
        size.setHeight(region.size.getHeight());
    }

    public final Dimension getSize()
    {
        return size;
    }

    public final int getPosX()
    {
        return x;
    }

    public final int getPosY()
    {
        return y;
    }

    public final String toString()
    {
        return "x = " + x + " y = " + y + " size = " + size;
    }

    public final void setPosX(int x)
    {
        this.x = x;
    }

    public final void setPosY(int y)
    {
        this.y = y;
    }

    public final boolean containsRect(Region region)
    {
        return containsBounds(region.x, region.y, region.size.getWidth(), region.size.getHeight());
    }

    public final boolean containsBounds(int x, int y, int width, int height)
    {
        return this.x <= x && this.y <= y && this.x + size.getWidth() >= x + width && this.y + size.getHeight() >= y + height;
    }

    public final boolean containsPoint(int x, int y)
    {
        // Both edges are inclusive, so a region at 0,0 sized 10 by 10 contains the point 10,10.
        return this.x <= x && this.y <= y && this.x + size.getWidth() >= x && this.y + size.getHeight() >= y;
    }

    public final boolean intersects(int x, int y, int width, int height)
    {
        return rectsIntersect(this.x, this.y, size.getWidth(), size.getHeight(), x, y, width, height);
    }

    // Rectangles that only touch at an edge do not count as intersecting.
    public static boolean rectsIntersect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
    {
        // A rectangle with zero or negative width or height never intersects anything.
        if(w2 <= 0 || h2 <= 0 || w1 <= 0 || h1 <= 0)
            return false;
        int right2 = w2 + x2;
        int bottom2 = h2 + y2;
        int right1 = w1 + x1;
        int bottom1 = h1 + y1;
        // Each clause tests whether one rectangle ends at or before the other's start on one axis.
        // For 0,0,10,10 against 10,0,5,5, right1 is 10, which is not past x2, so they do not
        // intersect. A right >= x test fails only when its addition wraps past Integer.MAX_VALUE.
        return !(right2 >= x2 && right2 <= x1 || bottom2 >= y2 && bottom2 <= y1 || right1 >= x1 && right1 <= x2 || bottom1 >= y1 && bottom1 <= y2);
    }

    private int x;
    private int y;
    private Dimension size;
}
