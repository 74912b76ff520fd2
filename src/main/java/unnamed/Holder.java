package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Holder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Holder {
	/**
	 * Starts null; flush below neither reads nor clears it.
	 */
	public LinkedList2 entries;

	public void flush(int guard) {
	}
}
