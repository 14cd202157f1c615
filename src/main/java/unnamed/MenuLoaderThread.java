package unnamed;

import etrea.EtreaMidlet;

/**
 * Animates the new-game screen: the lesson box slides down to the menu bottom, its text shows, and
 * the start hint blinks until FIRE starts the game.
 */
final class MenuLoaderThread extends Thread {
	private final EarTrainingCanvas canvas;

	MenuLoaderThread(EarTrainingCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		EarTrainingCanvas.setShowNoteNamesOf(this.canvas, false);
		while( EarTrainingCanvas.hintYOf(this.canvas) < EarTrainingCanvas.menuBottomYOf(this.canvas) ) {
			EarTrainingCanvas.addHintY(this.canvas, 5);
			this.canvas.repaint();
			try{ Thread.sleep( 10 ); }
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		EarTrainingCanvas.setNoteDisplayOf(this.canvas, (byte) 1);
		while( EarTrainingCanvas.startNewGameFlagOf(this.canvas) && !EtreaMidlet.IsGameClosing() ) {
			EarTrainingCanvas.setShowNoteNamesOf(this.canvas, !EarTrainingCanvas.showNoteNamesOf(this.canvas));
			this.canvas.repaint();
			try{ Thread.sleep( 500 ); }
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		EarTrainingCanvas.setShowNoteNamesOf(this.canvas, true);
	}
}
