package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LinkedDeque, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LinkedDeque {
	public ListNode sentinel;

	/**
	 * Both poll forms return null for any deque, and clear leaves sentinel unchanged.
	 */
	public static Object pollFirstStatic(LinkedDeque entries) {
		return null;
	}

	public Object pollFirstStatic() {
		return null;
	}

	public void clear() {
	}
}
