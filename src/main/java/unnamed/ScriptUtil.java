/*
 * Static helpers for script execution and text scanning. They clamp a float pair, find unescaped
 * angle brackets, and match a close across nested tags. The handlers pop operands from the shared
 * ScriptState stacks, look up entries in IntArrays.sharedTable and push results. They return 1
 * when they handle the opcode and 2 otherwise, so a caller can tell whether anything happened. The
 * constructor throws, so only the static members can be used.
 */
package unnamed;

public class ScriptUtil {

	static final String intType = "int";

	static final String strType = "str";

	static final String dateType = "date";

	static final String longType = "long";

	static final String decimalPrefix = "decimal_";

	static final String switchType = "switch";

	static final Long THOUSAND = 1000L;

	static final Long HUNDRED = 100L;

	static final Long MILLION = 1000000L;

	static final Long HUNDRED_THOUSAND = 100000L;

	static final Long BILLION = 1000000000L;

	static final Long HUNDRED_MILLION = 100000000L;

	static final String secondSuffix = "s";

	static void clampFloatPair(float[] pair, int dummy) {
		try {
			// The clamping works on the flipped value 1 - pair[1], and every exit path flips it
			// back.
			pair[1] = 1F - pair[1];
			if (pair[0] < 0.0F) {
				if (dummy == -1449771424) {
					throw new IllegalStateException();
				}
				pair[0] = 0.0F;
			}
			// Both components are floored at 0 here. For example, input {0.2, 1.3} flips to -0.3,
			// clamps to 0 and returns as {0.2, 1.0}.
			if (pair[1] < 0.0F) {
				if (dummy == -1449771424) {
					throw new IllegalStateException();
				}
				pair[1] = 0.0F;
			}
			if (!(pair[0] > 1.0F)) {
				if (dummy == -1449771424) {
					throw new IllegalStateException();
				}
				// When both components are at most 1 the pair is already in range, so the flip is
				// undone and the method returns.
				if (!(pair[1] > 1.0F)) {
					pair[1] = 1.0F - pair[1];
					return;
				}
				if (dummy == -1449771424) {
					return;
				}
			}
			// Reached when either component exceeds 1; x is pair[0] and y is the flipped pair[1].
			// For example, {1.5, 0.2} flips y to 0.8, and f = (0.8-2)*0.8 + (0.8+1.5-2)*1.5 + 1 =
			// 0.49. That is positive, so LayoutMode2 clamps the pair.
			float f = (pair[1] - 2.0F) * pair[1] + (pair[1] + (pair[0] - 2.0F)) * pair[0] + 1.0F;
			if (CurveUtil.EPSILON + f > 0.0F) {
				if (dummy == -1449771424) {
					throw new IllegalStateException();
				}
				LayoutMode2.clampFloatPair(pair, 326347894);
			}
			pair[1] = 1.0F - pair[1];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rf.ac(" + ')');
		}
	}

	/**
	 * First '>' at or after startIndex that is not preceded by a backslash, or -1. A '>' at index
	 * 0 counts as unescaped. For example, "a\>b>" from 0 skips index 2 and returns 4.
	 */
	static int indexOfUnescapedClose(String text, int startIndex) {
		int index = text.indexOf('>', startIndex);
		while (-1 != index && index > 0 && text.charAt(index - 1) == '\\') {
			index = text.indexOf('>', index + 1);
		}
		return index;
	}

	/**
	 * Mirror of indexOfUnescapedClose for '<'.
	 */
	static int indexOfUnescapedOpen(String text, int startIndex) {
		int index = text.indexOf('<', startIndex);
		while (-1 != index && index > 0 && text.charAt(index - 1) == '\\') {
			index = text.indexOf('<', index + 1);
		}
		return index;
	}

	/**
	 * Throws on construction, so the class is never instantiated.
	 */
	ScriptUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * For text starting with "cond" at startIndex, skips to after the comma, then tracks nesting
	 * from depth 1. Returns the index of the close that brings the depth to 0, or -1 when a close
	 * is missing. Other text is left to RegionBounds.findClosingTag.
	 */
	static int skipConditionComma(String text, int startIndex) {
		if (text.startsWith("cond", startIndex)) {
			// The inner indexOf finds the first comma at or after startIndex and the outer one
			// finds the comma after it, so the scan starts past the second comma. For example, in
			// "cond,a,<...", firstComma is 6.
			int firstComma = text.indexOf(',', text.indexOf(',', startIndex) + 1);
			if (firstComma == -1) {
				return firstComma;
			}
			startIndex = firstComma + 1;
			int depth = 1;
			while (depth > 0) {
				// 60 is the code of '<'; this loop repeats indexOfUnescapedOpen inline.
				int nextEscapedOpen = text.indexOf(60, startIndex);
				while (nextEscapedOpen != -1 && nextEscapedOpen > 0 && text.charAt(nextEscapedOpen - 1) == '\\') {
					nextEscapedOpen = text.indexOf(60, nextEscapedOpen + 1);
				}

				int openIndex = nextEscapedOpen;

				int closeIndex = StringIndexUtil.findClosingBracket(text, startIndex, (byte) 73);
				if (closeIndex == -1) {
					return -1;
				}
				// An unescaped '<' before the next close nests one level deeper; otherwise that
				// close ends one level.
				if (openIndex > -1 && openIndex < closeIndex) {
					startIndex = openIndex + 1;
					++depth;
				} else {
					startIndex = closeIndex + 1;
					--depth;
				}
			}

			// startIndex sits one past the close that brought depth to 0, so subtracting 1 gives
			// that close's index.
			return startIndex - 1;
		}
		return RegionBounds.findClosingTag(text, startIndex, -552479877);
	}

	/**
	 * Returns the index of the '>' that matches an already opened '<', counting
	 * nested unescaped '<' on the way, or -1 when none is found.
	 */
	static int findClosingAngle(String text, int fromIndex) {
		int position = fromIndex;
		int depth = 1;

		while (depth > 0) {
			int openIndex = text.indexOf('<', position);

			while (-1 != openIndex && openIndex > 0 && text.charAt(openIndex - 1) == '\\') {
				openIndex = text.indexOf('<', openIndex + 1);
			}

			int closeIndex = StringIndexUtil.findClosingBracket(text, position, (byte) 42);

			if (-1 == closeIndex) {
				return -1;
			}

			// Whichever comes first moves the position: an earlier unescaped '<' raises depth, and
			// the close lowers it.
			if (openIndex > -1 && openIndex < closeIndex) {
				position = openIndex + 1;
				++depth;
			} else {
				position = closeIndex + 1;
				--depth;
			}
		}

		// position is one past the final close, so this is the close's own index.
		return -1 + position;
	}

	/**
	 * Same scan as skipConditionComma; only the byte given to findClosingBracket and the value
	 * given to findClosingTag differ.
	 */
	static int skipConditionDot(String text, int startIndex) {
		if (text.startsWith("cond", startIndex)) {
			// 44 is the code of ','.
			int firstComma = text.indexOf(44, text.indexOf(',', startIndex) + 1);
			if (firstComma == -1) {
				return firstComma;
			}
			startIndex = firstComma + 1;
			int depth = 1;
			while (depth > 0) {
				int nextEscapedOpen = text.indexOf(60, startIndex);
				while (nextEscapedOpen != -1 && nextEscapedOpen > 0 && text.charAt(nextEscapedOpen - 1) == '\\') {
					nextEscapedOpen = text.indexOf(60, nextEscapedOpen + 1);
				}
				int openIndex = nextEscapedOpen;

				int closeIndex = StringIndexUtil.findClosingBracket(text, startIndex, (byte) 46);
				if (closeIndex == -1) {
					return -1;
				}
				if (openIndex > -1 && openIndex < closeIndex) {
					startIndex = openIndex + 1;
					++depth;
				} else {
					startIndex = closeIndex + 1;
					--depth;
				}
			}

			return startIndex - 1;
		}
		return RegionBounds.findClosingTag(text, startIndex, -870127671);
	}

	/**
	 * Dispatches on the opcode in the first parameter. Each handled branch pops its operands from
	 * ScriptState.intStack, reads or updates an entry of IntArrays.sharedTable, pushes a result
	 * and returns 1. An unknown opcode returns 2 before any stack is touched.
	 */
	static int runIntOp(int dummy, Script script, boolean bHit, int dummy2) {
		try {
			if (dummy == 2700) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				// Pops an entry key, loads the entry and pushes a value derived from its id.
				CacheLoader entry = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -368976511 * entry.id;
				return 1;
			}
			if (dummy == 2701) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				CacheLoader entry = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
				// Pushes the entry's derived quantity only when its derived id differs from -1,
				// and 0 otherwise.
				if (-1 != entry.id * -368976511) {
					if (dummy2 != 135243971) {
						throw new IllegalStateException();
					}
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1570249189 * entry.itemQuantity;
				} else {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
				}
				return 1;
			}
			if (2702 == dummy) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				int key = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
				// Pushes 1 when the table's queue holds a node for the key, and 0 otherwise.
				if (null != (WidgetEntry) IntHashMap.findNode(IntArrays.sharedTable.queue, key)) {
					if (dummy2 != 135243971) {
						throw new IllegalStateException();
					}
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
				} else {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
				}
				return 1;
			}
			if (2703 == dummy) {
				// Moves the pointer down and then reads three consecutive slots: the param id,
				// then the two values that select a child entry.
				ScriptState.intPointer -= -1574820547;
				int paramId = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				CacheLoader entry = IntArrays.sharedTable.getChildEntry(ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer],
						ScriptState.intStack[2 + ScriptState.intPointer * -1782215105], (byte) -45);
				ParamDefinition param = ParamDefinitions.get(paramId, -1718812002);
				// The param's type decides the target stack. String and long results go to their
				// own stacks, and int results are pushed on intStack; the param's default is
				// passed in each case.
				if (param.isString(1635287969)) {
					if (dummy2 != 135243971) {
						throw new IllegalStateException();
					}
					ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = entry.getStringParam(paramId, param.defaultString,
							-1302625822);
				} else if (param.isLong((byte) -45)) {
					if (dummy2 != 135243971) {
						throw new IllegalStateException();
					}
					ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = CacheLoader.getLongParam(entry, paramId,
							param.defaultLong * 1530911730036499629L);
				} else {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = entry.getIntParam(paramId, param.defaultInt * -1358998087,
							(byte) -52);
				}
				return 1;
			}
			if (dummy == 2704) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				// Reads three consecutive slots holding the child entry's two keys and a raw
				// value. It then pops one more int as the param id and stores the resolved value
				// on the entry.
				ScriptState.intPointer -= -1574820547;
				CacheLoader entry = IntArrays.sharedTable.getChildEntry(ScriptState.intStack[ScriptState.intPointer * -1782215105],
						ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1], (byte) -26);
				Object value = ParamValues.resolve(ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2], -1983800717);
				entry.setParam(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], value, 1702561755);
				return 1;
			}
			if (2706 == dummy) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				// Pushes a value derived from the table's stateKey.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 499801433 * IntArrays.sharedTable.stateKey;
				return 1;
			}
			if (2707 == dummy) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				CacheLoader entry = IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
				int[] values = ScriptState.intStack;
				int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
				int flag;
				// Pushes 1 for a flagged entry and 0 otherwise.
				if (CacheLoader.isFlagged(entry, (byte) 104)) {
					if (dummy2 != 135243971) {
						throw new IllegalStateException();
					}
					flag = 1;
				} else {
					flag = 0;
				}
				values[index] = flag;
				return 1;
			}
			if (dummy == 2708) {
				if (dummy2 != 135243971) {
					throw new IllegalStateException();
				}
				// Opcodes 2708 and 2709 hand the loaded entry to another handler and return that
				// handler's status.
				return Bounds2.runStringOp(
						IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146),
						1652710125);
			}
			if (dummy == 2709) {
				return attachConnection.describe(
						IntArrays.sharedTable.loadEntry(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146),
						-2051510374);
			}
			// Opcode not handled here; the stacks are unchanged.
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rf.bs(" + ')');
		}
	}

	static int runMiscOp(int dummy, Script script, boolean bHit, int dummy2) {
		try {
			// The only opcode handled. It pops an int and passes whether it equals 1 to
			// PropertyStore.setNs2.
			if (dummy == 7463) {
				if (dummy2 == 1646352309) {
					throw new IllegalStateException();
				}
				PropertyStore.setNs2(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1, -1818653698);
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "rf.cv(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		// Returns 0 for every input without touching the stacks.
		return 0;
	}

	/**
	 * Same as handleOpcode: returns 0 for every opcode and leaves the stacks untouched.
	 */
	public static int handleExtendedOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
