/*
 * Executes two families of script instructions against shared interpreter state, and also holds a
 * login-screen state routine. executeComponentOp and executeStringOp each take an opcode and read
 * operands from the static int, string and long stacks in ScriptState. They write any results back
 * onto those stacks and return 1 when they handled the opcode, or 2 when they did not. Component
 * opcodes first resolve a target CacheLoader and then change its menu, drag and slot fields.
 * updateSessionState picks a game state from the login and session status, then settles the
 * username and the login focus, and runtime failures in all three methods are rethrown through
 * ExceptionWrapper with a method tag.
 */
package unnamed;

import java.util.Date;

public class ScriptOpcodes {
    /**
     * Neither read nor written by the code in this class.
     */
    static int retryCount;

    public static final int STACK_CAPACITY = 32;

    public static final int NONE = 0;

    /**
     * Neither read nor written by the code in this class.
     */
    public static Archive activeCanvas;

    public static final int MAX_ARGS = 38;

    /**
     * Neither read nor written by the code in this class.
     */
    static int opCount;

    /**
     * ANDing a value with this keeps only its low eight bits; no code in this class uses it.
     */
    static final int BYTE_MASK = 0xFF;

    /**
     * Construction always throws Error, so no instance can be made through this constructor.
     */
    ScriptOpcodes() throws Throwable {
        throw new Error();
    }

    /**
     * The result depends only on whether the actor's anchor field is set.
     */
    public static boolean hasOwner(TouchTracker actor) {
        if(actor == null) {
            actor.hasSecondary();
        }

        return actor.anchor != null;
    }

    /**
     * Chooses the game state, optionally wipes the login inputs, restores a stored username when
     * none is present, and then sets the login focus. The steps run in this order because the
     * focus test at the end reads rememberUsername and a username that the earlier steps may have
     * just written.
     */
    static void updateSessionState(boolean clear, int sid) {
        try {
            // The state is 12 when LoginGate reports unavailable. It is 10 when the world session
            // is active, or when it is inactive but connecting or reconnecting. Otherwise it stays
            // 0.
            int locked = 0;
            if (!LoginGate.isAvailable((byte) -63)) {
                locked = 12;
            } else if (!WorldSession.current.isActive((byte) 33)) {
                if(sid == 719588739) {
                    throw new IllegalStateException();
                }
                if (WorldSession.current.isConnecting(-376874266) || WorldSession.current.isReconnecting(-1544986410)) {
                    locked = 10;
                }
            } else {
                locked = 10;
            }

            // The state is applied before any username change, so it does not depend on the clear
            // flag.
            GameStateHandler.setState(locked, -2064149545);

            // With clear set, the username, input text, login attempt count and password are all
            // reset. The empty username then makes the fallback below consult the stored
            // preference.
            if (clear) {
                if(sid == 719588739) {
                    throw new IllegalStateException();
                }
                AppState.username = "";
                client.onUsernameChanged(-1);
                AppState.setInputText("");
                LoginAttempts.count = 0;
                PasswordInput.text = "";
            }

            if (AppState.username != null && sid == 719588739) {
                throw new IllegalStateException();
            }

            // Fall back to the stored username when none is set
            if (null == AppState.username || AppState.username.isEmpty()) {
                // The stored name is fetched twice, once to test it and once to assign it.
                // rememberUsername records whether a stored name existed, and it is left unchanged
                // when a username was already present.
                if (Setting.getUsernameStatic(ClientPreferences.current, -2088227632) != null) {
                    if(sid == 719588739) {
                        throw new IllegalStateException();
                    }
                    AppState.username = Setting.getUsernameStatic(ClientPreferences.current, -2007770601);
                    client.onUsernameChanged(-1);

                    client.rememberUsername = true;
                } else {
                    client.rememberUsername = false;
                }
            }

            // Focus gets the special value only when a remembered, non-empty username is in place.
            // Every other path falls through to focus 0.
            if (client.rememberUsername) {
                if (sid == 719588739) {
                    throw new IllegalStateException();
                }
                if (AppState.username != null) {
                    if (sid == 719588739) {
                        return;
                    }
                    if (!AppState.username.isEmpty()) {
                        if (sid == 719588739) {
                            throw new IllegalStateException();
                        }
                        AppState.loginFocus = -1702919207;
                        return;
                    }
                }
            }

            AppState.loginFocus = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mm.ao(").append(')').toString());
        }
    }

    /**
     * Runs the menu, drag and slot opcodes 1300 to 1355 on a CacheLoader target, returning 1 when
     * handled and 2 for any other opcode. The context argument is not read.
     */
    static int executeComponentOp(int opcode, CacheMode context, boolean primary, short guard) {
        try {
            // Stays 1 for the plain opcode range and is cleared for the 2000-and-above form, which
            // changes how opcode 1350 reads its pairs.
            int recoverable = 1;
            CacheLoader target;
            // Opcodes of 2000 and above address an explicit component. 1000 is subtracted, and the
            // target is loaded from sharedTable using an id that is read from the int stack before
            // any operand of the opcode itself. For example, 2301 runs as 1301 on the loaded
            // entry.
            if (opcode >= 2000) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                opcode -= 1000;
                target = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
                recoverable = 0;
            } else {
                // Below 2000, the target is one of the two current active targets, chosen by
                // primary.
                if (primary) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    target = SlotEntry.activeTarget;
                } else {
                    target = MapType.activeTarget;
                }
            }

            if (1300 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Script indexes are 1-based, so values 1 to 32 map to options 0 to 31.
                int optionIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] - 1;
                if (optionIndex >= 0 && optionIndex < 32) {
                    // The text is expanded with the local player name, the session name and the
                    // shared format tables before it is stored.
                    target.setOption(optionIndex, TextExpander.expand((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], PlayerNames.getLocalName(1925183236), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 1453376089), (byte) 11);
                } else {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    // An out-of-range index still discards the string operand, so the string stack
                    // stays in step with the script.
                    Record.stackPointer -= -132510057;
                }
                return 1;
            } else if (opcode == 1301) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Both ids sit in consecutive stack cells, with the parent first.
                ScriptState.intPointer -= 1813431166;
                int parentId = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int childId = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                target.dragParent = IntArrays.sharedTable.getChildEntry(parentId, childId, (byte) 24);
                return 1;
            } else if (1302 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Only the value 1 enables dragging; any other value disables it.
                target.dragEnabled = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                return 1;
            } else if (1303 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                target.dragDeadZone = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * 222866817;
                return 1;
            } else if (opcode == 1304) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                target.dragDeadTime = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -1658996125;
                return 1;
            } else if (1305 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Sets the base option text, using the same text expansion as opcode 1300.
                target.optionBase = TextExpander.expand((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], PlayerNames.getLocalName(2071778737), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 183716499);
                return 1;
            } else if (1306 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                target.targetVerb = TextExpander.expand((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], PlayerNames.getLocalName(1943580160), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 1644993255);
                return 1;
            } else if (opcode == 1307) {
                // Drops the option list and the whole sub-option table in one step.
                target.options = null;
                target.subOptions = (String[][]) null;
                return 1;
            } else if (opcode == 1308) {
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    target.optionsHidden = true;
                } else {
                    target.optionsHidden = false;
                }
                return 1;
            } else if (opcode == 1309) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Discards an int operand without changing the target.
                ScriptState.intPointer -= 906715583;
                return 1;
            } else if (opcode == 1310) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Valid script slots are 1 to 10 and other values are ignored. A target whose
                // subOptions array has not been created is also left alone.
                int slot = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] - 1;
                if (slot >= 0 && slot <= 9) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    if (null != target.subOptions) {
                        target.subOptions[slot] = null;
                    }
                }
                return 1;
            } else if (opcode == 1311) {
                // The sub-option index is read before the option slot, and both are 1-based. The
                // option slot must be 1 to 10 and the sub-option index at least 1. Otherwise the
                // RuntimeException below is raised and wrapped, and the string operand is left
                // unread.
                int slot = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] - 1;
                int optionSlot = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] - 1;
                if (optionSlot >= 0) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    if (optionSlot <= 9) {
                        if(guard >= 3104) {
                            throw new IllegalStateException();
                        }
                        if (slot >= 0) {
                            CacheLoader.setSubOption(target, optionSlot, slot, TextExpander.expand((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], PlayerNames.getLocalName(2111339497), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 1988952638), (byte) 110);
                            return 1;
                        }
                    }
                }
                throw new RuntimeException();
            } else if (opcode == 1312) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // -1 selects a fixed special value, and 1 to 32 store a value derived from the
                // zero-based index. Any other value leaves defaultOption as it was.
                if (-1 == value) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    target.defaultOption = -1333612652;
                } else if (value >= 1 && value <= 32) {
                    target.defaultOption = (value - 1) * 1814080485;
                }
                return 1;
            } else if (1350 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // These stay null when the first key read is negative, in which case setSlotData
                // receives null arrays.
                byte[] keys = null;
                byte[] flags = null;
                if (recoverable != 0) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    // The pointer moves back by a fixed block whatever the number of pairs, so the
                    // unused cells of that block are consumed as well.
                    ScriptState.intPointer -= 477221238;
                    // Pairs are read until a negative value or five pairs
                    int count = 0;
                    while (count < 10) {
                        if(guard >= 3104) {
                            throw new IllegalStateException();
                        }
                        // Only even offsets, which are the key positions, are tested; a negative
                        // key ends the list.
                        if (ScriptState.intStack[count + -1782215105 * ScriptState.intPointer] < 0) {
                            if(guard >= 3104) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        count += 2;
                    }
                    // Example: cells 5, 1, 7, 0, -1 give count 4, so the two pairs (5,1) and (7,0)
                    // are copied. The copy fills from the last pair back to the first.
                    if (count > 0) {
                        keys = new byte[count / 2];
                        flags = new byte[count / 2];
                        count -= 2;
                        while (count >= 0) {
                            if(guard >= 3104) {
                                throw new IllegalStateException();
                            }
                            keys[count / 2] = (byte) ScriptState.intStack[count + ScriptState.intPointer * -1782215105];
                            flags[count / 2] = (byte) ScriptState.intStack[1 + (-1782215105 * ScriptState.intPointer + count)];
                            count -= 2;
                        }
                    }
                } else {
                    // The 2000-and-above form always carries exactly one key and flag pair.
                    ScriptState.intPointer -= 1813431166;
                    keys = new byte[] { (byte) ScriptState.intStack[-1782215105 * ScriptState.intPointer] };
                    flags = new byte[] { (byte) ScriptState.intStack[1 + ScriptState.intPointer * -1782215105] };
                }
                // The slot index is read after the pairs. Values 1 to 10 map to slots 0 to 9, and
                // anything else throws.
                int slotIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] - 1;
                if (slotIndex >= 0 && slotIndex <= 9) {
                    FormattedException.setSlotData(target, slotIndex, keys, flags, 424615979);
                    return 1;
                }
                throw new RuntimeException();
            } else if (1351 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                // Writes a single pair to slot 10, the entry just past the 0 to 9 range that
                // opcode 1350 can reach.
                FormattedException.setSlotData(target, 10, (new byte[] { (byte) ScriptState.intStack[ScriptState.intPointer * -1782215105] }), (new byte[] { (byte) ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1] }), 230569401);
                return 1;
            } else if (1352 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Three values sit in consecutive cells: the slot, then the first value, then the
                // second value.
                ScriptState.intPointer -= -1574820547;
                int slotIndex = ScriptState.intStack[ScriptState.intPointer * -1782215105] - 1;
                int firstValue = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                int secondValue = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
                if (slotIndex >= 0) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    if (slotIndex <= 9) {
                        VisibilityTester.store(target, slotIndex, firstValue, secondValue, 1282056656);
                        return 1;
                    }
                }
                throw new RuntimeException();
            } else if (opcode == 1353) {
                // Java evaluates arguments left to right, so the first value passed is the one
                // taken from the stack first.
                VisibilityTester.store(target, 10, ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 645587235);
                return 1;
            } else if (opcode == 1354) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                int slotIndex = ScriptState.intStack[ScriptState.intPointer * -1782215105] - 1;
                if (slotIndex >= 0) {
                    if(guard >= 3104) {
                        throw new IllegalStateException();
                    }
                    if (slotIndex <= 9) {
                        // Clears one of slots 0 to 9. Out-of-range input throws here instead of
                        // being ignored, unlike opcode 1310.
                        ClientSystems.clearSlot(target, slotIndex, 1368338382);
                        return 1;
                    }
                }
                throw new RuntimeException();
            } else if (1355 == opcode) {
                if(guard >= 3104) {
                    throw new IllegalStateException();
                }
                // Clears slot 10, the same extra slot that opcodes 1351 and 1353 write.
                ClientSystems.clearSlot(target, 10, 1664306846);
                return 1;
            } else {
                // 2 marks an opcode this dispatcher does not handle, and no operands are read for
                // it.
                return 2;
            }
        } catch (RuntimeException e) {
            // Every runtime failure, including the explicit RuntimeExceptions above, is rethrown
            // through wrapError with this method's tag.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mm.aw(").append(')').toString());
        }
    }

    /**
     * Runs the string, character and number-formatting opcodes 4100 to 4127 against the script
     * stacks, returning 1 when handled and 2 otherwise. Each result is written to the cell just
     * below the moved pointer of the int or string stack. The context and primary arguments are
     * not read.
     */
    static int executeStringOp(int opcode, CacheMode context, boolean primary, byte guard) {
        try {
            // Appends the int operand in decimal to the string operand; for example, "lvl " and 5
            // give "lvl 5".
            if (4100 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s + value;
                return 1;
            } else if (opcode == 4101) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                // Both strings sit in consecutive cells, and the lower cell supplies the left side
                // of the result.
                Record.stackPointer -= -265020114;
                String s = (String) ScriptState.stringStack[Record.stackPointer * -316255961];
                String other = (String) ScriptState.stringStack[1 + -316255961 * Record.stackPointer];
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s + other;
                return 1;
            } else if (opcode == 4102) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Works like 4100, except the number is passed through MapState.formatNumber
                // first.
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s + MapState.formatNumber(value, true, (byte) -43);
                return 1;
            } else if (4103 == opcode) {
                // Lower-cases with the default locale, since toLowerCase is called without a
                // locale.
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s.toLowerCase();
                return 1;
            } else if (opcode == 4104) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                // Day count is relative to day 11745 after the Unix epoch
                int days = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                long millis = (11745L + days) * 86400000L;
                ScriptStack.calendar.setTime(new Date(millis));
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is
                // zero-based, which matches its use as an index into monthNames, and the text
                // reads day, month name, then year, joined by hyphens.
                int day = ScriptStack.calendar.get(5);
                int month = ScriptStack.calendar.get(2);
                int year = ScriptStack.calendar.get(1);
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = day + "-" + ScriptStack.monthNames[month] + "-" + year;
                return 1;
            } else if (opcode == 4106) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                // Plain decimal text, without the formatting that 4102 applies.
                int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = Integer.toString(value);
                return 1;
            } else if (4107 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                Record.stackPointer -= -265020114;
                // Compares the two strings under the client language and pushes RecordEntry.signum
                // of the result.
                int icompare = VarbitHolderM.compare((String) ScriptState.stringStack[Record.stackPointer * -316255961], (String) ScriptState.stringStack[-316255961 * Record.stackPointer + 1], client.language, -1908414853);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = RecordEntry.signum(icompare, 781431809);
                return 1;
            } else if (4108 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                ScriptState.intPointer -= 1813431166;
                // The width is read before the font id, and the font is rebuilt from archive bytes
                // on every call.
                int width = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int fontId = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                byte[] bytes = AnimationState.fontArchive.getFile(fontId, 0, (byte) 32);
                Font2 font = new Font2(bytes);
                s = TextExpander.expand(s, PlayerNames.getLocalName(2138186400), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 1511859770);
                // Pushes the line count of the expanded text when wrapped at the given width.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ModelData3.countLines(font, s, width);
                return 1;
            } else if (4109 == opcode) {
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                ScriptState.intPointer -= 1813431166;
                int width = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int fontId = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                byte[] bytes = AnimationState.fontArchive.getFile(fontId, 0, (byte) 80);
                Font2 font = new Font2(bytes);
                s = TextExpander.expand(s, PlayerNames.getLocalName(2039821690), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 830196911);
                // Takes the same inputs as 4108 but pushes the measured height instead of a line
                // count.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = font.measureHeight(s, width);
                return 1;
            } else if (4110 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                Record.stackPointer -= -265020114;
                String s = (String) ScriptState.stringStack[-316255961 * Record.stackPointer];
                String s1 = (String) ScriptState.stringStack[Record.stackPointer * -316255961 + 1];
                // An int of 1 keeps the first string; any other value keeps the second.
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s;
                } else {
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s1;
                }
                return 1;
            } else if (4111 == opcode) {
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = TextUtil.normalize(s);
                return 1;
            } else if (4112 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // The int is cast to char, so only its low 16 bits become the appended character.
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s + (char) value;
                return 1;
            } else if (4113 == opcode) {
                int ch = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                int[] stack = ScriptState.intStack;
                // The result is written back into the same cell the operand came from.
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                int result;
                // Pushes 1 or 0 according to isPrintableChar. Opcodes 4114 to 4116 follow the same
                // pattern with other character tests.
                if (Bounds.isPrintableChar((char) ch, 481811861)) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                stack[index] = result;
                return 1;
            } else if (opcode == 4114) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                int ch = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ChatFormatter.isAlphanumeric((char) ch, 203789913) ? 1 : 0;
                return 1;
            } else if (4115 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                int ch = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = AppState.isLetter((char) ch, (byte) 1) ? 1 : 0;
                return 1;
            } else if (opcode == 4116) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                int ch = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = SpriteLoader.isDigit((char) ch, (byte) 95) ? 1 : 0;
                return 1;
            } else if (opcode == 4117) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                // A null string counts as length 0 instead of failing.
                if (s != null) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = s.length();
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                }
                return 1;
            } else if (4118 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                ScriptState.intPointer -= 1813431166;
                int start = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int end = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                // start is inclusive and end is exclusive. Bad bounds throw
                // StringIndexOutOfBoundsException, which the outer catch wraps.
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s.substring(start, end);
                return 1;
            } else if (4119 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                // The text is expanded before tags are removed, so tags produced by the expansion
                // are stripped too.
                s = TextExpander.expand(s, PlayerNames.getLocalName(1904165132), StaticHelpers.readSessionName(1648787028), ScriptStack.formatValues, ScriptStack.formatFlags, 1938207981);
                // Strips <tags> and skips @...@ codes
                StringBuilder builder = new StringBuilder(s.length());
                boolean insideTag = false;
                for (int index = 0; index < s.length(); index++) {
                    char c = s.charAt(index);
                    if (c == '<') {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }
                        insideTag = true;
                    } else if ('>' == c) {
                        insideTag = false;
                    } else if ('@' == c) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }
                        // An @ jumps to the next @, dropping both of them and everything in
                        // between, while a lone @ with no partner is dropped on its own. For
                        // example, "a<b>c@x@d" becomes "acd".
                        int next = s.indexOf('@', 1 + index);
                        if (next != -1) {
                            index = next;
                        }
                    } else if (!insideTag) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }
                        builder.append(c);
                    }
                }
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = builder.toString();
                return 1;
            } else if (4120 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                int ch = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Pushes the first index of the character, or -1 when it does not occur.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = s.indexOf(ch);
                return 1;
            } else if (4121 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                Record.stackPointer -= -265020114;
                String s = (String) ScriptState.stringStack[-316255961 * Record.stackPointer];
                String needle = (String) ScriptState.stringStack[1 + -316255961 * Record.stackPointer];
                // The search starts at index from, and the result is -1 when needle does not occur
                // from there on.
                int from = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = s.indexOf(needle, from);
                return 1;
            } else if (opcode == 4122) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                // Upper-cases with the default locale.
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s.toUpperCase();
                return 1;
            } else if (opcode == 4123) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                // Three strings are read from consecutive cells, and the active composition
                // decides which one is kept.
                Record.stackPointer -= -397530171;
                String s = (String) ScriptState.stringStack[Record.stackPointer * -316255961];
                String s1 = (String) ScriptState.stringStack[1 + -316255961 * Record.stackPointer];
                String s2 = (String) ScriptState.stringStack[-316255961 * Record.stackPointer + 2];
                PlayerActor entityComposition = ClipExtentZ.getActiveCache(-1229985079);
                if (null != entityComposition && null != entityComposition.composition) {
                    // Variant 0 keeps the first string, 1 the second, and any other value the
                    // third. With no active composition, the third is used as well.
                    switch (entityComposition.composition.variant * -581897149) {
                    case 0:
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s;
                        break;
                    case 1:
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s1;
                        break;
                    default:
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s2;
                    }
                } else {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = s2;
                }
                return 1;
            } else if (opcode == 4124) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                PlayerActor entityComposition = ClipExtentZ.getActiveCache(-1229985079);
                if (entityComposition != null && entityComposition.composition != null) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    // Pushes the same variant value that 4123 switches on, or -1 when there is no
                    // composition.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -581897149 * entityComposition.composition.variant;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                }
                return 1;
            } else if (4125 == opcode) {
                // Reads from the long stack, whose pointer is separate from the int and string
                // pointers.
                long l = ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673];
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = Long.toString(l);
                return 1;
            } else if (4126 == opcode) {
                long l = ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673];
                String separator = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                String result;
                // Zero yields "0", and an empty separator gives plain Long.toString output.
                if (l == 0L) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    result = "0";
                } else if (!separator.isEmpty()) {
                    // Groups digits in threes with the given separator
                    boolean negative = l < 0L;
                    if (negative) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }
                        l = -l;
                    }
                    // Digits are prepended starting from the lowest, and a separator goes in after
                    // every third digit while more digits remain. For example, 1234567 with ","
                    // builds "567", then ",567", then "234,567", and finally "1,234,567".
                    long remaining = l;
                    StringBuilder builder = new StringBuilder();
                    int digits = 1;
                    while (remaining > 0L) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }
                        builder.insert(0, remaining % 10L);
                        remaining /= 10L;
                        if (remaining > 0L) {
                            if (guard != 1) {
                                throw new IllegalStateException();
                            }
                            if (0 == digits % 3) {
                                if (guard != 1) {
                                    throw new IllegalStateException();
                                }
                                builder.insert(0, separator);
                            }
                        }
                        digits++;
                    }
                    // The sign is added after grouping, so it never gets a separator of its own.
                    if (negative) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }
                        builder.insert(0, '-');
                    }
                    result = builder.toString();
                } else {
                    result = Long.toString(l);
                }
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = result;
                return 1;
            } else if (4127 == opcode) {
                String s = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                try {
                    // Two ints are pushed: the value, then a success flag of 1. On a parse
                    // failure, including a null string, both are 0, so the flag tells a real 0
                    // from an error.
                    int parsed = Integer.parseInt(s);
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = parsed;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                } catch (NumberFormatException e) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                }
                return 1;
            } else {
                // 2 marks an opcode this dispatcher does not handle.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mm.bb(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int x;
 /**
  * Plain instance fields that no code in this class reads or writes.
  */
 public int y;
 public int z;

 /**
  * Always returns 0 and ignores every argument, moving no stack pointer. The value 0 differs from
  * the 1 and 2 results of the dispatchers above.
  */
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, short guard) {
  return 0;
 }

 /**
  * Works like handleOpcode and returns 0 for any input.
  */
 public static int handleExtendedOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
  return 0;
 }

 /**
  * Returns null for every id, so any caller receives no definition.
  */
 public static CachedDef getDefinition(int objId, byte guard) {
  return null;
 }
}
