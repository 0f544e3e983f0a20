package unnamed;

/**
 * Holds the registered theme: foreground, background, selected foreground and selected background.
 */
public final class ResourceRegistry {
	private static final ResourceRegistry instance = new ResourceRegistry();
	private int[] colors = { 0x000000, 0xFFFFFF, 0xFFFFFF, 0x000080 };

	public static ResourceRegistry getInstance() {
		return instance;
	}

	/**
	 * Takes a theme resource; any other resource is ignored.
	 */
	public final void register(Object resource) {
		if (resource instanceof int[]) colors = (int[]) resource;
	}

	final int getColor(int index) {
		return colors[index];
	}
}
