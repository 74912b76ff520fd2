/*
 * Holds a sound effect in one of two forms. Format 0 is up to ten synthesized tone segments read
 * from a stream and mixed into PCM on demand. Format 1 is data handled by a ChatEntry decoder.
 * Each static loader fetches a file from an Archive, positions type 1 data after its
 * length-prefixed header, and passes the stream to the constructor. The constructor then either
 * reads segments or asks the decoder for the rate and loop values. The get and build methods
 * dispatch on format to renderPcm, which adds segments with clamping, or to the decoder. The trim
 * methods move all segment start times and the loop window earlier by a shared amount.
 */
package unnamed;

public class SoundEffect {
    /**
     * Ten fixed slots. A null slot means no segment, and every loop over segments skips it.
     */
    final SynthTone[] segments = new SynthTone[10];
    int sampleRate;
    /**
     * Static and shared, so every ChatEntry built by the loaders wraps this same reader instance.
     */
    static BitReader sharedReader = new BitReader();
    ChatEntry decoder;
    /**
     * Copied from the file type in the constructor. It is 0 for synthesized segments and 1 for
     * decoder-backed data, and the get methods branch on it.
     */
    int format;
    int loopEnd;
    static final int HEADER_LENGTH = 4;
    int loopStart;

    /**
     * Returns null in three cases: the archive has no data, type 1 data is shorter than its 4-byte
     * length prefix, or the type is neither 0 nor 1. For type 1, the leading int is the header
     * length. The decoder reads the header starting after the prefix, and the stream position is
     * then set from the header length plus the prefix length, so the constructor reads what
     * follows the header.
     */
    public static SoundEffect loadSound(Archive archive, int record, int fileType) {
        ChatEntry decoder = new ChatEntry(sharedReader);
        byte[] data = archive.readFile(record, fileType, (byte) 126);
        if (data == null) {
            return null;
        }
        Buffer2 stream = new Buffer2(data);
        if (fileType == 1) {
            // Guards the readInt below, which needs the full 4-byte prefix.
            if (data.length < HEADER_LENGTH) {
                return null;
            }
            int headerLength = Buffer2.readInt(stream, 1891094708);
            decoder.readHeader(data, HEADER_LENGTH, (short) -509);
            stream.position = (headerLength + HEADER_LENGTH) * -1933171669;
        } else if (fileType == 0) {
            // Type 0 gets a fresh stream over the same bytes, so segment reading starts at the
            // first byte.
            stream = new Buffer2(data);
        } else {
            return null;
        }
        return new SoundEffect(stream, fileType, decoder);
    }

    /**
     * Finds the smallest segment start time in whole 20-unit steps, also counting the loop start
     * when the loop is non-empty. If that minimum is 0 or nothing was found, it changes nothing
     * and returns 0. Otherwise it subtracts min*20 from every segment start and from both loop
     * ends, and returns min. Example: starts 45 and 130 with loop 60..100 give min 2, so the
     * starts become 5 and 90 and the loop becomes 20..60.
     */
    public final int trimLeadingSilence() {
        int min = 9999999;
        for (int i = 0; i < 10; i++) {
            if (this.segments[i] != null && this.segments[i].loopEnd / 20 < min) {
                min = this.segments[i].loopEnd / 20;
            }
        }
        if (this.loopStart < this.loopEnd && this.loopStart / 20 < min) {
            min = this.loopStart / 20;
        }
        // 9999999 is the not-found marker, left in place when no segment is present and the loop
        // is empty.
        if (min == 9999999 || min == 0) {
            return 0;
        }
        for (int i2 = 0; i2 < 10; i2++) {
            if (this.segments[i2] != null) {
                SynthTone segment = this.segments[i2];
                segment.loopEnd -= min * 20;
            }
        }
        // An empty or reversed loop is left untouched, matching the check that kept it out of the
        // minimum.
        if (this.loopStart < this.loopEnd) {
            this.loopStart -= min * 20;
            this.loopEnd -= min * 20;
        }
        return min;
    }

    /**
     * The output length is the largest start plus duration among present segments, converted to
     * samples at sampleRate. If there are no segments or all are zero-length, it returns an empty
     * array. Example at 22050: a segment with loopStart 500 and loopEnd 100 needs 600 ms, or 13230
     * samples. It writes 11025 samples starting at index 2205.
     */
    final short[] renderSamples(boolean eightBit) {
        int durationMs = 0;
        for (int i = 0; i < 10; i++) {
            if (this.segments[i] != null && this.segments[i].loopStart + this.segments[i].loopEnd > durationMs) {
                durationMs = this.segments[i].loopStart + this.segments[i].loopEnd;
            }
        }
        if (durationMs == 0) {
            return new short[0];
        }
        // floor(a)+floor(b) never exceeds floor(a+b), so each segment's start plus sample count
        // stays within totalSamples.
        int totalSamples = this.sampleRate * durationMs / 1000;
        short[] mixed = new short[totalSamples];
        for (int i2 = 0; i2 < 10; i2++) {
            if (this.segments[i2] != null) {
                int sampleCount = this.segments[i2].loopStart * this.sampleRate / 1000;
                int startSample = this.segments[i2].loopEnd * this.sampleRate / 1000;
                // loopStart is used as the segment's length and loopEnd as its start offset, both
                // in milliseconds.
                int[] samples = SynthTone.renderInstrumentCopy(this.segments[i2], sampleCount, this.segments[i2].loopStart, this.sampleRate);
                if (eightBit) {
                    // mix and clamp to the signed 8-bit range
                    for (int j = 0; j < sampleCount; j++) {
                        // Each sample is shifted right by 8 before it is added. The byte cast
                        // keeps the clamped value, so this array holds only -128..127 even though
                        // it is typed short.
                        mixed[j + startSample] = (short) (byte) TableData.clamp(-128, 127, mixed[j + startSample] + (samples[j] >> 8));
                    }
                } else {
                    for (int j = 0; j < sampleCount; j++) {
                        // Overlapping segments add together, and the sum is clamped to the 16-bit
                        // range so loud overlaps saturate instead of wrapping.
                        mixed[j + startSample] = (short) TableData.clamp(-32768, 32767, mixed[j + startSample] + samples[j]);
                    }
                }
            }
        }
        return mixed;
    }

    /**
     * Format 0 always renders at 16-bit scale here. Every other format goes to the decoder, which
     * takes no eightBit choice.
     */
    public PcmSamples getSound() {
        return this.format == 0 ? buildSound(false) : ChatEntry.decodeAllLimited(this.decoder, 1527970223);
    }

    /**
     * eightBit affects only format 0. Decoder-backed sounds ignore it.
     */
    public PcmSamples getSoundIfPresent(boolean eightBit) {
        return this.format == 0 ? buildSound(eightBit) : ChatEntry.decodeAllLimited(this.decoder, -300484958);
    }

    /**
     * Same computation and result as trimLeadingSilence. Calling either method a second time
     * returns 0, because the smallest counted start then falls below 20.
     */
    public final int removeLeadingGap() {
        int min = 9999999;
        for (int i = 0; i < 10; i++) {
            if (this.segments[i] != null) {
                if (this.segments[i].loopEnd / 20 < min) {
                    min = this.segments[i].loopEnd / 20;
                }
            }
        }
        if (this.loopStart < this.loopEnd && this.loopStart / 20 < min) {
            min = this.loopStart / 20;
        }
        if (min == 9999999 || min == 0) {
            return 0;
        }
        for (int i2 = 0; i2 < 10; i2++) {
            if (this.segments[i2] != null) {
                SynthTone segment = this.segments[i2];
                segment.loopEnd -= min * 20;
            }
        }
        if (this.loopStart < this.loopEnd) {
            this.loopStart -= min * 20;
            this.loopEnd -= min * 20;
        }
        return min;
    }

    /**
     * Sets sampleRate to 22050, then reads a type byte for each of the ten slots. A zero type
     * leaves the slot null. A nonzero type adjusts the position and lets a new SynthTone read the
     * segment. Two unsigned shorts after the slots fill loopStart and then loopEnd.
     */
    void readSegments(Buffer2 stream) {
        this.sampleRate = 22050;
        for (int i = 0; i < 10; i++) {
            int type = stream.readUnsignedByteChecked(-595759491);
            if (type != 0) {
                stream.position -= -1933171669;
                this.segments[i] = new SynthTone();
                this.segments[i].readInstrumentAlt(stream);
            }
        }
        this.loopStart = Buffer2.readUnsignedShortStatic2(stream, (byte) -30);
        this.loopEnd = Buffer2.readUnsignedShortStatic2(stream, (byte) 65);
    }

    /**
     * Static form of renderSamples, used by every build method. It follows the same length, offset
     * and clamping rules.
     */
    public static short[] renderPcm(SoundEffect sfx, boolean eightBit) {
        if (sfx == null) {
            sfx.renderSamplesAlt(eightBit);
        }
        int durationMs = 0;
        for (int i = 0; i < 10; i++) {
            if (sfx.segments[i] != null && (sfx.segments[i].loopStart + sfx.segments[i].loopEnd) > durationMs) {
                durationMs = (sfx.segments[i].loopStart + sfx.segments[i].loopEnd);
            }
        }
        if (durationMs == 0) {
            return new short[0];
        }
        int totalSamples = ((sfx.sampleRate * durationMs) / 1000);
        short[] mixed = new short[totalSamples];
        for (int i2 = 0; i2 < 10; i2++) {
            if (sfx.segments[i2] != null) {
                // Integer division truncates both values toward zero, so sub-sample remainders
                // from milliseconds are dropped.
                int sampleCount = (((sfx.segments[i2].loopStart * sfx.sampleRate) / 1000));
                int startSample = (((sfx.segments[i2].loopEnd * sfx.sampleRate) / 1000));
                int[] samples = SynthTone.renderInstrumentCopy(sfx.segments[i2], sampleCount, sfx.segments[i2].loopStart, sfx.sampleRate);
                if (eightBit) {
                    for (int j = 0; j < sampleCount; j++) {
                        mixed[j + startSample] = (((short) (((byte) TableData.clamp(-128, 127, mixed[j + startSample] + (samples[j] >> 8))))));
                    }
                } else {
                    for (int j = 0; j < sampleCount; j++) {
                        mixed[j + startSample] = (((short) TableData.clamp(-32768, 32767, mixed[j + startSample] + samples[j])));
                    }
                }
            }
        }
        return mixed;
    }

    /**
     * Delegates to getSound, so format 0 always takes the 16-bit path.
     */
    public PcmSamples getSoundAlias() {
        return this.getSound();
    }

    /**
     * Reads the same byte layout as readSegments. It differs only in the value assigned to
     * sampleRate.
     */
    void readSegmentsRev(Buffer2 buffer) {
        this.sampleRate = -1567385123;
        for (int i = 0; i < 10; i++) {
            int type = buffer.readUnsignedByteChecked(-595759491);
            if (type != 0) {
                buffer.position -= -1933171669;
                this.segments[i] = new SynthTone();
                this.segments[i].readInstrumentAlt(buffer);
            }
        }
        this.loopStart = Buffer2.readUnsignedShortStatic2(buffer, (byte) 27);
        this.loopEnd = Buffer2.readUnsignedShortStatic2(buffer, (byte) -50);
    }

    /**
     * Reads the same byte layout as readSegments. It differs only in the sampleRate value.
     */
    void readSegmentsFlat(Buffer2 buffer) {
        this.sampleRate = -1614869536;
        for (int i = 0; i < 10; i++) {
            int type = buffer.readUnsignedByteChecked(-595759491);
            if (type != 0) {
                buffer.position -= -1933171669;
                this.segments[i] = new SynthTone();
                this.segments[i].readInstrumentAlt(buffer);
            }
        }
        this.loopStart = Buffer2.readUnsignedShortStatic2(buffer, (byte) 36);
        this.loopEnd = Buffer2.readUnsignedShortStatic2(buffer, (byte) 57);
    }

    /**
     * Same flow and null cases as loadSound. Only the constant arguments passed to readFile,
     * readInt and readHeader differ.
     */
    public static SoundEffect loadSoundFromCache(Archive archive, int record, int fileType) {
        ChatEntry decoder = new ChatEntry(sharedReader);
        byte[] data = archive.readFile(record, fileType, (byte) 81);
        if (data == null) {
            return null;
        }
        Buffer2 stream = new Buffer2(data);
        if (fileType == 1) {
            if (data.length < HEADER_LENGTH) {
                return null;
            }
            int headerLength = Buffer2.readInt(stream, 2073161481);
            decoder.readHeader(data, HEADER_LENGTH, (short) 1060);
            stream.position = (headerLength + HEADER_LENGTH) * -1933171669;
        } else if (fileType == 0) {
            stream = new Buffer2(data);
        } else {
            return null;
        }
        return new SoundEffect(stream, fileType, decoder);
    }

    /**
     * Same flow and null cases as loadSound, differing only in constant arguments.
     */
    public static SoundEffect loadSoundFromArchive(Archive archive, int record, int fileType) {
        ChatEntry decoder = new ChatEntry(sharedReader);
        byte[] data = archive.readFile(record, fileType, (byte) 67);
        if (data == null) {
            return null;
        }
        Buffer2 stream = new Buffer2(data);
        if (fileType == 1) {
            if (data.length < HEADER_LENGTH) {
                return null;
            }
            int headerLength = Buffer2.readInt(stream, 1840116363);
            decoder.readHeader(data, HEADER_LENGTH, (short) 13618);
            stream.position = (headerLength + HEADER_LENGTH) * -1933171669;
        } else if (fileType == 0) {
            stream = new Buffer2(data);
        } else {
            return null;
        }
        return new SoundEffect(stream, fileType, decoder);
    }

    /**
     * Same flow and null cases as loadSound, differing only in constant arguments.
     */
    public static SoundEffect loadSoundFromFile(Archive archive, int record, int fileType) {
        ChatEntry decoder = new ChatEntry(sharedReader);
        byte[] data = archive.readFile(record, fileType, (byte) 48);
        if (data == null) {
            return null;
        }
        Buffer2 stream = new Buffer2(data);
        if (fileType == 1) {
            if (data.length < HEADER_LENGTH) {
                return null;
            }
            int headerLength = Buffer2.readInt(stream, 1918157263);
            decoder.readHeader(data, HEADER_LENGTH, (short) -57);
            stream.position = (headerLength + HEADER_LENGTH) * -1933171669;
        } else if (fileType == 0) {
            stream = new Buffer2(data);
        } else {
            return null;
        }
        return new SoundEffect(stream, fileType, decoder);
    }

    /**
     * Static twin of readSegments, and the one the constructor calls for format 0. It fills the
     * same ten slots and the two loop fields in the same order.
     */
    public static void readSoundData(SoundEffect sfx, Buffer2 stream) {
        if (sfx == null) {
            sfx.readSegmentsTail(stream);
        }
        sfx.sampleRate = 22050;
        for (int i2 = 0; i2 < 10; i2++) {
            int type = stream.readUnsignedByteChecked(-595759491);
            if (type != 0) {
                stream.position -= -1933171669;
                sfx.segments[i2] = new SynthTone();
                sfx.segments[i2].readInstrumentAlt(stream);
            }
        }
        sfx.loopStart = Buffer2.readUnsignedShortStatic2(stream, (byte) -16);
        sfx.loopEnd = Buffer2.readUnsignedShortStatic2(stream, (byte) -15);
    }

    /**
     * Same flow and null cases as loadSound, differing only in constant arguments.
     */
    public static SoundEffect loadSoundFromStore(Archive archive, int record, int fileType) {
        ChatEntry decoder = new ChatEntry(sharedReader);
        byte[] data = archive.readFile(record, fileType, (byte) 105);
        if (data == null) {
            return null;
        }
        Buffer2 stream = new Buffer2(data);
        if (fileType == 1) {
            if (data.length < HEADER_LENGTH) {
                return null;
            }
            int headerLength = Buffer2.readInt(stream, 1961335382);
            decoder.readHeader(data, HEADER_LENGTH, (short) 21070);
            stream.position = (headerLength + HEADER_LENGTH) * -1933171669;
        } else if (fileType == 0) {
            stream = new Buffer2(data);
        } else {
            return null;
        }
        return new SoundEffect(stream, fileType, decoder);
    }

    /**
     * Wraps the rendered samples with sampleRate and the loop window converted from milliseconds
     * to sample indices. For example, loop 100..400 at 22050 becomes 2205..8820. The boolean
     * passed as false is the same in every build method.
     */
    public PcmSamples buildSoundAlt(boolean eightBit) {
        short[] samples = renderPcm(this, eightBit);
        return new PcmSamples(this.sampleRate, samples, this.sampleRate * this.loopStart / 1000, this.sampleRate * this.loopEnd / 1000, false, eightBit);
    }

    /**
     * Static form of buildSoundAlt, producing the same sample rate, loop conversion and eightBit
     * flag.
     */
    public static PcmSamples buildSoundFor(SoundEffect itemComposition, boolean eightBit) {
        if (itemComposition == null) {
            itemComposition.getSoundAlias();
        }
        short[] samples = renderPcm(itemComposition, eightBit);
        return new PcmSamples(itemComposition.sampleRate, samples, itemComposition.sampleRate * itemComposition.loopStart / 1000, itemComposition.sampleRate * itemComposition.loopEnd / 1000, false, eightBit);
    }

    /**
     * The method getSound and the other format-0 paths call. It renders through renderPcm and
     * converts the loop the same way as buildSoundAlt.
     */
    public PcmSamples buildSound(boolean eightBit) {
        short[] samples = renderPcm(this, eightBit);
        return new PcmSamples(this.sampleRate, samples, this.sampleRate * this.loopStart / 1000, this.sampleRate * this.loopEnd / 1000, false, eightBit);
    }

    /**
     * For format 0, reads segments straight from the stream. For format 1, reads decoder info from
     * the stream, then sets sampleRate, loopStart and loopEnd from three decoder queries. Any
     * other type throws. The loaders already return null for such types before reaching this
     * point.
     */
    SoundEffect(Buffer2 stream, int fileType, ChatEntry decoder) {
        this.format = fileType;
        this.decoder = decoder;
        if (fileType == 0) {
            readSoundData(this, stream);
        } else {
            if (fileType != 1) {
                throw new RuntimeException("Invalid fileId for SFX");
            }
            ChatEntry.readInfoStatic(decoder, stream, -1311462906);
            this.sampleRate = ChatEntry.getChannelsStatic(decoder, (byte) -116);
            this.loopStart = decoder.channelCount(-488463893);
            this.loopEnd = decoder.getTotalSamples((byte) 1);
        }
    }

    /**
     * Same dispatch as getSoundIfPresent. flag selects the 8-bit path only for format 0.
     */
    public PcmSamples getSoundWithFlag(boolean flag) {
        return this.format == 0 ? buildSound(flag) : ChatEntry.decodeAllLimited(this.decoder, 1533545015);
    }

    /**
     * Same output as buildSound.
     */
    public PcmSamples buildSoundSimple(boolean eightBit) {
        short[] samples = renderPcm(this, eightBit);
        return new PcmSamples(this.sampleRate, samples, this.sampleRate * this.loopStart / 1000, this.sampleRate * this.loopEnd / 1000, false, eightBit);
    }

    /**
     * Same flow and null cases as loadSound, differing only in constant arguments.
     */
    public static SoundEffect loadSoundFromIndex(Archive archive, int record, int fileType) {
        ChatEntry decoder = new ChatEntry(sharedReader);
        byte[] data = archive.readFile(record, fileType, (byte) 24);
        if (data == null) {
            return null;
        }
        Buffer2 stream = new Buffer2(data);
        if (fileType == 1) {
            if (data.length < HEADER_LENGTH) {
                return null;
            }
            int headerLength = Buffer2.readInt(stream, 2146543947);
            decoder.readHeader(data, HEADER_LENGTH, (short) 5538);
            stream.position = (headerLength + HEADER_LENGTH) * -1933171669;
        } else if (fileType == 0) {
            stream = new Buffer2(data);
        } else {
            return null;
        }
        return new SoundEffect(stream, fileType, decoder);
    }

    /**
     * Same computation and result as renderSamples, including length, offsets and clamping.
     */
    final short[] renderSamplesCopy(boolean eightBit) {
        int durationMs = 0;
        for (int i = 0; i < 10; i++) {
            if (this.segments[i] != null && this.segments[i].loopStart + this.segments[i].loopEnd > durationMs) {
                durationMs = this.segments[i].loopStart + this.segments[i].loopEnd;
            }
        }
        if (durationMs == 0) {
            return new short[0];
        }
        int totalSamples = this.sampleRate * durationMs / 1000;
        short[] mixed = new short[totalSamples];
        for (int i2 = 0; i2 < 10; i2++) {
            if (this.segments[i2] != null) {
                int sampleCount = this.segments[i2].loopStart * this.sampleRate / 1000;
                int startSample = this.segments[i2].loopEnd * this.sampleRate / 1000;
                int[] samples = SynthTone.renderInstrumentCopy(this.segments[i2], sampleCount, this.segments[i2].loopStart, this.sampleRate);
                if (eightBit) {
                    for (int j = 0; j < sampleCount; j++) {
                        mixed[j + startSample] = (short) (byte) TableData.clamp(-128, 127, mixed[j + startSample] + (samples[j] >> 8));
                    }
                } else {
                    for (int j = 0; j < sampleCount; j++) {
                        mixed[j + startSample] = (short) TableData.clamp(-32768, 32767, mixed[j + startSample] + samples[j]);
                    }
                }
            }
        }
        return mixed;
    }

    void readSegmentsTail(Buffer2 buffer) {
        this.loopEnd = 22050;
        for (int i = 0; i < 10; i++) {
            int type = buffer.readUnsignedSmartInt(-595759491);
            if (type != 0) {
                buffer.position -= -1933171669;
                this.segments[i] = new SynthTone();
                this.segments[i].readInstrumentAlt(buffer);
            }
        }
        this.loopStart = Buffer2.readUnsignedShortStatic2(buffer, (byte) -16);
        this.sampleRate = Buffer2.readUnsignedShortStatic2(buffer, (byte) -15);
    }

    final short[] renderSamplesAlt(boolean eightBit) {
        int durationMs = 0;
        for (int i = 0; i < 10; i++) {
            if (this.segments[i] != null && this.segments[i].loopEnd + this.segments[i].loopStart > durationMs) {
                durationMs = this.segments[i].loopStart + this.segments[i].reverbVolume;
            }
        }
        if (durationMs == 0) {
            return new short[0];
        }
        int totalSamples = this.loopStart * durationMs / 1000;
        short[] mixed = new short[totalSamples];
        for (int i2 = 0; i2 < 10; i2++) {
            if (this.segments[i2] != null) {
                int sampleCount = this.segments[i2].reverbDelay * this.sampleRate / 1000;
                int startSample = this.segments[i2].reverbVolume * this.loopEnd / 1000;
                int[] samples = SynthTone.renderInstrumentCopy(this.segments[i2], sampleCount, this.segments[i2].loopStart, this.format);
                if (eightBit) {
                    for (int j = 0; j < sampleCount; j++) {
                        mixed[j + startSample] = (short) (byte) TableData.clamp(-128, 127, mixed[j + startSample] + (samples[j] >> 8));
                    }
                } else {
                    for (int j = 0; j < sampleCount; j++) {
                        mixed[j + startSample] = (short) TableData.clamp(-32768, 32767, mixed[j + startSample] + samples[j]);
                    }
                }
            }
        }
        return mixed;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static SoundEffect lookupSound(BlockCache activeSession, int soundId, int kind) {
  return null;
 }

 public PcmSamples toSamples() {
  return null;
 }

 public PcmSamples createSamples(boolean flag) {
  return null;
 }
}
