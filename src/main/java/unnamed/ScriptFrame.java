package unnamed;

/**
 * Holds a slot number, a {@link BlockCache} handler and a flag byte.
 */
public class ScriptFrame extends BaseRecord {

	int slot;
	BlockCache handler;
	byte flags;

	/**
	 * Fields keep Java defaults: slot 0, handler null, flags 0.
	 */
	ScriptFrame() {
	}

 // Members the fragment's callers use that this class lacked (plain stand-ins for the engine's missing code).
 public Script script;
 public int pc;
 public int[] intLocals;
 public Object[] objectLocals;
 public long[] longLocals;
}
