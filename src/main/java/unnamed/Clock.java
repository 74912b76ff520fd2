/*
 * Groups static helpers: a handler for script opcodes 2600 to 2634, a millisecond clock that
 * compensates when the system clock goes back, and small integer-range tests. runIntOperation
 * first takes an id from ScriptState.intStack and loads the matching entry from
 * IntArrays.sharedTable. It then picks one property of that entry, or of the widget, coordinate or
 * clip state found through it, and writes the result to ScriptState.intStack or, for text, to
 * ScriptState.stringStack. currentTimeAdjusted keeps its state between calls in
 * WorldUtil2.lastMillis and ColorUtils.timeOffset. Each method with a try block hands any
 * RuntimeException to ExceptionWrapper.wrapError with a fixed label and throws what that call
 * returns.
 */
package unnamed;

public class Clock {
   static final int MODE_ONE = 1;
   static final int MODE_TWO = 2;
   static final int LIMIT_FIFTY_SEVEN = 57;
   static final int CODE_SEVEN = 7;
   static final int CODE_EIGHT = 8;
   static final int CODE_THREE = 3;
   public static final int CODE_TWENTY_ONE = 21;
   static final int OFFSET_MINUS_TEN = -10;
   static final int CODE_TWENTY_THREE = 23;

   /**
    * True only for codes 61 through 67 inclusive, so 61 and 67 pass while 60 and 68 fail; the body
    * is the same as isHighPacketType below, so changing one range without the other makes the two
    * disagree.
    */
   static final boolean isPacketTypeHigh(int code) { return code >= 61 && code <= 67; }

   /**
    * The guard argument is never read. Each call builds a new four-element array in the order
    * ZERO, ONE, TWO, THREE, so a caller that writes into the result does not change what other
    * callers get.
    */
   public static IndexedType[] clientModes(byte guard) {
      try {
         return new IndexedType[]{IndexedType.ZERO, IndexedType.ONE, IndexedType.TWO, IndexedType.THREE};
      } catch (RuntimeException runtimeException) {
         // The label passed here is unique to this method; the other try blocks in the class
         // follow the same pattern with their own labels.
         throw ExceptionWrapper.wrapError(runtimeException, "cs.aq(" + ')');
      }
   }

   static final boolean isWhitespaceCode(int code) {
      // The two equality tests and the range 9 to 13 join into one unbroken set, so this is true
      // exactly for 7 through 13; for example 6 and 14 both give false.
      return code == 7 || code == 8 || code >= 9 && code <= 13;
   }

   /**
    * Same body as isWhitespaceCode, so it is true exactly for 7 through 13.
    */
   static final boolean isPunctuationCode(int code) {
      return code == 7 || code == 8 || code >= 9 && code <= 13;
   }

   /**
    * Also true exactly for 7 through 13; isWhitespaceCode, isPunctuationCode, isLetterCode and
    * isDigitCode return the same answer for every input.
    */
   static final boolean isLetterCode(int code) {
      return code == 7 || code == 8 || code >= 9 && code <= 13;
   }

   static final boolean isDigitCode(int code) {
      return code == 7 || code == 8 || code >= 9 && code <= 13;
   }

   // Not instantiable.
   Clock() throws Throwable {
      // An Error is thrown rather than an Exception, so a catch block for Exception does not
      // absorb a construction attempt.
      throw new Error();
   }

   /**
    * Same test as isPacketTypeHigh, true only for 61 through 67.
    */
   static final boolean isHighPacketType(int code) { return code >= 61 && code <= 67; }

   // Script opcodes 2600-2634; returns 1 when the opcode was handled, 2 otherwise.
   static int runIntOperation(int opcode, ClientFlags clientFlags, boolean operationEnabled, int guard) {
      try {
         // The id is taken from intStack and the pointer is moved before the opcode is tested.
         // Even an opcode that ends up returning 2 has therefore already changed
         // ScriptState.intPointer and triggered a table load.
         CacheLoader loader = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
         if(2600 == opcode) {
            // Most branches throw IllegalStateException unless guard is -525747551. Opcodes 2603,
            // 2612 and 2614 make no such check, and several widget and coordinate branches check
            // it only after the lookup finds an object.
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            // Each integer result is stored by first moving ScriptState.intPointer and then
            // writing the slot computed from its new value; each field is multiplied by its own
            // constant before the store.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.scrollOffsetX * -1237515415;
            return 1;
         } else if(2601 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.scrollOffsetY * 353130937;
            return 1;
         } else if(opcode == 2602) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            // Text results go to ScriptState.stringStack, positioned by Record.stackPointer, which
            // is moved with -= where the integer branches move intPointer with +=.
            ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = loader.text;
            return 1;
         } else if(opcode == 2603) {
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.property1603 * -540902989;
            return 1;
         } else if(opcode == 2604) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.clipAmount * -1862525291;
            return 1;
         } else if(2605 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.scale * -977790439;
            return 1;
         } else if(2606 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.orientation * -1785655207;
            return 1;
         } else if(opcode == 2607) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.property1607 * -1847403531;
            return 1;
         } else if(opcode == 2608) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.rotation * 1572510793;
            return 1;
         } else if(2609 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.opacity * -826369155;
            return 1;
         } else if(opcode == 2610) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.property1610 * 1342249017;
            return 1;
         } else if(opcode == 2611) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.colour * 1568225217;
            return 1;
         } else if(opcode == 2612) {
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.activeColour * -1507207889;
            return 1;
         } else if(2613 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            // property1613 is not stored directly; its valueAt result is what lands on the stack.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.property1613.valueAt(651207502);
            return 1;
         } else if(2614 == opcode) {
            // The boolean is stored as 1 for true and 0 for false.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = loader.enabled?1:0;
            return 1;
         } else if(opcode == 2617) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            // findCoordinate may return null; then 0 is stored instead of reading coordX, and 2618
            // and 2620 use the same fallback for coordZ and coordY.
            Coordinate2 coord2 = CacheLoader.findCoordinate(loader, 509740389);
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = coord2 != null?coord2.coordX * -399776411:0;
            return 1;
         }

         // No branch handles 2615 or 2616, so those opcodes reach the final else and return 2.
         if(opcode == 2618) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            Coordinate2 coord2 = CacheLoader.findCoordinate(loader, -1262313181);
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = coord2 != null?coord2.coordZ * 819631773:0;
            return 1;
         } else if(opcode == 2619) {
            // With no widget the string slot receives an empty string rather than null.
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            Object[] objects = ScriptState.stringStack;
            int index = (Record.stackPointer -= 132510057) * -316255961 - 1;
            String text;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               // The text is the widget's shadow buffer turned into a string through asString.
               text = idEnumTable.getShadowBuffer(1189272875).asString(1982501913);
            } else {
               text = "";
            }

            objects[index] = text;
            return 1;
         } else if(opcode == 2620) {
            Coordinate2 coord2 = CacheLoader.findCoordinate(loader, -1529967479);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(coord2 != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = coord2.coordY * -1764824705;
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(2621 == opcode) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = IdEnumTable.getLineLength(idEnumTable, 752953470);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(2622 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            // A missing widget gives a line count of 0, the same default that every numeric widget
            // query in this method uses.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = idEnumTable != null?IdEnumTable.getLineCount(idEnumTable, 606755289):0;
            return 1;
         } else if(2623 == opcode) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = idEnumTable.getMaxWidth((byte)98);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(opcode == 2624) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               // The widget flag is written as 1 or 0, and a missing widget also writes 0. A
               // caller therefore cannot tell "no widget" apart from "flag off".
               if(idEnumTable.isActiveFlag((byte) -6)) {
                  if(guard != -525747551) {
                     throw new IllegalStateException();
                  }

                  value = 1;
               } else {
                  value = 0;
               }
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(2625 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(null != idEnumTable) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               // Same 1-or-0 mapping as 2624, this time from the static isEditableStatic check.
               if(IdEnumTable.isEditableStatic(idEnumTable, -401931280)) {
                  if(guard != -525747551) {
                     throw new IllegalStateException();
                  }

                  value = 1;
               } else {
                  value = 0;
               }
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(opcode == 2626) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            Object[] objects = ScriptState.stringStack;
            int index = (Record.stackPointer -= 132510057) * -316255961 - 1;
            String text;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               // The result of getSelectedText is used at once with getText, so this branch relies
               // on it returning an object whenever a widget exists.
               text = IdEnumTable.getSelectedText(idEnumTable, -463849308).getText(-721004667);
            } else {
               text = "";
            }

            objects[index] = text;
            return 1;
         } else if(opcode == 2627) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int selectionStart;
            if(null != idEnumTable) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               // Selection start and cursor are read on their own because either may be the larger
               // one.
               selectionStart = idEnumTable.getSelectionStart(2026191523);
            } else {
               selectionStart = 0;
            }

            // Both values are written, the lower one first and the higher one second. For example,
            // selection start 7 and cursor 3 produce 3 then 7, and a missing widget produces 0 and
            // 0.
            int cursor = null != idEnumTable?idEnumTable.getCursor(1838139135) : 0;
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Math.min(selectionStart, cursor);
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Math.max(selectionStart, cursor);
            return 1;
         } else if(opcode == 2628) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = idEnumTable.getCursor(-2131844973);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(2629 == opcode) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = idEnumTable.getCharAt(715336373);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(2630 == opcode) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = idEnumTable.getAnchorValue(13283276);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(opcode == 2631) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = idEnumTable.getFilter(1296349397);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(opcode == 2632) {
            IdEnumTable idEnumTable = loader.findWidget(1518677563);
            int[] ints = ScriptState.intStack;
            int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
            int value;
            if(idEnumTable != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = idEnumTable.getLineNumber((short)186);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(2633 == opcode) {
            if(guard != -525747551) {
               throw new IllegalStateException();
            }

            // Unlike the other integer branches, 2633 and 2634 do not move intPointer. They read
            // the slot at the current pointer as the lookup key and overwrite that same slot with
            // the result, or with 0 when there is no clip state.
            ClipStateHeight clipState = loader.findClipState(-1602222691);
            int[] ints = ScriptState.intStack;
            int index = ScriptState.intPointer * -1782215105 - 1;
            int value;
            if(clipState != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               value = clipState.lookupIndex(ScriptState.intStack[ScriptState.intPointer * -1782215105 - 1],557625290);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else if(opcode == 2634) {
            ClipStateHeight clipState = loader.findClipState(-1602222691);
            int[] ints = ScriptState.intStack;
            int index = ScriptState.intPointer * -1782215105 - 1;
            int value;
            if(clipState != null) {
               if(guard != -525747551) {
                  throw new IllegalStateException();
               }

               // The stored int is narrowed to a char before lookupChar, so only its low 16 bits
               // count; for example 65601 and 65 give the same key.
               value = clipState.lookupChar((char)ScriptState.intStack[-1782215105 * ScriptState.intPointer - 1],-2061347365);
            } else {
               value = 0;
            }

            ints[index] = value;
            return 1;
         } else {
            // Returning 2 tells the caller the opcode is not in this handler's set, even though
            // the id was already taken off intStack above.
            return 2;
         }
      } catch (RuntimeException runtimeException) {
         throw ExceptionWrapper.wrapError(runtimeException, "cs.bc(" + ')');
      }
   }

   // Millisecond clock that keeps counting forward when the system clock is set back.
   public static final synchronized long currentTimeAdjusted(int guard) {
      // Being static synchronized, the method locks the Clock class, so one caller's read, compare
      // and store of WorldUtil2.lastMillis and ColorUtils.timeOffset cannot interleave with
      // another caller's.
      try {
         long time = System.currentTimeMillis();
         // A reading below the previous one kept in WorldUtil2.lastMillis means the system clock
         // went back; the gap is then added into ColorUtils.timeOffset before the result is built.
         if(time < 298655065961974611L * WorldUtil2.lastMillis) {
            // The guard is checked only on this backward path. A guard of -9531002 or higher
            // throws before the offset or lastMillis is touched, so the next call compares against
            // the older reading again.
            if(guard >= -9531002) {
               throw new IllegalStateException();
            }

            ColorUtils.timeOffset += 6224237589839078665L * (298655065961974611L * WorldUtil2.lastMillis - time);
         }

         // The current reading is saved on every normal return, even after a backward jump, so the
         // next call measures any new drop from this point rather than from the highest time seen.
         WorldUtil2.lastMillis = 8601430548548399323L * time;
         // The result combines the raw system time with the accumulated offset, so every
         // compensation made so far stays in every later value.
         return -2949887862709864135L * ColorUtils.timeOffset + time;
      } catch (RuntimeException runtimeException) {
         throw ExceptionWrapper.wrapError(runtimeException, "cs.an(" + ')');
      }
   }
}
