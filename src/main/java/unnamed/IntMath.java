package unnamed;

public class IntMath {

	public static final IntMath DEFAULT_LOADER = new IntMath(new FixedStateProvider());

	public static final IntMath ALT_LOADER = new IntMath(new CodeTable());

	public final ValueSource provider;

	static final int MAX_DEPTH = 31;

	static int[][][] tileFlags;

	public int getCount() {
		return provider.valueAt(-1720143762).count * 596283303;
	}

	public int getCountAt(int index) {
		try {
			return provider.valueAt(-2133730881).count * 596283303;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("xa.an(").append(')').toString());
		}
	}

	public static void setFrameIndex(Actor2 actor, int index) {
		if (actor == null) {
			actor.setFrame(index);
		}
		actor.animation.frame = index * 1183172195;
	}

	IntMath(ValueSource provider) {
		this.provider = provider;
	}

	public int getTotal() {
		return provider.valueAt(-1263986862).count * 596283303;
	}

	public static void setTarget(TouchTracker tracker, CacheLoader target) {
		if (tracker == null) {
			tracker.getLimitScaled2();
		}
		tracker.hoverTarget = target;
	}

	/**
	 * Returns the bit length of the value: 0 gives 0, 1 gives 1, 2..3 give 2, 4..7 give 3, and any
	 * negative value gives 32.
	 */
	public static int floorLog2(int value, int guard) {
		try {
			int result = 0;
			if (value >= 0) {
				// Every input reaches at least one check, so callers must pass a guard above
				// 96221143 or an IllegalStateException is raised.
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
				// Negative values keep their top bit through the unsigned shift, so the remaining
				// steps count all 32 bits.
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
			// Runtime errors are rewrapped with this method's tag.
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("xa.ak(").append(')').toString());
		}
	}
}
