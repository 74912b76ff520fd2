package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewTransform, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewTransform {
	/**
	 * Stores none of the seven values, so the view stays as it was.
	 */
	public static void setView(float orientationX, float orientationY, float orientationZ, float orientationW, int vx, int vy, int vz, int guard) {
	}
}
