/*
 * Record that pairs a TileObject with its scene x and y, plane, flags and an ObjectModel.
 */
package unnamed;

import net.runelite.api.TileObject;

class ObjectNode extends BaseRecord {
    public int objectFlags;
    public int sceneX;
    public int sceneY;
    public TileObject tileObject;
    public int plane;
    public ObjectModel model;

    public ObjectNode() {}
}
