package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerPosition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerPosition extends RecordCodec {
	/**
	 * Shared by every instance; it starts at 0.
	 */
	public static int originZ;

	/**
	 * group is not kept.
	 */
	PlayerPosition(EntityGroup group) {
	}

	/**
	 * Each override has an empty body, so writing draws nothing and reading leaves the buffer
	 * position where it was.
	 */
	@Override
	void writeEntry(Drawing drawing) {
	}

	@Override
	void readRecord(Buffer2 buffer) {
	}

	@Override
	void writeFlagged(Drawing drawing, int value) {
	}

	@Override
	void readFlagged(Buffer2 buffer, int value) {
	}

	@Override
	void writeHeader(Drawing drawing) {
	}

	@Override
	void writeFooter(Drawing drawing) {
	}
}
