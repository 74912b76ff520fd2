/*
 * Holds linear searches that return the first IntCode in an array whose valueAt(651207502) equals
 * an id. It also has a step that consumes the client's pending-login flag. The five search methods
 * share one body, so they give the same result for the same input. processPendingLogin reads
 * globals on client and SpellSelection, may submit one request, then clears the flag.
 */
package unnamed;

import java.util.HashMap;

public class ComponentLookup {
   static final int MAX_SLOTS = 94;

   static {
      new HashMap();
   }

   ComponentLookup() throws Throwable {
      throw new Error();
   }

   /**
    * Scans from index 0 and returns on the first match, so the earliest of several entries with
    * the same id wins; an empty array or no match yields null.
    */
   public static IntCode findWidget(IntCode[] entries, int id) {
      IntCode[] items = entries;

      for(int i = 0; i < items.length; ++i) {
         IntCode entry = items[i];
         if(id == entry.valueAt(651207502)) {
            return entry;
         }
      }

      return null;
   }

   public static IntCode findWidgetSlot(IntCode[] entries, int id) {
      IntCode[] items = entries;

      for(int i = 0; i < items.length; ++i) {
         IntCode entry = items[i];
         if(id == entry.valueAt(651207502)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * A check at or below -1171864235 makes it throw or return early. On the normal path, a set
    * pendingLogin leads to a child-entry lookup from the selected widget and child index. A
    * request is submitted only when both the entry and its widgetRef are non-null, and then
    * loginDelay is reset and the flag cleared.
    */
   static void processPendingLogin(int check) {
      try {
         if(!client.pendingLogin) {
            if(check <= -1171864235) {
               throw new IllegalStateException();
            }

            return;
         }

         CacheLoader target = IntArrays.sharedTable.getChildEntry(SpellSelection.widgetId * 2095639247, 1534672197 * client.selectedSpellChildIndex, (byte)-62);
         if(null != target) {
            if(check <= -1171864235) {
               return;
            }

            if(null != target.widgetRef) {
               if(check <= -1171864235) {
                  throw new IllegalStateException();
               }

               LayoutSettings.submitRequest(IdentityKit.createLoader(target, (byte)-91).withArgs(target.widgetRef, -566895546).build(522633260), 1977303878);
            }
         }

         client.loginDelay = -353483849;
         client.pendingLogin = false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xv.ec(" + ')');
      }
   }

   public static IntCode findWidgetIndex(IntCode[] entries, int id) {
      IntCode[] items = entries;

      for(int i = 0; i < items.length; ++i) {
         IntCode entry = items[i];
         if(id == entry.valueAt(651207502)) {
            return entry;
         }
      }

      return null;
   }

   public static IntCode findWidgetRef(IntCode[] entries, int id) {
      IntCode[] items = entries;

      for(int i = 0; i < items.length; ++i) {
         IntCode entry = items[i];
         if(id == entry.valueAt(651207502)) {
            return entry;
         }
      }

      return null;
   }

   public static IntCode findWidgetEntry(IntCode[] entries, int id) {
      IntCode[] items = entries;

      for(int i = 0; i < items.length; ++i) {
         IntCode entry = items[i];
         if(id == entry.valueAt(651207502)) {
            return entry;
         }
      }

      return null;
   }
}
