/*
 * Builds a heat-map image by splatting a cached Gaussian kernel at each stored point and then
 * colour-mapping the summed intensities. Points go into the parallel xs and ys arrays, up to 2048
 * of them, and the count is kept in the scrambled form described on its field. The render methods
 * map each point to canvas coordinates and clip the kernel square against the canvas. They then
 * add the kernel into canvas.pixels and replace every summed value with an opaque palette colour.
 * Kernels are built lazily and cached per radius in kernelCache; the static palette is rebuilt by
 * every constructor.
 */
package unnamed;

import java.util.HashMap;

public class Heatmap
{
    
    static final int SIZE_LIMIT = 256;
    static final float SIGMA = 3.0F;
    int[] xs;
    static int[] palette;
    /**
     * Maps a radius to its built kernel; an entry is only added, never removed, so each radius is
     * computed once per instance.
     */
    final HashMap kernelCache = new HashMap();
    Rect window = new Rect(0, 0);
    static final int GRID_STEP = 6;
    int[] ys;
    // stored scrambled; multiply by -1431813801 to get the real point count
    int count;
    
    /**
     * Builds the kernel on a cache miss, and throws only then if check is at or below the
     * threshold; a cached radius returns whatever check is.
     */
    PixelBuffer getKernel(int radius, int check) {
	try {
	    if (!kernelCache.containsKey(Integer.valueOf(radius))) {
		if (check <= -950473680)
		    throw new IllegalStateException();
		buildKernel(radius, (byte) 119);
	    }
	    return (PixelBuffer) kernelCache.get(Integer.valueOf(radius));
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrapError(runtimeexception, ("zs.az(" + ')'));
	}
    }
    
    /**
     * The kernel is the outer product of a 1-D Gaussian with sigma = radius/3, scaled so that the
     * centre cell is exactly 256. For example, radius 3 gives a 7x7 grid with sigma 1.0, and every
     * other cell falls below 256 as it moves away from the centre.
     */
    void buildKernel(int radius, byte check) {
	try {
	    int size = radius * 2 + 1;
	    double sigma = radius / 3.0F;
	    double[] weights = new double[radius * 2 + 1];
	    int offset = -radius;
	    int index = 0;
	    while (offset <= radius) {
		if (check <= 64)
		    throw new IllegalStateException();
		weights[index] = Gaussian.value((offset - 0) / sigma) / sigma;
		offset++;
		index++;
	    }
	    double[] axis = weights;
	    // The product of the centre weights with itself, so dividing by it makes the centre cell
	    // 1.0 before the scaling by 256.
	    double peak = axis[radius] * axis[radius];
	    int[] values = new int[size * size];
	    int nonZero = 0;
	    for (int row = 0; row < size; row++) {
		if (check <= 64)
		    return;
		for (int col = 0; col < size; col++) {
		    int value = (int) (256.0 * (axis[col] * axis[row]
			/ peak));
		    values[size * row + col] = value;
		    int weight = value;
		    if (nonZero == 0) {
			if (check <= 64)
			    throw new IllegalStateException();
			if (weight > 0)
			    nonZero = 1;
		    }
		}
	    }
	    PixelBuffer kernel = new ArrayPixelBuffer(values, size, size);
	    kernelCache.put(Integer.valueOf(radius), kernel);
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrapError(runtimeexception, ("zs.an(" + ')'));
	}
    }
    
    /**
     * The first 16 palette entries run from hue 240 down to 60 in steps of 12, with lightness
     * rising from 0.075 toward 0.5. The rest are flat warm bands at lightness 0.5.
     */
    public Heatmap() {
	xs = new int[2048];
	ys = new int[2048];
	count = 0;
	palette = new int[2000];
	int i = 0;
	int hue = 240;
	int hueStep = 12;
	while (i < 16) {
	    int color = (ColorUtil.hslToRgb(hue / 360.0F, 0.9998999834060669,
			       0.075F + 0.425F * i / 16.0F));
	    palette[i] = color;
	    i++;
	    hue -= hueStep;
	}
	int warmHue = 48;
	int warmStep = warmHue / 6;
	// Each band doubles the index, so hue 48 covers 16..31, hue 40 covers 32..63, and so on down
	// to hue 0, which covers 1024..1999, where it is cut off by the array length.
	while (i < palette.length) {
	    int end = 2 * i;
	    int color = (ColorUtil.hslToRgb(warmHue / 360.0F, 0.9998999834060669, 0.5));
	    for (/**/; i < end && i < palette.length; i++)
		palette[i] = color;
	    warmHue -= warmStep;
	}
    }
    
    /**
     * When the arrays are full, a check of 512 drops the point silently, and any other value
     * throws.
     */
    public final void addPoint(int x, int y, short check) {
	try {
	    if (count * -1431813801 >= xs.length) {
		if (check != 512)
		    throw new IllegalStateException();
	    } else {
		xs[-1431813801 * count] = x;
		ys[-1431813801 * count] = y;
		count += 1417689703;
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrapError(runtimeexception, ("zs.aq(" + ')'));
	}
    }
    
    /**
     * Same cache lookup as getKernel, but without the check argument.
     */
    public static PixelBuffer getKernelFor(Heatmap heatmap, int size) {
	if (!heatmap.kernelCache.containsKey(Integer.valueOf(size)))
	    heatmap.buildKernel(size, (byte) 78);
	return (PixelBuffer) heatmap.kernelCache.get(Integer.valueOf(size));
    }
    
    public final void reset() {
	count = 0;
    }
    
    /**
     * A radius of (int)(18*zoom) is used, so zoom 1 gives radius 18 and a 37x37 kernel. Point
     * positions are offset by the radius so that the kernel is centred on the point.
     */
    public final void renderColored(int originX, int originY, PixelBuffer canvas,
				    float zoom, byte b) {
	try {
	    int kernelRadius = (int) (18.0F * zoom);
	    PixelBuffer kernel = getKernel(kernelRadius, -642563523);
	    int kernelSize = kernelRadius * 2 + 1;
	    Rect canvasBounds = new Rect(0, 0, canvas.width, canvas.height);
	    Rect clipped = new Rect(0, 0);
	    Rect.setSize(window, kernelSize, kernelSize, (byte) 38);
	    System.nanoTime();
	    for (int i = 0; i < count * -1431813801; i++) {
		int worldX = xs[i];
		int worldY = ys[i];
		
		int screenX = (int) ((worldX - originX) * zoom) - kernelRadius;
		// Canvas rows grow downward, so world y is flipped against the canvas height.
		int screenY
		    = ((int) ((canvas.height) - (worldY - originY) * zoom)
		       - kernelRadius);
		window.setPosition(screenX, screenY, (byte) 1);
		window.intersect(canvasBounds, clipped, 1342895259);
		accumulateKernel(kernel, canvas, clipped, -94212495);
	    }
	    System.nanoTime();
	    System.nanoTime();
	    // Sums map to palette indices as (v+63)/256, so a single isolated peak of 256 gives index
	    // 1, that is palette[0]. Values up to 192 stay black, and ten overlapping peaks (2560)
	    // give palette[9]. The index is clamped to the palette length.
	    for (int p = 0; p < canvas.pixels.length; p++) {
		if (b == 0)
		    throw new IllegalStateException();
		if (canvas.pixels[p] == 0) {
		    if (b == 0)
			throw new IllegalStateException();
		    canvas.pixels[p] = -16777216;
		} else {
		    int idx = (64 + canvas.pixels[p] - 1) / 256;
		    if (idx <= 0) {
			if (b == 0)
			    throw new IllegalStateException();
			canvas.pixels[p] = -16777216;
		    } else {
			if (idx > palette.length)
			    idx = palette.length;
			int color = palette[idx - 1];
			canvas.pixels[p] = -16777216 | color;
		    }
		}
	    }
	    System.nanoTime();
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrapError(runtimeexception, ("zs.af(" + ')'));
	}
    }
    
    /**
     * Same splat and colour-map as renderColored, without the b argument check.
     */
    public final void renderPoints(int originX, int originY, PixelBuffer canvas,
				   float zoom) {
	int halfKernel = (int) (18.0F * zoom);
	PixelBuffer kernel = getKernel(halfKernel, -401957387);
	int mipSize = halfKernel * 2 + 1;
	Rect textureBounds = new Rect(0, 0, canvas.width, canvas.height);
	Rect clipped = new Rect(0, 0);
	Rect.setSize(window, mipSize, mipSize, (byte) 60);
	System.nanoTime();
	for (int i = 0; i < count * -1431813801; i++) {
	    int worldX = xs[i];
	    int worldY = ys[i];
	    
	    int screenX = (int) ((worldX - originX) * zoom) - halfKernel;
	    int screenY = ((int) ((canvas.height) - (worldY - originY) * zoom)
			   - halfKernel);
	    window.setPosition(screenX, screenY, (byte) 1);
	    window.intersect(textureBounds, clipped, 1342895259);
	    accumulateKernel(kernel, canvas, clipped, 2145441214);
	}
	System.nanoTime();
	System.nanoTime();
	for (int p = 0; p < canvas.pixels.length; p++) {
	    if (canvas.pixels[p] == 0)
		canvas.pixels[p] = -16777216;
	    else {
		int idx = (64 + canvas.pixels[p] - 1) / 256;
		if (idx <= 0)
		    canvas.pixels[p] = -16777216;
		else {
		    if (idx > palette.length)
			idx = palette.length;
		    int color = palette[idx - 1];
		    canvas.pixels[p] = -16777216 | color;
		}
	    }
	}
	System.nanoTime();
    }
    
    PixelBuffer loadKernel(int size) {
	if (!kernelCache.containsKey(Integer.valueOf(size)))
	    buildKernel(size, (byte) 106);
	return (PixelBuffer) kernelCache.get(Integer.valueOf(size));
    }
    
    /**
     * Points beyond the 2048-entry capacity are dropped without error.
     */
    public final void appendPoint(int x, int y) {
	if (count * -1431813801 >= xs.length)
	    return;
	xs[-1431813801 * count] = x;
	ys[-1431813801 * count] = y;
	count += 1417689703;
    }
    
    public static void appendPointTo(Heatmap heatmap, int x, int y) {
	if (heatmap.count * -1431813801 >= heatmap.xs.length)
	    return;
	heatmap.xs[-1431813801 * heatmap.count] = x;
	heatmap.ys[-1431813801 * heatmap.count] = y;
	heatmap.count += 1417689703;
    }
    
    // adds the clipped part of the kernel into the target's pixels
    void accumulateKernel(PixelBuffer kernel, PixelBuffer target, Rect clip, int i) {
	try {
	    if (0 != 1740646629 * clip.width) {
		if (i == -1337975110)
		    throw new IllegalStateException();
		if (clip.height * -1528704603 != 0) {
		    int skipSrcX = 0;
		    int skipSrcY = 0;
		    // A clipped x of zero means the window may have been cut on the left. The leftmost
		    // kernel columns are skipped by the width difference: a 37-wide kernel placed at x=-5
		    // keeps 32 columns and skips 5.
		    if (-1025192959 * clip.x == 0) {
			if (i == -1337975110)
			    throw new IllegalStateException();
			skipSrcX = kernel.width - 1740646629 * clip.width;
		    }
		    if (-1794530895 * clip.y == 0) {
			if (i == -1337975110)
			    throw new IllegalStateException();
			skipSrcY = kernel.height - -1528704603 * clip.height;
		    }
		    // The source starts past the skipped kernel rows and columns. The destination starts
		    // at the clip's row times the target width plus its column.
		    int srcOffset = skipSrcY * kernel.width + skipSrcX;
		    int destOffset = (target.width * (-1794530895 * clip.y)
				      + -1025192959 * clip.x);
		    for (int row = 0; row < -1528704603 * clip.height; row++) {
			for (int col = 0; col < 1740646629 * clip.width; col++) {
			    if (i == -1337975110)
				return;
			    target.pixels[destOffset++] += kernel.pixels[srcOffset++];
			}
			// After each row, both offsets jump over the columns outside the clip, which keeps the
			// source and destination aligned to their own widths.
			srcOffset += kernel.width - clip.width * 1740646629;
			destOffset += target.width - 1740646629 * clip.width;
		    }
		} else if (i == -1337975110)
		    throw new IllegalStateException();
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrapError(runtimeexception, ("zs.ac(" + ')'));
	}
    }
    
    public static void addPointTo(Heatmap heatmap, int x, int y) {
	if (heatmap.count * -1431813801 >= heatmap.xs.length)
	    return;
	heatmap.xs[-1431813801 * heatmap.count] = x;
	heatmap.ys[-1431813801 * heatmap.count] = y;
	heatmap.count += 1417689703;
    }
    
    public final void clearPoints() {
	count = 0;
    }
    
    /**
     * The same clipped row-by-row addition as accumulateKernel, except that source is the buffer
     * that is read and kernel is the buffer that receives the sums.
     */
    void accumulateRegion(PixelBuffer source, PixelBuffer kernel, Rect clip) {
	if (0 != 1740646629 * clip.width && clip.height * -1528704603 != 0) {
	    int skipSrcX = 0;
	    int skipSrcY = 0;
	    if (-1025192959 * clip.x == 0)
		skipSrcX = source.width - 1740646629 * clip.width;
	    if (-1794530895 * clip.y == 0)
		skipSrcY = source.height - -1528704603 * clip.height;
	    int srcOffset = skipSrcY * source.width + skipSrcX;
	    int destOffset = (kernel.width * (-1794530895 * clip.y)
			      + -1025192959 * clip.x);
	    for (int row = 0; row < -1528704603 * clip.height; row++) {
		for (int col = 0; col < 1740646629 * clip.width; col++)
		    kernel.pixels[destOffset++] += source.pixels[srcOffset++];
		srcOffset += source.width - clip.width * 1740646629;
		destOffset += kernel.width - 1740646629 * clip.width;
	    }
	}
    }
    
    /**
     * A non-null heatmap has its point count cleared directly.
     */
    public static void resetPointsOf(Heatmap heatmap, byte b) {
	if (heatmap == null)
	    heatmap.clearCount(b);
	else {
	    try {
		heatmap.count = 0;
	    } catch (RuntimeException runtimeexception) {
		throw ExceptionWrapper.wrapError(runtimeexception, ("zs.aj(" + ')'));
	    }
	}
    }
    
    void accumulateRegionAlt(PixelBuffer source, PixelBuffer kernel, Rect clip) {
	if (0 != -1427752327 * clip.width && clip.height * 811330481 != 0) {
	    int skipSrcX = 0;
	    int skipSrcY = 0;
	    if (-1025192959 * clip.x == 0)
		skipSrcX = source.width - 1740646629 * clip.width;
	    if (-270456925 * clip.y == 0)
		skipSrcY = source.height - 938585855 * clip.height;
	    int srcOffset = skipSrcY * source.width + skipSrcX;
	    int destOffset = (kernel.width * (-1794530895 * clip.y)
			      + 1073446123 * clip.x);
	    for (int row = 0; row < -1528704603 * clip.height; row++) {
		for (int col = 0; col < -1189047035 * clip.width; col++)
		    kernel.pixels[destOffset++] += source.pixels[srcOffset++];
		srcOffset += source.width - clip.width * 1740646629;
		destOffset += kernel.width - 1740646629 * clip.width;
	    }
	}
    }
    
    /**
     * Clears only the point count; the stored coordinates stay in the arrays and are overwritten
     * by later additions.
     */
    public final void clearCount(byte b) {
	try {
	    count = 0;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrapError(runtimeexception, ("zs.aj(" + ')'));
	}
    }
}
