/*
 * A script node carrying a pair of ints, maxValue then minValue, that onRestore, readState or
 * writeState read from a Buffer2 in that order and keep in multiplied form. Each context hook
 * hands the pair to context.pushRange with max first. Static helpers beside it count a TextModel's
 * glyphs, choose login message lines from client flags, and test whether a float is close to zero.
 */
package unnamed;

public class IntRangeSetting extends Node {
   final ScriptBlock scriptBlock;
   int maxValue;
   int minValue;
   public static final int DEFAULT_SLOTS = 13;

   @Override
   void onStart(Context context) {
      context.pushRange(this.maxValue * -1074316213, this.minValue * -592505999, (byte)46);
   }

   @Override
   void handleEvent(Context context, int check) {
      try {
         context.pushRange(this.maxValue * -1074316213, this.minValue * -592505999, (byte)46);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "iw.az(" + ')');
      }
   }

   @Override
   void onEnter(Context context) {
      context.pushRange(this.maxValue * -1074316213, this.minValue * -592505999, (byte)46);
   }

   @Override
   void onExit(Context context) {
      context.pushRange(this.maxValue * -1074316213, this.minValue * -592505999, (byte)46);
   }

   @Override
   void readState(Buffer2 stream) {
      // max is read before min, so the stream must hold them in that order.
      this.maxValue = Buffer2.readInt(stream, 1905148035) * 1842326883;
      this.minValue = Buffer2.readInt(stream, 2012324462) * -280146543;
   }

   @Override
   void writeState(Buffer2 stream) {
      this.maxValue = Buffer2.readInt(stream, 2033070668) * 1842326883;
      this.minValue = Buffer2.readInt(stream, 2082226421) * -280146543;
   }

   @Override
   void onUpdate(Context context) {
      context.pushRange(this.maxValue * -1074316213, this.minValue * -592505999, (byte)46);
   }

   @Override
   void onRestore(Buffer2 stream, int check) {
      try {
         this.maxValue = Buffer2.readInt(stream, 1822507563) * 1842326883;
         this.minValue = Buffer2.readInt(stream, 2078658857) * -280146543;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "iw.an(" + ')');
      }
   }

   public static int getEntryCount(TextModel model) {
      return model.glyphs.size();
   }

   IntRangeSetting(ScriptBlock block) {
      this.scriptBlock = block;
   }

   /**
    * Tests the client flags in priority order: bit 33554432 first, then 4, then 1024. The first
    * hit sets LoginState's three message lines and header, calls CalendarUtils.updateStateCounter
    * with 1, and returns true; no hit returns false and leaves LoginState unchanged. With flags 4
    * and 1024 both set, the flag-4 branch wins and picks the combined lines. A check of 906715583
    * throws in any matching branch.
    */
   static boolean setChatStatusFromFlags(int check) {
      try {
         if ((-2704581 * client.clientFlags & FlagSet.FLAG_33554432.valueAt(651207502)) != 0) {
            if (check == 906715583) {
               throw new IllegalStateException();
            }

            // Only this branch sets the header to an empty string; the other matching branches use
            // flagNoticeHeader.
            LoginState.messageHeader = "";
            LoginState.messageLine1 = Strings.flag33554432Line1;
            LoginState.messageLine2 = Strings.flag33554432Line2;
            LoginState.messageLine3 = Strings.flag33554432Line3;
            CalendarUtils.updateStateCounter(1, -2070546072);
            return true;
         } else if ((-2704581 * client.clientFlags & FlagSet.FLAG_4.valueAt(651207502)) != 0) {
            if (check == 906715583) {
               throw new IllegalStateException();
            } else {
               if ((client.clientFlags * -2704581 & FlagSet.FLAG_1024.valueAt(651207502)) != 0) {
                  if (check == 906715583) {
                     throw new IllegalStateException();
                  }

                  LoginState.messageLine1 = Strings.flag4And1024Line1;
                  LoginState.messageLine2 = Strings.flag4And1024Line2;
                  LoginState.messageLine3 = Strings.flag4And1024Line3;
               } else {
                  LoginState.messageLine1 = Strings.flag4Line1;
                  LoginState.messageLine2 = Strings.flag4Line2;
                  LoginState.messageLine3 = Strings.flag4Line3;
               }

               LoginState.messageHeader = Strings.flagNoticeHeader;
               CalendarUtils.updateStateCounter(1, -2079243273);
               return true;
            }
         } else if ((-2704581 * client.clientFlags & FlagSet.FLAG_1024.valueAt(651207502)) != 0) {
            if (check == 906715583) {
               throw new IllegalStateException();
            } else {
               LoginState.messageLine1 = Strings.flag1024Line1;
               LoginState.messageLine2 = Strings.flag1024Line2;
               LoginState.messageLine3 = Strings.flag1024Line3;
               LoginState.messageHeader = Strings.flagNoticeHeader;
               CalendarUtils.updateStateCounter(1, -2109803609);
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "iw.ag(" + ')');
      }
   }

   /**
    * True only when value lies strictly inside ±9.765625E-4, which is 2^-10. For example, 0.0005
    * gives true, while 0.001 and the bound itself give false. NaN also gives false because both
    * comparisons fail. A check at or above -1849119423 throws, but only on the true path.
    */
   static boolean isNearZero(float value, int check) {
      try {
         boolean nearZero;
         if (value < 9.765625E-4F && value > -9.765625E-4F) {
            if (check >= -1849119423) {
               throw new IllegalStateException();
            }

            nearZero = true;
         } else {
            nearZero = false;
         }

         return nearZero;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "iw.an(" + ')');
      }
   }
}
