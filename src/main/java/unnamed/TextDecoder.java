/*
 * Provides comparators that sort WorldPlayerInfo records by whether they are on
 * client.currentWorld, plus separate static helpers for swapping DataArray elements, angle
 * arithmetic, length-limited string reads, locating the local player's tile and a positivity test.
 * The four world comparators share one rule: a record on the current world sorts before one that
 * is not when ascending, and after it otherwise. Ties fall through to compareNodesOrZero from
 * ChainedComparator. Several helpers take a check argument and throw IllegalStateException on
 * particular values; failures are rethrown through ExceptionWrapper with a location tag.
 */
package unnamed;

public class TextDecoder extends ChainedComparator {

   final boolean ascending;

   public static final int VALUE_55 = 55;

   public static double getMasterVolume(Setting setting) {
      return setting.masterVolume;
   }

   public TextDecoder(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Swaps two elements of a DataArray in place and marks it modified; BufferChecks.runTaskAlt
    * runs first. Both indexes must lie in 0..size-1, otherwise a RuntimeException is thrown. Equal
    * indexes change nothing and leave modified untouched. With first non-negative, a check other
    * than -643668693 returns silently. E.g. ints [5,6,7] with first 0 and second 2 become [7,6,5].
    */
   public static void swapElements(DataArray array, int first, int second, int check) {
      try {
         BufferChecks.runTaskAlt(array, 274960726);
         if(first >= 0) {
            if(check != -643668693) {
               return;
            }

            if(second >= 0) {
               if(check != -643668693) {
                  throw new IllegalStateException();
               }

               if(first < DataArray.sizeOf(array, -202502760)) {
                  if(check != -643668693) {
                     throw new IllegalStateException();
                  }

                  if(second < DataArray.sizeOf(array, -202502760)) {
                     if(second != first) {
                        if(check != -643668693) {
                           throw new IllegalStateException();
                        }

                        // INT and LONG arrays swap primitives; every other kind is treated as an
                        // object array.
                        if(array.kind == ArrayKind.INT) {
                           if(check != -643668693) {
                              throw new IllegalStateException();
                           }

                           int[] ints = array.getInts(-560074890);
                           int swapInt = ints[first];
                           ints[first] = ints[second];
                           ints[second] = swapInt;
                        } else if(ArrayKind.LONG == array.kind) {
                           if(check != -643668693) {
                              return;
                           }

                           long[] longs = array.getLongValues(1060775082);
                           long swapLong = longs[first];
                           longs[first] = longs[second];
                           longs[second] = swapLong;
                        } else {
                           Object[] objects = array.getStringArray((byte)108);
                           Object swapObject = objects[first];
                           objects[first] = objects[second];
                           objects[second] = swapObject;
                        }

                        array.modified = true;
                     }

                     return;
                  }

                  if(check != -643668693) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         // An index is negative or past the end of the array
         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.au(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // Routes through compareWithFlag with a check value that never triggers its guard, so the
         // result matches compareNearest.
         return this.compareWithFlag((WorldPlayerInfo)first, (WorldPlayerInfo)second, -1679091755);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.compare(" + ')');
      }
   }

   public int compareObjects(Object first, Object second) {
      return this.compareWithFlag((WorldPlayerInfo)first, (WorldPlayerInfo)second, -365060689);
   }

   /**
    * When ascending, returns -1 when only first is on the current world and 1 when only second is;
    * both signs flip when descending. E.g. ascending, with first on the current world and second
    * elsewhere, gives -1, so first sorts earlier.
    */
   int compareNearest(WorldPlayerInfo first, WorldPlayerInfo second) {
      if(first.worldId * -1196880721 == client.currentWorld * 1836521719) {
         if(client.currentWorld * 1836521719 != second.worldId * -1196880721) {
            return this.ascending?-1:1;
         }
      } else if(client.currentWorld * 1836521719 == second.worldId * -1196880721) {
         return this.ascending?1:-1;
      }

      return this.compareNodesOrZero(first, second, 1587361305);
   }

   /**
    * Same ordering as compareNearest; only the value passed to compareNodesOrZero differs.
    */
   int compareTagged(WorldPlayerInfo first, WorldPlayerInfo second) {
      if(first.worldId * -1196880721 == client.currentWorld * 1836521719) {
         if(client.currentWorld * 1836521719 != second.worldId * -1196880721) {
            return this.ascending?-1:1;
         }
      } else if(client.currentWorld * 1836521719 == second.worldId * -1196880721) {
         return this.ascending?1:-1;
      }

      return this.compareNodesOrZero(first, second, -1171526572);
   }

   // Signed difference between two angles in 2048 units, in the range -1023..1024
   public static int angleDifference(int from, int to, int check) {
      try {
         // Masking with 2047 wraps the raw difference into 0..2047, then values above 1024 are
         // moved down by 2048. E.g. from 2000 to 10 gives -1990 & 2047 = 58, while from 10 to 2000
         // gives 1990, which is returned as -58.
         int difference = to - from & 2047;
         if(difference > 1024) {
            // Only the wrapped branch checks the argument, which must then be 1799521984.
            if(check != 1799521984) {
               throw new IllegalStateException();
            } else {
               difference -= 2048;
               return difference;
            }
         } else {
            return difference;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.ac(" + ')');
      }
   }

   /**
    * Same ordering as compareNearest; a check of 65536 throws IllegalStateException as soon as
    * either record is on the current world.
    */
   int compareWithFlag(WorldPlayerInfo first, WorldPlayerInfo second, int check) {
      try {
         if(first.worldId * -1196880721 == client.currentWorld * 1836521719) {
            if(check == 65536) {
               throw new IllegalStateException();
            }

            if(client.currentWorld * 1836521719 != second.worldId * -1196880721) {
               int firstResult;
               if(check == 65536) {
                  throw new IllegalStateException();
               }

               if(this.ascending) {
                  if(check == 65536) {
                     throw new IllegalStateException();
                  }

                  firstResult = -1;
               } else {
                  firstResult = 1;
               }

               return firstResult;
            }
         } else if(client.currentWorld * 1836521719 == second.worldId * -1196880721) {
            if(check == 65536) {
               throw new IllegalStateException();
            }

            int secondResult;
            if(this.ascending) {
               if(check == 65536) {
                  throw new IllegalStateException();
               }

               secondResult = 1;
            } else {
               secondResult = -1;
            }

            return secondResult;
         }

         return this.compareNodesOrZero(first, second, -1711761133);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.an(" + ')');
      }
   }

   // Reads at most maxLength bytes from the stream and decodes them; falls back to a fixed text on failure
   static String readLimitedString(Buffer2 buffer, int maxLength, byte check) {
      try {
         try {
            // A declared length above maxLength is cut to maxLength, so 300 with a limit of 80
            // reads 80 bytes. With check 1 or more, the overlong case throws instead, and that
            // exception is caught below like any other, so the fallback text is returned.
            int length = buffer.readLength(-1945205110);
            if(length > maxLength) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               length = maxLength;
            }

            byte[] bytes = new byte[length];
            // Bytes come from StreamIO.stream through InputStream2.readBytes, and buffer.position
            // advances by the count that call returns.
            buffer.position += InputStream2.readBytes(StreamIO.stream, buffer.data, buffer.position * -1851950461, bytes, 0, length, 1470445577) * -1933171669;
            return ClipCenterY.decodeString(bytes, 0, length, 1464245698);
         } catch (Exception e) {
            return "Cabbage";
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.aj(" + ')');
      }
   }

   /**
    * Finds the local player in the entry for client.activeViewId and returns its tile relative to
    * the base of ClientGlobals.cacheIndex. Without a player it starts from MenuFactory's default
    * vector. An invalid vector yields an empty Tile2, and the base offset is subtracted only when
    * Tile2.isValidStatic accepts the tile.
    */
   static Tile2 getLocalPlayerTile(byte check) {
      try {
         Entry entry = client.entryCache.getEntry(client.activeViewId * 1455921581, (byte) -108);
         PlayerActor player = entry.getPlayer(client.localPlayerIndex * -870691859, 629690570);
         Vector3 position;
         if(player != null) {
            // When a player is found, only a check below -1 lets the method proceed.
            if(check >= -1) {
               throw new IllegalStateException();
            }

            Vector3 playerPosition = FloorCurve.lookupTexture(entry, player.getLocalX(1568032468), player.getLocalY(1052929), -2053527989);
            playerPosition.plane = player.getPlane(1384382169);
            position = playerPosition;
         } else {
            position = MenuFactory.getDefaultVector(956560985);
         }

         Vector3 resolved = position;
         Tile2 tile;
         if(resolved.isInvalid(-637112457)) {
            tile = new Tile2();
         } else {
            // Vector coordinates are converted to region units through Tile2.toRegion before the
            // tile is built with the vector's plane.
            int regionX = Tile2.toRegion((int)resolved.x, (byte) -101);
            int regionY = Tile2.toRegion((int)resolved.y, (byte) -109);
            tile = new Tile2((int)resolved.plane, regionX, regionY);
         }

         Tile2 result = tile;
         if(Tile2.isValidStatic(result, 1831667086)) {
            result.x -= ClientGlobals.cacheIndex.baseX * -1915535143;
            result.y -= 614893763 * ClientGlobals.cacheIndex.baseY;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.ep(" + ')');
      }
   }

   /**
    * Same ordering as compareNearest; only the value passed to compareNodesOrZero differs.
    */
   int compareByCoords(WorldPlayerInfo first, WorldPlayerInfo second) {
      if(first.worldId * -1196880721 == client.currentWorld * 1836521719) {
         if(client.currentWorld * 1836521719 != second.worldId * -1196880721) {
            return this.ascending?-1:1;
         }
      } else if(client.currentWorld * 1836521719 == second.worldId * -1196880721) {
         return this.ascending?1:-1;
      }

      return this.compareNodesOrZero(first, second, 938107121);
   }

   /**
    * Zero and negative values return false without checking; a positive value needs a check above
    * 906715583, otherwise IllegalStateException is thrown.
    */
   static boolean isPositive(int value, int check) {
      try {
         boolean positive;
         if(value > 0) {
            if(check <= 906715583) {
               throw new IllegalStateException();
            } else {
               positive = true;
               return positive;
            }
         } else {
            positive = false;
            return positive;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ed.az(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Object decode(Buffer2 scratchBuffer, byte guard) {
  return null;
 }

 public static String decode(Buffer2 buffer, int value, byte guard) {
  return null;
 }
}
