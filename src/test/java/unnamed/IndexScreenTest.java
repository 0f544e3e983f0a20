/*
 * Starts the MIDlet at 240 by 320 once for the class, then checks the index screen's three
 * carousels and how keys move selection and focus, the painting of a themed form whose first frame
 * is slow, and a round trip through the preferences store. All tests share one running MIDlet, so
 * each works on the index state the others leave.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class IndexScreenTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start(240, 320);
	}

	@Test
	public void startShowsTheIndexAndKeysMoveSelectionAndFocus() throws Exception {
		ContainerNode surahs = Emulator.carousel(0);
		// Column 0 holds 114 entries, column 1 holds 240 and column 2 holds 30, and focus starts
		// on column 0.
		assertEquals(114, surahs.getChildren().size());
		assertEquals(240, Emulator.carousel(1).getChildren().size());
		assertEquals(30, Emulator.carousel(2).getChildren().size());
		assertTrue(surahs.hasFocus());
		// Two DOWN presses from index 0 give 2 and one UP gives 1, so this assumes the surah
		// selection starts at 0.
		Emulator.press(Canvas.DOWN, 2);
		assertEquals(2, surahs.getSelectedIndex());
		Emulator.press(Canvas.UP, 1);
		assertEquals(1, surahs.getSelectedIndex());
		// RIGHT moves focus to the next column and LEFT back, and column 1 keeps its own selection
		// apart from column 0's.
		Emulator.press(Canvas.RIGHT, 1);
		assertTrue(Emulator.carousel(1).hasFocus());
		Emulator.press(Canvas.DOWN, 1);
		assertEquals(1, Emulator.carousel(1).getSelectedIndex());
		Emulator.press(Canvas.LEFT, 1);
		assertTrue(surahs.hasFocus());
	}

	@Test
	public void aSlideThatEndsWhileAFramePaintsGetsAFrameAtItsEndPlace() throws Exception {
		// frames painted, and how long after the show the last one began
		final long[] frames = new long[2];
		final Form form = new Form() {
			public void paint(unnamed.Canvas canvas) {
				// Records how long after the show each frame began, so frames[1] holds the start
				// of the latest one.
				frames[1] = System.currentTimeMillis() - shownAt;
				// the first frame takes longer than the slide, as on a slow phone
				if (frames[0]++ == 0) {
					try {
						// Blocks the toolkit thread for 400 ms on the first frame only.
						Thread.sleep(400);
					} catch (InterruptedException e) {
					}
				}
				super.paint(canvas);
			}
		};
		form.setTheme(new ScreenEffect());
		form.show();
		// The first frame begins near the show, so a start at 300 ms or later can only come from a
		// later frame; if none is painted, waitFor fails after 20 s.
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return frames[1] >= 300;
			}
		});
		// Waits for the toolkit thread to settle after the dismiss so that the next test starts on
		// the index.
		form.dismiss();
		Emulator.idle();
	}

	@Test
	public void preferencesRoundTrip() {
		RecordStore store = Preferences.open();
		// The later setString on "k" wins over the put, and reading "k" as an int is asserted to
		// fall back to its default of 3.
		Preferences.put(store, "k", "v1");
		Preferences.setString(store, "k", "v2");
		Preferences.setInt(store, "n", 7);
		Preferences.putInt(store, "m", 8);
		assertEquals("v2", Preferences.getString(store, "k", "none"));
		assertEquals("none", Preferences.getString(store, "absent", "none"));
		assertEquals(8, Preferences.getInt(store, "m", 0));
		assertEquals(3, Preferences.getInt(store, "k", 3));
		Preferences.closeStore(store);
		// The overloads that take no store still see "n" after the store is closed, so values
		// outlive the open and close.
		assertEquals(7, Preferences.getInt("n", 0));
		assertEquals(-1, Preferences.getInt("absent", -1));
	}
}
