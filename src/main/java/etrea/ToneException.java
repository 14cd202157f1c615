package etrea;

/**
 * Thrown when a tone's MIDI resource cannot be found.
 */
public final class ToneException extends Exception
{

	public ToneException(String message)
	{
		super(message);
	}

}
