package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipStateX, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipStateX {
	public static int count;
	/**
	 * NONE, LEFT and RIGHT all start null, so comparing any two of them with == is true until they
	 * are assigned.
	 */
	public static ClipStateX NONE;
	public static ClipStateX LEFT;
	public static ClipStateX RIGHT;
	public static int minX;
}
