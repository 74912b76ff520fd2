/*
 * Defines three constants that each carry a scaled id and index, plus a helper that rewrites one
 * 8-by-8 block of a three-level int grid. blendTileEdges clears the block, then fills its left
 * column, top row and corner from the cells just outside it, so the block's edges continue its
 * neighbours. values, valuesCopy and valuesAlt each build a new array of the three constants in
 * the same order.
 */
package unnamed;

public class TileBlender implements IntCode {

	static TileBlender[] values() {
		return (new TileBlender[] {VARIANT_FIRST, VARIANT_SECOND, VARIANT_THIRD});
	}

	final int index;

	static final TileBlender VARIANT_THIRD = new TileBlender(2, 0);

	static final int STEP_A = 7;

	static final int STEP_B = 9;

	static final int STEP_C = 17;

	public final int id;

	static final TileBlender VARIANT_FIRST = new TileBlender(0, 1);

	static final TileBlender VARIANT_SECOND = new TileBlender(1, 2);

	static TileBlender[] valuesCopy() {
		return (new TileBlender[] {VARIANT_FIRST, VARIANT_SECOND, VARIANT_THIRD});
	}

	/**
	 * x and y must leave room for x+7 and y+7 in planes[plane]; otherwise
	 * ArrayIndexOutOfBoundsException is rewrapped. Example: x=8, y=0 clears columns 8-15 and rows
	 * 0-7, copies rows 1-7 of column 7 into column 8, skips the top-row copy, and sets [8][0] from
	 * [7][0] if that cell is non-zero.
	 */
	static final void blendTileEdges(int[][][] planes, int plane, int x, int y, int guard1) {
		try {
			for (int xi = 0; xi < 8; xi++) {
				if (guard1 == 452947175) {
					throw new IllegalStateException();
				}
				for (int yi = 0; yi < 8; yi++) {
					if (guard1 == 452947175) {
						return ;
					}
					planes[plane][x + xi][yi + y] = 0;
				}
			}
			if (x > 0) {
				if (guard1 == 452947175) {
					throw new IllegalStateException();
				}
				// The edge copies start at 1 because the corner cell is chosen separately below.
				for (int yi = 1; yi < 8; yi++) {
					if (guard1 == 452947175) {
						return ;
					}
					planes[plane][x][yi + y] = planes[plane][x - 1][yi + y];
				}
			}
			if (y > 0) {
				if (guard1 == 452947175) {
					throw new IllegalStateException();
				}
				for (int xi = 1; xi < 8; xi++) {
					if (guard1 == 452947175) {
						throw new IllegalStateException();
					}
					planes[plane][x + xi][y] = planes[plane][x + xi][y - 1];
				}
			}
			// The corner prefers the left neighbour, then the one above, then the diagonal, each
			// only if non-zero. If all three are zero, the corner keeps the 0 from the clear.
			if (x > 0) {
				if (guard1 == 452947175) {
					return;
				}
				if (0 != planes[plane][x - 1][y]) {
					if (guard1 == 452947175) {
						throw new IllegalStateException();
					}
					planes[plane][x][y] = planes[plane][x - 1][y];
					return ;
				}
			}
			if (y > 0) {
				if (guard1 == 452947175) {
					throw new IllegalStateException();
				}
				if (0 != planes[plane][x][y - 1]) {
					if (guard1 == 452947175) {
						throw new IllegalStateException();
					}
					planes[plane][x][y] = planes[plane][x][y - 1];
					return;
				}
			}
			if (x > 0) {
				if (guard1 == 452947175) {
					throw new IllegalStateException();
				}
				if (y > 0 && 0 != planes[plane][x - 1][y - 1]) {
					if (guard1 == 452947175) {
						throw new IllegalStateException();
					}
					planes[plane][x][y] = planes[plane][x - 1][y - 1];
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "oj.ac(" + ')');
		}
	}

	@Override
	public int valueAt(int i) {
		try {
			return 96810981 * index;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "oj.an(" + ')');
		}
	}

	/**
	 * i becomes id and y becomes index, each multiplied by a constant before it is stored.
	 */
	TileBlender(int i, int y) {
		this.id = i * 259789317;
		this.index = 2109222381 * y;
	}

	static TileBlender[] valuesAlt() {
		return (new TileBlender[] {VARIANT_FIRST, VARIANT_SECOND, VARIANT_THIRD});
	}

	@Override
	public int size() {
		return 96810981 * index;
	}
}
