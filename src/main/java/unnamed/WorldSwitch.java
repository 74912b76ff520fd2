package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldSwitch, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldSwitch {
	/**
	 * Switches nothing, and a null world is accepted.
	 */
	public static void select(WorldEntry world, int guard) {
	}
}
