package unnamed;

public class RenderFlags {
	public int hitMask;
	static final int FLAG_SHIFT = 8;
	public int padLeft;
	public int padTop;
	public int offsetX;
	static final int FLAG_NONE = 0;
	public int offsetY;
	public int widthUnits;
	static final int FLAG_MAX = 9;
	public int heightUnits;

	public static Node2 readSpriteKey(ChatMessageQueue queue) {
		return (Node2) queue.pendingQueue.first();
	}

	/**
	 * Ascending by volumeMasked. The subtraction can overflow int when the two values are far
	 * apart with opposite signs.
	 */
	public static int compareSortKeys(ScreenInfo screen, SizeClass first, SizeClass second) {
		if (screen == null) {
			return screen.compareKeys(first, first);
		}
		return first.volumeMasked((byte) -10) - second.volumeMasked((byte) -10);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int targetX;
	public int targetZ;
	public int targetPitch;
}
