/*
 * Models a world entity node: it extends CacheNode2, implements net.runelite.api.WorldEntity and
 * carries fields for position, appearance, animation, colours, packet data, draw layers and an
 * overlay. Neither its constructor nor any of its methods reads or writes those fields. The void
 * methods return at once and the others yield null, 0 or false for any input, so the fields change
 * only when other code assigns them directly.
 */
package unnamed;

import net.runelite.api.IntegerNode;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DrawTarget2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DrawTarget2 extends CacheNode2 implements net.runelite.api.WorldEntity {
	public Entry info;
	public Object position;
	public Object appearance;
	public Animation animation;
	public int animationDelay;
	public int entityId;
	public int level;
	public ColorUtil2 colors;
	public LocationInfo location;
	public int lastValue;
	public int layerStamp;
	public Packet packet;
	public Entry entry;
	public Entry owner;
	public PlayerState state;
	public Object spriteId;
	public Entry worldEntry;
	public int objectId;
	public IntegerNode source;
	public Object sceneId;
	public Object sprite;
	public Entry activeWorld;
	public TargetConfig config;
	public Element tileBuffer;
	/**
	 * The constructor leaves this null, so indexing it before other code assigns an array throws
	 * NullPointerException.
	 */
	public DrawLayer[] layers;
	public ViewUpdater baseLayer;
	public InterfaceRefresher overlay;

	/**
	 * Ignores playerIndex and the Entry it is given, so every field starts at its Java default of
	 * null, 0 or false.
	 */
	DrawTarget2(int playerIndex, Entry resion) {
	}

	/**
	 * Always false, whatever guard is passed.
	 */
	public boolean isHidden(int guard) {
		return false;
	}

	public LayoutMode getLayoutMode(int guard) {
		return null;
	}

	public Object detach(byte guard) {
		return null;
	}

	public void clear(byte guard) {
	}

	public Object getColors(byte guard) {
		return null;
	}

	public void applyColors(Entry entry, ColorUtil2 mixer, int guard) {
	}

	public void setColors(ColorUtil2 mixer, int guard) {
	}

	public int getAnimationId(int guard) {
		return 0;
	}

	public void setRotation(int unsignedByteA, int guard) {
	}

	/**
	 * Does not store definition on actor, so getType, getX, getY and the other getters keep
	 * returning null or 0 afterwards.
	 */
	public static void setDefinition(DrawTarget2 actor, Object definition, int guard) {
	}

	public void setLayoutMode(LayoutMode byId, int guard) {
	}

	public void clear() {
	}

	public Object getSlotCount(byte guard) {
		return null;
	}

	public void applyPacket(Entry world, Packet coords, int guard) {
	}

	public void decodePacket(Packet coords, int guard) {
	}

	public int currentValue(int guard) {
		return 0;
	}

	public void setFlags(int value, int guard) {
	}

	public int getSpanX(int guard) {
		return 0;
	}

	public int getSpanY(int guard) {
		return 0;
	}

	public static void checkBounds(DataArray dst, ArrayKind kind, int guard) {
	}

	/**
	 * draw and makeVector return null rather than a Vector3, so a caller must check before using
	 * the result.
	 */
	public Vector3 draw(int x, int y, int guard) {
		return null;
	}

	public int getPlane(int guard) {
		return 0;
	}

	public static boolean hasAction(DrawTarget2 drawTarget, int option, int guard) {
		return false;
	}

	public int getX(int guard) {
		return 0;
	}

	public int getY(int guard) {
		return 0;
	}

	public static Object getOrientation(DrawTarget2 child, int guard) {
		return null;
	}

	public void apply(int value, byte guard) {
	}

	public int getBaseX(int guard) {
		return 0;
	}

	public int getBaseY(int guard) {
		return 0;
	}

	public static int getBaseZ(DrawTarget2 target, int guard) {
		return 0;
	}

	public int localX(int guard) {
		return 0;
	}

	public int localY(int guard) {
		return 0;
	}

	public static Object resolveKind(DrawTarget2 entity, int guard) {
		return null;
	}

	public Vector3 makeVector(int x, int z, int guard) {
		return null;
	}

	public IndexedType getType(boolean activeViewId, byte guard) {
		return null;
	}

	public void update(boolean skipUpdate, int guard) {
	}

	public int getHeight(int guard) {
		return 0;
	}

	public static int computeTag(DrawTarget2 target, int guard) {
		return 0;
	}

	/**
	 * Returns 0 for every op, flags and flag value.
	 */
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}

	public static void load(DrawTarget2 target, Object format, int guard) {
	}
}
