package unnamed;

import java.util.Iterator;

/**
 * Stands in for the engine's missing part: the interface the fragment reaches as ObjectReader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public interface ObjectReader {
	int readInt(int number, byte guard);

	int readVarInt(int value);

	int readByte(int value);

	int readShort(int value);

	void putObject(int value, Object target);

	void writeObject(int index, Object target, byte guard);

	/**
	 * The raw Iterator type means callers must cast each element they get.
	 */
	Iterator iterator();
}
