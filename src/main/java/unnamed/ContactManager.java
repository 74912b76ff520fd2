package unnamed;

/**
 * Stands in for the engine's missing part: the type of Contacts.manager, which the fragment uses but never
 * names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class ContactManager {
	public int status;
	public RankedEntry primaryList;
	public RankedEntry secondaryList;

	/**
	 * The add and remove methods leave both lists untouched, so containsPrimary stays false even
	 * right after addPrimary with the same name.
	 */
	public void addPrimary(String name, byte guard) {
	}

	public void removePrimary(String name, int guard) {
	}

	public void addSecondary(String name, byte guard) {
	}

	public boolean containsPrimary(NameKey nameKey, boolean enabled, int guard) {
		return false;
	}
}
