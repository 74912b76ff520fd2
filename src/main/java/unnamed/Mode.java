package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Mode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Mode {
	public static Archive sharedCache;
	/**
	 * All four start null, so reading type through any of them throws until it is assigned.
	 */
	public static Mode PRIMARY;
	public static Mode SECONDARY;
	public static Mode TERTIARY;
	public static Mode QUATERNARY;
	public int type;
}
