/*
 * Decodes an optional name and two bytes from a Buffer2 and copies them onto a Drawing; it also
 * holds two static helpers, a range search over a linked LocationEntry list and a quantity update
 * for one ground item. The two read methods fill name, flagA and flagB. The four write methods
 * then copy those values to the drawing's name, rank and minJoinRank. A null name means the bytes
 * are neither read nor copied, so the drawing's rank fields keep whatever they held before.
 */
package unnamed;

public class ObjectLookup extends RecordCodec {
   static final int MAX_DEPTH = 100;
   String name;
   byte flagA;
   byte flagB;
   static final int FLAG_COUNT = 2;
   final EntityGroup group;
   static Frame sharedTable;

   /**
    * Follows next links from first and returns the first entry whose scaled start is at most value
    * and whose scaled end is at least value, with both bounds inclusive. A null first, or no entry
    * that matches, returns null. Any runtime failure is rethrown through
    * ExceptionWrapper.wrapError tagged with this method's label.
    */
   public static LocationEntry findNode(LocationEntry first, int value, byte guard) {
      try {
         for (LocationEntry entry = first; null != entry; entry = entry.next) {
            if (value >= entry.start * 440414913) {
               if (guard == 7) {
                  throw new IllegalStateException();
               }

               if (value <= -1458989287 * entry.end) {
                  if (guard == 7) {
                     throw new IllegalStateException();
                  }

                  return entry;
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "im.aj(" + ')');
      }
   }

   /**
    * Passes the definition's table and both ints to DelayUtils.lookupValue; def must be non-null,
    * or reading def.table throws.
    */
   public static int scaleValue(CachedDef def, int first, int second) {
      return DelayUtils.lookupValue(def.table, first, second, (byte) -36);
   }

   @Override
   void readFlagged(Buffer2 stream, int guard) {
      try {
         // Three more bytes are read only when a name is present; a null name leaves flagA and
         // flagB at their previous values.
         this.name = stream.readStringNullableC(-1782215105);
         if (this.name != null) {
            if (guard == 1547841435) {
               throw new IllegalStateException();
            }

            // One unsigned byte is consumed and not kept before the two flag bytes; dropping this
            // read would shift flagA and flagB by one byte.
            stream.readUnsignedByteChecked(-595759491);
            this.flagA = Buffer2.readByteStatic(stream, -182869979);
            this.flagB = Buffer2.readByteStatic(stream, 385393729);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "im.an(" + ')');
      }
   }

   @Override
   void writeFlagged(Drawing drawing, int guard) {
      try {
         // The name is copied even when null, which clears an earlier name on the drawing while
         // rank and minJoinRank stay unchanged.
         drawing.name = this.name;
         if (null != this.name) {
            if (guard <= -2024373395) {
               throw new IllegalStateException();
            }

            drawing.rank = this.flagA;
            drawing.minJoinRank = this.flagB;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "im.az(" + ')');
      }
   }

   @Override
   void readRecord(Buffer2 stream) {
      // Same stream layout and null rule as readFlagged, so records read by either method match.
      this.name = stream.readStringNullableC(-1782215105);
      if (this.name != null) {
         stream.readUnsignedByteChecked(-595759491);
         this.flagA = Buffer2.readByteStatic(stream, 273326246);
         this.flagB = Buffer2.readByteStatic(stream, 644575781);
      }

   }

   @Override
   void writeEntry(Drawing drawing) {
      // Same copy as writeFlagged: name always, rank and minJoinRank only when a name exists.
      drawing.name = this.name;
      if (null != this.name) {
         drawing.rank = this.flagA;
         drawing.minJoinRank = this.flagB;
      }

   }

   @Override
   void writeHeader(Drawing drawing) {
      drawing.name = this.name;
      if (null != this.name) {
         drawing.rank = this.flagA;
         drawing.minJoinRank = this.flagB;
      }

   }

   ObjectLookup(EntityGroup group) {
      this.group = group;
   }

   @Override
   void writeFooter(Drawing drawing) {
      drawing.name = this.name;
      if (null != this.name) {
         drawing.rank = this.flagA;
         drawing.minJoinRank = this.flagB;
      }

   }

   /**
    * Scans the item list at plane, x, y of the entry's object grid for the first GroundItem whose
    * id and quantity both match, sets it to newQuantity and stops. If the tile has a list,
    * ClipCenterX.queueEffect runs for the tile whether or not an item matched; a tile with no list
    * does nothing.
    */
   static void updateObjectId(Entry entry, int plane, int x, int y, int itemId, int quantity, int newQuantity, int guard) {
      try {
         NodeDeque2 nodes = entry.objectNodes[plane][x][y];
         if (null != nodes) {
            if (guard != -875109510) {
               throw new IllegalStateException();
            }

            for (GroundItem item = (GroundItem) nodes.nextNodeCursor(); null != item; item = (GroundItem) nodes.previousBackCursor()) {
               if (guard != -875109510) {
                  throw new IllegalStateException();
               }

               if (itemId == item.itemId * -1520067263) {
                  if (guard != -875109510) {
                     throw new IllegalStateException();
                  }

                  if (item.quantity * 832721237 == quantity) {
                     if (guard != -875109510) {
                        throw new IllegalStateException();
                     }

                     // The field keeps the scaled form, while changeQuantity receives the value
                     // rescaled by the same factor the quantity test uses.
                     newQuantity = 2006655997 * newQuantity;
                     item.changeQuantity(newQuantity * 832721237);
                     item.quantity = newQuantity;
                     break;
                  }
               }
            }

            ClipCenterX.queueEffect(plane, x, y, (byte) -112);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "im.dm(" + ')');
      }
   }
}
