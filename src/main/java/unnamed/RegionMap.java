/*
 * Describes a region mapping: a plane range plus two 8 by 8 tile squares, each given by a chunk
 * index (64 tiles) and a local index (8 tiles within the chunk). The chunkY/localY and
 * chunkZ/localZ pair, together with the plane range, marks one square, and the chunkX/localX and
 * chunkW/localW pair marks the other. The bounds checks test a point against one square, offsetOf
 * and locate shift a point between the squares, and the four readers fill all ten fields from a
 * Buffer2 in one fixed order. The clamp methods widen a Bounds so that its ranges cover chunkX and
 * chunkW.
 */
package unnamed;

import java.util.ArrayList;

public class RegionMap implements RegionView {

	// field values are kept multiplied by fixed integer keys
	int planeCount;
	int plane;
	int localZ;
	int chunkZ;
	int localW;
	int chunkW;
	/**
	 * chunkX/localX and chunkW/localW mark the square that inPlane and inBounds test and that
	 * locate maps out of.
	 */
	int localX;
	int chunkX;
	int localY;
	int chunkY;

	public static final int DEFAULT_SIZE = 47;
	static final int RETRY_LIMIT = 107;
	static final String MARKER = "m";

	@Override
	public boolean inBounds3(int z, int x, int y, byte flag) {
		try {
			if (z >= plane * 1251908367) {
				if (flag >= 0)
					throw new IllegalStateException();
				if (z < plane * 1251908367 + planeCount * 1836757069) {
					// Each axis covers one 8-tile block, from chunk * 64 + local * 8 to 7 beyond
					// that. For example, decoded chunk 50 and local 3 give 3200 + 24, so x runs
					// from 3224 to 3231.
					if (x >= (chunkY * -1920072027 << 6) + (localY * 646437891 << 3)) {
						if (flag >= 0)
							throw new IllegalStateException();
						if (x <= 7 + ((646437891 * localY << 3) + (chunkY * -1920072027 << 6))) {
							if (flag >= 0)
								throw new IllegalStateException();
							if (y >= (chunkZ * -48128749 << 6) + (localZ * -637438257 << 3)) {
								if (flag >= 0)
									throw new IllegalStateException();
								if (y <= (chunkZ * -48128749 << 6) + (localZ * -637438257 << 3) + 7) {
									if (flag >= 0)
										throw new IllegalStateException();
									return true;
								}
							}
						}
					}
					return false;
				}
				// z is at or above the top of the plane range, so the answer is false unless the
				// guard throws first.
				if (flag >= 0)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.az(").append(')').toString());
		}
	}

	@Override
	public void readAlt(Buffer2 nis) {
		plane = nis.readUnsignedByteChecked(-595759491)
				* -1016925201;
		planeCount = nis.readUnsignedByteChecked(-595759491)
				* 1354762373;
		chunkY = Buffer2.readUnsignedShortStatic2(nis, (byte) 32)
				* -1483574995;
		localY = nis.readUnsignedByteChecked(-595759491)
				* 647147179;
		chunkZ = Buffer2.readUnsignedShortStatic2(nis, (byte) 0)
				* -1681738469;
		localZ = nis.readUnsignedByteChecked(-595759491)
				* 1616760879;
		chunkX = Buffer2.readUnsignedShortStatic2(nis, (byte) 0) * -650129189;
		localX = nis.readUnsignedByteChecked(-595759491)
				* -411542881;
		chunkW = Buffer2.readUnsignedShortStatic2(nis, (byte) 21)
				* -1365664547;
		localW = nis.readUnsignedByteChecked(-595759491)
				* -635248895;
		// applyState has an empty body, so this call has no effect.
		applyState(676300955);
	}

	@Override
	public boolean inPlane(int leftX, int rightX, int plane) {
		try {
			if (leftX >= (chunkX * -1367889069 << 6) + (localX * 137118047 << 3)) {
				if (plane >= 1484073068)
					throw new IllegalStateException();
				if (leftX <= 7 + ((localX * 137118047 << 3) + (chunkX * -1367889069 << 6))) {
					if (plane >= 1484073068)
						throw new IllegalStateException();
					if (rightX >= (chunkW * -583001227 << 6) + (localW * -2061623039 << 3)) {
						if (plane >= 1484073068)
							throw new IllegalStateException();
						if (rightX <= (chunkW * -583001227 << 6) + (localW * -2061623039 << 3) + 7) {
							if (plane >= 1484073068)
								throw new IllegalStateException();
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.aq(").append(')').toString());
		}
	}

	void clearState() {
	}

	@Override
	public int[] offsetOf(int z, int x, int y, int i) {
		try {
			if (!inBounds3(z, x, y, (byte) -36))
				return null;
			int[] is = new int[2];
			// Uses the same terms as locate but with every sign reversed, so offsetOf and locate
			// shift by opposite amounts.
			is[0] = (localX * 1096944376 - localY * 876535832
					+ (x + (chunkX * -1645554496 - chunkY * 1669441856)));
			is[1] = (686884872 * localW - -804538760 * localZ
					+ (1342627136 * chunkW - chunkZ * 1214727360 + y));
			return is;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.aj(").append(')').toString());
		}
	}

	@Override
	public Tile2 locate(int x, int y, byte i) {
		try {
			if (!inPlane(x, y, -1452860949))
				if (i != 4)
					throw new IllegalStateException();
				else
					return null;
			// Reverses the shift from offsetOf and puts the result on the start of the plane
			// range.
			int worldX = (x
					+ (chunkY * 1669441856 - -1645554496 * chunkX) + (876535832 * localY - 1096944376 * localX));
			int worldY = (-804538760 * localZ - 686884872 * localW
					+ (chunkZ * 1214727360 - 1342627136 * chunkW + y));
			return new Tile2(plane * 1251908367, worldX, worldY);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.af(").append(')').toString());
		}
	}

	@Override
	public boolean inRange(int z, int x, int y) {
		if (z >= plane * 1251908367 && z < plane * 1251908367 + planeCount * 1836757069) {
			return x >= (chunkY * -1920072027 << 6) + (localY * 646437891 << 3)
					&& (x <= 7 + ((646437891 * localY << 3) + (chunkY * -1920072027 << 6))
							&& y >= (chunkZ * -48128749 << 6) + (localZ * -637438257 << 3)
							&& y <= (chunkZ * -48128749 << 6) + (localZ * -637438257 << 3) + 7);
		}
		return false;
	}

	void applyState(int i) {
		try {
			/* empty */
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.am(").append(')').toString());
		}
	}

	@Override
	public int[] offsetAt(int z, int x, int y) {
		if (!inBounds3(z, x, y, (byte) -81))
			return null;
		int[] is = new int[2];
		is[0] = (localX * 1096944376 - localY * 876535832
				+ (x + (chunkX * -1645554496 - chunkY * 1669441856)));
		is[1] = (686884872 * localW - -804538760 * localZ
				+ (y + ((chunkW * 1342627136) - chunkZ * 1214727360)));
		return is;
	}

	@Override
	public void clampFull(Bounds bounds) {
		if (bounds.hashSeed * -1895980783 > chunkX * -1367889069)
			bounds.hashSeed = chunkX * 1270892067;
		if (bounds.offsetY * 66911969 < -1367889069 * chunkX)
			bounds.offsetY = chunkX * 1694758067;
		if (bounds.frameCounter * 2078283495 > -583001227 * chunkW)
			bounds.frameCounter = 437934915 * chunkW;
		if (bounds.offsetX * 43505007 < chunkW * -583001227)
			bounds.offsetX = chunkW * 1116738395;
	}

	@Override
	public void clampAll(Bounds bounds) {
		if (bounds.hashSeed * -1895980783 > chunkX * -1367889069)
			bounds.hashSeed = chunkX * 1270892067;
		if (bounds.offsetY * 66911969 < -1367889069 * chunkX)
			bounds.offsetY = chunkX * 1694758067;
		if (bounds.frameCounter * 2078283495 > -583001227 * chunkW)
			bounds.frameCounter = chunkW * 437934915;
		if (bounds.offsetX * 43505007 < chunkW * -583001227)
			bounds.offsetX = 1116738395 * chunkW;
	}

	@Override
	public void clampTo(Bounds bounds, int i) {
		try {
			if (bounds.hashSeed * -1895980783 > chunkX * -1367889069) {
				if (i != 2143027981)
					throw new IllegalStateException();
				bounds.hashSeed = chunkX * 1270892067;
			}
			if (bounds.offsetY * 66911969 < -1367889069 * chunkX) {
				if (i != 2143027981)
					return;
				bounds.offsetY = chunkX * 1694758067;
			}
			if (bounds.frameCounter * 2078283495 > -583001227 * chunkW) {
				if (i != 2143027981)
					throw new IllegalStateException();
				bounds.frameCounter = chunkW * 437934915;
			}
			if (bounds.offsetX * 43505007 < chunkW * -583001227) {
				if (i != 2143027981)
					throw new IllegalStateException();
				bounds.offsetX = chunkW * 1116738395;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.an(").append(')').toString());
		}
	}

	@Override
	public void readFrom(Buffer2 nis) {
		plane = nis.readUnsignedByteChecked(-595759491)
				* -1016925201;
		planeCount = nis.readUnsignedByteChecked(-595759491)
				* 1354762373;
		chunkY = Buffer2.readUnsignedShortStatic2(nis, (byte) -103)
				* -1483574995;
		localY = nis.readUnsignedByteChecked(-595759491)
				* 647147179;
		chunkZ = Buffer2.readUnsignedShortStatic2(nis, (byte) 71)
				* -1681738469;
		localZ = nis.readUnsignedByteChecked(-595759491)
				* 1616760879;
		chunkX = Buffer2.readUnsignedShortStatic2(nis, (byte) 10) * -650129189;
		localX = nis.readUnsignedByteChecked(-595759491)
				* -411542881;
		chunkW = Buffer2.readUnsignedShortStatic2(nis, (byte) 58)
				* -1365664547;
		localW = nis.readUnsignedByteChecked(-595759491)
				* -635248895;
		applyState(-2138739916);
	}

	@Override
	public boolean inBoundsPlain(int x, int y) {
		return x >= (-1367889069 * chunkX << 6) + (137118047 * localX << 3)
				&& x <= 7 + ((137118047 * localX << 3) + (-1367889069 * chunkX << 6))
				&& (y >= (-583001227 * chunkW << 6) + (-2061623039 * localW << 3)
						&& y <= (chunkW * -583001227 << 6) + (-2061623039 * localW << 3) + 7);
	}

	@Override
	public boolean inBounds(int x, int y) {
		return x >= (-1367889069 * chunkX << 6) + (137118047 * localX << 3)
				&& x <= 7 + ((137118047 * localX << 3) + (-1367889069 * chunkX << 6))
				&& y >= (-583001227 * chunkW << 6) + (-2061623039 * localW << 3)
				&& y <= (chunkW * -583001227 << 6) + (-2061623039 * localW << 3) + 7;
	}

	/**
	 * Every field stays 0 until one of the read methods fills them.
	 */
	RegionMap() {
		/* empty */
	}

	@Override
	public int[] offsetFor(int z, int x, int y) {
		if (!inBounds3(z, x, y, (byte) -8))
			return null;
		int[] is = new int[2];
		is[0] = (localX * 1096944376 - localY * 876535832
				+ (x + ((-1645554496 * chunkX) - 1669441856 * chunkY)));
		is[1] = (686884872 * localW - -804538760 * localZ
				+ (y + ((1342627136 * chunkW) - chunkZ * 1214727360)));
		return is;
	}

	/**
	 * True only when the player's value type maps to ArrayKind.LONG.
	 */
	public static boolean isPlayerReady(Player3 player) {
		return (NodeUtil.toValueType(player.valueTypeId * 1204829004, 183721716) == ArrayKind.LONG);
	}

	@Override
	public void readFields(Buffer2 nis, short i) {
		try {
			plane = nis.readUnsignedByteChecked(-595759491)
					* -1016925201;
			planeCount = nis.readUnsignedByteChecked(-595759491)
					* 1354762373;
			chunkY = Buffer2.readUnsignedShortStatic2(nis, (byte) 39)
					* -1483574995;
			localY = nis.readUnsignedByteChecked(-595759491)
					* 647147179;
			chunkZ = Buffer2.readUnsignedShortStatic2(nis, (byte) -31)
					* -1681738469;
			localZ = nis.readUnsignedByteChecked(-595759491)
					* 1616760879;
			chunkX = Buffer2.readUnsignedShortStatic2(nis, (byte) -14)
					* -650129189;
			localX = nis.readUnsignedByteChecked(-595759491)
					* -411542881;
			chunkW = Buffer2.readUnsignedShortStatic2(nis, (byte) -42)
					* -1365664547;
			localW = nis.readUnsignedByteChecked(-595759491)
					* -635248895;
			applyState(203250339);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.ac(").append(')').toString());
		}
	}

	@Override
	public Tile2 locateFor(int x, int y) {
		if (!inPlane(x, y, -1421527957))
			return null;
		int worldX = (x
				+ (chunkY * 1669441856 - -1645554496 * chunkX) + (876535832 * localY - 1096944376 * localX));
		int worldY = (-804538760 * localZ - 686884872 * localW
				+ (chunkZ * 1214727360 - 1342627136 * chunkW + y));
		return new Tile2(plane * 1251908367, worldX, worldY);
	}

	@Override
	public Tile2 locateAt(int x, int y) {
		if (!inPlane(x, y, -1982323985))
			return null;
		int worldX = (x
				+ (chunkY * 1669441856 - -1645554496 * chunkX) + (876535832 * localY - 1096944376 * localX));
		int worldY = (-804538760 * localZ - 686884872 * localW
				+ (chunkZ * 1214727360 - 1342627136 * chunkW + y));
		return new Tile2(plane * 1251908367, worldX, worldY);
	}

	@Override
	public void clampRanges(Bounds bounds) {
		if (bounds.hashSeed * -1895980783 > chunkX * -1367889069)
			bounds.hashSeed = chunkX * 1270892067;
		if (bounds.offsetY * 66911969 < -1367889069 * chunkX)
			bounds.offsetY = chunkX * 1694758067;
		if (bounds.frameCounter * 2078283495 > -583001227 * chunkW)
			bounds.frameCounter = chunkW * 437934915;
		if (bounds.offsetX * 43505007 < chunkW * -583001227)
			bounds.offsetX = chunkW * 1116738395;
	}

	@Override
	public void readLegacy(Buffer2 nis) {
		plane = (nis.readUnsignedByteChecked(-595759491)
				* -1016925201);
		planeCount = nis.readUnsignedByteChecked(-595759491)
				* 1354762373;
		chunkY = Buffer2.readUnsignedShortStatic2(nis, (byte) -79)
				* -1483574995;
		localY = nis.readUnsignedByteChecked(-595759491)
				* 647147179;
		chunkZ = Buffer2.readUnsignedShortStatic2(nis, (byte) 42)
				* -1681738469;
		localZ = nis.readUnsignedByteChecked(-595759491)
				* 1616760879;
		chunkX = Buffer2.readUnsignedShortStatic2(nis, (byte) -1)
				* -650129189;
		localX = nis.readUnsignedByteChecked(-595759491)
				* -411542881;
		chunkW = Buffer2.readUnsignedShortStatic2(nis, (byte) -62)
				* -1365664547;
		localW = nis.readUnsignedByteChecked(-595759491)
				* -635248895;
		applyState(MARKER.length() + -571034786);
	}

	@Override
	public boolean inRangeAlt(int z, int x, int y) {
		if (z >= plane * 1251908367 && z < plane * 1251908367 + planeCount * 1836757069) {
			return x >= (chunkY * -1920072027 << 6) + (localY * 646437891 << 3)
					&& x <= 7 + ((646437891 * localY << 3) + (chunkY * -1920072027 << 6))
					&& y >= (chunkZ * -48128749 << 6) + (localZ * -637438257 << 3)
					&& y <= (chunkZ * -48128749 << 6) + (localZ * -637438257 << 3) + 7;
		}
		return false;
	}

	void flushLocalCaches() {
	}

	void flushRegionCaches() {
	}

	/**
	 * Empties the three ObjectDef caches in turn; the int argument is not used.
	 */
	public static void flushStaticCaches(int i) {
		try {
			LruCache.clearCache(ObjectDef.primaryCache);
			LruCache.clearCache(ObjectDef.secondaryCache);
			LruCache.clearCache(ObjectDef.tertiaryCache);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.af(").append(')').toString());
		}
	}

	/**
	 * Does nothing unless pendingItems has more than one entry, its first two entries are non-null
	 * and both of their listeners report ready. i must be 4, or the method throws or returns
	 * partway through.
	 */
	public static void rebuildPanels(int width, int height, int minplane,
			int maxplane, byte i) {
		try {
			if (MidiManager.pendingItems.size() > 1) {
				if (i != 4)
					throw new IllegalStateException();
				if (MidiManager.pendingItems.get(0) != null) {
					if (i != 4)
						return;
					if (((JingleRequest) MidiManager.pendingItems.get(0)).listener
							.isReady(975313752)) {
						if (i != 4)
							throw new IllegalStateException();
						if (MidiManager.pendingItems.get(1) != null) {
							if (i != 4)
								throw new IllegalStateException();
							if (((JingleRequest) MidiManager.pendingItems
									.get(1)).listener.isReady(975313752)) {
								if (i != 4)
									return;
								// Passes the camera bounds on first, before any task is queued.
								NameHash.setCameraBounds(width, height, minplane, maxplane,
										49300209);
								// Two commands are queued in order: a SwapSongTask, then a
								// TextureCounts that holds two widget slots built from
								// MidiManager's bound width, height, x and y.
								MidiManager.commandQueue.add(new SwapSongTask(null));
								ArrayList songtasks = new ArrayList<>();
								songtasks.add(new WidgetSlot(new WidgetStyle(null, 1, false,
										MidiManager.boundHeight * 775093703),
										MidiManager.boundWidth * -954894559));
								songtasks.add(new WidgetSlot(new WidgetPanel(null, 0, false,
										MidiManager.boundY * -17461759),
										MidiManager.boundX * -1788804325));
								MidiManager.commandQueue.add(new TextureCounts(null, songtasks));
								// The swap needs both selection slots to be filled.
								if (MidiManager.selection.get(0) != null) {
									if (i != 4)
										throw new IllegalStateException();
									if (MidiManager.selection.get(1) != null) {
										if (i != 4)
											throw new IllegalStateException();
										JingleRequest jinglerequest = (JingleRequest) MidiManager.selection
												.get(0);
										// Slot 0 receives pendingItems entry 1, and slot 1
										// receives the old slot 0.
										MidiManager.selection.set(0,
												(MidiManager.pendingItems.get(1)));
										MidiManager.selection.set(1, jinglerequest);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gv.af(").append(')').toString());
		}
	}

}
