package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ComponentEvents, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ComponentEvents {
	/**
	 * Schedules nothing and keeps no reference to args.
	 */
	public static void schedule(int parent, int child, int typeId, int value, Object[] args, byte guard) {
	}
}
