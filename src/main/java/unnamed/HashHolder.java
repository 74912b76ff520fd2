/*
 * Keeps one int, masked by AngleMask.getMask and stored in encoded form, and hands it out raw or
 * passed through sine and cosine tables, radian conversion, floor-code and index helpers; every
 * instance method decodes before reading and re-encodes after writing. The static helpers don't
 * touch the field: updateTileObjects reads the client's selection state, the scene's packed entry
 * tags and the world tables, and turns what it finds into menu entries through
 * ScriptComponent.dispatchRequest; acquireBuffer pops byte arrays from BufferPool's size-tiered
 * stacks under BufferPool.poolLock. Most methods that take a guard catch RuntimeException and
 * rethrow it through ExceptionWrapper.wrapError with a label for that method.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class HashHolder {
   // Held multiplied by 581011447; multiplying by -1393727033 gives the plain value back.
   int value;

   /**
    * Masks newValue before encoding, so the stored plain value always lies within the mask; bits
    * outside it are cleared, not clamped.
    */
   public void setValue(int newValue, byte guard) {
      try {
         this.value = (newValue & AngleMask.getMask(1268814465)) * 581011447;
      } catch (RuntimeException e) {
         // Rethrows any runtime failure wrapped with this method's label; the same pattern repeats
         // in every try block below.
         throw ExceptionWrapper.wrapError(e, "uy.ag(" + ')');
      }
   }

   /**
    * Clamps the decoded value between the masked min and masked max. max is applied first and min
    * last, so if the masked min exceeds the masked max the result is min. Example, with bounds the
    * mask leaves unchanged: 10 and 20 turn 25 into 20 and 5 into 10. The clamped result is encoded
    * without being masked again.
    */
   public void clampValue(int min, int max, int guard) {
      try {
         this.value = Math.max(min & AngleMask.getMask(-506048247), Math.min(max & AngleMask.getMask(-866047085), this.value * -1393727033)) * 581011447;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.ak(" + ')');
      }
   }

   /**
    * Builds the menu entries for the current pointer. A first pass, only when no item and no spell
    * is selected, adds at most one entry per StepMode from client.entries. A second pass walks
    * every tag in SceneRenderer.entryKeys, resolves the view and level the tag belongs to, and
    * adds entries by tag kind: 2 placed objects, 1 Entity, 0 PlayerActor, 3 ground items, 4
    * DrawTarget2. One deferred PlayerActor entry is added last. Any guard check reached with guard
    * equal to -1177338858 returns or throws IllegalStateException.
    */
   static final void updateTileObjects(int screenX, int screenY, int offsetX, int offsetY, int guard) {
      try {
         // The StepMode pass runs only while the decoded itemSelectionState is 0 and no spell is
         // selected; item use and spell casting go straight to the tag pass.
         if(client.itemSelectionState * 762575251 == 0) {
            if(guard == -1177338858) {
               return;
            }

            if(!client.spellSelected) {
               if(guard == -1177338858) {
                  throw new IllegalStateException();
               }

               // Pointer position relative to the offset; only the StepMode.ONE request uses it.
               int relX = screenX - offsetX;
               int relY = screenY - offsetY;
               // ids and keys are parallel arrays sized from the entry count, and the fill loop
               // writes one slot per iterated entry, so the iterator must yield exactly count
               // entries.
               int[] ids = new int[client.entries.count(-1427148972)];
               float[] keys = new float[client.entries.count(-1159299483)];
               int count = 0;

               Entry entry;
               // The key is stored in the loop's update clause, after the body has stored the id,
               // so ids[count] and keys[count] describe the same entry before count advances.
               for(Iterator iterator = client.entries.iterator(); iterator.hasNext(); keys[count++] = entry.scene.sortKey) {
                  entry = (Entry)iterator.next();
                  ids[count] = entry.id * 123063881;
               }

               // Both arrays go to ItemDefLoader.sortByKeys; the passes below work only by
               // position, so the order it leaves decides which id wins for each mode.
               ItemDefLoader.sortByKeys(keys, ids, -1635246264);
               // Maps each StepMode to the single id that will get an entry.
               HashMap firstByMode = new HashMap();

               int index;
               StepMode mode;
               // Walks from the last position down and stores only the first id seen for each
               // mode, so the winner is the kept id at the highest index. An id whose key is not
               // above zero (zero, negative or NaN) is skipped unless the id itself is 0. Example:
               // keys [0.0, 0.5, 0.9] with ids [7, 3, 4], all in one mode, stores 4; id 7 would
               // have been skipped.
               for(index = ids.length - 1; index >= 0; --index) {
                  if(!(keys[index] > 0.0F)) {
                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }

                     if(0 != ids[index]) {
                        continue;
                     }

                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }
                  }

                  mode = client.entries.modeOf(ids[index], 2110202015);
                  // The containsKey check drops later ids of a mode that already has a winner.
                  if(!firstByMode.containsKey(mode)) {
                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }

                     firstByMode.put(mode, Integer.valueOf(ids[index]));
                  }
               }

               // Forward pass in sorted order: an id gets an entry only if it is its mode's stored
               // winner, and only modes ONE and TWO produce an entry; any other mode adds nothing.
               for(index = 0; index < ids.length; ++index) {
                  if(guard == -1177338858) {
                     throw new IllegalStateException();
                  }

                  int id = ids[index];
                  mode = client.entries.modeOf(id, 1370014154);
                  // firstId is null for a mode whose ids were all filtered out by the backward
                  // pass.
                  Integer firstId = (Integer)firstByMode.get(mode);
                  if(firstId != null) {
                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }

                     // If the same id sits at two positions, both match the winner and the entry
                     // is dispatched twice.
                     if(!firstId.equals(Integer.valueOf(id))) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }
                     } else if(StepMode.ONE == mode) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }

                        // Opcode 23, with the relative pointer position as the two coordinates and
                        // the id in the last payload slot.
                        ScriptComponent.dispatchRequest(Strings.groundOption, "", 23, 0, relX, relY, 0, false, id, -809280253);
                     } else if(mode == StepMode.TWO) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }

                        // Half of the decoded viewport width and height, plus the decoded zoom, go
                        // into screenToWorld. Integer division drops the odd pixel: a width of 765
                        // gives 382.
                        int halfWidth = client.viewportWidth * -702241169 / 2;
                        int halfHeight = -1642472983 * client.viewportHeight / 2;
                        int scale = client.zoom * 451435031;
                        Vector3 worldPoint = AnimationSource.screenToWorld(ClientGlobals.cacheIndex.scene, 1214790535 * client.focusY, FloorCurve.counter * 985977047, 1530172297 * PlayerPosition.originZ, MapState.cameraY * 1470255879, halfWidth, halfHeight, scale, -856055290);
                        // screenToWorld can return null, and then mode TWO adds nothing.
                        if(null != worldPoint) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }

                           // Takes the vector from the camera focus to the hit point. It combines
                           // that vector with UNIT_NEG_Z and projects the result on UNIT_Y,
                           // projects the vector itself on UNIT_NEG_Z, and passes the two dot
                           // products to atan2 to get an angle in radians.
                           Vector3 focus = VectorFactory.obtainVector(1989589353 * client.cameraX, 1214790535 * client.focusY, -1552584137 * client.cameraY, (byte)-84);
                           Vector3 delta = VectorOps.subtract(worldPoint, focus, -698293258);
                           Vector3 rotated = SpriteLoader.combineVectors(Vector3.UNIT_NEG_Z, delta, -397085097);
                           int angle = MouseHandler.angleToUnits((float)Math.atan2((double)VectorMath.dotProduct(rotated, Vector3.UNIT_Y, (byte)-34), (double)VectorMath.dotProduct(Vector3.UNIT_NEG_Z, delta, (byte)-26)), 1620034289);
                           // The angle, converted to units and quantized, becomes the direction
                           // argument of the opcode 60 rotate entry.
                           int direction = ClientRenderer.quantizeAngle(angle, 1037015267);
                           ScriptComponent.dispatchRequest(Strings.rotateOption, "", 60, direction, 0, 0, 0, false, id, -809280253);
                           // All four vectors go back to the pool once the request is built, and
                           // none may be used after being pushed.
                           focus.pushToPool(-343989519);
                           delta.pushToPool(-1222665222);
                           rotated.pushToPool(-1499069577);
                           worldPoint.pushToPool(-397180075);
                        }
                     }
                  }
               }
            }
         }

         // Holds at most one tag whose PlayerActor id equals the decoded client.primarySlot. A
         // later match overwrites an earlier one, and the entry is dispatched only after every
         // other entry.
         long deferredTag = -1L;
         int deferredView = 0;

         // The bound is the decoded entry count plus one, so slots 0 through entryCount inclusive
         // are read; a slot holding -1 is empty.
         for(int slot = 0; slot < 1 + -1407676017 * SceneRenderer.entryCount; ++slot) {
            long tag = SceneRenderer.entryKeys[slot];
            if(-1L != tag) {
               // Helper extractors split each packed tag into tile X, tile Y, kind, object id and
               // view id; the deferred path below rebuilds tile Y itself from bits 7 to 13.
               int tileX = PrefetchBuffer.lowBits(tag);
               int tileY = IntArrayFactory.extractBits(tag);
               int kind = TouchTracker.extractBits(tag);
               int objectId = SoundFactory.extractId(tag);
               int viewId = CacheLoadTask.extractTypeField(tag);
               Entry view = null;
               DrawTarget2 target = null;
               // View id 0 means the main cacheIndex view, which has no DrawTarget2.
               if(0 == viewId) {
                  if(guard == -1177338858) {
                     throw new IllegalStateException();
                  }

                  view = ClientGlobals.cacheIndex;
               } else {
                  // Any other view id is looked up in the main view's worldEntities. A missing
                  // target leaves view null, so the tag produces nothing.
                  target = (DrawTarget2)ClientGlobals.cacheIndex.worldEntities.findNode(viewId);
                  if(target != null) {
                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }

                     // Hidden targets skip the tag entirely.
                     if(target.isHidden(-213790204)) {
                        continue;
                     }

                     view = target.owner;
                  }
               }

               if(null == view) {
                  if(guard == -1177338858) {
                     throw new IllegalStateException();
                  }
               } else {
                  // level stays -1 unless one of the rules below resolves it, and -1 skips every
                  // kind block.
                  int level = -1;
                  // A tag from the active view uses that view's own decoded plane.
                  if(viewId == 1455921581 * client.activeViewId) {
                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }

                     level = view.plane * -394426845;
                  } else if(1455921581 * client.activeViewId == 0) {
                     if(guard == -1177338858) {
                        throw new IllegalStateException();
                     }

                     level = target.state.getPlane(1888667071);
                  } else {
                     // With some other view active, a level is chosen only when the selected
                     // DrawTarget2 is on its owner's plane; otherwise level stays -1.
                     DrawTarget2 selected = ViewSelector.getSelected(-1585478164);
                     if(selected != null) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }

                        if(selected.owner.plane * -394426845 == selected.state.getPlane(662376104)) {
                           if(0 == viewId) {
                              if(guard == -1177338858) {
                                 return;
                              }

                              // Tags from the main view take the selected target's plane, and tags
                              // from other views take their own target's state plane.
                              level = selected.getPlane(493715341);
                           } else {
                              level = target.state.getPlane(1557868364);
                           }
                        }
                     }
                  }

                  // objectLevel is the resolved level, compared below against each placed object's
                  // level.
                  int objectLevel = level;
                  if(-1 != level) {
                     // The kind blocks are separate ifs, but a tag holds one kind, so at most one
                     // of them runs; a continue inside any of them moves on to the next slot.
                     if(2 == kind) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }

                        // Placed objects get entries only when the scene finds this exact tag at
                        // the resolved level and tile (result 0 or more).
                        if(view.scene.findTag(level, tileX, tileY, tag) >= 0) {
                           if(guard == -1177338858) {
                              return;
                           }

                           Described described = ListUtils.getDescribed(objectId, (byte)-57);
                           // A definition with transforms is replaced by Described.resolve's
                           // result, and a null result skips the tag.
                           if(described.transforms != null) {
                              if(guard == -1177338858) {
                                 throw new IllegalStateException();
                              }

                              described = Described.resolve(described, 666574739);
                           }

                           if(null == described) {
                              if(guard == -1177338858) {
                                 throw new IllegalStateException();
                              }
                              continue;
                           }

                           // match stays null when no tileObjects entry shares level, tile and
                           // object id, and then option hiding and text overrides are not applied.
                           Canvas2 match = null;
                           Canvas2 candidate = (Canvas2)view.tileObjects.first();

                           // Finds the placed object matching this entry, then adds its options once.
                           while(true) {
                              // Each mismatching field moves the cursor on; reaching the end with
                              // no hit falls through with match null. Every path after the search
                              // ends in break, so the rest of the body runs once.
                              if(null != candidate) {
                                 if(guard == -1177338858) {
                                    return;
                                 }

                                 if(objectLevel != candidate.indexA * -1834821375) {
                                    candidate = (Canvas2)view.tileObjects.next();
                                    continue;
                                 }

                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(tileX != 773806007 * candidate.zEnd) {
                                    candidate = (Canvas2)view.tileObjects.next();
                                    continue;
                                 }

                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(tileY != 1203591301 * candidate.widthA) {
                                    candidate = (Canvas2)view.tileObjects.next();
                                    continue;
                                 }

                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(objectId != -1348152767 * candidate.yStartB) {
                                    candidate = (Canvas2)view.tileObjects.next();
                                    continue;
                                 }

                                 match = candidate;
                              }

                              // Item-use mode adds one opcode 1 entry naming the selected item and
                              // the object, and no examine entry.
                              if(!ClipExtentZ.loaded && 1 == client.itemSelectionState * 762575251) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 ScriptComponent.dispatchRequest(Strings.useOption, client.selectedItemName + " " + TextArrays.connector + " " + ColorUtils.colorTag(65535, -460111298) + described.getName((byte)81), 1, objectId, tileX, tileY, -1, false, viewId, -809280253);
                                 break;
                              }

                              // With a spell selected, an opcode 2 entry is added only if bit
                              // value 4 of the decoded debugTickCount is set; either way no other
                              // entries follow.
                              if(client.spellSelected) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(!ClipExtentZ.loaded) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    if((1170145577 * MinimapOffsetY.debugTickCount & 4) == 4) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       ScriptComponent.dispatchRequest(client.spellAction, client.selectedSpellName + " " + TextArrays.connector + " " + ColorUtils.colorTag(65535, -460111298) + described.getName((byte)35), 2, objectId, tileX, tileY, -1, false, viewId, -809280253);
                                    }
                                 }
                                 break;
                              }

                              // Option indexes run from 4 down to 0. Index 0 maps to opcode 3, 1
                              // to 4, 2 to 5, 3 to 6 and 4 to 1001.
                              if(described.getOptions((byte)43).hasKey(1857440219)) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 int option = 4;

                                 while(true) {
                                    if(option < 0) {
                                       break;
                                    }

                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    // While ClipExtentZ.loaded is true, no option entries are
                                    // added, but examine still is.
                                    if(!ClipExtentZ.loaded) {
                                       if(null != match) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }

                                          // A matched placed object can hide an option index
                                          // outright.
                                          if(!match.isOptionVisible(option, 1392561562)) {
                                             if(guard == -1177338858) {
                                                throw new IllegalStateException();
                                             }

                                             --option;
                                             continue;
                                          }
                                       }

                                       // The text comes from the definition's options, formatted
                                       // with BitFieldAccess.packedWords. A matched object's
                                       // override then replaces it, and showOptionLabels reformats
                                       // it; a null at the end skips the option.
                                       String text = described.getOptions((byte)118).format(option, BitFieldAccess.packedWords, (byte)4);
                                       if(null != match) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }

                                          if(match.hasOptionOverride(option, 1263841374)) {
                                             if(guard == -1177338858) {
                                                throw new IllegalStateException();
                                             }

                                             text = match.getOptionOverride(option, -1745794059);
                                          }
                                       }

                                       if(client.showOptionLabels) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }

                                          text = TileRenderer.formatTestLabel(text, option, (byte)4);
                                       }

                                       if(null != text) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }

                                          int opcode = 0;
                                          if(0 == option) {
                                             opcode = 3;
                                          }

                                          if(1 == option) {
                                             if(guard == -1177338858) {
                                                throw new IllegalStateException();
                                             }

                                             opcode = 4;
                                          }

                                          if(2 == option) {
                                             if(guard == -1177338858) {
                                                throw new IllegalStateException();
                                             }

                                             opcode = 5;
                                          }

                                          if(option == 3) {
                                             if(guard == -1177338858) {
                                                throw new IllegalStateException();
                                             }

                                             opcode = 6;
                                          }

                                          if(option == 4) {
                                             opcode = 1001;
                                          }

                                          // The value dispatchRequest returns is passed to
                                          // addSubOptions, together with the same option, opcode
                                          // and position.
                                          long entryIndex = ScriptComponent.dispatchRequest(text, ColorUtils.colorTag(65535, -460111298) + described.getName((byte)-41), opcode, objectId, tileX, tileY, -1, false, viewId, -809280253);
                                          AnimationSource.addSubOptions(entryIndex, described.getOptions((byte)19), option, ColorUtils.colorTag(65535, -460111298) + described.getName((byte)-13), opcode, objectId, tileX, tileY, viewId, -1857951427);
                                       }
                                    }

                                    --option;
                                 }
                              }

                              // Examine is added even when the definition has no options. It uses
                              // opcode 1002 and carries the decoded definition id instead of
                              // objectId.
                              ScriptComponent.dispatchRequest(Strings.examineOption, ColorUtils.colorTag(65535, -460111298) + described.getName((byte)-46), 1002, described.id * -701369883, tileX, tileY, -1, false, viewId, -809280253);
                              break;
                           }
                        }
                     }

                     if(1 == kind) {
                        // Kind 1 looks up the Entity by objectId; a missing one skips the tag.
                        Entity entity = (Entity)CacheLookup.findNodeStatic(view.entityTable, objectId);
                        if(null == entity) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }

                        // Only a size-1 Entity whose fine X and fine Y both have low seven bits
                        // equal to 64 pulls in others at exactly the same fine position. Example:
                        // a fine X of 6464 gives 6464 & 127 = 64.
                        if(-1829544823 * entity.definition.size == 1) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }

                           if((entity.fineX * 1684376003 & 127) == 64) {
                              if(guard == -1177338858) {
                                 throw new IllegalStateException();
                              }

                              if(64 == (entity.fineY * 637766831 & 127)) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 for(int i = 0; i < view.entityIndices.size((byte)126); ++i) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    // The others are size-1 Entity objects from entityIndices,
                                    // excluding this one, at the identical fine X and Y; their
                                    // entries use their own decoded index.
                                    Entity other = (Entity)CacheLookup.findNodeStatic(view.entityTable, view.entityIndices.getAt(i, 1335257275));
                                    if(other != null) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       if(other != entity) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }

                                          if(-1829544823 * other.definition.size == 1) {
                                             if(guard == -1177338858) {
                                                return;
                                             }

                                             if(entity.fineX * 1684376003 == other.fineX * 1684376003) {
                                                if(guard == -1177338858) {
                                                   throw new IllegalStateException();
                                                }

                                                if(other.fineY * 637766831 == 637766831 * entity.fineY) {
                                                   GameUtils.addEntityOptions(other, other.index * 1864790193, tileX, tileY, viewId, -1331351062);
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }

                                 // PlayerActor objects from client.playerList at the same fine
                                 // position also get entries, each with its list index.
                                 int playerCount = client.playerList.count * -867182785;
                                 int[] playerIndices = client.playerList.indices;

                                 for(int j = 0; j < playerCount; ++j) {
                                    PlayerActor player = (PlayerActor)CacheLookup.findNodeStatic(view.playerTable, playerIndices[j]);
                                    if(null != player) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       if(player.localX * 1684376003 == entity.fineX * 1684376003) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }

                                          if(637766831 * player.localY == 637766831 * entity.fineY) {
                                             ObjectArrayReader.addPlayerOptions(player, playerIndices[j], tileX, tileY, viewId, -1324455451);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        // The looked-up Entity's own entries come after all the co-located ones,
                        // and are added whether or not the centring test passed.
                        GameUtils.addEntityOptions(entity, objectId, tileX, tileY, viewId, -1727276526);
                     }

                     if(0 == kind) {
                        if(guard == -1177338858) {
                           return;
                        }

                        // Kind 0 looks up a PlayerActor by objectId. The same centring test as
                        // kind 1 pulls in size-1 Entity objects and other players at exactly the
                        // same position.
                        PlayerActor player = (PlayerActor)CacheLookup.findNodeStatic(view.playerTable, objectId);
                        if(null == player) {
                           continue;
                        }

                        if(64 == (player.localX * 1684376003 & 127) && 64 == (player.localY * 637766831 & 127)) {
                           if(guard == -1177338858) {
                              return;
                           }

                           int index;
                           for(index = 0; index < view.entityIndices.size((byte)126); ++index) {
                              Entity entity = (Entity)CacheLookup.findNodeStatic(view.entityTable, view.entityIndices.getAt(index, 1335257275));
                              if(null != entity) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(1 == entity.definition.size * -1829544823) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    if(player.localX * 1684376003 == 1684376003 * entity.fineX && player.localY * 637766831 == 637766831 * entity.fineY) {
                                       GameUtils.addEntityOptions(entity, view.entityIndices.getAt(index, 1335257275), tileX, tileY, viewId, -1762241385);
                                    }
                                 }
                              }
                           }

                           // index is reused here as the decoded player count.
                           index = -867182785 * client.playerList.count;
                           int[] playerIndices = client.playerList.indices;

                           for(int j = 0; j < index; ++j) {
                              if(guard == -1177338858) {
                                 throw new IllegalStateException();
                              }

                              PlayerActor other = (PlayerActor)CacheLookup.findNodeStatic(view.playerTable, playerIndices[j]);
                              if(null != other && player != other) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(player.localX * 1684376003 == other.localX * 1684376003) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    if(player.localY * 637766831 == other.localY * 637766831) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       ObjectArrayReader.addPlayerOptions(other, playerIndices[j], tileX, tileY, viewId, -1324455451);
                                    }
                                 }
                              }
                           }
                        }

                        // The PlayerActor whose id equals the decoded primarySlot is deferred
                        // until after the loop; every other player is added here.
                        if(client.primarySlot * -126371229 != objectId) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }

                           ObjectArrayReader.addPlayerOptions(player, objectId, tileX, tileY, viewId, -1324455451);
                        } else {
                           deferredTag = tag;
                           deferredView = viewId;
                        }
                     }

                     if(3 == kind) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }

                        // Ground items index groundItems by the resolved level, which the outer
                        // check guarantees is not -1.
                        NodeDeque2 items = view.groundItems[level][tileX][tileY];
                        if(items != null) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }

                           // Walks the deque with its back cursor, from previousNodeCursor through
                           // nextBackCursor until null.
                           for(GroundItem item = (GroundItem)items.previousNodeCursor(); item != null; item = (GroundItem)items.nextBackCursor()) {
                              if(guard == -1177338858) {
                                 throw new IllegalStateException();
                              }

                              ObjectDef def = ObjectDefLoader.loadDefinition(-1520067263 * item.itemId, (short)8421);
                              // When ScriptSlot.initialized is false and an item is selected, each
                              // ground item gets one opcode 16 use entry and nothing else.
                              if(!ScriptSlot.initialized) {
                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(1 == 762575251 * client.itemSelectionState) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    ScriptComponent.dispatchRequest(Strings.useOption, client.selectedItemName + " " + TextArrays.connector + " " + ColorUtils.colorTag(16748608, -460111298) + ObjectDef.getName(def, -236266537), 16, -1520067263 * item.itemId, tileX, tileY, -1, false, viewId, -809280253);
                                    continue;
                                 }
                              }

                              // With a spell selected, opcode 17 is added only if bit value 1 of
                              // the decoded debugTickCount is set; no options or examine follow.
                              if(client.spellSelected) {
                                 if(guard == -1177338858) {
                                    return;
                                 }

                                 if(!ScriptSlot.initialized) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    if(1 == (MinimapOffsetY.debugTickCount * 1170145577 & 1)) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       ScriptComponent.dispatchRequest(client.spellAction, client.selectedSpellName + " " + TextArrays.connector + " " + ColorUtils.colorTag(16748608, -460111298) + ObjectDef.getName(def, -360509585), 17, -1520067263 * item.itemId, tileX, tileY, -1, false, viewId, -809280253);
                                    }
                                 }
                              } else {
                                 // Option indexes 4 down to 0 whose flag is set on the item map
                                 // index 0 to opcode 18 through index 4 to opcode 22. When
                                 // ScriptSlot.initialized is true none are added, though examine
                                 // still is.
                                 for(int option = 4; option >= 0; --option) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    if(!ScriptSlot.initialized) {
                                       if(guard == -1177338858) {
                                          return;
                                       }

                                       if(!item.isFlagSet(option, -804594829)) {
                                          if(guard == -1177338858) {
                                             throw new IllegalStateException();
                                          }
                                       } else {
                                          String text = ObjectDef.getOptions(def, 185866313).format(option, BitFieldAccess.packedWords, (byte)4);
                                          if(client.showOptionLabels) {
                                             if(guard == -1177338858) {
                                                return;
                                             }

                                             text = TileRenderer.formatTestLabel(text, option, (byte)4);
                                          }

                                          if(null != text) {
                                             if(guard == -1177338858) {
                                                return;
                                             }

                                             int opcode = 0;
                                             if(option == 0) {
                                                if(guard == -1177338858) {
                                                   throw new IllegalStateException();
                                                }

                                                opcode = 18;
                                             }

                                             if(1 == option) {
                                                if(guard == -1177338858) {
                                                   return;
                                                }

                                                opcode = 19;
                                             }

                                             if(2 == option) {
                                                if(guard == -1177338858) {
                                                   return;
                                                }

                                                opcode = 20;
                                             }

                                             if(option == 3) {
                                                if(guard == -1177338858) {
                                                   throw new IllegalStateException();
                                                }

                                                opcode = 21;
                                             }

                                             if(4 == option) {
                                                if(guard == -1177338858) {
                                                   return;
                                                }

                                                opcode = 22;
                                             }

                                             long entryIndex = ScriptComponent.dispatchRequest(text, ColorUtils.colorTag(16748608, -460111298) + ObjectDef.getName(def, 695835048), opcode, -1520067263 * item.itemId, tileX, tileY, -1, false, viewId, -809280253);
                                             AnimationSource.addSubOptions(entryIndex, ObjectDef.getOptions(def, -1255171004), option, ColorUtils.colorTag(16748608, -460111298) + ObjectDef.getName(def, -250673469), opcode, -1520067263 * item.itemId, tileX, tileY, viewId, -1770236170);
                                          }
                                       }
                                    }
                                 }

                                 // Examine uses opcode 1004 and the decoded item id.
                                 ScriptComponent.dispatchRequest(Strings.examineOption, ColorUtils.colorTag(16748608, -460111298) + ObjectDef.getName(def, -89572020), 1004, item.itemId * -1520067263, tileX, tileY, -1, false, viewId, -809280253);
                              }
                           }
                        }
                     }

                     if(4 == kind) {
                        if(guard == -1177338858) {
                           throw new IllegalStateException();
                        }

                        // Kind 4 looks up a DrawTarget2 by objectId and skips missing ones; item
                        // use adds an opcode 61 entry, and a selected spell adds nothing.
                        DrawTarget2 drawTarget = (DrawTarget2)view.worldEntities.findNode(objectId);
                        if(drawTarget == null) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }

                        PlayerState state = drawTarget.state;
                        if(client.itemSelectionState * 762575251 == 1) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }

                           ScriptComponent.dispatchRequest(Strings.useOption, client.selectedItemName + " " + TextArrays.connector + " " + ColorUtils.colorTag(15574765, -460111298) + state.name, 61, objectId, tileX, tileY, -1, false, viewId, -809280253);
                        } else if(client.spellSelected) {
                           if(guard == -1177338858) {
                              throw new IllegalStateException();
                           }
                        } else {
                           // A null actions array goes straight to examine. Otherwise index 4 down
                           // to 0 is added when hasAction allows it and the action text is
                           // non-null, with opcodes 63 to 67 for indexes 0 to 4.
                           String[] actions = state.actions;
                           if(actions != null) {
                              if(guard == -1177338858) {
                                 throw new IllegalStateException();
                              }

                              int option = 4;

                              while(true) {
                                 if(option < 0) {
                                    break;
                                 }

                                 if(guard == -1177338858) {
                                    throw new IllegalStateException();
                                 }

                                 if(!DrawTarget2.hasAction(drawTarget, option, 1532610158)) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    --option;
                                    continue;
                                 }

                                 if(null != actions[option]) {
                                    if(guard == -1177338858) {
                                       throw new IllegalStateException();
                                    }

                                    int opcode = 0;
                                    if(option == 0) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       opcode = 63;
                                    }

                                    if(1 == option) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       opcode = 64;
                                    }

                                    if(option == 2) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       opcode = 65;
                                    }

                                    if(3 == option) {
                                       if(guard == -1177338858) {
                                          return;
                                       }

                                       opcode = 66;
                                    }

                                    if(4 == option) {
                                       if(guard == -1177338858) {
                                          throw new IllegalStateException();
                                       }

                                       opcode = 67;
                                    }

                                    ScriptComponent.dispatchRequest(actions[option], ColorUtils.colorTag(15574765, -460111298) + state.name, opcode, objectId, tileX, tileY, -1, false, viewId, -809280253);
                                 }

                                 --option;
                              }
                           }

                           // Examine uses opcode 1013 and the id from PlayerState.getId.
                           ScriptComponent.dispatchRequest(Strings.examineOption, ColorUtils.colorTag(15574765, -460111298) + state.name, 1013, PlayerState.getId(state, 1159843140), tileX, tileY, -1, false, viewId, -809280253);
                        }
                     }
                  }
               }
            } else if(guard == -1177338858) {
               throw new IllegalStateException();
            }
         }

         // After the loop, this guard value always throws.
         if(guard == -1177338858) {
            throw new IllegalStateException();
         } else {
            if(deferredTag != -1L) {
               if(guard == -1177338858) {
                  throw new IllegalStateException();
               }

               // endY is bits 7 to 13 of the tag: a tag of 6789 gives (6789 >>> 7) & 127 = 53.
               int endX = PrefetchBuffer.lowBits(deferredTag);
               int endY = (int)(deferredTag >>> 7 & 127L);
               // The deferred PlayerActor is found by findBestMatch over client.entries, not
               // through the view's table. It is added last with the deferred view id.
               PlayerActor player = UiUtils.findBestMatch(-126371229 * client.primarySlot, client.entries, 1147454339);
               if(player != null) {
                  if(guard == -1177338858) {
                     throw new IllegalStateException();
                  }

                  ObjectArrayReader.addPlayerOptions(player, client.primarySlot * -126371229, endX, endY, deferredView, -1324455451);
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.fa(" + ')');
      }
   }

   /**
    * For a non-null buffer, returns NpcOverrideDefinition.sinValue of the decoded value.
    */
   public static float readFloat(HashHolder buffer, int guard) {
      if(buffer == null) {
         return buffer.getFloatValue(guard);
      } else {
         try {
            return NpcOverrideDefinition.sinValue(-1393727033 * buffer.value, 2055620635);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "uy.ao(" + ')');
         }
      }
   }

   /**
    * Converts the decoded value with Loader.unitsToRadians; getRatioFloat does the same.
    */
   public float getFloat(int guard) {
      try {
         return Loader.unitsToRadians(-1393727033 * this.value, -1911012911);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.ah(" + ')');
      }
   }

   /**
    * Returns the constant 16383 on every call.
    */
   public static int getMaxValue() {
      return 16383;
   }

   /**
    * The decoded value passed through ClientGlobals.getFloorCode.
    */
   public int unpackLow(byte guard) {
      try {
         return ClientGlobals.getFloorCode(this.value * -1393727033, (byte)-50);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.ap(" + ')');
      }
   }

   /**
    * Indexes StringArrays.SINE_F with the decoded value. A value outside the table raises
    * ArrayIndexOutOfBoundsException, which is rethrown wrapped.
    */
   public float getTableEntry(int guard) {
      try {
         int index = this.value * -1393727033;
         return StringArrays.SINE_F[index];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.aw(" + ')');
      }
   }

   /**
    * The decoded plain value; getRawValue, getCurrentValue and getStoredValue return the same.
    */
   public int getValue(int guard) {
      try {
         return -1393727033 * this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.au(" + ')');
      }
   }

   /**
    * Same result as getScaledFloat and getFloatValue: the sine lookup of the decoded value.
    */
   public float toFloat() {
      return readFloat(this, 1682274721);
   }

   /**
    * For a non-null buffer, returns MathUtil3.toIndex of the decoded value, the same as
    * unpackIndex.
    */
   public static int unpackValue(HashHolder buffer, byte guard) {
      if(buffer == null) {
         buffer.unpackIndex(guard);
      }

      try {
         return MathUtil3.toIndex(buffer.value * -1393727033, (byte)-12);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.as(" + ')');
      }
   }

   /**
    * Adds delta to the decoded value and masks the sum before re-encoding. + binds tighter than &,
    * so the whole sum is masked, and an int overflow in the sum wraps before masking.
    */
   public void addValue(int delta) {
      this.value = (delta + this.value * -1393727033 & AngleMask.getMask(-338426645)) * 581011447;
   }

   /**
    * Same as unpackLow, getSlotIndex, getBankIndex and getTableIndex, apart from the byte passed
    * to getFloorCode.
    */
   public int unpackHigh() {
      return ClientGlobals.getFloorCode(this.value * -1393727033, (byte)-39);
   }

   /**
    * Delegates to ClientConfig.computeBits.
    */
   public static int computeBits(int value) {
      return ClientConfig.computeBits(value, -1088720973);
   }

   /**
    * lookupSpeed, lookupRate, lookupWeight and lookupRatio all read StringArrays.COSINE_F at
    * index, with no bounds check of their own.
    */
   static float lookupSpeed(int index) {
      return StringArrays.COSINE_F[index];
   }

   static float lookupRate(int index) {
      return StringArrays.COSINE_F[index];
   }

   static float lookupWeight(int index) {
      return StringArrays.COSINE_F[index];
   }

   /**
    * Writes min, max and inclusive straight into range's fields, min and max in encoded form; max
    * is not compared with min, so an inverted range is stored as given.
    */
   public static void setFields(IntRange range, int min, int max, boolean inclusive) {
      if(range == null) {
         range.setRange(min, min, inclusive);
      }

      range.minValue = 1546510123 * min;
      range.maxValue = 528423327 * max;
      range.inclusive = inclusive;
   }

   static float lookupRatio(int index) {
      return StringArrays.COSINE_F[index];
   }

   /**
    * getHalfRange, getBlockSize and getChunkSize all return 8192.
    */
   public static int getHalfRange() {
      return 8192;
   }

   /**
    * Static form of addValue, with the same masking; a null buffer throws NullPointerException.
    */
   public static void addToValue(HashHolder buffer, int delta) {
      buffer.value = (delta + buffer.value * -1393727033 & AngleMask.getMask(-1460641185)) * 581011447;
   }

   public static int getBlockSize() {
      return 8192;
   }

   public static int getChunkSize() {
      return 8192;
   }

   /**
    * Returns a fixed constant on every call.
    */
   public static int getSentinel() {
      return -1763433697;
   }

   /**
    * The masked-index lookup of the decoded value, with a fixed guard byte.
    */
   public int getPackedIndex() {
      return this.getMaskedIndex((byte)32);
   }

   /**
    * Shifts left by 3, which multiplies by 8: 5 becomes 40 and -3 becomes -24. Values of 2^28
    * (268435456) or more overflow. tileToWorld and chunkToWorld are identical.
    */
   public static int multiplyByEight(int value) {
      return value << 3;
   }

   /**
    * convertToInt, truncateToInt and roundDoubleToInt all delegate to Setting.encodeVolume.
    */
   public static int convertToInt(double value) {
      return Setting.encodeVolume(value);
   }

   public static int truncateToInt(double value) {
      return Setting.encodeVolume(value);
   }

   public static int roundDoubleToInt(double value) {
      return Setting.encodeVolume(value);
   }

   /**
    * (16384 - value) is computed before masking, since - binds tighter than &; complementOffset is
    * identical.
    */
   public static int invertOffset(int value) {
      return 16384 - value & AngleMask.getMask(1580474427);
   }

   /**
    * Decodes defaultOptionIndex. -1 or a null options array gives -1. A non-negative index is
    * returned if that option is non-null, and -1 if it is null. Any other negative index gives 4
    * when options[4] equals Strings.defaultActionName ignoring case, and -1 when it doesn't.
    * Example: index 2 with options[2] set returns 2; index -5 with a matching options[4] returns
    * 4.
    */
   public static int findSlot(ObjectDef def) {
      if(-1324455451 * def.defaultOptionIndex != -1 && def.options != null) {
         if(-1324455451 * def.defaultOptionIndex >= 0) {
            return null != def.options[def.defaultOptionIndex * -1324455451]?def.defaultOptionIndex * -1324455451:-1;
         } else {
            return Strings.defaultActionName.equalsIgnoreCase(def.options[4])?4:-1;
         }
      } else {
         return -1;
      }
   }

   /**
    * The sine-table read of the decoded value, through getTableEntry.
    */
   public float getTableValue() {
      return this.getTableEntry(906715583);
   }

   /**
    * Subtracts value from a fixed constant and then masks the difference, since - binds tighter
    * than &.
    */
   public static int subtractFrom(int value) {
      return 701974045 - value & AngleMask.getMask(794109593);
   }

   public static int complementOffset(int value) {
      return 16384 - value & AngleMask.getMask(-1943030806);
   }

   public static int tileToWorld(int value) {
      return value << 3;
   }

   public static int chunkToWorld(int value) {
      return value << 3;
   }

   /**
    * Same masking and encoding as setValue, without the exception wrapping.
    */
   public void setRawValue(int newValue) {
      this.value = (newValue & AngleMask.getMask(-1777358941)) * 581011447;
   }

   public int getRawValue() {
      return -1393727033 * this.value;
   }

   public int getCurrentValue() {
      return -1393727033 * this.value;
   }

   public int getStoredValue() {
      return -1393727033 * this.value;
   }

   /**
    * Masks initial just as setValue does, so a new holder's value already lies within the mask.
    */
   public HashHolder(int initial) {
      this.value = (initial & AngleMask.getMask(-321599925)) * 581011447;
   }

   public float getScaledFloat() {
      return NpcOverrideDefinition.sinValue(-1393727033 * this.value, 2055620635);
   }

   public float getRatioFloat() {
      return Loader.unitsToRadians(-1393727033 * this.value, -1812497336);
   }

   /**
    * IntervalEntry.lookupTable of the decoded value; getMaskedIndex and getPackedIndex give the
    * same result.
    */
   public int getMaskedValue() {
      return IntervalEntry.lookupTable(this.value * -1393727033, 1313716047);
   }

   public int getSlotIndex() {
      return ClientGlobals.getFloorCode(this.value * -1393727033, (byte)-111);
   }

   public int getBankIndex() {
      return ClientGlobals.getFloorCode(this.value * -1393727033, (byte)2);
   }

   public int getTableIndex() {
      return ClientGlobals.getFloorCode(this.value * -1393727033, (byte)-91);
   }

   /**
    * Guarded form of addValue, with the same masking of the whole sum.
    */
   public void addAndMask(int delta, int guard) {
      try {
         this.value = (delta + -1393727033 * this.value & AngleMask.getMask(-183104340)) * 581011447;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.ad(" + ')');
      }
   }

   public int getMaskedIndex(byte guard) {
      try {
         return IntervalEntry.lookupTable(this.value * -1393727033, 1809725214);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.ab(" + ')');
      }
   }

   // Takes a pooled buffer of a fitting size class, or allocates a new one.
   public static byte[] acquireBuffer(int size, boolean allowLarger, int guard) {
      // Any guard at or above -1677566893 always throws IllegalStateException, because size cannot
      // equal both 100 and 5000; callers must pass a lower value.
      try {
         // The search and the pop run under BufferPool.poolLock, so a pop's count update and slot
         // clearing happen together.
         synchronized(BufferPool.poolLock) {
            byte[] buffer;
            if(100 != size && guard >= -1677566893) {
               throw new IllegalStateException();
            }

            // Fixed tiers are tried in the order 100, 5000, 10000, 30000. An exact size matches
            // its own tier, and with allowLarger a smaller request takes the first stocked tier
            // above it. Example: size 80 with allowLarger takes a 100 buffer if one is stocked,
            // else a 5000 one, and so on; without allowLarger it skips every fixed tier.
            if(100 == size || size < 100 && allowLarger) {
               if(BufferPool.count100 * -113591223 > 0) {
                  if(guard >= -1677566893) {
                     throw new IllegalStateException();
                  }

                  // Pops the top of the stack: the decoded count drops by one, and that slot is
                  // returned and nulled so the pool no longer holds it.
                  buffer = BufferPool.buffers100[(BufferPool.count100 -= -1606027783) * -113591223];
                  BufferPool.buffers100[BufferPool.count100 * -113591223] = null;
                  return buffer;
               }
            }

            if(5000 != size && guard >= -1677566893) {
               throw new IllegalStateException();
            }

            if(5000 == size || size < 5000 && allowLarger) {
               if(876650533 * BufferPool.count5000 > 0) {
                  if(guard >= -1677566893) {
                     throw new IllegalStateException();
                  }

                  buffer = BufferPool.buffers5000[(BufferPool.count5000 -= 2134539181) * 876650533];
                  BufferPool.buffers5000[876650533 * BufferPool.count5000] = null;
                  return buffer;
               }
            }

            if(10000 != size && guard >= -1677566893) {
               throw new IllegalStateException();
            }

            if(10000 == size || size < 10000 && allowLarger) {
               if(BufferPool.count10000 * 1354497223 > 0) {
                  if(guard >= -1677566893) {
                     throw new IllegalStateException();
                  }

                  buffer = BufferPool.buffers10000[(BufferPool.count10000 -= -604764937) * 1354497223];
                  BufferPool.buffers10000[BufferPool.count10000 * 1354497223] = null;
                  return buffer;
               }
            }

            if(30000 != size && guard >= -1677566893) {
               throw new IllegalStateException();
            }

            if(30000 == size || size < 30000 && allowLarger) {
               if(-1744075907 * BufferPool.count30000 > 0) {
                  if(guard >= -1677566893) {
                     throw new IllegalStateException();
                  }

                  buffer = BufferPool.buffers30000[(BufferPool.count30000 -= -1618260523) * -1744075907];
                  BufferPool.buffers30000[-1744075907 * BufferPool.count30000] = null;
                  return buffer;
               }
            }

            // Next come the extra tiers in ResourceDescriptor.sizes, whose stacks live in
            // GeomUtil.tileData with counts in BufferPool.poolCounts; the match rule is the same.
            if(null != GeomUtil.tileData) {
               for(int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                  if(guard >= -1677566893) {
                     throw new IllegalStateException();
                  }

                  if(ResourceDescriptor.sizes[i] == size || size < ResourceDescriptor.sizes[i] && allowLarger) {
                     if(guard >= -1677566893) {
                        throw new IllegalStateException();
                     }

                     if(BufferPool.poolCounts[i] > 0) {
                        if(guard >= -1677566893) {
                           throw new IllegalStateException();
                        }

                        buffer = GeomUtil.tileData[i][--BufferPool.poolCounts[i]];
                        GeomUtil.tileData[i][BufferPool.poolCounts[i]] = null;
                        return buffer;
                     }
                  }
               }
            }

            // Nothing pooled fits. With allowLarger, a fresh array is allocated at the first extra
            // tier size that is at least size and whose stack has room, so its length is exactly
            // that tier's.
            if(allowLarger) {
               if(guard >= -1677566893) {
                  throw new IllegalStateException();
               }

               if(null != ResourceDescriptor.sizes) {
                  for(int i = 0; i < ResourceDescriptor.sizes.length; ++i) {
                     if(guard >= -1677566893) {
                        throw new IllegalStateException();
                     }

                     if(size <= ResourceDescriptor.sizes[i]) {
                        if(guard >= -1677566893) {
                           throw new IllegalStateException();
                        }

                        if(BufferPool.poolCounts[i] < GeomUtil.tileData[i].length) {
                           if(guard >= -1677566893) {
                              throw new IllegalStateException();
                           }

                           return new byte[ResourceDescriptor.sizes[i]];
                        }
                     }
                  }
               }
            }
         }

         // The fallback is a fresh array of exactly size, also used when allowLarger is false and
         // nothing matched. A negative size throws NegativeArraySizeException, which is rethrown
         // wrapped.
         return new byte[size];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.az(" + ')');
      }
   }

   /**
    * The sine value of the decoded value, the same as getScaledFloat.
    */
   public float getFloatValue(int guard) {
      try {
         return NpcOverrideDefinition.sinValue(-1393727033 * this.value, 2055620635);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.ao(" + ')');
      }
   }

   /**
    * unpackLow with a fixed guard byte.
    */
   public int unpackLowDefault() {
      return this.unpackLow((byte)8);
   }

   /**
    * MathUtil3.toIndex of the decoded value.
    */
   public int unpackIndex(byte guard) {
      try {
         return MathUtil3.toIndex(this.value * -1393727033, (byte)-12);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "uy.as(" + ')');
      }
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).

   public static void dispatch(int x, int y, int width, int height, int guard) {
   }

   /**
    * Returns 0 for any arguments.
    */
   public static int getAngle(HashHolder minimapView, byte guard) {
      return 0;
   }
}
