/*
 * Keeps item containers in the static containers map, keyed by container id. Each container holds
 * two parallel arrays, item ids and quantities, and an empty slot is an id of -1 with quantity 0.
 * The static helpers look a container up by id and then read one slot, sum an item's quantities,
 * write a slot, blank every slot, or call the inherited remove(). Writers create and register a
 * missing container, and they grow both arrays together so the arrays stay the same length. The
 * instance methods expose the same arrays through RuneLite's ItemContainer interface, and the
 * class also holds an animation loader, a script opcode handler and a bit-field reader.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

public class ItemContainer2 extends AbstractCodecBase implements ItemContainer {
   /**
    * Scans every slot. A matching slot with quantity above 1 replaces the running total with its
    * quantity and stops the scan, and any other matching slot adds 1. For example, with ids
    * [5,5,7] and quantities [1,3,1], count(5) gives 1 at slot 0 and then 3 at slot 1, then stops
    * and returns 3.
    */
   @Override
   public int count(int id) {
      int occurrences = 0;
      for (int i = 0; i < this.itemIds.length; ++i) {
         if (this.itemIds[i] == id) {
            if (this.quantities[i] > 1) {
               occurrences = this.quantities[i];
               break;
            }

            occurrences++;
         }
      }
      return occurrences;
   }

   /**
    * Returns null when Loader.hasEntry reports no entry, or when the AnimMaya constructor throws
    * any Exception. Because of that, a caller cannot tell a missing entry from a failed load.
    */
   public static AnimMaya loadAnimMaya(Archive primary, Archive secondary, int id, byte guard) {
      try {
         if (!Loader.hasEntry(primary, secondary, id, (short)180)) {
            return null;
         } else {
            // The executor is created once, on the first call that finds an entry, and later calls
            // reuse it from the static field.
            if (null == AnimMaya.executor) {
               // A guard of 28 throws here, before the executor exists, so the executor stays null
               // for the next call.
               if (guard == 28) {
                  throw new IllegalStateException();
               }

               // ClientRenderer.counter is written here as a side effect, derived from the
               // processor count. The next line sizes the pool maximum and the queue capacity from
               // it.
               ClientRenderer.counter = Runtime.getRuntime().availableProcessors() * -1542946833;
               AnimMaya.executor = new ThreadPoolExecutor(0, 848727823 * ClientRenderer.counter, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + ClientRenderer.counter * -1026563620), new AnimLoadThreadFactory());
            }

            try {
               return new AnimMaya(primary, secondary, id);
            } catch (Exception e) {
               return null;
            }
         }
      } catch (RuntimeException e) {
         // Every RuntimeException leaves wrapped by ExceptionWrapper with a fixed tag string.
         throw ExceptionWrapper.wrapError(e, "at.an(" + ')');
      }
   }

   /**
    * Returns -1 both for an unknown container and for a slot outside the arrays. -1 is also the
    * empty-slot id, so these cases look alike to a caller.
    */
   static int getItemId(int containerId, int slot) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         return -1;
      } else if (slot >= 0 && slot < container.itemIds.length) {
         return container.itemIds[slot];
      } else {
         return -1;
      }
   }

   @Override
   public boolean contains(int id) {
      for (int itemId : this.itemIds) {
         if (itemId == id) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns 0 for an unknown container or an out-of-range slot, which matches the quantity of an
    * empty slot.
    */
   static int getItemQuantity(int containerId, int slot) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         return 0;
      } else {
         return slot >= 0 && slot < container.quantities.length ? container.quantities[slot] : 0;
      }
   }

   /**
    * Loops to quantities.length but indexes itemIds, so it relies on the writers keeping both
    * arrays the same length. An itemId of -1 returns 0 at once instead of adding up empty slots.
    * For example, ids [4,-1,4] with quantities [10,0,5] give 15 for item 4. Large totals wrap
    * around as int.
    */
   static int sumQuantityOfItem(int containerId, int itemId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         if (itemId == -1) {
            return 0;
         } else {
            int total = 0;
            for (int i = 0; i < container.quantities.length; i++) {
               if (container.itemIds[i] == itemId) {
                  total += container.quantities[i];
               }
            }

            return total;
         }
      }
   }

   /**
    * Reads the field directly, so a null entry throws NullPointerException.
    */
   public static String getName(ConfigEntry2 entry) {
      return entry.name;
   }

   /**
    * Computes the same sum as sumQuantityOfItem, with the same 0 results for an unknown container
    * or an id of -1.
    */
   static int countStack(int containerId, int itemId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         if (itemId == -1) {
            return 0;
         } else {
            int total = 0;
            for (int i = 0; i < container.quantities.length; i++) {
               if (container.itemIds[i] == itemId) {
                  total += container.quantities[i];
               }
            }

            return total;
         }
      }
   }

   /**
    * Returns the index of the first slot whose id matches, or -1. find(-1) therefore returns the
    * first empty slot.
    */
   @Override
   public int find(int ignore) {
      for (int i = 0; i < this.itemIds.length; ++i) {
         if (this.itemIds[i] == ignore) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Computes the same per-item quantity sum as sumQuantityOfItem.
    */
   static int totalStacks(int containerId, int itemId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         if (itemId == -1) {
            return 0;
         } else {
            int total = 0;
            for (int i = 0; i < container.quantities.length; i++) {
               if (container.itemIds[i] == itemId) {
                  total += container.quantities[i];
               }
            }

            return total;
         }
      }
   }

   /**
    * Computes the same per-item quantity sum as sumQuantityOfItem.
    */
   static int stackSum(int containerId, int itemId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         if (itemId == -1) {
            return 0;
         } else {
            int total = 0;
            for (int i = 0; i < container.quantities.length; i++) {
               if (container.itemIds[i] == itemId) {
                  total += container.quantities[i];
               }
            }

            return total;
         }
      }
   }

   /**
    * Grows the arrays to exactly slot + 1, copies the old slots and sets the gap slots to -1/0
    * before writing the target slot. For example, a length of 1 with slot 3 gives a length of 4,
    * where slot 0 is copied, slots 1 and 2 are empty and slot 3 is written. The arrays never
    * shrink. A negative slot throws only after the container has been created and registered.
    */
   static void setItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         container = new ItemContainer2();
         containers.insertNode(container, containerId);
      }

      if (container.itemIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newQuantities = new int[slot + 1];
         for (int i = 0; i < container.itemIds.length; i++) {
            newIds[i] = container.itemIds[i];
            newQuantities[i] = container.quantities[i];
         }

         for (int i = container.itemIds.length; i < slot; i++) {
            newIds[i] = -1;
            newQuantities[i] = 0;
         }

         container.itemIds = newIds;
         container.quantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.quantities[slot] = quantity;
   }

   /**
    * A new container starts with one empty slot, so size() is 1 and the growth loops always have
    * an existing element to copy.
    */
   ItemContainer2() {
      this.itemIds = new int[] {-1};
      this.quantities = new int[] {0};
   }

   /**
    * Writes a slot in the same way as setItem, creating the container and growing it when needed.
    */
   static void setSlot(int containerId, int slot, int itemId, int quantity) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         container = new ItemContainer2();
         containers.insertNode(container, containerId);
      }

      if (container.itemIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newQuantities = new int[slot + 1];
         for (int i = 0; i < container.itemIds.length; i++) {
            newIds[i] = container.itemIds[i];
            newQuantities[i] = container.quantities[i];
         }

         for (int i = container.itemIds.length; i < slot; i++) {
            newIds[i] = -1;
            newQuantities[i] = 0;
         }

         container.itemIds = newIds;
         container.quantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.quantities[slot] = quantity;
   }

   /**
    * Does nothing for an unknown id. Otherwise it calls the inherited remove() and leaves the
    * arrays as they are.
    */
   static void refreshContainer(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return;
      }
      container.remove();
   }

   /**
    * Counts every slot, empty ones included, so the result is the highest slot ever written plus
    * one.
    */
   @Override
   public int size() {
      return this.itemIds.length;
   }

   /**
    * Narrows the inherited getHash() long to an int.
    */
   @Override
   public int getId() {
      return (int) getHash();
   }

   /**
    * Writes a slot in the same way as setItem.
    */
   static void placeItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         container = new ItemContainer2();
         containers.insertNode(container, containerId);
      }

      if (container.itemIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newQuantities = new int[slot + 1];
         for (int i = 0; i < container.itemIds.length; i++) {
            newIds[i] = container.itemIds[i];
            newQuantities[i] = container.quantities[i];
         }

         for (int i = container.itemIds.length; i < slot; i++) {
            newIds[i] = -1;
            newQuantities[i] = 0;
         }

         container.itemIds = newIds;
         container.quantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.quantities[slot] = quantity;
   }

   /**
    * Empties every slot in place and keeps the container's length and its place in the map.
    */
   static void clearSlots(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         return;
      } else {
         for (int i = 0; i < container.itemIds.length; i++) {
            container.itemIds[i] = -1;
            container.quantities[i] = 0;
         }
      }
   }

   /**
    * Counts slots whose id is not -1, whatever their quantity is.
    */
   @Override
   public int count() {
      int filled = 0;
      for (int itemId : this.itemIds) {
          if (itemId != -1) {
              filled++;
          }
      }
      return filled;
   }

   static void flushContainer(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return;
      }
      container.remove();
   }

   /**
    * Returns null for an index out of range or an empty slot, and builds a new Item on each call.
    */
   @Override
   public Item getItem(int index) {
      if (index < 0 || index >= itemIds.length || itemIds[index] == -1) {
         return null;
      } else {
         return new Item(itemIds[index], quantities[index]);
      }
   }

   /**
    * Empties every slot in place, as clearSlots does.
    */
   static void emptySlots(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         return;
      } else {
         for (int i = 0; i < container.itemIds.length; i++) {
            container.itemIds[i] = -1;
            container.quantities[i] = 0;
         }
      }
   }

   /**
    * Only opcode 13337 is handled. It pushes a value derived from ScriptState.opCount onto the
    * script int stack and returns 1. Any other opcode returns 2 without touching script state, and
    * a guard mismatch on 13337 throws.
    */
   static int dispatchOp(int opcode, ClientFlags flags, boolean alternate, int guard) {
      try {
         if (13337 == opcode) {
            if (guard != 1162012560) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ScriptState.opCount * -1834737347;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "at.cr(" + ')');
      }
   }

   /**
    * Writes a slot in the same way as setItem.
    */
   static void storeItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         container = new ItemContainer2();
         containers.insertNode(container, containerId);
      }

      if (container.itemIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newQuantities = new int[slot + 1];
         for (int i = 0; i < container.itemIds.length; i++) {
            newIds[i] = container.itemIds[i];
            newQuantities[i] = container.quantities[i];
         }

         for (int i = container.itemIds.length; i < slot; i++) {
            newIds[i] = -1;
            newQuantities[i] = 0;
         }

         container.itemIds = newIds;
         container.quantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.quantities[slot] = quantity;
   }

   /**
    * Calls the inherited remove() when the container exists, as refreshContainer does.
    */
   static void resetContainer(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return;
      }
      container.remove();
   }

   /**
    * Unlike getItem, this builds one Item per slot, including empty ones with id -1, so the array
    * length equals size().
    */
   @Override
   @Nonnull
   public Item[] getItems() {
      Item[] items = new Item[this.itemIds.length];
      for (int i = 0; i < this.itemIds.length; i++) {
         items[i] = new Item(this.itemIds[i], this.quantities[i]);
      }
      return items;
   }

   /**
    * Writes a slot in the same way as setItem.
    */
   static void assignItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         container = new ItemContainer2();
         containers.insertNode(container, containerId);
      }

      if (container.itemIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newQuantities = new int[slot + 1];
         for (int i = 0; i < container.itemIds.length; i++) {
            newIds[i] = container.itemIds[i];
            newQuantities[i] = container.quantities[i];
         }

         for (int i = container.itemIds.length; i < slot; i++) {
            newIds[i] = -1;
            newQuantities[i] = 0;
         }

         container.itemIds = newIds;
         container.quantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.quantities[slot] = quantity;
   }

   // Extracts bits 3-13 of the packed value
   public static int getPackedIndex(int packed, byte guard) {
      // Shifts right by 3 and masks with 2047, so the result is always between 0 and 2047, even
      // for a negative input. For example, 20000 >> 3 = 2500, and 2500 & 2047 = 452.
      try {
         return packed >> 3 & 2047;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "at.aq(" + ')');
      }
   }

   /**
    * Empties every slot in place, as clearSlots does.
    */
   static void wipeSlots(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (null == container) {
         return;
      } else {
         for (int i = 0; i < container.itemIds.length; i++) {
            container.itemIds[i] = -1;
            container.quantities[i] = 0;
         }
      }
   }

   /**
    * Calls the inherited remove() when the container exists, as refreshContainer does.
    */
   static void invalidateContainer(int containerId) {
      ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(containers, containerId);
      if (container == null) {
         return;
      }
      container.remove();
   }

   public static final int MAX_SLOTS = 8192;

   /**
    * Index i here pairs with quantities[i], and -1 marks an empty slot.
    */
   int[] itemIds;
   int[] quantities;
   static final int DEFAULT_CAPACITY = 46;
   /**
    * All static helpers look containers up here, and the slot writers insert new ones under their
    * container id.
    */
   static IntHashMap containers = new IntHashMap(32);
   public static Archive sharedLoader;
   public static final int MAX_STACK_INDEX = 104;

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void unlink() {
 }
}
