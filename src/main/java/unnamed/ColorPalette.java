/*
 * Precomputes two colour tables when the class loads and offers static helpers around them and
 * around other client tasks. lookupTable maps every 15-bit colour (red in bits 10-14, green in
 * 5-9, blue in 0-4) to a packed 16-bit HSL code through hslFromRgbChecked, and palette maps every
 * packed code back to a 24-bit 0xRRGGBB value with a 0.95 gamma. A packed code holds hue in bits
 * 10-15 (64 steps), saturation in bits 7-9 (8 steps) and lightness in bits 0-6 (128 steps), which
 * the hue and saturation extractors read back. The other statics queue reflective field and method
 * lookups read from a Buffer2, derive a tile's shading vector from its corner heights, and run
 * script opcodes 1800 to 1802 against the ScriptState stacks.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds only static state and helpers; the constructor throws, so no instance can be made.
 */
public class ColorPalette {

   /**
    * Hue field position in a packed HSL code; with MASK_63 it gives the 0-63 hue, as in
    * extractHueBits.
    */
   public static final int SHIFT_10 = 10;
   static final int MASK_63 = 63;
   /**
    * Lightness occupies the low 7 bits, so masking with 127 gives 0-127.
    */
   public static final int MASK_127 = 127;
   /**
    * 896 is 7 << 7, the three saturation bits 7-9 left in place.
    */
   public static final int MASK_896 = 896;
   /**
    * Matches the 64 hue steps that palette spreads over the colour circle.
    */
   public static final int SIZE_64 = 64;
   static final int ENCODED_CONSTANT = 1076101408;
   /**
    * Shift of the saturation field; the helpers below shift by the literal 7 instead.
    */
   static final int SHIFT_7 = 7;
   static final int SHIFT_7_ALT = 7;
   /**
    * 32768 entries indexed by a 5-5-5 RGB colour, each holding the packed HSL code for that
    * colour.
    */
   static int[] lookupTable;
   /**
    * 65536 entries indexed by a packed HSL code, each holding 0xRRGGBB with the top byte zero.
    */
   public static int[] palette;
   static {
      lookupTable = new int[32768];
      // Negative, so none of the IllegalStateException guards in hslFromRgbChecked fire while the
      // table fills.
      byte local105 = -62;

      for(int hueMap = 0; hueMap < 32768; ++hueMap) {
         lookupTable[hueMap] = hslFromRgbChecked(hueMap, local105);
      }

      if(palette == null) {
         palette = new int[65536];
         // Exponent below 1, so raising a channel in 0..1 to this power lifts midtones and leaves
         // 0 at 0.
         double gamma = 0.949999988079071D;

         byte i = 0;
         for(int i1 = i; i1 < 65536; i1++) {
            // Adds 1/128, half a hue step, to sample the middle of each bucket; hue field 0 gives
            // h = 0.0078125.
            double h = (double)(i1 >> 10 & 63) / 64.0D + 0.0078125D;
            // Adds 1/16, half of one of the 8 saturation steps, for the same centring; field 7
            // gives 0.9375.
            double s = (double)(i1 >> 7 & 7) / 8.0D + 0.0625D;
            // Lightness is not centred: field 0 is pure black and field 127 gives 127/128.
            double l = (double)(i1 & 127) / 128.0D;
            double r = l;
            double g = l;
            double b = l;
            if(0.0D != s) {
               // Standard HSL-to-RGB: q and p are the upper and lower channel levels. For
               // lightness field 64 (l = 0.5) and saturation field 7 (s = 0.9375), q = 0.5 +
               // 0.9375 - 0.46875 = 0.96875 and p = 0.03125.
               double q;
               if(l < 0.5D) {
                  q = l * (1.0D + s);
               } else {
                  q = l + s - l * s;
               }

               double p = 2.0D * l - q;
               // Red samples the hue circle a third ahead and blue a third behind, each wrapped
               // back into 0..1.
               double tr = h + 0.3333333333333333D;
               if(tr > 1.0D) {
                  --tr;
               }

               double tg = h;
               double tb = h - 0.3333333333333333D;
               if(tb < 0.0D) {
                  ++tb;
               }

               // Piecewise ramp: rises from p to q over the first sixth, stays at q until one
               // half, falls back to p by two thirds, then stays at p.
               if(6.0D * tr < 1.0D) {
                  r = p + (q - p) * 6.0D * tr;
               } else if(tr * 2.0D < 1.0D) {
                  r = q;
               } else if(tr * 3.0D < 2.0D) {
                  r = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
               } else {
                  r = p;
               }

               if(6.0D * tg < 1.0D) {
                  g = (q - p) * 6.0D * tg + p;
               } else if(2.0D * tg < 1.0D) {
                  g = q;
               } else if(3.0D * tg < 2.0D) {
                  g = 6.0D * ((0.6666666666666666D - tg) * (q - p)) + p;
               } else {
                  g = p;
               }

               if(tb * 6.0D < 1.0D) {
                  b = p + 6.0D * (q - p) * tb;
               } else if(tb * 2.0D < 1.0D) {
                  b = q;
               } else if(tb * 3.0D < 2.0D) {
                  b = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
               } else {
                  b = p;
               }
            }

            // Since l < 1 and s < 1, q stays below 1, so every channel, before and after the
            // power, stays in 0..1.
            r = Math.pow(r, gamma);
            g = Math.pow(g, gamma);
            b = Math.pow(b, gamma);

            // Scaling by 256 and truncating keeps each channel at 255 or below, because no channel
            // reaches 1.0.
            int rByte = (int)(r * 256.0D);
            int gByte = (int)(g * 256.0D);
            int bByte = (int)(b * 256.0D);
            // Packs red into bits 16-23, green into 8-15 and blue into 0-7; the mask keeps only
            // those 24 bits.
            palette[i1] = (bByte + (gByte << 8) + (rByte << 16)) & 16777215;
         }
      }

   }

   /**
    * Delegates with the same negative guard byte as the static initialiser, so the call cannot
    * trip a guard.
    */
   static final int hslFromRgbA(int rgb) {
      return hslFromRgbChecked(rgb, (byte)-62);
   }

   /**
    * Returns the 0-63 hue field of a packed code; the value fits a byte without turning negative,
    * and the second argument is not read.
    */
   public static byte extractHueBits(int hsl, int unused) {
      try {
         return (byte)(hsl >> 10 & 63);
      } catch (RuntimeException rex) {
         // Any runtime failure is rethrown as whatever ExceptionWrapper.wrapError builds from it
         // and the tag string.
         throw ExceptionWrapper.wrapError(rex, "gi.an(" + ')');
      }
   }

   /**
    * Returns the 0-7 saturation field; the second argument is not read.
    */
   public static byte extractSaturationBits(int hsl, byte unused) {
      try {
         return (byte)(hsl >> 7 & 7);
      } catch (RuntimeException rex) {
         throw ExceptionWrapper.wrapError(rex, "gi.az(" + ')');
      }
   }

   /**
    * Throwing here stops reflection or subclasses from building an instance.
    */
   ColorPalette() throws Throwable {
      throw new Error();
   }

   /**
    * Reads one batch of reflection requests into a new ReflectData and appends it to
    * ReflectionJournal.batchStore. The count parameter is not read, and a mode of 0 with at least
    * one entry throws from inside the loop, so nothing is queued. Every entry's bytes are read
    * before its class is resolved, so a failed lookup only sets that entry's error code and leaves
    * the buffer aligned for the next entry.
    */
   public static void loadMemberRefs(Buffer2 buf, int count, byte mode) {
      try {
         ReflectData rd = new ReflectData();
         // Count and status are stored after multiplying by constants; each array length and the
         // loop bound multiply the stored count by a second constant.
         rd.count = buf.readUnsignedByteChecked(-595759491) * 125419027;
         rd.status = Buffer2.readInt(buf, 1971643451) * -1476518075;
         rd.kinds = new int[-1115571173 * rd.count];
         rd.errors = new int[-1115571173 * rd.count];
         rd.fields = new Field[-1115571173 * rd.count];
         rd.constValues = new int[-1115571173 * rd.count];
         rd.methods = new Method[-1115571173 * rd.count];
         rd.argBlobs = new byte[-1115571173 * rd.count][][];

         for(int i = 0; i < -1115571173 * rd.count; ++i) {
            if(mode == 0) {
               throw new IllegalStateException();
            }

            try {
               int kind = buf.readUnsignedByteChecked(-595759491);
               // Kinds 0 to 2 name a field; only kind 1 carries an extra int stored in
               // constValues, and the others keep 0.
               if((kind == 0) || (1 == kind) || (2 == kind)) {
                  String className = buf.readStringNt(-960041975);
                  String fieldName = buf.readStringNt(198304471);
                  int constValue = 0;
                  if(1 == kind) {
                     constValue = Buffer2.readInt(buf, 2032906210);
                  }

                  rd.kinds[i] = kind;
                  rd.constValues[i] = constValue;
                  // A class with a null class loader throws SecurityException, which the catch
                  // below records as -2 before any field is looked up.
                  if(WidgetSlot.resolveClass(className, (byte)-7).getClassLoader() == null) {
                     throw new SecurityException();
                  }

                  rd.fields[i] = WidgetSlot.resolveClass(className, (byte)-71).getDeclaredField(fieldName);
               } else if((3 == kind) || (kind == 4)) {
                  String className = buf.readStringNt(309018701);
                  String methodName = buf.readStringNt(-1143490127);
                  int methodParameterAmount = buf.readUnsignedByteChecked(-595759491);
                  String[] methodParameterTypeNames = new String[methodParameterAmount];

                  String returnTypeName;
                  for(int parameterTypes = 0; parameterTypes < methodParameterAmount; ++parameterTypes) {
                     methodParameterTypeNames[parameterTypes] = buf.readStringNt(1601287292);
                  }

                  returnTypeName = buf.readStringNt(1565725540);
                  byte[][] blobs = new byte[methodParameterAmount][];
                  // Only kind 3 carries one length-prefixed byte blob per parameter; for kind 4
                  // the blobs array keeps null slots.
                  if(3 == kind) {
                     for(int realMethod = 0; realMethod < methodParameterAmount; ++realMethod) {
                        int realParameterTypes = Buffer2.readInt(buf, 1971654333);
                        blobs[realMethod] = new byte[realParameterTypes];
                        buf.readBytesChecked(blobs[realMethod], 0, realParameterTypes, -336424533);
                     }
                  }

                  rd.kinds[i] = kind;
                  Class[] parameterClasses = new Class[methodParameterAmount];

                  for(int realParameterTypes = 0; realParameterTypes < methodParameterAmount; ++realParameterTypes) {
                     parameterClasses[realParameterTypes] = WidgetSlot.resolveClass(methodParameterTypeNames[realParameterTypes], (byte)-55);
                  }

                  Class returnType = WidgetSlot.resolveClass(returnTypeName, (byte)-13);
                  if(WidgetSlot.resolveClass(className, (byte)-99).getClassLoader() == null) {
                     throw new SecurityException();
                  }

                  Method[] declaredMethods = WidgetSlot.resolveClass(className, (byte)-31).getDeclaredMethods();
                  Method matchedMethod = null;

                  // A declared method matches only on equal name, the same parameter classes in
                  // order and the same return class; if several match, the last wins, and none
                  // leaves the slot null.
                  for(int j = 0; j < declaredMethods.length; ++j) {
                     Method method = declaredMethods[j];
                     if(method.getName().equals(methodName)) {
                        Class[] methodParameterTypes = method.getParameterTypes();
                        if(methodParameterTypes.length == parameterClasses.length) {
                           boolean allMatch = true;

                           for(int i2 = 0; i2 < parameterClasses.length; ++i2) {
                              if(methodParameterTypes[i2] != parameterClasses[i2]) {
                                 allMatch = false;
                                 break;
                              }
                           }

                           if(allMatch && returnType == method.getReturnType()) {
                              matchedMethod = method;
                           }
                        }
                     }
                  }

                  rd.methods[i] = matchedMethod;
                  rd.argBlobs[i] = blobs;
               }
            } catch (ClassNotFoundException cnfe) {
               // Error codes per entry: -1 class not found, -2 refused class, -3 null pointer, -4
               // any other exception, -5 any other throwable. A success leaves 0, and a kind
               // outside 0-4 leaves every slot of the entry at its default.
               rd.errors[i] = -1;
            } catch (SecurityException se) {
               rd.errors[i] = -2;
            } catch (NullPointerException npe) {
               rd.errors[i] = -3;
            } catch (Exception e) {
               rd.errors[i] = -4;
            } catch (Throwable t) {
               rd.errors[i] = -5;
            }
         }

         // Reached only when no runtime exception escaped the loop, so a partly read batch is
         // never queued.
         ReflectionJournal.batchStore.add(rd);
      } catch (RuntimeException rex) {
         throw ExceptionWrapper.wrapError(rex, "gi.az(" + ')');
      }
   }

   /**
    * Same hue field as extractHueBits, without the exception wrapper.
    */
   public static byte hueOf(int hsl) {
      return (byte)(hsl >> 10 & 63);
   }

   public static byte getHue(int hsl) {
      return (byte)(hsl >> 10 & 63);
   }

   public static byte readHue(int hsl) {
      return (byte)(hsl >> 10 & 63);
   }

   public static byte unpackHue(int hsl) {
      return (byte)(hsl >> 10 & 63);
   }

   /**
    * Same saturation field as extractSaturationBits, without the exception wrapper.
    */
   public static byte saturationOf(int hsl) {
      return (byte)(hsl >> 7 & 7);
   }

   /**
    * Delegates exactly as hslFromRgbA does.
    */
   static final int hslFromRgbB(int rgb) {
      return hslFromRgbChecked(rgb, (byte)-62);
   }

   /**
    * Computes the same packed HSL code as hslFromRgbChecked without guards. Adding s / 32.0 to the
    * integer hue part before truncating gives the same result as flooring s / 32 first, because s
    * is never negative.
    */
   static final int hslFromRgbC(int rgb) {
      double r = (double)(rgb >> 10 & 31) / 31.0D;
      double g = (double)(rgb >> 5 & 31) / 31.0D;
      double bb = (double)(rgb & 31) / 31.0D;
      double min = r;
      if(g < min) {
         min = g;
      }

      if(bb < min) {
         min = bb;
      }

      double max = r;
      if(g > max) {
         max = g;
      }

      if(bb > max) {
         max = bb;
      }

      double h = 0.0D;
      double s = 0.0D;
      double l = (min + max) / 2.0D;
      if(max != min) {
         if(l < 0.5D) {
            s = (max - min) / (min + max);
         }

         if(l >= 0.5D) {
            s = (max - min) / (2.0D - max - min);
         }

         if(r == max) {
            h = (g - bb) / (max - min);
         } else if(max == g) {
            h = 2.0D + (bb - r) / (max - min);
         } else if(max == bb) {
            h = 4.0D + (r - g) / (max - min);
         }
      }

      // Hue in -1..5 sixths becomes 0..255; & 255 wraps negative values, so h = -0.5 gives -21 and
      // then 235.
      int hh = (int)(256.0D * h / 6.0D) & 255;
      s *= 256.0D;
      if(s < 0.0D) {
         s = 0.0D;
      } else if(s > 255.0D) {
         s = 255.0D;
      }

      if(l > 0.7D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.75D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.85D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.95D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.995D) {
         l = 0.995D;
      }

      return ((int)(hh / 4 * 8 + s / 32.0D) << 7) + (int)(l * 128.0D);
   }

   /**
    * Same unguarded conversion as hslFromRgbC, step for step.
    */
   static final int hslFromRgbD(int rgb) {
      double r = (double)(rgb >> 10 & 31) / 31.0D;
      double g = (double)(rgb >> 5 & 31) / 31.0D;
      double bb = (double)(rgb & 31) / 31.0D;
      double min = r;
      if(g < min) {
         min = g;
      }

      if(bb < min) {
         min = bb;
      }

      double max = r;
      if(g > max) {
         max = g;
      }

      if(bb > max) {
         max = bb;
      }

      double h = 0.0D;
      double s = 0.0D;
      double l = (min + max) / 2.0D;
      if(max != min) {
         if(l < 0.5D) {
            s = (max - min) / (min + max);
         }

         if(l >= 0.5D) {
            s = (max - min) / (2.0D - max - min);
         }

         if(r == max) {
            h = (g - bb) / (max - min);
         } else if(max == g) {
            h = 2.0D + (bb - r) / (max - min);
         } else if(max == bb) {
            h = 4.0D + (r - g) / (max - min);
         }
      }

      int hh = (int)(256.0D * h / 6.0D) & 255;
      s *= 256.0D;
      if(s < 0.0D) {
         s = 0.0D;
      } else if(s > 255.0D) {
         s = 255.0D;
      }

      if(l > 0.7D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.75D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.85D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.95D) {
         s = Math.floor(s / 2.0D);
      }

      if(l > 0.995D) {
         l = 0.995D;
      }

      // hh / 4 gives the 6-bit hue; times 8 plus the 3-bit saturation, shifted by 7, puts hue in
      // bits 10-15 and saturation in 7-9.
      return ((int)(hh / 4 * 8 + s / 32.0D) << 7) + (int)(l * 128.0D);
   }

   /**
    * Converts a 5-5-5 RGB colour to a packed HSL code; each guard throws when b is 0 or more, so
    * callers pass a negative byte. Worked example: 0x7C00 (pure red) gives r = 1, l = 0.5, s = 1,
    * h = 0, then s is clamped to 255, ss = 7, and the result is (7 << 7) + 64 = 960.
    */
   static final int hslFromRgbChecked(int rgb, byte b) {
      try {
         double r = (double)(rgb >> 10 & 31) / 31.0D;
         double g = (double)(rgb >> 5 & 31) / 31.0D;
         double bb = (double)(rgb & 31) / 31.0D;
         double min = r;
         // min still equals r here, so comparing g with r is the same as comparing it with min.
         if(g < r) {
            min = g;
         }

         if(bb < min) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            min = bb;
         }

         double max = r;
         if(g > r) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            max = g;
         }

         if(bb > max) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            max = bb;
         }

         double h = 0.0D;
         double s = 0.0D;
         double l = (min + max) / 2.0D;
         if(max != min) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            if(l < 0.5D) {
               if(b >= 0) {
                  throw new IllegalStateException();
               }

               s = (max - min) / (min + max);
            }

            if(l >= 0.5D) {
               if(b >= 0) {
                  throw new IllegalStateException();
               }

               s = (max - min) / (2.0D - max - min);
            }

            // Hue in sixths of the circle, depending on which channel is largest: red gives -1..1,
            // green 1..3, blue 3..5.
            if(r == max) {
               h = (g - bb) / (max - min);
            } else if(max == g) {
               h = 2.0D + (bb - r) / (max - min);
            } else if(max == bb) {
               h = 4.0D + (r - g) / (max - min);
            }
         }

         h = h * 256.0D / 6.0D;
         int hh = (int)h & 255;
         // Saturation is scaled to 0..256 and clamped to 255, so s / 32 yields at most 7.
         s *= 256.0D;
         if(s < 0.0D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            s = 0.0D;
         } else if(s > 255.0D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            s = 255.0D;
         }

         // Each threshold passed halves saturation with floor: at l = 0.9 a saturation of 255
         // becomes 127, 63, then 31, so ss ends as 0 and pale colours lose chroma.
         if(l > 0.7D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            s = Math.floor(s / 2.0D);
         }

         if(l > 0.75D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            s = Math.floor(s / 2.0D);
         }

         if(l > 0.85D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            s = Math.floor(s / 2.0D);
         }

         if(l > 0.95D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            s = Math.floor(s / 2.0D);
         }

         // Clamping keeps l * 128 at 127 for white, so lightness never spills into bit 7.
         if(l > 0.995D) {
            if(b >= 0) {
               throw new IllegalStateException();
            }

            l = 0.995D;
         }

         byte ss = (byte)((int)Math.floor(s / 32.0D));
         // Addition binds tighter than the shift, so hue and saturation are combined first and
         // then shifted together.
         int hslEncoded = (hh / 4 * 8) + ss << 7;
         hslEncoded += (int)Math.floor(l * 128.0D);
         return hslEncoded;
      } catch (RuntimeException rex) {
         throw ExceptionWrapper.wrapError(rex, "gi.aq(" + ')');
      }
   }

   /**
    * Returns 255 minus the low byte; 0x1F0 keeps 240 and returns 15, and the result is always
    * 0..255.
    */
   public static int invertMasked(int value) {
      value &= 255;
      return 255 - value;
   }

   public static int invertByte(int value) {
      value &= 255;
      return 255 - value;
   }

   public static int invertByteAlt(int value) {
      value &= 255;
      return 255 - value;
   }

   /**
    * Derives a shading vector for a tile from its four corner heights, using the level above when
    * the tile's block flag is set. tileX + 1 and tileY + 1 must be valid indices in
    * entry.tileHeights, and unused must exceed 739755012 whenever a guard is reached, or
    * IllegalStateException is thrown and wrapped.
    */
   static Vector3 shadeTile(Entry entry, int tileX, int tileY, int floor, int unused) {
      try {
         // Tile indices are scaled by 128 into the units the corner vectors use.
         int semiGlobalX = tileX * 128;
         int semiGlobalY = 128 * tileY;

         if(TileFlags.hasBlockFlag(entry, floor, tileX, tileY, -1626216899)) {
            if(unused <= 739755012) {
               throw new IllegalStateException();
            }

            floor++;
         }

         // Corners are taken clockwise: (x, y), (x+1, y), (x+1, y+1), (x, y+1), each a pooled
         // vector carrying its height as y.
         Vector3 tl = VectorFactory.obtainVector(semiGlobalX, entry.tileHeights[floor][tileX][tileY], semiGlobalY, (byte)-86);
         Vector3 tr = VectorFactory.obtainVector(semiGlobalX + 128, entry.tileHeights[floor][1 + tileX][tileY], semiGlobalY, (byte)-33);
         Vector3 br = VectorFactory.obtainVector(128 + semiGlobalX, entry.tileHeights[floor][tileX + 1][1 + tileY], 128 + semiGlobalY, (byte)-110);
         Vector3 bl = VectorFactory.obtainVector(semiGlobalX, entry.tileHeights[floor][tileX][tileY + 1], 128 + semiGlobalY, (byte)-22);
         if(tr.y == tl.y && br.y == tl.y) {
            if(unused <= 739755012) {
               throw new IllegalStateException();
            }

            // flat tile: all four corners at the same height
            if(tl.y == bl.y) {
               // All four corners go back to the pool before the shared constant is returned, so
               // nothing is held on the flat path.
               tl.pushToPool(-920299574);
               tr.pushToPool(-1705414351);
               br.pushToPool(-2114758385);
               bl.pushToPool(160129062);
               return Vector3.UNIT_NEG_Y;
            }
         }

         // Each corner triangle's pair of vectors is combined, and the two results are summed
         // before both are returned to the pool.
         Vector3 topRight = VectorOps.cross(tr, tl, -826325563);
         Vector3 topLeft = VectorOps.cross(bl, tl, 534730044);
         Vector3 topSum = SpriteLoader.combineVectors(topRight, topLeft, -1422462017);
         topRight.pushToPool(-1513763411);
         topLeft.pushToPool(-43189061);
         Vector3 bottomRight = VectorOps.cross(tr, br, -692728824);
         Vector3 bottomLeft = VectorOps.cross(bl, br, 1690586616);
         Vector3 bottomSum = SpriteLoader.combineVectors(bottomLeft, bottomRight, -670290319);
         bottomRight.pushToPool(-805751555);
         bottomLeft.pushToPool(-1349993522);
         tl.pushToPool(-97260822);
         tr.pushToPool(-1702609028);
         br.pushToPool(-514806177);
         bl.pushToPool(-971273577);
         // Corner vectors are released only after their last use in the cross calls; releasing
         // them earlier would let the pool hand them out while still needed.
         Vector3 total = VectorCopier.obtainPooled(topSum, 1000265084);
         total.add(bottomSum, 1424885422);
         topSum.pushToPool(-1004980864);
         bottomSum.pushToPool(-1570518371);
         Vector3 result = MenuFactory.create(-898178295);
         // Each component is multiplied by the reciprocal of total.length2; if that returned 0,
         // float division would give infinity rather than an exception.
         float lengthSq = 1.0F / total.length2(-432672668);
         result.x = total.x * lengthSq;
         result.y = total.y * lengthSq;
         result.z = total.z * lengthSq;
         total.pushToPool(-1285757945);
         return result;
      } catch (RuntimeException rex) {
         throw ExceptionWrapper.wrapError(rex, "gi.cn(" + ')');
      }
   }

   /**
    * Same byte inversion as invertMasked, with failures rethrown through ExceptionWrapper; the
    * second argument is not read.
    */
   public static int invertLowByte(int value, int unused) {
      try {
         value &= 255;
         return 255 - value;
      } catch (RuntimeException rex) {
         throw ExceptionWrapper.wrapError(rex, "gi.aj(" + ')');
      }
   }

   /**
    * Runs one string-returning script opcode against either the active or the fallback
    * CacheLoader. It returns 1 when the opcode was handled and 2 for any other opcode, so the
    * caller can try another handler. check must equal -716788991, or IllegalStateException is
    * thrown and wrapped.
    */
   static int handleStringOp(int opcode, CacheMode mode, boolean useBuild, int check) {
      try {
         CacheLoader target = useBuild?ActiveHolder.activeTarget:SecondaryHolder.fallbackTarget;
         if(opcode == 1800) {
            if(check != -716788991) {
               throw new IllegalStateException();
            } else {
               // Advances ScriptState.intPointer by a fixed step, turns it into an index with a
               // multiplier, and writes the looked-up value one below that index.
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = BitUtils.shiftMask(IntArrays.sharedTable.lookupValue(target, -1714025906), (byte)8);
               return 1;
            }
         } else if(1801 == opcode) {
            if(check != -716788991) {
               throw new IllegalStateException();
            } else {
               // Pops a 1-based slot number from the int stack; after the decrement, a popped 0
               // becomes -1, which passes the length check and makes the array access throw.
               int slot = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
               --slot;
               if(null != target.values) {
                  if(check != -716788991) {
                     throw new IllegalStateException();
                  }

                  if(slot < target.values.length) {
                     if(target.values[slot] != null) {
                        // Updates Record.stackPointer and writes the string into the slot computed
                        // from it.
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = target.values[slot];
                        return 1;
                     }

                     if(check != -716788991) {
                        throw new IllegalStateException();
                     }
                  }
               }

               // A missing values array, an out-of-range slot or a null entry all push the empty
               // string, so the stack still grows by one.
               ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
               return 1;
            }
         } else if(opcode == 1802) {
            if(check != -716788991) {
               throw new IllegalStateException();
            } else {
               // A null text is pushed as the empty string, so a later read of the string stack
               // never sees null from this opcode.
               if(target.text == null) {
                  if(check != -716788991) {
                     throw new IllegalStateException();
                  }

                  ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
               } else {
                  ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = target.text;
               }

               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException rex) {
         throw ExceptionWrapper.wrapError(rex, "gi.aa(" + ')');
      }
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static Vector3 computePosition(Entry entry, int x, int y, int level, int guard) {
      return null;
   }

   public static Object fromOpacity(int opacity, int guard) {
      return null;
   }

   public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
      return 0;
   }
}
