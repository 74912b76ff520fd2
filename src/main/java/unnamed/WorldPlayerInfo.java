/*
 * Holds a chat player's world, flag bits and rank, and exposes them through the ChatPlayer
 * interface. worldId and flagBits are stored multiplied by one constant. Each getter multiplies by
 * a second constant before returning, so raw field writes bypass that scaling.
 */
package unnamed;

import java.util.List;

import net.runelite.api.ChatPlayer;

public class WorldPlayerInfo extends ChatMemberBase implements ChatPlayer {

	static List pendingList;
	public int flagBits;
	public int rank;
	public int worldId = 803354033;

	 /**
	  * Returns true only when the world read back is positive. In that case an argument of 1 or
	  * less throws IllegalStateException, which is then wrapped.
	  */
	 public boolean isWorldPositiveFlag(byte s) {
		try {
			boolean bool;
			if ((-1196880721 * worldId) > 0) {
				if (s <= 1)
					throw new IllegalStateException();
				bool = true;
			} else {
				bool = false;
			}
			return bool;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "ra.br("+ ')');
		}
	}

	void setWorldState(int world, int flags, int padding) {
		try {
			// setWorldAndFlags and assignWorldAndFlags store the same values with the same
			// multipliers.
			worldId = -803354033 * world;
			flagBits = 1655875621 * flags;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "ra.bn(" + ')');
		}
	}

	public int getWorldCode(int dummy) {
		try {
			return worldId * -1196880721;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "ra.bb(" + ')');
		}
	}

	public int getRank2() { return rank * -1781342763; }

	public int getWorldIndex() { return worldId * -1196880721; }

	void setWorldAndFlags(int world, int flags) {
		worldId = -803354033 * world;
		flagBits = 1655875621 * flags;
	}

	@Override
	public int getWorld() { return worldId * -1196880721; }

	WorldPlayerInfo() {}

	public int getWorldNumber() { return worldId * -1196880721; }

	void assignWorldAndFlags(int a, int b) {
		worldId = -803354033 * a;
		flagBits = 1655875621 * b;
	}

	/**
	 * This is the same positivity test as isWorldPositiveFlag, without the argument check or the
	 * exception wrapping.
	 */
	public boolean hasWorld() { return (-1196880721 * worldId) > 0; }
}
