package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectDef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectDef {
	public static IterableHashTable cache;
	public static Object primaryCache;
	public static Object secondaryCache;
	public static Object tertiaryCache;
	public Object linkNode;
	public boolean restricted;
	public int price;
	public int stackable;
	public int defaultOptionIndex;
	public Object options;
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

	ObjectDef(Object object1, int value, Object object2, Object object3, boolean flag) {
	}

	public ComponentState getModelForQuantity(int value1, byte value2) {
		return null;
	}

	public static ComponentState getHolderModel(ObjectDef objectDef, PlayerPart playerPart, byte value) {
		return null;
	}

	public static Object getName(ObjectDef objectDef, int value) {
		return null;
	}

	public static Object getOptions(ObjectDef objectDef, int value) {
		return null;
	}

	public Object getStringParam(int value1, Object object, int value2) {
		return null;
	}

	public Object getLongParam(int value, Object object) {
		return null;
	}

	public Object getIntParam(int value1, Object object, int value2) {
		return null;
	}

	public static Object forVariant(ObjectDef objectDef, int value1, byte value2) {
		return null;
	}

	public String getStringParam(int value, String text) {
		return null;
	}

	public static String nameOf(ObjectDef objectDef, int value) {
		return null;
	}
}
