/*
 * Unit tests for KnownTileFogOfWar: classifying overview colours as land, mapping the overview
 * through detail records into a 2048x2048 alpha mask at four world tiles per pixel, subtracting
 * explored chunks, and reusing archive reads across update calls. The helpers overview() and
 * details() build a 64x64 image with land only in its lower-right quadrant and detail records of
 * types 0 to 3, while pixel() and at() turn world coordinates into mask indices. Dynamic proxies
 * implement Client and IndexDataBase and hand back that data, so no running game is needed.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.IndexDataBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class KnownTileFogOfWarTest
{
	@Rule public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void isOptInAndDistinguishesWaterFromLandAndSnow()
	{
		// A config built with only default methods shows the fog is off unless the user enables
		// it.
		assertFalse(new EssentialsPlusConfig() {}.distantGielinorFogOfWar());

		// Water, border water and black padding are not land.
		assertFalse(KnownTileFogOfWar.isLand(0x4c6b80, 0, 0)); // water
		assertFalse(KnownTileFogOfWar.isLand(0x101827, 0, 0)); // border water
		assertFalse(KnownTileFogOfWar.isLand(0, 0, 0)); // padding

		assertTrue(KnownTileFogOfWar.isLand(0x67852a, 0, 0)); // grass
		assertTrue(KnownTileFogOfWar.isLand(0xd4c481, 0, 0)); // sand
		assertTrue(KnownTileFogOfWar.isLand(0xd9d9d9, 0, 0)); // snow
	}

	@Test
	public void mapsTheNativeOverviewBackToWorldCoordinatesAndKeepsSeaClear() throws Exception
	{
		BufferedImage overview = overview();
		// Every record type 0 to 3, with and without the optional colour field, must produce the
		// same mask.
		for (int type = 0; type <= 3; type++)
		{
			for (boolean current : new boolean[] {true, false})
			{
				byte[] land = KnownTileFogOfWar.coastline(details(type, current), overview);
				// World (3244, 3216) is mask pixel 804*2048+811, which must be land.
				assertEquals("The southern land must use flipped image Y and actual world coordinates", 255L, at(land, 3244, 3216));
				assertEquals("Northern sea must stay clear", 0L, at(land, 3244, 3248));
				assertEquals("Western sea must stay clear", 0L, at(land, 3216, 3216));
				assertEquals("Display-map coordinates must not be mistaken for physical land", 0L, at(land, 3500, 3536));
			}
		}
	}

	@Test
	public void acceptsTheActualMainOverviewDetailRecordFromTheGameCache()
	{
		byte[] detail = Base64.getDecoder().decode(
			"");
		byte[] mask = KnownTileFogOfWar.coastline(detail, overview());
		assertEquals(4_194_304L, mask.length);
	}

	@Test
	public void exploredLandClearsWithoutInventingWaterFogOrPersistedExploration()
	{
		// 2048 pixels per axis at four tiles per pixel covers 8192 world tiles; 255 marks land.
		byte[] land = new byte[2048 * 2048];
		land[pixel(3200, 3200)] = (byte) 255;
		land[pixel(3204, 3200)] = (byte) 255;

		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		// Indices y*64+x for x and y in 0 to 3 mark a 4x4 tile block, exactly the mask pixel for
		// world 3200 to 3203.
		for (int y = 0; y < 4; y++)
		{
			for (int x = 0; x < 4; x++)
			{
				chunk.add(y * 64 + x, (short) 1);
			}
		}

		byte[] result = KnownTileFogOfWar.unexplored(land, java.util.Map.of(
			KnownTileMemory.chunkKeyForWorld(3200, 3200, 0), chunk));
		// The explored pixel clears, the next land pixel at 3204 stays fogged, and 3208 was never
		// land, so it stays 0.
		assertEquals(0L, at(result, 3200, 3200));
		assertEquals(255L, at(result, 3204, 3200));
		assertEquals(0L, at(result, 3208, 3200));
		// Both the chunk and the input land mask must come back unchanged.
		assertEquals(16, chunk.knownTileCount());
		assertEquals(255L, at(land, 3200, 3200));
	}

	@Test
	public void aThinCaptureSeamDoesNotBecomeAnUnexploredFogStrip()
	{
		byte[] land = new byte[2048 * 2048];
		land[pixel(3200, 3200)] = (byte) 255;

		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		for (int y = 0; y < 4; y++)
		{
			// Only three of the four columns are known, yet the pixel must still clear.
			for (int x = 0; x < 3; x++)
			{
				chunk.add(y * 64 + x, (short) 1);
			}
		}

		assertEquals(0L, at(KnownTileFogOfWar.unexplored(land, java.util.Map.of(
			KnownTileMemory.chunkKeyForWorld(3200, 3200, 0), chunk)), 3200, 3200));
	}

	@Test
	public void overviewLoadsOnceAndExplorationUpdatesProduceSmallTexturePatches() throws Exception
	{
		// With no save directories, exploration starts empty and the land pixel begins fogged.
		assertExploration(new KnownTileFogOfWar(new Path[0]), false);
	}

	@Test
	public void readsOnlySavedExplorationHeadersOutsideTheTerrainLoadRadius() throws Exception
	{
		KnownTileMemory.ChunkData saved = new KnownTileMemory.ChunkData();
		// 4096 indices fill a whole 64x64 chunk.
		for (int index = 0; index < 4096; index++)
		{
			saved.add(index, (short) 1);
		}
		Path directory = temporaryFolder.newFolder().toPath();
		Path file = directory.resolve("");
		KnownTileCacheCodec.writeChunk(file, KnownTileMemory.chunkKeyForWorld(3200, 3200, 0), saved);

		// All 4096 bits read back, so the saved file round-trips before the fog loads it.
		assertEquals(4096L, KnownTileCacheCodec.readExploration(file).known.cardinality());
		assertExploration(new KnownTileFogOfWar(directory), true);
	}

	private static void assertExploration(KnownTileFogOfWar fog, boolean alreadySaved) throws Exception
	{
		byte[] detail = details(0, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(overview(), "png", out);
		byte[] image = out.toByteArray();
		AtomicInteger archiveReads = new AtomicInteger();
		IndexDataBase archive = (IndexDataBase) Proxy.newProxyInstance(IndexDataBase.class.getClassLoader(),
			new Class<?>[] {IndexDataBase.class},
			(self, method, args) ->
			{
				// One file id is listed; file 0 returns the detail record, any other the PNG, and
				// every loadData call is counted.
				if (method.getName().equals("getFileIds"))
				{
					return new int[] {7};
				}
				if (method.getName().equals("loadData"))
				{
					archiveReads.incrementAndGet();
					return (Integer) args[0] == 0 ? detail : image;
				}
				return null;
			});
		Client client = (Client) Proxy.newProxyInstance(Client.class.getClassLoader(), new Class<?>[] {Client.class},
			(self, method, args) -> method.getName().equals("getIndex") ? archive : null);

		java.util.Map<Integer, KnownTileMemory.ChunkData> empty = java.util.Map.of();
		// Runnable::run executes submitted work inline, so the mask is ready when update returns.
		fog.update(client, empty, Runnable::run, 1000);
		assertNotNull(fog.mask());
		// Saved exploration covering the chunk already clears the land pixel.
		assertEquals(alreadySaved ? 0L : 255L, at(fog.mask().alpha, 3244, 3216));
		int reads = archiveReads.get();
		// A hundred further updates with no new exploration must not read the archive again.
		for (int frame = 0; frame < 100; frame++)
		{
			fog.update(client, empty, Runnable::run, 2000 + frame * 100);
		}
		assertEquals("Unchanged exploration must not rescan the overview", reads, archiveReads.get());

		KnownTileMemory.ChunkData chunk = new KnownTileMemory.ChunkData();
		for (int index = 0; index < 4096; index++)
		{
			chunk.add(index, (short) 1);
		}
		long version = fog.mask().version;
		// The fully explored chunk covers world 3200 to 3263, which includes (3244, 3216).
		fog.update(client, java.util.Map.of(KnownTileMemory.chunkKeyForWorld(3200, 3200, 0), chunk), Runnable::run, 20000);
		assertEquals(0L, at(fog.mask().alpha, 3244, 3216));
		if (!alreadySaved) assertEquals(version, fog.mask().baseVersion);
		assertEquals(1, fog.mask().patches.size());
		// 256 bytes is a 16x16 pixel patch, one 64x64 tile chunk at four tiles per pixel.
		assertEquals("New exploration must not upload the complete world texture", 256, fog.mask().patches.get(0).alpha.length);
		assertEquals(reads, archiveReads.get());

		// Simulate terrain eviction from RAM.
		fog.update(client, java.util.Map.of(), Runnable::run, 30000);
		// An empty chunk map must not bring the fog back.
		assertEquals("Exploration must survive terrain eviction from RAM", 0L, at(fog.mask().alpha, 3244, 3216));
	}

	private static BufferedImage overview()
	{
		// Land only where x and y exceed 31, the lower-right quadrant in image rows, which the
		// mapping test expects as southern land because image Y is flipped.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++)
		{
			for (int x = 0; x < 64; x++)
			{
				image.setRGB(x, y, x > 31 && y > 31 ? 0x67852a : 0x4c6b80);
			}
		}
		return image;
	}

	private static byte[] details(int type, boolean current) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("");
		out.writeInt(0);
		out.writeInt(0);
		// The optional colour field is written only for the current variant.
		if (current) out.writeInt(0x4c6b80);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(3);
		// Types 2 and 3 write 64 entries in an 8x8 grid; types 0 and 1 write one.
		out.writeByte(type >= 2 ? 64 : 1);
		for (int cy = 0; cy < (type >= 2 ? 8 : 1); cy++)
		{
			for (int cx = 0; cx < (type >= 2 ? 8 : 1); cx++)
			{
				out.writeByte(type);
				out.writeByte(0);
				out.writeByte(1);
				if (type == 0)
				{
					for (int value : new int[] {}) out.writeShort(value);
				}
				else if (type == 1)
				{
					for (int value : new int[] {}) out.writeShort(value);
				}
				else
				{
					out.writeShort(50);
					out.writeByte(cx);
					// Type 2 writes each coordinate byte twice, type 3 once.
					if (type == 2) out.writeByte(cx);
					out.writeShort(50);
					out.writeByte(cy);
					if (type == 2) out.writeByte(cy);
					out.writeShort(54);
					out.writeByte(cx);
					if (type == 2) out.writeByte(cx);
					out.writeShort(55);
					out.writeByte(cy);
					if (type == 2) out.writeByte(cy);
				}
			}
		}
		return bytes.toByteArray();
	}

	private static int pixel(int x, int y)
	{
		// Four world tiles per pixel on each axis; (3244, 3216) gives 804*2048+811.
		return y / 4 * 2048 + x / 4;
	}

	private static int at(byte[] mask, int x, int y)
	{
		// Masking reads the byte as 0 to 255, so land compares as 255 rather than -1.
		return mask[pixel(x, y)] & 0xff;
	}
}
