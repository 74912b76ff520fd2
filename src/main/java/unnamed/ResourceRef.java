package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ResourceRef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ResourceRef {
	/**
	 * Shared static table that starts null, while id defaults to 0.
	 */
	public static IterableHashTable cache;
	public int id;
}
