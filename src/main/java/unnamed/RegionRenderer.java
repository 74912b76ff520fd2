/*
 * Holds four ints (index, posY, posX, posPlane) read from a Buffer2 and passes them to a Context
 * slot on each lifecycle callback. It also holds unrelated static helpers: decoding one map tile,
 * clearing per-player turn state after a refresh flag, queuing a LoadChecker, storing script-built
 * argument arrays on a CacheLoader by opcode, running an ArrayUtil3 helper over a DataArray range,
 * and sending a text packet. Only the stream readers write the instance fields, and only the
 * Context callbacks read them, so a reader must run first for the slot values to carry real data.
 */
package unnamed;

import java.util.Iterator;

public class RegionRenderer extends Node {
   static final int TILE_TYPE_OFFSET = 17;
   static final int TILE_TYPE_LIMIT = 98;
   static final int TILE_TYPE_BASE = 95;
   /**
    * The initializer gives index a starting value that is used if a callback runs before any
    * stream read.
    */
   int index = 1865439659;
   int posY;
   int posX;
   int posPlane;
   final ScriptBlock scriptBlock;

   @Override
   void onEnter(Context context) {
      // Every callback passes the four fields, rescaled by fixed multipliers, to setSlotValues;
      // only the last argument differs from one callback to the next.
      context.setSlotValues(2008557309 * this.index, this.posY * 1703163363, this.posX * 1391709011, 434423847 * this.posPlane, 1997773125);
   }

   @Override
   void onRestore(Buffer2 stream, int guard) {
      try {
         // Stream layout: an unsigned short for index, an int for posY, then one unsigned byte
         // each for posX and posPlane. readState and writeState read the same fields in the same
         // order.
         this.index = -1865439659 * Buffer2.readUnsignedShortStatic2(stream, (byte) -9);
         this.posY = 1561114571 * Buffer2.readInt(stream, 1986676830);
         this.posX = 1320726747 * stream.readUnsignedByteChecked(-595759491);
         this.posPlane = -839899241 * stream.readUnsignedByteChecked(-595759491);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.an(" + ')');
      }
   }

   @Override
   void handleEvent(Context context, int guard) {
      try {
         context.setSlotValues(2008557309 * this.index, this.posY * 1703163363, this.posX * 1391709011, 434423847 * this.posPlane, 1498447080);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.az(" + ')');
      }
   }

   @Override
   void onStart(Context context) {
      context.setSlotValues(this.index * 2008557309, this.posY * 1703163363, this.posX * 1391709011, 434423847 * this.posPlane, 1503245585);
   }

   @Override
   void writeState(Buffer2 stream) {
      this.index = -1865439659 * Buffer2.readUnsignedShortStatic2(stream, (byte) -14);
      this.posY = 1561114571 * Buffer2.readInt(stream, 1995326054);
      this.posX = stream.readUnsignedByteChecked(-595759491) * 1320726747;
      this.posPlane = stream.readUnsignedByteChecked(-595759491) * -839899241;
   }

   public static HttpRequest getCacheEntry(RestQuery query) {
      if (query == null) {
         query.prepare();
      }
      return query.request;
   }

   @Override
   void onExit(Context context) {
      context.setSlotValues(2008557309 * this.index, this.posY * 1703163363, this.posX * 1391709011, 434423847 * this.posPlane, -1914591263);
   }

   @Override
   void onUpdate(Context context) {
      context.setSlotValues(2008557309 * this.index, this.posY * 1703163363, this.posX * 1391709011, 434423847 * this.posPlane, -1721102896);
   }

   /**
    * Reads the opcode stream for one tile. Inside the grid, opcodes are applied until 0 or 1 ends
    * the tile: 0 derives the height, 1 reads an explicit height byte, 2..49 read a short and set
    * shape and rotation, 50..81 set the overlay, and anything larger sets an extra value. A tile
    * outside the grid consumes the same bytes, so the next tile still starts at the right place in
    * the stream.
    */
   static final void decodeTile(Entry entry, Buffer2 stream, int plane, int x, int y, int offsetX, int offsetY, int rotation, int guard) {
      try {
         int[][][] heights = entry.heights;
         byte[][][] overlays = entry.overlays;
         if (plane >= 0) {
            if (guard == -744995016) {
               throw new IllegalStateException();
            }

            if (plane < 4 && x >= 0) {
               if (guard == -744995016) {
                  return;
               }

               // The last row and column are excluded because x and y must be below length - 1; a
               // grid of length 10 accepts 0 to 8.
               if (x < heights[0].length - 1 && y >= 0) {
                  if (guard == -744995016) {
                     throw new IllegalStateException();
                  }

                  if (y < heights[0][0].length - 1) {
                     if (guard == -744995016) {
                        throw new IllegalStateException();
                     }

                     // The overlay is reset first, so a tile with no 50..81 opcode ends with
                     // overlay 0.
                     overlays[plane][x][y] = 0;

                     while (true) {
                        int opcode = Buffer2.readUnsignedShortStatic2(stream, (byte) -9);
                        if (0 == opcode) {
                           if (guard == -744995016) {
                              throw new IllegalStateException();
                           }

                           if (0 == plane) {
                              if (guard == -744995016) {
                                 throw new IllegalStateException();
                              }

                              // Without an explicit height, a plane 0 tile takes its height from
                              // computeLevel at the tile's x and y plus the offsets, negated and times 8.
                              // Heights are stored as negative numbers.
                              heights[0][x][y] = -GameUtils.computeLevel(x + 932731 + offsetX, y + offsetY + 556238, (byte) 123) * 8;
                              return;
                           }

                           // An upper plane with no height opcode takes the height of the plane
                           // below minus 240.
                           heights[plane][x][y] = heights[plane - 1][x][y] - 240;
                           return;
                        }

                        if (opcode == 1) {
                           int height = stream.readUnsignedByteChecked(-595759491);
                           // A height byte of 1 is treated as 0, so bytes 0 and 1 give the same
                           // height; byte 5 on plane 0 stores -40.
                           if (1 == height) {
                              if (guard == -744995016) {
                                 throw new IllegalStateException();
                              }

                              height = 0;
                           }

                           if (plane == 0) {
                              if (guard == -744995016) {
                                 throw new IllegalStateException();
                              }

                              heights[0][x][y] = -height * 8;
                              return;
                           }

                           // Byte 3 on plane 1, with plane 0 at -40, stores -40 - 24 = -64.
                           heights[plane][x][y] = heights[plane - 1][x][y] - height * 8;
                           return;
                        }

                        if (opcode <= 49) {
                           if (guard == -744995016) {
                              return;
                           }

                           // Shape is (opcode - 2) / 4 and rotation is (opcode - 2 + rotation) &
                           // 3; opcode 7 with rotation 1 gives shape 1 and rotation 6 & 3 = 2.
                           // Decoding carries on after these opcodes.
                           TileData.tileFlags[plane][x][y] = (short) stream.readShortSignedD(-1544663156);
                           TileShapes.flagGrid[plane][x][y] = (byte)((opcode - 2) / 4);
                           IntObjectSorter.regionData[plane][x][y] = (byte)((opcode - 2 + rotation) & 3);
                           continue;
                        }

                        if (opcode <= 81) {
                           // Opcodes 50..81 map to overlays 1..32, which leaves 0 to mean no
                           // overlay.
                           overlays[plane][x][y] = (byte)(opcode - 49);
                           continue;
                        }

                        // Any opcode above 81 stores opcode - 81 and keeps reading; 90 stores 9.
                        EffectSpawner.extras[plane][x][y] = (short)(opcode - 81);
                     }
                  }
               }
            }
         }

         // Tile lies outside the region: read its data and discard it
         while (true) {
            // The read sizes must match the in-grid branch: 1 carries one byte, 2..49 carry a
            // short, and higher opcodes carry nothing.
            int opcode = Buffer2.readUnsignedShortStatic2(stream, (byte) -52);
            if (opcode == 0) {
               break;
            }

            if (opcode == 1) {
               if (guard == -744995016) {
                  throw new IllegalStateException();
               }

               stream.readUnsignedByteChecked(-595759491);
               break;
            }

            if (opcode <= 49) {
               stream.readShortSignedD(-2100059268);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.am(" + ')');
      }
   }

   @Override
   void readState(Buffer2 stream) {
      this.index = -1865439659 * Buffer2.readUnsignedShortStatic2(stream, (byte) -39);
      this.posY = 1561114571 * Buffer2.readInt(stream, 2130221090);
      this.posX = stream.readUnsignedByteChecked(-595759491) * 1320726747;
      this.posPlane = stream.readUnsignedByteChecked(-595759491) * -839899241;
   }

   /**
    * When ClientFlags.pendingRefresh is set, this calls clearTurnState on each player found for
    * the listed indexes, once for each entry in GameClient.worldViews, and then clears the flag so
    * the work runs once per request. If worldViews is empty, no player is touched, but the flag is
    * still cleared.
    */
   static final void refreshSceneObjects(int guard) {
      try {
         if (ClientFlags.pendingRefresh) {
            if (guard <= 1686477996) {
               return;
            }

            Iterator iterator = GameClient.worldViews.iterator();
            while (iterator.hasNext()) {
               if (guard <= 1686477996) {
                  throw new IllegalStateException();
               }

               Entry worldView = (Entry) iterator.next();
               for (int i = 0; i < GameClient.playerIndexes.count * -867182785; ++i) {
                  if (guard <= 1686477996) {
                     throw new IllegalStateException();
                  }

                  // An index with no node in the cache table gives null and is skipped.
                  PlayerActor player = (PlayerActor) ObjectArrayHelper.findNodeStatic(ClientGlobals.cacheIndex.nodeTable, GameClient.playerIndexes.ids[i]);
                  if (null != player) {
                     if (guard <= 1686477996) {
                        throw new IllegalStateException();
                     }

                     player.clearTurnState(-2082850293);
                  }
               }
            }

            ClientFlags.pendingRefresh = false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.bm(" + ')');
      }
   }

   /**
    * Queues a LoadChecker for the named entry and adds its scaled size to GameClient.pendingCount,
    * so the total grows with each checker queued.
    */
   static void addPending(BlockCache cache, String name, int guard) {
      try {
         LoadChecker checker = new LoadChecker(cache, name);
         GameClient.pendingLoads.add(checker);
         GameClient.pendingCount += 1397736255 * checker.size;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.al(" + ')');
      }
   }

   /**
    * Builds an argument array from the script stacks and stores it on a CacheLoader field picked
    * by opcode. For opcodes of 2000 and up, 1000 is subtracted and the loader is looked up by an
    * id popped from the int stack; lower opcodes use the active or the fallback loader depending
    * on active. The method returns 1 and sets loader.ready when it handles the opcode, and 2
    * otherwise.
    */
   static int executeScript(int opcode, ClientFlags flags, boolean active, byte guard) {
      try {
         CacheLoader loader;
         if (opcode >= 2000) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            opcode -= 1000;
            loader = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
         } else {
            CacheLoader selected;
            if (active) {
               if (guard != -4) {
                  throw new IllegalStateException();
               }

               selected = ActiveHolder.active;
            } else {
               selected = SecondaryHolder.fallback;
            }

            loader = selected;
         }

         // The signature string is popped first; each of its characters names the type of one
         // argument.
         String signature = (String)ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
         int[] intArgs = null;
         if (!signature.isEmpty()) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            // A trailing 'Y' (char 89) adds an int array: its count is popped, the slots are
            // filled from last to first, and the Y is removed from the signature. A count of 0 or
            // less leaves intArgs null.
            if (signature.charAt(signature.length() - 1) == 89) {
               if (guard != -4) {
                  throw new IllegalStateException();
               }

               int count = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
               if (count > 0) {
                  if (guard != -4) {
                     throw new IllegalStateException();
                  }

                  intArgs = new int[count];

                  while (count-- > 0) {
                     if (guard != -4) {
                        throw new IllegalStateException();
                     }

                     intArgs[count] = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                  }
               }

               signature = signature.substring(0, signature.length() - 1);
            }
         }

         // Slot 0 holds the script id and slots 1..n hold the arguments in signature order. They
         // are filled from the end because the stacks give the last argument first; for signature
         // "is", args[2] gets a string and then args[1] gets an int.
         Object[] args = new Object[signature.length() + 1];

         for (int index = args.length - 1; index >= 1; --index) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            // 'W', 'X' and 's' pop a string, char 207 pops a long, and any other character pops an
            // int.
            switch(signature.charAt(index - 1)) {
            case 87:
            case 88:
            case 115:
               args[index] = ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
               break;
            case 207:
               args[index] = new Long(ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673]);
               break;
            default:
               args[index] = new Integer(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
            }
         }

         // A script id of -1 discards the whole array, so the chosen field is set to null.
         int scriptId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
         if (scriptId != -1) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            args[0] = new Integer(scriptId);
         } else {
            args = null;
         }

         // Opcodes 1400 to 1435 each have their own field, except 1413, 1432 and 1433, which
         // return 2; 1407, 1414 and 1415 also store intArgs.
         if (opcode == 1400) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1400 = args;
         } else if (1401 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1401 = args;
         } else if (1402 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1402 = args;
         } else if (1403 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1403 = args;
         } else if (opcode == 1404) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1404 = args;
         } else if (opcode == 1405) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1405 = args;
         } else if (opcode == 1406) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1406 = args;
         } else if (1407 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1407 = args;
            loader.intArgs1407 = intArgs;
         } else if (opcode == 1408) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1408 = args;
         } else if (1409 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1409 = args;
         } else if (1410 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1410 = args;
         } else if (opcode == 1411) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1411 = args;
         } else if (opcode == 1412) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1412 = args;
         } else if (opcode == 1414) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1414 = args;
            loader.intArgs1414 = intArgs;
         } else if (1415 == opcode) {
            loader.args1415 = args;
            loader.intArgs1415 = intArgs;
         } else if (opcode == 1416) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1416 = args;
         } else if (1417 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1417 = args;
         } else if (opcode == 1418) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1418 = args;
         } else if (1419 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1419 = args;
         } else if (1420 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1420 = args;
         } else if (1421 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1421 = args;
         } else if (1422 == opcode) {
            loader.args1422 = args;
         } else if (opcode == 1423) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1423 = args;
         } else if (1424 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1424 = args;
         } else if (1425 == opcode) {
            loader.args1425 = args;
         } else if (opcode == 1426) {
            loader.args1426 = args;
         } else if (1427 == opcode) {
            loader.args1427 = args;
         } else if (1428 == opcode) {
            loader.args1428 = args;
         } else if (1429 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1429 = args;
         } else if (1430 == opcode) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1430 = args;
         } else if (opcode == 1431) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1431 = args;
         } else if (opcode == 1434) {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1434 = args;
         } else if (1435 != opcode) {
            if (opcode < 1436) {
               return 2;
            }

            if (guard != -4) {
               throw new IllegalStateException();
            }

            if (opcode > 1439) {
               return 2;
            }

            if (guard != -4) {
               throw new IllegalStateException();
            }

            // 1436..1439 write to the loader's SceneLoader; when there is none, the args are
            // dropped but the call still returns 1.
            SceneLoader sceneLoader = loader.getSceneLoader(1806196013);
            if (sceneLoader != null) {
               if (1436 == opcode) {
                  if (guard != -4) {
                     throw new IllegalStateException();
                  }

                  sceneLoader.spareObjects = args;
               } else if (1437 == opcode) {
                  if (guard != -4) {
                     throw new IllegalStateException();
                  }

                  sceneLoader.reservedObjects = args;
               } else if (opcode == 1438) {
                  if (guard != -4) {
                     throw new IllegalStateException();
                  }

                  sceneLoader.tempObjects = args;
               } else if (opcode == 1439) {
                  sceneLoader.cachedObjects = args;
               }
            }
         } else {
            if (guard != -4) {
               throw new IllegalStateException();
            }

            loader.args1435 = args;
         }

         loader.ready = true;
         return 1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.av(" + ')');
      }
   }

   /**
    * For a non-null array with more than one element, this runs BufferChecks.runTaskAlt, calls the
    * ArrayUtil3 helper for its kind (int, long, otherwise the string array) over start..end, and
    * marks the array modified. Arrays of size 0 or 1 are left as they are.
    */
   public static void applyLocation(DataArray array, int start, int end, int guard) {
      try {
         if (null != array) {
            if (guard >= -1066962226) {
               throw new IllegalStateException();
            } else {
               if (DataArray.sizeOf(array, -202502760) > 1) {
                  BufferChecks.runTaskAlt(array, 274960726);
                  if (ArrayKind.INT == array.javaType) {
                     if (guard >= -1066962226) {
                        throw new IllegalStateException();
                     }

                     ArrayUtil3.fillInt(array.getInts(-1607559946), DataArray.sizeOf(array, -202502760), start, end);
                  } else if (array.javaType == ArrayKind.LONG) {
                     ArrayUtil3.fillLong(array.getLongValues(-945500466), DataArray.sizeOf(array, -202502760), start, end);
                  } else {
                     ArrayUtil3.fillObject(array.getStringArray((byte) 52), DataArray.sizeOf(array, -202502760), start, end);
                  }

                  array.modified = true;
               } else if (guard >= -1066962226) {
                  throw new IllegalStateException();
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.ap(" + ')');
      }
   }

   /**
    * Sends a stage80 packet holding a length byte equal to the encoded text length plus one, then
    * the value byte, then the text in CP1252; text that encodes to 5 bytes writes a length of 6.
    */
   static final void sendRequest(String text, int value, int guard) {
      try {
         PooledModel packet = ClientFlags.createPacket(LoadStep.stage80, GameClient.connection.stash, (byte) 0);
         Buffer2.writeByteStatic2(packet.cache, StreamIO.getEncodedLength(text, 680024189) + 1, -1774559405);
         Buffer2.writeByteStatic2(packet.cache, value, -1234218145);
         packet.cache.writeStringCp1252(text, 512392066);
         GameClient.connection.send(packet, 421736965);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "il.aj(" + ')');
      }
   }

   RegionRenderer(ScriptBlock block) {
      super();
      this.scriptBlock = block;
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void loadTile(Entry region, Buffer2 buffer, int plane, int worldX, int worldY, int targetX, int targetY, int rotation, int guard) {
 }
}
