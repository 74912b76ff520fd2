/*
 * Sorts a range of the shared WorldEntry array GrandExchangeEvent.soundPool in place with a
 * recursive quicksort, and passes object comparisons on to a MixFlags comparator. The ordering
 * comes from ArrayKind.compareCoords, driven by the caller's column, direction, tiebreak and
 * secondary settings. The array is a static field, so every call works on the same data.
 */
package unnamed;

public class ArraySorter {
    public static final int PRIORITY_HIGH = 149;
    public static final int PRIORITY_LOW = 25;
    static final int SIZE_LIMIT = 249;
    static final int STEP = 3;
    static final int THRESHOLD = 16;
    static final int MASK_12 = 4095;
    static final int MODE_BOTH = 2;

    /**
     * The pivot is the middle element, parked at hi while lo..hi-1 is partitioned; example lo=2,
     * hi=6 gives mid=4. A guard of 91923 aborts, but the recursive calls pass other values, so
     * only an outside caller can take those branches.
     */
    static void quickSortRange(int lo, int hi, int column, boolean descending, int tiebreak, boolean secondary, int guard) {
        try {
            if (lo < hi) {
                if (guard == 91923) {
                    throw new IllegalStateException();
                }

                final int mid = (hi + lo) / MODE_BOTH;
                int store = lo;
                final WorldEntry pivot = GrandExchangeEvent.soundPool[mid];
                GrandExchangeEvent.soundPool[mid] = GrandExchangeEvent.soundPool[hi];
                GrandExchangeEvent.soundPool[hi] = pivot;

                for (int j = lo; j < hi; ++j) {
                    if (guard == 91923) {
                        return;
                    }

                    if (ArrayKind.compareCoords(GrandExchangeEvent.soundPool[j], pivot, column, descending, tiebreak, secondary, (byte) 13) <= 0) {
                        if (guard == 91923) {
                            throw new IllegalStateException();
                        }

                        final WorldEntry swap = GrandExchangeEvent.soundPool[j];
                        GrandExchangeEvent.soundPool[j] = GrandExchangeEvent.soundPool[store];
                        GrandExchangeEvent.soundPool[store++] = swap;
                    }
                }

                // Everything left of store compares at most equal to the pivot, so placing the
                // pivot at store fixes its final slot and both recursive calls leave it out.
                GrandExchangeEvent.soundPool[hi] = GrandExchangeEvent.soundPool[store];
                GrandExchangeEvent.soundPool[store] = pivot;
                quickSortRange(lo, store - 1, column, descending, tiebreak, secondary, -1784539061);
                quickSortRange(1 + store, hi, column, descending, tiebreak, secondary, 1816117037);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including an index outside the array, is rethrown through
            // ExceptionWrapper with a fixed tag.
            throw ExceptionWrapper.wrapError(e, "lg.af(" + ')');
        }
    }

    public static int compareEntries(MixFlags mixFlags, Object left, Object right) {
        if (mixFlags == null) mixFlags.inspect(left); // raises NullPointerException on a null mixFlags
        // Both objects must be ConfigEntry2 instances, or the casts throw ClassCastException.
        return mixFlags.compareNodes((ConfigEntry2) left, (ConfigEntry2) right, -1123374224);
    }

    /**
     * The constructor always throws, so the class is used only through its static members.
     */
    ArraySorter() throws Throwable {
        throw new Error();
    }
}
