// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.hooks;

/**
 * A renderer the host hands the scene to.
 */
public interface DrawCallbacks
{
}
