package unnamed;

public final class Region
{

    public Region()
    {
        size = new Dimension();
    }

    public Region(int i, int j, Dimension dimension)
    {
        x = i;
        y = j;
        // Keeps the given Dimension itself, so a change made through either reference affects
        // both.
        size = dimension;
    }

    public Region(int i, int j, int k, int l)
    {
        x = i;
        y = j;
        size = new Dimension(k, l);
    }

    public final void setBounds(int i, int j, int k, int l)
    {
        x = i;
        y = j;
        size.setWidth(k);
        size.setHeight(l);
    }

    /**
     * Copies width and height into this region's own Dimension, so the two regions stay
     * independent.
     */
    public final void copyFrom(Region region)
    {
        x = region.x;
        y = region.y;
        size.setWidth(region.size.getWidth());
        size.setHeight(region.size.getHeight());
    }

    /**
     * Returns the live Dimension, so changing it resizes this region.
     */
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
        return (new StringBuffer()).append("x = ").append(x).append(" y = ").append(y).append(" size = ").append(size).toString();
    }

    public final void setPosX(int i)
    {
        x = i;
    }

    public final void setPosY(int i)
    {
        y = i;
    }

    public final boolean containsRect(Region region)
    {
        return containsBounds(region.x, region.y, region.size.getWidth(), region.size.getHeight());
    }

    public final boolean containsBounds(int i, int j, int k, int l)
    {
        // Edges are inclusive. Region 0,0,10,10 contains 5,5,5,5, because 0+10 >= 5+5.
        if(x <= i && y <= j && x + size.getWidth() >= i + k && y + size.getHeight() >= j + l)
            return true;
        else
            return false;
    }

    public final boolean containsPoint(int i, int j)
    {
        // Inclusive on every side, so the corner x+width, y+height counts as inside.
        if(x <= i && y <= j && x + size.getWidth() >= i && y + size.getHeight() >= j)
            return true;
        else
            return false;
    }

    public final boolean intersects(int i, int j, int k, int l)
    {
        int i1 = size.getWidth();
        int j1 = size.getHeight();
        return rectsIntersect(x, y, i1, j1, i, j, k, l);
    }

    // Rectangles that only touch at an edge do not count as intersecting.
    public static boolean rectsIntersect(int i, int j, int k, int l, int i1, int j1, int k1, int l1)
    {
        int i2 = k1;
        int j2 = l1;
        // A rectangle with zero or negative width or height never intersects anything.
        if(i2 <= 0 || j2 <= 0 || k <= 0 || l <= 0)
            return false;
        int k2 = i1;
        int l2 = j1;
        int i3 = i2 + k2;
        int j3 = j2 + l2;
        int k3 = k + i;
        int l3 = l + j;
        // A side whose right or bottom sum overflowed int fails its >= check and is not treated as
        // separated. Rectangles 0,0,10,10 and 10,0,5,5 only touch, because 0+10 <= 10.
        if(i3 >= k2 && i3 <= i || j3 >= l2 && j3 <= j || k3 >= i && k3 <= k2 || l3 >= j && l3 <= l2)
            return false;
        else
            return true;
    }

    private int x;
    private int y;
    private Dimension size;
}
