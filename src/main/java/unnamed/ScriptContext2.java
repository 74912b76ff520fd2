/*
 * Holds seven integer fields that are each stored multiplied by a fixed constant and multiplied by
 * another constant when read, with getter pairs that either return directly or rethrow runtime
 * failures through ExceptionWrapper.wrapError under a fixed label. The static executeOp is a
 * separate dispatcher for selected script opcodes between 3300 and 3339. Each opcode it handles
 * pops its operands from ScriptState.intStack, reads client state or calls a helper, pushes one
 * int or string result and returns 1; any other opcode returns 2. The stack pointers are shared
 * static fields, so each branch pops before it reads and pushes exactly one result. The trailing
 * mouse and opcode members ignore their arguments and return 0 or do nothing.
 */
package unnamed;

public class ScriptContext2 {

   /**
    * Written by set and setAll as the argument times -1729805431; tag(), getTag and tagOf multiply
    * it by 201990841 when reading.
    */
   int tag;
   /**
    * Written by set and setAll; index() and indexOf both read it with the multiplier -1943248277.
    */
   int index;
   static final int ENTRY_SIZE = 4;
   /**
    * Read by count() and getCount with the same multiplier, so those two always agree.
    */
   int count;
   int offset;
   /**
    * Only getScale reads this field back.
    */
   int scale;
   /**
    * length(), getLength, lengthValue and the static lengthOf all share the multiplier
    * -1296948931.
    */
   int length;
   /**
    * Read by limit() and getLimit with the same multiplier.
    */
   int limit;

   ScriptContext2() {
   }

   /**
    * For a non-null context returns the same number as getTag, and a runtime failure is rethrown
    * through wrapError with the same label getTag uses.
    */
   public static int tagOf(ScriptContext2 context, int dummy) {
      if (context == null) {
         return context.getTag(dummy);
      }
      try {
         return 201990841 * context.tag;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.al(").append(')').toString());
      }
   }

   /**
    * For a non-null context returns the same number as index().
    */
   public static int indexOf(ScriptContext2 context, byte dummy) {
      if (context == null) {
         return context.countValue(dummy);
      }
      try {
         return -1943248277 * context.index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.aq(").append(')').toString());
      }
   }

   /**
    * For a non-null context this matches length(), getLength and lengthValue.
    */
   public static int lengthOf(ScriptContext2 context, int dummy) {
      if (context == null) {
         return context.tagValue(dummy);
      }
      try {
         return context.length * -1296948931;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.af(").append(')').toString());
      }
   }

   /**
    * Pads single-digit values to two characters, so 7 gives 07, while values of 10 or more pass
    * through Long.toString unchanged, so 42 gives 42.
    */
   static String toPaddedString(long value) {
      try {
         return value < 10L ? "0" + value : Long.toString(value);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.aj(").append(')').toString());
      }
   }

   // Runs one client-state script opcode; returns 1 when the opcode was handled, 2 otherwise.
   static int executeOp(int opcode, CacheMode cache, boolean flag, byte guard) {
      // Opcodes are tested one by one in a fixed chain. Any RuntimeException raised inside leaves
      // through wrapError with one label for the whole method, including an IllegalStateException
      // from a nonzero guard or an ArrayIndexOutOfBoundsException from a bad index.
      try {
         int second;
         int first;
         int third;
         // Opcode 3300 takes no operands and pushes the client cycle.
         if (3300 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // A push advances the pointer by one step first and then stores the value in the slot
            // just below the new pointer, so the pointer always names the next free slot.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -2123287191 * client.cycle;
            return 1;
         } else if (3301 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Pops two operands, because 1813431166 is exactly twice the push step 906715583. The
            // operands are read from the new top slot and the slot after it, and the push below
            // overwrites the first operand's slot. With four used slots, the reads take slots 2
            // and 3, the result lands in slot 2, and three slots remain in use.
            ScriptState.intPointer -= 1813431166;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            second = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = VectorMath.getArrayValue(first, second, (byte) -24);
            return 1;
         } else if (3302 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Same two-operand pattern as 3301, but the pair goes to Initializer.getCount.
            ScriptState.intPointer -= 1813431166;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            second = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Initializer.getCount(first, second, 321878029);
            return 1;
         } else if (3303 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Same two-operand pattern, with the pair passed to ByteHolder.getTotal.
            ScriptState.intPointer -= 1813431166;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            second = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ByteHolder.getTotal(first, second, (byte) 62);
            return 1;
         } else if (opcode == 3304) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Pops a single operand, one step back, and uses it as the key for ClientHolder.get;
            // the result's size field is multiplied before it is pushed.
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientHolder.get(first, -757828024).size * 287169705;
            return 1;
         } else if (opcode == 3305) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            // The operand indexes client.currentLevels directly with no range check, so a negative
            // or too-large value throws and is rethrown through wrapError.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.currentLevels[first];
            return 1;
         } else if (opcode == 3306) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            // Same direct lookup, against client.baseLevels.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.baseLevels[first];
            return 1;
         } else if (3307 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            // Same direct lookup, against client.experience.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.experience[first];
            return 1;
         } else if (3308 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Pops nothing and pushes exactly one value on both paths: a packed value built from
            // three sprite-store values, or -1 when the store is null or hasFlag is false.
            SpriteData sprite = NpcOverrideDefinition.getSpriteStore((byte) 36);
            if (null != sprite) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }
               if (sprite.hasFlag(3769964)) {
                  if (guard != 0) {
                     throw new IllegalStateException();
                  }
                  first = sprite.getValueAt(353902622);
                  second = sprite.getValueByKey((short) 2344);
                  third = sprite.getOffsetAt(1036585384);
                  // Tile2.pack receives the getValueAt result first, then the getValueByKey
                  // result, then the getOffsetAt result.
                  ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Tile2.pack(first, second, third, (byte) 6);
                  return 1;
               }
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
            return 1;
         } else if (3309 == opcode) {
            // Pops one packed value and pushes the component that Tile2.getX extracts; 3310 and
            // 3311 do the same with getY and getZ.
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Tile2.getX(first, 304018437);
            return 1;
         } else if (opcode == 3310) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Tile2.getY(first, (byte) 0);
            return 1;
         } else if (opcode == 3311) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Tile2.getZ(first, (byte) 3);
            return 1;
         } else if (opcode == 3312) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // A boolean is pushed as 1 or 0 because the int stack carries only ints.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.isMembersWorld ? 1 : 0;
            return 1;
         } else if (3313 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Mirrors 3301 except that 32768 is added to the first operand before the call, so an
            // operand of 5 is looked up as 32773. Opcodes 3314 and 3315 pair with 3302 and 3303 in
            // the same way.
            ScriptState.intPointer -= 1813431166;
            first = 32768 + ScriptState.intStack[-1782215105 * ScriptState.intPointer];
            second = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = VectorMath.getArrayValue(first, second, (byte) -77);
            return 1;
         } else if (3314 == opcode) {
            ScriptState.intPointer -= 1813431166;
            first = ScriptState.intStack[-1782215105 * ScriptState.intPointer] + 32768;
            second = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Initializer.getCount(first, second, 2088888855);
            return 1;
         } else if (opcode == 3315) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 1813431166;
            first = 32768 + ScriptState.intStack[-1782215105 * ScriptState.intPointer];
            second = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ByteHolder.getTotal(first, second, (byte) 100);
            return 1;
         } else if (opcode == 3316) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Values below 2 are hidden from scripts: a level of 1 pushes 0, while a level of 2 or
            // more pushes the level itself.
            if (client.priorityLevel * -1840094539 >= 2) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1840094539 * client.priorityLevel;
            } else ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;

            return 1;
         } else if (3317 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Takes no operands and pushes a client field after a fixed multiply; 3318, 3322,
            // 3324, 3326 and 3327 follow the same pattern for other client fields.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.rebootTimer * 1022653967;
            return 1;
         } else if (3318 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.currentWorld * 1836521719;
            return 1;
         } else if (3321 == opcode) {
            // Java integer division drops the remainder, so a product of 250 pushes 2, while
            // opcode 3331 pushes the same product undivided.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.meterValue * -47243753 / 100;
            return 1;
         } else if (opcode == 3322) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.loadValue * 1244194255;
            return 1;
         } else if (3323 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Pushes 1 or 0 depending on client.playerMod.
            if (client.playerMod) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
            } else ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;

            return 1;
         } else if (3324 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.clientFlags * -2704581;
            return 1;
         } else if (3325 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // -668104964 equals four push steps wrapped to 32 bits (4 × 906715583 = 3626862332,
            // minus 2^32), so this pops four operands.
            ScriptState.intPointer -= -668104964;
            first = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
            second = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
            // The third and fourth operands become the first and third arguments of Tile2.pack,
            // and the second operand stays in the middle. The packed result plus the first operand
            // is pushed back as one value, so the stack shrinks by three slots.
            third = Tile2.pack(ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2], second, ScriptState.intStack[-1782215105 * ScriptState.intPointer + 3], (byte) 6);
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = third + first;
            return 1;
         } else if (opcode == 3326) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1879369747 * client.accountFlags;
            return 1;
         } else if (3327 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1995787751 * client.accountType;
            return 1;
         } else if (opcode == 3331) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -47243753 * client.meterValue;
            return 1;
         } else if (3332 == opcode) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.boostedLevels[first];
            return 1;
         } else if (opcode == 3333) {
            // String results go to ScriptState.stringStack through Record.stackPointer, a pointer
            // separate from intPointer, so the int stack is left untouched.
            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = client.accountName;
            return 1;
         } else if (opcode == 3334) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            // Same string-stack write, here for client.worldActivity.
            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = client.worldActivity;
            return 1;
         } else if (opcode == 3339) {
            if (guard != 0) {
               throw new IllegalStateException();
            }
            ScriptState.intPointer -= 906715583;
            first = ScriptState.intStack[ScriptState.intPointer * -1782215105];
            // An id of -1 yields an empty string at once, without calling NumberFormat.forId.
            if (first == -1) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }
               ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
            } else {
               PlayerState state = NumberFormat.forId(first, (short) 13320);
               // A lookup that returns null also yields an empty string, so this opcode always
               // leaves a string for the script.
               ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = state == null ? "" : state.name;
            }

            return 1;
         } else return 2;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.bl(").append(')').toString());
      }
   }

   /**
    * Same multiplier as getTag, but without the failure wrapping.
    */
   int tag() {
      return 201990841 * tag;
   }

   /**
    * Returns the same result as count(), with any failure rethrown through wrapError.
    */
   int getCount(int dummy) {
      try {
         return count * 1293387201;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.az(").append(')').toString());
      }
   }

   /**
    * The only reader of scale, using the multiplier 862964673.
    */
   int getScale(int dummy) {
      try {
         return scale * 862964673;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.aj(").append(')').toString());
      }
   }

   int length() {
      return length * -1296948931;
   }

   /**
    * Wrapped counterpart of limit(), using the same multiplier.
    */
   int getLimit(byte dummy) {
      try {
         return -1301307845 * limit;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.ac(").append(')').toString());
      }
   }

   int getOffset(int dummy) {
      try {
         return offset * -273690663;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.am(").append(')').toString());
      }
   }

   /**
    * Stores each argument times a per-field constant. The argument order is count, index, scale,
    * length, limit, offset, tag, which differs from the order the fields are declared in, so
    * callers must pass values in this sequence.
    */
   void set(int newCount, int newIndex, int newScale, int newLength, int newLimit, int newOffset, int newTag) {
      count = 1009617473 * newCount;
      index = 1203911235 * newIndex;
      scale = 1442726977 * newScale;
      length = 1763229205 * newLength;
      limit = -583824653 * newLimit;
      offset = newOffset * 493469801;
      tag = -1729805431 * newTag;
   }

   /**
    * Reads count with 1133240658 rather than the 1293387201 that count() uses.
    */
   int countScaled() {
      return count * 1133240658;
   }

   /**
    * Performs the same stores as set, with the same argument order, but sends any runtime failure
    * through wrapError; the trailing argument is never read.
    */
   void setAll(int newCount, int newIndex, int newScale, int newLength, int newLimit, int newOffset, int newTag, int dummy) {
      try {
         count = 1009617473 * newCount;
         index = 1203911235 * newIndex;
         scale = 1442726977 * newScale;
         length = 1763229205 * newLength;
         limit = -583824653 * newLimit;
         offset = newOffset * 493469801;
         tag = -1729805431 * newTag;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.an(").append(')').toString());
      }
   }

   int index() {
      return -1943248277 * index;
   }

   /**
    * Reads length with -2084195448 rather than the -1296948931 shared by the other length readers.
    */
   int lengthScaled() {
      return length * -2084195448;
   }

   /**
    * Same computation as length() and lengthValue().
    */
   int getLength() {
      return length * -1296948931;
   }

   int lengthValue() {
      return length * -1296948931;
   }

   /**
    * Unwrapped counterpart of getLimit.
    */
   int limit() {
      return -1301307845 * limit;
   }

   /**
    * Note that offset and getOffset read the same field through the same multiplier.
    */
   int offset() {
      return offset * -273690663;
   }

   /**
    * Unwrapped counterpart of getCount.
    */
   int count() {
      return count * 1293387201;
   }

   int countValue(byte dummy) {
      try {
         return -1943248277 * count;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.aq(").append(')').toString());
      }
   }

   /**
    * Wrapped form of tag(), using the same multiplier.
    */
   int getTag(int dummy) {
      try {
         return 201990841 * tag;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.al(").append(')').toString());
      }
   }

   int tagValue(int dummy) {
      try {
         return tag * -273690663;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("qt.am(").append(')').toString());
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int value;

 /**
  * The body is empty, so calling this changes no state and all eight arguments are discarded.
  */
 public void reset(int snapshotPressState, int snapshotX, int snapshotY, int snapshotStateAlt, int snapshotButton, int snapshotLastY, int dragArg, int guard) {
 }

 /**
  * Returns 0 for any input, including a null tracker.
  */
 public static int getMouseX(ScriptContext2 dragTracker, byte guard) {
  return 0;
 }

 /**
  * Returns 0 whatever the argument; getClickX, getClickY and getHeldButton below behave the same
  * way.
  */
 public int getMouseY(int guard) {
  return 0;
 }

 /**
  * Returns 0 for any tracker, null included.
  */
 public static int getClickButton(ScriptContext2 dragTracker, int guard) {
  return 0;
 }

 public int getClickX(byte guard) {
  return 0;
 }

 public int getClickY(int guard) {
  return 0;
 }

 public int getHeldButton(int guard) {
  return 0;
 }

 /**
  * Returns 0 for any tracker, null included.
  */
 public static int getWheelRotation(ScriptContext2 dragTracker, int guard) {
  return 0;
 }

 /**
  * Returns 0 for every opcode, so unlike executeOp it never reports 1 or 2 and never touches
  * either stack.
  */
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, byte guard) {
  return 0;
 }
}
