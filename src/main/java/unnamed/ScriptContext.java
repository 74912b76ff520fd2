package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptContext, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptContext {
	/**
	 * Both getters always return null.
	 */
	public static Object getStringArg(int guard) {
		return null;
	}

	public static Object currentContext(int guard) {
		return null;
	}

	public static void resetStatics(byte guard) {
	}
}
