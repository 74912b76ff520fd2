/*
 * Holds a drawing area's width and height, its centre, and the min and max offsets around that
 * centre, plus visibility, zoom and assorted clip and render fields. Each bounds method sets the
 * centre first and then derives the four limits from the centre, width and height. Width and
 * height must therefore be set before any of these methods is called.
 */
package unnamed;

public class RasterContext {

	public RenderListener source;

	int width;

	int height;

	int minX;

	int maxX;

	int minY;

	int maxY;

	int centerX;

	int centerY;

	boolean dirty;

	public boolean visible;

	int frameCounter;

	public int zoom;

	final SpotAnim spotAnim;

	int[] buffer;

	int markIndex;

	int lastIndex;

	/**
	 * Width and height start at 0, so every bound stays 0 until they are set and a bounds method
	 * runs.
	 */
	RasterContext() {
		this.spotAnim = new SpotAnim();
		this.dirty = false;
		this.visible = true;
		this.frameCounter = 0;
		this.zoom = 512;
		this.buffer = new int[1024];
		this.markIndex = -1;
		this.lastIndex = -1;
	}

	/**
	 * The centre is the given point minus the origin, and the limits are measured from it. With
	 * width 100, x 30 and originX 10, centerX is 20, minX is -20 and maxX is 80.
	 */
	void setBoundsFromOffset(int x, int originX, int y, int originY) {
		this.centerX = x - originX;
		this.centerY = y - originY;
		this.minX = -this.centerX;
		this.maxX = this.width - this.centerX;
		this.minY = -this.centerY;
		this.maxY = this.height - this.centerY;
	}

	public int getMinX() {
		return this.minX;
	}

	/**
	 * Same computation as setBoundsFromOffset.
	 */
	void setBoundsFromCorner(int x, int originX, int y, int originY) {
		this.centerX = x - originX;
		this.centerY = y - originY;
		this.minX = -this.centerX;
		this.maxX = this.width - this.centerX;
		this.minY = -this.centerY;
		this.maxY = this.height - this.centerY;
	}

	public int getCenterX() {
		return this.centerX;
	}

	/**
	 * Same computation as setBoundsFromOffset.
	 */
	void setBoundsFromCenter(int x, int originX, int y, int originY) {
		this.centerX = x - originX;
		this.centerY = y - originY;
		this.minX = -this.centerX;
		this.maxX = this.width - this.centerX;
		this.minY = -this.centerY;
		this.maxY = this.height - this.centerY;
	}

	public int getMinY() {
		return this.minY;
	}

	/**
	 * Same computation as setBoundsFromOffset.
	 */
	void setBoundsFromSize(int x, int originX, int y, int originY) {
		this.centerX = x - originX;
		this.centerY = y - originY;
		this.minX = -this.centerX;
		this.maxX = this.width - this.centerX;
		this.minY = -this.centerY;
		this.maxY = this.height - this.centerY;
	}

	/**
	 * Centres the area. Width 101 gives centerX 50, minX -50 and maxX 51, so an odd size puts the
	 * extra pixel on the max side.
	 */
	void recalculateBounds() {
		this.centerX = this.width / 2;
		this.centerY = this.height / 2;
		this.minX = -this.centerX;
		this.maxX = this.width - this.centerX;
		this.minY = -this.centerY;
		this.maxY = this.height - this.centerY;
	}

	public int getCenterY() {
		return this.centerY;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public int getZoom() {
		return this.zoom;
	}

	public int getMaxX() {
		return this.maxX;
	}

	/**
	 * Static form of recalculateBounds with the same results.
	 */
	public static void refreshBounds(RasterContext context) {
		if (context == null) {
			context.getMinX();
		}
		context.centerX = context.width / 2;
		context.centerY = context.height / 2;
		context.minX = -context.centerX;
		context.maxX = context.width - context.centerX;
		context.minY = -context.centerY;
		context.maxY = context.height - context.centerY;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public int getMaxY() {
		return this.maxY;
	}

	static final int MODE_DEFAULT = 2;

	int defaultMode = MODE_DEFAULT;

	static final int NO_INDEX = -1;

	static final int BUFFER_SIZE = 128;

	static final int MODE_ZERO = 0;

	static final int MAX_ZOOM_LEVEL = 512;

	public static final float BASE_SCALE = 150.75377F;

	static final float MIN_ZOOM_DISTANCE = 75.0F;

	static final float MAX_ZOOM_DISTANCE = 15000.0F;

	public static final float DEFAULT_ZOOM_DISTANCE = 14925.0F;

	public static final float DEFAULT_ASPECT = 1.0100503f;

	static final int MODE_ONE = 1;

	static final int MODE_TWO = 2;

	static final int MODE_NONE = 0;

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public FloorState textures;
	public RenderJobs jobs;
	public int pass;
	public ClipRegion clipRegion;
	public int depthMode;
	public int blendMode;
	public int[] rowOffsets;
	public int clipY;
	public int clipMaxY;
	public RenderListener listener;
	public int clipMinX;
	public int clipSpan;
	public int clipHeight;
	public int clipWidth;
	public int clipStride;
	public RenderListener textureProvider;
	public int state;

	public void reset() {
	}

	public void setCenter(int x, int originX, int y, int originY) {
	}
}
