/*
 * Holds Latin-1 accent folding, a screen-reset drawing routine and a scene-key lookup, along with
 * a set of sentinel instances and a few shared static fields. foldAccent is a pure character
 * mapping. resetLayout reads AppState and GameClient globals and paints the left image, a cached
 * buffer and a centred sprite over a filled area. applyTrace picks one of four camera key lookups
 * from the canvas kind and writes the decoded index, shape and rotation back into the same canvas.
 * Each method wraps any RuntimeException through ExceptionWrapper.wrapError with a short label
 * before rethrowing.
 */
package unnamed;

public class TextUtils {

    public static final int panelHeight = 71;

    /**
     * Package-private, so instances are created only inside this package, as the sentinel fields
     * below are.
     */
    TextUtils() {
    }

    /**
     * Runs before the static block, because field initializers and static blocks execute in
     * textual order.
     */
    static final TextUtils sentinelAn = new TextUtils();
    static final TextUtils sentinelAa;

    static LoadedResource[] sprites;
    static int sceneIndex;

    static int frameCounter;
    static final TextUtils sentinelAb;
    static final TextUtils sentinelAc;
    static final TextUtils sentinelAd;
    static final TextUtils sentinelAe;
    static final TextUtils sentinelAf;
    static final TextUtils sentinelAg;
    static final TextUtils sentinelAh;
    static final TextUtils sentinelAi;
    static final TextUtils sentinelAj;
    static final TextUtils sentinelAk;
    static final TextUtils sentinelAl;
    static final TextUtils sentinelAm;
    static final TextUtils sentinelAo;
    static final TextUtils sentinelAp;
    static final TextUtils sentinelAq;
    static final TextUtils sentinelAs;
    static final TextUtils sentinelAu;
    static final TextUtils sentinelAw;
    static final TextUtils sentinelAx;
    static final TextUtils sentinelAy;
    static final TextUtils sentinelAz;
    static final TextUtils sentinelArTwo;
    static final TextUtils sentinelAvTwo;

    static {
        // Each blank final sentinel must be assigned exactly once here. The constructor does
        // nothing, so these objects differ only by identity, and the assignment order has no
        // effect.
        sentinelAz = new TextUtils();
        sentinelAq = new TextUtils();
        sentinelAj = new TextUtils();
        sentinelAf = new TextUtils();
        sentinelAc = new TextUtils();
        sentinelAm = new TextUtils();
        sentinelAl = new TextUtils();
        sentinelAk = new TextUtils();
        sentinelAg = new TextUtils();
        sentinelAu = new TextUtils();
        sentinelAh = new TextUtils();
        sentinelAb = new TextUtils();
        sentinelAp = new TextUtils();
        sentinelAw = new TextUtils();
        sentinelAo = new TextUtils();
        sentinelAs = new TextUtils();
        sentinelAd = new TextUtils();
        sentinelAvTwo = new TextUtils();
        sentinelAy = new TextUtils();
        sentinelArTwo = new TextUtils();
        sentinelAi = new TextUtils();
        sentinelAx = new TextUtils();
        sentinelAe = new TextUtils();
        sentinelAa = new TextUtils();
    }

    // Maps accented Latin-1 letters (and \u0152, \u0153, \u0178) to their plain base letters;
    // \u00d1 and \u00f1 are kept when settings is Settings.ac
    static char foldAccent(char character, Settings settings, byte accuracy) {
        try {
            if (character >= '\u00c0') {
                if (accuracy != 82) {
                    throw new IllegalStateException();
                }
                if (character <= '\u00ff') {
                    if (character >= '\u00c0') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00c6') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'A';
                        }
                    }
                    if ('\u00c7' == character) {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        return 'C';
                    }
                    if (character >= '\u00c8') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00cb') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'E';
                        }
                    }
                    if (character >= '\u00cc' && character <= '\u00cf') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        return 'I';
                    }
                    if ('\u00d1' == character) {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (settings != Settings.ac) {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'N';
                        }
                    }
                    if (character >= '\u00d2' && character <= '\u00d6') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        return 'O';
                    }
                    if (character >= '\u00d9') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00dc') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'U';
                        }
                    }
                    if ('\u00dd' == character) {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        return 'Y';
                    }
                    // The sharp s maps to a single lowercase 's', never to a two-letter form.
                    if (character == '\u00df') {
                        return 's';
                    }
                    if (character >= '\u00e0') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00e6') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'a';
                        }
                    }
                    if (character == '\u00e7') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        return 'c';
                    }
                    if (character >= '\u00e8') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00eb') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'e';
                        }
                    }
                    if (character >= '\u00ec') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00ef') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'i';
                        }
                    }
                    if (character == '\u00f1') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (Settings.ac != settings) {
                            return 'n';
                        }
                    }
                    if (character >= '\u00f2') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00f6') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'o';
                        }
                    }
                    if (character >= '\u00f9') {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        if (character <= '\u00fc') {
                            if (accuracy != 82) {
                                throw new IllegalStateException();
                            }
                            return 'u';
                        }
                    }
                    if (character == '\u00fd') {
                        return 'y';
                    }
                    if (accuracy != 82) {
                        throw new IllegalStateException();
                    }
                    if ('\u00ff' == character) {
                        if (accuracy != 82) {
                            throw new IllegalStateException();
                        }
                        return 'y';
                    }
                }
            }
            if (character == '\u0152') {
                if (accuracy != 82) {
                    throw new IllegalStateException();
                }
                return 'O';
            }
            if (character == '\u0153') {
                return 'o';
            }
            if ('\u0178' == character) {
                if (accuracy != 82) {
                    throw new IllegalStateException();
                }
                return 'Y';
            }
            return character;
        } catch (RuntimeException e) {
            // Every runtime failure, including the IllegalStateException thrown for a wrong
            // accuracy value, reaches callers wrapped with this label.
            throw ExceptionWrapper.wrapError(e, "bz.az(" + ')');
        }
    }

    static void resetLayout(int viewportWidth) {
        try {
            // When screenState times the constant equals 34 and viewportWidth is at or above the
            // bound, the method returns early, so nothing is drawn and drawPending keeps its
            // value.
            if (34 == AppState.screenState * -1568212415) {
                // When the state matches and viewportWidth is below the bound, the login state is
                // updated with false and drawing then goes ahead as normal.
                if(viewportWidth >= -1259723433) {
                    return;
                } else {
                    Threshold.updateLoginState(false, 194337950);
                }
            }
            // The flag is cleared before painting, so a caller that checks it afterwards sees the
            // redraw as already done.
            LoginState.drawPending = false;
            // The whole client area, from (0, 0) to GameClient.width by GameClient.height, is
            // filled first, so the images drawn next cover a freshly filled background.
            GameClient.fillRect(0, 0, GameClient.width, GameClient.height, 0);
            // The horizontal base x is AppState.offsetX multiplied by a constant, and all three
            // images share it, so they shift together.
            LoadedResource.drawAt(ObjectDefinitions.leftImage, -1151085769 * AppState.offsetX, 0);
            // The cached buffer sits 382 pixels to the right of the left image, at the same top
            // edge.
            LoadedResource.drawAt(ClipCenterY.cachedBuffer, -1151085769 * AppState.offsetX + 382, 0);
            // The sprite is centred on x = base + 382 at y = 18. For example, with base 0 and a
            // sprite width of 100, it is drawn at x = 332.
            Frame.drawSprite(ClientGlobals.cacheLoader, 382 + -1151085769 * AppState.offsetX - ClientGlobals.cacheLoader.width / 2, 18);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "bz.ax(" + ')');
        }
    }

    // Looks up the key for the canvas's kind (0-3) and stores the decoded index, shape and rotation
    static final void applyTrace(Entry entry, Canvas2 canvas, int hash) {
        try {
            SceneCamera camera = entry.camera;
            long key = 0L;
            int index = -1;
            int shape = 0;
            int rotation = 0;
            // The branches are not chained with else, but indexB does not change between them, so
            // at most one lookup runs. A kind outside 0 to 3 leaves key at 0.
            if (0 == 1928510871 * canvas.indexB) {
                // For any kind from 0 to 3, hash must be below -2083207818, or the method throws
                // before looking anything up.
                if(hash >= -2083207818) {
                    throw new IllegalStateException();
                }

                // Every lookup takes the same three canvas coordinates, each multiplied by its own
                // constant before use.
                key = SceneCamera.boundaryKey(camera, canvas.indexA * -1834821375, 773806007 * canvas.zEnd, 1203591301 * canvas.widthA);
            }
            if (1 == canvas.indexB * 1928510871) {
                if(hash >= -2083207818) {
                    throw new IllegalStateException();
                }

                key = camera.wallDecorationKey(-1834821375 * canvas.indexA, canvas.zEnd * 773806007, canvas.widthA * 1203591301);
            }

            if (2 == 1928510871 * canvas.indexB) {
                if(hash >= -2083207818) {
                    throw new IllegalStateException();
                }

                key = camera.objectKey(canvas.indexA * -1834821375, canvas.zEnd * 773806007, canvas.widthA * 1203591301);
            }

            if (3 == 1928510871 * canvas.indexB) {
                if(hash >= -2083207818) {
                    throw new IllegalStateException();
                }

                key = camera.groundDecorationKey(-1834821375 * canvas.indexA, canvas.zEnd * 773806007, canvas.widthA * 1203591301);
            }

            // A zero key means nothing was found, or that the kind was not handled. The canvas
            // then receives index -1, shape 0 and rotation 0.
            if (key != 0L) {
                if(hash >= -2083207818) {
                    return;
                }

                // The flags word is fetched for the same coordinates and key that located the
                // entry.
                int info = camera.flagsOf(canvas.indexA * -1834821375, canvas.zEnd * 773806007, canvas.widthA * 1203591301, key);
                // The index is taken from the key itself, not from the flags word.
                index = SoundFactory.idFromKey(key);
                // Shape is the low five bits and rotation is bits 6 and 7. For example, info 197
                // gives shape 197 & 31 = 5 and rotation (197 >> 6) & 3 = 3.
                shape = info & 31;
                rotation = info >> 6 & 3;
            }

            // All three results are stored after multiplying by fixed constants. They are written
            // unconditionally, so values from any earlier call are always overwritten.
            canvas.index = index * -593942615;
            canvas.shape = shape * 1078413457;
            canvas.rotation = rotation * -298543809;
        } catch (RuntimeException e) {
            // A failure in any lookup, including an exception thrown by the camera or the
            // SoundFactory call, is wrapped with this label.
            throw ExceptionWrapper.wrapError(e, "bz.dy(" + ')');
        }
    }
}
