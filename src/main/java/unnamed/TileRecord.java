/*
 * Holds a tile's coordinates, two lists and several counters. Both lists start empty for each
 * instance, and capacity and maxEntries start at 1024. fetchEntry asks a Menu2 to create an entry
 * at x, y, z in the default mode, stores it as the menu's entry and returns it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class TileRecord {
    public int tileX;
    public int tileY;
    public List entries;
    public List children;
    public int hits;
    public int weight;
    public boolean ready;
    public int total;
    public int capacity = 1024;
    public int maxEntries = 1024;
    public int depth;

    public TileRecord(){
        this.entries = new ArrayList<>();
        this.children = new ArrayList<>();
    }

    public static Entry fetchEntry(Menu2 menu, int x, int y, int z) {
        if (menu == null) {
            menu.prepare(x,x);
        }
        menu.entry = menu.createEntry(0, x, y, z, EntryConfig.defaultMode, 1745215369);
        return menu.entry;
    }

}
