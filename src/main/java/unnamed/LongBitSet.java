package unnamed;

// Compact bitset backed by a long[] array.
public class LongBitSet {

    static final int LIMIT = 765;

    // Underlying 64-bit storage
    final long[] words;

    // Create a LongBitSet sized for `bits` entries.
    public LongBitSet(int bits) {
        // The array length comes from ClanMember.computeLevel, not wordCount. Any index at or
        // beyond 64 * words.length makes the bit tests throw.
        words = new long[ClanMember.computeLevel(bits, -311031696)];
    }

    // How many 64-bit words are required to store `bits` bits.
    static int wordCount(int bits) {
        // (bits / 64) + 1 (integer division)
        return bits / 64 + 1;
    }

    // Test whether the bit at `index` is set.
    // The second parameter must be the expected magic value.
    public boolean testBit(int index, int magic) {
        try {
            // The unsigned shift turns a negative index into a huge word index, so the array
            // access fails instead of wrapping to a low word. Index 130 reads word 2, bit 2.
            int wordIndex = index >>> 6;      // divide by 64
            int bitIndex = index & 63;        // modulo 64
            if ((words[wordIndex] & (1L << bitIndex)) != 0L) {
                // magic is checked only when the bit is set. A clear bit returns false whatever
                // magic is.
                if (magic != -1923013300) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException re) {
            // Every runtime failure, including the magic check and an out-of-range index, leaves
            // as the wrapped error tagged with this method's label.
            throw ExceptionWrapper.wrapError(re, "us.aq(" + ')');
        }
    }

    // Count the number of set bits in this bitset.
    public int cardinality(byte dummy) {
        try {
            int sum = 0;
            for (long word : words) {
                sum += Long.bitCount(word);
            }
            return sum;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrapError(re, "us.aj(" + ')');
        }
    }

    // Count set bits (simple sum of bitCount for each word). (Same as cardinality)
    public int countSetBits() {
        int sum = 0;
        for (long word : words) {
            sum += Long.bitCount(word);
        }
        return sum;
    }

    // Count set bits (alternate name).
    public int countBits() {
        int sum = 0;
        for (long word : words) {
            sum += Long.bitCount(word);
        }
        return sum;
    }

    static int scaledWordCount(int x) {
        return x / -1969576206 + 1;
    }

    // Returns the word count for a given number of items.
    static int wordCountFor(int items) {
        return items / 64 + 1;
    }

    // Reads delta-encoded word indices, each followed by a 64-bit word, until `count` bytes
    // of `buf` have been consumed. The `signed` parameter must exceed the expected magic value.
    public void readWords(Buffer2 buf, int count, int signed) {
        try {
            // The limit is taken in the same form as the loop test, so reading stops once count
            // bytes past the start position are consumed. A count of zero or less reads nothing
            // and never checks signed.
            int limitPos = count + -1851950461 * buf.position;
            int wordIndex = 0;

            while (buf.position * -1851950461 < limitPos) {
                if (signed <= 277742689) {
                    throw new IllegalStateException();
                }
                int delta = buf.readSmartSignedG2(1326833495);
                // Indices are delta-coded against the previous one: deltas 2 then 3 fill words 2
                // and 5. The range check runs before the long is read, so a bad index stops the
                // read there.
                int idx = wordIndex + delta;
                if (idx >= words.length) {
                    if (signed <= 277742689) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("Received out-of-range word " + idx);
                }
                wordIndex += delta;
                // The whole word is replaced, not merged with bits already set.
                words[idx] = buf.readLong((byte) 4);
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrapError(re, "us.an(" + ')');
        }
    }

    // Static helper to read into an existing bitset.
    public static void readInto(LongBitSet existing, Buffer2 buf, int count) {
        if (existing == null) {
            // Dereferences the null target.
            existing.readWords(buf, count, count);
            return;
        }

        int limitPos = count + -1851950461 * buf.position;
        int wordIndex = 0;

        // This uses the same decoding as readWords, but without the signed check and without
        // wrapping the exception.
        while (buf.position * -1851950461 < limitPos) {
            int delta = buf.readSmartSignedG2(75156294);
            int idx = wordIndex + delta;
            if (idx >= existing.words.length) {
                throw new RuntimeException("Received out-of-range word " + idx);
            }
            wordIndex += delta;
            existing.words[idx] = buf.readLong((byte) 4);
        }
    }

    // Static helper: test a bit on the given bitset.
    public static boolean testBitStatic(LongBitSet bs, int index, int magic) {
        if (bs == null) {
            // Dereferences the null bitset.
            bs.testBit(index, index);
        }
        try {
            if ((bs.words[index >>> 6] & (1L << (index & 63))) != 0L) {
                if (magic != -1923013300) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrapError(re, "us.aq(" + ')');
        }
    }

    // Instance convenience: test bit without the magic check.
    public boolean isSet(int index) {
        // Unlike testBit, there is no magic check and no wrapping, so a bad index throws the raw
        // array exception.
        return (words[index >>> 6] & (1L << (index & 63))) != 0L;
    }

    // Count bits again (same as countBits / countSetBits).
    public int popCount() {
        int sum = 0;
        for (long word : words) {
            sum += Long.bitCount(word);
        }
        return sum;
    }
}
