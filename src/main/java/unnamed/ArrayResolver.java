package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayResolver, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayResolver {
	public static DataArray resolve(int value1, Object object, byte value2) {
		return null;
	}
}
