package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Fetcher, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Fetcher {
	public ScriptEventBuilder build(int value) {
		return null;
	}

	public Fetcher withIntArg(int value1, int value2) {
		return null;
	}
}
