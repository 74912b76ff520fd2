package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TargetState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TargetState {
	/**
	 * Both start at 0, and no code here changes them.
	 */
	public static int mode;
	public static int targetIndex;
}
