/*
 * Groups static tests on int kind codes with two menu helpers. isMidRange, isLowRange and
 * isHighRange are identical and accept 10 through 17. The four isEighteen methods accept 18 alone,
 * and the remaining tests each compare with one fixed value. enqueueWidget adds a sub-option to a
 * table row, and findRowAt hit-tests a point against menu rows.
 */
package unnamed;

public class WidgetUtil2 {
   public static final int KIND_ELEVEN = 11;
   public static final int KIND_THIRTEEN = 13;
   public static final int KIND_TEN = 10;
   public static final int KIND_TWELVE = 12;

   public static boolean isEighteenA(int kind) {
      return kind == 18;
   }

   public static boolean isMidRange(int kind) {
      return kind == 10 || 11 == kind || 12 == kind || kind == 13 || 14 == kind || kind == 15 || kind == 16 || 17 == kind;
   }

   public static boolean isLowRange(int kind) {
      return kind == 10 || 11 == kind || 12 == kind || kind == 13 || 14 == kind || kind == 15 || kind == 16 || 17 == kind;
   }

   public static boolean isHighRange(int kind) {
      return kind == 10 || 11 == kind || 12 == kind || kind == 13 || 14 == kind || kind == 15 || kind == 16 || 17 == kind;
   }

   public static boolean isEighteenD(int kind) {
      return kind == 18;
   }

   public static boolean isEighteenC(int kind) {
      return kind == 18;
   }

   /**
    * The row's tileGrid is created from the table on first use and reused after that, so repeated
    * calls accumulate options in the same grid.
    */
   public static void enqueueWidget(OpTable table, int row, int base, int index, int value, int width, int height, String text) {
      SceneRegion region = (SceneRegion)table.entries.get(row);
      if(null == region.tileGrid) {
         region.tileGrid = table.newChild(1293180059);
      }

      region.tileGrid.addSubOption(base, index, value, width, height, text, -729430346);
   }

   public static boolean isSpecialIdA(int kind) {
      return 2002561468 == kind;
   }

   public static boolean isEighteenB(int kind) {
      return kind == 18;
   }

   public static int findRowAt(MenuArrays menu, int x, int y) {
      if(menu == null) {
         menu.rebuild(x, x);
      }

      // Rows are laid out from the bottom: row i's baseline is rowBase + 14 + 15 * (rowCount - 1 -
      // i), plus 17 with a header. With rowBase 100 and three rows, row 0 sits at 144 and matches
      // y from 132 to 146, and row 2 sits at 114. The first row hit wins, and no hit gives -1.
      for(int i = 0; i < 1149110111 * menu.rowCount; ++i) {
         int point = 861444645 * menu.rowBase + 14 + 15 * (menu.rowCount * 1149110111 - 1 - i);
         if(menu.hasHeader) {
            point += 17;
         }

         if(x > menu.originX * -12984493 && x < menu.width * 961353401 + menu.originX * -12984493 && y > point - 13 && y < point + 3) {
            return i;
         }
      }

      return -1;
   }

   WidgetUtil2() throws Throwable {
      throw new Error();
   }

   public static boolean isEightyFive(int kind) {
      return 85 == kind;
   }

   public static boolean isSpecialIdB(int kind) {
      return 1775934647 == kind;
   }
}
