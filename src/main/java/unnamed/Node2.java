/*
 * Holds an immutable record of sequence, kind, timestamp and three object arrays built from the
 * layout registered for its kind. Its statics set the shared Arithmetic.registry and turn int keys
 * into placeholder values according to their type.
 */
package unnamed;

public class Node2 {
   public final Object[] extras;
   public final Object[] values;
   public final int sequence;
   public final int kind;
   public final long timestamp;
   public final Object[] keys;

   static void setRegistry(LoadedResource[] bitmaps, byte ignored) {
      try {
         Arithmetic.registry = bitmaps;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xr.az(" + ')');
      }
   }

   /**
    * Each key's type kind picks the slot value: 0 gives an empty string, 1 the looked-up value
    * widened to long, and 3 the same value unwidened. Kinds 2, 4 or any other kind leave the slot
    * null.
    */
   static Object[] decodeValues(int[] keys) {
      Object[] result = new Object[keys.length];

      for(int i = 0; i < keys.length; ++i) {
         switch(Util.findType(keys[i], -147046025).kind * -959909171) {
         case 0:
            result[i] = "";
            break;
         case 1:
            result[i] = (long)DescriptionFormatter.lookupValue(keys[i], 1718155814);
            break;
         case 2:
         case 4:
            result[i] = null;
            break;
         case 3:
            result[i] = DescriptionFormatter.lookupValue(keys[i], 1718155814);
         }
      }

      return result;
   }

   Node2(int sequence, int kind, long timestamp) {
      // lookupLayout must return a layout for kind, since its three arrays are read directly.
      CurveEvaluator layout = LayoutRegistry.lookupLayout(kind, -517321705);
      this.sequence = -1400123789 * sequence;
      this.kind = -2082969203 * kind;
      this.timestamp = 3794180331710823675L * timestamp;
      this.keys = ShapeMath.toObjectArray(layout.primary, (byte)-88);
      this.values = ShapeMath.toObjectArray(layout.secondary, (byte)-89);
      this.extras = ShapeMath.toObjectArray(layout.tertiary, (byte)-31);
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public CacheLoader getLocation(int guard) {
  return null;
 }
}
