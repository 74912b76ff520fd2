/*
 * Sorts a String array together with a parallel int array by delegating to ScriptUtils.sortPairs.
 */
package unnamed;

public class SortUtil {

	static final int SORT_LIMIT = 20;
	public static final int ZERO = 0;
	public static final int FLAG_HIGH = 33554432;
	static final int MAX_VALUE = 253;
	public static Archive sessionHandle;
	static final float SCALE = 325.9493F;

	public static void sortByKeys(String strings[], int ints[], int arraylength) {
		try {
			// The range always runs from 0 to strings.length - 1 and arraylength is ignored; a
			// null strings array throws NullPointerException, which is wrapped.
			ScriptUtils.sortPairs(strings, ints, 0, strings.length - 1, (byte) 23);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "kg.az(" + ')');
		}
	}

	SortUtil() throws Throwable {
		throw new Error();
	}

}
