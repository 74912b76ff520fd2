/*
 * A SlotEntry subclass whose stream hooks (update, prepare, finish, reset) do nothing, plus a
 * static helper that builds an index from a level and an x value.
 */
package unnamed;

public class TileLayer extends SlotEntry {
	final static int DEFAULT_LEVEL = 3;

	@Override
	void update(Buffer2 stream, final int updatedIndex, final int guard) {
		try {
			return;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("up.an(") + (')'));
		}
	}

	@Override
	void prepare(Buffer2 stream, final int level) {
	}

	public TileLayer(final int level) {
		super(level);
	}

	@Override
	void finish(final Buffer2 stream, final int level) {
	}

	@Override
	void reset(final Buffer2 stream, final int level) {
	}

	/**
	 * Sums x and the level's levelTable entry, each multiplied by 128 through a left shift of 7; y
	 * is unused. Example: x=2 with a table entry of 1 gives 256 + 128 = 384.
	 */
	public static int computeIndex(final int level, final int x, final int y) {
		try {
			return (x << 7) + (RenderTables.levelTable[level] << 7);
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("up.aq(") + (')'));
		}
	}
}
