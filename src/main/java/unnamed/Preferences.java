/*
 * Stores string settings in one record store, one record per key, each holding the key and then
 * the value written with writeUTF. Lookups scan the records and match each one's first string
 * against the key, and put rewrites the matching record or adds a new one. Integers are kept as
 * their decimal text. The methods taking a store expect one from open and a later close; the
 * one-argument getInt opens and closes its own.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key and value pairs in one record store, one record a pair: the key, then the value, both UTF.
 */
public final class Preferences {
	private static final String STORE = "uQuranPrefs";

	public static RecordStore open() {
		try {
			return RecordStore.openRecordStore(STORE, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static RecordStore openStore() {
		return open();
	}

	public static void close(RecordStore store) {
		try {
			if (store != null) store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public static void closeStore(RecordStore store) {
		close(store);
	}

	// the id of the key's record, or 0 when the key is absent
	private static int find(RecordStore store, String key) throws RecordStoreException, IOException {
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		try {
			while (records.hasNextElement()) {
				int id = records.nextRecordId();
				if (new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF().equals(key)) return id;
			}
			// RMS record ids start at 1, so 0 can never be a real id and serves as the absent
			// marker.
			return 0;
		} finally {
			records.destroy();
		}
	}

	public static String getString(RecordStore store, String key, String defaultValue) {
		try {
			int id = find(store, key);
			if (id == 0) return defaultValue;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
			in.readUTF();
			return in.readUTF();
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static void put(RecordStore store, String key, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] record = bytes.toByteArray();
			int id = find(store, key);
			// Adding only when find reports no match keeps one record per key, so a later lookup
			// can stop at the first match.
			if (id == 0) store.addRecord(record, 0, record.length);
			else store.setRecord(id, record, 0, record.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setString(RecordStore store, String key, String value) {
		put(store, key, value);
	}

	public static int getInt(RecordStore store, String key, int defaultValue) {
		try {
			// The default goes in as text so that an absent key parses back to it: getInt(store,
			// "bkc", -1) with no record reads "-1" and returns -1. A stored value that is not a
			// number also gives the default.
			return Integer.parseInt(getString(store, key, "" + defaultValue));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Opens and closes the store itself.
	 */
	public static int getInt(String key, int defaultValue) {
		RecordStore store = open();
		try {
			return getInt(store, key, defaultValue);
		} finally {
			close(store);
		}
	}

	public static void setInt(RecordStore store, String key, int value) {
		put(store, key, "" + value);
	}

	public static void putInt(RecordStore store, String key, int value) {
		setInt(store, key, value);
	}
}
