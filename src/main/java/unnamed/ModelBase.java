/*
 * Declares a renderable model type, extending AbstractCodecBase and implementing
 * net.runelite.api.Renderable, with shared static arrays for projection and culling, per-instance
 * geometry, colour, shading and animation fields, and a large set of methods. Every method body
 * either does nothing or returns a fixed default of null, false or 0. The one exception is
 * getModelHeight, which derives its result from the modelHeight field. No method reads or writes
 * any other field, so the fields carry no state between calls here, and the methods need no
 * particular call order.
 */
package unnamed;

import java.awt.Shape;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelBase, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelBase extends AbstractCodecBase implements net.runelite.api.Renderable {
	/**
	 * The static arrays and drawX, drawY and drawZ belong to the class rather than an instance, so
	 * every ModelBase sees the same ones. Nothing in this file allocates the arrays, so they stay
	 * null, and the three ints stay 0, until some code assigns them.
	 */
	public static int[] vertexMarks;
	public static boolean[] faceCulled;
	public static float[] projectedX;
	public static boolean[] nearClipped;
	public static int[] viewX;
	public static int[] viewY;
	public static int[] viewZ;
	public static int[] projectedY;
	public static boolean[] offscreen;
	public static int[] projectedDepth;
	public static int drawX;
	public static int drawY;
	public static int drawZ;
	/**
	 * Instance fields start at Java defaults: object and array fields are null, ints 0, shorts 0
	 * and active false. Apart from modelHeight, which getModelHeight reads, no method in this
	 * class touches them.
	 */
	public Player player;
	public Object skins;
	public int id;
	public Animation animation;
	public int[] mapA;
	public int[] mapB;
	public int[] mapC;
	public int groupCount;
	public int[] groupFaceA;
	public int[] groupFaceB;
	public int[] groupFaceC;
	public byte[] faceGroupIndex;
	public int modelHeight;
	public int[] faceColorsA;
	public int[] faceColorsB;
	public int[] faceColorsC;
	public Object shadingA;
	public Object shadingB;
	public Object shadingC;
	public Object shadingD;
	public Object shadingE;
	public int[] faceColors1;
	public int[] faceColors2;
	public int[] faceColors3;
	public Object lightingData;
	public Object lightingX;
	public Object lightingY;
	public Object lightingZ;
	public Object lightingExtra;
	public int textureTriangleCount;
	public int[] textureVertexA;
	public int[] textureVertexB;
	public int[] textureVertexC;
	public float[] verticesX;
	public float[] verticesY;
	public float[] verticesZ;
	public int[] indices1;
	public int[] indices2;
	public int[] indices3;
	public int[][] vertexLabelGroups;
	public int[][] faceLabelGroups;
	public int[] triX;
	public int[] triY;
	public int[] triZ;
	public int textureGroupCount;
	public float[] floatX;
	public float[] floatY;
	public float[] floatZ;
	public int[] colorA;
	public int[] colorB;
	public int[] colorC;
	public Object shadeTable;
	public Object shadeA;
	public Object shadeB;
	public Object shadeC;
	public Object shadeFlags;
	public Entry entry;
	public int height;
	public Object modelData;
	public int alpha;
	public int[] indicesA;
	public int[] indicesB;
	public int[] indicesC;
	/**
	 * renderFaceCount is a short, so it holds counts only up to 32767 before a larger value would
	 * wrap negative.
	 */
	public short renderFaceCount;
	public ClipRegion clipRegion;
	public short[] values;
	public int valueCount;
	/**
	 * model has the enclosing type, so one instance can refer to another, or to itself. It starts
	 * null.
	 */
	public ModelBase model;
	public Object buffer;
	public Object nodes;
	public Object listener;
	public boolean active;
	public int limit;

	/**
	 * The constructor is package-private and sets nothing, so only code in package unnamed can
	 * create a ModelBase directly, and every field keeps its default.
	 */
	ModelBase() {
	}

	public void unlink() {
	}

	public boolean isLooping(int guard) {
		return false;
	}

	public void remove(byte guard) {
	}

	public Bounds3[] getTextures() {
		return null;
	}

	/**
	 * Both create and fromModel ignore their argument and return null, so a caller gets null back
	 * for any input, null included.
	 */
	public static ComponentState create(ComponentState source) {
		return null;
	}

	public static ComponentState fromModel(ComponentState componentState) {
		return null;
	}

	public void onEvent(SpriteSheet target, int eventType) {
	}

	public void refresh() {
	}

	public int getEndCycle(int guard) {
		return 0;
	}

	public int getStartCycle(byte guard) {
		return 0;
	}

	public int getPlane(byte guard) {
		return 0;
	}

	public int getHeightOffset(int guard) {
		return 0;
	}

	/**
	 * The stored field is multiplied by a fixed constant in int arithmetic, which wraps modulo
	 * 2^32. For example, modelHeight 0 gives 0, and 1 gives 1309391439. With 2 the product
	 * 2618782878 exceeds the int range and wraps to -1676184418.
	 */
	public int getModelHeight() {
		return modelHeight * 1309391439;
	}

	public boolean isFinished(int guard) {
		return false;
	}

	/**
	 * advance is overloaded as (int, byte) and as (int) below. Both do nothing, so either call
	 * leaves the object unchanged.
	 */
	public void advance(int cycleDelta, byte guard) {
	}

	public static void resetSelection(int guard) {
	}

	public int getX(int guard) {
		return 0;
	}

	public int getY(int guard) {
		return 0;
	}

	public int getZ(int guard) {
		return 0;
	}

	public void advance(int guard) {
	}

	/**
	 * rotate is overloaded for a Quaternion and for two ints. Neither alters the vertex arrays or
	 * any other field.
	 */
	public void rotate(Quaternion rotation) {
	}

	public void render(boolean clipNear, boolean pick, boolean largeRadius, long tag) {
	}

	public void drawFaces(boolean enabled) {
	}

	public void drawFacesSorted() {
	}

	public static void drawFace(ComponentState renderContext, Object xs, Object ys, Object faceA, Object faceB, Object faceC) {
	}

	public void flush() {
	}

	public void substitute(short oldValue, short value) {
	}

	public static void addMenuEntry(int menuAction, Object target, int slot, String proc, int ref, int action, int thread, int killedPlayer, int tile, int guard) {
	}

	public static void setHeight(ComponentState model, int pitch) {
	}

	public void reset() {
	}

	public void getFaceRenderPriorities() {
	}

	public static void rotateClockwise(ComponentState result) {
	}

	public void rotate180() {
	}

	public void rotateCounterClockwise() {
	}

	public static void applyFrame(ComponentState result, EntityTable frames, int frame) {
	}

	public void applyAnimation(AnimMaya animation, int frame) {
	}

	/**
	 * getTile returns null for any index without a range check, so a negative or oversized index
	 * raises no exception.
	 */
	public SceneTile getTile(int index) {
		return null;
	}

	public net.runelite.api.Model getModel() {
		return null;
	}

	/**
	 * This overload and getRenderModel(int) both return null, so code that dereferences the render
	 * model without a null check throws NullPointerException.
	 */
	protected ComponentState getRenderModel() {
		return null;
	}

	public void applyFlags(RenderFlags flags, int targetIndex, boolean flagCopy, int guard) {
	}

	public void draw(int level, IntKey128 projection, int x, int y, int z, long resolvedFlags) {
	}

	public void drawPlain(int level, IntKey128 projection, int x, int y, int z, long flags) {
	}

	public void calculateBoundsCylinder() {
	}

	public int getXYZMag() {
		return 0;
	}

	/**
	 * calculateConvexHull returns null rather than an empty Shape, whatever the world view,
	 * position, orientation or height passed in.
	 */
	public Shape calculateConvexHull(Entry worldView, int x, int y, int orientation, int z) {
		return null;
	}

	protected ComponentState getModelA(int value) {
		return null;
	}

	protected ComponentState getModelC() {
		return null;
	}

	protected boolean hasModelC() {
		return false;
	}

	protected ComponentState getModelD() {
		return null;
	}

	protected boolean hasModelD() {
		return false;
	}

	protected boolean hasModelB() {
		return false;
	}

	protected ComponentState getModelE() {
		return null;
	}

	/**
	 * Every count and index method here returns 0 regardless of its argument, so a loop bounded by
	 * one runs zero times.
	 */
	protected int getFrameCount(byte value) {
		return 0;
	}

	protected int getFrameCountAlt() {
		return 0;
	}

	protected boolean hasModelAlt(byte value) {
		return false;
	}

	protected boolean hasModelDefinition(byte value) {
		return false;
	}

	protected ComponentState getModelWithOffset(int value) {
		return null;
	}

	protected boolean hasModel() {
		return false;
	}

	protected ComponentState getModelAlt() {
		return null;
	}

	protected boolean hasModelAlt() {
		return false;
	}

	protected boolean hasModelThird() {
		return false;
	}

	protected ComponentState getModelDefault() {
		return null;
	}

	public void registerInstance() {
	}

	protected boolean isRouteReady(byte value) {
		return false;
	}

	protected int getSequenceCount() {
		return 0;
	}

	protected ComponentState loadModel(int value) {
		return null;
	}

	protected ComponentState loadModelDefault() {
		return null;
	}

	protected ComponentState loadModelAlt() {
		return null;
	}

	protected boolean hasLoadedModelSecondary() {
		return false;
	}

	protected boolean hasModelLoaded() {
		return false;
	}

	protected int getSequenceIndex(byte value) {
		return 0;
	}

	protected ComponentState loadModelThird() {
		return null;
	}

	protected boolean canRenderModel() {
		return false;
	}

	protected boolean canRenderModelAlt() {
		return false;
	}

	protected boolean isModelAvailable(byte value) {
		return false;
	}

	protected ComponentState createModel() {
		return null;
	}

	protected ComponentState getRenderModel(int value) {
		return null;
	}

	protected ComponentState createModelAlt() {
		return null;
	}

	protected ComponentState createModelLegacy() {
		return null;
	}

	protected int getSequenceFrameCount(byte value) {
		return 0;
	}

	protected int getSequenceDuration() {
		return 0;
	}

	protected boolean canRenderLegacy() {
		return false;
	}

	public void rotate(int value, int guard) {
	}
}
