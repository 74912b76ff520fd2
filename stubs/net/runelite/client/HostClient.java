// Stand-in for the host client's API, written from the project's callers: the running host's plain Client.
package net.runelite.client;

import java.awt.Canvas;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.ChatLineBuffer;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.EnumComposition;
import net.runelite.api.Friend;
import net.runelite.api.GameState;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.HashTable;
import net.runelite.api.IndexDataBase;
import net.runelite.api.InventoryID;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.MessageNode;
import net.runelite.api.NPC;
import net.runelite.api.NameableContainer;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Preferences;
import net.runelite.api.Prayer;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.SpritePixels;
import net.runelite.api.StructComposition;
import net.runelite.api.TextureProvider;
import net.runelite.api.Tile;
import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.api.worldmap.WorldMap;

/**
 * The running host's Client. The host has no game behind it: the game's state (game state, local player,
 * item containers, varbits and varps, skills, widgets, world, tick count, ...) sits in fields a caller sets,
 * so an example or a test can play the game's part. Calls that need the game itself (scene, models,
 * definitions, scripts) answer plainly: null, 0 or empty.
 */
@Slf4j
@Getter
@Setter
public class HostClient implements Client
{
	private static final int SKILL_COUNT = Skill.values().length;

	private GameState gameState = GameState.LOGIN_SCREEN;
	private Player localPlayer;
	private List<Player> players = new ArrayList<>();
	private List<NPC> npcs = new ArrayList<>();
	private int tickCount;
	private int plane;
	private Scene scene = new EmptyScene();
	private WorldView topLevelWorldView = new TopLevelWorldView();
	private boolean inInstancedRegion;
	private LocalPoint localDestinationLocation;
	private int world = 301;
	private EnumSet<WorldType> worldType = EnumSet.noneOf(WorldType.class);
	private long accountHash = -1;
	private int energy;
	private int weight;
	private NameableContainer<Friend> friendContainer;
	private GrandExchangeOffer[] grandExchangeOffers = new GrandExchangeOffer[8];
	private boolean menuOpen;
	private Point mouseCanvasPosition = new Point(-1, -1);
	private Canvas canvas;
	private int canvasWidth = 765;
	private int canvasHeight = 503;
	private int viewportXOffset;
	private int viewportYOffset;
	private int viewportWidth = 512;
	private int viewportHeight = 334;
	private int scale = 512;
	private double cameraFpX;
	private double cameraFpY;
	private double cameraFpZ;
	private double cameraFpPitch;
	private double cameraFpYaw;
	private int cameraX;
	private int cameraZ;
	private int expandedMapLoading;
	private int skyboxColor;
	private Preferences preferences;
	private TextureProvider textureProvider;
	private DrawCallbacks drawCallbacks;
	private CollisionData[] collisionMaps;
	private Object[] objectStack = new Object[0];
	private int objectStackSize;
	private int[] intStack = new int[0];
	private Thread clientThread;
	private Callbacks callbacks;
	private WorldMap worldMap;
	private int oculusOrbState;
	private boolean gpu;
	private Widget draggedWidget;
	private World[] worldList;
	private final Map<Integer, SpritePixels> spriteOverrides = new HashMap<>();
	private final Map<Integer, ChatLineBuffer> chatLineMap = new HashMap<>();

	@Getter(lombok.AccessLevel.NONE)
	private final Map<Integer, ItemContainer> itemContainers = new HashMap<>();
	@Getter(lombok.AccessLevel.NONE)
	private final Map<Integer, Integer> varbits = new HashMap<>();
	@Getter(lombok.AccessLevel.NONE)
	private final Map<Integer, Integer> varps = new HashMap<>();
	@Getter(lombok.AccessLevel.NONE)
	private final Map<Integer, Integer> varcInts = new HashMap<>();
	@Getter(lombok.AccessLevel.NONE)
	private final Map<Integer, Widget> widgets = new HashMap<>();
	@Getter(lombok.AccessLevel.NONE)
	private final Map<Integer, WorldView> worldViews = new HashMap<>();
	@Getter(lombok.AccessLevel.NONE)
	private final int[] skillExperience = new int[SKILL_COUNT];
	@Getter(lombok.AccessLevel.NONE)
	private final int[] realSkillLevels = new int[SKILL_COUNT];
	@Getter(lombok.AccessLevel.NONE)
	private final int[] boostedSkillLevels = new int[SKILL_COUNT];
	@Getter(lombok.AccessLevel.NONE)
	private final EnumSet<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	@Getter(lombok.AccessLevel.NONE)
	private final List<MenuEntry> menuEntries = new ArrayList<>();

	public HostClient()
	{
		Arrays.fill(realSkillLevels, 1);
		Arrays.fill(boostedSkillLevels, 1);
	}

	@Override
	public ItemContainer getItemContainer(InventoryID inventory)
	{
		return getItemContainer(inventory.getId());
	}

	@Override
	public ItemContainer getItemContainer(int id)
	{
		return itemContainers.get(id);
	}

	/**
	 * The item containers by id, as a hash table keyed by container id.
	 */
	@Override
	public HashTable<ItemContainer> getItemContainers()
	{
		return new HashTable<ItemContainer>()
		{
			@Override
			public ItemContainer get(long key)
			{
				return itemContainers.get((int) key);
			}

			@Override
			public Iterator<ItemContainer> iterator()
			{
				return itemContainers.values().iterator();
			}
		};
	}

	public void setItemContainer(int id, ItemContainer container)
	{
		if (container == null)
		{
			itemContainers.remove(id);
		}
		else
		{
			itemContainers.put(id, container);
		}
	}

	@Override
	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public void setVarbitValue(int varbit, int value)
	{
		varbits.put(varbit, value);
	}

	@Override
	public int getVarpValue(int varp)
	{
		return varps.getOrDefault(varp, 0);
	}

	public void setVarpValue(int varp, int value)
	{
		varps.put(varp, value);
	}

	@Override
	public int getVarcIntValue(int varc)
	{
		return varcInts.getOrDefault(varc, 0);
	}

	@Override
	public void setVarcIntValue(int varc, int value)
	{
		varcInts.put(varc, value);
	}

	/**
	 * Xp of a skill; OVERALL is the sum over all skills.
	 */
	@Override
	public int getSkillExperience(Skill skill)
	{
		if (skill == Skill.OVERALL)
		{
			long total = 0;
			for (Skill s : Skill.values())
			{
				if (s != Skill.OVERALL)
				{
					total += skillExperience[s.ordinal()];
				}
			}
			return (int) Math.min(Integer.MAX_VALUE, total);
		}
		return skillExperience[skill.ordinal()];
	}

	/**
	 * Xp of every skill, indexed by Skill ordinal.
	 */
	@Override
	public int[] getSkillExperiences()
	{
		return skillExperience;
	}

	@Override
	public int[] getRealSkillLevels()
	{
		return realSkillLevels;
	}

	@Override
	public int[] getBoostedSkillLevels()
	{
		return boostedSkillLevels;
	}

	public void setSkillExperience(Skill skill, int xp)
	{
		skillExperience[skill.ordinal()] = xp;
	}

	@Override
	public int getRealSkillLevel(Skill skill)
	{
		return skill == Skill.OVERALL ? getTotalLevel() : realSkillLevels[skill.ordinal()];
	}

	public void setRealSkillLevel(Skill skill, int level)
	{
		realSkillLevels[skill.ordinal()] = level;
	}

	@Override
	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedSkillLevels[skill.ordinal()];
	}

	public void setBoostedSkillLevel(Skill skill, int level)
	{
		boostedSkillLevels[skill.ordinal()] = level;
	}

	/**
	 * Sum of the real levels of all skills.
	 */
	@Override
	public int getTotalLevel()
	{
		int total = 0;
		for (Skill skill : Skill.values())
		{
			if (skill != Skill.OVERALL)
			{
				total += realSkillLevels[skill.ordinal()];
			}
		}
		return total;
	}

	@Override
	public boolean isPrayerActive(Prayer prayer)
	{
		return activePrayers.contains(prayer);
	}

	public void setPrayerActive(Prayer prayer, boolean active)
	{
		if (active)
		{
			activePrayers.add(prayer);
		}
		else
		{
			activePrayers.remove(prayer);
		}
	}

	@Override
	public Widget getWidget(int packedId)
	{
		return widgets.get(packedId);
	}

	@Override
	public Widget getWidget(int groupId, int childId)
	{
		return getWidget(groupId << 16 | childId);
	}

	@Override
	public Widget getWidget(WidgetInfo widgetInfo)
	{
		return getWidget(widgetInfo.getId());
	}

	public void setWidget(int packedId, Widget widget)
	{
		if (widget == null)
		{
			widgets.remove(packedId);
		}
		else
		{
			widgets.put(packedId, widget);
		}
	}

	@Override
	public WorldView getWorldView(int id)
	{
		return id == -1 ? topLevelWorldView : worldViews.get(id);
	}

	public void setWorldView(int id, WorldView worldView)
	{
		worldViews.put(id, worldView);
	}

	@Override
	public boolean isClientThread()
	{
		return Thread.currentThread() == clientThread;
	}

	@Override
	public World createWorld()
	{
		return new HostWorld();
	}

	/**
	 * Moves to the world at once: there is no login server, so the world id and types are taken over.
	 */
	@Override
	public void changeWorld(World world)
	{
		this.world = world.getId();
		this.worldType = world.getTypes() == null ? EnumSet.noneOf(WorldType.class) : EnumSet.copyOf(world.getTypes());
	}

	@Override
	public void hopToWorld(World world)
	{
		// In this stub a hop switches the world id and types at once through changeWorld. There is
		// no logout and no wait, unlike RuneLite's client, where the game carries out the hop
		// later.
		changeWorld(world);
	}

	/**
	 * Opens nothing in this stub, while RuneLite's client opens the game's world switcher.
	 */
	@Override
	public void openWorldHopper()
	{
	}

	@Override
	public MenuEntry[] getMenuEntries()
	{
		return menuEntries.toArray(new MenuEntry[0]);
	}

	@Override
	public void setMenuEntries(MenuEntry[] entries)
	{
		menuEntries.clear();
		menuEntries.addAll(Arrays.asList(entries));
	}

	/**
	 * Adds an entry at the index (negative: at the end) and returns it for the caller to fill in.
	 */
	@Override
	public MenuEntry createMenuEntry(int index)
	{
		HostMenuEntry entry = new HostMenuEntry();
		if (index < 0 || index > menuEntries.size())
		{
			menuEntries.add(entry);
		}
		else
		{
			menuEntries.add(index, entry);
		}
		return entry;
	}

	@Override
	public Menu getMenu()
	{
		// The menu this stub returns always reports position 0,0 and height 0, whatever the
		// entries are. RuneLite's client reports where the open menu actually sits.
		return new Menu()
		{
			@Override
			public MenuEntry[] getMenuEntries()
			{
				return HostClient.this.getMenuEntries();
			}

			@Override
			public MenuEntry createMenuEntry(int index)
			{
				return HostClient.this.createMenuEntry(index);
			}

			@Override
			public int getMenuX()
			{
				return 0;
			}

			@Override
			public int getMenuY()
			{
				return 0;
			}

			@Override
			public int getMenuHeight()
			{
				return 0;
			}
		};
	}

	/**
	 * There is no chat box to add a line to, so the message goes to the log.
	 */
	@Override
	public MessageNode addChatMessage(ChatMessageType type, String name, String message, String sender)
	{
		// Nothing reaches a chat box and the result is null. RuneLite's client adds the line to
		// the chat and returns its MessageNode, so callers that use the node get null here.
		log.info("[{}] {}{}", type, name == null || name.isEmpty() ? "" : name + ": ", message);
		return null;
	}

	@Override
	public void refreshChat()
	{
	}

	/**
	 * Plays no sound in this stub, for either overload, while RuneLite's client plays the effect.
	 */
	@Override
	public void playSoundEffect(int id)
	{
	}

	@Override
	public void playSoundEffect(int id, int volume)
	{
	}

	@Override
	public void runScript(Object... args)
	{
	}

	@Override
	public ItemComposition getItemDefinition(int id)
	{
		// In this stub every item and object definition is null, while RuneLite's client returns
		// the definition loaded from the game cache.
		return null;
	}

	@Override
	public ObjectComposition getObjectDefinition(int id)
	{
		return null;
	}

	/**
	 * There are no game enums: every enum reads as empty.
	 */
	@Override
	public EnumComposition getEnum(int id)
	{
		return new EnumComposition()
		{
			@Override
			public int[] getIntVals()
			{
				return new int[0];
			}

			@Override
			public int getIntValue(int key)
			{
				// For any id and key this answers -1, "" and no int values. RuneLite's client
				// reads the enum from the game cache.
				return -1;
			}

			@Override
			public String getStringValue(int key)
			{
				return "";
			}
		};
	}

	/**
	 * There are no game structs: every param reads as 0 or empty.
	 */
	@Override
	public StructComposition getStructComposition(int id)
	{
		return new StructComposition()
		{
			@Override
			public int getIntValue(int paramId)
			{
				return 0;
			}

			@Override
			public String getStringValue(int paramId)
			{
				return "";
			}
		};
	}

	@Override
	public IndexDataBase getIndex(int id)
	{
		return null;
	}

	@Override
	public SpritePixels createSpritePixels(int[] pixels, int width, int height)
	{
		// The pixels, width and height are ignored, and the sprite returned has no image data,
		// unlike RuneLite's client, which builds the sprite from them.
		return new SpritePixels()
		{
		};
	}

	/**
	 * The scene of a host without a game: no tiles are loaded, all heights are 0.
	 */
	private static final class EmptyScene implements Scene
	{
		private static final int SIZE = 104;
		private static final int EXTENDED_SIZE = 184;

		private final Tile[][][] tiles = new Tile[4][SIZE][SIZE];
		private final Tile[][][] extendedTiles = new Tile[4][EXTENDED_SIZE][EXTENDED_SIZE];
		private final int[][][] tileHeights = new int[4][SIZE + 1][SIZE + 1];
		private final byte[][][] extendedTileSettings = new byte[4][EXTENDED_SIZE][EXTENDED_SIZE];

		@Override
		public Tile[][][] getTiles()
		{
			return tiles;
		}

		@Override
		public Tile[][][] getExtendedTiles()
		{
			return extendedTiles;
		}

		@Override
		public int[][][] getTileHeights()
		{
			return tileHeights;
		}

		@Override
		public byte[][][] getExtendedTileSettings()
		{
			return extendedTileSettings;
		}

		@Override
		public int getBaseX()
		{
			return 0;
		}

		@Override
		public int getBaseY()
		{
			return 0;
		}

		@Override
		public boolean isInstance()
		{
			return false;
		}

		@Override
		public int getWorldViewId()
		{
			return -1;
		}

		@Override
		public int getDrawDistance()
		{
			return 0;
		}
	}

	/**
	 * The top-level world view: the client's scene and plane.
	 */
	private final class TopLevelWorldView implements WorldView
	{
		@Override
		public Scene getScene()
		{
			return scene;
		}

		@Override
		public boolean isInstance()
		{
			return scene != null && scene.isInstance();
		}

		@Override
		public int getBaseX()
		{
			return scene == null ? 0 : scene.getBaseX();
		}

		@Override
		public int getBaseY()
		{
			return scene == null ? 0 : scene.getBaseY();
		}

		@Override
		public int getId()
		{
			return -1;
		}

		@Override
		public int getPlane()
		{
			return plane;
		}

		@Override
		public int getTileHeight(int x, int y, int plane)
		{
			return 0;
		}
	}

	/**
	 * A menu entry the host's menu keeps.
	 */
	@Getter
	@Setter
	private static final class HostMenuEntry implements MenuEntry
	{
		private String option = "";
		private String target = "";
		private MenuAction type;
		private int identifier;
		private int param0;
		private int param1;
		private int itemId = -1;
		private Widget widget;
		private NPC npc;
		private Player player;
		private Consumer<MenuEntry> onClick;

		@Override
		public MenuEntry setOption(String option)
		{
			this.option = option;
			return this;
		}

		@Override
		public MenuEntry setTarget(String target)
		{
			this.target = target;
			return this;
		}

		@Override
		public MenuEntry setType(MenuAction type)
		{
			this.type = type;
			return this;
		}

		@Override
		public MenuEntry onClick(Consumer<MenuEntry> callback)
		{
			this.onClick = callback;
			return this;
		}
	}

	/**
	 * A world made by createWorld.
	 */
	@Getter
	@Setter
	private static final class HostWorld implements World
	{
		private int id;
		private EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		private String address;
		private String activity;
		private int location;
		private int playerCount;
		private int index;
	}
}
