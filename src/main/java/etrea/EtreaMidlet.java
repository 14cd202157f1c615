package etrea;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import unnamed.Board;
import unnamed.EarTrainingCanvas;
import unnamed.Piece;

/**
 * The ETREA BOX MIDlet: falling pieces on a board, each entering hidden while a tone of the chosen
 * lesson plays. Naming the tone on the note strip shows the piece in its color and frees it to be
 * moved and turned. Game states: 0 in the menus, 1 a game prepared or over, 2 playing, 3 paused.
 */
public class EtreaMidlet extends MIDlet implements Runnable
{

	/** When set, the right answer is shown after the last wrong attempt */
	public static boolean showMistakes = true;

	private static boolean gameClosing = false;

	/** 0 relative, 1 absolute */
	private static byte reaType = 0;

	// Points for 0 to 4 rows removed at once, times the level plus one
	private static final int[] LINE_SCORES = { 0, 40, 100, 300, 1200 };

	static final int LINES_PER_LEVEL = 10;

	/** Full-screen mode, chosen on the intro */
	public boolean isFullScreen = true;

	private EarTrainingCanvas canvas;

	// The board is also the lock for every change of the game
	final Board board = new Board();

	final Random random = new Random();

	int gameState = 0;
	boolean gameOver = false;
	int score = 0;
	int lines = 0;
	int level = 0;
	int nextPieceType = 1;

	private boolean levelUpPending = false;
	private boolean fastDown = false;
	private Thread dropThread;
	private DemoThread demoThread;

	private int selectedLesson = 0;
	private int maxAttempts = 3;
	private int currentAttempt = 0;
	private boolean noteGuessed = false;
	private int noteToGuess = 0;
	private int cursor = 0;
	private boolean paintFirstIntervalNote = false;

	private boolean vibra = true;
	private int toneLevel = 100;
	private Player player;

	private int[] hiScores;

	protected void startApp()
	{

		gameClosing = false;

		if (canvas == null)
		{
			loadHiScores();
			EarTrainingCanvas.loadKeyBindings();
			canvas = new EarTrainingCanvas(this);
		}

		Display.getDisplay(this).setCurrent(canvas);

	}

	protected void pauseApp()
	{

		if (gameState == 2)
		{
			pauseGame();
		}

	}

	protected void destroyApp(boolean unconditional)
	{

		gameClosing = true;
		stopDropThread();
		saveHiScores();

	}

	/** Called when the intro is answered: applies the full-screen choice and starts the splash */
	public void notifyInit()
	{

		canvas.setFullScreenMode(isFullScreen);
		canvas.initLayout();
		canvas.startLoadingTimer();

	}

	/** Saves, stops every thread, shows the cover and ends the MIDlet */
	public void exitGame()
	{

		destroyApp(true);
		canvas.showCover();
		notifyDestroyed();

	}

	public static boolean IsGameClosing()
	{
		return gameClosing;
	}

	public static byte getREA_TYPE()
	{
		return reaType;
	}

	public void setREA_TYPE(byte type)
	{
		reaType = type;
	}

	public void setEasyDifficulty()
	{
		maxAttempts = 3;
	}

	public void setMediumDifficulty()
	{
		maxAttempts = 2;
	}

	public void setHardDifficulty()
	{
		maxAttempts = 1;
	}

	// ========== OPTIONS AND SOUND ==========

	public boolean isUsingVibra()
	{
		return vibra;
	}

	public void setVibra(boolean on)
	{
		vibra = on;
	}

	public int getToneLevel()
	{
		return toneLevel;
	}

	public void setToneLevel(int level)
	{
		toneLevel = level;
	}

	/** Plays the tone's MIDI resource at the tone level of the options */
	public void playTone(Tone tone)
	{

		try
		{
			if (player != null)
			{
				player.close();
			}

			player = Manager.createPlayer(getClass().getResourceAsStream(tone.getResource()), "audio/midi");
			player.realize();

			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");

			if (volume != null)
			{
				volume.setLevel(toneLevel);
			}

			player.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/** Starts the thread that plays each note to guess, once for the whole session */
	public void startDemoThread()
	{

		if (demoThread == null || !demoThread.isAlive())
		{
			demoThread = new DemoThread(this);
			demoThread.start();
		}

	}

	// ========== LESSONS ==========

	public Formula getFormula()
	{
		return reaType == 0 ? RelativeLessons.getFormula() : AbsoluteLessons.getFormula();
	}

	public void SetSelectedLesson(byte index)
	{
		selectedLesson = index;
	}

	public int GetSelectedLesson()
	{
		return selectedLesson;
	}

	public Lesson getCurrentModel()
	{
		return getFormula().getLesson(selectedLesson);
	}

	// ========== HIGH SCORES ==========

	/** One score a lesson, in the order of the lists: the five relative sections, then absolute */
	public int[] getHiScores()
	{
		return hiScores;
	}

	/** How many lessons each section of the high scores holds, in the array's order */
	private static int[] sectionSizes()
	{

		return new int[] { RelativeLessons.getFirstSectionSize(), RelativeLessons.getSecondSectionSize(),
				RelativeLessons.getThirdSectionSize(), RelativeLessons.getFourthSectionSize(),
				RelativeLessons.getFifthSectionSize(), AbsoluteLessons.getFirstGroupSize(),
				AbsoluteLessons.getSecondGroupSize(), ExerciseNames.chordNames.length };

	}

	/** The number of lessons in the first sections given */
	private static int sum(int[] sizes, int sections)
	{

		int total = 0;

		for (int i = 0; i < sections; i++)
		{
			total += sizes[i];
		}

		return total;

	}

	private int scoreIndex()
	{

		// Group 0 and 1 have two modes each, group 2 one; the absolute types follow all five
		int section = reaType == 0 ? Math.min(RelativeLessons.getGroup() * 2 + RelativeLessons.getMode(), 4)
				: 5 + AbsoluteLessons.getType();

		return sum(sectionSizes(), section) + selectedLesson;

	}

	private void recordScore()
	{

		int index = scoreIndex();

		if (score > hiScores[index])
		{
			hiScores[index] = score;
			saveHiScores();
		}

	}

	private void loadHiScores()
	{

		int[] sizes = sectionSizes();
		hiScores = new int[sum(sizes, sizes.length)];

		try
		{
			RecordStore recordStore = RecordStore.openRecordStore("ETREAHiScoresID1", true);
			RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);

			if (recordEnum.hasNextElement())
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(recordEnum.nextRecord()));
				int count = in.readInt();

				for (int i = 0; i < count && i < hiScores.length; i++)
				{
					hiScores[i] = in.readInt();
				}
			}

			recordStore.closeRecordStore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/** Writes the high scores to their record store, one record */
	public void saveHiScores()
	{

		if (hiScores == null)
		{
			return;
		}

		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(hiScores.length);

			for (int i = 0; i < hiScores.length; i++)
			{
				out.writeInt(hiScores[i]);
			}

			byte[] recordData = bytes.toByteArray();
			RecordStore recordStore = RecordStore.openRecordStore("ETREAHiScoresID1", true);
			RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);

			if (recordEnum.hasNextElement())
			{
				recordStore.setRecord(recordEnum.nextRecordId(), recordData, 0, recordData.length);
			}
			else
			{
				recordStore.addRecord(recordData, 0, recordData.length);
			}

			recordStore.closeRecordStore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	// ========== THE GAME ==========

	public int getGameState()
	{
		return gameState;
	}

	public boolean IsGameOver()
	{
		return gameOver;
	}

	public Board getBoard()
	{
		return board;
	}

	public Piece getActivePiece()
	{
		return board.getActivePiece();
	}

	public int getNextPieceType()
	{
		return nextPieceType;
	}

	public int getCurrentScore()
	{
		return score;
	}

	public int getLineCount()
	{
		return lines;
	}

	public int getLevel()
	{
		return level;
	}

	/** Clears the game: back to the menus, with an empty board and nothing counted */
	public void resetGameParams()
	{

		synchronized (board)
		{
			stopDropThread();
			board.clear();
			gameState = 0;
			gameOver = false;
			score = 0;
			lines = 0;
			level = 0;
			fastDown = false;
			levelUpPending = false;
		}

	}

	/** Starts the prepared game at the given level: the first piece enters and starts falling */
	public void startNewGame(byte startLevel)
	{

		synchronized (board)
		{
			level = startLevel;
			gameState = 2;
			nextPiece();
		}

		startDropThread();
		canvas.invalidateBoard();
		canvas.startNoteThread();

	}

	public void pauseGame()
	{

		synchronized (board)
		{
			if (gameState != 2)
			{
				return;
			}

			stopDropThread();
			gameState = 3;
			fastDown = false;
		}

		EarTrainingCanvas.resetFadeAlpha();
		canvas.showPauseMenu();

	}

	public void resumeGame()
	{

		gameState = 2;
		startDropThread();
		canvas.invalidateBoard();

	}

	/** Ends a paused relative game, keeping its score, and restores the group and mode given */
	public void endRelativeGame(byte group, byte mode)
	{

		recordScore();
		RelativeLessons.setGroup(group);
		RelativeLessons.setMode(mode);

	}

	/** Ends a paused absolute game, keeping its score, and restores the type given */
	public void endAbsoluteGame(byte type)
	{

		recordScore();
		AbsoluteLessons.setType(type);

	}

	/** Starts the next round after a level up: an empty board and a new piece */
	public void resetMidLevel()
	{

		synchronized (board)
		{
			board.clear();
			nextPiece();
		}

		canvas.clearGrid();

	}

	public void stopDropThread()
	{
		dropThread = null;
	}

	private void startDropThread()
	{

		dropThread = new Thread(this);
		dropThread.start();

	}

	public void SetFastDown(boolean on)
	{
		fastDown = on;
	}

	/** The drop thread: moves the piece down a row a tick, faster as the level rises */
	public void run()
	{

		while (dropThread == Thread.currentThread())
		{
			try
			{
				Thread.sleep(fastDown ? 50 : Math.max(100, 700 - level * 60));
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}

			boolean levelUp;

			synchronized (board)
			{
				if (dropThread != Thread.currentThread() || gameState != 2)
				{
					return;
				}

				dropStep();
				levelUp = levelUpPending;
				levelUpPending = false;
			}

			// The transition stops this thread and starts a new one when the next round begins
			if (levelUp)
			{
				canvas.startRoundTransition();
			}
		}

	}

	/** Moves the piece down a row, or lands it and brings the next */
	private void dropStep()
	{

		if (board.move(0, 1, 0))
		{
			return;
		}

		int removed = board.land();
		lines += removed;
		score += LINE_SCORES[removed] * (level + 1);

		if (lines >= (level + 1) * LINES_PER_LEVEL)
		{
			level++;
			levelUpPending = true;
		}

		nextPiece();

	}

	/** The next piece enters hidden with a new note to guess; when it cannot enter the game is over */
	private void nextPiece()
	{

		Piece piece = new Piece(nextPieceType, 3, 0, 0);
		nextPieceType = 1 + random.nextInt(7);

		if (!board.spawn(piece))
		{
			stopDropThread();
			gameOver = true;
			gameState = 1;
			recordScore();
			canvas.startGameOver();
			return;
		}

		Lesson lesson = getCurrentModel();
		noteToGuess = random.nextInt(lesson.getSequenceCount());
		initNoteBoard(false);
		canvas.clearNoteFlag();

		// Interval lessons show the first note of the interval
		paintFirstIntervalNote = reaType == 1 && AbsoluteLessons.getType() == 1;

		if (demoThread != null)
		{
			demoThread.play(lesson.getSequence(noteToGuess));
		}

	}

	// ========== THE NOTES ==========

	/** Readies the note strip for a new note; a new board also lays the strip out anew */
	public void initNoteBoard(boolean newBoard)
	{

		currentAttempt = 0;
		noteGuessed = false;
		cursor = 0;
		paintFirstIntervalNote = false;

		if (newBoard)
		{
			canvas.resetNoteCount();
		}

		canvas.resetNoteFlags();

	}

	public int GetCurrentAttempt()
	{
		return currentAttempt;
	}

	public int GetMaxAttempts()
	{
		return maxAttempts;
	}

	public boolean hasGuessChance()
	{
		return !noteGuessed && currentAttempt < maxAttempts;
	}

	public boolean IsNoteGuessed()
	{
		return noteGuessed;
	}

	/** The answer under the cursor of the note strip */
	public int getCursor()
	{
		return cursor;
	}

	public boolean IsPaintFirstIntervalNote()
	{
		return paintFirstIntervalNote;
	}

	public void SetPaintFirstIntervalNote(boolean paint)
	{
		paintFirstIntervalNote = paint;
	}

	public String getFirstIntervalNoteFullName()
	{
		return getCurrentModel().getSequence(noteToGuess).getTone(0).getName();
	}

	/** The answer's name and its tones, such as "E (e3)" */
	public String getNoteToGuessFullName()
	{

		Sequence sequence = getCurrentModel().getSequence(noteToGuess);
		StringBuffer name = new StringBuffer(sequence.getName()).append(" (");

		for (int i = 0; i < sequence.getToneCount(); i++)
		{
			name.append(i > 0 ? " " : "").append(sequence.getTone(i).getName());
		}

		return name.append(')').toString();

	}

	/** Takes one attempt at the note: right shows the piece, wrong costs points */
	private void answer(int index)
	{

		currentAttempt++;

		if (index == noteToGuess)
		{
			noteGuessed = true;
			score += 10 * (level + 1);
			canvas.flagCorrectNote(index);
			return;
		}

		score = Math.max(0, score - 5);
		canvas.flagWrongNote(index);

		if (vibra)
		{
			Display.getDisplay(this).vibrate(300);
		}

		if (showMistakes && currentAttempt >= maxAttempts)
		{
			canvas.showHintPenalty();
		}

	}

	/**
	 * In-game keys. While the note may still be named, LEFT and RIGHT move the strip's cursor, FIRE
	 * answers and UP plays the note again; afterwards they move, turn and drop the piece. DOWN always
	 * moves it down a row.
	 */
	public void keyPressed(int keyCode)
	{

		int action = -1;

		try
		{
			action = canvas.getGameAction(keyCode);
		}
		catch (Exception _ex)
		{
		}

		synchronized (board)
		{
			if (gameState != 2 || board.getActivePiece() == null)
			{
				return;
			}

			int count = getCurrentModel().getSequenceCount();

			if (action == Canvas.DOWN)
			{
				dropStep();
			}
			else if (hasGuessChance())
			{
				if (action == Canvas.LEFT)
				{
					cursor = (cursor + count - 1) % count;
				}
				else if (action == Canvas.RIGHT)
				{
					cursor = (cursor + 1) % count;
				}
				else if (action == Canvas.FIRE)
				{
					answer(cursor);
				}
				else if (action == Canvas.UP && demoThread != null)
				{
					demoThread.play(getCurrentModel().getSequence(noteToGuess));
				}
			}
			else if (action == Canvas.LEFT || action == Canvas.RIGHT)
			{
				board.move(action == Canvas.LEFT ? -1 : 1, 0, 0);
			}
			else if (action == Canvas.UP)
			{
				board.move(0, 0, 1);
			}
			else if (action == Canvas.FIRE)
			{
				while (board.move(0, 1, 0))
				{
				}

				dropStep();
			}
		}

	}

}
