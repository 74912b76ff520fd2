/*
 * Runs WorldHopTracker with a ChatMessageManager built by reflection over a client that records
 * chat text and a client thread that runs tasks at once, so reports arrive in chat before the
 * assertions. Two hops, each HOPPING then LOGGED_IN, and a plain login must give exactly two
 * reports, each parsed by REPORT into hourly and daily counts.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MessageNode;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.HostClient;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.chat.ChatMessageManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorldHopTrackerTest
{
	/**
	 * Group 1 is the hourly count and group 2 the daily count; the test uses find, so other text
	 * around the report is allowed.
	 */
	private static final Pattern REPORT = Pattern.compile("Hop Tracker (\\d+)/h \\| (\\d+)/day");

	@Test
	public void eachHopIsCountedAndReportedOnceAfterLoggingIn() throws Exception
	{
		List<String> chat = new ArrayList<>();
		HostClient client = new HostClient()
		{
			@Override
			public MessageNode addChatMessage(ChatMessageType type, String name, String message, String sender)
			{
				chat.add(message);
				// The message is only recorded; no MessageNode is returned.
				return null;
			}
		};
		ClientThread clientThread = new ClientThread()
		{
			@Override
			public void invokeLater(Runnable r)
			{
				// Running tasks inline makes chat queued through the manager reach addChatMessage
				// synchronously.
				r.run();
			}
		};
		Constructor<ChatMessageManager> manager = ChatMessageManager.class.getDeclaredConstructor(Client.class, ClientThread.class);
		manager.setAccessible(true);
		WorldHopTracker tracker = new WorldHopTracker(new EssentialsPlusConfig()
		{
			@Override
			public boolean worldHopTracker()
			{
				return true;
			}
		}, manager.newInstance(client, clientThread));
		// The loaded history may already hold hops, so the test compares the two reports with each
		// other instead of checking absolute counts.
		tracker.loadHistory();

		hop(tracker);
		hop(tracker);
		// A plain login with no hop since the last report posts nothing.
		state(tracker, GameState.LOGGED_IN);

		assertEquals(2, chat.size());
		Matcher first = REPORT.matcher(chat.get(0));
		Matcher second = REPORT.matcher(chat.get(1));
		// && short-circuits, so second.find() runs only after the first report matched.
		assertTrue(first.find() && second.find());
		// The hops are kept in the history, so the second report counts one more.
		assertEquals(Integer.parseInt(first.group(1)) + 1, Integer.parseInt(second.group(1)));
		assertEquals(Integer.parseInt(first.group(2)) + 1, Integer.parseInt(second.group(2)));
	}

	private static void hop(WorldHopTracker tracker)
	{
		state(tracker, GameState.HOPPING);
		state(tracker, GameState.LOGGED_IN);
	}

	private static void state(WorldHopTracker tracker, GameState state)
	{
		GameStateChanged event = new GameStateChanged();
		event.setGameState(state);
		tracker.onGameStateChanged(event);
	}
}
