package unnamed;

/**
 * The playing field: 10 columns by 20 rows, rows 0 and 1 above the visible part. A cell holds -1
 * when empty or the type (1 to 7) of the piece that landed there; the falling piece reads as -2.
 */
public final class Board
{

	public static final int WIDTH = 10;
	public static final int HEIGHT = 20;

	private final int[][] cells = new int[WIDTH][HEIGHT];
	private Piece activePiece;

	public Board()
	{
		clear();
	}

	public final void clear()
	{

		for (int x = 0; x < WIDTH; x++)
		{
			for (int y = 0; y < HEIGHT; y++)
			{
				cells[x][y] = -1;
			}
		}

		activePiece = null;

	}

	public final int getCell(int x, int y)
	{

		if (activePiece != null)
		{
			for (int i = 0; i < 4; i++)
			{
				if (activePiece.cellX(i) == x && activePiece.cellY(i) == y)
				{
					return -2;
				}
			}
		}

		return cells[x][y];

	}

	public final Piece getActivePiece()
	{
		return activePiece;
	}

	/** True when every cell of the piece is on the board and empty */
	public final boolean fits(Piece piece)
	{

		for (int i = 0; i < 4; i++)
		{
			int x = piece.cellX(i);
			int y = piece.cellY(i);

			if (x < 0 || x >= WIDTH || y < 0 || y >= HEIGHT || cells[x][y] != -1)
			{
				return false;
			}
		}

		return true;

	}

	/** Makes the piece the falling one if it fits; false means it cannot enter */
	public final boolean spawn(Piece piece)
	{

		if (!fits(piece))
		{
			return false;
		}

		activePiece = piece;

		return true;

	}

	/** Moves or turns the falling piece where it fits; false where it does not */
	public final boolean move(int dx, int dy, int turns)
	{

		if (activePiece == null)
		{
			return false;
		}

		Piece moved = activePiece.moved(dx, dy, turns);

		if (!fits(moved))
		{
			return false;
		}

		activePiece = moved;

		return true;

	}

	/**
	 * Lands the falling piece in its color, removes the full rows and moves the rows above them
	 * down.
	 * 
	 * @return how many rows were removed
	 */
	public final int land()
	{

		for (int i = 0; i < 4; i++)
		{
			cells[activePiece.cellX(i)][activePiece.cellY(i)] = activePiece.getType();
		}

		activePiece = null;

		int removed = 0;

		for (int y = HEIGHT - 1; y >= 0; y--)
		{
			boolean full = true;

			for (int x = 0; x < WIDTH; x++)
			{
				if (cells[x][y] == -1)
				{
					full = false;
				}
			}

			if (full)
			{
				removed++;

				for (int row = y; row > 0; row--)
				{
					for (int x = 0; x < WIDTH; x++)
					{
						cells[x][row] = cells[x][row - 1];
					}
				}

				for (int x = 0; x < WIDTH; x++)
				{
					cells[x][0] = -1;
				}

				// The row that moved down into y is checked again
				y++;
			}
		}

		return removed;

	}

}
