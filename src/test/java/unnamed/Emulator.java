package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless launcher, with a memory card
 * under target/, and sends keys the way KeyCanvas does.
 */
final class Emulator {
	static final int LEFT_SOFT = -6;
	static final File CARD = new File(System.getProperty("user.home"), ".microemulator/filesystem/memorycard");

	interface Condition {
		boolean holds();
	}

	static void start(int width, int height) throws Exception {
		delete(CARD);
		CARD.mkdirs();
		final String[] args = { "--usesystemclassloader", "--resizableDevice", "" + width, "" + height, "--impl", "org.microemu.cldc.file.FileSystem", "com.quadalix.uQuran.uQuranApp" };
		new Thread() {
			public void run() {
				Headless.main(args);
			}
		}.start();
		waitFor(new Condition() {
			public boolean holds() {
				return AppContext.getInstance() != null && screen() != null;
			}
		});
		Thread.sleep(300);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) delete(children[i]);
		file.delete();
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
		Thread.sleep(120);
	}

	static void press(int gameAction, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) key(DisplayManager.instance.canvas.getKeyCode(gameAction));
	}

	static void fire() throws InterruptedException {
		press(Canvas.FIRE, 1);
	}

	/**
	 * Picks the menu entry at index through the left soft key.
	 */
	static void menu(int index) throws InterruptedException {
		key(LEFT_SOFT);
		press(Canvas.DOWN, index);
		fire();
	}

	static Form screen() {
		return AppContext.getInstance().getCurrentScreen();
	}

	static Painter index() throws InterruptedException {
		waitFor(new Condition() {
			public boolean holds() {
				return screen() instanceof Painter;
			}
		});
		// the index restores its saved selection right after it is shown
		Thread.sleep(150);
		return (Painter) screen();
	}

	static ContainerNode carousel(int column) throws InterruptedException {
		return (ContainerNode) index().items.elementAt(column);
	}

	/**
	 * Waits for the reader of the surah.
	 */
	static LoadCallback reader(final int surah) throws InterruptedException {
		waitFor(new Condition() {
			public boolean holds() {
				return screen() instanceof LoadCallback && ((LoadCallback) screen()).number == surah;
			}
		});
		return (LoadCallback) screen();
	}

	static void writeCardFile(String path, byte[] data) throws Exception {
		File file = new File(CARD, path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
