/*
 * Checks that a finished game's score is stored under its lesson and that a reset score stays
 * reset across restarts, which Emulator runs on the same record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import etrea.EtreaMidlet;

public class HighScoreTest
{

	@Test
	public void aFinishedGamesScoreIsListedUnderItsLesson()
	{

		EtreaMidlet midlet = Emulator.startGame();
		Emulator.answer(midlet, true);
		Emulator.fillTheTopAndLand(midlet);

		// After the game-over animation, select returns to the main menu
		Emulator.sleep(2000);
		Emulator.press(Emulator.SELECT);
		Emulator.waitFor("the main menu", () -> EarTrainingCanvas.gameRunningOf(Emulator.canvas()));

		// Two DOWNs and FIRE open the score list, selected on C major, the lesson just played.
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue(EarTrainingCanvas.scoresMenuOf(Emulator.canvas()));
		SelectList<TextItem> scores = EarTrainingCanvas.uiRendererOf(Emulator.canvas()).scoreList;
		assertEquals("C major", scores.getSelectedItem().getText());
		assertEquals(10, midlet.getHiScores()[scores.getSelectedIndex()]);

	}

	@Test
	public void aResetScoreStaysZeroAfterARestart()
	{

		EtreaMidlet midlet = Emulator.startToMainMenu();
		midlet.getHiScores()[1] = 25;

		// The restart reads 25 back, so the value survives a restart before the reset is tried.
		midlet = Emulator.startToMainMenu();
		assertEquals(25, midlet.getHiScores()[1]);

		// High scores, the second lesson, its detail, and select there resets it
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE, Emulator.SELECT);
		assertEquals(0, midlet.getHiScores()[1]);
		// Leaves the detail and the list before the next restart.
		Emulator.press(Emulator.BACK, Emulator.BACK);

		midlet = Emulator.startToMainMenu();
		assertEquals(0, midlet.getHiScores()[1]);

	}

}
