package unnamed;

public class SceneEntry extends Coordinate {

	final static int MAX_ENTRIES = 20;

	final NameHash info;

	final int x;

	final int y;

	final int level;

	@Override
	int getHeight() {
		return 2113943877 * y;
	}

	@Override
	public int getDepth(byte b) {
		try {
			return level * -1972094153;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.az(" + ')');
		}
	}

	@Override
	NameHash getInfoAt(int unused) {
		try {
			return info;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.aq(" + ')');
		}
	}

	@Override
	NameHash getInfo() {
		return info;
	}

	@Override
	int getYAt(int unused) {
		try {
			return 2113943877 * y;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.af(" + ')');
		}
	}

	@Override
	int getMaxX() {
		return -2023782912 * x;
	}

	@Override
	public int getLevel() {
		return level * -1972094153;
	}

	@Override
	public int getSlotCount() {
		return level * -1792933086;
	}

	@Override
	public int getIndex() {
		return level * -1972094153;
	}

	@Override
	int getX() {
		return 1951650735 * x;
	}

	@Override
	NameHash getInfoCopy() {
		return info;
	}

	@Override
	NameHash getInfoRef() {
		return info;
	}

	@Override
	int getYOffset(int unused) {
		try {
			return 1951650735 * x;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ho.aj(" + ')');
		}
	}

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

	public static String formatStatus(ObjectDef def, int code, String identifier) {
		// A null def throws from the dereference; otherwise the string is looked up in the def's
		// params.
		if (def == null) {
			return def.getStringParam(code, identifier);
		} else {
			return ParamTable.getString(def.params, code, identifier, -729627653);
		}
	}

	@Override
	int getWidth() {
		return 2113943877 * y;
	}

	@Override
	int getDepthOrigin() {
		return -114773038 * y;
	}

	/**
	 * The position fields come from the resource loaded for this entry's depth, and default to 0
	 * when nothing loads.
	 */
	SceneEntry(Tile2 start, Tile2 end, int level, NameHash info) {
		// The level must be set before getDepth is called, because the lookup reads it.
		super(start, end);
		this.level = level * -45061497;
		this.info = info;
		LoadedResource modelResource = ResourceIndex.get(getDepth((byte) 32), -1528532394).load(false, 599934898);
		if (null != modelResource) {
			x = -984915121 * modelResource.offsetX;
			y = modelResource.offsetY * 1564832141;
		} else {
			x = 0;
			y = 0;
		}
	}

	@Override
	public int getRowCount() {
		return level * -1972094153;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public SceneEntry position;
	public SceneEntry sourcePosition;
}
