// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.clan;

import net.runelite.api.Nameable;

/**
 * A member of a clan channel.
 */
public interface ClanChannelMember extends Comparable<Nameable>
{
	String getName();

	String getPrevName();

	ClanRank getRank();

	int getWorld();
}
