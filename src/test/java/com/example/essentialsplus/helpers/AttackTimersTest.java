/*
 * Drives AttackTimers with two animation changes six game ticks apart on one NPC that targets the
 * local player, then two more ticks and a render, and reads the NPC's timer from npcTimers(). The
 * NPC stub answers a target, an animation and a combat level, and its identity equals lets the
 * timer map find it.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.HostClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AttackTimersTest
{
	@Test
	public void npcTimerLearnsTheIntervalBetweenTwoAttacksAndCountsDown()
	{
		HostClient client = new HostClient();
		Player me = stub(Player.class, new HashMap<>());
		client.setLocalPlayer(me);
		Map<String, Object> npcValues = new HashMap<>();
		npcValues.put("getInteracting", me);
		npcValues.put("getAnimation", 422);
		npcValues.put("getCombatLevel", 21);
		NPC npc = stub(NPC.class, npcValues);
		// Only enemyAttackTimer is overridden; the third constructor argument is passed as null.
		AttackTimers timers = new AttackTimers(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean enemyAttackTimer()
			{
				return true;
			}
		}, null);

		// The first attack starts the timer; the six ticks before the second attack give the
		// interval it learns.
		attack(timers, npc);
		for (int tick = 0; tick < 6; tick++)
		{
			timers.onGameTick(new GameTick());
		}
		attack(timers, npc);
		timers.onGameTick(new GameTick());
		timers.onGameTick(new GameTick());
		timers.onRender();

		AttackTimers.Timer timer = timers.npcTimers().get(npc);
		// Six ticks between the attacks give a speed of 6; two ticks later four remain.
		assertEquals(6, timer.speed);
		assertEquals(4, timer.remaining);
	}

	/**
	 * Each call posts an AnimationChanged that names only the actor; the animation value itself
	 * comes from the stub's getAnimation.
	 */
	private static void attack(AttackTimers timers, Actor actor)
	{
		AnimationChanged event = new AnimationChanged();
		event.setActor(actor);
		timers.onAnimationChanged(event);
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Map<String, Object> values)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) ->
		{
			if (method.getName().equals("equals"))
			{
				return self == args[0];
			}
			if (method.getName().equals("hashCode"))
			{
				return System.identityHashCode(self);
			}
			Object value = values.get(method.getName());
			if (value != null)
			{
				return value;
			}
			Class<?> result = method.getReturnType();
			return result == boolean.class ? false : result == int.class ? 0 : null;
		});
	}
}
