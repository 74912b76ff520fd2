/*
 * Defines four fixed priority instances, each pairing a code with a priority value. The
 * constructor stores both multiplied by constants, and size and valueAt each return the stored
 * priority multiplied by another constant; valueAt ignores its guard.
 */
package unnamed;

public class Priority2 implements IntCode {

	final int code;
	static final Priority2 HIGH = new Priority2(3, 2);
	static final Priority2 MEDIUM = new Priority2(1, 3);
	static final Priority2 NONE = new Priority2(0, 1);
	static final Priority2 LOW = new Priority2(2, 10);
	final int priority;

	@Override
	public int size() {
		return priority * 210945845;
	}

	@Override
	public int valueAt(int guard) {
		try {
			return priority * 210945845;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e,
					("ur.an(") + (')'));
		}
	}

	public static void dispatch(DrawTarget2 target, int value, final byte guard) {
		if (target == null)
			target.apply(value, guard);
	}

	Priority2(final int code, final int priority) {
		this.code = -685985395 * code;
		this.priority = priority * 848073501;
	}
}
