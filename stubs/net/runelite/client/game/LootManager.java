// Stand-in for the host client's loot service, written from the project's callers.
package net.runelite.client.game;

import javax.inject.Singleton;

/**
 * The host posts loot events (NpcLootReceived, PlayerLootReceived) from the game's drops; the
 * stand-in has no game, so nothing here posts them and plug-ins only hold a reference.
 */
@Singleton
public class LootManager
{
}
