/*
 * Presents the callback's surah names as a list model whose selection is a plain local field.
 * Every listener registration call does nothing.
 */
package unnamed;

// Referenced classes of package unnamed:
//            ChildList, LoadCallback, ListEvent, ScrollEvent

final class SurahListModel
    implements ChildList
{

    public final Object getItem(int i)
    {
        // Negative indices yield null instead of reaching the names array.
        if(i < 0)
            return null;
        else
            return LoadCallback.getSurahNames(loadCallback)[i];
    }

    public final int size()
    {
        // Size comes from getSurahCount, not from the names array length.
        return LoadCallback.getSurahCount(loadCallback);
    }

    /**
     * Returns the index set by setSelectedIndex.
     */
    public final int getSelectedIndex()
    {
        return selected;
    }

    public final void setSelectedIndex(int i)
    {
        // Stored as given, with no range check or listener notification.
        selected = i;
    }

    public final void addListener(ListEvent listevent)
    {
    }

    public final void removeListener(ListEvent listevent)
    {
    }

    public final void addListener(ScrollEvent scrollevent)
    {
    }

    public final void removeListener(ScrollEvent scrollevent)
    {
    }

    SurahListModel(LoadCallback loadcallback1)
    {
        loadCallback = loadcallback1;
    }

    private final LoadCallback loadCallback;
    private int selected;
}
