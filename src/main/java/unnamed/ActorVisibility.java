package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActorVisibility, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ActorVisibility {
	/**
	 * Always false, so no actor counts as drawable, whatever enabled says.
	 */
	public static boolean isDrawable(Actor2 actor, boolean enabled) {
		return false;
	}
}
