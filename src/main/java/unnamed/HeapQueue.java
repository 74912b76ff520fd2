/*
 * Keeps elements in an array-backed binary min-heap ordered by the comparator, or by natural
 * ordering when none is given, so heap[0] holds the least element. Each slot holds a
 * MapRegionLoader node carrying the element in owner and its slot in cacheIndex, and nodesByValue
 * maps each element to that node; insertions, polls and removals must update the array, the node's
 * cacheIndex and the map together, or later removals will address the wrong slot. Insertion
 * appends at the end and sifts up, polling moves the last node to the root and sifts down, and
 * arbitrary removal fills the hole with the last node and sifts whichever way restores order.
 * Several public and static methods repeat the same algorithms with or without exception wrapping,
 * and the class also carries static helpers for pooled Rect objects and scan state.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binary-heap priority queue that also maps every element to its heap node,
 * so membership checks and removal of arbitrary elements avoid a linear scan.
 */
public class HeapQueue extends AbstractQueue {
   /**
    * When null, elements are cast to Comparable for every comparison, so an element that is not
    * Comparable fails with ClassCastException once it is compared.
    */
   final Comparator comparator;
   /**
    * Slots from 0 up to the current size hold nodes in heap order, with each parent no greater
    * than its children, and every slot past that is null, which is why removals clear the vacated
    * last slot.
    */
   MapRegionLoader[] heap;
   /**
    * The element count is always read as count * -824420531; that product bounds the heap, names
    * the next free slot and is what size() returns.
    */
   int count;
   /**
    * Changed by each insertion and removal, not by peeks or sifts.
    */
   int modCount = 0;
   /**
    * Keys use the elements' equals and hashCode while heap order uses the comparator, so two
    * elements that compare as equal but are not equal by equals can both be queued, and a
    * duplicate by equals is rejected.
    */
   Map nodesByValue;
   static final int DEFAULT_LIMIT = 42;

   /**
    * Reads the root without removing it and returns null on an empty queue, like peek but without
    * exception wrapping.
    */
   public Object getHead() {
      return 0 == this.count * -824420531?null:this.heap[0].owner;
   }

   public static Object peekOf(HeapQueue queue) {
      return null == queue?queue.getHead():(0 == queue.count * -824420531?null:queue.heap[0].owner);
   }

   /**
    * Removes by equality without scanning: the map yields the node, and its cacheIndex gives its
    * slot directly. count is shrunk first so that count * -824420531 then names the last occupied
    * slot. Returns false, changing nothing, when the element is absent.
    */
   public boolean unlink(Object element) {
      MapRegionLoader removed = (MapRegionLoader)this.nodesByValue.remove(element);
      if(removed == null) {
         return false;
      } else {
         this.modCount -= 1746607343;
         this.count -= -1506756219;
         // If the removed node sat in that last slot, clearing it is enough because no other node
         // has to move.
         if(removed.cacheIndex * -183576897 == this.count * -824420531) {
            this.heap[this.count * -824420531] = null;
            return true;
         } else {
            // Otherwise the last node fills the hole; it came from another subtree, so it may be
            // larger than the hole's children or smaller than the hole's parent.
            MapRegionLoader last = this.heap[this.count * -824420531];
            this.heap[-824420531 * this.count] = null;
            this.heap[-183576897 * removed.cacheIndex] = last;
            // The moved node takes the removed node's stored cacheIndex unchanged, since both
            // values are kept in the same multiplied form.
            this.heap[removed.cacheIndex * -183576897].cacheIndex = 1 * removed.cacheIndex;
            siftDownOf(this, removed.cacheIndex * -183576897, 1443952807);
            // If sifting down left the node in place, it may still be smaller than its new parent,
            // so it is sifted up instead; only one direction can move it. Example: in
            // 1,5,2,6,7,3,4, removing 6 at slot 3 moves 4 there; with six elements left slot 3 is
            // a leaf, so sift-down leaves it, and sift-up swaps it with 5 at slot 1, then stops
            // under 1.
            if(this.heap[-183576897 * removed.cacheIndex] == last) {
               siftUpOf(this, removed.cacheIndex * -183576897, 1332036315);
            }

            return true;
         }
      }
   }

   /**
    * Membership goes through the map by equals and hashCode, never through the comparator.
    */
   public boolean holdsElement(Object element) {
      return this.nodesByValue.containsKey(element);
   }

   /**
    * Any RuntimeException from building the iterator is handed to ExceptionWrapper.wrapError with
    * a "qe.iterator()" tag, and whatever that returns is thrown; the other wrapped methods follow
    * the same pattern with their own tags.
    */
   public Iterator iterator() {
      try {
         return new LinkedNodeIterator(this);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.iterator(" + ')');
      }
   }

   /**
    * Unlike the heap's internal layout, the returned array is fully sorted ascending by the
    * queue's ordering: super.toArray collects the elements through iterator() and size(), then
    * Arrays.sort orders that copy and leaves the heap untouched.
    */
   public Object[] toArray() {
      try {
         Object[] elements = super.toArray();
         if(this.comparator != null) {
            Arrays.sort(elements, this.comparator);
         } else {
            Arrays.sort(elements);
         }

         return elements;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.toArray(" + ')');
      }
   }

   public boolean offer(Object element) {
      try {
         // A duplicate by equals throws IllegalArgumentException before anything changes, so the
         // map never holds two nodes for one element.
         if(this.nodesByValue.containsKey(element)) {
            throw new IllegalArgumentException("");
         } else {
            this.modCount -= 1746607343;
            // The slot is read from count before count is updated, so the new node lands in the
            // first free slot, right after the last occupied one.
            int slot = -824420531 * this.count;
            // Growth happens only when the array is full; because grow produces length * 2 + 1,
            // even a queue built with capacity 0 gets room, with lengths running 0, 1, 3, 7.
            if(slot >= this.heap.length) {
               this.grow(-806134017);
            }

            this.count -= 1506756219;
            // A node at slot 0 has no parent, so sifting up is skipped.
            if(slot == 0) {
               this.heap[0] = new MapRegionLoader(element, 0);
               this.nodesByValue.put(element, this.heap[0]);
            } else {
               this.heap[slot] = new MapRegionLoader(element, slot);
               this.nodesByValue.put(element, this.heap[slot]);
               siftUpOf(this, slot, 1332036315);
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.offer(" + ')');
      }
   }

   /**
    * Overrides the linear scan inherited from AbstractCollection with a hash lookup; ordering
    * plays no part.
    */
   public boolean contains(Object element) {
      try {
         return this.nodesByValue.containsKey(element);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.contains(" + ')');
      }
   }

   /**
    * Same removal as unlink, with any RuntimeException passed through ExceptionWrapper.wrapError.
    */
   public boolean remove(Object element) {
      try {
         MapRegionLoader removed = (MapRegionLoader)this.nodesByValue.remove(element);
         if(removed == null) {
            return false;
         } else {
            this.modCount -= 1746607343;
            this.count -= -1506756219;
            if(removed.cacheIndex * -183576897 == this.count * -824420531) {
               this.heap[this.count * -824420531] = null;
               return true;
            } else {
               MapRegionLoader last = this.heap[this.count * -824420531];
               this.heap[-824420531 * this.count] = null;
               this.heap[-183576897 * removed.cacheIndex] = last;
               this.heap[removed.cacheIndex * -183576897].cacheIndex = 1 * removed.cacheIndex;
               siftDownOf(this, removed.cacheIndex * -183576897, 1505903593);
               if(this.heap[-183576897 * removed.cacheIndex] == last) {
                  siftUpOf(this, removed.cacheIndex * -183576897, 1332036315);
               }

               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.remove(" + ')');
      }
   }

   /**
    * Static form of the same removal, applied to the given queue.
    */
   public static boolean unlinkElement(HeapQueue queue, Object element) {
      MapRegionLoader removed = (MapRegionLoader)queue.nodesByValue.remove(element);
      if(removed == null) {
         return false;
      } else {
         queue.modCount += 1870131975;
         queue.count -= -1506756219;
         if(removed.cacheIndex * -183576897 == queue.count * -824420531) {
            queue.heap[queue.count * -824420531] = null;
            return true;
         } else {
            MapRegionLoader last = queue.heap[queue.count * -824420531];
            queue.heap[-824420531 * queue.count] = null;
            queue.heap[-183576897 * removed.cacheIndex] = last;
            queue.heap[removed.cacheIndex * -183576897].cacheIndex = 1 * removed.cacheIndex;
            siftDownOf(queue, removed.cacheIndex * -183576897, -887084259);
            if(queue.heap[-183576897 * removed.cacheIndex] == last) {
               siftUpOf(queue, removed.cacheIndex * -183576897, 1332036315);
            }

            return true;
         }
      }
   }

   public boolean holdsElementOf(Object element) {
      return this.nodesByValue.containsKey(element);
   }

   public boolean hasElement(Object element) {
      return this.nodesByValue.containsKey(element);
   }

   /**
    * Reports count * -824420531; currentSize, elementCount and heapSize return the same product
    * without the wrapping.
    */
   public int size() {
      try {
         return this.count * -824420531;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.size(" + ')');
      }
   }

   public int currentSize() {
      return this.count * -824420531;
   }

   public int elementCount() {
      return this.count * -824420531;
   }

   public int heapSize() {
      return this.count * -824420531;
   }

   /**
    * Returns false whenever session is not null.
    */
   public static boolean alwaysFalse(Session session) {
      if(null == session) {
         session.peekStdOut();
      }

      return false;
   }

   /**
    * Lifts the node at index out and shifts smaller children up one level each until its place is
    * found. Slots at or past half the size are leaves: with six elements half is 3, so reaching
    * slot 3, 4 or 5 ends the loop.
    */
   public static void siftDownStatic(HeapQueue queue, int index) {
      MapRegionLoader node = queue.heap[index];
      int half = -824420531 * queue.count >>> 1;

      int child;
      for(; index < half; index = child) {
         // Children of slot i are 2i+1 and 2i+2; with six elements, slot 2 has left child 5 and
         // right child 6, which is out of range, so the left one is taken.
         int left = 1 + (index << 1);
         MapRegionLoader leftNode = queue.heap[left];
         int right = (index << 1) + 2;
         MapRegionLoader rightNode = queue.heap[right];
         if(queue.comparator != null) {
            // The right child is chosen only when it exists and is strictly smaller; on a tie the
            // left one is used.
            if(right < -824420531 * queue.count && queue.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
               child = right;
            } else {
               child = left;
            }
         } else if(right < queue.count * -824420531 && ((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
            child = right;
         } else {
            child = left;
         }

         // The loop stops once the node is no greater than the smaller child, so equal elements
         // are not pushed further down.
         if(null != queue.comparator?queue.comparator.compare(node.owner, queue.heap[child].owner) <= 0:((Comparable)node.owner).compareTo(queue.heap[child].owner) <= 0) {
            break;
         }

         // Moving a child up also rewrites its cacheIndex, which keeps every node's stored slot
         // current for map-based removal.
         queue.heap[index] = queue.heap[child];
         queue.heap[index].cacheIndex = -2042652353 * index;
      }

      // The lifted node is written once into its final slot rather than swapped at each level.
      queue.heap[index] = node;
      queue.heap[index].cacheIndex = index * -2042652353;
   }

   /**
    * Under a lock on Rect.pool, reuses a pooled Rect when poolCount is nonzero and otherwise
    * builds a new one. poolCount is decremented first, so the entry at the new top of the pool is
    * the one reconfigured through setPositionChecked and fillSize and returned. The last argument
    * is not read.
    */
   public static Rect obtainPooled(int x, int y, int width, int height, int ignored) {
      try {
         synchronized(Rect.pool) {
            if(0 == 1032591549 * Rect.poolCount) {
               return new Rect(x, y, width, height);
            } else {
               Rect.poolCount -= 1021747861;
               Rect.pool[1032591549 * Rect.poolCount].setPositionChecked(x, y, (byte)1);
               Rect.fillSize(Rect.pool[Rect.poolCount * 1032591549], width, height, (byte)101);
               return Rect.pool[1032591549 * Rect.poolCount];
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.an(" + ')');
      }
   }

   /**
    * Without a comparator, the elements must be mutually Comparable.
    */
   public HeapQueue(int capacity) {
      this(capacity, (Comparator)null);
   }

   /**
    * Removes and returns the least element, or null when the queue is empty. The map entry goes
    * first; then the last node replaces the root, its cacheIndex is set to 0, its old slot is
    * cleared and it is sifted down. Example: polling from 1,5,2,6 moves 6 to the root, 2 is the
    * smaller child so they swap, and 6 ends at slot 2 as a leaf, giving 2,5,6.
    */
   public Object poll() {
      try {
         if(this.count * -824420531 == 0) {
            return null;
         } else {
            this.modCount -= 1746607343;
            Object head = this.heap[0].owner;
            this.nodesByValue.remove(head);
            this.count -= -1506756219;
            // When the polled element was the only one, the root is simply cleared because no node
            // remains to move.
            if(0 == -824420531 * this.count) {
               this.heap[this.count * -824420531] = null;
            } else {
               this.heap[0] = this.heap[-824420531 * this.count];
               this.heap[0].cacheIndex = 0;
               this.heap[this.count * -824420531] = null;
               siftDownOf(this, 0, -359834016);
            }

            return head;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.poll(" + ')');
      }
   }

   /**
    * Returns a new LinkedNodeIterator over the given queue.
    */
   public static Iterator heapIterator(HeapQueue queue) {
      if(null == queue) {
         queue.sortedSnapshot();
      }

      return new LinkedNodeIterator(queue);
   }

   public static Iterator iteratorFor(HeapQueue queue) {
      if(null == queue) {
         queue.getHead();
      }

      return new LinkedNodeIterator(queue);
   }

   public static boolean unlinkElementOf(HeapQueue queue, Object element) {
      MapRegionLoader removed = (MapRegionLoader)queue.nodesByValue.remove(element);
      if(removed == null) {
         return false;
      } else {
         queue.modCount -= 1746607343;
         queue.count -= -1506756219;
         if(removed.cacheIndex * -183576897 == queue.count * -824420531) {
            queue.heap[queue.count * -824420531] = null;
            return true;
         } else {
            MapRegionLoader last = queue.heap[queue.count * -824420531];
            queue.heap[-824420531 * queue.count] = null;
            queue.heap[-183576897 * removed.cacheIndex] = last;
            queue.heap[removed.cacheIndex * -183576897].cacheIndex = 1 * removed.cacheIndex;
            siftDownOf(queue, removed.cacheIndex * -183576897, -310944491);
            if(queue.heap[-183576897 * removed.cacheIndex] == last) {
               siftUpOf(queue, removed.cacheIndex * -183576897, 1332036315);
            }

            return true;
         }
      }
   }

   /**
    * Resets the given state by setting active to false and count to 0.
    */
   public static void resetScanState(VectorScaler state) {
         if(null == state) {
            state.tickAndActivate();
         }

         state.active = false;
         state.count = 0;
   }

   /**
    * Same as poll without the exception wrapping.
    */
   public Object pollHead() {
      if(0 == this.count * -824420531) {
         return null;
      } else {
         this.modCount -= 1746607343;
         Object head = this.heap[0].owner;
         this.nodesByValue.remove(head);
         this.count -= -1506756219;
         if(0 == -824420531 * this.count) {
            this.heap[this.count * -824420531] = null;
         } else {
            this.heap[0] = this.heap[-824420531 * this.count];
            this.heap[0].cacheIndex = 0;
            this.heap[this.count * -824420531] = null;
            siftDownOf(this, 0, 1214021982);
         }

         return head;
      }
   }

   /**
    * Same as offer without the exception wrapping; duplicates still throw
    * IllegalArgumentException.
    */
   public boolean insert(Object element) {
      if(this.nodesByValue.containsKey(element)) {
         throw new IllegalArgumentException("");
      } else {
         this.modCount -= 1746607343;
         int slot = -824420531 * this.count;
         if(slot >= this.heap.length) {
            this.grow(-806134017);
         }

         this.count -= 1506756219;
         if(slot == 0) {
            this.heap[0] = new MapRegionLoader(element, 0);
            this.nodesByValue.put(element, this.heap[0]);
         } else {
            this.heap[slot] = new MapRegionLoader(element, slot);
            this.nodesByValue.put(element, this.heap[slot]);
            siftUpOf(this, slot, 1332036315);
         }

         return true;
      }
   }

   /**
    * Returns the root without removing it, or null when the queue is empty.
    */
   public Object peek() {
      try {
         return 0 == this.count * -824420531?null:this.heap[0].owner;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.peek(" + ')');
      }
   }

   /**
    * Same sift-down as siftDownStatic, plus a check argument: the value 985977047 makes it throw
    * IllegalStateException inside the loop, or return early at one point. Every caller in this
    * class passes a different value, so the plain algorithm runs. Exceptions are wrapped with a
    * "qe.aq()" tag.
    */
   public static void siftDownOf(HeapQueue queue, int index, int check) {
         if(null == queue) {
            queue.siftDownChecked(index, index);
            return;
         }

      try {
         MapRegionLoader node = queue.heap[index];
         // half limits the loop to slots that have at least a left child.
         int half = -824420531 * queue.count >>> 1;

         int child;
         for(; index < half; index = child) {
            if(check == 985977047) {
               throw new IllegalStateException();
            }

            int left = 1 + (index << 1);
            MapRegionLoader leftNode = queue.heap[left];
            int right = (index << 1) + 2;
            MapRegionLoader rightNode = queue.heap[right];
            if(queue.comparator != null) {
               if(right < -824420531 * queue.count) {
                  if(check == 985977047) {
                     throw new IllegalStateException();
                  }

                  if(queue.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
                     child = right;
                  } else {
                     child = left;
                  }
               } else {
                  child = left;
               }
            } else if(right < queue.count * -824420531) {
               if(check == 985977047) {
                  throw new IllegalStateException();
               }

               if(((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
                  if(check == 985977047) {
                     throw new IllegalStateException();
                  }

                  child = right;
               } else {
                  child = left;
               }
            } else {
               child = left;
            }

            if(null != queue.comparator) {
               if(check == 985977047) {
                  throw new IllegalStateException();
               }

               if(queue.comparator.compare(node.owner, queue.heap[child].owner) <= 0) {
                  if(check == 985977047) {
                     return;
                  }

                  break;
               }
            } else if(((Comparable)node.owner).compareTo(queue.heap[child].owner) <= 0) {
               if(check == 985977047) {
                  throw new IllegalStateException();
               }

               break;
            }

            queue.heap[index] = queue.heap[child];
            queue.heap[index].cacheIndex = -2042652353 * index;
         }

         queue.heap[index] = node;
         queue.heap[index].cacheIndex = index * -2042652353;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qe.aq(" + ')');
         }
   }

   /**
    * Replaces heap with a copy of length 2n+1; existing nodes keep their slots, so no cacheIndex
    * needs updating.
    */
   void grow(int check) {
      try {
         int newLength = 1 + (this.heap.length << 1);
         this.heap = Arrays.copyOf(this.heap, newLength);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.an(" + ')');
      }

   }

   /**
    * capacity becomes the initial array length; a negative value makes the allocation throw
    * NegativeArraySizeException.
    */
   public HeapQueue(int capacity, Comparator comparator) {
      this.heap = new MapRegionLoader[capacity];
      this.nodesByValue = new HashMap();
      this.comparator = comparator;
   }

   /**
    * Same sorted copy as toArray, without wrapping; the heap itself is not reordered.
    */
   public Object[] sortedSnapshot() {
      Object[] elements = super.toArray();
      if(this.comparator != null) {
         Arrays.sort(elements, this.comparator);
      } else {
         Arrays.sort(elements);
      }

      return elements;
   }

   public Object[] toSortedArray() {
      Object[] elements = super.toArray();
      if(this.comparator != null) {
         Arrays.sort(elements, this.comparator);
      } else {
         Arrays.sort(elements);
      }

      return elements;
   }

   /**
    * Static sorted copy; superToArray is used because a static method cannot call super.toArray
    * directly.
    */
   public static Object[] sortedArrayOf(HeapQueue queue) {
         if(null == queue) {
            queue.size();
         }

         Object[] elements = queue.superToArray();
         if(null != queue.comparator) {
            Arrays.sort(elements, queue.comparator);
            return elements;
         } else {
            Arrays.sort(elements);
            return elements;
         }
   }

   public static Object[] sortedArrayFrom(HeapQueue queue) {
         if(null == queue) {
            queue.toSortedArray();
         }

         Object[] elements = queue.superToArray();
         if(null != queue.comparator) {
            Arrays.sort(elements, queue.comparator);
            return elements;
         } else {
            Arrays.sort(elements);
            return elements;
         }
   }

   /**
    * Moves the node at index toward the root while it is strictly smaller than its parent at (i -
    * 1) >>> 1; slots 5 and 6, for example, both have parent 2. A tie stops the climb.
    */
   void siftUp(int index) {
      MapRegionLoader node = this.heap[index];

      while(index > 0) {
         int parent = index - 1 >>> 1;
         MapRegionLoader parentNode = this.heap[parent];
         if(null != this.comparator?this.comparator.compare(node.owner, parentNode.owner) >= 0:((Comparable)node.owner).compareTo(parentNode.owner) >= 0) {
            break;
         }

         this.heap[index] = parentNode;
         // cacheIndex is written as slot * -2042652353 and read back elsewhere as cacheIndex *
         // -183576897 to index heap, so every write must use this same multiplier.
         this.heap[index].cacheIndex = -2042652353 * index;
         index = parent;
      }

      this.heap[index] = node;
      this.heap[index].cacheIndex = -2042652353 * index;
   }

   /**
    * siftUp with a check argument that must equal 1332036315 whenever the loop runs, or
    * IllegalStateException is thrown; at index 0 no check takes place.
    */
   void siftUpChecked(int index, int check) {
      try {
         MapRegionLoader node = this.heap[index];

         while(index > 0) {
            if(check != 1332036315) {
               throw new IllegalStateException();
            }

            int parent = index - 1 >>> 1;
            MapRegionLoader parentNode = this.heap[parent];
            if(null != this.comparator) {
               if(check != 1332036315) {
                  return;
               }

               if(this.comparator.compare(node.owner, parentNode.owner) >= 0) {
                  break;
               }
            } else if(((Comparable)node.owner).compareTo(parentNode.owner) >= 0) {
               if(check != 1332036315) {
                  return;
               }

               break;
            }

            this.heap[index] = parentNode;
            this.heap[index].cacheIndex = -2042652353 * index;
            index = parent;
         }

         this.heap[index] = node;
         this.heap[index].cacheIndex = -2042652353 * index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.az(" + ')');
      }

   }

   /**
    * Same growth as grow, to length 2n+1 with every slot preserved.
    */
   void growArray() {
      int newLength = 1 + (this.heap.length << 1);
      this.heap = Arrays.copyOf(this.heap, newLength);
   }

   void enlarge() {
      int newLength = 1 + (this.heap.length << 1);
      this.heap = Arrays.copyOf(this.heap, newLength);
   }

   /**
    * Static sift-up used by every insertion and by the removals; all callers in this class pass
    * 1332036315, the only value that lets the loop proceed.
    */
   public static void siftUpOf(HeapQueue queue, int index, int check) {
      if(null == queue) {
         queue.siftUpChecked(index, index);
      }

      try {
         MapRegionLoader node = queue.heap[index];

         while(index > 0) {
            if(check != 1332036315) {
               throw new IllegalStateException();
            }

            int parent = index - 1 >>> 1;
            MapRegionLoader parentNode = queue.heap[parent];
            if(null != queue.comparator) {
               if(check != 1332036315) {
                  return;
               }

               if(queue.comparator.compare(node.owner, parentNode.owner) >= 0) {
                  break;
               }
            } else if(((Comparable)node.owner).compareTo(parentNode.owner) >= 0) {
               if(check != 1332036315) {
                  return;
               }

               break;
            }

            queue.heap[index] = parentNode;
            queue.heap[index].cacheIndex = -2042652353 * index;
            index = parent;
         }

         queue.heap[index] = node;
         queue.heap[index].cacheIndex = -2042652353 * index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.az(" + ')');
      }

   }

   /**
    * Instance form of siftDownOf, with the same check behavior for 985977047.
    */
   void siftDownChecked(int index, int check) {
      try {
         MapRegionLoader node = this.heap[index];
         int half = -824420531 * this.count >>> 1;

         int child;
         for(; index < half; index = child) {
            if(check == 985977047) {
               throw new IllegalStateException();
            }

            int left = 1 + (index << 1);
            MapRegionLoader leftNode = this.heap[left];
            int right = (index << 1) + 2;
            MapRegionLoader rightNode = this.heap[right];
            if(this.comparator != null) {
               if(right < -824420531 * this.count) {
                  if(check == 985977047) {
                     throw new IllegalStateException();
                  }

                  if(this.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
                     child = right;
                  } else {
                     child = left;
                  }
               } else {
                  child = left;
               }
            } else if(right < this.count * -824420531) {
               if(check == 985977047) {
                  throw new IllegalStateException();
               }

               if(((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
                  if(check == 985977047) {
                     throw new IllegalStateException();
                  }

                  child = right;
               } else {
                  child = left;
               }
            } else {
               child = left;
            }

            if(null != this.comparator) {
               if(check == 985977047) {
                  throw new IllegalStateException();
               }

               if(this.comparator.compare(node.owner, this.heap[child].owner) <= 0) {
                  if(check == 985977047) {
                     return;
                  }

                  break;
               }
            } else if(((Comparable)node.owner).compareTo(this.heap[child].owner) <= 0) {
               if(check == 985977047) {
                  throw new IllegalStateException();
               }

               break;
            }

            this.heap[index] = this.heap[child];
            this.heap[index].cacheIndex = -2042652353 * index;
         }

         this.heap[index] = node;
         this.heap[index].cacheIndex = index * -2042652353;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qe.aq(" + ')');
      }
   }

   /**
    * Unchecked sift-down with the same steps as siftDownStatic, applied to this queue.
    */
   void siftDown(int index) {
      MapRegionLoader node = this.heap[index];
      int half = -824420531 * this.count >>> 1;

      int child;
      for(; index < half; index = child) {
         int left = 1 + (index << 1);
         MapRegionLoader leftNode = this.heap[left];
         int right = (index << 1) + 2;
         MapRegionLoader rightNode = this.heap[right];
         if(this.comparator != null) {
            if(right < -824420531 * this.count && this.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
               child = right;
            } else {
               child = left;
            }
         } else if(right < this.count * -824420531 && ((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
            child = right;
         } else {
            child = left;
         }

         if(null != this.comparator?this.comparator.compare(node.owner, this.heap[child].owner) <= 0:((Comparable)node.owner).compareTo(this.heap[child].owner) <= 0) {
            break;
         }

         this.heap[index] = this.heap[child];
         this.heap[index].cacheIndex = -2042652353 * index;
      }

      this.heap[index] = node;
      this.heap[index].cacheIndex = index * -2042652353;
   }

   /**
    * Same steps as siftDown.
    */
   void siftDownAt(int index) {
      MapRegionLoader node = this.heap[index];
      int half = -824420531 * this.count >>> 1;

      int child;
      for(; index < half; index = child) {
         int left = 1 + (index << 1);
         MapRegionLoader leftNode = this.heap[left];
         int right = (index << 1) + 2;
         MapRegionLoader rightNode = this.heap[right];
         if(this.comparator != null) {
            if(right < -824420531 * this.count && this.comparator.compare(leftNode.owner, rightNode.owner) > 0) {
               child = right;
            } else {
               child = left;
            }
         } else if(right < this.count * -824420531 && ((Comparable)leftNode.owner).compareTo(rightNode.owner) > 0) {
            child = right;
         } else {
            child = left;
         }

         if(null != this.comparator?this.comparator.compare(node.owner, this.heap[child].owner) <= 0:((Comparable)node.owner).compareTo(this.heap[child].owner) <= 0) {
            break;
         }

         this.heap[index] = this.heap[child];
         this.heap[index].cacheIndex = -2042652353 * index;
      }

      this.heap[index] = node;
      this.heap[index].cacheIndex = index * -2042652353;
   }

   /**
    * Moves the node toward the root exactly as siftUp does, even though its name says down.
    */
   void siftDownIndex(int index) {
      MapRegionLoader node = this.heap[index];

      while(index > 0) {
         int parent = index - 1 >>> 1;
         MapRegionLoader parentNode = this.heap[parent];
         if(null != this.comparator?this.comparator.compare(node.owner, parentNode.owner) >= 0:((Comparable)node.owner).compareTo(parentNode.owner) >= 0) {
            break;
         }

         this.heap[index] = parentNode;
         this.heap[index].cacheIndex = -2042652353 * index;
         index = parent;
      }

      this.heap[index] = node;
      this.heap[index].cacheIndex = -2042652353 * index;
   }

   /**
    * Delegates to getHead, so it returns null when the queue is empty.
    */
   public Object peekHeadValue() {
      return this.getHead();
   }

   // Gives the static helpers access to the unsorted AbstractCollection.toArray.
   private Object[] superToArray() {
      return super.toArray();
   }
}
