/*
 * Extends the MIDP GameCanvas and hands each key, pointer, resize, hide and show callback to a
 * static DisplayManager handler, together with the owning manager. It also keeps one Graphics
 * object for reuse.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class KeyCanvas extends GameCanvas { 

	private Graphics graphics = null;
	private final DisplayManager owner;

    KeyCanvas(DisplayManager listener) {
        // Passing false keeps normal key events on, so keyPressed and keyReleased are called.
        super(false);
        this.owner = listener;
    }

    /**
     * GameCanvas.getGraphics creates a new Graphics on each call. Caching the first one means
     * later drawing shares its state.
     */
    public final Graphics getGraphics()
    {
    	if (graphics == null)
    		graphics = super.getGraphics();
    	return graphics;
    }
    protected final void keyPressed(int keyCode) {
    	DisplayManager.onKeyPressed(this.owner, keyCode);
    }
    protected final void keyReleased(int keyCode) {
    	DisplayManager.onKeyReleased(this.owner, keyCode);
    }
    
    protected final void pointerDragged(int x, int y) {
    	DisplayManager.onPointerDragged(this.owner, x, y);
    }
    
    protected final void pointerPressed(int x, int y) {
    	DisplayManager.onPointerPressed(this.owner, x, y);
    }
    protected final void pointerReleased(int x, int y) {
    	DisplayManager.onPointerReleased(this.owner, x, y);
    }
    protected final void sizeChanged(int width, int height) {
    	DisplayManager.onSizeChanged(this.owner, width, height);
    }

    protected final void hideNotify() {
    	DisplayManager.onHide(this.owner);
    }

    protected final void showNotify() {
    	DisplayManager.onShow(this.owner);
    }
}
