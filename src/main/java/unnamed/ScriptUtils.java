/*
 * Static helpers only: a string joiner that groups characters from the end, an opcode handler that
 * changes client.composition, and an in-place quicksort of string keys that carries a parallel int
 * array. runScriptOp reads the opcode from the entry and applies the matching change, but returns
 * true only for opcodes 205 and 326; the toggle and mode opcodes apply their change and still
 * return false. sortPairs keeps keys and values aligned by swapping both arrays in lockstep.
 */
package unnamed;

public class ScriptUtils {
    public static final int PRIORITY_HIGH = 4;

    static final int PRIORITY_MEDIUM = 3;

    public static final int MAX_BYTE_VALUE = 127;

    public static final int PRIORITY_LOW = 2;

    static final int DEFAULT_STEP = 4;

    public static final int TAG_CODE = 67;

    static final int TAG_ALT = 126;

    /**
     * Splits text into groups of step characters counted from the end, so only the first group can
     * be shorter, and joins them with separator. Example: "1234567", ",", 3 gives a first group of
     * 7 % 3 = 1 character, so "1,234,567"; "123456" divides evenly, so the first group is a full
     * step: "123,456". A step of 0 throws ArithmeticException, and empty text with a positive step
     * throws on the first append.
     */
    static String joinChunks(String text, String separator, int step, int guard) {
        try {
            StringBuilder sb = new StringBuilder();
            int firstEnd = text.length() % step;
            if (firstEnd == 0) {
                if (guard >= -1174700766) {
                    throw new IllegalStateException();
                }
                firstEnd = step;
            }
            sb.append(text, 0, firstEnd);
            int pos = firstEnd;
            while (pos < text.length()) {
                if (guard >= -1174700766) {
                    throw new IllegalStateException();
                }
                sb.append(separator).append(text, pos, pos + step);
                pos += step;
            }
            return sb.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "if.an(" + ')');
        }
    }

    /**
     * Always throws, so the class cannot be instantiated.
     */
    ScriptUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Opcodes 300 to 313 call setToggle with id (op - 300) / 2 and the low bit of op as the flag:
     * 301 gives id 0, true; 306 gives id 3, false. 314 to 323 do the same from 314 through
     * setToggleAlt, so 315 gives id 0, true. 324 and 325 set mode 0 and 1, and 326 passes a pooled
     * stage88 model's buffer to setSlot before releasing the model.
     */
    static final boolean runScriptOp(CacheLoader entry, int guard) {
        try {
            int op = 447585077 * entry.opcode;
            if (op == 205) {
                if (guard <= 188349624) {
                    throw new IllegalStateException();
                }
                // Returns before any other check, so 205 only sets scriptStep.
                client.scriptStep = -965312894;
                return true;
            }
            if (op >= 300) {
                if (guard <= 188349624) {
                    throw new IllegalStateException();
                }
                if (op <= 313) {
                    if (guard <= 188349624) {
                        throw new IllegalStateException();
                    }
                    int id = (op - 300) / 2;
                    int mode = op & 0x1;
                    PlayerComposition2 cache = client.composition;
                    boolean rawMode;
                    if (1 == mode) {
                        if (guard <= 188349624) {
                            throw new IllegalStateException();
                        }
                        rawMode = true;
                    } else {
                        rawMode = false;
                    }
                    cache.setToggle(id, rawMode, 749921682);
                }
            }
            // Not an else branch, but ranges 300 to 313 and 314 to 323 do not overlap, so one
            // opcode reaches at most one toggle call.
            if (op >= 314) {
                if (guard <= 188349624) {
                    throw new IllegalStateException();
                }
                if (op <= 323) {
                    if (guard <= 188349624) {
                        throw new IllegalStateException();
                    }
                    int id = (op - 314) / 2;
                    int mode = op & 0x1;
                    PlayerComposition2 cache = client.composition;
                    boolean rawMode;
                    if (1 == mode) {
                        if (guard <= 188349624) {
                            throw new IllegalStateException();
                        }
                        rawMode = true;
                    } else {
                        rawMode = false;
                    }
                    cache.setToggleAlt(id, rawMode, 980264990);
                }
            }
            if (324 == op) {
                if (guard <= 188349624) {
                    throw new IllegalStateException();
                }
                client.composition.setMode(0, -772935312);
            }
            if (325 == op) {
                client.composition.setMode(1, 839037431);
            }
            if (326 == op) {
                if (guard <= 188349624) {
                    throw new IllegalStateException();
                }
                PooledModel cache = ClientFlags.create(LoadStep.stage88, client.modelPool.pool, (byte) 0);
                client.composition.setSlot(cache.cache, -69352279);
                client.modelPool.release(cache, 1246098076);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "if.gq(" + ')');
        }
    }

    /**
     * Sorts keys[low..high] inclusive in ascending order, moving each values[i] with keys[i]. The
     * middle element becomes the pivot and is parked at high, the loop moves each key that belongs
     * on the left to index left, and the pivot is then placed at left and both sides recurse.
     * Nulls sort after every string: with a non-null pivot they stay right, and a null pivot sends
     * every other key left of it. Example: ["b","a","c"] with [2,1,3] ends as ["a","b","c"] with
     * [1,2,3].
     */
    public static void sortPairs(String[] keys, int[] values, int low, int high, byte flags) {
        try {
            if (low < high) {
                if (flags == 5) {
                    throw new IllegalStateException();
                }
                int partition = (low + high) / 2;
                int left = low;
                String pivotKey = keys[partition];
                keys[partition] = keys[high];
                keys[high] = pivotKey;
                int pivotVal = values[partition];
                values[partition] = values[high];
                values[high] = pivotVal;
                for (int i = low; i < high; i++) {
                    if (flags == 5) {
                        throw new IllegalStateException();
                    }
                    if (null != pivotKey) {
                        if (keys[i] == null) {
                            continue;
                        }
                        if (flags == 5) {
                            throw new IllegalStateException();
                        }
                        // (i & 1) sends equal keys alternately to either side
                        if (keys[i].compareTo(pivotKey) >= (i & 0x1)) {
                            continue;
                        }
                        if (flags == 5) {
                            return;
                        }
                    }
                    String tmpK = keys[i];
                    keys[i] = keys[left];
                    keys[left] = tmpK;
                    int tmpV = values[i];
                    values[i] = values[left];
                    values[left++] = tmpV;
                }
                keys[high] = keys[left];
                keys[left] = pivotKey;
                values[high] = values[left];
                values[left] = pivotVal;
                sortPairs(keys, values, low, left - 1, (byte) 7);
                sortPairs(keys, values, left + 1, high, (byte) 74);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "if.aq(" + ')');
        }
    }
}
