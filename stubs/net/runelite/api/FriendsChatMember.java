// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A member of the friends chat.
 */
public interface FriendsChatMember
{
	FriendsChatRank getRank();
}
