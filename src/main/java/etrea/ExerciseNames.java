package etrea;

/**
 * Names of the absolute lessons: the notes, intervals and chords groups.
 */
public final class ExerciseNames
{

	public static final String[] sequenceNames = { "Notes C E G", "Notes C to G" };

	public static final String[] intervalNames = { "Thirds", "Fourths and fifths" };

	public static final String[] chordNames = { "Major and minor" };

}
