package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Renderer2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Renderer2 implements java.util.Comparator {
	public static ClipStateWidth activeStream;

	/**
	 * Treats every pair as equal, so Java's stable object sorts keep the input order.
	 */
	@Override
	public int compare(Object first, Object second) {
		return 0;
	}
}
