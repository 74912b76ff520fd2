/*
 * Turns compiled script bytes into parallel instruction and operand arrays plus integer switch
 * tables, and keeps loaded scripts in one shared 128-entry LruCache. A decode reads the footer at
 * the end of the buffer first, to learn the instruction count, argument and local counts and
 * switch tables, then rewinds to the start for the name and opcode stream. The loaders check the
 * cache, fetch bytes through ConfigEntry.sharedCodec, parse them with DefinitionDecoder.parseIndex
 * and cache the result; getScript keys by id and the loadScriptByKey methods by id << 16. The
 * remaining static methods apply key data, test identifiers, sort paired arrays and build outgoing
 * packets.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.Script;

public class ScriptData extends BaseRecord implements Script
{
	static int counter;
	/**
	 * Holds one switch table per footer table, each mapping an int key to an IntValueNode. It
	 * stays null when the footer declares no tables.
	 */
	VectorTable[] tables;
	/**
	 * Opcodes in stream order. intOperands, stringOperands and longOperands run parallel to it, so
	 * the operand of instruction i sits at index i in the array its opcode uses, and the other
	 * arrays keep their default (0 or null) at that index.
	 */
	int[] instructions;
	int stringArgCount;
	long[] longOperands;
	String[] stringOperands;
	int[] intOperands;
	int intArgCount;
	/**
	 * Shared by every loader in this class. clearCache and clearCacheCopy both empty it, which
	 * drops scripts loaded under either key form.
	 */
	static LruCache cache = new LruCache(128);
	int longArgCount;
	int intLocalCount;
	int longLocalCount;
	int stringLocalCount;
	String name;
	static boolean initialized;
	static final int CODE_73 = 73;

	static ScriptData decodeScriptA(byte[] bytes) {
		ScriptData script = new ScriptData();
		Buffer2 buffer = new Buffer2(bytes);
		// The last two bytes hold the length of the switch-table block preceding the footer.
		buffer.position = (buffer.data.length - 2) * -1933171669;
		int footerLength = Buffer2.readUnsignedShortStatic2(buffer, (byte)-80);
		// Sixteen bytes sit between the opcode stream and the table block; they hold the
		// instruction count and the six argument and local counts read next. For a 100-byte script
		// with a 10-byte table block, dataEnd is 100 - 2 - 10 - 16 = 72.
		int dataEnd = buffer.data.length - 2 - footerLength - 16;
		buffer.position = dataEnd * -1933171669;
		int instructionCount = Buffer2.readInt(buffer, 1892651254);
		// The six counts are read in a fixed order: int, long and string arguments, then int, long
		// and string locals.
		script.intArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-55) * -939025579;
		script.longArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-59) * 1169445628;
		script.stringArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)81) * 632912308;
		script.intLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)27) * 554812548;
		script.longLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-12) * -1712947276;
		script.stringLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)68) * 145564621;
		// The table block follows the counts. It holds one byte for the number of tables, then for
		// each table an entry count and that many int key and int value pairs.
		int tableCount = buffer.readUnsignedByteChecked(-595759491);
		if(tableCount > 0) {
			script.tables = script.allocateTables(tableCount, 1712581359);

			for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
				int entryCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)87);
				// A table with no entries is still built with size 1, so MathUtils.nextPowerOfTwo
				// never receives 0.
				VectorTable table = new VectorTable(entryCount > 0?MathUtils.nextPowerOfTwo(entryCount, (byte)-119):1);
				script.tables[tableIndex] = table;

				while(entryCount-- > 0) {
					int key = Buffer2.readInt(buffer, 2001246070);
					int value = Buffer2.readInt(buffer, 1984951160);
					VectorTable.putNodeStatic(table, new IntValueNode(value), (long)key);
				}
			}
		}

		// Rewinds to the start, where the name comes first and the opcode stream runs up to
		// dataEnd.
		buffer.position = 0;
		script.name = buffer.readStringNullableC(-1782215105);
		// These arrays are sized from the footer count. The stream before dataEnd must therefore
		// hold no more opcodes than that count, or the index runs past the arrays.
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		script.longOperands = new long[instructionCount];

		int index = 0;
		while(buffer.position * -1851950461 < dataEnd) {
			int opcode = Buffer2.readUnsignedShortStatic2(buffer, (byte)-60);
			switch(opcode) {
			case 3:
				script.stringOperands[index] = buffer.readStringNt(2090051557);
				break;
			case 21:
			case 38:
			case 39:
			case 62:
			case 63:
				script.intOperands[index] = buffer.readUnsignedByteChecked(-595759491);
				break;
			case 61:
				script.longOperands[index] = buffer.readLong((byte)4);
				break;
			default:
				// Every opcode outside the listed cases takes a four-byte int at or below the
				// threshold and a single unsigned byte above it.
				if(opcode <= 824295893) {
					script.intOperands[index] = Buffer2.readInt(buffer, 2033440344);
				} else {
					script.intOperands[index] = buffer.readUnsignedByteChecked(-595759491);
				}
			}
			// The opcode is stored after its operand, so both land at the same index before index
			// advances.
			script.instructions[index++] = opcode;
		}

		return script;
	}

	@Override
   public int[] getIntOperands() {
		// Returns the live array rather than a copy, so any change a caller makes is seen by the
		// script.
		return this.intOperands;
	}

	long longAtChecked(int index, short dummy) {
		try {
			return this.longOperands[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.ac(" + ')');
		}
	}

	VectorTable[] allocateTables(int count, int dummy) {
		try {
			return new VectorTable[count];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.al(" + ')');
		}
	}

	static ScriptData getScript(int id) {
		// When the bytes come back null the miss is not cached, so a later call tries the load
		// again.
		ScriptData cached = (ScriptData)cache.get((long)id);
		if(null != cached) {
			return cached;
		} else {
			byte[] bytes = ConfigEntry.sharedCodec.loadBytes(id, 0, (byte)120);
			if(bytes == null) {
				return null;
			} else {
				ScriptData script = DefinitionDecoder.parseIndex(bytes, 1629800351);
				cache.put(script, (long)id);
				return script;
			}
		}
	}

	VectorTable[] allocateTablesSimple(int count) {
		return new VectorTable[count];
	}

	// Tries the packed key first, then the level-based key, then the generic fallback key.
	static ScriptData findScriptByCoords(int id, int key, int level) {
		ScriptData result = Messages.findEntry(TileDrawer.packCoordinates(key, id, 947377254), id, (byte)-13);
		if(result != null) {
			return result;
		} else {
			// For level 0 and id 10 the second key is (-3 - 0 << 8) + 10 = -758, and the third key
			// is 10 - 512 = -502. Null is returned when none of the three keys finds an entry.
			int planeKey = (-3 - level << 8) + id;
			result = Messages.findEntry(planeKey, id, (byte)-43);
			if(null != result) {
				return result;
			} else {
				int intKey = id - 512;
				result = Messages.findEntry(intKey, id, (byte)-24);
				return null != result?result:null;
			}
		}
	}

	String stringAt(int index) {
		// A slot whose opcode is not 3 holds null. An index past the instruction count throws
		// ArrayIndexOutOfBoundsException.
		return this.stringOperands[index];
	}

	static ScriptData loadScriptByKey(int id, int dummy) {
		// Keys are shifted left 16 bits, so id 5 is cached under 327680.
		ScriptData cached = (ScriptData)cache.get((long)(id << 16));
		if(null != cached) {
			return cached;
		} else {
			String key = String.valueOf(id);
			// Looks the file up by the decimal text of the id. A result of -1 means there is no
			// such file, and the method returns null.
			int fileIndex = Archive.indexOf(ConfigEntry.sharedCodec, key, (byte)-43);
			if(fileIndex == -1) {
				return null;
			} else {
				byte[] bytes = Archive.readFile(ConfigEntry.sharedCodec, fileIndex, 16777215);
				if(bytes != null) {
					// Files of one byte or less count as empty and return null without parsing or
					// caching.
					if(bytes.length <= 1) {
						return null;
					}

					ScriptData script = DefinitionDecoder.parseIndex(bytes, 1629800351);
					if(script != null) {
						cache.put(script, (long)(id << 16));
						return script;
					}
				}

				return null;
			}
		}
	}

	static ScriptData loadScriptByKeyAlt(int id, int dummy) {
		// Uses the same lookup and cache keys as loadScriptByKey, so whichever of the two runs
		// first fills the entry that the other then returns.
		ScriptData cached = (ScriptData)cache.get((long)(id << 16));
		if(null != cached) {
			return cached;
		} else {
			String key = String.valueOf(id);
			int fileIndex = Archive.indexOf(ConfigEntry.sharedCodec, key, (byte)-21);
			if(fileIndex == -1) {
				return null;
			} else {
				byte[] bytes = Archive.readFile(ConfigEntry.sharedCodec, fileIndex, 16777215);
				if(bytes != null) {
					if(bytes.length <= 1) {
						return null;
					}

					ScriptData script = DefinitionDecoder.parseIndex(bytes, 1629800351);
					if(script != null) {
						cache.put(script, (long)(id << 16));
						return script;
					}
				}

				return null;
			}
		}
	}

	static void clearCache() {
		LruCache.clear(cache);
	}

	static ScriptData decodeScriptB(byte[] bytes) {
		ScriptData script = new ScriptData();
		Buffer2 buffer = new Buffer2(bytes);
		// Reads the same layout as decodeScriptA. The two differ only in the constants they pass
		// and in the threshold that decides between an int and a byte operand.
		buffer.position = (buffer.data.length - 2) * -1933171669;
		int footerLength = Buffer2.readUnsignedShortStatic2(buffer, (byte)92);
		int dataEnd = buffer.data.length - 2 - footerLength - 16;
		buffer.position = dataEnd * -1933171669;
		int instructionCount = Buffer2.readInt(buffer, 1888983618);
		script.intArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-22) * -1779778343;
		script.longArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)33) * -218061989;
		script.stringArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)24) * -284945669;
		script.intLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)26) * 1946413813;
		script.longLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-106) * 205838825;
		script.stringLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-2) * -1364871593;
		int tableCount = buffer.readUnsignedByteChecked(-595759491);
		if(tableCount > 0) {
			script.tables = script.allocateTables(tableCount, -687486052);

			for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
				int entryCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-75);
				VectorTable table = new VectorTable(entryCount > 0?MathUtils.nextPowerOfTwo(entryCount, (byte)-30):1);
				script.tables[tableIndex] = table;

				while(entryCount-- > 0) {
					int key = Buffer2.readInt(buffer, 2125610548);
					int value = Buffer2.readInt(buffer, 1870216229);
					VectorTable.putNodeStatic(table, new IntValueNode(value), (long)key);
				}
			}
		}

		buffer.position = 0;
		script.name = buffer.readStringNullableC(-1782215105);
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		script.longOperands = new long[instructionCount];

		int index = 0;
		while(buffer.position * -1851950461 < dataEnd) {
			int opcode = Buffer2.readUnsignedShortStatic2(buffer, (byte)40);
			switch(opcode) {
			case 3:
				script.stringOperands[index] = buffer.readStringNt(1376751027);
				break;
			case 21:
			case 38:
			case 39:
			case 62:
			case 63:
				script.intOperands[index] = buffer.readUnsignedByteChecked(-595759491);
				break;
			case 61:
				script.longOperands[index] = buffer.readLong((byte)4);
				break;
			default:
				// Here the threshold is 99: opcode 99 reads a four-byte int operand and opcode 100
				// reads a single byte.
				if(opcode <= 99) {
					script.intOperands[index] = Buffer2.readInt(buffer, 1863607899);
				} else {
					script.intOperands[index] = buffer.readUnsignedByteChecked(-595759491);
				}
			}
			script.instructions[index++] = opcode;
		}

		return script;
	}

	static ScriptData loadScriptByKeyB(int id, int dummy) {
		// Also shares the cache keys of loadScriptByKey; only the byte passed to Archive.indexOf
		// differs.
		ScriptData cached = (ScriptData)cache.get((long)(id << 16));
		if(null != cached) {
			return cached;
		} else {
			String key = String.valueOf(id);
			int fileIndex = Archive.indexOf(ConfigEntry.sharedCodec, key, (byte)-41);
			if(fileIndex == -1) {
				return null;
			} else {
				byte[] bytes = Archive.readFile(ConfigEntry.sharedCodec, fileIndex, 16777215);
				if(bytes != null) {
					if(bytes.length <= 1) {
						return null;
					}

					ScriptData script = DefinitionDecoder.parseIndex(bytes, 1629800351);
					if(script != null) {
						cache.put(script, (long)(id << 16));
						return script;
					}
				}

				return null;
			}
		}
	}

	String stringAtAlt(int index) {
		return this.stringOperands[index];
	}

	@Override
   public int[] getInstructions() {
		return this.instructions;
	}

	ScriptData() {
	}

	String stringAtB(int index) {
		return this.stringOperands[index];
	}

	String stringAtC(int index) {
		return this.stringOperands[index];
	}

	long longValueAtAlt(int index) {
		return this.longOperands[index];
	}

	static ScriptData decodeScriptC(byte[] bytes) {
		ScriptData script = new ScriptData();
		Buffer2 buffer = new Buffer2(bytes);
		buffer.position = (buffer.data.length - 2) * -1933171669;
		int footerLength = Buffer2.readUnsignedShortStatic2(buffer, (byte)-116);
		int dataEnd = buffer.data.length - 2 - footerLength - 16;
		buffer.position = dataEnd * -1933171669;
		int instructionCount = Buffer2.readInt(buffer, 1992045509);
		script.intArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-48) * -649445237;
		script.longArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)55) * -218061989;
		script.stringArgCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-12) * -284945669;
		script.intLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)95) * -790625877;
		script.longLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-1) * 640817763;
		script.stringLocalCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-82) * 1558264082;
		int tableCount = buffer.readUnsignedByteChecked(-595759491);
		if(tableCount > 0) {
			script.tables = script.allocateTables(tableCount, 2043595808);

			for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
				int entryCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-20);
				VectorTable table = new VectorTable(entryCount > 0?MathUtils.nextPowerOfTwo(entryCount, (byte)-115):1);
				script.tables[tableIndex] = table;

				while(entryCount-- > 0) {
					int key = Buffer2.readInt(buffer, 1984274291);
					int value = Buffer2.readInt(buffer, 1873210739);
					VectorTable.putNodeStatic(table, new IntValueNode(value), (long)key);
				}
			}
		}

		buffer.position = 0;
		script.name = buffer.readStringNullableC(-1782215105);
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		script.longOperands = new long[instructionCount];

		int index = 0;
		while(buffer.position * -1851950461 < dataEnd) {
			int opcode = Buffer2.readUnsignedShortStatic2(buffer, (byte)-21);
			switch(opcode) {
			case 3:
				script.stringOperands[index] = buffer.readStringNt(960936778);
				break;
			case 21:
			case 38:
			case 39:
			case 62:
			case 63:
				script.intOperands[index] = buffer.readUnsignedByteChecked(-595759491);
				break;
			case 61:
				script.longOperands[index] = buffer.readLong((byte)4);
				break;
			default:
				if(opcode <= -507424410) {
					script.intOperands[index] = Buffer2.readInt(buffer, 2011655608);
				} else {
					script.intOperands[index] = buffer.readUnsignedByteChecked(-595759491);
				}
			}
			script.instructions[index++] = opcode;
		}

		return script;
	}

	static ScriptData getScriptAlt(int id) {
		// Mirrors getScript and shares its plain-id cache keys.
		ScriptData cached = (ScriptData)cache.get((long)id);
		if(null != cached) {
			return cached;
		} else {
			byte[] bytes = ConfigEntry.sharedCodec.loadBytes(id, 0, (byte)34);
			if(bytes == null) {
				return null;
			} else {
				ScriptData script = DefinitionDecoder.parseIndex(bytes, 1629800351);
				cache.put(script, (long)id);
				return script;
			}
		}
	}

	static void clearCacheCopy() {
		LruCache.clear(cache);
	}

	static void applyKeyData(Buffer2 data, int keyIndex, int dummy) {
		try {
			// Hands the bytes at keyIndex to Mode2.loadKey first, so the key is loaded even when
			// there is no system handle or the write below fails.
			Mode2.loadKey(data.data, keyIndex, -970534805);
			if(null != ClientSystems.systemHandle) {
				if(dummy <= 1344914803) {
					throw new IllegalStateException();
				}

				try {
					// Writes the 24 bytes starting at keyIndex to the start of the handle. Any
					// exception from the seek or the write is dropped, and the loaded key stays in
					// effect.
					ClientSystems.systemHandle.seekTo(0L);
					ClientSystems.systemHandle.writeBytes(data.data, keyIndex, 24, 1665911730);
				} catch (Exception ignored) {
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.gg(" + ')');
		}
	}

	long longValueAt(int index) {
		// A slot whose opcode is not 61 holds 0.
		return this.longOperands[index];
	}

	public static boolean isIdentifier(String text, byte guard) {
		try {
			// Returns false for an empty string and true only when every character is an ASCII
			// letter, digit or underscore. With a negative guard, "a_1" gives true and "a-b" gives
			// false at the hyphen. A guard of 0 or more throws IllegalStateException, which the
			// catch rewraps.
			if(text.isEmpty()) {
				if(guard >= 0) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				for(int i = 0; i < text.length(); ++i) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					char c = text.charAt(i);
					if(c >= 97) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						if(c <= 122) {
							continue;
						}

						if(guard >= 0) {
							throw new IllegalStateException();
						}
					}

					if(c >= 65) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						if(c <= 90) {
							continue;
						}

						if(guard >= 0) {
							throw new IllegalStateException();
						}
					}

					if(c >= 48) {
						if(c <= 57) {
							continue;
						}

						if(guard >= 0) {
							throw new IllegalStateException();
						}
					}

					// A character that gets here has failed the letter and digit ranges, so only
					// an underscore (95) lets the loop continue.
					if(c != 95) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						return false;
					}
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.aq(" + ')');
		}
	}

	public static void sortPair(DataArray data, DataArray sortKey, int guard) {
		try {
			// A null data array is left untouched, and so is one of size 0 or 1; neither case sets
			// the modified flag.
			if(null != data) {
				if(guard == 2018105803) {
					return;
				}

				if(DataArray.sizeOf(data, -202502760) > 1) {
					BufferChecks.runTaskAlt(data, 274960726);
					if(sortKey != null) {
						if(guard == 2018105803) {
							throw new IllegalStateException();
						}

						BufferChecks.runTaskAlt(sortKey, 274960726);
					}

					// Size is read after the runTaskAlt calls. A sortKey smaller than data throws
					// RuntimeException, because the paired sorters get size - 1 as the last index
					// for both arrays.
					int size = DataArray.sizeOf(data, -202502760);
					if(sortKey != null) {
						if(guard == 2018105803) {
							throw new IllegalStateException();
						}

						if(DataArray.sizeOf(sortKey, -202502760) < size) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							throw new RuntimeException();
						}
					}

					// Dispatches on the data kind, then on the key kind. Any key kind other than
					// INT or LONG is read as a string array. The custom sorters take an inclusive
					// last index of size - 1, while Arrays.sort takes an exclusive end of size.
					if(ArrayKind.INT == data.kind) {
						if(guard == 2018105803) {
							return;
						}

						if(sortKey == null) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							// With no key, the int array is paired with ArrayOps.scratchInts as
							// its companion array.
							IntPairSorter.quickSortPaired(data.getInts(1133714512), ArrayOps.scratchInts, 0, size - 1, (short)13781);
						} else if(sortKey.kind == ArrayKind.INT) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							IntPairSorter.quickSortPaired(data.getInts(1621946516), sortKey.getInts(1038669156), 0, size - 1, (short)-8664);
						} else if(ArrayKind.LONG == sortKey.kind) {
							if(guard == 2018105803) {
								return;
							}

							BufferHolder.sortIntsByLongs(data.getInts(1138546028), sortKey.getLongValues(-114108431), 0, size - 1, -113633575);
						} else {
							IntObjectSorter.sortParallel(data.getInts(568278088), sortKey.getStringArray((byte)22), 0, size - 1, 1889203401);
						}
					} else if(data.kind == ArrayKind.LONG) {
						if(guard == 2018105803) {
							return;
						}

						if(sortKey == null) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							Arrays.sort(data.getLongValues(-105906453), 0, size);
						} else if(sortKey.kind == ArrayKind.INT) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							ClipCenterY.sortByKey(data.getLongValues(24941679), sortKey.getInts(-486526449), 0, size - 1, (byte)20);
						} else if(ArrayKind.LONG == sortKey.kind) {
							LongPairSort.sortLongPairs(data.getLongValues(-1750429074), sortKey.getLongValues(-36716487), 0, size - 1, -917927513);
						} else {
							Archive.sortLongKeyed(data.getLongValues(-1649105339), sortKey.getStringArray((byte)63), 0, size - 1, -1253147557);
						}
					} else {
						// Data of any kind other than INT, LONG or STRING throws RuntimeException.
						if(data.kind != ArrayKind.STRING) {
							throw new RuntimeException();
						}

						if(sortKey == null) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							Arrays.sort(data.getStringArray((byte)37), 0, size);
						} else if(ArrayKind.INT == sortKey.kind) {
							ScriptUtils.sortPairs((String[])data.getStringArray((byte)82), sortKey.getInts(-169148077), 0, size - 1, (byte)-85);
						} else if(sortKey.kind == ArrayKind.LONG) {
							if(guard == 2018105803) {
								throw new IllegalStateException();
							}

							GameConfig.sortByKey((String[])data.getStringArray((byte)101), sortKey.getLongValues(-473123908), 0, size - 1, -785759641);
						} else {
							StringObjectSorter.sortByKey((String[])data.getStringArray((byte)122), sortKey.getStringArray((byte)98), 0, size - 1, (byte)1);
						}
					}

					// Only data is marked modified; the flag on sortKey is left as it was.
					data.modified = true;
					return;
				}

				if(guard == 2018105803) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.ab(" + ')');
		}

	}

	public static PooledModel newPacket(LoadStep step, IsaacRandom random, byte guard) {
		// client.lb runs before the try, so its exceptions are not rewrapped with this method's
		// tag.
		client.lb(step, random);

		try {
			PooledModel packet = TargetInputHandler.obtainBuffer(1108343970);
			packet.definition = step;
			// The buffer size follows the kind value: -1 gets 260 bytes, -2 gets 10000, any other
			// value up to 18 gets 20, 19 to 98 get 100, and larger values get 260. Kind 50
			// therefore gets 100 bytes.
			packet.kind = -1144642031 * step.extra;
			if(-1 == packet.kind * 326493223) {
				// A nonzero guard throws IllegalStateException on the -1 path and on the up-to-18
				// path.
				if(guard != 0) {
					throw new IllegalStateException();
				}

				packet.cache = new Buffer2(260);
			} else if(-2 == packet.kind * 326493223) {
				packet.cache = new Buffer2(10000);
			} else if(packet.kind * 326493223 <= 18) {
				if(guard != 0) {
					throw new IllegalStateException();
				}

				packet.cache = new Buffer2(20);
			} else if(326493223 * packet.kind <= 98) {
				packet.cache = new Buffer2(100);
			} else {
				packet.cache = new Buffer2(260);
			}

			(packet.cache).initCipher(random, -1701583744);
			(packet.cache).writeHeader(-935300477 * packet.definition.index, (byte)-42);
			// The cipher from random is attached before the header with the definition index is
			// written, and the returned packet starts with useCount 0.
			packet.useCount = 0;
			return packet;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.az(" + ')');
		}
	}

	public static String stringOf(ScriptData script, int index, int dummy) {
		if(script == null) {
			return script.stringAtD(index, index);
		} else {
			// An index past the instruction count raises an exception that is rethrown through
			// ExceptionWrapper.wrapError. A slot that holds no string operand gives null.
			try {
				return script.stringOperands[index];
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "ae.af(" + ')');
			}
		}
	}

	long longValueAtCopy(int index) {
		return this.longOperands[index];
	}

	String stringAtD(int index, int dummy) {
		try {
			return this.stringOperands[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ae.af(" + ')');
		}
	}
}
