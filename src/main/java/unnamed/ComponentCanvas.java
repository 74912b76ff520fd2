/*
 * A Canvas that forwards painting to a wrapped component, plus static helpers for bit packing,
 * clearing a pair of client coordinates and running script opcodes 8000-8029 on array values. The
 * opcode handler works on two shared stacks held in static fields: ScriptState.intStack, indexed
 * through ScriptState.intPointer, and ScriptState.stringStack, which holds both strings and
 * DataArray objects and is indexed through Record.stackPointer. Each opcode pops its operands from
 * these stacks, calls a helper elsewhere and may push one result. Most methods catch
 * RuntimeException and rethrow it through ExceptionWrapper.wrapError with a short tag naming the
 * method.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {

	/**
	 * Wrapped host component.
	 */
	Component component;

	static final float HALF_SCALE = 0.5F;

	/**
	 * Forwards AWT painting to the wrapped component. Any RuntimeException from it is rethrown
	 * wrapped with the tag "ti.paint()".
	 */
	@Override
	public final void paint(Graphics graphics) {
		try {
			component.paint(graphics);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(
					exception, (new StringBuilder("ti.paint(")).append(')')
							.toString());
		}
	}

	/**
	 * Forwards AWT update calls to the wrapped component, wrapping runtime failures the same way
	 * with the tag "ti.update()".
	 */
	@Override
	public final void update(Graphics graphics) {
		try {
			component.update(graphics);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					(new StringBuilder("ti.update(")).append(')').toString());
		}
	}

	/**
	 * Calls the component directly with no wrapping, so exceptions reach the caller unchanged; the
	 * other plain delegates below behave the same way.
	 */
	public final void paintComponent(Graphics graphics) {
		component.paint(graphics);
	}

	public final void updateComponent(Graphics graphics) {
		component.update(graphics);
	}

	public final void updateDelegate(Graphics graphics) {
		component.update(graphics);
	}

	/**
	 * Packs value and seed into one int and widens it to long, optionally toggling bit 32.
	 */
	public static long mixBits(ClientOps ops, int value, int seed, boolean flag) {
		if (ops == null)
			ops.process(value);

		// 32-bit mix of seed and value, optionally with bit 32 set
		var packedSeed = seed ^ (value << 4 & 65535 | value >> 12) | value << 16;
		// packedSeed is an int, so it is sign-extended on widening. The XOR toggles bit 32 rather
		// than setting it, so for a negative packedSeed, whose widening already set bit 32, the
		// flag clears it.
		return flag ? packedSeed ^ 4294967296L : packedSeed;
	}

	public final void paintHost(Graphics graphics) {
		component.paint(graphics);
	}

	/**
	 * Zeroes client.destinationX and client.hoverTileY unless an active player exists whose scaled
	 * position differs from them. guard must be above 81, otherwise an IllegalStateException is
	 * thrown and wrapped with the tag "ti.ch()".
	 */
	static void resetCounters(byte guard) {
		try {
			// With no active player the checks are skipped and both fields are always cleared.
			PlayerActor player = ClipExtentZ.getActiveCache(-1229985079);
			if (player != null) {
				if (guard <= 81)
					throw new IllegalStateException();
				// The player's X, shifted right by 7, must equal destinationX; on a mismatch the
				// method returns and leaves both fields untouched.
				if (1684376003 * player.localX >> 7 != client.destinationX
						* -1620454521)
					return;
				if (guard <= 81)
					throw new IllegalStateException();
				// The Y check works the same way, so a reset happens only when both axes match.
				if (player.localY * 637766831 >> 7 != client.hoverTileY
						* 1411355579)
					return;
				if (guard <= 81)
					throw new IllegalStateException();
			}
			client.destinationX = 0;
			client.hoverTileY = 0;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					(new StringBuilder("ti.ch(")).append(')').toString());
		}
	}

	public final void paintDelegate(Graphics graphics) {
		component.paint(graphics);
	}

	/**
	 * The component is stored as given and is dereferenced on every paint or update call.
	 */
	ComponentCanvas(Component component) {
		this.component = component;
	}

	/**
	 * Runs the array script opcodes 8000-8029; returns 1 when handled, 2 otherwise.
	 */
	static int executeScriptOp(int guard, ClientFlags varpFlags, boolean noClickMask, byte flag) {
		try {
			if (guard == 8000) {
				if (flag != 0)
					throw new IllegalStateException();
				// Pops two object entries. The value at the new top index is the first operand and
				// the one above it is the second, so they are read in the order they were pushed.
				Record.stackPointer -= -265020114;
				ClientFlags.assignArray(IndexedType.castNode(ScriptState.stringStack[-316255961 * Record.stackPointer], null, 1860105390),
						(DataArray) ScriptState.stringStack[-316255961 * Record.stackPointer + 1], -1733690709);
				return 1;
			}
			if (guard == 8001) {
				if (flag != 0)
					throw new IllegalStateException();
				// Pops two ints for the location, then a third entry, from the object stack, for
				// the node.
				ScriptState.intPointer -= 1813431166;
				int x = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int y = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
				RegionRenderer.applyLocation(IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null, -504140467), x,
						y, -2002946614);
				return 1;
			}
			if (guard == 8002) {
				if (flag != 0)
					throw new IllegalStateException();
				DataArray array = (DataArray) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
				// Writing at the incremented int pointer minus one pushes a single int, here 1 for
				// a null array and 0 otherwise.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = null == array ? 1 : 0;
				return 1;
			}
			if (guard == 8003) {
				if (flag != 0)
					throw new IllegalStateException();
				DataArray array = (DataArray) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
				// A null array reports size 0 instead of failing.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = null != array
						? DataArray.sizeOf(array, -202502760)
						: 0;
				return 1;
			}
			if (8004 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				Record.stackPointer -= -265020114;
				DataArray array = (DataArray) ScriptState.stringStack[-316255961 * Record.stackPointer];
				DataArray other = (DataArray) ScriptState.stringStack[Record.stackPointer * -316255961 + 1];
				// Pushes the helper's comparison result for the two popped arrays.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = SceneLoader.compareEntries(array, other,
						(byte) 1);
				return 1;
			}
			if (guard == 8005) {
				if (flag != 0)
					throw new IllegalStateException();
				// Pops three ints in push order (from, to, key). The key is turned into a match
				// object by ChatCache.loadDefinition before the array is popped.
				ScriptState.intPointer -= -1574820547;
				int from = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int to = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
				int key = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
				Object match = ChatCache.loadDefinition(key, -1093965674);
				DataArray array = (DataArray) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
				// Pushes -1 both for a null array and, presumably, when indexOf finds nothing, so
				// callers cannot tell the two cases apart.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = null == array ? -1
						: ArrayUtil2.indexOf(array, match, from, to, -793921397);
				return 1;
			}
			if (8006 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= -1574820547;
				int from = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int to = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
				int k = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
				Object match = ChatCache.loadDefinition(k, -447821293);
				DataArray array = (DataArray) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
				// Same operands as 8005, but searches from the end. A null array gives -1.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = array != null
						? Logger2.lastIndexOf(array, match, from, to, -733172144)
						: -1;
				return 1;
			}
			// This opcode checks flag only when the array is non-null, so a null array pushes 0
			// whatever flag is.
			if (8007 == guard) {
				ScriptState.intPointer -= -1574820547;
				int from = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int to = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
				int k = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
				Object match = ChatCache.loadDefinition(k, -1740095615);
				DataArray array = (DataArray) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
				int[] intStack = ScriptState.intStack;
				int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
				int matches;
				if (null != array) {
					if (flag != 0)
						throw new IllegalStateException();
					matches = ArrayCounter.countMatches(array, match, from, to, (byte) 39);
				} else
					matches = 0;
				intStack[slot] = matches;
				return 1;
			}
			if (8008 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						1591255058);
				// The index chosen by client.selectArrayIndex decides which element is pushed. A
				// negative index means none was chosen.
				int idx = client.selectArrayIndex(array, 1330223297);
				// INT arrays push onto the int stack (-1 when there is no index). STRING arrays
				// push onto the object stack, using "" for a missing or null entry. Any other kind
				// throws.
				if (array.kind == ArrayKind.INT) {
					if (flag != 0)
						throw new IllegalStateException();
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = idx >= 0
							? array.getInts(-1413913561)[idx]
							: -1;
				} else {
					if (ArrayKind.STRING != array.kind)
						throw new IllegalStateException();
					if (flag != 0)
						throw new IllegalStateException();
					String str = idx >= 0 ? (String) array.getStringArray((byte) 97)[idx] : null;
					// Subtracting the positive constant moves the object pointer the opposite way
					// to a pop, so this write pushes the string.
					ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = null != str ? str : "";
				}
				return 1;
			}
			if (guard == 8009) {
				if (flag != 0)
					throw new IllegalStateException();
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-1169715688);
				// Same as 8008, but the index comes from ScreenDepthMath.findArrayIndex, and the
				// INT branch skips the flag check.
				int idx = ScreenDepthMath.findArrayIndex(array, 1964957556);
				if (ArrayKind.INT == array.kind) {
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = idx >= 0
							? array.getInts(678432764)[idx]
							: -1;
				} else {
					if (array.kind != ArrayKind.STRING)
						throw new IllegalStateException();
					if (flag != 0)
						throw new IllegalStateException();
					String str = idx >= 0 ? (String) array.getStringArray((byte) 32)[idx] : null;
					ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = null != str
							? str
							: "";
				}
				return 1;
			}
			if (8010 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= -1574820547;
				int from = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int to = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
				int val = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
				// Pops from, to and a value id. The id is converted to the fill object, which
				// Sprite.fillArrayRange writes into that range of the popped array.
				Object fill = ChatCache.loadDefinition(val, -1800003129);
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-1038511552);
				Sprite.fillArrayRange(array, fill, from, to, (byte) -93);
				return 1;
			}
			if (guard == 8011) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= -1574820547;
				int startX = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int startY = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
				int color = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						228359901);
				// Passes the three popped ints to EntityComparator.fillPixels, with the literal 1
				// inserted between startX and startY.
				EntityComparator.fillPixels(array, startX, 1, startY, color, (byte) 14);
				return 1;
			}
			if (8012 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						602637936);
				// Pops one array and sorts it in place; nothing is pushed.
				MoveMode.sortItems(array, 1048575394);
				return 1;
			}
			if (guard == 8013) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 906715583;
				int count = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						1370372002);
				// Rotates the popped array by the popped count.
				Drawing.rotateArray(array, count, (byte) -39);
				return 1;
			}
			if (8014 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 1813431166;
				int idx1 = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int idx2 = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						804610440);
				// Swaps the elements at the two popped indices.
				TextDecoder.swapElements(array, idx1, idx2, -643668693);
				return 1;
			}
			if (guard == 8015) {
				// No flag check. Pops three ints and then two arrays, and copies from the first
				// array into the second.
				ScriptState.intPointer -= -1574820547;
				int startX = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int startY = ScriptState.intStack[1 + ScriptState.intPointer * -1782215105];
				int targetY = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 2];
				Record.stackPointer -= -265020114;
				DataArray srcTable = IndexedType.castNode(
						ScriptState.stringStack[-316255961 * Record.stackPointer], null, 720341600);
				DataArray destTable = IndexedType.castNode(ScriptState.stringStack[Record.stackPointer * -316255961 + 1], null,
						-549388313);
				ExperienceTable.copyRegion(srcTable, destTable, startX, startY, targetY, (byte) 111);
				return 1;
			}
			if (guard == 8016) {
				// No flag check. Pushes the helper's sum of the popped array.
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-1946833578);
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = VarbitHolderH.sumArray(array,
						1440118340);
				return 1;
			}
			if (8017 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-1396830145);
				// The array is popped before the count here, which is the reverse of most other
				// opcodes, so the script must push the count last.
				ScriptState.intPointer -= 906715583;
				int count = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = VectorScaler
						.queryArray(array, count, -943463298);
				return 1;
			}
			if (guard == 8018) {
				if (flag != 0)
					throw new IllegalStateException();
				Record.stackPointer -= -265020114;
				String fmt = (String) ScriptState.stringStack[Record.stackPointer * -316255961];
				String title = (String) ScriptState.stringStack[1 + -316255961 * Record.stackPointer];
				// Formats the first string using the current script context, the current settings
				// and the shared format arguments and options in ScriptStack. The result is then
				// combined with the second string and pushed.
				String localizedFmt = ClipStateWidth.formatText(fmt,
						ScriptContext.currentContext(2099319996), StaticHelpers.currentSettings(1648787028),
						ScriptStack.formatArgs, ScriptStack.formatOptions, 299286361);
				ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = HitSplatRecord.applyFormat(localizedFmt, title, (short) 5002);
				return 1;
			}
			if (guard == 8019) {
				if (flag != 0)
					throw new IllegalStateException();
				Record.stackPointer -= -265020114;
				DataArray array = IndexedType.castNode(ScriptState.stringStack[Record.stackPointer * -316255961], null,
						-1448076713);
				String prefix = (String) ScriptState.stringStack[1 + -316255961 * Record.stackPointer];
				// Pops an array and a string, and pushes the helper's joined result.
				ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ColorUtil2.joinStrings(array, prefix, (short) 8028);
				return 1;
			}
			if (guard == 8020) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 1813431166;
				// Pops a character code and a lookup id. If the looked-up value rejects the
				// character, a RuntimeException is thrown and wrapped; otherwise its matched value
				// is pushed as a string.
				char targetChar = (char) ScriptState.intStack[ScriptState.intPointer * -1782215105];
				ScriptValue sv = ParamUtils.lookup(ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1],
						-467228564);
				if (!sv.matchesChar(targetChar, (byte) -32)) {
					if (flag != 0)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = sv.matchedValue((byte) -116);
				return 1;
			}
			if (guard == 8021) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 1813431166;
				int firstIndex = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				ScriptValue sv = ParamUtils.lookup(ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1],
						-796495320);
				// Same pattern as 8020, using acceptsChar and acceptedValue.
				if (!sv.acceptsChar((char) firstIndex, -848205766)) {
					if (flag != 0)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = sv.acceptedValue(2040398810);
				return 1;
			}
			if (8022 == guard) {
				// Creates a new array from a type code and two lengths. The flag is checked only
				// after the lengths are read.
				ScriptState.intPointer -= -1574820547;
				int type = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int minLen = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
				int maxLen = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
				// A maxLen below minLen is raised to it. For example, minLen 10 and maxLen 3
				// become 10 and 10.
				if (maxLen < minLen) {
					if (flag != 0)
						throw new IllegalStateException();
					maxLen = minLen;
				}
				if (minLen >= 0) {
					if (flag != 0)
						throw new IllegalStateException();
					// Both lengths must lie in 0..5000. A value such as minLen 6000 falls through
					// to the RuntimeException below.
					if (minLen <= 5000 && maxLen >= 0 && maxLen <= 5000) {
						// Type 115 makes a STRING array filled with "". Types 105 or 49 make an
						// INT array filled with 0. Any other type makes an INT array filled with
						// -1.
						if (type == 115)
							ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = new DataArray(
									ArrayKind.STRING, "", minLen, maxLen);
						else if (105 == type || 49 == type)
							ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = new DataArray(
									ArrayKind.INT, 0, minLen, maxLen);
						else
							ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = new DataArray(
									ArrayKind.INT, -1, minLen, maxLen);
						return 1;
					}
				}
				throw new RuntimeException();
			}
			if (guard == 8023) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 906715583;
				int limit = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-320484518);
				// The new size must lie in 0..5000, otherwise a RuntimeException is thrown and
				// wrapped.
				if (limit >= 0 && limit <= 5000)
					array.setSize(limit, 1029917929);
				else {
					if (flag != 0)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				return 1;
			}
			if (guard == 8024) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 906715583;
				int valInt = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				Object val = ChatCache.loadDefinition(valInt, -1608695156);
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-2135092453);
				// Inserting at the current size appends the converted value to the end.
				int len = DataArray.sizeOf(array, -202502760);
				RequestSender.insertElement(array, len, val, -1706295485);
				return 1;
			}
			if (guard == 8025) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 1813431166;
				int len = ScriptState.intStack[ScriptState.intPointer * -1782215105];
				int valInt = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
				Object val = ChatCache.loadDefinition(valInt, -1607243232);
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-1466935055);
				// Inserts the converted value at the popped position instead of the end.
				RequestSender.insertElement(array, len, val, 180387859);
				return 1;
			}
			if (8026 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 906715583;
				int idx = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						-85976432);
				// Removes the element at the popped index and pushes it back. pushValue uses the
				// array's kind to choose which stack receives it.
				Object val = VarbitHolderH.removeAt(array, idx, 16711680);
				LocationInfo.pushValue(array.kind, val, (byte) -71);
				return 1;
			}
			if (guard == 8027) {
				if (flag != 0)
					throw new IllegalStateException();
				Record.stackPointer -= -265020114;
				DataArray srcTable = IndexedType.castNode(
						ScriptState.stringStack[-316255961 * Record.stackPointer], null, 1498001786);
				DataArray destTable = IndexedType.castNode(ScriptState.stringStack[1 + -316255961 * Record.stackPointer],
						null, 1822733095);
				// Inserts the whole of the first array into the second, using the first array's
				// size as the count.
				int count = DataArray.sizeOf(srcTable, -202502760);
				MapElementDefinition.insertArray(srcTable, destTable, count, (byte) 76);
				return 1;
			}
			if (guard == 8028) {
				// No flag check. Like 8027, but the count is popped from the int stack before the
				// two arrays.
				ScriptState.intPointer -= 906715583;
				int count = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				Record.stackPointer -= -265020114;
				DataArray srcTable = IndexedType.castNode(
						ScriptState.stringStack[-316255961 * Record.stackPointer], null, 1786825976);
				DataArray destTable = IndexedType.castNode(ScriptState.stringStack[Record.stackPointer * -316255961 + 1],
						null, 931967528);
				MapElementDefinition.insertArray(srcTable, destTable, count, (byte) 119);
				return 1;
			}
			if (8029 == guard) {
				if (flag != 0)
					throw new IllegalStateException();
				ScriptState.intPointer -= 1813431166;
				int start = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
				int end = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
				DataArray array = IndexedType.castNode(ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], null,
						197717706);
				// Removes the range from start to end from the popped array; nothing is pushed.
				RegionBounds.removeRange(array, start, end, (byte) -38);
				return 1;
			}
			// 2 tells the caller this handler did not recognise the opcode.
			return 2;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception,
					(new StringBuilder("ti.cb(")).append(')').toString());
		}
	}
}
