// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.clan;

import java.util.List;

/**
 * A clan channel and its members.
 */
public interface ClanChannel
{
	String getName();

	List<ClanChannelMember> getMembers();

	ClanChannelMember findMember(String name);
}
