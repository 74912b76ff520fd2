package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerPosition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerPosition {
	public static int originZ;

	PlayerPosition(EntityGroup group) {
	}
}
