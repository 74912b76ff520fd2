package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the engine's missing part: the int table script opcode 60 looks ids up in; a missing
 * id gives null (the script then pushes -1).
 */
public class ScriptTables {
	public static ScriptTables shared = new ScriptTables();
	final Map<Integer, Integer> values = new HashMap<>();

	public Integer lookup(int id, int guard) {
		// Returns null for an id absent from the map, which starts empty.
		return values.get(id);
	}
}
