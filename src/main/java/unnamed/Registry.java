/*
 * Runs script instructions numbered 6600 to 6640 and 6693 to 6699, plus a few text and byte-buffer
 * helpers. executeOpcode fetches one BufferHolder from ClientState, picks a branch by opcode, and
 * takes its operands off the shared ScriptState int stack. It then calls the holder, a record the
 * holder looks up, a cached MapElementDefinition or the GridMath shared cache, and pushes the
 * results back onto the int or string stack. It returns 1 when a branch handled the opcode and 2
 * otherwise. findCondEnd scans marked-up text for the end of a possibly nested tag, and
 * parseBuffer turns raw bytes into a GameMap, falling back to an empty map when there is nothing
 * to decode. Most methods here wrap any RuntimeException through ExceptionWrapper with a short tag
 * before rethrowing.
 */
package unnamed;

public class Registry {

    static int operandCount;
    final static int MAX_STACK_SIZE = 2;
    public static final int FLAG_MASK = 128;
    static final int OPCODE_LIMIT = 39;

    static SessionInfo2 globalState;

    static BuildStage defaultMode;

    /**
     * Dispatches through a single if-else chain on the opcode. The stack effects differ per
     * branch, so the script calling an opcode must have pushed exactly the operands that branch
     * takes. A guard value of -1574820547 or above makes most branches throw
     * IllegalStateException; the catch below wraps that like any other RuntimeException.
     */
    static int executeOpcode(int opcode, ClientFlags clientFlags, boolean isFreeToPlay, int guard) {
        BufferHolder opcodeDispatch;
        try
        {
            // The holder is fetched before the opcode is examined, so even an opcode that matches
            // no branch still performs this lookup.
            opcodeDispatch = ClientState.getPd((short)-4504);
            Tile2 tile;
            RecordHolder recordSet;
            String effigyName;

            if (opcode == 6600)
            {
                // Nearly every branch repeats this guard test at entry, and some repeat it again
                // inside nested steps. It fails before any stack pointer is touched, so a rejected
                // call leaves the stacks as they were.
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes no operands and pushes nothing: the holder only marks the local player's
                // tile, and only when Tile2.isValidStatic accepts it.
                tile = TextDecoder.getLocalPlayerTile((byte)-39);
                if (Tile2.isValidStatic(tile, 2029166261)) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    // Tile2 fields are stored scaled, so plane, x and y are each multiplied by
                    // their own fixed constant before use, and that constant is the same in every
                    // branch of this method.
                    opcodeDispatch.setTileFlag(-1865135047 * tile.plane, tile.x * 677168271, -261944913 * tile.y, true, (byte)-30);
                }

                return 1;
            }
            else if (6601 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // The int pointer is kept in scaled form: each take subtracts 906715583 and each
                // push adds it, and the slot index is the pointer times -1782215105. A take reads
                // the slot at the new index, while a push writes the slot one below it.
                int idx = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Defaults to an empty string so the string stack always receives a value, even
                // when the index matches no record.
                effigyName = "";
                recordSet = opcodeDispatch.findRecord(idx, (byte)-93);
                if (recordSet != null) {
                    effigyName = recordSet.getDescription(-86731948);
                }
                // Adjusts Record.stackPointer and writes the name into the slot one below the
                // decoded pointer; 6693 uses the same form for its string result.
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = effigyName;
                return 1;
            }
            else if (opcode == 6602)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes one int and passes it straight to remove; nothing is pushed back.
                opcodeDispatch.remove(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -411786111);
                return 1;
            }
            else if (opcode == 6603)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Pushes one value and takes none, so the script's int stack grows by one.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = opcodeDispatch.getSize(1614365867);
                return 1;
            }
            else if (opcode == 6604)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes one int and hands it to setValue without any range check here.
                opcodeDispatch.setValue(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1168452965);
                return 1;
            }
            else if (opcode == 6605)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                int[] stack = ScriptState.intStack;
                // Advances the pointer first and then writes at offset minus one, which is the
                // push slot. The result is 1 when the holder reports active and 0 otherwise.
                int offset = (ScriptState.intPointer += 906715583) * -1782215105;
                int check;
                if (opcodeDispatch.isActive(1280620462)) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    check = 1;
                } else {
                    check = 0;
                }
                stack[offset - 1] = check;
                return 1;
            }
            else if (opcode == 6606)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // The single operand is a packed tile, which the Tile2 constructor unpacks into
                // plane, x and y.
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                // Only x and y reach applyTile, so the plane packed into the operand is ignored by
                // this branch and by 6607.
                BufferHolder.applyTile(opcodeDispatch, 677168271 * tile.x, tile.y * -261944913, -168702484);
                return 1;
            }
            else if (6607 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                BufferHolder.applyTileAlt(opcodeDispatch, tile.x * 677168271, -261944913 * tile.y, -237932386);
                return 1;
            }
            else if (opcode == 6608)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                // Unlike 6606 and 6607, this branch and 6609 pass the plane along with x and y.
                opcodeDispatch.setTileFlags(-1865135047 * tile.plane, 677168271 * tile.x, tile.y * -261944913, (byte)-49);
                return 1;
            }
            else if (opcode == 6609)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                opcodeDispatch.removeTile(-1865135047 * tile.plane, 677168271 * tile.x, -261944913 * tile.y, (short)192);
                return 1;
            }
            else if (opcode == 6610)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Pushes two results in order, the entry count first and then the total size, so
                // the total size ends on top of the stack.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = BufferHolder.countEntries(opcodeDispatch, (byte)76);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = opcodeDispatch.getTotalSize((byte)0);
                return 1;
            }
            else if (opcode == 6611)
            {
                // This branch reaches the lookup without the guard test. It pushes the record's
                // packed position, or 0 when no record matches the taken index.
                recordSet = opcodeDispatch.findRecord(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)-51);
                if (recordSet == null) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = recordSet.copyPositionOf((byte)-118).packIfValid(1253671861);
                }
                return 1;
            }
            else if (opcode == 6612)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                recordSet = opcodeDispatch.findRecord(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)-99);
                if (recordSet == null) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                } else {
                    // Pushes the record's width and then its height, each as an inclusive span
                    // times 64. For example, getMaxX 50 and getLeftEdge 48 give (50 - 48 + 1) * 64
                    // = 192. A missing record pushes 0 and 0.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (recordSet.getMaxX(2109981083) - recordSet.getLeftEdge((byte)0) + 1) * 64;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (RecordHolder.getMaxYOf(recordSet, -1465516966) - recordSet.getMinY(1540516092) + 1) * 64;
                }
                return 1;
            }
            else if (6613 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                recordSet = opcodeDispatch.findRecord(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)-102);
                if (null == recordSet) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                } else {
                    // Pushes four bounds: left edge, min Y, max X and max Y. The lower pair is
                    // scaled by 64 and the upper pair is scaled by 64 plus 63, so the last covered
                    // unit is included. For example, getMaxX 50 becomes 50 * 64 + 63 = 3263.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = recordSet.getLeftEdge((byte)0) * 64;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = recordSet.getMinY(594872763) * 64;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = recordSet.getMaxX(-1213347029) * 64 + 64 - 1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = RecordHolder.getMaxYOf(recordSet, 856685735) * 64 + 64 - 1;
                }
                return 1;
            }
            else if (opcode == 6614)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                recordSet = opcodeDispatch.findRecord(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)-82);
                if (null == recordSet) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    // Pushes -1 when no record matches, which a script can tell apart from any
                    // flags value only if getFlags never returns -1.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = recordSet.getFlags((byte)-103);
                }
                return 1;
            }
            else if (opcode == 6615)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Pushes the holder's own tile as separate x and y values, or -1 and -1 when the
                // holder has none; the plane is not pushed.
                Tile2 coord = opcodeDispatch.getTile(-1992798102);
                if (coord == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 677168271 * coord.x;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = coord.y * -261944913;
                }
                return 1;
            }
            else if (opcode == 6616)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = opcodeDispatch.getMaskValue(1543580784);
                return 1;
            }
            else if (6617 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // The taken operand is a packed tile. The record comes from getRecordAt, which
                // takes no index, so it is whatever record the holder currently points at.
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                recordSet = opcodeDispatch.getRecordAt((byte)-120);
                if (recordSet == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    return 1;
                } else {
                    // Two -1 values are pushed both when there is no current record and when that
                    // record has no data for the tile. Otherwise the first two entries of the
                    // returned array are pushed in order, so the array must hold at least two
                    // ints.
                    int[] result = recordSet.getTileDataChecked(tile.plane * -1865135047, 677168271 * tile.x, tile.y * -261944913, (byte)117);
                    if (null == result) {
                        if (guard >= -1574820547) throw new IllegalStateException();
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                        return 1;
                    } else {
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = result[0];
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = result[1];
                        return 1;
                    }
                }
            }
            else if (6618 == opcode)
            {
                // Like 6617 but with no guard test at entry, and it pushes one packed position
                // found from x and y, or -1 on either kind of miss.
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                recordSet = opcodeDispatch.getRecordAt((byte)-73);
                if (recordSet == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    return 1;
                } else {
                    Tile2 result = RecordHolder.findPositionStatic(recordSet, 677168271 * tile.x, -261944913 * tile.y, (short)7297);
                    if (null == result) {
                        if (guard >= -1574820547) throw new IllegalStateException();
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                        return 1;
                    } else {
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = result.packIfValid(-1219279305);
                        return 1;
                    }
                }
            }
            else if (opcode == 6619)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Subtracting 1813431166, which is twice the single step, takes two ints at once.
                // The first is read at the new index and the packed tile from the slot above it,
                // so the id must have been pushed before the tile. 6620 is the same except it
                // passes true.
                ObjectDefLoader.queueUpdate(ScriptState.intStack[(ScriptState.intPointer -= 1813431166) * -1782215105], new Tile2(ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1]), false, 1455148119);
                return 1;
            }
            else if (6620 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                ObjectDefLoader.queueUpdate(ScriptState.intStack[(ScriptState.intPointer -= 1813431166) * -1782215105], new Tile2(ScriptState.intStack[1 + ScriptState.intPointer * -1782215105]), true, 1455148119);
                return 1;
            }
            else if (6621 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes an area index and a packed tile in one two-slot step, then pushes 1 only
                // when that area's record has an element at the tile. 0 covers both a missing
                // record and an absent element.
                int areaIndex = ScriptState.intStack[(ScriptState.intPointer -= 1813431166) * -1782215105];
                tile = new Tile2(ScriptState.intStack[1 + ScriptState.intPointer * -1782215105]);
                recordSet = opcodeDispatch.findRecord(areaIndex, (byte)-10);
                if (null == recordSet) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    return 1;
                } else {
                    int[] stack = ScriptState.intStack;
                    int offset = (ScriptState.intPointer += 906715583) * -1782215105;
                    int check;
                    if (recordSet.hasElementAt(-1865135047 * tile.plane, tile.x * 677168271, tile.y * -261944913, -1748609822)) {
                        if (guard >= -1574820547) throw new IllegalStateException();
                        check = 1;
                    } else {
                        check = 0;
                    }
                    stack[offset - 1] = check;
                    return 1;
                }
            }
            else if (opcode == 6622)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Pushes readSize and then readCount, so the count ends on top.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = BufferHolder.readSize(opcodeDispatch, (short)180);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = BufferHolder.readCount(opcodeDispatch, -313747816);
                return 1;
            }
            else if (6623 == opcode)
            {
                if (guard >= -1574820547) throw new IllegalStateException();
                tile = new Tile2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
                // Searches the holder for the record containing the taken tile and pushes that
                // record's plane, or -1 when none contains it.
                recordSet = opcodeDispatch.findRecordAt(tile.plane * -1865135047, 677168271 * tile.x, tile.y * -261944913, 2072456016);
                if (null == recordSet) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    return 1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = recordSet.getPlane(-802906993);
                    return 1;
                }
            } else if (opcode == 6624) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Each of the next single-operand calls takes one int and pushes nothing. 6625 and
                // 6627 take no operands at all, and 6626, 6627 and 6630 skip the guard test.
                BufferHolder.applyAction(opcodeDispatch, ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 1559936827);
                return 1;
            } else if (6625 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                opcodeDispatch.clearAll((byte)0);
                return 1;
            } else if (6626 == opcode) {
                BufferHolder.applyFlags(opcodeDispatch, ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -2060023257);
                return 1;
            } else if (6627 == opcode) {
                BufferHolder.resetAll(opcodeDispatch, (byte)62);
                return 1;
            } else if (6628 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Only an operand of exactly 1 counts as true; 0, 2 or any other value disables.
                boolean check2 = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                opcodeDispatch.setEnabled(check2, (byte)72);
                return 1;
            } else if (6629 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                opcodeDispatch.setFlag(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1375717120);
                return 1;
            } else if (6630 == opcode) {
                BufferHolder.applyMode(opcodeDispatch, ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte)67);
                return 1;
            } else if (opcode == 6631) {
                if (guard >= -1574820547) throw new IllegalStateException();
                opcodeDispatch.refresh(-1928411210);
                return 1;
            } else if (opcode == 6632) {
                if (guard >= -1574820547) throw new IllegalStateException();
                boolean visibilityState;
                // Same rule as 6628: exactly 1 makes the holder visible, and anything else hides
                // it.
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    visibilityState = true;
                } else {
                    visibilityState = false;
                }
                opcodeDispatch.setVisible(visibilityState, -2030614736);
                return 1;
            } else if (opcode == 6633) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes a flag id and a boolean operand in one two-slot step. The id sits in the
                // lower slot, so scripts push it first, and only 1 in the upper slot means true.
                // 6634 uses the same layout for setFlagStateAlt.
                int flagId = ScriptState.intStack[(ScriptState.intPointer -= 1813431166) * -1782215105];
                boolean flag;
                if (ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1] == 1) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    flag = true;
                } else {
                    flag = false;
                }
                opcodeDispatch.setFlagState(flagId, flag, 698758229);
                return 1;
            } else if (opcode == 6634) {
                if (guard >= -1574820547) throw new IllegalStateException();
                int flagId = ScriptState.intStack[(ScriptState.intPointer -= 1813431166) * -1782215105];
                boolean flag;
                if (1 == ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1]) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    flag = true;
                } else {
                    flag = false;
                }
                opcodeDispatch.setFlagStateAlt(flagId, flag, -626707810);
                return 1;
            } else if (opcode == 6635) {
                if (guard >= -1574820547) throw new IllegalStateException();
                int[] stack = ScriptState.intStack;
                int offset = (ScriptState.intPointer += 906715583) * -1782215105;

                int check;
                // Pushes 1 or 0 for the holder's enabled state. It takes nothing, so the stack
                // grows by one.
                if (opcodeDispatch.isEnabled(-1878491033)) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    check = 1;
                } else {
                    check = 0;
                }
                stack[offset - 1] = check;
                return 1;
            } else if (opcode == 6636) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes the flag id and then pushes the answer into the same slot, so the stack
                // depth is unchanged after this branch and after 6637.
                int flagId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                int[] stack = ScriptState.intStack;
                int offset = (ScriptState.intPointer += 906715583) * -1782215105;

                int check;
                if (opcodeDispatch.hasFlag(flagId, (byte)42)) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    check = 1;
                } else {
                    check = 0;
                }
                stack[offset - 1] = check;
                return 1;
            } else if (6637 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                int flagId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                int[] stack = ScriptState.intStack;
                int offset = (ScriptState.intPointer += 906715583) * -1782215105;

                int check;
                if (opcodeDispatch.isFlagged(flagId, (byte)55)) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    check = 1;
                } else {
                    check = 0;
                }
                stack[offset - 1] = check;
                return 1;
            } else if (6638 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Takes a number and a packed tile in one two-slot step. It pushes the packed tile
                // findTile returns, or -1 when it returns null.
                int x = ScriptState.intStack[(ScriptState.intPointer -= 1813431166) * -1782215105];
                tile = new Tile2(ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1]);
                Tile2 ptile = opcodeDispatch.findTile(x, tile, (byte)-127);
                if (ptile == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ptile.packIfValid(-954012212);
                }
                return 1;
            } else if (6639 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Pushes a type and then a packed coordinate, or -1 and -1 when the holder has no
                // coordinate. 6640 does the same from getCoordinateAlt, without the guard test at
                // entry.
                Coordinate spot = opcodeDispatch.getCoordinate(-1828498550);
                if (null == spot) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = spot.getTypeAt((byte)120);
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = spot.coordinate.packIfValid(680076946);
                }
                return 1;
            } else if (6640 == opcode) {
                Coordinate dimensions = opcodeDispatch.getCoordinateAlt(2018527098);
                if (dimensions == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = dimensions.getTypeAt((byte)32);
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = dimensions.coordinate.packIfValid(1698458028);
                }
                return 1;
            } else if (6693 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // Looks up a cached element definition by the taken id and pushes its name onto
                // the string stack, substituting an empty string for a null name.
                MapElementDefinition definition = StringArrays.lookupCachedEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1528532394);
                if (null == definition.name) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                } else {
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = definition.name;
                }
                return 1;
            } else if (6694 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                MapElementDefinition definition = StringArrays.lookupCachedEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1528532394);
                // The stored rotation is scaled, so it is multiplied by a fixed constant before
                // being pushed; 6695 and 6696 do the same for category and iconId.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = definition.rotation * -961631121;
                return 1;
            } else if (opcode == 6695) {
                MapElementDefinition definition = StringArrays.lookupCachedEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1528532394);
                // Pushes -1 when the lookup returns null; otherwise it pushes the decoded
                // category.
                if (definition == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = definition.category * -1626216899;
                }
                return 1;
            } else if (opcode == 6696) {
                if (guard >= -1574820547) throw new IllegalStateException();
                MapElementDefinition definition = StringArrays.lookupCachedEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1528532394);
                if (definition == null) {
                    if (guard >= -1574820547) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1692694587 * definition.iconId;
                }
                return 1;
            } else if (6697 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                // The next three opcodes take no operands and read the GridMath shared cache: its
                // base time, then its end point and start point in packed form.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = GridMath.sharedCache.baseTime * -1481708275;
                return 1;
            } else if (6698 == opcode) {
                if (guard >= -1574820547) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = GridMath.sharedCache.endPoint.packIfValid(-1137105175);
                return 1;
            } else if (opcode == 6699) {
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = GridMath.sharedCache.startPoint.packIfValid(-1029191824);
                return 1;
            }

            // Reached only when no branch matched. 2 marks an unhandled opcode, as distinct from
            // the 1 that every matched branch returns.
            return 2;
        }
        catch (RuntimeException e)
        {
            // Rethrows through ExceptionWrapper with this method's tag, so guard failures and
            // errors from the holder or stack both leave as the wrapped exception.
            throw ExceptionWrapper.wrapError(e, "fc.bo(" + ')');
        }
    }

    /**
     * Every behaviour here is static, so instances carry no state.
     */
    Registry() {}

    /**
     * Builds a new array on every call, always holding the same four stages in the same order;
     * guard is not consulted.
     */
    static BuildStage[] getModes(int guard)
    {
        try
        {
            return new BuildStage[]{BuildStage.BUILDLIVE, BuildStage.RC, BuildStage.LIVE, BuildStage.WIP};
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "fc.an(" + ')');
        }
    }

    /**
     * Returns the index that ends the tag starting at start, or -1 when the text runs out first.
     * Tags beginning with "cond" get their own nesting scan, and every other tag is handed to
     * RegionBounds.findClosingTag. A guard of 1 throws.
     */
    static int findCondEnd(String text, int start, byte guard) {
        try {
            if (text.startsWith("cond", start)) {
                if (guard == 1) throw new IllegalStateException();
                // Finds the second comma after start, since nesting is only counted after it. 44
                // is the comma and 60 below is '<', both in ASCII.
                int secondComma = text.indexOf(44, text.indexOf(44, start) + 1);
                if (secondComma == -1) {
                    if (guard == 1) throw new IllegalStateException();
                    // Returns -1 when there is no second comma, because secondComma itself is -1
                    // here.
                    return secondComma;
                }
                int pos = secondComma + 1;
                // Depth starts at 1 for the cond tag itself. Each '<' met before the next close
                // adds one level, and each close removes one.
                int depth = 1;
                while (depth > 0) {
                    if (guard == 1) throw new IllegalStateException();
                    // skip '<' characters escaped with a backslash
                    int found = text.indexOf(60, pos);
                    // A '<' at index 0 is never treated as escaped, and only the single character
                    // before a '<' is checked against the backslash (92).
                    while (found != -1 && found > 0 && text.charAt(found - 1) == 92) {
                        if (guard == 1) throw new IllegalStateException();
                        found = text.indexOf(60, 1 + found);
                    }
                    int openTag = found;
                    // If no close can be found from pos, the whole tag is unterminated and the
                    // result is -1, whatever depth has been reached.
                    found = CollisionMap.findClosingBracket(text, pos, (byte)69);
                    if (found == -1) return -1;
                    // An opener counts only when it comes before the next close. For example, with
                    // an opener at 8 and closes at 10 and 12, depth goes 1 to 2 (pos 9), then 2 to
                    // 1 (pos 11), then 1 to 0 (pos 13).
                    if (openTag > -1 && openTag < found) {
                        if (guard == 1) throw new IllegalStateException();
                        pos = openTag + 1;
                        ++depth;
                    } else {
                        pos = found + 1;
                        --depth;
                    }
                }
                // pos is always one past the last close consumed, so this returns that close's
                // index; in the example above it returns 12.
                return pos - 1;
            }
            return RegionBounds.findClosingTag(text, start, -1349896051);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fc.az(" + ')');
        }
    }

    /**
     * Masks value to its low three bits, giving 0 to 7 for any int input, negatives included. For
     * example, 13 & 7 = 5 and -1 & 7 = 7.
     */
    public static int lowThreeBits(GeOffer offer, int value) {
        if (offer == null) {
            offer.isFlagSet(value);
        }
        return value & 7;
    }

    /**
     * Returns a GameMap for any input. It is empty when the buffer is null or cannot be decoded,
     * and otherwise built from the decoded data. A guard of 1 or less throws at either fallback.
     */
    static GameMap parseBuffer(byte[] buffer, byte guard) {
        try {
            if (null == buffer) {
                if (guard <= 1) throw new IllegalStateException();
                return new GameMap();
            }
            // The image decoder returns null for bytes it cannot read, and that null selects the
            // empty-map fallback instead of an exception.
            LoadedResource resource = ImageType.decodeImage(buffer, 1730806184);
            if (resource == null) {
                if (guard <= 1) throw new IllegalStateException();
                return new GameMap();
            }
            // Builds the map from the decoded resource's data field rather than from the raw
            // bytes.
            return new GameMap(resource.data);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fc.an(" + ')');
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static KeyValueBuffer instance;
    public static LocationManager main;

    public static BuildStage[] buildStages(int guard) {
        return null;
    }

    public static TileColors decodeTileColors(byte[] file, byte guard) {
        return null;
    }

    public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
        return 0;
    }
}
