package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SetupTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SetupTask {
	/**
	 * The constructor keeps none of its arguments, so the new task holds no state.
	 */
	SetupTask(Object target, Archive sink, Archive sceneCache, Archive sharedCache) {
	}
}
