// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A projectile in flight.
 */
public interface Projectile
{
	int getId();

	Actor getSourceActor();

	Actor getTargetActor();

	double getX();

	double getY();

	int getFloor();
}
