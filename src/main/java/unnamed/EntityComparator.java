/*
 * Orders WorldPlayerInfo entries by their raw name keys when both entries' world ids match the
 * client's current world. When they don't, it defers to the inherited compareNodesOrZero. The
 * reversed flag picks which entry's key is the receiver of compareKeys. compare and compareObjects
 * both route through the static compareWith, which checks a fixed checksum and wraps runtime
 * errors with a location tag. Two unrelated static helpers sit alongside: one releases the
 * ResourceRegistry resources in a fixed order, the other writes a linear colour ramp into an int
 * DataArray.
 */
package unnamed;

public class EntityComparator extends ChainedComparator {

    /**
     * When true, first's key calls compareKeys with second's; when false the operands swap,
     * inverting the result. It only matters when both entries are on the current world.
     */
    final boolean reversed;

    static final int LIMIT_SMALL = 0x7F;

    public static final int LIMIT_LARGE = 0x400;

    public static final String EMPTY_TEXT = "";

    static final int QUOTE_CHAR = 0x22;

    /**
     * Same test and ordering as compareNodes; only the trailing ints handed to compareKeys and
     * compareNodesOrZero differ.
     */
    int compareNodesByX(WorldPlayerInfo first, WorldPlayerInfo second) {
        // The world test compares fixed-multiplier products of the ids, not the raw ids, and both
        // entries must pass it.
        if (client.currentWorld * 1836521719 == first.worldId * -1196880721 &&
            client.currentWorld * 1836521719 == -1196880721 * second.worldId) {
            return reversed ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), 1797339063) : second.getRawNameChecked((short) 150).compareKeys(
                first.getRawNameChecked(
                    (short) 150), 1539467427);
        } else {
            return compareNodesOrZero(first, second, 1823415489);
        }
    }

    /**
     * Identical logic to compareNodesByX, with different trailing arguments.
     */
    int compareNodesAlt(WorldPlayerInfo first, WorldPlayerInfo second) {

        if (1836521719 * client.currentWorld == first.worldId * -1196880721 &&
            client.currentWorld * 1836521719 == -1196880721 * second.worldId) {
            return reversed
                ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), 382863185)
                : second.getRawNameChecked((short) 150).compareKeys(first.getRawNameChecked((short) 150),
                670192289);
        } else {
            return compareNodesOrZero(first, second, -1831755511);
        }
    }


    @Override
    public int compare(Object obj0, Object obj1) {
        // A wrong element type fails at the casts with a ClassCastException, which is caught and
        // wrapped with the "ep.compare(" tag like any other runtime failure.
        try {
            // 914070592 is the one checksum compareWith accepts without throwing.
            return compareWith(this, (WorldPlayerInfo) obj0, (WorldPlayerInfo) obj1, 914070592);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ep.compare(" + ')');
        }
    }

    /**
     * Same as compare, but a failed cast here propagates unwrapped.
     */
    public int compareObjects(Object obj0, Object obj1) {
        return compareWith(this, (WorldPlayerInfo)obj0, (WorldPlayerInfo)obj1, 914070592);
    }

    /**
     * Same ordering rule again; the fallback result comes straight from compareNodesOrZero.
     */
    int compareNodesByY(WorldPlayerInfo first, WorldPlayerInfo second) {

        if (1836521719 * client.currentWorld == first.worldId * -1196880721 &&
            1836521719 * client.currentWorld == -1196880721 * second.worldId) {

            return reversed
                ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150),
                -101682863)
                : second.getRawNameChecked((short) 150).compareKeys(
                first.getRawNameChecked((short) 150),
                -1064480095);
        }

        return compareNodesOrZero(first, second, 2142821286);
    }

    /**
     * The checksum is only checked once first is on the current world, so a wrong value still
     * falls back quietly when first is elsewhere.
     */
    int compareNodesChecked(WorldPlayerInfo first, WorldPlayerInfo second, int checksum) {
        try {
            if (1836521719 * client.currentWorld == first.worldId * -1196880721) {
                if (checksum != 914070592) {
                    throw new IllegalStateException();
                }
                if (client.currentWorld * 1836521719 == -1196880721 * second.worldId) {
                    return reversed ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), -764528975) : second.getRawNameChecked((short) 150)
                        .compareKeys(first.getRawNameChecked(
                            (short) 150), -118954439);
                }
            }
            return compareNodesOrZero(first, second, 1720073498);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ep.an(" + ')');
        }
    }

    public EntityComparator(boolean reversed) {
        this.reversed = reversed;
    }

    int compareNodes(WorldPlayerInfo first, WorldPlayerInfo second) {
        if (client.currentWorld * 1836521719 == first.worldId * -1196880721 && client.currentWorld * 1836521719 == second.worldId *
                                                                                                         -1196880721) {
            return this.reversed ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), -458213443) : second.getRawNameChecked((short) 150).
                                                                                                      compareKeys(first.getRawNameChecked(
                                                                                                          (short) 150),
                                                                                                          606784451);
        } else {
            return this.compareNodesOrZero(first, second, 1064949640);
        }
    }

    /**
     * Releases the main resource, then each indexed resource, then aux and extra. A nonzero
     * checkSum returns on the first loop pass, after only the main resource; with a resource count
     * of zero the loop never runs and aux and extra are still released.
     */
    public static void releaseResources(byte checkSum) {
        try {
            try {
                // One try covers every release, so a failure here or later skips all the remaining
                // releases.
                ResourceRegistry.mainResource.release(1313785425);
                for (int i = 0; i < RegistrySizes.resourceCount * 1081319501; ++i) {
                    if (checkSum != 0) {
                        return;
                    }
                    ResourceRegistry.resources[i].release(974185047);
                }

                ResourceRegistry.auxResource.release(-603100804);
                ResourceRegistry.extraResource.release(469780839);
            } catch (Exception exception) {
                // failures while releasing are ignored
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ep.aj(" + ')');
        }
    }

    /**
     * Static form of compareNodesChecked that takes the comparator explicitly; its reversed flag
     * decides the order.
     */
    public static int compareWith(EntityComparator entityComparator, WorldPlayerInfo first, WorldPlayerInfo second, int checkSum) {
        // deliberately dereferences null so a missing comparator fails at once
        if (entityComparator == null) {
            entityComparator.compareNodesChecked(first, first, checkSum);
        }
        try {
            // As in compareNodesChecked, a wrong checksum throws only when first is on the current
            // world.
            if (client.currentWorld * 1836521719 == -1196880721 * first.worldId) {
                if (checkSum != 914070592) {
                    throw new IllegalStateException();
                }
                if (1836521719 * client.currentWorld == second.worldId * -1196880721) {
                    return entityComparator.reversed
                        ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), -764528975)
                        : second.getRawNameChecked(
                            (short) 150).compareKeys(first.getRawNameChecked((short) 150), -118954439);
                }
            }
            return entityComparator.compareNodesOrZero(first, second, 1720073498);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ep.an(" + ')');
        }
    }

    /**
     * Writes baseColor plus delta times the offset from startPixel; endPixel is a length, not an
     * index. Example: base 100, delta 5, start 2, length 3 gives endIndex 5, so pixels 2, 3 and 4
     * become 100, 105 and 110.
     */
    public static void fillPixels(DataArray pixels, int baseColor, int deltaColorPerPixel, int startPixel, int endPixel,
                                   byte checkSum) {
        try {
            // Confirms the array holds ints before getInts is used.
            TypeCheck.ensureKind(pixels, ArrayKind.INT, -1694350706);
            if (startPixel < 0) {
                if (checkSum != 14) {
                    throw new IllegalStateException();
                }
                // The clamp comes before endIndex is computed, so start -4 with length 10 fills
                // indices 0 through 9.
                startPixel = 0;
            }
            // a negative or overflowing length fills up to the end of the array
            int endIndex = endPixel + startPixel;
            if (endPixel >= 0) {
                if (checkSum != 14) {
                    throw new IllegalStateException();
                }
                // A sum that wrapped past the int range comes out negative and falls through to
                // the full array size.
                if (endIndex >= 0) {
                    if (checkSum != 14) {
                        throw new IllegalStateException();
                    }
                    // Caps the end at the array size so the loop stays in bounds.
                    if (endIndex > DataArray.sizeOf(pixels, -202502760)) {
                        if (checkSum != 14) {
                            throw new IllegalStateException();
                        }
                        endIndex = DataArray.sizeOf(pixels, -202502760);
                    }
                } else {
                    endIndex = DataArray.sizeOf(pixels, -202502760);
                }
            } else {
                endIndex = DataArray.sizeOf(pixels, -202502760);
            }

            int[] pixelsArr = pixels.getInts(517073703);

            // If startPixel is not below endIndex, nothing is written, but the array is still
            // marked modified.
            for (int i = startPixel; i < endIndex; ++i) {
                if (checkSum != 14) {
                    return;
                }
                pixelsArr[i] = baseColor;
                // The colour accumulates in an int, so a long ramp wraps silently on overflow.
                baseColor += deltaColorPerPixel;
            }

            // Marked only after a full pass; the early return for a wrong checkSum leaves the flag
            // untouched.
            pixels.modified = true;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrapError(exception, "ep.al(" + ')');
        }
    }
}
