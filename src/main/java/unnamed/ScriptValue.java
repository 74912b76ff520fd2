package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptValue, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptValue {
	public static Object cache;

	public boolean matchesChar(char value1, byte value2) {
		return false;
	}

	public Object matchedValue(byte value) {
		return null;
	}

	public boolean acceptsChar(char value1, int value2) {
		return false;
	}

	public Object acceptedValue(int value) {
		return null;
	}

	public boolean checkType(char value1, int value2) {
		return false;
	}

	public Object getString(int value1, byte value2) {
		return null;
	}

	public boolean checkByte(char value1, byte value2) {
		return false;
	}

	public Object getLong(int value1, byte value2) {
		return null;
	}

	public Object getInt(int value1, int value2) {
		return null;
	}

	public Object getType(byte value) {
		return null;
	}
}
