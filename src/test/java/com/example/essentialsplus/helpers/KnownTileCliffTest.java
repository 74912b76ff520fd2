/*
 * Exercises how remembered scene objects and terrain tiles are captured, cached and uploaded, by
 * feeding KnownTileObjectCapture and KnownTileMemory fake RuneLite objects built from dynamic
 * proxies. Most tests place a one-tile wall or object at world (3080, 3100, 0) with z -200 and
 * capture it into a fresh updates map. They then either round-trip its ObjectChunkData through
 * KnownTileCacheCodec files, or append it to a ByteBuffer through
 * KnownTileOverlay.appendRememberedObject and inspect the 24-byte vertices. Revisit tests pass an
 * existing chunk map and an attempted-identity set, then check that results land only in the
 * updates map and leave the given chunk as it was. Terrain tests reach private members of
 * KnownTileMemory by reflection.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.helpers.KnownTileMemory.ObjectChunkData;
import com.example.essentialsplus.helpers.KnownTileMemory.RememberedObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Model;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.example.essentialsplus.helpers.KnownTileMemory.chunkKeyForWorld;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class KnownTileCliffTest
{
	/**
	 * TemporaryFolder gives each test its own directory, so cache files made with newFile cannot
	 * collide across tests and are removed afterward.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * Face 1 is hidden by its -2 third color and dropped, leaving faces 0 and 2, so six vertices
	 * are expected. Face 0 yields 65556, 65576 and 65596, which are 65536 above its corner colors
	 * 20, 40 and 60. Face 2 yields 131071 at all three corners.
	 */
	@Test
	public void supplementalFacesUseOriginalModelLightingAndColorInterpolation()
	{
		Model model = model(3, false);
		model.getFaceColors3()[1] = -2;
		// Face 2 keeps 40 as its second color while its first and third become -1, yet the
		// expected materials give all three of its corners the same value.
		model.getFaceColors1()[2] = -1;
		model.getFaceColors3()[2] = -1;

		assertGpuMaterials(captureWall(model, null), new int[]{
			65556, 65576, 65596, 131071, 131071, 131071});
	}

	/**
	 * Two renderables, one sloped face and one flat face, give six vertices whose materials must
	 * come back unchanged after each of three write-then-read cycles. The chunk is reassigned to
	 * the loaded data on each pass, so every cycle re-encodes what the previous read produced
	 * rather than the first capture.
	 */
	@Test
	public void originalModelLightingSurvivesCacheReloads() throws Exception
	{
		RememberedObject object = captureWall(model(1, false), model(1, true));
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(object);
		Path file = temporaryFolder.newFile("native-lighting.kto").toPath();

		for (int reload = 0; reload < 3; reload++)
		{
			KnownTileCacheCodec.writeObjectChunk(file, chunkKeyForWorld(3080, 3100, 0), chunk);
			chunk = KnownTileCacheCodec.readObjectChunk(file).data;
			RememberedObject loaded = chunk.get(object.identity());
			assertArrayEquals(object.exactVertices, loaded.exactVertices);
			assertArrayEquals(object.exactColors, loaded.exactColors);
			assertGpuMaterials(loaded, new int[]{65556, 65576, 65596, 65556, 65576, 65596});
		}
	}

	@Test
	public void revisitingRepairsEarlierRgbOnlyMeshesWithoutChangingTheirGeometry()
	{
		RememberedObject captured = captureWall(model(1, false), null);
		// The 16-argument constructor carries geometry and colors but no per-vertex lighting
		// array, which is why this copy's materials read as zeros.
		RememberedObject old = new RememberedObject(captured.id, captured.kind,
			captured.worldX, captured.worldY, captured.orientationA,
			captured.orientationB, captured.rotation, captured.sizeX, captured.sizeY,
			captured.baseHeight, captured.height, captured.color, captured.detailedVertices,
			captured.detailedColors, captured.exactVertices, captured.exactColors);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(old);
		int key = chunkKeyForWorld(3080, 3100, 0);
		// Marking the identity as already attempted shows that an earlier attempt does not block
		// the refresh when lighting is missing.
		HashSet<Long> attempted = new HashSet<>();
		attempted.add(old.identity());
		Map<Integer, ObjectChunkData> updates = new HashMap<>();

		new KnownTileObjectCapture(null,
			new KnownTileColorizer(null, new HashMap<>()),
			Map.of(key, chunk), attempted)
			.captureTileObjects(wallTile(model(1, false), null),
				updates, new ArrayList<>());

		assertNotNull("Complete geometry must still refresh when its original lighting is missing",
			updates.get(key));
		// The repaired copy exists only in updates; its geometry equals the old object's while its
		// materials now hold the captured values.
		RememberedObject repaired = updates.get(key).get(old.identity());
		assertArrayEquals(old.exactVertices, repaired.exactVertices);
		assertGpuMaterials(repaired, new int[]{65556, 65576, 65596});
		// The existing chunk keeps its earlier materials.
		assertGpuMaterials(chunk.get(old.identity()), new int[]{0, 0, 0});
	}

	/**
	 * Face textures {0, -1} make face 0 textured and face 1 untextured. Face 0's expected values
	 * are 131072 above corner colors 20, 40 and 60, and face 1's are 65536 above them. The Client
	 * proxy answers every call with zero, false or null.
	 */
	@Test
	public void texturedFacesKeepTheirTextureIdWhileUntexturedFacesUseNativeLighting()
	{
		Client client = proxy(Client.class, Map.of());
		RememberedObject object = capture(wallTile(model(2, false, new short[]{0, -1}), null),
			1417, 0, client);

		assertGpuMaterials(object, new int[]{
			131092, 131112, 131132, 65556, 65576, 65596});
	}

	@Test
	public void readsEarlierCompleteMeshesAlongsideNewNativeLighting() throws Exception
	{
		RememberedObject lit = captureWall(model(1, false), null);
		// Differing only by id + 1 gives old its own identity, so it and lit can share one chunk.
		RememberedObject old = new RememberedObject(lit.id + 1, lit.kind,
			lit.worldX, lit.worldY, lit.orientationA, lit.orientationB,
			lit.rotation, lit.sizeX, lit.sizeY, lit.baseHeight, lit.height,
			lit.color, lit.detailedVertices, lit.detailedColors,
			lit.exactVertices, lit.exactColors);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(old);
		Path file = temporaryFolder.newFile("mixed-lighting.kto").toPath();
		int key = chunkKeyForWorld(3080, 3100, 0);

		// The first round trip checks that an object without lighting reads back with zero
		// materials. The second checks that it coexists with a lit object in the same file.
		KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
		RememberedObject earlier = KnownTileCacheCodec.readObjectChunk(file)
			.data.get(old.identity());
		assertArrayEquals(old.exactVertices, earlier.exactVertices);
		assertArrayEquals(old.exactColors, earlier.exactColors);
		assertGpuMaterials(earlier, new int[]{0, 0, 0});

		chunk.add(lit);
		KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
		ObjectChunkData loaded = KnownTileCacheCodec.readObjectChunk(file).data;
		assertEquals(2, loaded.objectCount());
		assertGpuMaterials(loaded.get(old.identity()), new int[]{0, 0, 0});
		assertGpuMaterials(loaded.get(lit.identity()), new int[]{65556, 65576, 65596});
	}

	/**
	 * Each invalid lighting array, one too short for three vertices and one holding a negative
	 * entry, must make writeObjectChunk throw IOException before the file is touched. The saved
	 * bytes are compared with a copy taken after the valid write.
	 */
	@Test
	public void malformedNativeLightingCannotOverwriteASavedMesh() throws Exception
	{
		RememberedObject good = captureWall(model(1, false), null);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(good);
		Path file = temporaryFolder.newFile("preserved-lighting.kto").toPath();
		int key = chunkKeyForWorld(3080, 3100, 0);

		KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
		byte[] original = Files.readAllBytes(file);
		for (int[] invalid : new int[][]{new int[1], new int[]{-1, 0, 0}})
		{
			// put replaces the object with the same identity. The 17th constructor argument is the
			// per-vertex lighting array.
			chunk.put(new RememberedObject(good.id, good.kind,
				good.worldX, good.worldY, good.orientationA, good.orientationB,
				good.rotation, good.sizeX, good.sizeY, good.baseHeight,
				good.height, good.color, good.detailedVertices,
				good.detailedColors, good.exactVertices, good.exactColors,
				invalid));
			try
			{
				KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
				fail("Misaligned or invalid lighting must never replace the saved geometry");
			}
			catch (IOException expected)
			{
				assertArrayEquals(original, Files.readAllBytes(file));
			}
		}
	}

	/**
	 * One values map backs a ground object, a decorative object and a game object, so each slot is
	 * captured in turn, and every one is looked up under kind 1. The quad's y of -700 plus z -200
	 * gives -900, and its x and z of -64 and 64 map to 0 and 128, giving triangles (0,1,2) and
	 * (0,2,3) with no detailed sample.
	 */
	@Test
	public void capturesFlatBridgeSurfacesFromEveryObjectSlot()
	{
		WorldPoint point = new WorldPoint(3080, 3100, 0);
		java.util.Map<String, Object> values = Map.of(
			"getId", 1701,
			"getWorldLocation", point,
			"getRenderable", horizontalQuad(),
			"getZ", -200,
			"sizeX", 1,
			"sizeY", 1);
		Client client = proxy(Client.class, Map.of("getObjectDefinition",
			proxy(ObjectComposition.class, Map.of("getName", "null"))));
		Tile[] tiles = {
			proxy(Tile.class, Map.of("getGroundObject", proxy(GroundObject.class, values))),
			proxy(Tile.class, Map.of("getDecorativeObject", proxy(DecorativeObject.class, values))),
			proxy(Tile.class, Map.of("getGameObjects", new GameObject[]{
				proxy(GameObject.class, values)}))
		};

		for (Tile tile : tiles)
		{
			RememberedObject bridge = capture(tile, 1701, 1, client);
			assertNotNull("Bridge fill must survive even when the game calls it null", bridge);
			assertNull(bridge.detailedVertices);
			assertArrayEquals(new short[]{
				0, -900, 0, 128, -900, 0, 128, -900, 128,
				0, -900, 0, 128, -900, 128, 0, -900, 128
			}, bridge.exactVertices);
		}
	}

	/**
	 * Captured without any Client, so no object definition is available; the two-face quad still
	 * yields 2 * 9 = 18 shorts.
	 */
	@Test
	public void capturesRockKitCapsOutsideTheOldCliffIdFilter()
	{
		GroundObject cap = proxy(GroundObject.class, Map.of(
			"getId", 42256,
			"getWorldLocation", new WorldPoint(3080, 3100, 0),
			"getRenderable", horizontalQuad(),
			"getZ", -200));
		RememberedObject rock = capture(proxy(Tile.class,
			Map.of("getGroundObject", cap)), 42256, 1);

		assertNotNull("The rock cap is needed to close the surrounding cliff faces", rock);
		assertEquals(18, rock.exactVertices.length);
	}

	/**
	 * 80 faces, each with three vertices of three coordinates, give 720 shorts; the definition
	 * name "Rocks" comes from the proxied Client.
	 */
	@Test
	public void capturesNamedRocksWithoutDroppingFacesOrClampingTheirHeight()
	{
		int id = 999_999;
		GameObject rock = proxy(GameObject.class, Map.of(
			"getId", id,
			"getWorldLocation", new WorldPoint(3080, 3100, 0),
			"getRenderable", model(80, false),
			"getZ", -200,
			"sizeX", 1,
			"sizeY", 1));
		Client client = proxy(Client.class, Map.of("getObjectDefinition",
			proxy(ObjectComposition.class, Map.of("getName", "Rocks"))));

		RememberedObject remembered = capture(proxy(Tile.class,
			Map.of("getGameObjects", new GameObject[]{rock})), id, 1, client);

		assertNotNull(remembered);
		assertEquals(720, remembered.exactVertices.length);
		// Heights beyond 512 are kept unclamped.
		assertEquals(-900, remembered.exactVertices[4]);
	}

	/**
	 * Hiding face 10 leaves 79 visible faces. The detailed sample holds 63 faces while the exact
	 * mesh keeps all 79, so the smaller sample does not limit the exact capture.
	 */
	@Test
	public void ordinaryWallKeepsEveryVisibleFaceWhenHiddenSamplesReduceTheFaceCount()
	{
		int id = 999_999;
		Model model = model(80, false);
		model.getFaceColors3()[10] = -2; // hides one face
		RememberedObject wall = capture(wallTile(id, model, null), id, 0);

		assertEquals("A 63-face sample can still come from a larger, incomplete model", 63 * 9,
			wall.detailedVertices.length);
		assertNotNull(wall.exactVertices);
		assertEquals(79 * 9, wall.exactVertices.length);
	}

	@Test
	public void revisitingUpgradesOrdinaryStructuresAfterAnEarlierColorRefresh()
	{
		int id = 999_999;
		// The 14-argument constructor builds a legacy object with a 63-face sample and no exact
		// mesh.
		RememberedObject legacy = new RememberedObject(id, 0, 3080, 3100,
			1, 0, 0, 1, 1, -200, 512, (short) 0x1234,
			new short[63 * 9], new short[63 * 3]);
		int key = KnownTileMemory.chunkKeyForWorld(3080, 3100, 0);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(legacy);
		HashSet<Long> attempted = new HashSet<>();
		// A color refresh was already attempted for this object.
		attempted.add(legacy.identity());
		Map<Integer, ObjectChunkData> updates = new HashMap<>();

		// Even with its identity already in attempted, the revisit must put an 80-face exact mesh
		// into updates.
		new KnownTileObjectCapture(null,
			new KnownTileColorizer(null, new HashMap<>()),
			Map.of(key, chunk), attempted).captureTileObjects(
				wallTile(id, model(80, false), null), updates, new ArrayList<>());

		assertNotNull("An old color refresh must not freeze an incomplete mesh",
			updates.get(key));
		assertEquals(80 * 9, updates.get(key).get(legacy.identity()).exactVertices.length);
		// The existing chunk is left untouched.
		assertNull(chunk.get(legacy.identity()).exactVertices);
	}

	/**
	 * A kind-1 legacy object without exact arrays is drawn only as its proxy: the append writes
	 * 720 bytes, which is 30 vertices of 24 bytes, and the first vertex carries flag 5 at byte
	 * offset 16.
	 */
	@Test
	public void incompleteLegacyStructuresKeepTheirSolidProxyUntilRecaptured()
	{
		int id = 999_999;
		RememberedObject legacy = new RememberedObject(id, 1, 3080, 3100,
			0, 0, 0, 1, 1, -200, 512, (short) 0x1234,
			new short[63 * 9], new short[63 * 3]);
		ByteBuffer buffer = ByteBuffer.allocate(
			legacy.vertexCount() * 24).order(ByteOrder.nativeOrder());

		KnownTileOverlay.appendRememberedObject(buffer, legacy, Map.of(), 0);

		assertEquals(720, buffer.position());
		assertEquals(5L, buffer.getShort(16));
	}

	/**
	 * A captured bridge floor goes through one cache round trip and then into the overlay buffer.
	 */
	@Test
	public void completeBridgeFillSurvivesCacheAndReachesTheGpuBuffer() throws Exception
	{
		GroundObject floor = proxy(GroundObject.class, Map.of(
			"getId", 1701,
			"getWorldLocation", new WorldPoint(3080, 3100, 0),
			"getRenderable", horizontalQuad(),
			"getZ", -200));
		RememberedObject bridge = capture(proxy(Tile.class,
			Map.of("getGroundObject", floor)), 1701, 1);
		assertNotNull(bridge);

		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(bridge);
		Path file = temporaryFolder.newFile("bridge-fill.kto").toPath();
		KnownTileCacheCodec.writeObjectChunk(file, chunkKeyForWorld(3080, 3100, 0), chunk);
		RememberedObject loaded = KnownTileCacheCodec.readObjectChunk(file).data.get(bridge.identity());

		assertArrayEquals(bridge.exactVertices, loaded.exactVertices);
		assertArrayEquals(bridge.exactColors, loaded.exactColors);
		// The buffer is sized from vertexCount, so a position equal to capacity shows that every
		// counted vertex was written.
		ByteBuffer vertices = ByteBuffer.allocate(
			loaded.vertexCount() * 24).order(ByteOrder.nativeOrder());
		KnownTileOverlay.appendRememberedObject(vertices, loaded, Map.of(), 0);
		assertEquals(vertices.capacity(), vertices.position());
		// The six exact vertices follow 30 proxy vertices, hence offset (30 + vertex) * 24. Each
		// keeps its captured x and z, a y of -900 and flag 0xC.
		for (int vertex = 0; vertex < 6; vertex++)
		{
			int offset = (30 + vertex) * 24;
			assertEquals(bridge.exactVertices[vertex * 3], vertices.getShort(offset));
			assertEquals(-900, vertices.getShort(offset + 2));
			assertEquals(bridge.exactVertices[vertex * 3 + 2], vertices.getShort(offset + 4));
			assertEquals(0xC, vertices.getShort(offset + 16));
		}
	}

	/**
	 * An unnamed game object with a single flat face at y -700 is still stored under kind 1.
	 * Adding z -200 makes its exact mesh one triangle at height -900 with three colors.
	 */
	@Test
	public void capturesUnnamedCliffCapsInsteadOfDiscardingThem()
	{
		ObjectComposition definition = proxy(ObjectComposition.class,  Map.of("getName", "null"));
		Client client = proxy(Client.class, Map.of("getObjectDefinition", definition));
		GameObject cap = proxy(GameObject.class, Map.of(
			"getId", 1434,
			"getWorldLocation", new WorldPoint(3080, 3100, 0),
			"sizeX", 1, "sizeY", 1, "getRenderable", model(1, true), "getZ", -200));
		KnownTileObjectCapture capture = new KnownTileObjectCapture(client,
			new KnownTileColorizer(client, new HashMap<>()), new HashMap<>(), new java.util.HashSet<>());
		Map<Integer, ObjectChunkData> updates = new HashMap<>();

		capture.captureTileObjects(proxy(Tile.class, Map.of("getGameObjects", new GameObject[]{cap})),
			updates, new ArrayList<>());

		ObjectChunkData chunk = updates.get(chunkKeyForWorld(3080, 3100, 0));
		assertNotNull("Unnamed rock caps are part of the actual cliff, not disposable decoration", chunk);
		// identity takes kind, id, world x and world y in that order, matching the lookup in the
		// capture helper.
		RememberedObject remembered = chunk.get(RememberedObject.identity(1, 1434, 3080, 3100));
		assertNotNull(remembered);
		assertNull("A flat cap cannot be represented by the old normalized-height sampler",
			remembered.detailedVertices);
		assertArrayEquals(new short[]{0, -900, 0, 128, -900, 0, 0, -900, 128}, remembered.exactVertices);
		assertEquals(3, remembered.exactColors.length);
	}

	/**
	 * exactVertices[1] is the first vertex's y, model y 0 plus z -200. Indices 4 and 7 are the
	 * other two vertices' y, -700 - 200 = -900.
	 */
	@Test
	public void retainsAllVisibleCliffFacesAndActualHeightsBeyondOldLimit()
	{
		Model model = model(80, false);
		model.getFaceColors3()[10] = -2; // 79 faces are actually renderable
		RememberedObject cliff = captureWall(model, null);

		assertEquals(79 * 9, cliff.exactVertices.length);
		assertEquals(79 * 3, cliff.exactColors.length);
		assertEquals(-200, cliff.exactVertices[1]);
		assertEquals(-900, cliff.exactVertices[4]);
		assertEquals(-900, cliff.exactVertices[7]);
		KnownTileColorizer colorizer = new KnownTileColorizer(null, new HashMap<>());
		// With face 10 hidden, the last stored face is model face 79, so the final exact color
		// must equal the colorizer's value for face 79, corner 2.
		assertEquals(colorizer.modelVertexColor(model, 79, 2),
			cliff.exactColors[cliff.exactColors.length - 1]);
	}

	@Test
	public void usesNativeModelRotationAndSubtileAnchorOnlyOnce()
	{
		// getOrientation 1024 and getModelOrientation 512 differ so the test can tell which one is
		// applied.
		GameObject source = proxy(GameObject.class, Map.of(
			"getId", 1431,
			"getWorldLocation", new WorldPoint(3080, 3100, 0),
			"getLocalLocation", new LocalPoint(96, 32),
			"sizeX", 1, "sizeY", 1,
			"getOrientation", 1024,
			"getModelOrientation", 512,
			"getRenderable", model(1, false),
			"getZ", -200));
		RememberedObject cliff = capture(proxy(Tile.class,
			Map.of("getGameObjects", new GameObject[]{source})), 1431, 1);

		Model original = source.getRenderable().getModel();
		// The expectation rotates each vertex once by 512, using Perspective's SINE and COSINE
		// tables with the product shifted right by 16. It adds the local anchor (96, 32) directly,
		// and offsets y by z -200.
		short[] expected = new short[9];
		int sin = Perspective.SINE[512];
		int cos = Perspective.COSINE[512];
		for (int vertex = 0; vertex < 3; vertex++)
		{
			int x = (int) original.getVerticesX()[vertex];
			int y = (int) original.getVerticesY()[vertex];
			int z = (int) original.getVerticesZ()[vertex];
			expected[vertex * 3] = (short) (96
				+ ((z * sin + x * cos) >> 16));
			expected[vertex * 3 + 1] = (short) (y - 200);
			expected[vertex * 3 + 2] = (short) (32
				+ ((z * cos - x * sin) >> 16));
		}
		assertArrayEquals(expected, cliff.exactVertices);

		ByteBuffer buffer = ByteBuffer.allocate(
			cliff.vertexCount() * 24).order(ByteOrder.nativeOrder());
		KnownTileOverlay.appendRememberedObject(buffer, cliff, new HashMap<>(), 0);
		assertEquals(buffer.capacity(), buffer.position());
		// 720 bytes of proxy, 30 vertices, precede the mesh. Each mesh vertex holds x, y and z at
		// offsets 0, 2 and 4, its color at 6 and flag 0xC at 16.
		int meshStart = 720;
		for (int vertex = 0; vertex < 3; vertex++)
		{
			int start = meshStart + vertex * 24;
			assertEquals(expected[vertex * 3], buffer.getShort(start));
			assertEquals(expected[vertex * 3 + 1], buffer.getShort(start + 2));
			assertEquals(expected[vertex * 3 + 2], buffer.getShort(start + 4));
			assertEquals(cliff.exactColors[vertex], buffer.getShort(start + 6));
			assertEquals(0xC, buffer.getShort(start + 16));
		}
	}

	@Test
	public void capturesGroundAndBothOffsetDecorativeCliffModels()
	{
		// The ground object alone gives one face, 9 shorts.
		GroundObject ground = proxy(GroundObject.class, Map.of(
			"getId", 1434, "getWorldLocation", new WorldPoint(3080, 3100, 0),
			"getRenderable", model(1, true), "getZ", -200));
		assertEquals(9, capture(proxy(Tile.class, Map.of("getGroundObject", ground)),
			1434, 1).exactVertices.length);

		// The decorative object has two renderables with their own offsets. The first model vertex
		// (-64, 0, -64) becomes (0 + 16, -200, 0 - 24), and the flat second renderable lands at
		// -900 shifted by 48 and 56.
		DecorativeObject decoration = proxy(DecorativeObject.class, Map.of(
			"getId", 1417, "getWorldLocation", new WorldPoint(3080, 3100, 0),
			"getRenderable", model(1, false), "getRenderable2", model(1, true),
			"getZ", -200, "getXOffset", 16, "getYOffset", -24,
			"getXOffset2", 48, "getYOffset2", 56));
		RememberedObject cliff = capture(proxy(Tile.class,
			Map.of("getDecorativeObject", decoration)), 1417, 1);
		assertEquals(18, cliff.exactVertices.length);
		assertArrayEquals(new short[]{
			16, -200, -24, 144, -900, -24, 16, -900, 104,
			48, -900, 56, 176, -900, 56, 48, -900, 184
		}, cliff.exactVertices);
	}

	/**
	 * A wall with 80 sloped faces and a one-face flat second renderable gives (80 + 1) * 9 shorts.
	 * Both the detailed sample and the exact mesh must survive three reloads.
	 */
	@Test
	public void completeCacheRoundTripKeepsLegacySampleAndEveryNewFace() throws Exception
	{
		RememberedObject cliff = captureWall(model(80, false), model(1, true));
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(cliff);
		int key = chunkKeyForWorld(3080, 3100, 0);
		Path file = temporaryFolder.newFile("complete.kto").toPath();
		for (int reload = 0; reload < 3; reload++)
		{
			KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
			chunk = KnownTileCacheCodec.readObjectChunk(file).data;
			RememberedObject loaded = chunk.get(cliff.identity());
			assertArrayEquals(cliff.detailedVertices, loaded.detailedVertices);
			assertArrayEquals(cliff.detailedColors, loaded.detailedColors);
			assertArrayEquals(cliff.exactVertices, loaded.exactVertices);
			assertArrayEquals(cliff.exactColors, loaded.exactColors);
			assertEquals((80 + 1) * 9, loaded.exactVertices.length);
		}
	}

	/**
	 * A flat model yields a null detailedVertices, so the codec must write and read back an object
	 * with no legacy mesh at all.
	 */
	@Test
	public void savesFlatCapsWithoutAnyLegacyMesh() throws Exception
	{
		RememberedObject cliff = captureWall(model(1, true), null);
		assertNull(cliff.detailedVertices);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(cliff);
		Path file = temporaryFolder.newFile("flat-cap.kto").toPath();
		KnownTileCacheCodec.writeObjectChunk(file,
			chunkKeyForWorld(3080, 3100, 0), chunk);

		RememberedObject loaded = KnownTileCacheCodec.readObjectChunk(file)
			.data.get(cliff.identity());
		assertArrayEquals(cliff.exactVertices, loaded.exactVertices);
		assertArrayEquals(cliff.exactColors, loaded.exactColors);
		assertNull(loaded.detailedVertices);
	}

	@Test
	public void oldSampledCliffsAreReplacedEvenWhenColorRefreshWasAlreadyAttempted()
	{
		// 567 and 189 are 63 * 9 and 63 * 3, a 63-face sample with no exact mesh. attempted
		// already holds its identity, yet the 80-face capture must still reach updates.
		RememberedObject legacy = new RememberedObject(1417, 0, 3080, 3100,
			1, 0, 0, 1, 1, -200, 512, (short) 0x1234,
			new short[567], new short[189]);
		int key = chunkKeyForWorld(3080, 3100, 0);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(legacy);
		Map<Integer, ObjectChunkData> current = Map.of(key, chunk);
		HashSet<Long> attempted = new HashSet<>();
		attempted.add(legacy.identity());
		Map<Integer, ObjectChunkData> updates = new HashMap<>();

		new KnownTileObjectCapture(null,
			new KnownTileColorizer(null, new HashMap<>()),
			current, attempted)
			.captureTileObjects(wallTile(model(80, false), null),
				updates, new ArrayList<>());

		assertEquals(80 * 9, updates.get(key).get(legacy.identity()).exactVertices.length);
		// The existing chunk keeps the sampled mesh.
		assertNull(chunk.get(legacy.identity()).exactVertices);
	}

	/**
	 * The second renderable proxy reports zero faces and null arrays, so a fresh capture would
	 * have fewer faces than the stored three-face mesh. No update may be produced, and the stored
	 * mesh keeps 27 shorts.
	 */
	@Test
	public void missingSecondRenderableNeverOverwritesPreviouslyCompleteCliff()
	{
		RememberedObject good = captureWall(model(2, false), model(1, true));
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(good);
		Model unavailable = proxy(Model.class, Map.of());
		Map<Integer, ObjectChunkData> updates = new HashMap<>();

		new KnownTileObjectCapture(null,
			new KnownTileColorizer(null, new HashMap<>()),
			Map.of(chunkKeyForWorld(3080, 3100, 0), chunk), new java.util.HashSet<>())
			.captureTileObjects(wallTile(model(2, false), unavailable),
				updates, new ArrayList<>());

		assertTrue(updates.isEmpty());
		assertEquals(3 * 9, chunk.get(good.identity()).exactVertices.length);
	}

	/**
	 * A kind-0 legacy wall with orientationA 1 and no exact mesh appends 144 bytes, six vertices,
	 * and the first is flagged 5.
	 */
	@Test
	public void doesNotRenderOldIncompleteCliffSamplesAsFinishedMeshes()
	{
		RememberedObject legacy = new RememberedObject(1417, 0, 3080, 3100,
			1, 0, 0, 1, 1, -200, 512, (short) 0x1234,
			new short[567], new short[189]);
		ByteBuffer buffer = ByteBuffer.allocate(
			legacy.vertexCount() * 24).order(ByteOrder.nativeOrder());
		KnownTileOverlay.appendRememberedObject(buffer, legacy, new HashMap<>(), 0);

		assertEquals(144, buffer.position());
		assertEquals(5L, buffer.getShort(16));
	}

	/**
	 * The same complete mesh with orientationA 16 writes six proxy vertices flagged 0xB first.
	 * Offset 160 is byte 16 of vertex 6, the first mesh vertex, flagged 0xC.
	 */
	@Test
	public void completeDiagonalCliffUsesDistantOnlyProxy()
	{
		RememberedObject captured = captureWall(model(1, false), null);
		RememberedObject diagonal = new RememberedObject(captured.id, 0,
			captured.worldX, captured.worldY, 16, 0, 0, 1, 1,
			captured.baseHeight, captured.height, captured.color,
			captured.detailedVertices, captured.detailedColors,
			captured.exactVertices, captured.exactColors);
		ByteBuffer buffer = ByteBuffer.allocate(
			diagonal.vertexCount() * 24).order(ByteOrder.nativeOrder());
		KnownTileOverlay.appendRememberedObject(buffer, diagonal, new HashMap<>(), 0);

		assertEquals(buffer.capacity(), buffer.position());
		assertEquals(0xB, buffer.getShort(16));
		assertEquals(0xC, buffer.getShort(160));
	}

	/**
	 * For sloped and flat one-face walls alike, byte 50 is the y of vertex 2 and byte 2 the y of
	 * vertex 0. The top is -700 - 200 = -900, and the lower edge is 0 - 200 = -200 when sloped or
	 * -900 when flat.
	 */
	@Test
	public void farCliffWallAndFlatCapMeetAtTheirActualHeightInsteadOfThe512Clamp()
	{
		for (boolean flat : new boolean[]{false, true})
		{
			RememberedObject cliff = captureWall(model(1, flat), null);
			java.nio.ByteBuffer vertices = java.nio.ByteBuffer.allocate(
				cliff.vertexCount() * 24).order(java.nio.ByteOrder.nativeOrder());
			KnownTileOverlay.appendRememberedObject(
				vertices, cliff, Map.of(), 0);

			assertEquals(-900, vertices.getShort(50)); // top
			assertEquals(flat ? -900 : -200, vertices.getShort(2)); // lower
		}
	}

	/**
	 * The wall's world location says plane 1 while the tile's says plane 0; the update must be
	 * keyed by the tile's plane, not the object's.
	 */
	@Test
	public void bridgeCliffObjectsUseTheTilesLogicalRenderPlane()
	{
		WallObject wall = proxy(WallObject.class, Map.of(
			"getId", 1417,
			"getWorldLocation", new WorldPoint(3080, 3100, 1), // origin plane
			"getRenderable1", model(1, false), "getOrientationA", 1,
			"getZ", -200));
		Tile tile = proxy(Tile.class, Map.of(
			"getWallObject", wall,
			"getWorldLocation", new WorldPoint(3080, 3100, 0)));
		Map<Integer, ObjectChunkData> updates = new HashMap<>();

		new KnownTileObjectCapture(null,
			new KnownTileColorizer(null, new HashMap<>()),
			Map.of(), new java.util.HashSet<>()).captureTileObjects(
				tile, updates, new ArrayList<>());

		assertTrue(updates.containsKey(chunkKeyForWorld(3080, 3100, 0)));
		assertFalse(updates.containsKey(chunkKeyForWorld(3080, 3100, 1)));
	}

	/**
	 * An exactColors array of length 1 against a three-vertex exact mesh must fail the write with
	 * IOException and leave the saved bytes unchanged.
	 */
	@Test
	public void invalidCompleteMeshCannotReplaceAnExistingCacheFile() throws Exception
	{
		RememberedObject good = captureWall(model(1, true), null);
		ObjectChunkData chunk = new ObjectChunkData();
		chunk.add(good);
		Path file = temporaryFolder.newFile("preserved.kto").toPath();
		int key = chunkKeyForWorld(3080, 3100, 0);
		KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
		byte[] original = java.nio.file.Files.readAllBytes(file);

		// A misaligned object must not replace a complete saved snapshot.
		chunk.put(new RememberedObject(good.id, good.kind, good.worldX, good.worldY,
			1, 0, 0, 1, 1, good.baseHeight, good.height, good.color,
			null, null, good.exactVertices, new short[1]));
		try
		{
			KnownTileCacheCodec.writeObjectChunk(file, key, chunk);
			fail("A misaligned color/geometry extension must fail before replacing the saved cache");
		}
		catch (java.io.IOException expected)
		{
			assertArrayEquals(original, java.nio.file.Files.readAllBytes(file));
		}
	}

	/**
	 * Reflection exposes KnownTileMemory's private chunks map and captureTerrainTile, with tile 0
	 * already stored at corners -10, -20, -30, -40. The upper tile has render level 1 and a
	 * level-0 bridge tile sharing its paint and location. The update must still read -10..-40
	 * rather than the plane-1 series -100..-400.
	 */
	@Test
	public void upperBridgeDoesNotOverwritePreviouslyStoredUnderlayHeight() throws Exception
	{
		KnownTileMemory memory = new KnownTileMemory(null,
			proxy(EssentialsPlusConfig.class, Map.of()), null, new com.google.gson.Gson());
		Field field = KnownTileMemory.class.getDeclaredField("chunks");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<Integer, KnownTileMemory.ChunkData> chunks =
			(Map<Integer, KnownTileMemory.ChunkData>) field.get(memory);
		int key = KnownTileMemory.chunkKeyForWorld(3200, 3200, 0);
		KnownTileMemory.ChunkData old = new KnownTileMemory.ChunkData();
		old.add(0, (short) 0x6321);
		old.setHeights(0, new int[]{-10, -20, -30, -40});
		chunks.put(key, old);

		WorldPoint location = new WorldPoint(3200, 3200, 0);
		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 20, "getSeColor", 40,
			"getNeColor", 60, "getNwColor", 80,
			"getTexture", -1));
		Tile underlay = proxy(Tile.class, Map.of(
			"getWorldLocation", location, "getSceneTilePaint", paint,
			"getSceneLocation", new net.runelite.api.Point(0, 0),
			"getRenderLevel", 0));
		Tile upper = proxy(Tile.class, Map.of(
			"getSceneTilePaint", paint, "getWorldLocation", location,
			"getSceneLocation", new net.runelite.api.Point(0, 0),
			"getBridge", underlay, "getRenderLevel", 1));

		Map<Integer, KnownTileMemory.ChunkData> updates = new HashMap<>();
		java.lang.reflect.Method capture = KnownTileMemory.class.getDeclaredMethod(
			"captureTerrainTile", Tile.class, Map.class, int[][][].class, int.class, boolean.class);
		capture.setAccessible(true);
		// Arguments follow the declared parameters: tile, updates map, per-plane heights, 0 and
		// false.
		capture.invoke(memory, upper, updates,
			new int[][][]{{{-10, -40}, {-20, -30}},
				{{-100, -400}, {-200, -300}}}, 0, false);

		assertArrayEquals(new int[]{-10, -20, -30, -40}, updates.get(key).cornerHeights(0));
		assertEquals(12, updates.get(key).surfaceVertexCount(0));
	}

	/**
	 * Captures a wall tile with id 1417 and returns the object stored under kind 0.
	 */
	private static RememberedObject captureWall(Model first, Model second)
	{
		return capture(wallTile(first, second), 1417, 0);
	}

	private static Tile wallTile(Model first, Model second)
	{
		return wallTile(1417, first, second);
	}

	private static Tile wallTile(int id, Model first, Model second)
	{
		// A HashMap is used because second may be null, which Map.of rejects. A null value then
		// falls through to the proxy's default null.
		java.util.Map<String, Object> values = new HashMap<>();
		values.put("getId", id);
		values.put("getWorldLocation", new WorldPoint(3080, 3100, 0));
		values.put("getRenderable1", first);
		values.put("getRenderable2", second);
		values.put("getOrientationA", 1);
		values.put("getZ", -200);
		return proxy(Tile.class, Map.of("getWallObject",
			proxy(WallObject.class, values)));
	}

	private static RememberedObject capture(Tile tile, int id, int kind)
	{
		return capture(tile, id, kind, null);
	}

	/**
	 * Runs one capture with an empty chunk map and an empty attempted set, then looks the result
	 * up in the chunk for (3080, 3100, 0) under the given kind and id. Returns null when no update
	 * was produced for that chunk.
	 */
	private static RememberedObject capture(Tile tile, int id, int kind, Client client)
	{
		Map<Integer, ObjectChunkData> updates = new HashMap<>();
		new KnownTileObjectCapture(client,
			new KnownTileColorizer(client, new HashMap<>()), new HashMap<>(),
			new java.util.HashSet<>())
			.captureTileObjects(tile, updates, new ArrayList<>());
		ObjectChunkData chunk = updates.get(chunkKeyForWorld(3080, 3100, 0));
		return chunk == null ? null : chunk.get(RememberedObject.identity(kind, id, 3080, 3100));
	}

	/**
	 * The stored corners -10..-40 meet scene heights {{-100, -400}, {-200, -300}}. Read as
	 * [0][0][0], [0][1][0], [0][1][1], [0][0][1], these give -100, -200, -300, -400 in the update,
	 * while old must keep its original heights.
	 */
	@Test
	public void revisitingRepairsStaleHeightEdgesWithoutMutatingPublishedSnapshot() throws Exception
	{
		KnownTileMemory memory = new KnownTileMemory(null,
			proxy(EssentialsPlusConfig.class, Map.of()), null, new com.google.gson.Gson());
		java.lang.reflect.Field field = KnownTileMemory.class.getDeclaredField("chunks");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<Integer, KnownTileMemory.ChunkData> chunks =
			(Map<Integer, KnownTileMemory.ChunkData>) field.get(memory);
		int key = KnownTileMemory.chunkKeyForWorld(3200, 3200, 0);
		KnownTileMemory.ChunkData old = new KnownTileMemory.ChunkData();
		old.add(0, (short) 0x6321);
		old.setHeights(0, new int[]{-10, -20, -30, -40});
		chunks.put(key, old);

		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 20, "getSeColor", 40,
			"getNeColor", 60, "getNwColor", 80,
			"getTexture", -1));
		Tile tile = proxy(Tile.class, Map.of(
			"getSceneTilePaint", paint,
			"getWorldLocation", new WorldPoint(3200, 3200, 0),
			"getSceneLocation", new net.runelite.api.Point(0, 0)));
		Map<Integer, KnownTileMemory.ChunkData> updates = new HashMap<>();

		java.lang.reflect.Method capture = KnownTileMemory.class.getDeclaredMethod(
			"captureTerrainTile", Tile.class, Map.class, int[][][].class, int.class, boolean.class);
		capture.setAccessible(true);
		capture.invoke(memory, tile, updates,
			new int[][][]{{{-100, -400}, {-200, -300}}}, 0, false);

		assertArrayEquals(new int[]{-100, -200, -300, -400},
			updates.get(key).cornerHeights(0));
		assertArrayEquals(new int[]{-10, -20, -30, -40}, old.cornerHeights(0));
	}

	/**
	 * A square of four vertices at y -700, split into triangles (0,1,2) and (0,2,3).
	 */
	private static Model horizontalQuad()
	{
		java.util.Map<String, Object> values = new HashMap<>();
		values.put("getVerticesX", new float[]{-64, 64, 64, -64});
		values.put("getVerticesY", new float[]{-700, -700, -700, -700});
		values.put("getVerticesZ", new float[]{-64, -64, 64, 64});
		values.put("getFaceIndices1", new int[]{0, 0});
		values.put("getFaceIndices2", new int[]{1, 2});
		values.put("getFaceIndices3", new int[]{2, 3});
		values.put("getFaceColors1", new int[]{20, 20});
		values.put("getFaceColors2", new int[]{40, 40});
		values.put("getFaceColors3", new int[]{60, 60});
		values.put("getFaceCount", 2);
		Model model = proxy(Model.class, values);
		// getModel returns the proxy itself, so getRenderable().getModel() reaches the same model.
		// Adding it after creation works because the handler reads the map at call time.
		values.put("getModel", model);
		return model;
	}

	private static Model model(int faces, boolean flat)
	{
		return model(faces, flat, null);
	}

	/**
	 * Builds a model where every face uses vertices 0, 1 and 2 with colors 20, 40 and 60. flat
	 * puts all y at -700; otherwise vertex 0 sits at y 0. A null textures array comes back from
	 * the proxy as null.
	 */
	private static Model model(int faces, boolean flat, short[] textures)
	{
		int[] faceIndices1 = new int[faces];
		int[] faceIndices2 = new int[faces];
		int[] faceIndices3 = new int[faces];
		int[] faceColors1 = new int[faces];
		int[] faceColors2 = new int[faces];
		int[] faceColors3 = new int[faces];
		// Every face is the same one-tile triangle.
		java.util.Arrays.fill(faceIndices2, 1);
		java.util.Arrays.fill(faceIndices3, 2);
		java.util.Arrays.fill(faceColors1, 20);
		java.util.Arrays.fill(faceColors2, 40);
		java.util.Arrays.fill(faceColors3, 60);
		java.util.Map<String, Object> values = new HashMap<>();
		values.put("getVerticesX", new float[]{-64, 64, -64});
		values.put("getVerticesY", flat ? new float[]{-700, -700, -700}
			: new float[]{0, -700, -700});
		values.put("getVerticesZ", new float[]{-64, -64, 64});
		values.put("getFaceIndices1", faceIndices1);
		values.put("getFaceIndices2", faceIndices2);
		values.put("getFaceIndices3", faceIndices3);
		values.put("getFaceColors1", faceColors1);
		values.put("getFaceColors2", faceColors2);
		values.put("getFaceColors3", faceColors3);
		values.put("getFaceTextures", textures);
		values.put("getFaceCount", faces);
		values.put("getModelHeight", 700);
		Model model = proxy(Model.class, values);
		values.put("getModel", model);
		return model;
	}

	/**
	 * Appends the object and reads an int at byte 20 of each of the last expected.length vertices,
	 * counting everything before them as proxy. For example, 30 proxy plus 3 mesh vertices give
	 * position 792 and proxyVertices 30.
	 */
	private static void assertGpuMaterials(RememberedObject object, int[] expected)
	{
		assertEquals(expected.length, object.exactColors.length);
		ByteBuffer buffer = ByteBuffer.allocate(
			object.vertexCount() * 24).order(ByteOrder.nativeOrder());
		KnownTileOverlay.appendRememberedObject(buffer, object, Map.of(), 0);
		int proxyVertices = buffer.position() / 24 - expected.length;
		for (int vertex = 0; vertex < expected.length; vertex++)
		{
			assertEquals("Original per-vertex lighting must reach the GPU's native color path",
				expected[vertex], buffer.getInt((proxyVertices + vertex) * 24 + 20));
		}
	}

	/**
	 * Answers each interface call by method name from values, ignoring the arguments.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Map<String, Object> values)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (object, method, args) ->
		{
			Object value = values.get(method.getName());
			if (value != null)
			{
				return value;
			}
			// Unmapped or null-valued names get zero or false for primitive returns, since a null
			// return there would throw NullPointerException from the proxy. Every other return
			// type, arrays included, gets null.
			Class<?> result = method.getReturnType();
			if (result == boolean.class)
			{
				return false;
			}
			if (result == byte.class)
			{
				return (byte) 0;
			}
			if (result == short.class)
			{
				return (short) 0;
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
