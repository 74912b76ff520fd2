/*
 * Holds one interpolated byte track, where a segment from startIndex to endIndex runs from
 * startValue to endValue. A sample returns the held current value before the segment, the end
 * value from its end on, and a linear blend inside it. Sampling inside or past the segment stores
 * the result in current, and the set-range methods can seed the next segment's start from current.
 * This means the order of sampling and setting decides where a new segment begins. Several methods
 * repeat the same sample, test and set logic in instance and static forms.
 */
package unnamed;

public class ModelUtil {

	byte startValue;
	int endIndex;
	int startIndex;
	/**
	 * The last sampled value; samples before startIndex return it unchanged.
	 */
	byte current;
	byte endValue;

	/**
	 * Copies the segment bounds and endpoint values but not current, which stays 0.
	 */
	public ModelUtil(ModelUtil other) {
		endIndex = -1;
		startIndex = -1;
		endValue = 0;
		startValue = 0;
		current = 0;
		startIndex = other.startIndex;
		endIndex = other.endIndex;
		startValue = other.startValue;
		endValue = other.endValue;
	}

	/**
	 * Follows where a sample would come from: the held value before the segment, the end value
	 * from its end on, and inside it true if either endpoint is non-zero, since a blend of two
	 * zeros is zero.
	 */
	public boolean hasValueAt(int pos) {
		if (pos < startIndex) {
			return 0 != current;
		} else if (pos >= endIndex) {
			return 0 != endValue;
		}
		return 0 != startValue || 0 != endValue;
	}

	public boolean isNonZeroAt(int pos) {
		if(pos < this.startIndex) {
			return current != 0;
		} else if(pos >= endIndex) {
			return endValue != 0;
		} else {
			return startValue != 0 || endValue != 0;
		}
	}

	// The two checks cover every position, so the last part never runs.
	public byte sampleEnds(int pos) {
		// Before endIndex this returns startValue and leaves current untouched; only at or after
		// endIndex does current change.
		if(pos < endIndex) {
			return startValue;
		}
		if(pos >= endIndex) {
			current = endValue;
			return current;
		}
		int curBits = (endValue & 0xFF);
		int endBits = (current & 0xFF);
		float proportion = ((float) (pos - startIndex) / (endIndex - endIndex));
		current = (byte) (curBits + (int) (proportion * (endBits - curBits)));
		return endValue;
	}

	/**
	 * With both indices -1 and all values 0, a position below -1 returns current and any other
	 * returns endValue, so every sample is 0 until a range is set.
	 */
	public ModelUtil() {
		endIndex = -1;
		startIndex = -1;
		endValue = 0;
		startValue = 0;
		current = 0;
	}

	/**
	 * When not forward and the new segment starts at or after selectedIndex, the ramp starts from
	 * current instead of the given startValue. Example: current 40, forward false, targetIndex 10,
	 * selectedIndex 5 gives startValue 40.
	 */
	public void setRange(int selectedIndex, int targetIndex, int endIndex, byte startValue, byte endValue, boolean forward) {
		startIndex = targetIndex;
		this.endIndex = endIndex;
		this.endValue = endValue;
		if (!forward && startIndex >= selectedIndex) {
			this.startValue = current;
		} else {
			this.startValue = startValue;
		}
	}

	// Linear interpolation between startValue and endValue over [startIndex, endIndex).
	public byte lookupAt(int pos) {
		if (pos < startIndex) {
			return current;
		}

		if (pos >= endIndex) {
			current = endValue;
			return current;
		}

		// Reached only when startIndex <= pos < endIndex, so the divisor is positive. Masking to
		// 0..255 makes the ramp unsigned.
		int curBits = (endValue & 0xFF);
		int endBits = (startValue & 0xFF);
		float proportion = ((float) (pos - startIndex) / (endIndex - startIndex));
		// Example: indices 10 to 20, startValue 0, endValue stored as -56 (unsigned 200), pos 15:
		// 0 + (int)(0.5 * 200) = 100. The int cast truncates toward zero, so results round toward
		// startValue whichever way the ramp runs.
		current = (byte) (endBits + (int) (proportion * (curBits - endBits)));
		return current;
	}

	public static boolean hasValueAtStatic(ModelUtil obj, int pos) {
		if (pos < obj.startIndex) {
			return 0 != obj.current;
		} else if (pos >= obj.endIndex) {
			return 0 != obj.endValue;
		}
		return 0 != obj.startValue || 0 != obj.endValue;
	}

	/**
	 * Unlike setRange, this tests the new endIndex against selectedIndex. In that case it copies
	 * endValue into startValue, which makes the segment flat at endValue.
	 */
	public void setRangeSwapped(int selectedIndex, int targetIndex, int endIndex, byte startValue, byte endValue, boolean forward) {
		startIndex = targetIndex;
		this.endIndex = endIndex;
		this.endValue = endValue;
		if (!forward && this.endIndex >= selectedIndex) {
			this.startValue = this.endValue;
		} else {
			this.startValue = startValue;
		}
	}

	/**
	 * The same sampling as lookupAt, applied to obj.
	 */
	public static byte sampleAtStatic(ModelUtil obj, int pos) {
		if(obj == null) {
			return obj.sampleEnds(pos);
		} else if(pos < obj.startIndex) {
			return obj.current;
		} else if(pos >= obj.endIndex) {
			obj.current = obj.endValue;
			return obj.current;
		} else {
			int curBits = (obj.endValue & 255);
			int endBits = obj.startValue & 255;
			float proportion = (float)(pos - obj.startIndex) / (float)(obj.endIndex - obj.startIndex);
			obj.current = (byte)(endBits + (int)(proportion * (float)(curBits - endBits)));
			return obj.current;
		}
	}

	/**
	 * The same rule as setRange, with startIndex given directly.
	 */
	public static void setRangeStatic(ModelUtil target, int selectedIndex, int startIndex, int endIndex, byte startValue, byte endValue, boolean forward) {
		if(target == null) {
			target.setRangeSwapped(selectedIndex, selectedIndex, selectedIndex, startValue, startValue, forward);
		} else {
			target.startIndex = startIndex;
			target.endIndex = endIndex;
			target.endValue = endValue;
			if(!forward && target.startIndex >= selectedIndex) {
				target.startValue = target.current;
			} else {
				target.startValue = startValue;
			}

		}
	}

	/**
	 * The same rule as setRange; setRangeAlt and setSegment below repeat it.
	 */
	public void setRangeSafe(int pos, int startIndex, int endIndex, byte startVal, byte endVal, boolean forward) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		endValue = endVal;
		if(!forward && this.startIndex >= pos) {
			startValue = current;
		} else {
			startValue = startVal;
		}

	}

	public void setRangeAlt(int selectedIndex, int targetIndex, int endIndex, byte startVal, byte endVal, boolean forward) {
		startIndex = targetIndex;
		this.endIndex = endIndex;
		endValue = endVal;
		if(!forward && startIndex >= selectedIndex) {
			startValue = current;
		} else {
			startValue = startVal;
		}
	}

	public void setSegment(int selectedIndex, int targetIndex, int endIndex, byte startVal, byte endVal, boolean forward) {
		startIndex = targetIndex;
		this.endIndex = endIndex;
		endValue = endVal;
		if(!forward && startIndex >= selectedIndex) {
			startValue = current;
		} else {
			startValue = startVal;
		}
	}

	/**
	 * Same as lookupAt; sampleAt below repeats it.
	 */
	public byte computeAt(int pos) {
		if(pos < startIndex) {
			return current;
		}

		if(pos >= endIndex) {
			current = endValue;
			return current;
		}

		int curBits = endValue & 255;
		int endBits = startValue & 255;
		float proportion = (float)(pos - startIndex) / (float)(endIndex - startIndex);
		current = (byte)(endBits + (int)(proportion * (float)(curBits - endBits)));
		return current;
	}

	public byte sampleAt(int pos) {
		if(pos < startIndex) {
			return current;
		}

		if(pos >= endIndex) {
			current = endValue;
			return current;
		}

		int curBits = endValue & 255;
		int endBits = startValue & 255;
		float proportion = (float)(pos - startIndex) / (float)(endIndex - startIndex);
		current = (byte)(endBits + (int)(proportion * (float)(curBits - endBits)));
		return current;
	}

}
