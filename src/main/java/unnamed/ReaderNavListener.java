/*
 * On any action, asks the navigator for the next surah, resolves it through surahAt and navigates
 * there. The event itself is ignored.
 */
package unnamed;

// Referenced classes of package unnamed:
//            ActionListener, LoadCallback, ActionEvent, ListRepeater

final class ReaderNavListener
    implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
        LoadCallback.goToSurah(loadCallback, LoadCallback.surahAt(loadCallback, LoadCallback.getNavigator(loadCallback).getNextSurah()));
    }

    ReaderNavListener(LoadCallback loadcallback1)
    {
        loadCallback = loadcallback1;
    }

    private final LoadCallback loadCallback;
}
