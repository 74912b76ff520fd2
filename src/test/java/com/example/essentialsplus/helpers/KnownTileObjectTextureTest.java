/*
 * Tests how static scene objects are captured into remembered records, turned into 24-byte GPU
 * vertices and saved to chunk files. Each test builds RuneLite `Client`, `Tile`, `GameObject` and
 * `Model` stubs with `java.lang.reflect.Proxy`, whose answers come from a method-name map. Those
 * stubs go through `KnownTileObjectCapture.captureTileObjects`, and the resulting update map is
 * read back at chunk `KEY`. The `gpu` helper then renders one record with
 * `KnownTileOverlay.appendRememberedObject`, and the tests inspect vertex offsets and the buffer
 * position. Some tests rebuild records with a narrower constructor or with altered arrays, to
 * check that older or partial data is refreshed, hidden or refused.
 */
package com.example.essentialsplus.helpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Model;
import net.runelite.api.ModelData;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class KnownTileObjectTextureTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Object id given to every stubbed game object; `lightingOnly` can substitute another id so
	 * two records share a chunk.
	 */
	private static final int ID = 999997;
	/**
	 * Chunk key for the world point where the stubbed objects stand, so capture results can be
	 * looked up directly.
	 */
	private static final int KEY = KnownTileMemory.chunkKeyForWorld(3080, 3100, 0);
	@Test
public void waterRocksKeepTheirTextureMappingAndTransparency()
{
// Three faces with per-face transparencies 0, 64 and -128, which reads back as unsigned 128.
Model model = waterModel(3, new byte[]{0, 64, -128});
// Face 1 is dropped, so 6 exact vertices remain, and faces 0 and 2 should keep transparencies 0
// and 128.
model.getFaceColors3()[1] = -2;
Map<Integer, KnownTileMemory.ObjectChunkData> cache = capture(model, Map.of(), new HashSet<>());
KnownTileMemory.RememberedObject object = cache.get(KEY).get(KnownTileMemory.RememberedObject.identity(1,
ID, 3080, 3100));
assertEquals(3 * 2, object.exactColors.length);
assertAppearance(object, new int[]{0, 128});
}

@Test
public void flatWaterRocksKeepTheirShapeAtFarLodInsteadOfUsingAnOpaqueBox()
{
Model model = waterModel(1, null);
KnownTileMemory.RememberedObject object = capture(model, Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
ByteBuffer gpu = gpu(object);
// A one-face model yields exactly its 3 exact vertices, with no extra proxy geometry written
// before them.
assertEquals("A flat texture's silhouette cannot be represented by an opaque proxy", 3 * 24, gpu.position());
// Checks that the low byte of the first vertex's flag short equals 13 (1 + 3 * 4).
assertEquals(1 + 3 * 4, Short.toUnsignedInt(gpu.getShort(16)) & 0xff);
}

@Test
public void nonFlatWaterRocksUseOnlyTheirOriginalTexturedGeometry()
{
Model model = waterModel(1, null);
// Lifting one vertex off the y = 0 plane makes the face non-flat.
model.getVerticesY()[2] = -300f;
KnownTileMemory.RememberedObject object = capture(model, Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
ByteBuffer gpu = gpu(object);
assertEquals("No average-color box may replace a textured rock", 3 * 24, gpu.position());

assertAppearance(object, new int[]{0});
}

@Test
public void earlierTexturePlanesStayHiddenUntilOriginalAppearanceIsRecaptured()
{
KnownTileMemory.RememberedObject good = capture(waterModel(1, null), Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
// With its high-tagged materials zeroed, the record renders nothing instead of a plain-colored
// plane.
assertEquals("Legacy texture brightness is not the object's original color", 0,
gpu(lightingOnly(good, ID)).position());
// Same geometry, but orientation is reset and every exact material is 0, which leaves the
// appearance unknown.
KnownTileMemory.RememberedObject unknown = new KnownTileMemory.RememberedObject(
good.id, good.kind, good.worldX, good.worldY,
0, 0, 0, 1, 1, good.baseHeight, good.height,
good.color, good.detailedVertices, good.detailedColors,
good.exactVertices, good.exactColors, new int[good.exactColors.length], good.exactUvs,
good.exactTransparencies);
assertEquals(0, gpu(unknown).position());
KnownTileMemory.ObjectChunkData current = new KnownTileMemory.ObjectChunkData();
current.add(unknown);
// Marking the identity as already attempted must not stop a recapture while the stored appearance
// is still unusable.
HashSet<Long> attempted = new HashSet<>();
attempted.add(unknown.identity());
Map<Integer, KnownTileMemory.ObjectChunkData> updates =
capture(waterModel(1, null), Map.of(KEY, current), attempted);
assertNotNull("A failed appearance capture must be retried", updates.get(KEY));
assertAppearance(updates.get(KEY).get(unknown.identity()), new int[]{0});
}

@Test
public void genuinelyWhiteUntexturedObjectsKeepTheirOriginalColor()
{
Model generic = waterModel(1, null);
// Removing the texture turns the face into a plain colored face with color 126.
generic.getFaceTextures()[0] = -1;
generic.getFaceColors1()[0] = generic.getFaceColors2()[0] = generic.getFaceColors3()[0] = 126;
KnownTileMemory.RememberedObject other = capture(generic, Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
ByteBuffer gpu = gpu(other);
// 30 vertices are written before the 3 exact ones.
assertEquals(33 * 24, gpu.position());
// Vertex 30 is the first exact vertex; its material int holds color 126 (0x7E) in the low 16 bits
// and 1 above them.
assertEquals(0x1007E, gpu.getInt(30 * 24 + 20));
}

@Test
public void cachedFencesKeepTheirWorkingDistantRepresentation()
{
// Built with the narrower constructor that has only 9 detailed vertex shorts and 3 detailed
// colors, and no exact mesh data.
KnownTileMemory.RememberedObject fence = new KnownTileMemory.RememberedObject(
42, 0, 3200, 3200, 1, 0, 0, 1, 1, -200, 128, (short) 0x6321,
new short[9], new short[3]);
ByteBuffer gpu = gpu(fence);
assertEquals("A legacy fence must not disappear merely because newer material metadata is absent", 6 * 24, gpu.position());
// The first vertex's flag short must equal 5 for this distant representation.
assertEquals(4 + 1, gpu.getShort(16));
}

@Test
public void solidStructuresKeepTheirProxyWhileLegacyTexturesAreRefreshed()
{
Model model = waterModel(2, null);
model.getVerticesY()[2] = -300f;
// The second face becomes (0, 1, 3), so together with the lifted vertex the model has two faces on
// different planes.
model.getFaceIndices1()[1] = 1;
model.getFaceIndices2()[1] = 3;
KnownTileMemory.RememberedObject good = capture(model, Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
ByteBuffer gpu = gpu(lightingOnly(good, ID));
// After the texture materials are stripped, only the 30 proxy vertices remain, and the exact faces
// are not drawn.
assertEquals("A solid structure must keep its distant representation even with older texture data", 30 * 24, gpu.position());
assertEquals(4 + 1, gpu.getShort(16));
}

@Test
public void unchangedRawModelsAreNotRebuiltUntilTheirLitModelIsAvailable()
{
Model litModel = waterModel(1, null);
litModel.getVerticesY()[2] = -300f;
// The raw model shares the lit model's geometry arrays but has only a single face color.
Map<String, Object> values = new HashMap<>();
values.put("getVerticesX", litModel.getVerticesX());
values.put("getVerticesY", litModel.getVerticesY());
values.put("getVerticesZ", litModel.getVerticesZ());
values.put("getFaceIndices1", litModel.getFaceIndices1());
values.put("getFaceIndices2", litModel.getFaceIndices2());
values.put("getFaceIndices3", litModel.getFaceIndices3());
values.put("getFaceColors", new short[]{100});
values.put("getFaceCount", 1);
// Counts reads of `getVerticesX` to detect each time the capture pulls the raw geometry.
AtomicInteger geometryReads = new AtomicInteger();
// Unlike `proxy`, this handler returns 0 only for `int` methods. `getModel` stays null until the
// map gains it.
ModelData rawModel = (ModelData)Proxy.newProxyInstance(ModelData.class.getClassLoader(),
new Class<?>[]{ModelData.class}, (proxy, method, arguments) ->
{
if (method.getName().equals("getVerticesX"))
{
geometryReads.incrementAndGet();
}
Object supplied = values.get(method.getName());
if (supplied != null)
{
return supplied;
}
return method.getReturnType() == int.class ? 0 : null;
});
Client client = proxy(Client.class, Map.of("getObjectDefinition",
proxy(ObjectComposition.class, Map.of("getName", "Rocks"))));
GameObject object = proxy(GameObject.class, Map.of(
"getId", ID,
"getWorldLocation", new WorldPoint(3080, 3100, 0),
"getRenderable", rawModel,
"getZ", -200,
"sizeX", 1,
"sizeY", 1));
Tile tile = proxy(Tile.class, Map.of("getGameObjects", new GameObject[]{object}));
Map<Integer, KnownTileMemory.ObjectChunkData> current = new HashMap<>();
Map<Integer, KnownTileMemory.ObjectChunkData> updates = new HashMap<>();
KnownTileObjectCapture capture = new KnownTileObjectCapture(client,
new KnownTileColorizer(client, new HashMap<>()), current, new HashSet<>());
capture.captureTileObjects(tile, updates, new ArrayList<>());
// Feeding the first updates back in as current state is what turns the following passes into
// revisits.
current.putAll(updates);
assertTrue(geometryReads.get() > 0);
int firstRevisitGeometryReads = geometryReads.get();
// Revisiting the unchanged raw model must not read its geometry again.
for (int revisit = 0; revisit < 10; revisit++)
{
// Cleared each pass so that any new update on a revisit would be noticed.
updates.clear();
capture.captureTileObjects(tile, updates, new ArrayList<>());
assertTrue(updates.isEmpty());
}
assertEquals("Revisiting an unlit static mesh must not repeatedly allocate its complete geometry",
firstRevisitGeometryReads, geometryReads.get());

// The map is read on every call, so `getModel` now returns the lit model without rebuilding the
// proxy.
values.put("getModel", litModel);
capture.captureTileObjects(tile, updates, new ArrayList<>());
assertNotNull("A later native lit model must still repair the saved appearance", updates.get(KEY));
assertAppearance(updates.get(KEY).get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100)),
new int[]{0});
}

@Test
public void textureCutoutsAndAlphaSurviveMixedOldAndNewCacheRecords() throws Exception
{
// Two faces with transparencies 0x20 and 0xC0, checked again after each save and reload.
KnownTileMemory.RememberedObject water = capture(waterModel(2, new byte[]{0x20, (byte)0xC0}),
Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
// A stripped copy under a different id, so the chunk holds an older-style record next to a full
// one.
KnownTileMemory.RememberedObject legacyOberon = lightingOnly(water, 999998);
KnownTileMemory.ObjectChunkData chunk = new KnownTileMemory.ObjectChunkData();
chunk.add(legacyOberon);
chunk.add(water);
Path path = folder.newFile("water-rocks.kto").toPath();
// Repeated round trips, each reading back what the last one wrote, show the data does not degrade
// over several generations.
for (int reloadGeneration = 0; reloadGeneration < 3; reloadGeneration++)
{
KnownTileCacheCodec.writeObjectChunk(path, KEY, chunk);
// The next generation writes this decoded chunk, not the original one.
chunk = KnownTileCacheCodec.readObjectChunk(path).data;
assertEquals(2, chunk.objectCount());
KnownTileMemory.RememberedObject loaded = chunk.get(water.identity());
assertArrayEquals(water.exactVertices, loaded.exactVertices);
assertArrayEquals(water.exactColors, loaded.exactColors);
assertAppearance(loaded, new int[]{0x20, 0xC0});
assertArrayEquals(legacyOberon.exactVertices, chunk.get(legacyOberon.identity()).exactVertices);
}
}

@Test
public void revisitingUpdatesEarlierLightingOnlyMeshesWithCutoutData()
{
Model model = waterModel(1, new byte[]{(byte)0x80});
KnownTileMemory.ObjectChunkData current = new KnownTileMemory.ObjectChunkData();
KnownTileMemory.RememberedObject good = capture(model, Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
// The stored record keeps its geometry but lacks the material that carries the transparency.
KnownTileMemory.RememberedObject legacy = lightingOnly(good, ID);
current.add(legacy);
HashSet<Long> attempted = new HashSet<>();
attempted.add(legacy.identity());
Map<Integer, KnownTileMemory.ObjectChunkData> updates = capture(model, Map.of(KEY, current), attempted);
assertNotNull("An earlier color refresh must not freeze the opaque texture plane", updates.get(KEY));
KnownTileMemory.RememberedObject updated = updates.get(KEY).get(legacy.identity());
// Geometry stays the same and only the appearance is filled in.
assertArrayEquals(legacy.exactVertices, updated.exactVertices);
assertAppearance(updated, new int[]{0x80});
}

@Test
public void projectedTextureBasesPreserveSignedNativeCoordinates()
{
// The third argument adds texture node references, so u and v come from a projected basis.
Model model = waterModel(1, null, true);
KnownTileMemory.RememberedObject object = capture(model, Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
ByteBuffer gpu = gpu(object);
// The signed projected texture basis must survive capture unchanged.
int[] expectedU = {-256, 0, 0};
int[] expectedV = {256, 256, 0};
for (int vertex = 0; vertex < 3; vertex++)
{
int offset = vertex * 24;
assertEquals(expectedU[vertex], gpu.getShort(offset + 18));
assertEquals(expectedV[vertex], gpu.getShort(offset + 6));
}
}

@Test
public void invalidTextureMetadataCannotOverwriteSavedGeometry() throws Exception
{
// This capture is written once below, and its file bytes serve as the reference that must survive
// every refused write.
KnownTileMemory.RememberedObject good = capture(waterModel(1, null), Map.of(), new HashSet<>()).get(KEY)
.get(KnownTileMemory.RememberedObject.identity(1, ID, 3080, 3100));
KnownTileMemory.ObjectChunkData chunk = new KnownTileMemory.ObjectChunkData();
chunk.add(good);
Path path = folder.newFile("preserved-cutout.kto").toPath();
KnownTileCacheCodec.writeObjectChunk(path, KEY, chunk);
byte[] preserved = Files.readAllBytes(path);
// UV arrays that are missing, too short, or correctly sized for 3 vertices (6 shorts).
short[][] invalidUvs = {null, new short[2], new short[6]};
for (short[] candidate : invalidUvs)
{
// The 6-short case gets null transparencies, and the others get a 1-byte array, so every candidate
// has some incomplete piece.
byte[] invalidTransparencies = candidate != null && candidate.length == 6 ? null : new byte[1];
// Replaces the stored record in the chunk, so both rendering and saving see the broken copy.
chunk.put(new KnownTileMemory.RememberedObject(good.id, good.kind, good.worldX, good.worldY,
good.orientationA, good.orientationB, good.rotation, good.sizeX, good.sizeY, good.baseHeight,
good.height, good.color, good.detailedVertices, good.detailedColors, good.exactVertices,
good.exactColors, good.exactMaterials, candidate, invalidTransparencies));
ByteBuffer missingAppearance = gpu(chunk.get(good.identity()));
assertEquals("Incomplete appearance must be hidden rather than rendered as a white plane",
0, missingAppearance.position());
try
{
KnownTileCacheCodec.writeObjectChunk(path, KEY, chunk);
fail("Partial texture coordinates or transparency must never replace the saved mesh");
}
catch (IOException expected)
{
// The refused write must leave the earlier file byte for byte unchanged.
assertArrayEquals(preserved, Files.readAllBytes(path));
}
}
}

/**
 * Copies a record but zeroes every material whose upper 16 bits are 2 or more. For example,
 * 0x70064 becomes 0, while 0x1007E is kept. It uses the constructor without UV and transparency
 * arrays, so its result looks like a record from before textures were captured.
 */
private static KnownTileMemory.RememberedObject lightingOnly(KnownTileMemory.RememberedObject good, int id)
{
int[] materials = good.exactMaterials.clone();
for (int i = 0; i < materials.length; i++)
{
if ((materials[i] >>> 16) >= 2)
{
materials[i] = 0;
}
}
return new KnownTileMemory.RememberedObject(id, good.kind, good.worldX, good.worldY, good.orientationA,
good.orientationB, good.rotation, good.sizeX, good.sizeY, good.baseHeight, good.height, good.color,
good.detailedVertices, good.detailedColors, good.exactVertices, good.exactColors, materials);
}

/**
 * Checks the last `exactColors.length` vertices in the rendered buffer, which are the exact mesh,
 * for the expected material, u and v. The u is 256 only at vertex 1 and the v only at vertex 2,
 * matching each face's (0, 1, 2) corners. Each face's transparency is the high byte of the flag
 * short at offset 16. Only as many faces are checked as transparencies are given.
 */
private static void assertAppearance(KnownTileMemory.RememberedObject object, int[] transparencies)
{
ByteBuffer gpu = gpu(object);
int start = gpu.position() - object.exactColors.length * 24;
for (int face = 0; face < transparencies.length; face++)
{
for (int vertex = 0; vertex < 3; vertex++)
{
int offset = start + (face * 3 + vertex) * 24;
assertEquals("Use the original texture, including its transparent pixels",
0x70064, gpu.getInt(offset + 20));
assertEquals("Match RuneLite's 1/256 texture-coordinate precision",
vertex == 1 ? 256 : 0, gpu.getShort(offset + 18));
assertEquals(vertex == 2 ? 256 : 0, gpu.getShort(offset + 6));
assertEquals(transparencies[face], Short.toUnsignedInt(gpu.getShort(offset + 16)) >>> 8);
}
}
}

private static ByteBuffer gpu(KnownTileMemory.RememberedObject object)
{
// Sized to the record's own vertex count, so after appending, the position divided by 24 is the
// number of vertices written.
ByteBuffer buffer = ByteBuffer.allocate(object.vertexCount() * 24).order(ByteOrder.nativeOrder());
KnownTileOverlay.appendRememberedObject(buffer, object, Map.of(), 0);
return buffer;
}

/**
 * Captures one "Rocks" object standing on a single tile at the point that `KEY` covers, against
 * the given current chunks and the set of already-attempted identities. It returns only the
 * updates produced by that one pass.
 */
private static Map<Integer, KnownTileMemory.ObjectChunkData> capture(
Model model, Map<Integer, KnownTileMemory.ObjectChunkData> current, HashSet<Long> attempted)
{
Client client = proxy(Client.class, Map.of("getObjectDefinition",
proxy(ObjectComposition.class, Map.of("getName", "Rocks"))));
GameObject object = proxy(GameObject.class, Map.of(
"getId", ID,
"getWorldLocation", new WorldPoint(3080, 3100, 0),
"getRenderable", model,
"getZ", -200,
"sizeX", 1,
"sizeY", 1));
Tile tile = proxy(Tile.class, Map.of("getGameObjects", new GameObject[]{object}));
Map<Integer, KnownTileMemory.ObjectChunkData> updates = new HashMap<>();
new KnownTileObjectCapture(client, new KnownTileColorizer(client, new HashMap<>()),
current, attempted).captureTileObjects(tile, updates, new ArrayList<>());
return updates;
}

private static Model waterModel(int size, byte[] transparencies)
{
return waterModel(size, transparencies, false);
}

/**
 * Every face uses vertices 0, 1 and 2 of a 128-unit square at y = 0, with color 100 and texture 5.
 * A null `transparencies` argument is returned as null by the stub.
 */
private static Model waterModel(int size, byte[] transparencies, boolean projectedMapping)
{
Map<String, Object> values = new HashMap<>();
values.put("getVerticesX", new float[]{-64, 64, -64, 64});
values.put("getVerticesY", new float[]{0, 0, 0, 0});
values.put("getVerticesZ", new float[]{-64, -64, 64, 64});
if (projectedMapping)
{
// Texture node references that describe a projected u/v basis rather than absolute UVs.
values.put("getTextureFaces", new byte[size]);
values.put("getTexIndices1", new int[]{2});
values.put("getTexIndices2", new int[]{3});
values.put("getTexIndices3", new int[]{1});
}
int[] a = new int[size];
int[] b = new int[size];
int[] c = new int[size];
int[] colors = new int[size];
Arrays.fill(b, 1);
Arrays.fill(c, 2);
Arrays.fill(colors, 100);
values.put("getFaceIndices1", a);
values.put("getFaceIndices2", b);
values.put("getFaceIndices3", c);
values.put("getFaceColors1", colors.clone());
values.put("getFaceColors2", colors.clone());
values.put("getFaceColors3", colors.clone());
short[] textures = new short[size];
Arrays.fill(textures, (short)5);
values.put("getFaceTextures", textures);
values.put("getFaceTransparencies", transparencies);
values.put("getFaceCount", size);
Model model = proxy(Model.class, values);
// Added after creation, so `getModel` on the model returns the model itself.
values.put("getModel", model);
return model;
}

/**
 * Method calls are answered by name from `values`. When a method has no entry, the stub returns a
 * zero or false for `int`, `byte` and `boolean` results, because a proxy that returns null for a
 * primitive return type throws `NullPointerException`. All other methods return null.
 */
@SuppressWarnings("unchecked")
private static <T> T proxy(Class<T> type, Map<String, Object> values)
{
return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
(proxy, method, arguments) ->
{
Object value = values.get(method.getName());
if (value != null)
{
return value;
}
Class<?> returnType = method.getReturnType();
if (returnType == int.class)
{
return 0;
}
if (returnType == byte.class)
{
return (byte)0;
}
if (returnType == boolean.class)
{
return false;
}
return null;
});
}
}
