// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Ranks in a friends chat, by the value the game sends.
 */
public enum FriendsChatRank
{
	UNRANKED(-1),
	FRIEND(0),
	RECRUIT(1),
	CORPORAL(2),
	SERGEANT(3),
	LIEUTENANT(4),
	CAPTAIN(5),
	GENERAL(6),
	OWNER(7),
	JMOD(127);

	private final int value;

	FriendsChatRank(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * The rank with the given value, UNRANKED for values without one.
	 */
	public static FriendsChatRank valueOf(int value)
	{
		for (FriendsChatRank rank : values())
		{
			if (rank.value == value)
			{
				return rank;
			}
		}
		return UNRANKED;
	}
}
