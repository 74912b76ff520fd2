/*
 * Groups small static helpers with a few instance factories. getOrCreateEntry reads
 * client.tableCache, and on a miss builds a KeyedListTable, caching it only if it is present. Each
 * instance factory and call() returns a new SecureRandom that has already drawn one int.
 * applyTransform runs scratch colors through up to two modifiers before rendering. The remaining
 * helpers set a global stream, wrap an int array in a DataArray, or classify a type code. Most
 * static helpers rethrow RuntimeExceptions through ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class IntArrays implements Callable {

   static int requestCounter;
   static final int maxCacheSize = 150;
   static LocationManager sharedTable;


   static KeyedListTable getOrCreateEntry(int id, int dummy) {
      try {
         KeyedListTable entry = (KeyedListTable)client.tableCache.lookup(id);
         if(null == entry) {
            entry = new KeyedListTable(Region.renderer, id);
            // An absent entry is returned as null and is not stored, so a later call for the same
            // id builds and checks it again.
            if(!KeyedListTable.isPresentStatic(entry, (byte)-128)) {
               return null;
            }

            client.tableCache.store(entry, id);
         }

         return entry;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ck.hs(" + ')');
      }
   }

   public Object nextSecureRandom() {
      SecureRandom random = new SecureRandom();
      // Drawing one int makes the generator seed itself now, so the caller gets an instance that
      // is already seeded.
      random.nextInt();
      return random;
   }

   public static long readFieldValue(ObjectDef def, int key, long defaultValue) {
      return MenuBuilder.lookupLong(def.fieldValues, key, defaultValue);
   }

   public static Object secureRandomFor(IntArrays source) {
      if(source == null) {
         return source.makeSecureRandom();
      } else {
         // A non-null source is not consulted; each call builds its own generator.
         SecureRandom random = new SecureRandom();
         random.nextInt();
         return random;
      }
   }

   public Object createSecureRandom() {
      SecureRandom random = new SecureRandom();
      random.nextInt();
      return random;
   }

   public Object makeSecureRandom() {
      SecureRandom random = new SecureRandom();
      random.nextInt();
      return random;
   }

   /**
    * Lets the generator be built through a Callable, for example by an executor; failures carry
    * the tag ck.call().
    */
   @Override
   public Object call() {
      try {
         SecureRandom random = new SecureRandom();
         random.nextInt();
         return random;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ck.call(" + ')');
      }
   }

   public Object freshSecureRandom() {
      SecureRandom random = new SecureRandom();
      random.nextInt();
      return random;
   }

   /**
    * With guard -1149557013 and both modifiers null, the unmodified scratch colors go straight to
    * renderWithFrame; a null state returns null for that guard and throws for any other.
    */
   static ComponentState applyTransform(ComponentState state, ComponentState frame, ModelData firstModifier, int firstArg, ModelData secondModifier, int secondArg, int base, int intensity, int lightX, int lightY, int lightZ, int guard) {
      try {
         if(null == state) {
            // guard must carry the expected magic value
            if(guard == -1149557013) {
               return null;
            } else {
               throw new IllegalStateException();
            }
         } else {
            // Both modifiers write into this one array, so the second sees the first's output and
            // renderWithFrame sees both.
            short[] colors = state.getScratchColors();
            if(firstModifier != null) {
               if(guard != -1149557013) {
                  throw new IllegalStateException();
               }

               firstModifier.applyModifier(state, firstArg, colors, (byte)54);
            }

            if(null != secondModifier) {
               if(guard != -1149557013) {
                  throw new IllegalStateException();
               }

               secondModifier.applyModifier(state, secondArg, colors, (byte)102);
            }

            return state.renderWithFrame(frame, colors, base, intensity, lightX, lightY, lightZ);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ck.ak(" + ')');
      }
   }

   /**
    * Replaces the static StreamIO.stream for every user of that field, not just one caller.
    */
   public static void setHandler(InputStream2 stream, int dummy) {
      try {
         StreamIO.stream = stream;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ck.an(" + ')');
      }
   }

   /**
    * The caller's array is stored by reference, so later writes to it show through the DataArray;
    * a null array fails on values.length and is rethrown wrapped.
    */
   public static DataArray createIntBuffer(int[] values, int dummy) {
      try {
         DataArray array = new DataArray(ArrayKind.INT, true);
         array.intValues = values;
         // sizes are stored multiplied by scrambling constants
         array.size = -59877337 * values.length;
         // For length 2 this gives size -119754674 and capacity -446160530.
         array.capacity = -223080265 * values.length;
         return array;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ck.ah(" + ')');
      }
   }

   /**
    * Returns true for 7, 8 and 9 through 13, false for all other codes; guard 1 throws for every
    * code except 7, which returns before any check.
    */
   final static boolean isSpecialType(int type, byte guard) {
      try {
         if(type != 7) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            if(type != 8) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               if(type >= 9) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  if(type <= 13) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }

               return false;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ck.an(" + ')');
      }
   }

   IntArrays() {}

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static DataArray createIntNode(int[] ints, int guard) {
      // Always null, so callers must handle a null result.
      return null;
   }

   public static DataArray wrap(int[] values, int guard) {
      // Always null, unlike createIntBuffer, which builds a real DataArray.
      return null;
   }
}
