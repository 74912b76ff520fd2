/*
 * Holds a position Quaternion, a rotation Vector3 and a scale Vector3, and keeps a shared pool of
 * instances guarded by the pool array's lock. acquire takes an instance from the pool and resets
 * it, or creates a new one, while the recycle methods push an instance back when the pool has
 * room. Equality compares position with equals and the two vectors with isEqualWithin, and the
 * text methods print "[position|rotation|scale]". A few static helpers unrelated to those fields
 * round up to a power of two, read a tile id and resolve a LazyReference under its lock.
 */
package unnamed;

public class MathUtils {
    public Quaternion position;
    public Vector3 rotation;
    public Vector3 scale;
    
    static final int POOL_SIZE = -180183152;
    // Shared pool of reusable instances.
    static final MathUtils[] pool
        = new MathUtils[POOL_SIZE * -616413111];
    /**
     * Pool entry count, read everywhere as -486526729 * poolCount and changed only while holding
     * the pool lock. It is compared against POOL_SIZE * -616413111, the array's length.
     */
    static int poolCount = 0;
    
    {
        // Runs before every constructor body, so each instance owns three separate objects, and
        // scale starts at (1, 1, 1).
        this.position = new Quaternion();
        this.rotation = new Vector3();
        this.scale = new Vector3(1.0F, 1.0F, 1.0F);
    }
    
    /**
     * Resets position through Quaternion.setIdentity, rotation through zeroAll and scale to (1, 1,
     * 1). resetAll, resetTo, clearTransform and resetPooled do the same, differing only in the
     * byte passed to setIdentity, and resetPooled also wraps RuntimeExceptions.
     */
    void reset() {
		Quaternion.setIdentity(position, (byte)-56);
		rotation.zeroAll(-1528704603);
		scale.x = 1.0F;
		scale.y = 1.0F;
		scale.z = 1.0F;
	}

	public static void resetStatic(MathUtils util) {
		if (util == null) {
			util.recycle();
		} else {
			// Applies the same reset as reset() to the given instance.
			Quaternion.setIdentity(util.position, (byte)-18);
			util.rotation.zeroAll(-1528704603);
			util.scale.x = 1.0F;
			util.scale.y = 1.0F;
			util.scale.z = 1.0F;
		}
	}

	void resetPooled(byte guard) {
		try {
			Quaternion.setIdentity(position, (byte) 46);
			rotation.zeroAll(-1528704603);
			scale.x = 1.0F;
			scale.y = 1.0F;
			scale.z = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("ug.aq(").append(')').toString());
		}
	}


	@Override
	public String toString() {
		try {
			// Builds "[" + position + "|" + rotation + "|" + scale + "]". A RuntimeException from
			// any part, such as a null field, is wrapped by ExceptionWrapper.wrapError.
			return new StringBuilder().append("[")
					.append(position.toString())
					.append("|").append(rotation.toString())
					.append("|").append(scale.toString()).append("]")
					.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("ug.toString(").append(')')
							.toString());
		}
	}

	/**
	 * Stores this instance when the pool has room and does nothing otherwise. recycle subtracts
	 * 160853817 from poolCount and acquire subtracts -160853817, so each step undoes the other.
	 * The instance is not reset here; acquire resets it on the way out.
	 */
	public void recycle() {
		synchronized (pool) {
			if (-486526729 * poolCount < -616413111 * POOL_SIZE)
				pool[(poolCount -= 160853817) * -486526729 - 1] = this;
		}
	}

	@Override
	public int hashCode() {
		try {
			int i = 1;

			// Uses the 31-based combination: with i = 1 the value is 31 * (31 + hash(position)) +
			// hash(rotation), and then 31 times that plus hash(scale).
			i = (31 * ((31 * i) + position.hashCode()))
					+ rotation.hashCode();
			i = (31 * i) + scale.hashCode();
			return i;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("ug.hashCode(").append(')')
							.toString());
		}
	}

	/**
	 * Uses the same test as equals: position by equals, and rotation and scale by isEqualWithin.
	 * Only the byte arguments differ, and matches, isEqualTo and equalsDeep follow the same
	 * pattern.
	 */
	public boolean sameAs(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (obj instanceof MathUtils) {
			MathUtils other = (MathUtils) obj;
			return (position.equals(other.position))
					&& ((rotation.isEqualWithin(other.rotation,
							(byte) -78))
							&& (scale
									.isEqualWithin(other.scale, (byte) -6)));
		}
	    	
		return false;
	}

	public boolean matches(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (obj instanceof MathUtils) {
			MathUtils other = (MathUtils) obj;
			return (position.equals(other.position))
					&& ((rotation.isEqualWithin(other.rotation,
							(byte) -8))
							&& (scale.isEqualWithin(other.scale, (byte) 55)));
		}
	    	
		return false;
	}

	public boolean isEqualTo(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (obj instanceof MathUtils) {
			MathUtils other = (MathUtils) obj;
			return (position.equals(other.position))
					&& ((rotation.isEqualWithin(other.rotation,
							(byte) -44))
							&& (scale.isEqualWithin(other.scale,
									(byte) -40)));
		}
	    	
		return false;
	}

	public String describe() {
		return ("[" + position.toString() + "|" + rotation.toString()
				+ "|" + scale.toString() + "]");
	}

	public static String describeStatic(MathUtils util) {
		if (util == null)
			util.recycle();
		return ("["
				+ util.position.toString() + "|"
				+ util.rotation.toString() + "|"
				+ util.scale.toString() + "]");
	}

	public static int hashStatic(MathUtils util) {
		if (util == null)
			util.describe();
		int i = 1;
	    	
		// Uses -708363452 where hashCode uses 31 for the first step, so the two results can differ
		// for the same instance.
		i = (-708363452 * ((31 * i) + util.position.hashCode()))
				+ util.rotation.hashCode();
		i = (31 * i) + util.scale.hashCode();
		return i;
	}

	/**
	 * Resolves the value while holding reference.holder.lock, and the finally block releases the
	 * lock even when resolveValue throws. Without a holder, it returns null and resolves nothing.
	 */
	public static PcmSamples loadFrom(LazyReference reference) {
		if (null != reference.holder) {
			reference.holder.lock.lock();
			try {
				return (LazyReference.resolveValue(reference,
                                                                   (byte) 96));
			} finally {
				reference.holder.lock.unlock();
			}
		}
		return null;
	}

	/**
	 * Passes the call straight to InputStream2.acquireTransform.
	 */
	public static MathUtils obtain() {
		return InputStream2.acquireTransform((short) -13264);
	}

	public String toText() {
	    	return ("[" + position.toString() + "|" + rotation.toString()
	    			+ "|" + scale.toString() + "]");
	}

	public boolean equalsDeep(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (obj instanceof MathUtils) {
			MathUtils other = (MathUtils) obj;
			return (position.equals(other.position))
					&& ((rotation.isEqualWithin(other.rotation,
							(byte) 53))
							&& (scale
									.isEqualWithin(other.scale, (byte) -1)));
		}
	    	
		return false;
	}
        
    MathUtils() {}
	

	/**
	 * Performs the same pool push as recycle.
	 */
	public void recycleAlt() {
		synchronized (pool) {
			if (-486526729 * poolCount < -616413111 * POOL_SIZE)
				pool[(poolCount -= 160853817) * -486526729 - 1] = this;
		}
	}

	/**
	 * Performs the same pool push as recycle.
	 */
	public void recycleSafe() {
		synchronized (pool) {
			if (-486526729 * poolCount < -616413111 * POOL_SIZE)
				pool[(poolCount -= 160853817) * -486526729 - 1] = this;
		}
	}

	public static void clearStatic(MathUtils util) {
		if (util == null)
			util.clearTransform();
		else {
			// Applies the same reset as clearTransform to a non-null instance.
			Quaternion.setIdentity(util.position, (byte) 3);
			util.rotation.zeroAll(-1528704603);
			util.scale.x = 1.0F;
			util.scale.y = 1.0F;
			util.scale.z = 1.0F;
		}
	}

	public static void recycleWith(MathUtils util,int code) {
		if (util == null)
			util.recycleInt(code);
		else {
		    // For a non-null instance, pushes it as recycle does when there is room. If there is
		    // room and code is exactly 7591918, it throws IllegalStateException instead, which
		    // ExceptionWrapper.wrapError wraps, and the pool is left unchanged.
		    try {
		        synchronized (pool) {
		            if (-486526729 * poolCount < -616413111 * POOL_SIZE) {
		                if (code == 7591918)
		                    throw new IllegalStateException();
		                pool[(poolCount -= 160853817) * -486526729 - 1] = util;
		            }
		        }
		    } catch (RuntimeException runtimeexception) {
		        throw ExceptionWrapper.wrapError(runtimeexception,
		                ("ug.az(" + ')'));
		    }
		}
	}

	/**
	 * Under the pool lock, returns a new instance when the pool is empty. Otherwise it takes an
	 * instance from the pool, resets it through resetPooled and returns that same array entry.
	 */
	public static MathUtils acquire() {
		synchronized (pool) {
		    if (0 == poolCount * -486526729)
                return new MathUtils();
            else {
                pool[(poolCount -= -160853817) * -486526729].resetPooled((byte) -120);
                    return (pool[poolCount * -486526729]);
            }

		}
	}

	void resetAll() {
	    		Quaternion.setIdentity(position, (byte)112);
	    		rotation.zeroAll(-1528704603);
	    		scale.x = 1.0F;
	    		scale.y = 1.0F;
	    		scale.z = 1.0F;
	}
        
    void resetTo() {
	    		Quaternion.setIdentity(position, (byte)-12);
	    		rotation.zeroAll(-1528704603);
	    		scale.x = 1.0F;
	    		scale.y = 1.0F;
	    		scale.z = 1.0F;
	}

	@Override
	public boolean equals(Object obj) {
		// A null or non-MathUtils argument is unequal, and the same reference is always equal.
		// Otherwise position must satisfy equals and rotation and scale must pass isEqualWithin,
		// and RuntimeExceptions are wrapped.
		try {
			if (obj == null)
				return false;
			if (this == obj)
				return true;
			if (obj instanceof MathUtils) {
				MathUtils other = (MathUtils) obj;
				return ((position.equals(other.position))
						&& (rotation.isEqualWithin(other.rotation,
								(byte) -8))
						&& (scale.isEqualWithin(other.scale,
								(byte) -5)));
			}
		    	
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("ug.equals(").append(')')
							.toString());
		}
	}
	    
	/**
	 * Rounds up to a power of two by copying the highest set bit of i - 1 into every lower bit and
	 * adding one. For 5, i goes 4, 6, 7, 7, 7, 7 and the result is 8, while 8 stays 8. Inputs 0
	 * and 1 give 0 and 1, and values above 2^30 overflow to Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int i,byte guard) {
		try {
			i--;
			i |= i >>> 1;
			i |= i >>> 2;
			i |= i >>> 4;
			i |= i >>> 8;
			i |= i >>> 16;
			return i + 1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("ug.al(").append(')').toString());
		}
	}

	/**
	 * Returns mapTiles.tileIds[i] with no range check of its own, so an out-of-range i throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public  static int readInt(IndexBuffer mapTiles,int i) {
	    	return (mapTiles.tileIds[i]);
	}

	public static String describeStatic2(MathUtils util) {
		if (util == null)
			util.reset();
		return ("["
				+ util.position.toString() + "|"
				+ util.rotation.toString() + "|"
				+ util.scale.toString() + "]");
	}
	
	/**
	 * Pushes this instance through recycleWith with a code other than 7591918, so the
	 * IllegalStateException branch is never taken.
	 */
	public void recycleDefault() {
		recycleWith(this,1150797601);
	}

	void clearTransform() {
	    	Quaternion.setIdentity(position, (byte)3);
	    	rotation.zeroAll(-1528704603);
	    	scale.x = 1.0F;
	    	scale.y = 1.0F;
	    	scale.z = 1.0F;
	}

	/**
	 * Instance form of recycleWith, with the same code check and wrapping.
	 */
	public void recycleInt(int code) {
		try {
		    synchronized (pool) {
		        if (-486526729 * poolCount < -616413111 * POOL_SIZE) {
		            if (code == 7591918)
		                throw new IllegalStateException();
		            pool[(poolCount -= 160853817) * -486526729 - 1] = this;
		        }
		    }
		} catch (RuntimeException runtimeexception) {
		    throw ExceptionWrapper.wrapError(runtimeexception,
		            ("ug.az(" + ')'));
		}
	}
}
