package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ScriptPreFired;
import net.runelite.client.eventbus.Subscribe;

/**
 * Tracks tree respawn cooldowns and chop-down timers.
 *
 * <p>Respawn timer: detects when a tree is chopped and keeps a countdown
 * for the stump until it regrows. The duration comes from script 5474's
 * arguments when available, otherwise from the tree type's known respawn time.
 *
 * <p>Chop-down timer (trees whose despawn time exceeds 30 seconds): while the
 * player is chopping, tracks how long until the tree despawns.
 */
@Singleton
public class TreeCooldowns
{
	/* ------------------------------------------------------------------ */
	/*  Woodcutting animation IDs                                         */
	/* ------------------------------------------------------------------ */

	public static final Set<Integer> WOODCUT_ANIMS = Set.of(
		879, 877, 875, 873, 871, 869, 867, 8303,
		2846, 24,
		2117,
		7264,
		8324, 11940, 12026, 11939,
		10064, 10065, 10066, 10067,
		10068, 10069, 10070, 10071,
		10072, 10073, 10074
	);

	/* ------------------------------------------------------------------ */
	/*  Tree type definitions                                              */
	/* ------------------------------------------------------------------ */

	public enum TreeType
	{
		//                     displayName   despawnSec  respawnSec  respawnTicks
		OAK          ("Oak",          27,   8.4,   14),
		WILLOW       ("Willow",       30,   8.4,   14),
		TEAK         ("Teak",         30,   9.0,   15),
		MAPLE        ("Maple",        60,  35.4,   59),
		HOLLOW       ("Hollow",       36,  25.8,   43),
		MAHOGANY     ("Mahogany",     60,   8.4,   14),
		ARCTIC_PINE  ("Arctic pine",  84,   8.4,   14),
		YEW          ("Yew",         114,  59.4,   99),
		CAMPHOR      ("Camphor",     120,  59.4,   99),
		MAGIC        ("Magic",       234, 119.4,  199),
		IRONWOOD     ("Ironwood",    240, 119.4,  199),
		REDWOOD      ("Redwood",     264, 119.4,  199),
		ROSEWOOD     ("Rosewood",    275, 123.0,  205),
		NORMAL       ("Tree",          0,  10.0,   16); // normal trees: no chop timer, ~10s respawn

		public final String displayName;
		public final int despawnSec;    // seconds until tree despawns (0 = no chop timer)
		public final double respawnSec; // seconds until tree respawns after despawn
		public final int respawnTicks;  // respawn duration in game ticks

		TreeType(String displayName, int despawnSec, double respawnSec, int respawnTicks)
		{
			this.displayName = displayName;
			this.despawnSec = despawnSec;
			this.respawnSec = respawnSec;
			this.respawnTicks = respawnTicks;
		}

		public int getDespawnTicks()
		{
			// Converts seconds to 0.6-second game ticks, e.g. Yew 114 s / 0.6 = 190 ticks.
			return (int) Math.round(despawnSec / 0.6);
		}

		/** Whether this tree type has a chop-down timer (despawn time above 30 seconds). */
		public boolean hasChopTimer()
		{
			// Exactly 30 seconds does not qualify, so Willow and Teak get no chop timer while
			// Hollow (36) does.
			return despawnSec > 30;
		}

		/**
		 * Match a respawn ticks value to the closest known tree type.
		 * Falls back to a range-based guess when no type matches exactly.
		 */
		public static TreeType fromRespawnTicks(int ticks)
		{
			// Exact matches first
			for (TreeType t : values())
			{
				if (t.respawnTicks == ticks)
				{
					return t;
				}
			}
			// Fuzzy matches for ranges
			if (ticks <= 14)  return OAK;
			if (ticks <= 16)  return NORMAL;
			if (ticks <= 45)  return HOLLOW;
			if (ticks <= 65)  return MAPLE;
			if (ticks <= 105) return YEW;
			if (ticks <= 150) return ROSEWOOD;
			return MAGIC;
		}
	}

	/* ------------------------------------------------------------------ */
	/*  Active timer data classes                                         */
	/* ------------------------------------------------------------------ */

	public static class RespawnTimer
	{
		public final TreeType treeType;
		public final WorldPoint worldPoint;
		public final long startTimeMs;
		public final long deadlineMs;
		public final int totalTicks;
		public final int startTick;

		/** Reference to the stump game object, if it has been seen. */
		public GameObject stumpObject;

		public RespawnTimer(TreeType treeType, WorldPoint worldPoint, long startTimeMs, long deadlineMs, int totalTicks, int startTick)
		{
			this.treeType = treeType;
			this.worldPoint = worldPoint;
			this.startTimeMs = startTimeMs;
			this.deadlineMs = deadlineMs;
			this.totalTicks = totalTicks;
			this.startTick = startTick;
		}

		public int getRemainingSeconds()
		{
			long remaining = deadlineMs - System.currentTimeMillis();
			// Rounds up, so 0.2 s left still shows 1 and anything past the deadline shows 0.
			return (int) Math.max(0, Math.ceil(remaining / 1000.0));
		}

		public double getProgress()
		{
			long total = deadlineMs - startTimeMs;
			if (total <= 0)
			{
				return 1.0;
			}
			long elapsed = System.currentTimeMillis() - startTimeMs;
			return Math.max(0.0, Math.min(1.0, elapsed / (double) total));
		}
	}

	public static class ChopTimer
	{
		public final TreeType treeType;
		public final WorldPoint worldPoint;
		public final GameObject treeObject;
		/** Remaining despawn ticks. */
		public final int remainingTicks;
		public final int totalTicks;

		public ChopTimer(TreeType treeType, WorldPoint worldPoint, GameObject treeObject, int remainingTicks, int totalTicks)
		{
			this.treeType = treeType;
			this.worldPoint = worldPoint;
			this.treeObject = treeObject;
			this.remainingTicks = remainingTicks;
			this.totalTicks = totalTicks;
		}

		public int getRemainingSeconds()
		{
			return (int) Math.max(0, Math.round(remainingTicks * 0.6));
		}

		public double getProgress()
		{
			if (totalTicks <= 0)
			{
				return 1.0;
			}
			return Math.max(0.0, Math.min(1.0, remainingTicks / (double) totalTicks));
		}
	}

	/* ------------------------------------------------------------------ */
	/*  Tracked tree object                                               */
	/* ------------------------------------------------------------------ */

	public static class TrackedTree
	{
		public final GameObject gameObject;
		public final TreeType treeType;
		public final WorldPoint worldPoint;
		public final int sizeX;
		public final int sizeY;

		/** How many ticks of chopping the player has done on this tree. */
		public int choppedTicks;

		/** Game tick when chopping last occurred (used for decay). */
		public int lastChoppedTick;

		public TrackedTree(GameObject gameObject, TreeType treeType)
		{
			this.gameObject = gameObject;
			this.treeType = treeType;
			this.worldPoint = gameObject.getWorldLocation();
			this.sizeX = gameObject.sizeX();
			this.sizeY = gameObject.sizeY();
			this.choppedTicks = 0;
			this.lastChoppedTick = -1;
		}
	}

	/* ------------------------------------------------------------------ */
	/*  Fields                                                            */
	/* ------------------------------------------------------------------ */

	private final Client client;
	private final EssentialsPlusConfig config;

	/** All currently visible trees in the scene. Key: base world point. */
	private final Map<WorldPoint, TrackedTree> trackedTrees = new ConcurrentHashMap<>();

	/** Active respawn countdown timers. Key: base world point of the stump. */
	private final Map<WorldPoint, RespawnTimer> respawnTimers = new ConcurrentHashMap<>();

	/** Known tree object IDs (pre-registered and learned at runtime). */
	private final Map<Integer, TreeType> knownTreeIds = new ConcurrentHashMap<>();

	/** Known stump object IDs (pre-registered and learned at runtime). */
	private final Map<Integer, TreeType> knownStumpIds = new ConcurrentHashMap<>();

	/** Set of object IDs we've checked and confirmed are NOT trees. */
	private final Set<Integer> nonTreeIds = Collections.synchronizedSet(new HashSet<>());

	/** The tree the player is currently actively chopping (null if not chopping). */
	private TrackedTree activeTree;

	/** Game tick when the player logged in (used to ignore stumps loaded with the scene). */
	private int lastLoginTick;

	/* ------------------------------------------------------------------ */
	/*  Construction                                                      */
	/* ------------------------------------------------------------------ */

	@Inject
	public TreeCooldowns(Client client, EssentialsPlusConfig config)
	{
		this.client = client;
		this.config = config;
		initKnownIds();
	}

	/**
	 * Pre-populate known object IDs so we don't have to rely solely on runtime detection.
	 */
	private void initKnownIds()
	{
		// --- Known stump object IDs ---
		// Oak
		registerStump(1356, TreeType.OAK);
		registerStump(8468, TreeType.OAK);
		registerStump(42396, TreeType.OAK);
		// Willow
		registerStump(8489, TreeType.WILLOW);
		registerStump(9471, TreeType.WILLOW);
		registerStump(9711, TreeType.WILLOW);
		// Teak
		registerStump(9037, TreeType.TEAK);
		registerStump(30446, TreeType.TEAK);
		registerStump(36687, TreeType.TEAK);
		registerStump(40759, TreeType.TEAK);
		// Maple
		registerStump(8445, TreeType.MAPLE);
		registerStump(9712, TreeType.MAPLE);
		registerStump(40755, TreeType.MAPLE);
		// Hollow
		registerStump(2310, TreeType.HOLLOW);
		registerStump(4061, TreeType.HOLLOW);
		// Mahogany
		registerStump(9035, TreeType.MAHOGANY);
		registerStump(30418, TreeType.MAHOGANY);
		registerStump(36689, TreeType.MAHOGANY);
		registerStump(40761, TreeType.MAHOGANY);
		// Arctic pine
		registerStump(21274, TreeType.ARCTIC_PINE);
		// Yew
		registerStump(1357, TreeType.YEW);
		registerStump(8514, TreeType.YEW);
		registerStump(9714, TreeType.YEW);
		registerStump(36684, TreeType.YEW);
		registerStump(42392, TreeType.YEW);
		registerStump(40757, TreeType.YEW);
		registerStump(57791, TreeType.YEW);
		// Camphor
		registerStump(58558, TreeType.CAMPHOR);
		registerStump(58724, TreeType.CAMPHOR);
		// Magic
		registerStump(8410, TreeType.MAGIC);
		registerStump(9713, TreeType.MAGIC);
		// Ironwood
		registerStump(58560, TreeType.IRONWOOD);
		registerStump(58755, TreeType.IRONWOOD);
		// Redwood
		registerStump(29669, TreeType.REDWOOD);
		registerStump(29671, TreeType.REDWOOD);
		// Rosewood
		registerStump(58562, TreeType.ROSEWOOD);
		registerStump(58786, TreeType.ROSEWOOD);

		// --- Normal tree stumps (fast respawn) ---
		registerStump(1341, TreeType.NORMAL);
		registerStump(1342, TreeType.NORMAL);
		registerStump(1343, TreeType.NORMAL);
		registerStump(1344, TreeType.NORMAL);
		registerStump(1345, TreeType.NORMAL);
		registerStump(1346, TreeType.NORMAL);
		registerStump(1348, TreeType.NORMAL);
		registerStump(1351, TreeType.NORMAL);
		registerStump(1354, TreeType.NORMAL);
		registerStump(6212, TreeType.NORMAL);
		registerStump(1358, TreeType.NORMAL);
		registerStump(1355, TreeType.NORMAL);
		registerStump(3371, TreeType.NORMAL);
		registerStump(2891, TreeType.NORMAL);

		// --- Known live tree object IDs ---
		// Oak
		registerTree(10820, TreeType.OAK);
		// Willow
		registerTree(10819, TreeType.WILLOW);
		// Teak
		registerTree(9036, TreeType.TEAK);
		registerTree(40758, TreeType.TEAK);
		// Maple
		registerTree(10832, TreeType.MAPLE);
		registerTree(40754, TreeType.MAPLE);
		// Hollow
		registerTree(10821, TreeType.HOLLOW);
		// Mahogany
		registerTree(9034, TreeType.MAHOGANY);
		registerTree(40760, TreeType.MAHOGANY);
		// Yew
		registerTree(10822, TreeType.YEW);
		registerTree(40756, TreeType.YEW);
		registerTree(57790, TreeType.YEW);
		// Camphor
		registerTree(58557, TreeType.CAMPHOR);
		// Magic
		registerTree(10834, TreeType.MAGIC);
		// Ironwood
		registerTree(58559, TreeType.IRONWOOD);
		// Redwood
		registerTree(29668, TreeType.REDWOOD);
		registerTree(29670, TreeType.REDWOOD);
		// Rosewood
		registerTree(58561, TreeType.ROSEWOOD);
		// Normal trees
		registerTree(1276, TreeType.NORMAL);
	}

	private void registerTree(int id, TreeType type)
	{
		knownTreeIds.put(id, type);
	}

	private void registerStump(int id, TreeType type)
	{
		knownStumpIds.put(id, type);
	}

	/* ------------------------------------------------------------------ */
	/*  Lifecycle                                                         */
	/* ------------------------------------------------------------------ */

	public void reset()
	{
		trackedTrees.clear();
		respawnTimers.clear();
		activeTree = null;
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		// Every state other than logged in drops all trees and timers, since the scene they refer
		// to is no longer valid.
		if (event.getGameState() != GameState.LOGGED_IN)
		{
			reset();
		}
		else
		{
			// Record login tick so stumps loaded with the scene don't start fallback timers
			lastLoginTick = client.getTickCount();
			// Scan the scene for tree objects that are already present
			// (GameObjectSpawned is not fired on login for objects in the loaded scene).
			scanScene();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.treeCooldowns())
		{
			return;
		}

		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return;
		}

		int currentTick = client.getTickCount();
		int anim = player.getAnimation();
		boolean isChopping = WOODCUT_ANIMS.contains(anim);

		// --- Chop-down timer tracking ---
		if (isChopping)
		{
			TrackedTree tree = findChoppedTree(player);
			if (tree != null)
			{
				tree.choppedTicks++;
				tree.lastChoppedTick = currentTick;
				activeTree = tree;
			}
		}
		else
		{
			activeTree = null;
		}

		// Decay chop ticks for trees not currently being chopped
		long now = System.currentTimeMillis();
		for (TrackedTree tree : trackedTrees.values())
		{
			// A tree chopped this tick keeps its count; every other tracked tree loses one tick
			// per game tick, so walking away for as many ticks as were chopped returns it to zero.
			if (tree.choppedTicks > 0 && tree.lastChoppedTick != currentTick)
			{
				tree.choppedTicks = Math.max(0, tree.choppedTicks - 1);
			}
		}

		// --- Drop respawn timers two seconds after their deadline ---
		respawnTimers.values().removeIf(t -> now >= t.deadlineMs + 2000);
	}

	/* ------------------------------------------------------------------ */
	/*  Stump detection via ScriptPreFired (script 5474)                  */
	/* ------------------------------------------------------------------ */

	/**
	 * Script 5474 provides the stump location, object ID and respawn ticks
	 * in its arguments. Argument[5] = respawn ticks.
	 */
	@Subscribe
	public void onScriptPreFired(ScriptPreFired scriptPreFired)
	{
		if (!config.treeCooldowns())
		{
			return;
		}

		if (scriptPreFired.getScriptId() != 5474)
		{
			return;
		}

		final Object[] args = scriptPreFired.getScriptEvent().getArguments();
		// Arguments 1, 2 and 5 are read below, so fewer than six means the event cannot be used.
		if (args.length < 6)
		{
			return;
		}

		// argument[1] = packed coordinate
		final int locCoord = (int) args[1];
		// argument[2] = stump/object ID
		final int locId = (int) args[2];
		// argument[5] = respawn ticks (used for timer duration)
		final int ticks = (int) args[5];

		final WorldPoint worldPoint = WorldPoint.fromCoord(locCoord);

		// Try to look up the tree type from the stump ID (most reliable).
		// Fall back to matching the previously tracked tree's type, then to
		// the closest known respawnTicks entry.
		TreeType treeType = knownStumpIds.get(locId);
		if (treeType == null)
		{
			TrackedTree prev = trackedTrees.get(worldPoint);
			treeType = prev != null ? prev.treeType : TreeType.fromRespawnTicks(ticks);
		}

		long now = System.currentTimeMillis();
		// One game tick is 600 ms, so 99 ticks from the script give a 59,400 ms countdown.
		long durationMs = ticks * 600L;

		final RespawnTimer timer = new RespawnTimer(
			treeType,
			worldPoint,
			now,
			now + durationMs,
			ticks,
			client.getTickCount()
		);
		// A later script call for the same point replaces the existing timer.
		respawnTimers.put(worldPoint, timer);
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		if (!config.treeCooldowns())
		{
			return;
		}

		GameObject go = event.getGameObject();
		if (go == null)
		{
			return;
		}

		// Try to track as a tree
		TreeType treeType = resolveTreeType(go);
		if (treeType != null)
		{
			TrackedTree tree = new TrackedTree(go, treeType);
			trackedTrees.put(go.getWorldLocation(), tree);

			// Remove any respawn timers within the tree's footprint
			removeRespawnTimersAt(go.getWorldLocation(), go.sizeX(), go.sizeY());
			return;
		}

		// Check if this is a stump
		TreeType stumpType = resolveStumpType(go);
		if (stumpType != null)
		{
			WorldPoint pt = go.getWorldLocation();
			RespawnTimer timer = respawnTimers.get(pt);
			if (timer != null)
			{
				timer.stumpObject = go;
			}
			else
			{
				// No timer was set by script 5474. For stumps near the player that
				// did not come with the login scene, create a fallback timer using
				// the wall-clock respawn duration for this tree type.
				Player player = client.getLocalPlayer();
				int ticksSinceLoad = client.getTickCount() - lastLoginTick;
				// The two-tick grace after login and the 16-tile radius keep stumps that arrive
				// with a scene load or far away from starting timers that were never observed
				// being chopped.
				if (player != null
					&& ticksSinceLoad > 2
					&& player.getWorldLocation().distanceTo(pt) <= 16)
				{
					// The tree at this point is removed here so a later despawn of the same tree
					// does not create a second fallback timer.
					TrackedTree prev = trackedTrees.remove(pt);
					TreeType actualType = prev != null ? prev.treeType : stumpType;
					long now = System.currentTimeMillis();
					// Fallback timers use the wall-clock seconds of the tree type rather than
					// ticks, e.g. a yew gives 59.4 s = 59,400 ms.
					long durationMs = (long) (actualType.respawnSec * 1000);
					RespawnTimer newTimer = new RespawnTimer(
						actualType, pt, now, now + durationMs, actualType.respawnTicks, client.getTickCount());
					newTimer.stumpObject = go;
					respawnTimers.put(pt, newTimer);
				}
			}
		}
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned event)
	{
		if (!config.treeCooldowns())
		{
			return;
		}

		GameObject go = event.getGameObject();
		if (go == null)
		{
			return;
		}

		WorldPoint pt = go.getWorldLocation();

		// If a tracked tree despawns and no timer exists yet, create a fallback timer.
		TrackedTree tree = trackedTrees.remove(pt);
		// A timer from script 5474 takes precedence; only when none exists is the type's fixed
		// respawn time used.
		if (tree != null && !respawnTimers.containsKey(pt))
		{
			long now = System.currentTimeMillis();
			long durationMs = (long) (tree.treeType.respawnSec * 1000);
			RespawnTimer timer = new RespawnTimer(
				tree.treeType, pt, now, now + durationMs, tree.treeType.respawnTicks, client.getTickCount());
			respawnTimers.put(pt, timer);
		}

		// If a stump despawns (tree regrows), remove the matching timer
		if (resolveStumpType(go) != null)
		{
			respawnTimers.remove(pt);
		}
	}

	/**
	 * Clears timers on every tile from origin up to origin plus size minus one on both axes; a
	 * size of zero on either axis clears nothing.
	 */
	private void removeRespawnTimersAt(WorldPoint origin, int sizeX, int sizeY) {
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				respawnTimers.remove(new WorldPoint(origin.getX() + x, origin.getY() + y, origin.getPlane()));
			}
		}
	}

	/* ------------------------------------------------------------------ */
	/*  Chop target detection                                             */
	/* ------------------------------------------------------------------ */

	/**
	 * Finds the tree the player is currently chopping.
	 * <p>Heuristic: the tree must be within 1 tile (Chebyshev adjacency).
	 * Among adjacent trees, the one most in the direction the player is
	 * facing is preferred because the player orients toward their target.
	 *
	 * @return the chopped tree, or null if none is adjacent.
	 */
	private TrackedTree findChoppedTree(Player player)
	{
		WorldPoint playerLoc = player.getWorldLocation();

		// Fast path: the same tree we identified when we started chopping
		if (activeTree != null && isAdjacent(playerLoc, activeTree))
		{
			return activeTree;
		}

		// Full scan: score every adjacent tree
		TrackedTree bestTree = null;
		int bestScore = Integer.MAX_VALUE;

		// Orientation uses 2048 units per full turn; convert it to a unit
		// vector of the direction the player is facing in world space.
		int orientation = player.getOrientation();
		// Example: orientation 512 is a quarter turn, giving facing (-1, 0), i.e. west.
		double facingAngle = orientation * (2.0 * Math.PI / 2048.0);
		double facingDx = -Math.sin(facingAngle); // west is -x
		double facingDy = -Math.cos(facingAngle); // south is -y

		for (TrackedTree tree : trackedTrees.values())
		{
			if (tree.worldPoint.getPlane() != playerLoc.getPlane())
			{
				continue;
			}
			if (!isAdjacent(playerLoc, tree))
			{
				continue;
			}

			// Vector from player to the centre of the tree footprint
			double centerX = tree.worldPoint.getX() + (tree.sizeX - 1) / 2.0;
			double centerY = tree.worldPoint.getY() + (tree.sizeY - 1) / 2.0;
			double dx = centerX - playerLoc.getX();
			double dy = centerY - playerLoc.getY();

			// Dot product with facing: lower score = better aligned with facing.
			double dot = dx * facingDx + dy * facingDy;
			// Dot ranges roughly from -1.4 to 1.4 for adjacent trees; a tree straight ahead one
			// tile away scores 0, one straight behind scores 200. Ties keep the first tree found.
			int score = (int) Math.round((1.0 - dot) * 100.0);

			if (score < bestScore)
			{
				bestScore = score;
				bestTree = tree;
			}
		}
		return bestTree;
	}

	/**
	 * Checks if a player's world location is within 1 tile of the tree
	 * footprint using Chebyshev distance (max of dx, dy).
	 */
	private static boolean isAdjacent(WorldPoint playerLoc, TrackedTree tree)
	{
		int minX = tree.worldPoint.getX();
		int maxX = tree.worldPoint.getX() + tree.sizeX - 1;
		int minY = tree.worldPoint.getY();
		int maxY = tree.worldPoint.getY() + tree.sizeY - 1;
		int px = playerLoc.getX();
		int py = playerLoc.getY();

		// Distance from the player to the nearest footprint tile on each axis, zero when the
		// player is inside the footprint's span on that axis.
		int dx = Math.max(0, Math.max(minX - px, px - maxX));
		int dy = Math.max(0, Math.max(minY - py, py - maxY));

		return dx <= 1 && dy <= 1;
	}

	/* ------------------------------------------------------------------ */
	/*  Scene scanning (on login, scan existing objects)                   */
	/* ------------------------------------------------------------------ */

	private void scanScene()
	{
		// Only the current plane is scanned, so trees on other planes are tracked only when they
		// later spawn.
		Tile[][][] tiles = client.getScene().getTiles();
		int plane = client.getPlane();
		if (tiles == null || plane < 0 || plane >= tiles.length)
		{
			return;
		}

		for (Tile[] row : tiles[plane])
		{
			if (row == null)
			{
				continue;
			}
			for (Tile tile : row)
			{
				if (tile == null)
				{
					continue;
				}
				GameObject[] objects = tile.getGameObjects();
				if (objects == null)
				{
					continue;
				}
				for (GameObject go : objects)
				{
					if (go == null)
					{
						continue;
					}
					TreeType treeType = resolveTreeType(go);
					if (treeType != null)
					{
						trackedTrees.put(go.getWorldLocation(), new TrackedTree(go, treeType));
					}
				}
			}
		}
	}

	/* ------------------------------------------------------------------ */
	/*  Tree identification helpers                                        */
	/* ------------------------------------------------------------------ */

	/**
	 * Determine the TreeType of a game object if it is indeed a tree.
	 */
	private TreeType resolveTreeType(GameObject obj)
	{
		int id = obj.getId();

		// Fast-path: already known non-tree
		if (nonTreeIds.contains(id))
		{
			return null;
		}

		// Known tree ID — O(1) hash lookup
		TreeType known = knownTreeIds.get(id);
		if (known != null)
		{
			return known;
		}

		// Unknown ID: get composition to check name
		ObjectComposition comp = client.getObjectDefinition(id);
		if (comp == null || comp.getName() == null)
		{
			nonTreeIds.add(id);
			return null;
		}

		String name = comp.getName().toLowerCase();

		// Exclude stumps — they're handled by resolveStumpType / onGameObjectSpawned
		if (name.contains("stump"))
		{
			return null;
		}

		// Check for a "Chop down" action
		boolean hasChop = false;
		String[] actions = comp.getActions();
		if (actions != null)
		{
			for (String a : actions)
			{
				if (a != null && a.equalsIgnoreCase("Chop down"))
				{
					hasChop = true;
					break;
				}
			}
		}
		// An object without a chop action is still accepted when its name says tree or redwood,
		// since those names are enough to pick a type.
		if (!hasChop && !name.contains("tree") && !name.contains("redwood"))
		{
			nonTreeIds.add(id);
			return null;
		}

		// Try to match name against tree types
		TreeType matched = matchTreeName(name);
		if (matched != null)
		{
			knownTreeIds.put(id, matched);
			return matched;
		}

		nonTreeIds.add(id);
		return null;
	}

	/**
	 * Determine the TreeType of a game object if it is a stump.
	 */
	private TreeType resolveStumpType(GameObject obj)
	{
		int id = obj.getId();

		// Already known stump (covers IDs from the constructor too)
		TreeType known = knownStumpIds.get(id);
		if (known != null)
		{
			return known;
		}

		// Unknown ID: check name
		ObjectComposition comp = client.getObjectDefinition(id);
		if (comp == null || comp.getName() == null)
		{
			return null;
		}

		String name = comp.getName().toLowerCase();
		if (name.contains("stump"))
		{
			// Match tree type for stumps (may be null if name is generic "stump")
			TreeType matched = matchTreeName(name);
			// A stump whose name matches no type is recorded as NORMAL and cached so the name
			// check is not repeated.
			TreeType result = matched != null ? matched : TreeType.NORMAL;
			knownStumpIds.put(id, result);
			return result;
		}

		return null;
	}

	private static TreeType matchTreeName(String name)
	{
		// Order matters: more specific names come first, and the generic "tree" check is last
		// because names like "Yew tree" contain it too.
		if (name.contains("redwood")) return TreeType.REDWOOD;
		if (name.contains("magic")) return TreeType.MAGIC;
		if (name.contains("yew")) return TreeType.YEW;
		if (name.contains("camphor")) return TreeType.CAMPHOR;
		if (name.contains("ironwood")) return TreeType.IRONWOOD;
		if (name.contains("rosewood")) return TreeType.ROSEWOOD;
		if (name.contains("arctic pine")) return TreeType.ARCTIC_PINE;
		if (name.contains("mahogany")) return TreeType.MAHOGANY;
		if (name.contains("maple")) return TreeType.MAPLE;
		if (name.contains("hollow")) return TreeType.HOLLOW;
		if (name.contains("teak")) return TreeType.TEAK;
		if (name.contains("willow")) return TreeType.WILLOW;
		if (name.contains("oak")) return TreeType.OAK;
		if (name.contains("tree") || name.contains("evergreen")) return TreeType.NORMAL;
		return null;
	}

	/* ------------------------------------------------------------------ */
	/*  Public accessors for the overlay                                  */
	/* ------------------------------------------------------------------ */

	public Collection<RespawnTimer> getActiveRespawnTimers()
	{
		// This is a live view of the map; it changes as timers are added and removed while the
		// caller iterates.
		return respawnTimers.values();
	}

	public Collection<ChopTimer> getActiveChopTimers()
	{
		List<ChopTimer> result = new ArrayList<>();
		for (TrackedTree tree : trackedTrees.values())
		{
			if (tree.treeType.hasChopTimer() && tree.choppedTicks > 0)
			{
				int totalTicks = tree.treeType.getDespawnTicks();
				// Remaining ticks are the despawn total minus chopped ticks; trees already past
				// their total are left out.
				int remaining = totalTicks - tree.choppedTicks;
				if (remaining > 0)
				{
					result.add(new ChopTimer(
						tree.treeType,
						tree.worldPoint,
						tree.gameObject,
						remaining,
						totalTicks
					));
				}
			}
		}
		return result;
	}
}
