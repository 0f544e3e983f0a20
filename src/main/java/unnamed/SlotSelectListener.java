package unnamed;

// Referenced classes of package unnamed:
//            ScrollEvent, LoadCallback

final class SlotSelectListener
    implements ScrollEvent
{

    // Selects the slot of the i-th non-zero selection flag.
    public final void onIndexSelected(int i)
    {
        // j counts the non-zero flags seen so far. With flags {0,3,0,5} and i = 1, slot 3 is
        // selected.
        int j = 0;
        for(int slot = 0; slot < LoadCallback.getSelectionFlags(loadCallback).length; slot++)
        {
            if(LoadCallback.getSelectionFlags(loadCallback)[slot] == 0)
                continue;
            if(j == i)
            {
                LoadCallback.selectSlot(loadCallback, slot);
                return;
            }
            // If i is negative or not below the count of non-zero flags, nothing is selected.
            j++;
        }

    }

    SlotSelectListener(LoadCallback loadcallback1)
    {
        loadCallback = loadcallback1;
    }

    private final LoadCallback loadCallback;
}
