/*
 * Maps an index to an ArrayKind through a fixed static row of 220 entries, built once in the
 * static initializer; getByIndex, getByIndexAlt and lookupType all read it the same way. The
 * toBoolIndex variants share one rule, and the constructor throws, so the class is used only
 * through its statics.
 */
package unnamed;

public class TypeTable {
	static final ArrayKind NONE_TYPE;
	static final ArrayKind NULL_TYPE;
	static final ArrayKind DEFAULT_TYPE;
	static final ArrayKind ALT_TYPE;
	static final ArrayKind[] TYPE_ROW;
	public static final int MAX_INDEX = 17;
	static final int DEFAULT_INDEX = -30;

	/**
	 * Indices 0 to 219 are valid; e.g. 36 gives STRING, 49 gives LONG, 50 gives null, and 220 or
	 * any negative index throws ArrayIndexOutOfBoundsException.
	 */
	public static ArrayKind getByIndex(int index) {
		return TYPE_ROW[index];
	}

	public static ArrayKind getByIndexAlt(int index) {
		return TYPE_ROW[index];
	}

	/**
	 * Maps 0 and 1 to 0 and anything else, e.g. 2 or -1, to -1.
	 */
	public static int toBoolIndex(int index) {
		return 0 != index && 1 != index ? -1 : 0;
	}

	public static int toBoolIndexAlt(int index) {
		return 0 != index && 1 != index ? -1 : 0;
	}

	public static int toBoolIndexChecked(int index) {
		return 0 != index && 1 != index ? -1 : 0;
	}

	public static boolean isEnabled(Setting setting) {
		return setting.enabled;
	}

	public static ArrayKind lookupType(int index) {
		return TYPE_ROW[index];
	}

	/**
	 * Throws Error on any construction attempt.
	 */
	TypeTable() throws Throwable {
		throw new Error();
	}

	public static int toBoolIndexFinal(int index) {
		return 0 != index && 1 != index ? -1 : 0;
	}

	static {
		// Despite the names, NONE_TYPE is INT, DEFAULT_TYPE is LONG, ALT_TYPE is STRING and
		// NULL_TYPE is null.
		NONE_TYPE = ArrayKind.INT;
		NULL_TYPE = null;
		ALT_TYPE = ArrayKind.STRING;
		DEFAULT_TYPE = ArrayKind.LONG;
		// Ten entries per row: STRING only at 36; LONG at 49, 56, 71, 110, 115, 116 and 213; null
		// at 50, 123 to 208, 210, 211 and 215 to 219; INT everywhere else.
		ArrayKind[] row = new ArrayKind[]{
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, ALT_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, DEFAULT_TYPE,
				NULL_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, DEFAULT_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, DEFAULT_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				DEFAULT_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE, DEFAULT_TYPE, DEFAULT_TYPE, NONE_TYPE, NONE_TYPE, NONE_TYPE,
				NONE_TYPE, NONE_TYPE, NONE_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE,
				NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NONE_TYPE,
				NULL_TYPE, NULL_TYPE, NONE_TYPE, DEFAULT_TYPE, NONE_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE, NULL_TYPE };
		TYPE_ROW = row;
	}
}
