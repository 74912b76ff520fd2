/*
 * Remembers terrain and objects seen in the loaded game scene, grouped into 64x64-tile chunks, and
 * stores them as one set of files per chunk. On the client thread, game ticks choose the scene to
 * sweep and client ticks walk its tiles in rings outward from the player within a small time
 * budget. Each sweep writes copy-on-write chunk updates into the live maps and republishes
 * immutable snapshots for readers. A single low-priority worker loads cache files nearest the
 * player first, migrates older cache generations, reads a legacy JSONL file line by line, and
 * every five seconds merges dirty chunks with disk and writes them. Each start and pause changes a
 * run id that every scheduled task checks, so work queued for an earlier run stops changing state.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameTick;
import net.runelite.client.RuneLite;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class KnownTileMemory
{
    private static final Logger log = LoggerFactory.getLogger(KnownTileMemory.class);

    /**
     * Three generations of per-chunk cache directories and one legacy JSONL file, all under the
     * RuneLite data directory. Files this class writes go to TILE_DIR; the older locations are
     * read by loadAllTerrainChunks and handed to the migration helper, and the legacy file is
     * deleted once its rows have been saved into chunk files.
     */
    private static final Path LEGACY_TILE_DIR = RuneLite.RUNELITE_DIR.toPath()
        .resolve("plugin-data").resolve("essentialsplus").resolve("known-tiles");
    private static final Path PREVIOUS_TILE_DIR = RuneLite.RUNELITE_DIR.toPath()
        .resolve("plugin-data").resolve("essentialsplus").resolve("known-tiles-32");
    private static final Path TILE_DIR = RuneLite.RUNELITE_DIR.toPath()
        .resolve("plugin-data").resolve("essentialsplus").resolve("known-tiles-64");
    private static final Path LEGACY_FILE = RuneLite.RUNELITE_DIR.toPath()
        .resolve("plugin-data").resolve("essentialsplus").resolve("known-tiles.jsonl");

    /**
     * Chunks are 64 tiles square, which is why world coordinates are shifted right by 6 and masked
     * with 0x3f elsewhere. With 8192 as the exclusive coordinate limit, supported chunk
     * coordinates run from 0 to 127 on each axis.
     */
    static final int CHUNK_SIZE = 64;
    private static final int MAX_WORLD_TILE_COORDINATE = 8192;
    private static final int MAX_WORLD_CHUNK = MAX_WORLD_TILE_COORDINATE / CHUNK_SIZE;
    static final int CHUNK_TILE_COUNT = CHUNK_SIZE * CHUNK_SIZE;
    static final int MAX_SURFACE_FACES = 16;
    /**
     * Files loaded per worker step before the loader reschedules itself; the pause between batches
     * is stretched so the overall rate matches the configured files-per-second setting.
     */
    private static final int CACHE_LOAD_BATCH_SIZE = 32;
    /**
     * Number of files after which loadNext publishes its first snapshot, so nearby terrain appears
     * before the whole list is read; with fewer files in the list the threshold becomes the list
     * size.
     */
    private static final int CACHE_INITIAL_SNAPSHOT_FILES = 64;
    static final int GENERIC_OBJECT_COLOR = 0x77766B;
    /**
     * Progress messages repeat at most every five seconds while loading. The migration worker
     * steps every two seconds after migrating a chunk, and every second while it has nothing to do
     * or no player location yet.
     */
    private static final long LOAD_PROGRESS_INTERVAL_MILLIS = 5_000L;
    private static final long CACHE_MIGRATION_INTERVAL_MILLIS = 2_000L;
    /**
     * Cap on queued save markers; publishSavedCaptureMarkers drops the oldest entries beyond it.
     */
    private static final int MAX_VISIBLE_SAVE_MARKERS = 96;
    /**
     * Each client tick visits at most 128 tiles and spends about one millisecond on the sweep,
     * whichever limit is reached first.
     */
    private static final int CAPTURE_TILES_PER_FRAME = 128;
    private static final long CAPTURE_BUDGET_NANOS = 1_000_000L;
    /**
     * Saved markers older than this many milliseconds are dropped by getRecentSavedCaptures.
     */
    public static final long SAVE_MARKER_LIFETIME_MILLIS = 900L;

    private final Client client;
    private final EssentialsPlusConfig config;
    private final ChatMessageManager chatMessageManager;
    private final Gson gson;
    private final KnownTileColorizer colorizer;
    private final KnownTileObjectCapture objectCapture;
    /**
     * Live terrain chunks by chunk key, guarded by the instance monitor. Code in this class
     * replaces an entry with a modified copy instead of changing a stored chunk, so published
     * snapshots can share the chunk objects.
     */
    private final Map<Integer, ChunkData> chunks = new HashMap<>();
    /**
     * Keys whose terrain differs from disk. savePending clears a key only when the chunk it wrote
     * is still the live one, and eviction keeps every chunk whose key is in this set.
     */
    private final Set<Integer> dirtyChunks = new HashSet<>();
    /**
     * Keys that have a colour file on disk, filled by the loader's directory scan and by saves. It
     * is a concurrent set because hasKnownTilesNear reads it without the monitor, and eviction
     * leaves it untouched, so evicted chunks still count as remembered.
     */
    private final Set<Integer> rememberedTileChunks = ConcurrentHashMap.newKeySet();
    /**
     * Live object chunks; the same map is handed to objectCapture, which fills it while tiles are
     * swept.
     */
    private final Map<Integer, ObjectChunkData> objectChunks = new HashMap<>();
    private final Set<Integer> dirtyObjectChunks = new HashSet<>();
    /**
     * Locations captured since their chunk's last save, per chunk key; a successful save moves
     * them into recentSavedCaptures.
     */
    private final Map<Integer, List<WorldPoint>> pendingTerrainSaveMarkers = new HashMap<>();
    private final Map<Integer, List<WorldPoint>> pendingObjectSaveMarkers = new HashMap<>();
    /**
     * Markers for recently saved locations, oldest first; a concurrent deque because the save
     * worker appends while other threads read and trim it.
     */
    private final ConcurrentLinkedDeque<SavedCaptureEvent> recentSavedCaptures = new ConcurrentLinkedDeque<>();
    /**
     * Both caches are shared with the helpers built in the constructor. Eviction removes object
     * identities from the first so an evicted object's colour can be refreshed when it is loaded
     * again, and clearMemory empties both.
     */
    private final Set<Long> objectColorRefreshAttempted = new HashSet<>();
    private final Map<Integer, Integer> textureColorCache = new HashMap<>();
    /**
     * File names already merged into memory. The loader's scan skips them, saves add the names
     * they write, and eviction removes a chunk's three names so a later scan loads it again.
     */
    private final Set<String> loadedCacheFiles = ConcurrentHashMap.newKeySet();
    /**
     * Set while a rescan task is queued, so repeated game ticks queue at most one.
     */
    private final AtomicBoolean loadRescanQueued = new AtomicBoolean();
    /**
     * lifecycleLock guards start and pause; saveLock serialises saving with migration and lets
     * pause wait for a save in flight; loadLock guards the loader cursor and the legacy reader.
     */
    private final Object lifecycleLock = new Object();
    private final Object saveLock = new Object();
    private final Object loadLock = new Object();
    /**
     * Immutable copies of the live maps, swapped whole by refreshSnapshotLocked, so readers on
     * other threads use them without locking.
     */
    private volatile Map<Integer, ChunkData> chunkSnapshot = Collections.emptyMap();
    private volatile Map<Integer, ObjectChunkData> objectChunkSnapshot = Collections.emptyMap();

    private volatile boolean active;
    /**
     * Incremented by every start and every pause; a task acts only while the run id it captured
     * equals this value and active is true.
     */
    private volatile long runId;
    private volatile ScheduledExecutorService executor;
    private volatile ScheduledFuture<?> loadTask;
    private volatile ScheduledFuture<?> saveTask;
    private volatile ScheduledFuture<?> migrationTask;
    /**
     * Migration cursor over the three cache directories; reset on start and advanced by
     * migrateNext under saveLock.
     */
    private final KnownTileCacheMigration cacheMigration = new KnownTileCacheMigration(
        LEGACY_TILE_DIR, PREVIOUS_TILE_DIR, TILE_DIR);
    /**
     * Loader cursor: the sorted file list of the current scan and the index of the next file to
     * load, guarded by loadLock and rebuilt by rescans.
     */
    private List<Path> loadFiles;
    private int nextLoadFile;
    private BufferedReader legacyReader;
    private boolean legacyLoadStarted;
    private volatile boolean legacyLoadComplete;
    /**
     * Latest supported player location from onGameTick; the loader and migration wait until it is
     * set, then order their work by distance from it.
     */
    private volatile WorldPoint loadPriorityLocation;
    private volatile int cacheFilesTotal;
    private volatile int cacheFilesProcessed;
    private volatile boolean cacheLoadInitialized;
    private volatile boolean cacheLoadComplete;
    private volatile boolean initialCacheSnapshotPublished;
    /**
     * Centre and radius of the last built file list; maybeScheduleNearbyLoad compares against
     * them, and the initial -1 radius makes the first comparison differ.
     */
    private volatile WorldPoint loadScanLocation;
    private volatile int loadScanRadius = -1;
    /**
     * Count of known tiles across the chunks in memory, raised by new tiles and lowered by
     * eviction; guarded by the instance monitor.
     */
    private long knownTileCount;
    private long lastProgressMessageMillis;
    private boolean completionMessageSent;
    /**
     * Player chunk, plane, radius and release setting at the last eviction check; MIN_VALUE and -1
     * make the first check run.
     */
    private int lastMemoryChunkX = Integer.MIN_VALUE;
    private int lastMemoryChunkY = Integer.MIN_VALUE;
    private int lastMemoryPlane = Integer.MIN_VALUE;
    private int lastMemoryRadius = -1;
    private boolean lastMemoryRelease;
    /**
     * Set when a dirty far chunk had to be kept or a load batch brought in new chunks, so eviction
     * is retried even when the player has not moved.
     */
    private volatile boolean evictionPending;
    private long lastEvictionCheckMillis;
    /**
     * Sweep state owned by the client thread: the scene and extended tile array being swept (the
     * array is null when no sweep runs), phase 0 for the ground plane or 1 for upper planes, the
     * current plane, ring radius, step within the ring, and the sweep centre in array coordinates.
     */
    private Scene captureScene;
    private Tile[][][] captureTiles;
    private int capturePhase;
    private int capturePlane;
    private int captureRadius;
    private int captureStep;
    private int captureRow;
    private int captureColumn;
    private int captureCenterX = Integer.MIN_VALUE;
    private int captureCenterY = Integer.MIN_VALUE;
    /**
     * Scene base coordinates when the sweep began; a change means the scene moved and the sweep
     * restarts.
     */
    private int captureBaseX = Integer.MIN_VALUE;
    private int captureBaseY = Integer.MIN_VALUE;
    /**
     * New tiles captured since the last game tick, reported and reset by announceCapturedTiles.
     */
    private int capturedTilesSinceTick;
    /**
     * Per-tile record of the paint and heights last stored or found unchanged, keyed by object
     * identity so only the same Tile instance matches; cleared whenever the scene, its tile array
     * or its base changes.
     */
    private final Map<Tile, CapturedPaint> capturedPaints = new IdentityHashMap<>();
    /**
     * The tile array that the records in capturedPaints belong to.
     */
    private Tile[][][] paintSceneTiles;

    @Inject
    public KnownTileMemory(
        Client client,
        EssentialsPlusConfig config,
        ChatMessageManager chatMessageManager,
        Gson gson)
    {
        this.client = client;
        this.config = config;
        this.chatMessageManager = chatMessageManager;
        this.gson = gson;
        // The colorizer and object capture share this instance's caches and object map, so
        // clearing them in clearMemory also resets what the helpers see.
        this.colorizer = new KnownTileColorizer(client, textureColorCache);
        this.objectCapture = new KnownTileObjectCapture(client, colorizer, objectChunks, objectColorRefreshAttempted);
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Human-readable (and user-home-relative) location of the persisted cache chunks.
     */
    public String cacheDirectoryPath()
    {
        // Separators are normalised to forward slashes before the home prefix test, so a path
        // under the home directory such as <home>/.runelite/plugin-data/... becomes
        // ~/.runelite/plugin-data/...; a path outside it is returned absolute.
        String path = TILE_DIR.toAbsolutePath().toString().replace('\\', '/');
        String userHome = System.getProperty("user.home");
        if (userHome != null)
        {
            String home = userHome.replace('\\', '/');
            if (path.startsWith(home))
            {
                path = "~" + path.substring(home.length());
            }
        }
        return path;
    }

    public List<SavedCaptureEvent> getRecentSavedCaptures(long now)
    {
        // Trims from the head because events are appended in save order. With now at 10,000 ms, an
        // event saved at 9,050 (950 ms old) is dropped and one saved at 9,100 (900 ms old) is
        // kept. The caller receives a copy of what remains.
        for (var first = recentSavedCaptures.peekFirst(); first != null
            && now - first.savedAtMillis > SAVE_MARKER_LIFETIME_MILLIS; first = recentSavedCaptures.peekFirst())
        {
            recentSavedCaptures.pollFirst();
        }
        return new ArrayList<>(recentSavedCaptures);
    }

    private void publishSavedCaptureMarkers(int key, boolean objectCache, List<WorldPoint> locations)
    {
        if (locations == null || locations.isEmpty())
        {
            return;
        }
        // Every marker of one batch shares the written file's name and one save time; the deque is
        // then trimmed from the oldest end back to 96 entries.
        var fileName = (objectCache ? objectChunkFile(key) : chunkFile(key)).getFileName().toString();
        long savedAt = System.currentTimeMillis();
        for (WorldPoint location : locations)
        {
            recentSavedCaptures.addLast(new SavedCaptureEvent(location, objectCache, fileName, savedAt));
        }
        while (recentSavedCaptures.size() > MAX_VISIBLE_SAVE_MARKERS)
        {
            recentSavedCaptures.pollFirst();
        }
    }

    public void start()
    {
        synchronized (lifecycleLock)
        {
            // An active instance returns at once, so calling start twice keeps a single worker.
            if (active)
            {
                return;
            }
            active = true;
            // The new run id is captured by every task scheduled below; pause and later starts
            // change it, which makes these tasks return at their next check.
            long currentRun = ++runId;
            // Loader and sweep state restart here, but chunks, loadedCacheFiles and
            // rememberedTileChunks survive a pause, so files loaded in an earlier run are skipped
            // by the first scan of this one.
            loadFiles = null;
            nextLoadFile = 0;
            cacheMigration.reset();
            legacyLoadStarted = false;
            legacyLoadComplete = false;
            cacheFilesTotal = 0;
            cacheFilesProcessed = 0;
            cacheLoadInitialized = false;
            cacheLoadComplete = false;
            initialCacheSnapshotPublished = false;
            loadScanLocation = null;
            loadScanRadius = -1;
            loadPriorityLocation = null;
            loadRescanQueued.set(false);
            lastProgressMessageMillis = 0;
            completionMessageSent = false;
            captureScene = null;
            captureTiles = null;
            capturedTilesSinceTick = 0;
            capturedPaints.clear();
            paintSceneTiles = null;
            // A daemon thread at minimum priority, so the worker does not keep the JVM alive and
            // yields to the client's own threads.
            ThreadFactory threadFactory = runnable ->
            {
                Thread thread = new Thread(runnable, "EssentialsPlus Distant Gielinor");
                thread.setDaemon(true);
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            };
            ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(threadFactory);
            executor = worker;
            // Saves run every five seconds, the first after five seconds; with a fixed delay a
            // slow save pushes the next one back instead of overlapping it. Loading starts at once
            // and migration after one second.
            saveTask = worker.scheduleWithFixedDelay(
                () -> savePending(currentRun), 5, 5, TimeUnit.SECONDS);
            scheduleNextLoad(worker, currentRun, 0);
            scheduleNextMigration(worker, currentRun, CACHE_MIGRATION_INTERVAL_MILLIS / 2);
        }
    }

    /**
     * Stops discovery and scheduled I/O without forgetting remembered tiles.
     */
    public void pause()
    {
        final ScheduledExecutorService worker;
        final ScheduledFuture<?> loader;
        final ScheduledFuture<?> saver;
        final ScheduledFuture<?> migrator;
        synchronized (lifecycleLock)
        {
            // Returns only when both inactive and without a worker, so a second pause does
            // nothing.
            if (!active && executor == null)
            {
                return;
            }
            // Clearing active and bumping runId inside lifecycleLock makes every pending or
            // running task fail isCurrentRun before it changes state again.
            active = false;
            ++runId;
            worker = executor;
            executor = null;
            loader = loadTask;
            loadTask = null;
            saver = saveTask;
            saveTask = null;
            migrator = migrationTask;
            migrationTask = null;
        }
        // Taking the monitor waits for a running onClientTick batch to finish; clearing the sweep
        // fields then ends its loop on later frames.
        synchronized (this)
        {
            captureScene = null;
            captureTiles = null;
            capturedTilesSinceTick = 0;
            capturedPaints.clear();
            paintSceneTiles = null;
        }
        // Futures are cancelled with interruption and shutdownNow discards queued tasks; a task
        // already running finishes its current step and stops at its next run check.
        if (loader != null)
        {
            loader.cancel(true);
        }
        if (saver != null)
        {
            saver.cancel(true);
        }
        if (migrator != null)
        {
            migrator.cancel(true);
        }
        if (worker != null)
        {
            worker.shutdownNow();
        }
        synchronized (saveLock)
        {
            // Waits for an in-flight save; later saves see a different run id.
        }
        // Taken last, so an in-flight loadNext step has finished before its reader is closed and
        // its file list dropped.
        synchronized (loadLock)
        {
            closeLegacyReader();
            loadFiles = null;
        }
    }

    public void stop()
    {
        // The run id is read before saving so savePending works for the current run; the save runs
        // on the calling thread and writes every dirty chunk before the worker is shut down. An
        // inactive instance skips straight to pause.
        long currentRun = runId;
        if (active)
        {
            savePending(currentRun);
        }
        pause();
    }

    /**
     * Stops the worker and forgets every remembered tile, object and load state held in memory.
     */
    public void clearMemory()
    {
        // Stopping first saves dirty chunks, so clearing memory does not discard unsaved captures;
        // files on disk remain and a later start loads them again.
        stop();
        synchronized (this)
        {
            chunks.clear();
            dirtyChunks.clear();
            rememberedTileChunks.clear();
            objectChunks.clear();
            dirtyObjectChunks.clear();
            pendingTerrainSaveMarkers.clear();
            pendingObjectSaveMarkers.clear();
            recentSavedCaptures.clear();
            objectColorRefreshAttempted.clear();
            textureColorCache.clear();
            loadedCacheFiles.clear();
            chunkSnapshot = Collections.emptyMap();
            objectChunkSnapshot = Collections.emptyMap();
            knownTileCount = 0;
            cacheFilesTotal = 0;
            cacheFilesProcessed = 0;
            cacheLoadInitialized = false;
            cacheLoadComplete = false;
            initialCacheSnapshotPublished = false;
            lastMemoryChunkX = Integer.MIN_VALUE;
            lastMemoryChunkY = Integer.MIN_VALUE;
            lastMemoryPlane = Integer.MIN_VALUE;
            lastMemoryRadius = -1;
            evictionPending = false;
        }
        synchronized (loadLock)
        {
            closeLegacyReader();
            loadFiles = null;
            nextLoadFile = 0;
            legacyLoadStarted = false;
            legacyLoadComplete = false;
        }
    }

    Map<Integer, ChunkData> snapshotChunks()
    {
        return chunkSnapshot;
    }

    /**
     * Ordered oldest generation first.
     */
    static Path[] terrainCacheDirectories()
    {
        return new Path[]
        {
            LEGACY_TILE_DIR, PREVIOUS_TILE_DIR, TILE_DIR
        };
    }

    /**
     * Reads every cache generation, the legacy JSONL file and the live snapshot. The current
     * cache directory and the live snapshot take precedence over older generations.
     */
    Map<Integer, ChunkData> loadAllTerrainChunks() throws IOException
    {
        // Older generations are merged with preferIncoming false, so for a tile known in both, the
        // previous generation read first keeps its values over the legacy directory. The current
        // directory and the live snapshot are merged with preferIncoming true and override both.
        Map<Integer, ChunkData> allChunks = new HashMap<>();
        for (var entry : KnownTileCacheMigration.readTerrainCache(PREVIOUS_TILE_DIR, 32).entrySet())
        {
            mergeMapTerrainChunk(allChunks, entry.getKey(), entry.getValue(), false);
        }
        for (var entry : KnownTileCacheMigration.readTerrainCache(LEGACY_TILE_DIR, 16).entrySet())
        {
            mergeMapTerrainChunk(allChunks, entry.getKey(), entry.getValue(), false);
        }
        if (Files.isDirectory(TILE_DIR))
        {
            List<Path> terrainFiles;
            // Only supported .ktc names are read, in sorted name order; the matching .kth file is
            // overlaid on each colour chunk below.
            try (var files = Files.list(TILE_DIR))
            {
                terrainFiles = files
                    .filter(path -> path.getFileName().toString().endsWith(".ktc"))
                    .filter(KnownTileMemory::isSupportedChunkFile)
                    .sorted()
                    .collect(Collectors.toList());
            }
            for (Path file : terrainFiles)
            {
                // Overlay the matching height file, if any, on the colour chunk before merging.
                try
                {
                    var loaded = KnownTileCacheCodec.readChunk(file);
                    if (loaded != null && isSupportedChunkKey(loaded.key))
                    {
                        Path heightFile = heightChunkFile(loaded.key);
                        if (Files.isRegularFile(heightFile))
                        {
                            try
                            {
                                var loadedHeights = KnownTileCacheCodec.readHeightChunk(heightFile);
                                // A height file is applied only when its header key matches the
                                // colour chunk's key.
                                if (loadedHeights != null && loadedHeights.key == loaded.key)
                                {
                                    for (int index = loadedHeights.data.nextHeightIndex(0); index >= 0;
                                         index = loadedHeights.data.nextHeightIndex(index + 1))
                                    {
                                        loaded.data.setHeights(index, loadedHeights.data.cornerHeights(index));
                                    }
                                }
                            }
                            catch (IOException | RuntimeException ignored)
                            {
                                // An unreadable height file leaves the colour chunk as it is.
                            }
                        }
                        mergeMapTerrainChunk(allChunks, loaded.key, loaded.data, true);
                    }
                }
                catch (IOException | RuntimeException e)
                {
                    log.debug("Ignoring unreadable Distant Gielinor map chunk {}", file, e);
                }
            }
        }
        if (Files.isRegularFile(LEGACY_FILE))
        {
            // Legacy rows only add tiles not known from any cache file; each row's colour comes
            // from KnownTileColorizer.legacyColor and a negative colour skips the row.
            try (BufferedReader reader = Files.newBufferedReader(LEGACY_FILE))
            {
                for (String line; (line = reader.readLine()) != null; )
                {
                    try
                    {
                        LegacyTile tile = gson.fromJson(line, LegacyTile.class);
                        if (tile == null || !isSupportedWorldCoordinates(tile.x, tile.y, tile.plane))
                        {
                            continue;
                        }
                        int color = KnownTileColorizer.legacyColor(tile);
                        if (color < 0)
                        {
                            continue;
                        }
                        int key = chunkKeyForWorld(tile.x, tile.y, tile.plane);
                        int index = tileIndex(tile.x, tile.y);
                        ChunkData chunk = allChunks.get(key);
                        // Each row copies its chunk before adding one tile, so a value already
                        // stored in the map is not modified in place.
                        ChunkData merged = chunk == null ? new ChunkData() : chunk.copy();
                        if (!merged.isKnown(index))
                        {
                            merged.add(index, rgb565(color));
                            allChunks.put(key, merged);
                        }
                    }
                    catch (RuntimeException e)
                    {
                        log.debug("Ignoring malformed legacy Distant Gielinor map row", e);
                    }
                }
            }
        }
        // The live snapshot is merged last and with preference, so tiles captured this session win
        // over every file.
        for (var entry : chunkSnapshot.entrySet())
        {
            if (isSupportedChunkKey(entry.getKey()))
            {
                mergeMapTerrainChunk(allChunks, entry.getKey(), entry.getValue(), true);
            }
        }
        return Collections.unmodifiableMap(allChunks);
    }

    /**
     * Merges a newer live snapshot into an existing one without dropping terrain that only the
     * existing snapshot knows.
     */
    Map<Integer, ChunkData> mergeMapSnapshot(
        Map<Integer, ChunkData> existing,
        Map<Integer, ChunkData> latest)
    {
        // Entries of existing are taken by reference; only chunks that latest changes are replaced
        // by merged copies.
        Map<Integer, ChunkData> merged = new HashMap<>();
        for (var entry : existing.entrySet())
        {
            if (isSupportedChunkKey(entry.getKey()))
            {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        for (var entry : latest.entrySet())
        {
            if (isSupportedChunkKey(entry.getKey()))
            {
                mergeMapTerrainChunk(merged, entry.getKey(), entry.getValue(), true);
            }
        }
        return Collections.unmodifiableMap(merged);
    }

    private static void mergeMapTerrainChunk(
        Map<Integer, ChunkData> destination,
        int key,
        ChunkData incoming,
        boolean preferIncoming)
    {
        // A missing chunk is stored as a copy of incoming, so the destination does not alias the
        // caller's chunk.
        var current = destination.get(key);
        if (current == null)
        {
            destination.put(key, incoming.copy());
            return;
        }
        // Works on a copy and stores it only when some field changed, leaving the stored value
        // untouched otherwise.
        var merged = current.copy();
        boolean changed = false;
        // For each tile incoming knows, an unknown tile takes incoming's colour and a known tile
        // takes it only when preferIncoming. Surface, material, layers and heights follow the same
        // rule independently: each is taken when preferred or when the destination has none.
        for (int index = incoming.nextKnownIndex(0); index >= 0; index = incoming.nextKnownIndex(index + 1))
        {
            short color = incoming.colorAtPacked(index);
            if (!merged.isKnown(index))
            {
                merged.add(index, color);
                changed = true;
            }
            else if (preferIncoming && merged.colorAtPacked(index) != color)
            {
                merged.replaceColor(index, color);
                changed = true;
            }

            var incomingSurface = incoming.surfaceAt(index);
            if (incomingSurface != null && (preferIncoming || merged.surfaceAt(index) == null))
            {
                changed |= merged.setSurface(index, incomingSurface);
            }
            var incomingMaterial = incoming.materialAt(index);
            if (incomingMaterial != null && (preferIncoming || merged.materialAt(index) == null))
            {
                changed |= merged.setMaterial(index, incomingMaterial);
            }
            var incomingUpperLayers = incoming.additionalLayersAt(index);
            if (incomingUpperLayers != null && (preferIncoming || merged.additionalLayersAt(index) == null))
            {
                changed |= merged.setAdditionalLayers(index, incomingUpperLayers);
            }
            if (incoming.hasHeights(index) && (preferIncoming || !merged.hasHeights(index)))
            {
                changed |= merged.setHeights(index, incoming.cornerHeights(index));
            }
        }
        if (changed)
        {
            destination.put(key, merged);
        }
    }

    Map<Integer, ObjectChunkData> snapshotObjectChunks()
    {
        return objectChunkSnapshot;
    }

    boolean isInitialCacheSnapshotPublished()
    {
        return initialCacheSnapshotPublished;
    }

    boolean isCacheLoadComplete()
    {
        return cacheLoadComplete;
    }

    /**
     * Returns the average recorded corner height of a tile, or 0 when no heights are known.
     */
    int terrainHeightAt(WorldPoint worldPoint)
    {
        if (worldPoint == null)
        {
            return 0;
        }
        int key = chunkKeyForWorld(worldPoint.getX(), worldPoint.getY(), worldPoint.getPlane());
        var chunk = chunkSnapshot.get(key);
        int index = tileIndex(worldPoint.getX(), worldPoint.getY());
        // Integer average of the four corners: heights 100, 104, 108 and 111 give 423 / 4 = 105.
        // The live snapshot is read, so the result follows the last published capture or load.
        return chunk != null && chunk.hasHeights(index)
            ? (chunk.heightAt(index, 0) + chunk.heightAt(index, 1)
            + chunk.heightAt(index, 2) + chunk.heightAt(index, 3)) / 4
            : 0;
    }

    /**
     * Whether any remembered terrain, loaded or only on disk, lies within two chunks of a tile.
     */
    boolean hasKnownTilesNear(int x, int y, int plane)
    {
        // Checks the 5x5 block of chunks centred on the tile's chunk, skipping coordinates outside
        // 0..1023. A chunk counts when the snapshot holds known tiles for it or its key is in
        // rememberedTileChunks, so evicted and not yet loaded chunks with a colour file still
        // count.
        int centerChunkX = x >> 6;
        int centerChunkY = y >> 6;
        var chunks = chunkSnapshot;
        for (int chunkX = -2; chunkX <= 2; chunkX++)
        {
            int targetX = centerChunkX + chunkX;
            if (targetX < 0 || targetX > 1023)
            {
                continue;
            }
            for (int chunkY = -2; chunkY <= 2; chunkY++)
            {
                int targetY = centerChunkY + chunkY;
                if (targetY < 0 || targetY > 1023)
                {
                    continue;
                }
                int key = chunkKey(targetX, targetY, plane);
                var chunk = chunks.get(key);
                if (chunk != null && chunk.knownTileCount() > 0 || rememberedTileChunks.contains(key))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onGameTick(GameTick gameTick)
    {
        // Nothing happens while inactive, disabled in the config or not logged in; the load,
        // eviction and sweep steps below run on the client thread.
        if (!active || !config.knownTileMemory() || client.getGameState() != GameState.LOGGED_IN)
        {
            return;
        }
        announceLoadProgress();
        Player player = client.getLocalPlayer();
        WorldView worldView = player == null ? null : player.getWorldView();
        // The scene comes from the player's world view when there is one, otherwise from the
        // client.
        Scene scene = worldView == null ? client.getScene() : worldView.getScene();
        WorldPoint playerLocation = player == null ? null : player.getWorldLocation();
        if (playerLocation == null
            || client.isInInstancedRegion()
            || (worldView != null && worldView.isInstance())
            || (scene != null && scene.isInstance())
            || !isSupportedWorldPoint(playerLocation))
        {
            // Instanced areas are never remembered.
            return;
        }
        // Storing the location first lets the worker's loader and migration start, or reorder
        // their work, around the player.
        loadPriorityLocation = playerLocation;
        maybeScheduleNearbyLoad(playerLocation);
        maybeEvictDistantMemory(playerLocation);
        Tile[][][] tiles = scene == null ? null : scene.getExtendedTiles();
        if (tiles == null)
        {
            return;
        }
        // Reports tiles captured by the client ticks since the previous game tick before deciding
        // whether to restart the sweep.
        announceCapturedTiles();
        // A different scene, a different tile array or a moved base invalidates the per-tile paint
        // records, whose position and chunk checks assume the same layout.
        boolean sceneMoved = captureBaseX != scene.getBaseX()
            || captureBaseY != scene.getBaseY();
        if (captureScene != scene || paintSceneTiles != tiles || sceneMoved)
        {
            capturedPaints.clear();
            paintSceneTiles = tiles;
        }
        // A sweep already running over the same array continues; otherwise, including after a
        // finished sweep cleared captureTiles, a new sweep starts from the player's tile.
        if (captureScene == scene && captureTiles != null && captureTiles == tiles && !sceneMoved)
        {
            return;
        }
        captureScene = scene;
        captureTiles = tiles;
        captureBaseX = scene.getBaseX();
        captureBaseY = scene.getBaseY();
        resetCaptureCursor();
    }

    @Subscribe
    public void onClientTick(ClientTick event)
    {
        // Works only while a sweep is running; game ticks start sweeps and this method advances
        // them a little on each frame.
        if (!active || !config.knownTileMemory() || captureTiles == null
            || client.getGameState() != GameState.LOGGED_IN)
        {
            return;
        }
        Player player = client.getLocalPlayer();
        WorldView view = player == null ? null : player.getWorldView();
        Scene scene = view == null ? client.getScene() : view.getScene();
        // Any change of scene or tile array, entering an instance or standing on an unsupported
        // location abandons the sweep until the next game tick sets up a new one.
        if (player == null || scene != captureScene
            || client.isInInstancedRegion()
            || (view != null && view.isInstance())
            || scene.isInstance()
            || !isSupportedWorldPoint(player.getWorldLocation())
            || scene.getExtendedTiles() != captureTiles)
        {
            captureTiles = null;
            return;
        }
        if (captureBaseX != scene.getBaseX() || captureBaseY != scene.getBaseY())
        {
            captureBaseX = scene.getBaseX();
            captureBaseY = scene.getBaseY();
            resetCaptureCursor();
            capturedPaints.clear();
        }
        // Changes are gathered in local collections first; updates holds copies of chunks, so
        // nothing in chunks is modified until the batch is committed below.
        long deadline = System.nanoTime() + CAPTURE_BUDGET_NANOS;
        Map<Integer, ChunkData> updates = new HashMap<>();
        Map<Integer, ObjectChunkData> objectUpdates = new HashMap<>();
        List<WorldPoint> capturedTiles = new ArrayList<>();
        List<WorldPoint> capturedObjects = new ArrayList<>();
        int[][][] tileHeights = scene.getTileHeights();
        byte[][][] tileSettings = scene.getExtendedTileSettings();
        final Tile[][][] tiles = captureTiles;
        // For world view 0 the extended arrays are indexed with scene coordinates plus 40; other
        // world views index them with scene coordinates as they are.
        int sceneOffset = scene.getWorldViewId() == 0 ? 40 : 0;
        // The monitor is held for the whole batch because captureTerrainTile reads chunks and
        // raises knownTileCount, which the worker's merges also use.
        synchronized (this)
        {
            // The visited <= 0 test lets one tile through even when the deadline has already
            // passed, so each frame makes progress; the loop also stops when pause or a finished
            // sweep clears captureTiles.
            for (int visited = 0; active && captureTiles != null && visited < CAPTURE_TILES_PER_FRAME
                 && (visited <= 0 || System.nanoTime() < deadline); visited++)
            {
                Tile tile = nextCaptureTile(deadline);
                if (tile == null)
                {
                    break;
                }
                capturedTilesSinceTick += captureTile(
                    tile, tiles, tileSettings, tileHeights, sceneOffset, updates, objectUpdates,
                    capturedTiles, capturedObjects);
            }
            // A frame that changed nothing skips the commit and the snapshot copy.
            if (updates.isEmpty() && objectUpdates.isEmpty())
            {
                return;
            }
            // Commit: the updated copies replace the live chunks and are marked dirty for the next
            // save.
            for (var update : updates.entrySet())
            {
                chunks.put(update.getKey(), update.getValue());
                dirtyChunks.add(update.getKey());
            }
            for (var update : objectUpdates.entrySet())
            {
                objectChunks.put(update.getKey(), update.getValue());
                dirtyObjectChunks.add(update.getKey());
            }
            // Captured locations wait per chunk key until that chunk's save succeeds, then become
            // visible save markers.
            for (WorldPoint capturedLocation : capturedTiles)
            {
                pendingTerrainSaveMarkers.computeIfAbsent(
                    chunkKeyForWorld(
                        capturedLocation.getX(), capturedLocation.getY(), capturedLocation.getPlane()),
                    ignored -> new ArrayList<>()).add(capturedLocation);
            }
            for (WorldPoint capturedLocation : capturedObjects)
            {
                pendingObjectSaveMarkers.computeIfAbsent(
                    chunkKeyForWorld(
                        capturedLocation.getX(), capturedLocation.getY(), capturedLocation.getPlane()),
                    ignored -> new ArrayList<>()).add(capturedLocation);
            }
            // At most one snapshot copy per frame, and only when something changed.
            refreshSnapshotLocked();
        }
    }

    /**
     * Restarts the sweep at ring 0 of the ground plane; the MIN_VALUE centre makes nextCaptureTile
     * recompute it from the player's current tile.
     */
    private void resetCaptureCursor()
    {
        captureColumn = 0;
        captureRow = 0;
        captureStep = 0;
        captureRadius = 0;
        capturePlane = 0;
        capturePhase = 0;
        captureCenterX = Integer.MIN_VALUE;
        captureCenterY = Integer.MIN_VALUE;
    }

    private Tile nextCaptureTile(long deadline)
    {
        // Resumes the ring walk from the cursor fields and returns the next non-null tile, or null
        // when the deadline passed mid-walk (the cursor is kept) or the sweep finished
        // (captureTiles is cleared).
        int checked = 0;
        int sceneOffset = captureScene != null && captureScene.getWorldViewId() == 0 ? 40 : 0;
        // The ground plane sizes the rings; a missing or empty ground plane ends the sweep.
        Tile[][] groundPlane = captureTiles.length > 0 ? captureTiles[0] : null;
        if (groundPlane == null || groundPlane.length == 0 || groundPlane[0] == null)
        {
            captureTiles = null;
            return null;
        }
        int totalX = groundPlane.length;
        int totalY = groundPlane[0].length;

        if (captureCenterX == Integer.MIN_VALUE || captureCenterY == Integer.MIN_VALUE)
        {
            Player player = client.getLocalPlayer();
            LocalPoint lp = player == null ? null : player.getLocalLocation();
            // Without a local point the centre falls back to 52 on arrays wider than 104, else 0;
            // the result is clamped into the array. With offset 40, scene tile (50, 60) becomes
            // centre (90, 100).
            int playerSceneX = lp != null ? lp.getSceneX() : (totalX > 104 ? 52 : 0);
            int playerSceneY = lp != null ? lp.getSceneY() : (totalY > 104 ? 52 : 0);
            captureCenterX = Math.max(0, Math.min(totalX - 1, playerSceneX + sceneOffset));
            captureCenterY = Math.max(0, Math.min(totalY - 1, playerSceneY + sceneOffset));
        }

        int centerX = captureCenterX;
        int centerY = captureCenterY;
        // Largest distance from the centre to any array edge, so the last ring reaches every
        // corner; centre 90 in a 184-wide array gives max(90, 93) = 93 on that axis.
        int maxRadius = Math.max(Math.max(centerX, totalX - 1 - centerX), Math.max(centerY, totalY - 1 - centerY));

        if (capturePhase == 0)
        {
            // Phase 0: walk the ground plane in square rings outward from the player's tile.
            while (captureRadius <= maxRadius)
            {
                checked++;
                // The clock is read only every 256 cells to keep the budget check cheap.
                if (checked % 256 == 0 && System.nanoTime() >= deadline)
                {
                    return null;
                }
                int x;
                int y;
                if (captureRadius == 0)
                {
                    x = centerX;
                    y = centerY;
                    captureRadius = 1;
                    captureStep = 0;
                }
                else
                {
                    // Ring r has 8r cells walked as four sides of 2r cells each. For r = 1, steps
                    // 0 to 7 give offsets (-1,1), (0,1), (1,1), (1,0), (1,-1), (0,-1), (-1,-1),
                    // (-1,0), covering each neighbour once.
                    int r = captureRadius;
                    int step = captureStep++;
                    // The radius advances as soon as the last step of a ring is taken, so the
                    // cursor already points at the next ring when this call returns.
                    if (captureStep >= 8 * r)
                    {
                        captureRadius++;
                        captureStep = 0;
                    }
                    int side = step / (2 * r);
                    int offset = step % (2 * r);
                    int dx = 0;
                    int dy = 0;
                    switch (side)
                    {
                        case 0:
                            dx = -r + offset;
                            dy = r;
                            break;
                        case 1:
                            dx = r;
                            dy = r - offset;
                            break;
                        case 2:
                            dx = r - offset;
                            dy = -r;
                            break;
                        case 3:
                            dx = -r;
                            dy = -r + offset;
                            break;
                    }
                    x = centerX + dx;
                    y = centerY + dy;
                }
                // Cells outside the array are skipped, which happens on outer rings when the
                // centre is not in the middle.
                if (x >= 0 && x < totalX && y >= 0 && y < totalY)
                {
                    Tile tile = groundPlane[x][y];
                    if (tile != null)
                    {
                        return tile;
                    }
                }
            }
            // Upper planes start at plane 1 with a fresh ring from the same centre.
            capturePhase = 1;
            capturePlane = 1;
            captureRadius = 0;
            captureStep = 0;
        }

        // Phase 1: walk the same rings on each upper plane.
        while (capturePlane < captureTiles.length)
        {
            Tile[][] plane = captureTiles[capturePlane];
            // A missing upper plane is skipped whole.
            if (plane == null)
            {
                capturePlane++;
                captureRadius = 0;
                captureStep = 0;
                continue;
            }
            // Same ring order as the ground plane, but bounded by this plane's own column lengths.
            while (captureRadius <= maxRadius)
            {
                checked++;
                if (checked % 256 == 0 && System.nanoTime() >= deadline)
                {
                    return null;
                }
                int x;
                int y;
                if (captureRadius == 0)
                {
                    x = centerX;
                    y = centerY;
                    captureRadius = 1;
                    captureStep = 0;
                }
                else
                {
                    int r = captureRadius;
                    int step = captureStep++;
                    if (captureStep >= 8 * r)
                    {
                        captureRadius++;
                        captureStep = 0;
                    }
                    int side = step / (2 * r);
                    int offset = step % (2 * r);
                    int dx = 0;
                    int dy = 0;
                    switch (side)
                    {
                        case 0:
                            dx = -r + offset;
                            dy = r;
                            break;
                        case 1:
                            dx = r;
                            dy = r - offset;
                            break;
                        case 2:
                            dx = r - offset;
                            dy = -r;
                            break;
                        case 3:
                            dx = -r;
                            dy = -r + offset;
                            break;
                    }
                    x = centerX + dx;
                    y = centerY + dy;
                }
                if (x >= 0 && x < plane.length && y >= 0 && y < plane[x].length)
                {
                    Tile tile = plane[x][y];
                    if (tile != null)
                    {
                        return tile;
                    }
                }
            }
            capturePlane++;
            captureRadius = 0;
            captureStep = 0;
        }
        // All planes done: clearing captureTiles ends the sweep until the next game tick restarts
        // it.
        captureTiles = null;
        return null;
    }

    private int captureTile(
        Tile sourceTile,
        Tile[][][] sceneTiles,
        byte[][][] extendedTileSettings,
        int[][][] tileHeights,
        int sceneOffset,
        Map<Integer, ChunkData> updates,
        Map<Integer, ObjectChunkData> objectUpdates,
        List<WorldPoint> capturedTiles,
        List<WorldPoint> capturedObjects)
    {
        // Returns how many tiles became known; tiles whose stored data was only refreshed are not
        // counted.
        int capturedTileCount = 0;
        Tile tile = sourceTile;
        WorldPoint sourceLocation = sourceTile.getWorldLocation();
        // Visible upper tiles over the same cell are looked up only for ground-plane sources.
        Tile[] surfaceTiles = sourceLocation == null || sourceLocation.getPlane() != 0
            ? null : visibleUpperTiles(sceneTiles, extendedTileSettings, sourceTile, sceneOffset);
        if (surfaceTiles != null)
        {
            // Capture the objects of visible upper tiles above a ground tile first.
            for (Tile surfaceTile : surfaceTiles)
            {
                objectCapture.captureTileObjects(surfaceTile, 0, objectUpdates, capturedObjects);
            }
        }
        boolean linkedUnderTile = false;
        // Follows getBridge links up to four tiles deep, stopping at a null or self link; objects
        // are captured on every tile of the chain.
        for (int depth = 0; tile != null && depth < 4; depth++)
        {
            objectCapture.captureTileObjects(tile, objectUpdates, capturedObjects);
            // Linked tiles at the source tile's own location record objects but no terrain.
            if (!linkedUnderTile || !sourceTile.getWorldLocation().equals(tile.getWorldLocation()))
            {
                // Only the source tile borrows the visible upper tiles.
                Tile[] visibleAbove = tile == sourceTile ? surfaceTiles : null;
                if (captureTerrainTile(tile, updates, tileHeights, sceneOffset, linkedUnderTile, visibleAbove, null))
                {
                    capturedTileCount++;
                    WorldPoint location = tile.getWorldLocation();
                    if (location != null)
                    {
                        capturedTiles.add(location);
                    }
                }
            }
            Tile underTile = tile.getBridge();
            if (underTile == null || underTile == tile)
            {
                break;
            }
            tile = underTile;
            linkedUnderTile = true;
        }
        if (sourceLocation != null && sourceLocation.getPlane() > 0
            && firstVisibleGroundTile(sceneTiles, extendedTileSettings, sourceTile, sceneOffset)
            == sourceTile)
        {
            // An upper-plane tile that is the first visible tile over an empty ground slot is
            // also recorded on the ground plane, together with its objects and those above it.
            var visibleAbove = visibleUpperTiles(sceneTiles, extendedTileSettings, sourceTile, sceneOffset);
            objectCapture.captureTileObjects(sourceTile, 0, objectUpdates, capturedObjects);
            if (visibleAbove != null)
            {
                for (Tile above : visibleAbove)
                {
                    objectCapture.captureTileObjects(above, 0, objectUpdates, capturedObjects);
                }
            }
            // The ground location keeps x and y with plane 0 and is passed as the target, so this
            // tile's terrain is stored in the plane-0 chunk.
            var groundLocation = new WorldPoint(sourceLocation.getX(), sourceLocation.getY(), 0);
            if (captureTerrainTile(sourceTile, updates, tileHeights, sceneOffset, false,
                visibleAbove, groundLocation))
            {
                capturedTileCount++;
                capturedTiles.add(groundLocation);
            }
        }
        return capturedTileCount;
    }

    private void announceCapturedTiles()
    {
        if (capturedTilesSinceTick == 0)
        {
            return;
        }
        // Queues a console message with the new tiles and the running total, in the form "+37
        // tiles (120450 total)".
        String message = new ChatMessageBuilder()
            .append(new Color(0x66CCFF), "Distant Gielinor: +" + capturedTilesSinceTick
                + " tiles (" + knownTileCount + " total)")
            .build();
        chatMessageManager.queue(QueuedMessage.builder()
            .type(ChatMessageType.CONSOLE)
            .runeLiteFormattedMessage(message)
            .build());
        capturedTilesSinceTick = 0;
    }

    private boolean isStableCaptureTile(Tile tile, int[][][] tileHeights, int sceneOffset)
    {
        // Reads the sweep's scene and tile array rather than the arguments, so the check always
        // reflects the sweep in progress.
        Scene scene = captureScene;
        Tile[][][] tiles = captureTiles;
        if (scene == null || scene.getWorldViewId() != 0 || sceneOffset <= 0)
        {
            // Only the extended top-level scene needs the edge check.
            return true;
        }
        // Ground planes at most 104 wide skip the edge check.
        Tile[][] ground = tiles == null || tiles.length == 0 ? null : tiles[0];
        if (ground == null || ground.length <= 104)
        {
            return true;
        }
        if (ground[0] == null)
        {
            return false;
        }
        var scenePoint = tile.getSceneLocation();
        int level = tile.getRenderLevel();
        if (scenePoint == null || level < 0 || level >= tiles.length
            || tiles[level] == null || tileHeights == null
            || level >= tileHeights.length || tileHeights[level] == null)
        {
            return false;
        }
        // Require the neighbouring tile and height columns around the tile to be present.
        int sceneX = scenePoint.getX() + sceneOffset;
        int sceneY = scenePoint.getY() + sceneOffset;
        var planeTiles = tiles[level];
        var planeHeights = tileHeights[level];
        // Needs two cells of margin on the low side and two on the high side of each axis; in a
        // 184-wide plane sceneX must lie in 2..181. The loop then checks that columns sceneX-1 to
        // sceneX+2 reach row sceneY+2 in both tiles and heights.
        if (sceneX < 2 || sceneX + 2 >= planeTiles.length
            || sceneY < 2 || sceneX - 1 < 0 || sceneX + 2 >= planeHeights.length || sceneY - 1 < 0)
        {
            return false;
        }
        for (int x = sceneX - 1; x <= sceneX + 2; x++)
        {
            var tileColumn = planeTiles[x];
            var heightColumn = planeHeights[x];
            if (tileColumn == null || sceneY + 2 >= tileColumn.length
                || heightColumn == null || sceneY + 2 >= heightColumn.length)
            {
                return false;
            }
        }
        return true;
    }

    private boolean captureTerrainTile(
        Tile tile,
        Map<Integer, ChunkData> updates,
        int[][][] tileHeights,
        int sceneOffset,
        boolean linkedUnderTile)
    {
        return captureTerrainTile(tile, updates, tileHeights, sceneOffset,
            linkedUnderTile, null, null);
    }

    private boolean captureTerrainTile(
        Tile tile,
        Map<Integer, ChunkData> updates,
        int[][][] tileHeights,
        int sceneOffset,
        boolean linkedUnderTile,
        Tile[] colorTileStack,
        WorldPoint targetWorldPoint)
    {
        // With a target point the tile's data is stored at that location instead of its own, as
        // captureTile does for the plane-0 copy.
        WorldPoint terrainWorldPoint = targetWorldPoint == null
            ? tile.getWorldLocation() : targetWorldPoint;
        if (!isSupportedWorldPoint(terrainWorldPoint) || !isStableCaptureTile(tile, tileHeights, sceneOffset))
        {
            return false;
        }
        // Skip a tile whose simple paint and heights are unchanged since they were last recorded.
        SceneTilePaint existingSimplePaint = colorTileStack == null && tile.getBridge() == null
            ? tile.getSceneTilePaint() : null;
        if (existingSimplePaint != null)
        {
            int paintKey = chunkKeyForWorld(
                terrainWorldPoint.getX(), terrainWorldPoint.getY(), terrainWorldPoint.getPlane());
            // Looks in updates before chunks, so a chunk already copied this frame is the one
            // compared with the record's chunk identity.
            ChunkData paintChunk = updates.containsKey(paintKey)
                ? updates.get(paintKey) : chunks.get(paintKey);
            var previousPaint = capturedPaints.get(tile);
            if (previousPaint != null && previousPaint.matches(
                tile, existingSimplePaint, terrainWorldPoint, paintChunk, tileHeights, sceneOffset))
            {
                return false;
            }
        }
        // Climbs up to three same-location getBridge links to the highest tile that has a surface;
        // ownerTile keeps the starting tile for collecting the layers beneath.
        Tile ownerTile = tile;
        for (int underDepth = 0; underDepth < 3; underDepth++)
        {
            Tile upperTile = tile.getBridge();
            if (upperTile == null || upperTile == tile
                || !terrainWorldPoint.equals(upperTile.getWorldLocation()))
            {
                break;
            }
            if (!isStableCaptureTile(upperTile, tileHeights, sceneOffset))
            {
                return false;
            }
            if (colorizer.tileSurface(upperTile) == null)
            {
                break;
            }
            tile = upperTile;
        }
        // No layer list is needed when no climb happened and no colour stack was given. Otherwise
        // layers are gathered from the starting tile along getBridge until the chosen top, at most
        // three; KnownTileTerrainLayer.of may return null, and such tiles add no layer.
        List<KnownTileTerrainLayer> underLayers = ownerTile == tile && colorTileStack == null
            ? null : new ArrayList<>();
        Tile underTile = ownerTile;
        for (int underDepth = 0; underDepth < 3 && underTile != tile
            && underTile != null; underDepth++, underTile = underTile.getBridge())
        {
            if (!isStableCaptureTile(underTile, tileHeights, sceneOffset))
            {
                return false;
            }
            KnownTileTerrainLayer underLayer = KnownTileTerrainLayer.of(
                colorizer.tileSurface(underTile), colorizer.tileMaterial(underTile),
                tileCornerHeights(underTile, tileHeights, sceneOffset));
            if (underLayer != null)
            {
                underLayers.add(underLayer);
            }
            if (underLayers.size() >= 3 || underTile.getBridge() == underTile)
            {
                break;
            }
        }
        // Visible upper tiles are appended after the layers beneath; any unstable one aborts the
        // whole capture.
        if (colorTileStack != null)
        {
            for (Tile upperTile : colorTileStack)
            {
                if (!isStableCaptureTile(upperTile, tileHeights, sceneOffset))
                {
                    return false;
                }
                KnownTileTerrainLayer upperLayer = KnownTileTerrainLayer.of(
                    colorizer.tileSurface(upperTile), colorizer.tileMaterial(upperTile),
                    tileCornerHeights(upperTile, tileHeights, sceneOffset));
                if (upperLayer != null)
                {
                    underLayers.add(upperLayer);
                }
            }
        }
        KnownTileTerrainLayer[] underTerrainLayers = underLayers == null
            ? KnownTileTerrainLayer.NONE : underLayers.toArray(KnownTileTerrainLayer.NONE);

        int worldX = terrainWorldPoint.getX();
        int worldY = terrainWorldPoint.getY();
        int key = chunkKeyForWorld(worldX, worldY, terrainWorldPoint.getPlane());
        int tileIndex = tileIndex(worldX, worldY);
        ChunkData currentChunk = updates.get(key);
        if (currentChunk == null)
        {
            currentChunk = chunks.get(key);
        }
        // True when the target chunk, from this frame's copies or live memory, already knows this
        // tile.
        boolean alreadyKnownForGround = currentChunk != null && currentChunk.isKnown(tileIndex);
        int displayColor = colorizer.tileColor(tile);
        int surfaceHeights[] = tileCornerHeights(tile, tileHeights, sceneOffset);
        short[] geometricSurface = colorizer.tileSurface(tile);
        KnownTileTerrainMaterial material = colorizer.tileMaterial(tile);
        if (geometricSurface == null && colorTileStack != null)
        {
            // Without a surface of its own, the tile adopts the first visible upper tile that
            // has one; that tile's layer is then dropped from the additional layers.
            for (Tile upperTile : colorTileStack)
            {
                if (!isStableCaptureTile(upperTile, tileHeights, sceneOffset))
                {
                    return false;
                }
                short[] upperSurface = colorizer.tileSurface(upperTile);
                if (upperSurface == null)
                {
                    continue;
                }
                displayColor = colorizer.tileColor(upperTile);
                surfaceHeights = tileCornerHeights(upperTile, tileHeights, sceneOffset);
                geometricSurface = upperSurface;
                material = colorizer.tileMaterial(upperTile);
                if (underTerrainLayers != null && underTerrainLayers.length != 0)
                {
                    underTerrainLayers = java.util.Arrays.copyOfRange(
                        underTerrainLayers, 1, underTerrainLayers.length);
                }
                break;
            }
        }
        // An unknown tile needs a colour to become known; a negative colour from the colorizer
        // means it has none.
        if (!alreadyKnownForGround && displayColor < 0)
        {
            return false;
        }
        if (alreadyKnownForGround && !linkedUnderTile && displayColor < 0 && surfaceHeights == null)
        {
            // Nothing to add for a known tile without colour or heights.
            return false;
        }
        // A negative colour packs to 0, but that value is not written: adding needs firstVisit and
        // replacing needs repairedColor, and both require a colour. The other flags compare
        // heights, surface, material and layers with what the chunk currently holds.
        short packedDisplayColor = displayColor < 0 ? 0 : rgb565(displayColor);
        boolean firstVisit = !alreadyKnownForGround && displayColor >= 0;
        boolean repairedColor = alreadyKnownForGround && displayColor >= 0
            && currentChunk.colorAtPacked(tileIndex) != packedDisplayColor;
        boolean repairedHeights = surfaceHeights != null && (!alreadyKnownForGround
            || !currentChunk.hasHeights(tileIndex)
            || !currentChunk.hasSameHeights(tileIndex, surfaceHeights));
        boolean repairedSurface = geometricSurface != null && (!alreadyKnownForGround
            || !java.util.Arrays.equals(currentChunk.surfaceAt(tileIndex), geometricSurface));
        boolean repairedMaterial = material != null && (!alreadyKnownForGround
            || !material.matches(currentChunk.materialAt(tileIndex)));
        boolean repairedLayers = !KnownTileTerrainLayer.matches(
            alreadyKnownForGround ? currentChunk.additionalLayersAt(tileIndex) : null,
            underTerrainLayers);
        // When nothing differs, the tile is recorded in capturedPaints so later sweeps can skip it
        // with the cheap paint comparison.
        if (!firstVisit && !repairedColor && !repairedHeights && !repairedSurface
            && !repairedMaterial && !repairedLayers)
        {
            if (existingSimplePaint != null && geometricSurface != null && material != null)
            {
                capturedPaints.put(tile, new CapturedPaint(
                    tile, existingSimplePaint, terrainWorldPoint, currentChunk,
                    surfaceHeights, sceneOffset));
            }
            return false;
        }

        // The first change to a chunk this frame copies it from live memory into updates; later
        // tiles of the same chunk change that copy.
        ChunkData updatedChunk = updates.computeIfAbsent(key, unusedKey ->
        {
            ChunkData previous = chunks.get(key);
            return previous == null ? new ChunkData() : previous.copy();
        });
        // add returns false only if the copy already knows the tile; knownTileCount rises only for
        // real additions.
        boolean captured = firstVisit && updatedChunk.add(tileIndex, packedDisplayColor);
        if (captured)
        {
            knownTileCount++;
        }
        else if (repairedColor)
        {
            updatedChunk.replaceColor(tileIndex, packedDisplayColor);
        }
        // Repairs are applied only once the tile is known in the copy.
        if (repairedHeights && surfaceHeights != null && updatedChunk.isKnown(tileIndex))
        {
            updatedChunk.replaceHeights(tileIndex, surfaceHeights);
        }
        if (repairedSurface && updatedChunk.isKnown(tileIndex))
        {
            updatedChunk.setSurface(tileIndex, geometricSurface);
        }
        if (repairedMaterial && updatedChunk.isKnown(tileIndex))
        {
            updatedChunk.setMaterial(tileIndex, material);
        }
        if (repairedLayers && updatedChunk.isKnown(tileIndex))
        {
            updatedChunk.setAdditionalLayers(tileIndex, underTerrainLayers);
        }
        // The record refers to updatedChunk, which becomes the live chunk on commit, so it matches
        // until a later copy or a save replaces that chunk.
        if (existingSimplePaint != null && geometricSurface != null && material != null)
        {
            capturedPaints.put(tile, new CapturedPaint(
                tile, existingSimplePaint, terrainWorldPoint, updatedChunk,
                surfaceHeights, sceneOffset));
        }
        return captured;
    }

    /**
     * Snapshot of one tile's simple paint, scene position, render level and corner heights when it
     * was last stored or found unchanged, plus the chunk object it was compared with.
     */
    private static final class CapturedPaint
    {
        private final SceneTilePaint paint;
        private final WorldPoint location;
        private final ChunkData chunk;
        private final int sw;
        private final int se;
        private final int ne;
        private final int nw;
        private final int texture;
        private final int x;
        private final int y;
        private final int level;
        private final int[] corners;

        private CapturedPaint(Tile tile, SceneTilePaint paint, WorldPoint location, ChunkData chunk,
                              int[] corners, int sceneOffset)
        {
            this.paint = paint;
            this.location = location;
            this.chunk = chunk;
            this.corners = corners;
            sw = paint.getSwColor();
            se = paint.getSeColor();
            ne = paint.getNeColor();
            nw = paint.getNwColor();
            texture = paint.getTexture();
            var point = tile.getSceneLocation();
            x = point == null ? -1 : point.getX() + sceneOffset;
            y = point == null ? -1 : point.getY() + sceneOffset;
            level = tile.getRenderLevel();
        }

        private boolean matches(Tile tile, SceneTilePaint paint, WorldPoint location,
                                ChunkData chunk, int[][][] tileHeights, int sceneOffset)
        {
            // Any change of paint object, chunk object, target location, corner colour, texture or
            // render level fails the match; a save that swaps in a merged chunk therefore forces
            // one re-check of each recorded tile.
            if (this.paint != paint || this.chunk != chunk || !this.location.equals(location)
                || sw != paint.getSwColor() || se != paint.getSeColor()
                || ne != paint.getNeColor() || nw != paint.getNwColor()
                || texture != paint.getTexture() || level != tile.getRenderLevel())
            {
                return false;
            }
            var point = tile.getSceneLocation();
            if (point != null && (x != point.getX() + sceneOffset || y != point.getY() + sceneOffset))
            {
                return false;
            }
            // Heights are compared only when the recorded position can index the height arrays;
            // otherwise the record matches only if it also had no corners.
            boolean validPoint = tileHeights != null && point != null
                && level >= 0 && level < tileHeights.length && tileHeights[level] != null
                && x >= 0 && y >= 0 && x + 1 < tileHeights[level].length
                && tileHeights[level][x] != null && tileHeights[level][x + 1] != null
                && y + 1 < tileHeights[level][x].length && y + 1 < tileHeights[level][x + 1].length;
            if (!validPoint)
            {
                return corners == null;
            }
            // Corner order is (x,y), (x+1,y), (x+1,y+1), (x,y+1), the same order tileCornerHeights
            // produces.
            return corners != null && corners[0] == tileHeights[level][x][y]
                && corners[1] == tileHeights[level][x + 1][y]
                && corners[2] == tileHeights[level][x + 1][y + 1]
                && corners[3] == tileHeights[level][x][y + 1];
        }
    }

    private static Tile[] visibleUpperTiles(
        Tile[][][] tiles,
        byte[][][] extendedTileSettings,
        Tile baseTile,
        int sceneOffset)
    {
        // Collects the tiles of planes 1 to 3 at the same extended-array cell whose settings byte
        // at their render level has the bit with value 8 set; returns null rather than an empty
        // array when there are none.
        var scenePoint = baseTile.getSceneLocation();
        if (scenePoint == null || extendedTileSettings == null)
        {
            return null;
        }
        int sceneX = scenePoint.getX() + sceneOffset;
        int sceneY = scenePoint.getY() + sceneOffset;
        java.util.List<Tile> upperTiles = null;
        for (int plane = 1; plane < Math.min(4, tiles.length); plane++)
        {
            if (tiles[plane] == null || sceneX < 0 || sceneX >= tiles[plane].length
                || tiles[plane][sceneX] == null || sceneY < 0 || sceneY >= tiles[plane][sceneX].length)
            {
                continue;
            }
            Tile upperTile = tiles[plane][sceneX][sceneY];
            if (upperTile == null || upperTile == baseTile)
            {
                continue;
            }
            int renderLevel = upperTile.getRenderLevel();
            if (renderLevel < 0 || renderLevel >= extendedTileSettings.length
                || extendedTileSettings[renderLevel] == null
                || sceneX >= extendedTileSettings[renderLevel].length
                || extendedTileSettings[renderLevel][sceneX] == null
                || sceneY >= extendedTileSettings[renderLevel][sceneX].length)
            {
                continue;
            }
            if ((extendedTileSettings[renderLevel][sceneX][sceneY] & 8) != 0)
            {
                if (upperTiles == null)
                {
                    upperTiles = new java.util.ArrayList<>();
                }
                upperTiles.add(upperTile);
            }
        }
        return upperTiles == null ? null : upperTiles.toArray(new Tile[0]);
    }

    private static Tile firstVisibleGroundTile(
        Tile[][][] tiles,
        byte[][][] extendedTileSettings,
        Tile tile,
        int sceneOffset)
    {
        // Answers only for cells whose plane-0 slot is empty; then returns the lowest tile of
        // planes 1 to 3 there with the bit with value 8 set in its settings byte, or null.
        var scenePoint = tile.getSceneLocation();
        if (scenePoint == null || extendedTileSettings == null || tiles.length == 0 || tiles[0] == null)
        {
            return null;
        }
        int sceneX = scenePoint.getX() + sceneOffset;
        int sceneY = scenePoint.getY() + sceneOffset;
        if (sceneX < 0 || sceneX >= tiles[0].length || tiles[0][sceneX] == null
            || sceneY < 0 || sceneY >= tiles[0][sceneX].length || tiles[0][sceneX][sceneY] != null)
        {
            return null;
        }
        for (int plane = 1; plane < Math.min(4, tiles.length); plane++)
        {
            if (tiles[plane] == null || sceneX >= tiles[plane].length || tiles[plane][sceneX] == null
                || sceneY >= tiles[plane][sceneX].length)
            {
                continue;
            }
            Tile upperTile = tiles[plane][sceneX][sceneY];
            if (upperTile == null)
            {
                continue;
            }
            int renderLevel = upperTile.getRenderLevel();
            if (renderLevel >= 0 && renderLevel < extendedTileSettings.length
                && extendedTileSettings[renderLevel] != null && sceneX < extendedTileSettings[renderLevel].length
                && extendedTileSettings[renderLevel][sceneX] != null
                && sceneY < extendedTileSettings[renderLevel][sceneX].length
                && (extendedTileSettings[renderLevel][sceneX][sceneY] & 8) != 0)
            {
                return upperTile;
            }
        }
        return null;
    }

    private void scheduleNextLoad(ScheduledExecutorService worker, long currentRun, long delayMillis)
    {
        // Each load step schedules the next, and the future is stored so pause can cancel it;
        // nothing is scheduled once the run has ended.
        if (!isCurrentRun(currentRun))
        {
            return;
        }
        loadTask = worker.schedule(() -> loadNext(currentRun), delayMillis, TimeUnit.MILLISECONDS);
    }

    private void scheduleNextMigration(ScheduledExecutorService worker, long currentRun, long delayMillis)
    {
        // Also accepts a null worker, since callers pass the volatile executor field, which pause
        // sets to null.
        if (worker == null || !isCurrentRun(currentRun))
        {
            return;
        }
        migrationTask = worker.schedule(() -> migrateNext(currentRun), delayMillis, TimeUnit.MILLISECONDS);
    }

    private void migrateNext(long currentRun)
    {
        if (!isCurrentRun(currentRun))
        {
            return;
        }
        // Waits in one-second steps until a player location exists, because the migration helper
        // picks its next chunk by it.
        WorldPoint priority = loadPriorityLocation;
        if (priority == null)
        {
            scheduleNextMigration(executor, currentRun, CACHE_MIGRATION_INTERVAL_MILLIS / 2);
            return;
        }
        Integer key;
        // Under saveLock, so a migration step and a save never run at the same time.
        synchronized (saveLock)
        {
            if (!isCurrentRun(currentRun))
            {
                return;
            }
            key = cacheMigration.migrateNext(priority);
        }
        // A null key means nothing was migrated this step; migration retries every second until
        // the helper reports completion, then drops its task handle.
        if (key == null)
        {
            if (!cacheMigration.isComplete())
            {
                scheduleNextMigration(executor, currentRun, CACHE_MIGRATION_INTERVAL_MILLIS / 2);
            }
            else
            {
                migrationTask = null;
            }
            return;
        }
        // The radius setting is clamped to 0..6000 tiles, with 0 meaning no limit. At radius 1000
        // a migrated chunk whose centre lies within 1000 tiles on the player's plane is loaded at
        // once; others wait for a later scan.
        int loadRadius = Math.max(0, Math.min(6000, config.knownTileLoadRadius()));
        if (loadRadius == 0 || !outsideMemoryRadius(key, priority, (long) loadRadius * loadRadius))
        {
            // Load a migrated chunk inside the load radius at once.
            loadMigratedTarget(key, currentRun);
        }
        // After a migrated chunk the next step waits the full two seconds.
        scheduleNextMigration(executor, currentRun, CACHE_MIGRATION_INTERVAL_MILLIS);
    }

    private void loadMigratedTarget(int key, long currentRun)
    {
        // Loads colour before heights before objects, since mergeLoadedHeights only fills tiles
        // already known from colour; each file loaded is recorded so the scanner skips it.
        for (Path file : new Path[]
        {
            chunkFile(key), heightChunkFile(key), objectChunkFile(key)
        })
        {
            if (!Files.isRegularFile(file) || !isCurrentRun(currentRun))
            {
                continue;
            }
            try
            {
                loadCacheFile(file, currentRun);
                loadedCacheFiles.add(file.getFileName().toString());
            }
            catch (IOException | RuntimeException e)
            {
                log.warn("Could not load migrated Distant Gielinor chunk {}", file, e);
            }
        }
        publishSnapshot();
    }

    private void loadNext(long currentRun)
    {
        // One step of the loader, run on the worker under loadLock: build the file list on the
        // first call, then load batches, then read the legacy file one line per step, then publish
        // and finish. Every branch either reschedules itself or ends the load.
        synchronized (loadLock)
        {
            if (!isCurrentRun(currentRun))
            {
                return;
            }
            try
            {
                if (loadFiles == null)
                {
                    // Without a player location yet, the step retries after one load interval.
                    WorldPoint priority = loadPriorityLocation;
                    if (priority == null)
                    {
                        scheduleNextLoad(executor, currentRun, loadStepMillis());
                        return;
                    }
                    int loadRadius = Math.max(0, Math.min(6000, config.knownTileLoadRadius()));
                    long maxDistanceSquared = (long) loadRadius * loadRadius;
                    if (Files.isDirectory(TILE_DIR))
                    {
                        try (var files = Files.list(TILE_DIR))
                        {
                            // Lists colour, height and object files of supported chunks, drops
                            // names already loaded and, with a nonzero radius, chunks whose centre
                            // is beyond it; other planes fall out because chunkLoadDistance adds
                            // 2^50 for them. Sorting is nearest first, then by name, so a chunk's
                            // .ktc precedes its .kth and .kto ('c' < 'h' < 'o') and heights find
                            // their colour chunk in memory.
                            loadFiles = files.filter(path ->
                                {
                                    String name = path.getFileName().toString();
                                    return name.endsWith(".ktc") || name.endsWith(".kth")
                                        || name.endsWith(".kto");
                                })
                                .filter(KnownTileMemory::isSupportedChunkFile)
                                .peek(path ->
                                {
                                    // peek runs before the loaded and distance filters, so every
                                    // .ktc file on disk registers its key in rememberedTileChunks.
                                    if (path.getFileName().toString().endsWith(".ktc"))
                                    {
                                        Integer key = tileChunkKey(path);
                                        if (key != null)
                                        {
                                            rememberedTileChunks.add(key);
                                        }
                                    }
                                })
                                .filter(path -> !loadedCacheFiles.contains(path.getFileName().toString()))
                                .filter(path -> loadRadius == 0
                                    || chunkLoadDistance(path, priority) <= maxDistanceSquared)
                                .sorted(Comparator
                                    .comparingLong((Path path) -> chunkLoadDistance(path, priority))
                                    .thenComparing(path -> path.getFileName().toString()))
                                .collect(Collectors.toList());
                        }
                    }
                    else
                    {
                        // A missing directory yields an empty list, so the load moves straight on
                        // to the legacy file.
                        loadFiles = Collections.emptyList();
                    }
                    loadScanLocation = priority;
                    loadScanRadius = loadRadius;
                    // cacheFilesTotal counts only this scan's list, which is what the progress
                    // messages report.
                    cacheFilesTotal = loadFiles.size();
                    cacheLoadInitialized = true;
                    log.info("Loading {} Distant Gielinor chunks incrementally", loadFiles.size());
                }
                if (nextLoadFile < loadFiles.size())
                {
                    long batchStarted = System.nanoTime();
                    int processedInBatch = 0;
                    while (nextLoadFile < loadFiles.size()
                        && processedInBatch < CACHE_LOAD_BATCH_SIZE
                        && isCurrentRun(currentRun))
                    {
                        Path file = loadFiles.get(nextLoadFile++);
                        processedInBatch++;
                        try
                        {
                            loadCacheFile(file, currentRun);
                        }
                        catch (IOException | RuntimeException e)
                        {
                            log.warn("Ignoring unreadable Distant Gielinor chunk {}", file, e);
                        }
                        // A run that ended mid-batch does not mark the file loaded, so the next
                        // run loads it again.
                        if (!isCurrentRun(currentRun))
                        {
                            break;
                        }
                        // Mark the file as loaded so later scans skip it.
                        loadedCacheFiles.add(file.getFileName().toString());
                    }
                    cacheFilesProcessed = nextLoadFile;
                    // With 200 files the early snapshot goes out after the batch that reaches 64
                    // files, the second one; with 10 files it goes out after the first batch.
                    if (!initialCacheSnapshotPublished
                        && nextLoadFile >= Math.min(CACHE_INITIAL_SNAPSHOT_FILES, loadFiles.size()))
                    {
                        // Publish an early snapshot once the first files are in.
                        publishSnapshot();
                        initialCacheSnapshotPublished = true;
                    }
                    // The chunks just loaded may lie outside the memory radius, so the next game
                    // tick re-runs eviction.
                    if (config.knownTileReleaseFarMemory() && config.knownTileLoadRadius() > 0)
                    {
                        // Let eviction recheck chunks loaded in this batch.
                        evictionPending = true;
                    }
                    // The delay before the next batch comes from this batch's duration and the
                    // configured rate.
                    scheduleNextLoad(executor, currentRun, loadBatchDelayMillis(batchStarted, processedInBatch));
                    return;
                }
                // The legacy file is opened once per run; when it is absent, legacy loading counts
                // as complete at once.
                if (!legacyLoadStarted)
                {
                    legacyLoadStarted = true;
                    if (Files.isRegularFile(LEGACY_FILE))
                    {
                        legacyReader = Files.newBufferedReader(LEGACY_FILE);
                    }
                    else
                    {
                        legacyLoadComplete = true;
                    }
                }
                if (!legacyLoadComplete)
                {
                    // One legacy line per step, paced at loadStepMillis.
                    String line = legacyReader.readLine();
                    if (line == null)
                    {
                        // At the end of the legacy file the reader is closed and the file deleted,
                        // provided no terrain is left dirty, since its rows have then been written
                        // into chunk files.
                        closeLegacyReader();
                        legacyLoadComplete = true;
                        deleteLegacyWhenSaved(currentRun);
                    }
                    else
                    {
                        try
                        {
                            LegacyTile tile = gson.fromJson(line, LegacyTile.class);
                            if (tile != null
                                && isSupportedWorldCoordinates(tile.x, tile.y, tile.plane)
                                && isCurrentRun(currentRun))
                            {
                                mergeLegacyTile(tile, currentRun);
                            }
                        }
                        catch (RuntimeException e)
                        {
                            log.debug("Ignoring malformed legacy Distant Gielinor row", e);
                        }
                    }
                    scheduleNextLoad(executor, currentRun, loadStepMillis());
                    return;
                }
                // Final state: publish, mark the load complete so maybeScheduleNearbyLoad may
                // rescan, and drop the task handle.
                publishSnapshot();
                initialCacheSnapshotPublished = true;
                cacheLoadComplete = true;
                log.info("Loaded {} Distant Gielinor map tiles incrementally", knownTileCount());
                loadTask = null;
            }
            catch (IOException ex)
            {
                // An I/O error while listing the directory or reading the legacy file ends this
                // load without rescheduling it.
                log.warn("Failed to load Distant Gielinor cache", ex);
                loadTask = null;
            }
        }
    }

    private void mergeLegacyTile(LegacyTile tile, long currentRun)
    {
        if (!isSupportedWorldCoordinates(tile.x, tile.y, tile.plane))
        {
            return;
        }
        int color = KnownTileColorizer.legacyColor(tile);
        if (color < 0)
        {
            return;
        }
        int key = chunkKeyForWorld(tile.x, tile.y, tile.plane);
        int index = tileIndex(tile.x, tile.y);
        // Existing tiles are not overwritten by legacy rows; a new tile is marked dirty so it gets
        // written into a chunk file, after which the legacy file can be deleted.
        synchronized (this)
        {
            if (!isCurrentRun(currentRun))
            {
                // A paused or cleared run must not recreate state.
                return;
            }
            ChunkData current = chunks.get(key);
            ChunkData updated = current == null ? new ChunkData() : current.copy();
            if (updated.add(index, rgb565(color)))
            {
                chunks.put(key, updated);
                dirtyChunks.add(key);
                knownTileCount++;
            }
        }
    }

    private void loadCacheFile(Path file, long currentRun) throws IOException
    {
        String fileName = file.getFileName().toString();
        // Dispatches on the extension: .kth holds heights, .kto objects, and any other name is
        // read as a colour chunk; a file whose header key is unsupported, or a run that has ended,
        // merges nothing.
        if (fileName.endsWith(".kth"))
        {
            var loaded = KnownTileCacheCodec.readHeightChunk(file);
            if (loaded != null && isSupportedChunkKey(loaded.key) && isCurrentRun(currentRun))
            {
                mergeLoadedHeights(loaded.key, loaded.data, false, currentRun);
            }
        }
        else if (fileName.endsWith(".kto"))
        {
            var loaded = KnownTileCacheCodec.readObjectChunk(file);
            if (loaded != null && isSupportedChunkKey(loaded.key) && isCurrentRun(currentRun))
            {
                mergeLoadedObjects(loaded.key, loaded.data, currentRun);
            }
        }
        else
        {
            var loaded = KnownTileCacheCodec.readChunk(file);
            if (loaded != null && isSupportedChunkKey(loaded.key) && isCurrentRun(currentRun))
            {
                mergeLoadedChunk(loaded.key, loaded.data, false, currentRun);
            }
        }
    }

    private void mergeLoadedChunk(int key, ChunkData loaded, boolean dirty, long currentRun)
    {
        if (!isSupportedChunkKey(key))
        {
            return;
        }
        synchronized (this)
        {
            if (!isCurrentRun(currentRun))
            {
                return;
            }
            // Merges onto a copy: new tiles take the loaded colour and raise knownTileCount, while
            // known tiles keep their colour and only gain a missing surface, material or layer
            // set. Heights are not taken here; they come from the .kth file.
            ChunkData current = chunks.get(key);
            ChunkData merged = current == null ? new ChunkData() : current.copy();
            boolean mergedNewTile = false;
            for (int index = loaded.nextKnownIndex(0); index >= 0; index = loaded.nextKnownIndex(index + 1))
            {
                if (merged.add(index, (short) loaded.colorAt(index)))
                {
                    knownTileCount++;
                    mergedNewTile = true;
                }
                // Keep the existing colour and fill in only the geometry that is still missing.
                if (merged.surfaceAt(index) == null && loaded.surfaceAt(index) != null)
                {
                    mergedNewTile |= merged.setSurface(index, loaded.surfaceAt(index));
                }
                if (merged.materialAt(index) == null && loaded.materialAt(index) != null)
                {
                    mergedNewTile |= merged.setMaterial(index, loaded.materialAt(index));
                }
                if (merged.additionalLayersAt(index) == null
                    && loaded.additionalLayersAt(index) != null)
                {
                    mergedNewTile |= merged.setAdditionalLayers(index, loaded.additionalLayersAt(index));
                }
            }
            // The loader passes false for dirty, so data read from disk is not written back.
            if (mergedNewTile)
            {
                chunks.put(key, merged);
                if (dirty)
                {
                    dirtyChunks.add(key);
                }
            }
        }
    }

    private void mergeLoadedHeights(int key, ChunkData loaded, boolean dirty, long currentRun)
    {
        if (!isSupportedChunkKey(key))
        {
            return;
        }
        synchronized (this)
        {
            if (!isCurrentRun(currentRun))
            {
                return;
            }
            ChunkData current = chunks.get(key);
            if (current == null)
            {
                // Heights only enrich tiles already known from a colour chunk.
                return;
            }
            ChunkData merged = current.copy();
            boolean changed = false;
            // Only known tiles without heights are filled, so heights captured this session win
            // over the file.
            for (int index = loaded.nextHeightIndex(0); index >= 0; index = loaded.nextHeightIndex(index + 1))
            {
                if (merged.isKnown(index) && !merged.hasHeights(index))
                {
                    changed |= merged.setHeights(index, loaded.cornerHeights(index));
                }
            }
            if (changed)
            {
                chunks.put(key, merged);
                if (dirty)
                {
                    dirtyChunks.add(key);
                }
            }
        }
    }

    private void mergeLoadedObjects(int key, ObjectChunkData loaded, long currentRun)
    {
        if (!isSupportedChunkKey(key))
        {
            return;
        }
        synchronized (this)
        {
            if (!isCurrentRun(currentRun))
            {
                return;
            }
            // ObjectChunkData.add keeps an object already present under the same identity, so
            // objects in memory win over loaded ones; loaded objects are not marked dirty.
            ObjectChunkData current = objectChunks.get(key);
            ObjectChunkData merged = current == null ? new ObjectChunkData() : current.copy();
            boolean changed = false;
            for (RememberedObject object : loaded.objects())
            {
                changed |= merged.add(object);
            }
            if (changed)
            {
                objectChunks.put(key, merged);
            }
        }
    }

    private void publishSnapshot()
    {
        synchronized (this)
        {
            // Skipped when inactive, so a task finishing after pause does not republish snapshots
            // that clearMemory emptied.
            if (active)
            {
                refreshSnapshotLocked();
            }
        }
    }

    private boolean isCurrentRun(long currentRun)
    {
        return active && runId == currentRun;
    }

    private long knownTileCount()
    {
        // Read under the monitor because client-thread captures and worker merges both change the
        // count.
        synchronized (this)
        {
            return knownTileCount;
        }
    }

    private long loadStepMillis()
    {
        // The speed setting is clamped to 25..1000 files per second and the step is 1000 / speed
        // ms, at least 1: a speed of 200 gives 5 ms and 30 gives 33 ms.
        int filesPerSecond = Math.max(25, Math.min(1000, config.knownTileLoadSpeed()));
        return Math.max(1, 1000 / filesPerSecond);
    }

    private long loadBatchDelayMillis(long batchStartNanos, int processedFiles)
    {
        if (processedFiles <= 0)
        {
            return loadStepMillis();
        }
        int filesPerSecond = Math.max(25, Math.min(1000, config.knownTileLoadSpeed()));
        // Target time for the batch at the configured rate minus the time it took, rounded up to
        // whole milliseconds: 32 files at 200 per second target 160 ms, so a batch that took 40 ms
        // waits 120 ms. A batch slower than its target continues at once.
        long targetNanos = TimeUnit.SECONDS.toNanos(1) * processedFiles / filesPerSecond;
        long remainingNanos = targetNanos - (System.nanoTime() - batchStartNanos);
        return remainingNanos <= 0 ? 0 : (remainingNanos + 999_999) / 1_000_000;
    }

    private void maybeScheduleNearbyLoad(WorldPoint playerLocation)
    {
        if (!cacheLoadInitialized || !cacheLoadComplete)
        {
            // Rescan only once the current load has finished.
            return;
        }
        int loadRadius = Math.max(0, Math.min(6000, config.knownTileLoadRadius()));
        WorldPoint previousScan = loadScanLocation;
        boolean radiusChanged = loadRadius != loadScanRadius;
        // Rescan after moving a quarter of the radius, clamped to 32..512 tiles.
        long rescanThreshold = Math.max(32, Math.min(512, loadRadius == 0 ? 512 : loadRadius / 4));
        // A changed plane or a missing previous scan always counts as moved; otherwise squared
        // distances are compared in long. Radius 1000 gives a threshold of 250 tiles, radius 100
        // gives 32 and radius 4000 gives 512.
        boolean movedEnough = previousScan == null
            || playerLocation.getPlane() != previousScan.getPlane();
        if (!movedEnough)
        {
            long deltaX = (long) playerLocation.getX() - previousScan.getX();
            long deltaY = (long) playerLocation.getY() - previousScan.getY();
            movedEnough = deltaX * deltaX + deltaY * deltaY
                >= rescanThreshold * rescanThreshold;
        }
        // With radius 0 the list already holds every file, so only a change of radius triggers a
        // rescan.
        if (!radiusChanged && (!movedEnough || loadRadius == 0))
        {
            return;
        }
        ScheduledExecutorService worker = executor;
        long currentRun = runId;
        // compareAndSet keeps at most one rescan queued. The flags below are reset on the client
        // thread before the task runs, so progress and completion messages start over for the new
        // scan.
        if (worker == null || !isCurrentRun(currentRun) || !loadRescanQueued.compareAndSet(false, true))
        {
            return;
        }
        // Only the file list is rebuilt around the new centre; files already loaded are skipped.
        cacheLoadInitialized = false;
        cacheLoadComplete = false;
        initialCacheSnapshotPublished = false;
        lastProgressMessageMillis = 0;
        completionMessageSent = false;
        try
        {
            // The cursor reset runs on the worker under loadLock, so it does not interleave with a
            // loadNext step.
            worker.execute(() ->
            {
                synchronized (loadLock)
                {
                    if (!isCurrentRun(currentRun))
                    {
                        loadRescanQueued.set(false);
                        return;
                    }
                    loadFiles = null;
                    nextLoadFile = 0;
                    cacheFilesTotal = 0;
                    cacheFilesProcessed = 0;
                }
                loadRescanQueued.set(false);
                scheduleNextLoad(worker, currentRun, 0);
            });
        }
        catch (RejectedExecutionException ignored)
        {
            // A worker shut down between the checks rejects the task; clearing the flag lets a
            // later run queue a rescan again.
            loadRescanQueued.set(false);
        }
    }

    private void maybeEvictDistantMemory(WorldPoint playerLocation)
    {
        // Runs on the client thread, and does its work only when the player's chunk, plane, radius
        // or release setting changed, or at most once a second while evictionPending is set.
        int playerChunkX = playerLocation.getX() >> 6;
        int playerChunkY = playerLocation.getY() >> 6;
        int loadRadius = Math.max(0, Math.min(6000, config.knownTileLoadRadius()));
        boolean release = config.knownTileReleaseFarMemory();
        boolean changed = playerChunkX != lastMemoryChunkX
            || playerChunkY != lastMemoryChunkY
            || playerLocation.getPlane() != lastMemoryPlane
            || loadRadius != lastMemoryRadius
            || release != lastMemoryRelease;
        long now = System.currentTimeMillis();
        // Without a change, recheck at most once per second while eviction is pending.
        if (!changed && (!evictionPending || now - lastEvictionCheckMillis < 1000))
        {
            return;
        }
        lastMemoryChunkX = playerChunkX;
        lastMemoryChunkY = playerChunkY;
        lastMemoryPlane = playerLocation.getPlane();
        lastMemoryRadius = loadRadius;
        lastMemoryRelease = release;
        lastEvictionCheckMillis = now;
        // Eviction needs the release setting and a nonzero radius; otherwise nothing is evicted
        // and the pending flag is cleared.
        if (!release || loadRadius == 0)
        {
            evictionPending = false;
            return;
        }

        long maxDistanceSquared = (long) loadRadius * loadRadius;
        boolean removedChunks = false;
        boolean preservedDirtyFarChunk = false;
        synchronized (this)
        {
            // Unsaved chunks are kept; eviction is retried after they have been saved.
            for (var memoryChunks = chunks.entrySet().iterator(); memoryChunks.hasNext(); )
            {
                var entry = memoryChunks.next();
                int key = entry.getKey();
                // Distance is measured to the chunk's centre, so with radius 1000 a chunk is
                // evicted when its centre is more than 1000 tiles away or it lies on another
                // plane.
                if (!outsideMemoryRadius(key, playerLocation, maxDistanceSquared))
                {
                    continue;
                }
                if (dirtyChunks.contains(key))
                {
                    preservedDirtyFarChunk = true;
                    continue;
                }
                // knownTileCount drops by the chunk's tiles, clamped at 0, and forgetting the file
                // names lets a later scan reload the chunk. rememberedTileChunks keeps the key, so
                // hasKnownTilesNear still reports it.
                knownTileCount = Math.max(0, knownTileCount - entry.getValue().knownTileCount());
                memoryChunks.remove();
                forgetLoadedFiles(key);
                removedChunks = true;
            }
            for (var memoryObjects = objectChunks.entrySet().iterator(); memoryObjects.hasNext(); )
            {
                var entry = memoryObjects.next();
                int key = entry.getKey();
                if (!outsideMemoryRadius(key, playerLocation, maxDistanceSquared))
                {
                    continue;
                }
                if (dirtyObjectChunks.contains(key))
                {
                    preservedDirtyFarChunk = true;
                    continue;
                }
                for (RememberedObject object : entry.getValue().objects())
                {
                    // Allow the object colour to be refreshed if the chunk is loaded again.
                    objectColorRefreshAttempted.remove(object.identity());
                }
                memoryObjects.remove();
                forgetLoadedFiles(key);
                removedChunks = true;
            }
            if (removedChunks)
            {
                refreshSnapshotLocked();
            }
        }
        // Stays pending while a dirty far chunk was kept, so eviction is retried each second until
        // saves have cleared it.
        evictionPending = preservedDirtyFarChunk;
    }

    private static boolean outsideMemoryRadius(int key, WorldPoint playerLocation, long maxDistanceSquared)
    {
        // Another plane is always outside. The key is decoded as chunkKey builds it; chunk x 50
        // has its centre at 50 * 64 + 32 = 3232.
        if ((key >>> 20) != playerLocation.getPlane())
        {
            return true;
        }
        long chunkCenterX = ((key >>> 10) & 1023L) * CHUNK_SIZE + CHUNK_SIZE / 2L;
        long chunkCenterY = (key & 1023L) * CHUNK_SIZE + CHUNK_SIZE / 2L;
        long deltaX = chunkCenterX - playerLocation.getX();
        long deltaY = chunkCenterY - playerLocation.getY();
        return deltaX * deltaX + deltaY * deltaY > maxDistanceSquared;
    }

    private void forgetLoadedFiles(int key)
    {
        loadedCacheFiles.remove(chunkFile(key).getFileName().toString());
        loadedCacheFiles.remove(heightChunkFile(key).getFileName().toString());
        loadedCacheFiles.remove(objectChunkFile(key).getFileName().toString());
    }

    private void announceLoadProgress()
    {
        if (!cacheLoadInitialized)
        {
            return;
        }
        long now = System.currentTimeMillis();
        boolean complete = cacheLoadComplete;
        // A load with nothing in its list reports nothing, not even completion.
        if (complete && cacheFilesTotal == 0)
        {
            // Nothing to report when there were no cache files to load.
            completionMessageSent = true;
            return;
        }
        if (complete && completionMessageSent)
        {
            return;
        }
        if (!complete && now - lastProgressMessageMillis < LOAD_PROGRESS_INTERVAL_MILLIS)
        {
            return;
        }
        int processed = cacheFilesProcessed;
        int total = cacheFilesTotal;
        int clampedProcessed = Math.min(processed, total);
        // Processed is clamped to total and the percentage uses long arithmetic: 45 of 180 gives
        // 25%. An empty list can only reach here while still loading, and then shows 0%.
        int percent = total == 0 ? (complete ? 100 : 0) : (int) ((clampedProcessed * 100L) / total);
        String message = new ChatMessageBuilder()
            .append(new Color(0x66CCFF), "Distant Gielinor cache: " + percent + "% ("
                + clampedProcessed + "/" + total + ")")
            .build();
        chatMessageManager.queue(QueuedMessage.builder()
            .type(ChatMessageType.CONSOLE)
            .runeLiteFormattedMessage(message)
            .build());
        lastProgressMessageMillis = now;
        // The completion message is sent once per scan; in-progress messages repeat every five
        // seconds.
        completionMessageSent = complete;
    }

    private static int[] tileCornerHeights(Tile tile, int[][][] tileHeights, int sceneOffset)
    {
        if (tileHeights == null)
        {
            return null;
        }
        // Reads the render level's heights at the tile's extended cell and its +1 neighbours;
        // returns null when any index would be out of range, as for a tile in the last column,
        // which has no x+1 column.
        var scenePoint = tile.getSceneLocation();
        int level = tile.getRenderLevel();
        if (scenePoint == null || level < 0 || level >= tileHeights.length || tileHeights[level] == null)
        {
            return null;
        }
        int sceneX = scenePoint.getX() + sceneOffset;
        int sceneY = scenePoint.getY() + sceneOffset;
        int[][] levelHeights = tileHeights[level];
        if (sceneX < 0 || sceneY < 0 || sceneX + 1 >= levelHeights.length
            || levelHeights[sceneX] == null || levelHeights[sceneX + 1] == null
            || sceneY + 1 >= levelHeights[sceneX].length || sceneY + 1 >= levelHeights[sceneX + 1].length)
        {
            return null;
        }
        return new int[]
        {
            levelHeights[sceneX][sceneY],
            levelHeights[sceneX + 1][sceneY],
            levelHeights[sceneX + 1][sceneY + 1],
            levelHeights[sceneX][sceneY + 1]
        };
    }

    private void savePending(long currentRun)
    {
        // Runs on the worker every five seconds and from stop. Holding saveLock throughout
        // serialises saves with migration and lets pause wait for the save in flight; the monitor
        // is taken only briefly, so captures continue during file I/O.
        synchronized (saveLock)
        {
            if (!isCurrentRun(currentRun))
            {
                return;
            }
            List<Integer> pending;
            synchronized (this)
            {
                // The dirty keys are copied so the set can change while files are written.
                pending = new ArrayList<>(dirtyChunks);
            }
            for (int key : pending)
            {
                if (!isCurrentRun(currentRun))
                {
                    return;
                }
                ChunkData chunk;
                synchronized (this)
                {
                    chunk = chunks.get(key);
                }
                if (chunk == null)
                {
                    continue;
                }
                try
                {
                    // Merge with what is already on disk before writing.
                    ChunkData persisted = mergePersistedTerrain(key, chunk);
                    // The colour file is written every time, the height file only when the merged
                    // chunk has heights. The names written are marked loaded so the scanner does
                    // not read back what memory already holds.
                    KnownTileCacheCodec.writeChunk(chunkFile(key), key, persisted);
                    rememberedTileChunks.add(key);
                    loadedCacheFiles.add(chunkFile(key).getFileName().toString());
                    if (persisted.heightCount() > 0)
                    {
                        KnownTileCacheCodec.writeHeightChunk(heightChunkFile(key), key, persisted);
                        loadedCacheFiles.add(heightChunkFile(key).getFileName().toString());
                    }
                    List<WorldPoint> persistedSaveMarkers = null;
                    synchronized (this)
                    {
                        // Identity comparison tells whether a capture or load replaced the chunk
                        // during the write. If not, the merged chunk becomes live, the key leaves
                        // dirtyChunks and the chunk's pending markers are published.
                        ChunkData liveChunk = chunks.get(key);
                        if (liveChunk != null && liveChunk != chunk)
                        {
                            // The chunk changed while it was being saved: fill the live copy with
                            // what was persisted and leave it dirty for the next save.
                            ChunkData liveCopy = liveChunk.copy();
                            for (int index = persisted.nextKnownIndex(0); index >= 0;
                                 index = persisted.nextKnownIndex(index + 1))
                            {
                                if (!liveCopy.isKnown(index))
                                {
                                    liveCopy.add(index, persisted.colorAtPacked(index));
                                }
                                if (liveCopy.surfaceAt(index) == null && persisted.surfaceAt(index) != null)
                                {
                                    liveCopy.setSurface(index, persisted.surfaceAt(index));
                                }
                                if (liveCopy.materialAt(index) == null && persisted.materialAt(index) != null)
                                {
                                    liveCopy.setMaterial(index, persisted.materialAt(index));
                                }
                                if (liveCopy.additionalLayersAt(index) == null
                                    && persisted.additionalLayersAt(index) != null)
                                {
                                    liveCopy.setAdditionalLayers(index, persisted.additionalLayersAt(index));
                                }
                                if (!liveCopy.hasHeights(index) && persisted.hasHeights(index))
                                {
                                    liveCopy.setHeights(index, persisted.cornerHeights(index));
                                }
                            }
                            chunks.put(key, liveCopy);
                        }
                        else
                        {
                            chunks.put(key, persisted);
                            dirtyChunks.remove(key);
                            persistedSaveMarkers = pendingTerrainSaveMarkers.remove(key);
                        }
                    }
                    publishSavedCaptureMarkers(key, false, persistedSaveMarkers);
                }
                catch (IOException | RuntimeException ex)
                {
                    // A failed chunk stays dirty and is retried by the next save; the remaining
                    // chunks are still saved.
                    log.warn("Failed to save Distant Gielinor terrain chunk {}", key, ex);
                }
            }

            List<Integer> pendingObjects;
            synchronized (this)
            {
                pendingObjects = new ArrayList<>(dirtyObjectChunks);
            }
            for (int key : pendingObjects)
            {
                if (!isCurrentRun(currentRun))
                {
                    return;
                }
                ObjectChunkData chunk;
                synchronized (this)
                {
                    chunk = objectChunks.get(key);
                }
                if (chunk == null)
                {
                    continue;
                }
                try
                {
                    // Objects are merged with their file and written the same way. If the live
                    // object chunk was replaced meanwhile, the merged data plus live objects under
                    // new identities becomes live and the key stays dirty; otherwise the in-memory
                    // chunk stays and is marked clean.
                    ObjectChunkData persisted = mergePersistedObjects(key, chunk);
                    KnownTileCacheCodec.writeObjectChunk(objectChunkFile(key), key, persisted);
                    loadedCacheFiles.add(objectChunkFile(key).getFileName().toString());
                    List<WorldPoint> persistedSaveMarkers = null;
                    synchronized (this)
                    {
                        ObjectChunkData liveChunk = objectChunks.get(key);
                        if (liveChunk != null && liveChunk != chunk)
                        {
                            for (RememberedObject object : liveChunk.objects())
                            {
                                persisted.add(object);
                            }
                            objectChunks.put(key, persisted);
                        }
                        else
                        {
                            dirtyObjectChunks.remove(key);
                            persistedSaveMarkers = pendingObjectSaveMarkers.remove(key);
                        }
                    }
                    publishSavedCaptureMarkers(key, true, persistedSaveMarkers);
                }
                catch (IOException | RuntimeException ex)
                {
                    log.warn("Failed to save known structure chunk {}", key, ex);
                }
            }
            // After all chunks, the legacy file is deleted if it has been read to the end and no
            // terrain is dirty.
            deleteLegacyWhenSaved(currentRun);
        }
    }

    /**
     * Merges the chunk already on disk under a copy of the in-memory chunk; in-memory data wins,
     * and tiles known only on disk are added together with their geometry and heights.
     */
    private ChunkData mergePersistedTerrain(int key, ChunkData committedChunk) throws IOException
    {
        ChunkData merged = committedChunk.copy();
        Path current = chunkFile(key);
        if (Files.isRegularFile(current))
        {
            // A file whose header key differs from its name's key aborts this chunk's save with an
            // IOException, which leaves the chunk dirty.
            var loaded = KnownTileCacheCodec.readChunk(current);
            if (loaded.key != key)
            {
                throw new IOException("Distant Gielinor terrain cache key mismatch: " + current);
            }
            for (int index = loaded.data.nextKnownIndex(0); index >= 0;
                 index = loaded.data.nextKnownIndex(index + 1))
            {
                // Tiles known on disk but not in memory come over with colour, surface, material
                // and layers; tiles known in memory keep all they have.
                if (!merged.isKnown(index))
                {
                    merged.add(index, loaded.data.colorAtPacked(index));
                    if (loaded.data.surfaceAt(index) != null)
                    {
                        merged.setSurface(index, loaded.data.surfaceAt(index));
                    }
                    if (loaded.data.materialAt(index) != null)
                    {
                        merged.setMaterial(index, loaded.data.materialAt(index));
                    }
                    if (loaded.data.additionalLayersAt(index) != null)
                    {
                        merged.setAdditionalLayers(index, loaded.data.additionalLayersAt(index));
                    }
                }
            }
        }
        Path currentHeights = heightChunkFile(key);
        if (Files.isRegularFile(currentHeights))
        {
            var loaded = KnownTileCacheCodec.readHeightChunk(currentHeights);
            if (loaded.key != key)
            {
                throw new IOException("Distant Gielinor height cache key mismatch: " + currentHeights);
            }
            for (int index = loaded.data.nextHeightIndex(0); index >= 0;
                 index = loaded.data.nextHeightIndex(index + 1))
            {
                // Heights from the height file fill only tiles that have none in memory.
                if (!merged.hasHeights(index))
                {
                    merged.setHeights(index, loaded.data.cornerHeights(index));
                }
            }
        }
        return merged;
    }

    private ObjectChunkData mergePersistedObjects(int key, ObjectChunkData committedChunk) throws IOException
    {
        // Copies the in-memory chunk and adds file objects only under new identities, so in-memory
        // objects win.
        ObjectChunkData merged = committedChunk.copy();
        Path currentObjects = objectChunkFile(key);
        if (Files.isRegularFile(currentObjects))
        {
            var loaded = KnownTileCacheCodec.readObjectChunk(currentObjects);
            if (loaded.key != key)
            {
                throw new IOException("Distant Gielinor object cache key mismatch: " + currentObjects);
            }
            for (RememberedObject object : loaded.data.objects())
            {
                merged.add(object);
            }
        }
        return merged;
    }

    private void deleteLegacyWhenSaved(long currentRun)
    {
        // Deletes only after the legacy file was read to the end this run and every dirty terrain
        // chunk has been written, so each row's tile is on disk first.
        if (!legacyLoadComplete || !isCurrentRun(currentRun))
        {
            return;
        }
        synchronized (this)
        {
            if (!dirtyChunks.isEmpty())
            {
                return;
            }
        }
        try
        {
            Files.deleteIfExists(LEGACY_FILE);
        }
        catch (IOException ex)
        {
            log.warn("Could not remove migrated legacy Distant Gielinor cache {}", LEGACY_FILE, ex);
        }
    }

    private void refreshSnapshotLocked()
    {
        // The caller must hold the monitor. The maps are copied but the chunk values are shared,
        // which is sound for terrain because this class replaces stored chunks with new copies
        // instead of changing them.
        chunkSnapshot = Collections.unmodifiableMap(new HashMap<>(chunks));
        objectChunkSnapshot = Collections.unmodifiableMap(new HashMap<>(objectChunks));
    }

    private void closeLegacyReader()
    {
        if (legacyReader == null)
        {
            return;
        }
        try
        {
            legacyReader.close();
        }
        catch (IOException ex)
        {
            log.debug("Could not close legacy Distant Gielinor cache", ex);
        }
        legacyReader = null;
    }

    private static Path chunkFile(int key)
    {
        // Decodes the key back into plane, chunk x and chunk y: key (0 << 20) | (50 << 10) | 53 =
        // 51253 names 0_50_53.ktc in TILE_DIR. The .kth and .kto names below follow the same
        // pattern.
        int plane = key >>> 20;
        int chunkX = (key >>> 10) & 1023;
        int chunkY = key & 1023;
        return TILE_DIR.resolve(plane + "_" + chunkX + "_" + chunkY + ".ktc");
    }

    private static Path heightChunkFile(int key)
    {
        int plane = key >>> 20;
        int chunkX = (key >>> 10) & 1023;
        int chunkY = key & 1023;
        return TILE_DIR.resolve(plane + "_" + chunkX + "_" + chunkY + ".kth");
    }

    private static Path objectChunkFile(int key)
    {
        int plane = key >>> 20;
        int chunkX = (key >>> 10) & 1023;
        int chunkY = key & 1023;
        return TILE_DIR.resolve(plane + "_" + chunkX + "_" + chunkY + ".kto");
    }

    static int chunkKey(int chunkX, int chunkY, int plane)
    {
        // Ten bits each for chunk x and y, with the plane from bit 20 upward; plane 1 and chunk
        // (50, 51) give 1048576 + 51200 + 51 = 1099827. Chunk coordinates must stay within 0..1023
        // to keep the fields apart.
        return (plane << 20) | (chunkX << 10) | chunkY;
    }

    static int chunkKeyForWorld(int x, int y, int plane)
    {
        // Shifting by 6 divides by 64, so world (3205, 3429) lies in chunk (50, 53).
        return chunkKey(x >> 6, y >> 6, plane);
    }

    static int tileIndex(int x, int y)
    {
        // Row-major index within the chunk from the low six bits of each coordinate: (3205, 3429)
        // gives x 5, y 37 and index 37 * 64 + 5 = 2373.
        return (y & 0x3f) * CHUNK_SIZE + (x & 0x3f);
    }

    private static boolean isSupportedWorldPoint(WorldPoint worldPoint)
    {
        return worldPoint != null && isSupportedWorldCoordinates(
            worldPoint.getX(), worldPoint.getY(), worldPoint.getPlane());
    }

    /**
     * Returns whether a persisted or observed coordinate is addressable by the cache format.
     */
    static boolean isSupportedWorldCoordinates(int x, int y, int plane)
    {
        return plane >= 0 && plane < 4
            && x >= 0 && x < MAX_WORLD_TILE_COORDINATE
            && y >= 0 && y < MAX_WORLD_TILE_COORDINATE;
    }

    static boolean isSupportedChunkKey(int key)
    {
        // Limits chunk coordinates to 0..127 and planes to 0..3, tighter than the key's 10-bit
        // fields allow.
        int plane = key >>> 20;
        int chunkX = (key >>> 10) & 1023;
        int chunkY = key & 1023;
        return plane < 4 && chunkX < MAX_WORLD_CHUNK && chunkY < MAX_WORLD_CHUNK;
    }

    static boolean isSupportedChunkFile(Path file)
    {
        Integer key = tileChunkKey(file);
        return key != null && isSupportedChunkKey(key);
    }

    private static Integer tileChunkKey(Path file)
    {
        // Parses names shaped plane_x_y.ext, such as 2_47_55.kth; returns null for other shapes,
        // non-numeric parts or values outside the key's field ranges.
        String fileName = file.getFileName().toString();
        int firstSeparator = fileName.indexOf('_');
        int secondSeparator = fileName.indexOf('_', firstSeparator + 1);
        int extension = fileName.lastIndexOf('.');
        if (firstSeparator < 1 || secondSeparator < 0 || extension <= secondSeparator)
        {
            return null;
        }
        try
        {
            int plane = Integer.parseInt(fileName.substring(0, firstSeparator));
            int chunkX = Integer.parseInt(fileName.substring(firstSeparator + 1, secondSeparator));
            int chunkY = Integer.parseInt(fileName.substring(secondSeparator + 1, extension));
            if (plane < 0 || plane > 3
                || chunkX < 0 || chunkX > 1023
                || chunkY < 0 || chunkY > 1023)
            {
                return null;
            }
            return chunkKey(chunkX, chunkY, plane);
        }
        catch (NumberFormatException ex)
        {
            return null;
        }
    }

    private static long chunkLoadDistance(Path file, WorldPoint player)
    {
        String fileName = file.getFileName().toString();
        int firstSeparator = fileName.indexOf('_');
        int secondSeparator = fileName.indexOf('_', firstSeparator + 1);
        int extension = fileName.lastIndexOf('.');
        if (firstSeparator < 1 || secondSeparator < 0 || extension <= secondSeparator)
        {
            return Long.MAX_VALUE;
        }
        try
        {
            int plane = Integer.parseInt(fileName.substring(0, firstSeparator));
            int chunkX = Integer.parseInt(fileName.substring(firstSeparator + 1, secondSeparator));
            int chunkY = Integer.parseInt(fileName.substring(secondSeparator + 1, extension));
            long centerX = chunkX * (long) CHUNK_SIZE + CHUNK_SIZE / 2L;
            long centerY = chunkY * (long) CHUNK_SIZE + CHUNK_SIZE / 2L;
            // Other planes get 2^50 added, which sorts them after every chunk on the player's
            // plane, and unparsable names get Long.MAX_VALUE. Chunk (50, 53) has centre (3232,
            // 3424), so with the player at (3200, 3400) the distance is 32*32 + 24*24 = 1600.
            long planeDifference = plane == player.getPlane() ? 0 : 1L << 50;
            long deltaX = centerX - player.getX();
            long deltaY = centerY - player.getY();
            return planeDifference + deltaX * deltaX + deltaY * deltaY;
        }
        catch (NumberFormatException ex)
        {
            return Long.MAX_VALUE;
        }
    }

    static short rgb565(int color)
    {
        return KnownTileColorizer.rgb565(color);
    }

    /**
     * Shape of one legacy JSONL row as Gson fills it by field name; a row without paint or model
     * leaves that field null.
     */
    static final class LegacyTile
    {
        int x;
        int y;
        int plane;
        LegacyPaint paint;
        LegacyModel model;
    }

    /**
     * One saved location for display: where it is, whether it came from an object save, the file
     * name written and the save time used for expiry.
     */
    static final class SavedCaptureEvent
    {
        final WorldPoint location;
        final boolean object;
        final String fileName;
        final long savedAtMillis;

        SavedCaptureEvent(WorldPoint location, boolean object, String fileName, long savedAtMillis)
        {
            this.location = location;
            this.object = object;
            this.fileName = fileName;
            this.savedAtMillis = savedAtMillis;
        }
    }

    static final class RememberedObject
    {
        /**
         * KIND_WALL selects the wall proxy built from the orientation bits; any other kind uses
         * the 30-vertex proxy counted in vertexCount.
         */
        static final int KIND_WALL = 0;
        static final int KIND_BLOCK = 1;

        static final int BASE_DETAIL_FACES = 32;

        static final int MAX_EXACT_FACES = 8192;

        // Largest textured mesh, in faces, that is drawn as a textured surface.
        static final int MAX_DETAIL_FACES = 64;

        final int id;
        final int kind;
        final int worldX;
        final int worldY;
        final int orientationA;
        final int orientationB;
        final int rotation;
        final int sizeX;
        final int sizeY;
        final int baseHeight;
        final int height;

        // RGB565 colour of the object.
        final short color;

        final short[] detailedVertices;
        final short[] detailedColors;

        // Mesh as nine shorts (three X/Y/Z vertices) per face with one colour per vertex.
        final short[] exactVertices;
        final short[] exactColors;

        // Per-vertex material as (type << 16) | texture, plus UVs and per-face transparency.
        final int[] exactMaterials;
        final short[] exactUvs;
        final byte[] exactTransparencies;
        private final boolean nativeAppearance;
        private final boolean renderExact;
        private final boolean renderProxy;
        private final boolean texturedSurface;

        RememberedObject(int id, int kind, int worldX, int worldY, int orientationA, int orientationB,
                         int rotation, int sizeX, int sizeY, int baseHeight, int height, short color)
        {
            // The shorter constructors pass null for each missing mesh array until the full
            // constructor is reached, which derives the render flags from whatever arrays are
            // present.
            this(id, kind, worldX, worldY, orientationA, orientationB, rotation, sizeX, sizeY,
                baseHeight, height, color, null);
        }

        RememberedObject(int id, int kind, int worldX, int worldY, int orientationA, int orientationB,
                         int rotation, int sizeX, int sizeY, int baseHeight, int height, short color,
                         short[] detailedVertices)
        {
            this(id, kind, worldX, worldY, orientationA, orientationB, rotation, sizeX, sizeY,
                baseHeight, height, color, detailedVertices, null);
        }

        RememberedObject(int id, int kind, int worldX, int worldY, int orientationA, int orientationB,
                         int rotation, int sizeX, int sizeY, int baseHeight, int height, short color,
                         short[] detailedVertices, short[] detailedColors)
        {
            this(id, kind, worldX, worldY, orientationA, orientationB, rotation, sizeX, sizeY,
                baseHeight, height, color, detailedVertices, detailedColors, null, null);
        }

        RememberedObject(int id, int kind, int worldX, int worldY, int orientationA, int orientationB,
                         int rotation, int sizeX, int sizeY, int baseHeight, int height, short color,
                         short[] detailedVertices, short[] detailedColors, short[] exactVertices,
                         short[] exactColors)
        {
            this(id, kind, worldX, worldY, orientationA, orientationB, rotation, sizeX, sizeY,
                baseHeight, height, color, detailedVertices, detailedColors, exactVertices,
                exactColors, null);
        }

        RememberedObject(int id, int kind, int worldX, int worldY, int orientationA, int orientationB,
                         int rotation, int sizeX, int sizeY, int baseHeight, int height, short color,
                         short[] detailedVertices, short[] detailedColors, short[] exactVertices,
                         short[] exactColors, int[] exactMaterials)
        {
            this(id, kind, worldX, worldY, orientationA, orientationB, rotation, sizeX, sizeY,
                baseHeight, height, color, detailedVertices, detailedColors, exactVertices,
                exactColors, exactMaterials, null, null);
        }

        RememberedObject(int id, int kind, int worldX, int worldY, int orientationA, int orientationB,
                         int rotation, int sizeX, int sizeY, int baseHeight, int height, short color,
                         short[] detailedVertices, short[] detailedColors, short[] exactVertices,
                         short[] exactColors, int[] exactMaterials, short[] exactUvs,
                         byte[] exactTransparencies)
        {
            this.id = id;
            this.kind = kind;
            this.worldX = worldX;
            this.worldY = worldY;
            this.orientationA = orientationA;
            this.orientationB = orientationB;
            this.rotation = rotation;
            this.sizeX = sizeX;
            this.sizeY = sizeY;
            this.baseHeight = baseHeight;
            this.height = height;
            this.color = color;
            this.detailedVertices = detailedVertices;
            this.detailedColors = detailedColors;
            this.exactVertices = exactVertices;
            this.exactColors = exactColors;
            this.exactMaterials = exactMaterials;
            this.exactUvs = exactUvs;
            this.exactTransparencies = exactTransparencies;
            // Computed before the render flags below, which use it to accept textured faces.
            nativeAppearance = validateNativeAppearance();

            // Exact geometry needs whole faces of nine shorts and one colour per vertex: 2 faces
            // need 18 shorts and 6 colours.
            boolean exactGeometryAvailable = exactVertices != null && exactVertices.length > 0
                && exactVertices.length % 9 == 0 && exactColors != null
                && exactColors.length == exactVertices.length / 3;
            // The mesh is flat when every vertex has the first vertex's height.
            boolean planarFace = exactGeometryAvailable;
            // Starts at the second vertex's middle short and steps one vertex at a time, comparing
            // each with the first vertex's.
            for (int v = 4; planarFace && v < exactVertices.length; v += 3)
            {
                planarFace = exactVertices[v] == exactVertices[1];
            }
            boolean complexTexturedFace = false;
            // Materials are unsafe without valid geometry, without exactly one entry per vertex,
            // or with any type outside 1..32769; a type of 2 or above marks a complex textured
            // face.
            boolean unsafeMaterial = exactMaterials != null && (!exactGeometryAvailable
                || exactMaterials.length != exactColors.length);
            if (exactMaterials != null)
            {
                for (int material : exactMaterials)
                {
                    int type = material >>> 16;
                    complexTexturedFace |= type >= 2;
                    unsafeMaterial |= type < 1 || type > 32_769;
                }
            }
            // Textures need a valid native appearance.
            unsafeMaterial |= complexTexturedFace && !nativeAppearance;

            // For unsafe, complex or material-less meshes, flatness is retested as true geometric
            // planarity rather than equal heights.
            boolean renderablePlanarFace = planarFace;
            if (exactGeometryAvailable && (unsafeMaterial || complexTexturedFace
                || exactMaterials == null))
            {
                renderablePlanarFace = isPlanarMesh(exactVertices);
            }
            // Exact drawing needs safe geometry and one transparency per face when transparencies
            // exist; a flat non-wall mesh qualifies only when it has materials.
            renderExact = exactGeometryAvailable && !unsafeMaterial
                && (kind == KIND_WALL || !planarFace || exactMaterials != null)
                && (exactTransparencies == null
                || exactTransparencies.length == exactColors.length / 3);
            // Only small textured meshes are drawn as textured surfaces.
            texturedSurface = renderExact && complexTexturedFace && exactVertices.length / 9 <= MAX_DETAIL_FACES;
            // A block with a non-flat 12-face mesh, type 1 materials and no UVs gets renderExact
            // true, texturedSurface false and renderProxy true, since the mesh is not planar. A
            // flat block mesh without materials gets neither flag.
            renderProxy = !texturedSurface && (kind == KIND_WALL || !renderablePlanarFace
                || !unsafeMaterial && exactMaterials != null && !complexTexturedFace);
        }

        static long identity(int kind, int id, int worldX, int worldY)
        {
            // Packs kind into bits 60 and 61, the low 24 bits of id from bit 36, and the low 18
            // bits of x and y; ids above 2^24 - 1 or coordinates above 262143 would share
            // identities with others.
            return ((long) (kind & 0x3) << 60)
                | ((long) (id & 0xffffff) << 36)
                | ((long) (worldX & 0x3ffff) << 18)
                | (worldY & 0x3ffffL);
        }

        long identity()
        {
            return identity(kind, id, worldX, worldY);
        }

        int vertexCount()
        {
            // Wall proxies use 6 vertices per set bit in the low byte of the combined
            // orientations, other proxies 30, and exact meshes add one vertex per colour.
            // Orientations 1 and 4 give 2 bits and 12 proxy vertices.
            int proxy = renderProxy ? (kind == KIND_WALL
                ? 6 * Integer.bitCount((orientationA | orientationB) & 0xff) : 30) : 0;
            return proxy + (renderExact ? exactColors.length : 0);
        }

        boolean hasNativeAppearance()
        {
            return nativeAppearance;
        }

        private boolean validateNativeAppearance()
        {
            if (exactVertices == null || exactVertices.length == 0 || exactVertices.length % 9 != 0)
            {
                return false;
            }
            // Per face: 9 vertex shorts, 3 colours, 3 materials, 6 UV shorts and 1 transparency,
            // and the face's three materials must share one type in 1..32769.
            int faceCount = exactVertices.length / 9;
            if (exactColors == null || exactColors.length != faceCount * 3
                || exactMaterials == null || exactMaterials.length != faceCount * 3
                || exactUvs == null || exactUvs.length != faceCount * 6
                || exactTransparencies == null || exactTransparencies.length != faceCount)
            {
                return false;
            }
            for (int face = 0; face < faceCount; face++)
            {
                int type = exactMaterials[face * 3] >>> 16;
                if (type < 1 || type > 32_769
                    || exactMaterials[face * 3 + 1] >>> 16 != type
                    || exactMaterials[face * 3 + 2] >>> 16 != type)
                {
                    return false;
                }
            }
            return true;
        }

        boolean canRenderExactMesh()
        {
            return renderExact;
        }

        boolean canRenderProxy()
        {
            return renderProxy;
        }

        boolean isTexturedSurface()
        {
            return texturedSurface;
        }

        private static boolean isPlanarMesh(short[] vertices)
        {
            // The normal is the cross product of the first triangle's two edges; every later
            // vertex, taken relative to the first, must have a zero dot product with it. Long
            // arithmetic keeps the products of short differences from overflowing.
            long ux = vertices[3] - vertices[0];
            long uy = vertices[4] - vertices[1];
            long uz = vertices[5] - vertices[2];
            long vx = vertices[6] - vertices[0];
            long vy = vertices[7] - vertices[1];
            long vz = vertices[8] - vertices[2];
            long normalX = uy * vz - uz * vy;
            long normalY = uz * vx - ux * vz;
            long normalZ = ux * vy - uy * vx;
            for (int v = 9; v < vertices.length; v += 3)
            {
                long dx = vertices[v] - vertices[0];
                long dy = vertices[v + 1] - vertices[1];
                long dz = vertices[v + 2] - vertices[2];
                if (normalX * dx + normalY * dy + normalZ * dz != 0)
                {
                    return false;
                }
            }
            return true;
        }
    }

    static final class ObjectChunkData
    {
        /**
         * Objects keyed by identity, so one kind, id and location holds one object per chunk.
         */
        private final Map<Long, RememberedObject> objects = new HashMap<>();

        boolean add(RememberedObject object)
        {
            // add keeps an existing object and reports whether it inserted; put below replaces.
            return objects.putIfAbsent(object.identity(), object) == null;
        }

        RememberedObject get(long identity)
        {
            return objects.get(identity);
        }

        void put(RememberedObject object)
        {
            objects.put(object.identity(), object);
        }

        /**
         * The copy has its own map but shares the object instances.
         */
        ObjectChunkData copy()
        {
            ObjectChunkData copy = new ObjectChunkData();
            copy.objects.putAll(objects);
            return copy;
        }

        Iterable<RememberedObject> objects()
        {
            return objects.values();
        }

        int objectCount()
        {
            return objects.size();
        }
    }

    /**
     * Remembered terrain of one 64x64 chunk: colours, corner heights, surfaces, materials and
     * additional layers per tile.
     */
    static final class ChunkData
    {
        /**
         * RGB565 colour per tile and four corner heights per tile.
         */
        private final short[] colors = new short[CHUNK_TILE_COUNT];
        /**
         * Four corner heights per tile at index * 4, with bit sets marking which tiles have a
         * colour and which have heights.
         */
        private final short[] heights = new short[CHUNK_TILE_COUNT * 4];
        private final BitSet known = new BitSet(CHUNK_TILE_COUNT);
        private final BitSet heightsKnown = new BitSet(CHUNK_TILE_COUNT);
        /**
         * Optional per-tile data, held only for tiles that have it.
         */
        private final Map<Integer, short[]> surfaces = new HashMap<>();
        private final Map<Integer, KnownTileTerrainLayer[]> additionalLayers = new HashMap<>();
        private final Map<Integer, KnownTileTerrainMaterial> materials = new HashMap<>();
        /**
         * Running sums of the known tiles' colour channels in 8-bit values and of all stored
         * corner heights, kept in step by add, replaceColor and setHeights so the averages need no
         * scan.
         */
        private long redSum;
        private long greenSum;
        private long blueSum;
        private long heightSum;
        private int count;
        private int heightValueCount;

        boolean add(int index, short packedColor)
        {
            // Adding an already known tile changes nothing and returns false; colours are not
            // overwritten here, replaceColor does that.
            if (known.get(index))
            {
                return false;
            }
            known.set(index);
            colors[index] = packedColor;
            adjustColorSums(packedColor, 1);
            count++;
            return true;
        }

        boolean replaceColor(int index, short color)
        {
            if (!known.get(index) || colors[index] == color)
            {
                return false;
            }
            adjustColorSums(colors[index], -1);
            colors[index] = color;
            adjustColorSums(color, 1);
            return true;
        }

        private void adjustColorSums(short packedColor, int direction)
        {
            // Unpacks the 5-6-5 bit fields and widens each channel to 8 bits by repeating its top
            // bits: red 31 becomes 248 | 7 = 255 and green 63 becomes 252 | 3 = 255.
            int value = Short.toUnsignedInt(packedColor);
            int red = value >>> 11 & 31;
            int green = value >>> 5 & 63;
            int blue = value & 31;
            redSum += direction * (long) (red << 3 | red >>> 2);
            greenSum += direction * (long) (green << 2 | green >>> 4);
            blueSum += direction * (long) (blue << 3 | blue >>> 2);
        }

        /**
         * Stores the four corner heights of a tile, clamped to the short range; returns whether
         * anything changed.
         */
        boolean setHeights(int index, int[] cornerHeights)
        {
            if (cornerHeights == null || cornerHeights.length < 4)
            {
                return false;
            }
            // The first heights for a tile add four values to the sum and the count; later calls
            // adjust the sum by each corner's difference and leave the count as it is.
            if (!heightsKnown.get(index))
            {
                heightsKnown.set(index);
                for (int corner = 0; corner < 4; corner++)
                {
                    // Values are clamped into the short range before storing, so 40000 is stored
                    // as 32767.
                    short value = (short) Math.max(Short.MIN_VALUE,
                        Math.min(Short.MAX_VALUE, cornerHeights[corner]));
                    heights[index * 4 + corner] = value;
                    heightSum += value;
                    heightValueCount++;
                }
                return true;
            }
            boolean changed = false;
            for (int corner = 0; corner < 4; corner++)
            {
                int heightIndex = index * 4 + corner;
                short value = (short) Math.max(Short.MIN_VALUE,
                    Math.min(Short.MAX_VALUE, cornerHeights[corner]));
                short previous = heights[heightIndex];
                if (previous != value)
                {
                    heights[heightIndex] = value;
                    heightSum += (long) value - previous;
                    changed = true;
                }
            }
            return changed;
        }

        private boolean replaceHeights(int index, int[] cornerHeights)
        {
            return setHeights(index, cornerHeights);
        }

        ChunkData copy()
        {
            // Arrays and bit sets are copied; the maps are new but share their surface arrays,
            // materials and layer arrays, which the setters here replace rather than change.
            ChunkData copy = new ChunkData();
            System.arraycopy(colors, 0, copy.colors, 0, colors.length);
            System.arraycopy(heights, 0, copy.heights, 0, heights.length);
            copy.known.or(known);
            copy.heightsKnown.or(heightsKnown);
            copy.surfaces.putAll(surfaces);
            copy.materials.putAll(materials);
            copy.additionalLayers.putAll(additionalLayers);
            copy.redSum = redSum;
            copy.greenSum = greenSum;
            copy.blueSum = blueSum;
            copy.heightSum = heightSum;
            copy.count = count;
            copy.heightValueCount = heightValueCount;
            return copy;
        }

        boolean isKnown(int index)
        {
            return known.get(index);
        }

        BitSet knownTiles()
        {
            // Returns a clone, unlike bitSet and heightBitSet, which expose the live sets.
            return (BitSet) known.clone();
        }

        int colorAt(int index)
        {
            // Unsigned view of the packed colour, 0 to 65535.
            return Short.toUnsignedInt(colors[index]);
        }

        /** Raw RGB565 colour of a tile. */
        short colorAtPacked(int index)
        {
            return colors[index];
        }

        short[] surfaceAt(int index)
        {
            return surfaces.get(index);
        }

        boolean setSurface(int index, short[] surface)
        {
            // Refuses unknown tiles and equal surfaces and stores a clone. A 4-short surface
            // counts as 4 vertices and any other length as length / 4, and a stored material whose
            // colour count no longer fits is dropped.
            if (!known.get(index) || Arrays.equals(surfaces.get(index), surface))
            {
                return false;
            }
            surfaces.put(index, surface.clone());
            KnownTileTerrainMaterial material = materials.get(index);
            int faceVertices = surface.length == 4 ? 4 : surface.length / 4;
            if (material != null && material.hsl.length != faceVertices)
            {
                materials.remove(index);
            }
            return true;
        }

        /** Vertex count of a tile's surface plus its additional layers. */
        int surfaceVertexCount(int index)
        {
            short[] surface = surfaces.get(index);
            // A missing or 4-short surface counts as 6 vertices; a 24-short surface with one
            // 12-short layer gives 6 + 3 = 9.
            int count = surface == null || surface.length == 4
                ? 6 : surface.length / 4;
            KnownTileTerrainLayer[] layers = additionalLayers.get(index);
            if (layers != null)
            {
                for (KnownTileTerrainLayer layer : layers)
                {
                    count += layer.surface.length / 4;
                }
            }
            return count;
        }

        KnownTileTerrainLayer[] additionalLayersAt(int index)
        {
            return additionalLayers.get(index);
        }

        boolean setAdditionalLayers(int index, KnownTileTerrainLayer[] layers)
        {
            KnownTileTerrainLayer[] current = additionalLayers.get(index);
            // Unknown tiles and null layers are refused, and an empty array is stored as NONE.
            if (!known.get(index) || layers == null ||
                current != null && KnownTileTerrainLayer.matches(current, layers))
            {
                return false;
            }
            additionalLayers.put(index, layers == null || layers.length == 0
                ? KnownTileTerrainLayer.NONE : layers.clone());
            return true;
        }

        KnownTileTerrainMaterial materialAt(int index)
        {
            return materials.get(index);
        }

        boolean setMaterial(int index, KnownTileTerrainMaterial material)
        {
            short[] surface = surfaces.get(index);
            // Needs a surface first, and the material must have one hsl entry per vertex and one
            // texture per face: a 24-short surface has 6 vertices and 2 faces, a 4-short surface 4
            // vertices and 1 face.
            if (surface == null || material == null || material.matches(materials.get(index)))
            {
                return false;
            }
            int vertexCount = surface.length == 4 ? 4 : surface.length / 4;
            int faceCount = vertexCount == 4 ? 1 : vertexCount / 3;
            if (material.hsl.length != vertexCount || material.textures.length != faceCount)
            {
                return false;
            }
            materials.put(index, material);
            return true;
        }

        boolean hasHeights(int index)
        {
            return heightsKnown.get(index);
        }

        private boolean hasSameHeights(int index, int[] cornerHeights)
        {
            // Compares after the same clamping setHeights applies, so an out-of-range height
            // matches its stored clamp.
            if (!heightsKnown.get(index) || cornerHeights == null || cornerHeights.length < 4)
            {
                return false;
            }
            for (int corner = 0; corner < 4; corner++)
            {
                short value = (short) Math.max(Short.MIN_VALUE,
                    Math.min(Short.MAX_VALUE, cornerHeights[corner]));
                if (heights[index * 4 + corner] != value)
                {
                    return false;
                }
            }
            return true;
        }

        int heightAt(int index, int corner)
        {
            return heights[index * 4 + corner];
        }

        int nextHeightIndex(int fromIndex)
        {
            return heightsKnown.nextSetBit(fromIndex);
        }

        BitSet heightBitSet()
        {
            return heightsKnown;
        }

        /** Corner heights SW, SE, NE, NW, or the chunk average when the tile has none. */
        int[] cornerHeights(int index)
        {
            if (!hasHeights(index))
            {
                int average = averageHeight();
                return new int[]
                {
                    average, average, average, average
                };
            }
            return new int[]
            {
                heightAt(index, 0),
                heightAt(index, 1),
                heightAt(index, 2),
                heightAt(index, 3)
            };
        }

        /** SW, SE, NE and NW corner heights of the chunk as a whole. */
        int[] boundaryHeights()
        {
            // Takes the first corner of tile 0, the second of tile 63, the third of tile 4095 and
            // the fourth of tile 4032, the chunk's four outer corner tiles, with the chunk average
            // where a tile has no heights.
            return new int[]
            {
                heightOrAverage(0, 0),
                heightOrAverage(CHUNK_SIZE - 1, 1),
                heightOrAverage(CHUNK_TILE_COUNT - 1, 2),
                heightOrAverage(CHUNK_TILE_COUNT - CHUNK_SIZE, 3)
            };
        }

        private int heightOrAverage(int index, int corner)
        {
            boolean known = hasHeights(index);
            return known ? heightAt(index, corner) : averageHeight();
        }

        int averageHeight()
        {
            // Integer mean over every stored corner value, 0 when none are stored.
            return heightValueCount == 0 ? 0
                : (int) (heightSum / heightValueCount);
        }

        long heightTotal()
        {
            return heightSum;
        }

        int heightValueCount()
        {
            return heightValueCount;
        }

        int heightCount()
        {
            return heightsKnown.cardinality();
        }

        int nextKnownIndex(int fromIndex)
        {
            return known.nextSetBit(fromIndex);
        }

        int nextUnknownIndex(int fromIndex)
        {
            // BitSet.nextClearBit can return 4096 or more once past the last tile; that result
            // becomes -1.
            int index = known.nextClearBit(fromIndex);
            return index < CHUNK_TILE_COUNT ? index : -1;
        }

        BitSet bitSet()
        {
            return known;
        }

        int averageColor()
        {
            // Mean of the widened channels, repacked to 5-6-5 and returned unsigned; -1 for a
            // chunk with no tiles.
            if (count == 0)
            {
                return -1;
            }
            int average = (int) (redSum / count) << 16 | (int) (greenSum / count) << 8
                | (int) (blueSum / count);
            return Short.toUnsignedInt(rgb565(average));
        }

        int knownTileCount()
        {
            return count;
        }

        long redTotal()
        {
            return redSum;
        }

        long greenTotal()
        {
            return greenSum;
        }

        long blueTotal()
        {
            return blueSum;
        }
    }

    /**
     * Corner colours of a legacy row's paint, filled by Gson.
     */
    static final class LegacyPaint
    {
        int southWestColor;
        int southEastColor;
        int northWestColor;
        int northEastColor;
    }

    /**
     * Per-triangle colour arrays of a legacy row's model, filled by Gson.
     */
    static final class LegacyModel
    {
        int[] triangleColorA;
        int[] triangleColorB;
        int[] triangleColorC;
    }
}
