/*
 * Answers script opcodes 2500 to 2506 by reading properties of a target looked up by id, and adds
 * small static helpers. executeScriptOp pops an id from the shared ScriptState.intStack and
 * resolves it through FrameHolderHolder.unused. For a matching opcode it pushes x, y, width,
 * height, hidden as 1 or 0, the layer, or a resolved layer, then returns 1. Any other opcode
 * returns 2. linkBefore splices a node into a deque just ahead of its sentinel.
 */
package unnamed;

public final class ScriptOpHandler {

	final int packedValue;
	final boolean flag;
	static final float ASPECT_RATIO = 1.3333334F;

	public static boolean isFlagSet(IdEnumTable widget) { return widget.loaded; }

	public static double getProgress(TimedValue timed) { return timed == null ? timed.getCurrentProgress() : timed.progress; }

	ScriptOpHandler(int packedValue, boolean flag) {
		this.packedValue = -2026207161 * packedValue;
		this.flag = flag;
	}

	public static void linkBefore(NodeDeque2 deque, AbstractCodecBase node) {
		if (deque == null) {
			deque.linkBeforeSentinel(node);
		} else {
			// A node that is already linked is detached first, so it is never in two lists at
			// once.
			if (node.previous != null) {
				node.remove();
			}

			// The node's own links are set before its neighbours are touched, because the next two
			// lines reach both neighbours through node.previous and node.next.
			node.previous = deque.sentinel.previous;
			node.next = deque.sentinel;
			node.previous.next = node;
			node.next.previous = node;
		}
	}

	// Pops a target id from the int stack and pushes one of its properties; returns 2 for opcodes not handled here.
	static int executeScriptOp(int opcode, CacheMode cacheMode, boolean unusedFlag, int guard) {
		try {
			// The id is popped before the opcode is checked, so an unhandled opcode that returns 2
			// has still consumed one stack entry.
			CacheLoader target = FrameHolderHolder.unused.lookup(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 369492146);
			if (2500 == opcode) {
				if (guard != -608694923) {
					throw new IllegalStateException();
				}
				// Each handled branch advances intPointer, writes one value just below the new
				// position, and returns 1.
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = target.x * 656424289;
				return 1;
			}
			if (2501 == opcode) {
				if (guard != -608694923) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = target.y * -943095573;
				return 1;
			}
			if (opcode == 2502) {
				if (guard != -608694923) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1781823701 * target.width;
				return 1;
			}
			if (opcode == 2503) {
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = target.height * -1852180057;
				return 1;
			}
			if (2504 == opcode) {
				if (guard != -608694923) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptState.intStack;
				int index = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
				int value;
				// The boolean hidden flag is pushed as an int, 1 for true and 0 for false.
				if (target.hidden) {
					if (guard != -608694923) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			}
			if (opcode == 2505) {
				if (guard != -608694923) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -2141904727 * target.layer;
				return 1;
			}
			if (2506 == opcode) {
				int layer = -2141904727 * target.layer;
				if (layer == -1) {
					// No direct layer: find the group node matching the high 16 bits of the packed id.
					TargetRefLoader loader = FrameHolderHolder.unused;
					for (GroupNode node = (GroupNode) loader.groupNodes.first(); node != null; node = (GroupNode) loader.groupNodes.next()) {
						if (guard != -608694923) {
							throw new IllegalStateException();
						}
						// The scaled packed id is shifted right 16 and compared with each node's
						// scaled group id. If the product is 0x50003, the shift gives 5, so the
						// node whose group id reads 5 matches. The break keeps the first match. If
						// no node matches, layer stays -1 and -1 is pushed.
						if (-1411267053 * target.packedId >> 16 == node.groupId * 961859241) {
							layer = node.key;
							break;
						}
					}
				}
				ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = layer;
				return 1;
			}
			return 2;
		} catch (RuntimeException ex) {
			// Any runtime failure, including a failed lookup or a stack index out of range, is
			// rethrown through ExceptionWrapper.wrapError with this label.
			throw ExceptionWrapper.wrapError(ex, "rb.bx(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}
}
