package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BlockLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BlockLoader {
	/**
	 * requestBlock, submitBlock, registerOwner and submitRequest have empty bodies and queue
	 * nothing.
	 */
	public void requestBlock(int groupId, int page, int guard) {
	}

	public void submitBlock(BlockCache loader, int archiveId, int groupId, int expectedCrc, byte priority, boolean hasChecksum, byte guard) {
	}

	/**
	 * Always 0 for any groupId.
	 */
	public int getProgress(int value, int groupId, int guard) {
		return 0;
	}

	public void registerOwner(BlockCache blockCache, int groupId, byte guard) {
	}

	public void submitRequest(BlockCache blockCache, int archiveId, int groupId, int expectedCrc, byte priority, boolean isLast) {
	}
}
