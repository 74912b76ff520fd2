/*
 * Declares callbacks for a value change, given a buffer and the new int, and for a removal.
 */
package unnamed;

public interface ReadableValue {
   void onChanged(Buffer2 stream, int newValue);
   void onRemoved(Buffer2 set);
}
