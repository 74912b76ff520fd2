// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A player on the ignore list.
 */
public interface Ignore extends Nameable
{
}
