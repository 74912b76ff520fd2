package com.example.livedashboard;

import com.google.inject.Provides;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.CollisionDataFlag;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the LiveDashboardServer: starts it on the configured loopback port, feeds it one telemetry
 * snapshot per game tick, and keeps the route target the page sets through "/api/gps".
 */
@PluginDescriptor(
    name = "Live Dashboard",
    description = "Live map, vitals, items and a route target in a local web page",
    tags = {"dashboard", "map", "gps", "telemetry", "web"}
)
public class LiveDashboardPlugin extends Plugin
{
    private static final Logger log = LoggerFactory.getLogger(LiveDashboardPlugin.class);

    // Length of one game tick; every regen time and ETA below is a tick count times this.
    private static final double SECONDS_PER_TICK = 0.6;
    /**
     * Hitpoints come back one point per 100 ticks.
     */
    private static final int HP_REGEN_TICKS = 100;
    /**
     * Run energy is held in hundredths of a percent; it regains 8 plus a sixth of the agility
     * level of those per tick.
     */
    private static final int MAX_ENERGY = 10000;

    @Inject private Client client;
    @Inject private ItemManager itemManager;
    @Inject private LiveDashboardConfig config;

    // Null while stopped or when the constructor threw in startUp; onGameTick and shutDown check
    // it.
    private LiveDashboardServer server;
    /**
     * Written by the server's handler threads, read on the client thread; null means no target.
     */
    private volatile WorldPoint gpsTarget;
    private WorldPoint lastLocation;

    @Override
    protected void startUp() throws Exception
    {
        server = new LiveDashboardServer(this);
        server.start(config.port());
        String url = server.getUrl();
        log.info("Live Dashboard available at {}", url);
    }

    @Override
    protected void shutDown() throws Exception
    {
        if (server != null)
        {
            server.stop();
            server = null;
        }
        // Cleared so a restart shows no old target and does not compare against an old position.
        gpsTarget = null;
        lastLocation = null;
    }

    /**
     * Sets the route target shown on the page; null clears it.
     */
    public void setGpsTarget(WorldPoint target)
    {
        gpsTarget = target;
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        if (server != null)
        {
            server.updateTelemetry(buildTelemetry());
        }
    }

    /**
     * Builds the snapshot with the keys the page reads. Without a local player only the client
     * state is sent, which the page shows as not logged in.
     */
    Map<String, Object> buildTelemetry()
    {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gameState", client.getGameState().name());
        data.put("world", client.getWorld());
        data.put("gameTick", client.getTickCount());

        Player player = client.getLocalPlayer();
        if (player == null || player.getWorldLocation() == null)
        {
            return data;
        }

        WorldPoint location = player.getWorldLocation();
        data.put("player", player.getName());
        data.put("plane", location.getPlane());
        data.put("worldX", location.getX());
        data.put("worldY", location.getY());
        data.put("regionId", location.getRegionID());
        data.put("orientation", player.getOrientation());
        // False on the first snapshot, when there is no earlier location to compare with.
        data.put("isMoving", lastLocation != null && !lastLocation.equals(location));
        lastLocation = location;
        data.put("weight", client.getWeight());

        // Boosted level is the current value and real level the maximum, so a boost above maximum
        // gives 0 seconds; e.g. 70 of 99 gives 29 * 100 * 0.6 = 1740.
        int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
        int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
        data.put("hp", hp);
        data.put("maxHp", maxHp);
        // Seconds until hitpoints are full again at the natural rate.
        data.put("hpRegenSeconds", Math.round(Math.max(0, maxHp - hp) * HP_REGEN_TICKS * SECONDS_PER_TICK));
        data.put("prayer", client.getBoostedSkillLevel(Skill.PRAYER));
        data.put("maxPrayer", client.getRealSkillLevel(Skill.PRAYER));

        int energy = client.getEnergy();
        // Hundredths to whole percent, truncated: 5_099 sends 50.
        data.put("energy", energy / 100);
        // Seconds until run energy is full again while not running.
        int regenPerTick = 8 + client.getBoostedSkillLevel(Skill.AGILITY) / 6;
        // Ceiling division, e.g. energy 4_000 at 18 per tick needs ceil(6_000 / 18) = 334 ticks,
        // which is 200 seconds after rounding.
        int regenTicks = (Math.max(0, MAX_ENERGY - energy) + regenPerTick - 1) / regenPerTick;
        data.put("energyRegenSeconds", Math.round(regenTicks * SECONDS_PER_TICK));

        // Item id to quantity per container key; the three lists share it so one id gathers every
        // place it is held.
        Map<Integer, Map<String, Integer>> summary = new HashMap<>();
        List<Map<String, Object>> inventory = itemList(client.getItemContainer(InventoryID.INVENTORY), "inv", summary, false);
        List<Map<String, Object>> equipment = itemList(client.getItemContainer(InventoryID.EQUIPMENT), "equip", summary, true);
        // A null container gives an empty list and adds nothing to the summary.
        List<Map<String, Object>> bank = itemList(client.getItemContainer(InventoryID.BANK), "bank", summary, false);
        data.put("inventory", inventory);
        data.put("invCount", inventory.size());
        data.put("equipment", equipment);
        data.put("equipCount", equipment.size());
        data.put("bank", bank);
        data.put("bankCount", bank.size());
        data.put("itemSummary", summary);

        // Read once into a local, since a handler thread can change or clear the volatile field
        // between the check and its use.
        WorldPoint target = gpsTarget;
        if (target != null)
        {
            // Recomputed every tick from the current location, so the route shrinks as the player
            // walks.
            List<WorldPoint> path = findPath(location, target);
            List<Map<String, Integer>> pathPoints = new ArrayList<>();
            for (WorldPoint p : path)
            {
                Map<String, Integer> point = new LinkedHashMap<>();
                point.put("x", p.getX());
                point.put("y", p.getY());
                pathPoints.add(point);
            }
            Map<String, Object> gps = new LinkedHashMap<>();
            gps.put("x", target.getX());
            gps.put("y", target.getY());
            gps.put("path", pathPoints);
            gps.put("totalTiles", path.size());
            // Running covers two tiles per tick, walking one.
            gps.put("runEtaSeconds", Math.round((path.size() + 1) / 2 * SECONDS_PER_TICK));
            gps.put("walkEtaSeconds", Math.round(path.size() * SECONDS_PER_TICK));
            data.put("gpsTarget", gps);
        }
        return data;
    }

    /**
     * One entry per occupied slot with slot, id, qty, name, price and haPrice; equipment entries
     * also carry the slot's name, which the page places them by. Quantities are added to the
     * summary under the given key.
     */
    private List<Map<String, Object>> itemList(ItemContainer container, String summaryKey, Map<Integer, Map<String, Integer>> summary, boolean equipment)
    {
        List<Map<String, Object>> list = new ArrayList<>();
        if (container == null || container.getItems() == null)
        {
            return list;
        }
        Item[] items = container.getItems();
        for (int slot = 0; slot < items.length; slot++)
        {
            Item item = items[slot];
            // Ids of 0 or below count as empty; slot keeps the container index, so gaps in the
            // list stay visible.
            if (item == null || item.getId() <= 0)
            {
                continue;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("slot", slot);
            if (equipment)
            {
                // A slot index with no matching EquipmentInventorySlot gets no slotName.
                for (EquipmentInventorySlot equipmentSlot : EquipmentInventorySlot.values())
                {
                    if (equipmentSlot.getSlotIdx() == slot)
                    {
                        entry.put("slotName", equipmentSlot.name());
                    }
                }
            }
            entry.put("id", item.getId());
            entry.put("qty", item.getQuantity());
            // Without a composition, name and haPrice are left out; price is always put.
            ItemComposition def = itemManager.getItemComposition(item.getId());
            if (def != null)
            {
                entry.put("name", def.getName());
                entry.put("haPrice", def.getHaPrice());
            }
            entry.put("price", itemManager.getItemPrice(item.getId()));
            list.add(entry);

            // merge adds to an existing count, so two slots of 5 of one id give 10 under that key.
            summary.computeIfAbsent(item.getId(), id -> new HashMap<>()).merge(summaryKey, item.getQuantity(), Integer::sum);
        }
        return list;
    }

    /**
     * The tiles from the player's tile (excluded) to the target (included). Inside the loaded
     * scene the route follows the collision data (shortest walk, diagonals allowed where both
     * sides are open); otherwise, or when no route exists, it is a straight line of tiles.
     */
    List<WorldPoint> findPath(WorldPoint from, WorldPoint to)
    {
        CollisionData[] maps = client.getCollisionMaps();
        Scene scene = client.getScene();
        int plane = from.getPlane();
        // Different planes, or a plane with no collision map, fall through to the straight line.
        if (maps != null && scene != null && plane == to.getPlane() && plane < maps.length && maps[plane] != null)
        {
            List<WorldPoint> route = sceneRoute(maps[plane].getFlags(), scene.getBaseX(), scene.getBaseY(), from, to);
            if (route != null)
            {
                return route;
            }
        }

        List<WorldPoint> line = new ArrayList<>();
        int x = from.getX();
        int y = from.getY();
        // Both axes step while both differ, so the line goes diagonal first: (0,0) to (3,1) gives
        // (1,1), (2,1), (3,1). When from equals to, the list is empty.
        while (x != to.getX() || y != to.getY())
        {
            x += Integer.signum(to.getX() - x);
            y += Integer.signum(to.getY() - y);
            line.add(new WorldPoint(x, y, to.getPlane()));
        }
        return line;
    }

    /**
     * Breadth-first search over the scene's tiles; null when either end lies outside the scene
     * or the target cannot be reached.
     */
    private List<WorldPoint> sceneRoute(int[][] flags, int baseX, int baseY, WorldPoint from, WorldPoint to)
    {
        // Scene-local coordinates, since the flag arrays are indexed from the scene base.
        int sx = from.getX() - baseX;
        int sy = from.getY() - baseY;
        int tx = to.getX() - baseX;
        int ty = to.getY() - baseY;
        if (flags == null || !inScene(flags, sx, sy) || !inScene(flags, tx, ty))
        {
            return null;
        }

        int width = flags.length;
        int height = flags[0].length;
        // Tiles are numbered x * height + y; -1 means unvisited, and the start points at itself so
        // the walk back ends there.
        int[] previous = new int[width * height];
        Arrays.fill(previous, -1);
        previous[sx * height + sy] = sx * height + sy;
        Deque<Integer> queue = new ArrayDeque<>();
        queue.add(sx * height + sy);
        while (!queue.isEmpty())
        {
            int current = queue.poll();
            int x = current / height;
            int y = current % height;
            if (x == tx && y == ty)
            {
                List<WorldPoint> route = new ArrayList<>();
                // Walks back to the start without adding it; when from equals to, the route is
                // empty.
                for (int node = current; node != sx * height + sy; node = previous[node])
                {
                    route.add(new WorldPoint(baseX + node / height, baseY + node % height, to.getPlane()));
                }
                Collections.reverse(route);
                return route;
            }
            // Eight neighbours at equal cost, so a diagonal counts as one tile like a straight
            // step.
            for (int dx = -1; dx <= 1; dx++)
            {
                for (int dy = -1; dy <= 1; dy++)
                {
                    int nx = x + dx;
                    int ny = y + dy;
                    // Marked when queued, not when polled, so no tile enters the queue twice.
                    if ((dx == 0 && dy == 0) || !inScene(flags, nx, ny) || previous[nx * height + ny] != -1 || !canStep(flags, x, y, dx, dy))
                    {
                        continue;
                    }
                    previous[nx * height + ny] = current;
                    queue.add(nx * height + ny);
                }
            }
        }
        return null;
    }

    private static boolean inScene(int[][] flags, int x, int y)
    {
        return x >= 0 && y >= 0 && x < flags.length && y < flags[x].length;
    }

    /**
     * A diagonal step needs both of its straight two-step detours to be open.
     */
    private static boolean canStep(int[][] flags, int x, int y, int dx, int dy)
    {
        if (dx != 0 && dy != 0)
        {
            // Recursion stops after one level, as the four calls are straight steps.
            return canStep(flags, x, y, dx, 0) && canStep(flags, x + dx, y, 0, dy)
                && canStep(flags, x, y, 0, dy) && canStep(flags, x, y + dy, dx, 0);
        }
        int nx = x + dx;
        int ny = y + dy;
        if (!inScene(flags, nx, ny))
        {
            return false;
        }
        int leaving;
        int entering;
        if (dx == 1)
        {
            leaving = CollisionDataFlag.BLOCK_MOVEMENT_EAST;
            entering = CollisionDataFlag.BLOCK_MOVEMENT_WEST;
        }
        else if (dx == -1)
        {
            leaving = CollisionDataFlag.BLOCK_MOVEMENT_WEST;
            entering = CollisionDataFlag.BLOCK_MOVEMENT_EAST;
        }
        else if (dy == 1)
        {
            leaving = CollisionDataFlag.BLOCK_MOVEMENT_NORTH;
            entering = CollisionDataFlag.BLOCK_MOVEMENT_SOUTH;
        }
        else
        {
            leaving = CollisionDataFlag.BLOCK_MOVEMENT_SOUTH;
            entering = CollisionDataFlag.BLOCK_MOVEMENT_NORTH;
        }
        // Blocked when the current tile has a wall on the side left, or the next tile has one on
        // the side entered or is fully blocked.
        return (flags[x][y] & leaving) == 0 && (flags[nx][ny] & (entering | CollisionDataFlag.BLOCK_MOVEMENT_FULL)) == 0;
    }

    @Provides
    LiveDashboardConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(LiveDashboardConfig.class);
    }
}
