/*
 * ChatMemberBase subtype that is ordered by an int sortKey, together with a static quicksort that
 * reorders an int key array and an Object array in step. Every comparison override casts its
 * argument to IntObjectSorter and hands it to keyDifference, so they all give the same ordering.
 * An argument of another ChatMemberBase type raises ClassCastException, which compareTo and
 * compareNameTo rethrow through ExceptionWrapper.wrapError.
 */
package unnamed;

import net.runelite.api.Ignore;

public class IntObjectSorter extends ChatMemberBase implements Ignore
{

	static final int LIMIT = 70;


	static byte[][][] regionData;

	/**
	 * The only field that the comparisons read.
	 */
	int sortKey;

	@Override
	public int compareNamesBoxed(Object o) {
		// compareNamesBoxed, compareNamesAlt, compareTo and the compareName overrides all return
		// keyDifference(o).
		return keyDifference((IntObjectSorter) o, 995371552);
	}

	IntObjectSorter() {
	}

	int keyOffset(IntObjectSorter other) {
		// Unlike keyDifference, this scales the two keys by different multipliers, so equal keys
		// need not give 0; keyDelta works the same way.
		return (sortKey * 1796087232) - (other.sortKey * 562260695);
	}

	int keyDelta(IntObjectSorter other) {
		return (sortKey * -1601992112) - (other.sortKey * -603251587);
	}

	int keyDifference(IntObjectSorter other, int dummy) {
		try {
			// Both keys are scaled by one multiplier before subtracting, so equal keys give 0.
			return (sortKey * 562260695) - (other.sortKey * 562260695);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rc.an(" + ')');
		}
	}

	/**
	 * Recursive quicksort of keys[lo..hi], inclusive at both ends. Each swap is applied to values
	 * at the same positions, so every value stays with its key. A range with lo >= hi returns at
	 * once.
	 */
	public static void sortParallel(int[] keys, Object[] values, int lo, int hi, int dummy) {
		try {
			int tieBreak;
			if (lo < hi) {
				if (dummy == -405531328) {
					return;
				}
				// Middle index as the pivot, for example lo 0 and hi 5 gives 2. It is swapped to
				// hi so the scan below can run from lo to hi - 1.
				int mid = (hi + lo) / 2;
				int store = lo;
				int pivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivot;
				Object pivotValue = values[mid];
				values[mid] = values[hi];
				values[hi] = pivotValue;
				// tieBreak is 1 unless the pivot is Integer.MAX_VALUE. In that case it is 0, so
				// that pivot + tieBreak cannot overflow.
				if (Integer.MAX_VALUE == pivot) {
					if (dummy == -405531328) {
						throw new IllegalStateException();
					}
					tieBreak = 0;
				} else {
					tieBreak = 1;
				}
				for (int index = lo; index < hi; index++) {
					if (dummy == -405531328) {
						throw new IllegalStateException();
					} else if (keys[index] < (index & tieBreak) + pivot) {
						int tmp = keys[index];
						keys[index] = keys[store];
						keys[store] = tmp;
						Object tmpValue = values[index];
						values[index] = values[store];
						values[store++] = tmpValue;
					}
				}

				// Moves the pivot into slot store, between the two partitions. Both recursive
				// calls then exclude that slot.
				keys[hi] = keys[store];
				keys[store] = pivot;
				values[hi] = values[store];
				values[store] = pivotValue;
				sortParallel(keys, values, lo, store - 1, -755957466);
				sortParallel(keys, values, store + 1, hi, -1731862912);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rc.ah(" + ')');
		}
	}

	@Override
	public int compareNamesAlt(Object o) {
		return keyDifference((IntObjectSorter) o, 995371552);
	}

	@Override
	public int compareTo(Object o) {
		try {
			return keyDifference((IntObjectSorter) o, 995371552);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rc.compareTo(" + ')');
		}
	}

	@Override
	public int compareNameTo(ChatMemberBase member, int i) {
		try {
			return keyDifference((IntObjectSorter) member, 995371552);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rc.ae(" + ')');
		}
	}

	@Override
	public int compareNameWith(ChatMemberBase member) {
		return keyDifference((IntObjectSorter) member, 995371552);
	}

	@Override
	public int compareNameRank(ChatMemberBase member) {
		return keyDifference((IntObjectSorter) member, 995371552);
	}

	@Override
	public int compareNameAlt(ChatMemberBase member) {
		return keyDifference((IntObjectSorter) member, 995371552);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static void sortRange(int[] strings, Object[] objects, int lo, int hi, int guard) {
	}
}
