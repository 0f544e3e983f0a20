/*
 * Opens readers from the index by key, by menu and by pointer, and checks the verse position,
 * caption cycling, surah navigation, translation lines read from the memory card and the bundled
 * chapter data. Methods run in name order on one emulator, and each returns to the index through
 * back(). selectSurah steps from whatever surah the last test left selected. Two methods share the
 * prefix c_, so the rest of their names decides which runs first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.quadalix.uQuran.QuranInfo;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReaderTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start(240, 320);
	}

	/**
	 * Focuses the surah column and selects the surah with up and down.
	 */
	static void selectSurah(int surah) throws Exception {
		// Two LEFT presses reach column 0 from any of the three columns. The step count is signed:
		// from index 4 to surah 2 (index 1) it is -3, which gives three UP presses.
		Emulator.press(Canvas.LEFT, 2);
		int steps = surah - 1 - Emulator.carousel(0).getSelectedIndex();
		Emulator.press(steps > 0 ? Canvas.DOWN : Canvas.UP, Math.abs(steps));
		assertEquals(surah - 1, Emulator.carousel(0).getSelectedIndex());
	}

	/**
	 * Menu entry 0 in the reader goes back, and index() waits until the index has restored its
	 * selection.
	 */
	static void back() throws Exception {
		Emulator.menu(0);
		Emulator.index();
	}

	@Test
	public void a_openSurahWithFireAndWithOpen() throws Exception {
		// Opening by fire starts at ayah 1; menu entry 6 on the index opens the selected surah the
		// same way.
		selectSurah(2);
		Emulator.fire();
		LoadCallback reader = Emulator.reader(2);
		assertEquals(1, reader.ayah);
		assertEquals(286, reader.view.verseCount);
		back();
		Emulator.menu(6);
		assertEquals(1, Emulator.reader(2).ayah);
		back();
	}

	@Test
	public void b_openHizbQuarterAndJuzz() throws Exception {
		// Index 8 of column 1 opens surah 2 at ayah 142, and the column keeps that selection after
		// going back. Index 29, the last of column 2's 30 entries, opens surah 78 at ayah 1.
		Emulator.press(Canvas.RIGHT, 1);
		Emulator.press(Canvas.DOWN, 8);
		Emulator.fire();
		assertEquals(142, Emulator.reader(2).ayah);
		back();
		assertEquals(8, Emulator.carousel(1).getSelectedIndex());
		Emulator.menu(6);
		assertEquals(142, Emulator.reader(2).ayah);
		back();
		Emulator.press(Canvas.RIGHT, 2);
		Emulator.press(Canvas.DOWN, 29);
		Emulator.fire();
		assertEquals(1, Emulator.reader(78).ayah);
		back();
	}

	@Test
	public void c_readerScrollsCyclesCaptionsAndNavigates() throws Exception {
		selectSurah(2);
		Emulator.fire();
		LoadCallback reader = Emulator.reader(2);
		// Starting from ayah 1, three DOWN presses and one UP press leave ayah 3.
		Emulator.press(Canvas.DOWN, 3);
		Emulator.press(Canvas.UP, 1);
		assertEquals(3, reader.ayah);
		String[] captions = { "The Cow", "286 Verses", "Madina", "Al-Baqara" };
		for (int i = 0; i < captions.length; i++) {
			// Each fire moves the caption button on to the next text, in the order of captions.
			Emulator.fire();
			assertEquals(captions[i], LoadCallback.getButton(reader).getText());
		}
		// From surah 2, LEFT and fire open surah 1, LEFT again wraps to 114, and RIGHT wraps back
		// to 1.
		Emulator.press(Canvas.LEFT, 1);
		Emulator.fire();
		Emulator.reader(1);
		Emulator.press(Canvas.LEFT, 1);
		Emulator.fire();
		Emulator.reader(114);
		Emulator.press(Canvas.RIGHT, 1);
		Emulator.fire();
		Emulator.reader(1);
		Emulator.press(Canvas.RIGHT, 3);
		Emulator.press(Canvas.DOWN, 4);
		Emulator.fire();
		Emulator.reader(5);
		back();
		// The index selects the surah last read, which is 5 at index 4.
		assertEquals(4, Emulator.carousel(0).getSelectedIndex());
	}

	@Test
	public void c_surahDropDownTakesAClickOnTheSurahItShows() throws Exception {
		selectSurah(7);
		Emulator.fire();
		LoadCallback reader = Emulator.reader(7);
		Focusable dropDown = (Focusable) reader.items.elementAt(4);
		// Taps at a quarter of item 4's width and half its height; after the press and release,
		// the same reader is asserted to stay current.
		int x = dropDown.getX() + dropDown.getWidth() / 4, y = dropDown.getY() + dropDown.getHeight() / 2;
		DisplayManager.onPointerPressed(DisplayManager.instance, x, y);
		DisplayManager.onPointerReleased(DisplayManager.instance, x, y);
		Emulator.idle();
		assertSame(reader, Emulator.screen());
		back();
	}

	@Test
	public void d_translationLinesShowUnderTheirAyahs() throws Exception {
		RecordStore store = Preferences.open();
		// "trans" 5 makes the reader use trans/5/, where line n of 1.res is shown under ayah n;
		// surah 3 has no file there, so its verse text is empty.
		Preferences.put(store, "trans", "5");
		Preferences.close(store);
		Emulator.writeCardFile("uQuranData/trans/5/1.res", "t1\nt2\nt3\nt4\nt5\nt6\nt7\n".getBytes());
		StringBuffer tooLong = new StringBuffer();
		for (int i = 0; i < 8; i++) tooLong.append("a translation line that is long enough to pass\n");
		Emulator.writeCardFile("uQuranData/trans/5/99.res", tooLong.toString().getBytes());
		selectSurah(1);
		Emulator.fire();
		LoadCallback reader = Emulator.reader(1);
		assertEquals("t3", reader.view.getVerse(3));
		assertEquals("t7", reader.view.getVerse(7));
		back();
		selectSurah(3);
		Emulator.fire();
		assertEquals("", Emulator.reader(3).view.getVerse(1));
		back();
		// Surah 99's file holds eight long lines, yet verse 1 comes back empty.
		PageText page = new PageText(99, 1, false);
		page.run();
		assertEquals("", page.getVerse(1));
		store = Preferences.open();
		Preferences.put(store, "trans", "4");
		Preferences.close(store);
		// Writes the file as UTF-8 and expects the non-ASCII line to come back unchanged, then
		// resets "trans" to 0 for later tests.
		Emulator.writeCardFile("uQuranData/trans/4/1.res", "t1\nt2\n\u0e0at3\nt4\nt5\nt6\nt7\n".getBytes("UTF-8"));
		page = new PageText(1, 1, false);
		page.run();
		assertEquals("\u0e0at3", page.getVerse(3));
		store = Preferences.open();
		Preferences.put(store, "trans", "0");
		Preferences.close(store);
	}

	@Test
	public void e_chapterFilesHoldOneLinePerAyah() throws Exception {
		for (int surah = 1; surah <= 114; surah++) {
			// Counts newlines in each bundled chapter file, which must match the verse count; a
			// missing file would make in null and fail the test.
			InputStream in = getClass().getResourceAsStream("/chaps/" + surah + ".res");
			int lines = 0;
			for (int c = in.read(); c != -1; c = in.read())
				if (c == '\n') lines++;
			in.close();
			assertEquals(QuranInfo.getVerseCount(surah), lines);
		}
	}

	@Test
	public void f_placeOfRevelationCaptionsAtTheRangeEdges() throws Exception {
		int[] surahs = { 98, 99, 100, 110, 111, 114 };
		String[] places = { "Madina", "Madina", "Makkah", "Madina", "Makkah", "Makkah" };
		for (int i = 0; i < surahs.length; i++) {
			// Builds readers off screen in view type 4, and the listener's action sets the caption
			// to the place of revelation, checked on either side of the 99/100, 110/111 and 114
			// edges.
			LoadCallback reader = new LoadCallback(new PageText(surahs[i], 1, false));
			LoadCallback.setViewType(reader, 4);
			new SurahInfoListener(reader).actionPerformed(null);
			assertEquals(places[i], LoadCallback.getButton(reader).getText());
		}
	}
}
