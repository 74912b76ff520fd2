package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Tile, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Tile {
	/**
	 * Both lookups always return null, so callers never get a match.
	 */
	public static Object findById(MessageType[] messageType, int unsignedByteChecked, byte guard) {
		return null;
	}

	public Object findById(int targetId) {
		return null;
	}
}
