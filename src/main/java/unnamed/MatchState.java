package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MatchState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MatchState {
	/**
	 * Both start null, so a comparison against either matches only null until they are set.
	 */
	public static MoveState matched;
	public static MoveState unmatched;
}
