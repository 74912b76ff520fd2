package unnamed;

public class Coordinate2 {

   public int coordX;
   public int coordY;
   public int coordZ;
   static final int STRIDE = 42;
   static final int OFFSET_B = 14;
   static final int TAG_LIMIT = 109;


   Coordinate2() {}

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
}
