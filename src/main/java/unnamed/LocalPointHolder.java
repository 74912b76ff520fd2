/*
 * Holds an x, y and plane for a SceneEntity, filling x and y from Tile2.regionOffset and answering
 * most interface getters with one of the three fields. Each field is written scaled by one
 * constant and read back scaled by another, so new code must write and read each field with the
 * same constants the existing members use. getCameraFocus builds a LocalPoint from x and y with
 * plane 0, and getWorldView returns the shared ClientGlobals.cacheIndex.
 */
package unnamed;

import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;

public class LocalPointHolder implements SceneEntity {

	int localX;
	int localY;
	int plane;
	static Rect cachedWorldView;

	@Override
	public int getX() {
		return 1517691409 * this.localX;
	}

	/**
	 * The flag argument is not read; a RuntimeException from regionOffset is rethrown wrapped with
	 * a fixed tag.
	 */
	public void setLocationFlagged(int plane, int x, int y, int flag) {
		try {
			this.localX = Tile2.regionOffset(x, (byte) -43) * 891096817;
			this.localY = Tile2.regionOffset(y, (byte) -11) * 1283892213;
			this.plane = plane * -2098929089;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yp.az(" + ')');
		}
	}

	/**
	 * The frame argument is ignored; the result is always x.
	 */
	@Override
	public int getFrameValue(int frame) {
		try {
			return 1517691409 * this.localX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yp.er(" + ')');
		}
	}

	@Override
	public LocalPoint getCameraFocus() {
		return new LocalPoint(this.localX * 1517691409, -1675186083 * this.localY, 0);
	}

	/**
	 * The index argument is ignored; the result is always y.
	 */
	@Override
	public int getSubValue(int index) {
		try {
			return -1675186083 * this.localY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yp.ea(" + ')');
		}
	}

	@Override
	public int getEndCycle() {
		return 1517691409 * this.localX;
	}

	@Override
	public int getAnimation() {
		return -1128133185 * this.plane;
	}

	@Override
	public WorldView getWorldView() {
		return ClientGlobals.cacheIndex;
	}

	@Override
	public int getSpotId() {
		return this.plane * -1128133185;
	}

	public static int sceneIndexOf(RecordHolder record) {
		return 1517691409 * record.position.localX;
	}

	@Override
	public int getPriority() {
		return -1128133185 * this.plane;
	}

	@Override
	public int getCycle() {
		return 1517691409 * this.localX;
	}

	@Override
	public int getStartCycle() {
		return 1517691409 * this.localX;
	}

	@Override
	public int getHeight() {
		return 1517691409 * this.localX;
	}

	@Override
	public int getValueAt(int index) {
		try {
			return -1128133185 * this.plane;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yp.an(" + ')');
		}
	}

	/**
	 * Goes through setLocationFlagged with a fixed flag, so failures come back wrapped.
	 */
	public void setLocation(int plane, int x, int y) {
		this.setLocationFlagged(plane, x, y, 1837644976);
	}

	@Override
	public int getModelId() {
		return -1675186083 * this.localY;
	}

	@Override
	public int getOrientation() {
		return -1675186083 * this.localY;
	}

	/**
	 * Same stores as setLocationFlagged, but exceptions pass through unwrapped.
	 */
	public void setLocationRaw(int plane, int x, int y) {
		this.localX = Tile2.regionOffset(x, (byte) -58) * 891096817;
		this.localY = Tile2.regionOffset(y, (byte) 3) * 1283892213;
		this.plane = plane * -2098929089;
	}

	public void setLocationAlt(int plane, int x, int y) {
		this.localX = Tile2.regionOffset(x, (byte) 25) * 891096817;
		this.localY = Tile2.regionOffset(y, (byte) 85) * 1283892213;
		this.plane = plane * -2098929089;
	}

	/**
	 * The int x is widened to float, which is exact only up to 2^24 in magnitude.
	 */
	@Override
	public float getAlpha() {
		return this.localX * 1517691409;
	}

	@Override
	public float getScale() {
		return this.localY * -1675186083;
	}
}
