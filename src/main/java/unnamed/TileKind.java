/*
 * Defines fourteen fixed TileKind instances for codes 0 to 13, each of which stores its code
 * multiplied by a constant. It also holds a static updateOrInsert that keeps Canvas2 nodes in an
 * Entry's node list. That method scans the list for the first node whose four key fields match,
 * creates and appends one if none does, and then overwrites that node's five values, its bits and
 * its options.
 */
package unnamed;

public class TileKind {
   static final TileKind KIND_2;
   public static final TileKind KIND_11;
   static final TileKind KIND_13;
   public static final TileKind KIND_3;
   static final TileKind KIND_4;
   public static final TileKind KIND_5;
   static final TileKind KIND_1;
   static final TileKind KIND_7;
   static final TileKind KIND_6;
   static final TileKind KIND_9;
   static final TileKind KIND_10;
   static final TileKind KIND_0;
   static final TileKind KIND_8;
   static final TileKind KIND_12;
   /**
    * Holds the constructor argument times 986565395, not the raw code.
    */
   public final int code;

   static {
      KIND_0 = new TileKind(0);
      KIND_1 = new TileKind(1);
      KIND_2 = new TileKind(2);
      KIND_3 = new TileKind(3);
      KIND_4 = new TileKind(4);
      KIND_5 = new TileKind(5);
      KIND_6 = new TileKind(6);
      KIND_7 = new TileKind(7);
      KIND_8 = new TileKind(8);
      KIND_9 = new TileKind(9);
      KIND_10 = new TileKind(10);
      KIND_11 = new TileKind(11);
      KIND_12 = new TileKind(12);
      KIND_13 = new TileKind(13);
   }

   /**
    * The four key fields are held in scaled form. Each is multiplied by a constant before it is
    * compared with the plain match arguments, and a new node stores each key multiplied by a
    * different constant.
    */
   static void updateOrInsert(Entry entry, int matchType, int matchId, int matchIndex, int matchSlot, int primaryValue, int secondaryValue, int tertiaryValue, int bits, String[] options, int fourthValue, int fifthValue, int dummy) {
      try {
         NodeDeque2 nodeList = entry.nodeList;
         Canvas2 canvas = null;

         // This is a linear scan in list order, and the first full match wins. A later duplicate
         // with the same keys is never updated.
         for (Canvas2 found = (Canvas2)nodeList.first(); null != found; found = (Canvas2)nodeList.next()) {
            if (dummy == 1618822661) {
               throw new IllegalStateException();
            }

            if (-1834821375 * found.indexA == matchType) {
               if (dummy == 1618822661) {
                  throw new IllegalStateException();
               }

               if (773806007 * found.zEnd == matchId) {
                  if (dummy == 1618822661) {
                     throw new IllegalStateException();
                  }

                  if (1203591301 * found.widthA == matchIndex) {
                     if (dummy == 1618822661) {
                        throw new IllegalStateException();
                     }

                     if (matchSlot == 1928510871 * found.indexB) {
                        if (dummy == 1618822661) {
                           throw new IllegalStateException();
                        }

                        canvas = found;
                        break;
                     }
                  }
               }
            }
         }

         // When nothing matches and dummy equals the guard value, the method returns without
         // inserting or updating anything.
         if (null == canvas) {
            if (dummy == 1618822661) {
               return;
            }

            canvas = new Canvas2();
            canvas.indexA = matchType * -2142361855;
            canvas.indexB = matchSlot * -1864134105;
            canvas.zEnd = matchId * 2088515079;
            canvas.widthA = matchIndex * 1404624973;
            canvas.state = 1127850463;
            // The new node is passed with the entry to applyTrace before it is linked. It is then
            // appended at the tail, so older nodes are still met first by later scans.
            TextUtils.applyTrace(entry, canvas, -2109815553);
            nodeList.linkLast(canvas);
         }

         // Every value, the bits and the options are overwritten on both a found node and a new
         // node. An update replaces the whole set of fields rather than merging into it.
         canvas.primaryValue = 1571044801 * primaryValue;
         canvas.secondaryValue = 903742681 * secondaryValue;
         canvas.tertiaryValue = tertiaryValue * 1418634325;
         canvas.fourthValue = -739477763 * fourthValue;
         canvas.fifthValue = -1708626029 * fifthValue;
         canvas.setBits(bits, (byte)118);
         canvas.setOptionsList(options, 1076101624);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "pe.dk(" + ')');
      }
   }

   TileKind(int code) {
      this.code = 986565395 * code;
   }
}
