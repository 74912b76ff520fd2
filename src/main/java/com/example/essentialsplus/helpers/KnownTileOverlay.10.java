package com.example.essentialsplus.helpers;

import java.nio.ByteBuffer;
import java.util.Map;
import net.runelite.client.ui.overlay.Overlay;
import org.lwjgl.opengl.GL30C;

public class KnownTileOverlay extends Overlay
{
	static int compileShader(int type, String source)
	{
		int shader = GL30C.glCreateShader(type);
		GL30C.glShaderSource(shader, source);
		GL30C.glCompileShader(shader);

		// On failure the shader is deleted before throwing, so only a compiled shader reaches the
		// caller, who then owns it.
		if (GL30C.glGetShaderi(shader, GL30C.GL_COMPILE_STATUS) != GL30C.GL_TRUE)
		{
			String error = GL30C.glGetShaderInfoLog(shader);
			GL30C.glDeleteShader(shader);
			throw new IllegalStateException("Distant Gielinor shader compile failed: " + error);
		}

		return shader;
	}

	private static void setEnabled(int capability, boolean enabled)
	{
		if (enabled)
		{
			GL30C.glEnable(capability);
		}
		else
		{
			GL30C.glDisable(capability);
		}
	}

	private static final class MeshRegionRequest
	{
		private final long regionKey;
		private final int plane;
		private final long revision;
		private final Map<Integer, KnownTileMemory.ChunkData> chunks;
		private final Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks;

		private MeshRegionRequest(long regionKey, int plane, long revision, Map<Integer, KnownTileMemory.ChunkData> chunks,
			Map<Integer, KnownTileMemory.ObjectChunkData> objectChunks)
		{
			this.regionKey = regionKey;
			this.plane = plane;
			this.revision = revision;
			this.chunks = chunks;
			this.objectChunks = objectChunks;
		}
	}

	private static final class MeshRegionData
	{
		private final long regionKey;
		private final int plane;
		private final long revision;
		private final ByteBuffer vertices;
		private final int vertexCount;

		private MeshRegionData(long regionKey, int plane, long revision, ByteBuffer vertices, int vertexCount)
		{
			this.regionKey = regionKey;
			this.plane = plane;
			this.revision = revision;
			this.vertices = vertices;
			this.vertexCount = vertexCount;
		}
	}

	private static final class GpuMeshRegion
	{
		private final long regionKey;
		private final int vertexArray;
		private final int vertexBuffer;
		private int vertexCount;
		private float startTimeSeconds = -1f;

		private GpuMeshRegion(long regionKey, int vertexArray, int vertexBuffer)
		{
			this.regionKey = regionKey;
			this.vertexArray = vertexArray;
			this.vertexBuffer = vertexBuffer;
		}
	}

	private static final class CoarseAccumulator
	{
		private final int worldX;
		private final int worldY;
		private final int[] cornerHeights = new int[4];
		private final boolean[] cornerHeightsKnown = new boolean[4];
		/**
		 * Sums are long so that totals over a block do not overflow.
		 */
		private long red;
		private long green;
		private long blue;
		private long count;
		private long heightSum;
		private long heightCount;

		private CoarseAccumulator(int worldX, int worldY)
		{
			this.worldX = worldX;
			this.worldY = worldY;
		}

		private void add(KnownTileMemory.ChunkData chunk, int chunkX, int chunkY)
		{
			red += chunk.redTotal();
			green += chunk.greenTotal();
			blue += chunk.blueTotal();
			count += chunk.knownTileCount();
			heightSum += chunk.heightTotal();
			heightCount += chunk.heightValueCount();

			// Corners are set only by the chunk at the matching offset and only when that tile has
			// a height; the other chunks just feed the sums.
			if (chunk.hasHeights(0) && chunkX == worldX && chunkY == worldY)
			{
				setCorner(0, chunk.heightAt(0, 0));
			}

			// Corner tile indices inside a 64x64 chunk
			int bottomRightIndex = 63;
			// 64 * 63 = 4032, the first index of the last row; 4095 is the last tile of a 64x64
			// chunk.
			int topLeftIndex = 64 * bottomRightIndex;
			int topRightIndex = 4095;
			// worldX + (64 * 2) - 64 is worldX + 64, so the accumulator spans a 2x2 block of
			// 64-tile chunks and each corner comes from one of the four.
			if (chunk.hasHeights(bottomRightIndex) && chunkX == worldX + (64 * 2) - 64 && chunkY == worldY)
			{
				setCorner(1, chunk.heightAt(bottomRightIndex, 1));
			}

			if (chunk.hasHeights(topRightIndex) && chunkX == worldX + (64 * 2) - 64 &&
				chunkY == worldY + (64 * 2) - 64)
			{
				setCorner(2, chunk.heightAt(topRightIndex, 2));
			}

			if (chunk.hasHeights(topLeftIndex) && chunkX == worldX && chunkY == worldY + (64 * 2) - 64)
			{
				setCorner(3, chunk.heightAt(topLeftIndex, 3));
			}
		}

		private void setCorner(int index, int height)
		{
			cornerHeights[index] = height;
			cornerHeightsKnown[index] = true;
		}

		private CoarseChunk toChunk()
		{
			// No known tiles gives null, which also avoids dividing by zero below.
			if (count == 0)
			{
				return null;
			}

			// Channel sums are divided by known-tile count, so the colour is the mean of known
			// tiles only; each mean stays within 0-255 if the chunk totals do.
			int rgb = (int) (red / count) << 16
				| (int) (green / count) << 8
				| (int) (blue / count);
			// Corners never set fall back to the block's mean height, or 0 when no heights were
			// recorded.
			int averageHeight = heightCount == 0 ? 0 : (int) (heightSum / heightCount);
			for (int i = 0; i < cornerHeights.length; i++)
			{
				if (!cornerHeightsKnown[i])
				{
					cornerHeights[i] = averageHeight;
				}
			}
			// The corner array is handed over, not copied, so this accumulator must not be reused
			// after toChunk.
			return new CoarseChunk(worldX, worldY, Short.toUnsignedInt(KnownTileMemory.rgb565(rgb)), cornerHeights);
		}
	}

	private static final class CoarseChunk
	{
		private final int worldX;
		private final int worldY;
		private final int color;
		private final int[] cornerHeights;

		private CoarseChunk(int worldX, int worldY, int color, int[] cornerHeights)
		{
			this.worldX = worldX;
			this.worldY = worldY;
			this.color = color;
			this.cornerHeights = cornerHeights;
		}
	}
}
