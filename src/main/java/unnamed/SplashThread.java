/*
 * Loads images and builds icons for the canvas's note board and UI renderer, then plays the splash
 * animation. It waits, switches the screen state to 1, slides the title down to a third of the
 * height and slides the subtitle in from the side. It then holds, resets the positions, sets state
 * -1 and marks the game running. Last, it starts MainMenuThread only when the ticker text is wider
 * than the screen, because that thread's loop depends on the running flag set just before.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

final class SplashThread extends Thread
{

	private final EarTrainingCanvas canvas;
	private int delayMillis;

	public SplashThread(EarTrainingCanvas canvas, int option)
	{

		this.canvas = canvas;

		delayMillis = 1000;

		// The second assignment wins, so every splash holds 3000 ms and the later hold lasts 1500
		// ms.
		delayMillis = 3000;

	}

	public final void run()
	{

		try
		{

			EarTrainingCanvas.noteBoardOf(canvas).okImage = Image
					.createImage("/Images/ok.png");
			EarTrainingCanvas.noteBoardOf(canvas).notOkImage = Image
					.createImage("/Images/nok.png");

		}
		catch (IOException ioexception1)
		{

			ioexception1.printStackTrace();

		}

		// IconImages reads these statics at each call. Transparent backgrounds are enabled once,
		// and the accent colour is set before each arrow pair to give idle and active tints.
		IconImages.processAlpha = true;

		IconImages.accentColor = new Color(220, 230, 250);

		EarTrainingCanvas.noteBoardOf(canvas).leftArrowIcon = IconImages.createLeftArrowIcon();
		EarTrainingCanvas.noteBoardOf(canvas).rightArrowIcon = IconImages.createRightArrowIcon();

		IconImages.accentColor = new Color(70, 160, 230);

		EarTrainingCanvas.noteBoardOf(canvas).leftArrowIconActive = IconImages.createLeftArrowIcon();
		EarTrainingCanvas.noteBoardOf(canvas).rightArrowIconActive = IconImages.createRightArrowIcon();

		// These three are built with the second accent colour, which is still set.
		EarTrainingCanvas.noteBoardOf(canvas).crossIcon = IconImages.createCrossIcon();
		EarTrainingCanvas.noteBoardOf(canvas).backIcon = IconImages.createBackIcon();
		EarTrainingCanvas.noteBoardOf(canvas).playIcon = IconImages.createPlayIcon();

		// A failed load skips the rest of that try block, leaving those renderer fields as they
		// were.
		try
		{

			EarTrainingCanvas.uiRendererOf(canvas).selectImage = Image
					.createImage("/Images/select_white.png");
			EarTrainingCanvas.uiRendererOf(canvas).backImage = Image
					.createImage("/Images/back_white.png");
			EarTrainingCanvas.uiRendererOf(canvas).attemptsImage = Image
					.createImage("/Images/Attempts.png");

		}
		catch (IOException ioexception)
		{
			ioexception.printStackTrace();
		}

		try
		{

			Image image = Image.createImage("/Images/level.png");

			Image image1 = Image.createImage("/Images/lines.png");

			Image image2 = Image.createImage("/Images/next.png");

			EarTrainingCanvas.uiRendererOf(canvas).backgroundImage = Image
					.createImage("/Images/background.png");

			EarTrainingCanvas.uiRendererOf(canvas).playImage = Image
					.createImage("/Images/Play.png");

			EarTrainingCanvas.uiRendererOf(canvas).soundImage = Image
					.createImage("/Images/Sound.png");

		}
		catch (IOException ioexception2)
		{

			ioexception2.printStackTrace();

		}

		try
		{

			// Holds the splash for delayMillis before the title screen is shown.
			sleep(delayMillis);

		}
		catch (InterruptedException interruptedexception)
		{

			interruptedexception.printStackTrace();

		}

		EarTrainingCanvas.setScreenStateOf(canvas, (byte) 1);

		EarTrainingCanvas.markTitleShown(canvas, true);

		canvas.repaint();
		canvas.serviceRepaints();

		try
		{
			sleep(200L);
		}
		catch (InterruptedException interruptedexception4)
		{
			interruptedexception4.printStackTrace();
		}

		canvas.repaint();

		int h = canvas.getHeight();

		int w = canvas.getWidth();

		int txtOffset;

		// Step per 10 ms tick is half the height divided by 40, with a minimum of 1. With h = 320
		// it is 4 px, and the loop ends once titleY reaches 320 / 3 - 20 = 86; the step that
		// crosses that bound is not repainted.
		if ((txtOffset = h / 2 / 40) == 0)
			txtOffset = 1;

		// Slide the title down to a third of the screen height
		do
		{
			try
			{

				sleep(10L);
			}
			catch (InterruptedException interruptedexception6)
			{

				interruptedexception6.printStackTrace();

			}

			EarTrainingCanvas.addTitleY(canvas, txtOffset);

			if (EarTrainingCanvas.titleYOf(canvas) < h / 3 - 20)
			{
				canvas.repaint();
				canvas.serviceRepaints();
			}
			else
			{
				break;
			}
		}
		while (true);

		// Target x is the screen centre plus half the title width. With w = 240 and a 200 px
		// title, the target is 220, giving a step of 5 px per tick.
		int titleTargetX = w / 2 + Fonts.titleFont.stringWidth("Ear Training by Bluefield Studio") / 2;

		int xTextOffset;

		if ((xTextOffset = titleTargetX / 40) == 0)
			xTextOffset = 1;

		// Slide the subtitle in horizontally until it reaches its target position
		while (true)
		{

			try
			{
				sleep(10L);
			}
			catch (InterruptedException interruptedexception10)
			{
				interruptedexception10.printStackTrace();
			}

			if (EarTrainingCanvas.titleXOf(canvas) < titleTargetX)
			{

				EarTrainingCanvas.addTitleX(canvas, xTextOffset);

				canvas.repaint();
				canvas.serviceRepaints();

			}
			else
			{
				break;
			}
		}

		// Snaps to the exact target, because the last step can overshoot it.
		EarTrainingCanvas.setTitleXOf(canvas, titleTargetX);

		canvas.repaint();
		canvas.serviceRepaints();

		try
		{
			sleep(delayMillis / 2);
		}
		catch (InterruptedException interruptedexception11)
		{
			interruptedexception11.printStackTrace();
		}

		// Moves the title off screen and back to x 0 so that it is hidden after the hold.
		EarTrainingCanvas.resetTitleY(canvas, -200);

		EarTrainingCanvas.setTitleXOf(canvas, 0);

		canvas.repaint();
		canvas.serviceRepaints();

		try
		{
			sleep(500L);
		}
		catch (InterruptedException interruptedexception12)
		{
			interruptedexception12.printStackTrace();
		}

		canvas.repaint();
		canvas.serviceRepaints();

		// Must happen before MainMenuThread starts, because that thread loops only while
		// gameRunningOf is true.
		EarTrainingCanvas.setScreenStateOf(canvas, (byte) -1);

		EarTrainingCanvas.markGameRunning(canvas, true);

		canvas.repaint();
		canvas.serviceRepaints();

		// The ticker thread is only needed when the text does not fit on the screen
		if (Fonts.menuFont
				.stringWidth(" ETREA BOX, ear training game using  R E A  method.  Version: 1.0.6.  Bluefield Studio.") > canvas
				.getWidth())
		{

			MainMenuThread mainmenuthread;

			(mainmenuthread = new MainMenuThread(canvas)).start();

		}

	}

}
