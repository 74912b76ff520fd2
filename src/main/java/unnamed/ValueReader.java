/*
 * Decodes typed key-value tables from a Buffer2 and looks values up in them, falling back to
 * defaults. readValueList and readValueMap fill a ChatUtil table from the same layout: a count
 * byte, then for each entry a type byte, a key read with readMedium and a string, long or int
 * payload. The read helpers each accept such a table, possibly null, and return either the node's
 * value or the caller's default. computeFlags advances the sequence progress held in a
 * LocationInfo and returns a bit set that merges its own flag with a stepper's result.
 */
package unnamed;

public class ValueReader {
   /**
    * These type codes match the literals 1 and 2 tested in readValueList and readValueMap; any
    * other code is read as an int.
    */
   static final int TYPE_STRING = 1;
   static final int TYPE_LONG = 2;

   /**
    * Returns dvalue when the table is null or has no node under key; a node of another class under
    * key makes the cast throw ClassCastException.
    */
   static long readLong(ChatUtil values, int key, long dvalue) {
      if(null == values) {
         return dvalue;
      } else {
         LongValue lv = (LongValue)values.findNode(key);
         return null == lv?dvalue:lv.value;
      }
   }

   /**
    * A passed-in table is filled in place and returned; a new one is created only when values is
    * null.
    */
   static final ChatUtil readValueList(Buffer2 reader, ChatUtil values) {
      int entries = reader.readUnsignedByteChecked(-595759491);
      if(null == values) {
         // The new table's size comes from MathUtils.nextPowerOfTwo applied to the entry count.
         int size = MathUtils.nextPowerOfTwo(entries, (byte)-106);
         values = new ChatUtil(size);
      }

      // A count of zero skips this loop and returns the table as it is, or a new empty one.
      for(int field = 0; field < entries; ++field) {
         int type = reader.readUnsignedByteChecked(-595759491);
         int offset = reader.readMedium(-1338655996);
         AbstractCodecBase value;
         // The type byte must be read before the payload, since it decides whether a string, a
         // long or an int follows.
         if(1 == type) {
            value = new ObjectWrapper(reader.readStringNt(1138800993));
         } else if(2 == type) {
            value = new LongValue(reader.readLong((byte)4));
         } else {
            value = new IntValueNode(Buffer2.readInt(reader, 1900932629));
         }

         // The value is stored under the key that was read just before its payload.
         ChatUtil.putNodeStatic(values, value, offset);
      }

      return values;
   }

	public static void assignTarget(Buffer2 writer, IsaacRandom generator) {
		if (writer == null) {
			writer.setRandom(generator);
		}
		writer.target = generator;
	}

   static int readInt(ChatUtil values, int key, int defaultValue) {
      if(null == values) {
         return defaultValue;
      } else {
         IntValueNode value = (IntValueNode)values.findNode(key);
         return null == value?defaultValue:value.value;
      }
   }

   static int readIntValue(ChatUtil values, int key, int defaultValue) {
      if(null == values) {
         return defaultValue;
      } else {
         IntValueNode value = (IntValueNode)values.findNode(key);
         return null == value?defaultValue:value.value;
      }
   }

   /**
    * Every construction attempt throws Error, so the class is used only through its static
    * members.
    */
   ValueReader() throws Throwable {
      throw new Error();
   }

   static long readLongValue(ChatUtil values, int key, long defaultValue) {
      if(null == values) {
         return defaultValue;
      } else {
         LongValue value = (LongValue)values.findNode(key);
         return null == value?defaultValue:value.value;
      }
   }

   static long readLongOrDefault(ChatUtil values, int key, long defaultValue) {
      if(null == values) {
         return defaultValue;
      } else {
         LongValue value = (LongValue)values.findNode(key);
         return null == value?defaultValue:value.value;
      }
   }

   /**
    * Shifts right by 20 and keeps 11 bits; for bits 0x3FF00000 this yields 0x3FF, which is 1023.
    */
   public static int extractExponent(int bits, int calculated) {
      try {
         return bits >> 20 & 2047;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "pb.an(" + ')');
      }
   }

   /**
    * Reads the same layout as readValueList and follows the same rules for null tables and zero
    * counts.
    */
   static final ChatUtil readValueMap(Buffer2 reader, ChatUtil values) {
      int entries = reader.readUnsignedByteChecked(-595759491);
      if(null == values) {
         int size = MathUtils.nextPowerOfTwo(entries, (byte)-21);
         values = new ChatUtil(size);
      }

      for(int field = 0; field < entries; ++field) {
         int type = reader.readUnsignedByteChecked(-595759491);
         int offset = reader.readMedium(-1369023370);
         AbstractCodecBase value;
         if(1 == type) {
            value = new ObjectWrapper(reader.readStringNt(-1348599254));
         } else if(2 == type) {
            value = new LongValue(reader.readLong((byte)4));
         } else {
            value = new IntValueNode(Buffer2.readInt(reader, 1895955757));
         }

         ChatUtil.putNodeStatic(values, value, offset);
      }

      return values;
   }

   /**
    * The stored object is cast to String, so a wrapper holding another type fails here.
    */
   static String readString(ChatUtil values, int key, String defaultValue) {
      if(values == null) {
         return defaultValue;
      } else {
         ObjectWrapper value = (ObjectWrapper)values.findNode(key);
         return value == null?defaultValue:(String)value.value;
      }
   }

   static long readLongSetting(ChatUtil values, int key, long defaultValue) {
      if(null == values) {
         return defaultValue;
      } else {
         LongValue value = (LongValue)values.findNode(key);
         return null == value?defaultValue:value.value;
      }
   }

   /**
    * With no animation, progress is reset to 0 and 0 is returned; otherwise the result ORs bit 8
    * with the value returned by the chosen stepper.
    */
   public static int computeFlags(LocationInfo state, int offset, PathListener listener, int frame) {
		try {
			int flags = 0;
			if (!state.hasAnimation(1662997700)) {
				if (frame <= -1397289463) {
					throw new IllegalStateException();
				}
				LocationInfo.setSequenceProgress(state, 0, 1707243407);
				return flags;
			}

			ModelData model = state.getSequence((byte) -113);
			// Bit 8 is set when the model's scaled repeatOffset equals -1.
			if (183272605 * model.repeatOffset == -1) {
				if (frame <= -1397289463) {
					throw new IllegalStateException();
				}
				flags |= 8;
			}

			// If checkFlag holds, progress restarts at 0; otherwise offset is added to the current
			// progress before stepping.
			if (model.checkFlag(-1724662826)) {
				if (frame <= -1397289463) {
					throw new IllegalStateException();
				}
				LocationInfo.setSequenceProgress(state, 0, 1926381018);
			} else {
				LocationInfo.setSequenceProgress(state, LocationInfo.getSequenceProgress(state, (short) 885) + offset, 1923134587);
			}

			int result;
			// Models that lack the slot are advanced by AnimationStepper, and those that have it
			// by MovementStepper.
			if (!model.hasSlot((byte) 10)) {
				result = flags | AnimationStepper.advanceFrame(state, offset, listener, -1782372163);
			} else {
				result = flags | MovementStepper.stepMovement(state, offset, listener, (byte) 2);
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "pb.an(" + ')');
		}
	}

   /**
    * Matches readString: a null table or a missing key yields defaultValue.
    */
   static String readStringValue(ChatUtil values, int key, String defaultValue) {
      if(values == null) {
         return defaultValue;
      } else {
         ObjectWrapper value = (ObjectWrapper)values.findNode(key);
         return value == null?defaultValue:(String)value.value;
      }
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static int advance(LocationInfo poseAnimation, int value, Listener listener, int guard) {
      return 0;
   }
}
