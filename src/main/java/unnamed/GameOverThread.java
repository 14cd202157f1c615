package unnamed;

/**
 * Slides the game-over block in from the top, lets it settle, then shows the key hints and hands
 * the keys over to the game-over choices.
 */
final class GameOverThread extends Thread {
	private final EarTrainingCanvas canvas;

	GameOverThread(EarTrainingCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		EarTrainingCanvas.setShowAnswerOf(this.canvas, false);
		// The offset is left from the last game over: step it back to 0.
		while( EarTrainingCanvas.hintCountOf(this.canvas) > 0 ) { EarTrainingCanvas.subtractHintCount(this.canvas, 3); }
		while( EarTrainingCanvas.hintCountOf(this.canvas) < 0 ) { EarTrainingCanvas.incrementHintCount(this.canvas); }
		// It overshoots by 12 pixels, then settles back.
		int target = this.canvas.getHeight() / 4;
		while( EarTrainingCanvas.hintCountOf(this.canvas) < target + 12 ) {
			EarTrainingCanvas.addHintCount(this.canvas, 3);
			pause(15);
		}
		while( EarTrainingCanvas.hintCountOf(this.canvas) > target ) {
			EarTrainingCanvas.subtractHintCount(this.canvas, 3);
			pause(30);
		}
		EarTrainingCanvas.setShowAnswerOf(this.canvas, true);
		EarTrainingCanvas.markGameOverAnimation(this.canvas, true);
		this.canvas.repaint();
	}

	private void pause(long millis) {
		this.canvas.repaint();
		try{ Thread.sleep( millis ); }
		catch(InterruptedException ex) { ex.printStackTrace(); }
	}
}
