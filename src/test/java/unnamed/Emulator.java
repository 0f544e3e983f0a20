package unnamed;

import java.io.File;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless launcher and sends keys the way
 * KeyCanvas does.
 */
final class Emulator {
	static final int LEFT_SOFT = -6;
	private static boolean started;

	static synchronized void start(int width, int height) throws Exception {
		if (started) return;
		started = true;
		new File(System.getProperty("user.home"), ".microemulator/filesystem/memorycard").mkdirs();
		final String[] args = { "--usesystemclassloader", "--resizableDevice", "" + width, "" + height, "--impl", "org.microemu.cldc.file.FileSystem", "com.quadalix.uQuran.uQuranApp" };
		new Thread() {
			public void run() {
				Headless.main(args);
			}
		}.start();
		waitFor(new Condition() {
			public boolean holds() {
				return AppContext.getInstance() != null && AppContext.getInstance().getCurrentScreen() != null;
			}
		});
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	static void key(int keyCode) throws InterruptedException {
		DisplayManager.onKeyPressed(DisplayManager.instance, keyCode);
		Thread.sleep(150);
	}

	static int code(int gameAction) {
		return DisplayManager.instance.canvas.getKeyCode(gameAction);
	}

	static Form screen() {
		return AppContext.getInstance().getCurrentScreen();
	}
}
