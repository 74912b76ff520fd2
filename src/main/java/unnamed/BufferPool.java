/*
 * Keeps reusable byte arrays in four fixed-length tiers (100, 5000, 10000 and 30000 bytes), plus
 * further rows in GeomUtil.tileData whose lengths come from ResourceDescriptor.sizes. Acquire and
 * release take poolLock, match a request or a returned array to a tier by length, and push or pop
 * it on that tier's stack. When no tier can supply a buffer, a fresh array is allocated outside
 * the lock. The class also holds a replaceable list of buffer sizes (bufferSizes), a per-pixel
 * blend routine and a small header-size lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class BufferPool {
    /**
     * Guards every tier array and every count, so the check-then-push or check-then-pop in acquire
     * and release runs as one step across threads.
     */
    static final Object poolLock = new Object();
    /**
     * Each capacity constant fixes the slot count of its matching array; a tier fills as a stack
     * from index 0 upward.
     */
    static final int capacity100 = 1000;
    static byte[][] buffers100 = new byte[capacity100][];
    /**
     * Every tier count is read and updated only through the constant multiplier written beside it
     * at each use; new code touching a count must use the same constants, or the slot index and
     * the emptiness test go wrong.
     */
    static int count100 = 0;
    static final int capacity5000 = 250;
    static byte[][] buffers5000 = new byte[capacity5000][];
    static int count5000 = 0;
    static final int capacity10000 = 100;
    static byte[][] buffers10000 = new byte[capacity10000][];
    static int count10000 = 0;
    static final int capacity30000 = 50;
    static byte[][] buffers30000 = new byte[capacity30000][];
    static int count30000 = 0;
    /**
     * Release compares each scaled count against the matching scaled limit here and keeps a buffer
     * in that tier only while the count is below it.
     */
    static int limit100 = 229059960;
    static int limit5000 = 205586278;
    static int limit10000 = 1770922012;
    static int limit30000 = -820115886;
    /**
     * Holds four Integer entries after any preset call; each setPreset method replaces the whole
     * contents.
     */
    public static ArrayList bufferSizes;
    static String cacheTag;
    /**
     * Fill count of each GeomUtil.tileData row, indexed in step with ResourceDescriptor.sizes;
     * acquire pre-decrements it and release post-increments it, so row[count - 1] is always the
     * newest pooled buffer.
     */
    public static int[] poolCounts;

    static {
        // Created before SceneDrawer.initSizeTiers runs, so that call finds the list present.
        bufferSizes = new ArrayList();
        new HashMap();
        SceneDrawer.initSizeTiers(-1405316130);
    }

    /**
     * Clearing first means repeated preset calls leave four entries, not eight.
     */
    public static void setPresetA() {
        bufferSizes.clear();
        bufferSizes.add(Integer.valueOf(1569451096));
        bufferSizes.add(Integer.valueOf(5000)); // 5000
        bufferSizes.add(Integer.valueOf(-1265768065));
        bufferSizes.add(Integer.valueOf(30000)); // 30000
    }

    /**
     * Any construction attempt throws, so the class is used only through its static members.
     */
    BufferPool() throws Throwable {
        throw new Error();
    }

    /**
     * Scales the source pixel pixels[j] by l and the destination dest[i] by k, adds the two, then
     * keeps that sum only in the bits picked by the coverage mask, leaving dest[i] otherwise
     * unchanged.
     */
    public static void blendPixel(GlRasterizer interp, int[] dest, float[] coverage, int i, int j, int k, int l, float f) {
        int pixel = interp.pixels[j];
        // Red and blue are masked together with 0xff00ff and green alone with 0xff00, so one
        // multiply scales two channels; e.g. 0xFF8040 with l = 128 gives 0x7F0020 plus 0x4000,
        // i.e. 0x7F4020.
        int r2 = ((pixel & 0xff00ff) * l >> 8 & 0xff00ff) +
                ((pixel & 0xff00) * l >> 8 & 0xff00);

        int pixel2 = dest[i];
        int r1 = r2 + ((pixel2 & 0xff00ff) * k >> 8 & 0xff00ff) +
                ((pixel2 & 0xff00) * k >> 8 & 0xff00);

        // The mask ANDs arrayMover.colorMask with the result of GlRasterizer.signBit(coverage[i],
        // f); set bits take the blended value r1, clear bits keep the old pixel2.
        int j1 = interp.arrayMover.colorMask & GlRasterizer.signBit(coverage[i], f);
        dest[i] = (j1 & r1) + (~j1 & pixel2);
    }

    public static void setPresetB() {
        bufferSizes.clear();
        bufferSizes.add(Integer.valueOf(-29121982));
        bufferSizes.add(Integer.valueOf(1854692134));
        bufferSizes.add(Integer.valueOf(1342869181));
        bufferSizes.add(Integer.valueOf(-1805753219));
    }

    /**
     * Returns a buffer to the first tier whose length equals buffer.length exactly and whose stack
     * has room; an array of any other length, or one whose tier is full, is not kept by the pool.
     */
    public static void releaseBuffer(byte[] buffer) {
        synchronized (poolLock) {
            if (100 == buffer.length && -113591223 * count100 < limit100 * -1806306413) {
                // The count is moved first and the slot below the new top is written, so the
                // stored buffer lands at index count - 1.
                buffers100[(count100 -= 1606027783) * -113591223 - 1] = buffer;
                return;
            }
            if (buffer.length == 5000 && count5000 * 876650533 < 1823139599 * limit5000) {
                buffers5000[(count5000 += 2134539181) * 876650533 - 1] = buffer;
                return;
            }
            if (10000 == buffer.length && 1354497223 * count10000 < -1124405537 * limit10000) {
                buffers10000[(count10000 -= 604764937) * 1354497223 - 1] = buffer;
                return;
            }
            if (30000 == buffer.length && -1744075907 * count30000 < limit30000 * 537469809) {
                buffers30000[(count30000 -= 1618260523) * -1744075907 - 1] = buffer;
                return;
            }
            // Fallback rows are tried in ResourceDescriptor.sizes order; poolCounts must have one
            // entry per row or the index fails.
            if (null != GeomUtil.tileData) {
                for (int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                    if (ResourceDescriptor.sizes[i] == buffer.length && poolCounts[i] < GeomUtil.tileData[i].length) {
                        GeomUtil.tileData[i][poolCounts[i]++] = buffer;
                        return;
                    }
                }
            }
        }

    }

    public static void setPresetC() {
        bufferSizes.clear();
        bufferSizes.add(Integer.valueOf(-348491215));
        bufferSizes.add(Integer.valueOf(-1967453590));
        bufferSizes.add(Integer.valueOf(10000)); // 10000
        bufferSizes.add(Integer.valueOf(30000)); // 30000
    }

    /**
     * Tries the four fixed tiers from smallest to largest, then the tileData rows, then a fresh
     * allocation; whichever step first yields a buffer wins.
     */
    public static byte[] acquireBuffer(int minCapacity, boolean exactMatchOnly) {
        synchronized (poolLock) {
            // With exactMatchOnly true, a smaller request is rounded up to the tier: asking for
            // 3000 skips the 100 tier (3000 is not below 100) and takes a 5000-byte buffer if that
            // stack is non-empty. With it false, only a request of exactly 100 uses this tier.
            if ((100 == minCapacity || minCapacity < 100 && exactMatchOnly) && count100 * -113591223 > 0) {
                byte[] buffer = buffers100[(count100 -= -1606027783) * -113591223];
                // Clearing the popped slot leaves the pool holding no reference to a buffer it has
                // handed out.
                buffers100[count100 * -113591223] = null;
                return buffer;
            }

            if ((minCapacity == 5000 || minCapacity < 5000 && exactMatchOnly) && 876650533 * count5000 > 0) {
                byte[] buffer = buffers5000[(count5000 -= 2134539181) * 876650533];
                buffers5000[876650533 * count5000] = null;
                return buffer;
            }

            if ((10000 == minCapacity || minCapacity < 10000 && exactMatchOnly) && count10000 * 1354497223 > 0) {
                byte[] buffer = buffers10000[(count10000 -= -604764937) * 1354497223];
                buffers10000[count10000 * 1354497223] = null;
                return buffer;
            }

            if ((minCapacity == 30000 || minCapacity < 30000 && exactMatchOnly) && -1744075907 * count30000 > 0) {
                byte[] buffer = buffers30000[(count30000 -= -1618260523) * -1744075907];
                buffers30000[-1744075907 * count30000] = null;
                return buffer;
            }

            // Same rule per fallback row: exact size, or any smaller size when exactMatchOnly is
            // true, and only from a non-empty row.
            if (null != GeomUtil.tileData) {
                for (int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                    if ((ResourceDescriptor.sizes[i] == minCapacity || minCapacity < ResourceDescriptor.sizes[i] && exactMatchOnly) && poolCounts[i] > 0) {
                        byte[] buffer = GeomUtil.tileData[i][--poolCounts[i]];
                        GeomUtil.tileData[i][poolCounts[i]] = null;
                        return buffer;
                    }
                }
            }

            // Allocates at the first listed size at least minCapacity whose row still has room, so
            // that buffer can later be released back into that row; this reads GeomUtil.tileData,
            // which must be non-null whenever sizes is.
            if (exactMatchOnly && ResourceDescriptor.sizes != null) {
                for (int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                    if (minCapacity <= ResourceDescriptor.sizes[i] && poolCounts[i] < GeomUtil.tileData[i].length) {
                        return new byte[ResourceDescriptor.sizes[i]];
                    }
                }
            }

        }
        // Reached when nothing matched; allocation happens after the lock is released, and the
        // result is exactly minCapacity bytes long.
        return new byte[minCapacity];
    }

    /**
     * Uses the same tier order, conditions and fallbacks as acquireBuffer, so both return the same
     * kind of buffer for the same arguments.
     */
    public static byte[] acquireBufferCopy(int minCapacity, boolean exactMatchOnly) {
        synchronized (poolLock) {
            if ((100 == minCapacity || minCapacity < 100 && exactMatchOnly) && count100 * -113591223 > 0) {
                byte[] buffer = buffers100[(count100 -= -1606027783) * -113591223];
                buffers100[count100 * -113591223] = null;
                return buffer;
            }

            if ((minCapacity == 5000 || minCapacity < 5000 && exactMatchOnly) && 876650533 * count5000 > 0) {
                byte[] buffer = buffers5000[(count5000 -= 2134539181) * 876650533];
                buffers5000[876650533 * count5000] = null;
                return buffer;
            }

            if ((10000 == minCapacity || minCapacity < 10000 && exactMatchOnly) && count10000 * 1354497223 > 0) {
                byte[] buffer = buffers10000[(count10000 -= -604764937) * 1354497223];
                buffers10000[count10000 * 1354497223] = null;
                return buffer;
            }

            if ((minCapacity == 30000 || minCapacity < 30000 && exactMatchOnly) && -1744075907 * count30000 > 0) {
                byte[] buffer = buffers30000[(count30000 -= -1618260523) * -1744075907];
                buffers30000[-1744075907 * count30000] = null;
                return buffer;
            }

            if (null != GeomUtil.tileData) {
                for (int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                    if ((ResourceDescriptor.sizes[i] == minCapacity || minCapacity < ResourceDescriptor.sizes[i] && exactMatchOnly) && poolCounts[i] > 0) {
                        byte[] buffer = GeomUtil.tileData[i][--poolCounts[i]];
                        GeomUtil.tileData[i][poolCounts[i]] = null;
                        return buffer;
                    }
                }
            }

            if (exactMatchOnly && ResourceDescriptor.sizes != null) {
                for (int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                    if (minCapacity <= ResourceDescriptor.sizes[i] && poolCounts[i] < GeomUtil.tileData[i].length) {
                        return new byte[ResourceDescriptor.sizes[i]];
                    }
                }
            }

        }
        return new byte[minCapacity];
    }

    /**
     * Behaves as releaseBuffer; the else-if chain gives each length one branch, and an unmatched
     * or overflowing buffer is simply not kept.
     */
    public static void releaseBufferCopy(byte[] buffer) {
        synchronized (poolLock) {
            if (100 == buffer.length && -113591223 * count100 < limit100 * -1806306413) {
                buffers100[(count100 -= 1606027783) * -113591223 - 1] = buffer;
            } else if (buffer.length == 5000 && count5000 * 876650533 < 1823139599 * limit5000) {
                buffers5000[(count5000 += 2134539181) * 876650533 - 1] = buffer;
            } else if (10000 == buffer.length && 1354497223 * count10000 < -1124405537 * limit10000) {
                buffers10000[(count10000 -= 604764937) * 1354497223 - 1] = buffer;
            } else if (30000 == buffer.length && -1744075907 * count30000 < limit30000 * 537469809) {
                buffers30000[(count30000 -= 1618260523) * -1744075907 - 1] = buffer;
            } else if (null != GeomUtil.tileData) {
                for (int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                    if (ResourceDescriptor.sizes[i] == buffer.length && poolCounts[i] < GeomUtil.tileData[i].length) {
                        GeomUtil.tileData[i][poolCounts[i]++] = buffer;
                        return;
                    }
                }
            }

        }

    }

    /**
     * Like the other presets, it replaces the list with four entries, two of them 5000 and 30000.
     */
    public static void setPresetD() {
        bufferSizes.clear();
        bufferSizes.add(Integer.valueOf(1517963402));
        bufferSizes.add(Integer.valueOf(5000)); // 5000
        bufferSizes.add(Integer.valueOf(279990130));
        bufferSizes.add(Integer.valueOf(30000)); // 30000
    }

    /**
     * Returns 12 or 20 depending on cat; any RuntimeException inside, including the one thrown for
     * a bad i, is rethrown through ExceptionWrapper.wrapError.
     */
    static final int headerSize(Category cat, int i) {
        try {
            if (null == cat) {
                // With a null cat, only this exact value of i is accepted; any other throws and is
                // wrapped below.
                if (i != -1668251738) {
                    throw new IllegalStateException();
                }
                return 12;
            }
            // The scaled sortKey picks the size: case 3 gives 20 and every other value falls back
            // to 12.
            switch (836614803 * cat.sortKey) {
                case 3:
                    return 20;
                default:
                    return 12;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "zg.an(" + ')');
        }
    }
}
