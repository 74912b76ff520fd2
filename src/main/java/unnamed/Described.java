package unnamed;

import net.runelite.api.Item;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Described, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Described {
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public static LruCache tertiaryCache;
	public static LruCache quaternaryCache;
	public static LruCache quinaryCache;
	public Object transforms;
	public int id;
	public String label;
	public int hiddenFlag;
	public int modeValue;
	public boolean visible;
	public ClientState2 clientState;

	public static void resizeEntry(CacheLoader cacheLoader, int value1, int value2, int value3) {
	}

	public static void describeAt(LayoutEntity layoutEntity, int value1, int value2, int value3) {
	}

	public static Described resolve(Described described, int value) {
		return null;
	}

	public Object getName(byte value) {
		return null;
	}

	public Object getOptions(byte value) {
		return null;
	}

	public static int getIntParam(Object object, int value1, int value2, int value3) {
		return 0;
	}

	public String buildLabel() {
		return null;
	}

	public static boolean isValid(Described described, int value) {
		return false;
	}

	public int getSizeX(int value1, byte value2) {
		return 0;
	}

	public int getSizeY(int value1, int value2) {
		return 0;
	}

	public static Definition getDefinition(Described described, int value) {
		return null;
	}

	public static Described getTransformed(Described described, int value) {
		return null;
	}

	public boolean passes(byte value) {
		return false;
	}

	public static Item lookup(Object object, int value) {
		return null;
	}

	public static void updateLayout(CacheLoader cacheLoader, int value1, int value2, int value3) {
	}
}
