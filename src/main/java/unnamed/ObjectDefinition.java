/*
 * Parses an opcode-tagged layout record from an archive into scaled int fields and a 3 by 5 int
 * table. Each load method reads the file at the group given by Config2.layoutGroup, wraps it in a
 * Buffer2 and takes one opcode byte at a time until a zero byte ends the record. A field keeps its
 * constructor value unless an opcode writes it, and a later opcode overwrites an earlier one. All
 * four load methods share one format; loadLayoutChecked adds an argument check and wraps runtime
 * failures.
 */
package unnamed;

public class ObjectDefinition {

    /**
     * Holds the read short multiplied by a fixed constant (see opcodes 2 and 6), not the raw
     * value; the other scaled int fields below work the same way.
     */
    public int startX;
    
    static final int FLAG_ONE = 1;
     static final int SIZE_HINT = 6;
    public int scaleFactorB;
    public int scaleFactorC;
     public int duration;
    public int offsetX;
    /**
     * Set to 5 in the constructor; together with tableRowCount it fixes the table shape and
     * therefore how many ints opcode 3 consumes.
     */
    final int tableColumnCount;
    public int speed;
    public int scaleFactorD;
     public int offsetY;
     final int tableRowCount;
    public int scaleFactorA;
     
    public int offsetW;
    public int startY;
    public int offsetZ;
     static final int FLAG_TWO = 2;
     
    public int scaleFactorE;
     /**
      * Allocated once in the constructor as 3 rows of 5. Opcode 3 overwrites all 15 cells, so a
      * record cannot update only part of the table.
      */
     public final int[][] table;
     static final int ROW_COUNT_HINT = 3;
     
 
     /**
      * Only record.value reaches DescriptionFormatter, so no other field of the record changes the
      * text.
      */
     public static String toDescription(Record record) {
        return DescriptionFormatter.format(record.value, -1743227075);
 
    }
 
     
    /**
     * Applies one record to this object: opcode 1 skips an int, 2 sets the eleven scaled fields, 3
     * fills the table, 5 sets speed and duration, and 6 is opcode 2 plus one skipped short.
     * Example: the bytes 5, a, b, 0 change only speed and duration and leave every other field at
     * its prior value.
     */
    public void loadLayout(Archive archive) {
        // The group id is the configured layout group value times a fixed constant, so all load
        // methods read the same file for a given setting.
        byte[] bytes = Archive.readFile(archive, Config2.layoutGroup.value * 1181832221, 16777215);
        Buffer2 stream = new Buffer2(bytes);
        // opcodes are read until a zero terminator
        while (true) {
            // An opcode other than 0, 1, 2, 3, 5 or 6 matches no branch and consumes no payload,
            // so the byte after it is read as the next opcode.
            int opcode = stream.readUnsignedByte(-595759491);
            if (0 == opcode) {
                return;
            }
            if (1 == opcode) {
                // The int is read and discarded only to advance the stream past opcode 1's
                // payload; skipping the read would misalign every later opcode.
                stream.readInt(-1733043178);
            } else if (2 == opcode) {
                 // The eleven shorts must be read in exactly this order. Reordering these lines
                 // would put values into the wrong fields.
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
             scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                scaleFactorE = -1289139813 * stream.readShort((byte) 1);
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = 1772361323 * stream.readShort((byte) 1);
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                offsetW = stream.readShort((byte) 1) * 1626847631;
            } else if (3 == opcode) {
                // Fills the table row by row. With 3 rows of 5 this reads 15 ints: table[0][0] to
                // table[0][4] first, then row 1, then row 2.
                for (int i = 0; i < table.length; i++) {
                    for (int j = 0; j < table[i].length; j++) {
                        table[i][j] = stream.readInt(-1603741556);
                    }
                }
            } else if (opcode == 5) {
                 // Both reads use a width chosen by IntMath.valueType.id, so the number of bytes
                 // consumed depends on that global value at load time.
                 speed = 616716369 * stream.readSized(IntMath.valueType.id, -1438173232);
                 duration = stream.readSized(IntMath.valueType.id, 156883063) * 1287847655;
            } else if (opcode == 6) {
                 // Opcode 6 assigns the same fields in the same order as opcode 2 and then has one
                 // more short.
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
                scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                 scaleFactorE = stream.readShort((byte) 1) * -1289139813;
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = stream.readShort((byte) 1) * 1772361323;
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                 offsetW = stream.readShort((byte) 1) * 1626847631;
                // The extra trailing short of opcode 6 is read and thrown away. Without this read
                // every following opcode would be misread.
                stream.readShort((byte) 1);
            }
        }
    }
     /**
      * When the table has no buffer the call has no effect, so it can be made before a buffer
      * exists.
      */
     public static void clearBuffer(IdEnumTable table) {
        if (table.buffer != null) {
            table.buffer.clear((byte) 1);
        }
    }
 
     
    /**
     * Reads the same format as loadLayout; i is consulted only inside opcode 3. There any i at or
     * above -1753100825 throws IllegalStateException before the first table cell is read, e.g. i =
     * 0 fails on the first cell. Runtime failures are rethrown wrapped by ExceptionWrapper with a
     * tag string.
     */
    public void loadLayoutChecked(Archive archive, int i) {
        try {
        byte[] bytes = Archive.readFile(archive, Config2.layoutGroup.value * 1181832221, 16777215);
        Buffer2 stream = new Buffer2(bytes);
        while (true) {
            int opcode = stream.readUnsignedByte(-595759491);
            if (0 == opcode) {
                return;
            }
            if (1 == opcode) {
                stream.readInt(-1471110364);
            } else if (2 == opcode) {
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
             scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                scaleFactorE = -1289139813 * stream.readShort((byte) 1);
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = 1772361323 * stream.readShort((byte) 1);
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                offsetW = stream.readShort((byte) 1) * 1626847631;
            } else if (3 == opcode) {
                for (int row = 0; row < table.length; row++) {
                    for (int col = 0; col < table[row].length; col++) {
                        if (i >= -1753100825) {
                            throw new IllegalStateException();
                        }
                        table[row][col] = stream.readInt(-1360418635);
                    }
                }
            } else if (opcode == 5) {
                 speed = 616716369 * stream.readSized(IntMath.valueType.id, 353884921);
                 duration = stream.readSized(IntMath.valueType.id, -612459316) * 1287847655;
            } else if (opcode == 6) {
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
                scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                 scaleFactorE = stream.readShort((byte) 1) * -1289139813;
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = stream.readShort((byte) 1) * 1772361323;
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                 offsetW = stream.readShort((byte) 1) * 1626847631;
                stream.readShort((byte) 1);
            }
        }
    } catch (RuntimeException runtimeexception) {
        // Fields assigned by earlier opcodes stay assigned when the exception is rethrown, so a
        // failed load can leave the object partly updated.
        throw ExceptionWrapper.wrapError(runtimeexception, "aai.an(" + ')');
    }
    }
     
    /**
     * Seeds each scaled field with a fixed constant and allocates the table, so any field a record
     * never writes keeps these values after a load.
     */
    public ObjectDefinition() {
         tableRowCount = 3;
        tableColumnCount = 5;
         table = new int[tableRowCount][tableColumnCount];
         scaleFactorA = 65654473;
        
         scaleFactorB = -391121505;
         scaleFactorC = -1885344053;
         scaleFactorD = -69065467;
         scaleFactorE = 1289139813;
         startX = -2050591745;
         offsetX = -1772361323;
         offsetY = -99050303;
          startY = -184066407;
         offsetZ = -1881899835;
         offsetW = -1626847631;
         speed = -616716369;
        duration = -1287847655;
    }
     
    /**
     * Same opcodes, field order and multipliers as loadLayout, and so the same result for the same
     * bytes.
     */
    public void loadAltLayout(Archive archive) {
        byte[] bytes = Archive.readFile(archive, Config2.layoutGroup.value * 1181832221, 16777215);
        Buffer2 stream = new Buffer2(bytes);
        while (true) {
            int opcode = stream.readUnsignedByte(-595759491);
            if (0 == opcode) {
                return;
            }
            if (1 == opcode) {
                stream.readInt(-1608619888);
            } else if (2 == opcode) {
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
             scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                scaleFactorE = -1289139813 * stream.readShort((byte) 1);
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = stream.readShort((byte) 1) * 1772361323;
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                 offsetW = stream.readShort((byte) 1) * 1626847631;
            } else if (3 == opcode) {
                for (int i = 0; i < table.length; i++) {
                    for (int j = 0; j < table[i].length; j++) {
                        table[i][j] = stream.readInt(-1622351169);
                    }
                }
            } else if (opcode == 5) {
                 speed = 616716369 * stream.readSized(IntMath.valueType.id, -1134643548);
                 duration = stream.readSized(IntMath.valueType.id, -1963800324) * 1287847655;
            } else if (opcode == 6) {
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
                scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                 scaleFactorE = stream.readShort((byte) 1) * -1289139813;
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = stream.readShort((byte) 1) * 1772361323;
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                 offsetW = stream.readShort((byte) 1) * 1626847631;
                stream.readShort((byte) 1);
            }
        }
    }
     /**
      * Same opcode structure and field multipliers as loadLayout.
      */
     public void loadCompactLayout(Archive archive) {
        // The group is read from Config2.layoutGroup at call time, so changing that value between
        // calls loads a different record.
        byte[] bytes = Archive.readFile(archive, Config2.layoutGroup.value * 1181832221, 16777215);
        Buffer2 stream = new Buffer2(bytes);
        while (true) {
            int opcode = stream.readUnsignedByte(-595759491);
            if (0 == opcode) {
                return;
            }
            if (1 == opcode) {
                stream.readInt(-1792647243);
            } else if (2 == opcode) {
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
             scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                scaleFactorE = -1289139813 * stream.readShort((byte) 1);
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = stream.readShort((byte) 1) * 1772361323;
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                 offsetW = stream.readShort((byte) 1) * 1626847631;
            } else if (3 == opcode) {
                for (int i = 0; i < table.length; i++) {
                    for (int j = 0; j < table[i].length; j++) {
                        table[i][j] = stream.readInt(-1563660420);
                    }
                }
            } else if (opcode == 5) {
                 speed = 616716369 * stream.readSized(IntMath.valueType.id, 69126290);
                 duration = stream.readSized(IntMath.valueType.id, -1747765063) * 1287847655;
            } else if (opcode == 6) {
                 scaleFactorA = -65654473 * stream.readShort((byte) 1);
                scaleFactorB = 391121505 * stream.readShort((byte) 1);
                 scaleFactorC = 1885344053 * stream.readShort((byte) 1);
                scaleFactorD = 69065467 * stream.readShort((byte) 1);
                 scaleFactorE = stream.readShort((byte) 1) * -1289139813;
                 startX = 2050591745 * stream.readShort((byte) 1);
                 offsetX = stream.readShort((byte) 1) * 1772361323;
                 offsetY = stream.readShort((byte) 1) * 99050303;
                 startY = stream.readShort((byte) 1) * 184066407;
                 offsetZ = stream.readShort((byte) 1) * 1881899835;
                 offsetW = stream.readShort((byte) 1) * 1626847631;
                stream.readShort((byte) 1);
            }
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int value;
 public int[] frameDurations;
 public Object[] frames;
 public int loopStart;
 public int mapSceneId;
 public int sizeX;
 public int sizeY;
 public int mapIconId;

 /**
  * Always returns false; guard is not used.
  */
 public boolean isDone(byte guard) {
  return false;
 }

 /**
  * Always returns 0 without reading definition.
  */
 public static int totalFrames(ObjectDefinition definition, int guard) {
  return 0;
 }
}
