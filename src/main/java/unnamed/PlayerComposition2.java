package unnamed;

import net.runelite.api.PlayerComposition;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerComposition2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerComposition2 implements PlayerComposition {
	/**
	 * Shared table, null until assigned.
	 */
	public static short[][] colorTables;
	public int variant;
	/**
	 * Only setAppearance sets this field, so getEquipmentIds returns null before that call.
	 */
	int[] equipmentIds;

	public ComponentState getAnimatedModel(Object sequenceFrames, int sequenceFrame, Object movementFrames, int movementFrame, short guard) {
		return null;
	}

	public void setAppearance(int[] kits, int[] equipment, PlayerPart[] parts, boolean highBitSet, int[] bodyColors, byte bodyType, int transformId, byte extraFlag, byte guard) {
		// Keeps the caller's array itself, not a copy, so later writes by the caller show through
		// getEquipmentIds.
		this.equipmentIds = equipment;
	}

	public void setToggle(int id, boolean rawMode, int guard) {
	}

	public void setToggleAlt(int id, boolean rawMode, int guard) {
	}

	public void setMode(int value, int guard) {
	}

	public void setSlot(Buffer2 cache, int guard) {
	}

	public ObjectDef getDefinition(int id) {
		return null;
	}

	@Override
	public int[] getEquipmentIds() {
		// Hands back the stored array directly, so a caller can change this object's equipment.
		return equipmentIds;
	}
}
