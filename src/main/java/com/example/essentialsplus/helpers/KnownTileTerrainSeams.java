/*
 * Builds filler strips along the four edges of a 64 by 64 tile chunk wherever a remembered tile's
 * edge height differs from the height of the shared terrain grid, so gaps between neighbouring
 * tiles can be closed. find walks every border tile and passes it to join. join only acts when
 * both the tile and its outside neighbour are known in the chunk map. It expands flat tiles into
 * triangles, keeps each triangle edge lying on the side being checked, and turns that edge into
 * two triangles spanning from the tile's own heights to the heights that sharedHeight returns.
 */
package com.example.essentialsplus.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class KnownTileTerrainSeams
{
	static List<Surface> find(Map<Integer, KnownTileMemory.ChunkData> chunks, int chunkX, int chunkY, int plane)
	{
		List<Surface> surfaces = new ArrayList<>();
		// Side 0 is the row at chunkY, side 1 the column at chunkX + 63, side 2 the row at chunkY
		// + 63 and side 3 the column at chunkX, so each corner tile is checked for two sides.
		for (int i = 0; i < 64; i++)
		{
			join(chunks, chunkX + i, chunkY, 0, plane, surfaces);
			join(chunks, chunkX + 63, chunkY + i, 1, plane, surfaces);
			join(chunks, chunkX + i, chunkY + 63, 2, plane, surfaces);
			join(chunks, chunkX, chunkY + i, 3, plane, surfaces);
		}
		return surfaces;
	}

	private static void join(Map<Integer, KnownTileMemory.ChunkData> chunks,
		int x, int y, int side, int plane, List<Surface> surfaces)
	{
		KnownTileMemory.ChunkData chunk = chunks.get(KnownTileMemory.chunkKeyForWorld(x, y, plane));
		int index = KnownTileMemory.tileIndex(x, y);
		// The neighbour is one tile outward across the checked side (x + 1 for side 1, y - 1 for
		// side 0), so it usually lies in the adjacent chunk and must be looked up by its own key.
		int neighborX = x + (side == 1 ? 1 : side == 3 ? -1 : 0);
		int neighborY = y + (side == 2 ? 1 : side == 0 ? -1 : 0);
		KnownTileMemory.ChunkData neighbor = chunks.get(KnownTileMemory.chunkKeyForWorld(neighborX, neighborY, plane));
		if (chunk == null || !chunk.isKnown(index) || neighbor == null
			|| !neighbor.isKnown(KnownTileMemory.tileIndex(neighborX, neighborY)))
		{
			return;
		}
		short[] surface = chunk.surfaceAt(index);
		KnownTileTerrainMaterial material = chunk.materialAt(index);
		// Flat or missing surfaces are expanded into full tile geometry first
		if (surface == null || surface.length == 4)
		{
			short color = chunk.colorAtPacked(index);
			KnownTileTerrainLayer geometry = KnownTileTerrainLayer.of(
				surface == null ? new short[] {color, color, color, color} : surface,
				material,
				chunk.cornerHeights(index));
			surface = geometry.surface;
			material = geometry.material;
		}
		// Each vertex takes four shorts (x, height, y and a fourth value copied unchanged) and
		// each triangle twelve; subtracting the base offsets gives tile-local coordinates where 0
		// and 128 are the tile's edges.
		int baseX = KnownTileOverlay.terrainSurfaceOffset(surface, 0);
		int baseY = KnownTileOverlay.terrainSurfaceOffset(surface, 2);
		for (int triangle = 0; triangle < surface.length; triangle += 12)
		{
			for (int edge = 0; edge < 3; edge++)
			{
				int a = triangle + edge * 4;
				int b = triangle + ((edge + 1) % 3) * 4;
				int ax = surface[a] - baseX;
				int ay = surface[a + 2] - baseY;
				int bx = surface[b] - baseX;
				int by = surface[b + 2] - baseY;
				// Only edges whose two ends both lie on the checked side, and which are not
				// collapsed to a single point, can border the neighbour.
				if (!onSide(ax, ay, side) || !onSide(bx, by, side) || (ax == bx && ay == by))
				{
					continue;
				}
				int ah = sharedHeight(chunks, plane, x, y, ax, ay);
				int bh = sharedHeight(chunks, plane, x, y, bx, by);
				// When both ends already sit at the grid height there is no gap to fill.
				if (ah == surface[a + 1] && bh == surface[b + 1])
				{
					continue;
				}
				// Entries i == 2, 4 and 5 take the grid height, so the six vertices form a at own
				// height, b at own height, b at grid height, then a at own height, b at grid
				// height, a at grid height: two triangles filling the quad between the two height
				// pairs.
				int[] order = new int[] {a, b, b, a, b, a};
				short[] vertices = new short[24];
				short[] colors = new short[6];
				for (int i = 0; i < 6; i++)
				{
					int source = order[i];
					vertices[i * 4] = (short) (surface[source] - baseX);
					vertices[i * 4 + 1] = (short) (i == 2 || i >= 4 ? (source == a ? ah : bh) : surface[source + 1]);
					vertices[i * 4 + 2] = (short) (surface[source + 2] - baseY);
					vertices[i * 4 + 3] = surface[source + 3];
					if (material != null)
					{
						colors[i] = material.hsl[source / 4];
					}
				}
				// Colours follow each source vertex's hsl entry, and the source triangle's texture
				// is reused for both new triangles.
				short texture = material == null ? -1 : material.textures[triangle / 12];
				surfaces.add(new Surface(x, y, vertices,
					material == null ? null : new KnownTileTerrainMaterial(
						colors, new short[] {texture, texture})));
			}
		}
	}

	private static boolean onSide(int localX, int localY, int side)
	{
		return side == 0 ? localY == 0
			: side == 1 ? localX == 128
			: side == 2 ? localY == 128 : localX == 0;
	}

	private static int sharedHeight(Map<Integer, KnownTileMemory.ChunkData> chunks,
		int plane, int tileX, int tileY, int localX, int localY)
	{
		// A local coordinate of 128 lands on the next grid corner; for example tileX 10 with
		// localX 128 reads gridX 11.
		int gridX = tileX + localX / 128;
		int gridY = tileY + localY / 128;
		int height = KnownTileOverlay.terrainGridHeight(chunks, plane, gridX, gridY);
		if (localX % 128 != 0)
		{
			int next = KnownTileOverlay.terrainGridHeight(chunks, plane, gridX + 1, gridY);
			// Points between corners are interpolated linearly with integer division; heights 100
			// and 200 at localX 64 give 100 + 100 * 64 / 128 = 150.
			height += (next - height) * (localX % 128) / 128;
		}
		else if (localY % 128 != 0)
		{
			int next = KnownTileOverlay.terrainGridHeight(chunks, plane, gridX, gridY + 1);
			height += (next - height) * (localY % 128) / 128;
		}
		return height;
	}

	/**
	 * One seam strip: the world tile it belongs to, six tile-local vertices of four shorts each,
	 * and an optional per-vertex colour and per-triangle texture material.
	 */
	static final class Surface
	{
		final int x;
		final int y;
		final short[] vertices;
		final KnownTileTerrainMaterial material;

		Surface(int x, int y, short[] vertices, KnownTileTerrainMaterial material)
		{
			this.x = x;
			this.y = y;
			this.vertices = vertices;
			this.material = material;
		}
	}
}
