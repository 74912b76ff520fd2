package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FriendNode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FriendNode extends ListNode {
	public int lastSeen;
	public int state;
	/**
	 * Despite its name, this field holds a boolean, not text.
	 */
	public boolean name;
}
