package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BlockLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BlockLoader {
	public void requestBlock(int value1, int value2, int value3) {
	}

	public void submitBlock(BlockCache blockCache, int value1, int value2, int value3, byte value4, boolean flag, byte value5) {
	}

	public int getProgress(int value1, int value2, int value3) {
		return 0;
	}

	public void registerOwner(BlockCache blockCache, int value1, byte value2) {
	}

	public void submitRequest(BlockCache blockCache, int value1, int value2, int value3, byte value4, boolean flag) {
	}
}
