/*
 * Defines three fixed levels, each holding a slot, a code and a threshold, all stored scaled by
 * constants. Lookups match the scaled code, and tests compare a float against the scaled
 * threshold. Static helpers also handle one interface opcode, reset login fields when the owner
 * has no stored credentials, choose a codec backend and set flags on one ground item.
 */
package unnamed;

public class Threshold {

	static int lastValue;

	final int threshold;

	final int slot;

	/**
	 * NONE, MEDIUM and HIGH are built with codes 2, 0 and 1 and threshold arguments 0, 3 and 2.
	 */
	public static final Threshold NONE = new Threshold(0, 2, 0);

	final int code;

	public static final Threshold MEDIUM = new Threshold(1, 0, 3);

	public static final Threshold HIGH = new Threshold(2, 1, 2);

	static final int DEFAULT_HIGH = 90;

	static final int DEFAULT_LOW = 30;

	/**
	 * True when value is at least the level's threshold after the reading scale is applied.
	 * meetsLevel and isAtLeast make the same comparison on the receiver.
	 */
	public static boolean meetsThreshold(Threshold level, float value) {

		return value >= level.threshold * 215353845;
	}

	/**
	 * Opcode 5630 sets client.interfaceOpState and returns 1. Any other opcode returns 2 as
	 * unhandled.
	 */
	static int handleInterfaceOp(
			int opcode, ClientFlags clientFlags, boolean enabled, int guard
	) {
		try {

			if (opcode == 5630) {
				if (guard <= 1788387482) {

					throw new IllegalStateException();
				} else {

					client.interfaceOpState = -965312894;
					return 1;
				}
			} else {

				return 2;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ht.by(" + ')');
		}
	}

	static Threshold findByCodeChecked(int code, int guard) {
		try {
			Threshold[] map = new Threshold[]{NONE, MEDIUM, HIGH};

			for (int index = 0; index < map.length; index++) {
				if (guard <= 1361733031) {
					throw new IllegalStateException();
				}

				Threshold item = map[index];
				if (item.code * -1208709867 == code) {
					return item;
				}
			}


			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ht.an(" + ')');
		}
	}


	/**
	 * Scans the three levels in a fresh array and returns the first whose scaled code equals the
	 * argument, or null if none does. findBySlot and findByLevel run the identical comparison
	 * against the code field.
	 */
	static Threshold findByCode(int code) {

		Threshold[] map = new Threshold[]{NONE, MEDIUM, HIGH};

		for (int index = 0; index < map.length; index++) {

			Threshold item = map[index];
			if (item.code * -1208709867 == code) {
				return item;
			}
		}

		return null;

	}

	static Threshold findBySlot(int value) {

		Threshold[] map = new Threshold[]{NONE, MEDIUM, HIGH};

		for (int index = 0; index < map.length; index++) {

			Threshold item = map[index];
			if (item.code * -1208709867 == value) {
				return item;
			}
		}

		return null;

	}

	static Threshold findByLevel(int level) {

		Threshold[] map = new Threshold[]{NONE, MEDIUM, HIGH};

		for (int index = 0; index < map.length; index++) {

			Threshold item = map[index];
			if (item.code * -1208709867 == level) {
				return item;
			}
		}

		return null;

	}

	public static boolean meetsThresholdChecked(
			Threshold level, float value, int guard
	) {

		if (level == null) {

			level.meetsLevel(value, guard);
		}

		try {

			return value >= level.threshold * 215353845;
		} catch (RuntimeException e) {

			throw ExceptionWrapper.wrapError(e, "ht.az(" + ')');
		}
	}

	boolean isAtLeast(float value) {

		return value >= this.threshold * 215353845;
	}

	/**
	 * Each argument is stored multiplied by its own constant, so none of the fields holds the raw
	 * argument.
	 */
	Threshold(int slot, int code, int threshold) {
		this.slot = slot * -428363447;
		this.code = code * 1323129405;
		this.threshold = threshold * -174220707;
	}

	/**
	 * The reset runs only when the owner reports no launcher login, no saved session and no auth
	 * token. It then restores stage, mode and target to their defaults, advances the state counter
	 * with 2 and prepares the username. If any of the three is present, all of that is skipped and
	 * updateStateCounter is called with 10 instead.
	 */
	static void updateLoginState(boolean clearUsername, int guard) {

		try {
			if (!ClientHolder.owner.hasLauncherLogin((byte) 33)) {
				if (guard <= -599706560) {
					throw new IllegalStateException();
				}

				if (!ClientHolder.owner.hasSavedSession(1785754365)) {
					if (guard <= -599706560) {
						throw new IllegalStateException();
					}

					if (!ClientHolder.owner.hasAuthToken(-1913188201)) {

						LoginState.loginStage = Strings.DEFAULT_LOGIN_STAGE;
						LoginState.loginMode = Strings.DEFAULT_LOGIN_MODE;
						LoginState.loginTarget = Strings.DEFAULT_LOGIN_TARGET;
						CalendarUtils.updateStateCounter(2, -2080296516);
						// Clearing happens before the settings fallback, so a cleared name is
						// refilled from the stored username when one exists.
						if (clearUsername) {

							if (guard <= -599706560) {

								throw new IllegalStateException();
							}

							LoginState.setUsername("");
						}

						// Falls back to the username stored in the settings when none is pending.
						loadUsername: {
							if (LoginState.pendingUsername != null) {
								if (guard <= -599706560) {
									return;
								}

								if (!LoginState.pendingUsername.isEmpty()) {
									if (guard <= -599706560) {
										throw new IllegalStateException();
									}

									break loadUsername;
								}
							}

							if (Setting.getUsernameStatic(TileFlags2.setting, -2083427753) != null) {

								if (guard <= -599706560) {

									throw new IllegalStateException();
								}

								LoginState.pendingUsername = Setting.getUsernameStatic(TileFlags2.setting, -1977315573);
								client.refreshLoginFields(-1);
								client.usernameFlag = true;
							} else {
								client.usernameFlag = false;
							}
						}

						// loginDelay becomes nonzero only when usernameFlag is set and a non-empty
						// username is pending. When the pending name was already non-empty, the
						// fallback is skipped and usernameFlag keeps whatever value it had before
						// this call.
						if (client.usernameFlag && null != LoginState.pendingUsername && !LoginState.pendingUsername.isEmpty()) {

							if (guard <= -599706560) {

								throw new IllegalStateException();
							}

							LoginState.loginDelay = -1702919207;
						} else {

							LoginState.loginDelay = 0;
						}

						return;
					}

					if (guard <= -599706560) {
						throw new IllegalStateException();
					}
				}
			}

			CalendarUtils.updateStateCounter(10, -2064865035);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ht.ap(" + ')');
		}
	}

	/**
	 * Catching Throwable means errors raised while constructing FrameTimer2, not only exceptions,
	 * also fall back to FallbackCodec.
	 */
	public static AbstractCodec createBackend(byte guard) {

		try {
			try {
				return new FrameTimer2();
			} catch (Throwable e) {
				return new FallbackCodec();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ht.ac(" + ')');
		}
	}

	/**
	 * Reads the item list for one tile of the grid and applies flags to the first ground item
	 * whose scaled id matches. An empty tile, or one with no match, leaves everything unchanged.
	 */
	static void updateLinkedEntry(
			Entry entry, int plane, int x, int y, int itemId, int flags, int guard
	) {
		try {

			NodeDeque2 groundItems = entry.grid[plane][x][y];
			if (groundItems != null) {
				if (guard == 1283716307) {
					throw new IllegalStateException();
				}

				for (GroundItem current = (GroundItem) groundItems.nextNodeCursor(); null != current; current = (GroundItem) groundItems.previousBackCursor()) {
					if (guard == 1283716307) {
						throw new IllegalStateException();
					}

					if (-1520067263 * current.itemId == itemId) {
						if (guard == 1283716307) {
							break;
						}

						current.setFlagsWithMask(flags, 289751135);
						break;
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ht.dj(" + ')');
		}
	}

	boolean meetsLevel(float value, int guard) {
		try {
			return value >= this.threshold * 215353845;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ht.az(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int lastFlag;

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
