/*
 * Holds four encoded positions: start offset, length, limit and cursor. The constructor sets them,
 * and getters decode them, several of them near-duplicates with or without error wrapping. Two
 * static codecs sit alongside. readValueArray decodes a counted, typed array from a Buffer2, and
 * encodeUtf8Into writes a CharSequence as UTF-8 bytes. The wrapped variants catch RuntimeException
 * and rethrow it through ExceptionWrapper with a short tag.
 */
package unnamed;

public class ClipHalfY {
   static final int CHECKSUM_MASK = 5063219;
   // Stored values are multiplied by constants; the getters decode them.
   int length;
   int limit;
   int cursor;
   int startOffset;
   static int halfY;
   static final int MAX_PAIR_COUNT = 150;
   static final int FLAG_MASK = 15574765;
   public static final String DATE_INVALID_MESSAGE = "Date not valid.";

   int getCursor() {
      return 1854383497 * this.cursor;
   }

   int getStartOffset() {
      return this.startOffset * -1613965731;
   }

   /**
    * Same value as getCursor, with failures rethrown through ExceptionWrapper; the argument is
    * ignored.
    */
   int getCursorChecked(int unused) {
      try {
         return 1854383497 * this.cursor;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.aj(" + ')');
      }
   }

   // Reads a count, a type byte (0/1 ints, 2/3 longs, 4 strings, 255 none) and the values.
   public static DataArray readValueArray(Buffer2 buffer, boolean flag, int check) {
      try {
         // The count is read as an unsigned short. Counts above 5000 reach the RuntimeException at
         // the end, which the catch wraps.
         int count = Buffer2.readUnsignedShortStatic2(buffer, (byte)-83);
         if(count >= 0) {
            if(check == -2054348155) {
               throw new IllegalStateException();
            }

            if(count <= 5000) {
               // The type byte picks the element format. Types 0 and 1 both reach the int branch,
               // and types 2 and 3 both reach the long branch. Example: count 2 and type 3
               // followed by two longs give a long DataArray of size 2.
               int type = buffer.readUnsignedByteChecked(-595759491);
               if(0 != type) {
                  if(check == -2054348155) {
                     throw new IllegalStateException();
                  }

                  if(1 != type) {
                     if(2 != type) {
                        if(check == -2054348155) {
                           throw new IllegalStateException();
                        }

                        if(3 != type) {
                           if(4 == type) {
                              // Each string is read from the buffer in order. flag picks
                              // StringArrays.createStringNode over TextArrays.createStringArray.
                              String[] strings = new String[count];

                              for(int index = 0; index < count; ++index) {
                                 if(check == -2054348155) {
                                    throw new IllegalStateException();
                                 }

                                 strings[index] = buffer.readStringNt(38225081);
                              }

                              if(flag) {
                                 if(check == -2054348155) {
                                    throw new IllegalStateException();
                                 }

                                 return StringArrays.createStringNode(strings, 833247499);
                              }

                              return TextArrays.createStringArray(strings, (byte)34);
                           }

                           // Type 255 gives null rather than an array. Any other type throws
                           // RuntimeException.
                           if(255 == type) {
                              if(check == -2054348155) {
                                 throw new IllegalStateException();
                              }

                              return null;
                           }

                           throw new RuntimeException();
                        }

                        if(check == -2054348155) {
                           throw new IllegalStateException();
                        }
                     }

                     long[] longs = new long[count];

                     for(int index = 0; index < count; ++index) {
                        if(check == -2054348155) {
                           throw new IllegalStateException();
                        }

                        longs[index] = buffer.readLong((byte)4);
                     }

                     if(flag) {
                        // flag becomes the DataArray's second constructor argument. Size and
                        // capacity are both set to the array length in encoded form, so the array
                        // starts full.
                        DataArray sharedArray = new DataArray(ArrayKind.LONG, true);
                        sharedArray.longValues = longs;
                        sharedArray.size = -59877337 * longs.length;
                        sharedArray.capacity = -223080265 * longs.length;
                        return sharedArray;
                     } else {
                        DataArray plainArray = new DataArray(ArrayKind.LONG, false);
                        plainArray.longValues = longs;
                        plainArray.size = -59877337 * longs.length;
                        plainArray.capacity = -223080265 * longs.length;
                        return plainArray;
                     }
                  }

                  if(check == -2054348155) {
                     throw new IllegalStateException();
                  }
               }

               // Ints are read in order. flag picks IntArrays.createIntNode, otherwise
               // IntValueArrays.createIntArray.
               int[] ints = new int[count];

               for(int index = 0; index < count; ++index) {
                  ints[index] = Buffer2.readInt(buffer, 2124228571);
               }

               if(flag) {
                  if(check == -2054348155) {
                     throw new IllegalStateException();
                  }

                  return IntArrays.createIntNode(ints, 1780343374);
               }

               return IntValueArrays.createIntArray(ints, -2095605805);
            }

            if(check == -2054348155) {
               throw new IllegalStateException();
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.as(" + ')');
      }
   }

   int getLength() {
      return length * 623983545;
   }

   int getLengthValue() {
      return this.length * 623983545;
   }

   /**
    * Decodes limit from the given instance and wraps failures with the tag cz.aq.
    */
   public static int getLimitOf(ClipHalfY clip, byte unused) {
      if(clip == null) {
         return clip.getLimitChecked(unused);
      } else {
         try {
            return clip.limit * -1816680111;
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cz.aq(" + ')');
         }
      }
   }

   int getLengthRaw() {
      return this.length * 1010009324;
   }

   int getLengthChecked(int unused) {
      try {
         return this.length * 623983545;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.az(" + ')');
      }
   }

   int getLimit() {
      return this.limit * -1816680111;
   }

   public static int getStartOffsetOf(ClipHalfY clip, int unused) {
      if(clip == null) {
         clip.getStartOffsetChecked(unused);
      }

      try {
         return clip.startOffset * -1613965731;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.an(" + ')');
      }
   }

   int getCursorIndex() {
      return 1854383497 * this.cursor;
   }

   /**
    * Each argument is stored multiplied by its own constant, which the matching getter reverses.
    * Any other write to these fields must use the same encoded form.
    */
   ClipHalfY(int startOffset, int length, int limit, int cursor) {
      this.startOffset = startOffset * -1629311499;
      this.length = length * -85435767;
      this.limit = 1602830257 * limit;
      this.cursor = cursor * -550084423;
   }

   int getCursorPosition() {
      return 1854383497 * this.cursor;
   }

   int getLimitValue() {
      return this.limit * -1816680111;
   }

   // Writes the characters as UTF-8 (up to three bytes each) and returns the byte count.
   public static int encodeUtf8Into(byte[] target, int offset, CharSequence text, int check) {
      try {
         // target must have room for up to three bytes per char from offset, because the loop
         // checks no bounds. An overflow comes out as a wrapped exception. Any check other than
         // -1645032270 throws at the first char, while an empty text returns 0 without reaching
         // the check. Example: 'é' (0xE9) is at most 2047, so it writes 0xC3 then 0xA9. 0x20AC
         // needs three bytes: 0xE2, 0x82 and 0xAC.
         int textLength = text.length();
         int position = offset;

         for(int index = 0; index < textLength; ++index) {
            if(check != -1645032270) {
               throw new IllegalStateException();
            }

            char ch = text.charAt(index);
            if(ch <= 127) {
               target[position++] = (byte)ch;
            } else if(ch <= 2047) {
               target[position++] = (byte)(192 | ch >> 6);
               target[position++] = (byte)(128 | ch & 63);
            } else {
               target[position++] = (byte)(224 | ch >> 12);
               target[position++] = (byte)(128 | ch >> 6 & 63);
               target[position++] = (byte)(128 | ch & 63);
            }
         }

         // Returns the number of bytes written, not the new position.
         return position - offset;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.az(" + ')');
      }
   }

   int getStartOffsetChecked(int unused) {
      try {
         return this.startOffset * -1613965731;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.an(" + ')');
      }
   }

   int getLimitChecked(byte unused) {
      try {
         return this.limit * -1816680111;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cz.aq(" + ')');
      }
   }
}
