package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the engine's missing part: the int table script opcode 76 looks ids up in; a missing
 * id gives null (the script then pushes -1).
 */
public class ScriptLookups {
	public static ScriptLookups primary = new ScriptLookups();
	final Map<Integer, Integer> values = new HashMap<>();

	public Integer lookup(int id, byte guard) {
		// HashMap.get gives null for an id never stored, and the map starts empty.
		return values.get(id);
	}
}
