package etrea;

/**
 * The lessons of one list, in the list's order.
 */
public final class Formula
{

	private final Lesson[] lessons;

	Formula(Lesson[] lessons)
	{
		this.lessons = lessons;
	}

	public final Lesson getLesson(int index)
	{
		return lessons[index];
	}

}
