/*
 * Static geometry helpers for rotated boxes, quadrilaterals, circles and axis-aligned rectangles.
 * The computeRotatedBounds variants rotate a box's offset and half extents by an angle read from a
 * ColorUtil2, build the four corners, and return the Rect that encloses them. The overlap tests
 * check a quadrilateral, given as four vertices in order, or a shape's circle and quad, against a
 * rectangle. A static initializer fills EDGE_FLAGS once, when the class loads, with bit masks for
 * 16 angle steps. No shown method keeps state between calls, and the class cannot be instantiated.
 */
package unnamed;

public class GeometryUtil {

	static final int HALF_REGION = 512;

	public static final int REGION_COUNT = 51;

	static final int CHUNK_SIZE = 64;

	static final int DOUBLE_CHUNK = 128;

	static final int MINI_CHUNK = 32;

	static final int FULL_REGION = 1024;

	/**
	 * Filled by the static initializer below, whose loop runs 16 times, once per multiple of 128
	 * below 2048; GameUtils2.chunkOf picks the slot for each angle.
	 */
	static final int[] EDGE_FLAGS = new int[17];

	static final int FLAG_SHIFT = 16;

	static final int MAX_RADIUS = 5;

	static AudioMixer cachedModel;

	// Flag masks for each of the 16 orientation steps (angle units 0..2047, step 128)
	static {
		EDGE_FLAGS[0] = 0;
		// Angles run 0, 128, ..., 1920. The open ranges set paired bits on either side of 1024 and
		// of 512/1536, and the exact quarter angles add extra bits. Worked: offset 0 gets
		// 0x880|0x30 = 0x8B0, 256 gets 0x110|0x880 = 0x990, and 512 gets 0x110|0x480 = 0x590.
		for (int offset = 0; offset < 2048; offset += 128) {
			int index = GameUtils2.chunkOf(offset, (byte) 107);
			int flags = 0;
			if (offset > 0 && offset < 1024) {
				flags |= 0x110;
			}
			if (offset > 512 && offset < 1536) {
				flags |= 0x440;
			}
			if (offset > 1024) {
				flags |= 0x220;
			}
			if (offset > 1536 || offset < 512) {
				flags |= 0x880;
			}
			if (offset == 0 || offset == 1024) {
				flags |= 0x30;
			}
			if (offset == 512 || 1536 == offset) {
				flags |= 0x480;
			}
			EDGE_FLAGS[index] = flags;
		}
	}

	// Axis-aligned bounding rectangle of the box rotated by the given angle
	public static Rect computeRotatedBounds(ColorUtil2 colors, RotatedBoundsTable bounds) {
		// Each field is read by multiplying it by a fixed constant. RectArea reads its offsetX,
		// offsetY, halfWidth and halfHeight with these same constants, so any new read of these
		// fields must use them too.
		int offsetX = bounds.offsetX * 1229618347;
		int offsetY = bounds.offsetY * -680153455;
		int extentX = 524229709 * bounds.halfWidth;
		int extentY = -2037580007 * bounds.halfHeight;
		// The angle is masked before it indexes the cosine table, and it is passed whole to
		// fixedToDouble for the sine.
		int angle = colors.getFourth(2013095233);
		int baseX = colors.firstValue(913523585);
		int baseY = colors.thirdValue((byte) -52);
		// Masking with 0x7ff keeps the index in 0..2047, and dividing by 65536 turns the
		// fixed-point table entry into a double.
		double cosine = Trig.COSINE_TABLE[angle & 0x7ff] / 65536.0;
		double sine = LocationInfo.fixedToDouble(angle, -1774251252);
		// Rotates the box's offset about the base point with the standard 2D rotation; the (int)
		// casts truncate toward zero.
		int rx = (int) (cosine * offsetX - sine * offsetY);
		int ry = (int) (cosine * offsetY + sine * offsetX);
		int cx = baseX + rx;
		int cy = baseY + ry;
		// The rotated half extents give two corner vectors, and the four corners are the centre
		// plus and minus each, so opposite corners mirror through (cx, cy). Worked: with cosine 1,
		// sine 0, centre (10,10), halfWidth 3 and halfHeight 2, the corners are (7,12), (13,12),
		// (13,8) and (7,8).
		int ex0 = (int) (extentX * cosine - extentY * sine);
		int ey0 = (int) (sine * extentX + extentY * cosine);
		int ex1 = (int) (sine * extentY + extentX * cosine);
		int ey1 = (int) (extentY * cosine - extentX * sine);
		int x0 = cx - ex0;
		int y0 = ey0 + cy;
		int x1 = ex1 + cx;
		int y1 = ey1 + cy;
		int x2 = cx + ex0;
		int y2 = cy - ey0;
		int x3 = cx - ex1;
		int y3 = cy - ey1;
		// Every corner feeds both extremes, so the box encloses all four corners whatever order
		// the rotation leaves them in. Width and height are inclusive counts, hence the +1: the
		// example above spans x 7..13 and y 8..12, a 7 by 5 rect.
		int min = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
		int max = Math.max(x0, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
		return HeapQueue
				.obtainPooled(min, minY, max - min + 1, 1 + (Math.max(y0, Math.max(y1, Math.max(y2, y3))) - minY),
						Integer.MIN_VALUE);
	}

	/**
	 * Tests the quad's four edges, closing back from vertex 3 to vertex 0, against the rectangle
	 * with TileShape.segmentsIntersect, and stops at the first edge that hits.
	 */
	static boolean crossesAnyEdge(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX, int minY,
			int maxX, int maxY) {
		return TileShape.segmentsIntersect(x0, y0, x1, y1, minX, minY, maxX, maxY, (byte) 93)
				|| TileShape.segmentsIntersect(x1, y1, x2, y2, minX, minY, maxX, maxY, (byte) 71)
				|| (TileShape.segmentsIntersect(x2, y2, x3, y3, minX, minY, maxX, maxY, (byte) 125)
						|| TileShape.segmentsIntersect(x3, y3, x0, y0, minX, minY, maxX, maxY, (byte) 18));
	}

	/**
	 * Counts whole 128-unit steps plus one by arithmetic shift: 0 and 127 give 1, 128 gives 2 and
	 * 300 gives 3. Negative sizes floor, so -1 gives 0.
	 */
	static int tilesSpanned(int size) {
		return 1 + (size >> 7);
	}

	/**
	 * Gives the same result as tilesSpanned for every input.
	 */
	static int tilesSpannedAlt(int size) {
		return 1 + (size >> 7);
	}

	// The rectangle is shrunk by one on each side before testing
	static boolean rectOverlapsSegment(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX,
			int minY, int maxX, int maxY) {
		minX++;
		minY++;
		maxX--;
		maxY--;
		// A vertex on or inside the shrunk bounds counts as overlap, so a vertex exactly on the
		// original border does not. When the rectangle spans two or fewer units, for example minX
		// 5 and maxX 6 becoming 6 and 5, no vertex can pass and only the later tests decide.
		if (x0 >= minX && (x0 <= maxX && (y0 >= minY && y0 <= maxY))) {
			return true;
		}
		if (x1 >= minX && x1 <= maxX && (y1 >= minY && y1 <= maxY)) {
			return true;
		}
		if (x2 >= minX && x2 <= maxX && y2 >= minY && y2 <= maxY) {
			return true;
		}
		if (x3 >= minX && x3 <= maxX && y3 >= minY && y3 <= maxY) {
			return true;
		}
		// Next, each corner of the shrunk rectangle is tested with Region.overlapsBoth against the
		// first three quad vertices, and any hit returns true.
		if (!Region.overlapsBoth(minX, minY, x0, y0, x1, y1, x2, y2, (byte) 26)
				&& !Region.overlapsBoth(minX, maxY, x0, y0, x1, y1, x2, y2, (byte) 127)
				&& !Region.overlapsBoth(maxX, minY, x0, y0, x1, y1, x2, y2, (byte) 99)
				&& !Region.overlapsBoth(maxX, maxY, x0, y0, x1, y1, x2, y2, (byte) 116)) {
			// Last, each edge of the shrunk rectangle, from (minX,minY) to (maxX,minY) and then
			// round the other three sides, is tested against the quad with
			// ArrayOps.overlapsAnyBox. False comes back only when all twelve tests miss.
			if (!ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, minX, minY, maxX, minY, 1818966630)
					&& !ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, maxX, minY, maxX, maxY, 1104760788)
					&& !ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, maxX, maxY, minX, maxY, 1895510819)
					&& !ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, minX, maxY, minX, minY, -808993846)) {
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Clamps the centre onto the rectangle to get its nearest point, then compares the squared
	 * distance with the Geometry.getTag2 value, used as a squared radius; a centre inside the
	 * rectangle gives distance 0. Worked: centre (10,0) against rect 0..5 by 0..5 has nearest
	 * point (5,0) and distance 25. The int squares stay exact only while each axis gap is below
	 * 46341.
	 */
	static boolean circleIntersectsRect(Geometry shape, int minX, int minY, int maxX, int maxY) {
		int radiusSq = Geometry.getTag2(shape, 822237473);
		int centerX = shape.getVertexCount((byte) -27);
		int centerY = shape.getOriginY(-916181612);
		int clampX = Math.max(minX, Math.min(centerX, maxX));
		int clampY = Math.max(minY, Math.min(centerY, maxY));
		int dx = centerX - clampX;
		int dy = centerY - clampY;
		return dx * dx + dy * dy <= radiusSq;
	}

	/**
	 * Same computation as computeRotatedBounds; only the extra arguments to getFourth, thirdValue
	 * and fixedToDouble differ.
	 */
	public static Rect computeRotatedBoundsSecond(ColorUtil2 colors, RotatedBoundsTable bounds) {
		int offsetX = bounds.offsetX * 1229618347;
		int offsetY = bounds.offsetY * -680153455;
		int extentX = 524229709 * bounds.halfWidth;
		int extentY = -2037580007 * bounds.halfHeight;
		int angle = colors.getFourth(2018697407);
		int baseX = colors.firstValue(913523585);
		int baseY = colors.thirdValue((byte) 52);
		double cosine = Trig.COSINE_TABLE[angle & 0x7ff] / 65536.0;
		double sine = LocationInfo.fixedToDouble(angle, -1993272512);
		int rx = (int) (cosine * offsetX - sine * offsetY);
		int ry = (int) (cosine * offsetY + sine * offsetX);
		int cx = baseX + rx;
		int cy = baseY + ry;
		int ex0 = (int) (extentX * cosine - extentY * sine);
		int ey0 = (int) (sine * extentX + extentY * cosine);
		int ex1 = (int) (sine * extentY + extentX * cosine);
		int ey1 = (int) (extentY * cosine - extentX * sine);
		int x0 = cx - ex0;
		int y0 = ey0 + cy;
		int x1 = ex1 + cx;
		int y1 = ey1 + cy;
		int x2 = cx + ex0;
		int y2 = cy - ey0;
		int x3 = cx - ex1;
		int y3 = cy - ey1;
		int min = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
		int max = Math.max(x0, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
		return HeapQueue
				.obtainPooled(min, minY, max - min + 1, 1 + (Math.max(y0, Math.max(y1, Math.max(y2, y3))) - minY),
						Integer.MIN_VALUE);
	}

	/**
	 * Same corner construction as computeRotatedBounds, with its own angle mask.
	 */
	public static Rect computeRotatedBoundsThird(ColorUtil2 colors, RotatedBoundsTable bounds) {
		int offsetX = bounds.offsetX * 1229618347;
		int offsetY = bounds.offsetY * -680153455;
		int extentX = 524229709 * bounds.halfWidth;
		int extentY = -2037580007 * bounds.halfHeight;
		int angle = colors.getFourth(2069302339);
		int baseX = colors.firstValue(913523585);
		int baseY = colors.thirdValue((byte) 9);
		double cosine = Trig.COSINE_TABLE[angle & 0x7a461817] / 65536.0;
		double sine = LocationInfo.fixedToDouble(angle, 183482830);
		int rx = (int) (cosine * offsetX - sine * offsetY);
		int ry = (int) (cosine * offsetY + sine * offsetX);
		int cx = baseX + rx;
		int cy = baseY + ry;
		int ex0 = (int) (extentX * cosine - extentY * sine);
		int ey0 = (int) (sine * extentX + extentY * cosine);
		int ex1 = (int) (sine * extentY + extentX * cosine);
		int ey1 = (int) (extentY * cosine - extentX * sine);
		int x0 = cx - ex0;
		int y0 = ey0 + cy;
		int x1 = ex1 + cx;
		int y1 = ey1 + cy;
		int x2 = cx + ex0;
		int y2 = cy - ey0;
		int x3 = cx - ex1;
		int y3 = cy - ey1;
		int min = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
		int max = Math.max(x0, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
		return HeapQueue
				.obtainPooled(min, minY, max - min + 1, 1 + (Math.max(y0, Math.max(y1, Math.max(y2, y3))) - minY),
						Integer.MIN_VALUE);
	}

	/**
	 * Also the computeRotatedBounds computation, differing only in those extra arguments.
	 */
	public static Rect computeRotatedBoundsFourth(ColorUtil2 colors, RotatedBoundsTable bounds) {
		int offsetX = bounds.offsetX * 1229618347;
		int offsetY = bounds.offsetY * -680153455;
		int extentX = 524229709 * bounds.halfWidth;
		int extentY = -2037580007 * bounds.halfHeight;
		int angle = colors.getFourth(2146853174);
		int baseX = colors.firstValue(913523585);
		int baseY = colors.thirdValue((byte) -79);
		double cosine = Trig.COSINE_TABLE[angle & 0x7ff] / 65536.0;
		double sine = LocationInfo.fixedToDouble(angle, -883046317);
		int rx = (int) (cosine * offsetX - sine * offsetY);
		int ry = (int) (cosine * offsetY + sine * offsetX);
		int cx = baseX + rx;
		int cy = baseY + ry;
		int ex0 = (int) (extentX * cosine - extentY * sine);
		int ey0 = (int) (sine * extentX + extentY * cosine);
		int ex1 = (int) (sine * extentY + extentX * cosine);
		int ey1 = (int) (extentY * cosine - extentX * sine);
		int x0 = cx - ex0;
		int y0 = ey0 + cy;
		int x1 = ex1 + cx;
		int y1 = ey1 + cy;
		int x2 = cx + ex0;
		int y2 = cy - ey0;
		int x3 = cx - ex1;
		int y3 = cy - ey1;
		int min = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
		int max = Math.max(x0, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
		return HeapQueue
				.obtainPooled(min, minY, max - min + 1, 1 + (Math.max(y0, Math.max(y1, Math.max(y2, y3))) - minY),
						Integer.MIN_VALUE);
	}

	public static void decodeSpriteState(BezierKey key, Buffer2 buf, int mode) {
		if (key == null) {
			key.readKeyPair(buf, mode);
			return;
		}
		// Reads a signed short into time, then five floats into value, inHandle, outHandle,
		// inTangent and outTangent. The read order follows the buffer's layout, so reordering
		// these lines misreads every field after the change.
		key.time = buf.readShortSignedD(345813100) * 149405937;
		key.value = buf.readFloat(-824653254);
		key.inHandle = buf.readFloat(150265735);
		key.outHandle = buf.readFloat(2112636947);
		key.inTangent = buf.readFloat(553543186);
		key.outTangent = buf.readFloat(1090670364);
	}

	/**
	 * Same four-edge test as crossesAnyEdge.
	 */
	static boolean crossesAnyEdgeAlt(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX,
			int minY, int maxX, int maxY) {
		return TileShape.segmentsIntersect(x0, y0, x1, y1, minX, minY, maxX, maxY, (byte) 55)
				|| TileShape.segmentsIntersect(x1, y1, x2, y2, minX, minY, maxX, maxY, (byte) 18)
				|| TileShape.segmentsIntersect(x2, y2, x3, y3, minX, minY, maxX, maxY, (byte) 16)
				|| TileShape.segmentsIntersect(x3, y3, x0, y0, minX, minY, maxX, maxY, (byte) 103);
	}

	/**
	 * Same clamp-and-compare test as circleIntersectsRect.
	 */
	static boolean circleIntersectsRectAlt(Geometry shape, int minX, int minY, int maxX, int maxY) {
		int radiusSq = Geometry.getTag2(shape, 822237473);
		int centerX = shape.getVertexCount((byte) -46);
		int centerY = shape.getOriginY(-1512560769);
		int clampX = Math.max(minX, Math.min(centerX, maxX));
		int clampY = Math.max(minY, Math.min(centerY, maxY));
		int dx = centerX - clampX;
		int dy = centerY - clampY;
		return dx * dx + dy * dy <= radiusSq;
	}

	/**
	 * Same result as tilesSpanned.
	 */
	static int tilesSpannedSecond(int size) {
		return 1 + (size >> 7);
	}

	/**
	 * The circle check runs first, so a miss returns false without reading the vertices. Only
	 * after a hit are the shape's vertices 0 to 3 tested, as a quad, with
	 * client.quadIntersectsRect.
	 */
	public static boolean isWithinAreaBounds(Geometry shape, int minX, int minY, int maxX, int maxY) {
		if (!ArrayUtils.circleIntersectsRect(shape, minX, minY, maxX, maxY, -419831961)) {
			return false;
		}
		return client.quadIntersectsRect(shape.getX(0, -316255961), Geometry.readY(shape, 0, 974615303),
				shape.getX(1, -316255961), Geometry.readY(shape, 1, 2086861141), shape.getX(2, -316255961),
				Geometry.readY(shape, 2, 1003378045), shape.getX(3, -316255961),
				Geometry.readY(shape, 3, 1116746722), minX, minY, maxX, maxY, (short) 25715);
	}

	/**
	 * Stores the frame into actor.controlState.weight, scaled by the same constant
	 * IntMath.setFrameIndex uses.
	 */
	public static void setCurrentFrame(Actor2 actor, int frame) {
		if (actor == null) {
			actor.refresh();
		}
		actor.controlState.weight = frame * 1183172195;
	}

	/**
	 * Same two-stage test as isWithinAreaBounds.
	 */
	public static boolean isWithinAreaBoundsAlt(Geometry shape, int minX, int minY, int maxX, int maxY) {
		if (!ArrayUtils.circleIntersectsRect(shape, minX, minY, maxX, maxY, 415725592)) {
			return false;
		}
		return client.quadIntersectsRect(shape.getX(0, -316255961), Geometry.readY(shape, 0, 1451775727),
				shape.getX(1, -316255961), Geometry.readY(shape, 1, 1845092496), shape.getX(2, -316255961),
				Geometry.readY(shape, 2, 1145683582), shape.getX(3, -316255961),
				Geometry.readY(shape, 3, 917601461), minX, minY, maxX, maxY, (short) 17710);
	}

	/**
	 * Throwing here keeps the class static-only, since any attempt to construct it fails with an
	 * Error.
	 */
	GeometryUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Same twelve-test overlap check as rectOverlapsSegment, on the same shrunk bounds.
	 */
	static boolean rectOverlapsSegmentAlt(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX,
			int minY, int maxX, int maxY) {
		minX++;
		minY++;
		maxX--;
		maxY--;
		if (x0 >= minX && x0 <= maxX && y0 >= minY && y0 <= maxY) {
			return true;
		}
		if (x1 >= minX && x1 <= maxX && y1 >= minY && y1 <= maxY) {
			return true;
		}
		if (x2 >= minX && (x2 <= maxX && y2 >= minY) && y2 <= maxY) {
			return true;
		}
		if (x3 >= minX && x3 <= maxX && y3 >= minY && y3 <= maxY) {
			return true;
		}
		if (!Region.overlapsBoth(minX, minY, x0, y0, x1, y1, x2, y2, (byte) 17)
				&& !Region.overlapsBoth(minX, maxY, x0, y0, x1, y1, x2, y2, (byte) 112)
				&& !Region.overlapsBoth(maxX, minY, x0, y0, x1, y1, x2, y2, (byte) 39)
				&& !Region.overlapsBoth(maxX, maxY, x0, y0, x1, y1, x2, y2, (byte) 41)) {
			if (!ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, minX, minY, maxX, minY, 348702489)
					&& !ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, maxX, minY, maxX, maxY, 199097245)
					&& !ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, maxX, maxY, minX, maxY, -982459819)
					&& !ArrayOps.overlapsAnyBox(x0, y0, x1, y1, x2, y2, x3, y3, minX, maxY, minX, minY, 715916256)) {
				return false;
			}
			return true;
		}
		return true;
	}
}
