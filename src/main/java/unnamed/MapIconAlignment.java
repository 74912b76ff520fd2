/*
 * Fixed alignment values LEFT, TOP and CENTER, each holding a code and a value kept through
 * multipliers. size and valueAt both return that value. Decoder opcode 29 selects one of these by
 * id through ChatEntry.findById. values and copyValues build a new three-element array on each
 * call, ordered LEFT, TOP, CENTER.
 */
package unnamed;

import java.awt.event.WindowEvent;

public class MapIconAlignment implements Identifiable {
   static final MapIconAlignment TOP = new MapIconAlignment(1, 0);
   public final int code;
   final int value;
   static final MapIconAlignment CENTER = new MapIconAlignment(2, 2);
   static final MapIconAlignment LEFT = new MapIconAlignment(0, 1);
   public static final int DEFAULT_ALIGN = 18;

   MapIconAlignment(int codeValue, int idValue) {
      this.code = -569482943 * codeValue;
      this.value = 971420953 * idValue;
   }

   @Override
   public int size() {
      return 2034095913 * this.value;
   }

   /**
    * A new array is built on every call, so a caller that changes it does not alter the constants.
    */
   static MapIconAlignment[] copyValues() {
      return new MapIconAlignment[]{LEFT, TOP, CENTER};
   }

   public static void dispatchWindowEvent(Panel panel, WindowEvent event) {
      if (panel == null) {
         panel.onWindowEvent(event);
         return;
      }
   }

   @Override
   public int valueAt(int check) {
      try {
         return 2034095913 * this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pj.an(").append(')').toString());
      }
   }

   static MapIconAlignment[] values() {
      return new MapIconAlignment[]{LEFT, TOP, CENTER};
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int mode;
}
