/*
 * Holds a seed, a label and a slot read from a buffer and passes all three to
 * Context.updateSetting from every lifecycle hook. A marker byte of 255 means no seed follows, and
 * the current seed is kept. Static helpers load a map region into the current Entry, dump the chat
 * cache as text, parse key=value arguments against a PropertyStore and clear several shared
 * caches. The class also holds the shared model array that RecordEntry.setModels assigns.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.util.Iterator;

public class SettingsEntry extends Node {
   static final int UPDATE_TYPE = 14;

   final ScriptBlock owner;

   /**
    * This starting seed stays in place whenever the buffer's marker byte is 255 and no seed is
    * read.
    */
   long seed = -6799151456974700785L;

   String label;

   int slot;

   static LoadedResource[] models;

   static GarbageCollectorMXBean garbageCollectorBean;

   @Override
   void onStart(Context context) {
      Context.updateSetting(context, this.seed * -4527310766723796975L, this.label, this.slot * 1344996897, (byte)77);
   }

   @Override
   void readState(Buffer2 buffer) {
      int marker = buffer.readUnsignedByteChecked(-595759491);
      if (marker != 255) {
         buffer.position -= -1933171669;
         this.seed = buffer.readLong((byte)4) * 6799151456974700785L;
      }

      this.label = buffer.readStringNullableC(-1782215105);
      this.slot = Buffer2.readCompactInt(buffer, (byte)-1) * 520224225;
   }

   @Override
   void writeState(Buffer2 buffer) {
      int marker = buffer.readUnsignedByteChecked(-595759491);
      if (marker != 255) {
         buffer.position -= -1933171669;
         this.seed = buffer.readLong((byte)4) * 6799151456974700785L;
      }

      this.label = buffer.readStringNullableC(-1782215105);
      this.slot = Buffer2.readCompactInt(buffer, (byte)-38) * 520224225;
   }

   SettingsEntry(ScriptBlock owner) {
      this.owner = owner;
      this.label = null;
      this.slot = 0;
   }

   @Override
   void onExit(Context context) {
      Context.updateSetting(context, this.seed * -4527310766723796975L, this.label, this.slot * 1344996897, (byte)65);
   }

   @Override
   void onEnter(Context context) {
      Context.updateSetting(context, this.seed * -4527310766723796975L, this.label, this.slot * 1344996897, (byte)39);
   }

   static void loadMapState(Entry entry, Buffer2 buffer, int guard) {
      // prepareRegion runs before the try block and finishRegion at its end. If anything in
      // between throws, finishRegion is skipped.
      client.prepareRegion(entry, buffer);

      try {
         Entry current = EntryRegistry.current;
         // The two base coordinates are read from the buffer before the region data.
         current.baseX = Buffer2.readCompactInt(buffer, (byte)12) * -1851725689;
         current.baseY = Buffer2.readCompactInt(buffer, (byte)-29) * 1941151877;
         // Region counts are the sizes divided by 8 with integer division; for example, a size of
         // 104 gives 13.
         int regionX = current.sizeX * -799319499 / 8;
         int regionY = current.sizeY * 851290193 / 8;
         IndexBuffer.decodeRegionInto(client.regionTable, (PacketWriter) buffer, regionX, regionY, 339420903);
         // Both arrays get one slot per entry in the region table. That is why they are created
         // only after decodeRegionInto has filled the table.
         client.terrainData = new byte[client.regionTable.size((byte)-68)][];
         PathGrid.shortTable = new byte[client.regionTable.size((byte)-12)][];
         SpriteLoader.syncPlayers(client.playerState, current, (byte)-56);
         // Game state 25 and regionLoaded are set only after the region data and the players are
         // in place.
         Sidebar.setGameState(25, (byte)2);
         client.regionLoaded = true;
         KeyQueue.sharedCache = current;
         StringCodec.updateClientSession(current, -2123287191);
         client.finishRegion(entry, buffer);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.et(" + ')');
      }
   }

   public static void resetFrame(MidiReader reader) {
      if (reader == null) {
         reader.reset();
      }

      reader.data.position = 1933171669;
   }

   /**
    * Builds one line per chat message. A non-empty name is written first with a colon, then the
    * value and a newline; an empty cache gives an empty string.
    */
   static String dumpEntries(int guard) {
      try {
         StringBuilder builder = new StringBuilder();
         Iterator iterator = ChatCache.cache.iterator();

         while (iterator.hasNext()) {
            if (guard >= 1310531665) {
               throw new IllegalStateException();
            }

            ChatMessage2 message = (ChatMessage2)iterator.next();
            if (message.name != null && !message.name.isEmpty()) {
               if (guard >= 1310531665) {
                  throw new IllegalStateException();
               }

               builder.append(message.name).append(':');
            }

            builder.append(message.value).append('\n');
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.ag(" + ')');
      }
   }

   @Override
   void onUpdate(Context context) {
      Context.updateSetting(context, this.seed * -4527310766723796975L, this.label, this.slot * 1344996897, (byte)69);
   }

   /**
    * Passes false as the third argument to TileRenderer.checkBinding, where
    * BufferChecks.runTaskAlt passes true.
    */
   static void runTask(DataArray data, int guard) {
      try {
         TileRenderer.checkBinding(data, null, false, (byte)0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.ae(" + ')');
      }
   }

   @Override
   void handleEvent(Context context, int guard) {
      try {
         Context.updateSetting(context, this.seed * -4527310766723796975L, this.label, this.slot * 1344996897, (byte)87);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.az(" + ')');
      }
   }

   @Override
   void onRestore(Buffer2 buffer, int guard) {
      try {
         // Uses the same layout as readState. With this guard value, a marker other than 255
         // returns before the seed, label or slot are read.
         int marker = buffer.readUnsignedByteChecked(-595759491);
         if (marker != 255) {
            if (guard == -1728581283) {
               return;
            }

            buffer.position -= -1933171669;
            this.seed = buffer.readLong((byte)4) * 6799151456974700785L;
         }

         this.label = buffer.readStringNullableC(-1782215105);
         this.slot = Buffer2.readCompactInt(buffer, (byte)71) * 520224225;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.an(" + ')');
      }
   }

   static void clearCaches(int guard) {
      try {
         // Sets the marker sprites, the loaded cache data and the color table to null.
         MouseRecorder.markerSprite = null;
         CacheLoader.loadedData = null;
         MouseRecorder.markerSprites = null;
         ColorTable.colors = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.an(" + ')');
      }
   }

   static void parseArgument(String argument, StringBuilder output, PropertyStore store, byte guard) {
      try {
         // Without an '=', the argument is a lookup: the text before any ':' names a stored long,
         // which is appended to output. With an '=', the first part is the key and the second part
         // is stored, and output is not changed. For example, "speed=5" stores 5 under speed, and
         // "speed:x" appends the value stored for speed.
         String[] parts = argument.split("=");
         if (parts.length == 1) {
            // When guard is 1 or more, a lookup returns without appending anything.
            if (guard >= 1) {
               return;
            }

            long stored = store.getLongOrThrow(argument.split(":")[0], 1667236176);
            output.append(Long.toString(stored));
         } else {
            PropertyStore.putLongFromText(store, parts[0], parts[1], -1008230912);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "io.aq(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static GarbageCollectorMXBean gcBean;
}
