/*
 * Holds the static scene state used while drawing: a map base position, a clip box with its
 * centre, half sizes and a normalized direction in viewOrigin, and a bounded list of keyed costs.
 * setBase starts a pass by resetting that list and marking the renderer ready. The pushEntry
 * methods fill the list, and the sortEntries methods order it by cost and drop repeated keys.
 * setClipBounds fills the clip state that isInFrustum tests against and sets drawingDisabled,
 * which makes the marker and overlay draws return early until setBase or findGroundHit clears it.
 * The remaining helpers unpack bit fields from long keys, clip segments against tile boxes and
 * project points onto a horizontal plane.
 */
package unnamed;

import java.awt.Image;

public class SceneRenderer {
    static final int TILE_SIZE_PX = 12;
    public static final int LAYER_FLAG_VISIBLE = 1;
    static final int LAYER_NONE = 0;
    public static final int LAYER_MAX = 5;
    static final int LAYER_MIN_SHIFT = 3;
    public static final int LAYER_DEFAULT = 0;
    /**
     * Written only by setBase, which multiplies the argument by a constant; each reader multiplies
     * it again by a constant rather than using the raw field.
     */
    static int mapBaseY = 0;
    /**
     * Parallel to entryCosts, so slot i pairs a key with its cost. A key of -1 marks the empty
     * slot written by setBase or a slot dropped by the sortEntries de-duplication pass.
     */
    public static long[] entryKeys = new long[1000];
    static final int CHUNK_SIZE = 32;
    /**
     * Shared direction vector, overwritten and normalized by the setClipBounds methods and read by
     * the findGroundHit methods as the ray direction. Because it is final, callers change the one
     * instance in place rather than replace it.
     */
    static final Vector3 viewOrigin = new Vector3();
    /**
     * Set by setBase; until then the checkVisibility methods return false without touching
     * ViewTransform.
     */
    public static boolean ready = false;
    static int mapBaseX = 0;
    static final int ANGLE_SCALE = 1076101390;
    /**
     * True after any setClipBounds call. While it is set, the minimap marker and overlay draw
     * methods return at once; setBase and the findGroundHit methods clear it.
     */
    static boolean drawingDisabled = false;
    static int clipRight;
    public static final int MAX_PRIORITY_LEVEL = 3;
    /**
     * Capacity is 1000 slots, the same as entryKeys, and slot 0 starts at Integer.MAX_VALUE after
     * setBase so the first push reuses it.
     */
    static int[] entryCosts = new int[1000];
    static final int SIDE_COUNT = 1;
    /**
     * Holds the current slot in scaled form; the push and sort methods multiply it by a constant
     * to get the array index.
     */
    public static int entryCount;
    static Image cachedImage;
    /**
     * Reads bit 19 alone: packed = 0x80000 (1 << 19) gives true, and 0x40000 gives false.
     */
    public static boolean isFlagBit19Set(long packed) {
        return (int) (packed >>> 19 & 1L) == 1;
    }

    // Moves the point along viewOrigin onto the plane y = offsetY; null if parallel to it or behind the point.
    public static final Vector3 findGroundHit(SceneCamera camera, int offsetY, int px, int py, int pz, int vx,
            int vy, int vz) {
        // A direction whose upward part is smaller than this counts as parallel to the plane,
        // which keeps the division below from producing a huge or infinite t.
        float eps = 1.0E-5f;
        // Clearing the flag here re-enables the marker and overlay draws that setClipBounds
        // blocked.
        drawingDisabled = false;
        ViewTransform.setView(camera.orientationX, camera.orientationY, camera.orientationZ, camera.orientationW,
                vx, vy, vz, 2010258844);
        Vector3 up = VectorFactory.create(0.0f, 1.0f, 0.0f, (byte) -73);
        // Dotting with (0, 1, 0) picks out the vertical part of the shared ray direction.
        float upDot = VectorMath.dot(up, viewOrigin, (byte) 114);
        if (Math.abs(upDot) < eps) {
            // Each vector taken from VectorFactory goes back through pushToPool once it is no
            // longer needed, and each exit path returns the ones it created.
            up.pushToPool(-1016121787);
            return null;
        }
        Vector3 point = VectorFactory.create(px, py, pz, (byte) -32);
        // offset is the point measured from the plane height, so its vertical part is py -
        // offsetY.
        Vector3 offset = VectorFactory.create(point.x, point.y - offsetY, point.z, (byte) -6);
        // Solves for the t at which point + t * viewOrigin reaches the plane. With py = 10,
        // offsetY = 0 and a direction of (0, -1, 0), upDot is -1, the dot is 10 and t = 10, which
        // lands at y = 0.
        float t = -VectorMath.dot(up, offset, (byte) -16) / upDot;
        up.pushToPool(-1400156967);
        // A negative t puts the plane behind the point along the direction, so there is no hit. up
        // was already pooled above, so only offset and point go back here.
        if (t < 0.0f) {
            offset.pushToPool(-2053415604);
            point.pushToPool(-690928341);
            return null;
        }
        Vector3 scaled = VectorScaler.scale(viewOrigin, t, 1354497223);
        // The copy lets point be pooled. hit itself is not pooled and passes to the caller.
        Vector3 hit = VectorCopier.copy(point, 1230423205);
        hit.add(scaled, 625939431);
        Vector3 result = hit;
        scaled.pushToPool(-1392553707);
        offset.pushToPool(-1497760518);
        point.pushToPool(-79670810);
        return result;
    }

    /**
     * Low seven bits, range 0 to 127: 0x85 gives 5.
     */
    public static int getTypeIndex(long packed) {
        return (int) (packed >>> 0 & 0x7FL);
    }

    public static int getOverlayId(long packed) {
        // Top twelve bits, 52 to 63. The all-ones value 4095 stands for no id and becomes -1, so
        // results run from -1 to 4094.
        int id = (int) (packed >>> 52 & 0xFFFL);
        if (id == 4095L) {
            id = -1;
        }
        return id;
    }

    /**
     * Same low-seven-bit field as getTypeIndex, getObjectIndex and getSpellIndex.
     */
    public static int getItemIndex(long packed) {
        return (int) (packed >>> 0 & 0x7FL);
    }

    /**
     * Always throws, so no instance is made; every member is static.
     */
    SceneRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Bits 7 to 13: packed = 0x180 gives 3.
     */
    public static int getSlotB(long packed) {
        return (int) (packed >>> 7 & 0x7FL);
    }

    /**
     * Three-bit field at bits 16 to 18, range 0 to 7; getShape, getLayer and getTileId read the
     * same bits.
     */
    public static int getRotation(long packed) {
        return (int) (packed >>> 16 & 7L);
    }

    /**
     * Builds two offsets from the map base to (x, y), one scaled by 50 and one by the frame time
     * step, and divides both by size. With int division, a size of 0 throws ArithmeticException.
     */
    static void drawMinimapMarker(IntKey128 target, int x, int y, int size) {
        if (drawingDisabled) {
            return;
        }
        int scale = 50;
        int timeStep = FrameTimer.getTimeStep();
        int dx = scale * (1035287267 * mapBaseX - x) / size;
        int dy = scale * (1684153271 * mapBaseY - y) / size;
        int ox = (1035287267 * mapBaseX - x) * timeStep / size;
        int oy = (1684153271 * mapBaseY - y) * timeStep / size;
        // Works on a copy so that the inversion leaves target unchanged; the copy is released at
        // the end.
        IntKey128 local = RenderContextFactory.copy(target, 377087751);
        local.invert((byte) 63);
        float[] coords = new float[3];
        local.transform(dx, dy, scale, coords, (byte) -48);
        int ax0 = (int) coords[0];
        int ay0 = (int) coords[1];
        int az0 = (int) coords[2];
        local.transform(ox, oy, timeStep, coords, (byte) -87);
        int bx0 = (int) coords[0];
        int by0 = (int) coords[1];
        int bz0 = (int) coords[2];
        // Transforming the zero vector gives where the origin lands. Storing that in the shared
        // offset fields and subtracting it from both end points draws them relative to that
        // position.
        local.transform(0.0f, 0.0f, 0.0f, coords, (byte) -64);
        // These shared fields are stored in scaled form and multiplied back by other constants
        // inside the drawLine call below.
        MinimapOffsetX.offsetX = -2047365663 * (int) coords[0];
        MinimapOffsetY.offsetY = (int) coords[1] * -1027737347;
        DefinitionDecoder.offsetZ = 976515987 * (int) coords[2];
        Drawing.drawLine(ax0 - MinimapOffsetX.offsetX * 566842913, ay0 - MinimapOffsetY.offsetY * -1555569579,
                az0 - DefinitionDecoder.offsetZ * -245783909, bx0 - 566842913 * MinimapOffsetX.offsetX,
                by0 - MinimapOffsetY.offsetY * -1555569579, bz0 - -245783909 * DefinitionDecoder.offsetZ,
                (byte) -18);
        // Releases the copy made at the start; target itself is never released here.
        local.release(1122050164);
    }

    /**
     * Same bits 16 to 18 as getRotation.
     */
    public static int getShape(long packed) {
        return (int) (packed >>> 16 & 7L);
    }

    /**
     * Tests bit 20 of flags: 0x100000 gives true. A check equal to the constant shown throws
     * IllegalStateException, but only when the bit is set, and any runtime failure is rethrown
     * through ExceptionWrapper.wrapError with a fixed label.
     */
    public static boolean testBit20(int flags, int check) {
        try {
            boolean set;
            if (0 != (flags >> 20 & 1)) {
                if (check == -1918077284) {
                    throw new IllegalStateException();
                }
                set = true;
            } else {
                set = false;
            }
            return set;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new String("fm.az(" + ')'));
        }
    }

    /**
     * Same low-seven-bit field as getTypeIndex.
     */
    public static int getObjectIndex(long packed) {
        return (int) (packed >>> 0 & 0x7FL);
    }

    /**
     * Thirty-two bits starting at bit 20, that is bits 20 to 51. The int cast keeps all of them,
     * so a set bit 51 makes the result negative.
     */
    public static int getHashValue(long packed) {
        return (int) (packed >>> 20 & 0xFFFFFFFFL);
    }

    /**
     * Float version of the marker draw: offsets from the map base to (ox, oy) are scaled by 50 and
     * by the time step and divided by oz. In float math an oz of 0 gives infinities or NaN instead
     * of an exception.
     */
    static final void drawTriangleOverlay(float x0, float y0, float z0, float w0, int ox, int oy, int oz) {
        if (drawingDisabled) {
            return;
        }
        float scale = 50.0f;
        float timeStep = FrameTimer.getTimeStep();
        float dx = (-1843029518 * mapBaseX - ox) * scale / oz;
        float dy = (1096529637 * mapBaseY - oy) * scale / oz;
        float ex = (1296048728 * mapBaseX - ox) * timeStep / oz;
        float ey = timeStep * (1684153271 * mapBaseY - oy) / oz;
        // MathUtil.rotate supplies each end point's second coordinate from its offset pair
        // together with y0 and x0.
        float ny = MathUtil.rotate(dy, scale, y0, x0, 493245094);
        // These cross terms combine the offset with y0 and x0 before the end points are projected.
        float cross0 = scale * y0 - x0 * dy;
        float ny2 = MathUtil.rotate(ey, timeStep, y0, x0, 483674894);
        float cross1 = y0 * timeStep - x0 * ey;
        // Each end's first coordinate is offset * w0 - cross * z0, and the third coordinate pairs
        // the same terms the other way round with z0 and w0. Every coordinate is truncated to int
        // before drawLine.
        Drawing.drawLine((int) (dx * w0 - cross0 * z0), (int) ny,
                (int) ScreenDepthMath.depth(dx, cross0, w0, z0, 30357755),
                (int) (ex * w0 - z0 * cross1), (int) ny2, (int) (ex * z0 + cross1 * w0), (byte) -26);
    }

    public static int getSceneId(long packed) {
        // Java uses only the low six bits of a long shift count, so this shift is by 20 and reads
        // bits 20 to 31, with 4095 mapped to -1.
        int id = (int) (packed >>> 15679892 & 0xFFFL);
        if (id == 4095L) {
            id = -1;
        }
        return id;
    }

    /**
     * Same low-seven-bit field as getTypeIndex.
     */
    public static int getSpellIndex(long packed) {
        return (int) (packed >>> 0 & 0x7FL);
    }

    public static int getUnderlayId(long packed) {
        // Same top-twelve-bit layout and -1 sentinel as getOverlayId and getWallId.
        int id = (int) (packed >>> 52 & 0xFFFL);
        if (id == 4095L) {
            id = -1;
        }
        return id;
    }

    /**
     * Starts a pass. It stores the base, marks the renderer ready for the visibility checks,
     * empties the entry list to one sentinel slot (key -1, cost Integer.MAX_VALUE) and re-enables
     * drawing. Call it before the pushEntry methods, which read the current slot.
     */
    public static final void setBase(int x, int y) {
        mapBaseX = 2119686859 * x;
        mapBaseY = 1177758215 * y;
        ready = true;
        entryCount = 0;
        entryKeys[0] = -1L;
        entryCosts[0] = Integer.MAX_VALUE;
        drawingDisabled = false;
    }

    static final void pushEntry(long key, int cost) {
        // The current slot is reused while it still holds Integer.MAX_VALUE or the same key. Only
        // a real cost under a different key moves entryCount to a fresh slot, whose cost is reset
        // to Integer.MAX_VALUE.
        if (Integer.MAX_VALUE != entryCosts[-1407676017 * entryCount] && key != entryKeys[entryCount * -1407676017]) {
            entryCount -= 2127467153;
            entryCosts[entryCount * -1407676017] = Integer.MAX_VALUE;
        }
        entryKeys[-1407676017 * entryCount] = key;
        // Keeps the lower cost. Pushing key 7 with cost 40 and then key 7 with cost 25 leaves one
        // slot at 25, and a following key 8 opens a new slot. Only back-to-back repeats merge;
        // later repeats are left for sortEntries to drop.
        entryCosts[entryCount * -1407676017] = Math.min(entryCosts[-1407676017 * entryCount], cost);
    }

    /**
     * Same steps as pushEntry.
     */
    static final void pushEntryB(long key, int cost) {
        if (Integer.MAX_VALUE != entryCosts[-1407676017 * entryCount] && key != entryKeys[entryCount * -1407676017]) {
            entryCount -= 2127467153;
            entryCosts[entryCount * -1407676017] = Integer.MAX_VALUE;
        }
        entryKeys[-1407676017 * entryCount] = key;
        entryCosts[entryCount * -1407676017] = Math.min(entryCosts[-1407676017 * entryCount], cost);
    }

    /**
     * Same steps as pushEntry.
     */
    static final void pushEntryC(long key, int cost) {
        if (Integer.MAX_VALUE != entryCosts[-1407676017 * entryCount] && key != entryKeys[entryCount * -1407676017]) {
            entryCount -= 2127467153;
            entryCosts[entryCount * -1407676017] = Integer.MAX_VALUE;
        }
        entryKeys[-1407676017 * entryCount] = key;
        entryCosts[entryCount * -1407676017] = Math.min(entryCosts[-1407676017 * entryCount], cost);
    }

    /**
     * Reads mapBaseX through the same multiplier the marker and overlay draws apply to it.
     */
    static final int getMapOriginX() {
        return mapBaseX * 1035287267;
    }

    static final int getMapOriginY() {
        return mapBaseY * -1021090462;
    }

    public static int getWallId(long packed) {
        // Same top-twelve-bit layout and -1 sentinel as getOverlayId.
        int id = (int) (packed >>> 52 & 0xFFFL);
        if (id == 4095L) {
            id = -1;
        }
        return id;
    }

    /**
     * Same steps as drawTriangleOverlay, with its own multipliers on the map base for the two
     * offsets.
     */
    static final void drawQuadOverlay(float x0, float y0, float z0, float w0, int ox, int oy, int oz) {
        if (drawingDisabled) {
            return;
        }
        float scale = 50.0f;
        float timeStep = FrameTimer.getTimeStep();
        float dx = (1035287267 * mapBaseX - ox) * scale / oz;
        float dy = (1684153271 * mapBaseY - oy) * scale / oz;
        float ex = (-1663533170 * mapBaseX - ox) * timeStep / oz;
        float ey = timeStep * (-2046752442 * mapBaseY - oy) / oz;
        float ny = MathUtil.rotate(dy, scale, y0, x0, 1675756535);
        float cross0 = scale * y0 - x0 * dy;
        float ny2 = MathUtil.rotate(ey, timeStep, y0, x0, 227005317);
        float cross1 = y0 * timeStep - x0 * ey;
        Drawing.drawLine((int) (dx * w0 - cross0 * z0), (int) ny,
                (int) ScreenDepthMath.depth(dx, cross0, w0, z0, 733201597),
                (int) (ex * w0 - z0 * cross1), (int) ny2, (int) (ex * z0 + cross1 * w0), (byte) -100);
    }

    /**
     * Same steps as drawTriangleOverlay, with one pair of map base multipliers shared by both
     * offsets.
     */
    static final void drawQuadOverlayB(float x0, float y0, float z0, float w0, int ox, int oy, int oz) {
        if (drawingDisabled) {
            return;
        }
        float scale = 50.0f;
        float timeStep = FrameTimer.getTimeStep();
        float dx = (1035287267 * mapBaseX - ox) * scale / oz;
        float dy = (1684153271 * mapBaseY - oy) * scale / oz;
        float ex = (1035287267 * mapBaseX - ox) * timeStep / oz;
        float ey = timeStep * (1684153271 * mapBaseY - oy) / oz;
        float ny = MathUtil.rotate(dy, scale, y0, x0, 1260047301);
        float cross0 = scale * y0 - x0 * dy;
        float ny2 = MathUtil.rotate(ey, timeStep, y0, x0, 1747711032);
        float cross1 = y0 * timeStep - x0 * ey;
        Drawing.drawLine((int) (dx * w0 - cross0 * z0), (int) ny,
                (int) ScreenDepthMath.depth(dx, cross0, w0, z0, 1423625910),
                (int) (ex * w0 - z0 * cross1), (int) ny2, (int) (ex * z0 + cross1 * w0), (byte) -82);
    }

    /**
     * Same steps as drawMinimapMarker, with different multipliers in some offset terms.
     */
    static void drawMinimapMarkerB(IntKey128 target, int x, int y, int size) {
        if (drawingDisabled) {
            return;
        }
        int scale = 50;
        int timeStep = FrameTimer.getTimeStep();
        int dx = scale * (1035287267 * mapBaseX - x) / size;
        int dy = scale * (1684153271 * mapBaseY - y) / size;
        int ox = (702359432 * mapBaseX - x) * timeStep / size;
        int oy = (1684153271 * mapBaseY - y) * timeStep / size;
        IntKey128 local = RenderContextFactory.copy(target, -338502131);
        local.invert((byte) 71);
        float[] coords = new float[3];
        local.transform(dx, dy, scale, coords, (byte) -1);
        int ax0 = (int) coords[0];
        int ay0 = (int) coords[1];
        int az0 = (int) coords[2];
        local.transform(ox, oy, timeStep, coords, (byte) -37);
        int bx0 = (int) coords[0];
        int by0 = (int) coords[1];
        int bz0 = (int) coords[2];
        local.transform(0.0f, 0.0f, 0.0f, coords, (byte) -121);
        MinimapOffsetX.offsetX = 474479329 * (int) coords[0];
        MinimapOffsetY.offsetY = (int) coords[1] * -1027737347;
        DefinitionDecoder.offsetZ = 757525395 * (int) coords[2];
        Drawing.drawLine(ax0 - MinimapOffsetX.offsetX * 566842913, ay0 - MinimapOffsetY.offsetY * -1555569579,
                az0 - DefinitionDecoder.offsetZ * -245783909, bx0 - 566842913 * MinimapOffsetX.offsetX,
                by0 - MinimapOffsetY.offsetY * 2015200158, bz0 - -245783909 * DefinitionDecoder.offsetZ,
                (byte) -80);
        local.release(1229977349);
    }

    /**
     * Draws a minimap icon for each active entity whose model, after any variant is resolved, is
     * both visible and flagged showOnMinimap.
     */
    static void renderEntityLocs(Entry entries, int offsetX, int offsetY, HashHolder hash, RegionBounds bounds,
            int guard) {
        try {
            for (int i = 0; i < entries.indices.size((byte) 126); i++) {
                // A guard at or above the constant shown throws IllegalStateException at these
                // checks; the one inside the showOnMinimap branch returns early instead.
                if (guard >= 2101322467) {
                    throw new IllegalStateException();
                }
                // Null or inactive lookups are skipped without ending the loop.
                Entity entity = (Entity) CacheLookup.lookup(entries.entities, entries.indices.getAt(i, 1335257275));
                if (entity != null && entity.isActive(-2014258863)) {
                    SceneModel model = entity.model;
                    if (null != model) {
                        if (guard >= 2101322467) {
                            throw new IllegalStateException();
                        }
                        if (model.variants != null) {
                            if (guard >= 2101322467) {
                                throw new IllegalStateException();
                            }
                            // A model with a variants array is replaced by its resolved variant,
                            // and the check below tests the result for null again.
                            model = model.resolveVariant(94846076);
                        }
                    }
                    if (null != model && model.visible) {
                        if (guard >= 2101322467) {
                            throw new IllegalStateException();
                        }
                        if (model.showOnMinimap) {
                            if (guard >= 2101322467) {
                                return;
                            }
                            // The world position's x and z components become the icon's two
                            // coordinates; y is not used.
                            Vector3 pos = FloorCurve.toWorld(entries, entity.fineX * 1684376003,
                                    entity.fineY * 637766831, -522674550);
                            int sx = (int) pos.x;
                            int sy = (int) pos.z;
                            // The position vector goes back to the pool as soon as its components
                            // are read.
                            pos.pushToPool(51500203);
                            // The position and the camera value are each divided by 32 before the
                            // subtraction, and each division truncates on its own: sx = 650 with a
                            // camera value of 330 gives 20 - 10 = 10.
                            Vector3.drawMinimapIcon(offsetX, offsetY, sx / 32 - 1989589353 * client.cameraX / 32,
                                    sy / 32 - client.cameraY * -1552584137 / 32, hash, ColorTable.colors[1], bounds,
                                    379971698);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the loop is rethrown through ExceptionWrapper.wrapError with
            // a fixed label.
            throw ExceptionWrapper.wrapError(e, new String("fm.aj(" + ')'));
        }
    }

    public static int getLayer(long packed) {
        // Same bits 16 to 18 as getRotation.
        return (int) (packed >>> 16 & 7L);
    }

    /**
     * Records the box from (x0, y0, z0) to (x1, y1, z1): its corners, centre, half sizes and
     * absolute half sizes, each in the scaled form that isInFrustum reads back. Centre and half
     * size use truncating int division, so x0 = 0 and x1 = 9 give a centre of 4 and a half size of
     * 4.
     */
    static void setClipBounds(int x0, int y0, int z0, int x1, int y1, int z1) {
        ClipStateX.minX = 1412400219 * x0;
        ClipStateY.minY = y0 * 197092297;
        ClipStateWidth.minZ = -1944041513 * z0;
        clipRight = x1 * 2114840229;
        ClipHalfWidthHolder.maxY = -90523459 * y1;
        ClipStateHeight.maxZ = 1357674433 * z1;
        ClipCenterX.centerX = 29041867 * ((x1 + x0) / 2);
        ClipCenterY.centerY = 1900411323 * ((y0 + y1) / 2);
        HttpMethod.clipCenterZ = -2110514341 * ((z1 + z0) / 2);
        ClipHalfX.halfX = (x1 - x0) / 2 * -1525793291;
        ClipHalfY.halfY = 1095615687 * ((y1 - y0) / 2);
        ClipHalfZ.halfZ = (z1 - z0) / 2 * 1877394579;
        ClipExtentX.extentX = Math.abs(ClipHalfX.halfX * -1790392739) * -243741689;
        ClipExtentY.extentY = Math.abs(ClipHalfY.halfY * 1944304887) * 1107359953;
        ClipExtentZ.extentZ = Math.abs(-836961893 * ClipHalfZ.halfZ) * -1393312097;
        // viewOrigin becomes the unit direction from the first corner to the second, the ray that
        // the findGroundHit methods later use.
        Vector3.setComponentsStatic(viewOrigin, x1 - x0, y1 - y0, z1 - z0, -666855556);
        viewOrigin.normalize(-631303450);
        // Drawing stays disabled until setBase or a findGroundHit method clears the flag.
        drawingDisabled = true;
    }

    // Clips the segment against the tile's box; returns the entry point's distance from the origin, or -1 on a miss.
    static int traceBox(int ox, int oy, int oz, int x0, int y0, int z0, int x1, int y1, int z1, SceneTile tile) {
        // Box bounds are the tile's extents shifted by the origin (ox, oy, oz).
        int minX = ox + tile.getMinX((byte) 54);
        int maxX = ox + tile.getMaxX(-249960984);
        int minY = oy + SceneTile.getMinY(tile, 488001179);
        int maxY = oy + tile.getMaxY(-1948623642);
        int minZ = oz + SceneTile.getMinZ(tile, (byte) 0);
        int maxZ = oz + SceneTile.getMaxZ(tile, -1959204271);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        // Limiting t to 0..1 confines the test to the segment from (x0, y0, z0) to (x1, y1, z1)
        // rather than the whole line.
        float tMin = 0.0f;
        float tMax = 1.0f;
        float eps = 1.0E-9f;
        // With no x movement, the segment can only hit if x0 already lies between the slab's
        // faces.
        if (Math.abs(dx) < 1.0E-9f) {
            if (x0 < minX || x0 > maxX) {
                return -1;
            }
        } else {
            // Entry and exit t for the x slab: a box spanning x 0 to 10 with x0 = -5 and x1 = 15
            // gives dx = 20, t0 = 0.25 and t1 = 0.75.
            float inv = 1.0f / dx;
            float t0 = (minX - x0) * inv;
            float t1 = (maxX - x0) * inv;
            // The swap handles a negative direction, where the far face is reached first.
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            // Once the running entry passes the running exit, the slabs share no part of the
            // segment, so it misses.
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dy) < 1.0E-9f) {
            if (y0 < minY || y0 > maxY) {
                return -1;
            }
        } else {
            float inv = 1.0f / dy;
            float t0 = inv * (minY - y0);
            float t1 = inv * (maxY - y0);
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dz) < 1.0E-9f) {
            if (z0 < minZ || z0 > maxZ) {
                return -1;
            }
        } else {
            float inv = 1.0f / dz;
            float t0 = inv * (minZ - z0);
            float t1 = (maxZ - z0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            // The last slab only needs the comparison, so tMax is not stored back.
            if (tMin > Math.min(tMax, t1)) {
                return -1;
            }
        }
        // The entry point is where tMin lands. If the start is already inside the box, tMin stays
        // 0 and this is the start point.
        float hx = x0 + dx * tMin;
        float hy = dy * tMin + y0;
        float hz = z0 + tMin * dz;
        // The distance is measured from the coordinate origin, not from the segment start, and is
        // truncated to int: an entry at (3, 4, 0) returns 5.
        return (int) Math.sqrt(hy * hy + hx * hx + hz * hz);
    }

    /**
     * Same steps as setClipBounds, including disabling drawing.
     */
    static void setClipBoundsB(int x0, int y0, int z0, int x1, int y1, int z1) {
        ClipStateX.minX = 1412400219 * x0;
        ClipStateY.minY = y0 * 197092297;
        ClipStateWidth.minZ = -1944041513 * z0;
        clipRight = x1 * 2114840229;
        ClipHalfWidthHolder.maxY = -90523459 * y1;
        ClipStateHeight.maxZ = 1357674433 * z1;
        ClipCenterX.centerX = 29041867 * ((x1 + x0) / 2);
        ClipCenterY.centerY = 1900411323 * ((y0 + y1) / 2);
        HttpMethod.clipCenterZ = -2110514341 * ((z1 + z0) / 2);
        ClipHalfX.halfX = (x1 - x0) / 2 * -1525793291;
        ClipHalfY.halfY = 1095615687 * ((y1 - y0) / 2);
        ClipHalfZ.halfZ = (z1 - z0) / 2 * 1877394579;
        ClipExtentX.extentX = Math.abs(ClipHalfX.halfX * -1790392739) * -243741689;
        ClipExtentY.extentY = Math.abs(ClipHalfY.halfY * 1944304887) * 1107359953;
        ClipExtentZ.extentZ = Math.abs(-836961893 * ClipHalfZ.halfZ) * -1393312097;
        Vector3.setComponentsStatic(viewOrigin, x1 - x0, y1 - y0, z1 - z0, 2115574697);
        viewOrigin.normalize(-280999401);
        drawingDisabled = true;
    }

    /**
     * Returns false before setBase has run. Otherwise it loads the view from the four floats and
     * three ints, then asks VisibilityTester about (x, y, z, w) under that view.
     */
    static final boolean checkVisibilityA(ComponentState cfg, int x, int y, int z, int w, float f, float f1, float f2,
            float f3, int i4, int i5, int i6) {
        if (!ready) {
            return false;
        }
        ViewTransform.setView(f, f1, f2, f3, i4, i5, i6, 1417869972);
        return VisibilityTester.isVisible(cfg, x, y, z, w, -1733748156);
    }

    /**
     * Same steps as checkVisibilityA.
     */
    static final boolean checkVisibilityB(ComponentState cfg, int x, int y, int z, int w, float f, float f1, float f2,
            float f3, int i4, int i5, int i6) {
        if (!ready) {
            return false;
        }
        ViewTransform.setView(f, f1, f2, f3, i4, i5, i6, 1979966798);
        return VisibilityTester.isVisible(cfg, x, y, z, w, -1733748156);
    }

    // Separating-axis test of the tile's box against the clip box set by setClipBounds.
    static boolean isInFrustum(ComponentState cfg, int index, int x, int y, int z) {
        SceneTile tile = cfg.getTile(index);
        // Despite the names, minX, minY and minZ hold the tile centre shifted by (x, y, z), while
        // ex, ey and ez hold the tile's half sizes.
        int minX = x + -879282373 * tile.centerX;
        int minY = y + tile.centerY * -2050223003;
        int minZ = z + -621124771 * tile.centerZ;
        int ex = 649200379 * tile.halfX;
        int ey = -1838855728 * tile.length;
        int ez = tile.halfZ * 990868673;
        int dx = 1258841502 * ClipCenterX.centerX - minX;
        int dy = ClipCenterY.centerY * 291562355 - minY;
        int dz = 1180266986 * HttpMethod.clipCenterZ - minZ;
        // The first three tests work per axis: the tile is rejected when the gap between centres
        // exceeds the sum of both boxes' half extents on that axis.
        if (Math.abs(dx) > -106346129 * ClipExtentX.extentX + ex) {
            return false;
        }
        if (Math.abs(dy) > ClipExtentY.extentY * -1153668610 + ey) {
            return false;
        }
        if (Math.abs(dz) > ez + ClipExtentZ.extentZ * -582568987) {
            return false;
        }
        // The last three tests cross the clip box's half-size vector with the axes, comparing the
        // centre gap projected that way against the projected extents; a larger gap on any one of
        // them rejects the tile.
        if (Math.abs(dz * (-822017902 * ClipHalfY.halfY) - dy * (618178424 * ClipHalfZ.halfZ))
                > -656252879 * ClipExtentY.extentY * ez + ClipExtentZ.extentZ * 1105452383 * ey) {
            return false;
        }
        if (Math.abs(dx * (ClipHalfZ.halfZ * 2071363508) - -695964910 * ClipHalfX.halfX * dz)
                > ClipExtentZ.extentZ * 1105452383 * ex + ez * (ClipExtentX.extentX * 1628234167)) {
            return false;
        }
        if (Math.abs(-1790392739 * ClipHalfX.halfX * dy - -2043923858 * ClipHalfY.halfY * dx)
                > -2008124110 * ClipExtentX.extentX * ey + ex * (-656252879 * ClipExtentY.extentY)) {
            return false;
        }
        // Reached only when none of the six tests found a gap.
        return true;
    }

    /**
     * Same six tests as isInFrustum, with its own multipliers on the stored values.
     */
    static boolean isInFrustumB(ComponentState cfg, int index, int x, int y, int z) {
        SceneTile tile = cfg.getTile(index);
        int minX = x + -879282373 * tile.centerX;
        int minY = y + tile.centerY * 1919150471;
        int minZ = z + -621124771 * tile.centerZ;
        int ex = -945843747 * tile.halfX;
        int ey = -142370777 * tile.length;
        int ez = tile.halfZ * 990868673;
        int dx = -37805853 * ClipCenterX.centerX - minX;
        int dy = ClipCenterY.centerY * 291562355 - minY;
        int dz = 851877075 * HttpMethod.clipCenterZ - minZ;
        if (Math.abs(dx) > 1628234167 * ClipExtentX.extentX + ex) {
            return false;
        }
        if (Math.abs(dy) > ClipExtentY.extentY * -656252879 + ey) {
            return false;
        }
        if (Math.abs(dz) > ez + ClipExtentZ.extentZ * 1105452383) {
            return false;
        }
        if (Math.abs(dz * (1944304887 * ClipHalfY.halfY) - dy * (-836961893 * ClipHalfZ.halfZ))
                > -656252879 * ClipExtentY.extentY * ez + ClipExtentZ.extentZ * 1105452383 * ey) {
            return false;
        }
        if (Math.abs(dx * (ClipHalfZ.halfZ * -836961893) - -1790392739 * ClipHalfX.halfX * dz)
                > ClipExtentZ.extentZ * 1105452383 * ex + ez * (ClipExtentX.extentX * 1628234167)) {
            return false;
        }
        if (Math.abs(-1790392739 * ClipHalfX.halfX * dy - 1944304887 * ClipHalfY.halfY * dx)
                > 1628234167 * ClipExtentX.extentX * ey + ex * (-656252879 * ClipExtentY.extentY)) {
            return false;
        }
        return true;
    }

    /**
     * Same slab clip and distance result as traceBox.
     */
    static int traceBoxB(int ox, int oy, int oz, int x0, int y0, int z0, int x1, int y1, int z1, SceneTile tile) {
        int minX = ox + tile.getMinX((byte) 99);
        int maxX = ox + tile.getMaxX(425521091);
        int minY = oy + SceneTile.getMinY(tile, 160264182);
        int maxY = oy + tile.getMaxY(-1791195565);
        int minZ = oz + SceneTile.getMinZ(tile, (byte) 0);
        int maxZ = oz + SceneTile.getMaxZ(tile, -2108126271);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        float tMin = 0.0f;
        float tMax = 1.0f;
        float eps = 1.0E-9f;
        if (Math.abs(dx) < 1.0E-9f) {
            if (x0 < minX || x0 > maxX) {
                return -1;
            }
        } else {
            float inv = 1.0f / dx;
            float t0 = (minX - x0) * inv;
            float t1 = (maxX - x0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dy) < 1.0E-9f) {
            if (y0 < minY || y0 > maxY) {
                return -1;
            }
        } else {
            float inv = 1.0f / dy;
            float t0 = inv * (minY - y0);
            float t1 = inv * (maxY - y0);
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dz) < 1.0E-9f) {
            if (z0 < minZ || z0 > maxZ) {
                return -1;
            }
        } else {
            float inv = 1.0f / dz;
            float t0 = inv * (minZ - z0);
            float t1 = (maxZ - z0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            if (tMin > Math.min(tMax, t1)) {
                return -1;
            }
        }
        float hx = x0 + dx * tMin;
        float hy = dy * tMin + y0;
        float hz = z0 + tMin * dz;
        return (int) Math.sqrt(hy * hy + hx * hx + hz * hz);
    }

    /**
     * Same slab clip and distance result as traceBox.
     */
    static int traceBoxC(int ox, int oy, int oz, int x0, int y0, int z0, int x1, int y1, int z1, SceneTile tile) {
        int minX = ox + tile.getMinX((byte) 97);
        int maxX = ox + tile.getMaxX(-682285839);
        int minY = oy + SceneTile.getMinY(tile, 1666244135);
        int maxY = oy + tile.getMaxY(-1560590976);
        int minZ = oz + SceneTile.getMinZ(tile, (byte) 0);
        int maxZ = oz + SceneTile.getMaxZ(tile, -2131928966);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        float tMin = 0.0f;
        float tMax = 1.0f;
        float eps = 1.0E-9f;
        if (Math.abs(dx) < 1.0E-9f) {
            if (x0 < minX || x0 > maxX) {
                return -1;
            }
        } else {
            float inv = 1.0f / dx;
            float t0 = (minX - x0) * inv;
            float t1 = (maxX - x0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dy) < 1.0E-9f) {
            if (y0 < minY || y0 > maxY) {
                return -1;
            }
        } else {
            float inv = 1.0f / dy;
            float t0 = inv * (minY - y0);
            float t1 = inv * (maxY - y0);
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dz) < 1.0E-9f) {
            if (z0 < minZ || z0 > maxZ) {
                return -1;
            }
        } else {
            float inv = 1.0f / dz;
            float t0 = inv * (minZ - z0);
            float t1 = (maxZ - z0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            if (tMin > Math.min(tMax, t1)) {
                return -1;
            }
        }
        float hx = x0 + dx * tMin;
        float hy = dy * tMin + y0;
        float hz = z0 + tMin * dz;
        return (int) Math.sqrt(hy * hy + hx * hx + hz * hz);
    }

    /**
     * Same steps and multipliers as drawMinimapMarker.
     */
    static void drawMinimapMarkerC(IntKey128 target, int x, int y, int size) {
        if (drawingDisabled) {
            return;
        }
        int scale = 50;
        int timeStep = FrameTimer.getTimeStep();
        int dx = scale * (1035287267 * mapBaseX - x) / size;
        int dy = scale * (1684153271 * mapBaseY - y) / size;
        int ox = (1035287267 * mapBaseX - x) * timeStep / size;
        int oy = (1684153271 * mapBaseY - y) * timeStep / size;
        IntKey128 local = RenderContextFactory.copy(target, 1115004460);
        local.invert((byte) 102);
        float[] coords = new float[3];
        local.transform(dx, dy, scale, coords, (byte) -79);
        int ax0 = (int) coords[0];
        int ay0 = (int) coords[1];
        int az0 = (int) coords[2];
        local.transform(ox, oy, timeStep, coords, (byte) -24);
        int bx0 = (int) coords[0];
        int by0 = (int) coords[1];
        int bz0 = (int) coords[2];
        local.transform(0.0f, 0.0f, 0.0f, coords, (byte) -10);
        MinimapOffsetX.offsetX = -2047365663 * (int) coords[0];
        MinimapOffsetY.offsetY = (int) coords[1] * -1027737347;
        DefinitionDecoder.offsetZ = 976515987 * (int) coords[2];
        Drawing.drawLine(ax0 - MinimapOffsetX.offsetX * 566842913, ay0 - MinimapOffsetY.offsetY * -1555569579,
                az0 - DefinitionDecoder.offsetZ * -245783909, bx0 - 566842913 * MinimapOffsetX.offsetX,
                by0 - MinimapOffsetY.offsetY * -1555569579, bz0 - -245783909 * DefinitionDecoder.offsetZ,
                (byte) -79);
        local.release(2092725691);
    }

    /**
     * Same slab clip and distance result as traceBox.
     */
    static int traceBoxD(int ox, int oy, int oz, int x0, int y0, int z0, int x1, int y1, int z1, SceneTile tile) {
        int minX = ox + tile.getMinX((byte) 28);
        int maxX = ox + tile.getMaxX(-394690402);
        int minY = oy + SceneTile.getMinY(tile, -61625087);
        int maxY = oy + tile.getMaxY(-1455063608);
        int minZ = oz + SceneTile.getMinZ(tile, (byte) 0);
        int maxZ = oz + SceneTile.getMaxZ(tile, -2000936542);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        float tMin = 0.0f;
        float tMax = 1.0f;
        float eps = 1.0E-9f;
        if (Math.abs(dx) < 1.0E-9f) {
            if (x0 < minX || x0 > maxX) {
                return -1;
            }
        } else {
            float inv = 1.0f / dx;
            float t0 = (minX - x0) * inv;
            float t1 = (maxX - x0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dy) < 1.0E-9f) {
            if (y0 < minY || y0 > maxY) {
                return -1;
            }
        } else {
            float inv = 1.0f / dy;
            float t0 = inv * (minY - y0);
            float t1 = inv * (maxY - y0);
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dz) < 1.0E-9f) {
            if (z0 < minZ || z0 > maxZ) {
                return -1;
            }
        } else {
            float inv = 1.0f / dz;
            float t0 = inv * (minZ - z0);
            float t1 = (maxZ - z0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            if (tMin > Math.min(tMax, t1)) {
                return -1;
            }
        }
        float hx = x0 + dx * tMin;
        float hy = dy * tMin + y0;
        float hz = z0 + tMin * dz;
        return (int) Math.sqrt(hy * hy + hx * hx + hz * hz);
    }

    /**
     * Same slab clip and distance result as traceBox.
     */
    static int traceBoxE(int ox, int oy, int oz, int x0, int y0, int z0, int x1, int y1, int z1, SceneTile tile) {
        int minX = ox + tile.getMinX((byte) 29);
        int maxX = ox + tile.getMaxX(121937074);
        int minY = oy + SceneTile.getMinY(tile, 1731528283);
        int maxY = oy + tile.getMaxY(-1559864821);
        int minZ = oz + SceneTile.getMinZ(tile, (byte) 0);
        int maxZ = oz + SceneTile.getMaxZ(tile, -2129812338);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        float tMin = 0.0f;
        float tMax = 1.0f;
        float eps = 1.0E-9f;
        if (Math.abs(dx) < 1.0E-9f) {
            if (x0 < minX || x0 > maxX) {
                return -1;
            }
        } else {
            float inv = 1.0f / dx;
            float t0 = (minX - x0) * inv;
            float t1 = (maxX - x0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dy) < 1.0E-9f) {
            if (y0 < minY || y0 > maxY) {
                return -1;
            }
        } else {
            float inv = 1.0f / dy;
            float t0 = inv * (minY - y0);
            float t1 = inv * (maxY - y0);
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            tMax = Math.min(tMax, t1);
            if (tMin > tMax) {
                return -1;
            }
        }
        if (Math.abs(dz) < 1.0E-9f) {
            if (z0 < minZ || z0 > maxZ) {
                return -1;
            }
        } else {
            float inv = 1.0f / dz;
            float t0 = inv * (minZ - z0);
            float t1 = (maxZ - z0) * inv;
            if (t0 > t1) {
                float tmp = t0;
                t0 = t1;
                t1 = tmp;
            }
            tMin = Math.max(tMin, t0);
            if (tMin > Math.min(tMax, t1)) {
                return -1;
            }
        }
        float hx = x0 + dx * tMin;
        float hy = dy * tMin + y0;
        float hz = z0 + tMin * dz;
        return (int) Math.sqrt(hy * hy + hx * hx + hz * hz);
    }

    /**
     * Same 32-bit field from bit 20 as getHashValue.
     */
    public static int getHashValueB(long packed) {
        return (int) (packed >>> 20 & 0xFFFFFFFFL);
    }

    /**
     * Rejects only when all three values lie beyond the pad on one side; the x values are checked
     * against the Y base and the y values against the X base. With a Y base of 100 and a pad of
     * 10, x values 111, 120 and 130 give false, while 95, 120 and 130 pass that test.
     */
    static final boolean isRectVisible(int x0, int x1, int x2, int y0, int y1, int y2, int pad) {
        int lo = mapBaseY * 1684153271 + pad;
        if (lo < x0 && (lo < x1 && lo < x2)) {
            return false;
        }
        int hi = 1684153271 * mapBaseY - pad;
        if (hi > x0 && hi > x1 && hi > x2) {
            return false;
        }
        int lo2 = mapBaseX * 1035287267 + pad;
        if (lo2 < y0 && lo2 < y1 && lo2 < y2) {
            return false;
        }
        int hi2 = mapBaseX * 1035287267 - pad;
        if (hi2 > y0 && hi2 > y1 && hi2 > y2) {
            return false;
        }
        return true;
    }

    public static int getTileId(long packed) {
        // Same bits 16 to 18 as getRotation.
        return (int) (packed >>> 16 & 7L);
    }

    /**
     * Same steps as findGroundHit, including clearing drawingDisabled and pooling every vector
     * except the returned one.
     */
    public static final Vector3 findGroundHitB(SceneCamera camera, int offsetY, int px, int py, int pz, int vx,
            int vy, int vz) {
        float eps = 1.0E-5f;
        drawingDisabled = false;
        ViewTransform.setView(camera.orientationX, camera.orientationY, camera.orientationZ, camera.orientationW,
                vx, vy, vz, 1065985678);
        Vector3 up = VectorFactory.create(0.0f, 1.0f, 0.0f, (byte) -117);
        float upDot = VectorMath.dot(up, viewOrigin, (byte) -8);
        if (Math.abs(upDot) < eps) {
            up.pushToPool(-1829461503);
            return null;
        }
        Vector3 point = VectorFactory.create(px, py, pz, (byte) -121);
        Vector3 offset = VectorFactory.create(point.x, point.y - offsetY, point.z, (byte) -73);
        float t = -VectorMath.dot(up, offset, (byte) 79) / upDot;
        up.pushToPool(-141657337);
        if (t < 0.0f) {
            offset.pushToPool(-1258283058);
            point.pushToPool(-1476065801);
            return null;
        }
        Vector3 scaled = VectorScaler.scale(viewOrigin, t, 1354497223);
        Vector3 hit = VectorCopier.copy(point, -965711019);
        hit.add(scaled, 1234685658);
        Vector3 result = hit;
        scaled.pushToPool(-735285754);
        offset.pushToPool(-580285068);
        point.pushToPool(-541368571);
        return result;
    }

    /**
     * Same steps as findGroundHit.
     */
    public static final Vector3 findGroundHitC(SceneCamera camera, int offsetY, int px, int py, int pz, int vx,
            int vy, int vz) {
        float eps = 1.0E-5f;
        drawingDisabled = false;
        ViewTransform.setView(camera.orientationX, camera.orientationY, camera.orientationZ, camera.orientationW,
                vx, vy, vz, 1248884256);
        Vector3 up = VectorFactory.create(0.0f, 1.0f, 0.0f, (byte) -121);
        float upDot = VectorMath.dot(up, viewOrigin, (byte) -55);
        if (Math.abs(upDot) < eps) {
            up.pushToPool(-97776478);
            return null;
        }
        Vector3 point = VectorFactory.create(px, py, pz, (byte) -21);
        Vector3 offset = VectorFactory.create(point.x, point.y - offsetY, point.z, (byte) -123);
        float t = -VectorMath.dot(up, offset, (byte) 23) / upDot;
        up.pushToPool(-2115644460);
        if (t < 0.0f) {
            offset.pushToPool(-1044437513);
            point.pushToPool(-1075603090);
            return null;
        }
        Vector3 scaled = VectorScaler.scale(viewOrigin, t, 1354497223);
        Vector3 hit = VectorCopier.copy(point, -1936133512);
        hit.add(scaled, 1632820138);
        Vector3 result = hit;
        scaled.pushToPool(-1117588220);
        offset.pushToPool(-1512623984);
        point.pushToPool(-1705498975);
        return result;
    }

    /**
     * Bubble-sorts the slots from 0 to the current slot by cost, highest first, then clears the
     * key of any slot whose key appears again later.
     */
    public static void sortEntriesA() {
        int swapped;
        do {
            // A value of 1 means the pass made no swap; any swap sets 0 and forces another pass.
            swapped = 1;
            // Each step compares slot i with slot i + 1, so the slot at the current count is
            // included as the last element.
            for (int i = 0; i < -1407676017 * entryCount; i++) {
                if (entryCosts[i] < entryCosts[i + 1]) {
                    long key = entryKeys[i];
                    entryKeys[i] = entryKeys[1 + i];
                    entryKeys[i + 1] = key;
                    int cost = entryCosts[i];
                    entryCosts[i] = entryCosts[1 + i];
                    entryCosts[1 + i] = cost;
                    swapped = 0;
                }
            }
        } while (swapped == 0);
        // After sorting, a later copy of a key has a lower or equal cost, so marking earlier
        // copies -1 keeps each key's cheapest slot. Keys A, B, A with costs 5, 9, 3 sort to B 9, A
        // 5, A 3, and the middle key becomes -1.
        for (int i = 0; i < -1407676017 * entryCount; i++) {
            for (int j = 1 + i; j <= -1407676017 * entryCount; j++) {
                if (entryKeys[j] == entryKeys[i]) {
                    entryKeys[i] = -1L;
                    break;
                }
            }
        }
    }

    /**
     * Same sort and de-duplication as sortEntriesA.
     */
    public static void sortEntriesB() {
        int swapped;
        do {
            swapped = 1;
            for (int i = 0; i < -1407676017 * entryCount; i++) {
                if (entryCosts[i] < entryCosts[i + 1]) {
                    long key = entryKeys[i];
                    entryKeys[i] = entryKeys[1 + i];
                    entryKeys[i + 1] = key;
                    int cost = entryCosts[i];
                    entryCosts[i] = entryCosts[1 + i];
                    entryCosts[1 + i] = cost;
                    swapped = 0;
                }
            }
        } while (swapped == 0);
        for (int i = 0; i < -1407676017 * entryCount; i++) {
            for (int j = 1 + i; j <= -1407676017 * entryCount; j++) {
                if (entryKeys[j] == entryKeys[i]) {
                    entryKeys[i] = -1L;
                    break;
                }
            }
        }
    }

    /**
     * Two sentinels come first: packed -2 returns 12345678, and packed -1 returns 127 minus value
     * clamped to 0..127. Otherwise the low seven bits of packed scale value by n / 128, the result
     * is clamped to 2..126, and packed's bits 7 to 15 are added back.
     */
    static int scaleValue(int packed, int value, byte b) {
        try {
            if (-2 == packed) {
                // b must be 1 on the checked paths, or IllegalStateException is thrown and
                // rewrapped by the catch.
                if (b != 1) {
                    throw new IllegalStateException();
                }
                return 12345678;
            }
            if (-1 == packed) {
                if (b != 1) {
                    throw new IllegalStateException();
                }
                if (value < 0) {
                    if (b != 1) {
                        throw new IllegalStateException();
                    }
                    value = 0;
                } else if (value > 127) {
                    if (b != 1) {
                        throw new IllegalStateException();
                    }
                    value = 127;
                }
                // A value of 30 gives 97, and -5 clamps to 0 and gives 127.
                return 127 - value;
            }
            // For packed 0x1234, the low bits 0x34 are 52, so a value of 64 gives 64 * 52 / 128 =
            // 26; adding the high bits 0x1200 = 4608 makes the result 4634.
            int scaled = value * (packed & 0x7F) / 128;
            // Results under 2, including 0 when value or the scale bits are 0, become 2.
            if (scaled < 2) {
                scaled = 2;
            } else if (scaled > 126) {
                if (b != 1) {
                    throw new IllegalStateException();
                }
                scaled = 126;
            }
            return scaled + (packed & 0xFF80);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new String("fm.az(" + ')'));
        }
    }

    /**
     * Same steps as setClipBounds, including disabling drawing.
     */
    static void setClipBoundsC(int x0, int y0, int z0, int x1, int y1, int z1) {
        ClipStateX.minX = 1412400219 * x0;
        ClipStateY.minY = y0 * 197092297;
        ClipStateWidth.minZ = -1944041513 * z0;
        clipRight = x1 * 2114840229;
        ClipHalfWidthHolder.maxY = -90523459 * y1;
        ClipStateHeight.maxZ = 1357674433 * z1;
        ClipCenterX.centerX = 29041867 * ((x1 + x0) / 2);
        ClipCenterY.centerY = 1900411323 * ((y0 + y1) / 2);
        HttpMethod.clipCenterZ = -2110514341 * ((z1 + z0) / 2);
        ClipHalfX.halfX = (x1 - x0) / 2 * -1525793291;
        ClipHalfY.halfY = 1095615687 * ((y1 - y0) / 2);
        ClipHalfZ.halfZ = (z1 - z0) / 2 * 1877394579;
        ClipExtentX.extentX = Math.abs(ClipHalfX.halfX * -1790392739) * -243741689;
        ClipExtentY.extentY = Math.abs(ClipHalfY.halfY * 1944304887) * 1107359953;
        ClipExtentZ.extentZ = Math.abs(-836961893 * ClipHalfZ.halfZ) * -1393312097;
        Vector3.setComponentsStatic(viewOrigin, x1 - x0, y1 - y0, z1 - z0, 1835164087);
        viewOrigin.normalize(388239305);
        drawingDisabled = true;
    }

    /**
     * Same rejection tests as isRectVisible, with other multipliers on three of the four base
     * terms.
     */
    static final boolean isRectVisibleB(int x0, int x1, int x2, int y0, int y1, int y2, int pad) {
        int lo = mapBaseY * 1684153271 + pad;
        if (lo < x0 && (lo < x1 && lo < x2)) {
            return false;
        }
        int hi = -580876223 * mapBaseY - pad;
        if (hi > x0 && hi > x1 && hi > x2) {
            return false;
        }
        int lo2 = mapBaseX * -424108781 + pad;
        if (lo2 < y0 && (lo2 < y1 && lo2 < y2)) {
            return false;
        }
        int hi2 = mapBaseX * 1509569491 - pad;
        if (hi2 > y0 && hi2 > y1 && hi2 > y2) {
            return false;
        }
        return true;
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static boolean rayComputed;
    public static Vector3 rayDirection;
    public static int maxX;
}
