package unnamed;

/**
 * Plays the level-up banner while the caller of startRoundTransition waits.
 */
final class RoundTransitionThread extends Thread {
	private final EarTrainingCanvas canvas;

	RoundTransitionThread(EarTrainingCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		EarTrainingCanvas.playLevelUpAnimation(this.canvas);
	}
}
