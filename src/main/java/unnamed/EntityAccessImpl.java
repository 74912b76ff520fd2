/*
 * Hands out shared client-wide objects through the EntityAccess getters and hosts a few static
 * helpers. The key queue, key-value buffer, stat buffer, loader and setting are each returned by
 * several getters, and all of those getters return the same static field, so every caller sees one
 * shared object. Each getter that takes an extra argument rethrows any RuntimeException through
 * ExceptionWrapper.wrapError with a method tag. The static helpers pick a colour tag from the
 * difference of two values, run one string operation on the script object stack, set the shared
 * archive and register a world view.
 */
package unnamed;

public class EntityAccessImpl
   implements EntityAccess {

	static final int CODE_38 = 38;
	static Frame sprite;
	public static final int DIFF_NINE = 9;
	/**
	 * Matches a run of one or more comparison characters, such as "<", ">=" or "!=".
	 */
	static final String OPERATOR_PATTERN = "[<>=!]+";
	public static final int DIFF_THREE = 3;
	public static final double SCALE_FACTOR = 325.94932345220167;
	static final int DIFF_FIVE = 5;

	@Override
	public BufferHolder getSlotD() {
		return ClientState.getPd((short)-19043);
	}

	@Override
	public KeyQueue getSpriteD() {
		return client.keyQueue;
	}

	@Override
	public KeyValueBuffer getSpriteB(int dummy) {
		try {
			return client.keyValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.az(" + ')');
		}
	}

	@Override
	public Loader getSlotA(int dummy) {
		try {
			return StreamIO.loader;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.aq(" + ')');
		}
	}

	@Override
	public CacheStatBuffer getLayerA(int dummy) {
		try {
			return client.statBuffer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.aj(" + ')');
		}
	}

	@Override
	public BufferHolder getLayerB(int dummy) {
		try {
			return ClientState.getPd((short)15352);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.af(" + ')');
		}
	}

	@Override
	public Setting getLayerC(byte dummy) {
		try {
			return TileFlags2.setting;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.ac(" + ')');
		}
	}

	@Override
	public CacheStatBuffer getLayerE() {
		return client.statBuffer;
	}

	@Override
	public KeyQueue getSpriteA() {
		return client.keyQueue;
	}

	@Override
	public KeyQueue getSpriteG() {
		return client.keyQueue;
	}

	@Override
	public KeyQueue getSpriteE() {
		return client.keyQueue;
	}

	@Override
	public KeyValueBuffer getSpriteC() {
		return client.keyValues;
	}

	@Override
	public KeyValueBuffer getSlotC() {
		return client.keyValues;
	}

	@Override
	public Loader getSlotB() {
		return StreamIO.loader;
	}

	EntityAccessImpl() {
	}

	@Override
	public CacheStatBuffer getLayerF() {
		return client.statBuffer;
	}

	@Override
	public CacheStatBuffer getLayerD() {
		return client.statBuffer;
	}

	// Picks a colour tag from red (far below) through yellow (equal) to green (far above).
	static final String colorForDelta(int base, int value, int guard) {
		try {
			// A negative delta means value is below base. For example, base 12 and value 5 give
			// delta -7, which fails the first test (< -9) and takes the second band (< -6).
			int delta = value - base;
			if(delta < -9) {
				// A guard at or above 1641302663 throws IllegalStateException, and the catch below
				// rewraps it. The second band and the zero case have no guard check.
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(16711680, -460111298);
				}
			} else if(delta < -6) {
				return ColorUtils.colorTag(16723968, -460111298);
			} else if(delta < -3) {
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(16740352, -460111298);
				}
			} else if(delta < 0) {
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(16756736, -460111298);
				}
			} else if(delta > 9) {
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(65280, -460111298);
				}
			} else if(delta > 6) {
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(4259584, -460111298);
				}
			} else if(delta > 3) {
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(8453888, -460111298);
				}
			} else if(delta > 0) {
				if(guard >= 1641302663) {
					throw new IllegalStateException();
				} else {
					return ColorUtils.colorTag(12648192, -460111298);
				}
			} else {
				return ColorUtils.colorTag(16776960, -460111298);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.fv(" + ')');
		}
	}

	@Override
	public Setting getSlotE() {
		return TileFlags2.setting;
	}

	@Override
	public KeyQueue getSpriteF(int dummy) {
		try {
			return client.keyQueue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.an(" + ')');
		}
	}

	static int executeStringOp(CacheLoader loader, int guard) {
		try {
			// A loader that fails the typeCode test does not read the stack. It overwrites the top
			// slot with an empty string, or throws IllegalStateException when guard is
			// -1291355173.
			if(386562413 * loader.typeCode != 11) {
				if(guard == -1291355173) {
					throw new IllegalStateException();
				} else {
					IntStack.objectStack[-316255961 * Record.stackPointer - 1] = "";
					return 1;
				}
			} else {
				// Reads the input from the slot chosen after the first pointer adjustment. It then
				// adjusts the pointer again and stores the result of CacheLoader.resolve in the
				// slot below the new top. Both branches return 1.
				String input = IntStack.objectStack[-316255961 * (Record.stackPointer -= -132510057)];
				IntStack.objectStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = CacheLoader.resolve(loader, input, (byte)80);
				return 1;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.ae(" + ')');
		}
	}

	public static void setArchive(Archive archive, int dummy) {
		try {
			// Replaces the static ArchiveHolder.archive, so every reader of that field sees the
			// new archive.
			ArchiveHolder.archive = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.an(" + ')');
		}
	}

	static Entry createEntry(int firstValue, int secondValue, int thirdValue, int dummy) {
		try {
			// Passes the three values to client.worldViews.addWorldView, together with the world
			// id read from the current TileFlags2.setting and ToggleState.ON, and returns the
			// entry it creates.
			return client.worldViews.addWorldView(firstValue, secondValue, thirdValue, Setting.getWorldIdStatic(TileFlags2.setting, (byte)20), ToggleState.ON, 298414629);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ad.ef(" + ')');
		}
	}
}
