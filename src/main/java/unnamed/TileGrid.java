/*
 * Holds tile data per level and per cell and fills it from a Buffer2 stream one cell at a time.
 * Each cell has two short id layers, a shape and a rotation byte for each overlay entry, and lists
 * of IntervalUtil records. Each cell starts with a mask byte. Zero means nothing follows, bit 0
 * selects a short form of one or two shorts, and otherwise bits 1 and 2 switch on an overlay list
 * and per-level record groups, with bits 3 and 4 setting the group level count. The load methods
 * run the subclass's decodeFrom and then set the loaded and decoded flags together. Reset and
 * clear drop every array and both flags, so the arrays must be non-null again before the next
 * decode.
 */
package unnamed;

import java.util.LinkedList;

public abstract class TileGrid {

    /**
     * Indexed [level][x][y]. The long and short forms store each cell's mandatory short in level
     * 0.
     */
    short[][][] underlays;

    int height;

    int offsetX;

    int width;

    int depth;

    /**
     * The upper six bits of each overlay's packed byte (packed >> 2), indexed like overlays.
     */
    byte[][][] overlayShapes;

    int offsetY;

    /**
     * Level i of a cell receives the i-th entry of the cell's overlay list. Entries whose value is
     * zero leave the cell as it was. The short form writes only level 0, and only when mask bit 1
     * is set.
     */
    short[][][] overlays;

    /**
     * [level][x][y] holds an array of IntervalUtil records. It is left untouched when that level's
     * count byte is 0.
     */
    IntervalUtil[][][][] entries;

    /**
     * The low two bits of the packed byte, so always 0 to 3.
     */
    byte[][][] overlayRotations;

    int offsetZ;

    /**
     * Set only after decodeFrom returns normally, and cleared by reset and clear. If decodeFrom
     * throws, the load methods leave both flags unchanged.
     */
    boolean loaded = false;
    boolean decoded = false;

    static final int DEFAULT_SIZE = 62;

    abstract void decodeFrom(Buffer2 buffer2, int i);

    TileGrid() {
        new LinkedList();
    }

    /**
     * Returns width times a fixed multiplier, wrapping on int overflow. widthOf and scaledWidth
     * use other multipliers on the same field, so the three results do not agree.
     */
    int getWidth() {
        return (-162601011) * this.width;
    }

    /**
     * True only when both flags are set. When loaded is set, a b of 1 or less throws instead, and
     * the failure is rethrown wrapped by ExceptionWrapper.
     */
    boolean isLoaded(byte b) {
        try {
            if (this.loaded) {
                if (b <= 1) {
                    throw new IllegalStateException();
                }
                if (this.decoded) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ay(" + ')');
        }
    }

    /**
     * Dropping the arrays together with the flags keeps isReady and isDecoded false until the next
     * load. Any decode before non-null arrays are assigned again fails on a null array.
     */
    void reset(byte b) {
        try {
            this.underlays = (short[][][]) null;
            this.overlays = (short[][][]) null;
            this.overlayShapes = (byte[][][]) null;
            this.overlayRotations = (byte[][][]) null;
            this.entries = (IntervalUtil[][][][]) null;
            this.loaded = false;
            this.decoded = false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ai(" + ')');
        }
    }

    // Bit 0 of the mask selects the short form; any other non-zero mask reads the full layers.
    void decodeBlock(int i, int i2, Buffer2 buffer, int i3) {
        // Reads exactly one mask byte first. A zero mask ends the cell with nothing else consumed,
        // whatever i3 is. With bit 0 set, an i3 at or below -1752946199 throws instead of reading.
        // The constants passed on, 46 (above 16) and 2005163979 (not 561796381), keep the callees'
        // own guards from cutting the read short.
        try {
            int mask = buffer.readUnsignedByteChecked(-595759491);
            if (0 == mask) {
                if (i3 > (-1752946199)) {
                    return;
                } else {
                    return;
                }
            }
            // For example, mask 3 takes the short form and reads an overlay short before the
            // underlay short. Mask 30 has bit 0 clear, so it takes the long form with bits 1 and 2
            // set and (30 >> 3) & 3 = 3, which gives four group levels.
            if ((mask & 1) != 0) {
                if (i3 <= (-1752946199)) {
                    throw new IllegalStateException();
                }
                decodeFlags(this, i, i2, buffer, mask, (byte) 46);
            } else {
                decodeLayers(this, i, i2, buffer, mask, 2005163979);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ax(" + ')');
        }
    }

    /**
     * For a non-null grid, returns width times the same multiplier that getHeight applies to
     * height.
     */
    public static int widthOf(TileGrid tileGrid, int i) {
        if (tileGrid == null) {
            return tileGrid.getHeight(i);
        }
        try {
            return 2125003055 * tileGrid.width;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.at(" + ')');
        }
    }

    /**
     * A null buffer is ignored and leaves both flags as they were.
     */
    void loadFrom(Buffer2 buffer) {
        if (buffer != null) {
            decodeFrom(buffer, 1652475083);
            this.loaded = true;
            this.decoded = true;
        }
    }

    /**
     * Returns depth times a fixed multiplier. depthOf, computeDepth and depthKey each use their
     * own multiplier, so they give different results for the same depth.
     */
    int getDepth(int i) {
        try {
            return this.depth * (-876626007);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.bp(" + ')');
        }
    }

    abstract void readPayload(Buffer2 buffer2);

    /**
     * Same test as isReady: both flags must be set.
     */
    boolean isDecoded() {
        return this.loaded && this.decoded;
    }

    public static int depthOf(TileGrid tileGrid) {
        return tileGrid.depth * 587549993;
    }

    boolean isReady() {
        return this.loaded && this.decoded;
    }

    /**
     * The same dispatch as decodeBlock, without a guard parameter. 66 exceeds 16, so decodeFlags
     * reads the overlay short when bit 1 is set. -1953399365 differs from 561796381, so
     * decodeLayers never stops early.
     */
    void decodeRegion(int x, int y, Buffer2 buf) {
        int flags = buf.readUnsignedByteChecked(-595759491);
        if (0 == flags) {
            return;
        }
        if ((flags & 1) != 0) {
            decodeFlags(this, x, y, buf, flags, (byte) 66);
        } else {
            decodeLayers(this, x, y, buf, flags, -1953399365);
        }
    }

    /**
     * Short-form body with no guard. With bit 1 set the stream holds two shorts, overlay first and
     * then underlay; otherwise it holds only the underlay short.
     */
    void readShorts(int x, int y, Buffer2 buf, int flags) {
        boolean z = 0 != (flags & 2);
        if (z) {
            this.overlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) 16);
        }
        this.underlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) -42);
    }

    /**
     * Long-form body, read in order: one underlay short; then, if bit 1 is set, the overlay list;
     * then, if bit 2 is set, one record group per level for 1 + ((flags >> 3) & 3) levels, which
     * is 1 to 4. The overlay level index is the list position, so a list count byte of n needs at
     * least n overlay levels in all three overlay arrays.
     */
    void readArrays(int x, int y, Buffer2 buf, int flags) {
        int extraLevels = 1 + ((flags >> 3) & 3);
        boolean readSecondary = (flags & 2) != 0;
        boolean readGroups = (flags & 4) != 0;
        this.underlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) 41);
        if (readSecondary) {
            int count;
            int count2 = buf.readUnsignedByteChecked(-595759491);
            for (int li = 0; li < count2; li++) {
                int val = Buffer2.readUnsignedShortStatic2(buf, (byte) -60);
                // A zero value skips the entry entirely. No packed byte follows it, and the
                // level's cell keeps its old data.
                if (0 != val) {
                    this.overlays[li][x][y] = (short) val;
                    count = buf.readUnsignedByteChecked(-595759491);
                    // For example, packed byte 45 splits into shape 45 >> 2 = 11 and rotation 45 &
                    // 3 = 1.
                    this.overlayShapes[li][x][y] = (byte) (count >> 2);
                    this.overlayRotations[li][x][y] = (byte) (count & 3);
                }
            }
        }
        if (readGroups) {
            for (int li2 = 0; li2 < extraLevels; li2++) {
                int count3 = buf.readUnsignedByteChecked(-595759491);
                // A zero count reads nothing more for that level and leaves its entries slot as it
                // was.
                if (count3 != 0) {
                    IntervalUtil[] group = new IntervalUtil[count3];
                    this.entries[li2][x][y] = group;
                    for (int i = 0; i < count3; i++) {
                        int iVal = buf.readValueByType(IntMath.DataType.groupId, -486872058);
                        int count4 = buf.readUnsignedByteChecked(-595759491);
                        // Each record gets the group id, and its packed byte is split the same way
                        // as for overlays.
                        group[i] = new IntervalUtil(iVal, count4 >> 2, count4 & 3);
                    }
                }
            }
        }
    }

    /**
     * Same layout as readArrays plus the i4 guard. When i4 equals 561796381, the first guard
     * reached either throws or, inside the group loops, returns with the cell only partly
     * consumed.
     */
    public static void decodeLayers(TileGrid tileGrid, int i, int i2, Buffer2 buffer, int i3, int i4) {
        int v;
        if (tileGrid == null) {
            tileGrid.decodeLegacy(i, i, buffer, i, i);
            return;
        }
        try {
            // The group level count is 1 to 4. For example, flags 28 gives (28 >> 3) & 3 = 3, so
            // four levels, and 28 also has bit 2 set but bit 1 clear.
            int i5 = 1 + ((i3 >> 3) & 3);
            boolean zHasSecondary = 0 != (i3 & 2);
            if (zHasSecondary) {
                if (i4 == 561796381) {
                    throw new IllegalStateException();
                }
                v = 1;
            } else {
                v = 0;
            }
            boolean z = v != 0;
            boolean z2 = (i3 & 4) != 0;
            // The underlay short is read unconditionally, before either optional section, so the
            // stream order is underlay, then overlay list, then groups.
            int pairVal = Buffer2.readUnsignedShortStatic2(buffer, (byte) 53);
            tileGrid.underlays[0][i][i2] = (short) pairVal;
            if (z) {
                if (i4 == 561796381) {
                    throw new IllegalStateException();
                }
                int count = buffer.readUnsignedByteChecked(-595759491);
                for (int li = 0; li < count; li++) {
                    if (i4 == 561796381) {
                        throw new IllegalStateException();
                    }
                    int pairValRead = Buffer2.readUnsignedShortStatic2(buffer, (byte) 49);
                    if (0 != pairValRead) {
                        if (i4 == 561796381) {
                            throw new IllegalStateException();
                        }
                        tileGrid.overlays[li][i][i2] = (short) pairValRead;
                        int packed = buffer.readUnsignedByteChecked(-595759491);
                        tileGrid.overlayShapes[li][i][i2] = (byte) (packed >> 2);
                        tileGrid.overlayRotations[li][i][i2] = (byte) (packed & 3);
                    }
                }
            }
            if (z2) {
                if (i4 == 561796381) {
                    throw new IllegalStateException();
                }
                for (int li2 = 0; li2 < i5; li2++) {
                    if (i4 == 561796381) {
                        return;
                    }
                    int groupCount = buffer.readUnsignedByteChecked(-595759491);
                    if (groupCount == 0) {
                        if (i4 == 561796381) {
                            throw new IllegalStateException();
                        }
                    } else {
                        IntervalUtil[] groupSlots = new IntervalUtil[groupCount];
                        tileGrid.entries[li2][i][i2] = groupSlots;
                        for (int i6 = 0; i6 < groupCount; i6++) {
                            if (i4 == 561796381) {
                                return;
                            }
                            int groupId = buffer.readValueByType(IntMath.DataType.groupId, -1902259752);
                            int groupPack = buffer.readUnsignedByteChecked(-595759491);
                            groupSlots[i6] = new IntervalUtil(groupId, groupPack >> 2, groupPack & 3);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.aa(" + ')');
        }
    }

    /**
     * Same stream layout as readArrays, with the same count and bounds rules.
     */
    void readPlanes(int x, int y, Buffer2 buf, int flags) {
        int layers = 1 + ((flags >> 3) & 3);
        boolean readSecondary = (flags & 2) != 0;
        boolean readRuns = (flags & 4) != 0;
        this.underlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) -47);
        if (readSecondary) {
            int count = buf.readUnsignedByteChecked(-595759491);
            for (int i = 0; i < count; i++) {
                int val = Buffer2.readUnsignedShortStatic2(buf, (byte) 30);
                if (0 != val) {
                    this.overlays[i][x][y] = (short) val;
                    int bits = buf.readUnsignedByteChecked(-595759491);
                    this.overlayShapes[i][x][y] = (byte) (bits >> 2);
                    this.overlayRotations[i][x][y] = (byte) (bits & 3);
                }
            }
        }
        if (readRuns) {
            for (int li = 0; li < layers; li++) {
                int count = buf.readUnsignedByteChecked(-595759491);
                if (count != 0) {
                    IntervalUtil[] runs = new IntervalUtil[count];
                    this.entries[li][x][y] = runs;
                    for (int i = 0; i < count; i++) {
                        int id = buf.readValueByType(IntMath.DataType.groupId, -1782418307);
                        int packed = buf.readUnsignedByteChecked(-595759491);
                        runs[i] = new IntervalUtil(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * Static form of the long-form body for a given grid. It has the same stream order and bounds
     * rules and no guard.
     */
    public static void decodeTiles(TileGrid tileGrid, int i, int i2, Buffer2 buffer, int i3) {
        if (tileGrid == null) {
            tileGrid.computeDepth();
        }
        int i4 = 1 + ((i3 >> 3) & 3);
        boolean z = 0 != (i3 & 2);
        boolean z2 = (i3 & 4) != 0;
        int pairVal = Buffer2.readUnsignedShortStatic2(buffer, (byte) 37);
        tileGrid.underlays[0][i][i2] = (short) pairVal;
        if (z) {
            int count = buffer.readUnsignedByteChecked(-595759491);
            for (int li = 0; li < count; li++) {
                int pairValRead = Buffer2.readUnsignedShortStatic2(buffer, (byte) 68);
                if (0 != pairValRead) {
                    tileGrid.overlays[li][i][i2] = (short) pairValRead;
                    int packed = buffer.readUnsignedByteChecked(-595759491);
                    tileGrid.overlayShapes[li][i][i2] = (byte) (packed >> 2);
                    tileGrid.overlayRotations[li][i][i2] = (byte) (packed & 3);
                }
            }
        }
        if (z2) {
            for (int li2 = 0; li2 < i4; li2++) {
                int count = buffer.readUnsignedByteChecked(-595759491);
                if (count != 0) {
                    IntervalUtil[] runs = new IntervalUtil[count];
                    tileGrid.entries[li2][i][i2] = runs;
                    for (int i5 = 0; i5 < count; i5++) {
                        int id = buffer.readValueByType(IntMath.DataType.groupId, -596630227);
                        int packed = buffer.readUnsignedByteChecked(-595759491);
                        runs[i5] = new IntervalUtil(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * A further copy of the long-form body. A change to the stream layout has to be made alike in
     * readArrays, readPlanes, readTiles, decodeTiles and decodeLayers to keep them consistent.
     */
    void readTiles(int x, int y, Buffer2 buf, int flags) {
        int layers = 1 + ((flags >> 3) & 3);
        boolean readSecondary = (flags & 2) != 0;
        boolean readRuns = (flags & 4) != 0;
        this.underlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) -29);
        if (readSecondary) {
            int count = buf.readUnsignedByteChecked(-595759491);
            for (int i = 0; i < count; i++) {
                int val = Buffer2.readUnsignedShortStatic2(buf, (byte) 68);
                if (0 != val) {
                    this.overlays[i][x][y] = (short) val;
                    int bits = buf.readUnsignedByteChecked(-595759491);
                    this.overlayShapes[i][x][y] = (byte) (bits >> 2);
                    this.overlayRotations[i][x][y] = (byte) (bits & 3);
                }
            }
        }
        if (readRuns) {
            for (int li = 0; li < layers; li++) {
                int count = buf.readUnsignedByteChecked(-595759491);
                if (count != 0) {
                    IntervalUtil[] runs = new IntervalUtil[count];
                    this.entries[li][x][y] = runs;
                    for (int i = 0; i < count; i++) {
                        int id = buf.readValueByType(IntMath.DataType.groupId, -1919944867);
                        int packed = buf.readUnsignedByteChecked(-595759491);
                        runs[i] = new IntervalUtil(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    int computeDepth() {
        return this.depth * (-1245358182);
    }

    /**
     * Same as readShorts: the optional overlay short comes before the mandatory underlay short.
     */
    void readPairs(int x, int y, Buffer2 buf, int flags) {
        boolean z = 0 != (flags & 2);
        if (z) {
            this.overlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) 80);
        }
        this.underlays[0][x][y] = (short) Buffer2.readUnsignedShortStatic2(buf, (byte) -55);
    }

    /**
     * Static counterpart of reset for a non-null grid, with the same effect on arrays and flags.
     */
    public static void clear(TileGrid tileGrid) {
        if (tileGrid == null) {
            tileGrid.isReady();
        }
        tileGrid.underlays = (short[][][]) null;
        tileGrid.overlays = (short[][][]) null;
        tileGrid.overlayShapes = (byte[][][]) null;
        tileGrid.overlayRotations = (byte[][][]) null;
        tileGrid.entries = (IntervalUtil[][][][]) null;
        tileGrid.loaded = false;
        tileGrid.decoded = false;
    }

    int depthKey() {
        return this.depth * (-1144371808);
    }

    /**
     * Short form with a guard. When bit 1 is set, b must exceed 16, or the call returns having
     * read nothing. With bit 1 clear, b is not checked and only the underlay short is read.
     */
    public static void decodeFlags(TileGrid tileGrid, int i, int i2, Buffer2 buffer, int i3, byte b) {
        boolean z;
        if (tileGrid == null) {
            tileGrid.decodeShort(i, i, buffer, i, b);
        }
        try {
            if (0 != (i3 & 2)) {
                if (b > 16) {
                    z = true;
                } else {
                    return;
                }
            } else {
                z = false;
            }
            if (z) {
                if (b > 16) {
                    tileGrid.overlays[0][i][i2] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) -23);
                } else {
                    return;
                }
            }
            tileGrid.underlays[0][i][i2] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) -34);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ae(" + ')');
        }
    }

    /**
     * Uses decodeLayers' flag arithmetic and guard value, but stores the first short in
     * overlays[0] and listed shorts in underlays. It reads counts and packed values through
     * computeCrcFromB, readMedium, readSmartMixed and readIntMixedC instead of
     * readUnsignedByteChecked.
     */
    void decodeLegacy(int x, int y, Buffer2 buffer, int flags, int check) {
        try {
            int i3 = 1 + ((flags >> 3) & 3);
            boolean zHasSecondary = 0 != (flags & 2);
            if (zHasSecondary) {
                if (check == 561796381) {
                    throw new IllegalStateException();
                }
            }
            boolean z2 = (flags & 4) != 0;
            int pairVal = Buffer2.readUnsignedShortStatic2(buffer, (byte) 53);
            this.overlays[0][x][y] = (short) pairVal;
            if (zHasSecondary) {
                if (check == 561796381) {
                    throw new IllegalStateException();
                }
                int count = buffer.computeCrcFromB(-595759491);
                for (int li = 0; li < count; li++) {
                    if (check == 561796381) {
                        throw new IllegalStateException();
                    }
                    int pairValRead = Buffer2.readUnsignedShortStatic2(buffer, (byte) 49);
                    if (0 != pairValRead) {
                        if (check == 561796381) {
                            throw new IllegalStateException();
                        }
                        this.underlays[li][x][y] = (short) pairValRead;
                        int packed = buffer.readMedium(-595759491);
                        this.overlayRotations[li][x][y] = (byte) (packed >> 2);
                        this.overlayRotations[li][x][y] = (byte) (packed & 3);
                    }
                }
            }
            if (z2) {
                if (check == 561796381) {
                    throw new IllegalStateException();
                }
                for (int li2 = 0; li2 < i3; li2++) {
                    if (check == 561796381) {
                        return;
                    }
                    int groupCount = buffer.readSmartMixed(-595759491);
                    if (groupCount == 0) {
                        if (check == 561796381) {
                            throw new IllegalStateException();
                        }
                    } else {
                        IntervalUtil[] runs = new IntervalUtil[groupCount];
                        this.entries[li2][x][y] = runs;
                        for (int i6 = 0; i6 < groupCount; i6++) {
                            if (check == 561796381) {
                                return;
                            }
                            int id = buffer.readValueByType(IntMath.DataType.groupId, -1902259752);
                            int packed = buffer.readIntMixedC(-595759491);
                            runs[i6] = new IntervalUtil(id, packed >> 2, packed & 3);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.aa(" + ')');
        }
    }

    /**
     * Same guard as decodeFlags with the targets exchanged: the optional short goes to
     * underlays[0] and the mandatory one to overlays[0].
     */
    void decodeShort(int i, int i2, Buffer2 buffer, int i3, byte b) {
        boolean z;
        try {
            if (0 != (i3 & 2)) {
                if (b > 16) {
                    z = true;
                } else {
                    return;
                }
            } else {
                z = false;
            }
            if (z) {
                if (b > 16) {
                    this.underlays[0][i][i2] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) -23);
                } else {
                    return;
                }
            }
            this.overlays[0][i][i2] = (short) Buffer2.readUnsignedShortStatic2(buffer, (byte) -34);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ae(" + ')');
        }
    }

    /**
     * Same effect as loadFrom. i is not used, and the flags are set in the other order, which
     * nothing between the two writes observes.
     */
    void loadChecked(Buffer2 buffer, int i) {
        try {
            if (buffer != null) {
                decodeFrom(buffer, 826503404);
                this.decoded = true;
                this.loaded = true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ar(" + ')');
        }
    }

    /**
     * Static equivalent of loadChecked for a non-null grid.
     */
    public static void loadInto(TileGrid tileGrid, Buffer2 buffer, int i) {
        if (tileGrid == null) {
            tileGrid.loadChecked(buffer, i);
        }
        try {
            if (buffer != null) {
                tileGrid.decodeFrom(buffer, 826503404);
                tileGrid.loaded = true;
                tileGrid.decoded = true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.ar(" + ')');
        }
    }

    /**
     * Returns height times a fixed multiplier, wrapping on int overflow.
     */
    int getHeight(int i) {
        try {
            return 2125003055 * this.height;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hu.at(" + ')');
        }
    }

    /**
     * Applies a third multiplier to width, so its result is not interchangeable with getWidth or
     * widthOf.
     */
    int scaledWidth() {
        return 2024959592 * this.width;
    }
}
