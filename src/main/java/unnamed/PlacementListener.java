/*
 * Callback interface taking a canvas and a region on placement.
 */
package unnamed;

public interface PlacementListener
{

    public abstract void onPlacement(Canvas canvas, Region region);
}
