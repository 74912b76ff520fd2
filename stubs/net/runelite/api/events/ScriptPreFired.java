// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.ScriptEvent;

/**
 * Posted before a game script runs.
 */
@Data
public class ScriptPreFired
{
	private final int scriptId;
	private ScriptEvent scriptEvent;
}
