/*
 * Keeps ayah bookmarks in the preference record store as numbered integer entries "b1" to "b<n>",
 * with the count n stored under "bkc". Each entry packs surah and ayah as (surah << 10) | ayah, so
 * the ayah must fit in the low ten bits, below 1024. Each method opens the store, does its work
 * and closes the store itself.
 */
package com.quadalix.uQuran;

import javax.microedition.rms.RecordStore;

import unnamed.Preferences;

public final class BookmarkStore {

	/**
	 * Appends the bookmark as entry "b<count+1>" and raises the count.
	 */
	public static void addBookmark(int surah, int ayah) {
		RecordStore rs = Preferences.openStore();
		int bookmarkCount = Preferences.getInt(rs, "bkc", 0) + 1;
		// Example: surah 2, ayah 255 packs to 2048 + 255 = 2303. No duplicate check is made, so
		// the same ayah can be stored twice.
		Preferences.setInt(rs, "b" + bookmarkCount, ( surah << 10 ) | ayah);
		Preferences.setInt(rs, "bkc", bookmarkCount);
		Preferences.closeStore(rs);
	}

	public static void removeBookmark(int surah, int ayah) {
		RecordStore rs = Preferences.openStore();
		
		int bookmarkFlag = ( surah << 10 ) | ayah;
		int bookmarkCount = Preferences.getInt(rs, "bkc", 0);
		
		for (int i = 1; i <= bookmarkCount; i++) { // Note: Our bookmark indexes start at 1, not zero.
			int existingSurahAyah = Preferences.getInt(rs, "b" + i, 0);
			if (existingSurahAyah == bookmarkFlag) {
				
				// Delete this record
				Preferences.putInt(rs, "b" + i, bookmarkFlag);
				Preferences.setInt(rs, "bkc", bookmarkCount -1);

				// crunch down the records..
				int destPtr = i;
				// Shifts each later entry down one slot so entries stay contiguous from b1; the
				// old last slot keeps its value but lies beyond the new count.
				for (int j = i + 1; j <= bookmarkCount; j++) {

					int val = Preferences.getInt(rs, "b" + j, 0);
					Preferences.setInt(rs, "b" + destPtr, val);
					destPtr++;

				}
				// Only the first matching entry is removed.
				break;
			}
		}
		
		// True only when the stored count was zero or less, and then the count is written as 0.
		if (bookmarkCount - 1 < 0) Preferences.setInt(rs, "bkc", 0);
		
		Preferences.closeStore(rs);
	}

	public static byte[] getBookmarkFlags(int chapterId) {
		// Sized to the verse count plus one so the 1-based ayah number indexes it directly; index
		// 0 stays unused.
		byte[] bookmarkFlags = new byte[QuranInfo.getVerseCount(chapterId) + 1];
		
		RecordStore rs = Preferences.openStore();

		int bookmarkCount = Preferences.getInt(rs, "bkc", 0);
		if (bookmarkCount > 0){
			for (int i = 1; i <= bookmarkCount; i++) { // Note: Our bookmark indexes start at 1, not zero.

				int bookmark = Preferences.getInt(rs, "b" + i, 0);
				if (bookmark > 0)
				{
					// Unpacks the entry, e.g. 2303 >> 10 = 2 for the surah and 2303 & 1023 = 255
					// for the ayah.
					int surah = bookmark >> 10;
					if (surah == chapterId ) {

						int ayah = (bookmark & 1023);
						bookmarkFlags[ayah] = 1;
					}
				}
			}
		}
		
		Preferences.closeStore(rs);
		
		return bookmarkFlags;
	}
}
