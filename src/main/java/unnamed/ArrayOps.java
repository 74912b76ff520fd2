/*
 * Static helpers over DataArray objects, whose storage is an int, long or string array chosen by
 * the array's kind: searching, counting, finding the smallest or largest element, comparing,
 * copying, reversing, rotating, shuffling, sorting alongside a companion array, inserting and
 * removing elements, and splitting and joining strings. Most public methods first pass the array
 * to a check helper, then branch on kind and work on the raw backing array from getInts,
 * getLongValues or getStringArray. Methods that change contents set the array's modified flag once
 * the change is done. Range-taking readers clamp their bounds to the array's size rather than
 * throwing. The class also holds a client-state reset routine and a quadrilateral-edge
 * intersection test, and shares one static scratchInts buffer across the pair-sorting methods.
 */
package unnamed;

import java.util.Arrays;

public class ArrayOps {

    public static final int DEFAULT_MODE = 5;

    /**
     * Shared 5000-element buffer that the pair-sorting methods pass as the companion int array
     * when an INT array is sorted with no second array. Every such call uses this same buffer, so
     * it holds no state a caller can depend on between calls.
     */
    static final int[] scratchInts = new int[5000];
    static final int NO_FLAGS = 0;
    static final int SIZE_LIMIT = 73;

    /**
     * Forwards to TileRenderer.checkBinding with no required kind and the flag set to true; the
     * byte argument is the only thing that differs among the require* helpers that pass true.
     */
    static void requireMutable(final DataArray array) {
        TileRenderer.checkBinding(array, null, true, (byte) 35);
    }

    /**
     * Resets client state along one of two paths chosen by client.pendingTicks. The parameter is
     * used only in a comparison against a constant, and any RuntimeException raised inside is
     * rethrown wrapped with a fixed tag string.
     */
    static final void resetClientState(final int dummy) {
        try {
            // A positive product of pendingTicks and the constant selects a full reset through
            // ScriptBlock; otherwise the stream and connection are torn down directly.
            if (client.pendingTicks * 1823764029 > 0) {
                // The parameter only matters here: at or above this constant the method throws
                // instead of resetting.
                if (dummy >= 2042553411) throw new IllegalStateException();
                ScriptBlock.resetGameState(-1827311563);
            } else {
                // The stream is reset and the game state set to 40 before the connection handler
                // is touched.
                client.activeStream.reset(1794123651);
                Sidebar.setGameState(40, (byte) -3);
                // detach runs before clear so that the detached connection is saved in
                // ConnectionHolder.savedConnection before the handler is emptied.
                ConnectionHolder.savedConnection = client.connectionHandler.detach((byte) -59);
                client.connectionHandler.clear((byte) 11);
            }

        } catch (final RuntimeException e) {
            // Every RuntimeException from either branch leaves through ExceptionWrapper.wrapError,
            // so callers see the wrapped error, not the original type.
            throw ExceptionWrapper.wrapError(e, "tz.bp(" + ')');
        }
    }

    /**
     * Throws a bare RuntimeException when the array is null, when a non-null kind differs from the
     * array's kind, or when requireResizable is true and the array is not resizable. A null kind
     * accepts any kind.
     */
    static void checkArrayAccess(final DataArray array, final ArrayKind kind, final boolean requireResizable) {
        if (array == null)
            throw new RuntimeException();

        if (kind != null && kind != array.kind)
            throw new RuntimeException();

        if (requireResizable && !array.resizable)
            throw new RuntimeException();
    }

    /**
     * Orders two arrays lexicographically by element and then by length, returning only -1, 0 or
     * 1. Null sorts before any array. Both arrays must be INT, both LONG or both STRING; any other
     * pairing, including INT against LONG, ends in the STRING branch and throws.
     */
    public static int compareArrays(final DataArray array1, final DataArray array2) {
        // Same reference, including both null, counts as equal before either null test.
        if (array2 == array1) return 0;
        else {
            if (array1 == null) return -1;
            if (null == array2) return 1;
            final int size1 = DataArray.sizeOf(array1, -202502760);
            final int size2 = DataArray.sizeOf(array2, -202502760);
            // Only the common prefix is compared element by element; a tie there is settled by
            // length at the end.
            final int minLength = Math.min(size1, size2);
            if (ArrayKind.INT == array1.kind && ArrayKind.INT == array2.kind) {
                int[] data1 = array1.getInts(-986421360);
                int[] data2 = array2.getInts(1722932594);

                for (int i = 0; i < minLength; i++) {
                    if (data1[i] < data2[i])
                        return -1;

                    if (data1[i] > data2[i])
                        return 1;
                }
            } else if (array1.kind == ArrayKind.LONG && array2.kind == ArrayKind.LONG) {
                long[] data1 = array1.getLongValues(-1462560538);
                long[] data2 = array2.getLongValues(-1328820780);

                for (int i = 0; i < minLength; i++) {
                    if (data1[i] < data2[i])
                        return -1;

                    if (data1[i] > data2[i])
                        return 1;
                }
            } else {
                // Reached for every pairing that is not INT/INT or LONG/LONG, so mixed kinds fail
                // here.
                if (ArrayKind.STRING != array1.kind || ArrayKind.STRING != array2.kind)
                    throw new RuntimeException();

                Object[] data1 = array1.getStringArray((byte) 42);
                Object[] data2 = array2.getStringArray((byte) 89);

                for (int i = 0; i < minLength; i++) {
                    // String order is String.compareTo; a null element makes compareTo throw.
                    int cmp = ((String) data1[i]).compareTo((String) data2[i]);

                    if (cmp < 0)
                        return -1;

                    if (cmp > 0)
                        return 1;
                }
            }

            // Equal prefixes leave the shorter array first: [1,2] against [1,2,0] gives -1, and
            // equal lengths give 0.
            return size1 < size2 ? -1 : size2 == size1 ? 0 : 1;
        }
    }


    /**
     * Returns the first index in [from, to) whose element equals value, or -1. A negative from
     * becomes 0, and a negative or too-large to becomes the array size, so (0, -1) searches the
     * whole array; from at or beyond to finds nothing.
     */
    public static int indexOfValue(final DataArray array, final Object value, int from, int to) {
        if (from < 0)
            from = 0;

        // Clamping keeps the loop inside the live elements; both size lookups go through
        // DataArray.sizeOf.
        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        if (array.kind == ArrayKind.INT) {
            int[] data = array.getInts(42040471);
            // For INT arrays value must be an Integer: a null value throws on unboxing and another
            // boxed type throws ClassCastException.
            int intValue = (Integer) value;

            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    return i;
        } else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(423760530);
            long longValue = (Long) value;

            for (int i = from; i < to; i++)
                if (longValue == data[i])
                    return i;
        } else {
            // STRING elements match by identity or equals, so a null value finds the first null
            // element and a non-null value never matches null.
            Object[] data = array.getStringArray((byte) 124);

            for (int i = from; i < to; i++)
                if ((value == data[i]) || data[i] != null && data[i].equals(value))
                    return i;
        }

        return -1;
    }

    /**
     * Opens a gap at index, moving the elements from index onward up one slot, and stores value
     * there. Index may equal the count, which appends with no shifting. For example, with a count
     * of 3 holding [a,b,c] and index 1, capacity is grown to 4, two elements move from slot 1 to
     * slot 2 giving [a,b,b,c], and setElement writes x to give [a,x,b,c].
     */
    public static void insertAt(final DataArray array, final int index, final Object value) {
        BufferChecks.runTaskAlt(array, 274960726);
        // The count used for bounds and shifting is the stored size multiplied by this constant;
        // indexes outside 0..count throw.
        if (index < 0 || index > array.size * -2086824041)
            throw new RuntimeException();
        // Capacity must cover count + 1 before the shift, because the copy writes one slot past
        // the current last element.
        array.ensureCapacity(1 + -2086824041 * array.size, (byte) -33);

        // When index equals the count there is nothing after it to move, so the copy is skipped.
        if (index < -2086824041 * array.size)
            ArrayUtil.copyArrayData(array, index, array, 1 + index, -2086824041 * array.size - index, 1610905442);

        // The value goes in only after the shift, so the element that was at index has already
        // been moved to index + 1.
        array.setElement(index, value, (byte) 72);
        array.size -= 59877337;

        array.modified = true;
    }

    /**
     * Identical in behaviour to indexOfValue: first match in the clamped range [from, to), or -1.
     */
    public static int findFirstIndex(final DataArray array, final Object value, int from, int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        if (array.kind == ArrayKind.INT) {
            int[] data = array.getInts(928682413);
            int intValue = (Integer) value;

            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    return i;
        } else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(1841331107);
            long longValue = (Long) value;

            for (int i = from; i < to; i++)
                if (longValue == data[i])
                    return i;
        } else {
            Object[] data = array.getStringArray((byte) 95);

            for (int i = from; i < to; i++)
                if ((value == data[i]) || (data[i] != null && data[i].equals(value)))
                    return i;
        }

        return -1;
    }


    /**
     * Inserts every element of source into target at index, shifting target's tail right by
     * source's count. With a target count of 3 [a,b,c], a source [x,y] and index 1, capacity
     * becomes 5, two elements move from slot 1 to slot 3, and the source fills slots 1 and 2,
     * giving [a,x,y,b,c].
     */
    public static void insertArrayAt(final DataArray target, final DataArray source, final int index) {
        BufferChecks.runTaskAlt(target, 274960726);
        // Source must be non-null and of the same kind as target; this check runs before the index
        // is validated.
        ArrayNullCheck.check(source, target.kind, -106790368);

        if (index < 0 || index > -2086824041 * target.size)
            throw new RuntimeException();

        // An empty source returns before capacity is grown or target is marked modified.
        if (0 == -2086824041 * source.size)
            return;

        target.ensureCapacity(target.size * -2086824041 + source.size * -2086824041, (byte) -40);

        // The tail moves first so that copying source into slots index..index+count-1 does not
        // overwrite elements still needed.
        if (index < target.size * -2086824041)
            ArrayUtil.copyArrayData(target, index, target, -2086824041 * source.size + index, -2086824041 * target.size - index, 680748117);

        // Source is copied from its slot 0 for its full count.
        ArrayUtil.copyArrayData(source, 0, target, index, source.size * -2086824041, 1370665706);

        target.size += source.size * 1;
        target.modified = true;
    }


    /**
     * Rotates the contents right by shift places in place, using three range reversals and no
     * extra array. Arrays with fewer than two elements are returned untouched.
     */
    public static void rotateArray(final DataArray target, final int shift) {
        BufferChecks.runTaskAlt(target, 274960726);
        int n = DataArray.sizeOf(target, -202502760);
        if (n <= 1)
            return;

        // Java's remainder keeps the sign of shift, so the result lies in (-n, n); a shift that is
        // a multiple of n is a no-op and exits before any data is touched.
        int s = shift % n;
        if (s == 0)
            return;

        // A negative remainder is turned into the equivalent right rotation: shift -1 with n 5
        // gives -1, then 4.
        if (s < 0) s += n;

        // Reversing all n items, then the first s, then the rest, rotates right by s: with n 5, s
        // 2, [a,b,c,d,e] becomes [e,d,c,b,a], then [d,e,c,b,a], then [d,e,a,b,c]. Each helper
        // takes an inclusive end index.
        if (ArrayKind.INT == target.kind) {
            int[] data = target.getInts(819186541);
            DefinitionDecoder.reverseArray(data, 0, n - 1, -1189499872);
            DefinitionDecoder.reverseArray(data, 0, s - 1, -1189499872);
            DefinitionDecoder.reverseArray(data, s, n - 1, -1189499872);
        } else if (ArrayKind.LONG == target.kind) {
            long[] data = target.getLongValues(139322542);
            ComponentOps.reverseRange(data, 0, n - 1, (byte) -37);
            ComponentOps.reverseRange(data, 0, s - 1, (byte) -47);
            ComponentOps.reverseRange(data, s, n - 1, (byte) -42);
        } else {
            Object[] data = target.getStringArray((byte) 40);
            HttpMethod.reverseRange(data, 0, n - 1, (byte) 106);
            HttpMethod.reverseRange(data, 0, s - 1, (byte) 21);
            HttpMethod.reverseRange(data, s, n - 1, (byte) 80);
        }

        target.modified = true;
    }

    /**
     * Counts elements in the clamped range [from, to) that equal value, using the same range
     * clamping and matching rules as indexOfValue; an empty or inverted range gives 0.
     */
    public static int countOccurrences(final DataArray array, final Object value, int from, int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        int count = 0;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(880146082);
            int intValue = (Integer) value;

            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    count++;
        } else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(-874293161);
            long longValue = (Long) value;

            for (int i = from; i < to; i++)
                if (data[i] == longValue)
                    count++;
        } else {
            Object[] data = array.getStringArray((byte) 58);

            for (int i = from; i < to; i++)
                if ((value == data[i]) || data[i] != null && data[i].equals(value))
                    count++;
        }

        return count;
    }

    /**
     * Same counting as countOccurrences: number of matches of value in the clamped range, with
     * STRING elements matched by identity or equals.
     */
    public static int countMatches(final DataArray array, final Object value, int from, int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        int count = 0;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-345794313);
            int intValue = (Integer) value;

            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    count++;
        } else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(517432314);
            long longValue = (Long) value;

            for (int i = from; i < to; i++)
                if (data[i] == longValue)
                    count++;
        } else {
            Object[] data = array.getStringArray((byte) 122);

            for (int i = from; i < to; i++)
                if ((value == data[i]) || data[i] != null && data[i].equals(value))
                    count++;
        }

        return count;
    }

    /**
     * Same counting as countOccurrences over the clamped range [from, to).
     */
    public static int countEquals(final DataArray array, final Object value, int from, int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        int count = 0;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-699002889);
            int intValue = (Integer) value;

            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    count++;
        } else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(125014030);
            long longValue = (Long) value;

            for (int i = from; i < to; i++)
                if (data[i] == longValue)
                    count++;
        } else {
            Object[] data = array.getStringArray((byte) 87);

            for (int i = from; i < to; i++)
                if ((value == data[i]) || data[i] != null && data[i].equals(value))
                    count++;
        }

        return count;
    }

    /**
     * Returns the index of the smallest element, or -1 for an empty array or a kind other than
     * INT, LONG or STRING. The comparison is strict, so ties keep the earliest index: [3,1,1]
     * gives 1.
     */
    public static int indexOfSmallest(final DataArray array) {
        SettingsEntry.runTask(array, -729727698);
        int offset = 0;
        int length = DataArray.sizeOf(array, -202502760);
        int targetIndex = -1;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-695569522);
            // targetIndex of -1 means nothing has been chosen yet, so index 0 is always taken
            // first and then only replaced by a strictly smaller value.
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] < data[targetIndex])
                    targetIndex = i;
        }
        else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(802420717);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] < data[targetIndex])
                    targetIndex = i;
        }
        else if (ArrayKind.STRING == array.kind) {
            String minValue = null;
            Object[] data = array.getStringArray((byte) 43);
            for (int i = offset; i < length; i++) {
                String currentValue = (String) data[i];
                // The first element is taken whatever it is; after that a null element is never
                // chosen, and a non-null one replaces the current pick only when it sorts before
                // minValue.
                if (targetIndex == -1 || null != currentValue && currentValue.compareTo(minValue) < 0) {
                    targetIndex = i;
                    minValue = currentValue;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Same scan as indexOfSmallest: first index holding the minimum, or -1 when there is none.
     */
    public static int indexOfLeast(final DataArray array) {
        SettingsEntry.runTask(array, -713216657);
        int offset = 0;
        int length = DataArray.sizeOf(array, -202502760);
        int targetIndex = -1;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-1318707154);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] < data[targetIndex])
                    targetIndex = i;
        }
        else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(-142477892);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] < data[targetIndex])
                    targetIndex = i;
        }
        else if (ArrayKind.STRING == array.kind) {
            String minValue = null;
            Object[] data = array.getStringArray((byte) 107);
            for (int i = offset; i < length; i++) {
                String currentValue = (String) data[i];
                if (targetIndex == -1 || null != currentValue && currentValue.compareTo(minValue) < 0) {
                    targetIndex = i;
                    minValue = currentValue;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Returns the index of the largest element, or -1 for an empty array or an unhandled kind. The
     * strict > keeps the earliest of equal maxima: [5,2,5] gives 0.
     */
    public static int indexOfLargest(final DataArray array) {
        SettingsEntry.runTask(array, -836283534);
        int offset = 0;
        int length = DataArray.sizeOf(array, -202502760);
        int targetIndex = -1;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-2098231289);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] > data[targetIndex])
                    targetIndex = i;
        }
        else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(1466207200);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] > data[targetIndex])
                    targetIndex = i;
        }
        else if (array.kind == ArrayKind.STRING) {
            String maxValue = null;
            Object[] data = array.getStringArray((byte) 114);
            for (int i = offset; i < length; i++) {
                String currentValue = (String) data[i];
                // After the first element, null entries are skipped and a string replaces the pick
                // only when it sorts strictly after maxValue.
                if (-1 == targetIndex || currentValue != null && currentValue.compareTo(maxValue) > 0) {
                    targetIndex = i;
                    maxValue = currentValue;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Same scan as indexOfLargest: first index holding the maximum, or -1.
     */
    public static int indexOfGreatest(final DataArray array) {
        SettingsEntry.runTask(array, -1337144767);
        int offset = 0;
        int length = DataArray.sizeOf(array, -202502760);
        int targetIndex = -1;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(388368968);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] > data[targetIndex])
                    targetIndex = i;
        }
        else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(313345383);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] > data[targetIndex])
                    targetIndex = i;
        }
        else if (array.kind == ArrayKind.STRING) {
            String maxValue = null;
            Object[] data = array.getStringArray((byte) 116);
            for (int i = offset; i < length; i++) {
                String currentValue = (String) data[i];
                if (-1 == targetIndex || currentValue != null && currentValue.compareTo(maxValue) > 0) {
                    targetIndex = i;
                    maxValue = currentValue;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Copies counter elements from source starting at startIndex into dest starting at
     * offsetIndex. dest must have source's kind. A counter of -1 means everything from startIndex
     * to the end of source; with a source size of 10 and startIndex 3 that is 7 elements.
     */
    public static void copyRange(final DataArray source, final DataArray dest, final int startIndex, int offsetIndex,int counter) {
        SettingsEntry.runTask(source, -111298012);
        WordCheckHolder.requireKind(dest, source.kind, -1770375454);
        int sourceSize = DataArray.sizeOf(source, -202502760);
        int destSize = DataArray.sizeOf(dest, -202502760);
        // The -1 default is worked out before the bounds check, so a startIndex past the end gives
        // a negative count, which the check below rejects.
        if (-1 == counter)
            counter = DataArray.sizeOf(source, -202502760) - startIndex;

        // Nothing happens, and dest is not marked modified, when the count is 0 or when source and
        // dest are the same array at the same offset.
        if (counter != 0 && (source != dest || startIndex != offsetIndex)) {
            // Both ranges must lie entirely within their arrays' sizes; overlapping ranges in one
            // array are allowed and left to ArrayUtil.copyArrayData.
            if (startIndex < 0 || counter + startIndex > sourceSize || offsetIndex < 0 || offsetIndex + counter > destSize)
                throw new RuntimeException();
            else {
                ArrayUtil.copyArrayData(source, startIndex, dest, offsetIndex, counter, 1974471750);
                dest.modified = true;
            }
        }
    }

    /**
     * Same scan as indexOfLargest: first index holding the maximum, or -1.
     */
    public static int sortedIndexMax(final DataArray array) {
        SettingsEntry.runTask(array, -1814916060);
        int offset = 0;
        int length = DataArray.sizeOf(array, -202502760);
        int targetIndex = -1;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-778013742);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] > data[targetIndex])
                    targetIndex = i;
        }
        else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(-1927134541);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] > data[targetIndex])
                    targetIndex = i;
        }
        else if (array.kind == ArrayKind.STRING) {
            String maxValue = null;
            Object[] data = array.getStringArray((byte) 69);
            for (int i = offset; i < length; i++) {
                String currentValue = (String) data[i];
                if (-1 == targetIndex || currentValue != null && currentValue.compareTo(maxValue) > 0) {
                    targetIndex = i;
                    maxValue = currentValue;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Hands the backing array, its size and the from/to bounds to the ArrayUtil3 shuffle for the
     * array's kind. A null array or one with fewer than two elements returns silently, before the
     * mutability check is reached.
     */
    public static void shuffleRange(final DataArray target, final int from,final int to) {
        if (null != target && DataArray.sizeOf(target, -202502760) > 1) {
            // The check runs only after the null and size tests, so those cases never throw here.
            BufferChecks.runTaskAlt(target, 274960726);
            if (ArrayKind.INT == target.kind)
                ArrayUtil3.shuffleInts(target.getInts(-1932413862), DataArray.sizeOf(target, -202502760), from,to);
            else {
                if (target.kind == ArrayKind.LONG)
                    ArrayUtil3.shuffleLongs(target.getLongValues(1753470789), DataArray.sizeOf(target, -202502760), from, to);
                else
                    ArrayUtil3.shuffleObjects(target.getStringArray((byte) 9), DataArray.sizeOf(target, -202502760),from, to);
            }
            target.modified = true;
        }
    }


    /**
     * Writes an arithmetic sequence into an INT array: from, from + step, from + 2*step, ...
     * starting at startIndex. endIndex is a count of elements, not an end position, so (10, 5, 2,
     * 3) writes 10, 15, 20 into slots 2, 3 and 4.
     */
    public static void fillSequence(final DataArray target, int from, int step,int startIndex, int endIndex) {
        WordCheckHolder.requireKind(target, ArrayKind.INT, -1542206207);
        if (startIndex < 0)
            startIndex = 0;

        // actualEnd is the exclusive end position; a negative count, an int overflow that makes
        // the sum negative, or an end past the size all fall back to the array size.
        int actualEnd = endIndex + startIndex;
        if (endIndex < 0 || actualEnd < 0 || actualEnd > DataArray.sizeOf(target, -202502760))
            actualEnd = DataArray.sizeOf(target, -202502760);

        int[] data = target.getInts(-336889969);
        int value = from;

        for (int i = startIndex; i < actualEnd; i++) {
            data[i] = value;
            // value wraps on int overflow rather than failing.
            value += step;
        }

        target.modified = true;
    }

    /**
     * Despite its name, it only passes the whole range 0..size-1 to the reversal helper for the
     * array's kind; arrays with fewer than two elements are left unmarked.
     */
    public static void sortAscending(final DataArray array) {
        BufferChecks.runTaskAlt(array, 274960726);
        int size = DataArray.sizeOf(array, -202502760);
        if (size <= 1)
            return;

        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-1632700002);
            DefinitionDecoder.reverseArray(data, 0, size - 1, -1189499872);
        } else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(1189647132);
            ComponentOps.reverseRange(data, 0, size - 1, (byte) 9);
        } else {
            Object[] data = array.getStringArray((byte) 18);
            HttpMethod.reverseRange(data, 0, size - 1, (byte) 126);
        }

        array.modified = true;
    }

    /**
     * Splits input on every non-overlapping occurrence of delimiter into a new STRING DataArray. A
     * null or empty delimiter throws. Empty segments are kept: "a,,b" on "," gives ["a","","b"], a
     * trailing delimiter gives a trailing "", and an empty input gives [""].
     */
    public static DataArray splitString(final String input, final String delimiter) {
        if (delimiter == null || delimiter.isEmpty())
            throw new RuntimeException();

        int delimiterLength = delimiter.length();
        int segmentCount = 1;
        int currentPos = 0;

        int foundPos;
        // First pass only counts segments so that the result can be allocated at its exact size;
        // the scan resumes after each match, so "aaa" split on "aa" finds one match.
        while ((foundPos = input.indexOf(delimiter, currentPos)) != -1) {
            segmentCount++;
            currentPos = foundPos + delimiterLength;
        }

        // Capacity and size are both segmentCount, so every slot is filled by the second pass.
        DataArray result = new DataArray(ArrayKind.STRING, null, segmentCount, segmentCount);

        int startPos = 0;
        currentPos = 0;
        int index = 0;

        // Second pass repeats the same search and stores the text between the previous match end
        // and this match.
        while ((foundPos = input.indexOf(delimiter, currentPos)) != -1) {
            result.getStringArray((byte) 8)[index++] = input.substring(startPos, foundPos);

            currentPos = foundPos + delimiterLength;
            startPos = currentPos;
        }

        // The text after the last match, or the whole input when there was none, always fills the
        // final slot.
        result.getStringArray((byte) 76)[index] = input.substring(startPos);

        return result;
    }


    /**
     * Same steps as sortAscending: the full range 0..length-1 is handed to the reversal helper for
     * the kind, and the array is marked modified.
     */
    public static void sortAll(final DataArray target) {
        BufferChecks.runTaskAlt(target, 274960726);
        int length = DataArray.sizeOf(target, -202502760);
        if (length <= 1)
            return;

        if (ArrayKind.INT == target.kind) {
            int[] data = target.getInts(-90325092);
            DefinitionDecoder.reverseArray(data, 0, length - 1, -1189499872);
        } else if (target.kind == ArrayKind.LONG) {
            long[] data = target.getLongValues(-1565232902);
            ComponentOps.reverseRange(data, 0, length - 1, (byte) 8);
        } else {
            Object[] data = target.getStringArray((byte) 53);
            HttpMethod.reverseRange(data, 0, length - 1, (byte) 90);
        }

        target.modified = true;
    }

    /**
     * Same as shuffleRange: a silent no-op for null or fewer than two elements, otherwise a
     * kind-specific ArrayUtil3 shuffle over from/to.
     */
    public static void mixRange(final DataArray target, final int from,final int to) {
        if (null != target && DataArray.sizeOf(target, -202502760) > 1) {
            BufferChecks.runTaskAlt(target, 274960726);
            if (ArrayKind.INT == target.kind)
                ArrayUtil3.shuffleInts(target.getInts(1310042280), DataArray.sizeOf(target, -202502760), from,to);
            else {
                if (target.kind == ArrayKind.LONG)
                    ArrayUtil3.shuffleLongs(target.getLongValues(-1513449514), DataArray.sizeOf(target, -202502760), from, to);
                else
                    ArrayUtil3.shuffleObjects(target.getStringArray((byte) 74), DataArray.sizeOf(target, -202502760),from, to);
            }
            target.modified = true;
        }
    }

    /**
     * Same three-reversal right rotation as rotateArray, with the shift reduced mod n and made
     * non-negative.
     */
    public static void rotateCircular(final DataArray array, final int shift) {
        BufferChecks.runTaskAlt(array, 274960726);
        int n = DataArray.sizeOf(array, -202502760);
        if (n <= 1)
            return;

        // A shift of 7 with n 5 leaves 2, which is rotated by 2.
        int shiftAmt = shift % n;
        if (shiftAmt == 0)
            return;

        if (shiftAmt < 0)
            shiftAmt += n;

        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-1693819425);
            DefinitionDecoder.reverseArray(data, 0, n - 1, -1189499872);
            DefinitionDecoder.reverseArray(data, 0, shiftAmt - 1, -1189499872);
            DefinitionDecoder.reverseArray(data, shiftAmt, n - 1, -1189499872);
        } else if (ArrayKind.LONG == array.kind) {
            long[] data = array.getLongValues(-341523067);
            ComponentOps.reverseRange(data, 0, n - 1, (byte) 23);
            ComponentOps.reverseRange(data, 0, shiftAmt - 1, (byte) -7);
            ComponentOps.reverseRange(data, shiftAmt, n - 1, (byte) -40);
        } else {
            Object[] data = array.getStringArray((byte) 21);
            HttpMethod.reverseRange(data, 0, n - 1, (byte) 31);
            HttpMethod.reverseRange(data, 0, shiftAmt - 1, (byte) 39);
            HttpMethod.reverseRange(data, shiftAmt, n - 1, (byte) 35);
        }

        array.modified = true;
    }

    /**
     * Sums an INT array into a long; the long accumulator keeps sums beyond the int range exact,
     * e.g. two Integer.MAX_VALUE elements give 4294967294. An empty array gives 0.
     */
    public static long sumInts(final DataArray array) {
        ArrayNullCheck.check(array, ArrayKind.INT, 724145922);
        int[] data = array.getInts(1232324565);
        int size = DataArray.sizeOf(array, -202502760);
        long sum = 0L;

        for (int i = 0; i < size; i++)
            sum += (long) data[i];

        return sum;
    }

    /**
     * Calls checkBinding with no kind and the flag true.
     */
    static void requireMutableLocked(final DataArray array) {
        TileRenderer.checkBinding(array, null, true, (byte) 13);
    }

    /**
     * Calls checkBinding with no kind and the flag false.
     */
    static void requireSealed(final DataArray array) {
        TileRenderer.checkBinding(array, null, false, (byte) -21);
    }

    /**
     * Sorts first and rearranges an optional second array with it, choosing a sorter by the pair
     * of kinds. A null first or one with fewer than two elements is a no-op. second may be longer
     * than first; only its first size entries are passed to the sorter. Only first is marked
     * modified.
     */
    public static void sortWith(final DataArray first, final DataArray second) {
        if (null != first && DataArray.sizeOf(first, -202502760) > 1) {
            BufferChecks.runTaskAlt(first, 274960726);
            if (second != null)
                BufferChecks.runTaskAlt(second, 274960726);

            int size = DataArray.sizeOf(first, -202502760);
            // A second array shorter than first throws, because the sorters index it across
            // first's whole range.
            if (second != null && DataArray.sizeOf(second, -202502760) < size)
                throw new RuntimeException();

            if (ArrayKind.INT == first.kind) {
                // An INT array sorted alone still goes through the paired sorter, with the shared
                // scratchInts buffer as the partner.
                if (second == null)
                    IntPairSorter.quickSortPaired(first.getInts(-1326206474), scratchInts, 0, size - 1, (short) -23774);
                else {
                    if (second.kind == ArrayKind.INT)
                        IntPairSorter.quickSortPaired(first.getInts(1339162226), second.getInts(179666977), 0, size - 1, (short) -28343);
                    else if (ArrayKind.LONG == second.kind)
                        BufferHolder.sortIntsWithLongs(first.getInts(304808948), second.getLongValues(1287243035), 0, size - 1, 228934985);
                    else
                        IntObjectSorter.sortParallel(first.getInts(163310817), second.getStringArray((byte) 6), 0, size - 1, 1399754438);
                }
            } else if (first.kind == ArrayKind.LONG) {
                // A LONG array sorted alone uses Arrays.sort over [0, size), which takes an
                // exclusive end, unlike the paired sorters' inclusive size - 1.
                if (second == null)
                    Arrays.sort(first.getLongValues(-627979027), 0, size);
                else if (second.kind == ArrayKind.INT)
                    LongSorter.sortByKey(first.getLongValues(1928857794), second.getInts(-771221414), 0, size - 1, (byte) -85);
                else if (ArrayKind.LONG == second.kind)
                    LongPairSort.sortLongPairs(first.getLongValues(-1330812850), second.getLongValues(1315181425), 0, size - 1, -917927513);
                else
                    Archive.sortLongsWithObjects(first.getLongValues(1561191047), second.getStringArray((byte) 76), 0, size - 1, -963163160);
            } else {
                // Any kind other than INT, LONG or STRING throws here.
                if (first.kind != ArrayKind.STRING)
                    throw new RuntimeException();

                // Strings sorted alone use their natural ordering through Arrays.sort; the paired
                // sorters are given the backing array cast to String[].
                if (second == null)
                    Arrays.sort(first.getStringArray((byte) 122), 0, size);
                else if (ArrayKind.INT == second.kind)
                    ScriptUtils.sortPairs((String[]) first.getStringArray((byte) 13), second.getInts(-1098997584), 0, size - 1, (byte) -3);
                else if (second.kind == ArrayKind.LONG)
                    GameConfig.sortByKey((String[]) first.getStringArray((byte) 44), second.getLongValues(1391385705), 0, size - 1, -1784297874);
                else
                    StringObjectSorter.sortByKey((String[]) first.getStringArray((byte) 4), second.getStringArray((byte) 75), 0, size - 1, (byte) 1);
            }

            first.modified = true;
        }
    }

    /**
     * Treats the INT elements as consecutive widths and returns the index whose span contains
     * offset, or -1 when offset is negative or at least the total. With [3,2,4] and offset 4: 4 is
     * not below 3 so offset becomes 1, then 1 < 2 returns 1.
     */
    public static int indexAtOffset(final DataArray target, int offset) {
        ArrayNullCheck.check(target, ArrayKind.INT, 1802893471);
        if (offset < 0)
            return -1;
        else {
            int[] data = target.getInts(921440306);
            int size = DataArray.sizeOf(target, -202502760);
            for (int i = 0; i < size; i++) {
                if (offset < data[i])
                    return i;
                // Subtracting each width moves offset into the next element's span; zero widths
                // are passed over, since offset < 0 is never true.
                offset -= data[i];
            }
            return -1;
        }
    }

    /**
     * Same behaviour as sortWith with dest as the keys and source as the optional companion.
     */
    public static void sortPaired(final DataArray dest, final DataArray source) {
        if (null != dest && DataArray.sizeOf(dest, -202502760) > 1) {
            BufferChecks.runTaskAlt(dest, 274960726);
            if (source != null)
                BufferChecks.runTaskAlt(source, 274960726);

            int count = DataArray.sizeOf(dest, -202502760);
            // source must have at least as many elements as dest.
            if (source != null && DataArray.sizeOf(source, -202502760) < count)
                throw new RuntimeException();

            if (ArrayKind.INT == dest.kind) {
                if (source == null)
                    IntPairSorter.quickSortPaired(dest.getInts(-23290113), scratchInts, 0, count - 1, (short) 15543);
                else {
                    if (source.kind == ArrayKind.INT)
                        IntPairSorter.quickSortPaired(dest.getInts(774328962), source.getInts(-1727521128), 0, count - 1, (short) -4564);
                    else if (ArrayKind.LONG == source.kind)
                        BufferHolder.sortIntsWithLongs(dest.getInts(-1558191424), source.getLongValues(511118045), 0, count - 1, 914096987);
                    else
                        IntObjectSorter.sortParallel(dest.getInts(-1527111986), source.getStringArray((byte) 45), 0, count - 1, -676428906);
                }
            } else if (dest.kind == ArrayKind.LONG) {
                if (source == null)
                    Arrays.sort(dest.getLongValues(2025448260), 0, count);
                else if (source.kind == ArrayKind.INT)
                    LongSorter.sortByKey(dest.getLongValues(2043401519), source.getInts(-639148278), 0, count - 1, (byte) -25);
                else if (ArrayKind.LONG == source.kind)
                    LongPairSort.sortLongPairs(dest.getLongValues(-923626673), source.getLongValues(329656935), 0, count - 1, -917927513);
                else
                    Archive.sortLongsWithObjects(dest.getLongValues(-1429726260), source.getStringArray((byte) 72), 0, count - 1, -1233198841);
            } else {
                if (dest.kind != ArrayKind.STRING)
                    throw new RuntimeException();

                if (source == null)
                    Arrays.sort(dest.getStringArray((byte) 53), 0, count);
                else if (ArrayKind.INT == source.kind)
                    ScriptUtils.sortPairs((String[]) dest.getStringArray((byte) 5), source.getInts(-677386969), 0, count - 1, (byte) 81);
                else if (source.kind == ArrayKind.LONG)
                    GameConfig.sortByKey((String[]) dest.getStringArray((byte) 102), source.getLongValues(309761128), 0, count - 1, 1499683445);
                else
                    StringObjectSorter.sortByKey((String[]) dest.getStringArray((byte) 28), source.getStringArray((byte) 80), 0, count - 1, (byte) 1);
            }

            dest.modified = true;
        }
    }

    /**
     * Same as indexOfValue: first match in the clamped range [from, to), or -1.
     */
    public static int indexOfFirst(final DataArray array, final Object value, int from, int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        if (array.kind == ArrayKind.INT) {
            int[] data = array.getInts(-536571874);
            int intValue = (Integer) value;

            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    return i;
        } else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(9676513);
            long longValue = (Long) value;

            for (int i = from; i < to; i++)
                if (longValue == data[i])
                    return i;
        } else {
            Object[] data = array.getStringArray((byte) 2);

            for (int i = from; i < to; i++)
                if ((value == data[i]) || data[i] != null && data[i].equals(value))
                    return i;
        }

        return -1;
    }

    /**
     * Same as shuffleRange: skips null or tiny arrays, otherwise checks the array and shuffles by
     * kind.
     */
    public static void shuffleSpan(final DataArray target, final int from,
                                   final int to) {
        if (null != target && DataArray.sizeOf(target, -202502760) > 1) {
            BufferChecks.runTaskAlt(target, 274960726);
            if (ArrayKind.INT == target.kind)
                ArrayUtil3.shuffleInts(target.getInts(-1352299840), DataArray.sizeOf(target, -202502760), from,to);
            else {
                if (target.kind == ArrayKind.LONG)
                    ArrayUtil3.shuffleLongs(target.getLongValues(101153646), DataArray.sizeOf(target, -202502760), from, to);
                else
                    ArrayUtil3.shuffleObjects(target.getStringArray((byte) 16), DataArray.sizeOf(target, -202502760),from, to);
            }
            target.modified = true;
        }
    }

    /**
     * Same as shuffleRange.
     */
    public static void shuffleBlock(final DataArray target, final int from, final int to) {
        if (null != target && DataArray.sizeOf(target, -202502760) > 1) {
            BufferChecks.runTaskAlt(target, 274960726);
            if (ArrayKind.INT == target.kind)
                ArrayUtil3.shuffleInts(target.getInts(-649965624), DataArray.sizeOf(target, -202502760), from, to);
            else {
                if (target.kind == ArrayKind.LONG)
                    ArrayUtil3.shuffleLongs(target.getLongValues(-1191334641), DataArray.sizeOf(target, -202502760), from, to);
                else
                    ArrayUtil3.shuffleObjects(target.getStringArray((byte) 71), DataArray.sizeOf(target, -202502760), from, to);
            }
            target.modified = true;
        }
    }

    /**
     * Same as indexOfValue: forward search over the clamped range [from, to), returning the first
     * matching index or -1.
     */
    public static int searchForward(final DataArray target, final Object value,
                                    int from, int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(target, -202502760))
            to = DataArray.sizeOf(target, -202502760);

        if (target.kind == ArrayKind.INT) {
            int[] data = target.getInts(261122756);
            int intValue = (Integer) value;
            for (int i = from; i < to; i++)
                if (intValue == data[i])
                    return i;
        } else if (target.kind == ArrayKind.LONG) {
            long[] data = target.getLongValues(1773668956);
            long longValue = (Long) value;
            for (int i = from; i < to; i++)
                if (longValue == data[i])
                    return i;
        } else {
            Object[] data = target.getStringArray((byte) 125);
            for (int i = from; i < to; i++)
                if ((value == data[i]) || (data[i] != null && data[i].equals(value)))
                    return i;
        }

        return -1;
    }

    /**
     * Requires an INT array and sums its int elements into a long, exactly as sumInts does.
     */
    public static long sumLongs(final DataArray array) {
        ArrayNullCheck.check(array, ArrayKind.INT, 539153638);
        int[] data = array.getInts(-1547299639);
        int size = DataArray.sizeOf(array, -202502760);
        long sum = 0L;

        for (int i = 0; i < size; i++)
            sum += (long) data[i];

        return sum;
    }

    /**
     * Reverses data[start..end] in place, both ends inclusive, by swapping from the outside
     * inward; start at or beyond end changes nothing. [a,b,c,d] over 0..3 becomes [d,c,b,a].
     */
    static void reverseObjects(final Object[] data, int start, int end) {
        while (start < end) {
            Object temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Same long sum of an INT array as sumInts.
     */
    public static long totalSum(final DataArray target) {
        ArrayNullCheck.check(target, ArrayKind.INT, 1170539101);
        int[] data = target.getInts(1501573798);
        int size = DataArray.sizeOf(target, -202502760);
        long sum = 0L;

        for (int i = 0; i < size; i++)
            sum += (long) data[i];

        return sum;
    }

    /**
     * Same width walk as indexAtOffset: the index whose cumulative span contains offset, or -1.
     */
    public static int findCumulative(final DataArray array, int offset) {
        ArrayNullCheck.check(array, ArrayKind.INT, 1417899130);
        if (offset < 0)
            return -1;
        else {
            int[] data = array.getInts(874595389);
            int size = DataArray.sizeOf(array, -202502760);
            for (int i = 0; i < size; i++) {
                if (offset < data[i])
                    return i;
                offset -= data[i];
            }
            return -1;
        }
    }

    /**
     * Copies length elements between the backing arrays chosen by source's kind; dest is assumed
     * to share that kind. System.arraycopy behaves as if through a temporary, so overlapping
     * ranges in one array shift correctly in either direction.
     */
    static void copyElements(final DataArray source, final int offset, final DataArray dest, final int destOffset, final int length) {
        if (source.kind == ArrayKind.INT)
            System.arraycopy(source.intValues, offset, dest.intValues, destOffset, length);
        else if (source.kind == ArrayKind.LONG)
            System.arraycopy(source.longValues, offset, dest.longValues, destOffset, length);
        else
            System.arraycopy(source.stringValues, offset, dest.stringValues, destOffset, length);
    }

    /**
     * Same ordering as compareArrays: element by element over the common prefix, then by length,
     * with null first and mixed kinds throwing.
     */
    public static int compareContents(final DataArray a, final DataArray b) {
        if (b == a) return 0;
        else {
            if (a == null) return -1;
            if (null == b) return 1;
            final int count1 = DataArray.sizeOf(a, -202502760);
            final int count2 = DataArray.sizeOf(b, -202502760);
            final int minCount = Math.min(count1, count2);
            if (ArrayKind.INT == a.kind && ArrayKind.INT == b.kind) {
                int[] arr1 = a.getInts(-72020029);
                int[] arr2 = b.getInts(-1315828847);

                for (int idx = 0; idx < minCount; idx++) {
                    if (arr1[idx] < arr2[idx])
                        return -1;

                    if (arr1[idx] > arr2[idx])
                        return 1;
                }
            } else if (a.kind == ArrayKind.LONG && b.kind == ArrayKind.LONG) {
                long[] arr1 = a.getLongValues(1846541823);
                long[] arr2 = b.getLongValues(-1295657594);

                for (int idx = 0; idx < minCount; idx++) {
                    if (arr1[idx] < arr2[idx])
                        return -1;

                    if (arr1[idx] > arr2[idx])
                        return 1;
                }
            } else {
                if (ArrayKind.STRING != a.kind || ArrayKind.STRING != b.kind)
                    throw new RuntimeException();

                Object[] arr1 = a.getStringArray((byte) 98);
                Object[] arr2 = b.getStringArray((byte) 44);

                for (int idx = 0; idx < minCount; idx++) {
                    int cmp = ((String) arr1[idx]).compareTo((String) arr2[idx]);

                    if (cmp < 0)
                        return -1;

                    if (cmp > 0)
                        return 1;
                }
            }

            return count1 < count2 ? -1 : count2 == count1 ? 0 : 1;
        }
    }

    /**
     * Reverses the inclusive int range data[start..end] by swapping inward.
     */
    static void reverseInts(final int[] data, int start, int end) {
        while (start < end) {
            int temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Joins a STRING array's elements with separator into one String, sizing a char buffer exactly
     * first. ["ab","c","def"] with "-" needs 2 + 6 = 8 chars and gives "ab-c-def".
     */
    public static String joinStrings(final DataArray array, final String separator) {
        ArrayNullCheck.check(array, ArrayKind.STRING, 508545892);
        int length = DataArray.sizeOf(array, -202502760);
        // The cast needs the backing array's runtime type to be String[]; an Object[] backing
        // array would throw ClassCastException.
        String[] data = (String[]) array.getStringArray((byte) 8);

        // For 0 or 1 elements the separator is never read, and a single element is returned as it
        // is.
        if (0 == length)
            return "";
        else if (1 == length)
            return data[0];
        else {
            // The buffer needs one separator between each pair of elements, hence length - 1
            // copies; a null separator or null element throws from here on.
            int separatorLen = separator.length();
            int totalLen = separatorLen * (length - 1);

            for (int i = 0; i < length; i++)
                totalLen += data[i].length();

            char[] chars = new char[totalLen];
            int pos = 0;

            // The separator is written before every element except the first, so no separator
            // leads or trails.
            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    separator.getChars(0, separatorLen, chars, pos);
                    pos += separatorLen;
                }

                data[i].getChars(0, data[i].length(), chars, pos);
                pos += data[i].length();
            }

            return new String(chars);
        }
    }

    /**
     * Despite its name and parameter name, this follows insertAt exactly: it opens a gap at index,
     * with index allowed to equal the count, and stores removedValue there.
     */
    public static void removeAt(final DataArray array, final int index, final Object removedValue) {
        BufferChecks.runTaskAlt(array, 274960726);
        if (index < 0 || index > array.size * -2086824041)
            throw new RuntimeException();

        array.ensureCapacity(1 + -2086824041 * array.size, (byte) -33);
        if (index < -2086824041 * array.size)
            ArrayUtil.copyArrayData(array, index, array, 1 + index, -2086824041 * array.size - index, 1036875733);

        array.setElement(index, removedValue, (byte) 121);
        array.size -= 59877337;
        array.modified = true;
    }

    /**
     * Same steps as removeAt: shift the tail right from index and store removedValue in the gap.
     */
    public static void eraseAt(final DataArray array, final int index, final Object removedValue) {
        BufferChecks.runTaskAlt(array, 274960726);
        if (index < 0 || index > array.size * -2086824041)
            throw new RuntimeException();

        array.ensureCapacity(1 + -2086824041 * array.size, (byte) -95);
        if (index < -2086824041 * array.size)
            ArrayUtil.copyArrayData(array, index, array, 1 + index, -2086824041 * array.size - index, 702993465);

        array.setElement(index, removedValue, (byte) 10);
        array.size -= 59877337;
        array.modified = true;
    }

    /**
     * Same steps as removeAt: shift the tail right from index and store removedValue in the gap.
     */
    public static void deleteAt(final DataArray array, final int index, final Object removedValue) {
        BufferChecks.runTaskAlt(array, 274960726);
        if (index < 0 || index > array.size * -2086824041)
            throw new RuntimeException();

        array.ensureCapacity(1 + -2086824041 * array.size, (byte) -79);
        if (index < -2086824041 * array.size)
            ArrayUtil.copyArrayData(array, index, array, 1 + index, -2086824041 * array.size - index, 2142662668);

        array.setElement(index, removedValue, (byte) 29);
        array.size -= 59877337;
        array.modified = true;
    }

    /**
     * Same scan as indexOfSmallest: first index holding the minimum, or -1.
     */
    public static int indexOfLowest(final DataArray array) {
        SettingsEntry.runTask(array, -1888133202);
        int offset = 0;
        int length = DataArray.sizeOf(array, -202502760);
        int targetIndex = -1;
        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(1395932648);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] < data[targetIndex])
                    targetIndex = i;
        }
        else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(899146815);
            for (int i = offset; i < length; i++)
                if (targetIndex == -1 || data[i] < data[targetIndex])
                    targetIndex = i;
        }
        else if (ArrayKind.STRING == array.kind) {
            String minValue = null;
            Object[] data = array.getStringArray((byte) 73);
            for (int i = offset; i < length; i++) {
                String currentValue = (String) data[i];
                if (targetIndex == -1 || null != currentValue && currentValue.compareTo(minValue) < 0) {
                    targetIndex = i;
                    minValue = currentValue;
                }
            }
        }
        return targetIndex;
    }

    /**
     * Removes and returns the element at index, closing the gap by moving later elements down one
     * slot. With [a,b,c,d] and index 1, two elements move from slot 2 to slot 1 giving [a,c,d,d],
     * resizeFill shrinks the count to 3 giving [a,c,d], and b is returned.
     */
    public static Object pollAt(final DataArray array, final int index) {
        BufferChecks.runTaskAlt(array, 274960726);
        // Unlike insertion, index must be strictly below the count, since there must be an element
        // to take.
        if (index < 0 || index >= array.size * -2086824041)
            throw new RuntimeException();

        // The element is read before the shift overwrites its slot.
        Object removedValue = array.getElement(index, 1352526118);
        // Removing the last element needs no move.
        if (index < array.size * -2086824041 - 1)
            ArrayUtil.copyArrayData(array, 1 + index, array, index, -2086824041 * array.size - (1 + index), 1386775661);

        // resizeFill shrinks the array by one so the now-duplicated last slot drops out of the
        // live range.
        array.resizeFill(array.size * -2086824041 - 1, 1016456703);
        array.modified = true;
        return removedValue;
    }

    /**
     * Same removal as pollAt: returns the element at index after shifting later elements down and
     * shrinking by one.
     */
    public static Object takeAt(final DataArray array, final int index) {
        BufferChecks.runTaskAlt(array, 274960726);
        if (index < 0 || index >= array.size * -2086824041)
            throw new RuntimeException();

        Object removedValue = array.getElement(index, 608389922);
        if (index < array.size * -2086824041 - 1)
            ArrayUtil.copyArrayData(array, 1 + index, array, index, -2086824041 * array.size - (1 + index), 1524618020);

        array.resizeFill(array.size * -2086824041 - 1, 1053827682);
        array.modified = true;
        return removedValue;
    }

    /**
     * Same removal as pollAt.
     */
    public static Object extractAt(final DataArray array, final int index) {
        BufferChecks.runTaskAlt(array, 274960726);
        if (index < 0 || index >= array.size * -2086824041)
            throw new RuntimeException();

        Object removedValue = array.getElement(index, 1422426008);
        if (index < array.size * -2086824041 - 1)
            ArrayUtil.copyArrayData(array, 1 + index, array, index, -2086824041 * array.size - (1 + index), 643335730);

        array.resizeFill(array.size * -2086824041 - 1, 1820291610);
        array.modified = true;
        return removedValue;
    }

    /**
     * Same removal as pollAt at the given index, not only the last one.
     */
    public static Object extractLast(final DataArray array, final int index) {
        BufferChecks.runTaskAlt(array, 274960726);
        if (index < 0 || index >= array.size * -2086824041)
            throw new RuntimeException();

        Object removedValue = array.getElement(index, 1716099525);
        if (index < array.size * -2086824041 - 1)
            ArrayUtil.copyArrayData(array, 1 + index, array, index, -2086824041 * array.size - (1 + index), 1252944852);

        array.resizeFill(array.size * -2086824041 - 1, 1796574871);
        array.modified = true;
        return removedValue;
    }

    /**
     * Calls checkBinding with no kind and the flag false.
     */
    static void requireSealedFlag(final DataArray array) {
        TileRenderer.checkBinding(array, null, false, (byte) 46);
    }

    /**
     * Same steps as insertArrayAt: check source's kind, shift target's tail right by source's
     * count, copy source in, mark modified.
     */
    public static void spliceInArray(final DataArray target, final DataArray source, final int index) {
        BufferChecks.runTaskAlt(target, 274960726);
        ArrayNullCheck.check(source, target.kind, 1904919937);
        if (index < 0 || index > -2086824041 * target.size)
            throw new RuntimeException();

        if (0 == -2086824041 * source.size)
            return;

        target.ensureCapacity(target.size * -2086824041 + source.size * -2086824041, (byte) -91);
        if (index < target.size * -2086824041)
            ArrayUtil.copyArrayData(target, index, target, -2086824041 * source.size + index, -2086824041 * target.size - index, 821395641);

        ArrayUtil.copyArrayData(source, 0, target, index, source.size * -2086824041, 1860180004);
        target.size += source.size * 1;
        target.modified = true;
    }

    /**
     * Same steps as insertArrayAt.
     */
    public static void spliceInAlt(final DataArray target, final DataArray source, final int index) {
        BufferChecks.runTaskAlt(target, 274960726);
        ArrayNullCheck.check(source, target.kind, -325815881);
        if (index < 0 || index > -2086824041 * target.size)
            throw new RuntimeException();

        if (0 == -2086824041 * source.size)
            return;

        target.ensureCapacity(target.size * -2086824041 + source.size * -2086824041, (byte) -123);
        if (index < target.size * -2086824041)
            ArrayUtil.copyArrayData(target, index, target, -2086824041 * source.size + index, -2086824041 * target.size - index, 2018015356);

        ArrayUtil.copyArrayData(source, 0, target, index, source.size * -2086824041, 662771639);
        target.size += source.size * 1;
        target.modified = true;
    }

    /**
     * Removes count elements starting at startIndex; note the argument order, count first. With a
     * count of 6 [a,b,c,d,e,f], start 1 and count 2: three elements move from slot 3 to slot 1
     * giving [a,d,e,f,e,f], and resizeFill leaves [a,d,e,f].
     */
    public static void removeRange(final DataArray target, final int count,
                                   final int startIndex) {
        BufferChecks.runTaskAlt(target, 274960726);
        // A zero count returns before the bounds check, so any startIndex is accepted then.
        if (0 == count)
            return;
        // The whole range [startIndex, startIndex + count) must lie inside the live elements, and
        // startIndex must name an existing element.
        if (startIndex < 0 || startIndex >= target.size * -2086824041
                || count < 0 || startIndex + count > target.size * -2086824041)
            throw new RuntimeException();
        // When the removed range reaches the end there is no tail to move.
        if (startIndex < target.size * -2086824041 - count)
            ArrayUtil.copyArrayData(target, startIndex + count, target, startIndex,
                    -2086824041 * target.size
                            - (startIndex + count), 916755111);
        // Shrinking drops the stale copies left at the end by the shift.
        target.resizeFill(target.size * -2086824041 - count, 1828219189);
        target.modified = true;
    }

    /**
     * Same checks as checkArrayAccess: non-null, matching kind when a kind is given, and resizable
     * when required.
     */
    static void validateArrayCopy(final DataArray array, final ArrayKind kind, final boolean requireResizable) {
        if (array == null)
            throw new RuntimeException();

        if (kind != null && kind != array.kind)
            throw new RuntimeException();

        if (requireResizable && !array.resizable)
            throw new RuntimeException();
    }

    /**
     * Same exact-size join as joinStrings.
     */
    public static String concatStrings(final DataArray array, final String separator) {
        ArrayNullCheck.check(array, ArrayKind.STRING, 30187537);
        int length = DataArray.sizeOf(array, -202502760);
        String[] data = (String[]) array.getStringArray((byte) 55);

        if (0 == length)
            return "";
        else if (1 == length)
            return data[0];
        else {
            int separatorLen = separator.length();
            int totalLen = separatorLen * (length - 1);

            for (int i = 0; i < length; i++)
                totalLen += data[i].length();

            char[] chars = new char[totalLen];
            int pos = 0;

            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    separator.getChars(0, separatorLen, chars, pos);
                    pos += separatorLen;
                }

                data[i].getChars(0, data[i].length(), chars, pos);
                pos += data[i].length();
            }

            return new String(chars);
        }
    }

    /**
     * Same checks as checkArrayAccess.
     */
    static void validateArrayPair(final DataArray array, final ArrayKind kind, final boolean requireResizable) {
        if (array == null)
            throw new RuntimeException();

        if (kind != null && kind != array.kind)
            throw new RuntimeException();

        if (requireResizable && !array.resizable)
            throw new RuntimeException();
    }

    /**
     * Same sequence fill as fillSequence: length is a count from offset, and a negative,
     * overflowing or too-large end falls back to the array size.
     */
    public static void fillAscending(final DataArray dest, int start, int step, int offset, int length) {
        WordCheckHolder.requireKind(dest, ArrayKind.INT, -2030086547);
        if (offset < 0)
            offset = 0;

        int limit = offset + length;
        if (length < 0 || limit < 0 || limit > DataArray.sizeOf(dest, -202502760))
            limit = DataArray.sizeOf(dest, -202502760);

        int[] data = dest.getInts(-1669274987);
        int value = start;

        for (int i = offset; i < limit; i++) {
            data[i] = value;
            value += step;
        }

        dest.modified = true;
    }

    /**
     * Always throws, so ArrayOps is used only through its static members.
     */
    ArrayOps() throws Throwable {
        throw new Error();
    }

    /**
     * Calls checkBinding with no kind and the flag false.
     */
    static void requireSealedAlt(final DataArray array) {
        TileRenderer.checkBinding(array, null, false, (byte) -33);
    }

    /**
     * Calls checkBinding with no kind and the flag false.
     */
    static void requireSealedMore(final DataArray array) {
        TileRenderer.checkBinding(array, null, false, (byte) 12);
    }

    /**
     * Calls checkBinding with no kind and the flag true.
     */
    static void requireMutableAlt(final DataArray array) {
        TileRenderer.checkBinding(array, null, true, (byte) -12);
    }

    /**
     * Calls checkBinding with no kind and the flag true.
     */
    static void requireMutableMore(final DataArray array) {
        TileRenderer.checkBinding(array, null, true, (byte) -45);
    }

    /**
     * Same kind-dispatched System.arraycopy as copyElements; overlapping ranges in one array are
     * handled.
     */
    static void moveElements(final DataArray source, final int srcOffset, final DataArray dest, final int destOffset, final int length) {
        if (source.kind == ArrayKind.INT)
            System.arraycopy(source.intValues, srcOffset, dest.intValues,destOffset, length);
        else if (source.kind == ArrayKind.LONG)
            System.arraycopy(source.longValues, srcOffset, dest.longValues,destOffset, length);
        else
            System.arraycopy(source.stringValues, srcOffset, dest.stringValues,destOffset, length);
    }

    /**
     * Same behaviour as sortWith: sorts first, rearranges the optional second with it, and throws
     * when second is shorter.
     */
    public static void sortByOrder(final DataArray first, final DataArray second) {
        if (null != first && DataArray.sizeOf(first, -202502760) > 1) {
            BufferChecks.runTaskAlt(first, 274960726);
            if (second != null)
                BufferChecks.runTaskAlt(second, 274960726);

            int size = DataArray.sizeOf(first, -202502760);
            if (second != null && DataArray.sizeOf(second, -202502760) < size)
                throw new RuntimeException();

            if (ArrayKind.INT == first.kind) {
                if (second == null)
                    IntPairSorter.quickSortPaired(first.getInts(1528311586), scratchInts, 0, size - 1, (short) -29539);
                else {
                    if (second.kind == ArrayKind.INT)
                        IntPairSorter.quickSortPaired(first.getInts(1594510240), second.getInts(857995568), 0, size - 1, (short) -10797);
                    else if (ArrayKind.LONG == second.kind)
                        BufferHolder.sortIntsWithLongs(first.getInts(-1199280287), second.getLongValues(1590629192), 0, size - 1, -25736750);
                    else
                        IntObjectSorter.sortParallel(first.getInts(966174596), second.getStringArray((byte) 3), 0, size - 1, -947980924);
                }
            } else if (first.kind == ArrayKind.LONG) {
                if (second == null)
                    Arrays.sort(first.getLongValues(-2059489670), 0, size);
                else if (second.kind == ArrayKind.INT)
                    LongSorter.sortByKey(first.getLongValues(-1064309668), second.getInts(-1071909063), 0, size - 1, (byte) -51);
                else if (ArrayKind.LONG == second.kind)
                    LongPairSort.sortLongPairs(first.getLongValues(1889840223), second.getLongValues(1867570812), 0, size - 1, -917927513);
                else
                    Archive.sortLongsWithObjects(first.getLongValues(-2042344955), second.getStringArray((byte) 22), 0, size - 1, 320284081);
            } else {
                if (first.kind != ArrayKind.STRING)
                    throw new RuntimeException();

                if (second == null)
                    Arrays.sort(first.getStringArray((byte) 114), 0, size);
                else if (ArrayKind.INT == second.kind)
                    ScriptUtils.sortPairs((String[]) first.getStringArray((byte) 41), second.getInts(164206502), 0, size - 1, (byte) 17);
                else if (second.kind == ArrayKind.LONG)
                    GameConfig.sortByKey((String[]) first.getStringArray((byte) 87), second.getLongValues(-1973306595), 0, size - 1, 1662085983);
                else
                    StringObjectSorter.sortByKey((String[]) first.getStringArray((byte) 119), second.getStringArray((byte) 110), 0, size - 1, (byte) 1);
            }

            first.modified = true;
        }
    }

    /**
     * Passes the given kind and the flag true to checkBinding.
     */
    static void requireTypedSealed(final DataArray array, final ArrayKind kind) {
        TileRenderer.checkBinding(array, kind, true, (byte) -8);
    }

    /**
     * Passes the given kind and the flag true to checkBinding.
     */
    static void requireTypedMutable(final DataArray array, final ArrayKind kind) {
        TileRenderer.checkBinding(array, kind, true, (byte) -59);
    }

    /**
     * Returns the last index in the clamped range [from, to) whose element equals value, or -1;
     * matching follows indexOfValue.
     */
    public static int lastIndexOfValue(final DataArray array, final Object value, int from,int to) {
        if (from < 0)
            from = 0;

        if (to < 0 || to > DataArray.sizeOf(array, -202502760))
            to = DataArray.sizeOf(array, -202502760);

        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-1432738431);
            int intValue = (Integer) value;

            // The scan starts at to - 1 and stops below from, so it stops at the highest match:
            // [4,7,4] searching 4 gives 2.
            for (int i = to - 1; i >= from; i--)
                if (data[i] == intValue)
                    return i;
        } else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(-324212078);
            long longValue = (Long) value;

            for (int i = to - 1; i >= from; i--)
                if (data[i] == longValue)
                    return i;
        } else {
            Object[] data = array.getStringArray((byte) 43);

            for (int i = to - 1; i >= from; i--)
                if ((value == data[i]) || (data[i] != null && data[i].equals(value)))
                    return i;
        }

        return -1;
    }

    /**
     * Passes the given kind and the flag true to checkBinding.
     */
    static void requireTypedAlt(final DataArray array, final ArrayKind kind) {
        TileRenderer.checkBinding(array, kind, true, (byte) 1);
    }

    /**
     * Same as copyRange with from/to as the arrays: to must have from's kind, and a counter of -1
     * copies everything from fromStart to the end of from.
     */
    public static void copyRangeInto(final DataArray from, final DataArray to,
                                     final int fromStart, final int toStart,
                                     int counter) {
        SettingsEntry.runTask(from, -1432911501);
        WordCheckHolder.requireKind(to, from.kind, -1402969982);
        int srcCount = DataArray.sizeOf(from, -202502760);
        int maxCount = DataArray.sizeOf(to, -202502760);
        // Resolved before the bounds check, so a fromStart past the end yields a negative count
        // that then throws.
        if (-1 == counter)
            counter = DataArray.sizeOf(from, -202502760) - fromStart;
        // A zero count, or a copy of an array onto itself at the same position, leaves to
        // unmarked.
        if (counter != 0 && (from != to || fromStart != toStart)) {
            if (fromStart < 0 || counter + fromStart > srcCount || toStart < 0
                    || toStart + counter > maxCount)
                throw new RuntimeException();
            ArrayUtil.copyArrayData(from, fromStart, to, toStart, counter,
                    821159603);
            to.modified = true;
        }
    }

    /**
     * Reverses the inclusive int range data[start..end] by swapping inward.
     */
    static void reverseIntsAlt(final int[] data, int start, int end) {
        while (start < end) {
            int temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Same steps as sortAscending: the full range goes to the kind's reversal helper.
     */
    public static void sortInPlace(final DataArray array) {
        BufferChecks.runTaskAlt(array, 274960726);
        int size = DataArray.sizeOf(array, -202502760);
        if (size <= 1)
            return;

        if (ArrayKind.INT == array.kind) {
            int[] data = array.getInts(-365879051);
            DefinitionDecoder.reverseArray(data, 0, size - 1, -1189499872);
        } else if (array.kind == ArrayKind.LONG) {
            long[] data = array.getLongValues(810251697);
            ComponentOps.reverseRange(data, 0, size - 1, (byte) -73);
        } else {
            Object[] data = array.getStringArray((byte) 4);
            HttpMethod.reverseRange(data, 0, size - 1, (byte) 99);
        }

        array.modified = true;
    }

    /**
     * Reverses the inclusive int range data[start..end] by swapping inward.
     */
    static void reverseIntsMore(final int[] data, int start, int end) {
        while (start < end) {
            int temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Passes the given kind and the flag true to checkBinding.
     */
    static void requireTypedOnly(final DataArray array, final ArrayKind kind) {
        TileRenderer.checkBinding(array, kind, true, (byte) -73);
    }

    /**
     * Reverses the inclusive range data[start..end] of references by swapping inward.
     */
    static void reverseRefs(final Object[] data, int start, int end) {
        while (start < end) {
            Object temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Reverses the inclusive range data[start..end] of references by swapping inward.
     */
    static void reverseItems(final Object[] data, int start, int end) {
        while (start < end) {
            Object temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Reverses the inclusive range data[start..end] of references by swapping inward.
     */
    static void reverseSlice(final Object[] data, int start, int end) {
        while (start < end) {
            Object temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

    /**
     * Exchanges the elements at two indexes of any kind.
     */
    public static void swapElements(final DataArray array, final int first,
                                    final int second) {
        BufferChecks.runTaskAlt(array, 274960726);
        // Both indexes must lie within the size; the check runs even when the indexes are equal.
        if (first < 0 || second < 0 || first >= DataArray.sizeOf(array, -202502760) || second >= DataArray.sizeOf(array, -202502760))
            throw new RuntimeException();

        // Swapping an index with itself changes nothing, so the array is not marked modified.
        if (second != first) {
            if (array.kind == ArrayKind.INT) {
                int[] data = array.getInts(-1332175408);
                int temp = data[first];
                data[first] = data[second];
                data[second] = temp;
            } else if (ArrayKind.LONG == array.kind) {
                long[] data = array.getLongValues(-771384571);
                long temp = data[first];
                data[first] = data[second];
                data[second] = temp;
            } else {
                Object[] data = array.getStringArray((byte) 71);
                Object temp = data[first];
                data[first] = data[second];
                data[second] = temp;
            }

            array.modified = true;
        }
    }

    /**
     * Same sequence fill as fillSequence: offset is clamped to 0, and the end falls back to the
     * array size when length is negative or the end overflows or runs past the size.
     */
    public static void fillIncreasing(final DataArray dest, int start, int step,int offset, int length) {
        WordCheckHolder.requireKind(dest, ArrayKind.INT, -887005604);
        if (offset < 0)
            offset = 0;

        int limit = offset + length;
        if (length < 0 || limit < 0 || limit > DataArray.sizeOf(dest, -202502760))
            limit = DataArray.sizeOf(dest, -202502760);

        int[] data = dest.getInts(-109001094);
        int value = start;

        for (int i = offset; i < limit; i++) {
            data[i] = value;
            value += step;
        }

        dest.modified = true;
    }

    /**
     * Same kind-dispatched System.arraycopy as copyElements.
     */
    static void copyRaw(final DataArray source, final int srcOffset,final DataArray dest, final int destOffset, final int length) {
        if (source.kind == ArrayKind.INT)
            System.arraycopy(source.intValues, srcOffset, dest.intValues,destOffset, length);
        else if (source.kind == ArrayKind.LONG)
            System.arraycopy(source.longValues, srcOffset, dest.longValues,destOffset, length);
        else
            System.arraycopy(source.stringValues, srcOffset, dest.stringValues,destOffset, length);
    }

    /**
     * Same kind-dispatched System.arraycopy as copyElements.
     */
    static void copyBulk(final DataArray source, final int srcOffset,
                         final DataArray dest, final int destOffset,
                         final int length) {
        if (source.kind == ArrayKind.INT)
            System.arraycopy(source.intValues, srcOffset, dest.intValues,
                    destOffset, length);
        else if (source.kind == ArrayKind.LONG)
            System.arraycopy(source.longValues, srcOffset, dest.longValues,
                    destOffset, length);
        else
            System.arraycopy(source.stringValues, srcOffset, dest.stringValues,
                    destOffset, length);
    }

    /**
     * Tests the closed outline (x0,y0)->(x1,y1)->(x2,y2)->(x3,y3)->back to (x0,y0) against the
     * segment from (segStartX,segStartY) to (segEndX,segEndY), returning true at the first edge
     * TileShape.segmentsIntersect reports as crossing. Edges are tested in order and later edges
     * are skipped once one hits. Any RuntimeException is rethrown wrapped with a tag string.
     */
    static boolean overlapsAnyBox(final int x0, final int y0, final int x1, final int y1, final int x2, final int y2,
                                  final int x3, final int y3, final int segStartX, final int segStartY, final int segEndX, final int segEndY, final int sentinel) {
        try {
            // Check line segment (x0,y0) -> (x1,y1)
            if (!TileShape.segmentsIntersect(x0, y0, x1, y1, segStartX, segStartY, segEndX, segEndY, (byte) 88)) {
                // sentinel only has an effect when it equals this constant, in which case a miss
                // on this edge throws instead of moving on.
                if (sentinel == 1823836281) throw new IllegalStateException();
            }
            else return true;

            // Check line segment (x1,y1) -> (x2,y2)
            if (!TileShape.segmentsIntersect(x1, y1, x2, y2, segStartX, segStartY, segEndX, segEndY, (byte) 38)) {
                if (sentinel == 1823836281) throw new IllegalStateException();
            }
            else return true;

            // Third edge, from (x2,y2) to (x3,y3).
            if (!TileShape.segmentsIntersect(x2, y2, x3, y3, segStartX, segStartY, segEndX, segEndY, (byte) 3)) {
                if (sentinel == 1823836281) throw new IllegalStateException();
            }
            else return true;

            // The closing edge from (x3,y3) back to (x0,y0) decides the result once the other
            // three have missed; the sentinel check does not apply to it.
            if (!TileShape.segmentsIntersect(x3, y3, x0, y0, segStartX, segStartY, segEndX, segEndY, (byte) 23)) return false;
            return true;

        } catch (final RuntimeException e) {
            // Wraps failures from the intersection helper and the sentinel checks alike.
            throw ExceptionWrapper.wrapError(e, "tz.an(" + ')');
        }
    }

    /**
     * Reverses the inclusive int range data[start..end] by swapping inward.
     */
    static void reverseIntsLast(final int[] data, int start, int end) {
        while (start < end) {
            int temp = data[start];

            data[start] = data[end];
            data[end] = temp;

            start++;
            end--;
        }
    }

}
