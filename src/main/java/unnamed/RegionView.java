/*
 * Contract for a region with two tile areas: window tests with and without a check argument,
 * stream readers, clamps onto a Bounds, and mappings between the areas that return either null or
 * an {x, y} array or a Tile2. Region is the implementation given here.
 */
package unnamed;

public interface RegionView {

    void clampTo(Bounds bounds, int check);

    boolean inBounds3(int plane, int x, int y, byte check);

    boolean inPlane(int x, int y, int check);

    int[] offsetOf(int plane, int x, int y, int check);

    void readFields(Buffer2 buffer, short check);

    boolean inBounds(int x, int y);

    int[] offsetAt(int plane, int x, int y);

    void clampFull(Bounds bounds);

    void clampAll(Bounds bounds);

    boolean inRange(int plane, int x, int y);

    boolean inRangeAlt(int plane, int x, int y);

    Tile2 locate(int x, int y, byte check);

    void clampRanges(Bounds bounds);

    void readFrom(Buffer2 buffer);

    int[] offsetFor(int plane, int x, int y);

    Tile2 locateAt(int x, int y);

    void readAlt(Buffer2 buffer);

    boolean inBoundsPlain(int x, int y);

    void readLegacy(Buffer2 buffer);

    Tile2 locateFor(int x, int y);
}
