/*
 * Holds shared static slots: five CacheLoader references and thirty named SecondaryHolder
 * instances. None has an initializer here, so each reads as null until other code assigns it.
 * reset takes a guard argument and changes none of these fields.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SecondaryHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SecondaryHolder {
	public static CacheLoader fallback;
	public static CacheLoader fallbackSlot;
	public static CacheLoader fallbackTarget;
	public static SecondaryHolder TYPE_ONE;
	public static SecondaryHolder TYPE_TWO;
	public static SecondaryHolder TYPE_THREE;
	public static SecondaryHolder TYPE_FOUR;
	public static SecondaryHolder TYPE_FIVE;
	public static SecondaryHolder TYPE_SIX;
	public static SecondaryHolder TYPE_SEVEN;
	public static SecondaryHolder TYPE_EIGHT;
	public static SecondaryHolder TYPE_NINE;
	public static SecondaryHolder TYPE_TEN;
	public static SecondaryHolder TYPE_ELEVEN;
	public static SecondaryHolder TYPE_TWELVE;
	public static SecondaryHolder TYPE_THIRTEEN;
	public static SecondaryHolder TYPE_FOURTEEN;
	public static SecondaryHolder TYPE_FIFTEEN;
	public static CacheLoader loader;
	public static CacheLoader secondaryLoader;
	/**
	 * The class declares no instance fields and does not override equals, so these constants, like
	 * the numbered ones above, differ only by identity.
	 */
	public static SecondaryHolder ENTITY_FLAGS;
	public static SecondaryHolder ENTITY_SPAWN;
	public static SecondaryHolder TILE_CHANGE;
	public static SecondaryHolder GRAPHICS_OBJECT;
	public static SecondaryHolder AREA_SOUND;
	public static SecondaryHolder OBJECT_RECOLOR;
	public static SecondaryHolder SKIPPED_UPDATE;
	public static SecondaryHolder ENTITY_EFFECT;
	public static SecondaryHolder OBJECT_ANIMATION;
	public static SecondaryHolder ENTITY_UPDATE;
	public static SecondaryHolder TILE_EFFECT;
	public static SecondaryHolder OBJECT_ADD;
	public static SecondaryHolder TILE_MODEL;
	public static SecondaryHolder OBJECT_ADD_DEFAULT;
	public static SecondaryHolder TILE_EVENT;

	/**
	 * Ignores its guard value and assigns nothing, so every static above keeps its value across a
	 * call.
	 */
	public static void reset(int guard) {
	}
}
