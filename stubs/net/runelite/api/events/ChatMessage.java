// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

/**
 * Posted when a chat message arrives.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChatMessage
{
	private MessageNode messageNode;
	private ChatMessageType type;
	private String name;
	private String message;
	private String sender;
	private int timestamp;
}
