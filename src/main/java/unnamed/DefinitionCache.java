package unnamed;

import net.runelite.api.IterableHashTable;

public class DefinitionCache {
	
	static Archive sharedCache;
	/**
	 * Created once when the class loads; this is a different object from defaultInstance.
	 */
	static final DefinitionCache instance;
	public static final int DEFAULT_SIZE = 128;
	
	static {
		instance = new DefinitionCache();	
	}
	
	public static int getFlags(PlayerRef playerref) {
		if (playerref == null)
			playerref.refresh();
		// The flags value is stored scaled and decoded here by multiplication.
		return playerref.entry.flags * 1381877869;
	}
	
	public static final DefinitionCache defaultInstance = new DefinitionCache();
	
	DefinitionCache() {
		
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static IterableHashTable cache;
}
