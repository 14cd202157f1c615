package unnamed;

/**
 * A falling piece: one of seven types (1 to 7), its place on the board and its rotation.
 */
public final class Piece
{

	// Four cells a type, as x, y pairs in a square of the size below, for rotation 0
	private static final int[][] SHAPES = {
			{ 0, 1, 1, 1, 2, 1, 3, 1 }, // 1 I
			{ 0, 0, 1, 0, 0, 1, 1, 1 }, // 2 O
			{ 0, 1, 1, 1, 2, 1, 1, 0 }, // 3 T
			{ 1, 0, 2, 0, 0, 1, 1, 1 }, // 4 S
			{ 0, 0, 1, 0, 1, 1, 2, 1 }, // 5 Z
			{ 0, 0, 0, 1, 1, 1, 2, 1 }, // 6 J
			{ 2, 0, 0, 1, 1, 1, 2, 1 } }; // 7 L

	private static final int[] SIZES = { 4, 2, 3, 3, 3, 3, 3 };

	private final int type;
	private final int x;
	private final int y;
	private final int rotation;

	public Piece(int type, int x, int y, int rotation)
	{

		this.type = type;
		this.x = x;
		this.y = y;
		this.rotation = rotation & 3;

	}

	public final int getType()
	{
		return type;
	}

	/** The same piece moved by dx, dy and turned a quarter clockwise turns times */
	public final Piece moved(int dx, int dy, int turns)
	{
		return new Piece(type, x + dx, y + dy, rotation + turns);
	}

	/**
	 * Cell i (0 to 3) of a type at a rotation, within the piece's square, as column * 4 + row.
	 */
	public static int shapeCell(int type, int rotation, int i)
	{

		int cx = SHAPES[type - 1][i * 2];
		int cy = SHAPES[type - 1][i * 2 + 1];
		int size = SIZES[type - 1];

		// Each quarter turn maps (x, y) to (size - 1 - y, x)
		for (int r = 0; r < rotation; r++)
		{
			int t = cx;
			cx = size - 1 - cy;
			cy = t;
		}

		return cx * 4 + cy;

	}

	public final int cellX(int i)
	{
		return x + shapeCell(type, rotation, i) / 4;
	}

	public final int cellY(int i)
	{
		return y + shapeCell(type, rotation, i) % 4;
	}

}
