/*
 * Reads and writes compressed binary caches of remembered map chunks: terrain colours with
 * optional surface meshes, materials and extra layers; four corner heights per tile; and placed
 * objects with progressively richer mesh, colour, lighting and appearance data. Each file starts
 * with a 4-byte magic and the chunk key. Terrain and height files then hold a fixed-size tile
 * bitmap whose set bits, in ascending order, say which per-tile records follow. Optional
 * extensions are appended as tagged tails that readers consume in a fixed order until the stream
 * ends, so a writer emits an earlier tail, even with count 0, whenever a later one follows.
 * Current-size files load into KnownTileMemory structures and older 16- and 32-tile files into
 * LegacyChunkData; the writers emit only the formats with the 64-suffixed magics, each through a
 * temporary file that is then moved over the target.
 */
package com.example.essentialsplus.helpers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Holds only static members; the nested Loaded types are plain key and data pairs handed back by
 * the readers.
 */
final class KnownTileCacheCodec {
    /**
     * Each magic names one file kind and grid size; a reader whose first int differs throws
     * IOException instead of trying another layout.
     */
    private static final int TERRAIN_MAGIC_V1 = 0x4B544331;
    private static final int TERRAIN_MAGIC_V2 = 0x4B544332;
    private static final int TERRAIN_MAGIC_32 = 0x4B544333;
    private static final int TERRAIN_MAGIC_64 = 0x4B544334;
    private static final int HEIGHT_MAGIC_V1 = 0x4B544831;
    private static final int HEIGHT_MAGIC_32 = 0x4B544832;
    private static final int HEIGHT_MAGIC_64 = 0x4B544833;
    private static final int OBJECT_MAGIC_16 = 0x4B544F31;
    private static final int OBJECT_MAGIC_32 = 0x4B544F32;
    private static final int OBJECT_MAGIC_64 = 0x4B544F33;
    /**
     * The tail magics tag optional extensions after the main body; each reader expects them in one
     * fixed sequence.
     */
    private static final int OBJECT_DETAIL_TAIL_MAGIC = 0x4B544F44;
    private static final int OBJECT_DETAIL_HIGH_TAIL_MAGIC = 0x4B544F48;
    private static final int TERRAIN_SURFACE_TAIL_MAGIC = 0x4B544353;
    private static final int TERRAIN_MATERIAL_TAIL_MAGIC = 0x4B54434D;
    private static final int TERRAIN_LAYER_TAIL_MAGIC = 0x4B54434C;
    private static final int OBJECT_COLOR_TAIL_MAGIC = 0x4B544F43;
    private static final int OBJECT_EXACT_TAIL_MAGIC = 0x4B544F46;
    private static final int OBJECT_MATERIAL_TAIL_MAGIC = 0x4B544F4D;
    private static final int OBJECT_APPEARANCE_TAIL_MAGIC = 0x4B544F41;
    /**
     * A tile bitmap uses one bit per tile: a 16×16 grid has 256 tiles and needs 32 bytes, and a
     * 32×32 grid has 1024 tiles and needs 128 bytes.
     */
    private static final int LEGACY_CHUNK_SIZE = 16;
    private static final int PREVIOUS_CHUNK_SIZE = 32;
    private static final int LEGACY_TILE_COUNT = 256;
    private static final int LEGACY_BITSET_BYTES = 32;
    private static final int PREVIOUS_TILE_COUNT = 1024;
    private static final int PREVIOUS_BITSET_BYTES = 128;
    /**
     * Fixed bitmap width for current terrain and height files: 512 bytes, room for 4096 tile bits,
     * always written in full by fixedBitSet.
     */
    private static final int BITSET_BYTES = 512;
    /** Neutral colour that V1 terrain caches stored for inferred tiles; such tiles are skipped on load. */
    private static final short LEGACY_FALLBACK_COLOR = KnownTileColorizer.rgb565(0x71845A);

    /**
     * Every terrain colour read from any terrain format, and no height or object value, passes
     * through this single method.
     */
    static short sanitizeTerrainColor(short color) {
        // Colours are currently passed through unchanged.
        return color;
    }

    /**
     * Result of readChunk: the key from the file header and a new ChunkData holding colours plus
     * any surfaces, materials and layers from the tails.
     */
    static final class LoadedChunk {
        final int key;
        final KnownTileMemory.ChunkData data;

        LoadedChunk(int key, KnownTileMemory.ChunkData data) {
            this.key = key;
            this.data = data;
        }
    }

    /**
     * Result of readHeightChunk; it has the same shape as LoadedChunk, but the reader fills only
     * the height entries of data.
     */
    static final class LoadedHeightChunk {
        final int key;
        final KnownTileMemory.ChunkData data;

        LoadedHeightChunk(int key, KnownTileMemory.ChunkData data) {
            this.key = key;
            this.data = data;
        }
    }

    /**
     * Result of readObjectChunk: the header key and the objects after every tail has been applied.
     */
    static final class LoadedObjectChunk {
        final int key;
        final KnownTileMemory.ObjectChunkData data;

        LoadedObjectChunk(int key, KnownTileMemory.ObjectChunkData data) {
            this.key = key;
            this.data = data;
        }
    }

    /**
     * Reads a current terrain file: magic, key, a 512-byte bitmap, one colour short per set bit in
     * ascending index order, then up to three optional tails in the order surfaces, materials,
     * layers. Any wrong magic, count, index or length throws IOException, and try-with-resources
     * closes the stream on both the success and the failure path.
     */
    static LoadedChunk readChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            if (input.readInt() != TERRAIN_MAGIC_64) throw new IOException("Invalid Distant Gielinor 64x64 terrain chunk header");
            int key = input.readInt();
            java.util.BitSet known = readBitSet(input, BITSET_BYTES, KnownTileMemory.CHUNK_TILE_COUNT);
            KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
            for (int index = known.nextSetBit(0); index >= 0; index = known.nextSetBit(index + 1))
                chunk.add(index, sanitizeTerrainColor(input.readShort()));
            // read() returns -1 only at the end of the inflated stream, which marks a file with no
            // further tails. A present byte becomes the top byte of the tail magic, and the other
            // three bytes are read strictly, so a cut-off magic throws EOFException.
            int first = input.read();
            if (first >= 0) {
                int magic = (first << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (magic != TERRAIN_SURFACE_TAIL_MAGIC) throw new IOException("Invalid Distant Gielinor surface extension");
                int count = input.readInt();
                // Surface records only belong to known tiles, so a count above the number of set
                // bits cannot be valid; the check also bounds the loop before anything is read.
                if (count < 0 || count > known.cardinality()) throw new IOException("Invalid Distant Gielinor surface count");
                for (int i = 0; i < count; i++) {
                    int index = input.readUnsignedShort();
                    int length = input.readUnsignedShort();
                    // Accepted lengths are exactly 4, or a multiple of 12 from 12 to 192; 24
                    // passes as two 12-short faces, while 30 or 204 fail. A second record for a
                    // tile that already has a surface is rejected too.
                    if (!known.get(index) || chunk.surfaceAt(index) != null
                            || (length != 4 && (length == 0 || length % 12 != 0 || length > 192)))
                        throw new IOException("Invalid Distant Gielinor surface mesh");
                    short[] surface = new short[length];
                    for (int value = 0; value < length; value++) surface[value] = input.readShort();
                    chunk.setSurface(index, surface);
                }
            }
            // The material tail is looked for only after the surface tail, because each material
            // record is checked against the surface already set on its tile.
            first = input.read();
            if (first >= 0) {
                int magic = (first << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (magic != TERRAIN_MATERIAL_TAIL_MAGIC)
                    throw new IOException("Invalid Distant Gielinor material extension");
                int count = input.readInt();
                if (count < 0 || count > known.cardinality())
                    throw new IOException("Invalid Distant Gielinor material count");
                for (int record = 0; record < count; record++) {
                    int index = input.readUnsignedShort();
                    /**
                     * The vertex count must match the tile's surface: 4 for a 4-short surface,
                     * otherwise one vertex per four shorts. A 24-short surface needs 6 vertices,
                     * so the record carries 6 colours and 6 / 3 = 2 texture IDs; a 4-vertex
                     * material carries one texture.
                     */
                    int vertices = input.readUnsignedByte();
                    short[] surface = chunk.surfaceAt(index);
                    if (surface == null || chunk.materialAt(index) != null
                            || vertices != (surface.length == 4 ? 4 : surface.length / 4))
                        throw new IOException("Invalid Distant Gielinor material vertices");
                    short[] colors = new short[vertices];
                    short[] textures = new short[vertices == 4 ? 1 : vertices / 3];
                    for (int vertex = 0; vertex < colors.length; vertex++)
                        colors[vertex] = input.readShort();
                    for (int faceIndex = 0; faceIndex < textures.length; faceIndex++) {
                        textures[faceIndex] = input.readShort();
                        // -1 is the lowest texture ID accepted; anything lower fails the whole
                        // load.
                        if (textures[faceIndex] < -1)
                            throw new IOException("Invalid Distant Gielinor texture ID");
                    }
                    chunk.setMaterial(index, new KnownTileTerrainMaterial(colors, textures));
                }
            }
            first = input.read();
            if (first >= 0) {
                int magic = (first << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (magic != TERRAIN_LAYER_TAIL_MAGIC)
                    throw new IOException("Invalid terrain layer extension");
                // The layer count is bounded the same way as the surface count, by the number of
                // known tiles.
                int count = input.readInt();
                if (count < 0 || count > known.cardinality())
                    throw new IOException("Invalid terrain layer count");
                for (int record = 0; record < count; record++) {
                    int index = input.readUnsignedShort();
                    int length = input.readUnsignedByte();
                    /**
                     * Each tile may carry at most 7 additional layers and may appear in only one
                     * layer record.
                     */
                    if (!known.get(index) || length > 7
                            || chunk.additionalLayersAt(index) != null)
                        throw new IOException("Invalid terrain layer index");
                    KnownTileTerrainLayer[] layers = new KnownTileTerrainLayer[length];
                    for (int layer = 0; layer < length; layer++) {
                        int faceCount = input.readUnsignedByte();
                        int flags = input.readUnsignedByte();
                        // Per layer, the face count runs from 1 to MAX_SURFACE_FACES and the flags
                        // byte is 0 or 1; 1 means a material follows the mesh. With faceCount 2
                        // and flags 1, the loop reads 24 mesh shorts, 6 colours and 2 textures.
                        // With flags 0, the layer's material stays null.
                        if (faceCount < 1 || faceCount > KnownTileMemory.MAX_SURFACE_FACES || flags > 1)
                            throw new IOException("Invalid terrain layer mesh");
                        short[] mesh = new short[faceCount * 12];
                        for (int vertex = 0; vertex < mesh.length; vertex++) mesh[vertex] = input.readShort();
                        KnownTileTerrainMaterial material = null;
                        if (flags != 0) {
                            short[] colors = new short[faceCount * 3];
                            short[] textures = new short[faceCount];
                            for (int vertex = 0; vertex < colors.length; vertex++)
                                colors[vertex] = input.readShort();
                            for (int face = 0; face < faceCount; face++) {
                                textures[face] = input.readShort();
                                if (textures[face] < -1) throw new IOException("Invalid terrain layer texture");
                            }
                            material = new KnownTileTerrainMaterial(colors, textures);
                        }
                        layers[layer] = new KnownTileTerrainLayer(mesh, material);
                    }
                    chunk.setAdditionalLayers(index, layers);
                }
            }
            // Bytes after the layer tail are never read; the stream is closed without checking for
            // them.
            return new LoadedChunk(key, chunk);
        }
    }

    /**
     * Reads only the header and tile bitmap of any terrain format, skipping colours and tails, and
     * takes the grid size from the magic so callers can map bit positions to tiles. The bitmap
     * length is size × size / 8: for size 16 that is 32 bytes covering 256 tiles. Height and
     * object magics give size 0 and are rejected.
     */
    static LoadedExploration readExploration(Path file) throws IOException {
        try (DataInputStream in = input(file)) {
            int magic = in.readInt();
            int size = magic == TERRAIN_MAGIC_64 ? KnownTileMemory.CHUNK_SIZE : magic == TERRAIN_MAGIC_32 ? PREVIOUS_CHUNK_SIZE
                    : magic == TERRAIN_MAGIC_V1 || magic == TERRAIN_MAGIC_V2 ? LEGACY_CHUNK_SIZE : 0;
            if (size == 0) throw new IOException("Invalid exploration header");
            int key = in.readInt();
            return new LoadedExploration(key, size, readBitSet(in, size * size / 8, size * size));
        }
    }

    /**
     * Bit i of known is tile i of the size × size grid for the chunk named by key, as returned by
     * readExploration.
     */
    static final class LoadedExploration {
        final int key;
        final int size;
        final java.util.BitSet known;

        LoadedExploration(int key, int size, java.util.BitSet known) {
            this.key = key;
            this.size = size;
            this.known = known;
        }
    }

    /**
     * In-memory holder for 16- and 32-tile terrain and height files, with arrays sized from
     * chunkSize at construction. Colour and height presence use separate bitsets, so a tile can
     * have one without the other; each reader fills only one of the two.
     */
    static final class LegacyChunkData {
        final int key;
        final int chunkSize;
        private final short[] colors;
        private final java.util.BitSet known;
        private final short[] heights;
        private final java.util.BitSet heightsKnown;

        LegacyChunkData(int key, int chunkSize) {
            this.key = key;
            this.chunkSize = chunkSize;
            int tileCount = chunkSize * chunkSize;
            this.colors = new short[tileCount];
            this.known = new java.util.BitSet(tileCount);
            // Four corner heights are stored consecutively per tile; for example, tile 5 uses
            // heights[20] to heights[23].
            this.heights = new short[tileCount * 4];
            this.heightsKnown = new java.util.BitSet(tileCount);
        }

        void addColor(int index, short color) {
            known.set(index);
            colors[index] = color;
        }
        boolean isKnown(int index) { return known.get(index); }
        short colorAt(int index) { return colors[index]; }
        int nextKnownIndex(int from) { return known.nextSetBit(from); }

        /**
         * A tile without heights returns four zeros here, so callers need hasHeights to tell
         * unknown from flat.
         */
        int[] cornerHeights(int index) {
            return new int[] { heights[index * 4], heights[index * 4 + 1], heights[index * 4 + 2], heights[index * 4 + 3] };
        }

        void setHeights(int index, int[] value) {
            heightsKnown.set(index);
            // Corner values are narrowed to short, so values outside the short range wrap.
            for (int corner = 0; corner < 4; corner++) heights[index * 4 + corner] = (short) value[corner];
        }

        boolean hasHeights(int index) { return heightsKnown.get(index); }

        int nextHeightIndex(int from) { return heightsKnown.nextSetBit(from); }
    }

    /**
     * Accepts both V1 and V2 16-tile terrain files with the same body layout. V2 keeps every
     * colour, while V1 leaves the fallback-coloured tiles unknown. No tails are read.
     */
    static LegacyChunkData readLegacyTerrainChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            int magic = input.readInt();
            if (magic != TERRAIN_MAGIC_V1 && magic != TERRAIN_MAGIC_V2)
                throw new IOException("Invalid legacy Distant Gielinor terrain chunk header");
            int key = input.readInt();
            java.util.BitSet known = readBitSet(input, LEGACY_BITSET_BYTES, LEGACY_TILE_COUNT);
            LegacyChunkData chunk = new LegacyChunkData(key, LEGACY_CHUNK_SIZE);
            for (int index = known.nextSetBit(0); index >= 0; index = known.nextSetBit(index + 1)) {
                // The colour is read before the skip check so that the next tile's short stays
                // aligned with the next set bit.
                short color = input.readShort();
                // V1 caches marked inferred tiles with the fallback colour; leave those unknown.
                if (magic == TERRAIN_MAGIC_V1 && color == LEGACY_FALLBACK_COLOR) continue;
                chunk.addColor(index, sanitizeTerrainColor(color));
            }
            return chunk;
        }
    }

    /**
     * Reads the 32-tile terrain format: a 128-byte bitmap, then one colour per set bit. No tails
     * are read.
     */
    static LegacyChunkData readPreviousTerrainChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            if (input.readInt() != TERRAIN_MAGIC_32)
                throw new IOException("Invalid Distant Gielinor 32x32 terrain chunk header");
            int key = input.readInt();
            java.util.BitSet known = readBitSet(input, PREVIOUS_BITSET_BYTES, PREVIOUS_TILE_COUNT);
            LegacyChunkData chunk = new LegacyChunkData(key, PREVIOUS_CHUNK_SIZE);
            for (int index = known.nextSetBit(0); index >= 0; index = known.nextSetBit(index + 1))
                chunk.addColor(index, sanitizeTerrainColor(input.readShort()));
            return chunk;
        }
    }

    /**
     * Reads four signed corner shorts per set bit, widened to int for setHeights. Here the bitmap
     * marks tiles that have heights, which need not match the tiles that have colours.
     */
    static LoadedHeightChunk readHeightChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            if (input.readInt() != HEIGHT_MAGIC_64)
                throw new IOException("Invalid Distant Gielinor 64x64 height chunk header");
            int key = input.readInt();
            java.util.BitSet known = readBitSet(input, BITSET_BYTES, KnownTileMemory.CHUNK_TILE_COUNT);
            KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
            for (int index = known.nextSetBit(0); index >= 0; index = known.nextSetBit(index + 1))
                chunk.setHeights(index, new int[] {
                        input.readShort(), input.readShort(), input.readShort(), input.readShort() });
            return new LoadedHeightChunk(key, chunk);
        }
    }

    /**
     * 16-tile height format: the same per-tile layout as readHeightChunk, with a 32-byte bitmap.
     */
    static LegacyChunkData readLegacyHeightChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            if (input.readInt() != HEIGHT_MAGIC_V1)
                throw new IOException("Invalid legacy Distant Gielinor height chunk header");
            int key = input.readInt();
            java.util.BitSet known = readBitSet(input, LEGACY_BITSET_BYTES, LEGACY_TILE_COUNT);
            LegacyChunkData chunk = new LegacyChunkData(key, LEGACY_CHUNK_SIZE);
            for (int index = known.nextSetBit(0); index >= 0; index = known.nextSetBit(index + 1))
                chunk.setHeights(index, new int[] {
                        input.readShort(), input.readShort(), input.readShort(), input.readShort() });
            return chunk;
        }
    }

    /**
     * 32-tile height format: the same per-tile layout as readHeightChunk, with a 128-byte bitmap.
     */
    static LegacyChunkData readPreviousHeightChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            if (input.readInt() != HEIGHT_MAGIC_32)
                throw new IOException("Invalid Distant Gielinor 32x32 height chunk header");
            int key = input.readInt();
            java.util.BitSet known = readBitSet(input, PREVIOUS_BITSET_BYTES, PREVIOUS_TILE_COUNT);
            LegacyChunkData chunk = new LegacyChunkData(key, PREVIOUS_CHUNK_SIZE);
            for (int index = known.nextSetBit(0); index >= 0; index = known.nextSetBit(index + 1))
                chunk.setHeights(index, new int[] {
                        input.readShort(), input.readShort(), input.readShort(), input.readShort() });
            return chunk;
        }
    }

    /**
     * Reads the base object records, then up to six optional tails in strict order: detail mesh,
     * high-detail extension, detail colours, exact mesh, lighting, appearance. Tails refer to a
     * base record by its ordinal, its position in the file. Each tail rebuilds the record with a
     * wider RememberedObject constructor that copies the earlier fields, and stores it back in
     * both records and chunk, so a later tail sees what earlier tails added.
     */
    static LoadedObjectChunk readObjectChunk(Path file) throws IOException {
        try (DataInputStream input = input(file)) {
            int magic = input.readInt();
            boolean legacy16 = magic == OBJECT_MAGIC_16;
            // The grid size taken from the magic sets how local tile indices map to world
            // coordinates and bounds the tile check below; the 16-tile format stores each index in
            // one byte, the larger formats in an unsigned short.
            int size = legacy16 ? LEGACY_CHUNK_SIZE
                    : magic == OBJECT_MAGIC_32 ? PREVIOUS_CHUNK_SIZE
                    : magic == OBJECT_MAGIC_64 ? KnownTileMemory.CHUNK_SIZE : 0;
            if (size == 0) throw new IOException("Invalid known structure chunk header");
            int key = input.readInt();
            int count = input.readInt();
            // The count is capped at sixteen times the larger of 256 and CHUNK_TILE_COUNT before
            // it is used as the ArrayList capacity, so a damaged header cannot request an
            // arbitrarily large allocation.
            if (count < 0 || count > Math.max(LEGACY_TILE_COUNT, KnownTileMemory.CHUNK_TILE_COUNT) * 16)
                throw new IOException("Invalid known structure count");
            // The key packs the chunk coordinates as two 10-bit fields, X above Y, and multiplying
            // by the grid size gives the chunk's world origin. For example, key (3 << 10) | 5 at
            // size 64 gives baseX 192 and baseY 320, and tile 130 resolves to local (2, 2), which
            // is world (194, 322).
            int baseX = (key >>> 10 & 0x3FF) * size;
            int baseY = (key & 0x3FF) * size;
            KnownTileMemory.ObjectChunkData chunk = new KnownTileMemory.ObjectChunkData();
            List<KnownTileMemory.RememberedObject> records = new ArrayList<>(count);
            for (int record = 0; record < count; record++) {
                int entityId = input.readInt();
                int tile = legacy16 ? input.readUnsignedByte() : input.readUnsignedShort();
                int kind = input.readUnsignedByte();
                int orientationA = input.readUnsignedByte();
                int orientationB = input.readUnsignedByte();
                int rotation = input.readUnsignedByte();
                int sizeX = input.readUnsignedByte();
                int sizeY = input.readUnsignedByte();
                int baseHeight = input.readShort();
                int height = input.readShort();
                short color = input.readShort();
                /**
                 * Kind must be 0 or 1, the tile must lie inside the grid, each footprint side must
                 * be 1 to 32, and height must be at least 1; otherwise the whole load fails.
                 */
                if (kind > 1 || tile >= size * size || sizeX < 1 || sizeX > 32 || sizeY < 1 || sizeY > 32
                        || height < 1) throw new IOException("Invalid known structure type");
                KnownTileMemory.RememberedObject object = new KnownTileMemory.RememberedObject(entityId, kind,
                        baseX + tile % size, baseY + tile / size, orientationA, orientationB,
                        rotation, sizeX, sizeY, baseHeight, height, color);
                chunk.add(object);
                records.add(object);
            }
            int firstTailByte = input.read();
            if (firstTailByte >= 0) {
                int tailMagic = (firstTailByte << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (tailMagic != OBJECT_DETAIL_TAIL_MAGIC)
                    throw new IOException("Invalid known structure detail extension");
                int detailedCount = input.readInt();
                if (detailedCount < 0 || detailedCount > count)
                    throw new IOException("Invalid known structure detail count");
                // seen rejects a second detail entry for the same ordinal.
                boolean[] seen = new boolean[count];
                for (int i = 0; i < detailedCount; i++) {
                    int ordinal = input.readInt();
                    int faceCount = input.readUnsignedByte();
                    if (ordinal < 0 || ordinal >= records.size() || seen[ordinal]
                            || faceCount > 32)
                        throw new IOException("Invalid known structure detail mesh");
                    seen[ordinal] = true;
                    // A face count of 0 stores the record with null detail vertices. Each face is
                    // three vertices of three shorts, so 32 faces read 288 shorts.
                    short[] vertices = faceCount == 0 ? null : new short[faceCount * 9];
                    if (vertices != null) for (int value = 0; value < vertices.length; value += 3) {
                        vertices[value] = input.readShort();
                        short deltaY = input.readShort();
                        // Only the middle short of each vertex is range-checked, to 0 through 128
                        // inclusive; the other two are taken as read.
                        if (deltaY < 0 || deltaY > 128)
                            throw new IOException("Invalid known structure detail height");
                        vertices[value + 1] = deltaY;
                        vertices[value + 2] = input.readShort();
                    }
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    KnownTileMemory.RememberedObject detailed = new KnownTileMemory.RememberedObject(object.id,
                            object.kind, object.worldX, object.worldY, object.orientationA,
                            object.orientationB, object.rotation, object.sizeX, object.sizeY, object.baseHeight,
                            object.height, object.color, vertices);
                    records.set(ordinal, detailed);
                    chunk.put(detailed);
                }
            }
            // The high-detail tail adds 1 to 32 more faces to a detail mesh. It is valid only on a
            // record whose base mesh has exactly 32 faces (288 shorts): 8 extra faces grow that to
            // 360 shorts, with the first 288 copied unchanged.
            int highTailFirstByte = input.read();
            if (highTailFirstByte >= 0) {
                int tailMagic = (highTailFirstByte << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (tailMagic != OBJECT_DETAIL_HIGH_TAIL_MAGIC)
                    throw new IOException("Invalid high-detail structure extension");
                int highDetailCount = input.readInt();
                if (highDetailCount < 0 || highDetailCount > count)
                    throw new IOException("Invalid high-detail structure count");
                boolean[] seen = new boolean[count];
                for (int i = 0; i < highDetailCount; i++) {
                    int ordinal = input.readInt();
                    int extraFaces = input.readUnsignedByte();
                    if (ordinal < 0 || ordinal >= records.size() || seen[ordinal] || extraFaces < 1
                            || extraFaces > 32)
                        throw new IOException("Invalid high-detail structure mesh");
                    seen[ordinal] = true;
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    short[] basic = object.detailedVertices;
                    if (basic == null || basic.length != 32 * 9)
                        throw new IOException("High-detail structure is missing its compatible base mesh");
                    short[] vertices = java.util.Arrays.copyOf(basic, basic.length + extraFaces * 9);
                    for (int vertex = basic.length; vertex < vertices.length; vertex += 3) {
                        vertices[vertex] = input.readShort();
                        short deltaY = input.readShort();
                        if (deltaY < 0 || deltaY > 128)
                            throw new IOException("Invalid high-detail structure height");
                        vertices[vertex + 1] = deltaY;
                        vertices[vertex + 2] = input.readShort();
                    }
                    KnownTileMemory.RememberedObject detailed = new KnownTileMemory.RememberedObject(object.id,
                            object.kind, object.worldX, object.worldY, object.orientationA,
                            object.orientationB, object.rotation, object.sizeX, object.sizeY, object.baseHeight,
                            object.height, object.color, vertices);
                    records.set(ordinal, detailed);
                    chunk.put(detailed);
                }
            }
            int colorTailFirstByte = input.read();
            if (colorTailFirstByte >= 0) {
                int colorMagic = (colorTailFirstByte << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (colorMagic != OBJECT_COLOR_TAIL_MAGIC)
                    throw new IOException("Invalid Distant Gielinor object color extension");
                // Each detail vertex gets one colour short, so length must equal the detail array
                // length / 3; 32 faces give 288 shorts and 96 colours.
                int colorCount = input.readInt();
                if (colorCount < 0 || colorCount > count)
                    throw new IOException("Invalid Distant Gielinor object color count");
                for (int i = 0; i < colorCount; i++) {
                    int ordinal = input.readInt();
                    int length = input.readUnsignedShort();
                    if (ordinal < 0 || ordinal >= count)
                        throw new IOException("Invalid Distant Gielinor object color index");
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    // There is no seen array here; a repeated ordinal fails because the rebuilt
                    // record already has non-null detailedColors.
                    if (object.detailedVertices == null || length != object.detailedVertices.length / 3
                            || object.detailedColors != null)
                        throw new IOException("Invalid Distant Gielinor object vertex colors");
                    short[] colors = new short[length];
                    for (int vertex = 0; vertex < length; vertex++) colors[vertex] = input.readShort();
                    KnownTileMemory.RememberedObject colored = new KnownTileMemory.RememberedObject(
                            object.id, object.kind, object.worldX, object.worldY, object.orientationA,
                            object.orientationB, object.rotation, object.sizeX, object.sizeY,
                            object.baseHeight, object.height, object.color, object.detailedVertices, colors);
                    records.set(ordinal, colored);
                    chunk.put(colored);
                }
            }
            int exactTailFirstByte = input.read();
            if (exactTailFirstByte >= 0) {
                int exactMagic = (exactTailFirstByte << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (exactMagic != OBJECT_EXACT_TAIL_MAGIC)
                    throw new IOException("Invalid Distant Gielinor complete object extension");
                int exactCount = input.readInt();
                if (exactCount < 0 || exactCount > count)
                    throw new IOException("Invalid Distant Gielinor complete object count");
                boolean[] seen = new boolean[count];
                // Exact meshes are separate from the detail mesh and hold 1 to MAX_EXACT_FACES
                // faces. Each vertex arrives as four interleaved shorts, three coordinates then a
                // colour, which are split into vertices (faceCount × 9) and colors (faceCount ×
                // 3).
                for (int i = 0; i < exactCount; i++) {
                    int ordinal = input.readInt();
                    int faceCount = input.readUnsignedShort();
                    if (ordinal < 0 || ordinal >= count || seen[ordinal] || faceCount < 1
                            || faceCount > KnownTileMemory.RememberedObject.MAX_EXACT_FACES)
                        throw new IOException("Invalid Distant Gielinor complete object mesh");
                    seen[ordinal] = true;
                    short[] vertices = new short[faceCount * 9];
                    short[] colors = new short[faceCount * 3];
                    for (int vertex = 0; vertex < colors.length; vertex++) {
                        vertices[vertex * 3] = input.readShort();
                        vertices[vertex * 3 + 1] = input.readShort();
                        vertices[vertex * 3 + 2] = input.readShort();
                        colors[vertex] = input.readShort();
                    }
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    KnownTileMemory.RememberedObject exact = new KnownTileMemory.RememberedObject(
                            object.id, object.kind, object.worldX, object.worldY, object.orientationA,
                            object.orientationB, object.rotation, object.sizeX, object.sizeY,
                            object.baseHeight, object.height, object.color, object.detailedVertices,
                            object.detailedColors, vertices, colors);
                    records.set(ordinal, exact);
                    chunk.put(exact);
                }
            }
            int materialTailFirstByte = input.read();
            if (materialTailFirstByte >= 0) {
                int materialMagic = (materialTailFirstByte << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (materialMagic != OBJECT_MATERIAL_TAIL_MAGIC)
                    throw new IOException("Invalid Distant Gielinor object lighting extension");
                // A lighting entry needs an exact mesh and one int per exact vertex. A repeated
                // ordinal fails on the non-null exactMaterials check.
                int materialCount = input.readInt();
                if (materialCount < 0 || materialCount > count)
                    throw new IOException("Invalid Distant Gielinor object lighting count");
                for (int i = 0; i < materialCount; i++) {
                    int ordinal = input.readInt();
                    int length = input.readUnsignedShort();
                    if (ordinal < 0 || ordinal >= count)
                        throw new IOException("Invalid Distant Gielinor object lighting index");
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    if (object.exactVertices == null || length != object.exactColors.length
                            || object.exactMaterials != null)
                        throw new IOException("Invalid Distant Gielinor object lighting vertices");
                    int[] materials = new int[length];
                    for (int vertex = 0; vertex < length; vertex++) {
                        materials[vertex] = input.readInt();
                        // Only 0, or a value whose top 16 bits equal 1, is allowed here:
                        // 0x00010005 passes and 0x00020000 fails.
                        int type = materials[vertex] >>> 16;
                        if (materials[vertex] != 0 && type != 1)
                            throw new IOException("Invalid Distant Gielinor object lighting value");
                    }
                    KnownTileMemory.RememberedObject lit = new KnownTileMemory.RememberedObject(
                            object.id, object.kind, object.worldX, object.worldY, object.orientationA,
                            object.orientationB, object.rotation, object.sizeX, object.sizeY,
                            object.baseHeight, object.height, object.color, object.detailedVertices,
                            object.detailedColors, object.exactVertices, object.exactColors, materials);
                    records.set(ordinal, lit);
                    chunk.put(lit);
                }
            }
            int appearanceTailFirstByte = input.read();
            if (appearanceTailFirstByte >= 0) {
                int appearanceMagic = (appearanceTailFirstByte << 24) | (input.readUnsignedByte() << 16)
                        | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
                if (appearanceMagic != OBJECT_APPEARANCE_TAIL_MAGIC)
                    throw new IOException("Invalid object appearance extension");
                // An appearance entry requires an exact mesh and lighting, and no UVs yet on the
                // record; length is the exact vertex count.
                int appearanceCount = input.readInt();
                if (appearanceCount < 0 || appearanceCount > count)
                    throw new IOException("Invalid object appearance count");
                for (int i = 0; i < appearanceCount; i++) {
                    int ordinal = input.readInt();
                    int length = input.readUnsignedShort();
                    if (ordinal < 0 || ordinal >= count)
                        throw new IOException("Invalid object appearance index");
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    if (object.exactVertices == null || object.exactMaterials == null
                            || object.exactUvs != null || length != object.exactColors.length)
                        throw new IOException("Invalid object appearance vertices");
                    int[] materials = new int[length];
                    short[] uvs = new short[length * 2];
                    byte[] transparency = new byte[length / 3];
                    // For each face, the record holds one transparency byte, then per vertex a
                    // material int checked by validObjectMaterial and a UV pair of shorts.
                    for (int face = 0; face < transparency.length; face++) {
                        transparency[face] = input.readByte();
                        for (int vertex = face * 3; vertex < face * 3 + 3; vertex++) {
                            materials[vertex] = input.readInt();
                            if (!validObjectMaterial(materials[vertex]))
                                throw new IOException("Invalid object appearance material");
                            uvs[vertex * 2] = input.readShort();
                            uvs[vertex * 2 + 1] = input.readShort();
                        }
                    }
                    // The materials read in this tail replace the lighting tail's array in the
                    // rebuilt record, so material types above 1, which only this tail can carry,
                    // survive the load.
                    KnownTileMemory.RememberedObject appearance =
                            new KnownTileMemory.RememberedObject(object.id, object.kind, object.worldX,
                                    object.worldY, object.orientationA, object.orientationB, object.rotation,
                                    object.sizeX, object.sizeY, object.baseHeight, object.height,
                                    object.color, object.detailedVertices, object.detailedColors,
                                    object.exactVertices, object.exactColors, materials, uvs,
                                    transparency);
                    records.set(ordinal, appearance);
                    chunk.put(appearance);
                }
            }
            // Bytes after the appearance tail are never read.
            return new LoadedObjectChunk(key, chunk);
        }
    }

    /**
     * Writes the current terrain format through writeAtomically. The surface tail is emitted
     * whenever any surface or layer exists, and the material tail whenever any material or layer
     * exists. Because readChunk reads the tails in order, a layer tail needs both earlier tails
     * present, even with count 0.
     */
    static void writeChunk(Path target, int key, KnownTileMemory.ChunkData chunk) throws IOException {
        // The bitmap is padded or truncated to exactly 512 bytes, the width readChunk reads.
        byte[] bits = fixedBitSet(chunk.bitSet(), BITSET_BYTES);
        writeAtomically(target, output -> {
            output.writeInt(TERRAIN_MAGIC_64); output.writeInt(key); output.write(bits);
            // Colours are written in the same ascending index order that readChunk uses to pair
            // them with set bits.
            for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1))
                output.writeShort(chunk.colorAtPacked(index));
            // The counts are gathered before any tail is written, because each tail header states
            // its record count first.
            int surfaceCount = 0, layerCount = 0;
            for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1)) {
                if (chunk.surfaceAt(index) != null) surfaceCount++;
                if (chunk.additionalLayersAt(index) != null) layerCount++;
            }
            if (surfaceCount > 0 || layerCount > 0) {
                output.writeInt(TERRAIN_SURFACE_TAIL_MAGIC); output.writeInt(surfaceCount);
                for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1)) {
                    short[] surface = chunk.surfaceAt(index);
                    if (surface == null) continue;
                    // This is the same length rule readChunk applies, so a mesh the reader would
                    // reject makes the write throw. In that case the target is not replaced.
                    if (surface.length != 4 && (surface.length == 0 || surface.length % 12 != 0
                            || surface.length > 192))
                        throw new IOException("Invalid Distant Gielinor surface mesh");
                    output.writeShort(index); output.writeShort(surface.length);
                    for (short value : surface) output.writeShort(value);
                }
            }
            int materialCount = 0;
            for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1))
                if (chunk.materialAt(index) != null) materialCount++;
            if (materialCount > 0 || layerCount > 0) {
                output.writeInt(TERRAIN_MATERIAL_TAIL_MAGIC); output.writeInt(materialCount);
                for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1)) {
                    KnownTileTerrainMaterial material = chunk.materialAt(index);
                    if (material == null) continue;
                    // The vertex count is written as one byte equal to hsl.length; readChunk
                    // checks it against the tile's surface length.
                    output.writeShort(index); output.writeByte(material.hsl.length);
                    for (short color : material.hsl) output.writeShort(color);
                    for (short texture : material.textures) {
                        if (texture < -1) throw new IOException("Invalid Distant Gielinor texture ID");
                        output.writeShort(texture);
                    }
                }
            }
            if (layerCount > 0) {
                output.writeInt(TERRAIN_LAYER_TAIL_MAGIC); output.writeInt(layerCount);
                for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1)) {
                    KnownTileTerrainLayer[] layers = chunk.additionalLayersAt(index);
                    if (layers == null) continue;
                    // The limit of 7 layers matches the reader's check.
                    if (layers.length > 7)
                        throw new IOException("Too many terrain layers");
                    output.writeShort(index); output.writeByte(layers.length);
                    for (KnownTileTerrainLayer layer : layers) {
                        // The face-count byte is surface length / 12, and the flag is 1 exactly
                        // when a material follows, which is the layout readChunk expects.
                        output.writeByte(layer.surface.length / 12); output.writeByte(layer.material == null ? 0 : 1);
                        for (short value : layer.surface) output.writeShort(value);
                        if (layer.material != null) {
                            for (short color : layer.material.hsl) output.writeShort(color);
                            for (short texture : layer.material.textures) {
                                if (texture < -1) throw new IOException("Invalid terrain layer texture");
                                output.writeShort(texture);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the height bitmap and nextHeightIndex, so only tiles with heights are written, each as
     * four corner shorts in ascending index order.
     */
    static void writeHeightChunk(Path target, int key, KnownTileMemory.ChunkData chunk) throws IOException {
        byte[] bits = fixedBitSet(chunk.heightBitSet(), BITSET_BYTES);
        writeAtomically(target, output -> {
            output.writeInt(HEIGHT_MAGIC_64); output.writeInt(key); output.write(bits);
            for (int index = chunk.nextHeightIndex(0); index >= 0; index = chunk.nextHeightIndex(index + 1))
                for (int corner = 0; corner < 4; corner++) output.writeShort(chunk.heightAt(index, corner));
        });
    }

    /**
     * Validates each record and writes its base fields in one pass, always in the 64-tile format.
     * If a check throws partway, writeAtomically never moves the temporary file, so the previous
     * target stays. The ordinals are positions in records, a single snapshot of chunk.objects(),
     * and every tail reuses that snapshot.
     */
    static void writeObjectChunk(Path target, int key, KnownTileMemory.ObjectChunkData chunk) throws IOException {
        writeAtomically(target, output -> {
            output.writeInt(OBJECT_MAGIC_64); output.writeInt(key);
            output.writeInt(chunk.objectCount());
            List<KnownTileMemory.RememberedObject> records = new ArrayList<>(chunk.objectCount());
            int exactCount = 0;
            int materialCount = 0;
            int appearanceCount = 0;
            for (KnownTileMemory.RememberedObject object : chunk.objects()) {
                short[] detailed = object.detailedVertices;
                int detailedFaces = detailed == null ? 0 : detailed.length / 9;
                // Detail meshes may have up to 64 faces, a multiple of 9 shorts. They are split
                // across the detail tail and the high-detail tail.
                if (detailed != null && (detailed.length % 9 != 0
                        || detailedFaces > 64))
                    throw new IOException("Invalid known structure detail mesh");
                if (object.exactVertices != null) {
                    if (object.exactVertices.length == 0 || object.exactVertices.length % 9 != 0
                            || object.exactVertices.length / 9 > KnownTileMemory.RememberedObject.MAX_EXACT_FACES
                            || object.exactColors == null
                            || object.exactColors.length != object.exactVertices.length / 3)
                        throw new IOException("Invalid Distant Gielinor complete object mesh");
                    exactCount++;
                }
                if (object.exactMaterials != null) {
                    if (object.exactVertices == null
                            || object.exactMaterials.length != object.exactColors.length)
                        throw new IOException("Invalid Distant Gielinor object lighting vertices");
                    for (int material : object.exactMaterials) {
                        // A material whose top 16 bits are 2 or more requires UVs, because only
                        // the appearance tail carries such values.
                        if (!validObjectMaterial(material) || material >>> 16 >= 2 && object.exactUvs == null)
                            throw new IOException("Invalid Distant Gielinor object lighting value");
                    }
                    materialCount++;
                }
                if (object.exactUvs != null || object.exactTransparencies != null) {
                    // UVs and transparencies must come together with lighting: two UV shorts per
                    // exact vertex and one transparency byte per face.
                    if (object.exactMaterials == null || object.exactUvs == null
                            || object.exactTransparencies == null
                            || object.exactUvs.length != object.exactColors.length * 2
                            || object.exactTransparencies.length != object.exactColors.length / 3)
                        throw new IOException("Invalid object appearance coordinates or transparency");
                    appearanceCount++;
                }
                records.add(object);
                // The local index keeps the low 6 bits of each world coordinate: world (194, 322)
                // becomes 2 × 64 + 2 = 130, which readObjectChunk turns back into world
                // coordinates using the key.
                int local = (object.worldY & 63) * 64 + (object.worldX & 63);
                output.writeInt(object.id); output.writeShort(local);
                output.writeByte(object.kind); output.writeByte(object.orientationA);
                output.writeByte(object.orientationB); output.writeByte(object.rotation);
                output.writeByte(object.sizeX); output.writeByte(object.sizeY);
                output.writeShort(object.baseHeight); output.writeShort(object.height);
                output.writeShort(object.color);
            }
            int detailedCount = 0, fullDetailedCount = 0;
            for (KnownTileMemory.RememberedObject object : records) if (object.detailedVertices != null
                    && object.detailedVertices.length > 0) {
                detailedCount++;
                if (object.detailedVertices.length / 9 > 32) fullDetailedCount++;
            }
            // With no detail meshes and no exact meshes, the file ends after the base records.
            // Otherwise the detail tail is written even with count 0, so that later tails stay in
            // the reader's order.
            if (detailedCount == 0 && exactCount == 0) return;
            output.writeInt(OBJECT_DETAIL_TAIL_MAGIC); output.writeInt(detailedCount);
            for (int ordinal = 0; ordinal < records.size(); ordinal++) {
                KnownTileMemory.RememberedObject object = records.get(ordinal);
                short[] vertices = object.detailedVertices;
                if (vertices == null || vertices.length == 0) continue;
                output.writeInt(ordinal);
                // Only the first 32 faces go here. A 40-face mesh writes 32 faces (288 shorts) and
                // leaves 8 faces (72 shorts) for the high-detail tail, which the reader accepts
                // only on a 32-face base.
                int faces = Math.min(vertices.length / 9, 32);
                output.writeByte(faces);
                for (int value = 0; value < faces * 9; value++) output.writeShort(vertices[value]);
            }
            // Faces beyond the first 32 go into the high-detail tail.
            output.writeInt(OBJECT_DETAIL_HIGH_TAIL_MAGIC); output.writeInt(fullDetailedCount);
            for (int ordinal = 0; ordinal < records.size(); ordinal++) {
                short[] vertices = records.get(ordinal).detailedVertices;
                int faces = vertices == null ? 0 : vertices.length / 9;
                if (faces <= 32) continue;
                int start = 32 * 9;
                int extra = faces - 32;
                output.writeInt(ordinal); output.writeByte(extra);
                for (int value = start; value < vertices.length; value++) output.writeShort(vertices[value]);
            }
            int colored = 0;
            for (KnownTileMemory.RememberedObject object : records)
                if (object.detailedColors != null) colored++;
            // The colour tail is emitted when exact meshes exist even if no record has detail
            // colours, because the exact tail must come after it.
            if (colored > 0 || exactCount > 0) {
                output.writeInt(OBJECT_COLOR_TAIL_MAGIC); output.writeInt(colored);
                for (int ordinal = 0; ordinal < records.size(); ordinal++) {
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    if (object.detailedColors == null) continue;
                    if (object.detailedVertices == null
                            || object.detailedColors.length != object.detailedVertices.length / 3)
                        throw new IOException("Invalid Distant Gielinor object vertex colors");
                    output.writeInt(ordinal); output.writeShort(object.detailedColors.length);
                    for (short color : object.detailedColors) output.writeShort(color);
                }
            }
            if (exactCount > 0) {
                output.writeInt(OBJECT_EXACT_TAIL_MAGIC); output.writeInt(exactCount);
                for (int ordinal = 0; ordinal < records.size(); ordinal++) {
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    if (object.exactVertices == null) continue;
                    output.writeInt(ordinal); output.writeShort(object.exactVertices.length / 9);
                    // exactColors.length equals the exact vertex count, as checked above, so each
                    // pass writes one vertex's three coordinates and its colour.
                    for (int value = 0; value < object.exactColors.length; value++) {
                        output.writeShort(object.exactVertices[value * 3]);
                        output.writeShort(object.exactVertices[value * 3 + 1]);
                        output.writeShort(object.exactVertices[value * 3 + 2]);
                        output.writeShort(object.exactColors[value]);
                    }
                }
            }
            if (materialCount > 0) {
                output.writeInt(OBJECT_MATERIAL_TAIL_MAGIC); output.writeInt(materialCount);
                for (int ordinal = 0; ordinal < records.size(); ordinal++) {
                    int[] materials = records.get(ordinal).exactMaterials;
                    if (materials == null) continue;
                    output.writeInt(ordinal); output.writeShort(materials.length);
                    for (int packed : materials)
                        output.writeInt(packed >>> 16 >= 2 ? 0 : packed);
                }
            }
            if (appearanceCount > 0) {
                output.writeInt(OBJECT_APPEARANCE_TAIL_MAGIC); output.writeInt(appearanceCount);
                for (int ordinal = 0; ordinal < records.size(); ordinal++) {
                    KnownTileMemory.RememberedObject object = records.get(ordinal);
                    if (object.exactUvs == null) continue;
                    // The length written is the vertex count; the loop then writes one
                    // transparency byte per face, followed by the material and UV pair for each of
                    // its three vertices.
                    output.writeInt(ordinal); output.writeShort(object.exactColors.length);
                    for (int face = 0; face < object.exactTransparencies.length; face++) {
                        output.writeByte(object.exactTransparencies[face]);
                        for (int vertex = face * 3; vertex < face * 3 + 3; vertex++) {
                            output.writeInt(object.exactMaterials[vertex]);
                            output.writeShort(object.exactUvs[vertex * 2]);
                            output.writeShort(object.exactUvs[vertex * 2 + 1]);
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts 0, or any value whose top 16 bits lie from 1 to 0x8001. A nonzero value with type 0,
     * such as 0x00000005, fails.
     */
    private static boolean validObjectMaterial(int packed) {
        int type = packed >>> 16;
        return packed == 0 || (type >= 1 && type <= 0x8001);
    }

    /**
     * Callback that writeAtomically passes the open output stream to; unlike the standard
     * functional interfaces, it may throw IOException.
     */
    @FunctionalInterface
    private interface OutputWriter { void write(DataOutputStream output) throws IOException; }

    /**
     * Every cache file is a zlib stream; buffering sits above the inflater, so the small
     * fixed-width reads do not each reach the decompressor.
     */
    private static DataInputStream input(Path file) throws IOException {
        return new DataInputStream(new BufferedInputStream(new InflaterInputStream(Files.newInputStream(file))));
    }

    /**
     * BitSet.valueOf reads bytes little-endian, so bit 0 of byte 0 is tile 0. length() is the
     * highest set bit plus one, so any set bit at or past maxBits rejects the bitmap. readFully
     * throws EOFException if the stream ends first.
     */
    private static java.util.BitSet readBitSet(DataInputStream input, int bytes, int maxBits) throws IOException {
        byte[] data = new byte[bytes]; input.readFully(data);
        java.util.BitSet bits = java.util.BitSet.valueOf(data);
        if (bits.length() > maxBits) throw new IOException("Invalid Distant Gielinor chunk bitmap");
        return bits;
    }

    /**
     * toByteArray drops trailing zero bytes, so the result is padded back to the fixed width the
     * readers expect: with only bit 9 set, 2 bytes are copied into 512 zero bytes. Bytes past the
     * width are dropped.
     */
    private static byte[] fixedBitSet(java.util.BitSet bitSet, int bytes) {
        byte[] result = new byte[bytes];
        byte[] used = bitSet.toByteArray();
        System.arraycopy(used, 0, result, 0, Math.min(result.length, used.length));
        return result;
    }

    /**
     * Writes to a ".tmp" sibling and closes the stream, which finishes the deflate data, before
     * moving the file over the target. If the writer throws, the move is skipped: the previous
     * target stays as it was and the temporary file is left behind.
     */
    private static void writeAtomically(Path target, OutputWriter writer) throws IOException {
        Files.createDirectories(target.getParent());
        Path temp = target.resolveSibling(target.getFileName() + ".tmp");
        try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(
                new DeflaterOutputStream(Files.newOutputStream(temp,
                        StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING,
                        StandardOpenOption.WRITE))))) {
            writer.write(output);
        }
        try {
            Files.move(temp, target, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (AtomicMoveNotSupportedException e) {
            // Used only where the file system refuses an atomic move; the replacing move still
            // runs, but without the atomic guarantee.
            Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
