/*
 * A FontResolver task that waits: each step or update advances elapsed by a fixed amount and
 * returns false until elapsed reaches the delay, then returns true. The class also has static
 * helpers. One maps primitive descriptor letters and "void" to their Class objects, falling back
 * to Class.forName. One counts archive entries, and one compares two map regions by regionX and
 * depth.
 */
package unnamed;

public class WidgetSlot extends FontResolver {

	/**
	 * Scaled time limit given at construction.
	 */
	int delay;
	/**
	 * Accumulated wait, starting at 0 and advanced once per step.
	 */
	long elapsed;

	final static int LIMIT = 15;

	public WidgetSlot(FontResolver anchor, int timeLimit) {
		super(anchor);
		this.delay = timeLimit * 1102528305;
		this.taskName = "DelayFadeTask";
	}

	/**
	 * Same wait as step(); app values at or above the guard constant throw while still waiting.
	 */
	@Override
	public boolean update(int app) {
		try {
			if (elapsed * -583042339354310445L < (long) (1739307473 * delay)) {
				if (app >= -2141904727) {
					throw new IllegalStateException();
				}
				elapsed += 5391353925662117723L;
				return false;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wj.an(" + ')');
		}
	}

	static Class resolveClass(String name, byte flag) throws ClassNotFoundException {
		try {
			if (name.equals("B")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Byte.TYPE;
			} else if (name.equals("I")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Integer.TYPE;
			} else if (name.equals("S")) {
				return Short.TYPE;
			} else if (name.equals("J")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Long.TYPE;
			} else if (name.equals("Z")) {
				return Boolean.TYPE;
			} else if (name.equals("F")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Float.TYPE;
			} else if (name.equals("D")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Double.TYPE;
			} else if (name.equals("C")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Character.TYPE;
			} else if (name.equals("void")) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}
				return Void.TYPE;
			} else {
				// Any other name is loaded with Class.forName, which throws ClassNotFoundException
				// when the class cannot be found.
				return Class.forName(name);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wj.aq(" + ')');
		}
	}

	/**
	 * Regions match when both regionX and depth agree; anything that is not a MapRegion2, null
	 * included, never matches.
	 */
	public static boolean sameKey(MapRegion2 region, Object object) {
		if (region == null) {
			return region.isSameRegion(object);
		}
		if (!(object instanceof MapRegion2)) {
			return false;
		}
		MapRegion2 key = (MapRegion2) object;
		return 2125003055 * region.regionX == key.regionX * 2125003055 && region.depth * -876626007 == key.depth * -876626007;
	}

	/**
	 * Starts from the combined length of baseEntries and extraEntries and adds one for each
	 * candidate name found in the archive. For example, 3 base, 2 extra and 2 of 5 names found
	 * give 7. A descriptor of 4 throws.
	 */
	static int countMatches(Archive archive, byte descriptor) {
		try {
			int index = EntryTables.baseEntries.length + EntryTables.extraEntries.length;
			String[] names = EntryTables.candidateNames;
			for (int i = 0; i < names.length; i++) {
				if (descriptor == 4) {
					throw new IllegalStateException();
				}
				String name = names[i];
				// An indexOf result of -1 means the name is not in the archive.
				if (Archive.indexOf(archive, name, (byte) -67) != -1) {
					if (descriptor == 4) {
						throw new IllegalStateException();
					}
					index++;
				}
			}
			return index;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wj.az(" + ')');
		}
	}

	@Override
	public boolean step() {
		// elapsed and delay are compared through their multipliers; while below the limit, the
		// wait advances and the task keeps running.
		if (elapsed * -583042339354310445L < (long) (this.delay * 1739307473)) {
			elapsed += 5391353925662117723L;
			return false;
		}
		return true;
	}
}
