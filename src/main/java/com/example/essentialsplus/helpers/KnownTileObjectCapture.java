/*
 * Turns the walls, landscape decorations and selected game objects on a scene tile into remembered
 * object records, grouped by chunk. Each record holds a base colour, a clamped height, a coarse
 * sample of up to 64 triangles and, when the model allows, an exact mesh placed in the object's
 * local space. captureTileObjects filters each object by the landscape ID sets or by its
 * definition name, then hands it to storeObject. storeObject looks for an existing record, first
 * in touchedObjectChunks and then in objectChunks, and decides whether the new capture may replace
 * it. It writes accepted records into per-chunk copies held in touchedObjectChunks and reports
 * first sightings in newlyEncounteredObjects. objectColorRefreshAttempted is shared with the
 * caller and stops identities from being captured again once their native appearance is stored.
 */
package com.example.essentialsplus.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Mesh;
import net.runelite.api.Model;
import net.runelite.api.ModelData;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Renderable;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.gameval.ObjectID;

final class KnownTileObjectCapture
{
	/**
	 * Resolved once when the class loads; it is null when the reflective lookup fails, and then
	 * every textured face makes its exact mesh be rejected.
	 */
	private static final Method COMPUTE_FACE_UVS = nativeFaceUvs();
	/**
	 * Both sets come from name patterns on the public int fields of ObjectID, and isLandscapeId
	 * accepts an ID found in either set.
	 */
	private static final Set<Integer> CLIFF_IDS = structuralIds(false);
	private static final Set<Integer> BRIDGE_IDS = structuralIds(true);

	/**
	 * Per-face arrays for one mesh: vertices holds 9 shorts per face (x, y, z for each corner),
	 * colors and materials hold 3 per face, uvs holds 6 per face and transparencies 1 per face;
	 * materials, uvs and transparencies may be null.
	 */
	private static final class ExactMesh
	{
		final short[] vertices;
		final short[] colors;
		final int[] materials;
		final short[] uvs;
		final byte[] transparencies;

		ExactMesh(short[] vertices, short[] colors, int[] materials, short[] uvs, byte[] transparencies)
		{
			this.vertices = vertices;
			this.colors = colors;
			this.materials = materials;
			this.uvs = uvs;
			this.transparencies = transparencies;
		}
	}

	private final Client client;
	private final KnownTileColorizer colorizer;
	/**
	 * Committed chunks are only read here; every change goes into copies kept in the touched map
	 * that callers pass in.
	 */
	private final Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks;
	/**
	 * Identities whose detailed colours or exact mesh have already been captured; the set is
	 * shared with the owner.
	 */
	private final Set<Long> objectColorRefreshAttempted;

	KnownTileObjectCapture(
		Client client,
		KnownTileColorizer colorizer,
		Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks,
		Set<Long> objectColorRefreshAttempted)
	{
		this.client = client;
		this.colorizer = colorizer;
		this.objectChunks = objectChunks;
		this.objectColorRefreshAttempted = objectColorRefreshAttempted;
	}

	void captureTileObjects(
		Tile t,
		Map<Integer, KnownTileMemory.ObjectChunkData> touchedObjectChunks,
		List<WorldPoint> newlyEncounteredObjects)
	{
		WorldPoint world = t.getWorldLocation();
		// A tile without a world location passes -1, so each object falls back to the plane in its
		// own world point.
		captureTileObjects(t, world == null ? -1 : world.getPlane(), touchedObjectChunks, newlyEncounteredObjects);
	}

	/**
	 * A non-negative scenePlane overrides the plane of every object on the tile.
	 */
	void captureTileObjects(
		Tile t,
		int scenePlane,
		Map<Integer, KnownTileMemory.ObjectChunkData> touchedObjectChunks,
		List<WorldPoint> newlyEncounteredObjects)
	{
		WallObject wall = t.getWallObject();
		if (wall != null)
		{
			WorldPoint world = wall.getWorldLocation();
			if (world != null)
			{
				// Walls are stored as type 0 at 1x1, keeping both wall orientations and both
				// renderables, with no offsets and no model orientation.
				storeObject(wall.getId(), 0, world.getX(), world.getY(), scenePlane < 0 ? world.getPlane() : scenePlane,
					wall.getOrientationA(), wall.getOrientationB(), 0, 1, 1, wall.getZ(),
					wall.getRenderable1(), wall.getRenderable2(), wall, 0, 0, 0, 0, 0,
					touchedObjectChunks, newlyEncounteredObjects);
			}
		}

		GroundObject ground = t.getGroundObject();
		// Ground objects and decorations are kept only when their IDs are in the landscape sets;
		// there is no name fallback for them.
		if (ground != null && isLandscapeId(ground.getId()))
		{
			captureCliffDecoration(ground, ground.getRenderable(), null, 0, 0, 0, 0, scenePlane,
				touchedObjectChunks, newlyEncounteredObjects);
		}

		DecorativeObject decoration = t.getDecorativeObject();
		if (decoration != null && isLandscapeId(decoration.getId()))
		{
			// The decoration's X and Y offsets become X and Z offsets in the model's local plane,
			// one pair for each renderable.
			captureCliffDecoration(decoration, decoration.getRenderable(), decoration.getRenderable2(),
				decoration.getXOffset(), decoration.getYOffset(),
				decoration.getXOffset2(), decoration.getYOffset2(), scenePlane,
				touchedObjectChunks, newlyEncounteredObjects);
		}

		GameObject[] games = t.getGameObjects();
		if (games == null)
		{
			return;
		}

		for (GameObject object : games)
		{
			if (object == null)
			{
				continue;
			}

			WorldPoint pivot = object.getWorldLocation();
			if (pivot == null)
			{
				continue;
			}

			int id = object.getId();
			// Sizes are clamped to 1..32. The rotation is bits 9-10 of the orientation, and an odd
			// rotation swaps the footprint, so a 2x3 object with orientation 512 gets rotation 1
			// and is stored as 3x2.
			int sizeX = Math.max(1, Math.min(32, object.sizeX()));
			int sizeY = Math.max(1, Math.min(32, object.sizeY()));
			int rotation = (object.getOrientation() >>> 9) & 3;
			if ((rotation & 1) != 0)
			{
				int swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}

			// Moves from the pivot to the footprint's lower corner: a size of 3 at pivot 100 gives
			// base 99, and a size of 2 gives base 100.
			int baseX = pivot.getX() - ((sizeX - 1) / 2);
			int baseY = pivot.getY() - ((sizeY - 1) / 2);
			int plane = scenePlane < 0 ? pivot.getPlane() : scenePlane;
			int chunkKey = KnownTileMemory.chunkKeyForWorld(baseX, baseY, plane);
			long objectKey = KnownTileMemory.RememberedObject.identity(1, id,
				baseX, baseY);
			// The same skip check as in storeObject, done before the definition lookup so that
			// objects already refreshed never reach the client call.
			KnownTileMemory.ObjectChunkData pendingChunk = touchedObjectChunks.get(chunkKey);
			KnownTileMemory.ObjectChunkData rememberedChunk = pendingChunk != null ? pendingChunk : objectChunks.get(chunkKey);
			KnownTileMemory.RememberedObject existing = rememberedChunk == null
				? null
				: rememberedChunk.get(objectKey);
			if (alreadyRefreshed(existing, objectKey))
			{
				continue;
			}

			// A game object outside the landscape sets is kept only when its definition name
			// passes isStructureName.
			if (!isLandscapeId(id))
			{
				ObjectComposition composition = client.getObjectDefinition(id);
				if (composition == null || !isStructureName(composition.getName()))
				{
					continue;
				}
			}

			// Game objects are stored as type 1, with the footprint rotation in the orientation
			// slot, the model orientation for the exact mesh and no second renderable.
			storeObject(id, 1, baseX, baseY, plane, 0, 0, rotation, sizeX, sizeY,
				object.getZ(), object.getRenderable(), null, object, object.getModelOrientation(), 0, 0, 0, 0,
				touchedObjectChunks, newlyEncounteredObjects);
		}
	}

	/**
	 * Stores a ground object or decoration as a type 1 object at 1x1 on its own tile, with no
	 * rotation; a ground object has no offsets.
	 */
	private void captureCliffDecoration(
		TileObject object,
		Renderable first,
		Renderable second,
		int firstX,
		int firstZ,
		int secondX,
		int secondZ,
		int scenePlane,
		Map<Integer, KnownTileMemory.ObjectChunkData> touchedObjectChunks,
		List<WorldPoint> newlyEncounteredObjects)
	{
		WorldPoint world = object.getWorldLocation();
		if (world != null)
		{
			storeObject(object.getId(), 1, world.getX(), world.getY(),
				scenePlane < 0 ? world.getPlane() : scenePlane,
				0, 0, 0, 1, 1, object.getZ(), first, second, object, 0, firstX, firstZ, secondX, secondZ,
				touchedObjectChunks, newlyEncounteredObjects);
		}
	}

	static boolean isCliffId(int id)
	{
		return CLIFF_IDS.contains(id);
	}

	private static boolean isLandscapeId(int id)
	{
		return isCliffId(id) || BRIDGE_IDS.contains(id);
	}

	/**
	 * Builds one set per flag. Bridges are names containing BRIDGE but not LUMBRIDGE. Cliffs are
	 * names with CAVEWALL, CLIFF, ROCKFACE or MOUNTAINROCK, a CAVEKIT_ROCK prefix, or ROCK without
	 * VARROCK and with WALLTOP, HILLTOP or a _TOP ending. Fields that are not of type int are
	 * ignored.
	 */
	private static Set<Integer> structuralIds(boolean bridges)
	{
		Set<Integer> ids = new HashSet<>();
		for (Field field : ObjectID.class.getFields())
		{
			String name = field.getName();
			boolean relevant;
			if (bridges)
			{
				relevant = name.contains("BRIDGE") && !name.contains("LUMBRIDGE");
			}
			else
			{
				relevant = name.contains("CAVEWALL")
					|| name.contains("CLIFF")
					|| name.contains("ROCKFACE")
					|| name.contains("MOUNTAINROCK")
					|| name.startsWith("CAVEKIT_ROCK")
					|| (name.contains("ROCK")
						&& !name.contains("VARROCK")
						&& (name.contains("WALLTOP")
							|| name.contains("HILLTOP")
							|| name.endsWith("_TOP")));
			}

			if (field.getType() == int.class && relevant)
			{
				try
				{
					field.setAccessible(true);
					ids.add(field.getInt(null));
				}
				catch (IllegalAccessException e)
				{
					// The fields come from getFields, which returns only public ones, so a failure
					// here is raised at class initialisation instead of leaving a partial set.
					throw new IllegalStateException("Cannot read public structural object ID", e);
				}
			}
		}
		return Collections.unmodifiableSet(ids);
	}

	/**
	 * All three conditions must hold: the record exists, a refresh was attempted, and the stored
	 * data already counts as native appearance.
	 */
	private boolean alreadyRefreshed(KnownTileMemory.RememberedObject existing, long objectIdentity)
	{
		return existing != null
			&& objectColorRefreshAttempted.contains(objectIdentity)
			&& existing.hasNativeAppearance();
	}

	private static boolean isStructureName(String name)
	{
		if (name == null)
		{
			return false;
		}

		// A case-insensitive substring test, so any name containing "rock" matches, for example
		// "Rocks".
		String normalized = name.toLowerCase(Locale.ROOT);
		return normalized.contains("wall")
			|| normalized.contains("house")
			|| normalized.contains("building")
			|| normalized.contains("rampart")
			|| normalized.contains("battlement")
			|| normalized.contains("parapet")
			|| normalized.contains("bridge")
			|| normalized.contains("rock")
			|| normalized.contains("boulder");
	}

	/**
	 * objectType 0 marks a wall and 1 every other object. minX and minY are the world corner of
	 * the footprint, and the offsets move each renderable's exact mesh in local units.
	 */
	private void storeObject(
		int objectId,
		int objectType,
		int minX,
		int minY,
		int plane,
		int wallRotation,
		int secondaryRotation,
		int orientation,
		int sizeX,
		int sizeY,
		int localZ,
		Renderable first,
		Renderable second,
		TileObject source,
		int modelOrientation,
		int firstOffsetX,
		int firstOffsetZ,
		int secondOffsetX,
		int secondOffsetZ,
		Map<Integer, KnownTileMemory.ObjectChunkData> touchedObjectChunks,
		List<WorldPoint> newlyEncounteredObjects)
	{
		// Coordinates that KnownTileMemory does not support are dropped before any key is built.
		if (!KnownTileMemory.isSupportedWorldCoordinates(minX, minY, plane))
		{
			return;
		}

		int chunkKey = KnownTileMemory.chunkKeyForWorld(minX, minY, plane);
		long objectKey = KnownTileMemory.RememberedObject.identity(objectType, objectId, minX, minY);
		// The touched map is checked first, so a second store of the same object in one pass sees
		// the first store's result.
		KnownTileMemory.ObjectChunkData chunk = touchedObjectChunks.get(chunkKey);
		if (chunk == null)
		{
			chunk = objectChunks.get(chunkKey);
		}
		KnownTileMemory.RememberedObject existing = chunk == null ? null : chunk.get(objectKey);
		if (alreadyRefreshed(existing, objectKey))
		{
			return;
		}

		Model firstModel = first == null ? null : first.getModel();
		Model secondModel = second == null ? null : second.getModel();
		// Once a refresh has been attempted, a renderable whose model is missing or lacks face
		// colours would only give partial data, so the existing record is kept.
		if (existing != null
			&& objectColorRefreshAttempted.contains(objectKey)
			&& (!nativeAppearanceReady(first, firstModel) || !nativeAppearanceReady(second, secondModel)))
		{
			return;
		}

		// The taller renderable sets the height. Zero or less becomes 160, then the value is
		// clamped to 64..512: a model height of 40 is stored as 64 and one of 700 as 512.
		int height = Math.max(renderableHeight(first), renderableHeight(second));
		if (height <= 0)
		{
			height = 160;
		}
		height = Math.max(64, Math.min(512, height));
		int firstColor = colorizer.renderableColor(first, firstModel);
		int secondColor = colorizer.renderableColor(second, secondModel);
		boolean hasModel = hasModel(first, firstModel) || hasModel(second, secondModel);
		// Only non-negative colours count. Two are averaged, one is used as it is, and with none
		// the generic object colour is used.
		int baseColor = firstColor >= 0 && secondColor >= 0
			? KnownTileColorizer.averageRgb(firstColor, secondColor)
			: (firstColor >= 0 ? firstColor : secondColor >= 0 ? secondColor : KnownTileMemory.GENERIC_OBJECT_COLOR);
		List<Short> detailedColors = new ArrayList<>();
		// The two renderables share a budget of 64 sampled faces at 9 shorts each: if the first
		// yields 40 faces (360 shorts), the second may add up to 24.
		short[] detailed = sampleVertices(first, firstModel, 64, detailedColors, baseColor);
		int remainingFaces = 64 - (detailed == null ? 0 : detailed.length / 9);
		if (remainingFaces > 0)
		{
			short[] secondDetailed = sampleVertices(second, secondModel, remainingFaces, detailedColors, baseColor);
			if (secondDetailed != null)
			{
				if (detailed == null)
				{
					detailed = secondDetailed;
				}
				else
				{
					detailed = Arrays.copyOf(detailed, detailed.length + secondDetailed.length);
					System.arraycopy(secondDetailed, 0, detailed, detailed.length - secondDetailed.length, secondDetailed.length);
				}
			}
		}
		short[] detailedColorArray = null;
		// Sample colours are kept only when a Model was supplied, so a sample taken from a bare
		// renderable is stored without per-vertex colours.
		if (detailed != null && (firstModel != null || secondModel != null))
		{
			detailedColorArray = new short[detailedColors.size()];
			for (int i = 0; i < detailedColorArray.length; i++)
			{
				detailedColorArray[i] = detailedColors.get(i);
			}
		}
		// The exact mesh is centred on the footprint's middle tile: minX 99 with sizeX 3 centres
		// on tile 100.
		ExactMesh exact = captureExactMesh(source, first, firstModel, second, secondModel, minX + sizeX / 2, minY + sizeY / 2,
			localZ, modelOrientation, firstOffsetX, firstOffsetZ, secondOffsetX, secondOffsetZ, baseColor);

		// Built before the checks below so it can be compared field by field with the existing
		// record.
		KnownTileMemory.RememberedObject updated = new KnownTileMemory.RememberedObject(
			objectId, objectType, minX, minY, wallRotation & 0xFF, secondaryRotation & 0xFF,
			orientation & 3, Math.max(1, Math.min(32, sizeX)), Math.max(1, Math.min(32, sizeY)), localZ, height,
			KnownTileMemory.rgb565(baseColor), detailed, detailedColorArray,
			exact == null ? null : exact.vertices, exact == null ? null : exact.colors,
			exact == null ? null : exact.materials,
			exact == null ? null : exact.uvs,
			exact == null ? null : exact.transparencies);
		// When neither renderable offers geometry, an existing record is left as it is.
		if (existing != null && !hasModel)
		{
			return;
		}

		// A capture that would lose exact vertices, materials or UVs, or, without an exact mesh,
		// would lose the detailed sample or its colours, never replaces an existing record.
		if (existing != null
			&& ((existing.exactVertices != null && exact == null)
				|| (existing.exactMaterials != null && (exact == null || exact.materials == null))
				|| (existing.exactUvs != null && (exact == null || exact.uvs == null))
				|| (exact == null && ((existing.detailedVertices != null && detailed == null)
					|| (existing.detailedColors != null && detailedColorArray == null)))))
		{
			return;
		}

		// The refresh is marked only when colour or exact data was captured, so a capture without
		// models can be retried later.
		if (detailedColorArray != null || exact != null)
		{
			objectColorRefreshAttempted.add(objectKey);
		}
		// An unchanged record is not written, so its chunk is not copied into the touched map.
		if (existing != null
			&& existing.color == updated.color
			&& existing.baseHeight == updated.baseHeight
			&& existing.height == updated.height
			&& Arrays.equals(existing.detailedVertices, updated.detailedVertices)
			&& Arrays.equals(existing.detailedColors, updated.detailedColors)
			&& Arrays.equals(existing.exactVertices, updated.exactVertices)
			&& Arrays.equals(existing.exactColors, updated.exactColors)
			&& Arrays.equals(existing.exactMaterials, updated.exactMaterials)
			&& Arrays.equals(existing.exactUvs, updated.exactUvs)
			&& Arrays.equals(existing.exactTransparencies, updated.exactTransparencies))
		{
			return;
		}

		// The first write to a chunk in this pass copies the committed chunk, or starts an empty
		// one, leaving objectChunks untouched.
		KnownTileMemory.ObjectChunkData updatedChunk = touchedObjectChunks.computeIfAbsent(chunkKey, ignored ->
		{
			KnownTileMemory.ObjectChunkData existingChunk = objectChunks.get(chunkKey);
			return existingChunk == null ? new KnownTileMemory.ObjectChunkData() : existingChunk.copy();
		});
		updatedChunk.put(updated);
		// Only a first sighting is reported; later updates to the same identity find it as
		// existing.
		if (existing == null)
		{
			newlyEncounteredObjects.add(new WorldPoint(minX, minY, plane));
		}
	}

	/**
	 * A missing renderable counts as ready. Otherwise its model must exist, have at most 8192
	 * faces and carry all three face colour arrays.
	 */
	private static boolean nativeAppearanceReady(Renderable source, Model model)
	{
		return source == null
			|| (model != null
				&& model.getFaceCount() <= 8192
				&& model.getFaceColors1() != null
				&& model.getFaceColors2() != null
				&& model.getFaceColors3() != null);
	}

	/**
	 * Places each renderable's mesh around the representative tile and joins them. The result is
	 * null if any present renderable fails, if there are no faces, or if the total goes over
	 * MAX_EXACT_FACES.
	 */
	private ExactMesh captureExactMesh(
		TileObject source,
		Renderable first,
		Model firstModel,
		Renderable second,
		Model secondModel,
		int representativeWorldX,
		int representativeWorldY,
		int localZ,
		int modelOrientation,
		int firstOffsetX,
		int firstOffsetZ,
		int secondOffsetX,
		int secondOffsetZ,
		int fallbackRgb)
	{
		WorldPoint sourceWorld = source.getWorldLocation();
		LocalPoint sourceLocal = source.getLocalLocation();
		// The anchor is the source tile's offset from the representative tile in 128-unit local
		// tiles, plus its position within the tile: local X 13120 gives 13120 & 127 = 64, or the
		// tile centre of 64 when no local point exists.
		int anchorX = (sourceWorld.getX() - representativeWorldX) * Perspective.LOCAL_TILE_SIZE
			+ (sourceLocal == null ? Perspective.LOCAL_TILE_SIZE / 2 : sourceLocal.getX() & (Perspective.LOCAL_TILE_SIZE - 1));
		int anchorZ = (sourceWorld.getY() - representativeWorldY) * Perspective.LOCAL_TILE_SIZE
			+ (sourceLocal == null ? Perspective.LOCAL_TILE_SIZE / 2 : sourceLocal.getY() & (Perspective.LOCAL_TILE_SIZE - 1));
		ExactMesh firstMesh = exactMesh(first, firstModel, anchorX + firstOffsetX, anchorZ + firstOffsetZ,
			localZ, modelOrientation, fallbackRgb);
		ExactMesh secondMesh = exactMesh(second, secondModel, anchorX + secondOffsetX, anchorZ + secondOffsetZ,
			localZ, modelOrientation, fallbackRgb);
		// Returning null on a partial failure stops half of a two-part object from being stored as
		// exact.
		if ((first != null && firstMesh == null) || (second != null && secondMesh == null))
		{
			return null;
		}
		if (firstMesh == null)
		{
			return secondMesh == null || secondMesh.vertices.length == 0 ? null : secondMesh;
		}
		if (secondMesh == null)
		{
			return firstMesh.vertices.length == 0 ? null : firstMesh;
		}

		int faces = (firstMesh.vertices.length + secondMesh.vertices.length) / 9;
		if (faces > KnownTileMemory.RememberedObject.MAX_EXACT_FACES)
		{
			return null;
		}
		short[] vertices = Arrays.copyOf(firstMesh.vertices, firstMesh.vertices.length + secondMesh.vertices.length);
		short[] colors = Arrays.copyOf(firstMesh.colors, firstMesh.colors.length + secondMesh.colors.length);
		System.arraycopy(secondMesh.vertices, 0, vertices, firstMesh.vertices.length, secondMesh.vertices.length);
		System.arraycopy(secondMesh.colors, 0, colors, firstMesh.colors.length, secondMesh.colors.length);
		int[] materials = null;
		short[] uvs = null;
		byte[] transparencies = null;
		// Materials are merged only when both meshes have them. UVs and transparencies are
		// allocated together in exactMesh, so they are merged together here.
		if (firstMesh.materials != null && secondMesh.materials != null)
		{
			materials = Arrays.copyOf(firstMesh.materials, firstMesh.materials.length + secondMesh.materials.length);
			System.arraycopy(secondMesh.materials, 0, materials, firstMesh.materials.length, secondMesh.materials.length);
		}
		if (firstMesh.uvs != null && secondMesh.uvs != null)
		{
			uvs = Arrays.copyOf(firstMesh.uvs, firstMesh.uvs.length + secondMesh.uvs.length);
			System.arraycopy(secondMesh.uvs, 0, uvs, firstMesh.uvs.length, secondMesh.uvs.length);
			transparencies = Arrays.copyOf(firstMesh.transparencies,
				firstMesh.transparencies.length + secondMesh.transparencies.length);
			System.arraycopy(secondMesh.transparencies, 0, transparencies, firstMesh.transparencies.length,
				secondMesh.transparencies.length);
		}
		return faces == 0 ? null : new ExactMesh(vertices, colors, materials, uvs, transparencies);
	}

	private ExactMesh exactMesh(
		Renderable renderable,
		Model model,
		int anchorX,
		int anchorZ,
		int localZ,
		int modelOrientation,
		int fallbackRgb)
	{
		// A supplied Model is preferred; otherwise the renderable is used only if it is itself a
		// Mesh.
		Mesh<?> source = model != null ? model : renderable instanceof Mesh ? (Mesh<?>) renderable : null;
		if (source == null)
		{
			return null;
		}
		float[] x = source.getVerticesX();
		float[] y = source.getVerticesY();
		float[] z = source.getVerticesZ();
		int[] a = source.getFaceIndices1();
		int[] b = source.getFaceIndices2();
		int[] c = source.getFaceIndices3();
		int faceCount = source.getFaceCount();
		// Missing arrays, a face count outside 1..MAX_EXACT_FACES, or index arrays shorter than
		// the face count reject the mesh.
		if (x == null || y == null || z == null || a == null || b == null || c == null
			|| faceCount < 1 || faceCount > KnownTileMemory.RememberedObject.MAX_EXACT_FACES
			|| a.length < faceCount || b.length < faceCount || c.length < faceCount)
		{
			return null;
		}
		// A third face colour of -2 marks a face that is skipped both here and in the sampled
		// path.
		int[] faceTypes = model == null ? null : model.getFaceColors3();
		if (faceTypes != null && faceTypes.length < faceCount)
		{
			return null;
		}
		// The orientation is masked to 11 bits to index the 2048-entry trig tables, whose values
		// are scaled by 65536, hence the shift by 16 below; orientation 0 gives sine 0 and cosine
		// 65536, leaving X and Z unchanged.
		int sine = Perspective.SINE[modelOrientation & 0x7FF];
		int cosine = Perspective.COSINE[modelOrientation & 0x7FF];
		short[] vertices = new short[faceCount * 9];
		short[] colors = new short[faceCount * 3];
		// Materials, UVs and transparencies are captured only when the model has all three face
		// colour arrays covering every face.
		int[] materials = model != null && model.getFaceColors1() != null
			&& model.getFaceColors2() != null && model.getFaceColors3() != null
			&& model.getFaceColors1().length >= faceCount
			&& model.getFaceColors2().length >= faceCount
			&& model.getFaceColors3().length >= faceCount
			? new int[faceCount * 3] : null;
		short[] uvs = materials == null ? null : new short[faceCount * 6];
		byte[] transparencies = materials == null ? null : new byte[faceCount];
		byte[] dynamicTransparencies = source.getFaceTransparencies();
		short[] dynamicTextures = source.getFaceTextures();
		if ((dynamicTransparencies != null && dynamicTransparencies.length < faceCount)
			|| (dynamicTextures != null && dynamicTextures.length < faceCount))
		{
			return null;
		}
		float[] uScratch = new float[3];
		float[] vScratch = new float[3];
		int exactFaces = 0;
		for (int face = 0; face < faceCount; face++)
		{
			if (faceTypes != null && faceTypes[face] == -2)
			{
				continue;
			}
			int[] indices = {a[face], b[face], c[face]};
			short[] triangle = new short[9];
			for (int vertex = 0; vertex < 3; vertex++)
			{
				int index = indices[vertex];
				if (index < 0 || index >= x.length || index >= y.length || index >= z.length)
				{
					return null;
				}
				if (!Float.isFinite(x[index]) || !Float.isFinite(y[index]) || !Float.isFinite(z[index]))
				{
					return null;
				}
				int sourceX = (int) x[index];
				int sourceY = (int) y[index];
				int sourceZ = (int) z[index];
				// Rotates about the vertical axis, then adds the anchor; Y is only lifted by the
				// object's local height.
				int transformedX = ((sourceZ * sine + sourceX * cosine) >> 16) + anchorX;
				int transformedY = sourceY + localZ;
				int transformedZ = ((sourceZ * cosine - sourceX * sine) >> 16) + anchorZ;
				// Any coordinate that does not fit in a short rejects the whole mesh instead of
				// clipping it.
				if (!fitsShort(transformedX) || !fitsShort(transformedY) || !fitsShort(transformedZ))
				{
					return null;
				}
				triangle[vertex * 3] = (short) transformedX;
				triangle[vertex * 3 + 1] = (short) transformedY;
				triangle[vertex * 3 + 2] = (short) transformedZ;
			}
			// A zero-area triangle is dropped without using a slot, so exactFaces may end up below
			// faceCount.
			if (isDegenerate(triangle))
			{
				continue;
			}
			if (uvs != null)
			{
				// Textured faces need UVs from the client; the mesh is rejected if they cannot be computed.
				if (dynamicTextures != null && dynamicTextures[face] >= 0
					&& !copyFaceUvs(model, face, uScratch, vScratch, uvs, exactFaces * 6))
				{
					return null;
				}
				// A face without per-face transparency data is stored as 0.
				transparencies[exactFaces] = dynamicTransparencies == null ? 0 : dynamicTransparencies[face];
			}
			System.arraycopy(triangle, 0, vertices, exactFaces * 9, 9);
			for (int vertex = 0; vertex < 3; vertex++)
			{
				// Without a Model, every vertex takes the fallback colour converted to RGB565.
				colors[exactFaces * 3 + vertex] = model == null
					? KnownTileMemory.rgb565(fallbackRgb)
					: colorizer.modelVertexColor(model, face, vertex);
				if (materials != null)
				{
					materials[exactFaces * 3 + vertex] = colorizer.modelVertexMaterial(model, face, vertex);
				}
			}
			exactFaces++;
		}
		// The arrays are trimmed to the faces that were kept.
		return new ExactMesh(
			Arrays.copyOf(vertices, exactFaces * 9),
			Arrays.copyOf(colors, exactFaces * 3),
			materials == null ? null : Arrays.copyOf(materials, exactFaces * 3),
			uvs == null ? null : Arrays.copyOf(uvs, exactFaces * 6),
			transparencies == null ? null : Arrays.copyOf(transparencies, exactFaces));
	}

	private static Method nativeFaceUvs()
	{
		try
		{
			// Looked up reflectively on the GPU plugin's uploader and made accessible, then
			// invoked as a static method in copyFaceUvs.
			Method computeFaceUvs = Class
				.forName("net.runelite.client.plugins.gpu.ModelUploader")
				.getDeclaredMethod("computeFaceUvs", Model.class, int.class, float[].class, float[].class);
			computeFaceUvs.setAccessible(true);
			return computeFaceUvs;
		}
		catch (ReflectiveOperationException ignored)
		{
			// Without the helper, textured faces cannot be captured exactly.
			return null;
		}
	}

	/**
	 * Fills the scratch arrays with the three corner u and v values for one face and writes them
	 * into target as six shorts from targetOffset on. It returns false when the helper is missing,
	 * fails or gives non-finite values.
	 */
	private static boolean copyFaceUvs(
		Model model,
		int face,
		float[] uScratch,
		float[] vScratch,
		short[] target,
		int targetOffset)
	{
		if (COMPUTE_FACE_UVS == null)
		{
			return false;
		}
		try
		{
			COMPUTE_FACE_UVS.invoke(null, model, face, uScratch, vScratch);
			for (int index = 0; index < 3; index++)
			{
				if (!Float.isFinite(uScratch[index]) || !Float.isFinite(vScratch[index]))
				{
					return false;
				}
				// UVs are stored in fixed point with 8 fractional bits.
				target[targetOffset + index * 2] = (short) (uScratch[index] * 256.0f);
				target[targetOffset + index * 2 + 1] = (short) (vScratch[index] * 256.0f);
			}
			return true;
		}
		catch (ReflectiveOperationException ignored)
		{
			return false;
		}
	}

	/**
	 * The ints passed here widen to float, and the finite check only matters for real float input.
	 */
	private static boolean fitsShort(float value)
	{
		return Float.isFinite(value) && value >= Short.MIN_VALUE && value <= Short.MAX_VALUE;
	}

	/**
	 * Returns up to maxFaces triangles spread evenly over the face range, with X and Z rounded
	 * from model space and Y replaced by a 0..128 height normalised to the model's own vertical
	 * range. Colours are appended to detailedColors, three per kept face.
	 */
	private short[] sampleVertices(
		Renderable renderable,
		Model model,
		int maxFaces,
		List<Short> detailedColors,
		int fallbackColor)
	{
		Mesh<?> source = model;
		if (source == null && renderable instanceof Model)
		{
			source = (Model) renderable;
		}
		else if (source == null && renderable instanceof ModelData)
		{
			source = (ModelData) renderable;
		}
		if (source == null || maxFaces <= 0)
		{
			return null;
		}
		float[] x = source.getVerticesX();
		float[] y = source.getVerticesY();
		float[] z = source.getVerticesZ();
		int[] a = source.getFaceIndices1();
		int[] b = source.getFaceIndices2();
		int[] c = source.getFaceIndices3();
		int faceCount = source.getFaceCount();
		if (x == null || y == null || z == null || a == null || b == null || c == null || faceCount <= 0)
		{
			return null;
		}

		// Any non-finite Y rejects the sample, and a flat model with no Y range gives none.
		float minY = Float.POSITIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		for (float value : y)
		{
			if (!Float.isFinite(value))
			{
				return null;
			}
			minY = Math.min(minY, value);
			maxY = Math.max(maxY, value);
		}
		float yRange = maxY - minY;
		if (yRange <= 0.0f)
		{
			return null;
		}
		// The top is the end of the Y range farther from the origin; heights become 0 (base) to 128 (top).
		boolean topAtMinY = Math.abs(minY) >= Math.abs(maxY);
		int sampleCount = Math.min(faceCount, maxFaces);
		short[] result = new short[maxFaces * 9];
		int count = 0;
		for (int sample = 0; sample < sampleCount && count < maxFaces; sample++)
		{
			// Spreads the samples evenly: with 200 faces and 64 samples, sample 1 picks face
			// 199/63 = 3 and sample 63 picks face 199. Skipped faces are not replaced.
			int face = sampleCount == 1 ? 0 : (sample * (faceCount - 1)) / (sampleCount - 1);
			if (model != null && model.getFaceColors3() != null && model.getFaceColors3()[face] == -2)
			{
				continue;
			}
			// Face indices only grow with the sample index, so once one is past an index array,
			// all later ones would be too.
			if (face >= a.length || face >= b.length || face >= c.length)
			{
				break;
			}

			int[] faceVertices = {a[face], b[face], c[face]};
			boolean valid = true;
			for (int vertex : faceVertices)
			{
				// Y is not range-checked because it is replaced by the normalised height.
				valid &= vertex >= 0 && vertex < x.length && vertex < y.length && vertex < z.length
					&& Float.isFinite(x[vertex]) && Float.isFinite(y[vertex]) && Float.isFinite(z[vertex])
					&& x[vertex] >= Short.MIN_VALUE && x[vertex] <= Short.MAX_VALUE
					&& z[vertex] >= Short.MIN_VALUE && z[vertex] <= Short.MAX_VALUE;
			}
			if (!valid)
			{
				continue;
			}

			short[] triangle = new short[9];
			for (int vertex = 0; vertex < 3; vertex++)
			{
				int index = faceVertices[vertex];
				float topness = topAtMinY
					? (maxY - y[index]) / yRange
					: (y[index] - minY) / yRange;

				triangle[vertex * 3] = (short) Math.round(x[index]);
				// With minY -200 and maxY 0 the top is at minY, so a vertex at y -200 has topness
				// 1 and is stored as 128.
				triangle[vertex * 3 + 1] = (short) Math.round(Math.max(0.0f, Math.min(1.0f, topness)) * 128.0f);
				triangle[vertex * 3 + 2] = (short) Math.round(z[index]);
			}

			if (isDegenerate(triangle))
			{
				continue;
			}
			System.arraycopy(triangle, 0, result, count * 9, triangle.length);
			for (int vertex = 0; vertex < 3; vertex++)
			{
				detailedColors.add(model == null
					? KnownTileMemory.rgb565(fallbackColor)
					: colorizer.modelVertexColor(model, face, vertex));
			}
			count++;
		}
		return count == 0 ? null : Arrays.copyOf(result, count * 9);
	}

	/**
	 * Uses the squared length of the cross product of two edges. Since the coordinates are
	 * integers, any nonzero cross product gives at least 1, so only truly zero-area triangles fall
	 * under 0.01.
	 */
	private static boolean isDegenerate(short[] v)
	{
		double abx = v[3] - v[0], aby = v[4] - v[1], abz = v[5] - v[2];
		double acx = v[6] - v[0], acy = v[7] - v[1], acz = v[8] - v[2];
		double cx = aby * acz - abz * acy;
		double cy = abz * acx - abx * acz;
		double cz = abx * acy - aby * acx;
		return cx * cx + cy * cy + cz * cz < 0.01;
	}

	private static int renderableHeight(Renderable renderable)
	{
		return renderable == null ? 0 : renderable.getModelHeight();
	}

	/**
	 * A renderable counts as having a model if a Model was obtained or if it is a Model or
	 * ModelData itself.
	 */
	private static boolean hasModel(Renderable renderable, Model model)
	{
		return model != null || renderable instanceof Model || renderable instanceof ModelData;
	}
}
