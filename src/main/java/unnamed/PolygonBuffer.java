package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PolygonBuffer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PolygonBuffer {
	/**
	 * The static arrays are shared across instances and the local ones belong to each instance;
	 * all start null and nothing ties their lengths together.
	 */
	public static int[] intX;
	public static int[] intY;
	public static int[] intZ;
	public static float[] screenX;
	public static float[] screenY;
	public static float[] scale;
	public float[] localX;
	public float[] localY;
	public float[] localZ;
	public Object intCoords;
}
