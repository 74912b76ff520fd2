/*
 * Holds a small record decoded from a Buffer2. One opcode byte picks preset layer, flags and mode
 * values, and the resulting mode decides which unsigned shorts, byte or 3-byte medium follow for
 * count, offsetX, offsetY and extra. Every numeric field is stored multiplied by one constant and
 * read back by multiplying by another, so writers and readers must use matching constants. Zero
 * stays zero either way, which is why resets simply store 0. readState, readFrom, readStateAlt and
 * readStateLegacy share one byte layout, and readFrom first records the client's current plane. A
 * Windows-1252 byte encoder and a step that starts or finishes the client's GameLoader sit
 * alongside.
 */
package unnamed;

public class StringCodec {

    /**
     * Written only for modes 1, 3 and 4, stored as the unsigned short times 1255095557; getCount
     * reads it back through 1034749901.
     */
    int count;
    public static final int MODE_FOUR = 4;
    public static final int MODE_TWO = 2;
    static final int MODE_ZERO = 0;
    static final int MODE_TWO_ALT = 2;
    static final int MODE_THREE = 3;
    static final int MODE_ELEVEN = 11;
    /**
     * The readers branch on mode * 1735470531, and 0 there means inactive for isActive and
     * hasMode.
     */
    int mode;
    static final int LIMIT = 36;
    int offsetX;
    int layer;
    public int plane;
    public static final int MODE_ONE = 1;
    int flags;
    int extra;
    int offsetY;
    static int instanceCount;

    public int getFlags() {
        return -1849856753 * this.flags;
    }

    /**
     * Stores 0, so every mode getter then returns 0 and isActive reports false; any
     * RuntimeException is rethrown wrapped.
     */
    public static void resetModeStatic(StringCodec stringcodec, byte dummy) {
        if (stringcodec == null) {
            stringcodec.clearCount(dummy);
            return;
        }

        try {
            stringcodec.mode = 0;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.an(" + ')');
        }
    }

    /**
     * Static form of the shared reader. Opcodes 2–6 store one mode constant and differ only in
     * layer and flags: 3 zeroes layer and 5 zeroes flags. Opcodes 1, 10 and 11 set mode alone. Any
     * other opcode leaves layer, flags and mode untouched, so the payload read below follows
     * whatever mode the object already had. Unlike readFrom, this method does not wrap exceptions.
     */
    public static void readState(StringCodec stringcodec, Buffer2 stream) {
        if (stringcodec == null) {
            stringcodec.hasMode();
        }

        switch (stream.readUnsignedByteChecked(-595759491)) {
            case 1:
                stringcodec.mode = -1183634709;
                break;

            case 2:
                stringcodec.layer = 1010915520;
                stringcodec.flags = 2029550528;
                stringcodec.mode = 1927697878;
                break;

            case 3:
                stringcodec.layer = 0;
                stringcodec.flags = 2029550528;
                stringcodec.mode = 1927697878;
                break;

            case 4:
                stringcodec.layer = 2021831040;
                stringcodec.flags = 2029550528;
                stringcodec.mode = 1927697878;
                break;

            case 5:
                stringcodec.layer = 1010915520;
                stringcodec.flags = 0;
                stringcodec.mode = 1927697878;
                break;

            case 6:
                stringcodec.layer = 1010915520;
                stringcodec.flags = -235866240;
                stringcodec.mode = 1927697878;
                break;

            case 10:
                stringcodec.mode = 744063169;
                break;

            case 11:
                stringcodec.mode = -439571540;
        }

        // Mode 0 reads nothing more. Modes 1 and 3 read one unsigned short into count. Mode 2
        // reads two unsigned shorts for offsetX and offsetY and one byte for extra, 5 bytes in
        // all. Mode 4 reads a short for count and a medium for extra. Any other mode throws
        // RuntimeException with an empty message after the opcode byte has already been consumed.
        switch (stringcodec.mode * 1735470531) {
            case 0:
                break;

            case 1:
            case 3:
                stringcodec.count = Buffer2.readUnsignedShortStatic2(stream, (byte) -12) * 1255095557;
                break;

            case 2:
                stringcodec.offsetX = Buffer2.readUnsignedShortStatic2(stream, (byte) 38) * -1693510409;
                stringcodec.offsetY = Buffer2.readUnsignedShortStatic2(stream, (byte) -44) * 1594374581;
                stringcodec.extra = stream.readUnsignedByteChecked(-595759491) * 1754061673;
                break;

            case 4:
                stringcodec.count = Buffer2.readUnsignedShortStatic2(stream, (byte) -18) * 1255095557;
                stringcodec.extra = stream.readMedium(-1636788139) * 1754061673;
                break;

            default:
                throw new RuntimeException("");
        }
    }

    public int getLayer(int dummy) {
        try {
            return this.layer * -1588550581;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.am(" + ')');
        }
    }

    public int getMode(int dummy) {
        try {
            return this.mode * 1735470531;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.aq(" + ')');
        }
    }

    public int getCount(int dummy) {
        try {
            return this.count * 1034749901;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.aj(" + ')');
        }
    }

    public int getOffsetX(byte dummy) {
        try {
            return this.offsetX * -370807609;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.af(" + ')');
        }
    }

    public int getOffsetY(int dummy) {
        try {
            return this.offsetY * -1110201187;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.ac(" + ')');
        }
    }

    public int getLayerRaw() {
        return this.layer * -1588550581;
    }

    public int getFlagsChecked(int dummy) {
        try {
            return -1849856753 * this.flags;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.al(" + ')');
        }
    }

    public static byte[] toCp1252Bytes(CharSequence text, int dummy) {
        try {
            int i = text.length();
            byte[] bs = new byte[i];

            for (int i_125_ = 0; i_125_ < i; i_125_++) {
                if (dummy != 906715583) {
                    throw new IllegalStateException();
                }

                char c = text.charAt(i_125_);
                // Selects the chars with no direct byte: 0, the 128–159 range and everything above
                // 255.
                if (c <= 0 || c >= 128 && c < 160 || c > 255) {
                    if (c == '\u20ac') {
                        bs[i_125_] = (byte) -128;
                    } else if ('\u201a' == c) {
                        bs[i_125_] = (byte) -126;
                    } else if (c == '\u0192') {
                        bs[i_125_] = (byte) -125;
                    } else if (c == '\u201e') {
                        bs[i_125_] = (byte) -124;
                    } else if (c == '\u2026') {
                        bs[i_125_] = (byte) -123;
                    } else if (c == '\u2020') {
                        bs[i_125_] = (byte) -122;
                    } else if ('\u2021' == c) {
                        bs[i_125_] = (byte) -121;
                    } else if (c == '\u02c6') {
                        bs[i_125_] = (byte) -120;
                    } else if (c == '\u2030') {
                        bs[i_125_] = (byte) -119;
                    } else if (c == '\u0160') {
                        bs[i_125_] = (byte) -118;
                    } else if (c == '\u2039') {
                        bs[i_125_] = (byte) -117;
                    } else if ('\u0152' == c) {
                        bs[i_125_] = (byte) -116;
                    } else if ('\u017d' == c) {
                        bs[i_125_] = (byte) -114;
                    } else if (c == '\u2018') {
                        bs[i_125_] = (byte) -111;
                    } else if (c == '\u2019') {
                        bs[i_125_] = (byte) -110;
                    } else if (c == '\u201c') {
                        bs[i_125_] = (byte) -109;
                    } else if ('\u201d' == c) {
                        bs[i_125_] = (byte) -108;
                    } else if (c == '\u2022') {
                        bs[i_125_] = (byte) -107;
                    } else if (c == '\u2013') {
                        bs[i_125_] = (byte) -106;
                    } else if (c == '\u2014') {
                        bs[i_125_] = (byte) -105;
                    } else if (c == '\u02dc') {
                        bs[i_125_] = (byte) -104;
                    } else if ('\u2122' == c) {
                        bs[i_125_] = (byte) -103;
                    } else if (c == '\u0161') {
                        bs[i_125_] = (byte) -102;
                    } else if (c == '\u203a') {
                        bs[i_125_] = (byte) -101;
                    } else if (c == '\u0153') {
                        bs[i_125_] = (byte) -100;
                    } else if (c == '\u017e') {
                        bs[i_125_] = (byte) -98;
                    } else if ('\u0178' == c) {
                        bs[i_125_] = (byte) -97;
                    } else {
                        // Unlisted chars become 63 ('?'), so the output length still equals the
                        // input length.
                        bs[i_125_] = 63;
                    }
                } else {
                    bs[i_125_] = (byte) c;
                }
            }

            return bs;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.af(" + ')');
        }
    }

    /**
     * loadPlane runs outside the try, so a failure there is not wrapped. Everything after it,
     * including the error for an unknown mode, is rethrown through ExceptionWrapper.wrapError.
     */
    public void readFrom(Buffer2 stream, short dummy) {
        this.loadPlane(stream);

        try {
            switch (stream.readUnsignedByteChecked(-595759491)) {
                case 1:
                    this.mode = -1183634709;
                    break;

                case 2:
                    this.layer = 1010915520;
                    this.flags = 2029550528;
                    this.mode = 1927697878;
                    break;

                case 3:
                    this.layer = 0;
                    this.flags = 2029550528;
                    this.mode = 1927697878;
                    break;

                case 4:
                    this.layer = 2021831040;
                    this.flags = 2029550528;
                    this.mode = 1927697878;
                    break;

                case 5:
                    this.layer = 1010915520;
                    this.flags = 0;
                    this.mode = 1927697878;
                    break;

                case 6:
                    this.layer = 1010915520;
                    this.flags = -235866240;
                    this.mode = 1927697878;
                    break;

                case 10:
                    this.mode = 744063169;
                    break;

                case 11:
                    this.mode = -439571540;
            }

            switch (this.mode * 1735470531) {
                case 0:
                    break;

                case 1:
                case 3:
                    this.count = Buffer2.readUnsignedShortStatic2(stream, (byte) 44) * 1255095557;
                    break;

                case 2:
                    this.offsetX = Buffer2.readUnsignedShortStatic2(stream, (byte) -60) * -1693510409;
                    this.offsetY = Buffer2.readUnsignedShortStatic2(stream, (byte) -52) * 1594374581;
                    this.extra = stream.readUnsignedByteChecked(-595759491) * 1754061673;
                    break;

                case 4:
                    this.count = Buffer2.readUnsignedShortStatic2(stream, (byte) 86) * 1255095557;
                    this.extra = stream.readMedium(-1822839871) * 1754061673;
                    break;

                default:
                    throw new RuntimeException("");
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.ag(" + ')');
        }
    }

    /**
     * Clears mode only. Count, offsets, layer, flags and extra keep their stored values, but
     * isActive turns false.
     */
    public void resetMode() {
        this.mode = 0;
    }

    /**
     * Multiplies extra by a different constant from getExtra, so for the same stored value the two
     * results differ.
     */
    public int getPadding() {
        return this.extra * -1095181504;
    }

    /**
     * Uses a different multiplier from getCount and getCountValue, so it does not return the same
     * number.
     */
    public int getCountScaled() {
        return this.count * -1458737262;
    }

    public int getExtra(byte dummy) {
        try {
            return this.extra * -2145557287;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.ak(" + ')');
        }
    }

    /**
     * True for any mode but 0; a new object starts with mode 0 and so reports false.
     */
    public boolean isActive() {
        return this.mode * 1735470531 != 0;
    }

    public int getCountValue() {
        return this.count * 1034749901;
    }

    public int getOffsetXValue() {
        return this.offsetX * -370807609;
    }

    /**
     * Like reset, this leaves every field except mode as it was.
     */
    public static void resetState(StringCodec stringcodec) {
        if (stringcodec == null) {
            stringcodec.getCountValue();
        }

        stringcodec.mode = 0;
    }

    public int getOffsetXRaw() {
        return this.offsetX * -370807609;
    }

    /**
     * Gives the same answer as isActive. The guard must be below 2047546693, but it is checked
     * only when mode is non-zero.
     */
    public boolean isActiveChecked(int dummy) {
        try {
            boolean bool;
            if (this.mode * 1735470531 != 0) {
                if (dummy >= 2047546693) {
                    throw new IllegalStateException();
                }

                bool = true;
            } else {
                bool = false;
            }

            return bool;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.az(" + ')');
        }
    }

    public boolean hasMode() {
        return this.mode * 1735470531 != 0;
    }

    /**
     * The argument is dereferenced directly, so null throws NullPointerException.
     */
    public static int modeOf(StringCodec stringcodec) {
        return stringcodec.mode * 1735470531;
    }

    public int getExtraRaw() {
        return this.extra * -1761692241;
    }

    /**
     * Reads nothing from the buffer; it copies ClientHolder.client.getPlane() into plane, so the
     * opcode read in readFrom starts at the same stream position.
     */
    public void loadPlane(Buffer2 unused) {
        this.plane = ClientHolder.client.getPlane();
    }

    public int getExtra2() {
        return this.extra * 862108769;
    }

    public int getExtraScaled() {
        return this.extra * -2145557287;
    }

    public int getOffsetXScaled() {
        return this.offsetX * -1783571225;
    }

    /**
     * Same byte layout and presets as readFrom.
     */
    public void readStateAlt(Buffer2 stream) {
        // Unlike readFrom, this leaves plane unchanged and lets a RuntimeException escape
        // unwrapped.
        switch (stream.readUnsignedByteChecked(-595759491)) {
            case 1:
                this.mode = -1183634709;
                break;

            case 2:
                this.layer = 1010915520;
                this.flags = 2029550528;
                this.mode = 1927697878;
                break;

            case 3:
                this.layer = 0;
                this.flags = 2029550528;
                this.mode = 1927697878;
                break;

            case 4:
                this.layer = 2021831040;
                this.flags = 2029550528;
                this.mode = 1927697878;
                break;

            case 5:
                this.layer = 1010915520;
                this.flags = 0;
                this.mode = 1927697878;
                break;

            case 6:
                this.layer = 1010915520;
                this.flags = -235866240;
                this.mode = 1927697878;
                break;

            case 10:
                this.mode = 744063169;
                break;

            case 11:
                this.mode = -439571540;
        }

        switch (this.mode * 1735470531) {
            case 0:
                break;

            case 1:
            case 3:
                this.count = Buffer2.readUnsignedShortStatic2(stream, (byte) -20) * 1255095557;
                break;

            case 2:
                this.offsetX = Buffer2.readUnsignedShortStatic2(stream, (byte) 33) * -1693510409;
                this.offsetY = Buffer2.readUnsignedShortStatic2(stream, (byte) -24) * 1594374581;
                this.extra = stream.readUnsignedByteChecked(-595759491) * 1754061673;
                break;

            case 4:
                this.count = Buffer2.readUnsignedShortStatic2(stream, (byte) -55) * 1255095557;
                this.extra = stream.readMedium(-1759102016) * 1754061673;
                break;

            default:
                throw new RuntimeException("");
        }
    }

    /**
     * Same layout as readStateAlt, also without the plane update or exception wrapping.
     */
    public void readStateLegacy(Buffer2 stream) {
        switch (stream.readUnsignedByteChecked(-595759491)) {
            case 1:
                this.mode = -1183634709;
                break;

            case 2:
                this.layer = 1010915520;
                this.flags = 2029550528;
                this.mode = 1927697878;
                break;

            case 3:
                this.layer = 0;
                this.flags = 2029550528;
                this.mode = 1927697878;
                break;

            case 4:
                this.layer = 2021831040;
                this.flags = 2029550528;
                this.mode = 1927697878;
                break;

            case 5:
                this.layer = 1010915520;
                this.flags = 0;
                this.mode = 1927697878;
                break;

            case 6:
                this.layer = 1010915520;
                this.flags = -235866240;
                this.mode = 1927697878;
                break;

            case 10:
                this.mode = 744063169;
                break;

            case 11:
                this.mode = -439571540;
        }

        switch (this.mode * 1735470531) {
            case 0:
                break;

            case 1:
            case 3:
                this.count = Buffer2.readUnsignedShortStatic2(stream, (byte) -30) * 1255095557;
                break;

            case 2:
                this.offsetX = Buffer2.readUnsignedShortStatic2(stream, (byte) -41) * -1693510409;
                this.offsetY = Buffer2.readUnsignedShortStatic2(stream, (byte) -64) * 1594374581;
                this.extra = stream.readUnsignedByteChecked(-595759491) * 1754061673;
                break;

            case 4:
                this.count = Buffer2.readUnsignedShortStatic2(stream, (byte) 48) * 1255095557;
                this.extra = stream.readMedium(-1784316325) * 1754061673;
                break;

            default:
                throw new RuntimeException("");
        }
    }

    public void reset() {
        this.mode = 0;
    }

    /**
     * Each call takes one step. With no active loader, it builds one, copies ids onto entry and
     * starts it. While the loader has not reported isComplete, calls do nothing. The call that
     * sees completion clears the loader, finishes it, drops loadPending and nulls
     * KeyQueue.sharedCache. The assertion checks run only when client.$assertionsOff is false.
     */
    static void updateClientSession(Entry entry, int dummy) {
        // loginPhase is multiplied by -1350602949, and only the products 25 and 30 pass the first
        // assertion.
        int i = client.loginPhase * -1350602949;

        if (!client.$assertionsOff && i != 25 && i != 30) {
            throw new AssertionError();
        } else if (!client.$assertionsOff && !client.loadPending) {
            throw new AssertionError();
        } else {
            if (client.activeLoader != null) {
                if (client.activeLoader.isComplete()) {
                    // The field is cleared and loaderRunning dropped before finishLoader runs, so
                    // both already read as idle while the loader is being finished.
                    GameLoader gameloader = client.activeLoader;

                    client.activeLoader = null;
                    client.loaderRunning = false;
                    client.finishLoader(gameloader);
                    client.loadPending = false;
                    KeyQueue.sharedCache = null;
                }
            } else {
                // The new loader's header supplies three ids that are copied onto entry. The
                // checks that follow require entry to be both ArrayCounter.cachedRegion and
                // KeyQueue.sharedCache.
                GameLoader gameloader_63_ = new GameLoader(client.loaderSource, 0, entry, client.loaderConfig);

                entry.primaryId = gameloader_63_.header.primaryId;
                entry.id = gameloader_63_.header.id;
                entry.tertiaryId = gameloader_63_.header.tertiaryId;
                if (!client.$assertionsOff && ArrayCounter.cachedRegion != entry) {
                    throw new AssertionError();
                } else {
                    gameloader_63_.entryKey = ArrayCounter.cachedRegion.plane * -394426845;
                    if (!client.$assertionsOff && KeyQueue.sharedCache != entry) {
                        throw new AssertionError();
                    } else if (!client.$assertionsOff && client.loaderRunning) {
                        throw new AssertionError();
                    } else {
                        // Both flags are asserted clear just before, so starting a second loader
                        // while one is active trips the assertions when they are enabled.
                        client.loaderRunning = true;
                        if (!client.$assertionsOff && client.activeLoader != null) {
                            throw new AssertionError();
                        } else {
                            client.activeLoader = gameloader_63_;
                            gameloader_63_.begin();
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero needs no scaling, so getCount returns 0 afterwards.
     */
    public void clearCount(byte dummy) {
        try {
            this.count = 0;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "ki.an(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void reset(StringCodec codec, byte guard) {
  // Delegates to the instance reset, which clears mode only; a null codec throws
  // NullPointerException.
  codec.reset();
 }

 public int entityCount;

 public static byte[] encode(String value, int guard) {
  return null;
 }
}
