/*
 * Holds a MIME type string, with three shared constants for JSON, form-encoded and plain-text
 * bodies; each accessor returns that same string. The class also carries static helpers. One
 * passes an entry and the player looked up for the active view to SpriteSheet.processPlayerUpdate,
 * one tests bit 19 of a long, and one builds a LoadedResource from the first slot of several
 * static sprite arrays.
 */
package unnamed;

public class SpriteLoader2 {
	public static final SpriteLoader2 JSON = new SpriteLoader2("application/json");
	
	static final SpriteLoader2 FORM_URLENCODED = new SpriteLoader2("application/x-www-form-urlencoded");
	
	static final SpriteLoader2 PLAIN_TEXT = new SpriteLoader2("text/plain");

	String mimeType;
	
	static void applyItem(Entry interfaceEntry, byte setFlag) {		
		try
		{
			DrawTarget2 player = (DrawTarget2)interfaceEntry.worldState.lookup(1455921581 * client.activeViewId);

			// When no player is found nothing is processed; the setFlag check only chooses between
			// two equivalent early exits.
			if (null == player)
			{
				if(setFlag>3)
					return;
			}
			else
			{
				SpriteSheet.processPlayerUpdate(interfaceEntry, player, false, 1076720220);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "wh.cl(" + ')');
		}
	}

	SpriteLoader2(String location) {
		this.mimeType = location;
	}
	
	public String getMime() {
		return this.mimeType;
	}
	
	public String toString2() {
		return this.mimeType;
	}
	
    public static boolean isFlagSet(long flags)
    {
        try
        {
            // Example: flags 0x80000 (1 << 19) gives true and 0x40000 gives false, since only bit
            // 19 is tested after the unsigned shift.
            return (int)(flags >>> 19 & 1L) == 1;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "wh.aj(" + ')');
        }
    }
	
	public String getMimeType(int guard) {
		try
        {
            return this.mimeType;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "wh.an(" + ')');
        }
	}
	
    static LoadedResource buildImage(int guard)
    {
        try
        {
            LoadedResource image = new LoadedResource();
            image.sortOrder = 1690977181 * ScreenInfo.sortOrder;
            image.flags = CollisionFlags.sharedValue * 237155263;
            image.offsetX = SpriteArchive.spriteXOffsets[0];
            image.keys = StreamIO.keys[0];
            image.width = FrameSizes.sharedBuffer[0];
            image.height = SpriteArchive.spriteHeights[0];
            // Pixel count; the indices array must hold at least this many bytes, or the loop
            // throws ArrayIndexOutOfBoundsException.
            int size = image.height * image.width;
            byte[] indices = WidgetPanel.buffers[0];
            image.pixels = new int[size];

            for (int i = 0; i < size; ++i)
            {
                if (guard == -1681947704)
                {
                    throw new IllegalStateException();
                }

                // Masking with 255 makes bytes above 127 index the palette as 128 to 255 instead
                // of going negative; for example, byte -1 reads palette entry 255.
                image.pixels[i] = FloorDefinitionParser.spritePalette[indices[i] & 255];
            }

            Tracker.flush(1336139656);
            return image;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "wh.ag(" + ')');
        }
    }

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static boolean isInteractive(long wallTag) {
		return false;
	}
}
