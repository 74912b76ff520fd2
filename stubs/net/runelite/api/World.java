// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.util.EnumSet;

/**
 * A game world as the client knows it.
 */
public interface World
{
	int getId();

	void setId(int id);

	EnumSet<WorldType> getTypes();

	void setTypes(EnumSet<WorldType> types);

	String getAddress();

	void setAddress(String address);

	String getActivity();

	void setActivity(String activity);

	int getLocation();

	void setLocation(int location);

	int getPlayerCount();

	void setPlayerCount(int playerCount);

	int getIndex();

	void setIndex(int index);
}
