package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Projector, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Projector {
	public int[] project(Object object1, Object object2, Object object3) {
		return null;
	}
}
