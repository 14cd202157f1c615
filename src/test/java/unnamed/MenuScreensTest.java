/*
 * Covers the help, sound-check and exit screens reached from the main menu, and that exiting keeps
 * the high scores for the next start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import etrea.EtreaMidlet;

public class MenuScreensTest
{

	@Test
	public void helpScrollsItsText()
	{

		Emulator.startToMainMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue(EarTrainingCanvas.hintMenuOf(Emulator.canvas()));
		HelpText help = EarTrainingCanvas.uiRendererOf(Emulator.canvas()).helpText;

		// Two steps down and one up leave a scroll of 1; BACK sets it to 0.
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.UP);
		assertEquals(1, help.getScroll());

		Emulator.press(Emulator.BACK);
		assertFalse(EarTrainingCanvas.hintMenuOf(Emulator.canvas()));
		assertEquals(0, help.getScroll());

	}

	@Test
	public void theSoundCheckPlaysE2()
	{

		Emulator.startToMainMenu();
		// UP wraps from the first of the six entries to the sixth, Exit, and again to the fifth,
		// the sound check.
		Emulator.press(Emulator.UP, Emulator.UP, Emulator.FIRE);
		assertTrue(EarTrainingCanvas.soundCheckMenuOf(Emulator.canvas()));

		Emulator.press(Emulator.FIRE);
		assertEquals("e2", Emulator.RecordingMidlet.lastTone.getName());
		assertEquals("/grade/samo_note/32_e2.mid", Emulator.RecordingMidlet.lastTone.getResource());

	}

	@Test
	public void exitSavesAndEndsTheMidlet()
	{

		EtreaMidlet midlet = Emulator.startToMainMenu();
		midlet.getHiScores()[2] = 40;

		// Exit opens its menu; the second entry there returns to the main menu with Exit still
		// selected, so the two FIREs below open it again and take its first entry.
		Emulator.press(Emulator.UP, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
		assertTrue("no returns to the menu", EarTrainingCanvas.gameRunningOf(Emulator.canvas()));
		assertFalse(EarTrainingCanvas.exitMenuOf(Emulator.canvas()));

		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		Emulator.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertTrue(EtreaMidlet.IsGameClosing());

		assertNotSame(midlet, Emulator.startToMainMenu());
		assertEquals(40, ((EtreaMidlet) MIDletBridge.getCurrentMIDlet()).getHiScores()[2]);

	}

}
