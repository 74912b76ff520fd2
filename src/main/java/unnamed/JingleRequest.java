/*
 * Describes one music request against an archive: the group and file to play, the priority, and
 * whether it loops. isJingle reports whether the archive's index id is 11. Both constructors clear
 * looping, cancelled and started, then route through initialize. initialize sets the jingle flag
 * before storing the other fields.
 */
package unnamed;

import net.runelite.api.MidiRequest;

public class JingleRequest implements MidiRequest {
   public ModelLoader2 header;
   public int archiveId = -1222605501;
   public boolean looping;
   public int priority = 0;
   public boolean paused;
   public Archive source;
   public boolean ready;
   public int length = 146366745;
   public boolean cancelled;
   public boolean jingle;
   boolean started;
   public float volume = 0.0F;
   public Node listener;
   public MidiSequence player;
   static final int DEFAULT_PRIORITY = 18;

   /**
    * Does the same stores as initialize, but leaves jingle unchanged.
    */
   void setParameters(Archive midiArchive, int archiveId, int length, int priority, boolean looping) {
      this.source = midiArchive;
      // Integer fields are held multiplied by fixed constants, and the getter multiplies by
      // another constant. Every write must therefore use the same multiplier as initialize.
      this.archiveId = 1222605501 * archiveId;
      this.length = -146366745 * length;
      this.priority = 598449873 * priority;
      this.looping = looping;
   }

   public JingleRequest(Archive midiArchive, int archiveId, int length, int priority, boolean looping) {
      this.looping = false;
      this.cancelled = false;
      this.started = false;
      this.initialize(midiArchive, archiveId, length, priority, looping, 438306021);
   }

   public void checkJingle(Archive archive, int archiveId, int length, int priority, boolean looping) {
      this.jingle = ((CacheHandle)archive).getIndexId() == 11;
   }

   @Override
   public int getArchiveId() {
      return this.archiveId * -2008756075;
   }

   /**
    * Looks up the group id from the name raw, then the file id within that group from fileName. It
    * hands both stored values, multiplied by the getter constants, to initialize.
    */
   public JingleRequest(Archive archive, String raw, String fileName, int priority, boolean looping) {
      this.looping = false;
      this.cancelled = false;
      this.started = false;
      this.archiveId = 1222605501 * Archive.getGroupId(archive, raw, (byte) 3);
      this.length = -146366745 * archive.getFileId(-2008756075 * this.archiveId, fileName, 1077947060);
      this.initialize(archive, this.archiveId * -2008756075, this.length * 1446352087, priority, looping, -154359425);
   }

   @Override
   public boolean isJingle() {
      return this.jingle;
   }

   void initialize(Archive archive, int archiveId, int length, int priority, boolean looping, int salt) {
      // checkJingle casts the archive to CacheHandle. An archive of another type therefore throws
      // ClassCastException before any field is set.
      this.checkJingle(archive, archiveId, length, priority, looping);
      try {
         this.source = archive;
         this.archiveId = 1222605501 * archiveId;
         this.length = -146366745 * length;
         this.priority = 598449873 * priority;
         this.looping = looping;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mh.an(" + ')');
      }
   }

   // Barycentric interpolation of z1..z3 over the triangle (x1,y1),(x2,y2),(x3,y3) at point (x, y).
   public static float interpolate(int x, int y, int x1, int x2, int x3, int y1, int y2, int y3, float z1, float z2, float z3, byte salt) {
      try {
         // wa weights z1, wb weights z2, and the remainder weights z3. For corners
         // (0,0),(1,0),(0,1) the denominator is 1; at point (0,0), wa is 1 and wb is 0, so z1 is
         // returned. Collinear corners give a zero denominator, which yields an infinite or NaN
         // result rather than an exception.
         float denom = (y1 - y3) * (x3 - x2) + (x1 - x3) * (y2 - y3);
         float wa = ((y - y3) * (x3 - x2) + (y2 - y3) * (x - x3)) / denom;
         float wb = ((x1 - x3) * (y - y3) + (y3 - y1) * (x - x3)) / denom;
         float interp = 1.0F - wa - wb;
         return wb * z2 + z1 * wa + interp * z3;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mh.ah(" + ')');
      }
   }
}
