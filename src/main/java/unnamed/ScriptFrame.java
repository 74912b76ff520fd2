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
}
