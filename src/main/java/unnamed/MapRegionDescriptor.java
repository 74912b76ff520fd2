package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapRegionDescriptor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapRegionDescriptor extends BaseSquare {
	/**
	 * Both base coordinates start at 0 until some code sets them.
	 */
	public int baseX;
	public int baseY;
}
