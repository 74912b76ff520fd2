/*
 * Form-encodes character sequences through four static methods that produce the same output.
 * Letters, digits and '.', '-', '*', '_' pass through unchanged, and a space becomes '+'. Every
 * other character is turned into one byte by Cp1252Encoder and written as '%' plus two uppercase
 * hex digits. The methods differ only in how their conditions are arranged and in the byte passed
 * to encodeCp1252.
 */
package unnamed;

public class UrlEncoder {
	UrlEncoder() throws Throwable {
		// The class cannot be instantiated, because any construction throws Error.
		throw new Error();
	}

	public static String encodeVariantA(CharSequence charsequence) {
		int i = charsequence.length();
		// The capacity is the input length, since the output is never shorter than the input.
		StringBuilder stringbuilder = new StringBuilder(i);
		for (int j = 0; j < i; j++) {
			char c = charsequence.charAt(j);
			if (!(c >= 'a' && c <= 'z' || (c >= 'A' && c <= 'Z'
					|| c >= '0' && c <= '9'
					|| (c == '.' || '-' == c || (c == '*' || c == '_'))))) {
				if (' ' == c)
					stringbuilder.append('+');
				else {
					// Each escaped character yields exactly one byte, so every escape is three
					// characters long.
					byte encoded = Cp1252Encoder.encodeCp1252(c, (byte) 54);
					stringbuilder.append('%');
					// The byte is signed, but masking with 0xf after the arithmetic shift keeps
					// only the high nibble. For example, byte -23 (0xE9) gives 14 here and 9
					// below, which writes "%E9".
					int k = encoded >> 4 & 0xf;
					// Adding 55 maps 10-15 to 'A'-'F', and adding 48 maps 0-9 to '0'-'9'.
					if (k >= 10)
						stringbuilder.append((char) ((char) k + 55));
					else
						stringbuilder.append((char) ((char) k + 48));
					int l = encoded & 0xf;
					if (l >= 10)
						stringbuilder.append((char) (l + 55));
					else
						stringbuilder.append((char) (l + 48));
				}
			} else
				stringbuilder.append(c);
		}

		return stringbuilder.toString();
	}

	/**
	 * Same character classes and escape format as encodeVariantA, with the conditions reordered.
	 */
	public static String encodeVariantB(CharSequence charsequence) {
		int i = charsequence.length();
		StringBuilder stringbuilder = new StringBuilder(i);
		for (int j = 0; j < i; j++) {
			char c = charsequence.charAt(j);
			if (c >= 'a' && c <= 'z' || (c >= 'A' && c <= 'Z'
					|| c >= '0' && c <= '9' || c == '.' || '-' == c
					|| (c == '*' || c == '_')))
				stringbuilder.append(c);
			else if (' ' == c)
				stringbuilder.append('+');
			else {
				byte encoded = Cp1252Encoder.encodeCp1252(c, (byte) 93);
				stringbuilder.append('%');
				int k = encoded >> 4 & 0xf;
				if (k >= 10)
					stringbuilder.append((char) (k + 55));
				else
					stringbuilder.append((char) ((char) k + 48));
				int l = encoded & 0xf;
				if (l >= 10)
					stringbuilder.append((char) ((char) l + 55));
				else
					stringbuilder.append((char) (l + 48));
			}
		}

		return stringbuilder.toString();
	}

	// Form-encodes the sequence: unreserved characters are kept, spaces become '+', everything else becomes %XX.
	public static String urlEncode(CharSequence seq) {
		int len = seq.length();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			char c = seq.charAt(i);
			// Each range test falls through to the next only when it fails, and each else branch
			// copies c unchanged.
			if (c < 'a' || c > 'z') {
				if (c < 'A' || c > 'Z') {
					if (c < '0' || c > '9') {
						boolean isDot = c == '.';
						boolean isDash = '-' == c;
						boolean isStar = c == '*';
						boolean isUnderscore = c == '_';
						if (!isDot && !isDash && !isStar && !isUnderscore) {
							// Only characters outside all kept classes reach this point, where a
							// space becomes '+' and everything else is escaped.
							if (' ' == c)
								sb.append('+');
							else {
								byte encoded = Cp1252Encoder.encodeCp1252(c, (byte) 120);
								sb.append('%');
								int high = encoded >> 4 & 0xf;
								if (high >= 10)
									sb.append((char) ((char) high + 55));
								else
									sb.append((char) (high + 48));
								int low = encoded & 0xf;
								if (low >= 10)
									sb.append((char) ((char) low + 55));
								else
									sb.append((char) ((char) low + 48));
							}
						} else
							sb.append(c);
					} else
						sb.append(c);
				} else
					sb.append(c);
			} else
				sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * Same rules as the other three methods; for example, "a b.c" becomes "a+b.c".
	 */
	public static String urlEncodeStrict(CharSequence charsequence) {
		int i = charsequence.length();
		StringBuilder stringbuilder = new StringBuilder(i);
		for (int j = 0; j < i; j++) {
			char c = charsequence.charAt(j);
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || (c >= '0' && c <= '9'
					|| (c == '.' || '-' == c || (c == '*' || c == '_'))))
				stringbuilder.append(c);
			else if (' ' == c)
				stringbuilder.append('+');
			else {
				byte encoded = Cp1252Encoder.encodeCp1252(c, (byte) 50);
				stringbuilder.append('%');
				int k = encoded >> 4 & 0xf;
				if (k >= 10)
					stringbuilder.append((char) ((char) k + 55));
				else
					stringbuilder.append((char) (k + 48));
				int l = encoded & 0xf;
				if (l >= 10)
					stringbuilder.append((char) ((char) l + 55));
				else
					stringbuilder.append((char) (l + 48));
			}
		}

		return stringbuilder.toString();
	}

}
