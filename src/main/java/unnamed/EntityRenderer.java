/*
 * Draws the overlays that sit above actors in the 3D view: overhead chat text, health bars, player
 * names, head and hint icons, NPC icons and hitsplats. drawActorOverheads handles one actor. It
 * calls ActorProjection.projectActor, then reads the shared screenX and screenY to place each
 * item, and stacks the items upward through a running offset. Overhead text is not drawn here; it
 * is appended to parallel static arrays indexed by pendingCount for a later pass. The three entity
 * loops walk player slots and then NPC ids and pass each index to Bounds.drawActorOverlays. The
 * projection helpers write screenX and screenY from camera yaw and pitch, and the remaining
 * methods set sprite arrays, clear the NPC icon cache, draw markers or write one packed bit field.
 */
package unnamed;

/**
 * Holds only static state and methods; the constructor throws, so no instance is ever created.
 */
public class EntityRenderer {
   /**
    * Queued overhead text strings, one per queue slot, parallel to the other queue arrays and
    * filled in drawActorOverheads.
    */
   static String[] labels;
   static final int padding = 5;
   static final int gap = 2;
   static final int lineHeight = 15;
   static int[] flags;
   /**
    * Count of queued overhead entries. Every read multiplies it by a fixed constant to get the
    * next free slot, and each append moves it on by another constant.
    */
   static int pendingCount = 0;
   /**
    * Length factor for every queue array. The same product also bounds the queue index, so appends
    * stop once the arrays are full.
    */
   static int capacity = -1368861898;
   /**
    * Despite its name, each entry receives the actor's projected screen x at the moment its text
    * was queued.
    */
   static int[] widths = new int[capacity * -1779056037];
   static int[] heights = new int[capacity * -1779056037];
   static int[] fonts = new int[capacity * -1779056037];
   /**
    * Skull icon sprites indexed by player.skullIcon. This stays null until setIconSprites supplies
    * an array, and isLoaded, isSpritesReady and isReady all test that.
    */
   static LoadedResource[] sprites = null;
   static final int noSlot = -2;
   static int[] yOffsets = new int[capacity * -1779056037];
   static int[][] extras = new int[capacity * -1779056037][];
   static int[] halfWidths = new int[capacity * -1779056037];
   static int[] ids = new int[capacity * -1779056037];
   static int[] palette = new int[]{0xffff00, 0xff0000, 0xff00, 0xffff, 0xff00ff, 0xffffff};
   /**
    * Caches NPC icon sprites under the key (group << 8 | index), so a group is resolved from the
    * sprite archive only on a miss. flushCache and resetCache both empty it.
    */
   static RefPool spriteCache = new RefPool(8, Mode3.ONE);
   /**
    * Projected screen x of the last projected point, shared between the projection code and the
    * drawing code. Readers multiply it by a constant and treat a result of -1 or less as off
    * screen. The projection helpers reset the pair to fixed off-screen values.
    */
   static int screenX = -1627422451;
   static int screenY = 155284229;

   static {
      // Gives labels and flags the same length as the queue arrays declared above, so one slot
      // index is valid in all of them.
      labels = new String[capacity * -1779056037];
      flags = new int[capacity * -1779056037];
   }

   EntityRenderer() throws Throwable {
      throw new Error();
   }

   /**
    * Stacks overlays for one actor from the projected point upward: queued text, health bars,
    * name, head or NPC icons, hint arrow, then hitsplats. A slot below the active player count is
    * a player slot; any other slot is an NPC at slot minus that count in scene.entityIds. The
    * method returns early for a null or invisible actor, for an NPC whose definition resolves to
    * null, for a hidden draw target, and for a hidden player. A hidden player still gets its name
    * but loses icons and hitsplats.
    */
   static void drawActorOverheads(Entry scene, Actor2 actor, int slot, int x, int y, int viewWidth, int viewHeight, int time) {
      if(actor == null || !actor.isVisible(-1958961620)) {
         return;
      }

      if(actor instanceof Entity) {
         // An NPC definition with transforms resolves to a variant first. If resolve yields null,
         // nothing is drawn for that actor.
         SceneModel definition = ((Entity)actor).definition;
         if(null != definition.transforms) {
            definition = definition.resolve(94846076);
         }

         if(definition == null) {
            return;
         }
      }

      SpriteLoader playerState = client.playerState;
      GameFont textFont = PlainFontHolder.font;
      GameFont nameFont = BoldFontHolder.font;
      int textMode = 1774104361 * client.primaryMode;
      HintArrow hintArrow = client.hintArrow;
      int playerCount = client.playerState.activeCount * -867182785;
      int[] slotIds = playerState.slotIds;
      // Uses the same slot numbering as the entity loops below, which pass players first and NPCs
      // after them.
      boolean isPlayer = slot < playerCount;
      // Running height already used above the projected point. Each drawn item adds its own height
      // plus spacing, so later items land higher. It starts at -2, and that value is tested after
      // the health bars.
      int offsetY = -2;

      // queue the overhead text for drawing in a later pass
      if(null != actor.overheadText && (!isPlayer || !actor.hideOverheadText && (4 == textMode || !actor.filteredChat && (0 == textMode || 3 == textMode || textMode == 1 && PlayerActor.isFriend((PlayerActor)actor, (byte)8))))) {
         // Reached when the text passes the chat filter. NPC text always passes. Player text
         // passes unless hideOverheadText is set, and then mode 4 shows everything, while other
         // modes need filteredChat clear and mode 0 or 3, or mode 1 with the speaker a friend.
         ActorProjection.projectActor(scene, actor, actor.getModelHeight(-256471834), 1882376000);
         // Text is queued only when the projection landed on screen and a free slot remains. Text
         // that arrives with the queue full is dropped for that call.
         if(screenX * 1345178171 > -1 && -961404285 * pendingCount < capacity * -1779056037) {
            // Half the rendered width is stored so the later pass can centre the text on the
            // stored x.
            halfWidths[-961404285 * pendingCount] = TextMetrics.stringWidth(textFont, actor.overheadText) / 2;
            fonts[pendingCount * -961404285] = textFont.height;
            widths[pendingCount * -961404285] = screenX * 1345178171;
            // Stored y is raised by the current stack height. Adding 12 to offsetY afterwards
            // reserves room so the health bars sit above the text.
            yOffsets[-961404285 * pendingCount] = screenY * 2053479987 - offsetY;
            ids[-961404285 * pendingCount] = actor.overheadColor * -1232896711;
            heights[pendingCount * -961404285] = 1500265309 * actor.overheadEffect;
            flags[pendingCount * -961404285] = actor.overheadCycle * 1866333109;
            extras[-961404285 * pendingCount] = actor.overheadColors;
            labels[-961404285 * pendingCount] = actor.overheadText;
            pendingCount -= 912999381;
            offsetY += 12;
         }
      }

      // A hidden draw target stops everything after this point. Any overhead text queued above
      // stays queued.
      DrawTarget2 target = client.scene.findTarget(actor.targetIndex * 1186781025, -1423293704);
      if(target != null && target.isHidden(-213790204)) {
         return;
      }

      // health bars
      if(!actor.healthBars.isEmpty()) {
         // Projects 15 units above the model height so the bars sit over the head.
         ActorProjection.projectActor(scene, actor, actor.getModelHeight(643958207) + 15, -423120740);
         for(EffectScheduler bar = (EffectScheduler)actor.healthBars.first(); null != bar; bar = (EffectScheduler)LinkedList2.next(actor.healthBars)) {
            // Each bar yields its current update for this time. When there is none and the
            // scheduler has no entries left, the bar is removed from the list.
            TimedEntry update = bar.takeEntryAt(time, 771143893);
            if(null != update) {
               PathInfo type = bar.context;
               LoadedResource backSprite = type.getBackground((byte)30);
               LoadedResource fillSprite = type.getForeground((byte)-16);
               int inset = 0;
               int barWidth;
               // With both sprites present, the bar width is the fill sprite width minus an inset
               // on each side. The inset applies only when the type's padding fits inside that
               // width. Without both sprites, the type's own width is used.
               if(null != backSprite && null != fillSprite) {
                  if(-1239999542 * type.padding < fillSprite.width) {
                     inset = -619999771 * type.padding;
                  }

                  barWidth = fillSprite.width - 2 * inset;
               } else {
                  barWidth = type.width * 716829325;
               }

               int alpha = 255;
               int reserved = -1;
               int elapsed = time - -1411962415 * update.startTick;
               // Target width scales the bar by the current value over the type width. For
               // example, a barWidth of 40, a current value of 20 and a type width of 40 give
               // healthWidth 20.
               int healthWidth = barWidth * (-493841959 * update.slot) / (716829325 * type.width);
               int fillWidth;
               if(13964131 * update.duration > elapsed) {
                  // The transition advances in whole multiples of type.step, so the bar
                  // moves in steps rather than smoothly. A step of zero keeps the bar at its start
                  // width until the transition ends and avoids dividing by zero. With step 5 and
                  // elapsed 12, stepped is 10.
                  int stepped = type.step * -654025491 == 0 ? 0 : elapsed / (type.step * -654025491) * (-654025491 * type.step);
                  int startWidth = 446345237 * update.channel * barWidth / (type.width * 716829325);
                  // Moves linearly from the start width to the target width over the update's
                  // duration. For example, startWidth 40, healthWidth 20, duration 10 and stepped
                  // 5 give 40 + 5 * (-20) / 10 = 30.
                  fillWidth = startWidth + stepped * (healthWidth - startWidth) / (13964131 * update.duration);
               } else {
                  fillWidth = healthWidth;
                  // Once the transition ends, remaining counts the ticks left of the combined
                  // display time. When fadeStart is set, alpha scales remaining by 256 over the
                  // fade span. For example, duration 100, fadeStart 50 and remaining 25 give 6400
                  // / 50 = 128.
                  int remaining = 1558973205 * type.duration + 13964131 * update.duration - elapsed;
                  if(1836857021 * type.fadeStart >= 0) {
                     alpha = (remaining << 8) / (1558973205 * type.duration - type.fadeStart * 1836857021);
                  }
               }

               // A bar with any health left never shows an empty fill; it keeps at least 1 pixel.
               if(update.slot * -493841959 > 0 && fillWidth < 1) {
                  fillWidth = 1;
               }

               if(null != backSprite && fillSprite != null) {
                  int clipWidth;
                  // A full bar shows both insets. A partial bar shows only the left inset, so the
                  // fill ends fillWidth pixels past the bar start. For example, inset 2 and
                  // fillWidth 10 give a clip width of 12 from drawX.
                  if(fillWidth == barWidth) {
                     clipWidth = fillWidth + 2 * inset;
                  } else {
                     clipWidth = fillWidth + inset;
                  }

                  int spriteHeight = backSprite.height;
                  // The stack height grows before barY is computed, so this bar sits above
                  // everything drawn earlier.
                  offsetY += spriteHeight;
                  int barX = screenX * 1345178171 + x - (barWidth >> 1);
                  int barY = screenY * 2053479987 + y - offsetY;
                  int drawX = barX - inset;
                  // Alpha strictly between 0 and 255 blends the sprites. Any other value,
                  // including a negative one, falls to the opaque branch.
                  if(alpha >= 0 && alpha < 255) {
                     backSprite.drawAlpha(drawX, barY, alpha);
                     // The clip limits the fill sprite to clipWidth, so only the filled part shows
                     // over the background.
                     Raster.clipTo(drawX, barY, clipWidth + drawX, spriteHeight + barY);
                     fillSprite.drawAlpha(drawX, barY, alpha);
                  } else {
                     LoadedResource.draw(backSprite, drawX, barY);
                     Raster.clipTo(drawX, barY, drawX + clipWidth, spriteHeight + barY);
                     LoadedResource.draw(fillSprite, drawX, barY);
                  }

                  // Restores the clip to the full viewport. Without this, every later overlay
                  // would be clipped to the bar.
                  Raster.setClip(x, y, viewWidth + x, y + viewHeight);
                  offsetY += 2;
               } else {
                  // Fallback bar drawn without sprites: a 5-pixel-tall rectangle, 0x00FF00 for the
                  // filled part and 0xFF0000 for the rest.
                  offsetY += 5;
                  if(1345178171 * screenX > -1) {
                     int barX = screenX * 1345178171 + x - (barWidth >> 1);
                     int barY = y + screenY * 2053479987 - offsetY;
                     Raster.fillRect(barX, barY, fillWidth, 5, 65280);
                     Raster.fillRect(fillWidth + barX, barY, barWidth - fillWidth, 5, 16711680);
                  }

                  offsetY += 2;
               }
            } else if(EffectScheduler.hasNoEntries(bar, 662479227)) {
               bar.remove();
            }
         }
      }

      // If nothing was stacked, offsetY is still -2. It is raised to 5 so names and icons start a
      // fixed distance above the point.
      if(-2 == offsetY) {
         offsetY += 7;
      }

      // player name
      if(isPlayer && time == 1162636187 * actor.renderCycle) {
         // Names are drawn only on the tick that matches the actor's renderCycle.
         PlayerActor player = (PlayerActor)actor;
         boolean showName;
         // Reading nameDisplayFlags: a value of 0 hides all names. For other players, bit 4 shows
         // everyone, bit 1 shows friends, and friends chat members show while joined. For the
         // local player, only bit 8 matters.
         if(0 == 1642932469 * client.nameDisplayFlags) {
            showName = false;
         } else if(-870691859 * client.localPlayerIndex != player.index * 1864790193) {
            boolean shown = (client.nameDisplayFlags * 1642932469 & 4) != 0;
            if(!shown) {
               shown = 0 != (1642932469 * client.nameDisplayFlags & 1) && PlayerActor.computeIsFriend(player, (byte)8);
            }

            showName = shown || FriendsChat.isJoined(-802402407) && player.isFriendsChatMember();
         } else {
            showName = (client.nameDisplayFlags * 1642932469 & 8) != 0;
         }

         if(showName) {
            PlayerActor named = (PlayerActor)actor;
            if(isPlayer) {
               ActorProjection.projectActor(scene, actor, actor.getModelHeight(1483258289) + 15, 1801420847);
               offsetY += 4;
               nameFont.drawCentered(named.username.getName((byte)26), screenX * 1345178171 + x, y + screenY * 2053479987 - offsetY, 16777215, 0);
               offsetY += 18;
            }
         }
      }

      if(isPlayer) {
         PlayerActor player = (PlayerActor)actor;
         // A hidden player ends the method here, so no icons, hint arrow or hitsplats are drawn.
         if(player.hidden) {
            return;
         }

         // head icons
         if(-1 != player.skullIcon * 1973954273 || -1 != -63332075 * player.overheadIcon) {
            ActorProjection.projectActor(scene, actor, actor.getModelHeight(-1193777568) + 15, 1797824276);
            if(1345178171 * screenX > -1) {
               if(player.skullIcon * 1973954273 != -1) {
                  offsetY += 25;
                  LoadedResource.draw(sprites[1973954273 * player.skullIcon], x + 1345178171 * screenX - 12, 2053479987 * screenY + y - offsetY);
               }

               if(-63332075 * player.overheadIcon != -1) {
                  offsetY += 25;
                  LoadedResource.draw(OverheadIcons.sprites[player.overheadIcon * -63332075], x + screenX * 1345178171 - 12, y + screenY * 2053479987 - offsetY);
               }
            }
         }

         // A type-3 hint arrow marks the player whose slot id matches. It is drawn above the
         // current stack using the sprite's height and does not advance offsetY.
         if(slot >= 0 && hintArrow.getType(-1656183121) == 3 && hintArrow.getTargetIndex(-1007774181) == slotIds[slot]) {
            ActorProjection.projectActor(scene, actor, actor.getModelHeight(-724751267) + 15, 1572631881);
            if(screenX * 1345178171 > -1) {
               int iconY = offsetY + HintIcons.sprites[1].height;
               LoadedResource.draw(HintIcons.sprites[1], x + 1345178171 * screenX - 12, y + 2053479987 * screenY - iconY);
            }
         }
      } else {
         Entity npc = (Entity)actor;
         int[] iconGroups = npc.getIconGroups(-1368533501);
         short[] iconIndices = npc.getIconIndices(359045159);
         // Groups and indices are parallel arrays. Entries with a negative group or index are
         // skipped.
         if(null != iconIndices && null != iconGroups) {
            for(int j = 0; j < iconIndices.length; j++) {
               if(iconIndices[j] >= 0 && iconGroups[j] >= 0) {
                  // cache key: sprite group in the high bits, index in the low byte
                  long key = (long)iconGroups[j] << 8 | iconIndices[j];
                  LoadedResource icon = (LoadedResource)RefPool.lookup(spriteCache, key, (byte)95);
                  // On a cache miss, the whole group is resolved. The sprite is cached only when
                  // the index falls inside the group, so a miss is retried on each call.
                  if(icon == null) {
                     LoadedResource[] group = MoveMode.resolveEntries(ArchiveRegistry.spriteArchive, iconGroups[j], 0, (byte)-101);
                     if(group != null && iconIndices[j] < group.length) {
                        icon = group[iconIndices[j]];
                        spriteCache.put(Long.valueOf(key), icon, 682076720);
                     }
                  }

                  if(icon != null) {
                     ActorProjection.projectActor(scene, actor, actor.getModelHeight(-805005497) + 15, -1148365177);
                     if(screenX * 1345178171 > -1) {
                        // Icons stack by position j, independent of offsetY. With an icon height
                        // of 10, j = 0 sits 26 pixels above the projected y and j = 1 sits 38
                        // pixels above.
                        LoadedResource.draw(icon, x + screenX * 1345178171 - (icon.width >> 1), 2053479987 * screenY + (y - (j + 1) * (icon.height + 2) - icon.height) - 4);
                     }
                  }
               }
            }
         }

         // A type-1 hint arrow marks the NPC whose id matches. The check time % 20 < 10 makes it
         // blink, visible for 10 of every 20 ticks.
         if(hintArrow.getType(-1656183121) == 1 && hintArrow.getTargetIndex(-1007774181) == scene.entityIds.getAt(slot - playerCount, 1335257275) && time % 20 < 10) {
            ActorProjection.projectActor(scene, actor, actor.getModelHeight(1601490442) + 15, 1127050478);
            if(1345178171 * screenX > -1) {
               LoadedResource.draw(HintIcons.sprites[0], screenX * 1345178171 + x - 12, 2053479987 * screenY + y - 28);
            }
         }
      }

      // hitsplats
      if(!actor.hitSplats.isEmpty()) {
         // Hitsplats are projected at half the model height, so they sit over the body rather than
         // the head.
         ActorProjection.projectActor(scene, actor, actor.getModelHeight(-1529589175) / 2, -984934218);
         for(int j = 0; j < actor.hitSplats.size(); j++) {
            HitSplat splat = (HitSplat)actor.hitSplats.get(j);
            if(splat.getEndCycle(1356115) > time) {
               HitSplatType type = HitSplatTypes.lookup(splat.getTypeId(1946263003), (byte)3);
               if(null != type.transforms) {
                  type = HitSplatType.resolve(type, -29007671);
                  if(type == null) {
                     continue;
                  }
               }

               // Only unexpired splats reach here, and each is drawn only during the final
               // type.duration ticks before its end cycle.
               if(splat.getEndCycle(-623564089) - type.duration * -2131652627 <= time) {
                  int spare = 2;
                  LoadedResource iconSprite = type.getIconSprite((byte)123);
                  LoadedResource leftSprite = type.getLeftSprite(1854627322);
                  LoadedResource middleSprite = type.getMiddleSprite(945004317);
                  LoadedResource rightSprite = type.getRightSprite((byte)68);
                  GameFont font = type.getFont(-1742118352);
                  if(null == font) {
                     font = DefaultFontHolder.font;
                  }

                  int textWidth = TextMetrics.stringWidth(font, type.formatText(splat.getAmount(-105863113), -860545336));
                  int repeats = 0;
                  // Middle tiles cover the text width. With no caps, one tile is used. Otherwise 1
                  // + textWidth / tileWidth tiles are used, so a textWidth of 17 with 8-pixel
                  // tiles gives 3 tiles (24 pixels).
                  if(middleSprite != null) {
                     if(null == leftSprite && null == rightSprite) {
                        repeats = 1;
                     } else {
                        repeats = 1 + textWidth / middleSprite.width;
                     }
                  }

                  // Lays the parts out left to right: icon, a 2-pixel gap, left cap, middle, right
                  // cap. For example, icon 10, left 4, middle 24 and right 4 give leftX 12,
                  // middleX 16, rightX 40 and end 44.
                  int total = 0;
                  if(iconSprite != null) {
                     total = iconSprite.width;
                  }

                  total += 2;
                  int leftX = total;
                  if(leftSprite != null) {
                     total += leftSprite.width;
                  }

                  int middleX = total;
                  int textX = total;
                  int end;
                  if(middleSprite != null) {
                     int middleWidth = middleSprite.width * repeats;
                     end = total + middleWidth;
                     // Centres the text within the tiled middle. For example, (24 - 17) / 2 = 3
                     // gives textX 19.
                     textX += (middleWidth - textWidth) / 2;
                  } else {
                     end = total + textWidth;
                  }

                  int rightX = end;
                  if(null != rightSprite) {
                     end += rightSprite.width;
                  }

                  // Per-index offsets keep several splats on one actor from overlapping.
                  int splatOffsetX = HitSplatLayout.offsetX(j, -752420159);
                  int splatOffsetY = HitSplatStack.offsetY(j, -617999637);
                  int baseX = 1345178171 * screenX + splatOffsetX;
                  int baseY = splatOffsetY + screenY * 2053479987;
                  int remaining = splat.getEndCycle(-1863649288) - time;
                  // driftX grows from 0 when remaining equals duration to the full type.driftX at
                  // the end. driftY goes from 0 to -type.driftY; for example, driftY 20, duration
                  // 40 and remaining 10 give 5 - 20 = -15.
                  int driftX = type.driftX * -1415039895 - remaining * (-1415039895 * type.driftX) / (-2131652627 * type.duration);
                  int driftY = 1888487579 * type.driftY * remaining / (-2131652627 * type.duration) + -(type.driftY * 1888487579);
                  // Subtracting half of the total width centres the whole splat on the projected
                  // x.
                  int drawX = baseX + x - (end >> 1) + driftX;
                  int drawY = driftY + (baseY + y - 12);
                  int textY = drawY + 15 + 444285861 * type.textOffsetY;
                  int alpha = 255;
                  // Uses the same fade formula as the health bars, driven by the ticks left before
                  // the end cycle.
                  if(type.fadeStart * 3125379 >= 0) {
                     alpha = (remaining << 8) / (-2131652627 * type.duration - 3125379 * type.fadeStart);
                  }

                  if(alpha >= 0 && alpha < 255) {
                     if(iconSprite != null) {
                        iconSprite.drawAlpha(drawX - iconSprite.offsetX, drawY, alpha);
                     }

                     if(null != leftSprite) {
                        leftSprite.drawAlpha(drawX + leftX - leftSprite.offsetX, drawY, alpha);
                     }

                     if(null != middleSprite) {
                        for(int k = 0; k < repeats; k++) {
                           middleSprite.drawAlpha(drawX + middleX - middleSprite.offsetX + k * middleSprite.width, drawY, alpha);
                        }
                     }

                     if(null != rightSprite) {
                        rightSprite.drawAlpha(rightX + drawX - rightSprite.offsetX, drawY, alpha);
                     }

                     TextMetrics.drawAlpha(font, type.formatText(splat.getAmount(-695375838), -1341213736), drawX + textX, textY, -17688437 * type.textColor, 0, alpha);
                  } else {
                     if(null != iconSprite) {
                        LoadedResource.draw(iconSprite, drawX - iconSprite.offsetX, drawY);
                     }

                     if(leftSprite != null) {
                        LoadedResource.draw(leftSprite, leftX + drawX - leftSprite.offsetX, drawY);
                     }

                     if(null != middleSprite) {
                        for(int k = 0; k < repeats; k++) {
                           LoadedResource.draw(middleSprite, middleX + drawX - middleSprite.offsetX + middleSprite.width * k, drawY);
                        }
                     }

                     if(rightSprite != null) {
                        LoadedResource.draw(rightSprite, drawX + rightX - rightSprite.offsetX, drawY);
                     }

                     font.draw(type.formatText(splat.getAmount(-717413722), -1691707811), textX + drawX, textY, -17688437 * type.textColor | 0xff000000, 0);
                  }
               }
            }
         }
      }
   }

   /**
    * True once setIconSprites has supplied a non-null skull sprite array; isSpritesReady and
    * isReady make the same test.
    */
   static boolean isLoaded() {
      return sprites != null;
   }

   /**
    * Replaces the skull sprite array, which is indexed by player.skullIcon.
    */
   static void setIconSprites(LoadedResource[] sp) {
      sprites = sp;
   }

   /**
    * Index 0 is drawn as the NPC hint arrow and index 1 as the player hint arrow.
    */
   static void setMarkerSprites(LoadedResource[] sp) {
      HintIcons.sprites = sp;
   }

   /**
    * Replaces the sprites indexed by player.overheadIcon.
    */
   static void setOverlaySprites(LoadedResource[] sp) {
      OverheadIcons.sprites = sp;
   }

   /**
    * Projects a world point into screenX and screenY. The point's offset from the camera origin is
    * rotated twice, with each product shifted right by 16, which treats the sine and cosine values
    * as fixed point with 16 fractional bits. It then divides by depth and adds the view centre.
    * Points outside the map bounds or too near the camera get fixed off-screen values.
    */
   static void projectWorldToScreen(int x, int y, int z) {
      int baseX = -880012032;
      int baseY = 128;
      int maxX = Tile2.toLocalBase(ClientGlobals.cacheIndex.sizeX * -1829917248 - 2, -43062913);
      int maxY = Tile2.toLocalBase(851290193 * ClientGlobals.cacheIndex.sizeY - 2, -43062913);
      if(x >= baseX && maxX >= x && y >= baseY && maxY >= y) {
         int dx = x - FloorCurve.counter * 985977047;
         int dz = z - PlayerPosition.originZ * -239792672;
         int dy = y - -716003500 * MapState.originY;
         int sinYaw = client.cameraYaw.getSin((byte)32);
         int cosYaw = client.cameraYaw.getCos((byte)8);
         int sinPitch = client.cameraPitch.getSin((byte)32);
         int cosPitch = client.cameraPitch.getCos((byte)8);
         // The first rotation uses the cameraPitch values and mixes dx with dy. The second uses
         // the cameraYaw values and mixes dz with ry, giving the depth d.
         int rx = dx * cosPitch + dy * sinPitch >> 16;
         int ry = dy * cosPitch - dx * sinPitch >> 16;
         int xv = rx;
         int zv = dz * cosYaw - ry * sinYaw >> 16;
         int d = dz * sinYaw + ry * cosYaw >> 16;
         int yv = zv;
         // Depth below the threshold skips the perspective divide, which also keeps a zero or
         // near-zero d out of the division.
         if(d >= 1687378920) {
            screenX = 1385998934 * (client.viewportWidth * -702241169 / 2 + xv * (client.viewScale * -1793520367) / d);
            screenY = 1294104867 * (-101954315 * client.viewCenterY / 2 + yv * (590308669 * client.viewScale) / d);
         } else {
            screenX = -1627422451;
            screenY = 155284229;
         }

      } else {
         screenX = -1627422451;
         screenY = 111905491;
      }
   }

   static void setOverlaySpritesB(LoadedResource[] models) {
      OverheadIcons.sprites = models;
   }

   /**
    * Walks player slots first and then NPC ids, passing the running index as the slot, which
    * matches the player test in drawActorOverheads. The loop bound calls getCount on every
    * iteration.
    */
   static void drawAllEntities(Entry scene, int x, int y, int viewWidth, int viewHeight, int time) {
      SpriteLoader uniqueIdsOwner = client.playerState;
      int localUid = client.primarySlot * -126371229;
      int megaTraff = client.localPlayerIndex * -870691859;
      int count = -867182785 * uniqueIdsOwner.activeCount;
      int[] uniqueIds = uniqueIdsOwner.slotIds;

      for(int i = 0; i < count + scene.entityIds.getCount((byte)126); ++i) {
         Actor2 e;
         if(i < count) {
            e = (Actor2)CacheLookup.findNodeStatic(scene.playerLookup, uniqueIds[i]);
            // The player is looked up first, and then skipped when its id matches the primary slot
            // or the local player index.
            if(uniqueIds[i] == localUid || megaTraff == uniqueIds[i]) {
               continue;
            }
         } else {
            // NPC positions follow the players, so the id comes from entityIds at i - count.
            e = (Actor2)CacheLookup.findNodeStatic(scene.npcLookup, scene.entityIds.getAt(i - count, 1335257275));
         }

         Bounds.drawActorOverlays(scene, e, i, x, y, viewWidth, viewHeight, time, -79116702);
      }

   }

   /**
    * Negative indices are ignored. Otherwise the method finds the scene that holds the index and
    * draws only when a player exists there, using that player's slot from the player state.
    */
   static void drawEntityById(int entityIndex, int x, int y, int viewWidth, int viewHeight, int time) {
      if(entityIndex >= 0) {
         Entry scene = ColorRange.findMatch(entityIndex, client.scene, 1342216423);
         PlayerActor player = scene.getPlayerAt(entityIndex, 629690570);
         if(null != player) {
            int slot = SpriteLoader.findSlot(client.playerState, entityIndex, 129888270);
            Bounds.drawActorOverlays(scene, player, slot, x, y, viewWidth, viewHeight, time, -2084613107);
         }

      }
   }

   static boolean isSpritesReady() {
      return sprites != null;
   }

   static void flushCache() {
      spriteCache.clear(127915704);
   }

   /**
    * Same walk as drawAllEntities: players first with the local and primary ids skipped, then
    * NPCs, each passed to Bounds.drawActorOverlays.
    */
   static void drawEntitiesInView(Entry scene, int x, int y, int viewWidth, int viewHeight, int time) {
      SpriteLoader uniqueIdsOwner = client.playerState;
      int localUid = client.primarySlot * -126371229;
      int megaTraff = client.localPlayerIndex * -870691859;
      int count = -867182785 * uniqueIdsOwner.activeCount;
      int[] uniqueIds = uniqueIdsOwner.slotIds;

      for(int i = 0; i < count + scene.entityIds.getCount((byte)126); ++i) {
         Actor2 e;
         if(i < count) {
            e = (Actor2)CacheLookup.findNodeStatic(scene.playerLookup, uniqueIds[i]);
            if(uniqueIds[i] == localUid || megaTraff == uniqueIds[i]) {
               continue;
            }
         } else {
            e = (Actor2)CacheLookup.findNodeStatic(scene.npcLookup, scene.entityIds.getAt(i - count, 1335257275));
         }

         Bounds.drawActorOverlays(scene, e, i, x, y, viewWidth, viewHeight, time, 498904921);
      }
   }

   /**
    * Same walk as drawAllEntities, skipping the same two player ids.
    */
   static void drawNearbyEntities(Entry scene, int x, int y, int viewWidth, int viewHeight, int time) {
      SpriteLoader uniqueIdsOwner = client.playerState;
      int localUid = client.primarySlot * -126371229;
      int megaTraff = client.localPlayerIndex * -870691859;
      int count = -867182785 * uniqueIdsOwner.activeCount;
      int[] uniqueIds = uniqueIdsOwner.slotIds;

      for(int i = 0; i < count + scene.entityIds.getCount((byte)126); ++i) {
         Actor2 e;
         if(i < count) {
            e = (Actor2)CacheLookup.findNodeStatic(scene.playerLookup, uniqueIds[i]);
            if(uniqueIds[i] == localUid || megaTraff == uniqueIds[i]) {
               continue;
            }
         } else {
            e = (Actor2)CacheLookup.findNodeStatic(scene.npcLookup, scene.entityIds.getAt(i - count, 1335257275));
         }

         Bounds.drawActorOverlays(scene, e, i, x, y, viewWidth, viewHeight, time, 1930444520);
      }
   }

   /**
    * Computes a height for (x, y) from RegionSnapshot.minCost minus yOffset. Unless the scene is
    * suppressed and has a matching world entity, the point is replaced by its transformed position
    * and the tile height is added. The result is then projected.
    */
   static void drawObjectOverlay(Entry scene, int x, int y, int yOffset, int zOffset) {
      int sx = x;
      int sy = y;
      int sz = RegionSnapshot.minCost(scene, x, y, scene.level * -769892389, zOffset, 1206300713) - yOffset;
      if(!Entry.isSuppressed(scene, -39484238)) {
         DrawTarget2 marker = (DrawTarget2)ClientGlobals.cacheIndex.worldEntities.findNode(scene.slot * 629249361);
         if(marker != null) {
            Vector3 vec = FloorCurve.lookupTexture(scene, x, y, -250184189);
            sx = (int)vec.x;
            sy = (int)vec.z;
            sz += GridMath.rasterizeTile(ClientGlobals.cacheIndex, marker.getSpanX(1710656278), marker.getSpanY(1052929), -394426845 * ClientGlobals.cacheIndex.plane, (byte)1);
            // The vector is handed back with pushToPool only after its fields are copied, so
            // nothing reads it afterwards.
            vec.pushToPool(-833571707);
         }
      }

      RootRefiner.projectToScreen(sx, sy, sz, 898918304);
   }

   static void drawSelectMarker(Entry scene, Actor2 actor, int frameTick) {
      // Draws a marker at the actor's world position using its height offset. The trailing byte is
      // the only argument that differs from the other marker helpers.
      MenuFactory.drawMarker(scene, actor.worldX * 164162522, 637766831 * actor.worldY, frameTick, actor.getHeightOffset((byte)-17), (byte)84);
   }

   static void resetCache() {
      spriteCache.clear(1458286586);
   }

   static void drawTargetMarker(Entry scene, Actor2 actor, int frameTick) {
      MenuFactory.drawMarker(scene, actor.worldX * 1684376003, 637766831 * actor.worldY, frameTick, actor.getHeightOffset((byte)-128), (byte)50);
   }

   static void drawAttackMarker(Entry scene, Actor2 actor, int frameTick) {
      MenuFactory.drawMarker(scene, actor.worldX * 1684376003, 637766831 * actor.worldY, frameTick, actor.getHeightOffset((byte)-115), (byte)77);
   }

   static void drawObjectOverlayB(Entry scene, int x, int y, int yOffset, int zOffset) {
      int sx = x;
      int sy = y;
      int sz = RegionSnapshot.minCost(scene, x, y, scene.level * -394426845, zOffset, 1691543027) - yOffset;
      if(!Entry.isSuppressed(scene, -1945328009)) {
         DrawTarget2 marker = (DrawTarget2)ClientGlobals.cacheIndex.worldEntities.findNode(scene.slot * 123063881);
         if(marker != null) {
            Vector3 vec = FloorCurve.lookupTexture(scene, x, y, -197264904);
            sx = (int)vec.x;
            sy = (int)vec.z;
            sz += GridMath.rasterizeTile(ClientGlobals.cacheIndex, marker.getSpanX(2130498441), marker.getSpanY(1052929), -394426845 * ClientGlobals.cacheIndex.plane, (byte)1);
            vec.pushToPool(196599736);
         }
      }

      RootRefiner.projectToScreen(sx, sy, sz, 1328654759);
   }

   public static void handleClientState(client client) {
      if(client == null) {
         client.release();
      } else {
         // Does nothing for login phase 1000. Otherwise it applies the client state only while the
         // cache loader is still incomplete.
         if(1000 == client.loginPhase * -1350602949) {
            return;
         }

         if(!VectorFactory.cacheLoader.isComplete(-1000480025)) {
            client.applyClientState(client, (byte)-104);
         }

      }
   }

   static void setOverlaySpritesC(LoadedResource[] models) {
      OverheadIcons.sprites = models;
   }

   static void drawObjectOverlayC(Entry scene, int x, int y, int yOffset, int zOffset) {
      int sx = x;
      int sy = y;
      int sz = RegionSnapshot.minCost(scene, x, y, scene.level * -394426845, zOffset, 1542869738) - yOffset;
      if(!Entry.isSuppressed(scene, -1174362826)) {
         DrawTarget2 marker = (DrawTarget2)ClientGlobals.cacheIndex.worldEntities.findNode(scene.slot * 123063881);
         if(marker != null) {
            Vector3 vec = FloorCurve.lookupTexture(scene, x, y, -1864097023);
            sx = (int)vec.x;
            sy = (int)vec.z;
            sz += GridMath.rasterizeTile(ClientGlobals.cacheIndex, marker.getSpanX(1619110030), marker.getSpanY(1052929), -394426845 * ClientGlobals.cacheIndex.plane, (byte)1);
            vec.pushToPool(-1196654948);
         }
      }

      RootRefiner.projectToScreen(sx, sy, sz, 847796467);
   }

   /**
    * Same projection as projectWorldToScreen, with a near limit of 50 and client.zoom as the
    * scale. For example, a half-width of 256, xv 100, zoom 512 and d 1000 give screen x 256 + 51 =
    * 307.
    */
   static void projectWorldToScreenB(int x, int y, int z) {
      int baseX = 128;
      int baseY = 128;
      int maxX = Tile2.toLocalBase(ClientGlobals.cacheIndex.sizeX * -799319499 - 2, -43062913);
      int maxY = Tile2.toLocalBase(851290193 * ClientGlobals.cacheIndex.sizeY - 2, -43062913);
      if(x >= baseX && maxX >= x && y >= baseY && maxY >= y) {
         int dx = x - FloorCurve.counter * 985977047;
         int dz = z - PlayerPosition.originZ * 1530172297;
         int dy = y - 1470255879 * MapState.originY;
         int sinYaw = client.cameraYaw.getSin((byte)32);
         int cosYaw = client.cameraYaw.getCos((byte)8);
         int sinPitch = client.cameraPitch.getSin((byte)32);
         int cosPitch = client.cameraPitch.getCos((byte)8);
         int rx = dx * cosPitch + dy * sinPitch >> 16;
         int ry = dy * cosPitch - dx * sinPitch >> 16;
         int xv = rx;
         int zv = dz * cosYaw - ry * sinYaw >> 16;
         int d = dz * sinYaw + ry * cosYaw >> 16;
         int yv = zv;
         if(d >= 50) {
            screenX = 1627422451 * (client.viewportWidth * -702241169 / 2 + xv * (client.zoom * 451435031) / d);
            screenY = -155284229 * (-1642472983 * client.viewportHeight / 2 + yv * (451435031 * client.zoom) / d);
         } else {
            screenX = -1627422451;
            screenY = 155284229;
         }

      } else {
         screenX = -1627422451;
         screenY = 155284229;
      }
   }

   static boolean isReady() {
      return sprites != null;
   }

   public static void processWidgetInput(BufferHolder holder, int slot) {
      if(holder == null) {
         holder.release();
      }

      // Fetches the record at the given slot and handles it only when one exists.
      RecordHolder h = holder.getRecord(slot, (byte)-121);
      if(null != h) {
         holder.handleRecord(h, 1465583190);
      }

   }

   /**
    * Same projection steps as projectWorldToScreen, reading client.viewportHeight for the vertical
    * centre.
    */
   static void projectWorldToScreenC(int x, int y, int z) {
      int baseX = -1120405287;
      int baseY = -146516284;
      int maxX = Tile2.toLocalBase(ClientGlobals.cacheIndex.sizeX * 2047752299 - 2, -43062913);
      int maxY = Tile2.toLocalBase(-1279455186 * ClientGlobals.cacheIndex.sizeY - 2, -43062913);
      if(x >= baseX && maxX >= x && y >= baseY && maxY >= y) {
         int dx = x - FloorCurve.counter * 985977047;
         int dz = z - PlayerPosition.originZ * 1530172297;
         int dy = y - 479339681 * MapState.originY;
         int sinYaw = client.cameraYaw.getSin((byte)32);
         int cosYaw = client.cameraYaw.getCos((byte)8);
         int sinPitch = client.cameraPitch.getSin((byte)32);
         int cosPitch = client.cameraPitch.getCos((byte)8);
         int rx = dx * cosPitch + dy * sinPitch >> 16;
         int ry = dy * cosPitch - dx * sinPitch >> 16;
         int xv = rx;
         int zv = dz * cosYaw - ry * sinYaw >> 16;
         int d = dz * sinYaw + ry * cosYaw >> 16;
         int yv = zv;
         if(d >= 1172091172) {
            screenX = 1627422451 * (client.viewportWidth * -702241169 / 2 + xv * (client.viewScale * 1259941355) / d);
            screenY = -155284229 * (-1642472983 * client.viewportHeight / 2 + yv * (1354273724 * client.viewScale) / d);
         } else {
            screenX = -1627422451;
            screenY = -1783147308;
         }

      } else {
         screenX = -1627422451;
         screenY = -455039136;
      }
   }

   static void drawHoverMarker(Entry scene, Actor2 actor, int frameTick) {
      MenuFactory.drawMarker(scene, actor.worldX * 1684376003, 637766831 * actor.worldY, frameTick, actor.getHeightOffset((byte)-47), (byte)120);
   }

   /**
    * Writes a value into one bit range of a packed word. The word index and bit bounds come from
    * the loaded field description, and bitMasks gives the mask for the range width. Negative
    * values and values wider than the mask become 0 unless an early return or throw applies, and
    * the client is notified of the changed word.
    */
   public static void setBitField(int index, int value, int write) {
      try {
         ObjectArrayReader field = ModelLoader3.loadModel(index, -203656569);
         int offset = field.wordIndex * 288186501;
         int startBit = field.startBit * -667584289;
         int endBit = 1864452871 * field.endBit;
         int size = endBit - startBit;
         int mask = BitFieldAccess.bitMasks[size];
         if(value >= 0) {
            if(write == 1300329020) {
               return;
            }

            if(value > mask) {
               if(write == 1300329020) {
                  throw new IllegalStateException();
               }

               value = 0;
            }
         } else {
            value = 0;
         }

         int targetMask = mask << startBit;
         // Clears the target bits and then ORs in the shifted value. For example, startBit 4, mask
         // 0xF and value 9 set bits 4 to 7 to 1001 and leave every other bit of the word
         // unchanged.
         BitFieldAccess.packedWords[offset] = BitFieldAccess.packedWords[offset] & ~targetMask | value << startBit & targetMask;
         client.notifyChanged(offset);
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ExceptionWrapper.wrapError with a fixed
         // location tag.
         throw ExceptionWrapper.wrapError(e, "bo.az(" + ')');
      }
   }
}
