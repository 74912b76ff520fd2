/*
 * Shared constants plus one static helper that clears a single flag bit in a collision map cell;
 * the class cannot be instantiated.
 */
package unnamed;

public class CollisionFlags {

    static final int MODE_SPLIT = 2;
    public static final int TILE_SIZE = 18;
    public static int sharedValue;
    public static final int TILE_SPAN = 29;
    public static int defaultLimit = -178028641;


    /**
     * Shifts x and y into local indices by subtracting the map's scaled base, then clears only bit
     * 0x40000 of that cell and leaves the other bits alone; an index outside cm.flags throws.
     */
    public static void clearBlockFlag(CollisionMap cm, int x, int y) {
        x -= cm.baseX * -423407843;
        y -= cm.baseY * -1449739955;
        cm.flags[x][y] &= ~0x40000;
    }

    CollisionFlags() throws Throwable {
        throw new Error();
    }

}
