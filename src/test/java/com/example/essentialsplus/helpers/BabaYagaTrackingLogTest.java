/*
 * Drives BabaYagaStockTracker through scripted sequences of shop readings, world moves, buy clicks
 * and inventory changes, then checks the JSON lines it writes to its activity log and saved stock
 * file. The Client, MenuEntry and ItemContainer are dynamic proxies that read the mutable world,
 * state and inventory fields on every call, and the tracker's clock reads the `now` field. A test
 * can therefore change the world, game state, inventory or time just by assigning a field before
 * the next event. Each test gets a fresh temporary folder, so events() sees only the log lines
 * written by that test.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.MenuOptionClicked;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BabaYagaTrackingLogTest
{
	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	/**
	 * Every test starts logged in on world 301, with the clock at a fixed value and 1000 Soul and
	 * 2000 Astral in the inventory.
	 */
	private int world = 301;
	private GameState state = GameState.LOGGED_IN;
	private long now = 100_000_000L;
	private Item[] inventory = runes(1_000, 2_000);

	/**
	 * Reads at 301, 303 and 309 lead the tracker through the sample, probe and target stages,
	 * ending with a recommendation of 324. The hop from 309 to 324 passes worlds 310 to 323, which
	 * gives the 14 skipped worlds checked below.
	 */
	@Test
	public void recordsPredictionsActualResultsAndHopArrivalsWithoutInventingShopReadings() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 10, 20);

		assertEquals(303, tracker.getNextBestWorld(now).world);
		tracker.recordHopRequest(303, "auto_prediction");
		move(tracker, 303);
		observe(tracker, 30, 40);
		assertEquals(309, tracker.getNextBestWorld(now).world);
		move(tracker, 309);
		observe(tracker, 90, 100);
		assertEquals(324, tracker.getNextBestWorld(now).world);
		BabaYagaStockTracker.NextWorldRecommendation goodStockRecommendation =
			tracker.getNextBestWorld(now);
		assertTrue(goodStockRecommendation.buttonLabel().startsWith("Predict good:"));
		move(tracker, 324);
		observe(tracker, 240, 250);

		List<JsonObject> predictions = events("prediction_created");
		assertEquals(3, predictions.size());
		assertEquals(
			"sample",
			predictions.get(0).get("stage").getAsString());
		assertEquals(
			"probe",
			predictions.get(1).get("stage").getAsString());
		assertEquals(
			"target",
			predictions.get(2).get("stage").getAsString());
		assertEquals(4, predictions.get(2).get("modelVersion").getAsInt());
		assertEquals(3, predictions.get(2).get("sampleCount").getAsInt());
		assertEquals(16, predictions.get(2).get("hopBudget").getAsInt());

		List<JsonObject> checks = events("prediction_checked");
		assertEquals(3, checks.size());
		assertEquals(0, checks.get(1).get("soulError").getAsInt());
		assertTrue(checks.get(1).get("matched").getAsBoolean());
		assertTrue(checks.get(2).get("goodStock").getAsBoolean());
		assertEquals(14, checks.get(2).get("skipped").getAsInt());

		JsonObject arrival = events("hop_arrived").get(0);
		assertTrue(arrival.get("matchedRequest").getAsBoolean());

		JsonObject saved = new Gson().fromJson(
			Files.readString(data().resolve("baba-yaga-stock.json")),
			JsonObject.class);
		// World 302 was never read, so it must not appear under worlds in the saved file.
		assertFalse(
			"Skipped inferred worlds must not become exact observations",
			saved.getAsJsonObject("worlds").has("302"));
	}

	/**
	 * Each inventory change follows a buy click on the same world. Soul goes from 1000 to 1250 and
	 * then to 1500, so the log holds two purchases of 250, and the world summary written after
	 * moving to 302 totals 500.
	 */
	@Test
	public void countsOnlyInventoryGainsAfterOwnBuyAndKeepsPerWorldTotalsAbove250() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 250, 250);
		observe(tracker, 200, 200);
		assertTrue(events("purchase").isEmpty());

		buy(tracker, 566, 19_660_816);
		inventory = runes(1_250, 2_000);
		tracker.onItemContainerChanged(new ItemContainerChanged(
			93, container(inventory)));

		buy(tracker, 566, 19_660_816);
		inventory = runes(1_500, 2_000);
		tracker.onItemContainerChanged(new ItemContainerChanged(
			93, container(inventory)));

		// A reading of 0/0 on the same world right after buying must not start a prediction.
		observe(tracker, 0, 0);
		assertTrue("Purchasing on the same world cannot start a new prediction",
			events("prediction_created").isEmpty());
		move(tracker, 302);

		assertEquals(2, events("purchase").size());
		assertEquals(250, events("purchase").get(0).get("quantity").getAsInt());
		assertEquals(500, events("world_summary").get(0).get("boughtSoul").getAsInt());

		// The inventory jumps to 2000/3000 after the hop with no buy click, so the purchase count
		// must stay at 2.
		inventory = runes(2_000, 3_000);
		tracker.onItemContainerChanged(new ItemContainerChanged(
			93, container(inventory)));
		assertEquals("Unrelated inventory gains after hopping must not count",
			2, events("purchase").size());
	}

	/**
	 * A click whose widget parameter is 8_060_928 is ignored, while one with 19_660_816 logs a
	 * request. When 6 s pass and a tick arrives with no inventory change, the buy outcome is
	 * logged with quantity 0 and no purchase.
	 */
	@Test
	public void logsUnfulfilledBuysAndIgnoresOtherShopWidgets() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 250, 250);

		buy(tracker, 9075, 8_060_928);
		assertTrue(events("buy_requested").isEmpty());

		buy(tracker, 9075, 19_660_816);
		now += 6_000L;
		tracker.onGameTick(new GameTick());

		JsonObject outcome = events("buy_outcome").get(0);
		assertEquals(0, outcome.get("quantity").getAsInt());
		assertTrue(events("purchase").isEmpty());
	}

	/**
	 * In reverse order from 340, with 338 lacking the skill total, the expected next world is 337.
	 * A manual skip of one world then logs both a manual_skip event and a prediction reset with
	 * that reason.
	 */
	@Test
	public void reversePredictionExcludesInaccessibleSkillWorlds() throws Exception
	{
		world = 340;
		BabaYagaStockTracker tracker = tracker(true);
		tracker.setWorldsMissingSkillTotalSupplier(() -> Set.of(338));
		observe(tracker, 0, 0);

		assertEquals(337, tracker.getNextBestWorld(now).world);

		tracker.skipWorlds(1, now);
		assertEquals(1, events("manual_skip").size());
		assertEquals("manual_skip", events("prediction_reset").get(0).get("reason").getAsString());
	}

	/**
	 * The first shop reading arrives before any tick and is repeated after one, yet the listener
	 * must get 303 only once. Passing through HOPPING must not reset the prediction, so arriving
	 * at 303 advances it to the probe stage with target 309.
	 */
	@Test
	public void firstShopEventBeforeTickRunsOnceAndPredictionSurvivesHoppingState() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		List<Integer> targets = new ArrayList<>();
		tracker.setPredictionListener((target, message) ->
		{
			if (target != null)
			{
				targets.add(target.world);
			}
		});

		observe(tracker, 10, 20);
		tracker.onGameTick(new GameTick());
		observe(tracker, 0, 0);

		assertEquals(List.of(303), targets);
		tracker.recordHopRequest(303, "auto_prediction");
		state = GameState.HOPPING;
		GameStateChanged hopping = new GameStateChanged();
		hopping.setGameState(state);
		tracker.onGameStateChanged(hopping);
		state = GameState.LOGGED_IN;

		world = 303;
		observe(tracker, 30, 40);
		tracker.onGameTick(new GameTick());

		assertEquals(List.of(303, 309), targets);
		assertEquals("probe", tracker.getNextBestWorld(now).predictionStage);
		assertTrue(events("prediction_reset").isEmpty());
	}

	/**
	 * Marking the recommended world 303 as lacking the skill total and then ticking must clear the
	 * recommendation and log the eligible_worlds_changed reason.
	 */
	@Test
	public void newlyInaccessibleWorldInvalidatesAnOutstandingPrediction() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 0, 0);
		assertEquals(303, tracker.getNextBestWorld(now).world);

		tracker.setWorldsMissingSkillTotalSupplier(() -> Set.of(303));
		tracker.onGameTick(new GameTick());

		assertNull(tracker.getNextBestWorld(now));
		assertEquals("eligible_worlds_changed",
			events("prediction_reset").get(0).get("reason").getAsString());
	}

	/**
	 * World 301 was once read at 10 Soul. Read again 6 s later at 11, it still gets a normal
	 * next-world prediction, one that is not numerical. The logged expected Soul of 11 is the
	 * earlier 10 plus one 6 s restock step.
	 */
	@Test
	public void knownDepletedHistoryDoesNotSuppressSearchingAPoorShop() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 250, 250);
		observe(tracker, 10, 80);
		move(tracker, 302);
		observe(tracker, 250, 250);

		move(tracker, 301);
		now += 6_000L;
		observe(tracker, 11, 80);

		assertEquals(303, tracker.getNextBestWorld(now).world);
		assertEquals(1, events("prediction_created").size());
		JsonObject prediction = events("prediction_created").get(0);
		assertFalse(prediction.get("numerical").getAsBoolean());

		List<JsonObject> shopObservations = events("shop_observed");
		assertEquals(11, shopObservations.get(shopObservations.size() - 1)
			.get("historicalExpectedSoul").getAsInt());
	}

	/**
	 * After 10/20, 30/40 and then 200/200 at 309, the tracker offers a backcheck of 302. It offers
	 * nothing until 302's shop is read. A full 250/250 read there adds no automatic target, and
	 * the buy that follows is logged with a recovery cause and 250 Soul.
	 */
	@Test
	public void recoveryWaitsForInspectionPausesAtGoodStockAndAttributesActualPurchases()
		throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		List<Integer> automaticTargets = new ArrayList<>();
		tracker.setPredictionListener((target, message) ->
		{
			if (target != null)
			{
				automaticTargets.add(target.world);
			}
		});

		observe(tracker, 10, 20);
		move(tracker, 303);
		observe(tracker, 30, 40);
		move(tracker, 309);
		observe(tracker, 200, 200);

		assertEquals("backtrack", tracker.getNextBestWorld(now).predictionStage);
		assertEquals(302, tracker.getNextBestWorld(now).world);
		assertTrue(tracker.getNextBestWorld(now).buttonLabel().startsWith("Backcheck:"));
		tracker.recordHopRequest(302, "auto_prediction");
		move(tracker, 302);

		assertNull("Read the requested shop before offering a different world",
			tracker.getNextBestWorld(now));
		int recommendationCountBeforeShop = automaticTargets.size();
		observe(tracker, 250, 250);
		assertEquals("Good recovery shops must wait for buying",
			recommendationCountBeforeShop, automaticTargets.size());
		BabaYagaStockTracker.NextWorldRecommendation goodStockRecommendation =
			tracker.getNextBestWorld(now);
		assertEquals(304, goodStockRecommendation.world);

		buy(tracker, 566, 19_660_816);
		inventory = runes(1_250, 2_000);
		tracker.onItemContainerChanged(new ItemContainerChanged(93, container(inventory)));
		assertTrue(events("purchase").get(0).get("recoveryCauseId").getAsLong() > 0L);
		assertEquals(250, events("purchase").get(0).get("quantity").getAsInt());

		// The third check belongs to the backtrack stage, reports good stock, has no matched field
		// and skipped no worlds.
		JsonObject goodCheck = events("prediction_checked").get(2);
		assertEquals("backtrack", goodCheck.get("stage").getAsString());
		assertTrue(goodCheck.get("goodStock").getAsBoolean());
		assertFalse(goodCheck.has("matched"));
		assertEquals(0, goodCheck.get("skipped").getAsInt());
	}

	/**
	 * The user hops to 302 as suggested but then requests 305 from the list before reading 302's
	 * shop. The tracker follows 305, logging a prediction for 302 with no source Soul (-1) and 3
	 * steps. After 305 is read, it returns to backchecking 302 and logs a
	 * recovery_target_overridden reset.
	 */
	@Test
	public void choosingAnotherRecoveryWorldKeepsUninspectedGapsAndLogsTheActualSource() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 10, 20);
		move(tracker, 303);
		observe(tracker, 30, 40);
		move(tracker, 309);
		observe(tracker, 200, 200);

		tracker.recordHopRequest(
			302,
			"recommendation_button");
		move(tracker, 302);
		// The user explicitly chooses another world before reading the shop.
		tracker.recordHopRequest(305, "stock_list");
		BabaYagaStockTracker.NextWorldRecommendation recovery = tracker.getNextBestWorld(now);
		assertEquals(305, recovery.world);

		List<JsonObject> predictions = events("prediction_created");
		JsonObject redirected = predictions.get(predictions.size() - 1);
		assertEquals(302, redirected.get("world").getAsInt());
		assertEquals(-1, redirected.get("sourceSoul").getAsInt());
		assertEquals(3, redirected.get("steps").getAsInt());

		move(tracker, 305);
		observe(tracker, 0, 0);
		assertEquals(302, tracker.getNextBestWorld(now).world);
		assertEquals("backtrack", tracker.getNextBestWorld(now).predictionStage);
		assertEquals("recovery_target_overridden",
			events("prediction_reset").get(0).get("reason").getAsString());
	}

	/**
	 * Excluding the pending backcheck world 302 and then ticking must drop the recommendation with
	 * the eligible_worlds_changed reason.
	 */
	@Test
	public void inaccessibleRecoveryTargetClearsTheInvalidRoute() throws Exception
	{
		BabaYagaStockTracker tracker = tracker(false);
		observe(tracker, 10, 20);
		move(tracker, 303);
		observe(tracker, 30, 40);
		move(tracker, 309);
		observe(tracker, 200, 200);
		assertEquals(302, tracker.getNextBestWorld(now).world);

		tracker.setWorldsMissingSkillTotalSupplier(() -> Set.of(302));
		tracker.onGameTick(new GameTick());

		assertNull(tracker.getNextBestWorld(now));
		assertEquals("eligible_worlds_changed",
			events("prediction_reset").get(0).get("reason").getAsString());
	}

	/**
	 * The proxy answers only the game state, the world and the item container, reading the test
	 * fields on each call. Every other method gets a primitive default or null.
	 */
	private BabaYagaStockTracker tracker(boolean reverseWorldOrder)
	{
		Client client = (Client) Proxy.newProxyInstance(
			Client.class.getClassLoader(),
			new Class[]{Client.class},
			(proxy, method, args) ->
			{
				if ("getGameState".equals(method.getName())) return state;
				if ("getWorld".equals(method.getName())) return world;
				if ("getItemContainer".equals(method.getName())) return container(inventory);
				return primitiveDefault(method.getReturnType());
			});
		// Overrides only the reverse-order setting; every other option keeps the config's own
		// value.
		EssentialsPlusConfig config = new EssentialsPlusConfig()
		{
			@Override
			public boolean babaYagaReverseWorldOrder()
			{
				return reverseWorldOrder;
			}
		};
		// The clock lambda reads the `now` field on every call, so `now += ...` moves tracker time
		// forward.
		BabaYagaStockTracker tracker = new BabaYagaStockTracker(
			client,
			config,
			new Gson(),
			data(),
			() -> now);
		// Worlds 301 to 340 inclusive are eligible, in ascending order.
		tracker.setEligibleWorldsSupplier(() -> IntStream.rangeClosed(301, 340)
			.boxed()
			.collect(Collectors.toList()));
		return tracker;
	}

	/**
	 * Sends the counts as a change to container 418, which these tests use as the shop reading.
	 */
	private void observe(BabaYagaStockTracker tracker, int soul, int astral)
	{
		tracker.onItemContainerChanged(new ItemContainerChanged(
			418, container(runes(soul, astral))));
	}

	/**
	 * The world changes first, and the following tick is the event that lets the tracker see it.
	 */
	private void move(BabaYagaStockTracker tracker, int target)
	{
		world = target;
		tracker.onGameTick(new GameTick());
	}

	/**
	 * Simulates clicking "Buy 50" on the given item id. The widget argument goes into param1,
	 * which decides whether the tracker treats the click as a shop buy.
	 */
	private void buy(BabaYagaStockTracker tracker, int item, int widget)
	{
		MenuEntry menu = (MenuEntry) Proxy.newProxyInstance(
			MenuEntry.class.getClassLoader(),
			new Class[]{MenuEntry.class},
			(proxy, method, args) ->
			{
				if ("getOption".equals(method.getName())) return "Buy 50";
				if ("getItemId".equals(method.getName())) return item;
				if ("getParam1".equals(method.getName())) return widget;
				return primitiveDefault(method.getReturnType());
			});
		tracker.onMenuOptionClicked(new MenuOptionClicked(menu));
	}

	private static ItemContainer container(Item[] items)
	{
		return (ItemContainer) Proxy.newProxyInstance(
			ItemContainer.class.getClassLoader(),
			new Class[]{ItemContainer.class},
			(proxy, method, args) -> "getItems".equals(method.getName())
				? items
				: primitiveDefault(method.getReturnType()));
	}

	/**
	 * Item 566 holds the Soul count and 9075 the Astral count, matching how every helper here
	 * passes them.
	 */
	private static Item[] runes(int soul, int astral)
	{
		return new Item[]{new Item(566, soul), new Item(9075, astral)};
	}

	/**
	 * A proxy handler must not return null for a primitive return type, or the call would throw
	 * NullPointerException, so primitive methods get false, 0 or 0L instead.
	 */
	private static Object primitiveDefault(Class<?> type)
	{
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		return null;
	}

	private Path data()
	{
		return temporary.getRoot().toPath();
	}

	/**
	 * Reads the whole log again on each call, parses every line as JSON, and keeps the entries
	 * whose event field equals the given name, in file order.
	 */
	private List<JsonObject> events(String event) throws Exception
	{
		return Files.readAllLines(data().resolve("baba-yaga-activity.jsonl")).stream()
			.map(line -> new Gson().fromJson(line, JsonObject.class))
			.filter(entry -> event.equals(entry.get("event").getAsString()))
			.collect(Collectors.toList());
	}
}
