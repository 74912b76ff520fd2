package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Point2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Point2 {
	public static int height;
	public static Object radioButtonHeight;
	public Object first;
	public Object second;
	public int width;

	Point2(int value1, int value2) {
	}
}
