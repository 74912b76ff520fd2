package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AreaDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AreaDefinition {
	public static Object get(int value1, int value2) {
		return null;
	}

	public Object get(FontName fontName) {
		return null;
	}
}
