package unnamed;

public class SizeMode {
   static final SizeMode small = new SizeMode(1, 1);
   static final SizeMode medium = new SizeMode(5, 3);
   static final SizeMode large = new SizeMode(2, 2);
   static final SizeMode xlarge = new SizeMode(3, 2);
   static int[] valuesTable;
   static final SizeMode gigantic = new SizeMode(4, 3);
   static final int defaultPadding = 25;
   public static final SizeMode huge = new SizeMode(6, 4);
   final int widthUnits;
   public final int heightUnits;
   static final SizeMode none = new SizeMode(0, 1);
   static final int maxPadding = 90;

   /**
    * Stores width and height scaled by constants, so the fields are not raw unit counts. none has
    * a width of zero.
    */
   SizeMode(int width, int height) {
      this.widthUnits = width * -933706041;
      this.heightUnits = height * -764598249;
   }

   public static void reset(IdEnumTable widget) {
      if (widget == null) widget.resetState();
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public int kind;
   public int count;
}
