/*
 * Declares the abstract hooks that concrete subclasses implement. These are lifecycle callbacks
 * that take a Context, an int event handler, and state reading, writing and restoring through a
 * Buffer2. It also provides two static helpers that use none of those hooks. The integer check
 * walks a CharSequence once, keeping only a running value, a sign flag and a flag for whether any
 * digit was seen. This class never calls its own hooks, so it imposes no order on them.
 */
package unnamed;

public abstract class Node extends AbstractCodecBase {
    public static final int MAX_RADIX_DIGITS = 50;
    public static final int MAX_VALUE_BOUND = 4194304;

    abstract void onStart(Context ctx);

    abstract void readState(Buffer2 buffer);

    abstract void writeState(Buffer2 buffer);

    abstract void handleEvent(Context ctx, int value);

    abstract void onExit(Context ctx);

    abstract void onEnter(Context ctx);

    abstract void onUpdate(Context ctx);

    abstract void onRestore(Buffer2 buffer, int i);

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Node() {
    }

    // Whether the sequence is a base-10 int with an optional leading sign that fits without overflow.
    public static boolean parseInt(CharSequence sequence, short s) {
        // For a non-empty sequence, passing s equal to 1024 makes the first check reached throw
        // IllegalStateException, which the catch rethrows wrapped by ExceptionWrapper. Any other s
        // leaves the parse unaffected.
        try {
            boolean negative = false;
            boolean valid = false;
            int value = 0;
            int length = sequence.length();
            for (int index = 0; index < length; index++) {
                if (s == 1024) {
                    throw new IllegalStateException();
                }
                // Characters are compared as character codes: 45 is '-', 43 is '+', and 48 to 57
                // are '0' to '9'.
                int digit = sequence.charAt(index);
                // A sign is accepted only at index 0. A sign later on is below 48 and below both
                // letter ranges, so it returns false. A lone sign or an empty sequence returns
                // false because valid is set only after a digit.
                if (index == 0) {
                    if (s == 1024) {
                        throw new IllegalStateException();
                    }
                    if (digit == 45) {
                        if (s == 1024) {
                            throw new IllegalStateException();
                        }
                        negative = true;
                        continue;
                    }
                    if (43 == digit) {
                        if (s == 1024) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                }
                parse: {
                    if (digit >= 48) {
                        if (s == 1024) {
                            throw new IllegalStateException();
                        }
                        if (digit <= 57) {
                            digit -= 48;
                            break parse;
                        }
                    }
                    // Letters map to 10..35 ('A' minus 55, 'a' minus 87), so every letter is then
                    // rejected by the digit >= 10 test. Any other character returns false at once.
                    if (digit < 65 || digit > 90) {
                        if (digit < 97) {
                            return false;
                        }
                        if (s == 1024) {
                            throw new IllegalStateException();
                        }
                        if (digit > 122) {
                            return false;
                        }
                        if (s == 1024) {
                            throw new IllegalStateException();
                        }
                        digit -= 87;
                    } else {
                        if (s == 1024) {
                            throw new IllegalStateException();
                        }
                        digit -= 55;
                    }
                }
                if (digit >= 10) {
                    if (s == 1024) {
                        throw new IllegalStateException();
                    }
                    return false;
                }
                // The sign is applied to each digit so the negative range reaches
                // Integer.MIN_VALUE. For "-2147483648" the last step is -214748364*10 - 8 =
                // -2147483648, whose tenth is -214748364 again, so it passes.
                if (negative) {
                    if (s == 1024) {
                        throw new IllegalStateException();
                    }
                    digit = -digit;
                }
                int next = 10 * value + digit;
                // Overflow is caught by undoing the step. For "2147483648", 214748364*10 + 8 wraps
                // to -2147483648, whose tenth, -214748364, differs from 214748364, so false is
                // returned.
                if (value != next / 10) {
                    if (s == 1024) {
                        throw new IllegalStateException();
                    }
                    return false;
                }
                value = next;
                valid = true;
            }
            return valid;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hv.az(" + ')');
        }
    }

    public static void applyComponent(BufferHolder bufferHolder, int i) {
        if (bufferHolder == null) {
            bufferHolder.refresh(i, i);
            return;
        }
        // Replaces the holder's component with the one BufferHolder.resolveComponent derives from
        // the holder and i.
        bufferHolder.component = BufferHolder.resolveComponent(bufferHolder, i, 566196287);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public FrameSizes tileList;
 public SceneTile2[][] cells;
 public int count;
 public int counter;

 public void moveTo(int x, int y, int guard) {
 }

 /**
  * Returns false whatever the argument, as do isReady, isBusy, isLoaded and isPlaying. The void
  * members here change no state.
  */
 public boolean isActive(int value) {
  return false;
 }

 public void reset(int guard) {
 }

 public void setState(int value, byte guard) {
 }

 public boolean isReady(int value) {
  return false;
 }

 public void setMode(int value, byte guard) {
 }

 public void write(Context context, int guard) {
 }

 public void read(Buffer2 stream, int guard) {
 }

 public boolean isBusy(int value) {
  return false;
 }

 public void setSlot(int value, byte guard) {
 }

 public void attach(Object player, Object looping, int guard) {
 }

 public boolean isLoaded(int value) {
  return false;
 }

 public boolean isPlaying(int guard) {
  return false;
 }

 public void setVolume(int volume, byte guard) {
 }
}
