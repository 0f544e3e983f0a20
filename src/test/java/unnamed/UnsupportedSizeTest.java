/*
 * Starts the emulator at 200 by 300, a size the app refuses: it shows the "Device Not Supported"
 * dialog, and the left soft key followed by fire ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.quadalix.uQuran.uQuranApp;

public class UnsupportedSizeTest {
	@Test
	public void unsupportedSizeShowsTheDialogAndExits() throws Exception {
		Emulator.start(200, 300);
		assertEquals("Device Not Supported", Emulator.screen().getTitleBar().getText());
		Emulator.key(Emulator.LEFT_SOFT);
		Emulator.fire();
		Emulator.waitFor(new Emulator.Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof uQuranApp);
			}
		});
	}
}
