/*
 * Holds an options array of strings, a flag word and several paired int fields, and answers
 * questions about them through many near-identical accessors. Each int field this code reads is
 * stored multiplied by one constant and compared only after multiplying by another, so the raw
 * field is never the value being tested. Option lookups bounds-check an index into options, flag
 * tests read bits 0 to 4 of the scaled bits word, and the completeness checks combine both with
 * equality tests on the field pairs. The static runOpcode serves script opcodes 5306 to 5310 on
 * the shared ScriptState int stack.
 */
package unnamed;

public final class Canvas2 extends AbstractCodecBase {
   static Frame[] pool;
   int indexA;
   int indexB;
   public static final int MASK_SHIFT = 17;
   int widthA;
   int xEnd;
   int yStart;
   int yEnd;
   static final int FLAG_LIMIT = 31;
   int zStart;
   int zEnd;
   int xStart;
   int version = 0;
   int mode = 1708626029;
   /**
    * setBits, setBitsAt and setBitsOn all store value * -1533233745, and every flag test reads
    * bits * 1908785487, so assign this field only through those setters.
    */
   int bits = -285605839;
   /**
    * May be null; every accessor returns null or false alike for a null array, a negative index or
    * an index at or past the end.
    */
   String[] options;
   public static Model OPTION_TABLE;
   int heightA;
   static final int DEFAULT_OFFSET = -50;
   int yStartB;

   /**
    * The argument is scaled before storage and getVersion applies its own multiplier, so read
    * version only through getVersion.
    */
   public void setVersion(int version) {
      this.version = version * -739477763;
   }

   /**
    * Null means either an index outside 0 to length-1 or a null slot. With three options, index 3
    * or -1 gives null without throwing.
    */
   String getOption(int index) {
      return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
   }

   /**
    * Same test as isComplete, but each step that is reached throws IllegalStateException when
    * guard is -132510057 or less, and the catch rethrows it through ExceptionWrapper.wrapError
    * with this method's tag.
    */
   boolean isFinished(int guard) {
      try {
         if (-1348152767 * this.yStartB == -748917607 * this.xEnd) {
            if (guard <= -132510057) {
               throw new IllegalStateException();
            }

            if (-748917607 * this.xEnd == -1) {
               if (guard <= -132510057) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         if (this.xEnd * -748917607 == -1348152767 * this.yStartB) {
            if (guard <= -132510057) {
               throw new IllegalStateException();
            }

            if (this.xStart * -1810638145 == this.zStart * -71223043) {
               if (guard <= -132510057) {
                  throw new IllegalStateException();
               }

               if (-668845207 * this.yStart == this.yEnd * 1756723313) {
                  if (guard <= -132510057) {
                     throw new IllegalStateException();
                  }

                  if (31 == this.bits * 1908785487) {
                     if (guard <= -132510057) {
                        throw new IllegalStateException();
                     }

                     if (this.options == null) {
                        return true;
                     }
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.an(" + ')');
      }
   }

   /**
    * A later testBit(n) reads bit n of value. For example, value 6 makes bits 1 and 2 test true
    * and bit 0 false.
    */
   void setBits(int value, byte guard) {
      try {
         this.bits = value * -1533233745;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.az(" + ')');
      }
   }

   String getOptionAt(int index) {
      return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
   }

   /**
    * Only bits 0 to 4 are checked, and any bit outside that range reports true. If bits reads back
    * as 5 (binary 101), bits 0 and 2 give true, bit 1 gives false and bit 9 gives true. A guard of
    * exactly 1032673932 throws once bit is non-negative.
    */
   boolean testBit(int bit, int guard) {
      try {
         if (bit >= 0) {
            if (guard == 1032673932) {
               throw new IllegalStateException();
            }

            if (bit <= 4) {
               if (guard == 1032673932) {
                  throw new IllegalStateException();
               }

               boolean set;
               if ((1908785487 * this.bits & 1 << bit) != 0) {
                  if (guard == 1032673932) {
                     throw new IllegalStateException();
                  }

                  set = true;
               } else {
                  set = false;
               }

               return set;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.aj(" + ')');
      }
   }

   /**
    * Unlike getOption, this tells a null slot apart from a filled one: the result is true only for
    * an in-range index whose slot holds a string. Each check that is reached with a guard of
    * -600710755 or less throws.
    */
   boolean hasOption(int index, int guard) {
      try {
         if (this.options != null) {
            if (guard <= -600710755) {
               throw new IllegalStateException();
            }

            if (index >= 0) {
               if (guard <= -600710755) {
                  throw new IllegalStateException();
               }

               if (index < this.options.length) {
                  if (guard <= -600710755) {
                     throw new IllegalStateException();
                  }

                  if (null != this.options[index]) {
                     if (guard <= -600710755) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.af(" + ')');
      }
   }

   /**
    * While options is non-null, a guard of -787225572 or more throws before the index is checked.
    * getOptionText passes -1745794059, which is below that, so it always gets past the guard. An
    * in-range slot is returned as it is and may itself be null.
    */
   String getOptionChecked(int index, int guard) {
      try {
         if (this.options != null) {
            if (guard >= -787225572) {
               throw new IllegalStateException();
            }

            if (index >= 0) {
               if (guard >= -787225572) {
                  throw new IllegalStateException();
               }

               if (index < this.options.length) {
                  return this.options[index];
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.ac(" + ')');
      }
   }

   /**
    * The first case is scaled yStartB equal to scaled xEnd, with both at -1. The second needs all
    * three field pairs to match, scaled bits to equal 31 (so bits 0 to 4 are all set and every
    * testBit call returns true), and options to be null.
    */
   boolean isComplete() {
      if (-1348152767 * this.yStartB == -748917607 * this.xEnd && -748917607 * this.xEnd == -1) {
         return true;
      } else {
         return this.xEnd * -748917607 == -1348152767 * this.yStartB && (this.xStart * -1810638145 == this.zStart * -71223043 && -668845207 * this.yStart == this.yEnd * 1756723313 && 31 == this.bits * 1908785487 && this.options == null);
      }
   }

   boolean hasOptionAt(int index) {
      return this.options != null && index >= 0 && (index < this.options.length && null != this.options[index]);
   }

   /**
    * The caller's array reference is stored, so later changes to that array show through every
    * lookup. Passing null makes every lookup return null or false.
    */
   void setOptions(String[] options) {
      this.options = options;
   }

   boolean testBitAlt(int bit) {
      return bit >= 0 && bit <= 4 ? (1908785487 * this.bits & 1 << bit) != 0 : true;
   }

   /**
    * The bounds passed on are the last valid indices, which are the scaled sizes minus one. A
    * region whose sizeX reads as 104 is checked against 103.
    */
   static boolean decodeRegion(Entry region, byte[] data, int x, int y, byte guard) {
      try {
         return SceneRegion.validateRegion(data, x, y, region.sizeX * -799319499 - 1, 851290193 * region.sizeY - 1, 1001912372);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.al(" + ')');
      }
   }

   boolean hasOptionIndex(int index) {
      return this.options != null && index >= 0 && index < this.options.length && null != this.options[index];
   }

   /**
    * Returns 1 after handling an opcode from 5306 to 5310 and 2 for any other opcode, which leaves
    * the stack untouched. Every handled opcode except 5306 needs guard 17413 and otherwise throws
    * before the stack is touched.
    */
   static int runOpcode(int opcode, ClientFlags flags, boolean alternate, short guard) {
      try {
         if (opcode == 5306) {
            // Push: the pointer moves up by its fixed step, and the slot just below the new scaled
            // top receives the result.
            ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Mode3.resolveState(407864272);
            return 1;
         } else if (5307 == opcode) {
            if (guard != 17413) {
               throw new IllegalStateException();
            } else {
               // Pop: the pointer steps back and the slot at the new scaled top is read. Only
               // modes 1 and 2 reach applyDisplayMode; any other value is still consumed and then
               // dropped.
               int mode = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
               if (1 != mode) {
                  if (guard != 17413) {
                     throw new IllegalStateException();
                  }

                  if (mode != 2) {
                     return 1;
                  }

                  if (guard != 17413) {
                     throw new IllegalStateException();
                  }
               }

               FallbackCodec.applyDisplayMode(mode, (byte)-34);
               return 1;
            }
         } else if (5308 == opcode) {
            if (guard != 17413) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Setting.getVolumeLevelStatic(TileFlags2.setting, 1545026867);
               return 1;
            }
         } else if (5309 == opcode) {
            if (guard != 17413) {
               throw new IllegalStateException();
            } else {
               // Same pop-and-filter as 5307: only 1 or 2 reaches TileFlags2.setting.bc.
               int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
               if (1 != value) {
                  if (guard != 17413) {
                     throw new IllegalStateException();
                  }

                  if (2 != value) {
                     return 1;
                  }
               }

               TileFlags2.setting.bc(value, 26258837);
               return 1;
            }
         } else if (5310 == opcode) {
            if (guard != 17413) {
               throw new IllegalStateException();
            } else {
               // Drops one stacked value without reading it.
               ScriptState.intPointer -= 906715583;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.bu(" + ')');
      }
   }

   boolean hasOptionSet(int index) {
      return this.options != null && index >= 0 && (index < this.options.length && null != this.options[index]);
   }

   void setBitsAt(int value) {
      this.bits = value * -1533233745;
   }

   public static void setOptionsOn(Canvas2 target, String[] options) {
      // a null target throws NullPointerException here
      if (target == null) {
         target.isComplete();
      }

      target.options = options;
   }

   public String getOptionText(int index) {
      return this.getOptionChecked(index, -1745794059);
   }

   public int getVersion() {
      return this.version * 849991253;
   }

   boolean testBitMask(int bit) {
      return bit >= 0 && bit <= 4 ? (1908785487 * this.bits & 1 << bit) != 0 : true;
   }

   public static boolean testBitOn(Canvas2 target, int bit) {
      if (target == null) {
         return target.testBitAlt(bit);
      }

      return bit >= 0 && bit <= 4 ? (1908785487 * target.bits & 1 << bit) != 0 : true;
   }

   Canvas2() {
   }

   public static void setBitsOn(Canvas2 target, int value) {
      if (target == null) {
         target.getVersion();
      }

      target.bits = value * -1533233745;
   }

   /**
    * Passes guard 1392561562, which is not the value testBit rejects, so this call never throws
    * from the guard.
    */
   public boolean hasBit(int bit) {
      return this.testBit(bit, 1392561562);
   }

   void setOptionsList(String[] options, int guard) {
      try {
         this.options = options;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "bk.aq(" + ')');
      }
   }

   String getOptionName(int index) {
      return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
   }

   String getOptionLabel(int index) {
      return this.options != null && index >= 0 && index < this.options.length ? this.options[index] : null;
   }

   boolean hasOptionPresent(int index) {
      return this.options != null && index >= 0 && (index < this.options.length && null != this.options[index]);
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Model font;
 public int index;
 public int shape;
 public int rotation;
 public int state;
 public int primaryValue;
 public int secondaryValue;
 public int tertiaryValue;
 public int fourthValue;
 public int fifthValue;

 public boolean isOptionVisible(int option, int guard) {
  return false;
 }

 public boolean hasOptionOverride(int option, int guard) {
  return false;
 }

 public String getOptionOverride(int option, int guard) {
  return null;
 }

 public void unlink() {
 }

 public void refresh() {
 }
}
