/*
 * Maps a single Java char to its one-byte Windows-1252 code, returned as a signed byte. Characters
 * 1 to 127 and U+00A0 to U+00FF keep their own value, the typographic characters that code page
 * places at 0x80 to 0x9F are matched one by one, and anything else becomes 63 ('?'). The class has
 * only static members.
 */
package unnamed;

public class Cp1252Encoder {

	static final int BUFFER_SIZE = 2048;
	public static final int ASCII_LIMIT = 128;
	public static final int HALF_BUFFER = 64;
	static final int SHIFT_BITS = 7;
	static final int SHIFT_MASK = 7;

	static {
		Math.sqrt(8192.0);
	}

	/**
	 * Most branches throw IllegalStateException when mode is 46 or less, and the catch rethrows it
	 * through ExceptionWrapper.wrapError, so a mode above 46 is needed for a result.
	 */
	public static byte encodeCp1252(char ch, byte mode) {
		try {
			if (ch > 0) {
				if (mode <= 46) { throw new IllegalStateException(); }
				if (ch < (char) ASCII_LIMIT) {
					return (byte) ch;
				}
				if (mode <= 46) { throw new IllegalStateException(); }
			}
			// Latin-1 range: the cast wraps values above 127, e.g. U+00E9 becomes -23, which is
			// 0xE9 as an unsigned byte.
			if (ch >= (char) 0xA0) {
				if (mode <= 46) { throw new IllegalStateException(); }
				if (ch <= (char) 0xFF) {
					if (mode <= 46) { throw new IllegalStateException(); }
					return (byte) ch;
				}
			}
			// Returned values are the unsigned codes minus 256: U+20AC gives -128, i.e. 0x80, and
			// U+0178 gives -97, i.e. 0x9F.
			if ('\u20ac' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -128; }
			if ('\u201a' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -126; }
			if ('\u0192' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -125; }
			if ('\u201e' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -124; }
			if ('\u2026' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -123; }
			if ('\u2020' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -122; }
			if ('\u2021' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -121; }
			if ('\u02c6' == ch) { return -120; }
			if ('\u2030' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -119; }
			if ('\u0160' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -118; }
			if ('\u2039' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -117; }
			if ('\u0152' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -116; }
			if ('\u017d' == ch) { return -114; }
			if ('\u2018' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -111; }
			if ('\u2019' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -110; }
			if ('\u201c' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -109; }
			if ('\u201d' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -108; }
			if ('\u2022' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -107; }
			if ('\u2013' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -106; }
			if ('\u2014' == ch) { return -105; }
			if ('\u02dc' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -104; }
			if ('\u2122' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -103; }
			if ('\u0161' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -102; }
			if ('\u203a' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -101; }
			if ('\u0153' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -100; }
			if ('\u017e' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -98; }
			if ('\u0178' == ch) { if (mode <= 46) { throw new IllegalStateException(); } return -97; }
			// Reached by NUL, by U+0080 to U+009F and by any char with no mapping, so each of
			// these encodes as 63.
			return 63;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ka.an(" + ')');
		}
	}

	/**
	 * Throwing here means no instance can be created.
	 */
	Cp1252Encoder() throws Throwable {
		throw new Error();
	}

}
