// Stand-in for the host client's chat message queue, written from the project's callers.
package net.runelite.client.chat;

import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;

/**
 * Adds queued messages to the game's chat (Client.addChatMessage) on the client thread.
 */
@Singleton
public class ChatMessageManager
{
	private final Client client;
	private final ClientThread clientThread;

	@Inject
	ChatMessageManager(Client client, ClientThread clientThread)
	{
		this.client = client;
		this.clientThread = clientThread;
	}

	public void queue(QueuedMessage message)
	{
		// The text is added unchanged, unlike RuneLite, which recolours its colour tags first.
		String text = message.getRuneLiteFormattedMessage() != null
			? message.getRuneLiteFormattedMessage()
			: message.getValue();
		clientThread.invokeLater(() -> client.addChatMessage(message.getType(),
			message.getName() == null ? "" : message.getName(), text, message.getSender()));
	}
}
