/*
 * Handles a LoadCallback view's audio action. It refuses with an alert unless the license tier is
 * 1, stops playback when audio is loaded and the shared player exists, and otherwise sets the
 * playing flag from the view's audio state.
 */
package unnamed;

import com.quadalix.uQuran.uQuranApp;

final class AudioListener implements ActionListener {
    private final LoadCallback view;

    AudioListener(LoadCallback v) {
            view = v;
    }

    public final void actionPerformed(ActionEvent e) {
    	
    	if (LoadCallback.getLicense(view).tier != 1) {
    		Form.showAlert("uQuran Pro Only", "Free version of uQuran only offers audio for Surah Al-Fatiha. Please consider uQuran Pro", "OK", null, false);
    		return;
    	}
    	
    	if (LoadCallback.isAudioLoaded(view) && uQuranApp.player != null) {
    		uQuranApp.player.stop();
    		LoadCallback.setPlaying(view, false);
    		return;
    	}
    	
    	LoadCallback.setPlaying(view, LoadCallback.getAudioState(view).isActive());

    }
}
