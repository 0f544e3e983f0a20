package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Sets the toolkit up once for the MIDlet: the display manager with its canvas and thread, and the
 * installed renderer.
 */
public final class AppContext {
	private static AppContext instance;
	private final MIDlet midlet;
	final DisplayManager displayManager;

	private AppContext(MIDlet midlet) {
		this.midlet = midlet;
		// The renderer is installed before the display manager starts its thread, because that
		// thread may paint at once.
		BaseRenderer.defaultRenderer = new LayoutRenderer();
		displayManager = new DisplayManager(midlet);
	}

	/**
	 * Only the first call creates the context; any MIDlet passed later is ignored.
	 */
	public static void init(MIDlet midlet) {
		if (instance == null) instance = new AppContext(midlet);
	}

	public static AppContext getInstance() {
		return instance;
	}

	public final Form getCurrentScreen() {
		return DisplayManager.getActiveScreen(displayManager);
	}

	/**
	 * The MIDlet, when it listens to the commands of forms that have no listener of their own.
	 */
	final ActionListener getListener() {
		return midlet instanceof ActionListener ? (ActionListener) midlet : null;
	}
}
