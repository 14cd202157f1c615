/*
 * Tests pausing during play: SELECT gives state 3 with the piece frozen, FIRE resumes in state 2,
 * and the other pause entries restart the lesson or go to the main menu and back. Each test first
 * answers right, so the score of 10 shows what each path keeps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import etrea.EtreaMidlet;

public class PauseTest
{

	@Test
	public void theSoftKeyPausesAndResumeGoesOn()
	{

		EtreaMidlet midlet = Emulator.startGame();
		Emulator.answer(midlet, true);

		Emulator.press(Emulator.SELECT);
		assertEquals(3, midlet.getGameState());
		Piece paused = midlet.getActivePiece();
		Emulator.sleep(1000);
		assertSame("nothing falls while paused", paused, midlet.getActivePiece());

		Emulator.press(Emulator.FIRE);
		assertEquals(2, midlet.getGameState());
		assertEquals(10, midlet.getCurrentScore());
		Emulator.waitFor("the drop", () -> midlet.getActivePiece() != paused);

	}

	@Test
	public void restartKeepsTheOldScoreAndStartsTheLessonAfresh()
	{

		EtreaMidlet midlet = Emulator.startGame();
		Emulator.answer(midlet, true);

		// The second pause entry stores the 10 as the first lesson's high score, then zeroes the
		// current score.
		Emulator.press(Emulator.SELECT, Emulator.DOWN, Emulator.FIRE);
		assertEquals(10, midlet.getHiScores()[0]);
		assertEquals(0, midlet.getCurrentScore());
		Emulator.waitFor("the new-game screen", () -> EarTrainingCanvas.startNewGameFlagOf(Emulator.canvas()));

	}

	@Test
	public void mainMenuThenResumeReturnsToTheSameGame()
	{

		EtreaMidlet midlet = Emulator.startGame();
		Emulator.answer(midlet, true);

		// Up from the first pause entry wraps to the last, Main menu
		Emulator.press(Emulator.SELECT, Emulator.UP, Emulator.FIRE);
		Emulator.waitFor("the main menu", () -> EarTrainingCanvas.gameRunningOf(Emulator.canvas()));
		SelectList<MenuItem> menu = EarTrainingCanvas.uiRendererOf(Emulator.canvas()).mainMenu;
		assertEquals("Resume", menu.getSelectedItem().getName());
		assertEquals(3, midlet.getGameState());

		// FIRE on Resume shows the continue screen, and FIRE there returns to state 2 with the
		// same score and lesson.
		Emulator.press(Emulator.FIRE);
		Emulator.waitFor("the continue screen", () -> EarTrainingCanvas.resumeModeOf(Emulator.canvas()));
		Emulator.press(Emulator.FIRE);
		assertEquals(2, midlet.getGameState());
		assertEquals(10, midlet.getCurrentScore());
		assertEquals("C major", midlet.getCurrentModel().getName());

	}

	@Test
	public void hidingTheCanvasPausesTheGame()
	{

		EtreaMidlet midlet = Emulator.startGame();
		EarTrainingCanvas canvas = Emulator.canvas();
		// Showing another Displayable hides the canvas; the game reaches state 3 by itself, and
		// FIRE after showing the canvas again resumes.
		Display.getDisplay(midlet).setCurrent(new Form("Call"));
		Emulator.waitFor("the pause", () -> midlet.getGameState() == 3);

		Display.getDisplay(midlet).setCurrent(canvas);
		Emulator.press(Emulator.FIRE);
		assertEquals(2, midlet.getGameState());

	}

}
