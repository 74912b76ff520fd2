// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A player in the scene.
 */
public interface Player extends Actor
{
	PlayerComposition getPlayerComposition();

	HeadIcon getOverheadIcon();

	int getId();

	int getTeam();

	boolean isFriend();

	boolean isFriendsChatMember();

	boolean isClanMember();

	int getSkullIcon();

	void setSkullIcon(int skullIcon);

	int getFootprintSize();
}
