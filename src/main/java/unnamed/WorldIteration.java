package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldIteration, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldIteration {
	/**
	 * The instance methods first and next both return null.
	 */
	public Object first() {
		return null;
	}

	public Object next() {
		return null;
	}

	/**
	 * This static next is a separate overload because its parameter list differs, and it also
	 * returns null.
	 */
	public static WorldEntry next(byte guard) {
		return null;
	}
}
