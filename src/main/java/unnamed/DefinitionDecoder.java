/*
 * Loads and caches decoded definition entries that are grouped by a group number read from an
 * index archive. An id packs the group into its upper bits and the child into its low 16 bits.
 * loadEntry splits the id and returns an entry already decoded; otherwise it calls ensureLoaded,
 * which reads each missing child of the group, decodes it according to its first byte, applies
 * optional names from patchFile, then links children to their parent entries by layerId. The
 * entries and loaded arrays share the group index and must change together: the release methods
 * null a group's row and clear its flag, so a later lookup reads the group again from the archive.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DefinitionDecoder
{

	/**
	 * Maps the name hash decoded from a patch entry to its group. It is filled only while groups
	 * load and none of the release methods clear it; a later entry with the same hash overwrites
	 * the earlier group, as HashMap.put does.
	 */
	Map indexByName = new HashMap<>();
	Archive indexFile;
	static int fallbackLimit;
	Archive dataFile;
	LruCache tinyCache;
	Archive extraFile;
	/**
	 * Indexed as [group][child]. A group's row stays null until it is loaded and is then sized to
	 * the archive's child count for that group; the outer length comes from groupCount in the
	 * constructor.
	 */
	public CacheLoader[][] entries;
	static final int groupCapacity = 78;
	LruCache largeCache;
	Archive patchFile;
	LruCache smallCache;
	static final int entryCapacity = 104;
	LruCache microCache;
	RefPool primaryRefs;
	RefPool secondaryRefs;
	/**
	 * Runs parallel to entries and becomes true once a group has been read, including a group with
	 * zero children whose row stays null.
	 */
	boolean[] loaded;
	LruCache mediumCache;
	static final int pageCapacity = 71;
	Archive metaFile;

	/**
	 * Returns at once for group -1 or for a group not marked loaded; otherwise it releases the
	 * group in the index archive and clears the row. If the row is null, loaded stays true, so a
	 * loaded empty group is never reset here.
	 */
	public void unloadGroup(int group, byte check) {
		if (-1 == group) {
		} else {
			if (!loaded[group]) {
			} else {
				indexFile.releaseEntry(group, (byte)1);
				if (null == entries[group]) {
				} else {
					for (int child = 0; child < entries[group].length; ++child) {
						if (null != entries[group][child]) {
							entries[group][child] = null;
						}
					}

					entries[group] = null;
					loaded[group] = false;
				}
			}
		}
	}

	/**
	 * Reverses values[from..to] in place, with both ends inclusive, by swapping pairs inward; e.g.
	 * from 1, to 3 on {0,1,2,3,4} swaps 1 and 3 and leaves 2, giving {0,3,2,1,4}. A range with
	 * from >= to changes nothing; for a non-empty range any check other than -1189499872 throws,
	 * and the catch wraps the error.
	 */
	static void reverseArray(int[] values, int from, int to, int check) {
		try {
			int i = from;

			for (int end = to; i < end; --end) {
				if (check != -1189499872) {
					throw new IllegalStateException();
				}

				int temp = values[i];
				values[i] = values[end];
				values[end] = temp;
				++i;
			}

		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.bx(" + ')');
		}
	}

	/**
	 * Treats group as a packed id. Child -1 returns the entry itself; any other child returns
	 * children[child] when it is in range, and null for a null entry, null children or an index
	 * past the end. Mode 29 throws on every path except a null entry with a child other than -1.
	 */
	public CacheLoader getChildEntry(int group, int child, byte mode) {
		try {
			CacheLoader entry = loadEntry(group, 369492146);
			if (child == -1) {
				if (mode == 29) {
					throw new IllegalStateException();
				}

				return entry;
			} else if (null == entry) {
				return null;
			} else {
				if (mode == 29) {
					throw new IllegalStateException();
				}

				if (entry.children == null) {
					return null;
				} else if (child < entry.children.length) {
					return entry.children[child];
				} else {
					return null;
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.az(" + ')');
		}
	}

	/**
	 * Returns true once every child the archive has for the group is decoded, and false for an
	 * out-of-range group or one the index archive lacks. Slots already filled are kept, so a
	 * partly filled row is completed rather than rebuilt. Mode 0 throws on nearly every path,
	 * while a negative group always returns false.
	 */
	public boolean ensureLoaded(int group, byte mode) {
		try {
			if (group >= 0 && group < entries.length) {
				if (loaded[group]) {
					if (mode == 0) {
						throw new IllegalStateException();
					}

					return true;
				} else if (!indexFile.hasEntry(group, (byte)-33)) {
					if (mode == 0) {
						throw new IllegalStateException();
					}

					return false;
				} else {
					// A count of zero marks the group loaded without allocating a row, so
					// entries[group] stays null for it.
					int childCount = Archive.countEntries(indexFile, group, -1607092212);
					if (0 == childCount) {
						if (mode == 0) {
							throw new IllegalStateException();
						}

						loaded[group] = true;
						return true;
					} else {
						if (null == entries[group]) {
							if (mode == 0) {
								throw new IllegalStateException();
							}

							entries[group] = new CacheLoader[childCount];
						}

						int child;
						CacheLoader entry;
						for (child = 0; child < childCount; ++child) {
							if (mode == 0) {
								throw new IllegalStateException();
							}

							if (entries[group][child] == null) {
								// A null read leaves the slot null, and the linking pass below
								// skips such children.
								byte[] bytes = indexFile.readEntry(group, child, (byte)21);
								if (null != bytes) {
									entry = new CacheLoader();
									entries[group][child] = entry;
									// Packs the id the same way loadEntry splits it: group 2,
									// child 7 gives (2 << 16) + 7 = 131079, which is then
									// multiplied by the fixed factor this field is stored with.
									entry.id = (child + (group << 16)) * -1664945125;
									// A first byte of -1 (0xFF) selects the legacy decoder; any
									// other first byte selects the standard one.
									if (-1 == bytes[0]) {
										if (mode == 0) {
											throw new IllegalStateException();
										}

										entry.decodeLegacy(new Buffer2(bytes), -1600563154);
									} else {
										entry.decodeStandard(new Buffer2(bytes), -907837169);
									}

									// Patch data is optional for each child: an absent or empty
									// patch leaves the entry as decoded and adds nothing to
									// indexByName.
									if (null != patchFile) {
										byte[] patchBytes = patchFile.readEntry(group, child, (byte)31);
										if (patchBytes != null && patchBytes.length > 0) {
											if (mode == 0) {
												throw new IllegalStateException();
											}

											entry.decodeNames(new Buffer2(patchBytes), -2126890635);
											indexByName.put(entry.nameHash, group);
										}
									}
								}
							}
						}

						// Record the first and last child index on each parent entry
						for (child = 0; child < childCount; ++child) {
							entry = entries[group][child];
							// This pass runs only after every child is decoded, so a parent is
							// already in the row whatever its position. Only the low 16 bits of
							// the parent reference index the row, so a parent always lies in the
							// same group.
							if (entry != null && -1 != -2141904727 * entry.layerId) {
								if (mode == 0) {
									throw new IllegalStateException();
								}

								CacheLoader parentEntry = entries[group][entry.layerId * -2141904727 & 65535];
								// firstChildIndex and lastChildIndex only ever widen here, so their starting
								// values come from decoding.
								if (child > 215017211 * parentEntry.lastChildIndex) {
									if (mode == 0) {
										throw new IllegalStateException();
									}

									parentEntry.lastChildIndex = child * -592104397;
								}

								// E.g. children 4 and 9 that point at the same parent leave it
								// with firstChildIndex 4 and lastChildIndex 9, provided decoding
								// started those values outside that range.
								if (child < 1966020309 * parentEntry.firstChildIndex) {
									if (mode == 0) {
										throw new IllegalStateException();
									}

									parentEntry.firstChildIndex = child * 972780157;
								}
							}
						}

						// The flag is set only after linking, so an exception during loading
						// leaves the group unloaded, and a retry resumes from the slots already
						// filled.
						loaded[group] = true;
						return true;
					}
				}
			} else {
				if (group >= 0 && mode == 0) {
					throw new IllegalStateException();
				}

				return false;
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.aq(" + ')');
		}
	}

	/**
	 * With a null indexFile no archives are kept and groupCount stays 0, so entries and loaded are
	 * empty and ensureLoaded returns false for every group (or throws when mode is 0 and the group
	 * is not negative).
	 */
	protected DefinitionDecoder(Archive indexFile, Archive dataFile, Archive metaFile, Archive extraFile, Archive patchFile) {
		smallCache = new LruCache(5);
		tinyCache = new LruCache(20);
		microCache = new LruCache(8);
		largeCache = new LruCache(200);
		mediumCache = new LruCache(50);
		primaryRefs = new RefPool(10, Mode3.ONE);
		secondaryRefs = new RefPool(10, Mode3.ONE);
		int groupCount = 0;
		if (null != indexFile) {
			this.indexFile = indexFile;
			this.dataFile = dataFile;
			this.metaFile = metaFile;
			this.extraFile = extraFile;
			this.patchFile = patchFile;
			groupCount = this.indexFile.groupCount((short) -413);
		}

		entries = new CacheLoader[groupCount][];
		loaded = new boolean[groupCount];
	}

	/**
	 * Empties the five LRU caches only; decoded rows in entries are untouched, so loaded groups
	 * stay loaded.
	 */
	public void clearCaches(byte mode) {
		try {
			LruCache.clearCache(largeCache);
			LruCache.clearCache(mediumCache);
			LruCache.clearCache(smallCache);
			LruCache.clearCache(tinyCache);
			LruCache.clearCache(microCache);
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.af(" + ')');
		}
	}

	/**
	 * Splits the id into group and child, e.g. 0x30005 gives group 3, child 5. It returns the
	 * decoded slot if there is one, loads the group otherwise, and returns null when the group
	 * cannot be loaded.
	 */
	public CacheLoader getEntryById(int id) {
		int group = id >> 16;
		int child = id & 65535;
		return null != entries[group] && null != entries[group][child] ? entries[group][child] : (ensureLoaded(group, (byte)62) ? entries[group][child] : null);
	}

	/**
	 * Releases a group the same way as unloadGroup, but mode -2050618784 throws when the group is
	 * not loaded or when it reaches a child that is still decoded.
	 */
	public void releaseGroup(int group, int mode) {
		try {
			if (-1 == group) {
			} else {
				if (!loaded[group]) {
					if (mode == -2050618784) {
						throw new IllegalStateException();
					}
				} else {
					indexFile.releaseEntry(group, (byte)1);
					if (null == entries[group]) {
						if (mode == -2050618784) {
							return;
						}
					} else {
						for (int child = 0; child < entries[group].length; ++child) {
							if (null != entries[group][child]) {
								if (mode == -2050618784) {
									throw new IllegalStateException();
								}

								entries[group][child] = null;
							}
						}

						entries[group] = null;
						loaded[group] = false;
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.aj(" + ')');
		}
	}

	/**
	 * The same lookup as getChildEntry without the mode guard: child -1 gives the entry for the
	 * packed id, and any other child gives children[child] or null.
	 */
	public CacheLoader getChildOrNull(int group, int child) {
		CacheLoader entry = loadEntry(group, 369492146);
		if (child == -1) {
			return entry;
		} else {
			return null == entry ? null : (entry.children == null ? null : (child < entry.children.length ? entry.children[child] : null));
		}
	}

	/**
	 * The fast path returns a child that is already decoded without touching the archive;
	 * otherwise ensureLoaded reads the whole group. A mode other than 369492146 throws on every
	 * path except a successful load.
	 */
	public CacheLoader loadEntry(int id, int mode) {
		try {
			int group = id >> 16;
			// The char literal is 65535, the same low-16-bit mask used by getEntryById.
			int child = id & '\uffff';
			if (entries[group] != null) {
				if (mode != 369492146) {
					throw new IllegalStateException();
				}

				if (null != entries[group][child]) {
					return entries[group][child];
				}

				if (mode != 369492146) {
					throw new IllegalStateException();
				}
			}

			if (!ensureLoaded(group, (byte)67)) {
				if (mode != 369492146) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				return entries[group][child];
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.an(" + ')');
		}
	}

	/**
	 * The same lookup as getChildOrNull.
	 */
	public CacheLoader peekChild(int group, int child) {
		CacheLoader entry = loadEntry(group, 369492146);
		if (child == -1) {
			return entry;
		} else {
			return null == entry ? null : (entry.children == null ? null : (child < entry.children.length ? entry.children[child] : null));
		}
	}

	/**
	 * The same release as unloadGroup, without a mode argument.
	 */
	public void evictGroup(int group) {
		if (-1 == group) {
		} else {
			if (!loaded[group]) {
			} else {
				indexFile.releaseEntry(group, (byte)1);
				if (null == entries[group]) {
				} else {
					for (int child = 0; child < entries[group].length; ++child) {
						if (null != entries[group][child]) {
							entries[group][child] = null;
						}
					}

					entries[group] = null;
					loaded[group] = false;
				}
			}
		}
	}

	/**
	 * Loads the same way as ensureLoaded with no mode checks: it decodes missing children, applies
	 * patch names and links parents, then marks the group loaded.
	 */
	public boolean loadGroup(int group) {
		if (group >= 0 && group < entries.length) {
			if (loaded[group]) {
				return true;
			} else if (!indexFile.hasEntry(group, (byte)-1)) {
				return false;
			} else {
				int childCount = Archive.countEntries(indexFile, group, -2031544400);
				if (0 == childCount) {
					loaded[group] = true;
					return true;
				} else {
					if (null == entries[group]) {
						entries[group] = new CacheLoader[childCount];
					}

					int child;
					CacheLoader entry;
					for (child = 0; child < childCount; ++child) {
						if (entries[group][child] == null) {
							byte[] bytes = indexFile.readEntry(group, child, (byte)103);
							if (null != bytes) {
								entry = new CacheLoader();
								entries[group][child] = entry;
								entry.id = (child + (group << 16)) * -1664945125;
								if (-1 == bytes[0]) {
									entry.decodeLegacy(new Buffer2(bytes), 1386760091);
								} else {
									entry.decodeStandard(new Buffer2(bytes), -94874068);
								}

								if (null != patchFile) {
									byte[] patchBytes = patchFile.readEntry(group, child, (byte)68);
									if (patchBytes != null && patchBytes.length > 0) {
										entry.decodeNames(new Buffer2(patchBytes), -1800569825);
										indexByName.put(entry.nameHash, group);
									}
								}
							}
						}
					}

					for (child = 0; child < childCount; ++child) {
						entry = entries[group][child];
						if (entry != null && -1 != -2141904727 * entry.layerId) {
							CacheLoader parentEntry = entries[group][entry.layerId * -2141904727 & 65535];
							if (child > 215017211 * parentEntry.lastChildIndex) {
								parentEntry.lastChildIndex = child * -592104397;
							}

							if (child < 1966020309 * parentEntry.firstChildIndex) {
								parentEntry.firstChildIndex = child * 972780157;
							}
						}
					}

					loaded[group] = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * A static form of the index-archive release for the given decoder; group -1 or an unloaded
	 * group leaves it unchanged.
	 */
	public static void evictGroupOf(DefinitionDecoder decoder, int group) {
		if (decoder == null) {
			decoder.dropGroup(group);
		} else if (-1 == group) {
		} else {
			if (!decoder.loaded[group]) {
			} else {
				decoder.indexFile.releaseEntry(group, (byte)1);
				if (null == decoder.entries[group]) {
				} else {
					for (int child = 0; child < decoder.entries[group].length; ++child) {
						if (null != decoder.entries[group][child]) {
							decoder.entries[group][child] = null;
						}
					}

					decoder.entries[group] = null;
					decoder.loaded[group] = false;
				}
			}
		}
	}

	/**
	 * The same lookup as getChildOrNull.
	 */
	public CacheLoader findChild(int group, int child) {
		CacheLoader entry = loadEntry(group, 369492146);
		if (child == -1) {
			return entry;
		} else {
			return null == entry ? null : (entry.children == null ? null : (child < entry.children.length ? entry.children[child] : null));
		}
	}

	/**
	 * Does the same as clearCaches without the mode argument.
	 */
	public void clearAllCaches() {
		LruCache.clearCache(largeCache);
		LruCache.clearCache(mediumCache);
		LruCache.clearCache(smallCache);
		LruCache.clearCache(tinyCache);
		LruCache.clearCache(microCache);
	}

	/**
	 * -60 is not 0, so ensureLoaded's mode checks never throw on this path.
	 */
	public boolean tryLoadGroup(int group) {
		return ensureLoaded(group, (byte)-60);
	}

	/**
	 * Passes the one mode value loadEntry accepts, so loadEntry's own IllegalStateException never
	 * fires here.
	 */
	public CacheLoader getEntry(int group) {
		return loadEntry(group, 369492146);
	}

	/**
	 * The same release as unloadGroup, without a mode argument.
	 */
	public void discardGroup(int group) {
		if (-1 == group) {
		} else {
			if (!loaded[group]) {
			} else {
				indexFile.releaseEntry(group, (byte)1);
				if (null == entries[group]) {
				} else {
					for (int child = 0; child < entries[group].length; ++child) {
						if (null != entries[group][child]) {
							entries[group][child] = null;
						}
					}

					entries[group] = null;
					loaded[group] = false;
				}
			}
		}
	}

	public static int getGroupSize(WorldMapRegions regions) {
		return regions.regionData.getCount(-384226773);
	}

	/**
	 * Reads the header and tables first, locating them from the end of data, then reads the body
	 * from position 0 up to the header's start as an optional string followed by opcode records.
	 * The header holds an int size for the four value arrays and six unsigned shorts, and the
	 * chat-map tables follow it.
	 */
	static ClientFlags parseIndex(byte[] data, int check) {
		try {
			ClientFlags flags = new ClientFlags();
			Buffer2 buffer = new Buffer2(data);
			// The last two bytes hold the length of the trailing tables, which follow a 16-byte header
			buffer.position = (buffer.data.length - 2) * -1933171669;
			int trailerLength = Buffer2.readUnsignedShortStatic2(buffer, (byte)84);
			// E.g. data of 100 bytes with trailerLength 20 gives endPosition 100 - 2 - 20 - 16 =
			// 62: the header spans bytes 62 to 77, the tables 78 to 97, and the length 98 to 99.
			int endPosition = buffer.data.length - 2 - trailerLength - 16;
			buffer.position = endPosition * -1933171669;
			// size must be at least the number of body records, since index rises by one for each
			// record read.
			int size = Buffer2.readInt(buffer, 1962987609);
			flags.headerA = Buffer2.readUnsignedShortStatic2(buffer, (byte)125) * -1779778343;
			flags.headerB = Buffer2.readUnsignedShortStatic2(buffer, (byte)26) * -218061989;
			flags.headerC = Buffer2.readUnsignedShortStatic2(buffer, (byte)8) * -284945669;
			flags.headerD = Buffer2.readUnsignedShortStatic2(buffer, (byte)26) * 1946413813;
			flags.headerE = Buffer2.readUnsignedShortStatic2(buffer, (byte)54) * 205838825;
			flags.headerF = Buffer2.readUnsignedShortStatic2(buffer, (byte)-17) * -1364871593;
			// A count of zero leaves chatMaps unset.
			int count = buffer.readUnsignedByteChecked(-595759491);
			if (count > 0) {
				flags.chatMaps = flags.createMaps(count, -596624797);

				for(int chatIndex = 0; chatIndex < count; ++chatIndex) {
					int entryCount = Buffer2.readUnsignedShortStatic2(buffer, (byte)-10);
					// An empty table gets capacity 1; otherwise the capacity comes from
					// MathUtils.nextPowerOfTwo of the entry count.
					ChatUtil chatMap = new ChatUtil(entryCount > 0 ? MathUtils.nextPowerOfTwo(entryCount, (byte)-45) : 1);

					flags.chatMaps[chatIndex] = chatMap;

					while(entryCount-- > 0) {
						// Each pair takes 8 bytes, an int key then an int value; any check other
						// than 1629800351 throws here when a table has entries.
						if (check != 1629800351) {
							throw new IllegalStateException();
						}

						int key = Buffer2.readInt(buffer, 1815759349);
						int value = Buffer2.readInt(buffer, 2003524330);

						ChatUtil.putNodeStatic(chatMap, new IntValueNode(value), key);
					}
				}
			}

			// Rewinds for the body, so the arrays below can be allocated with the size read from
			// the header.
			buffer.position = 0;
			flags.trailer = buffer.readStringNullableC(-1782215105);
			flags.opcodes = new int[size];
			flags.intValues = new int[size];
			flags.stringValues = new String[size];
			flags.longValues = new long[size];
			int index = 0;

			while(buffer.position * -1851950461 < endPosition) {
				int opcode = Buffer2.readUnsignedShortStatic2(buffer, (byte)-111);
				// Each record is a 2-byte opcode followed by a value whose width it selects: 3 is
				// a string, 21/38/39/62/63 one unsigned byte, 61 a long, other opcodes up to 99 a
				// 4-byte int (e.g. 50), and opcodes above 99 one unsigned byte. Only the array of
				// that type is filled at this index; the other arrays keep their default there.
				switch(opcode) {
					case 3:
						flags.stringValues[index] = buffer.readStringNt(1949982391);
						break;
					case 21:
					case 38:
					case 39:
					case 62:
					case 63:
						flags.intValues[index] = buffer.readUnsignedByteChecked(-595759491);
						break;
					case 61:
						flags.longValues[index] = buffer.readLong((byte)4);
						break;
					default:
						if (opcode <= 99) {
							if (check != 1629800351) {
								throw new IllegalStateException();
							}

							flags.intValues[index] = Buffer2.readInt(buffer, 2062602471);
						} else {
							flags.intValues[index] = buffer.readUnsignedByteChecked(-595759491);
						}
				}

				// opcodes[i] records which value array holds record i.
				flags.opcodes[index++] = opcode;
			}

			return flags;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lp.aj(" + ')');
		}
	}

	/**
	 * Follows the same release sequence as unloadGroup, but releases the group in dataFile instead
	 * of indexFile.
	 */
	public void dropGroup(int group) {
		if (-1 == group) {
		} else {
			if (!loaded[group]) {
			} else {
				dataFile.releaseEntry(group, (byte)1);
				if (null == entries[group]) {
				} else {
					for (int child = 0; child < entries[group].length; ++child) {
						if (null != entries[group][child]) {
							entries[group][child] = null;
						}
					}

					entries[group] = null;
					loaded[group] = false;
				}
			}
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int offsetZ;

	public static Object findById(LayoutMode[] layoutModes, int flagsMask, byte guard) {
		return null;
	}

	public static CacheMode decode(byte[] data, int guard) {
		return null;
	}
}
