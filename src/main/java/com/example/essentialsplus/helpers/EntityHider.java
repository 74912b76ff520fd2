/*
 * Hides players, NPCs, pets, ground items, projectiles and graphics objects that are within a
 * configured distance of the local player, through a renderable draw listener that is registered
 * by start and removed by stop. For each draw, shouldDraw decides by type of renderable. Players
 * and non-pet NPCs in range stay drawn only while their hide option is off and they are among the
 * configured number of nearest actors; those sets are rebuilt at most once per tick or when a
 * relevant setting changes. Ground items are located through a per-tick map from each item to its
 * tile's world location. Effects are hidden either all together or, for projectiles, only when
 * another player fired them.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Renderable;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.callback.Hooks;

@Singleton
public class EntityHider
{
	private enum EffectSource
	{
		LOCAL_PLAYER,
		OTHER_PLAYER,
		NPC,
		UNKNOWN
	}

	private final Client client;
	private final EssentialsPlusConfig config;
	private final Hooks hooks;
	/**
	 * Held in a field so that registration and removal use the same listener object.
	 */
	private final Hooks.RenderableDrawListener drawListener = this::shouldDraw;
	/**
	 * Identity-based collections, because keys are client objects that are matched by reference.
	 */
	private final Map<TileItem, WorldPoint> groundItemLocations = new IdentityHashMap<>();
	private final Set<NPC> visibleNpcs = Collections.newSetFromMap(new IdentityHashMap<>());
	private final Set<Player> visiblePlayers = Collections.newSetFromMap(new IdentityHashMap<>());
	private Scene groundItemScene;
	/**
	 * Sentinel values that force a rebuild on first use.
	 */
	private int groundItemCacheTick = Integer.MIN_VALUE;
	private int visibleActorsCacheTick = Integer.MIN_VALUE;
	private Player visibleActorsLocalPlayer;
	private int visibleActorsHideDistance = -1;
	private int visibleActorsNpcLimit = -1;
	private int visibleActorsPlayerLimit = -1;
	/**
	 * Makes repeated start or stop calls no-ops.
	 */
	private boolean registered;

	@Inject
	public EntityHider(Client client, EssentialsPlusConfig config, Hooks hooks)
	{
		this.client = client;
		this.config = config;
		this.hooks = hooks;
	}

	public void start()
	{
		if (!registered)
		{
			hooks.registerRenderableDrawListener(drawListener);
			registered = true;
		}
	}

	public void stop()
	{
		if (registered)
		{
			hooks.unregisterRenderableDrawListener(drawListener);
			registered = false;
		}
	}

	/**
	 * Only projectiles carry a source actor, so graphics objects always classify as UNKNOWN and
	 * are hidden only by the hide-all-effects option.
	 */
	private EffectSource classifyEffectSource(Renderable renderable)
	{

		if (!(renderable instanceof Projectile))
		{
			return EffectSource.UNKNOWN;
		}

		Actor source = ((Projectile) renderable).getSourceActor();
		Player localPlayer = client.getLocalPlayer();

		if (source == null || localPlayer == null)
		{
			return EffectSource.UNKNOWN;
		}

		if (source == localPlayer)
		{
			return EffectSource.LOCAL_PLAYER;
		}
		if (source instanceof Player)
		{
			return EffectSource.OTHER_PLAYER;
		}
		if (source instanceof NPC)
		{
			return EffectSource.NPC;
		}
		return EffectSource.UNKNOWN;
	}

	private boolean shouldDraw(Renderable renderable, boolean drawingUI)
	{
		// Returning true means draw, so with the feature off every renderable is drawn.
		if (!config.entityHider() || renderable == null)
		{
			return true;
		}

		if (renderable instanceof Player)
		{
			Player player = (Player) renderable;
			// The local player is never hidden, and players with no name are always drawn.
			if (player == client.getLocalPlayer() || player.getName() == null)
			{
				return true;
			}
			if (!isWithinHideDistance(player.getWorldArea()))
			{
				return true;
			}
			refreshVisibleActorLimits();
			// An in-range player is drawn only when hide-players is off and the player is among
			// the nearest kept by the limit, so turning hide-players on hides every player in
			// range.
			return !config.entityHiderHidePlayers() && visiblePlayers.contains(player);
		}

		if (renderable instanceof NPC)
		{
			NPCComposition composition = ((NPC) renderable).getComposition();
			// Pets skip the NPC limit entirely and are hidden only by the pet option inside the
			// hide distance.
			if (composition != null && composition.isFollower())
			{
				return !config.entityHiderHidePets() || !isWithinHideDistance(((NPC) renderable).getWorldArea());
			}

			NPC npc = (NPC) renderable;
			if (!isWithinHideDistance(npc.getWorldArea()))
			{
				return true;
			}
			refreshVisibleActorLimits();
			return !config.entityHiderHideNpcs() && visibleNpcs.contains(npc);
		}

		if (renderable instanceof TileItem)
		{
			if (!config.entityHiderHideGroundItems())
			{
				return true;
			}
			// An item missing from the cache gives a null location, which counts as out of range,
			// so the item is drawn.
			return !isWithinHideDistance(groundItemLocation((TileItem) renderable));
		}

		// Every other kind of renderable is always drawn.
		if (!(renderable instanceof Projectile) && !(renderable instanceof GraphicsObject))
		{
			return true;
		}

		return !shouldHideEffect(renderable);
	}

	private boolean shouldHideEffect(Renderable renderable)
	{
		boolean hideAllEffects = config.entityHiderHideEffects();
		boolean hideOtherPlayerEffects = config.entityHiderHideOtherPlayerEffects();
		if (!hideAllEffects && !hideOtherPlayerEffects)
		{
			return false;
		}

		WorldPoint location;
		if (renderable instanceof Projectile)
		{
			Projectile projectile = (Projectile) renderable;
			// Non-finite coordinates are treated as not hidden rather than being cast to int.
			if (!Double.isFinite(projectile.getX()) || !Double.isFinite(projectile.getY()))
			{
				return false;
			}
			// The projectile's x and y are used as local scene coordinates, truncated to whole
			// units.
			LocalPoint localLocation = new LocalPoint((int) projectile.getX(), (int) projectile.getY());
			location = worldLocation(localLocation, projectile.getFloor());
		}
		else if (renderable instanceof GraphicsObject)
		{
			GraphicsObject graphicsObject = (GraphicsObject) renderable;
			location = worldLocation(graphicsObject.getLocation(), graphicsObject.getLevel());
		}
		else
		{
			return false;
		}

		// With hide-all off and hide-other-players on, a projectile from an NPC or from the local
		// player is still drawn.
		return isWithinHideDistance(location)
			&& (hideAllEffects || hideOtherPlayerEffects && classifyEffectSource(renderable) == EffectSource.OTHER_PLAYER);
	}

	private boolean isWithinHideDistance(WorldArea entityArea)
	{
		Player localPlayer = client.getLocalPlayer();
		if (localPlayer == null || entityArea == null)
		{
			return false;
		}

		WorldArea playerArea = localPlayer.getWorldArea();
		if (playerArea == null)
		{
			return false;
		}

		return isWithinHideDistance(playerArea.distanceTo(entityArea));
	}

	private WorldPoint worldLocation(LocalPoint localPoint, int plane)
	{
		return localPoint == null ? null : WorldPoint.fromLocal(client.getTopLevelWorldView(), localPoint.getX(), localPoint.getY(), plane);
	}

	private boolean isWithinHideDistance(WorldPoint entityLocation)
	{
		Player localPlayer = client.getLocalPlayer();
		if (localPlayer == null || entityLocation == null)
		{
			return false;
		}

		WorldArea playerArea = localPlayer.getWorldArea();
		if (playerArea == null)
		{
			return false;
		}

		return isWithinHideDistance(playerArea.distanceTo(entityLocation));
	}

	private boolean isWithinHideDistance(int distance)
	{
		// Negative distances are rejected and the limit is exclusive: with a setting of 5,
		// distances 0–4 qualify, and a setting of 0 hides nothing.
		return distance >= 0 && distance < config.entityHiderHideDistance();
	}

	private void refreshVisibleActorLimits()
	{
		Player localPlayer = client.getLocalPlayer();
		int tick = client.getTickCount();
		int hideDistance = config.entityHiderHideDistance();
		int npcLimit = config.entityHiderMaxVisibleNpcs();
		int playerLimit = config.entityHiderMaxVisiblePlayers();
		// Recompute only once per tick or when the relevant settings change
		if (tick == visibleActorsCacheTick
			&& localPlayer == visibleActorsLocalPlayer
			&& hideDistance == visibleActorsHideDistance
			&& npcLimit == visibleActorsNpcLimit
			&& playerLimit == visibleActorsPlayerLimit)
		{
			return;
		}

		visibleActorsCacheTick = tick;
		visibleActorsLocalPlayer = localPlayer;
		visibleActorsHideDistance = hideDistance;
		visibleActorsNpcLimit = npcLimit;
		visibleActorsPlayerLimit = playerLimit;
		// The sets are cleared before the null check, so with no local player no actor is in the
		// visible sets.
		visibleNpcs.clear();
		visiblePlayers.clear();
		if (localPlayer == null)
		{
			return;
		}

		List<NPC> npcs = new ArrayList<>();
		for (NPC npc : client.getNpcs())
		{
			NPCComposition composition = npc == null ? null : npc.getComposition();
			// Followers are left out so that pets never use up NPC slots.
			if (npc != null && (composition == null || !composition.isFollower()))
			{
				npcs.add(npc);
			}
		}
		addClosestActors(npcs, npcLimit, visibleNpcs);

		List<Player> players = new ArrayList<>();
		for (Player player : client.getPlayers())
		{
			if (player != null && player != localPlayer && player.getName() != null)
			{
				players.add(player);
			}
		}
		addClosestActors(players, playerLimit, visiblePlayers);
	}

	private <T extends Actor> void addClosestActors(List<T> actors, int limit, Set<T> visible)
	{
		List<T> inRange = new ArrayList<>();
		for (T actor : actors)
		{
			if (isWithinHideDistance(actor.getWorldArea()))
			{
				inRange.add(actor);
			}
		}

		Player localPlayer = client.getLocalPlayer();
		WorldArea localArea = localPlayer == null ? null : localPlayer.getWorldArea();
		if (localArea == null)
		{
			return;
		}

		// Sorted nearest first; List.sort is stable, so actors at equal distance keep their order
		// from the client's list.
		inRange.sort(Comparator.comparingInt(actor -> localArea.distanceTo(actor.getWorldArea())));
		// A negative limit acts as 0, which hides every in-range actor. With a limit of 3 and 5
		// actors in range, the nearest 3 stay drawn.
		for (int i = 0; i < inRange.size() && i < Math.max(0, limit); i++)
		{
			visible.add(inRange.get(i));
		}
	}

	private WorldPoint groundItemLocation(TileItem item)
	{
		WorldView worldView = client.getTopLevelWorldView();
		// Falls back to the client's scene when there is no top-level world view.
		Scene scene = worldView == null ? client.getScene() : worldView.getScene();
		if (scene == null)
		{
			return null;
		}

		int tick = client.getTickCount();
		// The map is rebuilt when the scene object changes or the tick advances, so all lookups
		// within a tick share one scan.
		if (scene != groundItemScene || tick != groundItemCacheTick)
		{
			groundItemScene = scene;
			groundItemCacheTick = tick;
			groundItemLocations.clear();
			// Extended tiles are scanned first, so if an item appears in both arrays, the location
			// from the regular tiles overwrites it.
			cacheGroundItems(scene.getExtendedTiles());
			cacheGroundItems(scene.getTiles());
		}
		return groundItemLocations.get(item);
	}

	private void cacheGroundItems(Tile[][][] tiles)
	{
		if (tiles == null)
		{
			return;
		}
		for (Tile[][] plane : tiles)
		{
			if (plane == null)
			{
				continue;
			}
			for (Tile[] row : plane)
			{
				if (row == null)
				{
					continue;
				}
				for (Tile tile : row)
				{
					if (tile == null || tile.getGroundItems() == null || tile.getGroundItems().isEmpty())
					{
						continue;
					}
					WorldPoint location = tile.getWorldLocation();
					if (location == null)
					{
						continue;
					}
					for (TileItem groundItem : tile.getGroundItems())
					{
						groundItemLocations.put(groundItem, location);
					}
				}
			}
		}
	}
}
