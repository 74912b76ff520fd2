package unnamed;

public class TileFlags {
	public static final int FLOOR_SHAPE = 3;
	
	public static final int WALL_SHAPE = 7;

	public static final int DIAGONAL = 2;

	public static final int NO_DIRECTION = -3;

	public static final int ROOF_SHAPE = 5;

	public static final int MAX_SHAPE_TYPE = 14;
	
	public static final int MAX_ANIM = 68;
	
	public static final int NONE = -1;
	
	public static final int DECOR_SHAPE = 10;
	
	static final int STAIRS_SHAPE = 11;

	static final String DEFAULT_PREFIX = "ht";
	
	static final int ROOF_OFFSET = 83;
	
	/**
	 * The constructor always throws, so this class only holds constants and static helpers.
	 */
	TileFlags() throws Throwable {
		throw new Error();
	}

	/**
	 * True only when plane is below 3 and bit 2 of the layer-1 flags at (x, y) is set. The plane
	 * argument never selects which layer is read. Out-of-range x or y ends in the wrapped
	 * exception.
	 */
	static boolean hasBlockFlag(Entry entry, int plane, int x, int y, int guard) {
		boolean result;
		try {
			if (plane < 3 && (entry.tileFlags[1][x][y] & 2) == 2) {
				if (guard != -1626216899) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jp.cq(" + ')');
		}

		return result;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static boolean raisesPlane(Entry world2, int plane2, int xCopy, int yCopy, int guard) {
		return false;
	}
}
