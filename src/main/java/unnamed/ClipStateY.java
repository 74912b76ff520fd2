/*
 * Implements RenderCommands by forwarding each callback to static helpers elsewhere in the client,
 * keeping no instance state of its own. Rectangle and text calls go to EffectScheduler, ActionKind
 * or HashHolder. Lifecycle calls go to KeyQueue.flush, ScreenTimer.tick or
 * ComponentLookup.processPendingLogin, and node calls go to LayoutSettings or RequestSender. The
 * CacheLoader callbacks build menu entries from a component's button type and action slots, or
 * write an outgoing packet through ClientFlags.obtain and client.connection.send. Several
 * callbacks share BaseTileRenderer.pending, which is placed with GameMap.place and then set to
 * null, and client.selection, which is cleared or set from a loader.
 */
package unnamed;

/**
 * Has no instance fields, so every instance behaves the same; all effects go through static client
 * state.
 */
public class ClipStateY implements RenderCommands {
   public static final int DEFAULT_SCROLL_STEP = 98;
   static int counter;
   public static final int MAX_BYTE_VALUE = 256;
   static final int MAX_LINES = 3;
   static byte[][] buffers;
   static final int TEXT_STYLE_FLAG = 2;

   @Override
   public void removeItem(CacheLoader loader) {
      if (null != loader && CacheLoader.getLink(loader, 1165785647) != null) {
         // The link is fetched again for each use rather than kept in a local, so each call relies
         // on getLink returning the same link as the presence check above.
         CacheLoader.getLink(loader, 667365807).getStore(325987088).put(1, CacheLoader.getLink(loader, 1935530420).getKey((byte)100), (short)-26704);
         switch(loader.getActionMode(1169025912)) {
         case 0:
            RecordHolder.openUrl2(loader.getUrl(581047425), -441778744);
            break;
         case 1:
            // The packet is built only when ChatLineGroup.isSet accepts the loader's flags with
            // the mask 16711680; otherwise mode 1 ends with nothing sent.
            if(ChatLineGroup.isSet(IntArrays.sharedTable.getFlags(loader, -1714025906), 16711680)) {
               // A null result sends nothing. A non-null array must hold at least three entries,
               // because indexes 0 to 2 are read below.
               int[] coords = loader.getCoordinates(-482479284);
               if(coords != null) {
                  // The write order is the packet layout: packed id as an int, component id via
                  // putIntAlt, coords[0] via putShort, then coords[1], coords[2] and the child
                  // index via writeShortStatic. Reordering these writes changes the bytes sent.
                  PooledModel packet = ClientFlags.obtain(LoadStep.stage0, client.connection.cipher, (byte)0);
                  packet.cache.putInt(CacheLoader.getPackedId(loader, (byte)127), -1470783524);
                  Buffer2.putIntAlt(packet.cache, 1908560031 * loader.componentId, 309217768);
                  packet.cache.putShort(coords[0], (byte)10);
                  Buffer2.writeShortStatic(packet.cache, coords[1], -1723242457);
                  Buffer2.writeShortStatic(packet.cache, coords[2], -1743423314);
                  Buffer2.writeShortStatic(packet.cache, -1411267053 * loader.childIndex, -2048814872);
                  client.connection.send(packet, 692681033);
               }
            }
         // Mode 1 reaches this empty default whether or not a packet was sent, so the result is
         // the same as a break.
         default:
         }
      }

   }

   @Override
   public void setAlpha(int guard) {
      // Ignores guard and only flushes KeyQueue. A RuntimeException is rethrown through
      // ExceptionWrapper.wrapError tagged "cx.an()".
      try {
         KeyQueue.flush((byte)-17);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.an(" + ')');
      }
   }

   @Override
   public void drawText(int x, int y, int width, int height, String text, String extra) {
      // Passes all six arguments unchanged to EffectScheduler.setSessionInfo. drawSprite,
      // drawTitle and drawHint do the same and differ only in the trailing byte.
      EffectScheduler.setSessionInfo(x, y, width, height, text, extra, (byte)-39);
   }

   /**
    * Adds the menu entries for a component: at most one entry chosen by button type 1 to 6, since
    * the value has a single type, then its action slots. Wherever guard is checked, any value
    * other than -602316983 throws or returns. Entries already added stay in place when that
    * happens.
    */
   @Override
   public void setScale(CacheLoader loader, int guard) {
      try {
         // Type 1 adds one entry from the tooltip with opcode 24 and zeros in place of component
         // and item ids.
         if(1 == 323504489 * loader.buttonType) {
            if(guard != -602316983) {
               throw new IllegalStateException();
            }

            UrlConnectionOpener.hashStringPair(loader.tooltip, "", 24, 0, 0, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
         }

         // Type 2 adds an entry only outside target mode and only when LocationManager finds a
         // name. Its second text is the target name prefixed by ColorUtils.colorTag(65280), with
         // opcode 25 and -1 as the fifth argument.
         if(323504489 * loader.buttonType == 2) {
            if(guard != -602316983) {
               return;
            }

            if(!client.targetMode) {
               if(guard != -602316983) {
                  throw new IllegalStateException();
               }

               String name = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
               if(null != name) {
                  if(guard != -602316983) {
                     throw new IllegalStateException();
                  }

                  UrlConnectionOpener.hashStringPair(name, new StringBuilder().append(ColorUtils.colorTag(65280, -460111298)).append(loader.targetName).toString(), 25, 0, -1, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
               }
            }
         }

         // Type 3 uses the shared close label rather than the tooltip, with opcode 26.
         if(loader.buttonType * 323504489 == 3) {
            if(guard != -602316983) {
               return;
            }

            TextLayout.layoutText(Strings.closeLabel, "", 26, 0, 0, -1411267053 * loader.childIndex, 986555148);
         }

         // Type 4 is the one button-type branch with no guard check; it uses opcode 28.
         if(4 == loader.buttonType * 323504489) {
            TextLayout.layoutText(loader.tooltip, "", 28, 0, 0, loader.childIndex * -1411267053, 27419098);
         }

         // Type 5 uses the tooltip with opcode 29.
         if(loader.buttonType * 323504489 == 5) {
            if(guard != -602316983) {
               throw new IllegalStateException();
            }

            TextLayout.layoutText(loader.tooltip, "", 29, 0, 0, loader.childIndex * -1411267053, 172425664);
         }

         // Type 6 adds its entry only while sharedTable.isEnabled is true, with opcode 30 and -1
         // as the fifth argument.
         if(6 == loader.buttonType * 323504489) {
            if(guard != -602316983) {
               throw new IllegalStateException();
            }

            if(IntArrays.sharedTable.isEnabled(-911912579)) {
               if(guard != -602316983) {
                  throw new IllegalStateException();
               }

               TextLayout.layoutText(loader.tooltip, "", 30, 0, -1, -1411267053 * loader.childIndex, -136316858);
            }
         }

         // This block runs in addition to any button-type entry above, so a component can get both
         // a button entry and action entries.
         if(loader.hasActions) {
            // In target mode the action slots are skipped entirely. At most one entry is added,
            // joining the target verb with the target label, separator and component name under
            // opcode 58.
            if(client.targetMode) {
               if(guard != -602316983) {
                  throw new IllegalStateException();
               }

               // Tests bit 21 of the flags. For example, flags 2097152 shift to 1 and pass, while
               // flags 1048576 shift to 0 and fail.
               boolean flagged = (IntArrays.sharedTable.getFlags(loader, -1714025906) >> 21 & 1) != 0;
               if(flagged) {
                  if(guard != -602316983) {
                     throw new IllegalStateException();
                  }

                  // Also needs bit 5 (value 32) of debugTickCount times 1170145577. A scaled value
                  // of 96 passes because 96 & 32 = 32, while 64 fails.
                  if((1170145577 * MinimapOffsetY.debugTickCount & 32) == 32) {
                     UrlConnectionOpener.hashStringPair(client.targetVerb, client.targetLabel + " " + TextArrays.separator + " " + loader.name, 58, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, loader.itemId * -368976511, -1482184960);
                  }
               }
            } else {
               // Walks the 32 action slots from 31 down to 0, so higher slots are offered to the
               // menu builder first.
               for(int index = 31; index >= 0; --index) {
                  if(guard != -602316983) {
                     throw new IllegalStateException();
                  }

                  String action;
                  String[] subActions;
                  // When the slot equals the target verb index, the LocationManager name entry
                  // (opcode 25) is added just before that slot's own action. The name entry
                  // appears exactly once, even if the slot has no action.
                  if(loader.targetVerbIndex * -190735891 == index) {
                     if(guard != -602316983) {
                        throw new IllegalStateException();
                     }

                     action = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
                     if(action != null) {
                        UrlConnectionOpener.hashStringPair(action, loader.name, 25, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, -368976511 * loader.itemId, -1482184960);
                     }
                  }

                  // A null action means the slot is empty; its sub-actions are then skipped too.
                  action = IntArrays.sharedTable.getAction(loader, index, (byte)68);
                  if(null != action) {
                     int opcode;
                     int menuIndex;
                     // The opcode depends on the slot's position relative to the target verb
                     // index. For example, with an index of 2, slot 5 gets opcode 1007 through
                     // hashStringPair, while slots 2 and below get opcode 57 through
                     // ScriptComponent.dispatchRequest, which also passes the highlighted state.
                     // Both pass index + 1, so slots are numbered 1 to 32 in the entry.
                     if(index > loader.targetVerbIndex * -190735891) {
                        opcode = 1007;
                        menuIndex = UrlConnectionOpener.hashStringPair(action, loader.name, opcode, 1 + index, 1908560031 * loader.componentId, loader.childIndex * -1411267053, -368976511 * loader.itemId, -1482184960);
                     } else {
                        opcode = 57;
                        // Either call returns the menu index that the sub-entries below attach to,
                        // so both must run before addSubEntry.
                        menuIndex = ScriptComponent.dispatchRequest(action, loader.name, opcode, 1 + index, 1908560031 * loader.componentId, -1411267053 * loader.childIndex, -368976511 * loader.itemId, loader.highlighted, 0, -809280253);
                     }

                     // Sub-actions are read only when the outer array exists, is long enough for
                     // this slot and holds a non-null row. Shorter arrays simply give fewer slots
                     // sub-entries.
                     if(null != loader.subActions) {
                        if(guard != -602316983) {
                           throw new IllegalStateException();
                        }

                        if(index < loader.subActions.length) {
                           if(guard != -602316983) {
                              return;
                           }

                           if(loader.subActions[index] != null) {
                              if(guard != -602316983) {
                                 throw new IllegalStateException();
                              }

                              subActions = loader.subActions[index];

                              // Sub-actions are also walked from last to first, matching the order
                              // of the outer slot loop.
                              for(int sub = subActions.length - 1; sub >= 0; --sub) {
                                 if(guard != -602316983) {
                                    throw new IllegalStateException();
                                 }

                                 // high half: sub-action slot, low half: action slot
                                 int subId = 1 + sub << 16 | 1 + index;
                                 // For example, sub 0 of slot 3 gives (0 + 1) << 16 | (3 + 1) =
                                 // 65536 | 4 = 65540; the shift binds after the addition, so the
                                 // slot number is never shifted. Null and empty strings add no
                                 // sub-entry.
                                 if(null != subActions[sub]) {
                                    if(guard != -602316983) {
                                       throw new IllegalStateException();
                                    }

                                    if(!subActions[sub].isEmpty()) {
                                       if(guard != -602316983) {
                                          throw new IllegalStateException();
                                       }

                                       MenuBuilder.addSubEntry(menuIndex, subActions[sub], "", opcode, subId, loader.componentId * 1908560031, loader.childIndex * -1411267053, loader.itemId * -368976511, 0, (byte)46);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               int hasExtra;
               // Bit 0 of the flags adds one more entry from the shared extra label with opcode
               // 30, this time passing the component id. It comes after all slot entries.
               if(0 != (IntArrays.sharedTable.getFlags(loader, -1714025906) & 1)) {
                  if(guard != -602316983) {
                     throw new IllegalStateException();
                  }

                  hasExtra = 1;
               } else {
                  hasExtra = 0;
               }

               if(hasExtra != 0) {
                  if(guard != -602316983) {
                     return;
                  }

                  TextLayout.layoutText(Strings.extraLabel, "", 30, 0, 1908560031 * loader.componentId, loader.childIndex * -1411267053, 1398967772);
               }
            }
         }

      } catch (RuntimeException e) {
         // Any RuntimeException from the menu calls is rethrown through ExceptionWrapper.wrapError
         // tagged "cx.aq()".
         throw ExceptionWrapper.wrapError(e, "cx.aq(" + ')');
      }
   }

   @Override
   public void finish() {
      // Same effect as restoreState and clearScreen: one KeyQueue flush, with only the trailing
      // byte differing.
      KeyQueue.flush((byte)-84);
   }

   @Override
   public void drawSprite(int x, int y, int width, int height, String text, String extra, byte guard) {
      try {
         EffectScheduler.setSessionInfo(x, y, width, height, text, extra, (byte)-6);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.af(" + ')');
      }
   }

   @Override
   public void endFrame(byte guard) {
      try {
         // Ignores guard and forwards to ComponentLookup.processPendingLogin, as reset does.
         ComponentLookup.processPendingLogin(-905667096);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ac(" + ')');
      }
   }

   @Override
   public void replacePair(CacheLoader source, CacheLoader target) {
      // Sends nothing when target is null or when sharedTable.find does not find the source. Only
      // target is null-checked, so source is passed to find as given.
      if(target != null && IntArrays.sharedTable.find(source, -2033414760) != null) {
         // Layout: source item id and component id via putIntAlt with the source child index via
         // putShortAlt between them, then the target component id little-endian, target item id
         // via putShortAdd and target child index via putShortAlt. interpolate, linkPair and
         // swapPair write the same sequence.
         PooledModel packet = ClientFlags.obtain(LoadStep.dragStep, client.connection.cipher, (byte)0);
         Buffer2.putIntAlt(packet.cache, -368976511 * source.itemId, 370923959);
         Buffer2.putShortAlt(packet.cache, source.childIndex * -1411267053, -1224369097);
         Buffer2.putIntAlt(packet.cache, 1908560031 * source.componentId, 378345645);
         packet.cache.putIntLe(1908560031 * target.componentId, -328421806);
         Buffer2.putShortAdd(packet.cache, target.itemId * -368976511, (byte)97);
         Buffer2.putShortAlt(packet.cache, target.childIndex * -1411267053, 700587962);
         client.connection.send(packet, -1583884001);
      }

   }

   @Override
   public void drawLabel(int x, int y, int width, int height, String text, int guard) {
      try {
         // Forwards the rectangle and text to ActionKind.apply, as drawCaption, drawOverlay and
         // drawPlainText do; only the trailing int differs.
         ActionKind.apply(x, y, width, height, text, -2017237401);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.aj(" + ')');
      }
   }

   @Override
   public void bindTexture(ScriptEvent node, int guard) {
      try {
         // Hands the node to LayoutSettings.submitRequest, as discardTexture and unbindTexture do.
         LayoutSettings.submitRequest(node, -23530828);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ak(" + ')');
      }
   }

   @Override
   public void selectTexture(ScriptEvent node, int guard) {
      try {
         // Sends the node through RequestSender with 5000000 and 0, the same arguments used by
         // deleteTexture, recycleTexture and releaseTexture.
         RequestSender.send(node, 5000000, 0, 1330318002);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ag(" + ')');
      }
   }

   @Override
   public void setColor(int x, int y, int guard) {
      try {
         // With nothing pending, control goes straight to handleClick below.
         if(BaseTileRenderer.pending != null) {
            if(guard <= -2001619047) {
               throw new IllegalStateException();
            }

            // When the current holder rejects the pending entry's index and value, the click is
            // consumed here and never reaches handleClick.
            if(!ClientHolder.current.accepts(BaseTileRenderer.pending.index * 2111022235, BaseTileRenderer.pending.value, 2009280564)) {
               // The entry is placed at x, y, cleared and followed by a refresh only while the
               // status count is positive. With a zero count the method returns with the entry
               // still pending.
               if(client.status.count * 1149110111 > 0) {
                  GameMap.place(BaseTileRenderer.pending, x, y, (byte)1);
                  BaseTileRenderer.pending = null;
                  client.refresh(-1);
               }

               return;
            }

            if(guard <= -2001619047) {
               throw new IllegalStateException();
            }
         }

         // Reached when nothing is pending, or when the holder accepts the pending entry.
         client.handleClick(ClientHolder.client, x, y, -364842688);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ap(" + ')');
      }
   }

   @Override
   public void setSize(int x, int y) {
      // Same decision as setColor without the refresh. A rejected entry is placed and cleared only
      // while the status count is positive; otherwise the call does nothing at all.
      if(BaseTileRenderer.pending != null && !ClientHolder.current.accepts(BaseTileRenderer.pending.index * 2111022235, BaseTileRenderer.pending.value, 2009280564)) {
         if(client.status.count * 1149110111 > 0) {
            GameMap.place(BaseTileRenderer.pending, x, y, (byte)66);
            BaseTileRenderer.pending = null;
         }
      } else {
         client.handleClick(ClientHolder.client, x, y, -1421029182);
      }

   }

   @Override
   public void interpolate(CacheLoader source, CacheLoader target, int guard) {
      try {
         // Sends the same drag packet as replacePair, but throws when guard is 738811698 or more
         // and wraps failures tagged "cx.ab()".
         if(target != null) {
            if(guard >= 738811698) {
               throw new IllegalStateException();
            }

            if(IntArrays.sharedTable.find(source, -1993433489) != null) {
               if(guard >= 738811698) {
                  throw new IllegalStateException();
               }

               PooledModel packet = ClientFlags.obtain(LoadStep.dragStep, client.connection.cipher, (byte)0);
               Buffer2.putIntAlt(packet.cache, -368976511 * source.itemId, 1239497148);
               Buffer2.putShortAlt(packet.cache, source.childIndex * -1411267053, 1392720252);
               Buffer2.putIntAlt(packet.cache, 1908560031 * source.componentId, 1572458238);
               packet.cache.putIntLe(1908560031 * target.componentId, -328421806);
               Buffer2.putShortAdd(packet.cache, target.itemId * -368976511, (byte)38);
               Buffer2.putShortAlt(packet.cache, target.childIndex * -1411267053, 67641157);
               client.connection.send(packet, 128285402);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ab(" + ')');
      }
   }

   @Override
   public void moveTo(int x, int y, int guard) {
      try {
         // Places whatever is pending at x, y with no accept or count check, then clears it and
         // refreshes. setPosition and setOffset do the same without the refresh.
         GameMap.place(BaseTileRenderer.pending, x, y, (byte)75);
         BaseTileRenderer.pending = null;
         client.refresh(-1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.al(" + ')');
      }
   }

   @Override
   public void restoreState() {
      KeyQueue.flush((byte)-69);
   }

   @Override
   public void drawLine(int x, int y, int width, int height) {
      // Forwards the rectangle to HashHolder.dispatch. drawBox, strokeRect, drawOutline, fillRect,
      // fillEllipse and setClip differ only in the trailing int.
      HashHolder.dispatch(x, y, width, height, -1442671887);
   }

   @Override
   public void clearScreen() {
      KeyQueue.flush((byte)-99);
   }

   @Override
   public void drawBox(int x, int y, int width, int height) {
      HashHolder.dispatch(x, y, width, height, -1516616794);
   }

   /**
    * Package-private, so only code in this package can create instances.
    */
   ClipStateY() {}

   @Override
   public void strokeRect(int x, int y, int width, int height) {
      HashHolder.dispatch(x, y, width, height, -331692262);
   }

   @Override
   public void flush(byte guard) {
      try {
         // Ignores guard and advances ScreenTimer, as beginFrame and commit do.
         ScreenTimer.tick(812677080);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.am(" + ')');
      }
   }

   @Override
   public void drawOutline(int x, int y, int width, int height) {
      HashHolder.dispatch(x, y, width, height, 777624121);
   }

   @Override
   public void fillRect(int x, int y, int width, int height) {
      HashHolder.dispatch(x, y, width, height, 1062816582);
   }

   @Override
   public void setLayer(CacheLoader loader, int guard) {
      try {
         // A null loader clears the whole selection instead of selecting nothing.
         if(null == loader) {
            if(guard <= -1248784847) {
               throw new IllegalStateException();
            }

            client.selection.clear(-816568126);
         } else {
            // A loader with no table, or with a table that is not editable, leaves the selection
            // unchanged.
            IdEnumTable table = loader.getTable(1518677563);
            if(table != null) {
               if(guard <= -1248784847) {
                  throw new IllegalStateException();
               }

               if(IdEnumTable.isEditableStatic(table, -198149023)) {
                  if(guard <= -1248784847) {
                     throw new IllegalStateException();
                  }

                  // The loader is selected first and then its table is marked active. takeItem
                  // follows the same order without the guard checks.
                  client.selection.select(loader, 2118311229);
                  IdEnumTable.setActiveFlag(table, true, -1668708185);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ah(" + ')');
      }
   }

   @Override
   public void pushItem(CacheLoader loader) {
      // Same entries as setScale without any guard checks: one button-type entry, then either the
      // target-mode entry or the action slots.
      if(1 == 323504489 * loader.buttonType) {
         UrlConnectionOpener.hashStringPair(loader.tooltip, "", 24, 0, 0, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
      }

      if(323504489 * loader.buttonType == 2 && !client.targetMode) {
         String name = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
         if(null != name) {
            UrlConnectionOpener.hashStringPair(name, new StringBuilder().append(ColorUtils.colorTag(65280, -460111298)).append(loader.targetName).toString(), 25, 0, -1, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
         }
      }

      if(loader.buttonType * 323504489 == 3) {
         TextLayout.layoutText(Strings.closeLabel, "", 26, 0, 0, -1411267053 * loader.childIndex, -1482273842);
      }

      if(4 == loader.buttonType * 323504489) {
         TextLayout.layoutText(loader.tooltip, "", 28, 0, 0, loader.childIndex * -1411267053, 1568046960);
      }

      if(loader.buttonType * 323504489 == 5) {
         TextLayout.layoutText(loader.tooltip, "", 29, 0, 0, loader.childIndex * -1411267053, 1569850644);
      }

      if(6 == loader.buttonType * 323504489 && IntArrays.sharedTable.isEnabled(-911912579)) {
         TextLayout.layoutText(loader.tooltip, "", 30, 0, -1, -1411267053 * loader.childIndex, 470534430);
      }

      if(loader.hasActions) {
         if(client.targetMode) {
            // Needs both bit 21 of the flags and bit 5 of the scaled debugTickCount, as in
            // setScale.
            boolean flagged = (IntArrays.sharedTable.getFlags(loader, -1714025906) >> 21 & 1) != 0;
            if(flagged && (1170145577 * MinimapOffsetY.debugTickCount & 32) == 32) {
               UrlConnectionOpener.hashStringPair(client.targetVerb, client.targetLabel + " " + TextArrays.separator + " " + loader.name, 58, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, loader.itemId * -368976511, -1482184960);
            }
         } else {
            // Slots run from 31 down to 0. Those above the target verb index use opcode 1007, and
            // the rest use opcode 57 through dispatchRequest.
            for(int index = 31; index >= 0; --index) {
               String action;
               if(loader.targetVerbIndex * -190735891 == index) {
                  action = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
                  if(action != null) {
                     UrlConnectionOpener.hashStringPair(action, loader.name, 25, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, -368976511 * loader.itemId, -1482184960);
                  }
               }

               action = IntArrays.sharedTable.getAction(loader, index, (byte)87);
               if(null != action) {
                  int opcode;
                  int menuIndex;
                  if(index > loader.targetVerbIndex * -190735891) {
                     opcode = 1007;
                     menuIndex = UrlConnectionOpener.hashStringPair(action, loader.name, opcode, index + 1, 1908560031 * loader.componentId, loader.childIndex * -1411267053, -368976511 * loader.itemId, -1482184960);
                  } else {
                     opcode = 57;
                     menuIndex = ScriptComponent.dispatchRequest(action, loader.name, opcode, 1 + index, 1908560031 * loader.componentId, -1411267053 * loader.childIndex, -368976511 * loader.itemId, loader.highlighted, 0, -809280253);
                  }

                  // The three checks short-circuit, so a missing array, a short array or a null
                  // row all skip sub-entries without error.
                  if(null != loader.subActions && index < loader.subActions.length && loader.subActions[index] != null) {
                     String[] subActions = loader.subActions[index];

                     for(int sub = subActions.length - 1; sub >= 0; --sub) {
                        // Packs (sub + 1) into the high 16 bits and (index + 1) into the low 16
                        // bits, as in setScale.
                        int subId = 1 + sub << 16 | 1 + index;
                        if(null != subActions[sub] && !subActions[sub].isEmpty()) {
                           MenuBuilder.addSubEntry(menuIndex, subActions[sub], "", opcode, subId, loader.componentId * 1908560031, loader.childIndex * -1411267053, loader.itemId * -368976511, 0, (byte)27);
                        }
                     }
                  }
               }
            }

            // Bit 0 of the flags decides whether the extra-label entry with opcode 30 follows the
            // slot entries.
            boolean hasExtra = 0 != (IntArrays.sharedTable.getFlags(loader, -1714025906) & 1);
            if(hasExtra) {
               TextLayout.layoutText(Strings.extraLabel, "", 30, 0, 1908560031 * loader.componentId, loader.childIndex * -1411267053, -434601381);
            }
         }
      }

   }

   @Override
   public void bindBuffer(ScriptEvent node) {
      // Unlike the texture calls, passes 1214962098 rather than 5000000 as the second argument to
      // RequestSender.send.
      RequestSender.send(node, 1214962098, 0, 1330318002);
   }

   @Override
   public void drawCaption(int x, int y, int width, int height, String text) {
      ActionKind.apply(x, y, width, height, text, -1876319192);
   }

   @Override
   public void drawOverlay(int x, int y, int width, int height, String text) {
      ActionKind.apply(x, y, width, height, text, -2064543953);
   }

   @Override
   public void setClip(int x, int y, int width, int height, int guard) {
      try {
         HashHolder.dispatch(x, y, width, height, 1984305636);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.az(" + ')');
      }
   }

   /**
    * Returns true exactly when EntityRenderer.sprites is non-null. guard is checked only on that
    * path, where 4 or below throws.
    */
   static boolean isMenuOpen(byte guard) {
      try {
         boolean open;
         if(EntityRenderer.sprites != null) {
            if(guard <= 4) {
               throw new IllegalStateException();
            }

            open = true;
         } else {
            open = false;
         }

         return open;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.aj(" + ')');
      }
   }

   @Override
   public void drawTitle(int x, int y, int width, int height, String text, String extra) {
      EffectScheduler.setSessionInfo(x, y, width, height, text, extra, (byte)91);
   }

   @Override
   public void drawHint(int x, int y, int width, int height, String text, String extra) {
      EffectScheduler.setSessionInfo(x, y, width, height, text, extra, (byte)68);
   }

   @Override
   public void reset() {
      // Ignores its lack of arguments and forwards to ComponentLookup.processPendingLogin.
      ComponentLookup.processPendingLogin(1451504612);
   }

   @Override
   public void dropItem(CacheLoader loader) {
      // Builds the same menu as pushItem, with the same opcodes, texts and slot order.
      if(1 == 323504489 * loader.buttonType) {
         UrlConnectionOpener.hashStringPair(loader.tooltip, "", 24, 0, 0, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
      }

      if(323504489 * loader.buttonType == 2 && !client.targetMode) {
         String name = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
         if(null != name) {
            UrlConnectionOpener.hashStringPair(name, new StringBuilder().append(ColorUtils.colorTag(65280, -460111298)).append(loader.targetName).toString(), 25, 0, -1, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
         }
      }

      if(loader.buttonType * 323504489 == 3) {
         TextLayout.layoutText(Strings.closeLabel, "", 26, 0, 0, -1411267053 * loader.childIndex, -1390566920);
      }

      if(4 == loader.buttonType * 323504489) {
         TextLayout.layoutText(loader.tooltip, "", 28, 0, 0, loader.childIndex * -1411267053, -513072403);
      }

      if(loader.buttonType * 323504489 == 5) {
         TextLayout.layoutText(loader.tooltip, "", 29, 0, 0, loader.childIndex * -1411267053, -1718032072);
      }

      if(6 == loader.buttonType * 323504489 && IntArrays.sharedTable.isEnabled(-911912579)) {
         TextLayout.layoutText(loader.tooltip, "", 30, 0, -1, -1411267053 * loader.childIndex, 1055604410);
      }

      if(loader.hasActions) {
         if(client.targetMode) {
            boolean flagged = (IntArrays.sharedTable.getFlags(loader, -1714025906) >> 21 & 1) != 0;
            if(flagged && (1170145577 * MinimapOffsetY.debugTickCount & 32) == 32) {
               UrlConnectionOpener.hashStringPair(client.targetVerb, client.targetLabel + " " + TextArrays.separator + " " + loader.name, 58, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, loader.itemId * -368976511, -1482184960);
            }
         } else {
            for(int index = 31; index >= 0; --index) {
               String action;
               if(loader.targetVerbIndex * -190735891 == index) {
                  action = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
                  if(action != null) {
                     UrlConnectionOpener.hashStringPair(action, loader.name, 25, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, -368976511 * loader.itemId, -1482184960);
                  }
               }

               action = IntArrays.sharedTable.getAction(loader, index, (byte)58);
               if(null != action) {
                  int menuIndex;
                  int opcode;
                  if(index > loader.targetVerbIndex * -190735891) {
                     opcode = 1007;
                     menuIndex = UrlConnectionOpener.hashStringPair(action, loader.name, opcode, index + 1, 1908560031 * loader.componentId, loader.childIndex * -1411267053, -368976511 * loader.itemId, -1482184960);
                  } else {
                     opcode = 57;
                     menuIndex = ScriptComponent.dispatchRequest(action, loader.name, opcode, 1 + index, 1908560031 * loader.componentId, -1411267053 * loader.childIndex, -368976511 * loader.itemId, loader.highlighted, 0, -809280253);
                  }

                  if(null != loader.subActions && index < loader.subActions.length && loader.subActions[index] != null) {
                     String[] subActions = loader.subActions[index];

                     for(int sub = subActions.length - 1; sub >= 0; --sub) {
                        int subId = 1 + sub << 16 | 1 + index;
                        if(null != subActions[sub] && !subActions[sub].isEmpty()) {
                           MenuBuilder.addSubEntry(menuIndex, subActions[sub], "", opcode, subId, loader.componentId * 1908560031, loader.childIndex * -1411267053, loader.itemId * -368976511, 0, (byte)10);
                        }
                     }
                  }
               }
            }

            // The flag test is stored as 1 or 0 and then compared with 0, which gives the same
            // result as the boolean form in pushItem.
            int hasExtra = 0 != (IntArrays.sharedTable.getFlags(loader, -1714025906) & 1)?1:0;
            if(hasExtra != 0) {
               TextLayout.layoutText(Strings.extraLabel, "", 30, 0, 1908560031 * loader.componentId, loader.childIndex * -1411267053, 207559597);
            }
         }
      }

   }

   @Override
   public void beginFrame() {
      ScreenTimer.tick(-489142322);
   }

   @Override
   public void setPosition(int x, int y) {
      // Places the pending entry unconditionally and clears it, with no refresh; setOffset does
      // the same.
      GameMap.place(BaseTileRenderer.pending, x, y, (byte)120);
      BaseTileRenderer.pending = null;
   }

   @Override
   public void setOffset(int x, int y) {
      GameMap.place(BaseTileRenderer.pending, x, y, (byte)93);
      BaseTileRenderer.pending = null;
   }

   @Override
   public void discardTexture(ScriptEvent node) {
      LayoutSettings.submitRequest(node, 2116895606);
   }

   @Override
   public void unbindTexture(ScriptEvent node) {
      LayoutSettings.submitRequest(node, 1837834477);
   }

   @Override
   public void deleteTexture(ScriptEvent node) {
      RequestSender.send(node, 5000000, 0, 1330318002);
   }

   @Override
   public void recycleTexture(ScriptEvent node) {
      RequestSender.send(node, 5000000, 0, 1330318002);
   }

   @Override
   public void releaseTexture(ScriptEvent node) {
      RequestSender.send(node, 5000000, 0, 1330318002);
   }

   @Override
   public void popItem(CacheLoader loader) {
      // Builds the same entries as pushItem, except that the type 2 target name is prefixed with
      // ColorUtils.colorTag(2027599741) instead of 65280.
      if(1 == 323504489 * loader.buttonType) {
         UrlConnectionOpener.hashStringPair(loader.tooltip, "", 24, 0, 0, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
      }

      if(323504489 * loader.buttonType == 2 && !client.targetMode) {
         String name = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
         if(null != name) {
            UrlConnectionOpener.hashStringPair(name, new StringBuilder().append(ColorUtils.colorTag(2027599741, -460111298)).append(loader.targetName).toString(), 25, 0, -1, loader.childIndex * -1411267053, loader.itemId * -368976511, -1482184960);
         }
      }

      if(loader.buttonType * 323504489 == 3) {
         TextLayout.layoutText(Strings.closeLabel, "", 26, 0, 0, -1411267053 * loader.childIndex, -1190731042);
      }

      if(4 == loader.buttonType * 323504489) {
         TextLayout.layoutText(loader.tooltip, "", 28, 0, 0, loader.childIndex * -1411267053, -1226539541);
      }

      if(loader.buttonType * 323504489 == 5) {
         TextLayout.layoutText(loader.tooltip, "", 29, 0, 0, loader.childIndex * -1411267053, -1215622018);
      }

      if(6 == loader.buttonType * 323504489 && IntArrays.sharedTable.isEnabled(-911912579)) {
         TextLayout.layoutText(loader.tooltip, "", 30, 0, -1, -1411267053 * loader.childIndex, 1644323611);
      }

      if(loader.hasActions) {
         if(client.targetMode) {
            boolean flagged = (IntArrays.sharedTable.getFlags(loader, -1714025906) >> 21 & 1) != 0;
            if(flagged && (1170145577 * MinimapOffsetY.debugTickCount & 32) == 32) {
               UrlConnectionOpener.hashStringPair(client.targetVerb, client.targetLabel + " " + TextArrays.separator + " " + loader.name, 58, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, loader.itemId * -368976511, -1482184960);
            }
         } else {
            // Same slot walk as pushItem; the target-verb name and the slot action are held in
            // separate locals here.
            for(int index = 31; index >= 0; --index) {
               if(loader.targetVerbIndex * -190735891 == index) {
                  String name = LocationManager.getNameOf(IntArrays.sharedTable, loader, (short)255);
                  if(name != null) {
                     UrlConnectionOpener.hashStringPair(name, loader.name, 25, 0, loader.componentId * 1908560031, -1411267053 * loader.childIndex, -368976511 * loader.itemId, -1482184960);
                  }
               }

               String action = IntArrays.sharedTable.getAction(loader, index, (byte)101);
               if(null != action) {
                  int opcode;
                  int menuIndex;
                  if(index > loader.targetVerbIndex * -190735891) {
                     opcode = 1007;
                     menuIndex = UrlConnectionOpener.hashStringPair(action, loader.name, opcode, index + 1, 1908560031 * loader.componentId, loader.childIndex * -1411267053, -368976511 * loader.itemId, -1482184960);
                  } else {
                     opcode = 57;
                     menuIndex = ScriptComponent.dispatchRequest(action, loader.name, opcode, 1 + index, 1908560031 * loader.componentId, -1411267053 * loader.childIndex, -368976511 * loader.itemId, loader.highlighted, 0, -809280253);
                  }

                  if(null != loader.subActions && index < loader.subActions.length && loader.subActions[index] != null) {
                     String[] subActions = loader.subActions[index];

                     for(int sub = subActions.length - 1; sub >= 0; --sub) {
                        int subId = 1 + sub << 16 | 1 + index;
                        if(null != subActions[sub] && !subActions[sub].isEmpty()) {
                           MenuBuilder.addSubEntry(menuIndex, subActions[sub], "", opcode, subId, loader.componentId * 1908560031, loader.childIndex * -1411267053, loader.itemId * -368976511, 0, (byte)11);
                        }
                     }
                  }
               }
            }

            boolean hasExtra = 0 != (IntArrays.sharedTable.getFlags(loader, -1714025906) & 1);
            if(hasExtra) {
               TextLayout.layoutText(Strings.extraLabel, "", 30, 0, 1908560031 * loader.componentId, loader.childIndex * -1411267053, -954753925);
            }
         }
      }

   }

   @Override
   public void commit() {
      ScreenTimer.tick(-927177675);
   }

   @Override
   public void takeItem(CacheLoader loader) {
      // Null clears the selection. Otherwise the loader is selected and its table marked active
      // only when the table exists and is editable.
      if(null == loader) {
         client.selection.clear(-816568126);
      } else {
         IdEnumTable table = loader.getTable(1518677563);
         if(table != null && IdEnumTable.isEditableStatic(table, 1144141094)) {
            client.selection.select(loader, 2119853067);
            IdEnumTable.setActiveFlag(table, true, -1668708185);
         }
      }

   }

   @Override
   public void fillEllipse(int x, int y, int width, int height) {
      HashHolder.dispatch(x, y, width, height, 1829672475);
   }

   @Override
   public void linkPair(CacheLoader source, CacheLoader target) {
      // Sends the drag packet described at replacePair, when the target is non-null and the source
      // is found.
      if(target != null && IntArrays.sharedTable.find(source, -2069988620) != null) {
         PooledModel packet = ClientFlags.obtain(LoadStep.dragStep, client.connection.cipher, (byte)0);
         Buffer2.putIntAlt(packet.cache, -368976511 * source.itemId, 1601806012);
         Buffer2.putShortAlt(packet.cache, source.childIndex * -1411267053, -897678813);
         Buffer2.putIntAlt(packet.cache, 1908560031 * source.componentId, 1091983057);
         packet.cache.putIntLe(1908560031 * target.componentId, -328421806);
         Buffer2.putShortAdd(packet.cache, target.itemId * -368976511, (byte)6);
         Buffer2.putShortAlt(packet.cache, target.childIndex * -1411267053, 36329861);
         client.connection.send(packet, 816570859);
      }

   }

   @Override
   public void swapPair(CacheLoader source, CacheLoader target) {
      // Sends the same drag packet as replacePair and linkPair, with the same preconditions.
      if(target != null && IntArrays.sharedTable.find(source, -1800972769) != null) {
         PooledModel packet = ClientFlags.obtain(LoadStep.dragStep, client.connection.cipher, (byte)0);
         Buffer2.putIntAlt(packet.cache, -368976511 * source.itemId, -2109788177);
         Buffer2.putShortAlt(packet.cache, source.childIndex * -1411267053, 1467324639);
         Buffer2.putIntAlt(packet.cache, 1908560031 * source.componentId, -965817715);
         packet.cache.putIntLe(1908560031 * target.componentId, -328421806);
         Buffer2.putShortAdd(packet.cache, target.itemId * -368976511, (byte)99);
         Buffer2.putShortAlt(packet.cache, target.childIndex * -1411267053, 583761182);
         client.connection.send(packet, -1417172528);
      }

   }

   @Override
   public void drawPlainText(int x, int y, int width, int height, String text) {
      ActionKind.apply(x, y, width, height, text, -1804979375);
   }

   @Override
   public void setBounds(int x, int y) {
      // Same decision as setSize. handleClick runs only when nothing is pending or the holder
      // accepts the entry.
      if(BaseTileRenderer.pending != null && !ClientHolder.current.accepts(BaseTileRenderer.pending.index * 2111022235, BaseTileRenderer.pending.value, 2009280564)) {
         if(client.status.count * 1149110111 > 0) {
            GameMap.place(BaseTileRenderer.pending, x, y, (byte)124);
            BaseTileRenderer.pending = null;
         }
      } else {
         client.handleClick(ClientHolder.client, x, y, 1241682142);
      }

   }

   /**
    * Looks up the container node by id in ItemContainer2.containers and unlinks it. For an unknown
    * id it returns, or throws when guard is -1851950461 or more.
    */
   static void stopAnimation(int id, int guard) {
      try {
         ItemContainer2 container = (ItemContainer2)IntHashMap.findNode(ItemContainer2.containers, id);
         if(container == null) {
            if(guard >= -1851950461) {
               throw new IllegalStateException();
            }

            return;
         }

         container.unlink();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.ac(" + ')');
      }

   }

   /**
    * Same link store and action-mode handling as removeItem, wrapped with tag "cx.au()". A guard
    * of -50 throws on any checked path, or returns before the packet is built.
    */
   @Override
   public void pushState(CacheLoader loader, byte guard) {
      try {
         if(null != loader) {
            if(CacheLoader.getLink(loader, 1763226613) == null) {
               // A loader without a link does nothing unless guard is -50, which throws.
               if(guard == -50) {
                  throw new IllegalStateException();
               }
            } else {
               CacheLoader.getLink(loader, 576066470).getStore(325987088).put(1, CacheLoader.getLink(loader, 515977836).getKey((byte)111), (short)-5469);
               switch(loader.getActionMode(792202885)) {
               case 0:
                  RecordHolder.openUrl2(loader.getUrl(1980691441), -441778744);
                  break;
               case 1:
                  if(ChatLineGroup.isSet(IntArrays.sharedTable.getFlags(loader, -1714025906), 16711680)) {
                     if(guard == -50) {
                        throw new IllegalStateException();
                     }

                     int[] coords = loader.getCoordinates(564698283);
                     if(coords != null) {
                        if(guard == -50) {
                           return;
                        }

                        // Packet field order matches removeItem: packed id, component id, the
                        // three coordinates, then the child index.
                        PooledModel packet = ClientFlags.obtain(LoadStep.stage0, client.connection.cipher, (byte)0);
                        packet.cache.putInt(CacheLoader.getPackedId(loader, (byte)92), -424288791);
                        Buffer2.putIntAlt(packet.cache, 1908560031 * loader.componentId, 1408500075);
                        packet.cache.putShort(coords[0], (byte)47);
                        Buffer2.writeShortStatic(packet.cache, coords[1], -1961252642);
                        Buffer2.writeShortStatic(packet.cache, coords[2], -1955537658);
                        Buffer2.writeShortStatic(packet.cache, -1411267053 * loader.childIndex, -2041466490);
                        client.connection.send(packet, 1712331578);
                     }
                  }
               default:
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.au(" + ')');
      }
   }

   /**
    * Returns whether bit 1 (value 2) of nameDisplayFlags times 1642932469 is set. For example, a
    * scaled value of 6 gives 6 & 2 = 2 and returns true, while 5 gives 0 and returns false. guard
    * must be -802402407 on the true path or it throws.
    */
   static boolean isPlayerBusy(int guard) {
      try {
         boolean busy;
         if(0 != (client.nameDisplayFlags * 1642932469 & 2)) {
            if(guard != -802402407) {
               throw new IllegalStateException();
            }

            busy = true;
         } else {
            busy = false;
         }

         return busy;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "cx.cc(" + ')');
      }
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static int minY;
}
