/*
 * Defers decoding of an image resource until its archive handle reports completion, then caches
 * the decoded LoadedResource and drops the handle. The three accessors share the same logic and
 * the same two fields. While loaded is null and the archive is complete, the archive's bytes are
 * decoded if present, and archive is cleared either way, so each later call just returns the
 * cached value.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class LazyLoader {

   static final int HEADER_SIZE = 12;
   public static final int FLAG_LIMIT = 7;
   static final int TIMEOUT = 72;
   static final int RETRY_LIMIT = 14;
   static final int RETRY_DELAY = 3;
   static final int MAX_FRAMES = 1004;
   /**
    * Stays null for good if the archive completed with no bytes, because the handle is discarded
    * at that point.
    */
   LoadedResource loaded;
   ArchiveHandle archive;
   static String DEFAULT_PATH;


   /**
    * A guard of 255 throws while loading is still pending. Until the archive completes, every call
    * returns null and keeps the handle so a later call can retry.
    */
   LoadedResource resolveLoaded(short guard) {
      try {
         if(null == this.loaded) {
            if(guard == 255) {
               throw new IllegalStateException();
            }

            if(null != this.archive) {
               if(guard == 255) {
                  throw new IllegalStateException();
               }

               if(ArchiveHandle.isComplete(this.archive, 450838106)) {
                  if(guard == 255) {
                     throw new IllegalStateException();
                  }

                  if(null != this.archive.getBytes(862854149)) {
                     if(guard == 255) {
                        throw new IllegalStateException();
                     }

                     this.loaded = ImageType.decodeImage(this.archive.getBytes(862854149), 1730806184);
                  }

                  // Cleared even when there were no bytes, so decoding is attempted at most once.
                  this.archive = null;
               }
            }
         }

         return this.loaded;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "lu.an(" + ')');
      }
   }

   /**
    * A malformed URL leaves archive null, so every accessor then returns null.
    */
   LazyLoader(String url, Loader loader) {
      try {
         this.archive = loader.open(new URL(url), (byte)-56);
      } catch (MalformedURLException ex) {
         this.archive = null;
      }

   }

   LazyLoader(ArchiveHandle archive) {
      this.archive = archive;
   }

   LoadedResource getLoaded() {
      if(null == this.loaded && null != this.archive && ArchiveHandle.isComplete(this.archive, 1772142711)) {
         if(null != this.archive.getBytes(862854149)) {
            this.loaded = ImageType.decodeImage(this.archive.getBytes(862854149), 1730806184);
         }

         this.archive = null;
      }

      return this.loaded;
   }

   LoadedResource loadOnce() {
      if(null == this.loaded && null != this.archive && ArchiveHandle.isComplete(this.archive, 567580544)) {
         if(null != this.archive.getBytes(862854149)) {
            this.loaded = ImageType.decodeImage(this.archive.getBytes(862854149), 1730806184);
         }

         this.archive = null;
      }

      return this.loaded;
   }
}
