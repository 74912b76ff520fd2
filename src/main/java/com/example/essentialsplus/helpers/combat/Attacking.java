package com.example.essentialsplus.helpers.combat;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.client.game.NPCManager;

/**
 * Tells whether the local player is engaged with an attackable NPC.
 */
public final class Attacking
{
	private Attacking()
	{
	}

	/**
	 * True while the local player interacts with a living NPC that can be fought: one with a
	 * combat level, or one the NPC manager knows a hitpoints value for.
	 */
	public static boolean isPlayerAttacking(Client client, NPCManager npcManager)
	{
		Player player = client.getLocalPlayer();
		Actor target = player == null ? null : player.getInteracting();
		if (!(target instanceof NPC))
		{
			return false;
		}
		NPC npc = (NPC) target;
		// Dead NPCs are left out even while they are still the interaction target.
		if (npc.isDead())
		{
			return false;
		}
		// An NPC with no combat level still counts when the manager knows its hitpoints. A null
		// manager skips that test.
		return npc.getCombatLevel() > 0
			|| npcManager != null && npcManager.getHealth(npc.getId()) != null;
	}
}
