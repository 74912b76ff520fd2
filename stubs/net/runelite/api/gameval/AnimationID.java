// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.gameval;

/**
 * Named animation ids. The stand-in names none; the project's callers look constants up by name pattern
 * and so find none here.
 */
public final class AnimationID
{
	private AnimationID()
	{
	}
}
