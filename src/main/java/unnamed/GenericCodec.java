package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GenericCodec, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GenericCodec implements ValueCodec {
	@Override
	public void writeChecked(Object target, Buffer2 buffer, int value) {
	}

	@Override
	public Object readChecked(Buffer2 buffer, int value) {
		return null;
	}

	@Override
	public Object readObject(Buffer2 buffer) {
		return null;
	}

	@Override
	public Object readRaw(Buffer2 buffer) {
		return null;
	}

	@Override
	public Object readFlat(Buffer2 buffer) {
		return null;
	}

	@Override
	public Object readBoxed(Buffer2 buffer) {
		return null;
	}

	@Override
	public void writeUnchecked(Object target, Buffer2 buffer) {
	}

	@Override
	public void writeValue(Object target, Buffer2 buffer) {
	}
}
