// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;

/**
 * Posted when a game script calls back into the client.
 */
@Data
public class ScriptCallbackEvent
{
	private String eventName;
}
