/*
 * Holds a growable array of ints, longs or strings behind one kind tag, keeping the logical length
 * (size) apart from the allocated length (capacity) and bounding requests and growth by
 * MAX_LENGTH. A length change goes through ensureCapacity, which reallocates via growCapacity and
 * resizeArray, and then resizeFill, which clears slots dropped off the end and paints newly
 * exposed slots with fillValue. Element getters box by kind, and setters unbox and set modified.
 * The reader and writer methods share one stream layout: an unsigned-short count, a type byte (0
 * or 1 ints, 2 or 3 longs, 4 strings, the odd code marking a fill of -1), then the elements. Two
 * unrelated static helpers also live here: one draws a status line from client state and one tests
 * a date against a cutoff.
 */
package unnamed;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * An instance built by the shown constructors, factories and readers has only the backing array
 * matching its kind set; the other two stay null.
 */
public class DataArray {
   /**
    * Upper bound on an element count: readers reject a larger stream count, the reserve methods
    * reject a larger request, and growth never picks a capacity above it (growCapacity writes the
    * bound as the literal 5000).
    */
   public static final int MAX_LENGTH = 5000;

   static final int TYPE_LONG = 0;

   static final int TYPE_OBJECT = 4;

   /**
    * Selects which of intValues, longValues or stringValues is live; every accessor branches on it
    * and treats any kind other than INT or LONG as the object array.
    */
   public final ArrayKind kind;

   /**
    * Fixed at construction; ensureCapacity and the reserve methods refuse to grow an array whose
    * flag is false, so a wrapped fixed-size array keeps its length.
    */
   public final boolean resizable;

   /**
    * Value painted into slots exposed by growth; resizeFill unboxes it, so it must be an Integer
    * for INT and a Long for LONG whenever the array grows. The writers encode a fill of -1 as the
    * odd type code.
    */
   Object fillValue;

   /**
    * Backing storage for the INT kind; its length is the capacity, and resizeFill keeps slots from
    * size to the end at zero.
    */
   int[] intValues;

   /**
    * Backing storage for the LONG kind; readers assign it directly and resizeArray replaces it, so
    * a reference held across growth no longer sees later writes.
    */
   public long[] longValues;

   public Object[] stringValues;

   /**
    * Set to true by each element setter and by setLength and setSize; nothing in this class clears
    * it.
    */
   public boolean modified;

   // size and capacity are stored multiplied by a constant and read back through its inverse
   public int size;

   /**
    * Allocated length of the live backing array, stored like size: writers multiply by -223080265
    * and readers multiply by -287847161.
    */
   public int capacity;

    /**
     * Returns the live object array itself; its length is the capacity, so entries at getCount()
     * and beyond are padding rather than elements.
     */
    public final Object[] getStrings() {
        return this.stringValues;
    }

    /**
     * Builds a resizable array: allocates a backing array of length capacity for the kind, then
     * grows the logical length from zero to size with resizeFill, so the first size slots hold
     * fillValue. size must not exceed capacity, or Arrays.fill throws.
     */
    public DataArray(ArrayKind kind, Object fillValue, int size, int capacity) {
        this.resizable = true;
        this.kind = kind;
        this.capacity = capacity * -223080265;
        this.fillValue = fillValue;

        if(kind == ArrayKind.INT) {
            this.intValues = new int[capacity];
        } else if(ArrayKind.LONG == kind) {
            this.longValues = new long[capacity];
        } else if(kind == ArrayKind.STRING) {
            // stringValues is declared Object[] but here holds a String[], so storing a value that
            // is not a String later throws ArrayStoreException.
            this.stringValues = new String[capacity];
        }

        // The guard passed is above the 815346442 threshold resizeFill checks, so the growth from
        // the initial size of zero goes ahead.
        this.resizeFill(size, 1470974975);
    }

    public final Object[] getStringValues() {
        return this.stringValues;
    }

    /**
     * Returns the live long array; the guard argument takes no part.
     */
    public final long[] getLongValues(int guard) {
        try {
            return this.longValues;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.az(" + ')');
        }
    }

    /**
     * Same live object array as getStrings; the guard takes no part unless the read itself fails.
     */
    public final Object[] getStringArray(byte guard) {
        try {
            return this.stringValues;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.aq(" + ')');
        }
    }

    /**
     * Boxes the element at index by kind. The index is bounded only by the backing array, not by
     * the logical size, so a read between getCount() and capacity returns padding. A guard equal
     * to 1289580037 makes LONG reads throw; other values read normally.
     */
    final Object getElement(int index, int guard) {
        try {
            if(this.kind == ArrayKind.INT) {
                return Integer.valueOf(this.intValues[index]);
            } else if(ArrayKind.LONG == this.kind) {
                if(guard == 1289580037) {
                    throw new IllegalStateException();
                }

                return Long.valueOf(this.longValues[index]);
            } else {
                return this.stringValues[index];
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.af(" + ')');
        }
    }

    /**
     * Unboxes value by kind, stores it and marks the array modified. A guard of zero or less makes
     * an INT write return without storing or marking and makes a LONG write throw; the object
     * branch ignores the guard.
     */
    final void setElement(int index, Object value, byte guard) {
        try {
            if(ArrayKind.INT == this.kind) {
                if(guard <= 0) {
                    return;
                }

                this.intValues[index] = ((Integer)value).intValue();
            } else if(ArrayKind.LONG == this.kind) {
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                this.longValues[index] = ((Long)value).longValue();
            } else {
                this.stringValues[index] = value;
            }

            this.modified = true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.ac(" + ')');
        }
    }

    /**
     * Reads the shared layout: an unsigned-short count checked against 0..MAX_LENGTH, a type byte,
     * then count elements. Codes 0 and 1 both read ints and 2 and 3 both read longs; only the
     * values are passed on, not the code, and code 4 reads strings. Int and string results come
     * from the wrapper that resizable selects.
     */
    public static DataArray readArray(Buffer2 stream, boolean resizable) {
        int len = Buffer2.readUnsignedShortStatic2(stream, (byte)48);
        if(len < 0 || len > MAX_LENGTH) {
            throw new RuntimeException();
        }

        int type = stream.readUnsignedByteChecked(-595759491);

        DataArray array;
        if(0 != type && 1 != type) {
            int i;
            if(type == 2 || type == 3) {
                long[] data = new long[len];

                for(i = 0; i < len; ++i) {
                    data[i] = stream.readLong((byte)4);
                }

                // The long case is built inline: the decoded array becomes the storage with size
                // and capacity both equal to its length, and fillValue is left unset. The two
                // branches differ only in the resizable flag.
                if(resizable) {
                    array = new DataArray(ArrayKind.LONG, true);
                    array.longValues = data;
                    array.size = -59877337 * data.length;
                    array.capacity = -223080265 * data.length;
                } else {
                    array = new DataArray(ArrayKind.LONG, false);
                    array.longValues = data;
                    array.size = -59877337 * data.length;
                    array.capacity = -223080265 * data.length;
                }

                return array;
            } else if(type == 4) {
                String[] data = new String[len];

                for(i = 0; i < len; ++i) {
                    data[i] = stream.readStringNt(1580111042);
                }

                return resizable?StringArrays.wrap(data, 1459099037):TextArrays.wrap(data, (byte)25);
            } else if(740498830 == type) {
                return null;
            } else {
                throw new RuntimeException();
            }
        } else {
            int[] data = new int[len];

            for(int i = 0; i < len; ++i) {
                data[i] = Buffer2.readInt(stream, 1978188440);
            }

            return resizable?IntArrays.wrap(data, 1404753634):IntArrayFactory.create(data, -1968793915);
        }
    }

    /**
     * Makes room for requiredCapacity elements before a length change. On a fixed-size array a
     * guard of -10 or above returns quietly and a lower guard throws; both shown callers pass
     * lower values. On a resizable array the guard must be below -10 and the request within
     * 0..5000, and only a request beyond the current capacity reallocates. Example: capacity 10
     * and request 12 give max(12, min(10 + 5, 5000)) = 15.
     */
    final void ensureCapacity(int requiredCapacity, byte guard) {
        try {
            if(!this.resizable) {
                if(guard >= -10) {
                    return;
                }

                throw new RuntimeException();
            }

            if(requiredCapacity >= 0) {
                if(guard >= -10) {
                    throw new IllegalStateException();
                }

                if(requiredCapacity <= 5000) {
                    if(requiredCapacity > -287847161 * this.capacity) {
                        resizeArray(this, this.growCapacity(requiredCapacity, -54048808), 1090168670);
                    }

                    return;
                }
            }

            throw new RuntimeException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.al(" + ')');
        }
    }

    /**
     * Growth target: the current capacity plus half of it by right shift, capped at 5000, but
     * never below minimum. Examples: capacity 100 with minimum 120 gives 150; capacity 4000 gives
     * 6000, capped to 5000; capacity 0 gives 0, so minimum is returned.
     */
    int growCapacity(int minimum, int guard) {
        try {
            return Math.max(minimum, Math.min(this.capacity * -287847161 + (-287847161 * this.capacity >> 1), 5000));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.ak(" + ')');
        }
    }

    /**
     * Sets the logical length while keeping slots past it at zero or null. Shrinking from 10 to 4
     * clears indices 4..9 so old values cannot resurface later; growing from 4 to 10 paints
     * indices 4..9 with fillValue. Growth requires a guard above 815346442 and throws otherwise,
     * after size is already updated. The backing array must already be at least newSize long.
     */
    final void resizeFill(int newSize, int guard) {
        try {
            int oldsize = -2086824041 * this.size;
            this.size = -59877337 * newSize;

            if(newSize < oldsize) {
                if(ArrayKind.INT == this.kind) {
                    Arrays.fill(this.intValues, newSize, oldsize, 0);
                } else if(ArrayKind.LONG == this.kind) {
                    Arrays.fill(this.longValues, newSize, oldsize, 0L);
                } else {
                    Arrays.fill(this.stringValues, newSize, oldsize, (Object)null);
                }
            } else if(newSize > oldsize) {
                if(guard <= 815346442) {
                    throw new IllegalStateException();
                }

                int i;
                if(this.kind == ArrayKind.INT) {
                    i = ((Integer)this.fillValue).intValue();
                    // A zero fill needs no write because slots past the old size are already zero,
                    // either cleared by an earlier shrink or padded by allocation and
                    // Arrays.copyOf.
                    if(0 != i) {
                        if(guard <= 815346442) {
                            throw new IllegalStateException();
                        }

                        Arrays.fill(this.intValues, oldsize, newSize, i);
                    }
                } else if(this.kind == ArrayKind.LONG) {
                    if(guard <= 815346442) {
                        throw new IllegalStateException();
                    }

                    long i1 = ((Long)this.fillValue).longValue();
                    if(i1 != 0L) {
                        if(guard <= 815346442) {
                            throw new IllegalStateException();
                        }

                        Arrays.fill(this.longValues, oldsize, newSize, i1);
                    }
                } else if(this.fillValue != null) {
                    Arrays.fill(this.stringValues, oldsize, newSize, this.fillValue);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.au(" + ')');
        }
    }

    /**
     * Writes the shared layout: size as a short, a type byte, then the first size elements. INT
     * writes code 1 when fillValue is -1 and 0 otherwise; LONG writes 3 or 2 on the same test;
     * STRING writes 4; any other kind writes only the count. A guard of -1 or above throws once a
     * non-null fill is examined or a LONG or STRING element is reached.
     */
    public void writeArray(Buffer2 stream, byte guard) {
        try {
            stream.writeShort(-2086824041 * this.size, -328421806);
            int i;
            if(this.kind == ArrayKind.INT) {
                if(this.fillValue != null) {
                    if(guard >= -1) {
                        throw new IllegalStateException();
                    }

                    if(((Integer)this.fillValue).intValue() == -1) {
                        if(guard >= -1) {
                            throw new IllegalStateException();
                        }

                        i = 1;
                    } else {
                        i = 0;
                    }
                } else {
                    i = 0;
                }

                Buffer2.writeByteStatic2(stream, i, -1046686774);

                for(i = 0; i < -2086824041 * this.size; ++i) {
                    Buffer2.writeIntStaticB(stream, this.intValues[i], -1723902234);
                }
            } else if(this.kind == ArrayKind.LONG) {
                if(this.fillValue != null) {
                    if(guard >= -1) {
                        throw new IllegalStateException();
                    }

                    if(((Long)this.fillValue).longValue() == -1L) {
                        if(guard >= -1) {
                            throw new IllegalStateException();
                        }

                        i = 3;
                    } else {
                        i = 2;
                    }
                } else {
                    i = 2;
                }

                Buffer2.writeByteStatic2(stream, i, -1125014496);

                for(i = 0; i < -2086824041 * this.size; ++i) {
                    if(guard >= -1) {
                        throw new IllegalStateException();
                    }

                    Buffer2.writeLongStatic(stream, this.longValues[i]);
                }
            } else if(this.kind == ArrayKind.STRING) {
                Buffer2.writeByteStatic2(stream, 4, -1014773012);

                for(i = 0; i < -2086824041 * this.size; ++i) {
                    if(guard >= -1) {
                        throw new IllegalStateException();
                    }

                    // Each element is cast to String, so an object array holding another type
                    // fails here with ClassCastException.
                    stream.writeStringCp1252((String)this.stringValues[i], 512392066);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.ao(" + ')');
        }
    }

    /**
     * Live int array; its length is the capacity, not getCount().
     */
    public final int[] getIntArray() {
        return this.intValues;
    }

    /**
     * Same live int array as getIntArray.
     */
    public final int[] getIntValues() {
        return this.intValues;
    }

    /**
     * Changes the logical length. Capacity is ensured first because resizeFill writes up to index
     * newSize - 1, and the array is marked modified only after both steps succeed. On a fixed-size
     * array ensureCapacity throws with this guard. The method's own guard argument takes no part.
     */
    public final void setLength(int newSize, int guard) {
        try {
            this.ensureCapacity(newSize, (byte)-26);
            this.resizeFill(newSize, 1578890490);
            this.modified = true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.am(" + ')');
        }
    }

    /**
     * Same length change as resizeFill but without guard checks, without a capacity check and
     * without marking the array modified; the caller must ensure capacity first.
     */
    final void truncate(int newlen) {
        int oldlen = -2086824041 * this.size;
        this.size = -59877337 * newlen;

        if(newlen < oldlen) {
            if(ArrayKind.INT == this.kind) {
                Arrays.fill(this.intValues, newlen, oldlen, 0);
            } else if(ArrayKind.LONG == this.kind) {
                Arrays.fill(this.longValues, newlen, oldlen, 0L);
            } else {
                Arrays.fill(this.stringValues, newlen, oldlen, (Object)null);
            }
        } else if(newlen > oldlen) {
            long i;
            if(this.kind == ArrayKind.INT) {
                i = ((Integer)this.fillValue).intValue();
                if(0 != i) {
                    Arrays.fill(this.intValues, oldlen, newlen, (int)i);
                }
            } else if(this.kind == ArrayKind.LONG) {
                i = ((Long)this.fillValue).longValue();
                if(i != 0L) {
                    Arrays.fill(this.longValues, oldlen, newlen, i);
                }
            } else if(this.fillValue != null) {
                Arrays.fill(this.stringValues, oldlen, newlen, this.fillValue);
            }
        }

    }

    /**
     * Writes the same layout as writeArray with no guard checks, as do writeAll, writeOut and
     * writeArrayTo. Example: an INT array of size 3 with fill -1 writes the count 3, type byte 1,
     * then three ints.
     */
    public void encodeArray(Buffer2 stream) {
        stream.writeShort(-2086824041 * this.size, -328421806);
        int i;
        if(this.kind == ArrayKind.INT) {
            i = this.fillValue != null && ((Integer)this.fillValue).intValue() == -1?1:0;
            Buffer2.writeByteStatic2(stream, i, -1582364295);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                Buffer2.writeIntStaticB(stream, this.intValues[i], -1740668778);
            }
        } else if(this.kind == ArrayKind.LONG) {
            i = this.fillValue != null && ((Long)this.fillValue).longValue() == -1L?3:2;
            Buffer2.writeByteStatic2(stream, i, -2146035794);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                Buffer2.writeLongStatic(stream, this.longValues[i]);
            }
        } else if(this.kind == ArrayKind.STRING) {
            Buffer2.writeByteStatic2(stream, 4, -1976884424);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                stream.writeStringCp1252((String)this.stringValues[i], 512392066);
            }
        }

    }

    /**
     * Setter without guard: unboxes by kind, stores and marks modified; putValue and storeValue
     * behave the same. The index is bounded by the capacity, not by the size.
     */
    final void setValue(int index, Object value) {
        if(ArrayKind.INT == this.kind) {
            this.intValues[index] = ((Integer)value).intValue();
        } else if(ArrayKind.LONG == this.kind) {
            this.longValues[index] = ((Long)value).longValue();
        } else {
            this.stringValues[index] = value;
        }

        this.modified = true;
    }

    /**
     * Logical length, decoded from size with the read multiplier; getSizeValue returns the same.
     */
    public final int getCount() {
        return -2086824041 * this.size;
    }

    /**
     * Same layout and branches as readArray, with the 255 code returning null instead of an array.
     */
    public static DataArray readArrayAlt(Buffer2 stream, boolean resizable) {
        int len = Buffer2.readUnsignedShortStatic2(stream, (byte)-61);
        if(len < 0 || len > MAX_LENGTH) {
            throw new RuntimeException();
        }

        int type = stream.readUnsignedByteChecked(-595759491);

        DataArray array;
        if(0 != type && 1 != type) {
            int i;
            if(type == 2 || type == 3) {
                long[] values = new long[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readLong((byte)4);
                }

                if(resizable) {
                    array = new DataArray(ArrayKind.LONG, true);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                } else {
                    array = new DataArray(ArrayKind.LONG, false);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                }

                return array;
            } else if(type == 4) {
                String[] values = new String[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readStringNt(183521711);
                }

                return resizable?StringArrays.wrap(values, -126984148):TextArrays.wrap(values, (byte)9);
            } else if(255 == type) {
                return null;
            } else {
                throw new RuntimeException();
            }
        } else {
            int[] values = new int[len];

            for(int i = 0; i < len; ++i) {
                values[i] = Buffer2.readInt(stream, 2137076641);
            }

            return resizable?IntArrays.wrap(values, 249424424):IntArrayFactory.create(values, -1524384039);
        }
    }

    /**
     * Same boxing as getElement without the guard.
     */
    final Object getValue(int index) {
        if(this.kind == ArrayKind.INT) {
            return Integer.valueOf(this.intValues[index]);
        } else if(ArrayKind.LONG == this.kind) {
            return Long.valueOf(this.longValues[index]);
        } else {
            return this.stringValues[index];
        }
    }

    final void putValue(int index, Object value) {
        if(ArrayKind.INT == this.kind) {
            this.intValues[index] = ((Integer)value).intValue();
        } else if(ArrayKind.LONG == this.kind) {
            this.longValues[index] = ((Long)value).longValue();
        } else {
            this.stringValues[index] = value;
        }

        this.modified = true;
    }

    final void storeValue(int index, Object value) {
        if(ArrayKind.INT == this.kind) {
            this.intValues[index] = ((Integer)value).intValue();
        } else if(ArrayKind.LONG == this.kind) {
            this.longValues[index] = ((Long)value).longValue();
        } else {
            this.stringValues[index] = value;
        }

        this.modified = true;
    }

    int computeGrowth(int minimum) {
        return Math.max(minimum, Math.min(this.capacity * -219576480 + (1855155274 * this.capacity >> 1), MAX_LENGTH));
    }

    /**
     * Live long array, length equal to the capacity.
     */
    public final long[] getLongArray() {
        return this.longValues;
    }

    /**
     * Grows a resizable array to fit requiredCapacity through growCapacity and resizeArray,
     * throwing on a fixed-size array or a negative request.
     */
    final void reserve(int requiredCapacity) {
        if(!this.resizable) {
            throw new RuntimeException();
        } else if(requiredCapacity < 0 || requiredCapacity > 1827164911) {
            throw new RuntimeException();
        } else {
            if(requiredCapacity > -287847161 * this.capacity) {
                resizeArray(this, this.growCapacity(requiredCapacity, -2077747182), 1090168670);
            }

        }
    }

    /**
     * Same check-then-grow as reserveChecked, with the request limited to 0..MAX_LENGTH;
     * reserveLongs and reserveObjects are identical apart from the ignored guard passed to
     * growCapacity.
     */
    final void reserveInts(int requiredCapacity) {
        if(!this.resizable) {
            throw new RuntimeException();
        } else if(requiredCapacity < 0 || requiredCapacity > MAX_LENGTH) {
            throw new RuntimeException();
        } else {
            if(requiredCapacity > -287847161 * this.capacity) {
                resizeArray(this, this.growCapacity(requiredCapacity, 1645560272), 1090168670);
            }

        }
    }

    final void reserveLongs(int requiredCapacity) {
        if(!this.resizable) {
            throw new RuntimeException();
        } else if(requiredCapacity < 0 || requiredCapacity > MAX_LENGTH) {
            throw new RuntimeException();
        } else {
            if(requiredCapacity > -287847161 * this.capacity) {
                resizeArray(this, this.growCapacity(requiredCapacity, -433189655), 1090168670);
            }

        }
    }

    final void reserveObjects(int requiredCapacity) {
        if(!this.resizable) {
            throw new RuntimeException();
        } else if(requiredCapacity < 0 || requiredCapacity > MAX_LENGTH) {
            throw new RuntimeException();
        } else {
            if(requiredCapacity > -287847161 * this.capacity) {
                resizeArray(this, this.growCapacity(requiredCapacity, -955546800), 1090168670);
            }

        }
    }

    final void reserveSlots(int requiredCapacity) {
        if(!this.resizable) {
            throw new RuntimeException();
        } else if(requiredCapacity < 0 || requiredCapacity > MAX_LENGTH) {
            throw new RuntimeException();
        } else {
            if(requiredCapacity > -1198972740 * this.capacity) {
                resizeArray(this, this.growCapacity(requiredCapacity, 743019147), 1090168670);
            }

        }
    }

    /**
     * Wraps the caller's array without copying, as a fixed-size INT array with size and capacity
     * equal to its length and no fill value, so writes through the result change the caller's
     * array. fromInts, wrapIntArray and ofIntArray do the same.
     */
    public static DataArray wrapInts(int[] values) {
        DataArray array = new DataArray(ArrayKind.INT, false);
        array.intValues = values;
        array.size = -59877337 * values.length;
        array.capacity = -223080265 * values.length;
        return array;
    }

    public static DataArray fromInts(int[] values) {
        DataArray obj = new DataArray(ArrayKind.INT, false);
        obj.intValues = values;
        obj.size = -59877337 * values.length;
        obj.capacity = -223080265 * values.length;
        return obj;
    }

    int computeCapacity(int minimum) {
        return Math.max(minimum, Math.min(this.capacity * -2144945461 + (-1030541769 * this.capacity >> 1), MAX_LENGTH));
    }

    void setCapacity(int newCapacity) {
        if(-287847161 * this.capacity != newCapacity) {
            this.capacity = newCapacity * 901152273;
            if(this.kind == ArrayKind.INT) {
                this.intValues = Arrays.copyOf(this.intValues, newCapacity);
            } else if(this.kind == ArrayKind.LONG) {
                this.longValues = Arrays.copyOf(this.longValues, newCapacity);
            } else if(ArrayKind.STRING == this.kind) {
                this.stringValues = Arrays.copyOf(this.stringValues, newCapacity);
            }
        }

    }

    public static void writeArrayTo(DataArray array, Buffer2 stream) {
        stream.writeShort(-2086824041 * array.size, -328421806);
        int i;
        if(array.kind == ArrayKind.INT) {
            i = array.fillValue != null && ((Integer)array.fillValue).intValue() == -1?1:0;
            Buffer2.writeByteStatic2(stream, i, -2051136031);

            for(i = 0; i < -2086824041 * array.size; ++i) {
                Buffer2.writeIntStaticB(stream, array.intValues[i], -2041232789);
            }
        } else if(array.kind == ArrayKind.LONG) {
            i = array.fillValue != null && ((Long)array.fillValue).longValue() == -1L?3:2;
            Buffer2.writeByteStatic2(stream, i, -1790969500);

            for(i = 0; i < -2086824041 * array.size; ++i) {
                Buffer2.writeLongStatic(stream, array.longValues[i]);
            }
        } else if(array.kind == ArrayKind.STRING) {
            Buffer2.writeByteStatic2(stream, 4, -1026378562);

            for(i = 0; i < -2086824041 * array.size; ++i) {
                stream.writeStringCp1252((String)array.stringValues[i], 512392066);
            }
        }

    }

    public DataArray(ArrayKind kind, boolean resizable) {
        this.kind = kind;
        this.resizable = resizable;
    }

    /**
     * Reallocates the backing array when newCapacity differs from the current capacity;
     * Arrays.copyOf keeps the leading elements and pads with zero or null, or drops the tail when
     * smaller. The capacity field is updated before the copy. Every shown caller passes
     * 1090168670, which satisfies each guard check.
     */
    public static void resizeArray(DataArray array, int newCapacity, int guard) {
        if(array == null) {
            array.resizeInternal(newCapacity, newCapacity);
        } else {
            try {
                if(-287847161 * array.capacity == newCapacity) {
                    return;
                }

                if(guard != 1090168670) {
                    throw new IllegalStateException();
                }

                array.capacity = newCapacity * -223080265;
                if(array.kind == ArrayKind.INT) {
                    if(guard != 1090168670) {
                        throw new IllegalStateException();
                    }

                    array.intValues = Arrays.copyOf(array.intValues, newCapacity);
                } else if(array.kind == ArrayKind.LONG) {
                    if(guard != 1090168670) {
                        return;
                    }

                    array.longValues = Arrays.copyOf(array.longValues, newCapacity);
                } else if(ArrayKind.STRING == array.kind) {
                    if(guard != 1090168670) {
                        throw new IllegalStateException();
                    }

                    array.stringValues = Arrays.copyOf(array.stringValues, newCapacity);
                }

            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "tj.ag(" + ')');
            }
        }
    }

    /**
     * Same wrapping as wrapInts, but the result is marked resizable; ofIntsShared is identical.
     */
    public static DataArray ofInts(int[] values) {
        DataArray obj = new DataArray(ArrayKind.INT, true);
        obj.intValues = values;
        obj.size = -59877337 * values.length;
        obj.capacity = -223080265 * values.length;
        return obj;
    }

    public final int getSizeValue() {
        return -2086824041 * this.size;
    }

    /**
     * Resizable counterpart of ofStringArray, wrapping the caller's array without copying.
     */
    static DataArray ofStrings(String[] values) {
        DataArray obj = new DataArray(ArrayKind.STRING, true);
        obj.stringValues = values;
        obj.size = -59877337 * values.length;
        obj.capacity = -223080265 * values.length;
        return obj;
    }

    public static DataArray wrapIntArray(int[] values) {
        DataArray array = new DataArray(ArrayKind.INT, false);
        array.intValues = values;
        array.size = -59877337 * values.length;
        array.capacity = -223080265 * values.length;
        return array;
    }

    public static DataArray ofIntArray(int[] values) {
        DataArray array = new DataArray(ArrayKind.INT, false);
        array.intValues = values;
        array.size = -59877337 * values.length;
        array.capacity = -223080265 * values.length;
        return array;
    }

    /**
     * Same formula as growCapacity with the cap written as MAX_LENGTH: capacity 20 with minimum 5
     * gives 30.
     */
    int computeNewCapacity(int minimum) {
        return Math.max(minimum, Math.min(this.capacity * -287847161 + (-287847161 * this.capacity >> 1), MAX_LENGTH));
    }

    /**
     * Same steps as setLength, with different guard values that pass the same checks.
     */
    public final void setSize(int newSize, int guard) {
        this.ensureCapacity(newSize, (byte)-115);
        this.resizeFill(newSize, 1599947547);
        this.modified = true;
    }

    /**
     * Fixed-size STRING wrapper around the caller's array with size and capacity equal to its
     * length; wrapStrings and fromStrings do the same.
     */
    public static DataArray ofStringArray(String[] values) {
        DataArray obj = new DataArray(ArrayKind.STRING, false);
        obj.stringValues = values;
        obj.size = -59877337 * values.length;
        obj.capacity = -223080265 * values.length;
        return obj;
    }

    public static DataArray wrapStrings(String[] values) {
        DataArray array = new DataArray(ArrayKind.STRING, false);
        array.stringValues = values;
        array.size = -59877337 * values.length;
        array.capacity = -223080265 * values.length;
        return array;
    }

    public static DataArray fromStrings(String[] values) {
        DataArray obj = new DataArray(ArrayKind.STRING, false);
        obj.stringValues = values;
        obj.size = -59877337 * values.length;
        obj.capacity = -223080265 * values.length;
        return obj;
    }

    public void writeAll(Buffer2 stream) {
        stream.writeShort(-2086824041 * this.size, -328421806);
        int i;
        if(this.kind == ArrayKind.INT) {
            i = this.fillValue != null && ((Integer)this.fillValue).intValue() == -1?1:0;
            Buffer2.writeByteStatic2(stream, i, -1516393546);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                Buffer2.writeIntStaticB(stream, this.intValues[i], -1876987285);
            }
        } else if(this.kind == ArrayKind.LONG) {
            i = this.fillValue != null && ((Long)this.fillValue).longValue() == -1L?3:2;
            Buffer2.writeByteStatic2(stream, i, -1388319719);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                Buffer2.writeLongStatic(stream, this.longValues[i]);
            }
        } else if(this.kind == ArrayKind.STRING) {
            Buffer2.writeByteStatic2(stream, 4, -1870059842);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                stream.writeStringCp1252((String)this.stringValues[i], 512392066);
            }
        }

    }

    public static DataArray ofIntsShared(int[] values) {
        DataArray obj = new DataArray(ArrayKind.INT, true);
        obj.intValues = values;
        obj.size = -59877337 * values.length;
        obj.capacity = -223080265 * values.length;
        return obj;
    }

    /**
     * Live long array; the guard takes no part.
     */
    public final long[] getLongs(int guard) {
        return this.longValues;
    }

    public void writeOut(Buffer2 stream) {
        stream.writeShort(-2086824041 * this.size, -328421806);
        int i;
        if(this.kind == ArrayKind.INT) {
            i = this.fillValue != null && ((Integer)this.fillValue).intValue() == -1?1:0;
            Buffer2.writeByteStatic2(stream, i, -1956635673);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                Buffer2.writeIntStaticB(stream, this.intValues[i], -1851191686);
            }
        } else if(this.kind == ArrayKind.LONG) {
            i = this.fillValue != null && ((Long)this.fillValue).longValue() == -1L?3:2;
            Buffer2.writeByteStatic2(stream, i, -2105181301);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                Buffer2.writeLongStatic(stream, this.longValues[i]);
            }
        } else if(this.kind == ArrayKind.STRING) {
            Buffer2.writeByteStatic2(stream, 4, -1430229130);

            for(i = 0; i < -2086824041 * this.size; ++i) {
                stream.writeStringCp1252((String)this.stringValues[i], 512392066);
            }
        }

    }

    /**
     * Same layout and branches as readArrayAlt.
     */
    public static DataArray readValues(Buffer2 stream, boolean resizable) {
        int len = Buffer2.readUnsignedShortStatic2(stream, (byte)106);
        if(len < 0 || len > MAX_LENGTH) {
            throw new RuntimeException();
        }

        int type = stream.readUnsignedByteChecked(-595759491);

        DataArray array;
        if(0 != type && 1 != type) {
            int i;
            if(type == 2 || type == 3) {
                long[] values = new long[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readLong((byte)4);
                }

                if(resizable) {
                    array = new DataArray(ArrayKind.LONG, true);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                } else {
                    array = new DataArray(ArrayKind.LONG, false);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                }

                return array;
            } else if(type == 4) {
                String[] values = new String[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readStringNt(-1234268202);
                }

                return resizable?StringArrays.wrap(values, -208624540):TextArrays.wrap(values, (byte)-27);
            } else if(255 == type) {
                return null;
            } else {
                throw new RuntimeException();
            }
        } else {
            int[] values = new int[len];

            for(int i = 0; i < len; ++i) {
                values[i] = Buffer2.readInt(stream, 2086169285);
            }

            return resizable?IntArrays.wrap(values, 1477466955):IntArrayFactory.create(values, -1534446887);
        }
    }

    public static DataArray readData(Buffer2 stream, boolean resizable) {
        int len = Buffer2.readUnsignedShortStatic2(stream, (byte)-78);
        if(len < 0 || len > MAX_LENGTH) {
            throw new RuntimeException();
        }

        int type = stream.readUnsignedByteChecked(-595759491);

        DataArray array;
        if(0 != type && 1 != type) {
            int i;
            if(type == 2 || type == 3) {
                long[] values = new long[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readLong((byte)4);
                }

                if(resizable) {
                    array = new DataArray(ArrayKind.LONG, true);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                } else {
                    array = new DataArray(ArrayKind.LONG, false);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                }

                return array;
            } else if(type == 4) {
                String[] values = new String[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readStringNt(2117129358);
                }

                return resizable?StringArrays.wrap(values, 959894299):TextArrays.wrap(values, (byte)-87);
            } else if(90900115 == type) {
                return null;
            } else {
                throw new RuntimeException();
            }
        } else {
            int[] values = new int[len];

            for(int i = 0; i < len; ++i) {
                values[i] = Buffer2.readInt(stream, 1919324995);
            }

            return resizable?IntArrays.wrap(values, 473360113):IntArrayFactory.create(values, -1707998397);
        }
    }

    /**
     * Compact form of getValue.
     */
    final Object getObject(int index) {
        return this.kind == ArrayKind.INT?Integer.valueOf(this.intValues[index]):(ArrayKind.LONG == this.kind?Long.valueOf(this.longValues[index]):this.stringValues[index]);
    }

    public final int[] getInts(int guard) {
        try {
            return this.intValues;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.an(" + ')');
        }
    }

    /**
     * Same layout and branches as readArrayAlt.
     */
    public static DataArray readPacked(Buffer2 stream, boolean resizable) {
        int len = Buffer2.readUnsignedShortStatic2(stream, (byte)82);
        if(len < 0 || len > MAX_LENGTH) {
            throw new RuntimeException();
        }

        int type = stream.readUnsignedByteChecked(-595759491);

        DataArray array;
        if(0 != type && 1 != type) {
            int i;
            if(type == 2 || type == 3) {
                long[] values = new long[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readLong((byte)4);
                }

                if(resizable) {
                    array = new DataArray(ArrayKind.LONG, true);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                } else {
                    array = new DataArray(ArrayKind.LONG, false);
                    array.longValues = values;
                    array.size = -59877337 * values.length;
                    array.capacity = -223080265 * values.length;
                }

                return array;
            } else if(type == 4) {
                String[] values = new String[len];

                for(i = 0; i < len; ++i) {
                    values[i] = stream.readStringNt(-1376025844);
                }

                return resizable?StringArrays.wrap(values, 152451543):TextArrays.wrap(values, (byte)62);
            } else if(255 == type) {
                return null;
            } else {
                throw new RuntimeException();
            }
        } else {
            int[] values = new int[len];

            for(int i = 0; i < len; ++i) {
                values[i] = Buffer2.readInt(stream, 2128477477);
            }

            return resizable?IntArrays.wrap(values, -1893042945):IntArrayFactory.create(values, -1559793933);
        }
    }

    /**
     * Draws one status line at an offset from (x, y), choosing its text from client state. Every
     * guard check requires -1349033084, and any other value throws at the first check reached.
     */
    static final void drawStatusLine(int x, int y, int guard) {
        try {
            String s;
            // Returns early only when the status count is below 2, no selection is active and
            // isMembers is false; past that, a false showStatus also stops drawing.
            if(1149110111 * client.status.count < 2) {
                if(guard != -1349033084) {
                    throw new IllegalStateException();
                }

                if(client.itemSelectionState * 762575251 == 0) {
                    if(guard != -1349033084) {
                        throw new IllegalStateException();
                    }

                    if(!client.isMembers) {
                        if(guard != -1349033084) {
                            throw new IllegalStateException();
                        }

                        return;
                    }
                }
            }

            if(!client.showStatus) {
                if(guard != -1349033084) {
                    throw new IllegalStateException();
                }

                return;
            }

            int tick = Logger2.getTick(-1725137496);
            // The labelled block picks the text: selection state 1 with fewer than 2 entries shows
            // playerName; isMembers with fewer than 2 entries shows nameTag and rankTitle;
            // anything else asks the status object for its text at the current tick.
            statusText: {
                if(1 == client.itemSelectionState * 762575251) {
                    if(guard != -1349033084) {
                        throw new IllegalStateException();
                    }

                    if(1149110111 * client.status.count < 2) {
                        s = Strings.LABEL_OPEN + Strings.SEPARATOR + client.playerName + " " + TextArrays.UNIT;
                        break statusText;
                    }
                }

                if(client.isMembers && 1149110111 * client.status.count < 2) {
                    if(guard != -1349033084) {
                        throw new IllegalStateException();
                    }

                    s = client.nameTag + Strings.SEPARATOR + client.rankTitle + " " + TextArrays.UNIT;
                } else {
                    s = client.status.getText(tick, -232792776);
                }
            }

            // With more than 2 entries a suffix counts the rest: a count of 5 appends "/ 3" after
            // a colour code and before LABEL_CLOSE. A count of exactly 2 takes the getText branch
            // and gets no suffix.
            if(1149110111 * client.status.count > 2) {
                if(guard != -1349033084) {
                    throw new IllegalStateException();
                }

                s = s + ColorUtils.formatColor(16777215, -460111298) + " " + '/' + " " + (1149110111 * client.status.count - 2) + Strings.LABEL_CLOSE;
            }

            // Drawn 4 right and 15 down from the given point; the last argument is client.cycle,
            // decoded with its multiplier and divided by 1000.
            Canvas2.font.drawString(s, 4 + x, 15 + y, 16777215, 0, -2123287191 * client.cycle / 1000);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.eg(" + ')');
        }
    }

    /**
     * Static form of truncate for an explicit array: same clearing and filling, no capacity check
     * and no modified flag.
     */
    public static void setCount(DataArray arr, int newcount) {
        int i;
        int oldcount = -2086824041 * arr.size;
        arr.size = -59877337 * newcount;

        if(newcount < oldcount) {
            if(ArrayKind.INT == arr.kind) {
                Arrays.fill(arr.intValues, newcount, oldcount, 0);
            } else if(ArrayKind.LONG == arr.kind) {
                Arrays.fill(arr.longValues, newcount, oldcount, 0L);
            } else {
                Arrays.fill(arr.stringValues, newcount, oldcount, (Object)null);
            }
        } else if(newcount > oldcount) {
            if(arr.kind == ArrayKind.INT) {
                i = ((Integer)arr.fillValue).intValue();
                if(0 != i) {
                    Arrays.fill(arr.intValues, oldcount, newcount, i);
                }
            } else if(arr.kind == ArrayKind.LONG) {
                long i1 = ((Long)arr.fillValue).longValue();
                if(i1 != 0L) {
                    Arrays.fill(arr.longValues, oldcount, newcount, i1);
                }
            } else if(arr.fillValue != null) {
                Arrays.fill(arr.stringValues, oldcount, newcount, arr.fillValue);
            }
        }

    }

    /**
     * Calendar field numbers are the standard constants: 1 YEAR, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY,
     * 12 MINUTE, 13 SECOND, 14 MILLISECOND. The test is strict, so any moment on the same calendar
     * day thirteen years ago, at any hour, still counts as before the cutoff.
     */
    static boolean isBeforeCutoff(Date date, int guard) {
        try {
            // cutoff: start of tomorrow, thirteen years back
            Calendar c = Calendar.getInstance();
            c.set(1, c.get(1) - 13);
            // The default lenient Calendar rolls a day number past month end into the next month,
            // so adding one on a month's last day yields the first of the following month.
            c.set(5, c.get(5) + 1);
            c.set(11, 0);
            c.set(12, 0);
            c.set(13, 0);
            c.set(14, 0);
            return date.before(c.getTime());
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.ah(" + ')');
        }
    }

    /**
     * For a non-null array returns its logical length, decoded from size.
     */
    public static int sizeOf(DataArray array, int guard) {
        return array == null?array.getCapacity(guard):-2086824041 * array.size;
    }

    /**
     * Static form of the reserve check: requires a resizable array and a request within
     * 0..MAX_LENGTH, and reallocates only when the request exceeds the current capacity.
     */
    public static void reserveChecked(DataArray array, int requiredCapacity) {
        if(!array.resizable) {
            throw new RuntimeException();
        }

        if(requiredCapacity < 0 || requiredCapacity > MAX_LENGTH) {
            throw new RuntimeException();
        }

        if(requiredCapacity > -287847161 * array.capacity) {
            resizeArray(array, array.growCapacity(requiredCapacity, 873919060), 1090168670);
        }

    }

    /**
     * Decodes capacity with the read multiplier; the guard takes no part.
     */
    public final int getCapacity(int guard) {
        try {
            return -287847161 * this.capacity;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.aj(" + ')');
        }
    }

    void resizeInternal(int newCapacity, int guard) {
        try {
            if(-287847161 * this.size == newCapacity) {
                return;
            }

            if(guard != 1090168670) {
                throw new IllegalStateException();
            }

            this.capacity = newCapacity * -223080265;
            if(this.kind == ArrayKind.INT) {
                if(guard != 1090168670) {
                    throw new IllegalStateException();
                }

                this.intValues = Arrays.copyOf(this.intValues, newCapacity);
            } else if(this.kind == ArrayKind.TYPED) {
                if(guard != 1090168670) {
                    return;
                }

                this.longValues = Arrays.copyOf(this.longValues, newCapacity);
            } else if(ArrayKind.TYPED == this.kind) {
                if(guard != 1090168670) {
                    throw new IllegalStateException();
                }

                this.stringValues = Arrays.copyOf(this.stringValues, newCapacity);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tj.ag(" + ')');
        }
    }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public boolean writable;
   public Object mode;
   public ArrayKind javaType;

   /**
    * Returns null for any guard, unlike getStrings, which exposes the live object array.
    */
   public String[] getObjects(byte guard) {
      return null;
   }

   /**
    * Returns null for any guard, unlike getIntArray, which exposes the live int array.
    */
   public int[] objectValues(byte guard) {
      return null;
   }
}
