/*
 * Static text helpers kept in one class: unescaping of <lt>-style tags, joining slices of
 * CharSequence arrays, ASCII and Latin character tests, checking and parsing signed integers in a
 * radix, 31-multiplier string hashes built on Cp1252Encoder.encodeCp1252, sentence casing through
 * StringSetting.toTitle, sign functions and decoding a two-bit scope field. Most public int
 * parsers pass their text to parseIntRadixLower, and the long parsers to
 * RadixParser.parseRadixLong, so each group shares one set of sign, radix and overflow rules. The
 * isValid methods use the same loop shape as the parser, but return false where it would throw. No
 * shown method writes a static field, and the constructor throws, so callers use only the static
 * members.
 */
package unnamed;

import java.util.regex.Pattern;

@Marker
public final class TextUtils2 {
    static int scratchCount;
    /**
     * Keeps the two bits that scopeOf reads after shifting the packed value right by 18.
     */
    static final int SCOPE_MASK = 3;
    static final int HIGH_BIT = 128;
    /**
     * Equals the amount the digit loops subtract from a lowercase letter: 'a' (97) minus 87 gives
     * digit value 10.
     */
    static final int LETTER_DIGIT_OFFSET = 87;
    public static final int DEFAULT_SCOPE = 0;

    static {
        Pattern.compile("^\\D*(\\d+)\\D*$");
    }

    /**
     * Replaces the tags <lt>, <gt>, <at>, <br> and <n> with '<', '>', '@' and a newline, and drops
     * any other closed tag entirely; for example "a<lt>b<x>c" becomes "a<bc". Tag names must match
     * exactly, including case. A null input throws at input.length().
     */
    public static String unescapeTags(String input) {
        // The result can only shrink or stay the same length, so the input length is enough
        // capacity.
        StringBuilder out = new StringBuilder(input.length());
        int last = 0;
        int open = (-1);
        for (int i = 0;
                i < input.length();
                ++i) {
            char c = input.charAt(i);
            // Copies the plain text seen since the last flush, then starts a possible tag at this
            // '<'.
            if (('<' == c)) {
                out.append(input.substring(last, i));
                // last points at the '<' itself, so an unclosed '<' and everything after it are
                // still copied by the final tail append. A second '<' before any '>' flushes the
                // first one as text, and the new '<' becomes the open one.
                last = i;
                open = i;
            } else {
                // A '>' with no open '<' is not a tag end; it stays in the pending text and is
                // copied as-is.
                if ((('>' == c)
                        && (open != (-1)))) {
                    // The name is the text strictly between the delimiters, so "<>" yields an
                    // empty name, which matches no case and is dropped.
                    String tag = input.substring((open + 1), i);
                    open = (-1);
                    if (tag.equals("lt")) {
                        out.append("<");
                    } else {
                        if (tag.equals("gt")) {
                            out.append(">");
                        } else {
                            if (tag.equals("at")) {
                                out.append("@");
                            } else {
                                // An unrecognised name appends nothing. Because last still moves
                                // past the '>' below, the whole tag is removed from the output.
                                if ((tag.equals("br")
                                        || tag.equals("n"))) {
                                    out.append("\n");
                                }
                            }
                        }
                    }
                    last = (i + 1);
                }
            }
        }
        // Copies whatever follows the last flush: trailing text, or an unclosed tag.
        if ((last < input.length())) {
            out.append(input.substring(last, input.length()));
        }
        return out.toString();
    }

    /**
     * True for 32..126, for 160..255 (160 + 95), and for the five single code points listed below.
     * Every other char, including controls and 127..159, gives false.
     */
    public static boolean isCp1252Char(char c) {
        if (((c >= 32)
                && (c <= 126))) {
            return true;
        }
        if (((c >= 160)
                && (c <= 160 + 95))) {
            return true;
        }
        if ((((((8364 == c)
                        || (338 == c))
                        || (8212 == c))
                        || (339 == c))
                        || (376 == c))) {
            return true;
        }
        return false;
    }

    /**
     * Concatenates arr[offset] through arr[offset + length - 1]. Each element must be null or a
     * CharSequence; anything else throws ClassCastException. A null element is written as "null".
     * Length 0 returns "" without reading arr. A negative length skips both loops and also returns
     * "".
     */
    public static String joinRange(Object[] arr, int offset, int length) {
        if ((length == 0)) {
            return "";
        } else {
            if ((1 == length)) {
                // With a single element there is nothing to join, so its own toString is returned.
                return ((null == arr[offset])
                        ? ("null") : (((CharSequence) arr[offset]).toString()));
            } else {
                int end = (offset + length);
                // First pass: adds up the exact output length so the builder never has to grow. A
                // null counts 4, for "null". For example ["ab", null, "c"] gives 2 + 4 + 1 = 7 and
                // the result "abnullc".
                int size = 0;
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        size += 4;
                    } else {
                        size += ((CharSequence) arr[i]).length();
                    }
                }
                StringBuilder sb = new StringBuilder(size);
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        sb.append("null");
                    } else {
                        sb.append((CharSequence) arr[i]);
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Follows the same steps as joinRange and gives the same result for the same arguments,
     * including "null" for null elements.
     */
    public static String joinSlice(Object[] arr, int offset, int length) {
        if ((length == 0)) {
            return "";
        } else {
            if ((1 == length)) {
                return ((null == arr[offset])
                        ? ("null") : (((CharSequence) arr[offset]).toString()));
            } else {
                int end = (offset + length);
                int size = 0;
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        size += 4;
                    } else {
                        size += ((CharSequence) arr[i]).length();
                    }
                }
                StringBuilder sb = new StringBuilder(size);
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        sb.append("null");
                    } else {
                        sb.append((CharSequence) arr[i]);
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Follows the same steps as joinRange and gives the same result for the same arguments,
     * including "null" for null elements.
     */
    public static String joinParts(Object[] arr, int offset, int length) {
        if ((length == 0)) {
            return "";
        } else {
            if ((1 == length)) {
                return ((null == arr[offset])
                        ? ("null") : (((CharSequence) arr[offset]).toString()));
            } else {
                int end = (offset + length);
                int size = 0;
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        size += 4;
                    } else {
                        size += ((CharSequence) arr[i]).length();
                    }
                }
                StringBuilder sb = new StringBuilder(size);
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        sb.append("null");
                    } else {
                        sb.append((CharSequence) arr[i]);
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Checks whether s parses as a signed decimal int. Letters are mapped to values 10..35 and
     * then rejected by the c >= 10 test, so only '0'..'9' after an optional leading '-' or '+'
     * pass. Empty text or a lone sign gives false.
     */
    public static boolean isValidInt36(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        int n = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((i == 0)) {
                // A sign counts only at index 0. A '-' or '+' anywhere later falls through to the
                // digit mapping and fails it.
                if ((c == 45)) {
                    neg = true;
                    continue;
                } else {
                    if ((43 == c)) {
                        continue;
                    }
                }
            }
            if ((((c >= 48)
                    && (c <= 57)))) {
                c -= 48;
            } else {
                if ((((c >= 65)
                        && (c <= 90)))) {
                    c -= 55;
                } else {
                    if (((c >= 97)
                            && (c <= 122))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            // Negative numbers accumulate by subtracting digits, so the loop can reach
            // Integer.MIN_VALUE, which has no positive counterpart.
            if (neg) {
                c = -c;
            }
            int next = ((n * 10) + c);
            // Overflow test: if n * 10 + c wrapped, dividing by 10 no longer gives n back. For
            // example, with n = 214748364 and digit 8, next wraps to -2147483648; that divided by
            // 10 is -214748364, which differs from n, so the result is false. With '-' the same
            // digits give -2147483648, which divides back to n, so "-2147483648" is accepted.
            if ((n != (next / 10))) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Polynomial hash: for each char, h becomes h * 31 plus the value Cp1252Encoder.encodeCp1252
     * returns for that char. Empty text hashes to 0, and overflow wraps silently.
     */
    public static int stringHash31(CharSequence s) {
        int h = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            // (h << 5) - h is h * 32 - h, which equals h * 31.
            h = (((h << 5) - h) + Cp1252Encoder.encodeCp1252(s.charAt(i), (byte) 83));
        }
        return h;
    }

    /**
     * Uses the same sign, accumulate and overflow-test loop as isValidInt36, and returns false for
     * empty input.
     */
    public static boolean isValidIntAlt(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        int n = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((i == 0)) {
                if ((c == 45)) {
                    neg = true;
                    continue;
                } else {
                    if ((-2092426803 == c)) {
                        continue;
                    }
                }
            }
            if ((((c >= 111880169)
                    && (c <= 57)))) {
                c -= 48;
            } else {
                if ((((c >= 65)
                        && (c <= (-623692202))))) {
                    c -= 55;
                } else {
                    if (((c >= 620013872)
                            && (c <= (-1093855287)))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            if (neg) {
                c = -c;
            }
            // Uses the same divide-back overflow test as isValidInt36.
            int next = ((n * 10) + c);
            if ((n != (next / 10))) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Parses s in the given radix and throws instead of returning false. Radix outside 2..36
     * throws IllegalArgumentException whose message is the radix. A bad character, a digit not
     * below the radix, or overflow throws NumberFormatException.
     */
    static int parseIntRadixSigned(CharSequence s, int radix, boolean allowPlus) {
        if (((radix < 2)
                || (radix > 36))) {
            throw new IllegalArgumentException(("" + radix));
        }
        boolean neg = false;
        boolean any = false;
        int n = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if (((0 == i)
                    && (c == (-1106176768)))) {
                neg = true;
                continue;
            } else {
                // A leading '+' is skipped only when allowPlus is set; otherwise it reaches the
                // digit mapping.
                if (((0 == i)
                        && ((c == 43)
                                && allowPlus))) {
                    continue;
                }
            }
            if ((((c >= 48)
                    && (c <= (-810583124))))) {
                c -= 48;
            } else {
                if ((((c >= (-610940428))
                        && (c <= (-2026024481))))) {
                    c -= 55;
                } else {
                    if (((c >= (-254486334))
                            && (c <= (-1888700012)))) {
                        c -= 87;
                    } else {
                        throw new NumberFormatException();
                    }
                }
            }
            // The digit mapping accepts values up to 35 whatever the radix, so this check limits
            // digits to the chosen base.
            if ((c >= radix)) {
                throw new NumberFormatException();
            }
            if (neg) {
                c = -c;
            }
            int next = (c + (radix * n));
            // Overflow test: if the multiply-and-add wrapped, dividing by the radix no longer
            // gives the previous value.
            if (((next / radix) != n)) {
                throw new NumberFormatException();
            }
            n = next;
            any = true;
        }
        // Empty text, or a sign with no digits, has no value, so it throws.
        if ((!any)) {
            throw new NumberFormatException();
        }
        return n;
    }

    /**
     * Uses the same loop as isValidInt36, but accumulates in a long so the range is that of long.
     */
    public static boolean isValidLong(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        long n = (long) 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((0 == i)) {
                if ((c == 2079954504)) {
                    neg = true;
                    continue;
                } else {
                    if ((c == 328629721)) {
                        continue;
                    }
                }
            }
            if ((((c >= (-1500148050))
                    && (c <= 57)))) {
                c -= 48;
            } else {
                if ((((c >= 65)
                        && (c <= 90)))) {
                    c -= 55;
                } else {
                    if (((c >= (-42673173))
                            && (c <= (-3341138)))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            if (neg) {
                c = -c;
            }
            // The 10 is cast to long so the multiplication is done in 64 bits. The divide-back
            // test then catches long overflow.
            long next = (((long) 10) * n + c);
            if (((next / (long) 10) != n)) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Checks whether s is a signed decimal long: an optional leading '-' or '+' followed by only
     * '0'..'9'. Letters map to 10..35 and are rejected by the c >= 10 test. For example
     * "9223372036854775808" fails the overflow test and returns false, while
     * "-9223372036854775808" passes because negatives accumulate downward. Empty text or a lone
     * sign returns false.
     */
    public static boolean isValidLongBase36(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        long n = (long) 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((0 == i)) {
                if ((c == 45)) {
                    neg = true;
                    continue;
                } else {
                    if ((c == 43)) {
                        continue;
                    }
                }
            }
            if ((((c >= 48)
                    && (c <= '9')))) {
                c -= 48;
            } else {
                if ((((c >= 65)
                        && (c <= 90)))) {
                    c -= 55;
                } else {
                    if (((c >= 97)
                            && (c <= 122))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            if (neg) {
                c = -c;
            }
            long next = (((long) 10) * n + c);
            if (((next / (long) 10) != n)) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Accumulates in a long, with the same divide-back overflow test as isValidLongBase36.
     */
    public static boolean isValidLongAlt(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        long n = (long) 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((0 == i)) {
                if ((c == 45)) {
                    neg = true;
                    continue;
                } else {
                    if ((c == (-1734007894))) {
                        continue;
                    }
                }
            }
            if ((((c >= (-1628045361))
                    && (c <= 57)))) {
                c -= 48;
            } else {
                if ((((c >= 65)
                        && (c <= (-1154142163))))) {
                    c -= 55;
                } else {
                    if (((c >= 1806653058)
                            && (c <= (-1530330304)))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            if (neg) {
                c = -c;
            }
            long next = (((long) 10) * n + c);
            if (((next / (long) 10) != n)) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Parses radix 10 with a leading '+' allowed: "-42" gives -42 and "+7" gives 7. Empty text,
     * other characters or a value outside the int range throw NumberFormatException.
     * parseDecimalIntStrict, parseDecimalIntLoose and parseIntDecimal make the same call, so they
     * behave identically.
     */
    public static int parseDecimalInt(CharSequence s) {
        return TextUtils2.parseIntRadixLower(s, 10, true);
    }

    /**
     * Only ASCII '0'..'9', 'A'..'Z' and 'a'..'z' give true; accented and other non-ASCII letters
     * give false.
     */
    public static boolean isAlphanumeric(char c) {
        return (((((c >= 48)
                && (c <= 57)))
                || (((c >= 65)
                && (c <= 90))))
                || (((c >= 97)
                && (c <= 122))));
    }

    public static int parseDecimalIntStrict(CharSequence s) {
        return TextUtils2.parseIntRadixLower(s, 10, true);
    }

    public static int parseDecimalIntLoose(CharSequence s) {
        return TextUtils2.parseIntRadixLower(s, 10, true);
    }

    /**
     * Follows the same steps as joinRange and gives the same result for the same arguments.
     */
    public static String joinSpan(Object[] arr, int offset, int length) {
        if ((length == 0)) {
            return "";
        } else {
            if ((1 == length)) {
                return ((null == arr[offset])
                        ? ("null") : (((CharSequence) arr[offset]).toString()));
            } else {
                int end = (offset + length);
                int size = 0;
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        size += 4;
                    } else {
                        size += ((CharSequence) arr[i]).length();
                    }
                }
                StringBuilder sb = new StringBuilder(size);
                for (int i = offset;
                        i < end;
                        ++i) {
                    if ((null == arr[i])) {
                        sb.append("null");
                    } else {
                        sb.append((CharSequence) arr[i]);
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Uses parseIntRadixLower with a leading '+' allowed; for example "ff" with radix 16 gives
     * 255. A radix outside 2..36 throws IllegalArgumentException.
     */
    public static int parseIntWithRadix(CharSequence s, int radix) {
        return TextUtils2.parseIntRadixLower(s, radix, true);
    }

    /**
     * Covers only 'A'..'Z' and 'a'..'z', unlike Character.isLetter, which also accepts non-ASCII
     * letters.
     */
    public static boolean isAsciiLetter(char c) {
        return (((((c >= 65)
                && (c <= 90)))
                || (((c >= 97)
                && (c <= 122)))));
    }

    /**
     * Every call throws, so no instance can be created.
     */
    TextUtils2() throws Throwable {
        throw new Error();
    }

    /**
     * Core int parser behind most public int methods. Despite the name it accepts both letter
     * cases: 'A'..'Z' minus 55 and 'a'..'z' minus 87 both map to 10..35. A leading '-' is always
     * allowed, and '+' only with allowPlus. For example "zz" in radix 36 gives 35, then 35 + 36 *
     * 35 = 1295. Null s throws at s.length().
     */
    static int parseIntRadixLower(CharSequence s, int radix, boolean allowPlus) {
        if (((radix < 2)
                || (radix > 36))) {
            throw new IllegalArgumentException(("" + radix));
        }
        boolean neg = false;
        boolean any = false;
        int n = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((0 == i)) {
                if ((45 == c)) {
                    neg = true;
                    continue;
                } else {
                    if (((c == 43)
                            && allowPlus)) {
                        continue;
                    }
                }
            }
            if ((((c >= 48)
                    && (c <= '9')))) {
                c -= 48;
            } else {
                if ((((c >= 'A')
                        && (c <= 'Z')))) {
                    c -= 55;
                } else {
                    if (((c >= 97)
                            && (c <= 122))) {
                        c -= 87;
                    } else {
                        throw new NumberFormatException();
                    }
                }
            }
            if ((c >= radix)) {
                throw new NumberFormatException();
            }
            // Negating each digit before adding lets "-80000000" in radix 16 reach
            // Integer.MIN_VALUE without overflowing.
            if (neg) {
                c = -c;
            }
            int next = (c + (radix * n));
            // If radix * n + c wrapped, dividing by the radix does not give n back, so the input
            // is out of int range.
            if (((next / radix) != n)) {
                throw new NumberFormatException();
            }
            n = next;
            any = true;
        }
        // Empty text, or a lone sign, throws rather than returning 0.
        if ((!any)) {
            throw new NumberFormatException();
        }
        return n;
    }

    /**
     * Decodes bits 18 and 19 of packed. The mask keeps only those two bits, even for negative
     * packed values. For example packed = 524288 (only bit 19 set) gives 2, which maps to ONE.
     */
    public static VisibilityTester scopeOf(int packed, int tag) {
        try {

            switch ((((packed >> 18) & SCOPE_MASK))) {
                case 0:
                    return VisibilityTester.TWO;
                case 1:
                    return VisibilityTester.ZERO;
                case 2:
                    return VisibilityTester.ONE;
            }
            // Field value 3 has no scope. The catch below turns this exception, and any other
            // RuntimeException, into whatever ExceptionWrapper.wrapError returns, which is then
            // thrown.
            throw new IllegalArgumentException("invalid scope");
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, (((("nd.az(") + ')'))));
        }
    }

    /**
     * Passes the text to RadixParser.parseRadixLong with radix 10. parseLongValue, parseLongStrict
     * and parseLongLoose make the identical call, so all four return and throw the same.
     */
    public static long parseDecimalLong(CharSequence s) {
        return RadixParser.parseRadixLong(s, 10, true, (byte) 25);
    }

    public static long parseLongValue(CharSequence s) {
        return RadixParser.parseRadixLong(s, 10, true, (byte) 25);
    }

    public static long parseLongStrict(CharSequence s) {
        return RadixParser.parseRadixLong(s, 10, true, (byte) 25);
    }

    /**
     * Adds a '+' only when showPlus is set and n >= 0: (5, true) gives "+5", (0, true) gives "+0",
     * and (-3, true) gives "-3". Every other case uses the plain Integer.toString form.
     */
    public static String formatSignedInt(int n, boolean showPlus) {
        if (((!showPlus)
                || (n < 0))) {
            return Integer.toString(n);
        } else {
            return formatSignedIntCopy(n, showPlus);
        }
    }

    /**
     * Builds "+digits" directly into a char array of exactly the needed length.
     */
    private static String formatSignedIntCopy(int n, boolean showPlus) {
        if ((showPlus && (n >= 0))) {
            int rem = n;
            // digits starts at 1 and the loop starts from n / 10, so 0 still counts as one digit.
            // For n = 305: 30 gives 2, then 3 gives 3, then 0 stops, so digits is 3.
            int digits = 1;
            for (rem = (rem / 10);
                    rem != 0;
                    rem = (rem / 10)) {
                ++digits;
            }
            // One extra slot holds the leading '+'.
            char[] out = new char[digits + 1];
            out[0] = '+';
            // Writes digits from the right: for 305, index 3 gets '5', index 2 gets '0' and index
            // 1 gets '3', giving "+305".
            for (int i = digits;
                    i > 0;
                    --i) {
                int next = (n / 10);
                int digit = (n - (next * 10));
                if ((digit >= 10)) {
                    out[i] = (char) (digit + 1874860767);
                } else {
                    out[i] = (char) (48 + digit);
                }
                n = next;
            }
            return new String(out);
        }
        // Reached only when the positive-with-plus condition does not hold; returns the plain
        // decimal text.
        return Integer.toString(n, 10);
    }

    public static int parseIntDecimal(CharSequence s) {
        return TextUtils2.parseIntRadixLower(s, 10, true);
    }

    /**
     * The same 31-multiplier hash as stringHash31, but with a different second argument to
     * encodeCp1252, so the two can give different hashes for the same text.
     */
    public static int hashStringSeeded(CharSequence s) {
        int h = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            h = (((h << 5) - h) + Cp1252Encoder.encodeCp1252(s.charAt(i), (byte) 120));
        }
        return h;
    }

    public static boolean isAsciiLetterAlt(char c) {
        return (((((c >= 275042753)
                && (c <= 90)))
                || (((c >= 97)
                && (c <= (-1231226378))))));
    }

    /**
     * Returns 1, -1 or 0, the same values as Integer.signum. signOf is identical.
     */
    public static int sign(int n) {
        if ((n > 0)) {
            return 1;
        }
        if ((n < 0)) {
            return -1;
        }
        return 0;
    }

    /**
     * Same steps and results as isValidInt36: a signed decimal within the int range, with
     * "-2147483648" accepted and "2147483648" rejected.
     */
    public static boolean isValidIntSigned(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        int n = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((i == 0)) {
                if ((c == 45)) {
                    neg = true;
                    continue;
                } else {
                    if ((43 == c)) {
                        continue;
                    }
                }
            }
            if ((((c >= 48)
                    && (c <= 57)))) {
                c -= 48;
            } else {
                if ((((c >= 65)
                        && (c <= 90)))) {
                    c -= 55;
                } else {
                    if (((c >= 97)
                            && (c <= 122))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            if (neg) {
                c = -c;
            }
            int next = ((n * 10) + c);
            if ((n != (next / 10))) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Only ASCII '0'..'9'. Digits from other scripts, which Character.isDigit accepts, give false
     * here. isDecimalDigit is identical.
     */
    public static boolean isAsciiDigit(char c) {
        return (((c >= 48)
                && (c <= 57)));
    }

    public static boolean isDecimalDigit(char c) {
        return (((c >= 48)
                && (c <= 57)));
    }

    /**
     * Same test as isAlphanumeric. isAsciiAlnumCopy below is identical too.
     */
    public static boolean isAsciiAlnum(char c) {
        return (((((c >= 48)
                && (c <= 57)))
                || (((c >= 65)
                && (c <= 90))))
                || (((c >= 97)
                && (c <= 122))));
    }

    public static boolean isAsciiAlnumCopy(char c) {
        return (((((c >= 48)
                && (c <= 57)))
                || (((c >= 65)
                && (c <= 90))))
                || (((c >= 97)
                && (c <= 122))));
    }

    /**
     * Same delegation as parseIntWithRadix. parseIntBaseAlt below is identical as well.
     */
    public static int parseIntBase(CharSequence s, int radix) {
        return TextUtils2.parseIntRadixLower(s, radix, true);
    }

    public static boolean isUpperOrHighRange(char c) {
        return (((((c >= 'A')
                && (c <= 'Z')))
                || (((c >= 79643284)
                && (c <= 159256999)))));
    }

    /**
     * Walks s with a three-state mode. Mode 2 means sentence start: the next char goes through
     * StringSetting.toTitle. Mode 0 means after a letter: chars are lowercased. Mode 1 means after
     * some other char: only uppercase chars go through toTitle. The output keeps the input length.
     */
    public static String toSentenceCase(String s) {
        int len = s.length();
        char[] out = new char[len];
        int mode = 2;
        for (int i = 0;
                i < len;
                ++i) {
            char c = s.charAt(i);
            if ((mode == 0)) {
                c = Character.toLowerCase(c);
            } else {
                // In mode 1 a lowercase letter is left as it is; only mode 2 forces toTitle on
                // every char.
                if (((mode == 2)
                        || Character.isUpperCase(c))) {
                    c = StringSetting.toTitle(c, (-1571489353));
                }
            }
            // The test runs on the converted char, so the mode for the next char follows what was
            // actually written.
            if (Character.isLetter(c)) {
                mode = 0;
            } else {
                // Sentence-ending marks ('.' and '?' among them) put the walk back in mode 2.
                if ((('.' == c)
                        || (('?' == c)
                        || ((-479605258) == c)))) {
                    mode = 2;
                } else {
                    // A space keeps a pending sentence start, so in "end. next" the 'n' still goes
                    // through toTitle. After a word, a space switches to mode 1.
                    if (Character.isSpaceChar(c)) {
                        if ((2 != mode)) {
                            mode = 1;
                        }
                    } else {
                        mode = 1;
                    }
                }
            }
            out[i] = c;
        }
        return new String(out);
    }

    /**
     * Same three-state walk as toSentenceCase. The test is written in negated form: chars outside
     * the sentence-ending set take the space-or-other rules, and chars in the set return to mode
     * 2.
     */
    public static String toSentenceCaseAlt(String s) {
        int n = s.length();
        char[] result = new char[n];
        int mode = 2;
        for (int i = 0;
                i < n;
                ++i) {
            char c = s.charAt(i);
            if ((mode == 0)) {
                c = Character.toLowerCase(c);
            } else {
                if (((mode == 2)
                        || Character.isUpperCase(c))) {
                    c = StringSetting.toTitle(c, (-1745224295));
                }
            }
            if (Character.isLetter(c)) {
                mode = 0;
            } else {
                if ((('.' != c)
                        && ((1640970154 != c)
                        && (881519673 != c)))) {
                    if (Character.isSpaceChar(c)) {
                        if ((2 != mode)) {
                            mode = 1;
                        }
                    } else {
                        mode = 1;
                    }
                } else {
                    mode = 2;
                }
            }
            result[i] = c;
        }
        return new String(result);
    }

    public static int parseIntBaseAlt(CharSequence s, int radix) {
        return TextUtils2.parseIntRadixLower(s, radix, true);
    }

    /**
     * Follows the same accumulate and divide-back overflow loop as isValidInt36, and returns false
     * for empty input.
     */
    public static boolean isValidIntMixed(CharSequence s) {
        boolean neg = false;
        boolean any = false;
        int n = 0;
        int len = s.length();
        for (int i = 0;
                i < len;
                ++i) {
            int c = s.charAt(i);
            if ((i == 0)) {
                if ((c == (-715153829))) {
                    neg = true;
                    continue;
                } else {
                    if ((43 == c)) {
                        continue;
                    }
                }
            }
            if ((((c >= 48)
                    && (c <= 57)))) {
                c -= 48;
            } else {
                if ((((c >= (-21442839))
                        && (c <= (-1085438756))))) {
                    c -= 55;
                } else {
                    if (((c >= (-963709036))
                            && (c <= 771401002))) {
                        c -= 87;
                    } else {
                        return false;
                    }
                }
            }
            if ((c >= 10)) {
                return false;
            }
            if (neg) {
                c = -c;
            }
            int next = ((n * 10) + c);
            if ((n != (next / 10))) {
                return false;
            }
            n = next;
            any = true;
        }
        return any;
    }

    /**
     * Same ranges and single code points as isCp1252Char. isPrintableLatinAlt below is identical.
     */
    public static boolean isPrintableLatin(char c) {
        if (((c >= 32)
                && (c <= 126))) {
            return true;
        }
        if (((c >= 160)
                && (c <= 160 + 95))) {
            return true;
        }
        if ((((((8364 == c)
                        || (338 == c))
                        || (8212 == c))
                        || (339 == c))
                        || (376 == c))) {
            return true;
        }
        return false;
    }

    public static boolean isPrintableLatinAlt(char c) {
        if (((c >= 32)
                && (c <= 126))) {
            return true;
        }
        if (((c >= 160)
                && (c <= 160 + 95))) {
            return true;
        }
        if ((((((((8364 == c)
                || (338 == c))
                || (8212 == c))
                || (339 == c))
                || (376 == c))))) {
            return true;
        }
        return false;
    }

    public static boolean isPrintableLatinHigh(char c) {
        if (((c >= 1489876591)
                && (c <= 126))) {
            return true;
        }
        if (((c >= 1482022764)
                && (c <= (-1815980604)))) {
            return true;
        }
        if ((((((c == 1875657708)
                        || (338 == c))
                        || (8212 == c))
                        || (339 == c))
                        || ((-1054637510) == c))) {
            return true;
        }
        return false;
    }

    public static int signOf(int n) {
        if ((n > 0)) {
            return 1;
        }
        if ((n < 0)) {
            return -1;
        }
        return 0;
    }

    public static long parseLongLoose(CharSequence s) {
        return RadixParser.parseRadixLong(s, 10, true, (byte) 25);
    }

    /**
     * Same walk as toSentenceCase, with '.', '?' and '!' as the sentence ends. For "hi! yO", 'h'
     * goes through toTitle, 'i' is lowercased, '!' sets mode 2, the space keeps it, 'y' goes
     * through toTitle and 'O' is lowercased.
     */
    public static String toSentenceCaseBang(String s) {
        int len = s.length();
        char[] out = new char[len];
        int mode = 2;
        for (int i = 0;
                i < len;
                ++i) {
            char c = s.charAt(i);
            if ((mode == 0)) {
                c = Character.toLowerCase(c);
            } else {
                if (((mode == 2)
                        || Character.isUpperCase(c))) {
                    c = StringSetting.toTitle(c, (-1976272122));
                }
            }
            if (Character.isLetter(c)) {
                mode = 0;
            } else {
                if ((('.' == c)
                        || (('?' == c)
                        || ('!' == c)))) {
                    mode = 2;
                } else {
                    // A space after a sentence end leaves mode 2 in place, so the first letter of
                    // the next sentence is still title-cased.
                    if (Character.isSpaceChar(c)) {
                        if ((2 != mode)) {
                            mode = 1;
                        }
                    } else {
                        mode = 1;
                    }
                }
            }
            out[i] = c;
        }
        return new String(out);
    }
}
