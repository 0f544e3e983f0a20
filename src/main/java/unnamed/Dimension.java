/*
 * Mutable width and height pair, both zero until set. setSize changes the same object and returns
 * it for chaining. hashCode mixes both values: for example, 10 by 20 gives 71 * (213 + 10) + 20 =
 * 15853.
 */
package unnamed;

public final class Dimension
{
  private int width;
  private int height;

  public Dimension()
  {
  }

  public Dimension(int w,int h)
  {
    width = w;
    height = h;
  }

  public final Dimension setSize(int width,int height) {
    this.width = width;
    this.height = height;
    return this;
  }
  public final void setWidth(int w) { width = w; }
  public final void setHeight(int h) { height = h; }
  public final int getWidth() { return width; }
  public final int getHeight() { return height; }

  public final String toString() {
    return "width = " + width + " height = " + height;
  }

  public final int hashCode() {
    int hash = 213 + this.width;
    hash = 71 *hash + this.height;
    return hash;
  }

  public final boolean equals(Object anObject) {
    return ((Dimension)anObject).width == width && ((Dimension)anObject).height == height;
  }
}
