package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the main menu and the menus and lists reached from it.
 */
public final class ScreenRenderer
{
	private final Fonts fonts;

	public ScreenRenderer(Fonts fonts)
	{
		this.fonts = fonts;
	}

	/** Draws a menu of fixed entries on the whole screen */
	private void drawMenu(Graphics g, String title, String[] entries, int selection, int fade)
	{
		fonts.drawMenu(g, EarTrainingCanvas.screenWidth, EarTrainingCanvas.screenHeight, title, entries, selection,
				fade, 0, true);
	}

	/** Draws a list on the whole screen; while scrolling, the selected entry slides left by offset */
	private void drawList(Graphics g, String title, SelectList<TextItem> list, boolean scrolling, int offset, int fade)
	{
		fonts.drawMenu(g, EarTrainingCanvas.screenWidth, EarTrainingCanvas.screenHeight, title, Fonts.itemsOf(list),
				list.getSelectedIndex(), fade, scrolling ? offset : 0, true);
	}

	/** Draws the main menu and, in the bar at the bottom, text starting at x = offset */
	private void drawMainMenu(Graphics g, String text, int offset)
	{
		int w = EarTrainingCanvas.screenWidth;
		int bar = EarTrainingCanvas.screenHeight - Fonts.tickerFont.getHeight() - 2;
		fonts.drawMenu(g, w, bar, "ETREA BOX", Fonts.itemsOf(fonts.mainMenu), fonts.mainMenu.getSelectedIndex(), 0, 0,
				false);
		g.setColor(Fonts.DARK);
		g.fillRect(0, bar, w, EarTrainingCanvas.screenHeight - bar);
		g.setColor(Fonts.HEADER);
		g.setFont(Fonts.tickerFont);
		g.drawString(text, offset, bar + 1, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws the first screen, which asks for full screen; drawn before the layout, so it measures the clip */
	public void drawIntro(Graphics g, byte selection)
	{
		fonts.drawMenu(g, g.getClipWidth(), g.getClipHeight(), "Full screen?", new String[] { "Yes", "No" }, selection,
				0, 0, false);
	}

	/** Draws the main menu with the scrolling ticker */
	public void drawTicker(Graphics g, String text, int offset)
	{
		drawMainMenu(g, text, offset);
	}

	/** Draws the main menu with the still info line */
	public void drawInfoLine(Graphics g, String text, int offset)
	{
		drawMainMenu(g, text, offset);
	}

	/** Draws the high-score list */
	public void drawScores(Graphics g, boolean scrolling, int offset)
	{
		drawList(g, "High scores", fonts.scoreList, scrolling, offset, 0);
	}

	/** Draws one lesson's high score and how to reset it */
	public void drawScoreDetail(Graphics g, String name, int score)
	{
		drawMenu(g, name, new String[] { "High score: " + score, "", "Select: reset" }, -1, 0);
	}

	/** Draws the sound check instructions */
	public void drawSoundCheck(Graphics g)
	{
		fonts.drawText(g, "Sound check", "Press FIRE to hear a test note (e2). If you hear nothing, check the"
				+ " sound level in Options. Press back to return.");
	}

	public void drawDifficultyMenu(Graphics g, byte selection)
	{
		drawMenu(g, "Difficulty", new String[] { "Easy", "Medium", "Hard" }, selection, 0);
	}

	public void drawTypeMenu(Graphics g, byte selection, byte fade)
	{
		drawMenu(g, "Game type", new String[] { "Relative", "Absolute" }, selection, fade);
	}

	public void drawRelativeTypeMenu(Graphics g, byte selection, byte fade)
	{
		drawMenu(g, "Relative", new String[] { "Keys", "Modes" }, selection, fade);
	}

	public void drawRelativeModeMenu(Graphics g, byte selection, byte fade)
	{
		drawMenu(g, "Keys", new String[] { "Single notes", "Melodies" }, selection, fade);
	}

	public void drawAbsoluteTypeMenu(Graphics g, byte selection, byte fade)
	{
		drawMenu(g, "Absolute", new String[] { "Notes", "Intervals", "Chords" }, selection, fade);
	}

	public void drawRelativeLessons(Graphics g, boolean scrolling, int offset, byte fade)
	{
		drawList(g, "Lessons", fonts.lessonList, scrolling, offset, fade);
	}

	public void drawFirstAbsoluteLessons(Graphics g, boolean scrolling, int offset)
	{
		drawList(g, "Notes", fonts.lessonList, scrolling, offset, 0);
	}

	public void drawSecondAbsoluteLessons(Graphics g, boolean scrolling, int offset)
	{
		drawList(g, "Intervals", fonts.lessonList, scrolling, offset, 0);
	}

	public void drawThirdAbsoluteLessons(Graphics g, boolean scrolling, int offset)
	{
		drawList(g, "Chords", fonts.lessonList, scrolling, offset, 0);
	}

	public void drawExitMenu(Graphics g, byte selection)
	{
		drawMenu(g, "Exit?", new String[] { "Yes", "No" }, selection, 0);
	}
}
