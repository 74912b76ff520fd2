/*
 * Hands out File handles inside a shared cache directory, probing each new one once for read and
 * write access and then remembering it by name. openCacheFile throws until the static initialized
 * flag is true. The class is used only through its static members.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileStore {
   static final int CACHE_KEY = 66;
   public static final int BLOCK_SIZE = 16384;
   static boolean initialized = false;
   public static final int MAX_OPEN_FILES = 69;
   static File cacheDir;
   public static Archive archiveStore;
   static final int RETRY_COUNT = 4;
   /**
    * Maps file names that openCacheFile has already probed to their File, so later calls for the
    * same name skip the disk check.
    */
   static Hashtable fileCache = new Hashtable(16);
   public static final int MAX_PRIORITY = 10;

   public static void resetBuffer(SoundQueue oldSoundQueue) {
      if(oldSoundQueue == null) {
         oldSoundQueue.emptyQueue();
      } else {
         oldSoundQueue.size = 0;
      }

   }

   FileStore() throws Throwable {
      throw new Error();
   }

   static File openCacheFile(String fileName) {
      if(!initialized) {
         throw new RuntimeException("");
      } else {
         File file = (File)fileCache.get(fileName);
         if(null != file) {
            return file;
         } else {
            file = new File(cacheDir, fileName);

            RandomAccessFile randomAccess = null;
            int read;
            try {
               // The parent directory must already exist, because RandomAccessFile can create the
               // file but not its directory.
               if(!new File(file.getParent()).exists()) {
                  throw new RuntimeException("");
               }

               // Mode rw creates the file if it is absent. Reading the first byte and writing it
               // back at offset 0 proves both kinds of access. On an empty file read gives -1 and
               // write keeps its low eight bits, so the file gains one byte of 255.
               randomAccess = new RandomAccessFile(file, "rw");
               read = randomAccess.read();
               randomAccess.seek(0L);
               randomAccess.write(read);
               randomAccess.seek(0L);
               randomAccess.close();
               fileCache.put(fileName, file);
               return file;
            } catch (Exception e) {
               // On failure the handle is closed if it was opened, and a RuntimeException is
               // thrown. The name is not cached, so a later call probes the file again.
               try {
                  if(randomAccess != null) {
                     randomAccess.close();
                     randomAccess = null;
                  }
               } catch (Exception e1) {
                  ;
               }

               throw new RuntimeException();
            }
         }
      }
   }
}
