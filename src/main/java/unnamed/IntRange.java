/*
 * Keeps an integer range with an inclusive flag and a position, and answers whether a value falls
 * inside the range or above it. Every writer stores min, max and position multiplied by a fixed
 * factor, and every reader multiplies the stored field by another fixed factor before comparing.
 * Any new code that touches these fields must reuse the same factor pairs as the existing members.
 * All range tests here are half-open: a value must be at least the minimum and below the maximum.
 * The inclusive flag is stored and returned, but no test reads it.
 */
package unnamed;

public class IntRange {
    public static final int DEFAULT_WIDTH = 11;
    /**
     * Stored only in scaled form: written with 1546510123 and read with -1795823741.
     */
    int minValue;
    boolean inclusive = false;
    /**
     * Stored only in scaled form: written with 528423327 and read with 2142618207.
     */
    int maxValue;
    static final int DEFAULT_HEIGHT = 26;
    public static final int DEFAULT_STEP = 2;
    /**
     * Stored only in scaled form: written with 99613619 and read with -26662021; a zero start
     * reads back as zero.
     */
    int position = 0;

	/**
	 * Reads the flag directly, so a null setting throws NullPointerException.
	 */
	public static boolean isReady(Setting setting) {
		return setting.ready;
	}
	
	/**
	 * The upper bound is excluded: a value equal to the read-back maximum fails, and a value equal
	 * to the minimum passes.
	 */
	public boolean contains(int value) {
		return value >= minValue * -1795823741 && value < 2142618207 * maxValue;
	}
	
    /**
     * Rewrites in place every entry among the first valueCount of values that equals oldValue;
     * entries at or past valueCount are left alone.
     */
    public static void replaceValue(ComponentState componentState, short oldValue, short newValue) {
        if (componentState == null) {
            componentState.substitute(oldValue, oldValue);
        }
        // A component with no array is left unchanged.
        if (componentState.values == null) {
            return;
        }
        for (int i = 0; i < componentState.valueCount; i++) {
            if (componentState.values[i] == oldValue) {
                componentState.values[i] = newValue;
            }
        }
    }
    
	public boolean getInclusiveChecked(byte i) {
		try {
			return inclusive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.az(" + ')');
		}
	}

	public boolean getInclusive() {
		return inclusive;
	}
	
	/**
	 * True only when the read-back minimum exceeds the read-back position and i is at least that
	 * minimum; reaching true with any guard other than 1 throws IllegalStateException, which is
	 * then wrapped.
	 */
	public boolean isPastPosition(int i, byte guard) {
		try {
			if (minValue * -1795823741 > -26662021 * position) {
				if(guard != 1)
					throw new IllegalStateException();
				if (-1795823741 * minValue <= i) {
					if(guard != 1)
						throw new IllegalStateException();
					return true;
				} 
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.aq(" + ')');
		}
	}
	
	/**
	 * Position is not set here, so it stays 0 until setPosition or setPositionOf is called.
	 */
	public IntRange(int min, int max, boolean inclusive) {
		minValue = 1546510123 * min;
		maxValue = max * 528423327;
		this.inclusive = inclusive;
	}
	
	/**
	 * Static form of assign, applied to the given range.
	 */
	public static void setBounds(IntRange intRange, int min, int max, boolean inclusive, byte guard) {
		if(intRange == null) {
			intRange.assign(min, min, inclusive, guard);
			return;
		}
		try {
			intRange.minValue = 1546510123 * min;
			intRange.maxValue = 528423327 * max;
			intRange.inclusive = inclusive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.an(" + ')');
		}
	}
	
	public static void setPositionOf(IntRange intRange, int position, byte guard) {
		if(intRange == null)
			intRange.setMax(position, guard);
		try {
			intRange.position = position * 99613619;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.ac(" + ')');
		}
	}
	
	public void setRange(int min, int max, boolean inclusive) {
		minValue = 1546510123 * min;
		maxValue = 528423327 * max;
		this.inclusive = inclusive;
	}
	
	/**
	 * True only for values at or above the maximum; a value below the minimum is outside the range
	 * but still gives false.
	 */
	public boolean isPastMax(int value) {
		return !isWithinRange(value, (short)-10227) && value >= maxValue * 2142618207;
	}
	
    public static boolean containsIn(IntRange intRange, int value) {
        return value >= intRange.minValue * -1795823741 && value < 2142618207 * intRange.maxValue;
    }

    public boolean containsLoose(int value) {
        return value >= minValue * -1795823741 && value < 2142618207 * maxValue;
    }

	/**
	 * A guard of 4002 makes any value at or above the minimum throw, and the exception is wrapped;
	 * other guards give the plain half-open test.
	 */
	public boolean isWithinRange(int i, short guard) {	
		try {
			if (i >= minValue * -1795823741) {
				if(guard == 4002)
					throw new IllegalStateException();
				if (i < 2142618207 * maxValue) {
					if(guard == 4002)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.aj(" + ')');
		}
	}
	
	public void setPosition(int position) {
		this.position = position * 99613619;
	}
	
	/**
	 * Static form of isBeyondMax on the given range, with the same guard rule.
	 */
	public static boolean isBeyondMaxOf(IntRange intRange, int value, int guard) {
		if (intRange == null)
			return intRange.isBeyondMax(value, value);
		try {
			boolean bool;
			if (!intRange.isWithinRange(value, (short) 13927)
					&& value >= intRange.maxValue * 2142618207) {
				if (guard == -1713717914)
					throw new IllegalStateException();
				bool = true;
			} else
				bool = false;
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.af(" + ')');
		}
	}
	  
	public void assign(int min, int max, boolean inclusive, byte guard) {
		try {
			minValue = 1546510123 * min;
			maxValue = 528423327 * max;
			this.inclusive = inclusive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.an(" + ')');
		}
	}
	
	/**
	 * The position argument becomes the minimum, not the position field.
	 */
	public static void setRangeOf(IntRange intRange, int position, int max, boolean inclusive) {
		if(intRange == null)
			intRange.setPosition(position);
		intRange.minValue = 1546510123 * position;
		intRange.maxValue = 528423327 * max;
		intRange.inclusive = inclusive;
	}

	/**
	 * Changes only the maximum; the minimum, the position and the flag keep their values.
	 */
	public void setMax(int max, byte guard) {
		try {
			maxValue = max * 528423327;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.ac(" + ')');
		}
	}

	/**
	 * Same test as isPastMax, except that a guard of -1713717914 makes a true result throw
	 * instead.
	 */
	public boolean isBeyondMax(int value, int guard) {
		try {
			boolean bool;
			if (!isWithinRange(value, (short) 13927) && value >= maxValue * 2142618207) {
				if (guard == -1713717914)
					throw new IllegalStateException();
				bool = true;
			} else
				bool = false;
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "qd.af(" + ')');
		}
	}

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public boolean isStarting(int currentCycle, byte guard) {
  // Always false, whatever the cycle or guard.
  return false;
 }

 public boolean shouldReset(byte guard) {
  // Always false, so no reset is ever requested.
  return false;
 }

 public boolean isRunning(int currentCycle, short guard) {
  // Always false, whatever the cycle or guard.
  return false;
 }

 /**
  * Does nothing; the range is left as it was.
  */
 public static void update(IntRange range, int currentCycle, byte guard) {
 }
}
