/*
 * Handles the play-next action. Unless everything is already playing, it records the current surah
 * in preferences, stops playback and opens the following surah. Otherwise it switches auto-play
 * and playing off.
 */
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
            int contSurah = LoadCallback.getCurrentSurah(loadCallback);
            // Values above 113 are stored as 0, so 114 is saved as "0". The surah shown next is
            // still computed from the unclamped current value.
            contSurah = contSurah <= 113 ? contSurah : 0;
            Preferences.put(recordstore, "isc", "" + contSurah);
            Preferences.put(recordstore, "fls", "1");
            Preferences.close(recordstore);
            LoadCallback.stopPlayback(loadCallback);
            LoadCallback.getReaderView(loadCallback).ShowSurah(LoadCallback.getCurrentSurah(loadCallback) + 1, 1, false, false);
        } else
        {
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
