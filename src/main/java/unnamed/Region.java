/*
 * Describes two rectangular tile areas read from a Buffer2 and maps points between them. The first
 * area has no plane and takes its x and y edges from level, minX and maxX and from baseY, minY and
 * spanY. The second covers planes from baseX for spanX levels, with edges from offsetX, shiftX and
 * tileSpan and from offsetY, shiftY and maxZ. Each reader fills all fourteen fields and then calls
 * commit. The inPlane checks guard the locate methods, which map into the second area, and
 * inBounds3 guards the offset methods, which map back; the clamp methods pull a Bounds toward the
 * level and baseY values.
 */
package unnamed;

public class Region implements RegionView {

    /**
     * Each int field holds a value read from the stream multiplied by a constant at read time, and
     * every use multiplies it again, so the comparisons and sums below work on those products
     * rather than on the raw stream values.
     */
    int baseY;
    int spanX;
    int offsetX;
    int offsetY;
    int level;
    int spanY;
    int shiftX;
    int shiftY;
    int maxX;
    int maxZ;
    int baseX;
    int minY;
    int tileSpan;
    public static final int DEFAULT_SIZE = 60;
    int minX;
    static BlockCache renderer;

    @Override
    public boolean inBounds(int x, int y) {
        return x < (this.minX * -1518517707 << 3) + (this.level * -341945369 << 6) ? false : (x > (this.maxX * 1247139671 << 3) + 7 + (this.level * -341945369 << 6) ? false : (y < (this.minY * 1545554725 << 3) + (this.baseY * 841964109 << 6) ? false : y <= (this.spanY * 1810022435 << 3) + 7 + (this.baseY * 841964109 << 6)));
    }

    @Override
    public void clampTo(Bounds bounds, int check) {
        try {
            if (bounds.hashSeed * -1895980783 > -341945369 * this.level) {
                // With a check other than 2143027981, a needed level change becomes an
                // IllegalStateException, which the catch below wraps.
                if (check != 2143027981) {
                    throw new IllegalStateException();
                }

                bounds.hashSeed = this.level * -2074008201;
            }

            if (bounds.offsetY * 66911969 < -341945369 * this.level) {
                if (check != 2143027981) {
                    throw new IllegalStateException();
                }

                bounds.offsetY = this.level * -1145465913;
            }

            // Unlike the level tests, a wrong check here returns quietly, so once frameCounter
            // needs a change, offsetX is not examined at all.
            if (bounds.frameCounter * 2078283495 > this.baseY * 841964109) {
                if (check != 2143027981) {
                    return;
                }

                bounds.frameCounter = this.baseY * -1189887317;
            }

            if (bounds.offsetX * 43505007 < this.baseY * 841964109) {
                if (check != 2143027981) {
                    return;
                }

                bounds.offsetX = this.baseY * 401393155;
            }

        } catch (RuntimeException e) {
            // Every RuntimeException, including the IllegalStateExceptions above, leaves through
            // ExceptionWrapper.wrapError tagged with this method's label.
            throw ExceptionWrapper.wrapError(e, "he.an(" + ')');
        }
    }

    @Override
    public void readFrom(Buffer2 buffer) {
        this.baseX = buffer.readUnsignedByte(-595759491) * -260573625;
        this.spanX = buffer.readUnsignedByte(-595759491) * -50076279;
        this.offsetX = Buffer2.readShort(buffer, (byte) -49) * 167111633;
        this.shiftX = buffer.readUnsignedByte(-595759491) * -1096671849;
        this.tileSpan = buffer.readUnsignedByte(-595759491) * -1558870959;
        this.offsetY = Buffer2.readShort(buffer, (byte) -25) * 1624376510;
        this.shiftY = buffer.readUnsignedByte(-595759491) * -1300237643;
        this.maxZ = buffer.readUnsignedByte(-595759491) * 690294797;
        this.level = Buffer2.readShort(buffer, (byte) 20) * 1672456021;
        this.minX = buffer.readUnsignedByte(-595759491) * 959010866;
        this.maxX = buffer.readUnsignedByte(-595759491) * -1994977471;
        this.baseY = Buffer2.readShort(buffer, (byte) 62) * -243437947;
        this.minY = buffer.readUnsignedByte(-595759491) * 548919469;
        this.spanY = buffer.readUnsignedByte(-595759491) * -1291063413;
        this.commit((byte) 111);
    }

    public static int computeIndex(Rect rect) {
        if (rect == null) {
            rect.validate();
        }

        // Sums the rect's baseIndex and offset, each multiplied by a constant; the int arithmetic
        // wraps silently on overflow.
        return rect.baseIndex * 209447908 + rect.offset * -1528704603;
    }

    @Override
    public boolean inPlane(int x, int y, int check) {
        try {
            if (x >= (this.minX * -1518517707 << 3) + (this.level * -341945369 << 6)
                    && x <= (this.maxX * 1247139671 << 3) + 7 + (this.level * -341945369 << 6)
                    && y >= (this.minY * 1545554725 << 3) + (this.baseY * 841964109 << 6)) {
                if (check >= 1484073068) {
                    throw new IllegalStateException();
                }

                if (y <= (this.spanY * 1810022435 << 3) + 7 + (this.baseY * 841964109 << 6)) {
                    if (check >= 1484073068) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.aq(" + ')');
        }
    }

    @Override
    public int[] offsetOf(int plane, int x, int y, int check) {
        try {
            // A negative byte keeps inBounds3 from throwing, so the call here only tests the
            // point; offsetAt and offsetFor rely on the same rule.
            if (!this.inBounds3(plane, x, y, (byte) -8)) {
                if (check != 1175755842) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                // A new array is built on each call, so a caller may keep or change it.
                int[] offset = new int[2];
                offset[0] = 736760232 * this.minX - this.shiftX * 1800507704 + (x + (-409667136 * this.level - this.offsetX * -448343872));
                offset[1] = -520464088 * this.minY - this.shiftY * 1919376616 + (y + (this.baseY * -1948871872 - this.offsetY * 748157632));
                return offset;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.aj(" + ')');
        }
    }

    @Override
    public Tile2 locate(int x, int y, byte check) {
        try {
            if (!this.inPlane(x, y, -6628971)) {
                return null;
            } else {
                int tileX = x + (this.offsetX * -448343872 - this.level * -409667136) + (this.shiftX * 1800507704 - 736760232 * this.minX);
                int tileY = y + (this.offsetY * 748157632 - this.baseY * -1948871872) + (this.shiftY * 1919376616 - -520464088 * this.minY);
                return new Tile2(this.baseX * -385631019, tileX, tileY);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.af(" + ')');
        }
    }

    @Override
    public void readFields(Buffer2 buffer, short check) {
        try {
            this.baseX = buffer.readUnsignedByte(-595759491) * -1422943107;
            this.spanX = buffer.readUnsignedByte(-595759491) * -798235449;
            this.offsetX = Buffer2.readShort(buffer, (byte) 17) * -1388131989;
            this.shiftX = buffer.readUnsignedByte(-595759491) * -1096671849;
            this.tileSpan = buffer.readUnsignedByte(-595759491) * -1558870959;
            this.offsetY = Buffer2.readShort(buffer, (byte) -36) * -1340682045;
            this.shiftY = buffer.readUnsignedByte(-595759491) * -1300237643;
            this.maxZ = buffer.readUnsignedByte(-595759491) * 690294797;
            this.level = Buffer2.readShort(buffer, (byte) 30) * 1549471703;
            this.minX = buffer.readUnsignedByte(-595759491) * -1753120739;
            this.maxX = buffer.readUnsignedByte(-595759491) * -1374747545;
            this.baseY = Buffer2.readShort(buffer, (byte) -48) * -243437947;
            this.minY = buffer.readUnsignedByte(-595759491) * 548919469;
            this.spanY = buffer.readUnsignedByte(-595759491) * -1291063413;
            this.commit((byte) 87);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.ac(" + ')');
        }
    }

    @Override
    public void clampFull(Bounds bounds) {
        if (bounds.hashSeed * -1229244991 > 695244672 * this.level) {
            bounds.hashSeed = 1483872568 * this.level;
        }

        if (bounds.offsetY * 66911969 < -870998350 * this.level) {
            bounds.offsetY = -700613382 * this.level;
        }

        if (bounds.frameCounter * -1942184118 > this.baseY * 626040236) {
            bounds.frameCounter = this.baseY * -1189887317;
        }

        if (bounds.offsetX * 43505007 < this.baseY * -1883676474) {
            bounds.offsetX = this.baseY * 401393155;
        }

    }

    @Override
    public void clampRanges(Bounds bounds) {
        if (bounds.hashSeed * -1895980783 > -341945369 * this.level) {
            bounds.hashSeed = this.level * -2074008201;
        }

        if (bounds.offsetY * 66911969 < -341945369 * this.level) {
            bounds.offsetY = this.level * -1145465913;
        }

        if (bounds.frameCounter * 2078283495 > this.baseY * 841964109) {
            bounds.frameCounter = this.baseY * -1189887317;
        }

        if (bounds.offsetX * 43505007 < this.baseY * 841964109) {
            bounds.offsetX = 401393155 * this.baseY;
        }

    }

    // hook run after the fields have been read; does nothing here
    void commit(byte b) {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.am(" + ')');
        }
    }

    @Override
    public void clampAll(Bounds bounds) {
        if (bounds.hashSeed * -1895980783 > -341945369 * this.level) {
            bounds.hashSeed = this.level * -2074008201;
        }

        if (bounds.offsetY * 66911969 < -341945369 * this.level) {
            bounds.offsetY = this.level * -1145465913;
        }

        if (bounds.frameCounter * 2078283495 > this.baseY * 841964109) {
            bounds.frameCounter = this.baseY * -1189887317;
        }

        if (bounds.offsetX * 43505007 < this.baseY * 841964109) {
            bounds.offsetX = 401393155 * this.baseY;
        }

    }

    @Override
    public boolean inRange(int plane, int x, int y) {
        if (plane >= this.baseX * -385631019 && plane < -385631019 * this.baseX + this.spanX * 1016831223) {
            return x >= (this.shiftX * -1385549273 << 3) + (this.offsetX * 1670716227 << 6)
                    && x <= (this.tileSpan * -1160100687 << 3) + 7 + (this.offsetX * 1670716227 << 6)
                    && y >= (this.shiftY * -1370690659 << 3) + (this.offsetY * -1800249365 << 6)
                    && y <= (this.offsetY * -1800249365 << 6) + (this.maxZ * 831897285 << 3) + 7;
        } else {
            return false;
        }
    }

    @Override
    public boolean inRangeAlt(int plane, int x, int y) {
        if (plane >= this.baseX * 304494162 && plane < -1471993460 * this.baseX + this.spanX * 1016831223) {
            return x >= (-2116745624 * this.shiftX << 3) + (1724104712 * this.offsetX << 6)
                    && x <= (this.tileSpan * -1160100687 << 3) + 7 + (-1937707067 * this.offsetX << 6)
                    && y >= (this.shiftY * -1370690659 << 3) + (this.offsetY * -1800249365 << 6)
                    && y <= (this.offsetY * -1800249365 << 6) + (this.maxZ * 831897285 << 3) + 7;
        } else {
            return false;
        }
    }

    @Override
    public void readAlt(Buffer2 buffer) {
        this.baseX = buffer.readUnsignedByte(-595759491) * 675848739;
        this.spanX = buffer.readUnsignedByte(-595759491) * -798235449;
        this.offsetX = Buffer2.readShort(buffer, (byte) 21) * -602527698;
        this.shiftX = buffer.readUnsignedByte(-595759491) * -1096671849;
        this.tileSpan = buffer.readUnsignedByte(-595759491) * -797419781;
        this.offsetY = Buffer2.readShort(buffer, (byte) 67) * -1340682045;
        this.shiftY = buffer.readUnsignedByte(-595759491) * 2012862071;
        this.maxZ = buffer.readUnsignedByte(-595759491) * -1584956456;
        this.level = Buffer2.readShort(buffer, (byte) 10) * 1549471703;
        this.minX = buffer.readUnsignedByte(-595759491) * -845502734;
        this.maxX = buffer.readUnsignedByte(-595759491) * 2134114882;
        this.baseY = Buffer2.readShort(buffer, (byte) 50) * -243437947;
        this.minY = buffer.readUnsignedByte(-595759491) * 548919469;
        this.spanY = buffer.readUnsignedByte(-595759491) * -1416959424;
        this.commit((byte) 126);
    }

    @Override
    public int[] offsetAt(int plane, int x, int y) {
        if (!this.inBounds3(plane, x, y, (byte) -115)) {
            return null;
        } else {
            int[] offset = new int[2];
            offset[0] = 736760232 * this.minX - this.shiftX * 826183374 + (x + (-409667136 * this.level - this.offsetX * -448343872));
            offset[1] = -527426466 * this.minY - this.shiftY * 1919376616 + (y + (this.baseY * -1759592586 - this.offsetY * 748157632));
            return offset;
        }
    }

    Region() {
    }

    @Override
    public int[] offsetFor(int plane, int x, int y) {
        if (!this.inBounds3(plane, x, y, (byte) -122)) {
            return null;
        } else {
            int[] offset = new int[2];
            offset[0] = 736760232 * this.minX - this.shiftX * 1800507704 + (x + (-409667136 * this.level - this.offsetX * -448343872));
            offset[1] = -520464088 * this.minY - this.shiftY * 1919376616 + (y + (this.baseY * -1948871872 - this.offsetY * 748157632));
            return offset;
        }
    }

    @Override
    public Tile2 locateAt(int x, int y) {
        if (!this.inPlane(x, y, -1060347931)) {
            return null;
        } else {
            int tileX = x + (this.offsetX * -448343872 - this.level * -409667136) + (this.shiftX * 679359267 - 736760232 * this.minX);
            int tileY = y + (this.offsetY * -640679747 - this.baseY * 1097940911) + (this.shiftY * 1919376616 - -520464088 * this.minY);
            return new Tile2(this.baseX * -385631019, tileX, tileY);
        }
    }

    @Override
    public Tile2 locateFor(int x, int y) {
        if (!this.inPlane(x, y, -718778756)) {
            return null;
        } else {
            int tileX = x + (this.offsetX * -448343872 - this.level * -409667136) + (this.shiftX * 1800507704 - 736760232 * this.minX);
            int tileY = y + (this.offsetY * 748157632 - this.baseY * -1948871872) + (this.shiftY * 1919376616 - -520464088 * this.minY);
            return new Tile2(this.baseX * -385631019, tileX, tileY);
        }
    }

    @Override
    public boolean inBounds3(int plane, int x, int y, byte b) {
        try {
            if (plane >= this.baseX * -385631019) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }

                if (plane < this.baseX * -385631019 + this.spanX * 1016831223) {
                    if (x >= (this.shiftX * -1385549273 << 3) + (this.offsetX * 1670716227 << 6)
                            && x <= (this.tileSpan * -1160100687 << 3) + 7 + (this.offsetX * 1670716227 << 6)) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }

                        if (y >= (this.shiftY * -1370690659 << 3) + (this.offsetY * -1800249365 << 6)) {
                            if (b >= 0) {
                                throw new IllegalStateException();
                            }

                            if (y <= (this.offsetY * -1800249365 << 6) + (this.maxZ * 831897285 << 3) + 7) {
                                if (b >= 0) {
                                    throw new IllegalStateException();
                                }

                                return true;
                            }
                        }
                    }

                    return false;
                }

                if (b >= 0) {
                    throw new IllegalStateException();
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.az(" + ')');
        }
    }

    @Override
    public void readLegacy(Buffer2 buffer) {
        this.baseX = buffer.readUnsignedByte(-595759491) * 654347996;
        this.spanX = buffer.readUnsignedByte(-595759491) * 1449916625;
        this.offsetX = Buffer2.readShort(buffer, (byte) 10) * 948603119;
        this.shiftX = buffer.readUnsignedByte(-595759491) * 560953294;
        this.tileSpan = buffer.readUnsignedByte(-595759491) * 2140589390;
        this.offsetY = Buffer2.readShort(buffer, (byte) 74) * 285699842;
        this.shiftY = buffer.readUnsignedByte(-595759491) * -1300237643;
        this.maxZ = buffer.readUnsignedByte(-595759491) * 690294797;
        this.level = Buffer2.readShort(buffer, (byte) 90) * 1412918628;
        this.minX = buffer.readUnsignedByte(-595759491) * -1753120739;
        this.maxX = buffer.readUnsignedByte(-595759491) * -1374747545;
        this.baseY = Buffer2.readShort(buffer, (byte) -67) * -243437947;
        this.minY = buffer.readUnsignedByte(-595759491) * 548919469;
        this.spanY = buffer.readUnsignedByte(-595759491) * -634877913;
        this.commit((byte) 116);
    }

    /**
     * True only when both LoginState.overlaps tests pass: the first on (x0,y0), (x1,y1) and
     * (x2,y2), then the second on (x0,y0), (x2,y2) and (x3,y3). The second test runs only if the
     * first passes. When the first test fails and check is 5 or less, this throws instead of
     * returning false.
     */
    public static boolean overlapsBoth(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, byte check) {
        try {
            boolean result;
            if (!LoginState.overlaps(x0, y0, x1, y1, x2, y2, 918571786)) {
                if (check <= 5) {
                    throw new IllegalStateException();
                } else {
                    result = false;
                    return result;
                }
            } else {
                result = LoginState.overlaps(x0, y0, x2, y2, x3, y3, 2142941684);
                return result;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.aj(" + ')');
        }
    }

    void prepare() {
    }

    void finish() {
    }

    void tick() {
    }

    /**
     * Maps a type name to a ValueType by prefix, tried in the order int, long, str, bool, switch,
     * cond, so "integer" gives INT, "string" gives STRING and any other name gives DEFAULT. A
     * check of 1 or more throws, but only for INT, LONG, BOOLEAN and CONDITION. A null name ends
     * in a wrapped NullPointerException.
     */
    static ValueType parseKind(String name, byte check) {
        try {
            if (name.startsWith("int")) {
                if (check >= 1) {
                    throw new IllegalStateException();
                } else {
                    return ValueType.INT;
                }
            } else if (name.startsWith("long")) {
                if (check >= 1) {
                    throw new IllegalStateException();
                } else {
                    return ValueType.LONG;
                }
            } else if (name.startsWith("str")) {
                return ValueType.STRING;
            } else if (name.startsWith("bool")) {
                if (check >= 1) {
                    throw new IllegalStateException();
                } else {
                    return ValueType.BOOLEAN;
                }
            } else if (name.startsWith("switch")) {
                return ValueType.SWITCH;
            } else if (name.startsWith("cond")) {
                if (check >= 1) {
                    throw new IllegalStateException();
                } else {
                    return ValueType.CONDITION;
                }
            } else {
                return ValueType.DEFAULT;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "he.an(" + ')');
        }
    }

    public static void setIndex(Entity entity, int index) {
        if (entity == null) {
            entity.update(index, index);
        }

        // Stores index multiplied by a constant, matching the product form of the other fields.
        entity.index = index * -638322577;
    }

    static void reset(byte b) {
    }

    @Override
    public boolean inBoundsPlain(int x, int y)
    {
        // Same window test as inBounds, with different multipliers on the maxX, level and spanY
        // terms of the upper edges.
        return x < (this.minX * -1518517707 << 3) + (this.level * -341945369 << 6) ? false : (x > (this.maxX * 300148228 << 3) + 7 + (this.level * -1013626653 << 6) ? false : (y < (this.minY * 1545554725 << 3) + (this.baseY * 841964109 << 6) ? false : y <= (this.spanY * 132355270 << 3) + 7 + (this.baseY * 841964109 << 6)));
    }

    void flush() {
    }
}
