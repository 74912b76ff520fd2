/*
 * Holds one loaded description record and the request that fetches it, and also hosts two static
 * script-opcode handlers that share the global script stacks. A fetch starts in setUrl, startFetch
 * or their static forms. These enqueue a URL on a Loader and set state to 0. advance and its twins
 * then poll: processPending parses the JSON reply into data according to its version, and
 * checkAssetsReady waits on the per-item handles. The applyConfig methods parse a JSON string
 * directly and only through DescriptionFormatter.applyJson. executeOpcode and executeSocialOpcode
 * pop operands from ScriptState.intStack, longStack and stringStack, push results, and return 1
 * for a handled opcode and 2 otherwise.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class Record {

    /**
     * Equal to the -1 that getIntValue, getIntByKey and getIntStatic return for a missing key, and
     * to the -1 that opcode 4036 pushes when its text check fails.
     */
    public static final int NO_VALUE = -1;

    /**
     * Most parse paths store the JSON "version" multiplied by 2130588639 and read it back
     * multiplied by 998197279. Those two factors multiply to 1 in 32-bit arithmetic, so the read
     * gives back the JSON number, for example 2 for a version 2 reply.
     */
    int version;
    /**
     * Position of the script string stack, shared by every script opcode. ScriptState.stringStack
     * is indexed by stackPointer * -316255961. A push subtracts 132510057 and writes the slot just
     * below the new index, and a pop adds 132510057 back and reads at the new index.
     */
    static int stackPointer;
    /**
     * Last URL given to a Loader by setUrl, startFetch, startFetchStatic or setUrlStatic. It is
     * assigned before new URL runs, so after a malformed-URL failure it still holds the rejected
     * string.
     */
    String url;
    /**
     * Set by initialize and initializeWith from ResourceDescriptor.forIndex and then passed to
     * SessionInfo.configure. The copy constructor shares the same object by reference.
     */
    SessionInfo client;
    /**
     * Replaced only by a non-empty alias in the fetch starters, and handed to
     * ScriptState.finishLoad when a version 2 reply is parsed. It must therefore be set before
     * that reply is processed to take part in the load.
     */
    String alias;
    static final int MODE_ZERO = 0;
    /**
     * Handle returned by Loader.enqueue for the reply in flight. The processPending methods read
     * it once ArchiveHandle.isStaleFor accepts it. It is cleared after a parse, on a null body and
     * by resetPending. A reply that parses to null JSON leaves it set, so the next poll parses the
     * same bytes again.
     */
    ArchiveHandle pendingResponse;
    // Stored pre-multiplied; the actual value is read as state * -89628577.
    int state = 277742689;
    static final int MODE_ACTIVE = 1;
    /**
     * Set by initialize and initializeWith before SessionInfo.configure reads it, and by
     * setUrlChecked, which enqueues this field instead of url.
     */
    String sourceUrl;
    public static final int LEVEL_TWO = 2;
    /**
     * The loaded description. Replies below version 2 and the applyConfig methods merge into the
     * existing object through DescriptionFormatter.applyJson. A version 2 reply replaces it with
     * the result of ScriptState.finishLoad, which may be null. Every getter of its maps, lists,
     * floats and title dereferences it, so those throw NullPointerException until a load has
     * produced it.
     */
    DescriptionFormatter data;
    public static final int LEVEL_THREE = 3;
    static final int MODE_NONE = 0;

    /**
     * Leaves state at its initial stored value. Through the multiplier this reads as -1, so
     * advance does nothing until a fetch stores 0.
     */
    public Record() {
    }

    /**
     * Copies fields by reference, so the copy shares other's data, client and strings. It starts
     * with no pending response, so polling the copy never consumes the reply meant for the
     * original. A null other leaves the record exactly as the default constructor would.
     */
    public Record(Record other) {
        if (null == other) {
            return;
        }
        this.client = other.client;
        this.data = other.data;
        this.state = other.state;
        this.url = other.url;
        this.sourceUrl = other.sourceUrl;
        this.alias = other.alias;
        this.pendingResponse = null;
        this.version = other.version;
    }

    /**
     * True once data exists, which is the precondition of every getter that reads data.
     */
    public boolean isLoaded() {
        return this.data != null;
    }

    /**
     * Same test as isLoaded; the argument is not read.
     */
    public boolean hasData(int dummy) {
        try {
            return this.data != null;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ac(" + ')');
        }
    }

    /**
     * Drops the handle without touching state. A following advance with decoded state 0 then finds
     * no handle in processPending and returns without change.
     */
    void clearPending() {
        this.pendingResponse = null;
    }

    /**
     * sourceUrl is assigned before SessionInfo.configure because that call receives
     * this.sourceUrl. client is replaced on every call. Any RuntimeException from either call
     * comes out through ExceptionWrapper.wrapError with a fixed tag.
     */
    public void initialize(String sourceUrl, String name, String label, byte dummy) {
        try {
            this.client = ResourceDescriptor.forIndex(247_604_960);
            this.sourceUrl = sourceUrl;
            SessionInfo.configure(this.client, this.sourceUrl, name, label, 489_801_212);
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.aq(" + ')');
        }
    }

    public SessionInfo getClientAt(int dummy) {
        try {
            return this.client;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.an(" + ')');
        }
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; containsKey is checked
     * first. A value that is not a String makes the cast throw ClassCastException.
     */
    public String getStringByKey(String key) {
        return this.data.stringValues.containsKey(key) ? (String) this.data.stringValues.get(key) : null;
    }

    /**
     * Same lookup as getStringByKey, with the same null results.
     */
    public String getStringField(String key) {
        return this.data.stringValues.containsKey(key) ? (String) this.data.stringValues.get(key) : null;
    }

    /**
     * Static form of the same lookup on instance; a null instance or a null data throws
     * NullPointerException.
     */
    public static String getStringOf(Record instance, String key) {
        return instance.data.stringValues.containsKey(key) ? (String) instance.data.stringValues.get(key) : null;
    }

    /**
     * Returns data's list itself, so changes made through it are seen by every later reader of
     * this record.
     */
    public ArrayList getAssetsAlt() {
        return this.data.assets;
    }

    public ArrayList getAssets() {
        return this.data.assets;
    }

    public String getLabelAlt() {
        return this.data.title;
    }

    /**
     * Returns data's array itself; writing into it changes the record's values.
     */
    public float[] getFloatArray() {
        return this.data.floats;
    }

    /**
     * A missing key gives -1, so a stored -1 and an absent key look alike. A dummy of 5 throws
     * only when the key exists. That exception, a ClassCastException or a NullPointerException
     * from unboxing a null value all come out through ExceptionWrapper.wrapError.
     */
    public int getIntValue(String key, byte dummy) {
        try {
            if (this.data.intValues.containsKey(key)) {
                if (dummy == 5) throw new IllegalStateException();
                return (Integer) this.data.intValues.get(key);
            } else {
                return -1;
            }
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.am(" + ')');
        }
    }

    public ArrayList getEntries(byte dummy) {
        try {
            return this.data.assets;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.au(" + ')');
        }
    }

    public String getTitle(int dummy) {
        try {
            return this.data.title;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ah(" + ')');
        }
    }

    /**
     * Decodes state by multiplying it by -89628577 in wrapping int arithmetic. For example, the
     * stored -277742689 written after a successful parse reads as 1, and a stored 0 reads as 0.
     */
    public int getState(int dummy) {
        try {
            return -89_628_577 * this.state;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.af(" + ')');
        }
    }

    /**
     * Parses configText as JSON and merges it into the existing data. A missing or non-integer
     * "version", or a parser result of null, makes json.getInt throw; the Exception handler then
     * drops any pending request and returns false. On success, state reads as 1 when data.items
     * has entries and 2 when it is empty. Both are below 3, so the method returns true. data must
     * already exist because data.items is read after the merge.
     */
    public boolean applyConfigText(String configText, Loader loader) {
        try {
            // getBytes with no charset uses the platform default, so text outside ASCII can
            // produce different bytes on different machines.
            StringShortSorter rawBytes = new StringShortSorter(configText.getBytes());
            JSONObject json = rawBytes.parseJson((byte) -2);
            try {
                this.version = json.getInt("version") * 2_130_588_639;
            } catch (Exception error) {
                Record.resetPending(this, -1424086367);
                this.state = -1666456134;
                return false;
            }
            // The version passed on is the JSON number read back through 998197279, for example 1
            // for a version 1 object.
            if (!DescriptionFormatter.applyJson(this.data, json, this.version * 998197279, loader, 1710598673)) {
                this.state = -1666456134;
                return false;
            }
            // advance later polls the item handles only when this reads as 1; an empty items list
            // gives 2 and advance then does nothing.
            this.state = (!this.data.items.isEmpty() ? 1 : 2) * -277742689;
        } catch (UnsupportedEncodingException error) {
            this.state = -1666456134;
        }
        // True for the two success values 1 and 2 written above.
        return this.state * -89628577 < 3;
    }

    /**
     * Text comes from DescriptionFormatter.readText over data, and any RuntimeException from it is
     * rewrapped.
     */
    public String getName(byte dummy) {
        try {
            return DescriptionFormatter.readText(this.data, -1743227075);
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ap(" + ')');
        }
    }

    public ArrayList getGroups(int dummy) {
        try {
            return this.data.groups;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ag(" + ')');
        }
    }

    /**
     * Same text as getName, without the exception wrapping.
     */
    public String getDisplayName2() {
        return DescriptionFormatter.readText(this.data, -1743227075);
    }

    public String getLabel() {
        return this.data.title;
    }

    // Script opcodes 4000-4063: int and long arithmetic and bit operations on the script stacks.
    static int executeOpcode(int opcodeParam, CacheMode cacheObjectParam, boolean hostParam, int macroParam) {
        // Stack positions are encoded in place. ScriptState.intStack is indexed by intPointer *
        // -1782215105, and one int slot is 906715583 in intPointer. ScriptState.longStack is
        // indexed by ObjectStackPointer.longPointer * 618504673, and one long slot is -2110365151.
        // A binary operation subtracts two steps, reads the base and base + 1, adds one step and
        // writes just below the new index, so one slot is freed. A macroParam of 170116273 throws
        // IllegalStateException in the branches that test it. Every RuntimeException, including
        // ArithmeticException from a zero divisor, comes out through ExceptionWrapper.wrapError.
        try {
            int intArg1;
            int intArg2;
            int intArg3;
            int smaller;
            if (4000 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops two operands. The one pushed first sits at the base and the second at base
                // + 1, so intArg1 is the left operand.
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 + intArg2;
                return 1;
            }
            if (opcodeParam == 4001) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // 1813431166 is twice 906715583, so two int slots are popped. The result is the
                // first-pushed value minus the second: 10 then 3 gives 7.
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 - intArg2;
                return 1;
            }
            if (opcodeParam == 4002) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                // The product wraps on overflow: 65536 * 65536 is 2^32 and pushes 0.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg2 * intArg1;
                return 1;
            }
            if (4003 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                // Integer division truncates toward zero, so -7 and 2 gives -3. A zero intArg2
                // throws ArithmeticException, which the catch rewraps. Integer.MIN_VALUE divided
                // by -1 gives Integer.MIN_VALUE in Java.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 / intArg2;
                return 1;
            }
            if (4004 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // One slot is popped and one pushed, so the int pointer ends where it started.
                intArg1 = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // For a positive intArg1 the result lies in 0..intArg1-1. The cast truncates toward
                // zero.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) (Math.random() * intArg1);
                return 1;
            }
            if (4005 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                intArg1 = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Same as 4004, but intArg1 itself can be produced: for intArg1 = 6 the results are
                // 0..6.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) (Math.random() * (intArg1 + 1));
                return 1;
            }
            if (4006 == opcodeParam) {
                // 238610619 is five steps of 906715583 reduced to 32 bits, so five operands are
                // popped and read in push order as intArg1 to intArg5.
                ScriptState.intPointer -= 238_610_619;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                intArg3 = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
                int intArg4 = ScriptState.intStack[3 + -1782215105 * ScriptState.intPointer];
                int intArg5 = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 4];
                // Maps intArg5 from the range intArg3..intArg4 onto intArg1..intArg2. For example, 0, 100, 10,
                // 20, 15 gives 5 * 100 / 10 + 0 = 50. intArg4 equal to intArg3 divides by zero. The
                // product is computed in int and can wrap.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (intArg5 - intArg3) * (intArg2 - intArg1) / (intArg4 - intArg3) + intArg1;
                return 1;
            }
            if (4007 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                // Adds intArg2 percent of intArg1. For example, 200 and 15 gives 200 + 3000 / 100 = 230.
                // The division truncates toward zero.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 + intArg1 * intArg2 / 100;
                return 1;
            }
            if (4008 == opcodeParam) {
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                // Sets bit intArg2 only for indices 0..31. Any other index pushes intArg1 unchanged,
                // rather than letting Java reduce the shift count to its low five bits.
                if (intArg2 >= 0) {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    if (intArg2 <= 31) {
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 | 1 << intArg2;
                        return 1;
                    }
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1;
                return 1;
            }
            if (4009 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                // Clears bit intArg2: -1 - (1 << n) equals ~(1 << n). For bit 3 the mask is -9,
                // which is all ones except 8, so 13 becomes 5. An index outside 0..31 pushes
                // intArg1 unchanged. The guard at the top of this branch has already thrown for
                // 170116273, so only the index decides here.
                if (intArg2 < 0 || intArg2 > 31 && macroParam != 170116273) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 & -1 - (1 << intArg2);
                }
                return 1;
            }
            if (opcodeParam == 4010) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                // Pushes 1 if bit intArg2 of intArg1 is set. An index outside 0..31 pushes 0.
                if (intArg2 < 0 || macroParam == 170116273 || intArg2 > 31 && macroParam != 170116273) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (intArg1 & 1 << intArg2) != 0 ? (macroParam == 170116273 ? 1 : 1) : 0;
                }
                return 1;
            }
            if (4011 == opcodeParam) {
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                // In Java the remainder takes the sign of intArg1, so -7 % 3 is -1. A zero divisor
                // throws ArithmeticException.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 % intArg2;
                return 1;
            }
            if (4012 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                // A zero base pushes 0 for every exponent, including 0, where Math.pow would give
                // 1. Otherwise the double result is cast: 2 and -1 gives 0.5 and pushes 0, and a
                // result beyond the int range is narrowed to Integer.MAX_VALUE or
                // Integer.MIN_VALUE.
                if (0 == intArg1) {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) Math.pow(intArg1, intArg2);
                }
                return 1;
            }
            if (opcodeParam == 4013) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                int radicand = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int degree = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                int result = 0;
                // A zero radicand pushes 0 whatever the degree, so 0 with root 0 gives 0 rather
                // than Integer.MAX_VALUE.
                if (radicand == 0) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = result;
                } else {
                    // degree selects the root. A root of 0 pushes Integer.MAX_VALUE. Square and
                    // fourth roots of negative values are NaN, and NaN casts to 0. cbrt keeps the
                    // sign, so -27 with root 3 gives -3. 16 with root 4 gives 2. The default case
                    // computes a fractional power, so a result just below a whole number truncates
                    // down.
                    switch (degree) {
                        case 0:
                            result = Integer.MAX_VALUE;
                            break;
                        case 1:
                            result = radicand;
                            break;
                        case 2:
                            result = (int) Math.sqrt(radicand);
                            break;
                        case 3:
                            result = (int) Math.cbrt(radicand);
                            break;
                        case 4:
                            result = (int) Math.sqrt(Math.sqrt(radicand));
                            break;
                        default:
                            result = (int) Math.pow(radicand, 1.0 / degree);
                    }
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = result;
                }
                return 1;
            }
            if (4014 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                // Bitwise AND, for example 12 & 10 is 8.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 & intArg2;
                return 1;
            }
            if (4015 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                // Bitwise OR, for example 12 | 10 is 14.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 | intArg2;
                return 1;
            }
            if (opcodeParam == 4016) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                // Pushes the smaller of the two operands; on a tie intArg2 is pushed, which is the
                // same value.
                if (intArg1 < intArg2) {
                    smaller = intArg1;
                } else {
                    smaller = intArg2;
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = smaller;
                return 1;
            }
            if (opcodeParam == 4017) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                // Pushes the larger operand. On a tie intArg2 is pushed, which is the same value.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 > intArg2 ? (macroParam == 170116273 ? intArg1 : intArg1) : intArg2;
                return 1;
            }
            if (opcodeParam == 4018) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops three operands: longArg1, longArg2 and then factor. The multiplication is done in
                // long, so an intermediate above the int range still divides correctly. For
                // example, 100000 * 50000 = 5000000000, and dividing by 10 gives 500000000. The
                // final cast keeps the low 32 bits. A zero longArg2 throws ArithmeticException.
                ScriptState.intPointer -= -1574820547;
                long longArg1 = (long) ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                long longArg2 = (long) ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                long factor = (long) ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) (factor * longArg1 / longArg2);
                return 1;
            }
            if (opcodeParam == 4025) {
                // Pops one int, passes it to TileTables.tileAt and pushes the result, so the int
                // stack depth is unchanged.
                int terrainValue = TileTables.tileAt(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte) -126);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = terrainValue;
                return 1;
            }
            if (4026 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                // Toggles bit intArg2 with no range check. Java uses only intArg2 & 31 as the shift, so
                // 33 toggles bit 1.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 ^ 1 << intArg2;
                return 1;
            }
            if (4027 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops three ints: the value, then the two bit indices that Quaternion.packBits
                // receives with it.
                ScriptState.intPointer -= -1574820547;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                intArg3 = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
                // 4027-4029 act only when both bit indices lie in 0..31. Otherwise intArg1 is pushed
                // unchanged.
                if (intArg2 < 0 || macroParam == 170116273 || intArg2 > 31 && macroParam != 170116273 || intArg3 < 0 || macroParam == 170116273 || intArg3 > 31 && macroParam != 170116273) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Quaternion.packBits(intArg1, intArg2, intArg3, -1811698209);
                }
                return 1;
            }
            if (opcodeParam == 4028) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= -1574820547;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                intArg3 = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
                if (intArg2 < 0 || macroParam == 170116273 || intArg2 > 31 && macroParam != 170116273 || intArg3 < 0 || macroParam == 170116273 || intArg3 > 31 && macroParam != 170116273) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1;
                } else {
                    // Same pops and range test as 4027, with the result computed by
                    // Buffer2.maskBits.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Buffer2.maskBits(intArg1, intArg2, intArg3, (byte) 1);
                }
                return 1;
            }
            if (4029 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= -1574820547;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                intArg3 = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
                if (intArg2 < 0 || macroParam == 170116273 || intArg2 > 31 && macroParam != 170116273 || intArg3 < 0 || macroParam == 170116273 || intArg3 > 31 && macroParam != 170116273) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1;
                } else {
                    // Shifting left by 31 - intArg3 drops the bits above intArg3, and the unsigned right
                    // shift then brings bit intArg2 down to bit 0. For example, 0xF0 with bits 4..7:
                    // shiftDelta is 24, 0xF0 << 24 is 0xF0000000, and >>> 28 gives 0xF.
                    int shiftDelta = 31 - intArg3;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1 << shiftDelta >>> intArg2 + shiftDelta;
                }
                return 1;
            }
            if (4030 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // -668104964 is four steps of 906715583 in 32-bit arithmetic. Four ints are
                // popped: the value, the new field contents, then the low and high bit indices.
                ScriptState.intPointer -= -668104964;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                intArg3 = ScriptState.intStack[2 + ScriptState.intPointer * -1782215105];
                int intArg4 = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 3];
                if (intArg3 < 0 || macroParam == 170116273 || intArg3 > 31 && macroParam != 170116273 || intArg4 < 0 || macroParam == 170116273 || intArg4 > 31 && macroParam != 170116273) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = intArg1;
                } else {
                    int maskedValue = Buffer2.maskBits(intArg1, intArg3, intArg4, (byte) 1);
                    // The cap comes from BitPacker.lookupLong for the field width intArg4 -
                    // intArg3 + 1, so bits 4..7 ask for width 4. Contents above the cap are
                    // lowered to it before the write.
                    int maxLength = (int) BitPacker.lookupLong(intArg4 - intArg3 + 1, (byte) 74);
                    if (intArg2 > maxLength) {
                        if (macroParam == 170116273) {
                            throw new IllegalStateException();
                        }
                        intArg2 = maxLength;
                    }
                    // maskBits has already cleared the field, so OR-ing in intArg2 shifted to the low
                    // bit index writes the new contents there.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = maskedValue | intArg2 << intArg3;
                }
                return 1;
            }
            if (4032 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Replaces the top int in place without moving the pointer. The new value is
                // SineTable.sine of the old one shifted right by 2, which divides by 4 rounding
                // toward negative infinity, so -5 becomes -2.
                ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1] = SineTable.sine(ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1], 1945193914) >> 2;
                return 1;
            }
            if (opcodeParam == 4033) {
                // Same in-place rewrite as 4032, using CosineTable.cosine.
                ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1] = CosineTable.cosine(ScriptState.intStack[ScriptState.intPointer * -1782215105 - 1], 522141009) >> 2;
                return 1;
            }
            if (4034 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
                // Pops two ints and pushes AngleIndex.angleToIndex of them, passed in push order.
                int angle = AngleIndex.angleToIndex(intArg1, intArg2, 1621981573);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = angle;
                return 1;
            }
            if (opcodeParam == 4035) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Replaces the top int in place. Math.abs leaves Integer.MIN_VALUE unchanged
                // because its positive value does not fit in an int.
                ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1] = Math.abs(ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1]);
                return 1;
            }
            if (opcodeParam == 4036) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops one string, by adding 132510057 to stackPointer, and pushes one int. The
                // int is -1 unless IntegerText.parseInt returns true for the text, in which case
                // it is CacheTable.indexOf of that same text.
                String text = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                int result = -1;
                if (IntegerText.parseInt(text, (short) -2230)) {
                    result = CacheTable.indexOf(text, -1881251255);
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = result;
                return 1;
            }
            if (opcodeParam == 4037) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // 74236994 is two steps of -2110365151 in 32-bit arithmetic, so two longs are
                // popped and one is pushed.
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                long longArg2 = ScriptState.longStack[1 + 618504673 * ObjectStackPointer.longPointer];
                // For example, Long.MAX_VALUE plus 1 wraps to Long.MIN_VALUE. Then longArg1 < sum
                // is false but longArg2 > 0 is true, so the sides differ and the else branch
                // throws. A zero addend leaves the sum equal to longArg1, both sides are false,
                // and the sum is pushed.
                long sum = longArg2 + longArg1;
                // Overflow check: the sum grows exactly when the addend is positive.
                if (longArg1 < sum == (longArg2 > 0L)) {
                    ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = sum;
                    return 1;
                } else {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    // The empty-message RuntimeException is caught by this method's own handler
                    // and passed to ExceptionWrapper.wrapError, so callers see the wrapped form.
                    throw new RuntimeException("");
                }
            }
            if (opcodeParam == 4038) {
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                long longArg2 = ScriptState.longStack[1 + ObjectStackPointer.longPointer * 618504673];
                long diff = longArg1 - longArg2;
                // Overflow check: the difference grows exactly when the subtrahend is negative.
                int grew;
                // For example, 0 minus Long.MIN_VALUE wraps back to Long.MIN_VALUE. diff is not
                // above 0, so grew is 0, while the subtrahend is negative, so the mismatch throws.
                // 10 minus 3 gives 7, which is below 10, with a positive subtrahend, so both flags
                // are 0 and 7 is pushed.
                if (diff > longArg1) {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    grew = 1;
                } else {
                    grew = 0;
                }
                int subtrahendNegative;
                if (longArg2 < 0L) {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    subtrahendNegative = 1;
                } else {
                    subtrahendNegative = 0;
                }
                if (grew != subtrahendNegative) {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = diff;
                return 1;
            }
            if (4039 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                long longArg2 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673 + 1];
                long product = longArg1 * longArg2;
                // The product is accepted when longArg2 is zero or when dividing back by longArg2
                // restores longArg1. For example, 2^32 times 2^32 wraps to 0, and 0 / 2^32 is 0,
                // not 2^32, so it throws. 3 times 4 gives 12, and 12 / 4 is 3, so 12 is pushed.
                if (0L == longArg2 || product / longArg2 == longArg1) {
                    ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = product;
                    return 1;
                } else {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
            }
            if (opcodeParam == 4040) {
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                long longArg2 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer + 1];
                // Long division truncates toward zero; a zero divisor throws ArithmeticException,
                // which the catch rewraps.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg1 / longArg2;
                return 1;
            }
            if (4041 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                long longArg2 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer + 1];
                // Pushes the smaller long. On a tie longArg2 is pushed, which is the same value.
                long min = longArg1 < longArg2 ? (macroParam == 170116273 ? longArg1 : longArg1) : longArg2;
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = min;
                return 1;
            }
            if (4042 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                long longArg2 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673 + 1];
                // Pushes the larger long. On a tie longArg2 is pushed, which is the same value.
                long max = longArg1 > longArg2 ? (macroParam == 170116273 ? longArg1 : longArg1) : longArg2;
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = max;
                return 1;
            }
            if (opcodeParam == 4043) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops three longs: value, divisor and factor.
                ObjectStackPointer.longPointer -= -2036128157;
                BigInteger valueBigInteger = BigInteger.valueOf(ScriptState.longStack[ObjectStackPointer.longPointer * 618504673]);
                BigInteger divisorBigInteger = BigInteger.valueOf(ScriptState.longStack[618504673 * ObjectStackPointer.longPointer + 1]);
                BigInteger factorBigInteger = BigInteger.valueOf(ScriptState.longStack[2 + ObjectStackPointer.longPointer * 618504673]);
                // A zero divisor ends in a RuntimeException, either from this test or from
                // BigInteger.divide, and the catch rewraps both.
                if (BigInteger.ZERO == divisorBigInteger) {
                    throw new RuntimeException("");
                }
                // The product is exact in BigInteger, and divide truncates toward zero. For
                // example, Long.MAX_VALUE times 2 divided by 4 exceeds the long range only in the
                // middle step and yields 4611686018427387903, which fits and is pushed.
                BigInteger result = valueBigInteger.multiply(factorBigInteger).divide(divisorBigInteger);
                // A result outside Long.MIN_VALUE..Long.MAX_VALUE throws instead of wrapping, so
                // longValue below keeps every bit of the result.
                if (result.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) >= 0 && result.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0) {
                    ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = result.longValue();
                    return 1;
                } else {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
            }
            if (4044 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops an int and pushes it on the long stack, sign-extended, so -1 stays -1.
                ScriptState.intPointer -= 906715583;
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = intArg1;
                return 1;
            }
            if (4047 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                // Pops one long and one int. 1L << intArg1 uses only the low six bits of the shift
                // count, so 64 sets bit 0 and 65 sets bit 1.
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 906715583;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg | 1L << intArg1;
                return 1;
            }
            if (4048 == opcodeParam) {
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 906715583;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                // -1L - (1L << n) equals ~(1L << n), so this clears bit n. As in 4047, only the
                // low six bits of n count.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg & -1L - (1L << intArg1);
                return 1;
            }
            if (opcodeParam == 4049) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 906715583;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                // Pushes 1 or 0 on the int stack. The long stack shrinks by one and the int stack
                // depth stays the same.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0L != (longArg & 1L << intArg1) ? (macroParam == 170116273 ? 1 : 1) : 0;
                return 1;
            }
            if (4050 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                long longArg = ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673];
                // Pops a long and pushes the int that LongBits.lengthOf returns for it.
                int bitCount = LongBits.lengthOf(longArg);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = bitCount;
                return 1;
            }
            if (opcodeParam == 4051) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 906715583;
                long longArg = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                intArg1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                // Toggles bit intArg1 of the long; only the low six bits of the index count.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg ^ 1L << intArg1;
                return 1;
            }
            if (4052 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 1813431166;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                // 4052-4054 clamp both bit indices into 0..63. The low index intArg1 must not exceed
                // the high index intArg2, otherwise a RuntimeException is thrown after the pops.
                intArg1 = NumberFormat.clamp(0, 63, ScriptState.intStack[ScriptState.intPointer * -1782215105], 407504838);
                intArg2 = NumberFormat.clamp(0, 63, ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer], 407504838);
                if (intArg2 >= intArg1) {
                    // NpcOverrideDefinition.packBits receives the long and both clamped indices,
                    // and its result replaces the long on the stack.
                    ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = NpcOverrideDefinition.packBits(longArg, intArg1, intArg2, -1834002351);
                    return 1;
                } else {
                    throw new RuntimeException("");
                }
            }
            if (4053 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 1813431166;
                long longArg = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                intArg1 = NumberFormat.clamp(0, 63, ScriptState.intStack[-1782215105 * ScriptState.intPointer], 407504838);
                intArg2 = NumberFormat.clamp(0, 63, ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1], 407504838);
                if (intArg2 < intArg1) {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
                // LongBitField.extractLong receives the long and the two clamped indices, and its
                // result is pushed.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = LongBitField.extractLong(longArg, intArg1, intArg2, -2040921426);
                return 1;
            }
            if (4054 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                ScriptState.intPointer -= 1813431166;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                intArg1 = NumberFormat.clamp(0, 63, ScriptState.intStack[ScriptState.intPointer * -1782215105], 407504838);
                intArg2 = NumberFormat.clamp(0, 63, ScriptState.intStack[1 + ScriptState.intPointer * -1782215105], 407504838);
                if (intArg2 >= intArg1) {
                    intArg3 = 63 - intArg2;
                    // Shifting left by 63 - intArg2 drops the bits above intArg2, and the unsigned shift
                    // then moves bit intArg1 down to bit 0. For example, 0xFF00 with bits 8..15: intArg3
                    // is 48, << 48 gives 0xFF00000000000000, and >>> 56 gives 0xFF.
                    ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg << intArg3 >>> intArg3 + intArg1;
                    return 1;
                } else {
                    if (macroParam == 170116273) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
            }
            if (4055 == opcodeParam) {
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                long longArg2 = ScriptState.longStack[1 + 618504673 * ObjectStackPointer.longPointer];
                // The remainder takes the sign of longArg1. A zero divisor throws ArithmeticException.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg1 % longArg2;
                return 1;
            }
            if (opcodeParam == 4056) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                long longArg2 = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer + 1];
                // Bitwise AND of two longs, for example 12 & 10 is 8.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg1 & longArg2;
                return 1;
            }
            if (4057 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                long longArg2 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673 + 1];
                // Bitwise OR of two longs, for example 12 | 10 is 14.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg1 | longArg2;
                return 1;
            }
            if (opcodeParam == 4058) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                long longArg = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                // ~x equals -x - 1, so 0 becomes -1 and 5 becomes -6.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = ~longArg;
                return 1;
            }
            if (4059 == opcodeParam) {
                // Pops two ints and two longs. longArg1 is the value, longArg2 the new field
                // contents, and intArg1 and intArg2 the low and high bit indices passed to
                // LongBitField.extractLong.
                ScriptState.intPointer -= 1813431166;
                ObjectStackPointer.longPointer -= 74236994;
                long longArg1 = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                long longArg2 = ScriptState.longStack[1 + ObjectStackPointer.longPointer * 618504673];
                intArg1 = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                intArg2 = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                long baseValue = LongBitField.extractLong(longArg1, intArg1, intArg2, 1012252545);
                // The new field contents are capped at what BitPacker.lookupLong returns for the
                // width intArg2 - intArg1 + 1.
                long mask = BitPacker.lookupLong(1 + (intArg2 - intArg1), (byte) 80);
                if (longArg2 > mask) {
                    longArg2 = mask;
                }
                // The capped contents are shifted to the low index before the OR: for bits 8..15,
                // contents 0x12 land at 0x1200.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = baseValue | longArg2 << intArg1;
                return 1;
            }
            if (opcodeParam == 4060) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                long longArg1 = (long) ScriptState.intStack[ScriptState.intPointer * -1782215105];
                long longArg2 = (long) ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                // The low half is masked with 0xffffffffL so its sign does not spread into the
                // high half. High 1 and low -1 give 0x00000001FFFFFFFF; without the mask, the
                // sign-extended -1 would turn the whole long into -1.
                ScriptState.longStack[(ObjectStackPointer.longPointer += -2110365151) * 618504673 - 1] = longArg1 << 32 | longArg2 & 0xffffffffL;
                return 1;
            }
            if (4061 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                long longArg = ScriptState.longStack[618504673 * ObjectStackPointer.longPointer];
                // Pushes the high half first, then the low half, so a following 4060 pops them in
                // the same order and rebuilds the long. For 0x00000001FFFFFFFF the pushes are 1
                // and then -1.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) (longArg >> 32);
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) longArg;
                return 1;
            }
            if (opcodeParam == 4062) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                // The cast keeps the low 32 bits, so 0x100000005 pushes 5.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) longArg;
                return 1;
            }
            if (4063 == opcodeParam) {
                if (macroParam == 170116273) {
                    throw new IllegalStateException();
                }
                ObjectStackPointer.longPointer -= -2110365151;
                long longArg = ScriptState.longStack[ObjectStackPointer.longPointer * 618504673];
                // The arithmetic shift keeps the sign, so -1L pushes -1 and 0x100000005 pushes 1.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (int) (longArg >> 32);
                return 1;
            }
            // Any other opcode, including gaps inside the range such as 4019 to 4024, 4031, 4045
            // and 4046, returns 2 with the stacks untouched.
            return 2;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.bn(" + ')');
        }
    }

    // Script opcodes 3600-3657: contact lists and the active channel.
    static int executeSocialOpcode(int opcodeParam, CacheMode cacheObjectParam, boolean hostParam, byte guard) {
        // Reads Contacts.manager's primary and secondary lists and Channels.active. Changes go to
        // RankChange.submit, ChannelRequests.join, AngleIndex.kick, ContactLists and the manager's
        // own methods. Each reading opcode pushes the same number of values on every path, using
        // empty strings, 0 or -1 when the lists are not ready, the index is out of range or no
        // channel is active, so scripts can pop a fixed count. A guard other than 99 throws
        // IllegalStateException where tested and is rewrapped by the catch.
        try {
            if (3600 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // status is read through the multiplier 309281709. Decoded 0 pushes -2 and decoded
                // 1 pushes -1; any other value pushes the primary list size, so a script can tell
                // the two not-ready cases apart from a count.
                if (309281709 * Contacts.manager.status == 0) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -2;
                } else if (1 == 309281709 * Contacts.manager.status) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ListUtil.sizeOf(Contacts.manager.primaryList, (byte) -57);
                }
                return 1;
            }
            if (opcodeParam == 3601) {
                // The index is popped before the readiness test, so the int stack shrinks on every
                // path. An index from 0 to one below the list size pushes the entry's display name
                // and then its alternate name. Otherwise two empty strings are pushed to keep the
                // string stack depth the same.
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (ContactLists.isReady(Contacts.manager, -995168693)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index >= 0 && index < ListUtil.sizeOf(Contacts.manager.primaryList, (byte) -9)) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        ContactEntry entry = (ContactEntry) Contacts.manager.primaryList.get(index, (byte) 1);
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = NameFormat.displayName(entry, 934059662);
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = entry.altName(-366988699);
                        return 1;
                    }
                }
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                return 1;
            }
            if (opcodeParam == 3602) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (ContactLists.isReady(Contacts.manager, 1086597497)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index >= 0) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        if (index < ListUtil.sizeOf(Contacts.manager.primaryList, (byte) -92)) {
                            // world is stored encoded and read through -1196880721. 0 is pushed
                            // when the lists are not ready or the index is outside the list.
                            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ((RankedEntry) Contacts.manager.primaryList.get(index, (byte) 1)).world * -1196880721;
                            return 1;
                        }
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (opcodeParam == 3603) {
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (ContactLists.isReady(Contacts.manager, -1780310631)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index >= 0) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        if (index < ListUtil.sizeOf(Contacts.manager.primaryList, (byte) 54)) {
                            if (guard != 99) {
                                throw new IllegalStateException();
                            }
                            // rank is stored encoded and read through -1781342763, with 0 on the
                            // same failure paths as 3602.
                            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ((RankedEntry) Contacts.manager.primaryList.get(index, (byte) 1)).rank * -1781342763;
                            return 1;
                        }
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (3604 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Java evaluates arguments left to right, so the string is popped before the int,
                // and RankChange.submit receives both.
                RankChange.submit((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 187789794);
                return 1;
            }
            if (3605 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                String name = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                // Passes the popped name unchanged. Opcodes 3605 to 3608 do not normalize names,
                // unlike the lookups in 3609 and 3623.
                Contacts.manager.addPrimary(name, (byte) -13);
                return 1;
            }
            if (opcodeParam == 3606) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                String name = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                Contacts.manager.removePrimary(name, 1212313172);
                return 1;
            }
            if (3607 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                String name = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                Contacts.manager.addSecondary(name, (byte) -54);
                return 1;
            }
            if (3608 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                String name = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                ContactLists.removeSecondary(Contacts.manager, name, true, -1486720843);
                return 1;
            }
            if (3609 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // The name is normalized by TextOrder.normalize and wrapped in a NameKey with
                // NameRules.standard before the lookup.
                String name = TextOrder.normalize((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], -122967278);
                int[] ints = ScriptState.intStack;
                // The push slot is reserved before containsPrimary runs, so the int pointer has
                // already moved if the lookup throws.
                int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                int found;
                if (Contacts.manager.containsPrimary(new NameKey(name, NameRules.standard), false, 1967993307)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    found = 1;
                } else {
                    found = 0;
                }
                ints[slot] = found;
                return 1;
            }
            if (opcodeParam == 3611) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Pushes the active channel's name, or an empty string when there is none, so one
                // string is always pushed.
                if (null != Channels.active) {
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = Channels.active.name;
                } else {
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                }
                return 1;
            }
            if (opcodeParam == 3612) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                if (Channels.active != null) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ListUtil.sizeOf(Channels.active, (byte) 90);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                }
                return 1;
            }
            if (3613 == opcodeParam) {
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // Pushes the text of the entry's name key. An empty string is pushed when no
                    // channel is active or the index is not below the channel size.
                    if (index < ListUtil.sizeOf(Channels.active, (byte) 36)) {
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = Channels.active.get(index, (byte) 1).nameKey((short) 150).text((byte) 126);
                        return 1;
                    }
                }
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                return 1;
            }
            if (opcodeParam == 3614) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index < ListUtil.sizeOf(Channels.active, (byte) 4)) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        // Pushes the value of the entry's worldValue, or 0 on the same failure
                        // paths as 3613.
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ((RankedEntry) Channels.active.get(index, (byte) 1)).worldValue(819964787);
                        return 1;
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (opcodeParam == 3615) {
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index < ListUtil.sizeOf(Channels.active, (byte) 78)) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        // Reads the entry's encoded rank through -1781342763, as 3603 does for the
                        // primary list.
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ((RankedEntry) Channels.active.get(index, (byte) 1)).rank * -1781342763;
                        return 1;
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (opcodeParam == 3616) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int[] ints = ScriptState.intStack;
                int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                byte minimumRank;
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // minimumRank is a byte and is sign-extended when stored in the int slot, so a
                    // stored -1 pushes -1.
                    minimumRank = Channels.active.minimumRank;
                } else {
                    minimumRank = 0;
                }
                ints[slot] = minimumRank;
                return 1;
            }
            if (3617 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Pops one string and passes it to ChannelRequests.join; nothing is pushed.
                ChannelRequests.join((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], (byte) -25);
                return 1;
            }
            if (opcodeParam == 3618) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int[] ints = ScriptState.intStack;
                int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                int ownerIndex;
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // ownerIndex is stored encoded and read through -1140592731. 0 is pushed when
                    // no channel is active.
                    ownerIndex = -1140592731 * Channels.active.ownerIndex;
                } else {
                    ownerIndex = 0;
                }
                ints[slot] = ownerIndex;
                return 1;
            }
            if (3619 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Pops one name and hands it to AngleIndex.kick; nothing is pushed.
                AngleIndex.kick((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], -1289538297);
                return 1;
            }
            if (3620 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Pops and pushes nothing; it only calls ContactLists.leave.
                ContactLists.leave((byte) 0);
                return 1;
            }
            if (3621 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                if (!ContactLists.isReady(Contacts.manager, 1415233595)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // -1 when ContactLists.isReady reports false, otherwise the secondary list
                    // size. Unlike 3600, there is a single not-ready value here.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ListUtil.sizeOf(Contacts.manager.secondaryList, (byte) -43);
                }
                return 1;
            }
            if (3622 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (ContactLists.isReady(Contacts.manager, -1545331167)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index >= 0) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        if (index < ListUtil.sizeOf(Contacts.manager.secondaryList, (byte) -11)) {
                            if (guard != 99) {
                                throw new IllegalStateException();
                            }
                            // Mirrors 3601 on the secondary list, reading entries as BlockedEntry.
                            // Two empty strings keep the stack depth on failure.
                            BlockedEntry entry = (BlockedEntry) Contacts.manager.secondaryList.get(index, (byte) 1);
                            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = NameFormat.displayName(entry, -1356160074);
                            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = entry.altName(820372826);
                            return 1;
                        }
                    }
                }
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                return 1;
            }
            if (3623 == opcodeParam) {
                String name = TextOrder.normalize((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], 100131833);
                int[] ints = ScriptState.intStack;
                int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                int found;
                // Same normalization and NameKey as 3609, checked against the secondary list
                // through ContactLists.containsSecondary.
                if (ContactLists.containsSecondary(Contacts.manager, new NameKey(name, NameRules.standard), 2096040842)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    found = 1;
                } else {
                    found = 0;
                }
                ints[slot] = found;
                return 1;
            }
            if (opcodeParam == 3624) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (index < ListUtil.sizeOf(Channels.active, (byte) 30)) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        // Pushes 1 only when the entry's name key equals the local player's name
                        // from Players.self.getLocalName, compared with the key's equals method.
                        if (Channels.active.get(index, (byte) 1).nameKey((short) 150).equals(Players.self.getLocalName((byte) 112))) {
                            if (guard != 99) {
                                throw new IllegalStateException();
                            }
                            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                            return 1;
                        }
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (opcodeParam == 3625) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // Pushes the owner string, or an empty string when there is no channel or no
                    // owner.
                    if (Channels.active.owner != null) {
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = Channels.active.owner;
                        return 1;
                    }
                }
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                return 1;
            }
            if (3626 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // The && stops before get when no channel is active or the index is not below the
                // size.
                if (Channels.active != null && index < ListUtil.sizeOf(Channels.active, (byte) -35)) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    if (Channels.active.get(index, (byte) 1).isMarked(1804491491)) {
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                        return 1;
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (opcodeParam == 3627) {
                int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // Same bounds test as 3626, then isFlagged decides between 1 and 0.
                    if (index < ListUtil.sizeOf(Channels.active, (byte) -22) && Channels.active.get(index, (byte) 1).isFlagged(1482433341)) {
                        if (guard != 99) {
                            throw new IllegalStateException();
                        }
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                        return 1;
                    }
                }
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                return 1;
            }
            if (3628 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // The ordering opcodes map onto three list calls. resetOrder is used here and in
                // 3640 and 3644. addOrder is used in 3629 to 3638, 3641, 3642, 3645 to 3654, 3656
                // and 3657. applyOrder is used in 3639, 3643 and 3655.
                Contacts.manager.primaryList.resetOrder(-1419741897);
                return 1;
            }
            if (opcodeParam == 3629) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // The flag is true only for exactly 1, so 0, 2 or -1 all create the order with
                // false.
                boolean ascending = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                Contacts.manager.primaryList.addOrder(new NameOrder(ascending), (byte) 0);
                return 1;
            }
            if (3630 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                Contacts.manager.primaryList.addOrder(new PreviousNameOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3631) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                // Same 1-only test as 3629, written as an if so the guard can be checked on the
                // true path.
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                Contacts.manager.primaryList.addOrder(new RankOrder(ascending), (byte) 0);
                return 1;
            }
            if (3632 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                // WorldOrder uses the same popped flag rule as the other ordering opcodes.
                Contacts.manager.primaryList.addOrder(new WorldOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3633) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                Contacts.manager.primaryList.addOrder(new TextOrder(ascending), (byte) 0);
                return 1;
            }
            if (3634 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                // LocalWorldOrder uses the same popped flag rule.
                Contacts.manager.primaryList.addOrder(new LocalWorldOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3635) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                // SameWorldOrder is built from the flag, which is true only for 1.
                Contacts.manager.primaryList.addOrder(new SameWorldOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3636) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                Contacts.manager.primaryList.addOrder(new ChannelRankOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3637) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                Contacts.manager.primaryList.addOrder(new MarkedOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3638) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                Contacts.manager.primaryList.addOrder(new FlaggedOrder(ascending), (byte) 0);
                return 1;
            }
            if (3639 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Applies the orders added to the primary list through applyOrder; no stack values
                // are used.
                Contacts.manager.primaryList.applyOrder(-1450617713);
                return 1;
            }
            if (opcodeParam == 3640) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Calls resetOrder on the secondary list; no stack values are used.
                Contacts.manager.secondaryList.resetOrder(1756648428);
                return 1;
            }
            if (3641 == opcodeParam) {
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                // Pops the flag and adds a NameOrder to the secondary list.
                Contacts.manager.secondaryList.addOrder(new NameOrder(ascending), (byte) 0);
                return 1;
            }
            if (3642 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                Contacts.manager.secondaryList.addOrder(new PreviousNameOrder(ascending), (byte) 0);
                return 1;
            }
            if (3643 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                // Applies the orders added to the secondary list.
                Contacts.manager.secondaryList.applyOrder(-1450617713);
                return 1;
            }
            if (opcodeParam == 3644) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // Does nothing without an active channel, and pops nothing either way.
                    Channels.active.resetOrder(1038309273);
                }
                return 1;
            }
            if (opcodeParam == 3645) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                // The flag is popped before the channel test, so the int stack shrinks by one even
                // when no channel is active and no order is added.
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new NameOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (opcodeParam == 3646) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new PreviousNameOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (opcodeParam == 3647) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new RankOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (opcodeParam == 3648) {
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new WorldOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (opcodeParam == 3649) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new TextOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (opcodeParam == 3650) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new LocalWorldOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (3651 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new SameWorldOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (3652 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (Channels.active != null) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new ChannelRankOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (3653 == opcodeParam) {
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new MarkedOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (opcodeParam == 3654) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    Channels.active.addOrder(new FlaggedOrder(ascending), (byte) 0);
                }
                return 1;
            }
            if (3655 == opcodeParam) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // Applies the channel's orders when a channel is active; otherwise the call is
                    // skipped.
                    Channels.active.applyOrder(-1450617713);
                }
                return 1;
            }
            if (opcodeParam == 3656) {
                if (guard != 99) {
                    throw new IllegalStateException();
                }
                boolean ascending;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    ascending = true;
                } else {
                    ascending = false;
                }
                // StatusOrder for the primary list; the flag is true only for 1.
                Contacts.manager.primaryList.addOrder(new StatusOrder(ascending), (byte) 0);
                return 1;
            }
            if (opcodeParam == 3657) {
                boolean ascending = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                if (null != Channels.active) {
                    if (guard != 99) {
                        throw new IllegalStateException();
                    }
                    // StatusOrder for the active channel. The flag is popped first, so the stack
                    // shrinks even without a channel.
                    Channels.active.addOrder(new StatusOrder(ascending), (byte) 0);
                }
                return 1;
            }
            // Any other opcode, including the gap at 3610, returns 2 with the stacks untouched.
            return 2;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.bf(" + ')');
        }
    }

    /**
     * Returns -1 for a missing key. A key mapped to null makes intValue throw
     * NullPointerException.
     */
    public static int getIntStatic(Record instance, String key) {
        return instance.data.intValues.containsKey(key) ? ((Integer) instance.data.intValues.get(key)).intValue() : -1;
    }

    /**
     * Polls the handles on data.items. The first loop returns as soon as a non-null handle fails
     * ArchiveHandle.isStaleFor, so nothing is decided until every handle passes. Then the first
     * handle whose getData returns a non-empty array stores one state and stops. If none does,
     * including an empty items list, the pending request is dropped and a different state is
     * stored. Entries with a null errorInfo are skipped in both loops.
     */
    public static void refreshState(Record instance) {
        if (instance == null) {
            instance.checkAssetsReady4();
        } else {
            // The cast to ArrayList<ExceptionWrapper> is unchecked, so an element of another type
            // throws ClassCastException when the loop reads it.
            for (ExceptionWrapper entry : (ArrayList<ExceptionWrapper>) instance.data.items) {
                if (null == entry.errorInfo)
                    continue;
                if (!ArchiveHandle.isStaleFor(entry.errorInfo, 773_860_988))
                    return;
            }
            for (ExceptionWrapper entry : (ArrayList<ExceptionWrapper>) instance.data.items) {
                if (null == entry.errorInfo)
                    continue;
                byte[] entryData = entry.errorInfo.getData(862_854_149);
                if (null != entryData && entryData.length > 0) {
                    instance.state = 1544176759;
                    return;
                }
            }
            Record.resetPending(instance, -1424086367);
            instance.state = -1388713445;
        }
    }

    /**
     * Called from advance while the decoded state is 0. It waits until ArchiveHandle.isStaleFor
     * accepts the pending handle, then reads its body. A null body drops the request and stores a
     * state. Null JSON returns with the handle kept, so the next call tries again. A missing
     * version drops the request. Version below 2 merges through DescriptionFormatter.applyJson,
     * exactly 2 rebuilds data, and higher versions match neither branch. The callers pass dummy
     * values below 1438617867, where the guards would throw or return.
     */
    void processPending(Loader loader, int dummy) {
        try {
            if (this.pendingResponse != null) {
                if (dummy >= 1438617867) throw new IllegalStateException();
                if (ArchiveHandle.isStaleFor(this.pendingResponse, 646_955_042)) {
                    byte[] data = this.pendingResponse.getData(862_854_149);
                    if (null == data) {
                        if (dummy >= 1438617867) throw new IllegalStateException();
                        Record.resetPending(this, -1424086367);
                        this.state = -1110970756;
                        return;
                    }
                    try {
                        StringShortSorter rawBytes = new StringShortSorter(data);
                        JSONObject json = rawBytes.parseJson((byte) -118);
                        if (json == null) {
                            if (dummy >= 1438617867) return;
                            return;
                        }
                        try {
                            this.version = json.getInt("version") * 2_130_588_639;
                        } catch (Exception error) {
                            Record.resetPending(this, -1424086367);
                            this.state = -1666456134;
                            return;
                        }
                        // The stored version is read back to the JSON number, so JSON version 1
                        // takes this branch and version 2 takes the next.
                        if (998197279 * this.version < 2) {
                            if (dummy >= 1438617867) throw new IllegalStateException();
                            if (!DescriptionFormatter.applyJson(this.data, json, this.version * 998197279, loader, 1710598673)) {
                                if (dummy >= 1438617867) throw new IllegalStateException();
                                this.state = -1666456134;
                            }
                        } else if (2 == 998_197_279 * this.version) {
                            if (dummy >= 1438617867) throw new IllegalStateException();
                            // LabelledSetting.instance supplies the ScriptState that loads the
                            // JSON. finishLoad then builds the new data from it and alias, and a
                            // null result stores a different state.
                            ScriptState manifest = LabelledSetting.instance((byte) 123);
                            manifest.loadFrom(json, this.version * 998197279, loader, 1363597756);
                            this.data = ScriptState.finishLoad(manifest, this.alias, (byte) -86);
                            if (null != this.data) {
                                if (dummy >= 1438617867) throw new IllegalStateException();
                                this.checkAssetsReady((byte) 51);
                                this.state = -277742689;
                            } else {
                                this.state = -1944198823;
                            }
                        }
                    } catch (UnsupportedEncodingException error) {
                        Record.resetPending(this, -1424086367);
                        this.state = -1666456134;
                        return;
                    }
                    // With data present, this line sets the final state from the items list, 1 for
                    // entries and 2 for none, replacing any state stored in the branches above.
                    // The handle is then released, so each reply is read only once.
                    if (null != this.data) this.state = (!this.data.items.isEmpty() ? 1 : 2) * -277742689;
                    this.pendingResponse = null;
                    return;
                }
                if (dummy >= 1438617867) return;
            }
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ao(" + ')');
        }
    }

    /**
     * Same flow as processPending without the dummy guards or exception wrapping. It reads the
     * handle only once ArchiveHandle.isStaleFor accepts it and otherwise leaves everything for the
     * next call.
     */
    void processPendingAlt(Loader loader) {
        if (this.pendingResponse != null && ArchiveHandle.isStaleFor(this.pendingResponse, 275_377_794)) {
            byte[] data = this.pendingResponse.getData(862_854_149);
            if (null == data) {
                Record.resetPending(this, -1424086367);
                this.state = -1110970756;
            } else {
                try {
                    StringShortSorter rawBytes = new StringShortSorter(data);
                    JSONObject json = rawBytes.parseJson((byte) -4);
                    if (json == null) return;
                    try {
                        this.version = json.getInt("version") * 2_130_588_639;
                    } catch (Exception error) {
                        Record.resetPending(this, -1424086367);
                        this.state = -1666456134;
                        return;
                    }
                    if (-494_192_055 * this.version < 2) {
                        if (!DescriptionFormatter.applyJson(this.data, json, this.version * -22318146, loader, 1710598673)) this.state = -1666456134;
                    } else if (2 == 998_197_279 * this.version) {
                        ScriptState manifest = LabelledSetting.instance((byte) 75);
                        manifest.loadFrom(json, -1095762556 * this.version, loader, 1482018201);
                        this.data = ScriptState.finishLoad(manifest, this.alias, (byte) -31);
                        if (null != this.data) {
                            this.checkAssetsReady((byte) 120);
                            this.state = -410630605;
                        } else {
                            this.state = -1944198823;
                        }
                    }
                } catch (UnsupportedEncodingException error) {
                    Record.resetPending(this, -1424086367);
                    this.state = 1201009583;
                    return;
                }
                if (null != this.data) this.state = (!this.data.items.isEmpty() ? 1 : 2) * 755_152_478;
                this.pendingResponse = null;
            }
        }
    }

    public SessionInfo getClient() {
        return this.client;
    }

    public SessionInfo getClientAlt() {
        return this.client;
    }

    /**
     * For a non-null instance, returns data.items itself and rewraps any RuntimeException, such as
     * one from a null data.
     */
    public static ArrayList getListStatic(Record instance, int dummy) {
        if (instance == null) {
            return instance.getAssetListAt(dummy);
        } else {
            try {
                return instance.data.items;
            } catch (RuntimeException error) {
                throw ExceptionWrapper.wrapError(error, "mw.ak(" + ')');
            }
        }
    }

    /**
     * Looks key up in instance's string map. A dummy of -1515668235 or more throws when the key
     * exists, and the catch rewraps it.
     */
    public static String getStringStatic(Record instance, String key, int dummy) {
        if (instance == null) {
            return instance.getStringAt(key, dummy);
        } else {
            try {
                Object value;
                if (instance.data.stringValues.containsKey(key)) {
                    if (dummy >= -1515668235) throw new IllegalStateException();
                    value = instance.data.stringValues.get(key);
                } else {
                    value = null;
                }
                return (String) value;
            } catch (RuntimeException error) {
                throw ExceptionWrapper.wrapError(error, "mw.al(" + ')');
            }
        }
    }

    /**
     * Square root of Quaternion.dotProduct of input with itself, narrowed to float; a dot product
     * of 25 gives 5.0f.
     */
    static final float vectorLength(Quaternion input, byte dummy) {
        try {
            return (float) Math.sqrt(Quaternion.dotProduct(input, input, (byte) -24));
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.aq(" + ')');
        }
    }

    /**
     * Same two-pass poll over data.items as checkAssetsReady, storing its own state values.
     */
    void checkAssetsReady3() {
        for (Object object : this.data.items) {
            ExceptionWrapper entry = (ExceptionWrapper) object;
            if (null == entry.errorInfo) continue;
            if (!ArchiveHandle.isStaleFor(entry.errorInfo, 1_413_706_248)) {
                return;
            }
        }
        for (Object object : this.data.items) {
            ExceptionWrapper entry = (ExceptionWrapper) object;
            if (null != entry.errorInfo) {
                byte[] entryData = entry.errorInfo.getData(862_854_149);
                if (null != entryData && entryData.length > 0) {
                    this.state = -555485378;
                    return;
                }
            }
        }
        Record.resetPending(this, -1424086367);
        this.state = -1388713445;
    }

    /**
     * Waits on the handles in data.groups but reads bodies from data.assets. A non-empty asset
     * body decides the state only after every group handle passes ArchiveHandle.isStaleFor.
     */
    void checkAssetsReady4() {
        for (ExceptionWrapper entry : (ArrayList<ExceptionWrapper>) this.data.groups) {
            if (null == entry.errorInfo) continue;
            if (!ArchiveHandle.isStaleFor(entry.errorInfo, 773_860_988)) {
                return;
            }
        }
        for (ExceptionWrapper entry : (ArrayList<ExceptionWrapper>) this.data.assets) {
            if (null != entry.errorInfo) {
                byte[] entryData = entry.errorInfo.getData(862_854_149);
                if (null != entryData && entryData.length > 0) {
                    this.state = 1544176759;
                    return;
                }
            }
        }
        Record.resetPending(this, -1424086367);
        this.state = -1388713445;
    }

    /**
     * Same two-pass poll over data.items as checkAssetsReady. When no body is found, it stores its
     * own final state.
     */
    void checkAssetsReady2() {
        for (Object object : this.data.items) {
            ExceptionWrapper entry = (ExceptionWrapper) object;
            if (null == entry.errorInfo) continue;
            if (!ArchiveHandle.isStaleFor(entry.errorInfo, 959_222_078)) {
                return;
            }
        }
        for (Object object : this.data.items) {
            ExceptionWrapper entry = (ExceptionWrapper) object;
            if (null != entry.errorInfo) {
                byte[] entryData = entry.errorInfo.getData(862_854_149);
                if (null != entryData && entryData.length > 0) {
                    this.state = -555485378;
                    return;
                }
            }
        }
        Record.resetPending(this, -1424086367);
        this.state = -1847191274;
    }

    /**
     * Polling step. Decoded state 0, stored when a fetch is enqueued, reads the reply through
     * processPending. Decoded 1, stored after a load whose items list has entries, polls the item
     * handles through checkAssetsReady. Any other value, including the initial -1 and the 2 for an
     * empty items list, makes the call do nothing, so it can be called repeatedly.
     */
    public void advance(Loader loader) {
        switch (this.state * -89628577) {
            case 0:
                this.processPending(loader, -1429072463);
                break;
            case 1:
                this.checkAssetsReady((byte) 118);
                break;
            default:
                return;
        }
    }

    /**
     * Runs in two passes over data.items. The first returns, leaving state alone, while any
     * non-null handle still fails ArchiveHandle.isStaleFor, so the next advance retries. The
     * second stores one state at the first handle with a non-empty body. When no handle has one,
     * including an empty list, the pending request is dropped and another state is stored. A dummy
     * of 1 or less throws; all callers here pass values above 1.
     */
    void checkAssetsReady(byte dummy) {
        try {
            for (Object object : this.data.items) {
                if (dummy <= 1) throw new IllegalStateException();
                ExceptionWrapper entry = (ExceptionWrapper) object;
                if (null == entry.errorInfo) continue;
                if (dummy <= 1) throw new IllegalStateException();
                if (!ArchiveHandle.isStaleFor(entry.errorInfo, 1_975_678_498)) {
                    return;
                }
            }
            for (Object object : this.data.items) {
                ExceptionWrapper entry = (ExceptionWrapper) object;
                if (null != entry.errorInfo) {
                    if (dummy <= 1) throw new IllegalStateException();
                    byte[] entryData = entry.errorInfo.getData(862_854_149);
                    if (null != entryData && entryData.length > 0) {
                        if (dummy <= 1) throw new IllegalStateException();
                        this.state = -555485378;
                        return;
                    }
                }
            }
            Record.resetPending(this, -1424086367);
            this.state = -1388713445;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.as(" + ')');
        }
    }

    /**
     * For a non-null instance, clears pendingResponse and leaves state alone, so whatever polled
     * state was stored remains.
     */
    public static void resetPending(Record instance, int dummy) {
        if (instance == null) {
            instance.resetPendingAt(dummy);
            return;
        }
        try {
            instance.pendingResponse = null;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.aw(" + ')');
        }
    }

    /**
     * A null or empty url, or a null loader, returns false with no change. Otherwise any earlier
     * request is dropped first, url is stored, and the loader's handle for new URL(url) becomes
     * pendingResponse. A malformed url drops the request, stores a different state and returns
     * false. alias must be non-null; it replaces the stored alias only when non-empty, after the
     * request is enqueued.
     */
    public boolean setUrl(String url, String alias, Loader loader) {
        if (null != url && !url.isEmpty()) {
            if (null == loader) return false;
            Record.resetPending(this, -1424086367);
            try {
                this.url = url;
                // Storing 0 reads as 0 under any multiplier, so the next advance takes its case 0
                // and polls this handle.
                this.pendingResponse = loader.enqueue(new URL(this.url), (byte) -15);
                this.state = 0;
            } catch (MalformedURLException error) {
                Record.resetPending(this, -1424086367);
                this.state = -914146294;
                return false;
            }
            if (!alias.isEmpty()) this.alias = alias;
            return true;
        }
        return false;
    }

    /**
     * Same steps as setUrl, storing a different state value after a malformed url.
     */
    public boolean startFetch(String url, String alias, Loader loader) {
        if (null != url && !url.isEmpty()) {
            if (null == loader) return false;
            Record.resetPending(this, -1424086367);
            try {
                this.url = url;
                this.pendingResponse = loader.enqueue(new URL(this.url), (byte) -51);
                this.state = 0;
            } catch (MalformedURLException error) {
                Record.resetPending(this, -1424086367);
                this.state = -877723190;
                return false;
            }
            if (!alias.isEmpty()) this.alias = alias;
            return true;
        }
        return false;
    }

    /**
     * For a non-null instance, performs setUrl's steps on it, with its own stored state after a
     * malformed url.
     */
    public static boolean startFetchStatic(Record instance, String url, String alias, Loader loader) {
        if (instance == null) {
            return instance.setUrl(url, url, loader);
        } else {
            if (null != url && !url.isEmpty()) {
                if (null == loader) return false;
                Record.resetPending(instance, -1424086367);
                try {
                    instance.url = url;
                    instance.pendingResponse = loader.enqueue(new URL(instance.url), (byte) -98);
                    instance.state = 0;
                } catch (MalformedURLException error) {
                    Record.resetPending(instance, -1424086367);
                    instance.state = 2132118048;
                    return false;
                }
                if (!alias.isEmpty()) instance.alias = alias;
                return true;
            }
            return false;
        }
    }

    /**
     * Same steps as initialize without the exception wrapping; sourceUrl is set before
     * SessionInfo.configure reads it.
     */
    public void initializeWith(String sourceUrl, String name, String label) {
        this.client = ResourceDescriptor.forIndex(247604960);
        this.sourceUrl = sourceUrl;
        SessionInfo.configure(this.client, this.sourceUrl, name, label, -546678598);
    }

    /**
     * Decoded state, the same value that getState returns.
     */
    public int getStateRaw() {
        return this.state * -89628577;
    }

    public String getCaption() {
        return this.data.title;
    }

    public boolean isLoadedNow() {
        return this.data != null;
    }

    /**
     * A dummy of -1515668235 or more throws when the key exists; a missing key returns null.
     */
    public String getStringAt(String key, int dummy) {
        try {
            Object value;
            if (this.data.stringValues.containsKey(key)) {
                if (dummy >= -1515668235) throw new IllegalStateException();
                value = this.data.stringValues.get(key);
            } else {
                value = null;
            }
            return (String) value;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.al(" + ')');
        }
    }

    public boolean isLoadedFlag() {
        return this.data != null;
    }

    public String getDisplayName() {
        return DescriptionFormatter.readText(this.data, -1743227075);
    }

    /**
     * Returns -1 for a missing key; a key mapped to null throws NullPointerException on unboxing.
     */
    public int getIntByKey(String key) {
        return this.data.intValues.containsKey(key) ? ((Integer) this.data.intValues.get(key)).intValue() : -1;
    }

    public int getStateValue() {
        return this.state * -89628577;
    }

    /**
     * Same parse and merge as applyConfigText applied to instance, with its own multipliers and
     * stored state values. It returns whether the decoded state is below 3.
     */
    public static boolean applyConfig(Record instance, String configText, Loader loader) {
        if (instance == null) {
            instance.getStateRaw();
        }
        try {
            StringShortSorter rawBytes = new StringShortSorter(configText.getBytes());
            JSONObject json = rawBytes.parseJson((byte) -21);
            try {
                instance.version = json.getInt("version") * 796_389_128;
            } catch (Exception error) {
                Record.resetPending(instance, -1424086367);
                instance.state = 98543454;
                return false;
            }
            if (!DescriptionFormatter.applyJson(instance.data, json, -1781081484 * instance.version, loader, 1710598673)) {
                instance.state = 1747166146;
                return false;
            }
            instance.state = (!instance.data.items.isEmpty() ? 1 : 2) * -277742689;
        } catch (UnsupportedEncodingException error) {
            instance.state = 350589631;
        }
        return instance.state * -89628577 < 3;
    }

    /**
     * Same parse and merge as applyConfigText; on success it stores (1 or 2) * 1363299987 and
     * returns whether that reads below 3.
     */
    public boolean applyConfigAltTwo(String configText, Loader loader) {
        try {
            StringShortSorter rawBytes = new StringShortSorter(configText.getBytes());
            JSONObject json = rawBytes.parseJson((byte) -56);
            try {
                this.version = json.getInt("version") * 2_130_588_639;
            } catch (Exception error) {
                Record.resetPending(this, -1424086367);
                this.state = -1666456134;
                return false;
            }
            if (!DescriptionFormatter.applyJson(this.data, json, 998197279 * this.version, loader, 1710598673)) {
                this.state = -1666456134;
                return false;
            }
            this.state = (!this.data.items.isEmpty() ? 1 : 2) * 1363299987;
        } catch (UnsupportedEncodingException error) {
            this.state = -1666456134;
        }
        return this.state * -89628577 < 3;
    }

    /**
     * applyConfigText's steps with a dummy check. Any value other than 1 throws
     * IllegalStateException on the paths that test it, and the catch rewraps it.
     */
    public boolean applyConfigChecked(String configText, Loader loader, byte dummy) {
        try {
            try {
                StringShortSorter rawBytes = new StringShortSorter(configText.getBytes());
                JSONObject json = rawBytes.parseJson((byte) -124);
                try {
                    this.version = json.getInt("version") * 2_130_588_639;
                } catch (Exception error) {
                    Record.resetPending(this, -1424086367);
                    this.state = -1666456134;
                    return false;
                }
                if (!DescriptionFormatter.applyJson(this.data, json, 998197279 * this.version, loader, 1710598673)) {
                    if (dummy != 1) throw new IllegalStateException();
                    this.state = -1666456134;
                    return false;
                }
                int mode;
                if (!this.data.items.isEmpty()) {
                    if (dummy != 1) throw new IllegalStateException();
                    mode = 1;
                } else {
                    mode = 2;
                }
                this.state = mode * -277742689;
            } catch (UnsupportedEncodingException error) {
                this.state = -1666456134;
            }
            boolean ready;
            if (this.state * -89628577 < 3) {
                if (dummy != 1) throw new IllegalStateException();
                ready = true;
            } else {
                ready = false;
            }
            return ready;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ad(" + ')');
        }
    }

    /**
     * Same parse, merge and stored values as applyConfigText.
     */
    public boolean applyConfigAltThree(String configText, Loader loader) {
        try {
            StringShortSorter rawBytes = new StringShortSorter(configText.getBytes());
            JSONObject json = rawBytes.parseJson((byte) -89);
            try {
                this.version = json.getInt("version") * 2_130_588_639;
            } catch (Exception error) {
                Record.resetPending(this, -1424086367);
                this.state = -1666456134;
                return false;
            }
            if (!DescriptionFormatter.applyJson(this.data, json, 998197279 * this.version, loader, 1710598673)) {
                this.state = -1666456134;
                return false;
            }
            this.state = (!this.data.items.isEmpty() ? 1 : 2) * -277742689;
        } catch (UnsupportedEncodingException error) {
            this.state = -1666456134;
        }
        return this.state * -89628577 < 3;
    }

    public static ArrayList getAssetList(Record instance) {
        return instance.data.assets;
    }

    /**
     * Same dispatch as advance: decoded 0 reads the reply, decoded 1 polls the item handles, and
     * anything else does nothing.
     */
    public void advanceThree(Loader loader) {
        switch (-89628577 * this.state) {
            case 0:
                this.processPending(loader, 285458775);
                break;
            case 1:
                this.checkAssetsReady((byte) 70);
                break;
            default:
                return;
        }
    }

    public ArrayList getAssetListAt(int dummy) {
        try {
            return this.data.assets;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ak(" + ')');
        }
    }

    /**
     * Same dispatch as advance, with any RuntimeException rewrapped by ExceptionWrapper.wrapError.
     */
    public void processPendingNew(Loader loader, int dummy) {
        try {
            switch (this.state * -89628577) {
                case 0:
                    this.processPending(loader, -1473002648);
                    break;
                case 1:
                    this.checkAssetsReady((byte) 83);
                    break;
                default:
                    return;
            }
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.aj(" + ')');
        }
    }

    /**
     * Same flow as processPending without guards or wrapping, using its own multipliers and stored
     * state values.
     */
    void processPendingNewAlt(Loader loader) {
        if (this.pendingResponse != null && ArchiveHandle.isStaleFor(this.pendingResponse, 1_195_115_900)) {
            byte[] data = this.pendingResponse.getData(862_854_149);
            if (null == data) {
                Record.resetPending(this, -1424086367);
                this.state = -1110970756;
            } else {
                try {
                    StringShortSorter rawBytes = new StringShortSorter(data);
                    JSONObject json = rawBytes.parseJson((byte) -47);
                    if (json == null) return;
                    try {
                        this.version = json.getInt("version") * 1_052_639_357;
                    } catch (Exception error) {
                        Record.resetPending(this, -1424086367);
                        this.state = -1666456134;
                        return;
                    }
                    if (1686808377 * this.version < 2) {
                        if (!DescriptionFormatter.applyJson(this.data, json, this.version * 998197279, loader, 1710598673)) this.state = -93178117;
                    } else if (2 == 1_884_206_796 * this.version) {
                        ScriptState manifest = LabelledSetting.instance((byte) 98);
                        manifest.loadFrom(json, -479835834 * this.version, loader, 1350995957);
                        this.data = ScriptState.finishLoad(manifest, this.alias, (byte) 28);
                        if (null != this.data) {
                            this.checkAssetsReady((byte) 52);
                            this.state = 248274508;
                        } else {
                            this.state = -1944198823;
                        }
                    }
                } catch (UnsupportedEncodingException error) {
                    Record.resetPending(this, -1424086367);
                    this.state = -722107266;
                    return;
                }
                if (null != this.data) this.state = (!this.data.items.isEmpty() ? 1 : 2) * -277742689;
                this.pendingResponse = null;
            }
        }
    }

    /**
     * Same dispatch as advance.
     */
    public void advanceTwo(Loader loader) {
        switch (this.state * -89628577) {
            case 0:
                this.processPending(loader, 1145179556);
                break;
            case 1:
                this.checkAssetsReady((byte) 16);
                break;
            default:
                return;
        }
    }

    /**
     * Same flow as processPending, with the same multipliers and state values, but without the
     * dummy guards or exception wrapping.
     */
    void processPendingAltTwo(Loader loader) {
        if (this.pendingResponse != null && ArchiveHandle.isStaleFor(this.pendingResponse, 2_065_287_526)) {
            byte[] data = this.pendingResponse.getData(862_854_149);
            if (null == data) {
                Record.resetPending(this, -1424086367);
                this.state = -1110970756;
            } else {
                try {
                    StringShortSorter rawBytes = new StringShortSorter(data);
                    JSONObject json = rawBytes.parseJson((byte) -68);
                    if (json == null) return;
                    try {
                        this.version = json.getInt("version") * 2_130_588_639;
                    } catch (Exception error) {
                        Record.resetPending(this, -1424086367);
                        this.state = -1666456134;
                        return;
                    }
                    if (998_197_279 * this.version < 2) {
                        if (!DescriptionFormatter.applyJson(this.data, json, this.version * 998197279, loader, 1710598673)) this.state = -1666456134;
                    } else if (2 == 998_197_279 * this.version) {
                        ScriptState manifest = LabelledSetting.instance((byte) 122);
                        manifest.loadFrom(json, 998197279 * this.version, loader, 1347604569);
                        this.data = ScriptState.finishLoad(manifest, this.alias, (byte) 6);
                        if (null != this.data) {
                            this.checkAssetsReady((byte) 88);
                            this.state = -277742689;
                        } else {
                            this.state = -1944198823;
                        }
                    }
                } catch (UnsupportedEncodingException error) {
                    Record.resetPending(this, -1424086367);
                    this.state = -1666456134;
                    return;
                }
                if (null != this.data) this.state = (!this.data.items.isEmpty() ? 1 : 2) * -277742689;
                this.pendingResponse = null;
            }
        }
    }

    /**
     * For a non-null instance, returns data.floats itself and rewraps any RuntimeException.
     */
    public static float[] getFloatArrayStatic(Record instance, int dummy) {
        if (instance == null) {
            return instance.getFloatArrayAt(dummy);
        } else {
            try {
                return instance.data.floats;
            } catch (RuntimeException error) {
                throw ExceptionWrapper.wrapError(error, "mw.ab(" + ')');
            }
        }
    }

    public float[] getFloatArrayAt(int dummy) {
        try {
            return this.data.floats;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.ab(" + ')');
        }
    }

    /**
     * For a non-null target, copies the four components x, y, z and w from source; a null source
     * throws NullPointerException.
     */
    public static void copyFrom(Quaternion target, Quaternion source) {
        if (target == null) {
            target.makeIdentity();
        } else {
            target.x = source.x;
            target.y = source.y;
            target.z = source.z;
            target.w = source.w;
        }
    }

    /**
     * Clears the pending handle only; state is untouched.
     */
    void resetPendingAt(int dummy) {
        try {
            this.pendingResponse = null;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.aw(" + ')');
        }
    }

    public ArrayList getItemList() {
        return this.data.items;
    }

    public ArrayList getItemListAlt() {
        return this.data.items;
    }

    /**
     * setUrl's steps on instance with a dummy check. A dummy of 1 throws on the paths that test
     * it, and any RuntimeException is rewrapped.
     */
    public static boolean setUrlStatic(Record instance, String url, String alias, Loader loader, byte dummy) {
        if (instance == null) {
            return instance.setUrlChecked(url, url, loader, dummy);
        } else {
            try {
                if (null != url) {
                    if (dummy == 1) throw new IllegalStateException();
                    if (!url.isEmpty()) {
                        if (null == loader) {
                            if (dummy == 1) throw new IllegalStateException();
                            return false;
                        }
                        Record.resetPending(instance, -1424086367);
                        try {
                            instance.url = url;
                            instance.pendingResponse = loader.enqueue(new URL(instance.url), (byte) -44);
                            instance.state = 0;
                        } catch (MalformedURLException error) {
                            Record.resetPending(instance, -1424086367);
                            instance.state = -1110970756;
                            return false;
                        }
                        if (!alias.isEmpty()) {
                            if (dummy == 1) throw new IllegalStateException();
                            instance.alias = alias;
                        }
                        return true;
                    }
                    if (dummy == 1) throw new IllegalStateException();
                }
                return false;
            } catch (RuntimeException error) {
                throw ExceptionWrapper.wrapError(error, "mw.az(" + ')');
            }
        }
    }

    /**
     * Like setUrl but stores and enqueues sourceUrl, leaving url untouched. A dummy of 1 throws
     * where tested, and the catch rewraps it.
     */
    public boolean setUrlChecked(String sourceUrl, String alias, Loader loader, byte dummy) {
        try {
            if (null != sourceUrl) {
                if (dummy == 1) throw new IllegalStateException();
                if (!sourceUrl.isEmpty()) {
                    if (null == loader) {
                        if (dummy == 1) throw new IllegalStateException();
                        return false;
                    }
                    Record.resetPending(this, -1424086367);
                    try {
                        this.sourceUrl = sourceUrl;
                        this.pendingResponse = loader.enqueue(new URL(this.sourceUrl), (byte) -44);
                        this.state = 0;
                    } catch (MalformedURLException error) {
                        Record.resetPending(this, -1424086367);
                        this.state = -1110970756;
                        return false;
                    }
                    if (!alias.isEmpty()) {
                        if (dummy == 1) throw new IllegalStateException();
                        this.alias = alias;
                    }
                    return true;
                }
                if (dummy == 1) throw new IllegalStateException();
            }
            return false;
        } catch (RuntimeException error) {
            throw ExceptionWrapper.wrapError(error, "mw.az(" + ')');
        }
    }

    /**
     * Same parse, merge and stored values as applyConfigText.
     */
    public boolean applyConfigAlt(String configText, Loader loader) {
        try {
            StringShortSorter rawBytes = new StringShortSorter(configText.getBytes());
            JSONObject json = rawBytes.parseJson((byte) -54);
            try {
                this.version = json.getInt("version") * 2_130_588_639;
            } catch (Exception error) {
                Record.resetPending(this, -1424086367);
                this.state = -1666456134;
                return false;
            }
            if (!DescriptionFormatter.applyJson(this.data, json, 998197279 * this.version, loader, 1710598673)) {
                this.state = -1666456134;
                return false;
            }
            this.state = (!this.data.items.isEmpty() ? 1 : 2) * -277742689;
        } catch (UnsupportedEncodingException error) {
            this.state = -1666456134;
        }
        return this.state * -89628577 < 3;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Object value;

 /**
  * Returns 0 for every input without reading the stacks, a value that executeOpcode and
  * executeSocialOpcode never return.
  */
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
  return 0;
 }

 /**
  * Returns 0 for every input, like handleOpcode.
  */
 public static int handleExtendedOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  return 0;
 }

 public int key;
}
