package unnamed;

/**
 * Callbacks for a changed or removed value on a stream.
 */
public interface ReadableValue {
   void onChanged(ByteStream stream, int newValue);
   void onRemoved(ByteStream set);
}
