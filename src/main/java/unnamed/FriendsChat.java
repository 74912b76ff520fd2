/*
 * Keeps the client's friends-chat state: the channel name, the owner, the kick rank, the local
 * player's own rank and a bounded list of ChatMember entries inherited from FriendsList. Server
 * data arrives through a Buffer2. The full-list readers replace the owner, name, kick rank and,
 * unless the count is -1, all members. The member-update readers apply one join, rank change or
 * departure at a time. Each member write ends in updateMyRank, which copies the rank into myRank
 * when the member's name key matches the local name from NameSource. RuneLite reads the state
 * through the FriendsChatManager getters and receives deferred join and leave events.
 */
package unnamed;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;

/**
 * Every factory override below returns ChatMember objects or arrays, so the ChatMember casts on
 * memberAt, findMember, addMember and insertMember results hold for entries built through these
 * factories.
 */
public class FriendsChat extends FriendsList implements FriendsChatManager {
   /**
    * Channel name taken from the base-37 long in a full list; it is null until a list is read, or
    * when the packed value is out of range.
    */
   public String name;
   /**
    * Shared counter that is stepped by a fixed constant right before every setWorld call, in both
    * the full-list readers and the member-update readers, so each stored world gets a value from a
    * fresh step.
    */
   int counter;
   /**
    * Codec paired with each raw member name to build the LookupKey used for find, add and insert.
    */
   final Category nameCodec;
   /**
    * Stored form of the local player's rank, written by updateMyRank and its variants and read
    * back through getMyRankValue.
    */
   public int myRank;
   /**
    * Supplies the local player's name key, which updateMyRank compares against each member it
    * writes.
    */
   final NameSource nameSource;
   /**
    * Owner name, set from the first string of every full-list read.
    */
   public String owner;
   /**
    * Raw kick-rank byte from the full list; getRank returns it unchanged and getKickRank maps it.
    */
   public byte rank;
   static final int MAX_SIZE = 500;
   static final int TYPE_ID = 69;

   /**
    * Fixes the member capacity at 500 through the superclass; name and owner stay null until a
    * full list is read.
    */
   public FriendsChat(Category nameCodec, NameSource nameSource) {
      super(500);
      this.name = null;
      this.counter = -957330627;
      this.owner = null;
      this.nameCodec = nameCodec;
      this.nameSource = nameSource;
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Calls refresh on each current member in index order; the size bound is re-read on every pass.
    */
   public final void notifyMembersChanged() {
      for(int index = 0; index < sizeOf(this, (byte)35); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).refresh(721102068);
      }

   }

   /**
    * Calls clearStatus on every member in index order; resetMembers, clearMembersAlt,
    * clearMembersB and clearMembersIndexed loop the same way.
    */
   public final void clearMembers() {
      for(int index = 0; index < sizeOf(this, (byte)31); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).clearStatus(1910105290);
      }

   }

   public final void resetMembers() {
      for(int index = 0; index < sizeOf(this, (byte)-28); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).clearStatus(1827444800);
      }

   }

   /**
    * Factory used by the inherited list code; any RuntimeException is rethrown through
    * ExceptionWrapper with a method tag.
    */
   @Override
   ChatMemberBase createMember(int guard) {
      try {
         return new ChatMember();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.an(" + ')');
      }
   }

   /**
    * Multiplies the stored myRank by a constant to get the rank value that getMyRank passes to
    * FriendsChatRank.valueOf.
    */
   public int getMyRankValue() {
      return this.myRank * -1140592731;
   }

   @Override
   ChatMemberBase[] createMemberArray(int size, int guard) {
      try {
         return new ChatMember[size];
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.az(" + ')');
      }
   }

   /**
    * Routes the value through NameHash.decodeBase37 before storing it, so name holds that call's
    * result rather than the raw argument.
    */
   final void setName(String value, byte guard) {
      try {
         this.name = NameHash.decodeBase37(value, 102606775);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.aq(" + ')');
      }
   }

   public static void applyName(FriendsChat chat, String value) {
      if(chat == null) {
         chat.clearMembers();
         return;
      }

      // Stores the name through the same NameHash call as setName, but without the exception
      // wrapping.
      chat.name = NameHash.decodeBase37(value, 102606775);
   }

   /**
    * Same conversion as setName, applied to the owner string that each full list starts with.
    */
   final void setOwner(String value, byte guard) {
      try {
         this.owner = NameHash.decodeBase37(value, 102606775);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.ag(" + ')');
      }
   }

   /**
    * Applies one member delta read from the stream in this order: name string, unsigned-short
    * world, signed rank byte. Any guard other than -33384370 makes the branches below throw
    * IllegalStateException or return early, so callers must pass exactly that value.
    */
   public final void updateMember(Buffer2 stream, int guard) {
      try {
         // The key pairs the raw name with nameCodec, the same way the full-list readers build
         // keys, so lookups can match members those readers added.
         LookupKey key = new LookupKey(stream.readStringNt(1781921899), this.nameCodec);
         int world = Buffer2.readUnsignedShortStatic(stream, (byte)17);
         byte memberRank = Buffer2.readByteStatic(stream, 1544377171);
         boolean leaving = false;
         // a rank of -128 marks a member that left
         if(-128 == memberRank) {
            if(guard != -33384370) {
               throw new IllegalStateException();
            }

            leaving = true;
         }

         if(leaving) {
            if(guard != -33384370) {
               throw new IllegalStateException();
            }

            // A departure on an empty list is dropped without a lookup.
            if(sizeOf(this, (byte)50) == 0) {
               if(guard != -33384370) {
                  throw new IllegalStateException();
               }

               return;
            }

            ChatMember member = (ChatMember)findMember(key, 1869591973);
            if(null != member) {
               if(guard != -33384370) {
                  return;
               }

               // Removal needs both a matching key and the same world. For example, an entry on
               // world 302 stays in place when a leave for world 301 arrives.
               if(member.getWorldValue(-1928968750) == world) {
                  if(guard != -33384370) {
                     throw new IllegalStateException();
                  }

                  removeMember(member, -2093796456);
               }
            }
         } else {
            // A join carries one more string after the rank; it is read only to move the stream
            // past it and is then dropped.
            stream.readStringNt(-753469203);
            Object member = (ChatMember)findMember(key, 1013589893);
            if(null == member) {
               // A new name is refused once the size exceeds the capacity scaled by a constant,
               // and the whole update is dropped. A member that already exists is still updated at
               // any size.
               if(sizeOf(this, (byte)-41) > this.capacity * 1211122155) {
                  if(guard != -33384370) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               // Only unknown names reach addMember, so a repeated join updates the existing entry
               // instead of adding a duplicate.
               member = (ChatMember)addMember(key, 1665286755);
            }

            ((ChatMember)member).setWorld(world, (this.counter -= 957330627) * -86088683 - 1, 905073812);
            ((ChatMember)member).rank = memberRank * 1331131261;
            // Runs after world and rank are written, because updateMyRank copies member.rank into
            // myRank for the local player.
            this.updateMyRank((ChatMember)member, 1202552072);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.ah(" + ')');
      }
   }

   @Override
   public String getOwner() {
      return this.owner;
   }

   public static void clearMembersStatic(FriendsChat chat, int guard) {
      if(chat == null) {
         chat.clearMembersIndexed(guard);
      }

      try {
         // Same clearStatus loop as clearMembersIndexed, applied to the chat that is passed in.
         for(int index = 0; index < sizeOf(chat, (byte)80); ++index) {
            ((ChatMember)chat.memberAt(index, (byte)1)).clearStatus(2131435900);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.ab(" + ')');
      }
   }

   /**
    * Static copy of readMemberUpdate, with the same field order, the same leave and join handling
    * and the same counter step, but without guard checks or exception wrapping.
    */
   public static void readMemberUpdateStatic(FriendsChat chat, Buffer2 stream) {
      if(chat == null) {
         chat.clearMembersAlt();
      }

      LookupKey key = new LookupKey(stream.readStringNt(2046006951), chat.nameCodec);
      int world = Buffer2.readUnsignedShortStatic(stream, (byte)-36);
      byte memberRank = Buffer2.readByteStatic(stream, -141275282);
      boolean leaving = false;
      if(-128 == memberRank) {
         leaving = true;
      }

      if(leaving) {
         if(sizeOf(chat, (byte)-48) == 0) {
            return;
         }

         ChatMember member = (ChatMember)chat.findMember(key, 72170498);
         if(null != member && member.getWorldValue(981178268) == world) {
            chat.removeMember(member, 530063208);
         }
      } else {
         stream.readStringNt(-321280967);
         Object member = (ChatMember)chat.findMember(key, 819778208);
         if(null == member) {
            // Same size limit as updateMember: past it, a new name is not added and the update
            // ends.
            if(sizeOf(chat, (byte)70) > chat.capacity * 1211122155) {
               return;
            }

            member = (ChatMember)chat.addMember(key, 2053297446);
         }

         ((ChatMember)member).setWorld(world, (chat.counter -= 957330627) * -86088683 - 1, 905073812);
         ((ChatMember)member).rank = memberRank * 1331131261;
         chat.updateMyRank((ChatMember)member, 2066743302);
      }

   }

   public byte getRank() {
      return this.rank;
   }

   /**
    * Copies the member's rank, multiplied by a constant, into myRank only when the member's name
    * key equals the local name from nameSource. A guard of -1114493498 returns before the write
    * and leaves myRank unchanged; no caller in this class passes that value.
    */
   final void updateMyRank(ChatMember member, int guard) {
      try {
         if(member.getNameKey((short)150).equals(this.nameSource.getLocalName((byte)114))) {
            if(guard == -1114493498) {
               return;
            }

            this.myRank = 35774065 * member.rank;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.aw(" + ')');
      }
   }

   /**
    * Plain factory overrides without wrapping; each returns ChatMember, so the casts elsewhere
    * succeed.
    */
   @Override
   ChatMemberBase createMemberDefault() {
      return new ChatMember();
   }

   @Override
   ChatMemberBase[] createMemberArrayDefault(int size) {
      return new ChatMember[size];
   }

   /**
    * Another static copy of the member-delta reader. It uses the same counter step as the
    * other copies.
    */
   public static void readChatUpdate(FriendsChat chat, Buffer2 stream) {
      if(chat == null) {
         chat.clearMembersB();
         return;
      }

      // The stream order matches readMemberUpdate: name, world as an unsigned short, rank byte,
      // and a trailing string on joins only.
      LookupKey key = new LookupKey(stream.readStringNt(-739313040), chat.nameCodec);
      int world = Buffer2.readUnsignedShortStatic(stream, (byte)40);
      byte memberRank = Buffer2.readByteStatic(stream, -210134552);
      boolean leaving = false;
      if(-128 == memberRank) {
         leaving = true;
      }

      if(leaving) {
         if(sizeOf(chat, (byte)-20) == 0) {
            return;
         }

         ChatMember member = (ChatMember)chat.findMember(key, -860412939);
         if(null != member && member.getWorldValue(-780358422) == world) {
            chat.removeMember(member, 1377093321);
         }
      } else {
         stream.readStringNt(1339379052);
         Object member = (ChatMember)chat.findMember(key, -1376454101);
         if(null == member) {
            if(sizeOf(chat, (byte)28) > chat.capacity * 1211122155) {
               return;
            }

            member = (ChatMember)chat.addMember(key, 1380260447);
         }

         ((ChatMember)member).setWorld(world, (chat.counter -= 957330627) * -86088683 - 1, 905073812);
         ((ChatMember)member).rank = memberRank * 1331131261;
         chat.updateMyRank((ChatMember)member, 1325205348);
      }

   }

   @Override
   ChatMemberBase createMemberAlt() {
      return new ChatMember();
   }

   @Override
   ChatMemberBase[] createMemberArrayAlt(int size) {
      return new ChatMember[size];
   }

   @Override
   ChatMemberBase[] createMemberArrayB(int size) {
      return new ChatMember[size];
   }

   @Override
   ChatMemberBase[] createMemberArrayC(int size) {
      return new ChatMember[size];
   }

   /**
    * Same refresh loop as notifyMembersChanged, with a different argument passed to refresh.
    */
   public final void notifyMembersB() {
      for(int index = 0; index < sizeOf(this, (byte)-89); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).refresh(1394225710);
      }

   }

   public final void notifyMembersC() {
      for(int index = 0; index < sizeOf(this, (byte)-15); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).refresh(1910140658);
      }

   }

   /**
    * Refreshes every member. A guard at or below -1984353312 throws on the first iteration, but
    * with an empty list the check never runs and any guard succeeds.
    */
   public final void notifyAllMembers(int guard) {
      try {
         for(int index = 0; index < sizeOf(this, (byte)-80); ++index) {
            if(guard <= -1984353312) {
               throw new IllegalStateException();
            }

            ((ChatMember)memberAt(index, (byte)1)).refresh(1885484834);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.ap(" + ')');
      }
   }

   /**
    * Converts the stored myRank through getMyRankValue before looking up the enum constant.
    */
   @Override
   public FriendsChatRank getMyRank() {
      return FriendsChatRank.valueOf(this.getMyRankValue());
   }

   public static void readFullList(FriendsChat chat, Buffer2 stream, int guard) {
      if(chat == null) {
         chat.readFullListIndexed(stream, guard);
         return;
      }

      try {
         // Stream order: owner string, packed name long, kick-rank byte and member count, then for
         // each member a name string, unsigned-short world, rank byte and one ignored string. Any
         // guard at or above 1600620976 returns or throws at the first check it reaches.
         chat.setOwner(stream.readStringNt(-434481307), (byte)-89);
         long encoded = stream.readLong((byte)4);
         String decodedName;
         // Zero and negative values give a null name. So do values at or above the upper bound,
         // and exact multiples of 37, whose lowest base-37 digit would be zero.
         if(encoded > 0L) {
            if(guard >= 1600620976) {
               return;
            }

            if(encoded < 6582952005840035281L) {
               if(encoded % 37L == 0L) {
                  if(guard >= 1600620976) {
                     throw new IllegalStateException();
                  }

                  decodedName = null;
               } else {
                  int length = 0;

                  // This first pass only counts base-37 digits, to size the builder: 75 steps
                  // through 75, 2 and then 0, so length is 2.
                  for(long value = encoded; value != 0L; value /= 37L) {
                     if(guard >= 1600620976) {
                        throw new IllegalStateException();
                     }

                     ++length;
                  }

                  StringBuilder builder = new StringBuilder(length);

                  // the name is packed as a base-37 number
                  while(0L != encoded) {
                     if(guard >= 1600620976) {
                        return;
                     }

                     long previous = encoded;
                     encoded /= 37L;
                     // previous minus encoded*37 is the remainder, the lowest digit, so digits are
                     // appended least significant first; for 75 that is characters[1] and then
                     // characters[2].
                     builder.append(Base37Alphabet.characters[(int)(previous - encoded * 37L)]);
                  }

                  // Reversing puts the most significant digit first, so 75 decodes to
                  // characters[2] followed by characters[1].
                  decodedName = builder.reverse().toString();
               }
            } else {
               if(guard >= 1600620976) {
                  throw new IllegalStateException();
               }

               decodedName = null;
            }
         } else {
            decodedName = null;
         }

         chat.setName(decodedName, (byte)31);
         chat.rank = Buffer2.readByteStatic(stream, 1787092674);
         int count = Buffer2.readByteAsInt(stream, (byte)-54);
         // A count of -1 keeps the existing members; only the owner, name and kick rank change.
         if(count == -1) {
            if(guard >= 1600620976) {
               return;
            }

            return;
         }

         // Any other count replaces the list: all entries are removed before the new ones are
         // added, so a count of 0 leaves it empty.
         chat.removeAll((byte)-108);

         for(int index = 0; index < count; ++index) {
            if(guard >= 1600620976) {
               throw new IllegalStateException();
            }

            ChatMember member = (ChatMember)chat.addMember(new LookupKey(stream.readStringNt(-1571728254), chat.nameCodec), 904394659);
            // Each member's world is stored with a value from the next counter step.
            member.setWorld(Buffer2.readUnsignedShortStatic(stream, (byte)-46), (chat.counter -= 957330627) * -86088683 - 1, 905073812);
            member.rank = Buffer2.readByteStatic(stream, 1141533503) * 1331131261;
            stream.readStringNt(959907701);
            // Runs for each member, so the local player's rank is picked up while the list is
            // rebuilt.
            chat.updateMyRank(member, -3969643);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.au(" + ')');
      }
   }

   /**
    * Guard-free, unwrapped version of readFullList, with the same stream order, the same name
    * decoding and the same keep-or-replace rule on a count of -1.
    */
   public final void readList(Buffer2 stream) {
      this.setOwner(stream.readStringNt(-144652348), (byte)-113);
      long encoded = stream.readLong((byte)4);
      String decodedName;
      // One test combines the sign check and the upper-bound check that readFullList makes
      // separately.
      if(encoded > 0L && encoded < 6582952005840035281L) {
         if(encoded % 37L == 0L) {
            decodedName = null;
         } else {
            int length = 0;

            for(long value = encoded; value != 0L; value /= 37L) {
               ++length;
            }

            StringBuilder builder = new StringBuilder(length);

            while(0L != encoded) {
               long previous = encoded;
               encoded /= 37L;
               builder.append(Base37Alphabet.characters[(int)(previous - encoded * 37L)]);
            }

            decodedName = builder.reverse().toString();
         }
      } else {
         decodedName = null;
      }

      this.setName(decodedName, (byte)31);
      this.rank = Buffer2.readByteStatic(stream, 1680514535);
      int count = Buffer2.readByteAsInt(stream, (byte)0);
      if(count == -1) {
         return;
      } else {
         this.removeAll((byte)-12);

         for(int index = 0; index < count; ++index) {
            ChatMember member = (ChatMember)this.addMember(new LookupKey(stream.readStringNt(1432126185), this.nameCodec), 1991468269);
            member.setWorld(Buffer2.readUnsignedShortStatic(stream, (byte)32), (this.counter -= 957330627) * -86088683 - 1, 905073812);
            member.rank = Buffer2.readByteStatic(stream, 754123005) * 1331131261;
            stream.readStringNt(2146647535);
            this.updateMyRank(member, 288785308);
         }

      }
   }

   /**
    * Same as readList apart from the argument values passed through to the helpers.
    */
   public final void readListAlt(Buffer2 stream) {
      this.setOwner(stream.readStringNt(1344147277), (byte)-52);
      long encoded = stream.readLong((byte)4);
      String decodedName;
      if(encoded > 0L && encoded < 6582952005840035281L) {
         if(encoded % 37L == 0L) {
            decodedName = null;
         } else {
            int length = 0;

            for(long value = encoded; value != 0L; value /= 37L) {
               ++length;
            }

            StringBuilder builder = new StringBuilder(length);

            while(0L != encoded) {
               long previous = encoded;
               encoded /= 37L;
               builder.append(Base37Alphabet.characters[(int)(previous - encoded * 37L)]);
            }

            decodedName = builder.reverse().toString();
         }
      } else {
         decodedName = null;
      }

      this.setName(decodedName, (byte)31);
      this.rank = Buffer2.readByteStatic(stream, 124917550);
      int count = Buffer2.readByteAsInt(stream, (byte)43);
      if(count == -1) {
         return;
      } else {
         this.removeAll((byte)-36);

         for(int index = 0; index < count; ++index) {
            ChatMember member = (ChatMember)this.addMember(new LookupKey(stream.readStringNt(-40980170), this.nameCodec), 1712378982);
            member.setWorld(Buffer2.readUnsignedShortStatic(stream, (byte)21), (this.counter -= 957330627) * -86088683 - 1, 905073812);
            member.rank = Buffer2.readByteStatic(stream, 1105330940) * 1331131261;
            stream.readStringNt(-297527313);
            this.updateMyRank(member, 291302720);
         }

      }
   }

   /**
    * Unguarded instance form of updateMember. A leave removes only a matching name on the same
    * world. A join or rank change finds or adds the member, subject to the capacity check.
    */
   public final void readMemberUpdate(Buffer2 stream) {
      LookupKey key = new LookupKey(stream.readStringNt(1486746574), this.nameCodec);
      int world = Buffer2.readUnsignedShortStatic(stream, (byte)16);
      byte memberRank = Buffer2.readByteStatic(stream, 1996579965);
      boolean leaving = false;
      if(-128 == memberRank) {
         leaving = true;
      }

      if(leaving) {
         if(sizeOf(this, (byte)34) == 0) {
            return;
         }

         ChatMember member = (ChatMember)findMember(key, 1068127343);
         if(null != member && member.getWorldValue(862993157) == world) {
            removeMember(member, -846347249);
         }
      } else {
         stream.readStringNt(-667325411);
         Object member = (ChatMember)findMember(key, 752497740);
         if(null == member) {
            if(sizeOf(this, (byte)-93) > this.capacity * 1211122155) {
               return;
            }

            member = (ChatMember)addMember(key, 1783211047);
         }

         ((ChatMember)member).setWorld(world, (this.counter -= 957330627) * -86088683 - 1, 905073812);
         ((ChatMember)member).rank = memberRank * 1331131261;
         this.updateMyRank((ChatMember)member, -1449014815);
      }

   }

   public final void clearMembersAlt() {
      for(int index = 0; index < sizeOf(this, (byte)-26); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).clearStatus(-638678902);
      }

   }

   public final void clearMembersB() {
      for(int index = 0; index < sizeOf(this, (byte)9); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).clearStatus(-1011619582);
      }

   }

   /**
    * Passes the raw kick-rank byte, widened to int, to FriendsChatRank.valueOf.
    */
   @Override
   public FriendsChatRank getKickRank() {
      return FriendsChatRank.valueOf(this.getRank());
   }

   public final void notifyMembersD() {
      for(int index = 0; index < sizeOf(this, (byte)37); ++index) {
         ((ChatMember)memberAt(index, (byte)1)).refresh(1849849049);
      }

   }

   /**
    * Unguarded form of updateMyRank; for the local player it stores the rank with the same
    * constant.
    */
   final void updateRankOnJoin(ChatMember member) {
      if(member.getNameKey((short)150).equals(this.nameSource.getLocalName((byte)90))) {
         this.myRank = 35774065 * member.rank;
      }

   }

   /**
    * Same name check as updateRankOnJoin, but it stores member.rank multiplied by a different
    * constant.
    */
   final void updateRankOnLeave(ChatMember member) {
      if(member.getNameKey((short)150).equals(this.nameSource.getLocalName((byte)105))) {
         this.myRank = -41211515 * member.rank;
      }

   }

   /**
    * Looks the member up by its new key. When the lookup returns null, no event is sent; otherwise
    * a FriendsChatMemberJoined is posted through the client's callbacks with postDeferred.
    * previousKey is not read.
    */
   @Override
   public void onMemberJoined(LookupKey key, LookupKey previousKey) {
      FriendsChatMember member = (FriendsChatMember)getMember(key);
      if(member == null) {
         return;
      } else {
         FriendsChatMemberJoined joined = new FriendsChatMemberJoined(member);
         client.instance.getCallbacks().postDeferred(joined);
      }
   }

   /**
    * Looks the member up by the removed entry's username and posts FriendsChatMemberLeft in the
    * same deferred way; when the lookup returns null, no event is posted.
    */
   @Override
   public void onMemberLeft(ChatMemberBase removed) {
      FriendsChatMember member = (FriendsChatMember)getMember(removed.getUsername());
      if(member == null) {
         return;
      } else {
         FriendsChatMemberLeft left = new FriendsChatMemberLeft(member);
         client.instance.getCallbacks().postDeferred(left);
      }
   }

   public static int getEntryIndex(ChatEntry entry) {
      return entry == null?entry.getValue():-1672993539 * entry.sampleRate;
   }

   /**
    * Reads the same format as readFullList, but adds members with insertMember, readText and
    * storedRank.
    */
   public final void readFullListIndexed(Buffer2 stream, int guard) {
      // Follows readFullList step by step, including the rule that any guard at or above
      // 1600620976 returns or throws at the first check it reaches.
      try {
         this.setOwner(stream.readStringNt(-434481307), (byte)-89);
         long encoded = stream.readLong((byte)4);
         String decodedName;
         if(encoded > 0L) {
            if(guard >= 1600620976) {
               return;
            }

            if(encoded < 6582952005840035281L) {
               if(encoded % 37L == 0L) {
                  if(guard >= 1600620976) {
                     throw new IllegalStateException();
                  }

                  decodedName = null;
               } else {
                  int length = 0;

                  for(long value = encoded; value != 0L; value /= 37L) {
                     if(guard >= 1600620976) {
                        throw new IllegalStateException();
                     }

                     ++length;
                  }

                  StringBuilder builder = new StringBuilder(length);

                  while(0L != encoded) {
                     if(guard >= 1600620976) {
                        return;
                     }

                     long previous = encoded;
                     encoded /= 37L;
                     builder.append(Base37Alphabet.characters[(int)(previous - encoded * 37L)]);
                  }

                  decodedName = builder.reverse().toString();
               }
            } else {
               if(guard >= 1600620976) {
                  throw new IllegalStateException();
               }

               decodedName = null;
            }
         } else {
            decodedName = null;
         }

         this.setName(decodedName, (byte)31);
         this.rank = Buffer2.readByteStatic(stream, 1787092674);
         int count = Buffer2.readByteAsInt(stream, (byte)-54);
         if(count == -1) {
            if(guard >= 1600620976) {
               return;
            }

            return;
         }

         // As in readFullList, a count of -1 keeps the members and any other count clears them
         // first.
         this.removeAll((byte)-108);

         for(int index = 0; index < count; ++index) {
            if(guard >= 1600620976) {
               throw new IllegalStateException();
            }

            ChatMember member = (ChatMember)this.insertMember(new LookupKey(stream.readText(-1571728254), this.nameCodec), 904394659);
            member.setWorld(Buffer2.readUnsignedShortStatic(stream, (byte)-46), (this.counter -= 957330627) * -86088683 - 1, 905073812);
            // The rank goes into storedRank, not rank, while updateMyRank below reads member.rank.
            member.storedRank = Buffer2.readByteStatic(stream, 1141533503) * 1331131261;
            stream.readStringNt(959907701);
            this.updateMyRank(member, -3969643);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.au(" + ')');
      }
   }

   /**
    * Calls clearStatus on every member; any RuntimeException from the loop is rethrown through
    * ExceptionWrapper with the same tag as clearMembersStatic.
    */
   public final void clearMembersIndexed(int guard) {
      try {
         for(int index = 0; index < sizeOf(this, (byte)80); ++index) {
            ((ChatMember)memberAt(index, (byte)1)).clearStatus(2131435900);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "rr.ab(" + ')');
      }
   }
}
