/*
 * Holds one texture's settings, read from a buffer, and the texture's int pixel array. The load
 * methods look up fileId in an archive and allocate a size * size array. They decode the bytes
 * through Quaternion.decodeModel and FrameFactory, then pass the Frame to
 * applyPaletteToPixelsChecked, which brightens the palette and expands indices into colours. The
 * scroll methods shift pixels by cycles * animationSpeed in the set direction and swap with a
 * static scratch array shared by all instances. The release methods drop the pixels, so a later
 * load must rebuild them.
 */
package unnamed;

import net.runelite.api.Texture;

/**
 * Exposes u, v, pixels, load state and animation fields through the imported Texture interface.
 */
public class FrameState extends AbstractCodecBase implements Texture {

	/**
	 * These codes are the values of animationDirection. Codes 1 and 2 move whole rows, and 3 and 4
	 * shift pixels within each row; the odd codes negate the offset.
	 */
	static final int SCROLL_VERTICAL_NEGATIVE = 1;

	static final int SCROLL_VERTICAL = 2;

	static final int SCROLL_HORIZONTAL_NEGATIVE = 3;

	static final int SCROLL_HORIZONTAL = 4;

	public float v;

	public float u;

	/**
	 * Shared by all instances. Each scroll writes into it and then swaps it with that instance's
	 * pixels, so afterwards it holds the previous pixels of the texture that scrolled last.
	 */
	static int[] scratchBuffer;

	int animationSpeed;

	int width;

	boolean wrapping;

	int fileId;

	int[] pixels;

	int animationDirection;

	boolean loaded = false;

	@Override
	public void setV(float v) {
		this.v = v;
	}

	@Override
	public void setU(float u) {
		this.u = u;
	}

	@Override
	public float getU() {
		return u;
	}

	@Override
	public float getV() {
		return v;
	}

	@Override
	public int[] getPixels() {
		return pixels;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public int getAnimationDirection() {
		return animationDirection;
	}

	@Override
	public int getAnimationSpeed() {
		return animationSpeed;
	}

	/**
	 * Does nothing when pixels is null or the direction is outside 1 to 4. A row is 64 pixels when
	 * pixels holds 4096 entries and 128 otherwise. The & masks below wrap around correctly only
	 * because these lengths are powers of two.
	 */
	void scrollPixelsByTicks(int cycles) {
		if ((this.pixels != null) && (animationDirection >= 1) && (animationDirection <= 4)) {
			if ((scratchBuffer == null) || (scratchBuffer.length < this.pixels.length)) {
				scratchBuffer = new int[this.pixels.length];
			}
			int size;
			if (this.pixels.length == 4096) {
				size = 64;
			} else {
				size = 128;
			}
			int length = this.pixels.length;
			int offset;
			int mask;
			int i;
			if ((animationDirection == 1) || (animationDirection == 2)) {
				// A vertical scroll moves whole rows. With size 64, cycles 2 and speed 3, the
				// offset is 384 entries, which is 6 rows. Masking with length - 1 wraps reads past
				// the last row back to the first.
				offset = size * cycles * animationSpeed;
				mask = length - 1;
				if (animationDirection == 1) {
					offset = -offset;
				}
				for (i = 0; i < length; ++i) {
					scratchBuffer[i] = this.pixels[((i + offset) & mask)];
				}
			}
			if ((animationDirection == 3) || (animationDirection == 4)) {
				// A horizontal scroll shifts each row by cycles * speed pixels and wraps with size
				// - 1, so reads never cross into a neighbouring row; with size 128 and offset 130,
				// column j reads (j + 130) & 127, which is j + 2.
				offset = cycles * animationSpeed;
				mask = size - 1;
				if (animationDirection == 3) {
					offset = -offset;
				}
				for (i = 0; i < length; i += size) {
					for (int j = 0; j < size; ++j) {
						scratchBuffer[(i + j)] = this.pixels[(i + ((j + offset) & mask))];
					}
				}
			}
			// Swapping instead of copying avoids an allocation per call; the old array becomes the
			// next scratch.
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
	}

	/**
	 * Returns false when the archive has no entry for fileId or its bytes are unavailable. Otherwise
	 * pixels is replaced by a fresh size * size array before any decoding. The frame is built from
	 * the decoder state left by Quaternion.decodeModel.
	 */
	boolean loadPixelsFromStore(double brightness, int size, Archive archive) {
		if (archive.findEntry(fileId, 1219625728) == null) {
			return false;
		} else {
			int area = size * size;
			this.pixels = new int[area];
			byte[] data = Archive.readFileBytes(archive, fileId, 16777215);
			boolean decoded = !(null == data);
			if (decoded) {
				// Keep decodeModel before buildRequestSettings, because the frame is read from the
				// state that decodeModel leaves.
				Quaternion.decodeModel(data, -1559180921);
			}
			Frame frame;
			if (!decoded) {
				frame = null;
			} else {
				frame = FrameFactory.buildRequestSettings(1199290479);
			}
			// When the bytes were null the frame is null, so the checked version drops the freshly
			// allocated pixels and returns false.
			return applyPaletteToPixelsChecked(this, brightness, size, frame, area);
		}
	}

	/**
	 * Works like applyPaletteToPixelsChecked but has no null-frame branch, so frame must be
	 * non-null. The palette is brightened in place on the Frame, so a second call on the same
	 * Frame brightens it again.
	 */
	public static boolean applyPaletteToPixels(FrameState state, double brightness, int size, Frame frame, int area) {
		if (state == null) {
			state.getAnimationDirection();
		}
		frame.trim();
		int[] palette = frame.palette;
		int i;
		for (i = 0; i < palette.length; ++i) {
			palette[i] = Rasterizer.applyGammaAlt(palette[i], brightness);
		}
		byte[] indices = frame.pixels;
		if (frame.width == size) {
			// When widths match, indices are copied one to one for area entries, so area must not
			// exceed the length of pixels or of indices.
			for (i = 0; i < area; ++i) {
				state.pixels[i] = palette[(indices[i] & 255)];
			}
		} else if ((frame.width == 64) && (size == 128)) {
			int pos = 0;
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					state.pixels[(pos++)] = palette[(indices[(x >> 1) + ((y >> 1) << 6)] & 255)];
				}
			}
		} else {
			// Downscaling 128 to 64 takes every second pixel of every second row; output x = 5, y
			// = 3 reads index 10 + 6 * 128 = 778.
			if ((frame.width != 128) || (size != 64)) {
				throw new RuntimeException();
			}
			int pos = 0;
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					state.pixels[(pos++)] = palette[(indices[(x << 1) + ((y << 1) << 7)] & 255)];
				}
			}
		}
		return true;
	}

	/**
	 * Only mode is set to 0; the codec's other fields keep their values.
	 */
	public static void resetAnimationState(StringCodec codec) {
		if (codec == null) {
			codec.getCountScaled();
		}
		codec.mode = 0;
	}

	/**
	 * With pixels null the scroll methods do nothing until a load method allocates a new array.
	 */
	void releasePixels() {
		pixels = null;
	}

	/**
	 * Repeats scrollPixelsByTicks step for step; a change to one should be mirrored in it and in
	 * scrollPixelsByFrame.
	 */
	void scrollPixelsByDelta(int cycles) {
		if ((this.pixels != null) && (animationDirection >= 1) && (animationDirection <= 4)) {
			if ((scratchBuffer == null) || (scratchBuffer.length < this.pixels.length)) {
				scratchBuffer = new int[this.pixels.length];
			}
			int size;
			if (this.pixels.length == 4096) {
				size = 64;
			} else {
				size = 128;
			}
			int length = this.pixels.length;
			int offset;
			int mask;
			int i;
			if ((animationDirection == 1) || (animationDirection == 2)) {
				offset = size * cycles * animationSpeed;
				mask = length - 1;
				if (animationDirection == 1) {
					offset = -offset;
				}
				for (i = 0; i < length; ++i) {
					scratchBuffer[i] = this.pixels[((i + offset) & mask)];
				}
			}
			if ((animationDirection == 3) || (animationDirection == 4)) {
				offset = cycles * animationSpeed;
				mask = size - 1;
				if (animationDirection == 3) {
					offset = -offset;
				}
				for (i = 0; i < length; i += size) {
					for (int j = 0; j < size; ++j) {
						scratchBuffer[(i + j)] = this.pixels[(i + ((j + offset) & mask))];
					}
				}
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
	}

	/**
	 * Gives the text offset inside width for the scaled alignMode. Mode 0 gives 0. Mode 1 gives
	 * half the width with integer division, so width 101 gives 50. Mode 2 gives the full width,
	 * and any other value falls back to 0.
	 */
	public static int computeAlignedOffset(TextModel model, int width) {
		switch (model.alignMode * 1709239559) {
		case 0:
			return 0;
		case 1:
			return width / 2;
		case 2:
			return width;
		}
		return 0;
	}

	/**
	 * Brightens the palette in place and then writes size * size colours into state.pixels. Each
	 * index byte is masked with & 255 so values 128 to 255 are not negative. Any width pair other
	 * than those handled below throws. A null frame releases the pixels and gives false.
	 */
	public static boolean applyPaletteToPixelsChecked(FrameState state, double brightness, int size, Frame frame, int area) {
		if (state == null) {
			state.applyPalette(brightness, size, frame, size);
		}
		if (frame == null) {
			// This undoes the allocation the loaders make before decoding, so a failed decode
			// leaves pixels null instead of zero-filled.
			state.releasePixels();
			return false;
		}
		frame.trim();
		int[] palette = frame.palette;
		int i;
		for (i = 0; i < palette.length; ++i) {
			palette[i] = Rasterizer.applyGammaAlt(palette[i], brightness);
		}
		byte[] indices = frame.pixels;
		if (frame.width == size) {
			for (i = 0; i < area; ++i) {
				state.pixels[i] = palette[(indices[i] & 255)];
			}
		} else if ((frame.width == 64) && (size == 128)) {
			int pos = 0;
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					state.pixels[(pos++)] = palette[(indices[(x >> 1) + ((y >> 1) << 6)] & 255)];
				}
			}
		} else {
			if ((frame.width != 128) || (size != 64)) {
				throw new RuntimeException();
			}
			int pos = 0;
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					state.pixels[(pos++)] = palette[(indices[(x << 1) + ((y << 1) << 7)] & 255)];
				}
			}
		}
		return true;
	}

	/**
	 * Same algorithm as scrollPixelsByTicks.
	 */
	void scrollPixelsByFrame(int cycles) {
		if ((this.pixels != null) && (animationDirection >= 1) && (animationDirection <= 4)) {
			if ((scratchBuffer == null) || (scratchBuffer.length < this.pixels.length)) {
				scratchBuffer = new int[this.pixels.length];
			}
			int size;
			if (this.pixels.length == 4096) {
				size = 64;
			} else {
				size = 128;
			}
			int length = this.pixels.length;
			int offset;
			int mask;
			int i;
			if ((animationDirection == 1) || (animationDirection == 2)) {
				offset = size * cycles * animationSpeed;
				mask = length - 1;
				if (animationDirection == 1) {
					offset = -offset;
				}
				for (i = 0; i < length; ++i) {
					scratchBuffer[i] = this.pixels[((i + offset) & mask)];
				}
			}
			if ((animationDirection == 3) || (animationDirection == 4)) {
				offset = cycles * animationSpeed;
				mask = size - 1;
				if (animationDirection == 3) {
					offset = -offset;
				}
				for (i = 0; i < length; i += size) {
					for (int j = 0; j < size; ++j) {
						scratchBuffer[(i + j)] = this.pixels[(i + ((j + offset) & mask))];
					}
				}
			}
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}
	}

	/**
	 * Same effect as releasePixels.
	 */
	void discardPixels() {
		pixels = null;
	}

	/**
	 * Reads in a fixed order: two unsigned shorts for fileId and width, then three unsigned bytes
	 * for wrapping, direction and speed. wrapping is true only when its byte is 1, and pixels
	 * stays null until a load method runs.
	 */
	FrameState(Buffer2 buffer) {
		fileId = Buffer2.readUnsignedShortStatic2(buffer, (byte) 57);
		width = Buffer2.readUnsignedShortStatic2(buffer, (byte) -78);
		wrapping = buffer.readUnsignedByteChecked(-595759491) == 1;
		animationDirection = buffer.readUnsignedByteChecked(-595759491);
		animationSpeed = buffer.readUnsignedByteChecked(-595759491);
		this.pixels = null;
	}

	/**
	 * Takes the same steps as loadPixelsFromStore; only the constant arguments differ.
	 */
	boolean loadPixelsFromArchive(double brightness, int size, Archive archive) {
		if (archive.findEntry(fileId, 1222199387) == null) {
			return false;
		} else {
			int area = size * size;
			this.pixels = new int[area];
			byte[] data = Archive.readFileBytes(archive, fileId, 16777215);
			boolean decoded = !(null == data);
			if (decoded) {
				Quaternion.decodeModel(data, -1246918715);
			}
			Frame frame;
			if (!decoded) {
				frame = null;
			} else {
				frame = FrameFactory.buildRequestSettings(-2067135914);
			}
			return applyPaletteToPixelsChecked(this, brightness, size, frame, area);
		}
	}

	/**
	 * Takes the same steps as loadPixelsFromStore.
	 */
	boolean loadPixelsFromBank(double brightness, int size, Archive archive) {
		if (archive.findEntry(fileId, 1342083081) == null) {
			return false;
		} else {
			int area = size * size;
			this.pixels = new int[area];
			byte[] data = Archive.readFileBytes(archive, fileId, 16777215);
			boolean decoded = !(null == data);
			if (decoded) {
				Quaternion.decodeModel(data, -1456698709);
			}
			Frame frame;
			if (!decoded) {
				frame = null;
			} else {
				frame = FrameFactory.buildRequestSettings(16300920);
			}
			return applyPaletteToPixelsChecked(this, brightness, size, frame, area);
		}
	}

	/**
	 * Same effect as releasePixels.
	 */
	void freePixels() {
		pixels = null;
	}

	/**
	 * Takes the same steps as loadPixelsFromStore.
	 */
	boolean loadPixelsFromFile(double brightness, int size, Archive archive) {
		if (archive.findEntry(fileId, 1527965876) == null) {
			return false;
		} else {
			int area = size * size;
			this.pixels = new int[area];
			byte[] data = Archive.readFileBytes(archive, fileId, 16777215);
			boolean decoded = !(null == data);
			if (decoded) {
				Quaternion.decodeModel(data, -903965683);
			}
			Frame frame;
			if (!decoded) {
				frame = null;
			} else {
				frame = FrameFactory.buildRequestSettings(-1629436063);
			}
			return applyPaletteToPixelsChecked(this, brightness, size, frame, area);
		}
	}

	/**
	 * Same effect as releasePixels.
	 */
	void unloadPixels() {
		pixels = null;
	}

	/**
	 * Instance form of the palette expansion that writes into this.pixels. It brightens with
	 * Rasterizer.applyGammaC where the static forms use applyGammaAlt, and it has no null-frame
	 * check.
	 */
	boolean applyPalette(double brightness, int size, Frame frame, int area) {
		frame.trim();
		int[] palette = frame.palette;
		int i;
		for (i = 0; i < palette.length; ++i) {
			palette[i] = Rasterizer.applyGammaC(palette[i], brightness);
		}
		byte[] indices = frame.pixels;
		if (frame.width == size) {
			for (i = 0; i < area; ++i) {
				this.pixels[i] = palette[(indices[i] & 255)];
			}
		} else if ((frame.width == 64) && (size == 128)) {
			int pos = 0;
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					this.pixels[(pos++)] = palette[(indices[(x >> 1) + ((y >> 1) << 6)] & 255)];
				}
			}
		} else {
			if ((frame.width != 128) || (size != 64)) {
				throw new RuntimeException();
			}
			int pos = 0;
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					this.pixels[(pos++)] = palette[(indices[(x << 1) + ((y << 1) << 7)] & 255)];
				}
			}
		}
		return true;
	}

	/**
	 * Takes the same steps as loadPixelsFromStore.
	 */
	boolean loadPixelsFromCache(double brightness, int size, Archive archive) {
		if (archive.findEntry(fileId, 1558803452) == null) {
			return false;
		} else {
			int area = size * size;
			this.pixels = new int[area];
			byte[] data = Archive.readFileBytes(archive, fileId, 16777215);
			boolean decoded = !(null == data);
			if (decoded) {
				Quaternion.decodeModel(data, -683350776);
			}
			Frame frame;
			if (!decoded) {
				frame = null;
			} else {
				frame = FrameFactory.buildRequestSettings(1386775425);
			}
			return applyPaletteToPixelsChecked(this, brightness, size, frame, area);
		}
	}

	/**
	 * Takes the same steps as loadPixelsFromStore.
	 */
	boolean loadPixelsFromGroup(double brightness, int size, Archive archive) {
		if (archive.findEntry(fileId, 1454934592) == null) {
			return false;
		} else {
			int area = size * size;
			this.pixels = new int[area];
			byte[] data = Archive.readFileBytes(archive, fileId, 16777215);
			boolean decoded = !(null == data);
			if (decoded) {
				Quaternion.decodeModel(data, -701854748);
			}
			Frame frame;
			if (!decoded) {
				frame = null;
			} else {
				frame = FrameFactory.buildRequestSettings(381650988);
			}
			return applyPaletteToPixelsChecked(this, brightness, size, frame, area);
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static SpriteList frames;
	public static SpriteList current;
	public Object frameData;
}
