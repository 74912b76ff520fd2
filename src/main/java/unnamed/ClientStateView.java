/*
 * Answers StateView queries by reading shared static client state: boolean flags on client and
 * ActionHandler, the minimap state on SceneDrawer, Panel.count, the container size, the options
 * mode and the counter, with many int results returned as a stored field multiplied by a fixed
 * constant. Three methods, getTileC, getTileF and getTileG, run the same small integer-script
 * interpreter over loader.scripts, pulling values from skill levels, experience, item containers,
 * packed bit words and the player's position and folding them into one result. Static helpers move
 * a value between the script int stack and client.scriptValue, and register two handlers on a
 * loader's table. Where a check parameter is read, it only decides whether an
 * IllegalStateException is thrown.
 */
package unnamed;

public class ClientStateView implements StateView
{
    ClientStateView() {
    }
    
    static int lastValue;
    static final int PRIMARY_LIMIT = 2;
    static final int SECONDARY_LIMIT = 512;
    static final int OFFSET_MARKER = -117;
    
    /**
     * Overwrites buffer.flushCycle with buffer.cycle times a fixed constant; no other field of the
     * buffer is touched, and int overflow wraps silently.
     */
    public static void copyCycleToFlush(final CycleBuffer buffer) {
        buffer.flushCycle = buffer.cycle * 319113417;
    }
    
    @Override
    public boolean isLowSceneMode() {
        // True when the minimap state times its multiplier is below 3; isFlagA, isFlagI and
        // isFlagS share one multiplier for the same test, while this method and
        // isSceneModeBelowLimit each use their own.
        return 913367632 * SceneDrawer.minimapState < 3;
    }
    
    @Override
    public boolean isFlagJ(final byte check) {
        try {
            // Returns client.primaryFlag unchanged; isFlagH, isFlagE, isFlagD, isFlagG and isFlagC
            // return the same field.
            return client.primaryFlag;
        }
        catch (RuntimeException ex) {
            // Any RuntimeException raised in the body is rethrown as whatever
            // ExceptionWrapper.wrapError returns for it and a short tag string; every try-wrapped
            // method in this class follows this pattern with its own tag.
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.an(").append(')')));
        }
    }
    
    @Override
    public int getTileA(final int check) {
        try {
            // Reads the container through getContainer and multiplies its size by a constant;
            // getOffsetY computes the identical product, while getHeight and getCountG apply other
            // multipliers to the same size.
            return getContainer(2101656259).size * 1149110111;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.az(").append(')')));
        }
    }
    
    @Override
    public int getCountD() {
        // Panel.count times a constant; getTileB, getCountB, getCountC and getOffsetX return the
        // identical product.
        return -1250797819 * Panel.count;
    }
    
    @Override
    public boolean isFlagB(final int check) {
        try {
            // Returns client.secondaryFlag; isFlagN, isFlagL, isFlagF and isFlagO read the same
            // field.
            return client.secondaryFlag;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.aj(").append(')')));
        }
    }
    
    @Override
    public int getHeight() {
        return getContainer(2145671506).size * -1402491858;
    }
    
    @Override
    public int getTileB(final int check) {
        try {
            return -1250797819 * Panel.count;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.ac(").append(')')));
        }
    }
    
    @Override
    public boolean isFlagQ(final int check) {
        try {
            // Returns client.tertiaryFlag, the same field isFlagR reads.
            return client.tertiaryFlag;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.am(").append(')')));
        }
    }
    
    @Override
    public int getTileD(final int check) {
        try {
            // The options mode times a constant; getCountA and getCountE return the same product.
            return client.options.mode * 102606775;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.al(").append(')')));
        }
    }
    
    // Runs the script at the given index: each opcode yields a value, opcodes 15-17 pick the operator
    // applied to the next value, and 0 ends the script with the accumulated result.
    @Override
    public int getTileC(final CacheLoader loader, final int index, final byte check) {
        try {
            // With check below 1, a null script table or an index at or past its length skips the
            // interpreter and returns -2 at the end; a negative index passes this test and fails
            // inside the inner try instead, giving -1.
            if (loader.scripts != null) {
                if (index < loader.scripts.length) {
                    try {
                        final int[] array = loader.scripts[index];
                        // result accumulates across values, pos is the read cursor that advances
                        // past each opcode and its operands, and operator holds the pending
                        // combine mode for the next value: 0 add, 1 subtract, 2 divide, 3
                        // multiply.
                        int result = 0;
                        int pos = 0;
                        int operator = 0;
                        while (true) {
                            // Operands follow their opcode in the same flat array, so [2, 5, 0]
                            // means opcode 2 with operand 5, then 0 ends the run. An opcode this
                            // loop does not recognise consumes no operands and yields value 0, and
                            // a script that never reaches opcode 0 runs past its end and throws,
                            // which the inner catch turns into -1.
                            final int opcode = array[pos++];
                            int value = 0;
                            int nextOperator = 0;
                            if (0 == opcode) {
                                // This guard and the many like it below throw inside the inner
                                // try, so the inner catch handles them like any other failure.
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                return result;
                            }
                            if (opcode == 1) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 1, 2 and 3 each take one operand, an index into
                                // client.currentLevels, client.levels or client.experience
                                // respectively; an index outside the array throws and ends the
                                // script with -1.
                                value = client.currentLevels[array[pos++]];
                            }
                            if (opcode == 2) {
                                value = client.levels[array[pos++]];
                            }
                            if (3 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = client.experience[array[pos++]];
                            }
                            skipItemSum: {
                                if (4 == opcode) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // The two operands form one key with the first in the high 16
                                    // bits: operands 3 and 7 give 3 * 65536 + 7 = 196615. Java
                                    // evaluates the two pos++ reads left to right, so their order
                                    // in the script matters. If loadEntry returns null, the slot
                                    // loop below throws and the script yields -1.
                                    final CacheLoader target = IntArrays.sharedTable.loadEntry((array[pos++] << 16) + array[pos++], 369492146);
                                    final int itemId = array[pos++];
                                    // The item operand is consumed whether or not it is -1,
                                    // keeping the cursor aligned; -1 skips the lookup and leaves
                                    // value at 0.
                                    if (-1 != itemId) {
                                        if (check >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        // For an item whose definition is flagged restricted, the
                                        // labelled break leaves value at 0 unless
                                        // client.unrestricted is set.
                                        if (ObjectDefLoader.loadDefinition(itemId, (short)28103).restricted) {
                                            if (check >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.unrestricted) {
                                                break skipItemSum;
                                            }
                                            if (check >= 1) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        for (int slot = 0; slot < target.slotIds.length; ++slot) {
                                            // Slot ids are compared with itemId + 1, so item 0
                                            // matches slot entries of 1; counts of every matching
                                            // slot are summed, so matches in two slots with counts
                                            // 10 and 3 yield 13.
                                            if (target.slotIds[slot] == itemId + 1) {
                                                if (check >= 1) {
                                                    throw new IllegalStateException();
                                                }
                                                value += target.slotCounts[slot];
                                            }
                                        }
                                    }
                                }
                            }
                            if (opcode == 5) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 5 yields a whole packed word; opcode 13 below tests a
                                // single bit of one.
                                value = BitFieldAccess.packedWords[array[pos++]];
                            }
                            if (6 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Indexes the experience table at the skill's level minus one, so
                                // level 1 reads entry 0; a level of 0 indexes -1 and throws,
                                // ending the script with -1.
                                value = ExperienceTable.xpTable[client.levels[array[pos++]] - 1];
                            }
                            if (7 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Integer arithmetic: a word of 93750 gives 9375000 / 46875 = 200
                                // with any fraction dropped; words above roughly 21.4 million
                                // overflow the multiplication by 100 before the division.
                                value = BitFieldAccess.packedWords[array[pos++]] * 100 / 46875;
                            }
                            if (8 == opcode) {
                                final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                                int level;
                                // Without an active player opcode 8 yields 0 instead of failing;
                                // opcodes 18 and 19 make no such test.
                                if (activeCache == null) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    level = 0;
                                }
                                else {
                                    level = activeCache.combatLevel * -1259723433;
                                }
                                value = level;
                            }
                            if (opcode == 9) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Sums client.levels over skills 0 to 24 whose ENABLED flag is
                                // set; both arrays need at least 25 entries or the script ends
                                // with -1.
                                for (int skill = 0; skill < 25; ++skill) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (ExperienceTable.ENABLED[skill]) {
                                        if (check >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        value += client.levels[skill];
                                    }
                                }
                            }
                            skipItemCheck: {
                                // Opcode 10 is a presence test rather than a count: any matching
                                // slot sets value to 999999999 and stops the scan, otherwise value
                                // stays 0; the restriction rule matches opcode 4.
                                if (opcode == 10) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    final CacheLoader target = IntArrays.sharedTable.loadEntry((array[pos++] << 16) + array[pos++], 369492146);
                                    final int itemId = array[pos++];
                                    if (itemId != -1) {
                                        if (check >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (ObjectDefLoader.loadDefinition(itemId, (short)26247).restricted) {
                                            if (check >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.unrestricted) {
                                                break skipItemCheck;
                                            }
                                        }
                                        for (int slot = 0; slot < target.slotIds.length; ++slot) {
                                            if (check >= 1) {
                                                throw new IllegalStateException();
                                            }
                                            if (target.slotIds[slot] == 1 + itemId) {
                                                if (check >= 1) {
                                                    throw new IllegalStateException();
                                                }
                                                value = 999999999;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (opcode == 11) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = -47243753 * client.meterValue;
                            }
                            if (12 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = 1244194255 * client.loadValue;
                            }
                            if (opcode == 13) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // The first operand picks the word and the second the bit: if the
                                // word holds 10 (binary 1010), bit 1 gives 1 and bit 0 gives 0.
                                // Java masks an int shift distance to five bits, so bit 33 tests
                                // bit 1.
                                value = (((BitFieldAccess.packedWords[array[pos++]] & 1 << array[pos++]) != 0x0) ? 1 : 0);
                            }
                            if (opcode == 14) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 14 delegates to IntPairSorter.lookupBitValue with its
                                // single operand.
                                value = IntPairSorter.lookupBitValue(array[pos++], 81836215);
                            }
                            if (opcode == 15) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 15, 16 and 17 select subtract, divide and multiply for
                                // the next value; they leave value at 0 and skip the combine step,
                                // so a second operator opcode in a row simply replaces the first.
                                nextOperator = 1;
                            }
                            if (16 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                nextOperator = 2;
                            }
                            if (17 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                nextOperator = 3;
                            }
                            if (18 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                                // The base X plus the actor's x product shifted right by 7, a
                                // floor division by 128: a product of 640 adds 5. There is no null
                                // test here, so with no active player the field access throws and
                                // the script yields -1.
                                value = ClientGlobals.cacheIndex.baseX * 748903735 + (1684376003 * activeCache.x >> 7);
                            }
                            if (opcode == 19) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                                // Opcode 19 builds the Y coordinate the same way from baseY and
                                // localY.
                                value = -1676715955 * ClientGlobals.cacheIndex.baseY + (activeCache.localY * 637766831 >> 7);
                            }
                            if (20 == opcode) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 20 takes its operand as a literal value.
                                value = array[pos++];
                            }
                            // Values combine strictly left to right with no precedence: [20, 2,
                            // 15, 20, 3, 17, 20, 4, 0] computes (2 - 3) * 4 = -4.
                            if (nextOperator == 0) {
                                if (check >= 1) {
                                    throw new IllegalStateException();
                                }
                                if (0 == operator) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    result += value;
                                }
                                if (1 == operator) {
                                    result -= value;
                                }
                                if (2 == operator) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // A zero divisor is skipped, leaving result unchanged, and int
                                    // division truncates toward zero: 7 / 2 gives 3 and -7 / 2
                                    // gives -3.
                                    if (0 != value) {
                                        if (check >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        result /= value;
                                    }
                                }
                                if (3 == operator) {
                                    if (check >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    result *= value;
                                }
                                // Resetting to add means an operator applies to exactly one
                                // following value; an unrecognised opcode then adds 0, but right
                                // after a multiply operator it zeroes the result.
                                operator = 0;
                                continue;
                            }
                            operator = nextOperator;
                        }
                    }
                    catch (Exception ex) {
                        // Failures inside the interpreter, such as reading past the script's end,
                        // a negative index, a bad operand index or a null lookup, return -1. The
                        // check guards above throw inside this same try, so with check at 1 or
                        // more every index below the table length ends here with -1 instead of
                        // propagating.
                        return -1;
                    }
                }
                // Reached only when the table exists and the index is at or past its length; this
                // throw lies outside the inner try, so the outer catch wraps it.
                if (check >= 1) {
                    throw new IllegalStateException();
                }
            }
            // -2 marks a missing script table or an index past its end, distinct from the -1 of a
            // failing script.
            return -2;
        }
        catch (RuntimeException ex2) {
            throw ExceptionWrapper.wrapError(ex2, String.valueOf(new StringBuilder().append("br.ak(").append(')')));
        }
    }
    
    @Override
    public int getTileE(final int check) {
        try {
            // Delegates to client.counter.value; getCountF and getWidth call the same method with
            // other arguments.
            return client.counter.value(1322068916);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.ag(").append(')')));
        }
    }
    
    static void attachHandlers(final CacheLoader cacheLoader, final byte check) {
        try {
            // The table is fetched only after CacheLoader.prepare has run, so both registrations
            // below go to the table as it stands once preparation is done.
            CacheLoader.prepare(cacheLoader, -320434201);
            // Both handlers wrap the same cacheLoader they are registered on, and getTable is called
            // again for each one.
            cacheLoader.getTable(1518677563).setCallback(new ItemActions(cacheLoader), -1980422545);
            cacheLoader.getTable(1518677563).setChangeListener(new ActionHandler(cacheLoader), (byte)9);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.cu(").append(')')));
        }
    }
    
    /**
     * Runs the same interpreter as getTileC without any check guards; its results differ where
     * opcode 7 divides by other constants, opcodes 8 and 18 use other multipliers, opcode 10
     * reports presence as 375609385, and a missing table or out-of-range index yields -1068475115
     * instead of -2.
     */
    @Override
    public int getTileG(final CacheLoader loader, final int index) {
        int outcome;
        if (loader.scripts != null && index < loader.scripts.length) {
            try {
                final int[] array = loader.scripts[index];
                int result = 0;
                int pos = 0;
                int operator = 0;
                while (true) {
                    final int opcode = array[pos++];
                    int value = 0;
                    int nextOperator = 0;
                    if (0 == opcode) {
                        return result;
                    }
                    if (opcode == 1) {
                        value = client.currentLevels[array[pos++]];
                    }
                    if (opcode == 2) {
                        value = client.levels[array[pos++]];
                    }
                    if (3 == opcode) {
                        value = client.experience[array[pos++]];
                    }
                    if (4 == opcode) {
                        final CacheLoader target = IntArrays.sharedTable.loadEntry((array[pos++] << 16) + array[pos++], 369492146);
                        final int itemId = array[pos++];
                        if (-1 != itemId) {
                            if (!ObjectDefLoader.loadDefinition(itemId, (short)8389).restricted || client.unrestricted) {
                                for (int slot = 0; slot < target.slotIds.length; ++slot) {
                                    if (target.slotIds[slot] == itemId + 1) {
                                        value += target.slotCounts[slot];
                                    }
                                }
                            }
                        }
                    }
                    if (opcode == 5) {
                        value = BitFieldAccess.packedWords[array[pos++]];
                    }
                    if (6 == opcode) {
                        value = ExperienceTable.xpTable[client.levels[array[pos++]] - 1];
                    }
                    if (7 == opcode) {
                        value = BitFieldAccess.packedWords[array[pos++]] * 1662492855 / 24630022;
                    }
                    if (8 == opcode) {
                        final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                        value = activeCache == null ? 0 : activeCache.combatLevel * 1672207650;
                    }
                    if (opcode == 9) {
                        for (int skill = 0; skill < 25; ++skill) {
                            if (ExperienceTable.ENABLED[skill]) {
                                value += client.levels[skill];
                            }
                        }
                    }
                    if (opcode == 10) {
                        final CacheLoader target = IntArrays.sharedTable.loadEntry((array[pos++] << 16) + array[pos++], 369492146);
                        final int itemId = array[pos++];
                        if (itemId != -1) {
                            if (!ObjectDefLoader.loadDefinition(itemId, (short)15196).restricted || client.unrestricted) {
                                for (int slot = 0; slot < target.slotIds.length; ++slot) {
                                    if (target.slotIds[slot] == 1 + itemId) {
                                        value = 375609385;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (opcode == 11) {
                        value = -47243753 * client.meterValue;
                    }
                    if (12 == opcode) {
                        value = 1244194255 * client.loadValue;
                    }
                    if (opcode == 13) {
                        value = (((BitFieldAccess.packedWords[array[pos++]] & 1 << array[pos++]) != 0x0) ? 1 : 0);
                    }
                    if (opcode == 14) {
                        value = IntPairSorter.lookupBitValue(array[pos++], 677536592);
                    }
                    if (opcode == 15) {
                        nextOperator = 1;
                    }
                    if (16 == opcode) {
                        nextOperator = 2;
                    }
                    if (17 == opcode) {
                        nextOperator = 3;
                    }
                    if (18 == opcode) {
                        final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                        value = ClientGlobals.cacheIndex.baseX * 1517151936 + (-1502922117 * activeCache.x >> 7);
                    }
                    if (opcode == 19) {
                        final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                        value = -1676715955 * ClientGlobals.cacheIndex.baseY + (activeCache.localY * 637766831 >> 7);
                    }
                    if (20 == opcode) {
                        value = array[pos++];
                    }
                    if (nextOperator == 0) {
                        if (0 == operator) {
                            result += value;
                        }
                        if (1 == operator) {
                            result -= value;
                        }
                        if (2 == operator && 0 != value) {
                            result /= value;
                        }
                        if (3 == operator) {
                            result *= value;
                        }
                        operator = 0;
                        continue;
                    }
                    operator = nextOperator;
                }
            }
            catch (Exception ex) {
                // A failing script, including a negative index or one that runs past its end,
                // returns -1.
                outcome = -1;
            }
        }
        else {
            outcome = -1068475115;
        }
        return outcome;
    }
    
    @Override
    public boolean isFlagH() {
        return client.primaryFlag;
    }
    
    @Override
    public boolean isFlagE() {
        return client.primaryFlag;
    }
    
    @Override
    public int getCountG() {
        return getContainer(2112661862).size * 21262038;
    }
    
    @Override
    public boolean isFlagD() {
        return client.primaryFlag;
    }
    
    @Override
    public boolean isFlagA(final int check) {
        try {
            boolean result;
            // The true case throws instead when check is -264504241 or less, and the catch wraps
            // it; the false case returns normally whatever check is.
            if (-1153681845 * SceneDrawer.minimapState < 3) {
                if (check <= -264504241) {
                    throw new IllegalStateException();
                }
                result = true;
            }
            else {
                result = false;
            }
            return result;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.aq(").append(')')));
        }
    }
    
    @Override
    public boolean isSceneModeBelowLimit() {
        return 1579631113 * SceneDrawer.minimapState < 3;
    }
    
    @Override
    public boolean isFlagN() {
        return client.secondaryFlag;
    }
    
    @Override
    public boolean isFlagI() {
        return -1153681845 * SceneDrawer.minimapState < 3;
    }
    
    @Override
    public boolean isFlagS() {
        return -1153681845 * SceneDrawer.minimapState < 3;
    }
    
    @Override
    public boolean isFlagL() {
        return client.secondaryFlag;
    }
    
    @Override
    public boolean isFlagF() {
        return client.secondaryFlag;
    }
    
    @Override
    public boolean isFlagG() {
        return client.primaryFlag;
    }
    
    @Override
    public boolean isFlagO() {
        return client.secondaryFlag;
    }
    
    @Override
    public boolean isFlagT() {
        // isFlagT, isFlagP and isFlagM all return ActionHandler.enabled.
        return ActionHandler.enabled;
    }
    
    @Override
    public boolean isFlagP() {
        return ActionHandler.enabled;
    }
    
    @Override
    public int getCountB() {
        return -1250797819 * Panel.count;
    }
    
    @Override
    public int getCountC() {
        return -1250797819 * Panel.count;
    }
    
    @Override
    public int getOffsetX() {
        return -1250797819 * Panel.count;
    }
    
    @Override
    public boolean isFlagM(final int check) {
        try {
            return ActionHandler.enabled;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.af(").append(')')));
        }
    }
    
    @Override
    public boolean isFlagR() {
        return client.tertiaryFlag;
    }
    
    @Override
    public int getCountA() {
        return client.options.mode * 102606775;
    }
    
    @Override
    public int getCountE() {
        return client.options.mode * 102606775;
    }
    
    // Opcode 7900 pops a value from the int stack into the client, 7901 pushes it back.
    static int handleStackOp(final int opcode, final ClientFlags flags, final boolean active, final int check) {
        try {
            // Returns 1 when the opcode was handled and 2 for any other opcode, which touches
            // neither the stack nor the client; with check at -1498229479 or above, a handled
            // opcode throws and the catch wraps it.
            if (opcode == 7900) {
                if (check >= -1498229479) {
                    throw new IllegalStateException();
                }
                // The pointer field is stepped down by one constant and turned into an index by
                // multiplying with another in the same expression, before the entry is read;
                // Math.max stores negative values as 0, so a popped -5 leaves scriptValue at 0.
                client.scriptValue = Math.max(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 0) * 2119142217;
                return 1;
            }
            else {
                if (7901 == opcode) {
                    if (check >= -1498229479) {
                        throw new IllegalStateException();
                    }
                    // The pointer is advanced first, and the slot one below the index computed
                    // from it receives client.scriptValue times a constant.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.scriptValue * 505370361;
                    return 1;
                }
                return 2;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.ck(").append(')')));
        }
    }
    
    /**
     * Same interpreter as getTileC with the check guards removed, returning -2 for a null table or
     * an out-of-range index and -1 for a failing script.
     */
    @Override
    public int getTileF(final CacheLoader loader, final int index) {
        int outcome;
        if (loader.scripts != null && index < loader.scripts.length) {
            try {
                final int[] array = loader.scripts[index];
                int result = 0;
                int pos = 0;
                int operator = 0;
                while (true) {
                    final int opcode = array[pos++];
                    int value = 0;
                    int nextOperator = 0;
                    if (0 == opcode) {
                        return result;
                    }
                    if (opcode == 1) {
                        value = client.currentLevels[array[pos++]];
                    }
                    if (opcode == 2) {
                        value = client.levels[array[pos++]];
                    }
                    if (3 == opcode) {
                        value = client.experience[array[pos++]];
                    }
                    if (4 == opcode) {
                        final CacheLoader target = IntArrays.sharedTable.loadEntry((array[pos++] << 16) + array[pos++], 369492146);
                        final int itemId = array[pos++];
                        if (-1 != itemId) {
                            if (!ObjectDefLoader.loadDefinition(itemId, (short)18787).restricted || client.unrestricted) {
                                for (int slot = 0; slot < target.slotIds.length; ++slot) {
                                    if (target.slotIds[slot] == itemId + 1) {
                                        value += target.slotCounts[slot];
                                    }
                                }
                            }
                        }
                    }
                    if (opcode == 5) {
                        value = BitFieldAccess.packedWords[array[pos++]];
                    }
                    if (6 == opcode) {
                        value = ExperienceTable.xpTable[client.levels[array[pos++]] - 1];
                    }
                    if (7 == opcode) {
                        value = BitFieldAccess.packedWords[array[pos++]] * 100 / 46875;
                    }
                    if (8 == opcode) {
                        final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                        value = activeCache == null ? 0 : activeCache.combatLevel * -1259723433;
                    }
                    if (opcode == 9) {
                        for (int skill = 0; skill < 25; ++skill) {
                            if (ExperienceTable.ENABLED[skill]) {
                                value += client.levels[skill];
                            }
                        }
                    }
                    if (opcode == 10) {
                        final CacheLoader target = IntArrays.sharedTable.loadEntry((array[pos++] << 16) + array[pos++], 369492146);
                        final int itemId = array[pos++];
                        if (itemId != -1) {
                            if (!ObjectDefLoader.loadDefinition(itemId, (short)13561).restricted || client.unrestricted) {
                                for (int slot = 0; slot < target.slotIds.length; ++slot) {
                                    if (target.slotIds[slot] == 1 + itemId) {
                                        value = 999999999;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (opcode == 11) {
                        value = -47243753 * client.meterValue;
                    }
                    if (12 == opcode) {
                        value = 1244194255 * client.loadValue;
                    }
                    if (opcode == 13) {
                        value = (((BitFieldAccess.packedWords[array[pos++]] & 1 << array[pos++]) != 0x0) ? 1 : 0);
                    }
                    if (opcode == 14) {
                        value = IntPairSorter.lookupBitValue(array[pos++], 169331190);
                    }
                    if (opcode == 15) {
                        nextOperator = 1;
                    }
                    if (16 == opcode) {
                        nextOperator = 2;
                    }
                    if (17 == opcode) {
                        nextOperator = 3;
                    }
                    if (18 == opcode) {
                        final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                        value = ClientGlobals.cacheIndex.baseX * 748903735 + (1684376003 * activeCache.x >> 7);
                    }
                    if (opcode == 19) {
                        final PlayerActor activeCache = ClipExtentZ.getActiveCache(-1229985079);
                        value = -1676715955 * ClientGlobals.cacheIndex.baseY + (activeCache.localY * 637766831 >> 7);
                    }
                    if (20 == opcode) {
                        value = array[pos++];
                    }
                    if (nextOperator == 0) {
                        if (0 == operator) {
                            result += value;
                        }
                        if (1 == operator) {
                            result -= value;
                        }
                        if (2 == operator && 0 != value) {
                            result /= value;
                        }
                        if (3 == operator) {
                            result *= value;
                        }
                        operator = 0;
                        continue;
                    }
                    operator = nextOperator;
                }
            }
            catch (Exception ex) {
                outcome = -1;
            }
        }
        else {
            outcome = -2;
        }
        return outcome;
    }
    
    @Override
    public int getCountF() {
        return client.counter.value(492123114);
    }
    
    @Override
    public int getWidth() {
        return client.counter.value(-592018178);
    }
    
    static Container getContainer(final int check) {
        try {
            // Every caller in this class reads size from the returned container and applies its
            // own multiplier.
            return client.container;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("br.es(").append(')')));
        }
    }
    
    @Override
    public int getOffsetY() {
        return getContainer(1978231930).size * 1149110111;
    }
    
    @Override
    public boolean isFlagC() {
        return client.primaryFlag;
    }
}
