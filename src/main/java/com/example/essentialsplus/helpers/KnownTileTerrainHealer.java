/*
 * Runs healChunk over every chunk for up to three passes, stopping once a pass changes nothing.
 * healChunk decodes the chunk key into a world origin and calls healTile on all 4096 tiles.
 * healTile fills an unknown tile from neighbours on one axis, or fixes a known tile's heights or
 * dark colour, with healHeights rebuilding corners from neighbour heights. Neighbours are read
 * through the shared chunk map, so fixes cross chunk edges, and edits happen in place, so later
 * tiles see earlier ones.
 */
package com.example.essentialsplus.helpers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fills unexplored tiles and repairs corrupted heights and colours in remembered terrain using known neighbouring tiles.
 */
final class KnownTileTerrainHealer
{
	private KnownTileTerrainHealer()
	{
	}

	/**
	 * Chunks that are missing or have no known tiles are skipped, so wholly unexplored chunks are
	 * never filled. The key holds plane above bit 20 and 10-bit chunk x and y; plane 0, cx 50, cy
	 * 51 is key 51251, with world origin (3200, 3264).
	 */
	static boolean healChunk(Map<Integer, KnownTileMemory.ChunkData> chunks, int key)
	{
		KnownTileMemory.ChunkData chunk = chunks.get(key);
		if (chunk == null || chunk.knownTileCount() == 0)
		{
			return false;
		}

		int plane = key >>> 20;
		int cx = (key >>> 10) & 0x3FF;
		int cy = key & 0x3FF;
		int baseX = cx * 64;
		int baseY = cy * 64;

		boolean changed = false;
		// Rows go south to north and tiles west to east, so a tile filled here already counts as a
		// known west or south neighbour for tiles scanned after it.
		for (int ly = 0; ly < 64; ly++)
		{
			int wy = baseY + ly;
			for (int lx = 0; lx < 64; lx++)
			{
				int wx = baseX + lx;
				changed |= healTile(chunks, chunk, lx, ly, wx, wy, plane);
			}
		}
		return changed;
	}

	/**
	 * Returns the keys changed in any pass; null or empty input gives an empty set. Healing edits
	 * ChunkData contents and never adds or removes map entries, so the set of chunks iterated
	 * stays fixed.
	 */
	static Set<Integer> healChunks(Map<Integer, KnownTileMemory.ChunkData> chunks)
	{
		Set<Integer> modified = new HashSet<>();
		if (chunks == null || chunks.isEmpty())
		{
			return modified;
		}

		// Further passes let fills made on a tile's north or east side, or in a chunk visited
		// later, feed tiles already scanned.
		for (int pass = 0; pass < 3; pass++)
		{
			boolean anyChanged = false;
			for (Map.Entry<Integer, KnownTileMemory.ChunkData> entry : chunks.entrySet())
			{
				int key = entry.getKey();
				if (healChunk(chunks, key))
				{
					modified.add(key);
					anyChanged = true;
				}
			}

			if (!anyChanged)
			{
				break;
			}
		}
		return modified;
	}

	/**
	 * Returns after its first change, so a known tile whose heights were fixed gets its colour
	 * check only in a later pass.
	 */
	private static boolean healTile(Map<Integer, KnownTileMemory.ChunkData> chunks,
									KnownTileMemory.ChunkData chunk,
									int lx, int ly, int wx, int wy, int plane)
	{
		int idx = ly * 64 + lx;
		boolean isKnown = chunk.isKnown(idx);

		// Each is null unless that tile is known, whether in this chunk or a neighbouring one.
		Short cW = getColor(chunks, wx - 1, wy, plane);
		Short cE = getColor(chunks, wx + 1, wy, plane);
		Short cS = getColor(chunks, wx, wy - 1, plane);
		Short cN = getColor(chunks, wx, wy + 1, plane);

		if (!isKnown)
		{
			// Unknown tiles are filled only from two tiles on the same axis: an opposing pair
			// (west/east before south/north) blended evenly, or one neighbour plus the tile two
			// steps beyond, weighted 2:1 toward the nearer. Two known neighbours on different axes
			// are not enough, which keeps fills from creeping past explored edges.
			if (cW != null && cE != null)
			{
				short color = blend(cW, cE);
				chunk.add(idx, color);
				healHeights(chunks, chunk, idx, wx, wy, plane, true);
				return true;
			}

			if (cS != null && cN != null)
			{
				short color = blend(cS, cN);
				chunk.add(idx, color);
				healHeights(chunks, chunk, idx, wx, wy, plane, false);
				return true;
			}

			if (cW != null)
			{
				Short cE2 = getColor(chunks, wx + 2, wy, plane);
				if (cE2 != null)
				{
					// West red 20 with red 5 two steps east gives (20*2 + 5)/3 = 15.
					short color = blendWeighted(cW, 2, cE2, 1);
					chunk.add(idx, color);
					healHeights(chunks, chunk, idx, wx, wy, plane, true);
					return true;
				}
			}

			if (cE != null)
			{
				Short cW2 = getColor(chunks, wx - 2, wy, plane);
				if (cW2 != null)
				{
					short color = blendWeighted(cW2, 1, cE, 2);
					chunk.add(idx, color);
					healHeights(chunks, chunk, idx, wx, wy, plane, true);
					return true;
				}
			}

			if (cS != null)
			{
				Short cN2 = getColor(chunks, wx, wy + 2, plane);
				if (cN2 != null)
				{
					short color = blendWeighted(cS, 2, cN2, 1);
					chunk.add(idx, color);
					healHeights(chunks, chunk, idx, wx, wy, plane, false);
					return true;
				}
			}

			if (cN != null)
			{
				Short cS2 = getColor(chunks, wx, wy - 2, plane);
				if (cS2 != null)
				{
					short color = blendWeighted(cS2, 1, cN, 2);
					chunk.add(idx, color);
					healHeights(chunks, chunk, idx, wx, wy, plane, false);
					return true;
				}
			}

			int knownCount = (cW != null ? 1 : 0) + (cE != null ? 1 : 0) + (cS != null ? 1 : 0) + (cN != null ? 1 : 0);
			if (knownCount >= 3)
			{
				short color = blendKnown(cW, cE, cS, cN);
				chunk.add(idx, color);
				healHeights(chunks, chunk, idx, wx, wy, plane, cW != null && cE != null);
				return true;
			}

			if (chunk.knownTileCount() > 0)
			{
				// On the chunk's outer rows and columns that neighbour lies in the adjacent chunk,
				// so its colour is copied across the seam unchanged.
				if (ly == 0 && cS != null)
				{
					chunk.add(idx, cS);
					healHeights(chunks, chunk, idx, wx, wy, plane, false);
					return true;
				}
				if (ly == 63 && cN != null)
				{
					chunk.add(idx, cN);
					healHeights(chunks, chunk, idx, wx, wy, plane, false);
					return true;
				}
				if (lx == 0 && cW != null)
				{
					chunk.add(idx, cW);
					healHeights(chunks, chunk, idx, wx, wy, plane, true);
					return true;
				}
				if (lx == 63 && cE != null)
				{
					chunk.add(idx, cE);
					healHeights(chunks, chunk, idx, wx, wy, plane, true);
					return true;
				}
			}

			return false;
		}
		else
		{
			if (chunk.hasHeights(idx))
			{
				int[] raw = chunk.cornerHeights(idx);
				int[] clean = sanitizeCorners(raw);
				// sanitizeCorners returns the same array when nothing needed fixing, so a
				// different reference means corners were repaired.
				if (clean != raw)
				{
					chunk.setHeights(idx, clean);
					return true;
				}

				// An all-zero tile is rebuilt only when a cardinal neighbour has non-zero heights;
				// with no such neighbour it stays flat at zero.
				if (raw[0] == 0 && raw[1] == 0 && raw[2] == 0 && raw[3] == 0)
				{
					int[] hW = getHeights(chunks, wx - 1, wy, plane);
					int[] hE = getHeights(chunks, wx + 1, wy, plane);
					int[] hS = getHeights(chunks, wx, wy - 1, plane);
					int[] hN = getHeights(chunks, wx, wy + 1, plane);

					boolean hasLandNeighbor = (hW != null && (hW[0] != 0 || hW[1] != 0 || hW[2] != 0 || hW[3] != 0)) ||
							(hE != null && (hE[0] != 0 || hE[1] != 0 || hE[2] != 0 || hE[3] != 0)) ||
							(hS != null && (hS[0] != 0 || hS[1] != 0 || hS[2] != 0 || hS[3] != 0)) ||
							(hN != null && (hN[0] != 0 || hN[1] != 0 || hN[2] != 0 || hN[3] != 0));

					if (hasLandNeighbor)
					{
						healHeights(chunks, chunk, idx, wx, wy, plane, hW != null && hE != null);
						return true;
					}
				}
			}

			// Also repair abnormally dark flat-surface tiles inside explored areas
			if (chunk.surfaceAt(idx) == null || (chunk.surfaceAt(idx) != null && chunk.surfaceAt(idx).length == 4))
			{
				short current = chunk.colorAtPacked(idx);
				int lum = luminance(current);

				// Heal horizontal holes
				if (cW != null && cE != null)
				{
					int lumW = luminance(cW);
					int lumE = luminance(cE);

					if (lumW > 15 && lumE > 15)
					{
						// Both opposing neighbours must exceed 15 and the tile must be below 65%
						// of each; neighbours 100000 and 80000 give limits 65000 and 52000, so a
						// tile at 50000 is replaced with their blend.
						if (lum < lumW * 0.65 && lum < lumE * 0.65)
						{
							short rep = blend(cW, cE);
							chunk.replaceColor(idx, rep);
							if (chunk.surfaceAt(idx) != null)
							{
								chunk.setSurface(idx, new short[]{rep, rep, rep, rep});
							}
							return true;
						}
					}
				}

				// Heal vertical holes
				if (cS != null && cN != null)
				{
					int lumS = luminance(cS);
					int lumN = luminance(cN);

					if (lumS > 15 && lumN > 15)
					{
						if (lum < lumS * 0.65 && lum < lumN * 0.65)
						{
							short rep = blend(cS, cN);
							chunk.replaceColor(idx, rep);
							if (chunk.surfaceAt(idx) != null)
							{
								chunk.setSurface(idx, new short[]{rep, rep, rep, rep});
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Zero corners count as missing: with one to three non-zero corners, zeros become the
	 * truncated average of the rest, so {-256, -232, 0, -168} sums to -656 and fills -218.
	 * All-zero or all-non-zero input comes back as the same array; null gives null.
	 */
	static int[] sanitizeCorners(int[] corners)
	{
		if (corners == null) return null;
		int nonZeroCount = 0;
		int sum = 0;
		for (int h : corners)
		{
			if (h != 0)
			{
				nonZeroCount++;
				sum += h;
			}
		}
		if (nonZeroCount > 0 && nonZeroCount < 4)
		{
			int avg = sum / nonZeroCount;
			int[] clean = new int[4];
			for (int i = 0; i < 4; i++)
			{
				clean[i] = (corners[i] == 0) ? avg : corners[i];
			}
			return clean;
		}
		return corners;
	}

	/**
	 * Corners are 0 south-west, 1 south-east, 2 north-east, 3 north-west, so the west tile's
	 * corners 1 and 2 become this tile's 0 and 3. Each side uses the adjacent tile with heights,
	 * else the one two steps away, copied as if adjacent. West and east go first; south and north
	 * fill only corners still empty.
	 */
	private static void healHeights(Map<Integer, KnownTileMemory.ChunkData> chunks,
									KnownTileMemory.ChunkData chunk,
									int idx, int wx, int wy, int plane, boolean isHorizontal)
	{
		int[] hW = getHeights(chunks, wx - 1, wy, plane);
		if (hW == null)
		{
			hW = getHeights(chunks, wx - 2, wy, plane);
		}

		int[] hE = getHeights(chunks, wx + 1, wy, plane);
		if (hE == null)
		{
			hE = getHeights(chunks, wx + 2, wy, plane);
		}

		int[] hS = getHeights(chunks, wx, wy - 1, plane);
		if (hS == null)
		{
			hS = getHeights(chunks, wx, wy - 2, plane);
		}

		int[] hN = getHeights(chunks, wx, wy + 1, plane);
		if (hN == null)
		{
			hN = getHeights(chunks, wx, wy + 2, plane);
		}

		int[] corners = new int[4];
		boolean[] assigned = new boolean[4];

		if (hW != null)
		{
			corners[0] = hW[1];
			assigned[0] = true;
			corners[3] = hW[2];
			assigned[3] = true;
		}
		if (hE != null)
		{
			corners[1] = hE[0];
			assigned[1] = true;
			corners[2] = hE[3];
			assigned[2] = true;
		}
		if (hS != null)
		{
			if (!assigned[0])
			{
				corners[0] = hS[3];
				assigned[0] = true;
			}
			if (!assigned[1])
			{
				corners[1] = hS[2];
				assigned[1] = true;
			}
		}
		if (hN != null)
		{
			if (!assigned[2])
			{
				corners[2] = hN[1];
				assigned[2] = true;
			}
			if (!assigned[3])
			{
				corners[3] = hN[0];
				assigned[3] = true;
			}
		}

		int count = 0;
		int sum = 0;
		for (int i = 0; i < 4; i++)
		{
			if (assigned[i])
			{
				count++;
				sum += corners[i];
			}
		}

		// Unfilled corners get the truncated average of the filled ones; with no neighbour heights
		// the tile is left unchanged.
		if (count > 0)
		{
			int avg = sum / count;
			for (int i = 0; i < 4; i++)
			{
				if (!assigned[i])
				{
					corners[i] = avg;
				}
			}
			chunk.setHeights(idx, corners);
		}
	}

	/**
	 * Resolves any world tile through its own chunk; unsupported coordinates, absent chunks and
	 * unknown tiles give null.
	 */
	private static Short getColor(Map<Integer, KnownTileMemory.ChunkData> chunks, int wx, int wy, int plane)
	{
		if (!KnownTileMemory.isSupportedWorldCoordinates(wx, wy, plane))
		{
			return null;
		}

		int key = KnownTileMemory.chunkKeyForWorld(wx, wy, plane);
		KnownTileMemory.ChunkData chunk = chunks.get(key);
		if (chunk == null)
		{
			return null;
		}

		int idx = KnownTileMemory.tileIndex(wx, wy);
		return chunk.isKnown(idx) ? chunk.colorAtPacked(idx) : null;
	}

	private static int[] getHeights(Map<Integer, KnownTileMemory.ChunkData> chunks, int wx, int wy, int plane)
	{
		if (!KnownTileMemory.isSupportedWorldCoordinates(wx, wy, plane))
		{
			return null;
		}

		int key = KnownTileMemory.chunkKeyForWorld(wx, wy, plane);
		KnownTileMemory.ChunkData chunk = chunks.get(key);
		if (chunk == null)
		{
			return null;
		}

		int idx = KnownTileMemory.tileIndex(wx, wy);
		return chunk.hasHeights(idx) ? sanitizeCorners(chunk.cornerHeights(idx)) : null;
	}

	/**
	 * Widens the 5-6-5 bit channels to 8 bits and weights them 299, 587 and 114, so white gives
	 * 250348.
	 */
	private static int luminance(short c)
	{
		int r = (c >> 11) & 0x1F;
		int g = (c >> 5) & 0x3F;
		int b = c & 0x1F;
		return (r << 3) * 299 + (g << 2) * 587 + (b << 3) * 114;
	}

	/**
	 * Averages each channel separately with truncation, so red 31 and 0 give 15 and no channel
	 * carries into another.
	 */
	private static short blend(short c1, short c2)
	{
		int r1 = (c1 >> 11) & 0x1F;
		int g1 = (c1 >> 5) & 0x3F;
		int b1 = c1 & 0x1F;
		int r2 = (c2 >> 11) & 0x1F;
		int g2 = (c2 >> 5) & 0x3F;
		int b2 = c2 & 0x1F;
		int r = (r1 + r2) / 2;
		int g = (g1 + g2) / 2;
		int b = (b1 + b2) / 2;
		return (short) (r << 11 | g << 5 | b);
	}

	private static short blendWeighted(short c1, int w1, short c2, int w2)
	{
		int r1 = (c1 >> 11) & 0x1F;
		int g1 = (c1 >> 5) & 0x3F;
		int b1 = c1 & 0x1F;
		int r2 = (c2 >> 11) & 0x1F;
		int g2 = (c2 >> 5) & 0x3F;
		int b2 = c2 & 0x1F;
		int total = w1 + w2;
		int r = (r1 * w1 + r2 * w2) / total;
		int g = (g1 * w1 + g2 * w2) / total;
		int b = (b1 * w1 + b2 * w2) / total;
		return (short) (r << 11 | g << 5 | b);
	}

	private static short blendKnown(Short c1, Short c2, Short c3, Short c4)
	{
		int r = 0;
		int g = 0;
		int b = 0;
		int count = 0;
		for (Short c : new Short[]{c1, c2, c3, c4})
		{
			if (c != null)
			{
				r += (c >> 11) & 0x1F;
				g += (c >> 5) & 0x3F;
				b += c & 0x1F;
				count++;
			}
		}
		if (count == 0)
		{
			return 0;
		}
		return (short) ((r / count) << 11 | (g / count) << 5 | (b / count));
	}
}
