/*
 * Builds three 64-character Base64 alphabets and one shared decode table in the static
 * initializer. It encodes Base64 two ways: a local padded encoder over the standard alphabet, and
 * wrappers that hand a whole array to MidiManager.base64Encode with differing byte arguments. Java
 * class initialization runs the static block on first use, so the alphabets are filled before any
 * encoder reads them. Alongside these sit unrelated static helpers: a keyed string lookup with a
 * fallback, a bounds widener for a CacheLoader, a forwarder to TileRenderer.checkBinding and a
 * factory for an array of Kind values.
 */
package unnamed;

public class Base64Utils {

    /**
     * Holds 'A'-'Z', 'a'-'z' and '0'-'9', then '+' and '/', filled in the static initializer.
     */
    static char[] standardAlphabet;

    /**
     * Encodes the whole array from index 0; the four wrappers here differ only in the byte passed
     * as the last argument.
     */
    public static String encodeBase64(byte[] data) {
        return MidiManager.base64Encode(data, 0, data.length, (byte) -25);
    }

    /**
     * Maps an ASCII code below 128 to its 6-bit value, or to -1 when the character belongs to no
     * alphabet; one table serves every alphabet.
     */
    static int[] decodeTable;

    /**
     * Looks up key through utils.findNode and returns the wrapped value as a String. It returns
     * fallback when utils is null or no node exists for key. A value that is not a String fails
     * the cast, and that failure is rethrown through ExceptionWrapper.
     */
    static String getString(ChatUtil utils, int key, String fallback, int extra) {
        try {
            // Stage 1: Check for missing utility
            if (utils == null) {
                return fallback;
            } else {
                var stringEntry = (ObjectWrapper) utils.findNode(key);

                // Stage 2: Check for key
                if (stringEntry == null) {
                    return fallback;
                } else {
                    // Stage 3: Return the Entry
                    return (String) stringEntry.value;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nr.aj(" + ')');
        }
    }

    public static String encodeBase64Url(byte[] data) {
        return MidiManager.base64Encode(data, 0, data.length, (byte) -3);
    }

    /**
     * Returns counter.value times a fixed constant in int arithmetic, so the product wraps on
     * overflow.
     */
    public static int getIndex(Counter counter) {
        return -1760768439 * counter.value;
    }

    public static String encodeBase64Alt(byte[] data) {
        return MidiManager.base64Encode(data, 0, data.length, (byte) -90);
    }

    static char[] urlSafeAlphabet;

    public static String encodeBase64Star(byte[] data) {
        return MidiManager.base64Encode(data, 0, data.length, (byte) -101);
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    Base64Utils() throws Throwable {
        throw new Error();
    }



    static {
        // Stage 1: Set up the standard alphabet
        Base64Utils.standardAlphabet = new char[64];

        int i;
        for (i = 0; i < 26; ++i) {
            // 65 is 'A', so indexes 0-25 hold 'A'-'Z'; the next loops start 'a' (97) at index 26
            // and '0' (48) at index 52.
            Base64Utils.standardAlphabet[i] = (char) (65 + i);
        }

        for (i = 26; i < 52; ++i) {
            Base64Utils.standardAlphabet[i] = (char) (97 + i - 26);
        }

        for (i = 52; i < 62; ++i) {
            Base64Utils.standardAlphabet[i] = (char) (48 + i - 52);
        }

        Base64Utils.standardAlphabet[62] = '+';
        Base64Utils.standardAlphabet[63] = '/';

        // Stage 2: Set up the star alphabet
        Base64Utils.starAlphabet = new char[64];
        for (i = 0; i < 26; ++i) {
            Base64Utils.starAlphabet[i] = (char) (65 + i);
        }

        for (i = 26; i < 52; ++i) {
            Base64Utils.starAlphabet[i] = (char) (97 + i - 26);
        }

        for (i = 52; i < 62; ++i) {
            Base64Utils.starAlphabet[i] = (char) (48 + i - 52);
        }

        // Only these last two characters differ from the standard alphabet.
        Base64Utils.starAlphabet[62] = '*';
        Base64Utils.starAlphabet[63] = '-';

        // Stage 3: Set up the URL-safe alphabet
        Base64Utils.urlSafeAlphabet = new char[64];
        for (i = 0; i < 26; ++i) {
            Base64Utils.urlSafeAlphabet[i] = (char) (65 + i);
        }

        for (i = 26; i < 52; ++i) {
            Base64Utils.urlSafeAlphabet[i] = (char) (97 + i - 26);
        }

        for (i = 52; i < 62; ++i) {
            Base64Utils.urlSafeAlphabet[i] = (char) (48 + i - 52);
        }

        Base64Utils.urlSafeAlphabet[62] = '-';
        Base64Utils.urlSafeAlphabet[63] = '_';

        // Stage 4: Set up the decode table
        Base64Utils.decodeTable = new int[128];

        int j;
        for (j = 0; j < Base64Utils.decodeTable.length; ++j) {
            // Every code starts as -1 so that characters outside the alphabets stay marked
            // invalid.
            Base64Utils.decodeTable[j] = -1;
        }

        for (j = 65; j <= 90; ++j) {
            Base64Utils.decodeTable[j] = j - 65;
        }

        for (j = 97; j <= 122; ++j) {
            Base64Utils.decodeTable[j] = j - 97 + 26;
        }

        for (j = 48; j <= 57; ++j) {
            Base64Utils.decodeTable[j] = 52 + (j - 48);
        }

        // Both '+' (43) and '*' (42) decode to 62, and both '/' (47) and '-' (45) decode to 63, so
        // one table reads text written with either the standard or the star alphabet.
        Base64Utils.decodeTable[43] = (Base64Utils.decodeTable[42] = 62);
        Base64Utils.decodeTable[47] = (Base64Utils.decodeTable[45] = 63);
    }

    /**
     * The standard alphabet with '*' and '-' in place of '+' and '/'. It is assigned in the static
     * initializer above its declaration, which Java permits for a plain assignment.
     */
    static char[] starAlphabet;

    /**
     * Encodes a range of bytes with the standard alphabet, padding with '='.
     *
     * @param data   The bytes to encode
     * @param offset The index of the first byte
     * @param length The number of bytes
     * @return The encoded text
     */
    static String encodeBase64Block(byte[] data, int offset, int length) {
        StringBuilder builder = new StringBuilder();

        // Each pass takes up to three bytes and emits four characters. For 'M' (77) and 'a' (97):
        // 77>>>2 = 19 gives 'T'; (77&3)<<4 | 97>>>4 = 16|6 = 22 gives 'W'; (97&15)<<2 = 4 gives
        // 'E'; one '=' follows, giving "TWE=".
        for (int index = offset; index < length + offset; index += 3) {
            // Masking with 255 turns a negative byte into 0-255 before shifting, so no sign bits
            // reach the alphabet index.
            int first = data[index] & 255;
            builder.append(Base64Utils.standardAlphabet[first >>> 2]);
            // True when at least two bytes remain in this group; the inner test likewise checks
            // whether three remain.
            if (index < offset + length - 1) {
                int second = data[index + 1] & 255;
                builder.append(Base64Utils.standardAlphabet[(first & 3) << 4 | second >>> 4]);
                if (index < offset + length - 2) {
                    int third = data[index + 2] & 255;
                    builder.append(Base64Utils.standardAlphabet[(second & 15) << 2 | third >>> 6]).append(
                            Base64Utils.standardAlphabet[third & 63]);
                } else {
                    builder.append(Base64Utils.standardAlphabet[(second & 15) << 2]).append("=");
                }
            } else {
                // A single leftover byte yields two characters followed by two '=' signs.
                builder.append(Base64Utils.standardAlphabet[(first & 3) << 4]).append("==");
            }
        }

        return builder.toString();
    }

    /**
     * Acts only when target.type scales to 0. A zero flag then raises IllegalStateException.
     * Otherwise, when target.layer is above -1, value widens the range, so lastChildIndex becomes
     * at least value and firstChildIndex at most value, each stored back through its own
     * multiplier.
     */
    static void updateBounds(CacheLoader target, int value, byte flag) {
        try {
            if (386562413 * target.type == 0) {
                if (flag == 0) {
                    throw new IllegalStateException();
                } else {
                    if (1908560031 * target.layer > -1) {
                        if (value > 215017211 * target.lastChildIndex) {
                            if (flag == 0) {
                                return;
                            }

                            target.lastChildIndex = value * -592104397;
                        }

                        if (value < 1966020309 * target.firstChildIndex) {
                            if (flag == 0) {
                                return;
                            }

                            target.firstChildIndex = 972780157 * value;
                        }
                    }

                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nr.al(" + ')');
        }
    }

    /**
     * In all three alphabets, index 51 holds 'z'.
     */
    static final int alphabetLastIndex = 51;

    /**
     * Forwards array and kind to TileRenderer.checkBinding with a false flag; runtime failures are
     * wrapped with a fixed tag.
     */
    static void dispatch(DataArray array, ArrayKind kind, int index) {
        try {
            TileRenderer.checkBinding(array, kind, false, (byte) -21);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nr.at(" + ')');
        }
    }

    /**
     * Builds a new array on every call, holding the eighteen Kind constants from FIRST to
     * EIGHTEENTH in that order.
     */
    public static Kind[] getKinds(byte mode) {
        try {
            return new Kind[]{Kind.FIRST, Kind.SECOND, Kind.THIRD, Kind.FOURTH, Kind.FIFTH, Kind.SIXTH, Kind.SEVENTH,
                    Kind.EIGHTH, Kind.NINTH, Kind.TENTH, Kind.ELEVENTH, Kind.TWELFTH, Kind.THIRTEENTH,
                    Kind.FOURTEENTH, Kind.FIFTEENTH, Kind.SIXTEENTH, Kind.SEVENTEENTH, Kind.EIGHTEENTH};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nr.aq(" + ')');
        }
    }
}
