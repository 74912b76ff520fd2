package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemOps, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemOps {
	/**
	 * These three collections start null and nothing here allocates them, so iterating one before
	 * assignment throws NullPointerException.
	 */
	public HashSet regionDescriptors;
	public List regionObjects;
	public ArrayList squareList;

	public int getCount(int guard) {
		return 0;
	}

	/**
	 * Leaves regionData untouched; neither buffer is read, and loadFlag has no effect.
	 */
	public static void loadRegionData(ItemOps regionData, MapDataBuffer landBuffer, MapDataBuffer objectBuffer, int plane, boolean loadFlag, byte guard) {
	}

	public void finalizeLoad(int guard) {
	}

	public void computeBounds(int guard) {
	}

	public void buildRegions(int guard) {
	}

	/**
	 * Every getter returns 0, so getMinX and getMaxX agree and any width computed from them is 0.
	 */
	public int getMinX(byte guard) {
		return 0;
	}

	public int getMinY(int guard) {
		return 0;
	}

	public int getMaxX(int guard) {
		return 0;
	}

	public int getSeed(byte guard) {
		return 0;
	}

	public int getPlanes(int guard) {
		return 0;
	}

	public int getMinXAlt(byte guard) {
		return 0;
	}

	public int getMinYAlt(int guard) {
		return 0;
	}

	public int getId(int guard) {
		return 0;
	}

	public int getOrdinal(int guard) {
		return 0;
	}

	public int getIndex(int guard) {
		return 0;
	}
}
