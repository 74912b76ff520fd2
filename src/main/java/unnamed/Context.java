/*
 * Declares a holder of public mutable fields and methods that do nothing. No constructor or method
 * assigns a field, so each keeps its Java default (0, false or null) until another class sets it
 * directly. Every void method returns without effect, and lookup, lookupByName and handleOpcode
 * return 0 for any argument.
 */
package unnamed;


/**
 * Stands in for the engine's missing part: the class the fragment reaches as Context, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Context {
	/**
	 * Nothing here ties count to the length of longValues, stringValues or values, or ties
	 * storesLongs and storesStrings to whether those arrays exist, so readers must check lengths
	 * and nulls themselves.
	 */
	public int state;
	public int id;
	public boolean storesLongs;
	public long[] longValues;
	public int count;
	public boolean storesStrings;
	public String[] stringValues;
	public RenderListener textures;
	public int projectionScale;
	public int[] rowOffsets;
	public int clipHeight;
	public int centerY;
	public int activeLowTable;
	public int height;
	public int clipTop;
	public int textureScale;
	public int yBase;
	public Object name;
	public boolean enabled;
	public int level;
	public int width;
	public Object[] names;
	public int[] values;
	public int size;
	public Object[] labels;
	public int total;
	public int max;
	public int[] flags;
	public boolean[] hidden;
	public int divisor;
	public byte offsetX;
	public byte offsetY;
	public byte spanX;
	public byte spanY;
	public long scriptKey;
	public String stringValue;

	public void resize(int capacity) {
	}

	public void updateValue(int value, byte guard) {
	}

	public static void pushValue(Context context, int fileIndex, short guard) {
	}

	public void setConfig(int value, byte mode, int guard) {
	}

	public void putString(long id, String label, int guard) {
	}

	/**
	 * Gives 0 even when fallback is nonzero, so a caller cannot tell a hit holding 0 from a miss.
	 */
	public int lookup(int index, int key, int fallback, int guard) {
		return 0;
	}

	public int lookupByName(String stringStack, int guard) {
		return 0;
	}

	public void pushRange(int maxValue, int minValue, byte guard) {
	}

	public static void updateTimestamp(Context context, int count, long timestamp) {
	}

	public void setStringValue(int index, String label, int guard) {
	}

	public void setLayout(int offsetX, int offsetY, int width, int height, int guard) {
	}

	public void setSlotValues(int index, int posY, int posX, int posPlane, int guard) {
	}

	public static void updateScale(Context context, int scale, int guard) {
	}

	public static void updateSetting(Context context, long seed, String label, int slot, byte guard) {
	}

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}

	public void setSlotFlag(int stateId, boolean enabled, int guard) {
	}
}
