/*
 * Passes each index from a scroll selection straight to the stored callback's selectIndex,
 * unchanged.
 */
package unnamed;

// Referenced classes of package unnamed:
//            ScrollEvent, LoadCallback

final class IndexForwarder
    implements ScrollEvent
{

    public final void onIndexSelected(int i)
    {
        LoadCallback.selectIndex(loadCallback, i);
    }

    IndexForwarder(LoadCallback loadcallback1)
    {
        loadCallback = loadcallback1;
    }

    private final LoadCallback loadCallback;
}
