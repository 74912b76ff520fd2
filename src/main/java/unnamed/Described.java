/*
 * Declares five shared static LruCache slots and per-object fields such as id, label, hiddenFlag,
 * modeValue, visible and clientState, next to static and instance methods that as written do no
 * work. Every void method returns at once, and each value-returning method yields null, 0 or false
 * whatever its arguments, so callers must cope with those results.
 */
package unnamed;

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

	public static void resizeEntry(CacheLoader entry, int width, int height, int guard) {
	}

	public static void describeAt(LayoutEntity entity, int anchorX, int anchorY, int guard) {
	}

	/**
	 * resolve, lookup, getTransformed and getDefinition all return null, so any chain that
	 * dereferences their result fails with NullPointerException.
	 */
	public static Described resolve(Described described, int guard) {
		return null;
	}

	public String getName(byte guard) {
		return null;
	}

	public OpTable getOptions(byte guard) {
		return null;
	}

	public static int getIntParam(Menu2 menu, int key, int defaultInt, int guard) {
		return 0;
	}

	public String buildLabel() {
		return null;
	}

	/**
	 * isValid and passes always return false, so any branch gated on them never runs.
	 */
	public static boolean isValid(Described described, int guard) {
		return false;
	}

	public int getSizeX(int occupy, byte guard) {
		return 0;
	}

	public int getSizeY(int occupy, int guard) {
		return 0;
	}

	public static Definition getDefinition(Described mapped, int guard) {
		return null;
	}

	public static Described getTransformed(Described described, int guard) {
		return null;
	}

	public boolean passes(byte guard) {
		return false;
	}

	public static Described lookup(Object target, int guard) {
		return null;
	}

	public static void updateLayout(CacheLoader target, int drawX, int drawY, int guard) {
	}
}
