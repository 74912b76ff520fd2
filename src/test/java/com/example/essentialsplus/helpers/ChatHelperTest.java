/*
 * Drives ChatHelper directly with a HostClient, a config that overrides only chatHelper, and
 * proxies for MessageNode and MenuEntry that answer only a few methods. The first test backs the
 * GAMEMESSAGE buffer with a list and checks folding and noise removal on it. The second records an
 * outgoing private message, then checks that a Report entry on the same name gets no copy option.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.MenuEntry;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.client.HostClient;
import net.runelite.client.callback.ClientThread;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChatHelperTest
{
	@Test
	public void repeatedGameMessagesFoldIntoOneCountedLineAndNoiseIsDropped()
	{
		List<MessageNode> lines = new ArrayList<>();
		HostClient client = new HostClient();
		// Only the game message kind gets a buffer, so every removal the helper makes lands in
		// this list.
		client.getChatLineMap().put(ChatMessageType.GAMEMESSAGE.getType(), new ChatLineBuffer()
		{
			@Override
			public MessageNode[] getLines()
			{
				return lines.toArray(new MessageNode[0]);
			}

			@Override
			public void removeMessageNode(MessageNode node)
			{
				lines.remove(node);
			}
		});
		ChatHelper helper = new ChatHelper(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean chatHelper()
			{
				return true;
			}
		}, new ClientThread());

		// The first shrimp line is kept, and the second and third are removed, raising its count
		// to 2 and then 3. The noise line is dropped as spam, leaving one line.
		for (String text : new String[]{"You catch a shrimp.", "You catch a shrimp.", "You catch a shrimp.",
			"Nothing interesting happens."})
		{
			MessageNode line = line(text);
			// Each line goes into the buffer before its event, so the helper's removal has
			// something to take out.
			lines.add(line);
			helper.onChatMessage(new ChatMessage(line, ChatMessageType.GAMEMESSAGE, "", text, null, 0));
		}

		assertEquals(1, lines.size());
		assertEquals("You catch a shrimp. (x3)", lines.get(0).getValue());
	}

	@Test
	public void copyOptionNeverOffersThePlayersOwnPrivateMessage()
	{
		HostClient client = new HostClient();
		client.setGameState(GameState.LOGGED_IN);
		ChatHelper helper = new ChatHelper(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean chatHelper()
			{
				return true;
			}
		}, new ClientThread());
		helper.onChatMessage(new ChatMessage(line("To Bob: my own words"), ChatMessageType.PRIVATECHATOUT, "Bob",
			"my own words", null, 0));

		MenuEntry report = (MenuEntry) Proxy.newProxyInstance(MenuEntry.class.getClassLoader(),
			new Class<?>[]{MenuEntry.class}, (self, method, args) -> method.getName().equals("getOption") ? "Report"
				: method.getName().equals("getTarget") ? "Bob" : method.getName().equals("getParam1") ? 162 << 16 : null);
		helper.onMenuEntryAdded(new MenuEntryAdded(report));

		// lastFrom skips PRIVATECHATOUT, so "Bob" finds no message and no entry is created.
		assertEquals(0, client.getMenuEntries().length);
	}

	/** One chat line of the game's chat box, holding its text. */
	private static MessageNode line(String text)
	{
		// The one-element array lets the handler keep what setValue writes for later getValue
		// calls.
		String[] value = {text};
		return (MessageNode) Proxy.newProxyInstance(MessageNode.class.getClassLoader(), new Class<?>[]{MessageNode.class},
			(self, method, args) ->
			{
				if (method.getName().equals("setValue"))
				{
					value[0] = (String) args[0];
				}
				return method.getName().equals("getValue") ? value[0]
					: method.getName().equals("equals") ? self == args[0] : null;
			});
	}
}
