package unnamed;

import org.junit.Test;

public class ProbeTest {
	@Test
	public void probe() throws Exception {
		Emulator.start(240, 320);
		Thread.sleep(1500);
		Form f = Emulator.screen();
		ContainerNode c = (ContainerNode) f.items.elementAt(0);
		ItemRenderer r = c.getRenderer();
		Focusable cell = r.getFocusable(c, new Integer(1), 0, true);
		cell.setFocus(true);
		Insets in = cell.getInsets();
		System.out.println("cell " + cell + " ins " + in + " sel=" + in.selected + " fill=" + in.fillStyle + " bg=" + Integer.toHexString(in.getBackground()) + " h=" + cell.getHeight()+" w="+cell.getWidth());
		java.lang.reflect.Field fld = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("offscreenBuffer");
		fld.setAccessible(true);
		javax.microedition.lcdui.Image img = (javax.microedition.lcdui.Image) fld.get(DisplayManager.instance.canvas);
		int[] px = new int[240];
		img.getRGB(px, 0, 240, 0, 45, 240, 1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 240; i += 10) sb.append(Integer.toHexString(px[i])).append(' ');
		System.out.println("ROW45 " + sb);
	}
}
