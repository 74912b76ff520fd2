package unnamed;

public abstract class CacheNode extends BaseRecord {
  /**
   * Fixed at construction and never reassigned.
   */
  final int tileIndex;

  abstract boolean isBlocked();

  abstract Object getPayload();

  abstract Object getState();

  abstract boolean isActive();

  /**
   * Does nothing when the holder has no tileSource or no bounds are found. Only the first two
   * bounds are passed on.
   */
  public static void addClipping(BufferHolder holder, int i, int i1, int i2) {
    if (holder.tileSource == null) {
      return;
    }

    int[] bounds = holder.tileSource.findClipBounds(i, i1, i2, (byte) 92);
    if (null != bounds) {
      BufferHolder.addClipRect(holder, bounds[0], bounds[1], 587754037);
    }
  }

  abstract boolean isVisibleFlag();

  abstract boolean isSolidFlag();

  CacheNode(int tileIndex) {
    this.tileIndex = tileIndex;
  }

  // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
  public int size;
  public long accessCount;
  public long key;

  public boolean isCached() {
    return false;
  }

  public Object getValue() {
    return null;
  }
}
