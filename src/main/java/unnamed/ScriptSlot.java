/*
 * Pairs an Owner with a hash key derived from an id, alongside static helpers: one stores a key
 * and the lowest cost seen for it at the current SceneRenderer entry, the other returns a 2-D dot
 * product. Runtime failures in the helpers are rethrown through ExceptionWrapper with a short tag.
 */
package unnamed;

public class ScriptSlot {
	static boolean initialized;
	static final int SLOT_COUNT = 11;
	int hashKey;
	Owner owner;

	public static boolean isAvailable(Renderer renderer) {
		if (renderer == null) {
			renderer.dispose();
		}

		return false;
	}

	static final void pushLimitedValue(long key, int cost, byte guard) {
		try {
			// An entry whose cost is Integer.MAX_VALUE is free; if the entry is taken by a
			// different key, the count moves to another entry, which is marked free before it is
			// written.
			if (2147483647 != SceneRenderer.entryCosts[-1407676017 * SceneRenderer.entryCount]) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (key != SceneRenderer.entryKeys[SceneRenderer.entryCount * -1407676017]) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					SceneRenderer.entryCount -= 2127467153;
					SceneRenderer.entryCosts[SceneRenderer.entryCount * -1407676017] = Integer.MAX_VALUE;
				}
			}

			SceneRenderer.entryKeys[-1407676017 * SceneRenderer.entryCount] = key;
			// Keeps the smaller of the stored cost and the new one, so a freed entry takes cost.
			SceneRenderer.entryCosts[SceneRenderer.entryCount * -1407676017] = Math.min(SceneRenderer.entryCosts[-1407676017 * SceneRenderer.entryCount], cost);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "nq.ak(" + ')');
		}
	}

	static int dotProduct(int x1, int y1, int x2, int y2, byte guard) {
		try {
			// The products wrap on int overflow; for example, (2, 3) and (4, 5) give 23.
			return x1 * x2 + y2 * y1;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "nq.ac(" + ')');
		}
	}

	ScriptSlot(int id, Owner owner) {
		this.hashKey = 1965908909 * id;
		this.owner = owner;
	}

}
