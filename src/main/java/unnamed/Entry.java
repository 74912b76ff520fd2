/*
 * Describes a world view as a large set of public tables, grids and flags, and exposes it both
 * through its own query methods and through RuneLite's WorldView interface. The own methods have
 * empty bodies or return null, 0 or false, so lookups find nothing and tile or scene checks always
 * fail. Only the interface getters read state: getScene and npcs() return fields declared here,
 * getBaseX, getBaseY and getId return inherited WorldView fields, and getTileHeight indexes
 * tileHeights.
 */
package unnamed;

import net.runelite.api.IndexedObjectSet;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Entry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Entry extends WorldView implements net.runelite.api.WorldView {
	/**
	 * This field and those below are null, 0 or false until a caller assigns them, since the
	 * constructor sets none of them.
	 */
	public CacheLookup nodeTable;
	public HitSplatTypes targets;
	public IntStack2 entityIds;
	public CacheLookup entityTable;
	public int plane;
	public int[][] drawnFrame;
	public IntStack2 targetIds;
	public SceneCamera scene;
	public CacheLookup actorTable;
	public IntStack2 npcIndices;
	public CacheLookup members;
	public NodeDeque2[][][] groundItems;
	public int level;
	public Object primaryEntities;
	public Object secondaryEntities;
	public ChatUtil worldEntities;
	public int[][][] tileFlags;
	public int[][][] tileHeights;
	public CacheLookup nodeMap;
	public int tickCounter;
	public int regionId;
	public int flags;
	public CacheLookup playerNodes;
	public LinkedList2 graphicsObjects;
	public IntStack2 subEntryIds;
	public HitSplatTypes subEntries;
	public HitSplatTypes table;
	public Object frameStates;
	public Object actors;
	public CacheLookup playerLookup;
	public CacheLookup npcLookup;
	public int slot;
	public Renderer renderer;
	public WorldIteration list;
	public CacheLookup nodeMapAlt;
	public WorldIteration tileObjects;
	public IntStack2 entityIndices;
	public CacheLookup playerTable;
	public IntStack2 entries;
	public CacheLookup objectTable;
	public CacheLookup locationTable;
	public CacheLookup nodes;
	public WorldIteration pendingObjects;
	public int[][][] au;
	public CollisionMap[] collisionMaps;
	public IntStack2 childIds;
	public EnumLookup children;
	public CacheLookup entityNodes;
	public CacheLookup actorNodes;
	public int[][] tileMarkers;
	public CacheLookup cacheMap;
	public int currentTime;
	public NodeDeque2[][][] objectNodes;
	public CacheLookup slots;
	public Object markers;
	public NodeDeque2 queue;
	public int[][][] heights;
	public byte[][][] overlays;
	public int code;
	public SceneTile[][][] tiles;
	public Identifiable keys;
	public CacheLookup npcs;
	public IntStack2 indices;
	public Object entities;
	public CacheLookup lookup;
	public WorldListener worldListener;
	public WorldState worldState;
	public Object primaryId;
	public Object tertiaryId;
	public SceneCamera camera;
	public NodeDeque2[][][] grid;
	public EntityChecks entityChecks;
	public NodeDeque2 nodeList;
	public Object area;
	public LocationChangeList[][][] changes;
	public int[][][] tileSettings;
	/**
	 * A RuneLite IndexedObjectSet of EntryWrapper values.
	 */
	public IndexedObjectSet<EntryWrapper> wrappers;

	/**
	 * Ignores all five arguments, so width, height and layers do not size tiles, heights or any
	 * other grid.
	 */
	Entry(int id, int width, int height, int layers, ToggleState state) {
	}

	/**
	 * False for every tile, and the same holds for isTileValid, contains and containsTile, so no
	 * coordinate is ever treated as inside the scene.
	 */
	public boolean isInScene(int regionX, int regionY, int guard) {
		return false;
	}

	/**
	 * Returns null for any index, as getActor, getPlayerAt and getEntity also do.
	 */
	public PlayerActor getPlayer(int localPlayerIndex, int guard) {
		return null;
	}

	public PlayerActor getActor(int localPlayerIndex, int guard) {
		return null;
	}

	public static boolean isFallback(Entry entry, int guard) {
		return false;
	}

	public PlayerActor getPlayerAt(int entityIndex, int guard) {
		return null;
	}

	public static boolean isSuppressed(Entry scene, int guard) {
		return false;
	}

	public void unlink() {
	}

	public static int tileValue(Entry entry, int x, int y, int z, short guard) {
		return 0;
	}

	/**
	 * This static lookup returns null, and findById and forId behave the same way, so callers
	 * always get no Entry back.
	 */
	public static Entry lookup(int plane) {
		return null;
	}

	/**
	 * Returns whatever was last stored in scene, so it is null unless a caller assigned that
	 * field.
	 */
	public SceneCamera getScene() {
		return scene;
	}

	/**
	 * Returns 0 for every instance and reads neither the plane field nor the level field.
	 */
	public int getPlane() {
		return 0;
	}

	public void reset(int guard) {
	}

	public void release(int guard) {
	}

	/**
	 * Returns the npcs table field directly, with no copy.
	 */
	public CacheLookup npcs() {
		return this.npcs;
	}

	public void dispose(int guard) {
	}

	public static boolean isSkipped(Entry view, int guard) {
		return false;
	}

	public boolean isTileValid(int tileX, int tileY, int guard) {
		return false;
	}

	public void addEntity(Entity entity, byte guard) {
	}

	public boolean contains(int x, int y, int guard) {
		return false;
	}

	public Actor2 findSlot(int index, int guard) {
		return null;
	}

	public void refresh(int guard) {
	}

	public void register(int plane, int x, int y, Described described, int occupy) {
	}

	public static boolean isDrawable(Entry world, int guard) {
		return false;
	}

	public Actor2 findActor(int index, int guard) {
		return null;
	}

	public Canvas2 findByHash(long hash) {
		return null;
	}

	public static Entry findById(int worldViewId) {
		return null;
	}

	public PlayerActor getEntity(int id, int guard) {
		return null;
	}

	public boolean containsTile(int x, int y, int guard) {
		return false;
	}

	/**
	 * Empty, so removing or adding an object leaves every grid and table unchanged, and
	 * onObjectAdded behaves the same way.
	 */
	public void onObjectRemoved(int planeCopy, int xCopy, int yCopy, CachedDef def, int rotation, byte guard) {
	}

	public void onObjectAdded(int plane2, int xCopy, int yCopy, CachedDef otherDef, int orient, byte guard) {
	}

	public boolean isTopLevel() {
		return false;
	}

	public static boolean checkEntry(Entry entry, int guard) {
		return false;
	}

	public Canvas2 findOpOverride(long hash) {
		return null;
	}

	public static Entry forId(int objectIndex) {
		return null;
	}

	// The host's world view (passed to Perspective / WorldPoint / LocalPoint, returned by getWorldView()).
	@Override
	public boolean isInstance() {
		// Always false, so no view reports itself as an instance.
		return false;
	}

	/**
	 * Reads baseX, which is inherited from WorldView because this class declares no such field.
	 */
	@Override
	public int getBaseX() {
		return baseX;
	}

	@Override
	public int getBaseY() {
		return baseY;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getTileHeight(int x, int y, int plane) {
		// A null tileHeights gives 0. Otherwise the array is indexed plane first, then x and y,
		// while the arguments come as x, y, plane. For example, if tileHeights[1][3][4] is 240,
		// then getTileHeight(3, 4, 1) returns 240. Indices outside the array throw
		// ArrayIndexOutOfBoundsException.
		return tileHeights == null ? 0 : tileHeights[plane][x][y];
	}
}
