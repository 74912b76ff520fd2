/*
 * Loads and serves map-element definitions read from an archive. loadAll stores the sprite archive
 * in SpriteSheet.sharedCache and sizes the static definitions array from the archive's file count.
 * It then builds one object per file, feeds its bytes through an opcode-driven decoder and widens
 * the min/max bounds from any area points decoded. The lookup methods index that array, so loadAll
 * must run before them, and they fall back to a fresh default object for ids the array does not
 * hold. Icon ids are resolved through one shared LRU cache, loading from the stored sprite archive
 * on a miss, and insertText, a splice for DataArray, sits alongside.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

public class MapElementDefinition extends BaseRecord implements MapElementConfig {
   /**
    * Shared by every icon loader in this class and keyed by icon id, so one id yields the same
    * cached resource whichever loader asks; the static initializer creates it with capacity 256.
    */
   public static LruCache cache;
   static Model spriteLoader;
   static BlockCache loader;
   /**
    * Filled by loadAll with the archive file id as the index; the lookup methods read it without
    * first checking the array itself for null.
    */
   static MapElementDefinition[] definitions;
   public final int index;
   public int iconId = -1831313651;
   int altIconId;
   public int scale;
   public int rotation;
   public boolean visible;
   public boolean highlight;
   /**
    * Five option slots, filled by opcodes 10 to 14 at index opcode minus 10; a slot with no
    * matching opcode stays null.
    */
   public String[] options;
   /**
    * Bounds of the area points, widened by the bound-update methods; maxX and maxY are set to
    * Integer.MIN_VALUE in the constructor.
    */
   int minX;
   int minY;
   int maxX;
   int maxY;
   public MapIconAlignment alignment;
   public TileBlender textStyle;
   /**
    * Read by opcode 15 after the area points: a count byte gives the length, then one int is read
    * per entry.
    */
   int[] extraIds;
   public String name;
   public String tooltip;
   /**
    * Flat x,y pairs from opcode 15, so entry 2k is an x and entry 2k+1 its y; the decoders always
    * allocate twice the point count, which keeps the length even as the bound loops need.
    */
   int[] areaPoints;
   /**
    * One byte per area point, read by opcode 15 after the extra ids.
    */
   byte[] flags;
   public int category;
   static final int DEFAULT_INDEX;
   static final int MAGIC;

   /**
    * Builds a definition for every file id in the archive and decodes the ones that have data; the
    * icon archive is stored first so later icon lookups can load from it.
    */
   public static void loadAll(Archive archive, Archive spriteArchive) {
      // Every loader reads SpriteSheet.sharedCache on a cache miss, so this must be set before any
      // icon lookup.
      SpriteSheet.sharedCache = spriteArchive;
      TextureCounts.count = Archive.getFileCount(archive, -2092776134, -1588604786) * 769852225;
      // The array length and the loop bound both read TextureCounts.count back through the same
      // multiplier, so they agree.
      definitions = new MapElementDefinition[877890753 * TextureCounts.count];

      for(int i = 0; i < TextureCounts.count * 877890753; ++i) {
         byte[] data = archive.getFile(963934549, i, (byte)44);
         // An object is created for every id, even when the file has no data, so each in-range
         // slot is non-null afterwards and a lookup for such an id returns this stored default
         // rather than a new one.
         definitions[i] = new MapElementDefinition(i);
         if (null != data) {
            decodeAll(definitions[i], new Buffer2(data), 1617304190);
            // Runs after decoding because areaPoints exist only once opcode 15 has been read; the
            // check argument is above the threshold at which the method throws.
            definitions[i].updateBoundsChecked(484892035);
         }
      }

   }

   /**
    * Returns the stored definition for an in-range id that has an entry; otherwise builds a new
    * default definition for that id without storing it, so two calls for id -1 return two distinct
    * objects. The range test runs before the array read, so ids such as -1 or definitions.length
    * never index out of bounds.
    */
   public static MapElementDefinition getDefinition(int id) {
      return id >= 0 && id < definitions.length && null != definitions[id] ? definitions[id] : new MapElementDefinition(id);
   }

   /**
    * Applies one opcode's payload to the definition, reading exactly the bytes that opcode owns so
    * that the next byte lines up with the next opcode. Opcodes 5, 8, 18, 21 to 25 and 28 read
    * their payload and discard it; 16, and any opcode not in the chain, read nothing and leave the
    * buffer where it is.
    */
   public static void decodeProperty(MapElementDefinition definition, Buffer2 buffer, int opcode) {
      if (definition == null) {
         definition.getIndex(opcode);
      }

      if (opcode == 1) {
         definition.iconId = buffer.readUnsignedSmartNullable((byte)1) * 1831313651;
      } else if (2 == opcode) {
         definition.altIconId = buffer.readUnsignedSmartNullable((byte)1) * -1222322213;
      } else if (3 == opcode) {
         definition.name = buffer.readStringNt(922502149);
      } else if (opcode == 4) {
         // Scale comes from a three-byte medium value.
         definition.scale = buffer.readMedium(-1509506112) * 649075911;
      } else if (opcode == 5) {
         buffer.readMedium(-1636084676);
      } else if (opcode == 6) {
         definition.rotation = buffer.readUnsignedByteChecked(-595759491) * 1698706063;
      } else {
         int value;
         if (opcode == 7) {
            value = buffer.readUnsignedByteChecked(-595759491);
            // A clear bit 0 hides the element and a set bit 1 highlights it; neither branch ever
            // restores the constructor defaults. For example, value 2 gives visible false and
            // highlight true, while value 1 changes nothing.
            if ((value & 1) == 0) {
               definition.visible = false;
            }

            if (2 == (value & 2)) {
               definition.highlight = true;
            }
         } else if (opcode == 8) {
            value = buffer.readUnsignedByteChecked(-595759491);
         } else if (opcode >= 10 && opcode <= 14) {
            // Opcode 12, for example, writes options[2]; the constructor always allocates five
            // slots, so opcodes 10 to 14 stay in range.
            definition.options[opcode - 10] = buffer.readStringNt(160183568);
         } else if (opcode == 15) {
            // Point count n: 2n signed shorts follow, then one skipped int, then a count byte with
            // that many int ids, then n flag bytes; for n = 3 that is six shorts and three flag
            // bytes.
            value = buffer.readUnsignedByteChecked(-595759491);
            definition.areaPoints = new int[2 * value];

            int j;
            for(j = 0; j < value * 2; ++j) {
               definition.areaPoints[j] = buffer.readShortSignedD(754843973);
            }

            // This int is consumed and not kept, so that the extra-id count byte is read at its
            // proper offset.
            Buffer2.readInt(buffer, 1809505195);
            definition.extraIds = new int[buffer.readUnsignedByteChecked(-595759491)];

            for(j = 0; j < definition.extraIds.length; ++j) {
               definition.extraIds[j] = Buffer2.readInt(buffer, 2036979259);
            }

            definition.flags = new byte[value];

            for(j = 0; j < value; ++j) {
               definition.flags[j] = Buffer2.readByteStatic(buffer, -31024824);
            }
         } else if (16 != opcode) {
            if (opcode == 17) {
               definition.tooltip = buffer.readStringNt(-662414599);
            } else if (opcode == 18) {
               buffer.readUnsignedSmartNullable((byte)1);
            } else if (19 == opcode) {
               definition.category = Buffer2.readUnsignedShortStatic2(buffer, (byte)-94) * -131636971;
            } else if (21 == opcode) {
               Buffer2.readInt(buffer, 2031293579);
            } else if (22 == opcode) {
               Buffer2.readInt(buffer, 1869173981);
            } else if (opcode == 23) {
               buffer.readUnsignedByteChecked(-595759491);
               buffer.readUnsignedByteChecked(-595759491);
               buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode == 24) {
               buffer.readShortSignedD(-309617174);
               buffer.readShortSignedD(-1874576071);
            } else if (25 == opcode) {
               buffer.readUnsignedSmartNullable((byte)1);
            } else if (28 == opcode) {
               buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode == 29) {
               // The byte is matched through ChatEntry.findById against the list from
               // FloorCurve.getKinds, and the result is cast to MapIconAlignment.
               definition.alignment = (MapIconAlignment)ChatEntry.findById(FloorCurve.getKinds((short)-14332), buffer.readUnsignedByteChecked(-595759491), (byte)122);
            } else if (opcode == 30) {
               definition.textStyle = (TileBlender)ChatEntry.findById(VisibilityTester.valuesArray(1198407993), buffer.readUnsignedByteChecked(-595759491), (byte)54);
            }
         }
      }

   }

   /**
    * Reads category back through its multiplier; without opcode 19 it still holds the
    * constructor's default.
    */
   @Override
   public int getCategory() {
      return this.category * -1626216899;
   }

   /**
    * Widens minX/maxX over the x of each pair and minY/maxY over the y, and leaves the bounds
    * unchanged when areaPoints is null. Because of the else-if, a coordinate that lowers a minimum
    * is not compared with the maximum in that step. Any check at or below -614612242 makes it
    * throw; loadAll passes 484892035, which clears every guard. Runtime errors are wrapped with
    * the pi.af tag.
    */
   void updateBoundsChecked(int check) {
      try {
         if (null != this.areaPoints) {
            if (check <= -614612242) {
               throw new IllegalStateException();
            }

            // Steps by two so that i is always an x and i + 1 its y; this relies on the even
            // length the decoders give.
            for(int i = 0; i < this.areaPoints.length; i += 2) {
               if (check <= -614612242) {
                  throw new IllegalStateException();
               }

               if (this.areaPoints[i] < this.minX * 2080237319) {
                  if (check <= -614612242) {
                     throw new IllegalStateException();
                  }

                  this.minX = -157231433 * this.areaPoints[i];
               } else if (this.areaPoints[i] > 389854487 * this.maxX) {
                  if (check <= -614612242) {
                     throw new IllegalStateException();
                  }

                  this.maxX = 361747111 * this.areaPoints[i];
               }

               if (this.areaPoints[i + 1] < this.minY * 1746686715) {
                  if (check <= -614612242) {
                     throw new IllegalStateException();
                  }

                  this.minY = 1559816243 * this.areaPoints[1 + i];
               } else if (this.areaPoints[i + 1] > this.maxY * -816525635) {
                  if (check <= -614612242) {
                     throw new IllegalStateException();
                  }

                  this.maxY = 1494424725 * this.areaPoints[i + 1];
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.af(").append(')').toString());
      }
   }

   /**
    * Same bound update as updateBoundsChecked, without the check guards or the error wrapping.
    */
   public static void recalcBounds(MapElementDefinition definition) {
      if (null != definition.areaPoints) {
         for(int i = 0; i < definition.areaPoints.length; i += 2) {
            if (definition.areaPoints[i] < definition.minX * 2080237319) {
               definition.minX = -157231433 * definition.areaPoints[i];
            } else if (definition.areaPoints[i] > 389854487 * definition.maxX) {
               definition.maxX = 361747111 * definition.areaPoints[i];
            }

            if (definition.areaPoints[i + 1] < definition.minY * 1746686715) {
               definition.minY = 1559816243 * definition.areaPoints[1 + i];
            } else if (definition.areaPoints[i + 1] > definition.maxY * -816525635) {
               definition.maxY = 1494424725 * definition.areaPoints[i + 1];
            }
         }

      }
   }

   /**
    * Identical logic to recalcBounds, so either can be called.
    */
   public static void updateBounds(MapElementDefinition definition) {
      if (null != definition.areaPoints) {
         for(int i = 0; i < definition.areaPoints.length; i += 2) {
            if (definition.areaPoints[i] < definition.minX * 2080237319) {
               definition.minX = -157231433 * definition.areaPoints[i];
            } else if (definition.areaPoints[i] > 389854487 * definition.maxX) {
               definition.maxX = 361747111 * definition.areaPoints[i];
            }

            if (definition.areaPoints[i + 1] < definition.minY * 1746686715) {
               definition.minY = 1559816243 * definition.areaPoints[1 + i];
            } else if (definition.areaPoints[i + 1] > definition.maxY * -816525635) {
               definition.maxY = 1494424725 * definition.areaPoints[i + 1];
            }
         }

      }
   }

   /**
    * Sets the defaults the decoders may overwrite: visible true, highlight false, five empty
    * option slots, alignment LEFT, textStyle VARIANT_FIRST, and maxX and maxY stored as
    * Integer.MIN_VALUE.
    */
   MapElementDefinition(int id) {
      this.altIconId = 1222322213;
      this.rotation = 0;
      this.visible = true;
      this.highlight = false;
      this.options = new String[5];
      this.minX = -1990252215;
      this.minY = 587667405;
      this.maxX = Integer.MIN_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.alignment = MapIconAlignment.LEFT;
      this.textStyle = TileBlender.VARIANT_FIRST;
      this.category = 131636971;
      // index is read back by getIndex, getDefinitionIndex and getId, which all apply the same
      // read factor and so always agree.
      this.index = id * 826163071;
   }

   /**
    * Returns the same value as getId; the check argument is not used.
    */
   public int getIndex(int check) {
      try {
         return 1025605759 * this.index;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.al(").append(')').toString());
      }
   }

   public int getDefinitionIndex() {
      return 1025605759 * this.index;
   }

   public int getId() {
      return 1025605759 * this.index;
   }

   /**
    * Reads unsigned-byte opcodes and hands each one to decodePropertyChecked until a 0 byte ends
    * the record, consuming that terminator. The check it passes on, -553185198, fires none of that
    * method's guards, and both exits at opcode 0 end the call whatever the check is. Errors are
    * wrapped with the pi.aq tag.
    */
   public static void decodeAll(MapElementDefinition definition, Buffer2 buffer, int check) {
      if (definition == null) {
         definition.decodeLoop(buffer, check);
      }

      try {
         while(true) {
            int opcode = buffer.readUnsignedByteChecked(-595759491);
            if (0 == opcode) {
               if (check <= 1235513242) {
                  break;
               }

               return;
            }

            definition.decodePropertyChecked(buffer, opcode, -553185198);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.aq(").append(')').toString());
      }
   }

   /**
    * Same opcode table and byte layout as decodeProperty, applied to this object. When check
    * equals -206217966, opcodes 1, 4 and 21 and the point loop of 15 return early without reading,
    * and most other opcodes throw IllegalStateException. The callers shown pass -553185198 or
    * -717706549, which never match. Opcode 28 and the later parts of 15 have no guard, and errors
    * are wrapped with the pi.aj tag.
    */
   void decodePropertyChecked(Buffer2 buffer, int opcode, int check) {
      try {
         if (opcode == 1) {
            if (check == -206217966) {
               return;
            }

            this.iconId = buffer.readUnsignedSmartNullable((byte)1) * 1831313651;
         } else if (2 == opcode) {
            if (check == -206217966) {
               throw new IllegalStateException();
            }

            this.altIconId = buffer.readUnsignedSmartNullable((byte)1) * -1222322213;
         } else if (3 == opcode) {
            if (check == -206217966) {
               throw new IllegalStateException();
            }

            this.name = buffer.readStringNt(174394392);
         } else {
            int value;
            if (opcode == 4) {
               if (check == -206217966) {
                  return;
               }

               this.scale = buffer.readMedium(-1846250566) * 649075911;
            } else if (opcode == 5) {
               if (check == -206217966) {
                  throw new IllegalStateException();
               }

               buffer.readMedium(-1865283349);
            } else if (opcode == 6) {
               if (check == -206217966) {
                  throw new IllegalStateException();
               }

               this.rotation = buffer.readUnsignedByteChecked(-595759491) * 1698706063;
            } else if (opcode == 7) {
               if (check == -206217966) {
                  throw new IllegalStateException();
               }

               value = buffer.readUnsignedByteChecked(-595759491);
               if ((value & 1) == 0) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.visible = false;
               }

               if (2 == (value & 2)) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.highlight = true;
               }
            } else if (opcode == 8) {
               if (check == -206217966) {
                  throw new IllegalStateException();
               }

               value = buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode >= 10 && opcode <= 14) {
               if (check == -206217966) {
                  throw new IllegalStateException();
               }

               this.options[opcode - 10] = buffer.readStringNt(9797481);
            } else if (opcode == 15) {
               value = buffer.readUnsignedByteChecked(-595759491);
               this.areaPoints = new int[2 * value];

               int j;
               for(j = 0; j < value * 2; ++j) {
                  if (check == -206217966) {
                     return;
                  }

                  this.areaPoints[j] = buffer.readShortSignedD(384653234);
               }

               Buffer2.readInt(buffer, 2019236373);
               this.extraIds = new int[buffer.readUnsignedByteChecked(-595759491)];

               for(j = 0; j < this.extraIds.length; ++j) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.extraIds[j] = Buffer2.readInt(buffer, 1899711741);
               }

               this.flags = new byte[value];

               for(j = 0; j < value; ++j) {
                  this.flags[j] = Buffer2.readByteStatic(buffer, -74183185);
               }
            } else if (16 != opcode) {
               if (opcode == 17) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.tooltip = buffer.readStringNt(742833921);
               } else if (opcode == 18) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  buffer.readUnsignedSmartNullable((byte)1);
               } else if (19 == opcode) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.category = Buffer2.readUnsignedShortStatic2(buffer, (byte)70) * -131636971;
               } else if (21 == opcode) {
                  if (check == -206217966) {
                     return;
                  }

                  Buffer2.readInt(buffer, 2127456991);
               } else if (22 == opcode) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  Buffer2.readInt(buffer, 1813884110);
               } else if (opcode == 23) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  buffer.readUnsignedByteChecked(-595759491);
                  buffer.readUnsignedByteChecked(-595759491);
                  buffer.readUnsignedByteChecked(-595759491);
               } else if (opcode == 24) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  buffer.readShortSignedD(1131260453);
                  buffer.readShortSignedD(480501801);
               } else if (25 == opcode) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  buffer.readUnsignedSmartNullable((byte)1);
               } else if (28 == opcode) {
                  buffer.readUnsignedByteChecked(-595759491);
               } else if (opcode == 29) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.alignment = (MapIconAlignment)ChatEntry.findById(FloorCurve.getKinds((short)17698), buffer.readUnsignedByteChecked(-595759491), (byte)46);
               } else if (opcode == 30) {
                  if (check == -206217966) {
                     throw new IllegalStateException();
                  }

                  this.textStyle = (TileBlender)ChatEntry.findById(VisibilityTester.valuesArray(844541109), buffer.readUnsignedByteChecked(-595759491), (byte)42);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.aj(").append(')').toString());
      }
   }

   /**
    * Same loop as decodeAll, but each opcode is read with readIntMixedC instead of
    * readUnsignedByteChecked, so the opcode's width follows that method; it shares the pi.aq error
    * tag with decodeAll.
    */
   void decodeLoop(Buffer2 buffer, int check) {
      try {
         while(true) {
            int opcode = buffer.readIntMixedC(-595759491);
            if (0 == opcode) {
               if (check <= 1235513242) {
                  break;
               }

               return;
            }

            this.decodePropertyChecked(buffer, opcode, -553185198);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.aq(").append(')').toString());
      }
   }

   /**
    * Unguarded loop that passes each opcode to decodePropertyChecked until a 0 opcode, using a
    * check value that never triggers the guards.
    */
   void readAll(Buffer2 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByteChecked(-595759491);
         if (0 == opcode) {
            return;
         }

         this.decodePropertyChecked(buffer, opcode, -717706549);
      }
   }

   /**
    * Unguarded copy of the opcode table applied to this object; each opcode consumes exactly the
    * bytes it consumes in decodeProperty, so a record decodes the same through either method.
    */
   void decodeField(Buffer2 buffer, int opcode) {
      if (opcode == 1) {
         this.iconId = buffer.readUnsignedSmartNullable((byte)1) * 1831313651;
      } else if (2 == opcode) {
         this.altIconId = buffer.readUnsignedSmartNullable((byte)1) * -1222322213;
      } else if (3 == opcode) {
         this.name = buffer.readStringNt(784414020);
      } else if (opcode == 4) {
         this.scale = buffer.readMedium(-1502665216) * 649075911;
      } else if (opcode == 5) {
         buffer.readMedium(-1351408167);
      } else if (opcode == 6) {
         this.rotation = buffer.readUnsignedByteChecked(-595759491) * 1698706063;
      } else {
         int value;
         if (opcode == 7) {
            value = buffer.readUnsignedByteChecked(-595759491);
            if ((value & 1) == 0) {
               this.visible = false;
            }

            if (2 == (value & 2)) {
               this.highlight = true;
            }
         } else if (opcode == 8) {
            value = buffer.readUnsignedByteChecked(-595759491);
         } else if (opcode >= 10 && opcode <= 14) {
            this.options[opcode - 10] = buffer.readStringNt(1952992973);
         } else if (opcode == 15) {
            value = buffer.readUnsignedByteChecked(-595759491);
            this.areaPoints = new int[2 * value];

            int j;
            for(j = 0; j < value * 2; ++j) {
               this.areaPoints[j] = buffer.readShortSignedD(1261894487);
            }

            Buffer2.readInt(buffer, 1954516150);
            this.extraIds = new int[buffer.readUnsignedByteChecked(-595759491)];

            for(j = 0; j < this.extraIds.length; ++j) {
               this.extraIds[j] = Buffer2.readInt(buffer, 2029317147);
            }

            this.flags = new byte[value];

            for(j = 0; j < value; ++j) {
               this.flags[j] = Buffer2.readByteStatic(buffer, 1924815296);
            }
         } else if (16 != opcode) {
            if (opcode == 17) {
               this.tooltip = buffer.readStringNt(-617991031);
            } else if (opcode == 18) {
               buffer.readUnsignedSmartNullable((byte)1);
            } else if (19 == opcode) {
               this.category = Buffer2.readUnsignedShortStatic2(buffer, (byte)4) * -131636971;
            } else if (21 == opcode) {
               Buffer2.readInt(buffer, 2135904091);
            } else if (22 == opcode) {
               Buffer2.readInt(buffer, 2062634885);
            } else if (opcode == 23) {
               buffer.readUnsignedByteChecked(-595759491);
               buffer.readUnsignedByteChecked(-595759491);
               buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode == 24) {
               buffer.readShortSignedD(-906266406);
               buffer.readShortSignedD(447679779);
            } else if (25 == opcode) {
               buffer.readUnsignedSmartNullable((byte)1);
            } else if (28 == opcode) {
               buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode == 29) {
               this.alignment = (MapIconAlignment)ChatEntry.findById(FloorCurve.getKinds((short)-14081), buffer.readUnsignedByteChecked(-595759491), (byte)80);
            } else if (opcode == 30) {
               this.textStyle = (TileBlender)ChatEntry.findById(VisibilityTester.valuesArray(1310521290), buffer.readUnsignedByteChecked(-595759491), (byte)86);
            }
         }
      }

   }

   /**
    * Another unguarded copy of the same table; a format change has to be made in decodeProperty,
    * decodePropertyChecked, decodeField and readProperty alike to keep them in step.
    */
   void readProperty(Buffer2 buffer, int opcode) {
      if (opcode == 1) {
         this.iconId = buffer.readUnsignedSmartNullable((byte)1) * 1831313651;
      } else if (2 == opcode) {
         this.altIconId = buffer.readUnsignedSmartNullable((byte)1) * -1222322213;
      } else if (3 == opcode) {
         this.name = buffer.readStringNt(179065493);
      } else if (opcode == 4) {
         this.scale = buffer.readMedium(-1361041634) * 649075911;
      } else if (opcode == 5) {
         buffer.readMedium(-1725167913);
      } else if (opcode == 6) {
         this.rotation = buffer.readUnsignedByteChecked(-595759491) * 1698706063;
      } else {
         int value;
         if (opcode == 7) {
            value = buffer.readUnsignedByteChecked(-595759491);
            if ((value & 1) == 0) {
               this.visible = false;
            }

            if (2 == (value & 2)) {
               this.highlight = true;
            }
         } else if (opcode == 8) {
            value = buffer.readUnsignedByteChecked(-595759491);
         } else if (opcode >= 10 && opcode <= 14) {
            this.options[opcode - 10] = buffer.readStringNt(73174078);
         } else if (opcode == 15) {
            value = buffer.readUnsignedByteChecked(-595759491);
            this.areaPoints = new int[2 * value];

            int j;
            for(j = 0; j < value * 2; ++j) {
               this.areaPoints[j] = buffer.readShortSignedD(736694685);
            }

            Buffer2.readInt(buffer, 2066183725);
            this.extraIds = new int[buffer.readUnsignedByteChecked(-595759491)];

            for(j = 0; j < this.extraIds.length; ++j) {
               this.extraIds[j] = Buffer2.readInt(buffer, 2109563077);
            }

            this.flags = new byte[value];

            for(j = 0; j < value; ++j) {
               this.flags[j] = Buffer2.readByteStatic(buffer, 241804399);
            }
         } else if (16 != opcode) {
            if (opcode == 17) {
               this.tooltip = buffer.readStringNt(-1538137554);
            } else if (opcode == 18) {
               buffer.readUnsignedSmartNullable((byte)1);
            } else if (19 == opcode) {
               this.category = Buffer2.readUnsignedShortStatic2(buffer, (byte)-65) * -131636971;
            } else if (21 == opcode) {
               Buffer2.readInt(buffer, 2043831597);
            } else if (22 == opcode) {
               Buffer2.readInt(buffer, 1850073768);
            } else if (opcode == 23) {
               buffer.readUnsignedByteChecked(-595759491);
               buffer.readUnsignedByteChecked(-595759491);
               buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode == 24) {
               buffer.readShortSignedD(1389931683);
               buffer.readShortSignedD(12785173);
            } else if (25 == opcode) {
               buffer.readUnsignedSmartNullable((byte)1);
            } else if (28 == opcode) {
               buffer.readUnsignedByteChecked(-595759491);
            } else if (opcode == 29) {
               this.alignment = (MapIconAlignment)ChatEntry.findById(FloorCurve.getKinds((short)-5384), buffer.readUnsignedByteChecked(-595759491), (byte)46);
            } else if (opcode == 30) {
               this.textStyle = (TileBlender)ChatEntry.findById(VisibilityTester.valuesArray(1729077334), buffer.readUnsignedByteChecked(-595759491), (byte)70);
            }
         }
      }

   }

   /**
    * Same lookup and fallback as getDefinition.
    */
   public static MapElementDefinition getDefinitionOrNew(int id) {
      return id >= 0 && id < definitions.length && null != definitions[id] ? definitions[id] : new MapElementDefinition(id);
   }

   /**
    * Same lookup and fallback as getDefinition.
    */
   public static MapElementDefinition lookupDefinition(int id) {
      return id >= 0 && id < definitions.length && null != definitions[id] ? definitions[id] : new MapElementDefinition(id);
   }

   /**
    * Returns null for a negative id without touching the cache. Otherwise it returns the cached
    * resource, or loads it from the sprite archive set by loadAll and caches it. A null load is
    * not cached, so a missing id is loaded again on every call.
    */
   LoadedResource loadModel(int id) {
      if (id < 0) {
         return null;
      } else {
         LoadedResource resource = (LoadedResource)cache.get(id);
         if (resource != null) {
            return resource;
         } else {
            resource = KeyTable.load(SpriteSheet.sharedCache, id, 0, (byte)-39);
            if (null != resource) {
               cache.put(resource, id);
            }

            return resource;
         }
      }
   }

   /**
    * Passes a check below 1915908566, so the alternative branch of getIconChecked does not throw.
    */
   @Override
   public LoadedResource getMapIcon(boolean alternative) {
      return this.getIconChecked(alternative, -488911273);
   }

   /**
    * Same cache-then-load path as loadModel, sharing its cache.
    */
   LoadedResource loadIcon(int id) {
      if (id < 0) {
         return null;
      } else {
         LoadedResource resource = (LoadedResource)cache.get(id);
         if (resource != null) {
            return resource;
         } else {
            resource = KeyTable.load(SpriteSheet.sharedCache, id, 0, (byte)-11);
            if (null != resource) {
               cache.put(resource, id);
            }

            return resource;
         }
      }
   }

   /**
    * Same cache-then-load path as loadModel, sharing its cache.
    */
   LoadedResource loadSprite(int id) {
      if (id < 0) {
         return null;
      } else {
         LoadedResource resource = (LoadedResource)cache.get(id);
         if (resource != null) {
            return resource;
         } else {
            resource = KeyTable.load(SpriteSheet.sharedCache, id, 0, (byte)-13);
            if (null != resource) {
               cache.put(resource, id);
            }

            return resource;
         }
      }
   }

   /**
    * Static form of the same cache-then-load lookup; the result depends only on id.
    */
   public static LoadedResource loadIconFor(MapElementDefinition definition, int id) {
      if (definition == null) {
         definition.getIndex(id);
      }

      if (id < 0) {
         return null;
      } else {
         LoadedResource resource = (LoadedResource)cache.get(id);
         if (resource != null) {
            return resource;
         } else {
            resource = KeyTable.load(SpriteSheet.sharedCache, id, 0, (byte)-20);
            if (null != resource) {
               cache.put(resource, id);
            }

            return resource;
         }
      }
   }

   /**
    * Picks altIconId when alternative is set and iconId otherwise, then resolves it through
    * loadIconById with the check value that clears its guards; a negative chosen id yields null.
    * Errors are wrapped with the pi.ac tag.
    */
   public LoadedResource getIconChecked(boolean alternative, int check) {
      try {
         int id;
         if (alternative) {
            if (check >= 1915908566) {
               throw new IllegalStateException();
            }

            id = this.altIconId * -1497674669;
         } else {
            id = this.iconId * 1692694587;
         }

         int selected = id;
         return this.loadIconById(selected, 829644740);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.ac(").append(')').toString());
      }
   }

   /**
    * Same selection as getIconChecked, without the guard or the wrapping; selectIcon below is
    * identical.
    */
   public LoadedResource getIcon(boolean alternative) {
      return this.loadIconById(alternative ? this.altIconId * -1497674669 : this.iconId * 1692694587, 829644740);
   }

   public LoadedResource selectIcon(boolean alternative) {
      return this.loadIconById(alternative ? this.altIconId * -1497674669 : this.iconId * 1692694587, 829644740);
   }

   /**
    * A negative id returns null only when check is 829644740 and throws otherwise; every caller
    * shown passes that value. For other ids it follows the same cache-then-load path as loadModel,
    * with errors wrapped under the pi.am tag.
    */
   LoadedResource loadIconById(int id, int check) {
      try {
         if (id < 0) {
            if (check != 829644740) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            LoadedResource resource = (LoadedResource)cache.get(id);
            if (resource != null) {
               return resource;
            } else {
               resource = KeyTable.load(SpriteSheet.sharedCache, id, 0, (byte)-71);
               if (null != resource) {
                  if (check != 829644740) {
                     throw new IllegalStateException();
                  }

                  cache.put(resource, id);
               }

               return resource;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.am(").append(')').toString());
      }
   }

   // Inserts the source text into the target at the given position.
   public static void insertText(DataArray target, DataArray source, int position, byte check) {
      // Prepares the target and converts the source to the target's mode, then splices only when
      // the position lies in 0..size and check is positive. A negative position, or one past the
      // end, throws a RuntimeException wrapped with the pi.ar tag, and a non-positive check throws
      // for any non-negative position.
      try {
         TextPreparer.prepare(target, 274960726);
         TextConverter.convert(source, target.mode, 652018234);
         if (position >= 0) {
            if (check <= 0) {
               throw new IllegalStateException();
            }

            if (position <= -2086824041 * target.size) {
               // An empty source leaves the target untouched, including its modified flag.
               if (0 == -2086824041 * source.size) {
                  if (check <= 0) {
                     return;
                  }

                  return;
               }

               // Capacity grows to the combined size before either copy, so both copies stay
               // inside the array.
               target.ensureCapacity(target.size * -2086824041 + source.size * -2086824041, (byte)-114);
               // Inserting at the very end skips the shift. Example: with target size 5, source
               // size 3 and position 2, the three tail elements move from index 2 to index 5, the
               // source then fills 2 to 4, and the size becomes 8.
               if (position < target.size * -2086824041) {
                  if (check <= 0) {
                     throw new IllegalStateException();
                  }

                  BufferCopier.copy(target, position, target, -2086824041 * source.size + position, -2086824041 * target.size - position, 1561634907);
               }

               // Runs after the shift; done first, it would leave the tail to be overwritten by
               // source elements.
               BufferCopier.copy(source, 0, target, position, source.size * -2086824041, 1412832443);
               // Adding the stored sizes directly works because both use the same multiplier, so
               // the size read back is the sum of the two.
               target.size += source.size * 1;
               target.modified = true;
               return;
            }

            if (check <= 0) {
               return;
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("pi.ar(").append(')').toString());
      }
   }

   /**
    * Same cache-then-load path as loadModel, sharing its cache.
    */
   LoadedResource loadTexture(int id) {
      if (id < 0) {
         return null;
      } else {
         LoadedResource resource = (LoadedResource)cache.get(id);
         if (resource != null) {
            return resource;
         } else {
            resource = KeyTable.load(SpriteSheet.sharedCache, id, 0, (byte)4);
            if (null != resource) {
               cache.put(resource, id);
            }

            return resource;
         }
      }
   }

   /**
    * Returns whatever reference.table maps reference.key to; a null reference throws.
    */
   public static Object resolve(KeyedReference reference) {
      return reference.table.lookup(reference.key);
   }

   static {
      // A capacity of 256 bounds how many icon resources stay cached across all the loaders.
      cache = new LruCache(256);
      DEFAULT_INDEX = 0;
      MAGIC = 1076101624;
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public boolean shownOnMap;

 public static void insertArray(DataArray srcTable, DataArray destTable, int count, byte guard) {
 }

 /**
  * Returns null for every input, without consulting the icon cache.
  */
 public LoadedResource load(boolean typeAt, int guard) {
  return null;
 }

 /**
  * Returns null for every input, without consulting the icon cache.
  */
 public LoadedResource getSprite(boolean iconId, int guard) {
  return null;
 }
}
