/*
 * Drives the emulated app at 240 by 320 through bookmarks and audio. The tests run in name order
 * and share one emulator, started once, and one record store. Bookmarks are checked through the
 * menus and through the stored keys: bkc holds the count, and b1, b2 and so on each pack surah <<
 * 10 | ayah. The audio tests check that playback is refused outside surah 1, and that play and
 * stop work once files are written to the emulated card.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.quadalix.uQuran.BookmarkStore;
import com.quadalix.uQuran.uQuranApp;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BookmarkAudioTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start(240, 320);
	}

	static int stored(String key) {
		// Opens and closes the store for each read; -1 means the key was never written.
		return Preferences.getInt(key, -1);
	}

	static short badge(int surah) throws Exception {
		// The index keeps one badge value per surah, at position surah - 1.
		return IndexScreen.getBookmarks(SurahMenuScreen.getOwner((SurahMenuScreen) Emulator.carousel(0).getRenderer()))[surah - 1];
	}

	static LoadCallback openSurah(int surah) throws Exception {
		ReaderTest.selectSurah(surah);
		Emulator.fire();
		return Emulator.reader(surah);
	}

	@Test
	public void a_bookmarksListBadgeAndRemove() throws Exception {
		Emulator.press(Canvas.RIGHT, 2);
		Emulator.press(Canvas.DOWN, 2);
		Emulator.fire();
		LoadCallback reader = Emulator.reader(2);
		Emulator.press(Canvas.DOWN, 2);
		assertEquals(255, reader.ayah);
		Emulator.menu(1);
		ReaderTest.back();
		reader = openSurah(2);
		Emulator.press(Canvas.DOWN, 4);
		Emulator.menu(1);
		assertEquals(2, stored("bkc"));
		// 2 << 10 | 255 is 2048 + 255 = 2303, which is surah 2, ayah 255.
		assertEquals(2 << 10 | 255, stored("b1"));
		assertEquals(2 << 10 | 5, stored("b2"));
		Emulator.press(Canvas.RIGHT, 4);
		assertEquals(2, reader.size());
		Emulator.press(Canvas.DOWN, 1);
		assertEquals(255, reader.ayah);
		Emulator.press(Canvas.UP, 1);
		assertEquals(5, reader.ayah);
		ReaderTest.back();
		assertEquals(2, badge(2));
		openSurah(1);
		Emulator.menu(1);
		ReaderTest.back();
		assertEquals(301, badge(1));
		openSurah(2);
		Emulator.press(Canvas.DOWN, 4);
		Emulator.menu(2);
		ReaderTest.back();
		assertEquals(555, badge(2));
	}

	@Test
	public void b_audioIsRefusedOutsideTheFreeSurah() throws Exception {
		LoadCallback reader = openSurah(2);
		Emulator.press(Canvas.RIGHT, 2);
		Emulator.fire();
		assertEquals("uQuran Pro Only", Emulator.screen().getTitleBar().getText());
		assertFalse(LoadCallback.isPlaying(reader));
		Emulator.key(Emulator.LEFT_SOFT);
		assertTrue(Emulator.screen() == reader);
		ReaderTest.back();
	}

	@Test
	public void c_audioOfSurahOneReachesThePlayerAndStops() throws Exception {
		final LoadCallback reader = openSurah(1);
		Emulator.press(Canvas.RIGHT, 2);
		final Button play = (Button) reader.focused;
		Emulator.fire();
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return "Audio".equals(Emulator.screen().getTitleBar().getText());
			}
		});
		// The first Play, with no files on the card, shows the Audio screen and leaves audio
		// unloaded.
		assertFalse(LoadCallback.isAudioLoaded(reader));
		Emulator.key(Emulator.LEFT_SOFT);
		// Writes seven three-byte .uqm files, named 001000 to 001006, under uQuranData/audio/1
		// before Play is fired again.
		for (int ayah = 0; ayah < 7; ayah++) Emulator.writeCardFile("uQuranData/audio/1/00100" + ayah + ".uqm", new byte[] { 1, 2, 3 });
		Emulator.fire();
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return uQuranApp.player != null && uQuranApp.player.isPlaying();
			}
		});
		assertTrue(Emulator.screen() == reader);
		assertEquals("Stop", play.getText());
		assertTrue(LoadCallback.isAudioLoaded(reader));
		Emulator.fire();
		assertEquals("Play", play.getText());
		assertFalse(LoadCallback.isAudioLoaded(reader));
		assertFalse(uQuranApp.player.isPlaying());
		ReaderTest.back();
		Emulator.menu(1);
		assertTrue(((ItemNode) Emulator.screen().items.elementAt(0)).getText().indexOf("Audio Exists for 1: Yes") > 0);
		Emulator.key(Emulator.LEFT_SOFT);
	}

	@Test
	public void d_bookmarkStoreKeepsTheListGaplessAndTheCountAtZeroOrMore() {
		RecordStore store = Preferences.open();
		// Resets the count so this test does not depend on the bookmarks left by the first test.
		Preferences.setInt(store, "bkc", 0);
		Preferences.close(store);
		// Removing from an empty list must leave the count at 0.
		BookmarkStore.removeBookmark(3, 1);
		assertEquals(0, stored("bkc"));
		BookmarkStore.addBookmark(3, 1);
		BookmarkStore.addBookmark(4, 2);
		BookmarkStore.addBookmark(3, 200);
		BookmarkStore.removeBookmark(3, 1);
		assertEquals(2, stored("bkc"));
		// Removing (3, 1) from b1 moves the later entries down one place, so no gap is left.
		assertEquals(4 << 10 | 2, stored("b1"));
		assertEquals(3 << 10 | 200, stored("b2"));
		byte[] flags = BookmarkStore.getBookmarkFlags(3);
		// Surah 3's flags run up to its highest bookmarked ayah, 200, giving length 201; index 1
		// is cleared after the remove.
		assertEquals(201, flags.length);
		assertEquals(1, flags[200]);
		assertEquals(0, flags[1] + flags[2]);
	}
}
