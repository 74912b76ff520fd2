package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ParamUtils, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ParamUtils {
	public static int combine(int value1, int value2, byte value3) {
		return 0;
	}

	public static ScriptValue lookup(Object object, int value) {
		return null;
	}

	public static ScriptValue getScriptValue(int value1, int value2) {
		return null;
	}

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}
}
