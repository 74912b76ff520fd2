package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelCache {
	/**
	 * A shared HashMap with no locking, so concurrent writers need outside synchronisation; a
	 * missing key gives null.
	 */
	public static final Map<Long, ComponentState> entries = new HashMap<Long, ComponentState>();
}
