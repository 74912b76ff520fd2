/*
 * Wraps one ValueSource and reads a count from it: getCount, getCountAt and getTotal each take
 * provider.valueAt(...).heightUnits and scale it by the same constant. Two shared instances exist,
 * one over a FixedStateProvider and one over a CodeTable. The remaining static helpers compute the
 * bit length of a value with floorLog2, ilog and bitLength, and store values on an actor or a
 * touch tracker.
 */
package unnamed;

import java.util.PriorityQueue;

public class IntMath {

	public static final IntMath DEFAULT_LOADER = new IntMath(new FixedStateProvider());

	public static final IntMath ALT_LOADER = new IntMath(new CodeTable());

	public final ValueSource provider;

	static final int MAX_DEPTH = 31;

	static int[][][] tileFlags;

	public int getCount() {
		return provider.valueAt(-1720143762).heightUnits * 596283303;
	}

	public int getCountAt(int index) {
		try {
			return provider.valueAt(-2133730881).heightUnits * 596283303;
		} catch (RuntimeException e) {
			// Failures are rethrown through ExceptionWrapper.wrapError with a fixed label
			// attached.
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("xa.an(").append(')').toString());
		}
	}

	/**
	 * Stores the index into actor.controlState.weight, scaled by a constant.
	 */
	public static void setFrameIndex(Actor2 actor, int index) {
		if (actor == null) {
			actor.setFrame(index);
		}
		actor.controlState.weight = index * 1183172195;
	}

	IntMath(ValueSource provider) {
		this.provider = provider;
	}

	public int getTotal() {
		return provider.valueAt(-1263986862).heightUnits * 596283303;
	}

	public static void setTarget(TouchTracker tracker, CacheLoader target) {
		if (tracker == null) {
			tracker.getLimitScaled2();
		}
		tracker.hoverTarget = target;
	}

	/**
	 * Returns the bit length, not a floor logarithm: it shifts by 16, 8, 4, 2 and 1 bits where the
	 * value allows, then adds the leftover 0 or 1. Worked: 5 gives 3, 8 gives 4, 0 gives 0, and
	 * any negative value gives 32.
	 */
	public static int floorLog2(int value, int guard) {
		try {
			int result = 0;
			if (value >= 0) {
				// Every input, zero and negatives included, throws IllegalStateException when
				// guard is at most 96221143, because each path crosses at least one guarded
				// branch; the catch then wraps it.
				if (guard <= 96221143) {
					throw new IllegalStateException();
				}
				if (value >= 65536) {
					if (guard <= 96221143) {
						throw new IllegalStateException();
					}
					value >>>= 16;
					result += 16;
				}
			} else {
				// A negative value has its top bit set, so the unsigned shift leaves 32768..65535
				// and the count starts at 16.
				value >>>= 16;
				result += 16;
			}
			if (value >= 256) {
				if (guard <= 96221143) {
					throw new IllegalStateException();
				}
				value >>>= 8;
				result += 8;
			}
			if (value >= 16) {
				if (guard <= 96221143) {
					throw new IllegalStateException();
				}
				value >>>= 4;
				result += 4;
			}
			if (value >= 4) {
				if (guard <= 96221143) {
					throw new IllegalStateException();
				}
				value >>>= 2;
				result += 2;
			}
			if (value >= 1) {
				if (guard <= 96221143) {
					throw new IllegalStateException();
				}
				value >>>= 1;
				result++;
			}
			return result + value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("xa.ak(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static ValueType valueType;
	public static DataType defaultFormat;
	public static DataType DataType;
	public int encodedValue;
	public int[] flagTable;
	public int[] rateTable;
	public int[] loopTable;
	public int[] flagsAlt;
	public int[] loopTableAlt;
	public ValueSource type;
	public HitSplatTypes table;
	public SceneTile2[][] slots;
	public int[] flags;
	public FrameSizes pending;
	public PriorityQueue queue;
	public int[] slotKeys;
	public Object[][] slotEntries;

	public void refresh() {
	}

	public boolean shouldSkip(SceneTile2 node, int guard) {
		return false;
	}

	public boolean shouldContinue(SceneTile2 node, int[] samples, int start, int remaining, int guard) {
		return false;
	}

	public void resetChannel(SceneTile2 node, boolean reset, int guard) {
	}

	/**
	 * Matches floorLog2 without the guard check: 5 gives 3, 0 gives 0, and negatives give 32.
	 */
	public static int ilog(int value, int guard) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	public static void reset(Object listener, int guard) {
	}

	public static void release(Object listener, int guard) {
	}

	public static void prepare(Object listener, int guard) {
	}

	/**
	 * Identical to ilog.
	 */
	public static int bitLength(int value, int guard) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}
}
