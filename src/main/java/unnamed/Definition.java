package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Definition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Definition extends Node {
	public static Object LIFO;
	public static IterableHashTable cache;
	public static Sprite radioButton4;
	public static Sprite defaultSprite;
	public ScriptEventBuilderImpl payload;
	public Object[] value;
	public int hslFlag;
	public int hue;
	public int saturation;
	public int lightness;
	public int textureId;
	public int colorOverride;
	public int altHue;
	public int altSaturation;
	public int altLightness;
	public int walkingBehavior;
	public int width;
	public int height;
	public int depth;
	public int altColor;
	public int color;

	Definition(Buffer2 buffer2) {
	}

	Definition(Buffer2 buffer2, int value) {
	}

	@Override
	void onStart(Context context) {
	}

	@Override
	void readState(Buffer2 buffer2) {
	}

	@Override
	void writeState(Buffer2 buffer2) {
	}

	@Override
	void handleEvent(Context context, int value) {
	}

	@Override
	void onExit(Context context) {
	}

	@Override
	void onEnter(Context context) {
	}

	@Override
	void onUpdate(Context context) {
	}

	@Override
	void onRestore(Buffer2 buffer2, int value) {
	}
}
