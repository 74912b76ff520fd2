/*
 * Searches a DataArray for the first element equal to a target and returns its index, or -1 if
 * none is found. The search covers only a start-to-end range, which is first clamped to the
 * array's size, and it reads the int, long or object storage according to the array's kind. Sizes
 * and storage come from DataArray. Any RuntimeException is passed to ExceptionWrapper.wrapError
 * with a tag, and what that returns is thrown.
 */
package unnamed;

public class ArrayUtil2 {
	static final int KIND_OBJECT = 2;
	public static final int SIZE_16 = 16;
	public static final int KIND_INT = 0;
	public static final int KIND_LONG = 1;
	static final int MASK_15 = 15;

	/**
	 * Any attempt to construct the class throws Error, so its static method is the only way to use
	 * it.
	 */
	ArrayUtil2() throws Throwable {
		throw new Error();
	}

	/**
	 * A negative start becomes 0, and a negative end or one past the size becomes the size. Int
	 * and long arrays compare unboxed values; other arrays compare by identity, then by equals.
	 * Example: elements 5,7,5 with target 5, start 1 and end -1 give end 3 and return 2. A target
	 * of the wrong wrapper type throws ClassCastException, which is then wrapped.
	 */
	public static int indexOf(DataArray array, Object target, int start, int end, int check) {
		try {
			if (start < 0) {
				// Each test of check throws IllegalStateException when check is -775617005 or
				// more, so callers must pass a smaller value.
				if (check >= -775617005) {
					throw new IllegalStateException();
				}

				start = 0;
			}

			if (end >= 0) {
				if (check >= -775617005) {
					throw new IllegalStateException();
				}

				if (end > DataArray.sizeOf(array, -202502760)) {
					if (check >= -775617005) {
						throw new IllegalStateException();
					}

					end = DataArray.sizeOf(array, -202502760);
				}
			} else {
				end = DataArray.sizeOf(array, -202502760);
			}

			int index;
			if (array.kind == ArrayKind.INT) {
				int[] ints = array.getInts(747963211);
				int intTarget = ((Integer) target).intValue();

				for (index = start; index < end; ++index) {
					if (check >= -775617005) {
						throw new IllegalStateException();
					}

					if (intTarget == ints[index]) {
						if (check >= -775617005) {
							throw new IllegalStateException();
						}

						return index;
					}
				}
			} else if (array.kind == ArrayKind.LONG) {
				long[] longs = array.getLongValues(-938407203);
				long longTarget = ((Long) target).longValue();

				for (index = start; index < end; ++index) {
					if (longTarget == longs[index]) {
						return index;
					}
				}
			} else {
				Object[] objects = array.getStringArray((byte) 40);

				for (index = start; index < end; ++index) {
					if (check >= -775617005) {
						throw new IllegalStateException();
					}

					if (target == objects[index]) {
						return index;
					}

					if (check >= -775617005) {
						throw new IllegalStateException();
					}

					// Null elements skip the equals call, so a null target can match only through
					// the identity test above.
					if (null != objects[index]) {
						if (check >= -775617005) {
							throw new IllegalStateException();
						}

						if (objects[index].equals(target)) {
							if (check >= -775617005) {
								throw new IllegalStateException();
							}

							return index;
						}
					}
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ll.az(" + ')');
		}
	}
}
