package unnamed;

/**
 * Stands in for the engine's missing part: the configured script limits CollisionMap.runScript raises
 * a script's op budget and warning threshold to. 0 leaves the caller's values as they are.
 */
public class ScriptConfig {
	/**
	 * Built eagerly, so current is never null unless reassigned. Both limits start at 0.
	 */
	public static ScriptConfig current = new ScriptConfig();
	public int minOpLimit;
	public int minWarnLimit;
}
