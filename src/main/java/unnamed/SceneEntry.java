/*
 * Places a NameHash marker between two Tile2 positions passed to Coordinate, and stores level, x
 * and y scaled by constants. Each int getter multiplies a stored field by a constant on read. At
 * construction, x and y are copied from the offsets of a cached resource chosen by level. All four
 * sprite getters return the same info.
 */
package unnamed;

public class SceneEntry extends Coordinate {

	final static int MAX_ENTRIES = 20;

	final NameHash info;

	final int x;

	final int y;

	final int level;

	@Override
	int getOffsetX() {
		return 2113943877 * y;
	}

	@Override
	public int getTypeAt(byte b) {
		try {
			return level * -1972094153;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.az(" + ')');
		}
	}

	@Override
	NameHash getSprite(int unused) {
		try {
			return info;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.aq(" + ')');
		}
	}

	@Override
	NameHash getHoverSprite() {
		return info;
	}

	@Override
	int getHeight(int unused) {
		try {
			return 2113943877 * y;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.af(" + ')');
		}
	}

	@Override
	int getAnchor() {
		return -2023782912 * x;
	}

	/**
	 * getTypeAt, getX, getLabelWidth and getLayer all return the same multiple of level; getY uses
	 * a different multiplier.
	 */
	@Override
	public int getX() {
		return level * -1972094153;
	}

	@Override
	public int getY() {
		return level * -1792933086;
	}

	@Override
	public int getLabelWidth() {
		return level * -1972094153;
	}

	@Override
	int getOffset() {
		return 1951650735 * x;
	}

	@Override
	NameHash getActiveSprite() {
		return info;
	}

	@Override
	NameHash getAlternateSprite() {
		return info;
	}

	@Override
	int getWidth(int unused) {
		try {
			return 1951650735 * x;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.aj(" + ')');
		}
	}

	/**
	 * The argument is ignored; the call delegates to ClientState.current.
	 */
	static final int getCurrentWorld(int unused) {
		try {
			return ClientState.current.getCurrentWorld((byte) 62);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.gn(" + ')');
		}
	}

	public static void resetLoginState(byte b) {
		try {
			CacheUtil.release(SessionData.loginCache);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.az(" + ')');
		}
	}

	/**
	 * For a non-null def, the string comes from ParamTable.getString over def.params.
	 */
	public static String formatStatus(ObjectDef def, int code, String identifier) {
		if (def == null) {
			return def.getStringParam(code, identifier);
		} else {
			return ParamTable.getString(def.params, code, identifier, -729627653);
		}
	}

	@Override
	int getOffsetY() {
		return 2113943877 * y;
	}

	@Override
	int getPlane() {
		return -114773038 * y;
	}

	/**
	 * level must be assigned before getTypeAt is called, because that lookup key is read from it.
	 * When load returns null, x and y fall back to 0.
	 */
	SceneEntry(Tile2 start, Tile2 end, int level, NameHash info) {
		super(start, end);
		this.level = level * -45061497;
		this.info = info;
		LoadedResource modelResource = StringArrays.lookupCachedEntry(getTypeAt((byte) 32), -1528532394).load(false, 599934898);
		if (null != modelResource) {
			x = -984915121 * modelResource.offsetX;
			y = modelResource.offsetY * 1564832141;
		} else {
			x = 0;
			y = 0;
		}
	}

	@Override
	public int getLayer() {
		return level * -1972094153;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Tile2 position;
	public Tile2 sourcePosition;
}
