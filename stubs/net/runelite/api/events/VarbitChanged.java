// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;

/**
 * Posted when a varp or varbit changes.
 */
@Data
public class VarbitChanged
{
	private int varpId = -1;
	private int varbitId = -1;
	private int value;
}
