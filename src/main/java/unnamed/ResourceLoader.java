package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ResourceLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ResourceLoader {
	public static short[] matchIndexes;

	public boolean isComplete(int value) {
		return false;
	}

	public void setEnabled(boolean flag, int value) {
	}

	public void shutdown(int value) {
	}

	public void setActive(boolean flag, int value) {
	}

	public static LoadedResource load(Object object1, Object object2, int value1, byte value2) {
		return null;
	}
}
