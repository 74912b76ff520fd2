package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheHandle, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheHandle extends Archive {
	public void write(RecordStore key, int fileId, byte[] data, boolean enabled, int guard) {
	}

	public void onResponse(RecordStore resource, int key, byte[] data, boolean enabled, int guard) {
	}

	// The archive's index id (stored times the constant callers read it with).
	public int getIndexId() {
		// The product is int arithmetic, so large ids wrap modulo 2^32 instead of failing.
		return 378562917 * id;
	}
}
