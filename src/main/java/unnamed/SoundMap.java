package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SoundMap, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SoundMap {
	public int lookup(int intStack, int guard) {
		return 0;
	}

	/**
	 * Both lookups return 0 for any input value and guard.
	 */
	public int lookupChar(char intStack, int guard) {
		return 0;
	}
}
