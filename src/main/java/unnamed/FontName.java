/*
 * Defines six named font constants, each wrapping a font name string, and several methods that
 * return them as an array. Two static routines act on global audio and world state. createBuffer
 * builds and registers an AudioMixer for channel slot 0 or 1, starting a shared scheduled adapter
 * when needed. applyWorldState copies a chosen world's fields into client globals and derives its
 * two ports, and both routines rewrap runtime failures with ExceptionWrapper.wrapError.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FontName {
   public static final FontName FONT_P12 = new FontName("p12_full");
   public static final FontName FONT_P11 = new FontName("p11_full");
   public static final FontName FONT_B12 = new FontName("b12_full");
   String fontName;
   public static final String DATE_FORMAT_ERROR = "Please ensure date follows the format";
   public static final FontName FONT_VERDANA_13 = new FontName("verdana_13pt_regular");
   public static final FontName FONT_VERDANA_11 = new FontName("verdana_11pt_regular");
   static final int TIMEOUT_MS = 1001;
   public static final FontName FONT_VERDANA_15 = new FontName("verdana_15pt_regular");
   static final int DEFAULT_HEIGHT = 122;
   static final int DEFAULT_WIDTH = 49;

   FontName(String fontName) {
      this.fontName = fontName;
   }

   /**
    * Builds a fresh array on each call in the order P12, P11, VERDANA_13, VERDANA_11, VERDANA_15,
    * B12, which differs from declaration order; valuesCopy, valuesFor and listValues return the
    * same order.
    */
   public static FontName[] values() {
      return new FontName[]{FONT_P12, FONT_P11, FONT_VERDANA_13, FONT_VERDANA_11, FONT_VERDANA_15, FONT_B12};
   }

   public static FontName[] valuesCopy() {
      return new FontName[]{FONT_P12, FONT_P11, FONT_VERDANA_13, FONT_VERDANA_11, FONT_VERDANA_15, FONT_B12};
   }

   public static FontName[] valuesFor(int ignored) {
      try {
         return new FontName[]{FONT_P12, FONT_P11, FONT_VERDANA_13, FONT_VERDANA_11, FONT_VERDANA_15, FONT_B12};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xq.an(" + ')');
      }
   }

   public static FontName[] listValues() {
      return new FontName[]{FONT_P12, FONT_P11, FONT_VERDANA_13, FONT_VERDANA_11, FONT_VERDANA_15, FONT_B12};
   }

   /**
    * Throws before any setup unless Actor3.count is non-zero, index is 0 or 1, and check is above
    * 1876355784; these failures leave through the outer catch, wrapped by ExceptionWrapper.
    */
   public static final AudioMixer createBuffer(RequestQueue queue, int index, int size, int check) {
      try {
         if(0 == Actor3.count * -802676067) {
            if(check <= 1876355784) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException();
         }

         if(index >= 0) {
            if(check <= 1876355784) {
               throw new IllegalStateException();
            }

            if(index < 2) {
               if(size < 512) {
                  if(check <= 1876355784) {
                     throw new IllegalStateException();
                  }

                  size = 512;
               }

               try {
                  AudioMixer mixer = SoundFactory.instance.createMixer(-2128166384);
                  int channels;
                  if(MixSettings.verbose) {
                     if(check <= 1876355784) {
                        throw new IllegalStateException();
                     }

                     channels = 2;
                  } else {
                     channels = 1;
                  }

                  mixer.samples = new int[channels * 512];
                  mixer.sampleRate = -507840865 * size;
                  mixer.onSetup(1385914831);
                  // (size & -2048) + 2048 rounds down to a multiple of 2048 and adds one step:
                  // size 512 gives 2048, 3000 gives 4096, and an exact 4096 gives 6144. A result
                  // whose value read back through the multiplier exceeds 32768 is replaced by a
                  // fixed value.
                  mixer.bufferSize = 1446951045 * ((size & -2048) + 2048);
                  if(-849313715 * mixer.bufferSize > 32768) {
                     if(check <= 1876355784) {
                        throw new IllegalStateException();
                     }

                     mixer.bufferSize = 1547862016;
                  }

                  mixer.onSeek(-849313715 * mixer.bufferSize, (short)1345);
                  // The adapter and its single-thread scheduler are created once, when none exists
                  // yet and MixFlags.instanceCount is positive; the adapter then runs every 10 ms
                  // with no initial delay.
                  if(MixFlags.instanceCount * -677528805 > 0 && PageCache.adapter == null) {
                     PageCache.adapter = new Adapter();
                     FloorCurve.executor = Executors.newScheduledThreadPool(1);
                     FloorCurve.executor.scheduleAtFixedRate(PageCache.adapter, 0L, 10L, TimeUnit.MILLISECONDS);
                  }

                  // An occupied slot raises IllegalArgumentException inside the inner try, so the
                  // catch below reports it through client.bt and the caller gets a new blank
                  // AudioMixer rather than an exception.
                  if(PageCache.adapter != null) {
                     if(check <= 1876355784) {
                        throw new IllegalStateException();
                     }

                     if(PageCache.adapter.channels[index] != null) {
                        throw new IllegalArgumentException();
                     }

                     PageCache.adapter.channels[index] = mixer;
                  }

                  return mixer;
               } catch (Throwable t) {
                  client.bt(t);
                  return new AudioMixer();
               }
            }

            if(check <= 1876355784) {
               throw new IllegalStateException();
            }
         }

         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xq.an(" + ')');
      }
   }

   static void applyWorldState(WorldEntry world, int check) {
      try {
         // When the world's risk flag differs from the client's, the client copy is updated. The
         // static caches are flushed only if the value also differs from
         // EntryComparator2.debugMode, which then takes the new value.
         if(world.isHighRisk((byte)-26) != client.currentWorldHighRisk) {
            if(check == 1061861928) {
               throw new IllegalStateException();
            }

            client.currentWorldHighRisk = world.isHighRisk((byte)-74);
            boolean highRisk = world.isHighRisk((byte)-78);
            if(highRisk != EntryComparator2.debugMode) {
               if(check == 1061861928) {
                  throw new IllegalStateException();
               }

               RegionMap.flushStaticCaches(1161673976);
               EntryComparator2.debugMode = highRisk;
            }
         }

         // This comparison must run before clientFlags is overwritten below, or a change of world
         // type mask would never reach ItemSorter.selectLogo.
         if(client.clientFlags * -2704581 != 40170101 * world.typesMask) {
            if(check == 1061861928) {
               throw new IllegalStateException();
            }

            ItemSorter.selectLogo(ScriptCommand.scriptState, world.typesMask * 40170101, -1925566012);
         }

         ImageType.label = world.address;
         client.currentWorld = -1776127167 * world.worldId;
         client.clientFlags = world.typesMask * 1661750799;
         SessionInfo.note = world.note;
         // Ports are fixed when the flag is unset, otherwise offset by the world id.
         int port;
         // Example: with buildEnvironment zero the ports are 43594 and 443; otherwise, if
         // world.worldId * 1447185335 is 301, they are 40301 and 50301.
         if(-1900136633 * client.buildEnvironment == 0) {
            if(check == 1061861928) {
               throw new IllegalStateException();
            }

            port = 43594;
         } else {
            port = 40000 + world.worldId * 1447185335;
         }

         EntryComparator2.counter = -584161589 * port;
         int secondaryPort = -1900136633 * client.buildEnvironment != 0?50000 + world.worldId * 1447185335:443;
         client.portSetting = -994873115 * secondaryPort;
         OpTable.instanceCount = -25908847 * EntryComparator2.counter;
         client.refreshState();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xq.ay(" + ')');
      }
   }
}
