/*
 * Plays the C major lesson through Emulator's keys and checks score, attempts, lines, level and
 * game state after answers, drops and a blocked entry. Board setups run under the board's lock, so
 * any code that also locks the board sees only the finished layout.
 */
package etrea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Board;
import unnamed.Emulator;
import unnamed.Piece;

public class GameTest
{

	@Test
	public void aRightAnswerFreesThePieceAndScoresAWrongOneCosts()
	{

		EtreaMidlet midlet = Emulator.startGame();
		// The first cell of the falling piece reads -2 on the board, unlike the piece type that a
		// landed cell holds.
		assertEquals(-2, midlet.getBoard().getCell(midlet.getActivePiece().cellX(0), midlet.getActivePiece().cellY(0)));

		Emulator.answer(midlet, true);
		assertTrue(midlet.IsNoteGuessed());
		// A right answer scores 10; the wrong one below takes 5 away, leaving 5, and counts one
		// attempt.
		assertEquals(10, midlet.getCurrentScore());

		// Once named, FIRE drops the piece to the bottom and the next one enters with a new note
		int type = midlet.getActivePiece().getType();
		Emulator.press(Emulator.FIRE);
		assertFalse(midlet.IsNoteGuessed());
		assertEquals(0, midlet.GetCurrentAttempt());
		boolean landed = false;

		for (int x = 0; x < Board.WIDTH; x++)
		{
			// Any cell of the bottom row holding the piece's type shows the drop reached row 19.
			landed |= midlet.getBoard().getCell(x, 19) == type;
		}

		assertTrue(landed);

		Emulator.answer(midlet, false);
		assertFalse(midlet.IsNoteGuessed());
		assertEquals(1, midlet.GetCurrentAttempt());
		assertEquals(5, midlet.getCurrentScore());

	}

	@Test
	public void theTenthLineRaisesTheLevelAndStartsANewRound()
	{

		EtreaMidlet midlet = Emulator.startGame();
		Board board = midlet.getBoard();

		synchronized (board)
		{
			// With 9 lines done, the one row the drop completes makes 10, which raises the level
			// to 1 and scores 40.
			midlet.lines = 9;
			board.clear();
			Emulator.land(board, 1, 0, 18);
			Emulator.land(board, 1, 4, 18);
			assertTrue(board.spawn(new Piece(2, 8, 18, 0)));
		}

		Emulator.press(Emulator.DOWN);
		assertEquals(1, midlet.getLevel());
		assertEquals(10, midlet.getLineCount());
		assertEquals(40, midlet.getCurrentScore());

		// The banner, then an empty board for the new round with a piece falling again
		Emulator.waitFor("the new round", () -> board.getCell(8, 19) == -1 && midlet.getActivePiece() != null);
		Emulator.waitFor("the drop", () -> midlet.getActivePiece() != null && midlet.getActivePiece().cellY(0) > 2);
		assertEquals(2, midlet.getGameState());

	}

	@Test
	public void aPieceThatCannotEnterEndsTheGameAndBackRestartsIt()
	{

		EtreaMidlet midlet = Emulator.startGame();
		Emulator.fillTheTopAndLand(midlet);
		assertEquals(1, midlet.getGameState());

		// After the game-over animation, back starts the lesson again
		Emulator.sleep(2000);
		Emulator.press(Emulator.BACK);
		assertFalse(midlet.IsGameOver());
		assertEquals(0, midlet.getCurrentScore());
		Emulator.waitFor("the new-game screen", () -> midlet.getGameState() == 1);

	}

}
