/*
 * Supplies the relative lesson list: getFormula returns the same two scale lessons whatever group
 * and mode hold. EtreaMidlet reads group and mode only to find the high-score section, min(group *
 * 2 + mode, 4), so group 1, mode 1 gives section 3.
 */
package etrea;

/**
 * The relative lessons: notes heard against the key that the lesson's root sets. The chosen group
 * and mode pick the list; only group 0, mode 0 holds lessons.
 */
public final class RelativeLessons
{

	private static byte group = 0;
	private static byte mode = 0;

	/**
	 * Both lessons use root index 0, their first answer; the A minor lesson starts at a2.
	 */
	private static final Formula scales = new Formula(new Lesson[] {
			new Lesson(Notation.relativeLessonNames[0], "Notes of the C major scale", 0, new Sequence[] {
					new Sequence("C", "c3"), new Sequence("D", "d3"), new Sequence("E", "e3"),
					new Sequence("F", "f3"), new Sequence("G", "g3"), new Sequence("A", "a3"),
					new Sequence("B", "b3") }),
			new Lesson(Notation.relativeLessonNames[1], "Notes of the A minor scale", 0, new Sequence[] {
					new Sequence("A", "a2"), new Sequence("B", "b2"), new Sequence("C", "c3"),
					new Sequence("D", "d3"), new Sequence("E", "e3"), new Sequence("F", "f3"),
					new Sequence("G", "g3") }) });

	public static byte getGroup()
	{
		return group;
	}

	public static void setGroup(byte value)
	{
		group = value;
	}

	public static byte getMode()
	{
		return mode;
	}

	public static void setMode(byte value)
	{
		mode = value;
	}

	static Formula getFormula()
	{
		return scales;
	}

	public static int getFirstSectionSize()
	{
		return Notation.relativeLessonNames.length;
	}

	/**
	 * Sections two to five hold no lessons, so they add 0 to the offsets that EtreaMidlet sums.
	 */
	public static int getSecondSectionSize()
	{
		return 0;
	}

	public static int getThirdSectionSize()
	{
		return 0;
	}

	public static int getFourthSectionSize()
	{
		return 0;
	}

	public static int getFifthSectionSize()
	{
		return 0;
	}

}
