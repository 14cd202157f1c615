package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import etrea.EtreaMidlet;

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
		assertTrue("FIRE on another lesson does nothing", EarTrainingCanvas.rhythmMenuOf(Emulator.canvas()));

		Emulator.press(Emulator.BACK);
		assertTrue(EarTrainingCanvas.scaleMenuOf(Emulator.canvas()));

		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		assertFalse(EarTrainingCanvas.rhythmMenuOf(Emulator.canvas()));
		assertFalse(EarTrainingCanvas.gameRunningOf(Emulator.canvas()));
		assertEquals("C major", EarTrainingCanvas.midletOf(Emulator.canvas()).getCurrentModel().getName());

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
