package unnamed;

import net.runelite.api.MessageNode;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChatLineGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChatLineGroup {
	public static Handler handler;
	public static LoadedResource sprite;
	public static boolean $assertionsOff;
	public static Object minimapSprite;

	public int getCount(int value) {
		return 0;
	}

	public ChatMessage2 an(int value1, String text1, String text2, String text3, short value2) {
		return null;
	}

	public ChatMessage2 az(int value1, int value2) {
		return null;
	}

	public int aq(int value) {
		return 0;
	}

	public ChatMessage2 addMessage(int value1, String text1, String text2, String text3, short value2) {
		return null;
	}

	public MessageNode[] getLines() {
		return null;
	}

	public static boolean isSet(Object object, int value) {
		return false;
	}

	public static void fillRect(Entry entry, int value1, int value2, int value3, int value4, int value5, int value6) {
	}

	public ChatMessage2 lookup(int value1, int value2) {
		return null;
	}

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}
}
