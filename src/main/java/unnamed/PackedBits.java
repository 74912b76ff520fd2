/*
 * Static helpers over packed ints, strings and shared arrays. The unpack methods shift a packed
 * int right and mask off one bit field. joinObjects concatenates a slice of CharSequence objects.
 * sortCacheByKey reorders SceneRenderer's parallel key and cost arrays. The longer methods take a
 * guard argument that must match a fixed value, or they throw IllegalStateException, and they
 * rethrow any RuntimeException through ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

public class PackedBits {

    static final int BIT_SHIFT_24 = 24;
    static final int MASK_TWO_BITS = 3;
    static final int TWO = 2;
    static BlockCache sprites;
    static final String PERCENT_PREFIX = "percent_";

    /**
     * Takes the 10 bits at positions 14–23, giving 0–1023; packed = (7 << 14) | 5 yields 7. The
     * mask also drops any sign bits that the arithmetic shift brings in.
     */
    public static int unpackBlockX(int packed) {
        return packed >> 14 & 1023;
    }

    /**
     * Each slot field is multiplied by its own constant, and a product of -1 in either one makes
     * the holder invalid.
     */
    public static boolean isValidSlot(BufferHolder holder) {
        return holder.firstSlot * 1713409727 != -1 && -1 != holder.secondSlot * -1221693525;
    }

    /**
     * Bits 1–2, so the result is 0–3; packed = 6 (binary 110) gives 3.
     */
    public static int unpackRotation(int packed) {
        return packed >> 1 & 3;
    }

    public static int unpackBlockY(int packed) {
        return packed >> 14 & 1023;
    }

    /**
     * Count 0 returns "" and count 1 returns the one element's text. For more elements, a first
     * pass sums the lengths so the StringBuilder is sized once, and a second pass appends. Each
     * element in parts[start, start+count) must be a CharSequence, or the cast fails and the error
     * is wrapped. Example: ["ab", null, "c"] with start 0 and count 3 sizes the builder to 2+4+1 =
     * 7 and returns "abnullc". Outside the empty case the guard must be -858107351.
     */
    public static String joinObjects(Object[] parts, int start, int count, int dummy) {
        try {
            if (count == 0) {
                return "";
            } else if (1 == count) {
                if (dummy != -858107351) {
                    throw new IllegalStateException();
                } else {
                    CharSequence charsequence = (CharSequence) parts[start];

                    if (null == charsequence) {
                        if (dummy != -858107351) {
                            throw new IllegalStateException();
                        }

                        return "null";
                    } else {
                        return charsequence.toString();
                    }
                }
            } else {
                int i_133_ = count + start;
                int i_134_ = 0;

                for (int i_135_ = start; i_135_ < i_133_; i_135_++) {
                    if (dummy != -858107351) {
                        throw new IllegalStateException();
                    }

                    CharSequence charsequence_136_ = (CharSequence) parts[i_135_];

                    if (null == charsequence_136_) {
                        if (dummy != -858107351) {
                            throw new IllegalStateException();
                        }

                        // 4 is the length of the text null that the second pass appends, so the
                        // presized capacity stays exact.
                        i_134_ += 4;
                    } else {
                        i_134_ += charsequence_136_.length();
                    }
                }

                StringBuilder stringbuilder = new StringBuilder(i_134_);

                for (int i_137_ = start; i_137_ < i_133_; i_137_++) {
                    if (dummy != -858107351) {
                        throw new IllegalStateException();
                    }

                    CharSequence charsequence_138_ = (CharSequence) parts[i_137_];

                    if (charsequence_138_ == null) {
                        if (dummy != -858107351) {
                            throw new IllegalStateException();
                        }

                        stringbuilder.append("null");
                    } else {
                        stringbuilder.append(charsequence_138_);
                    }
                }

                return stringbuilder.toString();
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "kj.an(" + ')');
        }
    }

    public static int unpackFlags14(int packed) {
        return packed >> 14 & 0x2806fff2;
    }

    public static int unpackFlags3a(int packed) {
        return packed >> 3 & 0xb088b02a;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    PackedBits() throws Throwable {
        throw new Error();
    }

    public static int unpackFlags3b(int packed) {
        return packed >> 3 & 0x5495ef08;
    }

    /**
     * Bits 3–13 (11 bits, 0–2047); packed = 0x48 gives 9.
     */
    public static int unpackId3a(int packed) {
        return packed >> 3 & 2047;
    }

    public static int unpackId3b(int packed) {
        return packed >> 3 & 2047;
    }

    /**
     * Bits 24–25, giving 0–3.
     */
    public static int unpackType24(int packed) {
        return packed >> 24 & 3;
    }

    /**
     * Works on entries 0 to n inclusive, where n is entryCount times -1407676017, so both arrays
     * need n+1 slots. Each pass swaps a pair, keys together with costs, whenever the later cost is
     * larger. Passes repeat until one makes no swap, so costs [3, 7] end as [7, 3]. The guard must
     * be below -1526625462, or the method throws at the latest after sorting.
     */
    public static void sortCacheByKey(int dummy) {
        try {
            boolean bool;

            do {
                bool = true;

                for (int i = 0; i < -1407676017 * SceneRenderer.entryCount; i++) {
                    if (dummy >= -1526625462) {
                        throw new IllegalStateException();
                    }

                    if (SceneRenderer.entryCosts[i] < SceneRenderer.entryCosts[i + 1]) {
                        if (dummy >= -1526625462) {
                            throw new IllegalStateException();
                        }

                        long l = SceneRenderer.entryKeys[i];

                        SceneRenderer.entryKeys[i] = SceneRenderer.entryKeys[1 + i];
                        SceneRenderer.entryKeys[i + 1] = l;

                        int i_0_ = SceneRenderer.entryCosts[i];

                        SceneRenderer.entryCosts[i] = SceneRenderer.entryCosts[1 + i];
                        SceneRenderer.entryCosts[1 + i] = i_0_;
                        bool = false;
                    }
                }
            } while (bool == false);

            if (dummy >= -1526625462) {
                throw new IllegalStateException();
            }

            for (int i = 0; i < -1407676017 * SceneRenderer.entryCount; i++) {
                if (dummy >= -1526625462) {
                    throw new IllegalStateException();
                }

                for (int i_1_ = 1 + i; i_1_ <= -1407676017 * SceneRenderer.entryCount; i_1_++) {
                    if (dummy >= -1526625462) {
                        throw new IllegalStateException();
                    }

                    // A match with a later entry clears this earlier one to -1, so keys [5, 9, 5]
                    // become [-1, 9, 5] and only the last copy of each key survives.
                    if (SceneRenderer.entryKeys[i_1_] == SceneRenderer.entryKeys[i]) {
                        if (dummy >= -1526625462) {
                            return;
                        }

                        SceneRenderer.entryKeys[i] = -1L;
                        break;
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "kj.av(" + ')');
        }
    }
}
