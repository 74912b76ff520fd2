/*
 * Extends ArrayRows with a constructor that always throws Error, and a helper that sets a chat's
 * name from NameHash.decodeBase37.
 */
package unnamed;

public class Defaults extends ArrayRows {

	public static final int DEFAULT_CAPACITY = 64;

	Defaults() throws Throwable {
		throw new Error();
	}

	public static void setEncodedName(FriendsChat chat, String name) {
		if (chat == null) {
			chat.notifyMembersD();
			return;
		}
		chat.name = NameHash.decodeBase37(name, 102606775);
	}
}
