// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A spot animation played on an actor.
 */
public interface ActorSpotAnim
{
	int getId();

	void setId(int id);

	int getHeight();

	void setHeight(int height);

	int getStartCycle();

	void setStartCycle(int startCycle);

	int getFrame();

	void setFrame(int frame);

	int getCycle();

	void setCycle(int cycle);
}
