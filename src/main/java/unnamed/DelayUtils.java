/*
 * Provides four sleep helpers with identical steps and a table lookup that falls back to a
 * default. In the sleep helpers, an interrupt ends only the current Thread.sleep call, is
 * swallowed, and the method carries on with any remaining part.
 */
package unnamed;

public class DelayUtils {
  public static final int DEFAULT_MODE = 2;

  public static Store sharedStore;

  public static final int MAX_SLOTS = 1338;

  static NetworkStream activeSession;

  // A delay that is a multiple of 10 ms is slept as two parts: millis - 1 and then 1.
  public static final void sleepSafely(long millis) {
    // Zero or negative delays return at once without calling Thread.sleep.
    if (millis <= 0L) {
      return;
    }

    // For example, 20 ms sleeps 19 and then 1, while 25 ms is a single 25 ms sleep.
    if (0L == millis % 10L) {
      long firstPart = millis - 1L;
      try {
        // If this sleep is interrupted, the exception is dropped, the thread's interrupt flag
        // stays cleared, and the 1 ms sleep still follows.
        Thread.sleep(firstPart);
      } catch (InterruptedException interruptedexception) {
      }

      try {
        Thread.sleep(1L);
      } catch (InterruptedException interruptedexception1) {
      }

      return;
    }

    try {
      Thread.sleep(millis);
    } catch (InterruptedException interruptedexception1) {
    }
  }

  /**
   * Has the same steps and results as sleepSafely: return when the delay is at most zero, split a
   * multiple of 10 into millis - 1 and 1, and otherwise sleep once.
   */
  public static final void sleepAvoidingTick(long millis) {
    if (millis <= 0L) {
      return;
    }

    if (0L == millis % 10L) {
      long firstPart = millis - 1L;
      try {
        Thread.sleep(firstPart);
      } catch (InterruptedException interruptedexception) {
      }

      try {
        Thread.sleep(1L);
      } catch (InterruptedException interruptedexception1) {
      }

      return;
    }

    try {
      Thread.sleep(millis);
    } catch (InterruptedException interruptedexception1) {
    }
  }

  /**
   * Constructing throws Error, so the class is used only through its static members.
   */
  DelayUtils() throws Throwable {
    throw new Error();
  }

  public static final void pauseMillis(long millis) {
    if (millis <= 0L) {
      return;
    }

    if (0L == millis % 10L) {
      long firstPart = millis - 1L;
      try {
        Thread.sleep(firstPart);
      } catch (InterruptedException interruptedexception) {
      }

      try {
        Thread.sleep(1L);
      } catch (InterruptedException interruptedexception1) {
      }

      return;
    }

    try {
      Thread.sleep(millis);
    } catch (InterruptedException interruptedexception1) {
    }
  }

  public static final void waitMillis(long millis) {
    if (millis <= 0L) {
      return;
    }

    if (0L == millis % 10L) {
      long firstPart = millis - 1L;
      try {
        Thread.sleep(firstPart);
      } catch (InterruptedException interruptedexception) {
      }

      try {
        Thread.sleep(1L);
      } catch (InterruptedException interruptedexception1) {
      }

      return;
    }

    try {
      Thread.sleep(millis);
    } catch (InterruptedException interruptedexception1) {
    }
  }

  /**
   * Returns the node's value for key, or defaultValue when table is null or has no node for key.
   * With guard 1, either missing case throws IllegalStateException instead. A node that is not an
   * IntValueNode fails the cast, and both failures are rethrown through ExceptionWrapper.
   */
  static int lookupValue(ChatUtil table, int key, int defaultValue, byte guard) {
    try {
      if (null == table) {
        if (guard == 1) {
          throw new IllegalStateException();
        }

        return defaultValue;
      }

      IntValueNode intvaluenode = (IntValueNode) table.findNode(key);
      if (null == intvaluenode) {
        if (guard == 1) {
          throw new IllegalStateException();
        }

        return defaultValue;
      }

      return intvaluenode.value;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jd.az(" + ')');
    }
  }
}
