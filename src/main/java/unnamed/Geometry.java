/*
 * Keeps a synchronized stack of reusable Geometry objects. obtain pops one and clears it, or makes
 * a new one when the stack is empty; the release variants push an instance back while the stack is
 * under capacity. init and setFromVertices fill an instance from a RegionData at a position and
 * angle: the region's tag, its centre offset as origin, and four corners offset by x and y. The
 * getters read origin and tag back through fixed factors. The class also holds separate static
 * helpers that load and cache ArchiveDefinition entries, fill the shared client cache entry, and
 * map a value to a slot.
 */
package unnamed;

import java.util.Arrays;

/**
 * Pooled holder for an origin, a tag and four corner points taken from a {@link RegionData}.
 * The int fields are stored multiplied by fixed constants.
 */
public class Geometry {

    /**
     * Corner x coordinates, indexed 0-3. Unlike originX, originY and tag, corners are stored as
     * plain sums.
     */
    final int[] xs;
    int originX;
    int originY;

    static final String LOWER = "lower";
    static final int MAX_SIZE = 16384;
    /**
     * Read only as POOL_CAPACITY * -783365631, which sizes pool and bounds every push.
     */
    static final int POOL_CAPACITY = -514629616;
    final int[] ys;
    static final Geometry[] pool;
    /**
     * Stored multiplied: reads multiply by -56906145, and push or pop adds or subtracts
     * 1398287775. obtain and every push method access it only while holding the pool lock.
     */
    static int pooledCount;

    int tag;

    static {
        pooledCount = 0;
        pool = new Geometry[-783365631 * POOL_CAPACITY];
    }

    /**
     * Returns the cached ArchiveDefinition for id. On a miss it reads file id of group 13 from
     * ArchiveDefinition.archive, decodes it through a Buffer2, and caches it under id. A cache hit
     * with check other than -80641246 throws; a miss ignores check. Any RuntimeException is
     * rethrown wrapped with a method tag.
     */
    public static ArchiveDefinition loadCached(
            int id,
            int check
    ) {
        try {
            ArchiveDefinition definition = (ArchiveDefinition) ArchiveDefinition.cache.get(id);
            if (null != definition) {
                if (check != -80641246) {
                    throw new IllegalStateException();
                }
                return definition;
            }

            byte[] data = ArchiveDefinition.archive.getFile(13, id, (byte) 24);
            definition = new ArchiveDefinition(new Buffer2(data), id);
            ArchiveDefinition.cache.put(definition, id);
            return definition;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.an(").append(')').toString());
        }
    }

    /**
     * When the pool is full this does nothing, whatever check is. Otherwise check must be 3 or it
     * throws instead of pushing.
     */
    public void recycle(byte check) {
        try {
            synchronized (pool) {
                if (-56906145 * pooledCount < POOL_CAPACITY * -783365631) {
                    if (check == 3) {
                        // Increments the stored count first, then writes at the new read count
                        // minus one, which is the slot just above the previous top.
                        pool[(pooledCount += 1398287775) * -56906145 - 1] = this;
                    } else {
                        throw new IllegalStateException();
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.az(").append(')').toString());
        }
    }

    /**
     * Zeroes the tag, origin and both corner arrays so a pooled instance keeps nothing from its
     * last use. obtain calls this before handing an instance out.
     */
    void reset(byte dummy) {
        try {
            this.tag = 0;
            originY = 0;
            originX = 0;
            Arrays.fill(this.xs, 0);
            Arrays.fill(this.ys, 0);
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.aq(").append(')').toString());
        }
    }

    /**
     * Returns corner j's x. Indexes outside 0-3 raise ArrayIndexOutOfBoundsException, which the
     * catch wraps.
     */
    int getX(int j, int dummy) {
        try {
            return xs[j];
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.aj(").append(')').toString());
        }
    }

    /**
     * Returns the stored originX times -1930733449, the same factor the other originX readers use.
     */
    int getVertexCount(byte dummy) {
        try {
            return originX * -1930733449;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.ac(").append(')').toString());
        }
    }

    Geometry() {
        this.xs = new int[4];
        this.ys = new int[4];
        this.originX = 0;
        this.originY = 0;
        this.tag = 0;
    }

    /**
     * Returns corner index's y. An index outside 0-3 fails inside the try and is rethrown wrapped.
     */
    public static int readY(Geometry geometry, int index, int dummy) {
        if (geometry == null) {
            geometry.getX3(index, index);
        }
        try {
            return geometry.ys[index];
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.af(").append(')').toString());
        }
    }

    /**
     * Sets tag, origin and corners from region. The origin is the position plus the region's
     * centre offset for the angle, stored multiplied by a constant. Each corner i is x or y plus
     * the region's corner offset i, stored as is. Example: x 10 with corner x offset 3 gives xs[i]
     * = 13.
     */
    public void init(RegionData region, int x, int y, int angle, int dummy) {
        try {
            this.tag = region.tag * -1344212673;
            // The angle is replaced before any lookup, so the centre and all four corners use the
            // same quantized value.
            angle = ClientRenderer.quantizeAngle(angle, -87673411);
            originX = 908984647 * (x + region.getCenterXChecked(angle, -685304945));
            originY = -1126500869 * (y + region.getCenterYChecked(angle, (byte) 105));
            this.xs[0] = x + RegionData.cornerXOf(region, angle, 0, -763586255);
            this.ys[0] = y + RegionData.cornerYLookup(region, angle, 0, -1801405954);
            this.xs[1] = x + RegionData.cornerXOf(region, angle, 1, -428589400);
            this.ys[1] = y + RegionData.cornerYLookup(region, angle, 1, -1598219595);
            this.xs[2] = x + RegionData.cornerXOf(region, angle, 2, -1129881337);
            this.ys[2] = y + RegionData.cornerYLookup(region, angle, 2, -608375000);
            this.xs[3] = x + RegionData.cornerXOf(region, angle, 3, -1186482163);
            this.ys[3] = y + RegionData.cornerYLookup(region, angle, 3, -1504479190);
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.ak(").append(')').toString());
        }
    }

    /**
     * Pops the top pooled instance, or creates a new one when the read count is zero. The vacated
     * slot still references the popped object.
     */
    public static Geometry obtain() {
        synchronized (pool) {
            Geometry geometry;
            if (0 == -56906145 * pooledCount) {
                geometry = new Geometry();
                return geometry;
            } else {
                // Decrements the stored count first, so the read count now indexes the top entry;
                // reset clears it before it is returned.
                pool[(pooledCount -= 1398287775) * -56906145].reset((byte) -102);
                geometry = pool[-56906145 * pooledCount];
                return geometry;
            }
        }
    }

    int getYAt(int index) {
        return this.ys[index];
    }

    /**
     * Same capacity rule as recycle, but with no check argument. When the pool is full, the
     * instance is simply not kept.
     */
    public void release() {
        synchronized (pool) {
            if (-56906145 * pooledCount < POOL_CAPACITY * -783365631) {
                pool[(pooledCount += 1398287775) * -56906145 - 1] = this;
            }
        }
    }

    /**
     * Performs exactly the same push as release.
     */
    public void returnToPool() {
        synchronized (pool) {
            if (-56906145 * pooledCount < POOL_CAPACITY * -783365631) {
                pool[(pooledCount += 1398287775) * -56906145 - 1] = this;
            }
        }
    }

    void clearState() {
        this.tag = 0;
        originY = 0;
        originX = 0;
        Arrays.fill(this.xs, 0);
        Arrays.fill(this.ys, 0);
    }

    public static int readYStatic(Geometry geometry, int index) {
        if (geometry == null) {
            geometry.getY3(index);
        }
        return geometry.ys[index];
    }

    /**
     * Returns whatever the manager's grid loader lookup yields for the fixed argument -244455729.
     */
    public static CacheLoader getModelLoader(LocationManager manager) {
        return manager.grid.getLoader(-244455729);
    }

    public static short[] getShortData(SceneModel model) {
        return model.shortData;
    }

    /**
     * Pushes the given instance under the same capacity rule as release.
     */
    public static void recycleStatic(Geometry geometry) {
        if (geometry == null) {
            geometry.release();
        }
        synchronized (pool) {
            if (-56906145 * pooledCount < POOL_CAPACITY * -783365631) {
                pool[(pooledCount += 1398287775) * -56906145 - 1] = geometry;
            }
        }
    }

    /**
     * Reads tag through 1363466979; init stores it through -1344212673.
     */
    int getTag() {
        return this.tag * 1363466979;
    }

    void clearArrays() {
        this.tag = 0;
        originY = 0;
        originX = 0;
        Arrays.fill(this.xs, 0);
        Arrays.fill(this.ys, 0);
    }

    int getX2(int j) {
        return xs[j];
    }

    int getOriginY(int dummy) {
        try {
            return 1518718259 * originY;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.am(").append(')').toString());
        }
    }

    int getYAt2(int j) {
        return ys[j];
    }

    int getVertexCount2() {
        return originX * -1930733449;
    }

    int getCount2() {
        return originX * -1930733449;
    }

    int getOriginY2() {
        return originY * 1518718259;
    }

    int getTagValue() {
        return this.tag * 1363466979;
    }

    /**
     * Static form of init, with the same steps and factors, filling target from source.
     */
    public static void setFromVertices(Geometry target, RegionData source, int originX, int originY, int angle) {
        if (target == null) {
            target.getX2(originX);
        }
        target.tag = -1344212673 * source.tag;
        angle = ClientRenderer.quantizeAngle(angle, -2013633460);
        target.originX = 908984647 * (originX + source.getCenterXChecked(angle, -685304945));
        target.originY = -1126500869 * (originY + source.getCenterYChecked(angle, (byte) 84));
        target.xs[0] = originX + RegionData.cornerXOf(source, angle, 0, -538622034);
        target.ys[0] = originY + RegionData.cornerYLookup(source, angle, 0, -1736461641);
        target.xs[1] = originX + RegionData.cornerXOf(source, angle, 1, -1197912361);
        target.ys[1] = originY + RegionData.cornerYLookup(source, angle, 1, -1924692967);
        target.xs[2] = originX + RegionData.cornerXOf(source, angle, 2, -1282096032);
        target.ys[2] = originY + RegionData.cornerYLookup(source, angle, 2, -409290108);
        target.xs[3] = originX + RegionData.cornerXOf(source, angle, 3, -1157342797);
        target.ys[3] = originY + RegionData.cornerYLookup(source, angle, 3, -2009953760);
    }

    int getOriginY3() {
        return originY * 1518718259;
    }

    public static int getTag2(Geometry geometry, int dummy) {
        if (geometry == null) {
            geometry.getTag3(dummy);
        }
        try {
            return geometry.tag * 1363466979;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.al(").append(')').toString());
        }
    }

    /**
     * Overwrites the fields of the single shared client.cacheEntry and returns it. Every caller
     * gets the same object, so a later call changes what an earlier caller holds. priority and
     * categoryId are stored multiplied by constants; typeId and sizeLimit get fixed values.
     */
    static BaseValidator getCacheEntry(int priority, int categoryId, int dummy) {
        try {
            client.cacheEntry.priority = 1698390655 * priority;
            client.cacheEntry.categoryId = categoryId * 1171202967;
            client.cacheEntry.typeId = 526536827;
            client.cacheEntry.sizeLimit = -1929107641;
            return client.cacheEntry;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.eo(").append(')').toString());
        }
    }

    /**
     * Walks up to eight bands from start. Each band spans 30 units and is followed by a gap of 20
     * after slots 1 and 3, and 5 after the others. It returns the first slot whose end, start +
     * 30, is at least target. A target beyond the eighth band gives 0. Example: with start 0 and
     * target 60, slot 0 ends at 30 and start becomes 35; slot 1 ends at 65, which is at least 60,
     * so it returns 1.
     */
    static int computeSlot(int start, int target, int check) {
        try {
            for (int slot = 0; slot < 8; ++slot) {
                // Tested on the first pass, so a matching check throws before any slot is
                // returned.
                if (check == 910690417) {
                    throw new IllegalStateException();
                }
                if (target <= start + 30) {
                    return slot;
                }

                start += 30;
                start += 1 == slot ? 20 : (3 == slot ? 20 : 5);
            }

            return 0;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.ab(").append(')').toString());
        }
    }

    int getX3(int j, int dummy) {
        try {
            return xs[j];
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.aj(").append(')').toString());
        }
    }

    int getY3(int j) {
        return ys[j];
    }

    int getVertexCount3() {
        return originX * -1930733449;
    }

    int getTag3(int dummy) {
        try {
            return this.tag * 1363466979;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vh.al(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int getRadiusSquared(Geometry circle, int guard) {
  return 0;
 }

 public int getY(int guard) {
  return 0;
 }

 public int getX(byte guard) {
  return 0;
 }

 public static int snap(int fieldX, int mouseX, int guard) {
  return 0;
 }

 public static BaseValidator createRouteStrategy(int x, int y, int guard) {
  return null;
 }
}
