/*
 * Holds one scale value read from a buffer and passes it to Context.updateScale from every
 * lifecycle hook. applyTransform poses a ComponentState with either a packed frame table or a
 * skeletal animation, on a copy when asked. The frame is applied inside a quarter-turn rotation.
 * measureCharWidth gives the pixel width of the character just before a span's end. writeSettings
 * writes seven ids into a packet in a fixed order.
 */
package unnamed;

public class ScaleEntry extends Node {
   final ScriptBlock owner;

   int scale = 1808150361;

   @Override
   void onStart(Context context) {
      Context.updateScale(context, this.scale * -1960913129, 948471737);
   }

   @Override
   void onRestore(Buffer2 buffer, int guard) {
      try {
         this.scale = Buffer2.readCompactInt(buffer, (byte)15) * -1808150361;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "is.an(" + ')');
      }
   }

   public static ComponentState applyTransform(ModelData data, ComponentState base, int frame, int orientation, boolean shouldCopy) {
      if (data == null) {
         data.validate();
      }

      ComponentState result = base;
      EntityTable frames = null;
      AnimMaya animation = null;
      // Without a skeleton, the frame id is packed. The high 16 bits pick the frame table and the
      // low 16 bits pick the frame within it; for example, 0x00030005 loads table 3 and uses frame
      // 5.
      if (!data.hasSkeleton((byte)-28)) {
         int packedFrame = data.frameIds[frame];
         frames = IdEnumTable.loadFont(packedFrame >> 16, 805411747);
         frame = packedFrame & '\uffff';
      } else {
         animation = AsyncLoader.loadSprite(data.skeletonId * 1286478529, 242566060);
      }

      if (shouldCopy) {
         // ModelCopier.copy receives the negated flag result. When shouldCopy is false, base
         // itself is rotated and animated in place.
         boolean flagged = frames != null && frames.hasFlag(frame, 906626115) || null != animation && animation.hasAnchorNow((byte)85);
         result = ModelCopier.copy(base, !flagged);
      }

      // rotate into the requested orientation, apply the frame, then rotate back
      int rotation = orientation & 3;
      // Only the low two bits are used, so orientation 5 rotates the same way as 1.
      if (1 == rotation) {
         ComponentState.rotateClockwise(result);
      } else if (2 == rotation) {
         result.rotate180();
      } else if (rotation == 3) {
         result.rotateCounterClockwise();
      }

      // A frame table takes priority over an animation. If neither was loaded, the state is
      // rotated and rotated back with no frame applied.
      if (frames != null) {
         ComponentState.applyFrame(result, frames, frame);
      } else if (null != animation) {
         result.applyAnimation(animation, frame);
      }

      if (rotation == 1) {
         result.rotateCounterClockwise();
      } else if (rotation == 2) {
         result.rotate180();
      } else if (3 == rotation) {
         ComponentState.rotateClockwise(result);
      }

      return result;
   }

   static final int LAYER_COUNT = 3;

   protected static final int getCurrentScale(byte guard) {
      try {
         // Returns the current value of Panel.current. Any RuntimeException is wrapped with this
         // method's tag.
         return Panel.current.getValue();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "is.agt(" + ')');
      }
   }

   public static int measureCharWidth(TextSpan span) {
      if (span == null) {
         span.isFinished();
      }

      // An empty range has no character before its end, so its width is 0.
      if (TextSpan.isRangeEmpty(span, -834049033)) {
         return 0;
      } else {
         // Measures the character just before the span's end offset.
         Cursor2 cursor = span.model.getCharAt(1921348923 * span.endOffset - 1, (byte)119);
         if (cursor.symbol == '\n') {
            return 0;
         } else if (TextSpan.isCursorOutside(span, cursor, 594215994)) {
            // A cursor outside the span is measured using the glyph width at index 42.
            return span.model.font.widths[42];
         } else {
            int width = span.model.font.widths[cursor.symbol];
            // A zero-width glyph falls back to the width at index 32. A tab counts as three times
            // that width.
            if (0 == width) {
               return '\t' == cursor.symbol?3 * span.model.font.widths[32]:span.model.font.widths[32];
            } else {
               return width;
            }
         }
      }
   }

   @Override
   void onExit(Context context) {
      Context.updateScale(context, this.scale * -1960913129, 1796324034);
   }

   @Override
   void onEnter(Context context) {
      Context.updateScale(context, this.scale * -1960913129, 2095045981);
   }

   @Override
   void readState(Buffer2 buffer) {
      this.scale = Buffer2.readCompactInt(buffer, (byte)-106) * -1808150361;
   }

   @Override
   void writeState(Buffer2 buffer) {
      this.scale = Buffer2.readCompactInt(buffer, (byte)-79) * -1808150361;
   }

   @Override
   void onUpdate(Context context) {
      Context.updateScale(context, this.scale * -1960913129, 132748332);
   }

   ScaleEntry(ScriptBlock owner) {
      this.owner = owner;
   }

   /**
    * Writes seven ids, each scaled by the same factor, using different byte encodings. The reader
    * must expect exactly this order and these encodings.
    */
   static void writeSettings(PooledModel packet, int guard) {
      try {
         packet.cache.writeValueOrdered(SettingsCodes.lastSettingsWrite.id * 378562917, (byte)4);
         Buffer2.writeIntStaticB(packet.cache, ModelState.cacheRef.id * 378562917, -1737788234);
         packet.cache.writeValueMixed(ClientHolder.entry.code * 378562917, -1726350052);
         packet.cache.writeValueOrdered(RunLayout.activeSession.id * 378562917, (byte)88);
         packet.cache.writeValueMixed(TileDrawer.sharedBuffer.id * 378562917, -861473782);
         Buffer2.writeIntStaticB(packet.cache, ScriptCommand.scriptState.id * 378562917, -1721047377);
         Buffer2.writeIntStatic(packet.cache, PackedBits.sprites.id * 378562917, -241763404);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "is.as(" + ')');
      }
   }

   @Override
   void handleEvent(Context context, int guard) {
      try {
         Context.updateScale(context, this.scale * -1960913129, 103105647);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "is.az(" + ')');
      }
   }
}
