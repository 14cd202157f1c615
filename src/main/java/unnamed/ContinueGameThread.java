package unnamed;

import etrea.EtreaMidlet;

/**
 * Animates the continue screen: the box slides down, its text shows, and the hint blinks until FIRE
 * resumes the paused game.
 */
final class ContinueGameThread extends Thread {
	private final EarTrainingCanvas canvas;

	ContinueGameThread(EarTrainingCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		EarTrainingCanvas.setShowNoteNamesOf(this.canvas, false);
		for( int y = 0; y < EarTrainingCanvas.menuBottomYOf(this.canvas); y += 5 ) {
			EarTrainingCanvas.setQuestionNumberOf(this.canvas, y);
			this.canvas.repaint();
			try{ Thread.sleep( 10 ); }
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		EarTrainingCanvas.setNoteDisplayOf(this.canvas, (byte) 1);
		while( EarTrainingCanvas.resumeModeOf(this.canvas) && !EtreaMidlet.IsGameClosing() ) {
			EarTrainingCanvas.setShowNoteNamesOf(this.canvas, !EarTrainingCanvas.showNoteNamesOf(this.canvas));
			this.canvas.repaint();
			try{ Thread.sleep( 500 ); }
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		EarTrainingCanvas.setShowNoteNamesOf(this.canvas, true);
	}
}
