package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FlagUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FlagUtil {
	public static boolean isSet(Object object1, Object object2, byte value) {
		return false;
	}
}
