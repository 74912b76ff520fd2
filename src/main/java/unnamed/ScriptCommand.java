/*
 * Runs a group of script opcodes against a cache loader, and builds a Grand Exchange name search.
 * executeScriptOp picks one of two shared loaders by a flag, then reads and writes the shared
 * ScriptState stacks and pointers. It returns 1 when it handles an opcode itself, passes 1708 and
 * 1709 on to other handlers, and returns 2 otherwise. searchGrandExchange scans definitions, fills
 * ResourceLoader.matchIndexes and NameKind.nameCount, and sorts the matches by name. The
 * initSlotCodes methods rebuild the slotCodes table from TileKind codes, indexed by the SLOT_*
 * constants.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;

public class ScriptCommand {
	/**
	 * Stores the constructor argument multiplied by a constant. Readers multiply it by another
	 * constant before using it as an index.
	 */
	final int ordinal;

	static final ScriptCommand SLOT_E = new ScriptCommand(4);

	static final ScriptCommand SLOT_C = new ScriptCommand(2);

	static final ScriptCommand SLOT_D = new ScriptCommand(3);

	static final ScriptCommand SLOT_B = new ScriptCommand(1);

	static final ScriptCommand SLOT_F = new ScriptCommand(5);

	static final ScriptCommand SLOT_G = new ScriptCommand(6);

	public static final int SIZE_MARKER = 7;

	/**
	 * Null until one of the initSlotCodes methods runs; each run installs a new seven-entry array.
	 */
	public static int[] slotCodes = null;

	public static final int LIMIT_MARKER = 67;

	static BlockCache scriptState;

	static final int COUNT_MARKER = 17;

	static final ScriptCommand SLOT_A = new ScriptCommand(0);

	/**
	 * guard1 selects ActiveHolder.loader when true and SecondaryHolder.loader when false. Each
	 * check of guard throws IllegalStateException when guard equals 870034655. Opcodes 1705 and
	 * 1706, and any value outside those handled here, fall through to return 2.
	 */
	static int executeScriptOp(int opcode, ScriptContext context, boolean guard1, int guard) {
		try {
			CacheLoader selected;
			if (guard1) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				selected = ActiveHolder.loader;
			} else
				selected = SecondaryHolder.loader;
			CacheLoader loader = selected;
			if (opcode == 1700) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				// Advances ScriptState.intPointer and stores the loader's scaled componentId in
				// the int stack slot the pointer selects.
				ScriptState.intStack[(ScriptState.intPointer += 906715583)
						* -1782215105 - 1] = loader.componentId * -368976511;
				return 1;
			}
			if (opcode == 1701) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				// When the scaled id is -1, meaning no component, the stored value is 0 instead of
				// the quantity.
				if (-368976511 * loader.componentId != -1) {
					if (guard == 870034655) {
						throw new IllegalStateException();
					}
					ScriptState.intStack[(ScriptState.intPointer += 906715583)
							* -1782215105 - 1] = 1570249189 * loader.itemQuantity;
				} else
					ScriptState.intStack[(ScriptState.intPointer += 906715583)
							* -1782215105
							- 1] = 0;
				return 1;
			}
			if (opcode == 1702) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583)
						* -1782215105
						- 1] = 1908560031 * loader.componentId;
				return 1;
			}
			if (opcode == 1703) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				// Takes the key from the int stack by moving intPointer back. The cached entry's
				// flags then choose the result type: hasFlag sends a string to stringStack,
				// hasMode with 8 sends a value to IntStack.objects, and any other entry stores an
				// int resolved with the entry's default.
				int key = (ScriptState.intStack[((ScriptState.intPointer -= 906715583)
						* -1782215105)]);
				Player3 entry = ToggleState2.loadCachedEntry(key,
						-1728618778);
				if (entry.hasFlag(1809977819)) {
					if (guard == 870034655) {
						throw new IllegalStateException();
					}
					ScriptState.stringStack[(Record.stackPointer -= 132510057)
							* -316255961
							- 1] = (loader.resolve(key, entry.slot,
									-1578066065));
				} else if (entry.hasMode((byte) 8)) {
					if (guard == 870034655) {
						throw new IllegalStateException();
					}
					IntStack.objects[(ObjectStackPointer.longPointer -= 2110365151)
							* 618504673
							- 1] = (CacheLoader.resolveLong(loader, key,
									entry.value * 1530911730036499629L));
				} else
					ScriptState.intStack[(ScriptState.intPointer += 906715583)
							* -1782215105
							- 1] = (loader.resolveInt(key,
									-1358998087 * entry.defaultInt, (byte) -16));
				return 1;
			}
			if (1704 == opcode) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				// Java evaluates arguments left to right, so the first value taken from the int
				// stack is the definition id. The second value, below it, is the key passed to
				// storeValue.
				Object object = ChatCache.loadDefinition(ScriptState.intStack[(ScriptState.intPointer -= 906715583)
						* -1782215105], -1484477882);
				loader.storeValue(ScriptState.intStack[(ScriptState.intPointer -= 906715583)
						* -1782215105], object, 1853955681);
				return 1;
			}
			if (opcode == 1707) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				// Stores the boolean from checkFlag as 1 or 0.
				ScriptState.intStack[(ScriptState.intPointer += 906715583)
						* -1782215105 - 1] = (CacheLoader.checkFlag(loader, (byte) 103) ? 1
						: 0);
				return 1;
			}
			// Opcodes 1708 and 1709 return whatever their handlers return, instead of 1.
			if (opcode == 1708)
				return Bounds2.runStringOp(loader, -525886343);
			if (opcode == 1709) {
				if (guard == 870034655) {
					throw new IllegalStateException();
				}
				return LoaderOps.runLoaderOp(loader, -171724610);
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rewrapped by ExceptionWrapper.wrapError with a tag for this
			// method.
			throw ExceptionWrapper.wrapError(runtimeexception, "om.ai(" + ')');
		}
	}

	/**
	 * Builds a fresh table that maps each SLOT_* constant to a TileKind code. A scaled ordinal
	 * outside 0 to 6 would throw ArrayIndexOutOfBoundsException, which this variant rewraps.
	 * initSlotCodesB and initSlotCodesC repeat the steps without the wrapper.
	 */
	public static void initSlotCodesA(int i) {
		try {
			ScriptCommand.slotCodes = (new int[SIZE_MARKER]);
			ScriptCommand.slotCodes[SLOT_A.ordinal * -1540020305] = (TileKind.KIND_8.code
					* 712750875);
			ScriptCommand.slotCodes[SLOT_B.ordinal * -1540020305] = (712750875
					* TileKind.KIND_11.code);
			ScriptCommand.slotCodes[SLOT_C.ordinal * -1540020305] = (712750875
					* TileKind.KIND_4.code);
			ScriptCommand.slotCodes[SLOT_D.ordinal * -1540020305] = (712750875
					* TileKind.KIND_6.code);
			ScriptCommand.slotCodes[SLOT_E.ordinal * -1540020305] = (TileKind.KIND_9.code
					* 712750875);
			ScriptCommand.slotCodes[SLOT_F.ordinal * -1540020305] = (712750875
					* TileKind.KIND_7.code);
			ScriptCommand.slotCodes[SLOT_G.ordinal * -1540020305] = (712750875
					* TileKind.KIND_10.code);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "om.an(" + ')');
		}
	}

	public static void initSlotCodesB() {
		ScriptCommand.slotCodes = (new int[SIZE_MARKER]);
		ScriptCommand.slotCodes[SLOT_A.ordinal * -1540020305] = (TileKind.KIND_8.code
				* 712750875);
		ScriptCommand.slotCodes[SLOT_B.ordinal * -1540020305] = (712750875
				* TileKind.KIND_11.code);
		ScriptCommand.slotCodes[SLOT_C.ordinal * -1540020305] = (712750875
				* TileKind.KIND_4.code);
		ScriptCommand.slotCodes[SLOT_D.ordinal * -1540020305] = (712750875
				* TileKind.KIND_6.code);
		ScriptCommand.slotCodes[SLOT_E.ordinal * -1540020305] = (TileKind.KIND_9.code
				* 712750875);
		ScriptCommand.slotCodes[SLOT_F.ordinal * -1540020305] = (712750875
				* TileKind.KIND_7.code);
		ScriptCommand.slotCodes[SLOT_G.ordinal * -1540020305] = (712750875
				* TileKind.KIND_10.code);
	}

	public static void initSlotCodesC() {
		ScriptCommand.slotCodes = (new int[SIZE_MARKER]);
		ScriptCommand.slotCodes[SLOT_A.ordinal * -1540020305] = (TileKind.KIND_8.code
				* 712750875);
		ScriptCommand.slotCodes[SLOT_B.ordinal * -1540020305] = (712750875
				* TileKind.KIND_11.code);
		ScriptCommand.slotCodes[SLOT_C.ordinal * -1540020305] = (712750875
				* TileKind.KIND_4.code);
		ScriptCommand.slotCodes[SLOT_D.ordinal * -1540020305] = (712750875
				* TileKind.KIND_6.code);
		ScriptCommand.slotCodes[SLOT_E.ordinal * -1540020305] = (TileKind.KIND_9.code
				* 712750875);
		ScriptCommand.slotCodes[SLOT_F.ordinal * -1540020305] = (712750875
				* TileKind.KIND_7.code);
		ScriptCommand.slotCodes[SLOT_G.ordinal * -1540020305] = (712750875
				* TileKind.KIND_10.code);
	}

	ScriptCommand(int i) {
		this.ordinal = i * -1846374577;
	}

	/**
	 * Posts a GrandExchangeSearched event first. If a handler marks it consumed, the built-in
	 * search is skipped and the earlier results stay as they were.
	 */
	static void searchGrandExchange(String encName, boolean ltb, int check) {
		GrandExchangeSearched grandexchangesearched = (new GrandExchangeSearched());
		ClientHolder.client.getCallbacks().post(grandexchangesearched);
		if (!grandexchangesearched.isConsumed()) {
			boolean bool = ltb;
			String string = encName;
			int guard = 710280663;
			try {
				// Lower-casing both the query and each name makes the substring test
				// case-insensitive.
				string = string.toLowerCase();
				short[] matches = new short[16];
				int matchCount = 0;
				int total = ClientFlags.countEntries(
						ErrorReporter.activeSession, 10, -1437411597);
				for (int index = 0; index < total; index++) {
					if (guard == -1198653588) {
						return;
					}
					ObjectDef def = ObjectDefLoader
							.loadDefinition(index, (short) 30931);
					// When ltb is true, only definitions with members set are considered. The
					// scaled categoryId and nameIndex must both be -1 for a definition to count.
					if (!bool || def.members) {
						if (guard == -1198653588) {
							throw new IllegalStateException();
						}
						if (-1 == def.categoryId * 3937617
								&& (-1 == (def.nameIndex
										* -2016332603))) {
							if (guard == -1198653588) {
								throw new IllegalStateException();
							}
							String name = ObjectDef.nameOf(
									def, -885199779);
							if (name.toLowerCase().indexOf(string) != -1) {
								// The limit is checked before the buffer grows, so a 251st match
								// aborts the search. nameCount is set to a constant and
								// matchIndexes is cleared, which leaves no result list.
								if (matchCount >= 250) {
									if (guard == -1198653588) {
										throw new IllegalStateException();
									}
									NameKind.nameCount = -858860891;
									ResourceLoader.matchIndexes = null;
									return;
								}
								// The buffer starts at 16 entries and doubles when full. The 17th
								// match grows it to 32, and before the 250 cap it reaches at most
								// 256.
								if (matchCount >= matches.length) {
									if (guard == -1198653588) {
										return;
									}
									short[] grown = new short[2 * matches.length];
									for (int copyIndex = 0; copyIndex < matchCount; copyIndex++) {
										if (guard == -1198653588) {
											return;
										}
										grown[copyIndex] = matches[copyIndex];
									}
									matches = grown;
								}
								matches[matchCount++] = (short) index;
							}
						}
					}
				}
				// The published array can be longer than matchCount, so the scaled nameCount gives
				// the number of valid entries.
				ResourceLoader.matchIndexes = matches;
				Threshold.lastFlag = 0;
				NameKind.nameCount = matchCount * 858860891;
				String[] strings = (new String[1617115859
						* NameKind.nameCount]);
				// Loads names in match order, so strings[i] lines up with matchIndexes[i] before
				// the sort.
				for (int i = 0; i < NameKind.nameCount * 1617115859; i++) {
					if (guard == -1198653588) {
						throw new IllegalStateException();
					}
					ObjectDef matchDef = ObjectDefLoader
							.loadDefinition(matches[i], (short) 31452);
					strings[i] = (ObjectDef.nameOf(matchDef,
							785035568));
				}
				// The sort receives both the names and matchIndexes, over the full range 0 to
				// strings.length - 1.
				StringShortSorter.sort(strings, ResourceLoader.matchIndexes, 0,
						strings.length - 1, 2138108229);
			} catch (RuntimeException runtimeexception) {
				throw ExceptionWrapper.wrapError(runtimeexception, "om.gr(" + ')');
			}
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static ScriptCommand NONE;
	public static ScriptCommand SLOT_H;
	public int kind;

	/**
	 * Returns 0 for every input.
	 */
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
