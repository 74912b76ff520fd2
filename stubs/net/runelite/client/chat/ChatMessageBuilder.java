// Stand-in for the host client's chat message builder, written from the project's callers.
package net.runelite.client.chat;

import java.awt.Color;
import net.runelite.client.util.ColorUtil;

/** Builds a chat message with colour tags. */
public class ChatMessageBuilder
{
	private final StringBuilder builder = new StringBuilder();

	public ChatMessageBuilder append(Color color, String message)
	{
		builder.append(ColorUtil.wrapWithColorTag(message, color));
		return this;
	}

	public ChatMessageBuilder append(String message)
	{
		builder.append(message);
		return this;
	}

	public String build()
	{
		return builder.toString();
	}
}
