// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

/**
 * Posted when an NPC appears.
 */
@Value
public class NpcSpawned
{
	NPC npc;
}
