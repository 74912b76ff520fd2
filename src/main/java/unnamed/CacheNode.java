package unnamed;

public abstract class CacheNode extends BaseRecord {
  /**
   * Fixed at construction and never reassigned.
   */
  final int tileIndex;

  abstract boolean isSoft();

  abstract Object getValue();

  abstract Object peekValue();

  abstract boolean isCached();

  /**
   * Does nothing when the holder has no tileSource or no bounds are found. Only the first two
   * bounds are passed on.
   */
  public static void addClipping(BufferHolder holder, int i, int i1, int i2) {
    if (holder.tileSource == null) {
      return;
    }

    int[] bounds = holder.tileSource.getTileDataChecked(i, i1, i2, (byte) 92);
    if (null != bounds) {
      BufferHolder.addClipRect(holder, bounds[0], bounds[1], 587754037);
    }
  }

  abstract boolean isPinned();

  abstract boolean isLoaded();

  CacheNode(int tileIndex) {
    this.tileIndex = tileIndex;
  }

  // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
  public int size;
  public long accessCount;
  public long key;
}
