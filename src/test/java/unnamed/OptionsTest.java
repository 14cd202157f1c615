/*
 * Checks the options screen: the vibration and sound entries change the MIDlet and their labels,
 * keys bound there survive a restart, and KeyMapper turns some key codes into its own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import etrea.EtreaMidlet;
import etrea.KeyMapper;

public class OptionsTest
{

	@Test
	public void vibrationTogglesAndTheSoundLevelCycles()
	{

		EtreaMidlet midlet = Emulator.startToMainMenu();
		Emulator.press(Emulator.DOWN, Emulator.FIRE);
		assertTrue(EarTrainingCanvas.optionsMenuOf(Emulator.canvas()));
		SelectList<TextItem> options = EarTrainingCanvas.uiRendererOf(Emulator.canvas()).optionsList;
		assertEquals("Vibration: on", options.getItem(0).getText());
		assertEquals("Sound: 100%", options.getItem(1).getText());

		Emulator.press(Emulator.FIRE);
		assertFalse(midlet.isUsingVibra());
		assertEquals("Vibration: off", options.getItem(0).getText());

		// Two presses on the sound entry take the level from 100 to 50.
		Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.FIRE);
		assertEquals(50, midlet.getToneLevel());
		assertEquals("Sound: 50%", options.getItem(1).getText());

		Emulator.press(Emulator.BACK);
		assertFalse(EarTrainingCanvas.optionsMenuOf(Emulator.canvas()));

	}

	@Test
	public void boundKeysAreSavedLoadedAtStartAndWorkInTheMenus() throws Exception
	{

		Emulator.startToMainMenu();
		// The third options entry takes two keys, '1' and then '3'; after the restart '1' acts as
		// select and '3' as back.
		Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		Emulator.press('1', '3', Emulator.FIRE);

		// Forget the bindings in memory: the restart must read them back from the record store
		for (String name : new String[] { "leftKeyCode", "rightKeyCode", "keyBindingsLoaded" })
		{
			// The fields are static, so the target is null; setAccessible lets the test write them
			// whatever their access, and the flag gets false while both codes get 0.
			Field field = EarTrainingCanvas.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("keyBindingsLoaded") ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0));
		}

		Emulator.startToMainMenu();
		Emulator.press('1');
		assertTrue("1 selects New game", EarTrainingCanvas.difficultyMenuOf(Emulator.canvas()));
		Emulator.press('3');
		assertFalse("3 goes back", EarTrainingCanvas.difficultyMenuOf(Emulator.canvas()));

	}

	@Test
	public void theSoftAndClearKeysMapToTheCommonCodes()
	{

		KeyMapper mapper = KeyMapper.getInstance();
		// Emulator's SELECT (-6) and BACK (-7) codes map to -201 and -202; a digit code such as 53
		// passes through unchanged.
		assertEquals(-201, mapper.mapKey(-6));
		assertEquals(-202, mapper.mapKey(-7));
		assertEquals(-205, mapper.mapKey(-8));
		assertEquals(53, mapper.mapKey(53));

	}

}
