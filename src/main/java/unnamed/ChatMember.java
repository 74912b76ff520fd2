/*
 * Caches two yes/no answers for a chat member as MoveState values, where INSTANCE means not yet
 * known, FIRST means yes and SECOND means no. rank3 comes from FriendsList.hasRank over
 * CurveLoadRangeTask.sharedHandle.ownerRank, and state comes from the same check over memberRank,
 * both keyed by the member's name. The query methods fill a field on first use and then report
 * whether it is FIRST. The reset and clear methods put a field back to INSTANCE so the next query
 * looks it up again.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

public class ChatMember extends SortItem implements FriendsChatMember {
   static String label;
   /**
    * Cached ownerRank answer, INSTANCE until a query or updateRank, updateState or refreshRank
    * fills it in.
    */
   MoveState rank3;
   /**
    * Cached memberRank answer, set lazily by applyState or eagerly by refreshState and
    * refreshStateAlt.
    */
   MoveState state;

   ChatMember() {
      this.state = MoveState.INSTANCE;
      this.rank3 = MoveState.INSTANCE;
   }

   /**
    * Throws IllegalStateException when rank3 still needs filling and guard is at most 956038111;
    * once rank3 is set, guard has no effect.
    */
   public final boolean isFriendly(int guard) {
      try {
         if (MoveState.INSTANCE == this.rank3) {
            if (guard <= 956038111) {
               throw new IllegalStateException();
            }

            this.updateState((byte) 14);
         }

         return this.rank3 == MoveState.FIRST;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "rw.af(" + ')');
      }
   }

   public final boolean isFriendlyAlt() {
      if (MoveState.INSTANCE == this.rank3) {
         this.updateState((byte) 14);
      }

      return this.rank3 == MoveState.FIRST;
   }

   public final boolean isFriendlyOther() {
      if (MoveState.INSTANCE == this.rank3) {
         this.updateState((byte) 14);
      }

      return this.rank3 == MoveState.FIRST;
   }

   void refreshState() {
      this.state = FriendsList.hasRank(CurveLoadRangeTask.sharedHandle.memberRank, this.name, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
   }

   void updateRank() {
      this.rank3 = FriendsList.hasRank(CurveLoadRangeTask.sharedHandle.ownerRank, this.name, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
   }

   /**
    * Drops the cached memberRank answer. clearState, resetState and resetRank do the same, and
    * resetAlt does it for rank3.
    */
   void clearRank() {
      this.state = MoveState.INSTANCE;
   }

   void updateState(byte guard) {
      try {
         this.rank3 = FriendsList.hasRank(CurveLoadRangeTask.sharedHandle.ownerRank, this.name, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "rw.al(" + ')');
      }
   }

   void resetAlt(int guard) {
      try {
         this.rank3 = MoveState.INSTANCE;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "rw.aj(" + ')');
      }
   }

   void refreshStateAlt() {
      this.state = FriendsList.hasRank(CurveLoadRangeTask.sharedHandle.memberRank, this.name, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
   }

   void clearState() {
      this.state = MoveState.INSTANCE;
   }

   /**
    * Throws IllegalStateException only when the name matches memberRank and guard is not negative,
    * so each caller in this class passes a negative byte; on no match, state becomes SECOND
    * whatever guard is.
    */
   void applyState(byte guard) {
      try {
         MoveState newState;
         if (FriendsList.hasRank(CurveLoadRangeTask.sharedHandle.memberRank, this.name, 1684376003)) {
            if (guard >= 0) {
               throw new IllegalStateException();
            }

            newState = MoveState.FIRST;
         } else {
            newState = MoveState.SECOND;
         }

         this.state = newState;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "rw.aq(" + ')');
      }
   }

   void resetState() {
      this.state = MoveState.INSTANCE;
   }

   /**
    * Fills state on first use, then reports whether it is FIRST. Both the filling path and a true
    * answer throw unless guard exceeds 35318743, while a false answer from a filled state ignores
    * guard.
    */
   public final boolean isOnline(int guard) {
      try {
         if (this.state == MoveState.INSTANCE) {
            if (guard <= 35318743) {
               throw new IllegalStateException();
            }

            this.applyState((byte) -25);
         }

         boolean result;
         if (MoveState.FIRST == this.state) {
            if (guard <= 35318743) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "rw.az(" + ')');
      }
   }

   public final boolean isActiveAlt() {
      if (this.state == MoveState.INSTANCE) {
         this.applyState((byte) -60);
      }

      return MoveState.FIRST == this.state;
   }

   void resetRank(int guard) {
      try {
         this.state = MoveState.INSTANCE;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "rw.an(" + ')');
      }
   }

   /**
    * Static form of isActiveAlt for a given member; a null member fails with NullPointerException
    * on the first field read.
    */
   public static boolean checkActive(ChatMember member) {
      if (member.state == MoveState.INSTANCE) {
         member.applyState((byte) -113);
      }

      return MoveState.FIRST == member.state;
   }

   @Override
   public FriendsChatRank getRank() {
      // Converts the code from getRank2 to the RuneLite FriendsChatRank enum with its valueOf
      // lookup.
      return FriendsChatRank.valueOf(this.getRank2());
   }

   public static void refreshRank(ChatMember member) {
      member.rank3 = FriendsList.hasRank(CurveLoadRangeTask.sharedHandle.ownerRank, member.name, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
   }

   public final boolean isActiveOther() {
      if (this.state == MoveState.INSTANCE) {
         this.applyState((byte) -17);
      }

      return MoveState.FIRST == this.state;
   }
}
