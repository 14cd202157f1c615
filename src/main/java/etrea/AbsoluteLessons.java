/*
 * Holds the three fixed absolute lesson lists (notes, intervals, chords) and a shared static type
 * that selects the list getFormula returns. EtreaMidlet uses this list when its REA type is 1, and
 * it places the absolute high scores from section 5 + type.
 */
package etrea;

/**
 * The absolute lessons: notes, intervals and chords named by their pitch. The type picks the
 * group.
 */
public final class AbsoluteLessons
{

	/**
	 * Indexes groups, so it must be 0, 1 or 2; any other value makes getFormula throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static byte type = 0;

	private static final Formula[] groups = {
			new Formula(new Lesson[] {
					new Lesson(ExerciseNames.sequenceNames[0], "The notes C, E and G", 0, new Sequence[] {
							new Sequence("C", "c3"), new Sequence("E", "e3"), new Sequence("G", "g3") }),
					new Lesson(ExerciseNames.sequenceNames[1], "The notes from C to G", 0, new Sequence[] {
							new Sequence("C", "c3"), new Sequence("D", "d3"), new Sequence("E", "e3"),
							new Sequence("F", "f3"), new Sequence("G", "g3") }) }),
			new Formula(new Lesson[] {
					new Lesson(ExerciseNames.intervalNames[0], "Major and minor thirds", 0, new Sequence[] {
							new Sequence("Major 3rd", "c3 e3"), new Sequence("Minor 3rd", "d3 f3") }),
					new Lesson(ExerciseNames.intervalNames[1], "Perfect fourths and fifths", 0, new Sequence[] {
							new Sequence("Fourth", "c3 f3"), new Sequence("Fifth", "c3 g3") }) }),
			new Formula(new Lesson[] {
					new Lesson(ExerciseNames.chordNames[0], "Major and minor triads", 0, new Sequence[] {
							new Sequence("Major", "c3 e3 g3"), new Sequence("Minor", "a2 c3 e3") }) }) };

	public static byte getType()
	{
		return type;
	}

	public static void setType(byte value)
	{
		type = value;
	}

	static Formula getFormula()
	{
		return groups[type];
	}

	/**
	 * The group sizes come from the name arrays, whose lengths equal the lesson counts in groups
	 * (2, 2 and 1), so the high-score offsets line up.
	 */
	public static int getFirstGroupSize()
	{
		return ExerciseNames.sequenceNames.length;
	}

	public static int getSecondGroupSize()
	{
		return ExerciseNames.intervalNames.length;
	}

}
