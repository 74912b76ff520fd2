package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModeOption, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModeOption {
	/**
	 * All four start null until some code assigns them.
	 */
	public static ModeOption ACTIVE;
	public static ModeOption INACTIVE;
	public static ModeOption AVAILABLE;
	public static ModeOption UNAVAILABLE;
}
