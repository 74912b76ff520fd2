/*
 * Five shared instances pair a code with a size, each stored scaled by a constant, and expose the
 * size through the Identifiable methods; the remaining members are static helpers. loadDefinition
 * returns a KeyedListTable from client.definitionTables, building and caching one on a miss.
 * executeOp runs a small group of script opcodes that schedule delayed events or queue a loader's
 * timer script, popping operands from ScriptState.intStack. wrapArray and extractBits are small
 * data helpers.
 */
package unnamed;

public class IntArrayFactory implements Identifiable {

	final int code;

	final int size;

	static final IntArrayFactory NONE = new IntArrayFactory(0, -1);

	static final IntArrayFactory FIRST = new IntArrayFactory(1, 1);

	static final IntArrayFactory SECOND = new IntArrayFactory(2, 7);

	static final IntArrayFactory THIRD = new IntArrayFactory(3, 8);

	static final IntArrayFactory FOURTH = new IntArrayFactory(4, 9);

  static final int DEFAULT_LIMIT = 75;

	@Override
	public int size() {
		return size * -62195569;
	}

	@Override
	public int valueAt(int index) {
		try {
			// Returns the same product as size() and ignores index.
			return size * -62195569;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bc.an(" + ')');
		}
	}

	static KeyedListTable loadDefinition(int id, int flags) {
		try {
			// A cached table is returned as it is. On a miss a new table is built from the
			// renderer and id-derived fields and cached only if isPresentStatic accepts it;
			// otherwise null is returned and the next call tries again. flags must exceed
			// 784190365 on the miss paths.
			KeyedListTable table = (KeyedListTable) client.definitionTables.getValue(id);
			if (null == table) {
				if (flags <= 784190365) {
					throw new IllegalStateException();
				}
				table = new KeyedListTable(Region.renderer, RestQueryTask.getChunkIndex(id, (byte) 58), LoadChecker.unpackField(id, 1483349989));
				if (!KeyedListTable.isPresentStatic(table, (byte) -12)) {
					if (flags <= 784190365) {
						throw new IllegalStateException();
					}
					return null;
				}
				client.definitionTables.putEntry(table, id);
			}
			return table;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bc.he(" + ')');
		}
	}

	static IntArrayFactory[] getAllValues() {
		// Returns a new array on each call, in the order FIRST, FOURTH, SECOND, THIRD, NONE rather
		// than in code order.
		return new IntArrayFactory[] {FIRST, FOURTH, SECOND, THIRD, NONE};
	}

	static IntArrayFactory[] getValuesInOrder() {
		return new IntArrayFactory[] {FIRST, FOURTH, SECOND, THIRD, NONE};
	}

	/**
	 * Returns 1 when an opcode was handled and 0 when the loader has no timer arguments. Any
	 * opcode other than 1927, 1928, 2927, 2928 and 2929 returns 2. mode must not be 8 on most
	 * paths.
	 */
	static int executeOp(int opcode, ClientFlags flags, boolean slotSource, byte mode) {
		try {
			// Opcodes 1927 and 2927 fall through to queue the loader's script.
			if (opcode != 1927) {
				if (mode == 8) {
					throw new IllegalStateException();
				}
				if (2927 != opcode) {
					if (1928 == opcode) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						CacheLoader selected;
						if (slotSource) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							selected = SlotEntry.activeLoader;
						} else {
							selected = SecondaryHolder.secondaryLoader;
						}
						CacheLoader loader = selected;
						// Pops one int, the slot, which must be 1 to 10 or a RuntimeException is
						// thrown. The event records the slot with the chosen loader's parent,
						// child and type.
						int slot = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						if (slot >= 1) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							if (slot <= 10) {
								DelayedEvent event = new DelayedEvent(slot, loader.parentId * -1411267053, 1908560031 * loader.childIndex, -368976511 * loader.typeId);
								IntStack.pendingEvents.add(event);
								return 1;
							}
							if (mode == 8) {
								throw new IllegalStateException();
							}
						}
						throw new RuntimeException();
					}
					if (opcode == 2928) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						ScriptState.intPointer -= -1574820547;
						// Reads three values from the lowered pointer upward: parent, then child,
						// then slot.
						int parent = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
						int child = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
						int slot = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
						if (slot >= 1) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							if (slot <= 10) {
								// Unlike 1928, the target is found by parent and child, and a
								// missing one throws.
								CacheLoader loader = IntArrays.sharedTable.getChildEntry(parent, child, (byte) 44);
								if (null == loader) {
									throw new RuntimeException();
								}
								DelayedEvent event = new DelayedEvent(slot, parent, child, loader.typeId * -368976511);
								IntStack.pendingEvents.add(event);
								return 1;
							}
							if (mode == 8) {
								throw new IllegalStateException();
							}
						}
						throw new RuntimeException();
					}
					if (2929 == opcode) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						// buildArgs pops the signature and its arguments before the three ints are
						// read, so a script must push the ints first.
						Object[] args = ObjectType.buildArgs(2072831084);
						ScriptState.intPointer -= -1574820547;
						int value = ScriptState.intStack[ScriptState.intPointer * -1782215105];
						int parent = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
						int child = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
						int index = -1;
						CacheLoader loader = IntArrays.sharedTable.getChildEntry(parent, child, (byte) -2);
						if (loader != null) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							ComponentEvents.schedule(parent, child, -368976511 * loader.typeId, value, args, (byte) -9);
							return 1;
						}
						throw new RuntimeException();
					}
					return 2;
				}
			}
			// Nesting guard: once depth reaches 10 the call throws instead of queuing another
			// script.
			if (1197151951 * IntStack.depth >= 10) {
				throw new RuntimeException();
			}
			CacheLoader loader;
			if (opcode >= 2000) {
				if (mode == 8) {
					throw new IllegalStateException();
				}
				// Opcode 2927 pops a loader id from the int stack; 1927 uses the active or
				// secondary loader, as slotSource selects.
				loader = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
			} else {
				loader = slotSource ? SlotEntry.activeLoader : SecondaryHolder.secondaryLoader;
			}
			// A loader without timerArgs is not an error: 0 is returned and nothing is queued.
			if (null == loader.timerArgs) {
				if (mode == 8) {
					throw new IllegalStateException();
				}
				return 0;
			}
			// The queued event runs one level deeper than the current depth, which the guard above
			// limits.
			ScriptEvent node = IdentityKit.createLoader(loader, (byte) -22).withArgs(loader.timerArgs, -566895546).withDepth(1 + IntStack.depth * 1197151951, -797720911).build(1480899319);
			client.scriptQueue.enqueue(node, -842232056);
			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bc.at(" + ')');
		}
	}

	public static int extractBits(long bits) {
		try {
			// Takes bits 7 to 13: 0x3f80 gives 127 and 0x80 gives 1.
			return (int) (bits >>> 7 & 0x7fL);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bc.az(" + ')');
		}
	}

	public static DataArray wrapArray(int[] values, int extra) {
		try {
			DataArray array = new DataArray(ArrayKind.INT, false);
			// The given array is stored without copying, so later writes to values show through. A
			// null array throws NullPointerException, which is rewrapped.
			array.intValues = values;
			array.size = values.length * -59877337;
			array.capacity = values.length * -223080265;
			return array;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bc.ap(" + ')');
		}
	}

	IntArrayFactory(int rawCode, int rawSize) {
		// Both fields are stored multiplied by constants rather than as given.
		code = -2131420675 * rawCode;
		size = rawSize * -564713873;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static DataArray create(int[] values, int guard) {
		// Returns null for every input.
		return null;
	}

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
		return 0;
	}
}
