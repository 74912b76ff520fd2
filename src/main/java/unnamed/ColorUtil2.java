/*
 * Holds four int values in a stored form and offers many equivalent ways to set, add to, read,
 * compare, copy and format them. Alongside these are unrelated static helpers for HSL-to-RGB
 * conversion, URL form encoding, string joining and small state updates. Each field is written
 * through one fixed multiplier and read back through another, and every method here uses the same
 * pair for a given field. So raw fields are never compared or printed directly, and are only
 * copied as they are between instances. The fourth value is kept to eleven bits by its setters,
 * and many methods wrap any RuntimeException with ExceptionWrapper.wrapError and a short tag
 * before rethrowing.
 */
package unnamed;

public class ColorUtil2 {
    /**
     * The four values in stored form. The write factor used by the setters differs from the read
     * factor used by the getters, and both differ per field.
     */
    int fourth;
    int first;
    int third;
    int second;
    static final int DEFAULT_SIZE = 8;

    /**
     * Delegates to equalsFields with a check of 11, so the decoded values of all four fields are
     * compared. Any argument that is not a ColorUtil2, including null, gives false.
     */
    public boolean isEqualTo(Object other) {
        if (other instanceof ColorUtil2) {
            return equalsFields(((ColorUtil2) other), (byte) 11);
        }
        return false;
    }

    public int firstValue(int check) {
        try {
            return first * -1846129539;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.an(" + ')');
        }
    }

    /**
     * Prints the decoded values in the order first, second, third, fourth, e.g. "10, 0, 20, 5".
     * toString and the describe helpers build the same text.
     */
    public String formatAll() {
        return -1846129539 * first + ", " + -1348122467 * second + ", " + third * 2058163087 + ", " + -330158051 * fourth;
    }

    public int thirdValue(byte check) {
        try {
            return 2058163087 * third;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.aq(" + ')');
        }
    }

    public static int secondOf(ColorUtil2 value, int check) {
        if (value == null) {
            return value.thirdHalfFor(check);
        } else {
            try {
                return value.second * -1348122467;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "gs.az(" + ')');
            }
        }
    }

    public static String describeAll(ColorUtil2 value) {
        if (value == null) {
            value.getThirdCopy();
        }

        return -1846129539 * value.first + ", " + -1348122467 * value.second + ", " + value.third * 2058163087 + ", " + -330158051 * value.fourth;
    }

    /**
     * Takes the decoded first value and shifts it right by 7 with sign, so the result rounds
     * toward negative infinity: 300 gives 2 and -1 gives -1.
     */
    public int firstScaled(int check) {
        try {
            return first * -1846129539 >> 7;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.aj(" + ')');
        }
    }

    public void addDeltas(int deltaFirst, int deltaSecond, int deltaThird, int deltaFourth, int check) {
        try {
            // Each of the first three deltas is multiplied by the same factor its setter uses,
            // then added straight to the raw field.
            this.first += 664177877 * deltaFirst;
            this.second += deltaSecond * 96173493;
            this.third += 1557965679 * deltaThird;
            // The fourth value is decoded, summed with its delta and passed back through
            // setFourth, so it wraps within 0..2047. For example, a current 2000 plus 100 gives
            // 2100 & 2047 = 52.
            this.setFourth(deltaFourth + -330158051 * this.fourth, (byte) 6);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.ah(" + ')');
        }
    }

    public void setFourth(int value, byte check) {
        try {
            // Masks to the low 11 bits before encoding, so any input lands in 0..2047: 2050 is
            // stored as 2 and -1 as 2047.
            this.fourth = (value & 2047) * 2061636149;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.am(" + ')');
        }
    }

    public void copyFrom(ColorUtil2 other, int check) {
        try {
            // Copies the raw stored values. Both instances use the same factors, so no decoding is
            // needed, and the multiply by 1 leaves each value unchanged.
            this.fourth = other.fourth * 1;
            this.first = other.first * 1;
            this.second = other.second * 1;
            this.third = other.third * 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.al(" + ')');
        }
    }

    /**
     * Sets first and third together, encoding each with its write factor. Second and fourth keep
     * their values.
     */
    public void setFirstThird(int newFirst, int newThird, byte check) {
        try {
            this.first = newFirst * 664177877;
            this.third = newThird * 1557965679;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.ak(" + ')');
        }
    }

    public void setSecond(int newSecond, byte check) {
        try {
            this.second = 96173493 * newSecond;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.ag(" + ')');
        }
    }

    /**
     * Adds to first and third only, encoding the deltas with the same factors as setFirstThird.
     */
    public void addFirstThird(int deltaFirst, int deltaThird, short check) {
        try {
            this.first += deltaFirst * 664177877;
            this.third += deltaThird * 1557965679;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.au(" + ')');
        }
    }

    /**
     * Equality on the four decoded values via equalsFields. Unlike isEqualTo, the comparison sits
     * in a try block, so any runtime error from it is wrapped.
     */
    @Override
    public boolean equals(Object other) {
        try {
            if (other instanceof ColorUtil2) {
                return this.equalsFields(((ColorUtil2) other), (byte) -49);
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.equals(" + ')');
        }
    }

    /**
     * Same steps as addDeltas, including the 11-bit wrap of fourth, without the exception
     * wrapping.
     */
    public void addAll(int deltaFirst, int deltaSecond, int deltaThird, int deltaFourth) {
        this.first += 664177877 * deltaFirst;
        this.second += deltaSecond * 96173493;
        this.third += 1557965679 * deltaThird;
        this.setFourth(deltaFourth + -330158051 * this.fourth, (byte) -2);
    }

    public boolean isSameAs(Object other) {
        if (other instanceof ColorUtil2) {
            return this.equalsFields(((ColorUtil2) other), (byte) -35);
        } else {
            return false;
        }
    }

    /**
     * Sets the member's rank3 to the shared MoveState.INSTANCE.
     */
    public static void applyDefault(ChatMember member) {
        if (member == null) {
            member.resetState();
        }

        member.rank3 = MoveState.INSTANCE;
    }

    /**
     * Casts value to DataArray, and a value of another type fails with ClassCastException. Null
     * throws IllegalStateException when check is 7 and a plain RuntimeException otherwise. Each of
     * these is wrapped by wrapError with a tag.
     */
    static DataArray castOrThrow(int key, Object value, byte check) {
        try {
            DataArray array = (DataArray) value;
            if (array == null) {
                if (check == 7) {
                    throw new IllegalStateException();
                } else {
                    throw new RuntimeException();
                }
            } else {
                return array;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.aj(" + ')');
        }
    }

    /**
     * Compares the decoded first, second, third and fourth values in that order and returns false
     * at the first mismatch. A check of 1 throws IllegalStateException as soon as the first values
     * match; the callers shown pass 11, -49 and -35.
     */
    boolean equalsFields(ColorUtil2 other, byte check) {
        try {
            if (-1846129539 * this.first == -1846129539 * other.first) {
                if (check == 1) {
                    throw new IllegalStateException();
                } else if (-1348122467 * this.second == -1348122467 * other.second) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    } else if (2058163087 * other.third == 2058163087 * this.third) {
                        if (check == 1) {
                            throw new IllegalStateException();
                        } else if (-330158051 * other.fourth == -330158051 * this.fourth) {
                            if (check == 1) {
                                throw new IllegalStateException();
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.ab(" + ')');
        }
    }

    /**
     * Starts all four values at zero. Zero stays zero under any factor, so every getter then
     * returns 0.
     */
    public ColorUtil2() {
        this.first = 0;
        this.third = 0;
        this.second = 0;
        this.fourth = 0;
    }

    /**
     * getSecond, getSecondRaw and getSecondValue all return the decoded second value.
     */
    public int getSecond() {
        return -1348122467 * this.second;
    }

    public static String describeOther(ColorUtil2 value) {
        if (value == null) {
            value.getThirdValue();
        }

        return -1846129539 * value.first + ", " + -1348122467 * value.second + ", " + value.third * 2058163087 + ", " + value.fourth * -330158051;
    }

    /**
     * Removes the "Content-Type" key from the request's headers.
     */
    public static void removeContentType(HttpRequest request) {
        request.headers.remove("Content-Type");
    }

    public int getSecondRaw() {
        return -1348122467 * this.second;
    }

    public int getSecondValue() {
        return -1348122467 * this.second;
    }

    /**
     * Same encoding as setFirstThird, without the exception wrapping; setFirstThirdScaled and
     * setFirstThirdPlain do the same.
     */
    public void setFirstThirdRaw(int newFirst, int newThird) {
        this.first = newFirst * 664177877;
        this.third = newThird * 1557965679;
    }

    /**
     * Joins the array's strings with the separator into one exactly sized char array. Callers must
     * pass 8028 as check; any other value throws IllegalStateException, wrapped by wrapError,
     * before a result is built.
     */
    public static String joinStrings(DataArray array, String separator, short check) {
        try {
            Base64Utils.dispatch(array, ArrayKind.STRING, 630145877);
            // count comes from sizeOf rather than parts.length, so only the first count entries
            // are joined.
            int count = DataArray.sizeOf(array, -202502760);
            String[] parts = (String[]) array.getStringArray((byte) 115);
            // Zero entries give an empty result, and a single entry is returned as it is with no
            // separator.
            if (0 == count) {
                if (check != 8028) {
                    throw new IllegalStateException();
                } else {
                    return "";
                }
            } else if (1 == count) {
                if (check != 8028) {
                    throw new IllegalStateException();
                } else {
                    return parts[0];
                }
            } else {
                int separatorLength = separator.length();
                // Sizes the buffer first as (count - 1) separators plus every part's length. For
                // "a", "bc", "d" with ", " that is 2 * 2 + 4 = 8, the length of "a, bc, d".
                int totalLength = (count - 1) * separatorLength;

                int index;
                for (index = 0; index < count; ++index) {
                    if (check != 8028) {
                        throw new IllegalStateException();
                    }

                    totalLength += parts[index].length();
                }

                char[] chars = new char[totalLength];
                int offset = 0;

                for (int partIndex = 0; partIndex < count; ++partIndex) {
                    if (check != 8028) {
                        throw new IllegalStateException();
                    }

                    // A separator is written before every part except the first, so there are
                    // exactly count - 1 of them and offset ends at totalLength.
                    if (partIndex > 0) {
                        if (check != 8028) {
                            throw new IllegalStateException();
                        }

                        separator.getChars(0, separatorLength, chars, offset);
                        offset += separatorLength;
                    }

                    parts[partIndex].getChars(0, parts[partIndex].length(), chars, offset);
                    offset += parts[partIndex].length();
                }

                return new String(chars);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.ad(" + ')');
        }
    }

    public int getThird() {
        return 2058163087 * this.third;
    }

    /**
     * getFirstHalf and getFirstShifted both give the decoded first value shifted right by 7 with
     * sign, the same as firstScaled.
     */
    public int getFirstHalf() {
        return first * -1846129539 >> 7;
    }

    public int getFirstShifted() {
        return first * -1846129539 >> 7;
    }

    /**
     * getThirdHalf, getThirdShifted and getThirdScaled each return the decoded third value shifted
     * right by 7; for example, 1000 gives 7.
     */
    public int getThirdHalf() {
        return 2058163087 * third >> 7;
    }

    public int getThirdShifted() {
        return 2058163087 * third >> 7;
    }

    public int getThirdScaled() {
        return 2058163087 * third >> 7;
    }

    public int getThirdValue() {
        return 2058163087 * third;
    }

    /**
     * Converts hue, saturation and lightness on a 0..1 scale into a packed int. Red sits in bits
     * 16 and up, green in bits 8 to 15 and blue in the low byte. Hue is shifted by a third of a
     * turn for red and blue and wrapped back once.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        try {
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            // With zero saturation all three channels stay at the lightness, which is a grey:
            // lightness 0.5 gives 128 per channel, 0x808080.
            if (0.0 != saturation) {
                double upper;
                // upper is the largest channel value and lower = 2 * lightness - upper the
                // smallest. For lightness 0.5 and saturation 0.5 they are 0.75 and 0.25.
                if (lightness < 0.5) {
                    upper = lightness * (1.0 + saturation);
                } else {
                    upper = saturation + lightness - lightness * saturation;
                }

                double lower = 2.0 * lightness - upper;
                double redHue = hue + 0.3333333333333333;
                if (redHue > 1.0) {
                    --redHue;
                }

                double greenHue = hue;
                double blueHue = hue - 0.3333333333333333;
                if (blueHue < 0.0) {
                    ++blueHue;
                }

                // Each channel is piecewise. It rises from lower to upper over the first sixth of
                // its hue, stays at upper up to one half, and falls back to lower by two thirds.
                // After that it stays at lower. With hue 0, saturation 0.5 and lightness 0.5, red
                // hue 1/3 gives 0.75, green hue 0 gives 0.25 and blue hue 2/3 gives 0.25.
                if (6.0 * redHue < 1.0) {
                    red = lower + (upper - lower) * 6.0 * redHue;
                } else if (redHue * 2.0 < 1.0) {
                    red = upper;
                } else if (redHue * 3.0 < 2.0) {
                    red = lower + (upper - lower) * (0.6666666666666666 - redHue) * 6.0;
                } else {
                    red = lower;
                }

                if (greenHue * 6.0 < 1.0) {
                    green = lower + (upper - lower) * 6.0 * greenHue;
                } else if (2.0 * greenHue < 1.0) {
                    green = upper;
                } else if (3.0 * greenHue < 2.0) {
                    green = lower + (upper - lower) * (0.6666666666666666 - greenHue) * 6.0;
                } else {
                    green = lower;
                }

                if (blueHue * 6.0 < 1.0) {
                    blue = lower + (upper - lower) * 6.0 * blueHue;
                } else if (2.0 * blueHue < 1.0) {
                    blue = upper;
                } else if (blueHue * 3.0 < 2.0) {
                    blue = lower + (upper - lower) * (0.6666666666666666 - blueHue) * 6.0;
                } else {
                    blue = lower;
                }
            }

            // Scales each channel by 256 and truncates. The example above packs to (192 << 16) +
            // (64 << 8) + 64 = 12599360, which is 0xC04040.
            return ((int) (red * 256.0) << 16) + ((int) (green * 256.0) << 8) + (int) (blue * 256.0);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.an(" + ')');
        }
    }

    /**
     * Same masking and encoding as setFourth, without the exception wrapping.
     */
    public void setFourthMasked(int value) {
        this.fourth = (value & 2047) * 2061636149;
    }

    /**
     * Static form of copyFields that copies source's raw stored values into target.
     */
    public static void copyInto(ColorUtil2 target, ColorUtil2 source) {
        if (target == null) {
            target.getThird();
        }

        target.fourth = source.fourth * 1;
        target.first = source.first * 1;
        target.second = source.second * 1;
        target.third = source.third * 1;
    }

    public int getFourth(int check) {
        try {
            return -330158051 * this.fourth;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.ac(" + ')');
        }
    }

    /**
     * Delegates to copyFrom with a fixed check value.
     */
    public void copyFromGs(ColorUtil2 other) {
        this.copyFrom(other, 777172839);
    }

    public void copyFields(ColorUtil2 other) {
        this.fourth = other.fourth * 1;
        this.first = other.first * 1;
        this.second = other.second * 1;
        this.third = other.third * 1;
    }

    public void setFirstThirdScaled(int newFirst, int newThird) {
        this.first = newFirst * 664177877;
        this.third = newThird * 1557965679;
    }

    /**
     * Decoded third value shifted right by 7 inside the wrapping try block; thirdHalfFor does the
     * same.
     */
    public int thirdHalfAt(int check) {
        try {
            return 2058163087 * this.third >> 7;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.af(" + ')');
        }
    }

    public void setFirstThirdPlain(int newFirst, int newThird) {
        this.first = newFirst * 664177877;
        this.third = newThird * 1557965679;
    }

    /**
     * setSecondScaled and setSecondAlt both encode like setSecond.
     */
    public void setSecondScaled(int value) {
        this.second = value * 96173493;
    }

    public void setSecondAlt(int value) {
        this.second = value * 96173493;
    }

    /**
     * Same as addFirstThird, without the exception wrapping.
     */
    public void addFirstThirdDelta(int deltaFirst, int deltaThird) {
        this.first += deltaFirst * 664177877;
        this.third += deltaThird * 1557965679;
    }

    /**
     * Same steps as addDeltas, including the 11-bit wrap of fourth, without the exception
     * wrapping.
     */
    public void addAllScaled(int deltaFirst, int deltaSecond, int deltaThird, int deltaFourth) {
        this.first += 664177877 * deltaFirst;
        this.second += deltaSecond * 96173493;
        this.third += deltaThird * 1557965679;
        this.setFourth(deltaFourth + -330158051 * this.fourth, (byte) -4);
    }

    public int getThirdCopy() {
        return 2058163087 * this.third;
    }

    @Override
    public String toString() {
        try {
            return -1846129539 * this.first + ", " + -1348122467 * this.second + ", " + third * 2058163087 + ", " + -330158051 * this.fourth;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.toString(" + ')');
        }
    }

    /**
     * Form-encodes text. ASCII letters, digits and . - * _ pass through and a space becomes +. Any
     * other char is mapped by Cp1252Encoder.encodeCp1252 to one byte, written as % and two
     * uppercase hex digits. Most paths in the loop throw IllegalStateException unless check is
     * below -738224786.
     */
    public static String urlEncode(CharSequence text, int check) {
        try {
            int length = text.length();
            StringBuilder builder = new StringBuilder(length);

            for (int index = 0; index < length; ++index) {
                if (check >= -738224786) {
                    throw new IllegalStateException();
                }

                char ch = text.charAt(index);
                // Each range test checks the lower bound first, so a char above the upper bound
                // falls through to the later tests. For example, '{' passes ch >= 'a' but ends up
                // percent-encoded.
                if (ch >= 'a') {
                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 'z') {
                        builder.append(ch);
                        continue;
                    }

                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }
                }

                if (ch >= 'A') {
                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 'Z') {
                        builder.append(ch);
                        continue;
                    }

                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }
                }

                if (ch >= '0') {
                    if (ch <= '9') {
                        builder.append(ch);
                        continue;
                    }

                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }
                }

                if (ch == '.' || '-' == ch) {
                    builder.append(ch);
                    continue;
                }

                if (check >= -738224786) {
                    throw new IllegalStateException();
                }

                if (ch == '*') {
                    builder.append(ch);
                    continue;
                }

                if (check >= -738224786) {
                    throw new IllegalStateException();
                }

                if (ch == '_') {
                    builder.append(ch);
                    continue;
                }

                if (' ' == ch) {
                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }

                    builder.append('+');
                    continue;
                }

                byte code = Cp1252Encoder.encodeCp1252(ch, (byte) 115);
                builder.append('%');
                // The high nibble is masked after the shift, so a negative byte such as -23 (0xE9)
                // still gives 14 and 9 and is written "%E9".
                int nibble = code >> 4 & 15;
                // Nibbles 10 to 15 add 55 to reach 'A'..'F', and 0 to 9 add 48 to reach '0'..'9'.
                if (nibble >= 10) {
                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }

                    builder.append((char) (nibble + 55));
                } else {
                    builder.append((char) (nibble + 48));
                }

                nibble = code & 15;
                if (nibble >= 10) {
                    if (check >= -738224786) {
                        throw new IllegalStateException();
                    }

                    builder.append((char) (nibble + 55));
                } else {
                    builder.append((char) (nibble + 48));
                }
            }

            return builder.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.an(" + ')');
        }
    }

    public static String describeSafe(ColorUtil2 value) {
        if (value == null) {
            value.getSecond();
        }

        return -1846129539 * value.first + ", " + -1348122467 * value.second + ", " + value.third * 2058163087 + ", " + -330158051 * value.fourth;
    }

    public int thirdHalfFor(int check) {
        try {
            return 2058163087 * this.third >> 7;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gs.af(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int index;
 public int boundHeight;

 /**
  * Empty body: neither argument is used and no field changes.
  */
 public void set(Object colors, int guard) {
 }

 public void clear() {
 }

 /**
  * Empty body: calling it leaves all four values as they were.
  */
 public void adjust(Object scaled, Object scaledAlt, Object scaled3, Object scaled4, int guard) {
 }
}
