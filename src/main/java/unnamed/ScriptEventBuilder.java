package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptEventBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptEventBuilder {
	public void getSource() {
	}

	public void build() {
	}

	public static Object withChildIndexStatic(Object target, int finalDy, byte guard) {
		return null;
	}
}
