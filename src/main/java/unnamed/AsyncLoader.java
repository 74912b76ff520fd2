package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AsyncLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AsyncLoader {
	public int index;
	public int priority;
	public int size;
	public int limit;
	public String text;

	/**
	 * Stores none of its arguments, so index, priority, size, limit and text stay 0 or null.
	 */
	AsyncLoader(String text, int start, int end, int size, int limit) {
	}

	public static AnimMaya loadSprite(int id, int guard) {
		return null;
	}

	public void load(Buffer2 stream, int version, int guard) {
	}
}
