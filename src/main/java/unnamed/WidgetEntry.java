/*
 * Implements RuneLite's WidgetNode with a modal mode and an id that are held in scaled int fields
 * and multiplied back by their getters. Static helpers close a BackingStore handle, compare the
 * bound fields of two ColorUtil2 objects, draw a boxed tooltip and start a daemon worker thread
 * under a shared lock. These helpers share no state with the instance fields.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.WidgetNode;

public class WidgetEntry extends AbstractCodecBase implements WidgetNode {
   public boolean expanded = false;
   static final int DEFAULT_HEIGHT = 30;
   public int modalMode;
   public int widgetId;
	@Override
	public int getModalMode() {
		return modalMode * -1893599985;
	}

   WidgetEntry() {
   }

   /**
    * A non-null store is handed to BackingStore.closeHandle with false. Any Throwable, including
    * IOException, is rethrown unchanged through sneakyThrow instead of being wrapped.
    */
   public static void writeOrClose(BackingStore store) throws IOException {
	   try {
		   if(store == null) {
			   store.closeIfOpen();
			   return;
		   }

		   BackingStore.closeHandle(store, false, -1987214582);
	   } catch (Throwable e) {
		   throw sneakyThrow(e);
	   }
   }

   /**
    * Each constant is odd, so multiplying both sides is a one-to-one map on int and each test
    * equals a plain comparison of the raw fields. boundHeight is compared directly.
    */
   public static boolean sameBounds(ColorUtil2 first, ColorUtil2 second) {
      return (-1846129539 * first.first == -1846129539 * second.first) && (-1348122467 * first.second == -1348122467 * second.second) && (
		  2058163087 * second.third == 2058163087 * first.third) && (
		  second.boundHeight == first.boundHeight);
   }

   static final void drawTooltip(String text, boolean isHovered, byte dummy) {
      try {
         // The method returns whenever tooltips are disabled, whatever the value of dummy.
         if(!client.tooltipsEnabled) {
            if(dummy == 1) {
               return;
            }

            return;
         }

         // The text starts at offset plus 6, and the box extends offset pixels past it on every
         // side. For example, text 100 pixels wide with two lines gives a box at (6,6) of size 108
         // by 34.
         int offset = 4;
         int curX = offset + 6;
         int curY = offset + 6;
         int textWidth = SceneHelper.activeScene.measureWidth(text, 250);
         // The height is 13 pixels for each line counted by measureHeight at a wrap width of 250.
         int textHeight = 13 * SceneModel.measureHeight(SceneHelper.activeScene, text, 250);
         DrawUtil2.fillRect(curX - offset, curY - offset, textWidth + offset + offset, textHeight + offset + offset, 0);
         // The outline is drawn over the filled box in the same colour value used for the text.
         DrawUtil2.drawRect(curX - offset, curY - offset, textWidth + offset + offset, textHeight + offset + offset, 16777215);
         TextDrawer.drawWrapped(SceneHelper.activeScene, text, curX, curY, textWidth, textHeight, 16777215, -1, 1, 1, 0);
         if (isHovered) {
            LineBuffer.owner.drawCursor(0, 0, 971895283);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "pg.cd(" + ')');
      }
   }

	@Override
	public int getId() {
		return widgetId * 961859241;
	}

   static void startWorker(int dummy) {
      try {
         // The state check, the thread start and the state write happen together under workerLock,
         // so two concurrent callers cannot both see state zero and start two threads.
         synchronized(FrameFactory.workerLock) {
            if(0 == FrameFactory.workerState * -766449115) {
               if(dummy == 1278347110) {
                  throw new IllegalStateException();
               }

               FrameFactory.workerThread = new Thread(new FrameFactory());
               client.beforeWorkerStart(-1);
               // setDaemon must come before start, because Thread throws
               // IllegalThreadStateException once the thread is running. As a daemon, the worker
               // does not keep the JVM alive.
               FrameFactory.workerThread.setDaemon(true);
               FrameFactory.workerThread.start();
               FrameFactory.workerThread.setPriority(5);
            }

            // The state is written whether or not a thread was started on this call.
            FrameFactory.workerState = 1874259320;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "pg.aq(" + ')');
      }
   }

   // rethrows any throwable without it having to be declared
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static boolean swapped;
   public int key;
}
