/*
 * Does fixed-point angle math on a 2048-unit circle, and has two scene routines: one places a map
 * object into the scene, the other queues the packet for a clicked object option. A static
 * initializer fills SINE_TABLE, COSINE_TABLE and ARCTAN_TABLE once, when the class loads, and the
 * sine lookups index them after masking an angle with ANGLE_MASK. addLocation reads an object
 * definition and works out its tile footprint, ground height and centre in fine units. It then
 * branches on the placement type to add models to the scene and to update the shadow, occlusion
 * and collision data held by the chosen loader. sendInteractionPacket maps an action code to one
 * of five object-option packets and hands it to client.packetWriter.
 */
package unnamed;

public class Trig {
    static final int MAX_CONTOUR_HEIGHT = 30;
    public static final int ANGLE_MASK = 2047;
    static final int ZERO_OFFSET = 0;
    public static final int FIXED_ONE = 65536;
    static final int MAX_INT = Integer.MAX_VALUE;
    static CacheLoader cacheLoader;
    public static final int HALF_CIRCLE_UNITS = 1024;
    public static final int THREE_QUARTER_CIRCLE_UNITS = 1792;
    public static final int DEFAULT_WALL_OFFSET = 16;
    public static final int FULL_CIRCLE_UNITS = 2048;
    /**
     * Holds sin(i) scaled by 65536 for each angle unit i in 0..2047, filled once by the static
     * initializer. Callers must mask the index with ANGLE_MASK, as sineMasked does.
     */
    static final int[] SINE_TABLE = new int[ANGLE_MASK + 1];
    /**
     * Cosine counterpart of SINE_TABLE with the same indexing and scale, so COSINE_TABLE[0] is
     * 65536 and COSINE_TABLE[1024] is -65536.
     */
    public static final int[] COSINE_TABLE = new int[ANGLE_MASK + 1];
    /**
     * Indexed as [y + 256][x + 256] for y and x in -256..255. Each cell holds the direction of (x,
     * y) as an angle unit in 0..2047, offset by 512 units from the rounded atan2 reading.
     */
    static final int[][] ARCTAN_TABLE = new int[512][512];
    static SharedCache sharedCache;
    public static final int THREE_QUARTER_TURN_UNITS = 768;
    static {
        // Fixed-point (16.16) sine/cosine tables over 2048 angle units
        double fixedAngle = Math.PI * 2.0D / (double)(FULL_CIRCLE_UNITS);
        for (int i = 0; i < FULL_CIRCLE_UNITS; i++) {
            // The cast truncates toward zero, so 65536 * cos(pi / 2), a tiny positive double,
            // becomes exactly 0. Index 512 therefore stores sine 65536 and cosine 0.
            int sinVal = (int)(65536.0D * Math.sin((double)i * fixedAngle));
            int cosVal = (int)(65536.0D * Math.cos((double)i * fixedAngle));
            SINE_TABLE[i] = sinVal;
            COSINE_TABLE[i] = cosVal;
        }
        // Covers a 512 by 512 grid of signed offsets; the +256 shifts turn -256..255 into array
        // indexes 0..511.
        for (int i = -256; i < 256; i++) {
            for (int j = -256; j < 256; j++) {
                double dir = Math.atan2(i, j);
                // The rounded reading has 512 subtracted before masking, so the result wraps into
                // 0..2047. For i = 0 and j = 1, atan2 is 0 and the stored value is (0 - 512) &
                // 2047 = 1536.
                ARCTAN_TABLE[i + 256][j + 256] = (int)Math.round(dir * 325.94932345220167D) - 512 & 2047;
            }
        }
    }

    /**
     * Adds one map object (objectId at tile x, y on plane, with rotation 0..3 and a placement
     * type) to the scene of the loader that matches entry. It then records the object's shadow,
     * occlusion and collision effects. Types 9 and 12 and up add 1x1 game objects, while 10 and 11
     * use the full rotated footprint. When collisionMap is null, no collision is written.
     */
    static final void addLocation(Entry entry, int plane, int x, int y, int objectId, int rotation, int type, CollisionMap collisionMap, int dummy) {
        // Top-level entries write into client.topLevelLoader and all others into
        // client.nestedLoader. Every height, shadow and occlusion array used below comes from this
        // loader.
        GameLoader loader = entry.isTopLevel() ? client.topLevelLoader : client.nestedLoader;
        if(plane < TileData.minPlane * 54873729) {
            TileData.minPlane = plane * 489484673;
        }

        SceneCamera scene = loader.scene;
        ObjDef def = ObjDef.get(objectId);
        int width;
        int length;
        // A quarter turn (rotation 1 or 3) swaps the definition's X and Y sizes, so a 2x3 object
        // rotated once covers 3 tiles in X and 2 in Y.
        if(rotation != 1 && rotation != 3) {
            width = def.sizeX * -246372137;
            length = def.sizeY * 926460439;
        } else {
            width = def.sizeY * 926460439;
            length = def.sizeX * -246372137;
        }

        int startX;
        int endX;
        // When the footprint fits inside the scene, startX and endX are the two columns around its
        // centre, used to sample corner heights. For x = 10, width 3 gives 11 and 12, width 2
        // gives 11 and 11, and width 1 gives 10 and 11. Otherwise the sample falls back to x and x
        // + 1.
        if(width + x <= scene.sizeX) {
            startX = (width >> 1) + x;
            endX = (width + 1 >> 1) + x;
        } else {
            startX = x;
            endX = x + 1;
        }

        // Height samples and scene arrays use coordinates shifted by scene.tileOffset, while the
        // collision calls below keep the unshifted x and y.
        int minX = startX + scene.tileOffset;
        int maxX = endX + scene.tileOffset;
        int startY;
        int endY;
        // Same centre-sampling rule along Y, bounded by scene.sizeY instead.
        if(length + y <= scene.sizeY) {
            startY = (length >> 1) + y;
            endY = (length + 1 >> 1) + y;
        } else {
            startY = y;
            endY = y + 1;
        }

        int minY = startY + scene.tileOffset;
        int maxY = endY + scene.tileOffset;
        int tileX = x + scene.tileOffset;
        int tileY = y + scene.tileOffset;
        // Collision is only written for tiles strictly between 0 and 103 on both axes.
        boolean inBounds = x > 0 && x < 103 && y > 0 && y < 103;
        int[][] heights = loader.tileHeights[plane];
        // Ground height is the mean of the four sampled corner heights, truncated by the shift;
        // corners of 10, 12, 14 and 15 give 51 >> 2 = 12.
        int height = heights[minX][maxY] + heights[minX][minY] + heights[maxX][minY] + heights[maxX][maxY] >> 2;
        // Centre in fine units at 128 per tile plus half the footprint; tileX 5 with width 2 gives
        // 640 + 128 = 768.
        int centerX = (tileX * 128) + (width * 64);
        int centerY = (tileY * 128) + (length * 64);
        // An object with a nonzero interact type on a tile within 0..127 is passed to calculateTag
        // with cacheable false; any other object is passed with true.
        boolean interactive = def.interactType * -625095297 != 0 && x >= 0 && x < 128 && y >= 0 && y < 128;
        boolean cacheable = !interactive;
        long tag = client.calculateTag(plane, x, y, 2, cacheable, objectId, entry.id * 123063881);
        // Packs rotation above the 6 low type bits: rotation 2 with type 10 gives 128 + 10 = 138.
        // When the definition's model flag is 1, 256 is added.
        int flags = (rotation << 6) + type;
        if(def.modelFlag * 1709607431 == 1) {
            flags += 256;
        }

        // Ambient sound is registered before any type branch, so it is added even for types that
        // end in the unknown-type log.
        if(def.hasAmbientSound()) {
            client.addAmbientSound(loader, plane, x, y, def, rotation);
        }

        // Type 22 takes the floor-decoration path. visible is false only in low detail, for
        // objects with interact type 0, a clip type other than 1 and no ground obstruction.
        if(type == 22) {
            boolean visible = !(client.lowDetail && def.interactType * -625095297 == 0 && def.clipType * 552778569 != 1 && !def.obstructsGround);
            if(!visible) {
                assert client.lowDetail;

                // In low detail, plain floor decorations are only kept on untextured magenta tiles
                int paintIndex = scene.tilePaintIds[plane][tileX][tileY] & 0x7fff;
                if(paintIndex > 0) {
                    TilePaint paint = loader.getTilePaint(paintIndex - 1);
                    if(paint.getTextureId() < 0 && paint.getRgb() == 16711935) {
                        visible = true;
                    }
                }
            }

            if(visible) {
                ModelBase model;
                // An animation id of -1 with no morph ids gives a model built right here.
                // Otherwise a ClientConfig is created that carries the animation id and settings,
                // and every branch assigns it the scene straight after construction.
                if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                    // type and rotation are passed twice. Other branches keep the placed values in
                    // the first pair but pass a different model type or rotation in the second (4,
                    // 10, rotation + 4).
                    model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
                } else {
                    ClientConfig dynamic = new ClientConfig(entry, objectId, 22, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                    dynamic.scene = scene;
                    model = dynamic;
                }

                scene.addGroundDecoration(plane, x, y, height, model, tag, flags);
                // Only clip type 1 marks a floor-decoration tile in the collision map.
                if(def.clipType * 552778569 == 1 && collisionMap != null && inBounds) {
                    collisionMap.setBlockedByFloorDecoration(x, y);
                }
            }
        } else if(type >= 12) {
            ModelBase model;
            if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
            } else {
                ClientConfig dynamic = new ClientConfig(entry, objectId, type, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                dynamic.scene = scene;
                model = dynamic;
            }

            scene.addGameObject(plane, x, y, height, 1, 1, model, 0, tag, flags);
            // Types 12 to 17, except 13, set extra occlusion bits on their tile when placed above
            // plane 0.
            if(type <= 17 && type != 13 && plane > 0) {
                loader.occlusionFlags[plane][tileX][tileY] |= 2340;
            }

            // Collision still uses the rotated width and length, although the scene entry is 1x1.
            if(def.clipType * 552778569 != 0 && collisionMap != null && inBounds) {
                collisionMap.addObject(x, y, width, length, def.blocksProjectile);
            }
        } else if(type != 10 && type != 11) {
            // Type 0 is a single boundary model whose mask is 1 << rotation, giving 1, 2, 4 or 8.
            if(type == 0) {
                ModelBase model;
                if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                    model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
                } else {
                    ClientConfig dynamic = new ClientConfig(entry, objectId, 0, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                    dynamic.scene = scene;
                    model = dynamic;
                }

                scene.addBoundary(plane, x, y, height, model, null, 1 << rotation, 0, tag, flags);
                // Each rotation sets shadow strength 50 on two tile corners chosen by the
                // rotation. It also ORs an occlusion mask: 585 for rotations 0 and 2, and 1170 for
                // rotations 1 and 3.
                if(rotation == 0) {
                    if(def.castsShadow) {
                        loader.shadowStrength[plane][tileX][tileY] = 50;
                        loader.shadowStrength[plane][tileX][tileY + 1] = 50;
                    }

                    if(def.occludes) {
                        loader.occlusionFlags[plane][tileX][tileY] |= 585;
                    }
                } else if(rotation == 1) {
                    if(def.castsShadow) {
                        loader.shadowStrength[plane][tileX][tileY + 1] = 50;
                        loader.shadowStrength[plane][tileX + 1][tileY + 1] = 50;
                    }

                    if(def.occludes) {
                        loader.occlusionFlags[plane][tileX][tileY + 1] |= 1170;
                    }
                } else if(rotation == 2) {
                    if(def.castsShadow) {
                        loader.shadowStrength[plane][tileX + 1][tileY] = 50;
                        loader.shadowStrength[plane][tileX + 1][tileY + 1] = 50;
                    }

                    if(def.occludes) {
                        loader.occlusionFlags[plane][tileX + 1][tileY] |= 585;
                    }
                } else if(rotation == 3) {
                    if(def.castsShadow) {
                        loader.shadowStrength[plane][tileX][tileY] = 50;
                        loader.shadowStrength[plane][tileX + 1][tileY] = 50;
                    }

                    if(def.occludes) {
                        loader.occlusionFlags[plane][tileX][tileY] |= 1170;
                    }
                }

                if(def.clipType * 552778569 != 0 && collisionMap != null && inBounds) {
                    collisionMap.addWall(x, y, type, rotation, def.blocksProjectile);
                }

                // A decorOffset other than 16 is stored on the tile plus one, so 20 stores 21.
                if(def.decorOffset * 175269309 != 16) {
                    scene.setDecorationOffset(plane, x, y, def.decorOffset * 175269309 + 1);
                }
            } else if(type == 1 || type == 3) {
                ModelBase model;
                if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                    model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
                } else {
                    ClientConfig dynamic = new ClientConfig(entry, objectId, type, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                    dynamic.scene = scene;
                    model = dynamic;
                }

                scene.addBoundary(plane, x, y, height, model, null, 16 << rotation, 0, tag, flags);
                if(def.castsShadow) {
                    if(rotation == 0) {
                        loader.shadowStrength[plane][tileX][tileY + 1] = 50;
                    } else if(rotation == 1) {
                        loader.shadowStrength[plane][tileX + 1][tileY + 1] = 50;
                    } else if(rotation == 2) {
                        loader.shadowStrength[plane][tileX + 1][tileY] = 50;
                    } else if(rotation == 3) {
                        loader.shadowStrength[plane][tileX][tileY] = 50;
                    }
                }

                if(def.clipType * 552778569 != 0 && collisionMap != null && inBounds) {
                    collisionMap.addWall(x, y, type, rotation, def.blocksProjectile);
                }
            } else {
                // Type 2 is drawn as two boundary models: one at model rotation rotation + 4 with
                // mask 1 << rotation, and one at the next rotation in the 0..3 cycle. Rotation 3
                // gives nextRotation 0 and masks 8 and 1.
                if(type == 2) {
                    int nextRotation = rotation + 1 & 3;
                    ModelBase model;
                    ModelBase model2;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        // These models come from def.getModel directly, not through
                        // client.createObjectModel as the single-model types do.
                        model = def.getModel(2, rotation + 4, heights, centerX, height, centerY);
                        model2 = def.getModel(2, nextRotation, heights, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, 2, rotation + 4, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        ClientConfig dynamic2 = new ClientConfig(entry, objectId, 2, nextRotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic2.scene = scene;
                        dynamic.scene = scene;
                        model = dynamic;
                        model2 = dynamic2;
                    }

                    scene.addBoundary(plane, x, y, height, model, model2, 1 << rotation, 1 << nextRotation, tag, flags);
                    if(def.occludes) {
                        if(rotation == 0) {
                            loader.occlusionFlags[plane][tileX][tileY] |= 585;
                            loader.occlusionFlags[plane][tileX][tileY + 1] |= 1170;
                        } else if(rotation == 1) {
                            loader.occlusionFlags[plane][tileX][tileY + 1] |= 1170;
                            loader.occlusionFlags[plane][tileX + 1][tileY] |= 585;
                        } else if(rotation == 2) {
                            loader.occlusionFlags[plane][tileX + 1][tileY] |= 585;
                            loader.occlusionFlags[plane][tileX][tileY] |= 1170;
                        } else if(rotation == 3) {
                            loader.occlusionFlags[plane][tileX][tileY] |= 1170;
                            loader.occlusionFlags[plane][tileX][tileY] |= 585;
                        }
                    }

                    if(def.clipType * 552778569 != 0 && collisionMap != null && inBounds) {
                        collisionMap.addWall(x, y, type, rotation, def.blocksProjectile);
                    }

                    if(def.decorOffset * 175269309 != 16) {
                        scene.setDecorationOffset(plane, x, y, def.decorOffset * 175269309 + 1);
                    }
                } else if(type == 9) {
                    ModelBase model;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, type, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic.scene = scene;
                        model = dynamic;
                    }

                    scene.addGameObject(plane, x, y, height, 1, 1, model, 0, tag, flags);
                    if(def.clipType * 552778569 != 0 && collisionMap != null && inBounds) {
                        collisionMap.addObject(x, y, width, length, def.blocksProjectile);
                    }

                    if(def.decorOffset * 175269309 != 16) {
                        scene.setDecorationOffset(plane, x, y, def.decorOffset * 175269309 / 2 + 1);
                    }
                } else if(type == 4) {
                    ModelBase model;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, 4, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic.scene = scene;
                        model = dynamic;
                    }

                    scene.addWallDecoration(plane, x, y, height, model, null, 1 << rotation, 0, TileData.wallDecorOffsetX[rotation], TileData.wallDecorOffsetY[rotation], 0, 0, tag, flags);
                } else if(type == 5) {
                    int offset = 16;
                    InstancedObject boundary = scene.getInstancedObject(plane, x, y);
                    if(boundary != null) {
                        offset = ObjDef.get(boundary.getId()).decorOffset * 175269309;
                    }

                    ++offset;
                    ModelBase model;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        // Drawn with model type 4 at the same rotation.
                        model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, 4, rotation, plane, x, y, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, 4, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic.scene = scene;
                        model = dynamic;
                    }

                    scene.addWallDecoration(plane, x, y, height, model, null, 1 << rotation, 0, offset * TileData.wallDecorOffsetX[rotation], offset * TileData.wallDecorOffsetY[rotation], 0, 0, tag, flags);
                } else if(type == 6) {
                    int offset = 8;
                    SceneObject placed = scene.getSceneObject(plane, x, y);
                    if(placed != null) {
                        offset = ObjDef.get(placed.getId()).decorOffset * 175269309 / 2;
                    }

                    ++offset;
                    ModelBase model;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, 4, rotation + 4, plane, x, y, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, 4, rotation + 4, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic.scene = scene;
                        model = dynamic;
                    }

                    scene.addWallDecoration(plane, x, y, height, model, null, 256, rotation, offset * TileData.diagonalDecorOffsetX[rotation], offset * TileData.diagonalDecorOffsetY[rotation], 0, 0, tag, flags);
                } else if(type == 7) {
                    int oppositeRotation = rotation + 2 & 3;
                    ModelBase model;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, 4, oppositeRotation + 4, plane, x, y, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, 4, oppositeRotation + 4, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic.scene = scene;
                        model = dynamic;
                    }

                    scene.addWallDecoration(plane, x, y, height, model, null, 256, oppositeRotation, TileData.diagonalDecorOffsetX[oppositeRotation], TileData.diagonalDecorOffsetY[oppositeRotation], 0, 0, tag, flags);
                } else if(type == 8) {
                    int offset = 8;
                    SceneObject placed = scene.getSceneObject(plane, x, y);
                    if(placed != null) {
                        offset = ObjDef.get(placed.getId()).decorOffset * 175269309 / 2;
                    }

                    ++offset;
                    int oppositeRotation = rotation + 2 & 3;
                    ModelBase model;
                    ModelBase model2;
                    if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                        model = def.getModel(4, rotation + 4, heights, centerX, height, centerY);
                        model2 = def.getModel(4, oppositeRotation + 4, heights, centerX, height, centerY);
                    } else {
                        ClientConfig dynamic = new ClientConfig(entry, objectId, 4, rotation + 4, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        ClientConfig dynamic2 = new ClientConfig(entry, objectId, 4, oppositeRotation + 4, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                        dynamic2.scene = scene;
                        dynamic.scene = scene;
                        model = dynamic;
                        model2 = dynamic2;
                    }

                    scene.addWallDecoration(plane, x, y, height, model, model2, 256, rotation, offset * TileData.diagonalDecorOffsetX[rotation], offset * TileData.diagonalDecorOffsetY[rotation], TileData.diagonalDecorOffsetX[oppositeRotation], TileData.diagonalDecorOffsetY[oppositeRotation], tag, flags);
                } else {
                    // Unknown types are only logged, and the ambient sound added above stays.
                    client.logger.debug("unknown loc type {}", Integer.valueOf(type));
                }
            }
        } else {
            // Types 10 and 11 occupy the whole rotated footprint; type 11 passes 256 where type 10
            // passes 0.
            ModelBase model;
            if(def.animationId * 1933623175 == -1 && def.morphIds == null) {
                model = client.createObjectModel(entry.area, scene, def, heights, type, rotation, 10, rotation, plane, x, y, centerX, height, centerY);
            } else {
                ClientConfig dynamic = new ClientConfig(entry, objectId, 10, rotation, plane, x, y, def.animationId * 1933623175, def.animationSettings, null);
                dynamic.scene = scene;
                model = dynamic;
            }

            // Shadows are written only when a model exists, the scene accepted it and the
            // definition casts shadows.
            if(model != null && scene.addGameObject(plane, x, y, height, width, length, model, type == 11?256:0, tag, flags) && def.castsShadow) {
                // The default strength is 15. A ComponentState model uses a quarter of getXYZMag
                // capped at 30, so 100 gives 25 and 200 gives 30.
                int shadow = 15;
                if(model instanceof ComponentState) {
                    ComponentState bounded = (ComponentState)model;
                    bounded.calculateBoundsCylinder();
                    shadow = bounded.getXYZMag() / 4;
                    if(shadow > 30) {
                        shadow = 30;
                    }
                }

                // The inclusive bounds shade width + 1 by length + 1 corners. Values only ever
                // rise, so overlapping objects keep the strongest shadow.
                for (int dx = 0; dx <= width; dx++) {
                    for (int dy = 0; dy <= length; dy++) {
                        if (shadow > loader.shadowStrength[plane][dx + tileX][dy + tileY]) {
                            loader.shadowStrength[plane][dx + tileX][dy + tileY] = (byte) shadow;
                        }
                    }
                }
            }

            if(def.clipType * 552778569 != 0 && collisionMap != null && inBounds) {
                collisionMap.addObject(x, y, width, length, def.blocksProjectile);
            }
        }

    }


    public static float angleToRadiansRaw(int angle) {
        return (float) ((angle & 0x91279f6a) / 2048.0F * 6.283185307179586);
    }

    /**
     * Masks first so that any int maps into one turn; 512 and 2560 both give about 1.5708.
     */
    public static float angleToRadians(int angle) {
        return (float) ((angle & ANGLE_MASK) / 2048.0F * 6.283185307179586);
    }

    /**
     * Returns the signed shortest turn from angle1 to angle2, in -1023..1024. From 100 to 2000 the
     * masked gap is 1900, which exceeds 1024 and becomes -148.
     */
    public static int shortestAngleDelta(int angle1, int angle2) {
        int delta = (angle2 - angle1) & ANGLE_MASK;
        if (delta > HALF_CIRCLE_UNITS) {
            delta = -(FULL_CIRCLE_UNITS - delta);
        }
        return delta;
    }


    public static int radiansToAngle(float radians) {
        return (int) (radians / 6.283185307179586 * 2048.0) & 0x862018fc;
    }

    /**
     * Adds half a sector (64) before dividing by 128, so each of the 16 results is centred on a
     * multiple of 128. 2000 wraps to 16 and gives 0, and 100 gives 1.
     */
    public static int angleToDirection(int angle) {
        angle += 64;
        angle &= ANGLE_MASK;
        return angle / 128;
    }

    public static int arcTanAngle(int y, int x) {
        return (int) Math.round(Math.atan2(y, x) * 325.94932345220167) - -1950575483 & 0x7ff;
    }

    public static int wrappedAngleDelta(int from, int to) {
        int delta = (to - from) & 0x44b86425;
        if(delta > -1268519326) {
            delta = -(-634115654 - delta);
        }

        return delta;
    }

    /**
     * Returns the 16.16 sine for any int angle, wrapping through ANGLE_MASK, so sineMasked(512) is
     * 65536.
     */
    public static int sineMasked(int angle) {
        return SINE_TABLE[angle & ANGLE_MASK];
    }

    /**
     * Same wrapped lookup; index -1 masks to 2047.
     */
    public static int sineFixed(int index) {
        return SINE_TABLE[index & 2047];
    }

    /**
     * Queues an object-option packet for action codes 3, 4, 5, 6 and 1001; any other code does
     * nothing. Each handled code first stores the click position and destination on client. It
     * splits identifier into its low 16 bits and the bits above them, and writes the world tile as
     * base plus scene coordinates. The field order and encodings differ per packet.
     */
    static void sendInteractionPacket(int sceneX, int sceneY, int action, int identifier, int mouseX, int mouseY, int baseX, int baseY, byte guard) {
        try {
            if(3 == action) {
                client.mouseCrossX = mouseX * 644751583;
                client.mouseCrossY = mouseY * -1519905153;
                client.mouseCrossColor = 1503238238;
                client.mouseCrossState = 0;
                client.destinationX = sceneX * -828407241;
                client.destinationY = sceneY * 755251571;
                // identifier 70000 splits into objectId 4464 and highBits 1.
                int objectId = identifier & 0xffff;
                int highBits = identifier >> 16;
                PooledModel packet = PacketFactory.create(ClientPacket.LOC_OPTION_1, client.packetWriter.isaacCipher, (byte)0);
                packet.buffer.writeShortAdd128(baseY + sceneY, 215873790);
                packet.buffer.writeShortAdd128(objectId, -175022795);
                Buffer2.writeShortSwapped(packet.buffer, highBits, -1401175443);
                packet.buffer.writeShort(sceneX + baseX, -328421806);
                PacketBuffer buffer = packet.buffer;
                int ctrlHeld;
                // Holding key code 82 sets the flag byte to 1. In that case guard must be
                // positive, or the call throws and the catch below wraps the exception.
                if(client.keyboard.isKeyDown(82, (byte)0)) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }
                    ctrlHeld = 1;
                } else {
                    ctrlHeld = 0;
                }
                buffer.writeByte(ctrlHeld, 1651045987);
                client.packetWriter.addPacket(packet, -943808055);
            }

            // Here guard is checked before anything is written, so a non-positive guard throws
            // even when the key is up.
            if(4 == action) {
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                client.mouseCrossX = mouseX * 644751583;
                client.mouseCrossY = mouseY * -1519905153;
                client.mouseCrossColor = 1503238238;
                client.mouseCrossState = 0;
                client.destinationX = sceneX * -828407241;
                client.destinationY = sceneY * 755251571;
                int objectId = identifier & 0xffff;
                int highBits = identifier >> 16;
                PooledModel packet = PacketFactory.create(ClientPacket.LOC_OPTION_2, client.packetWriter.isaacCipher, (byte)0);
                packet.buffer.writeByte(client.keyboard.isKeyDown(82, (byte)0)?1:0, 271712915);
                packet.buffer.writeShort(sceneY + baseY, -328421806);
                Buffer2.writeShortMixed(packet.buffer, objectId, (byte)50);
                packet.buffer.writeShortLE(highBits, (byte)-22);
                packet.buffer.writeShort(sceneX + baseX, -328421806);
                client.packetWriter.addPacket(packet, -941887761);
            }

            // This option writes its flag with writeByteNeg and puts objectId last.
            if(5 == action) {
                client.mouseCrossX = mouseX * 644751583;
                client.mouseCrossY = mouseY * -1519905153;
                client.mouseCrossColor = 1503238238;
                client.mouseCrossState = 0;
                client.destinationX = sceneX * -828407241;
                client.destinationY = sceneY * 755251571;
                int objectId = identifier & 0xffff;
                int highBits = identifier >> 16;
                PooledModel packet = PacketFactory.create(ClientPacket.LOC_OPTION_3, client.packetWriter.isaacCipher, (byte)0);
                packet.buffer.writeShortAdd128(baseY + sceneY, 195135219);
                packet.buffer.writeShortAdd128(sceneX + baseX, 659115647);
                packet.buffer.writeShortLE(highBits, (byte)72);
                packet.buffer.writeShortAdd128(objectId, 969141344);
                PacketBuffer buffer = packet.buffer;
                int ctrlHeld;
                if(client.keyboard.isKeyDown(82, (byte)0)) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }
                    ctrlHeld = 1;
                } else {
                    ctrlHeld = 0;
                }
                buffer.writeByteNeg(ctrlHeld, 1848044500);
                client.packetWriter.addPacket(packet, -1843564461);
            }

            // This option writes highBits through writeByteNeg rather than a short writer.
            if(action == 6) {
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                client.mouseCrossX = mouseX * 644751583;
                client.mouseCrossY = mouseY * -1519905153;
                client.mouseCrossColor = 1503238238;
                client.mouseCrossState = 0;
                client.destinationX = sceneX * -828407241;
                client.destinationY = sceneY * 755251571;
                int objectId = identifier & 0xffff;
                int highBits = identifier >> 16;
                PooledModel packet = PacketFactory.create(ClientPacket.LOC_OPTION_4, client.packetWriter.isaacCipher, (byte)0);
                Buffer2.writeShortMixed(packet.buffer, objectId, (byte)23);
                packet.buffer.writeByteNeg(highBits, 458274772);
                packet.buffer.writeByte(client.keyboard.isKeyDown(82, (byte)0)?1:0, 677071857);
                packet.buffer.writeShortAdd128(sceneX + baseX, 848966854);
                packet.buffer.writeShortAdd128(sceneY + baseY, 616522371);
                client.packetWriter.addPacket(packet, 1282475822);
            }

            // 1001 sends the fifth option and writes the world X last, through writeShortMixed.
            if(1001 == action) {
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                client.mouseCrossX = mouseX * 644751583;
                client.mouseCrossY = mouseY * -1519905153;
                client.mouseCrossColor = 1503238238;
                client.mouseCrossState = 0;
                client.destinationX = sceneX * -828407241;
                client.destinationY = sceneY * 755251571;
                int objectId = identifier & 0xffff;
                int highBits = identifier >> 16;
                PooledModel packet = PacketFactory.create(ClientPacket.LOC_OPTION_5, client.packetWriter.isaacCipher, (byte)0);
                packet.buffer.writeShortAdd128(sceneY + baseY, -1467765443);
                packet.buffer.writeShortAdd128(objectId, 1657770088);
                Buffer2.writeShortSwapped(packet.buffer, highBits, -1855085264);
                PacketBuffer buffer = packet.buffer;
                int ctrlHeld;
                if(client.keyboard.isKeyDown(82, (byte)0)) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }
                    ctrlHeld = 1;
                } else {
                    ctrlHeld = 0;
                }
                buffer.writeByteNeg(ctrlHeld, -894672631);
                Buffer2.writeShortMixed(packet.buffer, baseX + sceneX, (byte)92);
                client.packetWriter.addPacket(packet, 2032864259);
            }

        } catch (RuntimeException e) {
            // Runtime failures, including the guard checks, are rethrown wrapped by
            // ExceptionWrapper.wrapError with a fixed label.
            throw ExceptionWrapper.wrapError(e, "gq.eu(" + ')');
        }
    }

    /**
     * Divides the ChatEntry.lookupTable result by 65536 to turn a 16.16 fixed value into a double;
     * a result of 98304 gives 1.5.
     */
    public static double fixedToDouble(int fixed) {
        return (double)ChatEntry.lookupTable(fixed, -228601269) / 65536.0D;
    }

    /**
     * Construction always throws, so Trig is used only through its static members.
     */
    Trig() throws Throwable {
        throw new Error();
    }

    /**
     * Same mapping as angleToRadians, written with the literal mask.
     */
    public static float angleToRadiansUnit(int angle) {
        return (float) ((angle & 2047) / 2048.0F * 6.283185307179586);
    }

    /**
     * Same signed shortest-turn rule as shortestAngleDelta, so from 2000 to 100 gives 148.
     */
    public static int angleDifference(int from, int to) {
        int delta = (to - from) & 2047;
        if(delta > 1024) {
            delta = -(2048 - delta);
        }

        return delta;
    }

    public static void requestRedraw(Panel panel) {
        if(panel == null) {
            panel.resizeCanvas();
        } else {
            // A non-null panel is only flagged here; nothing is drawn in this call.
            panel.redrawRequested = true;
        }
    }

    /**
     * Another wrapped sine lookup, with the same result as sineMasked.
     */
    public static int sineLookup(int angle) {
        return SINE_TABLE[angle & ANGLE_MASK];
    }

    /**
     * The cast truncates toward zero before masking, so pi gives 1024 and -pi / 2 gives -512,
     * which wraps to 1536.
     */
    public static int radiansToAngleMasked(float radians) {
        return (int) (radians / 6.283185307179586 * 2048.0) & ANGLE_MASK;
    }

    /**
     * Same 16-sector rounding as angleToDirection.
     */
    public static int angleToSector(int angle) {
        angle += 64;
        angle &= ANGLE_MASK;
        return angle / 128;
    }

    /**
     * Same division by 65536 as fixedToDouble, passing a different second argument to lookupTable.
     */
    public static double fixedToDoubleScaled(int fixed) {
        return (double)ChatEntry.lookupTable(fixed, 722618757) / 65536.0D;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static SceneCache sceneCache;
 public static int[] sine;
 public static int[] cosine;

 public static int sin(int deltaYaw, int guard) {
  return 0;
 }
}
