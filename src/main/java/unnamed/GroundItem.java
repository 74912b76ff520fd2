/*
 * Represents an item placed on a scene tile and drawn as a model, exposed through the TileItem
 * interface. Item id, quantity, flags, ownership and timing fields are stored scaled: setters
 * multiply by one constant and getters by another, so read these fields through the getters. Every
 * model method loads the item's definition and uses the holder's model when a holder is set, or
 * the quantity model otherwise. The get-model variants return a rotated copy when position differs
 * from Vector3.UNIT_NEG_Y. Tile coordinates stay -1 until set, and that value gates tile lookup,
 * quantity events and instance registration.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

import net.runelite.api.TileItem;
import net.runelite.api.events.ItemQuantityChanged;

public final class GroundItem extends ModelBase implements TileItem {

    /**
     * Holds the first placed item that registerInstance sees; registerInstance never overwrites it
     * while it is non-null.
     */
    public static GroundItem instance;
    // Encoded bitfield of item flags; bits 0-4 are tested by the flag checks
    int flags;
    /**
     * -1, the constructor's value, means no tile: getTile returns null, changeQuantity posts
     * nothing and registerInstance skips the item.
     */
    public int tileX;
    boolean privateFlag;
    /**
     * Stored scaled; getQuantity and the model lookups multiply it by 832721237 before use.
     */
    int quantity;
    int visibleTimeBase;
    int despawnTimeBase;
    int ownershipBase;
    /**
     * Direction the model is turned toward. When isEqualWithin judges it equal to
     * Vector3.UNIT_NEG_Y, the model methods return the definition's model without rotating it.
     */
    Vector3 position;
    public int tileY;
    static final int MAX_FLAG_BITS = 31;
    public int plane;
    /**
     * When non-null, the model methods ask ObjectDef.getHolderModel for the model instead of
     * choosing one by quantity.
     */
    PlayerPart holder;
    int itemId;

    /**
     * Passes the mode's scaled flags and the three options straight to testFlags; the result is
     * whatever that method decides.
     */
    public static boolean canPlace(ModeFlags modeFlags, boolean firstOption, boolean secondOption, boolean thirdOption) {
        return modeFlags.testFlags(234955999 * modeFlags.flags, firstOption, secondOption, thirdOption, (byte) 98);
    }

    /**
     * Retrieves or creates a file with the specified name in the file store directory.
     *
     * @param code    The file name.
     * @param context Guard value; values of 16 or less raise an IllegalStateException.
     * @return The File object for the file.
     * @throws RuntimeException if file handling fails.
     */
    static File getCacheFile(String code, byte context) {
        // Looks the name up in FileStore.fileCache first and returns a hit without touching disk.
        // A miss creates the file under FileStore.cacheDir and caches it only after it opens for
        // both reading and writing. Every failure leaves as a RuntimeException wrapped by
        // ExceptionWrapper.wrapError with the tag string.
        try {
            // Calling this before the store is initialized always fails; nothing here sets the
            // store up.
            if (!FileStore.initialized) {
                if (context <= 16) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            } else {
                File file = (File) FileStore.fileCache.get(code);
                if (null != file) {
                    if (context <= 16) {
                        throw new IllegalStateException();
                    }
                    return file;
                } else {
                    // The name is resolved relative to cacheDir, so a name that contains
                    // separators points into a subdirectory, and that subdirectory must already
                    // exist.
                    File file1 = new File(FileStore.cacheDir, code);
                    RandomAccessFile file2 = null;

                    try {
                        File parentDirectry = new File(file1.getParent());
                        // The parent directory is never created. The throw for a missing parent
                        // sits inside the inner try, so the catch below turns it into a plain
                        // RuntimeException, and it does the same to the guard's
                        // IllegalStateException.
                        if (!parentDirectry.exists()) {
                            if (context <= 16) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException("");
                        } else {
                            // Mode "rw" creates the file if it is absent. Reading the first byte
                            // and writing it back shows that both reading and writing work. On an
                            // empty file read returns -1 and write keeps only its low eight bits,
                            // so the file ends up holding one 0xFF byte.
                            file2 = new RandomAccessFile(file1, "rw");
                            int availableData = file2.read();
                            file2.seek(0L);
                            file2.write(availableData);
                            file2.seek(0L);
                            file2.close();
                            // The entry is cached only after the handle is closed, so a failed
                            // probe leaves no entry and the next call tries again.
                            FileStore.fileCache.put(code, file1);
                            return file1;
                        }
                    } catch (Exception exception) {
                        // Closes the handle on a best-effort basis. Any exception here, including
                        // the guard's IllegalStateException, is swallowed, so the rethrow below
                        // always happens.
                        try {
                            if (file2 != null) {
                                if (context <= 16) {
                                    throw new IllegalStateException();
                                }
                                file2.close();
                                Object closed = null;
                            }
                        } catch (Exception ignored) {
                        }

                        throw new RuntimeException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.an(").append(')').toString());
        }
    }

    /**
     * New items start with no tile (-1, -1), a fixed initial flag word and the zero vector as
     * position.
     */
    GroundItem() {
        this.tileX = -1;
        this.tileY = -1;
        this.flags = 947951615;
        this.position = Vector3.ZERO;
    }

    /*
     * Checks if a specific flag is set in the bitfield.
     *
     * - Indices outside 0-4 are treated as set.
     * - Otherwise returns whether the corresponding bit is set.
     */
    boolean isFlagSet(int index, int bootstrap) {
        // A non-negative index with bootstrap 65280 throws before any test is made; a negative
        // index returns true whatever bootstrap is. The stored word is multiplied by 984455137
        // before masking, so the bit is tested on that product and not on the raw field. For
        // example, index 2 tests mask 4.
        try {
            if (index >= 0) {
                if (bootstrap == 65280) {
                    throw new IllegalStateException();
                }
                if (index <= 4) {
                    boolean set;
                    if ((this.flags * 984455137 & 1 << index) != 0) {
                        if (bootstrap == 65280) {
                            throw new IllegalStateException();
                        }
                        set = true;
                    } else {
                        set = false;
                    }
                    return set;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.az(").append(')').toString());
        }
    }

    @Override
    public int getQuantity() {
        return this.quantity * 832721237;
    }

    void clearHolderState() {
        this.holder = null;
    }

    /**
     * Only placed items report. The event carries the item, its tile from getTile, the current
     * getQuantity value as the old quantity and the argument as the new one; the debug line logs
     * the same pair.
     */
    public void changeQuantity(int quantity) {
        if (this.tileX != -1) {
            client.logger.debug("Item quantity changed: {} ({} -> {})", getId(), getQuantity(), quantity);
            ItemQuantityChanged event = new ItemQuantityChanged(this, getTile(), getQuantity(), quantity);
            ClientHolder.client.getCallbacks().post(event);
        }
    }

    public static void resetHolder(GroundItem object) {
        object.holder = null;
    }

    /**
     * True only when the chosen model and its modelData are both present. With a bootstrap of 4 or
     * more, the no-holder path throws, and so does any path that found a model. So for such values
     * the only case that returns false is a holder whose model is null.
     */
    @Override
    protected boolean hasModelDefinition(byte bootstrap) {
        try {
            ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 26389);
            ComponentState model;
            if (null == this.holder) {
                if (bootstrap >= 4) {
                    throw new IllegalStateException();
                }
                model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) 1);
            } else {
                model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 28);
            }

            if (model != null) {
                if (bootstrap >= 4) {
                    throw new IllegalStateException();
                }
                if (model.modelData != null) {
                    if (bootstrap >= 4) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.aj(").append(')').toString());
        }
    }

    PlayerPart getHolder(int bootstrap) {
        try {
            return this.holder;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.am(").append(')').toString());
        }
    }

    void setHolder(PlayerPart holder, short bootstrap) {
        try {
            this.holder = holder;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.al(").append(')').toString());
        }
    }

    void clearHolder(byte bootstrap) {
        try {
            this.holder = null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.ak(").append(')').toString());
        }
    }

    void setPosition(Vector3 position, int bootstrap) {
        try {
            this.position = position;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.ag(").append(')').toString());
        }
    }

    /**
     * Stores the argument times 723315745; resetFlags, storeFlags and setFlagsWithMask store the
     * same product, and the flag readers multiply by 984455137 before masking.
     */
    void setFlags(int flags) {
        this.flags = 723315745 * flags;
    }

    /**
     * Same bit test as isFlagSet but without the bootstrap guard; isFlagSetFromItem performs the
     * identical test.
     */
    public static boolean isFlagSetStatic(GroundItem item, int index) {
        if (index >= 0 && index <= 4) {
            return (item.flags * 984455137 & 1 << index) != 0;
        } else {
            return true;
        }
    }

    /**
     * Returns null when the definition gives no model, and returns the model unchanged when
     * position matches UNIT_NEG_Y. Otherwise it builds a rotation from position and normalizes it.
     * The rotation is applied to the result of ModelCopier.copy, not to the looked-up model, and
     * is then recycled.
     */
    @Override
    protected final ComponentState getRenderModel() {
        ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 4659);
        ComponentState model;
        if (null == this.holder) {
            model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) -22);
        } else {
            model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 2);
        }

        if (null == model) {
            return null;
        } else {
            Object rotated = null;
            if (!Vector3.UNIT_NEG_Y.isEqualWithin(this.position, (byte) 41)) {
                Quaternion rotation = ClipStateWidth.rotationFromDirection(this.position, -1373530101);
                rotation.normalize(461868258);
                ComponentState copy = ModelCopier.copy(model, false);
                copy.rotate(rotation);
                rotation.recycle((byte) 89);
                rotated = copy;
            }

            return rotated == null ? model : (ComponentState) rotated;
        }
    }

    /**
     * Uses the same selection and rotation as getRenderModel, but returns only when bootstrap is
     * above 1049270572. At or below that value every path throws IllegalStateException, which is
     * then wrapped by ExceptionWrapper.
     */
    @Override
    protected final ComponentState getModelWithOffset(int bootstrap) {
        try {
            ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 31623);
            ComponentState model;
            if (null == this.holder) {
                if (bootstrap <= 1049270572) {
                    throw new IllegalStateException();
                }
                model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) 6);
            } else {
                model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 71);
            }

            if (null == model) {
                if (bootstrap <= 1049270572) {
                    throw new IllegalStateException();
                }
                return null;
            }

            ComponentState rotated = null;
            if (!Vector3.UNIT_NEG_Y.isEqualWithin(this.position, (byte) 74)) {
                if (bootstrap <= 1049270572) {
                    throw new IllegalStateException();
                }
                Quaternion rotation = ClipStateWidth.rotationFromDirection(this.position, -1026126520);
                rotation.normalize(-878616179);
                rotated = ModelCopier.copy(model, false);
                rotated.rotate(rotation);
                rotation.recycle((byte) 35);
            }

            ComponentState result;
            if (rotated == null) {
                if (bootstrap <= 1049270572) {
                    throw new IllegalStateException();
                }
                result = model;
            } else {
                result = rotated;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.aq(").append(')').toString());
        }
    }

    /**
     * True when the chosen model and its modelData are both present; hasModelAlt and hasModelThird
     * make the same check with no extra guard.
     */
    @Override
    protected boolean hasModel() {
        ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 1815);
        ComponentState model;
        if (null == this.holder) {
            model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) -26);
        } else {
            model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 49);
        }

        if (model != null && model.modelData != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same lookup and copy-then-rotate path as getRenderModel.
     */
    @Override
    protected final ComponentState getModelAlt() {
        ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 5899);
        ComponentState model;
        if (null == this.holder) {
            model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) -124);
        } else {
            model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 51);
        }

        if (null == model) {
            return null;
        } else {
            Object rotated = null;
            if (!Vector3.UNIT_NEG_Y.isEqualWithin(this.position, (byte) 82)) {
                Quaternion rotation = ClipStateWidth.rotationFromDirection(this.position, -755900982);
                rotation.normalize(-833392348);
                ComponentState copy = ModelCopier.copy(model, false);
                copy.rotate(rotation);
                rotation.recycle((byte) 24);
                rotated = copy;
            }

            return rotated == null ? model : (ComponentState) rotated;
        }
    }

    @Override
    protected boolean hasModelAlt() {
        ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 5481);
        ComponentState model;
        if (null == this.holder) {
            model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) -118);
        } else {
            model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 37);
        }

        if (model != null && model.modelData != null) {
            return true;
        } else {
            return false;
        }
    }

    void resetFlags(int flags) {
        this.flags = 723315745 * flags;
    }

    public int getTileY() {
        return this.tileY;
    }

    @Override
    public int getId() {
        return this.itemId * -1520067263;
    }

    PlayerPart getRenderable() {
        return this.holder;
    }

    @Override
    public int getOwnership() {
        return this.ownershipBase * -590801377;
    }

    void storeFlags(int flags) {
        this.flags = 723315745 * flags;
    }

    /**
     * Builds a quaternion that turns UNIT_NEG_Y toward direction. The axis comes from
     * combineVectors and is normalized, and the angle is the acos of the dot product; for example,
     * a dot product of 0 gives π/2 radians. Math.acos returns NaN for a value outside -1 to 1, so
     * direction is expected to have unit length. The axis vector goes back to its pool, and the
     * caller owns the quantity from acquireBuffer.
     */
    static Quaternion buildRotatedTransform(Vector3 direction) {
        Vector3 axes = SpriteLoader.combineVectors(Vector3.UNIT_NEG_Y, direction, -2021672873);
        axes.normalizeChecked(-1319874232);
        float angles = (float) Math.acos(VectorMath.dotProduct(Vector3.UNIT_NEG_Y, direction, (byte) -30));
        Quaternion quaternions = LabelledSetting.acquireBuffer(1978995692);
        quaternions.applyAxisAngle(axes, angles, -52411114);
        axes.pushToPool(-1369785553);
        return quaternions;
    }

    void assignPosition(Vector3 position) {
        this.position = position;
    }

    void clearRenderable() {
        this.holder = null;
    }

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

    void clearModelRef() {
        this.holder = null;
    }

    @Override
    protected boolean hasModelThird() {
        ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 21032);
        ComponentState model;
        if (null == this.holder) {
            model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) -53);
        } else {
            model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 95);
        }

        if (model != null && model.modelData != null) {
            return true;
        } else {
            return false;
        }
    }

    public int getTileX() {
        return this.tileX;
    }

    @Override
    public boolean isPrivate() {
        return this.privateFlag;
    }

    /**
     * Result is the stored base times one constant, minus client.cycle times another, plus
     * client.gameCycle; getDespawnTime has the same form with its own base.
     */
    @Override
    public int getVisibleTime() {
        return this.visibleTimeBase * 1707550909 - client.cycle * 2104756917 + client.gameCycle;
    }

    @Override
    public int getDespawnTime() {
        return this.despawnTimeBase * -742292295 - client.cycle * 2104756917 + client.gameCycle;
    }

    void setFlagsWithMask(int flags, int bootstrap) {
        try {
            this.flags = 723315745 * flags;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.an(").append(')').toString());
        }
    }

    /**
     * Needs both coordinates set and an Entry for this item's plane. The tile array is then
     * indexed first by the entry's own plane, not by the plane field, and then by x and y.
     */
    public SceneTile3 getTile() {
        int x = this.tileX;
        int y = this.tileY;
        Entry entry = Entry.lookup(this.plane);

        if (x != -1 && y != -1 && entry != null) {
            return entry.getScene().getTiles()[entry.getPlane()][x][y];
        }

        return null;
    }

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }

    /**
     * Walks the client's player list and looks up each index in view.actorTable. It skips null,
     * unloaded and hidden actors. For the local player it records an offset; for every other
     * player it draws a marker. A bootstrap of 64 or less returns before the first player, so
     * nothing is drawn.
     */
    static void addItemsToScene(Entry view, int baseX, int baseY, HashHolder hashHolder, RegionBounds bounds, byte bootstrap) {
        try {
            int count = -867182785 * client.playerList.size;
            int[] indices = client.playerList.indices;
            int activePlane = SceneDrawer.getActivePlaneId(1122176361);

            for (int i = 0; i < count; ++i) {
                if (bootstrap <= 64) {
                    return;
                }
                PlayerActor actor = (PlayerActor) CacheLookup.findNodeStatic(view.actorTable, indices[i]);
                if (actor != null) {
                    if (bootstrap <= 64) {
                        throw new IllegalStateException();
                    }
                    if (actor.isCompositionLoaded(-2080523810) && !actor.hidden) {
                        if (bootstrap <= 64) {
                            throw new IllegalStateException();
                        }
                        Vector3 location = FloorCurve.lookupTexture(view, 1684376003 * actor.localX, actor.localY * 637766831, -35498501);
                        int worldX = (int) location.x;
                        int worldY = (int) location.z;
                        location.pushToPool(-2001290768);
                        // Offsets are counted in steps of 32 from the camera. Each term is divided
                        // on its own with truncation toward zero; for example, world 100 and
                        // camera 40 give 3 - 1 = 2.
                        int offsetX = worldX / 32 - 1989589353 * client.cameraX / 32;
                        int offsetY = worldY / 32 - -1552584137 * client.cameraY / 32;
                        // The local player gets no marker; its offset is rotated and stored in
                        // SceneDrawer instead.
                        if (1864790193 * actor.index == client.localPlayerIndex * -870691859) {
                            if (bootstrap <= 64) {
                                throw new IllegalStateException();
                            }
                            int sinValue = hashHolder.getMaskedIndex((byte) 32);
                            int cosValue = hashHolder.unpackLow((byte) 8);
                            // Fixed-point rotation: the shift right by 16 applies to the whole
                            // sum, because >> binds more loosely than + and *. With sinValue 0 and
                            // cosValue 65536 the offset passes through unchanged, so offsetX 5
                            // gives rotatedX 5.
                            int rotatedX = offsetY * sinValue + cosValue * offsetX >> 16;
                            int rotatedY = cosValue * offsetY - sinValue * offsetX >> 16;
                            SceneDrawer.localPlayerOffsetX = rotatedX * -304311071;
                            SceneDrawer.localPlayerOffsetY = 1779679747 * rotatedY;
                        } else if (PlayerActor.isMoveStateSetStatic(actor, (byte) 8)) {
                            if (bootstrap <= 64) {
                                throw new IllegalStateException();
                            }
                            Vector3.renderMarker(baseX, baseY, offsetX, offsetY, hashHolder, ColorTable.markers[3], bounds, -287321588);
                        } else {
                            // A team match draws its marker and skips to the next player; a team
                            // that does not match falls through to the later checks.
                            if (0 != activePlane) {
                                if (bootstrap <= 64) {
                                    throw new IllegalStateException();
                                }
                                if (0 != actor.teamIndex * 878419689) {
                                    if (bootstrap <= 64) {
                                        throw new IllegalStateException();
                                    }
                                    if (activePlane == actor.teamIndex * 878419689) {
                                        if (bootstrap <= 64) {
                                            throw new IllegalStateException();
                                        }
                                        Vector3.renderMarker(baseX, baseY, offsetX, offsetY, hashHolder, ColorTable.markers[4], bounds, -245591701);
                                        continue;
                                    }
                                }
                            }
                            if (actor.isMarked(-779022783)) {
                                Vector3.renderMarker(baseX, baseY, offsetX, offsetY, hashHolder, ColorTable.markers[5], bounds, -201818389);
                            } else if (PlayerActor.isTurnStateActive(actor, 421456803)) {
                                if (bootstrap <= 64) {
                                    throw new IllegalStateException();
                                }
                                Vector3.renderMarker(baseX, baseY, offsetX, offsetY, hashHolder, ColorTable.markers[6], bounds, -1253620681);
                            } else {
                                Vector3.renderMarker(baseX, baseY, offsetX, offsetY, hashHolder, ColorTable.markers[2], bounds, -744500897);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cq.af(").append(')').toString());
        }
    }

    public static boolean isFlagSetFromItem(GroundItem item, int index) {
        if (index >= 0 && index <= 4) {
            return (item.flags * 984455137 & 1 << index) != 0;
        } else {
            return true;
        }
    }

    @Override
    protected final ComponentState getModelDefault() {
        ObjectDef objectDef = ObjectDefLoader.loadDefinition(this.itemId * -1520067263, (short) 5951);
        ComponentState model;
        if (null == this.holder) {
            model = objectDef.getModelForQuantity(this.quantity * 832721237, (byte) 63);
        } else {
            model = ObjectDef.getHolderModel(objectDef, this.holder, (byte) 52);
        }

        if (null == model) {
            return null;
        } else {
            Object rotated = null;
            if (!Vector3.UNIT_NEG_Y.isEqualWithin(this.position, (byte) -29)) {
                Quaternion rotation = ClipStateWidth.rotationFromDirection(this.position, -1698229244);
                rotation.normalize(-276540384);
                ComponentState copy = ModelCopier.copy(model, false);
                copy.rotate(rotation);
                rotation.recycle((byte) 38);
                rotated = copy;
            }

            return rotated == null ? model : (ComponentState) rotated;
        }
    }

    /**
     * Only the first placed item claims the static slot; later calls leave it unchanged while it
     * is non-null.
     */
    @Override
    public void registerInstance() {
        if (this.tileX != -1 && instance == null) {
            instance = this;
        }

    }
}
