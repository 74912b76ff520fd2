/*
 * Reads a member record from a buffer and turns it into a ClanMember that is added to a Drawing.
 * The record holds an optional long controlled by a 255 marker byte, a nullable name, a
 * compact-int width, a byte flag and a trailing long. The read methods fill the name, width and
 * flag fields, and the four write hooks read them back, so a record has to be read before it is
 * written. Static helpers send a packet with one value, set the shared model array, return a sign,
 * compare against a limit and sort the sound pool.
 */
package unnamed;

public class RecordEntry extends RecordCodec {
   final EntityGroup owner;

   String name = null;

   int width;

   byte flag;

   public static final int BUFFER_LIMIT = 8192;

   @Override
   void readRecord(Buffer2 buffer) {
      // A marker of 255 means there is no leading long. Any other value moves the position by a
      // fixed step, and a long is read and thrown away.
      int marker = buffer.readUnsignedByteChecked(-595759491);
      if (marker != 255) {
         buffer.position -= -1933171669;
         buffer.readLong((byte)4);
      }

      this.name = buffer.readStringNullableC(-1782215105);
      this.width = Buffer2.readCompactInt(buffer, (byte)-32) * 864623737;
      this.flag = Buffer2.readByteStatic(buffer, 202685057);
      // The trailing long is read only to move past it; its value is not kept.
      buffer.readLong((byte)4);
   }

   @Override
   void writeEntry(Drawing target) {
      // Each call creates a new ClanMember with a new LookupKey built from the name. Members added
      // to different targets therefore never share one object.
      ClanMember member = new ClanMember();
      member.player = new LookupKey(this.name);
      member.world = this.width * 539481321;
      member.rankValue = this.flag;
      Drawing.addMemberAndNotify(target, member, 1758001731);
   }

   /**
    * Gets a pooled packet for LoadStep.stage73 from the connection's encoder, writes the one value
    * into it and queues it on the connection.
    */
   static void sendPacket(int value, byte guard) {
      try {
         PooledModel packet = ClientFlags.obtain(LoadStep.stage73, client.connection.encoder, (byte)0);
         packet.cache.writeValue(value, 506699311);
         client.connection.queue(packet, 156082830);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ir.bk(" + ')');
      }
   }

   @Override
   void writeFlagged(Drawing target, int guard) {
      try {
         ClanMember member = new ClanMember();
         member.player = new LookupKey(this.name);
         member.world = this.width * 539481321;
         member.rankValue = this.flag;
         Drawing.addMemberAndNotify(target, member, 2116394885);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ir.az(" + ')');
      }
   }

   public static int sizeOf(SceneTile tile) {
      return tile == null?tile.computeSize():tile.start * 1919150471 + tile.length * -142370777;
   }

   static final int PAGE_SIZE = 20;

   static final int ITEM_LIMIT = 77;

   public static boolean isBelowLimit(ComponentState config, int value) {
      // The comparison is strict, so a value equal to config.limit does not count as below it.
      return value < config.limit;
   }

   @Override
   void writeHeader(Drawing target) {
      ClanMember member = new ClanMember();
      member.player = new LookupKey(this.name);
      member.world = this.width * 539481321;
      member.rankValue = this.flag;
      Drawing.addMemberAndNotify(target, member, 2052890763);
   }

   RecordEntry(EntityGroup owner) {
      this.owner = owner;
   }

   @Override
   void writeFooter(Drawing target) {
      ClanMember member = new ClanMember();
      member.player = new LookupKey(this.name);
      member.world = this.width * 539481321;
      member.rankValue = this.flag;
      Drawing.addMemberAndNotify(target, member, 2077309650);
   }

   static void setModels(LoadedResource[] models, byte guard) {
      try {
         SettingsEntry.models = models;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ir.aq(" + ')');
      }
   }

   @Override
   void readFlagged(Buffer2 buffer, int guard) {
      try {
         int marker = buffer.readUnsignedByteChecked(-595759491);
         if (marker != 255) {
            // With this guard value, a marker other than 255 returns early, and name, width and
            // flag keep their previous values.
            if (guard == 1547841435) {
               return;
            }

            buffer.position -= -1933171669;
            buffer.readLong((byte)4);
         }

         this.name = buffer.readStringNullableC(-1782215105);
         this.width = Buffer2.readCompactInt(buffer, (byte)5) * 864623737;
         this.flag = Buffer2.readByteStatic(buffer, 1503954628);
         buffer.readLong((byte)4);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ir.an(" + ')');
      }
   }

   /**
    * Returns 1, -1 or 0 in the same way as Integer.signum. Positive input throws
    * IllegalStateException when guard is -1017900462 or less.
    */
   public static int signum(int value, int guard) {
      try {
         if (value > 0) {
            if (guard <= -1017900462) {
               throw new IllegalStateException();
            }

            return 1;
         }

         return value < 0?-1:0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ir.as(" + ')');
      }
   }

   /**
    * Does nothing if the sound pool is null. Otherwise it sorts the whole pool, indices 0 to
    * length-1, by a primary key and a secondary key, each with its own direction.
    */
   static void updateRange(int key, boolean ascending, int secondKey, boolean secondAscending, int guard) {
      try {
         if (SoundQueue.soundPool != null) {
            ArraySorter.quickSortRange(0, SoundQueue.soundPool.length - 1, key, ascending, secondKey, secondAscending, -2090875231);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ir.aj(" + ')');
      }
   }
}
