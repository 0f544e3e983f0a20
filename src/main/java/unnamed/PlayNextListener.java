package unnamed;

import javax.microedition.rms.RecordStore;

// Referenced classes of package unnamed:
//            ActionListener, LoadCallback, ActionEvent, Preferences

final class PlayNextListener
    implements ActionListener
{

    public final void actionPerformed(ActionEvent actionevent)
    {
        if(!LoadCallback.isPlayingAll(loadCallback))
        {
            RecordStore recordstore = Preferences.open();
            // Current 5 stores 5. The minus one and plus one cancel out.
            int i = LoadCallback.getCurrentSurah(loadCallback) - 1 + 1;
            // Values above 113 become 0, so a current surah of 114 stores 0.
            i = i <= 113 ? i : 0;
            Preferences.put(recordstore, "isc", (new StringBuffer()).append("").append(i).toString());
            Preferences.put(recordstore, "fls", "1");
            // The store is closed before playback stops and the view changes.
            Preferences.close(recordstore);
            LoadCallback.stopPlayback(loadCallback);
            LoadCallback.getReaderView(loadCallback).ShowSurah(LoadCallback.getCurrentSurah(loadCallback) + 1, 1, false, false);
        } else
        {
            // While playing all, only the two flags are cleared and no preference is written.
            LoadCallback.setAutoPlay(loadCallback, false);
            LoadCallback.setPlaying(loadCallback, false);
        }
    }

    PlayNextListener(LoadCallback loadcallback1)
    {
        loadCallback = loadcallback1;
    }

    private final LoadCallback loadCallback;
}
