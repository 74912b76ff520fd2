/*
 * Scene element with a start coordinate, two sizes and a height, each stored multiplied by a
 * constant and multiplied by another on read. Several getters read the same field: getStartY and
 * getLevel use startX; getMinX, getSizeX and the tile getters use sizeX; getEndX, getEndY and
 * getMaxY use sizeY. The three reload methods resolve tileData, apply its primary and secondary
 * values through applyLinked, and set stale when resolution gives null or ArrayUtil.hashSeed
 * changed during the apply. The static loadTileRow fills per-neighbour x, y and height arrays for
 * one neighbour group.
 */
package unnamed;

public final class SceneLocation extends SceneElement {

    final int sizeX;
    final int startX;
    static long lastLoadedTime;
    final int sizeY;
    final int tileHeight;
    /**
     * Holds the constructor's data only when its variants are non-null; otherwise it is null and
     * every reload method returns without doing anything.
     */
    final LinkedData tileData;

    static final int MAX_GROUP = 18;

    @Override
    int getStartX(int dummy) {
        try {
            return -1259722383 * this.startX;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bx.az(").append(')').toString());
        }
    }

    // Marks this location stale when the linked data is gone or the change counter moved.
    @Override
    void reloadLinked() {
        // Without linked data there is nothing to resolve, and stale is left as it was.
        if (this.tileData == null) {
            return;
        }
        LinkedData resolved = LinkedData.resolve(this.tileData, -931452249);
        if (null != resolved) {
            // hashSeed is sampled before applyLinked and compared after it, so any change the
            // apply makes marks the location stale. An unchanged seed leaves stale untouched and
            // never clears it.
            int before = ArrayUtil.hashSeed * 395851983;
            this.applyLinked(LinkedData.getPrimary(resolved, -826291012), resolved.getSecondary(1111237814), (byte) 46);
            if (before != 395851983 * ArrayUtil.hashSeed) {
                this.stale = true;
            }
        } else {
            // A null resolution means the linked data no longer resolves, which counts as stale.
            this.stale = true;
        }
    }

    @Override
    int getMaxY() {
        return this.sizeY * -311318767;
    }

    @Override
    int getEndX(int dummy) {
        try {
            return this.sizeY * -311318767;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bx.aq(").append(')').toString());
        }
    }

    @Override
    int getMinX(int dummy) {
        try {
            return this.sizeX * -680187587;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bx.aj(").append(')').toString());
        }
    }

    @Override
    int getMinY(byte dummy) {
        try {
            return this.tileHeight * 1141419701;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bx.af(").append(')').toString());
        }
    }

    @Override
    void reloadLinkedAlt() {
        if (this.tileData == null) {
            return;
        }
        LinkedData resolved = LinkedData.resolve(this.tileData, 444326981);
        if (null != resolved) {
            int before = ArrayUtil.hashSeed * 395851983;
            this.applyLinked(LinkedData.getPrimary(resolved, -826291012), resolved.getSecondary(1111237814), (byte) 18);
            if (before != 395851983 * ArrayUtil.hashSeed) {
                this.stale = true;
            }
        } else {
            this.stale = true;
        }
    }

    @Override
    int getEndY() {
        return this.sizeY * -311318767;
    }

    @Override
    int getStartY() {
        return -1259722383 * this.startX;
    }

    @Override
    int getLevel() {
        return -1259722383 * this.startX;
    }

    SceneLocation(int id, int startX, int sizeX, int sizeY, int tileHeight, LinkedData data) {
        // Takes the origin from data, so data must not be null even when its variants are null.
        super(id, data.originX, data.originY);
        this.startX = startX * 709588881;
        this.sizeX = sizeX * -218106347;
        this.sizeY = sizeY * -2143278607;
        this.tileHeight = tileHeight * -594063459;
        if (data.variants != null) {
            this.tileData = data;
        } else {
            this.tileData = null;
        }
    }

    @Override
    void reloadIfChanged(int dummy) {
        try {
            if (this.tileData == null) {
                if (dummy <= 632946795) {
                    throw new IllegalStateException();
                }
                return;
            }
            LinkedData resolved = LinkedData.resolve(this.tileData, -1080152127);
            if (null != resolved) {
                int before = ArrayUtil.hashSeed * 395851983;
                this.applyLinked(LinkedData.getPrimary(resolved, -826291012), resolved.getSecondary(1111237814), (byte) 53);
                if (before != 395851983 * ArrayUtil.hashSeed) {
                    if (dummy <= 632946795) {
                        throw new IllegalStateException();
                    }
                    this.stale = true;
                }
            } else {
                if (dummy <= 632946795) {
                    throw new IllegalStateException();
                }
                this.stale = true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bx.an(").append(')').toString());
        }
    }

    public static int getUnitCount(CacheStatBuffer buffer) {
        // Returns the buffer's phase multiplied by a constant.
        return buffer.phase * -1056586587;
    }

    @Override
    int getSizeY() {
        return sizeY * -311318767;
    }

    @Override
    int getSizeX() {
        return sizeX * -680187587;
    }

    @Override
    int getTileX() {
        return sizeX * -680187587;
    }

    @Override
    int getTileY() {
        return sizeX * -680187587;
    }

    @Override
    int getTileZ() {
        return sizeX * -680187587;
    }

    @Override
    int getTileFlags() {
        return sizeX * -680187587;
    }

    @Override
    int getTileHeight() {
        // getMinY reads the same field, so both report the same height.
        return tileHeight * 1141419701;
    }

    /**
     * For each position i of TileNeighbours.groups[group], writes outX[i] and outY[i] through the
     * offset helpers and outHeights[i] from heights[level] at the neighbour (x plus deltaX, y plus
     * deltaY). The output arrays need at least as many slots as the group has entries, or the
     * resulting index error is wrapped.
     */
    public static void loadTileRow(int group, int[][][] heights, int level, int x, int y, int[] outX, int[] outHeights, int[] outY, int dummy) {
        try {
            int[] indices = TileNeighbours.groups[group];

            for (int index = 0; index < indices.length; ++index) {
                // dummy must be 1224756251 for every entry; an empty group skips the loop and
                // leaves all three outputs untouched.
                if (dummy != 1224756251) {
                    throw new IllegalStateException();
                }
                outX[index] = XOffsets.apply(indices[index], x, 1774015998);
                // A neighbour outside the height grid throws ArrayIndexOutOfBoundsException, which
                // the catch below wraps. Example: group indices {2, 5} fill output slots 0 and 1
                // from neighbours 2 and 5.
                outHeights[index] = heights[level][TileNeighbours.deltaX[indices[index]] + x][y + TileNeighbours.deltaY[indices[index]]];
                outY[index] = YOffsets.apply(indices[index], y, -1843773255);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("bx.an(").append(')').toString());
        }
    }
}
