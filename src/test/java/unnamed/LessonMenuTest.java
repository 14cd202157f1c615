/*
 * Walks the new-game menus to the relative lessons: only C major starts from the list, BACK
 * restores the lesson type and group, SELECT plays a tone and the difficulty sets the attempts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import etrea.EtreaMidlet;
import etrea.RelativeLessons;

public class LessonMenuTest
{

	@Test
	public void newGameLeadsToTheRelativeLessonsAndStartsOnlyCMajor()
	{

		Emulator.openRelativeLessons();
		SelectList<TextItem> lessons = EarTrainingCanvas.uiRendererOf(Emulator.canvas()).lessonList;
		assertEquals("C major", lessons.getSelectedItem().getText());

		Emulator.press(Emulator.DOWN, Emulator.FIRE);
		assertEquals("A minor", lessons.getSelectedItem().getText());
		assertTrue("FIRE on another lesson does nothing", EarTrainingCanvas.relativeLessonsMenuOf(Emulator.canvas()));

		Emulator.press(Emulator.BACK);
		assertTrue(EarTrainingCanvas.relativeModeMenuOf(Emulator.canvas()));

		// From the mode menu FIRE reopens the list and the next FIRE starts a lesson, whose model
		// is C major, not the A minor picked before going back.
		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		assertFalse(EarTrainingCanvas.relativeLessonsMenuOf(Emulator.canvas()));
		assertFalse(EarTrainingCanvas.gameRunningOf(Emulator.canvas()));
		assertEquals("C major", EarTrainingCanvas.midletOf(Emulator.canvas()).getCurrentModel().getName());

	}

	@Test
	public void backFromTheModeMenuKeepsTheRelativeTypeAndBackFromTheLessonsRestoresTheSavedGroup()
	{

		// As an earlier game of the other type, and of another group, left them
		EtreaMidlet midlet = Emulator.startToMainMenu();
		// Sets a type and group unlike those the relative path chooses, so the checks below show
		// what each step changes or restores.
		midlet.setREA_TYPE((byte) 1);
		RelativeLessons.setGroup((byte) 1);

		// Four FIREs reach the mode menu; BACK returns one level, and two FIREs go through the
		// mode menu to the lessons, leaving the type at 0.
		Emulator.press(Emulator.FIRE, Emulator.FIRE, Emulator.FIRE, Emulator.FIRE, Emulator.BACK, Emulator.FIRE, Emulator.FIRE);
		assertTrue(EarTrainingCanvas.relativeLessonsMenuOf(Emulator.canvas()));
		assertEquals(0, EtreaMidlet.getREA_TYPE());

		Emulator.press(Emulator.BACK);
		assertEquals(1, RelativeLessons.getGroup());

	}

	@Test
	public void theSelectKeyPlaysTheLessonsFirstRootTone()
	{

		Emulator.openRelativeLessons();
		Emulator.press(Emulator.DOWN, Emulator.SELECT);
		assertEquals("a2", Emulator.RecordingMidlet.lastTone.getName());

	}

	@Test
	public void theDifficultyChoiceSetsTheAttempts()
	{

		EtreaMidlet midlet = Emulator.startToMainMenu();
		Emulator.press(Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertEquals(1, midlet.GetMaxAttempts());

	}

}
