package unnamed;

import net.runelite.api.IndexedSprite;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Context, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Context {
	public int state;
	public int id;
	public boolean storesLongs;
	public long[] longValues;
	public int count;
	public boolean storesStrings;
	public String[] stringValues;
	public Object textures;
	public int projectionScale;
	public int[] rowOffsets;
	public int clipHeight;
	public int centerY;
	public IndexedSprite sampler;
	public int activeLowTable;
	public int height;
	public int clipTop;
	public String name;
	public boolean enabled;
	public int level;
	public int width;
	public String[] names;
	public int[] values;
	public int size;
	public String[] labels;
	public int total;
	public int max;
	public int[] flags;
	public boolean[] hidden;
	public byte offsetX;
	public byte offsetY;
	public byte spanX;
	public byte spanY;
	public long scriptKey;
	public String stringValue;

	public void resize(int value) {
	}

	public void updateValue(int value1, byte value2) {
	}

	public static void pushValue(Context context, int value1, short value2) {
	}

	public void setConfig(int value1, byte value2, int value3) {
	}

	public void putString(long value1, String text, int value2) {
	}

	public int lookup(int value1, int value2, int value3, int value4) {
		return 0;
	}

	public int lookupByName(String text, int value) {
		return 0;
	}

	public void pushRange(int value1, int value2, byte value3) {
	}

	public static void updateTimestamp(Context context, int value1, long value2) {
	}

	public void setStringValue(int value1, String text, int value2) {
	}

	public void setLayout(int value1, int value2, int value3, int value4, int value5) {
	}

	public void setSlotValues(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void updateScale(Context context, int value1, int value2) {
	}

	public static void updateSetting(Context context, long value1, String text, int value2, byte value3) {
	}

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}

	public void setSlotFlag(int value1, boolean flag, int value2) {
	}
}
