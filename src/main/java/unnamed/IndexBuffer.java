/*
 * Keeps a 4×13×13 grid of packed tile values and a list of distinct packed chunk codes derived
 * from it. The list is filled in one of two ways: decoding from a PacketWriter, which reads a
 * count, then in bit mode a presence bit and an optional 26-bit value per cell, and collapses each
 * present value into a deduplicated chunk code; or building codes for every chunk within six units
 * of a centre, which clears loaded. The various decode methods route to decodeTiles, while
 * readTiles, readLevels and readTilesInto repeat the same algorithm as instance methods. tileIds
 * stays null until one of these fills runs, so the length and lookup accessors throw before then.
 */
package unnamed;

import java.util.Arrays;

public class IndexBuffer {

    public static final int DEFAULT_FLAG = 1;

    /**
     * Distinct chunk codes. After a decode its length is the count from the stream and unused
     * trailing slots stay -1; if the grid yields more distinct codes than that count, the write
     * past the end throws ArrayIndexOutOfBoundsException.
     */
    int[] tileIds;
    /**
     * Set true by every decode and false by every area load.
     */
    boolean loaded = false;
    /**
     * Fixed at 4 planes by 13 by 13; decoding with a larger depth or level count throws on the
     * first out-of-range cell.
     */
    final int[][][] planeTiles = new int[4][13][13];

    /**
     * Keeps the low eight bits: 0x1234 becomes 0x34.
     */
    public static int lowByte(int value) {
        return value & 0xFF;
    }

    /**
     * pad is ignored; before any fill tileIds is null and the resulting NullPointerException is
     * rewrapped.
     */
    public int size(byte pad) {
        try {
            return tileIds.length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.af(" + ')');
        }
    }

    /**
     * flags is ignored; plane must be 0-3 and x, y 0-12.
     */
    public int getTile(int plane, int x, int y, int flags) {
        try {
            return planeTiles[plane][x][y];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.am(" + ')');
        }
    }

    /**
     * Decodes the full 4×13×13 grid.
     */
    public void decodeAll(PacketWriter stream, int flags) {
        try {
            decodeTiles(this, stream, 4, 13, 13, 766331346);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.ak(" + ')');
        }
    }

    /**
     * Drops the low eight bits, recovering x from packCoords when y is 0-255: packCoords(3, 7) =
     * 775 and 775 >> 8 = 3.
     */
    public static int shiftToPlane(int position) {
        return position >> 8;
    }

    public static void decodeInto(IndexBuffer target, PacketWriter stream, int depth, int levels) {
        if (target == null) {
            target.decodeInRegion(stream, depth, depth);
        } else {
            // Always decodes four planes, using the caller's depth and level counts.
            decodeTiles(target, stream, 4, depth, levels, 766331346);
        }
    }

    /**
     * pad at or above 863843521 returns on the first inner iteration, leaving the new array all
     * zeros rather than filled codes.
     */
    public static void loadRegion(IndexBuffer target, int centerX, int centerY, int pad) {
        if (target == null) {
            target.loadRegionFrom(centerX, centerX, centerX);
        }

        try {
            target.loaded = false;
            int minChunkX = Tile2.chunkOf(centerX - 6, -1575204059);
            int maxChunkX = Tile2.chunkOf(centerX + 6, -1720622478);
            int minChunkY = Tile2.chunkOf(centerY - 6, -797903287);
            int maxChunkY = Tile2.chunkOf(centerY + 6, -814378117);
            // One code per chunk in the rectangle, x-major: chunk bounds 5..7 on both axes give 3
            // × 3 = 9 codes ordered (5,5), (5,6), (5,7), (6,5) and so on.
            target.tileIds = new int[(1 + (maxChunkX - minChunkX)) * (maxChunkY - minChunkY + 1)];
            int index = 0;

            for(int x = minChunkX; x <= maxChunkX; ++x) {
                for(int y = minChunkY; y <= maxChunkY; ++y) {
                    if (pad >= 863843521) {
                        return;
                    }

                    target.tileIds[index++] = PacketBuffer.packShortPair(x, y, (byte)4);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.al(" + ')');
        }
    }

    /**
     * x shifted by eight plus y, so (3, 7) gives 775; a y of 256 or more spills into the x part.
     */
    public static int packCoords(int x, int y) {
        return (x << 8) + y;
    }

    public static int packPosition(int x, int y) {
        return (x << 8) + y;
    }

    public static int sizeOf(IndexBuffer target) {
        // Unlike size, a null tileIds throws an unwrapped NullPointerException here.
        return target.tileIds.length;
    }

    public static int shiftToLevel(int value) {
        return value >> 8;
    }

    public static void decodeRegionInto(IndexBuffer target, PacketWriter stream, int depth, int levels, int pad) {
        if (target == null) {
            target.decodeBounds(stream, depth, depth, depth);
        } else {
            try {
                decodeTiles(target, stream, 4, depth, levels, 766331346);
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "xn.ag(" + ')');
            }
        }
    }

    public static int shiftToChunk(int value) {
        return value >> 8;
    }

    public int getTileId(int index) {
        return tileIds[index];
    }

    public static int maskBits(int value) {
        // Keeps only the bits set in a fixed mask.
        return value & 0xcd00979f;
    }

    public static int lowByteOf(int value) {
        return value & 0xFF;
    }

    public static void loadArea(IndexBuffer target, int centerX, int centerY) {
        if (target == null) {
            target.loadRegionFrom(centerX, centerX, centerX);
        } else {
            // Same rectangle build as loadRegion, but without the pad check or the exception
            // wrapper.
            target.loaded = false;
            int minChunkX = Tile2.chunkOf(centerX - 6, 516804795);
            int maxChunkX = Tile2.chunkOf(6 + centerX, -747684016);
            int minChunkY = Tile2.chunkOf(centerY - 6, 132136759);
            int maxChunkY = Tile2.chunkOf(6 + centerY, -1141990932);
            target.tileIds = new int[(1 + (maxChunkX - minChunkX)) * (1 + (maxChunkY - minChunkY))];
            int index = 0;

            for(int x = minChunkX; x <= maxChunkX; ++x) {
                for(int y = minChunkY; y <= maxChunkY; ++y) {
                    target.tileIds[index++] = PacketBuffer.packShortPair(x, y, (byte)4);
                }
            }

        }
    }

    /**
     * Instance form of the decode with no guard or wrapper. The count is read as an unsigned short
     * before bit mode begins, and bit mode is closed before tileIds is rebuilt, so the stream is
     * byte-aligned for whatever is read next.
     */
    void readTiles(PacketWriter stream, int planeCount, int depthCount, int levelCount) {
        this.loaded = true;
        int uniqueTileCount = Buffer2.readUnsignedShortStatic2(stream, (byte)22);
        stream.beginBitAccess(-856727194);

        int index;
        int bucket;
        int packed;
        for(index = 0; index < planeCount; ++index) {
            for(bucket = 0; bucket < depthCount; ++bucket) {
                for(packed = 0; packed < levelCount; ++packed) {
                    // Cells are read plane first, then depth, then level; a 0 bit costs one bit
                    // and stores -1, a 1 bit is followed by a 26-bit value.
                    if (1 == PacketWriter.readBits(stream, 1, -576144493)) {
                        this.planeTiles[index][bucket][packed] = PacketWriter.readBits(stream, 26, -576144493);
                    } else {
                        this.planeTiles[index][bucket][packed] = -1;
                    }
                }
            }
        }

        stream.endBitAccess((byte)-81);
        this.tileIds = new int[uniqueTileCount];
        // Pre-filling with -1 marks slots left over when the grid yields fewer distinct codes than
        // the count.
        Arrays.fill(this.tileIds, -1);
        index = 0;

        for(bucket = 0; bucket < planeCount; ++bucket) {
            for(packed = 0; packed < depthCount; ++packed) {
                for(int slice = 0; slice < levelCount; ++slice) {
                    int activeTile = this.planeTiles[bucket][packed][slice];
                    if (activeTile != -1) {
                        // Each present value is split into level and index parts, each mapped to
                        // its chunk, then packed into one code, so many cells in the same chunk
                        // produce one code.
                        int tilePlane = RegionBounds.unpackLevel(activeTile, 935973713);
                        int tileIndex = ItemGroup.getPackedIndex(activeTile, (byte)65);
                        int bundledTileCode = PacketBuffer.packShortPair(Tile2.chunkOf(tilePlane, -974208988), Tile2.chunkOf(tileIndex, -1969317702), (byte)4);

                        // Linear search over the codes kept so far; at most 676 cells make this
                        // quadratic cost small. A match turns the code into -1 so it is not
                        // appended.
                        for(int i = 0; i < index; ++i) {
                            if (bundledTileCode == this.tileIds[i]) {
                                bundledTileCode = -1;
                                break;
                            }
                        }

                        if (bundledTileCode != -1) {
                            this.tileIds[index++] = bundledTileCode;
                        }
                    }
                }
            }
        }

    }

    public boolean isLoaded() {
        return loaded;
    }

    public void decodeLevels(PacketWriter stream, int depth, int levels) {
        decodeTiles(this, stream, 4, depth, levels, 766331346);
    }

    public void decodeDefault(PacketWriter stream) {
        decodeTiles(this, stream, 4, 13, 13, 766331346);
    }

    /**
     * Same lookup as getTile without the wrapper or ignored argument.
     */
    public int getLevelTile(int plane, int x, int y) {
        return planeTiles[plane][x][y];
    }

    /**
     * Instance form of the area build; the previous tileIds array is replaced, not cleared in
     * place.
     */
    public void loadLocal(int centerX, int centerY) {
        loaded = false;
        int minChunkX = Tile2.chunkOf(centerX - 6, -376993812);
        int maxChunkX = Tile2.chunkOf(centerX + 6, -143307323);
        int minChunkY = Tile2.chunkOf(centerY - 6, 165567915);
        int maxChunkY = Tile2.chunkOf(centerY + 6, 514036931);
        tileIds = new int[(maxChunkX - minChunkX + 1) * (1 + (maxChunkY - minChunkY))];
        int index = 0;

        for(int x = minChunkX; x <= maxChunkX; ++x) {
            for(int y = minChunkY; y <= maxChunkY; ++y) {
                tileIds[index++] = PacketBuffer.packShortPair(x, y, (byte)4);
            }
        }

    }

    public void decodeStage(PacketWriter stream) {
        decodeTiles(this, stream, 4, 13, 13, 766331346);
    }

    public static int shiftToRegion(int value) {
        return value >> 8;
    }

    /**
     * Central decode behind most entry points. pad must equal 766331346, which every caller here
     * passes; any other value throws or returns partway, leaving planeTiles and tileIds half
     * rebuilt while loaded is already true.
     */
    public static void decodeTiles(IndexBuffer target, PacketWriter stream, int planeCount, int depthCount, int levelCount, int pad) {
        if (target == null) {
            target.readTilesInto(stream, planeCount, planeCount, planeCount, planeCount);
        } else {
            try {
                // loaded is set before any reading, so it stays true even if decoding then fails.
                target.loaded = true;
                int uniqueTileCount = Buffer2.readUnsignedShortStatic2(stream, (byte)-54);
                stream.beginBitAccess(-2072975958);

                int index;
                int bucket;
                int packed;
                for(index = 0; index < planeCount; ++index) {
                    if (pad != 766331346) {
                        throw new IllegalStateException();
                    }

                    for(bucket = 0; bucket < depthCount; ++bucket) {
                        if (pad != 766331346) {
                            throw new IllegalStateException();
                        }

                        for(packed = 0; packed < levelCount; ++packed) {
                            if (pad != 766331346) {
                                throw new IllegalStateException();
                            }

                            if (1 == PacketWriter.readBits(stream, 1, -576144493)) {
                                if (pad != 766331346) {
                                    throw new IllegalStateException();
                                }

                                target.planeTiles[index][bucket][packed] = PacketWriter.readBits(stream, 26, -576144493);
                            } else {
                                target.planeTiles[index][bucket][packed] = -1;
                            }
                        }
                    }
                }

                stream.endBitAccess((byte)-34);
                // tileIds is replaced only after bit mode ends, so a failure while reading bits
                // leaves the old list in place.
                target.tileIds = new int[uniqueTileCount];
                Arrays.fill(target.tileIds, -1);
                index = 0;

                for(bucket = 0; bucket < planeCount; ++bucket) {
                    if (pad != 766331346) {
                        return;
                    }

                    for(packed = 0; packed < depthCount; ++packed) {
                        if (pad != 766331346) {
                            throw new IllegalStateException();
                        }

                        for(int slice = 0; slice < levelCount; ++slice) {
                            if (pad != 766331346) {
                                return;
                            }

                            int activeTile = target.planeTiles[bucket][packed][slice];
                            if (activeTile != -1) {
                                if (pad != 766331346) {
                                    throw new IllegalStateException();
                                }

                                int tilePlane = RegionBounds.unpackLevel(activeTile, 1805677771);
                                int tileIndex = ItemGroup.getPackedIndex(activeTile, (byte)41);
                                int bundledTileCode = PacketBuffer.packShortPair(Tile2.chunkOf(tilePlane, -1024194042), Tile2.chunkOf(tileIndex, -1213330811), (byte)4);

                                // Deduplication compares against the codes appended so far,
                                // keeping first-seen order.
                                for(int i = 0; i < index; ++i) {
                                    if (pad != 766331346) {
                                        return;
                                    }

                                    if (bundledTileCode == target.tileIds[i]) {
                                        bundledTileCode = -1;
                                        break;
                                    }
                                }

                                if (bundledTileCode != -1) {
                                    target.tileIds[index++] = bundledTileCode;
                                }
                            }
                        }
                    }
                }

            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "xn.au(" + ')');
            }
        }
    }

    public static int staticTileIdAt(IndexBuffer target, int index, int pad) {
        if (target == null) {
            // Only the non-null path returns; a null target fails before any value is read.
            target.tileIdAt(index, index);
        }

        try {
            return target.tileIds[index];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.ac(" + ')');
        }
    }

    public void decodeSection(PacketWriter stream, int depth, int levels) {
        decodeTiles(this, stream, 4, depth, levels, 766331346);
    }

    /**
     * Same algorithm as readTiles, writing the fields directly.
     */
    void readLevels(PacketWriter stream, int planeCount, int depthCount, int levelCount) {
        loaded = true;

        int uniqueTileCount = Buffer2.readUnsignedShortStatic2(stream, (byte)-59);
        stream.beginBitAccess(-1378756446);

        int index;
        int bucket;
        int packed;
        for(index = 0; index < planeCount; ++index) {
            for(bucket = 0; bucket < depthCount; ++bucket) {
                for(packed = 0; packed < levelCount; ++packed) {
                    if (1 == PacketWriter.readBits(stream, 1, -576144493)) {
                        planeTiles[index][bucket][packed] = PacketWriter.readBits(stream, 26, -576144493);
                    } else {
                        planeTiles[index][bucket][packed] = -1;
                    }
                }
            }
        }

        stream.endBitAccess((byte)-59);
        tileIds = new int[uniqueTileCount];
        Arrays.fill(tileIds, -1);
        index = 0;

        for(bucket = 0; bucket < planeCount; ++bucket) {
            for(packed = 0; packed < depthCount; ++packed) {
                for(int slice = 0; slice < levelCount; ++slice) {
                    int activeTile = planeTiles[bucket][packed][slice];
                    if (activeTile != -1) {
                        int tilePlane = RegionBounds.unpackLevel(activeTile, 688221652);
                        int tileIndex = ItemGroup.getPackedIndex(activeTile, (byte)-14);
                        int bundledTileCode = PacketBuffer.packShortPair(Tile2.chunkOf(tilePlane, -140706864), Tile2.chunkOf(tileIndex, -567191852), (byte)4);

                        for(int i = 0; i < index; ++i) {
                            if (bundledTileCode == tileIds[i]) {
                                bundledTileCode = -1;
                                break;
                            }
                        }

                        if (bundledTileCode != -1) {
                            tileIds[index++] = bundledTileCode;
                        }
                    }
                }
            }
        }

    }

    /**
     * flags is ignored.
     */
    public boolean isLoadedChecked(int flags) {
        try {
            return loaded;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.aj(" + ')');
        }
    }

    /**
     * flag is ignored; an index past the list or a null list throws, rewrapped.
     */
    public int tileIdAt(int index, int flag) {
        try {
            return tileIds[index];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.ac(" + ')');
        }
    }

    public void loadRegionFrom(int centerX, int centerY, int pad) {
        try {
            this.loaded = false;
            int minChunkX = Tile2.chunkOf(centerX - 6, -1575204059);
            int maxChunkX = Tile2.chunkOf(centerX + 6, -1720622478);
            int minChunkY = Tile2.chunkOf(centerY - 6, -797903287);
            int maxChunkY = Tile2.chunkOf(centerY + 6, -814378117);
            // Multiplies the two spans in the opposite order from loadRegion, giving the same
            // size.
            this.tileIds = new int[(maxChunkY - minChunkY + 1) * (1 + (maxChunkX - minChunkX))];
            int index = 0;

            for(int x = minChunkX; x <= maxChunkX; ++x) {
                for(int y = minChunkY; y <= maxChunkY; ++y) {
                    if (pad >= 863843521) {
                        return;
                    }

                    this.tileIds[index++] = PacketBuffer.packShortPair(x, y, (byte)4);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.al(" + ')');
        }
    }

    void readTilesInto(PacketWriter stream, int planeCount, int depthCount, int levelCount, int pad) {
        try {
            this.loaded = true;
            int uniqueTileCount = Buffer2.readUnsignedShortStatic2(stream, (byte)-54);
            // Opens bit mode with beginBitAccessAlt but closes it with endBitAccess, unlike
            // decodeTiles, which uses beginBitAccess.
            stream.beginBitAccessAlt(-2072975958);

            int index;
            int bucket;
            int packed;
            for(index = 0; index < planeCount; ++index) {
                if (pad != 766331346) {
                    throw new IllegalStateException();
                }

                for(bucket = 0; bucket < depthCount; ++bucket) {
                    if (pad != 766331346) {
                        throw new IllegalStateException();
                    }

                    for(packed = 0; packed < levelCount; ++packed) {
                        if (pad != 766331346) {
                            throw new IllegalStateException();
                        }

                        if (1 == PacketWriter.readBits(stream, 1, -576144493)) {
                            if (pad != 766331346) {
                                throw new IllegalStateException();
                            }

                            this.planeTiles[index][bucket][packed] = PacketWriter.readBits(stream, 26, -576144493);
                        } else {
                            this.planeTiles[index][bucket][packed] = -1;
                        }
                    }
                }
            }

            stream.endBitAccess((byte)-34);
            this.tileIds = new int[uniqueTileCount];
            Arrays.fill(this.tileIds, -1);
            index = 0;

            for(bucket = 0; bucket < planeCount; ++bucket) {
                if (pad != 766331346) {
                    return;
                }

                for(packed = 0; packed < depthCount; ++packed) {
                    if (pad != 766331346) {
                        throw new IllegalStateException();
                    }

                    for(int slice = 0; slice < levelCount; ++slice) {
                        if (pad != 766331346) {
                            return;
                        }

                        int activeTile = this.planeTiles[bucket][packed][slice];
                        if (activeTile != -1) {
                            if (pad != 766331346) {
                                throw new IllegalStateException();
                            }

                            int tilePlane = RegionBounds.unpackLevel(activeTile, 1805677771);
                            int tileIndex = ItemGroup.getPackedIndex(activeTile, (byte)41);
                            int bundledTileCode = PacketBuffer.packShortPair(Tile2.chunkOf(tilePlane, -1024194042), Tile2.chunkOf(tileIndex, -1213330811), (byte)4);

                            for(int i = 0; i < index; ++i) {
                                if (pad != 766331346) {
                                    return;
                                }

                                if (bundledTileCode == this.tileIds[i]) {
                                    bundledTileCode = -1;
                                    break;
                                }
                            }

                            if (bundledTileCode != -1) {
                                this.tileIds[index++] = bundledTileCode;
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.au(" + ')');
        }
    }

    public void decodeInRegion(PacketWriter stream, int depth, int levels) {
        decodeTiles(this, stream, 4, depth, levels, 766331346);
    }

    public int tileCount() {
        // Same as size without the wrapper; throws before any fill.
        return tileIds.length;
    }

    public void decodeBounds(PacketWriter stream, int depth, int levels, int pad) {
        try {
            decodeTiles(this, stream, 4, depth, levels, 766331346);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "xn.ag(" + ')');
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public void read(PacketWriter buffer, int guard) {
    }
}
