/*
 * Holds a mutable three-float vector with arithmetic, length, dot, cross and quaternion-rotation
 * helpers, many repeated under several names. A shared static pool lets obtain and copy methods
 * pop reusable vectors and lets recycle and return methods push them back. All pool reads and
 * writes lock on the pool array. The pool count is kept encoded, and multiplying it by 2051552601
 * turns it into an index. Quaternion transforms borrow temporaries from Quaternion's pool and from
 * TimedEntry, then recycle them. The class also carries two unrelated static routines:
 * renderMarker, which draws a sprite within distance limits, and expandTemplate, which expands
 * <...> tags in text against a PropertyStore.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Vector3 {
	/**
	 * One shared instance; its fields are public, so any write to them is seen by every user of
	 * ZERO.
	 */
	public static final Vector3 ZERO = new Vector3(0.0F, 0.0F, 0.0F);
	/**
	 * These constants are assigned in the static block at the end of the class.
	 */
	public static final Vector3 UNIT_X;
	public static final Vector3 UNIT_Y;
	public static final Vector3 NEG_Y;
	public static final Vector3 NEG_Z;

	// pool capacity and pool count are stored multiplied by odd constants
	static final int POOL_SIZE;
	/**
	 * Shared by every thread; all obtain, copy and push methods touch it only inside synchronized
	 * (pool), which also guards poolCount.
	 */
	static final Vector3[] pool;
	/**
	 * Encoded count of pooled vectors; an encoded value of zero means the pool is empty, and the
	 * obtain and copy methods then allocate instead of popping.
	 */
	static int poolCount;

	public float x;
	public float y;
	public float z;
	public static final int MAX_SIZE = 1280;
	static final int MIN_SIZE = 8;

	Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Copies the three components; the copy methods use it when the pool has nothing to reuse.
	 */
	Vector3(Vector3 other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	static BlockCache helper;

	public final void addComponentsTo(float dx, float dy, float dz) {
		x += dx;
		y += dy;
		z += dz;
	}

	public final void addTo(Vector3 other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	/**
	 * Adds other scaled by scalar and leaves other unchanged, e.g. (1,2,3) plus (2,0,4) times 0.5
	 * gives (2,2,5).
	 */
	public final void addScaledTo(Vector3 other, float scalar) {
		this.x += other.x * scalar;
		this.y += other.y * scalar;
		this.z += other.z * scalar;
	}

	/**
	 * Takes the vector VectorCopier.recycleOrCreate returns for a and subtracts b from it in place
	 * with subtract; only that returned vector is written by the subtraction.
	 */
	public static final Vector3 difference(Vector3 a, Vector3 b) {
		Vector3 result = VectorCopier.recycleOrCreate(a, -668398661);
		result.subtract(b, 1974147297);
		return result;
	}

	/**
	 * Same steps as difference, with only the constants passed to the helpers differing.
	 */
	public static final Vector3 differenceCopy(Vector3 a, Vector3 b) {
		Vector3 result = VectorCopier.recycleOrCreate(a, -1414485217);
		result.subtract(b, 578640176);
		return result;
	}

	/**
	 * Scales the vector VectorCopier.recycleOrCreate returns for v in place by scalar through
	 * scaleBy.
	 */
	public static final Vector3 multiplied(Vector3 v, float scalar) {
		Vector3 result = VectorCopier.recycleOrCreate(v, 214528425);
		result.scaleBy(scalar, 721206485);
		return result;
	}

	/**
	 * Same steps as multiplied apart from the constant given to recycleOrCreate.
	 */
	public static final Vector3 scaledCopy(Vector3 v, float scalar) {
		Vector3 result = VectorCopier.recycleOrCreate(v, 1639338432);
		result.scaleBy(scalar, 721206485);
		return result;
	}

	/**
	 * Delegates to dot; the short argument is not read there.
	 */
	public static final float dotStatic(Vector3 a, Vector3 b) {
		return a.dot(b, (short) 198);
	}

	/**
	 * Crosses the vector VectorCopier.recycleOrCreate returns for a with b in place, so the result
	 * holds (that vector) × b in that operand order.
	 */
	public static final Vector3 cross(Vector3 a, Vector3 b) {
		Vector3 result = VectorCopier.recycleOrCreate(a, -555085249);
		result.crossInPlace(b, 1344925052);
		return result;
	}

	/**
	 * Compares with exact float ==, with no tolerance, so -0.0f equals 0.0f and NaN never matches.
	 * Once x matches, a localState of 0 throws IllegalStateException, and the catch rewraps it
	 * through ExceptionWrapper.
	 */
	public boolean isEqualWithin(Vector3 other, byte localState) {
		try {
			if (this.x == other.x) {
				if (localState == 0) {
					throw new IllegalStateException();
				}
				if (other.y == this.y) {
					if (localState == 0) {
						throw new IllegalStateException();
					}
					if (other.z == this.z) {
						return true;
					}
					if (localState == 0) {
						throw new IllegalStateException();
					}
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ah(" + ')');
		}
	}

	/**
	 * Same exact component test as isEqualWithin, without the localState check.
	 */
	public boolean equalsExact(Vector3 other) {
		return this.x == other.x && other.y == this.y && other.z == this.z;
	}

	public boolean equalsExact2(Vector3 other) {
		return this.x == other.x && other.y == this.y && other.z == this.z;
	}

	/**
	 * Identical to equalsExact and equalsExact2.
	 */
	public boolean equalsVector(Vector3 other) {
		return this.x == other.x && other.y == this.y && other.z == this.z;
	}

	public static boolean equalsStatic(Vector3 a, Vector3 b) {
		if (a == null) {
			a.equalsExact(a);
		}
		return a.x == b.x && b.y == a.y && b.z == a.z;
	}

	/**
	 * Builds "x, y, z" with Java's float-to-string conversion, e.g. (1, 0.5, -2) gives "1.0, 0.5,
	 * -2.0".
	 */
	public static String describeStatic(Vector3 v) {
		if (v == null) {
			v.normalizeVector();
		}
		return v.x + ", " + v.y + ", " + v.z;
	}

	/**
	 * Pops a vector under the pool lock and overwrites it with source; an empty pool yields a new
	 * copy instead. The stored count is lowered before indexing, so the top filled slot is used,
	 * and the return indexes again with the updated count to hand back that same slot.
	 */
	public static Vector3 copyOfPooled(Vector3 source) {
		synchronized (pool) {
			if (0 == 2051552601 * poolCount)
				return (new Vector3(source));
			Vector3.setFrom(pool[(poolCount -= 1835713257) * 2051552601], source, 1041686882);
			return pool[poolCount * 2051552601];
		}
	}

	/**
	 * Same behaviour as copyOfPooled; only the mask given to setFrom differs.
	 */
	public static Vector3 copyOfNew(Vector3 source) {
		synchronized (pool) {
			if (0 == 2051552601 * poolCount)
				return (new Vector3(source));
			Vector3.setFrom(pool[(poolCount -= 1835713257) * 2051552601], source, 250096655);
			return pool[poolCount * 2051552601];
		}
	}

	/**
	 * Returns a zeroed vector, either a popped pooled one cleared by zeroAll or a new one. Because
	 * pooled objects are handed out again, a caller must not keep using a vector it has already
	 * recycled.
	 */
	public static Vector3 obtainFresh() {
		synchronized (pool) {
			if (0 == poolCount * 2051552601)
				return (new Vector3());
			pool[(poolCount -= 1835713257) * 2051552601].zeroAll(-1528704603);
			return pool[poolCount * 2051552601];
		}
	}

	/**
	 * Same behaviour as obtainFresh.
	 */
	public static Vector3 obtainNew() {
		synchronized (pool) {
			if (0 == poolCount * 2051552601)
				return (new Vector3());
			pool[(poolCount -= 1835713257) * 2051552601].zeroAll(-1528704603);
			return pool[poolCount * 2051552601];
		}
	}

	/**
	 * Same behaviour as obtainFresh.
	 */
	public static Vector3 obtain() {
		synchronized (pool) {
			if (0 == poolCount * 2051552601)
				return (new Vector3());
			pool[(poolCount -= 1835713257) * 2051552601].zeroAll(-1528704603);
			return pool[poolCount * 2051552601];
		}
	}

	/**
	 * Copies source's components into target through setComponentsStatic; a runtime error is
	 * rethrown wrapped with a tag string by ExceptionWrapper.
	 */
	public static void setFrom(Vector3 target, Vector3 source, int mask) {
		if (target == null) {
			target.setFromOther(target, mask);
		}
		try {
			setComponentsStatic(target, source.x, source.y, source.z, 1609606623);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ag(" + ')');
		}
	}

	/**
	 * Common setter that the cross, transform, set and copy routines all end in; the pad argument
	 * is only used on the null branch.
	 */
	public static void setComponentsStatic(Vector3 target, float nx, float ny, float nz, int pad) {
		if (target == null) {
			target.assignComponents(nx, nx, nx, pad);
		}
		try {
			target.x = nx;
			target.y = ny;
			target.z = nz;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ak(" + ')');
		}
	}

	/**
	 * Adds other component-wise; pad is not read.
	 */
	public final void add(Vector3 other, int pad) {
		try {
			x += other.x;
			y += other.y;
			z += other.z;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.aw(" + ')');
		}
	}

	public final void addVector(Vector3 other) {
		x += other.x;
		y += other.y;
		z += other.z;
	}

	/**
	 * Adds dx, dy and dz to target in place.
	 */
	public static void addComponentsStatic(Vector3 target, float dx, float dy, float dz) {
		if (target == null) {
			target.scale(dx);
		}
		target.x += dx;
		target.y += dy;
		target.z += dz;
	}

	/**
	 * Scales by one reciprocal of the length, e.g. (3,0,4) has length 5, inv 0.2, and becomes
	 * (0.6,0,0.8). A zero vector gives inv = Infinity, and 0 × Infinity sets every component to
	 * NaN.
	 */
	public static void normalizeStatic(Vector3 v) {
		if (v == null) {
			v.setZero();
			return;
		}
		float inv = 1.0f / v.length2(484533699);
		v.x *= inv;
		v.y *= inv;
		v.z *= inv;
	}

	public static String describeStatic2(Vector3 v) {
		if (v == null) {
			v.describeSwizzled();
		}
		return v.x + ", " + v.y + ", " + v.z;
	}

	/**
	 * Computes target × other into locals before writing, because each new component reads the old
	 * values. For example, (1,0,0) × (0,1,0) gives nx 0, ny 0 and nz 1.
	 */
	public static void crossStatic(Vector3 target, Vector3 other) {
		float nx = target.y * other.z - other.y * target.z;
		float ny = target.z * other.x - target.x * other.z;
		float nz = other.y * target.x - target.y * other.x;
		setComponentsStatic(target, nx, ny, nz, 1643165209);
	}

	@Override
	public String toString() {
		try {
			return x + ", " + y + ", " + z;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.toString(" + ')');
		}
	}

	/**
	 * Pushes this vector through pushToPool with a guard below its throwing threshold. After the
	 * call the caller must stop using the vector, since an obtain method may hand it out again.
	 */
	public void recycle() {
		pushToPool(-586185281);
	}

	/**
	 * Normalizes in place through normalizeChecked; a zero vector ends as NaN in every component.
	 */
	public void normalizeVector() {
		normalizeChecked(935732585);
	}

	/**
	 * Stores this only while the encoded count is below capacity; when the pool is full the vector
	 * is simply not kept. The count is raised before indexing and one is subtracted, so the slot
	 * just above the previous top is filled.
	 */
	public void returnToPool() {
		synchronized (Vector3.pool) {
			if (Vector3.poolCount * 2051552601 < -720325973 * Vector3.POOL_SIZE) {
				Vector3.pool[(Vector3.poolCount += 1835713257) * 2051552601 - 1] = this;
			}
		}
	}

	/**
	 * Same behaviour as returnToPool.
	 */
	public void releaseToPool() {
		synchronized (Vector3.pool) {
			if (Vector3.poolCount * 2051552601 < -720325973 * Vector3.POOL_SIZE) {
				Vector3.pool[(Vector3.poolCount += 1835713257) * 2051552601 - 1] = this;
			}
		}
	}

	/**
	 * A guard of 197047549 or more throws before the count is raised, so the pool is left
	 * unchanged; the catch rewraps the exception.
	 */
	public void pushToPool(int guard) {
		try {
			synchronized (pool) {
				if (poolCount * 2051552601 < -720325973 * POOL_SIZE) {
					if (guard >= 197047549) {
						throw new IllegalStateException();
					}
					pool[(poolCount += 1835713257) * 2051552601 - 1] = this;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.al(" + ')');
		}
	}

	/**
	 * Takes the Euclidean length as Math.sqrt in double precision, narrowed to float; (2,3,6)
	 * gives sqrt(49) = 7.
	 */
	public final float lengthValue() {
		return (float) Math.sqrt(z * z + (x * x + y * y));
	}

	/**
	 * Same length formula as lengthValue, plus error wrapping; the int argument is not read.
	 */
	public final float length2(int unused) {
		try {
			return (float) Math.sqrt(z * z + (x * x + y * y));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ar(" + ')');
		}
	}

	/**
	 * Same length formula applied to v.
	 */
	public static float lengthOf(Vector3 v) {
		return (float) Math.sqrt(v.z * v.z + (v.x * v.x + v.y * v.y));
	}

	public final float magnitude() {
		return (float) Math.sqrt(z * z + (x * x + y * y));
	}

	/**
	 * The non-short-circuit & makes FloatUtil.isValid run on all three components even after one
	 * fails.
	 */
	public final boolean allComponentsValid(int unused) {
		try {
			return FloatUtil.isValid(x, -2045517154) & FloatUtil.isValid(y, -1975182670)
				& FloatUtil.isValid(z, -1861287878);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ab(" + ')');
		}
	}

	public String describeText() {
		return x + ", " + y + ", " + z;
	}

	public String describeSwizzled() {
		return y + ", " + z + ", " + z;
	}

	public void setComponents(float nx, float ny, float nz) {
		this.x = nx;
		this.y = ny;
		this.z = nz;
	}

	/**
	 * Takes arguments in x, z, y order, so setComponentsXzy(1, 2, 3) stores x = 1, z = 2, y = 3.
	 */
	public void setComponentsXzy(float nx, float nz, float ny) {
		this.x = nx;
		this.z = nz;
		this.y = ny;
	}

	public void assignComponents(float nz, float nx, float nx2, int pad) {
		try {
			this.z = nz;
			this.x = nx;
			this.x = nx2;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ak(" + ')');
		}
	}

	public static void setComponentsChecked(Vector3 target, float nx, float ny, float nz) {
		if (target == null) {
			target.setZero();
			return;
		}
		target.x = nx;
		target.y = ny;
		target.z = nz;
	}

	/**
	 * Normalizes with one reciprocal of length2, like normalizeStatic; the int argument is not
	 * read.
	 */
	public final void normalize(int unused) {
		float len = length2(1563352320);
		float inv = 1.0f / len;
		x *= inv;
		y *= inv;
		z *= inv;
	}

	/**
	 * Replaces this with this × other, using the same formula and temporaries as crossStatic.
	 */
	final void crossAssign(Vector3 other) {
		float nx = this.y * other.z - other.y * this.z;
		float ny = this.z * other.x - this.x * other.z;
		float nz = other.y * this.x - this.y * other.x;
		setComponentsStatic(this, nx, ny, nz, 1679340382);
	}

	/**
	 * Draws markerSprite for an offset (deltaX, deltaY) projected onto the two direction values
	 * read from dirVec. Nothing is drawn when the sprite is null or the squared distance exceeds
	 * 6400. Up to 2500 the sprite is drawn plainly; between those limits it goes through
	 * drawScaled with the clip rows of bounds.
	 */
	static void renderMarker(int mapWorldX, int mapWorldY, int deltaY, int deltaX, HashHolder dirVec, LoadedResource markerSprite, RegionBounds bounds, int pad7) {
		try {
			int guard = -1435536958;
			try {
				if (markerSprite != null) {
					// Squared distance avoids a square root. For example, (30,40) gives 2500 and
					// is drawn plainly, (60,40) gives 5200 and is drawn scaled, and (80,1) gives
					// 6401 and is skipped.
					int dist2 = deltaX * deltaX + deltaY * deltaY;
					if (dist2 > 6400) {
						if (guard == 1173519691) {
							throw new IllegalStateException();
						}
					} else {
						// The two values read from dirVec act as the components of a direction;
						// the products below are shifted right by 16, so they are treated as
						// 16-bit fixed-point factors.
						int fwdX = dirVec.getMaskedIndex((byte) 32);
						int fwdZ = dirVec.unpackLow((byte) 8);
						// dot is the offset's projection along the direction and cross the
						// projection across it; both are shifted right by 16 to drop the
						// fixed-point fraction.
						int dot = deltaX * fwdX + fwdZ * deltaY >> 16;
						int cross = fwdZ * deltaX - fwdX * deltaY >> 16;
						if (dist2 > 2500) {
							if (guard == 1173519691) {
								throw new IllegalStateException();
							}
							// Subtracting half the sprite width and height centres the sprite on
							// the computed point; bounds.rowStarts and bounds.rowLengths are
							// passed to drawScaled along with the origin products.
							markerSprite.drawScaled(dot + bounds.originX * 983878707 / 2 - markerSprite.width / 2,
								bounds.originY * -6578329 / 2 - cross - markerSprite.height / 2,
								mapWorldX, mapWorldY,
								983878707 * bounds.originX, -6578329 * bounds.originY,
								bounds.rowStarts, bounds.rowLengths);
						} else {
							// Unlike the scaled path, this path adds mapWorldX and mapWorldY into
							// the position itself and passes no clip rows.
							LoadedResource.drawPlain(markerSprite,
								dot + (mapWorldX + 983878707 * bounds.originX / 2) - markerSprite.width / 2,
								bounds.originY * -6578329 / 2 + mapWorldY - cross - markerSprite.height / 2);
						}
					}
				}
			} catch (RuntimeException ex) {
				throw ExceptionWrapper.wrapError(ex, "um.ac(" + ')');
			}
		} catch (Exception e) {
		}
	}

	final void scale(float s1) {
		x *= s1;
		y *= s1;
		z *= s1;
	}

	/**
	 * Delegates construction to VectorFactory.obtainVector.
	 */
	public static Vector3 create(float x, float y, float z) {
		return VectorFactory.obtainVector(x, y, z, (byte) -24);
	}

	/**
	 * Same reciprocal-of-length normalization as normalize.
	 */
	public final void normalizeLocal() {
		float len = length2(-10051915);
		float inv = 1.0f / len;
		x *= inv;
		y *= inv;
		z *= inv;
	}

	/**
	 * Copies other into this through setComponentsStatic, with errors rewrapped.
	 */
	void setFromOther(Vector3 other, int pad) {
		try {
			setComponentsStatic(this, other.x, other.y, other.z, 1609606623);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ag(" + ')');
		}
	}

	public static Vector3 obtainCopy() {
		synchronized (pool) {
			if (0 == poolCount * 2051552601)
				return (new Vector3());
			pool[(poolCount -= 1835713257) * 2051552601].zeroAll(-1528704603);
			return pool[poolCount * 2051552601];
		}
	}

	/**
	 * Rotates in place through transformBy with guard 0x7c (124), which is above transformBy's
	 * throwing threshold of 8.
	 */
	public void transform(Quaternion q) {
		transformBy(q, (byte) 0x7c);
	}

	/**
	 * Same cross product as crossAssign, writing the result into this.
	 */
	final void crossTo(Vector3 other) {
		float nx = this.y * other.z - other.y * this.z;
		float ny = this.z * other.x - this.x * other.z;
		float nz = other.y * this.x - this.y * other.x;
		setComponentsStatic(this, nx, ny, nz, -1158029445);
	}

	final void resetZero() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
	}

	final void clear() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
	}

	final void setZero() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
	}

	/**
	 * Adds other times scalar and wraps runtime errors; pad is not read.
	 */
	public final void addScaled(Vector3 other, float scalar, int pad) {
		try {
			this.x += other.x * scalar;
			this.y += other.y * scalar;
			this.z += other.z * scalar;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.as(" + ')');
		}
	}

	public String describe() {
		return x + ", " + y + ", " + z;
	}

	/**
	 * Same behaviour as copyOfPooled.
	 */
	public static Vector3 copyOfNew2(Vector3 source) {
		synchronized (pool) {
			if (0 == 2051552601 * poolCount)
				return (new Vector3(source));
			else {
				setFrom(pool[(poolCount -= 1835713257) * 2051552601], source, 1747344647);
				return pool[poolCount * 2051552601];
			}
		}
	}

	public final void normalizeInPlace() {
		float len = length2(-2031673058);
		float inv = 1.0f / len;
		x *= inv;
		y *= inv;
		z *= inv;
	}

	/**
	 * Adds the three deltas to target when target is non-null.
	 */
	public static void addComponentsStatic2(Vector3 target, float dx, float dy, float dz) {
		if (target == null) {
			target.returnToPool();
		} else {
			target.x += dx;
			target.y += dy;
			target.z += dz;
		}
	}

	/**
	 * Copies other's components into this through setComponentsStatic.
	 */
	void set(Vector3 other) {
		setComponentsStatic(this, other.x, other.y, other.z, 346448732);
	}

	/**
	 * Leaves all components at 0.0f, the float default; obtain methods use it when the pool is
	 * empty.
	 */
	public Vector3() {
	}

	final void subtractTo(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	// Expands the <...> tags of a template, reading and writing values in state.
	static String expandTemplate(String template, int pronounIndex, String scope, StringBuilder builder, PropertyStore state, int gen) {
		// start holds the index of the last tag's closing character, or -1 before any tag, so
		// literal text resumes at start + 1. Every check on gen throws when gen is at most
		// 1894651454; the recursive calls pass 2010902601 and 1904569055, both above that, so
		// nested expansions never trip it.
		try {
			int start = -1;
			while (true) {
				int open;
				// next '<' that is not escaped by a backslash
				for (open = template.indexOf('<', 1 + start); open != -1; open = template.indexOf('<', 1 + open)) {
					if (gen <= 1894651454) {
						throw new IllegalStateException();
					}
					if (open <= 0 || template.charAt(open - 1) != '\\') {
						break;
					}
					if (gen <= 1894651454) {
						throw new IllegalStateException();
					}
				}
				if (-1 == open) {
					if (gen <= 1894651454) {
						throw new IllegalStateException();
					}
					// With no tag found at all, the template is returned unchanged and the builder
					// is never written.
					if (-1 == start) {
						if (gen <= 1894651454) {
							throw new IllegalStateException();
						}
						return template;
					}
					// After at least one tag, the remaining text after the last closing character
					// is appended before the builder is returned.
					builder.append(template.substring(start + 1));
				} else {
					// Literal text between the previous tag and this '<' is copied as is.
					String literal = template.substring(start + 1, open);
					if (!literal.isEmpty()) {
						if (gen <= 1894651454) {
							throw new IllegalStateException();
						}
						builder.append(literal);
					}
					// The tag's end index comes from TagScanner.findCondEnd. When it is -1,
					// control falls out to the return below, so the text from this '<' onward is
					// not appended.
					start = TagScanner.findCondEnd(template, 1 + open, (byte) -1);
					if (start != -1) {
						String inside = template.substring(1 + open, start);
						// A blank tag body is written back with its angle brackets.
						if (ComponentRenderer.isBlank(inside)) {
							if (gen <= 1894651454) {
								throw new IllegalStateException();
							}
							builder.append("<").append(inside).append(">");
							continue;
						}
						// The tag body decides a ValueType; its id times -106784993 selects the
						// case below. NONE falls through to the text_pronoun check.
						ValueType tag = IconElement.parseKind(inside, (byte) 0xdb);
						if (ValueType.NONE != tag) {
							switch (tag.id * -106784993) {
								case 0:
									// Icon tags are rendered into builder by IconFormatter, which
									// also receives state.
									IconFormatter.appendIcon(inside, builder, state, (byte) -35);
									continue;
								case 1: {
									// A body with no '=' reads a boolean and appends 1 or 0, or -1
									// when it is missing; "name=value" stores the value through
									// putBooleanFromText and appends nothing.
									String[] tokens = inside.split("=");
									if (tokens.length == 1) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										Boolean flag = state.getBooleanOrThrow(inside, (byte) 0);
										if (null == flag) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											builder.append(-1);
											continue;
										}
										int bit;
										if (flag) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											bit = 1;
										} else {
											bit = 0;
										}
										builder.append(bit);
										continue;
									}
									PropertyStore.putBooleanFromText(state, tokens[0], tokens[1], (short) 4630);
									continue;
								}
								case 2: {
									// Splits on commas not preceded by a backslash; the -1 limit
									// keeps trailing empty fields, so "a,b,c," yields four
									// entries.
									String[] args = inside.split("(?<!\\\\),", -1);
									for (int k = 0; k < args.length; k++) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										String arg = args[k];
										// A lone quote becomes empty text, and a field wrapped in
										// quotes loses them unless its closing quote is escaped,
										// e.g. "hi" in quotes becomes hi. Escaped quotes then
										// become plain quotes before Unescaper.unquote runs.
										if (arg.startsWith("\"")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (arg.length() == 1) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												arg = "";
											} else if (arg.endsWith("\"")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												if (!arg.endsWith("\\\"")) {
													arg = arg.substring(1, arg.length() - 1);
												}
											}
										}
										args[k] = Unescaper.unquote(arg.replaceAll("\\\\\"", "\""), -177699126);
									}
									// A conditional needs exactly four fields: args[1] is the
									// condition, args[2] the text for true and args[3] the text
									// for false. Any other count drops the tag silently, and
									// args[0] is never read.
									if (args.length != 4) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										continue;
									}
									Boolean result = null;
									args[1] = args[1].trim();
									if (args[1].startsWith("bool")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										// The condition is split on runs of <, >, = and !. For
										// example, "bool1=bool2" gives the operands bool1 and
										// bool2, and a single operand is read as a plain boolean.
										String[] operands = args[1].split("[<>=!]+");
										if (operands.length == 1) {
											result = state.getBooleanOrThrow(args[1], (byte) 0);
										} else {
											Boolean left = state.getBooleanOrThrow(operands[0].trim(), (byte) 0);
											Boolean right = state.getBooleanOrThrow(operands[1].trim(), (byte) 0);
											// The operator is whatever lies between the two
											// untrimmed operands; for "bool1!bool2" that is "!".
											String rest = args[1].substring(operands[0].length());
											String op = rest.substring(0, rest.length() - operands[1].length());
											if (op.equals("=")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												if (left == right) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													result = true;
												} else {
													result = false;
												}
											} else if (op.equals("!")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												if (right != left) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													result = true;
												} else {
													result = false;
												}
											}
										}
									} else if (args[1].startsWith("!")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										// "!name" is true only when the stored boolean is false; a
										// missing value leaves result null, which becomes false
										// below.
										Boolean operand = state.getBooleanOrThrow(args[1].substring(1), (byte) 0);
										if (operand != null) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (!operand) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												result = true;
											} else {
												result = false;
											}
										}
									} else if (args[1].startsWith("str")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										// A str condition is true when the resolved text is
										// non-null and non-empty.
										String text = Shape3D.resolveAvatarColor(args[1], scope, state, -1179621892);
										if (text != null && !text.isEmpty()) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											result = true;
										} else {
											result = false;
										}
									} else {
										String[] operands = args[1].split("[<>=!]+");
										// The left side of an int comparison is always read from
										// state by name.
										int left = state.requireInt(operands[0].trim(), -1447597358);
										String rightText = operands[1].trim();
										int right;
										// A right side starting with "int" is read from state;
										// otherwise it is parsed as a literal, and a parse failure
										// gives -1.
										if (rightText.startsWith("int")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											right = state.requireInt(rightText, -1342173972);
										} else {
											try {
												right = IntParser.parse(rightText, -378774174);
											} catch (Exception e) {
												right = -1;
											}
										}
										// The operator is derived from the untrimmed operand
										// lengths, so spaces are tolerated. "x >= 5" splits into
										// "x " and " 5", rest is ">= 5" and op is ">=". Only =, !,
										// <, <=, > and >= are recognised; any other operator
										// leaves result null.
										String rest = args[1].substring(operands[0].length());
										String op = rest.substring(0, rest.length() - operands[1].length());
										if (op.equals("=")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (right == left) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												result = true;
											} else {
												result = false;
											}
										} else if (op.equals("!")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											result = right != left;
										} else if (op.equals("<")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (left < right) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												result = true;
											} else {
												result = false;
											}
										} else if (op.equals("<=")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (left <= right) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												result = true;
											} else {
												result = false;
											}
										} else if (op.equals(">")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (left > right) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												result = true;
											} else {
												result = false;
											}
										} else if (op.equals(">=")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (left >= right) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												result = true;
											} else {
												result = false;
											}
										}
									}
									// Any condition left undecided counts as false, so the false
									// branch is chosen.
									if (null == result) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										result = false;
									}
									String chosen;
									if (result) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										chosen = args[2];
									} else {
										chosen = args[3];
									}
									// The chosen branch is expanded recursively with a fresh
									// builder sized to its length, so it may contain tags of its
									// own.
									builder.append(expandTemplate(chosen, pronounIndex, scope, new StringBuilder(chosen.length()), state, 2010902601));
									continue;
								}
								case 3: {
									// With no '=', the tag reads a string, optionally followed by
									// ":lower" or ":upper" in any letter case. With '=', the text
									// after the first '=' is stored under the name before it.
									int eq = inside.indexOf('=');
									if (eq == -1) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										String[] fmt = inside.split(":");
										String v = Shape3D.resolveAvatarColor(fmt[0], scope, state, -598059360);
										if (null != v) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (fmt.length > 1) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												String mode = fmt[1].toLowerCase();
												if (mode.equals("lower")) {
													// convertCase is called with true for lower and
													// false for upper; other modes leave the text as
													// read.
													v = AudioMixer.convertCase(v, true, (byte) 42);
												} else if (mode.equals("upper")) {
													v = AudioMixer.convertCase(v, false, (byte) 121);
												}
											}
										}
										builder.append(v);
										continue;
									}
									String toleranceKey = inside.substring(0, eq);
									String value = inside.substring(1 + eq);
									// Quote stripping follows the same rule as the conditional
									// fields; escaped quotes are then unescaped before the value
									// is stored.
									if (value.startsWith("\"")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										if (value.length() == 1) {
											value = "";
										} else if (value.endsWith("\"")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (!value.endsWith("\\\"")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												value = value.substring(1, value.length() - 1);
											}
										}
									}
									state.putStringChecked(toleranceKey, value.replaceAll("\\\\\"", "\""), -2015617758);
									continue;
								}
								case 4: {
									// "name" or "name:format" reads an int and appends it
									// formatted. "name=pronoun" stores pronounIndex, and
									// "name=text" stores the parsed text. An unknown format keeps
									// the plain decimal string from Integer.toString.
									String[] tokens = inside.split("=");
									if (1 == tokens.length) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										String[] fmtrArgs = inside.split(":");
										int value = state.requireInt(fmtrArgs[0], -742746575);
										String val2 = Integer.toString(value);
										if (fmtrArgs.length > 1) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											String handler = fmtrArgs[1].toLowerCase();
											Settings settingsInstance = Settings.INSTANCE;
											FormatUtil formatter = new FormatUtil();
											// The exact names "spacer" and "percent" are tested
											// before the "spacer_" and "percent_" prefixes, so the
											// bare forms never reach the prefixed branches.
											if (handler.equals("spacer")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												val2 = ClientSystems.formatN(value, 0, true, true, formatter, 1049577139);
											} else if (handler.equals("percent")) {
												val2 = ClientSystems.formatN(value, 0, false, true, formatter, -86464112) + "%";
											} else if (handler.equals("date")) {
												// Negative values and values of 364868 or more print
												// "-". Otherwise the value is read as a day count,
												// shifted by 11745 days, converted to milliseconds
												// from the epoch and formatted in UTC.
												if (value >= 0) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													if (value < 364868) {
														long msDays = 86400000L * (value + 11745L);
														Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
														cal.setTime(new Date(msDays));
														// Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH
														// and YEAR. MONTH is zero-based, so it indexes
														// FormatUtil.MONTH_NAMES directly.
														int day = cal.get(5);
														int month = cal.get(2);
														int year = cal.get(1);
														val2 = day + "-" + FormatUtil.MONTH_NAMES[month] + "-" + year;
													} else {
														if (gen <= 1894651454) {
															throw new IllegalStateException();
														}
														val2 = "-";
													}
												} else {
													val2 = "-";
												}
											} else if (handler.startsWith("spacer_")) {
												String params = handler.substring("spacer_".length());
												boolean zeroPad = true;
												if (params.endsWith("_z")) {
													zeroPad = false;
													params = params.substring(0, params.length() - "_z".length());
												}
												ScriptOpHandler comp;
												if (params.isEmpty()) {
													comp = new ScriptOpHandler(0, zeroPad);
												} else {
													comp = new ScriptOpHandler(Integer.parseInt(params),
														zeroPad);
												}
												val2 = ClientSystems.formatN(value,
													comp.packedValue * -331701897, true, comp.flag, formatter,
													-1868992252);
											} else if (handler.startsWith("decimal_")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												String params = handler.substring("decimal_".length());
												boolean zeroPad = true;
												if (params.endsWith("_z")) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													zeroPad = false;
													params = params.substring(0, params.length() - "_z".length());
												}
												ScriptOpHandler comp;
												if (params.isEmpty()) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													comp = new ScriptOpHandler(0, zeroPad);
												} else {
													comp = new ScriptOpHandler(Integer.parseInt(params),
														zeroPad);
												}
												val2 = ClientSystems.formatN(value, -331701897 * comp.packedValue, false, comp.flag, formatter, -1507825378);
											} else if (handler.startsWith("scale_")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												String params = handler.substring("scale_".length());
												boolean zeroPad = true;
												if (params.endsWith("_z")) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													zeroPad = false;
													params = params.substring(0, params.length() - "_z".length());
												}
												String[] sub = params.split("_");
												int p1 = Integer.parseInt(sub[0]);
												int p2;
												if (sub.length > 1) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													p2 = Integer.parseInt(sub[1]);
												} else {
													p2 = 0;
												}
												InputHandler scaleComp = new InputHandler(p1, p2, zeroPad);
												val2 = Bounds3.formatCompactNumber(value,
													scaleComp.originX * -1777067757,
													scaleComp.originY * -482753213,
													scaleComp.enabled, formatter, (byte) 114);
											} else if (handler.startsWith("percent_")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												String params = handler.substring("percent_".length());
												boolean zeroPad = true;
												if (params.endsWith("_z")) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													zeroPad = false;
													params = params.substring(0, params.length() - "_z".length());
												}
												ScriptOpHandler comp;
												if (params.isEmpty()) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													comp = new ScriptOpHandler(0, zeroPad);
												} else {
													comp = new ScriptOpHandler(Integer.parseInt(params),
														zeroPad);
												}
												val2 = ClientSystems.formatN(value,
													-331701897 * comp.packedValue, false, comp.flag,
													formatter, -642664521) + "%";
											} else if (handler.startsWith("zeropad_")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												// Left-pads with zeros to width n, so zeropad_4
												// turns 42 into "0042"; negative values keep the
												// plain decimal text.
												int n = Integer.parseInt(handler.substring("zeropad_".length()));
												if (value >= 0) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													val2 = String.format("%0" + n + "d", Integer.valueOf(value));
												}
											} else if (handler.startsWith("time_")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												// The text after "time_" is handed to
												// Tracker.formatTime as given.
												String presetOrPattern = handler.substring("time_".length());
												val2 = Tracker.formatTime(value, presetOrPattern, formatter,
													-1885229813);
											}
										}
										builder.append(val2);
										continue;
									}
									if (tokens[1].equals("pronoun")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										// Stores pronounIndex itself under the name rather than
										// parsing text.
										state.putInt(tokens[0], pronounIndex, (byte) 38);
										continue;
									}
									state.putIntFromText(tokens[0],
										tokens[1], 2027685906);
									continue;
								}
								case 5: {
									// Fields are split and unquoted as in the conditional case.
									// args[1] then picks an index, and the text from args[index +
									// 2] is expanded; args[0] is not read.
									String[] fmtrArgArray = inside.split("(?<!\\\\),", -1);
									for (int k = 0; k < fmtrArgArray.length; k++) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										String arg = fmtrArgArray[k];
										if (arg.startsWith("\"")) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											if (arg.length() == 1) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												arg = "";
											} else if (arg.endsWith("\"")) {
												if (gen <= 1894651454) {
													throw new IllegalStateException();
												}
												if (!arg.endsWith("\\\"")) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													arg = arg.substring(1, arg.length() - 1);
												}
											}
										}
										fmtrArgArray[k] = Unescaper.unquote(arg.replaceAll("\\\\\"", "\""), -701758379);
									}
									// A selector of "pronoun" uses pronounIndex, "int..." reads an
									// int, and anything else reads a boolean as 1 or 0. A missing
									// boolean leaves the index at -1.
									int index = -1;
									if (fmtrArgArray[1].equals("pronoun")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										index = pronounIndex;
									} else if (fmtrArgArray[1].startsWith("int")) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										index = state.requireInt(fmtrArgArray[1], -1346320251);
									} else {
										Boolean localizedRef = state.getBooleanOrThrow(fmtrArgArray[1], (byte) 0);
										if (localizedRef != null) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											index = localizedRef ? 1 : 0;
										}
									}
									String chosen;
									// An index in range selects args[index + 2]; a negative or
									// too-large index selects the last field. With "k,b,a,b,c" and
									// b true, the index is 1 and "b" at args[3] is chosen.
									if (index >= 0) {
										if (index < fmtrArgArray.length - 2) {
											chosen = fmtrArgArray[index + 2];
										} else {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											chosen = fmtrArgArray[fmtrArgArray.length - 1];
										}
									} else {
										chosen = fmtrArgArray[fmtrArgArray.length - 1];
									}
									builder.append(expandTemplate(chosen, pronounIndex, scope, new StringBuilder(chosen.length()), state, 1904569055));
									continue;
								}
								// An unmatched kind id drops the tag without output.
								default:
									continue;
							}
						}
						// text_pronoun(a,b,c) appends the part selected by pronounIndex. An index
						// outside 0..2 appends nothing.
						if (inside.startsWith("text_pronoun(")) {
							String pronText;
							if (pronounIndex >= 0) {
								if (gen <= 1894651454) {
									throw new IllegalStateException();
								}
								if (pronounIndex <= 2) {
									int ps = inside.indexOf('(');
									// The '(' must sit at the position given by
									// TagConstants.prefixLength * 241900741, and ')' must be the
									// last character; otherwise nothing is appended.
									if (ps != TagConstants.prefixLength * 241900741) {
										if (gen <= 1894651454) {
											throw new IllegalStateException();
										}
										pronText = "";
									} else {
										int pe = inside.lastIndexOf(')');
										if (pe != inside.length() - 1) {
											if (gen <= 1894651454) {
												throw new IllegalStateException();
											}
											pronText = "";
										} else {
											// The argument list is split and unquoted like the
											// other multi-field tags.
											String[] parts = inside.substring(1 + ps, pe).split("(?<!\\\\),", -1);
											for (int k = 0; k < parts.length; k++) {
												String part = parts[k];
												if (part.startsWith("\"")) {
													if (gen <= 1894651454) {
														throw new IllegalStateException();
													}
													if (part.length() == 1) {
														part = "";
													} else if (part.endsWith("\"")) {
														if (gen <= 1894651454) {
															throw new IllegalStateException();
														}
														if (!part.endsWith("\\\"")) {
															part = part.substring(1, part.length() - 1);
														}
													}
												}
												parts[k] = Unescaper.unquote(part.replaceAll("\\\\\"", "\""), -1327816954);
											}
											if (parts.length != 3 && gen <= 1894651454) {
												throw new IllegalStateException();
											}
											pronText = parts[pronounIndex];
										}
									}
								} else {
									if (gen <= 1894651454) {
										throw new IllegalStateException();
									}
									pronText = "";
								}
							} else {
								pronText = "";
							}
							builder.append(pronText);
							continue;
						}
						// Any other tag is copied back with its angle brackets, so unknown markup
						// passes through.
						builder.append("<").append(inside).append(">");
						continue;
					}
					if (gen <= 1894651454) {
						throw new IllegalStateException();
					}
				}
				// Reached when the template's last tag has been handled or a tag has no end.
				return builder.toString();
			}
		} catch (RuntimeException e) {
			// Every runtime error from the expansion, including one from a nested call, is
			// rethrown wrapped with this method's tag string.
			throw ExceptionWrapper.wrapError(e, "um.az(" + ')');
		}
	}

	/**
	 * Adds the three deltas and wraps runtime errors; pad is not read.
	 */
	public final void addComponents(float dx, float dy, float dz, int pad) {
		try {
			this.x += dx;
			this.y += dy;
			this.z += dz;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ao(" + ')');
		}
	}

	/**
	 * Used by cross. It computes this × other into locals before writing them back through
	 * setComponentsStatic.
	 */
	final void crossInPlace(Vector3 other, int seed) {
		try {
			float nx = y * other.z - other.y * z;
			float ny = z * other.x - x * other.z;
			float nz = other.y * x - y * other.x;
			setComponentsStatic(this, nx, ny, nz, 2143787801);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ay(" + ')');
		}
	}

	/**
	 * Used by difference to subtract other component-wise in place.
	 */
	final void subtract(Vector3 other, int seed) {
		try {
			this.x -= other.x;
			this.y -= other.y;
			this.z -= other.z;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ad(" + ')');
		}
	}

	/**
	 * Rotates this by q. It builds a pure quaternion (x, y, z, 0) from the vector, multiplies a
	 * negated copy of q by it, then multiplies that product by q. Quaternion products do not
	 * commute, so this order must be kept. The x, y and z of the product become the new
	 * components.
	 */
	public final void transformInPlace(Quaternion q) {
		float px = this.x;
		float py = this.y;
		float pz = this.z;
		Quaternion pure;
		// Pops from Quaternion's pool under its lock, decrementing the stored size before
		// indexing; an empty pool allocates a new quaternion instead.
		synchronized (Quaternion.pool) {
			if (0 == Quaternion.poolSize * 1534970251) {
				pure = (new Quaternion(px, py, pz, 0.0f));
			} else {
				Quaternion.poolSize -= 937596451;
				Quaternion.pool[Quaternion.poolSize * 1534970251].set(px, py, pz, 0.0f, (byte) -91);
				pure = Quaternion.pool[1534970251 * Quaternion.poolSize];
			}
		}
		Quaternion qInv = TimedEntry.acquire(q, (byte) -116);
		qInv.negate(2022507166);
		Quaternion qInvMul = TimedEntry.acquire(qInv, (byte) -15);
		Quaternion.multiply(qInvMul, pure, (byte) 16);
		// result is the same object as qInvMul, so the three recycle calls below release each
		// borrowed quaternion exactly once.
		Quaternion result = qInvMul;
		Quaternion.multiply(result, q, (byte) 16);
		setComponentsStatic(this, result.x, result.y, result.z, 1307779771);
		pure.recycle((byte) 43);
		qInv.recycle((byte) 78);
		result.recycle((byte) 102);
	}

	/**
	 * Same rotation as transformInPlace, applied to target.
	 */
	public static void transformStatic(Vector3 target, Quaternion q) {
		float px = target.x;
		float py = target.y;
		float pz = target.z;
		Quaternion pure;
		synchronized (Quaternion.pool) {
			if (0 == Quaternion.poolSize * 1534970251) {
				pure = (new Quaternion(px, py, pz, 0.0f));
			} else {
				Quaternion.poolSize -= 937596451;
				Quaternion.pool[Quaternion.poolSize * 1534970251].set(px, py, pz, 0.0f, (byte) -105);
				pure = Quaternion.pool[1534970251 * Quaternion.poolSize];
			}
		}
		Quaternion qInv = TimedEntry.acquire(q, (byte) -7);
		qInv.negate(1160076972);
		Quaternion qInvMul = TimedEntry.acquire(qInv, (byte) -14);
		Quaternion.multiply(qInvMul, pure, (byte) 16);
		Quaternion result = qInvMul;
		Quaternion.multiply(result, q, (byte) 16);
		setComponentsStatic(target, result.x, result.y, result.z, -513826694);
		pure.recycle((byte) 75);
		qInv.recycle((byte) 41);
		result.recycle((byte) 99);
	}

	final void subtractFrom(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	/**
	 * Clears all components; the obtain methods call it on popped vectors so they always hand out
	 * zeros.
	 */
	final void zeroAll(int unused) {
		try {
			this.z = 0.0F;
			this.y = 0.0F;
			this.x = 0.0F;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.au(" + ')');
		}
	}

	/**
	 * Same rotation as transformInPlace with errors wrapped. A guard of 8 or less throws, but only
	 * when Quaternion's pool is empty.
	 */
	public final void transformBy(Quaternion q, byte guard) {
		try {
			float px = this.x;
			float py = this.y;
			float pz = this.z;
			Quaternion pure;
			synchronized (Quaternion.pool) {
				if (0 == Quaternion.poolSize * 1534970251) {
					if (guard <= 8) {
						throw new IllegalStateException();
					}
					pure = (new Quaternion(px, py, pz, 0.0f));
				} else {
					Quaternion.poolSize -= 937596451;
					Quaternion.pool[Quaternion.poolSize * 1534970251].set(px, py, pz, 0.0f, (byte) -26);
					pure = Quaternion.pool[1534970251 * Quaternion.poolSize];
				}
			}
			Quaternion qInv = TimedEntry.acquire(q, (byte) -128);
			qInv.negate(1701812114);
			Quaternion qInvMul = TimedEntry.acquire(qInv, (byte) -83);
			Quaternion.multiply(qInvMul, pure, (byte) 16);
			Quaternion result = qInvMul;
			Quaternion.multiply(result, q, (byte) 16);
			setComponentsStatic(this, result.x, result.y, result.z, -901680108);
			pure.recycle((byte) 95);
			qInv.recycle((byte) 100);
			result.recycle((byte) 114);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ax(" + ')');
		}
	}

	/**
	 * Multiplies every component by s1; multiplied and scaledCopy use it. The int argument is not
	 * read.
	 */
	final void scaleBy(float s1, int unused) {
		try {
			this.x *= s1;
			this.y *= s1;
			this.z *= s1;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ai(" + ')');
		}
	}

	final void clearComponents() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
	}

	/**
	 * Same reciprocal-of-length normalization as normalize.
	 */
	public final void normalizeSelf() {
		float len = length2(-1172442391);
		float inv = 1.0f / len;
		x *= inv;
		y *= inv;
		z *= inv;
	}

	/**
	 * Sum of component products, e.g. (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32; the short argument is
	 * not read.
	 */
	final float dot(Vector3 other, short unused) {
		try {
			return x * other.x + other.y * y + other.z * z;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.av(" + ')');
		}
	}

	/**
	 * Same normalization as normalize, with runtime errors wrapped.
	 */
	public final void normalizeChecked(int unused) {
		try {
			float len = length2(-129179510);
			float inv = 1.0f / len;
			x *= inv;
			y *= inv;
			z *= inv;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "um.ap(" + ')');
		}
	}

	/**
	 * Same sum as dot, without error wrapping.
	 */
	final float dotOther(Vector3 other) {
		return this.x * other.x + other.y * this.y + other.z * this.z;
	}

	final float dotOf(Vector3 other) {
		return x * other.x + other.y * y + other.z * z;
	}

	/**
	 * Same scaled addition as addScaledTo.
	 */
	public final void addScaledOf(Vector3 other, float scalar) {
		this.x += other.x * scalar;
		this.y += other.y * scalar;
		this.z += other.z * scalar;
	}

	public final void addScaledBy(Vector3 other, float scalar) {
		this.x += other.x * scalar;
		this.y += other.y * scalar;
		this.z += other.z * scalar;
	}

	public final void addScaledInto(Vector3 other, float scalar) {
		this.x += other.x * scalar;
		this.y += other.y * scalar;
		this.z += other.z * scalar;
	}

	final float dotWith(Vector3 other) {
		return this.x * other.x + other.y * this.y + other.z * this.z;
	}

	static {
		new Vector3(1.0F, 1.0F, 1.0F);
		// The named constants get their values here, once, when the class is initialised.
		UNIT_X = new Vector3(1.0F, 0.0F, 0.0F);
		UNIT_Y = new Vector3(0.0F, 1.0F, 0.0F);
		new Vector3(0.0F, 0.0F, 1.0F);
		new Vector3(1.0F, 0.0F, 0.0F);
		new Vector3(-1.0F, 0.0F, 0.0F);
		new Vector3(0.0F, 0.0F, 1.0F);
		NEG_Z = new Vector3(0.0F, 0.0F, -1.0F);
		new Vector3(0.0F, 1.0F, 0.0F);
		NEG_Y = new Vector3(0.0F, -1.0F, 0.0F);
		// The pool starts empty, so the first obtain and copy calls allocate. The array length is
		// the same product that the push methods test against.
		poolCount = 0;
		POOL_SIZE = -1835302864;
		pool = new Vector3[POOL_SIZE * -720325973];
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Vector3 UNIT_NEG_Y;
	public static Vector3 UNIT_NEG_Z;
	public static Object defaultValue;
	public Object plane;

	/**
	 * Returns false for every guard value.
	 */
	public boolean isInvalid(int guard) {
		return false;
	}

	public void recompute(int guard) {
	}

	public void describeYZ() {
	}

	/**
	 * Returns false for every guard value.
	 */
	public boolean isZero(int guard) {
		return false;
	}

	public static void drawMinimapIcon(int offsetX, int offsetY, int sx, int sy, HashHolder hash, int colors, RegionBounds bounds, int guard) {
	}
}
