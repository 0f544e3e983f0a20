package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays one ayah's audio at a time through a javax.microedition.media Player and tells the reader
 * when it ends. The supported formats are what the media host names.
 */
public final class AudioManager implements PlayerListener {
	public static String mp3Codec = null;
	private static boolean mp3Supported;
	private static boolean amrSupported;
	private static boolean initialized;

	private Player player;
	private LoadCallback listener;
	private boolean playing;

	/**
	 * Asks the media host once for its content types; a host that answers null supports none.
	 */
	public static void initialize() {
		if (initialized) return;
		initialized = true;
		// A null protocol asks for the content types of every protocol.
		String[] types = Manager.getSupportedContentTypes(null);
		for (int i = 0; types != null && i < types.length; i++) {
			if (types[i].indexOf("mp3") >= 0 || types[i].indexOf("mpeg") >= 0) {
				mp3Supported = true;
				mp3Codec = types[i];
			}
			if (types[i].indexOf("amr") >= 0) amrSupported = true;
		}
	}

	public static boolean isMp3Supported() {
		initialize();
		return mp3Supported;
	}

	public static boolean isAmrSupported() {
		initialize();
		return amrSupported;
	}

	/**
	 * Whether the storage that holds the audio files is there.
	 */
	final boolean isActive() {
		return FileStorage.initFileSystem();
	}

	/**
	 * Starts the stream, replacing what played before; the listener hears when it ends.
	 */
	final void play(InputStream in, boolean mp3, LoadCallback listener) throws java.io.IOException, MediaException {
		stop();
		this.listener = listener;
		// Falls back to "audio/mpeg" when the host named no MP3 type.
		player = Manager.createPlayer(in, mp3 ? (mp3Codec != null ? mp3Codec : "audio/mpeg") : "audio/amr");
		player.addPlayerListener(this);
		// The player goes through realize and prefetch before start. If any step throws, playing
		// stays false and the listener is not called.
		player.realize();
		player.prefetch();
		player.start();
		playing = true;
	}

	public final void playerUpdate(Player source, String event, Object data) {
		// The source check ignores events from a player that was already replaced or closed.
		if (source == player && PlayerListener.END_OF_MEDIA.equals(event)) {
			playing = false;
			listener.audioEnded();
		}
	}

	/**
	 * True from the start of an ayah until it ends or is stopped, also while paused.
	 */
	public final boolean isPlaying() {
		return playing;
	}

	/**
	 * Playing stays true while paused, so isPlaying still reports the ayah.
	 */
	public final void pause() {
		try {
			if (player != null) player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public final void resume() {
		try {
			if (player != null) player.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public final void stop() {
		playing = false;
		// Forgotten before it is closed: the host reports a player that closes as ended.
		Player closing = player;
		player = null;
		if (closing != null) closing.close();
	}
}
