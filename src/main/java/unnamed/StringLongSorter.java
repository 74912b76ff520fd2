package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringLongSorter. Its
 * range sort is the String/long sort ParallelSorts holds, which recurses through it.
 */
public class StringLongSorter {
	/**
	 * Sorts keys over lo..hi inclusive in String.compareTo order, moving values in step. The guard
	 * is not checked.
	 */
	public static void sortRange(String[] keys, long[] values, int lo, int hi, int guard) {
		// The guard is dropped here, because the ParallelSorts range sort takes only keys, values
		// and bounds.
		ParallelSorts.sortStringLongRange(keys, values, lo, hi);
	}
}
