package unnamed;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.HashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemOps, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemOps {
	public HashTable regionDescriptors;
	public List regionObjects;
	public ArrayList squareList;

	public int getCount(int value) {
		return 0;
	}

	public static void loadRegionData(ItemOps itemOps, MapDataBuffer mapDataBuffer1, MapDataBuffer mapDataBuffer2, int value1, boolean flag, byte value2) {
	}

	public void finalizeLoad(int value) {
	}

	public void computeBounds(int value) {
	}

	public void buildRegions(int value) {
	}

	public int getMinX(byte value) {
		return 0;
	}

	public int getMinY(int value) {
		return 0;
	}

	public int getMaxX(int value) {
		return 0;
	}

	public int getSeed(byte value) {
		return 0;
	}

	public int getPlanes(int value) {
		return 0;
	}

	public int getMinXAlt(byte value) {
		return 0;
	}

	public int getMinYAlt(int value) {
		return 0;
	}
}
