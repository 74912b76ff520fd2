/*
 * Orders ChatMemberBase objects by comparing the keys from getRawNameChecked with compareKeys, and
 * the ascending flag set at construction picks which side goes first, so false reverses the order.
 * compare and compareObjects cast both arguments and pass them to compareRanks, and compare
 * rethrows any RuntimeException, a failed cast included, wrapped by ExceptionWrapper. The equals
 * variants all defer to Object.equals, so two comparators are equal only when they are the same
 * object.
 */
package unnamed;

import java.util.Comparator;

public class OrderComparator implements Comparator {
   public static final int flagBits = 2048;
   final boolean ascending;
   static final int sortKey = 3;

   /**
    * Writes ticks from cycle scaled by a fixed constant; no other member of the class touches
    * these fields except orderOf, which only reads cycle.
    */
   public static void applyOrder(CacheStatBuffer buffer) {
      if (buffer == null) buffer.syncCycleMarkBThird();
      buffer.ticks = -2088238856 * buffer.cycle;
   }

   public boolean identityEquals(Object other) {
      return super.equals(other);
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "yr.equals(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareRanks((ChatMemberBase) first, (ChatMemberBase) second, (byte) 79);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "yr.compare(" + ')');
      }
   }

   /**
    * Same comparison as compareRanks without exception wrapping; compareByWeight, compareByLevel
    * and compareByPriority match it apart from the int passed to compareKeys.
    */
   int compareAsc(ChatMemberBase first, ChatMemberBase second) {
      return this.ascending ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), -504085091) : second.getRawNameChecked((short) 150).compareKeys(first.getRawNameChecked((short) 150), 1671958221);
   }

   public static boolean superEqualsStatic(OrderComparator comparator, Object other) {
      if (comparator == null) comparator.baseEquals(other);
      return comparator.superEquals(other);
   }

   public int compareObjects(Object first, Object second) {
      return compareRanks((ChatMemberBase) first, (ChatMemberBase) second, (byte) -27);
   }

   public static int orderOf(CacheStatBuffer buffer) {
      if (buffer == null) return buffer.getReadPositionScaledB();
      return buffer.cycle * 439866443;
   }

   public boolean baseEquals(Object other) {
      return super.equals(other);
   }

   /**
    * The flag byte is not read. Descending order is made by swapping the two names rather than
    * negating the result, which also avoids the overflow of negating Integer.MIN_VALUE.
    */
   int compareRanks(ChatMemberBase first, ChatMemberBase second, byte flag) {
      try {
         return this.ascending ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), 10430452) : second.getRawNameChecked((short) 150).compareKeys(first.getRawNameChecked((short) 150), -781325248);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "yr.an(" + ')');
      }
   }

   public boolean identityEqualsAlt(Object other) {
      return super.equals(other);
   }

   /**
    * The direction cannot change later because ascending is final.
    */
   public OrderComparator(boolean ascending) {
      this.ascending = ascending;
   }

   int compareByWeight(ChatMemberBase first, ChatMemberBase second) {
      return this.ascending ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), 1556159018) : second.getRawNameChecked((short) 150).compareKeys(first.getRawNameChecked((short) 150), -101599358);
   }

   int compareByLevel(ChatMemberBase first, ChatMemberBase second) {
      return this.ascending ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), 2819363) : second.getRawNameChecked((short) 150).compareKeys(first.getRawNameChecked((short) 150), 1303034224);
   }

   int compareByPriority(ChatMemberBase first, ChatMemberBase second) {
      return this.ascending ? first.getRawNameChecked((short) 150).compareKeys(second.getRawNameChecked((short) 150), 136276401) : second.getRawNameChecked((short) 150).compareKeys(first.getRawNameChecked((short) 150), 604579032);
   }

   private boolean superEquals(Object other) {
      return super.equals(other);
   }
}
