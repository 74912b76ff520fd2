package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HeightMap, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HeightMap {
	public static int getTileHeight(Entry entry, Object object1, Object object2, int value1, int value2) {
		return 0;
	}
}
