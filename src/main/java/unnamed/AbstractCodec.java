/*
 * Base for codec objects with abstract reset, read, write, transform and buffer-clearing
 * operations, plus static helpers for signed decimal formatting, array base-type lookup from
 * packed bits and UTF-8 length counting. The factories try to build a FrameTimer2 and fall back to
 * FallbackCodec if that construction throws. Most static helpers catch any RuntimeException and
 * rethrow it through ExceptionWrapper.wrapError with a short label, so callers see wrapped errors
 * rather than the raw ones.
 */
package unnamed;

public abstract class AbstractCodec {

   /**
    * Gives non-negative values an explicit plus sign when signed is set and otherwise defers to
    * Integer.toString, so negatives keep their minus sign. Example: 305 signed gives "+305" and 0
    * signed gives "+0". A guard of 1 with signed set throws before any work is done.
    */
   public static String intToString(int value, boolean signed, byte guard) {
      try {
         String result;
         if(signed && guard == 1) {
            throw new IllegalStateException();
         }

         if(signed && value >= 0) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            // Two slots, one for the sign and one for the first digit; the loop adds one per
            // further digit, so 305 ends with length 4.
            short length = 2;

            int rest;
            for(rest = value / 10; rest != 0; ++length) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               rest /= 10;
            }

            char[] chars = new char[length];
            chars[0] = '+';
            rest = value;

            // Fills from the right, peeling off the lowest decimal digit each pass, and stops
            // before index 0, which holds the sign.
            for(int pos = length - 1; pos > 0; --pos) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               int previous = rest;
               rest /= 10;
               int digit = previous - rest * 10;
               if(digit >= 10) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  chars[pos] = (char)('W' + digit);
               } else {
                  chars[pos] = (char)('0' + digit);
               }
            }

            result = new String(chars);
         } else {
            result = Integer.toString(value);
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ma.ak(" + ')');
      }
   }

   public abstract void reset(byte guard);

   public abstract int readValue(int first, int second);

   public abstract int writeValue(int first, int second);

   /**
    * Calls transform with a fixed guard value so that callers need not supply one.
    */
   public int transformDefault(int first, int second) {
      return this.transform(first, second, -1960299111);
   }

   public abstract int transform(int first, int second, int guard);

   public abstract void clearBuffer();

   AbstractCodec() {}

   /**
    * Any Throwable raised while building FrameTimer2, errors included, selects FallbackCodec
    * instead; createFallback below does exactly the same.
    */
   public static AbstractCodec createInstance() {
      Object codec;
      try {
         codec = new FrameTimer2();
      } catch (Throwable ex) {
         codec = new FallbackCodec();
      }

      return (AbstractCodec)codec;
   }

   public static AbstractCodec createFallback() {
      Object codec;
      try {
         codec = new FrameTimer2();
      } catch (Throwable ex) {
         codec = new FallbackCodec();
      }

      return (AbstractCodec)codec;
   }

   /**
    * Reads only bits 16 and 17 of type, ignoring every other bit; for example 0x20000 gives 2 and
    * so STRING.
    */
   public static ArrayKind getBaseType(int type, int guard) {
      try {
         ArrayKind kind;
         switch(type >> 16 & 3) {
         case 0:
            kind = ArrayKind.INT;
            break;
         case 1:
            kind = ArrayKind.LONG;
            break;
         case 2:
            kind = ArrayKind.STRING;
            break;
         case 3:
            kind = ArrayKind.TYPED;
            break;
         default:
            throw new IllegalArgumentException("invalid base type");
         }

         return kind;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ma.aq(" + ')');
      }
   }

   public static void discard(Archive archive, int guard) {
      try {
         return;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ma.an(" + ')');
      }
   }

   /**
    * Counts 1 byte for chars up to 127, 2 for chars up to 2047 and 3 otherwise, so "aé€" gives
    * 1+2+3=6. Each half of a surrogate pair counts as 3. A guard of 214 or more throws on
    * non-empty text.
    */
   public static int utf8Length(CharSequence text, short guard) {
      try {
         int length = text.length();
         int bytes = 0;

         for(int index = 0; index < length; ++index) {
            if(guard >= 214) {
               throw new IllegalStateException();
            }

            char ch = text.charAt(index);
            if(ch <= 127) {
               if(guard >= 214) {
                  throw new IllegalStateException();
               }

               ++bytes;
            } else if(ch <= 2047) {
               if(guard >= 214) {
                  throw new IllegalStateException();
               }

               bytes += 2;
            } else {
               bytes += 3;
            }
         }

         return bytes;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "ma.an(" + ')');
      }
   }
}
