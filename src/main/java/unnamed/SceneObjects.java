package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneObjects, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneObjects {
	public static void addObject(Entry entry, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, Object object, int value9, int value10, int value11) {
	}
}
