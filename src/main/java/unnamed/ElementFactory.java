package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ElementFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ElementFactory {
	public static Element copy(Element first, int guard) {
		// Always null, so callers must null-check the copy.
		return null;
	}
}
