package unnamed;

/**
 * Stands in for the engine's missing part: the interface the fragment reaches as IntCode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public interface IntCode extends Identifiable {
	/**
	 * Every default returns zero, so an implementation must override any method whose result
	 * matters.
	 */
	default int valueAt(int guard) {
		return 0;
	}

	default int size() {
		return 0;
	}

	default int getSize() {
		return 0;
	}

	default int sizeOf(int value) {
		return 0;
	}

	default int getValue(int value) {
		return 0;
	}

	default int getId() {
		return 0;
	}

	default int resolveId(int value) {
		return 0;
	}

	default int slotAt(int value) {
		return 0;
	}

	default int getSlot() {
		return 0;
	}

	default int getSecondary() {
		return 0;
	}

	default int getSecondaryFor(int value) {
		return 0;
	}
}
