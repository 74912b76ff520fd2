package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Kind, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Kind {
	/**
	 * Each of these eighteen constants is null until assigned, so before then they all compare
	 * equal to one another.
	 */
	public static Kind FIRST;
	public static Kind SECOND;
	public static Kind THIRD;
	public static Kind FOURTH;
	public static Kind FIFTH;
	public static Kind SIXTH;
	public static Kind SEVENTH;
	public static Kind EIGHTH;
	public static Kind NINTH;
	public static Kind TENTH;
	public static Kind ELEVENTH;
	public static Kind TWELFTH;
	public static Kind THIRTEENTH;
	public static Kind FOURTEENTH;
	public static Kind FIFTEENTH;
	public static Kind SIXTEENTH;
	public static Kind SEVENTEENTH;
	public static Kind EIGHTEENTH;
	/**
	 * Instance flags default to false and iconId to 0.
	 */
	public boolean filterable;
	public boolean primaryChannel;
	public int iconId;
}
