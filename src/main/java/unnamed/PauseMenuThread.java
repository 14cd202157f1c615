package unnamed;

/**
 * Fades the pause menu in: the lesson level counts up to the palette index, one step a frame.
 */
final class PauseMenuThread extends Thread {
	private final EarTrainingCanvas canvas;

	PauseMenuThread(EarTrainingCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		while( EarTrainingCanvas.lessonLevelOf(this.canvas) < EarTrainingCanvas.paletteIndexOf() ) {
			EarTrainingCanvas.setLessonLevelOf(this.canvas, (byte) (EarTrainingCanvas.lessonLevelOf(this.canvas) + 1));
			this.canvas.repaint();
			try{ Thread.sleep( 20 ); }
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
	}
}
