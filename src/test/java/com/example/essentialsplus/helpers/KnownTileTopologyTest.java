/*
 * Tests the terrain memory's known tiles: capturing them from RuneLite tiles, storing them in
 * chunks, saving and loading them, turning them into meshes, and filling display gaps. Each scene
 * object is a dynamic proxy whose methods return canned values looked up by method name. The
 * capture, region and mesh-building methods are called through reflection. Synthetic terrain comes
 * from stripedTerrain, slope and ridge. Meshes are read back as raw ByteBuffers and probed with
 * coversFineTile, a point-in-triangle test. The only shared state is the per-test temporary
 * folder.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class KnownTileTopologyTest
{
	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards, so the cache files
	 * written below never collide between tests.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void remembersBothBridgeDeckAndUnderlyingGround() throws Exception
	{
		// The bridge tile reports the ground tile through getBridge, so one capture call stores
		// both the deck and the ground beneath it.
		KnownTileMemory.ChunkData captured = captureBridge();

		// Each layer here is two triangles of three vertices, so 12 means the base surface and one
		// extra layer are both present.
		assertEquals("Native rendering draws both layers, not just the last visited one",
			12, captured.surfaceVertexCount(0));
	}

	@Test
	public void matchesNativeShapedFaceVisibilityInsteadOfDroppingSignedColors()
	{
		// Two faces share vertices 0, 1 and 2; the first face's colour A is -1, which the
		// colorizer must still treat as drawn.
		SceneTileModel model = proxy(SceneTileModel.class,
			java.util.Map.of(
				"getFaceX", new int[]{0, 0},
				"getFaceY", new int[]{1, 1},
				"getFaceZ", new int[]{2, 2},
				"getVertexX", new int[]{0, 128, 0},
				"getVertexY", new int[]{-100, -200, -300},
				"getVertexZ", new int[]{0, 0, 128},
				"getTriangleColorA", new int[]{-1, 30},
				"getTriangleColorB", new int[]{40, 50},
				"getTriangleColorC", new int[]{60, 70}));
		// Any Tile method not in the map returns the proxy default (null, zero or false), so only
		// the model and scene location drive the colorizer.
		Tile tile = proxy(Tile.class, java.util.Map.of(
			"getSceneTileModel", model,
			"getSceneLocation", new Point(0, 0)));

		KnownTileColorizer colorizer = new KnownTileColorizer(null, new HashMap<>());

		// A negative colour still marks a visible face, so both faces are kept.
		assertEquals(24, colorizer.tileSurface(tile).length);
		// One HSL entry per vertex: two faces × three vertices = 6.
		assertEquals(6, colorizer.tileMaterial(tile).hsl.length);
	}

	@Test
	public void reducedTerrainRetainsSharedEdgeRidgesInsteadOfOpeningCracks() throws Exception
	{
		// Two adjacent 64×64 chunks, at world X 3200 and 3264, whose shared edge is X = 3264.
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		for (int chunkX : new int[]{3200, 3264})
		{
			KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
			for (int z = 0; z < 64; z++)
			{
				for (int x = 0; x < 64; x++)
				{
					int index = z * 64 + x;
					// setHeights takes corner heights in the order (x, z), (x+1, z), (x+1, z+1),
					// (x, z+1), so ridge raises only the corners that touch world point (3264,
					// 3232).
					chunk.add(index, (short)25377);
					chunk.setHeights(index, new int[] {
						ridge(chunkX + x, 3200 + z),
						ridge(chunkX + x + 1, 3200 + z),
						ridge(chunkX + x + 1, 3200 + z + 1),
						ridge(chunkX + x, 3200 + z + 1)
					});
				}
			}
			chunks.put(KnownTileMemory.chunkKeyForWorld(chunkX, 3200, 0), chunk);
		}

		// The test reads the mesh as 24-byte vertices and picks only those whose kind short at
		// byte 16 is 1. It matches vertices at X 3264, Z 3232 and height -700, and tells the two
		// chunks apart by the value at byte 8 (3232 or 3296).
		ByteBuffer vertices = mesh(chunks);
		boolean west = false;
		boolean east = false;
		for (int offset = 0; offset < vertices.limit(); offset += 24)
		{
			if (vertices.getShort(offset + 16) != 1)
			{
				continue;
			}

			if (vertices.getShort(offset) == 3264 && vertices.getShort(offset + 4) == 3232
				&& vertices.getShort(offset + 2) == -700)
			{
				west |= vertices.getShort(offset + 8) == 3232;
				east |= vertices.getShort(offset + 8) == 3296;
			}
		}

		assertTrue("The western reduced mesh must meet the actual shared ridge", west);
		assertTrue("The eastern reduced mesh must meet the same ridge", east);
	}

	@Test
	public void additionalLayersRoundTripWithoutReplacingTheCompatibleBaseSurface() throws Exception
	{
		KnownTileMemory.ChunkData original = captureBridge();
		// The .ktc file is overwritten on every pass, so each iteration reloads only what the
		// previous save wrote.
		Path file = temporaryFolder.newFile("bridge.ktc").toPath();
		KnownTileMemory.ChunkData current = original;

		for (int reload = 0; reload < 3; reload++)
		{
			// Save and load repeatedly; the base surface and the extra layers
			// must come back unchanged on every pass.
			KnownTileCacheCodec.writeChunk(file, 0, current);
			current = KnownTileCacheCodec.readChunk(file).data;

			assertEquals(12, current.surfaceVertexCount(0));
			assertArrayEquals(original.surfaceAt(0), current.surfaceAt(0));
			assertArrayEquals(original.materialAt(0).hsl, current.materialAt(0).hsl);
			assertTrue(KnownTileTerrainLayer.matches(original.additionalLayersAt(0), current.additionalLayersAt(0)));
			// paint(80) gives SW 80, SE 81, NE 82 and NW 83, so this array is the deck's corners
			// in the order NE, NW, SE, SW, SE, NW.
			assertArrayEquals(new short[] {82, 83, 81, 80, 81, 83}, current.additionalLayersAt(0)[0].material.hsl);
			// Index 1 of the surface is the first vertex's height; -330 comes from the second
			// plane of captureBridge's height array, not from the ground plane.
			assertEquals(-330, current.additionalLayersAt(0)[0].surface[1]);
		}
	}

	@Test
	public void clearingAFormerAdditionalLayerSurvivesSaveAndReload() throws Exception
	{
		KnownTileMemory.ChunkData chunk = captureBridge();
		// Setting NONE clears the extra layers. After a reload, additionalLayersAt must return an
		// empty array rather than null, and only the six base vertices may remain.
		chunk.setAdditionalLayers(0, KnownTileTerrainLayer.NONE);

		Path file = temporaryFolder.newFile("removed-deck.ktc").toPath();
		KnownTileCacheCodec.writeChunk(file, 0, chunk);
		KnownTileMemory.ChunkData loaded = KnownTileCacheCodec.readChunk(file).data;

		assertNotNull(loaded.additionalLayersAt(0));
		assertEquals(0, loaded.additionalLayersAt(0).length);
		assertEquals(6, loaded.surfaceVertexCount(0));
	}

	@Test
	public void cacheChangesAlsoInvalidateNeighboringHeightEdges() throws Exception
	{
		// A chunk on a region boundary must also invalidate the neighbouring
		// regions that share its height edges.
		java.lang.reflect.Method changed = KnownTileOverlay.class.getDeclaredMethod("addChangedRegionKeys",
			java.util.Map.class, java.util.Map.class, int.class, java.util.Set.class);
		// addChangedRegionKeys is called with an empty old map and a new map holding one empty
		// chunk at world (3264, 3200). All three expected region keys must be reported.
		changed.setAccessible(true);
		Set<Long> regions = new HashSet<>();
		changed.invoke(null, java.util.Map.of(),
			java.util.Map.of(KnownTileMemory.chunkKeyForWorld(3264, 3200, 0), new KnownTileMemory.ChunkData()),
			0, regions);

		// Region keys pack two coordinates into the low and high 32-bit halves of a long, the same
		// packing mesh() uses for its request.
		assertTrue(regions.contains(3200 | (3200L << 32)));
		assertTrue(regions.contains(3200 | (3328L << 32)));
		assertTrue(regions.contains(3072 | (3200L << 32)));
	}

	@Test
	public void missingSingleTileRowsStayClosedAcrossChunkBoundaries() throws Exception
	{
		// stripedTerrain(1) leaves one-tile gaps at row 3231 and at columns
		// 3263 and 3280; the mesh must still cover all of them.
		Map<Integer, KnownTileMemory.ChunkData> chunks = stripedTerrain(1);
		// With width 1, row 3231 and columns 3263 and 3280 are never captured in either chunk.
		ByteBuffer vertices = mesh(chunks);

		for (int x = 3200; x < 3328; x++)
		{
			// Covers the whole two-chunk width, including the intersections of the missing row
			// with both missing columns.
			assertTrue("A missing capture row must not reveal the ocean at " + x,
				coversFineTile(vertices, x, 3231));
		}
		for (int y = 3200; y < 3264; y++)
		{
			for (int x : new int[] {3263, 3280})
			{
				assertTrue("Missing columns and their intersections must stay closed",
					coversFineTile(vertices, x, y));
			}
		}

		// The gap fill only changes the mesh; the chunk must still report the missing tile as
		// unknown.
		assertFalse("Display repairs must not invent saved exploration data",
			chunks.get(KnownTileMemory.chunkKeyForWorld(3263, 3231, 0))
				.isKnown(KnownTileMemory.tileIndex(3263, 3231)));
	}

	@Test
	public void wideUnexploredAreasRemainUnfilled() throws Exception
	{
		// With width 2 the gaps are rows 3231–3232 and columns 3263–3264 and 3280–3281. The
		// 3263–3264 band straddles the chunk boundary.
		ByteBuffer vertices = mesh(stripedTerrain(2));

		// A two-tile-wide omission has exposed ocean beneath the centre even
		// though it touches explored terrain, so it must remain a hole.
		assertFalse(coversFineTile(vertices, 3263, 3210));
		assertFalse(coversFineTile(vertices, 3264, 3210));
	}

	@Test
	public void missingRowsBetweenShapedSlopesReuseTheirActualEdges() throws Exception
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = stripedTerrain(1);
		for (Map.Entry<Integer, KnownTileMemory.ChunkData> entry : chunks.entrySet())
		{
			KnownTileMemory.ChunkData chunk = entry.getValue();
			// nextKnownIndex returns the next captured index at or after its argument and a
			// negative value when there is none, so this loop visits every known tile once.
			for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1))
			{
				short[] colors = chunk.surfaceAt(index);
				KnownTileTerrainMaterial material = chunk.materialAt(index);
				// Rebuilds each flat tile as shaped geometry from its own colours, material and
				// corner heights, so the gap must be bridged from real shaped edges.
				KnownTileTerrainLayer geometry = KnownTileTerrainLayer.of(colors, material, chunk.cornerHeights(index));
				chunk.setSurface(index, geometry.surface);
				chunk.setMaterial(index, geometry.material);
			}
		}

		ByteBuffer vertices = mesh(chunks);
		assertTrue("A missing capture column alongside shaped terrain must remain closed",
			coversFineTile(vertices, 3263, 3210));

		// find returns synthetic surfaces for the region whose base corner is (3200, 3200) on
		// plane 0. The one at (3263, 3210) is the gap next to the west chunk's last captured
		// column.
		KnownTileTerrainGapFill.Surface gap = KnownTileTerrainGapFill.find(chunks, 3200, 3200, 0).stream()
			.filter(surface -> surface.x == 3263 && surface.y == 3210).findFirst().get();
		// The repair uses the true slope at its own corners; for example, slope(3263, 3210) = -200
		// - 63·3 - 10·2 = -409.
		assertArrayEquals(new int[] {
			slope(3263, 3210), slope(3264, 3210), slope(3264, 3211), slope(3263, 3211)
		}, gap.heights);
		assertArrayEquals(new short[] {1001, 1000, 1003, 1002}, gap.material.hsl);
	}

	@Test
	public void shapedTerrainKeepsTileLocalCoordinatesAfterSceneMovement()
	{
		// Faces (0, 1, 2) and (0, 2, 3) form one tile-sized square. Its X values 4096–4224 sit 32
		// tiles in, while the tile reports scene X 24.
		SceneTileModel model = proxy(SceneTileModel.class, java.util.Map.of(
			"getFaceX", new int[] {0, 0},
			"getFaceY", new int[] {1, 2},
			"getFaceZ", new int[] {2, 3},
			"getVertexX", new int[] {4096, 4224, 4224, 4096},
			"getVertexY", new int[] {-100, -200, -300, -400},
			"getVertexZ", new int[] {2048, 2048, 2176, 2176},
			"getTriangleColorA", new int[] {100, 100},
			"getTriangleColorB", new int[] {100, 100},
			"getTriangleColorC", new int[] {100, 100}));
		Tile tile = proxy(Tile.class, java.util.Map.of(
			"getSceneTileModel", model,
			"getSceneLocation", new Point(24, 16)));

		// Surface entries are (x, height, z, colour), so offsets 0 and 2 of each four-short group
		// are the local X and Z that must stay inside one 128-unit tile.
		short[] surface = new KnownTileColorizer(null, new HashMap<>()).tileSurface(tile);
		for (int offset = 0; offset < surface.length; offset += 4)
		{
			assertTrue("Streamed model coordinates must not move remembered faces into another tile",
				surface[offset] >= 0 && surface[offset] <= 128);
			assertTrue(surface[offset + 2] >= 0 && surface[offset + 2] <= 128);
		}
	}

	@Test
	public void cachedShapedCliffsStayClosedWhereFineAndReducedHeightsDiffer() throws Exception
	{
		// Two cached tiles have corner heights of -100 while their actual
		// surface lies at -1000. Their planar corners match exactly, so only
		// the lifted Y values expose the fine/reduced mismatch.
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		for (int x : new int[] {3263, 3264})
		{
			KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
			// Tiles 3263 and 3264 fall into different chunks, so their shared edge at X 3264 is
			// also a chunk edge.
			int index = KnownTileMemory.tileIndex(x, 3210);
			chunk.add(index, (short)25377);
			chunk.setHeights(index, new int[] {-100, -100, -100, -100});
			KnownTileTerrainLayer actual = KnownTileTerrainLayer.of(
				new short[] {11, 22, 33, 44},
				new KnownTileTerrainMaterial(new short[] {1000, 1001, 1002, 1003}, new short[] {-1}),
				new int[] {-1000, -1000, -1000, -1000});
			// The stored corner heights stay -100 while the surface itself is built at -1000,
			// giving the mismatch the mesh must close with a wall.
			chunk.setSurface(index, actual.surface);
			chunk.setMaterial(index, actual.material);
			chunks.put(KnownTileMemory.chunkKeyForWorld(x, 3210, 0), chunk);
		}

		ByteBuffer vertices = mesh(chunks);
		boolean closed = false;
		// Triangles are 72 bytes (three 24-byte vertices). Kind 9 at byte 16 marks fine vertices
		// whose tile number is at bytes 8/10 and whose offset within the tile, in 1/128 tile
		// units, is at bytes 0/4.
		for (int offset = 0; offset < vertices.limit(); offset += 72)
		{
			if ((vertices.getShort(offset + 16) & 0xff) != 9)
			{
				continue;
			}

			boolean border = true;
			// min starts at 0 and max at -2000, so the check below holds only if one vertex is
			// exactly at -1000 and one at -100.
			int min = 0;
			int max = -2000;
			for (int vertex = 0; vertex < 3; vertex++)
			{
				int v = offset + vertex * 24;
				// tile × 128 + offset gives the absolute X in 1/128 tile units; every vertex must
				// lie on the X = 3264 edge.
				border &= vertices.getShort(v) + vertices.getShort(v + 8) * 128 == 3264 * 128;
				min = Math.min(min, vertices.getShort(v + 2));
				max = Math.max(max, vertices.getShort(v + 2));
			}
			closed |= border && min == -1000 && max == -100;
		}

		assertTrue("A fine cliff must join the common reduced edge even with old cached corner heights", closed);
	}

	@Test
	public void oldShiftedCacheSurfacesRenderInsideTheirOwningTile() throws Exception
	{
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		chunk.add(0, (short)1);
		KnownTileTerrainLayer actual = KnownTileTerrainLayer.of(
			new short[] {11, 22, 33, 44},
			new KnownTileTerrainMaterial(new short[] {1000, 1001, 1002, 1003}, new short[] {-1}),
			new int[] {-100, -200, -300, -400});
		// Moves every vertex 8 tiles east (+1024) and 4 tiles south (-512), out of its tile's
		// 0–128 range.
		short[] shifted = actual.surface.clone();
		for (int v = 0; v < shifted.length; v += 4)
		{
			shifted[v] = (short)(shifted[v] + 1024);
			shifted[v + 2] = (short)(shifted[v + 2] - 512);
		}
		chunk.setSurface(0, shifted);
		chunk.setMaterial(0, actual.material);

		Path file = temporaryFolder.newFile("shifted.ktc").toPath();
		int key = KnownTileMemory.chunkKeyForWorld(3200, 3200, 0);
		KnownTileCacheCodec.writeChunk(file, key, chunk);
		KnownTileMemory.ChunkData loaded = KnownTileCacheCodec.readChunk(file).data;

		// The mesh must still cover the owning tile, so the renderer has to map the shifted
		// surface back into tile (3200, 3200).
		assertTrue(coversFineTile(mesh(Map.of(key, loaded)), 3200, 3200));
		assertArrayEquals("Rendering must preserve the original cache rather than rewrite the map",
			shifted, loaded.surfaceAt(0));
	}

	@Test
	public void intentionalOpeningsInShapedTerrainRemainOpen()
	{
		// Every known tile covers only half of its area, so none of them is a
		// safe edge for a repair.
		Map<Integer, KnownTileMemory.ChunkData> chunks = stripedTerrain(1);
		// Replaces every known tile's surface with a single triangle from (0, 0) through (128, 0)
		// to (0, 128), so each tile covers only half its area.
		for (KnownTileMemory.ChunkData chunk : chunks.values())
		{
			for (int i = chunk.nextKnownIndex(0); i >= 0; i = chunk.nextKnownIndex(i + 1))
			{
				chunk.setSurface(i, new short[] {0, -100, 0, 11, 128, -100, 0, 22, 0, -100, 128, 33});
			}
		}

		assertTrue("A half-covered tile is not a safe edge for inventing missing terrain",
			KnownTileTerrainGapFill.find(chunks, 3200, 3200, 0).isEmpty());
	}

	@Test
	public void repairedStripsReuseActualSharedHeightsAndNativeCornerLighting()
	{
		// The repair mirrors the neighbouring corner colours and materials
		// across the shared edge.
		Map<Integer, KnownTileMemory.ChunkData> chunks = stripedTerrain(1);

		KnownTileTerrainGapFill.Surface gap = KnownTileTerrainGapFill.find(chunks, 3200, 3200, 0).stream()
			.filter(surface -> surface.x == 3263 && surface.y == 3210).findFirst().get();

		assertArrayEquals(new int[] {
			slope(3263, 3210), slope(3264, 3210), slope(3264, 3211), slope(3263, 3211)
		}, gap.heights);
		// The neighbour's colours {11, 22, 33, 44} appear with each pair swapped, matching the
		// mirror across the shared vertical edge.
		assertArrayEquals(new short[] {22, 11, 44, 33}, gap.colors);
		assertArrayEquals(new short[] {1001, 1000, 1003, 1002}, gap.material.hsl);
		assertArrayEquals(new short[] {-1}, gap.material.textures);
	}

	@Test
	public void capturingTheActualMissingTileReplacesItsTemporaryDisplayRepair()
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = stripedTerrain(1);
		KnownTileMemory.ChunkData chunk = chunks.get(KnownTileMemory.chunkKeyForWorld(3263, 3210, 0));
		// Capturing the previously missing tile makes it known, so find no longer reports a
		// synthetic surface for it.
		chunk.add(KnownTileMemory.tileIndex(3263, 3210), (short)0x1234);

		assertFalse(KnownTileTerrainGapFill.find(chunks, 3200, 3200, 0).stream()
			.anyMatch(surface -> surface.x == 3263 && surface.y == 3210));
		assertEquals(0x1234, chunk.colorAt(KnownTileMemory.tileIndex(3263, 3210)));
	}

	/**
	 * Builds two 64×64 chunks starting at X 3200 and 3264, covering Y 3200–3263. Each one leaves
	 * out the band of `width` rows starting at Y 3231 and the bands of `width` columns starting at
	 * X 3263 and X 3280. Every captured tile gets colour 25377, sloped corner heights, surface
	 * {11, 22, 33, 44} and material HSL {1000–1003} with texture -1.
	 */
	private static Map<Integer, KnownTileMemory.ChunkData> stripedTerrain(int width)
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		for (int chunkX : new int[] {3200, 3264})
		{
			KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
			for (int y = 3200; y < 3264; y++)
			{
				for (int x = chunkX; x < chunkX + 64; x++)
				{
					if ((y >= 3231 && y < 3231 + width) || (x >= 3263 && x < 3263 + width)
						|| (x >= 3280 && x < 3280 + width))
					{
						continue;
					}

					int index = KnownTileMemory.tileIndex(x, y);
					chunk.add(index, (short)25377);
					chunk.setHeights(index, new int[] {
						slope(x, y), slope(x + 1, y), slope(x + 1, y + 1), slope(x, y + 1)
					});
					chunk.setSurface(index, new short[] {11, 22, 33, 44});
					chunk.setMaterial(index, new KnownTileTerrainMaterial(
						new short[] {1000, 1001, 1002, 1003}, new short[] {-1}));
				}
			}
			chunks.put(KnownTileMemory.chunkKeyForWorld(chunkX, 3200, 0), chunk);
		}
		return chunks;
	}

	/**
	 * A plane falling 3 per tile east and 2 per tile north from -200 at (3200, 3200). Adjacent
	 * tiles therefore share exact corner heights; slope(3201, 3201) = -205.
	 */
	private static int slope(int x, int y)
	{
		return -200 - (x - 3200) * 3 - (y - 3200) * 2;
	}

	/**
	 * Returns true if the centre of tile (x, y) lies inside, or on an edge of, any triangle of
	 * kind 0 or kind 9. Kind 0 vertices carry whole-tile X/Z at bytes 0/4. Kind 9 vertices combine
	 * the tile number at bytes 8/10 with a 1/128 offset at bytes 0/4.
	 */
	private static boolean coversFineTile(ByteBuffer buffer, int x, int y)
	{
		double px = x + 0.5;
		double py = y + 0.5;
		for (int offset = 0; offset < buffer.limit(); offset += 72)
		{
			// The kind short is read unsigned and masked to its low byte; any higher bits are
			// ignored here.
			int kind = Short.toUnsignedInt(buffer.getShort(offset + 16)) & 0xff;
			if (kind != 0 && kind != 9)
			{
				continue;
			}

			double[] vx = new double[3];
			double[] vy = new double[3];
			for (int vertex = 0; vertex < 3; vertex++)
			{
				int start = offset + vertex * 24;
				vx[vertex] = kind == 0
					? buffer.getShort(start)
					: buffer.getShort(start + 8) + buffer.getShort(start) / 128.0;
				vy[vertex] = kind == 0
					? buffer.getShort(start + 4)
					: buffer.getShort(start + 10) + buffer.getShort(start + 4) / 128.0;
			}

			boolean positive = false;
			boolean negative = false;
			for (int v = 0; v < 3; v++)
			{
				int next = (v + 1) % 3;
				// The sign of each edge's cross product tells which side of that edge the point
				// lies on.
				double cross = (vx[next] - vx[v]) * (py - vy[v])
					- (vy[next] - vy[v]) * (px - vx[v]);
				positive |= cross > 0;
				negative |= cross < 0;
			}
			// If the signs never disagree, the point is inside the triangle or on its edge,
			// whichever way the triangle is wound. A zero cross product sets neither flag.
			if (!positive || !negative)
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void visibleHigherGroundIsIncludedButOrdinaryRoofsAreNot() throws Exception
	{
		Tile base = proxy(Tile.class, java.util.Map.of(
			"getWorldLocation", new WorldPoint(3200, 3200, 0),
			"getSceneLocation", new Point(0, 0),
			"getSceneTilePaint", paint(20)));
		Tile roof = proxy(Tile.class, java.util.Map.of(
			"getWorldLocation", new WorldPoint(3200, 3200, 1),
			"getSceneLocation", new Point(0, 0),
			"getSceneTilePaint", paint(50),
			"getRenderLevel", 1));
		Tile raised = proxy(Tile.class, java.util.Map.of(
			"getWorldLocation", new WorldPoint(3200, 3200, 2),
			"getSceneLocation", new Point(0, 0),
			"getSceneTilePaint", paint(80),
			"getRenderLevel", 2));

		Tile[][][] scene = {{{base}}, {{roof}}, {{raised}}};
		// flags and scene are indexed [plane][x][y]. Only the plane-2 tile carries flag 0x08.
		byte[][][] flags = {{{0}}, {{0}}, {{(byte)0x08}}};

		// The flagged upper tile is visible above its ground even without
		// Tile.getBridge. The unflagged roof must remain excluded.
		java.lang.reflect.Method above = KnownTileMemory.class.getDeclaredMethod(
			"visibleUpperTiles", Tile[][][].class, byte[][][].class, Tile.class, int.class);
		above.setAccessible(true);
		// visibleUpperTiles takes the scene, the flags, the ground tile and a fourth argument of
		// 0. It must return the flagged plane-2 tile and leave out the unflagged plane-1 roof.
		Tile[] visible = (Tile[])above.invoke(null, scene, flags, base, 0);
		assertArrayEquals(new Tile[] {raised}, visible);

		// Capture with the heights of all three stacked tiles. The retained
		// layer must come from the raised tile, not from the lower ground.
		KnownTileMemory memory = new KnownTileMemory(null,
			proxy(EssentialsPlusConfig.class, java.util.Map.of()), null, new Gson());
		java.lang.reflect.Method capture = KnownTileMemory.class.getDeclaredMethod("captureTerrainTile",
			Tile.class, java.util.Map.class, int[][][].class, int.class, boolean.class, Tile[].class, WorldPoint.class);
		capture.setAccessible(true);
		java.util.Map<Integer, KnownTileMemory.ChunkData> updates = new HashMap<>();
		// The height array gives plane 0 at -20, plane 1 at -200 and plane 2 at -420. The retained
		// layer's -420 shows the heights came from the raised tile's own plane.
		capture.invoke(memory, base, updates, new int[][][] {
			{{-20, -20}, {-20, -20}},
			{{-200, -200}, {-200, -200}},
			{{-420, -420}, {-420, -420}}
		}, 0, false, visible, null);
		KnownTileMemory.ChunkData chunk = updates.get(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0));
		assertEquals(12, chunk.surfaceVertexCount(0));
		assertEquals(-420, chunk.additionalLayersAt(0)[0].surface[1]);

		// Without any ground below, the flagged elevated tile itself is the
		// first visible ground tile.
		scene[0][0][0] = null;
		java.lang.reflect.Method first = KnownTileMemory.class.getDeclaredMethod(
			"firstVisibleGroundTile", Tile[][][].class, byte[][][].class, Tile.class, int.class);
		first.setAccessible(true);
		assertSame(raised, first.invoke(null, scene, flags, raised, 0));
	}

	/**
	 * Flat ground except for world point (3264, 3232), which sits on the boundary between the two
	 * chunks in the reduced-terrain test.
	 */
	private static int ridge(int x, int z)
	{
		// A single raised corner on the boundary between both chunks.
		return x == 3264 && z == 3232 ? -700 : 0;
	}

	private static ByteBuffer mesh(Map<Integer, KnownTileMemory.ChunkData> chunks) throws Exception
	{
		// MeshRegionRequest is a nested class of KnownTileOverlay, loaded by its binary name with
		// the $ separator.
		Class<?> requestClass = Class.forName(KnownTileOverlay.class.getName() + "$MeshRegionRequest");
		java.lang.reflect.Constructor<?> constructor = requestClass.getDeclaredConstructor(long.class, int.class,
			long.class, Map.class, Map.class);
		constructor.setAccessible(true);
		// Requests the region packed as 3200 | (3200 << 32) on plane 0, passing the test chunks
		// and an empty second map.
		Object request = constructor.newInstance(3200L | (3200L << 32), 0, 0L, chunks, Map.of());

		java.lang.reflect.Method build = KnownTileOverlay.class.getDeclaredMethod("buildMeshRegion", requestClass);
		build.setAccessible(true);
		// The overlay is built with null arguments, so buildMeshRegion can only use the request
		// here.
		Object result = build.invoke(new KnownTileOverlay(null, null, null, null), request);
		java.lang.reflect.Field vertices = result.getClass().getDeclaredField("vertices");
		vertices.setAccessible(true);
		return (ByteBuffer)vertices.get(result);
	}

	private static KnownTileMemory.ChunkData captureBridge() throws Exception
	{
		KnownTileMemory memory = new KnownTileMemory(null, proxy(EssentialsPlusConfig.class, java.util.Map.of()),
			null, new Gson());
		WorldPoint point = new WorldPoint(3200, 3200, 0);
		Tile ground = proxy(Tile.class, java.util.Map.of(
			"getSceneTilePaint", paint(20), "getWorldLocation", point,
			"getSceneLocation", new Point(0, 0), "getRenderLevel", 0));
		Tile bridge = proxy(Tile.class, java.util.Map.of(
			"getSceneTilePaint", paint(80), "getWorldLocation", point,
			"getSceneLocation", new Point(0, 0), "getRenderLevel", 1, "getBridge", ground));
		// heights[plane][x][y] for a 2×2 corner grid: plane 0 is the ground, near -10 to -40, and
		// plane 1 is the deck, near -310 to -340.
		int[][][] heights = {
			{{-10, -40}, {-20, -30}},
			{{-310, -340}, {-320, -330}}
		};

		Map<Integer, KnownTileMemory.ChunkData> updates = new HashMap<>();
		java.lang.reflect.Method capture = KnownTileMemory.class.getDeclaredMethod("captureTerrainTile",
			Tile.class, java.util.Map.class, int[][][].class, int.class, boolean.class);
		capture.setAccessible(true);
		capture.invoke(memory, bridge, updates, heights, 0, false);

		// Tile (3200, 3200) is index 0 of its chunk, which is why the tests read surface and layer
		// data at index 0.
		return updates.get(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0));
	}

	private static SceneTilePaint paint(int hsl)
	{
		// The corners get consecutive colours (SW = hsl, SE = +1, NE = +2, NW = +3), so tests can
		// tell which corner each vertex came from. Texture -1 is returned for getTexture.
		return proxy(SceneTilePaint.class, java.util.Map.of(
			"getSwColor", hsl, "getSeColor", hsl + 1, "getNeColor", hsl + 2,
			"getNwColor", hsl + 3, "getTexture", -1));
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.util.Map<String, Object> values)
	{
		// Values are looked up by method name only, so overloads and arguments are ignored. Map.of
		// rejects null values, so a method can never be set to return null explicitly.
		return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (object, method, args) ->
		{
			Object value = values.get(method.getName());
			if (value != null)
			{
				return value;
			}

			// An unmapped method returns the zero or false of its primitive type; unboxing a null
			// would throw. Any other return type gets null.
			Class<?> result = method.getReturnType();
			if (result == boolean.class)
			{
				return false;
			}
			if (result == byte.class)
			{
				return (byte)0;
			}
			if (result == short.class)
			{
				return (short)0;
			}
			if (result == int.class)
			{
				return 0;
			}
			if (result == long.class)
			{
				return 0L;
			}
			if (result == float.class)
			{
				return 0f;
			}
			if (result == double.class)
			{
				return 0d;
			}
			return null;
		});
	}
}
