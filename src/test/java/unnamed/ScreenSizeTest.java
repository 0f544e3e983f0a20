/*
 * Starts its own emulator at 480 by 800, checks the index column geometry there and again after
 * resizes, and opens a reader and a menu in between. Finally it checks that the surah row's badge
 * image is exactly as wide as its button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class ScreenSizeTest {
	@Test
	public void indexLaysOutForTheWidthAndRebuildsOnResize() throws Exception {
		Emulator.start(480, 800);
		assertEquals(480, Emulator.index().getWidth());
		assertEquals(324, Emulator.carousel(1).getX());
		assertEquals(89, Emulator.carousel(1).getWidth());
		assertEquals(413, Emulator.carousel(2).getX());
		// At 320 by 240, column 1 moves from x 324 to 216 and narrows from 89 to 57, and column 2
		// moves from 413 to 276.
		DisplayManager.onSizeChanged(DisplayManager.instance, 320, 240);
		Emulator.idle();
		assertEquals(216, Emulator.carousel(1).getX());
		assertEquals(57, Emulator.carousel(1).getWidth());
		assertEquals(276, Emulator.carousel(2).getX());
		Emulator.fire();
		Emulator.reader(1);
		Emulator.menu(1);
		ReaderTest.back();
		DisplayManager.onSizeChanged(DisplayManager.instance, 480, 360);
		Emulator.idle();
		ContainerNode surahs = Emulator.carousel(0);
		SurahMenuScreen row = (SurahMenuScreen) surahs.getRenderer();
		// The row renderer is asked for item 1's focusable before its private bottomPanel button
		// is read by reflection.
		row.getFocusable(surahs, new Integer(1), 0, true);
		Field field = SurahMenuScreen.class.getDeclaredField("bottomPanel");
		field.setAccessible(true);
		Button badge = (Button) field.get(row);
		assertEquals(badge.getWidth(), badge.getSelectedStyle().getImage().getWidth());
	}
}
