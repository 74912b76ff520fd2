/*
 * Moves a point from a stored start point to a stored end point over a time window and hands back
 * the in-between point on request. addLayer, applyLayerAt and removeLayer set up a route: the
 * start point comes from a given point, the end point from a layer's entries, and the two times
 * from an index and the layer's count. The can* methods and canMoveTo read those four fields,
 * write the interpolated point into the caller's output object, and return true once the end is
 * reached. setLevel, setOffset and setBounds shift both stored points by the same amount, so the
 * route moves but keeps its timing. The class also holds static helpers for keep-alive sending and
 * tile lookup.
 */
package unnamed;

import java.io.IOException;

public class GridMath extends Sidebar {
	/**
	 * Start of the time window. Whenever it is at or past endTime, every read snaps straight to
	 * endPoint.
	 */
	int startTime;
	/**
	 * Owned by this object and final. Routes fill it through copyFrom instead of keeping the
	 * caller's reference.
	 */
	final ColorUtil2 startPoint = new ColorUtil2();
	final ColorUtil2 endPoint = new ColorUtil2();
	static final int MAX_ROUTE = 33;
	int endTime;
	/**
	 * Computed once when the class loads, so later changes to client.tickBase do not reach it.
	 */
	static final int BASE_TIME = -746641031 + client.tickBase * -175483247;
	public static final int MAX_SIZE = 1048576;
	static ClipHalfX sharedCache;

	@Override
	void addLayer(ColorUtil2 from, SoundBuffer layer, int index) {
		startPoint.copyFrom(from, 923948489);
		endPoint.copyFrom(layer.entries, -1628717283);
		startTime = -1623182271 * (index - 1);
		endTime = BASE_TIME * 895705945 + 1991653235 * layer.count;
	}

	/**
	 * Gives where value sits between low and high as a fraction, for example value 15, low 10,
	 * high 20 gives 0.5. Values outside the range give results below 0 or above 1. When high
	 * equals low, the division yields an infinite or NaN result rather than an exception, which is
	 * why canMoveTo checks the window before calling this.
	 */
	public static double lerpFraction(double value, int low, int high) {
		return (value - low) / (high - low);
	}

	/**
	 * Writes into out the point that lies a fraction t of the way from from to to. The first and
	 * third values move in a straight line, while the fourth is treated as an angle that wraps at
	 * 2048.
	 */
	public static void interpolatePoint(ColorUtil2 from, ColorUtil2 to, double t, ColorUtil2 out) {
		// Clamping keeps out between the two ends, even when the time has run past either end of
		// the window.
		if (t < 0.0) {
			t = 0.0;
		}
		if (t > 1.0) {
			t = 1.0;
		}
		int deltaFirst = to.first * -1846129539 - from.first * -1846129539;
		int deltaThird = to.third * 2058163087 - from.third * 2058163087;
		// The cast truncates toward zero, so t 0.5 of a delta of 7 moves by 3, and of -7 moves by
		// -3.
		int stepFirst = (int) (t * deltaFirst);
		int stepThird = (int) (t * deltaThird);
		out.first = (from.first * -1846129539 + stepFirst) * 664177877;
		out.third = (from.third * 2058163087 + stepThird) * 1557965679;
		// the fourth value wraps at 2048; turn the shorter way round
		int fourthDelta = to.fourth * -330158051 - from.fourth * -330158051 & 0x7ff;
		// Example: from 2000 to 100 masks to 148, so the value moves forward 148 steps past 2047
		// to 0. From 100 to 2000 masks to 1900, which is over 1024, so it becomes -148 and moves
		// backward.
		if (fourthDelta > 1024) {
			fourthDelta = -(2048 - fourthDelta);
		}
		// The second mask keeps the result in 0 to 2047 after adding a possibly negative step. For
		// example, 100 plus half of -148 gives 26, and 10 plus -74 wraps to 1984.
		out.fourth = (from.fourth * -330158051 + (int) (fourthDelta * t) & 0x7ff) * 2061636149;
	}

	@Override
	void applyLayerAt(ColorUtil2 from, SoundBuffer layer, int index, int extra) {
		try {
			startPoint.copyFrom(from, -1635352565);
			endPoint.copyFrom(layer.entries, 501217923);
			startTime = -1623182271 * (index - 1);
			endTime = BASE_TIME * 895705945 + 1991653235 * layer.count;
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "sv.an(".concat(")"));
		}
	}

	@Override
	boolean canMoveToFlagged(ColorUtil2 out, int time, int extra, byte mode) {
		try {
			// An empty or inverted window has no progress to measure, so the point jumps to the
			// end and the route counts as finished.
			if (startTime * -693773375 >= 1446032617 * endTime) {
				out.copyFrom(this.endPoint, -1885409764);
				return true;
			}
			// The raw fraction is kept for the return value, while the clamped copy drives the
			// position. A time past the end therefore places the point at endPoint and also
			// reports true.
			float fraction = SceneRenderer2.interpolateFraction(time, startTime * -693773375, endTime * 1446032617, 2132912686);
			ColorUtil2 start = this.startPoint;
			ColorUtil2 end = this.endPoint;
			float eased = BufferUtil.clamp(0.0F, 1.0F, fraction, (byte) 66);
			int deltaFirst = end.firstValue(913523585) - start.firstValue(913523585);
			int deltaThird = end.thirdValue((byte) -106) - start.thirdValue((byte) 21);
			out.setFirstThird(start.firstValue(913523585) + (int) (eased * deltaFirst), start.thirdValue((byte) -51) + (int) (eased * deltaThird), (byte) -37);
			// The difference from TextDecoder.angleDifference is scaled by the same clamped
			// fraction as the other values and added to the start's fourth value.
			int fourthStep = (int) (TextDecoder.angleDifference(start.getFourth(2062553771), end.getFourth(2144196899), 1799521984) * eased);
			out.setFourth(start.getFourth(2120134984) + fourthStep, (byte) -29);
			return fraction >= 1.0F;
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "sv.az(".concat(")"));
		}
	}

	@Override
	void setLevel(int first, int third, int level) {
		try {
			startPoint.addFirstThird(first, third, (short) 16179);
			endPoint.addFirstThird(first, third, (short) 32060);
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "sv.aq(".concat(")"));
		}
	}

	@Override
	void removeLayer(ColorUtil2 from, SoundBuffer layer, int index) {
		startPoint.copyFrom(from, 361494139);
		endPoint.copyFrom(layer.entries, -400745790);
		startTime = -1623182271 * (index - 1);
		endTime = BASE_TIME * 895705945 + 1991653235 * layer.count;
	}

	@Override
	void setOffset(int first, int third) {
		startPoint.addFirstThird(first, third, (short) 11636);
		endPoint.addFirstThird(first, third, (short) 2936);
	}

	@Override
	boolean canPlace(ColorUtil2 out, int time, int extra) {
		if (startTime * -693773375 >= 1446032617 * endTime) {
			out.copyFrom(this.endPoint, 1164594278);
			return true;
		}
		float fraction = SceneRenderer2.interpolateFraction(time, startTime * -693773375, endTime * 1446032617, -605780988);
		ColorUtil2 start = this.startPoint;
		ColorUtil2 end = this.endPoint;
		float eased = BufferUtil.clamp(0.0F, 1.0F, fraction, (byte) 54);
		int deltaFirst = end.firstValue(913523585) - start.firstValue(913523585);
		int deltaThird = end.thirdValue((byte) -64) - start.thirdValue((byte) -18);
		out.setFirstThird(start.firstValue(913523585) + (int) (eased * deltaFirst), start.thirdValue((byte) 25) + (int) (eased * deltaThird), (byte) -77);
		int fourthStep = (int) (TextDecoder.angleDifference(start.getFourth(2012100013), end.getFourth(2022179175), 1799521984) * eased);
		out.setFourth(start.getFourth(2012201976) + fourthStep, (byte) 25);
		return fraction >= 1.0F;
	}

	@Override
	void setBounds(int first, int third) {
		startPoint.addFirstThird(first, third, (short) 13356);
		endPoint.addFirstThird(first, third, (short) 12057);
	}

	@Override
	boolean canRotate(ColorUtil2 out, int time, int extra) {
		if (startTime * -693773375 >= 1446032617 * endTime) {
			out.copyFrom(this.endPoint, 1121925362);
			return true;
		}
		float fraction = SceneRenderer2.interpolateFraction(time, startTime * -693773375, endTime * 1446032617, -888961039);
		ColorUtil2 start = this.startPoint;
		ColorUtil2 end = this.endPoint;
		float eased = BufferUtil.clamp(0.0F, 1.0F, fraction, (byte) 112);
		int deltaFirst = end.firstValue(913523585) - start.firstValue(913523585);
		int deltaThird = end.thirdValue((byte) 19) - start.thirdValue((byte) -21);
		out.setFirstThird(start.firstValue(913523585) + (int) (eased * deltaFirst), start.thirdValue((byte) 30) + (int) (eased * deltaThird), (byte) -40);
		int fourthStep = (int) (TextDecoder.angleDifference(start.getFourth(2025521755), end.getFourth(2136466391), 1799521984) * eased);
		out.setFourth(start.getFourth(1997538036) + fourthStep, (byte) 29);
		return fraction >= 1.0F;
	}

	@Override
	boolean canRemove(ColorUtil2 out, int time, int extra) {
		if (startTime * -693773375 >= 1446032617 * endTime) {
			out.copyFrom(this.endPoint, 1490877385);
			return true;
		}
		float fraction = SceneRenderer2.interpolateFraction(time, startTime * -693773375, endTime * 1446032617, -459411938);
		ColorUtil2 start = this.startPoint;
		ColorUtil2 end = this.endPoint;
		float eased = BufferUtil.clamp(0.0F, 1.0F, fraction, (byte) 11);
		int deltaFirst = end.firstValue(913523585) - start.firstValue(913523585);
		int deltaThird = end.thirdValue((byte) 15) - start.thirdValue((byte) -88);
		out.setFirstThird(start.firstValue(913523585) + (int) (eased * deltaFirst), start.thirdValue((byte) -42) + (int) (eased * deltaThird), (byte) -13);
		int fourthStep = (int) (TextDecoder.angleDifference(start.getFourth(2019166425), end.getFourth(2033946732), 1799521984) * eased);
		out.setFourth(start.getFourth(2113008078) + fourthStep, (byte) -48);
		return fraction >= 1.0F;
	}

	/**
	 * A zero-length window means that, until a route is set, every read copies the untouched
	 * endPoint and returns true.
	 */
	GridMath() {
		startTime = 0;
		endTime = 0;
	}

	/**
	 * Each call counts one idle tick. Until the counter reaches 50, or unless force is set,
	 * nothing is sent. After that the counter is reset and, while the connection is not marked
	 * lost and a socket exists, a keep-alive packet is queued and flushed.
	 */
	static final void sendKeepAlive(boolean force, int i) {
		try {
			Debug.tick((byte) -47);
			client.serverConnection.idleTicks += 1512201431;
			// sends only after enough idle ticks, unless forced
			if (client.serverConnection.idleTicks * -421374233 < 50 && !force) {
				if (i <= -1843578491) {
					throw new IllegalStateException();
				}
			} else {
				// The reset happens before the socket check, so the count starts over even when
				// nothing can be sent.
				client.serverConnection.idleTicks = 0;
				if (!client.connectionLost && client.serverConnection.getSocket((byte) -32) != null) {
					if (i <= -1843578491) {
						throw new IllegalStateException();
					}
					PooledModel model = ClientFlags.createPacket(LoadStep.KEEP_ALIVE, client.serverConnection.cipher, (byte) 0);
					client.serverConnection.queuePacket(model, 785115113);
					try {
						client.serverConnection.flush(-1050567815);
					} catch (IOException e) {
						// A failed flush is not rethrown. It sets connectionLost, and the check
						// above then stops further keep-alive sends.
						client.connectionLost = true;
					}
				}
			}
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "sv.dn(".concat(")"));
		}
	}

	/**
	 * Delegates to Entry.tileValue with the same coordinates. The b argument is not read.
	 */
	static final int rasterizeTile(Entry entry, int x, int y, int z, byte b) {
		try {
			return Entry.tileValue(entry, x, y, z, (short) -10623);
		} catch (java.lang.RuntimeException re) {
			throw ExceptionWrapper.wrapError(re, "sv.cw(".concat(")"));
		}
	}

	@Override
	public boolean canMoveTo(ColorUtil2 out, double position, int extra) {
		if (startTime * -693773375 >= endTime * 1446032617) {
			out.copyFromGs(this.endPoint);
			return true;
		}
		double fraction = lerpFraction(position, startTime * -693773375, endTime * 1446032617);
		interpolatePoint(startPoint, endPoint, fraction, out);
		return fraction >= 1.0;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static AABB computeBounds(Entry entry, float x, float y, int level, byte guard) {
		return null;
	}

	public static int costAt(Entry entry, int x, int y, int plane, byte guard) {
		return 0;
	}

	public static int getTileHeight(Object cachedRegion, int regionX, int regionY, int second, byte guard) {
		return 0;
	}

	public static int tileHeight(Object scene, int posBX, int posBY, int plane, byte guard) {
		return 0;
	}
}
