package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless launcher, with a memory card
 * under target/, and sends keys the way KeyCanvas does.
 */
final class Emulator {
	static final int LEFT_SOFT = -6;
	/**
	 * start deletes and recreates this folder, so each run sees only the files its tests write.
	 */
	static final File CARD = new File(System.getProperty("user.home"), ".microemulator/filesystem/memorycard");

	interface Condition {
		boolean holds();
	}

	static void start(int width, int height) throws Exception {
		delete(CARD);
		CARD.mkdirs();
		final String[] args = { "--usesystemclassloader", "--resizableDevice", "" + width, "" + height, "--impl", "org.microemu.cldc.file.FileSystem", "com.quadalix.uQuran.uQuranApp" };
		// Headless.main may not return while a form is shown modally, so it runs on its own
		// thread.
		final Thread launcher = new Thread() {
			public void run() {
				Headless.main(args);
			}
		};
		launcher.start();
		// startApp has run once the launcher returns or waits for a form shown modally
		waitFor(new Condition() {
			public boolean holds() {
				// Ready means the launcher either returned or blocked in a modal form, and the app
				// has a current screen.
				return (!launcher.isAlive() || Arrays.asList(launcher.getStackTrace()).toString().indexOf("DisplayManager.showModal") >= 0)
						&& AppContext.getInstance() != null && screen() != null;
			}
		});
		idle();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) delete(children[i]);
		file.delete();
	}

	static void waitFor(Condition condition) throws InterruptedException {
		// Conditions are polled every 20 ms for up to 20 seconds before the test fails.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until the toolkit thread has handled every event posted but repaints: none is queued and
	 * the thread paints or waits, outside the handling of an event. A form that it shows modally
	 * counts as handled.
	 */
	static void idle() throws Exception {
		final Thread thread = (Thread) field("thread");
		final Vector events = (Vector) field("events");
		waitFor(new Condition() {
			public boolean holds() {
				// the queue is read first: once the thread has taken an event, it is past the wait
				synchronized (events) {
					// Any queued entry whose first element is not 4 means an event is still
					// pending.
					for (int i = 0; i < events.size(); i++) if (((int[]) events.elementAt(i))[0] != 4) return false;
				}
				StackTraceElement[] stack = thread.getStackTrace();
				for (int i = 0; i < stack.length; i++) {
					if (stack[i].getClassName().equals(DisplayManager.class.getName())) {
						// dispatch counts as idle only while the frame it called is in Object,
						// that is, while it waits rather than handles an event.
						return stack[i].getMethodName().equals("paint") || stack[i].getMethodName().equals("dispatch") && i > 0
								&& stack[i - 1].getClassName().equals("java.lang.Object");
					}
				}
				// With no DisplayManager frame on the stack, the thread is not treated as idle.
				return false;
			}
		});
	}

	private static Object field(String name) throws Exception {
		Field field = DisplayManager.class.getDeclaredField(name);
		field.setAccessible(true);
		// Reads a private field of the shared instance, so renaming that field breaks every wait.
		return field.get(DisplayManager.instance);
	}

	static void key(int keyCode) throws Exception {
		// Each key waits for idle, so the next key or assertion sees its effect.
		DisplayManager.onKeyPressed(DisplayManager.instance, keyCode);
		idle();
	}

	static void press(int gameAction, int times) throws Exception {
		// The key code comes from the canvas, so it follows the device's game-action mapping.
		for (int i = 0; i < times; i++) key(DisplayManager.instance.canvas.getKeyCode(gameAction));
	}

	static void fire() throws Exception {
		press(Canvas.FIRE, 1);
	}

	/**
	 * Picks the menu entry at index through the left soft key.
	 */
	static void menu(int index) throws Exception {
		key(LEFT_SOFT);
		// Index 0 is the first entry and takes no DOWN presses.
		press(Canvas.DOWN, index);
		fire();
	}

	static Form screen() {
		return AppContext.getInstance().getCurrentScreen();
	}

	static Painter index() throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return screen() instanceof Painter;
			}
		});
		// the index restores its saved selection right after it is shown
		idle();
		return (Painter) screen();
	}

	static ContainerNode carousel(int column) throws Exception {
		// Column 0 holds 114 surahs, column 1 holds 240 hizb quarters and column 2 holds 30 juzz.
		return (ContainerNode) index().items.elementAt(column);
	}

	/**
	 * Waits for the reader of the surah.
	 */
	static LoadCallback reader(final int surah) throws InterruptedException {
		waitFor(new Condition() {
			public boolean holds() {
				// The number must match too, so the reader still showing the previous surah does
				// not count.
				return screen() instanceof LoadCallback && ((LoadCallback) screen()).number == surah;
			}
		});
		return (LoadCallback) screen();
	}

	static void writeCardFile(String path, byte[] data) throws Exception {
		File file = new File(CARD, path);
		// Missing folders are created and an existing file is overwritten.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
