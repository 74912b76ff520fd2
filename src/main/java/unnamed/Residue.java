/*
 * Reads a residue setup from a bit stream and decodes residue vectors into a float array,
 * following the layout of Vorbis residue types 0 and 1. The constructor reads the range, block
 * size, class count and classbook index, then builds a per-class bitmap saying which of eight
 * passes use a codebook. Both decode methods zero the output, decode classification words once on
 * the first pass, and add codebook rows into the output over eight passes. The two decoders differ
 * only in the Huffman read methods they call.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

public class Residue {
    int startOffset;
    int endOffset;
    int blockSize;
    int[] codebookMap;
    int codebookCount;
    int residueType;
    int format;

    public static X509Certificate[] peerCertificates(SecurityContext parent) throws SSLPeerUnverifiedException {
        if (parent == null) {
            parent.getPacketBufferSize();
        }
        return null;
    }

    /**
     * Fields are read in a fixed stream order: a 16-bit format, 24-bit start and end offsets, a
     * 24-bit block size stored minus one, a 6-bit class count stored minus one, and an 8-bit
     * classbook index. Because of the plus-one, blockSize and codebookCount are never zero.
     */
    Residue(BitReader bits) {
        format = bits.readBits(16, 24730013);
        startOffset = bits.readBits(24, -277206408);
        endOffset = bits.readBits(24, 1645545766);
        blockSize = bits.readBits(24, -318114113) + 1;
        codebookCount = bits.readBits(6, 2017235131) + 1;
        residueType = bits.readBits(8, 317650801);
        int[] stageMap = new int[codebookCount];
        for (int i = 0; i < codebookCount; i++) {
            int cascade = 0;
            int low = bits.readBits(3, 24830117);
            boolean hasHigh = bits.readBitChecked(369793805) != 0;
            if (hasHigh) {
                cascade = bits.readBits(5, 632239810);
            }
            // Builds an 8-bit pass mask per class from 3 low bits plus 5 optional high bits. For
            // example, low 5 with cascade 2 gives (2<<3)|5 = 21, binary 10101, so the class uses
            // passes 0, 2 and 4.
            stageMap[i] = (cascade << 3) | low;
        }
        codebookMap = new int[codebookCount * 8];
        for (int pass = 0; pass < codebookCount * 8; pass++) {
            // Entry cls*8+pass holds an 8-bit codebook index when bit pass of that class's mask is
            // set, and -1 otherwise. The decoders treat -1 as no codebook for that pass.
            codebookMap[pass] = (stageMap[pass >> 3] & (1 << (pass & 7))) != 0 ? bits.readBits(8, 1908841456) : -1;
        }
    }

    /**
     * Clears the first length entries of output before anything else. When noResidue is true, it
     * returns with those entries still zero.
     */
    void decodeResidue(float[] output, int length, boolean noResidue, BitReader bits, Huffman[] codebooks) {
        for (int i = 0; i < length; i++) {
            output[i] = 0;
        }
        if (noResidue) {
            return;
        }
        int dimens = codebooks[residueType].columns;
        // parts counts whole blocks between startOffset and endOffset. Integer division drops any
        // trailing partial block, so that part of the output stays zero.
        int parts = (endOffset - startOffset) / blockSize;
        int[] classWords = new int[parts];
        for (int pass = 0; pass < 8; pass++) {
            for (int p = 0; p < parts; ) {
                if (pass == 0) {
                    // Only the first pass reads classbook symbols, and later passes reuse the
                    // stored classes. Each symbol is split into dimens base-codebookCount digits,
                    // with the last digit going to the highest partition. For example, with
                    // codebookCount 3, dimens 2 and word 7, classWords[p+1] gets 1 and
                    // classWords[p] gets 2.
                    int word = codebooks[residueType].decodeSymbol(bits);
                    for (int i = dimens - 1; i >= 0; i--) {
                        // Digits for partitions past the last one are still divided out of word
                        // but are not stored.
                        if (p + i < parts) {
                            classWords[p + i] = word % codebookCount;
                        }
                        word /= codebookCount;
                    }
                }
                for (int i = 0; i < dimens; i++) {
                    int cls = classWords[p];
                    int codebook = codebookMap[cls * 8 + pass];
                    if (codebook >= 0) {
                        int offset = startOffset + p * blockSize;
                        Huffman currentCodebook = codebooks[codebook];
                        // Format 0 interleaves each row across the block. With blockSize 8 and 2
                        // columns, step is 4, so row j adds to offsets j and j+4.
                        if (format == 0) {
                            int step = blockSize / currentCodebook.columns;
                            for (int j = 0; j < step; j++) {
                                float[] values = currentCodebook.readDeltaRow(bits);
                                for (int k = 0; k < currentCodebook.columns; k++) {
                                    output[offset + j + k * step] += values[k];
                                }
                            }
                        } else {
                            int e = 0;
                            // Other formats lay row values out one after another, reading rows
                            // until e reaches blockSize.
                            while (e < blockSize) {
                                float[] values = currentCodebook.readDeltaRow(bits);
                                for (int k = 0; k < currentCodebook.columns; k++) {
                                    output[offset + e++] += values[k];
                                }
                            }
                        }
                    }
                    // p advances once per digit slot, so one classbook word covers dimens
                    // partitions. The break ends the group early at the last partition so
                    // classWords is never read past parts.
                    p++;
                    if (p >= parts) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same algorithm and indexing as decodeResidue. It reads classification words with
     * decodeSymbolBits and rows with readFloatRow instead.
     */
    void decodeResidueInterleaved(float[] output, int length, boolean noResidue, BitReader bits, Huffman[] codebooks) {
        for (int i = 0; i < length; i++) {
            output[i] = 0;
        }
        if (noResidue) {
            return;
        }
        int dimens = codebooks[residueType].columns;
        int parts = (endOffset - startOffset) / blockSize;
        int[] classWords = new int[parts];
        for (int pass = 0; pass < 8; pass++) {
            for (int p = 0; p < parts; ) {
                if (pass == 0) {
                    // As in decodeResidue, a symbol is read only on pass 0, once for every dimens
                    // partitions.
                    int word = codebooks[residueType].decodeSymbolBits(bits);
                    for (int i = dimens - 1; i >= 0; i--) {
                        if (p + i < parts) {
                            classWords[p + i] = word % codebookCount;
                        }
                        word /= codebookCount;
                    }
                }
                for (int i = 0; i < dimens; i++) {
                    int cls = classWords[p];
                    int codebook = codebookMap[cls * 8 + pass];
                    if (codebook >= 0) {
                        int offset = startOffset + p * blockSize;
                        Huffman currentCodebook = codebooks[codebook];
                        if (format == 0) {
                            int step = blockSize / currentCodebook.columns;
                            for (int j = 0; j < step; j++) {
                                float[] values = currentCodebook.readFloatRow(bits);
                                for (int k = 0; k < currentCodebook.columns; k++) {
                                    output[offset + j + k * step] += values[k];
                                }
                            }
                        } else {
                            int e = 0;
                            while (e < blockSize) {
                                float[] values = currentCodebook.readFloatRow(bits);
                                for (int k = 0; k < currentCodebook.columns; k++) {
                                    output[offset + e++] += values[k];
                                }
                            }
                        }
                    }
                    p++;
                    if (p >= parts) {
                        break;
                    }
                }
            }
        }
    }
}
