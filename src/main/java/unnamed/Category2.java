/*
 * Holds sixteen shared instances, each built from a number 0 to 15 and stored scaled by a
 * constant, plus four static helpers used by client frame code. unpackHigh shifts out the low byte
 * and hasEntry checks a queue's value map. resetClientState drives the camera toward its targets
 * and clears the camera flags and counters once every axis has arrived. drawMinimapMarker turns a
 * tile position into an edge arrow or a plain marker. Every helper except hasEntry rethrows a
 * RuntimeException wrapped with a short tag by ExceptionWrapper.wrapError.
 */
package unnamed;

public class Category2 {

	int code;

	static final Category2 ZERO = new Category2(0);

	static final Category2 ONE = new Category2(1);

	static final Category2 TWO = new Category2(2);

	static final Category2 THREE = new Category2(3);

	static final Category2 FOUR = new Category2(4);

	static final Category2 FIVE = new Category2(5);

	static final Category2 SIX = new Category2(6);

	static final Category2 SEVEN = new Category2(7);

	static final Category2 EIGHT = new Category2(8);

	static final Category2 NINE = new Category2(9);

	static final Category2 TEN = new Category2(10);

	static final Category2 ELEVEN = new Category2(11);

	static final Category2 TWELVE = new Category2(12);

	static final Category2 THIRTEEN = new Category2(13);

	static final Category2 FOURTEEN = new Category2(14);

	static final Category2 FIFTEEN = new Category2(15);

	static String cachedText;

	static long cachedTime;

	/**
	 * The arithmetic shift keeps the sign, so 0x1234 gives 0x12 and a negative packed value stays
	 * negative; extra is unused.
	 */
	public static int unpackHigh(int packed, int extra) {
		try {
			return packed >> 8;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bb.az(" + ')');
		}
	}

	public static boolean hasEntry(HeapQueue queue, Object key) {
		// Looks the key up directly in the queue's nodesByValue map rather than walking any nodes.
		return queue.nodesByValue.containsKey(key);
	}

	static final void resetClientState(int key) {
		try {
			// First calls positionCamera with three target coordinates and moveCamera with a pitch
			// and a yaw target. Each of those five values is then compared with a current value
			// before anything is reset.
			HttpRequest.positionCamera(TextUtils2.scratchCount * 1907354001, -403098349 * ClientFlags.targetCameraY, 1395632053 * TimedEntry.nextSerial, -43619728);
			TimedEntry.moveCamera(1163942121 * ScoreComparator2.sortCounter, LayoutMode.counter * -848710039, -1602222691);
			// Clears the camera state only once the camera has reached its target.
			if (FloorCurve.counter * 985977047 == 1907354001 * TextUtils2.scratchCount) {
				// key must equal -748027073: any other value either throws or returns at one of
				// the nested checks, before any state is cleared.
				if (key != -748027073) {
					throw new IllegalStateException();
				}
				if (-403098349 * ClientFlags.targetCameraY == PlayerPosition.originZ * 1530172297) {
					if (key != -748027073) {
						return;
					}
					if (1470255879 * MapState.cameraY == TimedEntry.nextSerial * 1395632053) {
						if (key != -748027073) {
							return;
						}
						if (client.cameraPitch.getValue(-1397718257) == 1163942121 * ScoreComparator2.sortCounter) {
							if (key != -748027073) {
								throw new IllegalStateException();
							}
							if (client.cameraYaw.getValue(-678990756) == LayoutMode.counter * -848710039) {
								if (key != -748027073) {
									throw new IllegalStateException();
								}
								// Reached only when all five comparisons match. It zeroes six
								// camera flags and ten counters and drops the four camera
								// references.
								client.cameraMoving = false;
								client.cameraTurning = false;
								client.cameraEffectX = false;
								client.cameraEffectY = false;
								client.cameraEffectZ = false;
								client.cameraEffectPitch = false;
								Registry.operandCount = 0;
								ClipHalfWidthHolder.pendingCount = 0;
								ClipHalfWidthHolder.frameCounter = 0;
								ItemSorter.pendingCount = 0;
								SpriteLoader.cachedTickCount = 0;
								ScriptOpcodes.opCount = 0;
								CameraCounters.counter = 0;
								ArrayUtils.instanceCount = 0;
								ArrayKind.counter = 0;
								TextUtils.sceneIndex = 0;
								client.cameraTarget = null;
								client.cameraFocus = null;
								client.cameraPath = null;
								client.cameraLookPath = null;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bb.bv(" + ')');
		}
	}

	/**
	 * code holds value times -199660449 with int overflow, not the value itself.
	 */
	Category2(int value) {
		code = -199660449 * value;
	}

	static final void drawMinimapMarker(Entry worldView, int tileX, int tileY, int screenX, int screenY, HashHolder hashHolder, LoadedResource loaded, RegionBounds bounds, short shape) {
		try {
			// x and z are copied out before pushToPool returns the vector to its pool, so position
			// must not be read after that call.
			Vector3 position = FloorCurve.lookupTexture(worldView, tileX, tileY, -1623567990);
			int px = (int) position.x;
			int pz = (int) position.z;
			position.pushToPool(-55163884);
			// Offsets from the camera are taken in units of 32: position x 6400 with camera x 4800
			// gives dx 200 - 150 = 50.
			int dx = px / 32 - 1989589353 * client.cameraX / 32;
			int dz = pz / 32 - -1552584137 * client.cameraY / 32;
			int distSq = dx * dx + dz * dz;
			// Far markers become a rotated arrow on the minimap edge.
			if (distSq > 4225) {
				if (shape == 16256) {
					throw new IllegalStateException();
				}
				if (distSq < 90000) {
					if (shape == 16256) {
						throw new IllegalStateException();
					}
					int rotA = hashHolder.getMaskedIndex((byte) 32);
					int rotB = hashHolder.unpackLow((byte) 8);
					// Rotates (dx, dz) by the two hashHolder values in 16-bit fixed point (the >>
					// 16) before atan2 gives the arrow's angle.
					double angle = Math.atan2(dz * rotA + dx * rotB >> 16, dz * rotB - rotA * dx >> 16);
					// The arrow sits 25 inside half the bounds width; sin gives the horizontal
					// offset and cos is subtracted for the vertical one.
					int radius = 983878707 * bounds.originX / 2 - 25;
					int sinOffset = (int) (Math.sin(angle) * radius);
					int cosOffset = (int) (Math.cos(angle) * radius);
					int size = 20;
					// Subtracting size / 2 centres the 20 by 20 sprite on the arrow point, which
					// is then raised by a further 10.
					SceneDrawer.markerSprite.drawRotated(983878707 * bounds.originX / 2 + screenX - size / 2 + sinOffset, bounds.originY * -6578329 / 2 + screenY - size / 2 - cosOffset - 10, size, size, 15, 15, angle, 256);
					return;
				}
			}
			// Near points, and points at or beyond the outer limit, are drawn by renderMarker
			// using the raw offsets.
			Vector3.renderMarker(screenX, screenY, dx, dz, hashHolder, loaded, bounds, -167307420);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bb.al(" + ')');
		}
	}
}
