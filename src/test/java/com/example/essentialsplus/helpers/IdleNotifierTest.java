/*
 * Runs IdleNotifier for one tick while the local player animates and one tick after the animation
 * stops, rendering after each tick into a new transparent image the size of the canvas and reading
 * pixel (2, 2). A value of 0 there means nothing was drawn at the border; any other ARGB value
 * means the border flashed.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.events.GameTick;
import net.runelite.client.HostClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class IdleNotifierTest
{
	@Test
	public void stoppingAnActionFlashesTheScreenBorder()
	{
		// The player proxy reads pose on every call, so the put before the second tick changes
		// what getAnimation answers.
		Map<String, Object> pose = new HashMap<>();
		pose.put("getAnimation", 832);
		pose.put("getPoseAnimation", -1);
		HostClient client = new HostClient();
		client.setGameState(GameState.LOGGED_IN);
		client.setLocalPlayer((Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[]{Player.class},
			(self, method, args) -> pose.containsKey(method.getName()) ? pose.get(method.getName())
				: method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null));
		IdleNotifier notifier = new IdleNotifier(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean idleNotifier()
			{
				return true;
			}

			@Override
			public int idleNotifierMinActionSeconds()
			{
				return 0;
			}

			@Override
			public int idleNotifierIdleSeconds()
			{
				return 0;
			}
		}, null);

		notifier.onGameTick(new GameTick());
		BufferedImage busy = frame(notifier, client);
		// The animation ends: the run closes on the next tick and the border flashes.
		pose.put("getAnimation", -1);
		notifier.onGameTick(new GameTick());
		BufferedImage idle = frame(notifier, client);

		// A new TYPE_INT_ARGB image starts as 0 in every pixel, so 0 here means the busy render
		// drew nothing at this spot.
		assertEquals(0, busy.getRGB(2, 2));
		assertNotEquals(0, idle.getRGB(2, 2));
	}

	private static BufferedImage frame(IdleNotifier notifier, HostClient client)
	{
		// A new image for each frame keeps pixels from the first render out of the second.
		BufferedImage image = new BufferedImage(client.getCanvasWidth(), client.getCanvasHeight(),
			BufferedImage.TYPE_INT_ARGB);
		notifier.render(image.createGraphics());
		return image;
	}
}
