package etrea;

/**
 * Readies a new game: everything cleared, the start level set, the first piece chosen, state 1.
 */
public final class GameSetup
{

	public static void prepare(int startLevel, EtreaMidlet midlet)
	{

		midlet.resetGameParams();

		synchronized (midlet.board)
		{
			midlet.level = startLevel;
			midlet.nextPieceType = 1 + midlet.random.nextInt(7);
			midlet.gameState = 1;
		}

	}

}
