/*
 * Optional event callbacks for a state tracker, each defaulting to a no-op, so an implementer
 * overrides only the client events it needs.
 */
package com.example.essentialsplus.helpers.combat.variablespeed.state;

import net.runelite.api.Client;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;

public interface IStateTracker {
	default void onGameTick(Client client, GameTick ev) {
	}

	default void onChatMessage(Client client, ChatMessage ev) {
	}

	default void onNpcSpawned(Client client, NpcSpawned ev) {
	}

	default void onNpcDespawned(Client client, NpcDespawned ev) {
	}
}
