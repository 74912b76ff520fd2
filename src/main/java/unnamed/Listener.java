package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Listener, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Listener {
	public void onChanged(Buffer2 buffer2, int value) {
	}

	public void setSource(Entry entry, int value1, int value2, boolean flag, int value3) {
	}

	public void clearSource(int value) {
	}
}
