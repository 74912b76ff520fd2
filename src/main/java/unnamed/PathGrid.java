/*
 * Tracks a 2D grid search: two grids of the same shape (a visited mark and a distance per cell)
 * plus two int buffers sized from the cell count, and a cursor position. The reset methods zero
 * every visited cell and put a large sentinel into every distance, so a new search must start with
 * one of them. The getters hand back the live arrays, so callers read and write this shared state
 * directly. Cursor and size fields are stored multiplied by a fixed key and multiplied back on
 * read. Unrelated static helpers look up a hash node, pop typed script values, add a menu entry
 * and clear an image cache.
 */
package unnamed;

public class PathGrid {

	int cursorY;
	/**
	 * Same length as auxBuffer; both are created together in the constructor.
	 */
	final int[] buffer;
	final int[] auxBuffer;
	static byte[][] shortTable;
	final int bufferSize;
	int cursorX;
	/**
	 * visited and distances are both created as width by height, and every reset pass walks
	 * visited's dimensions and writes into both.
	 */
	final int[][] visited;
	public static short[][] sharedShorts;
	public static final int BLOCK_SIZE = 32;
	final int[][] distances;
	static final int MAX_STEPS = 114;

	/**
	 * Finds the first node whose hash equals key in the bucket picked by the low bits of key, or
	 * returns null.
	 */
	public static AbstractCodecBase findCachedNode(IntHashMap map,
			long key) {
		// Masking with bucketCount - 1 picks a valid bucket only when bucketCount is a power of
		// two. For example, bucketCount 8 and key 21 give 21 & 7 = 5.
		AbstractCodecBase head = map.buckets[(int) (key & map.bucketCount - 1)];
		// Each bucket head is the sentinel of a circular list, so the walk starts at head.next and
		// stops once it gets back to the head.
		map.cursor = head.next;
		while (map.cursor != head) {
			if (map.cursor.hash == key) {
				AbstractCodecBase found = map.cursor;
				// On a match, map.cursor is left on the node after it. On a miss it is set to
				// null.
				map.cursor = map.cursor.next;
				return found;
			}
			map.cursor = map.cursor.next;
		}
		map.cursor = null;
		return null;
	}

	void setCursor(int x, int y) {
		// Each cursor setter scales with the inverses of the one fixed pair that getCursorX and
		// getCursorY always use.
		cursorX = x * -938878521;
		cursorY = y * -702116231;
	}
	
	int[] getBuffer() {
		return buffer;
	}

	/**
	 * Does exactly what setCursor does; the extra int is ignored.
	 */
	void setCursorState(int x, int y, int i) {
		try {
			cursorX = x * -938878521;
			cursorY = y * -702116231;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.az(").append(')').toString());
		}
	}

	/**
	 * Uses a different distance sentinel from the other reset methods, so code that compares
	 * against 99999999 will not treat these cells as unreached.
	 */
	void resetVisited() {
		for (int i = 0; i < visited.length; i++) {
			for (int j = 0; j < visited[i].length; j++) {
				visited[i][j] = 0;
				distances[i][j] = 1066536673;
			}
		}
	}

	/**
	 * Multiplies the stored value back, so it returns the y last passed to a cursor setter.
	 */
	int getCursorY(int i) {
		try {
			return -1779008567 * cursorY;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.aj(").append(')').toString());
		}
	}

	int[][] getVisitedGrid(int i) {
		try {
			return visited;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.am(").append(')').toString());
		}
	}

	int[] getAuxBuffer(int i) {
		try {
			return auxBuffer;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.ak(").append(')').toString());
		}
	}

	int getWidth() {
		return visited.length;
	}

	int[][] getDistanceGrid(int i) {
		try {
			return distances;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.al(").append(')').toString());
		}
	}

	/**
	 * Returns 2 whatever the arguments are.
	 */
	static int getDefaultCount(int i, ClientFlags flags, boolean bool, int j) {
		try {
			return 2;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.cj(").append(')').toString());
		}
	}

	/**
	 * Returns the live buffer array itself, so writes through the result change this grid.
	 */
	int[] getBufferCopy(byte i) {
		try {
			return buffer;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.ag(").append(')').toString());
		}
	}

	/**
	 * Gives size - 1 from the constructor, which can serve as an index mask because size comes
	 * from MathUtils.nextPowerOfTwo.
	 */
	int getBufferSize(int i) {
		try {
			return -285602029 * bufferSize;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.au(").append(')').toString());
		}
	}

	/**
	 * resetDistances, clearDistances and fillDistances have identical bodies: each visited cell
	 * becomes 0 and each distance becomes 99999999.
	 */
	void resetDistances() {
		for (int i = 0; i < visited.length; i++) {
			for (int j = 0; j < visited[i].length; j++) {
				visited[i][j] = 0;
				distances[i][j] = 99999999;
			}
		}
	}

	void clearDistances() {
		for (int i = 0; i < visited.length; i++) {
			for (int j = 0; j < visited[i].length; j++) {
				visited[i][j] = 0;
				distances[i][j] = 99999999;
			}
		}
	}

	void fillDistances() {
		for (int i = 0; i < visited.length; i++) {
			for (int j = 0; j < visited[i].length; j++) {
				visited[i][j] = 0;
				distances[i][j] = 99999999;
			}
		}
	}

	int getCursorX(byte i) {
		try {
			return 1419909111 * cursorX;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.aq(").append(')').toString());
		}
	}

	int[][] getVisitedRows() {
		return visited;
	}

	void setCursorXY(int x, int y) {
		cursorX = x * -938878521;
		cursorY = y * -702116231;
	}

	int getCursorXRaw() {
		return 1419909111 * cursorX;
	}

	int getCursorXShifted() {
		return 1419909111 * cursorX;
	}

	/**
	 * Returns the first dimension, the constructor's width, just as getWidth and countRows do.
	 */
	int getHeight(int i) {
		try {
			return visited.length;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.af(").append(')').toString());
		}
	}

	int countRows() {
		return visited.length;
	}

	/**
	 * Reads row 0, so a grid built with width 0 throws here, and the error is wrapped with this
	 * method's tag.
	 */
	int getRowLength(int i) {
		try {
			return visited[0].length;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.ac(").append(')').toString());
		}
	}

	int countColumns() {
		return visited[0].length;
	}

	int getFirstRowLength() {
		return visited[0].length;
	}

	int[][] getVisitedRef() {
		return visited;
	}

	int[][] getVisitedCopy() {
		return visited;
	}

	int[][] getDistanceRef() {
		return distances;
	}

	int getBufferLength() {
		return -285602029 * bufferSize;
	}

	int[] getAuxRef() {
		return auxBuffer;
	}

	int getCursorYRaw() {
		return -1779008567 * cursorY;
	}

	int[] getBufferRef() {
		return buffer;
	}

	int[] getBufferView() {
		return buffer;
	}

	/**
	 * The grids are indexed [x][y] with x below width and y below height.
	 */
	PathGrid(int width, int height) {
		visited = new int[width][height];
		distances = new int[width][height];
		// The buffer length comes from a quarter of the cell count. For example, a 104 by 104 grid
		// passes 10816 / 4 = 2704 to MathUtils.nextPowerOfTwo.
		int size = MathUtils.nextPowerOfTwo(width * height / 4, (byte) -104);
		auxBuffer = new int[size];
		buffer = new int[size];
		// Stores size - 1 under the multiplier that getBufferSize and getBufferLength undo.
		bufferSize = (size - 1) * 129372955;
	}

	/**
	 * Same reset as clearDistances, but only when i is above 8388609. Otherwise it throws on the
	 * first row, or does nothing if visited has no rows.
	 */
	void fillGrid(int i) {
		try {
			for (int row = 0; row < visited.length; row++) {
				if (i <= 8388609)
					throw new IllegalStateException();
				for (int col = 0; col < visited[row].length; col++) {
					if (i <= 8388609)
						return;
					visited[row][col] = 0;
					distances[row][col] = 99999999;
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.an(").append(')').toString());
		}
	}

	/**
	 * Adds a menu entry built from the actor's world x, its target index (both decoded from their
	 * stored form), the caller's i and the actor's description.
	 */
	static void dispatchCommand(Entry entry, Actor2 actor, int i, int j) {
		try {
			MenuFactory.insertMenuEntry(entry, actor.worldX * 1684376003, 637766831
					* actor.targetIndex, i, actor.describe((byte) -111), (byte) 41);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.al(").append(')').toString());
		}
	}

	/**
	 * Pops one value from the script stack chosen by the decoded type id: 1 for the object stack,
	 * 0 for the string stack, 3 for the int stack.
	 */
	static Object popValueOfType2(ArrayKind type, int i) {
		try {
			// A null type always ends in IllegalStateException; when i is 1030199862 or more, it
			// is thrown without a message.
			if (type == null) {
				if (i >= 1030199862)
					throw new IllegalStateException();
				throw new IllegalStateException(
						"popValueOfType() failure - null baseVarType");
			}
			switch (-959909171 * type.typeId) {
			case 1:
				// The compound assignment moves the stored stack pointer down by one slot first;
				// the multiplied result then indexes the top element, so the pop happens before
				// the read.
				return IntStack.objectStack[(ObjectStackPointer.longPointer -= -2110365151)
						* 618504673];
			case 0:
				return ScriptState.stringStack[(Record.stackPointer -= -132510057)
						* -316255961];
			case 3:
				return ScriptState.intStack[(ScriptState.intPointer -= 906715583)
						* -1782215105];
			// Any other type id, 2 included, is rejected.
			default:
				throw new IllegalStateException(
						"popValueOfType() failure - unsupported type");
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.cy(").append(')').toString());
		}
	}

	/**
	 * Drops every entry from MapRegion.imageCache; the short argument is not used.
	 */
	public static void releaseAll(short s) {
		try {
			MapRegion.imageCache.clear();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					new StringBuilder().append("gw.an(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		// Returns 0 for every input.
		return 0;
	}
}
