package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelData3, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelData3 {
	public static ViewUtil shared;
	public ChatUtil stringTable;

	/**
	 * Always returns 0 for any font, text or width, including null text.
	 */
	public static int countLines(Font2 font, String text, int width) {
		return 0;
	}
}
