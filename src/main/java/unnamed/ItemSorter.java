/*
 * Holds a list of config entries decoded from a Buffer2 and reorders it in place with a
 * caller-supplied comparator, ascending or reversed. The class also carries unrelated static
 * client routines. resetSession tears down the current session's loaders, caches, workers and
 * lists, then builds fresh ones and returns the game state to 0. selectLogo picks which logo entry
 * to load from an archive according to world flag bits. Static comparators are assigned once
 * during class initialization for callers to pass into the sort methods.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ItemSorter {
   static int pendingCount;
   public static Comparator defaultComparator;
   public static Comparator secondComparator;
   public static Comparator thirdComparator;
   static final int LEVEL_COUNT = 2;
   public static final int MAX_ENTRIES = 256;
   public static Comparator defaultSort = new Renderer2();
   static final int PANEL_ID = 38;
   static final int SLOT_INDEX = 29;
   /**
    * Created once in the constructor with capacity equal to the decoded count; the sort methods
    * reorder this same list in place rather than replacing it.
    */
   public final List entries;

   static {
      // Runs once on first use of the class; the new KindTables instance is not kept, and the
      // three comparator fields are non-null from then on.
      new KindTables();
      defaultComparator = new MixFlags();
      secondComparator = new BitUtils();
      thirdComparator = new RankComparator();
   }

   /**
    * Both branches use Collections.sort, which is stable, so entries that compare equal keep their
    * relative order whether sorted ascending or through reverseOrder; any RuntimeException, such
    * as a ClassCastException from the comparator, is rethrown via wrapError with this method's
    * context string.
    */
   public void sortList(Comparator comparator, boolean ascending, int check) {
      try {
         if(ascending) {
            Collections.sort(this.entries, comparator);
         } else {
            Collections.sort(this.entries, Collections.reverseOrder(comparator));
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "nm.an(" + ')');
      }
   }

   /**
    * Teardown happens before rebuild: the old frame, cache, worker and loaders are stopped and
    * dropped first, then new ones are created. The RecordStore is constructed from primaryStore
    * and secondaryStore after they were set to null, so it sees whatever the calls in between
    * leave in those fields.
    */
   static void resetSession(int guard) {
      try {
         if(StreamIO.frame != null) {
            if(guard >= -1268145734) {
               throw new IllegalStateException();
            }

            if(StreamIO.frame.isActive((byte)91)) {
               if(guard >= -1268145734) {
                  throw new IllegalStateException();
               }

               // Stopped only when the frame reports itself active; an inactive frame is left as
               // is.
               StreamIO.frame.stop(-1477121424);
            }
         }

         SecondaryHolder.reset(-1210277038);
         UrlConnectionOpener.resetClientState((byte)-94);
         if(null != AbstractSlotSource.sharedCache) {
            if(guard >= -1268145734) {
               throw new IllegalStateException();
            }

            // The old cache is flagged inactive before its reference is cleared, so any code still
            // holding it sees it as stopped.
            AbstractSlotSource.sharedCache.active = false;
         }

         AbstractSlotSource.sharedCache = null;
         client.mainHandler.reset((byte)-30);
         if(NodeTraversal.sharedHelper != null) {
            if(guard >= -1268145734) {
               throw new IllegalStateException();
            }

            // Closing errors are swallowed so that one failing worker does not abort the rest of
            // the reset.
            try {
               RequestQueue.closeWorker(NodeTraversal.sharedHelper, 769795003);
            } catch (Exception ignored) {
               // failures while closing the old worker are ignored
            }
         }

         NodeTraversal.sharedHelper = null;
         SessionState.clearStaticHandlers((byte)0);
         Base37Alphabet.clearCache(1936551767);
         client.entryList.resetAll(280595600);
         client.updateQueue.clear();
         ChatUtil.clearNodesStatic(UrlConnectionOpener.sharedCache);
         ResourceDescriptor.pendingData = null;
         ToggleState2.rebuildLists(0, 0, 1899322263);
         TileDrawer.clearMvCache(255134301);
         client.sessionReady = false;
         // Walks the list after resetAll so that every remaining entry also gets its own reset
         // call.
         Iterator iterator = client.entryList.iterator();

         while(iterator.hasNext()) {
            if(guard >= -1268145734) {
               throw new IllegalStateException();
            }

            Entry entry = (Entry)iterator.next();
            entry.reset(977612159);
         }

         client.selectionState.setEnabled(false, -979882635);
         if(GeometryUtil.cachedModel != null) {
            if(guard >= -1268145734) {
               throw new IllegalStateException();
            }

            GeometryUtil.cachedModel.release((byte)-20);
         }

         // The old cache loader is shut down here and replaced only later with a new
         // ResourceLoader, so its work is stopped before the new one exists.
         VectorFactory.cacheLoader.shutdown(-2060436638);
         ExperienceTable.flushBuffers(1431193663);
         if(null != StreamIO.loader) {
            if(guard >= -1268145734) {
               throw new IllegalStateException();
            }

            StreamIO.loader.close((byte)102);
         }

         EntityComparator.releaseResources((byte)0);
         ClientSystems.primaryStore = null;
         ClientSystems.secondaryStore = null;
         ClientSystems.tertiaryStore = null;
         DescriptionFormatter.reset((short)9910);
         RegionSnapshot.tables = null;
         client.pendingItems.clear();
         client.pendingItemCount = 0;
         VectorFactory.cacheLoader = new ResourceLoader();
         StreamIO.loader = new UrlConnectionOpener(ClientHolder.current.connectionTarget, 241);

         // IOException is checked, so it is turned into a RuntimeException; the outer catch then
         // wraps it with this method's context.
         try {
            ObjectStackPointer.initialize("oldschool", SessionInfo.storeId, Registry.defaultMode.id, 0, 25, 512055078);
         } catch (IOException e) {
            throw new RuntimeException(e);
         }

         RegionSnapshot.tables = new RecordStore(255, ClientSystems.primaryStore, ClientSystems.secondaryStore, 750000);
         NodeTraversal.sharedHelper = new RequestQueue();
         IntArrays.sharedTable = new LocationManager(VarbitHolderM.instance, MapElementDefinition.loader, ScriptCommand.scriptState, ModelState.cacheRef, FieldComparator.sharedStore);
         ClientHolder.current.refresh((byte)1);
         WorldUtil2.setCurrentSession(ArrayUtils.sentinel, -573433746);
         Sidebar.setGameState(0, (byte)3);
         client.finishReset();

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "nm.af(" + ')');
      }
   }

   /**
    * Wire layout is an unsigned short base value, one flag byte, an unsigned short count, and then
    * count ConfigEntry2 records. For example, bytes 00 05, 01, 00 02 give base 5, flag 1 and two
    * entries. A zero count gives an empty list, and at most 65535 entries can be decoded.
    */
   public ItemSorter(Buffer2 buffer, boolean unusedFlag, int flags) {
      int baseValue = Buffer2.readUnsignedShortStatic2(buffer, (byte)-9);
      int flagByte;
      // Only a byte equal to 1 sets the flag; every other value, 2 included, gives 0.
      if((buffer.readUnsignedByteChecked(-595759491) == 1?1:0) != 0) {
         flagByte = 1;
      } else {
         flagByte = 0;
      }

      int count = Buffer2.readUnsignedShortStatic2(buffer, (byte)9);
      this.entries = new ArrayList(count);

      for(int index = 0; index < count; ++index) {
         this.entries.add(new ConfigEntry2(buffer, (byte)flagByte, baseValue, flags));
      }

   }

   /**
    * The flag tests run in a fixed priority order and the first match wins. For example,
    * worldFlags holding both the FLAG_536870912 and FLAG_256 bits loads "logo_deadman_mode". When
    * none of the four bits is set, the plain "logo" entry is used.
    */
   static void selectLogo(Archive archive, int worldFlags, int guard) {
      try {
         if((worldFlags & FlagSet.FLAG_536870912.valueAt(651207502)) != 0) {
            ClientGlobals.cacheLoader = CurveUtil.loadNamedEntry(archive, "logo_deadman_mode", "", -1140981988);
         } else if((worldFlags & FlagSet.FLAG_1073741824.valueAt(651207502)) != 0) {
            ClientGlobals.cacheLoader = CurveUtil.loadNamedEntry(archive, "logo_seasonal_mode", "", 1287422342);
         } else if((worldFlags & FlagSet.FLAG_256.valueAt(651207502)) != 0) {
            if(guard >= -1782215105) {
               throw new IllegalStateException();
            }

            ClientGlobals.cacheLoader = CurveUtil.loadNamedEntry(archive, "logo_speedrunning", "", 1123233647);
         } else if((worldFlags & FlagSet.FLAG_2048.valueAt(651207502)) != 0) {
            if(guard >= -1782215105) {
               throw new IllegalStateException();
            }

            ClientGlobals.cacheLoader = CurveUtil.loadNamedEntry(archive, "logo_ugc_world", "", 1306814946);
         } else {
            ClientGlobals.cacheLoader = CurveUtil.loadNamedEntry(archive, "logo", "", 1037511634);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "nm.ac(" + ')');
      }
   }

   public static void sortNodes(ItemSorter sorter, Comparator comparator, boolean ascending) {
      if(sorter == null) {
         sorter.sortListDirected(comparator, ascending);
      } else {
         // Same ordering rules as sortListDirected, applied directly to the given sorter's list.
         if(ascending) {
            Collections.sort(sorter.entries, comparator);
         } else {
            Collections.sort(sorter.entries, Collections.reverseOrder(comparator));
         }

      }
   }

   /**
    * Like sortList, but runtime exceptions from the comparator propagate without being wrapped.
    */
   public void sortListDirected(Comparator comparator, boolean ascending) {
      if(ascending) {
         Collections.sort(this.entries, comparator);
      } else {
         Collections.sort(this.entries, Collections.reverseOrder(comparator));
      }

   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public void sortEntries(InputHandler secondComparator, boolean sortFlag, int guard) {
 }
}
