// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Kinds of chat message, each with the type id the game sends.
 */
public enum ChatMessageType
{
	GAMEMESSAGE(0),
	MODCHAT(1),
	PUBLICCHAT(2),
	PRIVATECHAT(3),
	ENGINE(4),
	PRIVATECHATOUT(6),
	MODPRIVATECHAT(7),
	FRIENDSCHAT(9),
	OBJECT_EXAMINE(27),
	NPC_EXAMINE(28),
	ITEM_EXAMINE(29),
	CLAN_CHAT(41),
	CLAN_MESSAGE(44),
	CLAN_GUEST_CHAT(42),
	CLAN_GIM_CHAT(-2),
	CLAN_GIM_MESSAGE(-3),
	CONSOLE(99),
	MESBOX(101),
	SPAM(105),
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * The kind for a type id, UNKNOWN for ids without one.
	 */
	public static ChatMessageType of(int type)
	{
		for (ChatMessageType value : values())
		{
			if (value.type == type && value != UNKNOWN)
			{
				return value;
			}
		}
		return UNKNOWN;
	}
}
