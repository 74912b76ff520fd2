/*
 * Holds an index, a size, a capacity and a stream object beside a static sprite, and offers member
 * lookup, insertion, removal and factory methods keyed by LookupKey. Every method as written
 * either does nothing or returns false, 0 or null. Lookups therefore find no member and factories
 * create none, so callers must cope with null results.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FriendsList, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FriendsList {
	/**
	 * Static: one sprite shared by all instances and readable without one.
	 */
	public static Frame titleButtonSprite;
	public int index;
	public Object stream;
	public int capacity;
	public int size;

	/**
	 * Fields start at 0 and null; size and capacity are not set from anything here.
	 */
	FriendsList() {
	}

	FriendsList(int guard) {
	}

	public static boolean hasRank(Object memberRank, Object name, int guard) {
		return false;
	}

	public static boolean contains(Object friends, LookupKey nameNode, int guard) {
		return false;
	}

	public static void dispatchEvent(ComponentState config, SpriteSheet target, int eventType) {
	}

	public static boolean isJoined(int guard) {
		return false;
	}

	public void getCount() {
	}

	public static void refreshCache(Object sceneCache, int guard) {
	}

	public static int sizeOf(FriendsChat chat, byte guard) {
		return 0;
	}

	public Object memberAt(int index, byte guard) {
		return null;
	}

	public ChatMemberBase findMember(LookupKey key, int guard) {
		return null;
	}

	public void removeMember(ChatMemberBase member, int guard) {
	}

	/**
	 * Returns null for any key, so a caller that uses the result without checking it gets a
	 * NullPointerException.
	 */
	public Object addMember(LookupKey key, int guard) {
		return null;
	}

	public void removeAll(byte guard) {
	}

	public Object getMember(LookupKey key) {
		return null;
	}

	public Object insertMember(LookupKey lookupKey, int guard) {
		return null;
	}

	public void clear() {
	}

	public ChatMemberBase findByKey(LookupKey key, int guard) {
		return null;
	}

	public void remove(ChatMemberBase member, int guard) {
	}

	public boolean removeByKey(LookupKey key) {
		return false;
	}

	public void reset(int guard) {
	}

	public void ensureReady() {
	}

	public ChatMemberBase lookupMember(LookupKey key, Object target, int guard) {
		return null;
	}

	ChatMemberBase createMember(int value) {
		return null;
	}

	/**
	 * Returns null rather than an array of the requested size, even when size is 0.
	 */
	ChatMemberBase[] createMemberArray(int size, int guard) {
		return null;
	}

	ChatMemberBase createMemberDefault() {
		return null;
	}

	ChatMemberBase[] createMemberArrayDefault(int value) {
		return null;
	}

	ChatMemberBase createMemberAlt() {
		return null;
	}

	ChatMemberBase[] createMemberArrayAlt(int value) {
		return null;
	}

	ChatMemberBase[] createMemberArrayB(int value) {
		return null;
	}

	ChatMemberBase[] createMemberArrayC(int value) {
		return null;
	}

	public void onMemberJoined(LookupKey lookupKey, LookupKey lookupKey2) {
	}

	public void onMemberLeft(ChatMemberBase chatMemberBase) {
	}
}
