/*
 * Gives GemstoneCrabHelper three game ticks while the local player interacts with a crab whose
 * health ratio falls from 1 of 30 to 0, and collects the notifier's messages. The crab stub reads
 * crabState on every call, so changing getHealthRatio between ticks changes what the helper sees.
 * The two ticks at 1 of 30 must yield only one 5% message.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.events.GameTick;
import net.runelite.client.HostClient;
import net.runelite.client.Notifier;
import net.runelite.client.config.Notification;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GemstoneCrabHelperTest
{
	@Test
	public void eachHealthThresholdNotifiesOncePerCrab()
	{
		Map<String, Object> crabState = new HashMap<>();
		crabState.put("getId", 14779);
		crabState.put("getHealthScale", 30);
		crabState.put("getHealthRatio", 1);
		NPC crab = stub(NPC.class, crabState);
		HostClient client = new HostClient();
		client.setGameState(GameState.LOGGED_IN);
		client.setLocalPlayer(stub(Player.class, Map.of("getInteracting", crab)));
		List<String> sent = new ArrayList<>();
		GemstoneCrabHelper helper = new GemstoneCrabHelper(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean gemstoneCrab()
			{
				return true;
			}
		}, new Notifier()
		{
			// Messages are collected instead of shown; the notification argument is ignored.
			@Override
			public void notify(Notification notification, String message)
			{
				sent.add(message);
			}
		});

		// 1 of 30 is 3.3%, under the 5% threshold but above 1%.
		helper.onGameTick(new GameTick());
		helper.onGameTick(new GameTick());
		// 0 of 30 is 0%, below the 1% threshold, so the next tick sends the 1% message.
		crabState.put("getHealthRatio", 0);
		helper.onGameTick(new GameTick());

		// The second tick at the same ratio adds nothing, so the list holds exactly one message
		// per threshold, in order.
		assertEquals(List.of("Gemstone Crab is at 5% health.", "Gemstone Crab is at 1% health."), sent);
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Map<String, Object> values)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) ->
			values.containsKey(method.getName()) ? values.get(method.getName())
				: method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);
	}
}
