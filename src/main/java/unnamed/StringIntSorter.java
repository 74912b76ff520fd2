package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringIntSorter, the
 * String/int range sort that ParallelSorts' whole-array sorts call, written as its String/long
 * sibling there.
 */
public class StringIntSorter {
	/**
	 * Sorts keys over lo..hi inclusive in String.compareTo order, moving values in step; a null pivot
	 * sends every key left and null keys stay right of a non-null pivot. The guard is not checked.
	 */
	public static void sortRange(String[] keys, int[] values, int lo, int hi, byte guard) {
		if (lo < hi) {
			int mid = (lo + hi) / 2;
			int lt = lo;
			String pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			for (int i = lo; i < hi; ++i) {
				// On odd i, keys equal to the pivot move left; on even i, they stay right. A run
				// of equal keys therefore splits about evenly instead of all going to one side.
				if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
					String key = keys[i];
					keys[i] = keys[lt];
					keys[lt] = key;
					int value = values[i];
					values[i] = values[lt];
					values[lt++] = value;
				}
			}
			// Puts the pivot at lt, where it is final, so both recursions skip it.
			keys[hi] = keys[lt];
			keys[lt] = pivot;
			values[hi] = values[lt];
			values[lt] = pivotValue;
			sortRange(keys, values, lo, lt - 1, guard);
			sortRange(keys, values, lt + 1, hi, guard);
		}
	}
}
