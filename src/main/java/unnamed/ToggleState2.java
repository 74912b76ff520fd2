/*
 * Holds a state id and a boolean read from a Buffer2 and passes them to a Context flag slot; each
 * lifecycle callback makes the same setSlotFlag call. readState, writeState and onRestore read one
 * layout: an unsigned short id, then a byte where only 1 means enabled. Static helpers rebuild
 * MidiManager's command queue from its pending items, return a Sprite float row, and load Player3
 * entries through a cache filled from an archive.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class ToggleState2 extends Node {
   static final int LEVEL = 4;
   int stateId = -915136643;
   boolean enabled;
   final ScriptBlock scriptBlock;

   @Override
   void onExit(Context context) {
      context.setSlotFlag(1937993259 * this.stateId, this.enabled, -1581481912);
   }

   @Override
   void onRestore(Buffer2 stream, int guard) {
      try {
         this.stateId = 915136643 * Buffer2.readUnsignedShortStatic2(stream, (byte) 13);
         boolean value;
         // Any byte other than 1, such as 0, 2 or 255, gives false.
         if (stream.readUnsignedByteChecked(-595759491) == 1) {
            if (guard == -1728581283) {
               throw new IllegalStateException();
            }

            value = true;
         } else {
            value = false;
         }

         this.enabled = value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "in.an(" + ')');
      }
   }

   /**
    * Sets the camera bounds, then clears selection and commandQueue. With no pending items, or
    * with x and y both 0, it calls SceneHelper2.flushPending. Otherwise it queues a WidgetSlot, a
    * WidgetPanel and a WidgetList holding every pending JingleRequest, in that order.
    */
   public static void rebuildLists(int x, int y, int guard) {
      try {
         NameHash.setCameraBounds(x, y, 0, 0, 1286570891);
         MidiManager.selection.clear();
         MidiManager.commandQueue.clear();
         if (!MidiManager.pendingItems.isEmpty()) {
            if (0 == x) {
               if (guard != 1899322263) {
                  return;
               }

               if (y == 0) {
                  SceneHelper2.flushPending(-85859373);
               } else {
                  if (guard != 1899322263) {
                     return;
                  }

                  MidiManager.commandQueue.add(new WidgetSlot(null, -1788804325 * MidiManager.boundX));
                  MidiManager.commandQueue.add(new WidgetPanel(null, 0, false, -17461759 * MidiManager.boundY));
                  // The items are gathered into a new list, so later changes to pendingItems do
                  // not change it.
                  ArrayList items = new ArrayList();
                  Iterator iterator = MidiManager.pendingItems.iterator();

                  while (iterator.hasNext()) {
                     if (guard != 1899322263) {
                        throw new IllegalStateException();
                     }

                     items.add((JingleRequest) iterator.next());
                  }

                  MidiManager.commandQueue.add(new WidgetList(null, items));
               }
            } else {
               MidiManager.commandQueue.add(new WidgetSlot(null, -1788804325 * MidiManager.boundX));
               MidiManager.commandQueue.add(new WidgetPanel(null, 0, false, -17461759 * MidiManager.boundY));
               ArrayList items = new ArrayList();
               Iterator iterator = MidiManager.pendingItems.iterator();

               while (iterator.hasNext()) {
                  if (guard != 1899322263) {
                     throw new IllegalStateException();
                  }

                  items.add((JingleRequest) iterator.next());
               }

               MidiManager.commandQueue.add(new WidgetList(null, items));
            }
         } else {
            SceneHelper2.flushPending(-85859373);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "in.aj(" + ')');
      }
   }

   public static void dispatchWindowEvent(Panel panel, WindowEvent event) {
      if (panel == null) {
         panel.handleWindowEvent(event);
      }
   }

   @Override
   void readState(Buffer2 stream) {
      this.stateId = 915136643 * Buffer2.readUnsignedShortStatic2(stream, (byte) -53);
      this.enabled = stream.readUnsignedByteChecked(-595759491) == 1;
   }

   @Override
   void writeState(Buffer2 stream) {
      this.stateId = 915136643 * Buffer2.readUnsignedShortStatic2(stream, (byte) 1);
      this.enabled = stream.readUnsignedByteChecked(-595759491) == 1;
   }

   /**
    * Returns the row array itself, so writes to it change the sprite's data.
    */
   public static float[] getFloatRow(Sprite sprite, int row) {
      return sprite.primaryFloats[row];
   }

   @Override
   void handleEvent(Context context, int guard) {
      try {
         context.setSlotFlag(1937993259 * this.stateId, this.enabled, -1581481912);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "in.az(" + ')');
      }
   }

   @Override
   void onUpdate(Context context) {
      context.setSlotFlag(1937993259 * this.stateId, this.enabled, -1581481912);
   }

   @Override
   void onStart(Context context) {
      context.setSlotFlag(1937993259 * this.stateId, this.enabled, -1581481912);
   }

   @Override
   void onEnter(Context context) {
      context.setSlotFlag(1937993259 * this.stateId, this.enabled, -1581481912);
   }

   ToggleState2(ScriptBlock block) {
      super();
      this.scriptBlock = block;
   }

   /**
    * Returns the cached Player3 for id. On a miss, it loads bytes from Player3.archive with 11 and
    * id, decodes them into a new Player3 and caches it before returning, so later calls with the
    * same id find it in the cache.
    */
   public static Player3 loadCachedEntry(int id, int guard) {
      try {
         Player3 entry = (Player3) Player3.cache.get(id);
         if (entry != null) {
            if (guard >= -1696765397) {
               throw new IllegalStateException();
            } else {
               return entry;
            }
         } else {
            byte[] data = Player3.archive.load(11, id, (byte) 69);
            entry = new Player3(new Buffer2(data), id);
            Player3.cache.put(entry, id);
            return entry;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "in.an(" + ')');
      }
   }
}
