package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActorProjection, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ActorProjection {
	/**
	 * Empty body; nothing is projected and no argument is read.
	 */
	public static void projectActor(Entry scene, Actor2 actor, int modelHeight, int guard) {
	}
}
