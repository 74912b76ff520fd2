/*
 * Starts EntityHider with player hiding on and asks the Hooks draw callback about each renderable,
 * where true means it is drawn. Players are proxies that are also Renderable, placed on row 3200
 * at a chosen x, so their distance from the local player is the difference in x. After stop, the
 * same nearby player is drawn again.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Proxy;
import java.util.Map;

import net.runelite.api.Player;
import net.runelite.api.Renderable;
import net.runelite.api.coords.WorldArea;
import net.runelite.client.HostClient;
import net.runelite.client.callback.Hooks;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EntityHiderTest
{
	@Test
	public void startedHiderStopsDrawingNearbyPlayersOnly()
	{
		HostClient client = new HostClient();
		Player me = player("Me", 3200);
		client.setLocalPlayer(me);
		// Players reach the draw hook as the renderables the scene draws.
		Hooks hooks = new Hooks();
		EntityHider hider = new EntityHider(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean entityHider()
			{
				return true;
			}

			@Override
			public boolean entityHiderHidePlayers()
			{
				return true;
			}
		}, hooks);

		hider.start();

		// The default hide distance is 10 tiles.
		assertFalse(hooks.draw((Renderable) player("Near", 3203), false));
		assertTrue(hooks.draw((Renderable) player("Far", 3230), false));
		assertTrue(hooks.draw((Renderable) me, false));

		hider.stop();
		assertTrue(hooks.draw((Renderable) player("Near", 3203), false));
	}

	/**
	 * Each player covers a 1×1 area at (x, 3200) on plane 0, and its equals is identity, so two
	 * players with the same name and x are still different players.
	 */
	private static Player player(String name, int x)
	{
		WorldArea area = new WorldArea(x, 3200, 1, 1, 0);
		Map<String, Object> values = Map.of("getName", name, "getWorldArea", area);
		return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[]{Player.class, Renderable.class},
			(self, method, args) -> method.getName().equals("equals") ? self == args[0]
				: values.containsKey(method.getName()) ? values.get(method.getName())
				: method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);
	}
}
