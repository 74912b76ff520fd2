package com.example.essentialsplus.helpers;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import net.runelite.client.ui.overlay.Overlay;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL30C;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KnownTileOverlay extends Overlay {

    private static final Logger log = LoggerFactory.getLogger(KnownTileOverlay.class);

    private final Object meshBuildLock = new Object();
    private final java.util.Map<Long, MeshRegionRequest> pendingMeshRegions = new LinkedHashMap<>();
    /**
     * Capacity two: put() blocks the builder thread when two results are waiting, which bounds
     * memory held in built but not yet uploaded buffers.
     */
    private final BlockingQueue<MeshRegionData> readyMeshRegions = new ArrayBlockingQueue<>(2);
    private final Map<Long, Long> latestRegionRevisions = new HashMap<>();
    private final Map<Long, GpuMeshRegion> gpuMeshRegions = new HashMap<>();
    private Map<Integer, KnownTileMemory.ChunkData> requestedChunks;
    private Map<Integer, KnownTileMemory.ObjectChunkData> requestedObjectChunks;
    private boolean meshBuilderRunning;
    private volatile int gpuMeshPlane = -1;
    private boolean gpuMeshInitialized;
    private boolean hasPlayedInitialAnimation;
    private float initialBatchStartTime = -1.0f;
    private GpuMeshRegion gpuBoundaryFrameMesh;
    private GpuMeshRegion gpuOceanMesh;
    private int gpuOceanTexture;
    private int lastOceanCenterChunkX = Integer.MIN_VALUE, lastOceanCenterChunkY = Integer.MIN_VALUE;
    private java.util.Map<Integer, KnownTileMemory.ChunkData> lastOceanChunks;
    private int lastOceanChunkCount = -1;
    private boolean gpuRenderFailed;
    private boolean gpuErrorLogged;

    private static final class MeshRegionRequest {
        private final long regionKey;
        private final int plane;
        private final long revision;
        private final Map<Integer, KnownTileMemory.ChunkData> chunks;
        private final Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks;

        private MeshRegionRequest(
                long regionKey,
                int plane,
                long revision,
                Map<Integer, KnownTileMemory.ChunkData> chunks,
                Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks
        ) {
            this.regionKey = regionKey;
            this.plane = plane;
            this.revision = revision;
            this.chunks = chunks;
            this.objectChunks = objectChunks;
        }
    }

    private static final class MeshRegionData {
        private final long regionKey;
        private final int plane;
        private final long revision;
        private final ByteBuffer vertices;
        private final int vertexCount;

        private MeshRegionData(long regionKey, int plane, long revision, ByteBuffer vertices, int vertexCount) {
            this.regionKey = regionKey;
            this.plane = plane;
            this.revision = revision;
            this.vertices = vertices;
            this.vertexCount = vertexCount;
        }
    }

    private static final class GpuMeshRegion {
        private final long regionKey;
        private final int vertexArray;
        private final int vertexBuffer;
        private int vertexCount;
        private float startTimeSeconds = -1.0f;

        private GpuMeshRegion(long regionKey, int vertexArray, int vertexBuffer) {
            this.regionKey = regionKey;
            this.vertexArray = vertexArray;
            this.vertexBuffer = vertexBuffer;
        }
    }

    private static final class CoarseChunk {
        private final int worldX;
        private final int worldY;
        private final int color;
        private final int[] cornerHeights;

        private CoarseChunk(int worldX, int worldY, int color, int[] cornerHeights) {
            this.worldX = worldX;
            this.worldY = worldY;
            this.color = color;
            this.cornerHeights = cornerHeights;
        }
    }

    // Packs the origin of the 128x128 region holding the chunk: x in the high word, y in the low word.
    private static long regionKey(int chunkKey) {
        // Chunk keys hold x in bits 10 to 19 and y in bits 0 to 9, in 64-tile units. For example,
        // key (3 << 10) | 5 gives world (192, 320) and region origin (128, 256).
        int x = ((chunkKey >>> 10) & 0x3ff) * 64;
        int y = (chunkKey & 0x3ff) * 64;
        int gx = Math.floorDiv(x, 128) * 128;
        int gy = Math.floorDiv(y, 128) * 128;
        return ((long) gx << 32) | (gy & 0xFFFFFFFFL);
    }

    private static void addAffectedRegionKeys(int key, java.util.Set<Long> target) {
        int x = ((key >>> 10) & 0x3ff) * 64;
        int y = (key & 0x3ff) * 64;
        // Offsets -1 and 64 also mark the regions that hold the neighbouring tiles to the left,
        // below, right and above, since seams and gap fills reach across chunk edges. Negative
        // coordinates are skipped.
        for (int dy : new int[] { -1, 0, 64 }) {
            for (int dx : new int[] { -1, 0, 64 }) {
                int px = x + dx;
                int py = y + dy;
                if (px < 0 || py < 0) continue;
                int gx = Math.floorDiv(px, 128) * 128;
                int gy = Math.floorDiv(py, 128) * 128;
                target.add(((long) gx << 32) | (gy & 0xFFFFFFFFL));
            }
        }
    }

    private void buildPendingMeshRegions() {
        while (!Thread.currentThread().isInterrupted()) {
            MeshRegionRequest request;
            synchronized (meshBuildLock) {
                java.util.Iterator<java.util.Map.Entry<Long, MeshRegionRequest>> iterator =
                        pendingMeshRegions.entrySet().iterator();
                if (!iterator.hasNext()) {
                    // The flag is cleared under the same lock that guards the queue, so a producer
                    // that sees the flag false can safely start a new builder.
                    meshBuilderRunning = false;
                    return;
                }
                // LinkedHashMap keeps insertion order, so regions are built in the order they were
                // first requested, and re-requesting a region replaces its pending request in
                // place.
                request = iterator.next().getValue();
                iterator.remove();
            }

            try {
                readyMeshRegions.put(buildMeshRegion(request));
            } catch (InterruptedException exception) {
                // The interrupt flag is restored so the loop condition ends the builder.
                // meshBuilderRunning stays true in this case.
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException exception) {
                // A failed region is logged and skipped so one bad region does not stop the
                // remaining builds.
                log.warn("Could not build Distant Gielinor mesh region {}", request.regionKey, exception);
            }
        }
    }

    private MeshRegionData buildMeshRegion(MeshRegionRequest request) {
        int gx = (int) (request.regionKey >> 32);
        int gy = (int) request.regionKey;

        KnownTileMemory.ChunkData[] chunks = new KnownTileMemory.ChunkData[4];
        KnownTileMemory.ObjectChunkData[] objectChunks = new KnownTileMemory.ObjectChunkData[4];
        java.util.List<java.util.List<KnownTileTerrainGapFill.Surface>> gapFills = new ArrayList<>(4);
        java.util.List<java.util.List<KnownTileTerrainSeams.Surface>> seamPatches = new ArrayList<>(4);
        long terrainVertexCount = 0;
        long lod1Chunks = 0;
        long objectVertexCount = 0;
        CoarseAccumulator coarse = new CoarseAccumulator(gx, gy);
        boolean coarseKnown = false;
        int slot = 0;
        // First pass: count vertices so the buffer can be sized exactly.
        for (int by = 0; by < 128; by += 64) {
            for (int bx = 0; bx < 128; bx += 64) {
                int chunkWorldX = gx + bx, chunkWorldY = gy + by;
                int ck = KnownTileMemory.chunkKey(chunkWorldX / 64, chunkWorldY / 64, request.plane);
                KnownTileMemory.ChunkData cd = request.chunks.get(ck);
                KnownTileMemory.ObjectChunkData oc = request.objectChunks.get(ck);
                chunks[slot] = cd;
                objectChunks[slot] = oc;
                java.util.List<KnownTileTerrainGapFill.Surface> blockGaps = KnownTileTerrainGapFill.find(
                        request.chunks, chunkWorldX, chunkWorldY, request.plane);
                gapFills.add(blockGaps);
                terrainVertexCount += 6L * blockGaps.size();
                java.util.List<KnownTileTerrainSeams.Surface> blockSeams = KnownTileTerrainSeams.find(
                        request.chunks, chunkWorldX, chunkWorldY, request.plane);
                seamPatches.add(blockSeams);
                terrainVertexCount += 6L * blockSeams.size();
                if (cd != null && cd.knownTileCount() > 0) {
                    for (int i = cd.nextKnownIndex(0); i >= 0; i = cd.nextKnownIndex(i + 1)) {
                        terrainVertexCount += cd.surfaceVertexCount(i);
                    }
                    lod1Chunks++;
                    coarse.add(cd, chunkWorldX, chunkWorldY);
                    coarseKnown = true;
                }
                if (oc != null) {
                    for (KnownTileMemory.RememberedObject obj : oc.objects()) {
                        objectVertexCount += obj.vertexCount();
                    }
                }
                slot++;
            }
        }

        CoarseChunk coarseChunk = coarseKnown ? coarse.toChunk() : null;
        // Each known chunk adds 64*12 vertices for its level-1 reduced terrain, and a coarse chunk
        // adds 128*12 more. For example, two known chunks plus a coarse chunk give 12 * (128 +
        // 128) = 3072 vertices on top of the tile, gap, seam and object counts.
        long totalVertices = terrainVertexCount
                + 12L * (64L * lod1Chunks + (coarseChunk == null ? 0 : 128))
                + objectVertexCount;
        // Each vertex is 24 bytes, matching the stride in createGpuMeshRegion; the total is
        // checked in long so an oversized region fails here instead of wrapping to a negative int
        // size.
        long bytes = totalVertices * 24L;
        if (bytes > Integer.MAX_VALUE) {
            throw new IllegalStateException("Distant Gielinor mesh region exceeds the OpenGL buffer limit");
        }
        // A region with nothing known yields an empty result with a null buffer; applyMeshRegion
        // treats a vertex count of zero as "delete this region".
        if (bytes == 0) {
            return new MeshRegionData(request.regionKey, request.plane, request.revision, null, 0);
        }

        // The second pass must visit chunks in the same slot order as the first pass, because
        // gapFills and seamPatches are indexed by slot.
        ByteBuffer vertices = BufferUtils.createByteBuffer((int) bytes).order(ByteOrder.nativeOrder());
        int regionCenterX = gx + 64;
        int regionCenterY = gy + 64;
        slot = 0;
        for (int by = 0; by < 128; by += 64) {
            for (int bx = 0; bx < 128; bx += 64) {
                int chunkX = gx + bx, chunkY = gy + by;
                KnownTileMemory.ChunkData cd = chunks[slot];
                if (cd != null && cd.knownTileCount() > 0) {
                    int blockCenterX = chunkX + 32;
                    int blockCenterY = chunkY + 32;
                    for (int i = cd.nextKnownIndex(0); i >= 0; i = cd.nextKnownIndex(i + 1)) {
                        int tx = chunkX + (i & 63), ty = chunkY + (i / 64);
                        appendTerrainSurface(vertices, tx, ty, cd.colorAt(i),
                                cd.cornerHeights(i), cd.surfaceAt(i), cd.materialAt(i),
                                blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                        KnownTileTerrainLayer[] layers = cd.additionalLayersAt(i);
                        if (layers != null) {
                            for (KnownTileTerrainLayer layer : layers) {
                                appendTerrainSurface(vertices, tx, ty, cd.colorAt(i), null, layer.surface,
                                        layer.material, blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                            }
                        }
                    }
                    // Gap fills and seams for a block are only written when that block's own chunk
                    // is known, although the first pass counted them for every block.
                    for (KnownTileTerrainGapFill.Surface gf : gapFills.get(slot)) {
                        appendTerrainSurface(vertices, gf.x, gf.y, cd.averageColor(), gf.heights, gf.colors,
                                gf.material, blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                    }
                    for (KnownTileTerrainSeams.Surface seam : seamPatches.get(slot)) {
                        appendTerrainSurface(vertices, seam.x, seam.y, cd.averageColor(), null, seam.vertices,
                                seam.material, blockCenterX, blockCenterY, regionCenterX, regionCenterY);
                    }
                    appendReducedTerrain(vertices, chunkX, chunkY, 64, cd.averageColor(),
                            request.chunks, request.plane, blockCenterX, blockCenterY,
                            regionCenterX, regionCenterY, 1);
                }
                KnownTileMemory.ObjectChunkData oc = objectChunks[slot];
                if (oc != null) {
                    for (KnownTileMemory.RememberedObject obj : oc.objects()) {
                        appendRememberedObject(vertices, obj, request.objectChunks, request.plane);
                    }
                }
                slot++;
            }
        }
        if (coarseChunk != null) {
            appendReducedTerrain(vertices, coarseChunk.worldX, coarseChunk.worldY, 128,
                    coarseChunk.color, request.chunks, request.plane, regionCenterX, regionCenterY,
                    regionCenterX, regionCenterY, 2);
        }
        vertices.flip();
        // The vertex count is taken from what was actually written, not from the first-pass
        // estimate.
        return new MeshRegionData(request.regionKey, request.plane, request.revision,
                vertices, vertices.remaining() / 24);
    }

    private void uploadReadyMeshRegions() {
        int uploaded = 0;
        int polled = 0;
        // At most two regions are uploaded and at most eight results are polled per call, so stale
        // results can be drained without letting uploads stall a single frame.
        while (polled++ < 8 && uploaded < 2) {
            MeshRegionData data = readyMeshRegions.poll();
            if (data == null) {
                break;
            }
            // Skip results for another plane or superseded by a newer revision.
            if (data.plane != gpuMeshPlane || !Long.valueOf(data.revision).equals(latestRegionRevisions.get(data.regionKey))) {
                continue;
            }
            applyMeshRegion(data);
            uploaded++;
        }
        // The initial fade-in batch ends only once the builder is idle, nothing is pending and
        // nothing is waiting for upload, so every region of the first load shares one start time.
        if (!hasPlayedInitialAnimation && initialBatchStartTime >= 0f) {
            boolean builderIdle;
            synchronized (meshBuildLock) {
                builderIdle = !meshBuilderRunning && pendingMeshRegions.isEmpty();
            }
            if (builderIdle && readyMeshRegions.isEmpty()) {
                hasPlayedInitialAnimation = true;
            }
        }
    }

    private void applyMeshRegion(MeshRegionData data) {
        GpuMeshRegion region = gpuMeshRegions.get(data.regionKey);
        // An empty result for a region deletes its GL objects; the region is not re-created until
        // a non-empty result arrives.
        if (data.vertexCount == 0) {
            if (region != null) {
                gpuMeshRegions.remove(data.regionKey);
                GL30C.glDeleteBuffers(region.vertexBuffer);
                GL30C.glDeleteVertexArrays(region.vertexArray);
            }
            return;
        }

        // The current bindings are saved and restored around the upload so the host renderer's GL
        // state is left unchanged.
        int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
        int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
        if (region == null) {
            region = createGpuMeshRegion(data.regionKey);
            gpuMeshRegions.put(data.regionKey, region);
            // Regions created during the initial batch share its start time; later ones get -1,
            // meaning no start time.
            if (!hasPlayedInitialAnimation) {
                if (initialBatchStartTime < 0f) {
                    initialBatchStartTime = getCurrentTimeSeconds();
                }
                region.startTimeSeconds = initialBatchStartTime;
            } else {
                region.startTimeSeconds = -1f;
            }
        }
        GL30C.glBindVertexArray(region.vertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, region.vertexBuffer);
        GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, data.vertices, GL30C.GL_STATIC_DRAW);
        GL30C.glBindVertexArray(previousVertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);
        region.vertexCount = data.vertexCount;
    }

    // Vertex layout is 24 bytes: three shorts of position, then integer attributes.
    private GpuMeshRegion createGpuMeshRegion(long regionKey) {
        int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
        int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);
        int vertexArray = GL30C.glGenVertexArrays();
        int vertexBuffer = GL30C.glGenBuffers();
        GL30C.glBindVertexArray(vertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, vertexBuffer);
        GL30C.glEnableVertexAttribArray(0);
        GL30C.glVertexAttribPointer(0, 3, GL30C.GL_SHORT, false, 24, 0L);
        // Attribute 1 is read at offset 6 and attribute 2 at offsets 8 to 15. Attribute 5 (offset
        // 18) sits between attribute 3 (offset 16) and attribute 4 (offset 20). Attribute 0 is the
        // only one read as normalisable floats; the rest are read as integers.
        GL30C.glVertexAttribIPointer(1, 1, GL30C.GL_UNSIGNED_SHORT, 24, 6L);
        GL30C.glEnableVertexAttribArray(1);
        GL30C.glVertexAttribIPointer(2, 4, GL30C.GL_SHORT, 24, 8L);
        GL30C.glEnableVertexAttribArray(2);
        GL30C.glVertexAttribIPointer(3, 1, GL30C.GL_UNSIGNED_SHORT, 24, 16L);
        GL30C.glEnableVertexAttribArray(3);
        GL30C.glVertexAttribIPointer(4, 1, GL30C.GL_UNSIGNED_INT, 24, 20L);
        GL30C.glEnableVertexAttribArray(4);
        GL30C.glVertexAttribIPointer(5, 1, GL30C.GL_UNSIGNED_SHORT, 24, 18L);
        GL30C.glEnableVertexAttribArray(5);
        GL30C.glBindVertexArray(previousVertexArray);
        GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);
        return new GpuMeshRegion(regionKey, vertexArray, vertexBuffer);
    }

    private void clearGpuMeshRegions() {
        try {
            // GL calls are skipped when no context is current on this thread, and any failure is
            // swallowed, so the Java-side map is always cleared.
            if (GL.getCapabilities() != null) {
                for (GpuMeshRegion region : gpuMeshRegions.values()) {
                    GL30C.glDeleteBuffers(region.vertexBuffer);
                    GL30C.glDeleteVertexArrays(region.vertexArray);
                }
            }
        } catch (Throwable ignored) {}
        gpuMeshRegions.clear();
    }

    private void clearGpuMesh() {
        clearGpuMeshRegions();
        clearExplorationFog();
        if (gpuBoundaryFrameMesh != null) {
            try {
                if (GL.getCapabilities() != null) {
                    GL30C.glDeleteBuffers(gpuBoundaryFrameMesh.vertexBuffer);
                    GL30C.glDeleteVertexArrays(gpuBoundaryFrameMesh.vertexArray);
                }
            } catch (Throwable ignored) {}
            gpuBoundaryFrameMesh = null;
        }
        if (gpuOceanMesh != null) {
            try {
                if (GL.getCapabilities() != null) {
                    GL30C.glDeleteBuffers(gpuOceanMesh.vertexBuffer);
                    GL30C.glDeleteVertexArrays(gpuOceanMesh.vertexArray);
                }
            } catch (Throwable ignored) {}
            gpuOceanMesh = null;
        }
        if (gpuOceanTexture != 0) {
            try {
                if (GL.getCapabilities() != null) {
                    GL30C.glDeleteTextures(gpuOceanTexture);
                }
            } catch (Throwable ignored) {}
            gpuOceanTexture = 0;
        }
        lastOceanCenterChunkX = Integer.MIN_VALUE;
        lastOceanCenterChunkY = Integer.MIN_VALUE;
        lastOceanChunks = null;
        lastOceanChunkCount = -1;
        hasPlayedInitialAnimation = false;
        initialBatchStartTime = -1f;
        // The result queue and revisions are cleared before the pending requests, so anything the
        // builder still delivers fails the revision check and is dropped.
        readyMeshRegions.clear();
        latestRegionRevisions.clear();
        synchronized (meshBuildLock) {
            pendingMeshRegions.clear();
        }
        requestedChunks = null;
        requestedObjectChunks = null;
        // -1 matches no plane, so every result that arrives after a reset is skipped until a plane
        // is set again.
        gpuMeshPlane = -1;
        gpuMeshInitialized = false;
        gpuRenderFailed = false;
        gpuErrorLogged = false;
    }

}
