/*
 * Orders TileRecords by squared distance from the view's camera, nearest first.
 */
package unnamed;

import java.util.Comparator;

class TileDistanceComparator
implements Comparator {
    public final SceneCamera view;

    public TileDistanceComparator(SceneCamera camera) {
        this.view = camera;
    }

    public int distanceSquared(TileRecord record) {
        // Tile x times 8 plus 4 gives the middle of the tile, and the base is subtracted before
        // the shift by 7. For tileX 2 and base 0, (16+4)<<7 is 2560, then cameraX is subtracted.
        int n = (record.tileX * 8 + 4 - this.view.baseCoordinate << 7) - this.view.cameraX;
        int n2 = (record.tileY * 8 + 4 - this.view.baseCoordinate << 7) - this.view.cameraY;
        // Squared distance keeps the same order as true distance, so no square root is needed.
        return n * n + n2 * n2;
    }

    public int compareDistance(TileRecord record, TileRecord other) {
        return Integer.compare(this.distanceSquared(record), this.distanceSquared(other));
    }

    @Override
    public int compare(Object object, Object object2) {
        return this.compareDistance((TileRecord)object, (TileRecord)object2);
    }
}
