package com.example.essentialsplus.helpers;

import java.nio.ByteBuffer;
import java.util.Map;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;

public class KnownTileOverlay extends Overlay
{
	static void appendRememberedObject(ByteBuffer vertices, KnownTileMemory.RememberedObject object,
		Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks, int plane)
	{
		boolean hasExactMesh = object.canRenderExactMesh();
		boolean hasProxy = object.canRenderProxy();
		// Objects that can be drawn neither way append nothing, which leaves the buffer position
		// unchanged.
		if (!hasExactMesh && !hasProxy)
		{
			return;
		}

		int color = Short.toUnsignedInt(object.color);
		int baseHeight = object.baseHeight;
		int topHeight = object.baseHeight - object.height;
		// Exact vertices are (x, height, y) triples, so every third entry starting at index 1 is a
		// height. Larger values sit lower, which makes the base the maximum and the top the
		// minimum.
		if (object.exactVertices != null && object.exactVertices.length >= 3)
		{
			baseHeight = object.exactVertices[1];
			topHeight = object.exactVertices[1];
			for (int i = 1; i < object.exactVertices.length; i += 3)
			{
				baseHeight = Math.max(baseHeight, object.exactVertices[i]);
				topHeight = Math.min(topHeight, object.exactVertices[i]);
			}
		}

		int centerX = object.worldX + object.sizeX / 2;
		int centerY = object.worldY + object.sizeY / 2;
		// This is the center of the 128-unit cell holding the object's center. For example,
		// centerX 300 gives 256 + 64 = 320, and -10 gives -128 + 64 = -64 because floorDiv rounds
		// down.
		int chunkCenterX = Math.floorDiv(centerX, 128) * 128 + 64;
		int chunkCenterY = Math.floorDiv(centerY, 128) * 128 + 64;
		boolean exactMesh = hasExactMesh;
		boolean texturedExactMesh = object.isTexturedSurface();
		// Proxy faces get a smaller lod range when an exact mesh is drawn alongside them.
		int proxyLod = exactMesh ? 3 : 5;
		int exactLod = exactMesh ? 11 : 6;
		if (hasProxy && object.kind == 0)
		{
			// Bits 1, 2, 4 and 8 select the four straight tile sides, and bits 0x10 through 0x80
			// select the four diagonals. Both orientation fields are merged so either one can
			// enable a side.
			int sides = (object.orientationA | object.orientationB) & 0xff;
			if ((sides & 1) != 0)
			{
				appendVerticalQuad(vertices, object.worldX, object.worldY, object.worldX, object.worldY + 1,
					baseHeight, topHeight, shadeColor(color, 0.84f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 2) != 0)
			{
				appendVerticalQuad(vertices, object.worldX, object.worldY + 1, object.worldX + 1, object.worldY + 1,
					baseHeight, topHeight, shadeColor(color, 1.04f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 4) != 0)
			{
				appendVerticalQuad(vertices, object.worldX + 1, object.worldY, object.worldX + 1, object.worldY + 1,
					baseHeight, topHeight, shadeColor(color, 0.94f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 8) != 0)
			{
				appendVerticalQuad(vertices, object.worldX, object.worldY, object.worldX + 1, object.worldY,
					baseHeight, topHeight, shadeColor(color, 0.78f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			}
			if ((sides & 0x10) != 0)
			{
				// A neighbour counts only if it has the same id, kind 0, and the same diagonal bit
				// at the tile one step along the diagonal.
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x10, -1, -1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x10, 1, 1);
				appendDiagonalWallQuad(vertices, 0, 64, 64, 128, baseHeight, topHeight, shadeColor(color, 0.84f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
			if ((sides & 0x20) != 0)
			{
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x20, -1, 1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x20, 1, -1);
				appendDiagonalWallQuad(vertices, 64, 128, 128, 64, baseHeight, topHeight, shadeColor(color, 1.04f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
			if ((sides & 0x40) != 0)
			{
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x40, 1, 1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x40, -1, -1);
				appendDiagonalWallQuad(vertices, 128, 64, 64, 0, baseHeight, topHeight, shadeColor(color, 0.94f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
			if ((sides & 0x80) != 0)
			{
				boolean extendStart = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x80, 1, -1);
				boolean extendEnd = hasDiagonalWallNeighbor(objectChunks, plane, object, 0x80, -1, 1);
				appendDiagonalWallQuad(vertices, 64, 0, 0, 64, baseHeight, topHeight, shadeColor(color, 0.78f),
					centerX, centerY, chunkCenterX, chunkCenterY, extendStart, extendEnd, exactLod);
			}
		}
		else if (hasProxy)
		{
			int maxX = object.worldX + object.sizeX;
			int maxY = object.worldY + object.sizeY;
			appendVerticalQuad(vertices, object.worldX, object.worldY, object.worldX, maxY,
				baseHeight, topHeight, shadeColor(color, 0.84f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendVerticalQuad(vertices, maxX, object.worldY, maxX, maxY,
				baseHeight, topHeight, shadeColor(color, 0.94f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendVerticalQuad(vertices, object.worldX, object.worldY, maxX, object.worldY,
				baseHeight, topHeight, shadeColor(color, 0.78f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendVerticalQuad(vertices, object.worldX, maxY, maxX, maxY,
				baseHeight, topHeight, shadeColor(color, 1.04f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
			appendTopQuad(vertices, object.worldX, object.worldY, object.sizeX, object.sizeY,
				topHeight, shadeColor(color, 1.12f), centerX, centerY, chunkCenterX, chunkCenterY, proxyLod);
		}
		if (exactMesh)
		{
			// The count comes from exactColors, and the loop reads three vertex entries per color,
			// so exactVertices must hold at least three times as many values.
			for (int vertex = 0; vertex < object.exactColors.length; vertex++)
			{
				int i = vertex * 3;
				appendVertex(vertices, object.exactVertices[i], object.exactVertices[i + 1], object.exactVertices[i + 2],
					Short.toUnsignedInt(object.exactColors[vertex]), centerX, centerY, chunkCenterX, chunkCenterY,
					texturedExactMesh ? 13 : 12);
				if (object.exactMaterials != null)
				{
					writeVertexMaterial(vertices, object.exactMaterials[vertex], 0, 0);
					if (object.exactUvs != null && (object.exactMaterials[vertex] >>> 16) >= 2)
					{
						// The last vertex is 24 bytes long. Offset 6 is its color short and offset
						// 18 is the short that writeVertexMaterial just filled with
						// sourceX/sourceY. For materials whose high 16 bits are 2 or more, both
						// slots are overwritten with the V and U texture coordinates.
						vertices.putShort(vertices.position() - 24 + 6, object.exactUvs[vertex * 2 + 1]);
						vertices.putShort(vertices.position() - 24 + 18, object.exactUvs[vertex * 2]);
					}
				}
				if (object.exactTransparencies != null)
				{
					// Pack the per-face transparency into the high byte of the vertex's lod field
					int lod = texturedExactMesh ? 13 : 12;
					// Offset 16 of the last vertex is the lod short. Its low byte keeps the lod
					// value and its high byte takes the transparency of the face, one byte per
					// three vertices, so vertex 7 reads entry 2.
					vertices.putShort(vertices.position() - 24 + 16, (short)
						(lod | Byte.toUnsignedInt(object.exactTransparencies[vertex / 3]) << 8));
				}
			}
		}
	}

	private static void appendTopQuad(ByteBuffer vertices, int x, int y, int width, int depth,
		int topHeight, int color, int centerX, int centerY, int chunkCenterX, int chunkCenterY, int lodRange)
	{
		appendVertex(vertices, x, topHeight, y, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + width, topHeight, y, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + width, topHeight, y + depth, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		// Two triangles share the first and third corners, (0,0) and (w,d).
		appendVertex(vertices, x, topHeight, y, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + width, topHeight, y + depth, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, topHeight, y + depth, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
	}

	// Scales an RGB565 color by the given brightness factor
	private static int shadeColor(int color, float factor)
	{
		// 8.225806 is 255/31 and 4.047619 is 255/63, which widen the 5- and 6-bit channels to
		// 0..255 before shading. For example, red 31 at factor 1.04 gives 265, which is clamped to
		// 255.
		int red = Math.min(255, Math.round(((color >>> 11) & 0x1f) * 8.225806f * factor));
		int green = Math.min(255, Math.round(((color >>> 5) & 0x3f) * 4.047619f * factor));
		int blue = Math.min(255, Math.round((color & 0x1f) * 8.225806f * factor));
		// This converts back to 5/6/5 bits with rounding, so 255 maps to 31 and 128 maps to 16 for
		// red.
		return (((red * 31 + 127) / 255) << 11)
			| (((green * 63 + 127) / 255) << 5)
			| ((blue * 31 + 127) / 255);
	}

	private static void appendVerticalQuad(ByteBuffer vertices, int fromX, int fromY, int toX, int toY,
		int baseHeight, int topHeight, int color, int centerX, int centerY, int chunkCenterX, int chunkCenterY, int lodRange)
	{
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, baseHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, topHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
	}

	private static boolean hasDiagonalWallNeighbor(Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks, int plane,
		KnownTileMemory.RememberedObject object, int orientationBit, int dx, int dy)
	{
		int worldX = object.worldX + dx;
		int worldY = object.worldY + dy;
		// If the neighbour's chunk was never remembered, the wall end is left unextended.
		KnownTileMemory.ObjectChunkData chunk = objectChunks.get(KnownTileMemory.chunkKeyForWorld(worldX, worldY, plane));
		if (chunk == null)
		{
			return false;
		}

		KnownTileMemory.RememberedObject neighbor = chunk.get(
			KnownTileMemory.RememberedObject.identity(0, object.id,
				worldX, worldY));
		return neighbor != null && (((neighbor.orientationA | neighbor.orientationB) & orientationBit) != 0);
	}

	private static void appendDiagonalWallQuad(ByteBuffer vertices, int fromX, int fromY, int toX, int toY,
		int baseHeight, int topHeight, int color, int centerX, int centerY, int chunkCenterX, int chunkCenterY,
		boolean extendStart, boolean extendEnd, int lodRange)
	{
		int directionX = Integer.signum(toX - fromX);
		int directionY = Integer.signum(toY - fromY);
		// When a neighbouring diagonal wall exists, the quad is pushed 32 units past each joined
		// end so adjacent segments overlap without a gap. For example, (0,64)->(64,128) with both
		// ends extended becomes (-32,32)->(96,160).
		int overlap = 32;
		if (extendStart)
		{
			fromX -= directionX * overlap;
			fromY -= directionY * overlap;
		}
		if (extendEnd)
		{
			toX += directionX * overlap;
			toY += directionY * overlap;
		}
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, baseHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, baseHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, toX, topHeight, toY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, fromX, topHeight, fromY, color, centerX, centerY, chunkCenterX, chunkCenterY, lodRange);
	}

	private static void appendQuad(ByteBuffer vertices, int x, int y, int size, int color, int[] heights,
		int originX, int originY, int chunkCenterX, int chunkCenterY, int lodRange)
	{
		appendVertex(vertices, x, heights[0], y, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + size, heights[1], y, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + size, heights[2], y + size, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, heights[0], y, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x + size, heights[2], y + size, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
		appendVertex(vertices, x, heights[3], y + size, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
	}

	// Fans triangles from the square's middle to every grid point along its border
	private static void appendReducedTerrain(ByteBuffer vertices, int x, int y, int size, int color,
		Map<Integer, KnownTileMemory.ChunkData> chunks, int plane, int originX, int originY,
		int chunkCenterX, int chunkCenterY, int lodRange)
	{
		int midX = x + size / 2;
		int midY = y + size / 2;
		int midHeight = terrainGridHeight(chunks, plane, midX, midY);
		int previousX = x;
		int previousY = y;
		int previousHeight = terrainGridHeight(chunks, plane, x, y);

		for (int edge = 0; edge < 4; edge++)
		{
			// Walking the border from (x,y) round to (x,y) again yields 4*size triangles fanned
			// from the middle. For size 2, that is 8 triangles and 24 vertices.
			for (int step = 1; step <= size; step++)
			{
				int nextX = edge == 0 ? x + step
					: edge == 1 ? x + size
					: edge == 2 ? x + size - step
					: x;
				int nextY = edge == 0 ? y
					: edge == 1 ? y + step
					: edge == 2 ? y + size
					: y + size - step;
				int nextHeight = terrainGridHeight(chunks, plane, nextX, nextY);

				appendVertex(vertices, midX, midHeight, midY, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
				appendVertex(vertices, previousX, previousHeight, previousY, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);
				appendVertex(vertices, nextX, nextHeight, nextY, color, originX, originY, chunkCenterX, chunkCenterY, lodRange);

				previousX = nextX;
				previousY = nextY;
				previousHeight = nextHeight;
			}
		}
	}

	// Uses an exact corner height of an adjacent known tile, otherwise the average height of the neighbouring chunks
	static int terrainGridHeight(Map<Integer, KnownTileMemory.ChunkData> chunks, int plane, int vertexX, int vertexY)
	{
		long heightSum = 0;
		long heightSamples = 0;
		for (int tileOffsetY = -1; tileOffsetY <= 0; tileOffsetY++)
		{
			for (int tileOffsetX = -1; tileOffsetX <= 0; tileOffsetX++)
			{
				int worldX = vertexX + tileOffsetX;
				int worldY = vertexY + tileOffsetY;
				if (!KnownTileMemory.isSupportedWorldCoordinates(worldX, worldY, plane))
				{
					continue;
				}

				KnownTileMemory.ChunkData chunk = chunks.get(KnownTileMemory.chunkKeyForWorld(worldX, worldY, plane));
				if (chunk == null)
				{
					continue;
				}

				int index = KnownTileMemory.tileIndex(worldX, worldY);
				if (chunk.isKnown(index) && chunk.hasHeights(index))
				{
					// The tile diagonally below-left shares its corner 2 with this grid point, the
					// tile below-right shares corner 3, the tile left shares corner 1, and the
					// tile itself shares corner 0. The first known tile wins.
					int corner = tileOffsetY < 0 ? (tileOffsetX < 0 ? 2 : 3)
						: (tileOffsetX < 0 ? 1 : 0);
					return chunk.heightAt(index, corner);
				}

				heightSum += chunk.heightTotal();
				heightSamples += chunk.heightValueCount();
			}
		}

		// With no known tile and no chunk heights nearby, the height falls back to 0.
		return heightSamples == 0 ? 0 : (int) (heightSum / heightSamples);
	}

	static void appendTerrainSurface(ByteBuffer vertices, int x, int y, int color, int[] heights,
		short[] surfaceTriangles, int originX, int originY, int chunkCenterX, int chunkCenterY)
	{
		appendTerrainSurface(vertices, x, y, color, heights, surfaceTriangles, null, originX, originY,
			chunkCenterX, chunkCenterY);
	}

	static void appendTerrainSurface(ByteBuffer vertices, int x, int y, int color, int[] heights,
		short[] surfaceTriangles, KnownTileTerrainMaterial terrainMaterial, int originX, int originY,
		int chunkCenterX, int chunkCenterY)
	{
		// Without surface data, the tile becomes a single quad built from its four corner heights
		// with lod range 0.
		if (surfaceTriangles == null)
		{
			appendQuad(vertices, x, y, 1, color, heights, originX, originY,
				chunkCenterX, chunkCenterY, 0);
			return;
		}

		// Four entries are per-corner colors of a flat tile, drawn as two triangles
		if (surfaceTriangles.length == 4)
		{
			// Corners 2, 3, 1 and 0, 1, 3 form the two triangles of the flat tile. Corners 1 and 2
			// lie on the +x edge and corners 2 and 3 on the +y edge.
			int[] cornerVertices = new int[] { 2, 3, 1, 0, 1, 3 };
			for (int cornerVertex : cornerVertices)
			{
				// Tile coordinates are scaled by 128 and made relative to the origin so they fit
				// in a short.
				int worldX = x * 128
					+ ((cornerVertex == 1 || cornerVertex == 2) ? 128 : 0)
					- originX * 128;
				int worldY = y * 128 + (cornerVertex >= 2 ? 128 : 0)
					- originY * 128;
				appendVertex(vertices, worldX, heights[cornerVertex], worldY,
					Short.toUnsignedInt(surfaceTriangles[cornerVertex]), originX, originY, chunkCenterX, chunkCenterY,
					9);
				if (terrainMaterial != null)
				{
					writeVertexMaterial(vertices, terrainMaterial.packedAt(cornerVertex, 0),
						cornerVertex == 1 || cornerVertex == 2 ? 128 : 0,
						cornerVertex >= 2 ? 128 : 0);
				}
			}
			return;
		}

		// Otherwise the surface holds (x, height, y, color) per vertex
		int minNativeX = terrainSurfaceOffset(surfaceTriangles, 0);
		int minNativeY = terrainSurfaceOffset(surfaceTriangles, 2);
		for (int vertex = 0; vertex < surfaceTriangles.length; vertex += 4)
		{
			int localX = surfaceTriangles[vertex] - minNativeX;
			int localY = surfaceTriangles[vertex + 2] - minNativeY;
			appendVertex(vertices, (x - originX) * 128 + localX,
				surfaceTriangles[vertex + 1],
				(y - originY) * 128 + localY,
				Short.toUnsignedInt(surfaceTriangles[vertex + 3]), originX, originY, chunkCenterX, chunkCenterY, 9);
			if (terrainMaterial != null)
			{
				// Each surface vertex takes four shorts and each triangle takes twelve, so
				// vertex/4 is the vertex number and vertex/12 is the triangle number.
				writeVertexMaterial(vertices, terrainMaterial.packedAt(vertex / 4, vertex / 12), localX, localY);
			}
		}
	}

	static int terrainSurfaceOffset(short[] surfaceTriangles, int axis)
	{
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (int i = axis; i < surfaceTriangles.length; i += 4)
		{
			min = Math.min(min, surfaceTriangles[i]);
			max = Math.max(max, surfaceTriangles[i]);
		}

		// A surface already within 0..128 needs no shift. Otherwise min is floored to a multiple
		// of 128, and that is used only when the whole span fits in one 128 cell. For example, min
		// 260 and max 380 give 256, while min 100 and max 300 give 0.
		if (min >= 0 && max <= 128)
		{
			return 0;
		}

		int shiftedMin = Math.floorDiv(min, 128)
			* 128;
		return max <= shiftedMin + 128 ? shiftedMin : 0;
	}

	// Overwrites the trailing material fields of the most recently appended vertex
	private static void writeVertexMaterial(ByteBuffer vertices, int material, int sourceX, int sourceY)
	{
		// Offset -6 is the short before the material int and holds sourceX in the low byte and
		// sourceY in the high byte. Offset -4 is the material int.
		vertices.putShort(vertices.position() - 6, (short)
			((sourceX & 0xff) | ((sourceY & 0xff) << 8)));
		vertices.putInt(vertices.position() - 4, material);
	}

	// Each vertex takes 24 bytes: ten shorts followed by an int material
	private static void appendVertex(ByteBuffer vertices, int x, int y, int z, int color, int originX, int originY,
		int chunkCenterX, int chunkCenterY, int lodRange)
	{
		// The field order must match the offsets used by writeVertexMaterial and
		// appendRememberedObject.
		vertices.putShort(toShort(x));
		vertices.putShort(toShort(y));
		vertices.putShort(toShort(z));
		vertices.putShort((short) color);
		vertices.putShort(toShort(originX));
		vertices.putShort(toShort(originY));
		vertices.putShort(toShort(chunkCenterX));
		vertices.putShort(toShort(chunkCenterY));
		vertices.putShort((short) lodRange);
		vertices.putShort((short) 0);
		vertices.putInt(0);
	}

	private static short toShort(int value)
	{
		// Values outside the short range saturate instead of wrapping, so far-off coordinates
		// clamp to the edge.
		return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
	}

	// Returns the scene's world origin packed as (x << 32 | y)
	private static long nativeSceneOrigin(Scene scene, Player player, int plane)
	{
		LocalPoint playerLocation = player != null ? player.getLocalLocation() : null;
		Tile[][][] groundTiles = scene.getTiles();
		// The player's tile is only used when the player is in this scene's world view. Otherwise
		// the scene base is used.
		boolean playerInScene = player != null
			&& player.getWorldView() != null
			&& player.getWorldView().getId() == scene.getWorldViewId();
		if (playerInScene
			&& playerLocation != null
			&& groundTiles != null
			&& plane >= 0
			&& plane < groundTiles.length
			&& groundTiles[plane] != null)
		{
			// Local coordinates are in 128-unit steps, so shifting right by 7 yields the scene
			// tile.
			int tileX = playerLocation.getX() >> 7;
			int tileY = playerLocation.getY() >> 7;
			if (tileX >= 0
				&& tileX < groundTiles[plane].length
				&& groundTiles[plane][tileX] != null
				&& tileY >= 0
				&& tileY < groundTiles[plane][tileX].length)
			{
				Tile playerSceneTile = groundTiles[plane][tileX][tileY];
				if (playerSceneTile != null)
				{
					WorldPoint playerWorld = playerSceneTile.getWorldLocation();
					Point playerScene = playerSceneTile.getSceneLocation();
					if (playerWorld != null && playerScene != null)
					{
						int nativeOriginX = playerWorld.getX() - playerScene.getX();
						int nativeOriginY = playerWorld.getY() - playerScene.getY();
						// The y value is masked to 32 bits so a negative y does not sign-extend
						// over x.
						return ((long) nativeOriginX << 32) | (nativeOriginY & 0xffffffffL);
					}
				}
			}
		}

		return ((long) scene.getBaseX() << 32) | (scene.getBaseY() & 0xffffffffL);
	}

	private static int nativeSceneSize(Scene scene, int plane)
	{
		Tile[][][] tiles = scene.getExtendedTiles();
		if (tiles == null || plane < 0 || plane >= tiles.length || tiles[plane] == null)
		{
			tiles = scene.getTiles();
		}

		if (tiles == null || plane < 0 || plane >= tiles.length || tiles[plane] == null)
		{
			return 104;
		}

		// The size never drops below 104, even when the tile arrays are smaller or absent.
		return Math.max(104, tiles[plane].length);
	}
}
