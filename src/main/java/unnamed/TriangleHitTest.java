package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TriangleHitTest, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TriangleHitTest {
	/**
	 * Always returns false, so every point counts as outside, whatever the seven coordinates are.
	 */
	public static boolean contains(int projectedY, int yB, int yC, int xA, int xB, int xC, int i, byte guard) {
		return false;
	}
}
