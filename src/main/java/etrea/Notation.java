package etrea;

/**
 * Names of the relative lessons, in the standard and the alternative (solfege) notation.
 */
public final class Notation
{

	public static final String[] relativeLessonNames = { "C major", "A minor" };

	public static final String[] relativeLessonNamesAlt = { "Do major", "La minor" };

	// Names for the sound menu, which the canvas never opens (soundMenuOf is always false)
	public static final String[] optionNames = {};

	public static final String[] optionNamesAlt = {};

	private static int style = 0;

	public static int getStyle()
	{
		return style;
	}

}
