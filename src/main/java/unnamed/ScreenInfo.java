/*
 * Orders SizeClass objects by their volumeMasked values, steps a cursor through a bucketed chain
 * table, and runs client script ids 6200 to 6223, which read and write camera field of view, zoom
 * and viewport limits. Script handling works through the shared ScriptState.intStack and
 * intPointer. Setter ids read their arguments from slots at and above the lowered pointer, and
 * getter ids push results. The return value tells the caller whether the id was handled (1) or not
 * (2). The equality methods all defer to Object.equals, so two instances are equal only when they
 * are the same object.
 */
package unnamed;

import java.util.Comparator;

public class ScreenInfo implements Comparator {

    final static int SMALL_STEP = 4;

    final static int MEDIUM_STEP = 16;


    final static int GROUP_SIZE = 68;

    final static int LIST_OFFSET = 37;

    final static int MAX_ITEMS = 100;

    final static int LINE_GAP = 39;

    final static int DEFAULT_LIMIT = 100;

    public final static int SORT_ASCENDING = 2;

    public final static String SAVE_ERROR_MESSAGE = "persists, please contact Example Support.";

    public static int sortOrder;

    /**
     * Delegates to compareRank, so both objects must be SizeClass instances or the casts throw
     * ClassCastException.
     */
    public static int compareWith(ScreenInfo screenInfo, Object lhs, Object rhs) {
        if (screenInfo == null)
            screenInfo.compare(lhs, lhs);

        return screenInfo.compareRank((SizeClass) lhs, (SizeClass) rhs, -1921050494);
    }

    /**
     * Negative when a's volumeMasked value is smaller, zero when equal, positive when larger; for
     * example, 5 and 9 give -4.
     */
    int compareRank(SizeClass a, SizeClass b, int i) {
        try {
            int volA = a.volumeMasked((byte) -10);
            int volB = b.volumeMasked((byte) -10);
            return volA - volB;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gy.an(" + ')');
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        try {
            return compareRank((SizeClass) lhs, (SizeClass) rhs, -2112694544);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gy.compare(" + ')');
        }
    }

    ScreenInfo() {
    }

    /**
     * This method and the three after it compare by reference only, like equals below.
     */
    public boolean identityMatch(Object that) {
        return super.equals(that);
    }

    public boolean sameReference(Object that) {
        return super.equals(that);
    }

    public boolean sameInstance(Object that) {
        return super.equals(that);
    }

    public boolean sameObject(Object that) {
        return super.equals(that);
    }

    /**
     * Precondition: bucketIndex is at least 1, since bucket bucketIndex-1 is read first. If
     * currentNode is not that bucket's sentinel, the cursor already rests on an entry and true is
     * returned with nothing changed. Otherwise later buckets are scanned for one holding entries.
     */
    public static boolean advanceCursor(SortState state) {
        if (state.currentNode != state.chainTable.buckets[-1 + state.bucketIndex])
            return true;
        while (state.bucketIndex < state.chainTable.bucketCount) {
            /* a bucket whose sentinel does not link to itself holds entries */
            if (state.chainTable.buckets[state.bucketIndex++].next != state.chainTable.buckets[-1 + state.bucketIndex]) {
                state.currentNode = state.chainTable.buckets[-1 + state.bucketIndex].next;
                return true;
            }

            // Parking on the empty bucket's sentinel has a purpose. Once every bucket is passed,
            // currentNode equals the last sentinel and bucketIndex equals bucketCount, so further
            // calls keep returning false.
            state.currentNode = state.chainTable.buckets[-1 + state.bucketIndex];
        }
        return false;
    }

    @Override
    public boolean equals(Object that) {
        try {
            return super.equals(that);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gy.equals(" + ')');
        }
    }

    /**
     * Overwrites rank3 with the shared MoveState.INSTANCE.
     */
    public static void resetRank(ChatMember member) {
        if (member == null)
            member.getRank();

        member.rank3 = MoveState.INSTANCE;
    }

    /**
     * Same result as compareRank, but without the exception wrapping.
     */
    int compareKeys(SizeClass a, SizeClass b) {
        int volA = a.volumeMasked((byte) -10);
        int volB = b.volumeMasked((byte) -10);
        return volA - volB;
    }

     /**
      * Returns 1 after handling script_id, and 2 for any id not listed below, so the caller can
      * try another handler.
      */
     static int runClientScript(int script_id, ClientFlags clientFlags, boolean flag, byte check) {
        try {
            if (6200 == script_id) {
                if (check != 19)
                    throw new IllegalStateException();

                // Moves intPointer back, then takes the two arguments from the slot at the new
                // position and the one above it.
                ScriptState.intPointer -= 1813431166;
                // Each argument passes through computeScale and a short cast; a result of zero or
                // less falls back to 256.
                client.fieldOfViewLow = (short) ClientUtils.computeScale(ScriptState.intStack[ScriptState.intPointer * -1782215105], (byte) -118);

                if (client.fieldOfViewLow <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.fieldOfViewLow = 256;
                }

                client.fieldOfViewHigh = (short) ClientUtils.computeScale(ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1], (byte) -12);

                if (client.fieldOfViewHigh <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.fieldOfViewHigh = 256;
                }

                return 1;
            }
            if (script_id == 6201) {
                ScriptState.intPointer -= 1813431166;
                // Zoom values are stored raw. The short cast keeps only the low 16 bits, so 40000
                // becomes -25536 and then takes the default: 256 for zoomLow, 320 for zoomHigh.
                client.zoomLow = (short) ScriptState.intStack[ScriptState.intPointer * -1782215105];

                if (client.zoomLow <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.zoomLow = 256;
                }

                client.zoomHigh = (short) ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];

                if (client.zoomHigh <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.zoomHigh = 320;
                }
                return 1;
            }
            if (script_id == 6202) {
                // Four arguments follow, read from the new pointer position upward: minimum width,
                // maximum width, minimum height and maximum height.
                ScriptState.intPointer -= -668104964;
                client.viewportMinWidth = (short) ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                // Minimums of zero or less become 1 and maximums of zero or less become 32767. A
                // maximum below its minimum is raised to it, so min 300 with max 200 leaves both
                // at 300.
                if (client.viewportMinWidth <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.viewportMinWidth = 1;
                }
                client.viewportMaxWidth = (short) ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                if (client.viewportMaxWidth <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.viewportMaxWidth = 32767;
                } else if (client.viewportMaxWidth < client.viewportMinWidth) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.viewportMaxWidth = client.viewportMinWidth;
                }
                client.viewportMinHeight = (short) ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
                if (client.viewportMinHeight <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.viewportMinHeight = 1;
                }
                client.viewportMaxHeight = (short) ScriptState.intStack[ScriptState.intPointer * -1782215105 + 3];
                if (client.viewportMaxHeight <= 0) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.viewportMaxHeight = 32767;
                } else if (client.viewportMaxHeight < client.viewportMinHeight) {
                    if (check != 19)
                        throw new IllegalStateException();

                    client.viewportMaxHeight = client.viewportMinHeight;
                }
                return 1;
            }
            if (script_id == 6203) {
                if (check != 19)
                    throw new IllegalStateException();

                // With a viewport on IntArrays.sharedTable, fitViewport runs on its size first,
                // then the resulting viewportWidth and viewportHeight are pushed. Without one, the
                // script gets -1 twice.
                if (IntArrays.sharedTable.viewport != null) {
                    if (check != 19)
                        throw new IllegalStateException();

                    EntryComparator.fitViewport(0, 0, -1781823701 * IntArrays.sharedTable.viewport.width, IntArrays.sharedTable.viewport.height * -1852180057, false, -2113860027);

                    // Each push advances intPointer and writes the slot just below its new
                    // position, so results land in push order.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.viewportWidth * -702241169;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1642472983 * client.viewportHeight;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                }

                return 1;
            }
            if (script_id == 6204) {
                if (check != 19)
                    throw new IllegalStateException();

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.zoomLow;
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.zoomHigh;
                return 1;
            }
            if (script_id == 6205) {
                // Pushes both field of view values through SizeClass.logScale rather than as
                // stored.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = SizeClass.logScale(client.fieldOfViewLow, (byte) 116);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = SizeClass.logScale(client.fieldOfViewHigh, (byte) 21);
                return 1;
            }
            if (6220 == script_id) {
                if (check != 19)
                    throw new IllegalStateException();

                // Ids 6220 and 6221 each push a single 0.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (script_id == 6221) {
                if (check != 19)
                    throw new IllegalStateException();

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (script_id == 6222) {
                if (check != 19)
                    throw new IllegalStateException();

                // Ids 6222 and 6223 push the screen width from PropertyStore and the canvas height
                // from SpriteLoader.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -2096993705 * PropertyStore.screenWidth;
                return 1;
            }
            if (script_id == 6223) {
                if (check != 19)
                    throw new IllegalStateException();

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = SpriteLoader.canvasHeight * -805261681;
                return 1;
            }
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "gy.ba(" + ')');
        }
    }
}
