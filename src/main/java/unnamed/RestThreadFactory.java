/*
 * Creates named daemon threads for REST requests, numbering them with a counter shared by
 * newThread, newRestThread and newDaemonThread. The factory takes its thread group once, at
 * construction. The same class holds static helpers for other parts of the client. removeEntry
 * finds an ambient sound node by its computed bounds and unlinks it. applyFlags and setIndex pass
 * through to mode flags and colour state. sendPacket turns a menu action with opcode 18 to 22 into
 * a queued outgoing packet.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RestThreadFactory implements ThreadFactory {
   static final int maxThreads = 2;
   static final String nameLabel = "str_name";
   final ThreadGroup group;
   final AtomicInteger threadNumber;
   final HandlerRegistry registry;

   /**
    * Removes at most one node: the first whose plane, start, end, width, height and plane delta
    * all match the values derived from d and the position.
    */
   public static void removeEntry(Entry entry, int plane, int x, int y, Described d, int occupy) {
      if(entry == null) {
         entry.register(plane, plane, plane, d, plane);
      }

      // Nothing happens unless d is non-null and passes Described.isValid.
      if(d != null && Described.isValid(d, 637338105)) {
         int size = d.getSizeX(occupy, (byte)-17);
         int len = d.getSizeY(occupy, 1530255782);
         // The end corners come from the start plus the footprint; for example x = 10 and size = 2
         // converts 12, while sx converts 10.
         int fx = Tile2.toLocalBase(size + x, -43062913);
         int fy = Tile2.toLocalBase(len + y, -43062913);
         int sx = Tile2.toLocalBase(x, -43062913);
         int sy = Tile2.toLocalBase(y, -43062913);
         int width = Described.getDefinition(d, -826291012).width * 395851983;
         int height = Tile2.toLocalBase(Described.getDefinition(d, -826291012).height * -1087268365, -43062913);
         // The subtract-then-max keeps planeDelta at zero or above, even when the converted depth
         // minus one would be negative.
         int planeDelta = Math.max(Tile2.toLocalBase(Described.getDefinition(d, -826291012).depth * -383347719 - 1, -43062913), 0);
         // When d has transforms and one resolves, width and height come from the transformed
         // definition.
         if(null != d.transforms) {
            Described mapped = Described.getTransformed(d, -526226483);
            if(null != mapped) {
               width = Described.getDefinition(mapped, -826291012).width * 395851983;
               height = Tile2.toLocalBase(Described.getDefinition(mapped, -826291012).height * -1087268365, -43062913);
               planeDelta = Math.max(Tile2.toLocalBase(Described.getDefinition(d, -826291012).depth * -383347719 - 1, -43062913), 0);
            }
         }

         AmbientSoundEffectNode node = (AmbientSoundEffectNode)entry.nodes.first();

         // Steps through entry.nodes and moves on at any mismatch. It returns once the list is
         // exhausted, or right after removing a match.
         while(true) {
            if(node != null) {
               if(node.getPlane() != plane || node.getStartX(-2094741446) != sx || node.getStartY(-1004144073) != sy || node.getEndX(987965933) != fx || node.getEndY((byte)0) != fy || node.getWidth(1241934765) != width || node.getHeight((byte)63) != height || node.getPlaneDelta(-1792546207) != planeDelta) {
                  node = (AmbientSoundEffectNode)entry.nodes.next();
                  continue;
               }

               node.remove();
            }

            return;
         }
      }
   }

   /**
    * The counter starts at 1, so the first thread is named registry name plus "-rest-request-1".
    */
   RestThreadFactory(HandlerRegistry registry) {
      this.registry = registry;
      this.threadNumber = new AtomicInteger(1);
      SecurityManager securityManager = System.getSecurityManager();
      // Uses the security manager's thread group when one is installed, otherwise the constructing
      // thread's group.
      this.group = securityManager != null?securityManager.getThreadGroup():Thread.currentThread().getThreadGroup();
   }

   @Override
   public Thread newThread(Runnable runnable) {
      try {
         // A stack size of 0 lets the JVM choose the stack size. getAndIncrement gives each thread
         // a distinct number even under concurrent calls.
         Thread newThread = new Thread(this.group, runnable, this.registry.name + "-rest-request-" + this.threadNumber.getAndIncrement(), 0L);
         // Daemon threads do not keep the JVM alive after the other threads finish.
         newThread.setDaemon(true);
         // 5 is Thread.NORM_PRIORITY, so these threads do not inherit the caller's priority.
         newThread.setPriority(5);
         return newThread;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qq.newThread(" + ')');
      }
   }

   public static boolean applyFlags(ModeFlags flags, boolean msaa, boolean invertY, boolean vsync) {
      // The flags' shift value is read with its scaling factor and passed, with the three
      // booleans, to ModeFlags.matchesMask.
      return ModeFlags.matchesMask(flags, -210046113 * flags.shift, msaa, invertY, vsync, 1045500889);
   }

   public static void setIndex(ColorUtil2 converter, int i) {
      if(converter == null) {
         converter.setFourthMasked(i);
      } else {
         // Masking with 2047 keeps the low 11 bits, so i = 2050 stores 2 and any value falls
         // within 0..2047 before scaling.
         converter.fourth = (i & 2047) * 243044367;
      }

   }

   /**
    * Builds the same kind of thread as newThread and draws on the same counter.
    */
   public Thread newRestThread(Runnable runnable) {
      Thread newThread = new Thread(this.group, runnable, this.registry.name + "-rest-request-" + this.threadNumber.getAndIncrement(), 0L);
      newThread.setDaemon(true);
      newThread.setPriority(5);
      return newThread;
   }

   public Thread newDaemonThread(Runnable runnable) {
      Thread newThread = new Thread(this.group, runnable, this.registry.name + "-rest-request-" + this.threadNumber.getAndIncrement(), 0L);
      newThread.setDaemon(true);
      newThread.setPriority(5);
      return newThread;
   }

   /**
    * Handles opcodes 18 to 22; any other opcode does nothing. Each branch records the action's
    * type, argument, x and y in client fields and resets actionCycle to 0. It then splits packed
    * into two parts and writes them, with the offset coordinates and a flag for key 82, in a
    * layout of its own.
    */
   static void sendPacket(int x, int y, int opcode, int packed, int type, int arg, int offsetX, int offsetY, byte interfaceFlag) {
      try {
         if(opcode == 18) {
            if(interfaceFlag == 1) {
               throw new IllegalStateException();
            }

            // These client fields are read elsewhere, so the branch must set them before queuing
            // the packet.
            client.actionType = type * 644751583;
            client.actionArg = arg * -1519905153;
            client.actionState = 1503238238;
            client.actionCycle = 0;
            client.actionX = x * -828407241;
            client.actionY = y * 755251571;
            // low and high 16 bits of the packed identifier
            int packedLow = packed & 0xFFFF;
            // >> keeps the sign, so a negative packed gives a negative dragTarget; for example
            // packed 0x00030005 gives dragTarget 3 and packedLow 5.
            int dragTarget = packed >> 16;
            PooledModel packet = ClientFlags.createPacket(LoadStep.stage71, client.packetWriter.cipher, (byte)0);
            // Opcode 18 writes dragTarget, x plus offsetX, packedLow, the key flag, then y plus
            // offsetY.
            Buffer2.writeByteStatic2(packet.cache, dragTarget, -1897329318);
            packet.cache.writeShortLittleEndian(x + offsetX, -328421806);
            packet.cache.writeShortLittleEndian(packedLow, -328421806);
            Buffer2 buffer = packet.cache;
            int keyFlag;
            // keyFlag is 1 while key 82 is held and 0 otherwise; the same test appears in every
            // branch.
            if(client.keyboard.isKeyDown(82, (byte)0)) {
               if(interfaceFlag == 1) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }

            Buffer2.writeByteStatic2(buffer, keyFlag, -1470300649);
            packet.cache.writeShortAdd128(y + offsetY, -1832923135);
            client.packetWriter.addPacket(packet, 929332596);
         }

         if(opcode == 19) {
            if(interfaceFlag == 1) {
               throw new IllegalStateException();
            }

            client.actionType = 644751583 * type;
            client.actionArg = -1519905153 * arg;
            client.actionState = 1503238238;
            client.actionCycle = 0;
            client.actionX = -828407241 * x;
            client.actionY = 755251571 * y;
            int packedLow = packed & 0xFFFF;
            int dragTarget = packed >> 16;
            PooledModel packet = ClientFlags.createPacket(LoadStep.opcode19Type, client.packetWriter.cipher, (byte)0);
            // Opcode 19 writes x plus offsetX, packedLow, dragTarget, y plus offsetY, then the key
            // flag, each with its own encoding call.
            Buffer2.writeSmartStatic(packet.cache, x + offsetX, (byte)50);
            packet.cache.writeShortLittleEndian(packedLow, -328421806);
            packet.cache.writeByteNeg(dragTarget, (byte)32);
            Buffer2.writeSmartStatic(packet.cache, offsetY + y, (byte)91);
            Buffer2 buffer = packet.cache;
            int keyFlag;
            if(client.keyboard.isKeyDown(82, (byte)0)) {
               if(interfaceFlag == 1) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }

            buffer.writeByteSub(keyFlag, 1958500308);
            client.packetWriter.addPacket(packet, -895103124);
         }

         // Unlike 18 and 19, this branch checks interfaceFlag only inside the key test. There a
         // value of 1 returns without queuing the packet.
         if(20 == opcode) {
            client.actionType = type * 644751583;
            client.actionArg = -1519905153 * arg;
            client.actionState = 1503238238;
            client.actionCycle = 0;
            client.actionX = -828407241 * x;
            client.actionY = y * 755251571;
            int packedLow = packed & 0xFFFF;
            int dragTarget = packed >> 16;
            PooledModel packet = ClientFlags.createPacket(LoadStep.opcode20Type, client.packetWriter.cipher, (byte)0);
            // Opcode 20 writes dragTarget, x plus offsetX, packedLow, y plus offsetY, then the key
            // flag.
            Buffer2.writeByteStatic2(packet.cache, dragTarget, -1637537070);
            packet.cache.writeShortLittleEndian(x + offsetX, -328421806);
            packet.cache.writeShortLittleEndian(packedLow, -328421806);
            Buffer2.writeShortStatic(packet.cache, y + offsetY, 256927197);
            Buffer2 buffer = packet.cache;
            int keyFlag;
            if(client.keyboard.isKeyDown(82, (byte)0)) {
               if(interfaceFlag == 1) {
                  return;
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }

            buffer.writeByteAdd128C(keyFlag);
            client.packetWriter.addPacket(packet, 1586602239);
         }

         if(21 == opcode) {
            client.actionType = type * 644751583;
            client.actionArg = -1519905153 * arg;
            client.actionState = 1503238238;
            client.actionCycle = 0;
            client.actionX = -828407241 * x;
            client.actionY = 755251571 * y;
            int packedLow = packed & 0xFFFF;
            int dragTarget = packed >> 16;
            PooledModel packet = ClientFlags.createPacket(LoadStep.opcode21Type, client.packetWriter.cipher, (byte)0);
            // Opcode 21 writes y plus offsetY, x plus offsetX, the key flag, dragTarget, then
            // packedLow last.
            Buffer2.writeShortStatic(packet.cache, offsetY + y, 1471019009);
            packet.cache.writeShortLittleEndian(x + offsetX, -328421806);
            Buffer2 buffer = packet.cache;
            int keyFlag;
            if(client.keyboard.isKeyDown(82, (byte)0)) {
               if(interfaceFlag == 1) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }

            buffer.writeByteNeg(keyFlag, (byte)12);
            packet.cache.writeByteSub(dragTarget, 420674845);
            Buffer2.writeSmartStatic(packet.cache, packedLow, (byte)105);
            client.packetWriter.addPacket(packet, -1453957507);
         }

         if(opcode == 22) {
            if(interfaceFlag == 1) {
               throw new IllegalStateException();
            }

            client.actionType = type * 644751583;
            client.actionArg = -1519905153 * arg;
            client.actionState = 1503238238;
            client.actionCycle = 0;
            client.actionX = -828407241 * x;
            client.actionY = 755251571 * y;
            int packedLow = packed & 0xFFFF;
            int dragTarget = packed >> 16;
            PooledModel packet = ClientFlags.createPacket(LoadStep.opcode22Type, client.packetWriter.cipher, (byte)0);
            // Opcode 22 writes packedLow, y plus offsetY, the key flag, x plus offsetX, then
            // dragTarget.
            packet.cache.writeShortAdd128(packedLow, -1178432108);
            Buffer2.writeShortStatic(packet.cache, offsetY + y, 339281683);
            Buffer2 buffer = packet.cache;
            int keyFlag;
            if(client.keyboard.isKeyDown(82, (byte)0)) {
               if(interfaceFlag == 1) {
                  return;
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }

            buffer.writeByteAdd128C(keyFlag);
            Buffer2.writeSmartStatic(packet.cache, offsetX + x, (byte)14);
            packet.cache.writeByteAdd128C(dragTarget);
            client.packetWriter.addPacket(packet, -1110819490);
         }

      } catch (RuntimeException e) {
         // Any RuntimeException from a branch is wrapped with this method's label, so nothing is
         // queued after the failing write.
         throw ExceptionWrapper.wrapError(e, "qq.ei(" + ')');
      }
   }
}
