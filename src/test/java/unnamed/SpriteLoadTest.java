/*
 * Checks that the SpriteArchive loaders turn one fixed sprite file into an array of sprites, a
 * single sprite and a palette frame whose pixels agree.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The loaders decode a sprite file into the shared arrays and build its sprites from them, as
 * bitmaps and as a palette frame.
 */
public class SpriteLoadTest
{
	@Test
	public void loadersBuildTheSpritesTheyDecode()
	{
		int[] bytes = {0, 1, 2, 3, 0, 1, 2, 3, 1, 3, 2, 2, 3, 1, 9, 9, 9, 9, 9, 9, 17, 34, 51, 68, 85, 102, 0, 0, 0,
			5, 0, 6, 0, 3, 1, 0, 3, 0, 2, 0, 4, 0, 2, 0, 3, 0, 3, 0, 2, 0, 2, 0};
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			data[i] = (byte) bytes[i];
		}
		// read ignores group, file and guard and returns the same bytes, so each of the three
		// loaders below decodes this one file.
		Archive archive = new Archive()
		{
			@Override
			public byte[] read(int group, int file, byte guard)
			{
				return data;
			}
		};
		// Kept as a variable because fetchSprite must give the same pixels as the first sprite of
		// the array.
		int[] first = {0x112233, 0x445566, 1, 0, 0x112233, 0x445566};
		LoadedResource[] sprites = SpriteArchive.fetchSpriteArray(archive, 0, 0);
		assertArrayEquals(first, sprites[0].pixels);
		assertArrayEquals(new int[]{0x112233, 0x445566, 1, 1, 0x445566, 0x112233}, sprites[1].pixels);
		assertArrayEquals(new int[]{2, 3, 3, 2}, new int[]{sprites[0].width, sprites[0].height, sprites[1].width, sprites[1].height});
		assertArrayEquals(first, SpriteArchive.fetchSprite(archive, 0, 0).pixels);
		Frame frame = SpriteArchive.fetchFrame(archive, 0, 0);
		assertArrayEquals(new int[]{2, 3, 1, 2, 5, 6}, new int[]{frame.width, frame.height, frame.offsetX, frame.offsetY, frame.originalWidth, frame.originalHeight});
		// The frame keeps palette indices rather than colors: indices 1, 2, 3, 0, 1, 2 looked up
		// in the palette below give 0x112233, 0x445566, 1, 0, 0x112233, 0x445566, the first
		// sprite's pixels.
		assertArrayEquals(new byte[]{1, 2, 3, 0, 1, 2}, frame.pixels);
		assertArrayEquals(new int[]{0, 0x112233, 0x445566, 1}, frame.palette);
	}

	@Test
	public void spriteArrayMapsEachPixelThroughThePalette()
	{
		byte[] data = {0, 1, 2, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 2, 0, 1, 0, 2, 0, 0, 0, 0, 2, 0, 1, 0, 1, 0};
		// Fills the shared arrays that buildSpriteArray reads next, so it must run first.
		SpriteArchive.decodeSprites(data);
		LoadedResource[] sprites = SpriteArchive.buildSpriteArray();
		assertEquals(1, sprites.length);
		assertArrayEquals(new int[]{0x112233, 0x445566}, sprites[0].pixels);
	}
}
