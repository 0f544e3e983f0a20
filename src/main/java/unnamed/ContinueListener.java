/*
 * Handles a LoadCallback view's continue action. While not playing, it saves the position of the
 * previous surah in preferences and opens that surah. While playing, it clears the paused and
 * visible flags.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

final class ContinueListener implements ActionListener {
    private final LoadCallback view;

    ContinueListener(LoadCallback v) {
            view = v;
    }

    public final void actionPerformed(ActionEvent e) {
            // Check the current play mode and change the state
            if (!LoadCallback.isPlaying(view)) { // Go to previous Surah
                    RecordStore rs = Preferences.openStore();

                    // contSurah ends up as the current surah minus 2, the zero-based index of the
                    // surah about to open. For example, current 5 gives 3 for surah 4, and current
                    // 1 gives -1, which is wrapped to 113 to match ShowSurah wrapping 0 to 114.
                    int contSurah = (LoadCallback.getCurrentSurah(view) - 1);
                    contSurah -= 1; // Go one more surah back
                    if (contSurah < 0) contSurah = 113;

                    Preferences.setString(rs, "isc", contSurah + "");
                    Preferences.setString(rs, "fls", "1");
                    Preferences.closeStore(rs);

                    LoadCallback.resetAudio(view);

                    LoadCallback.getApp(view).ShowSurah(LoadCallback.getCurrentSurah(view) - 1, 1, false, false);
            }
            else {
                    LoadCallback.setPaused(view, false);
                    LoadCallback.setVisible(view, false);
            }
    }
}
