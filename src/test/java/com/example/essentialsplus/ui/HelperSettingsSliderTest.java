/*
 * Checks that HelperSettings renders slider links in its settings HTML and that activating an item
 * link writes the expected config value, using FakePlugin, which keeps values in a map and counts
 * writes. Sliders are found with a regex: group 1 is the index of the first item, group 2 the
 * position of the current value among the presets (-1 when the value is not a preset), group 3 one
 * clickable flag per preset, and group 4 the label, starting with the current value followed by
 * pipe-separated options. Every test runs on the Swing event thread through invokeAndWait, and
 * many assert zero writes so that rendering HTML never changes config.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HelperSettingsSliderTest {
	/**
	 * The default FakePlugin has an empty map, so every read returns its fallback.
	 */
	public static String settingsHtml(String helperKey) {
		return new HelperSettings(new FakePlugin()).helperSettingsHtml(helperKey);
	}

	/**
	 * Seeds the near tile distance before rendering the knownTileMemory settings.
	 */
	public static String settingsHtml(int distance) {
		FakePlugin plugin = new FakePlugin();
		plugin.values.put("knownTileNearDistance", distance);
		return new HelperSettings(plugin).helperSettingsHtml("knownTileMemory");
	}

	/**
	 * The first item index of a slider; adding n gives the action "item:(base+n)" that selects the
	 * nth preset.
	 */
	public static int firstIndex(String html, String label) {
		return Integer.parseInt(slider(html, label).group(1));
	}

	private static Matcher slider(String html, String label) {
		Matcher matcher = Pattern.compile(Pattern.quote(label) +
			"</font></h3><p><a href=\"essentialsplus-helper:[A-Za-z][A-Za-z0-9]*/slider:(\\d+):(-?\\d+):([01]+)\">([^<]*)</a>").matcher(html);
		assertTrue("Slider missing: " + label, matcher.find());
		return matcher;
	}

	@Test
	public void addsFifteenSlidersAcrossTheSixRequestedHelpersOnly() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (String[] expectation : new String[][] {
				{ "babaYagaStockTracker", "2" }, { "idleNotifier", "7" }, { "gemstoneCrab", "3" },
				{ "enemyAttackStyle", "1" }, { "itemInformation", "1" }, { "chatHelper", "1" },
				{ "attackTimer", "0" }, { "enemyAttackTimer", "0" },
				{ "treeCooldowns", "0" }, { "blastFurnace", "0" }
			}) {
				FakePlugin plugin = new FakePlugin();
				String html = new HelperSettings(plugin).helperSettingsHtml(expectation[0]);
				// split with limit -1 keeps trailing empty parts, so the part count minus one
				// equals the number of "/slider:" occurrences; "a/slider:b/slider:c" gives 3
				// parts, so 2 sliders.
				assertEquals(expectation[0], Integer.parseInt(expectation[1]), html.split("/slider:", -1).length - 1);
				// Only rendering took place, so no config write may have happened.
				assertEquals(0, plugin.writes);
			}
		});
	}

	@Test
	public void newSlidersKeepTheirOriginalConfigurationValuesAndActionTargets() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (String[] expectation : new String[][] {
				{ "babaYagaStockTracker", "Astral missing threshold", "10", "babaYagaCompetitorAstralThreshold", "250" },
				{ "babaYagaStockTracker", "Soul missing threshold", "0", "babaYagaCompetitorSoulThreshold", "1" },
				{ "idleNotifier", "Repeat for", "6", "idleNotifierRepeatDurationSeconds", "300" },
				{ "gemstoneCrab", "Flash duration", "0", "gemstoneCrabFlashDurationMs", "750" },
				{ "gemstoneCrab", "Sound volume", "3", "gemstoneCrabSoundVolume", "127" },
				{ "enemyAttackStyle", "Distance", "6", "enemyAttackStyleDistance", "30" },
				{ "itemInformation", "Low-charge warning", "0", "itemInformationLowAt", "0" },
				{ "chatHelper", "Auto-clear delay", "0", "chatAutoClearTime", "0" }
			}) {
				FakePlugin plugin = new FakePlugin();
				HelperSettings settings = new HelperSettings(plugin);
				// For example, Astral missing threshold at offset 10 must write 250 to
				// babaYagaCompetitorAstralThreshold.
				int index = firstIndex(settings.helperSettingsHtml(expectation[0]), expectation[1]) +
					Integer.parseInt(expectation[2]);
				settings.activateHelperSettingsAction(expectation[0], "item:" + index);
				assertEquals(expectation[3], Integer.valueOf(Integer.parseInt(expectation[4])), plugin.values.get(expectation[3]));
				// One activation must cause exactly one write.
				assertEquals(1, plugin.writes);
			}
		});
	}

	@Test
	public void openingBabaYagaSettingsPreservesACustomThreshold() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FakePlugin plugin = new FakePlugin();
			plugin.values.put("babaYagaCompetitorAstralThreshold", 42);
			Matcher astral = slider(new HelperSettings(plugin).helperSettingsHtml("babaYagaStockTracker"), "Astral missing threshold");
			// 42 is not one of the presets, so no position is selected, and the label still opens
			// with the stored value.
			assertEquals("-1", astral.group(2));
			assertTrue(astral.group(4).startsWith("42 runes|"));
			assertEquals(Integer.valueOf(42), plugin.values.get("babaYagaCompetitorAstralThreshold"));
			assertEquals(0, plugin.writes);
		});
	}

	@Test
	public void replacesAllNineNumericMenusAndKeepsTwentyThousandSelected() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FakePlugin plugin = new FakePlugin();
			plugin.values.put("knownTileNearDistance", 20000);
			String html = new HelperSettings(plugin).helperSettingsHtml("knownTileMemory");
			assertEquals(9, html.split("/slider:", -1).length - 1);
			Matcher near = slider(html, "Individual tile detail distance");
			assertEquals("15", near.group(2));
			// The label opens with the current value and then lists the options, starting with Off
			// and 64 tiles.
			assertTrue(near.group(4).startsWith("20000 tiles|Off|64 tiles|"));
			assertEquals(0, plugin.writes);
		});
	}

	@Test
	public void openingSettingsKeepsAnExistingCustomValue() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FakePlugin plugin = new FakePlugin();
			plugin.values.put("knownTileNearDistance", 150);
			Matcher near = slider(new HelperSettings(plugin).helperSettingsHtml("knownTileMemory"), "Individual tile detail distance");
			assertEquals("-1", near.group(2));
			assertTrue(near.group(4).startsWith("150 tiles|"));
			assertEquals(Integer.valueOf(150), plugin.values.get("knownTileNearDistance"));
			assertEquals(0, plugin.writes);
		});
	}

	@Test
	public void sliderActionUsesTheExistingSettingAndPreset() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FakePlugin plugin = new FakePlugin();
			HelperSettings settings = new HelperSettings(plugin);
			int index = firstIndex(settings.helperSettingsHtml("knownTileMemory"), "Individual tile detail distance") + 15;
			settings.activateHelperSettingsAction("knownTileMemory", "item:" + index);
			assertEquals(Integer.valueOf(20000), plugin.values.get("knownTileNearDistance"));
			assertEquals(1, plugin.writes);
		});
	}

	@Test
	public void unavailableMediumDistancesRemainNonClickable() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FakePlugin plugin = new FakePlugin();
			plugin.values.put("knownTileNearDistance", 20000);
			HelperSettings settings = new HelperSettings(plugin);
			Matcher medium = slider(settings.helperSettingsHtml("knownTileMemory"), "16x16 chunk detail distance");
			// With the near distance at 20000, all eight medium presets are flagged 0, and
			// activating the last one (offset 7) writes nothing.
			assertEquals("00000000", medium.group(3));
			settings.activateHelperSettingsAction("knownTileMemory", "item:" + (Integer.parseInt(medium.group(1)) + 7));
			assertEquals(0, plugin.writes);
		});
	}

	@Test
	public void actionsAfterHiddenPresetListsKeepTheirOriginalTargets() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FakePlugin plugin = new FakePlugin();
			plugin.values.put("knownTileNearDistance", 20000);
			plugin.values.put("distantGielinorObjects", false);
			HelperSettings settings = new HelperSettings(plugin);
			String html = settings.helperSettingsHtml("knownTileMemory");
			// The reset link is found by its text, so the check still holds when preset lists are
			// left out of the HTML because objects are off.
			Matcher reset = Pattern.compile("href=\"essentialsplus-helper:knownTileMemory/item:(\\d+)\">" +
				"Reset Distant Gielinor options</a>").matcher(html);
			assertTrue(reset.find());
			settings.activateHelperSettingsAction("knownTileMemory", "item:" + reset.group(1));
			// The reset removes the near distance (a null write deletes the key), while
			// distantGielinorObjects is still expected to read FALSE.
			assertFalse(plugin.values.containsKey("knownTileNearDistance"));
			assertEquals(Boolean.FALSE, plugin.values.get("distantGielinorObjects"));
		});
	}

	/**
	 * Overrides only the two config accessors of the real plugin; every setHelperOption call
	 * counts as a write, and a null value removes the key so later reads return the fallback.
	 */
	private static final class FakePlugin extends EssentialsPlusPlugin {
		private final Map<String, Object> values = new HashMap<>();
		private int writes;

		@Override
		public <T> T getHelperValue(String key, Class<T> type, T fallback) {
			// type.cast throws ClassCastException if a stored value does not match the requested
			// type.
			return values.containsKey(key) ? type.cast(values.get(key)) : fallback;
		}

		@Override
		public void setHelperOption(String key, Object value) {
			++writes;
			if (value == null) {
				values.remove(key);
			} else {
				values.put(key, value);
			}
		}
	}
}
