package unnamed;

public class PixelMath {

/**
 * Treats each 8-bit channel as a fraction of 256, raises it to gamma and rebuilds the pixel with
 * the top byte forced to 0xFF, so a zero gamma gives every channel 256 and spills into the next
 * byte.
 */
public static int applyGamma(int color, double gamma) {
    double red = ((color >> 16) & 0xff) / 256.0;
    double green = ((color >> 8) & 0xff) / 256.0;
    double blue = (color & 0xff) / 256.0;

    red = Math.pow(red, gamma);
    green = Math.pow(green, gamma);
    blue = Math.pow(blue, gamma);
    
    int r = (int)(red * 256.0);
    int g = (int)(green * 256.0);
    int b = (int)(blue * 256.0);
    
    // The alpha term is 255 << 24, which makes the result negative as a signed int.
    return (r << 16) + (g << 8) + b + ((1 << 24) * 0xFF);
}

static final int GAMMA_SCALE_SHIFT = 149;
static final int WIDTH_BITS = 3;
public static final int HEIGHT_BITS = 3;
public static final int PALETTE_SIZE = 112;
public static final int DEPTH_BITS = 9;

PixelMath() throws Throwable {
	throw new Error();
}

/**
 * Same steps as applyGamma, with each channel taken with an 8-bit mask.
 */
public static int applyGammaMasked(int color, double gamma) {
    double red = ((color >> 16) & 0xff) / 256.0;
    double green = ((color >> 8) & 0xff) / 256.0;
    double blue = (color & 0xff) / 256.0;

    red = Math.pow(red, gamma);
    green = Math.pow(green, gamma);
    blue = Math.pow(blue, gamma);
    
    int r = (int)(red * 256.0);
    int g = (int)(green * 256.0);
    int b = (int)(blue * 256.0);
    
    return (r << 16) + (g << 8) + b + ((1 << 24) * 0xFF);
}

/**
 * Values go from dst into src, against the parameter names; a null dst throws.
 */
public static void copyTransform(CopyableState src, CopyableState dst) {
	if(src == null) {
		src.copyFrom(src);
		return;
	}
	src.startOffset = dst.startOffset * 1;
	src.owner = dst.owner;
	src.endOffset = dst.endOffset * 1;
	src.limit = dst.limit * 1;
	src.cursor = dst.cursor * 1;
	src.count = dst.count * 1;
	src.length = dst.length * 1;
	src.flagged = dst.flagged;

}

/**
 * Looks up an entry in one of the cached groups.
 *
 * @param group the index of the group in the cache
 * @param index the index of the entry within the group
 * @param dummy unused
 * @return the entry
 */
static ChatMessage2 getEntryById(int group, int index, int dummy) {
    try {
		// Any runtime failure, including a bad group index, is rethrown wrapped with a tag naming
		// this lookup.
		return ((ChatLineGroup) ChatCache.entries.get(group)).lookup(index, 1963537391);
    } catch (RuntimeException runtimeexception) {
		throw ExceptionWrapper.wrapError(runtimeexception, "la.aq(" + ')');
    }
}

}
