/*
 * Partition steps of an in-place quicksort that orders a key array and moves a parallel value
 * array in lockstep, so each value stays beside its key. Every range method takes the element at
 * the middle of lo..hi as pivot and parks it at hi. It then sweeps lo..hi-1 moving smaller keys to
 * the front, drops the pivot at the boundary, and hands the two sides to the sortRange method of a
 * separate sorter class for the key and value types. The whole-array methods just pass 0 and
 * length-1 to such a sorter. The remaining static helpers scale a record key, shut down a
 * renderer, load and decode archive data, and rethrow throwables unchecked; none of them touch the
 * sorts.
 */
package unnamed;

import javax.net.ssl.HandshakeCompletedListener;

/**
 * Quicksort helpers for paired arrays: each sorts the first array in the given range
 * and applies the same swaps to the second one.
 */
public class ParallelSorts {
    static final String PRONOUN = "pronoun";
    public static int counter;

    /**
     * Sorts keys[lo..hi] ascending, inclusive at both ends, swapping values at the same positions;
     * a range of zero or one element returns untouched. Both arrays must be valid at every index
     * up to hi. Example: keys [3,1,2] over 0..2 takes pivot 1 from index 1 and parks it at the
     * end, giving [3,2,1]. Neither 3 nor 2 is below 1 plus its tie-break, so lt stays 0 and the
     * final swaps yield [1,2,3] with the pivot at index 0.
     */
    public static void sortLongObjectRange(long[] keys, Object[] values, int lo, int hi) {
        if(lo < hi) {
            // Choosing the middle rather than an end keeps already sorted or reversed input
            // splitting near the center.
            int mid = (lo + hi) / 2;
            int lt = lo;
            long pivot = keys[mid];
            // Moving the pivot to hi keeps it out of the sweep, which stops before hi.
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            // Alternating tie-break so equal keys are split between both halves
            int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;

            int i;
            for (i = lo; i < hi; ++i) {
                // For even i the test is a strict less-than; for odd i the pivot is raised by one,
                // so a key equal to the pivot also moves left. With a pivot of Long.MAX_VALUE the
                // raise is dropped, because pivot + 1 would wrap to Long.MIN_VALUE and no key
                // would pass.
                if (keys[i] < pivot + ((long)(i & tieBreak))) {
                    long key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    Object value = values[i];
                    values[i] = values[lt];
                    // Every index below lt holds a key that passed the test; the post-increment
                    // grows that prefix only after the value has been stored at the old lt.
                    values[lt++] = value;
                }
            }

            // The key at lt is the first right-side key; moving it to hi and the pivot to lt puts
            // the pivot between the sides, so neither recursive range includes lt.
            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            // Hands the two sides, lo..lt-1 and lt+1..hi, to Archive.sortRange with a different
            // trailing argument each; either side may be empty, as when lt equals lo.
            Archive.sortRange(keys, values, lo, lt - 1, -1581389801);
            Archive.sortRange(keys, values, lt + 1, hi, -2113414791);
        }

        return;
    }

    /**
     * Same scheme for two long arrays, written with an early return instead of an enclosing if.
     * Duplicate-heavy example: keys [5,5,5,5] over 0..3 take pivot 5, and only index 1 passes,
     * since 5 < 5 + 1. So lt ends at 1 and the sides become 0..0 and 2..3, instead of an empty
     * left side and all three remaining keys on the right.
     */
    public static void sortLongPairRange(long[] keys, long[] values, int lo, int hi) {
        if(lo >= hi) {
            return;
        }

        int mid = (lo + hi) / 2;
        int lt = lo;
        long pivot = keys[mid];
        keys[mid] = keys[hi];
        keys[hi] = pivot;

        long pivotValue = values[mid];
        values[mid] = values[hi];
        values[hi] = pivotValue;

        // tieBreak is a long here, so i & tieBreak widens i before the mask and the sum stays in
        // long arithmetic.
        long tieBreak = pivot == Long.MAX_VALUE ? 0 : 1;

        int i;
        for(i = lo; i < hi; ++i) {
            if (keys[i] < (i & tieBreak) + pivot) {
                long tmp = keys[i];
                keys[i] = keys[lt];
                keys[lt] = tmp;

                tmp = values[i];
                values[i] = values[lt];
                values[lt++] = tmp;
            }
        }

        keys[hi] = keys[lt];
        keys[lt] = pivot;
        values[hi] = values[lt];
        values[lt] = pivotValue;
        // Both sides go to LongPairSorter.sortRange with the same trailing argument.
        LongPairSorter.sortRange(keys, values, lo, lt - 1, -917927513);
        LongPairSorter.sortRange(keys, values, lt + 1, hi, -917927513);

        return;
    }

    /**
     * Sorts the whole of keys with values following, by passing the full range 0..keys.length-1 to
     * StringIntSorter.sortRange. An empty keys array gives the range 0..-1, and a null one throws
     * NullPointerException before any call.
     */
    public static void sortStringIntPairs(String[] keys, int[] values) {
        StringIntSorter.sortRange(keys, values, 0, keys.length - 1, ((byte)16));
    }

    /**
     * Orders String keys by compareTo, moving the long values alongside; this partition puts null
     * keys on the high side. A null pivot makes the test pass for every index, so the whole range
     * moves left and the null pivot lands at hi. With a non-null pivot, a null key never passes
     * and stays on the right.
     */
    public static void sortStringLongRange(String[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;

            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // compareTo returns a negative, zero or positive int, so comparing it with i & 1
                // means even indices take only smaller strings while odd indices also take strings
                // equal to the pivot. The null checks come first, so compareTo is never called on
                // or with null.
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            // After this placement every key left of lt passed the test and every key right of it
            // failed.
            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            // Recursion goes through StringLongSorter.sortRange; 1 + lt skips the placed pivot.
            StringLongSorter.sortRange(keys, values, lo, lt - 1, 795856128);
            StringLongSorter.sortRange(keys, values, 1 + lt, hi, -1373491352);
        }

        return;
    }

    /**
     * Whole-array variant with a different trailing byte to StringIntSorter.sortRange; the range
     * is again 0..keys.length-1.
     */
    public static void sortStringIntPairsB(String[] keys, int[] values) {
        StringIntSorter.sortRange(keys, values, 0, keys.length - 1, ((byte)-23));
    }

    /**
     * Same String-to-long partition as sortStringLongRange, differing only in the arguments passed
     * on to StringLongSorter.sortRange.
     */
    public static void sortStringLongRangeB(String[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            // Both arrays must cover lo..hi; the value at mid is swapped together with its key, so
            // the pair stays matched through the partition.
            int mid = (lo + hi) / 2;
            int lt = lo;
            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            StringLongSorter.sortRange(keys, values, lo, lt - 1, -1925298207);
            StringLongSorter.sortRange(keys, values, lt + 1, hi, 1655123825);
        }

        return;
    }

    /**
     * Another copy of the long-pair partition; the tie-break, placement and recursion target match
     * sortLongPairRange exactly.
     */
    public static void sortLongPairRangeB(long[] keys, long[] values, int lo, int hi) {
        if(lo >= hi) {
            return;
        }

        int mid = (lo + hi) / 2;
        int lt = lo;

        long pivot = keys[mid];
        keys[mid] = keys[hi];
        keys[hi] = pivot;

        long pivotValue = values[mid];
        values[mid] = values[hi];
        values[hi] = pivotValue;

        // Only a Long.MAX_VALUE pivot turns the tie-break off, so keys equal to it all stay on the
        // right and the comparison cannot wrap.
        long tieBreak = pivot == Long.MAX_VALUE ? 0 : 1;

        int i;
        for(i = lo; i < hi; ++i) {
            if (keys[i] < (i & tieBreak) + pivot) {
                long tmp = keys[i];
                keys[i] = keys[lt];
                keys[lt] = tmp;

                tmp = values[i];
                values[i] = values[lt];
                values[lt++] = tmp;
            }
        }

        keys[hi] = keys[lt];
        keys[lt] = pivot;
        values[hi] = values[lt];
        values[lt] = pivotValue;
        LongPairSorter.sortRange(keys, values, lo, lt - 1, -917927513);
        LongPairSorter.sortRange(keys, values, lt + 1, hi, -917927513);

        return;
    }

    /**
     * Reads holder.record.key and multiplies it by the constant in int arithmetic, so the product
     * wraps modulo 2^32 rather than failing; a null holder or record throws NullPointerException.
     */
    public static int keyOf(RecordHolder holder) {
        return holder.record.key * -1865135047;
    }


    /**
     * Same String-to-long scheme, shown on keys ["b","a","b"] over 0..2. Pivot "a" moves to index
     * 2, giving ["b","b","a"]. Neither "b" compares below "a" plus the index bit, so lt stays 0
     * and the final swaps give ["a","b","b"], leaving an empty left range and 1..2 on the right.
     */
    public static void sortStringLongRangeC(String[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;

            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // On odd i a compareTo result of zero also passes, so a key equal to the pivot at
                // an odd index joins the left side.
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            StringLongSorter.sortRange(keys, values, lo, lt - 1, -1479765687);
            StringLongSorter.sortRange(keys, values, 1 + lt, hi, 1163862480);
        }

        return;
    }

    /**
     * Same String-to-long partition, differing from the others only in the trailing arguments
     * handed to StringLongSorter.sortRange.
     */
    public static void sortStringLongRangeD(String[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            // The midpoint rounds toward lo for a two-element range: lo 4 and hi 5 give mid 4, so
            // the first element becomes the pivot and is swapped to the end.
            int mid = (lo + hi) / 2;
            int lt = lo;

            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // An entry moved left swaps with the one at lt, which is the same index while
                // nothing has yet failed the test; that self-swap leaves both arrays unchanged.
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            StringLongSorter.sortRange(keys, values, lo, lt - 1, -2132106706);
            StringLongSorter.sortRange(keys, values, 1 + lt, hi, 199618423);
        }

        return;
    }

    /**
     * Same partition. Nulls end up at the high end because they never pass against a non-null
     * pivot, and a null pivot sends everything else left of it.
     */
    public static void sortStringLongRangeE(String[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;
            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            // If every index passed, lt equals hi, and these assignments write the pivot back into
            // its own slot.
            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            StringLongSorter.sortRange(keys, values, lo, lt - 1, 1879468438);
            StringLongSorter.sortRange(keys, values, lt + 1, hi, -1535694647);
        }

        return;
    }


    /**
     * Calls shutdown inside a try, so any Throwable it raises, checked or not, leaves through
     * sneakyThrow as the same object rather than wrapped.
     */
    public static void finishQuietly(Renderer renderer, HandshakeCompletedListener listener) {
        try {
            if (null == renderer) {
                renderer.shutdown();
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow itself throws, so this throw is never reached; it satisfies the
            // compiler's flow analysis.
            throw sneakyThrow(thrown);
        }

        return;
    }

    /**
     * Orders String keys with arbitrary Object values by the same odd/even tie-break and null
     * rules as the String-to-long methods. The values are only moved, never inspected, so they may
     * be null.
     */
    public static void sortStringObjectRange(String[] keys, Object[] values, int lo, int hi) {
        if(lo < hi) {
            int mid = (hi + lo) / 2;
            int lt = lo;
            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    Object value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            // The pivot key and its value are placed at lt in separate pairs of moves; both pairs
            // must run or the arrays fall out of step.
            keys[hi] = keys[lt];
            keys[lt] = pivot;

            values[hi] = values[lt];
            values[lt] = pivotValue;

            // Both sides go to StringObjectSorter.sortRange with the byte argument 1.
            StringObjectSorter.sortRange(keys, values, lo, lt - 1, ((byte)1));
            StringObjectSorter.sortRange(keys, values, lt + 1, hi, ((byte)1));
        }

        return;
    }


    /**
     * Same as sortStringObjectRange in every step, including the byte 1 passed to
     * StringObjectSorter.sortRange; only the parameter names differ.
     */
    public static void sortStringObjectRangeB(String[] strings, Object[] objects, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int lt = lo;

            String pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;

            Object pivotValue = objects[mid];
            objects[mid] = objects[hi];
            objects[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // A null pivot sends all of lo..hi-1 left, and a null key never passes against a
                // non-null pivot.
                if (null == pivot || null != strings[i] && strings[i].compareTo(pivot) < (i & 1)) {
                    String key = strings[i];
                    strings[i] = strings[lt];
                    strings[lt] = key;

                    Object value = objects[i];
                    objects[i] = objects[lt];
                    objects[lt++] = value;
                }
            }

            strings[hi] = strings[lt];
            strings[lt] = pivot;

            objects[hi] = objects[lt];
            objects[lt] = pivotValue;

            StringObjectSorter.sortRange(strings, objects, lo, lt - 1, ((byte)1));
            StringObjectSorter.sortRange(strings, objects, lt + 1, hi, ((byte)1));
        }

    }

    /**
     * Sorts keys[lo..hi] of an int array with int values riding along, using the middle element as
     * pivot and recursing through IntPairSorter.sortRange with a separate short argument for each
     * side.
     */
    public static void sortIntPairRange(int[] keys, int[] values, int lo, int hi) {
        if(lo < hi){
            int mid  = (hi + lo) / 2;
            int left = lo;

            int pivot = keys[mid];

            keys[mid] = keys[hi];
            keys[hi] = pivot;

            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            // flag is zero only for a pivot equal to the constant, which makes the test a plain
            // less-than for that pivot; any other pivot gets the alternating raise by one.
            int flag = pivot == -6390555 ? 0 : 1;

            int i;
            for(i = lo; i < hi; ++i) {
                // With flag 1 and pivot 7, index 3 compares against 8 and index 4 against 7, so a
                // key of 7 moves left at index 3 but not at index 4.
                if (keys[i] < pivot + (i & flag)) {
                    int key = keys[i];
                    keys[i] = keys[left];
                    keys[left] = key;

                    int value = values[i];
                    values[i] = values[left];
                    values[left++] = value;
                }
            }
            // left ends as lo plus the number of passing keys, which is the pivot's final index.
            keys[hi] = keys[left];
            keys[left] = pivot;
            values[hi] = values[left];
            values[left] = pivotValue;
            IntPairSorter.sortRange(keys, values, lo, left - 1, (short) -7938);
            IntPairSorter.sortRange(keys, values, left + 1, hi, (short) -23537);
        }else {
            return;
        }
    }



    /**
     * Whole-array float/int sort: passes 0..keys.length-1 and a trailing int to
     * FloatIntSorter.sortRange.
     */
    public static void sortFloatIntPairs(float[] keys, int[] values) {
        FloatIntSorter.sortRange(keys, values, 0, keys.length - 1, -1734464053);
    }

    /**
     * Int-pair partition where the pivot-dependent mask is computed inline on each pass of the
     * loop rather than once before it; the result is the same, since the pivot does not change
     * during the sweep.
     */
    public static void sortIntPairRangeB(int[] ints1, int[] ints2, int lo, int hi) {
        if(lo < hi) {
            int middle = (hi + lo) / 2;
            int max = lo;

            int pivot = ints1[middle];

            ints1[middle] = ints1[hi];
            ints1[hi] = pivot;

            int pivotValue = ints2[middle];
            ints2[middle] = ints2[hi];
            ints2[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // The mask is 0 only for a pivot equal to the constant, so for that pivot equal
                // keys stay right at every index.
                if (ints1[i] < pivot + (i & (pivot == -30724950 ? 0 : 1))) {
                    int tmp = ints1[i];
                    ints1[i] = ints1[max];
                    ints1[max] = tmp;
                    tmp = ints2[i];
                    ints2[i] = ints2[max];
                    // max plays the role of lt in the other methods: the next slot of the left
                    // prefix.
                    ints2[max++] = tmp;
                }
            }

            ints1[hi] = ints1[max];
            ints1[max] = pivot;
            ints2[hi] = ints2[max];
            ints2[max] = pivotValue;
            IntPairSorter.sortRange(ints1, ints2, lo, max - 1, ((short)-16850));
            IntPairSorter.sortRange(ints1, ints2, 1 + max, hi, ((short)-19688));
        }
    }

    /**
     * Int keys with long values. The tie-break is switched off for a pivot of Integer.MAX_VALUE,
     * written here as the literal 2147483647, because pivot + 1 would wrap to Integer.MIN_VALUE.
     */
    public static void sortIntLongRange(int[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            int middle = (lo + hi) / 2;
            int max = lo;
            int pivot = keys[middle];

            keys[middle] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[middle];
            values[middle] = values[hi];
            values[hi] = pivotValue;

            int maxKey = 2147483647;
            int tieBreak = maxKey == pivot ? 0 : 1;

            int i;
            for(i = lo; i < hi; ++i) {
                // Example with tieBreak 1 and pivot 0: a key of 0 at index 5 is compared with 1
                // and moves left, while at index 6 it is compared with 0 and stays.
                if (keys[i] < pivot + (i & tieBreak)) {
                    int key = keys[i];
                    keys[i] = keys[max];
                    keys[max] = key;

                    long value = values[i];
                    values[i] = values[max];
                    values[max++] = value;
                }
            }

            // max is the pivot's final slot; the key there is copied out to hi first so it is not
            // lost.
            keys[hi] = keys[max];
            keys[max] = pivot;

            values[hi] = values[max];
            values[max] = pivotValue;
            // IntLongSorter.sortRange receives lo..max-1 and max+1..hi.
            IntLongSorter.sortRange(keys, values, lo, max - 1, 1269787533);
            IntLongSorter.sortRange(keys, values, max + 1, hi, 483448956);


        }


    }

    /**
     * String keys with short values; nulls go high by the same rules as the other String methods,
     * and only the value array type differs.
     */
    public static void sortStringShortRange(String[] keys, short[] values, int lo, int hi) {
        if(lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;
            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            short pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;

            for(i = lo; i < hi; ++i) {
                // When pivot and key are both non-null, this reduces to compareTo < 0 on even i
                // and compareTo <= 0 on odd i.
                if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
                    String key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    short value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            StringShortSorter.sortRange(keys, values, lo, lt - 1, 2137426998);
            StringShortSorter.sortRange(keys, values, 1 + lt, hi, 2138203737);
        }
    }


    /**
     * Int keys in strings with Object values in objects. The tie-break mask drops to zero for a
     * pivot of Integer.MAX_VALUE, keeping pivot + 1 from wrapping.
     */
    public static void sortIntObjectRange(int[] strings, Object[] objects, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int lt = lo;

            int pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;

            Object pivotValue = objects[mid];
            objects[mid] = objects[hi];
            objects[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // The mask is recomputed for every index but depends only on the pivot.
                if (strings[i] < pivot + (i & (Integer.MAX_VALUE == pivot ? 0 : 1))) {
                    int key = strings[i];
                    strings[i] = strings[lt];
                    strings[lt] = key;

                    Object value = objects[i];
                    objects[i] = objects[lt];
                    objects[lt++] = value;
                }
            }

            strings[hi] = strings[lt];
            strings[lt] = pivot;

            objects[hi] = objects[lt];
            objects[lt] = pivotValue;

            // IntObjectSorter.sortRange takes each side with its own int argument.
            IntObjectSorter.sortRange(strings, objects, lo, lt - 1, 1305730646);
            IntObjectSorter.sortRange(strings, objects, lt + 1, hi, -2011653924);
        }

    }

    /**
     * Third whole-array String/int entry, differing from the other two only in the byte passed to
     * StringIntSorter.sortRange.
     */
    public static void sortStringIntPairsC(String[] keys, int[] values) {
        StringIntSorter.sortRange(keys, values, 0, keys.length - 1, ((byte)25));
    }

    /**
     * Int-pair partition with the tie-break off only for a pivot of Integer.MAX_VALUE, and its own
     * short arguments to IntPairSorter.sortRange.
     */
    public static void sortIntPairRangeC(int[] keys, int[] values, int lo, int hi) {
        if(lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                // With the pivot at Integer.MAX_VALUE the test is keys[i] < Integer.MAX_VALUE, so
                // only keys equal to it stay right.
                if (keys[i] < pivot + (i & (pivot == Integer.MAX_VALUE ? 0 : 1))) {
                    int key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    int value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            IntPairSorter.sortRange(keys, values, lo, lt - 1, ((short)-21603));
            IntPairSorter.sortRange(keys, values, lt + 1, hi, ((short)-29496));
        }

        return;
    }


    /**
     * Int keys with long values; tieBreak is zero only for a pivot equal to the constant, and
     * recursion goes to IntLongSorter.sortRange with its own pair of arguments.
     */
    public static void sortIntLongRangeB(int[] ints, long[] longs, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;

            int pivot = ints[mid];
            ints[mid] = ints[hi];
            ints[hi] = pivot;

            long pivotValue = longs[mid];
            longs[mid] = longs[hi];
            longs[hi] = pivotValue;
            int tieBreak = 533132787 == pivot ? 0 : 1;

            int i;
            for(i = lo; i < hi; ++i) {
                if (ints[i] < pivot + (i & tieBreak)) {
                    int key = ints[i];
                    ints[i] = ints[lt];
                    ints[lt] = key;

                    long value = longs[i];
                    longs[i] = longs[lt];
                    longs[lt++] = value;
                }
            }

            // The key and value at lt move to hi before the pivot pair takes lt.
            ints[hi] = ints[lt];
            ints[lt] = pivot;

            longs[hi] = longs[lt];
            longs[lt] = pivotValue;
            IntLongSorter.sortRange(ints, longs, lo, lt - 1, 1514580342);
            IntLongSorter.sortRange(ints, longs, lt + 1, hi, 294170018);
        }
    }

    /**
     * Long-pair partition identical to sortLongPairRange, including the argument to
     * LongPairSorter.sortRange.
     */
    public static void sortLongPairRangeC(long[] keys, long[] values, int lo, int hi) {
        if(lo >= hi) {
            return;
        }

        int mid = (lo + hi) / 2;
        int lt = lo;
        long pivot = keys[mid];
        keys[mid] = keys[hi];
        keys[hi] = pivot;

        long pivotValue = values[mid];
        values[mid] = values[hi];
        values[hi] = pivotValue;

        // i & tieBreak is always 0 or 1, and the long mask makes the addition to pivot long
        // arithmetic.
        long tieBreak = pivot == Long.MAX_VALUE ? 0 : 1;

        int i;
        for(i = lo; i < hi; ++i) {
            if (keys[i] < (i & tieBreak) + pivot) {
                long tmp = keys[i];
                keys[i] = keys[lt];
                keys[lt] = tmp;

                tmp = values[i];
                values[i] = values[lt];
                values[lt++] = tmp;
            }
        }

        keys[hi] = keys[lt];
        keys[lt] = pivot;
        values[hi] = values[lt];
        values[lt] = pivotValue;
        LongPairSorter.sortRange(keys, values, lo, lt - 1, -917927513);
        LongPairSorter.sortRange(keys, values, lt + 1, hi, -917927513);

        return;
    }

    /**
     * Int/long partition with the tie-break off only for a pivot equal to the constant; otherwise
     * as sortIntLongRange.
     */
    public static void sortIntLongRangeC(int[] keys, long[] values, int lo, int hi) {
        if(lo < hi) {
            int middle = (lo + hi) / 2;
            int lt = lo;

            int pivot = keys[middle];

            keys[middle] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[middle];
            values[middle] = values[hi];
            values[hi] = pivotValue;

            int tieBreak = 2025282169 == pivot ? 0 : 1;

            int i;
            for(i = lo; i < hi; ++i) {
                if (keys[i] < pivot + (i & tieBreak)) {
                    int key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            IntLongSorter.sortRange(keys, values, lo, lt - 1, 1978387922);
            IntLongSorter.sortRange(keys, values, lt + 1, hi, 1366665425);
        }

        return;
    }


    /**
     * Long-pair partition; the steps and recursion target match sortLongPairRange.
     */
    public static void sortLongPairRangeD(long[] ints1, long[] ints2, int lo, int hi) {
        if(lo >= hi) {
            return;
        }

        int mid = (lo + hi) / 2;
        int lt = lo;

        long pivot = ints1[mid];
        ints1[mid] = ints1[hi];
        ints1[hi] = pivot;

        long pivotValue = ints2[mid];
        ints2[mid] = ints2[hi];
        ints2[hi] = pivotValue;

        // flag is 1 for every pivot except Long.MAX_VALUE.
        long flag = pivot == Long.MAX_VALUE ? 0 : 1;

        int i;
        for(i = lo; i < hi; ++i) {
            if (ints1[i] < (i & flag) + pivot) {
                long tmp = ints1[i];
                ints1[i] = ints1[lt];
                ints1[lt] = tmp;

                tmp = ints2[i];
                ints2[i] = ints2[lt];
                ints2[lt++] = tmp;
            }
        }

        ints1[hi] = ints1[lt];
        ints1[lt] = pivot;
        ints2[hi] = ints2[lt];
        ints2[lt] = pivotValue;
        LongPairSorter.sortRange(ints1, ints2, lo, lt - 1, -917927513);
        LongPairSorter.sortRange(ints1, ints2, lt + 1, hi, -917927513);

        return;
    }

    /**
     * Fifth copy of the long-pair partition, with the same pivot choice, tie-break and
     * LongPairSorter recursion as the others.
     */
    public static void sortLongPairRangeE(long[] keys, long[] values, int lo, int hi) {
        if (lo >= hi) {
            return;
        }

        int mid = (lo + hi) / 2;
        int lt = lo;

        long pivot = keys[mid];
        keys[mid] = keys[hi];
        keys[hi] = pivot;

        long pivotValue = values[mid];
        values[mid] = values[hi];
        values[hi] = pivotValue;

        long flag = pivot == Long.MAX_VALUE ? 0 : 1;

        int i;
        for(i = lo; i < hi; ++i) {
            // Example: after parking, keys [10,3,10,12,10] over 0..4 have pivot 10. Index 0 tests
            // 10 < 10 and fails, index 1 tests 3 < 11 and swaps to slot 0, index 2 tests 10 < 10
            // and fails, and index 3 tests 12 < 11 and fails. So lt ends at 1, and the sides are
            // 0..0 and 2..4.
            if (keys[i] < (i & flag) + pivot) {
                long tmp = keys[i];
                keys[i] = keys[lt];
                keys[lt] = tmp;

                tmp = values[i];
                values[i] = values[lt];
                values[lt++] = tmp;
            }
        }

        keys[hi] = keys[lt];
        keys[lt] = pivot;
        values[hi] = values[lt];
        values[lt] = pivotValue;
        LongPairSorter.sortRange(keys, values, lo, lt - 1, -917927513);
        LongPairSorter.sortRange(keys, values, lt + 1, hi, -917927513);

        return;
    }


    /**
     * Whole-array float/int sort with its own argument to FloatIntSorter.sortRange.
     */
    public static void sortFloatIntPairsB(float[] keys, int[] values) {
        FloatIntSorter.sortRange(keys, values, 0, keys.length - 1, 938997068);
    }

    /**
     * Int/long partition with the tie-break disabled only for a pivot equal to the constant.
     */
    public static void sortIntLongRangeD(int[] keys, long[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;
            int pivot = keys[mid];

            keys[mid] = keys[hi];
            keys[hi] = pivot;

            long pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int flag = -1435255272 == pivot ? 0 : 1;

            int i;
            for(i = lo; i < hi; ++i) {
                // A key moved left keeps its value beside it through the paired swap below.
                if (keys[i] < pivot + (i & flag)) {
                    int key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    long value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            IntLongSorter.sortRange(keys, values, lo, lt - 1, 543650641);
            IntLongSorter.sortRange(keys, values, 1 + lt, hi, 764676532);
        }

        return;
    }


    /**
     * Whole-array float/int entry, differing from its siblings only in the trailing int.
     */
    public static void sortFloatIntPairsC(float[] keys, int[] values) {
        FloatIntSorter.sortRange(keys, values, 0, keys.length - 1, 1228397107);
    }

    /**
     * Another whole-array float/int entry, again differing only in the trailing int.
     */
    public static void sortFloatIntPairsD(float[] keys, int[] values) {
        FloatIntSorter.sortRange(keys, values, 0, keys.length - 1, 1501885373);
    }

    /**
     * Float keys with int values use a plain less-than with no tie-break, so keys equal to the
     * pivot all stay right. Any comparison with NaN is false, so NaN keys never move left, and a
     * NaN pivot sends the whole range right, leaving lt at lo.
     */
    static void sortFloatIntRange(float[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int lt = lo;
            float pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;

            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int i;

            for(i = lo; i < hi; ++i) {
                if (keys[i] < pivot) {
                    float key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;

                    int value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            // FloatIntSorter.sortRange handles both sides.
            FloatIntSorter.sortRange(keys, values, lo, lt - 1, 1633783035);
            FloatIntSorter.sortRange(keys, values, 1 + lt, hi, -1194602672);
        }

        return;
    }

    /**
     * Long keys with int values. The pivot is the middle element, and the tie-break follows the
     * same Long.MAX_VALUE rule as the other long methods.
     */
    public static void sortLongIntRange(long[] keys, int[] values, int lo, int hi) {
        if(lo < hi) {
            int firstRandomPos = (lo + hi) / 2;
            int lt = lo;
            long pivot = keys[firstRandomPos];
            keys[firstRandomPos] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[firstRandomPos];
            values[firstRandomPos] = values[hi];
            values[hi] = pivotValue;
            int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;
            int i;
            for(i = lo; i < hi; ++i) {
                // The (long) cast widens i & tieBreak before the addition, so pivot + 1 is done in
                // long arithmetic.
                if (keys[i] < pivot + ((long)(i & tieBreak))) {
                    long key = keys[i];
                    keys[i] = keys[lt];
                    keys[lt] = key;
                    int value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }
            keys[hi] = keys[lt];
            keys[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            // HandleSorter.sortRange gets lo..lt-1 and 1 + lt..hi with separate byte arguments.
            HandleSorter.sortRange(keys, values, lo, lt - 1, ((byte)-39));
            HandleSorter.sortRange(keys, values, 1 + lt, hi, ((byte)-35));
        }
    }


    /**
     * Int keys with Object values again, with the tie-break off only for a pivot equal to the
     * constant; recursion goes to IntObjectSorter.sortRange.
     */
    public static void sortIntObjectRangeB(int[] strings, Object[] objects, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int lt = lo;

            int pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;

            Object pivotValue = objects[mid];
            objects[mid] = objects[hi];
            objects[hi] = pivotValue;

            int i;
            for(i = lo; i < hi; ++i) {
                if (strings[i] < pivot + (i & (-478676300 == pivot ? 0 : 1))) {
                    int key = strings[i];
                    strings[i] = strings[lt];
                    strings[lt] = key;

                    Object value = objects[i];
                    objects[i] = objects[lt];
                    objects[lt++] = value;
                }
            }

            strings[hi] = strings[lt];
            strings[lt] = pivot;

            objects[hi] = objects[lt];
            objects[lt] = pivotValue;

            IntObjectSorter.sortRange(strings, objects, lo, lt - 1, -1397475888);
            IntObjectSorter.sortRange(strings, objects, lt + 1, hi, -328386402);
        }

    }

    /**
     * Always throws Error, so no instance can be created through this constructor; every other
     * member here is static.
     */
    ParallelSorts() throws Throwable {
        throw new Error();
    }

    /**
     * Long keys in args with Object values, matching sortLongObjectRange except for the arguments
     * handed to Archive.sortRange.
     */
    public static void sortLongObjectRangeB(long[] args, Object[] values, int lo, int hi) {
        if(lo < hi){
            int mid = (lo + hi) / 2;
            int lt = lo;

            long pivot = args[mid];
            args[mid] = args[hi];
            args[hi] = pivot;

            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;

            int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;

            int i;
            for(i = lo; i < hi; ++i) {
                // Odd indices move keys equal to the pivot left unless the pivot is
                // Long.MAX_VALUE, exactly as in sortLongObjectRange.
                if (args[i] < pivot + ((long)(i & tieBreak))) {
                    long key = args[i];
                    args[i] = args[lt];
                    args[lt] = key;

                    Object value = values[i];
                    values[i] = values[lt];
                    values[lt++] = value;
                }
            }

            args[hi] = args[lt];
            args[lt] = pivot;
            values[hi] = values[lt];
            values[lt] = pivotValue;
            Archive.sortRange(args, values, lo, lt - 1, -1351726972);
            Archive.sortRange(args, values, lt + 1, hi, -1081274188);
        }


    }

    /**
     * Reads one entry of the archive by group and file and passes the bytes to
     * Quaternion.decodeModel, returning true once decoding returns.
     */
    public static boolean loadResource(Archive archive, int group, int file, int check) {
        try {
            byte[] data = archive.read(group, file, ((byte)50));
            // A null read is the only path to false; check only decides between returning false
            // and throwing.
            if (null == data) {
                // A check at or above the constant throws IllegalStateException; since that is a
                // RuntimeException, the catch below wraps it like any other failure.
                if (check >= -2102752094) {
                    throw new IllegalStateException();
                }

                return false;
            }

            Quaternion.decodeModel(data, -1212999214);
            return true;
        }
        catch (RuntimeException e) {
            // A RuntimeException from the read, the decode or the check above is wrapped by
            // ExceptionWrapper.wrapError with the label "xd.ah()", and the result is thrown.
            throw ExceptionWrapper.wrapError(e, "xd.ah(" + ')');
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it neither checks nor converts and the original
        // object is thrown; the RuntimeException return type lets callers write throw
        // sneakyThrow(...), though the method never returns normally.
        throw (T) thrown;
    }
}
