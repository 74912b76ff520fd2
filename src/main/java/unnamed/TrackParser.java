package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TrackParser, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TrackParser {
	public static Archive archive;
	/**
	 * These instance fields default to 0, while the static archive is shared by all instances and
	 * starts null.
	 */
	public int type;
	public int id;
	public int rotation;

	/**
	 * Leaves both the reader and the track untouched, so calling it changes no state.
	 */
	public static void prepare(MidiReader reader, int track) {
	}
}
