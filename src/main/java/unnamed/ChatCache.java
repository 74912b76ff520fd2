/*
 * Stores chat messages in three places at once: a map from message type to a ChatLineGroup, a
 * ChatUtil table built with 1024 entries and keyed by scaled messageId, and the emptyMarker queue.
 * Both add methods go through all three in that order. An id lookup in the table can then step to
 * a neighbouring message through next2 or previous2, reporting -1 when that neighbour is
 * emptyMarker.an. Reads by type return 0 or throw when the type has no group yet, and clearAll
 * empties every store together.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChatCache {
   /**
    * Every added message is passed to this queue's aq. The neighbour lookups compare next2 and
    * previous2 with its an field to decide when to return -1.
    */
   static final NodeQueue emptyMarker;
   static final ChatUtil cache;
   static final int KIND_NODE = 34;
   /**
    * Set to 0 when the class loads and again by clearAll.
    */
   static int pendingCount;
   /**
    * Keys are autoboxed message types. A group is created on the first add for its type and
    * removed by clearAll.
    */
   static final Map groups = new HashMap();
   static final int KIND_GROUP = 18;
   public static short[] shortBuffer;
   static final int KIND_LINK = 9;

   static {
      cache = new ChatUtil(1024);
      emptyMarker = new NodeQueue();
      pendingCount = 0;
   }

   /**
    * True exactly for 61 to 67 inclusive: 60 and 68 give false, while 61 and 67 give true. A guard
    * of -134054957 throws IllegalStateException for any value of 61 or more.
    */
   static final boolean isInRange(int value, int guard) {
      try {
         if (value >= 61) {
            if (guard == -134054957) {
               throw new IllegalStateException();
            }

            if (value <= 67) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bj.az(" + ')');
      }
   }

   /**
    * Each insert either decrements lru.aq or, once that has reached 0, first takes and unlinks a
    * record from lru.af. A second record is taken when the first one was lru.an, so lru.an is
    * never the only record removed. The new record is then stored under key in lru.aj and passed
    * to lru.af.aq.
    */
   public static void enqueueNode(LruCache lru, BaseRecord record, long key) {
      if (lru.aq == 0) {
         BaseRecord evicted = lru.af.aj();
         evicted.de();
         PhaseEnum.unlinkNode(evicted);
         if (evicted == lru.an) {
            evicted = lru.af.aj();
            evicted.de();
            PhaseEnum.unlinkNode(evicted);
         }
      } else {
         --lru.aq;
      }

      ChatUtil.putNodeStatic(lru.aj, record, key);
      lru.af.aq(record);
   }

   /**
    * Posts through ChatMessageQueue with a null prefix and does not touch the map, table or queue
    * here.
    */
   static void appendEntry(int type, String name, String text) {
      ChatMessageQueue.postChatMessage(type, name, text, (String)null, -1675393002);
   }

   /**
    * The group for a type is created on its first message. The message is then stored in the cache
    * and queue, and client.chatState is notified last.
    */
   static void addEntry(int type, String name, String text, String prefix) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         group = new ChatLineGroup();
         groups.put(type, group);
      }

      ChatMessage2 message = group.an(type, name, text, prefix, (short)27468);
      // Keyed by the scaled messageId, which is the same value the neighbour lookups return for a
      // message.
      ChatUtil.putNodeStatic(cache, message, message.messageId * -1725949195);
      emptyMarker.aq(message);
      client.chatState.update(1855628194);
   }

   /**
    * Same steps as addEntry; only the constants passed to group.an and chatState.update differ.
    */
   static void appendEntryAlt(int type, String name, String text, String prefix) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         group = new ChatLineGroup();
         groups.put(type, group);
      }

      ChatMessage2 message = group.an(type, name, text, prefix, (short)20429);
      ChatUtil.putNodeStatic(cache, message, message.messageId * -1725949195);
      emptyMarker.aq(message);
      client.chatState.update(2047929861);
   }

   /**
    * The type must already have a group. For an unknown type, groups.get returns null and the call
    * throws NullPointerException. findEntry, lookupEntry and getEntryAt differ from this only in
    * the constant passed to az.
    */
   static ChatMessage2 getEntry(int type, int index) {
      return ((ChatLineGroup)groups.get(type)).az(index, 1230525993);
   }

   static ChatMessage2 findEntry(int type, int index) {
      return ((ChatLineGroup)groups.get(type)).az(index, 1610787038);
   }

   /**
    * Calls updateTypeState on every message in the table, in the table's iteration order;
    * resetAllNodes does the same.
    */
   static void resetEntries() {
      Iterator iterator = cache.iterator();

      while(iterator.hasNext()) {
         ChatMessage2 message = (ChatMessage2)iterator.next();
         message.updateTypeState((byte)-1);
      }

   }

   /**
    * Gives the scaled messageId of the message reached through next2. It returns -1 when id is not
    * in the table or when next2 is emptyMarker.an. If message 7 links to message 8, the result for
    * 7 is 8. getLinkedIndex and getLinkedGroup behave the same way.
    */
   static int getGroupIndex(int id) {
      ChatMessage2 message = (ChatMessage2)cache.findNode(id);
      if (null == message) {
         return -1;
      } else if (message.next2 == emptyMarker.an) {
         return -1;
      } else {
         ChatMessage2 next = (ChatMessage2)message.next2;
         return -1725949195 * next.messageId;
      }
   }

   static ChatMessage2 getNode(int id) {
      return (ChatMessage2)cache.findNode(id);
   }

   static ChatMessage2 lookupNode(int id) {
      return (ChatMessage2)cache.findNode(id);
   }

   static ChatMessage2 lookupEntry(int type, int index) {
      return ((ChatLineGroup)groups.get(type)).az(index, 1610548539);
   }

   /**
    * An unknown type gives 0 instead of throwing. The five count methods differ only in the
    * constant passed to aq.
    */
   static int getGroupCount(int type) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         return 0;
      } else {
         return group.aq(-1590212872);
      }
   }

   static int getGroupSize(int type) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         return 0;
      } else {
         return group.aq(-261480719);
      }
   }

   static int getGroupLevel(int type) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         return 0;
      } else {
         return group.aq(-1142070705);
      }
   }

   static int getGroupTotal(int type) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         return 0;
      } else {
         return group.aq(-1004797958);
      }
   }

   /**
    * The map, table and queue are cleared together so no store keeps messages that another has
    * dropped; pendingCount is zeroed afterwards.
    */
   static void clearAll() {
      groups.clear();
      ChatUtil.clearNodesStatic(cache);
      emptyMarker.az();
      pendingCount = 0;
   }

   static int getLinkedIndex(int id) {
      ChatMessage2 message = (ChatMessage2)cache.findNode(id);
      if (null == message) {
         return -1;
      } else if (message.next2 == emptyMarker.an) {
         return -1;
      } else {
         ChatMessage2 next = (ChatMessage2)message.next2;
         return -1725949195 * next.messageId;
      }
   }

   static void resetAllNodes() {
      Iterator iterator = cache.iterator();

      while(iterator.hasNext()) {
         ChatMessage2 message = (ChatMessage2)iterator.next();
         message.updateTypeState((byte)-1);
      }

   }

   /**
    * Mirror of getGroupIndex that follows previous2, giving the earlier neighbour's id or -1.
    */
   static int getParentIndex(int id) {
      ChatMessage2 message = (ChatMessage2)cache.findNode(id);
      if (null == message) {
         return -1;
      } else if (emptyMarker.an == message.previous2) {
         return -1;
      } else {
         ChatMessage2 previous = (ChatMessage2)message.previous2;
         return -1725949195 * previous.messageId;
      }
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ChatCache() throws Throwable {
      throw new Error();
   }

   static int getGroupFlags(int type) {
      ChatLineGroup group = (ChatLineGroup)groups.get(type);
      if (group == null) {
         return 0;
      } else {
         return group.aq(-407927170);
      }
   }

   static int getLinkedGroup(int id) {
      ChatMessage2 message = (ChatMessage2)cache.findNode(id);
      if (null == message) {
         return -1;
      } else if (message.next2 == emptyMarker.an) {
         return -1;
      } else {
         ChatMessage2 next = (ChatMessage2)message.next2;
         return -1725949195 * next.messageId;
      }
   }

   /**
    * Writes one newline-terminated line per cached message: the name and a colon come before value
    * only when name is non-empty. Name "mod" with value "hi" gives "mod:hi" and a newline, and a
    * null name gives just "hi" and a newline. An empty table gives "". dumpNames and dumpLabels
    * produce the same text.
    */
   static String dumpEntries() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = cache.iterator();

      while(iterator.hasNext()) {
         ChatMessage2 message = (ChatMessage2)iterator.next();
         if (message.name != null && !message.name.isEmpty()) {
            builder.append(message.name).append(':');
         }

         builder.append(message.value).append('\n');
      }

      return builder.toString();
   }

   static String dumpNames() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = cache.iterator();

      while(iterator.hasNext()) {
         ChatMessage2 message = (ChatMessage2)iterator.next();
         if (message.name != null && !message.name.isEmpty()) {
            builder.append(message.name).append(':');
         }

         builder.append(message.value).append('\n');
      }

      return builder.toString();
   }

   static String dumpLabels() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = cache.iterator();

      while(iterator.hasNext()) {
         ChatMessage2 message = (ChatMessage2)iterator.next();
         if (message.name != null && !message.name.isEmpty()) {
            builder.append(message.name).append(':');
         }

         builder.append(message.value).append('\n');
      }

      return builder.toString();
   }

   static ChatMessage2 getEntryAt(int type, int index) {
      return ((ChatLineGroup)groups.get(type)).az(index, 1238600150);
   }

   /**
    * An id of -1 yields null, and that path requires a guard below -387179297. Any other id
    * selects a ArrayKind by id and pops a value of that type.
    */
   static Object loadDefinition(int id, int guard) {
      try {
         if (id == -1) {
            if (guard >= -387179297) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            ArrayKind valueType = (ArrayKind)ChatEntry.findById(ArrayKind.values((byte)-22), id, (byte)75);
            return PathGrid.popValueOfType2(valueType, -336587603);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bj.ci(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Map lineGroups = new HashMap();
 public static ChatUtil messageTable;
 public static Messages messages;
 public static IterableHashTable entries;
}
