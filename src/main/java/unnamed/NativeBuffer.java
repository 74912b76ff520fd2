package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NativeBuffer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NativeBuffer extends ByteHolder {
	/**
	 * Writes are dropped, because fill, readFrom, load and setData keep nothing.
	 */
	@Override
	void fill(byte[] values, int value) {
	}

	@Override
	void readFrom(byte[] values) {
	}

	/**
	 * Every byte accessor returns null rather than an empty array.
	 */
	@Override
	byte[] toBytes(int value) {
		return null;
	}

	@Override
	byte[] getBytes() {
		return null;
	}

	@Override
	byte[] getData() {
		return null;
	}

	@Override
	byte[] getPayload() {
		return null;
	}

	@Override
	void load(byte[] values) {
	}

	@Override
	void setData(byte[] values) {
	}
}
