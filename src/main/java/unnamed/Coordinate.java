/*
 * Abstract world-map icon that turns a screen position and a few subclass-supplied values into hit
 * tests, plus two static network helpers. Subclasses supply the sprite, size, plane and a type
 * lookup through abstract methods; the hit tests combine those with the scaled screen anchor held
 * in x and y. One family of tests builds a width-by-height box placed by the map element
 * definition's horizontal and vertical modes, and another builds a box from the sprite's fields;
 * combined tests try the definition box first and fall back to the sprite box. State checks such
 * as active, locked, shown and hidden all read the type lookup at different byte offsets and treat
 * a non-negative result as true. The static helpers queue a packet with the screen size on the
 * live connection and post a request to a services URL to read back one long.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class Coordinate implements WorldMapIcon {
    public final Tile2 origin;
    public static final int FIRST_CONSTANT = 29;
    /**
     * Screen anchor of the icon. Every test reads these through a fixed multiplier rather than
     * directly, so the stored int is not the pixel value compared against.
     */
    int x,y;
    /**
     * Returned by getPosition and therefore the only source of the world point built in
     * getCoordinate.
     */
    public final Tile2 coordinate;
    public static final int SECOND_CONSTANT = 37;

    /**
     * Active means the type lookup at offset 32 is non-negative. On the active branch the guard
     * must equal the single value every caller in this class passes, or an IllegalStateException
     * is thrown and then wrapped.
     */
    boolean isActive(int guard) {
        try {
            boolean active;
            if(getTypeAt((byte)32) >= 0) {
                if (guard != 1025605759) {
                    throw new IllegalStateException();
                }
                active = true;
            } else {
                active = false;
            }
            return active;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown wrapped together with a short method tag, so the
            // failing method can be told apart in traces.
            throw ExceptionWrapper.wrapError(e, "hw.ai(" + ')');
        }
    }

    abstract NameHash getHoverSprite();

    Coordinate(Tile2 origin, Tile2 coordinate) {
        this.origin = origin;
        this.coordinate = coordinate;
    }

    @Override
    public WorldPoint getCoordinate() {
        Tile2 position = this.getPosition();
        // Each of x, y and plane from getPosition is multiplied by its own constant before
        // building the point, so origin plays no part here.
        return new WorldPoint(position.x * 677168271, position.y * -261944913, position.plane * -1865135047);
    }

    @Override
    public int getType() {
        // Same lookup the state checks use, read at offset 89 and returned unchanged.
        return this.getTypeAt((byte)89);
    }

    /**
     * A negative lookup at offset 40 means not locked.
     */
    boolean isLocked() {
        return this.getTypeAt((byte)40) >= 0;
    }

    /**
     * Tests the point against a width-by-height box anchored at the scaled x,y and placed by the
     * definition's modes. Inactive icons return false. A guard at or below the threshold throws on
     * the taken branches; all callers here pass larger values.
     */
    boolean containsPoint(int px, int py, int guard) {
        try {
            if(!this.isActive(1025605759)) {
                if (guard <= -246372137) {
                    throw new IllegalStateException();
                }
                return false;
            } else {
                // The definition is fetched by the type lookup at offset 59, so the box shape
                // follows whatever element type the subclass reports.
                MapElementDefinition definition = StringArrays.lookupCachedEntry(this.getTypeAt((byte)59), -1528532394);
                int width = this.getWidth(81248227);
                int height = this.getHeight(913980741);
                // Mode 0 centres the box on x, both edges inclusive; mode 1 spans x − width
                // exclusive to x inclusive; mode 2 spans x inclusive to x + width exclusive.
                // Example: x 100, width 20 gives 90..110, 81..100 or 100..119. Any other mode
                // matches no case and leaves the horizontal axis unchecked.
                switch( definition.alignment.mode * -1225838911) {
                    case 0:
                        if(px >= this.x * -1377778985 - width / 2) {
                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                            if(px <= width / 2 + this.x * -1377778985) {
                                break;
                            }

                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 1:
                        if(px > this.x * -1377778985 - width) {
                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                            if(px <= this.x * -1377778985) {
                                break;
                            }

                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 2:
                        if(px >= this.x * -1377778985) {
                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                            if(px < this.x * -1377778985 + width) {
                                break;
                            }

                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                }
        
                // The vertical mode comes from the text style id. Mode 0 centres on y, mode 1
                // spans y to y + height − 1, and mode 2 spans y − height + 1 to y. Example: y 40,
                // height 10 under mode 2 accepts 31..40.
                switch( definition.textStyle.id * -2096502067) {
                    case 0:
                        if(py >= this.y * -1862944101 - height / 2) {
                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
        
                            if(py <= this.y * -1862944101 + height / 2) {
                                break;
                            }

                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 1:
                        if(py >= this.y * -1862944101) {
                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                            if(py < this.y * -1862944101 + height) {
                                break;
                            }

                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                    case 2:
                        if(py > this.y * -1862944101 - height) {
                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                            if(py <= this.y * -1862944101) {
                                break;
                            }

                            if (guard <= -246372137) {
                                throw new IllegalStateException();
                            }
                        }
                        return false;
                }
        
                // Reached only when both axes passed, or when a mode value fell outside 0..2.
                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hw.ax(" + ')');
        }
    }

    /**
     * Builds a packet carrying two shared counters and submits it
     * when the client has an active connection.
     */
    static void sendPacket(int guard) {
        try {
            // Nothing is sent unless the server connection and its cipher are both present.
            if (client.serverConnection != null) {
                if (client.serverConnection.cipher != null) {
                    // The packet is built against the connection's cipher, which is why the cipher
                    // must be present before anything is written.
                    PooledModel pooledModel = ClientFlags.obtainPacket(LoadStep.stage69, client.serverConnection.cipher, (byte) 0);
                    // Field order is one byte from the resolved state, then the scaled screen
                    // width, then the scaled canvas height. A reader on the other side depends on
                    // this order.
                    Buffer2.writeByteStatic2(pooledModel.cache, Mode3.resolveState(2057637580), -1412685502);
                    pooledModel.cache.writeShort(PropertyStore.screenWidth * -2096993705, -328421806);
                    pooledModel.cache.writeShort(-805261681 * SpriteLoader.canvasHeight, -328421806);
                    // The packet is queued on the connection rather than written out here.
                    client.serverConnection.queuePacket(pooledModel, -313347450);
                    return;
                }

                if (guard == -116374454) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hw.cp(" + ')');
        }
    }

    public static void onFocusLost(Panel panel, FocusEvent focusEvent) {
        if (panel == null) {
            panel.releaseFocus();
        }
        // The shared focus flag on Panel is cleared whatever panel is passed in.
        Panel.focused = false;
    }

    /**
     * Returns coordinate, not origin and not the separate public position field.
     */
    public Tile2 getPosition() {
        return this.coordinate;
    }

    /**
     * Posts the body data1=req to a services URL and reads the reply into a 1000-byte buffer, then
     * decodes a long from its start. Any exception, including a failed connect after the 5000 ms
     * timeout, yields 0.
     */
    static long readServerLong(int guard) {
        try {
            try {
                URL url = new URL(SpotAnimEntity.buildWorldUrl("services", false, (short) -9258) + "m=accountappeal/login.ws");
                URLConnection connection = url.openConnection();
                connection.setRequestProperty("connection", "close");
                connection.setDoInput(true);
                // Output must be enabled before getOutputStream is called, or URLConnection
                // refuses to hand out the stream.
                connection.setDoOutput(true);
                connection.setConnectTimeout(5000);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write("data1=req");
                writer.flush();
                InputStream input = connection.getInputStream();
                Buffer2 buffer = new Buffer2(new byte[1000]);
                while (true) {
                    // Each read fills only the space left in the buffer. The position is stored
                    // scaled, so it is multiplied back before use as an offset.
                    int read = input.read(buffer.data, buffer.position * -1851950461, 1000 - buffer.position * -1851950461);
                    if (-1 == read) {
                        if (guard == -1199560902) {
                            throw new IllegalStateException();
                        }
                        // At end of stream the position is rewound to 0, so the long is decoded
                        // from the first bytes of the reply.
                        buffer.position = 0;
                        return buffer.readLong((byte) 4);
                    }

                    // The increment is scaled the same way the position is read. Adding raw byte
                    // counts would corrupt the offset.
                    buffer.position += -1933171669 * read;
                    // A reply that fills all 1000 bytes is treated as unusable and yields 0
                    // instead of a decoded value.
                    if (buffer.position * -1851950461 >= 1000) {
                        if (guard == -1199560902) {
                            throw new IllegalStateException();
                        }
                        return 0L;
                    }
                }
            } catch (Exception e) {
                // Any failure of the URL, the connection or the streams becomes 0, so callers
                // cannot tell a failure from a real 0.
                return 0L;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hw.an(" + ')');
        }
    }

    public static boolean isInsideSprite(Coordinate icon, int px, int py) {
        if (icon == null) {
            icon.getPosition();
        }

        // Without a sprite there is no box to test, so the point never hits.
        NameHash sprite = icon.getSprite(1619832756);
        if (sprite == null) {
            return false;
        } else if(px >= icon.x * -1377778985 - 1468068701 * sprite.hash / 2 && px <= sprite.hash * 498984440 / 2 + icon.x * 988837394) {
            return py >= icon.y * -1862944101 && py <= -632595052 * icon.y + sprite.index * 77074363;
        } else {
            return false;
        }
    }

    boolean containsSprite(int px, int py) {
        NameHash sprite = this.getSprite(-1092359273);
        if(sprite == null) {
            return false;
        } else if(px >= this.x * -1377778985 - 1468068701 * sprite.hash / 2 && px <= sprite.hash * -1125193476 / 2 + this.x * -1377778985) {
            return py >= this.y * -1862944101 && py <= -835896553 * this.y + sprite.index * 364988133;
        } else {
            return false;
        }
    }

    /**
     * Sprite box test: with w = scaled sprite.hash and h = scaled sprite.index, the point hits
     * when px is in x − w/2..x + w/2 and py is in y..y + h. Example: x 50, w 11, y 20, h 8 gives
     * px 45..55 and py 20..28, because 11/2 rounds down to 5. Guards at or above the threshold
     * throw; all callers here pass negative values.
     */
    static public boolean isInsideArea(Coordinate icon, int px, int py, int guard) {
        if(icon == null) {
            icon.isInsideAreaB(px, px, px);
        }

        try {
            NameHash sprite = icon.getSprite(-271159141);
            if(sprite == null) {
                if (guard >= 626419572) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if(px >= icon.x * -1377778985 - 1468068701 * sprite.hash / 2) {
                if (guard >= 626419572) {
                    throw new IllegalStateException();
                }
                if(px <= sprite.hash * 1468068701 / 2 + icon.x * -1377778985) {
                    if(py >= icon.y * -1862944101) {
                        if (guard >= 626419572) {
                            throw new IllegalStateException();
                        }
                        if(py <= -1862944101 * icon.y + sprite.index * 364988133) {
                            return true;
                        }

                        if (guard >= 626419572) {
                            throw new IllegalStateException();
                        }
                    }
                    return false;
                }
                if (guard >= 626419572) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hw.ae(" + ')');
        }
    }

    abstract NameHash getActiveSprite();

    abstract NameHash getAlternateSprite();

    /**
     * Every sprite-box test uses this. A null result is read as no sprite and therefore no hit.
     */
    abstract NameHash getSprite(int guard);

    abstract int getOffsetX();

    abstract int getOffsetY();

    abstract int getOffset();

    abstract int getAnchor();

    abstract int getPlane();

    public abstract int getX();

    public abstract int getY();

    /**
     * Width and height feed only the definition-box tests. The sprite-box tests use the sprite's
     * own fields instead.
     */
    abstract int getWidth(int guard);

    abstract int getHeight(int guard);

    public abstract int getLabelWidth();

    public abstract int getLayer();

    /**
     * The state checks treat a negative result as false, and the definition-box tests pass the
     * result as the definition key. The byte selects which offset is read.
     */
    public abstract int getTypeAt(byte typeOffset);

    boolean isShown() {
        // A negative lookup at offset 116 means not shown.
        return this.getTypeAt((byte)116) >= 0;
    }

    /**
     * Applies the same mode rules as containsPoint, with the definition keyed by offset 127. It
     * has no guard checks and no exception wrapping, so failures propagate as they are.
     */
    boolean isInsideCenter(int px, int py) {
        if(!this.isActive(1025605759)) {
            return false;
        } else {
            MapElementDefinition definition = StringArrays.lookupCachedEntry(this.getTypeAt((byte)127), -1528532394);
            int width = this.getWidth(81248227);
            int height = this.getHeight(913980741);
            switch( definition.alignment.mode * -1238141353) {
                case 0:
                    if(px >= this.x * 465817987 - width / 2) {
                        if(px > this.x * 1241793896 + width / 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case 1:
                    if(px <= this.x * -1852573077 - width || px > this.x * -1377778985) {
                        return false;
                    }
                    break;
                case 2:
                    if(px >= this.x * -311464616 && px < this.x * -1377778985 + width) {
                        break;
                    }
                    return false;
            }
    
            switch( definition.textStyle.id * -2096502067) {
                case 0:
                    if(py >= this.y * 1017469497 - height / 2) {
                        if(py > this.y * -1515245415 + height / 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case 1:
                    if(py < this.y * -1225925215 || py >= this.y * 1041062343 + height) {
                        return false;
                    }
                    break;
                case 2:
                    if(py <= this.y * -1090790948 - height || py > this.y * -1862944101) {
                        return false;
                    }
                    break;
            }
    
            return true;
        }
    }

    /**
     * Checks if the point (px, py) lies inside this Coordinate according to the alignment of its map element definition
     * @param px x-coordinate of a point
     * @param py y-coordinate of a point
     * @return true if the point lies inside this Coordinate,
     * false otherwise or if this Coordinate is not active
     */
    boolean isInsideAligned(int px, int py) {
        if(!this.isActive(1025605759)) {
            return false;
        } else {
            // The key is the lookup at offset 55. Each test in this class reads its definition
            // through its own offset.
            MapElementDefinition definition = StringArrays.lookupCachedEntry(this.getTypeAt((byte)55), -1528532394);
            int width = this.getWidth(81248227);
            int height = this.getHeight(913980741);
            // Mode 1 rejects px equal to x − width and mode 2 rejects px equal to x + width. This
            // keeps those boxes exactly width pixels wide; for example, width 20 with mode 2 at x
            // 100 covers 100..119.
            switch( definition.alignment.mode * -1225838911) {
                case 0:
                    if(px >= this.x * -1377778985 - width / 2) {
                        if(px > this.x * -1377778985 + width / 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case 1:
                    if(px <= this.x * -1377778985 - width || px > this.x * -1377778985) {
                        return false;
                    }
                    break;
                case 2:
                    if(px >= this.x * -1377778985 && px < this.x * -1377778985 + width) {
                        break;
                    }
                    return false;
            }
    
            // Vertical mode 0 keeps both edges inclusive. With y 40 and height 10 it accepts
            // 35..45, which is 11 rows because of the centring.
            switch( definition.textStyle.id * -2096502067) {
                case 0:
                    if(py >= this.y * -1862944101 - height / 2) {
                        if(py > this.y * -1862944101 + height / 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case 1:
                    if(py < this.y * -1862944101 || py >= this.y * -1862944101 + height) {
                        return false;
                    }
                    break;
                case 2:
                    if(py <= this.y * -1862944101 - height || py > this.y * -1862944101) {
                        return false;
                    }
                    break;
            }
    
            return true;
        }
    }

    /**
     * Checks if the point (px, py) lies inside this Coordinate according to the alignment of its map element definition
     * @param px x-coordinate of a point
     * @param py y-coordinate of a point
     * @return true if the point lies inside this Coordinate,
     * false otherwise or if this Coordinate is not active
     */
    boolean isInsideOffset(int px, int py) {
        if(!this.isActive(1025605759)) {
            return false;
        } else {
            // The definition is keyed by the lookup at offset 54.
            MapElementDefinition definition = StringArrays.lookupCachedEntry(this.getTypeAt((byte)54), -1528532394);
            int width = this.getWidth(81248227);
            int height = this.getHeight(913980741);
            switch(definition.alignment.mode * -1225838911) {
                case 0:
                    if(px >= this.x * 1969462495 - width / 2) {
                        if(px > this.x * 1426067608 + width / 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case 1:
                    if(px <= this.x * 1317995529 - width || px > this.x * -1377778985) {
                        return false;
                    }
                    break;
                case 2:
                    if(px >= this.x * -1377778985 && px < this.x * -1377778985 + width) {
                        break;
                    }
                    return false;
            }
    
            switch(definition.textStyle.id * 296089751) {
                case 0:
                    if(py >= this.y * -1862944101 - height / 2) {
                        if(py > this.y * 1124017976 + height / 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                case 1:
                    if(py < this.y * 503476780 || py >= this.y * -1488977651 + height) {
                        return false;
                    }
                    break;
                case 2:
                    if(py <= this.y * 1808993805 - height || py > this.y * -935460562) {
                        return false;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * A sprite-box test like isInsideArea, but without a guard or exception wrapping.
     */
    boolean isInsideSpriteA(int px, int py) {
        NameHash sprite = this.getSprite(1117084934);
        if(sprite == null) {
            return false;
        } else if(px >= this.x * 2141304552 - 1468068701 * sprite.hash / 2 && px <= sprite.hash * 1468068701 / 2 + this.x * -1377778985) {
            return py >= this.y * -1862944101 && py <= -530901501 * this.y + sprite.index * 364988133;
        } else {
            return false;
        }
    }

    /**
     * The definition box is tried first. The sprite box is consulted only when the point falls
     * outside it, so either box alone is enough for a hit.
     */
    static public boolean containsPointStatic(Coordinate icon, int px, int py) {
        if (icon == null) {
            return icon.isInsideSpriteB(px, px);
        } else if (icon.containsPoint(px, py, 1043882514)) {
            return true;
        } else if (isInsideArea(icon, px, py, -1955422147)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hits require the guard to be exactly 1, otherwise the wrapped exception is thrown. Misses
     * return false without checking it.
     */
    boolean containsPointFlag(int px, int py, byte guard) {
        try {
            if(this.containsPoint(px, py, 1717502740)) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return true;
            } else if(isInsideArea(this, px, py, -1142437178)) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hw.ar(" + ')');
        }
    }

    /**
     * Same either-box rule as containsPointStatic, called on this instance.
     */
    boolean containsPointAt(int px, int py) {
        if(this.containsPoint(px, py, -91041939)) {
            return true;
        } else if(isInsideArea(this, px, py, -1193217086)) {
            return true;
        } else {
            return false;
        }
    }

    boolean isHidden() {
        // A negative lookup at offset 62 means not hidden.
        return this.getTypeAt((byte)62) >= 0;
    }

    boolean isInsideSpriteB(int px, int py) {
        // A null sprite gives false before any bounds are read.
        NameHash sprite = this.getSprite(1117084934);
        if(sprite == null) {
            return false;
        } else if(px >= this.x * 2141304552 - 1468068701 * sprite.index / 2 && px <= sprite.hash * 1468068701 / 2 + this.y * -1377778985) {
            return py >= this.y * -1862944101 && py <= -530901501 * this.y + sprite.index * 364988133;
        } else {
            return false;
        }
    }

    /**
     * Instance form of isInsideArea, using the same guard threshold and wrapping tag.
     */
    boolean isInsideAreaB(int px, int py, int guard) {
        try {
            NameHash sprite = this.getSprite(-271159141);
            if(sprite == null) {
                if (guard >= 626419572) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if(px >= this.x * -1377778985 - 1468068701 * sprite.index / 2) {
                if (guard >= 626419572) {
                    throw new IllegalStateException();
                }
                if(px <= sprite.hash * 1468068701 / 2 + this.x * -1377778985) {
                    if(py >= this.y * -1862944101) {
                        if (guard >= 626419572) {
                            throw new IllegalStateException();
                        }
                        if(py <= -1862944101 * this.x + sprite.hash * 364988133) {
                            return true;
                        }

                        if (guard >= 626419572) {
                            throw new IllegalStateException();
                        }
                    }
                    return false;
                }
                if (guard >= 626419572) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hw.ae(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Tile2 position;

 /**
  * Has an empty body, so calling it changes nothing.
  */
 public static void clearCache(int guard) {
 }

 public int getId(byte guard) {
  // Returns 0 whatever guard is passed.
  return 0;
 }

 public int getIndex(byte guard) {
  // Returns 0 whatever guard is passed.
  return 0;
 }

 public int getObjectId(byte guard) {
  // Returns 0 whatever guard is passed.
  return 0;
 }

 public NameHash getLabel(int guard) {
  // Returns null whatever guard is passed.
  return null;
 }

 /**
  * Has an empty body, so calling it changes nothing.
  */
 public static void resetAll(int guard) {
 }
}
