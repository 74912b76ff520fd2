/*
 * Holds a fixed colour table and builds one kind of outgoing packet from a text string: prefixes
 * and suffixes at the front of the string become two small code bytes, optional raw values follow,
 * then the rest of the string. Each buildPacket variant writes a zero byte, the opcode, the two
 * codes, any parsed values, the string and, for one opcode, an extra argument, then writes the
 * byte count since the zero byte. The parseNibbles variants read the short run of digits and
 * letters after PREFIX_BYTES up to a colon. A small helper hands a byte array to a
 * CachedFileBuffer.
 */
package unnamed;

import java.io.IOException;

public class ColorTable {
    static final int defaultLength = 8;

    public static final int MAX_OPCODE_LIMIT = 20;

    /**
     * All values fit in the low 24 bits (the largest is 16777215), so the top byte of every entry
     * is zero.
     */
    public static final int[] colorPalette = {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};

    /**
     * Reads characters starting just past the PREFIX_BYTES length and stops at the first ':'; e.g.
     * with that prefix followed by "1a:" it returns {1, 10}.
     */
    static byte[] parseNibbles(String s) {
        int i = 0;
        int j = Strings.PREFIX_BYTES.length();
        byte[] abyte0 = new byte[8];
        // Running off the end of the string without meeting ':' ends the loop and returns null.
        while (i + j < s.length()) {
            char c = s.charAt(i + j);
            if (c == ':') {
                // A colon straight after the prefix gives an empty run, which is rejected rather
                // than returned as an empty array.
                if (0 == i) {
                    return null;
                }
                byte[] abyte1 = new byte[i];
                System.arraycopy(abyte0, 0, abyte1, 0, i);
                return abyte1;
            }
            // At most 8 values fit; a ninth character before the colon makes the whole parse fail.
            if (i == abyte0.length) {
                return null;
            }
            if (c >= '0' && c <= '9') {
                c = (char) (c - '0');
            } else if (c >= 'a' && c <= 'z') {
                // Subtracting 'W' (87) maps 'a' to 10 and 'z' to 35; uppercase letters and any
                // other character return null.
                c = (char) (c - 'W');
            } else {
                return null;
            }
            abyte0[i++] = (byte) c;
        }
        return null;
    }

    /**
     * Same parse as parseNibbles, character for character.
     */
    static byte[] parseNibblesAlt(String s) {
        int i = 0;
        int j = Strings.PREFIX_BYTES.length();
        byte[] abyte0 = new byte[8];

        while (i + j < s.length()) {
            char c = s.charAt(i + j);
            if (c == ':') {
                if (0 == i) {
                    return null;
                }
                byte[] abyte1 = new byte[i];
                System.arraycopy(abyte0, 0, abyte1, 0, i);
                return abyte1;
            }
            if (i == abyte0.length) {
                return null;
            }
            if (c >= '0' && c <= '9') {
                c = (char) (c - '0');
            } else if (c >= 'a' && c <= 'z') {
                c = (char) (c - 'W');
            } else {
                return null;
            }
            abyte0[i++] = (byte) c;
        }
        return null;
    }

    /**
     * Builds the packet of type PacketTypes.stage49 sized from client.sessionInfo.bufferSize; the
     * string is consumed front to back, first by the prefix chain, then the suffix chain, with
     * what is left written as text.
     */
    public static PooledModel buildPacket(final int opcode, String str, final PacketContext obj, final int arg) {
        final PooledModel packet = ClientFlags.createPacket(PacketTypes.stage49, client.sessionInfo.bufferSize, (byte) 0);
        // This zero byte precedes the counted region; the length written at the end counts only
        // bytes placed after it.
        Buffer2.writeByteStatic2(packet.cache, 0, -1907973139);
        // Position is read through the same multiplier used at the end, so the two positions
        // subtract to a plain byte count.
        final int sizeStart = packet.cache.position * -1851950461;

        Buffer2.writeByteStatic2(packet.cache, opcode, -1886678947);

        int i = 0;
        // Matching uses a lowercase copy so prefixes are case-insensitive, while substring trims
        // the original str, keeping the message's own case.
        String d = str.toLowerCase();
        byte[] data = null;

        // Only the first match in this chain applies, so if one prefix were the start of a later
        // one, the later one could never match.
        if (d.startsWith(Strings.PREFIX_0)) {
            i = 0;
            str = str.substring(Strings.PREFIX_0.length());
        } else if (d.startsWith(Strings.PREFIX_1)) {
            i = 1;
            str = str.substring(Strings.PREFIX_1.length());
        } else if (d.startsWith(Strings.PREFIX_2)) {
            i = 2;
            str = str.substring(Strings.PREFIX_2.length());
        } else if (d.startsWith(Strings.PREFIX_3)) {
            i = 3;
            str = str.substring(Strings.PREFIX_3.length());
        } else if (d.startsWith(Strings.PREFIX_4)) {
            i = 4;
            str = str.substring(Strings.PREFIX_4.length());
        } else if (d.startsWith(Strings.PREFIX_5)) {
            i = 5;
            str = str.substring(Strings.PREFIX_5.length());
        } else if (d.startsWith(Strings.PREFIX_6)) {
            i = 6;
            str = str.substring(Strings.PREFIX_6.length());
        } else if (d.startsWith(Strings.PREFIX_7)) {
            i = 7;
            str = str.substring(Strings.PREFIX_7.length());
        } else if (d.startsWith(Strings.PREFIX_8)) {
            i = 8;
            str = str.substring(Strings.PREFIX_8.length());
        } else if (d.startsWith(Strings.PREFIX_9)) {
            i = 9;
            str = str.substring(Strings.PREFIX_9.length());
        } else if (d.startsWith(Strings.PREFIX_10)) {
            i = 10;
            str = str.substring(Strings.PREFIX_10.length());
        } else if (d.startsWith(Strings.PREFIX_11)) {
            i = 11;
            str = str.substring(Strings.PREFIX_11.length());
        } else if (d.startsWith(Strings.PREFIX_12)) {
            i = 12;
            str = str.substring(Strings.PREFIX_12.length());
        } else if (d.startsWith(Strings.PREFIX_BYTES)) {
            // Parses the lowercase copy; a null result leaves i at 0 and str untouched, so the
            // prefix text stays in the message.
            data = PrefixParser.parseByteString(d, -801632164);

            if (null != data) {
                // Codes above 12 carry the value count, e.g. three parsed values give 15, keeping
                // them apart from the named prefixes 0 to 12.
                i = 12 + data.length;
                // Drops the prefix, one character per parsed value, and the ':' separator.
                str = str.substring(Strings.PREFIX_BYTES.length() + data.length + 1);
            }
        }

        int j = 0;
        // Lowercased again because str may have just lost its prefix; suffixes are looked for only
        // after it.
        String d2 = str.toLowerCase();
        if (d2.startsWith(Strings.SUFFIX_1)) {
            j = 1;
            str = str.substring(Strings.SUFFIX_1.length());
        } else if (d2.startsWith(Strings.SUFFIX_2)) {
            j = 2;
            str = str.substring(Strings.SUFFIX_2.length());
        } else if (d2.startsWith(Strings.SUFFIX_3)) {
            j = 3;
            str = str.substring(Strings.SUFFIX_3.length());
        } else if (d2.startsWith(Strings.SUFFIX_4)) {
            j = 4;
            str = str.substring(Strings.SUFFIX_4.length());
        } else if (d2.startsWith(Strings.SUFFIX_5)) {
            j = 5;
            str = str.substring(Strings.SUFFIX_5.length());
        }

        // Field order on the wire: opcode, prefix code, suffix code, then any parsed values; a
        // reader must take them in this order.
        Buffer2.writeByteStatic2(packet.cache, i, -1927796056);
        Buffer2.writeByteStatic2(packet.cache, j, -1768948748);

        if (null != data) {
            for (int k = 0; k < data.length; ++k) {
                Buffer2.writeByteStatic2(packet.cache, data[k], -1903266267);
            }
        }

        // The remaining text follows the codes and values in whatever form DataType.writeString
        // emits.
        DataType.writeString(packet.cache, str, -1654679856);

        // The extra byte is sent only for the opcode equal to TileShape.INNER_CORNER's value; for
        // every other opcode arg is ignored.
        if (opcode == TileShape.INNER_CORNER.valueAt(651207502)) {
            Buffer2.writeByteStatic2(packet.cache, arg, -1695702911);
        }

        // Writes the byte count from just after the zero byte to the current end, covering the
        // opcode through the last field written.
        Buffer2.writeByteStatic(packet.cache, packet.cache.position * -1851950461 - sizeStart, 1862890199);

        return packet;
    }

    /**
     * Same layout and parsing as buildPacket; only the constants passed to the helper calls
     * differ.
     */
    public static PooledModel buildPacketAlt(final int opcode, String str, final PacketContext obj, final int arg) {
        final PooledModel packet = ClientFlags.createPacket(PacketTypes.stage49, client.sessionInfo.bufferSize, (byte) 0);
        Buffer2.writeByteStatic2(packet.cache, 0, -2112217310);
        final int sizeStart = packet.cache.position * -1851950461;

        Buffer2.writeByteStatic2(packet.cache, opcode, -1126855527);

        int i = 0;
        String d = str.toLowerCase();
        byte[] data = null;

        if (d.startsWith(Strings.PREFIX_0)) {
            i = 0;
            str = str.substring(Strings.PREFIX_0.length());
        } else if (d.startsWith(Strings.PREFIX_1)) {
            i = 1;
            str = str.substring(Strings.PREFIX_1.length());
        } else if (d.startsWith(Strings.PREFIX_2)) {
            i = 2;
            str = str.substring(Strings.PREFIX_2.length());
        } else if (d.startsWith(Strings.PREFIX_3)) {
            i = 3;
            str = str.substring(Strings.PREFIX_3.length());
        } else if (d.startsWith(Strings.PREFIX_4)) {
            i = 4;
            str = str.substring(Strings.PREFIX_4.length());
        } else if (d.startsWith(Strings.PREFIX_5)) {
            i = 5;
            str = str.substring(Strings.PREFIX_5.length());
        } else if (d.startsWith(Strings.PREFIX_6)) {
            i = 6;
            str = str.substring(Strings.PREFIX_6.length());
        } else if (d.startsWith(Strings.PREFIX_7)) {
            i = 7;
            str = str.substring(Strings.PREFIX_7.length());
        } else if (d.startsWith(Strings.PREFIX_8)) {
            i = 8;
            str = str.substring(Strings.PREFIX_8.length());
        } else if (d.startsWith(Strings.PREFIX_9)) {
            i = 9;
            str = str.substring(Strings.PREFIX_9.length());
        } else if (d.startsWith(Strings.PREFIX_10)) {
            i = 10;
            str = str.substring(Strings.PREFIX_10.length());
        } else if (d.startsWith(Strings.PREFIX_11)) {
            i = 11;
            str = str.substring(Strings.PREFIX_11.length());
        } else if (d.startsWith(Strings.PREFIX_12)) {
            i = 12;
            str = str.substring(Strings.PREFIX_12.length());
        } else if (d.startsWith(Strings.PREFIX_BYTES)) {
            data = PrefixParser.parseByteString(d, 167158322);

            if (null != data) {
                i = 12 + data.length;
                str = str.substring(Strings.PREFIX_BYTES.length() + data.length + 1);
            }
        }

        int j = 0;
        String d2 = str.toLowerCase();
        if (d2.startsWith(Strings.SUFFIX_1)) {
            j = 1;
            str = str.substring(Strings.SUFFIX_1.length());
        } else if (d2.startsWith(Strings.SUFFIX_2)) {
            j = 2;
            str = str.substring(Strings.SUFFIX_2.length());
        } else if (d2.startsWith(Strings.SUFFIX_3)) {
            j = 3;
            str = str.substring(Strings.SUFFIX_3.length());
        } else if (d2.startsWith(Strings.SUFFIX_4)) {
            j = 4;
            str = str.substring(Strings.SUFFIX_4.length());
        } else if (d2.startsWith(Strings.SUFFIX_5)) {
            j = 5;
            str = str.substring(Strings.SUFFIX_5.length());
        }

        Buffer2.writeByteStatic2(packet.cache, i, -1730848155);
        Buffer2.writeByteStatic2(packet.cache, j, -1158592516);

        if (null != data) {
            for (int k = 0; k < data.length; ++k) {
                Buffer2.writeByteStatic2(packet.cache, data[k], -1486758768);
            }
        }

        DataType.writeString(packet.cache, str, -1986003913);

        if (opcode == TileShape.INNER_CORNER.valueAt(651207502)) {
            Buffer2.writeByteStatic2(packet.cache, arg, -1447342410);
        }

        Buffer2.writeByteStatic(packet.cache, packet.cache.position * -1851950461 - sizeStart, 1964175835);

        return packet;
    }

    /**
     * Passes the whole array, offset 0 through its full length.
     */
    public static void writeToStream(CachedFileBuffer cachedFileBuffer, byte[] abyte0) throws IOException {
        if (cachedFileBuffer == null) {
            cachedFileBuffer.writeAll(abyte0, 0, abyte0.length, -129017442);
            return;
        } else {
            // A non-null buffer receives the data through writeRange.
            cachedFileBuffer.writeRange(abyte0, 0, abyte0.length, -129017442);
            return;
        }
    }

    /**
     * Same layout and parsing as buildPacket, so all three builders produce identical packets for
     * identical arguments.
     */
    public static PooledModel buildPacketCopy(final int opcode, String str, final PacketContext obj, final int arg) {
        final PooledModel packet = ClientFlags.createPacket(PacketTypes.stage49, client.sessionInfo.bufferSize, (byte) 0);
        Buffer2.writeByteStatic2(packet.cache, 0, -1610984993);
        final int sizeStart = packet.cache.position * -1851950461;

        Buffer2.writeByteStatic2(packet.cache, opcode, -1147314470);

        int i = 0;
        String d = str.toLowerCase();
        byte[] data = null;

        if (d.startsWith(Strings.PREFIX_0)) {
            i = 0;
            str = str.substring(Strings.PREFIX_0.length());
        } else if (d.startsWith(Strings.PREFIX_1)) {
            i = 1;
            str = str.substring(Strings.PREFIX_1.length());
        } else if (d.startsWith(Strings.PREFIX_2)) {
            i = 2;
            str = str.substring(Strings.PREFIX_2.length());
        } else if (d.startsWith(Strings.PREFIX_3)) {
            i = 3;
            str = str.substring(Strings.PREFIX_3.length());
        } else if (d.startsWith(Strings.PREFIX_4)) {
            i = 4;
            str = str.substring(Strings.PREFIX_4.length());
        } else if (d.startsWith(Strings.PREFIX_5)) {
            i = 5;
            str = str.substring(Strings.PREFIX_5.length());
        } else if (d.startsWith(Strings.PREFIX_6)) {
            i = 6;
            str = str.substring(Strings.PREFIX_6.length());
        } else if (d.startsWith(Strings.PREFIX_7)) {
            i = 7;
            str = str.substring(Strings.PREFIX_7.length());
        } else if (d.startsWith(Strings.PREFIX_8)) {
            i = 8;
            str = str.substring(Strings.PREFIX_8.length());
        } else if (d.startsWith(Strings.PREFIX_9)) {
            i = 9;
            str = str.substring(Strings.PREFIX_9.length());
        } else if (d.startsWith(Strings.PREFIX_10)) {
            i = 10;
            str = str.substring(Strings.PREFIX_10.length());
        } else if (d.startsWith(Strings.PREFIX_11)) {
            i = 11;
            str = str.substring(Strings.PREFIX_11.length());
        } else if (d.startsWith(Strings.PREFIX_12)) {
            i = 12;
            str = str.substring(Strings.PREFIX_12.length());
        } else if (d.startsWith(Strings.PREFIX_BYTES)) {
            data = PrefixParser.parseByteString(d, 548039945);

            if (null != data) {
                i = 12 + data.length;
                str = str.substring(Strings.PREFIX_BYTES.length() + data.length + 1);
            }
        }

        int j = 0;
        String d2 = str.toLowerCase();
        if (d2.startsWith(Strings.SUFFIX_1)) {
            j = 1;
            str = str.substring(Strings.SUFFIX_1.length());
        } else if (d2.startsWith(Strings.SUFFIX_2)) {
            j = 2;
            str = str.substring(Strings.SUFFIX_2.length());
        } else if (d2.startsWith(Strings.SUFFIX_3)) {
            j = 3;
            str = str.substring(Strings.SUFFIX_3.length());
        } else if (d2.startsWith(Strings.SUFFIX_4)) {
            j = 4;
            str = str.substring(Strings.SUFFIX_4.length());
        } else if (d2.startsWith(Strings.SUFFIX_5)) {
            j = 5;
            str = str.substring(Strings.SUFFIX_5.length());
        }

        Buffer2.writeByteStatic2(packet.cache, i, -1900624927);
        Buffer2.writeByteStatic2(packet.cache, j, -1411112791);

        if (null != data) {
            for (int k = 0; k < data.length; ++k) {
                Buffer2.writeByteStatic2(packet.cache, data[k], -1518995918);
            }
        }

        DataType.writeString(packet.cache, str, -1892028990);

        if (opcode == TileShape.INNER_CORNER.valueAt(651207502)) {
            Buffer2.writeByteStatic2(packet.cache, arg, -1483000877);
        }

        Buffer2.writeByteStatic(packet.cache, packet.cache.position * -1851950461 - sizeStart, -1008526611);

        return packet;
    }

    /**
     * Same parse as parseNibbles, with the same 8-value limit despite its name.
     */
    static byte[] parseNibblesWide(String s) {
        int i = 0;
        int j = Strings.PREFIX_BYTES.length();
        byte[] abyte0 = new byte[8];

        while (i + j < s.length()) {
            char c = s.charAt(i + j);
            if (c == ':') {
                if (0 == i) {
                    return null;
                }
                byte[] abyte1 = new byte[i];
                System.arraycopy(abyte0, 0, abyte1, 0, i);
                return abyte1;
            }
            if (i == abyte0.length) {
                return null;
            }
            if (c >= '0' && c <= '9') {
                c = (char) (c - '0');
            } else if (c >= 'a' && c <= 'z') {
                c = (char) (c - 'W');
            } else {
                return null;
            }
            abyte0[i++] = (byte) c;
        }
        return null;
    }

    /**
     * Any construction attempt throws, so the class is used only through its static members.
     */
    ColorTable() throws Throwable {
        throw new Error();
    }

    /**
     * Same parse as parseNibbles, character for character.
     */
    static byte[] parseNibblesSimple(String s) {
        int i = 0;
        int j = Strings.PREFIX_BYTES.length();
        byte[] abyte0 = new byte[8];
        while (i + j < s.length()) {
            char c = s.charAt(i + j);
            if (c == ':') {
                if (0 == i) {
                    return null;
                }
                byte[] abyte1 = new byte[i];
                System.arraycopy(abyte0, 0, abyte1, 0, i);
                return abyte1;
            }
            if (i == abyte0.length) {
                return null;
            }
            if (c >= '0' && c <= '9') {
                c = (char) (c - '0');
            } else if (c >= 'a' && c <= 'z') {
                c = (char) (c - 'W');
            } else {
                return null;
            }
            abyte0[i++] = (byte) c;
        }
        return null;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static LoadedResource[] markers;
 /**
  * Has no initializer, so it stays null until code elsewhere assigns it.
  */
 public static int[] colors;
}
