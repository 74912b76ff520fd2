/*
 * Map region tile grid that reads a fixed header from a Buffer2 and then decodes 64 by 64 tile
 * blocks per level. The header readers check a leading marker byte, then fill startLevel,
 * levelCount, originX, originY, regionX and depth, each stored multiplied by a constant and read
 * back through another. readPayload and decodeFrom must run after a header read, because they size
 * their arrays from levelCount. Regions compare and hash by regionX and depth alone. The static
 * executeOpcode runs three script instructions against the shared ScriptState stacks, and
 * openBufferedSocket wraps a socket in a BufferedSocketStream.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class MapRegion2 extends TileGrid {
    MapRegion2() {
    }

    /**
     * Reads the marker byte, then two unsigned bytes (start level, level count), then four
     * unsigned shorts (origin X, origin Y, region X, depth), in that exact order. A marker that
     * differs from the scaled ALIGN_START value throws IllegalStateException before any field
     * changes. check is not read, and failures are rewrapped with a tag.
     */
    void readHeader(Buffer2 stream, int check) {
        try {
            if (stream.readUnsignedByteChecked(-595759491) != -638814983 * Alignment.ALIGN_START.value) {
                throw new IllegalStateException("");
            } else {
                this.startLevel = stream.readUnsignedByteChecked(-595759491) * 226338109;
                this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
                this.originX = Buffer2.readUnsignedShortStatic2(stream, (byte) 23) * -487843429;
                this.originY = Buffer2.readUnsignedShortStatic2(stream, (byte) 4) * -1753100825;
                this.regionX = Buffer2.readUnsignedShortStatic2(stream, (byte) 3) * 1555230159;
                this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte) 12) * -2125769575;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.an(").append(')').toString());
        }
    }

    /**
     * Same layout and marker check as readHeader but without the rewrap, so an
     * IllegalStateException or a read failure reaches the caller unchanged.
     */
    void readHeaderV2(Buffer2 stream) {
        if (stream.readUnsignedByteChecked(-595759491) != -638814983 * Alignment.ALIGN_START.value) {
            throw new IllegalStateException("");
        } else {
            this.startLevel = stream.readUnsignedByteChecked(-595759491) * 226338109;
            this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
            this.originX = Buffer2.readUnsignedShortStatic2(stream, (byte) -43) * -487843429;
            this.originY = Buffer2.readUnsignedShortStatic2(stream, (byte) -17) * -1753100825;
            this.regionX = Buffer2.readUnsignedShortStatic2(stream, (byte) 40) * 1555230159;
            this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte) 28) * -2125769575;
        }
    }

    /**
     * Same header layout and marker check as readHeaderV2.
     */
    void readHeaderLegacy(Buffer2 stream) {
        if (stream.readUnsignedByteChecked(-595759491) != -638814983 * Alignment.ALIGN_START.value) {
            throw new IllegalStateException("");
        } else {
            this.startLevel = stream.readUnsignedByteChecked(-595759491) * 226338109;
            this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
            this.originX = Buffer2.readUnsignedShortStatic2(stream, (byte) 4) * -487843429;
            this.originY = Buffer2.readUnsignedShortStatic2(stream, (byte) 25) * -1753100825;
            this.regionX = Buffer2.readUnsignedShortStatic2(stream, (byte) 69) * 1555230159;
            this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte) -115) * -2125769575;
        }
    }

    public static void readHeaderFor(MapRegion2 region, Buffer2 stream) {
        if (region == null) {
            region.readHeaderLegacy(stream);
        }
        // Repeats the same header read on the given region through its public fields.
        if (stream.readUnsignedByteChecked(-595759491) != -638814983 * Alignment.ALIGN_START.value) {
            throw new IllegalStateException("");
        }
        region.startLevel = stream.readUnsignedByteChecked(-595759491) * 226338109;
        region.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
        region.originX = Buffer2.readUnsignedShortStatic2(stream, (byte) -74) * -487843429;
        region.originY = Buffer2.readUnsignedShortStatic2(stream, (byte) -22) * -1753100825;
        region.regionX = Buffer2.readUnsignedShortStatic2(stream, (byte) 84) * 1555230159;
        region.depth = Buffer2.readUnsignedShortStatic2(stream, (byte) 51) * -2125769575;
    }

    public static void readHeaderFrom(MapRegion2 region, Buffer2 stream) {
        if (region == null) {
            region.hashCode();
        }
        if (stream.readUnsignedByteChecked(-595759491) != -638814983 * Alignment.ALIGN_START.value) {
            throw new IllegalStateException("");
        }
        region.startLevel = stream.readUnsignedByteChecked(-595759491) * 226338109;
        region.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
        region.originX = Buffer2.readUnsignedShortStatic2(stream, (byte) -71) * -487843429;
        region.originY = Buffer2.readUnsignedShortStatic2(stream, (byte) 26) * -1753100825;
        region.regionX = Buffer2.readUnsignedShortStatic2(stream, (byte) 0) * 1555230159;
        region.depth = Buffer2.readUnsignedShortStatic2(stream, (byte) 39) * -2125769575;
    }

    /**
     * Same as readHeaderV2; check is not read.
     */
    void readHeaderAlt(Buffer2 stream, int check) {
        if (stream.readUnsignedByteChecked(-595759491) != -638814983 * Alignment.ALIGN_START.value) {
            throw new IllegalStateException("");
        } else {
            this.startLevel = stream.readUnsignedByteChecked(-595759491) * 226338109;
            this.levelCount = stream.readUnsignedByteChecked(-595759491) * 1272109481;
            this.originX = Buffer2.readUnsignedShortStatic2(stream, (byte) -14) * -487843429;
            this.originY = Buffer2.readUnsignedShortStatic2(stream, (byte) -39) * -1753100825;
            this.regionX = Buffer2.readUnsignedShortStatic2(stream, (byte) 64) * 1555230159;
            this.depth = Buffer2.readUnsignedShortStatic2(stream, (byte) 72) * -2125769575;
        }
    }

    /**
     * Equal when other is a MapRegion2 with the same decoded regionX and depth. startLevel,
     * levelCount and the origins are ignored, and null gives false through the instanceof test.
     */
    public boolean isSameRegion(Object other) {
        if (!(other instanceof MapRegion2)) {
            return false;
        } else {
            MapRegion2 region = (MapRegion2) other;
            return this.regionX * 2125003055 == region.regionX * 2125003055 && this.depth * -876626007 == region.depth * -876626007;
        }
    }

    @Override
    void readPayload(Buffer2 stream) {
        // Clamps the level count to at most 4 and stores it back scaled, so a header count of 6
        // yields four planes, and later readers see 4.
        this.levelCount = Math.min(231922329 * this.levelCount, 4) * 1272109481;
        // Underlays keep a single plane, while overlays, shapes, rotations and entries get one 64
        // by 64 plane per level. The innermost entries arrays are left null here for decodeBlock
        // to fill.
        this.underlays = new short[1][64][64];
        this.overlays = new short[231922329 * this.levelCount][64][64];
        this.overlayShapes = new byte[this.levelCount * 231922329][64][64];
        this.overlayRotations = new byte[this.levelCount * 231922329][64][64];
        this.entries = new IntervalUtil[this.levelCount * 231922329][64][64][];
        // Blocks are decoded with x outer and y inner, so the stream must hold them in that order;
        // swapping the loops would put data into the wrong tiles.
        for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 64; ++y) {
                this.decodeBlock(x, y, stream, -1515884654);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            if (!(other instanceof MapRegion2)) {
                return false;
            } else {
                // Same test as isSameRegion, and consistent with hashCode, which uses the same two
                // fields.
                MapRegion2 region = (MapRegion2) other;
                return this.regionX * 2125003055 == region.regionX * 2125003055 && this.depth * -876626007 == region.depth * -876626007;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.equals(").append(')').toString());
        }
    }

    @Override
    void decodeFrom(Buffer2 stream, int check) {
        try {
            // Same clamping and allocation as readPayload.
            this.levelCount = Math.min(231922329 * this.levelCount, 4) * 1272109481;
            this.underlays = new short[1][64][64];
            this.overlays = new short[231922329 * this.levelCount][64][64];
            this.overlayShapes = new byte[this.levelCount * 231922329][64][64];
            this.overlayRotations = new byte[this.levelCount * 231922329][64][64];
            this.entries = new IntervalUtil[this.levelCount * 231922329][64][64][];
            for (int x = 0; x < 64; ++x) {
                // A check at or below 283679907 throws here, after the arrays above have already
                // replaced the old ones, so the region is left with empty planes.
                if (check <= 283679907) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < 64; ++y) {
                    if (check <= 283679907) {
                        throw new IllegalStateException();
                    }

                    this.decodeBlock(x, y, stream, 1869555170);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.az(").append(')').toString());
        }
    }

    @Override
    public int hashCode() {
        try {
            // Multiplication binds before the shift, and the shift before the OR, so this is
            // regionX | (depth << 8). With regionX 50 and depth 3 the result is 50 | 768 = 818. A
            // regionX above 255 overlaps the depth bits, which only adds collisions.
            return this.regionX * 2125003055 | this.depth * -876626007 << 8;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.hashCode(").append(')').toString());
        }
    }

    public int packCoords() {
        // Same value as hashCode, without the rewrap.
        return this.regionX * 2125003055 | this.depth * -876626007 << 8;
    }

    /**
     * Returns 1 when the opcode is 3400, 3408 or 3411 and was run, and 2 for any other opcode. For
     * the handled opcodes, check must be below -1852180057: 3400 and 3411 test it at once, and
     * 3408 tests it on most branches.
     */
    static int executeOpcode(int opcode, ClientFlags flags, boolean enabled, int check) {
        try {
            if (3400 == opcode) {
                if (check >= -1852180057) {
                    throw new IllegalStateException();
                }

                // Subtracting 1813431166, which is twice the push step 906715583, pops two ints:
                // the value id and the index above it.
                ScriptState.intPointer -= 1813431166;
                int valueId = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int index = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                ScriptValue value = ParamUtils.getScriptValue(valueId, -491362674);
                // Only string-typed values are accepted; any other type throws after both ints
                // have already been popped.
                if (value.checkType('s', -844322964)) {
                    // Moves the string pointer first and writes the slot just below it, which
                    // pushes the string.
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = value.getString(index, (byte) 18);
                    return 1;
                }

                throw new IllegalStateException();
            } else if (3408 == opcode) {
                // In 32-bit arithmetic, subtracting -668104964 equals subtracting four push steps
                // of 906715583, so this pops input type, output type, value id and index.
                ScriptState.intPointer -= -668104964;
                char inputType = (char) ScriptState.intStack[ScriptState.intPointer * -1782215105];
                char outputType = (char) ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                int valueId = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
                int index = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 3];
                ScriptValue value = ParamUtils.getScriptValue(valueId, 912667681);
                if (value.checkByte(inputType, (byte) -78)) {
                    if (check >= -1852180057) {
                        throw new IllegalStateException();
                    }

                    if (value.checkType(outputType, -981133768)) {
                        if (value.checkType('s', -1109345212)) {
                            if (check >= -1852180057) {
                                throw new IllegalStateException();
                            }

                            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = value.getString(index, (byte) 100);
                        } else if (value.checkType('\u00cf', -1990933010)) {
                            if (check >= -1852180057) {
                                throw new IllegalStateException();
                            }

                            ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = value.getLong(index, (byte) 36);
                        } else {
                            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value.getInt(index, 993417727);
                        }

                        return 1;
                    }

                    if (check >= -1852180057) {
                        throw new IllegalStateException();
                    }
                }

                // Reached when either type test fails. It pushes a default chosen by the requested
                // output type (the default string, 0L or 0), so one entry is still pushed.
                if ('s' == outputType) {
                    if (check >= -1852180057) {
                        throw new IllegalStateException();
                    }

                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = TextDefaults.defaultString;
                } else if ('\u00cf' == outputType) {
                    if (check >= -1852180057) {
                        throw new IllegalStateException();
                    }

                    ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = 0L;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                }

                return 1;
            } else if (opcode == 3411) {
                if (check >= -1852180057) {
                    throw new IllegalStateException();
                } else {
                    // Pops the value id and pushes its type code into the same slot, so the int
                    // stack depth is unchanged.
                    int valueId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                    ScriptValue value = ParamUtils.getScriptValue(valueId, 493384385);
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value.getType((byte) -75);
                    return 1;
                }
            } else {
                // Unknown opcodes leave every stack untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.bk(").append(')').toString());
        }
    }

    public static boolean sameRegion(MapRegion2 region, Object other) {
        if (region == null) {
            return region.isSameRegion(other);
        } else if (!(other instanceof MapRegion2)) {
            return false;
        } else {
            MapRegion2 otherRegion = (MapRegion2) other;
            return 2125003055 * region.regionX == otherRegion.regionX * 2125003055 && region.depth * -876626007 == otherRegion.depth * -876626007;
        }
    }

    /**
     * first and second are passed straight to the BufferedSocketStream constructor. An IOException
     * from it propagates, runtime failures are rewrapped, and check is not read.
     */
    public static NetworkStream openBufferedSocket(Socket socket, int first, int second, int check) throws IOException {
        try {
            return new BufferedSocketStream(socket, first, second);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.ar(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int startLevel;
 public int levelCount;
 public int originX;
 public int originY;
 public int regionX;

 /**
  * Empty body that reads nothing from dataBuf.
  */
 public void readHeaderChecked(Buffer2 dataBuf, int guard) {
 }

 /**
  * Always returns 0, which is neither of executeOpcode's results, and touches no stack.
  */
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  return 0;
 }
}
