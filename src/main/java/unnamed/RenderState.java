/*
 * Holds plain integer fields describing a grid region and has no behaviour of its own. It also
 * carries static helpers that clear a shared item cache, check an animation's position against its
 * sample length, and read a client flag.
 */
package unnamed;

public final class RenderState {
	int originX;
	int originY;
	int startX;
	int startY;
	int endX;
	int endY;
	int stepX;
	int stepY;
	int countX;
	int countY;
	int widthCells;
	int heightCells;
	int offsetX;
	int offsetY;
	int limitX;
	int limitY;
	int baseIndex;
	int flags;
	static final int MAX_CELLS = 42;

	public static void refresh(int unused) {
		try {
			CacheUtil.clearCache(ItemCacheRegistry.sharedCache);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ez.az(" + ')');
		}
	}

	public static boolean isOutOfBounds(Animation2 animation) {
		// The position is compared with the sample length shifted left by 8, so ten colors give a
		// bound of 2560.
		return animation == null ? animation.isDone() : (animation.position < 0 ? true : animation.position >= ((PcmSamples)animation.source).colors.length << 8);
	}

	RenderState() {
	}

	static boolean isClientFlagSet(int unused) {
		try {
			return client.stateFlag;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ez.fh(" + ')');
		}
	}
}
