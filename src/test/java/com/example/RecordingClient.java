package com.example;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.client.HostClient;

/**
 * The host's client, keeping the chat lines and sounds the plug-ins send, which the host only logs.
 */
public class RecordingClient extends HostClient
{
	/**
	 * Copy-on-write lists let entries be added on one thread and read on another without extra
	 * locking.
	 */
	public final List<String> chat = new CopyOnWriteArrayList<>();
	public final List<Integer> sounds = new CopyOnWriteArrayList<>();

	@Override
	public MessageNode addChatMessage(ChatMessageType type, String name, String message, String sender)
	{
		chat.add(message);
		// No MessageNode is built; callers get null.
		return null;
	}

	@Override
	public void playSoundEffect(int id)
	{
		sounds.add(id);
	}
}
