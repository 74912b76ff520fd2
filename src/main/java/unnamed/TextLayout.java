package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextLayout, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextLayout {
	/**
	 * Empty body: no layout is done and every argument is ignored.
	 */
	public static void layoutText(String tooltip, String text, int opcode, int identifier, int componentId, int childIndex, int guard) {
	}
}
