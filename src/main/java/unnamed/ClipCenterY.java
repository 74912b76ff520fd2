/*
 * Defines four fixed instances, each pairing a scaled code with a small byte tag that size and
 * valueAt report. Static helpers decode single-byte text, run a handful of script opcodes against
 * client widgets, and sort a long key array together with a parallel int array. The script handler
 * reads and writes ScriptState.intStack through the shared pointer, so its pushes and pops must
 * stay balanced with other code using the same stack.
 */
package unnamed;

public class ClipCenterY implements Identifiable {
    final int code;
    static final ClipCenterY MONO;
    static int sampleSetting;
    static final ClipCenterY ZERO;
    final byte tag;
    public static final int SAMPLE_RATE = 22050;
    static LoadedResource cachedBuffer;
    static final ClipCenterY SINGLE = new ClipCenterY(1, (byte) 0);
    static final ClipCenterY TRIPLE;

    static {
        // This block runs after SINGLE's initializer, which appears earlier in the class. The tags
        // 0, 1, 2 and 3 therefore go to SINGLE, MONO, TRIPLE and ZERO in that creation order.
        MONO = new ClipCenterY(2, (byte) 1);
        TRIPLE = new ClipCenterY(3, (byte) 2);
        ZERO = new ClipCenterY(0, (byte) 3);
    }

    /**
     * Builds a string from length bytes starting at offset, one char per nonzero byte. Bytes below
     * 128 and from 160 up map straight to the same char code, bytes 128 to 159 go through the
     * Cp1252 table, and zero bytes are dropped, so the result can be shorter than length. For
     * example, bytes 0x48, 0x00, 0xE9 give two chars: 'H' and the char with code 233.
     */
    public static String decodeString(byte[] data, int offset, int length, int guard) {
        try {
            char[] chars = new char[length];
            int count = 0;

            for (int i = 0; i < length; ++i) {
                if (guard <= 610492457) {
                    throw new IllegalStateException();
                }

                // Masking turns the signed byte into 0 to 255, so a stored -23 is read as 233 and
                // does not fall below the 128 check.
                int value = 255 & data[i + offset];
                if (value == 0) {
                    if (guard <= 610492457) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (value >= 128) {
                        if (guard <= 610492457) {
                            throw new IllegalStateException();
                        }

                        if (value < 160) {
                            if (guard <= 610492457) {
                                throw new IllegalStateException();
                            }

                            char mapped = Cp1252Codec.cp1252Table[value - 128];
                            // Table slots holding zero have no mapping and become a question mark
                            // instead of a null char.
                            if (mapped == 0) {
                                if (guard <= 610492457) {
                                    throw new IllegalStateException();
                                }

                                mapped = '?';
                            }

                            value = mapped;
                        }
                    }

                    chars[count++] = (char) value;
                }
            }

            // Only the filled prefix becomes the string, which trims the slots left unused by
            // dropped zero bytes.
            return new String(chars, 0, count);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hs.am(" + ')');
        }
    }

    /**
     * Reports the tag, 0 to 3 across the four instances, not a count of elements.
     */
    @Override
    public int size() {
        return tag;
    }

    /**
     * Every index yields the same tag, so the instance behaves as a sequence whose entries all
     * equal its tag.
     */
    @Override
    public int valueAt(int index) {
        try {
            return this.tag;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hs.an(" + ')');
        }
    }

    public static double readDouble(Setting setting) {
        if (setting == null) {
            setting.getMasterVolumeLater();
        }

        return setting.masterVolume;
    }

    /**
     * This and the next two factories each build a fresh array on every call, in the order SINGLE,
     * MONO, ZERO, TRIPLE, which differs from tag order. A caller can change the returned array
     * without touching the constants.
     */
    static ClipCenterY[] valuesChecked(int guard) {
        try {
            return new ClipCenterY[]{SINGLE, MONO, ZERO, TRIPLE};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hs.aq(" + ')');
        }
    }

    static ClipCenterY[] values() {
        return new ClipCenterY[]{SINGLE, MONO, ZERO, TRIPLE};
    }

    static ClipCenterY[] valuesCopy() {
        return new ClipCenterY[]{SINGLE, MONO, ZERO, TRIPLE};
    }

    /**
     * Records a state-counter update first, then stores the value in LoginState.pendingSetting
     * multiplied by a constant rather than as passed.
     */
    static void setSampleSetting(int value, byte guard) {
        try {
            CalendarUtils.updateStateCounter(14, -2089890574);
            LoginState.pendingSetting = value * -1372365103;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hs.ar(" + ')');
        }
    }

    ClipCenterY(int value, byte tag) {
        // The code is kept multiplied by a constant, not as passed, so any comparison against it
        // has to go through the same scaling its readers use.
        this.code = value * -614536257;
        this.tag = tag;
    }

    /**
     * Returns 1 when the opcode is one of the five handled here and 2 otherwise, letting a caller
     * move on to other handlers for unknown opcodes.
     */
    static int handleScriptOp(int opcode, ClientFlags clientFlags, boolean enabled, byte guard) {
        try {
            if (opcode == 5504) {
                if (guard == 48) {
                    throw new IllegalStateException();
                } else {
                    // The decrement is twice the step each single push below uses, so it drops two
                    // entries. The first is read at the new top index and the second from the slot
                    // just above it.
                    ScriptState.intPointer -= 1813431166;
                    int first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                    int second = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];

                    // While the overlay is hidden, the two values are still popped but discarded,
                    // so the stack stays balanced either way.
                    if (!client.overlayHidden) {
                        if (guard == 48) {
                            throw new IllegalStateException();
                        }

                        client.primaryWidget.setValue(NumberFormat.formatInt(first, (byte) -29), (byte) 0);
                        client.secondaryWidget.setValue(NumberFormat.formatInt(second, (byte) -109), (byte) 0);
                    }

                    return 1;
                }
            } else if (5505 == opcode) {
                if (guard == 48) {
                    throw new IllegalStateException();
                } else {
                    // Pushes by advancing the pointer one step and writing into the slot just
                    // below the new top index.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = HashHolder.unpackValue(client.primaryWidget, (byte) 27);
                    return 1;
                }
            } else if (5506 == opcode) {
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = HashHolder.unpackValue(client.secondaryWidget, (byte) 18);
                return 1;
            } else if (5530 == opcode) {
                if (guard == 48) {
                    throw new IllegalStateException();
                } else {
                    int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                    // Negative values are clamped before being stored, so -5 is stored the same as
                    // 0.
                    if (value < 0) {
                        if (guard == 48) {
                            throw new IllegalStateException();
                        }

                        value = 0;
                    }

                    client.heightOffset = value * -1218263351;
                    return 1;
                }
            } else if (5531 == opcode) {
                if (guard == 48) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.heightOffset * 470168441;
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hs.bi(" + ')');
        }
    }

    /**
     * Sorts keys ascending between low and high inclusive with quicksort, swapping values in
     * lockstep so each value stays with its key. Both arrays need at least high + 1 entries, and a
     * range with low >= high is left unchanged.
     */
    public static void sortByKey(long[] keys, int[] values, int low, int high, byte guard) {
        try {
            if (low < high) {
                // The middle element is the pivot. It is moved to high so the partition loop can
                // scan from low up to high - 1.
                int mid = (low + high) / 2;
                int store = low;
                long pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[high];
                values[high] = pivotValue;
                int offset;
                // With a pivot of Long.MAX_VALUE, adding one would overflow to Long.MIN_VALUE, so
                // the tie-break is turned off for that pivot.
                if (Long.MAX_VALUE == pivot) {
                    if (guard == 7) {
                        throw new IllegalStateException();
                    }

                    offset = 0;
                } else {
                    offset = 1;
                }

                int tieBreak = offset;

                for (int i = low; i < high; ++i) {
                    if (guard == 7) {
                        throw new IllegalStateException();
                    }

                    // With tieBreak 1, odd indices also move keys equal to the pivot to the left
                    // while even indices do not, which spreads duplicates over both sides. For
                    // keys 5,5,5,5 over 0..3, the pivot goes to index 3 and only index 1 passes 5
                    // < 6. Store ends at 1, the pivot lands there, and the halves 0..0 and 2..3
                    // are sorted next.
                    if (keys[i] < pivot + (i & tieBreak)) {
                        if (guard == 7) {
                            throw new IllegalStateException();
                        }

                        long tmpKey = keys[i];
                        keys[i] = keys[store];
                        keys[store] = tmpKey;
                        int tmpValue = values[i];
                        values[i] = values[store];
                        values[store++] = tmpValue;
                    }
                }

                // Puts the pivot at store, its final position, with every smaller key to its left.
                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                // The pivot slot at store is excluded from both recursive calls, so each call
                // works on a strictly smaller range.
                sortByKey(keys, values, low, store - 1, (byte) -24);
                sortByKey(keys, values, 1 + store, high, (byte) -11);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hs.al(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int centerY;

 public static String decode(byte[] bytes, int value, int length, int guard) {
  return null;
 }

 public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
  return 0;
 }
}
