package unnamed;

import java.util.Iterator;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BufferHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BufferHolder {
	public int limit;
	public Settings settings;
	public Object tileSource;
	public int primaryValue;
	public int secondaryValue;
	public int tertiaryValue;
	public int quaternaryValue;
	public Object link;
	public Object component;
	public int firstSlot;
	public int secondSlot;
	public String ids;
	public QueuedCommand source;
	public Renderer renderer;
	public Object pixels;
	public Object palette;
	public int tint;
	public int offsetX;
	public int offsetY;
	public Object buffer;

	public void applyLimit(int value) {
	}

	public static void sortIntsWithLongs(int[] values1, long[] values2, int value1, int value2, int value3) {
	}

	public static void addClipRect(BufferHolder bufferHolder, int value1, int value2, int value3) {
	}

	public void refresh() {
	}

	public void release() {
	}

	public RecordHolder getRecord(int value1, byte value2) {
		return null;
	}

	public void handleRecord(RecordHolder recordHolder, int value) {
	}

	public static EventCursor openQueue(int value) {
		return null;
	}

	public void reset() {
	}

	public void resetAll(int value) {
	}

	public Iterator iterator() {
		return null;
	}

	public static void kn(Object object, int value1, int value2, int value3, int value4, int value5, double value6) {
	}

	public void reset(int value) {
	}

	public static Object computeLink(BufferHolder bufferHolder, int value1, int value2) {
		return null;
	}

	public void refresh(int value1, int value2) {
	}

	public static Object resolveComponent(BufferHolder bufferHolder, int value1, int value2) {
		return null;
	}

	public void applyUpdate(Object object, Tile2 tile21, Tile2 tile22, boolean flag, int value) {
	}

	public Object resolveEntry(int value1, byte value2) {
		return null;
	}

	public void validate() {
	}

	public void clear() {
	}

	public void setTileFlag(int value1, int value2, int value3, boolean flag, byte value4) {
	}

	public RecordHolder findRecord(int value1, byte value2) {
		return null;
	}

	public void remove(int value1, int value2) {
	}

	public int getSize(int value) {
		return 0;
	}

	public void setValue(int value1, int value2) {
	}

	public boolean isActive(int value) {
		return false;
	}

	public static void applyTile(BufferHolder bufferHolder, int value1, int value2, int value3) {
	}

	public static void applyTileAlt(BufferHolder bufferHolder, int value1, int value2, int value3) {
	}

	public void setTileFlags(int value1, int value2, int value3, byte value4) {
	}

	public void removeTile(int value1, int value2, int value3, short value4) {
	}

	public static int countEntries(BufferHolder bufferHolder, byte value) {
		return 0;
	}

	public int getTotalSize(byte value) {
		return 0;
	}

	public Tile2 getTile(int value) {
		return null;
	}

	public int getMaskValue(int value) {
		return 0;
	}

	public RecordHolder getRecordAt(byte value) {
		return null;
	}

	public static int readSize(BufferHolder bufferHolder, short value) {
		return 0;
	}

	public static int readCount(BufferHolder bufferHolder, int value) {
		return 0;
	}

	public RecordHolder findRecordAt(int value1, int value2, int value3, int value4) {
		return null;
	}

	public static void applyAction(BufferHolder bufferHolder, int value1, int value2) {
	}

	public void clearAll(byte value) {
	}

	public static void applyFlags(BufferHolder bufferHolder, int value1, int value2) {
	}

	public static void resetAll(BufferHolder bufferHolder, byte value) {
	}

	public void setEnabled(boolean flag, byte value) {
	}

	public void setFlag(int value1, int value2) {
	}

	public static void applyMode(BufferHolder bufferHolder, int value1, byte value2) {
	}

	public void refresh(int value) {
	}

	public void setVisible(boolean flag, int value) {
	}

	public void setFlagState(int value1, boolean flag, int value2) {
	}

	public void setFlagStateAlt(int value1, boolean flag, int value2) {
	}

	public boolean isEnabled(int value) {
		return false;
	}

	public boolean hasFlag(int value1, byte value2) {
		return false;
	}

	public boolean isFlagged(int value1, byte value2) {
		return false;
	}

	public Tile2 findTile(int value1, Tile2 tile2, byte value2) {
		return null;
	}

	public Coordinate getCoordinate(int value) {
		return null;
	}

	public Coordinate getCoordinateAlt(int value) {
		return null;
	}

	public void setCoordFlags(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
	}

	public void setPressFlags(int value1, int value2, boolean flag1, boolean flag2, byte value3) {
	}

	public static void pushTooltip(BufferHolder bufferHolder, int value1, int value2, boolean flag, int value3, int value4, int value5, int value6, int value7) {
	}

	public void queueStep(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
	}

	public void queueMove(int value1, int value2, boolean flag1, boolean flag2, byte value3) {
	}

	public static void sortIntsByLongs(int[] values1, long[] values2, int value1, int value2, int value3) {
	}

	public void verify() {
	}
}
