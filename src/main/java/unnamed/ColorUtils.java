/*
 * Orders ConfigEntry2 entries by revision id, optionally placing the entry whose id equals
 * client.currentWorld first. It also carries unrelated static helpers: a cached visibility check,
 * a chat-message lookup, a colour tag builder and a reader that fills object and key tables from a
 * buffer. compare and compareItems both route to compareWithFlag with a mode high enough to pass
 * its guards. compareAscending, compareDescending and compareByTier repeat the same ordering
 * without any guard. Every equals-style method defers to Object.equals, so two instances are equal
 * only when they are the same object.
 */
package unnamed;

import java.util.Comparator;

public class ColorUtils implements Comparator {

	public static final int DEFAULT_ORDER = 9;

	static ArchiveCache sharedStore;

	static final String SERVICES_KEY = "services";

	static long timestamp;

	/**
	 * When true, an entry whose id matches client.currentWorld sorts ahead of the other entry.
	 */
	boolean useClientOrder;

	static final int ORDER_FLAG = 1;

	ColorUtils() {
	}

	@Override
	public int compare(Object a, Object b) {
		try {
			return compareWithFlag((ConfigEntry2) a, (ConfigEntry2) b, 946328507);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ba.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ba.equals(" + ')');
		}
	}

	/**
	 * Equal ids return 0 before the world check, so two entries that both match the current world
	 * still compare equal. Otherwise lower ids come first: ids 3 and 7 give -1.
	 */
	int compareAscending(ConfigEntry2 first, ConfigEntry2 second) {
		if (first.revision * 2130111613 == 2130111613 * second.revision) {
			return 0;
		}
		if (useClientOrder) {
			if (1836521719 * client.currentWorld == first.revision * 2130111613) {
				return -1;
			}
			if (2130111613 * second.revision == 1836521719 * client.currentWorld) {
				return 1;
			}
		}
		return 2130111613 * first.revision < second.revision * 2130111613 ? -1 : 1;
	}
	
	public static boolean traceVisibility(SceneCamera camera, int plane, int x, int depth, int height) {

		if (camera == null)	
			camera.prepare(plane, plane, plane);
		
		// A cached answer for the cell is returned at once. Otherwise false is stored before
		// tracing begins, and the final result overwrites it.
		if (SceneCamera.isCached(plane, x, depth, height)) {
		
			return SceneCamera.getCachedResult(plane, x, depth, height);
		}
		
		SceneCamera.setCached(plane, x, depth, height, false);
		// posZ and midX place the depth and height cells relative to the camera origin at 128 per
		// cell: depth 10 with originOffset plus originX of 4 gives (10 - 4 - 1) * 128 = 640.
		int posX = plane * 256 + SceneCamera.planeOffset;
		int posY = x * 1024;
		int posZ = (depth - camera.originOffset - camera.originX - 1) * 128;
		int midX = (height - camera.originOffset - camera.originZ - 1) * 128;
		
		// Probes heights around the plane's base in steps of 128. With minOffset and maxOffset
		// both 256 it tests -256, -128, 0, 128 and 256, and stops at the first visible point.
		for (int offset = -SceneCamera.minOffset; offset <= SceneCamera.maxOffset; offset += 128) {
		
			if (SceneCamera.isPointVisible(posZ, SceneCamera.planeHeights[plane] + offset, midX, posX, posY)) {
			
				return SceneCamera.storeResult(plane, x, depth, height, true);
			}
		}
		return SceneCamera.storeResult(plane, x, depth, height, false);
	}
	
	public static boolean safeEquals(ColorUtils utils, Object obj) {
		if (utils == null) {
			utils.compareItems(obj, obj);
		}
		// Compares by identity through Object.equals.
		return utils.superEquals(obj);
	}


	public boolean rawEquals(Object other) {
		return super.equals(other);
	}

	int compareDescending(ConfigEntry2 first, ConfigEntry2 second) {
		if (first.revision * 2130111613 == 2130111613 * second.revision) {
			return 0;
		}
		if (useClientOrder) {
			if (1836521719 * client.currentWorld == first.revision * 2130111613) {
				return -1;
			}
			if (2130111613 * second.revision == 1836521719 * client.currentWorld) {
				return 1;
			}
		}
		return 2130111613 * first.revision < second.revision * 2130111613 ? -1 : 1;
	}

	int compareByTier(ConfigEntry2 first, ConfigEntry2 second) {
		if (first.revision * 2130111613 == 2130111613 * second.revision) {
			return 0;
		}
		if (useClientOrder) {
			if (1836521719 * client.currentWorld == first.revision * 2130111613) {
				return -1;
			}
			if (2130111613 * second.revision == 1836521719 * client.currentWorld) {
				return 1;
			}
		}
		return 2130111613 * first.revision < second.revision * 2130111613 ? -1 : 1;
	}

	public int compareItems(Object a, Object b) {
		return compareWithFlag((ConfigEntry2) a, (ConfigEntry2) b, 1029542993);
	}


	public boolean plainEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Callers must pass a mode above 708802991, or the equal, selected and lower-id paths throw
	 * IllegalStateException. Equal ids give 0. When useClientOrder is set, an entry whose id
	 * matches client.currentWorld sorts before the other.
	 */
	int compareWithFlag(ConfigEntry2 first, ConfigEntry2 second, int mode) {
		try {
			if (first.revision * 2130111613 == 2130111613 * second.revision) {
				if (mode <= 708802991) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if (useClientOrder) {
				if (1836521719 * client.currentWorld == first.revision * 2130111613) {
					if (mode <= 708802991) {
						throw new IllegalStateException();
					}
					return -1;
				}
				if (2130111613 * second.revision == 1836521719 * client.currentWorld) {
					if (mode <= 708802991) {
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// Distinct ids that do not hit the world rule default to 1 and become -1 only when
			// first is lower: 7 against 3 gives 1.
			int result = 1;
			if (2130111613 * first.revision < second.revision * 2130111613) {
				if (mode <= 708802991) {
					throw new IllegalStateException();
				}
				result = -1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ba.an(" + ')');
		}
	}

	public boolean referenceEquals(Object other) {
		return super.equals(other);
	}

	static ChatMessage2 lookupById(int id, byte flag) {
		try {
			// Casts whatever node the cache holds for id. A node of another type throws
			// ClassCastException, which is rewrapped below; flag is unused.
			return (ChatMessage2) ChatCache.cache.getNode(id);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ba.aj(" + ')');
		}
	}

	public static String colorTag(int color, int extra) {
		try {
			// Hex has no padding or prefix: 0xff0000 gives <col=ff0000> and 0xff gives <col=ff>.
			return new StringBuilder().append("<col=").append(Integer.toHexString(color)).append(">").toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ba.az(" + ')');
		}
	}

	// Reads tables until the 255 terminator; each table is a list of keys followed by its objects.
	static void readTableData(Buffer2 buffer, Object[][] objectTables, int[][] intTables, byte flag) {
		try {
			// Table ids index both arrays directly, so the arrays must cover every id read. count
			// is one unsigned byte, so a table holds at most 255 keys. flag must be below 1, or
			// the first table throws.
			for (int tableId = buffer.readUnsignedByteChecked(-595759491); tableId != 255; tableId = buffer.readUnsignedByteChecked(-595759491)) {
				if (flag >= 1) {
					throw new IllegalStateException();
				}
				int count = buffer.readUnsignedByteChecked(-595759491);
				int[] keys = new int[count];
				for (int i = 0; i < count; i++) {
					if (flag >= 1) {
						throw new IllegalStateException();
					}
					keys[i] = buffer.readSmartSignedG2(-16981574);
				}
				// All keys are read before the table's objects, and the key array is stored at the
				// same id so the two tables line up.
				objectTables[tableId] = ObjectArrayReader.readObjects(buffer, keys, 649448293);
				intTables[tableId] = keys;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ba.aq(" + ')');
		}
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static long timeOffset;

	public static Object formatColor(int value, int guard) {
		// Returns null for every input.
		return null;
	}
}
