/*
 * Paces a caller's loop. Each of readValue, writeValue and transform samples the clock and
 * compares it with the timestamp stored ten calls earlier in a ring. From that span it derives a
 * step size, clamps it, picks a sleep time, sleeps, and returns how many steps fit into one
 * 256-unit tick. The int and long fields are stored scaled: every read multiplies by one fixed
 * constant and every write by its partner, so any new access must use the same pairs. The static
 * helpers deliver queued or stored data to a cache handle, test a shape against a rectangle,
 * switch display mode and look up a map index.
 */
package unnamed;

/**
 * Timing regulator that keeps a circular history of the last ten
 * timestamps, derives a step size from the elapsed time and sleeps
 * between calls so that callers run at a steady rate.
 */
public class FallbackCodec extends AbstractCodec {

   /**
    * Milliseconds to sleep after the current call. It is capped at the interval and then raised to
    * at least minSleep.
    */
   int target;
   /**
    * Carry left over from the last tick, always below 256 after a call, so rounding error is not
    * lost between calls.
    */
   int accumulator;
   /**
    * Per-call increment toward a 256-unit tick. It is kept within 25 to 256, and a span that runs
    * too fast resets it to its default.
    */
   int stepSize;
   static int frameCounter;
   /**
    * Ring position within history, advanced modulo 10 after each sample.
    */
   int index;
   /**
    * Ring of past clock samples. A zero entry means the slot holds no sample, and the shift loop
    * skips such entries.
    */
   long[] history;
   long lastSample;
   static final int HISTORY_SIZE = 48;
   public static final int MAX_LEVEL = 101;
   static CacheHandle pendingTarget;
   static CacheHandle screenBuffer;

   /**
    * Seeds every slot with the start time, so the first call already measures a span from
    * construction.
    */
   FallbackCodec() {
      this.history = new long[10];
      this.stepSize = 666473216;
      this.target = -1195725571;
      this.accumulator = 0;
      this.lastSample = Clock.currentTimeAdjusted(-1155398733) * 1785843893155720019L;

      for(int i = 0; i < 10; ++i) {
         this.history[i] = -233640108615495461L * this.lastSample;
      }

   }

   /**
    * Clears every slot, so the next call keeps the previous step and target. A guard other than 1
    * throws, and the exception is wrapped with this method's label.
    */
   @Override
   public void reset(byte guard) {
      try {
         for(int i = 0; i < 10; ++i) {
            if(guard != 1) {
               throw new IllegalStateException();
            }
            this.history[i] = 0L;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ms.an(" + ')');
      }

   }

   /**
    * Worked example with interval 20: a ten-call span of 200 ms gives 2560*20/200 = 256, which is
    * kept. A span of 100 ms gives 512, which is above 256, so the step resets and the sleep
    * becomes 20 - 100/10 = 10 ms. A span of 4000 ms gives 12, which is below 25 and is raised to
    * the floor.
    */
   @Override
   public int readValue(int interval, int minSleep) {
      // Saves the current values before the defaults are set, so an empty slot can restore them.
      int previousStep = 1738099867 * this.stepSize;
      int previousTarget = -662450091 * this.target;
      this.stepSize = 713914436;
      this.target = -1195725571;
      this.lastSample = Clock.currentTimeAdjusted(-2024217692) * 1785843893155720019L;
      if(this.history[-1058252651 * this.index] == 0L) {
         this.stepSize = -1658340973 * previousStep;
         this.target = -1195725571 * previousTarget;
      } else if(-233640108615495461L * this.lastSample > this.history[this.index * -1058252651]) {
         int step = (int)(2560 * interval / (-233640108615495461L * this.lastSample - this.history[this.index * -1058252651]));
         this.stepSize = -1658340973 * step;
      }

      if(1738099867 * this.stepSize < 25) {
         this.stepSize = 1491148635;
      }

      // The caller is running faster than the interval. The extra time per call (interval minus a
      // tenth of the span) becomes the sleep.
      if(1738099867 * this.stepSize > 256) {
         this.stepSize = 666473216;
         this.target = (int)((long)interval - (-233640108615495461L * this.lastSample - this.history[-1058252651 * this.index]) / 10L) * -1195725571;
      }

      if(-662450091 * this.target > interval) {
         this.target = interval * -1195725571;
      }

      this.history[this.index * -1058252651] = -233640108615495461L * this.lastSample;
      this.index = ((this.index * -1058252651 + 1) % 10) * -1568689475;
      // Moving every recorded sample forward by the sleep keeps the sleep from counting in later
      // spans. The minSleep floor is applied afterwards and is not moved.
      if(1 < -662450091 * this.target) {
         for(int i = 0; i < 10; ++i) {
            if(0L != this.history[i]) {
               this.history[i] += (long)(-662450091 * this.target);
            }
         }
      }

      if(-662450091 * this.target < minSleep) {
         this.target = minSleep * -1195725571;
      }

      ThreadUtil.sleepMillis(-662450091 * this.target);
      int steps;
      // Counts how many step additions reach 256. With a carry of 0 and a step of 100, the values
      // 0, 100 and 200 each count, so 3 is returned and 300 remains.
      for(steps = 0; 256 > -264662075 * this.accumulator; this.accumulator += -1270840097 * this.stepSize) {
         ++steps;
      }

      // Keeps only the part above the tick. From 300 that is 300 & 255 = 44, which starts the next
      // call.
      this.accumulator = 571110157 * (-264662075 * this.accumulator & 255);
      return steps;
   }

   /**
    * Runs the same pacing algorithm as readValue and shares the same ring, step and carry state.
    */
   @Override
   public int writeValue(int interval, int minSleep) {
      int previousStep = 1738099867 * this.stepSize;
      int previousTarget = -662450091 * this.target;
      this.stepSize = 713914436;
      this.target = -1195725571;
      this.lastSample = Clock.currentTimeAdjusted(-280343570) * 1785843893155720019L;
      if(this.history[-1058252651 * this.index] == 0L) {
         this.stepSize = -1658340973 * previousStep;
         this.target = -1195725571 * previousTarget;
      } else if(-233640108615495461L * this.lastSample > this.history[this.index * -1058252651]) {
         this.stepSize = -1658340973 * (int)(2560 * interval / (-233640108615495461L * this.lastSample - this.history[-1058252651 * this.index]));
      }

      if(1738099867 * this.stepSize < 25) {
         this.stepSize = 1491148635;
      }

      if(1738099867 * this.stepSize > 256) {
         this.stepSize = 666473216;
         this.target = (int)((long)interval - (-233640108615495461L * this.lastSample - this.history[-1058252651 * this.index]) / 10L) * -1195725571;
      }

      if(-662450091 * this.target > interval) {
         this.target = interval * -1195725571;
      }

      this.history[-1058252651 * this.index] = -233640108615495461L * this.lastSample;
      this.index = ((this.index * -1058252651 + 1) % 10) * -1568689475;
      if(1 < -662450091 * this.target) {
         for(int i = 0; i < 10; ++i) {
            if(0L != this.history[i]) {
               this.history[i] += (long)(-662450091 * this.target);
            }
         }
      }

      if(-662450091 * this.target < minSleep) {
         this.target = minSleep * -1195725571;
      }

      ThreadUtil.sleepMillis(-662450091 * this.target);

      int steps;
      for(steps = 0; 256 > -264662075 * this.accumulator; this.accumulator += -1270840097 * this.stepSize) {
         ++steps;
      }

      this.accumulator = 571110157 * (-264662075 * this.accumulator & 255);
      return steps;
   }

   /**
    * Same pacing as readValue, but a guard of 57363297 or more throws at several points. Any
    * runtime failure is wrapped with this method's label.
    */
   @Override
   public int transform(int interval, int minSleep, int guard) {
      try {
         int previousStep = 1738099867 * this.stepSize;
         int previousTarget = -662450091 * this.target;
         this.stepSize = 713914436;
         this.target = -1195725571;
         this.lastSample = Clock.currentTimeAdjusted(-321367498) * 1785843893155720019L;
         if(this.history[-1058252651 * this.index] == 0L) {
            this.stepSize = -1658340973 * previousStep;
            this.target = -1195725571 * previousTarget;
         } else if(-233640108615495461L * this.lastSample > this.history[this.index * -1058252651]) {
            if(guard >= 57363297) {
               throw new IllegalStateException();
            }
            int step = (int)(2560 * interval / (-233640108615495461L * this.lastSample - this.history[this.index * -1058252651]));
            this.stepSize = -1658340973 * step;
         }

         if(1738099867 * this.stepSize < 25) {
            if(guard >= 57363297) {
               throw new IllegalStateException();
            }
            this.stepSize = 1491148635;
         }

         if(1738099867 * this.stepSize > 256) {
            this.stepSize = 666473216;
            this.target = (int)((long)interval - (-233640108615495461L * this.lastSample - this.history[-1058252651 * this.index]) / 10L) * -1195725571;
         }

         if(-662450091 * this.target > interval) {
            if(guard >= 57363297) {
               throw new IllegalStateException();
            }
            this.target = interval * -1195725571;
         }

         this.history[this.index * -1058252651] = -233640108615495461L * this.lastSample;
         this.index = ((this.index * -1058252651 + 1) % 10) * -1568689475;
         if(1 < -662450091 * this.target) {
            if(guard >= 57363297) {
               throw new IllegalStateException();
            }
            for(int i = 0; i < 10; ++i) {
               if(guard >= 57363297) {
                  throw new IllegalStateException();
               }
               if(0L != this.history[i]) {
                  if(guard >= 57363297) {
                     throw new IllegalStateException();
                  }
                  this.history[i] += (long)(-662450091 * this.target);
               }
            }
         }

         if(-662450091 * this.target < minSleep) {
            this.target = minSleep * -1195725571;
         }

         ThreadUtil.sleepMillis(-662450091 * this.target);
         int steps;
         for(steps = 0; 256 > -264662075 * this.accumulator; this.accumulator += -1270840097 * this.stepSize) {
            if(guard >= 57363297) {
               throw new IllegalStateException();
            }
            ++steps;
         }

         this.accumulator = 571110157 * (-264662075 * this.accumulator & 255);
         return steps;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ms.az(" + ')');
      }
   }

   /**
    * Empties the ring like reset, without a guard check.
    */
   @Override
   public void clearBuffer() {
      for(int i = 0; i < 10; ++i) {
         this.history[i] = 0L;
      }

   }

   /**
    * Scans the shared queue while holding its lock. It takes data from the first entry whose id
    * matches, whose screen is the same object as key (compared by reference) and whose offset is
    * zero.
    */
   static void sendOrRequestData(int fileId, RecordStore key, CacheHandle handle, byte guard) {
      try {
         byte[] data = null;
         synchronized(CacheList.sharedQueue) {
            for(CacheEntry2 cacheEntry2 = (CacheEntry2)CacheList.sharedQueue.first(); null != cacheEntry2; cacheEntry2 = (CacheEntry2)CacheList.sharedQueue.next()) {
               if(cacheEntry2.id == fileId) {
                  if(guard <= -30) {
                     throw new IllegalStateException();
                  }
                  if(key == cacheEntry2.screen) {
                     if(guard <= -30) {
                        throw new IllegalStateException();
                     }
                     if(0 == 616957557 * cacheEntry2.offset) {
                        if(guard <= -30) {
                           throw new IllegalStateException();
                        }
                        data = cacheEntry2.data;
                        break;
                     }
                  }
               }
            }
         }

         // Use queued data when present, else read it from the resource
         if(data != null) {
            if(guard <= -30) {
               return;
            }
            handle.write(key, fileId, data, true, -1527950254);
            return;
         }

         // No queued entry matched, so the data for this file id is read from the record store and
         // written to the handle.
         handle.write(key, fileId, RecordStore.readData(key, fileId, -1135971146), true, -1527950254);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ms.az(" + ')');
      }
   }

   /**
    * Runs the cheap circle-versus-rectangle test first and returns false on a miss. On a hit, the
    * shape's four corner points decide the result through the polygon test.
    */
   public static boolean tryDrawSprite(Geometry shape, int x1, int y1, int x2, int y2, int guard) {
      try {
         if(RegionCheck.circleIntersectsRect(shape, x1, y1, x2, y2, -683720677)) {
            return client.polygonIntersectsRect(shape.getX(0, -316255961), Geometry.readY(shape, 0, 1116067870), shape.getX(1, -316255961), Geometry.readY(shape, 1, 1901226995), shape.getX(2, -316255961), Geometry.readY(shape, 2, 1666038343), shape.getX(3, -316255961), Geometry.readY(shape, 3, 1224808889), x1, y1, x2, y2, (short)26663);
         } else {
            if(guard == -1578201540) {
               throw new IllegalStateException();
            }
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ms.af(" + ')');
      }
   }

   /**
    * Mode 2 or higher selects resizable display and lower values select fixed display. The timer
    * is zeroed before the switch.
    */
   static void applyDisplayMode(int mode, byte guard) {
      try {
         client.displayModeTimer = 0L;
         if(mode >= 2) {
            client.resizableMode = true;
            client.updateDisplayMode(-1);
         } else {
            client.resizableMode = false;
            client.updateDisplayMode(-1);
         }

         // Focus state 1 resizes the canvas to 765 by 503, and any other state uses the second
         // pair of dimensions.
         if(FocusState.resolveState(952519254) == 1) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }
            ClientHolder.current.resizeCanvas(765, 503, (byte)0);
         } else {
            ClientHolder.current.resizeCanvas('\u1e00', 2160, (byte)0);
         }

         // Sends a packet only once the login phase has reached 25.
         if(25 <= client.loginPhase * -1350602949) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }
            ComponentDefinition.sendPacket(-1718322565);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ms.bo(" + ')');
      }
   }

   /**
    * Returns -1 when the key is missing, so a stored value of -1 cannot be told apart from an
    * absent key.
    */
   public static int lookupIndex(PropertyStore map, String key) {
      Integer value = (Integer)map.intValues.get(key);
      return null == value?-1:value.intValue();
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int dateOffset;

 public static void request(int index, Object owner, BlockCache loader, byte guard) {
 }
}
