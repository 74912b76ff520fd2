/*
 * Starts the live dashboard plug-in the way the host does: a Guice injector binds a recording
 * client and a Gson, and PluginManager loads and starts the plug-in. The tests then talk to its
 * HTTP server over loopback. setUp fills the client with a logged-in player, hit points, a
 * two-slot inventory and a weapon. Each telemetry read first posts a GameTick on the EventBus, so
 * the values checked are the ones published by that tick. The GPS target is set and cleared over
 * HTTP, and the route search is called directly against a faked scene and collision map.
 */
package com.example.livedashboard;

import com.example.Fakes;
import com.example.RecordingClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.CollisionDataFlag;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The dashboard plug-in as the host joins it (PluginManager, EventBus ticks, the host's client),
 * talked to over loopback HTTP like the page does. Ids: 385 Shark, 4151 Abyssal whip.
 */
public class LiveDashboardTest
{
	/**
	 * Holds the faked game state the plug-in reads; tests change it before posting a tick.
	 */
	private final RecordingClient client = new RecordingClient();
	private final HttpClient http = HttpClient.newHttpClient();
	private Injector injector;
	private PluginManager pluginManager;
	private LiveDashboardPlugin plugin;
	private String url;

	@Before
	public void setUp() throws Exception
	{
		client.setGameState(GameState.LOGGED_IN);
		// Name, location and orientation are fixed so the telemetry values below can be matched
		// exactly.
		client.setLocalPlayer(Fakes.of(Player.class, "getName", "Tester", "getWorldLocation", new WorldPoint(3200, 3200, 0), "getOrientation", 512));
		client.setRealSkillLevel(Skill.HITPOINTS, 50);
		client.setBoostedSkillLevel(Skill.HITPOINTS, 45);
		// Slot 0 is empty (id -1) and slot 1 holds two sharks, so the inventory list has a single
		// entry, at slot 1.
		client.setItemContainer(InventoryID.INVENTORY.getId(), Fakes.of(ItemContainer.class, "getItems", new Item[]{new Item(-1, 0), new Item(385, 2)}));
		// Fourteen equipment slots, with only index 3 filled by the whip.
		Item[] worn = new Item[14];
		worn[3] = new Item(4151, 1);
		client.setItemContainer(InventoryID.EQUIPMENT.getId(), Fakes.of(ItemContainer.class, "getItems", worn));

		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(Gson.class).toInstance(new Gson());
		});
		int port;
		// Opens a socket on port 0 to get a free port, then closes it so the plug-in can bind the
		// same number.
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		// The port is configured before the plug-in is loaded and started, so the setting is in
		// place when it starts.
		injector.getInstance(ConfigManager.class).setConfiguration("livedashboard", "port", String.valueOf(port));
		pluginManager = injector.getInstance(PluginManager.class);
		plugin = (LiveDashboardPlugin) pluginManager.loadPlugin(LiveDashboardPlugin.class);
		pluginManager.startPlugin(plugin);
		url = "http://localhost:" + port;
	}

	@After
	public void tearDown() throws Exception
	{
		// Stopping the plug-in closes its server, as the first test checks, so the port is let go
		// before the next test.
		pluginManager.stopPlugin(plugin);
	}

	private HttpResponse<String> send(String method, String path, String contentType, String body) throws Exception
	{
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url + path))
			.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (contentType != null)
		{
			request.header("Content-Type", contentType);
		}
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private JsonObject tickAndGetTelemetry() throws Exception
	{
		// The tick comes first so that the response holds state gathered on this tick.
		injector.getInstance(EventBus.class).post(new GameTick());
		HttpResponse<String> response = send("GET", "/api/telemetry", null, null);
		assertEquals(200, response.statusCode());
		return new Gson().fromJson(response.body(), JsonObject.class);
	}

	@Test
	public void eachTickPublishesTheClientsStateAndStopClosesTheServer() throws Exception
	{
		JsonObject data = tickAndGetTelemetry();
		assertEquals("Tester", data.get("player").getAsString());
		assertEquals("LOGGED_IN", data.get("gameState").getAsString());
		assertEquals(3200, data.get("worldX").getAsInt());
		assertEquals(45, data.get("hp").getAsInt());
		assertEquals(50, data.get("maxHp").getAsInt());
		assertEquals(300, data.get("hpRegenSeconds").getAsInt());

		JsonObject shark = data.getAsJsonArray("inventory").get(0).getAsJsonObject();
		// The empty slot 0 is skipped, so the first entry is slot 1, and invCount counts only
		// filled slots.
		assertEquals(1, shark.get("slot").getAsInt());
		assertEquals("Shark", shark.get("name").getAsString());
		assertEquals(2, shark.get("qty").getAsInt());
		assertEquals(1000, shark.get("price").getAsInt());
		assertEquals(600, shark.get("haPrice").getAsInt());
		assertEquals(1, data.get("invCount").getAsInt());
		// Equipment index 3 is reported with the slot name WEAPON.
		assertEquals("WEAPON", data.getAsJsonArray("equipment").get(0).getAsJsonObject().get("slotName").getAsString());
		// The item summary is keyed by the item id as a string and counts the two sharks in the
		// inventory.
		assertEquals(2, data.getAsJsonObject("itemSummary").getAsJsonObject("385").get("inv").getAsInt());
		// No target exists until one is posted.
		assertFalse(data.has("gpsTarget"));

		// After the stop, the connection fails with an IOException instead of returning an HTTP
		// status.
		pluginManager.stopPlugin(plugin);
		try
		{
			send("GET", "/api/telemetry", null, null);
			fail("server still answers after stop");
		}
		catch (IOException expected)
		{
		}
	}

	@Test
	public void pageAndGpsTargetSetAndCleared() throws Exception
	{
		HttpResponse<String> page = send("GET", "/", null, null);
		assertEquals(200, page.statusCode());
		assertTrue(page.body().startsWith("<!DOCTYPE html>"));

		// A target three tiles east of the player, who stands at 3200, 3200.
		assertEquals(200, send("POST", "/api/gps", "application/json", "{\"x\": 3203, \"y\": 3200, \"plane\": 0}").statusCode());
		JsonObject gps = tickAndGetTelemetry().getAsJsonObject("gpsTarget");
		assertEquals(3203, gps.get("x").getAsInt());
		// The path lists the tiles after the start, so its third entry is the target.
		assertEquals(3, gps.get("totalTiles").getAsInt());
		assertEquals(3203, gps.getAsJsonArray("path").get(2).getAsJsonObject().get("x").getAsInt());
		assertEquals(1, gps.get("runEtaSeconds").getAsInt());
		assertEquals(2, gps.get("walkEtaSeconds").getAsInt());

		// DELETE clears the target, and the next tick publishes none.
		assertEquals(200, send("DELETE", "/api/gps", null, null).statusCode());
		assertFalse(tickAndGetTelemetry().has("gpsTarget"));
	}

	@Test
	public void badRequestsAreRefused() throws Exception
	{
		// Each of these gets 400: a missing y, a body that is not JSON, a non-JSON content type
		// and a GET on the GPS endpoint. An unknown path gets 404.
		assertEquals(400, send("POST", "/api/gps", "application/json", "{\"x\": 3203}").statusCode());
		assertEquals(400, send("POST", "/api/gps", "application/json", "not json").statusCode());
		assertEquals(400, send("POST", "/api/gps", "text/plain", "{\"x\": 3203, \"y\": 3200}").statusCode());
		assertEquals(400, send("GET", "/api/gps", null, null).statusCode());
		assertEquals(404, send("GET", "/missing", null, null).statusCode());
		// None of the refused requests left a target behind.
		assertFalse(tickAndGetTelemetry().has("gpsTarget"));
	}

	@Test
	public void routeGoesAroundBlockedTilesInsideTheSceneAndIsStraightOutside()
	{
		// The flags are scene-local. Column 65 is blocked for y 60 to 68, which with the base at
		// 3136 is world x 3201 from y 3196 to 3204.
		int[][] flags = new int[104][104];
		for (int y = 60; y <= 68; y++)
		{
			flags[65][y] = CollisionDataFlag.BLOCK_MOVEMENT_FULL;
		}
		client.setScene(Fakes.of(Scene.class, "getBaseX", 3136, "getBaseY", 3136));
		client.setCollisionMaps(new CollisionData[]{Fakes.of(CollisionData.class, "getFlags", flags)});

		// The straight line east crosses the wall at world (3201, 3200), so the route has to go
		// around it and is longer than two tiles.
		List<WorldPoint> route = plugin.findPath(new WorldPoint(3200, 3200, 0), new WorldPoint(3202, 3200, 0));
		assertEquals(new WorldPoint(3202, 3200, 0), route.get(route.size() - 1));
		assertTrue(route.size() > 2);
		WorldPoint previous = new WorldPoint(3200, 3200, 0);
		for (WorldPoint step : route)
		{
			// Starting from the start tile, each step is one tile from the one before and lands on
			// an unblocked tile.
			assertTrue(previous.distanceTo(step) == 1 && flags[step.getX() - 3136][step.getY() - 3136] == 0);
			previous = step;
		}

		// The target lies outside the loaded scene: a straight line of tiles.
		assertEquals(400, plugin.findPath(new WorldPoint(3200, 3200, 0), new WorldPoint(3600, 3200, 0)).size());
	}
}
