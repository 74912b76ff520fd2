package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoginFlags, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoginFlags {
	/**
	 * Static flag that stays false until some code sets it.
	 */
	public static boolean ready;
}
