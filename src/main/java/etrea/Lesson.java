package etrea;

/**
 * A lesson: the answers a player chooses from, and which of them is the root that sets the key.
 */
public final class Lesson
{

	public final int rootIndex;

	private final String name;
	private final String description;
	private final Sequence[] sequences;

	Lesson(String name, String description, int rootIndex, Sequence[] sequences)
	{

		this.name = name;
		this.description = description;
		this.rootIndex = rootIndex;
		this.sequences = sequences;

	}

	public final String getName()
	{
		return name;
	}

	public final String getDescription()
	{
		return description;
	}

	public final Sequence getSequence(int index)
	{
		return sequences[index];
	}

	public final int getSequenceCount()
	{
		return sequences.length;
	}

}
