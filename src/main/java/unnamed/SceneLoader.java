/*
 * Holds per-scene state objects and two static helpers: one compares typed data arrays and one
 * applies packed location records to a scene entry. compareEntries orders two DataArray values of
 * the same kind element by element, then by size. applyTileData walks a delta-encoded stream of
 * location ids and positions and passes each placement that lies inside the bounds to
 * Trig.addLocation, together with the collision map for its level.
 */
package unnamed;

public class SceneLoader
{

	public IdEnumTable idTable;
	Coordinate2 coordinate;
	ClipStateHeight clipState;

	public Object[] cachedObjects;
	public Object[] reservedObjects;
	public Object[] spareObjects;
	public Object[] tempObjects;

	/**
	 * Returns -1, 0 or 1. The same reference, including two nulls, gives 0; a null first sorts
	 * before a non-null second, and the reverse gives 1. Otherwise the first differing element in
	 * the shared prefix decides, and when all of those match the shorter array sorts first; e.g.
	 * {1,2} against {1,2,0} gives -1. Int, long and string arrays compare only with their own
	 * kind, and any other pairing throws RuntimeException, which the catch wraps. A mode other
	 * than 1 throws IllegalStateException on most paths.
	 */
	public static int compareEntries(DataArray first, DataArray second, byte mode) {
		try {
			if (second == first) {
				return 0;
			} else {
				int compareResult;
				if (first == null) {
					if (mode != 1) {
						throw new IllegalStateException();
					}

					compareResult = -1;
				} else if (null == second) {
					if (mode != 1) {
						throw new IllegalStateException();
					}

					compareResult = 1;
				} else {
					int firstSize = DataArray.sizeOf(first, -202502760);
					int secondSize = DataArray.sizeOf(second, -202502760);
					int minSize = Math.min(firstSize, secondSize);
					int i;
					if (ArrayKind.INT == first.kind && ArrayKind.INT == second.kind) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						int[] firstInts = first.getInts(-485227887);
						int[] secondInts = second.getInts(772909022);

						for(i = 0; i < minSize; ++i) {
							if (mode != 1) {
								throw new IllegalStateException();
							}

							if (firstInts[i] < secondInts[i]) {
								if (mode != 1) {
									throw new IllegalStateException();
								}

								return -1;
							}

							if (firstInts[i] > secondInts[i]) {
								if (mode != 1) {
									throw new IllegalStateException();
								}

								return 1;
							}
						}
					} else if (first.kind == ArrayKind.LONG) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						if (second.kind == ArrayKind.LONG) {
							if (mode != 1) {
								throw new IllegalStateException();
							}

							long[] firstLongs = first.getLongValues(-260286079);
							long[] secondLongs = second.getLongValues(963813182);

							for(i = 0; i < minSize; ++i) {
								if (mode != 1) {
									throw new IllegalStateException();
								}

								if (firstLongs[i] < secondLongs[i]) {
									if (mode != 1) {
										throw new IllegalStateException();
									}

									return -1;
								}

								if (firstLongs[i] > secondLongs[i]) {
									if (mode != 1) {
										throw new IllegalStateException();
									}

									return 1;
								}
							}
						} else {
							// Arrays of different kinds cannot be compared
							throw new RuntimeException();
						}
					} else if (ArrayKind.STRING == first.kind) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						if (ArrayKind.STRING == second.kind) {
							if (mode != 1) {
								throw new IllegalStateException();
							}

							Object[] firstStrings = first.getStringArray((byte)43);
							Object[] secondStrings = second.getStringArray((byte)65);

							for(i = 0; i < minSize; ++i) {
								if (mode != 1) {
									throw new IllegalStateException();
								}

								// String.compareTo orders by UTF-16 code units, so the comparison
								// is case-sensitive.
								int comparison = ((String)firstStrings[i]).compareTo((String)secondStrings[i]);
								if (comparison < 0) {
									if (mode != 1) {
										throw new IllegalStateException();
									}

									return -1;
								}

								if (comparison > 0) {
									if (mode != 1) {
										throw new IllegalStateException();
									}

									return 1;
								}
							}
						} else {
							throw new RuntimeException();
						}
					} else {
						throw new RuntimeException();
					}

					// Reached only when the shared prefix is equal, so length alone decides.
					if (firstSize < secondSize) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						compareResult = -1;
					} else if (secondSize == firstSize) {
						if (mode != 1) {
							throw new IllegalStateException();
						}

						compareResult = 0;
					} else {
						compareResult = 1;
					}

				}
				return compareResult;
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lo.an(" + ')');
		}
	}

	public static ChatMemberBase fetchResult(FriendsList friendsList, LookupKey key) {
		if (friendsList == null) {
			friendsList.ensureReady();
		}
		return friendsList.lookupMember(key, null, -2049173736);
	}

	/**
	 * The stream is nested. The outer list holds location ids, each a delta from the previous id
	 * starting at -1 and ended by a 0 delta; e.g. deltas 5 then 3 give ids 4 and 7. Under each id
	 * an inner list holds positions, each stored as delta + 1 from the previous and ended by 0.
	 */
	static final void applyTileData(Entry entry, byte[] data, int offsetX, int offsetY, int check) {
		try {
			Buffer2 buffer = new Buffer2(data);
			int index = -1;
			while (true) {
				int indexDelta = Buffer2.readBigSmartTotalStatic(buffer, 1353632179);
				if (indexDelta == 0) {
					// Any check at or above 151803810 throws at the end of the stream and at each
					// placement that passes the bounds checks.
					if (check >= 151803810) {
						throw new IllegalStateException();
					}
					return;
				}

				index += indexDelta;
				int posInTile = 0;
				while (true) {
					int posDelta = buffer.readSmartSignedG2(-664080874);
					if (0 == posDelta) {
						if (check >= 151803810) {
							throw new IllegalStateException();
						}
						break;
					}
					posInTile += posDelta - 1;
					// The position packs y in bits 0-5, x in bits 6-11 and the level above them;
					// e.g. 4161 = 4096 + 64 + 1 gives level 1, x 1, y 1.
					int localY = posInTile & 0x3F;
					int localX = posInTile >> 6 & 0x3F;
					int level = posInTile >> 12;
					int attributes = buffer.readUnsignedByteChecked(-595759491);
					// One byte follows each position, with the type in its upper six bits and the
					// orientation in its low two; e.g. 43 gives type 10, orientation 3.
					int type = attributes >> 2;
					int orientation = attributes & 3;
					int x = localX + offsetX;
					int y = localY + offsetY;
					// The first row and column and the last two of each axis are skipped, judged
					// against the size of tileHeights' first level. The attribute byte was already
					// read, so the stream stays aligned for the next record.
					if (x > 0) {
						if (check >= 151803810) {
							throw new IllegalStateException();
						}
						if (y > 0) {
							if (check >= 151803810) {
								throw new IllegalStateException();
							}
							if (x < entry.tileHeights[0].length - 2 && y < entry.tileHeights[0][0].length - 2) {
								int clipLevel = level;
								// When bit 1 of level 1's tileFlags is set at this tile, the
								// location collides one level lower; a resulting level of -1, or
								// null collisionMaps, passes a null map.
								if ((entry.tileFlags[1][x][y] & 2) == 2) {
									if (check >= 151803810) {
										throw new IllegalStateException();
									}
									clipLevel = level - 1;
								}
								CollisionMap collisionMap = null;
								if (clipLevel >= 0 && null != entry.collisionMaps) {
									if (check >= 151803810) {
										throw new IllegalStateException();
									}
									collisionMap = entry.collisionMaps[clipLevel];
								}
								Trig.addLocation(entry, level, x, y, index, orientation, type, collisionMap, -171446288);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrapError(runtimeException, "lo.au(" + ')');
		}
	}

	SceneLoader() {
		idTable = new IdEnumTable();
		coordinate = new Coordinate2();
		clipState = new ClipStateHeight();
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public IdEnumTable bufferPool;
	public Object extraObjects;
}
