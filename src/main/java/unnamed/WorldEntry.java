/*
 * Holds one server world's id, type bit mask, address, activity, location and player count, and
 * exposes them through the RuneLite World interface. Two polling methods download the world list
 * from ClientConfig.worldListUrl through StreamIO.loader, parse it into WorldRegistry.worlds and
 * sort it with Logger2.sortEntries, using the shared sortColumns and sortDirections arrays. Flag
 * tests AND a GameWorldType mask against the decoded typesMask, and the comparators order two
 * entries by a numeric column code. A static cursor, iterIndex, walks the registry, and
 * handleMinimapMouse turns mouse input on the minimap widget into zoom, walk and compass-rotation
 * actions.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

public class WorldEntry implements World {
	static final int DEFAULT_SORT_DIRECTION = 1;
	static final int DEFAULT_SORT_COLUMN = 0;
	static final int SEPARATOR = 44;
	static final int HEADER_SIZE = 16;

	/**
	 * The in-flight world list download; null means no request has been started, and both load
	 * methods clear it after parsing or after an exception so the next call starts a fresh
	 * download.
	 */
	static ArchiveHandle pendingRequest;
	/**
	 * Scaled cursor into WorldRegistry.worlds; the getFirst variants reset it to zero and the
	 * getPrevious and getLast variants step it and compare it against worldCount.
	 */
	static int iterIndex;
	/**
	 * Scaled number of worlds in the last parsed list; every reader decodes it by multiplying with
	 * -1627408281 before comparing or allocating.
	 */
	static int worldCount;
	/**
	 * Column codes in priority order for Logger2.sortEntries; moveSortColumnToFront rebuilds this
	 * array and sortDirections in step, so index i of one always pairs with index i of the other.
	 */
	static int[] sortColumns = { 0, 1, 2, 3 };
	static int[] sortDirections = { 1, 1, 1, 1 };
	/**
	 * One less than the length of the sort arrays, which is why the loops and allocations use
	 * SORT_COLUMN_COUNT + 1.
	 */
	static final int SORT_COLUMN_COUNT = 3;
	static String[] labels;
	static ResourceCache resourceCache;
	// Numeric fields are stored scaled and read back through the matching multiplier.
	int worldId;
	/**
	 * World type bits; every flag test decodes this field with the same constant as getTypesMask
	 * before ANDing it with a GameWorldType mask.
	 */
	int typesMask;
	String address;
	String activity;
	String description;
	int location;
	int playerCount;
	/**
	 * Position of the entry in the order the list arrived, set before sorting, so it still records
	 * arrival order after the array is reordered.
	 */
	int index;

	static final byte TERMINATOR = (byte) 126;

	WorldEntry() {
	}

	// Starts the world list request, or parses the response once it has completed.
	static boolean reloadWorldList() {
		// Callers must poll: the first call enqueues and returns false, later calls return false
		// until ArchiveHandle.isStaleFor returns true for the handle, and only the call that
		// parses the data returns true.
		try {
			if (null == pendingRequest) {
				pendingRequest = StreamIO.loader.enqueue(new URL(ClientConfig.worldListUrl), (byte) -59);
				return false;
			} else if (!ArchiveHandle.isStaleFor(pendingRequest, 414821605)) {
				return false;
			} else {
				byte[] data = pendingRequest.getData(862854149);
				Buffer2 buffer = new Buffer2(data);
				// The leading 4-byte int is read only to move past it; its value is not used.
				Buffer2.readInt(buffer, 2070607779);

				// The count is an unsigned short, so the list holds 0 to 65535 entries; a count of
				// 0 leaves an empty array and the sort receives the range 0 to -1.
				worldCount = Buffer2.readUnsignedShortStatic(buffer, (byte) -6) * -1415322793;
				WorldRegistry.worlds = new WorldEntry[worldCount * -1627408281];

				// Each record is an unsigned short id, an int type mask, two null-terminated
				// strings for address and activity, an unsigned byte location and a signed short
				// player count, read in exactly this order.
				for (int i = 0; i < worldCount * -1627408281; ++i) {
					WorldRegistry.worlds[i] = new WorldEntry();
					WorldRegistry.worlds[i].worldId = Buffer2.readUnsignedShortStatic(buffer, (byte) -29) * -836009465;
					WorldRegistry.worlds[i].typesMask = Buffer2.readInt(buffer, 1883521474) * -1450717731;
					WorldRegistry.worlds[i].address = buffer.readStringNt(-1575893460);
					WorldRegistry.worlds[i].activity = buffer.readStringNt(-1092235299);
					WorldRegistry.worlds[i].location = buffer.readUnsignedByte(-595759491) * 1155824887;
					// Reading a signed short lets the count be -1, which the comparators treat
					// specially when sorting by players.
					WorldRegistry.worlds[i].playerCount = buffer.readShort(1473812514) * 285487345;
					WorldRegistry.worlds[i].index = 750338353 * i;
				}

				// The fresh array is sorted over its whole range by the current column priority,
				// so a reload keeps the user's chosen order.
				Logger2.sortEntries(WorldRegistry.worlds, 0, WorldRegistry.worlds.length - 1, sortColumns, sortDirections, -1341187397);
				pendingRequest = null;
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			pendingRequest = null;
			return false;
		}
	}

	// Starts the world list request, or parses the response once it has completed.
	static boolean loadWorldList() {
		// Follows the same polling protocol as reloadWorldList and shares pendingRequest with it,
		// so a request started by either method can be completed by the other.
		try {
			if (null == pendingRequest) {
				pendingRequest = StreamIO.loader.enqueue(new URL(ClientConfig.worldListUrl), (byte) -120);
				return false;
			} else if (!ArchiveHandle.isStaleFor(pendingRequest, 1497956427)) {
				return false;
			} else {
				byte[] data = pendingRequest.getData(862854149);
				Buffer2 buffer = new Buffer2(data);
				Buffer2.readInt(buffer, 1850886036);

				worldCount = Buffer2.readUnsignedShortStatic(buffer, (byte) -50) * -1415322793;
				WorldRegistry.worlds = new WorldEntry[worldCount * -1627408281];

				for (int i = 0; i < worldCount * -1627408281; ++i) {
					WorldRegistry.worlds[i] = new WorldEntry();
					WorldRegistry.worlds[i].worldId = Buffer2.readUnsignedShortStatic(buffer, (byte) -92) * -836009465;
					WorldRegistry.worlds[i].typesMask = Buffer2.readInt(buffer, 1935159385) * -1450717731;
					WorldRegistry.worlds[i].address = buffer.readStringNt(1889529763);
					WorldRegistry.worlds[i].activity = buffer.readStringNt(1582209251);
					WorldRegistry.worlds[i].location = buffer.readUnsignedByte(-595759491) * 1155824887;
					WorldRegistry.worlds[i].playerCount = buffer.readShort(-1410643924) * 285487345;
					WorldRegistry.worlds[i].index = 750338353 * i;
				}

				Logger2.sortEntries(WorldRegistry.worlds, 0, WorldRegistry.worlds.length - 1, sortColumns, sortDirections, -1341187397);
				pendingRequest = null;
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			pendingRequest = null;
			return false;
		}
	}

	@Override
	public void setPlayerCount(int count) {
		// Stored scaled; getPlayerCount multiplies by the paired constant to recover the value,
		// and the comparators read the raw field with that same constant.
		this.playerCount = count * 285487345;
	}

	@Override
	public int getPlayerCount() {
		return 1514455057 * this.playerCount;
	}

	@Override
	public void setLocation(int location) {
		this.location = location * 1155824887;
	}

	@Override
	public int getLocation() {
		return 843646151 * this.location;
	}

	@Override
	public void setIndex(int index) {
		this.index = index * 750338353;
	}

	@Override
	public int getIndex() {
		return -642484271 * this.index;
	}

	@Override
	public void setId(int id) {
		this.worldId = id * -836009465;
	}

	@Override
	public int getId() {
		return 1447185335 * this.worldId;
	}

	@Override
	public void setTypes(EnumSet types) {
		// Converts the set through WorldType.toMask and stores it via setTypesMask, so getTypes
		// and every flag test see the same bits.
		this.setTypesMask(WorldType.toMask(types));
	}

	@Override
	public EnumSet getTypes() {
		return WorldType.fromMask(this.getTypesMask());
	}

	public void setTypesMask(int mask) {
		this.typesMask = mask * -1450717731;
	}

	public int getTypesMask() {
		return 40170101 * this.typesMask;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String getAddress() {
		return this.address;
	}

	@Override
	public void setActivity(String activity) {
		this.activity = activity;
	}

	@Override
	public String getActivity() {
		return this.activity;
	}

	public static boolean isBountyWorld(WorldEntry worldEntry, int worldType) {
		if (worldEntry == null)
			return worldEntry.isBounty(worldType);

		// Decodes the raw field with the getTypesMask constant, so this is getTypesMask() ANDed
		// with the BOUNTY mask; the int argument is not read on this path.
		try {
			return (GameWorldType.BOUNTY.getMask(651207502) & worldEntry.typesMask * 40170101) != 0;
		} catch (RuntimeException ex) {
			// Runtime exceptions are rethrown wrapped by ExceptionWrapper.wrapError with a short
			// tag string.
			throw ExceptionWrapper.wrapError(ex, "cp.ah(" + ')');
		}
	}

	boolean isBountyAlt() {
		return (GameWorldType.BOUNTY.getMask(651207502) & this.typesMask * 40170101) != 0;
	}

	public static boolean isTournamentWorldOf(WorldEntry worldEntry, int tournamentType) {
		if (worldEntry == null) {
			worldEntry.isRiskFlag(tournamentType);
		}
		try {
			// Returns true only when the LEGACY_ONLY bit is set and tournamentType equals
			// -388056969; any other argument with the bit set throws inside the try and leaves
			// wrapped.
			if ((GameWorldType.LEGACY_ONLY.getMask(651207502) & worldEntry.typesMask * 40170101) != 0) {
				if (tournamentType != -388056969) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.ad(" + ')');
		}
	}

	boolean isRiskFlag(int tournamentType) {
		try {
			if ((GameWorldType.TOURNAMENT.getMask(651207502) & this.worldId * 40170101) != 0) {
				if (tournamentType != -388056969) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.ad(" + ')');
		}
	}

	/**
	 * Each argument-free check is a single AND of one GameWorldType mask with the decoded type
	 * bits, true when that bit is present.
	 */
	boolean isLeagueWorld() {
		return (GameWorldType.TOURNAMENT.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	public static boolean isLegacy(WorldEntry worldEntry) {
		if (worldEntry == null)
			worldEntry.getId();

		return (GameWorldType.SKILL_TOTAL.getMask(651207502) & 40170101 * worldEntry.typesMask) != 0;
	}

	boolean isOldSchool() {
		return (GameWorldType.PVP.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	public static boolean isFreshStartWorld(WorldEntry worldEntry) {
		if (worldEntry == null)
			return worldEntry.isDeadmanWorld();

		return (GameWorldType.HIGH_RISK.getMask(651207502) & 40170101 * worldEntry.typesMask) != 0;
	}

	boolean isDeadmanWorld() {
		return (GameWorldType.DEADMAN.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isBetaWorld() {
		return (GameWorldType.FRESH_START.getMask(651207502) & this.typesMask * 40170101) != 0;
	}

	public static boolean isMembersWorld(WorldEntry worldEntry) {
		if (worldEntry == null)
			worldEntry.isMembersAlt();

		return (GameWorldType.PVP_ARENA.getMask(651207502) & 40170101 * worldEntry.typesMask) != 0;
	}

	public static boolean isSkillTotalWorld(WorldEntry worldEntry, int checkValue) {
		if (worldEntry == null) {
			worldEntry.isQuickChat(checkValue);
		}
		try {
			// With the SKILL_TOTAL bit set, checkValue must equal 873650338 or the check throws
			// and is wrapped; with the bit clear the argument is not checked.
			if ((GameWorldType.SKILL_TOTAL.getMask(651207502) & 40170101 * worldEntry.typesMask) != 0) {
				if (checkValue != 873650338) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.au(" + ')');
		}
	}

	boolean isPvpArena(int arenaType) {
		try {
			if ((GameWorldType.PVP_ARENA.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				// When the PVP_ARENA bit is set, arenaType must be greater than -132510057;
				// smaller values throw and are wrapped.
				if (arenaType <= -132510057) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.aw(" + ')');
		}
	}

	boolean isTournament(int tournamentType) {
		try {
			if ((GameWorldType.TOURNAMENT.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				// With the TOURNAMENT bit set, tournamentType must equal 1933623175; when the bit
				// is clear the argument is never examined.
				if (tournamentType != 1933623175) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.as(" + ')');
		}
	}

	boolean isQuickChat(int checkValue) {
		try {
			if ((GameWorldType.QUICK_CHAT.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				if (checkValue != 873650338) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.au(" + ')');
		}
	}

	boolean isMembersAlt() {
		return (GameWorldType.FRESH_START.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isPvp(int pvpType) {
		try {
			if ((GameWorldType.PVP.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				// Unlike most checks here, every argument except -2008756075 is accepted when the
				// PVP bit is set.
				if (pvpType == -2008756075) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.ao(" + ')');
		}
	}

	boolean isLastManStanding() {
		return (GameWorldType.PVP.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isTournamentFlag() {
		return (GameWorldType.LEGACY_ONLY.getMask(651207502) & this.typesMask * 1784514963) != 0;
	}

	boolean isSeasonal() {
		return (GameWorldType.DEADMAN.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isNoTimeout() {
		return (GameWorldType.PVP.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isLootGoblin() {
		return (GameWorldType.PVP.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isPvpTournament() {
		return (GameWorldType.TOURNAMENT.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isInstanced() {
		return (GameWorldType.FRESH_START.getMask(651207502) & this.typesMask * 1277780517) != 0;
	}

	boolean isDeadman(byte deadmanType) {
		try {
			if ((GameWorldType.DEADMAN.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				// When the DEADMAN bit is set, only the argument 13 throws; the comparators pass
				// 36, 65, 6, 12, -25 and -11, so they never hit it.
				if (deadmanType == 13) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.ap(" + ')');
		}
	}

	boolean isLegacyOnly() {
		return (GameWorldType.LEGACY_ONLY.getMask(651207502) & this.typesMask * 1383030310) != 0;
	}

	boolean isFreshStart(byte freshStartType) {
		try {
			if ((GameWorldType.FRESH_START.getMask(651207502) & this.typesMask * 40170101) != 0) {
				// With the FRESH_START bit set, freshStartType must be 0.
				if (freshStartType != 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.av(" + ')');
		}
	}

	boolean isLootShare() {
		return (GameWorldType.FRESH_START.getMask(651207502) & this.typesMask * 40170101) != 0;
	}

	boolean isQuickPlay() {
		return (GameWorldType.FRESH_START.getMask(651207502) & this.typesMask * 40170101) != 0;
	}

	boolean isHighRisk(byte riskType) {
		try {
			if ((GameWorldType.HIGH_RISK.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				// With the HIGH_RISK bit set, riskType must be negative; the comparators always
				// pass negative bytes.
				if (riskType >= 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.ag(" + ')');
		}
	}

	boolean isSkillTotal() {
		return (GameWorldType.SKILL_TOTAL.getMask(651207502) & 169842241 * this.typesMask) != 0;
	}

	boolean isTournamentWorld() {
		return (GameWorldType.TOURNAMENT.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	boolean isArenaWorld() {
		return (GameWorldType.PVP_ARENA.getMask(651207502) & 40170101 * this.typesMask) != 0;
	}

	/**
	 * Uses ClipHalfX.compare for the primary column and negates a non-zero result when sortDesc is
	 * set; for example 3 becomes -3. On a tie it compares tiebreakCol, negated if tiebreakDesc,
	 * and a tiebreakCol of -1 reports the two entries as equal.
	 */
	static int compareWithTiebreak(WorldEntry worldA, WorldEntry worldB, int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc) {
		int cmp = ClipHalfX.compare(worldA, worldB, sortCol, sortDesc, 1559236342);
		if (cmp != 0) {
			return sortDesc ? -cmp : cmp;
		} else {
			if (-1 == tiebreakCol) {
				cmp = 0;
			} else {
				cmp = ClipHalfX.compare(worldA, worldB, tiebreakCol, tiebreakDesc, -925083711);
				if (tiebreakDesc)
					cmp = -cmp;
			}

			return cmp;
		}
	}

	/**
	 * Column codes: 1 player count, 2 location, 3 activity, 4 deadman, 5 bounty, 6 members, 7 high
	 * risk; any other code compares decoded world ids.
	 */
	static int compareWorldsByType(WorldEntry worldA, WorldEntry worldB, int sortCol, boolean sortDesc) {
		if (1 == sortCol) {
			// In ascending order a count of -1 becomes 2001. For example, counts 500 and -1 give
			// 500 - 2001 = -1501, so the 500 world comes first. In descending order -1 is kept:
			// 500 - (-1) = 501, and once negated the 500 world still comes first.
			int a = sortDesc ? worldA.playerCount * 1514455057 : -1 == worldA.playerCount * 1514455057 ? 2001 : worldA.playerCount * 1514455057;
			int b = sortDesc ? worldB.playerCount * 1514455057 : -1 == worldB.playerCount * 1514455057 ? 2001 : worldB.playerCount * 1514455057;
			return a - b;
		} else if (2 == sortCol) {
			return worldA.location * 843646151 - worldB.location * 843646151;
		} else if (sortCol == 3) {
			// Entries whose activity is "-" sort after real activities in both directions:
			// ascending returns 1 for such an A, and descending returns -1, which becomes 1 when
			// the result is negated.
			if (worldA.activity.equals("-"))
				return worldB.activity.equals("-") ? 0 : (sortDesc ? -1 : 1);
			if (worldB.activity.equals("-"))
				return sortDesc ? 1 : -1;

			return worldA.activity.compareTo(worldB.activity);
		} else if (4 == sortCol) {
			// An entry that has the flag compares greater than one that lacks it; two entries with
			// the flag, or two without it, compare equal.
			return worldA.isDeadman((byte) 36) ? (worldB.isDeadman((byte) 65) ? 0 : 1) : (worldB.isDeadman((byte) 6) ? -1 : 0);
		} else if (5 == sortCol) {
			return isBountyWorld(worldA, 487999837) ? (isBountyWorld(worldB, 487999837) ? 0 : 1)
					: (isBountyWorld(worldB, 487999837) ? -1 : 0);
		} else if (6 == sortCol) {
			return worldA.isMembers(-1064727325) ? (worldB.isMembers(-1064727325) ? 0 : 1)
					: (worldB.isMembers(-1064727325) ? -1 : 0);
		} else if (7 == sortCol) {
			return worldA.isHighRisk((byte) -75) ? (worldB.isHighRisk((byte) -29) ? 0 : 1)
					: (worldB.isHighRisk((byte) -18) ? -1 : 0);
		} else {
			// Difference of the decoded ids; ids parsed from the list are unsigned shorts, so this
			// subtraction stays within int range.
			return worldA.worldId * 1447185335 - 1447185335 * worldB.worldId;
		}
	}

	/**
	 * Same column rules as compareWorldsByType; only the guard arguments passed to isDeadman and
	 * isHighRisk differ.
	 */
	static int compareWorlds(WorldEntry worldA, WorldEntry worldB, int sortCol, boolean sortDesc) {
		if (1 == sortCol) {
			int a = sortDesc ? worldA.playerCount * 1514455057 : -1 == worldA.playerCount * 1514455057 ? 2001 : worldA.playerCount * 1514455057;
			int b = sortDesc ? worldB.playerCount * 1514455057 : -1 == worldB.playerCount * 1514455057 ? 2001 : worldB.playerCount * 1514455057;
			return a - b;
		} else if (2 == sortCol) {
			return worldA.location * 843646151 - worldB.location * 843646151;
		} else if (sortCol == 3) {
			if (worldA.activity.equals("-"))
				return worldB.activity.equals("-") ? 0 : (sortDesc ? -1 : 1);
			if (worldB.activity.equals("-"))
				return sortDesc ? 1 : -1;

			return worldA.activity.compareTo(worldB.activity);
		} else if (4 == sortCol) {
			return worldA.isDeadman((byte) 12) ? (worldB.isDeadman((byte) -25) ? 0 : 1) : (worldB.isDeadman((byte) -11) ? -1 : 0);
		} else if (5 == sortCol) {
			return isBountyWorld(worldA, 487999837) ? (isBountyWorld(worldB, 487999837) ? 0 : 1)
					: (isBountyWorld(worldB, 487999837) ? -1 : 0);
		} else if (6 == sortCol) {
			return worldA.isMembers(-1064727325) ? (worldB.isMembers(-1064727325) ? 0 : 1)
					: (worldB.isMembers(-1064727325) ? -1 : 0);
		} else if (7 == sortCol) {
			return worldA.isHighRisk((byte) -101) ? (worldB.isHighRisk((byte) -94) ? 0 : 1)
					: (worldB.isHighRisk((byte) -111) ? -1 : 0);
		} else {
			return worldA.worldId * 1447185335 - 1447185335 * worldB.worldId;
		}
	}

	static WorldEntry getFirstWorld() {
		// Resets the cursor first, so WorldCursor.nextWorld always starts from the beginning of
		// the registry; the next three methods do the same thing.
		iterIndex = 0;
		return WorldCursor.nextWorld((byte) -43);
	}

	static WorldEntry getNextWorld() {
		iterIndex = 0;
		return WorldCursor.nextWorld((byte) -102);
	}

	static WorldEntry getWorldAtCursor() {
		iterIndex = 0;
		return WorldCursor.nextWorld((byte) -52);
	}

	static WorldEntry getNextWorldAlt() {
		iterIndex = 0;
		return WorldCursor.nextWorld((byte) -102);
	}

	static WorldEntry getPreviousWorld() {
		// Returns null once the decoded cursor reaches the decoded worldCount; otherwise it steps
		// iterIndex by the scaled step and returns the entry just before the new decoded position.
		if (iterIndex * 1788967023 < -1627408281 * worldCount) {
			iterIndex -= 1526274417;
			return WorldRegistry.worlds[-1 + 1788967023 * iterIndex];
		} else {
			return null;
		}
	}

	static WorldEntry getPreviousWorldAlt() {
		if (iterIndex * 1788967023 < -1627408281 * worldCount) {
			iterIndex -= 1526274417;
			return WorldRegistry.worlds[-1 + 1788967023 * iterIndex];
		} else {
			return null;
		}
	}

	static WorldEntry getLastWorld() {
		if (iterIndex * 1788967023 < -1627408281 * worldCount) {
			iterIndex -= 1526274417;
			return WorldRegistry.worlds[-1 + 1788967023 * iterIndex];
		} else {
			return null;
		}
	}

	static int compareWorldsTiebreakAlt(WorldEntry worldA, WorldEntry worldB, int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc) {
		int cmp = ClipHalfX.compare(worldA, worldB, sortCol, sortDesc, -674854982);
		if (cmp != 0) {
			return sortDesc ? -cmp : cmp;
		} else {
			if (-1 == tiebreakCol) {
				cmp = 0;
			} else {
				cmp = ClipHalfX.compare(worldA, worldB, tiebreakCol, tiebreakDesc, 1324790287);
				if (tiebreakDesc)
					cmp = -cmp;
			}

			return cmp;
		}
	}

	static int compareWithTiebreakB(WorldEntry worldA, WorldEntry worldB, int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc) {
		int cmp = ClipHalfX.compare(worldA, worldB, sortCol, sortDesc, 1034843015);
		if (cmp != 0) {
			return sortDesc ? -cmp : cmp;
		} else {
			if (-1 == tiebreakCol) {
				cmp = 0;
			} else {
				cmp = ClipHalfX.compare(worldA, worldB, tiebreakCol, tiebreakDesc, 221571296);
				if (tiebreakDesc)
					cmp = -cmp;
			}

			return cmp;
		}
	}

	static void moveSortColumnToFront(int sortCol, int sortDir) {
		// Builds the new priority list with sortCol first and sortDir as its direction, then
		// copies the remaining columns in their old relative order. For example, {0,1,2,3} with
		// sortCol 2 becomes {2,0,1,3}.
		int[] newCols = new int[3 + 1];
		int[] newDirs = new int[SORT_COLUMN_COUNT + 1];
		newCols[0] = sortCol;
		newDirs[0] = sortDir;
		int outIdx = 1;

		// sortCol must already be one of the four entries; if it is not, all four are copied into
		// slots 1 to 4 of the four-slot array and the copy throws.
		for (int inIdx = 0; inIdx < SORT_COLUMN_COUNT + 1; ++inIdx) {
			if (sortColumns[inIdx] != sortCol) {
				newCols[outIdx] = sortColumns[inIdx];
				newDirs[outIdx] = sortDirections[inIdx];
				++outIdx;
			}
		}

		sortColumns = newCols;
		sortDirections = newDirs;
		// Re-sorts the whole registry at once, so the visible order follows the new priority
		// immediately.
		Logger2.sortEntries(WorldRegistry.worlds, 0, WorldRegistry.worlds.length - 1, sortColumns, sortDirections, -1341187397);
	}

	static void moveSortColumnToFrontAlt(int sortCol, int sortDir) {
		int[] newCols = new int[3 + 1];
		int[] newDirs = new int[SORT_COLUMN_COUNT + 1];
		newCols[0] = sortCol;
		newDirs[0] = sortDir;
		int outIdx = 1;

		for (int inIdx = 0; inIdx < SORT_COLUMN_COUNT + 1; ++inIdx) {
			if (sortColumns[inIdx] != sortCol) {
				newCols[outIdx] = sortColumns[inIdx];
				newDirs[outIdx] = sortDirections[inIdx];
				++outIdx;
			}
		}

		sortColumns = newCols;
		sortDirections = newDirs;
		Logger2.sortEntries(WorldRegistry.worlds, 0, WorldRegistry.worlds.length - 1, sortColumns, sortDirections, -1341187397);
	}

	static void sortWorlds(int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc) {
		// Does nothing until a list has been loaded; after that it sorts the whole array through
		// WorldListSorter.sortRange with a primary and a tiebreak column.
		if (WorldRegistry.worlds != null) {
			WorldListSorter.sortRange(0, WorldRegistry.worlds.length - 1, sortCol, sortDesc, tiebreakCol, tiebreakDesc, -1535766176);
		}
	}

	static void sortWorldsLegacy(int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc) {
		if (WorldRegistry.worlds != null) {
			WorldListSorter.sortRange(0, WorldRegistry.worlds.length - 1, sortCol, sortDesc, tiebreakCol, tiebreakDesc, -161810591);
		}
	}

	static void sortWorldsByKey(int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc) {
		if (WorldRegistry.worlds != null) {
			WorldListSorter.sortRange(0, WorldRegistry.worlds.length - 1, sortCol, sortDesc, tiebreakCol, tiebreakDesc, -1797352541);
		}
	}

	// Posts WorldListLoad once the last entry of the client's world list has been set up.
	public void postWorldListLoad(int axisChange) {
		World[] currentWorldList = ClientHolder.client.getWorldList();
		// Compares by identity, so the event fires only for the exact object stored last; a null
		// or empty list posts nothing, and axisChange is not read.
		if (currentWorldList != null && currentWorldList.length > 0
				&& currentWorldList[currentWorldList.length - 1] == this) {
			WorldListLoad worldListLoad = new WorldListLoad(currentWorldList);
			ClientHolder.client.getCallbacks().post(worldListLoad);
		}
	}

	public static int rotateIndex(int x, int y, int rotation, int checkValue) {
		try {
			// Masking with 3 accepts any rotation, for example 5 acts as 1 and returns 7 - x, and
			// coordinates in 0..7 stay in 0..7. At 0 and 1 quarter turns, checkValue must be below
			// 1366999676 or the call throws.
			int quarterTurns = rotation & 3;
			if (0 == quarterTurns) {
				if (checkValue >= 1366999676) {
					throw new IllegalStateException();
				}
				return y;
			} else if (quarterTurns == 1) {
				if (checkValue >= 1366999676) {
					throw new IllegalStateException();
				}
				return 7 - x;
			} else if (quarterTurns == 2) {
				return 7 - y;
			} else {
				return x;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.az(" + ')');
		}
	}

	boolean isMembers(int worldType) {
		try {
			// With the MEMBERS bit set, worldType must equal -1064727325, the value both
			// comparators pass.
			if ((GameWorldType.MEMBERS.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				if (worldType != -1064727325) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.ab(" + ')');
		}
	}

	boolean isBounty(int checkValue) {
		try {
			if ((GameWorldType.BOUNTY.getMask(651207502) & 40170101 * this.typesMask) != 0) {
				// With the BOUNTY bit set, checkValue must be greater than -132510057.
				if (checkValue <= -132510057) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "cp.aw(" + ')');
		}
	}

	public static int getHolderValue(ValueHolder holder) {
		if (holder == null) {
			holder.validate();
		}
		// Decodes the holder's scaled value with its read-back multiplier.
		return holder.value * -44805433;
	}

	// Handles mouse wheel zoom, walk clicks and compass rotation on the minimap widget.
	public static final void handleMinimapMouse(GameWidget widget, int x, int y, byte checkValue) {
		// Acts only when minimapState decodes to 0 or 3, and never while the client's menu is
		// open.
		if (SceneDrawer.minimapState * -1153681845 != 0 && SceneDrawer.minimapState * -1153681845 != 3) {
			return;
		}
		if (ClientHolder.client.isMenuOpen()) {
			return;
		}
		int button = MouseHandler.snapshotStateAlt * -1825658975;
		// A button value of 0 takes the wheel-zoom path; values 1, 2 and 4 are handled by the
		// press branch.
		if (button == 0) {
			int wheelRotation = client.mouseWheelRotation * -1657188429;
			// Zooms only when the pointer lies inside the widget, x <= mouseX < x + width, and the
			// same rule applies on the vertical axis.
			if (client.minimapZoomEnabled && wheelRotation != 0
					&& MouseHandler.snapshotX * 3463869 >= x && MouseHandler.snapshotY * -2093701733 >= y
					&& MouseHandler.snapshotX * 3463869 < x + widget.getWidth()
					&& MouseHandler.snapshotY * -2093701733 < y + widget.getHeight()) {
				// Each wheel step changes the zoom by 0.25, with negative rotation increasing it,
				// clamped to 2.0..8.0. For example, 4.0 with rotation -2 becomes 4.5.
				client.minimapZoom = Doubles.constrainToRange(client.minimapZoom + -wheelRotation * 0.25, 2.0, 8.0);
			}
		} else {
			// Presses outside the sprite mask's shape are ignored, and nothing happens when the
			// widget has no mask.
			SpriteMask mask = widget.getSpriteMask(ClientGlobals.spriteCache, true);
			if (mask == null) {
				return;
			}
			int relativeX = MouseHandler.snapshotButton * 690607621 - x;
			int relativeY = MouseHandler.snapshotLastY * 127809541 - y;
			if (!mask.contains(relativeX, relativeY)) {
				return;
			}
			// Button 1, or button 4 while middle click is enabled, runs the click action; button 2
			// resets the zoom to 4.0 and clears the stored button state; any other button does
			// nothing.
			if (button != 1 && (ClientOptions.middleClickDisabled || button != 4)) {
				if (button == 2) {
					client.minimapZoom = 4.0;
					MouseHandler.snapshotStateAlt = 0 * 1817246817;
				}
			} else {
				MinimapClickMode clickMode = client.minimapSettings.getClickMode(-1);
				if (clickMode == MinimapClickMode.WALK) {
					// Offsets are measured from the mask's centre, so a press at the centre walks
					// to the camera position.
					int offsetX = relativeX - mask.getMaskWidth() / 2;
					int offsetY = relativeY - mask.getMaskHeight() / 2;
					// The yaw is masked to 0..16383 to index the Trig tables; the rotated products
					// are shifted right 16 bits to undo the tables' scale.
					int angle = client.camera.yaw * -1393727033 & 0x3fff;
					int sine = Trig.sine[angle];
					int cosine = Trig.cosine[angle];
					int rotatedX = cosine * offsetX + sine * offsetY >> 16;
					int rotatedY = cosine * offsetY - sine * offsetX >> 16;
					// Dividing by zoom / 128 turns pixels into scene units before >> 7. For
					// example, at zoom 4.0 the scale is 1/32, so 10 pixels become 320 units.
					// rotatedY is subtracted, so a press above the centre gives a larger Y.
					float scale = (float) client.minimapZoom / 128.0F;
					client.onMinimapClick(client.cameraX * 1989589353 + (int) (rotatedX / scale) >> 7,
							client.cameraY * -1552584137 - (int) (rotatedY / scale) >> 7, offsetX, offsetY);
				} else if (clickMode == MinimapClickMode.ROTATE) {
					int centerX = x + mask.getMaskWidth() / 2;
					int centerY = y + mask.getMaskHeight() / 2;
					int deltaX = MouseHandler.snapshotX * 3463869 - centerX;
					// The angle from the mask centre to the pointer is converted with
					// radiansToUnits and adjusted by 512 and the yaw shifted right by 3. Adding 64
					// before & 0x7ff and / 128 rounds to the nearest of 16 directions, 0..15.
					int direction = (client.radiansToUnits((float) Math.atan2(MouseHandler.snapshotY * -2093701733 - centerY, deltaX)) - 512
							- (client.camera.yaw * -1393727033 >> 3) + 64 & 0x7ff) / 128;
					client.compassTarget = direction * 1435419041;
					// Stores the target and a 30-tick countdown in scaled form, then applies the
					// direction through setCompassDirection.
					client.compassTicks = 30 * -1609787565;
					client.setCompassDirection(direction);
				}
			}
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int[] sortOrder;
	public static int[] activeSlots;
	public static int[] activeSubSlots;
	public static Drawing worldListCache;
	public Object note;
	public String label;

	/**
	 * Returns false for every input; guard is not read.
	 */
	public static boolean isFlagOf(WorldEntry world, int guard) {
		return false;
	}

	/**
	 * Returns false for every input, whatever the world.
	 */
	public static boolean isBeta(WorldEntry world, int guard) {
		return false;
	}

	/**
	 * Has an empty body, so the call has no effect.
	 */
	public static void handleMinimapClick(CacheLoader loader, int worldX, int worldY, byte guard) {
	}
}
