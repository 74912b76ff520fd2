/*
 * Declares a definition record with four static LruCache slots and public per-definition fields
 * that the class itself never sets or reads; every method returns null or 0 without looking at its
 * arguments.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectDef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectDef {
	/**
	 * The four static caches start null, and nothing here assigns them.
	 */
	public static LruCache cache;
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public static LruCache tertiaryCache;
	public Object linkNode;
	public boolean restricted;
	public int price;
	public int stackable;
	public int defaultOptionIndex;
	public String[] options;
	public Object fieldValues;
	public boolean flagA;
	public boolean flagB;
	public int ambient;
	public int contrast;
	public int teamId;
	public ChatUtil params;
	public boolean members;
	public int categoryId;
	public int nameIndex;

	/**
	 * The constructor body is empty, so every field keeps its Java default of null, false or 0.
	 */
	ObjectDef(Object buffer, int id, Object firstParentRef, Object secondParentRef, boolean enabled) {
	}

	public ComponentState getModelForQuantity(int quantity, byte guard) {
		return null;
	}

	public static ComponentState getHolderModel(ObjectDef objectDef, PlayerPart holder, byte guard) {
		return null;
	}

	public static Object getName(ObjectDef def, int guard) {
		return null;
	}

	public static OpTable getOptions(ObjectDef def, int guard) {
		return null;
	}

	/**
	 * Both getStringParam overloads return null whatever is passed, so the caller's default is not
	 * handed back.
	 */
	public String getStringParam(int key, Object defaultString, int guard) {
		return null;
	}

	public Object getLongParam(int key, long defaultLong) {
		return null;
	}

	/**
	 * Returns 0 even for a non-zero default, so getIntParam(5, 7, g) gives 0.
	 */
	public int getIntParam(int key, int defaultInt, int guard) {
		return 0;
	}

	public ComponentState buildFor(int value, byte guard) {
		return null;
	}

	public static ObjectDef forVariant(ObjectDef definition, int itemQuantity, byte guard) {
		return null;
	}

	public String getStringParam(int code, String identifier) {
		return null;
	}

	public static String nameOf(ObjectDef def, int guard) {
		return null;
	}
}
