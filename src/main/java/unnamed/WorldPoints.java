package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldPoints, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldPoints {
	public static MinimapPoint toTopLevel(WorldView2 worldView2, int value1, int value2, int value3) {
		return null;
	}
}
