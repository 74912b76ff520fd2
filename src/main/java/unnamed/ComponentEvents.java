package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ComponentEvents, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ComponentEvents {
	public static void schedule(int value1, int value2, int value3, int value4, Object[] objects, byte value5) {
	}
}
