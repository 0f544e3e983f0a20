package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The project's resource file: named entries read in order with DataInputStream.
 *
 * <pre>
 * int magic 0x55524553, short count, then count entries of:
 *   UTF name, byte kind (0 theme, 1 image, 2 font), int length, length bytes of data
 * theme: four ints, foreground, background, selected foreground, selected background
 * image: PNG file bytes
 * font:  three bytes, lcdui face, style and size
 * </pre>
 *
 * Resource ids are the entries' positions in the file.
 */
public final class ResourceFile {
	private final String[] names;
	private final Object[] resources;

	private ResourceFile(String[] names, Object[] resources) {
		this.names = names;
		this.resources = resources;
	}

	public static ResourceFile load(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		try {
			if (data.readInt() != 0x55524553) throw new IOException("Not a resource file");
			int count = data.readShort();
			String[] names = new String[count];
			Object[] resources = new Object[count];
			for (int i = 0; i < count; i++) {
				names[i] = data.readUTF();
				int kind = data.readByte();
				byte[] bytes = new byte[data.readInt()];
				data.readFully(bytes);
				if (kind == 1) {
					resources[i] = Image.fromBytes(bytes);
				} else if (kind == 2) {
					resources[i] = Font.getFont(bytes[0], bytes[1], bytes[2]);
				} else {
					int[] colors = new int[bytes.length / 4];
					for (int c = 0; c < colors.length; c++)
						colors[c] = (bytes[c * 4] & 0xFF) << 24 | (bytes[c * 4 + 1] & 0xFF) << 16 | (bytes[c * 4 + 2] & 0xFF) << 8 | bytes[c * 4 + 3] & 0xFF;
					resources[i] = colors;
				}
			}
			return new ResourceFile(names, resources);
		} finally {
			data.close();
		}
	}

	/**
	 * Loads a resource of the classpath by name.
	 */
	public static ResourceFile load(String name) throws IOException {
		InputStream in = ResourceFile.class.getResourceAsStream(name);
		if (in == null) throw new IOException("Resource not found: " + name);
		return load(in);
	}

	public final int[] getResourceIds() {
		int[] ids = new int[resources.length];
		for (int i = 0; i < ids.length; i++) ids[i] = i;
		return ids;
	}

	public final Object getResource(int id) {
		return resources[id];
	}

	private Object get(String name) {
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(name)) return resources[i];
		return null;
	}

	public final Image getImage(String name) {
		return (Image) get(name);
	}

	public final Font getFont(String name) {
		return (Font) get(name);
	}
}
