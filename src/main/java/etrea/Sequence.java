package etrea;

/**
 * One answer of a lesson: a named group of tones played one after another (a note, an interval or a
 * chord).
 */
public final class Sequence
{

	private final String name;
	private final Tone[] tones;

	Sequence(String name, String toneNames)
	{

		this.name = name;

		int count = 1;

		for (int i = 0; i < toneNames.length(); i++)
		{
			if (toneNames.charAt(i) == ' ')
			{
				count++;
			}
		}

		tones = new Tone[count];

		for (int i = 0; i < count; i++)
		{
			tones[i] = Tone.named(toneNames.substring(i * 3, i * 3 + 2));
		}

	}

	public final String getName()
	{
		return name;
	}

	public final Tone getTone(int index)
	{
		return tones[index];
	}

	public final int getToneCount()
	{
		return tones.length;
	}

}
