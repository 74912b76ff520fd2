package unnamed;

public class ModeFlags implements Identifiable {
	/**
	 * Encoded level, read back through its multiplier by size and valueAt. It is filled from the
	 * constructor's second argument.
	 */
	final int level;
	public static final ModeFlags FIRST =
	    new ModeFlags(1, 1, 507, 507, 507, 507);
	static final int MIN_LEVEL = 41;
	static final ModeFlags SECOND =
	    new ModeFlags(2, 2, 338, 338, 338, 507);
	/**
	 * Encoded mask word. Each bits-based matcher, such as matchesBits, testBits and
	 * matchesBitsFor, multiplies it by the same constant before testing it.
	 */
	final int bits;
	public static final int MAX_LEVEL = 97;
	static final ModeFlags THIRD =
	    new ModeFlags(3, 3, 499, 499, 499, 507);
	/**
	 * Encoded mask word for the flags-based checks. Every reader multiplies it by 234955999 before
	 * handing it to matchesMask or testFlags.
	 */
	final int flags;
	final int key;
	/**
	 * Encoded from the sixth constructor argument, which is 507 for every constant except NONE.
	 * Only matchesLimit reads it.
	 */
	final int limit;
	static final ModeFlags NONE =
	    new ModeFlags(0, 0, 0, 0, 0, 0);
	/**
	 * Encoded from the fifth constructor argument and decoded by the testShift methods, which go
	 * through testFlags or matchesMask.
	 */
	final int shift;
	static final int DEFAULT_DEPTH = 20;

	public boolean matchesAllFlags
	    (boolean fromLevel, boolean above, boolean available) {
		return matchesMask(this, flags * 234955999, fromLevel, above,
		    available, -599782801);
	}

	/**
	 * Tests flagsBit against the layout 2, then 16 or 64, then 256, unlike matchesMask, which uses
	 * 1, then 8 or 32, then 128. dirtyFlag must be positive when visibleOnKey is set or a bit
	 * matches, otherwise IllegalStateException is thrown. Every caller in this class passes a
	 * positive byte constant.
	 */
	boolean testFlags
	    (int flagsBit, boolean tag, boolean visibleOnKey, boolean inKey,
	     byte dirtyFlag) {
		try {
			int mask = 0;
			if (visibleOnKey) {
				if (dirtyFlag <= 0) throw new IllegalStateException();
				mask = 2;
			}
			// Example: flagsBit 64 with every flag false gives mask 64, and 64 & 64 is nonzero, so
			// the result is true. With tag true the mask is 16, 64 & 16 is 0, and the result is
			// false.
			if ((flagsBit & (mask | (tag ? 16 : 64) | (inKey ? 256 : 0))) != 0) {
				if (dirtyFlag <= 0) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.af(" + ')');
		}
	}

	public static boolean matchesMode
	    (ModeFlags modeflags, boolean tag, boolean visibleOnKey,
	     boolean inKey, int dirtyFlag) {
		if (modeflags == null)
			modeflags.matchesFlags(tag, tag, tag, dirtyFlag);
		try {
			// Reads flags through the same multiplier as matchesFlags and passes the same last
			// argument, so for a non-null modeflags both give the same answer.
			return matchesMask(modeflags, modeflags.flags * 234955999, tag,
			    visibleOnKey, inKey, -332821383);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.am(" + ')');
		}
	}

	public boolean matchesBits
	    (boolean tag, boolean visibleOnKey, boolean inKey, byte dirtyFlag) {
		try {
			// Same mask test as the flags version but on the decoded bits word. The last argument
			// differs from the value matchesMask rejects.
			return matchesMask(this, bits * 1862330003, tag, visibleOnKey, inKey,
			    -1472550111);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.ac(" + ')');
		}
	}

	public boolean matchesFlagsAny
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return matchesMask(this, flags * 234955999, tag, visibleOnKey, inKey,
		    2061455500);
	}

	public boolean matchesLimit
	    (boolean tag, boolean visibleOnKey, boolean inKey, byte dirtyFlag) {
		try {
			return matchesMask(this, limit * 493837137, tag, visibleOnKey, inKey,
			    -899902979);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.ak(" + ')');
		}
	}

	public boolean testBits
	    (boolean tag, boolean visibleOnKey, boolean inKey, int dirtyFlag) {
		try {
			// Ignores dirtyFlag and hands testFlags the fixed positive byte 27, so the positivity
			// checks there cannot fire from this path.
			return testFlags(1862330003 * bits, tag, visibleOnKey, inKey,
			    (byte) 27);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.ag(" + ')');
		}
	}

	// Values are stored multiplied by constants and decoded at each read.
	ModeFlags(int flagsBit, int dirtyFlag, int tag, int visibleOnKey,
		  int inKey, int tracking) {
		// Parameter names do not follow the fields: the first argument goes to key, the second to
		// level, the third to bits, the fourth to flags, the fifth to shift and the sixth to
		// limit. For SECOND, 2 becomes key and level, 338 fills bits, flags and shift, and 507
		// fills limit.
		key = flagsBit * 1784684545;
		level = 338090701 * dirtyFlag;
		bits = tag * 467412891;
		flags = -1652320481 * visibleOnKey;
		shift = 820258975 * inKey;
		limit = 1061342641 * tracking;
	}

	public boolean testShift
	    (boolean tag, boolean visibleOnKey, boolean inKey, int dirtyFlag) {
		try {
			return testFlags(shift * -210046113, tag, visibleOnKey, inKey,
			    (byte) 105);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.ah(" + ')');
		}
	}

	public boolean testFlagsAll
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return testFlags(flags * 234955999, tag, visibleOnKey, inKey,
		    (byte) 111);
	}

	/**
	 * Returns the decoded level, and valueAt returns the same value.
	 */
	@Override
	public int size() {
		return -1477926395 * level;
	}

	/**
	 * Builds a new array on each call in the order NONE, FIRST, SECOND, THIRD, so a caller may
	 * change its copy without affecting other callers. copyModes, listModes, modesArray and
	 * modeList do the same.
	 */
	public static ModeFlags[] allModes() {
		return (new ModeFlags[]
			{ NONE, FIRST, SECOND, THIRD });
	}

	public static ModeFlags[] copyModes() {
		return (new ModeFlags[]
			{ NONE, FIRST, SECOND, THIRD });
	}

	public static ModeFlags[] listModes() {
		return (new ModeFlags[]
			{ NONE, FIRST, SECOND, THIRD });
	}

	public static boolean matchesRawMask
	    (ModeFlags modeflags, int flagsBit, boolean tag, boolean visibleOnKey,
	     boolean inKey) {
		if (modeflags == null)
			return modeflags.testShiftNone(tag, tag, tag);
		// Uses the same 1, then 8 or 32 layout as matchesMask, but on a raw flagsBit passed in. It
		// sets a wider constant for inKey instead of 128 and has no dirtyFlag guard.
		return (0 != (flagsBit
			      & ((visibleOnKey ? 1 : 0) | (tag ? 8 : 32)
				 | (inKey ? 1750087176 : 0))));
	}

	public static ModeFlags[] modesArray() {
		return (new ModeFlags[]
			{ NONE, FIRST, SECOND, THIRD });
	}

	public static boolean matchesBitsOf
	    (ModeFlags modeflags, boolean fromLevel, boolean above,
	     boolean available) {
		return matchesMask(modeflags, modeflags.bits * 1862330003, fromLevel,
		    above, available, -1967403508);
	}

	public static ModeFlags[] modeList() {
		return (new ModeFlags[]
			{ NONE, FIRST, SECOND, THIRD });
	}

	/**
	 * Instance form of the raw mask test with its own constants for the tag-false and inKey cases,
	 * so for those inputs it can disagree with matchesRawMask.
	 */
	boolean hasMask
	    (int flagsBit, boolean tag, boolean visibleOnKey, boolean inKey) {
		return 0 != (flagsBit
			     & ((visibleOnKey ? 1 : 0) | (tag ? 8 : 1477484667)
				| (inKey ? 851944780 : 0)));
	}

	/**
	 * Same bit layout as testFlags, but without the dirtyFlag checks or the exception wrapping.
	 */
	boolean hasFlagMask
	    (int flagsBit, boolean tag, boolean visibleOnKey, boolean inKey) {
		return (flagsBit
			& ((visibleOnKey ? 2 : 0) | (tag ? 16 : 64)
			   | (inKey ? 256 : 0)))
		       != 0;
	}

	public boolean matchesBitsAll
	    (boolean fromLevel, boolean above, boolean available) {
		return matchesMask(this, bits * 1862330003, fromLevel, above,
		    available, 80247183);
	}

	public boolean testShiftAll
	    (boolean tag, boolean visibleOnKey, boolean inKey, int dirtyFlag) {
		try {
			return matchesMask(this, shift * -210046113, tag, visibleOnKey, inKey,
			    1769116720);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.al(" + ')');
		}
	}

	public static boolean matchesBitsFor
	    (ModeFlags modeflags, boolean tag, boolean visibleOnKey,
	     boolean inKey) {
		return matchesMask(modeflags, modeflags.bits * 1862330003, tag,
		    visibleOnKey, inKey, 684067605);
	}

	public boolean testBitsAny
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return testFlags(1862330003 * bits, tag, visibleOnKey, inKey,
		    (byte) 68);
	}

	/**
	 * The index is not used; every position reports the decoded level, the same as size.
	 */
	@Override
	public int valueAt(int i) {
		try {
			return -1477926395 * level;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.an(" + ')');
		}
	}

	public boolean testShiftAny
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return testFlags(shift * -210046113, tag, visibleOnKey, inKey,
		    (byte) 98);
	}

	public boolean testShiftNone
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return testFlags(shift * -210046113, tag, visibleOnKey, inKey,
		    (byte) 122);
	}

	public boolean testShiftLow
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return testFlags(shift * -210046113, tag, visibleOnKey, inKey,
		    (byte) 36);
	}

	public boolean testFlagsHigh
	    (boolean tag, boolean visibleOnKey, boolean inKey) {
		return testFlags(flags * 234955999, tag, visibleOnKey, inKey,
		    (byte) 12);
	}

	public static boolean testModeFlags
	    (ModeFlags modeflags, boolean tag, boolean visibleOnKey,
	     boolean inKey, int dirtyFlag) {
		if (modeflags == null)
			return modeflags.testFlagsLow(tag, tag, tag, dirtyFlag);
		try {
			return modeflags.testFlags(modeflags.flags * 234955999, tag,
			    visibleOnKey, inKey, (byte) 7);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.au(" + ')');
		}
	}

	/**
	 * Central check for the 1, then 8 or 32, then 128 layout. dirtyFlag acts as a guard value: if
	 * it equals 1284449195, IllegalStateException is raised and wrapped. This happens on the
	 * visibleOnKey, tag-true or inKey branch, or on a match. None of the callers in this class
	 * pass that value.
	 */
	public static boolean matchesMask
	    (ModeFlags modeflags, int flagsBit, boolean tag, boolean visibleOnKey,
	     boolean inKey, int dirtyFlag) {
		if (modeflags == null)
			modeflags.computeMask(flagsBit, tag, tag, tag, flagsBit);
		try {
			// Example: visibleOnKey true, tag false and inKey true give mask 1 | 32 | 128 = 161. A
			// flagsBit of 32 then matches and returns true, while a flagsBit of 8 returns false.
			int mask = 0;
			if (visibleOnKey) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				mask |= 1;
			}
			if (tag) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				mask |= 8;
			} else {
				mask |= 32;
			}
			if (inKey) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				mask |= 128;
			}
			if (0 != (flagsBit & mask)) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.aj(" + ')');
		}
	}

	public boolean matchesFlags
	    (boolean tag, boolean visibleOnKey, boolean inKey, int dirtyFlag) {
		try {
			return matchesMask(this, flags * 234955999, tag, visibleOnKey, inKey,
			    -332821383);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.am(" + ')');
		}
	}

	/**
	 * Instance copy of matchesMask with the same bit layout and guard value. It uses no fields, so
	 * only its arguments decide the result.
	 */
	boolean computeMask
	    (int flagsBit, boolean tag, boolean visibleOnKey, boolean inKey,
	     int dirtyFlag) {
		try {
			int mask = 0;
			if (visibleOnKey) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				mask |= 1;
			}
			if (tag) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				mask |= 8;
			} else {
				mask |= 32;
			}
			if (inKey) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				mask |= 128;
			}
			if ((flagsBit & mask) != 0) {
				if (1284449195 == dirtyFlag) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.aj(" + ')');
		}
	}

	/**
	 * Same check as testModeFlags for a non-null argument: it passes byte 7 to testFlags and
	 * ignores dirtyFlag.
	 */
	public boolean testFlagsLow
	    (boolean tag, boolean visibleOnKey, boolean inKey, int dirtyFlag) {
		try {
			return testFlags(234955999 * flags, tag, visibleOnKey, inKey,
			    (byte) 7);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "tb.au(" + ')');
		}
	}
}
