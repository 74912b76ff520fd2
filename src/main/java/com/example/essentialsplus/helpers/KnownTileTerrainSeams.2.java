package com.example.essentialsplus.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class KnownTileTerrainSeams {
    /**
     * Walks the four borders of a 64-tile square starting at (startX, startY): side 0 is the low-y
     * row, 1 the high-x column, 2 the high-y row, 3 the low-x column.
     */
    static List<Surface> find(Map<Integer, KnownTileMemory.ChunkData> chunks, int startX, int startY, int plane) {
        List<Surface> surfaces = new ArrayList<>();
        for (int index = 0; index < 64; index++) {
            join(chunks, startX + index, startY, 0, plane, surfaces);
            join(chunks, startX + 63, startY + index, 1, plane, surfaces);
            join(chunks, startX + index, startY + 63, 2, plane, surfaces);
            join(chunks, startX, startY + index, 3, plane, surfaces);
        }
        return surfaces;
    }

    private static void join(Map<Integer, KnownTileMemory.ChunkData> chunks, int x, int y, int side, int plane, List<Surface> surfaces) {
        KnownTileMemory.ChunkData chunk = chunks.get(KnownTileMemory.chunkKeyForWorld(x, y, plane));
        int index = KnownTileMemory.tileIndex(x, y);
        // Neighbour offset per side: 0 looks at y-1, 1 at x+1, 2 at y+1, 3 at x-1.
        int otherX = x + (side == 1 ? 1 : side == 3 ? -1 : 0);
        int otherY = y + (side == 2 ? 1 : side == 0 ? -1 : 0);
        KnownTileMemory.ChunkData other = chunks.get(KnownTileMemory.chunkKeyForWorld(otherX, otherY, plane));
        int otherIndex = KnownTileMemory.tileIndex(otherX, otherY);
        // A seam is only built when both this tile and its neighbour are known; an unknown or
        // unloaded side leaves the edge untouched.
        if (chunk == null || !chunk.isKnown(index) || other == null || !other.isKnown(otherIndex)) {
            return;
        }

        short[] raw = chunk.surfaceAt(index);
        KnownTileTerrainMaterial usedMaterial = chunk.materialAt(index);
        // A null surface or one of exactly four colours is rebuilt into a full layer from the
        // packed colour or corner colours, so faces can be read below.
        if (raw == null || raw.length == 4) {
            short packed = chunk.colorAtPacked(index);
            short[] colors = raw == null ? new short[]{packed, packed, packed, packed} : raw;
            KnownTileTerrainLayer layer = KnownTileTerrainLayer.of(
                    colors,
                    usedMaterial,
                    chunk.cornerHeights(index));
            raw = layer.surface;
            usedMaterial = layer.material;
        }

        // Vertex x and z are made local to the tile by subtracting the surface offsets, so a tile
        // edge lies at 0 or 128.
        int minX = KnownTileOverlay.terrainSurfaceOffset(raw, 0);
        int minZ = KnownTileOverlay.terrainSurfaceOffset(raw, 2);
        // Each face is 12 shorts: three vertices of four values (x, y, z, colour).
        for (int face = 0; face < raw.length; face += 12) {
            for (int edge = 0; edge < 3; edge++) {
                int a = face + edge * 4;
                int b = face + ((edge + 1) % 3) * 4;
                int ax = raw[a] - minX;
                int az = raw[a + 2] - minZ;
                int bx = raw[b] - minX;
                int bz = raw[b + 2] - minZ;
                // Only edges with both ends on the requested border count; a degenerate edge with
                // both ends at the same point is skipped.
                if (!onSide(ax, az, side) || !onSide(bx, bz, side) || ax == bx && az == bz) {
                    continue;
                }

                int ay = sharedHeight(chunks, plane, x, y, ax, az);
                int by = sharedHeight(chunks, plane, x, y, bx, bz);
                // When the shared terrain height already matches both vertex heights there is no
                // gap, so no skirt is emitted.
                if (ay == raw[a + 1] && by == raw[b + 1]) {
                    continue;
                }

                // Two triangles close the gap: the first three vertices are a, b, b and the last
                // three b, a, a, with vertex 2 and vertices 4 and 5 moved to the shared height.
                int[] vertexSource = new int[]{a, b, b, a, b, a};
                short[] surface = new short[24];
                short[] hsl = new short[6];
                for (int sourceIndex = 0; sourceIndex < vertexSource.length; sourceIndex++) {
                    int source = vertexSource[sourceIndex];
                    int target = sourceIndex * 4;
                    surface[target] = (short) (raw[source] - minX);
                    surface[target + 1] = (short) (sourceIndex == 2 || sourceIndex >= 4 ? (source == a ? ay : by) : raw[source + 1]);
                    surface[target + 2] = (short) (raw[source + 2] - minZ);
                    surface[target + 3] = raw[source + 3];
                    if (usedMaterial != null) {
                        // Colour per vertex comes from the material slot of the source vertex,
                        // since source / 4 is its vertex number within the surface.
                        hsl[sourceIndex] = usedMaterial.hsl[source / 4];
                    }
                }

                short texture = usedMaterial == null ? (short) -1
                        : usedMaterial.textures[face / 12];
                surfaces.add(new Surface(x, y, surface, usedMaterial == null ? null
                        : new KnownTileTerrainMaterial(hsl, new short[]{texture, texture})));
            }
        }
    }

    /**
     * Local coordinates run 0 to 128 across one tile.
     */
    private static boolean onSide(int x, int y, int side) {
        return side == 0 ? y == 0
                : side == 1 ? x == 128
                : side == 2 ? y == 128
                : x == 0;
    }

    /**
     * Height at a local point on a tile edge, linearly blended between two grid corners; for
     * example heights 100 and 200 at localX 32 give 100 + 100 * 32 / 128 = 125.
     */
    private static int sharedHeight(Map<Integer, KnownTileMemory.ChunkData> chunks, int plane, int baseX, int baseY,
                                    int localX, int localY) {
        // A local coordinate of 128 moves onto the next grid corner.
        int x = baseX + localX / 128;
        int y = baseY + localY / 128;
        int height = KnownTileOverlay.terrainGridHeight(chunks, plane, x, y);
        if (localX % 128 != 0) {
            int right = KnownTileOverlay.terrainGridHeight(chunks, plane, x + 1, y);
            return height + (right - height) * (localX % 128) / 128;
        }
        if (localY % 128 != 0) {
            int back = KnownTileOverlay.terrainGridHeight(chunks, plane, x, y + 1);
            return height + (back - height) * (localY % 128) / 128;
        }
        return height;
    }

    static final class Surface {
        final int x;
        final int y;
        final short[] vertices;
        final KnownTileTerrainMaterial material;

        Surface(int x, int y, short[] vertices, KnownTileTerrainMaterial material) {
            this.x = x;
            this.y = y;
            this.vertices = vertices;
            this.material = material;
        }
    }
}
