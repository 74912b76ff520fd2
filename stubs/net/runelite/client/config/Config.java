// Stand-in for the host client's config marker interface, written from the project's callers.
package net.runelite.client.config;

public interface Config
{
}
