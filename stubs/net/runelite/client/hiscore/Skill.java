// Stand-in for the host client's hiscore entry value, written from the project's callers.
package net.runelite.client.hiscore;

import lombok.Value;

/** One hiscore entry: rank, level (or score) and experience; -1 where unranked. */
@Value
public class Skill
{
	int rank;
	int level;
	long experience;
}
