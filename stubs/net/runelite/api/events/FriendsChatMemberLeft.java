// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.FriendsChatMember;

/**
 * Posted when a member leaves the friends chat.
 */
@Value
public class FriendsChatMemberLeft
{
	FriendsChatMember member;
}
