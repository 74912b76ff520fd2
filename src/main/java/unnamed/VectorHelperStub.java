package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VectorHelperStub, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VectorHelperStub {
	public static boolean matchesPrevious(Script scr, CacheLoader ld, byte guard) {
		return false;
	}
}
