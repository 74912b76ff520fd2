package unnamed;

/**
 * Receives note, pitch and control events, each given as a key and value.
 */
public interface SoundCallback {
   void onNote(int key, int value, byte mode);

   static void assignHolder(PacketWriter writer, Consumer2 consumer) {
      if(writer == null) {
         writer.setConsumer(consumer);
      }

      writer.consumer = consumer;
   }

   void onPitch(int key, int value);

   void onControl(int key, int value);

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 default void onRequestFinished(int archiveId, int length, byte guard) {
 }
}
