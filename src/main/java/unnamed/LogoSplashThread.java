/*
 * Plays the logo splash: it loads the logo, raises the loading progress over about a second and
 * pauses. It then resets the screen's start-up state and starts a MenuLoaderThread.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

final class LogoSplashThread extends Thread {
	private final EarTrainingCanvas gameScreen;
	
	LogoSplashThread(EarTrainingCanvas screen) {
		this.gameScreen = screen;
	}

	public final void run() {
		try {
			EarTrainingCanvas.uiRendererOf(this.gameScreen).logoImage = Image.createImage("/Images/logo.png");
		} catch(IOException ex) {
			// A failed load only prints the trace; the progress loop still runs.
			ex.printStackTrace();
		}
		int i = 0;
		this.gameScreen.serviceRepaints();
		// 25 steps of 4 add 100 to the progress over roughly 25 × 40 ms = 1 s.
		while( i < 25 ) {
			i++;
			
			EarTrainingCanvas.advanceLoadingProgress(this.gameScreen, 4);

			this.gameScreen.repaint();
			try{ Thread.sleep( 40 ); } 
			catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		try{ Thread.sleep( 800 ); } 
		catch(InterruptedException ex) { ex.printStackTrace(); }
		EarTrainingCanvas.clearGameStarting(this.gameScreen, false);
		EarTrainingCanvas.markStartNewGame(this.gameScreen, true);
		EarTrainingCanvas.setHintXOf(this.gameScreen, 0);
		EarTrainingCanvas.setHintYOf(this.gameScreen, 0);
		EarTrainingCanvas.setNoteDisplayOf(this.gameScreen, (byte) 0);
		// The logo reference is dropped only after the start-up flags are reset, just before the
		// last repaint.
		EarTrainingCanvas.uiRendererOf(this.gameScreen).logoImage = null;
		EarTrainingCanvas.clearBoardDirty(this.gameScreen, false);
		this.gameScreen.repaint();
		this.gameScreen.serviceRepaints();
		// Start the follow-up thread
		MenuLoaderThread menuLoader = new MenuLoaderThread(this.gameScreen);
		menuLoader.start();
	}
	
}
