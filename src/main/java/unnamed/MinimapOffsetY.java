/*
 * Renders nested interface components from a LocationManager's layer arrays and advances their
 * animations each tick, reporting item slots and finished interfaces to the client callbacks. A
 * draw entry point clears deferredWidgets and runs drawWidgets on the layer's roots with parent id
 * -1. If a dragged opaque component was set aside, it then runs drawWidgets again with the
 * sentinel parent id, so that component lands on top. drawWidgets calls hideWidgets first, draws
 * each matching component by type, recurses into containers with a narrowed clip, and ends with
 * flushWidgetItems. The update walk, processWidgets and its repeats, follows the same parent links
 * without drawing.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;
import net.runelite.api.widgets.WidgetUtil;

/**
 * Draws interface layers from a LocationManager and runs their per-tick updates. Drawing walks a
 * widget array by parent id and index and narrows the clip for containers. Item positions and
 * whole-interface draws are reported through the client callbacks.
 */
public class MinimapOffsetY {
   /**
    * Same value that drawWidgets and flushWidgetItems compare parentId against to recognise the
    * second, deferred pass, the one that draws a set-aside dragged component after everything
    * else.
    */
   static final int NO_VALUE = -1412584499;
   final EntityAccess client;
   final StateView settings;
   /**
    * Packed ARGB colour built up by hideWidgets. Each full-viewport fill it hides is blended over
    * the previous value, with the combined alpha kept in the top eight bits. The value persists
    * across frames, since nothing shown here resets it.
    */
   public static int blendedColor;
   /**
    * Second value captured by processScriptOp alongside savedX. Opcodes 324 and 325 later copy
    * either this or savedX back into widget.value, choosing by settings.getTileD.
    */
   int savedBlendState;
   public static final int FLAG_SCROLL = 131072;
   /**
    * Components hideWidgets has marked hidden. flushWidgetItems unhides and removes the ones whose
    * interface matches the root array it has just reported.
    */
   public static List hiddenWidgets;
   final GameUtils2Drawer drawer;
   final WidgetRenderer imageDrawer;
   final AssetFactory spriteLoader;
   /**
    * First value captured by processScriptOp. Reading as -1 is the condition that makes opcodes
    * 324 and 325 capture both saved values from the component.
    */
   int savedX;
   /**
    * Array holding a dragged, non-translucent component found during the first drawWidgets pass.
    * Each two-pass entry point nulls it before the first pass, redraws it with the sentinel parent
    * id when set, then nulls it again. flushWidgetItems also reads it to hold back the root report
    * while a deferred draw is pending.
    */
   CacheLoader[] deferredWidgets;
   /**
    * Shared accumulator of WidgetItem records for item components inside the clip. Nested
    * flushWidgetItems calls append to it. The root or deferred pass reports the whole list through
    * callbacks.drawInterface and then clears it.
    */
   public static List widgetItems;
   /**
    * Parent origin of the deferred component, stored in the form the entry points read back when
    * they start the second pass, so it lands where the first pass would have put it.
    */
   int deferredOffsetX;
   int deferredOffsetY;
   final ResourceProvider spriteProvider;
   public static final String POPULATE_WARNING = "Please ensure all characters are populated.";
   static final int SCROLLBAR_WIDTH = 22;
   static int debugTickCount;
   static int offsetY;

   /**
    * Runs the per-tick update walk over one layer's root array. Parent id and index -1 select only
    * the top-level components. When frames.hasEntry reports no entry for the layer, nothing is
    * updated.
    */
   void redrawLayer(int layer, LocationManager frames, int flag) {
      if (!frames.hasEntry(layer, (byte)62)) {
         return;
      }
      processWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, frames, flag, -303458807);
   }

   /**
    * Keeps the collaborators used for drawing and builds its own WidgetRenderer for text fields.
    * savedX and savedBlendState get fixed starting values that processScriptOp tests before it
    * captures anything from a component.
    */
   public MinimapOffsetY(EntityAccess client, StateView settings, ResourceProvider spriteProvider, AssetFactory spriteLoader, GameUtils2Drawer drawer) {
      this.imageDrawer = new WidgetRenderer();
      this.savedX = -2010741053;
      this.savedBlendState = 282679407;
      this.client = client;
      this.settings = settings;
      this.spriteProvider = spriteProvider;
      this.spriteLoader = spriteLoader;
      this.drawer = drawer;
   }

   /**
    * Draws one layer in two passes. x, y, w and h become the clip's left, top, right and bottom
    * edges, so w and h act as coordinates rather than sizes unless x and y are 0. clipX and clipY
    * are the origin added to component positions. The second pass runs only when the first left a
    * dragged component in deferredWidgets.
    */
   void drawLayer(int layer, int x, int y, int w, int h, int clipX, int clipY, LocationManager frames, int tick, int check) {
      try {
         if (!frames.hasEntry(layer, (byte)19)) {
            return;
         }
         // Cleared first so that a value left by an earlier layer cannot trigger a second pass for
         // this one.
         this.deferredWidgets = null;
         this.drawWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, x, y, w, h, clipX, clipY, frames, tick, (byte)-76);
         if (this.deferredWidgets != null) {
            // The second pass needs check above 140151601; refreshWidget passes 768359288 and the
            // container path passes 1638062715.
            if (check <= 140151601) {
               throw new IllegalStateException();
            }

            // With the sentinel as parent id, drawWidgets lets through only the component
            // frames.getCurrentGrid returns, so just the dragged component is drawn, above
            // everything from the first pass and at the origin saved when it was set aside.
            this.drawWidgets(this.deferredWidgets, 0, this.deferredWidgets.length - 1, -1412584499, -1412584499, x, y, w, h, 984760125 * this.deferredOffsetX, this.deferredOffsetY * 1377492833, frames, tick, (byte)-86);
            // Reset so that flushWidgetItems in later passes no longer sees a pending deferred
            // draw and reports root interfaces straight away.
            this.deferredWidgets = null;
         }
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ExceptionWrapper.wrapError with a method tag
         // added.
         throw ExceptionWrapper.wrapError(e, "gn.az(" + ')');
      }
   }

   /**
    * Draws every component in widgets[startIndex..endIndex] whose parentId and parentIndex equal
    * the given pair, clipped to the rectangle clipX0, clipY0 to clipX1, clipY1 and placed relative
    * to offsetX, offsetY. Containers recurse with the intersection of their own box and this clip.
    * Each loop iteration handles one component, and continue skips the rest of its drawing,
    * children included. The method ends by flushing item records for this level.
    */
   void drawWidgets(CacheLoader[] widgets, int startIndex, int endIndex, int parentId, int parentIndex, int clipX0, int clipY0, int clipX1, int clipY1, int offsetX, int offsetY, LocationManager frames, int tick, byte flag) {
      // Runs before any drawing so that full-viewport fills are folded into blendedColor and
      // flagged hidden before this level's item records and callbacks are produced.
      this.hideWidgets(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
      try {
         // The clip is set for 2D drawing and then copied to the 3D rasterizer. Recursive calls
         // and several drawing helpers change it, which is why it is restored after each
         // container, sprite opcode, tiled image and text field below.
         DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
         Rasterizer.setClipFromClientC();

         for (int index = startIndex; index <= endIndex; index++) {
            if (flag == 0) {
               this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
               return;
            }

            CacheLoader widget = widgets[index];
            if (null == widget) {
               if (flag == 0) {
                  throw new IllegalStateException();
               }
            } else {
               // A component whose parent pair does not match is skipped, except in the deferred
               // pass. There the sentinel parentId fails the match, and the component is still
               // drawn only if it is the one frames.getCurrentGrid returns.
               if (parentId != -2141904727 * widget.parentId || -993862881 * widget.parentIndex != parentIndex) {
                  if (-1412584499 != parentId) {
                     continue;
                  }

                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  if (widget != LocationManager.getCurrentGrid(frames, 1625776600)) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     continue;
                  }
               }

               // Dynamic components that frames.isStatic reports are not drawn at all, and their
               // children are not visited either.
               if (widget.isDynamic) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  if (frames.isStatic(widget, 1881003599)) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     continue;
                  }
               }

               // A positive opcode runs processScriptOp before the position and model fields are
               // read. That way opcodes 327 and 328 change rotation, orientation and shapeKind in
               // time for this frame's draw.
               if (447585077 * widget.opcode > 0) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  this.processScriptOp(widget, tick, -185921595);
               }

               // Screen position is the component's stored offset plus the origin handed down by
               // the parent. alpha starts from the component opacity. An alpha of 0 takes the
               // plain drawing paths below, and any other value blends with weight 256 minus its
               // low byte.
               int x = widget.x * 656424289 + offsetX;
               int y = -943095573 * widget.y + offsetY;
               int alpha = widget.opacity * -826369155;
               // The component frames.getCurrentGrid returns is the one being dragged. Its drawing
               // can be postponed to the second pass, moved to the pointer and made half
               // transparent.
               if (LocationManager.getCurrentGrid(frames, 1011342555) == widget) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  TouchTracker drag = frames.getGrid(1961725661);
                  if (parentId != -1412584499) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     // In the first pass an opaque dragged component is set aside rather than
                     // drawn. Translucent ones are drawn in place with their own opacity.
                     if (!widget.translucent) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        // drawn later on top of everything else
                        this.deferredWidgets = widgets;
                        // The origin is kept so the second pass can place the component where this
                        // pass would have. Each set-aside component overwrites these fields, so
                        // only the last one found is drawn later.
                        this.deferredOffsetX = -1074720747 * offsetX;
                        this.deferredOffsetY = 1662780577 * offsetY;
                        continue;
                     }
                  }

                  // Once the drag tracker reports both done and active, the position follows the
                  // pointer instead of the stored offset.
                  if (drag.isDoneFlag(-1814049837)) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     if (drag.isActive(-955816813)) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        int minX = TouchTracker.getDragXRaw(drag, 1393820672);
                        int minY = drag.getStartY(-1939023214);
                        int areaWidth = drag.getSecondaryTarget((byte)-30).width * -1781823701;
                        int areaHeight = drag.getSecondaryTarget((byte)-35).height * -1852180057;
                        int mouseX = 3463869 * MouseHandler.snapshotX;
                        int mouseY = MouseHandler.snapshotY * -2093701733;
                        // Pointer minus grab offset gives the top-left, which is then clamped into
                        // the drag area starting at minX, minY with the secondary target's size.
                        // Example: minX 100, area width 200, component width 40, pointer 330, grab
                        // offset 10. dragX is 320, exceeds 100 + 200 - 40 = 260, and becomes 260.
                        // The left edge is clamped before the right, so a component wider than the
                        // area ends flush right and starts left of minX.
                        int dragX = mouseX - drag.getOffsetB(575698690);
                        int dragY = mouseY - drag.getCounterScaled(1767293344);
                        if (dragX < minX) {
                           if (flag == 0) {
                              this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                              return;
                           }

                           dragX = minX;
                        }

                        if (dragX + widget.width * -1781823701 > minX + areaWidth) {
                           if (flag == 0) {
                              throw new IllegalStateException();
                           }

                           dragX = minX + areaWidth - widget.width * -1781823701;
                        }

                        // The vertical clamp works the same way: top edge first, then the bottom
                        // edge against minY plus areaHeight.
                        if (dragY < minY) {
                           if (flag == 0) {
                              this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                              return;
                           }

                           dragY = minY;
                        }

                        if (dragY + -1852180057 * widget.height > minY + areaHeight) {
                           if (flag == 0) {
                              this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                              return;
                           }

                           dragY = areaHeight + minY - -1852180057 * widget.height;
                        }

                        x = dragX;
                        y = dragY;
                     }
                  }

                  // Reached for an opaque dragged component only in the deferred pass, since the
                  // first pass set it aside. alpha 128 becomes a blend weight of 256 - 128 = 128
                  // in the branches below, half of full strength.
                  if (!widget.translucent) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     alpha = 128;
                  }
               }

               int clipRight;
               int clipLeft;
               int clipTop;
               int clipBottom;
               // A line component's box spans both endpoints, which may come in either order. They
               // are sorted, the far ends are widened by one pixel so the end pixel stays inside,
               // and the box is intersected with the parent clip. Example: x 50 with width -20
               // gives endpoints 30 and 50, a box from 30 to 51.
               if (386562413 * widget.type == 9) {
                  int x1 = x;
                  int y1 = y;
                  int x2 = widget.width * -1781823701 + x;
                  int y2 = y + widget.height * -1852180057;
                  if (x2 < x1) {
                     int swap = x1;
                     x1 = x2;
                     x2 = swap;
                  }

                  if (y2 < y1) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     int swap = y1;
                     y1 = y2;
                     y2 = swap;
                  }

                  x2++;
                  y2++;
                  int left;
                  if (x1 > clipX0) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     left = x1;
                  } else {
                     left = clipX0;
                  }

                  clipLeft = left;
                  int top;
                  if (y1 > clipY0) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     top = y1;
                  } else {
                     top = clipY0;
                  }

                  clipTop = top;
                  int right;
                  if (x2 < clipX1) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     right = x2;
                  } else {
                     right = clipX1;
                  }

                  clipRight = right;
                  int bottom;
                  if (y2 < clipY1) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     bottom = y2;
                  } else {
                     bottom = clipY1;
                  }

                  clipBottom = bottom;
               } else {
                  // Other types clip to their own box intersected with the parent clip. Example:
                  // parent clip 0 to 500, x 480, width 40 gives left 480 and right min(520, 500) =
                  // 500. The result is empty or inverted when the box lies wholly outside the
                  // parent clip.
                  int x2 = -1781823701 * widget.width + x;
                  int y2 = y + widget.height * -1852180057;
                  int left;
                  if (x > clipX0) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     left = x;
                  } else {
                     left = clipX0;
                  }

                  clipLeft = left;
                  clipTop = y > clipY0 ? y : clipY0;
                  int right;
                  if (x2 < clipX1) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     right = x2;
                  } else {
                     right = clipX1;
                  }

                  clipRight = right;
                  clipBottom = y2 < clipY1 ? y2 : clipY1;
               }

               // An empty clip drops only dynamic components here. Static ones go on and rely on
               // the clip already set for their drawing calls.
               if (widget.isDynamic) {
                  if (flag == 0) {
                     this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                     return;
                  }

                  if (clipLeft >= clipRight) {
                     continue;
                  }

                  if (clipTop >= clipBottom) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     continue;
                  }
               }

               // Opcodes 1336 to 1339 replace the normal type drawing, children included, by
               // ending with continue. Opcodes 1400 to 1402 draw extra content and then fall
               // through to the type drawing below.
               if (0 != widget.opcode * 447585077) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  if (1336 == widget.opcode * 447585077) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     // Draws frame-rate and memory lines right-aligned inside the component's
                     // width, starting from its top-left corner.
                     this.drawDebugStats(x, y, widget.width * -1781823701, (byte)87);
                     continue;
                  }

                  if (447585077 * widget.opcode == 1337) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     // The helper may change the clip, so it is reset to this level's rectangle
                     // before the next component is drawn.
                     this.drawer.fillRectAlt(x, y, -1781823701 * widget.width, -1852180057 * widget.height, (byte)-121);
                     DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                     continue;
                  }

                  if (1338 == 447585077 * widget.opcode) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     this.drawer.drawImage(widget, x, y, -2068949958);
                     DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                     continue;
                  }

                  if (447585077 * widget.opcode == 1339) {
                     // Draws the component's resolved image region at its position; nothing
                     // appears when the region cannot be resolved.
                     this.drawWidgetSprite(widget, x, y, frames, -626858146);
                     DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                     continue;
                  }

                  if (1400 == widget.opcode * 447585077) {
                     this.drawer.drawTile(x, y, -1781823701 * widget.width, -1852180057 * widget.height, tick, this.client.getCacheKey((byte)16).getFontId(-220004232));
                  }

                  if (447585077 * widget.opcode == 1401) {
                     this.drawer.drawSprite(x, y, widget.width * -1781823701, widget.height * -1852180057, (byte)3);
                  }

                  if (1402 == widget.opcode * 447585077) {
                     this.drawer.drawFrame(x, tick, 1839711082);
                  }
               }

               // Type 0 is a container. After its visibility test and scroll clamping, its
               // children are drawn inside its clipped box, then the clip is restored and a
               // scrollbar is added when the content overflows.
               if (0 == 386562413 * widget.type) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  if (!widget.isDynamic) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     // A static container is skipped unless GridOverlay.matchesPrevious holds for the
                     // current overlay. Its children, nested layer and scrollbar are skipped along
                     // with it.
                     if (frames.isStatic(widget, 1881003599) && !GridOverlay.matchesPrevious(frames.getOverlayAt(-1997548116), widget, (byte)-59)) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        continue;
                     }
                  }

                  if (!widget.isDynamic) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     // The vertical scroll offset is clamped into 0..contentHeight - height, upper
                     // bound first. Example: content 300, height 100, scroll 250 becomes 200. When
                     // content is shorter than the box, the upper bound is negative and the lower
                     // bound then resets the offset to 0. The clamped value is written back into
                     // the component, so it persists into later frames.
                     if (353130937 * widget.scrollOffsetY > -1862525291 * widget.contentHeight - -1852180057 * widget.height) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        widget.scrollOffsetY = widget.contentHeight * 1259956669 - widget.height * 1745428063;
                     }

                     if (widget.scrollOffsetY * 353130937 < 0) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        widget.scrollOffsetY = 0;
                     }
                  }

                  // Children come from two places. One is the slice firstChildIndex..lastChildIndex of this
                  // same array, filtered by packedId and componentId. The other is the separate
                  // children array, filtered by packedId with parent index -1. Both get the
                  // narrowed clip and an origin shifted up and left by the scroll offset.
                  this.drawWidgets(widgets, 1966020309 * widget.firstChildIndex, 215017211 * widget.lastChildIndex, widget.packedId * -1411267053, widget.componentId * 1908560031, clipLeft, clipTop, clipRight, clipBottom, x - -1237515415 * widget.scrollOffsetX, y - 353130937 * widget.scrollOffsetY, frames, tick, (byte)-67);
                  if (null != widget.children) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     this.drawWidgets(widget.children, 0, widget.children.length - 1, -1411267053 * widget.packedId, -1, clipLeft, clipTop, clipRight, clipBottom, x - widget.scrollOffsetX * -1237515415, y - 353130937 * widget.scrollOffsetY, frames, tick, (byte)-47);
                  }

                  // A componentId of -1 also pulls in the whole layer attached under packedId in
                  // frames.queue. It is drawn through drawLayer with the narrowed clip and with
                  // this widget's position as offset.
                  if (-1 == 1908560031 * widget.componentId) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     // frames.queue maps the container's packedId to a PathPoint whose widgetId
                     // gives the attached layer. With no entry, nothing extra is drawn.
                     PathPoint point = (PathPoint)IntHashMap.lookup(frames.queue, widget.packedId * -1411267053);
                     if (point != null) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        // The nested layer runs its own two passes. Its clip is this container's
                        // narrowed box and its origin is this container's position.
                        this.drawLayer(point.widgetId * 961859241, clipLeft, clipTop, clipRight, clipBottom, x, y, frames, tick, 1638062715);
                     }
                  }

                  // Restores this level's clip, which the recursive calls narrowed to the
                  // container box.
                  DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                  Rasterizer.setClipFromClientC();
               } else if (11 == widget.type * 386562413) {
                  if (frames.isStatic(widget, 1881003599)) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     if (!GridOverlay.matchesPrevious(frames.getOverlayAt(-2147145991), widget, (byte)-101)) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        continue;
                     }
                  }

                  if (null != widget.children) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     this.drawWidgets(widget.children, 0, widget.children.length - 1, widget.packedId * -1411267053, -1, clipLeft, clipTop, clipRight, clipBottom, x - widget.scrollOffsetX * -1237515415, y - 353130937 * widget.scrollOffsetY, frames, tick, (byte)-11);
                  }

                  DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                  Rasterizer.setClipFromClientC();
               }

               // The scrollbar comes after the clip was restored, so it sits just right of the
               // container at x + width without being cut off by the container's own clip. It is
               // drawn only when contentHeight exceeds height, which keeps the divisor
               // contentHeight - height inside drawScrollbarAt above zero.
               if (0 == widget.type * 386562413) {
                  if (flag == 0) {
                     this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                     return;
                  }

                  if (!widget.isDynamic) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     if (-1862525291 * widget.contentHeight > widget.height * -1852180057) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        drawScrollbarAt(this, widget.width * -1781823701 + x, y, 353130937 * widget.scrollOffsetY, widget.height * -1852180057, widget.contentHeight * -1862525291, 371446507);
                     }
                  }
               }

               // Type 1 has no drawing of its own in this method.
               if (1 == widget.type * 386562413) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }
               } else if (3 == 386562413 * widget.type) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  int colour;
                  // The colour is activeColour when the conditions match, else colour. When
                  // GridOverlay.matchesPrevious holds, hoverColour or altColour overrides it; a value
                  // of 0 means no override.
                  if (this.matchesConditionsFlag(widget, (byte)-102)) {
                     colour = -1507207889 * widget.activeColour;
                     if (GridOverlay.matchesPrevious(frames.getOverlayAt(-1788052900), widget, (byte)-96)) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        if (-1555503695 * widget.hoverColour != 0) {
                           if (flag == 0) {
                              this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                              return;
                           }

                           colour = widget.hoverColour * -1555503695;
                        }
                     }
                  } else {
                     colour = 1568225217 * widget.colour;
                     if (GridOverlay.matchesPrevious(frames.getOverlayAt(-2055311627), widget, (byte)-20)) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        if (widget.altColour * 298965331 != 0) {
                           colour = widget.altColour * 298965331;
                        }
                     }
                  }

                  // Filled rectangles pick a routine from fillMode.index. Modes 1 and 2 always
                  // pass colour and activeColour as their two colours and ignore the choice made
                  // above. Other modes fill with the chosen colour, plainly when alpha is 0 and
                  // blended otherwise. Example: alpha 64 gives weight 256 - 64 = 192.
                  if (widget.filled) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     switch (1565534419 * widget.fillMode.index) {
                     case 1:
                        DrawUtil2.fillRectRounded(x, y, widget.width * -1781823701, -1852180057 * widget.height, 1568225217 * widget.colour, widget.activeColour * -1507207889);
                        break;
                     case 2:
                        // Mode 2 turns opacity and property1610 into strengths of 255 minus their
                        // low byte, so a value of 0 gives the full 255.
                        DrawUtil2.fillRectCorners(x, y, widget.width * -1781823701, -1852180057 * widget.height, widget.colour * 1568225217, widget.activeColour * -1507207889, 255 - (-826369155 * widget.opacity & 255), 255 - (1342249017 * widget.property1610 & 255));
                        break;
                     default:
                        if (0 == alpha) {
                           if (flag == 0) {
                              this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                              return;
                           }

                           DrawUtil2.fillRect(x, y, -1781823701 * widget.width, widget.height * -1852180057, colour);
                           break;
                        }

                        DrawUtil2.fillRectBlend(x, y, -1781823701 * widget.width, -1852180057 * widget.height, colour, 256 - (alpha & 255));
                        break;
                     }
                  } else if (0 == alpha) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     DrawUtil2.drawRectOutline(x, y, -1781823701 * widget.width, widget.height * -1852180057, colour);
                  } else {
                     DrawUtil2.fillRectAlpha(x, y, -1781823701 * widget.width, -1852180057 * widget.height, colour, 256 - (alpha & 255));
                  }
               } else if (386562413 * widget.type == 4) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  // Type 4 draws text. When the component has no font available, nothing is drawn
                  // for it.
                  Font2 font = widget.getFont(frames, 1308427269);
                  if (font == null) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }
                  } else {
                     String text = widget.text;
                     int colour;
                     // The active state uses activeColour, with hoverColour over it when
                     // GridOverlay.matchesPrevious holds and the value is non-zero. It also swaps
                     // in overrideText when that is non-empty. The inactive state uses colour,
                     // with altColour as its override under the same test.
                     if (this.matchesConditionsFlag(widget, (byte)-119)) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        colour = -1507207889 * widget.activeColour;
                        if (GridOverlay.matchesPrevious(frames.getOverlayAt(-1977059153), widget, (byte)-68)) {
                           if (flag == 0) {
                              throw new IllegalStateException();
                           }

                           if (0 != widget.hoverColour * -1555503695) {
                              if (flag == 0) {
                                 throw new IllegalStateException();
                              }

                              colour = widget.hoverColour * -1555503695;
                           }
                        }

                        if (!widget.overrideText.isEmpty()) {
                           if (flag == 0) {
                              throw new IllegalStateException();
                           }

                           text = widget.overrideText;
                        }
                     } else {
                        colour = widget.colour * 1568225217;
                        if (GridOverlay.matchesPrevious(frames.getOverlayAt(-1867364859), widget, (byte)-97)) {
                           if (flag == 0) {
                              throw new IllegalStateException();
                           }

                           if (0 != 298965331 * widget.altColour) {
                              if (flag == 0) {
                                 throw new IllegalStateException();
                              }

                              colour = widget.altColour * 298965331;
                           }
                        }
                     }

                     itemText: {
                        // For a dynamic component showing an item, the text becomes the item's
                        // name, or Strings.NULL_TEXT when the lookup yields none. A non-stackable
                        // item with quantity 1 keeps the bare name. Otherwise any quantity other
                        // than -1 is appended after the coloured name as " x" plus
                        // FlagMath.formatCoins of the amount. Example: a stackable item with
                        // quantity 5 gets the suffix, while a non-stackable one with quantity 1
                        // does not.
                        if (widget.isDynamic) {
                           if (flag == 0) {
                              throw new IllegalStateException();
                           }

                           if (widget.itemId * -368976511 != -1) {
                              if (flag == 0) {
                                 throw new IllegalStateException();
                              }

                              ItemDefinition item = ItemDefinitions.loadDefinition(widget.itemId * -368976511, (short)19540);
                              text = ItemDefinition.getName(item, 1937214268);
                              if (null == text) {
                                 if (flag == 0) {
                                    throw new IllegalStateException();
                                 }

                                 text = Strings.NULL_TEXT;
                              }

                              if (1 != item.stackable * -1499973943) {
                                 if (flag == 0) {
                                    throw new IllegalStateException();
                                 }

                                 if (1570249189 * widget.itemQuantity == 1) {
                                    break itemText;
                                 }

                                 if (flag == 0) {
                                    this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                                    return;
                                 }
                              }

                              if (1570249189 * widget.itemQuantity != -1) {
                                 if (flag == 0) {
                                    throw new IllegalStateException();
                                 }

                                 text = ColorHelper.colorTag(16748608, -460111298) + text + TextArrays.END_TAG + " " + 'x' + FlagMath.formatCoins(1570249189 * widget.itemQuantity, -1082606563);
                              }
                           }
                        }
                     }

                     // LocationManager.isSelectedAt overrides everything chosen above. The text
                     // becomes Strings.HIDDEN_TEXT and the colour reverts to the base colour.
                     if (LocationManager.isSelectedAt(frames, widget, 1915389361)) {
                        text = Strings.HIDDEN_TEXT;
                        colour = widget.colour * 1568225217;
                     }

                     // Only non-dynamic text has %1 to %5 filled in from settings values; item
                     // names above are left as built.
                     if (!widget.isDynamic) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        text = this.expandPlaceholders(text, widget, (byte)65);
                     }

                     int shadow;
                     // A shadowed component passes shadow colour 0 to drawString, any other passes
                     // -1.
                     if (widget.shadowed) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        shadow = 0;
                     } else {
                        shadow = -1;
                     }

                     font.drawString(text, x, y, widget.width * -1781823701, -1852180057 * widget.height, colour, shadow, ColorPalette.fromOpacity(-826369155 * widget.opacity, 1003092727), widget.textSpacing * -1047581607, widget.textMarginX * -2007895725, widget.textMarginY * -1030641969);
                  }
               } else if (5 == widget.type * 386562413) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  // Type 5 draws an image. Non-dynamic components load their bitmap with the
                  // condition result choosing the variant. Dynamic ones render the item sprite
                  // when itemId is set, sized at least 36 by 32, and load the plain bitmap
                  // otherwise.
                  if (!widget.isDynamic) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     LoadedResource bitmap = CacheLoader.loadBitmap(widget, frames, this.matchesConditionsFlag(widget, (byte)-42), this.client.getSlotA(2074212511), -1254767354);
                     if (bitmap != null) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        LoadedResource.drawBitmap(bitmap, x, y);
                     }
                  } else {
                     LoadedResource bitmap;
                     if (-1 != -368976511 * widget.itemId) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        bitmap = ItemSprites.renderItemSprite(-368976511 * widget.itemId, 1570249189 * widget.itemQuantity, 1961536621 * widget.effectLevel, widget.paletteOffset * -1531847749, 1389362977 * widget.modelFlags, false, Math.max(36, widget.width * -1781823701), Math.max(32, widget.height * -1852180057), -1947334389);
                     } else {
                        bitmap = CacheLoader.loadBitmap(widget, frames, false, this.client.getSlotA(2074212511), 1792124162);
                     }

                     if (null != bitmap) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        int bitmapWidth = bitmap.bitmapWidth;
                        int bitmapHeight = bitmap.bitmapHeight;
                        // Tiled images repeat the bitmap across the box with the clip narrowed to
                        // the box, so the last row and column are cut off. The counts round up:
                        // width 100 with bitmap width 32 gives (32 - 1 + 100) / 32 = 4 columns.
                        // Each tile uses the tint when non-zero, else alpha blending, else a plain
                        // draw.
                        if (widget.tiled) {
                           DrawUtil2.setClipBounds(x, y, x + widget.width * -1781823701, widget.height * -1852180057 + y);
                           int columns = (bitmapWidth - 1 + widget.width * -1781823701) / bitmapWidth;
                           int rows = (bitmapHeight - 1 + widget.height * -1852180057) / bitmapHeight;

                           for (int column = 0; column < columns; column++) {
                              if (flag == 0) {
                                 throw new IllegalStateException();
                              }

                              for (int row = 0; row < rows; row++) {
                                 if (1010600455 * widget.tint != 0) {
                                    if (flag == 0) {
                                       throw new IllegalStateException();
                                    }

                                    // The tinted draw takes a centre point, hence the half-bitmap
                                    // offsets added to each tile's corner.
                                    bitmap.drawScaledWithAlpha(bitmapWidth * column + x + bitmapWidth / 2, bitmapHeight / 2 + (y + bitmapHeight * row), 1010600455 * widget.tint, 4096);
                                 } else if (alpha != 0) {
                                    if (flag == 0) {
                                       throw new IllegalStateException();
                                    }

                                    bitmap.drawWithAlpha(column * bitmapWidth + x, row * bitmapHeight + y, 256 - (alpha & 255));
                                 } else {
                                    LoadedResource.drawBitmap(bitmap, x + column * bitmapWidth, row * bitmapHeight + y);
                                 }
                              }
                           }

                           // Restores the parent clip that setClipBounds replaced for the tiles.
                           DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                        } else {
                           // Untiled images pass the computed scale only to the tinted draw. With
                           // alpha, the bitmap is drawn stretched to the box. An opaque bitmap
                           // already the box's exact size is copied directly and skips the
                           // stretching call.
                           int scale = widget.width * -1200443392 / bitmapWidth;
                           if (widget.tint * 1010600455 != 0) {
                              if (flag == 0) {
                                 throw new IllegalStateException();
                              }

                              bitmap.drawScaledWithAlpha(x + -1781823701 * widget.width / 2, y + -1852180057 * widget.height / 2, widget.tint * 1010600455, scale);
                           } else if (0 != alpha) {
                              if (flag == 0) {
                                 this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                                 return;
                              }

                              bitmap.drawAlphaRect(x, y, widget.width * -1781823701, -1852180057 * widget.height, 256 - (alpha & 255));
                           } else {
                              if (widget.width * -1781823701 == bitmapWidth) {
                                 if (flag == 0) {
                                    throw new IllegalStateException();
                                 }

                                 if (widget.height * -1852180057 == bitmapHeight) {
                                    LoadedResource.drawBitmap(bitmap, x, y);
                                    continue;
                                 }

                                 if (flag == 0) {
                                    throw new IllegalStateException();
                                 }
                              }

                              bitmap.drawRect(x, y, widget.width * -1781823701, widget.height * -1852180057);
                           }
                        }
                     }
                  }
               } else if (widget.type * 386562413 == 6) {
                  // Type 6 draws a 3D model. The condition result picks animIdA or animIdB and is
                  // also passed to the effect, animation and particle builders. An id of -1 leaves
                  // animation null and the frame at -1.
                  ModelData animation = null;
                  int animationFrame = -1;
                  boolean active = this.matchesConditionsFlag(widget, (byte)-31);
                  int animId;
                  if (active) {
                     animId = 1361733031 * widget.animIdA;
                  } else {
                     animId = -2034137943 * widget.animIdB;
                  }

                  if (animId != -1) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     animation = ObjectDefinitions.getDefinition(animId, -609574997);
                     animationFrame = 262567429 * widget.animFrame;
                  }

                  // heightOffset is half the model's frame height for item models only, and it is
                  // added into the sine term of the draw call.
                  int heightOffset = 0;
                  ComponentState model;
                  // itemId takes precedence over shapeKind. shapeKind then picks the builder: 5,
                  // 7, 8, 9, 6 and 2 have their own methods, and any other value goes to
                  // createEffect. Kinds 8, 9, 6, 2 and the default receive the animation and
                  // frame.
                  if (-1 != -368976511 * widget.itemId) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     model = this.spriteLoader.createClip(widget, -520532854);
                     if (model != null) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        ComponentState.clearState(model);
                        heightOffset = model.frameHeight * 1309391439 / 2;
                     }
                  } else if (widget.shapeKind * 1355441531 == 5) {
                     model = this.spriteLoader.createTexture(widget, 2139451574);
                  } else if (7 == 1355441531 * widget.shapeKind) {
                     model = this.spriteLoader.createTrack(widget, -911976253);
                  } else if (8 == widget.shapeKind * 1355441531) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     model = this.spriteLoader.createMesh(widget, animation, animationFrame, (byte)69);
                  } else if (widget.shapeKind * 1355441531 == 9) {
                     model = this.spriteLoader.createSkeleton(widget, animation, animationFrame, -866826606);
                  } else if (6 == widget.shapeKind * 1355441531) {
                     if (flag == 0) {
                        this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                        return;
                     }

                     model = this.spriteLoader.createAnimation(widget, animation, animationFrame, active, (byte)78);
                  } else if (widget.shapeKind * 1355441531 == 2) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     model = this.spriteLoader.createParticles(widget, animation, animationFrame, active, 1118429596);
                  } else {
                     model = this.spriteLoader.createEffect(widget, animation, animationFrame, active, 1807865198);
                  }

                  // The rasterizer centre is set to the box centre so the model is drawn around
                  // it. resetClip at the end of this branch undoes the change.
                  Rasterizer.setClipCentre(-1781823701 * widget.width / 2 + x, y + widget.height * -1852180057 / 2);
                  // The trig table entry for the orientation is scaled by the component scale and
                  // shifted down 16 bits. processWidgets keeps orientation within 0..2047 with its
                  // & 2047 mask.
                  int sine = Rasterizer.sineTable[-1785655207 * widget.orientation] * (widget.scale * -977790439) >> 16;
                  int cosine = Rasterizer.cosineTable[widget.orientation * -1785655207] * (widget.scale * -977790439) >> 16;
                  if (model != null) {
                     Rasterizer.setGlEnabledC(false);
                     // Non-dynamic models use only rotation, orientation and the trig terms.
                     // Dynamic ones are cleared first and add the pivots, heightOffset and
                     // shadowOffset. centred picks drawWithTransform, which also receives the
                     // scale.
                     if (!widget.isDynamic) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        ComponentState.drawFrame(model, 0, widget.rotation * 1572510793, 0, widget.orientation * -1785655207, 0, sine, cosine);
                     } else {
                        ComponentState.clearState(model);
                        if (widget.centred) {
                           if (flag == 0) {
                              throw new IllegalStateException();
                           }

                           model.drawWithTransform(0, 1572510793 * widget.rotation, -1847403531 * widget.pivotY, -1785655207 * widget.orientation, -782932309 * widget.pivotX, heightOffset + sine + widget.shadowOffset * 1675873943, 1675873943 * widget.shadowOffset + cosine, -977790439 * widget.scale);
                        } else {
                           ComponentState.drawFrame(model, 0, 1572510793 * widget.rotation, widget.pivotY * -1847403531, -1785655207 * widget.orientation, widget.pivotX * -782932309, heightOffset + sine + 1675873943 * widget.shadowOffset, cosine + 1675873943 * widget.shadowOffset);
                        }
                     }
                  }

                  Rasterizer.resetClip();
               } else if (386562413 * widget.type == 8) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  // The tooltip box is drawn only while GridOverlay.checkHoverStatic holds for the
                  // current overlay.
                  if (GridOverlay.checkHoverStatic(frames.getOverlayAt(-1940619318), widget, (short)31807)) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     Font2 font = this.spriteProvider.getFontName(FontName.FONT_P12, -1134728651);
                     int boxWidth = 0;
                     int boxHeight = 0;
                     String remaining = this.expandPlaceholders(widget.text, widget, (byte)11);

                     // The first loop only measures. Each piece between TextArrays.LINE_BREAK
                     // markers is measured, the widest sets boxWidth, and each piece adds
                     // lineHeight + 1 to boxHeight. The cut skips four characters past the
                     // marker's position. Example: pieces 50 and 80 wide with lineHeight 12 give a
                     // box of 86 by 33 after the padding below.
                     while (!remaining.isEmpty()) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        int lineBreak = remaining.indexOf(TextArrays.LINE_BREAK);
                        String line;
                        if (lineBreak != -1) {
                           if (flag == 0) {
                              this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                              return;
                           }

                           line = remaining.substring(0, lineBreak);
                           remaining = remaining.substring(4 + lineBreak);
                        } else {
                           line = remaining;
                           remaining = "";
                        }

                        int lineWidth = TextUtil.measureWidth(font, line);
                        if (lineWidth > boxWidth) {
                           boxWidth = lineWidth;
                        }

                        boxHeight += 1 + font.lineHeight;
                     }

                     boxWidth += 6;
                     boxHeight += 7;
                     // The box sits 5 pixels below the component and is right-aligned 5 pixels
                     // inside it. It is then pushed right to at least x + 5 and pulled back inside
                     // the right and bottom clip edges. The clip checks come last, so they win
                     // when the box is wider than the component.
                     int boxX = x + widget.width * -1781823701 - 5 - boxWidth;
                     int boxY = 5 + (-1852180057 * widget.height + y);
                     if (boxX < 5 + x) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        boxX = 5 + x;
                     }

                     if (boxX + boxWidth > clipX1) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        boxX = clipX1 - boxWidth;
                     }

                     if (boxHeight + boxY > clipY1) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        boxY = clipY1 - boxHeight;
                     }

                     DrawUtil2.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
                     DrawUtil2.drawRectOutline(boxX, boxY, boxWidth, boxHeight, 0);
                     // Baselines start lineHeight + 2 below the box top and step by lineHeight +
                     // 1, the same step counted into boxHeight.
                     int lineY = 2 + (boxY + font.lineHeight);
                     // The text is expanded again because the measuring loop consumed its own copy
                     // down to an empty string.
                     String lines = this.expandPlaceholders(widget.text, widget, (byte)-10);

                     while (!lines.isEmpty()) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        int lineBreak = lines.indexOf(TextArrays.LINE_BREAK);
                        String line;
                        if (-1 != lineBreak) {
                           line = lines.substring(0, lineBreak);
                           lines = lines.substring(4 + lineBreak);
                        } else {
                           line = lines;
                           lines = "";
                        }

                        font.drawStringAt(line, boxX + 3, lineY, 0, -1);
                        lineY += font.lineHeight + 1;
                     }
                  }
               } else if (9 == widget.type * 386562413) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  // Type 9 draws a line across its box: top-left to bottom-right, or bottom-left
                  // to top-right when flipped. A lineWidth of 1 uses the thin-line routine, and
                  // other widths are passed on.
                  int startX;
                  int startY;
                  int endX;
                  int endY;
                  if (widget.flipped) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     startX = x;
                     startY = widget.height * -1852180057 + y;
                     endX = x + -1781823701 * widget.width;
                     endY = y;
                  } else {
                     startX = x;
                     startY = y;
                     endX = -1781823701 * widget.width + x;
                     endY = y + widget.height * -1852180057;
                  }

                  if (1 == widget.lineWidth * 757372797) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     DrawUtil2.drawLine(startX, startY, endX, endY, widget.colour * 1568225217);
                  } else {
                     DrawUtil2.drawLineWidth(startX, startY, endX, endY, 757372797 * widget.lineWidth, 1568225217 * widget.colour);
                  }
               } else if (12 == widget.type * 386562413) {
                  if (flag == 0) {
                     this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                     return;
                  }

                  // Type 12 draws an editable text field only when the field, its layout and a
                  // font all exist and the field reports loaded. The renderer gets the box plus
                  // the field's anchor, scroll, cursor, selection start and cursor visibility.
                  IdEnumTable field = widget.getTextField(1518677563);
                  Coordinate2 layout = CacheLoader.getCoordinates(widget, 1636288819);
                  if (field != null) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     if (layout != null) {
                        if (flag == 0) {
                           this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
                           return;
                        }

                        if (field.isLoaded(-1971559673)) {
                           Font2 font = widget.getFont(frames, 367736082);
                           if (null != font) {
                              if (flag == 0) {
                                 throw new IllegalStateException();
                              }

                              this.imageDrawer.setBoundsFull(x, y, widget.width * -1781823701, widget.height * -1852180057, field.getAnchorX(923589411), field.getScrollY(-492006439), field.getCursor(1233676898), field.getSelectionStart(2026191523), IdEnumTable.isCursorVisible(field, (byte)47), (byte)110);
                              // When shadowed is set, paletteOffset supplies the shadow value;
                              // otherwise -1 is used.
                              int shadow = widget.shadowed ? -1531847749 * widget.paletteOffset : -1;
                              // An inactive field whose buffer reports isFlagEx draws its shadow
                              // buffer with layout.coordY as the colour. Every other case draws
                              // the main buffer in the component colour.
                              if (!field.isActiveFlag((byte)-84)) {
                                 if (flag == 0) {
                                    throw new IllegalStateException();
                                 }

                                 if (field.getBuffer((byte)102).isFlagEx(-1716127470)) {
                                    if (flag == 0) {
                                       throw new IllegalStateException();
                                    }

                                    this.imageDrawer.setBorder(layout.coordY * -1764824705, shadow, -399776411 * layout.coordX, 819631773 * layout.coordZ, (byte)120);
                                    this.imageDrawer.drawWidgetWithFlags(field.getShadowBuffer(1189272875), font, -1038698134);
                                 } else {
                                    this.imageDrawer.setBorder(widget.colour * 1568225217, shadow, -399776411 * layout.coordX, 819631773 * layout.coordZ, (byte)54);
                                    this.imageDrawer.drawWidgetWithFlags(field.getBuffer((byte)114), font, -1822600055);
                                 }
                              } else {
                                 this.imageDrawer.setBorder(widget.colour * 1568225217, shadow, -399776411 * layout.coordX, 819631773 * layout.coordZ, (byte)54);
                                 this.imageDrawer.drawWidgetWithFlags(field.getBuffer((byte)114), font, -1822600055);
                              }

                              // The renderer may have changed the clip, so this level's rectangle
                              // is restored before the next component.
                              DrawUtil2.setClip(clipX0, clipY0, clipX1, clipY1);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Runs once after all siblings are drawn. Nested levels have already flushed their
         // records, and this call reports the level as a whole.
         this.flushWidgetItems(widgets, startIndex, endIndex, parentId, parentIndex, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.aq(" + ')');
      }
   }

   /**
    * Applies an opcode effect to a component just before it is drawn. Opcodes 324 and 325 capture
    * value and savedValue into savedX and savedBlendState while savedX reads as -1. They then set
    * widget.value from one of them by settings.getTileD: 324 takes savedX when it returns 1, while
    * 325 takes savedBlendState. Opcodes 327 and 328 set fixed orientation and shapeKind and swing
    * rotation with the cycle. Other opcodes change nothing.
    */
   void processScriptOp(CacheLoader widget, int cycle, int flag) {
      try {
         int opcode = 447585077 * widget.opcode;
         if (opcode == 324) {
            if (flag != -185921595) {
               throw new IllegalStateException();
            }

            if (-562944491 * this.savedX == -1) {
               if (flag != -185921595) {
                  return;
               }

               this.savedX = -1355850701 * widget.value;
               this.savedBlendState = widget.savedValue * -44798533;
            }

            if (this.settings.getTileD(791113557) == 1) {
               widget.value = this.savedX * -1366098181;
            } else {
               widget.value = this.savedBlendState * 1379128927;
            }
         } else if (325 == opcode) {
            if (flag != -185921595) {
               throw new IllegalStateException();
            }

            if (-562944491 * this.savedX == -1) {
               this.savedX = widget.value * -1355850701;
               this.savedBlendState = -44798533 * widget.savedValue;
            }

            if (this.settings.getTileD(1451535795) == 1) {
               if (flag != -185921595) {
                  return;
               }

               widget.value = 1379128927 * this.savedBlendState;
            } else {
               widget.value = -1366098181 * this.savedX;
            }
         } else if (327 == opcode) {
            if (flag != -185921595) {
               throw new IllegalStateException();
            }

            widget.orientation = 526303878;
            // Rotation follows sin(cycle / 40) times 256, masked into 0..2047 so negative values
            // wrap. Example: cycle 63 gives about 255, and cycle 188 gives about -255, which masks
            // to 1793.
            widget.rotation = ((int)(Math.sin((double)cycle / 40.0D) * 256.0D) & 2047) * 424416761;
            widget.shapeKind = -1909294977;
            // The only difference between 327 and 328 is the resetFlag value written here.
            widget.resetFlag = 0;
         } else if (opcode == 328) {
            if (flag != -185921595) {
               throw new IllegalStateException();
            }

            widget.orientation = 526303878;
            widget.rotation = ((int)(Math.sin((double)cycle / 40.0D) * 256.0D) & 2047) * 424416761;
            widget.shapeKind = -1909294977;
            widget.resetFlag = -1339704583;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.aj(" + ')');
      }
   }

   /**
    * Draws the image region the component resolves for frames; a null region draws nothing. When
    * settings.isFlagA holds, the region's rows are drawn through LoadedResource.drawScaled from
    * the sprite provider's slot image around the region origin, with size 25 by 25 and
    * settings.getTileE. Otherwise drawImageAt is given the region's row starts and lengths.
    */
   void drawWidgetSprite(CacheLoader widget, int x, int y, LocationManager frames, int flag) {
      try {
         RegionBounds region = widget.getRegion(frames, false, 2091790838);
         if (region == null) {
            return;
         }

         if (this.settings.isFlagA(1110603381)) {
            if (flag >= -246372137) {
               throw new IllegalStateException();
            }

            LoadedResource.drawScaled(this.spriteProvider.getSlotProvider(-338795517), x, y, region.originX * 983878707, -6578329 * region.originY, 25, 25, this.settings.getTileE(1512430955), 256, x, y, region.rowStarts, region.rowLengths);
         } else {
            DrawUtil2.drawImageAt(x, y, 0, region.rowStarts, region.rowLengths);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.af(" + ')');
      }
   }

   /**
    * Writes two right-aligned lines ending at x + w, 15 and 30 pixels below y. The first is
    * settings.getTileB after "Fps:", the second the heap in use in kilobytes after "Mem:". Nothing
    * is drawn unless the client cache key reports enabled.
    */
   void drawDebugStats(int x, int y, int w, byte flag) {
      try {
         if (this.client.getCacheKey((byte)16).isEnabled(475558942)) {
            if (flag == 20) {
               throw new IllegalStateException();
            }

            y += 15;
            TextFonts.font.drawRightAligned("Fps:" + this.settings.getTileB(1931885204), x + w, y, 16776960, -1);
            y += 15;
            Runtime runtime = Runtime.getRuntime();
            // Memory in use is total heap minus free heap, in kilobytes. Above 327680 KB, that is
            // 320 MB, the colour changes unless settings.isFlagQ holds.
            int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
            int colour = 16776960;
            if (usedKb > 327680) {
               if (flag == 20) {
                  throw new IllegalStateException();
               }

               if (!this.settings.isFlagQ(941941930)) {
                  if (flag == 20) {
                     throw new IllegalStateException();
                  }

                  colour = 16711680;
               }
            }

            TextFonts.font.drawRightAligned("Mem:" + usedKb + "k", w + x, y, colour, -1);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.ac(" + ')');
      }
   }

   /**
    * Formats an amount with separators and a colour tag, abbreviating long values. Separators go
    * in every three digits from the right, and indices are visited high to low so each insertion
    * leaves lower positions unchanged. Example: 1234567 has length 7, so insertions happen at 4
    * and then at 1. The length tests count separators as well as digits. Long texts drop their
    * last 8 or 4 characters, add the billion or million suffix, and repeat the full text inside
    * TextArrays tags.
    */
   static String formatStackSize(int amount) {
      String text = Integer.toString(amount);

      for (int i = text.length() - 3; i > 0; i -= 3) {
         text = text.substring(0, i) + TextArrays.THOUSANDS_SEPARATOR + text.substring(i);
      }

      if (text.length() > 9) {
         return " " + ColorHelper.colorTag(65408, -460111298) + text.substring(0, text.length() - 8) + Strings.SUFFIX_BILLION + " " + TextArrays.OPEN_TAG + text + TextArrays.MID_TAG + TextArrays.END_TAG;
      } else if (text.length() > 6) {
         return " " + ColorHelper.colorTag(16777215, -460111298) + text.substring(0, text.length() - 4) + Strings.SUFFIX_MILLION + " " + TextArrays.OPEN_TAG + text + TextArrays.MID_TAG + TextArrays.END_TAG;
      } else {
         return " " + ColorHelper.colorTag(16776960, -460111298) + text + TextArrays.END_TAG;
      }
   }

   /**
    * Replaces each %1 to %5 in text with settings.getTileC for slots 0 to 4, and returns text
    * unchanged when it holds no "%". Every occurrence is replaced, since the inner loop searches
    * again after each substitution, and values of 999999999 or more show as "*". Example: "%1 of
    * %2" with values 3 and 10 becomes "3 of 10". A sequence such as "%12" reads as %1 followed by
    * "2".
    */
   String expandPlaceholders(String text, CacheLoader widget, byte flag) {
      try {
         if (text.indexOf("%") != -1) {
            if (flag == 0) {
               throw new IllegalStateException();
            }

            for (int slot = 1; slot <= 5; ++slot) {
               if (flag == 0) {
                  throw new IllegalStateException();
               }

               while (true) {
                  int position = text.indexOf("%" + slot);
                  if (position == -1) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  int value = this.settings.getTileC(widget, slot - 1, (byte)-90);
                  String replacement;
                  if (value < 999999999) {
                     replacement = Integer.toString(value);
                  } else {
                     replacement = "*";
                  }

                  // A placeholder is exactly two characters, hence the cut at position + 2.
                  text = text.substring(0, position) + replacement + text.substring(position + 2);
               }
            }
         }

         return text;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.al(" + ')');
      }
   }

   /**
    * Updates and then draws the layer that frames.stateKey names, unless it reads -1. The update
    * walk gets cycles and runs first, so animation frames and rotations advance before the draw,
    * which uses drawTick. The clip runs from 0, 0 to width, height with origin 0, 0, so the size
    * also serves as the right and bottom edge.
    */
   public void refreshWidget(int width, int height, LocationManager frames, int drawTick, int cycles, byte flag) {
      try {
         if (-1 != frames.stateKey * 499801433) {
            if (flag == 1) {
               return;
            }

            this.hideWidgetLayer(frames.stateKey * 499801433, frames, cycles, 1422777762);
            this.drawLayer(499801433 * frames.stateKey, 0, 0, width, height, 0, 0, frames, drawTick, 768359288);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.an(" + ')');
      }
   }

   /**
    * True only when every condition passes. A null conditionTypes gives false and an empty array
    * gives true. For each index the actual value comes from settings.getTileC and the expected one
    * from conditionValues[i]. Type 2 needs actual < expected, type 3 actual > expected, type 4 the
    * two unequal, and any other type equality. Example: types {2, 0}, values {10, 5}, actuals {7,
    * 5} pass; an actual of 10 in slot 0 fails.
    */
   boolean matchesConditionsFlag(CacheLoader widget, byte flag) {
      try {
         if (widget.conditionTypes == null) {
            if (flag >= 1) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            for (int i = 0; i < widget.conditionTypes.length; ++i) {
               if (flag >= 1) {
                  throw new IllegalStateException();
               }

               int actual = this.settings.getTileC(widget, i, (byte)-92);
               // conditionValues is indexed by the same i, so it needs at least as many entries as
               // conditionTypes.
               int expected = widget.conditionValues[i];
               if (widget.conditionTypes[i] == 2) {
                  if (flag >= 1) {
                     throw new IllegalStateException();
                  }

                  if (actual >= expected) {
                     if (flag >= 1) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if (3 == widget.conditionTypes[i]) {
                  if (flag >= 1) {
                     throw new IllegalStateException();
                  }

                  if (actual <= expected) {
                     if (flag >= 1) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if (widget.conditionTypes[i] == 4) {
                  if (flag >= 1) {
                     throw new IllegalStateException();
                  }

                  if (actual == expected) {
                     if (flag >= 1) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if (expected != actual) {
                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.ag(" + ')');
      }
   }

   /**
    * Draws the component's resolved region exactly as drawWidgetSprite does, without the exception
    * wrapping.
    */
   void drawSpriteIcon(CacheLoader widget, int x, int y, LocationManager frames) {
      RegionBounds region = widget.getRegion(frames, false, 1405216295);
      if (region != null) {
         if (this.settings.isFlagA(-109998594)) {
            LoadedResource.drawScaled(this.spriteProvider.getSlotProvider(-1025337747), x, y, region.originX * 983878707, -6578329 * region.originY, 25, 25, this.settings.getTileE(1512430955), 256, x, y, region.rowStarts, region.rowLengths);
         } else {
            DrawUtil2.drawImageAt(x, y, 0, region.rowStarts, region.rowLengths);
         }

      }
   }

   /**
    * Two-pass draw with an explicit clip and origin. Parent id -1 selects the layer's roots. If
    * the first pass set a dragged component aside, it is drawn on top with the sentinel parent ids
    * and its saved origin.
    */
   void redrawWidget(int layer, int clipX0, int clipY0, int clipX1, int clipY1, int offsetX, int offsetY, LocationManager frames, int tick) {
      if (!frames.hasEntry(layer, (byte)-43)) {
         return;
      }
      this.deferredWidgets = null;
      this.drawWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick, (byte)44);
      if (this.deferredWidgets != null) {
         this.drawWidgets(this.deferredWidgets, 0, this.deferredWidgets.length - 1, -1412584499, -1412584499, clipX0, clipY0, clipX1, clipY1, 984760125 * this.deferredOffsetX, this.deferredOffsetY * 1377492833, frames, tick, (byte)46);
         this.deferredWidgets = null;
      }
   }

   /**
    * Draws a 16-pixel-wide vertical scrollbar of the given height at x, y. Arrow sprites 0 and 1
    * go at the top and bottom, a track of height - 32 fills the middle, and a bevelled thumb is
    * drawn over the track.
    */
   public static void drawScrollbar(MinimapOffsetY view, int x, int y, int scrollY, int height, int scrollHeight) {
      if (view == null) {
         view.drawScrollbarFallback(x, x, x, x, x);
      }

      Frame[] sprites = view.spriteProvider.getSpritesByKind((byte)75);
      Frame.drawSprite(sprites[0], x, y);
      Frame.drawSprite(sprites[1], x, y + height - 16);
      DrawUtil2.fillRect(x, y + 16, 16, height - 32, 2301979);
      // The thumb length is the visible share of the track, at least 8. Example: height 100,
      // scrollHeight 300 gives 100 * 68 / 300 = 22.
      int thumbHeight = height * (height - 32) / scrollHeight;
      if (thumbHeight < 8) {
         thumbHeight = 8;
      }

      // The thumb offset maps scrollY over the scroll range onto the free part of the track.
      // Example: scrollY 100 gives 100 * (68 - 22) / 200 = 23. scrollHeight must exceed height or
      // the divisor reaches zero.
      int thumbY = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
      DrawUtil2.fillRect(x, thumbY + (y + 16), 16, thumbHeight, 5063219);
      // Two lighter lines on the left and top edges and two darker lines on the right and bottom
      // edges give the thumb its bevel.
      DrawUtil2.drawVerticalLine(x, thumbY + (16 + y), thumbHeight, 7759444);
      DrawUtil2.drawVerticalLine(1 + x, thumbY + (16 + y), thumbHeight, 7759444);
      DrawUtil2.drawHorizontalLine(x, y + 16 + thumbY, 16, 7759444);
      DrawUtil2.drawHorizontalLine(x, thumbY + (y + 17), 16, 7759444);
      DrawUtil2.drawVerticalLine(15 + x, 16 + y + thumbY, thumbHeight, 3353893);
      DrawUtil2.drawVerticalLine(14 + x, 17 + y + thumbY, thumbHeight - 1, 3353893);
      DrawUtil2.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, 3353893);
      DrawUtil2.drawHorizontalLine(x + 1, thumbHeight + (thumbY + (y + 14)), 15, 3353893);
   }

   /**
    * Looks only at components of this level that match the parent pair and are not already hidden.
    * On the GPU path, a filled type 3 component exactly covering the viewport, with opacity above
    * 0 and fill mode 0, is blended into blendedColor. It is then marked hidden and recorded in
    * hiddenWidgets, so flushWidgetItems can show it again once its interface is reported.
    */
   public void hideWidgets(CacheLoader[] widgets, int startIndex, int endIndex, int parentId, int parentIndex, int clipX0, int clipY0, int clipX1, int clipY1, int offsetX, int offsetY, LocationManager frames, int tick) {
      for (int i = startIndex; i <= endIndex; i++) {
         CacheLoader widget = widgets[i];
         if (widget != null && widget.parentId * -2141904727 == parentId && widget.parentIndex * -993862881 == parentIndex && !widget.isSelfHidden()) {
            int x = offsetX + widget.getRelativeX();
            int y = offsetY + widget.getRelativeY();
            // a filled rectangle covering the whole viewport is folded into blendedColor and hidden when the GPU draws
            if (widget.getType() == 3 && x == ClientHolder.client.getViewportXOffset() && y == ClientHolder.client.getViewportYOffset()
                  && widget.getWidth() == ClientHolder.client.getViewportWidth() && widget.getHeight() == ClientHolder.client.getViewportHeight()
                  && widget.getOpacity() > 0 && widget.isFilled() && widget.fillModeType().modeId() == 0 && ClientHolder.client.isGpu()) {
               int textColor = widget.getTextColor();
               int opacity = widget.getOpacity() & 0xff;
               int inverse = 256 - opacity;
               int previous = blendedColor;
               // The new colour's weight is inverse = 256 - (opacity & 255). The alpha byte
               // becomes inverse plus the previous alpha times (255 - inverse), where * 32897 >>>
               // 23 divides by about 255. Colour channels are mixed two at a time through the
               // 0xff00ff and 0xff00 masks. Example: previous 0, opacity 64, channel 255 gives
               // inverse 192, alpha byte 192, channel 192 * 255 >> 8 = 191.
               blendedColor = inverse + ((previous >>> 24) * (255 - inverse) * 32897 >>> 23) << 24 | (inverse * (textColor & 0xff00ff) >> 8
                     & 0xff00ff) + (inverse * (textColor & 0xff00) >> 8 & 0xff00)
                     + (((previous & 0xff00ff) * opacity >> 8 & 0xff00ff) + (opacity * (previous & 0xff00) >> 8 & 0xff00));
               widget.setHidden(true);
               hiddenWidgets.add(widget);
            }
         }
      }
   }

   /**
    * Same two-pass draw as redrawWidget, except that the deferred pass passes 908556799 as
    * parentIndex. With the sentinel parentId, a component failing the pair match is still drawn
    * when it is frames.getCurrentGrid's.
    */
   void redrawWidgetLegacy(int layer, int clipX0, int clipY0, int clipX1, int clipY1, int offsetX, int offsetY, LocationManager frames, int tick) {
      if (!frames.hasEntry(layer, (byte)25)) {
         return;
      }
      this.deferredWidgets = null;
      this.drawWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick, (byte)56);
      if (this.deferredWidgets != null) {
         this.drawWidgets(this.deferredWidgets, 0, this.deferredWidgets.length - 1, -1412584499, 908556799, clipX0, clipY0, clipX1, clipY1, 984760125 * this.deferredOffsetX, this.deferredOffsetY * 1377492833, frames, tick, (byte)63);
         this.deferredWidgets = null;
      }
   }

   /**
    * Draws the resolved region the same way drawSpriteIcon does.
    */
   void drawOverlaySprite(CacheLoader widget, int x, int y, LocationManager frames) {
      RegionBounds region = widget.getRegion(frames, false, -902306078);
      if (region != null) {
         if (this.settings.isFlagA(804981037)) {
            LoadedResource.drawScaled(this.spriteProvider.getSlotProvider(-137807891), x, y, region.originX * 983878707, -6578329 * region.originY, 25, 25, this.settings.getTileE(1512430955), 256, x, y, region.rowStarts, region.rowLengths);
         } else {
            DrawUtil2.drawImageAt(x, y, 0, region.rowStarts, region.rowLengths);
         }

      }
   }

   /**
    * Static form of drawDebugStats that reads the client and settings through view, with the same
    * two lines and the same 327680 KB threshold.
    */
   public static void drawDebugStatsStatic(MinimapOffsetY view, int x, int y, int w) {
      if (view.client.getCacheKey((byte)16).isEnabled(-1910241211)) {
         y += 15;
         TextFonts.font.drawRightAligned("Fps:" + view.settings.getTileB(-357924618), x + w, y, 16776960, -1);
         y += 15;
         Runtime runtime = Runtime.getRuntime();
         int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
         int colour = 16776960;
         if (usedKb > 327680 && !view.settings.isFlagQ(1244254992)) {
            colour = 16711680;
         }

         TextFonts.font.drawRightAligned("Mem:" + usedKb + "k", w + x, y, colour, -1);
      }
   }

   /**
    * Applies the same opcode effects as processScriptOp, without its flag checks or exception
    * wrapping.
    */
   void updateAnimationState(CacheLoader widget, int cycle) {
      int opcode = 447585077 * widget.opcode;
      if (opcode == 324) {
         if (-562944491 * this.savedX == -1) {
            this.savedX = -1355850701 * widget.value;
            this.savedBlendState = widget.savedValue * -44798533;
         }

         if (this.settings.getTileD(-271507926) == 1) {
            widget.value = this.savedX * -1366098181;
         } else {
            widget.value = this.savedBlendState * 1379128927;
         }
      } else if (325 == opcode) {
         if (-562944491 * this.savedX == -1) {
            this.savedX = widget.value * -1355850701;
            this.savedBlendState = -44798533 * widget.savedValue;
         }

         if (this.settings.getTileD(1781733756) == 1) {
            widget.value = 1379128927 * this.savedBlendState;
         } else {
            widget.value = -1366098181 * this.savedX;
         }
      } else if (327 == opcode) {
         widget.orientation = 526303878;
         widget.rotation = ((int)(Math.sin((double)cycle / 40.0D) * 256.0D) & 2047) * 424416761;
         widget.shapeKind = -1909294977;
         widget.resetFlag = 0;
      } else if (opcode == 328) {
         widget.orientation = 526303878;
         widget.rotation = ((int)(Math.sin((double)cycle / 40.0D) * 256.0D) & 2047) * 424416761;
         widget.shapeKind = -1909294977;
         widget.resetFlag = -1339704583;
      }

   }

   /**
    * Same condition test as matchesConditionsFlag: null gives false, and every entry must pass for
    * true.
    */
   boolean matchesConditions(CacheLoader widget) {
      if (widget.conditionTypes == null) {
         return false;
      } else {
         for (int i = 0; i < widget.conditionTypes.length; ++i) {
            int actual = this.settings.getTileC(widget, i, (byte)-58);
            int expected = widget.conditionValues[i];
            if (widget.conditionTypes[i] == 2) {
               if (actual >= expected) {
                  return false;
               }
            } else if (3 == widget.conditionTypes[i]) {
               if (actual <= expected) {
                  return false;
               }
            } else if (widget.conditionTypes[i] == 4) {
               if (actual == expected) {
                  return false;
               }
            } else if (expected != actual) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Runs the processWidgets update walk over one layer's roots. refreshWidget calls it before
    * drawing, and the update walks call it to reach layers attached under containers.
    */
   void hideWidgetLayer(int layer, LocationManager frames, int tick, int flag) {
      try {
         if (!frames.hasEntry(layer, (byte)-28)) {
            return;
         }
         this.processWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, frames, tick, -807721222);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.au(" + ')');
      }
   }

   /**
    * Same layout and thumb arithmetic as drawScrollbar, with different colour arguments for the
    * track and several bevel lines.
    */
   void drawScrollbarLegacy(int x, int y, int scrollY, int height, int scrollHeight) {
      Frame[] sprites = this.spriteProvider.getSpritesByKind((byte)75);
      Frame.drawSprite(sprites[0], x, y);
      Frame.drawSprite(sprites[1], x, y + height - 16);
      DrawUtil2.fillRect(x, y + 16, 16, height - 32, 1456934241);
      int thumbHeight = height * (height - 32) / scrollHeight;
      if (thumbHeight < 8) {
         thumbHeight = 8;
      }

      int thumbY = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
      DrawUtil2.fillRect(x, thumbY + (y + 16), 16, thumbHeight, 5063219);
      DrawUtil2.drawVerticalLine(x, thumbY + (16 + y), thumbHeight, -675879124);
      DrawUtil2.drawVerticalLine(1 + x, thumbY + (16 + y), thumbHeight, -526978443);
      DrawUtil2.drawHorizontalLine(x, y + 16 + thumbY, 16, -1102312950);
      DrawUtil2.drawHorizontalLine(x, thumbY + (y + 17), 16, 7759444);
      DrawUtil2.drawVerticalLine(15 + x, 16 + y + thumbY, thumbHeight, -1558340672);
      DrawUtil2.drawVerticalLine(14 + x, 17 + y + thumbY, thumbHeight - 1, 3353893);
      DrawUtil2.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, 3353893);
      DrawUtil2.drawHorizontalLine(x + 1, thumbHeight + (thumbY + (y + 14)), 15, 3353893);
   }

   /**
    * Returns the view the frame resolves when given a null argument.
    */
   public static FrameView resolveView(Frame frame) {
      if (frame == null) {
         frame.prepare();
      }

      return frame.resolve(null);
   }

   /**
    * Same two text lines and memory threshold as drawDebugStats, but passes its own colour values
    * for the memory line.
    */
   void drawDebugOverlay(int x, int y, int w) {
      if (this.client.getCacheKey((byte)16).isEnabled(844399)) {
         y += 15;
         TextFonts.font.drawRightAligned("Fps:" + this.settings.getTileB(-1534203092), x + w, y, 16776960, -1);
         y += 15;
         Runtime runtime = Runtime.getRuntime();
         int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
         int colour = 1345279738;
         if (usedKb > 327680 && !this.settings.isFlagQ(1391406445)) {
            colour = -164801289;
         }

         TextFonts.font.drawRightAligned("Mem:" + usedKb + "k", w + x, y, colour, -1);
      }
   }

   /**
    * Same output as drawDebugStats without the exception wrapping.
    */
   void drawDebugOverlayAlt(int x, int y, int w) {
      if (this.client.getCacheKey((byte)16).isEnabled(1849748924)) {
         y += 15;
         TextFonts.font.drawRightAligned("Fps:" + this.settings.getTileB(121724666), x + w, y, 16776960, -1);
         y += 15;
         Runtime runtime = Runtime.getRuntime();
         int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
         int colour = 16776960;
         if (usedKb > 327680 && !this.settings.isFlagQ(1599136842)) {
            colour = 16711680;
         }

         TextFonts.font.drawRightAligned("Mem:" + usedKb + "k", w + x, y, colour, -1);
      }
   }

   /**
    * Per-tick update walk over one level, following drawWidgets' traversal without drawing. It
    * uses the same parent pair match, the same frames.isStatic skip for dynamic components and the
    * same container visibility test. Containers recurse into their slice, their children array and
    * any attached layer, while type 6 models advance their animation by tick and spin by
    * rotateSpeed.
    */
   void processWidgets(CacheLoader[] widgets, int startIndex, int endIndex, int parentId, int parentIndex, LocationManager frames, int tick, int flag) {
      try {
         for (int index = startIndex; index <= endIndex; index++) {
            if (flag == 2144799511) {
               throw new IllegalStateException();
            }

            CacheLoader widget = widgets[index];
            if (widget == null) {
               if (flag == 2144799511) {
                  throw new IllegalStateException();
               }
            } else if (widget.parentId * -2141904727 == parentId) {
               if (flag == 2144799511) {
                  return;
               }

               if (parentIndex != widget.parentIndex * -993862881) {
                  if (flag == 2144799511) {
                     return;
                  }
               } else {
                  if (widget.isDynamic) {
                     if (flag == 2144799511) {
                        return;
                     }

                     if (frames.isStatic(widget, 1881003599)) {
                        continue;
                     }
                  }

                  if (widget.type * 386562413 == 0) {
                     if (flag == 2144799511) {
                        throw new IllegalStateException();
                     }

                     if (!widget.isDynamic) {
                        if (flag == 2144799511) {
                           throw new IllegalStateException();
                        }

                        if (frames.isStatic(widget, 1881003599)) {
                           if (flag == 2144799511) {
                              throw new IllegalStateException();
                           }

                           if (!GridOverlay.matchesPrevious(frames.getOverlayAt(-1801791434), widget, (byte)-50)) {
                              if (flag == 2144799511) {
                                 throw new IllegalStateException();
                              }
                              continue;
                           }
                        }
                     }

                     // Slice children are matched on packedId and componentId, and children in the
                     // separate array on packedId with index -1, the same split drawWidgets uses.
                     this.processWidgets(widgets, widget.firstChildIndex * 1966020309, widget.lastChildIndex * 215017211, -1411267053 * widget.packedId, widget.componentId * 1908560031, frames, tick, 1546774718);
                     if (widget.children != null) {
                        if (flag == 2144799511) {
                           return;
                        }

                        this.processWidgets(widget.children, 0, widget.children.length - 1, widget.packedId * -1411267053, -1, frames, tick, 1749861841);
                     }

                     // A layer attached in frames.queue under packedId is updated through
                     // hideWidgetLayer, which comes back into processWidgets for that layer's
                     // roots.
                     if (-1 == widget.componentId * 1908560031) {
                        PathPoint point = (PathPoint)IntHashMap.lookup(frames.queue, widget.packedId * -1411267053);
                        if (point != null) {
                           if (flag == 2144799511) {
                              return;
                           }

                           this.hideWidgetLayer(961859241 * point.widgetId, frames, tick, 544855219);
                        }
                     }
                  }

                  if (6 == widget.type * 386562413) {
                     if (flag == 2144799511) {
                        throw new IllegalStateException();
                     }

                     animation: {
                        // Skipped when both animation ids are -1. Otherwise the condition result
                        // picks animIdA or animIdB, and a picked -1 also leaves the frame alone.
                        if (widget.animIdB * -2034137943 == -1) {
                           if (flag == 2144799511) {
                              throw new IllegalStateException();
                           }

                           if (-1 == 1361733031 * widget.animIdA) {
                              break animation;
                           }
                        }

                        int animId;
                        if (this.matchesConditionsFlag(widget, (byte)-87)) {
                           animId = 1361733031 * widget.animIdA;
                        } else {
                           animId = -2034137943 * widget.animIdB;
                        }

                        if (-1 != animId) {
                           if (flag == 2144799511) {
                              throw new IllegalStateException();
                           }

                           ModelData definition = ObjectDefinitions.getDefinition(animId, -609574997);
                           // Definitions not reporting done step by timing. animTimer gains tick,
                           // and while it exceeds the current frame's duration it pays that
                           // duration and moves one frame on. Example: durations of 5, timer 3,
                           // tick 4: the timer reaches 7, pays 5, and ends at 2 one frame later.
                           // Past the last frame the index steps back by loopStart, restarting at
                           // 0 if still out of range. Example: 10 frames, loopStart 4 turns index
                           // 10 into 6.
                           if (!definition.isDone((byte)-5)) {
                              if (flag == 2144799511) {
                                 throw new IllegalStateException();
                              }

                              widget.animTimer += 1313125971 * tick;
                              while (-539427365 * widget.animTimer > definition.frameDurations[widget.animFrame * 262567429]) {
                                 if (flag == 2144799511) {
                                    throw new IllegalStateException();
                                 }

                                 widget.animTimer -= definition.frameDurations[262567429 * widget.animFrame] * 1313125971;
                                 widget.animFrame -= 1074796851;
                                 if (widget.animFrame * 262567429 >= definition.frames.length) {
                                    if (flag == 2144799511) {
                                       throw new IllegalStateException();
                                    }

                                    widget.animFrame -= 807288761 * definition.loopStart;
                                    if (widget.animFrame * 262567429 >= 0) {
                                       if (flag == 2144799511) {
                                          throw new IllegalStateException();
                                       }

                                       if (262567429 * widget.animFrame < definition.frames.length) {
                                          continue;
                                       }

                                       if (flag == 2144799511) {
                                          throw new IllegalStateException();
                                       }
                                    }

                                    widget.animFrame = 0;
                                 }
                              }
                           } else {
                              // Other definitions advance the frame index by tick directly against
                              // ModelData.totalFrames. They apply the same step back by loopStart
                              // and the same reset to 0 when the result is still out of range.
                              widget.animFrame += tick * -1074796851;
                              int totalFrames = ModelData.totalFrames(definition, -1844578767);
                              if (widget.animFrame * 262567429 >= totalFrames) {
                                 if (flag == 2144799511) {
                                    return;
                                 }

                                 widget.animFrame -= definition.loopStart * 807288761;
                                 if (widget.animFrame * 262567429 >= 0) {
                                    if (flag == 2144799511) {
                                       return;
                                    }

                                    if (widget.animFrame * 262567429 >= totalFrames) {
                                       if (flag == 2144799511) {
                                          return;
                                       }

                                       widget.animFrame = 0;
                                    }
                                 } else {
                                    widget.animFrame = 0;
                                 }
                              }
                           }
                        }
                     }

                     // rotateSpeed packs two speeds. The high 16 bits turn orientation, and the
                     // low 16 bits, sign-extended by << 16 >> 16, turn rotation. Each adds speed
                     // times tick and wraps with & 2047. Example: 196610 gives 3 and 2, and
                     // orientation 2040 plus 3 * 4 = 2052 wraps to 4. Dynamic components do not
                     // spin here.
                     if (461577295 * widget.rotateSpeed != 0) {
                        if (flag == 2144799511) {
                           throw new IllegalStateException();
                        }

                        if (!widget.isDynamic) {
                           int yawSpeed = widget.rotateSpeed * 461577295 >> 16;
                           int pitchSpeed = 461577295 * widget.rotateSpeed << 16 >> 16;
                           int yawDelta = yawSpeed * tick;
                           int pitchDelta = pitchSpeed * tick;
                           widget.orientation = 1635596265 * (yawDelta + -1785655207 * widget.orientation & 2047);
                           widget.rotation = 424416761 * (pitchDelta + widget.rotation * 1572510793 & 2047);
                        }
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.ah(" + ')');
      }
   }

   /**
    * Collects item records for this level, then reports according to the pass. Each shown type 5
    * component with an item id other than -1 and 6512 gets its display position set. When its
    * top-left lies inside the clip, edges included, it also gets a WidgetItem, carrying drag
    * bounds when it is the client's dragged widget during an active drag. Child levels send their
    * new records to callbacks.drawLayer; root and deferred passes send everything to
    * callbacks.drawInterface.
    */
   public void flushWidgetItems(CacheLoader[] widgets, int startIndex, int endIndex, int parentId, int parentIndex, int clipX0, int clipY0, int clipX1, int clipY1, int offsetX, int offsetY, LocationManager frames, int tick) {
      Callbacks callbacks = ClientHolder.client.getCallbacks();
      TouchTracker actor = frames.actor;
      // The list length on entry separates the records this call appends from those that nested
      // levels flushed earlier.
      int size = widgetItems.size();

      for (int i = startIndex; i <= endIndex; ++i) {
         CacheLoader widget = widgets[i];
         if (widget != null && widget.parentId * -2141904727 == parentId && widget.parentIndex * -993862881 == parentIndex && !widget.isSelfHidden() && widget.getType() == 5 && widget.getItemId() != -1 && widget.getItemId() != 6512) {
            Rectangle rectangle = null;
            // bounds of an item currently being dragged, kept inside the drag area
            if (widget == ClientHolder.client.getDraggedWidget() && actor.dragActive && actor.dragStarted) {
               int mx = MouseHandler.snapshotX * 3463869;
               int my = MouseHandler.snapshotY * -2093701733;
               int rx = mx - actor.counterA * 1007522621;
               int ry = my - actor.dragOffsetY * -886790387;
               if (rx < actor.dragX * 1921805647) {
                  rx = actor.dragX * 1921805647;
               }

               if (rx + widget.getWidth() > actor.dragX * 1921805647 + actor.boundsWidget.getWidth()) {
                  rx = actor.dragX * 1921805647 + actor.boundsWidget.getWidth() - widget.getWidth();
               }

               if (ry < actor.dragY * 70387045) {
                  ry = actor.dragY * 70387045;
               }

               if (ry + widget.getHeight() > actor.dragY * 70387045 + actor.boundsWidget.getHeight()) {
                  ry = actor.dragY * 70387045 + actor.boundsWidget.getHeight() - widget.getHeight();
               }

               rectangle = new Rectangle(rx, ry, widget.getWidth(), widget.getHeight());
            }

            int ix = offsetX + widget.getRelativeX();
            int iy = offsetY + widget.getRelativeY();
            // The display position is stored even for items outside the clip; only the record
            // depends on the clip test.
            widget.setDisplayX(ix);
            widget.setDisplayY(iy);
            if (ix >= clipX0 && ix <= clipX1 && iy >= clipY0 && iy <= clipY1) {
               WidgetItem item = new WidgetItem(widget.getItemId(), widget.getItemQuantity(), widget.getBounds(), widget, rectangle);
               widgetItems.add(item);
            }
         }
      }

      // list holds just this call's new records. It is empty when none were added, the whole list
      // when it started empty, and otherwise a sublist view from the entry size.
      List list = Collections.emptyList();
      if (size < widgetItems.size()) {
         if (size > 0) {
            list = widgetItems.subList(size, widgetItems.size());
         } else {
            list = widgetItems;
         }
      }

      // Deferred pass: the interface of the first non-null component receives every accumulated
      // record, and then the list is emptied. An array with no non-null entry reports nothing.
      if (parentId == -1412584499) {
         assert deferredWidgets == widgets;

         int interfaceId = -1;
         for (int i = 0; i < widgets.length; ++i) {
            CacheLoader child = widgets[i];
            if (child != null) {
               interfaceId = WidgetUtil.componentToInterface(child.getId());
               break;
            }
         }

         if (interfaceId == -1) {
            return;
         }

         callbacks.drawInterface(interfaceId, widgetItems);
         widgetItems.clear();
         return;
      }

      // Root pass: reports and clears the list unless a deferred component is pending. In that
      // case the deferred pass later reports the same list together with its own record.
      if (parentId == -1) {
         int interfaceId = -1;
         for (int i = 0; i < widgets.length; ++i) {
            CacheLoader child = widgets[i];
            if (child != null) {
               interfaceId = WidgetUtil.componentToInterface(child.getId());
               break;
            }
         }

         if (interfaceId == -1) {
            return;
         }

         if (deferredWidgets == null) {
            callbacks.drawInterface(interfaceId, widgetItems);
            widgetItems.clear();
         }

         // Hidden full-viewport fills of this interface are unhidden and dropped. The walk runs
         // backward so each removal leaves the lower, unvisited indices in place.
         for (int i = hiddenWidgets.size() - 1; i >= 0; --i) {
            Widget hidden = (Widget)hiddenWidgets.get(i);
            if (WidgetUtil.componentToInterface(hidden.getId()) == interfaceId) {
               hidden.setHidden(false);
               hiddenWidgets.remove(i);
            }
         }

         return;
      }

      // Levels selected by a component index other than -1 return here without a report, and their
      // records stay in widgetItems for the enclosing report.
      if (parentIndex != -1) {
         return;
      }

      // Reports when the parent has no children array, or when this call is walking that array. A
      // slice walk of a parent that also has a children array sends nothing to drawLayer.
      Widget widget = ClientHolder.client.getWidget(parentId);
      Widget[] children = widget.getChildren();
      if (children == null || children == widgets) {
         callbacks.drawLayer(widget, list);
      }
   }

   /**
    * Update walk matching processWidgets without the flag checks or exception wrapping. Its
    * recursion goes through processWidgets and hideWidgetLayer rather than back into itself.
    */
   void updateWidgetTimers(CacheLoader[] widgets, int startIndex, int endIndex, int parentId, int parentIndex, LocationManager frames, int tick) {
      for (int index = startIndex; index <= endIndex; ++index) {
         CacheLoader widget = widgets[index];
         if (widget != null && (widget.parentId * -2141904727 == parentId && parentIndex == widget.parentIndex * -993862881 && (!widget.isDynamic || !frames.isStatic(widget, 1881003599)))) {
            if (widget.type * 386562413 == 0) {
               if (!widget.isDynamic && frames.isStatic(widget, 1881003599) && !GridOverlay.matchesPrevious(frames.getOverlayAt(-2016281564), widget, (byte)-86)) {
                  continue;
               }

               this.processWidgets(widgets, widget.firstChildIndex * 1966020309, widget.lastChildIndex * 215017211, -1411267053 * widget.packedId, widget.componentId * 1908560031, frames, tick, 2080118928);
               if (widget.children != null) {
                  this.processWidgets(widget.children, 0, widget.children.length - 1, widget.packedId * -1411267053, -1, frames, tick, -1905063226);
               }

               if (-1 == widget.componentId * 1908560031) {
                  PathPoint point = (PathPoint)IntHashMap.lookup(frames.queue, widget.packedId * -1411267053);
                  if (point != null) {
                     this.hideWidgetLayer(961859241 * point.widgetId, frames, tick, 1532473233);
                  }
               }
            }

            if (6 == widget.type * 386562413) {
               if (widget.animIdB * -2034137943 != -1 || -1 != 1361733031 * widget.animIdA) {
                  int animId;
                  if (this.matchesConditionsFlag(widget, (byte)-91)) {
                     animId = 1361733031 * widget.animIdA;
                  } else {
                     animId = -2034137943 * widget.animIdB;
                  }

                  if (-1 != animId) {
                     ModelData definition = ObjectDefinitions.getDefinition(animId, -609574997);
                     if (!definition.isDone((byte)-45)) {
                        widget.animTimer += 1313125971 * tick;

                        // Same timed frame stepping as processWidgets: pay each frame's duration
                        // from animTimer, then step back by loopStart past the end, or reset to 0
                        // when still out of range.
                        while (-539427365 * widget.animTimer > definition.frameDurations[widget.animFrame * 262567429]) {
                           widget.animTimer -= definition.frameDurations[262567429 * widget.animFrame] * 1313125971;
                           widget.animFrame -= 1074796851;
                           if (widget.animFrame * 262567429 >= definition.frames.length) {
                              widget.animFrame -= 807288761 * definition.loopStart;
                              if (widget.animFrame * 262567429 >= 0 && 262567429 * widget.animFrame < definition.frames.length) {
                                 continue;
                              }

                              widget.animFrame = 0;
                           }
                        }
                     } else {
                        widget.animFrame += tick * -1074796851;
                        int totalFrames = ModelData.totalFrames(definition, -1981284720);
                        if (widget.animFrame * 262567429 >= totalFrames) {
                           widget.animFrame -= definition.loopStart * 807288761;
                           if (widget.animFrame * 262567429 < 0 || widget.animFrame * 262567429 >= totalFrames) {
                              widget.animFrame = 0;
                           }
                        }
                     }
                  }
               }

               // Same packed-speed spin as processWidgets: high 16 bits for orientation,
               // sign-extended low 16 bits for rotation, each wrapped with & 2047.
               if (461577295 * widget.rotateSpeed != 0 && !widget.isDynamic) {
                  int yawSpeed = widget.rotateSpeed * 461577295 >> 16;
                  int pitchSpeed = 461577295 * widget.rotateSpeed << 16 >> 16;
                  int yawDelta = yawSpeed * tick;
                  int pitchDelta = pitchSpeed * tick;
                  widget.orientation = 1635596265 * (yawDelta + -1785655207 * widget.orientation & 2047);
                  widget.rotation = 424416761 * (pitchDelta + widget.rotation * 1572510793 & 2047);
               }
            }
         }
      }

   }

   /**
    * Same %1 to %5 substitution as expandPlaceholders, without the flag check or exception
    * wrapping.
    */
   String expandPlaceholdersPlain(String text, CacheLoader widget) {
      if (text.indexOf("%") != -1) {
         for (int slot = 1; slot <= 5; ++slot) {
            while (true) {
               int position = text.indexOf("%" + slot);
               if (position == -1) {
                  break;
               }

               int value = this.settings.getTileC(widget, slot - 1, (byte)-88);
               String replacement;
               if (value < 999999999) {
                  replacement = Integer.toString(value);
               } else {
                  replacement = "*";
               }

               text = text.substring(0, position) + replacement + text.substring(position + 2);
            }
         }
      }

      return text;
   }

   /**
    * Same formatting as formatStackSize; only the colour passed for the short form differs.
    */
   static String formatStackSizeLabel(int amount) {
      String text = Integer.toString(amount);

      for (int i = text.length() - 3; i > 0; i -= 3) {
         text = text.substring(0, i) + TextArrays.THOUSANDS_SEPARATOR + text.substring(i);
      }

      if (text.length() > 9) {
         return " " + ColorHelper.colorTag(65408, -460111298) + text.substring(0, text.length() - 8) + Strings.SUFFIX_BILLION + " " + TextArrays.OPEN_TAG + text + TextArrays.MID_TAG + TextArrays.END_TAG;
      } else if (text.length() > 6) {
         return " " + ColorHelper.colorTag(16777215, -460111298) + text.substring(0, text.length() - 4) + Strings.SUFFIX_MILLION + " " + TextArrays.OPEN_TAG + text + TextArrays.MID_TAG + TextArrays.END_TAG;
      } else {
         return " " + ColorHelper.colorTag(1119010961, -460111298) + text + TextArrays.END_TAG;
      }
   }

   /**
    * Same formatting as formatStackSize, with other colour arguments for the billion and million
    * forms.
    */
   static String formatStackSizeAlt(int amount) {
      String text = Integer.toString(amount);

      for (int i = text.length() - 3; i > 0; i -= 3) {
         text = text.substring(0, i) + TextArrays.THOUSANDS_SEPARATOR + text.substring(i);
      }

      if (text.length() > 9) {
         return " " + ColorHelper.colorTag(-840833138, -460111298) + text.substring(0, text.length() - 8) + Strings.SUFFIX_BILLION + " " + TextArrays.OPEN_TAG + text + TextArrays.MID_TAG + TextArrays.END_TAG;
      } else if (text.length() > 6) {
         return " " + ColorHelper.colorTag(-1760432726, -460111298) + text.substring(0, text.length() - 4) + Strings.SUFFIX_MILLION + " " + TextArrays.OPEN_TAG + text + TextArrays.MID_TAG + TextArrays.END_TAG;
      } else {
         return " " + ColorHelper.colorTag(16776960, -460111298) + text + TextArrays.END_TAG;
      }
   }

   /**
    * Repeats the two-pass draw of redrawWidget, with the sentinel parent ids for the deferred
    * pass.
    */
   void redrawWidgetAlt(int layer, int clipX0, int clipY0, int clipX1, int clipY1, int offsetX, int offsetY, LocationManager frames, int tick) {
      if (!frames.hasEntry(layer, (byte)84)) {
         return;
      }
      this.deferredWidgets = null;
      this.drawWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, clipX0, clipY0, clipX1, clipY1, offsetX, offsetY, frames, tick, (byte)27);
      if (this.deferredWidgets != null) {
         this.drawWidgets(this.deferredWidgets, 0, this.deferredWidgets.length - 1, -1412584499, -1412584499, clipX0, clipY0, clipX1, clipY1, 984760125 * this.deferredOffsetX, this.deferredOffsetY * 1377492833, frames, tick, (byte)68);
         this.deferredWidgets = null;
      }
   }

   /**
    * Same condition test as matchesConditions: null gives false, an empty array true, and each
    * entry must pass.
    */
   boolean checkConditions(CacheLoader widget) {
      if (widget.conditionTypes == null) {
         return false;
      } else {
         for (int i = 0; i < widget.conditionTypes.length; ++i) {
            int actual = this.settings.getTileC(widget, i, (byte)-27);
            int expected = widget.conditionValues[i];
            if (widget.conditionTypes[i] == 2) {
               if (actual >= expected) {
                  return false;
               }
            } else if (3 == widget.conditionTypes[i]) {
               if (actual <= expected) {
                  return false;
               }
            } else if (widget.conditionTypes[i] == 4) {
               if (actual == expected) {
                  return false;
               }
            } else if (expected != actual) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Runs processWidgets over one layer's roots when frames.hasEntry reports the layer.
    */
   void processWidgetLayer(int layer, LocationManager frames, int tick) {
      if (!frames.hasEntry(layer, (byte)12)) {
         return;
      }
      this.processWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, frames, tick, 245148191);
   }

   /**
    * Repeats updateWidgetTimers: the same visibility tests, recursion through processWidgets and
    * hideWidgetLayer, timed frame stepping and packed-speed spin.
    */
   void updateWidgetAnimations(CacheLoader[] widgets, int startIndex, int endIndex, int parentId, int parentIndex, LocationManager frames, int tick) {
      for (int index = startIndex; index <= endIndex; ++index) {
         CacheLoader widget = widgets[index];
         if (widget != null && (widget.parentId * -2141904727 == parentId && parentIndex == widget.parentIndex * -993862881) && (!widget.isDynamic || !frames.isStatic(widget, 1881003599))) {
            if (widget.type * 386562413 == 0) {
               if (!widget.isDynamic && (frames.isStatic(widget, 1881003599) && !GridOverlay.matchesPrevious(frames.getOverlayAt(-2028091472), widget, (byte)-45))) {
                  continue;
               }

               this.processWidgets(widgets, widget.firstChildIndex * 1966020309, widget.lastChildIndex * 215017211, -1411267053 * widget.packedId, widget.componentId * 1908560031, frames, tick, 1095509003);
               if (widget.children != null) {
                  this.processWidgets(widget.children, 0, widget.children.length - 1, widget.packedId * -1411267053, -1, frames, tick, -702703029);
               }

               if (-1 == widget.componentId * 1908560031) {
                  PathPoint point = (PathPoint)IntHashMap.lookup(frames.queue, widget.packedId * -1411267053);
                  if (point != null) {
                     this.hideWidgetLayer(961859241 * point.widgetId, frames, tick, 922632658);
                  }
               }
            }

            if (6 == widget.type * 386562413) {
               if (widget.animIdB * -2034137943 != -1 || -1 != 1361733031 * widget.animIdA) {
                  int animId;
                  if (this.matchesConditionsFlag(widget, (byte)-68)) {
                     animId = 1361733031 * widget.animIdA;
                  } else {
                     animId = -2034137943 * widget.animIdB;
                  }

                  if (-1 != animId) {
                     ModelData definition = ObjectDefinitions.getDefinition(animId, -609574997);
                     if (!definition.isDone((byte)-23)) {
                        widget.animTimer += 1313125971 * tick;

                        while (-539427365 * widget.animTimer > definition.frameDurations[widget.animFrame * 262567429]) {
                           widget.animTimer -= definition.frameDurations[262567429 * widget.animFrame] * 1313125971;
                           widget.animFrame -= 1074796851;
                           if (widget.animFrame * 262567429 >= definition.frames.length) {
                              widget.animFrame -= 807288761 * definition.loopStart;
                              if (widget.animFrame * 262567429 >= 0 && 262567429 * widget.animFrame < definition.frames.length) {
                                 continue;
                              }

                              widget.animFrame = 0;
                           }
                        }
                     } else {
                        widget.animFrame += tick * -1074796851;
                        int totalFrames = ModelData.totalFrames(definition, -1611841451);
                        if (widget.animFrame * 262567429 >= totalFrames) {
                           widget.animFrame -= definition.loopStart * 807288761;
                           if (widget.animFrame * 262567429 < 0 || widget.animFrame * 262567429 >= totalFrames) {
                              widget.animFrame = 0;
                           }
                        }
                     }
                  }
               }

               if (461577295 * widget.rotateSpeed != 0 && !widget.isDynamic) {
                  int yawSpeed = widget.rotateSpeed * 461577295 >> 16;
                  int pitchSpeed = 461577295 * widget.rotateSpeed << 16 >> 16;
                  int yawDelta = yawSpeed * tick;
                  int pitchDelta = pitchSpeed * tick;
                  widget.orientation = 1635596265 * (yawDelta + -1785655207 * widget.orientation & 2047);
                  widget.rotation = 424416761 * (pitchDelta + widget.rotation * 1572510793 & 2047);
               }
            }
         }
      }

   }

   /**
    * Static form of matchesConditions that reads the settings through view, with the same rules
    * per condition type.
    */
   public static boolean matchesConditionsStatic(MinimapOffsetY view, CacheLoader widget) {
      if (view == null) {
         return view.matchesConditions(widget);
      } else if (widget.conditionTypes == null) {
         return false;
      } else {
         for (int i = 0; i < widget.conditionTypes.length; ++i) {
            int actual = view.settings.getTileC(widget, i, (byte)-92);
            int expected = widget.conditionValues[i];
            if (widget.conditionTypes[i] == 2) {
               if (actual >= expected) {
                  return false;
               }
            } else if (3 == widget.conditionTypes[i]) {
               if (actual <= expected) {
                  return false;
               }
            } else if (widget.conditionTypes[i] == 4) {
               if (actual == expected) {
                  return false;
               }
            } else if (expected != actual) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Repeats updateAnimationState: the same opcodes 324, 325, 327 and 328 with the same effects.
    */
   void updateAnimationStateAlt(CacheLoader widget, int cycle) {
      int opcode = 447585077 * widget.opcode;
      if (opcode == 324) {
         if (-562944491 * this.savedX == -1) {
            this.savedX = -1355850701 * widget.value;
            this.savedBlendState = widget.savedValue * -44798533;
         }

         if (this.settings.getTileD(738920784) == 1) {
            widget.value = this.savedX * -1366098181;
         } else {
            widget.value = this.savedBlendState * 1379128927;
         }
      } else if (325 == opcode) {
         if (-562944491 * this.savedX == -1) {
            this.savedX = widget.value * -1355850701;
            this.savedBlendState = -44798533 * widget.savedValue;
         }

         if (this.settings.getTileD(1585431074) == 1) {
            widget.value = 1379128927 * this.savedBlendState;
         } else {
            widget.value = -1366098181 * this.savedX;
         }
      } else if (327 == opcode) {
         widget.orientation = 526303878;
         widget.rotation = ((int)(Math.sin((double)cycle / 40.0D) * 256.0D) & 2047) * 424416761;
         widget.shapeKind = -1909294977;
         widget.resetFlag = 0;
      } else if (opcode == 328) {
         widget.orientation = 526303878;
         widget.rotation = ((int)(Math.sin((double)cycle / 40.0D) * 256.0D) & 2047) * 424416761;
         widget.shapeKind = -1909294977;
         widget.resetFlag = -1339704583;
      }

   }

   /**
    * Static entry that runs view's processWidgets walk over one layer's roots when frames.hasEntry
    * reports the layer.
    */
   public static void refreshWidgetLayer(MinimapOffsetY view, int layer, LocationManager frames, int tick) {
      if (view == null) {
         view.drawDebugOverlay(layer, layer, layer);
         return;
      }
      if (!frames.hasEntry(layer, (byte)-61)) {
         return;
      }
      view.processWidgets(frames.entries[layer], 0, frames.entries[layer].length - 1, -1, -1, frames, tick, 1290181249);
   }

   /**
    * Scrollbar drawn with drawScrollbar's geometry and thumb arithmetic; several colour arguments
    * differ.
    */
   public static void drawScrollbarVariant(MinimapOffsetY view, int x, int y, int scrollY, int height, int scrollHeight) {
      Frame[] sprites = view.spriteProvider.getSpritesByKind((byte)75);
      Frame.drawSprite(sprites[0], x, y);
      Frame.drawSprite(sprites[1], x, y + height - 16);
      DrawUtil2.fillRect(x, y + 16, 16, height - 32, -996001300);
      int thumbHeight = height * (height - 32) / scrollHeight;
      if (thumbHeight < 8) {
         thumbHeight = 8;
      }

      int thumbY = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
      DrawUtil2.fillRect(x, thumbY + (y + 16), 16, thumbHeight, 5063219);
      DrawUtil2.drawVerticalLine(x, thumbY + (16 + y), thumbHeight, 1513028798);
      DrawUtil2.drawVerticalLine(1 + x, thumbY + (16 + y), thumbHeight, 7759444);
      DrawUtil2.drawHorizontalLine(x, y + 16 + thumbY, 16, 1815767528);
      DrawUtil2.drawHorizontalLine(x, thumbY + (y + 17), 16, 7759444);
      DrawUtil2.drawVerticalLine(15 + x, 16 + y + thumbY, thumbHeight, 3353893);
      DrawUtil2.drawVerticalLine(14 + x, 17 + y + thumbY, thumbHeight - 1, 775779263);
      DrawUtil2.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, 3353893);
      DrawUtil2.drawHorizontalLine(x + 1, thumbHeight + (thumbY + (y + 14)), 15, 3353893);
   }

   /**
    * Scrollbar that drawWidgets draws for overflowing containers, with drawScrollbar's geometry.
    * For a computed thumb shorter than 8 the flag decides: drawWidgets passes 371446507, which
    * raises the thumb to 8 and carries on, while any other value returns after the arrows and
    * track.
    */
   public static void drawScrollbarAt(MinimapOffsetY view, int x, int y, int scrollY, int height, int scrollHeight, int flag) {
      if (view == null) {
         view.drawScrollbarDefault(x, x, x, x, x, x);
         return;
      }
      try {
         Frame[] sprites = view.spriteProvider.getSpritesByKind((byte)75);
         Frame.drawSprite(sprites[0], x, y);
         Frame.drawSprite(sprites[1], x, y + height - 16);
         DrawUtil2.fillRect(x, y + 16, 16, height - 32, 2301979);
         int thumbHeight = height * (height - 32) / scrollHeight;
         if (thumbHeight < 8) {
            if (flag != 371446507) {
               return;
            }

            thumbHeight = 8;
         }

         int thumbY = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
         DrawUtil2.fillRect(x, thumbY + (y + 16), 16, thumbHeight, 5063219);
         DrawUtil2.drawVerticalLine(x, thumbY + (16 + y), thumbHeight, 7759444);
         DrawUtil2.drawVerticalLine(1 + x, thumbY + (16 + y), thumbHeight, 7759444);
         DrawUtil2.drawHorizontalLine(x, y + 16 + thumbY, 16, 7759444);
         DrawUtil2.drawHorizontalLine(x, thumbY + (y + 17), 16, 7759444);
         DrawUtil2.drawVerticalLine(15 + x, 16 + y + thumbY, thumbHeight, 3353893);
         DrawUtil2.drawVerticalLine(14 + x, 17 + y + thumbY, thumbHeight - 1, 3353893);
         DrawUtil2.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, 3353893);
         DrawUtil2.drawHorizontalLine(x + 1, thumbHeight + (thumbY + (y + 14)), 15, 3353893);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.am(" + ')');
      }
   }

   /**
    * Same scrollbar geometry as drawScrollbarAt, drawn through DrawUtil2's alternate fill and line
    * routines, with the same flag rule for a short thumb.
    */
   void drawScrollbarDefault(int x, int y, int scrollY, int height, int scrollHeight, int flag) {
      try {
         Frame[] sprites = this.spriteProvider.getSpritesByKind((byte)75);
         Frame.drawSprite(sprites[0], x, y);
         Frame.drawSprite(sprites[1], x, y + height - 16);
         DrawUtil2.fillRectB(x, y + 16, 16, height - 32, 2301979);
         int thumbHeight = height * (height - 32) / scrollHeight;
         if (thumbHeight < 8) {
            if (flag != 371446507) {
               return;
            }

            thumbHeight = 8;
         }

         int thumbY = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
         DrawUtil2.fillRectC(x, thumbY + (y + 16), 16, thumbHeight, 5063219);
         DrawUtil2.drawVerticalLine(x, thumbY + (16 + y), thumbHeight, 7759444);
         DrawUtil2.drawVerticalLineB(1 + x, thumbY + (16 + y), thumbHeight, 7759444);
         DrawUtil2.drawHorizontalLine(x, y + 16 + thumbY, 16, 7759444);
         DrawUtil2.drawHorizontalLineB(x, thumbY + (y + 17), 16, 7759444);
         DrawUtil2.drawVerticalLineC(15 + x, 16 + y + thumbY, thumbHeight, 3353893);
         DrawUtil2.drawVerticalLine(14 + x, 17 + y + thumbY, thumbHeight - 1, 3353893);
         DrawUtil2.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, 3353893);
         DrawUtil2.drawHorizontalLine(x + 1, thumbHeight + (thumbY + (y + 14)), 15, 3353893);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "gn.am(" + ')');
      }
   }

   /**
    * Same track and thumb arithmetic, drawn through a further set of DrawUtil2 routines, including
    * drawVerticalLineE for the thumb body.
    */
   void drawScrollbarFallback(int x, int y, int scrollY, int height, int scrollHeight) {
      Frame[] sprites = this.spriteProvider.getSpritesByKind((byte)75);
      Frame.drawSprite(sprites[0], x, y);
      Frame.drawSprite(sprites[1], x, y + height - 16);
      DrawUtil2.fillRectC(x, y + 16, 16, height - 32, 2301979);
      int thumbHeight = height * (height - 32) / scrollHeight;
      if (thumbHeight < 8) {
         thumbHeight = 8;
      }

      int thumbY = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
      DrawUtil2.drawVerticalLineE(x, thumbY + (y + 16), 16, thumbHeight, 5063219);
      DrawUtil2.drawVerticalLineC(x, thumbY + (16 + y), thumbHeight, 7759444);
      DrawUtil2.drawHorizontalLine(1 + x, thumbY + (16 + y), thumbHeight, 7759444);
      DrawUtil2.drawHorizontalLine(x, y + 16 + thumbY, 16, 7759444);
      DrawUtil2.drawHorizontalLine(x, thumbY + (y + 17), 16, 7759444);
      DrawUtil2.drawVerticalLineF(15 + x, 16 + y + thumbY, thumbHeight, 3353893);
      DrawUtil2.drawHorizontalLineG(14 + x, 17 + y + thumbY, thumbHeight - 1, 3353893);
      DrawUtil2.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, 3353893);
      DrawUtil2.drawHorizontalLineH(x + 1, thumbHeight + (thumbY + (y + 14)), 15, 3353893);
   }

   static {
      // Both shared lists start empty when the class loads, and being static, they are shared by
      // every instance.
      hiddenWidgets = new ArrayList();
      widgetItems = new ArrayList();
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int targetFlags;
}
