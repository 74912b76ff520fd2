package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptValue, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptValue {
	public static LruCache cache;

	/**
	 * Every query in this class returns false, null or 0, so no value ever matches a character or
	 * a type.
	 */
	public boolean matchesChar(char targetChar, byte guard) {
		return false;
	}

	public String matchedValue(byte guard) {
		return null;
	}

	public boolean acceptsChar(char firstIndex, int guard) {
		return false;
	}

	public String acceptedValue(int guard) {
		return null;
	}

	public boolean checkType(char outputType, int guard) {
		return false;
	}

	public String getString(int index, byte guard) {
		return null;
	}

	public boolean checkByte(char inputType, byte guard) {
		return false;
	}

	/**
	 * getLong and getInt ignore the index and always return zero.
	 */
	public long getLong(int index, byte guard) {
		return 0L;
	}

	public int getInt(int index, int guard) {
		return 0;
	}

	public int getType(byte guard) {
		return 0;
	}
}
