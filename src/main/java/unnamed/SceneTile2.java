package unnamed;

public class SceneTile2 extends AbstractCodecBase {
	int frameCount;
	TerrainTextureData sceneCache;
	PcmSamples textureRef;
	int depth;
	PacketBuffer modelRef;
	Animation2 shaderRef;
	int bufferSize;
	int lightCount;
	int scale;
	int brightness;
	int offsetY;
	int offsetX;
	int stride;
	int alpha;
	int width;
	int height;
	int flags;
	int cursor;
	int layer;
	int tickCount;
	int rotation;
	static final int MAX_BUFFER = 1048576;
	static final String KEY = "c";
	/**
	 * Drops the four object references so they can be collected. Numeric fields keep their values.
	 */
	void clearRefs() {
		this.sceneCache = null;
		this.textureRef = null;
		this.modelRef = null;
		this.shaderRef = null;
	}
	/**
	 * The int argument is not used. The effect is the same as clearRefs().
	 */
	void resetRefsAt(int i) {
		try {
			this.sceneCache = null;
			this.textureRef = null;
			this.modelRef = null;
			this.shaderRef = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "nu.an(" + ')');
		}
	}
	void resetRefs() {
		this.sceneCache = null;
		this.textureRef = null;
		this.modelRef = null;
		this.shaderRef = null;
	}
	SceneTile2() {
		/* empty */
	}
	

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int group;
	public int state;
}
