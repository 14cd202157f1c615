package unnamed;

import etrea.EtreaMidlet;

/**
 * Lives while a game key is held; keyReleased clears the flag that ends it. Mode 1 (DOWN) only
 * waits, the fast drop doing the work; mode 2 (LEFT or RIGHT) repeats the key every 100 ms.
 */
final class KeyRepeatThread extends Thread {
	private final EarTrainingCanvas canvas;
	private final int mode;
	private final int keyCode;

	KeyRepeatThread(EarTrainingCanvas canvas, int mode, int keyCode) {
		this.canvas = canvas;
		this.mode = mode;
		this.keyCode = keyCode;
	}

	public final void run() {
		EtreaMidlet midlet = EarTrainingCanvas.midletOf(this.canvas);
		while( EarTrainingCanvas.keyRepeatingOf(this.canvas) && midlet.getGameState() == 2 && !EtreaMidlet.IsGameClosing() ) {
			if( this.mode == 2 ) {
				synchronized( EarTrainingCanvas.keyLockOf(this.canvas) ) {
					midlet.keyPressed(this.keyCode);
				}
			}
			try{ Thread.sleep( 100 ); }
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		EarTrainingCanvas.clearKeyRepeating(this.canvas, false);
	}
}
