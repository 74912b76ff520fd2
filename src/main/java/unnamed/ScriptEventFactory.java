package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptEventFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptEventFactory {
	public static Object createLoader(CacheLoader source, byte guard) {
		return null;
	}
}
