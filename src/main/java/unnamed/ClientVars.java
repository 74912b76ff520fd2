package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the engine's missing part: the client variables the script opcodes 42-44 and 49-52
 * read and write, kept by id in one map per value kind (int, long, object). An unset int or long
 * reads as 0, an unset object as null.
 */
public class ClientVars {
	/**
	 * One shared, reassignable instance; every caller reading ClientVars.instance sees the same
	 * three maps.
	 */
	public static ClientVars instance = new ClientVars();
	/**
	 * Plain HashMaps with no locking, so all calls must come from one thread or be synchronized by
	 * the caller.
	 */
	final Map<Integer, Integer> ints = new HashMap<>();
	final Map<Integer, Long> longs = new HashMap<>();
	final Map<Integer, Object> objects = new HashMap<>();

	public int getInt(int id, int guard) {
		// 0 is returned only for an absent id, since setInt can never store null.
		return ints.getOrDefault(id, 0);
	}

	public void setInt(int id, int value, int guard) {
		// Replaces any earlier value for the same id.
		ints.put(id, value);
	}

	public long getLong(int id, int guard) {
		return longs.getOrDefault(id, 0L);
	}

	public void setLong(int id, long value) {
		longs.put(id, value);
	}

	public Object getObject(int id, int guard) {
		// Returns null both for an unset id and for one set to null; the two cannot be told apart.
		return objects.get(id);
	}

	public void setObject(int id, Object value, byte guard) {
		objects.put(id, value);
	}
}
