/*
 * Round-trips terrain and object chunks through KnownTileCacheCodec in a temporary folder and
 * checks that colors, surface vertices, materials and object meshes come back unchanged, including
 * files written in the older terrain layout. Other tests feed KnownTileColorizer, KnownTileOverlay
 * and KnownTileObjectCapture with client interfaces built as dynamic proxies by the proxy helper,
 * whose answers are looked up by method name. Mesh tests fill a native-order ByteBuffer with
 * 24-byte vertex records and read fields back at fixed offsets. One test reaches into
 * KnownTileMemory by reflection to run terrain capture against a chunk snapshot it seeded itself.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import net.runelite.api.Client;
import net.runelite.api.Model;
import net.runelite.api.Point;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.TextureProvider;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class KnownTileRenderingTest
{
	/**
	 * Gives each test a fresh directory that JUnit deletes afterwards, so every cache file name
	 * only has to be unique within one test.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void loadingAndResavingDoesNotDarkenNaturalOliveTerrain() throws Exception
	{
		Path file = temporaryFolder.newFile("olive.ktc").toPath();
		KnownTileMemory.ChunkData source = new KnownTileMemory.ChunkData();
		source.add(0, (short) 0x5301);
		source.add(4095, (short) 0x6321);

		KnownTileMemory.ChunkData current = source;
		// Three write/read cycles, each writing the chunk just loaded, so any per-cycle change to
		// a stored color would add up and fail one of the later checks.
		for (int i = 0; i < 3; i++)
		{
			KnownTileCacheCodec.writeChunk(file, 0, current);
			current = KnownTileCacheCodec.readChunk(file).data;
			assertEquals(0x5301, current.colorAtPacked(0));
			assertEquals(0x6321, current.colorAtPacked(4095));
		}
	}

	@Test
	public void preservesCornerLightingAndOldTerrainReaderPrefix() throws Exception
	{
		Path file = temporaryFolder.newFile("corners.ktc").toPath();
		KnownTileMemory.ChunkData source = new KnownTileMemory.ChunkData();
		// Four shorts per tile is the flat-corner form of a surface, unlike the
		// 4-shorts-per-vertex shaped form used further down.
		short[] corners = {-2048, 2016, 0x001f, -1};
		source.add(4095, (short) 0x5301);
		source.setSurface(4095, corners);
		KnownTileCacheCodec.writeChunk(file, 123, source);

		KnownTileCacheCodec.LoadedChunk loaded = KnownTileCacheCodec.readChunk(file);
		assertEquals(123, loaded.key);
		assertArrayEquals(corners, loaded.data.surfaceAt(4095));

		// Reads the deflated stream directly to pin the start of the new layout: magic int, chunk
		// key, presence bitmap, then colors, which is the same prefix the legacy-format test
		// writes by hand.
		try (DataInputStream input = new DataInputStream(new InflaterInputStream(Files.newInputStream(file))))
		{
			assertEquals(0x4b544334, input.readInt());
			assertEquals(123, input.readInt());
			// The bitmap holds 4096 bits, one per tile index; tile 4095 lands in byte 4095 / 8 =
			// 511 at bit 4095 % 8 = 7, hence the expected 1 << 7.
			byte[] bitmap = new byte[512];
			input.readFully(bitmap);
			assertEquals(1 << 7, bitmap[511] & 0xff);
			assertEquals(0x5301, input.readShort());
		}
	}

	@Test
	public void stillReadsTerrainWrittenWithoutSurfaceExtension() throws Exception
	{
		Path file = temporaryFolder.newFile("old.ktc").toPath();
		// Writes only magic, key, bitmap and one color with no surface section, so the reader has
		// to cope with the stream ending right after the colors.
		try (DataOutputStream output = new DataOutputStream(new DeflaterOutputStream(Files.newOutputStream(file))))
		{
			output.writeInt(0x4b544334);
			output.writeInt(0);
			byte[] bitmap = new byte[512];
			// Bit 0 of byte 0 marks tile 0 as present, which is why exactly one color follows.
			bitmap[0] = 1;
			output.write(bitmap);
			output.writeShort(0x6321);
		}

		KnownTileMemory.ChunkData loaded = KnownTileCacheCodec.readChunk(file).data;
		assertEquals(0x6321, loaded.colorAtPacked(0));
		assertNull(loaded.surfaceAt(0));
	}

	@Test
	public void preservesShapedTerrainVerticesAndLighting() throws Exception
	{
		Path file = temporaryFolder.newFile("shaped.ktc").toPath();
		KnownTileMemory.ChunkData source = new KnownTileMemory.ChunkData();
		// Twelve shorts make three vertices of four shorts each, which surfaceVertexCount must
		// report as 3.
		short[] vertices = {0, -100, 0, 11, 128, -150, 0, 22, 64, -125, 128, 33};
		source.add(12, (short) 22);
		source.setSurface(12, vertices);
		KnownTileCacheCodec.writeChunk(file, 0, source);

		KnownTileMemory.ChunkData loaded = KnownTileCacheCodec.readChunk(file).data;
		assertArrayEquals(vertices, loaded.surfaceAt(12));
		assertEquals(3, loaded.surfaceVertexCount(12));
	}

	@Test
	public void preservesOriginalHslAndTextureIdsWithoutRgbQuantization() throws Exception
	{
		Path file = temporaryFolder.newFile("materials.ktc").toPath();
		KnownTileMemory.ChunkData source = new KnownTileMemory.ChunkData();
		short[] hsl = {-1, 12345, 23456, 3456};
		source.add(4095, (short) 0x1234);
		source.setSurface(4095, new short[] {1, 2, 3, 4});
		KnownTileTerrainMaterial material = new KnownTileTerrainMaterial(hsl, new short[] {42});
		source.setMaterial(4095, material);

		KnownTileCacheCodec.writeChunk(file, 0, source);
		KnownTileMemory.ChunkData loaded = KnownTileCacheCodec.readChunk(file).data;
		assertArrayEquals(hsl, loaded.materialAt(4095).hsl);
		assertArrayEquals(new short[] {42}, loaded.materialAt(4095).textures);

		// Saving the loaded copy a second time checks that HSL values and texture ids are kept as
		// stored rather than re-derived, so they cannot drift over repeated saves.
		KnownTileCacheCodec.writeChunk(file, 0, loaded);
		assertArrayEquals(hsl, KnownTileCacheCodec.readChunk(file).data.materialAt(4095).hsl);
	}

	@Test
	public void preservesPerFaceMaterialsForShapedTiles() throws Exception
	{
		Path file = temporaryFolder.newFile("shaped-materials.ktc").toPath();
		KnownTileMemory.ChunkData source = new KnownTileMemory.ChunkData();
		source.add(0, (short) 0x1234);
		// 24 shorts give six vertices, matching the six per-vertex HSL values and the two per-face
		// texture ids set below.
		source.setSurface(0, new short[24]);
		short[] faceHsl = {22, 33, 44, 55, 66, 77};
		source.setMaterial(0, new KnownTileTerrainMaterial(faceHsl, new short[] {-1, 17}));

		KnownTileCacheCodec.writeChunk(file, 0, source);
		KnownTileMemory.ChunkData loaded = KnownTileCacheCodec.readChunk(file).data;
		KnownTileTerrainMaterial restored = loaded.materialAt(0);
		assertArrayEquals(faceHsl, restored.hsl);
		assertArrayEquals(new short[] {-1, 17}, restored.textures);
		// The expected upper halves are 1 and 19, each two above the texture ids -1 and 17 in the
		// material, so the vertex index picks the face: vertex 0 gets the first texture and vertex
		// 3 the second.
		assertEquals(1, restored.packedAt(0, 0) >>> 16);
		assertEquals(19, restored.packedAt(3, 1) >>> 16);
	}

	@Test
	public void doesNotApplyStaleMaterialsToNewerLiveGeometry()
	{
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();

		chunk.add(0, (short) 0);
		chunk.setSurface(0, new short[4]);
		// The 4-short surface takes a material with four HSL values and one texture; the
		// six-value, two-texture material is rejected and leaves no material behind.
		assertFalse(chunk.setMaterial(0, new KnownTileTerrainMaterial(
			new short[6], new short[] {-1, -1})));
		assertNull(chunk.materialAt(0));

		assertTrue(chunk.setMaterial(0, new KnownTileTerrainMaterial(
			new short[4], new short[] {-1})));
		// Replacing the surface with a 24-short shaped mesh must drop the material accepted above,
		// because its shape no longer matches.
		chunk.setSurface(0, new short[24]);
		assertNull("A different mesh must not retain incompatible old materials",
			chunk.materialAt(0));
	}

	@Test
	public void originalMaterialVertexBufferMatchesNativeUvAndHsl()
	{
		// 144 bytes holds exactly six 24-byte vertices, the two triangles of one flat tile.
		ByteBuffer buffer = ByteBuffer.allocate(144)
			.order(ByteOrder.nativeOrder());
		short[] hsl = {1001, 1002, 1003, 1004};
		KnownTileOverlay.appendTerrainSurface(buffer, 3200, 3200, 0,
			new int[4], new short[4],
			new KnownTileTerrainMaterial(hsl, new short[] {7}),
			3232, 3232, 3264, 3264);

		// Corner order of the two triangles; corners 1 and 2 sit one tile along x and corners 2
		// and 3 one tile along z, as the position checks in the later mesh test show.
		int[] sourceCorners = {2, 3, 1, 0, 1, 3};
		for (int i = 0; i < sourceCorners.length; i++)
		{
			int source = sourceCorners[i];
			int offset = i * 24;
			// UV short at byte 18 of each vertex: u is 128 for corners 1 and 2, and v sets bit
			// 0x8000 for corners 2 and 3; corner 2 therefore expects 128 | 0x8000.
			int expectedUv = (source == 1 || source == 2 ? 128 : 0)
				| (source >= 2 ? 0x8000 : 0);
			assertEquals(expectedUv, Short.toUnsignedInt(buffer.getShort(offset + 18)));
			assertEquals(0x90000 | Short.toUnsignedInt(hsl[source]), buffer.getInt(offset + 20));
		}
	}

	@Test
	public void usesNativeNorthEastVisibilitySentinelForPaint()
	{
		// Only the south-west color differs from the other paint tests; both material and surface
		// capture must still return a value with it.
		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 12345678,
			"getSeColor", 40,
			"getNeColor", 60,
			"getNwColor", 80,
			"getTexture", -1));
		KnownTileColorizer colorizer = new KnownTileColorizer(null, new HashMap<>());

		assertNotNull(colorizer.tileMaterial(proxy(Tile.class, Map.of("getSceneTilePaint", paint))));
		assertNotNull(colorizer.tileSurface(proxy(Tile.class, Map.of("getSceneTilePaint", paint))));
	}

	@Test
	public void preservesObjectVertexColorsBeyondCompatibleBaseMesh() throws Exception
	{
		Path file = temporaryFolder.newFile("colored.kto").toPath();
		// 576 coordinate shorts at three per vertex give 192 vertices, one color each, so the
		// colors array is checked at its full length after the round trip.
		short[] vertices = new short[576];
		short[] colors = new short[192];
		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = (short) (i * 317);
		}

		KnownTileMemory.ObjectChunkData source = new KnownTileMemory.ObjectChunkData();
		KnownTileMemory.RememberedObject object = new KnownTileMemory.RememberedObject(
			42, 1, 10, 20, 0, 0, 0, 1, 1, -50, 128, (short) 0x6321, vertices, colors);
		source.add(object);
		KnownTileCacheCodec.writeObjectChunk(file, 0, source);

		KnownTileMemory.RememberedObject loaded = KnownTileCacheCodec.readObjectChunk(file).data.get(object.identity());
		assertArrayEquals(vertices, loaded.detailedVertices);
		assertArrayEquals(colors, loaded.detailedColors);
	}

	@Test
	public void retainsLegacyObjectMeshesWithoutInventingVertexLighting() throws Exception
	{
		Path file = temporaryFolder.newFile("legacy.kto").toPath();
		KnownTileMemory.ObjectChunkData source = new KnownTileMemory.ObjectChunkData();
		KnownTileMemory.RememberedObject object = new KnownTileMemory.RememberedObject(
			42, 1, 10, 20, 0, 0, 0, 1, 1, -50, 128, (short) 0x1234, new short[9]);
		source.add(object);
		KnownTileCacheCodec.writeObjectChunk(file, 0, source);

		KnownTileMemory.RememberedObject loaded = KnownTileCacheCodec.readObjectChunk(file).data.get(object.identity());
		assertArrayEquals(object.detailedVertices, loaded.detailedVertices);
		assertNull(loaded.detailedColors);
	}

	@Test
	public void terrainMeshMatchesNativeDiagonalAndPreservesEachCornerColor()
	{
		ByteBuffer buffer = ByteBuffer.allocate(144)
			.order(ByteOrder.nativeOrder());
		short[] colors = {0x000b, 0x0016, 0x0021, 0x002c};
		KnownTileOverlay.appendTerrainSurface(buffer, 3200, 3200, 0,
			new int[] {-10, -20, -30, -40}, colors, 3232, 3232, 3264, 3264);
		// Tile origin (3200, 3200) against base (3232, 3232) gives (3200 - 3232) * 128 = -4096,
		// the x and z of corner 0.
		int[] sourceCorners = {2, 3, 1, 0, 1, 3};

		buffer.flip();
		for (int source : sourceCorners)
		{
			// Each vertex starts with x, height and z shorts; the height for corner n is -10 * (n
			// + 1), matching the height array -10, -20, -30, -40.
			assertEquals(-4096 + 128 * (source == 1 || source == 2 ? 1 : 0), buffer.getShort());
			assertEquals(-10 * (source + 1), buffer.getShort());
			assertEquals(-4096 + 128 * (source >= 2 ? 1 : 0), buffer.getShort());
			assertEquals(colors[source], buffer.getShort());
			// Skips the 16 bytes after the 8 just read to reach the next 24-byte vertex; six
			// vertices must use up the whole buffer.
			buffer.position(buffer.position() + 24 - 8);
		}
		assertFalse(buffer.hasRemaining());
	}

	@Test
	public void capturesPaintLightingIndependentlyOfDisplayBrightness()
	{
		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 20, "getSeColor", 40, "getNeColor", 60, "getNwColor", 80,
			"getTexture", -1));
		Tile tile = proxy(Tile.class, Map.of("getSceneTilePaint", paint));
		KnownTileColorizer colorizer = new KnownTileColorizer(null, new HashMap<>());

		short[] colors = colorizer.tileSurface(tile);
		assertNotEquals(colors[0], colors[1]);
		assertNotEquals(colors[1], colors[2]);
		assertNotEquals(colors[2], colors[3]);
		// A second capture of the same tile must give the same four colors, so nothing in the
		// colorizer's map or its lighting changes between calls.
		assertArrayEquals(colors, colorizer.tileSurface(tile));
	}

	@Test
	public void preservesFlatAndGouraudModelLighting()
	{
		Model model = proxy(Model.class, Map.of(
			"getFaceColors1", new int[] {20, 30},
			"getFaceColors2", new int[] {40, 50},
			"getFaceColors3", new int[] {60, -1},
			"getOverrideHue", (byte) -1,
			"getOverrideSaturation", (byte) -1,
			"getOverrideLuminance", (byte) -1));
		KnownTileColorizer colorizer = new KnownTileColorizer(null, new HashMap<>());

		// Face 0 has three different corner colors, so its first and third vertex colors must
		// differ; face 1 ends with -1 and is expected to give one color at every corner.
		assertNotEquals(colorizer.modelVertexColor(model, 0, 0), colorizer.modelVertexColor(model, 0, 2));
		assertEquals(colorizer.modelVertexColor(model, 1, 0), colorizer.modelVertexColor(model, 1, 2));
	}

	@Test
	public void textureCaptureRemovesProviderBrightnessBeforePersisting()
	{
		int[] textureLoad = {0x808080, 0x808080, 0x808080, 0x808080};
		TextureProvider provider = proxy(TextureProvider.class, Map.of(
			"getBrightness", 0.5d,
			"load", textureLoad,
			"getDefaultColor", -1));
		Client client = proxy(Client.class, Map.of("getTextureProvider", provider));
		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 127, "getSeColor", 127, "getNeColor", 127, "getNwColor", 127,
			"getTexture", 1));
		Tile tile = proxy(Tile.class, Map.of("getSceneTilePaint", paint));
		KnownTileColorizer colorizer = new KnownTileColorizer(client, new HashMap<>());

		short[] colors = colorizer.tileSurface(tile);
		// The provider loads 0x808080 and reports brightness 0.5; the expected color is 0x404040,
		// half of each channel, so the stored value does not carry the display brightness.
		assertEquals(KnownTileColorizer.rgb565(0x404040), colors[0]);
		assertEquals(colors[0], colors[3]);
	}

	@Test
	public void repairsOldFlatCacheWithFogOnAndOffUsingIdenticalOriginalLighting() throws Exception
	{
		SceneTilePaint paint = proxy(SceneTilePaint.class, Map.of(
			"getSwColor", 20, "getSeColor", 40, "getNeColor", 60, "getNwColor", 80,
			"getTexture", -1));
		Tile tile = proxy(Tile.class, Map.of(
			"getSceneTilePaint", paint,
			"getWorldLocation", new WorldPoint(3200, 3200, 0),
			"getSceneLocation", new Point(0, 0)));
		short[] previous = null;

		for (boolean fog : new boolean[] {true, false})
		{
			EssentialsPlusConfig config = proxy(EssentialsPlusConfig.class,
				Map.of("distantGielinorFog", fog));
			KnownTileMemory memory = new KnownTileMemory(null, config, null, new Gson());
			// The chunk map and captureTerrainTile are private, so reflection is used to seed a
			// colour-only snapshot and run one capture, repeated for fog on and fog off.
			Field chunksField = KnownTileMemory.class.getDeclaredField("chunks");
			chunksField.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<Integer, KnownTileMemory.ChunkData> chunks =
				(Map<Integer, KnownTileMemory.ChunkData>) chunksField.get(memory);
			int chunkKey = KnownTileMemory.chunkKeyForWorld(3200, 3200, 0);
			KnownTileMemory.ChunkData oldCache = new KnownTileMemory.ChunkData();
			oldCache.add(0, (short) 0x6321);
			chunks.put(chunkKey, oldCache);

			Map<Integer, KnownTileMemory.ChunkData> updates = new HashMap<>();
			Method capture = KnownTileMemory.class.getDeclaredMethod("captureTerrainTile",
				Tile.class, Map.class, int[][][].class, int.class, boolean.class);
			capture.setAccessible(true);
			// Captured results go into the updates map, not into the seeded snapshot, which is why
			// the surface is read from updates.
			capture.invoke(memory, tile, updates, new int[1][2][2], 0, false);

			short[] repaired = updates.get(chunkKey).surfaceAt(0);
			assertNotNull(repaired);
			assertNotEquals(repaired[0], repaired[3]);
			// The seeded chunk must still lack a surface after capture, so capture has to write a
			// new chunk instead of changing the one already in the map.
			assertNull("Published old snapshot must stay immutable", oldCache.surfaceAt(0));

			Path file = temporaryFolder.newFile("fog-" + fog + ".ktc").toPath();
			KnownTileCacheCodec.writeChunk(file, chunkKey, updates.get(chunkKey));
			short[] persisted = KnownTileCacheCodec.readChunk(file).data.surfaceAt(0);
			// Comparing with the previous pass checks that the fog setting does not change the
			// saved lighting.
			assertArrayEquals(repaired, persisted);
			if (previous != null)
			{
				assertArrayEquals(previous, persisted);
			}
			previous = persisted;
		}
	}

	@Test
	public void sampledObjectLightingStaysAlignedWhenHiddenFacesAreSkipped()
	{
		// A HashMap instead of Map.of because there are eleven entries, more than the ten pairs
		// Map.of accepts, and because the model is added after the proxy exists.
		Map<String, Object> modelValues = new HashMap<>();
		modelValues.put("getVerticesX", new float[] {-64, 64, -64});
		modelValues.put("getVerticesY", new float[] {0, 0, -128});
		modelValues.put("getVerticesZ", new float[] {0, 0, 128});
		modelValues.put("getFaceIndices1", new int[] {0, 0});
		modelValues.put("getFaceIndices2", new int[] {1, 1});
		modelValues.put("getFaceIndices3", new int[] {2, 2});
		modelValues.put("getFaceColors1", new int[] {20, 30});
		modelValues.put("getFaceColors2", new int[] {40, 50});
		modelValues.put("getFaceColors3", new int[] {60, -2});
		modelValues.put("getFaceCount", 2);
		modelValues.put("getModelHeight", 128);
		Model model = proxy(Model.class, modelValues);
		// The handler reads the map at call time, so adding the entry now makes getModel return
		// the proxy itself.
		modelValues.put("getModel", model);
		WallObject wall = proxy(WallObject.class, Map.of(
			"getId", 42,
			"getWorldLocation", new WorldPoint(3200, 3200, 0),
			"getRenderable1", model,
			"getOrientationA", 1));
		Tile tile = proxy(Tile.class, Map.of("getWallObject", wall));
		KnownTileColorizer colorizer = new KnownTileColorizer(null, new HashMap<>());
		KnownTileObjectCapture capture = new KnownTileObjectCapture(
			null, colorizer, new HashMap<>(), new HashSet<>());

		Map<Integer, KnownTileMemory.ObjectChunkData> updates = new HashMap<>();
		capture.captureTileObjects(tile, updates, new ArrayList<>());
		KnownTileMemory.ObjectChunkData chunk = updates.get(
			KnownTileMemory.chunkKeyForWorld(3200, 3200, 0));
		KnownTileMemory.RememberedObject object = chunk.get(
			KnownTileMemory.RememberedObject.identity(0, 42, 3200, 3200));

		// Face 1 repeats face 0's three vertices with a third color of -2; only face 0's three
		// vertices (nine shorts) and three colors are expected, each equal to the colorizer's
		// value for face 0.
		assertEquals(9, object.detailedVertices.length);
		assertEquals(3, object.detailedColors.length);
		for (int vertex = 0; vertex < 3; vertex++)
		{
			assertEquals(colorizer.modelVertexColor(model, 0, vertex),
				object.detailedColors[vertex]);
		}
	}

	/**
	 * Answers every call by method name alone, ignoring arguments, so overloads of the same name
	 * share one answer.
	 */
	private static <T> T proxy(Class<T> type, Map<String, Object> answers)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
			(proxy, method, args) ->
			{
				Object answer = answers.get(method.getName());
				// A null answer falls through to the defaults, so a map entry cannot make a method
				// return null on purpose; leaving the name out does that.
				if (answer != null)
				{
					return answer;
				}
				// A Proxy handler that returns null for a primitive return type raises
				// NullPointerException, so primitives get their zero value and all other types get
				// null.
				Class<?> returnType = method.getReturnType();
				if (returnType == boolean.class)
				{
					return false;
				}
				if (returnType == byte.class)
				{
					return (byte) 0;
				}
				if (returnType == short.class)
				{
					return (short) 0;
				}
				if (returnType == int.class)
				{
					return 0;
				}
				if (returnType == long.class)
				{
					return 0L;
				}
				if (returnType == float.class)
				{
					return 0f;
				}
				if (returnType == double.class)
				{
					return 0d;
				}
				return null;
			});
	}
}
