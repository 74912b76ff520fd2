package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as InstancedObject, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class InstancedObject {
	/**
	 * Bounds start at zero and nothing checks that an end is at least its base.
	 */
	public int endX;
	public int baseX;
	public int endY;
	public int baseY;

	public Object getId() {
		return null;
	}
}
