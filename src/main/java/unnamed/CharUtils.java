package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CharUtils, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CharUtils {
	/**
	 * Returns char 0 for every current and guard, so callers always get the null character back.
	 */
	public static char capitalize(char current, int guard) {
		return 0;
	}
}
