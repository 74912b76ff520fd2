/*
 * Scene object with up to three model layers, bottom, middle and top, that answers RuneLite's
 * ItemLayer and TileObject queries. Each getter multiplies its stored field by a fixed constant,
 * and the other members use these getters or repeat the same products. The hash packs the object
 * id and the world view id. The location, canvas and click methods are all derived from these
 * values through Perspective and WorldPoint. dispatchClick is a separate static helper that routes
 * a click to a PanelGroup.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.annotation.Nullable;

import net.runelite.api.ItemLayer;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class SceneTileObject implements ItemLayer, TileObject {

    int z;
    ModelBase bottom;
    int y;
    long hash;
    ModelBase top;

    ModelBase middle;

    public int plane;
    int x;
    int height;

    @Override
    public int getPlane() {
        return plane;
    }

    public void setPlane(int plane) {
        this.plane = plane;
    }

    @Override
    public ModelBase getBottom() {
        return bottom;
    }

    @Override
    public ModelBase getTop() {
        return top;
    }

    @Override
    public ModelBase getMiddle() {
        return middle;
    }

    @Override
    public long getHash() {
        return hash * -4704790002194876459L;
    }

    @Override
    public int getId() {
        // The id is the 32 bits starting at bit 20 of the hash; getWorldViewId reads the 12 bits
        // from bit 52 up.
        return (int) (getHash() >>> 20 & 0xffffffffL);
    }

    @Override
    public int getX() {
        return x * 400291151;
    }
    @Override
    public int getY() {
        return y * -1922332497;
    }

    @Override
    public int getZ() {
        return z * 119003251;
    }

    @Override
    public int getHeight() {
        return height * -2040375633;
    }

    @Override
    public LocalPoint getLocalLocation() {
        // Passes getWorldViewId so that the point is placed in the world view this object belongs
        // to.
        return new LocalPoint(getX(), getY(), getWorldViewId());
    }

    @Override
    public Point getCanvasLocation(int i) {
        return Perspective.localToCanvas(ClientHolder.client, getLocalLocation(), getPlane(), i);
    }

    @Override
    public Point getCanvasLocation() {
        return getCanvasLocation(0);
    }

    @Override
    public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
        return Perspective.getCanvasTextLocation(ClientHolder.client, graphics, getLocalLocation(), text, zOffset);
    }

    @Override
    public Point getMinimapLocation() {
        return Perspective.localToMinimap(ClientHolder.client, getLocalLocation());
    }

    @Override
    public Shape getClickbox() {
        Area area = new Area();
        Entry wv = getWorldView();
        // Unions the clickboxes of the top, middle and bottom layers, skipping absent layers and
        // layers without a render model. An object with none returns an empty Area rather than
        // null. The vertical position used is z minus height.
        for (ModelBase ent : new ModelBase[]{getTop(), getMiddle(), getBottom()}) {
            if (ent == null)
                continue;
            ComponentState model = ent.getRenderModel();
            if (model == null)
                continue;
            Shape clickbox = Perspective.getClickbox(ClientHolder.client, wv, model, 0, x * 400291151, y * -1922332497, z * 119003251 - height * -2040375633);
            if (clickbox != null)
                area.add(new Area(clickbox));
        }
        return area;
    }

    @Override
    public Polygon getCanvasTilePoly() {
        // Defaults to one tile. An InstancedObject spans end minus base plus one on each axis, so
        // base 10 and end 11 give 2 tiles.
        int sizeX = 1;
        int sizeY = 1;

        if ((Object) this instanceof InstancedObject) {
            InstancedObject instancedThis = (InstancedObject) (Object) this;
            sizeX = instancedThis.endX * 668847181 - instancedThis.baseX * 93017265 + 1;
            sizeY = instancedThis.endY * 152893519 - instancedThis.baseY * 1761182583 + 1;
        }

        return Perspective.getCanvasTileAreaPoly(ClientHolder.client, getLocalLocation(), sizeX, sizeY, getPlane(), 0);
    }
    @Override
    public boolean isOpShown(int i) {
        Entry worldView = getWorldView();
        Canvas2 fontDefinition = worldView.findByHash(getHash());
        // When no definition is found for the hash, every option counts as shown.
        if (fontDefinition == null)
            return true;
        return fontDefinition.hasBit(i);
    }

    @Override
    @Nullable
    public String getOpOverride(int selectedOpIndex) {
        Entry worldView = getWorldView();
        Canvas2 fontDefinition = worldView.findByHash(getHash());
        if (fontDefinition == null) {
            return null;
        }
        return fontDefinition.getOptionText(selectedOpIndex);
    }
	static final int SERIAL_ID = 139;
    @Override
    
    public WorldPoint getWorldLocation() {
        // When the world view id does not resolve, ClientGlobals.cacheIndex is used instead.
        Entry wv = Entry.findById(getWorldViewId());
        if (wv == null) {
            wv = ClientGlobals.cacheIndex;
        }

        if ((Object) this instanceof InstancedObject) {
            InstancedObject instancedThis = (InstancedObject) (Object) this;
            int x = instancedThis.baseX * 93017265;
            int y = instancedThis.baseY * 1761182583;
            // Integer division rounds the centre down: base 10 and end 13 give offset 1, so scene
            // x is 11.
            int centerX = (instancedThis.endX * 668847181 - x) / 2;
            int centerY = (instancedThis.endY * 152893519 - y) / 2;

            return WorldPoint.fromScene(wv, x + centerX, y + centerY, getPlane());
        }

        return WorldPoint.fromLocal(wv, getX(), getY(), getPlane());
    }

    @Override
    
    public Entry getWorldView() {
        return Entry.findById(getWorldViewId());
    }    
    public int getWorldViewId() {
		int id = (int)(getHash() >> 52 & 0xFFFL);
		// All twelve bits set, 4095, is reported as -1.
		if (id == 4095L) {
			id = -1;
		}
		return id;
	}   

    public static boolean dispatchClick(PanelGroup group, int x, int y) {
        if (group == null) {
            group.validate();
        }
        // The active panel gets the click first. Only if it declines, or no panel is active, is
        // the panel under the point looked up and made active.
        if (-1 != group.activeIndex * -805705513 && null != group.panels[group.activeIndex * -805705513]
                && group.panels[-805705513 * group.activeIndex].handleClick(x, y, 698255707)) {
            return true;
        }
        int index = group.findPanelAt(x, y, -163604721);
        if (-1 != index) {
            group.setActive(index, -1089236763);
            return true;
        }
        return false;
    }

    SceneTileObject() {}

    

	static final int DEFAULT_WEIGHT = 1;
}
