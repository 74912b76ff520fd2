/*
 * Declares index-based lookup methods. It also has two static helpers: one redraws map markers for
 * the active icons whose ids are in a given set, and one marks an audio mixer dirty.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public interface Indexable {

    /**
     * Only icons that are active and whose id is in hashset get a marker, labelled through
     * MarkerLabels at the icon's scaled x and y relative to baseX and baseY. The set is then
     * handed to drawObjectsFromList whether or not any marker was drawn.
     */
    public static void refreshLinks(MapRegion region, HashSet hashset, int baseX, int baseY) {
        for (Coordinate icon : (Collection<Coordinate>) region.mapIcons.values()) {
            if (icon.isActive(1025605759)) {
                int id = icon.getId((byte) 56);
                if (hashset.contains(id)) {
                    region.drawMarker(MarkerLabels.labelFor(id, -1528532394), icon.x * -307535709, icon.y * -1862944101, baseX, baseY, 1198444365);
                }
            }
        }
        region.drawObjectsFromList(hashset, baseX, baseY, (byte) -59);
    }

    Object valueAt(int n, int n1);

    Object entryAt(int n);

    Object elementAt(int n);

    Object itemAt(int n);

    /**
     * For a non-null mixer the only effect is setting dirty to true.
     */
    static void markDirty(AudioMixer mixer) {
        if (mixer == null) {
            mixer.requestFlush();
        }
        mixer.dirty = true;
    }

    Object objectAt(int n);

}
