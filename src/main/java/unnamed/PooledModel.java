/*
 * Keeps a static free list of up to 300 PooledModel instances: the recycle-style methods push this
 * instance onto it, and the obtain methods pop one or allocate a new one. create takes a model,
 * binds it to a LoadStep, sizes its Buffer2 cache from the step's kind, and writes the cipher and
 * definition index into that buffer. poolSize is read only through its product with -453359943,
 * and pushes and pops change it by 731766665 in opposite directions.
 */
package unnamed;

public class PooledModel extends AbstractCodecBase {
	public static final int DEFAULT_CAPACITY = 20;

	public int kind;

	public LoadStep definition;

	static PooledModel[] pool = new PooledModel[300];

	static int poolSize = 0;

	public static final int MAX_CAPACITY = 10000;
	public int useCount;
	public Buffer2 cache;
	public static final int MEDIUM_CAPACITY = 260;
	static int debugCounter;
	static final int MIN_CAPACITY = 32;

	/**
	 * When the pool is full, the instance is dropped without error. Otherwise it goes into the
	 * slot that the incremented count selects.
	 */
	public void recycle() {
		
		if (-453359943 * poolSize >= pool.length) {

			return;
		}
		pool[(poolSize += 731766665) * -453359943 - 1] = this;
	}

	public void recycleGuarded(int guard) {
		
		try {
			if (-453359943 * poolSize >= pool.length) {
				// Both branches return, so guard does not change the outcome.
				if (guard >= 906715583) {
					return;
				}
				return;
			}

			pool[(poolSize += 731766665) * -453359943 - 1] = this;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "js.aq(" + ')');
		}
	}

	public static PooledModel obtain() {
		
		// A popped instance keeps every field value from its last use; create overwrites
		// definition, kind, cache and useCount.
		return -453359943 * poolSize == 0 ? new PooledModel() : pool[(poolSize -= 731766665) * -453359943];
	}

	PooledModel() {
	}

	public static PooledModel create(LoadStep step, Cipher cipher) {

		PooledModel model = ModelPool.obtain(1016539521);
		model.definition = step;
		model.kind = -1144642031 * step.extra;
		// The kind read through 326493223 picks the capacity: -1 or above 98 gives 260, -2 gives
		// 10000, up to 18 (other negatives included) gives 20, and 19 to 98 gives 100. For
		// example, a kind of 50 picks 100.
		if (-1 == 326493223 * model.kind) {
			model.cache = new Buffer2(260);
		} else if (-2 == 326493223 * model.kind) {
			model.cache = new Buffer2(10000);
		} else if (326493223 * model.kind <= 18) {
			model.cache = new Buffer2(20);
		} else if (326493223 * model.kind <= 98) {
			model.cache = new Buffer2(100);
		} else {
			model.cache = new Buffer2(260);
		}

		model.cache.setCipher(cipher, -2114073049);
		model.cache.writeId(-935300477 * model.definition.index, (byte) -33);
		model.useCount = 0;
		return model;
	}

	public static PooledModel obtainFast() {

		return -453359943 * poolSize == 0 ? new PooledModel() : pool[(poolSize -= 731766665) * -453359943];
	}

	public void returnToPool() {

		if (-453359943 * poolSize >= pool.length) {
			return;
		}

		pool[(poolSize += 731766665) * -453359943 - 1] = this;
	}

	public void release() {
		if (-453359943 * poolSize >= pool.length) {

			return;
		}

		pool[(poolSize += 731766665) * -453359943 - 1] = this;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Object MESSAGE;
	public PacketBuffer buffer;
}
