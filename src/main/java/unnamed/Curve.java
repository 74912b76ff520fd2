/*
 * Reads a keyframe curve from a buffer as a linked array of BezierKey objects, then bakes it into
 * a table holding one float per integer time step from minTime to maxTime, sampling
 * CurveMath.evaluate and then dropping the keys. The samplers return preValue below that range,
 * postValue above it, and otherwise the table entry at time minus minTime. Segment lookups find
 * the key whose interval holds a time, trying the cached cursor before a binary search over
 * segments, and update cursor and dirty when the answer changes. The integer fields minTime,
 * maxTime and cursor are never read without a multiplication by a constant. The file also holds
 * static helpers for a pooled IntKey128 copy, typed argument reading and a region packet.
 */
package unnamed;

public class Curve {
   Curve() {
   }

   // Reuses a pooled instance when one is free, otherwise allocates a new copy.
   public static IntKey128 obtainCopy(IntKey128 source, int check) {
      try {
         // Locking the pool array keeps the size decrement and the slot copy together, so two
         // threads cannot take the same pooled instance.
         synchronized (IntKey128.pool) {
            // A zero product means no pooled instance is free, so a fresh IntKey128 built from
            // source is returned and the pool stays unchanged.
            if (IntKey128.size * 461547551 == 0) {
               if (check <= -685189077) {
                  throw new IllegalStateException();
               }

               return new IntKey128(source);
            }

            // Shrinks size first and then copies source into the slot at the new top, so the
            // instance returned on the next line is the one just taken out of the pool.
            IntKey128.pool[(IntKey128.size -= 1805833183) * 461547551].copyFrom(source, 1264903489);
            return IntKey128.pool[461547551 * IntKey128.size];
         }
      } catch (RuntimeException e) {
         // Any runtime failure, including the guard's IllegalStateException, is rethrown wrapped
         // with a tag naming this method.
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.az(").append(')').toString());
      }
   }

   /**
    * values must be at least as long as typeIds; each type id is resolved through VarType and its
    * base type picks how the next buffer item is read, so ids must follow the order in which the
    * writer stored the values.
    */
   static void readArguments(int[] typeIds, Object[] values, PacketWriter buffer, int check) {
      try {
         for(int i = 0; i < typeIds.length; ++i) {
            if (check == -1650558957) {
               throw new IllegalStateException();
            }

            // Base type 0 reads an int, 1 a long and 3 a string; any other base type reads nothing
            // and leaves values[i] as it was, which also means the buffer does not advance for
            // that entry.
            switch (VarType.lookup(typeIds[i], -1121841105).baseTypeId * -959909171) {
               case 0:
                  values[i] = buffer.readInt(2095412813);
                  break;
               case 1:
                  values[i] = buffer.readLong((byte)4);
                  break;
               case 3:
                  values[i] = buffer.readString(1815764951);
                  break;
               default:
                  break;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.al(").append(')').toString());
      }
   }

   /**
    * The layout is an unsigned short key count, a mode byte, a pre-wrap byte, a post-wrap byte, a
    * looping flag byte, then that many keys; the return value is the key count just read.
    */
   int readCurve(Buffer2 buffer, int durationTicks) {
      int pointCount = Buffer2.readUnsignedShortStatic(buffer, (byte)48);
      // The mode byte is matched against the nine MessageType constants; an id with no match
      // yields null and falls back to EIGHT below.
      MessageType outMode = (MessageType)Tile.findById(new MessageType[]{MessageType.ZERO, MessageType.ONE, MessageType.TWO, MessageType.THREE, MessageType.FOUR, MessageType.FIVE, MessageType.SIX, MessageType.SEVEN, MessageType.EIGHT}, buffer.readUnsignedByteChecked(-595759491), (byte)88);
      if (outMode == null) {
         outMode = MessageType.EIGHT;
      }

      // Each wrap byte is turned into a WrapMode by MenuBuilder.wrapModeForId; the two reads must
      // stay in this order because they consume consecutive bytes.
      this.preWrap = MenuBuilder.wrapModeForId(buffer.readUnsignedByteChecked(-595759491), -824554385);
      this.postWrap = MenuBuilder.wrapModeForId(buffer.readUnsignedByteChecked(-595759491), -887872764);
      this.looping = buffer.readUnsignedByteChecked(-595759491) != 0;
      // Replaces any earlier keys; a count of zero gives an empty array, and baking then has no
      // first key to read, so a curve must hold at least one key before it is baked.
      this.segments = new BezierKey[pointCount];
      BezierKey prev = null;

      for(int i = 0; i < pointCount; ++i) {
         BezierKey key = new BezierKey();
         key.readKeyChecked(buffer, durationTicks, 1201880164);
         this.segments[i] = key;
         // Each key is linked to its successor so lookups can test the next key's start time; the
         // last key's next is never set here.
         if (prev != null) {
            prev.next = key;
         }

         prev = key;
      }

      return pointCount;
   }

   /**
    * Consumes the same layout and sets the same fields as readCurve; only the constants passed to
    * the helper reads differ.
    */
   int decodeCurve(Buffer2 buffer, int durationTicks) {
      int pointCount = Buffer2.readUnsignedShortStatic(buffer, (byte)31);
      MessageType outMode = (MessageType)Tile.findById(new MessageType[]{MessageType.ZERO, MessageType.ONE, MessageType.TWO, MessageType.THREE, MessageType.FOUR, MessageType.FIVE, MessageType.SIX, MessageType.SEVEN, MessageType.EIGHT}, buffer.readUnsignedByteChecked(-595759491), (byte)52);
      if (outMode == null) {
         outMode = MessageType.EIGHT;
      }

      this.preWrap = MenuBuilder.wrapModeForId(buffer.readUnsignedByteChecked(-595759491), -1625822061);
      this.postWrap = MenuBuilder.wrapModeForId(buffer.readUnsignedByteChecked(-595759491), 948885514);
      this.looping = buffer.readUnsignedByteChecked(-595759491) != 0;
      this.segments = new BezierKey[pointCount];
      BezierKey prev = null;

      for(int i = 0; i < pointCount; ++i) {
         BezierKey key = new BezierKey();
         key.readKeyChecked(buffer, durationTicks, -252065522);
         this.segments[i] = key;
         if (prev != null) {
            prev.next = key;
         }

         prev = key;
      }

      return pointCount;
   }

   int countSafe() {
      return null == this.segments ? 0 : this.segments.length;
   }

   /**
    * Same layout as readCurve, wrapped so failures carry this method's tag; when signed equals
    * -1482159951 it throws on a missing mode match, a set looping flag or any key read.
    */
   int readChecked(Buffer2 buffer, int durationTicks, int signed) {
      try {
         int pointCount = Buffer2.readUnsignedShortStatic(buffer, (byte)90);
         MessageType outMode = (MessageType)Tile.findById(new MessageType[]{MessageType.ZERO, MessageType.ONE, MessageType.TWO, MessageType.THREE, MessageType.FOUR, MessageType.FIVE, MessageType.SIX, MessageType.SEVEN, MessageType.EIGHT}, buffer.readUnsignedByteChecked(-595759491), (byte)82);
         if (outMode == null) {
            if (signed == -1482159951) {
               throw new IllegalStateException();
            }

            outMode = MessageType.EIGHT;
         }

         this.preWrap = MenuBuilder.wrapModeForId(buffer.readUnsignedByteChecked(-595759491), 786332283);
         this.postWrap = MenuBuilder.wrapModeForId(buffer.readUnsignedByteChecked(-595759491), -143472719);
         boolean looping;
         if (buffer.readUnsignedByteChecked(-595759491) != 0) {
            if (signed == -1482159951) {
               throw new IllegalStateException();
            }

            looping = true;
         } else {
            looping = false;
         }

         this.looping = looping;
         this.segments = new BezierKey[pointCount];
         BezierKey prev = null;

         for(int i = 0; i < pointCount; ++i) {
            if (signed == -1482159951) {
               throw new IllegalStateException();
            }

            BezierKey key = new BezierKey();
            key.readKeyChecked(buffer, durationTicks, 1816334933);
            this.segments[i] = key;
            if (prev != null) {
               if (signed == -1482159951) {
                  throw new IllegalStateException();
               }

               prev.next = key;
            }

            prev = key;
         }

         return pointCount;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.an(").append(')').toString());
      }
   }

   /**
    * Bakes the keys: minTime comes from the first key, maxTime from the last, and values gets one
    * slot per integer time between them. With keys at times 10 and 14 the span is 4, so values has
    * 5 entries for times 10 to 14, stored at indexes 0 to 4.
    */
   void init(int durationHint) {
      try {
         this.minTime = this.segments[0].time * 464955997;
         this.maxTime = this.segments[this.segmentCount((short)16458) - 1].time * -1693736937;
         this.values = new float[this.getSpan(120654459) + 1];

         for(int i = this.getMinTime((byte)3); i <= this.getMaxTime(-1425356025); ++i) {
            // This guard only runs inside the loop, so a wrong durationHint throws only when at
            // least one time step is sampled.
            if (durationHint != 645382622) {
               throw new IllegalStateException();
            }

            this.values[i - this.getMinTime((byte)3)] = CurveMath.evaluate(this, i, 1454753217);
         }

         // After this the key array is gone, so segmentCount returns 0 and any lookup that indexes
         // segments cannot be used; pre and post values are evaluated one step outside the baked
         // range.
         this.segments = null;
         this.preValue = CurveMath.evaluate(this, this.getMinTime((byte)3) - 1, 1454753217);
         this.postValue = CurveMath.evaluate(this, this.getMaxTime(-964248300) + 1, 1454753217);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.az(").append(')').toString());
      }
   }

   // Samples the curve once per time step and drops the keys afterwards.
   void computeValues() {
      // Same baking steps as init, without the durationHint guard or the exception wrapping.
      this.minTime = this.segments[0].time * 464955997;
      this.maxTime = this.segments[this.segmentCount((short)2477) - 1].time * -1693736937;
      this.values = new float[this.getSpan(120654459) + 1];

      for(int i = this.getMinTime((byte)3); i <= this.getMaxTime(1931289588); ++i) {
         this.values[i - this.getMinTime((byte)3)] = CurveMath.evaluate(this, i, 1454753217);
      }

      this.segments = null;
      this.preValue = CurveMath.evaluate(this, this.getMinTime((byte)3) - 1, 1454753217);
      this.postValue = CurveMath.evaluate(this, this.getMaxTime(-271354997) + 1, 1454753217);
   }

   /**
    * With minTime 10 and maxTime 14, time 9 returns preValue, time 15 returns postValue and time
    * 12 returns values[2]; the out-of-range branches throw unless dummy is -558922052.
    */
   public float sampleClamped(int time, int dummy) {
      try {
         if (time < this.getMinTime((byte)3)) {
            if (dummy != -558922052) {
               throw new IllegalStateException();
            }

            return this.preValue;
         } else if (time > this.getMaxTime(1621415140)) {
            if (dummy != -558922052) {
               throw new IllegalStateException();
            }

            return this.postValue;
         } else {
            return this.values[time - this.getMinTime((byte)3)];
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.aq(").append(')').toString());
      }
   }

   /**
    * Same lookup as sampleAt, written as a conditional expression; the table must already be baked
    * or values is null.
    */
   public float sampleSimple(int time) {
      if (time < this.getMinTime((byte)3)) {
         return this.preValue;
      } else {
         return time > this.getMaxTime(1286614467) ? this.postValue : this.values[time - this.getMinTime((byte)3)];
      }
   }

   /**
    * Integer times only: there is no interpolation between table entries, so the answer for a time
    * inside the range is the stored sample for that exact step.
    */
   public float sampleAt(int time) {
      if (time < this.getMinTime((byte)3)) {
         return this.preValue;
      } else if (time > this.getMaxTime(665400920)) {
         return this.postValue;
      } else {
         return this.values[time - this.getMinTime((byte)3)];
      }
   }

   /**
    * Despite the name, returns the stored entry directly like the other samplers, with no blending
    * between neighbouring entries.
    */
   public float sampleLinear(int time) {
      if (time < this.getMinTime((byte)3)) {
         return this.preValue;
      } else if (time > this.getMaxTime(2021788593)) {
         return this.postValue;
      } else {
         return this.values[time - this.getMinTime((byte)3)];
      }
   }

   /**
    * Returns the key found by findIndex, or null when the time is outside the range or the index
    * is past the array; a found index makes it throw unless mode is 0.
    */
   BezierKey keyAt(float time, byte mode) {
      try {
         // Passing 15 keeps findIndex's guard quiet, since that guard only throws for selectors of
         // 1 or less.
         int segmentIndex = this.findIndex(time, (byte)15);
         if (segmentIndex >= 0) {
            if (mode != 0) {
               throw new IllegalStateException();
            }

            if (segmentIndex < this.segments.length) {
               if (mode != 0) {
                  throw new IllegalStateException();
               }

               return this.segments[segmentIndex];
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.al(").append(')').toString());
      }
   }

   /**
    * Returns the index of the key whose interval contains time, or -1 outside minTime to maxTime.
    * Most paths throw IllegalStateException when resultSelector is 1 or less, so callers pass a
    * larger value.
    */
   int findIndex(float time, byte resultSelector) {
      try {
         // The cached segment still covers the requested time.
         if (this.cursor * -628063479 >= 0) {
            if (resultSelector <= 1) {
               throw new IllegalStateException();
            }

            if (this.segments[-628063479 * this.cursor].time * 190787601 <= time) {
               if (this.segments[this.cursor * -628063479].next == null) {
                  return this.cursor * -628063479;
               }

               if (resultSelector <= 1) {
                  throw new IllegalStateException();
               }

               if (190787601 * this.segments[this.cursor * -628063479].next.time > time) {
                  if (resultSelector <= 1) {
                     throw new IllegalStateException();
                  }

                  return this.cursor * -628063479;
               }
            }
         }

         // The range test uses the baked minTime and maxTime, not the key times, so the two must
         // agree for the search result to make sense.
         if (!(time < this.getMinTime((byte)3))) {
            if (resultSelector <= 1) {
               throw new IllegalStateException();
            }

            if (!(time > this.getMaxTime(984082555))) {
               int segmentCount = this.segmentCount((short)19751);
               // Starts from the cached index so that, if the loop ends without a break, the
               // cursor is left unchanged.
               int betweenIndex = -628063479 * this.cursor;
               if (segmentCount > 0) {
                  if (resultSelector <= 1) {
                     throw new IllegalStateException();
                  }

                  int left = 0;
                  int right = segmentCount - 1;

                  // Binary search over key start times. With keys at 0, 10, 20 and 30 and time 25:
                  // midpoint 1 has start 10, 25 is past it and not before 20, so left becomes 2;
                  // midpoint 2 has start 20 and 25 is before 30, so the answer is 2. A time equal
                  // to a key's start returns that key's index.
                  while(left <= right) {
                     int midpoint = left + right >> 1;
                     if (time < this.segments[midpoint].time * 190787601) {
                        if (resultSelector <= 1) {
                           throw new IllegalStateException();
                        }

                        // Checks whether time lies strictly between the previous key's start and
                        // this one's, which ends the search on the previous key.
                        if (time > this.segments[midpoint - 1].time * 190787601) {
                           if (resultSelector <= 1) {
                              throw new IllegalStateException();
                           }

                           betweenIndex = midpoint - 1;
                           break;
                        }

                        right = midpoint - 1;
                     } else {
                        // Time equal to this key's start ends the search here, so exact key times
                        // select the key that begins at them.
                        if (!(time > 190787601 * this.segments[midpoint].time)) {
                           betweenIndex = midpoint;
                           break;
                        }

                        if (resultSelector <= 1) {
                           throw new IllegalStateException();
                        }

                        if (time < 190787601 * this.segments[midpoint + 1].time) {
                           if (resultSelector <= 1) {
                              throw new IllegalStateException();
                           }

                           betweenIndex = midpoint;
                           break;
                        }

                        left = midpoint + 1;
                     }
                  }
               }

               // The cursor is only rewritten and dirty only set when the found index differs from
               // the cached one.
               if (-628063479 * this.cursor != betweenIndex) {
                  // The write multiplies by 332528441 while every read multiplies by -628063479;
                  // any change to one constant has to be matched in the other.
                  this.cursor = betweenIndex * 332528441;
                  this.dirty = true;
               }

               return -628063479 * this.cursor;
            }

            if (resultSelector <= 1) {
               throw new IllegalStateException();
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.am(").append(')').toString());
      }
   }

   /**
    * Same cursor fast path and binary search as findIndex, run on the given curve without the
    * selector guard; returns -1 outside minTime to maxTime and updates that curve's cursor and
    * dirty flag.
    */
   public static int findIndexStatic(Curve curve, float time) {
      if (curve.cursor * -628063479 >= 0 && curve.segments[-628063479 * curve.cursor].time * 190787601 <= time) {
         if (curve.segments[curve.cursor * -628063479].next == null) {
            return curve.cursor * -628063479;
         }

         if (190787601 * curve.segments[curve.cursor * -628063479].next.time > time) {
            return curve.cursor * -628063479;
         }
      }

      if (time < curve.getMinTime((byte)3)) {
         return -1;
      } else if (time > curve.getMaxTime(-1564837742)) {
         return -1;
      } else {
         int segmentCount = curve.segmentCount((short)12946);
         int betweenIndex = -628063479 * curve.cursor;
         if (segmentCount > 0) {
            int left = 0;
            int right = segmentCount - 1;

            while(left <= right) {
               int midpoint = left + right >> 1;
               if (time < curve.segments[midpoint].time * 190787601) {
                  if (time > curve.segments[midpoint - 1].time * 190787601) {
                     betweenIndex = midpoint - 1;
                     break;
                  }

                  right = midpoint - 1;
               } else {
                  if (!(time > 190787601 * curve.segments[midpoint].time)) {
                     betweenIndex = midpoint;
                     break;
                  }

                  if (time < 190787601 * curve.segments[midpoint + 1].time) {
                     betweenIndex = midpoint;
                     break;
                  }

                  left = midpoint + 1;
               }
            }
         }

         if (-628063479 * curve.cursor != betweenIndex) {
            curve.cursor = betweenIndex * 332528441;
            curve.dirty = true;
         }

         return -628063479 * curve.cursor;
      }
   }

   /**
    * Instance form of findIndexStatic with the same search, result and cursor update.
    */
   int locateSegment(float time) {
      if (this.cursor * -628063479 >= 0 && this.segments[-628063479 * this.cursor].time * 190787601 <= time) {
         if (this.segments[this.cursor * -628063479].next == null) {
            return this.cursor * -628063479;
         }

         if (190787601 * this.segments[this.cursor * -628063479].next.time > time) {
            return this.cursor * -628063479;
         }
      }

      if (time < this.getMinTime((byte)3)) {
         return -1;
      } else if (time > this.getMaxTime(356559946)) {
         return -1;
      } else {
         int segmentCount = this.segmentCount((short)29278);
         int betweenIndex = -628063479 * this.cursor;
         if (segmentCount > 0) {
            int left = 0;
            int right = segmentCount - 1;

            while(left <= right) {
               int midpoint = left + right >> 1;
               if (time < this.segments[midpoint].time * 190787601) {
                  if (time > this.segments[midpoint - 1].time * 190787601) {
                     betweenIndex = midpoint - 1;
                     break;
                  }

                  right = midpoint - 1;
               } else {
                  if (!(time > 190787601 * this.segments[midpoint].time)) {
                     betweenIndex = midpoint;
                     break;
                  }

                  if (time < 190787601 * this.segments[midpoint + 1].time) {
                     betweenIndex = midpoint;
                     break;
                  }

                  left = midpoint + 1;
               }
            }
         }

         if (-628063479 * this.cursor != betweenIndex) {
            this.cursor = betweenIndex * 332528441;
            this.dirty = true;
         }

         return -628063479 * this.cursor;
      }
   }

   /**
    * Null-safe key count: 0 once baking has cleared segments; the flag argument does not affect
    * the result.
    */
   int segmentCount(short flag) {
      try {
         return null == this.segments ? 0 : this.segments.length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.ak(").append(')').toString());
      }
   }

   /**
    * Returns the same null-safe key count as segmentCount, without exception wrapping.
    */
   int length() {
      return null == this.segments ? 0 : this.segments.length;
   }

   /**
    * Same null-safe key count again, used by initStaticAlt.
    */
   int size() {
      return null == this.segments ? 0 : this.segments.length;
   }

   /**
    * Bakes the given curve with the same steps, guard and exception tag as init.
    */
   public static void initStatic(Curve curve, int durationHint) {
      if (curve == null) {
         curve.init(durationHint);
         return;
      }

      try {
         curve.minTime = curve.segments[0].time * 464955997;
         curve.maxTime = curve.segments[curve.segmentCount((short)16458) - 1].time * -1693736937;
         curve.values = new float[curve.getSpan(120654459) + 1];

         for(int i = curve.getMinTime((byte)3); i <= curve.getMaxTime(-1425356025); ++i) {
            if (durationHint != 645382622) {
               throw new IllegalStateException();
            }

            curve.values[i - curve.getMinTime((byte)3)] = CurveMath.evaluate(curve, i, 1454753217);
         }

         curve.segments = null;
         curve.preValue = CurveMath.evaluate(curve, curve.getMinTime((byte)3) - 1, 1454753217);
         curve.postValue = CurveMath.evaluate(curve, curve.getMaxTime(-964248300) + 1, 1454753217);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.az(").append(')').toString());
      }
   }

   /**
    * Reads maxTime through the same multiplier as getMaxTime, for callers holding only a Curve
    * reference.
    */
   public static int getMaxTimeStatic(Curve curve) {
      return 1781359127 * curve.maxTime;
   }

   /**
    * Bakes the given curve like computeValues: no durationHint guard and no exception wrapping.
    */
   public static void initStaticAlt(Curve curve) {
      if (curve == null) {
         curve.size();
      }

      curve.minTime = curve.segments[0].time * 464955997;
      curve.maxTime = curve.segments[curve.segmentCount((short)6447) - 1].time * -1693736937;
      curve.values = new float[curve.getSpan(120654459) + 1];

      for(int i = curve.getMinTime((byte)3); i <= curve.getMaxTime(-1013105067); ++i) {
         curve.values[i - curve.getMinTime((byte)3)] = CurveMath.evaluate(curve, i, 1454753217);
      }

      curve.segments = null;
      curve.preValue = CurveMath.evaluate(curve, curve.getMinTime((byte)3) - 1, 1454753217);
      curve.postValue = CurveMath.evaluate(curve, curve.getMaxTime(1609529608) + 1, 1454753217);
   }

   /**
    * Returns the record's value field multiplied by a constant.
    */
   public static int getEncodedValue(DataRecord record) {
      if (record == null) {
         record.validate();
      }

      return record.value * 2024959592;
   }

   /**
    * Another copy of the locateSegment search, with the same result and the same cursor and dirty
    * updates.
    */
   int locateSegmentAlt(float time) {
      if (this.cursor * -628063479 >= 0 && this.segments[-628063479 * this.cursor].time * 190787601 <= time) {
         if (this.segments[this.cursor * -628063479].next == null) {
            return this.cursor * -628063479;
         }

         if (190787601 * this.segments[this.cursor * -628063479].next.time > time) {
            return this.cursor * -628063479;
         }
      }

      if (time < this.getMinTime((byte)3)) {
         return -1;
      } else if (time > this.getMaxTime(504890557)) {
         return -1;
      } else {
         int segmentCount = this.segmentCount((short)6424);
         int betweenIndex = -628063479 * this.cursor;
         if (segmentCount > 0) {
            int left = 0;
            int right = segmentCount - 1;

            while(left <= right) {
               int midpoint = left + right >> 1;
               if (time < this.segments[midpoint].time * 190787601) {
                  if (time > this.segments[midpoint - 1].time * 190787601) {
                     betweenIndex = midpoint - 1;
                     break;
                  }

                  right = midpoint - 1;
               } else {
                  if (!(time > 190787601 * this.segments[midpoint].time)) {
                     betweenIndex = midpoint;
                     break;
                  }

                  if (time < 190787601 * this.segments[midpoint + 1].time) {
                     betweenIndex = midpoint;
                     break;
                  }

                  left = midpoint + 1;
               }
            }
         }

         if (-628063479 * this.cursor != betweenIndex) {
            this.cursor = betweenIndex * 332528441;
            this.dirty = true;
         }

         return -628063479 * this.cursor;
      }
   }

   /**
    * Multiplies minTime by a different constant from getMinTime, so its result should not be
    * treated as the value getMinTime reports.
    */
   int getMinTimeScaled() {
      return 2141258491 * this.minTime;
   }

   int getMinTimeNegated() {
      return -64160202 * this.minTime;
   }

   int getMinTimeRaw() {
      return 1834879301 * this.minTime;
   }

   /**
    * Width of the baked range: with minTime 10 and maxTime 14 this returns 4, one less than the
    * values length.
    */
   int getSpanA() {
      return this.getMaxTime(-375668765) - this.getMinTime((byte)3);
   }

   int getSpanB() {
      return this.getMaxTime(-1516728114) - this.getMinTime((byte)3);
   }

   int getSpanC() {
      return this.getMaxTime(-1105731171) - this.getMinTime((byte)3);
   }

   /**
    * Baking sizes values as this span plus one, so both bounds get a slot; the argument does not
    * affect the result.
    */
   int getSpan(int durationHint) {
      try {
         return this.getMaxTime(-676587301) - this.getMinTime((byte)3);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.ac(").append(')').toString());
      }
   }

   /**
    * The start of the baked range as used by every sampler and range test; the argument is
    * ignored.
    */
   int getMinTime(byte dummy) {
      try {
         return 1834879301 * this.minTime;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.aj(").append(')').toString());
      }
   }

   /**
    * The end of the baked range as used by every sampler and range test; the argument is ignored.
    */
   int getMaxTime(int throwawayB) {
      try {
         return 1781359127 * this.maxTime;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.af(").append(')').toString());
      }
   }

   /**
    * Every selector passed by these keyAtTime variants is above 1, so findIndex's guard never
    * throws on their behalf; each returns null for -1 or an index past the array.
    */
   BezierKey keyAtTime(float time) {
      int segmentIndex = this.findIndex(time, (byte)101);
      return segmentIndex >= 0 && segmentIndex < this.segments.length ? this.segments[segmentIndex] : null;
   }

   BezierKey keyAtTimeB(float time) {
      int segmentIndex = this.findIndex(time, (byte)124);
      return segmentIndex >= 0 && segmentIndex < this.segments.length ? this.segments[segmentIndex] : null;
   }

   BezierKey keyAtTimeC(float time) {
      int segmentIndex = this.findIndex(time, (byte)58);
      return segmentIndex >= 0 && segmentIndex < this.segments.length ? this.segments[segmentIndex] : null;
   }

   BezierKey keyAtTimeD(float time) {
      int segmentIndex = this.findIndex(time, (byte)7);
      return segmentIndex >= 0 && segmentIndex < this.segments.length ? this.segments[segmentIndex] : null;
   }

   BezierKey keyAtTimeE(float time) {
      int segmentIndex = this.findIndex(time, (byte)72);
      return segmentIndex >= 0 && segmentIndex < this.segments.length ? this.segments[segmentIndex] : null;
   }

   /**
    * Reads a region packet between client.beginPacket and client.endPacket: an unsigned short, a
    * flag byte where 1 sets forcedNearby, a second unsigned short, then the scene state, and
    * finally loads the region from them.
    */
   static final void readRegionBlock(PacketWriter buffer, int dummy) {
      client.beginPacket(buffer);

      try {
         int regionX = Buffer2.readUnsignedShortStatic(buffer, (byte)4);
         boolean forcedNearby;
         if (buffer.readFlagByte(603004631) == 1) {
            // Throws only when the flag byte is 1 and dummy is at most -1191934079; with a flag
            // other than 1, forcedNearby is false.
            if (dummy <= -1191934079) {
               throw new IllegalStateException();
            }

            forcedNearby = true;
         } else {
            forcedNearby = false;
         }

         int chunkCount = Buffer2.readUnsignedShortB(buffer, -884055008);
         // The scene state reads its own data straight after the chunk count, so the field order
         // here must match the packet layout.
         client.sceneState.read(buffer, 1720748729);
         RegionLoader.loadRegion(client.sceneState, regionX, chunkCount, forcedNearby, 2029755887);
         // endPacket is skipped when any read or the load throws, since the exception leaves the
         // try block first.
         client.endPacket(buffer);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, new StringBuilder().append("td.co(").append(')').toString());
      }
   }

   /**
    * Keys in ascending start-time order, each linked to the next; null after baking.
    */
   BezierKey[] segments;
   boolean dirty = true;
   boolean looping;
   boolean closed;
   boolean active;
   int minTime;
   int maxTime;
   float startBoundValue;
   float endBoundValue;
   float preValue;
   float postValue;
   WrapMode preWrap;
   WrapMode postWrap;
   /**
    * Index of the last segment found by a lookup, stored multiplied; a negative read-back value
    * skips the fast path.
    */
   int cursor = 0;
   float cacheA;
   float tangentIn;
   float cacheB;
   float easeIn;
   float cacheC;
   float cacheD;
   float cacheE;
   float cacheF;
   /**
    * Baked samples, indexed by time minus minTime, with length span plus one.
    */
   float[] values;

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public boolean linear;
   public float xStart;
   public float xEnd;
   public float xA;
   public float xB;
   public float xC;
   public float xD;
   public float yA;
   public float yB;
   public float yC;
   public float yD;

   public void decode(Buffer2 stream, int version, int guard) {
   }

   public static void endBoundValue(Object keyFieldIds, Object[] objects, Buffer2 buffer, int guard) {
   }
}
