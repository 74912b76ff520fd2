/*
 * Tests the Baba Yaga prediction analytics by writing activity rows to a JSON-lines file and then
 * reading them back. Rows are written either through BabaYagaActivityLog.record or as raw text.
 * BabaYagaPredictionAnalytics.read turns the file into a Snapshot, and render turns that Snapshot
 * into HTML. Each test checks both the Snapshot counters and text in the rendered markup, so
 * changing wording or number formatting in render breaks these tests just as a counting change
 * would. Every test writes all its rows before reading, using one fixed clock and one file path.
 * One test also passes the HTML through the wiki sanitizer and document view by reflection and
 * paints it.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.helpers.BabaYagaPredictionAnalytics.Snapshot;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.text.html.HTMLDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BabaYagaPredictionAnalyticsTest
{
	/**
	 * TemporaryFolder gives each test a fresh directory, so the activity file starts absent and
	 * rows never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();
	private final Gson gson = new Gson();
	/**
	 * Fixed clock used both as the timestamp passed to record and as the reference time passed to
	 * read, so every row logged through record falls inside the rolling window.
	 */
	private final long now = 100_000_000L;

	@Test
	public void countsVerifiedPredictionsAndActualPurchasesWithoutDoubleCounting() throws Exception
	{
		Snapshot stats = populated();

		// Creation events are denominators only; verdicts are the numerator.
		assertEquals(5, stats.created);
		// Prediction 2 is checked twice with identical rows, yet it yields only this one correct
		// verdict.
		assertEquals(1, stats.correct);
		assertEquals(1, stats.incorrect);
		// Prediction 1 is a sample check with actual counts but no matched flag, so it is learning
		// rather than a verdict; prediction 4 was only created, so it is pending; prediction 5 was
		// reset, so it is cancelled.
		assertEquals(1, stats.learning);
		assertEquals(1, stats.pending);
		assertEquals(1, stats.cancelled);
		// These totals come from the purchase rows; the buy_outcome of 42 and the world_summary of
		// 42/17 describe the same purchases and are not added on top.
		assertEquals(42, stats.soul);
		assertEquals(17, stats.astral);
		// Soul error 22 = |100−102| for the probe plus |250−230| for the full check; astral error
		// 12 = |200−202| + |250−240|; only these two checks carry predictions, so soulChecks is 2.
		assertEquals(22, stats.soulError);
		assertEquals(12, stats.astralError);
		assertEquals(2, stats.soulChecks);
		assertEquals(3, stats.recent.size());
		// Per-world tallies are keyed by world number: the probe hit was checked on 303 and the
		// full miss on 309.
		assertEquals(1, stats.worlds.get(303).correct);
		assertEquals(1, stats.worlds.get(309).incorrect);
		String html = BabaYagaPredictionAnalytics.render(stats);
		// Accuracy is 1 correct / (1 correct + 1 incorrect) = 50.0%; learning, pending and
		// cancelled predictions stay out of the fraction.
		assertTrue(html.contains("50.0%"));
		// Mean absolute errors per rune: 22/2 = 11.0 for soul and 12/2 = 6.0 for astral.
		assertTrue(html.contains("11.0 / 6.0"));
		assertTrue(html.contains("Full Miss"));
		assertTrue(html.contains("Probe OK"));
	}

	@Test
	public void filtersRollingDayAndKeepsSessionIdsAndDisabledRunesSeparate() throws Exception
	{
		Path file = file();
		// Shared prefix of a probe check that tracks soul only, predicting 100 and seeing 102;
		// each line appends its own session, verdict and timestamp to close the object.
		String row = "{\"event\":\"prediction_checked\",\"predictionId\":1,\"world\":301,\"stage\":\"probe\"," +
			"\"trackSoul\":true,\"trackAstral\":false,\"predictedSoul\":100,\"actualSoul\":102,";
		// The first row is exactly 86,400,000 ms (one day) before now, two rows are at now, one is
		// 1 ms after now, and the last line is not valid JSON.
		Files.writeString(file,
			row + "\"session\":\"old\",\"matched\":true,\"atMillis\":13600000}\n" +
			row + "\"session\":\"A\",\"matched\":true,\"atMillis\":100000000}\n" +
			row + "\"session\":\"B\",\"matched\":false,\"atMillis\":100000000}\n" +
			row + "\"session\":\"future\",\"matched\":true,\"atMillis\":100000001}\n" +
			"{truncated\n");

		Snapshot stats = BabaYagaPredictionAnalytics.read(file, gson, now);

		// Only sessions A and B survive the window, and sharing predictionId 1 does not merge
		// them, giving one correct and one incorrect verdict.
		assertEquals(1, stats.correct);
		assertEquals(1, stats.incorrect);
		assertEquals(2, stats.soulChecks);
		// With trackAstral false, no astral check is counted for any of the rows.
		assertEquals(0, stats.astralChecks);
		assertEquals(2, stats.recent.size());
		// The untracked astral rune renders as a dash beside the predicted soul of 100.
		assertTrue(BabaYagaPredictionAnalytics.render(stats).contains("100/—"));
		// The truncated last line is skipped without marking the whole read as failed.
		assertFalse(stats.readFailed);
	}

	@Test
	public void emptyHistoryShowsNoChecksAndDoesNotInventAnAccuracy() throws Exception
	{
		// Nothing has been written to the path, so read sees no rows at all.
		Snapshot stats = BabaYagaPredictionAnalytics.read(file(), gson, now);
		String html = BabaYagaPredictionAnalytics.render(stats);

		assertTrue(html.contains("No numerical predictions checked yet."));
		// With zero checks the accuracy would be 0/0, so the report must show the placeholder
		// sentence instead of a 0.0% figure.
		assertFalse(html.contains("0.0%"));
	}

	@Test
	public void comparesModelVersionsByAccuracyGoodArrivalsAndMeasuredSkipDistance() throws Exception
	{
		// Prediction 1 has no modelVersion and is grouped as model 1, taking its skipped distance
		// of 27 from its creation row. Predictions 2 to 4 exist only as model 2 check rows.
		BabaYagaActivityLog log = new BabaYagaActivityLog(gson, file());
		// Legacy full rows have no modelVersion but do have a skipped distance.
		log.record(now, "prediction_created", 301, "predictionId", 1, "stage", "full", "skipped", 27);
		log.record(now, "prediction_checked", 330, "predictionId", 1, "stage", "full",
			"predictedSoul", 250, "predictedAstral", 250, "actualSoul", 2, "actualAstral", 1,
			"matched", false, "reason", "prediction_mismatch");
		log.record(now, "prediction_checked", 302, "predictionId", 2, "stage", "boundary",
			"modelVersion", 2, "skipped", 0,
			"predictedSoul", 5, "predictedAstral", 5, "actualSoul", 5, "actualAstral", 5,
			"matched", true, "goodStock", false);
		log.record(now, "prediction_checked", 324, "predictionId", 3, "stage", "target",
			"modelVersion", 2, "skipped", 14,
			"predictedSoul", 240, "predictedAstral", 250, "actualSoul", 240, "actualAstral", 250,
			"matched", true, "goodStock", true);
		// This sample row has no predictions and no matched flag, so it adds a stock check and a
		// hop but no verdict.
		log.record(now, "prediction_checked", 325, "predictionId", 4, "stage", "sample",
			"modelVersion", 2, "skipped", 0,
			"actualSoul", 250, "actualAstral", 250, "goodStock", true);

		Snapshot stats = BabaYagaPredictionAnalytics.read(file(), gson, now);

		// Historical full-world greed stays separate from current boundary hopping.
		assertEquals(1, stats.models.get(1).incorrect);
		assertEquals(27, stats.models.get(1).skipped);
		assertEquals(2, stats.models.get(2).correct);
		assertEquals(2, stats.models.get(2).good);
		assertEquals(3, stats.models.get(2).stockChecks);
		assertEquals(3, stats.models.get(2).hops);
		String html = BabaYagaPredictionAnalytics.render(stats);
		assertTrue(html.contains("v4*"));
		// 66.7% is 2 good arrivals out of 3 stock checks for model 2.
		assertTrue(html.contains("66.7%"));
		assertTrue(html.contains("Edge OK"));
		assertTrue(html.contains("Good OK"));
		// 4.7 is the mean skipped distance for model 2, (0 + 14 + 0) / 3 ≈ 4.67, rounded to one
		// decimal.
		assertTrue(html.contains("4.7"));
	}

	@Test
	public void rendersThroughTheActualWikiDocumentPipelineWithinTheAnalyticsWidth() throws Exception
	{
		String fragment = BabaYagaPredictionAnalytics.render(populated());
		final int width = 376;
		// Members are looked up by name and opened with setAccessible, so renaming sanitize,
		// buildDocument, setDocument, contentWidth, height or paint, or changing their signatures,
		// fails this test at run time rather than at compile time.
		Class<?> html = Class.forName("com.example.essentialsplus.wiki.WikiHtml");
		Method sanitize = html.getDeclaredMethod("sanitize", String.class, int.class, Map.class);
		sanitize.setAccessible(true);
		// sanitize is invoked statically with the fragment, the width and an empty map; the
		// sanitized markup is read from the html field of its result.
		Object result = sanitize.invoke(null, fragment, width, Collections.emptyMap());
		Field htmlField = result.getClass().getDeclaredField("html");
		htmlField.setAccessible(true);

		Class<?> view = Class.forName("com.example.essentialsplus.wiki.WikiDocumentView");
		Method buildDoc = view.getDeclaredMethod("buildDocument", String.class, String.class, Map.class);
		buildDoc.setAccessible(true);
		// buildDocument is also invoked statically, taking the sanitized markup, a wiki base
		// address and an empty map.
		HTMLDocument document = (HTMLDocument) buildDoc.invoke(null, htmlField.get(result),
			"https://oldschool.runescape.wiki/", Collections.emptyMap());

		Constructor<?> constructor = view.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object component = constructor.newInstance();
		Method setDocument = view.getDeclaredMethod("setDocument", HTMLDocument.class, int.class);
		setDocument.setAccessible(true);
		setDocument.invoke(component, document, width);
		Method contentWidth = view.getDeclaredMethod("contentWidth");
		contentWidth.setAccessible(true);
		// After setDocument, the laid-out content width must come back exactly equal to the
		// requested 376.
		assertEquals(width, (int) contentWidth.invoke(component));
		Method height = view.getDeclaredMethod("height");
		height.setAccessible(true);
		Method paint = view.getDeclaredMethod("paint", int.class, int.class, int.class, int.class);
		paint.setAccessible(true);
		// Paints the whole document, at the view's own height and with offsets 0, 0, into an
		// image.
		BufferedImage image = (BufferedImage) paint.invoke(component, width, height.invoke(component), 0, 0);

		// Offline diagnostic preview of the rendered document, written to /tmp.
		ImageIO.write(image, "png", Path.of("/tmp/baba-yaga-analytics-preview.png").toFile());
	}

	@Test
	public void partialSearchForecastsAreCheckedRatherThanPendingAndKeepPerRuneErrors() throws Exception
	{
		BabaYagaActivityLog log = new BabaYagaActivityLog(gson, file());
		// Model-v3 exposes only the astral minimum; there is no number to grade
		// a numerical tolerance against.
		log.record(now, "prediction_created", 300, "predictionId", 1, "stage", "search",
			"modelVersion", 3, "numerical", false, "skipped", 1, "predictedAstral", 6);
		// The check has no matched flag; the soul count of 109 has no prediction to compare
		// against.
		log.record(now, "prediction_checked", 302, "predictionId", 1, "stage", "search",
			"modelVersion", 3, "predictedAstral", 6, "actualAstral", 5, "actualSoul", 109,
			"goodStock", false);

		Snapshot stats = BabaYagaPredictionAnalytics.read(file(), gson, now);

		// Without a verdict, the row is neither correct nor incorrect, and because it was checked
		// it is no longer pending; it counts as learning and as searching instead.
		assertEquals(0, stats.correct);
		assertEquals(0, stats.incorrect);
		assertEquals(0, stats.pending);
		assertEquals(1, stats.learning);
		assertEquals(1, stats.searching);
		// Astral is measured from the minimum; the non-target soul guess is
		// neither graded nor counted as a numerical miss.
		assertEquals(1, stats.astralChecks);
		// Astral error 1 = |6 − 5|, the predicted minimum against the actual count.
		assertEquals(1, stats.astralError);
		assertEquals(0, stats.soulChecks);
		String html = BabaYagaPredictionAnalytics.render(stats);
		assertTrue(html.contains("Search checks"));
		// The missing soul prediction renders as a dash next to the astral prediction of 6.
		assertTrue(html.contains("—/6"));
	}

	@Test
	public void unexecutedLearningAndSearchProposalsAreCancelledOrPendingRatherThanCompleted() throws Exception
	{
		BabaYagaActivityLog log = new BabaYagaActivityLog(gson, file());
		// A learning sample may be reset before its checkpoint; a search may
		// still be executing.
		log.record(now, "prediction_created", 300, "predictionId", 1, "stage", "sample", "numerical", false);
		// A reset before any check makes prediction 1 cancelled, while prediction 2 has only a
		// creation row and stays pending.
		log.record(now, "prediction_reset", 300, "predictionId", 1, "reason", "manual_hop");
		log.record(now, "prediction_created", 301, "predictionId", 2, "stage", "search", "numerical", false);

		Snapshot stats = BabaYagaPredictionAnalytics.read(file(), gson, now);

		// Both creations count, but learning and searching stay zero because neither prediction
		// has a check row.
		assertEquals(2, stats.created);
		assertEquals(0, stats.checked);
		assertEquals(0, stats.learning);
		assertEquals(0, stats.searching);
		assertEquals(1, stats.cancelled);
		assertEquals(1, stats.pending);
	}

	@Test
	public void recoveredShopsAndPurchasesAreMeasuredWithoutInflatingNumericalAccuracy() throws Exception
	{
		BabaYagaActivityLog log = new BabaYagaActivityLog(gson, file());
		// A backtrack check is non-numerical, but its shop observation still
		// shows whether recovery reached usable stock.
		log.record(now, "prediction_created", 308, "predictionId", 1, "stage", "backtrack",
			"modelVersion", 4, "numerical", false);
		// The backtrack check has goodStock true, which supplies both the recovery check and the
		// recovered-good count.
		log.record(now, "prediction_checked", 301, "predictionId", 1, "stage", "backtrack",
			"modelVersion", 4, "actualSoul", 250, "actualAstral", 250, "goodStock", true,
			"skipped", 0);
		// Only rows explicitly attached to recovery count as recovered resources.
		log.record(now, "purchase", 301, "rune", "soul", "quantity", 202, "recoveryCauseId", 12);
		log.record(now, "purchase", 301, "rune", "astral", "quantity", 165, "recoveryCauseId", 12);
		// This purchase carries no recoveryCauseId, so it adds to the total soul but not to the
		// recovered soul.
		log.record(now, "purchase", 309, "rune", "soul", "quantity", 20);
		// The summary repeats the recovered amounts; recoveredSoul staying at 202 rather than 404
		// shows they are counted once.
		log.record(now, "world_summary", 301, "boughtSoul", 202, "boughtAstral", 165,
			"recoveryCauseId", 12);

		Snapshot stats = BabaYagaPredictionAnalytics.read(file(), gson, now);

		assertEquals(1, stats.recoveryChecks);
		assertEquals(1, stats.recoveredGood);
		assertEquals(202, stats.recoveredSoul);
		assertEquals(165, stats.recoveredAstral);
		// 222 = 202 recovered soul plus the plain purchase of 20.
		assertEquals(222, stats.soul);
		// Despite the good actual shop, the checked row contributes no ±N
		// verdict, accuracy point, or numerical error.
		assertEquals(0, stats.correct);
		assertEquals(0, stats.incorrect);
		assertEquals(0, stats.pending);
		assertTrue(BabaYagaPredictionAnalytics.render(stats).contains("Backcheck"));
	}

	@Test
	public void numericalToleranceDoesNotHideAFailedStockThresholdForecast() throws Exception
	{
		BabaYagaActivityLog log = new BabaYagaActivityLog(gson, file());
		// Soul is 5 off (205 vs 200) yet the row is marked matched; the forecast expected good
		// stock, but the stock was bad and stockGoalMatched is false.
		log.record(now, "prediction_checked", 311, "predictionId", 1, "stage", "target",
			"modelVersion", 4, "predictedSoul", 205, "predictedAstral", 250,
			"actualSoul", 200, "actualAstral", 250, "matched", true,
			"expectedGoodStock", true, "goodStock", false, "stockGoalMatched", false);

		Snapshot stats = BabaYagaPredictionAnalytics.read(file(), gson, now);

		// ±N still counts as a measured target forecast, but the failed stock
		// threshold forecast is counted as a miss.
		assertEquals(1, stats.correct);
		assertEquals(0, stats.incorrect);
		assertEquals(0, stats.stockForecastCorrect);
		assertEquals(1, stats.stockForecastIncorrect);
		assertTrue(BabaYagaPredictionAnalytics.render(stats).contains("Good/bad OK / Miss"));
	}

	/**
	 * Builds the shared fixture of five predictions. Prediction 1 is a sample checked without a
	 * verdict, 2 is a probe hit checked twice, 3 is a full miss, 4 is only created, and 5 is
	 * created then reset. Overlapping purchase, buy_outcome and summary rows for the same runes
	 * are added, and everything is read back at now.
	 */
	private Snapshot populated()
	{
		BabaYagaActivityLog log = new BabaYagaActivityLog(gson, file());
		log.record(now, "prediction_created", 301, "predictionId", 1, "stage", "sample");
		log.record(now, "prediction_checked", 303, "predictionId", 1, "stage", "sample",
			"actualSoul", 10, "actualAstral", 10);

		log.record(now, "prediction_created", 303, "predictionId", 2, "stage", "probe");
		check(log, 2, "probe", true, 303, 100, 200, 102, 202);
		check(log, 2, "probe", true, 303, 100, 200, 102, 202); // duplicate must not double count

		log.record(now, "prediction_created", 309, "predictionId", 3, "stage", "full");
		check(log, 3, "full", false, 309, 250, 250, 230, 240);

		log.record(now, "prediction_created", 310, "predictionId", 4, "stage", "probe");
		log.record(now, "prediction_created", 311, "predictionId", 5, "stage", "full");
		log.record(now, "prediction_reset", 311, "predictionId", 5, "reason", "manual_hop");
		log.record(now, "purchase", 301, "rune", "soul", "quantity", 42);
		log.record(now, "purchase", 303, "rune", "astral", "quantity", 17);
		log.record(now, "buy_outcome", 301, "quantity", 42);
		log.record(now, "world_summary", 301, "boughtSoul", 42, "boughtAstral", 17);
		return BabaYagaPredictionAnalytics.read(file(), gson, now);
	}

	/**
	 * Writes a numerical check that tracks both runes with goodStock false. Probe rows get
	 * modelVersion 2 and skipped 5; other stages get model 1 and skipped 15.
	 */
	private void check(BabaYagaActivityLog log, int id, String stage, boolean matched,
		int world, int predictedSoul, int predictedAstral, int actualSoul, int actualAstral)
	{
		log.record(now, "prediction_checked", world, "predictionId", id, "stage", stage,
			"matched", matched, "modelVersion", "probe".equals(stage) ? 2 : 1,
			"skipped", "probe".equals(stage) ? 5 : 15,
			"goodStock", false, "trackSoul", true, "trackAstral", true,
			"predictedSoul", predictedSoul, "predictedAstral", predictedAstral,
			"actualSoul", actualSoul, "actualAstral", actualAstral);
	}

	/**
	 * Every call resolves the same file under this test's temporary root, so the log writers and
	 * read calls within one test share it.
	 */
	private Path file()
	{
		return temporary.getRoot().toPath().resolve("activity.jsonl");
	}
}
