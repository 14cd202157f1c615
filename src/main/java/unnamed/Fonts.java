package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import etrea.EtreaMidlet;
import etrea.ExerciseNames;
import etrea.Lesson;
import etrea.Notation;
import etrea.RelativeLessons;

/**
 * The fonts, images and lists of the menus, and the drawing of the menu, text and overlay screens.
 */
public final class Fonts
{
	static final int BACKGROUND = 0x32466e;
	static final int DARK = 0x101828;
	static final int TEXT = 0xffffff;
	static final int HIGHLIGHT = 0x46a0e6;
	static final int HEADER = 0xdce6fa;

	private static final String HELP = "Blocks fall one at a time. Each new block enters hidden in grey"
			+ " while a note plays. Name the note on the strip under the board: LEFT and RIGHT move"
			+ " the cursor, FIRE names the note and UP plays it again. A right answer shows the block"
			+ " in its colour and scores points. A wrong answer costs points and an attempt. Once the"
			+ " note is named, or the attempts are used up, LEFT and RIGHT move the block, UP turns it,"
			+ " DOWN moves it down and FIRE drops it. Full rows are cleared. Every 10 rows the level"
			+ " rises. A soft key pauses the game.";

	public static Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	// SplashThread measures the ticker text with menuFont, so the ticker must use the same font
	public static Font tickerFont = menuFont;
	public static Font levelFont = titleFont;

	public Image backgroundImage, soundImage, playImage, selectImage, backImage, attemptsImage, logoImage;

	public SelectList<MenuItem> mainMenu = new SelectList<MenuItem>();
	public SelectList<MenuItem> pauseMenu = new SelectList<MenuItem>();
	public SelectList<TextItem> optionsList = new SelectList<TextItem>();
	public SelectList<TextItem> scoreList = new SelectList<TextItem>();
	public SelectList<TextItem> lessonList = new SelectList<TextItem>();
	public HelpText helpText = new HelpText();

	private final EarTrainingCanvas canvas;

	public Fonts(EarTrainingCanvas canvas)
	{
		this.canvas = canvas;
		EtreaMidlet midlet = EarTrainingCanvas.midletOf(canvas);
		String[] main = { "New game", "Options", "High scores", "Help", "Sound check", "Exit" };
		String[] pause = { "Resume", "Restart", "Options", "Help", "Main menu" };
		for (int i = 0; i < main.length; i++)
			mainMenu.addItem(new MenuItem(main[i]));
		for (int i = 0; i < pause.length; i++)
			pauseMenu.addItem(new MenuItem(pause[i]));
		fill(optionsList, new String[] { midlet.isUsingVibra() ? "Vibration: on" : "Vibration: off",
				"Sound: " + midlet.getToneLevel() + "%", "Soft keys", "Back" });
	}

	/** Adds an entry for each name to the end of the list */
	private static void fill(SelectList<TextItem> list, String[] names)
	{
		for (int i = 0; i < names.length; i++)
			list.addItem(new TextItem(names[i]));
	}

	/** The standard names, or the alternative ones when the notation style is not 0 */
	private static String[] byStyle(String[] names, String[] altNames)
	{
		return Notation.getStyle() == 0 ? names : altNames;
	}

	/** Replaces the lesson list with the names */
	private void loadLessons(String[] names)
	{
		lessonList.removeAll();
		fill(lessonList, names);
	}

	/** Fills the score list in the order of the high-score array */
	public void loadScores()
	{
		scoreList.removeAll();
		fill(scoreList, byStyle(Notation.relativeLessonNames, Notation.relativeLessonNamesAlt));
		fill(scoreList, byStyle(Notation.optionNames, Notation.optionNamesAlt));
		fill(scoreList, ExerciseNames.sequenceNames);
		fill(scoreList, ExerciseNames.intervalNames);
		fill(scoreList, ExerciseNames.chordNames);
	}

	/** Empties the score list and saves the scores, one of which may have been reset */
	public void releaseScores()
	{
		scoreList.removeAll();
		EarTrainingCanvas.midletOf(canvas).saveHiScores();
	}

	public void loadRelativeLessons()
	{
		loadLessons(RelativeLessons.getMode() == 0 ? byStyle(Notation.relativeLessonNames, Notation.relativeLessonNamesAlt)
				: byStyle(Notation.optionNames, Notation.optionNamesAlt));
	}

	public void loadFirstAbsoluteGroup()
	{
		loadLessons(ExerciseNames.sequenceNames);
	}

	public void loadSecondAbsoluteGroup()
	{
		loadLessons(ExerciseNames.intervalNames);
	}

	public void loadThirdAbsoluteGroup()
	{
		loadLessons(ExerciseNames.chordNames);
	}

	/** The entries of a list, for drawEntries */
	static Object[] itemsOf(SelectList<?> list)
	{
		Object[] items = new Object[list.getItemCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = list.getItem(i);
		return items;
	}

	/** Splits text at spaces into lines no wider than width in font */
	private static Vector<String> wrap(String text, Font font, int width)
	{
		Vector<String> lines = new Vector<String>();
		String line = "";
		int start = 0;
		while (start < text.length())
		{
			int end = text.indexOf(' ', start);
			if (end < 0)
				end = text.length();
			String word = text.substring(start, end);
			if (line.length() > 0 && font.stringWidth(line + " " + word) > width)
			{
				lines.addElement(line);
				line = "";
			}
			line = line.length() == 0 ? word : line + " " + word;
			start = end + 1;
		}
		if (line.length() > 0)
			lines.addElement(line);
		return lines;
	}

	/** Draws text centred on x with its top at y; returns the y below it */
	private static int drawCentred(Graphics g, Font font, int color, String text, int x, int y)
	{
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
		return y + font.getHeight();
	}

	/** Fills the screen with the background colour and the background image if there is one */
	private void clear(Graphics g, int w, int h)
	{
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, w, h);
		if (backgroundImage != null)
			g.drawImage(backgroundImage, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Draws entries one a line from y, centred (or from the left, slid by slide, when too wide),
	 * the selected one on a highlight bar widened by fade; only the lines above bottom are drawn,
	 * scrolled so that the selection shows. A MenuItem with a colour is drawn in it.
	 */
	private static void drawEntries(Graphics g, int w, int y, int bottom, Object[] entries, int selection, int fade, int slide)
	{
		int line = menuFont.getHeight() + 2;
		int first = Math.max(0, selection - Math.max(1, (bottom - y) / line) + 1);
		g.setFont(menuFont);
		for (int i = first; i < entries.length && y + line <= bottom; i++, y += line)
		{
			MenuItem item = entries[i] instanceof MenuItem ? (MenuItem) entries[i] : null;
			String text = item != null ? item.getName() : String.valueOf(entries[i]);
			int width = menuFont.stringWidth(text);
			int x = width > w - 2 ? 1 - (i == selection ? slide : 0) : (w - width) / 2;
			if (i == selection)
			{
				g.setColor(HIGHLIGHT);
				g.fillRect(x - 4 - fade, y, width + 8 + 2 * fade, line - 1);
			}
			if (item != null && item.getColor() != null)
				g.setColor(item.getColor().getRed(), item.getColor().getGreen(), item.getColor().getBlue());
			else
				g.setColor(TEXT);
			g.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** Draws a soft-key image and label at x on the bottom line y, leftwards for a RIGHT anchor */
	private static void drawKey(Graphics g, Image image, String label, int x, int y, int anchor)
	{
		if (image != null)
		{
			g.drawImage(image, x, y, Graphics.BOTTOM | anchor);
			x += anchor == Graphics.LEFT ? image.getWidth() + 2 : -image.getWidth() - 2;
		}
		if (label != null)
			g.drawString(label, x, y, Graphics.BOTTOM | anchor);
	}

	/** Draws the select image and label bottom-left and, when back, the back image and label bottom-right */
	private void drawSoftKeys(Graphics g, int w, int h, String left, String right, boolean back)
	{
		g.setFont(menuFont);
		g.setColor(HEADER);
		drawKey(g, selectImage, left, 2, h - 2, Graphics.LEFT);
		if (back)
			drawKey(g, backImage, right, w - 2, h - 2, Graphics.RIGHT);
	}

	/** Clears the screen and draws the title at the top; returns the y below it */
	private int drawHeader(Graphics g, int w, int h, String title)
	{
		clear(g, w, h);
		return drawCentred(g, titleFont, HEADER, title, w / 2, 4) + 6;
	}

	/**
	 * Draws a menu screen of size w, h: the title, the entries with the selection (see
	 * drawEntries) and the soft-key images, back only when back is set.
	 */
	void drawMenu(Graphics g, int w, int h, String title, Object[] entries, int selection, int fade, int slide, boolean back)
	{
		int y = drawHeader(g, w, h, title);
		drawEntries(g, w, y, h - menuFont.getHeight() - 4, entries, selection, fade, slide);
		drawSoftKeys(g, w, h, null, null, back);
	}

	/** Draws a header and the text word-wrapped below it, from the help text's scroll line */
	void drawText(Graphics g, String header, String text)
	{
		int w = EarTrainingCanvas.screenWidth;
		int h = EarTrainingCanvas.screenHeight;
		int y = drawHeader(g, w, h, header);
		int line = menuFont.getHeight();
		int fit = (h - menuFont.getHeight() - 4 - y) / line;
		Vector<String> lines = wrap(text, menuFont, w - 8);
		helpText.setMaxScroll(Math.max(0, lines.size() - fit));
		g.setFont(menuFont);
		g.setColor(TEXT);
		for (int i = helpText.getScroll(); i < lines.size() && i < helpText.getScroll() + fit; i++, y += line)
			g.drawString(lines.elementAt(i), 4, y, Graphics.TOP | Graphics.LEFT);
		drawSoftKeys(g, w, h, null, null, true);
	}

	/**
	 * Draws a box height tall with its top at top, over the board: the title, each non-null line
	 * word-wrapped, and the entries (if any) with the selection.
	 */
	private void drawBox(Graphics g, int x, int top, int height, String title, String[] lines, Object[] entries, int selection)
	{
		int w = EarTrainingCanvas.screenWidth;
		g.setColor(DARK);
		g.fillRect(x + 6, top, w - 12, height);
		g.setColor(HIGHLIGHT);
		g.drawRect(x + 6, top, w - 13, height - 1);
		int y = drawCentred(g, titleFont, HEADER, title, x + w / 2, top + 4) + 4;
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i] != null)
			{
				Vector<String> wrapped = wrap(lines[i], menuFont, w - 20);
				for (int j = 0; j < wrapped.size(); j++)
					y = drawCentred(g, menuFont, TEXT, wrapped.elementAt(j), x + w / 2, y);
			}
		}
		if (entries != null)
			drawEntries(g, w, y + 4, top + height - 4, entries, selection, 0, 0);
	}

	/** Draws text on a small framed box at x, y (anchor LEFT, HCENTER or RIGHT), after the image if any */
	private static void drawLabel(Graphics g, Image image, String text, int x, int y, int anchor)
	{
		int imageWidth = image == null ? 0 : image.getWidth() + 2;
		int width = menuFont.stringWidth(text) + imageWidth + 8;
		int height = menuFont.getHeight() + 4;
		int left = anchor == Graphics.LEFT ? x : anchor == Graphics.RIGHT ? x - width : x - width / 2;
		g.setColor(DARK);
		g.fillRect(left, y, width, height);
		g.setColor(HIGHLIGHT);
		g.drawRect(left, y, width - 1, height - 1);
		if (image != null)
			g.drawImage(image, left + 4, y + height / 2, Graphics.VCENTER | Graphics.LEFT);
		g.setFont(menuFont);
		g.setColor(TEXT);
		g.drawString(text, left + 4 + imageWidth, y + 2, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws the closing cover: a dark screen with "ETREA BOX" centred */
	public static void drawCover(Graphics g)
	{
		g.setColor(DARK);
		g.fillRect(0, 0, EarTrainingCanvas.screenWidth, EarTrainingCanvas.screenHeight);
		drawCentred(g, titleFont, HEADER, "ETREA BOX", EarTrainingCanvas.screenWidth / 2,
				EarTrainingCanvas.screenHeight / 2 - titleFont.getHeight());
	}

	/**
	 * Draws one frame of the menu-to-menu slide: bands stepY tall in color, each stepX shorter than
	 * the one before, sweeping from the top left (direction 1) or the bottom right (-1).
	 */
	public static void drawSlide(Graphics g, int step, int stepX, int stepY, Color color, byte direction)
	{
		int w = EarTrainingCanvas.screenWidth;
		int h = EarTrainingCanvas.screenHeight;
		g.setColor(color.getRed(), color.getGreen(), color.getBlue());
		for (int y = 0, width = step; y < h && width > 0; y += stepY, width -= stepX)
		{
			if (direction == 1)
				g.fillRect(0, y, width, stepY);
			else
				g.fillRect(w - width, h - y - stepY, width, stepY);
		}
	}

	/** Draws the splash shown while the images load: the cover and "Loading..." below the name */
	public void drawSplash(Graphics g)
	{
		drawCover(g);
		drawCentred(g, menuFont, TEXT, "Loading...", EarTrainingCanvas.screenWidth / 2, EarTrainingCanvas.screenHeight / 2 + 4);
	}

	/**
	 * Draws the title at top y and the subtitle, right edge at x, one line below it. x is measured
	 * with the title font, so the subtitle is moved back by half the difference to end centred.
	 */
	public void drawTitle(Graphics g, int y, int x, String subtitle, boolean titleShown)
	{
		clear(g, EarTrainingCanvas.screenWidth, EarTrainingCanvas.screenHeight);
		int subtitleY = drawCentred(g, titleFont, HEADER, "ETREA BOX", EarTrainingCanvas.screenWidth / 2, y);
		g.setFont(menuFont);
		g.setColor(TEXT);
		g.drawString(subtitle, x - (titleFont.stringWidth(subtitle) - menuFont.stringWidth(subtitle)) / 2,
				subtitleY, Graphics.TOP | Graphics.RIGHT);
	}

	/** Draws the options list */
	public void drawOptions(Graphics g)
	{
		drawMenu(g, EarTrainingCanvas.screenWidth, EarTrainingCanvas.screenHeight, "Options", itemsOf(optionsList),
				optionsList.getSelectedIndex(), 0, 0, true);
	}

	/** Draws a step of the soft-key setup: the select key, the back key, then the confirmation */
	public void drawKeyBinding(Graphics g, byte step, byte selection)
	{
		if (step == 3)
		{
			drawMenu(g, EarTrainingCanvas.screenWidth, EarTrainingCanvas.screenHeight, "Use these keys?",
					new String[] { "Yes", "No" }, selection, 0, 0, false);
		}
		else
		{
			drawText(g, "Soft keys", step == 1 ? "Press the key for select" : "Press the key for back");
		}
	}

	/** Draws the how-to-play text */
	public void drawHelp(Graphics g)
	{
		drawText(g, "Help", HELP);
	}

	/** Draws the loading screen: the logo, "Loading" and a bar filled to progress percent */
	public void drawLoading(Graphics g, byte progress)
	{
		int w = EarTrainingCanvas.screenWidth;
		int h = EarTrainingCanvas.screenHeight;
		clear(g, w, h);
		if (logoImage != null)
			g.drawImage(logoImage, w / 2, h / 2 - 4, Graphics.BOTTOM | Graphics.HCENTER);
		int y = drawCentred(g, menuFont, TEXT, "Loading", w / 2, h / 2) + 4;
		g.setColor(HEADER);
		g.drawRect(w / 4, y, w / 2, 8);
		g.setColor(HIGHLIGHT);
		g.fillRect(w / 4 + 2, y + 2, (w / 2 - 3) * progress / 100, 5);
	}

	/** Draws the new-game box sliding down to hintY: the lesson, its description and the start hint */
	public void drawNewGame(Graphics g, byte noteDisplay, int hintX, int hintY, boolean showNoteNames)
	{
		Lesson lesson = EarTrainingCanvas.midletOf(canvas).getCurrentModel();
		int height = EarTrainingCanvas.menuBottomYOf(canvas);
		drawBox(g, hintX, hintY - height, height, lesson.getName(), new String[] {
				noteDisplay != 0 ? lesson.getDescription() : null, showNoteNames ? "Press FIRE to start" : null },
				null, -1);
	}

	/** Draws the continue box sliding down to questionNumber: the mode, the lesson and the hint */
	public void drawFormula(Graphics g, String modeName, String modelName, byte noteDisplay, int questionNumber,
			boolean showNoteNames)
	{
		int height = EarTrainingCanvas.menuBottomYOf(canvas);
		drawBox(g, 0, questionNumber - height, height, modeName, new String[] { modelName,
				noteDisplay != 0 ? "Paused game" : null, showNoteNames ? "Press FIRE to continue" : null }, null, -1);
	}

	/** Draws the level-up banner, bannerHeight tall, across the middle with the new level */
	public void drawLevelUp(Graphics g, int level, byte noteDisplay, int bannerHeight)
	{
		int w = EarTrainingCanvas.screenWidth;
		int middle = EarTrainingCanvas.screenHeight / 2;
		g.setColor(DARK);
		g.fillRect(0, middle - bannerHeight / 2, w, bannerHeight);
		if (noteDisplay != 0)
			drawCentred(g, levelFont, HEADER, "LEVEL " + (level + 1), w / 2, middle - levelFont.getHeight() / 2);
	}

	/** Draws the game-over screen, its text hintCount down, and the key hints when showAnswer */
	public void drawGameOver(Graphics g, int score, int highScore, String lesson, boolean showAnswer, int hintCount,
			boolean unused)
	{
		int w = EarTrainingCanvas.screenWidth;
		int h = EarTrainingCanvas.screenHeight;
		clear(g, w, h);
		int y = drawCentred(g, titleFont, HEADER, "GAME OVER", w / 2, hintCount) + 6;
		y = drawCentred(g, menuFont, TEXT, lesson, w / 2, y);
		y = drawCentred(g, menuFont, TEXT, "Score: " + score, w / 2, y);
		drawCentred(g, menuFont, TEXT, "High score: " + highScore, w / 2, y);
		if (showAnswer)
			drawSoftKeys(g, w, h, "Menu", "Retry", true);
	}

	/** Draws the attempts, current/max, at the left edge ending 13 pixels below y (the strip's top) */
	public void drawAttempts(Graphics g, int y, int current, int max)
	{
		drawLabel(g, attemptsImage, current + "/" + max, 0, y + 13 - menuFont.getHeight() - 4, Graphics.LEFT);
	}

	/** Draws the right answer near the top of the board */
	public void drawNoteName(Graphics g, String name, int offset)
	{
		drawLabel(g, null, name, EarTrainingCanvas.screenWidth / 2 + offset, 4, Graphics.HCENTER);
	}

	/** Draws the first note of the interval near the top right of the board, below the answer */
	public void drawFirstIntervalNote(Graphics g, String name)
	{
		drawLabel(g, null, "First: " + name, EarTrainingCanvas.screenWidth * 2 / 3, menuFont.getHeight() + 12,
				Graphics.RIGHT);
	}

	/** Draws the pause box, sliding down as lessonLevel counts up to paletteIndex, with the pause menu */
	public void drawPauseMenu(Graphics g, String description, byte paletteIndex, byte lessonLevel)
	{
		int height = EarTrainingCanvas.screenHeight - 6;
		drawBox(g, 0, height * lessonLevel / paletteIndex - height, height, "PAUSED", new String[] { description },
				itemsOf(pauseMenu), pauseMenu.getSelectedIndex());
	}
}
