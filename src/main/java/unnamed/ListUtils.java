/*
 * Interprets a block of script opcodes against the shared stacks in ScriptState. runOpcode pops
 * operands, reads data from client.geOffers or from entries of RsaUtils.cachedKeys, and pushes the
 * results back. It returns 1 when it handled the opcode and 2 otherwise, so a caller can try
 * another handler. Opcodes 3914 to 3918 sort the cached entry list in place with different
 * comparators, and opcodes 3920 to 3926 read entries by position, so what a script reads depends
 * on which sort ran last. loadCachedDef memoises decoded definitions in a shared cache under that
 * cache's lock, and every method after the constructor returns null or 0 whatever its arguments.
 */
package unnamed;

public class ListUtils {
    public static final int DEFAULT_VALUE = 36;
    static final int SECONDARY_VALUE = 171;
    int firstValue;
    int secondValue;
    static final int STEP = 2;
    int thirdValue;

    /**
     * Dispatches on opcode through one if-else chain. A branch that reads an operand first moves
     * ScriptState.intPointer down and reads the slot it lands on. A branch that produces an int
     * then moves the pointer back up by the same step and writes one slot below it, so the result
     * replaces the operand in place. Many branches throw IllegalStateException once guard reaches
     * 1636199479. Any RuntimeException raised inside, including an out-of-range index into
     * geOffers or the entry list, is rethrown through ExceptionWrapper.wrapError with this
     * method's label.
     */
    static int runOpcode(int opcode, CacheMode cacheMode, boolean bool, int guard) {
        try {
            if (opcode == 3903) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                // The popped value indexes client.geOffers, and the type value read for that offer
                // takes the operand's place on the int stack.
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.geOffers[offerIndex].getTypeValue(-1717510998);
                return 1;
            } else if (3904 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int envIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.geOffers[envIndex].getItemIdValue(-453307157);
                return 1;
            } else if (opcode == 3905) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // When the derived cgCount reaches 10, the price goes to the string stack through
                // ObjectStackPointer.longPointer and the int pointer stays lowered, so the operand
                // is consumed with no int pushed. Below 10, the price is narrowed to int and
                // pushed back onto the int stack.
                if (client.cgCount * 1946901563 >= 10) {
                    ScriptState.stringStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = client.geOffers[offerIndex].getPriceBytes((byte)107);
                } else {
                    ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = (int)client.geOffers[offerIndex].getPriceBytes((byte)29);
                }

                return 1;
            } else if (3906 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int varIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = client.geOffers[varIndex].getTotalQuantityValue((short)-7489);
                return 1;
            } else if (3907 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = client.geOffers[offerIndex].getQuantitySoldValue(2131388399);
                return 1;
            } else if (3908 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Same split on cgCount as opcode 3905: at 10 or above the spent value goes to the
                // string stack, and otherwise it is narrowed to int and replaces the operand.
                if (1946901563 * client.cgCount >= 10) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    ScriptState.stringStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = client.geOffers[offerIndex].getSpentValue(-1977512754);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int)client.geOffers[offerIndex].getSpentValue(-2118412658);
                }

                return 1;
            } else if (opcode == 3910) {
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // getStateCodeOf gives a code for the offer. This opcode and the three after it
                // each test that code against one value (0 here, then 2, 5 and 1) and push 1 on a
                // match and 0 otherwise.
                int state = GeOffer.getStateCodeOf(client.geOffers[offerIndex], 490945355);
                ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = 0 == state ? 1 : 0;
                return 1;
            } else if (opcode == 3911) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                int state = GeOffer.getStateCodeOf(client.geOffers[offerIndex], 1438517998);
                int slot = -1782215105 * (ScriptState.intPointer += 906715583) - 1;
                if (state == 2 && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                ScriptState.intStack[slot] = state == 2 ? 1 : 0;
                return 1;
            } else if (opcode == 3912) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                int state = GeOffer.getStateCodeOf(client.geOffers[offerIndex], 2051217726);
                int slot = -1782215105 * (ScriptState.intPointer += 906715583) - 1;
                if (state == 5 && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                ScriptState.intStack[slot] = state == 5 ? 1 : 0;
                return 1;
            } else if (3913 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int offerIndex = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                int state = GeOffer.getStateCodeOf(client.geOffers[offerIndex], 141153541);
                int slot = -1782215105 * (ScriptState.intPointer += 906715583) - 1;
                if (state == 1 && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                ScriptState.intStack[slot] = state == 1 ? 1 : 0;
                return 1;
            } else if (3914 == opcode) {
                // Only an operand of exactly 1 means true; any other value, such as 2 or -1, gives
                // false. When cachedKeys is null the operand is still consumed, nothing is sorted
                // and nothing is pushed.
                boolean sortFlag = 1 == ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (sortFlag && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                if (RsaUtils.cachedKeys != null) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    // Sorts the cached entry list in place, so later index-based opcodes see
                    // entries in this comparator's order.
                    RsaUtils.cachedKeys.sortList(ItemSorter.secondComparator, sortFlag, -1098456462);
                }

                return 1;
            } else if (3915 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                boolean sortFlag = 1 == ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (sortFlag && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                if (null != RsaUtils.cachedKeys) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    RsaUtils.cachedKeys.sortList(ItemSorter.defaultComparator, sortFlag, -2068582062);
                }

                return 1;
            } else if (3916 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                // Drops the pointer by two operand steps at once. The lower slot supplies sortFlag
                // and the slot above it supplies holderEnabled, so a script pushes the sort flag
                // first.
                ScriptState.intPointer -= 1813431166;
                boolean sortFlag = 1 == ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                if (sortFlag && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                boolean holderEnabled = 1 == ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                if (holderEnabled && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                if (null != RsaUtils.cachedKeys) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    // flagHolder is both the setting and the comparator, so useClientOrder must be
                    // set before sortList uses it; the value also stays set after this call.
                    client.flagHolder.useClientOrder = holderEnabled;
                    RsaUtils.cachedKeys.sortList(client.flagHolder, sortFlag, -2111197371);
                }

                return 1;
            } else if (3917 == opcode) {
                boolean sortFlag = 1 == ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (sortFlag && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                if (RsaUtils.cachedKeys != null) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    RsaUtils.cachedKeys.sortList(ItemSorter.defaultSort, sortFlag, 510403024);
                }

                return 1;
            } else if (opcode == 3918) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                boolean sortFlag = 1 == ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (sortFlag && guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                if (RsaUtils.cachedKeys != null) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    RsaUtils.cachedKeys.sortList(ItemSorter.thirdComparator, sortFlag, -594233991);
                }

                return 1;
            } else if (opcode == 3919) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                // Pushes the entry count, or 0 when no list is loaded, without popping anything;
                // scripts can use it to bound the indices they pass to 3920 through 3926.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = null == RsaUtils.cachedKeys ? 0 : RsaUtils.cachedKeys.entries.size();
                return 1;
            } else if (3920 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                // The popped index selects an entry in the current sorted order. An index outside
                // the list fails inside get and is wrapped by the catch below.
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(index);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 2130111613 * cacheEntry.revision;
                return 1;
            } else if (opcode == 3921) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(index);
                // String results go through Record.stackPointer, a pointer separate from the int
                // stack, so this opcode consumes one int and produces one string.
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ConfigEntry2.lookupName(cacheEntry, 1443246493);
                return 1;
            } else if (3922 == opcode) {
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(index);
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = cacheEntry.getPath((short)-7974);
                return 1;
            } else if (opcode == 3923) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int idx = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(idx);
                // diff is the adjusted current time minus two products, one from the sequence
                // counter and one from the entry timestamp; the divisions that follow treat it as
                // milliseconds.
                long diff = Clock.currentTimeAdjusted(-1015314085) - -1480562295634653781L * Player2.sequenceCounter - -5879250587744004313L * cacheEntry.timestamp;
                // Splits diff into whole hours, minutes and seconds; for example, 3725000 ms gives
                // 1 hour, 2 minutes and 5 seconds.
                int remainingHours = (int)(diff / 3600000L);
                int remainingMinutes = (int)((diff - remainingHours * 3600000L) / 60000L);
                int remainingSeconds = (int)((diff - remainingHours * 3600000L - remainingMinutes * 60000L) / 1000L);
                // Minutes and seconds are padded to two digits by writing their tens and units
                // separately, while hours are not padded, so the example above yields 1:02:05.
                String output = remainingHours + ":" + remainingMinutes / 10 + remainingMinutes % 10 + ":" + remainingSeconds / 10 + remainingSeconds % 10;
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = output;
                return 1;
            } else if (opcode == 3924) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int idx = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(idx);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = cacheEntry.settings.getSettingShort((short)10961);
                return 1;
            } else if (3925 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int idx = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(idx);
                // Same cgCount split as opcode 3905, applied to the entry's settings byte: string
                // stack at 10 or above, int stack below.
                if (client.cgCount * 1946901563 >= 10) {
                    if (guard >= 1636199479) {
                        throw new IllegalStateException();
                    }
                    ScriptState.stringStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = cacheEntry.settings.getSettingByte((byte)68);
                } else {
                    ScriptState.intStack[-1782215105 * (ScriptState.intPointer += 906715583) - 1] = (int)cacheEntry.settings.getSettingByte((byte)-40);
                }
                return 1;
            } else if (3926 == opcode) {
                int idx = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ConfigEntry2 cacheEntry = (ConfigEntry2) RsaUtils.cachedKeys.entries.get(idx);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = cacheEntry.settings.getSettingInt(1781307922);
                return 1;
            } else if (3931 == opcode) {
                if (guard >= 1636199479) {
                    throw new IllegalStateException();
                }
                int obj = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Loads the definition for the popped id and pushes its flagA as 1 or 0; opcode
                // 3939 does the same with flagB.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ObjectDefLoader.loadDefinition(obj, (short)12324).flagA ? 1 : 0;
                return 1;
            } else if (3939 == opcode) {
                int objIdx = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ObjectDefLoader.loadDefinition(objIdx, (short)14516).flagB ? 1 : 0;
                return 1;
            } else {
                // 2 tells the caller that this handler does not know the opcode; no stack pointer
                // has moved in this case.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("eq.be(").append(')').toString());
        }
    }

    /**
     * Ignores id and builds a new four-element array on each call, in the order ON, OFF, UNSET,
     * ALWAYS, so a caller can change the array without affecting other callers.
     */
    public static MoveMode[] directions(int id) {
        try {
            return new MoveMode[]{MoveMode.ON, MoveMode.OFF, MoveMode.UNSET, MoveMode.ALWAYS};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("eq.aq(").append(')').toString());
        }
    }

    public static RegionBounds frameResult(Frame frame) {
        if(frame == null) {
            frame.prepare();
        }
        return frame.resolve(null);
    }

    /**
     * Returns the definition for index from CachedDef.cache, decoding it from archive group 6 on a
     * miss. The lookup and the insert both run while holding the cache's lock, so concurrent
     * callers asking for the same index decode it once and share the stored instance. flags is not
     * read.
     */
    public static CachedDef loadCachedDef(int index, byte flags) {
        CachedDef def;
        synchronized(CachedDef.cache) {
            int cacheIndex = index;
            int tmp = -90;
            try {
                CachedDef entry = (CachedDef) CachedDef.cache.get(cacheIndex);
                if(entry != null) {
                    if (tmp >= 0) {
                        throw new IllegalStateException();
                    }
                    def = entry;
                } else {
                    // The bytes read are wrapped in a Buffer2 and decoded by the CachedDef
                    // constructor. The new entry is stored with put(value, key) before it is
                    // returned.
                    byte[] data = ArchiveSource.archive.readFile(6, cacheIndex, (byte)51);
                    entry = new CachedDef(new Buffer2(data), cacheIndex, true);
                    CachedDef.cache.put(entry, cacheIndex);
                    def = entry;
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, new StringBuilder().append("eq.az(").append(')').toString());
            }
        }

        return def;
    }

    ListUtils() {}

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public int x;
    public int y;
    public int z;

    public static Described getDescribed(int objectId, byte guard) {
        return null;
    }

    public static Menu2 lookup(int id, byte guard) {
        return null;
    }

    public static LocDef getLocDef(int transform, byte guard) {
        return null;
    }

    public static Object first(NodeQueue queue) {
        return null;
    }

    public static ListUtils getList(int targetId, byte guard) {
        return null;
    }

    public static Described findDescribed(int objectId, byte guard) {
        return null;
    }

    public static Object makeKey(int slotIndex, byte guard) {
        return null;
    }

    /**
     * Returns 0 for every opcode, a value runOpcode never returns.
     */
    public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
        return 0;
    }

    public static ObjectDefinition getObjectDefinition(Object idFromTag, byte guard) {
        return null;
    }

    public ComponentState buildAsset(int targetId, int orientation, int[][] values, int x, int y, int z, ModelData modelData, int frame, int guard) {
        return null;
    }

    public static Definition getDefinition(int yStartB, byte guard) {
        return null;
    }
}
