/*
 * Keeps three 32-slot int rings and a fourth 32-slot ring of 15-bit values. Each ring is written
 * through a running position that is scaled, reduced by one and masked to 0..31. It also holds a
 * set of marks that the sync methods derive from the shared cycle field and the getters read back
 * through a second multiplier. Writes through writeDataB post a StatChanged for the skill index
 * first, and writes through writeContainerSlot queue ItemContainerChanged events for the container
 * and its 0x8000 partner. Queued container events wait in containerEvents until flushEvents posts
 * them, followed by a ClientTick, the oculus-orb menu filter and the after-tick hook.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Skill;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.StatChanged;

/*
 * Ring buffers of 32 entries for changed values, stats and item containers.
 * Counters and marks are stored multiplied by fixed constants.
 */
public class CacheStatBuffer {
	int statCount;
	/**
	 * Equals BUFFER_SIZE minus one, so i & 0x1f folds any int, negative ones included, into 0..31:
	 * 33 maps to slot 1 and -1 maps to slot 31.
	 */
	static final int INDEX_MASK = 0x1f;
	/**
	 * Source value for most marks: each sync method stores cycle times its own constant. The four
	 * advanceCycle variants and advanceWriteHead all step it by the same amount.
	 */
	int cycle;
	int cycleMarkA;
	int dataAPosition;
	int cycleMarkB;
	int flagPosition;
	final int[] dataB;
	int limit;
	final int[] dataC;
	int dataCPosition;
	int ticks;
	int dataBPosition;
	int phase;
	final int[] dataA;
	int tickMark;
	static final int BUFFER_SIZE = 32;
	final int[] flags;
	int flushMark;
	/**
	 * Raw list of ItemContainerChanged events, filled by queueItemContainers and emptied only by
	 * flushEvents, so events collect across any number of writes until the next flush.
	 */
	public final List containerEvents;
	static final int CHUNK_SIZE = 16;
	
	/**
	 * Copies cycle into cycleMarkA; syncCycleMarkAFromInt, syncCycleMarkAB and syncCycleMarkAC
	 * store the same product.
	 */
	public void syncCycleMarkA() {
		cycleMarkA = cycle * -1996693377;
		
	}
	
	/**
	 * Goes through writeDataB, so a StatChanged for index i is posted before i lands in dataB.
	 */
	public void writeSkillStat(int i) {
		writeDataB(i, (byte) -3);
	}
	
	/**
	 * The position is bumped before use, so the slot comes from the new position; the product
	 * minus one is masked with 0x1f, which keeps the index in 0..31 even when the int arithmetic
	 * overflows or turns negative. A RuntimeException is rethrown through
	 * ExceptionWrapper.wrapError with a location tag.
	 */
	public void writeDataA(int i, short guard) {
		try {
			dataA[(dataAPosition += 521451173) * 1984708909 - 1 & 0x1f] = i;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.az(" + ')');
		}
	}
	
	/**
	 * If i is not a valid Skill ordinal, no event is posted, but the value is still stored.
	 * postStatChanges runs outside the try, so an exception from it or from a subscriber escapes
	 * unwrapped and dataB is not written.
	 */
	public void writeDataB(int i, byte guard) {
		postStatChanges(i);
		try {
			dataB[(dataBPosition += 718805261) * -465084987 - 1 & 0x1f] = i;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.aq(" + ')');
		}
	}
	
	/**
	 * Reads limit back through its read multiplier; getLimitCopy, getLimitScaled and
	 * getLimitScaledB compute the same product.
	 */
	int getLimit() {
		return limit * 789305167;
	}
	
	/**
	 * Unlike dataA and dataB, the dataC position moves by subtraction; the slot is still masked
	 * into 0..31.
	 */
	public void writeDataC(int i, byte guard) {
		try {
			dataC[(dataCPosition -= 857023335) * -1371818071 - 1 & 0x1f] = i;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.af(" + ')');
		}
	}
	
	/**
	 * Stores cycle into cycleMarkB; getCycleMarkB and its copies read it back with their own
	 * multiplier.
	 */
	public void syncCycleMarkB(byte i) {
		try {
			cycleMarkB = 871526997 * cycle;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.am(" + ')');
		}
	}
	
	public void syncCycleMarkAFromInt(int i) {
		try {
			cycleMarkA = cycle * -1996693377;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ak(" + ')');
		}
	}
	
	/**
	 * Stores cycle into tickMark, read back by getTickMark and getTickMarkScaled.
	 */
	public void syncTickMark(byte i) {
		try {
			tickMark = cycle * 311595219;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ag(" + ')');
		}
	}
	
	/**
	 * Returns the dataB position through the same multiplier that writeDataB applies before
	 * subtracting one and masking.
	 */
	int getWriteHead() {
		return dataBPosition * -465084987;
	}
	
	/**
	 * Stores cycle into limit; getLimit reads it back.
	 */
	public void syncLimit(int i) {
		try {
			limit = cycle * -1940294587;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ab(" + ')');
		}
	}
	
	/**
	 * Same slot arithmetic as writeDataB, but it posts no StatChanged and wraps no exceptions.
	 */
	public void writeDataBNext(int i) {
		dataB[(dataBPosition += 718805261) * -465084987 - 1 & 0x1f] = i;
	}
	
	/**
	 * Any int is accepted because it is masked, so a caller may pass an unwrapped count: 35 reads
	 * slot 3.
	 */
	int readDataA(int i, int guard) {
		try {
			return dataA[i & 0x1f];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ao(" + ')');
		}
	}
	
	/**
	 * Returns the flags ring position through its read multiplier.
	 */
	int getWriteCount(byte i) {
		try {
			return flagPosition * -44805433;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.av(" + ')');
		}
	}
	
	int getCycleMarkB() {
		return cycleMarkB * 679480351;
	}
	
	public void syncCycleMarkBNow() {
		cycleMarkB = 871526997 * cycle;
	}
	
	int getTicks(byte i) {
		try {
			return 1328189473 * ticks;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ai(" + ')');
		}
	}
	
	int getPhase() {
		return phase * -1056586587;
	}
	
	/**
	 * Order matters here. preTick runs first, then each queued container event is posted, and only
	 * after the loop is the queue cleared, so the next flush starts empty. The ClientTick is
	 * posted after the container events, so subscribers see container changes before the tick.
	 */
	public void flushEvents() {
		client.preTick();
		for (ItemContainerChanged itemcontainerchanged : (List<ItemContainerChanged>) containerEvents)
			ClientHolder.client.getCallbacks().post(itemcontainerchanged);
		containerEvents.clear();
		ClientHolder.client.getCallbacks().post(new ClientTick());
		// While the oculus orb is active, entries targeting objects, NPCs, players and ground items are removed
		if (ClientHolder.client.getOculusOrbState() != 0) {
			MenuEntry[] menuentrys = ClientHolder.client.getMenuEntries();
			// The list is sized to the full entry count, the most it can need, and kept entries
			// stay in their menu order.
			List list = new ArrayList(menuentrys.length);
			for (MenuEntry menuentry : menuentrys) {
				MenuAction menuaction
					= menuentry.getType();
				// Each listed action falls through to a break without being added, so that entry
				// is dropped; any other type reaches default and is kept.
				switch (menuaction) {
				    case WIDGET_TARGET_ON_GAME_OBJECT:
				    case GAME_OBJECT_FIRST_OPTION:
				    case GAME_OBJECT_SECOND_OPTION:
				    case GAME_OBJECT_THIRD_OPTION:
				    case GAME_OBJECT_FOURTH_OPTION:
				    case GAME_OBJECT_FIFTH_OPTION:
				    case WIDGET_TARGET_ON_NPC:
				    case NPC_FIRST_OPTION:
				    case NPC_SECOND_OPTION:
				    case NPC_THIRD_OPTION:
				    case NPC_FOURTH_OPTION:
				    case NPC_FIFTH_OPTION:
				    case WIDGET_TARGET_ON_PLAYER:
				    case WIDGET_TARGET_ON_GROUND_ITEM:
				    case GROUND_ITEM_FIRST_OPTION:
				    case GROUND_ITEM_SECOND_OPTION:
				    case GROUND_ITEM_THIRD_OPTION:
				    case GROUND_ITEM_FOURTH_OPTION:
				    case GROUND_ITEM_FIFTH_OPTION:
				    case PLAYER_FIRST_OPTION:
				    case PLAYER_SECOND_OPTION:
				    case PLAYER_THIRD_OPTION:
				    case PLAYER_FOURTH_OPTION:
				    case PLAYER_FIFTH_OPTION:
				    case PLAYER_SIXTH_OPTION:
				    case PLAYER_SEVENTH_OPTION:
				    case PLAYER_EIGHTH_OPTION:
				    	break;
				    default:
				    	list.add(menuentry);
				    	break;
				}
			}
			// Replaces the menu with the filtered array; when the orb state is 0, the menu is left
			// as it was.
			ClientHolder.client.setMenuEntries
				((MenuEntry[]) list.toArray(new MenuEntry[0]));
		}
		// Runs last, after events, the tick and any menu filtering.
		TickHooks.instance.delegate.afterTick();
	}
	
	int getTickMark(byte i) {
		try {
			return tickMark * -1797962839;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.at(" + ')');
		}
	}
	
	int getStatCount(byte i) {
		try {
			return -1682335641 * statCount;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.bx(" + ')');
		}
	}
	
	int getLimitCopy(byte i) {
		try {
			return limit * 789305167;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.bc(" + ')');
		}
	}
	
	/**
	 * advanceCycleB, C and D add the same step; the int wraps silently on overflow.
	 */
	public void advanceCycle() {
		cycle += 1833194851;
	}
	
	public void advanceCycleB() {
		cycle += 1833194851;
	}
	
	public void advanceCycleC() {
		cycle += 1833194851;
	}
	
	public void advanceCycleD() {
		cycle += 1833194851;
	}
	
	/**
	 * cycle starts at one step, the value a single advanceCycle gives from zero; every position
	 * and mark starts at 0, and containerEvents starts empty.
	 */
	public CacheStatBuffer() {
		cycle = 1833194851;
		containerEvents = new ArrayList();
		dataA = new int[32];
		dataAPosition = 0;
		flags = new int[32];
		flagPosition = 0;
		dataB = new int[32];
		dataBPosition = 0;
		dataC = new int[32];
		dataCPosition = 0;
		ticks = 0;
		cycleMarkB = 0;
		phase = 0;
		cycleMarkA = 0;
		tickMark = 0;
		flushMark = 0;
		statCount = 0;
		limit = 0;
	}
	
	/**
	 * Returns dataAPosition through its read multiplier, as getReadPosition2, 3 and 4 do.
	 */
	public static int getReadPosition(CacheStatBuffer buffer,
					  int i) {
		if (buffer == null)
			buffer.getReadPositionScaled(i);
		try {
			return buffer.dataAPosition * 1984708909;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.as(" + ')');
		}
	}
	
	public void syncCycleMarkBAgain() {
		cycleMarkB = 871526997 * cycle;
	}
	
	int getTicksCopy() {
		return 1328189473 * ticks;
	}
	
	/**
	 * Stores only the low 15 bits: 0x8005 is stored as 5, which drops the 0x8000 bit that
	 * queueItemContainers uses to find the partner container.
	 */
	public void writeFlag(int i) {
		flags[(flagPosition += 1730913132) * -44805433 - 1 & 0x1f] = i & 0x7fff;
	}
	
	int readDataB(int i) {
		return dataB[i & 0x1f];
	}
	
	public void writeDataCNext(int i) {
		dataC[(dataCPosition -= 1921419388) * -1371818071 - 1 & 0x777ffacf] = i;
	}
	
	public void syncCycleMarkBThird() {
		cycleMarkB = 871526997 * cycle;
	}
	
	int readDataAAt(int i) {
		return dataA[i & 0x1f];
	}
	
	int readDataBAt(int i, int guard) {
		try {
			return dataB[i & 0x1f];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ay(" + ')');
		}
	}
	
	/**
	 * Stores cycle into phase; syncPhaseB, syncPhaseC and setPhaseStatic store the same product.
	 */
	public void syncPhase() {
		phase = cycle * -1202277841;
	}
	
	public void syncTickMarkB() {
		tickMark = 311595219 * cycle;
	}
	
	public void syncPhaseB() {
		phase = cycle * -1202277841;
	}
	
	/**
	 * Copies cycle into flushMark, the same as syncFlushMark; getCycleMarkAScaled reads flushMark
	 * back.
	 */
	public static void setStartMark(CacheStatBuffer buffer,
					int i) {
		if (buffer == null)
			buffer.syncCycleFromOffset(i);
		try {
			buffer.flushMark = buffer.cycle * 319113417;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.au(" + ')');
		}
	}
	
	int readFlag(int i) {
		return flags[i & 0x1f];
	}
	
	public void syncCycleMarkAB() {
		cycleMarkA = cycle * -1996693377;
	}
	
	public void syncCycleMarkAC() {
		cycleMarkA = cycle * -1996693377;
	}
	
	/**
	 * Queues the change events before storing, so both container ids reach containerEvents even
	 * though the flags entry keeps only the low 15 bits. The events are not posted until the next
	 * flushEvents.
	 */
	public void writeContainerSlot(int i, int guard) {
		queueItemContainers(i);
		try {
			flags[(flagPosition -= 155660553) * -44805433 - 1 & 0x1f]
				= i & 0x7fff;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.aj(" + ')');
		}
	}
	
	public void syncTickMarkC() {
		tickMark = 311595219 * cycle;
	}
	
	/**
	 * Moves the dataA position back by a fixed step; decrementReadPositionB and
	 * decrementReadPositionStatic do the same.
	 */
	public void decrementReadPosition() {
		dataAPosition -= 493431648;
	}
	
	public void syncFlushMark() {
		flushMark = cycle * 319113417;
	}
	
	int getPhaseScaled() {
		return phase * -1386834145;
	}
	
	public void syncStatCount() {
		statCount = 1158284925 * cycle;
	}
	
	public void syncStatCountB() {
		statCount = 1158284925 * cycle;
	}
	
	int getCycleMarkBCopy() {
		return cycleMarkB * 679480351;
	}
	
	public void decrementReadPositionB() {
		dataAPosition -= 493431648;
	}
	
	/**
	 * Returns cycleMarkB through its read multiplier, matching getCycleMarkB.
	 */
	public static int getLimitFromBuffer(CacheStatBuffer buffer,
					     int i) {
		if (buffer == null)
			buffer.readDataAMasked(i);
		try {
			return buffer.cycleMarkB * 679480351;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ax(" + ')');
		}
	}
	
	/**
	 * Returns cycle through its read multiplier; getCycleStatic computes the same product.
	 */
	int getCycleScaled() {
		return cycle * 439866443;
	}
	
	public static void
	decrementReadPositionStatic(CacheStatBuffer buffer, int i) {
		if (buffer == null)
			buffer.syncPhaseFromLimit(i);
		try {
			buffer.dataAPosition -= 493431648;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ap(" + ')');
		}
	}
	
	/**
	 * Same 15-bit store as writeFlag, but flagPosition moves by subtraction and no container
	 * events are queued.
	 */
	public void writeFlagB(int i) {
		flags[(flagPosition -= 155660553) * -44805433 - 1 & 0x1f] = i & 0x7fff;
	}
	
	int getReadPosition2() {
		return dataAPosition * 1984708909;
	}
	
	public void writeDataCAt(int i) {
		dataC[(dataCPosition -= 1497328894) * -1371818071 - 1 & 0x1e46b200] = i;
	}
	
	int getReadPosition3() {
		return dataAPosition * 1984708909;
	}
	
	/**
	 * Delegates to writeContainerSlot, so it both queues container events and stores the masked
	 * id.
	 */
	public void writeContainer(int i) {
		writeContainerSlot(i, -2010998263);
	}
	
	int getWriteHeadAt(int i) {
		try {
			return dataBPosition * -465084987;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ar(" + ')');
		}
	}
	
	// Queues change events for the container and its 0x8000-flagged counterpart
	public void queueItemContainers(int i) {
		// Strips bit 15, so a caller passing 5 or 0x8005 gets the same two lookups: 5 and 0x8005.
		int containerId = i & 0x7fff;
		IntHashMap itemcontainermap = (IntHashMap) ClientHolder.client.getItemContainers();
		ItemContainer2 itemcontainer2
			= (ItemContainer2) itemcontainermap.get(containerId);
		ItemContainer2 flaggedContainer
			= (ItemContainer2) itemcontainermap.get(containerId | 0x8000);
		// Either lookup may miss, and each found container adds one event, so a call queues zero,
		// one or two events, base id first.
		if (itemcontainer2 != null) {
			ItemContainerChanged itemcontainerchanged
				= new ItemContainerChanged(containerId, itemcontainer2);
			containerEvents.add(itemcontainerchanged);
		}
		if (flaggedContainer != null) {
			ItemContainerChanged itemcontainerchanged
				= new ItemContainerChanged(containerId | 0x8000,
							   flaggedContainer);
			containerEvents.add(itemcontainerchanged);
		}
	}
	
	int readFlagB(int i) {
		return flags[i & 0x224810bc];
	}
	
	int getReadPosition4() {
		return dataAPosition * 1984708909;
	}
	
	int getWriteCountScaled() {
		return flagPosition * -44805433;
	}
	
	/**
	 * i is a Skill ordinal; values outside 0..length-1, negatives included, post nothing. The
	 * three client arrays are read at the same index and passed as experience, real level and
	 * boosted level, in that order.
	 */
	public void postStatChanges(int i) {
		Skill[] skills = Skill.values();
		if (i >= 0 && i < skills.length) {
			int[] experiences = ClientHolder.client.getSkillExperiences();
			int[] boostedLevels = ClientHolder.client.getBoostedSkillLevels();
			int[] realLevels = ClientHolder.client.getRealSkillLevels();
			StatChanged statchanged
				= new StatChanged(skills[i], experiences
						     [i], realLevels[i],
						  boostedLevels[i]);
			ClientHolder.client.getCallbacks().post(statchanged);
		}
	}
	
	int readFlagC(int i) {
		return flags[i & 0x1f];
	}
	
	int readDataBScaled(int i) {
		return dataB[i & 0x1f];
	}
	
	int getStatCountScaled() {
		return -1682335641 * statCount;
	}
	
	int readDataBMasked(int i) {
		return dataB[i & 0xdb900104];
	}
	
	int getWriteHeadScaled() {
		return dataBPosition * -465084987;
	}
	
	public static void
	writeDataAStatic(CacheStatBuffer buffer, int i) {
		buffer.dataA[(buffer.dataAPosition -= 478631904)
					   * 1155011058 - 1
				       & 0x8073339c]
			= i;
	}
	
	/**
	 * Sets ticks, not tickMark, from cycle; getTicks reads it back.
	 */
	public static void
	setTickMarkStatic(CacheStatBuffer buffer, int i) {
		if (buffer == null)
			buffer.syncReadPosition(i);
		try {
			buffer.ticks
				= 489473771 * buffer.cycle;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ac(" + ')');
		}
	}
	
	/**
	 * Same store as syncStatCount, applied to the given buffer.
	 */
	public static void setStatCountStatic
		(CacheStatBuffer buffer, byte i) {
		if (buffer == null)
			buffer.syncReadPositionB(i);
		try {
			buffer.statCount
				= 1158284925 * buffer.cycle;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ah(" + ')');
		}
	}
	
	public void writeDataANext(int i) {
		dataA[(dataAPosition += 521451173) * 1984708909 - 1 & 0x1f] = i;
	}
	
	/**
	 * Returns cycle through the same multiplier as getCycleScaled.
	 */
	public static int
	getCycleStatic(CacheStatBuffer buffer, int i) {
		if (buffer == null)
			return buffer.getCycleScaledB(i);
		try {
			return buffer.cycle * 439866443;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.aw(" + ')');
		}
	}
	
	int getTicksScaled() {
		return 1328189473 * ticks;
	}
	
	/**
	 * Reads flushMark, which setStartMark and syncFlushMark write.
	 */
	int getCycleMarkAScaled(int i) {
		try {
			return 1760170611 * flushMark;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.bp(" + ')');
		}
	}
	
	int getTicksAgain() {
		return 1328189473 * ticks;
	}
	
	public void syncCycleMarkBFinal() {
		cycleMarkB = 1174441638 * cycle;
	}
	
	int readDataBMaskedB(int i) {
		return dataB[i & 0xcfcac582];
	}
	
	int getCycleMarkBScaled() {
		return cycleMarkB * 679480351;
	}
	
	int readDataBAtC(int i) {
		return dataB[i & 0x1f];
	}
	
	int getPhaseCopy() {
		return phase * 27097872;
	}
	
	int getCycleMarkAScaledB() {
		return cycleMarkA * -1237998027;
	}
	
	int getTickMarkScaled() {
		return tickMark * -1797962839;
	}
	
	int getTickMarkScaledB() {
		return tickMark * -1797962839;
	}
	
	public void syncPhaseC() {
		phase = cycle * -1202277841;
	}
	
	/**
	 * Steps cycle before flushing, so anything that reads cycle while the events are posted sees
	 * the new value. Exceptions from flushEvents, subscribers included, are wrapped here.
	 */
	public static void
	advanceWriteHead(CacheStatBuffer buffer, int i) {
		if (buffer == null)
			buffer.syncTicksFromPhase(i);
		try {
			buffer.cycle += 1833194851;
			buffer.flushEvents();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.an(" + ')');
		}
	}
	
	int getStatCountCopy() {
		return 986954315 * statCount;
	}
	
	int getStatCountCopyB() {
		return -1682335641 * statCount;
	}
	
	int getPhaseOffset(int i) {
		try {
			return phase * -1056586587;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ae(" + ')');
		}
	}
	
	int readDataAAtB(int i) {
		return dataA[i & 0x1f];
	}
	
	int getLimitScaled() {
		return limit * 789305167;
	}
	
	int getLimitScaledB() {
		return limit * 789305167;
	}
	
	/**
	 * Sets ticks to phase plus the cycle step, then moves the dataA position back by one decrement
	 * step.
	 */
	public void syncTicksFromPhase(int i) {
		try {
			ticks = phase + 1833194851;
			decrementReadPosition();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.an(" + ')');
		}
	}
	
	/**
	 * Replaces dataAPosition with limit minus the decrement step, discarding the old position;
	 * syncPhaseFromLimit performs the same assignment.
	 */
	public void syncReadPosition(int i) {
		try {
			dataAPosition = limit - 493431648;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ap(" + ')');
		}
	}
	
	/**
	 * Unlike syncCycleMarkB, copies from flagPosition rather than cycle.
	 */
	public void syncCycleMarkBStatic(byte i) {
		try {
			cycleMarkB = 871526997 * flagPosition;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.am(" + ')');
		}
	}
	
	public void syncPhaseFromLimit(int i) {
		try {
			dataAPosition = limit - 493431648;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ap(" + ')');
		}
	}
	
	public static void
	setPhaseStatic(CacheStatBuffer buffer, byte i) {
		if (buffer == null)
			buffer.syncCycleMarkBStatic(i);
		try {
			buffer.phase
				= buffer.cycle * -1202277841;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.al(" + ')');
		}
	}
	
	/**
	 * Multiplies dataAPosition by the dataB read constant, so its result differs from
	 * getReadPosition for the same state.
	 */
	int getReadPositionScaled(int i) {
		try {
			return dataAPosition * -465084987;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ar(" + ')');
		}
	}
	
	public void writeShortData(int i) {
		writeDataA(i, (short) -12893);
	}
	
	public static int
	getCycleMarkAStatic(CacheStatBuffer buffer, byte i) {
		if (buffer == null)
			return buffer.getCycleMarkAScaledC(i);
		try {
			return buffer.cycleMarkA * -1237998027;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.aa(" + ')');
		}
	}
	
	int readDataBOffset(int i, byte guard) {
		try {
			return dataB[i & 0x1f];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ad(" + ')');
		}
	}
	
	int readDataAMasked(int i) {
		return dataA[i & 0x1f];
	}
	
	int getCycleMarkAScaledC(byte i) {
		try {
			return cycleMarkA * -1237998027;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.aa(" + ')');
		}
	}
	
	/**
	 * Returns cycleMarkA through the multiplier that getCycleMarkAScaled applies to flushMark.
	 */
	int getCycleScaledB(int i) {
		try {
			return 1760170611 * cycleMarkA;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.bp(" + ')');
		}
	}
	
	/**
	 * Overwrites the shared cycle from dataCPosition, so marks synced afterwards derive from the
	 * dataC position.
	 */
	public void syncCycleFromOffset(int i) {
		try {
			cycle = dataCPosition * 319113417;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.au(" + ')');
		}
	}
	
	/**
	 * Replaces dataAPosition with a product of statCount.
	 */
	public void syncReadPositionB(byte i) {
		try {
			dataAPosition = 871526997 * statCount;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.am(" + ')');
		}
	}
	
	int getReadPositionScaledB() {
		return dataAPosition * 789305167;
	}
	
	/**
	 * Reads the flags ring, not dataC, masked into 0..31.
	 */
	public static int readDataCStatic
		(CacheStatBuffer buffer, int i, byte guard) {
		if (buffer == null)
			buffer.readDataBOffset(i, guard);
		try {
			return buffer.flags[i & 0x1f];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pu.ad(" + ')');
		}
	}
	
	/**
	 * Multiplies ticks by the constant that getLimit uses, so it does not match getTicks.
	 */
	int getTicksScaledB() {
		return ticks * 789305167;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int dataCOffset;

	/**
	 * Has no body: it neither posts events nor clears containerEvents; flushEvents is what does
	 * both.
	 */
	public static void flush(CacheStatBuffer statBuffer, int guard) {
	}

	/**
	 * Returns 0 for any argument and reads no buffer state. A caller that loops up to this count
	 * performs no iterations.
	 */
	public static int changeCountA(CacheStatBuffer statBuffer, int guard) {
		return 0;
	}

	public int changeAtA(int chgIdx, int guard) {
		return 0;
	}

	public int changeCountB(byte guard) {
		return 0;
	}

	public static int changeAtB(CacheStatBuffer statBuffer, int chgIdx, byte guard) {
		return 0;
	}

	public int changeCountC(int guard) {
		return 0;
	}

	public int changeAtC(int chgIdx, int guard) {
		return 0;
	}

	public int updateCycleE(byte guard) {
		return 0;
	}

	public int updateCycleG(byte guard) {
		return 0;
	}

	public static int updateCycleN(CacheStatBuffer statBuffer, int guard) {
		return 0;
	}

	public int updateCycleZ(int guard) {
		return 0;
	}

	public static int updateCycleX(CacheStatBuffer statBuffer, byte guard) {
		return 0;
	}

	public int updateCycleC(byte guard) {
		return 0;
	}

	public int updateCycleK(int guard) {
		return 0;
	}

	public int updateCycleU(byte guard) {
		return 0;
	}

	public static int currentCycle(CacheStatBuffer statBuffer, int guard) {
		return 0;
	}

	/**
	 * Like the other count and change accessors here, returns 0 whatever buffer or guard is
	 * passed.
	 */
	public static int getVarChangeCount(CacheStatBuffer stats, int guard) {
		return 0;
	}

	public int getVarChange(int idx, int guard) {
		return 0;
	}

	public int getInvChangeCount(byte guard) {
		return 0;
	}

	public static int getInvChange(CacheStatBuffer stats, int idx, byte guard) {
		return 0;
	}

	public int getStatChangeCount(int guard) {
		return 0;
	}

	public int getStatChange(int idx, int guard) {
		return 0;
	}

	public int getMiscUpdateCount(byte guard) {
		return 0;
	}

	public int getChatUpdateCount(byte guard) {
		return 0;
	}

	public static int getFriendUpdateCount(CacheStatBuffer stats, int guard) {
		return 0;
	}

	public int getClanUpdateCount(int guard) {
		return 0;
	}

	public static int getIgnoreUpdateCount(CacheStatBuffer stats, byte guard) {
		return 0;
	}

	public int getStockUpdateCount(byte guard) {
		return 0;
	}

	public int getOptionUpdateCount(int guard) {
		return 0;
	}

	public int getSkillUpdateCount(byte guard) {
		return 0;
	}

	/**
	 * Returns 0 regardless of the buffer's cycle.
	 */
	public static int getUpdateCycle(CacheStatBuffer stats, int guard) {
		return 0;
	}
}
