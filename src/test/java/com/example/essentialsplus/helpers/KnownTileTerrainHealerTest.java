package com.example.essentialsplus.helpers;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/**
 * Unit tests for the remembered terrain healing logic.
 */
public class KnownTileTerrainHealerTest
{
	@Test
	public void sanitizeCornersFixesSpikedZerosWithoutModifyingCleanTiles()
	{
		// Broken tile with spiked zeros
		int[] broken = new int[]{-280, 0, 0, -280};
		int[] clean = KnownTileTerrainHealer.sanitizeCorners(broken);
		Assert.assertArrayEquals(new int[]{-280, -280, -280, -280}, clean);

		// Single zero corner is filled with the average of the others
		int[] oneMissing = new int[]{-256, -232, 0, -168};
		int[] filled = KnownTileTerrainHealer.sanitizeCorners(oneMissing);
		Assert.assertArrayEquals(new int[]{-256, -232, -218, -168}, filled);

		// Tile with perfectly flat zeros (legitimate offshore ocean tiles)
		int[] offshore = new int[]{0, 0, 0, 0};
		int[] flatZeros = KnownTileTerrainHealer.sanitizeCorners(offshore);
		Assert.assertArrayEquals(new int[]{0, 0, 0, 0}, flatZeros);

		// Perfectly flat non-zero tile
		int[] perfectlyFlat = new int[]{-100, -100, -100, -100};
		Assert.assertArrayEquals(perfectlyFlat, KnownTileTerrainHealer.sanitizeCorners(perfectlyFlat));
	}

	@Test
	public void healHeightsNeverLeavesUnassignedCornersAtZero()
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		int chunkX = 50, chunkY = 50, chunkZ = 0;
		int key = KnownTileMemory.chunkKey(chunkX, chunkY, chunkZ);
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		chunks.put(key, chunk);

		// Target tile: same chunk, gets healed
		int lx = 10, ly = 10;
		int idx = ly * 64 + lx;

		// Add West tile inside chunk (with real terrain, non-zero heights flat lake at -280)
		int westIdx = ly * 64 + (lx - 1);
		chunk.add(westIdx, (short) 0x1234);
		chunk.setHeights(westIdx, new int[]{-280, -280, -280, -280});

		// Add South tile inside chunk
		int southIdx = (ly - 1) * 64 + lx;
		chunk.add(southIdx, (short) 0x1234);
		chunk.setHeights(southIdx, new int[]{-280, -280, -280, -280});

		// Add North tile inside chunk
		int northIdx = (ly + 1) * 64 + lx;
		chunk.add(northIdx, (short) 0x1234);
		chunk.setHeights(northIdx, new int[]{-280, -280, -280, -280});

		// The East tile (wx + 1) is NOT in memory, so only West, South and North supply corners
		Assert.assertFalse(chunk.isKnown(idx));

		// Heal Chunk
		boolean changed = KnownTileTerrainHealer.healChunk(chunks, key);
		Assert.assertTrue(changed);

		// Target tile should be healed and have 4 coordinates
		Assert.assertTrue(chunk.isKnown(idx));
		Assert.assertTrue(chunk.hasHeights(idx));
		
		int[] heights = chunk.cornerHeights(idx);
		// Verify that corners are flat -280, no 0s!
		for (int h : heights)
		{
			Assert.assertEquals(-280, h);
		}
	}

	@Test
	public void healChunkDoesNotCreepIntoUnexploredOuterBorders()
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		int chunkX = 50, chunkY = 50, chunkZ = 0;
		int key = KnownTileMemory.chunkKey(chunkX, chunkY, chunkZ);
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		chunks.put(key, chunk);

		// Target tile at (10,10) inside the chunk
		int lx = 10, ly = 10;
		int idx = ly * 64 + lx;

		// Has westIdx and southIdx inside the chunk
		int westIdx = ly * 64 + (lx - 1);
		chunk.add(westIdx, (short) 0x1234);

		int southIdx = (ly - 1) * 64 + lx;
		chunk.add(southIdx, (short) 0x1234);

		// The East (lx+1) and North (ly+1) neighbors are NOT known, so no tile has an opposing known pair
		Assert.assertFalse(chunk.isKnown(idx));
		boolean changed = KnownTileTerrainHealer.healChunk(chunks, key);
		Assert.assertFalse(changed);
		Assert.assertFalse(chunk.isKnown(idx));
	}

	@Test
	public void healTileHealsCorruptedAllZeroTilesSurroundedByLand()
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		int chunkX = 50, chunkY = 50, chunkZ = 0;
		int key = KnownTileMemory.chunkKey(chunkX, chunkY, chunkZ);
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		chunks.put(key, chunk);

		int lx = 10, ly = 10;
		int idx = ly * 64 + lx;

		// Add western and eastern neighbors at land height of -200
		int westIdx = ly * 64 + (lx - 1);
		chunk.add(westIdx, (short) 0x1234);
		chunk.setHeights(westIdx, new int[]{-200, -200, -200, -200});

		int eastIdx = ly * 64 + (lx + 1);
		chunk.add(eastIdx, (short) 0x1234);
		chunk.setHeights(eastIdx, new int[]{-200, -200, -200, -200});

		// Add corrupted tile (all-zero heights)
		chunk.add(idx, (short) 0x1234);
		// This tile is known but its heights are all zero; with land on both sides it counts as
		// corrupt.
		chunk.setHeights(idx, new int[]{0, 0, 0, 0});

		// Since West (-200) and East (-200) are both non-zero land, this tile MUST be healed
		boolean changed = KnownTileTerrainHealer.healChunk(chunks, key);
		Assert.assertTrue(changed);

		int[] healedHeights = chunk.cornerHeights(idx);
		for (int h : healedHeights)
		{
			Assert.assertEquals(-200, h);
		}
	}

	@Test
	public void oceanAllZeroTilesAreNotHealed()
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		int chunkX = 50, chunkY = 50, chunkZ = 0;
		int key = KnownTileMemory.chunkKey(chunkX, chunkY, chunkZ);
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		chunks.put(key, chunk);

		int lx = 10, ly = 10;
		int idx = ly * 64 + lx;

		// Add genuine ocean tile with all-zero heights (no land neighbors!)
		chunk.add(idx, (short) 0x1234);
		chunk.setHeights(idx, new int[]{0, 0, 0, 0});

		// No neighbors have heights, so healHeights will not modify it
		boolean changed = KnownTileTerrainHealer.healChunk(chunks, key);
		Assert.assertFalse(changed);
		Assert.assertArrayEquals(new int[]{0, 0, 0, 0}, chunk.cornerHeights(idx));
	}

	@Test
	public void chunkDataSetHeightsUpdatesExistingHeights()
	{
		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		int idx = 100;
		chunk.setHeights(idx, new int[]{0, 0, 0, 0});
		Assert.assertArrayEquals(new int[]{0, 0, 0, 0}, chunk.cornerHeights(idx));

		boolean changed = chunk.setHeights(idx, new int[]{-150, -150, -150, -150});
		Assert.assertTrue(changed);
		Assert.assertArrayEquals(new int[]{-150, -150, -150, -150}, chunk.cornerHeights(idx));
	}

	@Test
	public void chunkBoundarySeamIsHealedAcrossAdjacentVisitedChunks()
	{
		Map<Integer, KnownTileMemory.ChunkData> chunks = new HashMap<>();
		
		int cxSouth = 50, cySouth = 50;
		int cxNorth = 50, cyNorth = 51;
		
		int keySouth = KnownTileMemory.chunkKey(cxSouth, cySouth, 0);
		int keyNorth = KnownTileMemory.chunkKey(cxNorth, cyNorth, 0);
		
		KnownTileMemory.ChunkData chunkSouth = new KnownTileMemory.ChunkData();
		KnownTileMemory.ChunkData chunkNorth = new KnownTileMemory.ChunkData();
		
		chunks.put(keySouth, chunkSouth);
		chunks.put(keyNorth, chunkNorth);
		
		// South chunk has clean land top row (ly = 63)
		int southBorderIdx = 63 * 64 + 20;
		chunkSouth.add(southBorderIdx, (short) 0x2222);
		chunkSouth.setHeights(southBorderIdx, new int[]{-100, -100, -100, -100});
		
		// North chunk has explored terrain (ly = 10) but the bottom row (ly = 0) is unexplored
		chunkNorth.add(10 * 64 + 20, (short) 0x3333); // Add some dummy land so knownTileCount > 0
		
		int northBorderIdx = 0 * 64 + 20;
		Assert.assertFalse(chunkNorth.isKnown(northBorderIdx));
		
		// Running the pipeline merge across both chunks
		KnownTileTerrainHealer.healChunks(chunks);
		
		// The North chunk should be updated across the seam
		Assert.assertTrue(chunkNorth.isKnown(northBorderIdx));
		Assert.assertEquals(0x2222, chunkNorth.colorAtPacked(northBorderIdx));
		Assert.assertTrue(chunkNorth.hasHeights(northBorderIdx));
		Assert.assertArrayEquals(new int[]{-100, -100, -100, -100}, chunkNorth.cornerHeights(northBorderIdx));
	}
}
