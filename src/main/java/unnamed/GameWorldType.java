package unnamed;

import java.util.EnumSet;
import net.runelite.api.WorldType;

/**
 * Stands in for the engine's missing part: the world types a world's type mask is tested against
 * (WorldEntry keeps the types only as that mask, converted through the host's WorldType). Each
 * type's bit is the host WorldType's of the same name; types the host enum does not list have no
 * bit here, so their tests are false.
 */
public enum GameWorldType {
	MEMBERS(WorldType.MEMBERS),
	PVP(WorldType.PVP),
	BOUNTY(WorldType.BOUNTY),
	SKILL_TOTAL(WorldType.SKILL_TOTAL),
	HIGH_RISK(WorldType.HIGH_RISK),
	PVP_ARENA(WorldType.PVP_ARENA),
	/**
	 * These types pass null, so getMask gives them no bit.
	 */
	FRESH_START(null),
	TOURNAMENT(null),
	LEGACY_ONLY(null),
	DEADMAN(null),
	QUICK_CHAT(null);

	private final WorldType type;

	GameWorldType(WorldType type) {
		this.type = type;
	}

	public int getMask(int guard) {
		// The guard is ignored. A type without a host WorldType gives mask 0, so ANDing it with a
		// world's mask matches nothing.
		return this.type == null ? 0 : WorldType.toMask(EnumSet.of(this.type));
	}
}
