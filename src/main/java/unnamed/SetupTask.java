package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SetupTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SetupTask {
	SetupTask(Object object1, Archive archive1, Archive archive2, Object object2) {
	}
}
