package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Entity, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Entity extends ChatMemberBase {
	public static int nextId;
	public static int nextKey;
	public NpcOverrideDefinition definition;
	public int fineX;
	public int fineY;
	public int size;
	public int index;
	public int drawCycle;
	public boolean overlapped;
	public int orientation;
	public SceneModel model;
	public int spotAnimCount;
	public Object spotAnims;
	public Object handle;
	public int location;
	public int previousLocation;
	public int soundId;
	public Object anchor;
	public int soundRange;
	public Object composition;
	public Object compositionCache;
	public int localX;
	public int localY;
	public boolean flagged;
	public int spawnTime;
	public int currentIndex;
	public int baseIndex;
	public int stateCode;
	public int startX;
	public int startY;
	public int startZ;
	public int endX;
	public Object endY;
	public Object endZ;
	public Object moveDelay;
	public int progress;
	public int stepTimer;
	public int[] baseOffsetX;
	public int[] baseOffsetY;
	public Object healthBar;
	public LocationInfo queue;
	public int pendingCount;
	public Object labelIndex;
	public int labelDelay;
	public ModelUtil colorOverlay;
	public int animationSeq;
	public Object hatId;
	public int weaponId;
	public int shieldId;
	public Object bootsId;
	public int glovesId;
	public Object helmId;
	public int legsId;
	public int capeId;
	public int shieldAltId;
	public int neckId;
	public int ringId;
	public int bodyId;
	public int headId;
	public int hairId;
	public Object pendingData;
	public Object cachedData;
	public Object configA;
	public Object source;
	public Object configB;
	public Object configC;
	public Object configD;
	public Object configE;
	public Object configF;
	public Object configG;
	public Object configH;
	public Object configI;
	public Object configJ;
	public Object configK;
	public Object configL;
	public Object configM;
	public Object configN;
	public Object configO;
	public Object configP;
	public Object configQ;
	public int posX;
	public int posY;

	Entity(int value) {
	}

	public boolean isActive(int value) {
		return false;
	}

	public int getModelHeight(byte value) {
		return 0;
	}

	public int[] getIconGroups(int value) {
		return null;
	}

	public short[] getIconIndices(int value) {
		return null;
	}

	public static String formatFixed(long value1, int value2, boolean flag1, boolean flag2, FormatUtil formatUtil, int value3) {
		return null;
	}

	public void reset() {
	}

	public int compareKey(Entity entity, int value) {
		return 0;
	}

	public Entity getSortKey(short value) {
		return null;
	}

	public static String formatDecimal(long value1, int value2, boolean flag1, boolean flag2, FormatUtil formatUtil, int value3) {
		return null;
	}

	public int getLevel(int value) {
		return 0;
	}

	public void getTransformedComposition() {
	}

	public Object getWorldEntry(byte value) {
		return null;
	}

	public NpcOverrideDefinition getOverride(int value) {
		return null;
	}

	public static boolean hasSlot(Entity entity, int value1, byte value2) {
		return false;
	}

	public void setMoveMode(Object object, MoveMode moveMode, int value) {
	}

	public void setModel(SceneModel sceneModel) {
	}

	public void setPositionTo(int value1, int value2, boolean flag, byte value3) {
	}

	public void addSpriteEntry(int value1, int value2, int value3, int value4, boolean flag, int value5) {
	}

	public void setInteraction(int value1, int value2, boolean flag, int value3) {
	}

	public void clearInteraction(int value) {
	}

	public void resetInteraction(int value) {
	}

	public void clearAnimation(byte value) {
	}

	public void setOverride(NpcOverrideDefinition npcOverrideDefinition, int value) {
	}

	public void resetSequence(int value) {
	}

	public void setOverrideAlt(NpcOverrideDefinition npcOverrideDefinition, int value) {
	}

	public void addTrace(int value1, int value2, int value3, int value4, int value5, int value6, byte value7) {
	}

	public int getSequenceKey(int value) {
		return 0;
	}

	public void applyEffect(Object object1, Object object2, Object object3, Object object4, Object object5, byte value1, int value2) {
	}

	public void readUpdateBlock(Object object, Buffer2 buffer2, int value) {
	}

	public void clearSlots(int value) {
	}

	public void setSlots(int[] values1, short[] values2, int value) {
	}

	public void resetLabel(int value) {
	}

	public void setLabelText(Object object, int value) {
	}

	public void setExtraValue(Object object, int value) {
	}

	public void addTrail(int value1, int value2, int value3, int value4, int value5, byte value6) {
	}

	public void update(int value1, int value2) {
	}
}
