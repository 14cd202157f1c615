package unnamed;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import etrea.EtreaMidlet;
import etrea.Lesson;
import etrea.Tone;

/**
 * Runs the MIDlet in MicroEmulator's headless mode, as the emulator loads it, and sends it keys
 * through the emulator's display. A second start in the same JVM restarts the MIDlet on the same
 * record store.
 */
public final class Emulator
{

	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SELECT = -6, BACK = -7;

	/** The MIDlet that the emulator runs in the tests: it keeps the last tone it was asked to play */
	public static final class RecordingMidlet extends EtreaMidlet
	{

		public static volatile Tone lastTone;

		public void playTone(Tone tone)
		{
			lastTone = tone;
			super.playTone(tone);
		}

	}

	private static boolean started = false;

	/** Starts or restarts the MIDlet and waits for its intro */
	public static EtreaMidlet start(Class<?> midletClass)
	{

		if (!started)
		{
			Headless.main(new String[] { "--appclassloader", "system", midletClass.getName() });
			started = true;
		}
		else
		{
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}

		waitFor("the MIDlet shows its canvas", () -> MIDletBridge.getCurrentMIDlet() instanceof EtreaMidlet
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof EarTrainingCanvas);

		return (EtreaMidlet) MIDletBridge.getCurrentMIDlet();

	}

	/** Starts the test MIDlet, answers the intro and waits for the main menu */
	public static EtreaMidlet startToMainMenu()
	{

		EtreaMidlet midlet = start(RecordingMidlet.class);
		press(FIRE);
		waitFor("the main menu", () -> EarTrainingCanvas.gameRunningOf(canvas()));

		return midlet;

	}

	/** New game, difficulty, type, relative type and mode: each first entry, to the lesson list */
	public static void openRelativeLessons()
	{

		startToMainMenu();
		press(FIRE, FIRE, FIRE, FIRE, FIRE);
		Assert.assertTrue(EarTrainingCanvas.relativeLessonsMenuOf(canvas()));

	}

	/** Starts "C major" from the lesson list and answers the new-game screen: the game is playing */
	public static EtreaMidlet startGame()
	{

		openRelativeLessons();
		press(FIRE);
		waitFor("the new-game screen", () -> EarTrainingCanvas.startNewGameFlagOf(canvas()));
		press(FIRE);

		EtreaMidlet midlet = EarTrainingCanvas.midletOf(canvas());
		Assert.assertEquals(2, midlet.getGameState());

		return midlet;

	}

	/** Moves the strip's cursor to the note that plays, or to the one after it, and names it */
	public static void answer(EtreaMidlet midlet, boolean right)
	{

		Lesson lesson = midlet.getCurrentModel();
		int note = 0;

		while (!midlet.getNoteToGuessFullName().startsWith(lesson.getSequence(note).getName() + " ("))
		{
			note++;
		}

		if (!right)
		{
			note = (note + 1) % lesson.getSequenceCount();
		}

		while (midlet.getCursor() != note)
		{
			press(RIGHT);
		}

		press(FIRE);

	}

	/** Lands a piece of the type where it is put */
	public static void land(Board board, int type, int x, int y)
	{

		Assert.assertTrue(board.spawn(new Piece(type, x, y, 0)));
		board.land();

	}

	/** Fills the rows where pieces enter and lands the falling piece: the next cannot enter */
	public static void fillTheTopAndLand(EtreaMidlet midlet)
	{

		Board board = midlet.getBoard();

		synchronized (board)
		{
			board.clear();

			land(board, 1, 3, -1);
			land(board, 1, 3, 0);

			Assert.assertTrue(board.spawn(new Piece(2, 0, 18, 0)));
		}

		press(DOWN);
		Assert.assertTrue(midlet.IsGameOver());

	}

	public static EarTrainingCanvas canvas()
	{
		return (EarTrainingCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** Presses and releases each key, waiting until a menu slide that a key starts has ended */
	public static void press(int... keyCodes)
	{

		for (int keyCode : keyCodes)
		{
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
			sleep(150);
			waitFor("the slide to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof EtreaMidlet)
					|| !EarTrainingCanvas.animationActiveOf(canvas()));
		}

	}

	public static void waitFor(String what, BooleanSupplier condition)
	{

		for (int i = 0; i < 300; i++)
		{
			if (condition.getAsBoolean())
			{
				return;
			}

			sleep(50);
		}

		Assert.fail("Timed out waiting for " + what);

	}

	public static void sleep(long millis)
	{

		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException ex)
		{
			throw new RuntimeException(ex);
		}

	}

}
