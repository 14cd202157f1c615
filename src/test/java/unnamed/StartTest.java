/*
 * Starts the plain EtreaMidlet rather than the recording one and checks that FIRE on the intro
 * leads to a six-entry main menu from New game to Exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import etrea.EtreaMidlet;

public class StartTest
{

	@Test
	public void theIntroLeadsToTheMainMenu()
	{

		Emulator.start(EtreaMidlet.class);
		Emulator.press(Emulator.FIRE);
		Emulator.waitFor("the main menu", () -> EarTrainingCanvas.gameRunningOf(Emulator.canvas()));

		SelectList<MenuItem> menu = EarTrainingCanvas.uiRendererOf(Emulator.canvas()).mainMenu;
		assertEquals(6, menu.getItemCount());
		assertEquals("New game", menu.getItem(0).getName());
		assertEquals("Exit", menu.getItem(5).getName());

	}

}
