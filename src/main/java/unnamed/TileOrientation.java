/*
 * Maps a cell coordinate in the range 0 to 7 to its position after one of four quarter-turn
 * orientations, where 7 - x mirrors a coordinate across that range. Every mapping first masks the
 * orientation to its low two bits, so 5 acts as 1. The width/height variants subtract the object's
 * extent from mirrored results so its far edge, not its origin, lands in range, and swap width and
 * height when the flip value is odd. A separate helper writes an int's four bytes into a buffer.
 */
package unnamed;

public class TileOrientation {
	
/**
 * Orientation 0: most mappings return their input unchanged, and the swapping ones return j.
 */
static final int NONE = 0;
static Archive tileTable;



/**
 * Example: i=2, j=3, orientation 1, width 2, height 1, flip 0 gives 7 - 2 - 1 = 4; with flip 1 the
 * extents swap to width 1, so the result is 7 - 2 - 0 = 5.
 */
public static int rotateFlipX(int i, int j, int orientation, int width, int height, int flip) {
	// Only bit 0 of flip is tested, so flip 2 leaves the extents as given.
	if ((flip & 1) == 1) {
		int temp = width;
		width = height;
		height = temp;
	}
	int orientations = orientation & 3;
	if (NONE == orientations) {
		return j;
	}
	if (1 == orientations) {
		return 7 - i - (width - 1);
	}
	if (orientations == 2) {
		return 7 - j - (height - 1);
	}
	return i;
}

/**
 * Orientation 2 mirrors i, so i=3 gives 4; orientations 1 and 3 return j or its mirror. The Y, Z
 * and W forms below apply the same steps.
 */
public static int rotateLocalX(int i, int j, int orientation) {
	orientation &= 3;
	if (NONE == orientation) {
		return i;
	}
	if (1 == orientation) {
		return j;
	}
	if (2 == orientation) {
		return 7 - i;
	}
	return 7 - j;
}

public static int rotateLocalY(int i, int j, int orientation) {
	orientation &= 3;
	if (NONE == orientation) {
		return i;
	}
	if (1 == orientation) {
		return j;
	}
	if (2 == orientation) {
		return 7 - i;
	}
	return 7 - j;
}

public static int rotateLocalZ(int i, int j, int orientation) {
	orientation &= 3;
	if (NONE == orientation) {
		return i;
	}
	if (1 == orientation) {
		return j;
	}
	if (2 == orientation) {
		return 7 - i;
	}
	return 7 - j;
}

public static int rotateLocalW(int i, int j, int orientation) {
	orientation &= 3;
	if (NONE == orientation) {
		return i;
	}
	if (1 == orientation) {
		return j;
	}
	if (2 == orientation) {
		return 7 - i;
	}
	return 7 - j;
}

/**
 * Order of results is j, 7 - i, 7 - j, i, one quarter turn ahead of rotateLocalX.
 */
public static int rotateSwapXY(int i, int j, int orientation) {
	orientation = 3 & orientation;
	if (NONE == orientation) {
		return j;
	}
	if (orientation == 1) {
		return 7 - i;
	}
	if (orientation == 2) {
		return 7 - j;
	}
	return i;
}

/**
 * Example: orientation 2, i=1, width 3, flip 0 gives 7 - 1 - 2 = 4; orientation 3 uses j and
 * height instead.
 */
public static int rotateFlipY(int i, int j, int orientation, int width, int height, int flip) {
	if (1 == (flip & 1)) {
		int height2 = width;
		width = height;
		height = height2;
	}
	int orientations = orientation & 3;
	if (0 == orientations) {
		return i;
	}
	if (orientations == 1) {
		return j;
	}
	if (orientations == 2) {
		return 7 - i - (width - 1);
	}
	return 7 - j - (height - 1);
}

/**
 * Throws on construction, so the class is only used through its static members.
 */
TileOrientation() throws Throwable {
	throw new Error();
}

public static int rotateFlipZ(int i, int j, int orientation, int width, int height, int flip) {
	if (1 == (flip & 1)) {
		int height2 = width;
		width = height;
		height = height2;
	}
	int orientations = orientation & 3;
	if (0 == orientations) {
		return i;
	}
	if (orientations == 1) {
		return j;
	}
	if (orientations == 2) {
		return 7 - i - (width - 1);
	}
	return 7 - j - (height - 1);
}

public static int rotateFlipW(int i, int j, int orientation, int width, int height, int flip) {
	if (1 == (flip & 1)) {
		int height2 = width;
		width = height;
		height = height2;
	}
	int orientations = orientation & 3;
	if (0 == orientations) {
		return i;
	}
	if (orientations == 1) {
		return j;
	}
	if (orientations == 2) {
		return 7 - i - (width - 1);
	}
	return 7 - j - (height - 1);
}

/**
 * Writes the value's four bytes lowest first; each write adjusts the buffer's position field
 * before computing its index, so the statement order sets the byte order.
 */
public static void writeIntLittleEndian(Buffer2 buffer, int value) {
	if (buffer == null) {
		buffer.ensureCapacity(value);
	}

	buffer.buffer[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) value;
	buffer.buffer[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 8);
	buffer.buffer[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 16);
	buffer.buffer[(buffer.position -= 1933171669) * -1851950461 - 1] = (byte) (value >> 24);
}

/**
 * Same steps and results as rotateFlipX; the Y and Z forms that follow repeat them.
 */
public static int mapFlipX(int i, int j, int orientation, int width, int height, int flip) {
	if ((flip & 1) == 1) {
		int height2 = width;
		width = height;
		height = height2;
	}
	int orientations = orientation & 3;
	if (NONE == orientations) {
		return j;
	}
	if (orientations == 1) {
		return 7 - i - (width - 1);
	}
	if (orientations == 2) {
		return 7 - j - (height - 1);
	}
	return i;
}

public static int mapFlipY(int i, int j, int orientation, int width, int height, int flip) {
	if ((flip & 1) == 1) {
		int height2 = width;
		width = height;
		height = height2;
	}
	int orientations = orientation & 3;
	if (NONE == orientations) {
		return j;
	}
	if (orientations == 1) {
		return 7 - i - (width - 1);
	}
	if (orientations == 2) {
		return 7 - j - (height - 1);
	}
	return i;
}

public static int mapFlipZ(int i, int j, int orientation, int width, int height, int flip) {
	if ((flip & 1) == 1) {
		int height2 = width;
		width = height;
		height = height2;
	}
	int orientations = orientation & 3;
	if (NONE == orientations) {
		return j;
	}
	if (orientations == 1) {
		return 7 - i - (width - 1);
	}
	if (orientations == 2) {
		return 7 - j - (height - 1);
	}
	return i;
}

}
