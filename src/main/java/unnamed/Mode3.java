/*
 * Defines mode constants whose ids are stored scaled by a constant, and picks a state value of 2
 * or 1 from the client's double-mode flag.
 */
package unnamed;

public class Mode3 {

	final int id;
	static final Mode3 ZERO = new Mode3(0);
	public static final Mode3 ONE = new Mode3(1);
	public static final int defaultIndex = 29;

	Mode3(int id) {
		// The id is multiplied with int wrap-around, so ZERO stores 0 but other ids are not stored
		// as given.
		this.id = 1806306149 * id;
	}

	/**
	 * Yields 2 when client.doubleMode is set and 1 otherwise; any runtime exception is rewrapped
	 * with a fixed tag.
	 */
	static int resolveState(int check) {
		try {
			int result;
			if (client.doubleMode) {
				// guard value is never passed by callers
				if (check == 29905925) {
					throw new IllegalStateException();
				}
				result = 2;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "rv.bz(" + ')');
		}
	}

	static Sprite[] slots;

	public static int getSlot(LocationEntry entry) {
		// Multiplies the payload by a constant, wrapping on int overflow.
		return -2032421905 * entry.payload;
	}

	public static String getLabel(Described described) {
		return described == null?described.buildLabel():described.label;
	}

	static Context owner;
}
