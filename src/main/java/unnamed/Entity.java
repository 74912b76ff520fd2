/*
 * Models an NPC as a plain record of public fields covering position, movement, equipment slot
 * ids, labels and untyped config objects, and joins it to the RuneLite NPC interface through
 * Actor2 and net.runelite.api.NPC. No method here reads or writes those fields: each setter-style
 * or update method has an empty body, and each query returns null, 0 or false. getIndex is the
 * only method that computes anything, and it does so from the inherited index field. Callers
 * therefore get the same defaults from every instance, whatever was stored in it.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Entity, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Entity extends Actor2 implements net.runelite.api.NPC {
	/**
	 * Static, so one value is shared by every Entity rather than kept per NPC.
	 */
	public static int nextId;
	public static int nextKey;
	// The NPC's definition (hides Actor2's DisplayName, the player's name key): every Entity reader uses NPC-definition members.
	public SceneModel definition;
	public int combatLevelOverride;
	public int fineX;
	public int fineY;
	public int size;
	public int drawCycle;
	public boolean overlapped;
	public int orientation;
	public SceneModel model;
	public int spotAnimCount;
	public ChatUtil spotAnims;
	public Object handle;
	public SceneModel anchor;
	public Object composition;
	public Object compositionCache;
	public boolean flagged;
	public int spawnTime;
	public int currentIndex;
	public int baseIndex;
	public int stateCode;
	public int startZ;
	public int endZ;
	public int moveDelay;
	public int progress;
	public int stepTimer;
	/**
	 * Null until some caller assigns an array, because the constructor sets nothing.
	 */
	public int[] baseOffsetX;
	public int[] baseOffsetY;
	public int healthBar;
	public LocationInfo queue;
	public int pendingCount;
	public String labelIndex;
	public int labelDelay;
	public ModelUtil colorOverlay;
	public int animationSeq;
	public int hatId;
	public int weaponId;
	public int shieldId;
	public int bootsId;
	public int glovesId;
	public int helmId;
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
	public ItemDefLoader source;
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

	/**
	 * The index argument is ignored, so every field declared in Entity starts at its Java default:
	 * 0, false or null.
	 */
	Entity(int index) {
	}

	/**
	 * Returns null whatever guard is passed, so callers must check for null before indexing.
	 */
	public int[] getIconGroups(int guard) {
		return null;
	}

	public short[] getIconIndices(int guard) {
		return null;
	}

	/**
	 * Static, and returns null for every input, so no text is built from value or decimals.
	 */
	public static String formatFixed(long value, int decimals, boolean enabled, boolean flag, FormatUtil formatter, int guard) {
		return null;
	}

	public void reset() {
	}

	public static String formatDecimal(long value, int minChars, boolean enabled, boolean userSeparateDigits, FormatUtil fu, int guard) {
		return null;
	}

	/**
	 * Reports level 0 for every instance and does not consult combatLevelOverride.
	 */
	public int getLevel(int guard) {
		return 0;
	}

	public net.runelite.api.NPCComposition getTransformedComposition() {
		return null;
	}

	public Object getWorldEntry(byte guard) {
		return null;
	}

	public NpcOverrideDefinition getOverride(int guard) {
		return null;
	}

	/**
	 * Static, and answers false for every entity and slot, even when the slot id fields are set.
	 */
	public static boolean hasSlot(Entity message, int slot, byte guard) {
		return false;
	}

	/**
	 * This and the following void methods have empty bodies, so calling them leaves every field
	 * unchanged.
	 */
	public void setMoveMode(int bits, MoveMode always, int guard) {
	}

	public void setModel(SceneModel model) {
	}

	public void setPositionTo(int x, int y, boolean jump, byte guard) {
	}

	public void addSpriteEntry(int spriteId, int delay, int packedHigh, int packedLow, boolean flag, int guard) {
	}

	public void setInteraction(int first, int second, boolean flag, int guard) {
	}

	public void clearInteraction(int guard) {
	}

	public void resetInteraction(int guard) {
	}

	public void clearAnimation(byte guard) {
	}

	public void setOverride(NpcOverrideDefinition npcOverrideDefinition, int guard) {
	}

	public void resetSequence(int guard) {
	}

	public void setOverrideAlt(NpcOverrideDefinition npcOverrideDefinition, int guard) {
	}

	public void addTrace(int traceType, int cycle, int amount, int delay, int current, int target, byte guard) {
	}

	public int getSequenceKey(int guard) {
		return 0;
	}

	public void applyEffect(int signedByteAdd, int unsignedSmallAlt, int byteSubtract, int value, byte byteAdd, byte smallSmart, int guard) {
	}

	/**
	 * Nothing is read from buffer here, so this call does not move its read position.
	 */
	public void readUpdateBlock(int unsignedShortUnused, PacketBuffer buffer, int guard) {
	}

	public void clearSlots(int guard) {
	}

	public void setSlots(int[] slotIds, short[] slotValues, int guard) {
	}

	public void resetLabel(int guard) {
	}

	public void setLabelText(String stringValue, int guard) {
	}

	public void setExtraValue(int unsignedSmartVal, int guard) {
	}

	public void addTrail(int first, int second, int cycle, int third, int fourth, byte guard) {
	}

	public void update(int index, int value) {
	}

	// Host NPC members (Entity is the engine's NPC: Menu2 posts it in NpcDespawned): plain bodies.
	public int getId() {
		// Every instance reports id 0, so ids cannot tell two NPCs apart.
		return 0;
	}

	/**
	 * Multiplies the inherited index by a fixed constant in int arithmetic, which wraps on
	 * overflow: an index of 0 gives 0, and an index of 2 gives 3729580386, which wraps to
	 * -565386910.
	 */
	public int getIndex() {
		return this.index * 1864790193;
	}

	/**
	 * Returns null, so consumers of the NPC interface get no composition, and the same holds for
	 * getTransformedComposition.
	 */
	public net.runelite.api.NPCComposition getComposition() {
		return null;
	}

	/**
	 * The guard byte is unused and the result is null for every call.
	 */
	public String getName(byte guard) {
		return null;
	}
}
