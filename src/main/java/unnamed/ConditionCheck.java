/*
 * Holds a comparison type and an index, and evaluates them against a FlagTester by picking one of
 * its match methods by type. The constructor stores both fields multiplied by constants, and every
 * evaluator multiplies them again before use. evaluateCondition and evaluateChecked first copy the
 * instance's inverted flag into the static lastResult and then, on most paths, clear it.
 * testCondition and checkValue leave lastResult alone. resolveSlot loads a model from an archive
 * pair once loadResource reports success.
 */
package unnamed;

public class ConditionCheck {

    /**
     * Type constant for integer comparison.
     */
    static final int TYPE_INT = 1;
    /**
     * Type constant for character comparison.
     */
    static final int TYPE_CHAR = 3;
    /**
     * Type constant for boolean comparison.
     */
    static final int TYPE_BOOLEAN = 4;
    /**
     * saveResult copies this into the shared lastResult.
     */
    public boolean inverted;
    /**
     * There is one lastResult for all instances, so whichever call writes last decides its value.
     */
    public static boolean lastResult;
    static Archive varpSource;
    /**
     * The type of comparison to perform.
     */
    int type;
    /**
     * The value passed to the tester.
     */
    int index;
    /**
     * Default inversion state.
     */
    public static boolean defaultInverted;

    /**
     * Static method - evaluate condition and return result.
     */
    public static boolean evaluateCondition(ConditionCheck check, FlagTester tester, int unused) {
        if (check == null) {
            check.evaluateChecked(tester, unused);
        }

        // lastResult takes this check's inverted value before the tester runs.
        check.saveResult(tester);

        try {
            // Null tester
            if (tester == null) {
                // With a null tester, an unused value above the threshold clears lastResult and
                // returns false. Otherwise the method throws, and the catch wraps the exception.
                if (unused > -398358776) {
                    check.clearResult(tester);
                    return false;
                }
                throw new IllegalStateException();
            }

            // Values 1 to 4 each reach one tester method. Any other value clears lastResult and
            // returns false.
            switch (check.type * 2065216545) {
                case TYPE_INT:
                    boolean intResult = tester.matchIntByte(1551040601 * check.index, (byte) 73);
                    check.clearResult(tester);
                    return intResult;
                case 2:
                    boolean shortResult = tester.matchIntShortPair(1551040601 * check.index, (short) 214);
                    check.clearResult(tester);
                    return shortResult;
                case TYPE_CHAR:
                    boolean charResult = tester.matchCharCode((char) (1551040601 * check.index), (byte) -74);
                    check.clearResult(tester);
                    return charResult;
                case TYPE_BOOLEAN:
                    // Only a scaled index equal to exactly 1 counts as true.
                    boolean booleanValue = 1 == 1551040601 * check.index;
                    // A true value together with an unused value at or below the threshold throws
                    // instead of testing.
                    if (booleanValue && unused <= -398358776) {
                        throw new IllegalStateException();
                    }
                    boolean boolResult = tester.matchFlagWithCode(booleanValue, (byte) 63);
                    check.clearResult(tester);
                    return boolResult;
                default:
                    check.clearResult(tester);
                    return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("th.an(").append(')').toString());
        }
    }

    public static Model resolveSlot(Archive archive1, Archive archive2, int category, int slot, int unused) {
        try {
            // Returns null when loadResource fails. Only on success is the file at the same
            // category and slot read from archive2 and converted.
            if (!ParallelSorts.loadResource(archive1, category, slot, -2120447005)) {
                return null;
            }
            return BufferChecks.toModel(archive2.getFile(category, slot, (byte) 78), (byte) 111);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("th.aj(").append(')').toString());
        }
    }

    /**
     * Does the same dispatch as evaluateCondition but needs no guard argument. A null tester
     * simply gives false, and lastResult is not touched for a non-null check.
     */
    public static boolean testCondition(ConditionCheck check, FlagTester tester) {
        if (check == null) {
            check.saveResult(tester);
        }

        if (tester == null) {
            return false;
        }

        switch (check.type * 2065216545) {
            case TYPE_INT:
                return tester.matchIntByte(1551040601 * check.index, (byte) 105);
            case 2:
                // This case and the boolean case use the same multiplier on index as the other
                // cases.
                return tester.matchIntShortPair(1551040601 * check.index, (short) 214);
            case TYPE_CHAR:
                return tester.matchCharCode((char) (1551040601 * check.index), (byte) -83);
            case TYPE_BOOLEAN:
                return tester.matchFlagWithCode(1 == 1551040601 * check.index, (byte) 63);
            default:
                return false;
        }
    }

    /**
     * Clear last result.
     */
    public void clearResult(FlagTester tester) {
        // Ignores the tester and resets the static flag for every instance.
        lastResult = false;
    }

    /**
     * Check the condition value.
     */
    boolean checkValue(FlagTester tester) {
        // Does the same dispatch as testCondition, using this instance's own fields.
        if (tester == null) {
            return false;
        }

        // Uses the same multiplier on type as the static evaluators.
        switch (type * 2065216545) {
            case TYPE_INT:
                return tester.matchIntByte(1551040601 * index, (byte) 72);
            case 2:
                return tester.matchIntShortPair(1551040601 * index, (short) 214);
            case TYPE_CHAR:
                return tester.matchCharCode((char) (1551040601 * index), (byte) -24);
            case TYPE_BOOLEAN:
                return tester.matchFlagWithCode(1 == 1551040601 * index, (byte) 63);
            default:
                return false;
        }
    }

    /**
     * Save result.
     */
    public void saveResult(FlagTester tester) {
        lastResult = inverted;
    }

    ConditionCheck(int type, int index) {
        // Reads defaultInverted at construction time, so a later change to it does not affect
        // instances that already exist.
        this.inverted = defaultInverted;
        this.type = type * -1857826847;
        this.index = index * -1063499799;
    }

    /**
     * Get slot ID.
     * Returns current cycle counter.
     */
    public static int getSlotId(CacheStatBuffer buffer) {
        // Multiplies the buffer's stored cycle value before returning it.
        return buffer.cycle * 1916685103;
    }

    /**
     * Evaluate checked condition.
     */
    boolean evaluateChecked(FlagTester tester, int unused) {
        // Sets lastResult to inverted first. Cases 2 and 3 save it again afterwards and so leave
        // it equal to inverted, while the other paths clear it.
        saveResult(tester);

        try {
            // Null tester
            if (tester == null) {
                if (unused > -398358776) {
                    clearResult(tester);
                    return false;
                }
                throw new IllegalStateException();
            }

            // This switch selects on type and passes index to the tester, like the static
            // evaluators.
            switch (type * 2065216545) {
                case TYPE_INT:
                    boolean intAlign = tester.matchIntByte(1551040601 * index, (byte) 73);
                    clearResult(tester);
                    return intAlign;
                case 2:
                    boolean shortAlign = tester.matchIntShortPair(1551040601 * index, (short) 214);
                    saveResult(tester);
                    return shortAlign;
                case TYPE_CHAR:
                    boolean charAlign = tester.matchCharCode((char) (1551040601 * index), (byte) -74);
                    saveResult(tester);
                    return charAlign;
                case TYPE_BOOLEAN:
                    boolean booleanValue = 1 == 1551040601 * index;
                    if (booleanValue && unused <= -398358776) {
                        throw new IllegalStateException();
                    }
                    boolean align = tester.matchFlagWithCode(booleanValue, (byte) 63);
                    clearResult(tester);
                    return align;
                default:
                    clearResult(tester);
                    return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("th.an(").append(')').toString());
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static Model loadModel(Archive varpSource, Archive formatArchive, int modelAltId, int variant, int guard) {
        // Ignores every argument and returns null.
        return null;
    }
}
