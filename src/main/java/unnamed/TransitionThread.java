package unnamed;

/**
 * Runs one menu-to-menu slide off the key thread, then holds for the given delay.
 */
final class TransitionThread extends Thread {
	private final EarTrainingCanvas canvas;
	private final int delay;

	TransitionThread(EarTrainingCanvas canvas, int delay) {
		this.canvas = canvas;
		this.delay = delay;
	}

	public final void run() {
		EarTrainingCanvas.slide(this.canvas, this.delay);
	}
}
