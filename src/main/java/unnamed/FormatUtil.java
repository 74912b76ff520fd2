/*
 * Formats numbers and durations as text: fixed-point decimals with optional comma grouping and
 * trimmed trailing zeros, two-digit zero padding, splitting a digit string into fixed-size groups
 * counted from the right, short counts with a K, M or B suffix, and time spans described by an
 * underscore-separated spec. The span formatters split the spec, convert the value to
 * milliseconds, then return one of four things: a fixed phrase, a wrapped hour-and-minute clock
 * reading, a colon-separated reading built here, or text from a DurationFormatter. Every method is
 * static and keeps no state between calls, and the methods with Alt, B or C suffixes repeat the
 * steps of their base method.
 */
package unnamed;

// Some generic string formatting.
public final class FormatUtil
{
   /**
    * Three-letter English month abbreviations in calendar order, so index 0 is January and index
    * 11 is December.
    */
   static final String[] MONTH_NAMES = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
   /**
    * Milliseconds in one day, 24 * 60 * 60 * 1000 = 86,400,000, typed long so arithmetic with it
    * is done in long.
    */
   static final long MILLIS_PER_DAY = 86_400_000L;
   static final int CODE_KEY = 7759444;

   /**
    * Groups the characters of val from the right into runs of chunkSize joined by separator, so
    * "1234567" with "," and 3 becomes "1,234,567": the first group takes 7 % 3 = 1 character, then
    * ",234" and ",567" follow.
    */
   static String joinChunks(String val, String separator, int chunkSize) {
      StringBuilder b = new StringBuilder();
      // The first group takes the remainder so that every later group is exactly chunkSize long;
      // when the length divides evenly, the first group is a full chunk instead of an empty one.
      int next = val.length() % chunkSize;
      if (0 == next) next = chunkSize;
      b.append(val, 0, next);
      // Each pass appends the separator and the next full chunk, and because the first group
      // absorbed the remainder, next + chunkSize lands exactly on the end in the last pass.
      while(next < val.length()) {
         b.append(separator).append(val, next, next + chunkSize);
         next += chunkSize;
      }
      return b.toString();
   }
   /**
    * Adds one leading zero to values below 10, so 7 becomes "07" while 42 stays "42"; values of
    * 100 or more keep all their digits.
    */
   static String padTwoDigits(long value) {
      return value < 10 ? ("0" + value) : Long.toString(value);
   }
   /**
    * Reads fmtSpec as underscore-separated parts: the unit of value, the output style, the largest
    * unit to show and an optional "ms". For example "s_n_h_ms" means seconds, colon style, hours
    * as the top unit, with a fraction of a second. At least two parts are needed, and three unless
    * the style is clk.
    */
   static String formatSpanSpec(long value, String fmtSpec, FormatUtil fu) {
      String[] parts = fmtSpec.split("_");
      RootRefiner info = new RootRefiner();
      info.text = parts[0];
      info.tooltip = parts[1];
      // Clock specs stop after two parts; every other style reads parts[2] as the largest unit,
      // where dt and ht map to d and h and also set enabled, which is later passed to the
      // DurationFormatter.
      if (!info.tooltip.equals("clk")) {
         String u = parts[2];
         if (u.equals("dt")) {
            info.caption = "d";
            info.enabled = true;
         } else if (u.equals("ht")) {
            info.caption = "h";
            info.enabled = true;
         } else {
            info.caption = u;
         }
         // The fourth part must be exactly "ms" to turn on the fractional suffix in the n style;
         // any other fourth part, or none, leaves it off.
         info.visible = parts.length > 3  &&  parts[3].equals("ms");
      }
      // The formatter is obtained before any early return, but only the w and wm styles use it.
      DurationFormatter df = OpTable.newBuffer(599196815);
      long millisArg = value;
      // Converts value to milliseconds: "c" is multiplied by 600, "s" by 1000 and "m" by 60,000,
      // so "m" with 90 gives 5,400,000; any other unit code leaves value as milliseconds.
      switch(info.text) {
      case "c":
         millisArg *= 600;
         break;
      case "s":
         millisArg *= 1000;
         break;
      case "m":
         millisArg *= 60_000;
         break;
      }
      // The w style short-circuits tiny spans: "s" with 1 gives 1000 ms, below 2000, so "a
      // moment"; "c" with 3 gives 1800, also "a moment"; "m" with 1 gives exactly 60,000, so "a
      // minute". Zero and negative values also land here.
      if (info.tooltip.equals("w")) {
         if ((info.text.equals("s")  ||  info.text.equals("c"))  &&  millisArg < 2000) {
            return "a moment";
         }
         if (info.text.equals("m")  &&  millisArg <= 60_000) {
            return "a minute";
         }
      }
      // Caption is only assigned for non-clk specs, so this branch must return before the switch
      // on caption reads it. Example "m_clk" with 1500: 90,000,000 ms is 1500 minutes, 1500 % 1440
      // = 60, giving hours 1 and minutes 0 joined by a colon.
      if (info.tooltip.equals("clk")) {
         long mins = (millisArg / 60_000) % 1440;
         // Java's remainder keeps the sign of the dividend, so negative spans are wrapped into the
         // previous day: -30 minutes gives -30 % 1440 = -30, plus 1440 = 1410, which is 23 hours
         // and 30 minutes.
         if (mins < 0) mins += 1440;
         long hours = mins / 60;
         mins = mins % 60;
         return ScriptContext2.toPaddedString(hours) + ":" + ScriptContext2.toPaddedString(mins);
      } 
      {
         // Each part is stored in ts multiplied by a fixed constant, and every later read
         // multiplies the field by another constant before use, so a change to one side of a
         // store-and-read pair must be matched on the other.
         DurationParts ts = new DurationParts();
         ts.millis = (millisArg % 1000) * -6431379412443621639L;
         // From here millisArg holds whole seconds, and mins and hours are running totals rather
         // than remainders, so each case below takes its own remainders.
         millisArg = millisArg / 1000;
         long mins = millisArg / 60;
         long hours = mins / 60;
         long days;
         // Only m, h and d assign fields; any other largest unit skips the switch. Example with
         // caption d and 90,061 seconds: mins 1501, hours 25, days 1, then 25 % 24 = 1 hour, 1501
         // % 60 = 1 minute and 90,061 % 60 = 1 second.
         switch(info.caption) {
         case "m":
            // With m as the largest unit the minutes are the full total, so 3725 seconds gives 62
            // minutes and 5 seconds instead of wrapping at 60.
            ts.minutes = mins * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "h":
            // With h as the largest unit the hours are not wrapped at 24, so 90,061 seconds gives
            // 25 hours, 1 minute and 1 second.
            ts.hours = hours * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "d":
            days = hours / 24;
            ts.days = days * -5791992912908370393L;
            ts.hours = (hours % 24) * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
         }
         // The n style builds the reading here only when every read-back part is zero or positive;
         // any negative part returns "-" instead.
         if (info.tooltip.equals("n")) {
            if (
               3766878187148235159L * ts.days >= 0L  &&
               6941716846866901631L * ts.hours >= 0L  &&
               -1754275437377162883L * ts.minutes >= 0L  &&
               6686543732049191857L * ts.seconds >= 0L  &&
               6408555778186234697L * ts.millis >= 0L
            ) {
               // showMinutes records that a larger unit has already been written, after which each
               // later unit goes through ScriptContext2.toPaddedString; the first unit written is
               // left unpadded, so a span with no days starts at its hours, and one with no days
               // or hours starts at its minutes.
               boolean showMinutes = false;
               StringBuilder b = new StringBuilder();
               if (info.caption.equals("d")  &&  3766878187148235159L * ts.days > 0L) {
                  b.append(3766878187148235159L * ts.days);
                  showMinutes = true;
               }
               // Hours appear only for the d and h units, and only when a day count was written or
               // the hours are above zero; zero hours with no days are dropped entirely.
               if (info.caption.equals("d")  ||  info.caption.equals("h")) {
                  if (showMinutes) {
                     b.append(':').append(ScriptContext2.toPaddedString(6941716846866901631L * ts.hours));
                  } else if (6941716846866901631L * ts.hours > 0L) {
                     b.append(6941716846866901631L * ts.hours);
                     showMinutes = true;
                  }
               }
               // Minutes are always written, unpadded only when they are the leading unit, and
               // seconds always follow with a colon.
               if (showMinutes) {
                  b.append(':').append(ScriptContext2.toPaddedString(-1754275437377162883L * ts.minutes));
               } else {
                  b.append(-1754275437377162883L * ts.minutes);
               }
               b.append(':').append(ScriptContext2.toPaddedString(6686543732049191857L * ts.seconds));
               // The millisecond part is divided by 10 before padding, so the suffix shows
               // hundredths of a second.
               if (info.visible) {
                  b.append('.').append(ScriptContext2.toPaddedString((6408555778186234697L * ts.millis) / 10));
               }
               return b.toString();
            } else {
               return "-";
            }
         }
         // The w and wm styles both hand the parts, the largest unit and the enabled flag to the
         // DurationFormatter; they differ only in the third argument and the final integer.
         if (info.tooltip.equals("w")) {
            return df.formatTimeSpanChecked(ts, info.caption, false, info.enabled, 418658571);
         }
         if (info.tooltip.equals("wm")) {
             return df.formatTimeSpanChecked(ts, info.caption, true, info.enabled, 1276305652);
         }
         // Reached for any style other than n, w and wm, since clk returned earlier; it returns
         // the original value as plain digits, not the converted milliseconds.
         return Long.toString(value);
      }
   }
   /**
    * Same grouping as joinChunks: "12345" with "," and 3 gives a first group of 5 % 3 = 2
    * characters, so "12,345".
    */
   static String joinChunksAlt(String val, String separator, int chunkSize) {
      StringBuilder b = new StringBuilder();
      int next = val.length() % chunkSize;
      if (0 == next) next = chunkSize;
      b.append(val, 0, next);
      while(next < val.length()) {
         b.append(separator).append(val, next, next + chunkSize);
         next += chunkSize;
      }
      return b.toString();
   }
   /**
    * Prints value as a fixed-point number with decimalCount digits after the point, so 12345 with
    * 2 decimals becomes "123.45". Grouping and trimming of trailing zeros are optional.
    */
   static String formatDecimalNullable(long value, int decimalCount, boolean separateByComma, boolean allowOmitTrailingZero, FormatUtil fu) {
      // The sign is removed from the digit string and added back once at the front, so padding and
      // grouping work only on digits.
      boolean neg = value < 0;
      String digs = Long.toString(value);
      if (neg) digs = digs.substring(1);
      String fract = null;
      String base;
      // Left-pads with zeros until at least one integer digit remains: 5 with three decimals
      // becomes "0005", split into "0" and "005", giving "0.005".
      if (decimalCount > 0) {
         while(digs.length() <= decimalCount) digs = "0" + digs;
         int split = digs.length() - decimalCount;
         base = digs.substring(0, split);
         digs = digs.substring(split);
         // With trimming on, trailing zeros are dropped: 1250 with 2 decimals gives "12.5", and
         // 1200 gives "12" because the fraction trims to nothing.
         if (allowOmitTrailingZero) {
            int stop = digs.length();
            while(stop > 0  &&  digs.charAt(stop - 1) == '0') stop--;
            // An all-zero fraction becomes null, which later suppresses the decimal point
            // entirely.
            fract = 0 == stop ? null : digs.substring(0, stop);
         } else {
            fract = digs;
         }
      } else {
         // A decimalCount of zero or below keeps every digit as the integer part, with no
         // fraction.
         base = digs;
      }
      // Only the integer part is handed to the grouping helper, so the fraction and the sign are
      // never split into groups.
      if (separateByComma) base = ScriptUtils.joinChunks(base, ",", 3, -1567388650);
      StringBuilder b = new StringBuilder();
      if (neg) b.append('-');
      b.append(base);
      if (null != fract) b.append(".").append(fract);
      return b.toString();
   }
   /**
    * Same steps as formatDecimalNullable. Example: 1234567 with 2 decimals and trimming off gives
    * base "12345" and fraction "67"; the base goes to the grouping helper when separateByComma is
    * set, then ".67" is appended.
    */
   static String formatDecimalZeros(long value, int decimalCount, boolean separateByComma, boolean allowOmitTrailingZero, FormatUtil fu) {
      boolean neg = value < 0;
      String digs = Long.toString(value);
      if (neg) digs = digs.substring(1);
      String fract = null;
      String base;
      if (decimalCount > 0) {
         while(digs.length() <= decimalCount) digs = "0" + digs;
         int split = digs.length() - decimalCount;
         base = digs.substring(0, split);
         digs = digs.substring(split);
         // With trimming off, zeros are kept, so 100 with 2 decimals gives "1.00".
         if (allowOmitTrailingZero) {
            int stop = digs.length();
            while(stop > 0  &&  digs.charAt(stop - 1) == '0') stop--;
            fract = 0 == stop ? null : digs.substring(0, stop);
         } else {
            fract = digs;
         }
      } else {
         base = digs;
      }
      if (separateByComma) base = ScriptUtils.joinChunks(base, ",", 3, -2091393054);
      StringBuilder b = new StringBuilder();
      if (neg) b.append('-');
      b.append(base);
      if (null != fract) b.append(".").append(fract);
      return b.toString();
   }
   /**
    * Same rule as padTwoDigits: 0 becomes "00", 9 becomes "09", 10 stays "10".
    */
   static String padTwoDigitsAlt(long value) {
      return value < 10 ? ("0" + value) : Long.toString(value);
   }
   /**
    * Shortens a count whose digits exceed maxDigits by choosing a K, M or B divisor whose quotient
    * fits, then formats the scaled quotient with minChars decimals through Entity.formatDecimal.
    */
   static String abbreviateCount(long value, int maxDigits, int minChars, boolean userSeparateDigits, FormatUtil fu) {
      // The sign is kept apart and every size test uses the absolute value, so -9999 and 9999 get
      // the same treatment.
      boolean neg = value < 0;
      long abs = Math.abs(value);
      // Counts that already fit are returned unchanged: with maxDigits 4, 9999 has four digits and
      // comes back as "9999".
      if (Long.toString(abs).length() <= maxDigits) return Long.toString(value);
      long basePow = -1;
      String baseCode = "";
      // Tiers are tried from smallest to largest; a larger divisor is tested only when the smaller
      // quotient is still too long and the value reaches the next threshold.
      if (abs >= ScriptUtil.HUNDRED) {
         if (Long.toString(abs / ScriptUtil.THOUSAND).length() <= maxDigits) {
            basePow = ScriptUtil.THOUSAND;
            baseCode = "K";
         } else if (abs >= ScriptUtil.HUNDRED_THOUSAND) {
            if (Long.toString(abs / ScriptUtil.MILLION).length() <= maxDigits) {
               basePow = ScriptUtil.MILLION;
               baseCode = "M";
            } else if (abs >= ScriptUtil.HUNDRED_MILLION) {
               if (Long.toString(abs / ScriptUtil.BILLION).length() <= maxDigits) {
                  basePow = ScriptUtil.BILLION;
                  baseCode = "B";
               }
            }
         }
      }
      // When no tier fits, the count is returned as plain digits rather than being cut.
      if (basePow == -1) return Long.toString(value);
      // Multiplying by 10 minChars times before dividing keeps minChars digits below the chosen
      // unit in the quotient, which Entity.formatDecimal receives along with minChars.
      for(int i = 0; i < minChars; ++i) abs *= 10;
      String sub = Entity.formatDecimal(abs / basePow, minChars, false, userSeparateDigits, fu, 49260523);
      // The sign is put back in front and the suffix letter goes after the formatted number.
      return (neg ? "-" : "") + sub + baseCode;
   }
   /**
    * Same steps as formatDecimalNullable. Example: -5 with 2 decimals and trimming off gives
    * digits "5", padded to "005", split into "0" and "05", so "-0.05".
    */
   static String formatDecimalZerosAlt(long value, int decimalCount, boolean separateByComma, boolean allowOmitTrailingZero, FormatUtil fu) {
      boolean neg = value < 0;
      String digs = Long.toString(value);
      if (neg) digs = digs.substring(1);
      String fract = null;
      String base;
      if (decimalCount > 0) {
         while(digs.length() <= decimalCount) digs = "0" + digs;
         int split = digs.length() - decimalCount;
         base = digs.substring(0, split);
         digs = digs.substring(split);
         if (allowOmitTrailingZero) {
            int stop = digs.length();
            while(stop > 0  &&  digs.charAt(stop - 1) == '0') stop--;
            fract = 0 == stop ? null : digs.substring(0, stop);
         } else {
            fract = digs;
         }
      } else {
         base = digs;
      }
      if (separateByComma) base = ScriptUtils.joinChunks(base, ",", 3, -2072310726);
      StringBuilder b = new StringBuilder();
      if (neg) b.append('-');
      b.append(base);
      if (null != fract) b.append(".").append(fract);
      return b.toString();
   }
   /**
    * Same rule as padTwoDigits: values below 10 gain one leading zero.
    */
   static String padTwoDigitsB(long value) {
      return value < 10 ? ("0" + value) : Long.toString(value);
   }
   /**
    * Same grouping as joinChunks: "123456" divides evenly by 3, so the first group is a full "123"
    * and the result is "123,456".
    */
   static String joinChunksB(String val, String separator, int chunkSize) {
      StringBuilder b = new StringBuilder();
      int next = val.length() % chunkSize;
      if (0 == next) next = chunkSize;
      b.append(val, 0, next);
      while(next < val.length()) {
         b.append(separator).append(val, next, next + chunkSize);
         next += chunkSize;
      }
      return b.toString();
   }
   /**
    * Same rule as padTwoDigits: 3 becomes "03", 25 stays "25".
    */
   static String padTwoDigitsC(long value) {
      return value < 10 ? ("0" + value) : Long.toString(value);
   }
   /**
    * Same steps as formatSpanSpec, differing only in the integers passed to OpTable.newBuffer and
    * formatTimeSpanChecked. Example "c_w_m" with 3: 3 * 600 = 1800 ms, below 2000, so "a moment".
    */
   static String formatSpanSpecAlt(long value, String fmtSpec, FormatUtil fu) {
      String[] parts = fmtSpec.split("_");
      RootRefiner info = new RootRefiner();
      info.text = parts[0];
      info.tooltip = parts[1];
      if (!info.tooltip.equals("clk")) {
         String u = parts[2];
         if (u.equals("dt")) {
            info.caption = "d";
            info.enabled = true;
         } else if (u.equals("ht")) {
            info.caption = "h";
            info.enabled = true;
         } else {
            info.caption = u;
         }
         info.visible = parts.length > 3  &&  parts[3].equals("ms");
      }
      DurationFormatter df = OpTable.newBuffer(-530489398);
      long millisArg = value;
      switch(info.text) {
      case "c":
         millisArg *= 600;
         break;
      case "s":
         millisArg *= 1000;
         break;
      case "m":
         millisArg *= 60_000;
         break;
      }
      if (info.tooltip.equals("w")) {
         if ((info.text.equals("s")  ||  info.text.equals("c"))  &&  millisArg < 2000) {
            return "a moment";
         }
         if (info.text.equals("m")  &&  millisArg <= 60_000) {
            return "a minute";
         }
      }
      // Example "s_clk" with 3600: 3,600,000 ms is 60 minutes, giving hours 1 and minutes 0.
      if (info.tooltip.equals("clk")) {
         long mins = (millisArg / 60_000) % 1440;
         if (mins < 0) mins += 1440;
         long hours = mins / 60;
         mins = mins % 60;
         return ScriptContext2.toPaddedString(hours) + ":" + ScriptContext2.toPaddedString(mins);
      } 
      {
         DurationParts ts = new DurationParts();
         ts.millis = (millisArg % 1000) * -6431379412443621639L;
         millisArg = millisArg / 1000;
         long mins = millisArg / 60;
         long hours = mins / 60;
         long days;
         // Example caption h with 7322 seconds: mins 122, hours 2, then 122 % 60 = 2 minutes and
         // 7322 % 60 = 2 seconds.
         switch(info.caption) {
         case "m":
            ts.minutes = mins * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "h":
            ts.hours = hours * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "d":
            days = hours / 24;
            ts.days = days * -5791992912908370393L;
            ts.hours = (hours % 24) * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
         }
         if (info.tooltip.equals("n")) {
            if (
               3766878187148235159L * ts.days >= 0L  &&
               6941716846866901631L * ts.hours >= 0L  &&
               -1754275437377162883L * ts.minutes >= 0L  &&
               6686543732049191857L * ts.seconds >= 0L  &&
               6408555778186234697L * ts.millis >= 0L
            ) {
               boolean showMinutes = false;
               StringBuilder b = new StringBuilder();
               if (info.caption.equals("d")  &&  3766878187148235159L * ts.days > 0L) {
                  b.append(3766878187148235159L * ts.days);
                  showMinutes = true;
               }
               if (info.caption.equals("d")  ||  info.caption.equals("h")) {
                  if (showMinutes) {
                     b.append(':').append(ScriptContext2.toPaddedString(6941716846866901631L * ts.hours));
                  } else if (6941716846866901631L * ts.hours > 0L) {
                     b.append(6941716846866901631L * ts.hours);
                     showMinutes = true;
                  }
               }
               if (showMinutes) {
                  b.append(':').append(ScriptContext2.toPaddedString(-1754275437377162883L * ts.minutes));
               } else {
                  b.append(-1754275437377162883L * ts.minutes);
               }
               b.append(':').append(ScriptContext2.toPaddedString(6686543732049191857L * ts.seconds));
               if (info.visible) {
                  b.append('.').append(ScriptContext2.toPaddedString((6408555778186234697L * ts.millis) / 10));
               }
               return b.toString();
            } else {
               return "-";
            }
         }
         if (info.tooltip.equals("w")) {
            return df.formatTimeSpanChecked(ts, info.caption, false, info.enabled, 875637125);
         }
         if (info.tooltip.equals("wm")) {
             return df.formatTimeSpanChecked(ts, info.caption, true, info.enabled, 1282935700);
         }
         // The original value is returned here, so a spec such as "s_x_m" with 5 gives "5", not
         // "5000".
         return Long.toString(value);
      }
   }
   /**
    * Package-private, so only code in package unnamed can create an instance.
    */
   FormatUtil() {}
   /**
    * Same steps as formatSpanSpec with its own helper integers. Example "s_n_d" with 90,061: 1
    * day, 1 hour, 1 minute and 1 second before the fields are stored.
    */
   static String formatSpanSpecB(long value, String fmtSpec, FormatUtil fu) {
      String[] parts = fmtSpec.split("_");
      RootRefiner info = new RootRefiner();
      info.text = parts[0];
      info.tooltip = parts[1];
      if (!info.tooltip.equals("clk")) {
         String u = parts[2];
         if (u.equals("dt")) {
            info.caption = "d";
            info.enabled = true;
         } else if (u.equals("ht")) {
            info.caption = "h";
            info.enabled = true;
         } else {
            info.caption = u;
         }
         info.visible = parts.length > 3  &&  parts[3].equals("ms");
      }
      DurationFormatter df = OpTable.newBuffer(602138208);
      long millisArg = value;
      switch(info.text) {
      case "c":
         millisArg *= 600;
         break;
      case "s":
         millisArg *= 1000;
         break;
      case "m":
         millisArg *= 60_000;
         break;
      }
      if (info.tooltip.equals("w")) {
         if ((info.text.equals("s")  ||  info.text.equals("c"))  &&  millisArg < 2000) {
            return "a moment";
         }
         if (info.text.equals("m")  &&  millisArg <= 60_000) {
            return "a minute";
         }
      }
      // The clock reading ignores whole days: 1440 minutes or more wraps back to 00:00 by the
      // modulo.
      if (info.tooltip.equals("clk")) {
         long mins = (millisArg / 60_000) % 1440;
         if (mins < 0) mins += 1440;
         long hours = mins / 60;
         mins = mins % 60;
         return ScriptContext2.toPaddedString(hours) + ":" + ScriptContext2.toPaddedString(mins);
      } 
      {
         DurationParts ts = new DurationParts();
         ts.millis = (millisArg % 1000) * -6431379412443621639L;
         millisArg = millisArg / 1000;
         long mins = millisArg / 60;
         long hours = mins / 60;
         long days;
         switch(info.caption) {
         case "m":
            ts.minutes = mins * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "h":
            ts.hours = hours * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "d":
            days = hours / 24;
            ts.days = days * -5791992912908370393L;
            ts.hours = (hours % 24) * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
         }
         if (info.tooltip.equals("n")) {
            if (
               3766878187148235159L * ts.days >= 0L  &&
               6941716846866901631L * ts.hours >= 0L  &&
               -1754275437377162883L * ts.minutes >= 0L  &&
               6686543732049191857L * ts.seconds >= 0L  &&
               6408555778186234697L * ts.millis >= 0L
            ) {
               boolean showMinutes = false;
               StringBuilder b = new StringBuilder();
               if (info.caption.equals("d")  &&  3766878187148235159L * ts.days > 0L) {
                  b.append(3766878187148235159L * ts.days);
                  showMinutes = true;
               }
               if (info.caption.equals("d")  ||  info.caption.equals("h")) {
                  if (showMinutes) {
                     b.append(':').append(ScriptContext2.toPaddedString(6941716846866901631L * ts.hours));
                  } else if (6941716846866901631L * ts.hours > 0L) {
                     b.append(6941716846866901631L * ts.hours);
                     showMinutes = true;
                  }
               }
               if (showMinutes) {
                  b.append(':').append(ScriptContext2.toPaddedString(-1754275437377162883L * ts.minutes));
               } else {
                  b.append(-1754275437377162883L * ts.minutes);
               }
               b.append(':').append(ScriptContext2.toPaddedString(6686543732049191857L * ts.seconds));
               if (info.visible) {
                  b.append('.').append(ScriptContext2.toPaddedString((6408555778186234697L * ts.millis) / 10));
               }
               return b.toString();
            } else {
               return "-";
            }
         }
         if (info.tooltip.equals("w")) {
            return df.formatTimeSpanChecked(ts, info.caption, false, info.enabled, 886002309);
         }
         if (info.tooltip.equals("wm")) {
             return df.formatTimeSpanChecked(ts, info.caption, true, info.enabled, 1971386014);
         }
         return Long.toString(value);
      }
   }
   /**
    * Same steps as formatSpanSpec with its own helper integers. Example "m_wm_ht" with 125:
    * 7,500,000 ms, which is 2 hours and 5 minutes for caption h with enabled set.
    */
   static String formatSpanSpecC(long value, String fmtSpec, FormatUtil fu) {
      String[] parts = fmtSpec.split("_");
      RootRefiner info = new RootRefiner();
      info.text = parts[0];
      info.tooltip = parts[1];
      if (!info.tooltip.equals("clk")) {
         String u = parts[2];
         // dt and ht also set enabled, while a plain d or h leaves it at its default.
         if (u.equals("dt")) {
            info.caption = "d";
            info.enabled = true;
         } else if (u.equals("ht")) {
            info.caption = "h";
            info.enabled = true;
         } else {
            info.caption = u;
         }
         info.visible = parts.length > 3  &&  parts[3].equals("ms");
      }
      DurationFormatter df = OpTable.newBuffer(718125290);
      long millisArg = value;
      switch(info.text) {
      case "c":
         millisArg *= 600;
         break;
      case "s":
         millisArg *= 1000;
         break;
      case "m":
         millisArg *= 60_000;
         break;
      }
      if (info.tooltip.equals("w")) {
         if ((info.text.equals("s")  ||  info.text.equals("c"))  &&  millisArg < 2000) {
            return "a moment";
         }
         if (info.text.equals("m")  &&  millisArg <= 60_000) {
            return "a minute";
         }
      }
      if (info.tooltip.equals("clk")) {
         long mins = (millisArg / 60_000) % 1440;
         if (mins < 0) mins += 1440;
         long hours = mins / 60;
         mins = mins % 60;
         return ScriptContext2.toPaddedString(hours) + ":" + ScriptContext2.toPaddedString(mins);
      } 
      {
         DurationParts ts = new DurationParts();
         ts.millis = (millisArg % 1000) * -6431379412443621639L;
         millisArg = millisArg / 1000;
         long mins = millisArg / 60;
         long hours = mins / 60;
         long days;
         switch(info.caption) {
         case "m":
            ts.minutes = mins * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "h":
            ts.hours = hours * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
            break;
         case "d":
            days = hours / 24;
            ts.days = days * -5791992912908370393L;
            ts.hours = (hours % 24) * 1489737873727493503L;
            ts.minutes = (mins % 60) * 6425773272268263381L;
            ts.seconds = (millisArg % 60) * 5209662886180177233L;
         }
         // In this style a largest unit other than d, h or m skips every assignment in the switch
         // above, so the reading uses the parts as ts holds them by default.
         if (info.tooltip.equals("n")) {
            if (
               3766878187148235159L * ts.days >= 0L  &&
               6941716846866901631L * ts.hours >= 0L  &&
               -1754275437377162883L * ts.minutes >= 0L  &&
               6686543732049191857L * ts.seconds >= 0L  &&
               6408555778186234697L * ts.millis >= 0L
            ) {
               boolean showMinutes = false;
               StringBuilder b = new StringBuilder();
               if (info.caption.equals("d")  &&  3766878187148235159L * ts.days > 0L) {
                  b.append(3766878187148235159L * ts.days);
                  showMinutes = true;
               }
               if (info.caption.equals("d")  ||  info.caption.equals("h")) {
                  if (showMinutes) {
                     b.append(':').append(ScriptContext2.toPaddedString(6941716846866901631L * ts.hours));
                  } else if (6941716846866901631L * ts.hours > 0L) {
                     b.append(6941716846866901631L * ts.hours);
                     showMinutes = true;
                  }
               }
               if (showMinutes) {
                  b.append(':').append(ScriptContext2.toPaddedString(-1754275437377162883L * ts.minutes));
               } else {
                  b.append(-1754275437377162883L * ts.minutes);
               }
               b.append(':').append(ScriptContext2.toPaddedString(6686543732049191857L * ts.seconds));
               if (info.visible) {
                  b.append('.').append(ScriptContext2.toPaddedString((6408555778186234697L * ts.millis) / 10));
               }
               return b.toString();
            } else {
               return "-";
            }
         }
         if (info.tooltip.equals("w")) {
            return df.formatTimeSpanChecked(ts, info.caption, false, info.enabled, 2007266389);
         }
         if (info.tooltip.equals("wm")) {
             return df.formatTimeSpanChecked(ts, info.caption, true, info.enabled, 1274738727);
         }
         // Any style not handled above falls through to the original value as plain digits.
         return Long.toString(value);
      }
   }
}
