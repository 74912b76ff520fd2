/*
 * A script node that holds one value read from a Buffer2 by onRestore, readState or writeState,
 * kept in fileIndex in multiplied form. Each context hook (handleEvent, onEnter, onExit, onStart,
 * onUpdate) multiplies fileIndex by the same constant and pushes the result onto the Context.
 * Until a read replaces it, the hooks push whatever the constructor's starting value yields. Two
 * static helpers sit alongside: one looks up the local player's actor for the active view, and the
 * other builds a fixed list of IntArrayFactory constants.
 */
package unnamed;

public class ClipExtentZ extends Node {
   static final String CACHE_INDEX_FILE = "main_file_cache.idx";
   final ScriptBlock scriptBlock;
   int fileIndex;
   static final float THRESHOLD = 0.01F;
   static final int FILE_ID = 14;
   static int pendingCount;
   static boolean loaded;

   ClipExtentZ(ScriptBlock block) {
      this.fileIndex = 1249655959;
      this.scriptBlock = block;
   }

   @Override
   void onRestore(Buffer2 stream, int check) {
      try {
         this.fileIndex = Buffer2.readUnsignedShortStatic2(stream, (byte)-37) * -1249655959;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "ix.an(" + ')');
      }
   }

   @Override
   void handleEvent(Context context, int check) {
      try {
         Context.pushValue(context, this.fileIndex * 1020591321, (short)-22902);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "ix.az(" + ')');
      }
   }

   @Override
   void readState(Buffer2 stream) {
      this.fileIndex = Buffer2.readUnsignedShortStatic2(stream, (byte)17) * -1249655959;
   }

   @Override
   void onEnter(Context context) {
      Context.pushValue(context, this.fileIndex * 1020591321, (short)-16587);
   }

   @Override
   void writeState(Buffer2 stream) {
      this.fileIndex = Buffer2.readUnsignedShortStatic2(stream, (byte)-1) * -1249655959;
   }

   @Override
   void onExit(Context context) {
      Context.pushValue(context, this.fileIndex * 1020591321, (short)-22707);
   }

   @Override
   void onStart(Context context) {
      Context.pushValue(context, this.fileIndex * 1020591321, (short)-13852);
   }

   @Override
   void onUpdate(Context context) {
      Context.pushValue(context, this.fileIndex * 1020591321, (short)-13984);
   }

   /**
    * Looks up the entry for client.activeViewId in client.entryTable, then asks it for the actor
    * at client.localPlayerIndex, with both values passed through their multipliers. When the table
    * has no entry it returns null rather than throwing.
    */
   static PlayerActor getActiveCache(int check) {
      try {
         Entry entry = client.entryTable.getEntry(client.activeViewId * 1455921581, (byte)-88);
         return null != entry ? entry.getActor(client.localPlayerIndex * -870691859, 629690570) : null;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "ix.ed(" + ')');
      }
   }

   static IntArrayFactory[] getDefaultTypes(int check) {
      try {
         // Builds a new five-element array on each call, in the order FIRST, FOURTH, SECOND,
         // THIRD, NONE, so a caller that changes it does not change what other callers get.
         return new IntArrayFactory[]{IntArrayFactory.FIRST, IntArrayFactory.FOURTH, IntArrayFactory.SECOND, IntArrayFactory.THIRD, IntArrayFactory.NONE};
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "ix.aq(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int extentZ;
}
