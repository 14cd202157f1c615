package unnamed;

/**
 * An entry of a text list: options, high scores and lessons.
 */
public final class TextItem
{

	private String text;

	public TextItem(String text)
	{
		this.text = text;
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String text)
	{
		this.text = text;
	}

	public final String toString()
	{
		return text;
	}

}
