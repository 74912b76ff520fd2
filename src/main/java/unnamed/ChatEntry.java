/*
 * Decodes a packet-based compressed audio clip into 16-bit PCM. An info reader (readInfo and its
 * copies) splits a stream into header fields and length-prefixed packets. A setup reader
 * (readSetup and its copies) parses block sizes, codebooks, floors, residues, mappings and modes,
 * and precomputes trigonometric and bit-reversal tables for the short and long block lengths. A
 * decodeAll variant then runs a packet decoder over every packet: each packet becomes a spectrum
 * through its floor and residues, passes through an FFT-style inverse transform, is windowed, and
 * is overlap-added with the previous block. Because previousOutput, previousLength, pendingSamples
 * and previousFlag carry state between packet calls, packets must be decoded in order after a
 * reset, and most numeric fields are stored and read only through fixed multipliers. The class
 * also holds unrelated static helpers: a ground-item update, a script opcode handler for interface
 * properties, an id search and a masked table lookup.
 */
package unnamed;

public class ChatEntry {

    /**
     * Short block length, set by the setup readers as 1 shifted left by a 4-bit exponent and read
     * only through the multiplier -1818776373; an exponent of 8 gives 256 samples.
     */
    int blockSizeShort;
    /**
     * One entry per mode, filled by the setup readers; true makes packets coded in that mode use
     * the long block length and read two window-shape bits.
     */
    boolean[] blockFlags;
    /**
     * Long-block table of cos and -sin pairs at angles 4πk/n, the first table built in the setup
     * pass for the long length; the packet decoders use it as trigA in every butterfly stage.
     */
    float[] windowLongSin;
    /**
     * Number of samples past the centre of the previous block that the next packet may
     * overlap-add, equal to that block's rightEnd minus half its length and read through
     * -600797627.
     */
    int pendingSamples;
    /**
     * Reader used only for setup data; each packet decoder creates its own BitReader, so decoding
     * never moves this reader.
     */
    BitReader bitReader;
    /**
     * Mapping objects read in setup; each mode's entry in modeIndices selects one of them for a
     * packet.
     */
    Mapping[] modes;
    /**
     * Bit-reversal order for short blocks, one entry per eighth of the short length, used to swap
     * 8-entry groups after the butterfly stages.
     */
    int[] bitReverseShort;
    /**
     * Header value read by the info readers and handed to PcmSamples as its third argument.
     */
    int channelCount;
    /**
     * Long-block table of cos and -sin pairs at angles (4k+2)π/n, used as trigC in the rotation
     * that follows the bit-reversal step.
     */
    float[] windowLongCos;
    /**
     * Codebooks from setup; floor and residue decoding receive this array so they can decode
     * values from the packet bits.
     */
    Huffman[] codebooks;
    /**
     * Header count that sizes the PCM array in every decodeAll variant and caps how many converted
     * samples are copied into it.
     */
    int sampleCountTotal;
    /**
     * Floors from setup, indexed through the valuesA entry that a packet's mapping selects.
     */
    Floor[] floors;
    /**
     * Short-block counterpart of the 4πk/n table, used as trigA for short packets.
     */
    float[] windowShort;
    /**
     * Short-block table of cos and sin pairs at angles (2k+1)π/(2n), used as trigB in the final
     * rotation of short packets.
     */
    float[] windowShortSin;
    /**
     * Working block of blockSizeLong floats; each packet decode starts with a new array, fills the
     * first half with coefficients, transforms and windows it in place, then swaps it into
     * previousOutput.
     */
    float[] scratchBuffer;
    /**
     * Windowed block of the previous packet, kept so its tail can be overlap-added into the next
     * output; allocated at the start of a full decode and set to null at its end.
     */
    float[] previousOutput;
    /**
     * Length of the previous block, read through -95499335; zero after a reset, which is what
     * makes the first packet return null.
     */
    int previousLength;
    /**
     * True when the previous packet's floor was disabled; the next overlap-add then skips that
     * block's tail.
     */
    boolean previousFlag;
    /**
     * Per-mode index into modes, read as an 8-bit field in setup.
     */
    int modeIndices[];
    /**
     * Long-block counterpart of bitReverseShort, with one entry per eighth of the long length.
     */
    int[] bitReverseLong;
    /**
     * Short-block counterpart of the (4k+2)π/n table, used as trigC for short packets.
     */
    float windowShortCos[];
    /**
     * Residues from setup, indexed through the mapping's valuesB entries in mapping order.
     */
    Residue[] residues;
    /**
     * Header rate passed to PcmSamples as its fourth argument; a negative value read from the
     * stream sets looping and is bit-inverted back to a non-negative rate.
     */
    int sampleRate;
    /**
     * Long block length, built like blockSizeShort but written through 1258529687 and read through
     * -61797337; an exponent of 11 gives 2048.
     */
    int blockSizeLong;
    /**
     * Packets split out by the info readers, one byte array each, decoded strictly in array order.
     */
    byte[][] packets;
    /**
     * Set by the info readers when the stored rate is negative and passed through to PcmSamples;
     * nothing here clears it back to false.
     */
    boolean looping;
    /**
     * Long-block table of cos and sin pairs at angles (2k+1)π/(2n), used as trigB in the final
     * rotation of long packets.
     */
    float[] windowLong;
    /**
     * Header value passed to PcmSamples as its first argument.
     */
    int totalSamples;


    /**
     * Decodes every packet in order and converts the overlapped float output to 16-bit PCM; an
     * info reader and a setup reader must have run first so packets, block sizes, tables and modes
     * exist. The decode state is reset at the start, so each call starts a fresh pass over the
     * same packets.
     */
    PcmSamples decodeAll() {
        // A zero previous length makes the first packet return null, since it has nothing to
        // overlap with yet.
        this.previousLength = 0;
        // Sized for the long block so it can hold either block length while it is swapped with the
        // scratch buffers during decoding.
        this.previousOutput = new float[this.blockSizeLong * -61797337];
        // Entries stay zero wherever no decoded sample lands, for example when there are no
        // packets or the packets yield fewer samples than this header count.
        short[] pcm = new short[this.sampleCountTotal * -653891257];
        int offset = 0;
        
        for (int packetIndex = 0; packetIndex < this.packets.length; packetIndex++) {
            // The third argument is the one value the guard checks in decodePacketStatic accept;
            // any other value makes a long or silent packet throw.
            float[] samples = decodePacketStatic(this, packetIndex, -503420884);
            if (samples != null) {
                int length = samples.length;
                // Trims the last block to the space left: with a total of 1000, offset 900 and a
                // block of 576 samples, only 100 are copied.
                if (length > this.sampleCountTotal * -653891257 - offset) {
                    length = this.sampleCountTotal * -653891257 - offset;
                }
                for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                    // Floats are scaled by 32768 before truncation, so 0.25 becomes 8192 and -0.5
                    // becomes -16384; the result goes through TableData.clamp with the short
                    // bounds before the narrowing cast.
                    int sample = (int) (samples[sampleIdx] * 32768.0F);
                    pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                }
            }
        }
        
        // Dropping the block buffer ends this pass; a later decode reallocates it at its own
        // start.
        this.previousOutput = null;
        // Header fields go through the same multipliers their getters use; looping comes from the
        // info reader's sign check and the last argument is always false here.
        return new PcmSamples(this.totalSamples * -1653279975, pcm, this.channelCount * 716561387, this.sampleRate * -1672993539, this.looping, false);
    }

    /**
     * Stores the reader that the setup readers reset onto setup data; no header, table or packet
     * exists until an info reader and a setup reader run.
     */
    ChatEntry(BitReader bitReader) {
        this.bitReader = bitReader;
    }

    /**
     * Static form of decodeAll with the same reset, loop, trimming, scaling and result, acting on
     * the given entry.
     */
    public static PcmSamples decodeStatic(ChatEntry entry) {
        if (entry == null) entry.getBlockCount();
        entry.previousLength = 0;
        entry.previousOutput = new float[entry.blockSizeLong * -61797337];
        short[] pcm = new short[entry.sampleCountTotal * -653891257];
        int offset = 0;
        
        for (int packetIndex = 0; packetIndex < entry.packets.length; packetIndex++) {
            // Each non-null block holds (previous length + current length) / 4 samples, for
            // example 128 after two 256-sample blocks, and is appended at offset.
            float[] samples = decodePacketStatic(entry, packetIndex, -503420884);
            if (samples != null) {
                int length = samples.length;
                if (length > entry.sampleCountTotal * -653891257 - offset) {
                    length = entry.sampleCountTotal * -653891257 - offset;
                }
                for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                    int sample = (int) (samples[sampleIdx] * 32768.0F);
                    // offset only grows, so the trim above keeps it from passing the array length.
                    pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                }
            }
        }
        
        entry.previousOutput = null;
        return new PcmSamples(entry.totalSamples * -1653279975, pcm, entry.channelCount * 716561387, entry.sampleRate * -1672993539, entry.looping, false);
    }

    /**
     * Same decode as decodeAll on the given entry, with any RuntimeException rethrown through
     * ExceptionWrapper.wrapError under this method's label.
     */
    public static PcmSamples decodeAllLimited(ChatEntry entry, int limit) {
        if (entry == null) entry.decodeCopied(limit);
        try {
            entry.previousLength = 0;
            entry.previousOutput = new float[entry.blockSizeLong * -61797337];
            short[] pcm = new short[entry.sampleCountTotal * -653891257];
            int offset = 0;
            for (int packetIndex = 0; packetIndex < entry.packets.length; packetIndex++) {
                // Each limit check aborts only when limit is -1086596286 or lower; any higher
                // value leaves the decode unchanged.
                if (limit <= -1086596286) throw new IllegalStateException();
                float[] samples = decodePacketStatic(entry, packetIndex, -503420884);
                if (samples != null) {
                    if (limit <= -1086596286) throw new IllegalStateException();
                    int length = samples.length;
                    if (length > entry.sampleCountTotal * -653891257 - offset) {
                        if (limit <= -1086596286) throw new IllegalStateException();
                        length = entry.sampleCountTotal * -653891257 - offset;
                    }
                    for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                        int sample = (int) (samples[sampleIdx] * 32768.0F);
                        pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                    }
                }
            }
            entry.previousOutput = null;
            return new PcmSamples(entry.totalSamples * -1653279975, pcm, entry.channelCount * 716561387, entry.sampleRate * -1672993539, entry.looping, false);
        } catch (RuntimeException e) {
            // Wrapping keeps the original exception while adding a label that names this method.
            throw ExceptionWrapper.wrapError(e, "dm.af(" + ')');
        }
    }

    /**
     * Returns the value PcmSamples receives as its third argument; the parameter is not read.
     */
    int channelCount(int ignored) {
        try {
            return this.channelCount * 716561387;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.az(" + ')');
        }
    }

    /**
     * Finds the first ground item on the given tile whose id and quantity both match, then updates
     * or creates its PlayerPart from the parallel index and value arrays and stores it back on the
     * item.
     */
    static void placeSegment(Entry scene, int plane, int localX, int localY, int itemId, int quantity, short[] extraKeys, int[] extraKeyIndices, short[] extraValues, int[] indices, int newOffset, boolean extraFlag, short extraQuantity, int extra) {
        try {
            // A null deque means no items on that tile; then nothing changes and the display call
            // below is not made.
            NodeDeque2 nodes = scene.groundItems[plane][localX][localY];
            if (null != nodes) {
                // Every check on extra aborts, by throwing or returning, only when extra equals
                // 1121852216; any other value lets the update run.
                if (extra == 1121852216) throw new IllegalStateException();
                // Walks the deque from nextNodeCursor by previousBackCursor until null; the break
                // below stops the walk at the first item that matches.
                for (GroundItem item = (GroundItem) nodes.nextNodeCursor(); item != null; item = (GroundItem) nodes.previousBackCursor()) {
                    if (extra == 1121852216) throw new IllegalStateException();
                    // Both the id and the quantity must match, each compared after its field
                    // multiplier; an id match with another quantity is skipped.
                    if (-1520067263 * item.itemId == itemId) {
                        if (extra == 1121852216) return;
                        if (quantity == item.quantity * 832721237) {
                            if (extra == 1121852216) return;
                            // Reuses the part already attached to the item, or starts a new
                            // PlayerPart for the id when there is none.
                            PlayerPart part = item.getHolder(-580879489);
                            if (part == null) {
                                if (extra == 1121852216) throw new IllegalStateException();
                                part = new PlayerPart(itemId);
                            }
                            // extraKeyIndices and extraKeys are parallel arrays: entry k writes
                            // extraKeys[k] at index extraKeyIndices[k], so extraKeys must be at
                            // least as long as the index array.
                            if (part.needsValuesA(-1239691819)) {
                                if (extra == 1121852216) return;
                                // Indices outside the array are skipped silently: with indices {0,
                                // -1, 5} and four slots, only slot 0 changes.
                                for (int k = 0; k < extraKeyIndices.length; k++) {
                                    int index = extraKeyIndices[k];
                                    short value = extraKeys[k];

                                    if (index >= 0) {
                                        if (extra == 1121852216) throw new IllegalStateException();
                                        if (index < part.valuesA.length){
                                            if (extra == 1121852216) throw new IllegalStateException();

                                            part.valuesA[index] = value;
                                        }
                                    }
                                }
                                // The flag and weight are set only when needsValuesA is true,
                                // together with the slot writes above.
                                part.flagSet = extraFlag;
                                part.weight = extraQuantity;
                            }
                            // Same parallel-array rule for indices and extraValues, writing into
                            // valuesB.
                            if (part.needsValuesB((byte) 3)) {
                                if (extra == 1121852216) throw new IllegalStateException();
                                for (int k = 0; k < indices.length; k++) {
                                    if (extra == 1121852216) throw new IllegalStateException();

                                    int index = indices[k];
                                    short value = extraValues[k];
                                    if (index >= 0) {
                                        if (extra == 1121852216) throw new IllegalStateException();
                                        if (index < part.valuesB.length) {
                                            if (extra == 1121852216) throw new IllegalStateException();

                                            part.valuesB[index] = value;
                                        }
                                    }
                                }
                            }
                            // A newOffset of -1 or lower leaves offset and cache untouched; any
                            // other value is stored and the cached object is cleared with it.
                            if (newOffset > -1) {
                                part.offset = newOffset * -567445189;
                                part.cache = null;
                            }
                            // The part is stored back even when it was already the item's holder,
                            // so a newly created part becomes attached.
                            item.setHolder(part, (short) 412);
                            // Only the first matching item is updated; later items with the same
                            // id and quantity keep their parts.
                            break;
                        }
                    }
                }
                // Called for any tile whose deque exists, whether or not an item matched.
                GroundItemDisplay.unusedDrawPlaceholder(plane, localX, localY, (byte) -45);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.du(" + ')');
        }
    }

    /**
     * Parses setup data at offset in a fixed order: two block-size exponents, transform tables for
     * both lengths, then codebooks, discarded time entries, floors, residues, mappings and modes.
     * Each reader continues from the bit where the previous one stopped, so the order cannot
     * change.
     */
    void readHeader(byte[] data, int offset, short extra) {
        try {
            BitReader bitReader = this.bitReader;
            // Resetting points the shared setup reader at the given bytes; any earlier position is
            // lost.
            bitReader.resetData(data, offset, -1015129575);
            // A 4-bit exponent gives block lengths from 1 to 32768; 8 gives 256 and 11 gives 2048.
            this.blockSizeShort = (1 << bitReader.readBits(4, 541935677)) * 265574627;
            this.blockSizeLong = (1 << bitReader.readBits(4, 1738529451)) * 1258529687;

            // Pass 0 builds the short-block tables and pass 1 the long-block ones; each pass uses
            // the length just read.
            for (int pass = 0; pass < 2; pass++) {
                // Every check on extra aborts only when it equals 1614; some checks return instead
                // of throwing, which leaves the fields set by earlier steps in place.
                if (extra == 1614) throw new IllegalStateException();
                // The long length is read back through its read multiplier, matching how the
                // packet decoders read it.
                int n = 0 != pass ? this.blockSizeLong * -61797337 : this.blockSizeShort * -1818776373;
                int half = n >> 1;
                int quarter = n >> 2;
                int eighth = n >> 3;
                // Table A holds n/2 floats as pairs (cos, -sin) of 4πk/n; for n 256, pair 0 is (1,
                // -0) and pair 16, at π/4, is about (0.707, -0.707).
                float[] twiddleA = new float[half];
                for (int k = 0; k < quarter; k++) {
                    twiddleA[k * 2] = (float) Math.cos(Math.PI * (k * 4) / n);
                    twiddleA[1 + k * 2] = -(float) Math.sin(Math.PI * (k * 4) / n);
                }
                // Table B holds n/2 floats as pairs (cos, sin) of (2k+1)π/(2n); for n 256, pair 0
                // uses the angle π/512.
                float[] twiddleB = new float[half];
                for (int k = 0; k < quarter; k++) {
                    if (extra == 1614) return;
                    twiddleB[2 * k] = (float) Math.cos(Math.PI * (2 * k + 1) / (n * 2));
                    twiddleB[2 * k + 1] = (float) Math.sin(Math.PI * (k * 2 + 1) / (2 * n));
                }

                // Table C is half the size of A, n/4 floats, as pairs (cos, -sin) of (4k+2)π/n;
                // for n 256, pair 0 uses π/128.
                float[] twiddleC = new float[quarter];
                for (int k = 0; k < eighth; k++) {
                    if (extra == 1614) throw new IllegalStateException();
                    twiddleC[k * 2] = (float) Math.cos(Math.PI * (4 * k + 2) / n);
                    twiddleC[1 + 2 * k] = -(float) Math.sin(Math.PI * (k * 4 + 2) / n);
                }

                // One reversal entry per eighth of the block, matching the 8-entry groups the
                // packet decoders swap.
                int[] bitRev = new int[eighth];
                int log2n = IntMath.floorLog2(eighth - 1, 423571705);

                for (int k = 0; k < eighth; k++) {
                    int[] target = bitRev;
                    int targetIdx = k;
                    int src = k;
                    int rev = 0;
                    // Takes the low log2n bits of k in reverse order: with log2n 3, k 1 (001)
                    // becomes 4 (100) and k 3 (011) becomes 6 (110).
                    for (int b = log2n; b > 0; b--) {
                        if (extra == 1614) throw new IllegalStateException();
                        rev = (rev << 1) | (src & 1);
                        src >>>= 1;
                    }
                    target[targetIdx] = rev;
                }

                // Long tables go to the long fields and short tables to the short fields; the
                // packet decoders pick a set by the mode's block flag.
                if (0 != pass) {
                    if (extra == 1614) return;
                    this.windowLongSin = twiddleA;
                    this.windowLong = twiddleB;
                    this.windowLongCos = twiddleC;
                    this.bitReverseLong = bitRev;
                } else {
                    this.windowShort = twiddleA;
                    this.windowShortSin = twiddleB;
                    this.windowShortCos = twiddleC;
                    this.bitReverseShort = bitRev;
                }
            }

            // An 8-bit count plus one, so 1 to 256 codebooks; each Huffman constructor reads its
            // own data from the shared reader.
            int codebookCount = bitReader.readBits(8, 710405258) + 1;
            this.codebooks = new Huffman[codebookCount];
            for (int k = 0; k < codebookCount; k++) {
                if (extra == 1614) throw new IllegalStateException();
                this.codebooks[k] = new Huffman(bitReader);
            }


            // Each time entry is a 16-bit field read only to advance the reader; nothing is kept.
            int timeCount = bitReader.readBits(6, -202967989) + 1;
            for (int k = 0; k < timeCount; k++) {
                if (extra == 1614) throw new IllegalStateException();
                bitReader.readBits(16, 647407530);
            }


            // Floor, residue, mapping and mode counts are each 6 bits plus one, so 1 to 64 of
            // each.
            int floorCount = bitReader.readBits(6, 398800542) + 1;
            this.floors = new Floor[floorCount];
            for (int k = 0; k < floorCount; k++) {
                if (extra == 1614) throw new IllegalStateException();
                this.floors[k] = new Floor(bitReader);
            }

            int residueCount = bitReader.readBits(6, 496171584) + 1;
            this.residues = new Residue[residueCount];
            for (int k = 0; k < residueCount; k++) {
                if (extra == 1614) throw new IllegalStateException();
                this.residues[k] = new Residue(bitReader);
            }

            int mappingCount = bitReader.readBits(6, 9477695) + 1;
            this.modes = new Mapping[mappingCount];
            for (int k = 0; k < mappingCount; k++) {
                this.modes[k] = new Mapping(bitReader);
            }

            int modeCount = bitReader.readBits(6, 1864739801) + 1;
            this.blockFlags = new boolean[modeCount];
            this.modeIndices = new int[modeCount];
            for (int k = 0; k < modeCount; k++) {
                if (extra == 1614) throw new IllegalStateException();
                // Each mode is one block-size bit, two 16-bit fields that are skipped, and an
                // 8-bit mapping index; an index at or past the mapping count is not rejected here
                // and fails only when a packet in that mode is decoded.
                this.blockFlags[k] = bitReader.readBitChecked(1217772779) != 0;
                bitReader.readBits(16, 2138241605);
                bitReader.readBits(16, 1769974652);
                this.modeIndices[k] = bitReader.readBits(8, 1137963832);
            }
        } catch (RuntimeException e) {
            // Any parse failure, such as running past the data, is rethrown through
            // ExceptionWrapper.wrapError under this method's label.
            throw ExceptionWrapper.wrapError(e, "dm.am(" + ')');
        }
    }

    // Decodes one packet; returns the overlapped output samples, or null when nothing precedes it.
    public static float[] decodePacketStatic(ChatEntry entry, int packetIndex, int minimum) {
        if (entry == null) entry.decodePacketStaticAlt(packetIndex, packetIndex);
        try {
            // A fresh reader per packet leaves the setup reader's position untouched and reads
            // this packet from its own first byte.
            BitReader bitRead = new BitReader();

            bitRead.resetData(entry.packets[packetIndex], 0, -894684207);
            // A new zero-filled array on every call, so residues accumulate onto zeros; it has the
            // long length even for short packets.
            entry.scratchBuffer = new float[entry.blockSizeLong * -61797337];
            // The packet's first bit is read and discarded before the mode number.
            bitRead.readBitChecked(1895587864);

            // The mode-number width comes from IntMath.floorLog2 of the mode count minus one; a
            // number at or past the mode count throws when blockFlags is indexed.
            int modeNumber = bitRead.readBits(IntMath.floorLog2(entry.modeIndices.length - 1, 1930569912), 828071218);
            // The mode's block flag alone decides the block length and whether the two
            // window-shape bits follow.
            boolean longBlock = entry.blockFlags[modeNumber];

            int n;
            if (longBlock) {
                // Every check on minimum throws unless it equals -503420884, the value each decode
                // loop in this class passes.
                if (minimum != -503420884) throw new IllegalStateException();
                 n = entry.blockSizeLong * -61797337;
            }
            else n = -1818776373 * entry.blockSizeShort;

            int windowSize = n;
            int prevFlag = 0;
            int nextFlag = 0;
            // Only long blocks carry the two window-shape bits; short blocks keep both flags at 0,
            // and the window code below never consults them for short blocks.
            if (longBlock) {
                int prev;
                if (bitRead.readBitChecked(1233648117) != 0) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    prev = 1;
                } else prev = 0;
                prevFlag = prev;

                int next;
                if (bitRead.readBitChecked(-499752970) != 0){
                    if (minimum != -503420884) throw new IllegalStateException();
                    next = 1;
                }
                else next = 0;
                nextFlag = next;
            }

            int half = windowSize >> 1;
            int leftStart;
            int leftEnd;
            int leftWidth;
            if (longBlock) {
                if (minimum != -503420884) throw new IllegalStateException();
                // For a long block whose previous-window bit is 0, the rising slope is only a
                // short block wide, centred on a quarter of the block: with n 2048 and a short
                // length of 256, leftStart is 448, leftEnd 576 and leftWidth 128.
                if (prevFlag == 0) {
                    if (minimum != -503420884) throw new IllegalStateException();

                    leftStart = (windowSize >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
                    leftEnd = ((entry.blockSizeShort * -1818776373) >> 2) + (windowSize >> 2);
                    leftWidth = (-1818776373 * entry.blockSizeShort) >> 1;
                } else {
                    leftStart = 0;
                    leftEnd = half;
                    leftWidth = windowSize >> 1;
                }
            }
            else {
                // A short block always rises across its whole first half, from 0 to 128 when n is
                // 256.
                leftStart = 0;
                leftEnd = half;
                leftWidth = windowSize >> 1;
            }


            int rightStart;
            int rightEnd;
            int rightWidth;
            // Mirror of the left case: a long block with next bit 0 gets a narrow falling slope
            // centred on three quarters, giving rightStart 1472, rightEnd 1600 and rightWidth 128
            // for n 2048 and a short length of 256; otherwise the slope runs from half to n.
            if (longBlock && nextFlag == 0) {
                rightStart = windowSize - (windowSize >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
                rightEnd = ((-1818776373 * entry.blockSizeShort) >> 2) + (windowSize - (windowSize >> 2));
                rightWidth = (-1818776373 * entry.blockSizeShort) >> 1;
            } else {
                rightStart = half;
                rightEnd = windowSize;
                rightWidth = windowSize >> 1;
            }

            // modeIndices maps the mode to a Mapping, and that mapping's extraBits selects the
            // valuesA entry that names the floor.
            Mapping mapping = entry.modes[entry.modeIndices[modeNumber]];
            int submap = mapping.extraBits;
            int floorIndex = mapping.valuesA[submap];
            // The floor reads its data before any residue does, since both continue from the one
            // bit position of this packet.
            FloorCurve floorCurve = entry.floors[floorIndex].decode(bitRead, entry.codebooks);

            boolean silent;
            // A disabled floor marks the packet silent; the flag is handed to each residue decode
            // below.
            if (!floorCurve.checkEnabled(-245244365)) {
                if (minimum != -503420884) throw new IllegalStateException();
                silent = true;
            } else silent = false;

            // Residues run in mapping order, mapping.entryCount of them, each through
            // LruCache.applyResidue into the first n/2 entries of the scratch buffer.
            for (int k = 0; k < mapping.entryCount; k++) {
                if (minimum != -503420884) throw new IllegalStateException();

                Residue residue = entry.residues[mapping.valuesB[k]];
                LruCache.applyResidue(residue, entry.scratchBuffer, windowSize >> 1, silent, bitRead, entry.codebooks);
            }

            // Rendering runs only after every residue has written its coefficients, and only over
            // the first n/2 entries.
            if (floorCurve.checkEnabled(-245244365)) {
                int submap1 = mapping.extraBits;
                int floorIndex1 = mapping.valuesA[submap1];
                FloorCurve.renderSamples(floorCurve, entry.scratchBuffer, windowSize >> 1, -579772405);
            }

            if (!floorCurve.checkEnabled(-245244365)) {
                if (minimum != -503420884) throw new IllegalStateException();
                // Disabled floor: the upper half is cleared and no transform or windowing runs;
                // the overlap-add below also leaves this block out, and previousFlag makes the
                // next packet skip its tail.
                for (int k = windowSize >> 1; k < windowSize; k++) {
                    entry.scratchBuffer[k] = 0.0F;
                }
            }
            else {
                int h = windowSize >> 1;
                int quarter = windowSize >> 2;
                int eighth = windowSize >> 3;

                float[] buffer = entry.scratchBuffer;

                // The first half is halved, then copied negated and mirrored into the second half:
                // for n 8, entry 4 becomes -entry 3 and entry 7 becomes -entry 0.
                for (int k = 0; k < h; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[k] *= 0.5F;
                }

                for (int k = h; k < windowSize; k++) {
                    buffer[k] = -buffer[windowSize - k - 1];
                }


                // Each table comes from the set built for this block length by the setup reader,
                // so A, B, C and the bit order always match n.
                float[] twiddleA;
                if (longBlock) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    twiddleA = entry.windowLongSin;
                } else twiddleA = entry.windowShort;
                float[] trigA = twiddleA;

                float[] trigB = longBlock ? entry.windowLong : entry.windowShortSin;


                float[] twiddleC;
                if (longBlock) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    twiddleC = entry.windowLongCos;
                } else twiddleC = entry.windowShortCos;
                float[] trigC = twiddleC;

                int[] bitRev;
                if (longBlock) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    bitRev = entry.bitReverseLong;
                } else bitRev = entry.bitReverseShort;
                int[] bitOrder = bitRev;

                // First butterfly stage: differences of mirrored pairs are rotated by the A pairs
                // and written to the top of the buffer, walking down in steps of 4.
                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = buffer[4 * k] - buffer[windowSize - (k * 4) - 1];
                    float t1 = buffer[2 + (k * 4)] - buffer[windowSize - 4 * k - 3];
                    float t2 = trigA[k * 2];
                    float t3 = trigA[(k * 2) + 1];

                    buffer[windowSize - 4 * k - 1] = t2 * t0 - t3 * t1;
                    buffer[windowSize - 4 * k - 3] = t3 * t0 + t1 * t2;
                }

                // Second stage folds the upper half onto the lower: sums go to the upper odd slots
                // and rotated differences to the lower ones, using A pairs read from the end of
                // the table.
                for (int k = 0; k < eighth; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = buffer[4 * k + (3 + h)];
                    float t1 = buffer[1 + h + 4 * k];

                    float t2 = buffer[4 * k + 3];
                    float t3 = buffer[4 * k + 1];

                    buffer[(3 + h) + 4 * k] = t0 + t2;
                    buffer[4 * k + (1 + h)] = t3 + t1;

                    float t4 = trigA[h - 4 - 4 * k];
                    float t5 = trigA[h - 3 - 4 * k];

                    buffer[3 + k * 4] = t4 * (t0 - t2) - t5 * (t1 - t3);
                    buffer[1 + k * 4] = t4 * (t1 - t3) + (t0 - t2) * t5;
                }

                // Each of the remaining logN - 3 stages doubles the group count (2 << k) and
                // halves the group span, while the stride 8 << k through table A gives each stage
                // its own subset of angles.
                int logN = IntMath.floorLog2(windowSize - 1, 2069050291);

                for (int k = 0; k < logN - 3; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    int shift = windowSize >> (k + 2);
                    int step = 8 << k;

                    // Groups are processed from the top of the buffer down: a marks a group's
                    // upper end and b the midpoint that is shift entries below it.
                    for (int j = 0; j < 2 << k; j++) {
                        if (minimum != -503420884) throw new IllegalStateException();
                        int a = windowSize - j * (2 * shift);
                        int b = windowSize - (j * 2 + 1) * shift;

                        for (int m = 0; m < windowSize >> (4 + k); m++) {
                            if (minimum != -503420884) throw new IllegalStateException();
                            float t0 = buffer[a - 1 - 4 * m];
                            float t1 = buffer[a - 3 - 4 * m];
                            float t2 = buffer[b - 1 - 4 * m];
                            float t3 = buffer[b - 3 - 4 * m];

                            buffer[a - 1 - 4 * m] = t2 + t0;
                            buffer[a - 3 - 4 * m] = t1 + t3;

                            float t4 = trigA[step * m];
                            float t5 = trigA[1 + step * m];

                            buffer[b - 1 - 4 * m] = (t0 - t2) * t4 - (t1 - t3) * t5;
                            buffer[b - 3 - 4 * m] = t4 * (t1 - t3) + (t0 - t2) * t5;
                        }
                    }
                }

                // Only k < rev swaps, so each pair of groups is exchanged once; only the odd slots
                // of each group move, since the next step reads only odd slots.
                for (int k = 1; k < eighth - 1; k++) {
                    int rev = bitOrder[k];
                    if (k < rev){
                        if (minimum != -503420884) throw new IllegalStateException();

                        int a = k * 8;
                        int b = 8 * rev;

                        float t0 = buffer[1 + a];
                        buffer[a + 1] = buffer[1 + b];
                        buffer[1 + b] = t0;

                        float t1 = buffer[3 + a];
                        buffer[3 + a] = buffer[b + 3];
                        buffer[b + 3] = t1;

                        float t2 = buffer[5 + a];
                        buffer[a + 5] = buffer[5 + b];
                        buffer[5 + b] = t2;

                        float t3 = buffer[a + 7];
                        buffer[a + 7] = buffer[7 + b];
                        buffer[7 + b] = t3;
                    }
                }

                // Packs the odd entries into the first half; after this only the first n/2 entries
                // hold live data.
                for (int k = 0; k < h; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[k] = buffer[k * 2 + 1];
                }

                // Spreads the packed values into the upper half in reverse pairs: entries 4k and
                // 4k+1 go to the top quarter and 4k+2 and 4k+3 to the quarter below it.
                for (int k = 0; k < eighth; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[windowSize - 1 - 2 * k] = buffer[k * 4];
                    buffer[windowSize - 2 - k * 2] = buffer[4 * k + 1];
                    buffer[windowSize - quarter - 1 - k * 2] = buffer[2 + 4 * k];
                    buffer[windowSize - quarter - 2 - 2 * k] = buffer[4 * k + 3];
                }

                // Combines each front pair at h + 2k with the mirrored back pair at n - 2 - 2k
                // using one C pair, halving every result.
                for (int k = 0; k < eighth; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = trigC[k * 2];
                    float t1 = trigC[1 + 2 * k];

                    float t2 = buffer[h + 2 * k];
                    float t3 = buffer[h + k * 2 + 1];
                    float t4 = buffer[windowSize - 2 - 2 * k];
                    float t5 = buffer[windowSize - 1 - 2 * k];

                    float t6 = t0 * (t5 + t3) + (t2 - t4) * t1;

                    buffer[h + 2 * k] = (t2 + t4 + t6) * 0.5F;
                    buffer[windowSize - 2 - 2 * k] = (t4 + t2 - t6) * 0.5F;

                    float t7 = t1 * (t3 + t5) - t0 * (t2 - t4);

                    buffer[1 + (h + 2 * k)] = (t7 + (t3 - t5)) * 0.5F;
                    buffer[windowSize - 1 - 2 * k] = (t5 + -t3 + t7) * 0.5F;
                }

                // The rotation by the B pairs writes the first half from both ends inward, entry k
                // from the front and h - 1 - k from the back, reading only the upper half, which
                // is still intact.
                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[k] = buffer[h + k * 2] * trigB[2 * k] + buffer[1 + k * 2 + h] * trigB[2 * k + 1];
                    buffer[h - 1 - k] = buffer[k * 2 + h] * trigB[1 + 2 * k] - buffer[k * 2 + 1 + h] * trigB[k * 2];
                }

                // The next four loops unfold the half-length result into n samples through sign
                // symmetries; their order matters, because each reads entries that an earlier loop
                // has just written or has not yet overwritten.
                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[windowSize - quarter + k] = -buffer[k];
                }

                for (int k = 0; k < quarter; k++) {
                    buffer[k] = buffer[k + quarter];
                }

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[quarter + k] = -buffer[quarter - k - 1];
                }

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[h + k] = buffer[windowSize - k - 1];
                }

                // The gain is sin(π/2 · sin²(π(k - leftStart + 0.5)/(2·leftWidth))); where k -
                // leftStart + 0.5 is half of leftWidth the inner sine is about 0.707, its square
                // 0.5 and the gain again about 0.707. Entries below leftStart stay unwindowed but
                // are never added to output.
                for (int k = leftStart; k < leftEnd; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = (float) Math.sin(Math.PI * (0.5 * (((0.5 + (k - leftStart)) / leftWidth))));
                    t0 = (float) Math.sin(t0 * (1.5707963267948966 * t0));
                    entry.scratchBuffer[k] *= t0;
                }

                // The sine of π/2 plus an angle is that angle's cosine, so the gain falls from
                // about 1 at rightStart to about 0 near rightEnd. Entries past rightEnd keep their
                // values but are never read, since pendingSamples stops the next overlap at
                // rightEnd.
                for (int k = rightStart; k < rightEnd; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = (float) Math.sin(1.5707963267948966  + ((0.5 + (k - rightStart)) / rightWidth) * 0.5  * Math.PI);
                    entry.scratchBuffer[k] *= (float) Math.sin(t0 * 1.5707963267948966 * t0);
                }
            }

            float[] samples = null;
            // The first packet after a reset returns null; its block only seeds the overlap for
            // the next one.
            if ((-95499335 * entry.previousLength) > 0) {
                if (minimum != -503420884) throw new IllegalStateException();

                // Output length is a quarter of both block lengths: a 256-sample block before a
                // 2048-sample one gives (2048 + 256) >> 2 = 576 samples.
                samples = new float[(windowSize + entry.previousLength * -95499335) >> 2];

                // Adds the previous block from its centre up to its rightEnd at the front of the
                // output, unless that block was silent.
                if (!entry.previousFlag) {
                    for (int k = 0; k < -600797627 * entry.pendingSamples; k++) {
                        if (minimum != -503420884) throw new IllegalStateException();

                        int idx = ((-95499335 * entry.previousLength) >> 1) + k;
                        samples[k] += entry.previousOutput[idx];
                    }
                }

                // Adds the current first half from leftStart so that entry n/2 - 1 lands on the
                // last output slot: for n 2048 and 576 outputs, entry 448 goes to index 0 and
                // entry 1023 to index 575.
                if (floorCurve.checkEnabled(-245244365)) {
                    if (minimum != -503420884) throw new IllegalStateException();

                    for (int k = leftStart; k < windowSize >> 1; k++) {
                        if (minimum != -503420884) throw new IllegalStateException();

                        samples[samples.length - (windowSize >> 1) + k] += entry.scratchBuffer[k];
                    }
                }
            }
            // The current block becomes previousOutput, and the old previous array becomes the
            // scratch buffer, which the next call replaces with a new array at its start.
            float[] swap = entry.previousOutput;
            entry.previousOutput = entry.scratchBuffer;
            entry.scratchBuffer = swap;
            // Stored through the multiplier that the length checks above read back with -95499335.
            entry.previousLength = windowSize * -197277047;
            // A long block with next bit 0 leaves 1600 - 1024 = 576 pending samples for n 2048; a
            // short block of 256 leaves 128.
            entry.pendingSamples = (rightEnd - (windowSize >> 1)) * -822651763;

            // Remembers a disabled floor so the next packet leaves this block's tail out of its
            // sum.
            boolean keep;
            if (!floorCurve.checkEnabled(-245244365)){
                if (minimum != -503420884) throw new IllegalStateException();

                keep = true;
            } else keep = false;
            entry.previousFlag = keep;

            // Either null or (previous length + n) / 4 finished samples, ready for conversion by
            // the caller.
            return samples;
        } catch (RuntimeException e) {
            // Any runtime failure, such as a bad mode or mapping index, is rethrown through
            // ExceptionWrapper.wrapError under this method's label.
            throw ExceptionWrapper.wrapError(e, "dm.ac(" + ')');
        }
    }

    int unusedLength() {
        return this.totalSamples * -908998733;
    }

    /**
     * Returns the same value decodeAll passes to PcmSamples as its first argument.
     */
    int getChannelCountScaledShort() {
        return this.totalSamples * -1653279975;
    }

    /**
     * Linear search returning the first item whose valueAt result equals id, or null when none
     * does or the array is empty.
     */
    public static Identifiable findById(Identifiable[] items, int id, byte phase) {
        try {
            Identifiable[] list = items;
            for (int k = 0; k < list.length; k++) {
                // Any phase of 16 or less throws at the first element, so only an empty array
                // returns normally with such a phase.
                if (phase <= 16) throw new IllegalStateException();
                Identifiable item = list[k];
                // Earlier elements win when several share the id.
                if (id == item.valueAt(651207502)) return item;
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.an(" + ')');
        }
    }

    /**
     * Same packet decode as decodePacketStatic without the guard checks or exception wrapping; it
     * reads and updates the same overlap fields, so calls must follow packet order after a reset.
     */
    public static float[] decodePacketFast(ChatEntry entry, int packetIndex) {
        if (entry == null){
            entry.getTotalScaled();
        }
        // Each call reads its packet from bit 0 with its own reader, independent of the setup
        // reader.
        BitReader bitRead = new BitReader();
        bitRead.resetData(entry.packets[packetIndex], 0, 1467852985);
        entry.scratchBuffer = new float[entry.blockSizeLong * -61797337];
        // The discarded leading bit, then the mode number, then for long blocks the two window
        // bits: the reads must keep this order to stay aligned.
        bitRead.readBitChecked(72845786);

        int modeNumber = bitRead.readBits(IntMath.floorLog2(entry.modeIndices.length - 1, 104683383), 416685031);
        boolean longBlock = entry.blockFlags[modeNumber];
        // A short-mode packet with a short length of 256 gives n 256 and reads no window bits.
        int n = longBlock ? entry.blockSizeLong * -61797337 : -1818776373 * entry.blockSizeShort;
        int prevFlag = 0;
        int nextFlag = 0;

        if (longBlock) {
            prevFlag = bitRead.readBitChecked(233913272) != 0 ? 1 : 0;
            nextFlag = bitRead.readBitChecked(1579231809) != 0 ? 1 : 0;

        }

        int half = n >> 1;
        int leftStart;
        int leftEnd;
        int leftWidth;
        // Both conditions must hold for the narrow slope; a short block or a set previous bit
        // falls back to the full-half slope.
        if (longBlock && prevFlag == 0) {
            leftStart = (n >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
            leftEnd = ((entry.blockSizeShort * -1818776373) >> 2) + (n >> 2);
            leftWidth = (-1818776373 * entry.blockSizeShort) >> 1;
        } else {
            leftStart = 0;
            leftEnd = half;
            leftWidth = n >> 1;
        }

        int rightStart;
        int rightEnd;
        int rightWidth;
        // The narrow right slope needs a long block with its next bit clear; for n 512 and a short
        // length of 128 that gives rightStart 352, rightEnd 416 and rightWidth 64.
        if (longBlock && nextFlag == 0) {
            rightStart = n - (n >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
            rightEnd = ((-1818776373 * entry.blockSizeShort) >> 2) + (n - (n >> 2));
            rightWidth = (-1818776373 * entry.blockSizeShort) >> 1;
        } else {
            rightStart = half;
            rightEnd = n;
            rightWidth = n >> 1;
        }

        Mapping mapping = entry.modes[entry.modeIndices[modeNumber]];
        int submap = mapping.extraBits;
        int floorIndex = mapping.valuesA[submap];
        FloorCurve floorCurve = entry.floors[floorIndex].decode(bitRead, entry.codebooks);
        // Silence depends only on the floor, not on the residue contents.
        boolean silent = !floorCurve.checkEnabled(-245244365);

        // Residues always run, even for a silent packet, so the bits they read are consumed before
        // the floor render.
        for (int k = 0; k < mapping.entryCount; k++) {
            Residue residue = entry.residues[mapping.valuesB[k]];
            LruCache.applyResidue(residue, entry.scratchBuffer, n >> 1, silent, bitRead, entry.codebooks);
        }

        if (floorCurve.checkEnabled(-245244365)) {
            int submap1 = mapping.extraBits;
            int floorIndex1 = mapping.valuesA[submap1];
            FloorCurve.renderSamples(floorCurve, entry.scratchBuffer, n >> 1, 200853348);
        }

        // A silent packet keeps only a cleared upper half; the rest of this method then adds
        // nothing from it.
        if (!floorCurve.checkEnabled(-245244365)) {
            for (int k = n >> 1; k < n; k++) {
                entry.scratchBuffer[k] = 0.0F;
            }
        }
        else {
            int h = n >> 1;
            int quarter = n >> 2;
            int eighth = n >> 3;

            float[] buffer = entry.scratchBuffer;


            // The halving and negated mirror prepare the full-length input that the butterflies
            // expect.
            for (int k = 0; k < h; k++) {
                buffer[k] *= 0.5F;
            }

            for (int k = h; k < n; k++) {
                buffer[k] = -buffer[n - k - 1];
            }

            // The four ternaries pick one complete table set by block length; short tables are
            // smaller, so every table must match n.
            float[] trigA = longBlock ? entry.windowLongSin : entry.windowShort;
            float[] trigB = longBlock ? entry.windowLong : entry.windowShortSin;
            float[] trigC = longBlock ? entry.windowLongCos : entry.windowShortCos;
            int[] bitOrder = longBlock ? entry.bitReverseLong : entry.bitReverseShort;

            for (int k = 0; k < quarter; k++) {
                float t0 = buffer[4 * k] - buffer[n - (k * 4) - 1];
                float t1 = buffer[2 + (k * 4)] - buffer[n - 4 * k - 3];
                float t2 = trigA[k * 2];
                float t3 = trigA[(k * 2) + 1];

                buffer[n - 4 * k - 1] = t2 * t0 - t3 * t1;
                buffer[n - 4 * k - 3] = t3 * t0 + t1 * t2;
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = buffer[4 * k + (3 + h)];
                float t1 = buffer[1 + h + 4 * k];

                float t2 = buffer[4 * k + 3];
                float t3 = buffer[4 * k + 1];

                buffer[(3 + h) + 4 * k] = t0 + t2;
                buffer[4 * k + (1 + h)] = t3 + t1;

                float t4 = trigA[h - 4 - 4 * k];
                float t5 = trigA[h - 3 - 4 * k];

                buffer[3 + k * 4] = t4 * (t0 - t2) - t5 * (t1 - t3);
                buffer[1 + k * 4] = t4 * (t1 - t3) + (t0 - t2) * t5;
            }

            int logN = IntMath.floorLog2(n - 1, 1533066304);

            // For n 2048 with a logN of 11 there are 8 further stages, the group count growing 2,
            // 4, 8 and so on.
            for (int k = 0; k < logN - 3; k++) {
                int shift = n >> (k + 2);
                int step = 8 << k;

                for (int j = 0; j < 2 << k; j++) {
                    int a = n - j * (2 * shift);
                    int b = n - (j * 2 + 1) * shift;

                    for (int m = 0; m < n >> (4 + k); m++) {
                        float t0 = buffer[a - 1 - 4 * m];
                        float t1 = buffer[a - 3 - 4 * m];
                        float t2 = buffer[b - 1 - 4 * m];
                        float t3 = buffer[b - 3 - 4 * m];

                        buffer[a - 1 - 4 * m] = t2 + t0;
                        buffer[a - 3 - 4 * m] = t1 + t3;

                        float t4 = trigA[step * m];
                        float t5 = trigA[1 + step * m];

                        buffer[b - 1 - 4 * m] = (t0 - t2) * t4 - (t1 - t3) * t5;
                        buffer[b - 3 - 4 * m] = t4 * (t1 - t3) + (t0 - t2) * t5;
                    }
                }
            }

            // Groups of eight entries are swapped in bit-reversed order, once per pair.
            for (int k = 1; k < eighth - 1; k++) {
                int rev = bitOrder[k];

                if (k < rev) {
                    int a = k * 8;
                    int b = 8 * rev;

                    float t0 = buffer[1 + a];
                    buffer[a + 1] = buffer[1 + b];
                    buffer[1 + b] = t0;

                    float t1 = buffer[3 + a];
                    buffer[3 + a] = buffer[b + 3];
                    buffer[b + 3] = t1;

                    float t2 = buffer[5 + a];
                    buffer[a + 5] = buffer[5 + b];
                    buffer[5 + b] = t2;

                    float t3 = buffer[a + 7];
                    buffer[a + 7] = buffer[7 + b];
                    buffer[7 + b] = t3;
                }
            }

            for (int k = 0; k < h; k++) {
                buffer[k] = buffer[k * 2 + 1];
            }

            for (int k = 0; k < eighth; k++) {
                buffer[n - 1 - 2 * k] = buffer[k * 4];
                buffer[n - 2 - k * 2] = buffer[4 * k + 1];
                buffer[n - quarter - 1 - k * 2] = buffer[2 + 4 * k];
                buffer[n - quarter - 2 - 2 * k] = buffer[4 * k + 3];
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = trigC[k * 2];
                float t1 = trigC[1 + 2 * k];

                float t2 = buffer[h + 2 * k];
                float t3 = buffer[h + k * 2 + 1];
                float t4 = buffer[n - 2 - 2 * k];
                float t5 = buffer[n - 1 - 2 * k];

                float t6 = t0 * (t5 + t3) + (t2 - t4) * t1;

                buffer[h + 2 * k] = (t2 + t4 + t6) * 0.5F;
                buffer[n - 2 - 2 * k] = (t4 + t2 - t6) * 0.5F;

                float t7 = t1 * (t3 + t5) - t0 * (t2 - t4);

                buffer[1 + (h + 2 * k)] = (t7 + (t3 - t5)) * 0.5F;
                buffer[n - 1 - 2 * k] = (t5 + -t3 + t7) * 0.5F;
            }

            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[h + k * 2] * trigB[2 * k] + buffer[1 + k * 2 + h] * trigB[2 * k + 1];
                buffer[h - 1 - k] = buffer[k * 2 + h] * trigB[1 + 2 * k] - buffer[k * 2 + 1 + h] * trigB[k * 2];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[n - quarter + k] = -buffer[k];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[k + quarter];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[quarter + k] = -buffer[quarter - k - 1];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[h + k] = buffer[n - k - 1];
            }

            // At k = leftStart with leftWidth 128 the inner sine is sin(π·0.5/256) ≈ 0.0061 and
            // the gain about 0.00006, so the slope starts near silence.
            for (int k = leftStart; k < leftEnd; k++) {
                float t0 = (float) Math.sin(Math.PI * (0.5 * (((0.5 + (k - leftStart)) / leftWidth))));
                t0 = (float) Math.sin(t0 * (1.5707963267948966 * t0));
                entry.scratchBuffer[k] *= t0;
            }

            // Mirrors the left slope: near rightEnd the gain approaches 0, and entries after it
            // are never read again.
            for (int k = rightStart; k < rightEnd; k++) {
                float t0 = (float) Math.sin(1.5707963267948966  + ((0.5 + (k - rightStart)) / rightWidth) * 0.5  * Math.PI);
                entry.scratchBuffer[k] *= (float) Math.sin(t0 * 1.5707963267948966 * t0);
            }
        }
        float[] samples = null;
        // previousLength of zero after a reset makes this packet return null.
        if ((-95499335 * entry.previousLength) > 0) {
            // A short block after a short block, both 256, gives (256 + 256) >> 2 = 128 output
            // samples.
            samples = new float[(n + entry.previousLength * -95499335) >> 2];
            // A silent previous block contributes nothing, so the front of the output holds only
            // the current block's part.
            if (!entry.previousFlag) {
                for (int k = 0; k < -600797627 * entry.pendingSamples; k++) {
                    int idx = ((-95499335 * entry.previousLength) >> 1) + k;
                    samples[k] += entry.previousOutput[idx];
                }
            }

            if (floorCurve.checkEnabled(-245244365)) {
                for (int k = leftStart; k < n >> 1; k++) {
                    samples[samples.length - (n >> 1) + k] += entry.scratchBuffer[k];
                }
            }
        }

        // The swap hands the finished block to the next call; the scratch array is replaced at the
        // next call's start.
        float[] swap = entry.previousOutput;
        entry.previousOutput = entry.scratchBuffer;
        entry.scratchBuffer = swap;
        // Stored through the multiplier that the overlap code reads back with -95499335.
        entry.previousLength = n * -197277047;
        entry.pendingSamples = (rightEnd - (n >> 1)) * -822651763;
        entry.previousFlag = !floorCurve.checkEnabled(-245244365);
        return samples;
    }

    /**
     * Static form of readSetup acting on the given entry, with the same bit layout, counts and
     * tables and no exception wrapping.
     */
    public static void readSetupStatic(ChatEntry entry, byte[] data, int offset) {
        if (entry == null){
            entry.readSetupAlt(data, offset);
            return;
        }
        // Uses the entry's own setup reader, so its position is shared with any other setup call
        // on the same entry.
        BitReader bitReader = entry.bitReader;
        bitReader.resetData(data, offset, 2058753940);

        // An exponent of 11 read here gives a long block of 2048, whose tables then have 1024,
        // 1024 and 512 floats and 256 reversal entries.
        entry.blockSizeShort = (1 << bitReader.readBits(4, 2079414551)) * 265574627;
        entry.blockSizeLong = (1 << bitReader.readBits(4, 2012472254)) * 1258529687;

        // Both passes must finish before any packet decodes, since the decoders pick a table set
        // by block length.
        for (int pass = 0; pass < 2; pass++) {
            int n = pass != 0 ? entry.blockSizeLong * -61797337 : entry.blockSizeShort * -1818776373;
            int half = n >> 1;
            int quarter = n >> 2;
            int eighth = n >> 3;

            // For n 2048 this loop fills 512 pairs of table A.
            float[] twiddleA = new float[half];
            for (int k = 0; k < quarter; k++) {
                twiddleA[k * 2] = (float) Math.cos(Math.PI * (k * 4) / n);
                twiddleA[1 + k * 2] = -(float) Math.sin(Math.PI * (k * 4) / n);
            }

            float[] twiddleB = new float[half];
            for (int k = 0; k < quarter; k++) {
                twiddleB[2 * k] = (float) Math.cos(Math.PI * (2 * k + 1) / (n * 2));
                twiddleB[2 * k + 1] = (float) Math.sin(Math.PI * (k * 2 + 1) / (2 * n));
            }

            float[] twiddleC = new float[quarter];
            for (int k = 0; k < eighth; k++) {
                twiddleC[k * 2] = (float) Math.cos(Math.PI * (4 * k + 2) / n);
                twiddleC[1 + 2 * k] = -(float) Math.sin(Math.PI * (k * 4 + 2) / n);
            }

            int[] bitRev = new int[eighth];
            // The reversal width comes from IntMath.floorLog2 of eighth - 1, the same helper the
            // decoders use for their stage count.
            int log2n = IntMath.floorLog2(eighth - 1, 1741440539);

            for (int k = 0; k < eighth; k++) {
                int[] target = bitRev;
                int targetIdx = k;
                int src = k;
                int rev = 0;
                // The loop runs log2n times and emits the low bits of k in reverse order; with
                // log2n 4, k 1 becomes 8.
                for (int b = log2n; b > 0; b--) {
                    rev = (rev << 1) | (src & 1);
                    src >>>= 1;
                }
                target[targetIdx] = rev;
            }

            if (0 != pass) {
                entry.windowLongSin = twiddleA;
                entry.windowLong = twiddleB;
                entry.windowLongCos = twiddleC;
                entry.bitReverseLong = bitRev;
            } else {
                entry.windowShort = twiddleA;
                entry.windowShortSin = twiddleB;
                entry.windowShortCos = twiddleC;
                entry.bitReverseShort = bitRev;
            }
        }

        // A raw 8-bit value of 0 means one codebook; 255 means 256.
        int codebookCount = bitReader.readBits(8, 302810024) + 1;
        entry.codebooks = new Huffman[codebookCount];
        for (int k = 0; k < codebookCount; k++) {
            entry.codebooks[k] = new Huffman(bitReader);
        }

        // Time entries exist only to be skipped, each a 16-bit field.
        int timeCount = bitReader.readBits(6, 1553811843) + 1;
        for (int k = 0; k < timeCount; k++) {
            bitReader.readBits(16, 2044494394);
        }

        int floorCount = bitReader.readBits(6, -172911683) + 1;
        entry.floors = new Floor[floorCount];
        for (int k = 0; k < floorCount; k++) {
            entry.floors[k] = new Floor(bitReader);
        }

        int residueCount = bitReader.readBits(6, 1327082508) + 1;
        entry.residues = new Residue[residueCount];
        for (int k = 0; k < residueCount; k++) {
            entry.residues[k] = new Residue(bitReader);
        }

        int mappingCount = bitReader.readBits(6, 311055366) + 1;
        entry.modes = new Mapping[mappingCount];
        for (int k = 0; k < mappingCount; k++) {
            entry.modes[k] = new Mapping(bitReader);
        }

        // Block flags and mapping indices are filled for the same mode count, so the two arrays
        // always share one length.
        int modeCount = bitReader.readBits(6, -288357843) + 1;
        entry.blockFlags = new boolean[modeCount];
        entry.modeIndices = new int[modeCount];

        for (int k = 0; k < modeCount; k++) {
            // The two 16-bit fields after the block bit are read and discarded; only the flag and
            // the 8-bit mapping index are kept.
            entry.blockFlags[k] = bitReader.readBitChecked(1956125098) != 0;
            bitReader.readBits(16, 56069236);
            bitReader.readBits(16, 1813884568);
            entry.modeIndices[k] = bitReader.readBits(8, 1427256703);
        }
    }

    int getBlockLength() {
        return this.channelCount * -1587679085;
    }

    /**
     * Returns the value PcmSamples receives as its third argument, as channelCount(int) does.
     */
    int getChannelCountScaled() {
        return this.channelCount * 716561387;
    }

    /**
     * Returns the value decodeAll passes to PcmSamples as its fourth argument.
     */
    int getChannelTotal() {
        return this.sampleRate * -1672993539;
    }

    /**
     * Reads four header ints, then a packet count, then every packet as a run-length size followed
     * by that many bytes; the buffer must be positioned at the header and is left just after the
     * last packet.
     */
    void readInfo(Buffer2 buffer2) {
        // Each int is stored through the write multiplier that matches the read multiplier used
        // elsewhere for that field.
        this.totalSamples = Buffer2.readInt(buffer2, 1844254691) * -732382935;
        this.sampleCountTotal = Buffer2.readInt(buffer2, 2050256883) * -883265417;
        this.channelCount = Buffer2.readInt(buffer2, 1806973491) * -1447463741;
        this.sampleRate = Buffer2.readInt(buffer2, 1894572884) * 1227102293;

        // The rate check uses the read multiplier; a negative rate such as -22051 turns, through
        // bitwise not, into 22050, and the clip is marked looping.
        if (this.sampleRate * -1672993539 < 0) {
            this.sampleRate = ~(this.sampleRate * -1672993539) * 1227102293;
            this.looping = true;
        }

        // A zero count gives no packets, and decoding then yields an all-zero PCM array; a
        // negative count makes the array allocation throw.
        int packetCount = Buffer2.readInt(buffer2, 2134473139);
        this.packets = new byte[packetCount][];

        for (int k = 0; k < packetCount; k++) {
            int size = 0;
            int chunk;
            // Sizes are sums of unsigned bytes, continuing while a byte is 255: 255, 255, 10 makes
            // 520, and a single 0 makes an empty packet.
            do {
                chunk = buffer2.readUnsignedByteChecked(-595759491);
                size += chunk;
            } while (chunk >= 255);

            // Each packet gets its own array of exactly the summed size, filled by
            // readBytesChecked.
            byte[] data = new byte[size];
            buffer2.readBytesChecked(data, 0, size, -1821649396);
            this.packets[k] = data;
        }
    }

    /**
     * Same stream layout and effects as readInfo.
     */
    void readInfoAlt(Buffer2 buffer2) {
        this.totalSamples = Buffer2.readInt(buffer2, 2022421484) * -732382935;
        this.sampleCountTotal = Buffer2.readInt(buffer2, 2126160774) * -883265417;
        this.channelCount = Buffer2.readInt(buffer2, 1880950056) * -1447463741;
        this.sampleRate = Buffer2.readInt(buffer2, 1947373770) * 1227102293;

        if (this.sampleRate * -1672993539 < 0) {
            this.sampleRate = ~(this.sampleRate * -1672993539) * 1227102293;
            this.looping = true;
        }

        int packetCount = Buffer2.readInt(buffer2, 2127159084);
        this.packets = new byte[packetCount][];

        for (int k = 0; k < packetCount; k++) {
            int size = 0;
            int chunk;
            // A size of exactly 255 needs a trailing 0, since 255 alone would continue into the
            // next byte: 255 then 0 makes 255.
            do {
                chunk = buffer2.readUnsignedByteChecked(-595759491);
                size += chunk;
            } while (chunk >= 255);

            byte[] data = new byte[size];
            buffer2.readBytesChecked(data, 0, size, 33131284);
            this.packets[k] = data;
        }
    }

    /**
     * Same stream layout and effects as readInfo.
     */
    void readInfoBasic(Buffer2 buffer2) {
        this.totalSamples = Buffer2.readInt(buffer2, 1949699987) * -732382935;
        this.sampleCountTotal = Buffer2.readInt(buffer2, 1776919095) * -883265417;
        this.channelCount = Buffer2.readInt(buffer2, 2054785952) * -1447463741;
        this.sampleRate = Buffer2.readInt(buffer2, 2120365668) * 1227102293;

        // A negative rate marks a looping sound
        if (this.sampleRate * -1672993539 < 0) {
            // Bitwise not of a negative int is non-negative, so -1 becomes 0 and -44101 becomes
            // 44100.
            this.sampleRate = ~(this.sampleRate * -1672993539) * 1227102293;
            this.looping = true;
        }

        int packetCount = Buffer2.readInt(buffer2, 2034615657);
        this.packets = new byte[packetCount][];

        for (int k = 0; k < packetCount; k++) {
            int size = 0;
            int chunk;
            // The loop stops at the first byte below 255, so a packet of 600 bytes is encoded as
            // 255, 255, 90.
            do {
                chunk = buffer2.readUnsignedByteChecked(-595759491);
                size += chunk;
            } while (chunk >= 255);

            byte[] data = new byte[size];
            buffer2.readBytesChecked(data, 0, size, -1200239272);
            this.packets[k] = data;
        }
    }

    /**
     * Instance copy of decodeAll with the same reset, loop, trim and conversion.
     */
    PcmSamples decodePcm() {
        this.previousLength = 0;
        this.previousOutput = new float[this.blockSizeLong * -61797337];
        // The array length fixes the output size no matter how many samples the packets produce.
        short[] pcm = new short[this.sampleCountTotal * -653891257];
        int offset = 0;

        for (int packetIndex = 0; packetIndex < this.packets.length; packetIndex++) {
            float[] samples = decodePacketStatic(this, packetIndex, -503420884);
            if (samples != null) {
                int length = samples.length;
                // Once offset reaches the total, every later block copies zero samples.
                if (length > this.sampleCountTotal * -653891257 - offset) {
                    length = this.sampleCountTotal * -653891257 - offset;
                }
                for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                    // A decoded 1.0 becomes 32768, one past the short range, which is why the
                    // value passes through TableData.clamp before the cast.
                    int sample = (int) (samples[sampleIdx] * 32768.0F);
                    pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                }
            }
        }

        // Releasing the block buffer marks the end of this pass.
        this.previousOutput = null;
        return new PcmSamples(this.totalSamples * -1653279975, pcm, this.channelCount * 716561387, this.sampleRate * -1672993539, this.looping, false);
    }

    int getBlockCount() {
        return this.totalSamples * -2134581037;
    }

    /**
     * Static info reader with the same stream layout as readInfo, plus guard checks on extra and
     * exception wrapping.
     */
    public static void qx(ChatEntry entry, Buffer2 buffer2, int extra) {
        if (entry == null) {
            entry.readInfoSafe(buffer2, extra);
            return;
        }
        try {
            // The header ints are read in the same order as readInfo: totalSamples,
            // sampleCountTotal, channelCount, sampleRate.
            entry.totalSamples = Buffer2.readInt(buffer2, 1964171617) * -732382935;
            entry.sampleCountTotal = Buffer2.readInt(buffer2, 2095891994) * -883265417;
            entry.channelCount = Buffer2.readInt(buffer2, 1803702453) * -1447463741;
            entry.sampleRate = Buffer2.readInt(buffer2, 2111006602) * 1227102293;

            if (entry.sampleRate * -1672993539 < 0) {
                // This check and those in the loop throw unless extra is below -139237514, so a
                // looping clip or any nonzero packet count needs such a value.
                if (extra >= -139237514) throw new IllegalStateException();
                entry.sampleRate = ~(entry.sampleRate * -1672993539) * 1227102293;
                entry.looping = true;
            }

            int packetCount = Buffer2.readInt(buffer2, 1983202245);
            entry.packets = new byte[packetCount][];

            for (int k = 0; k < packetCount; k++) {
                // With extra at or above -139237514 the first packet throws, leaving the packet
                // array allocated but empty.
                if (extra >= -139237514) throw new IllegalStateException();
                int size = 0;
                int chunk;
                do {
                    chunk = buffer2.readUnsignedByteChecked(-595759491);
                    size += chunk;
                } while (chunk >= 255);

                if (extra >= -139237514) throw new IllegalStateException();
                byte[] data = new byte[size];
                buffer2.readBytesChecked(data, 0, size, -869062272);
                entry.packets[k] = data;
            }
        } catch (RuntimeException e) {
            // Failures are wrapped under the same label that lookupTable and readInfoSafe use.
            throw ExceptionWrapper.wrapError(e, "dm.aj(" + ')');
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise
    static int executeOpcode(int opcode, ClientFlags sessionContext, boolean members, int extra) {
        // Each handled opcode pushes its result onto a script stack and returns at once.
        try {

            // members selects ActiveHolder.current, otherwise SecondaryHolder.fallback; every
            // opcode below reads from that one loader.
            CacheLoader selected;
            if (members) {
                if (extra == -1640531413) throw new IllegalStateException();
                selected = ActiveHolder.current;
            }
            else selected = SecondaryHolder.fallback;

            CacheLoader loader = selected;

            // Pushes by advancing ScriptState.intPointer and writing to the slot just below the
            // new scaled pointer.
            if (1600 == opcode) {
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.scrollOffsetX * -1237515415;
                return 1;
            }


            // Every check on extra throws only when it equals -1640531413.
            if (opcode == 1601) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.scrollOffsetY * 353130937;
                return 1;
            }


            // Text opcode: for typeCode 12 with a table present the table's primary text is
            // pushed; otherwise, including a missing table, the loader's own text is pushed.
            if (opcode == 1602) {
                if (extra == -1640531413) throw new IllegalStateException();
                if (12 == 386562413 * loader.typeCode) {
                    IdEnumTable table = loader.getTable(1518677563);
                    if (null != table) {
                        if (extra == -1640531413) throw new IllegalStateException();
                        // Strings go to IntStack.objects, with Record.stackPointer updated and the
                        // slot below its scaled value written.
                        IntStack.objects[(Record.stackPointer -= 132510057) * -316255961 - 1] = table.getPrimaryText((byte) 18).asString(1967778081);
                        return 1;
                    }
                }
                // Reached by any loader that is not type 12 or has no table.
                IntStack.objects[(Record.stackPointer -= 132510057) * -316255961 - 1] = loader.text;
                return 1;
            }


            // Opcodes 1603 to 1612 each push one loader field through that field's multiplier,
            // with no null or range handling.
            if (1603 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -540902989 * loader.property1603;
                return 1;
            }


            if (opcode == 1604) {
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1862525291 * loader.clipAmount;
                return 1;
            }


            if (1605 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -977790439 * loader.scale;
                return 1;
            }


            if (opcode == 1606) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1785655207 * loader.orientation;
                return 1;
            }


            if (1607 == opcode) {
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1847403531 * loader.property1607;
                return 1;
            }


            if (1608 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1572510793 * loader.rotation;
                return 1;
            }


            if (opcode == 1609) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.opacity * -826369155;
                return 1;
            }


            if (opcode == 1610) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1342249017 * loader.property1610;
                return 1;
            }


            if (1611 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1568225217 * loader.colour;
                return 1;
            }


            if (1612 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1507207889 * loader.activeColour;
                return 1;
            }


            if (opcode == 1613) {
                if (extra == -1640531413) throw new IllegalStateException();
                // Pushes the valueAt result of property1613; a null property1613 throws and is
                // wrapped below.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.property1613.valueAt(651207502);
                return 1;
            }


            // Booleans are pushed as 1 or 0.
            if (opcode == 1614) {
                if (extra == -1640531413) throw new IllegalStateException();
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int flag;
                if (loader.flag1614) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    flag = 1;
                } else flag = 0;
                values[index] = flag;
                return 1;
            }


            // Coordinate opcodes 1617, 1618 and 1620 push one axis of CacheLoader.getCoordinate,
            // or 0 when there is no coordinate.
            if (1617 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                Coordinate2 coord = CacheLoader.getCoordinate(loader, 438813682);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int value;
                if (null != coord) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = coord.coordX * -399776411;
                } else value = 0;
                values[index] = value;
                return 1;
            }

            // Same as 1617 but for the other axis field.
            if (opcode == 1618) {
                Coordinate2 coord = CacheLoader.getCoordinate(loader, -1951675624);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int value;
                if (null != coord) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = coord.coordZ * 819631773;
                } else value = 0;

                values[index] = value;
                return 1;
            }


            // Pushes the table's secondary text, or an empty string when the loader has no table.
            if (opcode == 1619) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                Object[] objects = IntStack.objects;
                int index = (Record.stackPointer -= 132510057) * -316255961 - 1;

                String text;
                if (null != table) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    text = table.getSecondaryText(1189272875).asString(2054526617);
                } else text = "";
                objects[index] = text;
                return 1;
            }


            if (opcode == 1620) {
                if (extra == -1640531413) throw new IllegalStateException();
                Coordinate2 coord = CacheLoader.getCoordinate(loader, 1241147915);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int value;
                if (null != coord) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = coord.coordY * -1764824705;
                } else value = 0;

                values[index] = value;
                return 1;
            }


            // Opcodes 1621 to 1632 share one rule: a missing table pushes 0, or an empty string
            // for text.
            if (1621 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int length;
                if (null != table) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    length = IdEnumTable.getLength(table, -1193304612);
                } else length = 0;
                values[index] = length;
                return 1;
            }


            if (1622 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                // Evaluated after the pointer advance, so the slot is taken even when the table is
                // null.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = null != table ? IdEnumTable.value1622(table, 1634597620) : 0;
                return 1;
            }


            if (1623 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int value;
                if (null != table) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = table.value1623((byte) 59);
                } else value = 0;
                values[index] = value;
                return 1;
            }


            // Pushes 1 only when a table exists and its flag1624 is true.
            if (1624 == opcode) {
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int flag;
                if (null != table && table.flag1624((byte) -123)) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    flag = 1;
                } else flag = 0;
                values[index] = flag;
                return 1;
            }


            // Both a missing table and a false flag push 0.
            if (1625 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int flag;
                if (null != table) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    if (IdEnumTable.flag1625(table, 945709770)) {
                        if (extra == -1640531413) throw new IllegalStateException();
                        flag = 1;
                    } else flag = 0;
                } else flag = 0;

                values[index] = flag;
                return 1;
            }


            // Text from IdEnumTable.text1626, or an empty string when there is no table.
            if (opcode == 1626) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                Object[] objects = IntStack.objects;
                int index = (Record.stackPointer -= 132510057) * -316255961 - 1;

                String text;
                if (table != null) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    text = IdEnumTable.text1626(table, -18721744).asString(1516327938);
                } else text = "";

                objects[index] = text;
                return 1;
            }


            // Pushes two ints, the smaller of start and end first, so the top of the stack is the
            // larger: start 40 and end 10 push 10 then 40.
            if (opcode == 1627) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                int start;
                if (table != null) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    start = table.getStart(2026191523);
                } else {
                    start = 0;
                }
                int a = start;
                // Both values default to 0 without a table, which pushes 0 twice.
                int b = table != null ? table.getEnd(-1444420993) : 0;

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Math.min(a, b);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Math.max(a, b);
                return 1;
            }


            // Pushes the table's end alone, or 0.
            if (opcode == 1628) {
                IdEnumTable table = loader.getTable(1518677563);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = table != null ? table.getEnd(1050062609) : 0;
                return 1;
            }


            // Opcodes 1629 to 1632 each push one table value or 0.
            if (1629 == opcode) {
                if (extra == -1640531413) throw new IllegalStateException();
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;

                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                int value;
                if (table != null) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = table.value1629(-1609096425);
                } else {
                    value = 0;
                }

                values[index] = value;
                return 1;
            }


            if (opcode == 1630) {
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int value;
                if (null != table) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = table.value1630(1868521554);
                } else value = 0;

                values[index] = value;
                return 1;
            }


            if (opcode == 1631) {
                IdEnumTable table = loader.getTable(1518677563);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = table != null ? table.value1631(1489521949) : 0;
                return 1;
            }


            if (opcode == 1632) {
                IdEnumTable table = loader.getTable(1518677563);
                int[] values = ScriptState.intStack;
                int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;

                int value;
                if (null != table) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    value = table.value1632((short) 186);
                } else value = 0;

                values[index] = value;
                return 1;
            }


            // Replaces the top of the stack in place: the pointer is not moved, and the int
            // already on top is the key looked up in the sound map, with 0 pushed back when there
            // is none.
            if (opcode == 1633) {
                if (extra == -1640531413) throw new IllegalStateException();
                SoundMap soundMap = loader.getSoundMap(-1602222691);
                int[] values = ScriptState.intStack;
                int index = ScriptState.intPointer * -1782215105 - 1;

                int result;
                if (null != soundMap) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    // The key is read from the same slot that receives the result, so the argument
                    // is consumed by being overwritten.
                    result = soundMap.lookup(ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1], 633067304);
                } else
                    result = 0;

                values[index] = result;
                return 1;
            }


            // Same in-place replacement as 1633, but the top value is narrowed to a char before
            // lookupChar.
            if (opcode == 1634) {
                if (extra == -1640531413) throw new IllegalStateException();
                SoundMap soundMap = loader.getSoundMap(-1602222691);
                int[] values = ScriptState.intStack;
                int index = ScriptState.intPointer * -1782215105 - 1;

                int result;
                if (soundMap != null) {
                    if (extra == -1640531413) throw new IllegalStateException();
                    result = soundMap.lookupChar((char) ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1], -1902768503);
                } else result = 0;

                values[index] = result;
                return 1;
            }


            // 1615 and 1616 fall through here along with every other opcode.
            return 2;
        } catch (RuntimeException e) {
            // Any runtime failure, including a null loader, is wrapped under this method's label.
            throw ExceptionWrapper.wrapError(e, "dm.ar(" + ')');
        }
    }

    /**
     * Same packet decode as decodePacketFast, acting on the given entry and its overlap fields.
     */
    public static float[] decodePacketBlock(ChatEntry entry, int packetIndex) {
        if (entry == null)
            entry.decodeAllCopy();
        BitReader bitRead = new BitReader();

        bitRead.resetData(entry.packets[packetIndex], 0, -1624224783);
        entry.scratchBuffer = new float[entry.blockSizeLong * -61797337];
        // The first bit is skipped as in every packet decoder here.
        bitRead.readBitChecked(-834880998);

        int modeNumber = bitRead.readBits(IntMath.floorLog2(entry.modeIndices.length - 1, 862311861), 1705113803);
        boolean longBlock = entry.blockFlags[modeNumber];
        // Long mode with a long length of 2048 sets n to 2048; the two window bits follow
        // immediately.
        int n = longBlock ? entry.blockSizeLong * -61797337 : -1818776373 * entry.blockSizeShort;
        int prevFlag = 0;
        int nextFlag = 0;

        if (longBlock) {
            prevFlag = bitRead.readBitChecked(-840797438) != 0 ? 1 : 0;
            nextFlag = bitRead.readBitChecked(-1165674644) != 0 ? 1 : 0;
        }

        int half = n >> 1;
        int leftStart;
        int leftEnd;
        int leftWidth;
        // Long block with the previous bit set skips this branch: leftStart 0, leftEnd 1024,
        // leftWidth 1024 for n 2048.
        if (longBlock && prevFlag == 0) {
            leftStart = (n >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
            leftEnd = ((entry.blockSizeShort * -1818776373) >> 2) + (n >> 2);
            leftWidth = (-1818776373 * entry.blockSizeShort) >> 1;
        } else {
            leftStart = 0;
            leftEnd = half;
            leftWidth = n >> 1;
        }

        int rightStart;
        int rightEnd;
        int rightWidth;
        // Long block with the next bit set skips this branch: rightStart 1024, rightEnd 2048, so
        // 1024 samples stay pending.
        if (longBlock && nextFlag == 0) {
            rightStart = n - (n >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
            rightEnd = ((-1818776373 * entry.blockSizeShort) >> 2) + (n - (n >> 2));
            rightWidth = (-1818776373 * entry.blockSizeShort) >> 1;
        } else {
            rightStart = half;
            rightEnd = n;
            rightWidth = n >> 1;
        }

        Mapping mapping = entry.modes[entry.modeIndices[modeNumber]];
        int submap = mapping.extraBits;
        int floorIndex = mapping.valuesA[submap];
        FloorCurve floorCurve = entry.floors[floorIndex].decode(bitRead, entry.codebooks);
        // Silence is decided once here; later checks repeat the same floor query.
        boolean silent = !floorCurve.checkEnabled(-245244365);

        for (int k = 0; k < mapping.entryCount; k++) {
            Residue residue = entry.residues[mapping.valuesB[k]];
            LruCache.applyResidue(residue, entry.scratchBuffer, n >> 1, silent, bitRead, entry.codebooks);
        }

        if (floorCurve.checkEnabled(-245244365)) {
            int submap1 = mapping.extraBits;
            int floorIndex1 = mapping.valuesA[submap1];
            FloorCurve.renderSamples(floorCurve, entry.scratchBuffer, n >> 1, -313596980);
        }

        // Silent packets skip the transform entirely.
        if (!floorCurve.checkEnabled(-245244365)) {
            for (int k = n >> 1; k < n; k++) {
                entry.scratchBuffer[k] = 0.0F;
            }
        } else {
            int h = n >> 1;
            int quarter = n >> 2;
            int eighth = n >> 3;

            float[] buffer = entry.scratchBuffer;

            // Halving here balances the mirrored copy made next.
            for (int k = 0; k < h; k++) {
                buffer[k] *= 0.5F;
            }

            for (int k = h; k < n; k++) {
                buffer[k] = -buffer[n - k - 1];
            }

            // All four tables come from one length's set; a short packet never touches the long
            // tables.
            float[] trigA = longBlock ? entry.windowLongSin : entry.windowShort;
            float[] trigB = longBlock ? entry.windowLong : entry.windowShortSin;
            float[] trigC = longBlock ? entry.windowLongCos : entry.windowShortCos;
            int[] bitOrder = longBlock ? entry.bitReverseLong : entry.bitReverseShort;

            for (int k = 0; k < quarter; k++) {
                float t0 = buffer[4 * k] - buffer[n - (k * 4) - 1];
                float t1 = buffer[2 + (k * 4)] - buffer[n - 4 * k - 3];
                float t2 = trigA[k * 2];
                float t3 = trigA[(k * 2) + 1];

                buffer[n - 4 * k - 1] = t2 * t0 - t3 * t1;
                buffer[n - 4 * k - 3] = t3 * t0 + t1 * t2;
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = buffer[4 * k + (3 + h)];
                float t1 = buffer[1 + h + 4 * k];

                float t2 = buffer[4 * k + 3];
                float t3 = buffer[4 * k + 1];

                buffer[(3 + h) + 4 * k] = t0 + t2;
                buffer[4 * k + (1 + h)] = t3 + t1;

                float t4 = trigA[h - 4 - 4 * k];
                float t5 = trigA[h - 3 - 4 * k];

                buffer[3 + k * 4] = t4 * (t0 - t2) - t5 * (t1 - t3);
                buffer[1 + k * 4] = t4 * (t1 - t3) + (t0 - t2) * t5;
            }

            int logN = IntMath.floorLog2(n - 1, 1197979068);

            // Stage count and the table A stride both follow from logN, so they stay consistent
            // for any power-of-two length.
            for (int k = 0; k < logN - 3; k++) {
                int shift = n >> (k + 2);
                int step = 8 << k;

                for (int j = 0; j < 2 << k; j++) {
                    int a = n - j * (2 * shift);
                    int b = n - (j * 2 + 1) * shift;

                    for (int m = 0; m < n >> (4 + k); m++) {
                        float t0 = buffer[a - 1 - 4 * m];
                        float t1 = buffer[a - 3 - 4 * m];
                        float t2 = buffer[b - 1 - 4 * m];
                        float t3 = buffer[b - 3 - 4 * m];

                        buffer[a - 1 - 4 * m] = t2 + t0;
                        buffer[a - 3 - 4 * m] = t1 + t3;

                        float t4 = trigA[step * m];
                        float t5 = trigA[1 + step * m];

                        buffer[b - 1 - 4 * m] = (t0 - t2) * t4 - (t1 - t3) * t5;
                        buffer[b - 3 - 4 * m] = t4 * (t1 - t3) + (t0 - t2) * t5;
                    }
                }
            }

            // Reordering happens after the butterflies so the compaction below reads values in
            // natural order.
            for (int k = 1; k < eighth - 1; k++) {
                int rev = bitOrder[k];

                if (k < rev) {
                    int a = k * 8;
                    int b = 8 * rev;

                    float t0 = buffer[1 + a];
                    buffer[a + 1] = buffer[1 + b];
                    buffer[1 + b] = t0;

                    float t1 = buffer[3 + a];
                    buffer[3 + a] = buffer[b + 3];
                    buffer[b + 3] = t1;

                    float t2 = buffer[5 + a];
                    buffer[a + 5] = buffer[5 + b];
                    buffer[5 + b] = t2;

                    float t3 = buffer[a + 7];
                    buffer[a + 7] = buffer[7 + b];
                    buffer[7 + b] = t3;
                }
            }

            // Only odd entries carry results at this point, so they are packed down into the first
            // half.
            for (int k = 0; k < h; k++) {
                buffer[k] = buffer[k * 2 + 1];
            }

            for (int k = 0; k < eighth; k++) {
                buffer[n - 1 - 2 * k] = buffer[k * 4];
                buffer[n - 2 - k * 2] = buffer[4 * k + 1];
                buffer[n - quarter - 1 - k * 2] = buffer[2 + 4 * k];
                buffer[n - quarter - 2 - 2 * k] = buffer[4 * k + 3];
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = trigC[k * 2];
                float t1 = trigC[1 + 2 * k];

                float t2 = buffer[h + 2 * k];
                float t3 = buffer[h + k * 2 + 1];
                float t4 = buffer[n - 2 - 2 * k];
                float t5 = buffer[n - 1 - 2 * k];

                float t6 = t0 * (t5 + t3) + (t2 - t4) * t1;

                buffer[h + 2 * k] = (t2 + t4 + t6) * 0.5F;
                buffer[n - 2 - 2 * k] = (t4 + t2 - t6) * 0.5F;

                float t7 = t1 * (t3 + t5) - t0 * (t2 - t4);

                buffer[1 + (h + 2 * k)] = (t7 + (t3 - t5)) * 0.5F;
                buffer[n - 1 - 2 * k] = (t5 + -t3 + t7) * 0.5F;
            }

            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[h + k * 2] * trigB[2 * k] + buffer[1 + k * 2 + h] * trigB[2 * k + 1];
                buffer[h - 1 - k] = buffer[k * 2 + h] * trigB[1 + 2 * k] - buffer[k * 2 + 1 + h] * trigB[k * 2];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[n - quarter + k] = -buffer[k];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[k + quarter];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[quarter + k] = -buffer[quarter - k - 1];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[h + k] = buffer[n - k - 1];
            }

            // Windowing multiplies in place, so the block in previousOutput already includes its
            // window when the next packet adds it.
            for (int k = leftStart; k < leftEnd; k++) {
                float t0 = (float) Math.sin(Math.PI * (0.5 * (((0.5 + (k - leftStart)) / leftWidth))));
                t0 = (float) Math.sin(t0 * (1.5707963267948966 * t0));
                entry.scratchBuffer[k] *= t0;
            }

            for (int k = rightStart; k < rightEnd; k++) {
                float t0 = (float) Math.sin(1.5707963267948966  + ((0.5 + (k - rightStart)) / rightWidth) * 0.5  * Math.PI);
                entry.scratchBuffer[k] *= (float) Math.sin(t0 * 1.5707963267948966 * t0);
            }
        }

        float[] samples = null;
        // Long after long with both bits set gives (2048 + 2048) >> 2 = 1024 output samples.
        if (-95499335 * entry.previousLength > 0) {
            samples = new float[(n + entry.previousLength * -95499335) >> 2];
            if (!entry.previousFlag) {
                // The previous block's 1024 pending samples start at its centre, index 1024.
                for (int k = 0; k < -600797627 * entry.pendingSamples; k++) {
                    int idx = ((-95499335 * entry.previousLength) >> 1) + k;
                    samples[k] += entry.previousOutput[idx];
                }
            }

            if (floorCurve.checkEnabled(-245244365)) {
                // With leftStart 0 and n 2048 the current half lands at indices 0 to 1023, exactly
                // overlapping the previous tail.
                for (int k = leftStart; k < n >> 1; k++) {
                    samples[samples.length - (n >> 1) + k] += entry.scratchBuffer[k];
                }
            }
        }

        // The swap must come after both sums, since they read previousOutput and the scratch
        // buffer.
        float[] swap = entry.previousOutput;

        entry.previousOutput = entry.scratchBuffer;
        entry.scratchBuffer = swap;
        entry.previousLength = n * -197277047;
        // rightEnd 2048 minus 1024 leaves 1024 samples for the next packet.
        entry.pendingSamples = (rightEnd - (n >> 1)) * -822651763;
        // A disabled floor here means the next packet adds none of this block.
        entry.previousFlag = !floorCurve.checkEnabled(-245244365);

        return samples;
    }

    /**
     * Masks the index to its low 11 bits, so any int maps into the first 2048 entries: 2050 reads
     * entry 2 and -1 reads entry 2047; bits is not read.
     */
    public static int lookupTable(int index, int bits) {
        try {
            return LookupTables.DEFAULT_LOADER[index & 0x7ff];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.aj(" + ')');
        }
    }

    /**
     * Returns the same value as getChannelTotal, the rate passed to PcmSamples.
     */
    int getTotalScaled() {
        return this.sampleRate * -1672993539;
    }

    /**
     * Static form of readSetupAlt on the given entry, with the same layout and tables.
     */
    public static void readSetupStatic2(ChatEntry entry, byte[] data, int offset) {
        if (entry == null) entry.decodeCopied(offset);
        BitReader bitReader = entry.bitReader;
        bitReader.resetData(data, offset, 1994135032);

        // Both exponents are read before any table, so the short pass can be built first.
        entry.blockSizeShort = (1 << bitReader.readBits(4, 2007620497)) * 265574627;
        entry.blockSizeLong = (1 << bitReader.readBits(4, 1790682324)) * 1258529687;

        // The short tables come first and the long ones second, each pass storing its own four
        // arrays.
        for (int pass = 0; pass < 2; pass++) {
            int n = pass != 0 ? entry.blockSizeLong * -61797337 : entry.blockSizeShort * -1818776373;
            int half = n >> 1;
            int quarter = n >> 2;
            int eighth = n >> 3;

            float[] twiddleA = new float[half];
            for (int k = 0; k < quarter; k++) {
                twiddleA[k * 2] = (float) Math.cos(Math.PI * (k * 4) / n);
                twiddleA[1 + k * 2] = -(float) Math.sin(Math.PI * (k * 4) / n);
            }

            float[] twiddleB = new float[half];
            for (int k = 0; k < quarter; k++) {
                twiddleB[2 * k] = (float) Math.cos(Math.PI * (2 * k + 1) / (n * 2));
                twiddleB[2 * k + 1] = (float) Math.sin(Math.PI * (k * 2 + 1) / (2 * n));
            }

            float[] twiddleC = new float[quarter];
            for (int k = 0; k < eighth; k++) {
                twiddleC[k * 2] = (float) Math.cos(Math.PI * (4 * k + 2) / n);
                twiddleC[1 + 2 * k] = -(float) Math.sin(Math.PI * (k * 4 + 2) / n);
            }

            int[] bitRev = new int[eighth];
            // The reversal width follows the eighth-length table, not the block length.
            int log2n = IntMath.floorLog2(eighth - 1, 400917556);

            for (int k = 0; k < eighth; k++) {
                int[] target = bitRev;
                int targetIdx = k;
                int src = k;
                int rev = 0;
                for (int b = log2n; b > 0; b--) {
                    rev = (rev << 1) | (src & 1);
                    src >>>= 1;
                }
                target[targetIdx] = rev;
            }

            if (0 != pass) {
                entry.windowLongSin = twiddleA;
                entry.windowLong = twiddleB;
                entry.windowLongCos = twiddleC;
                entry.bitReverseLong = bitRev;
            } else {
                entry.windowShort = twiddleA;
                entry.windowShortSin = twiddleB;
                entry.windowShortCos = twiddleC;
                entry.bitReverseShort = bitRev;
            }
        }

        // The codebook count bounds the valid codebook numbers that floors and residues may refer
        // to.
        int codebookCount = bitReader.readBits(8, 775684669) + 1;
        entry.codebooks = new Huffman[codebookCount];
        for (int k = 0; k < codebookCount; k++) {
            entry.codebooks[k] = new Huffman(bitReader);
        }

        // Skipping the time entries keeps the reader aligned for the floor count that follows.
        int timeCount = bitReader.readBits(6, 679265213) + 1;
        for (int k = 0; k < timeCount; k++) {
            bitReader.readBits(16, 781398180);
        }

        int floorCount = bitReader.readBits(6, 596899598) + 1;
        entry.floors = new Floor[floorCount];
        for (int k = 0; k < floorCount; k++) {
            entry.floors[k] = new Floor(bitReader);
        }

        int residueCount = bitReader.readBits(6, 391547743) + 1;
        entry.residues = new Residue[residueCount];
        for (int k = 0; k < residueCount; k++) {
            entry.residues[k] = new Residue(bitReader);
        }

        int mappingCount = bitReader.readBits(6, 153256207) + 1;
        entry.modes = new Mapping[mappingCount];
        for (int k = 0; k < mappingCount; k++) {
            entry.modes[k] = new Mapping(bitReader);
        }

        // Modes are read last; packets encode their mode number with a width derived from this
        // count.
        int modeCount = bitReader.readBits(6, 360505477) + 1;
        entry.blockFlags = new boolean[modeCount];
        entry.modeIndices = new int[modeCount];

        for (int k = 0; k < modeCount; k++) {
            // The kept flag and mapping index are separated by two skipped 16-bit fields.
            entry.blockFlags[k] = bitReader.readBitChecked(2008478070) != 0;
            bitReader.readBits(16, 157208061);
            bitReader.readBits(16, 495629474);
            entry.modeIndices[k] = bitReader.readBits(8, -186488092);
        }
    }

    /**
     * Returns the rate value passed to PcmSamples; the phase argument is not read.
     */
    int getBlockSize(byte phase) {
        try {
            return this.sampleRate * -1672993539;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.aq(" + ')');
        }
    }

    int getTotalSamples(byte phase) {
        try {
            return this.blockSizeShort * -1672993539;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.aq(" + ')');
        }
    }

    /**
     * Instance form of qx with the same stream layout, guard value, labels and wrapping.
     */
    void readInfoSafe(Buffer2 buffer2, int extra) {
        try {
            this.totalSamples = Buffer2.readInt(buffer2, 1964171617) * -732382935;
            this.sampleCountTotal = Buffer2.readInt(buffer2, 2095891994) * -883265417;
            this.channelCount = Buffer2.readInt(buffer2, 1803702453) * -1447463741;
            this.sampleRate = Buffer2.readInt(buffer2, 2111006602) * 1227102293;

            if (this.sampleRate * -1672993539 < 0) {
                if (extra >= -139237514) throw new IllegalStateException();
                this.sampleRate = ~(this.sampleRate * -1672993539) * 1227102293;
                this.looping = true;
            }

            int packetCount = Buffer2.readInt(buffer2, 1983202245);
            this.packets = new byte[packetCount][];

            for (int k = 0; k < packetCount; k++) {
                // Throws for the first packet unless extra is below -139237514.
                if (extra >= -139237514) throw new IllegalStateException();
                int size = 0;
                int chunk;
                do {
                    // Sizes are summed as in readInfo, stopping at the first byte below 255.
                    chunk = buffer2.readUnsignedByte(-595759491);
                    size += chunk;
                } while (chunk >= 255);

                if (extra >= -139237514) throw new IllegalStateException();
                byte[] data = new byte[size];
                buffer2.readBytesChecked(data, 0, size, -869062272);
                this.packets[k] = data;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.aj(" + ')');
        }
    }

    /**
     * Reads a packet with the same leading bits as decodePacketStatic: one discarded bit, a mode
     * number and, for long blocks, two window bits.
     */
    float[] decodePacketStaticAlt(int packetIndex, int minimum) {
        try {
            BitReader bitRead = new BitReader();
            bitRead.resetData(this.packets[packetIndex], 0, -894684207);
            this.windowShortSin = new float[this.blockSizeLong * -61797337];
            bitRead.readBit(1895587864);

            int modeNumber = bitRead.readBits(IntMath.floorLog2(this.modeIndices.length - 1, 1930569912), 828071218);
            boolean longBlock = this.blockFlags[modeNumber];

            int n;
            if (longBlock) {
                if (minimum != -503420884) throw new IllegalStateException();
                n = this.previousLength * -61797337;
            } else n = -1818776373 * this.pendingSamples;

            int windowSize = n;
            int prevFlag = 0;
            int nextFlag = 0;
            if (longBlock) {
                int prev;
                if (bitRead.readBitChecked(1233648117) != 0) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    prev = 1;
                } else prev = 0;
                prevFlag = prev;

                int next;
                if (bitRead.readBitChecked(-499752970) != 0) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    next = 1;
                } else next = 0;
                nextFlag = next;
            }

            int half = windowSize >> 1;
            int leftStart;
            int leftEnd;
            int leftWidth;
            if (longBlock) {
                if (minimum != -503420884) throw new IllegalStateException();
                if (prevFlag == 0) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    leftStart = (windowSize >> 2) - ((-1818776373 * this.totalSamples) >> 2);
                    leftEnd = ((this.sampleCountTotal * -1818776373) >> 2) + (windowSize >> 2);
                    leftWidth = (-1818776373 * this.blockSizeLong) >> 1;
                } else {
                    leftStart = 0;
                    leftEnd = half;
                    leftWidth = windowSize >> 1;
                }
            } else {
                leftStart = 0;
                leftEnd = half;
                leftWidth = windowSize >> 1;
            }

            int rightStart;
            int rightEnd;
            int rightWidth;
            if (longBlock && nextFlag == 0) {
                rightStart = windowSize - (windowSize >> 2) - ((-1818776373 * this.sampleRate) >> 2);
                rightEnd = ((-1818776373 * this.blockSizeLong) >> 2) + (windowSize - (windowSize >> 2));
                rightWidth = (-1818776373 * this.channelCount) >> 1;
            } else {
                rightStart = half;
                rightEnd = windowSize;
                rightWidth = windowSize >> 1;
            }

            Mapping mapping = this.modes[this.modeIndices[modeNumber]];
            int submap = mapping.extraBits;
            int floorIndex = mapping.valuesA[submap];
            FloorCurve floorCurve = this.floors[floorIndex].decode(bitRead, this.codebooks);
            boolean silent;
            if (!floorCurve.checkEnabled(-245244365)) {
                if (minimum != -503420884) throw new IllegalStateException();
                silent = true;
            } else {
                silent = false;
            }

            for (int k = 0; k < mapping.extraBits; k++) {
                if (minimum != -503420884) throw new IllegalStateException();
                Residue residue = this.residues[mapping.valuesB[k]];
                LruCache.applyResidue(residue, this.windowShortSin, windowSize >> 1, silent, bitRead, this.codebooks);
            }

            if (floorCurve.checkEnabled(-245244365)) {
                int submap1 = mapping.extraBits;
                int floorIndex1 = mapping.valuesA[submap1];
                FloorCurve.renderSamples(floorCurve, this.previousOutput, windowSize >> 1, -579772405);
            }

            if (!floorCurve.checkEnabled(-245244365)) {
                if (minimum != -503420884) throw new IllegalStateException();
                for (int k = windowSize >> 1; k < windowSize; k++) {
                    this.windowShortSin[k] = 0.0F;
                }
            } else {
                int h = windowSize >> 1;
                int quarter = windowSize >> 2;
                int eighth = windowSize >> 3;
                float[] buffer = this.windowLongSin;
                for (int k = 0; k < h; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[k] *= 0.5F;
                }
                for (int k = h; k < windowSize; k++) {
                    buffer[k] = -buffer[windowSize - k - 1];
                }

                float[] twiddleA;
                if (longBlock) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    twiddleA = this.scratchBuffer;
                } else {
                    twiddleA = this.windowLongCos;
                }
                float[] trigA = twiddleA;
                float[] trigB = longBlock ? this.windowLong : this.windowShort;
                float[] twiddleC;
                if (longBlock) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    twiddleC = this.windowShortSin;
                } else {
                    twiddleC = this.windowLong;
                }
                float[] trigC = twiddleC;
                int[] bitRev;
                if (longBlock) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    bitRev = this.modeIndices;
                } else {
                    bitRev = this.bitReverseShort;
                }
                int[] bitOrder = bitRev;

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = buffer[4 * k] - buffer[windowSize - (k * 4) - 1];
                    float t1 = buffer[2 + (k * 4)] - buffer[windowSize - 4 * k - 3];
                    float t2 = trigA[k * 2];
                    float t3 = trigA[(k * 2) + 1];

                    buffer[windowSize - 4 * k - 1] = t2 * t0 - t3 * t1;
                    buffer[windowSize - 4 * k - 3] = t3 * t0 + t1 * t2;
                }

                for (int k = 0; k < eighth; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = buffer[4 * k + (3 + h)];
                    float t1 = buffer[1 + h + 4 * k];

                    float t2 = buffer[4 * k + 3];
                    float t3 = buffer[4 * k + 1];

                    buffer[(3 + h) + 4 * k] = t0 + t2;
                    buffer[4 * k + (1 + h)] = t3 + t1;

                    float t4 = trigA[h - 4 - 4 * k];
                    float t5 = trigA[h - 3 - 4 * k];

                    buffer[3 + k * 4] = t4 * (t0 - t2) - t5 * (t1 - t3);
                    buffer[1 + k * 4] = t4 * (t1 - t3) + (t0 - t2) * t5;
                }

                int logN = IntMath.floorLog2(windowSize - 1, 2069050291);
                for (int k = 0; k < logN - 3; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    int shift = windowSize >> (k + 2);
                    int step = 8 << k;

                    for (int j = 0; j < 2 << k; j++) {
                        if (minimum != -503420884) throw new IllegalStateException();
                        int a = windowSize - j * (2 * shift);
                        int b = windowSize - (j * 2 + 1) * shift;

                        for (int m = 0; m < windowSize >> (4 + k); m++) {
                            if (minimum != -503420884) throw new IllegalStateException();
                            float t0 = buffer[a - 1 - 4 * m];
                            float t1 = buffer[a - 3 - 4 * m];
                            float t2 = buffer[b - 1 - 4 * m];
                            float t3 = buffer[b - 3 - 4 * m];

                            buffer[a - 1 - 4 * m] = t2 + t0;
                            buffer[a - 3 - 4 * m] = t1 + t3;

                            float t4 = trigA[step * m];
                            float t5 = trigA[1 + step * m];

                            buffer[b - 1 - 4 * m] = (t0 - t2) * t4 - (t1 - t3) * t5;
                            buffer[b - 3 - 4 * m] = t4 * (t1 - t3) + (t0 - t2) * t5;
                        }
                    }
                }

                for (int k = 1; k < eighth - 1; k++) {
                    int rev = bitOrder[k];
                    if (k < rev) {
                        if (minimum != -503420884) throw new IllegalStateException();
                        int a = k * 8;
                        int b = 8 * rev;

                        float t0 = buffer[1 + a];
                        buffer[a + 1] = buffer[1 + b];
                        buffer[1 + b] = t0;

                        float t1 = buffer[3 + a];
                        buffer[3 + a] = buffer[b + 3];
                        buffer[b + 3] = t1;

                        float t2 = buffer[5 + a];
                        buffer[a + 5] = buffer[5 + b];
                        buffer[5 + b] = t2;

                        float t3 = buffer[a + 7];
                        buffer[a + 7] = buffer[7 + b];
                        buffer[7 + b] = t3;
                    }
                }

                for (int k = 0; k < h; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[k] = buffer[k * 2 + 1];
                }

                for (int k = 0; k < eighth; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[windowSize - 1 - 2 * k] = buffer[k * 4];
                    buffer[windowSize - 2 - k * 2] = buffer[4 * k + 1];
                    buffer[windowSize - quarter - 1 - k * 2] = buffer[2 + 4 * k];
                    buffer[windowSize - quarter - 2 - 2 * k] = buffer[4 * k + 3];
                }

                for (int k = 0; k < eighth; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = trigC[k * 2];
                    float t1 = trigC[1 + 2 * k];

                    float t2 = buffer[h + 2 * k];
                    float t3 = buffer[h + k * 2 + 1];
                    float t4 = buffer[windowSize - 2 - 2 * k];
                    float t5 = buffer[windowSize - 1 - 2 * k];

                    float t6 = t0 * (t5 + t3) + (t2 - t4) * t1;

                    buffer[h + 2 * k] = (t2 + t4 + t6) * 0.5F;
                    buffer[windowSize - 2 - 2 * k] = (t4 + t2 - t6) * 0.5F;

                    float t7 = t1 * (t3 + t5) - t0 * (t2 - t4);

                    buffer[1 + (h + 2 * k)] = (t7 + (t3 - t5)) * 0.5F;
                    buffer[windowSize - 1 - 2 * k] = (t5 + -t3 + t7) * 0.5F;
                }

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[k] = buffer[h + k * 2] * trigB[2 * k] + buffer[1 + k * 2 + h] * trigB[2 * k + 1];
                    buffer[h - 1 - k] = buffer[k * 2 + h] * trigB[1 + 2 * k] - buffer[k * 2 + 1 + h] * trigB[k * 2];
                }

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[windowSize - quarter + k] = -buffer[k];
                }

                for (int k = 0; k < quarter; k++) {
                    buffer[k] = buffer[k + quarter];
                }

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[quarter + k] = -buffer[quarter - k - 1];
                }

                for (int k = 0; k < quarter; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    buffer[h + k] = buffer[windowSize - k - 1];
                }

                for (int k = leftStart; k < leftEnd; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = (float) Math.sin(Math.PI * (0.5 * (((0.5 + (k - leftStart)) / leftWidth))));
                    t0 = (float) Math.sin(t0 * (1.5707963267948966 * t0));
                    this.windowShortSin[k] *= t0;
                }

                for (int k = rightStart; k < rightEnd; k++) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    float t0 = (float) Math.sin(1.5707963267948966 + ((0.5 + (k - rightStart)) / rightWidth) * 0.5 * Math.PI);
                    this.scratchBuffer[k] *= (float) Math.sin(t0 * 1.5707963267948966 * t0);
                }
            }

            float[] samples = null;
            if ((-95499335 * this.sampleCountTotal) > 0) {
                if (minimum != -503420884) throw new IllegalStateException();
                samples = new float[(windowSize + this.blockSizeShort * -95499335) >> 2];

                if (!this.previousFlag) {
                    for (int k = 0; k < -600797627 * this.sampleCountTotal; k++) {
                        if (minimum != -503420884) throw new IllegalStateException();
                        int idx = ((-95499335 * this.previousLength) >> 1) + k;
                        samples[k] += this.windowShort[idx];
                    }
                }

                if (floorCurve.checkEnabled(-245244365)) {
                    if (minimum != -503420884) throw new IllegalStateException();
                    for (int k = leftStart; k < windowSize >> 1; k++) {
                        if (minimum != -503420884) throw new IllegalStateException();
                        samples[samples.length - (windowSize >> 1) + k] += this.windowShortCos[k];
                    }
                }
            }

            float[] swap = this.windowLongCos;
            this.windowShort = this.windowShort;
            this.scratchBuffer = swap;
            this.pendingSamples = windowSize * -197277047;
            this.channelCount = (rightEnd - (windowSize >> 1)) * -822651763;

            boolean keep;
            if (!floorCurve.checkEnabled(-245244365)) {
                if (minimum != -503420884) throw new IllegalStateException();
                keep = true;
            } else keep = false;

            this.previousFlag = keep;
            return samples;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.ac(" + ')');
        }
    }

    /**
     * Instance form of decodeAllLimited with the same limit checks and wrapping.
     */
    PcmSamples decodeCopied(int limit) {
        try {
            this.previousLength = 0;
            this.previousOutput = new float[this.blockSizeLong * -61797337];
            short[] pcm = new short[this.sampleCountTotal * -653891257];
            int offset = 0;
            
            for (int packetIndex = 0; packetIndex < this.packets.length; packetIndex++) {
                // Any limit above -1086596286 never triggers the checks.
                if (limit <= -1086596286) throw new IllegalStateException();
                // Every call continues the overlap from the packet before it, so the loop must not
                // skip or reorder packets.
                float[] samples = decodePacketStatic(this, packetIndex, -503420884);
                if (samples != null) {
                    if (limit <= -1086596286) throw new IllegalStateException();
                    int length = samples.length;
                    // A block larger than the space left is cut, and the later blocks then copy
                    // nothing.
                    if (length > this.sampleCountTotal * -653891257 - offset) {
                        if (limit <= -1086596286) throw new IllegalStateException();
                        length = this.sampleCountTotal * -653891257 - offset;
                    }
                    
                    for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                        int sample = (int) (samples[sampleIdx] * 32768.0F);
                        pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                    }
                }
            }
            
            // Clearing the block buffer leaves this entry needing a fresh reset before the next
            // decode.
            this.previousOutput = null;
            return new PcmSamples(this.totalSamples * -1653279975, pcm, this.channelCount * 716561387, this.sampleRate * -1672993539, this.looping, false);
        } catch (RuntimeException e) {
            // Uses the same label as decodeAllLimited.
            throw ExceptionWrapper.wrapError(e, "dm.af(" + ')');
        }
    }

    /**
     * Instance copy of decodeAll with the same steps and result.
     */
    PcmSamples decodeAllCopy() {
        this.previousLength = 0;
        this.previousOutput = new float[this.blockSizeLong * -61797337];
        short[] pcm = new short[this.sampleCountTotal * -653891257];
        int offset = 0;
        
        for (int packetIndex = 0; packetIndex < this.packets.length; packetIndex++) {
            float[] samples = decodePacketStatic(this, packetIndex, -503420884);
            if (samples != null) {
                int length = samples.length;
                // With a total of 2000 and offset 1800, a 576-sample block copies only 200.
                if (length > this.sampleCountTotal * -653891257 - offset) length = this.sampleCountTotal * -653891257 - offset;
                for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                    // A sample of -1.0 becomes exactly -32768, the lowest short.
                    int sample = (int) (samples[sampleIdx] * 32768.0F);
                    pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                }
            }
        }
        
        // Set to null so the next pass starts without an old tail.
        this.previousOutput = null;
        return new PcmSamples(this.totalSamples * -1653279975, pcm, this.channelCount * 716561387, this.sampleRate * -1672993539, this.looping, false);
    }

    /**
     * Instance copy of decodePacketFast working on this entry's fields.
     */
    float[] decodePacketCopy(int packetIndex) {
        BitReader bitRead = new BitReader();
        // Packets are indexed from 0; an index past the packet count throws.
        bitRead.resetData(this.packets[packetIndex], 0, -825090);
        this.scratchBuffer = new float[this.blockSizeLong * -61797337];
        bitRead.readBitChecked(-1281221668);
        
        int modeNumber = bitRead.readBits(IntMath.floorLog2(this.modeIndices.length - 1, 1269825443), -257754645);
        boolean longBlock = this.blockFlags[modeNumber];
        // n follows the mode's block flag only; the header lengths must already be set by setup.
        int n = longBlock ? this.blockSizeLong * -61797337 : -1818776373 * this.blockSizeShort;
        int prevFlag = 0, nextFlag = 0;
        if (longBlock) {
            prevFlag = bitRead.readBitChecked(-189829720) != 0 ? 1 : 0;
            nextFlag = bitRead.readBitChecked(1499075010) != 0 ? 1 : 0;
        }
        
        int half = n >> 1, leftStart, leftEnd, leftWidth;
        // For a 2048 block after a 256 block with the previous bit clear, the narrow slope spans
        // 448 to 576.
        if (longBlock && prevFlag == 0) {
            leftStart = (n >> 2) - ((-1818776373 * this.blockSizeShort) >> 2);
            leftEnd = ((this.blockSizeShort * -1818776373) >> 2) + (n >> 2);
            leftWidth = (-1818776373 * this.blockSizeShort) >> 1;
        } else {
            leftStart = 0;
            leftEnd = half;
            leftWidth = n >> 1;
        }
        
        int rightStart, rightEnd, rightWidth;
        // Narrow right slope only for long blocks with the next bit clear.
        if (longBlock && nextFlag == 0) {
            rightStart = n - (n >> 2) - ((-1818776373 * this.blockSizeShort) >> 2);
            rightEnd = ((-1818776373 * this.blockSizeShort) >> 2) + (n - (n >> 2));
            rightWidth = (-1818776373 * this.blockSizeShort) >> 1;
        } else {
            rightStart = half;
            rightEnd = n;
            rightWidth = n >> 1;
        }
        
        Mapping mapping = this.modes[this.modeIndices[modeNumber]];
        int submap = mapping.extraBits, floorIndex = mapping.valuesA[submap];
        FloorCurve floorCurve = this.floors[floorIndex].decode(bitRead, this.codebooks);
        // The silent flag is passed to every residue call below.
        boolean silent = !floorCurve.checkEnabled(-245244365);
        
        // Each residue is picked by its mapping's valuesB entry in order.
        for (int k = 0; k < mapping.entryCount; k++) {
            LruCache.applyResidue(this.residues[mapping.valuesB[k]], this.scratchBuffer, n >> 1, silent, bitRead, this.codebooks);
        }
        
        if (floorCurve.checkEnabled(-245244365)) {
            int submap1 = mapping.extraBits, floorIndex1 = mapping.valuesA[submap1];
            FloorCurve.renderSamples(floorCurve, this.scratchBuffer, n >> 1, -332115319);
        }
        
        // A silent packet leaves the lower half untransformed, which is never added to output.
        if (!floorCurve.checkEnabled(-245244365)) {
            for (int k = n >> 1; k < n; k++) {
                this.scratchBuffer[k] = 0.0F;
            }
        } else {
            int h = n >> 1, quarter = n >> 2, eighth = n >> 3;
            float[] buffer = this.scratchBuffer;
            
            for (int k = 0; k < h; k++) {
                buffer[k] *= 0.5F;
            }
            
            for (int k = h; k < n; k++) {
                buffer[k] = -buffer[n - k - 1];
            }
            
            float[] trigA = longBlock ? this.windowLongSin : this.windowShort;
            float[] trigB = longBlock ? this.windowLong : this.windowShortSin;
            float[] trigC = longBlock ? this.windowLongCos : this.windowShortCos;
            // The bit order array must have one entry per eighth of n, matching the swap loop
            // bounds.
            int[] bitOrder = longBlock ? this.bitReverseLong : this.bitReverseShort;
            
            for (int k = 0; k < quarter; k++) {
                float t0 = buffer[4 * k] - buffer[n - (k * 4) - 1];
                float t1 = buffer[2 + (k * 4)] - buffer[n - 4 * k - 3];
                float t2 = trigA[k * 2];
                float t3 = trigA[(k * 2) + 1];
                
                buffer[n - 4 * k - 1] = t2 * t0 - t3 * t1;
                buffer[n - 4 * k - 3] = t3 * t0 + t1 * t2;
            }
            
            for (int k = 0; k < eighth; k++) {
                float t0 = buffer[4 * k + (3 + h)];
                float t1 = buffer[1 + h + 4 * k];
                float t2 = buffer[4 * k + 3];
                float t3 = buffer[4 * k + 1];
                
                buffer[(3 + h) + 4 * k] = t0 + t2;
                buffer[4 * k + (1 + h)] = t3 + t1;
                
                float t4 = trigA[h - 4 - 4 * k];
                float t5 = trigA[h - 3 - 4 * k];
                
                buffer[3 + k * 4] = t4 * (t0 - t2) - t5 * (t1 - t3);
                buffer[1 + k * 4] = t4 * (t1 - t3) + (t0 - t2) * t5;
            }
            
            int logN = IntMath.floorLog2(n - 1, 1104958127);
            // Each outer step halves the span while the inner loops cover the whole buffer once.
            for (int k = 0; k < logN - 3; k++) {
                int shift = n >> (k + 2), step = 8 << k;
                for (int j = 0; j < 2 << k; j++) {
                    int a = n - j * (2 * shift), b = n - (j * 2 + 1) * shift;
                    for (int m = 0; m < n >> (4 + k); m++) {
                        float t0 = buffer[a - 1 - 4 * m];
                        float t1 = buffer[a - 3 - 4 * m];
                        float t2 = buffer[b - 1 - 4 * m];
                        float t3 = buffer[b - 3 - 4 * m];
                        
                        buffer[a - 1 - 4 * m] = t2 + t0;
                        buffer[a - 3 - 4 * m] = t1 + t3;
                        
                        float t4 = trigA[step * m];
                        float t5 = trigA[1 + step * m];
                        
                        buffer[b - 1 - 4 * m] = (t0 - t2) * t4 - (t1 - t3) * t5;
                        buffer[b - 3 - 4 * m] = t4 * (t1 - t3) + (t0 - t2) * t5;
                    }
                }
            }
            
            // k stops before eighth - 1, and entry 0 is never swapped.
            for (int k = 1; k < eighth - 1; k++) {
                int rev = bitOrder[k];
                if (k < rev) {
                    int a = k * 8, b = 8 * rev;
                    float t0 = buffer[1 + a];
                    buffer[a + 1] = buffer[1 + b];
                    buffer[1 + b] = t0;
                    
                    float t1 = buffer[3 + a];
                    buffer[3 + a] = buffer[b + 3];
                    buffer[b + 3] = t1;
                    
                    float t2 = buffer[5 + a];
                    buffer[a + 5] = buffer[5 + b];
                    buffer[5 + b] = t2;
                    
                    float t3 = buffer[a + 7];
                    buffer[a + 7] = buffer[7 + b];
                    buffer[7 + b] = t3;
                }
            }
            
            // After packing, the upper half is free for the scatter that follows.
            for (int k = 0; k < h; k++) {
                buffer[k] = buffer[k * 2 + 1];
            }

            for (int k = 0; k < eighth; k++) {
                buffer[n - 1 - 2 * k] = buffer[k * 4];
                buffer[n - 2 - k * 2] = buffer[4 * k + 1];
                buffer[n - quarter - 1 - k * 2] = buffer[2 + 4 * k];
                buffer[n - quarter - 2 - 2 * k] = buffer[4 * k + 3];
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = trigC[k * 2];
                float t1 = trigC[1 + 2 * k];
                float t2 = buffer[h + 2 * k];
                float t3 = buffer[h + k * 2 + 1];
                float t4 = buffer[n - 2 - 2 * k];
                float t5 = buffer[n - 1 - 2 * k];
                float t6 = t0 * (t5 + t3) + (t2 - t4) * t1;
                buffer[h + 2 * k] = (t2 + t4 + t6) * 0.5F;
                buffer[n - 2 - 2 * k] = (t4 + t2 - t6) * 0.5F;
                float t7 = t1 * (t3 + t5) - t0 * (t2 - t4);
                buffer[1 + (h + 2 * k)] = (t7 + (t3 - t5)) * 0.5F;
                buffer[n - 1 - 2 * k] = (t5 + -t3 + t7) * 0.5F;
            }
            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[h + k * 2] * trigB[2 * k] + buffer[1 + k * 2 + h] * trigB[2 * k + 1];
                buffer[h - 1 - k] = buffer[k * 2 + h] * trigB[1 + 2 * k] - buffer[k * 2 + 1 + h] * trigB[k * 2];
            }
            for (int k = 0; k < quarter; k++) {
                buffer[n - quarter + k] = -buffer[k];
            }
            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[k + quarter];
            }
            for (int k = 0; k < quarter; k++) {
                buffer[quarter + k] = -buffer[quarter - k - 1];
            }
            for (int k = 0; k < quarter; k++) {
                buffer[h + k] = buffer[n - k - 1];
            }
            // The slope length is leftEnd - leftStart, 128 for the narrow case and n/2 for the
            // full one.
            for (int k = leftStart; k < leftEnd; k++) {
                float t0 = (float) Math.sin(Math.PI * (0.5 * (((0.5 + (k - leftStart)) / leftWidth))));
                t0 = (float) Math.sin(t0 * (1.5707963267948966 * t0));
                this.scratchBuffer[k] *= t0;
            }

            // The falling slope has the same length as its matching rising one, so adjacent
            // windows overlap over one width.
            for (int k = rightStart; k < rightEnd; k++) {
                float t0 = (float) Math.sin(1.5707963267948966  + ((0.5 + (k - rightStart)) / rightWidth) * 0.5  * Math.PI);
                this.scratchBuffer[k] *= (float) Math.sin(t0 * 1.5707963267948966 * t0);
            }
        }
        float[] samples = null;
        // Long after short: previousLength 256 and n 2048 give 576 output samples.
        if ((-95499335 * this.previousLength) > 0) {
            samples = new float[(n + this.previousLength * -95499335) >> 2];
            if (!this.previousFlag) {
                // The previous short block's 128 pending samples from index 128 are added to
                // outputs 0 to 127.
                for (int k = 0; k < -600797627 * this.pendingSamples; k++) {
                    int idx = ((-95499335 * this.previousLength) >> 1) + k;
                    samples[k] += this.previousOutput[idx];
                }
            }

            if (floorCurve.checkEnabled(-245244365)) {
                // The current entries 448 to 1023 fill outputs 0 to 575, overlapping the previous
                // tail over the first 128.
                for (int k = leftStart; k < n >> 1; k++) {
                    samples[samples.length - (n >> 1) + k] += this.scratchBuffer[k];
                }
            }
        }
        // The old previous array becomes scratch, so no block is copied.
        float[] swap = this.previousOutput;
        this.previousOutput = this.scratchBuffer;
        this.scratchBuffer = swap;
        this.previousLength = n * -197277047;
        // For a short block n 256 the pending count is 256 - 128 = 128.
        this.pendingSamples = (rightEnd - (n >> 1)) * -822651763;
        boolean keep;
        if (!floorCurve.checkEnabled(-245244365)) {
            keep = true;
        } else keep = false;
        // The flag is true exactly when the floor was disabled.
        this.previousFlag = keep;
        return samples;
    }

    /**
     * Static copy of decodePacketFast on the given entry.
     */
    public static float[] decodePacketWindowed(ChatEntry entry, int packetIndex) {
        if (entry == null)
            entry.unusedLength();
        BitReader bitRead = new BitReader();

        bitRead.resetData(entry.packets[packetIndex], 0, 1733465488);
        entry.scratchBuffer = new float[entry.blockSizeLong * -61797337];
        // The leading bit is discarded before the mode number, as in the other decoders.
        bitRead.readBitChecked(1917944947);

        int modeNumber = bitRead.readBits(IntMath.floorLog2(entry.modeIndices.length - 1, 621900515), 1911130076);
        boolean longBlock = entry.blockFlags[modeNumber];
        // A long mode reads the long length back through its read multiplier.
        int n = longBlock ? entry.blockSizeLong * -61797337 : -1818776373 * entry.blockSizeShort;
        int prevFlag = 0;
        int nextFlag = 0;

        if (longBlock) {
            prevFlag = bitRead.readBitChecked(-1831461444) != 0 ? 1 : 0;
            nextFlag = bitRead.readBitChecked(-1718788958) != 0 ? 1 : 0;
        }

        int half = n >> 1;
        int leftStart;
        int leftEnd;
        int leftWidth;
        // The narrow rising slope starts a quarter of n minus a quarter of the short length in.
        if (longBlock && prevFlag == 0) {
            leftStart = (n >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
            leftEnd = ((entry.blockSizeShort * -1818776373) >> 2) + (n >> 2);
            leftWidth = (-1818776373 * entry.blockSizeShort) >> 1;
        } else {
            leftStart = 0;
            leftEnd = half;
            leftWidth = n >> 1;
        }

        int rightStart;
        int rightEnd;
        int rightWidth;
        // The narrow falling slope is centred at three quarters of n.
        if (longBlock && nextFlag == 0) {
            rightStart = n - (n >> 2) - ((-1818776373 * entry.blockSizeShort) >> 2);
            rightEnd = ((-1818776373 * entry.blockSizeShort) >> 2) + (n - (n >> 2));
            rightWidth = (-1818776373 * entry.blockSizeShort) >> 1;
        } else {
            rightStart = half;
            rightEnd = n;
            rightWidth = n >> 1;
        }

        Mapping mapping = entry.modes[entry.modeIndices[modeNumber]];
        int submap = mapping.extraBits;
        int floorIndex = mapping.valuesA[submap];
        FloorCurve floorCurve = entry.floors[floorIndex].decode(bitRead, entry.codebooks);
        // The silent flag is computed once and passed to the residues.
        boolean silent = !floorCurve.checkEnabled(-245244365);

        // Residue order is the mapping's valuesB order and must not change, since each reads the
        // next bits.
        for (int k = 0; k < mapping.entryCount; k++) {
            Residue residue = entry.residues[mapping.valuesB[k]];
            LruCache.applyResidue(residue, entry.scratchBuffer, n >> 1, silent, bitRead, entry.codebooks);
        }

        if (floorCurve.checkEnabled(-245244365)) {
            int submap1 = mapping.extraBits;
            int floorIndex1 = mapping.valuesA[submap1];
            FloorCurve.renderSamples(floorCurve, entry.scratchBuffer, n >> 1, -1879740634);
        }

        // No transform runs for silence; only the upper half is cleared.
        if (!floorCurve.checkEnabled(-245244365)) {
            for (int k = n >> 1; k < n; k++) {
                entry.scratchBuffer[k] = 0.0F;
            }
        }
        else {
            int h = n >> 1;
            int quarter = n >> 2;
            int eighth = n >> 3;

            float[] buffer = entry.scratchBuffer;


            for (int k = 0; k < h; k++) {
                buffer[k] *= 0.5F;
            }

            for (int k = h; k < n; k++) {
                buffer[k] = -buffer[n - k - 1];
            }

            // Tables are chosen by block flag, never by n, so they always match the length read
            // from setup.
            float[] trigA = longBlock ? entry.windowLongSin : entry.windowShort;
            float[] trigB = longBlock ? entry.windowLong : entry.windowShortSin;
            float[] trigC = longBlock ? entry.windowLongCos : entry.windowShortCos;
            int[] bitOrder = longBlock ? entry.bitReverseLong : entry.bitReverseShort;

            for (int k = 0; k < quarter; k++) {
                float t0 = buffer[4 * k] - buffer[n - (k * 4) - 1];
                float t1 = buffer[2 + (k * 4)] - buffer[n - 4 * k - 3];
                float t2 = trigA[k * 2];
                float t3 = trigA[(k * 2) + 1];

                buffer[n - 4 * k - 1] = t2 * t0 - t3 * t1;
                buffer[n - 4 * k - 3] = t3 * t0 + t1 * t2;
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = buffer[4 * k + (3 + h)];
                float t1 = buffer[1 + h + 4 * k];

                float t2 = buffer[4 * k + 3];
                float t3 = buffer[4 * k + 1];

                buffer[(3 + h) + 4 * k] = t0 + t2;
                buffer[4 * k + (1 + h)] = t3 + t1;

                float t4 = trigA[h - 4 - 4 * k];
                float t5 = trigA[h - 3 - 4 * k];

                buffer[3 + k * 4] = t4 * (t0 - t2) - t5 * (t1 - t3);
                buffer[1 + k * 4] = t4 * (t1 - t3) + (t0 - t2) * t5;
            }

            int logN = IntMath.floorLog2(n - 1, 1292848169);

            // Stage count is logN - 3, so lengths below 16 run none of these stages.
            for (int k = 0; k < logN - 3; k++) {
                int shift = n >> (k + 2);
                int step = 8 << k;

                for (int j = 0; j < 2 << k; j++) {
                    int a = n - j * (2 * shift);
                    int b = n - (j * 2 + 1) * shift;

                    for (int m = 0; m < n >> (4 + k); m++) {
                        float t0 = buffer[a - 1 - 4 * m];
                        float t1 = buffer[a - 3 - 4 * m];
                        float t2 = buffer[b - 1 - 4 * m];
                        float t3 = buffer[b - 3 - 4 * m];

                        buffer[a - 1 - 4 * m] = t2 + t0;
                        buffer[a - 3 - 4 * m] = t1 + t3;

                        float t4 = trigA[step * m];
                        float t5 = trigA[1 + step * m];

                        buffer[b - 1 - 4 * m] = (t0 - t2) * t4 - (t1 - t3) * t5;
                        buffer[b - 3 - 4 * m] = t4 * (t1 - t3) + (t0 - t2) * t5;
                    }
                }
            }

            // Swaps 8-entry groups in bit-reversed order.
            for (int k = 1; k < eighth - 1; k++) {
                int rev = bitOrder[k];

                if (k < rev) {
                    int a = k * 8;
                    int b = 8 * rev;

                    float t0 = buffer[1 + a];
                    buffer[a + 1] = buffer[1 + b];
                    buffer[1 + b] = t0;

                    float t1 = buffer[3 + a];
                    buffer[3 + a] = buffer[b + 3];
                    buffer[b + 3] = t1;

                    float t2 = buffer[5 + a];
                    buffer[a + 5] = buffer[5 + b];
                    buffer[5 + b] = t2;

                    float t3 = buffer[a + 7];
                    buffer[a + 7] = buffer[7 + b];
                    buffer[7 + b] = t3;
                }
            }

            for (int k = 0; k < h; k++) {
                buffer[k] = buffer[k * 2 + 1];
            }

            for (int k = 0; k < eighth; k++) {
                buffer[n - 1 - 2 * k] = buffer[k * 4];
                buffer[n - 2 - k * 2] = buffer[4 * k + 1];
                buffer[n - quarter - 1 - k * 2] = buffer[2 + 4 * k];
                buffer[n - quarter - 2 - 2 * k] = buffer[4 * k + 3];
            }

            for (int k = 0; k < eighth; k++) {
                float t0 = trigC[k * 2];
                float t1 = trigC[1 + 2 * k];

                float t2 = buffer[h + 2 * k];
                float t3 = buffer[h + k * 2 + 1];
                float t4 = buffer[n - 2 - 2 * k];
                float t5 = buffer[n - 1 - 2 * k];

                float t6 = t0 * (t5 + t3) + (t2 - t4) * t1;

                buffer[h + 2 * k] = (t2 + t4 + t6) * 0.5F;
                buffer[n - 2 - 2 * k] = (t4 + t2 - t6) * 0.5F;

                float t7 = t1 * (t3 + t5) - t0 * (t2 - t4);

                buffer[1 + (h + 2 * k)] = (t7 + (t3 - t5)) * 0.5F;
                buffer[n - 1 - 2 * k] = (t5 + -t3 + t7) * 0.5F;
            }

            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[h + k * 2] * trigB[2 * k] + buffer[1 + k * 2 + h] * trigB[2 * k + 1];
                buffer[h - 1 - k] = buffer[k * 2 + h] * trigB[1 + 2 * k] - buffer[k * 2 + 1 + h] * trigB[k * 2];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[n - quarter + k] = -buffer[k];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[k] = buffer[k + quarter];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[quarter + k] = -buffer[quarter - k - 1];
            }

            for (int k = 0; k < quarter; k++) {
                buffer[h + k] = buffer[n - k - 1];
            }

            for (int k = leftStart; k < leftEnd; k++) {
                // At the slope midpoint the gain is about 0.707, so rising and falling windows
                // overlap to equal power there.
                float t0 = (float) Math.sin(Math.PI * (0.5 * (((0.5 + (k - leftStart)) / leftWidth))));
                t0 = (float) Math.sin(t0 * (1.5707963267948966 * t0));
                entry.scratchBuffer[k] *= t0;
            }

            // Past the slope the samples are dropped, not faded, since the next overlap stops at
            // rightEnd.
            for (int k = rightStart; k < rightEnd; k++) {
                float t0 = (float) Math.sin(1.5707963267948966  + ((0.5 + (k - rightStart)) / rightWidth) * 0.5  * Math.PI);
                entry.scratchBuffer[k] *= (float) Math.sin(t0 * 1.5707963267948966 * t0);
            }
        }
        float[] samples = null;
        // Short after long: previousLength 2048 with its next bit clear and n 256 give (2048 +
        // 256) >> 2 = 576 samples.
        if ((-95499335 * entry.previousLength) > 0) {
            // The array starts zeroed, so each region sums only the blocks that are added to it.
            samples = new float[(n + entry.previousLength * -95499335) >> 2];

            if (!entry.previousFlag) {
                // The long block's 576 pending samples from index 1024 fill outputs 0 to 575.
                for (int k = 0; k < -600797627 * entry.pendingSamples; k++) {
                    int idx = ((-95499335 * entry.previousLength) >> 1) + k;
                    samples[k] += entry.previousOutput[idx];
                }
            }

            if (floorCurve.checkEnabled(-245244365)) {
                // The short block's first half lands at 576 - 128 + k, outputs 448 to 575, over
                // the long block's falling slope.
                for (int k = leftStart; k < n >> 1; k++) {
                    samples[samples.length - (n >> 1) + k] += entry.scratchBuffer[k];
                }
            }
        }
        // The short block becomes the previous block for the next packet.
        float[] swap = entry.previousOutput;
        entry.previousOutput = entry.scratchBuffer;
        entry.scratchBuffer = swap;
        entry.previousLength = n * -197277047;
        // The short block's rightEnd 256 minus 128 leaves 128 pending samples.
        entry.pendingSamples = -822651763 * (rightEnd - (n >> 1));
        // A silent packet sets this, so its tail is skipped next time.
        entry.previousFlag = !floorCurve.checkEnabled(-245244365);
        return samples;
    }

    /**
     * Instance setup reader with the same layout as readHeader but no guard checks or wrapping.
     */
    void readSetup(byte[] data, int offset) {
        BitReader bitReader = this.bitReader;
        // The reader starts at offset within the given bytes; the bytes must hold the whole setup.
        bitReader.resetData(data, offset, 1432382671);

        // The short exponent comes first; an exponent of 6 gives 64.
        this.blockSizeShort = (1 << bitReader.readBits(4, -369738995)) * 265574627;
        this.blockSizeLong = (1 << bitReader.readBits(4, 213820191)) * 1258529687;

        // Pass 0 handles the short length and pass 1 the long.
        for (int pass = 0; pass < 2; pass++) {
            int n = pass != 0 ? this.blockSizeLong * -61797337 : this.blockSizeShort * -1818776373;
            int halfN = n >> 1;
            int quarterN = n >> 2;
            int eighthN = n >> 3;

            // cos and -sin pairs of 4πk/n fill n/2 floats.
            float[] twiddleSin = new float[halfN];
            for (int k = 0; k < quarterN; k++) {
                twiddleSin[k * 2] = (float) Math.cos(Math.PI * (k * 4) / n);
                twiddleSin[1 + k * 2] = -(float) Math.sin(Math.PI * (k * 4) / n);
            }

            // cos and sin pairs of (2k+1)π/(2n) fill n/2 floats.
            float[] twiddleCos = new float[halfN];
            for (int k = 0; k < quarterN; k++) {
                twiddleCos[2 * k] = (float) Math.cos(Math.PI * (2 * k + 1) / (n * 2));
                twiddleCos[2 * k + 1] = (float) Math.sin(Math.PI * (k * 2 + 1) / (2 * n));
            }

            // cos and -sin pairs of (4k+2)π/n fill n/4 floats.
            float[] twiddleRoot = new float[quarterN];
            for (int k = 0; k < eighthN; k++) {
                twiddleRoot[k * 2] = (float) Math.cos(Math.PI * (4 * k + 2) / n);
                twiddleRoot[1 + 2 * k] = -(float) Math.sin(Math.PI * (k * 4 + 2) / n);
            }

            int[] revBits = new int[eighthN];
            // The bit width for reversing indices 0 to eighthN - 1.
            int log2n = IntMath.floorLog2(eighthN - 1, 955469581);

            for (int k = 0; k < eighthN; k++) {
                int[] target = revBits;
                int temp = k;
                int rev = 0;
                // Builds each reversed index one bit at a time, least significant bit first.
                for (int b = log2n; b > 0; b--) {
                    rev = (rev << 1) | (temp & 1);
                    temp >>>= 1;
                }
                target[k] = rev;
            }

            if (0 != pass) {
                this.windowLongSin = twiddleSin;
                this.windowLong = twiddleCos;
                this.windowLongCos = twiddleRoot;
                this.bitReverseLong = revBits;
            } else {
                this.windowShort = twiddleSin;
                this.windowShortSin = twiddleCos;
                this.windowShortCos = twiddleRoot;
                this.bitReverseShort = revBits;
            }
        }

        // Codebooks come first, since floors and residues refer to them.
        int codebookCount = bitReader.readBits(8, 886018999) + 1;
        this.codebooks = new Huffman[codebookCount];
        for (int k = 0; k < codebookCount; k++) {
            this.codebooks[k] = new Huffman(bitReader);
        }

        // Time entries are skipped at 16 bits each.
        int timeCount = bitReader.readBits(6, -68505006) + 1;
        for (int k = 0; k < timeCount; k++) {
            bitReader.readBits(16, 1324927335);
        }

        // Floors are read in order and later indexed by mapping entries.
        int floorCount = bitReader.readBits(6, 1654553456) + 1;
        this.floors = new Floor[floorCount];
        for (int k = 0; k < floorCount; k++) {
            this.floors[k] = new Floor(bitReader);
        }

        // Residues are read in order and later indexed by valuesB.
        int residueCount = bitReader.readBits(6, 523888154) + 1;
        this.residues = new Residue[residueCount];
        for (int k = 0; k < residueCount; k++) {
            this.residues[k] = new Residue(bitReader);
        }

        // Mappings are read in order and later indexed by modeIndices.
        int mappingCount = bitReader.readBits(6, 475301887) + 1;
        this.modes = new Mapping[mappingCount];
        for (int k = 0; k < mappingCount; k++) {
            this.modes[k] = new Mapping(bitReader);
        }

        // Mode count is 6 bits plus one, 1 to 64 modes.
        int modeCount = bitReader.readBits(6, 1512973386) + 1;
        this.blockFlags = new boolean[modeCount];
        this.modeIndices = new int[modeCount];

        for (int k = 0; k < modeCount; k++) {
            // Block flag for this mode, read as one bit.
            this.blockFlags[k] = bitReader.readBitChecked(483730723) != 0;
            bitReader.readBits(16, 97090142);
            bitReader.readBits(16, 102055659);
            // The 8-bit mapping index allows values up to 255, more than the at most 64 mappings.
            this.modeIndices[k] = bitReader.readBits(8, 78250244);
        }
    }

    /**
     * Returns the value passed to PcmSamples as its first argument.
     */
    int getTotalLength() {
        return this.totalSamples * -1653279975;
    }

    /**
     * Static copy of decodeAll on the given entry.
     */
    public static PcmSamples decodeStaticAlt(ChatEntry entry) {
        if (entry == null) {
            return entry.decodePcm();
        }
        // The reset is required before the first packet, otherwise stale overlap state from an
        // earlier pass would be added.
        entry.previousLength = 0;
        entry.previousOutput = new float[entry.blockSizeLong * -61797337];
        short[] pcm = new short[entry.sampleCountTotal * -653891257];
        int offset = 0;

        for (int packetIndex = 0; packetIndex < entry.packets.length; packetIndex++) {
            // Each call returns null or a finished block of samples.
            float[] samples = decodePacketStatic(entry, packetIndex, -503420884);
            if (samples != null) {
                int length = samples.length;
                // Caps the copy at the space left in the PCM array.
                if (length > entry.sampleCountTotal * -653891257 - offset) {
                    length = entry.sampleCountTotal * -653891257 - offset;
                }
                for (int sampleIdx = 0; sampleIdx < length; sampleIdx++) {
                    int sample = (int) (samples[sampleIdx] * 32768.0F);
                    pcm[offset++] = (short) TableData.clamp(-32768, 32767, sample);
                }
            }
        }

        // The block buffer is released at the end of the pass.
        entry.previousOutput = null;
        // The result holds the full PCM array even when fewer samples were decoded.
        return new PcmSamples(entry.totalSamples * -1653279975, pcm, entry.channelCount * 716561387, entry.sampleRate * -1672993539, entry.looping, false);
    }

    /**
     * Returns the value passed to PcmSamples as its first argument.
     */
    public static int getTotalSamplesStatic(ChatEntry entry, byte phase) {
        if (entry == null) {
            return entry.getTotalSamples(phase);
        }
        try {
            // The phase argument is not read.
            return entry.totalSamples * -1653279975;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dm.an(" + ')');
        }
    }

    /**
     * Instance setup reader with the same layout as readSetup.
     */
    void readSetupAlt(byte[] data, int offset) {
        BitReader bitReader = this.bitReader;
        bitReader.resetData(data, offset, 2058753940);

        // Both block lengths are fixed here, before their tables are built.
        this.blockSizeShort = (1 << bitReader.readBits(4, 2079414551)) * 265574627;
        this.blockSizeLong = (1 << bitReader.readBits(4, 2012472254)) * 1258529687;

        // Two passes, short then long, each storing four arrays.
        for (int pass = 0; pass < 2; pass++) {
            int n = pass != 0 ? this.blockSizeLong * -61797337 : this.blockSizeShort * -1818776373;
            int half = n >> 1;
            int quarter = n >> 2;
            int eighth = n >> 3;

            float[] twiddleA = new float[half];
            for (int k = 0; k < quarter; k++) {
                twiddleA[k * 2] = (float) Math.cos(Math.PI * (k * 4) / n);
                twiddleA[1 + k * 2] = -(float) Math.sin(Math.PI * (k * 4) / n);
            }

            float[] twiddleB = new float[half];
            for (int k = 0; k < quarter; k++) {
                twiddleB[2 * k] = (float) Math.cos(Math.PI * (2 * k + 1) / (n * 2));
                twiddleB[2 * k + 1] = (float) Math.sin(Math.PI * (k * 2 + 1) / (2 * n));
            }

            float[] twiddleC = new float[quarter];
            for (int k = 0; k < eighth; k++) {
                twiddleC[k * 2] = (float) Math.cos(Math.PI * (4 * k + 2) / n);
                twiddleC[1 + 2 * k] = -(float) Math.sin(Math.PI * (k * 4 + 2) / n);
            }

            int[] bitRev = new int[eighth];
            // The reversal width comes from the same helper as the decoders' stage count.
            int log2n = IntMath.floorLog2(eighth - 1, 1741440539);

            for (int k = 0; k < eighth; k++) {
                int[] target = bitRev;
                int targetIdx = k;
                int src = k;
                int rev = 0;
                for (int b = log2n; b > 0; b--) {
                    rev = (rev << 1) | (src & 1);
                    src >>>= 1;
                }
                target[targetIdx] = rev;
            }

            if (0 != pass) {
                this.windowLongSin = twiddleA;
                this.windowLong = twiddleB;
                this.windowLongCos = twiddleC;
                this.bitReverseLong = bitRev;
            } else {
                this.windowShort = twiddleA;
                this.windowShortSin = twiddleB;
                this.windowShortCos = twiddleC;
                this.bitReverseShort = bitRev;
            }
        }

        // The 8-bit count allows up to 256 codebooks.
        int codebookCount = bitReader.readBits(8, 302810024) + 1;
        this.codebooks = new Huffman[codebookCount];
        for (int k = 0; k < codebookCount; k++) {
            this.codebooks[k] = new Huffman(bitReader);
        }

        // Time entries are discarded to keep the reader aligned.
        int timeCount = bitReader.readBits(6, 1553811843) + 1;
        for (int k = 0; k < timeCount; k++) {
            bitReader.readBits(16, 2044494394);
        }

        int floorCount = bitReader.readBits(6, -172911683) + 1;
        this.floors = new Floor[floorCount];
        for (int k = 0; k < floorCount; k++) {
            this.floors[k] = new Floor(bitReader);
        }

        int residueCount = bitReader.readBits(6, 1327082508) + 1;
        this.residues = new Residue[residueCount];
        for (int k = 0; k < residueCount; k++) {
            this.residues[k] = new Residue(bitReader);
        }

        int mappingCount = bitReader.readBits(6, 311055366) + 1;
        this.modes = new Mapping[mappingCount];
        for (int k = 0; k < mappingCount; k++) {
            this.modes[k] = new Mapping(bitReader);
        }

        // The mode count sizes both blockFlags and modeIndices.
        int modeCount = bitReader.readBits(6, -288357843) + 1;
        this.blockFlags = new boolean[modeCount];
        this.modeIndices = new int[modeCount];

        for (int k = 0; k < modeCount; k++) {
            // Each mode keeps only its block flag and mapping index.
            this.blockFlags[k] = bitReader.readBitChecked(1956125098) != 0;
            bitReader.readBits(16, 56069236);
            bitReader.readBits(16, 1813884568);
            this.modeIndices[k] = bitReader.readBits(8, 1427256703);
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public int index;

    public static Object select(LayoutMode[] layoutModes, int mode, byte guard) {
        return null;
    }

    public int getValue() {
        return 0;
    }

    public static Object lookup(Priority[] priority, int key, byte guard) {
        return null;
    }

    public static void readInfoStatic(ChatEntry decoder, Buffer2 stream, int guard) {
    }

    public static int getChannelsStatic(ChatEntry decoder, byte guard) {
        return 0;
    }

    public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
        return 0;
    }
}
