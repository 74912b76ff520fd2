/*
 * Keeps named settings in four HashMaps, one each for int, long, Boolean and String values, all
 * keyed by name. The text setters parse their input before storing it. Ints and longs fall back to
 * 0 when parsing fails, and Booleans accept only "0" or "1", storing null for anything else. The
 * int and long getters return -1 for an absent name, and the Boolean and String getters return
 * null. Many methods repeat the same body, differing only by an extra guard argument and by
 * passing any RuntimeException through ExceptionWrapper.wrapError with a label.
 */
package unnamed;

import java.util.HashMap;

public class PropertyStore {

   /**
    * Equals 1073741824, a single bit at position 30.
    */
   public static final int LARGE_FLAG = 1 << 30;
   /**
    * Raw maps, so the stored types are kept only by the casts in the getters; putting a value of
    * another type under a name would make the matching getter throw ClassCastException.
    */
   final HashMap longValues;
   final HashMap booleanValues;
   final HashMap stringValues;
   static final int UNIT_FLAG = 1;
   public static final int DEFAULT_SIZE = 80;
   /**
    * Built at declaration, while the other three maps are built in the constructor; every map
    * exists before any method can run.
    */
   final HashMap intValues = new HashMap();
   static final int RETRY_LIMIT = 6;
   /**
    * Static, so one value is shared by every store; it starts at 0.
    */
   public static int screenWidth = 0;

   /**
    * An absent name and a stored -1 both come back as -1, so callers cannot tell the two apart
    * from this result.
    */
   int getInt(String name) {
      Integer value = (Integer)this.intValues.get(name);
      return value == null?-1:value.intValue();
   }

   /**
    * Parses with Integer.parseInt, so "42" stores 42, while "4x", " 42" or a null value all store
    * 0 because the NumberFormatException is swallowed; the name is always written, replacing any
    * earlier value.
    */
   void putIntFromText(String name, String value, int dummy) {
      try {
         int thrown = 0;

         try {
            thrown = Integer.parseInt(value);
         } catch (NumberFormatException dummy1) {
            ;
         }

         this.intValues.put(name, Integer.valueOf(thrown));
      } catch (RuntimeException thrown1) {
         throw ExceptionWrapper.wrapError(thrown1, "qf.an(" + ')');
      }
   }

   void putString3(String name, String value) {
      this.stringValues.put(name, value);
   }

   void putIntFromText3(String name, String value) {
      int thrown = 0;

      try {
         thrown = Integer.parseInt(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.intValues.put(name, Integer.valueOf(thrown));
   }

   void putStringChecked(String name, String value, int dummy) {
      try {
         this.stringValues.put(name, value);
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.af(" + ')');
      }
   }

   /**
    * Only when the name is absent and dummy is at least -595346091 does this raise
    * IllegalStateException, which is then passed through wrapError like any other
    * RuntimeException; with a smaller dummy an absent name yields -1.
    */
   int getIntOrThrow(String name, int dummy) {
      try {
         Integer value = (Integer)this.intValues.get(name);
         if (value == null && dummy >= -595346091) {
            throw new IllegalStateException();
         }
         return value == null?-1:value.intValue();
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.ac(" + ')');
      }
   }

   /**
    * Differs from the int version: the exception is raised only when dummy is exactly -1667619811,
    * so any other dummy lets an absent name return -1.
    */
   long getLongOrThrow(String name, int dummy) {
      try {
         Long value = (Long)this.longValues.get(name);
         if (null == value && dummy == -1667619811) {
            throw new IllegalStateException();
         }
         return null == value?-1L:value.longValue();
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.am(" + ')');
      }
   }

   /**
    * Returns null for an absent name, since no default is applied here.
    */
   String getStringOrThrow(String name, int dummy) {
      try {
         return (String)this.stringValues.get(name);
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.al(" + ')');
      }
   }

   Boolean getBooleanOrThrow(String name, byte dummy) {
      try {
         return (Boolean)this.booleanValues.get(name);
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.ak(" + ')');
      }
   }

   /**
    * Uses Long.parseLong, so "-5" stores -5 and "5L" or an empty string stores 0.
    */
   void putLongFromText(String name, String value) {
      long thrown = 0L;

      try {
         thrown = Long.parseLong(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.longValues.put(name, Long.valueOf(thrown));
   }

   void putInt3(String name, int value) {
      this.intValues.put(name, Integer.valueOf(value));
   }

   void putIntFromText2(String name, String value) {
      int thrown = 0;

      try {
         thrown = Integer.parseInt(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.intValues.put(name, Integer.valueOf(thrown));
   }

   /**
    * The parse result starts at -1, so text that fails to parse lands in the default branch. For
    * example "1" stores true, "0" stores false, and "2" or "yes" stores a null value under the
    * name.
    */
   public static void putBooleanFromText(PropertyStore store, String name, String value, short dummy) {
      // a null store fails here with a NullPointerException
      if (store == null) {
         store.putBooleanFromText(name, name, dummy);
      }

      try {
         int thrown = -1;

         try {
            thrown = Integer.parseInt(value);
         } catch (NumberFormatException dummy1) {
            ;
         }

         switch(thrown) {
         case 0:
            store.booleanValues.put(name, Boolean.valueOf(false));
            return;
         case 1:
            store.booleanValues.put(name, Boolean.valueOf(true));
            return;
         default:
            // The key stays present with a null value, so getBoolean still returns null, just as
            // it does for an absent name.
            store.booleanValues.put(name, (Boolean)null);
         }
      } catch (RuntimeException thrown1) {
         throw ExceptionWrapper.wrapError(thrown1, "qf.aj(" + ')');
      }
   }

   /**
    * Empties all four maps in turn; the label passed to wrapError identifies this method if a map
    * throws.
    */
   void clearChecked(int dummy) {
      try {
         this.intValues.clear();
         this.longValues.clear();
         this.booleanValues.clear();
         this.stringValues.clear();
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.ag(" + ')');
      }
   }

   void putInt2(String name, int value) {
      this.intValues.put(name, Integer.valueOf(value));
   }

   void putIntChecked(String name, int value, byte dummy) {
      try {
         this.intValues.put(name, Integer.valueOf(value));
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.az(" + ')');
      }
   }

   public PropertyStore() {
      this.longValues = new HashMap();
      this.booleanValues = new HashMap();
      this.stringValues = new HashMap();
   }

   void putLongFromText3(String name, String value) {
      long thrown = 0L;

      try {
         thrown = Long.parseLong(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.longValues.put(name, Long.valueOf(thrown));
   }

   public static void putInt(PropertyStore store, String name, int value) {
      store.intValues.put(name, Integer.valueOf(value));
   }

   void putLongFromText4(String name, String value) {
      long thrown = 0L;

      try {
         thrown = Long.parseLong(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.longValues.put(name, Long.valueOf(thrown));
   }

   void putLongFromText2(String name, String value) {
      long thrown = 0L;

      try {
         thrown = Long.parseLong(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.longValues.put(name, Long.valueOf(thrown));
   }

   void putBooleanFromText(String name, String value) {
      int thrown = -1;

      try {
         thrown = Integer.parseInt(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      switch(thrown) {
      case 0:
         this.booleanValues.put(name, Boolean.valueOf(false));
         return;
      case 1:
         this.booleanValues.put(name, Boolean.valueOf(true));
         return;
      default:
         this.booleanValues.put(name, (Boolean)null);
      }
   }

   void putString2(String name, String value) {
      this.stringValues.put(name, value);
   }

   void putString(String name, String value) {
      this.stringValues.put(name, value);
   }

   /**
    * Same parse-or-zero rule as the instance long setters, applied to the given store.
    */
   public static void putLongFromText(PropertyStore store, String name, String value, int dummy) {
      // a null store fails here with a NullPointerException
      if (store == null) {
         store.putLongFromText(name, name, dummy);
      } else {
         try {
            long thrown = 0L;

            try {
               thrown = Long.parseLong(value);
            } catch (NumberFormatException dummy1) {
               ;
            }

            store.longValues.put(name, Long.valueOf(thrown));
         } catch (RuntimeException thrown1) {
            throw ExceptionWrapper.wrapError(thrown1, "qf.aq(" + ')');
         }
      }
   }

   /**
    * Same 0/1/null mapping as the instance putBooleanFromText, with no exception wrapping on the
    * non-null path.
    */
   public static void putBooleanFromText(PropertyStore store, String name, String value) {
      // a null store fails here with a NullPointerException
      if (store == null) {
         store.putLongFromText(name, name);
      } else {
         int thrown = -1;

         try {
            thrown = Integer.parseInt(value);
         } catch (NumberFormatException dummy) {
            ;
         }

         switch(thrown) {
         case 0:
            store.booleanValues.put(name, Boolean.valueOf(false));
            return;
         case 1:
            store.booleanValues.put(name, Boolean.valueOf(true));
            return;
         default:
            store.booleanValues.put(name, (Boolean)null);
         }
      }
   }

   void putInt(String name, int value, byte guard) {
      this.intValues.put(name, Integer.valueOf(value));
   }

   int getInt2(String name) {
      Integer value = (Integer)this.intValues.get(name);
      return value == null?-1:value.intValue();
   }

   /**
    * For an absent name, returns -1 from the given store, matching getLong on the instance.
    */
   public static long getLong(PropertyStore store, String name) {
      // a null store fails here with a NullPointerException
      if (store == null) {
         store.getLong2(name);
      }

      Long value = (Long)store.longValues.get(name);
      return null == value?-1L:value.longValue();
   }

   Boolean getBoolean2(String name) {
      return (Boolean)this.booleanValues.get(name);
   }

   long getLong(String name) {
      Long value = (Long)this.longValues.get(name);
      return null == value?-1L:value.longValue();
   }

   String getString2(String name) {
      return (String)this.stringValues.get(name);
   }

   String getString(String name) {
      return (String)this.stringValues.get(name);
   }

   void putIntFromText(String name, String value) {
      int thrown = 0;

      try {
         thrown = Integer.parseInt(value);
      } catch (NumberFormatException dummy) {
         ;
      }

      this.intValues.put(name, Integer.valueOf(thrown));
   }

   Boolean getBoolean(String name) {
      return (Boolean)this.booleanValues.get(name);
   }

   /**
    * Identical to clearAll; both empty the maps without replacing them, so references held
    * elsewhere see the cleared maps.
    */
   void clear() {
      this.intValues.clear();
      this.longValues.clear();
      this.booleanValues.clear();
      this.stringValues.clear();
   }

   void clearAll() {
      this.intValues.clear();
      this.longValues.clear();
      this.booleanValues.clear();
      this.stringValues.clear();
   }

   /**
    * Writes a static field of client, so the change is seen by every reader of that field, not
    * just one store.
    */
   static void setOptionFlag(boolean newValue, int dummy) {
      try {
         client.optionFlag = newValue;
      } catch (RuntimeException thrown) {
         throw ExceptionWrapper.wrapError(thrown, "qf.ho(" + ')');
      }
   }

   void putLongFromText(String name, String value, int dummy) {
      try {
         long thrown = 0L;

         try {
            thrown = Long.parseLong(value);
         } catch (NumberFormatException dummy1) {
            ;
         }

         this.longValues.put(name, Long.valueOf(thrown));
      } catch (RuntimeException thrown1) {
         throw ExceptionWrapper.wrapError(thrown1, "qf.aq(" + ')');
      }
   }

   /**
    * Instance form of the guarded Boolean setter: "0" and "1" map to false and true, and anything
    * else stores null.
    */
   void putBooleanFromText(String name, String value, short dummy) {
      try {
         int thrown = -1;

         try {
            thrown = Integer.parseInt(value);
         } catch (NumberFormatException dummy1) {
            ;
         }

         switch(thrown) {
         case 0:
            this.booleanValues.put(name, Boolean.valueOf(false));
            return;
         case 1:
            this.booleanValues.put(name, Boolean.valueOf(true));
            return;
         default:
            this.booleanValues.put(name, (Boolean)null);
         }
      } catch (RuntimeException thrown1) {
         throw ExceptionWrapper.wrapError(thrown1, "qf.aj(" + ')');
      }
   }

   /**
    * Same as getLong: an absent name gives -1L.
    */
   long getLong2(String name) {
      Long value = (Long)this.longValues.get(name);
      return null == value?-1L:value.longValue();
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void setNs2(boolean flag, int guard) {
 }

 /**
  * Returns 0 for any arguments without reading intValues, so it does not reflect stored settings.
  */
 public int requireInt(String rightText, int guard) {
  return 0;
 }
}
