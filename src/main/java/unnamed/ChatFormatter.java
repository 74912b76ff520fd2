/*
 * Holds two constructor values, kind and flags, stored scaled by fixed multipliers, and exposes
 * flags through IntCode's size and valueAt. The class also carries unrelated static helpers:
 * 16-bit masking, a day-based check against a stored day, a fixed direction list, an ASCII
 * letter-or-digit test and chat tag replacement. Most helpers rethrow a RuntimeException through
 * ExceptionWrapper.wrapError with a short tag string.
 */
package unnamed;

public class ChatFormatter implements IntCode {

	final int kind;

	public static final ChatFormatter EMPTY = new ChatFormatter(0, 0);

	public static final int SLOT_COUNT = 34;

	static final int SHIFT_MASK = 7;

	static final int BASE_INDEX = 1;

	public static final int BIT_MASK_14 = 16384;

	static int sharedCounter;

	final int flags;

	/**
	 * Keeps only the low 16 bits, so -1 gives 65535 and 0x12345 gives 0x2345; the second argument
	 * is not read.
	 */
	public static int toUnsigned16(int val, int unused) {
		try {
			return val & 0xffff;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					"ac.aj(" + ')');
		}
	}

	static void tickIdleTimer(int cycles) {
		try {
			// The due day is a day read from Settings plus client.dayInterval, each decoded by a
			// multiplier; it is compared with today's epoch day from the system clock.
			int idleUntil = Settings.setting.getStoredDay((byte) 29) + -1194921135 * client.dayInterval;
			int today = CalendarUtils.toEpochDay(System.currentTimeMillis());
			// Using <= means the store-and-update branch runs on the due day itself, not only
			// after it; before that day only Threshold.updateLoginState(true, ...) runs. The
			// cycles argument is not read.
			if (idleUntil <= today) {
				Settings.setting.setStoredDay(today, 17239450);
				CalendarUtils.updateStateCounter(38, -2077607944);
			} else {
				Threshold.updateLoginState(true, 1917660767);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					"ac.aw(" + ')');
		}
	}

	@Override
	public int size() {
		// size and valueAt both decode flags with the same multiplier, so valueAt's index has no
		// effect.
		return -1927157855 * flags;
	}

	ChatFormatter(int i, int j) {
		kind = -1678953535 * i;
		flags = 820886625 * j;
	}

	/**
	 * True only when the manager's state field, multiplied by the decode constant, equals 2.
	 */
	public static boolean isNoItem(FriendManager fc) {
		return fc.state * 309281709 == 2;
	}

	public static final int FLAG_LARGE = 2097152;

	static Direction[] allDirections(byte state) {
		try {
			// A new eight-element array is built on every call, so a caller may change it without
			// affecting other callers; the byte argument is not read.
			return (new Direction[] {
					Direction.NORTH_WEST, Direction.NORTH, Direction.NORTH_EAST, Direction.WEST,
					Direction.EAST, Direction.SOUTH_WEST, Direction.SOUTH, Direction.SOUTH_EAST });
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					"ac.an(" + ')');
		}
	}

	/**
	 * Accepts '0'-'9' (48-57), 'A'-'Z' (65-90) and 'a'-'z' (97-122). On paths that reach a check,
	 * any state other than 203789913 throws IllegalStateException. For example, '_' (95) fails c
	 * <= 90 and c >= 97, so it returns false.
	 */
	public static boolean isAlphanumeric(char c, int state) {
		try {
			if (c >= 48) {
				if (state != 203789913)
					throw new IllegalStateException();
				if (c <= 57)
					return true;
				if (state != 203789913)
					throw new IllegalStateException();
			}
			// Reached for c below 48 or above 57. Characters below 48 fail all three range tests
			// and return false without a state check.
			if (c >= 65) {
				if (state != 203789913)
					throw new IllegalStateException();
				if (c <= 90)
					return true;
			}
			if (c >= 97) {
				if (state != 203789913)
					throw new IllegalStateException();
				if (c <= 122) {
					if (state != 203789913)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ac.ab(" + ')');
		}
	}

	@Override
	public int valueAt(int i) {
		try {
			return -1927157855 * flags;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ac.an(" + ')');
		}
	}

	// Replaces <lt>, <gt>, <at>, <br> and <n> tags with their characters; other tags are dropped.
	public static String replaceTags(String string, int i) {
		try {
			StringBuilder stringbuilder = new StringBuilder(string.length());
			// j marks the start of text not yet copied, and k holds the index of the last '<', or
			// -1 when no tag is open.
			int j = 0;
			int k = -1;
			for (int l = 0; l < string.length(); l++) {
				// This check runs for every character, so any other i throws on a non-empty
				// string, while an empty string returns "" unchecked.
				if (i != -1938960162)
					throw new IllegalStateException();
				char c = string.charAt(l);
				if ('<' == c) {
					if (i != -1938960162)
						throw new IllegalStateException();
					// Tracing "x<gt>y": at '<' the "x" is copied and k becomes 1; at '>' the name
					// "gt" appends '>' and j becomes 5; the tail then adds "y", giving "x>y".
					stringbuilder.append(string.substring(j, l));
					k = l;
				} else if ('>' == c) {
					if (i != -1938960162)
						throw new IllegalStateException();
					// A '>' with no open tag is left in place and copied as ordinary text by a
					// later flush.
					if (k != -1) {
						if (i != -1938960162)
							throw new IllegalStateException();
						String s1 = string.substring(k + 1, l);
						k = -1;
						if (s1.equals("lt")) {
							if (i != -1938960162)
								throw new IllegalStateException();
							stringbuilder.append("<");
						} else if (s1.equals("gt")) {
							if (i != -1938960162)
								throw new IllegalStateException();
							stringbuilder.append(">");
						} else if (s1.equals("at")) {
							stringbuilder.append("@");
						} else if (s1.equals("br")) {
							stringbuilder.append("\n");
						} else {
							if (i != -1938960162)
								throw new IllegalStateException();
							if (s1.equals("n")) {
								if (i != -1938960162)
									throw new IllegalStateException();
								stringbuilder.append("\n");
							}
						}

						// Moving j past the '>' keeps the tag's own text from being copied.
						j = l + 1;
					}
				}
			}

			// Copies the text after the last closed tag.
			if (j < string.length())
				stringbuilder.append(string.substring(j, string.length()));
			return stringbuilder.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					"ac.ap(" + ')');
		}
	}

}
