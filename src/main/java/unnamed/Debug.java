package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Debug, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Debug extends RecordCodec {
	/**
	 * Package-private; the group argument is not stored.
	 */
	Debug(EntityGroup group) {
	}

	/**
	 * Static, like logFrame below, so both run without a Debug instance.
	 */
	public static void tick(byte guard) {
	}

	public static void logFrame(byte guard) {
	}

	@Override
	public void writeEntry(Drawing drawing) {
	}

	@Override
	public void readRecord(Buffer2 buffer) {
	}

	@Override
	public void writeFlagged(Drawing drawing, int value) {
	}

	@Override
	public void readFlagged(Buffer2 buffer, int value) {
	}

	@Override
	public void writeHeader(Drawing drawing) {
	}

	@Override
	public void writeFooter(Drawing drawing) {
	}
}
