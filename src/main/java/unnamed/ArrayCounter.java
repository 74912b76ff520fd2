/*
 * Counts how many elements of a DataArray within a clamped index range equal a given value, using
 * an int, long or object comparison chosen from the array's kind. The class holds only static
 * members, and its constructor throws, so it is never instantiated.
 */
package unnamed;

public class ArrayCounter {
	
	public static final int TYPE_LONG = 1;

	public static final int TYPE_OBJECT = 3;

	public static final int TYPE_BYTE = 5;

	public static final int TYPE_SHORT = 4;

	public static final int TYPE_NONE = 0;

	public static final int DEFAULT_WIDTH = 38;

	static final int DEFAULT_DEPTH = 33;

	static Entry cachedRegion;
	
	ArrayCounter() throws Throwable {
		throw new Error();
	}

	/**
	 * A negative start becomes 0. A negative end means the whole array, and an end past the size
	 * is cut to the size. With size 5, start -3 and end -1 scan indexes 0 to 4. If start is not
	 * below end, no loop runs and 0 is returned. A guard of 90 throws IllegalStateException.
	 */
	public static int countMatches(DataArray array, Object value, int start, int end, byte guard) {
		try {
			if (start < 0) {
				start = 0;
			}

			if (end >= 0) {

				{
					if (guard == 90) {
						throw new IllegalStateException();
					}

					if (end > DataArray.sizeOf(array, -202502760)) {
						end = DataArray.sizeOf(array, -202502760);
					}


				}
			} else {
				end = DataArray.sizeOf(array, -202502760);
			}

			int count = 0;
			int index;
			if (ArrayKind.INT == array.kind) {
				int[] ints = array.getInts(-1174286034);
				// The unboxing cast needs an Integer value; any other type, or null, throws, and
				// the catch below rewraps the exception.
				int intValue = (Integer) value;

						for (index = start; index < end; ++index) {
							if (guard == 90) {
									throw new IllegalStateException();
								}

								if (intValue == ints[index]) {
								if (guard == 90) {
									throw new IllegalStateException();
								}

								++count;
							}
						}
			} else if (ArrayKind.LONG == array.kind) {
				if (guard == 90) {
					throw new IllegalStateException();
				}

						long[] longs = array.getLongValues(1559516724);
				long longValue = (Long) value;

						for (index = start; index < end; ++index) {
							if (guard == 90) {
									throw new IllegalStateException();
								}

								if (longs[index] == longValue) {
								++count;
							}
						}
			} else {

						Object[] objects = array.getStringArray((byte) 48);

						for (index = start; index < end; ++index) {
							if (guard == 90) {
									throw new IllegalStateException();
								}

							// Identity is tested first, so a null value counts the null slots.
							// Otherwise null slots are skipped before equals is called on the
							// element.
							if (value != objects[index]) {
								if (guard == 90) {
									throw new IllegalStateException();
								}

								if (objects[index] == null) {
									continue;
								}

								if (guard == 90) {
									throw new IllegalStateException();
								}

								if (!objects[index].equals(value)) {
									continue;
								}

								if (guard == 90) {
									throw new IllegalStateException();
								}
							}

							++count;
						}
			}

			return count;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jr.aj(" + ')');
		}
	}
}
