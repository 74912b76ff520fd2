package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Definition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Definition extends Node {
	/**
	 * These statics are shared by all instances and stay null until assigned.
	 */
	public static Object LIFO;
	public static IterableHashTable cache;
	public static Frame radioButton4;
	public static Frame defaultSprite;
	/**
	 * Instance fields start at 0, false or null; neither constructor sets any of them.
	 */
	public Object[] payload;
	public int loopMode;
	public boolean blocksTurning;
	public int hslFlag;
	public int hue;
	public int saturation;
	public int lightness;
	public int textureId;
	public int colorOverride;
	public int altHue;
	public int altSaturation;
	public int altLightness;
	public Object[] value;
	public int walkingBehavior;
	public int width;
	public int height;
	public int depth;
	public boolean keepsAnimation;

	/**
	 * Package-private; buffer2 is not read or kept.
	 */
	Definition(Buffer2 buffer2) {
	}

	Definition(Buffer2 buffer2, int id) {
	}

	@Override
	public void onStart(Context context) {
	}

	@Override
	public void readState(Buffer2 buffer) {
	}

	@Override
	public void writeState(Buffer2 buffer) {
	}

	@Override
	public void handleEvent(Context context, int value) {
	}

	@Override
	public void onExit(Context context) {
	}

	@Override
	public void onEnter(Context context) {
	}

	@Override
	public void onUpdate(Context context) {
	}

	@Override
	public void onRestore(Buffer2 buffer, int value) {
	}
}
