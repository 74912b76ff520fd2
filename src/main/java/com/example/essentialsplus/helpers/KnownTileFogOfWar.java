/*
 * Builds a 2048x2048 alpha mask over the surface world, one byte per 4x4 tile block, that is
 * opaque over unseen land and clear over explored land. update runs on the caller's thread. It
 * throttles itself, finds the world-map detail file whose data starts with "main", loads its
 * overview image and passes the heavy work to an executor through requestMask. The worker turns
 * the image into a land mask once, using coastline and area. It then merges saved exploration
 * files and live chunk bit sets into explored and redraws only the chunks that changed with
 * unexploredBits. Each result is published in the volatile field ready, read through mask, and the
 * building flag stops update from starting a second build while one runs.
 */
package com.example.essentialsplus.helpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.IndexDataBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts local tile memory into a surface-map alpha mask for Distant Gielinor.
 */
final class KnownTileFogOfWar
{
	private static final Logger log = LoggerFactory.getLogger(KnownTileFogOfWar.class);
	/**
	 * Tiles per mask pixel along each axis, so a 64-tile chunk becomes 16 mask pixels per side.
	 */
	static final int TILE_SCALE = 4;
	static final int MAP_SIZE = 2048; // Mask pixels per side: 8192 world tiles / TILE_SCALE.

	/**
	 * Archive index passed to Client.getIndex to reach the world-map data.
	 */
	private static final int WORLD_MAP_INDEX = 19;

	/**
	 * Directories scanned for saved .ktc files whenever saved exploration is reread.
	 */
	private final Path[] cacheDirectories;
	/**
	 * Known tiles per surface chunk key, 64x64 bits each; entries only grow and are touched only
	 * inside the worker task.
	 */
	private final Map<Integer, BitSet> explored = new HashMap<>();

	/**
	 * True when saved files must be merged on the next build; starts true and pause sets it again.
	 */
	private volatile boolean readSavedExploration = true;
	/**
	 * File id of the detail file with the "main" header, or -1 until found; nextDetail is where
	 * the round-robin search resumes.
	 */
	private int mainFile = -1;
	private int nextDetail;
	private byte[] details;
	private long nextUpdate;
	private volatile boolean building;
	/**
	 * Land mask from coastline, 255 on land and 0 elsewhere; once set, the image is no longer
	 * loaded.
	 */
	private volatile byte[] land;
	private volatile Mask ready;
	/**
	 * Chunk map of the last request, compared by identity, so passing the same instance again
	 * skips a rebuild.
	 */
	private Map<Integer, KnownTileMemory.ChunkData> requestedChunks;
	/**
	 * Version counter; the first published mask gets 1.
	 */
	private long nextVersion;
	private boolean failureLogged;

	KnownTileFogOfWar()
	{
		this(KnownTileMemory.terrainCacheDirectories());
	}

	KnownTileFogOfWar(Path... cacheDirectories)
	{
		this.cacheDirectories = cacheDirectories;
	}

	/**
	 * Forces the next update to build even with the same map and reread saved files; the published
	 * mask and explored bits are kept.
	 */
	void pause()
	{
		requestedChunks = null;
		readSavedExploration = true;
	}

	/**
	 * May be null before the first build, and may change between two reads.
	 */
	Mask mask()
	{
		return ready;
	}

	/**
	 * now is compared with nextUpdate, which the failure path sets from System.currentTimeMillis,
	 * so callers pass that same millisecond clock.
	 */
	void update(Client client, Map<Integer, KnownTileMemory.ChunkData> chunks, Executor worker, long now)
	{
		if (building || now < nextUpdate)
		{
			return;
		}
		// Nothing new to merge: land exists, saved files were read and the map instance is
		// unchanged.
		if (land != null && !readSavedExploration && chunks == requestedChunks)
		{
			return;
		}

		nextUpdate = now + 500L;
		// Once land exists only exploration needs updating, so no image is passed.
		if (land != null)
		{
			requestMask(chunks, worker, null);
			return;
		}

		IndexDataBase archive = client.getIndex(WORLD_MAP_INDEX);
		if (archive == null)
		{
			return;
		}
		if (mainFile < 0)
		{
			int[] files = archive.getFileIds(0);
			if (files == null || files.length == 0)
			{
				return;
			}
			// Check up to eight files per call for the one starting with the "main" magic.
			for (int attempt = 0; attempt < 8; attempt++)
			{
				// A null load ends this call without advancing nextDetail, so the same file is
				// retried next time.
				int file = files[nextDetail];
				byte[] candidate = archive.loadData(0, file);
				if (candidate == null)
				{
					return;
				}
				nextDetail = (nextDetail + 1) % files.length;
				// Matches "main" plus its NUL terminator, the same header that area later
				// requires.
				if (candidate.length >= 5
					&& candidate[0] == 'm'
					&& candidate[1] == 'a'
					&& candidate[2] == 'i'
					&& candidate[3] == 'n'
					&& candidate[4] == 0)
				{
					mainFile = file;
					details = candidate;
					break;
				}
			}
		}
		if (mainFile < 0)
		{
			return;
		}

		// Group 2 under the same file id is decoded as the overview image; group 0 held the detail
		// data.
		byte[] image = archive.loadData(2, mainFile);
		if (image != null)
		{
			requestMask(chunks, worker, image);
		}
	}

	private void requestMask(Map<Integer, KnownTileMemory.ChunkData> chunks, Executor worker, byte[] image)
	{
		// Set before submitting, so update returns early even before the worker starts.
		building = true;
		requestedChunks = chunks;
		worker.execute(() ->
		{
			try
			{
				// ImageIO.read returns null for an unrecognised format, leaving land null so a
				// later update retries.
				if (image != null)
				{
					BufferedImage overview = ImageIO.read(new ByteArrayInputStream(image));
					if (overview != null)
					{
						land = coastline(details, overview);
					}
				}
				if (land == null)
				{
					return;
				}

				Set<Integer> changed = new HashSet<>();
				if (readSavedExploration)
				{
					loadSavedExploration(changed);
					readSavedExploration = false;
				}
				for (Map.Entry<Integer, KnownTileMemory.ChunkData> entry : chunks.entrySet())
				{
					// Only keys with no bits above the two 10-bit coordinate fields are mapped;
					// others are skipped.
					if ((entry.getKey() >>> 20) != 0)
					{
						continue;
					}
					// Comparing cardinality before and after the OR shows whether this chunk
					// gained tiles, so unchanged chunks are not redrawn.
					BitSet bits = explored.computeIfAbsent(entry.getKey(), ignored -> new BitSet(4096));
					int before = bits.cardinality();
					bits.or(entry.getValue().knownTiles());
					if (bits.cardinality() != before)
					{
						changed.add(entry.getKey());
					}
				}

				Mask previous = ready;
				if (previous == null || !changed.isEmpty())
				{
					// The first mask starts from a copy of land; later ones copy the previous
					// alpha and redraw only changed chunks, with baseVersion naming the mask they
					// came from.
					byte[] alpha = unexploredBits(land, previous == null ? land.clone() : previous.alpha.clone(), explored, changed);
					ready = new Mask(alpha, ++nextVersion, previous == null ? 0L : previous.version, patches(alpha, changed));
				}
			}
			catch (Exception error)
			{
				// Back off for a few seconds before the next attempt.
				requestedChunks = null;
				// Clearing requestedChunks makes the same map count as new once the back-off ends.
				nextUpdate = System.currentTimeMillis() + 5000L;
				if (!failureLogged)
				{
					failureLogged = true;
					log.warn("Could not build the Distant Gielinor exploration mist", error);
				}
			}
			finally
			{
				// Runs in every outcome, including the early return while land is still null.
				building = false;
			}
		});
	}

	/**
	 * Builds the alpha mask of land not covered by the known tiles of the given chunks.
	 */
	static byte[] unexplored(byte[] land, Map<Integer, KnownTileMemory.ChunkData> chunks)
	{
		Map<Integer, BitSet> known = new HashMap<>();
		chunks.forEach((key, chunk) -> known.put(key, chunk.knownTiles()));
		// Every chunk is treated as changed, so all listed chunks are dimmed on a fresh copy of
		// land.
		return unexploredBits(land, land.clone(), known, known.keySet());
	}

	/**
	 * Bits 10-19 of a key give the chunk column and bits 0-9 the row; for example, column 50 gives
	 * baseX 50*64/4 = 800. Pixels outside the changed chunks keep their old values.
	 */
	private static byte[] unexploredBits(byte[] land, byte[] result, Map<Integer, BitSet> chunks, Set<Integer> changed)
	{
		for (int key : changed)
		{
			if ((key >>> 20) != 0)
			{
				continue;
			}
			int baseX = ((key >>> 10 & 0x3FF) * 64) / TILE_SCALE;
			int baseY = ((key & 0x3FF) * 64) / TILE_SCALE;
			if (baseX >= MAP_SIZE || baseY >= MAP_SIZE)
			{
				continue;
			}
			// Each changed key has an entry, since both callers create the bit set before listing
			// the key.
			BitSet chunk = chunks.get(key);
			for (int y = 0; y < 64; y += TILE_SCALE)
			{
				for (int x = 0; x < 64; x += TILE_SCALE)
				{
					int pixel = (baseY + y / TILE_SCALE) * MAP_SIZE + baseX + x / TILE_SCALE;
					// Water and background pixels stay 0 however much is explored.
					if (land[pixel] == 0)
					{
						continue;
					}
					int known = 0;
					for (int dy = 0; dy < 4; dy++)
					{
						for (int dx = 0; dx < 4; dx++)
						{
							if (chunk.get((y + dy) * 64 + x + dx))
							{
								known++;
							}
						}
					}
					// Twelve or more of 16 known tiles clear the pixel; otherwise alpha falls
					// linearly, e.g. 4 known on land 255 gives 255*12/16 = 191.
					result[pixel] = known >= 12 ? 0 : (byte)((land[pixel] & 0xFF) * (16 - known) / 16);
				}
			}
		}
		return result;
	}

	/**
	 * Copies each changed chunk's 16x16 block, row by row, into a patch at pixel offset
	 * (column*16, row*16).
	 */
	private static List<Patch> patches(byte[] alpha, Set<Integer> keys)
	{
		List<Patch> patches = new ArrayList<>();
		for (int key : keys)
		{
			if ((key >>> 20) != 0)
			{
				continue;
			}
			int x = (key >>> 10 & 0x3FF) * 16;
			int y = (key & 0x3FF) * 16;
			if (x >= MAP_SIZE || y >= MAP_SIZE)
			{
				continue;
			}
			byte[] pixels = new byte[256];
			for (int row = 0; row < 16; row++)
			{
				System.arraycopy(alpha, (y + row) * MAP_SIZE + x, pixels, row * 16, 16);
			}
			patches.add(new Patch(x, y, pixels));
		}
		return patches;
	}

	private void loadSavedExploration(Set<Integer> changed)
	{
		for (Path directory : cacheDirectories)
		{
		if (!Files.isDirectory(directory))
		{
			continue;
		}
		try (Stream<Path> files = Files.list(directory))
		{
			files.filter(path -> path.getFileName().toString().endsWith(".ktc")).forEach(path ->
			{
				try
				{
					KnownTileCacheCodec.LoadedExploration saved = KnownTileCacheCodec.readExploration(path);
					if ((saved.key >>> 20) != 0)
					{
						return;
					}
					// Bit i of a saved block sits at column i % size and row i / size; e.g. size
					// 64, key column 50 and i 130 give wx 3202 and wy y+2.
					int x = (saved.key >>> 10 & 0x3FF) * saved.size;
					int y = (saved.key & 0x3FF) * saved.size;
					for (int i = saved.known.nextSetBit(0); i >= 0; i = saved.known.nextSetBit(i + 1))
					{
						int wx = x + i % saved.size;
						int wy = y + i / saved.size;
						// Unsupported tiles are dropped, and the rest are re-keyed into the live
						// 64x64 chunk layout whatever the saved block size.
						if (!KnownTileMemory.isSupportedWorldCoordinates(wx, wy, 0))
						{
							continue;
						}
						int key = KnownTileMemory.chunkKeyForWorld(wx, wy, 0);
						int tile = KnownTileMemory.tileIndex(wx, wy);
						BitSet bits = explored.computeIfAbsent(key, ignored -> new BitSet(4096));
						// Only a newly set bit marks the chunk changed, so rereading the same
						// files costs no redraw.
						if (!bits.get(tile))
						{
							bits.set(tile);
							changed.add(key);
						}
					}
				}
				// Unreadable files are skipped.
				catch (Exception ignored)
				{
				}
			});
		}
		// An unlistable directory is skipped.
		catch (Exception ignored)
		{
		}
		}
	}

	/**
	 * Returns a MAP_SIZE*MAP_SIZE byte mask with 255 for land and 0 for water/background,
	 * read from the world map's surface overview image.
	 */
	static byte[] coastline(byte[] details, BufferedImage image)
	{
		Area area;
		try
		{
			// Tries the layout with separate empty and background colours first; any
			// RuntimeException, including buffer underflow, retries with one colour.
			area = area(details, true);
		}
		catch (RuntimeException oldFormat)
		{
			area = area(details, false);
		}
		// Starts all zero, so anything no section covers counts as water.
		byte[] mask = new byte[MAP_SIZE * MAP_SIZE];
		for (Section section : area.sections)
		{
			if (section.plane != 0)
			{
				continue;
			}
			// One mask pixel per TILE_SCALE x TILE_SCALE tile block, sampled at the block centre.
			for (int y = section.y; y < section.y + section.height; y += TILE_SCALE)
			{
				for (int x = section.x; x < section.x + section.width; x += TILE_SCALE)
				{
					// Skips tiles outside the 8192-tile square the mask covers.
					if (x < 0 || y < 0 || x >= 8192 || y >= 8192)
					{
						continue;
					}
					// Shifts the block centre to display space, then scales [min,max) to image
					// pixels; e.g. minX 1024, maxX 4096 and a 3072-pixel image map dx 2050 to px
					// 1026.
					int dx = x + TILE_SCALE / 2 - section.x + section.displayX;
					int dy = y + TILE_SCALE / 2 - section.y + section.displayY;
					int px = (dx - area.minX) * image.getWidth() / (area.maxX - area.minX);
					// The row is flipped so a larger dy sits higher in the image.
					int py = image.getHeight() - 1 - (dy - area.minY) * image.getHeight() / (area.maxY - area.minY);
					if (px < 0 || py < 0 || px >= image.getWidth() || py >= image.getHeight())
					{
						continue;
					}

					// Majority vote over the 3x3 image pixels around the sample point.
					int landSamples = 0;
					for (int sy = -1; sy <= 1; sy++)
					{
						for (int sx = -1; sx <= 1; sx++)
						{
							int rgb = image.getRGB(Math.max(0, Math.min(image.getWidth() - 1, px + sx)), Math.max(0, Math.min(image.getHeight() - 1, py + sy))) & 0xFFFFFF;
							if (isLand(rgb, area.emptyColor, area.backgroundColor))
							{
								landSamples++;
							}
						}
					}
					// At least 5 of the 9 samples must be land, so one stray pixel cannot flip a
					// block.
					if (landSamples >= 5)
					{
						mask[(y / TILE_SCALE) * MAP_SIZE + x / TILE_SCALE] = (byte)0xFF;
					}
				}
			}
		}
		return mask;
	}

	/**
	 * Land needs a brightest channel of at least 32, b below r+8 or below g, and no match with
	 * either map colour; 0x204080 fails because b=128 exceeds both 40 and 64.
	 */
	static boolean isLand(int rgb, int empty, int background)
	{
		int r = rgb >>> 16 & 255, g = rgb >>> 8 & 255, b = rgb & 255;
		return Math.max(r, Math.max(g, b)) >= 32 && (b < r + 8 || b < g) && !similar(rgb, empty) && !similar(rgb, background);
	}

	/**
	 * True when each RGB channel differs by at most 10; higher bits are ignored.
	 */
	private static boolean similar(int a, int b)
	{
		return Math.abs((a >>> 16 & 255) - (b >>> 16 & 255)) <= 10 &&
			Math.abs((a >>> 8 & 255) - (b >>> 8 & 255)) <= 10 &&
			Math.abs((a & 255) - (b & 255)) <= 10;
	}

	/**
	 * Parses sections and display bounds. A header mismatch, unknown type, bad size or leftover
	 * bytes all throw, which lets coastline pick the colour layout.
	 */
	private static Area area(byte[] data, boolean twoColors)
	{
		ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
		// After "main", one more string and an int are skipped.
		if (!"main".equals(string(in)))
		{
			throw new IllegalArgumentException("Not the surface overview");
		}
		string(in);
		in.getInt();
		Area area = new Area();
		area.emptyColor = in.getInt();
		area.backgroundColor = twoColors ? in.getInt() : area.emptyColor;
		in.get();
		if (u8(in) != 1)
		{
			throw new IllegalArgumentException("Not the main map");
		}
		in.get();
		int sections = u8(in);
		if (sections == 0)
		{
			throw new IllegalArgumentException("Empty overview");
		}
		for (int i = 0; i < sections; i++)
		{
			int type = u8(in);
			int plane = u8(in);
			in.get();
			Section section = new Section();
			section.plane = plane;
			// Type 0 spans whole regions up to an inclusive end; e.g. start 40 and end 42 give x
			// 2560 and width 42*64+64-2560 = 192.
			if (type == 0)
			{
				section.x = u16(in) * 64;
				section.y = u16(in) * 64;
				section.width = u16(in) * 64 + 64 - section.x;
				section.height = u16(in) * 64 + 64 - section.y;
				section.displayX = u16(in) * 64;
				section.displayY = u16(in) * 64;
				in.getShort();
				in.getShort();
			}
			else if (type == 1)
			{
				// Type 1 is a single 64x64 region.
				section.x = u16(in) * 64;
				section.y = u16(in) * 64;
				section.displayX = u16(in) * 64;
				section.displayY = u16(in) * 64;
				section.height = 64;
				section.width = 64;
			}
			else if (type == 2)
			{
				// Type 2 spans 8-tile blocks inside one region, bounds inclusive; e.g. lx 2 and hx
				// 5 give width 32.
				int rx = u16(in);
				int lx = u8(in);
				int hx = u8(in);
				int ry = u16(in);
				int ly = u8(in);
				int hy = u8(in);
				section.x = rx * 64 + lx * 8;
				section.y = ry * 64 + ly * 8;
				section.width = (hx - lx + 1) * 8;
				section.height = (hy - ly + 1) * 8;
				section.displayX = u16(in) * 64 + u8(in) * 8;
				in.get();
				section.displayY = u16(in) * 64 + u8(in) * 8;
				in.get();
			}
			else if (type == 3)
			{
				// Type 3 is a single 8x8 block.
				section.x = u16(in) * 64 + u8(in) * 8;
				section.y = u16(in) * 64 + u8(in) * 8;
				section.displayX = u16(in) * 64 + u8(in) * 8;
				section.displayY = u16(in) * 64 + u8(in) * 8;
				section.height = 8;
				section.width = 8;
			}
			else
			{
				throw new IllegalArgumentException("Unknown overview section");
			}
			if (section.width <= 0 || section.height <= 0 || section.width > 8192 || section.height > 8192)
			{
				throw new IllegalArgumentException("Invalid overview bounds");
			}
			area.sections.add(section);
			// Bounds snap to 64: min rounds down and max rounds up, so displayX 100 with width 8
			// gives 64 and 128.
			area.minX = Math.min(area.minX, (section.displayX / 64) * 64);
			area.minY = Math.min(area.minY, (section.displayY / 64) * 64);
			area.maxX = Math.max(area.maxX, ((section.displayX + section.width + 63) / 64) * 64);
			area.maxY = Math.max(area.maxY, ((section.displayY + section.height + 63) / 64) * 64);
		}
		// Leftover bytes mean the wrong colour layout was guessed, so the parse fails instead of
		// passing.
		if (in.hasRemaining())
		{
			throw new IllegalArgumentException("Invalid overview layout");
		}
		return area;
	}

	private static int u8(ByteBuffer in) { return in.get() & 255; }
	private static int u16(ByteBuffer in) { return in.getShort() & 65535; }
	/**
	 * Reads a NUL-terminated string and leaves the position after the NUL; in.array() indexing
	 * holds because the buffer wraps the whole array from offset 0.
	 */
	private static String string(ByteBuffer in)
	{
		int start = in.position();
		while (in.get() != 0)
		{
		}
		return new String(in.array(), start, in.position() - start - 1, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Full alpha plane, its version, the version it came from (0 for the first), and patches for
	 * the chunks changed since then.
	 */
	static final class Mask
	{
		final byte[] alpha;
		final long version;
		final long baseVersion;
		final List<Patch> patches;

		Mask(byte[] alpha, long version, long baseVersion, List<Patch> patches)
		{
			this.alpha = alpha;
			this.version = version;
			this.baseVersion = baseVersion;
			this.patches = patches;
		}
	}

	/**
	 * A 16x16 alpha block at mask pixel (x, y), stored row-major.
	 */
	static final class Patch
	{
		final int x, y;
		final byte[] alpha;

		Patch(int x, int y, byte[] alpha)
		{
			this.x = x;
			this.y = y;
			this.alpha = alpha;
		}
	}

	/**
	 * Min bounds start at MAX_VALUE and max at 0, so the first section sets them.
	 */
	private static final class Area
	{
		final List<Section> sections = new ArrayList<>();
		int emptyColor;
		int backgroundColor;
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		int maxX, maxY;
	}

	/**
	 * Rectangle in world tiles plus where it is drawn in display coordinates.
	 */
	private static final class Section
	{
		int plane, x, y, width, height, displayX, displayY;
	}
}
