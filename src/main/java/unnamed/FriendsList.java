package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FriendsList, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FriendsList {
	public static Sprite titleButtonSprite;
	public int index;
	public Object stream;
	public int capacity;
	public int size;

	FriendsList() {
	}

	FriendsList(int value) {
	}

	public static boolean hasRank(Object object1, Object object2, int value) {
		return false;
	}

	public static boolean contains(Object object, LookupKey lookupKey, int value) {
		return false;
	}

	public static void dispatchEvent(ComponentState componentState, SpriteSheet spriteSheet, int value) {
	}

	public static boolean isJoined(int value) {
		return false;
	}

	public void getCount() {
	}

	public static void refreshCache(Object object, int value) {
	}

	public static int sizeOf(FriendsChat friendsChat, byte value) {
		return 0;
	}

	public Object memberAt(int value1, byte value2) {
		return null;
	}

	public ChatMember findMember(LookupKey lookupKey, int value) {
		return null;
	}

	public void removeMember(ChatMember chatMember, int value) {
	}

	public Object addMember(LookupKey lookupKey, int value) {
		return null;
	}

	public void removeAll(byte value) {
	}

	public Object getMember(LookupKey lookupKey) {
		return null;
	}

	public Object insertMember(LookupKey lookupKey, int value) {
		return null;
	}

	public void clear() {
	}

	public ChatMemberBase findByKey(LookupKey lookupKey, int value) {
		return null;
	}

	public void remove(ChatMemberBase chatMemberBase, int value) {
	}

	public boolean removeByKey(LookupKey lookupKey) {
		return false;
	}

	public void reset(int value) {
	}

	public void ensureReady() {
	}

	public ChatMemberBase lookupMember(LookupKey lookupKey, Object object, int value) {
		return null;
	}

	public ChatMemberBase createMember(int value) {
		return null;
	}

	public ChatMemberBase[] createMemberArray(int value1, int value2) {
		return null;
	}

	public ChatMemberBase createMemberDefault() {
		return null;
	}

	public ChatMemberBase[] createMemberArrayDefault(int value) {
		return null;
	}

	public ChatMemberBase createMemberAlt() {
		return null;
	}

	public ChatMemberBase[] createMemberArrayAlt(int value) {
		return null;
	}

	public ChatMemberBase[] createMemberArrayB(int value) {
		return null;
	}

	public ChatMemberBase[] createMemberArrayC(int value) {
		return null;
	}

	public void onMemberJoined(LookupKey lookupKey1, LookupKey lookupKey2) {
	}

	public void onMemberLeft(ChatMemberBase chatMemberBase) {
	}
}
