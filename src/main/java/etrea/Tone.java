package etrea;

/**
 * One note: its name (such as "e2") and the one-note MIDI resource that sounds it.
 */
public final class Tone
{

	// Semitones above c within an octave, for the letters a to g
	private static final int[] LETTER_OFFSETS = { 9, 11, 0, 2, 4, 5, 7 };

	private final String name;
	private final String resource;

	/**
	 * @param verify when true the resource must exist, or ToneException is thrown
	 */
	public Tone(String name, String resource, boolean verify) throws ToneException
	{

		this.name = name;
		this.resource = resource;

		if (verify && getClass().getResourceAsStream(resource) == null)
		{
			throw new ToneException("No tone resource " + resource);
		}

	}

	/**
	 * The tone of a natural note name: letter and octave, "c3" being key 40 (piano keys count from
	 * a0 = 1, so "e2" is key 32).
	 */
	static Tone named(String name)
	{

		int key = 4 + 12 * (name.charAt(1) - '0') + LETTER_OFFSETS[name.charAt(0) - 'a'];

		try
		{
			return new Tone(name, "/grade/samo_note/" + key + "_" + name + ".mid", false);
		}
		catch (ToneException ex)
		{
			// not verified, so never thrown
			return null;
		}

	}

	public final String getName()
	{
		return name;
	}

	public final String getResource()
	{
		return resource;
	}

}
