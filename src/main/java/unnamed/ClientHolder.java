package unnamed;

import net.runelite.api.Client;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientHolder {
	/**
	 * current and client are separate fields of different types; both start null.
	 */
	public static client current;
	public static Client client;
	public static LoginSources owner;
	public static ClipboardSource clipboard;
	public static Entry entry;
	public static ClientApplet clientApplet;
	public static CacheHandle sharedResource;
	public long key;
	public ClientConfig configA;
	public ClientConfig configB;
	public Object primary;
	public Object secondary;
	public int size;
	public ModelBase primaryModel;
	public ModelBase secondaryModel;

	/**
	 * lookup and get both return null for every id.
	 */
	public static RequestSender lookup(int id, int guard) {
		return null;
	}

	public static ClientHolder get(int first, int guard) {
		return null;
	}
}
