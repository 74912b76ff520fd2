/*
 * Checks that KnownTileMemory.clearMemory, called directly or through
 * KnownTileLifecycle.setEnabled(false), deactivates the memory and empties its chunk map,
 * loaded-file set and snapshot. Private fields are reached by reflection and filled with state,
 * the proxy helper builds Client and EssentialsPlusConfig instances, and Unsafe creates an
 * OverlayManager without running its constructor. Passing a null overlay to the lifecycle skips
 * the overlay branch, so only memory teardown is exercised.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.Test;

import sun.misc.Unsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KnownTileLifecycleMemoryResetTest
{
    @Test
    public void clearMemoryFlushesAndEmptiesAllChunkState() throws Exception
    {
        Client client = proxy(Client.class, Map.of());
        // Only knownTileLoadSpeed has a value; every other config method falls back to the proxy
        // defaults.
        EssentialsPlusConfig config = proxy(EssentialsPlusConfig.class, Map.of(
                "knownTileLoadSpeed", 200
        ));
        KnownTileMemory memory = new KnownTileMemory(client, config, null, new Gson());

        Field active = KnownTileMemory.class.getDeclaredField("active");
        active.setAccessible(true);
        // Forced on so clearMemory has an active state to turn off.
        active.setBoolean(memory, true);

        Field chunksField = KnownTileMemory.class.getDeclaredField("chunks");
        chunksField.setAccessible(true);
        // Holds the same map object the memory uses, so the later size check shows it was emptied
        // in place rather than replaced.
        @SuppressWarnings("unchecked")
        Map<Integer, KnownTileMemory.ChunkData> chunks = (Map<Integer, KnownTileMemory.ChunkData>) chunksField.get(memory);

        Field loadedFilesField = KnownTileMemory.class.getDeclaredField("loadedCacheFiles");
        loadedFilesField.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<String> loadedCacheFiles = (Set<String>) loadedFilesField.get(memory);

        int key = KnownTileMemory.chunkKey(10, 20, 0);
        KnownTileMemory.ChunkData data = new KnownTileMemory.ChunkData();
        data.add(0, (short) 0x1234);
        chunks.put(key, data);
        loadedCacheFiles.add("test-chunk.ktc");

        Field snapshotField = KnownTileMemory.class.getDeclaredField("chunkSnapshot");
        snapshotField.setAccessible(true);
        // The snapshot is set directly so snapshotChunks reports the entry before clearing.
        snapshotField.set(memory, Map.of(key, data));

        assertEquals(1, memory.snapshotChunks().size());
        assertEquals(1, chunks.size());
        assertTrue(loadedCacheFiles.contains("test-chunk.ktc"));

        memory.clearMemory();

        assertFalse(memory.isActive());
        assertEquals(0, memory.snapshotChunks().size());
        assertEquals(0, chunks.size());
        assertEquals(0, loadedCacheFiles.size());
    }

    @Test
    public void lifecycleDisablingClearsMemoryCache() throws Exception
    {
        // isClientThread answers true here, whereas in the first test every boolean method answers
        // false.
        Client client = proxy(Client.class, Map.of("isClientThread", true));
        EssentialsPlusConfig config = proxy(EssentialsPlusConfig.class, Map.of(
                "knownTileLoadSpeed", 200
        ));
        KnownTileMemory memory = new KnownTileMemory(client, config, null, new Gson());

        Field chunksField = KnownTileMemory.class.getDeclaredField("chunks");
        chunksField.setAccessible(true);
        Map<Integer, KnownTileMemory.ChunkData> chunks = (Map<Integer, KnownTileMemory.ChunkData>)
                chunksField.get(memory);
        chunks.put(1, new KnownTileMemory.ChunkData());

        Field loadedFilesField = KnownTileMemory.class.getDeclaredField("loadedCacheFiles");
        loadedFilesField.setAccessible(true);
        Set<String> loadedCacheFiles = (Set<String>) loadedFilesField.get(memory);
        loadedCacheFiles.add("chunk.ktc");

        Field active = KnownTileMemory.class.getDeclaredField("active");
        active.setAccessible(true);
        // setEnabled(false) acts only while isActive() is true, so without this flag the call
        // would return without clearing anything.
        active.setBoolean(memory, true);

        EventBus eventBus = new EventBus();
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        // allocateInstance skips the constructor; the lifecycle never calls into this object
        // because the overlay is null, and it only needs to be non-null to pass the null check.
        OverlayManager overlayManager = (OverlayManager) unsafe.allocateInstance(OverlayManager.class);
        KnownTileLifecycle lifecycle = new KnownTileLifecycle(memory, null, eventBus, overlayManager);

        // Memory is active, so this takes the disabling branch: the overlay steps are skipped,
        // then clearMemory runs and the memory is unregistered.
        lifecycle.setEnabled(false);

        assertFalse(memory.isActive());
        assertEquals(0, chunks.size());
        assertEquals(0, loadedCacheFiles.size());
        assertEquals(0, memory.snapshotChunks().size());
    }

    private static <T> T proxy(Class<T> type, Map<String, Object> values)
    {
        // Values are looked up by method name only, so overloads share one answer; unmatched
        // methods return false, 0 or 0L for boolean, int and long, and null otherwise.
        return (T) Proxy.newProxyInstance(
                type.getClassLoader(),
                new Class[]{type},
                (proxy, method, args) -> {
                    Object val = values.get(method.getName());
                    if (val != null) return val;
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == int.class) return 0;
                    if (method.getReturnType() == long.class) return 0L;
                    return null;
                });
    }
}
