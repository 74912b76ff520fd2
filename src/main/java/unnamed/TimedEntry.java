/*
 * Holds one scheduled record of start tick, channel, slot and duration, each stored multiplied by
 * its own constant. EffectScheduler reads startTick and duration through other constants, so a
 * change to a write must be matched in its reads. Several writers set the same four fields. The
 * static helpers here touch no record: they reuse pooled quaternions, push volume settings, draw a
 * quad once the renderer is ready and ease the camera toward a target.
 */
package unnamed;

public class TimedEntry extends AbstractCodecBase {

	public static final int MAX_SLOTS = 4;

	public static final int TICK_LIMIT = 5000;

	static final char ACCENT_CHAR = '\u00C0';

	int channel;

	int duration;

	int slot;

	int startTick;

	static int nextSerial;

	/**
	 * Under the pool's lock, shrinks poolSize, copies source into the pooled Quaternion at the new
	 * top index and returns it. With an empty pool it returns a new copy, or throws when the byte
	 * is 1 or more.
	 */
	static Quaternion acquire(Quaternion source, byte unused) {
		try {
			synchronized(Quaternion.pool) {
				if(Quaternion.poolSize * 1534970251 == 0) {
					if(unused >= 1) {
						throw new IllegalStateException();
					} else {
						return new Quaternion(source);
					}
				} else {
					Quaternion.pool[((Quaternion.poolSize -= 937596451) * 1534970251)].copyFrom(source, -750525357);
					return Quaternion.pool[Quaternion.poolSize * 1534970251];
				}
			}
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bt.az(" + ')'));
		}
	}

	/**
	 * Reads the area and music volumes from TileFlags2.setting and applies both to
	 * SoundOptions.current in one call.
	 */
	static final void sendRequest(int unused) {
		try {
			SoundOptions.current.applyVolumes(Setting.getAreaVolumeStatic(TileFlags2.setting, 1502258066), Setting.getMusicVolumeStatic(TileFlags2.setting, -85677875), (byte) 0);
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bt.fy(" + ')'));
		}
	}

	public static ClientState2 getOwner(Described source) {
		return source.clientState;
	}

	static final void reset(int unused) {
		try {
			Quaternion.processPending((byte) -71);
			sendRequest(-286665405);
			RunLayout.refreshView(-463206446);
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bt.fe(" + ')'));
		}
	}

	/**
	 * Returns false without drawing while SceneRenderer.ready is unset, or throws if rotation is
	 * 1589396598 or more. Otherwise the quad is drawn first and checkBounds decides the result, so
	 * a false answer comes after the draw has already happened.
	 */
	static final boolean drawIfReady(ComponentState region, int viewLeft, int viewTop, int viewRight, int viewBottom, float x0, float y0, float x1, float y1, int samplerIndex, int offsetX, int offsetY, int rotation) {
		try {
			if(!SceneRenderer.ready) {
				if(rotation >= 1589396598) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				LocationManager.drawQuad(x0, y0, x1, y1, samplerIndex, offsetX, offsetY, 1701171511);
				return VisibilityTester.checkBounds(region, viewLeft, viewTop, viewRight, viewBottom, -1733748156);
			}
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bt.ap(" + ')'));
		}
	}

	public static void writeValues(TimedEntry target, int tick, int channel, int slot, int duration, byte unused) {
		if(target == null) {
			target.setFields(tick, tick, tick, tick, unused);
		} else {
			try {
				target.startTick = tick * 540135217;
				target.channel = channel * 1231789885;
				target.slot = slot * 936042089;
				target.duration = duration * -468384181;
			} catch(RuntimeException runtimeexception) {
				throw ExceptionWrapper.wrapError(runtimeexception, ("bt.an(" + ')'));
			}
		}
	}

	void setAll(int tick, int channel, int slot, int duration) {
		startTick = tick * 540135217;
		this.channel = channel * 1231789885;
		this.slot = slot * 936042089;
		this.duration = duration * -468384181;
	}

	TimedEntry(int tick, int channel, int slot, int duration) {
		startTick = tick * 540135217;
		this.channel = channel * 1231789885;
		this.slot = 936042089 * slot;
		this.duration = -468384181 * duration;
	}

	/**
	 * Moves pitch and yaw one eased step toward their targets; each step is minStep plus distance
	 * times easing over 1000. Example: pitch 100 toward 200 with minStep 2 and easing 100 moves by
	 * 2 + 100 * 100 / 1000 = 12, to 112. Pitch stops at its target. A third argument other than
	 * -1602222691 throws, or returns without writing, whenever either axis still has to move.
	 */
	static final void moveCamera(int newX, int newY, int unused) {
		try {
			int dstX = CameraBounds.clampX(newX, -1713853613);
			int x = client.cameraPitch.getValue(-1306522892);
			int y = client.cameraYaw.getValue(173432741);
			if(x < dstX) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				x += (2046492519 * CameraConfig.minStep + (dstX - x) * (-1449308371 * CameraSpeed.easing) / 1000);
				if(x > dstX) {
					x = dstX;
				}
			} else if(x > dstX) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				x -= (2046492519 * CameraConfig.minStep + (x - dstX) * (-1449308371 * CameraSpeed.easing) / 1000);
				if(x < dstX) {
					if(unused != -1602222691) {
						throw new IllegalStateException();
					}
					x = dstX;
				}
			}
			int dstY = newY & AngleMath.fullMask(-1236182573);
			// take the shorter way around the 16384-unit circle
			int delta = dstY - y;
			// Example with a half turn of 8192: yaw 16000 toward 200 gives a delta of -15800,
			// which becomes 584, a short forward turn across the wrap.
			if(delta > AngleRange.halfTurn((byte) 0)) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				delta -= 16384;
			} else if(delta < -AngleRange.halfTurn((byte) 0)) {
				if(unused != -1602222691) {
					return;
				}
				delta += 16384;
			}
			if(delta > 0) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				y += (2046492519 * CameraConfig.minStep + delta * (CameraSpeed.easing * -1449308371) / 1000);
			} else if(delta < 0) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				y -= (2046492519 * CameraConfig.minStep + -delta * (CameraSpeed.easing * -1449308371) / 1000);
			}
			// snap to the target once the step has overshot it
			int remaining = dstY - y;
			if(remaining > AngleRange.halfTurn((byte) 0)) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				remaining -= 16384;
			} else if(remaining < -AngleRange.halfTurn((byte) 0)) {
				remaining += 16384;
			}
			// This branch writes the same pitch and yaw that the two final calls would, then
			// returns.
			if(remaining < 0) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				if(delta > 0) {
					y = dstY;
					client.cameraPitch.setValue(x, (byte) 0);
					client.cameraYaw.setValue(y, (byte) 0);
					return;
				}
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
			}
			if(remaining > 0) {
				if(unused != -1602222691) {
					throw new IllegalStateException();
				}
				if(delta < 0) {
					if(unused != -1602222691) {
						throw new IllegalStateException();
					}
					y = dstY;
				}
			}
			client.cameraPitch.setValue(x, (byte) 0);
			client.cameraYaw.setValue(y, (byte) 0);
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bt.bn(" + ')'));
		}
	}

	/**
	 * Every writer stores slot multiplied by 936042089; this reads it back through its own factor.
	 */
	public int getSlot() {
		return slot * -493841959;
	}

	/**
	 * target must be non-null, since its fields are written unconditionally.
	 */
	public static void writeFields(TimedEntry target, int tick, int channel, int slot, int duration) {
		if(target == null) {
			target.getSlot();
		}
		target.startTick = tick * 540135217;
		target.channel = channel * 1231789885;
		target.slot = slot * 936042089;
		target.duration = duration * -468384181;
	}

	/**
	 * Parameter order here is duration, startTick, channel, slot, unlike the constructor, setAll,
	 * writeValues and writeFields, which take the start tick first.
	 */
	void setFields(int duration, int startTick, int channel, int slot, byte unused) {
		try {
			this.duration = duration * -468384181;
			this.startTick = startTick * 540135217;
			this.channel = channel * 1231789885;
			this.slot = slot * 936042089;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bt.an(" + ')'));
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int previousValue;
}
