package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntegerField, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntegerField {
	public int size;

	public String getName(int guard) {
		return null;
	}

	/**
	 * getStart and getEnd return zero for any index, without checking it against size.
	 */
	public int getStart(int index, int guard) {
		return 0;
	}

	public int getEnd(int index, byte guard) {
		return 0;
	}
}
