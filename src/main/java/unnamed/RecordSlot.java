/*
 * Holds an owner table with row, column, length and flags values, each stored multiplied by a
 * fixed constant. It also offers static helpers that scale a counter and select a codec from a
 * formatter's kind.
 */
package unnamed;

public class RecordSlot {
   final RecordTable owner;
   final int columnIndex;
   final int rowIndex;
   final int lengthSlot;
   final int flagsSlot;

	public static int slotOf(SlotCounter ctx) {
		return (ctx.count * -479965737);
	}

   RecordSlot(RecordTable owner, int row, int column, int length, int flags) {
      this.owner = owner;
      this.rowIndex = row * -1995561767;
      this.columnIndex = column * -669547165;
      this.lengthSlot = (555914323 * length);
      this.flagsSlot = (-1668992175 * flags);
   }

   /**
    * Only a scaled kind of 0 yields a new Compressor; any other kind throws
    * IllegalArgumentException, which the catch rethrows through ExceptionWrapper.wrapError.
    */
   public static Codec createState(ChatFormatter formatter, int index) {
      try {
         switch (formatter.kind * -213066687) {
            case 0:
               return new Compressor();
            default:
               throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "oz.an(" + ')');
      }
   }
}
