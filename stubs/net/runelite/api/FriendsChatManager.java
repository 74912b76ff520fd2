// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The friends chat the player is in.
 */
public interface FriendsChatManager
{
	String getName();

	String getOwner();

	FriendsChatRank getMyRank();

	FriendsChatRank getKickRank();
}
