package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MessageChannel, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MessageChannel {
	/**
	 * DIRECT starts null, so calling getId on it before it is assigned throws
	 * NullPointerException.
	 */
	public static MessageChannel DIRECT;
	int id;

	/**
	 * Ignores the guard and returns id, which is 0 unless set.
	 */
	public int getId(int guard) {
		return id;
	}
}
