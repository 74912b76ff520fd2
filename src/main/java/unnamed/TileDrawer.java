/*
 * Decodes a stored key through a codec on demand, either as a Callable task or through direct
 * loaders, and places or removes scenery on one map tile, alongside small static helpers for byte
 * encoding, number packing and cache clearing. The tile routine first looks up the object of the
 * requested layer on the tile and, if one is there, takes it out of the scene held by EntityChecks
 * and out of the plane's CollisionMap, keeping its models. Then, for a non-negative object id, it
 * builds a model, adds it to the layer its shape selects, marks collision and notifies the world.
 * It clears client.restrictToCurrentPlane for the duration of the call and restores it afterwards.
 * Runtime failures are rethrown through ExceptionWrapper with a short method tag.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Every loader here, and call(), decodes afresh on each use and no result is kept. Each call
 * therefore repeats the work of renderer.decode on the same cacheKey.
 */
public class TileDrawer implements Callable {
   final AsyncTask outer;
   /**
    * Codec whose decode(cacheKey) supplies the value returned by all four loading methods and by
    * call(). It is set once in the constructor.
    */
   final Codec renderer;
   static final int PLANE_LIMIT = 6;
   static boolean ready;
   static CacheHandle sharedBuffer;
   /**
    * Key handed to renderer.decode. It is final, so an instance always decodes the same key.
    */
   final Buffer2 cacheKey;
   static WeightedSpawner sharedEntries;
   static final int BLOCK_SIZE = 8;

   /**
    * Only stores its arguments, and nothing is decoded until a loader or call() runs. Null
    * arguments are not rejected here; a null renderer fails at the first decode instead.
    */
   TileDrawer(AsyncTask outer, Buffer2 cacheKey, Codec renderer) {
      this.outer = outer;
      this.cacheKey = cacheKey;
      this.renderer = renderer;
   }

   /**
    * Static form of loadValue for a given instance. A null tileDrawer throws NullPointerException
    * before any decode happens.
    */
   public static Object fetchValue(TileDrawer tileDrawer) {
      return tileDrawer.renderer.decode(tileDrawer.cacheKey);
   }

   public Object loadValue() {
      return this.renderer.decode(this.cacheKey);
   }

   /**
    * Returns the same decode result as loadValue. The method itself makes no copy of what the
    * codec returns.
    */
   public Object loadValueCopy() {
      return this.renderer.decode(this.cacheKey);
   }

   /**
    * Looks up an entry by index in EaseConfig.BY_INDEX and ignores the second argument. An index
    * outside the array, negative ones included, raises ArrayIndexOutOfBoundsException, which the
    * catch turns into the wrapped error tagged for this method.
    */
   public static EaseConfig getEntry(int index, int unused) {
      try {
         return EaseConfig.BY_INDEX[index];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "az.aj(" + ')');
      }
   }

   /**
    * Performs the same decode as the loaders, but a RuntimeException from the codec is rethrown
    * through ExceptionWrapper.wrapError with this method's tag. An executor running the task
    * therefore receives the wrapped error rather than the raw one.
    */
   @Override
   public Object call() {
      try {
         return this.renderer.decode(this.cacheKey);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "az.call(" + ')');
      }
   }

   /**
    * Another entry point to the same single decode of cacheKey.
    */
   public Object loadResult() {
      return this.renderer.decode(this.cacheKey);
   }

   /**
    * Replaces the object in layer kind (0 wall, 1 wall decoration, 2 game object, 3 floor
    * decoration, matching the tag getters below) on tile (x, y) of plane with objectId; a negative
    * objectId only removes. shape picks the scene layer and collision form of the new object, and
    * orientation is its quarter turn 0 to 3. A non-negative alternate replaces the definition's
    * own index, and extra is not read.
    */
   static final void drawTile(Entry world, int plane, int kind, int x, int y, int objectId, int orientation, int shape, int alternate, int extra) {
      // Saved so that the finally block can restore the caller's value whether the method returns
      // normally, returns early or throws.
      boolean savedFlag = client.restrictToCurrentPlane;

      try {
         // Held false while the tile is processed; the saved value goes back in the finally block.
         client.restrictToCurrentPlane = false;
         int guard = 1521151877;

         try {
            EntityChecks entityChecks = world.entityChecks;
            // Only interior tiles are handled: x and y must be at least 1 and at most two less
            // than the world's width and height terms, so the outer ring of tiles is never
            // touched. With a width term of 10, for example, x may run from 1 to 8. Any other tile
            // returns without a change.
            if (x >= 1) {
               if (guard == -463814574) {
                  throw new IllegalStateException();
               }

               if (y >= 1) {
                  if (guard == -463814574) {
                     throw new IllegalStateException();
                  }

                  if (x <= world.sizeX * -799319499 - 2 && y <= 851290193 * world.sizeY - 2) {
                     if (client.restrictToCurrentPlane) {
                        if (guard == -463814574) {
                           throw new IllegalStateException();
                        }

                        if (plane != -394426845 * world.plane) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           return;
                        }
                     }

                     // modelA and modelB carry the removed object's models into the build step
                     // below. typeId records the removed object's id and stays -1 when nothing was
                     // removed. packed is the scene tag, and it is 0 when the tile holds nothing
                     // in this layer.
                     ModelBase modelA = null;
                     ModelBase modelB = null;
                     int typeId = -1;
                     long packed = 0L;
                     int scratch1 = 0;
                     int scratch2 = 0;
                     // At most one of these four lookups runs, chosen by kind. A kind outside 0 to
                     // 3 leaves packed at 0, so nothing is removed.
                     if (kind == 0) {
                        packed = EntityChecks.getWallTag(entityChecks, plane, x, y);
                     }

                     if (1 == kind) {
                        if (guard == -463814574) {
                           throw new IllegalStateException();
                        }

                        packed = entityChecks.getWallDecorationTag(plane, x, y);
                     }

                     if (2 == kind) {
                        packed = entityChecks.getGameObjectTag(plane, x, y);
                     }

                     if (3 == kind) {
                        if (guard == -463814574) {
                           return;
                        }

                        packed = entityChecks.getFloorDecorationTag(plane, x, y);
                     }

                     // remove whatever object of this kind currently occupies the tile
                     if (0L != packed) {
                        if (guard == -463814574) {
                           throw new IllegalStateException();
                        }

                        // packedInfo holds the removed object's shape in its low five bits and its
                        // rotation in bits 6 and 7, the same layout miscBits is built with further
                        // down. For packedInfo 138, shapeBits is 10 and rotation is 2.
                        int packedInfo = entityChecks.getObjectFlags(plane, x, y, packed);
                        typeId = EventData.idFromTag(packed);
                        int shapeBits = packedInfo & 31;
                        int rotation = packedInfo >> 6 & 3;
                        CachedDef def = ScriptOpcodes.getDefinition(typeId, (byte) -16);
                        // The world is told of the removal while the definition and the rotation
                        // are still at hand, before the scene entry itself goes.
                        world.onObjectRemoved(plane, x, y, def, rotation, (byte)70);
                        if (0 == kind) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           // Both wall models are kept so that placing the same object id again
                           // can hand them to the new ClientConfig models.
                           ClientHolder holder = entityChecks.getWall(plane, x, y);
                           modelA = holder.primaryModel;
                           modelB = holder.secondaryModel;
                           entityChecks.removeWall(plane, x, y);
                           // Collision is undone only when the definition's clip type term is
                           // non-zero. It uses the stored shape and rotation, so the same cells
                           // that were marked are cleared.
                           if (552778569 * def.clipType != 0) {
                              if (guard == -463814574) {
                                 throw new IllegalStateException();
                              }

                              world.collisionMaps[plane].removeWall(x, y, shapeBits, rotation, def.clipFlag, (short)32275);
                           }
                        }

                        if (kind == 1) {
                           if (guard == -463814574) {
                              return;
                           }

                           // Wall decorations may carry two models, and both are kept for reuse.
                           ModelSet modelSet = entityChecks.getWallDecoration(plane, x, y);
                           modelA = modelSet.primaryModel;
                           modelB = modelSet.secondaryModel;
                           entityChecks.removeWallDecoration(plane, x, y);
                        }

                        if (kind == 2) {
                           // Game objects keep one model, so only modelA is carried forward.
                           modelA = entityChecks.getGameObject(plane, x, y).model;
                           entityChecks.removeGameObject(plane, x, y);
                           // Before collision is cleared for a game object, its unrotated
                           // footprint is checked against the world edge. With a width term of 10,
                           // x 8 and a size term of 2, the sum 10 exceeds 9 and the method returns
                           // at once. The collision map then keeps its marks and no new object is
                           // placed, even with a non-negative objectId.
                           if (x + -246372137 * def.sizeX > world.sizeX * -799319499 - 1) {
                              return;
                           }

                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           // This test compares the width size term plus y against the height
                           // limit and the depth size term plus x against the width limit. Any
                           // overshoot returns in the same way as above.
                           if (-246372137 * def.sizeX + y > 851290193 * world.sizeY - 1 || guard == -463814574 || def.sizeY * 926460439 + x > world.sizeX * -799319499 - 1) {
                              return;
                           }

                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           if (def.sizeY * 926460439 + y > world.sizeY * 851290193 - 1) {
                              return;
                           }

                           // Collision is cleared over the footprint using the definition's
                           // unrotated sizes together with the rotation that was stored for the
                           // object.
                           if (552778569 * def.clipType != 0) {
                              if (guard == -463814574) {
                                 throw new IllegalStateException();
                              }

                              world.collisionMaps[plane].removeObject(x, y, -246372137 * def.sizeX, def.sizeY * 926460439, rotation, def.clipFlag, (byte)8);
                           }
                        }

                        if (kind == 3) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           modelA = entityChecks.getFloorDecoration(plane, x, y).model;
                           entityChecks.removeFloorDecoration(plane, x, y);
                           // Floor decorations carry collision only for clip type 1, the same test
                           // used when one is added with shape 22.
                           if (1 == def.clipType * 552778569) {
                              world.collisionMaps[plane].removeFloorDecoration(x, y, -2123383859);
                           }
                        }
                     }

                     // A negative objectId stops here after the removal, so the call then works as
                     // a plain delete.
                     if (objectId >= 0 && guard != -463814574) {
                        int plane2 = plane;
                        // The raised plane is used only for the height grid, for building the
                        // models and for the added-object notice. Scene entries and collision maps
                        // stay on plane.
                        if (TileFlags.raisesPlane(world, plane2, x, y, -1626216899)) {
                           plane2++;
                        }

                        // Old models are reused only when the same object id is placed again. For
                        // a different id both are dropped, so the new models never receive
                        // geometry from an unrelated object.
                        if (typeId != objectId) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           modelA = null;
                           modelB = null;
                        }

                        // Scene entries and collision always use plane, not the raised plane.
                        // collision may be null, and every marking below checks for that first.
                        CollisionMap collision = world.collisionMaps[plane];
                        CachedDef def = ScriptOpcodes.getDefinition(objectId, (byte) -7);
                        int sizeIndex;
                        // A non-negative alternate overrides the definition's own index. In every
                        // branch below, index -1 together with null variants selects a static
                        // model from CachedDef.buildModel; any other combination selects a
                        // ClientConfig model.
                        if (alternate >= 0) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           sizeIndex = alternate;
                        } else {
                           // Without an override, the index is the definition's animationId term.
                           // A definition with -1 there and no variants therefore gets a static
                           // model.
                           sizeIndex = def.animationId * 1933623175;
                        }

                        int index = sizeIndex;
                        int sizeX;
                        int sizeY;
                        // Orientations 1 and 3 turn the object a quarter turn, so width and depth
                        // swap: a 2 by 3 definition becomes sizeX 3 and sizeY 2. Orientations 0
                        // and 2 keep the definition's sizes.
                        if (orientation != 1) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           if (orientation != 3) {
                              sizeX = -246372137 * def.sizeX;
                              sizeY = 926460439 * def.sizeY;
                           } else {
                              if (guard == -463814574) {
                                 throw new IllegalStateException();
                              }

                              sizeX = def.sizeY * 926460439;
                              sizeY = def.sizeX * -246372137;
                           }
                        } else {
                           sizeX = def.sizeY * 926460439;
                           sizeY = def.sizeX * -246372137;
                        }

                        int x1;
                        int x0;
                        // x0 and x1 are the two columns around the footprint's centre and are used
                        // to sample corner heights. For x 10 and sizeX 3 they are 11 and 12; for
                        // sizeX 2 both are 11. A footprint running past the world width falls back
                        // to the tile itself and its neighbour.
                        if (sizeX + x <= world.sizeX * -799319499) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           x0 = x + (sizeX >> 1);
                           x1 = x + (sizeX + 1 >> 1);
                        } else {
                           x0 = x;
                           x1 = x + 1;
                        }

                        int y0;
                        int y1;
                        // The rows y0 and y1 follow the same rule using sizeY and the world's
                        // height term.
                        if (sizeY + y <= 851290193 * world.sizeY) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           y0 = y + (sizeY >> 1);
                           y1 = y + (1 + sizeY >> 1);
                        } else {
                           y0 = y;
                           y1 = 1 + y;
                        }

                        // Heights are read from plane2, so an object on a raised tile sits on the
                        // height grid of the plane above.
                        int[][] heights = world.tileHeights[plane2];
                        // The four corner heights are summed and shifted right by two, which gives
                        // their integer average; the additions bind tighter than the shift.
                        // Corners 100, 104, 108 and 112 give 424 >> 2, which is 106.
                        int height = heights[x1][y1] + (heights[x0][y1] + (heights[x1][y0] + heights[x0][y0])) >> 2;
                        // baseX and baseY are the footprint centre in units where one tile spans
                        // 128: x times 128 plus half of sizeX times 128. For x 10 and sizeX 3 that
                        // is 1280 + 192, which is 1472.
                        int baseX = (sizeX << 6) + (x << 7);
                        int baseY = (sizeY << 6) + (y << 7);
                        EntityChecks entityChecks2 = world.entityChecks;
                        boolean flag;
                        // flag is true only when the definition's interactive term is zero.
                        if (-625095297 * def.interactive == 0) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           flag = true;
                        } else {
                           flag = false;
                        }

                        // The tag combines the tile, the object id, the world id and flag, and is
                        // stored with every scene entry added below.
                        long tag = ModelCache2.computeTag(plane, x, y, 2, flag, objectId, world.id * 123063881, (byte) -91);
                        // miscBits keeps shape in the low bits and orientation from bit 6,
                        // matching how packedInfo is decoded above. The value 256 is added when
                        // the extraFlag term is 1. Orientation 2 with shape 10 gives 128 + 10,
                        // which is 138, or 394 with that extra value.
                        int miscBits = (orientation << 6) + shape;
                        if (1 == def.extraFlag * 1709607431) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           miscBits += 256;
                        }

                        // Each shape branch leaves this labelled block with break added once its
                        // scene entry and collision are in place, so every shape reaches the
                        // onObjectAdded step below.
                        added: {
                           // Shape 22 is a floor decoration, stored at the averaged height. Its
                           // collision is marked only for clip type 1.
                           if (22 == shape) {
                              ModelBase model;
                              modelReady: {
                                 if (-1 == index) {
                                    if (guard == -463814574) {
                                       return;
                                    }

                                    if (def.variants == null) {
                                       model = CachedDef.buildModel(def, 22, orientation, heights, baseX, height, baseY, 331961622);
                                       break modelReady;
                                    }
                                 }

                                 // Reached when index is not -1 or when the definition has
                                 // variants. modelA is whatever model the removal step kept, or
                                 // null.
                                 model = new ClientConfig(world, objectId, 22, orientation, plane2, x, y, index, def.animationFlag, modelA);
                              }

                              entityChecks2.addFloorDecoration(plane, x, y, height, model, tag, miscBits);
                              if (1 == def.clipType * 552778569) {
                                 if (guard == -463814574) {
                                    throw new IllegalStateException();
                                 }

                                 if (null != collision) {
                                    if (guard == -463814574) {
                                       return;
                                    }

                                    CollisionMap.addFloorDecoration(collision, x, y, 675213819);
                                 }
                              }
                           } else {
                              // Shapes other than 10 and 11 are handled inside this block, and
                              // each ends with break added. A shape that matches none of the tests
                              // reaches the break added after the last test and adds nothing to
                              // the scene, although the onObjectAdded step still runs.
                              if (10 != shape) {
                                 if (guard == -463814574) {
                                    throw new IllegalStateException();
                                 }

                                 if (shape != 11) {
                                    // Shapes 12 and above become a one-tile game object in the
                                    // scene, yet collision is marked over the full rotated sizeX
                                    // by sizeY footprint.
                                    if (shape >= 12) {
                                       if (guard == -463814574) {
                                          throw new IllegalStateException();
                                       }

                                       ModelBase model;
                                       modelReady: {
                                          if (-1 == index) {
                                             if (guard == -463814574) {
                                                return;
                                             }

                                             if (def.variants == null) {
                                                if (guard == -463814574) {
                                                   return;
                                                }

                                                model = CachedDef.buildModel(def, shape, orientation, heights, baseX, height, baseY, -1979800056);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, shape, orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       entityChecks2.addGameObject(plane, x, y, height, 1, 1, model, 0, tag, miscBits);
                                       if (0 != def.clipType * 552778569) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          if (null != collision) {
                                             collision.addObject(x, y, sizeX, sizeY, def.clipFlag, (byte) 67);
                                          }
                                       }
                                       break added;
                                    }

                                    // Shape 0 is a straight wall. Its scene flag comes from
                                    // straightWallFlags for the orientation.
                                    if (0 == shape) {
                                       ModelBase model;
                                       modelReady: {
                                          if (index == -1) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == def.variants) {
                                                model = CachedDef.buildModel(def, 0, orientation, heights, baseX, height, baseY, -2105584660);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, 0, orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       // The single model goes in as the primary model, with null
                                       // as the second model and 0 as the second flag.
                                       EntityChecks.addWall(entityChecks2, plane, x, y, height, model, null, TileTables.straightWallFlags[orientation], 0, tag, miscBits);
                                       if (0 != def.clipType * 552778569 && collision != null) {
                                          if (guard == -463814574) {
                                             return;
                                          }

                                          collision.addWall(x, y, shape, orientation, def.clipFlag, -1819614320);
                                       }
                                       break added;
                                    }

                                    // Shape 1 takes its scene flag from cornerWallFlags for the
                                    // orientation, as shape 3 does.
                                    if (shape == 1) {
                                       ModelBase model;
                                       modelReady: {
                                          if (index == -1) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             if (def.variants == null) {
                                                if (guard == -463814574) {
                                                   return;
                                                }

                                                model = CachedDef.buildModel(def, 1, orientation, heights, baseX, height, baseY, 2109739511);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, 1, orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       EntityChecks.addWall(entityChecks2, plane, x, y, height, model, null, TileTables.cornerWallFlags[orientation], 0, tag, miscBits);
                                       if (0 != 552778569 * def.clipType) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          if (collision != null) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             collision.addWall(x, y, shape, orientation, def.clipFlag, -2027058255);
                                          }
                                       }
                                       break added;
                                    }

                                    if (2 == shape) {
                                       if (guard == -463814574) {
                                          throw new IllegalStateException();
                                       }

                                       // count is the next orientation clockwise, kept within 0 to
                                       // 3, so orientation 3 wraps to 0. It selects both the
                                       // second half's model orientation and its wall flag.
                                       int count = orientation + 1 & 3;
                                       ModelBase model;
                                       ModelBase model2;
                                       modelReady: {
                                          if (-1 == index) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == def.variants) {
                                                if (guard == -463814574) {
                                                   return;
                                                }

                                                // Each half is built with its own orientation:
                                                // orientation+4 for the first and the wrapped next
                                                // orientation for the second.
                                                model2 = CachedDef.buildModel(def, 2, 4 + orientation, heights, baseX, height, baseY, 711734355);
                                                model = CachedDef.buildModel(def, 2, count, heights, baseX, height, baseY, 2140244715);
                                                break modelReady;
                                             }
                                          }

                                          // With variants or an explicit index, both halves become
                                          // ClientConfig models. The first half reuses modelA and
                                          // the second half reuses modelB, the two models kept
                                          // from a removed wall.
                                          model2 = new ClientConfig(world, objectId, 2, orientation + 4, plane2, x, y, index, def.animationFlag, modelA);
                                          model = new ClientConfig(world, objectId, 2, count, plane2, x, y, index, def.animationFlag, modelB);
                                       }

                                       // The first half is stored as the primary model with the
                                       // orientation flag, and the second half with the next
                                       // orientation's flag.
                                       EntityChecks.addWall(entityChecks2, plane, x, y, height, model2, model, TileTables.straightWallFlags[orientation], TileTables.straightWallFlags[count], tag, miscBits);
                                       if (552778569 * def.clipType != 0) {
                                          if (guard == -463814574) {
                                             return;
                                          }

                                          if (collision != null) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             // Collision for the two-part wall is marked once,
                                             // using shape 2 and the base orientation.
                                             collision.addWall(x, y, shape, orientation, def.clipFlag, -1984107949);
                                          }
                                       }
                                       break added;
                                    }

                                    if (3 == shape) {
                                       if (guard == -463814574) {
                                          throw new IllegalStateException();
                                       }

                                       ModelBase model;
                                       modelReady: {
                                          if (-1 == index) {
                                             if (guard == -463814574) {
                                                return;
                                             }

                                             if (null == def.variants) {
                                                if (guard == -463814574) {
                                                   throw new IllegalStateException();
                                                }

                                                model = CachedDef.buildModel(def, 3, orientation, heights, baseX, height, baseY, -1938394223);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, 3, orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       EntityChecks.addWall(entityChecks2, plane, x, y, height, model, null, TileTables.cornerWallFlags[orientation], 0, tag, miscBits);
                                       if (0 != 552778569 * def.clipType) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          if (null != collision) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             collision.addWall(x, y, shape, orientation, def.clipFlag, -1850093299);
                                          }
                                       }
                                       break added;
                                    }

                                    // Shape 9 is placed as a one-tile game object, but its
                                    // collision covers the rotated footprint.
                                    if (9 == shape) {
                                       if (guard == -463814574) {
                                          return;
                                       }

                                       ModelBase model;
                                       if (-1 == index && null == def.variants) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          model = CachedDef.buildModel(def, shape, orientation, heights, baseX, height, baseY, 390871806);
                                       } else {
                                          model = new ClientConfig(world, objectId, shape, orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       entityChecks2.addGameObject(plane, x, y, height, 1, 1, model, 0, tag, miscBits);
                                       if (0 != def.clipType * 552778569) {
                                          if (guard == -463814574) {
                                             return;
                                          }

                                          if (null != collision) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             collision.addObject(x, y, sizeX, sizeY, def.clipFlag, (byte) 118);
                                          }
                                       }
                                       break added;
                                    }

                                    // The value returned by ComponentType.TYPE_4 is the plain wall
                                    // decoration shape. It uses straightWallFlags and
                                    // decorOffsetX/Y for the orientation and marks no collision.
                                    // The TYPE_5 to TYPE_8 branches below also build their models
                                    // under this same shape value.
                                    if (shape == ComponentType.TYPE_4.getValue(651207502)) {
                                       if (guard == -463814574) {
                                          throw new IllegalStateException();
                                       }

                                       ModelBase model;
                                       if (index == -1 && def.variants == null) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          model = CachedDef.buildModel(def, shape, orientation, heights, baseX, height, baseY, -623679493);
                                       } else {
                                          model = new ClientConfig(world, objectId, shape, orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       entityChecks2.addWallDecoration(plane, x, y, height, model, null, TileTables.straightWallFlags[orientation], 0, TileTables.decorOffsetX[orientation], TileTables.decorOffsetY[orientation], 0, 0, tag, miscBits);
                                       break added;
                                    }

                                    if (shape == ComponentType.TYPE_5.getValue(651207502)) {
                                       // The offset multiplier starts at 16, or is taken from the
                                       // decorationOffset term of the wall already on the tile,
                                       // and is then raised by one. With no wall present it is 17,
                                       // so the decoration is pushed out by 17 times
                                       // decorOffsetX/Y for the orientation.
                                       int count = 16;
                                       long wallTag = EntityChecks.getWallTag(entityChecks2, plane, x, y);
                                       if (wallTag != 0L) {
                                          count = ScriptOpcodes.getDefinition(EventData.idFromTag(wallTag), (byte) -70).decorationOffset * 175269309;
                                       }

                                       ++count;
                                       ModelBase model;
                                       modelReady: {
                                          if (-1 == index) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == def.variants) {
                                                if (guard == -463814574) {
                                                   throw new IllegalStateException();
                                                }

                                                model = CachedDef.buildModel(def, ComponentType.TYPE_4.getValue(651207502), orientation, heights, baseX, height, baseY, 1071501489);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, ComponentType.TYPE_4.getValue(651207502), orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       // Both offset components are scaled by count. The trailing
                                       // zeros give no offset for a second model, since none is
                                       // stored.
                                       entityChecks2.addWallDecoration(plane, x, y, height, model, null, TileTables.straightWallFlags[orientation], 0, count * TileTables.decorOffsetX[orientation], count * TileTables.decorOffsetY[orientation], 0, 0, tag, miscBits);
                                       break added;
                                    }

                                    // This branch reads the game object on the tile instead of the
                                    // wall, halves its decorationOffset term with integer division
                                    // and adds one. With no object present the multiplier is 8 +
                                    // 1, which is 9. The model is built with orientation + 4.
                                    if (shape == ComponentType.TYPE_6.getValue(651207502)) {
                                       if (guard == -463814574) {
                                          return;
                                       }

                                       int count = 8;
                                       long objectTag = entityChecks2.getGameObjectTag(plane, x, y);
                                       if (0L != objectTag) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          count = ScriptOpcodes.getDefinition(EventData.idFromTag(objectTag), (byte) -40).decorationOffset * 175269309 / 2;
                                       }

                                       ++count;
                                       ModelBase model;
                                       modelReady: {
                                          if (-1 == index) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == def.variants) {
                                                if (guard == -463814574) {
                                                   throw new IllegalStateException();
                                                }

                                                model = CachedDef.buildModel(def, ComponentType.TYPE_4.getValue(651207502), 4 + orientation, heights, baseX, height, baseY, -231823534);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, ComponentType.TYPE_4.getValue(651207502), 4 + orientation, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       // The flag argument is 256, and the orientation is passed
                                       // next to it. The diagonal offsets for the orientation are
                                       // scaled by count.
                                       entityChecks2.addWallDecoration(plane, x, y, height, model, null, 256, orientation, TileTables.diagonalOffsetX[orientation] * count, count * TileTables.diagonalOffsetY[orientation], 0, 0, tag, miscBits);
                                       break added;
                                    }

                                    if (shape == ComponentType.TYPE_7.getValue(651207502)) {
                                       // count here is the opposite orientation: orientation 1
                                       // gives 3, and orientation 3 gives 1. Its diagonal offsets
                                       // are used without scaling.
                                       int count = orientation + 2 & 3;
                                       ModelBase model;
                                       modelReady: {
                                          if (index == -1) {
                                             if (guard == -463814574) {
                                                return;
                                             }

                                             if (null == def.variants) {
                                                model = CachedDef.buildModel(def, ComponentType.TYPE_4.getValue(651207502), 4 + count, heights, baseX, height, baseY, -368164807);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, ComponentType.TYPE_4.getValue(651207502), 4 + count, plane2, x, y, index, def.animationFlag, modelA);
                                       }

                                       entityChecks2.addWallDecoration(plane, x, y, height, model, null, 256, count, TileTables.diagonalOffsetX[count], TileTables.diagonalOffsetY[count], 0, 0, tag, miscBits);
                                       break added;
                                    }

                                    if (shape == ComponentType.TYPE_8.getValue(651207502)) {
                                       if (guard == -463814574) {
                                          throw new IllegalStateException();
                                       }

                                       // The same offset rule as the TYPE_6 branch applies: half
                                       // the game object's decorationOffset term plus one, or 9
                                       // when no object is present.
                                       int count = 8;
                                       long objectTag = entityChecks2.getGameObjectTag(plane, x, y);
                                       if (0L != objectTag) {
                                          if (guard == -463814574) {
                                             throw new IllegalStateException();
                                          }

                                          count = ScriptOpcodes.getDefinition(EventData.idFromTag(objectTag), (byte) -98).decorationOffset * 175269309 / 2;
                                       }

                                       ++count;
                                       // rot is the opposite orientation. The first model faces
                                       // orientation and is pushed out by the scaled offset, while
                                       // the second faces rot and uses its plain diagonal offset.
                                       int rot = 2 + orientation & 3;
                                       ModelBase model;
                                       ModelBase model2;
                                       modelReady: {
                                          if (index == -1) {
                                             if (guard == -463814574) {
                                                throw new IllegalStateException();
                                             }

                                             if (null == def.variants) {
                                                if (guard == -463814574) {
                                                   throw new IllegalStateException();
                                                }

                                                model = CachedDef.buildModel(def, ComponentType.TYPE_4.getValue(651207502), 4 + orientation, heights, baseX, height, baseY, 1951625364);
                                                model2 = CachedDef.buildModel(def, ComponentType.TYPE_4.getValue(651207502), rot + 4, heights, baseX, height, baseY, 2015250896);
                                                break modelReady;
                                             }
                                          }

                                          model = new ClientConfig(world, objectId, ComponentType.TYPE_4.getValue(651207502), 4 + orientation, plane2, x, y, index, def.animationFlag, modelA);
                                          model2 = new ClientConfig(world, objectId, ComponentType.TYPE_4.getValue(651207502), 4 + rot, plane2, x, y, index, def.animationFlag, modelB);
                                       }

                                       // Only the first model's offset is multiplied by count.
                                       entityChecks2.addWallDecoration(plane, x, y, height, model, model2, 256, orientation, TileTables.diagonalOffsetX[orientation] * count, TileTables.diagonalOffsetY[orientation] * count, TileTables.diagonalOffsetX[rot], TileTables.diagonalOffsetY[rot], tag, miscBits);
                                    }
                                    break added;
                                 }

                                 if (guard == -463814574) {
                                    throw new IllegalStateException();
                                 }
                              }

                              // Shapes 10 and 11 arrive here. Both are built as shape 10 and
                              // stored as a game object covering the full rotated footprint.
                              ModelBase model;
                              if (index == -1 && null == def.variants) {
                                 if (guard == -463814574) {
                                    throw new IllegalStateException();
                                 }

                                 model = CachedDef.buildModel(def, 10, orientation, heights, baseX, height, baseY, -192983385);
                              } else {
                                 model = new ClientConfig(world, objectId, 10, orientation, plane2, x, y, index, def.animationFlag, modelA);
                              }

                              // A static model can come back null. In that case no scene entry is
                              // added, but collision below is still marked.
                              if (null != model) {
                                 if (guard == -463814574) {
                                    return;
                                 }

                                 int count = sizeX;
                                 int rot = sizeY;
                                 ModelBase model3 = model;
                                 int extraFlags;
                                 // Shape 11 differs from shape 10 only by passing 256 in this
                                 // argument to addGameObject.
                                 if (shape == 11) {
                                    if (guard == -463814574) {
                                       throw new IllegalStateException();
                                    }

                                    extraFlags = 256;
                                 } else {
                                    extraFlags = 0;
                                 }

                                 // count and rot here are simply the rotated footprint width and
                                 // depth.
                                 entityChecks2.addGameObject(plane, x, y, height, count, rot, model3, extraFlags, tag, miscBits);
                              }

                              if (0 != 552778569 * def.clipType) {
                                 if (guard == -463814574) {
                                    throw new IllegalStateException();
                                 }

                                 if (collision != null) {
                                    if (guard == -463814574) {
                                       throw new IllegalStateException();
                                    }

                                    // Collision for shapes 10 and 11 is marked over the rotated
                                    // footprint whenever the clip type term is non-zero, whether
                                    // or not a scene entry was added.
                                    collision.addObject(x, y, sizeX, sizeY, def.clipFlag, (byte) 6);
                                 }
                              }
                           }
                        }

                        // The definition is fetched again for the notice. When hasExtraData is
                        // true, the world receives onObjectAdded with plane2, the raised plane.
                        // This happens for every shape, including shapes that added nothing.
                        CachedDef otherDef = ScriptOpcodes.getDefinition(objectId, (byte) -41);
                        if (null != otherDef) {
                           if (guard == -463814574) {
                              throw new IllegalStateException();
                           }

                           if (CachedDef.hasExtraData(otherDef, 637338105)) {
                              if (guard == -463814574) {
                                 throw new IllegalStateException();
                              }

                              world.onObjectAdded(plane2, x, y, otherDef, orientation, (byte) 27);
                           }
                        }
                     }

                  }
               }
            }
         } catch (RuntimeException e) {
            // Any RuntimeException from the steps above is rethrown through
            // ExceptionWrapper.wrapError with this method's tag, and the finally block still runs.
            throw ExceptionWrapper.wrapError(e, "az.do(" + ')');
         }
      } finally {
         client.restrictToCurrentPlane = savedFlag;
      }

   }

   /**
    * The argument is ignored. Every entry of the shared ModelCache.entries is dropped, so cached
    * models must be built again when next needed.
    */
   public static void clearModelCache(int i) {
      try {
         ModelCache.entries.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "az.az(" + ')');
      }
   }

   /**
    * The argument is ignored, and all entries in the shared MidiManager.entries collection are
    * removed.
    */
   public static void clearMidiEntries(int i) {
      try {
         MidiManager.entries.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "az.am(" + ')');
      }
   }

   /**
    * Stores packet.offset multiplied by 489473771 into savedOffset, with ordinary int overflow
    * wrapping. The offset itself is left unchanged.
    */
   public static void syncOffset(Packet3 packet) {
      packet.savedOffset = 489473771 * packet.offset;
   }

   // Writes the characters as Windows-1252 bytes; unmappable characters become '?'.
   public static int encodeLatin1(CharSequence source, int startIndex, int endIndex, byte[] target, int targetPos, int unused) {
      // Writes one byte for each char of source, from startIndex up to but not including endIndex,
      // into target starting at targetPos. A reversed range gives a negative length, writes
      // nothing and returns that negative value. A target that is too short raises
      // ArrayIndexOutOfBoundsException, which is wrapped on the way out.
      try {
         int length = endIndex - startIndex;

         for (int index = 0; index < length; ++index) {
            // Each pass of the loop throws IllegalStateException unless unused is below
            // -316255961, so callers must pass such a value whenever the range is non-empty.
            if (unused >= -316255961) {
               throw new IllegalStateException();
            }

            char charAt = source.charAt(startIndex + index);
            directByte: {
               // Chars 1 to 127 and 160 to 255 leave the labelled block and are stored as
               // (byte)charAt, so 'é' (233) becomes -23. Char 0 fails both tests and matches no
               // table entry, so it becomes '?'.
               if (charAt > 0) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  if (charAt < 128) {
                     break directByte;
                  }

                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }
               }

               if (charAt >= 160) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  if (charAt <= 255) {
                     if (unused >= -316255961) {
                        throw new IllegalStateException();
                     }

                     break directByte;
                  }
               }

               // Chars 128 to 159 and chars above 255 are looked up here. Each listed character
               // gets its single-byte code as a signed byte; for example, '€' becomes -128, which
               // is 0x80.
               if ('€' == charAt) {
                  target[targetPos + index] = -128;
               } else if ('‚' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -126;
               } else if ('ƒ' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -125;
               } else if (charAt == '„') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -124;
               } else if (charAt == '…') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -123;
               } else if (charAt == '†') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -122;
               } else if (charAt == '‡') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -121;
               } else if (charAt == 'ˆ') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -120;
               } else if ('‰' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -119;
               } else if (charAt == 'Š') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -118;
               } else if ('‹' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -117;
               } else if ('Œ' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -116;
               } else if (charAt == 'Ž') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -114;
               } else if (charAt == '‘') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -111;
               } else if ('’' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -110;
               } else if (charAt == '“') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -109;
               } else if ('”' == charAt) {
                  target[index + targetPos] = -108;
               } else if ('•' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -107;
               } else if ('–' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -106;
               } else if ('—' == charAt) {
                  target[targetPos + index] = -105;
               } else if ('˜' == charAt) {
                  target[targetPos + index] = -104;
               } else if (charAt == '™') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -103;
               } else if ('š' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -102;
               } else if (charAt == '›') {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -101;
               } else if ('œ' == charAt) {
                  target[targetPos + index] = -100;
               } else if ('ž' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[targetPos + index] = -98;
               } else if ('Ÿ' == charAt) {
                  if (unused >= -316255961) {
                     throw new IllegalStateException();
                  }

                  target[index + targetPos] = -97;
               } else {
                  // Raw chars 128 to 159 also land here, because the table lists only the
                  // typographic characters, so each such control char is written as 63.
                  target[index + targetPos] = 63;
               }
               // continue skips the direct store below, which would otherwise overwrite the mapped
               // byte with a truncated (byte)charAt.
               continue;
            }

            target[targetPos + index] = (byte)charAt;
         }

         // Each char yields exactly one byte, so the returned count is also the number of bytes
         // written.
         return length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "az.ac(" + ')');
      }
   }

   /**
    * Shifts high left by 8 and adds low, and extra is ignored. high 3 and low 5 give 773. low is
    * not masked, so a low of 256 or more carries into the high part: high 1 with low 256 and high
    * 2 with low 0 both give 512.
    */
   public static int packCoordinates(int high, int low, int extra) {
      try {
         return low + (high << 8);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "az.an(" + ')');
      }
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void clearGxCache(int guard) {
 }

 public static void clearMvCache(int guard) {
 }
}
