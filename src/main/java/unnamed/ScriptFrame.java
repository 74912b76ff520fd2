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

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Script script;
 public int pc;
 public int[] intLocals;
 public Object[] objectLocals;
 public long[] longLocals;
}
