package unnamed;

/**
 * The scroll position of a text that is longer than the screen, in lines.
 */
public final class HelpText
{

	private int scroll = 0;

	// How many lines may scroll off the top; set when the text is laid out
	private int maxScroll = 0;

	public final void setScroll(int line)
	{
		scroll = line;
	}

	public final int getScroll()
	{
		return scroll;
	}

	final void setMaxScroll(int lines)
	{
		maxScroll = lines;
	}

	public final void scrollUp()
	{

		if (scroll > 0)
		{
			scroll--;
		}

	}

	public final void scrollDown()
	{

		if (scroll < maxScroll)
		{
			scroll++;
		}

	}

}
