package unnamed;

import net.runelite.api.IntegerNode;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DrawTarget2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DrawTarget2 extends AbstractCodecBase {
	public Context info;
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
	public int id;
	public IntegerNode source;
	public Object sceneId;
	public Object sprite;
	public Entry activeWorld;
	public Object config;
	public int objectId;
	public Element tileBuffer;
	public Object[] layers;
	public QueuedCommand baseLayer;
	public InterfaceRefresher overlay;

	DrawTarget2(int value, Entry entry) {
	}

	public boolean isHidden(int value) {
		return false;
	}

	public LayoutMode getLayoutMode(int value) {
		return null;
	}

	public Object detach(byte value) {
		return null;
	}

	public void clear(byte value) {
	}

	public void unlink() {
	}

	public Object getColors(byte value) {
		return null;
	}

	public void applyColors(Entry entry, ColorUtil2 colorUtil2, int value) {
	}

	public void setColors(ColorUtil2 colorUtil2, int value) {
	}

	public int getAnimationId(int value) {
		return 0;
	}

	public void setRotation(Object object, int value) {
	}

	public static void setDefinition(DrawTarget2 drawTarget2, Object object, int value) {
	}

	public void setLayoutMode(LayoutMode layoutMode, int value) {
	}

	public void clear() {
	}

	public Object getSlotCount(byte value) {
		return null;
	}

	public void applyPacket(Entry entry, Packet packet, int value) {
	}

	public void decodePacket(Packet packet, int value) {
	}

	public int currentValue(int value) {
		return 0;
	}

	public void setFlags(Object object, int value) {
	}

	public static void load(DrawTarget2 drawTarget2, Object object, int value) {
	}

	public int getSpanX(int value) {
		return 0;
	}

	public int getSpanY(int value) {
		return 0;
	}

	public static void checkBounds(DataArray dataArray, ArrayKind arrayKind, int value) {
	}

	public Vector3 draw(int value1, int value2, int value3) {
		return null;
	}

	public int getPlane(int value) {
		return 0;
	}

	public static boolean hasAction(DrawTarget2 drawTarget2, int value1, int value2) {
		return false;
	}

	public int getX(int value) {
		return 0;
	}

	public int getY(int value) {
		return 0;
	}

	public static Object getOrientation(DrawTarget2 drawTarget2, int value) {
		return null;
	}

	public void apply(int value1, byte value2) {
	}

	public int getBaseX(int value) {
		return 0;
	}

	public int getBaseY(int value) {
		return 0;
	}

	public static int getBaseZ(DrawTarget2 drawTarget2, int value) {
		return 0;
	}

	public int localX(int value) {
		return 0;
	}

	public int localY(int value) {
		return 0;
	}

	public static Object resolveKind(DrawTarget2 drawTarget2, int value) {
		return null;
	}

	public Vector3 makeVector(int value1, int value2, int value3) {
		return null;
	}

	public IndexedType getType(boolean flag, byte value) {
		return null;
	}

	public void update(boolean flag, int value) {
	}

	public int getHeight(int value) {
		return 0;
	}

	public static int computeTag(DrawTarget2 drawTarget2, int value) {
		return 0;
	}

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}
}
