package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CoordinateMapper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CoordinateMapper {
	/**
	 * Returns null for any view and coordinates.
	 */
	public static Vector3 toWorld(Entry view, Object fineX, Object fineY, int guard) {
		return null;
	}
}
