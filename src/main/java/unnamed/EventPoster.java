package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EventPoster, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EventPoster {
	/**
	 * submitRequest and post both drop the event.
	 */
	public static void submitRequest(ScriptEvent current, int guard) {
	}

	public static void post(ScriptEvent special, int guard) {
	}
}
