/*
 * Runs an ear-training game on a MIDP Canvas, with a falling-block board, side panels and a note
 * strip, and a tree of menus that leads to a chosen lesson. Boolean menu flags hold the screen
 * state. While gameRunning is true, keyPressed routes each key to the one menu whose flag is set,
 * testing the flags in a fixed order. Otherwise keys go to the loading, new-game, resume, pause
 * and game-over screens, or on to the midlet's own keyPressed. paint hands over to drawState,
 * which tests the same flags in its own fixed priority order, drawing into backBuffer when the
 * platform does not double-buffer. Several flags are read and written only through getter/setter
 * pairs that lock stateLock, and the static helpers at the end expose fields to the thread classes
 * this canvas starts. initLayout must run before any paint that reaches the board or panels,
 * because it creates them.
 */
package unnamed;

import etrea.AbsoluteLessons;
import etrea.EtreaMidlet;
import etrea.GameSetup;
import etrea.KeyMapper;
import etrea.Lesson;
import etrea.RelativeLessons;
import etrea.Tone;
import etrea.ToneException;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Canvas for the ETREA BOX ear training game.
 * Displays the game grid, panels, and the falling note piece.
 * Handles all user input, screen rendering, and game state transitions.
 */
public final class EarTrainingCanvas extends Canvas {

    /**
     * Owner of the game model. It is queried for game state, score, lines, level, board, lessons
     * and high scores, and it receives gameplay keys.
     */
    private EtreaMidlet midlet;
    /**
     * Draws the intro and most menu screens. startGame and the Resume path set it to null to free
     * memory, and only returnToMenu builds a new one, so menu screens drawn through it need
     * returnToMenu to have run first.
     */
    private ScreenRenderer renderer;
    /**
     * Built with this canvas. It holds the menu lists, the help text and the menu images, and it
     * draws the splash, title, options, help, loading, pause and game-over screens.
     */
    private Fonts uiRenderer;
    /**
     * Draws the note strip below the board. initLayout sets its margin and stripHeight, and
     * startGame and resetNoteCount zero its noteCount.
     */
    private CursorState noteBoard = null;
    private int boardX;                    // Grid X offset centered on screen
    private int boardY;                    // Grid Y offset
    private int boardWidth;                // 10 cells wide (pixels)
    private int boardHeight;               // 18 cells tall (pixels)
    /**
     * Static, so other classes read the size without holding this canvas. initLayout sets it and
     * showNotify refreshes it, and drawBackground fills exactly this width.
     */
    public static int screenWidth;

    /** Screen height */
    public static int screenHeight;

    /** Pixel size of each grid cell */
    private int cellSize;

    /** X position where right panels start */
    private int panelX;

    /** Width of the info panels */
    private int panelWidth;

    /** Score panel */
    private Panel scorePanel;

    /** Lines panel */
    private Panel linesPanel;

    /** Level panel */
    private Panel levelPanel;

    /** Next piece preview panel */
    private NextPiecePanel nextPiecePanel;

    private Image backBuffer;        // Off-screen image for double buffering

    /**
     * Screen-changing code clears this flag; the next board paint then calls drawBackground once
     * and sets it again, so the background is not redrawn every frame.
     */
    private boolean boardDirty;      // True once the background has been drawn

    /**
     * 10 columns by 18 rows, matching the visible board rows. clearGrid zeroes it, while drawBoard
     * reads cell colours from the midlet's Board instead.
     */
    private int[][] cellGrid;

    /**
     * Set by flagCorrectNote. drawState consumes it once, redrawing the strip a single time after
     * a correct guess.
     */
    private boolean showCorrectFlag = false;

    /**
     * Set by flagWrongNote. It is consumed the same way once the attempts are used up.
     */
    private boolean showWrongFlag = false;

    /**
     * -1 after resetNoteFlags and 7 after flagWrongNote, and other classes can change it through
     * setLastResultOf. drawState draws the wrong note while it is above 0 and redraws the strip
     * when it is 0.
     */
    private byte lastResult = -1;

    /**
     * drawState shows the splash at 0 and the title at 1, and keyPressed stops after its intro
     * checks whenever the value is above 0. It is changed only through setScreenStateOf.
     */
    private byte screenState = 0;

    /** True while the menus are shown */
    private boolean gameRunning = false;

    /**
     * True from showPauseMenu until a pause-menu choice clears it. While it is set, non-menu keys
     * go to the pause menu instead of the game.
     */
    private boolean pausedMenu = false;

    /**
     * Exit confirmation. optionSelection 0 exits the midlet and 1 returns to the main menu.
     */
    private boolean exitMenu = false;

    /**
     * Set through markTitleShown and cleared by drawState right after drawTitle sees it, so
     * drawTitle gets true for one frame per mark.
     */
    private boolean titleShown = false;

    /**
     * initLayout starts it above the top edge. It is moved with addTitleY and jumps to -200 with
     * resetTitleY.
     */
    private int titleY = 0;

    /**
     * Horizontal title position, changed only through the static helpers.
     */
    private int titleX = 0;

    /** True if Resume item added */
    private boolean resumeAdded = false;

    /**
     * Set through markStartNewGame. The new-game screen then waits for fire or the 5 key before
     * calling midlet.startNewGame.
     */
    private boolean startNewGameFlag = false;

    /**
     * True from startGame until clearGameStarting. Meanwhile drawState shows the loading bar and
     * keyPressed drops every gameplay key.
     */
    private boolean gameStarting = false;

    /**
     * High-score list. Back releases the list and runs the garbage collector, and select opens the
     * detail screen for the selected entry.
     */
    private boolean scoresMenu = false;

    /**
     * Detail screen for one score entry. The back key closes it, and the select-side key writes 0
     * into the selected slot of the high-score array.
     */
    private boolean scoreDetailMenu = false;

    /**
     * Guarded by stateLock. It is shared by the main menu and the pause menu, and both hand keys
     * to handleMenuKey while it is set.
     */
    private boolean optionsMenu = false;

    /**
     * Help screen flag, guarded by stateLock. Up and down scroll uiRenderer.helpText, and closing
     * it resets the scroll to 0.
     */
    private boolean hintMenu = false;
    /**
     * Passed to drawLoading. startGame resets it to 0, and each advanceLoadingProgress call adds
     * 4, so ten calls give 40.
     */
    private byte loadingProgress = 0;
    /**
     * Scroll position of the main-menu ticker text. It starts at 2 and is moved through the ticker
     * helpers.
     */
    private int tickerOffset = 2;

    /**
     * Serialises menu key handling with the midlet's gameplay key handling. keyLockOf hands it out
     * to other classes.
     */
    private final Object keyLock = new Object();

    /**
     * pauseAll sets this and clearAnimating clears it; this class itself never reads it except
     * through animatingOf.
     */
    private boolean animating = false;

    /**
     * Set with animating by pauseAll, read through retryPendingOf and cleared through
     * clearRetryPending.
     */
    private boolean retryPending = false;

    /**
     * showPauseMenu resets it to 0 and drawPauseMenu receives it. Other classes step it through
     * setLessonLevelOf.
     */
    private byte lessonLevel = 0;

    /**
     * Static, so one value is shared by every canvas. It is 16 at start and after resetFadeAlpha,
     * and it is passed to drawPauseMenu.
     */
    private static byte paletteIndex = 16;

    /**
     * Keeps keyRepeated from starting a second KeyRepeatThread before keyReleased clears it.
     */
    private boolean keyRepeating = false;

    /**
     * True during the level-up transition, from startRoundTransition until playLevelUpAnimation
     * finishes. While set, keys are dropped, the panels and board are not redrawn, and drawState
     * draws the level-up banner.
     */
    private boolean rendering = false;

    /** Difficulty level 0-2 (Easy/Medium/Hard) */
    private byte difficultyLevel = 0;

    /**
     * Difficulty chooser reached from the Play entry. Select stores the level in the midlet and
     * slides on to typeMenu.
     */
    private boolean difficultyMenu = false;

    /**
     * Chooses one of three absolute lesson groups. Back restores the REA type that was saved when
     * typeMenu was left.
     */
    private boolean absoluteTypeMenu = false;

    /**
     * The three absolute lesson menus each list one group loaded into uiRenderer.lessonList. The
     * relative path runs relativeTypeMenu, then relativeModeMenu, then relativeLessonsMenu.
     */
    private boolean firstAbsoluteLessonsMenu = false,
    secondAbsoluteLessonsMenu = false,
    thirdAbsoluteLessonsMenu = false,
    relativeTypeMenu = false,
    relativeModeMenu = false,
    relativeLessonsMenu = false,
    soundMenu = false,
    showTitleText = false;

    /**
     * Two-way choice, 0 or 1, used by the exit menu and by the key-binding confirmation step.
     */
    private byte optionSelection = 0;

    /**
     * Chooses drawTicker over drawInfoLine on the main menu. markScrollingText sets it, and every
     * menu key and returnToMenu clear it.
     */
    private boolean scrollingText = false;

    /**
     * finishingFlag lets resumeFromPause start only one MainMenuThread until clearFinishingFlag
     * runs. showNoteNames is passed to the new-game and formula screens, and showAnswer is passed
     * to drawGameOver.
     */
    private boolean finishingFlag = false,
    showNoteNames = true,
    showAnswer = false;
    /**
     * Passed to drawGameOver. The static helpers move it by 3 up or down, or by 1 up.
     */
    private int hintCount = 0;

    /**
     * startGameOver clears it and markGameOverAnimation sets it. Until it is set, keys on the
     * game-over screen still go to the midlet rather than acting as menu choices.
     */
    private boolean gameOverAnimation = false;

    /** Force a background redraw on next paint */
    private boolean mustRefresh = false;

    /**
     * Sound test screen. Fire plays a fixed test tone, and up and down scroll the shared help
     * text.
     */
    private boolean soundCheckMenu = false;

    /**
     * Set when Resume is chosen on the main menu. The formula screen stays up until fire or 5
     * resumes the game.
     */
    private boolean resumeMode = false;
    /**
     * Passed to drawFormula. It is reset to 0 on Resume and otherwise set through
     * setQuestionNumberOf.
     */
    private int questionNumber = 0;

    /**
     * 0 while the level-up banner grows and 1 once it has reached full height. It is also passed
     * to the new-game and formula screens.
     */
    private byte noteDisplay = 0;

    /**
     * Default used only until initLayout recomputes it from the menu font.
     */
    private int menuBottomY = 100;

    /**
     * Positions passed to drawNewGame, set through setHintXOf, setHintYOf and addHintY.
     */
    private int hintX = 0;

    private int hintY = 0;

    /**
     * Level-up banner height, raised frame by frame by playLevelUpAnimation.
     */
    private int bannerHeight;

    /**
     * While true, drawState draws only the sliding transition and keyPressed drops menu keys.
     * Every menu change sets it before starting a TransitionThread.
     */
    private boolean animationActive = false;

    /**
     * Progress of the slide. It is reset to 0 before each transition and grows by shakeX per frame
     * in slideMenu.
     */
    private int animationStep = 0;

    /** Key binding steps: choose left key, choose right key, confirm */
    private boolean bindingLeft = false,
    bindingRight = false,
    bindingConfirm = false;
    /**
     * Static, so the choice holds for every canvas. When true, leftKeyCode acts as an extra select
     * key and rightKeyCode as an extra back key, and in play either one pauses the game.
     */
    private static boolean keyBindingsLoaded = false;

    /** Custom left key code */
    private static int leftKeyCode,

    /** Custom right key code */
    rightKeyCode;

    /**
     * showHintPenalty sets it to 14 and clearNoteFlag resets it to 0. While it is above 0 and
     * EtreaMidlet.showMistakes is true, the name of the note to guess is drawn.
     */
    private byte pendingMove = 0;

    /**
     * Passed to drawCorrectNote and drawWrongNote. The two flag methods set it.
     */
    private int noteValue = 0;

    /**
     * The flag methods set cursorY to defaultSpeed (7), and resetNoteFlags sets it to -1.
     * drawState compares it with 0 and 2 to pick what to draw, and other classes change it through
     * setCursorYOf.
     */
    private byte cursorY = -1,
    defaultSpeed = 7;
    /**
     * Step sizes for the slide, passed to Fonts.drawSlide. shakeX is also the per-frame step in
     * slideMenu, and both are divisors there, so they must not be 0.
     */
    private int shakeX = 15;
    private int shakeY = 40;
    /**
     * Slide colour. Transitions into a deeper menu use (20, 50, 80), transitions back use (50, 50,
     * 30), and returnToMenu uses (0, 20, 40).
     */
    private Color shakeEffect = new Color(0, 20, 40);
    /**
     * 1 when moving forward into a menu and -1 when going back.
     */
    private byte shakeDirection = 1;
    private boolean typeMenu = false;
    /**
     * menuSelection serves both the intro (0 means full screen) and typeMenu. The saved values
     * keep what a menu path overwrote, so back keys can restore it and restarts can pass it to
     * endRelativeGame or endAbsoluteGame; -1 means nothing has been saved yet.
     */
    private byte menuSelection = 0,
    subMenuSelection = 0,
    modeSelection = 0,
    lessonIndex = 0,
    savedReaType = -1,
    savedGroup = -1,
    savedAbsoluteType = -1,
    savedMode = -1;
    /**
     * Horizontal offset of a long selected label. It moves by 2 through the helpers and
     * resetSelection zeroes it.
     */
    private int labelOffset = 0;
    /**
     * pressedCode counts up from 0 after each resetSelection, and the list draw calls only scroll
     * the label when it equals 8. menuFadeStep grows by 2 through advanceMenuFade and is passed to
     * the type and mode menus.
     */
    private byte pressedCode = 0,
    labelDirection = 1,
    menuFadeStep = 0;
    /**
     * Once showingCover is set, paint draws only the cover, and nothing in this class clears it.
     * introShowing stays true until fire or 5 is pressed on the intro.
     */
    private boolean showingCover = false,
    introShowing = true;
    /**
     * Guards every field reached through the private getter/setter pairs.
     */
    private final Object stateLock = new Object();
    /**
     * Static, so every canvas shares it; getInstance returns it as a Canvas.
     */
    private static RandomSource randomSource = new RandomSource();
    /**
     * Makes the closing check and the finishingFlag test-and-set in resumeFromPause one atomic
     * step.
     */
    private final Object closingLock = new Object();

    /** Pause mutex */
    private final Object pauseLock = new Object();

    /**
     * Fonts is built before ScreenRenderer because the renderer takes it. Screen-size layout waits
     * for initLayout.
     */
    public EarTrainingCanvas(EtreaMidlet midletRef) {
        midlet = midletRef;
        uiRenderer = new Fonts(this);
        renderer = new ScreenRenderer(uiRenderer);
        noteBoard = new CursorState(midletRef);
    }

    public final void initLayout() {
        // Column-major, [x][y], for the 10 columns and 18 visible rows.
        cellGrid = new int[10][18];
        // Only when the platform lacks double buffering. paint then draws into this image and
        // copies it to the screen in one call.
        if (!isDoubleBuffered()) {
            backBuffer = Image.createImage(getWidth(), getHeight());
        }
        // The title starts three lines of the large bold system font plus 3 pixels above the top
        // edge.
        titleY = -Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE).getHeight() * 3 - 3;
        System.out.println("Screen width: " + getWidth());
        System.out.println("Screen height: " + getHeight());

        screenWidth = getWidth();
        screenHeight = getHeight();
        // Taller screens get a 10 pixel margin around the note strip.
        if (screenHeight > 250) {
            noteBoard.margin = 10;
        }
        boolean largeScreen = false;
        int panelH;
        // Screens under 200 pixels tall get 24 by 48 flat panels; others get 30 by 56 rounded
        // panels and the large-screen layout.
        if (screenHeight < 200) {
            panelH = 24;
            panelWidth = 48;
        } else {
            panelH = 30;
            panelWidth = 56;
            largeScreen = true;
        }
        panelX = screenWidth - panelWidth;
        int playWidth = screenWidth - panelWidth;
        boardX = 0;
        boardY = 2;
        // The strip must be sized before cellSize, because the board height shares the screen with
        // it.
        noteBoard.stripHeight = (byte) (noteBoard.font.getHeight() + 13);
        // The cell is the largest square that fits both across and down, minus 1. On a 240 by 320
        // screen with a 16 pixel strip font: stripHeight is 29, 184 / 10 = 18 and (320 - 29 - 8) /
        // 18 = 15, so cellSize = 14, giving a 140 by 252 board.
        cellSize = Math.min(playWidth / 10, (screenHeight - noteBoard.stripHeight - 8) / 18) - 1;
        boardWidth = cellSize * 10;
        boardHeight = cellSize * 18;
        int totalW = boardWidth + panelWidth;
        // Centres board and panels together. In the example above, totalW = 196, so boardX = (240
        // - 196) / 2 = 22 and panelX = 22 + 140 + 1 = 163, replacing the earlier right-aligned
        // panelX.
        boardX = (screenWidth - totalW) / 2;
        panelX = boardX + boardWidth + 1;
        int pY = boardY;
        Image image = null;
        // A failed image load is only printed, and layout goes on with the panel built anyway.
        try {
            image = Image.createImage("/Images/level.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Panels stack downwards from boardY: level, then score, then lines, each panelH tall, and
        // then the next-piece preview at one and a half panels (45 pixels when panelH is 30).
        levelPanel = new Panel(!largeScreen ? new FlatPanelStyle() : new RoundPanelStyle(), panelX, pY, panelWidth, panelH, 0x11b3ee, 0xbbbbbb, largeScreen, image, midlet.getLevel());
        try {
            image = Image.createImage("/Images/score.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        pY += panelH;
        scorePanel = new Panel(!largeScreen ? new FlatPanelStyle() : new RoundPanelStyle(), panelX, pY, panelWidth, panelH, 0xee1111, 0xbbbbbb, largeScreen, image, midlet.getCurrentScore());
        try {
            image = Image.createImage("/Images/lines.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        pY += panelH;
        linesPanel = new Panel(!largeScreen ? new FlatPanelStyle() : new RoundPanelStyle(), panelX, pY, panelWidth, panelH, 0xeedd55, 0xbbbbbb, largeScreen, image, midlet.getLineCount());
        pY += panelH;
        nextPiecePanel = new NextPiecePanel(panelX, pY, panelWidth, (panelH * 3) / 2, 0xFFFFFF, 0xbbbbbb);
        // Five menu-font lines plus 40 pixels, read by other classes through menuBottomYOf.
        menuBottomY = Fonts.menuFont.getHeight() * 5 + 40;
    }

    public final void startLoadingTimer() {
        // The splash thread receives this canvas and 3000.
        SplashThread thread = new SplashThread(this, 3000);
        thread.start();
    }

    /**
     * Each getter/setter pair below copies one field inside stateLock, so a value written on one
     * thread is seen on another. Every single call is atomic, but a read followed by a write, as
     * in slideMenu, is not.
     */
    private boolean isRendering() {
        boolean rendering;
        synchronized (stateLock) {
            rendering = this.rendering;
        }
        return rendering;
    }

    private void setRendering(boolean rendering) {
        synchronized (stateLock) {
            this.rendering = rendering;
        }
    }

    private boolean isRetryPending() {
        boolean retryPending;
        synchronized (stateLock) {
            retryPending = this.retryPending;
        }
        return retryPending;
    }

    private void setRetryPending(boolean retryPending) {
        synchronized (stateLock) {
            this.retryPending = retryPending;
        }
    }

    private boolean isAnimating() {
        boolean animating;
        synchronized (stateLock) {
            animating = this.animating;
        }
        return animating;
    }

    private void setAnimating(boolean animating) {
        synchronized (stateLock) {
            this.animating = animating;
        }
    }

    private boolean isOptionsMenu() {
        boolean optionsMenu;
        synchronized (stateLock) {
            optionsMenu = this.optionsMenu;
        }
        return optionsMenu;
    }

    private void setOptionsMenu(boolean optionsMenu) {
        synchronized (stateLock) {
            this.optionsMenu = optionsMenu;
        }
    }

    private boolean isHintMenu() {
        boolean hintMenu;
        synchronized (stateLock) {
            hintMenu = this.hintMenu;
        }
        return hintMenu;
    }

    private void setHintMenu(boolean hintMenu) {
        synchronized (stateLock) {
            this.hintMenu = hintMenu;
        }
    }

    private boolean isKeyRepeating() {
        boolean keyRepeating;
        synchronized (stateLock) {
            keyRepeating = this.keyRepeating;
        }
        return keyRepeating;
    }

    private void setKeyRepeating(boolean keyRepeating) {
        synchronized (stateLock) {
            this.keyRepeating = keyRepeating;
        }
    }

    private byte getCursorY() {
        byte cursorY;
        synchronized (stateLock) {
            cursorY = this.cursorY;
        }
        return cursorY;
    }

    private void setCursorY(byte cursorY) {
        synchronized (stateLock) {
            this.cursorY = cursorY;
        }
    }

    private byte getPendingMove() {
        byte pendingMove;
        synchronized (stateLock) {
            pendingMove = this.pendingMove;
        }
        return pendingMove;
    }

    private void setPendingMove(byte pendingMove) {
        synchronized (stateLock) {
            this.pendingMove = pendingMove;
        }
    }

    private byte getLastResult() {
        byte lastResult;
        synchronized (stateLock) {
            lastResult = this.lastResult;
        }
        return lastResult;
    }

    private void setLastResult(byte lastResult) {
        synchronized (stateLock) {
            this.lastResult = lastResult;
        }
    }

    private int getAnimationStep() {
        int animationStep;
        synchronized (stateLock) {
            animationStep = this.animationStep;
        }
        return animationStep;
    }

    private void setAnimationStep(int animationStep) {
        synchronized (stateLock) {
            this.animationStep = animationStep;
        }
    }

    private int getBannerHeight() {
        int bannerHeight;
        synchronized (stateLock) {
            bannerHeight = this.bannerHeight;
        }
        return bannerHeight;
    }

    private void setBannerHeight(int height) {
        synchronized (stateLock) {
            bannerHeight = height;
        }
    }

    private boolean isAnimationActive() {
        boolean animationActive;
        synchronized (stateLock) {
            animationActive = this.animationActive;
        }
        return animationActive;
    }

    private void setAnimationActive(boolean animationActive) {
        synchronized (stateLock) {
            this.animationActive = animationActive;
        }
    }

    private byte getNoteDisplay() {
        byte noteDisplayMode;
        synchronized (stateLock) {
            noteDisplayMode = noteDisplay;
        }
        return noteDisplayMode;
    }

    private void setNoteDisplay(byte noteDisplayMode) {
        synchronized (stateLock) {
            noteDisplay = noteDisplayMode;
        }
    }

    private byte getLessonLevel() {
        byte lessonLevel;
        synchronized (stateLock) {
            lessonLevel = this.lessonLevel;
        }
        return lessonLevel;
    }

    private void setLessonLevel(byte lessonLevel) {
        synchronized (stateLock) {
            this.lessonLevel = lessonLevel;
        }
    }

    /**
     * Returns the one static RandomSource, whatever canvas is asked.
     */
    public static Canvas getInstance() {
        return randomSource;
    }

    /**
     * Shows cover image
     */
    public final void showCover() {
        // serviceRepaints blocks until the cover has been painted, so the cover is on screen when
        // this returns.
        showingCover = true;
        repaint();
        serviceRepaints();
    }

    public final void resetNoteCount() {
        noteBoard.noteCount = 0;
    }

    public final void startNoteThread() {
        // A new GameActionThread starts on every call. Both resume paths call this right after
        // midlet.resumeGame.
        GameActionThread thread = new GameActionThread(this);
        thread.start();
    }

    /**
     * Called by the platform when the canvas leaves the screen. A game in state 2 is paused first,
     * and any exception there is swallowed so that pauseAll and the redraw request still happen.
     */
    public final void hideNotify() {
        try {
            if (midlet != null && midlet.getGameState() == 2) {
                midlet.pauseGame();
            }
        } catch (Exception _ex) {
        }

        pauseAll();
        boardDirty = false;
    }

    public final void showNotify() {
        // resumeFromPause runs first, then the static size fields are refreshed for whatever size
        // the canvas has now.
        resumeFromPause();
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /** Stops all game activity and animations when the canvas is hidden. */
    public final void pauseAll() {
        // Both flags stay set until the helpers clearAnimating and clearRetryPending reset them.
        setAnimating(true);
        setRetryPending(true);
    }

    public final void resumeFromPause() {
        synchronized (closingLock) {
            // Nothing restarts once the midlet has begun closing.
            if (EtreaMidlet.IsGameClosing()) {
                return;
            }

            // On the menus, the ticker is stopped and a MainMenuThread is started only if
            // finishingFlag shows none is running yet. In play, the next paint redraws the whole
            // background.
            if (gameRunning) {
                scrollingText = false;
                repaint();

                if (finishingFlag) {
                    return;
                }

                finishingFlag = true;
                MainMenuThread thread = new MainMenuThread(this);
                thread.start();

            } else {
                boardDirty = false;
            }
        }
    }

    // ========== KEY HANDLING ==========

    /** Resets list scrolling state */
    private void resetSelection() {
        // Setting pressedCode to 0 restarts the count of eight before a long selected label begins
        // scrolling again.
        labelOffset = 0;
        pressedCode = 0;
        labelDirection = 1;
    }

    protected final void keyPressed(int keyCode) {
        // getGameAction throws for an invalid key code; i then stays -1, so only raw key-code
        // tests can match.
        int i = -1;
        try {
            i = getGameAction(keyCode);
        } catch (Exception _ex) {
        }

        // Key codes 50, 53 and 56 are the 2, 5 and 8 keys of Canvas, used throughout next to UP,
        // FIRE and DOWN. This intro block does not return, so the same press goes on through the
        // checks below.
        if (introShowing && (i == FIRE || keyCode == 53)) {
            if (menuSelection == 0) {
                midlet.isFullScreen = true;
            } else if (menuSelection == 1) {
                midlet.isFullScreen = false;
            }
            menuSelection = 0;
            introShowing = false;
            midlet.notifyInit();

        } else if (introShowing && (i == UP || keyCode == 50)) {
            menuSelection = 0;
            repaint();

        } else if (introShowing && (i == DOWN || keyCode == 56)) {
            menuSelection = 1;
            repaint();

        }

        if (screenState > 0) {
            return;
        }

        // Menu mode. Exactly one branch runs, picked by the first set flag in this order, so if
        // two flags were set the earlier one would win.
        if (gameRunning) {
            synchronized (keyLock) {
                // Keys pressed during a slide are dropped, not queued.
                if (!isAnimationActive()) {
                    if (isOptionsMenu()) {
                        handleMenuKey(keyCode);
                    } else if (scoreDetailMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        // The back test used throughout: the custom right key when bindings are
                        // loaded, key code -7, or a KeyMapper result of -202 or -205. The select
                        // test is its mirror, with the custom left key, -6, fire, the 5 key or
                        // -201.
                        if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            scoreDetailMenu = false;
                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || j == -201 || j == -204) {
                            // Only the array returned by getHiScores is changed here; drawing the
                            // detail screen reads the same slot.
                            midlet.getHiScores()[uiRenderer.scoreList.getSelectedIndex()] = 0;
                        }
                    } else if (scoresMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            scoresMenu = false;
                            resetSelection();
                            // The score list is released and the garbage collector run as soon as
                            // the screen closes.
                            uiRenderer.releaseScores();
                            System.gc();
                        } else if (i == UP || keyCode == 50) {
                            resetSelection();
                            uiRenderer.scoreList.selectPrevious();
                        } else if (i == DOWN || keyCode == 56) {
                            resetSelection();
                            uiRenderer.scoreList.selectNext();
                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || keyCode == 53 || i == FIRE || j == -201) {
                            resetSelection();
                            scoreDetailMenu = true;
                        }
                    } else if (isHintMenu()) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            setHintMenu(false);
                            uiRenderer.helpText.setScroll(0);
                        } else if (i == UP || keyCode == 50) {
                            uiRenderer.helpText.scrollUp();
                        } else if (i == DOWN || keyCode == 56) {
                            uiRenderer.helpText.scrollDown();
                        }

                    } else if (soundCheckMenu) {
                        boolean tonePlayed = false;
                        // If the test tone throws ToneException, tonePlayed stays false and the
                        // same fire press is tested against the back and scroll keys below.
                        if (i == FIRE) {
                            try {
                                midlet.playTone(new Tone("e2", "/grade/samo_note/32_e2.mid", true));
                                tonePlayed = true;
                            } catch (ToneException ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (!tonePlayed) {
                            int j = KeyMapper.getInstance().mapKey(keyCode);
                            if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                                soundCheckMenu = false;
                                uiRenderer.helpText.setScroll(0);

                            } else if (i == UP || keyCode == 50) {
                                uiRenderer.helpText.scrollUp();

                            } else if (i == DOWN || keyCode == 56) {
                                uiRenderer.helpText.scrollDown();

                            }
                        }

                    } else if (exitMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            optionSelection = 0;
                        } else if (i == DOWN || keyCode == 56) {
                            optionSelection = 1;
                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || keyCode == 53 || i == FIRE || j == -201) {
                            // Option 0 leaves the program, and option 1 returns to the main menu.
                            if (optionSelection == 0) {
                                midlet.exitGame();
                            } else {
                                exitMenu = false;
                            }
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            exitMenu = false;
                        }

                    } else if (difficultyMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            // The level is clamped to 0..2; extra presses at either end do
                            // nothing.
                            if (difficultyLevel > 0) {
                                difficultyLevel--;
                            }

                        } else if (i == DOWN || keyCode == 56) {
                            if (difficultyLevel < 2) {
                                difficultyLevel++;
                            }

                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            // With every menu flag cleared, drawState falls through to the main
                            // menu once the slide ends.
                            setAnimationStep(0);
                            setAnimationActive(true);
                            difficultyMenu = false;
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                            // The chosen level is handed to the midlet before the slide forward to
                            // typeMenu, so backing out later keeps it.
                            if (difficultyLevel == 0) {
                                midlet.setEasyDifficulty();
                            } else if (difficultyLevel == 1) {
                                midlet.setMediumDifficulty();
                            } else if (difficultyLevel == 2) {
                                midlet.setHardDifficulty();
                            }

                            setAnimationStep(0);
                            setAnimationActive(true);
                            difficultyMenu = false;
                            typeMenu = true;
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(20, 50, 80);
                            shakeDirection = 1;
                            TransitionThread thread = new TransitionThread(this, 70);
                            thread.start();
                        }

                    } else if (typeMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            // Two entries, 0 and 1.
                            if (menuSelection > 0) {
                                menuSelection--;
                            }
                        } else if (i == DOWN || keyCode == 56) {
                            if (menuSelection < 1) {
                                menuSelection++;
                            }
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            setAnimationStep(0);
                            setAnimationActive(true);
                            typeMenu = false;
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                            // Only entry 0 leads on, to the relative path; selecting entry 1 does
                            // nothing in this branch.
                            if (menuSelection == 0) {
                                // savedReaType keeps the REA type from before it is forced to 0.
                                // The back keys of the relative and absolute type menus restore it.
                                savedReaType = EtreaMidlet.getREA_TYPE();
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                typeMenu = false;
                                subMenuSelection = 0;
                                relativeTypeMenu = true;
                                midlet.setREA_TYPE((byte) 0);
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();
                            }
                        }
                    } else if (absoluteTypeMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            if (subMenuSelection > 0) {
                                subMenuSelection--;
                            }
                        } else if (i == DOWN || keyCode == 56) {
                            if (subMenuSelection < 2) {
                                subMenuSelection++;
                            }
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            // Undoes the setREA_TYPE(0) made when typeMenu was left.
                            midlet.setREA_TYPE(savedReaType);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            absoluteTypeMenu = false;
                            typeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                            // Saved on every entry into a group, so the back keys of all three
                            // lesson menus can restore the type that held before.
                            savedAbsoluteType = AbsoluteLessons.getType();
                            // Each group loads its own lesson list, sets AbsoluteLessons type 0, 1
                            // or 2 to match, and moves the selection to the top.
                            if (subMenuSelection == 0) {
                                uiRenderer.loadFirstAbsoluteGroup();
                                AbsoluteLessons.setType((byte) 0);
                                uiRenderer.lessonList.setSelectedIndex(0);
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                firstAbsoluteLessonsMenu = true;
                                absoluteTypeMenu = false;
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();

                            } else if (subMenuSelection == 1) {
                                uiRenderer.loadSecondAbsoluteGroup();
                                AbsoluteLessons.setType((byte) 1);
                                uiRenderer.lessonList.setSelectedIndex(0);
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                absoluteTypeMenu = false;
                                secondAbsoluteLessonsMenu = true;
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();

                            } else if (subMenuSelection == 2) {
                                uiRenderer.loadThirdAbsoluteGroup();
                                AbsoluteLessons.setType((byte) 2);
                                uiRenderer.lessonList.setSelectedIndex(0);
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                absoluteTypeMenu = false;
                                thirdAbsoluteLessonsMenu = true;
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();

                            }
                        }

                    } else if (firstAbsoluteLessonsMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            resetSelection();
                            uiRenderer.lessonList.selectPrevious();
                        } else if (i == DOWN || keyCode == 56) {
                            resetSelection();
                            uiRenderer.lessonList.selectNext();
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            resetSelection();
                            AbsoluteLessons.setType(savedAbsoluteType);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            firstAbsoluteLessonsMenu = false;
                            absoluteTypeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if (i == FIRE || keyCode == 53) {
                            firstAbsoluteLessonsMenu = false;
                            finishRound();
                            startGame();
                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || j == -201) {
                            Lesson lesson = midlet.getFormula().getLesson(uiRenderer.lessonList.getSelectedIndex());
                            midlet.playTone(lesson.getSequence(lesson.rootIndex).getTone(0));
                        }

                    } else if (secondAbsoluteLessonsMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            resetSelection();
                            uiRenderer.lessonList.selectPrevious();
                        } else if (i == DOWN || keyCode == 56) {
                            resetSelection();
                            uiRenderer.lessonList.selectNext();
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            resetSelection();
                            AbsoluteLessons.setType(savedAbsoluteType);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            secondAbsoluteLessonsMenu = false;
                            absoluteTypeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if (i == FIRE || keyCode == 53) {
                            secondAbsoluteLessonsMenu = false;
                            finishRound();
                            startGame();

                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || j == -201) {
                            Lesson lesson = midlet.getFormula().getLesson(uiRenderer.lessonList.getSelectedIndex());
                            midlet.playTone(lesson.getSequence(lesson.rootIndex).getTone(0));
                        }

                    } else if (thirdAbsoluteLessonsMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            resetSelection();
                            uiRenderer.lessonList.selectPrevious();
                        } else if (i == DOWN || keyCode == 56) {
                            resetSelection();
                            uiRenderer.lessonList.selectNext();
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            resetSelection();
                            AbsoluteLessons.setType(savedAbsoluteType);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            thirdAbsoluteLessonsMenu = false;
                            absoluteTypeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if (i == FIRE || keyCode == 53) {
                            thirdAbsoluteLessonsMenu = false;
                            finishRound();
                            startGame();
                        }
                    } else if (relativeTypeMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            // Two entries, 0 and 1, and only 0 leads on.
                            if (subMenuSelection > 0) {
                                subMenuSelection--;
                            }

                        } else if (i == DOWN || keyCode == 56) {
                            if (subMenuSelection < 1) {
                                subMenuSelection++;
                            }

                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            midlet.setREA_TYPE(savedReaType);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            relativeTypeMenu = false;
                            typeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();
                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                            if (subMenuSelection == 0) {
                                // The saved group and mode are restored by the back keys of the
                                // mode and lesson menus and are passed to endRelativeGame.
                                savedGroup = RelativeLessons.getGroup();
                                savedMode = RelativeLessons.getMode();
                                modeSelection = 0;
                                uiRenderer.loadRelativeLessons();
                                // The relative path always begins at mode 0 and group 0; the
                                // earlier values sit in savedMode and savedGroup.
                                RelativeLessons.setMode((byte) 0);
                                RelativeLessons.setGroup((byte) 0);
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                subMenuSelection = 0;
                                relativeModeMenu = true;
                                relativeTypeMenu = false;
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();
                            }

                        }

                    } else if (relativeModeMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            // The selection is 0 or 1, and only 0 goes on to the lesson list.
                            if (modeSelection > 0) {
                                modeSelection--;
                            }
                        } else if (i == DOWN || keyCode == 56) {
                            if (modeSelection < 1) {
                                modeSelection++;
                            }
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            // Backing out of the mode menu puts back the group and mode that held
                            // before the relative path began.
                            RelativeLessons.setGroup(savedGroup);
                            RelativeLessons.setMode(savedMode);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            relativeModeMenu = false;
                            relativeTypeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                            if (modeSelection == 0) {
                                // Mode and group are set to 0 again and the list is reloaded
                                // before the lesson menu opens.
                                uiRenderer.loadRelativeLessons();
                                RelativeLessons.setMode((byte) 0);
                                RelativeLessons.setGroup((byte) 0);
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                relativeLessonsMenu = true;
                                relativeModeMenu = false;
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();
                            }

                        }

                    } else if (relativeLessonsMenu) {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            resetSelection();
                            uiRenderer.lessonList.selectPrevious();
                        } else if (i == DOWN || keyCode == 56) {
                            resetSelection();
                            uiRenderer.lessonList.selectNext();
                        } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                            resetSelection();
                            RelativeLessons.setGroup(savedGroup);
                            RelativeLessons.setMode(savedMode);
                            shakeX = getWidth() / 12;
                            shakeY = getHeight() / 12;
                            shakeEffect = new Color(50, 50, 30);
                            shakeDirection = -1;
                            setAnimationStep(0);
                            setAnimationActive(true);
                            relativeLessonsMenu = false;
                            relativeModeMenu = true;
                            TransitionThread thread = new TransitionThread(this, 50);
                            thread.start();

                        } else if (i == FIRE || keyCode == 53) {
                            // Fire starts a game only when the selected item's text is exactly "C
                            // major"; on any other item it does nothing.
                            if (uiRenderer.lessonList.getSelectedItem().getText().equals("C major")) {
                                relativeLessonsMenu = false;
                                finishRound();
                                startGame();
                            }

                        } else if (i == LEFT || keyCode == 52) {
                            // Left or 4 returns from mode 1 to mode 0 and reloads the list; in
                            // mode 0 it does nothing.
                            if (RelativeLessons.getMode() == 1) {
                                resetSelection();
                                RelativeLessons.setMode((byte) 0);
                                uiRenderer.loadRelativeLessons();
                            }

                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || j == -201) {
                            Lesson lesson = midlet.getFormula().getLesson(uiRenderer.lessonList.getSelectedIndex());
                            midlet.playTone(lesson.getSequence(lesson.rootIndex).getTone(0));
                        }

                    } else {
                        int j = KeyMapper.getInstance().mapKey(keyCode);
                        if (i == UP || keyCode == 50) {
                            uiRenderer.mainMenu.selectPrevious();
                        } else if (i == DOWN || keyCode == 56) {
                            uiRenderer.mainMenu.selectNext();
                        } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                            // With a "Resume" entry at the top, every other entry moves down by one
                            int firstIndex = 0;
                            if (resumeAdded) {
                                firstIndex = 1;
                            }
                            // Without the Resume entry, firstIndex - 1 is -1. With it, Resume sits
                            // at index 0 and every other entry is one lower, so Exit is index 6
                            // instead of 5.
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex - 1) {
                                System.out.println("Continue");
                                // Resume leaves menu mode so that later keys reach the resumeMode
                                // check in the non-menu branch. serviceRepaints runs before
                                // renderer and the menu images are dropped, so any pending paint
                                // finishes while they still exist.
                                setNoteDisplay((byte) 0);
                                questionNumber = 0;
                                boardDirty = false;
                                gameRunning = false;
                                resumeMode = true;
                                serviceRepaints();
                                uiRenderer.backgroundImage = null;
                                uiRenderer.soundImage = null;
                                uiRenderer.playImage = null;
                                renderer = null;
                                System.gc();
                                ContinueGameThread thread = new ContinueGameThread(this);
                                thread.start();
                            }
                            // The Play entry returns at once, skipping the repaint at the end of
                            // this block.
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex) {
                                menuSelection = 0;
                                subMenuSelection = 0;
                                difficultyLevel = 0;
                                shakeX = getWidth() / 12;
                                shakeY = getHeight() / 12;
                                shakeEffect = new Color(20, 50, 80);
                                shakeDirection = 1;
                                setAnimationStep(0);
                                setAnimationActive(true);
                                difficultyMenu = true;
                                TransitionThread thread = new TransitionThread(this, 70);
                                thread.start();
                                return;
                            }
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex + 1) {
                                setOptionsMenu(true);
                                uiRenderer.optionsList.setSelectedIndex(0);
                            }
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex + 2) {
                                uiRenderer.loadScores();
                                uiRenderer.scoreList.setSelectedIndex(0);
                                scoresMenu = true;
                            }
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex + 3) {
                                setHintMenu(true);
                            }
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex + 4) {
                                soundCheckMenu = true;
                            }
                            if (uiRenderer.mainMenu.getSelectedIndex() == firstIndex + 5) {
                                optionSelection = 0;
                                exitMenu = true;
                            }
                        }
                    }

                    // After any handled menu key the ticker stops, and the screen is repainted
                    // before keyPressed returns.
                    scrollingText = false;
                    repaint();
                    serviceRepaints();
                }
            }
        } else {
            int mapped = -1;
            try {
                mapped = KeyMapper.getInstance().mapKey(keyCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Keys are dropped while the loading screen or a level transition is running.
            if (gameStarting || isRendering()) {
                return;
            }

            if (startNewGameFlag) {
                // Any key other than fire or 5 only repaints the new-game screen.
                if (i != FIRE && keyCode != 53) {
                    repaint();
                    return;
                }
                startNewGameFlag = false;
                boardDirty = false;
                repaint();
                serviceRepaints();
                midlet.startNewGame((byte) 0);
                return;
            }

            if (resumeMode) {
                // The formula screen waits for fire or 5; that key resumes the game and starts a
                // GameActionThread.
                if (i != FIRE && keyCode != 53) {
                    repaint();
                    return;
                }
                midlet.resumeGame();
                startNoteThread();
                resumeMode = false;
                return;
            }

            if (pausedMenu) {
                // Options and help open on top of the pause menu and take its keys until they
                // close.
                if (isOptionsMenu()) {
                    handleMenuKey(keyCode);

                } else if (isHintMenu()) {
                    if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || mapped == -202 || mapped == -205) {
                        setHintMenu(false);
                        // mustRefresh makes the next paused paint redraw the background once,
                        // erasing the help screen.
                        mustRefresh = true;
                        uiRenderer.helpText.setScroll(0);

                    } else if (i == UP || keyCode == 50) {
                        uiRenderer.helpText.scrollUp();

                    } else if (i == DOWN || keyCode == 56) {
                        uiRenderer.helpText.scrollDown();

                    }

                } else if (i == UP || keyCode == 50) {
                    uiRenderer.pauseMenu.selectPrevious();

                } else if (i == DOWN || keyCode == 56) {
                    uiRenderer.pauseMenu.selectNext();

                } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || mapped == -201) {
                    if (uiRenderer.pauseMenu.getSelectedIndex() == 0) {
                        pausedMenu = false;
                        midlet.resumeGame();
                        startNoteThread();
                        repaint();

                    } else {
                        // The last entry goes back to the main menu, and it is tested before the
                        // fixed indices 1 to 3, so it wins if the menu is short enough to share
                        // one of them. The Resume entry is added to the main menu at most once.
                        if (uiRenderer.pauseMenu.getSelectedIndex() == uiRenderer.pauseMenu.getItemCount() - 1) {
                            pausedMenu = false;
                            if (!resumeAdded) {
                                MenuItem labelRef = new MenuItem("Resume");
                                labelRef.setColor(new Color(230, 250, 235));
                                uiRenderer.mainMenu.insertItem(labelRef, 0);
                                resumeAdded = true;
                            }

                            returnToMenu();
                            return;
                        }

                        if (uiRenderer.pauseMenu.getSelectedIndex() == 1) {
                            pausedMenu = false;
                            uiRenderer.pauseMenu.setSelectedIndex(0);
                            // Restart ends the current game the way it began (savedReaType 0 is
                            // the relative path), resets the game parameters, and starts again
                            // with the same lessonIndex.
                            if (savedReaType == 0) {
                                midlet.endRelativeGame(savedGroup, savedMode);
                            } else {
                                midlet.endAbsoluteGame(savedAbsoluteType);
                            }
                            midlet.resetGameParams();
                            startGame();

                        } else if (uiRenderer.pauseMenu.getSelectedIndex() == 2) {
                            uiRenderer.optionsList.setSelectedIndex(0);
                            setOptionsMenu(true);

                        } else if (uiRenderer.pauseMenu.getSelectedIndex() == 3) {
                            setHintMenu(true);

                        }
                    }

                }

                // Every pause-menu key leads to a full background redraw on the next paint.
                boardDirty = false;
                repaint();
                return;
            }

            // Keys reach the game unless it is over and the game-over animation has been marked
            // done.
            if (!midlet.IsGameOver() || !gameOverAnimation) {
                // With bindings loaded, either custom key pauses the game in any state. The -6, -7
                // and mapped soft keys pause only in state 2 and while no pause menu is shown.
                if ((keyBindingsLoaded && (keyCode == rightKeyCode || keyCode == leftKeyCode)) || ((keyCode == -6 || keyCode == -7 || mapped == -202 || mapped == -201) && !pausedMenu && midlet.getGameState() == 2)) {
                    midlet.pauseGame();
                    return;
                }
                // Game input runs under keyLock, the same lock the menu branch holds.
                synchronized (keyLock) {
                    midlet.keyPressed(keyCode);
                }
                return;
            }

            // Select on the game-over screen returns to the main menu; the Resume entry is
            // removed, since there is no game left to resume.
            if ((keyBindingsLoaded && keyCode == leftKeyCode) || keyCode == -6 || keyCode == 53 || i == FIRE || mapped == -201) {
                pausedMenu = false;
                if (resumeAdded) {
                    uiRenderer.mainMenu.removeItem(0);
                    resumeAdded = false;
                }

                boardDirty = false;
                midlet.resetGameParams();
                returnToMenu();
                return;
            }

            // Back on the game-over screen replays the same lesson at once.
            if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || mapped == -202 || mapped == -205) {
                boardDirty = false;
                midlet.resetGameParams();
                startGame();
                return;
            }
        }
    }

    /**
     * Starts the demo thread and, if a game is still in state 3, ends it with the values saved on
     * the way in. The lesson index must be read here, while lessonList still holds the chosen
     * lesson.
     */
    private void finishRound() {
        midlet.startDemoThread();
        resetSelection();

        if (midlet.getGameState() == 3) {
            if (savedReaType == 0) {
                midlet.endRelativeGame(savedGroup, savedMode);
            } else {
                midlet.endAbsoluteGame(savedAbsoluteType);
            }
            midlet.resetGameParams();
        }
        lessonIndex = (byte) uiRenderer.lessonList.getSelectedIndex();
    }

    private void startGame() {
        noteBoard.noteCount = 0;
        System.out.println("GAME START!");
        // Leaving menu mode and setting gameStarting makes drawState show the loading bar, which
        // is drawn by uiRenderer alone.
        gameRunning = false;
        GameSetup.prepare(0, midlet);
        scorePanel.update(0);
        linesPanel.update(0);
        levelPanel.update(1);
        midlet.SetSelectedLesson(lessonIndex);
        midlet.initNoteBoard(true);
        // Loading progress restarts at 0; advanceLoadingProgress adds 4 per call.
        loadingProgress = 0;
        gameStarting = true;
        // The loading screen is painted before renderer and the menu images are released for the
        // garbage collector.
        serviceRepaints();
        uiRenderer.backgroundImage = null;
        uiRenderer.soundImage = null;
        uiRenderer.playImage = null;
        renderer = null;
        System.gc();
        LogoSplashThread thread = new LogoSplashThread(this);
        thread.start();
    }

    /** Reloads the menu images and slides the main menu in */
    private void returnToMenu() {
        // Only the images set to null by startGame or Resume are loaded again.
        try {
            if (uiRenderer.backgroundImage == null) {
                uiRenderer.backgroundImage = Image.createImage("/Images/background.png");
            }
            if (uiRenderer.playImage == null) {
                uiRenderer.playImage = Image.createImage("/Images/Play.png");
            }
            if (uiRenderer.soundImage == null) {
                uiRenderer.soundImage = Image.createImage("/Images/Sound.png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A fresh renderer is needed because startGame and Resume drop the old one.
        renderer = new ScreenRenderer(uiRenderer);
        gameRunning = true;
        scrollingText = false;
        uiRenderer.pauseMenu.setSelectedIndex(0);
        // Steps of 1/17 of the screen give a longer slide than the 1/12 used for menu transitions.
        shakeX = getWidth() / 17;
        shakeY = getHeight() / 17;
        shakeEffect = new Color(0, 20, 40);
        shakeDirection = 1;
        // slideMenu runs on the calling thread and blocks until the slide and the 150 ms pause are
        // over.
        slideMenu(150);
        // A ticker thread is started only when the text is wider than the screen.
        if (Fonts.tickerFont.stringWidth(" ETREA BOX, ear training game using  R E A  method.  Version: 1.0.6.  Bluefield Studio.")
                > getWidth()) {
            MainMenuThread thread = new MainMenuThread(this);
            thread.start();
        }
    }

    /**
     * @param frameDelay pause in milliseconds after the slide completes
     */
    private void slideMenu(int frameDelay) {
        // animationActive is set before the first frame, so drawState draws the slide and
        // keyPressed drops keys until the slide ends.
        setAnimationActive(true);
        setAnimationStep(0);
        repaint();
        serviceRepaints();

        int pixels;
        // The frame count is height / shakeY + width / shakeX + 5, and each frame adds shakeX to
        // the step. On 240 by 320 with shakeX = 14 and shakeY = 18 that is 17 + 17 + 5 = 39
        // frames, ending at step 546, with at least 5 ms per frame.
        for (pixels = getHeight() / shakeY + getWidth() / shakeX + 5; --pixels >= 0;) {
            setAnimationStep(getAnimationStep() + shakeX);
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(5L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }

        try {
            // Holds the last frame for frameDelay ms before the menu appears.
            Thread.sleep(frameDelay);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        scrollingText = false;
        setAnimationActive(false);
        repaint();
        serviceRepaints();
    }

    private void handleMenuKey(int keyCode) {
        int i = -1;
        try {
            i = getGameAction(keyCode);
        } catch (Exception _ex) {
        }

        // Binding the left key accepts any key that does not map to fire or an arrow, and moves on
        // to the right key.
        if (bindingLeft) {
            if (i != FIRE && i != LEFT && i != RIGHT && i != UP && i != DOWN) {
                bindingLeft = false;
                bindingRight = true;
                leftKeyCode = keyCode;
            }

        } else if (bindingRight) {
            // The right key must also differ from the left key, so the two custom keys can never
            // coincide.
            if (i != FIRE && i != LEFT && i != RIGHT && i != UP && i != DOWN && keyCode != leftKeyCode) {
                bindingRight = false;
                bindingConfirm = true;
                optionSelection = 0;
                rightKeyCode = keyCode;
            }

        } else if (bindingConfirm) {
            // At the confirm step, fire or 5 applies the choice: option 0 saves and enables the
            // keys, and option 1 turns custom keys off while keeping the codes already recorded.
            if (i == FIRE || keyCode == 53) {
                bindingConfirm = false;
                if (optionSelection == 0) {
                    keyBindingsLoaded = true;
                    RecordStore recordStore = null;
                    try {
                        recordStore = RecordStore.openRecordStore("ETREAKeyCfgID1", true);
                        RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);
                        // Each key code is stored as two bytes, high byte first
                        byte[] recordData = new byte[4];
                        recordData[0] = (byte) (leftKeyCode >> 8);
                        recordData[1] = (byte) leftKeyCode;
                        recordData[2] = (byte) (rightKeyCode >> 8);
                        recordData[3] = (byte) rightKeyCode;
                        // The first save adds a record; later saves overwrite the first record the
                        // enumeration returns, so the store holds one binding.
                        if (recordStore.getNumRecords() == 0) {
                            recordStore.addRecord(recordData, 0, recordData.length);
                            System.out.println("Adding record");
                        } else {
                            int recordId = recordEnum.nextRecordId();
                            recordStore.setRecord(recordId, recordData, 0, recordData.length);
                            System.out.println("Setting record, id = " + recordId);
                        }
                    } catch (RecordStoreException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // The store is closed whether or not the write succeeded.
                        try {
                            if (recordStore != null) {
                                recordStore.closeRecordStore();
                            }
                        } catch (RecordStoreNotOpenException ex) {
                            ex.printStackTrace();
                        } catch (RecordStoreException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    keyBindingsLoaded = false;
                }

            } else if (i == UP || keyCode == 50) {
                if (optionSelection == 1) {
                    optionSelection = 0;
                }
            } else if (i == DOWN || keyCode == 56) {
                if (optionSelection == 0) {
                    optionSelection = 1;
                }
            }
        } else {
            int j = KeyMapper.getInstance().mapKey(keyCode);
            if (i == UP || keyCode == 50) {
                uiRenderer.optionsList.selectPrevious();

            } else if (i == DOWN || keyCode == 56) {
                uiRenderer.optionsList.selectNext();

            } else if ((keyBindingsLoaded && keyCode == leftKeyCode) || i == FIRE || keyCode == 53 || keyCode == -6 || j == -201) {
                // Options indices: 0 vibration, 1 volume, 2 key binding, 3 close.
                if (uiRenderer.optionsList.getSelectedIndex() == 0) {
                    midlet.setVibra(!midlet.isUsingVibra());
                    if (midlet.isUsingVibra()) {
                        uiRenderer.optionsList.getSelectedItem().setText("Vibration: on");

                    } else {
                        uiRenderer.optionsList.getSelectedItem().setText("Vibration: off");

                    }
                } else if (uiRenderer.optionsList.getSelectedIndex() == 1) {
                    // Volume cycles 25, 50, 75, 100 and back to 25. Any other stored level matches
                    // no branch and is left unchanged.
                    int toneLevel = midlet.getToneLevel();
                    if (toneLevel == 25) {
                        midlet.setToneLevel(50);
                        uiRenderer.optionsList.getSelectedItem().setText("Sound: 50%");

                    } else if (toneLevel == 50) {
                        midlet.setToneLevel(75);
                        uiRenderer.optionsList.getSelectedItem().setText("Sound: 75%");

                    } else if (toneLevel == 75) {
                        midlet.setToneLevel(100);
                        uiRenderer.optionsList.getSelectedItem().setText("Sound: 100%");

                    } else if (toneLevel == 100) {
                        midlet.setToneLevel(25);
                        uiRenderer.optionsList.getSelectedItem().setText("Sound: 25%");

                    }
                } else if (uiRenderer.optionsList.getSelectedIndex() == 2) {
                    // Starts the binding steps; drawState shows the prompt for each step.
                    bindingLeft = true;
                } else if (uiRenderer.optionsList.getSelectedIndex() == 3) {
                    setOptionsMenu(false);
                    mustRefresh = true;
                }

            } else if ((keyBindingsLoaded && keyCode == rightKeyCode) || keyCode == -7 || j == -202 || j == -205) {
                setOptionsMenu(false);
                mustRefresh = true;
            }
        }
    }

    public final void resetNoteFlags() {
        // Brings every note-feedback value back to its idle state, so drawState shows no correct
        // or wrong note.
        showCorrectFlag = false;
        showWrongFlag = false;
        setLastResult((byte) -1);
        setCursorY((byte) -1);
    }

    public final void invalidateBoard() {
        boardDirty = false;
    }

    public final void showPauseMenu() {
        boardDirty = false;
        // The pause menu opens with lessonLevel 0, and a PauseMenuThread starts after the first
        // repaint request.
        setLessonLevel((byte) 0);
        pausedMenu = true;
        repaint();
        PauseMenuThread thread = new PauseMenuThread(this);
        thread.start();
    }

    /**
     * Synchronized on the canvas, like keyReleased. In the relative lessons and score lists, a
     * held key keeps moving the selection.
     */
    protected final synchronized void keyRepeated(int keyCode) {
        try {
            int i = -1;
            try {
                i = getGameAction(keyCode);
            } catch (Exception _ex) {
            }
            if (relativeLessonsMenu) {
                resetSelection();
                if (i == DOWN || keyCode == 56) {
                    uiRenderer.lessonList.selectNext();
                    repaint();
                } else if (i == UP || keyCode == 50) {
                    uiRenderer.lessonList.selectPrevious();
                    repaint();
                }
            } else if (scoresMenu) {
                resetSelection();
                if (i == DOWN) {
                    uiRenderer.scoreList.selectNext();
                    repaint();
                } else if (i == UP) {
                    uiRenderer.scoreList.selectPrevious();
                    repaint();
                }
            }
            // Key repeat in play acts only in game state 2. The keyRepeating flag limits it to one
            // KeyRepeatThread until keyReleased clears the flag.
            if (midlet.getGameState() != 2 || isKeyRepeating()) {
                return;
            }
            // DOWN starts fast drop and a repeat thread in mode 1; LEFT or RIGHT start one in mode
            // 2. Any other key is ignored.
            if (i != DOWN) {
                if (i != LEFT && i != RIGHT) {
                    return;
                }
                setKeyRepeating(true);
                KeyRepeatThread thread = new KeyRepeatThread(this, 2, keyCode);
                thread.start();
                return;
            }
            setKeyRepeating(true);
            midlet.SetFastDown(true);
            KeyRepeatThread thread = new KeyRepeatThread(this, 1, keyCode);
            thread.start();
        } catch (Exception _ex) {
        }
    }

    protected final synchronized void keyReleased(int keyCode) {
        try {
            // Any released key ends the repeat and fast drop, whichever key started them.
            setKeyRepeating(false);
            midlet.SetFastDown(false);
        } catch (Exception _ex) {
        }

    }

    public final void paint(Graphics g) {
        // The cover overrides every other screen, and drawState is not run.
        if (showingCover) {
            Fonts.drawCover(g);
            return;
        }

        if (backBuffer == null) {
            drawState(g);
        } else {
            drawState(backBuffer.getGraphics());
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Picks exactly one screen in priority order: intro, splash, title, slide, then the menus,
     * loading, game over, and finally the play, new-game, resume, level-up and pause screens.
     */
    private void drawState(Graphics g) {
        if (introShowing) {
            renderer.drawIntro(g, menuSelection);
            return;
        } else if (screenState == 0) {
            uiRenderer.drawSplash(g);
            return;
        } else if (screenState == 1) {
            uiRenderer.drawTitle(g, titleY, titleX, "Ear Training by Bluefield Studio", titleShown);
            titleShown = false;
            return;
        } else if (isAnimationActive()) {
            Fonts.drawSlide(g, getAnimationStep(), shakeX, shakeY, shakeEffect, shakeDirection);
            return;
        } else if (gameRunning) {
            if (scoreDetailMenu) {
                // Shows the name and stored score of the entry selected in the list.
                int selectedIndex = uiRenderer.scoreList.getSelectedIndex();
                String selectedName = uiRenderer.scoreList.getSelectedItem().getText();
                int[] hiScores = midlet.getHiScores();
                renderer.drawScoreDetail(g, selectedName, hiScores[selectedIndex]);
                return;
            } else if (scoresMenu) {
                int[] hiScores = midlet.getHiScores();
                // The score screen is drawn only when getHiScores returns an array, and any
                // exception while drawing leaves the frame as it was.
                if (hiScores != null) {
                    try {
                        boolean scrolling = false;
                        // pressedCode reaches 8 after eight calls of incrementPressedCode since
                        // the last resetSelection. Only then is a long selected item drawn
                        // scrolling, with labelOffset passed along.
                        if (pressedCode == 8 && uiRenderer.scoreList.needsScroll(uiRenderer.scoreList.getSelectedIndex(), g)) {
                            scrolling = true;
                        }

                        renderer.drawScores(g, scrolling, labelOffset);
                        return;
                    } catch (Exception _ex) {
                    }
                }
                return;
            } else if (isOptionsMenu()) {
                if (bindingLeft) {
                    uiRenderer.drawKeyBinding(g, (byte) 1, (byte) -1);
                } else if (bindingRight) {
                    uiRenderer.drawKeyBinding(g, (byte) 2, (byte) -1);
                } else if (bindingConfirm) {
                    uiRenderer.drawKeyBinding(g, (byte) 3, optionSelection);
                } else {
                    uiRenderer.drawOptions(g);
                }
                return;
            } else if (isHintMenu()) {
                uiRenderer.drawHelp(g);
                return;
            } else if (soundCheckMenu) {
                renderer.drawSoundCheck(g);
                return;
            } else if (difficultyMenu) {
                renderer.drawDifficultyMenu(g, difficultyLevel);
                return;
            } else if (typeMenu) {
                renderer.drawTypeMenu(g, menuSelection, menuFadeStep);
                return;
            } else if (absoluteTypeMenu) {
                renderer.drawAbsoluteTypeMenu(g, subMenuSelection, menuFadeStep);
                return;
            } else if (firstAbsoluteLessonsMenu) {
                // The same count of 8 as on the score screen lets a long selected lesson name
                // scroll, using labelOffset.
                boolean inputMode = pressedCode == 8;
                renderer.drawFirstAbsoluteLessons(g, inputMode, labelOffset);
                return;
            } else if (secondAbsoluteLessonsMenu) {
                boolean inputMode = pressedCode == 8;
                renderer.drawSecondAbsoluteLessons(g, inputMode, labelOffset);
                return;
            } else if (thirdAbsoluteLessonsMenu) {
                boolean inputMode = pressedCode == 8;
                renderer.drawThirdAbsoluteLessons(g, inputMode, labelOffset);
                return;
            } else if (relativeTypeMenu) {
                renderer.drawRelativeTypeMenu(g, subMenuSelection, menuFadeStep);
                return;
            } else if (relativeModeMenu) {
                renderer.drawRelativeModeMenu(g, modeSelection, menuFadeStep);
                return;
            } else if (relativeLessonsMenu) {
                boolean inputMode = pressedCode == 8;
                renderer.drawRelativeLessons(g, inputMode, labelOffset, menuFadeStep);
                return;
            } else if (exitMenu) {
                renderer.drawExitMenu(g, optionSelection);
                return;
            } else if (scrollingText) {
                // The ticker scrolls the text by tickerOffset when scrollingText is set; otherwise
                // drawInfoLine shows it at the same offset.
                renderer.drawTicker(g, " ETREA BOX, ear training game using  R E A  method.  Version: 1.0.6."
                        + "  Bluefield Studio.", tickerOffset);
                return;
            } else {
                renderer.drawInfoLine(g, " ETREA BOX, ear training game using  R E A  method.  Version: 1.0.6."
                        + "  Bluefield Studio.", tickerOffset);
                return;
            }
        } else if (gameStarting) {
            uiRenderer.drawLoading(g, loadingProgress);
            return;
        } else if (midlet.IsGameOver()) {
            // High scores form one array of consecutive sections: relative group 0 mode 0, group 0
            // mode 1, group 1 mode 0, group 1 mode 1, group 2, then absolute types 0, 1 and 2. For
            // instance, with a first section of 10 lessons, lesson 3 of group 0 mode 1 reads slot
            // 13.
            int finalScore = midlet.getCurrentScore();
            int highScore = 0;
            if (EtreaMidlet.getREA_TYPE() == 0) {
                if (RelativeLessons.getGroup() == 0) {
                    if (RelativeLessons.getMode() == 0) {
                        highScore = midlet.getHiScores()[midlet.GetSelectedLesson()];
                    } else {
                        highScore = midlet.getHiScores()[RelativeLessons.getFirstSectionSize() + midlet.GetSelectedLesson()];
                    }
                } else if (RelativeLessons.getGroup() == 1) {
                    if (RelativeLessons.getMode() == 0) {
                        highScore = midlet.getHiScores()[RelativeLessons.getFirstSectionSize() + RelativeLessons.getSecondSectionSize() + midlet.GetSelectedLesson()];
                    } else {
                        int scoreIndex = RelativeLessons.getFirstSectionSize() + RelativeLessons.getSecondSectionSize() + RelativeLessons.getThirdSectionSize() + midlet.GetSelectedLesson();
                        highScore = midlet.getHiScores()[scoreIndex];
                    }
                } else if (RelativeLessons.getGroup() == 2) {
                    // Group 2 has a single section, so the mode does not change its slot.
                    int scoreIndex = RelativeLessons.getFirstSectionSize() + RelativeLessons.getSecondSectionSize() + RelativeLessons.getThirdSectionSize() + RelativeLessons.getFourthSectionSize() + midlet.GetSelectedLesson();
                    highScore = midlet.getHiScores()[scoreIndex];
                }
            } else {
                // Absolute slots begin after all five relative sections, and each absolute type
                // skips the sizes of the groups before it.
                int scoreIndex = RelativeLessons.getFirstSectionSize() + RelativeLessons.getSecondSectionSize() + RelativeLessons.getThirdSectionSize() + RelativeLessons.getFourthSectionSize() + RelativeLessons.getFifthSectionSize() + midlet.GetSelectedLesson();
                if (AbsoluteLessons.getType() == 0) {
                    highScore = midlet.getHiScores()[scoreIndex];
                } else if (AbsoluteLessons.getType() == 1) {
                    scoreIndex += AbsoluteLessons.getFirstGroupSize();
                    highScore = midlet.getHiScores()[scoreIndex];
                } else if (AbsoluteLessons.getType() == 2) {
                    scoreIndex += AbsoluteLessons.getFirstGroupSize() + AbsoluteLessons.getSecondGroupSize();
                    highScore = midlet.getHiScores()[scoreIndex];
                }
            }
            String currentLesson = midlet.getFormula().getLesson(midlet.GetSelectedLesson()).getName();
            uiRenderer.drawGameOver(g, finalScore, highScore, currentLesson, showAnswer, hintCount, true);
            return;
        } else {
            // The background is redrawn only after something has invalidated it, then it is kept
            // until the next invalidation.
            if (!boardDirty) {
                drawBackground(g);
                boardDirty = true;
            }

            // During play, and not in a level transition, the score, lines and next-piece panels
            // are redrawn only when their update returns true, while the level panel is redrawn
            // every frame.
            if (midlet.getGameState() == 2 && !isRendering()) {
                if (scorePanel.update(midlet.getCurrentScore())) {
                    scorePanel.draw(g);
                }

                if (linesPanel.update(midlet.getLineCount())) {
                    linesPanel.draw(g);
                }

                levelPanel.update(midlet.getLevel() + 1);
                levelPanel.draw(g);
                if (nextPiecePanel.update(midlet.getNextPieceType())) {
                    nextPiecePanel.draw(g);
                }

                drawBoard(g);
                // Note already guessed: the strip is redrawn once after a correct flag, and the
                // correct note is drawn as correct only while cursorY is above 0.
                if (midlet.IsNoteGuessed()) {
                    if (showCorrectFlag) {
                        noteBoard.drawStrip(g);
                        showCorrectFlag = false;
                    }

                    boolean isCorrect = true;
                    if (getCursorY() <= 0) {
                        isCorrect = false;
                    }

                    if (getCursorY() == 0) {
                        noteBoard.drawStrip(g);
                    }

                    noteBoard.drawCorrectNote(g, noteValue, isCorrect);

                } else {

                    // Attempts remain: the strip is cleared every frame. The correct note is drawn
                    // while cursorY is above 0, flagged once it is above 2. The wrong note is
                    // drawn while lastResult is above 0, flagged only at 3 or more with a non-zero
                    // score; otherwise the idle strip is drawn.
                    if (this.midlet.GetCurrentAttempt() < this.midlet.GetMaxAttempts()) {
                        noteBoard.drawStrip(g);
                        if (getCursorY() > 0) {
                            boolean flag = false;
                            if (getCursorY() > 2) {
                                flag = true;
                            }
                            noteBoard.drawCorrectNote(g, noteValue, flag);
                        }
                        if (getLastResult() > 0) {
                            boolean flag = true;
                            if (getLastResult() < 3 || midlet.getCurrentScore() == 0) {
                                flag = false;
                            }
                            noteBoard.drawWrongNote(g, noteValue, flag);
                        } else {
                            noteBoard.drawIdle(g);
                        }

                    } else {
                        // Out of attempts: the strip is cleared once after a wrong flag, and the
                        // wrong note is drawn flagged only while cursorY is above 0 and the score
                        // is non-zero.
                        if (showWrongFlag) {
                            noteBoard.drawStrip(g);
                            showWrongFlag = false;
                        }
                        boolean flag = true;
                        if (getCursorY() <= 0 || midlet.getCurrentScore() == 0) {
                            flag = false;
                        }

                        if (getCursorY() == 0) {
                            noteBoard.drawStrip(g);
                        }

                        if (getLastResult() > 0) {
                            noteBoard.drawWrongNote(g, noteValue, flag);
                        } else if (getLastResult() == 0) {
                            noteBoard.drawStrip(g);
                        }
                    }

                }
                // The attempt count sits 13 pixels above the note strip.
                uiRenderer.drawAttempts(g, getHeight() - noteBoard.stripHeight - 13, midlet.GetCurrentAttempt(), midlet.GetMaxAttempts());

                String noteSequence;
                // The note name is fetched only after showMistakes and pendingMove pass, and it is
                // drawn only if the midlet returns a name.
                if (EtreaMidlet.showMistakes && getPendingMove() > 0 && (noteSequence = midlet.getNoteToGuessFullName()) != null) {
                    uiRenderer.drawNoteName(g, noteSequence, 0);
                }

                String firstIntervalNote;
                if (midlet.IsPaintFirstIntervalNote() && (firstIntervalNote = midlet.getFirstIntervalNoteFullName()) != null) {
                    uiRenderer.drawFirstIntervalNote(g, firstIntervalNote);
                }

            } else if (startNewGameFlag) {
                uiRenderer.drawNewGame(g, getNoteDisplay(), hintX, hintY, showNoteNames);
            } else if (resumeMode) {
                String modeName = (EtreaMidlet.getREA_TYPE() == 0) ? "RELATIVE FORMULA" : "ABSOLUTE FORMULA";
                uiRenderer.drawFormula(g, modeName, midlet.getCurrentModel().getName(), getNoteDisplay(), questionNumber, showNoteNames);
            } else if (isRendering()) {
                uiRenderer.drawLevelUp(g, midlet.getLevel(), getNoteDisplay(), getBannerHeight());
            } else if (pausedMenu) {
                // A single background redraw clears whatever overlay was closed just before.
                if (mustRefresh) {
                    drawBackground(g);
                    mustRefresh = false;
                }

                if (isOptionsMenu()) {
                    if (bindingLeft) {
                        uiRenderer.drawKeyBinding(g, (byte) 1, (byte) -1);
                    } else if (bindingRight) {
                        uiRenderer.drawKeyBinding(g, (byte) 2, (byte) -1);
                    } else if (bindingConfirm) {
                        uiRenderer.drawKeyBinding(g, (byte) 3, optionSelection);
                    } else {
                        uiRenderer.drawOptions(g);
                    }
                } else if (isHintMenu()) {
                    uiRenderer.drawHelp(g);
                } else {
                    uiRenderer.drawPauseMenu(g, midlet.getCurrentModel().getDescription(), paletteIndex, getLessonLevel());
                }
            }
        }
    }

    /** Starts the level transition and waits for it to finish (at most 10 seconds) */
    public final void startRoundTransition() {
        // A transition already running is not started again.
        if (isRendering()) {
            return;
        }

        // The drop thread is stopped before the banner appears, and the note feedback is cleared
        // so none of it is drawn under the banner.
        midlet.stopDropThread();
        setRendering(true);
        setNoteDisplay((byte) 0);
        setBannerHeight(0);
        showWrongFlag = false;
        showCorrectFlag = false;
        repaint();
        RoundTransitionThread thread = new RoundTransitionThread(this);
        thread.start();

        // Blocks the calling thread until playLevelUpAnimation calls notifyAll, or for at most 10
        // seconds.
        synchronized (pauseLock) {
            try {
                pauseLock.wait(10000L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Draws fixed background (panels, and the board while a game is active)
     */
    private void drawBackground(Graphics g) {
        int bgColor = 0x32466e;
        g.setColor(bgColor);
        g.fillRect(0, 0, screenWidth, screenHeight);
        scorePanel.draw(g);
        linesPanel.draw(g);
        levelPanel.draw(g);
        nextPiecePanel.draw(g);
        // The board and strip are included only in state 1 while the game is not over, and in
        // states 2 and 3.
        if ((1 == midlet.getGameState() && !midlet.IsGameOver()) || 2 == midlet.getGameState() || 3 == midlet.getGameState()) {
            drawBoard(g);
            noteBoard.drawStrip(g);
        }
    }

    public static void resetFadeAlpha() {
        // Brings the shared pause-menu value back to its starting 16.
        paletteIndex = 16;
    }

    public final void flagCorrectNote(int val) {
        // cursorY starts at defaultSpeed (7); drawState draws the correct note flagged while it
        // stays above 2.
        setCursorY(defaultSpeed);
        this.noteValue = val;
        showCorrectFlag = true;
    }

    public final void flagWrongNote(int val) {
        // lastResult 7 is high enough for drawState to draw the wrong note flagged, as long as the
        // score is non-zero.
        setCursorY(defaultSpeed);
        this.noteValue = val;
        showWrongFlag = true;
        setLastResult((byte) 7);
    }

    public final void showHintPenalty() {
        // 14 makes drawState show the note name until clearNoteFlag resets it.
        setPendingMove((byte) 14);
    }

    public final void clearNoteFlag() {
        // The board is invalidated even when no name was shown, so the next paint redraws the
        // background.
        if (getPendingMove() > 0) {
            setPendingMove((byte) 0);
        }
        boardDirty = false;
    }

    /** Draws grid background, placed blocks, and boundaries */
    private void drawBoard(Graphics g) {
        // Board rows 0 and 1 sit above the view; rows 2 to 19 map to screen rows 0 to 17. With
        // cellSize 14, boardX 22 and boardY 2, cell (3, 5) is drawn at x 64, y 44.
        Board gameGridRef = midlet.getBoard();
        for (int gx = 0; gx < 10; gx++) {
            for (int gy = 2; gy < 20; gy++) {
                int cellColor = gameGridRef.getCell(gx, gy);
                int screenX = boardX + cellSize * gx;
                int screenY = boardY + cellSize * (gy - 2);

                // A filled cell gets a black square offset by one pixel, then a coloured square
                // one pixel smaller, which looks like a shadow; an empty cell fills its whole cell
                // with the dark grid colour.
                if (cellColor != -1) {
                    g.setColor(0); // Black background for shadow
                    g.fillRect(screenX + 1, screenY + 1, cellSize - 1, cellSize - 1);
                    setCellColor(cellColor, g);
                    g.fillRect(screenX, screenY, cellSize - 1, cellSize - 1);
                } else {
                    g.setColor(20, 20, 20);
                    g.fillRect(screenX, screenY, cellSize, cellSize);
                }
            }
        }
        int boundaryColor = 0x8caac8;
        g.setColor(boundaryColor);
        // The border starts one pixel left of the board so that it frames column 0.
        g.drawRect(boardX - 1, boardY, boardWidth + 1, boardHeight);
    }

    public final void clearGrid() {
        boardDirty = false;
        for (int gx = 0; gx < 10; gx++) {
            for (int gy = 2; gy < 20; gy++) {
                // gy - 2 maps board rows 2 to 19 onto indices 0 to 17, the 18 rows of cellGrid.
                cellGrid[gx][gy - 2] = 0;
            }
        }
        repaint();
    }

    /** Sets graphics color based on block type */
    private void setCellColor(int pieceType, Graphics g) {
        switch (pieceType) {
            case -2:
                // Hidden block: gray until the note is guessed, then the active piece's color
                if (!midlet.IsNoteGuessed()) {
                    g.setColor(10066329);
                    return;
                }
                setCellColor(midlet.getActivePiece().getType(), g);
                return;
            case -1:
                g.setColor(16777215);
                return;
            case 1:
                g.setColor(16646178);
                return;
            case 2:
                g.setColor(16776994);
                return;
            case 3:
                g.setColor(16750899);
                return;
            case 4:
                g.setColor(2293538);
                return;
            case 5:
                g.setColor(39168);
                return;
            case 6:
                g.setColor(2241535);
                return;
            case 7:
                g.setColor(65535);
                break;
            // Any other type leaves the current graphics colour unchanged.
            default:
                break;
        }
    }

    public final void startGameOver() {
        // The flag is cleared before the thread starts, so keys keep going to the game until
        // markGameOverAnimation runs.
        gameOverAnimation = false;
        GameOverThread thread = new GameOverThread(this);
        thread.start();
    }

    /**
     * Static, so it can run before any canvas exists. It opens or creates the store and reads only
     * the first record; a record shorter than four bytes throws, the exception is printed, and the
     * bindings stay off.
     */
    public static void loadKeyBindings() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore("ETREAKeyCfgID1", true);
            RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);
            if (recordEnum.hasNextElement()) {
                byte[] recordData = recordEnum.nextRecord();
                // The high byte keeps its sign and the low byte is masked, which restores the
                // negative codes written by handleMenuKey.
                leftKeyCode = (recordData[0] << 8) | (recordData[1] & 0xFF);
                rightKeyCode = (recordData[2] << 8) | (recordData[3] & 0xFF);

                keyBindingsLoaded = true;
                System.out.println("Left: " + leftKeyCode + ", " + "Right: " + rightKeyCode);
            }

        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (RecordStoreNotOpenException ex) {
                ex.printStackTrace();
            } catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
        }

    }

    static void slide(EarTrainingCanvas canvas, int delay) {
        // Lets other classes in the package run the private slide animation.
        canvas.slideMenu(delay);
    }

    /** Grows the level-up banner, holds it, then resumes the game and wakes the waiting thread */
    static void playLevelUpAnimation(EarTrainingCanvas canvas) {
        // The banner grows to five level-font lines in steps of one fifteenth. With a 16 pixel
        // font: total 80, step 5, giving 17 frames from 0 to 80. The step is positive only when
        // the font is at least 3 pixels tall.
        int total = Fonts.levelFont.getHeight() * 5;
        int step = total / 15;
        for (int offset = 0; offset <= total; offset += step) {
            try {
                Thread.sleep(8L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            // Each step sets the banner height for the next frame.
            // drawState passes it to drawLevelUp while rendering is set.
            canvas.setBannerHeight(offset);
            canvas.repaint();
        }
        // Sets the full height even when step does not divide total evenly, then switches
        // noteDisplay to 1 for the finished banner.
        canvas.setBannerHeight(total);
        canvas.setNoteDisplay((byte) 1);
        canvas.repaint();
        try {
            Thread.sleep(1800L);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        // Order matters: the mid level is reset, rendering is cleared so drawState goes back to
        // the board, the board is invalidated for a full redraw, and only then is the game resumed
        // and the thread waiting in startRoundTransition woken.
        canvas.midlet.resetMidLevel();
        canvas.setRendering(false);
        canvas.boardDirty = false;
        canvas.repaint();
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        canvas.midlet.resumeGame();
        synchronized (canvas.pauseLock) {
            canvas.pauseLock.notifyAll();
        }
    }

    /**
     * The static helpers from here on give other classes in the package access to private fields.
     * Those that go through the stateLock accessors keep the same locking.
     */
    static boolean keyRepeatingOf(EarTrainingCanvas canvas) {
        return canvas.isKeyRepeating();
    }

    static void clearKeyRepeating(EarTrainingCanvas canvas, boolean value) {
        // Always sets false, whatever value is passed.
        canvas.setKeyRepeating(false);
    }

    static EtreaMidlet midletOf(EarTrainingCanvas canvas) {
        return canvas.midlet;
    }

    static void clearAnimating(EarTrainingCanvas canvas, boolean value) {
        canvas.setAnimating(false);
    }

    static boolean animatingOf(EarTrainingCanvas canvas) {
        return canvas.isAnimating();
    }

    static boolean optionsMenuOf(EarTrainingCanvas canvas) {
        return canvas.isOptionsMenu();
    }

    static boolean hintMenuOf(EarTrainingCanvas canvas) {
        return canvas.isHintMenu();
    }

    static boolean renderingOf(EarTrainingCanvas canvas) {
        return canvas.isRendering();
    }

    static byte cursorYOf(EarTrainingCanvas canvas) {
        return canvas.getCursorY();
    }

    static void setCursorYOf(EarTrainingCanvas canvas, byte value) {
        canvas.setCursorY(value);
    }

    static byte pendingMoveOf(EarTrainingCanvas canvas) {
        return canvas.getPendingMove();
    }

    static void setPendingMoveOf(EarTrainingCanvas canvas, byte value) {
        canvas.setPendingMove(value);
    }

    static boolean clearBoardDirty(EarTrainingCanvas canvas, boolean value) {
        // Forces drawBackground on the next board paint; it always returns false.
        canvas.boardDirty = false;
        return false;
    }

    static byte lastResultOf(EarTrainingCanvas canvas) {
        return canvas.getLastResult();
    }

    static void setLastResultOf(EarTrainingCanvas canvas, byte value) {
        canvas.setLastResult(value);
    }

    static CursorState noteBoardOf(EarTrainingCanvas canvas) {
        return canvas.noteBoard;
    }

    static Fonts uiRendererOf(EarTrainingCanvas canvas) {
        return canvas.uiRenderer;
    }

    static byte setScreenStateOf(EarTrainingCanvas canvas, byte screenState) {
        // Returns the value it stores, so callers can chain it.
        canvas.screenState = screenState;
        return screenState;
    }

    static boolean markTitleShown(EarTrainingCanvas canvas, boolean value) {
        canvas.titleShown = true;
        return true;
    }

    static int addTitleY(EarTrainingCanvas canvas, int delta) {
        return canvas.titleY += delta;
    }

    static int titleYOf(EarTrainingCanvas canvas) {
        return canvas.titleY;
    }

    static int titleXOf(EarTrainingCanvas canvas) {
        return canvas.titleX;
    }

    static int addTitleX(EarTrainingCanvas canvas, int delta) {
        return canvas.titleX += delta;
    }

    static int setTitleXOf(EarTrainingCanvas canvas, int titleX) {
        canvas.titleX = titleX;
        return titleX;
    }

    static int resetTitleY(EarTrainingCanvas canvas, int value) {
        // Puts the title 200 pixels above the top edge, whatever value is passed.
        canvas.titleY = -200;
        return -200;
    }

    static boolean markGameRunning(EarTrainingCanvas canvas, boolean value) {
        // Returns the caller to menu mode, where keyPressed dispatches by menu flags.
        canvas.gameRunning = true;
        return true;
    }

    static byte advanceLoadingProgress(EarTrainingCanvas canvas, int value) {
        // Returns the value after adding 4.
        return canvas.loadingProgress += 4;
    }

    static boolean clearGameStarting(EarTrainingCanvas canvas, boolean value) {
        // Ends the loading screen; keys are accepted again and drawState moves on to the next
        // screen.
        canvas.gameStarting = false;
        return false;
    }

    static boolean markStartNewGame(EarTrainingCanvas canvas, boolean value) {
        // Shows the new-game screen, which waits for fire or 5.
        canvas.startNewGameFlag = true;
        return true;
    }

    static int setHintXOf(EarTrainingCanvas canvas, int hintX) {
        canvas.hintX = hintX;
        return hintX;
    }

    static int setHintYOf(EarTrainingCanvas canvas, int hintY) {
        canvas.hintY = hintY;
        return hintY;
    }

    static void setNoteDisplayOf(EarTrainingCanvas canvas, byte value) {
        canvas.setNoteDisplay(value);
    }

    static byte lessonLevelOf(EarTrainingCanvas canvas) {
        return canvas.getLessonLevel();
    }

    static byte paletteIndexOf() {
        return paletteIndex;
    }

    static void setLessonLevelOf(EarTrainingCanvas canvas, byte value) {
        canvas.setLessonLevel(value);
    }

    static int setQuestionNumberOf(EarTrainingCanvas canvas, int questionNumber) {
        canvas.questionNumber = questionNumber;
        return questionNumber;
    }

    static boolean setShowNoteNamesOf(EarTrainingCanvas canvas, boolean value) {
        canvas.showNoteNames = value;
        return value;
    }

    static boolean resumeModeOf(EarTrainingCanvas canvas) {
        return canvas.resumeMode;
    }

    static boolean showNoteNamesOf(EarTrainingCanvas canvas) {
        return canvas.showNoteNames;
    }

    static int menuBottomYOf(EarTrainingCanvas canvas) {
        return canvas.menuBottomY;
    }

    static int addHintY(EarTrainingCanvas canvas, int delta) {
        return canvas.hintY += delta;
    }

    static int hintYOf(EarTrainingCanvas canvas) {
        return canvas.hintY;
    }

    static boolean startNewGameFlagOf(EarTrainingCanvas canvas) {
        return canvas.startNewGameFlag;
    }

    static void clearRetryPending(EarTrainingCanvas canvas, boolean value) {
        canvas.setRetryPending(false);
    }

    static boolean gameRunningOf(EarTrainingCanvas canvas) {
        return canvas.gameRunning;
    }

    static boolean retryPendingOf(EarTrainingCanvas canvas) {
        return canvas.isRetryPending();
    }

    static boolean exitMenuOf(EarTrainingCanvas canvas) {
        return canvas.exitMenu;
    }

    static boolean scoresMenuOf(EarTrainingCanvas canvas) {
        return canvas.scoresMenu;
    }

    static boolean difficultyMenuOf(EarTrainingCanvas canvas) {
        return canvas.difficultyMenu;
    }

    static boolean soundCheckMenuOf(EarTrainingCanvas canvas) {
        return canvas.soundCheckMenu;
    }

    static boolean animationActiveOf(EarTrainingCanvas canvas) {
        return canvas.isAnimationActive();
    }

    static boolean typeMenuOf(EarTrainingCanvas canvas) {
        return canvas.typeMenu;
    }

    static boolean relativeTypeMenuOf(EarTrainingCanvas canvas) {
        return canvas.relativeTypeMenu;
    }

    static boolean relativeLessonsMenuOf(EarTrainingCanvas canvas) {
        return canvas.relativeLessonsMenu;
    }

    static boolean soundMenuOf(EarTrainingCanvas canvas) {
        // Always false; this class never sets soundMenu.
        return false;
    }

    static boolean showTitleTextOf(EarTrainingCanvas canvas) {
        // Always false, like soundMenuOf.
        return false;
    }

    static boolean absoluteTypeMenuOf(EarTrainingCanvas canvas) {
        return canvas.absoluteTypeMenu;
    }

    static boolean firstAbsoluteLessonsMenuOf(EarTrainingCanvas canvas) {
        return canvas.firstAbsoluteLessonsMenu;
    }

    static boolean secondAbsoluteLessonsMenuOf(EarTrainingCanvas canvas) {
        return canvas.secondAbsoluteLessonsMenu;
    }

    static boolean thirdAbsoluteLessonsMenuOf(EarTrainingCanvas canvas) {
        return canvas.thirdAbsoluteLessonsMenu;
    }

    static boolean relativeModeMenuOf(EarTrainingCanvas canvas) {
        return canvas.relativeModeMenu;
    }

    static byte advanceMenuFade(EarTrainingCanvas canvas, int value) {
        // Returns the step after adding 2; resetMenuFade puts it back to 0.
        return canvas.menuFadeStep += 2;
    }

    static byte menuFadeStepOf(EarTrainingCanvas canvas) {
        return canvas.menuFadeStep;
    }

    static byte resetMenuFade(EarTrainingCanvas canvas, byte value) {
        canvas.menuFadeStep = 0;
        return 0;
    }

    static byte pressedCodeOf(EarTrainingCanvas canvas) {
        return canvas.pressedCode;
    }

    static byte incrementPressedCode(EarTrainingCanvas canvas) {
        // Returns the value from before the increment; drawState's tests look for exactly 8.
        return canvas.pressedCode++;
    }

    static byte labelDirectionOf(EarTrainingCanvas canvas) {
        return canvas.labelDirection;
    }

    static int increaseLabelOffset(EarTrainingCanvas canvas, int value) {
        // Moves the long label by 2 pixels; decreaseLabelOffset moves it back by 2.
        return canvas.labelOffset += 2;
    }

    static int labelOffsetOf(EarTrainingCanvas canvas) {
        return canvas.labelOffset;
    }

    static byte setLabelDirectionOf(EarTrainingCanvas canvas, byte labelDirection) {
        canvas.labelDirection = labelDirection;
        return labelDirection;
    }

    static int decreaseLabelOffset(EarTrainingCanvas canvas, int value) {
        return canvas.labelOffset -= 2;
    }

    static int resetLabelOffset(EarTrainingCanvas canvas, int value) {
        canvas.labelOffset = 0;
        return 0;
    }

    static int tickerOffsetOf(EarTrainingCanvas canvas) {
        return canvas.tickerOffset;
    }

    static int decrementTickerOffset(EarTrainingCanvas canvas, int value) {
        // Pre-decrement, so the new offset is returned.
        return --canvas.tickerOffset;
    }

    static int incrementTickerOffset(EarTrainingCanvas canvas, int value) {
        return ++canvas.tickerOffset;
    }

    static int setTickerOffsetOf(EarTrainingCanvas canvas, int tickerOffset) {
        canvas.tickerOffset = tickerOffset;
        return tickerOffset;
    }

    static Object keyLockOf(EarTrainingCanvas canvas) {
        return canvas.keyLock;
    }

    static boolean markScrollingText(EarTrainingCanvas canvas, boolean value) {
        canvas.scrollingText = true;
        return true;
    }

    static boolean clearFinishingFlag(EarTrainingCanvas canvas, boolean value) {
        canvas.finishingFlag = false;
        return false;
    }

    static boolean setShowAnswerOf(EarTrainingCanvas canvas, boolean value) {
        canvas.showAnswer = value;
        return value;
    }

    static int hintCountOf(EarTrainingCanvas canvas) {
        return canvas.hintCount;
    }

    static int addHintCount(EarTrainingCanvas canvas, int value) {
        // Adds 3 and returns the new count; subtractHintCount takes 3 away again.
        return canvas.hintCount += 3;
    }

    static int incrementHintCount(EarTrainingCanvas canvas) {
        // Post-increment, so the count from before the call is returned.
        return canvas.hintCount++;
    }

    static int subtractHintCount(EarTrainingCanvas canvas, int value) {
        return canvas.hintCount -= 3;
    }

    static boolean markGameOverAnimation(EarTrainingCanvas canvas, boolean value) {
        // From now on, keys on the game-over screen act as return-to-menu or replay choices
        // instead of going to the midlet.
        canvas.gameOverAnimation = true;
        return true;
    }
}
