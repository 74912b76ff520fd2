package com.example.essentialsplus.helpers;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL30C;
import org.lwjgl.opengl.GL33C;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KnownTileOverlay extends Overlay
{
	private static final Logger log = LoggerFactory.getLogger(KnownTileOverlay.class);

	private final KnownTileMemory memory;

	private final KnownTileFogOfWar explorationFog = new KnownTileFogOfWar();
	private GpuMeshRegion gpuExplorationFogMesh;
	private int gpuExplorationFogTexture;
	private KnownTileFogOfWar.Mask uploadedExplorationMask;
	private int gpuRegionStartTimeLocation = -1;
	private GpuMeshRegion gpuOceanMesh;
	private int gpuOceanTexture;

	private int gpuOceanShoreTextureLocation = -1;
	private int gpuOceanBoundsLocation = -1;
	private float oceanMinWorldX;
	private float oceanMinWorldY;
	private float oceanWidthTiles;
	private float oceanHeightTiles;
	private int lastOceanCenterChunkX = Integer.MIN_VALUE;
	private int lastOceanCenterChunkY = Integer.MIN_VALUE;
	private Map<Integer, KnownTileMemory.ChunkData> lastOceanChunks;
	private int lastOceanChunkCount = -1;
	private boolean gpuErrorLogged;

	private static boolean isSurfaceLocation(WorldPoint point)
	{
		// Only plane 0 inside the 500 to 4500 (x) by 500 to 5500 (y) box counts as surface. A null
		// point does not.
		if (point == null)
		{
			return false;
		}

		int y = point.getY();
		int x = point.getX();
		return
			point.getPlane() == 0
			&& y >= 500
			&& y <= 5500
			&& x >= 500
			&& x <= 4500;
	}

	private void clearExplorationFog()
	{
		if (gpuExplorationFogMesh != null)
		{
			GL30C.glDeleteBuffers(gpuExplorationFogMesh.vertexBuffer);
			GL30C.glDeleteVertexArrays(gpuExplorationFogMesh.vertexArray);
			gpuExplorationFogMesh = null;
		}
		if (gpuExplorationFogTexture != 0)
		{
			GL30C.glDeleteTextures(gpuExplorationFogTexture);
		}
		// Clearing the uploaded mask forces the next draw to do a full upload into a new texture.
		gpuExplorationFogTexture = 0;
		uploadedExplorationMask = null;
	}

	private void drawExplorationFog()
	{
		var mask = explorationFog.mask();
		if (mask == null)
		{
			return;
		}

		// The GL context is shared with other rendering, so every piece of state touched here is
		// saved and then restored in the finally block, even if a call throws.
		int previousActiveTexture = GL30C.glGetInteger(GL30C.GL_ACTIVE_TEXTURE);
		GL30C.glActiveTexture(GL30C.GL_TEXTURE2);
		int previousTexture = GL30C.glGetInteger(GL30C.GL_TEXTURE_BINDING_2D);
		int previousUnpackAlignment = GL30C.glGetInteger(GL30C.GL_UNPACK_ALIGNMENT);
		int previousUnpackRowLength = GL30C.glGetInteger(GL30C.GL_UNPACK_ROW_LENGTH);
		int previousUnpackBuffer = GL30C.glGetInteger(GL30C.GL_PIXEL_UNPACK_BUFFER_BINDING);
		int previousSampler = GL30C.glGetInteger(GL33C.GL_SAMPLER_BINDING);
		try
		{
			// Unbinding the sampler on unit 2 makes the texture's own filter and wrap settings
			// apply. Unbinding the unpack buffer makes the upload read from the client ByteBuffer.
			GL33C.glBindSampler(2, 0);
			GL30C.glBindBuffer(GL30C.GL_PIXEL_UNPACK_BUFFER, 0);
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ROW_LENGTH, 0);
			if (gpuExplorationFogTexture == 0)
			{
				gpuExplorationFogTexture = GL30C.glGenTextures();
				GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuExplorationFogTexture);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MIN_FILTER, GL30C.GL_LINEAR);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MAG_FILTER, GL30C.GL_LINEAR);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_S, GL30C.GL_CLAMP_TO_BORDER);
				GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_T, GL30C.GL_CLAMP_TO_BORDER);
			}
			GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuExplorationFogTexture);
			// The mask rows are single bytes per pixel, so alignment 1 keeps rows from being
			// padded.
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ALIGNMENT, 1);
			if (mask != uploadedExplorationMask)
			{
				// Upload only the changed patches when the texture holds the mask they were based on
				if (uploadedExplorationMask == null || uploadedExplorationMask.version != mask.baseVersion)
				{
					// mask.alpha is expected to hold 2048 x 2048 bytes to match the full upload.
					ByteBuffer pixels = BufferUtils.createByteBuffer(mask.alpha.length);
					pixels.put(mask.alpha).flip();
					GL30C.glTexImage2D(
						GL30C.GL_TEXTURE_2D,
						0,
						GL30C.GL_R8,
						2048,
						2048,
						0,
						GL30C.GL_RED,
						GL30C.GL_UNSIGNED_BYTE,
						pixels
					);
				}
				else
				{
					// 256 bytes = one 16 x 16 patch, and the buffer is reused for every patch.
					ByteBuffer pixels = BufferUtils.createByteBuffer(256);
					for (KnownTileFogOfWar.Patch patch : mask.patches)
					{
						pixels.clear();
						pixels.put(patch.alpha).flip();
						GL30C.glTexSubImage2D(
							GL30C.GL_TEXTURE_2D,
							0,
							patch.x,
							patch.y,
							16,
							16,
							GL30C.GL_RED,
							GL30C.GL_UNSIGNED_BYTE,
							pixels
						);
					}
				}
				uploadedExplorationMask = mask;
			}

			if (gpuExplorationFogMesh == null)
			{
				gpuExplorationFogMesh = createGpuMeshRegion(Long.MIN_VALUE);
				// Four stacked fog layers at different heights, one large quad each.
				ByteBuffer vertices = BufferUtils.createByteBuffer(576).order(ByteOrder.nativeOrder());
				for (int height : new int[]{-1500, -1100, -700, -350})
				{
					appendQuad(
						vertices,
						0,
						0,
						8192,
						0,
						new int[]{height, height, height, height},
						0,
						0,
						0,
						0,
						14
					);
				}
				vertices.flip();
				GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, gpuExplorationFogMesh.vertexBuffer);
				GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, vertices, GL30C.GL_STATIC_DRAW);
				// 24 vertices = 4 quads x 6.
				gpuExplorationFogMesh.vertexCount = 24;
			}

			GL30C.glDisable(GL30C.GL_POLYGON_OFFSET_FILL);
			// Depth writes are off so the stacked translucent fog layers do not hide one another
			// or later geometry.
			GL30C.glDepthMask(false);
			GL30C.glUniform1f(gpuRegionStartTimeLocation, -1.0f);
			GL30C.glBindVertexArray(gpuExplorationFogMesh.vertexArray);
			GL30C.glDrawArrays(GL30C.GL_TRIANGLES, 0, gpuExplorationFogMesh.vertexCount);
		}
		finally
		{
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ALIGNMENT, previousUnpackAlignment);
			GL30C.glPixelStorei(GL30C.GL_UNPACK_ROW_LENGTH, previousUnpackRowLength);
			GL30C.glBindBuffer(GL30C.GL_PIXEL_UNPACK_BUFFER, previousUnpackBuffer);
			GL33C.glBindSampler(2, previousSampler);
			GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, previousTexture);
			GL30C.glActiveTexture(previousActiveTexture);
		}
	}

	private void drawGpuOcean(WorldPoint playerLocation)
	{
		try
		{
			ensureGpuOceanMesh(playerLocation);
			if (gpuOceanMesh == null || gpuOceanMesh.vertexCount == 0)
			{
				return;
			}
			GL30C.glUniform1f(gpuRegionStartTimeLocation, -1.0f);
			if (gpuOceanTexture != 0)
			{
				GL30C.glActiveTexture(GL30C.GL_TEXTURE0);
				GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuOceanTexture);
				if (gpuOceanShoreTextureLocation != -1)
				{
					GL30C.glUniform1i(gpuOceanShoreTextureLocation, 0);
				}
				if (gpuOceanBoundsLocation != -1)
				{
					GL30C.glUniform4f(gpuOceanBoundsLocation, oceanMinWorldX, oceanMinWorldY, oceanWidthTiles, oceanHeightTiles);
				}
			}
			GL30C.glBindVertexArray(gpuOceanMesh.vertexArray);
			GL30C.glDrawArrays(GL30C.GL_TRIANGLES, 0, gpuOceanMesh.vertexCount);
			GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, 0);
		}
		catch (Throwable t)
		{
			// Failures are logged only once, so a draw that fails every frame does not flood the
			// log.
			if (!gpuErrorLogged)
			{
				log.warn("Distant Gielinor ocean draw failed", t);
				gpuErrorLogged = true;
			}
		}
	}

	private void ensureGpuOceanMesh(WorldPoint playerLocation)
	{
		final int renderChunkX = playerLocation.getX() / 64;
		final int renderChunkY = playerLocation.getY() / 64;
		// The centre snaps to the middle of an 8-chunk block, so the mesh is rebuilt only when the
		// player crosses a block edge. For example, renderChunkX 50 gives (50 / 8) * 8 + 4 = 52,
		// and every chunk from 48 to 55 gives the same centre.
		final int anchoredCenterChunkX = (renderChunkX / 8) * 8 + 4;
		final int anchoredCenterChunkY = (renderChunkY / 8) * 8 + 4;

		// The snapshot may be the same map object after chunks were added or evicted,
		// so the chunk count is compared as well.
		Map<Integer, KnownTileMemory.ChunkData> currentChunks = memory.snapshotChunks();
		// A null snapshot counts as 0 chunks.
		final int currentChunkCount = currentChunks != null ? currentChunks.size() : 0;

		// The cached mesh is reused only when the anchor, the snapshot identity and its size all
		// match. A changed map with an equal count is not detected.
		if (gpuOceanMesh != null && gpuOceanTexture != 0 && anchoredCenterChunkX == lastOceanCenterChunkX && anchoredCenterChunkY == lastOceanCenterChunkY && currentChunks == lastOceanChunks && currentChunkCount == lastOceanChunkCount)
		{
			return;
		}

		lastOceanCenterChunkX = anchoredCenterChunkX;
		lastOceanCenterChunkY = anchoredCenterChunkY;
		lastOceanChunks = currentChunks;
		lastOceanChunkCount = currentChunkCount;

		// A radius of 48 gives a 96 x 96 chunk area: 9216 quads, 55296 vertices and 1,327,104
		// bytes at 24 bytes per vertex.
		final int MEGA_RADIUS = 48;
		int minChunkX = anchoredCenterChunkX - MEGA_RADIUS;
		int maxChunkX = anchoredCenterChunkX + MEGA_RADIUS;
		int minChunkY = anchoredCenterChunkY - MEGA_RADIUS;
		int maxChunkY = anchoredCenterChunkY + MEGA_RADIUS;
		oceanMinWorldX = minChunkX * 64.0f;
		oceanMinWorldY = minChunkY * 64.0f;
		oceanWidthTiles = (maxChunkX - minChunkX) * 64.0f;
		oceanHeightTiles = (maxChunkY - minChunkY) * 64.0f;
		buildOceanShoreTexture(minChunkX, maxChunkX, minChunkY, maxChunkY, currentChunks);

		int spanX = maxChunkX - minChunkX;
		int spanY = maxChunkY - minChunkY;
		int totalQuads = spanX * spanY;
		int totalVertices = totalQuads * 6; // 6 vertices per quad
		// Each vertex takes 24 bytes in the layout written by appendQuad. The fog buffer size
		// relies on the same stride.
		int bytes = totalVertices * 24;
		ByteBuffer buffer = BufferUtils.createByteBuffer(bytes).order(ByteOrder.nativeOrder());

		int[] oceanHeights = {1, 1, 1, 1};
		int waterColor = 9310;

		for (int cy = minChunkY; cy < maxChunkY; cy++)
		{
			int worldY = cy * 64;
			for (int cx = minChunkX; cx < maxChunkX; cx++)
			{
				int worldX = cx * 64;
				appendQuad(
					buffer,
					worldX,
					worldY,
					64,
					waterColor,
					oceanHeights,
					worldX + 32,
					worldY + 32,
					worldX + 32,
					worldY + 32,
					8
				);
			}
		}

		buffer.flip();

		// The vertex array and array buffer bindings are restored after the upload so the caller's
		// state is left unchanged.
		int previousVertexArray = GL30C.glGetInteger(GL30C.GL_VERTEX_ARRAY_BINDING);
		int previousArrayBuffer = GL30C.glGetInteger(GL30C.GL_ARRAY_BUFFER_BINDING);

		if (gpuOceanMesh == null) gpuOceanMesh = createGpuMeshRegion(Long.MAX_VALUE);
		GL30C.glBindVertexArray(gpuOceanMesh.vertexArray);
		GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, gpuOceanMesh.vertexBuffer);
		GL30C.glBufferData(GL30C.GL_ARRAY_BUFFER, buffer, GL30C.GL_STATIC_DRAW);

		GL30C.glBindVertexArray(previousVertexArray);
		GL30C.glBindBuffer(GL30C.GL_ARRAY_BUFFER, previousArrayBuffer);

		gpuOceanMesh.vertexCount = totalVertices;
	}

	private void buildOceanShoreTexture(
		int minChunkX,
		int maxChunkX,
		int minChunkY,
		int maxChunkY,
		Map<Integer, KnownTileMemory.ChunkData> chunkMap)
	{
		final int LOW_GRID = 2;
		// Each chunk gets a 2 x 2 block of cells, so the texture is 192 x 192 for the 96-chunk
		// span. Each cell covers 32 x 32 tiles.
		final int gridW = (maxChunkX - minChunkX) * LOW_GRID;
		final int gridH = (maxChunkY - minChunkY) * LOW_GRID;
		final int totalCells = gridW * gridH;

		final int[] cellColors = new int[totalCells];
		final short[] cellDists = new short[totalCells];
		// 32767 marks a cell that no seed has reached. These cells keep that distance and end up
		// fully opaque.
		Arrays.fill(cellDists, (short) 32767);

		final int[] queue = new int[totalCells];
		int head = 0;
		int tail = 0;

		if (chunkMap != null && !chunkMap.isEmpty())
		{
			for (Map.Entry<Integer, KnownTileMemory.ChunkData> entry : chunkMap.entrySet())
			{
				int key = entry.getKey();
				// Only keys with nothing above bit 19 are used. Bits 10 to 19 hold the chunk X and
				// bits 0 to 9 the chunk Y, so both lie in 0 to 1023.
				if ((key >>> 20) != 0) continue;

				int cx = (key >>> 10) & 0x3FF;
				int cy = key & 0x3FF;

				if (cx < minChunkX || cx >= maxChunkX || cy < minChunkY || cy >= maxChunkY) continue;

				KnownTileMemory.ChunkData chunk = entry.getValue();
				if (chunk == null || chunk.knownTileCount() == 0) continue;

				// Map the chunk's 64x64 tiles onto its cells of the grid
				int baseTx = (cx - minChunkX) * LOW_GRID;
				int baseTy = (cy - minChunkY) * LOW_GRID;

				for (int qy = 0; qy < LOW_GRID; qy++)
				{
					for (int qx = 0; qx < LOW_GRID; qx++)
					{
						int tx = baseTx + qx;
						int ty = baseTy + qy;
						if (tx < 0 || tx >= gridW || ty < 0 || ty >= gridH) continue;

						int cellIdx = ty * gridW + tx;
						long rSum = 0, gSum = 0, bSum = 0;
						int count = 0;

						// Scan the matching block of tiles, every second tile
						int startTileX = (qx * 64) / LOW_GRID;
						// With LOW_GRID 2, qx 1 covers tiles 32 to 63. The step of 2 below samples
						// 16 x 16 = 256 of its 1024 tiles.
						int endTileX = ((qx + 1) * 64) / LOW_GRID;
						int startTileY = (qy * 64) / LOW_GRID;
						int endTileY = ((qy + 1) * 64) / LOW_GRID;

						for (int ly = startTileY; ly < endTileY; ly += 2)
						{
							int rowOffset = ly * 64;
							for (int lx = startTileX; lx < endTileX; lx += 2)
							{
								int tIdx = rowOffset + lx;
								if (chunk.isKnown(tIdx))
								{
									int packed = chunk.colorAt(tIdx);
									// The colour is read as RGB565 with red in the top 5 bits.
									int r5 = (packed >>> 11) & 0x1F;
									int g6 = (packed >>> 5) & 0x3F;
									int b5 = packed & 0x1F;

									// Copying the top bits into the low bits stretches 5 or 6 bits
									// to the full 0 to 255 range. For example, r5 31 gives 248 | 7
									// = 255, and 0 stays 0.
									int r = (r5 << 3) | (r5 >>> 2);
									int g = (g6 << 2) | (g6 >>> 4);
									int b = (b5 << 3) | (b5 >>> 2);

									// Only bluish tiles (water) seed the shore colour
									if (b >= r + 8 && b >= g)
									{
										rSum += r; gSum += g; bSum += b; count++;
									}
								}
							}
						}

						if (count > 0)
						{
							int avgR = (int)(rSum / count);
							int avgG = (int)(gSum / count);
							int avgB = (int)(bSum / count);
							cellColors[cellIdx] = (avgR << 16) | (avgG << 8) | avgB;
							// Seeds start at distance 0. Each cell enters the queue once as a seed
							// and again each time its distance improves, so this is a
							// breadth-first fill where the nearest seed wins.
							cellDists[cellIdx] = 0;
							queue[tail++] = cellIdx;
						}
					}
				}
			}
		}

		// Spread the seed colours outwards, recording the distance to the nearest seed
		while (head < tail)
		{
			int curr = queue[head++];
			final int cx = curr % gridW;
			final int cy = curr / gridW;
			// The distance and colour are read when the cell is dequeued. A later improvement
			// re-queues the cell, so stale entries only repeat work.
			final int curDist = cellDists[curr];
			final int curCol = cellColors[curr];

			if (cx + 1 < gridW)
			{
				int nidx = curr + 1;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
			if (cx > 0)
			{
				int nidx = curr - 1;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
			if (cy + 1 < gridH)
			{
				int nidx = curr + gridW;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
			if (cy > 0)
			{
				int nidx = curr - gridW;
				if (cellDists[nidx] > curDist + 1)
				{
					cellDists[nidx] = (short)(curDist + 1);
					cellColors[nidx] = curCol;
					queue[tail++] = nidx;
				}
			}
		}

		ByteBuffer texBuffer = BufferUtils.createByteBuffer(totalCells * 4);

		for (int i = 0; i < totalCells; i++)
		{
			int col = cellColors[i];
			// 0 means no seed reached the cell. A seed colour is never 0, because b >= r + 8
			// forces blue to be at least 8.
			if (col == 0) col = 0x505E70; // Default open-water colour

			int r = (col >>> 16) & 0xFF;
			int g = (col >>> 8) & 0xFF;
			int b = col & 0xFF;

			float dist = cellDists[i];
			// The smoothstep over 18 cells turns distance from water into opacity. For example,
			// distance 9 gives norm 0.5, ease 0.5 and alpha 128, and 18 or more gives 255.
			float norm = Math.min(1.0f, dist / 18.0f);
			float ease = norm * norm * (3.0f - 2.0f * norm);

			// Clamp to the byte range
			int alpha = Math.min(255, Math.max(0, Math.round(ease * 255.0f)));

			texBuffer.put((byte) r);
			texBuffer.put((byte) g);
			texBuffer.put((byte) b);
			texBuffer.put((byte) alpha);
		}
		texBuffer.flip();

		// The previous 2D binding on the active unit is restored after the upload.
		int previousTexture = GL30C.glGetInteger(GL30C.GL_TEXTURE_BINDING_2D);
		if (gpuOceanTexture == 0)
		{
			gpuOceanTexture = GL30C.glGenTextures();
		}
		GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, gpuOceanTexture);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MIN_FILTER, GL30C.GL_LINEAR);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MAG_FILTER, GL30C.GL_LINEAR);
		// Clamping to the edge stops the linear filter from blending opposite borders at the edge
		// of the area.
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_S, GL30C.GL_CLAMP_TO_EDGE);
		GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_WRAP_T, GL30C.GL_CLAMP_TO_EDGE);
		GL30C.glTexImage2D(
			GL30C.GL_TEXTURE_2D,
			0,
			GL30C.GL_RGBA8,
			gridW,
			gridH,
			0,
			GL30C.GL_RGBA,
			GL30C.GL_UNSIGNED_BYTE,
			texBuffer
		);
		GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, previousTexture);
	}
}
