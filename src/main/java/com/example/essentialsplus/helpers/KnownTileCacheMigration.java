/*
 * Migrates Distant Gielinor tile caches from 16x16 (legacy) and 32x32 (previous) chunk files into
 * 64x64 chunk files, one target group per call. On the first migrateNext call, both source
 * directories are scanned and each file name is mapped to the 64x64 key that contains it. Targets
 * not already marked done are then ordered by distance to a priority point, or by key. Each target
 * merges its terrain, height and object sources into any existing 64x64 files, writes them, and
 * reads them back to verify that every source entry survived; only then is a marker file written,
 * and old files are never removed. readTerrainCache separately builds an in-memory 64x64 terrain
 * map without writing anything.
 */
package com.example.essentialsplus.helpers;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.coords.WorldPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The non-private instance methods that read or change targets, nextTarget, failedTargets or
 * complete are synchronized. The private instance helpers are reached only through migrateNext,
 * and the static helpers work only on their arguments.
 */
final class KnownTileCacheMigration
{
    private static final Logger log = LoggerFactory.getLogger(KnownTileCacheMigration.class);
    /**
     * Edge lengths in tiles of the two source chunk formats; a 64x64 target covers 4x4 legacy
     * chunks or 2x2 previous chunks.
     */
    private static final int LEGACY_CHUNK_SIZE = 16;
    private static final int PREVIOUS_CHUNK_SIZE = 32;
    /**
     * The order of this array sets the order in which each source position's files are collected,
     * and so the order migrateTarget reads them.
     */
    private static final String[] EXTENSIONS = {".ktc", ".kth", ".kto"};
    /**
     * Suffix of the marker file written beside each migrated 64x64 group in the current directory;
     * the marker plus the target files marks the group as done.
     */
    private static final String MIGRATION_MARKER_SUFFIX = ".migrated-32-to-64";

    private final Path legacyDirectory;
    private final Path previousDirectory;
    private final Path currentDirectory;
    /**
     * Built lazily by the first migrateNext after construction or reset, then consumed in order
     * through nextTarget.
     */
    private List<Integer> targets;
    private int nextTarget;
    /**
     * Keys whose migration threw; used only for the final log message, since their missing markers
     * make a later scan offer them again.
     */
    private final Set<Integer> failedTargets = new HashSet<>();
    /**
     * Set once the target list is exhausted; migrateNext then returns null without rescanning
     * until reset.
     */
    private boolean complete;

    KnownTileCacheMigration(Path legacyDirectory, Path previousDirectory, Path currentDirectory)
    {
        this.legacyDirectory = legacyDirectory;
        this.previousDirectory = previousDirectory;
        this.currentDirectory = currentDirectory;
    }

    /**
     * Forces the next migrateNext to rescan both directories, which picks up targets that failed
     * or gained new source files.
     */
    synchronized void reset()
    {
        targets = null;
        nextTarget = 0;
        failedTargets.clear();
        complete = false;
    }

    /**
     * Processes at most one target per call and returns its key whether it succeeded or failed, so
     * a caller can loop until null. Null means every target has been tried, and the first call
     * that finds the list exhausted also logs the outcome. priority is read only on the call that
     * builds the target list.
     */
    synchronized Integer migrateNext(WorldPoint priority)
    {
        if (complete)
        {
            return null;
        }

        if (targets == null)
        {
            targets = findTargets(priority);
            log.info("Found {} Distant Gielinor cache groups to migrate to 64x64", targets.size());
        }

        if (nextTarget >= targets.size())
        {
            complete = true;
            if (failedTargets.isEmpty())
            {
                log.info("Distant Gielinor 64x64 cache migration complete; old cache files retained");
            }
            else
            {
                log.warn("Distant Gielinor migration finished with {} unreadable groups; old files remain for retry",
                        failedTargets.size());
            }
            return null;
        }

        // The index advances before the attempt, so a failing target is not retried within this
        // pass.
        int targetKey = targets.get(nextTarget++);
        try
        {
            migrateTarget(targetKey);
            return targetKey;
        }
        catch (IOException | RuntimeException e)
        {
            // No marker is written for a failed target, so the next scan after reset lists it
            // again; its old files are untouched.
            failedTargets.add(targetKey);
            log.warn("Could not migrate Distant Gielinor cache group {}; old files retained", targetKey, e);
            return targetKey;
        }
    }

    synchronized boolean isComplete()
    {
        return complete;
    }

    /**
     * Builds 64x64 terrain data purely in memory from one source directory, keyed by target chunk
     * key, without touching the current directory. An unsupported sourceChunkSize or a missing
     * directory yields an empty map, and unreadable files are skipped with a debug log.
     */
    static Map<Integer, KnownTileMemory.ChunkData> readTerrainCache(Path directory, int sourceChunkSize)
    {
        Map<Integer, KnownTileMemory.ChunkData> result = new HashMap<>();
        if ((sourceChunkSize != LEGACY_CHUNK_SIZE && sourceChunkSize != PREVIOUS_CHUNK_SIZE)
                || !Files.isDirectory(directory))
        {
            return result;
        }

        try (Stream<Path> files = Files.list(directory))
        {
            // Only .ktc files whose names parse to an in-range key are kept; sorting the paths
            // gives a fixed merge order across runs.
            List<Path> terrainFiles = files
                    .filter(path -> path.getFileName().toString().endsWith(".ktc"))
                    .filter(path -> sourceKey(path, sourceChunkSize) != null)
                    .sorted()
                    .collect(Collectors.toList());
            for (Path file : terrainFiles)
            {
                try
                {
                    int oldKey = sourceKey(file, sourceChunkSize);
                    KnownTileCacheCodec.LegacyChunkData loaded = readSourceTerrain(file, sourceChunkSize);
                    // A file whose stored key differs from the key in its name is dropped rather
                    // than merged at the wrong position.
                    if (loaded.key == oldKey)
                    {
                        mergeTerrainIntoMap(result, oldKey, loaded);
                    }
                }
                catch (IOException | RuntimeException e)
                {
                    log.debug("Ignoring unreadable legacy Distant Gielinor terrain chunk {}", file, e);
                }
            }
        }
        catch (IOException e)
        {
            log.warn("Could not scan legacy Distant Gielinor terrain cache {}", directory, e);
        }
        return result;
    }

    /**
     * Unions the target keys from both source directories, drops those already finished, and
     * orders the rest. With a priority point, the nearest targets on the priority plane come
     * first; otherwise keys are sorted numerically.
     */
    private List<Integer> findTargets(WorldPoint priority)
    {
        Map<Integer, Set<String>> targetExtensions = new HashMap<>();
        collectTargets(legacyDirectory, LEGACY_CHUNK_SIZE, targetExtensions);
        collectTargets(previousDirectory, PREVIOUS_CHUNK_SIZE, targetExtensions);

        List<Integer> result = targetExtensions.entrySet().stream()
                .filter(entry -> !isMigrationComplete(entry.getKey(), entry.getValue()))
                .map(Map.Entry::getKey)
                .collect(Collectors.toCollection(ArrayList::new));
        if (priority != null)
        {
            result.sort(Comparator.comparingLong(key -> distance(key, priority)));
        }
        else
        {
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Records, for each 64x64 target key, which file types exist among its sources in this
     * directory, so the completeness check knows which target files must exist.
     */
    private void collectTargets(Path directory, int sourceChunkSize, Map<Integer, Set<String>> targetExtensions)
    {
        if (!Files.isDirectory(directory))
        {
            return;
        }

        try (Stream<Path> files = Files.list(directory))
        {
            files.filter(KnownTileCacheMigration::isCacheFile).forEach(file ->
            {
                Integer oldKey = sourceKey(file, sourceChunkSize);
                if (oldKey == null)
                {
                    return;
                }
                // The name-derived key is decoded as plane from bit 20 up, X from bits 10 to 19
                // and Y from the low 10 bits, then scaled to the 64-tile grid. For example, a
                // 16-tile chunk X of 10 starts at tile 160 and maps to target X 160 / 64 = 2; a
                // 32-tile chunk X of 5 also maps to 2.
                int plane = oldKey >>> 20;
                int oldX = (oldKey >>> 10) & 0x3FF;
                int oldY = oldKey & 0x3FF;
                int targetX = (oldX * sourceChunkSize) / 64;
                int targetY = (oldY * sourceChunkSize) / 64;
                int key = KnownTileMemory.chunkKey(targetX, targetY, plane);
                // Keys that KnownTileMemory.isSupportedChunkKey rejects are not migrated at all.
                if (KnownTileMemory.isSupportedChunkKey(key))
                {
                    targetExtensions.computeIfAbsent(key, ignored -> new HashSet<>()).add(extension(file));
                }
            });
        }
        catch (IOException e)
        {
            log.warn("Could not scan legacy Distant Gielinor cache {}", directory, e);
        }
    }

    /**
     * A target counts as done only when its marker exists and every file type seen among its
     * sources exists in the current directory. A type that later appears among the sources makes
     * the target pending again.
     */
    private boolean isMigrationComplete(int key, Set<String> extensions)
    {
        if (!Files.isRegularFile(markerFile(key)))
        {
            return false;
        }
        for (String extension : extensions)
        {
            if (!Files.isRegularFile(currentFile(key, extension)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Existing 64x64 files are loaded first, so the merge adds to data already in the current
     * format rather than replacing it. Any read, key or verification failure throws before the
     * marker is written, leaving the target pending.
     */
    private void migrateTarget(int targetKey) throws IOException
    {
        KnownTileMemory.ChunkData terrain = readTerrainTarget(targetKey);
        KnownTileMemory.ChunkData heights = readHeightTarget(targetKey);
        KnownTileMemory.ObjectChunkData objects = readObjectTarget(targetKey);
        List<KnownTileCacheCodec.LegacyChunkData> terrainSources = new ArrayList<>();
        List<KnownTileCacheCodec.LegacyChunkData> heightSources = new ArrayList<>();
        List<KnownTileMemory.ObjectChunkData> objectSources = new ArrayList<>();
        boolean terrainChanged = false;
        boolean heightsChanged = false;
        boolean objectsChanged = false;

        // Sources from the previous directory come first and the legacy directory second, so 32x32
        // data is merged before 16x16 data for the same tiles.
        for (SourceChunk source : sourceFiles(targetKey))
        {
            switch (source.extension)
            {
                case ".ktc":
                {
                    KnownTileCacheCodec.LegacyChunkData terrainSource = readSourceTerrain(source.file, source.chunkSize);
                    // The key stored inside the file must match the key implied by its name;
                    // otherwise the whole target fails.
                    ensureSourceKey(source, terrainSource.key);
                    terrainChanged |= mergeTerrain(terrain, targetKey, source, terrainSource);
                    terrainSources.add(terrainSource);
                    break;
                }
                case ".kth":
                {
                    KnownTileCacheCodec.LegacyChunkData heightSource = readSourceHeights(source.file, source.chunkSize);
                    ensureSourceKey(source, heightSource.key);
                    heightsChanged |= mergeHeights(heights, targetKey, source, heightSource);
                    heightSources.add(heightSource);
                    break;
                }
                case ".kto":
                {
                    KnownTileCacheCodec.LoadedObjectChunk objectSource = KnownTileCacheCodec.readObjectChunk(source.file);
                    ensureSourceKey(source, objectSource.key);
                    for (KnownTileMemory.RememberedObject object : objectSource.data.objects())
                    {
                        // The flag becomes true if any single add reports a change.
                        objectsChanged |= objects.add(object);
                    }
                    objectSources.add(objectSource.data);
                    break;
                }
                default:
                    throw new IOException("Unsupported Distant Gielinor cache type: " + source.file);
            }
        }

        // If every source disappeared since the scan, nothing is written and no marker is made.
        if (terrainSources.isEmpty() && heightSources.isEmpty() && objectSources.isEmpty())
        {
            return;
        }

        Path terrainFile = currentFile(targetKey, ".ktc");
        Path heightFile = currentFile(targetKey, ".kth");
        Path objectFile = currentFile(targetKey, ".kto");
        // A type is rewritten only if it had sources and either gained data or has no target file
        // yet, so a retry of an already merged group does not rewrite unchanged files.
        if (!terrainSources.isEmpty() && (terrainChanged || !Files.isRegularFile(terrainFile)))
        {
            KnownTileCacheCodec.writeChunk(terrainFile, targetKey, terrain);
        }
        if (!heightSources.isEmpty() && (heightsChanged || !Files.isRegularFile(heightFile)))
        {
            KnownTileCacheCodec.writeHeightChunk(heightFile, targetKey, heights);
        }
        if (!objectSources.isEmpty() && (objectsChanged || !Files.isRegularFile(objectFile)))
        {
            KnownTileCacheCodec.writeObjectChunk(objectFile, targetKey, objects);
        }

        // Reading back from disk checks the written files rather than the in-memory copies; a type
        // with no sources is left null and never checked.
        KnownTileMemory.ChunkData verifiedTerrain = terrainSources.isEmpty()
                ? null
                : KnownTileCacheCodec.readChunk(terrainFile).data;
        KnownTileMemory.ChunkData verifiedHeights = heightSources.isEmpty()
                ? null
                : KnownTileCacheCodec.readHeightChunk(heightFile).data;
        KnownTileMemory.ObjectChunkData verifiedObjects = objectSources.isEmpty()
                ? null
                : KnownTileCacheCodec.readObjectChunk(objectFile).data;
        for (KnownTileCacheCodec.LegacyChunkData source : terrainSources)
        {
            verifySourceTerrain(targetKey, source, verifiedTerrain);
        }
        for (KnownTileCacheCodec.LegacyChunkData source : heightSources)
        {
            verifySourceHeights(targetKey, source, verifiedHeights);
        }
        for (KnownTileMemory.ObjectChunkData source : objectSources)
        {
            verifyObjects(source, verifiedObjects);
        }
        // Written last, after all verifications passed, so its presence means the target files
        // held every source entry.
        writeMigrationMarker(targetKey);
    }

    /**
     * Lists every existing source file that falls inside the target, with previous-format chunks
     * listed before legacy ones.
     */
    private List<SourceChunk> sourceFiles(int targetKey)
    {
        List<SourceChunk> result = new ArrayList<>();
        collectSourceFiles(previousDirectory, PREVIOUS_CHUNK_SIZE, targetKey, result);
        collectSourceFiles(legacyDirectory, LEGACY_CHUNK_SIZE, targetKey, result);
        return result;
    }

    private void collectSourceFiles(Path directory, int sourceChunkSize, int targetKey, List<SourceChunk> result)
    {
        int targetX = (targetKey >>> 10) & 0x3FF;
        int targetY = targetKey & 0x3FF;
        int plane = targetKey >>> 20;
        // For target X 2, 32-tile sources give 2 chunks per axis, so source X 4 and 5 are probed;
        // 16-tile sources give 4 chunks, X 8 to 11. Each position is checked for all three
        // extensions.
        int chunksPerTarget = 64 / sourceChunkSize;
        for (int dx = 0; dx < chunksPerTarget; dx++)
        {
            for (int dy = 0; dy < chunksPerTarget; dy++)
            {
                int sourceKey = KnownTileMemory.chunkKey(
                        targetX * chunksPerTarget + dx,
                        targetY * chunksPerTarget + dy,
                        plane);
                for (String extension : EXTENSIONS)
                {
                    Path file = cacheFile(directory, sourceKey, extension);
                    if (Files.isRegularFile(file))
                    {
                        result.add(new SourceChunk(file, sourceKey, sourceChunkSize, extension));
                    }
                }
            }
        }
    }

    /**
     * A missing target file yields empty data. A stored key that differs from the requested key
     * throws, so the group fails before anything is written.
     */
    private KnownTileMemory.ChunkData readTerrainTarget(int key) throws IOException
    {
        Path file = currentFile(key, ".ktc");
        if (!Files.isRegularFile(file))
        {
            return new KnownTileMemory.ChunkData();
        }
        KnownTileCacheCodec.LoadedChunk loaded = KnownTileCacheCodec.readChunk(file);
        if (loaded.key != key)
        {
            throw new IOException("64x64 terrain cache key mismatch: " + file);
        }
        return loaded.data;
    }

    /**
     * Same rules as readTerrainTarget, applied to the height file.
     */
    private KnownTileMemory.ChunkData readHeightTarget(int key) throws IOException
    {
        Path file = currentFile(key, ".kth");
        if (!Files.isRegularFile(file))
        {
            return new KnownTileMemory.ChunkData();
        }
        KnownTileCacheCodec.LoadedHeightChunk loaded = KnownTileCacheCodec.readHeightChunk(file);
        if (loaded.key != key)
        {
            throw new IOException("64x64 height cache key mismatch: " + file);
        }
        return loaded.data;
    }

    /**
     * Same rules as readTerrainTarget, applied to the object file.
     */
    private KnownTileMemory.ObjectChunkData readObjectTarget(int key) throws IOException
    {
        Path file = currentFile(key, ".kto");
        if (!Files.isRegularFile(file))
        {
            return new KnownTileMemory.ObjectChunkData();
        }
        KnownTileCacheCodec.LoadedObjectChunk loaded = KnownTileCacheCodec.readObjectChunk(file);
        if (loaded.key != key)
        {
            throw new IOException("64x64 object cache key mismatch: " + file);
        }
        return loaded.data;
    }

    /**
     * Chooses the 16x16 or the 32x32 terrain decoder; any size other than 16 is read as the 32x32
     * format.
     */
    private static KnownTileCacheCodec.LegacyChunkData readSourceTerrain(Path file, int chunkSize) throws IOException
    {
        return chunkSize == LEGACY_CHUNK_SIZE
                ? KnownTileCacheCodec.readLegacyTerrainChunk(file)
                : KnownTileCacheCodec.readPreviousTerrainChunk(file);
    }

    /**
     * Height counterpart of readSourceTerrain, with the same size rule.
     */
    private static KnownTileCacheCodec.LegacyChunkData readSourceHeights(Path file, int chunkSize) throws IOException
    {
        return chunkSize == LEGACY_CHUNK_SIZE
                ? KnownTileCacheCodec.readLegacyHeightChunk(file)
                : KnownTileCacheCodec.readPreviousHeightChunk(file);
    }

    /**
     * Copies each known tile colour into the 64x64 data and reports whether any add changed it.
     * Source indices are row-major within the source chunk, so index % chunkSize is the X offset
     * and index / chunkSize is the Y offset.
     */
    private static boolean mergeTerrain(
            KnownTileMemory.ChunkData destination,
            int targetKey,
            SourceChunk source,
            KnownTileCacheCodec.LegacyChunkData data)
    {
        int sourceX = ((source.key >>> 10) & 0x3FF) * source.chunkSize;
        int sourceY = (source.key & 0x3FF) * source.chunkSize;
        int targetX = ((targetKey >>> 10) & 0x3FF) * 64;
        int targetY = (targetKey & 0x3FF) * 64;
        boolean changed = false;
        for (int index = data.nextKnownIndex(0); index >= 0; index = data.nextKnownIndex(index + 1))
        {
            int worldX = sourceX + index % source.chunkSize;
            int worldY = sourceY + index / source.chunkSize;
            // Example: a 32-tile source at chunk X 5 starts at world X 160, and the target at X 2
            // starts at 128. Index 33 is offset (1, 1), giving world X 161; if both areas start on
            // the same row, the target index is 1 * 64 + 161 - 128 = 97.
            int targetIndex = (worldY - targetY) * 64 + worldX - targetX;
            changed |= destination.add(targetIndex, data.colorAt(index));
        }
        return changed;
    }

    /**
     * Same mapping as mergeTerrain, but copies the corner heights of each tile that has them.
     */
    private static boolean mergeHeights(
            KnownTileMemory.ChunkData destination,
            int targetKey,
            SourceChunk source,
            KnownTileCacheCodec.LegacyChunkData data)
    {
        int sourceX = ((source.key >>> 10) & 0x3FF) * source.chunkSize;
        int sourceY = (source.key & 0x3FF) * source.chunkSize;
        int targetX = ((targetKey >>> 10) & 0x3FF) * 64;
        int targetY = (targetKey & 0x3FF) * 64;
        boolean changed = false;
        for (int index = data.nextHeightIndex(0); index >= 0; index = data.nextHeightIndex(index + 1))
        {
            int worldX = sourceX + index % source.chunkSize;
            int worldY = sourceY + index / source.chunkSize;
            int targetIndex = (worldY - targetY) * 64 + worldX - targetX;
            changed |= destination.setHeights(targetIndex, data.cornerHeights(index));
        }
        return changed;
    }

    /**
     * Like mergeTerrain, but derives the target key from the source's world origin and creates the
     * target entry on first use; change results are ignored.
     */
    private static void mergeTerrainIntoMap(
            Map<Integer, KnownTileMemory.ChunkData> destination,
            int sourceKey,
            KnownTileCacheCodec.LegacyChunkData source)
    {
        int sourceX = ((sourceKey >>> 10) & 0x3FF) * source.chunkSize;
        int sourceY = (sourceKey & 0x3FF) * source.chunkSize;
        int targetKey = KnownTileMemory.chunkKey(
                sourceX / 64,
                sourceY / 64,
                sourceKey >>> 20);
        int targetX = ((targetKey >>> 10) & 0x3FF) * 64;
        int targetY = (targetKey & 0x3FF) * 64;
        KnownTileMemory.ChunkData target = destination.computeIfAbsent(targetKey, ignored -> new KnownTileMemory.ChunkData());
        for (int index = source.nextKnownIndex(0); index >= 0; index = source.nextKnownIndex(index + 1))
        {
            int worldX = sourceX + index % source.chunkSize;
            int worldY = sourceY + index / source.chunkSize;
            int targetIndex = (worldY - targetY) * 64 + worldX - targetX;
            target.add(targetIndex, source.colorAt(index));
        }
    }

    /**
     * Throws if any tile known in the source is not known at its mapped position in the re-read
     * target; a null destination fails as soon as the source has one known tile.
     */
    private static void verifySourceTerrain(
            int targetKey,
            KnownTileCacheCodec.LegacyChunkData source,
            KnownTileMemory.ChunkData destination) throws IOException
    {
        int sourceX = ((source.key >>> 10) & 0x3FF) * source.chunkSize;
        int sourceY = (source.key & 0x3FF) * source.chunkSize;
        int targetX = ((targetKey >>> 10) & 0x3FF) * 64;
        int targetY = (targetKey & 0x3FF) * 64;
        for (int index = source.nextKnownIndex(0); index >= 0; index = source.nextKnownIndex(index + 1))
        {
            int worldX = sourceX + index % source.chunkSize;
            int worldY = sourceY + index / source.chunkSize;
            int targetIndex = (worldY - targetY) * 64 + worldX - targetX;
            if (destination == null || !destination.isKnown(targetIndex))
            {
                throw new IOException("64x64 terrain verification failed for cache key " + targetKey);
            }
        }
    }

    /**
     * Height counterpart of verifySourceTerrain, checking that each source height index has
     * heights in the target.
     */
    private static void verifySourceHeights(
            int targetKey,
            KnownTileCacheCodec.LegacyChunkData source,
            KnownTileMemory.ChunkData destination) throws IOException
    {
        int sourceX = ((source.key >>> 10) & 0x3FF) * source.chunkSize;
        int sourceY = (source.key & 0x3FF) * source.chunkSize;
        int targetX = ((targetKey >>> 10) & 0x3FF) * 64;
        int targetY = (targetKey & 0x3FF) * 64;
        for (int index = source.nextHeightIndex(0); index >= 0; index = source.nextHeightIndex(index + 1))
        {
            int worldX = sourceX + index % source.chunkSize;
            int worldY = sourceY + index / source.chunkSize;
            int targetIndex = (worldY - targetY) * 64 + worldX - targetX;
            if (destination == null || !destination.hasHeights(targetIndex))
            {
                throw new IOException("64x64 height verification failed for cache key " + targetKey);
            }
        }
    }

    /**
     * Objects are matched only by looking up each source object's identity in the re-read target.
     */
    private static void verifyObjects(
            KnownTileMemory.ObjectChunkData source,
            KnownTileMemory.ObjectChunkData destination) throws IOException
    {
        for (KnownTileMemory.RememberedObject object : source.objects())
        {
            if (destination == null || destination.get(object.identity()) == null)
            {
                throw new IOException("64x64 object verification failed for " + object.identity());
            }
        }
    }

    private static void ensureSourceKey(SourceChunk source, int actual) throws IOException
    {
        if (source.key != actual)
        {
            throw new IOException("Cache key mismatch: " + source.file);
        }
    }

    /**
     * Writes a one-byte marker to a temporary sibling and then moves it into place. Where the file
     * system supports an atomic move, the final name never shows a half-written marker; otherwise
     * a plain replacing move is used.
     */
    private void writeMigrationMarker(int targetKey) throws IOException
    {
        Files.createDirectories(currentDirectory);
        Path marker = markerFile(targetKey);
        Path temp = marker.resolveSibling(marker.getFileName() + ".tmp");
        Files.write(temp, new byte[] {1},
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.WRITE);
        try
        {
            Files.move(temp, marker, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        }
        catch (AtomicMoveNotSupportedException e)
        {
            Files.move(temp, marker, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private Path markerFile(int key)
    {
        return cacheFile(currentDirectory, key, MIGRATION_MARKER_SUFFIX);
    }

    private Path currentFile(int key, String extension)
    {
        return cacheFile(currentDirectory, key, extension);
    }

    /**
     * File names take the form plane_X_Y followed by the extension; for example, plane 0, X 2, Y 3
     * gives 0_2_3.ktc.
     */
    private static Path cacheFile(Path directory, int key, String extension)
    {
        int plane = key >>> 20;
        int chunkX = (key >>> 10) & 0x3FF;
        int chunkY = key & 0x3FF;
        return directory.resolve(plane + "_" + chunkX + "_" + chunkY + extension);
    }

    /**
     * Parses plane_X_Y.ext back into a key and returns null for any name that does not fit. The X
     * and Y limits depend on the chunk size: 8192 / 16 = 512 chunks per axis for legacy files and
     * 256 for previous ones, and plane must be 0 to 3.
     */
    private static Integer sourceKey(Path file, int sourceChunkSize)
    {
        String name = file.getFileName().toString();
        int firstSeparator = name.indexOf('_');
        int secondSeparator = name.indexOf('_', firstSeparator + 1);
        int extension = name.lastIndexOf('.');
        // Rejects a missing or leading first underscore, a missing second underscore, and a dot
        // that is absent or does not come after the second underscore.
        if (firstSeparator < 1 || secondSeparator < 0 || extension <= secondSeparator)
        {
            return null;
        }
        try
        {
            int plane = Integer.parseInt(name.substring(0, firstSeparator));
            int chunkX = Integer.parseInt(name.substring(firstSeparator + 1, secondSeparator));
            int chunkY = Integer.parseInt(name.substring(secondSeparator + 1, extension));
            int maximum = 8192 / sourceChunkSize;
            if (plane < 0 || plane > 3 || chunkX < 0 || chunkX >= maximum || chunkY < 0 || chunkY >= maximum)
            {
                return null;
            }
            return KnownTileMemory.chunkKey(chunkX, chunkY, plane);
        }
        catch (NumberFormatException ignored)
        {
            return null;
        }
    }

    private static boolean isCacheFile(Path path)
    {
        String name = path.getFileName().toString();
        return name.endsWith(".ktc") || name.endsWith(".kth") || name.endsWith(".kto");
    }

    private static String extension(Path file)
    {
        String name = file.getFileName().toString();
        // Callers pass only names that passed isCacheFile, so a dot is always present.
        return name.substring(name.lastIndexOf('.'));
    }

    /**
     * Squared distance from the priority point to the centre of the target's 64x64 area; key X 2,
     * Y 3 gives a centre of (160, 224).
     */
    private static long distance(int key, WorldPoint priority)
    {
        int plane = key >>> 20;
        long worldX = ((key >>> 10) & 0x3FFL) * 64L + 32L;
        long worldY = (key & 0x3FFL) * 64L + 32L;
        long dx = worldX - priority.getX();
        long dy = worldY - priority.getY();
        // Targets on another plane sort after every target on the priority plane
        return (plane == priority.getPlane() ? 0L : 1L << 50) + dx * dx + dy * dy;
    }

    /**
     * One existing source file, with its name-derived key, chunk size and extension, as found by
     * collectSourceFiles.
     */
    private static final class SourceChunk
    {
        private final Path file;
        private final int key;
        private final int chunkSize;
        private final String extension;

        private SourceChunk(Path file, int key, int chunkSize, String extension)
        {
            this.file = file;
            this.key = key;
            this.chunkSize = chunkSize;
            this.extension = extension;
        }
    }
}
