/*
 * Checks that the known-tile memory keeps only complete terrain when it captures a scene. It
 * leaves out the outermost scene rows and columns, and it keeps earlier heights, colours and extra
 * layers when a rebased scene or a partial layer scan would overwrite them. A Fixture builds a
 * proxied Client and Scene whose tiles fill only the cross through extended index 92, with heights
 * of -240, and whose base coordinates can move between captures. Results are read back through
 * snapshotChunks. The layer tests instead seed the private chunk map and call the private tile
 * capture method through reflection.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.helpers.KnownTileMemory.ChunkData;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameTick;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.example.essentialsplus.helpers.KnownTileCacheCodec.writeChunk;
import static com.example.essentialsplus.helpers.KnownTileCacheCodec.writeHeightChunk;
import static com.example.essentialsplus.helpers.KnownTileMemory.chunkKeyForWorld;
import static com.example.essentialsplus.helpers.KnownTileMemory.tileIndex;
import static com.example.essentialsplus.helpers.KnownTileTerrainLayer.matches;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class KnownTileSceneEdgeTest
{
	/**
	 * Gives each test a fresh directory for the cache files that the walking test writes.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void freshCacheDoesNotRememberUnpopulatedHeightBordersOrTheirDarkNormalHalo() throws Exception
	{
		Fixture fixture = new Fixture();

		fixture.captureScene();

		// Indices 0, 1, 182 and 183 are the two outermost rows on each side of the 184-tile
		// extended array, and row 182 is also where the fixture paints colour 25 instead of 100.
		for (int edge : new int[]{0, 1, 182, 183})
		{
			assertNull("Horizontal scene borders must not become permanent terrain", fixture.tileAt(edge, 92));
			assertNull("Vertical scene borders must not become permanent terrain", fixture.tileAt(92, edge));
		}
		// Indices 2 and 181 are the next ones inward, so these checks pin the cutoff at two tiles
		// from each border.
		for (int interior : new int[]{2, 181})
		{
			assertNotNull("Complete terrain beside the border must still be captured", fixture.tileAt(interior, 92));
			assertNotNull(fixture.tileAt(92, interior));
		}
	}

	@Test
	public void walkingAwayAndRebasingTheSameSceneArrayPreservesPreviouslyCompleteTerrain() throws Exception
	{
		Fixture fixture = new Fixture();
		fixture.captureScene();
		// With baseX 3200 and offset 40, index 175 is world x 3335 and index 174 is world x 3334,
		// both on the player's row.
		WorldPoint edgePoint = fixture.worldPoint(175, 92);
		WorldPoint haloPoint = fixture.worldPoint(174, 92);
		ChunkData original = fixture.chunk(edgePoint);
		int edgeIndex = tileIndex(edgePoint.getX(), edgePoint.getY());
		int haloIndex = tileIndex(haloPoint.getX(), haloPoint.getY());
		short originalHaloColor = original.colorAtPacked(haloIndex);
		short[] originalHaloMaterial = original.materialAt(haloIndex).hsl.clone();

		// With baseX 3192, world x 3335 maps to index 3335 - 3192 + 40 = 183, beside the height
		// column 184 that the fixture never fills. Its neighbour lands on the colour-25 column
		// 182.
		fixture.baseX -= 8;
		fixture.captureScene();
		ChunkData after = fixture.chunk(edgePoint);

		assertArrayEquals("The absent support column must not overwrite previously recorded heights",
			new int[]{-240, -240, -240, -240}, after.cornerHeights(edgeIndex));
		assertEquals("The native border normal must not leave a dark stripe", originalHaloColor,
			after.colorAtPacked(haloIndex));
		assertArrayEquals(originalHaloMaterial, after.materialAt(haloIndex).hsl);

		// With baseX 3184 the edge tile maps to index 191, past the tile array, so the chunk holds
		// only what earlier captures stored. It is then written to colour and height cache files
		// and read back.
		fixture.baseX -= 8;
		fixture.captureScene();
		after = fixture.chunk(edgePoint);
		Path colors = temporaryFolder.newFile("walking.ktc").toPath();
		Path heights = temporaryFolder.newFile("walking.kth").toPath();
		int key = chunkKeyForWorld(edgePoint.getX(), edgePoint.getY(), 0);
		writeChunk(colors, key, after);
		writeHeightChunk(heights, key, after);

		assertEquals(originalHaloColor, KnownTileCacheCodec.readChunk(colors).data.colorAtPacked(haloIndex));
		assertArrayEquals(new int[]{-240, -240, -240, -240},
			KnownTileCacheCodec.readHeightChunk(heights).data.cornerHeights(edgeIndex));
	}

	@Test
	public void completeInteriorTerrainAtHeightZeroIsPreserved() throws Exception
	{
		// Sets the four corner samples of tile 92,92 to 0, so this test checks that corner heights
		// of 0 are kept after capture.
		Fixture fixture = new Fixture();
		for (int x = 92; x <= 93; x++)
		{
			for (int y = 92; y <= 93; y++)
			{
				fixture.heights[0][x][y] = 0;
			}
		}

		fixture.captureScene();
		WorldPoint point = fixture.worldPoint(92, 92);
		assertArrayEquals(new int[]{0, 0, 0, 0},
			fixture.chunk(point).cornerHeights(tileIndex(point.getX(), point.getY())));
	}

	@Test
	public void partiallyLoadedUpperTerrainCannotClearPreviouslyRecordedLayers() throws Exception
	{
		assertIncompleteLayersPreserved(false);
	}

	@Test
	public void partiallyLoadedBridgeUnderlayCannotClearPreviouslyRecordedLayers() throws Exception
	{
		assertIncompleteLayersPreserved(true);
	}

	/**
	 * Seeds a known tile with colour 100, heights -240 and one extra layer at -330. It then runs a
	 * single tile capture whose extra tile reports render level 1, while the fixture's height
	 * array has only plane 0.
	 */
	private static void assertIncompleteLayersPreserved(boolean bridge) throws Exception
	{
		Fixture fixture = new Fixture();
		WorldPoint point = fixture.worldPoint(92, 92);
		int key = chunkKeyForWorld(point.getX(), point.getY(), 0);
		int index = tileIndex(point.getX(), point.getY());
		ChunkData known = new ChunkData();
		known.add(index, (short) 100);
		known.setHeights(index, new int[]{-240, -240, -240, -240});
		KnownTileTerrainLayer[] layers = new KnownTileTerrainLayer[]{
			KnownTileTerrainLayer.of(new short[]{80, 80, 80, 80}, null, new int[]{-330, -330, -330, -330})
		};
		known.setAdditionalLayers(index, layers);
		// The chunk goes straight into the private map, so the test starts from a recorded layer
		// set without a prior capture.
		Field chunksField = KnownTileMemory.class.getDeclaredField("chunks");
		chunksField.setAccessible(true);
		((Map<Integer, ChunkData>) chunksField.get(fixture.memory)).put(key, known);
		fixture.memory.onGameTick(new GameTick());

		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 100,
			"getSeColor", 100,
			"getNeColor", 100,
			"getNwColor", 100,
			"getTexture", -1));
		// Scene location 52,52 is extended index 92 minus the offset 40, the same tile as point.
		Tile incomplete = proxy(Tile.class, Map.of(
			"getWorldLocation", point,
			"getSceneLocation", new Point(52, 52),
			"getRenderLevel", 1,
			"getSceneTilePaint", paint));
		Map<String, Object> rootValues = new java.util.HashMap<>(Map.of(
			"getWorldLocation", point,
			"getSceneLocation", new Point(52, 52),
			"getSceneTilePaint", paint));
		// In the bridge case, the partial tile is reached through the root's getBridge and the
		// Tile[] argument is null. Otherwise it is the only entry of that array.
		if (bridge)
		{
			rootValues.put("getBridge", incomplete);
		}
		Tile root = proxy(Tile.class, rootValues);

		Map<Integer, ChunkData> updates = new HashMap<>();
		// getDeclaredMethod needs the exact private name and parameter types, so a signature
		// change breaks this lookup.
		Method capture = KnownTileMemory.class.getDeclaredMethod("captureTerrainTile", Tile.class,
			Map.class, int[][][].class, int.class, boolean.class, Tile[].class, WorldPoint.class);
		capture.setAccessible(true);
		capture.invoke(fixture.memory, root, updates, fixture.heights, fixture.offset, false,
			bridge ? null : new Tile[]{incomplete}, null);

		ChunkData changed = updates.get(key);
		// A missing update counts as preserved, since nothing was written for the chunk.
		assertTrue("An incomplete layer scan must preserve the previous complete layer set",
			changed == null || matches(layers, changed.additionalLayersAt(index)));
	}

	/**
	 * Owns the proxied scene, its heights and the memory under test.
	 */
	private static final class Fixture
	{
		/**
		 * These base coordinates are mutable and read by the scene and tile proxies on every call,
		 * so changing them rebases the same tile array.
		 */
		private int baseX = 3200;
		private int baseY = 3200;
		private final int offset = 40;
		/**
		 * One larger than the tile array in each direction. The constructor fills only indices 0
		 * to 183, so column and row 184 stay 0.
		 */
		private final int[][][] heights = new int[1][185][185];
		private final KnownTileMemory memory;

		private Fixture() throws Exception
		{
			for (int x = 0; x < 184; x++)
			{
				for (int y = 0; y < 184; y++)
				{
					heights[0][x][y] = -240;
				}
			}
			// Only row 92 and column 92 get tiles, and every other slot stays null.
			Tile[][][] tiles = new Tile[1][184][184];
			for (int index = 0; index < 184; index++)
			{
				tiles[0][index][92] = tile(index, 92);
				tiles[0][92][index] = tile(92, index);
			}
			Scene scene = (Scene) java.lang.reflect.Proxy.newProxyInstance(
				Scene.class.getClassLoader(), new Class<?>[]{Scene.class}, (proxy, method, args) ->
				{
					switch (method.getName())
					{
						case "getExtendedTiles":
							return tiles;
						case "getTileHeights":
							return heights;
						case "getWorldViewId":
							return 0;
						case "getBaseX":
							return baseX;
						case "getBaseY":
							return baseY;
						default:
							return defaultValue(method.getReturnType());
					}
				});
			// The player at 3252 is extended index 3252 - 3200 + 40 = 92, the centre of the cross,
			// under the starting base.
			Player player = proxy(Player.class, Map.of("getWorldLocation", new WorldPoint(3252, 3252, 0)));
			Client client = proxy(Client.class, Map.of("getScene", scene, "getLocalPlayer", player,
				"getGameState", GameState.LOGGED_IN));
			// The config proxy answers true only for knownTileMemory. Every other boolean falls
			// back to false.
			memory = new KnownTileMemory(client, proxy(EssentialsPlusConfig.class,
				Map.of("knownTileMemory", true)), null, new Gson());
			// Sets the private active flag directly, so the memory captures without any other
			// activation step.
			Field active = KnownTileMemory.class.getDeclaredField("active");
			active.setAccessible(true);
			active.setBoolean(memory, true);
		}

		private Tile tile(int x, int y)
		{
			// Row or column 182 gets colour 25, one row inside the border, and all other tiles get
			// 100.
			int color = (x == 182 || y == 182) ? 25 : 100;
			SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
				"getSwColor", color, "getSeColor", color, "getNeColor", color, "getNwColor", color,
				"getTexture", -1));
			return (Tile) java.lang.reflect.Proxy.newProxyInstance(Tile.class.getClassLoader(),
				new Class<?>[]{Tile.class}, (proxy, method, args) ->
				{
					switch (method.getName())
					{
						case "getSceneLocation":
							return new Point(x - offset, y - offset);
						case "getWorldLocation":
							return worldPoint(x, y);
						case "getSceneTilePaint":
							return paint;
						default:
							return defaultValue(method.getReturnType());
					}
				});
		}

		/**
		 * For baseX 3200, index 175 gives 3200 + 175 - 40 = 3335.
		 */
		private WorldPoint worldPoint(int x, int y)
		{
			return new WorldPoint(baseX + x - offset, baseY + y - offset, 0);
		}

		private ChunkData chunk(WorldPoint point)
		{
			return memory.snapshotChunks().get(chunkKeyForWorld(point.getX(), point.getY(), point.getPlane()));
		}

		/**
		 * Returns null both when no chunk exists and when the chunk does not mark this tile as
		 * known.
		 */
		private ChunkData tileAt(int x, int y)
		{
			WorldPoint point = worldPoint(x, y);
			ChunkData chunk = chunk(point);
			return chunk != null && chunk.isKnown(tileIndex(point.getX(), point.getY())) ? chunk : null;
		}

		/**
		 * Resets the per-tick capture counter so each call starts from zero. It then fires one
		 * game tick and a thousand client ticks.
		 */
		private void captureScene() throws Exception
		{
			Field captured = KnownTileMemory.class.getDeclaredField("capturedTilesSinceTick");
			captured.setAccessible(true);
			captured.setInt(memory, 0);
			memory.onGameTick(new GameTick());
			for (int frame = 0; frame < 1_000; frame++)
			{
				memory.onClientTick(new ClientTick());
			}
		}
	}

	/**
	 * Only boolean, int and byte get a zero value, and any other return type gets null.
	 */
	private static Object defaultValue(Class<?> type)
	{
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

	/**
	 * Matches methods by name alone, so overloads share one answer. Unlisted methods get
	 * defaultValue for their return type.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Map<String, Object> values)
	{
		return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
			(proxy, method, args) -> values.containsKey(method.getName()) ? values.get(method.getName())
				: defaultValue(method.getReturnType()));
	}
}
