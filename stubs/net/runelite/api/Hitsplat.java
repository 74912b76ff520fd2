// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import lombok.Value;

/**
 * A hitsplat shown on an actor.
 */
@Value
public class Hitsplat
{
	int hitsplatType;
	int amount;
	boolean mine;
}
