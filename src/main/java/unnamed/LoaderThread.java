package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Opens one ayah's audio file on the memory card and plays it; any failure goes to the reader's
 * loadFailed.
 */
final class LoaderThread extends Thread {
	private final LoadCallback caller;
	private final int ayah;

	LoaderThread(LoadCallback caller, int ayah) {
		this.caller = caller;
		this.ayah = ayah;
	}

	public final void run() {
		try {
			String path = FileStorage.getAudioPath(LoadCallback.getCurrentSurah(caller), ayah, 1);
			FileConnection file = (FileConnection) Connector.open(path, Connector.READ);
			try {
				if (!file.exists()) throw new IOException("No audio file " + path);
				LoadCallback.getAudioState(caller).play(file.openInputStream(), path.endsWith(".uqm"), caller);
			} finally {
				file.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			caller.loadFailed();
		}
	}
}
