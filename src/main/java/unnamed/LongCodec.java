/*
 * Reads and writes Long values for ArrayKind's LONG kind through several interchangeable entry
 * points. readChecked, writeChecked and writeLong pass RuntimeExceptions to
 * ExceptionWrapper.wrapError and throw its result, while the plain read methods let them
 * propagate. loadCached is a separate helper that fetches a CacheMode definition by id, first from
 * CacheMode.m_weak and then from ConfigEntry.sharedCodec, decoding and caching it on a miss.
 */
package unnamed;

/**
 * Encodes and decodes boxed Long values on a Buffer2; every write path ends in
 * Buffer2.writeLongStatic and every read path in stream.readLong.
 */
final class LongCodec implements ValueCodec {
   @Override
   public void writeValue(Object o, Buffer2 stream) {
      // A non-Long argument throws ClassCastException here; null passes the cast and fails at
      // longValue inside writeLong.
      Long long1 = (Long)o;
      writeLong(long1, stream, 1885421048);
   }

   void writeLong(Long value, Buffer2 stream, int salt) {
      try {
         Buffer2.writeLongStatic(stream, value.longValue());
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "yy.an(" + ')');
      }
   }

   @Override
   public Object readChecked(Buffer2 stream, int salt) {
      try {
         return stream.readLong((byte) 4);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "yy.az(" + ')');
      }
   }

   @Override
   public void writeChecked(Object o, Buffer2 stream, int salt) {
      try {
         Long long1 = (Long)o;
         writeLong(long1, stream, 1615666009);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "yy.aq(" + ')');
      }
   }

   @Override
   public Object readObject(Buffer2 stream) {
      return stream.readLong((byte) 4);
   }

   public static void writeWithNullCheck(LongCodec codec, Long value, Buffer2 stream) {
      if (null == codec) {
         codec.readFlat(stream);
      }

      Buffer2.writeLongStatic(stream, value.longValue());
   }

   void writeLongPlain(Long value, Buffer2 stream) {
      Buffer2.writeLongStatic(stream, value.longValue());
   }

   @Override
   public Object readFlat(Buffer2 stream) {
      return stream.readLong((byte) 4);
   }

   @Override
   public Object readBoxed(Buffer2 stream) {
      return stream.readLong((byte) 4);
   }

   @Override
   public void writeUnchecked(Object o, Buffer2 stream) {
      Long long1 = (Long)o;
      writeLong(long1, stream, 1008784649);
   }

   @Override
   public Object readRaw(Buffer2 stream) {
      return stream.readLong((byte) 4);
   }

   /**
    * A cache hit returns at once and a file with no data returns null, but on both paths a salt of
    * 1207215016 or more throws IllegalStateException instead. A freshly decoded definition is
    * cached under id with no salt check.
    */
   static CacheMode loadCached(int id, int salt) {
      try {
         // Check the cache first
         CacheMode cached = (CacheMode)CacheMode.m_weak.get(id);
         if (null != cached) {
            if (salt >= 1207215016) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         }

         byte[] data = ConfigEntry.sharedCodec.getFile(id, 0, (byte)56);
         if (data == null) {
            if (salt >= 1207215016) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         }

         CacheMode loaded = DefinitionDecoder.decode(data, 1629800351);
         // put takes the value first and the key second.
         CacheMode.m_weak.put(loaded, id);
         return loaded;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "yy.an(" + ')');
      }
   }
}
