package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ParamUtils, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ParamUtils {
	/**
	 * combine and handleOpcode always return 0, and both lookups always return null.
	 */
	public static int combine(int option, int base, byte guard) {
		return 0;
	}

	public static ScriptValue lookup(int intStack, int guard) {
		return null;
	}

	public static ScriptValue getScriptValue(int valueId, int guard) {
		return null;
	}

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
