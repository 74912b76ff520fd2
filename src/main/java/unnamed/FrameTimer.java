package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameTimer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameTimer {
	public boolean textured;
	public Object depths;
	public Object errorCount;
	public Context context;
	public int[] pixels;
	public int stride;
	public Settings settings;
	public boolean fastPath;
	public int[] texels;
	public Object rgb;
	public GROUND_DECORATION blend;
	public Object pendingHighTable;
	public int MinimapOffsetX;
	public float[] depthBuffer;
	public int scanlineStride;
	public int rowStride;
	public int pumpIdle;
	public Object wordWidth;
	public Object toolkit;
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
	public Object buffer;
	public Object state;
	public boolean alphaEnabled;

	FrameTimer() {
	}

	FrameTimer(RasterContext rasterContext) {
	}

	public void drawTexturedPixel(Object object1, Object object2, Object object3, int[] values, int value1, int value2, int value3, float value4) {
	}

	public void writeMaskedLookupPixel(FrameTimer frameTimer, int[] values1, Object object, int[] values2, int value1, int value2, int value3, float value4) {
	}

	public boolean isReady() {
		return false;
	}

	public void blendTexelPixel(int[] values1, Object object, int[] values2, int value1, int value2, int value3, int value4, float value5) {
	}

	public void blendTexelAlpha(FrameTimer frameTimer, int[] values1, Object object, int[] values2, int value1, int value2, int value3, int value4, float value5) {
	}

	public void startEdge(float value1, float value2, float value3, float value4, float value5) {
	}

	public void drawSpan(FrameTimer frameTimer, int[] values, Object object, int value1, int value2, float value3) {
	}

	public void drawDepthPixel(FrameTimer frameTimer, int[] values, Object object, int value1, int value2, int value3, float value4) {
	}

	public void drawTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, int value10, int value11, int value12) {
	}

	public Object shadeColor(int value1, int value2) {
		return null;
	}

	public float interpolateAttribute(float value1, float value2, float value3, float value4, float value5) {
		return 0.0f;
	}

	public void drawPerspectiveSpans(Object object, int[] values, int value1, int value2, int value3, int value4, int value5, int value6, int value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15) {
	}

	public void writeMaskedPixel(int[] values1, float[] values2, int value1, int value2, float value3, Object object) {
	}

	public int signBit(float value1, float value2) {
		return 0;
	}

	public void drawTexel(int[] values, Object object, int value1, int value2, float value3) {
	}

	public void blendPixel3(int[] values, Object object, int value1, int value2, int value3, int value4, float value5) {
	}

	public void drawBlendedSpan(Object object, int value1, int value2, int value3, int value4, int value5, float value6, float value7) {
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

	public void drawTexturedSpan(Object object, int[] values, int value1, int value2, int value3, int value4, int value5, int value6, int value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15) {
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

	public void rasterizeTriangleSingleTexturedPixels(Object object, int[] values, int value1, int value2, int value3, int value4, int value5, int value6, int value7, float value8, float value9, int value10, int value11, int value12, int value13, int value14, int value15) {
	}

	public void drawShadedPixel(int[] values1, float[] values2, int value1, int value2, float value3) {
	}

	public void drawBlendedTexel(int[] values, Object object, int value1, int value2, int value3, int value4, float value5) {
	}

	public void blendMaskedPixelAlt(int[] values1, float[] values2, int value1, int value2, float value3) {
	}

	public void drawShadedTexel(int[] values1, float[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public void drawTexturedSpanCopy(Object object, int value1, int value2, int value3, int value4, int value5, float value6, float value7, float value8, float value9) {
	}

	public static float getFarDepth() {
		return 0.0f;
	}

	public void drawShadedTriangle(float value1, float value2, float value3, float value4, float value5, float value6, float value7, float value8, float value9, Object object1, Object object2, Object object3) {
	}

	public Object shadeAt(int value1, int value2) {
		return null;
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

	public Object resolveVertex(int value1, int value2) {
		return null;
	}

	public void blendPixelAlternate(int[] values1, float[] values2, int value1, int value2, int value3, float value4) {
	}

	public void drawShadedTexelAlt(int[] values1, float[] values2, int[] values3, int value1, int value2, int value3, float value4) {
	}

	public static int getTimeStep() {
		return 0;
	}

	public void drawSpanTexel(ShadedTexelWriter shadedTexelWriter, int[] values1, Object object, int[] values2, int value1, int value2, int value3, float value4) {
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

	public void plotTexelAlpha(GlRasterizer glRasterizer, int[] values1, Object object, int[] values2, int value1, int value2, int value3, float value4) {
	}

	public void plotTexel(GlRasterizer glRasterizer, int[] values1, Object object, int[] values2, int value1, int value2, int value3, float value4) {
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
