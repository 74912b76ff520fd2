package unnamed;

public class Cp1252Codec {
    static final int SHIFT_FIVE = 5;
    public static final char[] cp1252Table = {'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};
    static final int SHIFT_EIGHT = 8;
    static final int LIMIT_68 = 68;

    public static void dispatchEvent(ComponentState config, SpriteSheet target, int eventType) {
        if (config == null) {
            config.onEvent(target, eventType);
        } else {
            FriendsList.dispatchEvent(config, target, eventType);
        }
    }

    public static char byteToChar(byte currentByte) {
        int value = currentByte & 0xFF;
        if (value == 0) {
            throw new IllegalArgumentException(Integer.toString(value, 16));
        } else {
            if (value >= 128 && value < 160) {
                int mapped = cp1252Table[value - 128];
                if ('\u0000' == mapped) {
                    mapped = 63;
                }

                value = mapped;
            }

            return (char) value;
        }
    }

    public static byte charToByteExtended(char character) {
        int b;
        if ((character <= 0 || character >= '\u0080') && (character < '\u00A0' || character > '\u00FF')) {
            if ('\u20AC' == character) {
                b = -128;
            } else if ('\u201A' == character) {
                b = -126;
            } else if ('\u0192' == character) {
                b = -125;
            } else if (character == '\u201e') {
                b = -124;
            } else if (character == '…') {
                b = -123;
            } else if ('\u2020' == character) {
                b = -122;
            } else if (character == '‡') {
                b = -121;
            } else if (character == '\u02C6') {
                b = -120;
            } else if ('\u2030' == character) {
                b = -119;
            } else if ('\u0160' == character) {
                b = -118;
            } else if (character == '‹') {
                b = -117;
            } else if ('\u0152' == character) {
                b = -116;
            } else if (character == '\u017D') {
                b = -114;
            } else if (character == '‘') {
                b = -111;
            } else if ('’' == character) {
                b = -110;
            } else if ('“' == character) {
                b = -109;
            } else if ('”' == character) {
                b = -108;
            } else if ('•' == character) {
                b = -107;
            } else if ('–' == character) {
                b = -106;
            } else if (character == '—') {
                b = -105;
            } else if ('\u02DC' == character) {
                b = -104;
            } else if (character == '™') {
                b = -103;
            } else if (character == 'š') {
                b = -102;
            } else if ('›' == character) {
                b = -101;
            } else if ('œ' == character) {
                b = -100;
            } else if ('\u017E' == character) {
                b = -98;
            } else if ('\u0178' == character) {
                b = -97;
            } else {
                b = 63;
            }
        } else {
            b = (byte) character;
        }

        return (byte) b;
    }

    public static byte charToByte(char character) {
        byte b;
        if ((character <= 0 || character >= '\u0080') && (character < '\u00A0' || character > '\u00FF')) {
            if ('\u20AC' == character) {
                b = -128;
            } else if ('\u201A' == character) {
                b = -126;
            } else if ('\u0192' == character) {
                b = -125;
            } else if (character == '\u201e') {
                b = -124;
            } else if (character == '…') {
                b = -123;
            } else if ('\u2020' == character) {
                b = -122;
            } else if (character == '‡') {
                b = -121;
            } else if (character == '\u02C6') {
                b = -120;
            } else if ('\u2030' == character) {
                b = -119;
            } else if ('\u0160' == character) {
                b = -118;
            } else if (character == '‹') {
                b = -117;
            } else if ('\u0152' == character) {
                b = -116;
            } else if (character == '\u017D') {
                b = -114;
            } else if (character == '‘') {
                b = -111;
            } else if ('’' == character) {
                b = -110;
            } else if ('“' == character) {
                b = -109;
            } else if ('”' == character) {
                b = -108;
            } else if ('•' == character) {
                b = -107;
            } else if ('–' == character) {
                b = -106;
            } else if (character == '—') {
                b = -105;
            } else if ('\u02DC' == character) {
                b = -104;
            } else if (character == '™') {
                b = -103;
            } else if (character == 'š') {
                b = -102;
            } else if ('›' == character) {
                b = -101;
            } else if ('œ' == character) {
                b = -100;
            } else if ('\u017E' == character) {
                b = -98;
            } else if ('\u0178' == character) {
                b = -97;
            } else {
                b = 63;
            }
        } else {
            b = (byte) character;
        }

        return b;
    }

    public static boolean isPrintableChar(char character) {
        if ((character < ' ' || character >= 127) && (character <= 127 || character >= '\u00A0') && (character <= '\u00A0' || character > '\u00FF')) {
            if (character != 0) {
                char[] tableChars = cp1252Table;

                for (int i = 0; i < tableChars.length; ++i) {
                    char entry = tableChars[i];
                    if (entry == character) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static boolean isSafeChar(char character) {
        if (!(character < ' ') && character < '\u007f' || character > '\u007F' && character < '\u00a0' || character > '\u00A0' && character <= '\u00ff') {
            return true;
        }

        if (character != 0) {
            for (char v : cp1252Table) {
                if (v == character) {
                    return true;
                }
            }
        }

        return false;
    }

    Cp1252Codec() throws Throwable {
        throw new Error();
    }

    public static boolean isPrintableCharLegacy(char character) {
        if ((character < ' ' || character >= 127) && (character <= 127 || character >= '\u00A0') && (character <= '\u00a0' || character > '\u00ff')) {
            if (character != 0) {
                char[] tableChars = cp1252Table;

                for (int i = 0; i < tableChars.length; ++i) {
                    char entry = tableChars[i];
                    if (entry == character) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    static char toTitleCase(char character) {
        return !(181 == character) && !(character == '\u0192') ? Character.toTitleCase(character) : character;
    }

    static char toTitleCaseSafe(char character) {
        return !(181 == character) && !(character == '\u0192') ? Character.toTitleCase(character) : character;
    }

    public static String decodeCp1252(byte[] data, int offset, int length) {
        char[] characters = new char[length];
        int outBytes = 0;
        for (int i = 0; i < length; ++i) {
            int currentByte = data[i + offset] & 0xFF;
            if (currentByte != 0) {
                if (currentByte >= 128 && currentByte < 160) {
                    int ch = cp1252Table[currentByte - 128];
                    if (ch == 0) {
                        ch = 63;
                    }

                    currentByte = ch;
                }

                characters[outBytes++] = (char) currentByte;
            }
        }

        return new String(characters, 0, outBytes);
    }

    public static char byteToCharFallback(byte currentByte) {
        int value = currentByte & 0xFF;
        if (value == 0) {
            throw new IllegalArgumentException(Integer.toString(value, 16));
        } else {
            if (value >= 128 && value < 160) {
                int mapped = cp1252Table[value - 128];
                if ('\u0000' == mapped) {
                    mapped = 63;
                }

                value = mapped;
            }

            return (char) value;
        }
    }

    public static int encodeCp1252Into(CharSequence characters, int start, int end, byte[] output, int offset) {
        int length = end - start;

        for (int i = 0; i < length; ++i) {
            char ch = characters.charAt(start + i);
            if ((ch <= 0 || ch >= '\u0080') && (ch < '\u00A0' || ch > '\u00FF')) {
                if ('\u20AC' == ch) {
                    output[offset + i] = -128;
                } else if ('\u201A' == ch) {
                    output[offset + i] = -126;
                } else if ('\u0192' == ch) {
                    output[i + offset] = -125;
                } else if (ch == '\u201e') {
                    output[i + offset] = -124;
                } else if (ch == '…') {
                    output[offset + i] = -123;
                } else if (ch == '\u2020') {
                    output[i + offset] = -122;
                } else if (ch == '‡') {
                    output[i + offset] = -121;
                } else if (ch == '\u02C6') {
                    output[offset + i] = -120;
                } else if ('\u2030' == ch) {
                    output[offset + i] = -119;
                } else if (ch == '\u0160') {
                    output[offset + i] = -118;
                } else if ('\u2039' == ch) {
                    output[offset + i] = -117;
                } else if ('\u0152' == ch) {
                    output[offset + i] = -116;
                } else if (ch == '\u017D') {
                    output[offset + i] = -114;
                } else if (ch == '‘') {
                    output[i + offset] = -111;
                } else if ('’' == ch) {
                    output[offset + i] = -110;
                } else if (ch == '“') {
                    output[i + offset] = -109;
                } else if ('”' == ch) {
                    output[i + offset] = -108;
                } else if ('•' == ch) {
                    output[i + offset] = -107;
                } else if ('–' == ch) {
                    output[i + offset] = -106;
                } else if ('—' == ch) {
                    output[offset + i] = -105;
                } else if ('\u02DC' == ch) {
                    output[offset + i] = -104;
                } else if (ch == '™') {
                    output[i + offset] = -103;
                } else if ('\u0161' == ch) {
                    output[i + offset] = -102;
                } else if (ch == '›') {
                    output[i + offset] = -101;
                } else if ('œ' == ch) {
                    output[offset + i] = -100;
                } else if ('\u017E' == ch) {
                    output[offset + i] = -98;
                } else if ('\u0178' == ch) {
                    output[i + offset] = -97;
                } else {
                    output[i + offset] = 63;
                }
            } else {
                output[offset + i] = (byte) ch;
            }
        }

        return length;
    }

    public static byte[] encodeCp1252(CharSequence characters) {
        int length = characters.length();
        byte[] data = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = characters.charAt(i);
            if ((ch <= 0 || ch >= '\u0080') && (ch < '\u00A0' || ch > '\u00FF')) {
                if (ch == '\u20AC') {
                    data[i] = -128;
                } else if ('\u201A' == ch) {
                    data[i] = -126;
                } else if (ch == '\u0192') {
                    data[i] = -125;
                } else if (ch == '\u201e') {
                    data[i] = -124;
                } else if (ch == '…') {
                    data[i] = -123;
                } else if (ch == '\u2020') {
                    data[i] = -122;
                } else if ('\u2021' == ch) {
                    data[i] = -121;
                } else if (ch == '\u02C6') {
                    data[i] = -120;
                } else if (ch == '\u2030') {
                    data[i] = -119;
                } else if (ch == '\u0160') {
                    data[i] = -118;
                } else if (ch == '\u2039') {
                    data[i] = -117;
                } else if ('\u0152' == ch) {
                    data[i] = -116;
                } else if ('\u017D' == ch) {
                    data[i] = -114;
                } else if (ch == '‘') {
                    data[i] = -111;
                } else if (ch == '’') {
                    data[i] = -110;
                } else if (ch == '“') {
                    data[i] = -109;
                } else if ('”' == ch) {
                    data[i] = -108;
                } else if (ch == '•') {
                    data[i] = -107;
                } else if (ch == '–') {
                    data[i] = -106;
                } else if (ch == '—') {
                    data[i] = -105;
                } else if (ch == '\u02DC') {
                    data[i] = -104;
                } else if ('\u2122' == ch) {
                    data[i] = -103;
                } else if (ch == '\u0161') {
                    data[i] = -102;
                } else if (ch == '\u203A') {
                    data[i] = -101;
                } else if (ch == '\u0153') {
                    data[i] = -100;
                } else if (ch == '\u017E') {
                    data[i] = -98;
                } else if ('\u0178' == ch) {
                    data[i] = -97;
                } else {
                    data[i] = 63;
                }
            } else {
                data[i] = (byte) ch;
            }
        }

        return data;
    }

    public static void processInput(IdEnumTable table, int mouseX, int mouseY, boolean isDoubleClick, boolean isShiftHeld) {
        if (table == null) {
            table.getLineIndex();
        }

        int index = 0;
        if (table.loaded) {
            int absX = mouseX + table.scrollX * 1643264507;
            int absY = mouseY + -625846383 * table.scrollY;
            Pair bounds = IdEnumTable.getLineRange(table, 776835008);
            index = table.buffer.indexAt(absX - (Integer) bounds.first, absY - (Integer) bounds.second, 615880034);
        }

        if (isDoubleClick && isShiftHeld) {
            table.selectionMode = 823818815;
            Pair wordBounds = table.findWordBounds(index, 1199234931);
            Pair anchorStart = table.findWordBounds(table.dragOrigin * -2015015067, 1448426754);
            table.selectRange(anchorStart, wordBounds, (byte) 0);
        } else if (isDoubleClick) {
            table.selectionMode = 823818815;
            Pair wordBounds = table.findWordBounds(index, 1690317089);
            table.setCursor((Integer) wordBounds.first, (Integer) wordBounds.second, 958125271);
            table.dragOrigin = -1558033811 * (Integer) wordBounds.first;
        } else if (isShiftHeld) {
            table.setCursor(-2015015067 * table.dragOrigin, index, -664803930);
        } else {
            if (table.blinkTimer * 2085196891 > 0 && index == -2015015067 * table.dragOrigin) {
                if (-547158769 * table.selectionStart == table.cursor * 448390723) {
                    table.selectionMode = 823818815;
                    Pair wordBounds = table.findWordBounds(index, -51239731);
                    table.setCursor((Integer) wordBounds.first, (Integer) wordBounds.second, 380203072);
                } else {
                    table.selectionMode = 1647637630;
                    Pair wordBounds = IdEnumTable.lineBounds(table, index, 1698377969);
                    table.setCursor((Integer) wordBounds.first, (Integer) wordBounds.second, -1598820291);
                }
            } else {
                table.selectionMode = 0;
                table.setCursor(index, index, 1764940351);
                table.dragOrigin = index * -1558033811;
            }

            table.blinkTimer = -678619237;
        }
    }

    public static int computeOffset(int position, int reserved) {
        try {
            int offset = 16384 - position;
            return offset & PackedFields.getMaxValue(-1504573640);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "" + ')');
        }
    }

    public static boolean isPrintableCharExt(char character) {
        if ((character < ' ' || character >= 127) && (character <= 127 || character >= '\u00A0') && (character <= '\u00A0' || character > '\u00ff')) {
            if (character != 0) {
                char[] tableChars = cp1252Table;

                for (int i = 0; i < tableChars.length; ++i) {
                    char entry = tableChars[i];
                    if (entry == character) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static char byteToCharChecked(byte currentByte) {
        int value = currentByte & 0xFF;
        if (value == 0) {
            throw new IllegalArgumentException(Integer.toString(value, 16));
        } else {
            if (value >= 128 && value < 160) {
                int mapped = cp1252Table[value - 128];
                if ('\u0000' == mapped) {
                    mapped = 63;
                }

                value = mapped;
            }

            return (char) value;
        }
    }

    public static String decodeCp1252Lenient(byte[] data, int offset, int length) {
        char[] characters = new char[length];
        int outBytes = 0;
        for (int i = 0; i < length; ++i) {
            int currentByte = data[i + offset] & 0xFF;
            if (currentByte != 0) {
                if (currentByte >= 128 && currentByte < 160) {
                    int ch = cp1252Table[currentByte - 128];
                    if (ch == 0) {
                        ch = 63;
                    }

                    currentByte = ch;
                }

                characters[outBytes++] = (char) currentByte;
            }
        }

        return new String(characters, 0, outBytes);
    }

    static final void updateLoader(int i) {
        if (!client.$assertionsOff && !client.reloadRequested) {
            throw new AssertionError();
        } else {
            if (client.gameLoader == null) {
                GameLoader loader = new GameLoader(client.drawCallbacks, client.loadParameters, ClientGlobals.cacheIndex, client.clientSettings);
                loader.baseWidth = loader.bounds.width * 748903735;
                loader.baseHeight = loader.bounds.height * -1676715955;
                loader.sharedCounter = GeOffer.sharedCounter * -808785053;
                loader.systemState = ClientSystems.systemState * 163663811;
                loader.regionId = ArrayCounter.cachedRegion.regionId * -394426845;
                if (!client.$assertionsOff && client.pendingTask != null) {
                    throw new AssertionError();
                }

                client.gameLoader = loader;
                loader.start();
            } else if (client.gameLoader.isFinished()) {
                GameLoader finished = client.gameLoader;
                if (!client.$assertionsOff && client.pendingTask != null) {
                    throw new AssertionError();
                }

                client.gameLoader = null;
                client.loadingInProgress = false;
                ClientGlobals.cacheIndex.regionId = finished.regionId * 1129470347;
                client.applyLoadedState(finished);
                client.onLoaderFinished(finished);
                if (!client.$assertionsOff && client.loginPhase * -1350602949 != 25) {
                    throw new AssertionError();
                }

                if (!client.$assertionsOff && client.reloadRequested) {
                    throw new AssertionError();
                }

                // The draw callbacks were swapped while loading, so the load has to run again
                if (client.drawCallbacks != finished.drawCallbacks && client.drawCallbacks != null) {
                    client.logger.info("Reloading due to draw callbacks change while loading!");
                    client.reloadRequested = true;
                }
            }

        }
    }

    public static int encodeCp1252IntoAlt(CharSequence characters, int start, int end, byte[] output, int offset) {
        int length = end - start;

        for (int i = 0; i < length; ++i) {
            char ch = characters.charAt(start + i);
            if ((ch <= 0 || ch >= '\u0080') && (ch < '\u00A0' || ch > '\u00FF')) {
                if ('\u20AC' == ch) {
                    output[offset + i] = -128;
                } else if ('\u201A' == ch) {
                    output[offset + i] = -126;
                } else if ('\u0192' == ch) {
                    output[i + offset] = -125;
                } else if (ch == '\u201e') {
                    output[i + offset] = -124;
                } else if (ch == '…') {
                    output[offset + i] = -123;
                } else if (ch == '\u2020') {
                    output[i + offset] = -122;
                } else if (ch == '‡') {
                    output[i + offset] = -121;
                } else if (ch == '\u02C6') {
                    output[offset + i] = -120;
                } else if ('\u2030' == ch) {
                    output[offset + i] = -119;
                } else if (ch == '\u0160') {
                    output[offset + i] = -118;
                } else if ('\u2039' == ch) {
                    output[offset + i] = -117;
                } else if ('\u0152' == ch) {
                    output[offset + i] = -116;
                } else if (ch == '\u017D') {
                    output[offset + i] = -114;
                } else if (ch == '‘') {
                    output[i + offset] = -111;
                } else if ('’' == ch) {
                    output[offset + i] = -110;
                } else if (ch == '“') {
                    output[i + offset] = -109;
                } else if ('”' == ch) {
                    output[i + offset] = -108;
                } else if ('•' == ch) {
                    output[i + offset] = -107;
                } else if ('–' == ch) {
                    output[i + offset] = -106;
                } else if ('—' == ch) {
                    output[offset + i] = -105;
                } else if ('\u02DC' == ch) {
                    output[offset + i] = -104;
                } else if (ch == '™') {
                    output[i + offset] = -103;
                } else if ('\u0161' == ch) {
                    output[i + offset] = -102;
                } else if (ch == '›') {
                    output[i + offset] = -101;
                } else if ('œ' == ch) {
                    output[offset + i] = -100;
                } else if ('\u017E' == ch) {
                    output[offset + i] = -98;
                } else if ('\u0178' == ch) {
                    output[i + offset] = -97;
                } else {
                    output[i + offset] = 63;
                }
            } else {
                output[offset + i] = (byte) ch;
            }
        }

        return length;
    }
}
