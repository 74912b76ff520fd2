package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ResourceLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ResourceLoader extends BlockLoader {
	public static short[] matchIndexes;

	/**
	 * Always false for any guard; the setters and shutdown below are empty.
	 */
	public boolean isComplete(int guard) {
		return false;
	}

	public void setEnabled(boolean enabled, int guard) {
	}

	public void shutdown(int guard) {
	}

	public void setActive(boolean enabled, int guard) {
	}

	/**
	 * Returns null for every id, so callers must handle a null resource.
	 */
	public static LoadedResource load(Object objects, int id, int value, byte guard) {
		return null;
	}
}
