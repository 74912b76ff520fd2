/*
 * Times two spans for a record and writes the results out, and runs script opcodes 7500 to 7507
 * over tabular definitions. Stamping the start and then calling finishSpan stores the elapsed time
 * in elapsedTicks; setting a mark and then calling accumulate or tickAndActivate stores the time
 * since the mark in endStamp, changes pendingDelta and sets active. Each finishing call resets its
 * stamp to the constructor's value, so it only records once per stamp. runScriptOp pops its
 * arguments from ScriptState, pushes results, and keeps the current list and iterator in
 * WorldPlayerInfo and HashedStringNode between opcodes. loadDefinition caches the ArrayDefinition
 * objects those opcodes read.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class VectorScaler {
	/**
	 * Time from the mark stamp to the finishing accumulate call.
	 */
	long endStamp;
	/**
	 * Time from the start stamp to finishSpan.
	 */
	long elapsedTicks;
	long lastTicks;
	int markValue;
	int count;
	int pendingDelta;
	int flagBits;
	public boolean active = false;
	long markStamp;
	long startStamp;

	static int ioCount;

	/**
	 * Records the current adjusted clock time as the mark together with the given value;
	 * accumulate later measures from it.
	 */
	public void setMark(int value) {
		markStamp = -7601122921791794859L * Clock.currentTimeAdjusted(-832113497);
		markValue = -1914076055 * value;
	}

	/**
	 * Stores the value in tenths and clamps it to what an unsigned short holds: 999 writes 99,
	 * 1234567 writes 65535, and -50 writes 0.
	 */
	static void writeMillis(Buffer2 stream, long value) {
		long clamped;
		clamped = value / 10L;
		if (clamped < 0L) {
			clamped = 0L;
		} else if (clamped > 65535L) {
			clamped = 65535L;
		}
		stream.writeShort((int) clamped, -328421806);
	}

	/**
	 * Acts only when a start stamp is pending, i.e. when the stored start, read through its
	 * multiplier, is not -1.
	 */
	public void finishSpan(int guard) {
		try {
			if (-1L != 2272102998400322973L * startStamp) {
				if (guard >= 1960747351)
					throw new IllegalStateException();
				elapsedTicks = (Clock.currentTimeAdjusted(-847782752) - 2272102998400322973L * startStamp) * -1128371726307334141L;
				// Restores the constructor's start value, so a second finishSpan without a new
				// stamp keeps the first elapsed time.
				startStamp = 4787547990343311179L;
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.aq(").append(')').toString());
		}
	}

	public void markStart(int value, int guard) {
		try {
				markStamp = Clock.currentTimeAdjusted(-412340460) * -7601122921791794859L;
				markValue = -1914076055 * value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.aj(").append(')').toString());
		}
	}

	/**
	 * Closes a pending mark as finishSpan closes a start; the pendingDelta step and the active
	 * flag are applied even when no mark is pending.
	 */
	public void accumulate(int guard) {
		try {
			if (-1L != markStamp * 4220424522645382141L) {
				endStamp = (Clock.currentTimeAdjusted(-1749379514) - 4220424522645382141L * markStamp) * -3626596522073689965L;
				// Same reset value the constructor assigns, which leaves no mark pending for the
				// next call.
				markStamp = 7601122921791794859L;
			}

			pendingDelta -= 1074778757;
			active = true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.af(").append(')').toString());
		}
	}

	/**
	 * Clears active and resets count; the recorded times are kept.
	 */
	public void clearActive(int guard) {
		try {
			active = false;
			count = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.ac(").append(')').toString());
		}
	}

	/**
	 * The two stamp values put both spans in the not-pending state that finishSpan and accumulate
	 * test for.
	 */
	public VectorScaler() {
		startStamp = 4787547990343311179L;
		markStamp = 7601122921791794859L;
		endStamp = 0L;
		elapsedTicks = 0L;
		lastTicks = 0L;
		markValue = 0;
		count = 0;
		pendingDelta = 0;
		flagBits = 0;
	}

	static final int maxDepth = 31;

	/**
	 * Writes three clamped durations and then four shorts; readers depend on this order, which
	 * writeStateTo and writeFields repeat.
	 */
	public void writeState(Buffer2 stream, int guard) {
		try {
			DurationWriter.writeClampedTenths(stream, elapsedTicks * 8357106649388843691L);
			DurationWriter.writeClampedTenths(stream, endStamp * -6599317704211092069L);
			DurationWriter.writeClampedTenths(stream, lastTicks * -5766036796862234897L);
			stream.writeShort(markValue * -1197192231, -328421806);
			stream.writeShort(-1990003133 * count, -328421806);
			stream.writeShort(1207871923 * pendingDelta, -328421806);
			stream.writeShort(326936753 * flagBits, -328421806);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.al(").append(')').toString());
		}
	}

	/**
	 * Static form of writeState for a given instance; same fields in the same order.
	 */
	public static void writeStateTo(final VectorScaler source, final Buffer2 stream) {
		DurationWriter.writeClampedTenths(stream, source.elapsedTicks * 8357106649388843691L);
		DurationWriter.writeClampedTenths(stream, source.endStamp * -6599317704211092069L);
		DurationWriter.writeClampedTenths(stream, source.lastTicks * -5766036796862234897L);
		stream.writeShort(source.markValue * -1197192231, -328421806);
		stream.writeShort(-1990003133 * source.count, -328421806);
		stream.writeShort(1207871923 * source.pendingDelta, -328421806);
		stream.writeShort(326936753 * source.flagBits, -328421806);
	}

	/**
	 * Starts the span that finishSpan measures.
	 */
	public void stampStart() {
		startStamp = -4787547990343311179L * Clock.currentTimeAdjusted(-2085799828);
	}

	/**
	 * Sets the target's mark and value exactly as setMark does.
	 */
	public static void initMark(VectorScaler target, int value) {
		if (target == null) {
			target.stampStart();
		}
		target.markStamp = Clock.currentTimeAdjusted(-1667341277) * -7601122921791794859L;
		target.markValue = value * -1914076055;
	}

	/**
	 * Same effect as stampStart.
	 */
	public void stampBegin() {
		startStamp = -4787547990343311179L * Clock.currentTimeAdjusted(-1560167387);
	}

	/**
	 * Same effect as clearActive.
	 */
	public void deactivate() {
		active = false;
		count = 0;
	}

	/**
	 * Same steps as accumulate, without the exception wrapping.
	 */
	public void tickAndActivate() {
		if (-1L != markStamp * 4220424522645382141L) {
			endStamp = -3626596522073689965L * (Clock.currentTimeAdjusted(-450945585) - 4220424522645382141L * markStamp);
			markStamp = 7601122921791794859L;
		}
		pendingDelta -= 1074778757;
		active = true;
	}

	/**
	 * Same steps as accumulate, without the exception wrapping.
	 */
	public void tickAndActivateAlt() {
		if (-1L != markStamp * 4220424522645382141L) {
			endStamp = -3626596522073689965L * (Clock.currentTimeAdjusted(-743314065) - 4220424522645382141L * markStamp);
			markStamp = 7601122921791794859L;
		}
		pendingDelta -= 1074778757;
		active = true;
	}

	/**
	 * Delegates to accumulate.
	 */
	public void accumulateDefault() {
		accumulate(-1637429367);
	}

	/**
	 * Writes this instance's fields in the same order as writeState.
	 */
	public void writeFields(final Buffer2 stream) {
		DurationWriter.writeClampedTenths(stream, elapsedTicks * 8357106649388843691L);
		DurationWriter.writeClampedTenths(stream, endStamp * -6599317704211092069L);
		DurationWriter.writeClampedTenths(stream, lastTicks * -5766036796862234897L);
		stream.writeShort(markValue * -1197192231, -328421806);
		stream.writeShort(-1990003133 * count, -328421806);
		stream.writeShort(1207871923 * pendingDelta, -328421806);
		stream.writeShort(326936753 * flagBits, -328421806);
	}

	/**
	 * Delegates to accumulate; the timestamp argument is not used.
	 */
	public void flushAccumulate(int timestamp) {
		try {
			accumulate(-1565398752);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.am(").append(')').toString());
		}
	}

	/**
	 * Same effect as stampStart, with failures wrapped.
	 */
	public void stampStartByte(byte unused) {
		try {
			startStamp = -4787547990343311179L * Clock.currentTimeAdjusted(-746707798);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.az(").append(')').toString());
		}
	}

	/**
	 * Runs one table-script opcode against the ScriptState stacks; returns 1 when it handled the
	 * opcode and 2 for any other, so the caller can try other handlers.
	 */
	static int runScriptOp(final int opcode, final ClientFlags flags, final boolean flag, final byte guard) {
		try {
			// 7500 pops a key id and a column reference, fetches the list of entries whose column
			// matches the key, and records the table in clientValue so that 7507 can later check
			// it refines the same table.
			if (7500 == opcode) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				Object key = ChatCache.loadDefinition(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -674345299);
				int columnRef = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				KeyedListTable table = IntArrayFactory.loadDefinition(columnRef, 1331662428);
				// A column reference that resolves to no table is an error, not an empty result.
				if (table == null) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				WorldPlayerInfo.pendingList = KeyedListTable.getListStatic(table, key, AuthScheme.computeMaskIndex(columnRef, (byte) 54), -217731471);
				if (null != WorldPlayerInfo.pendingList) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					client.clientValue = RestQueryTask.getChunkIndex(columnRef, (byte) -18) * 1542849943;
					HashedStringNode.pendingIterator = WorldPlayerInfo.pendingList.iterator();
					if (opcode == 7500) {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = WorldPlayerInfo.pendingList.size();
					}
				} else {
					// No match: the iterator is dropped, so 7501 pushes -1, and the pushed size is
					// 0.
					client.clientValue = -1542849943;
					HashedStringNode.pendingIterator = null;
					if (7500 == opcode) {
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
					}
				}
				return 1;
			}
			// 7501 pushes the next entry of the current iteration, or -1 when there is no iterator
			// or it is used up.
			if (7501 == opcode) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				if (null != HashedStringNode.pendingIterator) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (HashedStringNode.pendingIterator.hasNext()) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (Integer) HashedStringNode.pendingIterator.next();
						return 1;
					}
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
				return 1;
			}
			// 7502 takes a row id, a column reference and a value index from the int stack and
			// pushes one column's values, one per type slot.
			if (opcode == 7502) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				ScriptState.intPointer -= -1574820547;
				int rowId = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int columnRef = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
				int valueIndex = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
				int tableId = RestQueryTask.getChunkIndex(columnRef, (byte) 64);
				int columnIndex = LoadChecker.unpackField(columnRef, 1862891824);
				int tupleIndex = AuthScheme.computeMaskIndex(columnRef, (byte) 48);
				ArrayDefinition definition = loadDefinition(tableId, 174452353);
				int[] types = definition.intArrays[columnIndex];
				int start = 0;
				int end = types.length;
				// Row id -1 asks for defaults only: each type slot pushes its type's default value
				// instead of reading a row.
				if (rowId == -1) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					for (int position = start; position < end; ++position) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						ArrayKind kind = Util.kindOf(types[position], -1635873699);
						if (kind == ArrayKind.STRING) {
							if (guard == 0) {
								throw new IllegalStateException();
							}
							ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
						} else if (kind == ArrayKind.LONG) {
							if (guard == 0) {
								throw new IllegalStateException();
							}
							ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = -1L;
						} else {
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = DescriptionFormatter.formatInt(types[position], 1718155814);
						}
					}
					return 1;
				}
				CachedBlob row = IntShortTable.loadTable(rowId, 449663733);
				// A non-negative tuple index narrows the output to that one slot; an index at or
				// past the slot count throws with both numbers in the message.
				if (tupleIndex >= 0) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (tupleIndex >= end) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						throw new RuntimeException("Tuple index out-of-bounds. Requested: " + tupleIndex + ", Max: " + end);
					}
					start = tupleIndex;
					end = tupleIndex + 1;
				}
				Object[] values = row.getValues(columnIndex, -2061258131);
				// A row without its own values falls back to the definition's default values for
				// the column.
				if (values == null && null != definition.objectArrays) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					values = definition.objectArrays[columnIndex];
				}
				if (null == values) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					for (int position = start; position < end; ++position) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						int type = types[position];
						ArrayKind kind = Util.kindOf(type, -716515185);
						if (ArrayKind.STRING == kind) {
							if (guard == 0) {
								throw new IllegalStateException();
							}
							ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
						} else {
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = DescriptionFormatter.formatInt(type, 1718155814);
						}
					}
					return 1;
				}
				// values is flattened with types.length entries per value: with 3 types and 12
				// values there are 4 values, and value index 2, slot 1 reads values[2 * 3 + 1] =
				// values[7].
				int valueCount = values.length / types.length;
				if (valueIndex >= 0) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (valueIndex < valueCount) {
						for (int position = start; position < end; ++position) {
							if (guard == 0) {
								throw new IllegalStateException();
							}
							int slot = types.length * valueIndex + position;
							if (Util.kindOf(types[position], -661812322) == ArrayKind.STRING) {
								if (guard == 0) {
									throw new IllegalStateException();
								}
								ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = values[slot];
							} else {
								ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (Integer) values[slot];
							}
						}
						return 1;
					}
					if (guard == 0) {
						throw new IllegalStateException();
					}
				}
				// A negative value index, or one at or past valueCount, ends here with an
				// exception.
				throw new RuntimeException();
			}
			// 7503 pushes how many values a row holds for the column, counting the definition's
			// defaults when the row has none, and 0 when neither exists.
			if (7503 == opcode) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				ScriptState.intPointer -= 1813431166;
				int rowId = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int columnRef = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
				int valueCount = 0;
				int tableId = RestQueryTask.getChunkIndex(columnRef, (byte) -80);
				int columnIndex = LoadChecker.unpackField(columnRef, -404572521);
				CachedBlob row = IntShortTable.loadTable(rowId, 449663733);
				ArrayDefinition definition = loadDefinition(tableId, -1477700052);
				int[] types = definition.intArrays[columnIndex];
				Object[] values = row.getValues(columnIndex, 653057716);
				if (values == null && null != definition.objectArrays) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					values = definition.objectArrays[columnIndex];
				}
				if (null != values) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					valueCount = values.length / types.length;
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = valueCount;
				return 1;
			}
			// 7504 pops a list id and starts an iteration over the list that getListStatic returns
			// for key 0 and index 0, pushing its size, or 0 when there is none.
			if (opcode == 7504) {
				ScriptState.intPointer -= 906715583;
				int listId = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				KeyedListTable table = IntArrays.getOrCreateEntry(listId, 1875769656);
				if (null == table) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				WorldPlayerInfo.pendingList = KeyedListTable.getListStatic(table, 0, 0, -217731471);
				int size = 0;
				if (WorldPlayerInfo.pendingList != null) {
					client.clientValue = 1542849943 * listId;
					HashedStringNode.pendingIterator = WorldPlayerInfo.pendingList.iterator();
					size = WorldPlayerInfo.pendingList.size();
				}
				if (opcode == 7504) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = size;
				}
				return 1;
			}
			// 7505 pops a row id and pushes that row's tuple count.
			if (opcode == 7505) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				ScriptState.intPointer -= 906715583;
				CachedBlob row = IntShortTable.loadTable(ScriptState.intStack[-1782215105 * ScriptState.intPointer], 449663733);
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = row.tupleCount * 455210225;
				return 1;
			}
			// 7506 pops an index and pushes that entry of the current list, or -1 when there is no
			// list or the index is outside 0 to size - 1.
			if (opcode == 7506) {
				int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				int value = -1;
				if (null != WorldPlayerInfo.pendingList) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (index >= 0 && index < WorldPlayerInfo.pendingList.size()) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						value = (Integer) WorldPlayerInfo.pendingList.get(index);
					}
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value;
				return 1;
			}
			// 7507 narrows the current list to the entries that also match a new key in another
			// column of the same table, then restarts the iteration and pushes the new size.
			if (opcode == 7507) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				Object key = ChatCache.loadDefinition(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], -1668084788);
				int columnRef = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				KeyedListTable table = IntArrayFactory.loadDefinition(columnRef, 941656363);
				if (table == null) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				// The column must belong to the table that 7500 stored in clientValue; any other
				// table throws.
				if (RestQueryTask.getChunkIndex(columnRef, (byte) -5) != client.clientValue * -951793113) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				if (null == WorldPlayerInfo.pendingList) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					if (WorldPlayerInfo.pendingList.isEmpty()) {
						throw new RuntimeException();
					}
				}
				List matches = KeyedListTable.getListStatic(table, key, AuthScheme.computeMaskIndex(columnRef, (byte) 17), -217731471);
				// retainAll runs on this copy, so the list getListStatic returned earlier is left
				// unchanged.
				WorldPlayerInfo.pendingList = new LinkedList(WorldPlayerInfo.pendingList);
				if (matches != null) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					WorldPlayerInfo.pendingList.retainAll(matches);
				} else {
					WorldPlayerInfo.pendingList.clear();
				}
				HashedStringNode.pendingIterator = WorldPlayerInfo.pendingList.iterator();
				if (7507 == opcode) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = WorldPlayerInfo.pendingList.size();
				}
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.ch(").append(')').toString());
		}
	}

	/**
	 * Treats data's ints as per-tuple sizes and returns the tuple that holds the flat index: with
	 * sizes [3, 5, 2], index 6 passes tuple 0 (6 - 3 = 3) and returns 1; an index of 10 or more,
	 * or a negative one, returns -1.
	 */
	public static int findTupleIndex(DataArray data, int index, int budget) {
		try {
			Base64Utils.dispatch(data, ArrayKind.INT, -159647546);
			if (index >= 0) {
				if (budget >= -879136647) {
					throw new IllegalStateException();
				}
				int[] elements = data.getInts(223990125);
				int tuples = DataArray.sizeOf(data, -202502760);
				for (int tuple = 0; tuple < tuples; ++tuple) {
					if (budget >= -879136647) {
						throw new IllegalStateException();
					}
					if (index < elements[tuple]) {
						if (budget >= -879136647) {
							throw new IllegalStateException();
						}
						return tuple;
					}
					index -= elements[tuple];
				}
			}
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.ao(").append(')').toString());
		}
	}

	/**
	 * Scales the vector obtained from VectorCopier.obtainPooled for the input and returns that
	 * vector.
	 */
	public static final Vector3 applyScale(Vector3 vector, float scale, int guard) {
		try {
			Vector3 scaled = VectorCopier.obtainPooled(vector, -1406756190);
			scaled.scaleBy(scale, 721206485);
			return scaled;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.am(").append(')').toString());
		}
	}

	/**
	 * Returns the cached definition for the id; on a miss it reads the bytes from
	 * ArrayDefinition.loader, parses them, and caches the result so later calls skip the read.
	 */
	public static ArrayDefinition loadDefinition(int id, int guard) {
		try {
			ArrayDefinition definition = (ArrayDefinition) ArrayDefinition.cache.get(id);
			if (definition != null) {
				if (guard >= 1395778201) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				byte[] data = ArrayDefinition.loader.readBytes(39, id, (byte) 76);
				definition = new ArrayDefinition(new Buffer2(data), id, -1);
				ArrayDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder("ls.az(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Vector3 scale(Vector3 viewOrigin, float t, int guard) {
		return null;
	}

	public static int queryArray(DataArray array, int count, int guard) {
		return 0;
	}

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
		return 0;
	}
}
