// Stand-in for the host client's queued chat message, written from the project's callers.
package net.runelite.client.chat;

import lombok.Builder;
import lombok.Data;
import net.runelite.api.ChatMessageType;

@Data
@Builder
public class QueuedMessage
{
	private final ChatMessageType type;
	private final String value;
	private String name;
	private String sender;
	private String runeLiteFormattedMessage;
	private final long timestamp;
}
