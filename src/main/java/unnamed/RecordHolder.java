/*
 * Holds one map area read from a Buffer2: a name and a label, a Tile2 position, sort, revision and
 * layer values, an enabled flag, a Bounds of chunk limits and an ordered list of RegionView
 * elements. decode or read fills every field in one fixed order. Each element is built by
 * readElement, which picks a RegionView subtype from a leading type byte. After the list is built,
 * the record's Bounds is passed to every element through clampTo. Point queries first test the
 * point's 64-unit chunk against the Bounds limits and then ask the elements in list order, so the
 * first element that answers wins.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

/**
 * One world-map record: its name, label, position, chunk bounds and an ordered list of RegionView
 * elements. These are filled from a Buffer2 by decode or read.
 */
public class RecordHolder implements WorldMapData {
    /**
     * Stored through a multiplier: decode and read write 1283196955 times the plane argument, and
     * getPlane, getPlaneAlt and getPlaneValue multiply by 1027904019. Any new writer or reader of
     * this field should use the same constants as these.
     */
    int plane = -1283196955;
    String label;
    String name;
    boolean enabled;
    /**
     * Source of the chunk limits. Its hashSeed, offsetY, frameCounter and offsetX fields feed
     * getMinX, getMaxX, getMinY and getMaxY. containsPoint and its variants use these four values
     * as inclusive lower and upper limits on chunk X and chunk Y.
     */
    Bounds bounds;
    int revision;
    int sortOrder = -602846661;
    int layer = 2016030337;
    /**
     * Raw LinkedList of RegionView that stays null until decode or read runs. Its order is the
     * read order, which decides which element answers a query first.
     */
    LinkedList components;
    /**
     * Null until decode or read runs, so every getter and copy method that reads x, y or plane
     * from it needs one of those calls first.
     */
    Tile2 position;

    static final int SEGMENT_COUNT  = 103;
    static final int SEGMENT_SIZE   = 32;

    /**
     * Leaves components and position null and starts with a fresh Bounds, so lookups and position
     * getters need decode or read before they are called.
     */
    public RecordHolder() {
        this.revision = -1090519040;
        this.position = null;
        this.bounds = new Bounds();
        this.enabled = false;
    }

    public int getPlane(int dummy) {
        try {
            // A RuntimeException is rethrown through ExceptionWrapper.wrapError, tagged with a
            // short method label. Every try block in this class follows the same pattern.
            return this.plane * 1027904019;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.al(" + ')');
        }
    }

    public int getPlaneBaseZ(int dummy) {
        try {
            // Returns the scaled y component of position; getBaseZ, getBaseZCopy, getBaseZAlt and
            // getBaseZOf compute the same value.
            return this.position.y * -261944913;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ar(" + ')');
        }
    }

    public int getBaseX(int dummy) {
        try {
            return this.position.x * 677168271;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.av(" + ')');
        }
    }

    public String getDescription(int dummy) {
        try {
            return this.label;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.au(" + ')');
        }
    }

    public int getBaseY(int dummy) {
        try {
            // Returns position's plane component, scaled, in the same way as getBaseYValue.
            return this.position.plane * -1865135047;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ay(" + ')');
        }
    }

    public boolean isVisible(int dummy) {
        try {
            return this.enabled;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ak(" + ')');
        }
    }

    public int getMinX() {
        // Same value as getMinX(byte), derived from bounds.hashSeed, without the exception
        // wrapping.
        return bounds.hashSeed * -1895980783;
    }

    public int getMinX(byte dummy) {
        try {
            return this.bounds.hashSeed * -1895980783;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.aw(" + ')');
        }
    }

    public int getMaxX() {
        // Same value as getMaxX(int) and getMaxXBound, derived from bounds.offsetY.
        return this.bounds.offsetY * 66911969;
    }

    public int getMaxX(int dummy) {
        try {
            return this.bounds.offsetY * 66911969;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ao(" + ')');
        }
    }

    public int getMinY(int dummy) {
        try {
            // Lower chunk-Y limit from bounds.frameCounter; containsPoint rejects a point whose
            // chunkY is below it.
            return this.bounds.frameCounter * 2078283495;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.as(" + ')');
        }
    }

    public static int getMaxYOf(RecordHolder that, int dummy) {
        if (that == null) {
            return that.getSortKeyValue(dummy);
        }

        try {
            // Upper chunk-Y limit from bounds.offsetX, the value that containsPoint compares
            // chunkY against.
            return 43505007 * that.bounds.offsetX;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ad(" + ')');
        }
    }

    public String getName(byte dummy) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ag(" + ')');
        }
    }

    int getSortOrder(byte dummy) {
        try {
            // Same computation as getSortKeyValue, getSortKey and getSortOrderOf: the stored
            // sortOrder times 1395589389.
            return this.sortOrder * 1395589389;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ah(" + ')');
        }
    }

    int getRevision(int dummy) {
        try {
            // decode stores the stream int times -168281535. getRevision, getRevisionValue and
            // getRevisionA to getRevisionD all read it back with -966470207.
            return this.revision * -966470207;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ab(" + ')');
        }
    }

    public int getBaseZ() {
        return this.position.y * -261944913;
    }

    public int getFlags(byte dummy) {
        try {
            // The layer byte from the stream, read back through its multiplier; getLayer returns
            // the same value.
            return this.layer * 1582820991;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ap(" + ')');
        }
    }

    /**
     * Builds a new Tile2 from position on each call; copyPositionNew, copyPositionOf and
     * copyPosition do the same.
     */
    public Tile2 copyOrigin() {
        return new Tile2(this.position);
    }

    public Tile2 copyPositionNew() {
        return new Tile2(this.position);
    }

    /**
     * Scans components in order and returns true at the first element whose inBounds3 accepts the
     * point; an empty list gives false. A dummy of 990650423 or more throws IllegalStateException,
     * which the catch wraps, as soon as the list has any element.
     */
    public boolean hasElementAt(int x, int y, int plane, int dummy) {
        try {
            Iterator iter = this.components.iterator();

            while(iter.hasNext()) {
                if(dummy >= 990650423) {
                    throw new IllegalStateException();
                }

                RegionView element = (RegionView)iter.next();
                if(element.inBounds3(x, y, plane, (byte)-86)) {
                    if(dummy >= 990650423) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.aq(" + ')');
        }
    }

    /**
     * Returns the int array from offsetOf for the first element whose inBounds3 accepts the point,
     * or null when none does. A dummy of 1 or less throws once any element is reached, yet an
     * empty list still returns null. For example, dummy 0 with no elements gives null.
     */
    public int[] getTileDataChecked(int x, int y, int plane, byte dummy) {
        try {
            Iterator iter = this.components.iterator();

            while(iter.hasNext()) {
                if(dummy <= 1) {
                    throw new IllegalStateException();
                }

                RegionView element = (RegionView)iter.next();
                if(element.inBounds3(x, y, plane, (byte)-21)) {
                    if(dummy <= 1) {
                        throw new IllegalStateException();
                    }

                    return element.offsetOf(x, y, plane, 1175755842);
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.af(" + ')');
        }
    }

    public Tile2 copyPositionOf(byte dummy) {
        try {
            return new Tile2(this.position);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ai(" + ')');
        }
    }

    /**
     * Passes bounds to each element's clampTo in list order. The loop condition tests only dummy,
     * so a dummy of -371925149 or less skips every element and returns at once. An exhausted
     * iterator is the normal way out.
     */
    void refreshElementsAt(int dummy) {
        try {
            Iterator iter = this.components.iterator();

            while(dummy > -371925149) {
                if(!iter.hasNext()) {
                    return;
                }

                RegionView element = (RegionView)iter.next();
                element.clampTo(this.bounds, 2143027981);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.am(" + ')');
        }
    }

    /**
     * Reads one element in three steps. A type byte is matched among the ClipCenterY values by
     * ChatEntry.findById. A switch on the scaled code then picks the subtype. Finally readFields
     * reads that element's data. readElement, parseElement and readElementType use the same steps
     * with different argument values.
     */
    RegionView readElementAt(Buffer2 stream) {
        int typeId = stream.readUnsignedByteChecked(-595759491);
        ClipCenterY type = (ClipCenterY)ChatEntry.findById(ClipCenterY.valuesChecked(-853673054), typeId, (byte)24);
        Object element = null;
        // Codes map 0 to RegionMap, 1 to ClipCenterX, 2 to IdEnumTable and 3 to Region. Any other
        // code throws IllegalStateException with an empty message. A new code needs a case in all
        // four readers.
        switch(type.code * 1229653055) {
            case 0:
                element = new RegionMap();
                break;
            case 1:
                element = new ClipCenterX();
                break;
            case 2:
                element = new IdEnumTable();
                break;
            case 3:
                element = new Region();
                break;
            default:
                throw new IllegalStateException("");
        }

        ((RegionView)element).readFields(stream, (short)-30262);
        return (RegionView)element;
    }

    /**
     * Passes the URL to openUrl on the client's callbacks. Any exception is caught and logged with
     * the URL instead of reaching the caller. The dummy argument is not used.
     */
    public static void openUrl2(String url, int dummy) {
        try {
            ClientHolder.client.getCallbacks().openUrl(url);

        } catch (Exception e) {
            client.logger.error("unable to open url {}", url, e);
        }
    }

    /**
     * Unwrapped form of getTileDataChecked. The do-while skips elements until inBounds3 accepts
     * the point and returns null if the list runs out first.
     */
    public int[] getTileDataAt(int x, int y, int plane) {

        Iterator iter = this.components.iterator();

        RegionView e;
        do {
            if(!iter.hasNext()) {
                return null;
            }

            e = (RegionView)iter.next();
        } while(!e.inBounds3(x, y, plane, (byte)-106));

        return e.offsetOf(x, y, plane, 1175755842);
    }

    /**
     * Finds the first element whose inPlane accepts (x, y) and returns its locate result, or null
     * if none does. The dummy check runs only after a match, so a dummy of 8220 or more still
     * returns null on a miss but throws on a hit.
     */
    public Tile2 findPositionChecked(int x, int y, short dummy) {
        try {
            Iterator iter = this.components.iterator();

            RegionView element;
            do {
                if(!iter.hasNext()) {
                    return null;
                }

                element = (RegionView)iter.next();
            } while(!element.inPlane(x, y, -1248649998));

            if(dummy < 8220) {
                return element.locate(x, y, (byte)4);
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ac(" + ')');
        }
    }

    public int getSortKeyValue(int dummy) {
        try {
            return this.sortOrder * 1395589389;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ab(" + ')');
        }
    }

    int getRevisionValue() {
        return this.revision * -966470207;
    }

    public String getLabelText() {
        return this.label;
    }

    public static RegionView parseElement(RecordHolder that, Buffer2 stream) {
        if (that == null) {
            that.getRevisionC();
        }

        // Static form of readElement: it reads the type byte, builds the matching RegionView
        // subtype, and then lets readFields read that element's data.
        int typeId = stream.readUnsignedByteChecked(-595759491);
        ClipCenterY type = (ClipCenterY)ChatEntry.findById(ClipCenterY.valuesChecked(-733564516), typeId, (byte)47);
        Object element = null;
        switch(type.code * 1229653055) {
            case 0:
                element = new RegionMap();
                break;
            case 1:
                element = new ClipCenterX();
                break;
            case 2:
                element = new IdEnumTable();
                break;
            case 3:
                element = new Region();
                break;
            default:
                throw new IllegalStateException("");
        }
        ((RegionView) element).readFields(stream, (short) -12527);
        return (RegionView) element;
    }

    public static void refreshElements(RecordHolder that, int dummy) {
        if (that == null) {
            that.refreshElementsAt(dummy);
            return;
        }

        try {
            // Same walk as refreshElementsAt. decode calls this with 73294344 and read with
            // 1102455787, both above -371925149, so every element is visited.
            Iterator iter = that.components.iterator();

            while (dummy > -371925149) {
                if (!iter.hasNext()) {
                    return;
                }

                RegionView element = (RegionView) iter.next();
                element.clampTo(that.bounds, 2143027981);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.am(" + ')');
        }
    }

    public int getBaseXValue() {
        return this.position.x * 677168271;
    }

    public Tile2 copyPosition() {
        return new Tile2(this.position);
    }

    public static int getBaseZOf(RecordHolder that) {
        return that.position.y * -261944913;
    }

    /**
     * True only when the chunk of (x, y) lies within the inclusive bounds limits and some
     * element's inPlane accepts the exact point. For example, with limits 2..5 in X and 1..4 in Y,
     * the point (200, 100) gives chunks (3, 1), passes the box test, and then the elements decide.
     * A dummy of -1631859199 throws on any path that passes the first limit.
     */
    public boolean containsPositionChecked(int x, int y, int dummy) {
        try {

            // Integer division truncates toward zero, so x = 200 gives chunk 3, and x = -10 gives
            // chunk 0 rather than -1.
            int chunkX = x / 64;
            int chunkY = y / 64;
            if(chunkX >= this.bounds.hashSeed * -1895980783) {
                if(dummy == -1631859199) {
                    throw new IllegalStateException();
                }

                if(chunkX <= this.bounds.offsetY * 66911969) {
                    if(chunkY >= this.bounds.frameCounter * 2078283495) {
                        if(dummy == -1631859199) {
                            throw new IllegalStateException();
                        }

                        if(chunkY <= this.bounds.offsetX * 43505007) {
                            // The box test only narrows the search; the element scan gives the
                            // final answer, and an empty list yields false.
                            Iterator iter = this.components.iterator();

                            RegionView element;
                            do {
                                if(!iter.hasNext()) {
                                    return false;
                                }

                                element = (RegionView)iter.next();
                            } while(!element.inPlane(x, y, -325390692));

                            if(dummy == -1631859199) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    } else {
                        return false;
                    }
                } else if(dummy != -1631859199) {
                    return false;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.aj(" + ')');
        }
    }

    public int getOriginXValue() {
        return this.position.x * 677168271;
    }

    /**
     * Reads the fields in a fixed order: two strings, three ints, four unsigned bytes and then the
     * elements. read uses the same layout, and the two must stay in step with each other and with
     * whoever writes the stream.
     */
    public void decode(Buffer2 stream, int plane, int dummy) {
        try {
            // The plane comes from the argument, not from the stream.
            this.plane = 1283196955 * plane;
            this.name = stream.readStringNt(1398806840);
            this.label = stream.readStringNt(155845395);
            // The position is built from a single int read from the stream.
            this.position = new Tile2(Buffer2.readInt(stream, 1920860752));
            this.sortOrder = 602846661 * Buffer2.readInt(stream, 1829708702);
            this.revision = Buffer2.readInt(stream, 2112136341) * -168281535;
            // This byte is read and dropped. It must still be consumed so that the enabled, layer
            // and count bytes after it line up.
            stream.readUnsignedByteChecked(-595759491);
            // Only the value 1 enables the record; 0, 2 or any other byte leaves it disabled.
            this.enabled = stream.readUnsignedByteChecked(-595759491) == 1;
            this.layer = stream.readUnsignedByteChecked(-595759491) * -2016030337;
            // An unsigned byte, so at most 255 elements follow. A count of 0 leaves an empty list,
            // which makes every point query return false or null.
            int count = stream.readUnsignedByteChecked(-595759491);
            this.components = new LinkedList();

            for(int i = 0; i < count; ++i) {
                // A dummy of -1720771109 throws only when count is above zero, before the first
                // element is read.
                if(dummy == -1720771109) {
                    throw new IllegalStateException();
                }

                RegionView element = this.readElement(stream, (byte)-7);
                this.components.add(element);
            }

            // Runs once the whole list is built, passing the record's bounds to every element.
            refreshElements(this, 73294344);

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.an(" + ')');
        }
    }

    public static Tile2 findPositionStatic(RecordHolder that, int x, int y, short dummy) {
        if(that == null) {
            that.findPositionChecked(x, x, dummy);
        }

        try {
            // Static copy of findPositionChecked, with the same 8220 guard that is checked only
            // after a match.
            Iterator iter = that.components.iterator();

            RegionView element;
            do {
                if(!iter.hasNext()) {
                    return null;
                }

                element = (RegionView)iter.next();
            } while(!element.inPlane(x, y, -1248649998));

            if(dummy < 8220) {
                return element.locate(x, y, (byte)4);
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.ac(" + ')');
        }
    }

    public static Tile2 findPositionOf(RecordHolder that, int x, int y) {
        if(that == null) {
            return that.findPositionAt(x, x);
        }

        // The outer while(true) runs once: the first element that inPlane accepts returns its
        // locate result, and an exhausted iterator returns null.
        Iterator iter = that.components.iterator();

        while(true) {
            RegionView element;
            do {
                if(!iter.hasNext()) {
                    return null;
                }

                element = (RegionView)iter.next();
            } while(!element.inPlane(x, y, -782804496));

            return element.locate(x, y, (byte)4);
        }
    }

    /**
     * Same search as findPositionAt: the locate result of the first element whose inPlane accepts
     * (x, y), or null.
     */
    public Tile2 locatePosition(int x, int y) {
        Iterator iter = this.components.iterator();

        while(true) {
            RegionView element;
            do {
                if(!iter.hasNext()) {
                    return null;
                }

                element = (RegionView)iter.next();
            } while(!element.inPlane(x, y, 1133900143));

            return element.locate(x, y, (byte)4);
        }
    }

    /**
     * Unwrapped form of containsPositionChecked with no dummy guard: the inclusive chunk box test,
     * then a scan for any element whose inPlane accepts the point.
     */
    public boolean containsPoint(int x, int y) {
        int chunkX = x / 64;
        int chunkY = y / 64;
        if(chunkX >= this.bounds.hashSeed * -1895980783) {
            if(chunkX <= this.bounds.offsetY * 66911969) {
                if(chunkY >= this.bounds.frameCounter * 2078283495) {
                    if(chunkY <= this.bounds.offsetX * 43505007) {
                        Iterator iter = this.components.iterator();

                        RegionView element;
                        do {
                            if(!iter.hasNext()) {
                                return false;
                            }

                            element = (RegionView)iter.next();
                        } while(!element.inPlane(x, y, -1917422287));

                        return true;
                    }
                } else {
                    return false;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public String getLabelAlt() {
        return this.label;
    }

    /**
     * Same walk as refreshAllElements: every element's clampTo receives bounds, with no dummy
     * check and no wrapping.
     */
    void notifyElements() {
        Iterator iter = this.components.iterator();

        while(iter.hasNext()) {
            RegionView element = (RegionView)iter.next();
            element.clampTo(this.bounds, 2143027981);
        }

    }

    /**
     * Same chunk box test and element scan as containsPoint and containsPointCheck.
     */
    public boolean isPointInside(int x, int y) {
        int chunkX = x / 64;
        int chunkY = y / 64;
        if(chunkX >= this.bounds.hashSeed * -1895980783) {
            if(chunkX <= this.bounds.offsetY * 66911969) {
                if(chunkY >= this.bounds.frameCounter * 2078283495) {
                    if(chunkY <= this.bounds.offsetX * 43505007) {
                        Iterator iter = this.components.iterator();

                        RegionView element;
                        do {
                            if(!iter.hasNext()) {
                                return false;
                            }

                            element = (RegionView)iter.next();
                        } while(!element.inPlane(x, y, -711581640));

                        return true;
                    }
                } else {
                    return false;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public static int getSortOrderOf(RecordHolder that) {
        return that.sortOrder * 1395589389;
    }

    void refreshAllElements() {
        Iterator iter = this.components.iterator();

        while(iter.hasNext()) {
            RegionView element = (RegionView)iter.next();
            element.clampTo(this.bounds, 2143027981);
        }

    }

    public int getBaseZCopy() {
        return this.position.y * -261944913;
    }

    /**
     * The reader that decode and read call. A RuntimeException, including the
     * IllegalStateException for an unknown code, is rethrown through ExceptionWrapper.
     */
    RegionView readElement(Buffer2 stream, byte dummy) {
        try {

            int typeId = stream.readUnsignedByteChecked(-595759491);
            ClipCenterY type = (ClipCenterY)ChatEntry.findById(ClipCenterY.valuesChecked(1683255350), typeId, (byte)39);
            Object element = null;
            switch(type.code * 1229653055) {
                case 0:
                    element = new RegionMap();
                    break;
                case 1:
                    element = new ClipCenterX();
                    break;
                case 2:
                    element = new IdEnumTable();
                    break;
                case 3:
                    element = new Region();
                    break;
                default:
                    throw new IllegalStateException("");
            }

            ((RegionView)element).readFields(stream, (short)-3577);
            return (RegionView)element;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "gh.az(" + ')');
        }
    }

    /**
     * Returns locate from the first element whose inPlane accepts (x, y), or null when the list
     * runs out.
     */
    public Tile2 findPositionAt(int x, int y) {
        Iterator iter = this.components.iterator();

        RegionView e;
        do {
            if(!iter.hasNext()) {
                return null;
            }

            e = (RegionView)iter.next();
        } while(!e.inPlane(x, y, -782804496));

        return e.locate(x, y, (byte)4);
    }

    public int getBaseZAlt() {
        return this.position.y * -261944913;
    }

    /**
     * getRevisionA to getRevisionD all return the same value as getRevision.
     */
    int getRevisionA() {
        return this.revision * -966470207;
    }

    int getRevisionB() {
        return this.revision * -966470207;
    }

    int getRevisionD() {
        return this.revision * -966470207;
    }

    int getRevisionC() {
        return this.revision * -966470207;
    }

    RegionView readElementType(Buffer2 stream) {
        int typeId = stream.readUnsignedByteChecked(-595759491);
        ClipCenterY type = (ClipCenterY)ChatEntry.findById(ClipCenterY.valuesChecked(574815450), typeId, (byte)33);
        Object element = null;
        switch(type.code * 1229653055) {
            case 0:
                element = new RegionMap();
                break;
            case 1:
                element = new ClipCenterX();
                break;
            case 2:
                element = new IdEnumTable();
                break;
            case 3:
                element = new Region();
                break;
            default:
                throw new IllegalStateException("");
        }

        ((RegionView)element).readFields(stream, (short)-15933);
        return (RegionView)element;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Meets the WorldMapData check by calling containsPositionChecked with 564517434. Because that
     * differs from the -1631859199 guard value, the guard's throw cannot fire here.
     */
    @Override
    public boolean surfaceContainsPosition(int x, int y) {
        return this.containsPositionChecked(x, y, 564517434);
    }

    public int getLayer() {
        return this.layer * 1582820991;
    }

    public String getTitle() {
        return this.name;
    }

    int getSortKey() {
        return this.sortOrder * 1395589389;
    }

    public boolean isActive() {
        return this.enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getPlaneAlt() {
        return this.plane * 1027904019;
    }

    public static int getOriginX(RecordHolder that) {
        return that.position.x * 677168271;
    }

    public String getDisplayName() {
        return this.name;
    }

    public int getPlaneValue() {
        return this.plane * 1027904019;
    }

    /**
     * Same stream layout and order as decode, without the wrapping or the dummy guard. A change to
     * one needs the same change in the other.
     */
    public void read(Buffer2 stream, int plane) {
        this.plane = 1283196955 * plane;
        this.name = stream.readStringNt(120725062);
        this.label = stream.readStringNt(22860829);
        this.position = new Tile2(Buffer2.readInt(stream, 2037735779));
        this.sortOrder = 602846661 * Buffer2.readInt(stream, 2007068714);
        this.revision = -168281535 * Buffer2.readInt(stream, 2018488992);
        stream.readUnsignedByteChecked(-595759491);
        this.enabled = stream.readUnsignedByteChecked(-595759491) == 1;
        this.layer = stream.readUnsignedByteChecked(-595759491) * -2016030337;
        int count = stream.readUnsignedByteChecked(-595759491);
        // A fresh list on every call, so reading again replaces the earlier elements rather than
        // adding to them.
        this.components = new LinkedList();

        for(int i = 0; i < count; ++i) {
            RegionView element = this.readElement(stream, (byte)-91);
            this.components.add(element);
        }

        // Element refresh with 1102455787, above the -371925149 cut-off, so every element is
        // visited.
        refreshElements(this, 1102455787);

    }

    public int getMaxXBound() {
        return this.bounds.offsetY * 66911969;
    }

    public int getBaseYValue() {
        return this.position.plane * -1865135047;
    }

    public int getMinXBound() {
        return this.bounds.hashSeed * -1895980783;
    }

    public int getMinXValue() {
        return this.bounds.hashSeed * -1895980783;
    }

    /**
     * Like hasElementAt without the guard: true at the first element whose inBounds3 accepts the
     * point, and false for an empty list.
     */
    public boolean hasTileAt(int x, int y, int plane) {
        Iterator iter = this.components.iterator();

        while(iter.hasNext()) {
            RegionView e = (RegionView)iter.next();
            if(e.inBounds3(x, y, plane, (byte)-85)) {
                return true;
            }
        }

        return false;
    }

    public String getLabelName() {
        return this.name;
    }

    public boolean hasTileAtAlt(int x, int y, int plane) {
        Iterator iter = this.components.iterator();

        while(iter.hasNext()) {
            RegionView e = (RegionView)iter.next();
            if(e.inBounds3(x, y, plane, (byte)-80)) {
                return true;
            }
        }

        return false;
    }

    public static int getMaxXOf(RecordHolder that) {
        return that.bounds.offsetY * 66911969;
    }

    public int getMinXOrigin() {
        return this.bounds.hashSeed * -1895980783;
    }

    /**
     * Same inclusive chunk box test and element scan as containsPoint; returns false as soon as a
     * chunk coordinate falls outside a limit.
     */
    public boolean containsPointCheck(int x, int y) {
        int chunkX = x / 64;
        int chunkY = y / 64;
        if(chunkX >= this.bounds.hashSeed * -1895980783) {
            if(chunkX <= this.bounds.offsetY * 66911969) {
                if(chunkY >= this.bounds.frameCounter * 2078283495) {
                    if(chunkY <= this.bounds.offsetX * 43505007) {
                        Iterator iter = this.components.iterator();

                        RegionView element;
                        do {
                            if(!iter.hasNext()) {
                                return false;
                            }

                            element = (RegionView)iter.next();
                        } while(!element.inPlane(x, y, -532037091));

                        return true;
                    }
                } else {
                    return false;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Upper chunk-Y limit from bounds.offsetX, the same value as the static getMaxYOf.
     */
    public int getMaxY() {
        return this.bounds.offsetX * 43505007;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Record record;

 /**
  * Returns 0 whatever guard is passed and reads no field.
  */
 public int getLeftEdge(byte guard) {
  return 0;
 }
}
