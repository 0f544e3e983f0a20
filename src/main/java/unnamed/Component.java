package unnamed;

/**
 * Holds an optional left and right Focusable for a menu. Subclasses supply isActive and render.
 */
public abstract class Component implements Startable {
    private Focusable left;

    private Focusable right;

    /**
     * Sets the left and right items for a menu control property.
     * 
     * @param l
     *            the Focusable on the left side of the menu.
     * @param r
     *            the Focusable on the right side of the menu.
     */
    public final void setItems(Focusable l,
            Focusable r) {
        // Either side may be null. Any side that is a ScreenItem is updated right away, so it
        // shows its new role.
        left = l;
        right = r;

        // Ensure these get updated...
        if (left != null && left instanceof ScreenItem) {
            ((ScreenItem) left).update();
        }
        if (right != null && right instanceof ScreenItem) {
            ((ScreenItem) right).update();
        }
    }

    public void onRelease() {
        // default does nothing
    }

    /**
     * Obtain the right item for the menu.
     * 
     * @return the right Focusable for the menu.
     */
    public final Focusable getRight() {
        return right;
    }

    /**
     * Obtain the left item for the menu.
     * 
     * @return the left-alignd Focusable for the menu.
     */
    public final Focusable getLeft() {
        return left;
    }

    /**
     * Clear the left and right items for the menu.
     */
    public void clear() {
        // Drops both references without updating the old items.
        left = null;
        right = null;
    }

    public Component setVisible(boolean visible) {
       return this;
    }

	public abstract boolean isActive();

	public abstract void render(Canvas c);
}
