/*
 * Reads a codebook from a BitReader: per-symbol code lengths, a canonical prefix-code tree built
 * from them, and an optional table of float rows, one per symbol. The constructor fills
 * codeLengths, calls buildTree, then unpacks the quantized values into floatTable, so the tree and
 * table are ready once construction returns. Decoding walks the int array tree one bit at a time
 * until it reaches a leaf, and the row readers index floatTable with the decoded symbol. Several
 * methods repeat the same tree-building, decoding or root logic as instance and static variants.
 */
package unnamed;

public class Huffman {

    int symbolCount;
    /**
     * Length of each symbol's code; 0 marks an unused symbol, otherwise 1 to 32 as read by the
     * constructor.
     */
    int[] codeLengths;
    /**
     * Number of floats in each row of floatTable.
     */
    int columns;
    /**
     * Quantized values read from the stream; they are scaled by the delta and offset by the
     * minimum to fill floatTable.
     */
    int[] deltas;
    /**
     * One row per symbol, each holding columns floats.
     */
    float[][] floatTable;
    /**
     * Flat decoding tree; see the layout note in buildTreeFor.
     */
    int[] tree;

   /**
    * Same canonical code assignment and tree layout as buildTree, applied to the given instance;
    * it replaces huffman.tree with a new array.
    */
   public static void buildTreeFor(Huffman huffman) {
    if (huffman == null) {
        huffman.rebuildTree();
    }
    int[] codes = new int[huffman.symbolCount];
    // levels[n] holds the next free code of length n, left-aligned in 32 bits; index 0 is never
    // written and stays 0, serving as the parent value when climbing out of length 1.
    int[] levels = new int[33];
    for (int sym = 0; sym < huffman.symbolCount; sym++) {
        int len = huffman.codeLengths[sym];
        if (len != 0) {
            // bit is the last bit of a len-bit left-aligned code; for len 3 it is 1 << 29.
            int bit = 1 << (32 - len);
            int level = levels[len];
            codes[sym] = level;
            int next;
            // If that bit is clear the code was a left branch, so its sibling (bit set) becomes
            // the next free code of this length, and shorter lengths holding the same value are
            // advanced too; if set, the code was a right branch and the next free code comes from
            // the shorter length.
            if ((level & bit) == 0) {
                next = level | bit;
                // Example with lengths 1, 2, 2: symbol 0 gets 0 and levels[1..32] become
                // 0x80000000; symbol 1 gets 0x80000000 ("10") and levels[1] climbs to levels[0] =
                // 0; symbol 2 gets 0xC0000000 ("11").
                for (int j = len - 1; j >= 1; j--) {
                    int lv = levels[j];
                    if (lv != level) {
                        break;
                    }
                    int b = 1 << (32 - j);
                    if ((lv & b) != 0) {
                        levels[j] = levels[j - 1];
                        break;
                    }
                    levels[j] = lv | b;
                }
            } else {
                next = levels[len - 1];
            }
            levels[len] = next;
            // Longer lengths still holding the code just used would later hand out a code with it
            // as prefix, so they move to next.
            for (int j = len + 1; j <= 32; j++) {
                if (levels[j] == level) {
                    levels[j] = next;
                }
            }
        }
    }
    // At internal node idx a 0 bit goes to idx + 1 and a 1 bit follows the index stored in
    // tree[idx]; leaves hold ~sym, which is negative, so decoding stops on a negative entry.
    huffman.tree = new int[8];
    // node is one past the highest index used so far; it is the slot handed out when a 1 branch is
    // first taken from a node.
    int node = 0;
    for (int sym = 0; sym < huffman.symbolCount; sym++) {
        int len = huffman.codeLengths[sym];
        if (len != 0) {
            int code = codes[sym];
            int idx = 0;
            for (int j = 0; j < len; j++) {
                int mask = Integer.MIN_VALUE >>> j;
                if ((code & mask) != 0) {
                    // A zero entry is taken as having no right child yet, so the child is placed
                    // at node.
                    if (huffman.tree[idx] == 0) {
                        huffman.tree[idx] = node;
                    }
                    idx = huffman.tree[idx];
                } else {
                    idx++;
                }
                // Doubling keeps idx in range; the new array is zero-filled past the old length,
                // so new slots read as unassigned.
                if (idx >= huffman.tree.length) {
                    int[] grown = new int[huffman.tree.length * 2];
                    for (int k = 0; k < huffman.tree.length; k++) {
                        grown[k] = huffman.tree[k];
                    }
                    huffman.tree = grown;
                }
                int half = mask >>> 1;
            }
            // Continuing the example, codes 0, 10, 11 give tree [2, -1, 4, -2, -3], since ~0 = -1,
            // ~1 = -2 and ~2 = -3.
            huffman.tree[idx] = ~sym;
            if (idx >= node) {
                node = idx + 1;
            }
        }
    }
}

    /**
     * Decodes one symbol and returns that row of floatTable itself, not a copy, so writes to the
     * result change the table; floatTable is only filled when the lookup type read by the
     * constructor is above 0.
     */
    float[] readFloatRow(BitReader reader) {
        return floatTable[decodeSymbol(reader)];
    }

    /**
     * Same as readFloatRow.
     */
    float[] readFloatRowAlt(BitReader reader) {
        return floatTable[decodeSymbol(reader)];
    }

  /**
   * Works only on the given entity's composition and compositionCache; no Huffman state is read or
   * changed.
   */
  public static void resetComposition(Entity entity) {
    if (entity == null) {
        entity.getTransformedComposition();
    }
    entity.composition = null;
    entity.compositionCache = null;
}

  /**
   * Walks from the root: each 1 bit follows tree[i] and each 0 bit steps to i + 1, until a
   * negative leaf is reached, whose complement is the symbol.
   */
  public static int decodeSymbolFor(Huffman huffman, BitReader reader) {
    if (huffman == null) {
        huffman.readFloatRow(reader);
    }
    int i;
    // With tree [2, -1, 4, -2, -3], bits 1 then 1 visit indexes 0, 2 and 4 and return ~(-3) = 2.
    for (i = 0; huffman.tree[i] >= 0; i = reader.readBit(726876442) != 0 ? huffman.tree[i] : i + 1) {
        ;
    }
    return ~huffman.tree[i];
}

    // Assigns canonical codes from the code lengths and builds the decoding tree;
    // leaves hold the complement of the symbol index.
    void buildTree() {
        // codes[sym] receives each symbol's canonical code, left-aligned; symbols of length 0 keep
        // 0 and get no leaf.
        int[] codes = new int[symbolCount];
        int[] levels = new int[33];
        for (int sym = 0; sym < symbolCount; sym++) {
            int len = codeLengths[sym];
            if (len != 0) {
                int bit = 1 << (32 - len);
                int level = levels[len];
                codes[sym] = level;
                int next;
                if ((level & bit) == 0) {
                    next = level | bit;
                    for (int j = len - 1; j >= 1; j--) {
                        int lv = levels[j];
                        if (lv != level) {
                            break;
                        }
                        int b = 1 << (32 - j);
                        if ((lv & b) != 0) {
                            levels[j] = levels[j - 1];
                            break;
                        }
                        levels[j] = lv | b;
                    }
                } else {
                    next = levels[len - 1];
                }
                levels[len] = next;
                for (int j = len + 1; j <= 32; j++) {
                    if (levels[j] == level) {
                        levels[j] = next;
                    }
                }
            }
        }
        // Starts small and grows by doubling while codes are inserted in symbol order.
        tree = new int[8];
        int node = 0;
        for (int sym = 0; sym < symbolCount; sym++) {
            int len = codeLengths[sym];
            if (len != 0) {
                int code = codes[sym];
                int idx = 0;
                for (int j = 0; j < len; j++) {
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        if (tree[idx] == 0) {
                            tree[idx] = node;
                        }
                        idx = tree[idx];
                    } else {
                        idx++;
                    }
                    if (idx >= tree.length) {
                        int[] grown = new int[tree.length * 2];
                        for (int k = 0; k < tree.length; k++) {
                            grown[k] = tree[k];
                        }
                        tree = grown;
                    }
                    int half = mask >>> 1;
                }
                tree[idx] = ~sym;
                if (idx >= node) {
                    node = idx + 1;
                }
            }
        }
    }

   /**
    * Static form of readFloatRow; returns the table's own row array.
    */
   public static float[] readFloatRowFor(Huffman huffman, BitReader reader) {
    return huffman.floatTable[huffman.decodeSymbol(reader)];
}

    /**
     * The loop body is empty: all the work is in the update, which reads one bit per internal node
     * visited.
     */
    int decodeSymbol(BitReader reader) {
        int i;
        for (i = 0; tree[i] >= 0; i = reader.readBit(797700553) != 0 ? tree[i] : i + 1) {
            ;
        }
        return ~tree[i];
    }

    /**
     * Same walk as decodeSymbol.
     */
    int decodeSymbolAlt(BitReader reader) {
        int i;
        for (i = 0; tree[i] >= 0; i = reader.readBit(95064002) != 0 ? tree[i] : i + 1) {
            ;
        }
        return ~tree[i];
    }

    // Largest integer whose root-th power does not exceed value.
    static int integerRoot(int value, int root) {
        // The floating estimate plus one can be too large, so the loop counts down; for value 100
        // and root 2 the guess 11 gives 121 > 100, then 10 gives 100 and is returned.
        int guess = (int) Math.pow(value, 1.0 / root) + 1;
        while (true) {
            int base = guess;
            int exp = root;
            int acc = 1;
            // Exponentiation by squaring: an odd exponent folds base into acc, then base squares
            // and exp halves; for root 3, acc becomes g and base g squared, and the final step
            // multiplies them to g cubed. Root 0 skips the loop and yields 1.
            for (; exp > 1; exp >>= 1) {
                if ((exp & 1) != 0) {
                    acc *= base;
                }
                base *= base;
            }
            int result;
            if (1 == exp) {
                result = base * acc;
            } else {
                result = acc;
            }
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootCheck(int value, int root) {
        int guess = (int) Math.pow(value, 1.0 / root) + 1;
        while (true) {
            int base = guess;
            int exp = root;
            int acc = 1;
            for (; exp > 1; exp >>= 1) {
                if ((exp & 1) != 0) {
                    acc *= base;
                }
                base *= base;
            }
            int result;
            if (1 == exp) {
                result = base * acc;
            } else {
                result = acc;
            }
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Same walk as decodeSymbol.
     */
    int decodeSymbolBits(BitReader reader) {
        int i;
        for (i = 0; tree[i] >= 0; i = reader.readBit(1186453197) != 0 ? tree[i] : i + 1) {
            ;
        }
        return ~tree[i];
    }

    /**
     * Same as readFloatRow: decodes a symbol and returns its float row.
     */
    float[] readDeltaRow(BitReader reader) {
        return floatTable[decodeSymbol(reader)];
    }

    /**
     * Same as readFloatRow.
     */
    float[] readDeltaRowAlt(BitReader reader) {
        return floatTable[decodeSymbol(reader)];
    }

    Huffman(BitReader reader) {
        // Fields are read in a fixed order: a 24-bit value that is discarded, the 16-bit columns,
        // the 24-bit symbolCount, the code lengths, then the lookup data; reading them in another
        // order would desynchronize the reader.
        reader.readBits(24, 239298257);
        this.columns = reader.readBits(16, 520764070);
        symbolCount = reader.readBits(24, 947630850);
        codeLengths = new int[symbolCount];
        // Ordered mode: lengths rise by one per run, starting at a 5-bit value plus one, and each
        // run size is read with a bit width from IntMath.ilog on the symbols still left; start
        // length 2 with runs 1 and 2 gives lengths 2, 3, 3.
        if ((reader.readBit(-1984716917) != 0 ? 1 : 0) != 0) {
            int i = 0;
            int len = reader.readBits(5, 1143861822) + 1;
            while (i < symbolCount) {
                int runLength = reader.readBits(IntMath.ilog(symbolCount - i, 1326408542), -303124232);
                for (int j = 0; j < runLength; j++) {
                    codeLengths[i++] = len;
                }
                len++;
            }
        } else {
            // Otherwise each symbol gets a 5-bit length plus one (1 to 32); in sparse mode a
            // preceding 0 flag marks the symbol unused with length 0, which tree building skips.
            int sparse = reader.readBit(-1209351840) != 0 ? 1 : 0;
            for (int len = 0; len < symbolCount; len++) {
                if (sparse != 0 && reader.readBit(2106221886) == 0) {
                    codeLengths[len] = 0;
                } else {
                    codeLengths[len] = reader.readBits(5, -398890498) + 1;
                }
            }
        }
        // The tree depends on codeLengths alone, so it is built before the lookup data is read.
        buildTree();
        // Lookup type 0 leaves deltas and floatTable null.
        int lookupType = reader.readBits(4, -226171300);
        if (lookupType > 0) {
            float minValue = VorbisDecoder.unpackFloat(reader.readBits(32, 741323471));
            float deltaValue = VorbisDecoder.unpackFloat(reader.readBits(32, 186730382));
            int valueBits = reader.readBits(4, 2052466517) + 1;
            int sequenceP = reader.readBit(-428729063) != 0 ? 1 : 0;
            int deltaCount;
            // Type 1 stores a small shared set of values reused across columns; any other positive
            // type stores one value per table cell.
            if (lookupType == 1) {
                // Largest n with n to the power columns not above symbolCount; 81 symbols of 4
                // columns give 3.
                deltaCount = integerRootSearch(symbolCount, columns);
            } else {
                deltaCount = symbolCount * columns;
            }
            deltas = new int[deltaCount];
            for (int j = 0; j < deltaCount; j++) {
                deltas[j] = reader.readBits(valueBits, 134031805);
            }
            floatTable = new float[symbolCount][columns];
            if (lookupType == 1) {
                for (int row = 0; row < symbolCount; row++) {
                    float last = 0.0F;
                    int divisor = 1;
                    for (int col = 0; col < columns; col++) {
                        // Column col takes base-deltaCount digit col of row: with deltaCount 3,
                        // row 5 uses indexes 2, 1 and 0 for columns 0, 1 and 2.
                        int idx = (row / divisor) % deltaCount;
                        // When sequenceP is set, last carries the previous column's value, so each
                        // row becomes a running sum.
                        float value = deltas[idx] * deltaValue + minValue + last;
                        floatTable[row][col] = value;
                        if (sequenceP != 0) {
                            last = value;
                        }
                        // divisor becomes deltaCount raised to col + 1, ready for the next digit.
                        divisor *= deltaCount;
                    }
                }
            } else {
                for (int row = 0; row < symbolCount; row++) {
                    float last = 0.0F;
                    // This path reads consecutive deltas, row * columns + col, one per cell.
                    int idx = row * columns;
                    for (int col = 0; col < columns; col++) {
                        float value = deltas[idx] * deltaValue + minValue + last;
                        floatTable[row][col] = value;
                        if (sequenceP != 0) {
                            last = value;
                        }
                        idx++;
                    }
                }
            }
        }
    }

    /**
     * Same computation as integerRoot; this is the variant the constructor calls.
     */
    static int integerRootSearch(int value, int root) {
        int guess = (int) Math.pow(value, 1.0 / root) + 1;
        while (true) {
            int base = guess;
            int exp = root;
            int acc = 1;
            for (; exp > 1; exp >>= 1) {
                if ((exp & 1) != 0) {
                    acc *= base;
                }
                base *= base;
            }
            int result;
            if (1 == exp) {
                result = base * acc;
            } else {
                result = acc;
            }
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Same as buildTree; replaces tree with a new array built from the current codeLengths.
     */
    void rebuildTree() {
        int[] codes = new int[symbolCount];
        int[] levels = new int[33];
        for (int sym = 0; sym < symbolCount; sym++) {
            int len = codeLengths[sym];
            if (len != 0) {
                int bit = 1 << (32 - len);
                int level = levels[len];
                codes[sym] = level;
                int next;
                if ((level & bit) == 0) {
                    next = level | bit;
                    for (int j = len - 1; j >= 1; j--) {
                        int lv = levels[j];
                        if (lv != level) {
                            break;
                        }
                        int b = 1 << (32 - j);
                        if ((lv & b) != 0) {
                            levels[j] = levels[j - 1];
                            break;
                        }
                        levels[j] = lv | b;
                    }
                } else {
                    next = levels[len - 1];
                }
                levels[len] = next;
                for (int j = len + 1; j <= 32; j++) {
                    if (levels[j] == level) {
                        levels[j] = next;
                    }
                }
            }
        }
        tree = new int[8];
        int node = 0;
        for (int sym = 0; sym < symbolCount; sym++) {
            int len = codeLengths[sym];
            if (len != 0) {
                int code = codes[sym];
                int idx = 0;
                for (int j = 0; j < len; j++) {
                    int mask = Integer.MIN_VALUE >>> j;
                    if ((code & mask) != 0) {
                        if (tree[idx] == 0) {
                            tree[idx] = node;
                        }
                        idx = tree[idx];
                    } else {
                        idx++;
                    }
                    if (idx >= tree.length) {
                        int[] grown = new int[tree.length * 2];
                        for (int k = 0; k < tree.length; k++) {
                            grown[k] = tree[k];
                        }
                        tree = grown;
                    }
                    int half = mask >>> 1;
                }
                tree[idx] = ~sym;
                if (idx >= node) {
                    node = idx + 1;
                }
            }
        }
    }
}
