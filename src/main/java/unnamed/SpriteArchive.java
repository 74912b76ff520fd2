/*
 * Decodes packed sprite data made of palette indices into static tables, then builds Frame,
 * LoadedResource and Model objects from those tables or from an Archive. decodeSprites,
 * parseSprites and readSprites first read a trailer at the end of the bytes: count, two overall
 * dimensions, palette size, per-sprite offsets and sizes, and palette. They then read each
 * sprite's indices from the start. The tables are split across this class and StreamIO,
 * FrameSizes, FloorDefinitionParser, WidgetPanel, ScreenInfo and CollisionFlags, so a decode must
 * fill them before any builder reads them. Loaders return null or false when their archive check
 * fails.
 */
package unnamed;

public class SpriteArchive {
	/**
	 * Per-sprite x offsets. Entry n lines up with entry n of StreamIO.keys (y offsets),
	 * FrameSizes.sharedBuffer (widths), spriteHeights and WidgetPanel.buffers (index bytes).
	 */
	public static int[] spriteXOffsets;
	public static int[] spriteHeights;
	/**
	 * Every read of this field multiplies it by a constant, and every write stores a read value
	 * times another constant; keep assignments in that same form or all loop bounds and table
	 * sizes go wrong.
	 */
	public static int spriteCount;

	/**
	 * Nulls the six shared arrays so they can be collected. spriteCount and the two overall
	 * dimensions keep their values, so a decode must run again before any builder is called.
	 */
	public static void clearArrays() {
		spriteXOffsets = null;
		StreamIO.keys = null;
		FrameSizes.sharedBuffer = null;
		spriteHeights = null;
		FloorDefinitionParser.spritePalette = null;
		WidgetPanel.buffers = (byte[][]) null;
	}

	static Frame fetchFrame(Archive archive, int groupId, int fileId)
	{
		// Returns null when ParallelSorts.loadResource reports false. Otherwise
		// FrameFactory.buildRequestSettings builds the Frame without being given the archive,
		// group or file.
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2141858396) ? null : FrameFactory.buildRequestSettings(1912588219);
	}

	/**
	 * Same path as fetchFrame; only the int arguments passed along differ, and fetchFrameBase
	 * below repeats it again.
	 */
	static Frame fetchFrameAlt(Archive archive, int groupId, int fileId)
	{
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2120150398) ? null : FrameFactory.buildRequestSettings(-1937761344);
	}

	static Frame fetchFrameBase(Archive archive, int groupId, int fileId)
	{
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2142109355) ? null : FrameFactory.buildRequestSettings(918840704);
	}

	public static Model loadModelByName(Archive archive, Archive secondaryArchive, String groupName, String fileName)
	{
		// Returns null at once when the named lookup fails. Only after that are the names turned
		// into numeric ids, and both archives go to ConditionCheck.resolveSlot to produce the
		// Model.
		if(!Archive.loadNamed(archive, groupName, fileName, -2138125733)) {
			return null;
		}
		int groupId = Archive.getGroupId(archive, groupName, (byte) 65);
		int fileId = archive.getFileId(groupId, fileName, 1077947060);
		return ConditionCheck.resolveSlot(archive, secondaryArchive, groupId, fileId, 126592604);
	}

	public static LoadedResource[] fetchSpriteArray(Archive archive, int groupId, int fileId)
	{
		// Same check as fetchFrame, but TerrainTextureData.buildSprites supplies an array result
		// instead of a single Frame.
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2140058070) ? null : TerrainTextureData.buildSprites(1335384689);
	}

	public static LoadedResource fetchSprite(Archive archive, int groupId, int fileId)
	{
		// fetchSpriteAlt and fetchSpriteFrame below take the same path into
		// SpriteLoader2.buildImage.
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2120336483) ? null : SpriteLoader2.buildImage(59781573);
	}

	public static LoadedResource fetchSpriteAlt(Archive archive, int groupId, int fileId)
	{
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2128283353) ? null : SpriteLoader2.buildImage(1297940691);
	}

	public static Model fetchModel(Archive archive, Archive secondaryArchive, int groupId, int fileId)
	{
		// The check goes against the first archive, but the bytes come from secondaryArchive at
		// the same group and file ids, so both archives are addressed with one id pair.
		if(!ParallelSorts.loadResource(archive, groupId, fileId, -2111236415)) {
			return null;
		} else {
			byte[] data = secondaryArchive.getFile(groupId, fileId, (byte) 44);
			// BufferChecks.createModel builds the Model from those bytes; fetchModelAlt and
			// fetchModelEntry repeat this sequence.
			return BufferChecks.createModel(data, (byte) 4);
		}
	}

	public static Model fetchModelAlt(Archive archive, Archive secondaryArchive, int groupId, int fileId)
	{
		if(!ParallelSorts.loadResource(archive, groupId, fileId, -2140866155)) {
			return null;
		} else {
			byte[] data = secondaryArchive.getFile(groupId, fileId, (byte) 10);
			return BufferChecks.createModel(data, (byte) 57);
		}
	}

	public static Frame loadFrameByName(Archive archive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2144337577)) {
			return null;
		} else {
			// Names become ids only after loadNamed succeeds. FrameLoader.openBlock then loads the
			// Frame; loadFrameByKey, loadFrameByTag and loadFrameByLabel follow the same path.
			int groupId = Archive.getGroupId(archive, groupName, (byte) -87);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			return FrameLoader.openBlock(archive, groupId, fileId, -1496987848);
		}
	}

	public static Model fetchModelEntry(Archive archive, Archive secondaryArchive, int groupId, int fileId)
	{
		if(!ParallelSorts.loadResource(archive, groupId, fileId, -2142290602)) {
			return null;
		} else {
			byte[] data = secondaryArchive.getFile(groupId, fileId, (byte) 16);
			return BufferChecks.createModel(data, (byte) 109);
		}
	}

	public static Frame loadFrameByKey(Archive archive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2131691120)) {
			return null;
		} else {
			int groupId = Archive.getGroupId(archive, groupName, (byte) -23);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			return FrameLoader.openBlock(archive, groupId, fileId, -1641185297);
		}
	}

	/**
	 * Returns null if the named entry is missing or cannot be decoded; otherwise it builds one
	 * Frame per decoded sprite. All returned sprites share one palette array.
	 */
	public static Frame[] loadFrameArray(Archive archive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2134481600)) {
			return null;
		} else {
			int groupId = Archive.getGroupId(archive, groupName, (byte) -60);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			// A second check, this time by numeric id. If either check fails, null is returned and
			// the shared tables are never read.
			if(!ParallelSorts.loadResource(archive, groupId, fileId, -2114683884)) {
				return null;
			} else {
				// Each Frame keeps a reference to the decoded pixel array rather than a copy, so
				// it stays valid after the tables are cleared.
				Frame[] frames = new Frame[-1262005081 * spriteCount];

				for(int index = 0; index < spriteCount * -1262005081; ++index) {
					frames[index] = new Frame();
					// Every frame gets the same two overall dimensions, while offsets, size and
					// index bytes come from its own table entry.
					frames[index].originalWidth = 1690977181 * ScreenInfo.sortOrder;
					frames[index].originalHeight = CollisionFlags.sharedValue * 237155263;
					frames[index].offsetX = spriteXOffsets[index];
					frames[index].offsetY = StreamIO.keys[index];
					frames[index].width = FrameSizes.sharedBuffer[index];
					frames[index].height = spriteHeights[index];
					frames[index].palette = FloorDefinitionParser.spritePalette;
					frames[index].pixels = WidgetPanel.buffers[index];
				}

				// Called only after every frame has been filled, so all table reads finish first.
				Tracker.release(1513057962);
				return frames;
			}
		}
	}

	public static Frame loadFrameByTag(Archive archive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2147136061)) {
			return null;
		} else {
			int groupId = Archive.getGroupId(archive, groupName, (byte) 25);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			return FrameLoader.openBlock(archive, groupId, fileId, -228110348);
		}
	}

	public static LoadedResource[] fetchSpriteArrayAlt(Archive archive, int groupId, int fileId)
	{
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2122230256) ? null : TerrainTextureData.buildSprites(1335384689);
	}

	public static Frame loadFrameByLabel(Archive archive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2146564870)) {
			return null;
		} else {
			int groupId = Archive.getGroupId(archive, groupName, (byte) -35);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			return FrameLoader.openBlock(archive, groupId, fileId, -1054087414);
		}
	}

	/**
	 * Instantiation always throws; everything in the class is static.
	 */
	SpriteArchive() throws Throwable
	{
		throw new Error();
	}

	static Model buildModel(byte[] data)
	{
		// Null data returns null without touching the tables. Otherwise the bytes go to the Model
		// constructor together with the current contents of all six shared tables.
		if(data == null) {
			return null;
		} else {
			Model model = new Model(data, spriteXOffsets, StreamIO.keys, FrameSizes.sharedBuffer, spriteHeights, FloorDefinitionParser.spritePalette, WidgetPanel.buffers);
			Tracker.release(-1672541169);
			return model;
		}
	}

	public static Model loadModelByKey(Archive archive, Archive secondaryArchive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2139666933)) {
			return null;
		} else {
			int groupId = Archive.getGroupId(archive, groupName, (byte) -21);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			return ConditionCheck.resolveSlot(archive, secondaryArchive, groupId, fileId, 126592604);
		}
	}

	public static Frame createDefaultFrame()
	{
		Frame frame = new Frame();
		frame.originalWidth = ScreenInfo.sortOrder * 1690977181;
		frame.originalHeight = 237155263 * CollisionFlags.sharedValue;
		frame.offsetX = spriteXOffsets[0];
		frame.offsetY = StreamIO.keys[0];
		frame.width = FrameSizes.sharedBuffer[0];
		frame.height = spriteHeights[0];
		frame.palette = FloorDefinitionParser.spritePalette;
		frame.pixels = WidgetPanel.buffers[0];
		Tracker.release(1473885695);
		return frame;
	}

	public static Frame createDefaultFrameAlt()
	{
		Frame frame = new Frame();
		frame.originalWidth = ScreenInfo.sortOrder * 1690977181;
		frame.originalHeight = CollisionFlags.sharedValue * 237155263;
		frame.offsetX = spriteXOffsets[0];
		frame.offsetY = StreamIO.keys[0];
		frame.width = FrameSizes.sharedBuffer[0];
		frame.height = spriteHeights[0];
		frame.palette = FloorDefinitionParser.spritePalette;
		frame.pixels = WidgetPanel.buffers[0];
		Tracker.release(1334000858);
		return frame;
	}

	static LoadedResource[] buildSpriteArray()
	{
		// Unlike the Frame builders, each LoadedResource gets its own int array of colours looked
		// up through the palette, not a reference to the index bytes.
		LoadedResource[] bitmaps = new LoadedResource[-1262005081 * spriteCount];

		for(int index = 0; index < spriteCount * -1262005081; ++index) {
			bitmaps[index] = new LoadedResource();
			bitmaps[index].maxWidth = ScreenInfo.sortOrder * 1690977181;
			bitmaps[index].maxHeight = CollisionFlags.sharedValue * 237155263;
			bitmaps[index].xOffset = spriteXOffsets[index];
			bitmaps[index].yOffset = StreamIO.keys[index];
			bitmaps[index].width = FrameSizes.sharedBuffer[index];
			bitmaps[index].height = spriteHeights[index];
			// Zero width or height gives an empty pixel array, and the copy loop below does
			// nothing.
			int pixelCount = bitmaps[index].height * bitmaps[index].width;
			byte[] indices = WidgetPanel.buffers[index];
			bitmaps[index].pixels = new int[pixelCount];

			for(int pixelIndex = 0; pixelIndex < pixelCount; ++pixelIndex) {
				// Masking turns the signed byte into 0..255; for example byte -1 becomes 255,
				// which needs a palette of 256 entries. Index 0 yields spritePalette[0], which the
				// decoders leave at 0 while making every other entry nonzero.
				int paletteIndex = indices[pixelIndex] & 255;
				bitmaps[index].pixels[pixelIndex] = FloorDefinitionParser.spritePalette[paletteIndex];
			}
		}

		Tracker.release(911220690);
		return bitmaps;
	}

	static LoadedResource buildSprite()
	{
		// Builds sprite 0 only, with the same palette lookup as buildSpriteArray. It fails if the
		// tables are null or empty.
		LoadedResource bitmap = new LoadedResource();
		bitmap.maxWidth = 1690977181 * ScreenInfo.sortOrder;
		bitmap.maxHeight = CollisionFlags.sharedValue * 237155263;
		bitmap.xOffset = spriteXOffsets[0];
		bitmap.yOffset = StreamIO.keys[0];
		bitmap.width = FrameSizes.sharedBuffer[0];
		bitmap.height = spriteHeights[0];
		int pixelCount = bitmap.height * bitmap.width;
		byte[] indices = WidgetPanel.buffers[0];
		bitmap.pixels = new int[pixelCount];

		for(int pixelIndex = 0; pixelIndex < pixelCount; ++pixelIndex) {
			bitmap.pixels[pixelIndex] = FloorDefinitionParser.spritePalette[indices[pixelIndex] & 255];
		}

		Tracker.release(-327169457);
		return bitmap;
	}

	public static boolean loadEntry(Archive archive, int groupId, int fileId)
	{
		// Returns false only when the archive yields no bytes. Otherwise the bytes go to
		// Quaternion.decodeModel, and true is returned once that call comes back.
		byte[] data = archive.getFile(groupId, fileId, (byte) 48);
		if(data == null) {
			return false;
		} else {
			Quaternion.decodeModel(data, -737790794);
			return true;
		}
	}

	static Model buildModelAlt(byte[] data)
	{
		if(data == null) {
			return null;
		} else {
			// Same as buildModel apart from the int argument to Tracker.release;
			// buildModelFromBytes repeats it again.
			Model model = new Model(data, spriteXOffsets, StreamIO.keys, FrameSizes.sharedBuffer, spriteHeights, FloorDefinitionParser.spritePalette, WidgetPanel.buffers);
			Tracker.release(-277194757);
			return model;
		}
	}

	static Model buildModelFromBytes(byte[] data)
	{
		if(data == null) {
			return null;
		} else {
			Model model = new Model(data, spriteXOffsets, StreamIO.keys, FrameSizes.sharedBuffer, spriteHeights, FloorDefinitionParser.spritePalette, WidgetPanel.buffers);
			Tracker.release(-678586412);
			return model;
		}
	}

	public static boolean readEntry(Archive archive, int groupId, int fileId)
	{
		// Same as loadEntry apart from the int arguments; fetchEntry, decodeEntry and prepareEntry
		// below do the same.
		byte[] data = archive.getFile(groupId, fileId, (byte) 109);
		if(data == null) {
			return false;
		} else {
			Quaternion.decodeModel(data, -662881392);
			return true;
		}
	}

	public static boolean fetchEntry(Archive archive, int groupId, int fileId)
	{
		byte[] data = archive.getFile(groupId, fileId, (byte) 17);
		if(data == null) {
			return false;
		} else {
			Quaternion.decodeModel(data, -1895041818);
			return true;
		}
	}

	public static boolean decodeEntry(Archive archive, int groupId, int fileId)
	{
		byte[] data = archive.getFile(groupId, fileId, (byte) 74);
		if(data == null) {
			return false;
		} else {
			Quaternion.decodeModel(data, -1727174828);
			return true;
		}
	}

	public static Frame[] loadFrameSequence(Archive archive, String groupName, String fileName)
	{
		if(!Archive.loadNamed(archive, groupName, fileName, -2143791993)) {
			return null;
		} else {
			int groupId = Archive.getGroupId(archive, groupName, (byte) -103);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			if(!ParallelSorts.loadResource(archive, groupId, fileId, -2107771266)) {
				return null;
			} else {
				// Builds the same array as loadFrameArray, by the same two checks and the same
				// loop.
				Frame[] frames = new Frame[-1262005081 * spriteCount];

				for(int index = 0; index < spriteCount * -1262005081; ++index) {
					frames[index] = new Frame();
					frames[index].originalWidth = 1690977181 * ScreenInfo.sortOrder;
					frames[index].originalHeight = 237155263 * CollisionFlags.sharedValue;
					frames[index].offsetX = spriteXOffsets[index];
					frames[index].offsetY = StreamIO.keys[index];
					frames[index].width = FrameSizes.sharedBuffer[index];
					frames[index].height = spriteHeights[index];
					frames[index].palette = FloorDefinitionParser.spritePalette;
					frames[index].pixels = WidgetPanel.buffers[index];
				}

				Tracker.release(1198215722);
				return frames;
			}
		}
	}

	public static LoadedResource fetchSpriteFrame(Archive archive, int groupId, int fileId)
	{
		return !ParallelSorts.loadResource(archive, groupId, fileId, -2122912497) ? null : SpriteLoader2.buildImage(-1076928950);
	}

	public static void decodeSprites(byte[] data)
	{
		Buffer2 buffer = new Buffer2(data);
		// The header sits at the end of the data: sprite count, then per-sprite tables, then the palette.
		buffer.position = (data.length - 2) * -1933171669;
		spriteCount = Buffer2.readUnsignedShortStatic(buffer, (byte) 53) * -1986456809;
		// Fresh arrays replace those from any earlier decode. Frames built before still point at
		// the old index arrays.
		spriteXOffsets = new int[-1262005081 * spriteCount];
		StreamIO.keys = new int[-1262005081 * spriteCount];
		FrameSizes.sharedBuffer = new int[-1262005081 * spriteCount];
		spriteHeights = new int[spriteCount * -1262005081];
		WidgetPanel.buffers = new byte[-1262005081 * spriteCount][];
		// Moves back from the end, past the four per-sprite tables, to the two overall dimensions
		// and the palette size, which are stored in that order.
		buffer.position = (data.length - 7 - spriteCount * -1506106056) * -1933171669;
		ScreenInfo.sortOrder = Buffer2.readUnsignedShortStatic(buffer, (byte) 67) * 122510005;
		CollisionFlags.sharedValue = Buffer2.readUnsignedShortStatic(buffer, (byte) 60) * 1575697471;
		// The byte holds the palette size minus one, so a stored 0 gives a size of 1 and a stored
		// 255 gives 256.
		int paletteSize = (buffer.readUnsignedByte(-595759491) & 255) + 1;

		int index;
		// The four tables follow the size byte one after another, each holding one unsigned short
		// per sprite: all x offsets, then y offsets, widths and heights.
		for(index = 0; index < spriteCount * -1262005081; ++index) {
			spriteXOffsets[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 0);
		}

		for(index = 0; index < spriteCount * -1262005081; ++index) {
			StreamIO.keys[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) -31);
		}

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			FrameSizes.sharedBuffer[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 85);
		}

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			spriteHeights[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 72);
		}

		// The palette ends right where the dimension fields begin and has paletteSize - 1 entries
		// of three bytes each. For example, with paletteSize 4 the position moves back a further 9
		// bytes.
		buffer.position = (data.length - 7 - spriteCount * -1506106056 - (paletteSize - 1) * 3) * -1933171669;
		FloorDefinitionParser.spritePalette = new int[paletteSize];

		// Entry 0 is never read and stays 0. A stored colour of 0 is replaced by 1, so index 0 is
		// the only index that maps to 0.
		for(index = 1; index < paletteSize; ++index) {
			FloorDefinitionParser.spritePalette[index] = buffer.readMedium(-1369838723);
			if(FloorDefinitionParser.spritePalette[index] == 0) {
				FloorDefinitionParser.spritePalette[index] = 1;
			}
		}

		// Index data starts at offset 0 and runs sprite after sprite in table order; each sprite
		// opens with one flag byte.
		buffer.position = 0;

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			int width = FrameSizes.sharedBuffer[index];
			int height = spriteHeights[index];
			// A sprite with zero width or height gets an empty array and consumes only its flag
			// byte.
			int pixelCount = height * width;
			byte[] pixels = new byte[pixelCount];
			WidgetPanel.buffers[index] = pixels;
			int flags = buffer.readUnsignedByte(-595759491);
			// With bit 0 set, bytes are stored column by column but placed at i + j * width, so
			// the array is always row-major. For example, with width 3 the second stored byte
			// lands at index 3.
			boolean columnMajor = (flags & 1) == 1;
			boolean hasAlpha = (flags & 2) == 2;
			int i;
			int j;
			if(!columnMajor) {
				for(i = 0; i < pixelCount; ++i) {
					pixels[i] = Buffer2.readByteStatic(buffer, 1182796546);
				}
			} else {
				for(i = 0; i < width; ++i) {
					for(j = 0; j < height; ++j) {
						pixels[i + j * width] = Buffer2.readByteStatic(buffer, -113074069);
					}
				}
			}

			if(hasAlpha) {
				// When bit 1 is set, a further block of pixelCount bytes follows. It is skipped,
				// not stored, so the next sprite's flag byte is read from the right place.
				buffer.position += pixelCount * -1933171669;
			}
		}

	}

	public static void parseSprites(byte[] data)
	{
		// Performs the same decode as decodeSprites, step for step, into the same shared tables;
		// only the int arguments to the buffer reads differ.
		Buffer2 buffer = new Buffer2(data);
		buffer.position = (data.length - 2) * -1933171669;
		spriteCount = Buffer2.readUnsignedShortStatic(buffer, (byte) 100) * -1986456809;
		spriteXOffsets = new int[-1262005081 * spriteCount];
		StreamIO.keys = new int[-1262005081 * spriteCount];
		FrameSizes.sharedBuffer = new int[-1262005081 * spriteCount];
		spriteHeights = new int[spriteCount * -1262005081];
		WidgetPanel.buffers = new byte[-1262005081 * spriteCount][];
		buffer.position = (data.length - 7 - spriteCount * -1506106056) * -1933171669;
		ScreenInfo.sortOrder = Buffer2.readUnsignedShortStatic(buffer, (byte) -67) * 122510005;
		CollisionFlags.sharedValue = Buffer2.readUnsignedShortStatic(buffer, (byte) 39) * 1575697471;
		int paletteSize = (buffer.readUnsignedByte(-595759491) & 255) + 1;

		int index;
		for(index = 0; index < spriteCount * -1262005081; ++index) {
			spriteXOffsets[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 26);
		}

		for(index = 0; index < spriteCount * -1262005081; ++index) {
			StreamIO.keys[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 35);
		}

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			FrameSizes.sharedBuffer[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) -89);
		}

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			spriteHeights[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) -6);
		}

		buffer.position = (data.length - 7 - spriteCount * -1506106056 - (paletteSize - 1) * 3) * -1933171669;
		FloorDefinitionParser.spritePalette = new int[paletteSize];

		for(index = 1; index < paletteSize; ++index) {
			FloorDefinitionParser.spritePalette[index] = buffer.readMedium(-2063441252);
			if(FloorDefinitionParser.spritePalette[index] == 0) {
				FloorDefinitionParser.spritePalette[index] = 1;
			}
		}

		buffer.position = 0;

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			int width = FrameSizes.sharedBuffer[index];
			int height = spriteHeights[index];
			int pixelCount = height * width;
			byte[] pixels = new byte[pixelCount];
			WidgetPanel.buffers[index] = pixels;
			int flags = buffer.readUnsignedByte(-595759491);
			boolean columnMajor = (flags & 1) == 1;
			boolean hasAlpha = (flags & 2) == 2;
			int i;
			int j;
			if(!columnMajor) {
				for(i = 0; i < pixelCount; ++i) {
					pixels[i] = Buffer2.readByteStatic(buffer, -92656149);
				}
			} else {
				for(i = 0; i < width; ++i) {
					for(j = 0; j < height; ++j) {
						pixels[i + j * width] = Buffer2.readByteStatic(buffer, 260899239);
					}
				}
			}

			if(hasAlpha) {
				buffer.position += pixelCount * -1933171669;
			}
		}

	}

	public static void readSprites(byte[] data)
	{
		// Another step-for-step copy of decodeSprites; the same trailer layout, palette rule and
		// flag bits apply.
		Buffer2 buffer = new Buffer2(data);
		buffer.position = (data.length - 2) * -1933171669;
		spriteCount = Buffer2.readUnsignedShortStatic(buffer, (byte) -76) * -1986456809;
		spriteXOffsets = new int[-1262005081 * spriteCount];
		StreamIO.keys = new int[-1262005081 * spriteCount];
		FrameSizes.sharedBuffer = new int[-1262005081 * spriteCount];
		spriteHeights = new int[spriteCount * -1262005081];
		WidgetPanel.buffers = new byte[-1262005081 * spriteCount][];
		buffer.position = (data.length - 7 - spriteCount * -1506106056) * -1933171669;
		ScreenInfo.sortOrder = Buffer2.readUnsignedShortStatic(buffer, (byte) -16) * 122510005;
		CollisionFlags.sharedValue = Buffer2.readUnsignedShortStatic(buffer, (byte) 44) * 1575697471;
		int paletteSize = (buffer.readUnsignedByte(-595759491) & 255) + 1;

		int index;
		for(index = 0; index < spriteCount * -1262005081; ++index) {
			spriteXOffsets[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 24);
		}

		for(index = 0; index < spriteCount * -1262005081; ++index) {
			StreamIO.keys[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) 41);
		}

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			FrameSizes.sharedBuffer[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) -44);
		}

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			spriteHeights[index] = Buffer2.readUnsignedShortStatic(buffer, (byte) -17);
		}

		buffer.position = (data.length - 7 - spriteCount * -1506106056 - (paletteSize - 1) * 3) * -1933171669;
		FloorDefinitionParser.spritePalette = new int[paletteSize];

		for(index = 1; index < paletteSize; ++index) {
			FloorDefinitionParser.spritePalette[index] = buffer.readMedium(-1660884945);
			if(FloorDefinitionParser.spritePalette[index] == 0) {
				FloorDefinitionParser.spritePalette[index] = 1;
			}
		}

		buffer.position = 0;

		for(index = 0; index < -1262005081 * spriteCount; ++index) {
			int width = FrameSizes.sharedBuffer[index];
			int height = spriteHeights[index];
			int pixelCount = height * width;
			byte[] pixels = new byte[pixelCount];
			WidgetPanel.buffers[index] = pixels;
			int flags = buffer.readUnsignedByte(-595759491);
			boolean columnMajor = (flags & 1) == 1;
			boolean hasAlpha = (flags & 2) == 2;
			int i;
			int j;
			if(!columnMajor) {
				for(i = 0; i < pixelCount; ++i) {
					pixels[i] = Buffer2.readByteStatic(buffer, 534671160);
				}
			} else {
				for(i = 0; i < width; ++i) {
					for(j = 0; j < height; ++j) {
						pixels[i + j * width] = Buffer2.readByteStatic(buffer, -12177732);
					}
				}
			}

			if(hasAlpha) {
				buffer.position += pixelCount * -1933171669;
			}
		}

	}

	public static void clearFrames()
	{
		// Same effect as clearArrays, so the same rule holds: decode again before any builder
		// runs.
		spriteXOffsets = null;
		StreamIO.keys = null;
		FrameSizes.sharedBuffer = null;
		spriteHeights = null;
		FloorDefinitionParser.spritePalette = null;
		WidgetPanel.buffers = (byte[][]) null;
	}

	public static boolean prepareEntry(Archive archive, int groupId, int fileId)
	{
		// Same as loadEntry: false only when the archive has no bytes for these ids.
		byte[] data = archive.getFile(groupId, fileId, (byte) 117);
		if(data == null) {
			return false;
		} else {
			Quaternion.decodeModel(data, -2054128307);
			return true;
		}
	}

	public static void resetArrays()
	{
		// Same as clearArrays; releaseArrays below repeats it once more.
		spriteXOffsets = null;
		StreamIO.keys = null;
		FrameSizes.sharedBuffer = null;
		spriteHeights = null;
		FloorDefinitionParser.spritePalette = null;
		WidgetPanel.buffers = (byte[][]) null;
	}

	public static void releaseArrays()
	{
		spriteXOffsets = null;
		StreamIO.keys = null;
		FrameSizes.sharedBuffer = null;
		spriteHeights = null;
		FloorDefinitionParser.spritePalette = null;
		WidgetPanel.buffers = (byte[][]) null;
	}
}
