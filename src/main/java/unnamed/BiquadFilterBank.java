/*
 * Turns per-channel filter parameters read from a stream into coefficients for cascaded
 * second-order sections. readParameters fills the section counts, the start and end tables of
 * frequency and attenuation, and a start/end gain pair. computeCoefficients, or its twin
 * updateCoefficients, then interpolates each table by a progress value and maps each band to a
 * pole radius and angle. It multiplies the sections into one polynomial and stores both float and
 * 16.16 fixed-point copies. The coefficient arrays and gain fields are static, so every instance
 * writes the same output.
 */
package unnamed;

public class BiquadFilterBank
{

    /**
     * Sections per channel: index 0 comes from the high nibble of the first parameter byte and
     * index 1 from the low nibble. readParameters keeps only values up to 4, the band capacity of
     * the tables.
     */
    int[] sectionCounts = new int[2];
    static final float MAX_GAIN_DB = 100.0F;
    static final float MAX_OCTAVE = 8.0F;
    static final int BITS_PER_CHANNEL = 4;
    static int fixedGain;
    /**
     * Indexed [channel][0 = start, 1 = end][band]; raw values scale by 8/65536 to octaves above
     * BASE_FREQUENCY, so raw 32768 is octave 4.
     */
    int[][][] frequencyTable = new int[2][2][4];
    static float gainFloat;
    /**
     * Shared by all instances: row ch holds 2 * sectionCounts[ch] coefficients for z^-1 upward,
     * with the leading 1 implicit; 8 slots fit the 4-section maximum.
     */
    static float[][] coefficients = new float[2][8];
    /**
     * The same values as coefficients times 65536, truncated toward zero; 0.25 becomes 16384.
     */
    static int[][] fixedCoefficients = new int[2][8];
    static final float BASE_FREQUENCY = 32.703197F;
    /**
     * Same layout as frequencyTable; raw values scale by 100/65536 to decibels of attenuation.
     */
    int[][][] attenuationTable = new int[2][2][4];
    /**
     * Start and end values of channel 0's overall gain, scaled by 200/65536 to decibels of cut in
     * computeCoefficients.
     */
    int[] gainDb = new int[2];

    float sampleFrequency(int i, int j, float f, int k)
    {
        // Linear interpolation between start and end: f = 0 gives the start octave, f = 1 the end
        // one, and values outside that range extrapolate.
        return scaleOctaveToOmega(
            ((float) frequencyTable[i][0][j] + (f * (float) (frequencyTable[i][1][j] - frequencyTable[i][0][j]))) * (8.0F / 65536F),
            k);
    }

    static float octaveToOmega(float octave, int sampleRate)
    {
        // Converts the frequency BASE_FREQUENCY * 2^octave to radians per sample as f * pi /
        // (sampleRate / 2), so octave 0 at 22050 gives about 0.00932. The halving is integer
        // division, so odd rates round down, and a sampleRate below 2 divides by zero and returns
        // Infinity rather than throwing.
        return (32.703197F * (float) Math.pow(2D, octave) * 3.1415927F) / (float) (sampleRate / 2);
    }

    float toLinearGain(int ch, int band, float f)
    {
        float attenuation = ((float) attenuationTable[ch][0][band] + (f * (float) (attenuationTable[ch][1][band] - attenuationTable[ch][0][band]))) * (100F / 65536F);
        // Pole radius from attenuation in dB: raw 13107 is about 20 dB, and 10^(-20/20) = 0.1
        // gives a radius of 0.9. Raw 0 gives radius 0, which turns the section into the constant
        // 1.
        return 1.0F - (float) Math.pow(10D, (-attenuation / 20F));
    }

    float sampleFrequencyRad(int ch, int band, float f, int sampleRate)
    {
        float octave = ((float) frequencyTable[ch][0][band] + (f * (float) (frequencyTable[ch][1][band] - frequencyTable[ch][0][band]))) * (8.0F / 65536F);
        return scaleOctaveToOmega(octave, sampleRate);
    }

    // Multiplies the second-order sections of a channel into one polynomial; returns its order.
    int computeCoefficients(int ch, float progress, int sampleRate)
    {
        // Channel 0's gain is refreshed before the empty-section check, so gainFloat and fixedGain
        // update even when that channel has no sections.
        if (ch == 0)
        {
            float wetGain = (float) gainDb[0] + (progress * (float) (gainDb[1] - gainDb[0]));
            // 0.0030517578 is 200/65536, so raw 32768 is 100 dB and gives 0.1^(100/20) = 0.00001;
            // raw 0 gives a gain of 1.
            gainFloat = (float) Math.pow(0.1D, (wetGain * 0.0030517578F) / 20F);
            fixedGain = (int) (gainFloat * 65536F);
        }
        if (sectionCounts[ch] == 0)
            return 0;
        float g = toLinearGain(ch, 0, progress);
        // The first section 1 + a0 z^-1 + a1 z^-2, with a0 = -2 g cos(omega) and a1 = g^2, seeds
        // the product.
        coefficients[ch][0] = -2.0F * g * (float) Math.cos(sampleFrequencyRad(ch, 0, progress, sampleRate));
        coefficients[ch][1] = g * g;
        for (int band = 1; band < sectionCounts[ch]; band++)
        {
            float g_ = toLinearGain(ch, band, progress);
            float a0Band = -2.0F * g_ * (float) Math.cos(sampleFrequencyRad(ch, band, progress, sampleRate));
            float a1Band = g_ * g_;
            // Multiplying by the new section raises the order by two; the two new top terms come
            // only from the old highest ones.
            coefficients[ch][band * 2 + 1] = coefficients[ch][band * 2 - 1] * a1Band;
            coefficients[ch][band * 2] = coefficients[ch][band * 2 - 1] * a0Band + coefficients[ch][band * 2 - 2] * a1Band;
            // Runs from high to low index so every read of i - 1 and i - 2 still sees the product
            // before this section; an ascending order would mix in terms already updated.
            for (int i = band * 2 - 1; i >= 2; i--)
                coefficients[ch][i] += coefficients[ch][i - 1] * a0Band + coefficients[ch][i - 2] * a1Band;
            // The low terms use the implicit leading 1: sections (-1, 0.25) then (0.5, 0.25) yield
            // -0.5, 0, -0.125, 0.0625.
            coefficients[ch][1] += coefficients[ch][0] * a0Band + a1Band;
            coefficients[ch][0] += a0Band;
        }
        if (ch == 0)
        {
            // Only channel 0 carries the overall gain, and it is folded into its coefficients.
            for (int i = 0; i < sectionCounts[0] * 2; i++)
                coefficients[0][i] *= gainFloat;
        }
        for (int i = 0; i < sectionCounts[ch] * 2; i++)
            fixedCoefficients[ch][i] = (int) (coefficients[ch][i] * 65536F);

        // The number of coefficients written, 0 to 8.
        return sectionCounts[ch] * 2;
    }

    public static int getCoefficientCount(Actor2 actor)
    {
        return -48421021 * actor.state.sizeY;
    }

    float bandGain(int ch, int band, float f)
    {
        // Same result as toLinearGain.
        float attenuation = ((float) attenuationTable[ch][0][band] + (f * (float) (attenuationTable[ch][1][band] - attenuationTable[ch][0][band]))) * (100F / 65536F);
        return 1.0F - (float) Math.pow(10D, (-attenuation / 20F));
    }

    float peakGain(int ch_, int p0, float j)
    {
        return 1.0F - (float) Math.pow(10D, -(((float) attenuationTable[ch_][0][p0] + j * (float) (attenuationTable[ch_][1][p0] - attenuationTable[ch_][0][p0])) * (100F / 65536F)) / 20F);
    }

    public static void setRotationFromAxisAngle(Quaternion dst, float x, float y, float z, float a)
    {
        // A null dst throws NullPointerException here, before any math.
        if (dst == null)
            dst.hashCode();

        // Gives a unit quaternion for a rotation of a radians about (x, y, z) only when that axis
        // has length 1; nothing here normalizes it.
        float sin = (float) Math.sin(0.5f * a);
        float cos = (float) Math.cos(0.5f * a);
        dst.x = sin * x;
        dst.y = sin * y;
        dst.z = sin * z;
        dst.w = cos;
    }

    static float scaleOctaveToOmega(float x, int sampleRate)
    {
        return (32.703197F * (float) Math.pow(2D, x) * 3.1415927F) / (float) (sampleRate / 2);
    }

    BiquadFilterBank()
    {
    }

    float sampleFrequencyHz(int i, int j, float f, int k)
    {
        float s = (float) frequencyTable[i][0][j] + (f * (float) (frequencyTable[i][1][j] - frequencyTable[i][0][j]));
        // 0.00012207031 is 8/65536, the same octave scale as sampleFrequencyRad.
        return scaleOctaveToOmega(s * 0.00012207031f, k);
    }

    float sampleFrequencyOmega(int i, int j, float f, int k)
    {
        float s = (float) frequencyTable[i][0][j] + (f * (float) (frequencyTable[i][1][j] - frequencyTable[i][0][j]));
        return scaleOctaveToOmega(s * 0.00012207031f, k);
    }

    float dampingGain(int x, int y, float t)
    {
        float level = (float) attenuationTable[x][0][y] + (t * (float) (attenuationTable[x][1][y] - attenuationTable[x][0][y]));
        // 0.0015258789 is 100/65536, the same attenuation scale as toLinearGain.
        level *= 0.0015258789F;
        return 1.0F - (float) Math.pow(10D, -level / 20F);
    }

    /**
     * Identical to computeCoefficients, including the writes to the shared static arrays.
     */
    int updateCoefficients(int ch, float progress, int sampleRate)
    {
        if (ch == 0)
        {
            float wetGain = (float) gainDb[0] + (progress * (float) (gainDb[1] - gainDb[0]));
            gainFloat = (float) Math.pow(0.1D, (wetGain * 0.0030517578F) / 20F);
            fixedGain = (int) (gainFloat * 65536F);
        }
        if (sectionCounts[ch] == 0)
            return 0;
        float g = toLinearGain(ch, 0, progress);
        coefficients[ch][0] = -2.0F * g * (float) Math.cos(sampleFrequencyRad(ch, 0, progress, sampleRate));
        coefficients[ch][1] = g * g;
        for (int band = 1; band < sectionCounts[ch]; band++)
        {
            float g_ = toLinearGain(ch, band, progress);
            float a0Band = -2.0F * g_ * (float) Math.cos(sampleFrequencyRad(ch, band, progress, sampleRate));
            float a1Band = g_ * g_;
            coefficients[ch][band * 2 + 1] = coefficients[ch][band * 2 - 1] * a1Band;
            coefficients[ch][band * 2] = coefficients[ch][band * 2 - 1] * a0Band + coefficients[ch][band * 2 - 2] * a1Band;
            for (int i = band * 2 - 1; i >= 2; i--)
                coefficients[ch][i] += coefficients[ch][i - 1] * a0Band + coefficients[ch][i - 2] * a1Band;
            coefficients[ch][1] += coefficients[ch][0] * a0Band + a1Band;
            coefficients[ch][0] += a0Band;
        }
        if (ch == 0)
        {
            for (int i = 0; i < sectionCounts[0] * 2; i++)
                coefficients[0][i] *= gainFloat;
        }
        for (int i = 0; i < sectionCounts[ch] * 2; i++)
            fixedCoefficients[ch][i] = (int) (coefficients[ch][i] * 65536F);

        return sectionCounts[ch] * 2;
    }

    final void readParameters(Buffer2 stream, Envelope listener)
    {
        // Channel 0's count is the high nibble and channel 1's the low nibble, so 0x32 gives 3 and
        // 2.
        int sectionCountByte = stream.readUnsignedByte(-595759491);
        sectionCounts[0] = sectionCountByte >> BITS_PER_CHANNEL;
        sectionCounts[1] = sectionCountByte & 0xf;
        // A zero byte means no sections on either channel, so no further fields are read.
        if (sectionCountByte != 0)
        {
            gainDb[0] = Buffer2.readUnsignedShortStatic2(stream, (byte) -35);
            gainDb[1] = Buffer2.readUnsignedShortStatic2(stream, (byte) 55);
            for (int ch = 0; ch < 2; ch++)
            {
                // Counts above the 4-band table size are rejected. Both counts are cleared first,
                // so later coefficient calls see empty channels, while gainDb already holds the
                // new values.
                if (sectionCounts[ch] < 0 || sectionCounts[ch] > frequencyTable[ch][0].length)
                {
                    sectionCounts[0] = sectionCounts[1] = 0;
                    throw new IllegalStateException();
                }
            }
            // Bit ch * 4 + band of this mask says whether that band has separate end values;
            // channel 1, band 2 is bit 6.
            int ni = stream.readUnsignedByte(-595759491);

            // All start pairs are read before any end pair, so the stream holds every band's start
            // values first and then only the end pairs that the mask marks.
            for (int ch = 0; ch < 2; ch++)
            {
                for (int band = 0; band < sectionCounts[ch]; band++)
                {
                    frequencyTable[ch][0][band] = Buffer2.readUnsignedShortStatic2(stream, (byte) -2);
                    attenuationTable[ch][0][band] = Buffer2.readUnsignedShortStatic2(stream, (byte) -73);
                }

            }

            for (int ch = 0; ch < 2; ch++)
            {
                for (int band = 0; band < sectionCounts[ch]; band++)
                {
                    if ((ni & 1 << ch * BITS_PER_CHANNEL << band) != 0)
                    {
                        frequencyTable[ch][1][band] = Buffer2.readUnsignedShortStatic2(stream, (byte) 37);
                        attenuationTable[ch][1][band] = Buffer2.readUnsignedShortStatic2(stream, (byte) -73);
                    } else
                    {
                        // A band with no end values stays constant: interpolation returns the
                        // start value for any progress.
                        frequencyTable[ch][1][band] = frequencyTable[ch][0][band];
                        attenuationTable[ch][1][band] = attenuationTable[ch][0][band];
                    }
                }

            }

            // Extra envelope data follows only when something varies: a band's end values or the
            // gain.
            if (ni != 0 || gainDb[1] != gainDb[0])
                listener.readPoints(stream);
        } else
        {
            // The zero byte already set both counts to 0; only gainDb[0] is reset here.
            gainDb[0] = sectionCounts[1] = 0;
        }
    }
}
