// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Skill;

/**
 * Posted when a skill's xp or level changes.
 */
@Value
public class StatChanged
{
	Skill skill;
	int xp;
	int level;
	int boostedLevel;
}
