// Stand-in for the host client's world list entry, written from the project's callers.
package net.runelite.http.api.worlds;

import java.util.EnumSet;
import lombok.Data;

@Data
public class World
{
	private int id;
	private EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
	private String address;
	private String activity;
	private int location;
	private int players;
}
