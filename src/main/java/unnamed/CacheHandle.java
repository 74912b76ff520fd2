package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheHandle, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheHandle {
	public int id;
	public int code;

	public void write(RecordStore recordStore, int value1, byte[] values, boolean flag, int value2) {
	}

	public void onResponse(RecordStore recordStore, int value1, byte[] values, boolean flag, int value2) {
	}

	public void dispose(int value) {
	}
}
