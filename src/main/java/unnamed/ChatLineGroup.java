package unnamed;

import net.runelite.api.MessageNode;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChatLineGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChatLineGroup {
	/**
	 * All three statics start null or false until assigned.
	 */
	public static Handler handler;
	public static LoadedResource sprite;
	public static boolean $assertionsOff;

	/**
	 * Always 0, so a loop bounded by getCount runs no times.
	 */
	public int getCount(int guard) {
		return 0;
	}

	/**
	 * an, az, addMessage and lookup all return null; check before using the result.
	 */
	public ChatMessage2 an(int type, String name, String text, String prefix, short guard) {
		return null;
	}

	public ChatMessage2 az(int index, int guard) {
		return null;
	}

	public int aq(int guard) {
		return 0;
	}

	public ChatMessage2 addMessage(int typeValue, String nameValue, String messageValue, String senderValue, short guard) {
		return null;
	}

	/**
	 * Returns null, not an empty array, so reading its length throws NullPointerException.
	 */
	public MessageNode[] getLines() {
		return null;
	}

	public static boolean isSet(int flags, int guard) {
		return false;
	}

	public static void fillRect(Entry cachedRegion, int x, int y, int width, int height, int color, int guard) {
	}

	public ChatMessage2 lookup(int index, int guard) {
		return null;
	}

	/**
	 * Returns 0 for every op.
	 */
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
