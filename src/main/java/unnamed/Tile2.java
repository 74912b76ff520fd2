/*
 * Holds a tile position as plane, x and y, each stored multiplied by a constant and read through
 * another. It converts a position to and from a packed int: plane from bit 28, x in bits 14 to 27,
 * y in bits 0 to 13. The packed value -1 and a plane reading of -1 mean no position; packing such
 * a tile yields -1, and hashCode uses the packed form. Static helpers shift values between tile,
 * 64, 128 and 8192 scales. Text forms split x and y into a 64-tile block number and the offset
 * inside it.
 */
package unnamed;

public class Tile2 {
	/**
	 * Each field is written through one multiplier and read through another, so new code touching
	 * plane, x or y must use the same pair; the copy constructor sidesteps this by copying stored
	 * values directly.
	 */
	public int plane;

	/**
	 * Equal when other is this very object, or a Tile2 whose read-back plane, x and y all match.
	 */
	public boolean matches(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Tile2)) {
			return false;
		}
		return this.equalsCoords((Tile2) other, (short) -15129);
	}

	public int x;

	public int y;

	/**
	 * Each argument is stored times its field's write multiplier; equality, packing and formatting
	 * read the fields back through the read multipliers.
	 */
	public Tile2(int plane, int x, int y) {
		this.plane = plane * 87548425;
		this.x = x * -1379149201;
		this.y = y * 1498934607;
	}

	/**
	 * Stores -87548425, the plane write multiplier times -1, and leaves x and y zero, giving a
	 * tile with no position.
	 */
	public Tile2() {
		this.plane = -87548425;
	}

	/**
	 * Reverses pack. A value of -1 leaves the tile without a position; otherwise the constructor
	 * takes two plane bits and fourteen bits each for x and y. Example: 1<<28 | 3205<<14 | 3218
	 * gives plane 1, x 3205, y 3218.
	 */
	public Tile2(int packed) {
		if (-1 == packed) {
			this.plane = -87548425;
		} else {
			this.plane = 87548425 * (packed >> 28 & 3);
			this.x = -1379149201 * (packed >> 14 & 16383);
			this.y = 1498934607 * (packed & 16383);
		}

	}

	/**
	 * Nothing is masked, so x and y must lie in 0..16383, and plane must fit the top four bits, or
	 * their bits run into the neighbouring field.
	 */
	public static int pack(int plane, int x, int y, byte check) {
		try {
			return plane << 28 | x << 14 | y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.an(" + ')');
		}
	}

	/**
	 * The shift is arithmetic and unmasked, so the -1 marker gives -1 back.
	 */
	public static int planeOf(int packed, byte check) {
		try {
			return packed >> 28;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.az(" + ')');
		}
	}

	public static int localXOf(int packed, int check) {
		try {
			return packed >> 14 & 16383;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.aq(" + ')');
		}
	}

	public static int localYOf(int packed, byte check) {
		try {
			return packed & 16383;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.aj(" + ')');
		}
	}

	/**
	 * Returns -1 for a tile without a position; otherwise it returns the packed read-back plane, x
	 * and y.
	 */
	public static int packTile(Tile2 tile) {
		if (tile == null) {
			tile.packAtDefault();
		}
		if (!isValidStatic(tile, -188510415)) {
			return -1;
		} else {
			return pack(-1865135047 * tile.plane, 677168271 * tile.x, -261944913 * tile.y, (byte) 6);
		}
	}

	/**
	 * Divides by 8, rounding toward negative infinity; for example 3205 gives 400.
	 */
	public static int chunkOf(int packed, int check) {
		try {
			return packed >> 3;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.af(" + ')');
		}
	}

	public static boolean tileEquals(Tile2 tile, Object o) {
		if (tile == null) {
			tile.toStringDefault();
		}
		if (tile == o) {
			return true;
		} else if (!(o instanceof Tile2)) {
			return false;
		} else {
			return tile.equalsCoords((Tile2) o, (short) -21958);
		}
	}

	/**
	 * Multiplies by 64; for example 50 gives 3200.
	 */
	public static int toRegionBase(int value, byte check) {
		try {
			return value << 6;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ac(" + ')');
		}
	}

	/**
	 * Multiplies by 128; toRegion undoes it for these results.
	 */
	public static int toLocalBase(int value, int check) {
		try {
			return value << 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.am(" + ')');
		}
	}

	/**
	 * Joins plane, x/64, y/64, x mod 64 and y mod 64 with sep. Plane 0, x 3205 and y 3218 with a
	 * comma give 0,50,50,5,18. A negative x or y shifts toward negative infinity, while the low
	 * six bits stay in 0..63.
	 */
	public static String format(Tile2 tile, String sep, int check) {
		if (tile == null) {
			return tile.formatSwapped(sep, check);
		}
		try {
			return new StringBuilder().append(-1865135047 * tile.plane).append(sep).append(677168271 * tile.x >> 6)
					.append(sep).append(-261944913 * tile.y >> 6).append(sep).append(677168271 * tile.x & 63)
					.append(sep).append(-261944913 * tile.y & 63).toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ao(" + ')');
		}
	}

	/**
	 * Divides by 128, rounding toward negative infinity.
	 */
	public static int toRegion(int value, byte check) {
		try {
			return value >> 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.al(" + ')');
		}
	}

	public static int regionToTile(int value) {
		return value << 7;
	}

	/**
	 * Packs only a tile that has a position and otherwise returns -1; hashCode and hashAlt depend
	 * on this.
	 */
	public int packIfValid(int check) {
		try {
			if (!isValidStatic(this, -177362945)) {
				return -1;
			} else {
				return pack(-1865135047 * this.plane, 677168271 * this.x, -261944913 * this.y, (byte) 6);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.au(" + ')');
		}
	}

	/**
	 * Packs x and y divided by 8192, so only their coarse block numbers fill the x and y fields;
	 * setPacked and unpackInto read them back with an 8-bit mask.
	 */
	public int packShifted(byte check) {
		try {
			return pack(-1865135047 * this.plane, 677168271 * this.x >> 13, -261944913 * this.y >> 13, (byte) 6);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ah(" + ')');
		}
	}

	/**
	 * Reads 8-bit block numbers at bit 14 and bit 0, multiplies each by 8192 and adds the offsets.
	 * For example, block x 2 with offsetX 100 gives x 16484. The plane is taken from bit 28 with
	 * no mask, so a negative packed value yields a negative plane.
	 */
	public void unpackInto(int packed, int offsetX, int offsetY, int check) {
		try {
			int regionX = 255 & packed >> 14;
			int regionY = packed & 255;
			this.plane = 87548425 * (packed >> 28);
			this.x = -1379149201 * ((regionX << 13) + offsetX);
			this.y = 1498934607 * ((regionY << 13) + offsetY);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ab(" + ')');
		}
	}

	/**
	 * Copies the stored values unchanged; both tiles use the same multipliers, so the copy reads
	 * back identically.
	 */
	public Tile2(Tile2 other) {
		this.plane = 1 * other.plane;
		this.x = 1 * other.x;
		this.y = 1 * other.y;
	}

	public static int chunkCoarse(int value) {
		return value >> 3;
	}

	/**
	 * Packs the coarse form, like packShifted, but for a given tile and with no validity test.
	 */
	public static int packChunk(Tile2 tile) {
		if (tile == null) {
			tile.hashAlt();
		}
		return pack(-1865135047 * tile.plane, 677168271 * tile.x >> 13, -261944913 * tile.y >> 13, (byte) 6);
	}

	/**
	 * True unless the plane reads back as -1.
	 */
	public boolean isValid() {
		return -1 != -1865135047 * this.plane;
	}

	public static String formatAlt(Tile2 tile, String sep) {
		if (tile == null) {
			return tile.formatDefault();
		}
		return new StringBuilder().append(-1865135047 * tile.plane).append(sep).append(677168271 * tile.x >> 6)
				.append(sep).append(-261944913 * tile.y >> 6).append(sep).append(677168271 * tile.x & 63)
				.append(sep).append(-261944913 * tile.y & 63).toString();
	}

	/**
	 * Does the same as unpackInto without wrapping and pairs with packShifted. For example, x
	 * 20000 packs as block 2, which comes back as 16384 plus offsetX.
	 */
	public void setPacked(int packed, int offsetX, int offsetY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 87548425 * (packed >> 28);
		this.x = -1379149201 * ((regionX << 13) + offsetX);
		this.y = 1498934607 * ((regionY << 13) + offsetY);
	}

	public static int shiftLeft6(int value) {
		return value << 6;
	}

	public boolean matchesAlt(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Tile2)) {
			return false;
		}
		return this.equalsCoords((Tile2) other, (short) 3686);
	}

	public static int planeBits(int value) {
		return value >> 28;
	}

	/**
	 * A packed value of -1 clears the position, unless check is 32, in which case the tile is left
	 * unchanged. Any other value unpacks as the int constructor does.
	 */
	public static void setFromPacked(Tile2 tile, int packed, byte check) {
		if (tile == null) {
			tile.setFromPackedD(packed, check);
		} else {
			try {
				if (packed == -1) {
					if (check == 32) {
						return;
					}

					tile.plane = -87548425;
				} else {
					tile.plane = 87548425 * (packed >> 28 & 3);
					tile.x = -1379149201 * (packed >> 14 & 16383);
					tile.y = 1498934607 * (packed & 16383);
				}

			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "lh.ag(" + ')');
			}
		}
	}

	public String toStringComma() {
		return format(this, ",", -1354862460);
	}

	public String formatDefault() {
		return format(this, ",", 2018025065);
	}

	public static boolean equalsStatic(Tile2 tile, Object o) {
		if (tile == null) {
			tile.toString();
		}
		if (tile == o) {
			return true;
		} else if (!(o instanceof Tile2)) {
			return false;
		} else {
			return tile.equalsCoords((Tile2) o, (short) 16972);
		}
	}

	public String toDelimited() {
		return format(this, ",", 86897538);
	}

	@Override
	public String toString() {
		try {
			return format(this, ",", -265190990);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.toString(" + ')');
		}
	}

	public int packRegion() {
		if (!isValidStatic(this, -1112132567)) {
			return -1;
		} else {
			return pack(-1865135047 * this.plane, 677168271 * this.x, -261944913 * this.y, (byte) 6);
		}
	}

	public static int maskBits(int value) {
		return value & 0x42dd164d;
	}

	/**
	 * Runs the same test as equalsCoords, without a check argument or wrapping.
	 */
	boolean sameCoords(Tile2 other) {
		if (other.plane * -1865135047 != this.plane * -1865135047) {
			return false;
		} else if (other.x * 677168271 != this.x * 677168271) {
			return false;
		} else if (other.y * -261944913 != this.y * -261944913) {
			return false;
		} else {
			return true;
		}
	}

	public static int planeFromPacked(int value) {
		return value >> 28;
	}

	/**
	 * Kept consistent with hashCode: equal tiles share stored fields and so pack to the same
	 * value, and every tile without a position hashes to -1.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (this == other) {
				return true;
			} else if (!(other instanceof Tile2)) {
				return false;
			} else {
				return this.equalsCoords((Tile2) other, (short) -10575);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.equals(" + ')');
		}
	}

	public static int planeOfRaw(int value) {
		return value >> 28;
	}

	public static int localXFromPacked(int value) {
		return value >> 14 & 16383;
	}

	public static int localXMasked(int value) {
		return value >> 14 & 16383;
	}

	public static int localXRaw(int value) {
		return value >> 14 & 16383;
	}

	/**
	 * Uses the same bit layout as pack, with no masking and no wrapping.
	 */
	public static int packRaw(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public static int localYFromPacked(int value) {
		return value & 16383;
	}

	public static int maskYBits(int value) {
		return value & 0x6881e50b;
	}

	public int packAtDefault() {
		return packIfValid(1215411710);
	}

	public static int chunkBits(int value) {
		return value >> 3;
	}

	public static int regionOffsetD(int value) {
		return value >> 3;
	}

	public String toStringDefault() {
		return format(this, ",", 1971027580);
	}

	public static int chunkBitsB(int value) {
		return value >> 3;
	}

	public static int regionShift(int value) {
		return value << 7;
	}

	/**
	 * Gives the middle of a 128-wide span, 128 times value plus 64; for example 3 gives 448.
	 */
	public static int regionOffset(int value, byte check) {
		try {
			return 64 + (value << 7);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ak(" + ')');
		}
	}

	public static int shiftTile(int value) {
		return value << 7;
	}

	public static int regionBits(int value) {
		return value >> 7;
	}

	/**
	 * Produces the same text as format, built from this tile's fields.
	 */
	String formatSlashes(String sep) {
		return new StringBuilder().append(-1865135047 * this.plane).append(sep)
				.append(677168271 * this.x >> 6).append(sep).append(-261944913 * this.y >> 6)
				.append(sep).append(677168271 * this.x & 63).append(sep)
				.append(-261944913 * this.y & 63).toString();
	}

	public static int regionIndex(int value) {
		return value >> 7;
	}

	public static int regionOffsetAlt(int value) {
		return 64 + (value << 7);
	}

	/**
	 * Returns the packed position, so distinct tiles with positions hash apart while their x and y
	 * fit 14 bits.
	 */
	@Override
	public int hashCode() {
		try {
			return packIfValid(1960129041);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.hashCode(" + ')');
		}
	}

	public static int regionOffsetB(int value) {
		return 64 + (value << 7);
	}

	public static int regionOffsetC(int value) {
		return 64 + (value << 7);
	}

	public void setFromPackedB(int packed) {
		if (packed == -1) {
			this.plane = -87548425;
		} else {
			this.plane = 87548425 * (packed >> 28 & 3);
			this.x = -1379149201 * (16383 & packed >> 14);
			this.y = 1498934607 * (packed & 16383);
		}

	}

	public static int packAlt(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	public int packedTile() {
		if (!isValidStatic(this, -1036715472)) {
			return -1;
		} else {
			return pack(-1865135047 * this.plane, 677168271 * this.x, -261944913 * this.y, (byte) 6);
		}
	}

	public static int packTileAlt(Tile2 tile) {
		return pack(-1865135047 * tile.plane, 677168271 * tile.x >> 13, -261944913 * tile.y >> 13, (byte) 6);
	}

	public int packTileB() {
		if (!isValidStatic(this, -1629310764)) {
			return -1;
		} else {
			return pack(-1865135047 * this.plane, 677168271 * this.x, -261944913 * this.y, (byte) 6);
		}
	}

	public static int planeOfAlt(int value) {
		return value >> 28;
	}

	public void setPackedB(int packed, int offsetX, int offsetY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 87548425 * (packed >> 28);
		this.x = -1379149201 * (offsetX + (regionX << 13));
		this.y = 1498934607 * ((regionY << 13) + offsetY);
	}

	public void setPackedC(int packed, int offsetX, int offsetY) {
		int regionX = packed >> 14 & 255;
		int regionY = packed & 255;
		this.plane = 87548425 * (packed >> 28);
		this.x = -1379149201 * (offsetX + (regionX << 13));
		this.y = 1498934607 * ((regionY << 13) + offsetY);
	}

	/**
	 * Compares the read-back plane, then x, then y. On the first mismatch, a check of 223 throws
	 * IllegalStateException instead of returning false.
	 */
	boolean equalsCoords(Tile2 other, short check) {
		try {
			if (other.plane * -1865135047 != this.plane * -1865135047) {
				if (check == 223) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (other.x * 677168271 != this.x * 677168271) {
				if (check == 223) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (other.y * -261944913 != this.y * -261944913) {
				if (check == 223) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.aw(" + ')');
		}
	}

	public boolean isValidAlt() {
		return -1 != -1865135047 * this.plane;
	}

	String formatAltDelim(String sep) {
		return new StringBuilder().append(-1865135047 * this.plane).append(sep)
				.append(677168271 * this.x >> 6).append(sep).append(-261944913 * this.y >> 6)
				.append(sep).append(677168271 * this.x & 63).append(sep).append(-261944913 * this.y & 63)
				.toString();
	}

	public static int regionOfAlt(int value) {
		return value >> 7;
	}

	/**
	 * Reports whether the plane reads back as anything other than -1. A check of 1590943141 throws
	 * IllegalStateException for a tile that has a position.
	 */
	public static boolean isValidStatic(Tile2 tile, int check) {
		if (tile == null) {
			tile.isValidChecked(check);
		}
		try {
			if (-1 != -1865135047 * tile.plane) {
				if (check == 1590943141) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ap(" + ')');
		}
	}

	public static int chunkBitsAlt(int value) {
		return 64 + (value << 7);
	}

	/**
	 * Instance form of setFromPacked, with the same rule that check 32 leaves the tile unchanged
	 * for -1.
	 */
	public void setFromPackedD(int packed, byte check) {
		try {
			if (packed == -1) {
				if (check == 32) {
					return;
				}

				this.plane = -87548425;
			} else {
				this.plane = 87548425 * (packed >> 28 & 3);
				this.x = -1379149201 * (packed >> 14 & 16383);
				this.y = 1498934607 * (packed & 16383);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ag(" + ')');
		}
	}

	/**
	 * Does the same test as isValidStatic, but on this tile.
	 */
	public boolean isValidChecked(int check) {
		try {
			if (-1 != -1865135047 * this.plane) {
				if (check == 1590943141) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ap(" + ')');
		}
	}

	String formatSwapped(String sep, int check) {
		try {
			return new StringBuilder().append(plane * -1865135047).append(sep).append(677168271 * x >> 6)
					.append(sep).append(y * -261944913 >> 6).append(sep).append(677168271 * x & 63)
					.append(sep).append(-261944913 * y & 63).toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.ao(" + ')');
		}
	}

	/**
	 * Returns the same value as hashCode.
	 */
	public int hashAlt() {
		try {
			return packIfValid(1960129041);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lh.hashCode(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int localX;

	public static int toSceneCoord(int facingX, byte guard) {
		return 0;
	}

	public static int toRegionCoord(int posBX, byte guard) {
		return 0;
	}

	public static boolean isMapSceneType(int type, short guard) {
		return false;
	}

	public static boolean isPositive(int index, int guard) {
		return false;
	}

	public static int getX(int first, int guard) {
		return 0;
	}

	public static int getY(int first, byte guard) {
		return 0;
	}

	public static int getZ(int first, byte guard) {
		return 0;
	}

	public static int scale(int realDelay, int guard) {
		return 0;
	}

	public static int toCoarse(int x, byte guard) {
		return 0;
	}

	public static int toFine(int xScene, byte guard) {
		return 0;
	}

	public static int unpackPlaneAlt(int packed, byte guard) {
		return 0;
	}

	public static int unpackXAlt(int packed, int guard) {
		return 0;
	}

	public static int toSceneCoordinate(int x, byte guard) {
		return 0;
	}
}
