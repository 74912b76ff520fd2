package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Camera, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Camera {
	/**
	 * Static bounds are shared by every Camera, while yaw belongs to each instance.
	 */
	public static int minX;
	public static int minY;
	public static int maxX;
	public static int maxY;
	public int yaw;
}
