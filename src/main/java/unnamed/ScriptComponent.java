/*
 * Coordinate element bound to a slot in a MapRegion. From the slot it resolves an object id, a
 * NameHash taken from the region's labels, and pixel dimensions from a loaded resource.
 * Construction runs loadConfig once, and refreshConfig, reloadConfig and updateConfig repeat the
 * same resolution unconditionally. The getter overrides read back those three results, and the
 * static helpers read table values and forward network requests.
 */
package unnamed;

public class ScriptComponent extends Coordinate {

    /**
     * Resource width, stored scaled by -1143650079 and read back with -877790431; 0 when no
     * resource was loaded.
     */
    int offsetX;

    /**
     * Resource height, read back with -1031429499; 0 when no resource was loaded.
     */
    int offsetY;

    public static final int MODE_SIMPLE = 2;

    /**
     * Slot stored scaled by -141503139; readers multiply it by -1172822283.
     */
    final int slotIndex;

    final MapRegion source;

    static LoadedResource sharedDef;
    static final int MODE_FULL = 5;
    int objectId;
    NameHash cachedDef;

    ScriptComponent(Tile2 first, Tile2 second, int slot, MapRegion region) {
        super(first, second);
        this.slotIndex = slot * -141503139;
        this.source = region;
        // Runs last so that slotIndex and source are set before loadConfig reads them. The check
        // passed is not 16711680, so the dimensions get filled.
        this.loadConfig(1717478986);
    }

    void loadConfig(int check) {
        try {
            // The steps depend on each other in order: the object id comes from the slot's key,
            // and the label lookup and the resource load below both use that id.
            this.objectId = Described.lookup(ListUtils.makeKey(this.slotIndex * -1172822283, (byte) -120), 333884462).id * 1084778833;
            this.cachedDef = this.source.findLabel(MapObjects.get(this.objectId * -770975089, -1528532394), 2146905197);
            LoadedResource resource = StringArrays.lookupCachedEntry(this.getTypeAt((byte) 11), -1528532394).load(false, 797495003);
            if (resource != null) {
                // A check of 16711680 returns here, keeping the id and label just set but leaving
                // the previous width and height.
                if (check == 16711680) {
                    return;
                }
                this.offsetX = resource.width * -1143650079;
                this.offsetY = resource.height * -1514994099;
            } else {
                this.offsetX = 0;
                this.offsetY = 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("go.an(").append(')').toString());
        }

    }

    @Override
    int getWidth(int check) {
        try {
            return this.offsetX * -877790431;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("go.aj(").append(')').toString());
        }
    }

    @Override
    int getHeight(int check) {
        try {
            return this.offsetY * -1031429499;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("go.af(").append(')').toString());
        }
    }

    @Override
    public int getTypeAt(byte check) {
        try {
            return this.objectId * -770975089;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("go.az(").append(')').toString());
        }
    }

    /**
     * All four sprite getters return the same cachedDef.
     */
    @Override
    NameHash getAlternateSprite() {
        return this.cachedDef;
    }

    @Override
    NameHash getSprite(int check) {
        try {
            return this.cachedDef;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("go.aq(").append(')').toString());
        }
    }

    @Override
    NameHash getActiveSprite() {
        return this.cachedDef;
    }

    @Override
    NameHash getHoverSprite() {
        return this.cachedDef;
    }

    @Override
    int getOffset() {
        return this.offsetX * -877790431;
    }

    @Override
    public int getLayer() {
        return this.objectId * -770975089;
    }

    @Override
    public int getLabelWidth() {
        return this.objectId * -770975089;
    }

    @Override
    public int getX() {
        return this.objectId * -770975089;
    }

    @Override
    public int getY() {
        return this.objectId * -770975089;
    }

    @Override
    int getOffsetX() {
        return this.offsetY * -1031429499;
    }

    @Override
    int getOffsetY() {
        return this.offsetY * -1031429499;
    }

    @Override
    int getAnchor() {
        return this.offsetX * -877790431;
    }

    @Override
    int getPlane() {
        return this.offsetY * -1031429499;
    }

    /**
     * Same steps as loadConfig with no check argument, so the dimensions are always updated; a
     * lookup failure propagates without a rewrap.
     */
    void refreshConfig() {
        this.objectId = Described.lookup(ListUtils.makeKey(this.slotIndex * -1172822283, (byte) -9), -87467613).id * 1084778833;
        this.cachedDef = this.source.findLabel(MapObjects.get(this.objectId * -770975089, -1528532394), 2146352775);
        LoadedResource resource = StringArrays.lookupCachedEntry(this.getTypeAt((byte) 71), -1528532394).load(false, -754662471);
        if (resource != null) {
            this.offsetX = resource.width * -1143650079;
            this.offsetY = resource.height * -1514994099;
        } else {
            this.offsetX = 0;
            this.offsetY = 0;
        }
    }

    /**
     * Identical steps to refreshConfig.
     */
    void reloadConfig() {
        this.objectId = Described.lookup(ListUtils.makeKey(this.slotIndex * -1172822283, (byte) -92), 1480986158).id * 1084778833;
        this.cachedDef = this.source.findLabel(MapObjects.get(this.objectId * -770975089, -1528532394), 2145561879);
        LoadedResource resource = StringArrays.lookupCachedEntry(this.getTypeAt((byte) 26), -1528532394).load(false, 1735775922);
        if (resource != null) {
            this.offsetX = resource.width * -1143650079;
            this.offsetY = resource.height * -1514994099;
        } else {
            this.offsetX = 0;
            this.offsetY = 0;
        }
    }

    /**
     * Identical steps to refreshConfig.
     */
    void updateConfig() {
        this.objectId = Described.lookup(ListUtils.makeKey(this.slotIndex * -1172822283, (byte) -55), 1165439412).id * 1084778833;
        this.cachedDef = this.source.findLabel(MapObjects.get(this.objectId * -770975089, -1528532394), 2144585074);
        LoadedResource resource = StringArrays.lookupCachedEntry(this.getTypeAt((byte) 81), -1528532394).load(false, -1899290371);
        if (resource != null) {
            this.offsetX = resource.width * -1143650079;
            this.offsetY = resource.height * -1514994099;
        } else {
            this.offsetX = 0;
            this.offsetY = 0;
        }
    }

    public static int getStateWeight(PlayerRef player) {
        if (player == null) {
            player.getSpeedBase();
        }
        // Returns the player's state endCycle, read back through the factor -2091628663.
        return player.state.endCycle * -2091628663;
    }

    public static int getFirstValue(ValueTable table, int index) {
        // No bounds check: an index outside firstValues throws ArrayIndexOutOfBoundsException.
        return table.firstValues[index];
    }

    static final int dispatchRequest(String action, String target, int opcode, int firstArgument, int secondArgument, int thirdArgument, int fourthArgument, boolean flag, int range, int check) {
        try {
            // Returns -1 without sending when the network is disabled, or when range fails the
            // inRange test against opcode. Otherwise it returns whatever sendRequest returns.
            if (client.networkDisabled) {
                return -1;
            } else if (!MathUtil3.inRange(range, opcode, 1264341705)) {
                // On the out-of-range path, check must be -809280253, or an IllegalStateException
                // is thrown and then rewrapped.
                if (check != -809280253) {
                    throw new IllegalStateException();
                }
                return -1;
            } else {
                return client.network.sendRequest(action, target, opcode, firstArgument, secondArgument, thirdArgument, fourthArgument, flag, range, 2141634651);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("go.fi(").append(')').toString());
        }
    }
}
