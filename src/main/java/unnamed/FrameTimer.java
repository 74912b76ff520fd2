/*
 * Gathers rasterizer state (pixel, depth, texel and lookup arrays plus depth-test, alpha and
 * transparency flags) beside triangle, span and per-texel drawing methods and colour and depth
 * helpers. As written, every drawing method has an empty body and every value method answers 0,
 * 0.0f or false. No method reads or writes the fields, and calling one leaves the arrays passed in
 * unchanged.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameTimer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameTimer {
	public Context context;
	public int[] pixels;
	public int stride;
	public Settings settings;
	public int[] rgb;
	public Context toolkit;
	public ArrayMover arrayMover;
	public int[] gradients;
	public int[] textureLookup;
	public float[] depthBuffer;
	public int[] rowStarts;
	public int[] connection;
	public float[] depths;
	/**
	 * This field and arrayMover are separate fields that differ only in case. Where a simple name
	 * could mean a variable or a type, Java picks the variable, so ArrayMover in an expression
	 * inside this class means this field, not the type.
	 */
	public ArrayMover ArrayMover;
	public boolean depthTestEnabled;
	public int[] texels;
	public ArrayUtil state;
	public boolean alphaEnabled;
	public boolean opaqueTexture;
	public RasterState rasterState;
	public boolean transparencyEnabled;
	public int[] buffer;

	/**
	 * Assigns nothing, so every field keeps its Java default: arrays and references null, flags
	 * false, stride 0; no buffers are allocated here.
	 */
	FrameTimer() {
	}

	/**
	 * The context argument is not stored, so the result matches the no-argument constructor.
	 */
	FrameTimer(RasterContext context) {
	}

	public int shadeColor(int attribIndex, int value) {
		return 0;
	}

	public static int getElapsed() {
		return 0;
	}

	public int textureColor(int average, int shade0) {
		return 0;
	}

	public static void resetClip() {
	}

	public static void fillRect(int x, int y, int border, int height, int guard) {
	}

	public int scaleShade(int brightness, int value) {
		return 0;
	}

	public int rowOffset(int fallbackColour, int shade0) {
		return 0;
	}

	/**
	 * Returns 0.0f for any position and steps, so code that compares this result against stored
	 * depths gets the same value everywhere.
	 */
	public float depthAt(float x, float y, float z, float depthStepX, float depthStepY) {
		return 0.0f;
	}

	public void rasterizeTriangleSingleTexturedPixels(int[] pixels, int[] textureBuffer, int x, int y, int offset, int edgeX, int edgeX0, int shade, int shadeStepX, float depth, float depthStepX, int u, int v, int w, int texUStepX, int texVStepX, int texWStepX) {
	}

	public static float getFarDepth() {
		return 0.0f;
	}

	void drawShadedTriangle(float yA, float yB, float yC, float xA, float xB, float xC, float zA, float zB, float zC, int color0, int color1, int color2) {
	}

	public int shadeAt(int shadeIndex, int colorA) {
		return 0;
	}

	/**
	 * Does not assign pixels, stride or depthBuffer, so those fields keep whatever they held
	 * before the call; the drawing methods below do not consult them either.
	 */
	public void setTarget(int[] pixels, int width, int height, float[] depth) {
	}

	void drawSolidTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
	}

	void drawTexturedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
	}

	void drawMappedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
	}

	public void drawBlendedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
	}

	public void drawFlatTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
	}

	/**
	 * Always false in this class; no field affects the answer.
	 */
	boolean isReady() {
		return false;
	}

	public int resolveVertex(int pointCount, int value) {
		return 0;
	}

	public static int getTimeStep() {
		return 0;
	}

	public void drawBlendedTexel(int[] src, float[] depthBuffer, int pos, int value, int alpha, int inverseAlpha, float fv) {
	}

	/**
	 * Static, so it can use only its parameters, and it writes nothing into the arrays it is
	 * given.
	 */
	public static void plotTexelAlpha(SpanRasterizer rast, int[] pixels, float[] depthBuffer, int[] texels, int pc, int paletteOffset, int value, float depth) {
	}

	public static void plotTexel(SpanRasterizer rast, int[] pixels, float[] depthBuffer, int[] texels, int pc, int paletteOffset, int value, float depth) {
	}

	public void writeShadedPixel(int[] pixels, float[] depthBuffer, int index, int color, float depth, int shade) {
	}

	public void drawOpaqueTexel(SpanRasterizer spanRasterizer, int[] pixels, float[] depthBuffer, int[] texels, int value, int k, int uv, float depth) {
	}

	public void blendOpaqueTexel(int[] pixels, float[] depthBuffer, int[] texels, int value, int alpha, int k, int uv, float depth) {
	}

	public void drawKeyedTexel(SpanRasterizer spanRasterizer, int[] pixels, float[] depthBuffer, int[] texels, int value, int k, int uv, float depth) {
	}

	public void blendKeyedTexel(SpanRasterizer spanRasterizer, int[] pixels, float[] depthBuffer, int[] texels, int value, int alpha, int k, int uv, float depth) {
	}

	public void drawSpanTexel(SpanRasterizer spanRasterizer, int[] targetSurface, float[] depthBuffer, int[] textureBuffer, int value, int texDirectionOffset, int uvPacked, float startDepth) {
	}

	public int shade(int level, int value) {
		return 0;
	}
}
