package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameTimer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameTimer {
	public boolean textured;
	public int[] depths;
	public Context context;
	public Object errorCount;
	public int[] pixels;
	public int stride;
	public Settings settings;
	public boolean fastPath;
	public int[] texels;
	public int[] rgb;
	public HorizontalAlign blend;
	public int[] pendingHighTable;
	public int[] depthBuffer;
	public int scanlineStride;
	public int rowStride;
	public int pumpIdle;
	public Object toolkit;
	public Object wordWidth;
	public ArrayMover arrayMover;
	public int[] textureLookup;
	public int[] connection;
	public int[] gradients;
	public Object textureStride;
	public ArrayMover ArrayMover;
	public boolean depthTestEnabled;
	public RasterState rasterState;
	public boolean transparencyEnabled;
	public Object activeTexture;
	public int[] rowStarts;
	public int[] buffer;
	public ArrayUtil state;
	public boolean alphaEnabled;

	FrameTimer() {
	}

	FrameTimer(RasterContext rasterContext) {
	}

	public static void drawTexturedPixel(FrameTimer rasterizer, int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public static void writeMaskedLookupPixel(FrameTimer frameTimer, int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public boolean isReady() {
		return false;
	}

	public void blendTexelPixel(int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, int value4, float value5) {
	}

	public static void blendTexelAlpha(FrameTimer frameTimer, int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, int value4, float value5) {
	}

	public void startEdge(float value1, float value2, float value3, float value4, float value5) {
	}

	public static void drawSpan(FrameTimer frameTimer, int[] values1, int[] values2, int value1, int value2, float value3) {
	}

	public static void drawDepthPixel(FrameTimer frameTimer, int[] values1, int[] values2, int value1, int value2, int value3, float value4) {
	}

	public void drawTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12) {
	}

	public int shadeColor(int value1, int value2) {
		return 0;
	}

	public float interpolateAttribute(float value1, float value2, float value3, float value4, float value5) {
		return 0.0f;
	}

	public void drawPerspectiveSpans(int[] values1, int[] values2, int value1, int value2, int value3, int value4, int value5, int value6, int value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15) {
	}

	public void writeMaskedPixel(int[] values1, float[] values2, int value1, int value2, float value3, int value4) {
	}

	public int signBit(float value1, float value2) {
		return 0;
	}

	public void drawTexel(int[] values1, int[] values2, int value1, int value2, float value3) {
	}

	public void blendPixel3(int[] values1, int[] values2, int value1, int value2, int value3, int value4, float value5) {
	}

	public void drawBlendedSpan(int[] values, int value1, int value2, int value3, int value4, int value5, float value6, float value7) {
	}

	public static int getElapsed() {
		return 0;
	}

	public Object depthPassMask(float value1, float value2) {
		return null;
	}

	public int textureColor(int value1, int value2) {
		return 0;
	}

	public void drawTexturedSpan(int[] values1, int[] values2, int value1, int value2, int value3, int value4, int value5, int value6, int value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15) {
	}

	public static void resetClip() {
	}

	public static void fillRect(int value1, int value2, int value3, int value4, int value5) {
	}

	public int scaleShade(int value1, int value2) {
		return 0;
	}

	public int rowOffset(int value1, int value2) {
		return 0;
	}

	public float depthAt(float value1, float value2, float value3, float value4, float value5) {
		return 0.0f;
	}

	public void rasterizeTriangleSingleTexturedPixels(int[] values1, int[] values2, int value1, int value2, int value3, int value4, int value5, int value6, int value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15) {
	}

	public void drawShadedPixel(int[] values1, float[] values2, int value1, int value2, float value3) {
	}

	public void drawBlendedTexel(int[] values1, int[] values2, int value1, int value2, int value3, int value4, float value5) {
	}

	public void blendMaskedPixelAlt(int[] values1, float[] values2, int value1, int value2, float value3) {
	}

	public void drawShadedTexel(int[] values1, float[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public void drawTexturedSpanCopy(int[] values, int value1, int value2, int value3, int value4, int value5, float value6, float value7, float value8, float value9) {
	}

	public static float getFarDepth() {
		return 0.0f;
	}

	public void drawShadedTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12) {
	}

	public int shadeAt(int value1, int value2) {
		return 0;
	}

	public void setTarget(int[] values1, int value1, int value2, float[] values2) {
	}

	public void drawSolidTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10) {
	}

	public void drawTexturedTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20, int value21, int value22) {
	}

	public void drawMappedTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20, int value21, int value22) {
	}

	public void drawBlendedTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12) {
	}

	public void drawFlatTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10) {
	}

	public int resolveVertex(int value1, int value2) {
		return 0;
	}

	public void blendPixelAlternate(int[] values1, float[] values2, int value1, int value2, int value3, float value4) {
	}

	public void drawShadedTexelAlt(int[] values1, float[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public static int getTimeStep() {
		return 0;
	}

	public void drawSpanTexel(ShadedTexelWriter shadedTexelWriter, int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public void writeMaskedPixelB(int[] values1, float[] values2, int value1, int value2, float value3, Object object) {
	}

	public Object signOfDifference2(float value1, float value2) {
		return null;
	}

	public Object differenceBits(float value1, float value2) {
		return null;
	}

	public void writeMaskedPixelC(int[] values1, float[] values2, int value1, int value2, float value3, Object object) {
	}

	public int shade(int value1, int value2) {
		return 0;
	}

	public static void plotTexelAlpha(GlRasterizer glRasterizer, int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public static void plotTexel(GlRasterizer glRasterizer, int[] values1, int[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public void writeShadedPixel(int[] values1, float[] values2, int value1, int value2, float value3, int value4) {
	}

	public void drawTexturedTriangle4(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20, int value21, int value22) {
	}

	public boolean isSolid() {
		return false;
	}

	public void drawTriangle2(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10) {
	}

	public void fillTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10) {
	}

	public void drawTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10) {
	}

	public void drawTexturedTriangle5(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20, int value21, int value22) {
	}

	public boolean isOpaque() {
		return false;
	}

	public void fillShadedTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12) {
	}

	public void drawTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20, int value21, int value22) {
	}

	public boolean isSupported() {
		return false;
	}

	public void drawTexturedTriangle3(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20, int value21, int value22) {
	}
}
