package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayMover, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayMover {
	/**
	 * Nothing in this class sets these fields. The static ones are shared by every instance and
	 * start at 0, false or null.
	 */
	public static int[] rowTable;
	public static int Input;
	public static boolean clipEnabled;
	public static int clipRight;
	public static int originX;
	public static int writeMask;
	public int clipBottom;
	public int drawEndExclusive;
	public boolean quadFlag;
	public int drawAlpha;
	public int colorMask;
	public int depthMask;
	public int maskBits;
}
