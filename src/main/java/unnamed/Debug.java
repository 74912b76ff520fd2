package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Debug, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Debug extends RecordCodec {
	Debug(EntityGroup entityGroup) {
	}

	public static void tick(byte value) {
	}

	public static void logFrame(byte value) {
	}

	@Override
	void writeEntry(Drawing drawing) {
	}

	@Override
	void readRecord(Buffer2 buffer2) {
	}

	@Override
	void writeFlagged(Drawing drawing, int value) {
	}

	@Override
	void readFlagged(Buffer2 buffer2, int value) {
	}

	@Override
	void writeHeader(Drawing drawing) {
	}

	@Override
	void writeFooter(Drawing drawing) {
	}
}
