/*
 * Pairs a DescriptionFormatter descriptor entry with one integer, which getOffset, getSlot and
 * getIndexOf report, while the other overrides report 0. Also holds a static UTF-8 decoder that
 * turns a byte range into a String and maps malformed or unsupported sequences to U+FFFD.
 */
package unnamed;

public class Utf8Node extends ResourceDescriptor {
   int value;
   /**
    * The enclosing formatter, kept here as well as passed to the superclass constructor.
    */
   final DescriptionFormatter outer;
   static final int TYPE_FLAGS = 2;
   static final int FLAG_A = 61;
   static final int FLAG_B = 67;
   static Sprite sharedBuffer;

   @Override
   public int getOffset() {
      return 2131267055 * this.value;
   }

   Utf8Node(DescriptionFormatter outer, String label, int value) {
      super(outer, label);
      this.outer = outer;
      // The argument is stored multiplied by -1159053041, and the three getters multiply by
      // 2131267055. Any direct write to value must use the same multiplier.
      this.value = -1159053041 * value;
   }

   @Override
   public int getPriority() {
      return 0;
   }

   @Override
   public int lookupOrdinal(int ordinal) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mj.an(" + ')');
      }
   }

   @Override
   public int getCount() {
      return 0;
   }

   @Override
   public int getKind() {
      return 0;
   }

   @Override
   public int getSlot() {
      return 2131267055 * this.value;
   }

   /**
    * Decodes length bytes starting at offset. For any non-empty range the caller must pass a
    * nonzero forceStrict: with 0, every lead-byte branch throws IllegalStateException on the first
    * byte. A zero length returns an empty String without reading.
    */
   public static String decodeUtf8(byte[] bytes, int offset, int length, byte forceStrict) {
      try {
         // Sized for the worst case of one char per byte. Each lead byte and its continuation
         // bytes yield one char, and the String is cut to outIdx at the end.
         char[] out = new char[length];
         int outIdx = 0;
         int end = offset + length;

         // i advances inside the body by the bytes consumed, while outIdx advances once per char
         // produced.
         for(int i = offset; i < end; ++outIdx) {
            int b = bytes[i++] & 255;
            int cp;
            if(b < 128) {
               if(forceStrict == 0) {
                  throw new IllegalStateException();
               }

               // A zero byte becomes U+FFFD rather than a NUL char.
               if(b == 0) {
                  if(forceStrict == 0) {
                     throw new IllegalStateException();
                  }

                  cp = '\ufffd';
               } else {
                  cp = b;
               }
            } else if(b < 192) {
               if(forceStrict == 0) {
                  throw new IllegalStateException();
               }

               cp = '\ufffd';
            } else if(b < 224) {
               if(forceStrict == 0) {
                  throw new IllegalStateException();
               }

               // Two-byte form: five bits from the lead and six from the next byte. For 195 then
               // 169, (195 & 31) << 6 is 192 and 169 & 63 is 41, giving 233. A missing or
               // non-continuation next byte yields U+FFFD without being consumed, so it is read
               // again as a new lead.
               if(i < end && (bytes[i] & 192) == 128) {
                  if(forceStrict == 0) {
                     throw new IllegalStateException();
                  }

                  cp = (b & 31) << 6 | bytes[i++] & 63;
                  // Values under 128 are overlong and become U+FFFD.
                  if(cp < 128) {
                     if(forceStrict == 0) {
                        throw new IllegalStateException();
                     }

                     cp = '\ufffd';
                  }
               } else {
                  cp = '\ufffd';
               }
            } else if(b < 240) {
               if(forceStrict == 0) {
                  throw new IllegalStateException();
               }

               // The three-byte form needs two continuation bytes inside the range. Values under
               // 2048 are overlong and become U+FFFD.
               if(1 + i < end) {
                  if(forceStrict == 0) {
                     throw new IllegalStateException();
                  }

                  if(128 == (bytes[i] & 192)) {
                     if(forceStrict == 0) {
                        throw new IllegalStateException();
                     }

                     if(128 == (bytes[1 + i] & 192)) {
                        if(forceStrict == 0) {
                           throw new IllegalStateException();
                        }

                        cp = (b & 15) << 12 | (bytes[i++] & 63) << 6 | bytes[i++] & 63;
                        if(cp < 2048) {
                           if(forceStrict == 0) {
                              throw new IllegalStateException();
                           }

                           cp = '\ufffd';
                        }
                     } else {
                        cp = '\ufffd';
                     }
                  } else {
                     cp = '\ufffd';
                  }
               } else {
                  cp = '\ufffd';
               }
            } else if(b < 248) {
               if(forceStrict == 0) {
                  throw new IllegalStateException();
               }

               // Four-byte leads always produce U+FFFD, whatever the decoded value. The three
               // continuation bytes are consumed only when all of them are present.
               if(2 + i < end) {
                  if(forceStrict == 0) {
                     throw new IllegalStateException();
                  }

                  if(128 == (bytes[i] & 192)) {
                     if(forceStrict == 0) {
                        throw new IllegalStateException();
                     }

                     if(128 == (bytes[1 + i] & 192)) {
                        if(forceStrict == 0) {
                           throw new IllegalStateException();
                        }

                        if((bytes[2 + i] & 192) == 128) {
                           if(forceStrict == 0) {
                              throw new IllegalStateException();
                           }

                           cp = (b & 7) << 18 | (bytes[i++] & 63) << 12 | (bytes[i++] & 63) << 6 | bytes[i++] & 63;
                           if(cp >= 65536) {
                              if(forceStrict == 0) {
                                 throw new IllegalStateException();
                              }

                              if(cp <= 1114111) {
                                 cp = '\ufffd';
                              } else {
                                 if(forceStrict == 0) {
                                    throw new IllegalStateException();
                                 }

                                 cp = '\ufffd';
                              }
                           } else {
                              cp = '\ufffd';
                           }
                        } else {
                           cp = '\ufffd';
                        }
                     } else {
                        cp = '\ufffd';
                     }
                  } else {
                     cp = '\ufffd';
                  }
               } else {
                  cp = '\ufffd';
               }
            } else {
               cp = '\ufffd';
            }

            // The cast keeps the low 16 bits, which loses nothing: three-byte values peak at
            // 65535.
            out[outIdx] = (char)cp;
         }

         return new String(out, 0, outIdx);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mj.aq(" + ')');
      }
   }

   @Override
   public int getIndexOf(int index) {
      try {
         return 2131267055 * this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mj.az(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Frame titleButtonLargeSprite;
}
