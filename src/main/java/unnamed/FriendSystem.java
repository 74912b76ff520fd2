package unnamed;

/**
 * Stands in for the engine's missing part: the friend system PlayerActor asks whether a player's
 * name is on the friend list (FriendSystem.friendList).
 */
public class FriendSystem {
	/**
	 * Static and never assigned in this class, so it starts as null.
	 */
	public static FriendList friendList;
}
