/*
 * Checks Board on its own, with no MIDlet running: rows removed when a landing fills them, and a
 * turn that must keep the piece inside the board.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardTest
{

	@Test
	public void fullRowsAreRemovedAndTheRowsAboveMoveDown()
	{

		Board board = new Board();
		Emulator.land(board, 1, 0, 17);
		Emulator.land(board, 1, 0, 18);
		Emulator.land(board, 1, 4, 17);
		Emulator.land(board, 1, 4, 18);
		Emulator.land(board, 2, 0, 15);

		assertTrue(board.spawn(new Piece(2, 8, 18, 0)));
		// Rows 17 and 18 are both full, so land() reports 2 and the type-2 cells placed at row 15
		// move down two rows.
		assertEquals(2, board.land());

		assertEquals(2, board.getCell(0, 17));
		assertEquals(2, board.getCell(1, 18));
		assertEquals(-1, board.getCell(0, 16));
		assertEquals(-1, board.getCell(0, 19));
		assertEquals(-1, board.getCell(5, 19));

	}

	@Test
	public void aTurnedPieceStaysOnTheBoard()
	{

		Board board = new Board();
		assertTrue(board.spawn(new Piece(1, 3, 0, 0)));
		assertTrue(board.move(0, 0, 1));

		// The turned I stands in column 5, rows 0 to 3
		for (int y = 0; y < 4; y++)
		{
			assertEquals(-2, board.getCell(5, y));
		}

		// Moves right until a move fails, leaving the standing piece in column 9.
		while (board.move(1, 0, 0))
		{
		}

		assertEquals(-2, board.getCell(9, 0));
		assertFalse("turning back would leave the board", board.move(0, 0, 1));

	}

}
