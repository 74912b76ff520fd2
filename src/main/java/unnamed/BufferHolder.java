/*
 * Holds a mutable record of public fields and a set of methods that, as written, either do nothing
 * or return a fixed null, 0 or false. The exceptions are two static helpers that pass an int key
 * array, a long value array and a lo/hi range to ParallelSorts.sortIntLongRange. No method body
 * reads or writes any field, so callers share state only through the public fields. Every guard
 * parameter is ignored, and no call order matters, because each call gives the same result
 * whatever came before.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BufferHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BufferHolder {
	/**
	 * applyLimit does not assign this field; its parameter only shares the name.
	 */
	public int limit;
	public Settings settings;
	public RecordHolder tileSource;
	public int primaryValue;
	public int secondaryValue;
	public int tertiaryValue;
	public int quaternaryValue;
	public Object link;
	public Object component;
	public int firstSlot;
	public int secondSlot;
	/**
	 * Created as an empty HashSet, so it is non-null from construction; adding an id twice keeps
	 * one copy, and iteration order is unspecified.
	 */
	public Set<Integer> ids = new HashSet<>();
	public PendingTask source;
	public Renderer renderer;
	public Object pixels;
	public Object palette;
	public int tint;
	public int offsetX;
	public int offsetY;
	public Object buffer;

	public void applyLimit(int limit) {
	}

	/**
	 * Passes keys, values, lo and hi unchanged to ParallelSorts.sortIntLongRange and drops guard.
	 * Any rule on the range or the array lengths belongs to the callee, and sortIntsByLongs makes
	 * the identical call.
	 */
	public static void sortIntsWithLongs(int[] keys, long[] values, int lo, int hi, int guard) {
		ParallelSorts.sortIntLongRange(keys, values, lo, hi);
	}

	public static void addClipRect(BufferHolder holder, int bounds, int value, int guard) {
	}

	public void refresh() {
	}

	public void release() {
	}

	/**
	 * Returns null for every slot, so a caller must null-check before using the RecordHolder;
	 * findRecord, getRecordAt and findRecordAt also return null.
	 */
	public RecordHolder getRecord(int slot, byte guard) {
		return null;
	}

	public void handleRecord(RecordHolder recordHolder, int guard) {
	}

	public static EventCursor openQueue(int guard) {
		return null;
	}

	public void reset() {
	}

	/**
	 * Overloaded with the static resetAll(BufferHolder, byte): an int argument picks this instance
	 * form, while the static form needs a holder and a byte; neither has any effect.
	 */
	public void resetAll(int guard) {
	}

	public Iterator iterator() {
		return null;
	}

	public void ae(int x, int y, int width, int height, int guard) {
	}

	public static void kn(BufferHolder pd, int x, int y, int width, int height, int colour, double alpha) {
	}

	public void reset(int mode) {
	}

	public static Object computeLink(BufferHolder holder, int mode, int guard) {
		return null;
	}

	/**
	 * One of three refresh overloads (no arguments, one int, two ints); all are empty, so choosing
	 * among them matters only for overload resolution at the call site.
	 */
	public void refresh(int i, int value) {
	}

	public static Object resolveComponent(BufferHolder bufferHolder, int i, int guard) {
		return null;
	}

	public void applyUpdate(Object target, Tile2 localPlayerTile, Tile2 tile, boolean force, int guard) {
	}

	public Object resolveEntry(int index, byte guard) {
		return null;
	}

	public void validate() {
	}

	public void clear() {
	}

	public void setTileFlag(int plane, int x, int y, boolean enabled, byte guard) {
	}

	public RecordHolder findRecord(int intStack, byte guard) {
		return null;
	}

	public void remove(int intStack, int guard) {
	}

	/**
	 * Returns 0, as do getTotalSize, countEntries, readSize, readCount and getMaskValue, so a loop
	 * bounded by any of these runs zero times.
	 */
	public int getSize(int guard) {
		return 0;
	}

	public void setValue(int intStack, int guard) {
	}

	public boolean isActive(int guard) {
		return false;
	}

	public static void applyTile(BufferHolder opcodeDispatch, int x, int y, int guard) {
	}

	public static void applyTileAlt(BufferHolder opcodeDispatch, int x, int y, int guard) {
	}

	public void setTileFlags(int plane, int x, int y, byte guard) {
	}

	public void removeTile(int plane, int x, int y, short guard) {
	}

	public static int countEntries(BufferHolder opcodeDispatch, byte guard) {
		return 0;
	}

	public int getTotalSize(byte guard) {
		return 0;
	}

	public Tile2 getTile(int guard) {
		return null;
	}

	public int getMaskValue(int guard) {
		return 0;
	}

	public RecordHolder getRecordAt(byte guard) {
		return null;
	}

	public static int readSize(BufferHolder opcodeDispatch, short guard) {
		return 0;
	}

	public static int readCount(BufferHolder opcodeDispatch, int guard) {
		return 0;
	}

	public RecordHolder findRecordAt(int plane, int x, int y, int guard) {
		return null;
	}

	public static void applyAction(BufferHolder opcodeDispatch, int intStack, int guard) {
	}

	public void clearAll(byte guard) {
	}

	public static void applyFlags(BufferHolder opcodeDispatch, int intStack, int guard) {
	}

	public static void resetAll(BufferHolder opcodeDispatch, byte guard) {
	}

	public void setEnabled(boolean check2, byte guard) {
	}

	public void setFlag(int intStack, int guard) {
	}

	public static void applyMode(BufferHolder opcodeDispatch, int intStack, byte guard) {
	}

	public void refresh(int guard) {
	}

	public void setVisible(boolean visibilityState, int guard) {
	}

	public void setFlagState(int flagId, boolean flagValue, int guard) {
	}

	public void setFlagStateAlt(int flagId, boolean flagValue, int guard) {
	}

	/**
	 * Reports false regardless of setEnabled, which stores nothing; hasFlag and isFlagged likewise
	 * stay false after setFlagState or setFlag.
	 */
	public boolean isEnabled(int guard) {
		return false;
	}

	public boolean hasFlag(int flagId, byte guard) {
		return false;
	}

	public boolean isFlagged(int flagId, byte guard) {
		return false;
	}

	public Tile2 findTile(int x, Tile2 tile, byte guard) {
		return null;
	}

	public Coordinate getCoordinate(int guard) {
		return null;
	}

	public Coordinate getCoordinateAlt(int guard) {
		return null;
	}

	public void setCoordFlags(int worldX, int worldY, int width, int height, int mouseX, int mouseY, int guard) {
	}

	public void setPressFlags(int mouseX, int mouseY, boolean pressed, boolean leftDown, byte guard) {
	}

	public static void pushTooltip(BufferHolder sc, int curX, int curY, boolean mouseInside, int dx, int dy, int width, int height, int guard) {
	}

	public void queueStep(int dx, int dy, int width, int height, int curX, int curY, int guard) {
	}

	public void queueMove(int curX, int curY, boolean hovering, boolean dragging, byte guard) {
	}

	/**
	 * Makes the same call as sortIntsWithLongs: the four data arguments go to
	 * ParallelSorts.sortIntLongRange and guard is discarded.
	 */
	public static void sortIntsByLongs(int[] keys, long[] values, int lo, int hi, int guard) {
		ParallelSorts.sortIntLongRange(keys, values, lo, hi);
	}

	public void verify() {
	}
}
