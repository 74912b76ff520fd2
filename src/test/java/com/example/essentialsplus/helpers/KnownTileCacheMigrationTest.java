/*
 * Checks that the known-tile cache migration rewrites older 16- and 32-tile chunk files into
 * 64-tile chunks and that the 64-tile codec round-trips edge values. Each migration test writes
 * hand-built, deflate-compressed legacy files and snapshots their bytes. It then calls migrateNext
 * with a world point, reads the 64-tile output back through KnownTileCacheCodec, and checks that
 * the sources are byte-for-byte unchanged. The private writers set out each legacy layout field by
 * field: magic int, chunk key, fixed-length known-tile bitmap, then per-tile payload.
 */
package com.example.essentialsplus.helpers;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import net.runelite.api.coords.WorldPoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KnownTileCacheMigrationTest
{
	/**
	 * Leading ints that the readers check to tell formats apart; the writers below put one at the
	 * start of each inflated stream.
	 */
	private static final int CHUNK_32 = 0x4B544333;
	private static final int HEIGHT_32 = 0x4B544832;
	private static final int OBJECT_32 = 0x4B544F32;
	private static final int CHUNK_16_V2 = 0x4B544332;
	private static final int HEIGHT_16 = 0x4B544831;
	private static final int OBJECT_16 = 0x4B544F31;
	/**
	 * Expected first int of a terrain file written by the current codec, checked by readMagic in
	 * the round-trip test.
	 */
	private static final int NEW_CHUNK_64 = 0x4B544334;

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards, so migration markers
	 * from one test never reach another.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void migrates32TerrainHeightsAndObjectsAndRetainsSourceFiles() throws Exception
	{
		Path root = temporaryFolder.newFolder("cache-32-to-64").toPath();
		Path legacy16 = root.resolve("known-tiles");
		Path previous32 = root.resolve("known-tiles-32");
		Path current64 = root.resolve("known-tiles-64");
		Files.createDirectories(previous32);

		// A 32-tile chunk at coordinates 1,1 covers world tiles 32 to 63, so it lands inside the
		// single 64-tile chunk 0,0.
		int sourceKey = KnownTileMemory.chunkKey(1, 1, 0);
		int targetKey = KnownTileMemory.chunkKey(0, 0, 0);
		Path terrainFile = cacheFile(previous32, sourceKey, ".ktc");
		Path heightsFile = cacheFile(previous32, sourceKey, ".kth");
		Path objectsFile = cacheFile(previous32, sourceKey, ".kto");
		// Index 1023 is the last cell of a 32x32 grid (31*32+31), i.e. world tile 63,63; in the
		// 64x64 grid that becomes 63*64+63 = 4095.
		write32Terrain(terrainFile, sourceKey, 1023, (short) 0x7BEF);
		write32Heights(heightsFile, sourceKey, 1023, new int[]{50, 51, 52, 53});
		write32Object(objectsFile, sourceKey, 1023);

		// Bytes are captured before migration so the loop at the end can prove the source files
		// were only read.
		Map<Path, byte[]> originalSources = snapshotFiles(terrainFile, heightsFile, objectsFile);
		KnownTileCacheMigration migration = new KnownTileCacheMigration(legacy16, previous32, current64);
		// migrateNext returns the key of the 64-tile chunk it just wrote, chosen from the given
		// world point.
		assertEquals(Integer.valueOf(targetKey), migration.migrateNext(new WorldPoint(63, 63, 0)));

		KnownTileCacheCodec.LoadedChunk terrain =
			KnownTileCacheCodec.readChunk(cacheFile(current64, targetKey, ".ktc"));
		assertEquals(targetKey, terrain.key);
		assertEquals(0x7BEF, terrain.data.colorAtPacked(4095));

		KnownTileCacheCodec.LoadedHeightChunk heights =
			KnownTileCacheCodec.readHeightChunk(cacheFile(current64, targetKey, ".kth"));
		assertTrue(heights.data.hasHeights(4095));
		// Heights are stored as four shorts per known tile, so all four corners must survive the
		// index remap.
		assertArrayEquals(new int[]{50, 51, 52, 53}, heights.data.cornerHeights(4095));

		KnownTileCacheCodec.LoadedObjectChunk objects =
			KnownTileCacheCodec.readObjectChunk(cacheFile(current64, targetKey, ".kto"));
		// Objects are looked up by identity, which takes world coordinates, so a wrong
		// local-to-world conversion shows up as null here.
		KnownTileMemory.RememberedObject object = objects.data.get(
			KnownTileMemory.RememberedObject.identity(1, 42, 63, 63));
		assertNotNull(object);
		assertEquals(63L, object.worldX);
		assertEquals(63L, object.worldY);
		// The marker file shows that the target chunk was recorded as migrated.
		assertTrue(Files.isRegularFile(current64.resolve("0_0_0.migrated-32-to-64")));
		for (Map.Entry<Path, byte[]> source : originalSources.entrySet())
		{
			assertArrayEquals(source.getValue(), Files.readAllBytes(source.getKey()));
		}

		// Reading the 32-tile directory with size 32 gives terrain keyed by the 64-tile key, so
		// the old data stays readable without the migrated files.
		Map<Integer, KnownTileMemory.ChunkData> mapTerrain = KnownTileCacheMigration.readTerrainCache(previous32, 32);
		assertEquals(0x7BEF, mapTerrain.get(targetKey).colorAtPacked(4095));

		// A fresh instance over the same folders has nothing left to do, so finished work is
		// detected from disk state, not kept in the first object.
		KnownTileCacheMigration resumed = new KnownTileCacheMigration(legacy16, previous32, current64);
		assertEquals(null, resumed.migrateNext(new WorldPoint(63, 63, 0)));
		assertTrue(resumed.isComplete());
	}

	@Test
	public void migratesRemaining16FilesInto64WithoutDeletingThem() throws Exception
	{
		Path root = temporaryFolder.newFolder("cache-16-to-64").toPath();
		Path legacy16 = root.resolve("known-tiles");
		Path previous32 = root.resolve("known-tiles-32");
		Path current64 = root.resolve("known-tiles-64");
		// Only the 16-tile folder is created; the 32-tile folder does not exist, so migration must
		// cope with a missing source directory.
		Files.createDirectories(legacy16);

		// A 16-tile chunk at 4,4 covers world tiles 64 to 79, which falls in the 64-tile chunk 1,1
		// (tiles 64 to 127).
		int sourceKey = KnownTileMemory.chunkKey(4, 4, 0);
		int targetKey = KnownTileMemory.chunkKey(1, 1, 0);
		Path terrainFile = cacheFile(legacy16, sourceKey, ".ktc");
		Path heightsFile = cacheFile(legacy16, sourceKey, ".kth");
		Path objectsFile = cacheFile(legacy16, sourceKey, ".kto");
		write16Terrain(terrainFile, sourceKey, 255, (short) 0x1234);
		write16Heights(heightsFile, sourceKey, 255, new int[]{10, 11, 12, 13});
		write16Object(objectsFile, sourceKey, 255);

		Map<Path, byte[]> originalSources = snapshotFiles(terrainFile, heightsFile, objectsFile);
		KnownTileCacheMigration migration = new KnownTileCacheMigration(legacy16, previous32, current64);
		assertEquals(Integer.valueOf(targetKey), migration.migrateNext(new WorldPoint(79, 79, 0)));

		KnownTileCacheCodec.LoadedChunk terrain =
			KnownTileCacheCodec.readChunk(cacheFile(current64, targetKey, ".ktc"));
		// Local tile 255 (15,15) is world 79,79, which is offset 15,15 in chunk 1,1: 15*64+15 =
		// 975.
		assertEquals(0x1234, terrain.data.colorAtPacked(975));

		KnownTileCacheCodec.LoadedHeightChunk heights =
			KnownTileCacheCodec.readHeightChunk(cacheFile(current64, targetKey, ".kth"));
		assertArrayEquals(new int[]{10, 11, 12, 13}, heights.data.cornerHeights(975));

		KnownTileCacheCodec.LoadedObjectChunk objects =
			KnownTileCacheCodec.readObjectChunk(cacheFile(current64, targetKey, ".kto"));
		assertNotNull(objects.data.get(KnownTileMemory.RememberedObject.identity(1, 42, 79, 79)));
		for (Map.Entry<Path, byte[]> source : originalSources.entrySet())
		{
			assertArrayEquals(source.getValue(), Files.readAllBytes(source.getKey()));
		}
	}

	@Test
	public void roundTrips64ChunkBoundaryValues() throws Exception
	{
		Path root = temporaryFolder.newFolder("cache-64-roundtrip").toPath();
		int key = KnownTileMemory.chunkKey(1, 2, 0);
		KnownTileMemory.ChunkData terrain = new KnownTileMemory.ChunkData();
		// Indices 0 and 4095 are the first and last cells of the 64x64 grid, so they catch
		// off-by-one errors in the bitmap size.
		terrain.add(0, (short) 0x1111);
		terrain.add(4095, (short) 0x7777);
		// The -1 corner shows that heights are read back as signed values.
		terrain.setHeights(4095, new int[]{-1, 0, 1, 2});
		Path terrainFile = cacheFile(root, key, ".ktc");
		Path heightsFile = cacheFile(root, key, ".kth");
		KnownTileCacheCodec.writeChunk(terrainFile, key, terrain);
		KnownTileCacheCodec.writeHeightChunk(heightsFile, key, terrain);
		// readMagic returns an int, so the constant is widened to long to pick the same
		// assertEquals overload.
		assertEquals((long) NEW_CHUNK_64, readMagic(terrainFile));
		assertEquals(0x7777, KnownTileCacheCodec.readChunk(terrainFile).data.colorAtPacked(4095));
		assertArrayEquals(new int[]{-1, 0, 1, 2},
			KnownTileCacheCodec.readHeightChunk(heightsFile).data.cornerHeights(4095));

		KnownTileMemory.ObjectChunkData objects = new KnownTileMemory.ObjectChunkData();
		// 127 and 191 equal 64*1+63 and 64*2+63, the far edge of chunk 1,2, so the coordinates
		// test the top of the local range.
		KnownTileMemory.RememberedObject object = new KnownTileMemory.RememberedObject(
			0x37, 1, 127, 191, 0, 0, 0, 2, 3, 4, 5, (short) 0x5555);
		objects.add(object);
		Path objectsFile = cacheFile(root, key, ".kto");
		KnownTileCacheCodec.writeObjectChunk(objectsFile, key, objects);
		KnownTileCacheCodec.LoadedObjectChunk loadedObjects =
			KnownTileCacheCodec.readObjectChunk(objectsFile);
		KnownTileMemory.RememberedObject loaded = loadedObjects.data.get(object.identity());

		assertEquals(0x4B544F33L, readMagic(objectsFile));
		assertNotNull(loaded);
		assertEquals(127L, loaded.worldX);
		assertEquals(191L, loaded.worldY);
	}

	private static void write32Terrain(Path file, int key, int index, short color) throws IOException
	{
		// A BitSet marks which tiles are known; a single set bit means exactly one colour follows
		// the bitmap.
		BitSet known = new BitSet(1024);
		known.set(index);
		writeCompressed(file, output ->
		{
			output.writeInt(CHUNK_32);
			output.writeInt(key);
			// 1024 bits take 128 bytes; for index 1023 the only set bit is bit 7 of byte 127.
			writeBitSet(output, known, 128);
			output.writeShort(color);
		});
	}

	private static void write32Heights(Path file, int key, int index, int[] values) throws IOException
	{
		BitSet known = new BitSet(1024);
		known.set(index);
		writeCompressed(file, output ->
		{
			output.writeInt(HEIGHT_32);
			output.writeInt(key);
			writeBitSet(output, known, 128);
			for (int value : values)
			{
				// Four shorts, one per corner, in the order given; writeShort keeps only the low
				// 16 bits of each int.
				output.writeShort(value);
			}
		});
	}

	private static void write32Object(Path file, int key, int index) throws IOException
	{
		writeCompressed(file, output ->
		{
			output.writeInt(OBJECT_32);
			output.writeInt(key);
			// Object count, followed by that many object records.
			output.writeInt(1);
			writeObject(output, index);
		});
	}

	private static void write16Terrain(Path file, int key, int index, short color) throws IOException
	{
		BitSet known = new BitSet(256);
		known.set(index);
		writeCompressed(file, output ->
		{
			output.writeInt(CHUNK_16_V2);
			output.writeInt(key);
			writeBitSet(output, known, 32);
			output.writeShort(color);
		});
	}

	private static void write16Heights(Path file, int key, int index, int[] values) throws IOException
	{
		BitSet known = new BitSet(256);
		known.set(index);
		writeCompressed(file, output ->
		{
			output.writeInt(HEIGHT_16);
			output.writeInt(key);
			writeBitSet(output, known, 32);
			for (int value : values)
			{
				output.writeShort(value);
			}
		});
	}

	private static void write16Object(Path file, int key, int index) throws IOException
	{
		writeCompressed(file, output ->
		{
			output.writeInt(OBJECT_16);
			output.writeInt(key);
			output.writeInt(1);
			writeObject(output, index);
		});
	}

	private static void writeObject(DataOutputStream output, int index) throws IOException
	{
		output.writeInt(42);
		// The local index takes a byte when it fits below 256 (16-tile chunks) and a short
		// otherwise (32-tile chunks, up to 1023), so the readers must pick the width by source
		// format.
		if (index < 256)
		{
			output.writeByte(index);
		}
		else
		{
			output.writeShort(index);
		}
		// The remaining fields are fixed values; the readers must consume each of them to stay
		// aligned with the stream.
		output.writeByte(1);
		output.writeByte(0);
		output.writeByte(0);
		output.writeByte(0);
		output.writeByte(1);
		output.writeByte(1);
		output.writeShort(0);
		output.writeShort(10);
		output.writeShort(0x2222);
	}

	private static void writeBitSet(DataOutputStream output, BitSet bitSet, int length) throws IOException
	{
		// toByteArray stops at the highest set bit, so copyOf pads with zero bytes to the fixed
		// bitmap length the readers expect.
		byte[] bytes = Arrays.copyOf(bitSet.toByteArray(), length);
		output.write(bytes);
	}

	private static int readMagic(Path file) throws IOException
	{
		// The whole file is one deflate stream, so it must be inflated before the first int can be
		// read.
		try (DataInputStream input = new DataInputStream(new InflaterInputStream(Files.newInputStream(file))))
		{
			return input.readInt();
		}
	}

	private static Path cacheFile(Path directory, int key, String extension)
	{
		// The key is split into its top bits (shift 20) and two 10-bit fields, so each field stays
		// within 0 to 1023 in the filename.
		return directory.resolve((key >>> 20) + "_" + ((key >>> 10) & 0x3FF)
			+ "_" + (key & 0x3FF) + extension);
	}

	private static Map<Path, byte[]> snapshotFiles(Path... files) throws IOException
	{
		Map<Path, byte[]> result = new HashMap<>();
		for (Path file : files)
		{
			result.put(file, Files.readAllBytes(file));
		}
		return result;
	}

	private static void writeCompressed(Path file, CacheWriter writer) throws IOException
	{
		// The target folder may not exist yet; newOutputStream does not create parent directories.
		Files.createDirectories(file.getParent());
		// Closing in try-with-resources flushes the buffer and finishes the deflate stream;
		// without it the file would lack its compressed trailer and fail to inflate.
		try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(
			new DeflaterOutputStream(Files.newOutputStream(file)))))
		{
			writer.write(output);
		}
	}

	/**
	 * A custom interface is used because java.util.function types cannot throw the checked
	 * IOException that the DataOutputStream writes raise.
	 */
	@FunctionalInterface
	private interface CacheWriter
	{
		void write(DataOutputStream output) throws IOException;
	}
}
