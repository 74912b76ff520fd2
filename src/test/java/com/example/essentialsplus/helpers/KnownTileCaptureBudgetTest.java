/*
 * Tests that KnownTileMemory only schedules terrain capture on a game tick and then reads the
 * scene in small slices on later client ticks. Client, Scene, Tile, Player and config are dynamic
 * proxies whose answers come from mutable maps, so a test can change the scene, settings,
 * instancing or player position between ticks. The Fixture builds a size-by-size grid of level-0
 * tiles at world 3200,3200. Each tile's getSceneTilePaint call is counted in reads and recorded by
 * index in visited, which is how the tests measure how much terrain was touched. Each test calls
 * onGameTick, then onClientTick repeatedly, and reads private state through reflection where
 * needed.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameTick;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class KnownTileCaptureBudgetTest {

	@Test
	public void gameTickDoesNotReprocessEveryLoadedTerrainSurface() throws Exception
	{
		// 64 by 64 gives 4096 loaded tiles. The timings are only printed; the assertion checks
		// that no tile paint was read during the game tick.
		Fixture fixture = new Fixture(64);
		long[] durations = new long[12];
		for (int i = 0; i < durations.length; i++)
		{
			long start = System.nanoTime();
			fixture.memory.onGameTick(new GameTick());
			durations[i] = System.nanoTime() - start;
		}
		// After sorting, index 12 / 2 = 6 is the upper middle of the twelve samples and the last
		// index is the maximum.
		Arrays.sort(durations);
		System.out.printf(
			"Distant Gielinor, 4096 loaded tiles: GameTick median %.3f ms, max %.3f ms, surface reads %d%n",
			durations[durations.length / 2] / 1_000_000.0,
			durations[durations.length - 1] / 1_000_000.0,
			fixture.reads.get());
		assertEquals("The 600ms callback must only schedule capture, not rebuild all terrain", 0, fixture.reads.get());
	}

	@Test
	public void captureProgressesInSmallSlicesAndSurvivesFurtherGameTicks() throws Exception
	{
		Fixture fixture = new Fixture(64);
		fixture.memory.onGameTick(new GameTick());
		clientTick(fixture.memory);
		assertTrue(fixture.visited.size() > 0);
		// The first slice must read at least one of the 4096 tiles and at most 128 of them.
		assertTrue("A single client tick must not walk the entire scene", fixture.visited.size() <= 128);

		// A game tick fires every 30 client ticks while the sweep runs, so a rescheduling tick
		// lands mid-scan. The loop stops early once every tile has been read.
		for (int i = 0; i < 600 && fixture.visited.size() < 4096; i++)
		{
			if (i % 30 == 0)
			{
				fixture.memory.onGameTick(new GameTick());
			}
			clientTick(fixture.memory);
		}

		assertEquals("A game tick must not restart a scan that is still in progress", 4096, fixture.visited.size());
		// Index 4095 is y * 64 + x with x = y = 63, the last tile of the chunk, so a material
		// there shows the sweep reached the end.
		assertNotNull(fixture.memory.snapshotChunks().get(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0)).materialAt(4095));
	}

	@Test
	public void queuedCaptureStopsWhenDisabledOrWhenTheSceneIsReplaced() throws Exception
	{
		Fixture fixture = new Fixture(4);
		fixture.memory.onGameTick(new GameTick());
		// The settings map backs the config proxy, so turning the option off after the capture was
		// queued takes effect on the next client tick.
		fixture.settings.put("knownTileMemory", false);
		clientTick(fixture.memory);
		assertEquals(0, fixture.reads.get());

		fixture.settings.put("knownTileMemory", true);
		// A scene proxy with an empty map returns null for getExtendedTiles, so any read would
		// have to come from the earlier scene's tiles.
		fixture.clientValues.put("getScene", proxy(Scene.class, Map.of()));
		clientTick(fixture.memory);
		assertEquals("Never capture tiles from a previous scene", 0, fixture.reads.get());
	}

	@Test
	public void playerMovementDoesNotMoveTheUnfinishedCaptureSweep() throws Exception
	{
		Fixture fixture = new Fixture(64);
		// A mutable map lets the player's local position change partway through the run.
		Map<String, Object> playerValues = new HashMap<>(Map.of(
			"getWorldLocation", new WorldPoint(3216, 3216, 0),
			"getLocalLocation", new LocalPoint(2112, 2112)));
		fixture.clientValues.put("getLocalPlayer", proxy(Player.class, playerValues));
		fixture.memory.onGameTick(new GameTick());

		for (int i = 0; i < 1000; i++)
		{
			if (i == 4)
			{
				// The local position moves from 2112 to 3136 on each axis, 1024 units or eight
				// tiles at 128 units per tile, while the sweep is unfinished.
				playerValues.put("getLocalLocation", new LocalPoint(3136, 3136));
			}
			clientTick(fixture.memory);
		}

		assertEquals("Moving the player during a sweep must not leave unvisited rows or columns",
			4096, fixture.visited.size());
	}

	@Test
	public void emptyPaddingAndUpperLevelsDoNotStarveTerrainCapture() throws Exception
	{
		Fixture fixture = new Fixture(4);
		// The compact 4x4 tiles are copied into the far corner, indices 180 to 183, of a 184-wide
		// array. Every other slot and levels 1 to 3 stay null.
		Tile[][][] compact = (Tile[][][]) fixture.sceneValues.get("getExtendedTiles");
		Tile[][][] extended = new Tile[4][184][184];
		for (int x = 0; x < 4; x++)
		{
			for (int y = 0; y < 4; y++)
			{
				extended[0][180 + x][180 + y] = compact[0][x][y];
			}
		}
		fixture.sceneValues.put("getExtendedTiles", extended);
		fixture.memory.onGameTick(new GameTick());
		// At most 30 client ticks may pass before all 16 real tiles must be read.
		for (int i = 0; i < 30 && fixture.visited.size() < 16; i++)
		{
			clientTick(fixture.memory);
		}
		assertEquals("Empty slots must not use up the limit on captured tiles", 16, fixture.visited.size());
	}

	@Test
	public void aRebasedSceneRestartsCaptureEvenWhenItsArrayIsReused() throws Exception
	{
		Fixture fixture = new Fixture(64);
		fixture.memory.onGameTick(new GameTick());
		for (int i = 0; i < 4; i++)
		{
			clientTick(fixture.memory);
		}

		// Clearing visited isolates the reads that happen after the rebase. Only the base X
		// changes; the same tile array stays in place.
		fixture.visited.clear();
		fixture.sceneValues.put("getBaseX", 32);
		fixture.memory.onGameTick(new GameTick());
		clientTick(fixture.memory);
		// Index 0 is the tile at x = 0, y = 0. It was read before the rebase, so it shows up again
		// only if the scan starts over.
		assertTrue("Newly streamed west-edge terrain must not wait for an old unfinished scan",
			fixture.visited.contains(0));
	}

	@Test
	public void queuedSurfaceCaptureDoesNotContinueInsideAnInstance() throws Exception
	{
		Fixture fixture = new Fixture(4);
		fixture.memory.onGameTick(new GameTick());
		// Instancing is switched on after the game tick has already queued the capture.
		fixture.clientValues.put("isInInstancedRegion", true);
		clientTick(fixture.memory);
		assertEquals(0, fixture.reads.get());
	}

	@Test
	public void unchangedPlainTerrainDoesNotRebuildMaterialsOnEveryPass() throws Exception
	{
		// 8 by 8 gives 64 tiles. The first 100 client ticks finish the first capture, and the
		// counter is reset before the second pass.
		Fixture fixture = new Fixture(8);
		fixture.memory.onGameTick(new GameTick());
		for (int i = 0; i < 100; i++)
		{
			clientTick(fixture.memory);
		}

		fixture.memory.onGameTick(new GameTick());
		fixture.reads.set(0);
		for (int i = 0; i < 100; i++)
		{
			clientTick(fixture.memory);
		}
		// One paint read per tile, 64 in total, is the expected cost of a pass over unchanged
		// terrain.
		assertEquals("Unchanged paint should only need its cheap source check, not three full conversions",
			64, fixture.reads.get());
	}

	@Test
	public void changedPaintAndHeightsStillRepairTheRememberedTerrain() throws Exception
	{
		// A one-tile fixture uses the shared tileValues map, so the test can swap in its own paint
		// for that tile.
		Fixture fixture = new Fixture(1);
		Map<String, Object> paintValues = new HashMap<>(Map.of(
			"getSwColor", 20,
			"getSeColor", 40,
			"getNeColor", 60,
			"getNwColor", 80,
			"getTexture", -1));
		fixture.tileValues.put("getSceneTilePaint", proxy(SceneTilePaint.class, paintValues));
		// heights[0][0][0] is -10, the value the first capture should store as corner 0.
		int[][][] heights = {{{-10, -40}, {-20, -30}}};
		fixture.sceneValues.put("getTileHeights", heights);

		fixture.memory.onGameTick(new GameTick());
		for (int i = 0; i < 100; i++)
		{
			clientTick(fixture.memory);
		}
		// The first snapshot is kept so the test can check that later capture leaves it unchanged.
		KnownTileMemory.ChunkData old = fixture.memory.snapshotChunks()
			.get(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0));

		paintValues.put("getSwColor", 110);
		heights[0][0][0] = -100;
		fixture.memory.onGameTick(new GameTick());
		for (int i = 0; i < 100; i++)
		{
			clientTick(fixture.memory);
		}

		KnownTileMemory.ChunkData repaired = fixture.memory.snapshotChunks()
			.get(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0));
		// Colours are stored as shorts and read back unsigned, so 110 reflects the repainted
		// south-west corner.
		assertEquals(110, Short.toUnsignedInt(repaired.materialAt(0).hsl[0]));
		assertEquals(-100, repaired.cornerHeights(0)[0]);
		// The earlier snapshot still holds -10 and 20, so recapture writes into new chunk data and
		// leaves the returned snapshot as it was.
		assertEquals(-10, old.cornerHeights(0)[0]);
		assertEquals(20, Short.toUnsignedInt(old.materialAt(0).hsl[0]));
	}

	@Test
	public void walkingSouthCapturesNativeSceneWithoutSeams() throws Exception
	{
		Fixture fixture = new Fixture(64);
		
		// Move the fixture's tiles into a larger extended tile array
		Tile[][][] compact = (Tile[][][]) fixture.sceneValues.get("getExtendedTiles");
		Tile[][][] extended = new Tile[4][184][184];
		
		for (int x = 0; x < 64; x++)
		{
			for (int y = 0; y < 64; y++)
			{
				// The 64 by 64 tiles are placed at offset 40 (60 - 20) in the 184-wide array, with
				// null padding around them.
				extended[0][60 - 20 + x][60 - 20 + y] = compact[0][x][y];
			}
		}
		fixture.sceneValues.put("getExtendedTiles", extended);
		
		// The fixture defaults to world view 1; this test uses 0.
		fixture.sceneValues.put("getWorldViewId", 0);
		
		int[][][] heights = new int[4][185][185];
		for (int[][] level : heights)
		{
			for (int[] row : level)
			{
				java.util.Arrays.fill(row, -240);
			}
		}
		fixture.sceneValues.put("getTileHeights", heights);

		fixture.memory.onGameTick(new GameTick());
		for (int i = 0; i < 60; i++)
		{
			clientTick(fixture.memory);
		}

		// More than 2000 of the 4096 placed tiles must be read within 60 client ticks.
		assertTrue("Playable scene tiles must be prioritized before outer padding", fixture.visited.size() > 2000);
	}
	
	@Test
	public void savePendingDoesNotDiscardConcurrentlyCapturedTiles() throws Exception
	{
		Fixture fixture = new Fixture(4);
		int key = KnownTileMemory.chunkKeyForWorld(3200, 3200, 0);

		// Pre-populate one tile
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		// Tile 0 is stored with the value 0x1111 before the chunk goes into the private live map.
		chunk.add(0, (short) 0x1111);
		Field chunksField = KnownTileMemory.class.getDeclaredField("chunks");
		chunksField.setAccessible(true);
		Map<Integer, KnownTileMemory.ChunkData> chunks =
			(Map<Integer, KnownTileMemory.ChunkData>) chunksField.get(fixture.memory);
		chunks.put(key, chunk);

		// Mark the chunk as dirty
		Field dirtyField = KnownTileMemory.class.getDeclaredField("dirtyChunks");
		dirtyField.setAccessible(true);
		java.util.Set<Integer> dirty =
			(java.util.Set<Integer>) dirtyField.get(fixture.memory);
		dirty.add(key);
		
		// The current runId is read so the direct savePending call matches the running instance.
		Field runIdField = KnownTileMemory.class.getDeclaredField("runId");
		runIdField.setAccessible(true);
		long runId = runIdField.getLong(fixture.memory);

		// Simulate concurrent tile capture: replace the live chunk with a copy holding one more tile
		KnownTileMemory.ChunkData liveUpdated = chunk.copy();
		liveUpdated.add(1, (short) 0x2222);
		chunks.put(key, liveUpdated);

		java.lang.reflect.Method savePending =
			KnownTileMemory.class.getDeclaredMethod("savePending", long.class);
		savePending.setAccessible(true);
		savePending.invoke(fixture.memory, runId);

		// After save, the live map should still have both tiles
		KnownTileMemory.ChunkData result = chunks.get(key);
		assertNotNull(result);
		assertTrue("Concurrently captured tile 0 must be preserved", result.isKnown(0));
		assertTrue("Concurrently captured tile 1 must NOT be overwritten by old snapshot", result.isKnown(1));
	}

	private static void clientTick(KnownTileMemory memory) throws Exception
	{
		// getMethod only finds public methods, so onClientTick must stay public for this helper to
		// work.
		Method method = KnownTileMemory.class.getMethod("onClientTick", ClientTick.class);
		method.invoke(memory, new ClientTick());
	}

	private static final class Fixture
	{
		/**
		 * reads counts getSceneTilePaint calls on all tiles. visited holds the y * size + x index
		 * of each tile read. The four maps back the proxies and are read on each call, so later
		 * puts change what the proxies return.
		 */
		final AtomicInteger reads = new AtomicInteger();
		final Set<Integer> visited = new HashSet<>();
		final Map<String, Object> settings = new HashMap<>();
		final Map<String, Object> clientValues = new HashMap<>();
		final Map<String, Object> sceneValues = new HashMap<>();
		final Map<String, Object> tileValues = new HashMap<>();
		final KnownTileMemory memory;

		Fixture(int size) throws Exception
		{
			settings.put("knownTileMemory", true);
			SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
				"getSwColor", 100,
				"getSeColor", 100,
				"getNeColor", 100,
				"getNwColor", 100,
				"getTexture", -1));
			Tile[][][] tiles = new Tile[1][size][size];
			for (int x = 0; x < size; x++)
			{
				for (int y = 0; y < size; y++)
				{
					int index = y * size + x;
					// Only the one-tile fixture shares tileValues. Larger grids give each tile its
					// own map.
					Map<String, Object> values = size == 1 ? tileValues : new HashMap<>();
					values.put("getSceneTilePaint", paint);
					values.put("getSceneLocation", new Point(x, y));
					values.put("getWorldLocation", new WorldPoint(3200 + x, 3200 + y, 0));
					tiles[0][x][y] = (Tile) Proxy.newProxyInstance(Tile.class.getClassLoader(),
						new Class<?>[]{Tile.class}, (proxy, method, args) ->
						{
							if (method.getName().equals("getSceneTilePaint"))
							{
								reads.incrementAndGet();
								visited.add(index);
							}
							// Counting happens before the value lookup, so every paint read is
							// recorded even when the map holds no paint.
							return value(method.getReturnType(), values.get(method.getName()));
						});
				}
			}
			sceneValues.put("getExtendedTiles", tiles);
			sceneValues.put("getWorldViewId", 1);
			Scene scene = proxy(Scene.class, sceneValues);
			clientValues.put("getScene", scene);
			clientValues.put("getGameState", GameState.LOGGED_IN);
			// The player stands on the fixture's origin tile.
			clientValues.put("getLocalPlayer", proxy(Player.class, Map.of("getWorldLocation", new WorldPoint(3200, 3200, 0))));
			memory = new KnownTileMemory(
				proxy(Client.class, clientValues),
				proxy(EssentialsPlusConfig.class, settings),
				null,
				new Gson());
			// The private active flag is forced on before any tick runs.
			Field active = KnownTileMemory.class.getDeclaredField("active");
			active.setAccessible(true);
			active.setBoolean(memory, true);
			// Seed the chunk covering the fixture's tiles.
			Field chunksField = KnownTileMemory.class.getDeclaredField("chunks");
			chunksField.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<Integer, KnownTileMemory.ChunkData> chunks =
				(Map<Integer, KnownTileMemory.ChunkData>) chunksField.get(memory);
			// The seed chunk marks every fixture tile known with the value -1, using the chunk's
			// 64-wide row layout.
			KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
			for (int x = 0; x < size; x++)
			{
				for (int y = 0; y < size; y++)
				{
					chunk.add(y * 64 + x, (short) -1);
				}
			}
			chunks.put(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0), chunk);
		}
	}

	/**
	 * Returns the mapped value if there is one. Otherwise returns false, 0 or byte 0 for boolean,
	 * int and byte return types, and null for anything else.
	 */
	private static Object value(Class<?> type, Object value)
	{
		if (value != null)
		{
			return value;
		}
		if (type == boolean.class)
		{
			return false;
		}
		if (type == int.class)
		{
			return 0;
		}
		if (type == byte.class)
		{
			return (byte) 0;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Map<String, Object> values)
	{
		// Every method answers by its name alone; its arguments are ignored.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
			(proxy, method, args) -> value(method.getReturnType(), values.get(method.getName())));
	}
}
