/*
 * Holds a clan channel decoded from a Buffer2 and exposes it through the ClanChannel interface.
 * decodeFromStream, run by the constructor, or readClanHeader fills the header fields and the
 * members list, and the other instance methods read or change that list. sortedIndices caches
 * member positions ordered by SortUtil.sortByKeys over each player's encoded key. Each add or
 * remove method sets it to null, the index getters rebuild it on their next call, and findMember's
 * binary search walks it. Some add and remove paths post ClanMemberJoined or ClanMemberLeft
 * through the client's callbacks, while others change the list silently. The static helpers clamp
 * layout entries, rotate a DataArray in place and set scene clip bounds; none of them touches
 * channel state.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;

public class Drawing extends AbstractCodecBase implements ClanChannel {
   /**
    * Second long of the decoded header, kept in the multiplied form produced at decode.
    */
   public long key;
   /**
    * Stays null until a decode reads the channel name.
    */
   public String name = null;
   public byte rank;
   public byte minJoinRank;
   /**
    * Cached ordering of member positions by encoded player key. Null means it must be rebuilt, and
    * each of the add and remove methods sets it to null.
    */
   int[] sortedIndices;
   /**
    * A decode assigns this only when the member count it reads is above zero. With a count of zero
    * it keeps its previous value, which is null for a new instance.
    */
   public List members;
   /**
    * When set, each member record in the stream carries one extra long that the decoders read and
    * discard.
    */
   boolean displayNameFlag;
   /**
    * Starts true, and flag bit 2 in a decode sets it true again. While it is true, each member
    * record carries a name string and the display-name lookups proceed instead of throwing.
    */
   boolean displayNamesAvailable = true;
   static final int DEFAULT_FLAGS = 4;

   static {
      new BitSet(65536);
   }

   /**
    * Removes the member without posting ClanMemberLeft; removeMemberAt is the variant that posts
    * first.
    */
   public static void removeMember(Drawing channel, int index) {
      channel.members.remove(index);
      channel.sortedIndices = null;
   }

   /**
    * Normalises the name through LookupKey with GameConfig.sessionCache; a null key returns null
    * before the member list is touched. Otherwise it binary-searches the positions from
    * getSortedIndices, comparing each member's player key with the search key. It therefore
    * depends on that cache being sorted ascending by the same key.
    */
   @Override
   public ClanChannelMember findMember(String memberName) {
      LookupKey lookupKey = new LookupKey(memberName, GameConfig.sessionCache);
      String searchKey = lookupKey.getKey();
      if (searchKey == null) {
         return null;
      } else {
         List memberList = this.getMembers();
         int[] indices = this.getSortedIndices();
         int low = 0;
         int high = indices.length - 1;

         // Binary search over the members ordered by their keys
         while(low <= high) {
            // Addition binds tighter than >>>, so this halves the sum of both non-negative ends.
            // The unsigned shift stays correct even if the sum overflows; for low 0 and high 4,
            // mid is 2.
            int mid = low + high >>> 1;
            ClanMember member = (ClanMember)memberList.get(indices[mid]);
            int comparison = member.getPlayer().getKey().compareTo(searchKey);
            if (comparison < 0) {
               low = mid + 1;
            } else {
               // comparison is non-negative at this point, so only equality returns. A greater key
               // narrows the search to the lower half.
               if (comparison <= 0) {
                  return member;
               }

               high = mid - 1;
            }
         }

         return null;
      }
   }

   /**
    * Builds the cache only when it is null: it collects each member's encoded key, pairs it with
    * its own position, and lets SortUtil.sortByKeys order the positions. A check at or below
    * -1204442426 throws, but only during a rebuild; a cached array is returned whatever check is.
    */
   public int[] getSortedMemberIndices(int check) {
      try {
         if (this.sortedIndices == null) {
            if (check <= -1204442426) {
               throw new IllegalStateException();
            }

            String[] keys = new String[this.members.size()];
            this.sortedIndices = new int[this.members.size()];

            for(int index = 0; index < this.members.size(); ++index) {
               if (check <= -1204442426) {
                  throw new IllegalStateException();
               }

               keys[index] = ((ClanMember)this.members.get(index)).player.getEncodedKey(1279457353);
               this.sortedIndices[index] = index;
            }

            SortUtil.sortByKeys(keys, this.sortedIndices, -1669011530);
         }

         return this.sortedIndices;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.an(" + ')');
      }
   }

   /**
    * Appends the member, drops the cache and posts ClanMemberJoined, the same steps as
    * addMemberInternal.
    */
   public static void addMemberAndNotify(Drawing channel, ClanMember member, int check) {
      if (channel == null) {
         channel.addMemberInternal(member, check);
      }

      try {
         channel.members.add(member);
         channel.sortedIndices = null;
         channel.notifyMemberJoined(member);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.az(" + ')');
      }
   }

   /**
    * Posts ClanMemberLeft before removing because notifyMemberLeft reads the member at index from
    * the list. Removing first would report the following member, or throw when index was the last
    * position.
    */
   void removeMemberAt(int index, int check) {
      this.notifyMemberLeft(index);

      try {
         this.members.remove(index);
         this.sortedIndices = null;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.aq(" + ')');
      }
   }

   @Override
   public List getMembers() {
      return this.members;
   }

   /**
    * Same lazy cache rebuild as getSortedMemberIndices, without the check argument.
    */
   public int[] sortedMemberIndices() {
      if (this.sortedIndices == null) {
         String[] keys = new String[this.members.size()];
         this.sortedIndices = new int[this.members.size()];

         for(int index = 0; index < this.members.size(); ++index) {
            keys[index] = ((ClanMember)this.members.get(index)).player.getEncodedKey(-878387053);
            this.sortedIndices[index] = index;
         }

         SortUtil.sortByKeys(keys, this.sortedIndices, -1669011530);
      }

      return this.sortedIndices;
   }

   /**
    * Linear, case-insensitive scan of each member's raw text that returns the first match or -1.
    * Any check at or above -453514890 throws on the first loop pass, but an empty list never
    * reaches that guard and returns -1.
    */
   public int findMemberIndex(String displayName, int check) {
      try {
         if (!this.displayNamesAvailable) {
            throw new RuntimeException("Displaynames not available");
         }

         for(int index = 0; index < this.members.size(); ++index) {
            if (check >= -453514890) {
               throw new IllegalStateException();
            }

            if (((ClanMember)this.members.get(index)).player.getRawText((byte)113).equalsIgnoreCase(displayName)) {
               if (check >= -453514890) {
                  throw new IllegalStateException();
               }

               return index;
            }
         }

         return -1;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.af(" + ')');
      }
   }

   /**
    * Reads, in stream order, a flags byte, an optional version byte, two longs, the name, a
    * discarded boolean, minJoinRank, rank, a member count and then that many member records. Every
    * read must stay in this order, including the discarded ones, or later fields shift. Any check
    * of 1 or more makes the guarded branches throw and cuts the member loop short; the constructor
    * passes -107, which clears them.
    */
   void decodeFromStream(Buffer2 stream, byte check) {
      try {
         int flags = stream.readUnsignedByteChecked(-595759491);
         // Bit 1 adds a skipped long to each member record, bit 2 a name string, and bit 4 an
         // explicit version byte. For example, flags 5 (bits 1 and 4) read a version byte here and
         // one extra long per member.
         if ((flags & 1) != 0) {
            if (check >= 1) {
               throw new IllegalStateException();
            }

            this.displayNameFlag = true;
         }

         if (0 != (flags & 2)) {
            if (check >= 1) {
               throw new IllegalStateException();
            }

            this.displayNamesAvailable = true;
         }

         // Without bit 4 the layout is treated as version 2, which has no trailing boolean per
         // member.
         int version = 2;
         if (0 != (flags & 4)) {
            if (check >= 1) {
               throw new IllegalStateException();
            }

            version = stream.readUnsignedByteChecked(-595759491);
         }

         this.hash = stream.readLong((byte)4);
         this.key = stream.readLong((byte)4) * 1481317770990800135L;
         this.name = stream.readStringNt(572069370);
         // The value is discarded, but the read still advances past this field.
         Buffer2.readBooleanD(stream, 670332285);
         this.minJoinRank = Buffer2.readByteStatic(stream, 332651068);
         this.rank = Buffer2.readByteStatic(stream, 726744514);
         int memberCount = Buffer2.readUnsignedShortStatic2(stream, (byte)-29);
         if (memberCount > 0) {
            if (check >= 1) {
               throw new IllegalStateException();
            }

            this.members = new ArrayList(memberCount);

            for(int index = 0; index < memberCount; ++index) {
               if (check >= 1) {
                  break;
               }

               ClanMember member = new ClanMember();
               if (this.displayNameFlag) {
                  stream.readLong((byte)4);
               }

               if (this.displayNamesAvailable) {
                  if (check >= 1) {
                     throw new IllegalStateException();
                  }

                  member.player = new LookupKey(stream.readStringNt(491766128));
               }

               member.rankValue = Buffer2.readByteStatic(stream, 1970902337);
               member.world = Buffer2.readUnsignedShortStatic2(stream, (byte)-20) * -372367839;
               // Versions 3 and above add one boolean per member, which is read and discarded so
               // the following records stay aligned.
               if (version >= 3) {
                  if (check >= 1) {
                     throw new IllegalStateException();
                  }

                  Buffer2.readBooleanD(stream, 278641308);
               }

               // index equals the current size here, so this appends members in stream order.
               this.members.add(index, member);
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.ac(" + ')');
      }
   }

   /**
    * Static form of the display-name scan: returns the first case-insensitive raw-text match, or
    * -1.
    */
   public static int indexOfDisplayName(Drawing channel, String displayName) {
      if (!channel.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      }

      for(int index = 0; index < channel.members.size(); ++index) {
         if (((ClanMember)channel.members.get(index)).player.getRawText((byte)16).equalsIgnoreCase(displayName)) {
            return index;
         }
      }

      return -1;
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * For entries[start..end], both ends included, whose base matches baseX/baseY: step and resize
    * the entry, then clamp scrollOffsetX and scrollOffsetY into [0, B - C]. In multiplied-out values, sizeB 100
    * and sizeC 30 cap scrollOffsetX at 70. The upper clamp runs first, so if B < C the result ends up 0.
    */
   public static void updateLayoutEntries(CacheLoader[] entries, int start, int end, int baseX, int baseY, int width, int height, boolean flag, LocationManager locationManager, ChatMessageQueue messageQueue, byte check) {
      try {
         // start and end are both inclusive indices into entries; a check of 50 throws on the
         // first pass.
         for(int index = start; index <= end; ++index) {
            if (check == 50) {
               throw new IllegalStateException();
            }

            CacheLoader entry = entries[index];
            // Null slots are skipped; only a check of 50 turns one into a loop exit.
            if (entry == null) {
               if (check == 50) {
                  break;
               }
            } else if (baseX == entry.baseX * -2141904727 && baseY == entry.baseY * -993862881) {
               // Stepping and resizing run before the clamps, so the limits are computed from
               // whatever sizes these calls leave.
               BitFieldAccess.stepEntity(entry, width, height, flag, locationManager, messageQueue, -1880557775);
               Described.resizeEntry(entry, width, height, 703322894);
               if (entry.scrollOffsetX * -1237515415 > entry.sizeB * -540902989 - entry.sizeC * -1781823701) {
                  if (check == 50) {
                     throw new IllegalStateException();
                  }

                  entry.scrollOffsetX = -6972229 * entry.sizeB - 1345202035 * entry.sizeC;
               }

               if (entry.scrollOffsetX * -1237515415 < 0) {
                  if (check == 50) {
                     throw new IllegalStateException();
                  }

                  entry.scrollOffsetX = 0;
               }

               if (entry.scrollOffsetY * 353130937 > entry.offsetB * -1862525291 - entry.offsetC * -1852180057) {
                  if (check == 50) {
                     throw new IllegalStateException();
                  }

                  entry.scrollOffsetY = 1259956669 * entry.offsetB - entry.offsetC * 1745428063;
               }

               if (entry.scrollOffsetY * 353130937 < 0) {
                  if (check == 50) {
                     break;
                  }

                  entry.scrollOffsetY = 0;
               }

               // Only entries whose type reads as zero pass themselves on to updateChildEntries,
               // and only after their own offsets are clamped.
               if (0 == entry.type * 386562413) {
                  if (check == 50) {
                     throw new IllegalStateException();
                  }

                  EffectSpawner.updateChildEntries(entries, entry, flag, locationManager, messageQueue, -1179566488);
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.aq(" + ')');
      }
   }

   /**
    * Looks up the member by index before posting, so the index must still be present in the list.
    */
   public void notifyMemberLeft(int index) {
      ClanMember member = (ClanMember)this.getMembers().get(index);
      ClientHolder.client.getCallbacks().post(new ClanMemberLeft(this, member));
   }

   public int[] getSortedMemberIndexArray() {
      if (this.sortedIndices == null) {
         String[] keys = new String[this.members.size()];
         this.sortedIndices = new int[this.members.size()];

         for(int index = 0; index < this.members.size(); ++index) {
            keys[index] = ((ClanMember)this.members.get(index)).player.getEncodedKey(156293000);
            this.sortedIndices[index] = index;
         }

         SortUtil.sortByKeys(keys, this.sortedIndices, -1669011530);
      }

      return this.sortedIndices;
   }

   /**
    * Appends without posting ClanMemberJoined; the cache is still dropped.
    */
   void addMemberQuiet(ClanMember member) {
      this.members.add(member);
      this.sortedIndices = null;
   }

   public static void addMember(Drawing channel, ClanMember member) {
      channel.members.add(member);
      channel.sortedIndices = null;
   }

   public static int indexOfMember(Drawing channel, String displayName) {
      if (channel == null) {
         return channel.indexOfMemberByName(displayName);
      }

      if (!channel.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      }

      for(int index = 0; index < channel.members.size(); ++index) {
         if (((ClanMember)channel.members.get(index)).player.getRawText((byte)39).equalsIgnoreCase(displayName)) {
            return index;
         }
      }

      return -1;
   }

   public int getMemberCount() {
      return this.members.size();
   }

   void removeMemberSilently(int index) {
      this.members.remove(index);
      this.sortedIndices = null;
   }

   public int countMembers() {
      return this.members.size();
   }

   public int findIndexByDisplayName(String displayName) {
      if (!this.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      }

      for(int index = 0; index < this.members.size(); ++index) {
         if (((ClanMember)this.members.get(index)).player.getRawText((byte)52).equalsIgnoreCase(displayName)) {
            return index;
         }
      }

      return -1;
   }

   public static int countMembersStatic(Drawing channel, int check) {
      if (channel == null) {
         channel.getMemberCountChecked(check);
      }

      try {
         return channel.members.size();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.aj(" + ')');
      }
   }

   /**
    * Decodes the whole channel at construction. -107 is below 1, so none of decodeFromStream's
    * guards fire.
    */
   public Drawing(Buffer2 stream) {
      this.decodeFromStream(stream, (byte)-107);
   }

   /**
    * Same layout and read order as decodeFromStream, without the check guards. On a reused
    * instance, flags only turn booleans on, and a member count of zero keeps the earlier members
    * list.
    */
   void readClanHeader(Buffer2 stream) {
      int flags = stream.readUnsignedByteChecked(-595759491);
      if ((flags & 1) != 0) {
         this.displayNameFlag = true;
      }

      if (0 != (flags & 2)) {
         this.displayNamesAvailable = true;
      }

      int version = 2;
      if (0 != (flags & 4)) {
         version = stream.readUnsignedByteChecked(-595759491);
      }

      this.hash = stream.readLong((byte)4);
      this.key = stream.readLong((byte)4) * 1481317770990800135L;
      this.name = stream.readStringNt(-1579695869);
      Buffer2.readBooleanD(stream, 35259685);
      this.minJoinRank = Buffer2.readByteStatic(stream, 1179497443);
      this.rank = Buffer2.readByteStatic(stream, 704928988);
      int memberCount = Buffer2.readUnsignedShortStatic2(stream, (byte)77);
      if (memberCount > 0) {
         this.members = new ArrayList(memberCount);

         for(int index = 0; index < memberCount; ++index) {
            ClanMember member = new ClanMember();
            if (this.displayNameFlag) {
               stream.readLong((byte)4);
            }

            if (this.displayNamesAvailable) {
               member.player = new LookupKey(stream.readStringNt(-1665982774));
            }

            member.rankValue = Buffer2.readByteStatic(stream, 1337173943);
            member.world = Buffer2.readUnsignedShortStatic2(stream, (byte)-22) * -372367839;
            if (version >= 3) {
               Buffer2.readBooleanD(stream, 569937080);
            }

            this.members.add(index, member);
         }
      }

   }

   /**
    * Rotates the first sizeOf elements in place after BufferChecks.runTaskAlt runs. distance is
    * reduced modulo the size and a negative remainder is moved into range, so distance -1 on 5
    * elements becomes a shift of 4. Sizes 0 and 1 and a zero shift return early without setting
    * modified.
    */
   public static void rotateArray(DataArray array, int distance, byte check) {
      try {
         BufferChecks.runTaskAlt(array, 274960726);
         int size = DataArray.sizeOf(array, -202502760);
         if (size <= 1) {
            if (check >= 2) {
               return;
            }

            return;
         }

         int shift = distance % size;
         if (shift == 0) {
            return;
         }

         if (shift < 0) {
            if (check >= 2) {
               throw new IllegalStateException();
            }

            shift += size;
         }

         // Rotation by reversing the whole range and then both parts
         if (ArrayKind.INT == array.kind) {
            if (check >= 2) {
               throw new IllegalStateException();
            }

            int[] ints = array.getInts(-647809021);
            // With size 5 and shift 2, [a,b,c,d,e] becomes [e,d,c,b,a], then [d,e,c,b,a], then
            // [d,e,a,b,c].
            DefinitionDecoder.reverseArray(ints, 0, size - 1, -1189499872);
            DefinitionDecoder.reverseArray(ints, 0, shift - 1, -1189499872);
            DefinitionDecoder.reverseArray(ints, shift, size - 1, -1189499872);
         } else if (ArrayKind.LONG == array.kind) {
            if (check >= 2) {
               throw new IllegalStateException();
            }

            long[] longs = array.getLongValues(-2144511593);
            ComponentOps.reverseRange(longs, 0, size - 1, (byte)50);
            ComponentOps.reverseRange(longs, 0, shift - 1, (byte)-102);
            ComponentOps.reverseRange(longs, shift, size - 1, (byte)-19);
         } else {
            // Any kind other than INT or LONG is handled as the Object array from getStringArray.
            Object[] values = array.getStringArray((byte)15);
            HttpMethod.reverseRange(values, 0, size - 1, (byte)78);
            HttpMethod.reverseRange(values, 0, shift - 1, (byte)13);
            HttpMethod.reverseRange(values, shift, size - 1, (byte)74);
         }

         array.modified = true;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.ag(" + ')');
      }
   }

   public void notifyMemberJoined(ClanMember member) {
      ClientHolder.client.getCallbacks().post(new ClanMemberJoined(this, member));
   }

   /**
    * Passes a check above getSortedMemberIndices's throwing limit, so the ordering is simply built
    * or returned.
    */
   public int[] getSortedIndices() {
      return this.getSortedMemberIndices(1336672660);
   }

   public static int[] sortedMemberIndicesOf(Drawing channel) {
      if (channel == null) {
         channel.countMembers();
      }

      if (channel.sortedIndices == null) {
         String[] keys = new String[channel.members.size()];
         channel.sortedIndices = new int[channel.members.size()];

         for(int index = 0; index < channel.members.size(); ++index) {
            keys[index] = ((ClanMember)channel.members.get(index)).player.getEncodedKey(-1763809314);
            channel.sortedIndices[index] = index;
         }

         SortUtil.sortByKeys(keys, channel.sortedIndices, -1669011530);
      }

      return channel.sortedIndices;
   }

   /**
    * Stores the six bounds, then each axis centre as (min + max) / 2 and each half-extent as (max
    * - min) / 2, both with integer division. For example, minX -10 and maxX 31 give centre 10 and
    * half 20. All values go into other classes' static fields in multiplied form.
    */
   static void setClipBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, byte check) {
      try {
         ClipStateX.count = 1412400219 * minX;
         ClipStateY.minY = minY * 197092297;
         ClipStateWidth.minZ = -1944041513 * minZ;
         SceneRenderer.maxX = maxX * 2114840229;
         ClipMaxY.maxY = -90523459 * maxY;
         ClipMaxZ.maxZ = 1357674433 * maxZ;
         ClipCenterX.instanceCount = 29041867 * ((minX + maxX) / 2);
         ClipCenterY.sampleSetting = 1900411323 * ((minY + maxY) / 2);
         HttpMethod.instanceCount = -2110514341 * ((minZ + maxZ) / 2);
         ClipHalfX.halfX = (maxX - minX) / 2 * -1525793291;
         ClipHalfY.halfY = 1095615687 * ((maxY - minY) / 2);
         ClipHalfZ.halfZ = (maxZ - minZ) / 2 * 1877394579;
         // Multiplies each stored half-extent by a second constant, takes the absolute value and
         // stores it in its own multiplied field. These lines read the fields just written, so the
         // half-extent lines must come first.
         ClipExtentX.counter = Math.abs(ClipHalfX.halfX * -1790392739) * -243741689;
         ClipExtentY.sortCounter = Math.abs(ClipHalfY.halfY * 1944304887) * 1107359953;
         ClipExtentZ.pendingCount = Math.abs(-836961893 * ClipHalfZ.halfZ) * -1393312097;
         // The vector receives the full extents (max - min), not the halves, before recompute runs
         // on it.
         Vector3.setComponentsStatic(SceneRenderer.viewOrigin, maxX - minX, maxY - minY, maxZ - minZ, -192505946);
         SceneRenderer.viewOrigin.recompute(-1323509069);
         SceneRenderer.drawingDisabled = true;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.ab(" + ')');
      }
   }

   void addMemberInternal(ClanMember member, int check) {
      try {
         this.members.add(member);
         this.sortedIndices = null;
         this.notifyMemberJoined(member);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.az(" + ')');
      }
   }

   public int getMemberCountChecked(int check) {
      try {
         return this.members.size();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrapError(exception, "it.aj(" + ')');
      }
   }

   /**
    * Gated on displayNamesAvailable, like the other display-name
    * lookups.
    */
   public int indexOfMemberByName(String displayName) {
      if (!this.displayNamesAvailable) {
         throw new RuntimeException("Displaynames not available");
      }

      for(int index = 0; index < this.members.size(); ++index) {
         if (((ClanMember)this.members.get(index)).player.getRawText((byte)39).equalsIgnoreCase(displayName)) {
            return index;
         }
      }

      return -1;
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public long groupKey;
 public IterableHashTable entries;

 public boolean isEnabled() {
  return false;
 }

 public static void drawSegment(int n14, int n15, int depthValue, int n17, int n18, int n20, byte guard) {
 }

 public int indexOf(String rawText, int guard) {
  return 0;
 }

 public static void drawLine(int ax0, int ny_2, int az0, int bx0, int ny2, int bz0, byte guard) {
 }

 public static void setWidgetBounds(int nearWorldX, int nearWorldY, int nearWorldZ, int farWorldX, int farWorldY, int farWorldZ, byte guard) {
 }
}
