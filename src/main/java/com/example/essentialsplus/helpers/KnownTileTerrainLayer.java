/*
 * Holds an extra terrain layer as vertices of four shorts each (x, height, z, colour), three to a
 * triangle, with an optional material giving one hsl value per vertex and one texture per
 * triangle. of builds a two-triangle layer from four flat corner colours and heights; matches
 * compares layer arrays by content.
 */
package com.example.essentialsplus.helpers;

import java.util.Arrays;

final class KnownTileTerrainLayer
{
	static final KnownTileTerrainLayer[] NONE = new KnownTileTerrainLayer[0];

	final short[] surface;
	final KnownTileTerrainMaterial material;

	KnownTileTerrainLayer(short[] surface, KnownTileTerrainMaterial material)
	{
		// Accepts 1 to 16 whole triangles (12 shorts each, at most 192) and a material whose
		// counts agree; 24 shorts need 6 hsl values and 2 textures.
		if (surface == null
			|| surface.length == 0
			|| surface.length % 12 != 0
			|| surface.length > 64 * 3
			|| (material != null
				&& (material.hsl.length != surface.length / 4 || material.textures.length != surface.length / 12)))
		{
			throw new IllegalArgumentException("Invalid additional terrain layer");
		}
		this.surface = surface.clone();
		this.material = material;
	}

	static KnownTileTerrainLayer of(short[] surface, KnownTileTerrainMaterial material, int[] heights)
	{
		if (surface == null)
		{
			return null;
		}
		if (surface.length != 4)
		{
			return new KnownTileTerrainLayer(surface, material);
		}
		if (heights == null)
		{
			return null;
		}
		// Expand the four corner colours into two triangles (six vertices of x, height, z, colour)
		int[] order = {2, 3, 1, 0, 1, 3};
		short[] vertices = new short[6 * 4];
		short[] colours = new short[6];
		for (int vertex = 0; vertex < order.length; vertex++)
		{
			int corner = order[vertex];
			// Corners 1 and 2 sit at x 128 and corners 2 and 3 at z 128, so the tile spans 0 to
			// 128 on each axis.
			vertices[vertex * 4] = (short) (corner == 1 || corner == 2 ? 128 : 0);
			vertices[vertex * 4 + 1] = (short) heights[corner];
			vertices[vertex * 4 + 2] = (short) (corner >= 2 ? 128 : 0);
			vertices[vertex * 4 + 3] = surface[corner];
			if (material != null)
			{
				colours[vertex] = material.hsl[corner];
			}
		}
		return new KnownTileTerrainLayer(vertices, material == null
			? null
			: new KnownTileTerrainMaterial(colours, new short[] {material.textures[0], material.textures[0]}));
	}

	/**
	 * Null and empty arrays count as equal; otherwise layers are compared pairwise by surface and
	 * material.
	 */
	static boolean matches(KnownTileTerrainLayer[] a, KnownTileTerrainLayer[] b)
	{
		if (a == b)
		{
			return true;
		}
		if (a == null || a.length == 0)
		{
			return b == null || b.length == 0;
		}
		if (b == null || a.length != b.length)
		{
			return false;
		}
		for (int i = 0; i < a.length; i++)
		{
			if (!Arrays.equals(a[i].surface, b[i].surface)
				|| (a[i].material == null
					? b[i].material != null
					: !a[i].material.matches(b[i].material)))
			{
				return false;
			}
		}
		return true;
	}
}
