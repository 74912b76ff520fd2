/*
 * Represents one Grand Exchange offer for the RuneLite GrandExchangeOffer interface. An offer is
 * built either from explicit values or by parsing a Buffer2 record, and getState maps its type,
 * state code and quantities onto an offer state. Every numeric field is stored multiplied by a
 * fixed write constant, and every getter multiplies by a fixed read constant, so the many getters
 * for one field all return the same value. Two static routines use no offer instance: pushOfferVar
 * pushes properties of a selected CacheLoader onto the script integer stack, and
 * updateClientOffers moves the client camera from scripted curves or tracked coordinates.
 */
package unnamed;

import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;

public class GeOffer implements GrandExchangeOffer {

    /**
     * Price in its stored, scaled form. Readers multiply by -5715860634777421691L and the
     * constructors write with 2150416866992537677L, so any new code that assigns this field
     * directly has to use the same write constant.
     */
    long price;
    public static final int OFFER_SLOT_MARKER = 27;
    int totalQuantity;
    static final int FLAG_SELL = 1;
    /**
     * Holds the low three bits of the record's type byte, in scaled form. getState treats 0 as an
     * empty slot and 4 or 5 as an offer that has stopped trading.
     */
    int stateCode;
    int itemId;
    static int sharedCounter;
    static final int FLAG_MASK = 7;
    int quantitySold;
    long spent;
    static final int INFO_SIZE = 25;
    /**
     * Holds a scaled 0 or 1 taken from bit 8 of the type byte. getState reads 1 as the selling
     * side and any other value as buying.
     */
    int type;
    static final int RECORD_SIZE = 32;

    @Override
    public long getPrice() {
        // getPriceRaw, getPriceOf, getPriceBytes and getPriceCount apply the same read constant,
        // so each of them returns this same price.
        return  this.price * -5715860634777421691L;
    }

    public long getPriceRaw() {
        return  this.price * -5715860634777421691L;
    }
    

    /**
     * Takes plain values and scales each one with its field's write constant; the getters read
     * them back through the matching read constants.
     */
    GeOffer(int itemId, int type, int stateCode, long price, int totalQuantity, int quantitySold, long spent) {
        this.stateCode = stateCode * -855711137;
        this.type = -591010109 * type;
        this.itemId = 1673095251 * itemId;
        this.price = price * 2150416866992537677L;
        this.totalQuantity = 981699571 * totalQuantity;
        this.quantitySold = quantitySold * 2125764439;
        this.spent = 3852962321099035577L * spent;
    }

    /**
     * Parses one offer record. If the first byte has its low three bits all set, it is a version
     * header, and the version byte and the real type byte follow it; otherwise the version is 1
     * and that first byte is the type byte. Version 2 or higher widens price and spent from int to
     * long and appends a byte count for a trailing extras section. With readExtras false, the
     * extras are skipped by that count; with it true, they are parsed and the constructor returns
     * at their closing 255 marker.
     */
    public GeOffer(Buffer2 buffer,
                    boolean readExtras) {
    	 byte typeAndFlags;
         int version = 1;
         typeAndFlags = Buffer2.readByteStatic(buffer, 678829255);
         // Example: a first byte of 0x0F has low bits 7, so a version byte and a new type byte are
         // read next. A first byte of 0x0B is itself the type byte.
         if (7 == (typeAndFlags & 0x7)) {
             version = buffer.readUnsignedByteChecked(-595759491);
             typeAndFlags = Buffer2.readByteStatic(buffer, 490519152);
         }

         // Bit 8 gives the type and the low three bits give the state code, so a type byte of 0x0B
         // yields type 1 and state 3. The guard passed here is above 1540991349, so a set bit
         // returns 1 instead of throwing.
         this.type = isFlagSetStatic(this, typeAndFlags, 2004229504) * -591010109;
         this.stateCode = extractLowBits(this, typeAndFlags, -1205351990) * -855711137;
         this.itemId = Buffer2.readUnsignedShortStatic2(buffer, (byte) -4) * 1673095251;
         // Version 1 stores price as a 4-byte int and later versions as an 8-byte long. Spent
         // follows the same rule, while both quantities stay ints in every version.
         if (version >= 2) {
             this.price = buffer.readLong((byte) 4) * 2150416866992537677L;
         } else {
             this.price = Buffer2.readInt(buffer, 2054433827) * 2150416866992537677L;
         }

         this.totalQuantity = Buffer2.readInt(buffer, 1856501330) * 981699571;
         this.quantitySold = Buffer2.readInt(buffer, 1892292379) * 2125764439;
         if (version >= 2) {
             this.spent = buffer.readLong((byte) 4) * 3852962321099035577L;
         } else {
             this.spent = Buffer2.readInt(buffer, 1970111315) * 3852962321099035577L;
         }

         // Stays 0 for version 1, so the skip in the else branch moves nothing for old records.
         int skipRemaining = 0;
         if (version >= 2) {
             skipRemaining = Buffer2.readInt(buffer, 2142452037);
         }

         if (readExtras) {
             int extraValue = -1;
             boolean hasExtraValue = false;

             // The extras are a sequence of groups, each opened by a 0 byte, and the whole section
             // ends at a 255 byte. Any other opening byte throws IllegalStateException.
             while(true) {
                 int marker = buffer.readUnsignedByteChecked(-595759491);
                 if (255 == marker) {
                     if (hasExtraValue) {
                        Integer.valueOf(extraValue);
                     }

                     return;
                 }

                 if (marker != 0) {
                     throw new IllegalStateException("");
                 }

                 // Inside a group, entries are read until a 255 byte closes the group. A peeked
                 // byte that is not 255 starts an entry, so the position steps back one byte and
                 // rereads it as part of a short that must be 0, followed by an int value. Only
                 // one value is allowed across the whole section; a second one throws
                 // IllegalStateException.
                 while(255 != buffer.readUnsignedByteChecked(-595759491)) {
                     buffer.position -= -1933171669;
                     marker = Buffer2.readUnsignedShortStatic2(buffer, (byte)17);
                     if (marker != 0) {
                         throw new IllegalStateException("");
                     }

                     if (hasExtraValue) {
                         throw new IllegalStateException("");
                     }

                     extraValue = Buffer2.readInt(buffer, 2083221058);
                     hasExtraValue = true;
                 }
             }
         } else {
             // Moves the read position past the extras by skipRemaining bytes, scaled with the
             // same unit that the one-byte step back inside the extras loop subtracts.
             buffer.position += -1933171669 * skipRemaining;
         }
    }

    @Override
    public int getTotalQuantity() {
        return  -2113862341 * this.totalQuantity;
    }

    /**
     * The guard argument has no effect; this returns the same plain type as getTypeRaw.
     */
    public int getTypeValue(int guard) {
        try {
            return  746682859 * this.type;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.aj(" + ')');
        }
    }

    public int getItemIdValue(int guard) {
        try {
            return -609149989 * this.itemId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.af(" + ')');
        }
    }

    /**
     * getStateCodeValue, getStateCodeRaw, getStateCodeCopy, getStateCodeCheck and getStateCodeOf
     * apply the same read constant and return this same state code.
     */
    public int getStateCode() {
        return this.stateCode * -648152673;
    }

    public int getTotalQuantityValue(short guard) {
        try {
            return -2113862341 * this.totalQuantity;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.am(" + ')');
        }
    }

    public int getStateCodeValue() {
        return  -648152673 * this.stateCode;
    }

    /**
     * Leaves every field at 0, and 0 times any read constant is still 0, so every getter returns 0
     * and getState reports EMPTY.
     */
    public GeOffer() {
    }

    /**
     * Instance form of the state-code extraction that the parsing constructor performs through
     * extractLowBits. It keeps bits 0 to 2, so 0x0B gives 3.
     */
    int getFlagBits(int flags) {
        return flags & 7;
    }

    public int getTypeRaw() {
        return  746682859 * this.type;
    }

    public int getStateCodeRaw() {
        return -648152673 * this.stateCode;
    }

    public int getStateCodeCopy() {
        return this.stateCode * -648152673;
    }

    public static long getPriceOf(GeOffer offer) {
        return  offer.price * -5715860634777421691L;
    }

    public static int getStateCodeOf(GeOffer offer, int guard) {
        if (offer == null) {
            offer.getItemIdRaw(guard);
        }

        try {
            return -648152673 * offer.stateCode;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.aq(" + ')');
        }
    }

    /**
     * Returns the low three bits of flags; the guard argument does not change the result.
     */
    public static int extractLowBits(GeOffer offer, int flags, int guard) {
        if (offer == null) {
        offer.isFlagSetChecked(flags, flags);
        }

        try {
        return flags & 0x7;
        } catch (RuntimeException e) {
        throw ExceptionWrapper.wrapError(e, "nf.az(" + ')');
        }
    }

    /**
     * Returns 1 when bit 8 of flags is set and 0 otherwise. For a set bit it throws
     * IllegalStateException unless guard exceeds 1540991349; isFlagSetChecked and isFlagSetAlt
     * apply the same rule as instance methods.
     */
    public static int isFlagSetStatic(GeOffer offer, int flags, int guard) {
        if (offer == null) {
            offer.isFlagSetAlt(flags, flags);
        }

        try {
            int result;
            if (8 == (flags & 8)) {
                if (guard <= 1540991349) {
                    throw new IllegalStateException();
                }

                result = 1;
            } else {
                result = 0;
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.an(" + ')');
        }
    }

    /**
     * Instance form of the type-bit test with no guard check: returns 1 whenever bit 8 of flags is
     * set.
     */
    int isFlagSet(int flags) {
        return 8 == (flags & 8) ? 1 : 0;
    }

    public int getStateCodeCheck() {
        return -648152673 * this.stateCode;
    }

    /**
     * getSpentValue, getSpentRaw and getSpent apply the same read constant as this accessor, so
     * all of them return the same total spent.
     */
    public static long getSpentOf(GeOffer offer) {
        return -5749405915637644663L * offer.spent;
    }

    public long getPriceBytes(byte guard) {
        try {
            return  this.price * -5715860634777421691L;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.ac(" + ')');
        }
    }

    /**
     * getItemId, getItemIdRaw and getItemIdValue use the same read constant, so each returns this
     * same item id.
     */
    public int getItemIdCount() {
        return -609149989 * this.itemId;
    }

    public int getQuantitySoldValue(int guard) {
        try {
            return -646167449 * this.quantitySold;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.al(" + ')');
        }
    }

    public long getSpentValue(int guard) {
        try {
            return -5749405915637644663L * this.spent;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.ak(" + ')');
        }
    }

    /**
     * getTotalQuantity and getTotalQuantityValue read the field through the same constant as this
     * method.
     */
    public int getTotalQuantityCount() {
        return -2113862341 * this.totalQuantity;
    }

    public long getPriceCount() {
        return this.price * -5715860634777421691L;
    }

    @Override
    public long getSpent() {
        return -5749405915637644663L * this.spent;
    }

    /**
     * getQuantitySold, getQuantitySoldRaw and getQuantitySoldValue all read the field through this
     * same constant.
     */
    public int getQuantitySoldCount() {
        return -646167449 * this.quantitySold;
    }

    public int getQuantitySoldRaw() {
        return -646167449 * this.quantitySold;
    }

    public long getSpentRaw() {
        return -5749405915637644663L * this.spent;
    }

    @Override
    public GrandExchangeOfferState getState() {
        // Type 1 is the selling side; any other type value, including 0, is treated as buying.
        boolean buyOrSell = 746682859 * this.type == 1;
        // State codes 4 and 5 mark an offer that has stopped trading. Whether it completed or was
        // cancelled depends on the quantities compared below.
        boolean findCancelled = this.stateCode * -648152673 == 4 || this.stateCode * -648152673 == 5;
        if (this.stateCode * -648152673 == 0) {
            return GrandExchangeOfferState.EMPTY;
        } else {
            // A stopped offer with fewer items traded than ordered is cancelled, a stopped offer
            // with everything traded is SOLD or BOUGHT, and any other nonzero state is still
            // SELLING or BUYING. Example: type 1, state 5 with 3 sold of 10 gives CANCELLED_SELL;
            // the same offer with 10 of 10 gives SOLD; type 0 with state 2 gives BUYING.
            return findCancelled && this.getQuantitySold() < this.getTotalQuantity() ? (buyOrSell ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY) : (buyOrSell ? (findCancelled ? GrandExchangeOfferState.SOLD : GrandExchangeOfferState.SELLING) : (findCancelled ? GrandExchangeOfferState.BOUGHT : GrandExchangeOfferState.BUYING));
        }
    }

    /**
     * Handles script opcodes 1500 to 1506 by pushing one int describing a CacheLoader onto
     * ScriptState.intStack and returning 1. useActive chooses between ActiveHolder.loader and
     * SecondaryHolder.loader. Apart from opcode 1502, each handled opcode, and the active-loader
     * choice, throws IllegalStateException unless guard is positive.
     */
    static int pushOfferVar(int opcode, ScriptContext context, boolean useActive, byte guard) {
        try {
            CacheLoader selected;
            if (useActive) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                selected = ActiveHolder.loader;
            } else {
                selected = SecondaryHolder.loader;
            }

            CacheLoader loader = selected;
            if (opcode == 1500) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                // Each push raises intPointer by one scaled step and writes at the new top minus
                // one, which is the old pointer value, so the value lands at the old top of the
                // stack.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 656424289 * loader.x;
                return 1;
            }

            if (1501 == opcode) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -943095573 * loader.y;
                return 1;
            }

            if (1502 == opcode) {
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.width * -1781823701;
                return 1;
            }

            if (1503 == opcode) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.height * -1852180057;
                return 1;
            }

            int value;
            if (opcode == 1504) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                value = 0;
                int[] stack = ScriptState.intStack;
                int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                // A hidden loader pushes 1 and a visible one pushes 0.
                if (loader.hidden) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    value = 1;
                }

                stack[slot] = value;
                return 1;
            }

            if (opcode == 1505) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -2141904727 * loader.layerId;
                return 1;
            }

            if (opcode == 1506) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                value = loader.layerId * -2141904727;
                WidgetEntry entry;
                // A layerId of -1 triggers the entry search below; if no entry matches, value
                // stays -1 and -1 is pushed.
                if (-1 == value) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    // No direct layer: look up the entry registered for this id's upper half
                    for(entry = (WidgetEntry)IntArrays.sharedTable.queue.first(); null != entry; entry = (WidgetEntry)IntArrays.sharedTable.queue.next()) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        // The search stops at the first entry in queue order whose widgetId
                        // matches.
                        if (entry.widgetId * 961859241 == loader.packedId * -1411267053 >> 16) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            value = entry.key;
                            break;
                        }
                    }
                }

                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value;
                return 1;
            } else {
                // Reports the opcode as not handled here by returning 2, leaving the stack
                // untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.ay(" + ')');
        }
    }

    /**
     * Updates the camera position first, then the camera angle. When the position is not scripted,
     * the camera sits at the tile derived from FloorUnderlayHolder.floorUnderlayId and
     * FloorOverlayHolder.floorOverlayId; when it is scripted with a curve, it follows that curve.
     * When the angle is not scripted, the camera aims at a target point. Otherwise pitch and yaw
     * come from their own curves, and scripted control is released once a release is pending and
     * those curves have finished.
     */
    static final void updateClientOffers(int guard) {
        try {
            int targetX;
            int targetY;
            int targetHeight;
            int deltaX;
            int deltaHeight;
            if (!client.cameraPositionScripted) {
                if (guard <= -1692955469) {
                    throw new IllegalStateException();
                }

                int cameraX = Tile2.regionOffset(-560355811 * FloorUnderlayHolder.floorUnderlayId, (byte) 111);
                int cameraY = Tile2.regionOffset(1347935495 * FloorOverlayHolder.floorOverlayId, (byte) -1);
                // The height passed is the terrain height at the camera tile with sceneIndex
                // subtracted.
                HttpRequest.placeCamera(cameraX, GridMath.rasterizeTile(ClientGlobals.cacheIndex, cameraX, cameraY, -394426845 * ClientGlobals.cacheIndex.plane, (byte) 1) - TextUtils.sceneIndex * -300022489, cameraY, -43619728);
            } else if (client.cameraPositionCurve != null) {
                if (guard <= -1692955469) {
                    throw new IllegalStateException();
                }

                FloorCurve.counter = client.cameraPositionCurve.getX(-624470808) * -1672666393;
                MapState.cameraY = client.cameraPositionCurve.getY(1913893716) * -1735611721;
                // In absolute mode the curve's Z is the height itself; otherwise Z is an offset
                // subtracted from the terrain height under the curve point. The curve advances
                // after being read, so the next call uses its next point.
                if (client.cameraPositionAbsolute) {
                    PlayerPosition.originZ = client.cameraPositionCurve.getZ(792335828) * -1469852999;
                } else {
                    int height = GridMath.rasterizeTile(ClientGlobals.cacheIndex, 985977047 * FloorCurve.counter, MapState.cameraY * 1470255879, ClientGlobals.cacheIndex.plane * -394426845, (byte) 1) - client.cameraPositionCurve.getZ(792335828);
                    PlayerPosition.originZ = height * -1469852999;
                }

                client.cameraPositionCurve.advance(2053730327);
            }

            if (!client.cameraAngleScripted) {
                int deltaY;
                int yaw;
                // The target is the look curve while one exists. Otherwise it is the tracked point
                // from Registry.operandCount and ClipHalfWidthHolder.pendingCount, with
                // frameCounter subtracted from the terrain height there.
                if (client.cameraLookScripted) {
                    if (guard <= -1692955469) {
                        throw new IllegalStateException();
                    }

                    if (client.cameraLookCurve != null) {
                        if (guard <= -1692955469) {
                            throw new IllegalStateException();
                        }

                        targetX = client.cameraLookCurve.getX(792983715);
                        targetY = client.cameraLookCurve.getY(1327916988);
                        targetHeight = GridMath.rasterizeTile(ClientGlobals.cacheIndex, targetX, targetY, -394426845 * ClientGlobals.cacheIndex.plane, (byte) 1) - client.cameraLookCurve.getZ(792335828);
                        client.cameraLookCurve.advance(2101752716);
                        ItemSorter.pendingCount = 406219705 * GameUtils2.seed;
                        // A finished look curve ends scripted looking, so later calls aim at the
                        // tracked point instead.
                        if (client.cameraLookCurve.isFinished((short)-12289)) {
                            if (guard <= -1692955469) {
                                throw new IllegalStateException();
                            }

                            client.cameraLookScripted = false;
                            client.cameraLookCurve = null;
                        }
                    } else {
                        targetX = Tile2.regionOffset(Registry.operandCount * 1393451325, (byte) 109);
                        targetY = Tile2.regionOffset(ClipHalfWidthHolder.pendingCount * 1316820817, (byte) 66);
                        targetHeight = GridMath.rasterizeTile(ClientGlobals.cacheIndex, targetX, targetY, -394426845 * ClientGlobals.cacheIndex.plane, (byte) 1) - -1038653509 * ClipHalfWidthHolder.frameCounter;
                    }
                } else {
                    targetX = Tile2.regionOffset(Registry.operandCount * 1393451325, (byte) 109);
                    targetY = Tile2.regionOffset(ClipHalfWidthHolder.pendingCount * 1316820817, (byte) 66);
                    targetHeight = GridMath.rasterizeTile(ClientGlobals.cacheIndex, targetX, targetY, -394426845 * ClientGlobals.cacheIndex.plane, (byte) 1) - -1038653509 * ClipHalfWidthHolder.frameCounter;
                }

                deltaX = targetX - FloorCurve.counter * 985977047;
                deltaHeight = targetHeight - PlayerPosition.originZ * 1530172297;
                deltaY = targetY - 1470255879 * MapState.cameraY;
                // Pitch comes from atan2 of the height difference against the horizontal distance,
                // and yaw from atan2 of the x and y differences, both rounded with roundToInt. A
                // pitch above the bound from getBufferSize is shifted down by 16384 before
                // moveCamera receives both values.
                int pitch = ColorRange.roundToInt(Math.atan2(deltaHeight, (int)Math.sqrt(deltaX * deltaX + deltaY * deltaY)));
                if (pitch > StringSetting.getBufferSize((byte) 0)) {
                    if (guard <= -1692955469) {
                        throw new IllegalStateException();
                    }

                    pitch -= 16384;
                }

                yaw = -ColorRange.roundToInt(Math.atan2(deltaX, deltaY));
                TimedEntry.moveCamera(pitch, yaw, -1602222691);
            } else {
                if (null != client.cameraPitchCurve) {
                    if (guard <= -1692955469) {
                        return;
                    }

                    // The curve value is written, read back and then clamped with clampPitch, so
                    // the pitch stored from a curve is always the clamped one.
                    client.cameraPitch.setValue(client.cameraPitchCurve.getValue((byte) 1), (byte) 0);
                    client.cameraPitch.setValue(Settings.clampPitch(client.cameraPitch.getValue(-1227382828), -1576133243), (byte) 0);
                    client.cameraPitchCurve.advance(2088373471);
                }

                if (client.cameraYawCurve != null) {
                    if (guard <= -1692955469) {
                        throw new IllegalStateException();
                    }

                    client.cameraYaw.setValue(client.cameraYawCurve.getValue((byte) 1), (byte) 0);
                    client.cameraYawCurve.advance(1989204587);
                }

                // Release waits until each existing pitch or yaw curve reports finished; a missing
                // curve counts as done. An unfinished curve makes the method return with the flag
                // still set.
                if (client.cameraAngleReleasePending) {
                    if (guard <= -1692955469) {
                        return;
                    }

                    if (client.cameraPitchCurve != null) {
                        if (guard <= -1692955469) {
                            return;
                        }

                        if (!client.cameraPitchCurve.isFinished((short)-2742)) {
                            return;
                        }

                        if (guard <= -1692955469) {
                            throw new IllegalStateException();
                        }
                    }

                    if (null != client.cameraYawCurve) {
                        if (guard <= -1692955469) {
                            throw new IllegalStateException();
                        }

                        if (!client.cameraYawCurve.isFinished((short)-9932)) {
                            return;
                        }
                    }

                    // Clearing both curves and the scripted flag hands angle control back to the
                    // target-aiming branch on later calls.
                    client.cameraPitchCurve = null;
                    client.cameraYawCurve = null;
                    client.cameraAngleScripted = false;
                    ItemSorter.pendingCount = 406219705 * GameUtils2.seed;
                    client.cameraAngleReleasePending = false;
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.bb(" + ')');
        }
    }

    int isFlagSetChecked(int flags, int guard) {
    try {
        int result;
    if (8 == (flags & 8)) {
    if (guard <= 1540991349) {
        throw new IllegalStateException();
    }

    result = 1;
    	} else {
    		result = 0;
    	}

    	return result;
    	} catch (RuntimeException e) {
    		throw ExceptionWrapper.wrapError(e, "nf.an(" + ')');
    	}
    }

    @Override
    public int getQuantitySold() {
        return -646167449 * this.quantitySold;
    }

    public int getItemIdRaw(int guard) {
    	try {
    		return -609149989 * this.itemId;
    	} catch (RuntimeException e) {
    		throw ExceptionWrapper.wrapError(e, "nf.aq(" + ')');
    	}
    }

    @Override
    public int getItemId() {
        return -609149989 * this.itemId;
    }


    int isFlagSetAlt(int flags, int guard) {
        try {
            int result;
            if (8 == (flags & 8)) {
                if (guard <= 1540991349) {
                    throw new IllegalStateException();
                }
                result = 1;
            } else {
                result = 0;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nf.an(" + ')');
        }
 }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
  // Ignores every argument and returns 0.
  return 0;
 }

 public int getSettingShort(short guard) {
  // Delegates to getTotalQuantityValue, so this returns the total quantity; getRank does the same.
  return this.getTotalQuantityValue(guard);
 }

 public long getSettingByte(byte guard) {
  // Returns the price through getPriceBytes, as getValue also does.
  return this.getPriceBytes(guard);
 }

 public int getSettingInt(int guard) {
  // Returns the item id through getItemIdValue.
  return this.getItemIdValue(guard);
 }

 public long getValue(byte guard) {
  return this.getPriceBytes(guard);
 }

 public int getRank(short guard) {
  return this.getTotalQuantityValue(guard);
 }
}
