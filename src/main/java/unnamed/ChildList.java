package unnamed;

/**
 * A list with a selection, item access and two kinds of listeners.
 */
public interface ChildList {
    /**
     * Sets the current index.
     * 
     * @param idx
     *            the index is set to.
     */
    void setSelectedIndex(int idx);

    /**
     * Gets the element at the index.
     * 
     * @param idx
     *            the index at which the element is obtained.
     * 
     * @return the reference of the Object.
     */
    Object getItem(int idx);

    /**
     * size gives the number of elements.
     */
    int size();
    int getSelectedIndex();
    /**
     * Adds a list listener.
     * 
     * @param l
     *            the listener is added.
     */
    void addListener(ListEvent l);

    /**
     * Removes a list listener.
     * 
     * @param l
     *            the listener is removed.
     */
    void removeListener(ListEvent l);

    /**
     * Scroll listeners are registered apart from ListEvent listeners.
     */
    void addListener(ScrollEvent l);
    void removeListener(ScrollEvent l);
}
