/*
 * Keeps one shared cache of TimeZone objects keyed by ID and converts epoch milliseconds into
 * whole day counts shifted by a fixed offset. It also holds three unrelated helpers: one fills a
 * pooled packet and hands it to the client connection, one runs a slice of curve-loading jobs, and
 * one updates the screen state. The three time-zone lookups share the same lock and map, so a zone
 * fetched by any of them is reused by the others.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@Marker
public final class CalendarUtils {
  public static final long MILLIS_PER_DAY = 86400000L;

  public static final int DAY_EPOCH_OFFSET = 11745;

  /**
   * Raw map from zone ID to TimeZone. Every read and write happens inside synchronized
   * (timeZoneCache), so the check-then-put in each lookup is atomic across threads.
   */
  static final HashMap timeZoneCache = new HashMap();

  public static final int DEFAULT_DAYS = 8;

  public static Archive sharedCalendar;

  public static final int DEFAULT_YEARS = 102;

  static {
    // Runs at class load, so the Europe/London zone is already in timeZoneCache before any other
    // lookup; the Calendar built here is not stored.
    Calendar.getInstance(lookupTimeZone("Europe/London", -867350583));
  }

  public static void queueUpdate(int shortValue, int smartValue, int byteValue, boolean includeSeed, byte guard) {
    try {
      // The write order fixes the packet's byte layout: smart value, short with the add-128
      // transform, 4-byte seed, negated byte, then the packet goes to the connection.
      PooledModel pooledmodel = ClientFlags.acquireModel(LoadStep.stage18, client.connection.sessionId, (byte) 0);
      Buffer2.writeSmartStatic(pooledmodel.cache, smartValue, (byte) 121);
      pooledmodel.cache.writeShortAdd128(shortValue, 117936917);
      Buffer2 buffer = pooledmodel.cache;
      int seed = 0;

      if (includeSeed) {
        // With includeSeed set and guard 2 or more, this throws after the first two fields are
        // written, and nothing is sent.
        if (guard >= 2) {
          throw new IllegalStateException();
        }

        seed = client.sessionSeed * 1981539131;
      }

      Buffer2.writeIntStatic(buffer, seed, 1291198308);
      pooledmodel.cache.writeByteNeg2(byteValue, (byte) -70);
      client.connection.writePacket(pooledmodel, -1873917488);
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "je.gd(" + ')');
    }
  }

  static TimeZone lookupTimeZone(String id, int salt) {
    try {
      TimeZone timezone0;
      synchronized (timeZoneCache) {
        TimeZone timezone = (TimeZone) timeZoneCache.get(id);
        if (null == timezone) {
          // TimeZone.getTimeZone returns GMT for an ID it does not know, and that GMT zone is then
          // cached under the unknown ID.
          timezone = TimeZone.getTimeZone(id);
          timeZoneCache.put(id, timezone);
        }

        timezone0 = timezone;
      }

      return timezone0;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "je.an(" + ')');
    }
  }

  CalendarUtils() throws Throwable {
    throw new Error();
  }

  static TimeZone getCachedTimeZone(String id) {
    TimeZone timezone0;
    synchronized (timeZoneCache) {
      TimeZone timezone = (TimeZone) timeZoneCache.get(id);
      if (null == timezone) {
        timezone = TimeZone.getTimeZone(id);
        timeZoneCache.put(id, timezone);
      }

      timezone0 = timezone;
    }

    return timezone0;
  }

  public static int toEpochDay(long epochMillis) {
    try {
      // The cast applies to the day quotient before the offset is subtracted. 1,014,768,000,000 ms
      // (11745 days) gives 0, and 86,400,000 ms less gives -1.
      return (int) (epochMillis / 86400000L) - 11745;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "je.az(" + ')');
    }
  }

  public static int toEpochDayFast(long epochMillis) {
    return (int) (epochMillis / 86400000L) - 11745;
  }

  public static int toEpochDayOffset(long epochMillis) {
    return (int) (epochMillis / 86400000L) - 37359127;
  }

  static TimeZone findTimeZone(String id) {
    TimeZone timezone0;
    synchronized (timeZoneCache) {
      TimeZone timezone = (TimeZone) timeZoneCache.get(id);
      if (null == timezone) {
        timezone = TimeZone.getTimeZone(id);
        timeZoneCache.put(id, timezone);
      }

      timezone0 = timezone;
    }

    return timezone0;
  }

  public static int toEpochDaySimple(long epochMillis) {
    return (int) (epochMillis / 86400000L) - 11745;
  }

  public static Object runCurveJobs(CurveLoadRangeTask task) {
    // Calls each job in the half-open range workStart to workEnd, in order, on the calling thread.
    // An empty range does nothing, and the result is always null.
    for (int i = task.workStart; i < task.workEnd; i++) {
      task.curveLoadJobs[i].call();
    }

    return null;
  }

  public static int epochDayOf(long epochMillis) {
    return (int) (epochMillis / 86400000L) - 11745;
  }

  public static void dispatchWindowEvent(Panel panel, WindowEvent windowevent) {
    if (panel == null) {
      panel.handleWindowEvent(windowevent);
      return;
    }
  }

  public static int epochDayIndex(long epochMillis) {
    return (int) (epochMillis / 86400000L) - 11745;
  }

  static void updateStateCounter(int value, int guard) {
    try {
      // Returns early when the stored state, read back through its multiplier, already equals
      // value; otherwise it stores value under the paired multiplier.
      if (AppState.screenState * -1568212415 == value) {
        return;
      }

      AppState.screenState = value * -1674177087;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "je.ae(" + ')');
    }
  }
}
