package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpawnList, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpawnList {
	/**
	 * isEmpty() always reports false, while both size methods return 0 and both get methods return
	 * null.
	 */
	public boolean isEmpty() {
		return false;
	}

	public int size() {
		return 0;
	}

	public Object get(int i) {
		return null;
	}

	public void remove(String guard) {
	}

	public int size(byte guard) {
		return 0;
	}

	public CopyableState get(int entry, int guard) {
		return null;
	}

	public void remove(int entry, int guard) {
	}
}
