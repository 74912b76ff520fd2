/*
 * Holds static helpers: the Manhattan-style distance from a point to a rectangle, a sleep that
 * drops interrupts, and a pass-through that builds a component through ModelData.create. Alignment
 * instances themselves carry only an int scaled by a constant.
 */
package unnamed;

public class Alignment {
	static final Alignment ALIGN_START = new Alignment(0);
	static final Alignment ALIGN_END = new Alignment(1);
	final int value;
	final static int DEFAULT_SIZE = 1536;
	final static int DEFAULT_GAP = 202; 
	
	/**
	 * Sums the horizontal and vertical gaps outside the rectangle, so a point inside it or on an
	 * edge gives 0; e.g. (0,0) against left 3 and top 4 gives 3 + 4 = 7. A guard at or above the
	 * fixed threshold throws, and the catch rewraps the exception.
	 */
	public static int distanceToRect(int x, int y, int left, int top, int right, int bottom, int guard) {
		try {
			int distance = 0;

			if (x < left) {
				if(guard >= 386562413)
					throw new IllegalStateException();
				distance += (left - x);
			} else if (x > right) {
				if(guard >= 386562413)
					throw new IllegalStateException();
				distance += (x - right);
			}

			if (y < top) {
				if(guard >= 386562413)
					throw new IllegalStateException();
				distance += (top - y);
			} else if (y > bottom) {
				if(guard >= 386562413)
					throw new IllegalStateException();
				distance += (y - bottom);
			}

			return distance;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hl.aq(" + ')');
		}
	}
	
	public static final void sleepMillis(long millis) {
		try {
			if (millis <= 0L)
				return;
			// A multiple of ten is slept as millis - 1 ms and then 1 ms, e.g. 20 becomes 19 + 1.
			// An interrupt only ends that sleep early and is dropped.
			if (0L == millis % 10L) {
				long l = millis - 1L;
				try {
					Thread.sleep(l);
				} catch (InterruptedException interruptedexception) {
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptedexception) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException interruptedexception) {
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hl.an(" + ')');
		}
	}
	
	public static ComponentState createWidget(ComponentState component, ComponentState config, ModelData firstModel, int firstValue, ModelData secondModel,
			int x, int y, int z, int width, int height, int depth, int flags, int unused) {
		return ModelData.create(TextureBuffer.DEFAULT_INSTANCE, component, config, firstModel, firstValue, secondModel, x, y, z,
				width, height, depth, flags);
	}
	
	Alignment(int i) {
		value = i * 1228016969;
	}
	
	
}
