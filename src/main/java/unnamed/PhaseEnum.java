/*
 * Defines four phase constants with codes 0 to 3, each stored scaled by a constant and read back
 * through getId and resolveId. Static helpers unlink a node from a doubly linked list, draw a
 * widget once its renderer is prepared, and fill a rectangle on a shared cached region.
 */
package unnamed;

public class PhaseEnum implements IntCode {

   public static final PhaseEnum PHASE_IDLE = new PhaseEnum(0);
   public static final PhaseEnum PHASE_ACTIVE = new PhaseEnum(1);
   public static final PhaseEnum PHASE_PAUSED = new PhaseEnum(2);
   static final int PAD_BITS = 8;
   public static final PhaseEnum PHASE_DONE = new PhaseEnum(3);
   public static final int MIN_DELAY = 32;
   public static final int MAX_STEPS = 73;
   final int ordinal;
   public static final int DEFAULT_LEVEL = 61;
   static final int SEED_MASK = 364868;
   static final int LEGACY_LIMIT = 62;


   @Override
   public int getId() {
      // Returns the stored scaled ordinal multiplied by a second constant; resolveId computes the
      // same product inside the wrap-and-rethrow handler.
      return 610559267 * this.ordinal;
   }

   public static void unlinkNode(BaseRecord node) {
      if(null == node) {
         node.validate();
      }

      // A node whose previous link is null is treated as already detached and left alone;
      // otherwise its next link must also be non-null.
      if(null != node.previous) {
         node.previous.next = node.next;
         node.next.previous = node.previous;
         node.next = null;
         node.previous = null;
      }
   }

   PhaseEnum(int value) {
      this.ordinal = 1169617547 * value;
   }

   @Override
   public int resolveId(int guard) {
      try {
         return this.ordinal * 610559267;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lv.an(" + ')');
      }
   }

   public static void renderWidget(BufferHolder holder, int x, int y, int width, int height) {
      if(holder.source.isReady(-955119815)) {
         // Prepares the renderer lazily and gives up for this call if it is still not prepared, so
         // nothing is drawn until preparation succeeds.
         if(!holder.renderer.isPrepared(-1281055654)) {
            holder.renderer.prepare(holder.pixels, holder.palette, client.renderContext, -1735453737);
            if(!holder.renderer.isPrepared(-1281055654)) {
               return;
            }
         }

         holder.renderer.draw(x, y, width, height, holder.tint, holder.offsetX * -580046085, holder.offsetY * -1746498115, -1764840894);
      }
   }

   static void drawRect(int x, int y, int width, int height, int color, byte guard) {
      try {
         ChatLineGroup.fillRect(ArrayCounter.cachedRegion, x, y, width, height, color, 1875475755);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lv.dd(" + ')');
      }
   }
}
