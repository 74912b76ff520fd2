package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ContactEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ContactEntry extends ChannelEntry {
	/**
	 * Returns null for every guard.
	 */
	public Object altName(int guard) {
		return null;
	}
}
