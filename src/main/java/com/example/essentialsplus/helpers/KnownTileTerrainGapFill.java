/*
 * Fills unknown tiles of one 64 by 64 chunk with surfaces taken from known neighbouring tiles.
 * find visits each unknown tile. between tries a west and east pair first, then a south and north
 * pair, then all four diagonals. surface copies the touching corners' heights and colours, and
 * also their material when every corner agrees. edge decides which neighbours qualify: a
 * qualifying tile is known and has heights, has no additional layers, and, for triangle-list
 * shapes, covers exactly one full tile of area.
 */
package com.example.essentialsplus.helpers;

import static com.example.essentialsplus.helpers.KnownTileMemory.chunkKeyForWorld;
import static com.example.essentialsplus.helpers.KnownTileMemory.isSupportedWorldCoordinates;
import static com.example.essentialsplus.helpers.KnownTileMemory.tileIndex;
import static com.example.essentialsplus.helpers.KnownTileOverlay.terrainSurfaceOffset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.essentialsplus.helpers.KnownTileMemory.ChunkData;

final class KnownTileTerrainGapFill {
    /**
     * Returns an empty list without scanning when the chunk is missing, has no known tile, or has
     * all 4096 tiles known.
     */
    static List<Surface> find(
        Map<Integer, KnownTileMemory.ChunkData> chunks,
        int baseX,
        int baseY,
        int plane
    ) {
        List<Surface> surfaces = new ArrayList<>();
        ChunkData chunk = chunks.get(chunkKeyForWorld(baseX, baseY, plane));
        if (
            chunk == null
                || chunk.knownTileCount() == 0
                || chunk.knownTileCount() == 4096
        ) {
            return surfaces;
        }

        for (
            int index = chunk.nextUnknownIndex(0);
            index >= 0;
            index = chunk.nextUnknownIndex(index + 1)
        ) {
            // Indices are row-major with 64 tiles per row, so index 130 is column 2, row 2, which
            // is baseX + 2, baseY + 2.
            int x = baseX + index % 64;
            int y = baseY + index / 64;
            Surface surface = between(chunks, x, y, plane);
            if (surface != null) {
                surfaces.add(surface);
            }
        }
        return surfaces;
    }

    /**
     * Corners are numbered 0 = (0,0), 1 = (128,0), 2 = (128,128) and 3 = (0,128) in tile-local x
     * and y, matching how surface() decodes them. Each corner takes the neighbour corner that
     * touches it, so the filled tile's edges meet its neighbours' edges. For example, corners 0
     * and 3 take the west tile's corners 1 and 2, while corners 1 and 2 take the east tile's
     * corners 0 and 3.
     */
    private static Surface between(
        Map<Integer, ChunkData> chunks,
        int x,
        int y,
        int plane
    ) {
        Edge west = edge(chunks, x - 1, y, plane);
        Edge east = edge(chunks, x + 1, y, plane);
        if (west != null && east != null) {
            return surface(
                x,
                y,
                new Edge[] { west, east, east, west },
                new int[] { 1, 0, 3, 2 }
            );
        }

        // Used only when the horizontal pair is incomplete. The south tile's top edge (corners 3
        // and 2) becomes this tile's bottom edge, and the north tile's bottom edge (corners 1 and
        // 0) becomes its top edge.
        Edge south = edge(chunks, x, y - 1, plane);
        Edge north = edge(chunks, x, y + 1, plane);
        if (south != null && north != null) {
            return surface(
                x,
                y,
                new Edge[] { south, south, north, north },
                new int[] { 3, 2, 1, 0 }
            );
        }

        // Last resort: each diagonal neighbour lends the one corner that touches this tile, and
        // all four neighbours must qualify.
        Edge sw = edge(chunks, x - 1, y - 1, plane);
        Edge se = edge(chunks, x + 1, y - 1, plane);
        Edge ne = edge(chunks, x + 1, y + 1, plane);
        Edge nw = edge(chunks, x - 1, y + 1, plane);
        return sw != null && se != null && ne != null && nw != null
            ? surface(
                x,
                y,
                new Edge[] { sw, se, ne, nw },
                new int[] { 2, 3, 0, 1 }
            )
            : null;
    }

    /**
     * Returns null for a neighbour that cannot lend corners: one outside the supported
     * coordinates, in a missing chunk, unknown, without heights, or with any additional layer.
     */
    private static Edge edge(
        Map<Integer, ChunkData> chunks,
        int x,
        int y,
        int plane
    ) {
        if (!isSupportedWorldCoordinates(x, y, plane)) {
            return null;
        }
        ChunkData chunk = chunks.get(chunkKeyForWorld(x, y, plane));
        int index = tileIndex(x, y);
        if (
            chunk == null
                || !chunk.isKnown(index)
                || !chunk.hasHeights(index)
                || (
                    chunk.additionalLayersAt(index) != null
                        && chunk.additionalLayersAt(index).length > 0
                )
        ) {
            return null;
        }
        short[] shape = chunk.surfaceAt(index);
        if (shape != null && shape.length != 4) {
            // Only fill complete square cells: the doubled triangle areas
            // must add up to exactly one full tile.
            long area = 0;
            // Each triangle takes 12 shorts, three vertices of x, height, y and colour. The cross
            // product of the x,y edge vectors is twice the triangle's area. Example: a 128 square
            // split into two right triangles gives 16384 for each, 32768 in all.
            for (int v = 0; v < shape.length; v += 12) {
                area += Math.abs(
                    (long) (shape[v + 4] - shape[v])
                        * (shape[v + 10] - shape[v + 2])
                        - (long) (shape[v + 8] - shape[v])
                        * (shape[v + 6] - shape[v + 2])
                );
            }
            if (area != 128L * 128L * 2L) {
                return null;
            }
        }
        return new Edge(chunk, index);
    }

    /**
     * Returns null if any corner of a triangle-list neighbour has no vertex at that corner's
     * position. A material is kept only if every corner's neighbour has one that covers the vertex
     * and face used, and all those faces share one texture.
     */
    private static Surface surface(
        int x,
        int y,
        Edge[] edges,
        int[] corners
    ) {
        int[] heights = new int[4];
        short[] colors = new short[4];
        short[] hsl = new short[4];
        // -2 means no corner has set the texture yet; the first corner with a usable material sets
        // it, and later corners must match it.
        int texture = -2;
        boolean nativeMaterial = true;

        for (int corner = 0; corner < 4; corner++) {
            Edge edge = edges[corner];
            short[] shape = edge.chunk.surfaceAt(edge.index);
            int sourceCorner = corners[corner];
            int vertex = sourceCorner;
            int face = 0;
            // Default height and colour come from the neighbour's plain tile data; a triangle-list
            // shape overrides both from the matching vertex.
            heights[corner] = edge.chunk.heightAt(edge.index, sourceCorner);
            if (shape != null && shape.length != 4) {
                // The corner's position inside the tile, compared with each vertex after that
                // vertex is shifted by the shape's origin from terrainSurfaceOffset. The first
                // match wins and gives vertex index v/4 and triangle index v/12, which later
                // select hsl and texture.
                int localX = sourceCorner == 1 || sourceCorner == 2 ? 128 : 0;
                int localY = sourceCorner >= 2 ? 128 : 0;
                int originX = terrainSurfaceOffset(shape, 0);
                int originY = terrainSurfaceOffset(shape, 2);
                vertex = -1;
                for (int v = 0; v < shape.length; v += 4) {
                    if (
                        shape[v] - originX == localX
                            && shape[v + 2] - originY == localY
                    ) {
                        vertex = v / 4;
                        face = v / 12;
                        heights[corner] = shape[v + 1];
                        break;
                    }
                }
                // A single unmatched corner drops the fill for this whole tile.
                if (vertex < 0) {
                    return null;
                }
                colors[corner] = shape[vertex * 4 + 3];
            } else {
                // A shape with four entries supplies one colour per corner; with no shape, the
                // tile's packed colour is used for this corner.
                colors[corner] = shape == null
                    ? edge.chunk.colorAtPacked(edge.index)
                    : shape[sourceCorner];
            }

            // vertex is the corner number for plain tiles and the matched vertex for triangle
            // lists, and face is 0 for plain tiles.
            KnownTileTerrainMaterial material = edge.chunk.materialAt(edge.index);
            if (
                material == null
                    || vertex >= material.hsl.length
                    || face >= material.textures.length
            ) {
                nativeMaterial = false;
                continue;
            }
            hsl[corner] = material.hsl[vertex];
            int currentTexture = material.textures[face];
            if (texture == -2) {
                texture = currentTexture;
            } else if (texture != currentTexture) {
                nativeMaterial = false;
            }
        }

        return new Surface(
            x,
            y,
            heights,
            colors,
            nativeMaterial
                ? new KnownTileTerrainMaterial(hsl, new short[] { (short) texture })
                : null
        );
    }

    /**
     * A qualifying neighbour, held as its chunk and tile index after edge() has checked it.
     */
    private static final class Edge {
        private final ChunkData chunk;
        private final int index;

        private Edge(ChunkData chunk, int index) {
            this.chunk = chunk;
            this.index = index;
        }
    }

    /**
     * A filled tile at world x, y, with heights and colours in corner order 0..3, plus a material
     * or null.
     */
    final static class Surface {
        final int x;
        final int y;
        final int[] heights;
        final short[] colors;
        final KnownTileTerrainMaterial material;

        private Surface(
            int x,
            int y,
            int[] heights,
            short[] colors,
            KnownTileTerrainMaterial material
        ) {
            this.x = x;
            this.y = y;
            this.heights = heights;
            this.colors = colors;
            this.material = material;
        }
    }
}
