package unnamed;

import net.runelite.api.HashTable;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Entry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Entry extends AbstractCodecBase {
	public CacheLookup nodeTable;
	public CopyableState id;
	public HitSplatTypes targets;
	public IntStack2 entityIds;
	public CacheLookup entityTable;
	public int plane;
	public int[][] drawnFrame;
	public SpawnList targetIds;
	public SceneCamera scene;
	public CacheLookup actorTable;
	public Identifiable npcIndices;
	public CacheLookup members;
	public int ac;
	public int am;
	public NodeDeque2[][][] groundItems;
	public int level;
	public int baseX;
	public int baseY;
	public Object primaryEntities;
	public Object secondaryEntities;
	public ChatUtil worldEntities;
	public int originX;
	public int originY;
	public ChatUtil nodeMap;
	public int tickCounter;
	public float[][][] tileHeights;
	public int regionId;
	public int flags;
	public CacheLookup playerNodes;
	public NodeCursor graphicsObjects;
	public HitSplatTypes table;
	public Object frameStates;
	public Object actors;
	public int sizeX;
	public int sizeY;
	public CacheLookup playerLookup;
	public CacheLookup npcLookup;
	public Object tileMap;
	public int slot;
	public int entityId;
	public int layer;
	public Renderer renderer;
	public Object locations;
	public QueuedCommand list;
	public CacheLookup nodeMapAlt;
	public int[][][] tileFlags;
	public IterableHashTable drawTargets;
	public QueuedCommand tileObjects;
	public SpawnList entityIndices;
	public CacheLookup playerTable;
	public int offsetX;
	public int offsetY;
	public IntStack2 entries;
	public CacheLookup objectTable;
	public CacheLookup locationTable;
	public CacheLookup nodes;
	public QueuedCommand pendingObjects;
	public int al;
	public int ak;
	public int[][][] au;
	public CollisionMap[] collisionMaps;
	public SpawnList childIds;
	public EnumLookup children;
	public int secondaryId;
	public CacheLookup entityNodes;
	public Object actorNodes;
	public int baseOffset;
	public int[][] tileMarkers;
	public CacheLookup cacheMap;
	public int currentTime;
	public NodeDeque2[][][] objectNodes;
	public int displayPlane;
	public CacheLookup slots;
	public Object markers;
	public int worldX;
	public int regionA;
	public int regionB;
	public ObjectNodeDeque queue;
	public int[][][] heights;
	public byte[][][] overlays;
	public int keyX;
	public int levelCount;
	public int code;
	public int[][][] tiles;
	public SpawnList keys;
	public IterableHashTable objects;
	public Object npcs;
	public SpawnList indices;
	public Object entities;
	public CacheLookup lookup;
	public Object spriteMap;
	public int slotId;
	public Object worldListener;
	public int x;
	public int y;
	public WorldState worldState;
	public int index;
	public Object primaryId;
	public Object tertiaryId;
	public CacheLookup key;
	public SceneCamera camera;
	public int worldId;
	public NodeDeque2[][][] grid;
	public EntityChecks entityChecks;
	public int width;
	public int depth;
	public int currentPlane;
	public NodeDeque nodeList;
	public Object area;
	public int[][][] changes;
	public int[][][] tileSettings;
	public IndexedObjectSet wrappers;

	Entry(int value1, int value2, int value3, int value4, ToggleState toggleState) {
	}

	public boolean isInScene(int value1, int value2, int value3) {
		return false;
	}

	public PlayerActor getPlayer(int value1, int value2) {
		return null;
	}

	public PlayerActor getActor(int value1, int value2) {
		return null;
	}

	public static boolean isFallback(Entry entry, int value) {
		return false;
	}

	public PlayerActor getPlayerAt(int value1, int value2) {
		return null;
	}

	public static boolean isSuppressed(Entry entry, int value) {
		return false;
	}

	public void unlink() {
	}

	public static int tileValue(Entry entry, int value1, int value2, int value3, short value4) {
		return 0;
	}

	public static Entry lookup(int value) {
		return null;
	}

	public Scene getScene() {
		return null;
	}

	public int getPlane() {
		return 0;
	}

	public void reset(int value) {
	}

	public void release(int value) {
	}

	public HashTable npcs() {
		return null;
	}

	public void dispose(int value) {
	}

	public static boolean isSkipped(Entry entry, int value) {
		return false;
	}

	public boolean isTileValid(int value1, int value2, int value3) {
		return false;
	}

	public void addEntity(Entity entity, byte value) {
	}

	public boolean contains(int value1, int value2, int value3) {
		return false;
	}

	public Actor2 findSlot(int value1, int value2) {
		return null;
	}

	public void refresh(int value) {
	}

	public void register(int value1, int value2, int value3, Described described, int value4) {
	}

	public static boolean isDrawable(Entry entry, int value) {
		return false;
	}

	public Actor2 findActor(int value1, int value2) {
		return null;
	}

	public Canvas2 findByHash(long value) {
		return null;
	}

	public static Entry findById(int value) {
		return null;
	}

	public PlayerActor getEntity(int value1, int value2) {
		return null;
	}

	public boolean containsTile(int value1, int value2, int value3) {
		return false;
	}

	public void onObjectRemoved(int value1, int value2, int value3, CachedDef cachedDef, int value4, byte value5) {
	}

	public void onObjectAdded(int value1, int value2, int value3, CachedDef cachedDef, int value4, byte value5) {
	}

	public boolean isTopLevel() {
		return false;
	}

	public static boolean checkEntry(Entry entry, int value) {
		return false;
	}

	public Canvas2 findOpOverride(long value) {
		return null;
	}

	public static Entry forId(int value) {
		return null;
	}
}
