/*
 * Drives the entries of the index's left-soft-key menu on one emulator, with methods run in name
 * order because each starts from the screen and the selection the previous one left. keypad opens
 * a menu entry and waits for its number form, and enterInTextBox fills that form through the
 * native text box. The tests cover the go-to entries, rejected input, the about and diagnostics
 * screens and audio path building. The exit test ends the MIDlet, so it must sort last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.quadalix.uQuran.uQuranApp;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@BeforeClass
	public static void start() throws Exception {
		// Makes a sibling of memorycard, so the filesystem root lists more than the card, and the
		// checks below still expect memorycard/.
		new File(Emulator.CARD.getParentFile(), "other").mkdirs();
		Emulator.start(240, 320);
	}

	/**
	 * The form appears after the menu's key events are handled, so the method polls for it, for at
	 * most 20 s.
	 */
	static KeypadForm keypad(int menuIndex) throws Exception {
		Emulator.menu(menuIndex);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return Emulator.screen() instanceof KeypadForm;
			}
		});
		return (KeypadForm) Emulator.screen();
	}

	/**
	 * Types into the keypad's field through the native text box, then presses Done.
	 */
	static void enterInTextBox(String text) throws Exception {
		// Fire opens the native text box for the focused field, and the listener is then called
		// with the OK command as the toolkit would call it. DOWN then moves focus on to Done,
		// which the last fire presses.
		Emulator.fire();
		DisplayManager manager = DisplayManager.instance;
		DisplayManager.getTextBox(manager).setString(text);
		new TextBoxListener(manager).commandAction(DisplayManager.getOkCommand(), DisplayManager.getTextBox(manager));
		Emulator.press(Canvas.DOWN, 1);
		Emulator.fire();
	}

	@Test
	public void a_gotoSurahTakesDigitKeysAndTheTextBox() throws Exception {
		// Entry 5 builds the number from digit keys: 3 and then 6 give 36, which is zero-based
		// index 35.
		keypad(5);
		Emulator.key('3');
		Emulator.key('6');
		Emulator.press(Canvas.DOWN, 1);
		Emulator.fire();
		assertEquals(35, Emulator.carousel(0).getSelectedIndex());
		assertTrue(Emulator.carousel(0).hasFocus());
		// the field starts at the default number, 1
		keypad(5);
		Emulator.press(Canvas.DOWN, 1);
		Emulator.fire();
		assertEquals(0, Emulator.carousel(0).getSelectedIndex());
		// Entry 4 maps a number onto column 1, whose 240 entries are four for each of 60 numbers:
		// 12 gives (12 - 1) * 4 = 44.
		keypad(4);
		enterInTextBox("12");
		assertEquals(44, Emulator.carousel(1).getSelectedIndex());
		assertTrue(Emulator.carousel(1).hasFocus());
	}

	@Test
	public void b_keypadRefusesEmptyOutOfRangeAndCancel() throws Exception {
		// An empty field and then 31, one past the 30 entries of column 2, are each entered; the
		// later checks show that neither moved column 2's selection.
		keypad(3);
		enterInTextBox("");
		keypad(3);
		enterInTextBox("31");
		keypad(3);
		Emulator.key('7');
		// After a 7 is typed, the keypad's own menu is used instead of Done, and column 2 stays at
		// 0 with focus still on column 1 from the previous test.
		Emulator.menu(1);
		Emulator.press(Canvas.DOWN, 2);
		Emulator.fire();
		assertEquals(0, Emulator.carousel(2).getSelectedIndex());
		assertTrue(Emulator.carousel(1).hasFocus());
		keypad(3);
		Emulator.key('7');
		Emulator.press(Canvas.DOWN, 2);
		Emulator.fire();
		assertEquals(0, Emulator.carousel(2).getSelectedIndex());
		// there are 60 hizbs
		Emulator.press(Canvas.LEFT, 1);
		keypad(4);
		enterInTextBox("61");
		assertTrue(Emulator.carousel(0).hasFocus());
	}

	@Test
	public void c_aboutOpensEveryTime() throws Exception {
		// The About screen is opened twice in a row, and its item 1 carries the version text each
		// time.
		for (int i = 0; i < 2; i++) {
			Emulator.menu(2);
			assertEquals("About uQuran", Emulator.screen().getTitleBar().getText());
			assertEquals("uQuran v0.12", ((ImageItem) Emulator.screen().items.elementAt(1)).getText());
			Emulator.key(Emulator.LEFT_SOFT);
			Emulator.index();
		}
	}

	@Test
	public void d_diagnosticsReportTheHostAndCreateTheFolders() throws Exception {
		Emulator.menu(1);
		String text = ((ItemNode) Emulator.screen().items.elementAt(0)).getText();
		// Each expected line must come after the start of the report (index greater than 0).
		// Opening the report also creates the trans and audio folders on the card.
		assertTrue(text, text.indexOf("FileSystem Init: Yes\nMemory Card: memorycard/\nApp Root: file:///memorycard/uQuranData/\n") > 0);
		assertTrue(text, text.indexOf("Audio Exists for 1: No") > 0);
		assertTrue(new File(Emulator.CARD, "uQuranData/trans").isDirectory());
		assertTrue(new File(Emulator.CARD, "uQuranData/audio").isDirectory());
		Emulator.key(Emulator.LEFT_SOFT);
		Emulator.index();
	}

	@Test
	public void e_audioPathsCountFromZeroForSurahsOneAndNine() {
		assertEquals("memorycard/", FileStorage.findRootPath());
		String audio = "file:///memorycard/uQuranData/audio/1/";
		// The third argument picks the folder audio/1/, and the name joins a three-digit surah
		// with a three-digit ayah part. For surahs 1 and 9 that part is lower than the ayah asked
		// (9 gives 006, 129 gives 128), while surahs 2 and 114 keep it as given.
		assertEquals(audio + "001000.uqm", FileStorage.getAudioPath(1, 1, 1));
		assertEquals(audio + "001006.uqm", FileStorage.getAudioPath(1, 9, 1));
		assertEquals(audio + "009128.uqm", FileStorage.getAudioPath(9, 129, 1));
		assertEquals(audio + "002005.uqm", FileStorage.getAudioPath(2, 5, 1));
		assertEquals(audio + "114006.uqm", FileStorage.getAudioPath(114, 6, 1));
		RecordStore store = Preferences.open();
		// "audiof" set to 1 switches the extension to .umr; it is put back to 0 because the store
		// outlives this test.
		Preferences.put(store, "audiof", "1");
		Preferences.close(store);
		assertEquals(audio + "036083.umr", FileStorage.getAudioPath(36, 83, 1));
		store = Preferences.open();
		Preferences.put(store, "audiof", "0");
		Preferences.close(store);
	}

	@Test
	public void f_exitEndsTheMidlet() throws Exception {
		// Entry 0 exits, and the wait passes once the current MIDlet is no longer uQuranApp.
		Emulator.menu(0);
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof uQuranApp);
			}
		});
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof uQuranApp);
	}
}
