package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ResourceTracker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ResourceTracker {
	public static void untrack(Object target, int guard) {
	}
}
