package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneCache {
	/**
	 * Static, so every caller shares one cached scene; it is null until assigned.
	 */
	public static Object cachedScene;
	public Object name;
}
