/*
 * Places one Curve tile into a two-dimensional channel table owned by an AnimMaya, and as a
 * Callable it can do so on whichever thread runs it. Every store variant does the same three
 * steps: Curve.initStatic on the tile, then pick animMaya.channels when the layer is
 * ItemKind.KIND_B and secondaryChannels otherwise, then write the tile at the row from slotIndex
 * and the column the indexer returns. The variants differ only in the key passed to getGroupIdFor,
 * and all return null. extractTypeField is a separate static helper that reads a 12-bit field from
 * a long key.
 */
package unnamed;

import java.awt.FontMetrics;
import java.util.concurrent.Callable;

public class CacheLoadTask implements Callable
{
	final AnimMaya animMaya;
	final Curve tile;
	final ItemKind layer;
	final LayoutMode2 indexer;
	final int slotIndex;
	static FontMetrics fontMetrics;
	public static int instanceCount;

	CacheLoadTask(AnimMaya animMaya, Curve tile, ItemKind layer, LayoutMode2 indexer, int index) {
		this.animMaya = animMaya;
		this.tile = tile;
		this.layer = layer;
		this.indexer = indexer;
		// The index is kept multiplied by 1339471661, and every reader multiplies slotIndex by
		// 2072096933 before using it as the row.
		this.slotIndex = 1339471661 * index;
	}

	public Object storeTileFirst() {
		Curve.initStatic(this.tile, 645382622);
		Curve[][] channels;
		// The test is a reference comparison, so any other layer, null included, selects
		// secondaryChannels.
		if (this.layer == ItemKind.KIND_B) {
			channels = this.animMaya.channels;
		} else {
			channels = this.animMaya.secondaryChannels;
		}
		// Both row and column must lie within the chosen table, or the write throws
		// ArrayIndexOutOfBoundsException. Any tile already in that cell is overwritten.
		channels[this.slotIndex * 2072096933][this.indexer.getGroupIdFor(-2113576193)] = this.tile;
		return null;
	}

	public Object storeTileLayer() {
		Curve.initStatic(this.tile, 645382622);
		Curve[][] channels;
		if (this.layer == ItemKind.KIND_B) {
			channels = this.animMaya.channels;
		} else {
			channels = this.animMaya.secondaryChannels;
		}
		channels[this.slotIndex * 2072096933][this.indexer.getGroupIdFor(-1872507228)] = this.tile;
		return null;
	}

	// the top 12 bits of the key; all ones means none
	public static int extractTypeField(long key) {
		try {
			// The unsigned shift brings bits 52 to 63 down without sign fill. For key 5L << 52 the
			// result is 5, and for -1L all twelve bits are set, giving 4095 and so -1.
			int type = (int) (key >>> 52 & 4095L);
			if (type == 4095L) {
				type = -1;
			}
			return type;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sl.ac(" + ')');
		}
	}

	public Object storeTileDefault() {
		Curve.initStatic(this.tile, 645382622);
		Curve[][] channels;
		if (this.layer == ItemKind.KIND_B) {
			channels = this.animMaya.channels;
		} else {
			channels = this.animMaya.secondaryChannels;
		}
		channels[this.slotIndex * 2072096933][this.indexer.getGroupIdFor(-2050863350)] = this.tile;
		return null;
	}

	@Override
	public Object call() {
		// This is the Callable entry point. Any RuntimeException from the store is rethrown
		// through ExceptionWrapper.wrapError with a tag.
		try {
			Curve.initStatic(this.tile, 645382622);
			Curve[][] channels;
			if (this.layer == ItemKind.KIND_B) {
				channels = this.animMaya.channels;
			} else {
				channels = this.animMaya.secondaryChannels;
			}
			channels[this.slotIndex * 2072096933][this.indexer.getGroupIdFor(-1892792627)] = this.tile;
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sl.call(" + ')');
		}
	}

	public static Object storeTileStaticAlt(CacheLoadTask task) {
		if (task == null) {
			return task.storeTileDefault();
		} else {
			Curve.initStatic(task.tile, 645382622);
			Curve[][] channels;
			if (task.layer == ItemKind.KIND_B) {
				channels = task.animMaya.channels;
			} else {
				channels = task.animMaya.secondaryChannels;
			}
			channels[task.slotIndex * 2072096933][task.indexer.getGroupIdFor(-2050863350)] = task.tile;
			return null;
		}
	}

	public static Object storeTileStatic(CacheLoadTask task) {
		Curve.initStatic(task.tile, 645382622);
		Curve[][] channels;
		if (task.layer == ItemKind.KIND_B) {
			channels = task.animMaya.channels;
		} else {
			channels = task.animMaya.secondaryChannels;
		}
		channels[task.slotIndex * 2072096933][task.indexer.getGroupIdFor(-2054342962)] = task.tile;
		return null;
	}

	public Object storeTileSecond() {
		Curve.initStatic(this.tile, 645382622);
		Curve[][] channels;
		if (this.layer == ItemKind.KIND_B) {
			channels = this.animMaya.channels;
		} else {
			channels = this.animMaya.secondaryChannels;
		}
		channels[this.slotIndex * 2072096933][this.indexer.getGroupIdFor(-1900999563)] = this.tile;
		return null;
	}
}
