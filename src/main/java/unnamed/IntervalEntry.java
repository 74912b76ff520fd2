/*
 * Holds a count and a timestamp read from a buffer and passes both to Context.updateTimestamp from
 * every lifecycle hook. lookupTable reads the shared sine table, with the index wrapped into the
 * table's range.
 */
package unnamed;

public class IntervalEntry extends Node {
   final ScriptBlock owner;

   static final int MAX_LEVEL = 200;

   int count;

   static final int DEFAULT_LEVEL = 70;

   long timestamp;

   @Override
   void handleEvent(Context context, int guard) {
      try {
         Context.updateTimestamp(context, this.count * 1745737857, this.timestamp * 3342215180023807529L);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ip.az(" + ')');
      }
   }

   @Override
   void onRestore(Buffer2 buffer, int guard) {
      try {
         // The int is read before the long. This order has to match the layout of the bytes in the
         // buffer.
         this.count = Buffer2.readInt(buffer, 2028512829) * -1712691327;
         this.timestamp = buffer.readLong((byte)4) * -6473881477538398695L;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ip.an(" + ')');
      }
   }

   @Override
   void readState(Buffer2 buffer) {
      this.count = Buffer2.readInt(buffer, 1906094862) * -1712691327;
      this.timestamp = buffer.readLong((byte)4) * -6473881477538398695L;
   }

   @Override
   void onStart(Context context) {
      Context.updateTimestamp(context, this.count * 1745737857, this.timestamp * 3342215180023807529L);
   }

   @Override
   void writeState(Buffer2 buffer) {
      this.count = Buffer2.readInt(buffer, 1953741628) * -1712691327;
      this.timestamp = buffer.readLong((byte)4) * -6473881477538398695L;
   }

   @Override
   void onExit(Context context) {
      Context.updateTimestamp(context, this.count * 1745737857, this.timestamp * 3342215180023807529L);
   }

   @Override
   void onEnter(Context context) {
      Context.updateTimestamp(context, this.count * 1745737857, this.timestamp * 3342215180023807529L);
   }

   public static int lookupTable(int index, int guard) {
      try {
         // Masking with 16383 maps any int, negatives included, into 0..16383. For example, 16385
         // gives 1 and -1 gives 16383.
         return StringArrays.SINE[index & 16383];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ip.aj(" + ')');
      }
   }

   IntervalEntry(ScriptBlock owner) {
      this.owner = owner;
   }

   @Override
   void onUpdate(Context context) {
      Context.updateTimestamp(context, this.count * 1745737857, this.timestamp * 3342215180023807529L);
   }
}
