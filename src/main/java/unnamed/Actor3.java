/*
 * Holds an optional Animation2 buffer and moves its volume toward a goal along an eased curve over
 * time. A fade-start method records four things: the buffer's present volume, the clock reading,
 * the goal, and a duration from scale. It also stores an EaseConfig. fadeTo and fadeToward take
 * the duration base and easing from a SlotState, choosing which accessors to use by whether the
 * goal is above or below the present volume. Each tick reads the buffer volume and asks volumeAt
 * for the eased value at the time elapsed since startTime. It writes that value back only when it
 * differs, and drops the buffer once it is no longer active. The volume and count getters return 0
 * when no buffer is held.
 */
package unnamed;

public class Actor3 {

	/**
	 * The buffer being faded. It is null when Animation2.create gave nothing or after a tick found
	 * it inactive, and every fade-start and tick method then returns without doing anything.
	 */
	Animation2 task;

	/**
	 * Buffer volume captured when a fade starts, written from task.getVolume() and used only
	 * multiplied by a constant.
	 */
	int current = 0;

	/**
	 * Fade duration produced by scale when a fade starts; most interpolators pass it to
	 * Easing.easeProgress as the length of the fade.
	 */
	int target = 0;

	/**
	 * Goal volume of the running fade. The fade-start methods return early when a request asks for
	 * the goal already stored, so repeating a request does not restart the clock.
	 */
	int value = 0;

	public static int count;

	static final int LIMIT = 72;

	public Actor3(PcmSamples model, int id, int offset) {
		// Animation2.create may return null. The offset is applied only when a buffer exists, so
		// the actor can stay inert without failing.
		task = Animation2.create(model, 100, id);
		if (null == task) {
			return;
		}
		task.setOffset(offset);
	}

	/**
	 * Static interpolation with its own multipliers. An equal volume is returned unchanged;
	 * otherwise one of two eased branches is taken, depending on whether the volume is above or
	 * below the goal.
	 */
	public static int interpolateAt(Actor3 s, int value, long ts) {
		if (value == -821015083 * s.value) {
			return value;
		} else if (value > -1406584840 * s.value) {
			// Above the goal the progress is inverted, so the result is the goal plus the
			// remaining fraction of the gap between the captured volume and the goal.
			double progress = 1.0 - Easing.easeProgress(ts, s.target * -1753261650, s.easing, (byte) 8);
			return -505612899 * s.value + (int) (progress * (-975495341 * s.current - -1302687707 * s.value));
		} else {
			double progress2 = Easing.easeProgress(ts, -1056276259 * s.target, s.easing, (byte) 6);
			return (int) ((-505612899 * s.value - 1491144077 * s.current) * progress2) + 1457793861 * s.current;
		}
	}

	/**
	 * Sets the menu's state and resets each entry below the scaled rowCount.
	 */
	public static void resetAll(MenuArrays s) {
		if (s == null) {
			s.clear();
		}
		s.state = 612529433;
		for (int i = 0; i < s.rowCount * 1149110111; i++) {
			// Empty slots in entries are skipped, so a sparse array is fine.
			if (s.entries[i] != null) {
				s.entries[i].reset(1592673749);
			}
		}
	}

	/**
	 * Same per-frame update as tick(): elapsed time is the adjusted clock minus the scaled
	 * startTime, and that time is passed to volumeAt.
	 */
	public void tickNow() {
		if (null != task) {
			int soundVolume = task.getVolume();
			int newVolume = volumeAt(this, soundVolume, Clock.currentTimeAdjusted(-633080779) - -2486277265886497819L * startTime);
			// setVolume is skipped when the eased value equals what the buffer already reports,
			// which is the case once the fade reaches its goal.
			if (soundVolume != newVolume) {
				task.setVolume(newVolume);
			}
			// Forgetting the buffer here turns every later tick and fade request into a no-op.
			if (!task.isActive()) {
				this.task = null;
			}
		}
	}

	// Scales baseVolume by fadeIn / totalTime, capped at baseVolume.
	int scale(int baseVolume, int fadeIn, int totalTime, int flag) {
		try {
			// The cap also covers totalTime 0 with a non-negative fadeIn, which returns baseVolume
			// before any division happens.
			if (fadeIn >= totalTime) {
				if (flag >= 1889325965) {
					throw new IllegalStateException();
				}
				return baseVolume;
			}
			// Float division keeps the fraction: base 100, fadeIn 30 and total 120 give 100 × 0.25
			// = 25.
			return (int) (baseVolume * ((float) fadeIn / totalTime));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.ac(" + ')');
		}
	}

	public void tick() {
		if (task != null) {
			int soundVolume = task.getVolume();
			int newVolume = volumeAt(this, soundVolume, Clock.currentTimeAdjusted(-1374988244) - -2486277265886497819L * startTime);
			if (soundVolume != newVolume) {
				task.setVolume(newVolume);
			}
			if (!task.isActive()) {
				this.task = null;
			}
		}
	}

	/**
	 * Same update as tick(), but a dummy of 1 or more returns before the buffer is read. Any
	 * RuntimeException is rethrown through ExceptionWrapper.wrapError with a method tag.
	 */
	public void tick(byte dummy) {
		try {
			if (task != null) {
				if (dummy >= 1) {
					return;
				}
				int soundVolume = task.getVolume();
				int newVolume = volumeAt(this, soundVolume, Clock.currentTimeAdjusted(-552174796) - -2486277265886497819L * startTime);
				if (soundVolume != newVolume) {
					if (dummy >= 1) {
						return;
					}
					task.setVolume(newVolume);
				}
				if (!task.isActive()) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					this.task = null;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.aq(" + ')');
		}
	}

	/**
	 * Starts a fade from the buffer's present volume. Rising uses getFlagsOf and stateOf as
	 * duration base and easing, falling uses getLevelOf and getTarget, and an equal volume does
	 * nothing. A dummy of 906715583 throws on the rising path and returns early on the falling
	 * path.
	 */
	public void fadeTo(int targetValue, int fadeTime, SlotState codec, int dummy) {
		try {
			int currentValue = getValue(676142770);
			if (currentValue < targetValue) {
				if (dummy == 906715583) {
					throw new IllegalStateException();
				}
				startFade(targetValue, fadeTime, SlotState.getFlagsOf(codec, -1875931288), SlotState.stateOf(codec, 806780085), (byte) -35);
			} else if (currentValue > targetValue) {
				if (dummy == 906715583) {
					return;
				}
				startFade(targetValue, fadeTime, SlotState.getLevelOf(codec, (byte) -65), codec.getTarget(2140717896), (byte) -4);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.an(" + ')');
		}
	}

	/**
	 * Same choice as fadeTo, without the dummy guard or the error wrapping.
	 */
	public void fadeToward(int targetValue, int fadeTime, SlotState codec) {
		int currentValue = getValue(1314261935);
		if (currentValue < targetValue) {
			startFade(targetValue, fadeTime, SlotState.getFlagsOf(codec, 569781545), SlotState.stateOf(codec, 423886411), (byte) -66);
		} else if (currentValue > targetValue) {
			startFade(targetValue, fadeTime, SlotState.getLevelOf(codec, (byte) 35), codec.getTarget(2134673387), (byte) -75);
		}
	}

	/**
	 * Reports the buffer's volume or 0 with no buffer; a dummy of 81920 throws only when a buffer
	 * exists.
	 */
	public int getValue(int dummy) {
		try {
			if (task != null) {
				if (dummy == 81920) {
					throw new IllegalStateException();
				}
				return task.getVolume();
			} else {
				return 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.aj(" + ')');
		}
	}

	/**
	 * Static scale without the guard: part ≥ total returns volume, else volume × part / total, for
	 * example 200 × 10/40 = 50.
	 */
	public static int scaled(Actor3 self, int volume, int part, int total) {
		if (self == null) {
			self.tick();
		}
		if (part >= total) {
			return volume;
		}
		return (int) (volume * ((float) part / total));
	}

	/**
	 * Returns the buffer's volume, or 0 without a buffer.
	 */
	public static int sizeOf(Actor3 s) {
		if (s == null) {
			return s.getCount();
		}
		if (s.task != null) {
			return s.task.getVolume();
		} else {
			return 0;
		}
	}

	public Animation2 getTask(byte dummy) {
		try {
			return this.task;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.af(" + ')');
		}
	}

	/**
	 * The dummy must be negative, otherwise the method throws after the buffer check; every caller
	 * shown passes a negative byte.
	 */
	public void startFade(int targetValue, int fadeTime, int startValue, EaseConfig easingFlag, byte dummy) {
		try {
			if (task == null) {
				return;
			}
			if (dummy >= 0) {
				throw new IllegalStateException();
			}
			if (-505612899 * value == targetValue) {
				return;
			}
			if (dummy >= 0) {
				throw new IllegalStateException();
			}
			// The start volume and clock are captured first so the duration below measures the gap
			// from this exact volume.
			current = task.getVolume() * -127222573;
			startTime = Clock.currentTimeAdjusted(-1142255767) * -8890047677354323475L;
			// The goal must be stored before the next line, which measures the gap between the
			// captured volume and this new goal.
			this.value = targetValue * -1250150219;
			// Duration = scale(startValue, gap, fadeTime), so startValue is the longest duration
			// and fadeTime the gap that earns it. For example, startValue 1000, gap 30 and
			// fadeTime 60 give 500.
			target = scale(startValue, current * 1172634459 - -505612899 * value, fadeTime, -1368398201) * 1267226485;
			this.easing = easingFlag;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.az(" + ')');
		}
	}

	/**
	 * Interpolation like volumeAt, but it tests the volume against the captured start volume, and
	 * in the rising branch it passes value rather than target to easeProgress.
	 */
	int stepTo(int volume, long ts) {
		try {
			if (volume == -505612899 * current) {
				return volume;
			} else if (volume > -505612899 * current) {
				double progress = 1.0 - Easing.easeProgress(ts, value * -1056276259, easing, (byte) -58);
				return target * -505612899 + (int) (progress * (target * 1172634459 - -505612899 * value));
			} else {
				double progress2 = Easing.easeProgress(ts, -1056276259 * target, easing, (byte) -28);
				return (int) ((target * -505612899 - target * 1172634459) * progress2) + 1172634459 * current;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.am(" + ')');
		}
	}

	/**
	 * Delegates to the buffer's count, or 0 without a buffer.
	 */
	public int getCount() {
		if (task != null) {
			return task.getCount();
		} else {
			return 0;
		}
	}

	/**
	 * Easing curve for the running fade; it is LINEAR until a fade-start method stores another.
	 */
	EaseConfig easing = EaseConfig.LINEAR;

	/**
	 * Scaled clock reading at fade start; ticks subtract it from the adjusted clock to get the
	 * elapsed time.
	 */
	long startTime = 0L;

	/**
	 * Same steps as startFade, with its own multipliers and no dummy guard or error wrapping.
	 */
	public void beginFade(int targetValue, int delta, int startValue, EaseConfig easingFlag) {
		if (null == task) {
			return;
		} else if (-738079571 * value == targetValue) {
			return;
		}
		current = task.getVolume() * 229890624;
		startTime = Clock.currentTimeAdjusted(-551968198) * -8890047677354323475L;
		this.value = targetValue * -1250150219;
		target = scale(startValue, 1172634459 * current - -505612899 * value, delta, 1135586463) * 1267226485;
		this.easing = easingFlag;
	}

	/**
	 * Same steps as startFade with its own multipliers, unguarded.
	 */
	public void setupFade(int targetValue, int fadeTime, int startValue, EaseConfig easingFlag) {
		if (null == task) {
			return;
		} else if (-30253647 * value == targetValue) {
			return;
		}
		current = task.getVolume() * -127222573;
		startTime = Clock.currentTimeAdjusted(-1260825991) * -8890047677354323475L;
		this.value = targetValue * -1461242213;
		target = scale(startValue, 1172634459 * current - -505612899 * value, fadeTime, 399647780) * 1267226485;
		this.easing = easingFlag;
	}

	/**
	 * Instance interpolation in the same two-branch form as volumeAt, with its own multipliers.
	 */
	int valueAt(int volume, long ts) {
		if (volume == -505612899 * value) {
			return volume;
		} else if (volume > 693466567 * value) {
			double progress = 1.0 - Easing.easeProgress(ts, target * -731735827, easing, (byte) 57);
			return value * -505612899 + (int) (progress * (current * -1733509233 - -505612899 * value));
		} else {
			double progress2 = Easing.easeProgress(ts, -1056276259 * target, easing, (byte) 6);
			return (int) ((value * -505612899 - current * 1172634459) * progress2) + -1050107537 * current;
		}
	}

	/**
	 * Same steps as startFade with its own multipliers, unguarded.
	 */
	public void scheduleFade(int targetValue, int fadeTime, int startValue, EaseConfig easingFlag) {
		if (null == task) {
			return;
		} else if (-894734192 * value == targetValue) {
			return;
		}
		current = task.getVolume() * -127222573;
		startTime = Clock.currentTimeAdjusted(-399743895) * -8890047677354323475L;
		this.value = targetValue * 1285854482;
		target = scale(startValue, 1758678829 * current - -505612899 * value, fadeTime, -1853045377) * -1779312457;
		this.easing = easingFlag;
	}

	/**
	 * Same steps as startFade with its own multipliers, unguarded.
	 */
	public void queueFade(int targetValue, int fadeTime, int startValue, EaseConfig easingFlag) {
		if (null == task) {
			return;
		} else if (targetValue == -505612899 * value) {
			return;
		}
		current = task.getVolume() * 1007211886;
		startTime = Clock.currentTimeAdjusted(-2102099291) * -8890047677354323475L;
		this.value = targetValue * -1250150219;
		target = scale(startValue, 1735638976 * current - -505612899 * value, fadeTime, 535863609) * 1267226485;
		this.easing = easingFlag;
	}

	/**
	 * Static two-branch interpolation like volumeAt, with its own multipliers.
	 */
	public static int interpolate(Actor3 s, int volume, long ts) {
		if (volume == -1201115669 * s.value) {
			return volume;
		}
		if (volume > -505612899 * s.value) {
			double progress = 1.0 - Easing.easeProgress(ts, s.target * -1056276259, s.easing, (byte) -109);
			return s.value * -1194527161 + (int) (progress * (s.current * 49671421 - -505612899 * s.value));
		}
		double progress2 = Easing.easeProgress(ts, -1056276259 * s.target, s.easing, (byte) -21);
		return (int) ((s.value * 651226964 - s.current * -1358356406) * progress2) + 1172634459 * s.current;
	}

	/**
	 * Instance two-branch interpolation like volumeAt, with its own multipliers.
	 */
	int computeAt(int volume, long ts) {
		if (volume == -959380301 * value) {
			return volume;
		}
		if (volume > 935935943 * value) {
			double progress = 1.0 - Easing.easeProgress(ts, target * -1740879679, easing, (byte) -60);
			return value * -505612899 + (int) (progress * (current * 1172634459 - -505612899 * value));
		}
		double progress2 = Easing.easeProgress(ts, 187284899 * target, easing, (byte) 67);
		return (int) ((value * 1453054229 - current * 1365078352) * progress2) + -154052393 * current;
	}

	/**
	 * Static form of tick() for a given actor; s must be non-null.
	 */
	public static void updateVolume(Actor3 s) {
		if (s.task != null) {
			int soundVolume = s.task.getVolume();
			int newVolume = volumeAt(s, soundVolume, Clock.currentTimeAdjusted(-1259645626) - -2486277265886497819L * s.startTime);
			if (soundVolume != newVolume) {
				s.task.setVolume(newVolume);
			}
			if (!s.task.isActive()) {
				s.task = null;
			}
		}
	}

	public Animation2 getBuffer() {
		return task;
	}

	// Eased volume at the given elapsed time of the running fade.
	public static int volumeAt(Actor3 s, int volume, long ts) {
		if (s == null) {
			s.stepTo(volume, ts);
		}
		try {
			// Reaching the goal returns the volume unchanged, so the tick sees no change and stops
			// writing.
			if (volume == -505612899 * s.value) {
				return volume;
			}
			// Above the goal the result is goal + (1 − p) × (start − goal). For example, start 80,
			// goal 20 and p 0.25 give 20 + 0.75 × 60 = 65.
			if (volume > -505612899 * s.value) {
				double progress = 1.0 - Easing.easeProgress(ts, s.target * -1056276259, s.easing, (byte) -58);
				return s.value * -505612899 + (int) (progress * (s.current * 1172634459 - -505612899 * s.value));
			}
			// Below the goal the result is start + p × (goal − start). For example, start 20, goal
			// 80 and p 0.5 give 20 + 30 = 50.
			double progress2 = Easing.easeProgress(ts, -1056276259 * s.target, s.easing, (byte) -28);
			return (int) ((s.value * -505612899 - s.current * 1172634459) * progress2) + 1172634459 * s.current;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "wn.am(" + ')');
		}
	}

	/**
	 * Unguarded volume read; it returns 0 without a buffer.
	 */
	public int getVolume() {
		if (task != null) {
			return task.getVolume();
		}
		return 0;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Animation2 getCurrent(byte guard) {
		return null;
	}

	public void setLevel(int cells, int world, int levelOf, Object target, byte guard) {
	}

	public void apply(int cells, int world, SlotState state, int guard) {
	}

	public void setLevels(int calculatedSoundLevel, int soundLevel, int flagsOf, Object defaultPriority, byte guard) {
	}

	public void refresh(byte guard) {
	}

	public Object getSoundClip(byte guard) {
		return null;
	}

	public void configure(int cycle, int value, int levelOf, Object transformsOf, byte guard) {
	}

	public void updateTarget(int cycle, int value, Object transformsOf, int guard) {
	}
}
