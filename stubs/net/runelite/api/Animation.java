// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * An animation (sequence) definition, as a graphics object reports the one it plays.
 */
public interface Animation
{
}
