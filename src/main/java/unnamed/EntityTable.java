/*
 * Builds a table of per-file records from one archive group, where each file's first two bytes
 * name a file in a second archive that every record depends on. The static load methods first
 * confirm that every group file and that dependency are available, and only then run the
 * constructor. The constructor decodes each file into an entry at the slot given by its file id,
 * sharing one RegionData. Callers then query per-entry flags by index.
 */
package unnamed;

public class EntityTable extends BaseRecord {
	static final int ENTRY_SHIFT_A = 13;
	static final int ENTRY_SHIFT_B = 15;
	static final int ENTRY_SHIFT_C = 5;
	static final float LOAD_FACTOR = 0.4F;
	public static final int CACHE_ID = 76;

	/**
	 * Indexed by file id, so slots for ids absent from the group stay null.
	 */
	FrameLoader2[] entries;

	public boolean isFlaggedAt(int index) {
		return entries[index].hasTypeFive;
	}

	public static void applyToAll(EntryContainer container, int mask) {
		if (container == null) {
			container.maskEntities(mask);
		}

		// Each entity in the container is cast to Actor2 and has the mask applied.
		for (int n = 0; n < container.entities.size(); ++n) {
			Actor2.applyMask((Actor2) container.entities.get(n), mask, 1971934962);
		}

	}

	public boolean hasFlag(int index, int mask) {
		try {
			return entries[index].hasTypeFive;
		} catch (RuntimeException exception) {
			// An out-of-range index or a null slot surfaces here, wrapped with a context tag.
			throw ExceptionWrapper.wrapError(exception,
					"fl.az(" + ')');
		}
	}

	public boolean hasFlagAlt(int index, int mask) {
		try {
			return entries[index].hasTypeSeven;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					"fl.aq(" + ')');
		}
	}

	/**
	 * Returns null when a file of the group or the data it depends on is not available.
	 */
	public static EntityTable load(Archive archive1, Archive scripts, int archive) {
		boolean complete = true;
		int dependencyId = -1;
		int[] fileIds = Archive.getFileIds(archive1, archive, (byte) 3);

		// The loop checks every file rather than stopping at the first gap, but only the first
		// available file sets the dependency id.
		for (int i = 0; i < fileIds.length; ++i) {
			byte[] data = archive1.getFile(archive, fileIds[i], -465861213);
			if (null == data) {
				complete = false;
			} else if (-1 == dependencyId) {
				// The first two bytes form a big-endian id, for example 0x01, 0x2C gives 300.
				dependencyId = (data[0] & 255) << 8 | data[1] & 255;
			}
		}

		if (dependencyId != -1) {
			if (null == scripts.getFile(dependencyId, 0, 220652174)) {
				complete = false;
			}
		} else {
			// No readable file, including an empty group, leaves the id at -1, so the group counts
			// as incomplete.
			complete = false;
		}

		if (!complete) {
			return null;
		} else {
			try {
				return new EntityTable(archive1, scripts, archive);
			} catch (Exception e) {
				// A decode failure in the constructor yields null, the same result as missing
				// data.
				return null;
			}
		}
	}

	public static EntityTable getCached(int id) {
		return IdEnumTable.loadFont(id, 1054297284);
	}

	public boolean hasFlagAt(int index) {
		return hasFlag(index, 893122696);
	}

	/**
	 * Returns null when a file of the group or the data it depends on is not available.
	 */
	public static EntityTable loadAlt(Archive textures, Archive models, int scripts) {
		boolean complete = true;
		int dependencyId = -1;
		// Same availability check as load, with the group id passed as the third argument.
		int[] fileIds = Archive.getFileIds(textures, scripts, (byte) 3);

		for (int i = 0; i < fileIds.length; ++i) {
			byte[] data = textures.getFile(scripts, fileIds[i], -141211361);
			if (null == data) {
				complete = false;
			} else if (-1 == dependencyId) {
				dependencyId = (data[0] & 255) << 8 | data[1] & 255;
			}
		}

		if (dependencyId != -1) {
			if (null == models.getFile(dependencyId, 0, 1141226715)) {
				complete = false;
			}
		} else {
			complete = false;
		}

		if (!complete) {
			return null;
		} else {
			try {
				return new EntityTable(textures, models, scripts);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static void setName(HttpRequest request, String name) {
		if (request == null) {
			request.setName(name);
		}

		// The name is sent as a bearer token in the authorization header.
		request.setAuthorization(AuthScheme.BEARER, name, 1193294784);
	}

	EntityTable(Archive textures, Archive models, int archive) {
		// Sizing by file count and indexing by file id assumes ids fall below that count.
		entries = new FrameLoader2[Archive.getFileCount(textures, archive, -1106880644)];
		RegionData regionData = null;
		int[] fileIds = Archive.getFileIds(textures, archive, (byte) 3);

		for (int i = 0; i < fileIds.length; ++i) {
			byte[] data = textures.takeFile(archive, fileIds[i], (byte) 43);
			// The RegionData is built once from the first file's header and shared by all entries.
			if (regionData == null) {
				int dependencyId = (data[0] & 255) << 8 | data[1] & 255;
				byte[] dependencyData = models.getFile(dependencyId, 0, 1519395643);
				regionData = new RegionData(dependencyId, dependencyData);
			}

			entries[fileIds[i]] = new FrameLoader2(data, regionData);
		}

	}

	static void sendUpdate(Entry entry, int angle, ComponentState params, byte unusedFlag) {
		try {
			int minDistance = 512;
			float zoomFactor = -1642472983 * client.viewportHeight / 334.0F;
			// The distance never drops below 512, however large the zoom term gets.
			int distance = Math.max(512, (int) (1400.0F - 4.0F * (451435031 * client.zoom) / zoomFactor));
			int worldX = 1989589353 * client.cameraX - (int) (LocationInfo.fixedToDouble(angle, -98292338) * distance);
			// Masking with 2047 keeps the index within the table's 0 to 2047 range.
			int worldY = client.cameraY * -1552584137 - (int) (Trig.COSINE_TABLE[angle & 2047] / 65536.0D * distance);
			int regionX = Tile2.toRegion(worldX, (byte) -58);
			int regionY = Tile2.toRegion(worldY, (byte) -85);
			// The key combines plane, region coordinates and entry id, so each entry has its own
			// key for the renderer.
			long key = MathUtil2.packKey(-394426845 * entry.plane, regionX, regionY, 5, false, -1, 123063881 * entry.id, (byte) 100);
			entry.renderer.addEntity(-394426845 * entry.plane, worldX, worldY, client.focusY * 1214790535, 60, params, angle, key, false);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					"fl.cj(" + ')');
		}
	}
}
