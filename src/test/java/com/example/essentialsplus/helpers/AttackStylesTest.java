/*
 * Checks the projectile path of AttackStyles: a projectile from an NPC to the local player is
 * recorded against that NPC in current(). It also checks that EnemyAttackStyleOverlay.mainStyle
 * picks the style named most often in a list. Stubs are proxies answering fixed method values,
 * with identity equals and hashCode so the NPC can serve as a map key.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.HostClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AttackStylesTest
{
	@Test
	public void aMagicProjectileAtThePlayerMarksItsSourceAsAMagicAttacker()
	{
		HostClient client = new HostClient();
		Player me = stub(Player.class, Map.of());
		client.setLocalPlayer(me);
		NPC npc = stub(NPC.class, Map.of("getInteracting", me));
		// Only enemyAttackStyle is overridden; every other setting keeps what EssentialsPlusConfig
		// gives.
		AttackStyles styles = new AttackStyles(client, new EssentialsPlusConfig()
		{
			@Override
			public boolean enemyAttackStyle()
			{
				return true;
			}
		});

		ProjectileMoved moved = new ProjectileMoved();
		// Projectile 1713 is always read as magic.
		moved.setProjectile(stub(Projectile.class, Map.of("getId", 1713, "getSourceActor", npc, "getTargetActor", me)));
		styles.onProjectileMoved(moved);

		// Map equality compares keys with equals, which is identity for the proxy, so only this
		// same npc instance matches.
		assertEquals(Map.of(npc, CombatStyle.MAGIC), styles.current());
		// Monster data is read by its most common style: two melee attacks against one spell give melee.
		assertEquals(CombatStyle.MELEE, EnemyAttackStyleOverlay.mainStyle(List.of("Slash", "Magic", "Stab")));
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Map<String, Object> values)
	{
		Map<String, Object> answers = new HashMap<>(values);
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
			Object value = answers.get(method.getName());
			// A null value is never answered; Map.of rejects nulls anyway, so absent names fall
			// through to the defaults.
			if (value != null)
			{
				return value;
			}
			Class<?> result = method.getReturnType();
			// Boolean getters answer false, int getters 0, and every other return type null.
			return result == boolean.class ? false : result == int.class ? 0 : null;
		});
	}
}
