/*
 * Keeps static, shared state for sound requests and drives it through a command queue. Callers
 * fill pendingItems and selection with JingleRequest entries, store a rectangle with setBounds,
 * and add commands to commandQueue. processNextCommand polls the head of that queue until the
 * command reports finished; a failure empties the queue and calls SceneHelper2.flushPending.
 * Selected requests are reset and passed with the stored rectangle to MathUtil.buildPlaybackItems,
 * while pending requests are aged over two advancePending calls or flushed at once, and each flush
 * notifies every registered SoundCallback. Several methods come in copies that differ at most in a
 * constant argument.
 */
package unnamed;

import net.runelite.api.Deque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MidiManager {
   /**
    * Holds FontResolver commands (the cast in processNextCommand requires this); index 0 is the
    * running command, and a follow-up command is inserted at index 1 so it runs next.
    */
   public static ArrayList commandQueue = new ArrayList();
   /**
    * Set by initSources or initSourcesAlt; stays null until one of them is called.
    */
   public static ArrayList sources = null;
   /**
    * Each request accepted by the selectItems methods is appended here, including when
    * keepSelection is true; no method in this class removes entries.
    */
   public static LinkedList playedItems = new LinkedList();
   static final int limit = 25;
   static Archive sink;
   /**
    * Holds JingleRequest entries; it is filled by the selectItems methods or selectAndStart and
    * read by the dispatch methods and the pair swap.
    */
   public static ArrayList selection = new ArrayList(3);
   /**
    * SoundCallback objects that every flushPending variant notifies once per flushed request.
    */
   public static final List listeners = new ArrayList();
   /**
    * The four bound fields are written only by the setBounds methods, each multiplied by a fixed
    * constant, and every read in this class multiplies by a different fixed constant; new code
    * should use the same write and read pairs.
    */
   static int boundHeight;
   static int boundY;
   static int boundWidth;
   static int boundX;
   static final int defaultDelay = 41;
   /**
    * Holds JingleRequest entries and may contain nulls, which the flush and advance methods skip
    * or remove.
    */
   public static ArrayList pendingItems = new ArrayList(3);

   /**
    * When pending requests exist and the offset is not (0, 0), replaces the whole command queue
    * with three commands: a slot, a panel and a row list built from the pending requests.
    * Otherwise it hands off to SceneHelper2.flushPending. The selection is cleared in both cases.
    */
   public static void refreshPendingQueue(int x, int y) {
      NameHash.setCameraBounds(x, y, 0, 0, 352774005);
      selection.clear();
      commandQueue.clear();
      // An offset of (0, 0) counts as no movement, so even with pending requests the flush path
      // runs.
      if (!pendingItems.isEmpty() && (0 != x || y != 0)) {
         commandQueue.add(new WidgetSlot(null, -1788804325 * boundX));
         commandQueue.add(new WidgetPanel(null, 0, false, -17461759 * boundY));
         // The row command gets its own list, so later changes to pendingItems do not change what
         // it was given.
         ArrayList items = new ArrayList();
         Iterator iterator = pendingItems.iterator();

         while(iterator.hasNext()) {
            JingleRequest track = (JingleRequest)iterator.next();
            items.add(track);
         }

         commandQueue.add(new WidgetRows(null, items));
      } else {
         SceneHelper2.flushPending(649479375);
      }

   }

   /**
    * Throws on construction, so the class is never instantiated and all of its state is static.
    */
   MidiManager() throws Throwable {
      throw new Error();
   }

   /**
    * Stores the four arguments into static fields here and in ClientRenderer and Mode, then always
    * returns true; nothing is validated or copied.
    */
   public static boolean initSources(Archive sinkArchive, Archive sceneArchive, Archive sharedArchive, ArrayList sourceList) {
      sink = sinkArchive;
      ClientRenderer.sceneCache = sceneArchive;
      Mode.sharedCache = sharedArchive;
      sources = sourceList;
      return true;
   }

   /**
    * Keeps only requests whose decoded archiveId and length are both other than -1. With
    * keepSelection false, the selection is replaced by those requests; with true, the selection is
    * left as it was. Accepted requests go to playedItems in both cases, so a list of three
    * requests where one has length -1 adds two to playedItems.
    */
   static void selectItems(ArrayList items, boolean keepSelection) {
      if (!keepSelection) {
         selection.clear();
      }

      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         JingleRequest track = (JingleRequest)iterator.next();
         if (-1 != track.archiveId * -2008756075 && -1 != track.length * 1446352087) {
            if (!keepSelection) {
               selection.add(track);
            }

            playedItems.add(track);
         }
      }

   }

   public static void removeListener(SoundCallback callback) {
      listeners.remove(callback);
   }

   public static boolean initSourcesAlt(Archive sinkArchive, Archive sceneArchive, Archive sharedArchive, ArrayList sourceList) {
      sink = sinkArchive;
      ClientRenderer.sceneCache = sceneArchive;
      Mode.sharedCache = sharedArchive;
      sources = sourceList;
      return true;
   }

   /**
    * Does nothing when the selection is empty. Otherwise each selected request has its four state
    * flags cleared, takes the given source and a scaled priority, and has its volume set to zero.
    * The requests are then passed in selection order, with the stored bounds, to
    * MathUtil.buildPlaybackItems. Requests are changed in place, so the selection holds the same
    * updated objects afterwards.
    */
   public static void dispatchSelected(Archive source, int priority) {
      if (!selection.isEmpty()) {
         ArrayList items = new ArrayList();
         Iterator iterator = selection.iterator();

         while(iterator.hasNext()) {
            JingleRequest track = (JingleRequest)iterator.next();
            track.paused = false;
            track.ready = false;
            track.cancelled = false;
            track.started = false;
            track.source = source;
            track.priority = priority * 598449873;
            track.volume = 0.0F;
            items.add(track);
         }

         MathUtil.buildPlaybackItems(items, -1788804325 * boundX, -17461759 * boundY, -954894559 * boundWidth, 775093703 * boundHeight, false, -553478575);
      }
   }

   public static void refreshPendingQueueAlt(int x, int y) {
      NameHash.setCameraBounds(x, y, 0, 0, 766506411);
      selection.clear();
      commandQueue.clear();
      if (!pendingItems.isEmpty() && (0 != x || y != 0)) {
         commandQueue.add(new WidgetSlot(null, -1788804325 * boundX));
         commandQueue.add(new WidgetPanel(null, 0, false, -17461759 * boundY));
         ArrayList items = new ArrayList();
         Iterator iterator = pendingItems.iterator();

         while(iterator.hasNext()) {
            JingleRequest track = (JingleRequest)iterator.next();
            items.add(track);
         }

         commandQueue.add(new WidgetRows(null, items));
      } else {
         SceneHelper2.flushPending(1333824659);
      }

   }

   /**
    * Runs only when at least two pending requests exist and the first two are non-null with active
    * listeners; otherwise nothing changes. It queues a swap task and then a compound command
    * holding two slot commands, built from the stored height and width and from the stored y and
    * x.
    */
   public static void swapPendingPair(int x, int y, int width, int height) {
      if (pendingItems.size() > 1 && pendingItems.get(0) != null && ((JingleRequest)pendingItems.get(0)).listener.isActive(975313752) && pendingItems.get(1) != null && ((JingleRequest)pendingItems.get(1)).listener.isActive(975313752)) {
         NameHash.setCameraBounds(x, y, width, height, 318598484);
         commandQueue.add(new SwapSongTask(null));
         ArrayList commands = new ArrayList();
         commands.add(new WidgetSlot(new WidgetStyle(null, 1, false, 775093703 * boundHeight), -954894559 * boundWidth));
         commands.add(new WidgetSlot(new WidgetPanel(null, 0, false, -17461759 * boundY), boundX * -1788804325));
         commandQueue.add(new TextureCounts(null, commands));
         // selection.get(1) requires at least two selected entries. Slot 0 takes the second
         // pending request, not the second selected one, and slot 1 takes the old first selected
         // entry.
         if (selection.get(0) != null && selection.get(1) != null) {
            JingleRequest first = (JingleRequest)selection.get(0);
            selection.set(0, pendingItems.get(1));
            selection.set(1, first);
         }

      }
   }

   public static void swapPendingPairAlt(int x, int y, int width, int height) {
      if (pendingItems.size() > 1 && pendingItems.get(0) != null && ((JingleRequest)pendingItems.get(0)).listener.isActive(975313752) && pendingItems.get(1) != null && ((JingleRequest)pendingItems.get(1)).listener.isActive(975313752)) {
         NameHash.setCameraBounds(x, y, width, height, 753946700);
         commandQueue.add(new SwapSongTask(null));
         ArrayList commands = new ArrayList();
         commands.add(new WidgetSlot(new WidgetStyle(null, 1, false, 775093703 * boundHeight), -954894559 * boundWidth));
         commands.add(new WidgetSlot(new WidgetPanel(null, 0, false, -17461759 * boundY), boundX * -1788804325));
         commandQueue.add(new TextureCounts(null, commands));
         if (selection.get(0) != null && selection.get(1) != null) {
            JingleRequest first = (JingleRequest)selection.get(0);
            selection.set(0, pendingItems.get(1));
            selection.set(1, first);
         }

      }
   }

   public static void dispatchSelectedLate(Archive source, int priority) {
      if (!selection.isEmpty()) {
         ArrayList items = new ArrayList();
         Iterator iterator = selection.iterator();

         while(iterator.hasNext()) {
            JingleRequest track = (JingleRequest)iterator.next();
            track.paused = false;
            track.ready = false;
            track.cancelled = false;
            track.started = false;
            track.source = source;
            track.priority = priority * 598449873;
            track.volume = 0.0F;
            items.add(track);
         }

         MathUtil.buildPlaybackItems(items, -1788804325 * boundX, -17461759 * boundY, -954894559 * boundWidth, 775093703 * boundHeight, false, -553478575);
      }
   }

   /**
    * Works only on the head command and returns its advance() result, or false when the queue is
    * empty, the head is null or the head failed. An unfinished command is advanced and stays at
    * the head for the next call. A finished command is removed after its follow-up, if any, is
    * inserted at index 1, so that follow-up runs before any commands queued earlier.
    */
   public static boolean processNextCommand() {
      boolean result = false;
      boolean failed = false;
      if (!commandQueue.isEmpty()) {
         FontResolver command = (FontResolver)commandQueue.get(0);
         if (null == command) {
            commandQueue.remove(0);
         } else if (command.isFinished(-2143459929)) {
            if (FontResolver.isFailed(command, (byte)1)) {
               // The failure is only printed; after the head is removed, the failed flag below
               // discards the rest of the queue.
               System.out.println("Error in midimanager.service: " + command.getErrorMessage((byte)8));
               failed = true;
            } else {
               if (command.nextEntry(1421256519) != null) {
                  commandQueue.add(1, command.nextEntry(1695795370));
               }

               result = command.advance(-2054013591);
            }

            commandQueue.remove(0);
         } else {
            result = command.advance(-2037418670);
         }
      }

      // Runs after the failed head is removed, so the queue ends up empty and
      // SceneHelper2.flushPending takes over.
      if (failed) {
         commandQueue.clear();
         SceneHelper2.flushPending(-655213087);
      }

      return result;
   }

   public static void clearSelection() {
      selection.clear();
   }

   public static void clearSelectionAlt() {
      selection.clear();
   }

   public static void dispatchSelectedDelayed(Archive source, int priority) {
      if (!selection.isEmpty()) {
         ArrayList items = new ArrayList();
         Iterator iterator = selection.iterator();

         while(iterator.hasNext()) {
            JingleRequest track = (JingleRequest)iterator.next();
            track.paused = false;
            track.ready = false;
            track.cancelled = false;
            track.started = false;
            track.source = source;
            track.priority = priority * 598449873;
            track.volume = 0.0F;
            items.add(track);
         }

         MathUtil.buildPlaybackItems(items, -1788804325 * boundX, -17461759 * boundY, -954894559 * boundWidth, 775093703 * boundHeight, false, -553478575);
      }
   }

   /**
    * Stores each value multiplied by its own constant; readers in this class multiply by a paired
    * constant before use, so writes must go through this method or its copies.
    */
   static void setBounds(int x, int y, int width, int height) {
      boundX = x * 160276243;
      boundY = 1674473985 * y;
      boundWidth = 682937569 * width;
      boundHeight = height * 198030327;
   }

   public static void dispatchSelectedNow(Archive source, int priority) {
      if (!selection.isEmpty()) {
         ArrayList items = new ArrayList();
         Iterator iterator = selection.iterator();

         while(iterator.hasNext()) {
            JingleRequest track = (JingleRequest)iterator.next();
            track.paused = false;
            track.ready = false;
            track.cancelled = false;
            track.started = false;
            track.source = source;
            track.priority = priority * 598449873;
            track.volume = 0.0F;
            items.add(track);
         }

         MathUtil.buildPlaybackItems(items, -1788804325 * boundX, -17461759 * boundY, -954894559 * boundWidth, 775093703 * boundHeight, false, -553478575);
      }
   }

   public static boolean hasSelection() {
      return !selection.isEmpty();
   }

   static void setBoundsAlt(int x, int y, int width, int height) {
      boundX = x * 160276243;
      boundY = 1674473985 * y;
      boundWidth = 682937569 * width;
      boundHeight = height * 198030327;
   }

   /**
    * Resets each pending request's listener through three calls and zeroes its count, then reports
    * the request's decoded archiveId and length to every listener. After the iterator is exhausted
    * the pending list is cleared, null entries included. The listener list is iterated directly,
    * so a callback that adds or removes listeners would make the iterator throw.
    */
   static void flushPending() {
      Iterator iterator = pendingItems.iterator();

      while(true) {
         while(true) {
            if (!iterator.hasNext()) {
               pendingItems.clear();
               return;
            }

            JingleRequest track = (JingleRequest)iterator.next();
            // a null entry skips to the next one
            if (null == track) {
               // This break leaves only the inner loop; the outer loop re-enters it with the same
               // iterator, so iteration continues at the next entry.
               break;
            }

            track.listener.reset(199077925);
            IntMath.reset(track.listener, -2113133671);
            track.listener.setState(0, (byte)-67);
            track.listener.count = 0;
            int archiveId = track.archiveId * -2008756075;
            int length = track.length * 1446352087;
            Iterator listenerIterator = listeners.iterator();

            while(listenerIterator.hasNext()) {
               SoundCallback callback = (SoundCallback)listenerIterator.next();
               callback.onNote(archiveId, length, (byte)50);
            }
         }
      }
   }

   public static boolean hasSelectionAlt() {
      return !selection.isEmpty();
   }

   static void selectItemsFirst(ArrayList items, boolean keepSelection) {
      if (!keepSelection) {
         selection.clear();
      }

      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         JingleRequest track = (JingleRequest)iterator.next();
         if (-1 != track.archiveId * -2008756075 && -1 != track.length * 1446352087) {
            if (!keepSelection) {
               selection.add(track);
            }

            playedItems.add(track);
         }
      }

   }

   static void selectItemsSecond(ArrayList items, boolean keepSelection) {
      if (!keepSelection) {
         selection.clear();
      }

      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         JingleRequest track = (JingleRequest)iterator.next();
         if (-1 != track.archiveId * -2008756075 && -1 != track.length * 1446352087) {
            if (!keepSelection) {
               selection.add(track);
            }

            playedItems.add(track);
         }
      }

   }

   static void selectItemsThird(ArrayList items, boolean keepSelection) {
      if (!keepSelection) {
         selection.clear();
      }

      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         JingleRequest track = (JingleRequest)iterator.next();
         if (-1 != track.archiveId * -2008756075 && -1 != track.length * 1446352087) {
            if (!keepSelection) {
               selection.add(track);
            }

            playedItems.add(track);
         }
      }

   }

   static void setBoundsOther(int x, int y, int width, int height) {
      boundX = x * 160276243;
      boundY = 1674473985 * y;
      boundWidth = 682937569 * width;
      boundHeight = height * 198030327;
   }

   public static void unregisterListener(SoundCallback callback) {
      listeners.remove(callback);
   }

   /**
    * Replaces the selection with every entry of items and no filtering, unlike selectItems, then
    * passes the given rectangle to NameHash.setCameraBounds.
    */
   public static void selectAndStart(ArrayList items, int x, int y, int width, int height) {
      selection.clear();
      selection.addAll(items);
      NameHash.setCameraBounds(x, y, width, height, 576118251);
   }

   public static void selectAndStartAlt(ArrayList items, int x, int y, int width, int height) {
      selection.clear();
      selection.addAll(items);
      NameHash.setCameraBounds(x, y, width, height, 365493836);
   }

   static void flushPendingQuick() {
      Iterator iterator = pendingItems.iterator();

      while(true) {
         while(true) {
            if (!iterator.hasNext()) {
               pendingItems.clear();
               return;
            }

            JingleRequest track = (JingleRequest)iterator.next();
            // a null entry skips to the next one
            if (null == track) {
               break;
            }

            track.listener.reset(199077925);
            IntMath.reset(track.listener, -2113133671);
            track.listener.setState(0, (byte)-92);
            track.listener.count = 0;
            int archiveId = track.archiveId * -2008756075;
            int length = track.length * 1446352087;
            Iterator listenerIterator = listeners.iterator();

            while(listenerIterator.hasNext()) {
               SoundCallback callback = (SoundCallback)listenerIterator.next();
               callback.onNote(archiveId, length, (byte)-31);
            }
         }
      }
   }

   static void flushPendingSlow() {
      Iterator iterator = pendingItems.iterator();

      while(true) {
         while(true) {
            if (!iterator.hasNext()) {
               pendingItems.clear();
               return;
            }

            JingleRequest track = (JingleRequest)iterator.next();
            // a null entry skips to the next one
            if (null == track) {
               break;
            }

            track.listener.reset(199077925);
            IntMath.reset(track.listener, -2113133671);
            track.listener.setState(0, (byte)-5);
            track.listener.count = 0;
            int archiveId = track.archiveId * -2008756075;
            int length = track.length * 1446352087;
            Iterator listenerIterator = listeners.iterator();

            while(listenerIterator.hasNext()) {
               SoundCallback callback = (SoundCallback)listenerIterator.next();
               callback.onNote(archiveId, length, (byte)52);
            }
         }
      }
   }

   /**
    * With flushAll true, hands off entirely to SceneHelper2.flushPending. Otherwise each request
    * needs two calls: the first marks it started, and the second resets its listener and removes
    * it. For example, given [A not started, B started], one call marks A and removes B, and the
    * next call removes A.
    */
   static void advancePending(boolean flushAll) {
      if (flushAll) {
         SceneHelper2.flushPending(-1923443623);
      } else {
         for(int index = 0; index < pendingItems.size(); ++index) {
            JingleRequest track = (JingleRequest)pendingItems.get(index);
            if (track == null) {
               // Stepping the index back after a removal keeps the loop from skipping the entry
               // that shifts into this slot.
               pendingItems.remove(index);
               --index;
            } else if (track.started) {
               // The count is only adjusted while its decoded value is positive, so it is never
               // lowered past zero here.
               if (track.listener.count * -1391413279 > 0) {
                  track.listener.count -= -1267610591;
               }

               track.listener.reset(199077925);
               IntMath.reset(track.listener, -2113133671);
               track.listener.setState(0, (byte)-93);
               pendingItems.remove(index);
               --index;
            } else {
               track.started = true;
            }
         }

      }
   }

   static void advancePendingAlt(boolean flushAll) {
      if (flushAll) {
         SceneHelper2.flushPending(-1283324419);
      } else {
         for(int index = 0; index < pendingItems.size(); ++index) {
            JingleRequest track = (JingleRequest)pendingItems.get(index);
            if (track == null) {
               pendingItems.remove(index);
               --index;
            } else if (track.started) {
               if (track.listener.count * -1391413279 > 0) {
                  track.listener.count -= -1267610591;
               }

               track.listener.reset(199077925);
               IntMath.reset(track.listener, -2113133671);
               track.listener.setState(0, (byte)-44);
               pendingItems.remove(index);
               --index;
            } else {
               track.started = true;
            }
         }

      }
   }

   /**
    * Encodes length bytes starting at offset into text, turning each group of three bytes into
    * four symbols from Base64Utils.standardAlphabet. check must be negative, or
    * IllegalStateException is thrown before the first symbol is written; a zero length returns an
    * empty string without checking it. Array bounds are not checked in advance, so offset plus
    * length must stay within data.
    */
   static String base64Encode(byte[] data, int offset, int length, byte check) {
      try {
         StringBuilder builder = new StringBuilder();
         int index = offset;

         while(index < length + offset) {
            if (check >= 0) {
               throw new IllegalStateException();
            } else {
               // The top six bits of the first byte pick the first symbol; the masking with 255
               // keeps negative bytes from extending their sign into the shifts.
               int first = data[index] & 255;
               builder.append(Base64Utils.standardAlphabet[first >>> 2]);
               if (index < offset + length - 1) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  } else {
                     int second = data[index + 1] & 255;
                     // The second symbol joins the low two bits of the first byte with the high
                     // four bits of the second byte.
                     builder.append(Base64Utils.standardAlphabet[((first & 3) << 4 | second >>> 4) & 63]);
                     if (index < offset + length - 2) {
                        if (check >= 0) {
                           throw new IllegalStateException();
                        } else {
                           int third = data[index + 2] & 255;
                           builder.append(Base64Utils.standardAlphabet[((second & 15) << 2 | third >>> 6) & 63]).append(Base64Utils.standardAlphabet[third & 63]);
                        }
                     } else {
                        // With two bytes left, the low four bits of the second byte are shifted
                        // left by two, and one padding sign finishes the group; five bytes
                        // therefore give four symbols, then three symbols and "=".
                        builder.append(Base64Utils.standardAlphabet[(second & 15) << 2 & 63]).append("=");
                     }

                     index += 3;
                  }
               } else {
                  // With one byte left, its low two bits are shifted into a symbol followed by two
                  // padding signs, so a single byte encodes to two symbols plus "==".
                  builder.append(Base64Utils.standardAlphabet[(first & 3) << 4 & 63]).append("==");
                  index += 3;
               }
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         // Any runtime failure, including an out-of-range index, is rethrown through
         // ExceptionWrapper.wrapError with a fixed tag string.
         throw ExceptionWrapper.wrapError(e, "mv.az(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Deque entries;
}
