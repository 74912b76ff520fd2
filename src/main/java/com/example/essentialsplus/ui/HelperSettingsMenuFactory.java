/*
 * Builds the right-click settings popups for the plugin's helpers. settingsMenu picks a builder by
 * helper key, and each builder reads the stored values through plugin.getHelperValue, passing a
 * fallback default. Items write changes back with plugin.setHelperOption, so a built menu shows
 * only the values read when it was made. Hotkey, color and threshold items get an action command
 * string and no listener here, so their handling lies with whatever code receives their action
 * events. Submenus built by sliderMenu also carry their current value as a client property under
 * SLIDER_VALUE_LABEL.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.helpers.BlastFurnaceOverlay;
import com.example.essentialsplus.helpers.CombatStyle;
import com.example.essentialsplus.helpers.TimerTextSize;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import net.runelite.client.config.Keybind;
import net.runelite.client.ui.overlay.OverlayPosition;

/**
 * Keeps no state beyond the plugin reference. Each call to settingsMenu builds a new popup from
 * the plugin's current values, so nothing is cached between openings.
 */
public final class HelperSettingsMenuFactory
{
	/**
	 * Client-property key that sliderMenu uses to attach a value string, such as "10 tiles", to a
	 * JMenu. The key is package-private so other code in this package can read that label back
	 * from the menu with getClientProperty.
	 */
	static final String SLIDER_VALUE_LABEL = "helperSliderValueLabel";

	/**
	 * Source of every value read (getHelperValue) and the target of every write (setHelperOption),
	 * plus the direct actions such as opening windows or previewing sounds.
	 */
	private final EssentialsPlusPlugin plugin;

	public HelperSettingsMenuFactory(EssentialsPlusPlugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Dispatches on the exact, case-sensitive helper key. The two timer keys share buildMenu, and
	 * their key becomes the prefix of each option key, so "attackTimer" reads and writes
	 * "attackTimerBar", "attackTimerSize" and so on. Each other key has its own builder. A new
	 * helper needs a case here, or it gets no menu.
	 */
	public JPopupMenu settingsMenu(String helperKey)
	{
		switch (helperKey)
		{
			case "attackTimer":
				return buildMenu("attackTimer", "Attack timer", Color.WHITE);
			case "enemyAttackTimer":
				return buildMenu("enemyAttackTimer", "Enemy attack timer", new Color(0xFF7043));
			case "enemyAttackStyle":
				return styleMenu();
			case "attackDistance":
				return attackDistanceMenu();
			case "gemstoneCrab":
				return gemstoneCrabMenu();
			case "idleNotifier":
				return idleNotifierMenu();
			case "itemInformation":
				return itemInformationMenu();
			case "treeCooldowns":
				return treeMenu();
			case "blastFurnace":
				return blastFurnaceMenu();
			case "chatHelper":
				return chatMenu();
			case "knownTileMemory":
				return distantGielinorMenu();
			case "worldHopTracker":
				return worldHopMenu();
			case "babaYagaStockTracker":
				return babaYagaStockMenu();
			case "playerHoverStats":
				return playerHoverMenu();
			case "npcHoverStats":
				return npcHoverMenu();
			case "entityHider":
				return entityHiderMenu();
			// Unknown keys, including differently-cased ones, return null rather than an empty
			// menu, so callers must check for null before showing the result.
			default:
				return null;
		}
	}

	/**
	 * Six hide checkboxes, all defaulting to off, followed by three 1–30 pickers. The pickers
	 * share one default of 10 and differ only by the unit text appended to each label.
	 */
	private JPopupMenu entityHiderMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add(hideToggle("entityHiderHideNpcs", "Hide NPCs"));
		menu.add(hideToggle("entityHiderHidePlayers", "Hide other players"));
		menu.add(hideToggle("entityHiderHidePets", "Hide pets"));
		menu.add(hideToggle("entityHiderHideGroundItems", "Hide ground items"));
		menu.add(hideToggle("entityHiderHideEffects", "Hide projectiles and graphic effects"));
		menu.add(hideToggle("entityHiderHideOtherPlayerEffects", "Hide effects from other players"));
		menu.addSeparator();
		menu.add(entityHiderSlider("Hide distance", "entityHiderHideDistance", 10, " tiles"));
		menu.add(entityHiderSlider("Max NPCs inside range", "entityHiderMaxVisibleNpcs", 10, ""));
		menu.add(entityHiderSlider("Max players inside range", "entityHiderMaxVisiblePlayers", 10, ""));
		return menu;
	}

	/**
	 * The header shows the stored value with the suffix, for example "10 tiles". If the stored
	 * value lies outside 1..30, the header still shows it but no radio item starts selected. The
	 * ButtonGroup keeps at most one of the 30 items selected while the menu is open.
	 */
	private JMenu entityHiderSlider(String title, String key, int defaultValue, String suffix)
	{
		int current = plugin.getHelperValue(key, Integer.class, defaultValue);
		JMenu slider = sliderMenu(title, current + suffix);
		ButtonGroup group = new ButtonGroup();
		for (int value = 1; value <= 30; value++)
		{
			// The loop counter changes on every pass, so a lambda cannot capture it. This
			// per-iteration copy is what each item's action writes, so item "7" stores 7.
			int selectedValue = value;
			JRadioButtonMenuItem item = radio(value + suffix, value == current, () -> plugin.setHelperOption(key, selectedValue));
			group.add(item);
			slider.add(item);
		}
		return slider;
	}

	/**
	 * Unlike toggle further down, this checkbox defaults to false when the key is unset. It writes
	 * the checkbox's live state rather than a value captured at build time.
	 */
	private JCheckBoxMenuItem hideToggle(String key, String label)
	{
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, plugin.getHelperValue(key, Boolean.class, false));
		// Swing has already flipped the checkbox when the action fires, so isSelected() is the new
		// value the user chose.
		item.addActionListener(e -> plugin.setHelperOption(key, item.isSelected())); return item;
	}

	/**
	 * Green shared as the default "ready" color by both timer menus and the tree menu. colorItem
	 * turns it into the command suffix "102,255,102".
	 */
	private static final Color READY = new Color(0x66FF66);
	/**
	 * Offsets offered by the timer Height submenu, paired by index with HEIGHT_LABELS, so 30 is
	 * labelled "Normal". The value 30 is also buildMenu's default, so an unset offset shows
	 * "Normal" as selected.
	 */
	private static final int[] HEIGHTS = {10, 30, 60, 100};
	private static final String[] HEIGHT_LABELS = {"Low", "Normal", "High", "Very high"};

	/**
	 * Holds a single option. It writes the checkbox's live state, so repeated clicks on the same
	 * open menu keep alternating the stored value.
	 */
	private JPopupMenu attackDistanceMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		boolean hideOutOfCombat = plugin.getHelperValue("attackDistanceHideOutOfCombat", Boolean.class, false);
		JCheckBoxMenuItem hideItem = new JCheckBoxMenuItem("Hide out of combat", hideOutOfCombat);
		hideItem.addActionListener(e -> plugin.setHelperOption("attackDistanceHideOutOfCombat", hideItem.isSelected()));
		menu.add(hideItem);
		return menu;
	}

	/**
	 * The largest builder. It has six feature checkboxes, a Fog submenu, and distance pickers for
	 * animation, town names and the three detail levels. After those come cache load speed and
	 * radius, a memory option and a reset. Each radio picker pairs a fixed value array with
	 * labels, and each item writes its integer or string directly under its key.
	 */
	private JPopupMenu distantGielinorMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		JCheckBoxMenuItem objectsItem = new JCheckBoxMenuItem("Show objects",
			plugin.getHelperValue("distantGielinorObjects", Boolean.class, true));
		objectsItem.setToolTipText("Show remembered objects and structures beyond the loaded scene.");
		objectsItem.addActionListener(e -> plugin.setHelperOption("distantGielinorObjects", objectsItem.isSelected()));
		menu.add(objectsItem);

		boolean renderBoundary = plugin.getHelperValue("distantGielinorRenderBoundary", Boolean.class, true);
		JCheckBoxMenuItem renderBoundaryItem = new JCheckBoxMenuItem("Show GPU render boundary", renderBoundary);
		renderBoundaryItem.setToolTipText("Show the translucent white wall at the exact GPU render edge.");
		renderBoundaryItem.addActionListener(e ->
			plugin.setHelperOption("distantGielinorRenderBoundary", renderBoundaryItem.isSelected()));
		menu.add(renderBoundaryItem);

		boolean lodMarkers = plugin.getHelperValue("knownTileFeedbackOverlay", Boolean.class, true);
		JCheckBoxMenuItem lodMarkersItem = new JCheckBoxMenuItem("Show LOD guide and save flashes", lodMarkers);
		lodMarkersItem.setToolTipText("Show detail distances, cache location, and brief markers when new data is saved.");
		lodMarkersItem.addActionListener(e ->
			plugin.setHelperOption("knownTileFeedbackOverlay", lodMarkersItem.isSelected()));
		menu.add(lodMarkersItem);

		boolean townNames = plugin.getHelperValue("distantGielinorTownNames", Boolean.class, false);
		JCheckBoxMenuItem townNamesItem = new JCheckBoxMenuItem("Show town names", townNames);
		townNamesItem.setToolTipText("Float town names above their locations in the 3D world.");
		townNamesItem.addActionListener(e ->
			plugin.setHelperOption("distantGielinorTownNames", townNamesItem.isSelected()));
		menu.add(townNamesItem);

		boolean ocean = plugin.getHelperValue("distantGielinorOcean", Boolean.class, true);
		JCheckBoxMenuItem oceanItem = new JCheckBoxMenuItem("Ocean / Water plane", ocean);
		oceanItem.setToolTipText("Renders an ocean water plane at sea level seamlessly connecting islands and unexplored sea.");
		oceanItem.addActionListener(e ->
			plugin.setHelperOption("distantGielinorOcean", oceanItem.isSelected()));
		menu.add(oceanItem);

		// Unlike most options in this menu, fog of war defaults to off.
		JCheckBoxMenuItem explorationFog = new JCheckBoxMenuItem("Fog of war",
			plugin.getHelperValue("distantGielinorFogOfWar", Boolean.class, false));
		explorationFog.setToolTipText("Light mist marks unexplored land and islands; open sea stays clear.");
		explorationFog.addActionListener(e ->
			plugin.setHelperOption("distantGielinorFogOfWar", explorationFog.isSelected()));
		menu.add(explorationFog);

		// --- Fog Submenu ---
		JMenu fogCategory = new JMenu("Fog");
		// The "Fog" submenu groups its own enable checkbox with four pickers: strength, start
		// distance, color style and horizon softness. The whole submenu is added to the popup only
		// after all of them are built.
		fogCategory.setToolTipText("Atmospheric depth fog and horizon smoothing settings.");

		// The fog-enabled flag defaults to on. It writes live checkbox state like the other
		// checkboxes in this menu.
		boolean fog = plugin.getHelperValue("distantGielinorFog", Boolean.class, true);
		JCheckBoxMenuItem fogItem = new JCheckBoxMenuItem("Enabled", fog);
		fogItem.setToolTipText("Enable atmospheric depth fog that softly hazes distant terrain while preserving horizon visibility.");
		fogItem.addActionListener(e -> plugin.setHelperOption("distantGielinorFog", fogItem.isSelected()));
		fogCategory.add(fogItem);

		fogCategory.addSeparator();

		// Default strength 68 matches "Balanced (68%)". A stored value not in the array, such as
		// 70, shows "70%" in the header but leaves every radio item unselected.
		int currentDensity = plugin.getHelperValue("distantGielinorFogMaxDensity", Integer.class, 68);
		JMenu densityMenu = sliderMenu("Fog strength", currentDensity + "%");
		ButtonGroup densityGroup = new ButtonGroup();
		// Both arrays are read with the same index i, so a value added to one must be added at the
		// same position in the other.
		int[] densities = {40, 55, 68, 80};
		String[] densityLabels = {"Subtle (40%)", "Light (55%)", "Balanced (68%)", "Strong (80%)"};
		for (int i = 0; i < densities.length; i++)
		{
			// The copy makes the value effectively final for the lambda. Picking "Strong (80%)"
			// writes the integer 80, not the label.
			int d = densities[i];
			JRadioButtonMenuItem densityItem = radio(densityLabels[i], d == currentDensity, () ->
				plugin.setHelperOption("distantGielinorFogMaxDensity", d));
			densityGroup.add(densityItem);
			densityMenu.add(densityItem);
		}
		fogCategory.add(densityMenu);

		int currentStartDist = plugin.getHelperValue("distantGielinorFogStartDistance", Integer.class, 28);
		JMenu distMenu = sliderMenu("Start distance", currentStartDist + " tiles");
		ButtonGroup distGroup = new ButtonGroup();
		int[] dists = {16, 28, 48, 64};
		String[] distLabels = {"Close (16 tiles)", "Standard (28 tiles)", "Mid (48 tiles)", "Far (64 tiles / 1 chunk)"};
		for (int i = 0; i < dists.length; i++)
		{
			int d = dists[i];
			JRadioButtonMenuItem distItem = radio(distLabels[i], d == currentStartDist, () ->
				plugin.setHelperOption("distantGielinorFogStartDistance", d));
			distGroup.add(distItem);
			distMenu.add(distItem);
		}
		fogCategory.add(distMenu);

		// Stored as a lowercase mode string and matched with equalsIgnoreCase, so a stored "Blue"
		// still selects the "blue" item. When the key is unset, "warm" is used and selected.
		String currentColorMode = plugin.getHelperValue("distantGielinorFogColorMode", String.class, "warm");
		JMenu colorMenu = new JMenu("Color style");
		ButtonGroup colorGroup = new ButtonGroup();
		String[] colorModes = {"warm", "blue", "mist", "black", "skybox"};
		String[] colorLabels = {"Warm Dusk (117 HD Style)", "Atmospheric Sky (Soft Blue)", "Misty Gray", "Dark / Void (Black)", "Dynamic Skybox"};
		for (int i = 0; i < colorModes.length; i++)
		{
			String mode = colorModes[i];
			JRadioButtonMenuItem colorModeItem = radio(colorLabels[i], mode.equalsIgnoreCase(currentColorMode), () ->
				plugin.setHelperOption("distantGielinorFogColorMode", mode));
			colorGroup.add(colorModeItem);
			colorMenu.add(colorModeItem);
		}
		fogCategory.add(colorMenu);

		// Same pattern as color style. The modes are strings, with "soft" as the default, and
		// comparison ignores case.
		String currentSoftness = plugin.getHelperValue("distantGielinorFogHorizonSoftness", String.class, "soft");
		JMenu softnessMenu = new JMenu("Horizon softness");
		ButtonGroup softnessGroup = new ButtonGroup();
		String[] softnessModes = {"extra_soft", "soft", "subtle"};
		String[] softnessLabels = {"Extra soft / Dreamy", "Soft / Natural (Default)", "Subtle / Far"};
		for (int i = 0; i < softnessModes.length; i++)
		{
			String mode = softnessModes[i];
			JRadioButtonMenuItem softnessItem = radio(softnessLabels[i], mode.equalsIgnoreCase(currentSoftness), () ->
				plugin.setHelperOption("distantGielinorFogHorizonSoftness", mode));
			softnessGroup.add(softnessItem);
			softnessMenu.add(softnessItem);
		}
		fogCategory.add(softnessMenu);

		menu.add(fogCategory);
		menu.addSeparator();

		// Size 0 means no animation, and the header says "Off". Any other value shows as NxN, so
		// the default 8 shows "8x8".
		int animBlockSize = plugin.getHelperValue("distantGielinorAnimationBlockSize", Integer.class, 8);
		JMenu animMenu = sliderMenu("Spawn animation block size",
			animBlockSize == 0 ? "Off" : animBlockSize + "x" + animBlockSize);
		ButtonGroup animGroup = new ButtonGroup();
		// Listed from largest to smallest, with 0 last. The labels for 0, 1 and 64 are written out
		// in full. Every other size gets the generic "NxN blocks" label, for example "16x16
		// blocks".
		int[] blockSizes = {64, 32, 16, 8, 4, 2, 1, 0};
		for (int size : blockSizes)
		{
			String label;
			if (size == 0)
			{
				label = "Off (No animation)";
			}
			else if (size == 1)
			{
				label = "1x1 (Individual tiles, ultra-fluid)";
			}
			else if (size == 64)
			{
				label = "64x64 (Whole chunk)";
			}
			else
			{
				label = size + "x" + size + " blocks";
			}
			JRadioButtonMenuItem animItem = radio(label, size == animBlockSize, () ->
				plugin.setHelperOption("distantGielinorAnimationBlockSize", size));
			animGroup.add(animItem);
			animMenu.add(animItem);
		}
		menu.add(animMenu);

		// Defaults to the largest offered distance, 12000. A value in an enhanced-for loop is
		// effectively final on each pass, so the lambdas below capture distance directly without a
		// copy.
		int townNameDistance = plugin.getHelperValue("distantGielinorTownNameDistance", Integer.class, 12000);
		JMenu townDistance = sliderMenu("Town name distance", townNameDistance + " tiles");
		ButtonGroup townDistanceGroup = new ButtonGroup();
		for (int distance : new int[]{1000, 2000, 4000, 6000, 8000, 10000, 12000})
		{
			JRadioButtonMenuItem townDistanceItem = radio(distance + " tiles",
						distance == townNameDistance, () ->
							plugin.setHelperOption("distantGielinorTownNameDistance", distance));
			townDistanceGroup.add(townDistanceItem);
			townDistance.add(townDistanceItem);
		}
		menu.add(townDistance);

		// This near distance is read before the medium picker is built, because it also decides
		// which medium options are enabled. A value of 0 is labelled "Off" both in the header and
		// on its item.
		int nearDistance = plugin.getHelperValue("knownTileNearDistance", Integer.class, 128);
		JMenu near = sliderMenu("Individual tile detail distance",
			nearDistance == 0 ? "Off" : nearDistance + " tiles");
		ButtonGroup nearGroup = new ButtonGroup();
		for (int distance : new int[]{0, 64, 96, 128, 160, 200, 256, 300, 400, 500, 600, 1000, 2000, 5000, 10000, 20000})
		{
			String label = distance == 0 ? "Off" : distance + " tiles";
			JRadioButtonMenuItem nearItem = radio(label, distance == nearDistance, () ->
				plugin.setHelperOption("knownTileNearDistance", distance));
			nearGroup.add(nearItem);
			near.add(nearItem);
		}
		menu.add(near);

		// Same layout as the near-distance picker: 0 means "Off", and the default is 256 tiles.
		int objectDetailDistance = plugin.getHelperValue("knownTileObjectDetailDistance", Integer.class, 256);
		JMenu objectDetail = sliderMenu("Structure detail distance",
			objectDetailDistance == 0 ? "Off" : objectDetailDistance + " tiles");
		ButtonGroup objectDetailGroup = new ButtonGroup();
		for (int distance : new int[]{0, 64, 128, 256, 400, 600, 1000, 2000})
		{
			String label = distance == 0 ? "Off" : distance + " tiles";
			JRadioButtonMenuItem objectDetailItem = radio(label, distance == objectDetailDistance,
				() -> plugin.setHelperOption("knownTileObjectDetailDistance", distance));
			objectDetailGroup.add(objectDetailItem);
			objectDetail.add(objectDetailItem);
		}
		menu.add(objectDetail);

		// The 16x16 distance has no Off entry. It defaults to 2000, and the header always shows
		// tiles.
		int mediumDistance = plugin.getHelperValue("knownTileMediumDistance", Integer.class, 2000);
		JMenu medium = sliderMenu("16x16 chunk detail distance", mediumDistance + " tiles");
		ButtonGroup mediumGroup = new ButtonGroup();
		for (int distance : new int[]{500, 750, 1000, 1500, 2000, 3000, 4000, 6000})
		{
			JRadioButtonMenuItem mediumItem = radio(distance + " tiles", distance == mediumDistance, () ->
				plugin.setHelperOption("knownTileMediumDistance", distance));
			// Only distances greater than the near distance stay clickable. With the default near
			// distance of 128, all eight are enabled. With near set to 2000, the options from 500
			// to 2000 are greyed out and only 3000, 4000 and 6000 remain. The check uses the value
			// read when the menu was built, so changing near distance takes effect on the next
			// opening.
			mediumItem.setEnabled(distance > nearDistance);
			mediumGroup.add(mediumItem);
			medium.add(mediumItem);
		}
		menu.add(medium);

		// Files per second, defaulting to 500. The header and items share the " files/s" suffix.
		int loadSpeed = plugin.getHelperValue("knownTileLoadSpeed", Integer.class, 500);
		JMenu speed = sliderMenu("Cache load speed", loadSpeed + " files/s");
		ButtonGroup speedGroup = new ButtonGroup();
		for (int filesPerSecond : new int[]{25, 50, 100, 200, 500, 1000})
		{
			JRadioButtonMenuItem speedItem = radio(filesPerSecond + " files/s",
				filesPerSecond == loadSpeed, () -> plugin.setHelperOption("knownTileLoadSpeed", filesPerSecond));
			speedGroup.add(speedItem);
			speed.add(speedItem);
		}
		menu.add(speed);

		// A radius of 0 is shown as "All" and means no radius limit. The next checkbox's tooltip
		// relies on that meaning.
		int loadRadius = plugin.getHelperValue("knownTileLoadRadius", Integer.class, 1024);
		JMenu radius = sliderMenu("Cache load radius from player", loadRadius == 0 ? "All" : loadRadius + " tiles");
		ButtonGroup radiusGroup = new ButtonGroup();
		for (int distance : new int[]{0, 256, 512, 1024, 2000, 4000, 6000})
		{
			String label = distance == 0 ? "All" : distance + " tiles";
			JRadioButtonMenuItem radiusItem = radio(label, distance == loadRadius,
				() -> plugin.setHelperOption("knownTileLoadRadius", distance));
			radiusGroup.add(radiusItem);
			radius.add(radiusItem);
		}
		menu.add(radius);

		// Defaults to on. Its tooltip says that with radius "All" nothing is unloaded.
		boolean releaseFarMemory = plugin.getHelperValue("knownTileReleaseFarMemory", Boolean.class, true);
		JCheckBoxMenuItem releaseItem = new JCheckBoxMenuItem("Free RAM outside load radius", releaseFarMemory);
		releaseItem.setToolTipText("Unload distant chunks from RAM; load them again when returning. All keeps everything loaded.");
		releaseItem.addActionListener(e ->
			plugin.setHelperOption("knownTileReleaseFarMemory", releaseItem.isSelected()));
		menu.add(releaseItem);

		menu.addSeparator();
		// Writes null for exactly eleven keys: the three detail distances, the animation block
		// size, ocean, fog of war and the five fog settings. Every other option in this menu,
		// including the object, boundary, town-name and cache settings, keeps its stored value.
		JMenuItem reset = new JMenuItem("Reset Distant Gielinor options");
		reset.addActionListener(e ->
		{
			plugin.setHelperOption("knownTileNearDistance", null);
			plugin.setHelperOption("knownTileObjectDetailDistance", null);
			plugin.setHelperOption("knownTileMediumDistance", null);
			plugin.setHelperOption("distantGielinorAnimationBlockSize", null);
			plugin.setHelperOption("distantGielinorOcean", null);
			plugin.setHelperOption("distantGielinorFogOfWar", null);
			plugin.setHelperOption("distantGielinorFog", null);
			plugin.setHelperOption("distantGielinorFogMaxDensity", null);
			plugin.setHelperOption("distantGielinorFogStartDistance", null);
			plugin.setHelperOption("distantGielinorFogColorMode", null);
			plugin.setHelperOption("distantGielinorFogHorizonSoftness", null);
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Two hotkey items whose text shows the current Keybind (NOT_SET when unset), then a
	 * dangerous-world checkbox and a disabled note.
	 */
	private JPopupMenu worldHopMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		Keybind nextKey = plugin.getHelperValue("worldHopNextKey", Keybind.class, Keybind.NOT_SET);
		JMenuItem next = new JMenuItem("Next world: " + nextKey);
		// The command format is "helper-hotkey:<key being edited>:<other key>". Each of the two
		// items names the other world-hop key third, so the pair reference each other. No listener
		// is added here, so the command's receiver does the capture.
		next.setActionCommand("helper-hotkey:worldHopNextKey:worldHopRandomKey");
		menu.add(next);

		Keybind randomKey = plugin.getHelperValue("worldHopRandomKey", Keybind.class, Keybind.NOT_SET);
		JMenuItem random = new JMenuItem("Random world: " + randomKey);
		random.setActionCommand("helper-hotkey:worldHopRandomKey:worldHopNextKey");
		menu.add(random);

		menu.addSeparator();

		boolean avoidDangerous = plugin.getHelperValue("worldHopAvoidDangerous", Boolean.class, true);
		JCheckBoxMenuItem avoid = new JCheckBoxMenuItem("Avoid PvP and high-risk worlds", avoidDangerous);
		avoid.addActionListener(e -> plugin.setHelperOption("worldHopAvoidDangerous", avoid.isSelected()));
		menu.add(avoid);

		// Disabled so it shows as a non-clickable text line rather than an option.
		JMenuItem bounty = new JMenuItem("Bounty worlds are always skipped");
		bounty.setEnabled(false);
		menu.add(bounty);

		return menu;
	}

	/**
	 * Mixes direct actions (open the list, open analytics, clear history) with stored options. The
	 * rune checkboxes default to on and each sits above its own missing-rune threshold picker.
	 * Reverse order and auto-open default to off.
	 */
	private JPopupMenu babaYagaStockMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		// Open the stock list window
		JMenuItem openStockList = new JMenuItem("Open world stock list");
		openStockList.addActionListener(e -> plugin.openBabaYagaStockWindow());
		menu.add(openStockList);

		// Open prediction analytics
		JMenuItem openAnalytics = new JMenuItem("Open Prediction analytics");
		openAnalytics.addActionListener(e -> plugin.openBabaYagaPredictionAnalytics());
		menu.add(openAnalytics);

		// World order reversal toggle
		JCheckBoxMenuItem reverseWorldOrder = new JCheckBoxMenuItem(
			"Reverse world order (high to low)",
			plugin.getHelperValue("babaYagaReverseWorldOrder", Boolean.class, false));
		reverseWorldOrder.addActionListener(e ->
			plugin.setHelperOption("babaYagaReverseWorldOrder", reverseWorldOrder.isSelected()));
		menu.add(reverseWorldOrder);

		// Auto-open on trade toggle
		JCheckBoxMenuItem autoOpen = new JCheckBoxMenuItem(
			"Auto-open list when trading (if closed)",
			plugin.getHelperValue("babaYagaAutoOpenStockWindow", Boolean.class, false));
		autoOpen.addActionListener(e ->
			plugin.setHelperOption("babaYagaAutoOpenStockWindow", autoOpen.isSelected()));
		menu.add(autoOpen);

		menu.addSeparator();

		// Astral rune options
		JCheckBoxMenuItem astral = new JCheckBoxMenuItem(
			"Track Astral runes",
			plugin.getHelperValue("babaYagaTrackAstral", Boolean.class, true));
		astral.addActionListener(e -> plugin.setHelperOption("babaYagaTrackAstral", astral.isSelected()));
		menu.add(astral);

		// Both rune types default to 15 runes through the shared helper. They differ only in the
		// key, so astral and soul thresholds are stored separately.
		menu.add(missingRuneThresholdMenu("Astral missing threshold",
			"babaYagaCompetitorAstralThreshold", 15));

		// Soul rune options
		JCheckBoxMenuItem soul = new JCheckBoxMenuItem(
			"Track Soul runes",
			plugin.getHelperValue("babaYagaTrackSoul", Boolean.class, true));
		soul.addActionListener(e -> plugin.setHelperOption("babaYagaTrackSoul", soul.isSelected()));
		menu.add(soul);

		menu.add(missingRuneThresholdMenu("Soul missing threshold",
			"babaYagaCompetitorSoulThreshold", 15));

		// Competitor detection toggle
		JCheckBoxMenuItem competitor = new JCheckBoxMenuItem(
			"Predict stock across worlds",
			plugin.getHelperValue("babaYagaCompetitorDetection", Boolean.class, true));
		competitor.addActionListener(e ->
			plugin.setHelperOption("babaYagaCompetitorDetection", competitor.isSelected()));
		menu.add(competitor);

		JMenuItem clear = new JMenuItem("Clear saved world stock");
		// Delegates straight to the plugin. Nothing here asks for confirmation first.
		clear.addActionListener(e -> plugin.clearBabaYagaStockHistory());
		menu.add(clear);

		return menu;
	}

	/**
	 * Defaults to the ALT keybind, unlike the world-hop keys, which default to NOT_SET.
	 */
	private JPopupMenu playerHoverMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		Keybind hotkey = plugin.getHelperValue("playerHoverKey", Keybind.class, Keybind.ALT);
		JMenuItem setHotkey = new JMenuItem("Hold hotkey: " + hotkey);
		// The trailing colon leaves the third part of the command empty, because this hotkey has
		// no partner key, unlike the world-hop pair.
		setHotkey.setActionCommand("helper-hotkey:playerHoverKey:");
		menu.add(setHotkey);
		return menu;
	}

	private JPopupMenu npcHoverMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		Keybind hotkey = plugin.getHelperValue("npcHoverKey", Keybind.class, Keybind.ALT);
		JMenuItem setHotkey = new JMenuItem("Hold hotkey: " + hotkey);
		setHotkey.setActionCommand("helper-hotkey:npcHoverKey:");
		menu.add(setHotkey);
		return menu;
	}

	/**
	 * Shared by both attack timers. Every option key is the prefix plus a fixed suffix: Bar, Size,
	 * Offset, Color or ReadyColor. The name argument appears only in the color-picker titles.
	 * defColor is the default for the main color, while READY is always the default for the "at 0"
	 * color.
	 */
	private JPopupMenu buildMenu(String prefix, String name, Color defColor)
	{
		JPopupMenu menu = new JPopupMenu();

		// The tick bar defaults to off when "<prefix>Bar" is unset.
		boolean bar = plugin.getHelperValue(prefix + "Bar", Boolean.class, false);
		JCheckBoxMenuItem barItem = new JCheckBoxMenuItem("Show tick bar", bar);
		// Writes the opposite of the value read at build time, not the checkbox's current state.
		// Each opening therefore offers exactly one flip, and a second click before reopening
		// writes the same value again.
		barItem.addActionListener(e -> plugin.setHelperOption(prefix + "Bar", !bar));
		menu.add(barItem);

		JMenu size = new JMenu("Text size");
		// All TimerTextSize constants are listed in declaration order, and the enum constant
		// itself is stored. Enums are singletons, so == is enough to mark the current one.
		TimerTextSize currentSize = plugin.getHelperValue(prefix + "Size", TimerTextSize.class, TimerTextSize.NORMAL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			// These items are not put in a ButtonGroup. The single stored value comes only from
			// the last item clicked.
			JRadioButtonMenuItem sizeItem = new JRadioButtonMenuItem(s.toString(), s == currentSize);
			sizeItem.addActionListener(e -> plugin.setHelperOption(prefix + "Size", s));
			size.add(sizeItem);
		}
		menu.add(size);

		JMenu height = new JMenu("Height");
		// The offset is matched against HEIGHTS. A stored offset such as 45 leaves all four height
		// items unselected.
		int currentHeight = plugin.getHelperValue(prefix + "Offset", Integer.class, 30);
		for (int i = 0; i < HEIGHTS.length; i++)
		{
			int value = HEIGHTS[i];
			JRadioButtonMenuItem heightItem = new JRadioButtonMenuItem(HEIGHT_LABELS[i], value == currentHeight);
			heightItem.addActionListener(e -> plugin.setHelperOption(prefix + "Offset", value));
			height.add(heightItem);
		}
		menu.add(height);

		menu.addSeparator();
		// The key ends in "Color" and the dialog title is built from name, so for the attack timer
		// the command is "helper-color:attackTimerColor:255,255,255" and the tooltip is "Attack
		// timer color".
		menu.add(colorItem("Color...", prefix + "Color", name + " color", defColor));
		menu.add(colorItem("Color at 0...", prefix + "ReadyColor", name + " color at 0", READY));

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset look");
		// Clears the same five suffixes the menu writes, and only those, each combined with this
		// menu's prefix.
		reset.addActionListener(e -> {
			for (String key : new String[] { "Bar", "Size", "Offset", "Color", "ReadyColor" })
			{
				plugin.setHelperOption(prefix + key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Options for the enemy attack style tiles: an out-of-combat flag, a range picker, outline or
	 * fill, and three per-style colors whose defaults come from CombatStyle.
	 */
	private JPopupMenu styleMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		// Disabled so it reads as a heading above the options.
		JMenuItem title = new JMenuItem("Main attack style tile colors");
		title.setEnabled(false);
		menu.add(title);

		boolean outOfCombat = plugin.getHelperValue("enemyAttackStyleOutOfCombat", Boolean.class, false);
		JCheckBoxMenuItem outOfCombatItem = new JCheckBoxMenuItem("Show out of combat", outOfCombat);
		outOfCombatItem.addActionListener(e ->
			plugin.setHelperOption("enemyAttackStyleOutOfCombat", outOfCombatItem.isSelected()));
		menu.add(outOfCombatItem);

		// Tile range defaults to 10, which is in the offered list, so the 10-tile item starts
		// selected.
		int currentDistance = plugin.getHelperValue("enemyAttackStyleDistance", Integer.class, 10);
		JMenu distance = sliderMenu("Distance", currentDistance + " tiles");
		ButtonGroup distanceGroup = new ButtonGroup();
		for (int tiles : new int[] { 3, 5, 8, 10, 15, 20, 30 })
		{
			JRadioButtonMenuItem option = radio(tiles + " tiles", tiles == currentDistance,
				() -> plugin.setHelperOption("enemyAttackStyleDistance", tiles));
			distanceGroup.add(option);
			distance.add(option);
		}
		menu.add(distance);

		JMenu display = new JMenu("Tile display");
		// One boolean is shown as two grouped radio items. "Outline only" is selected when fill is
		// false, and each item writes a fixed true or false rather than a toggle.
		boolean fill = plugin.getHelperValue("enemyAttackStyleFill", Boolean.class, false);
		ButtonGroup displayGroup = new ButtonGroup();
		JRadioButtonMenuItem outline = radio("Outline only", !fill,
			() -> plugin.setHelperOption("enemyAttackStyleFill", false));
		JRadioButtonMenuItem filled = radio("Filled tile", fill,
			() -> plugin.setHelperOption("enemyAttackStyleFill", true));
		displayGroup.add(outline);
		displayGroup.add(filled);
		display.add(outline);
		display.add(filled);
		menu.add(display);

		menu.addSeparator();
		// Each default color is taken from the matching CombatStyle constant's color field, so the
		// reset state follows those constants.
		menu.add(colorItem("Melee color...", "enemyAttackStyleMeleeColor", "Melee tile color", CombatStyle.MELEE.color));
		menu.add(colorItem("Ranged color...", "enemyAttackStyleRangedColor", "Ranged tile color", CombatStyle.RANGED.color));
		menu.add(colorItem("Magic color...", "enemyAttackStyleMagicColor", "Magic tile color", CombatStyle.MAGIC.color));

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset options");
		// Clears all six keys this menu writes, colors included.
		reset.addActionListener(e -> {
			for (String key : new String[] {
				"enemyAttackStyleOutOfCombat",
				"enemyAttackStyleDistance",
				"enemyAttackStyleFill",
				"enemyAttackStyleMeleeColor",
				"enemyAttackStyleRangedColor",
				"enemyAttackStyleMagicColor"
			})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	// Tree cooldowns: on/off toggles plus the shared timer look.

	private static final int[] TREE_HEIGHTS = {20, 50, 80, 120};
	/**
	 * Tree offsets are paired by index with these labels and differ from the timer HEIGHTS, so
	 * "Normal" here means 50, which is also treeMenu's default offset.
	 */
	private static final String[] TREE_HEIGHT_LABELS = {"Low", "Normal", "High", "Very high"};

	/**
	 * The three checkboxes share one loop. The tree timer look copies buildMenu, with
	 * "treeCooldown" keys written out in full instead of built from a prefix.
	 */
	private JPopupMenu treeMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		for (String[] opt : new String[][] {
			{"treeCooldownRespawn", "Show respawn countdown"},
			{"treeCooldownChop", "Show remaining chopping time"},
			{"treeCooldownBar", "Show progress bar"},
		})
		{
			// Respawn and chop default to on, and only the bar defaults to off.
			boolean def = !opt[0].equals("treeCooldownBar");
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, def);
			// Worked example for the bar, whose default is false. When unset, on is false and
			// equals def, so a click stores true. On the next opening on is true, which differs
			// from def, so a click writes null. For respawn, whose default is true, the first
			// click stores false and the next writes null.
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(opt[1], on);
			// Store the flipped value, or clear it when flipping back to the default.
			item.addActionListener(e -> plugin.setHelperOption(opt[0], on == def ? Boolean.valueOf(!on) : null));
			menu.add(item);
		}

		menu.addSeparator();

		JMenu size = new JMenu("Text size");
		// Same TimerTextSize picker as buildMenu, but built through radio() and still without a
		// ButtonGroup.
		TimerTextSize currentSize = plugin.getHelperValue("treeCooldownSize", TimerTextSize.class, TimerTextSize.NORMAL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == currentSize,
				() -> plugin.setHelperOption("treeCooldownSize", s)));
		}
		menu.add(size);

		JMenu height = new JMenu("Height");
		// Default 50 matches the "Normal" entry of TREE_HEIGHTS.
		int currentHeight = plugin.getHelperValue("treeCooldownOffset", Integer.class, 50);
		for (int i = 0; i < TREE_HEIGHTS.length; i++)
		{
			int value = TREE_HEIGHTS[i];
			height.add(radio(TREE_HEIGHT_LABELS[i], value == currentHeight,
				() -> plugin.setHelperOption("treeCooldownOffset", value)));
		}
		menu.add(height);

		menu.addSeparator();
		menu.add(colorItem("Color...", "treeCooldownColor", "Tree Cooldown color", new Color(0x8FBF3F)));
		menu.add(colorItem("Ready color...", "treeCooldownReadyColor", "Tree Cooldown ready color", READY));

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset look");
		// Unlike the timer reset, this also clears the three on/off toggles, not just the look.
		reset.addActionListener(e -> {
			for (String key : new String[] {
				"treeCooldownRespawn", "treeCooldownChop", "treeCooldownBar",
				"treeCooldownSize", "treeCooldownOffset", "treeCooldownColor", "treeCooldownReadyColor"
			})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	// Item info: on/off toggles, the low-charge warning, and the display look.

	private static final int[] INFO_LOW_VALUES = {0, 10, 50, 100, 500, 1000};
	/**
	 * Paired by index with INFO_LOW_VALUES. The value 0 is labelled "Off", which is also the
	 * default, so an unset threshold selects "Off".
	 */
	private static final String[] INFO_LOW_LABELS = {"Off", "≤ 10", "≤ 50", "≤ 100", "≤ 500", "≤ 1000"};

	/**
	 * Four main display toggles come first, then charge-type filters and hover contexts. After
	 * those come the look options, two charge-tracking actions and an appearance reset. Every
	 * checkbox here writes the negation of its build-time value.
	 */
	private JPopupMenu itemInformationMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		// The GE price defaults to on, as do all the checkboxes in this menu.
		boolean geOn = plugin.getHelperValue("itemInformationGe", Boolean.class, true);
		JCheckBoxMenuItem geItem = new JCheckBoxMenuItem("Show GE price", geOn);
		geItem.addActionListener(e -> plugin.setHelperOption("itemInformationGe", !geOn));
		menu.add(geItem);

		boolean haOn = plugin.getHelperValue("itemInformationHa", Boolean.class, true);
		JCheckBoxMenuItem haItem = new JCheckBoxMenuItem("Show High Alchemy value", haOn);
		haItem.addActionListener(e -> plugin.setHelperOption("itemInformationHa", !haOn));
		menu.add(haItem);

		boolean bankedOn = plugin.getHelperValue("itemInformationBanked", Boolean.class, true);
		JCheckBoxMenuItem bankedItem = new JCheckBoxMenuItem("Show banked quantity", bankedOn);
		bankedItem.addActionListener(e -> plugin.setHelperOption("itemInformationBanked", !bankedOn));
		menu.add(bankedItem);

		boolean chargesOn = plugin.getHelperValue("itemInformationCharges", Boolean.class, true);
		JCheckBoxMenuItem chargesItem = new JCheckBoxMenuItem("Show item charges", chargesOn);
		chargesItem.addActionListener(e -> plugin.setHelperOption("itemInformationCharges", !chargesOn));
		menu.add(chargesItem);

		menu.addSeparator();

		// Which item types show charges.
		boolean weaponsOn = plugin.getHelperValue("itemInformationChargesWeapons", Boolean.class, true);
		JCheckBoxMenuItem weaponsItem = new JCheckBoxMenuItem("Weapons and armor", weaponsOn);
		// The charge sub-options are greyed out when "Show item charges" was off at build time.
		// Turning charges back on enables them only after the menu is rebuilt.
		weaponsItem.setEnabled(chargesOn);
		weaponsItem.addActionListener(e -> plugin.setHelperOption("itemInformationChargesWeapons", !weaponsOn));
		menu.add(weaponsItem);

		boolean bagsOn = plugin.getHelperValue("itemInformationChargesBags", Boolean.class, true);
		JCheckBoxMenuItem bagsItem = new JCheckBoxMenuItem("Bags and containers", bagsOn);
		bagsItem.setEnabled(chargesOn);
		bagsItem.addActionListener(e -> plugin.setHelperOption("itemInformationChargesBags", !bagsOn));
		menu.add(bagsItem);

		menu.addSeparator();

		// Hover contexts.
		boolean bankHover = plugin.getHelperValue("itemInformationBank", Boolean.class, true);
		// Bank hover is not tied to the charges toggle, so it stays enabled when charges are off,
		// unlike the other three items in this section.
		JCheckBoxMenuItem bankHoverItem = new JCheckBoxMenuItem("Show in bank", bankHover);
		bankHoverItem.addActionListener(e -> plugin.setHelperOption("itemInformationBank", !bankHover));
		menu.add(bankHoverItem);

		boolean equipOn = plugin.getHelperValue("itemInformationEquipment", Boolean.class, true);
		JCheckBoxMenuItem equipItem = new JCheckBoxMenuItem("Show charges in equipment", equipOn);
		equipItem.setEnabled(chargesOn);
		equipItem.addActionListener(e -> plugin.setHelperOption("itemInformationEquipment", !equipOn));
		menu.add(equipItem);

		boolean bankCharges = plugin.getHelperValue("itemInformationChargesBank", Boolean.class, true);
		JCheckBoxMenuItem bankChargesItem = new JCheckBoxMenuItem("Show charges in bank", bankCharges);
		bankChargesItem.setEnabled(chargesOn);
		bankChargesItem.addActionListener(e -> plugin.setHelperOption("itemInformationChargesBank", !bankCharges));
		menu.add(bankChargesItem);

		menu.addSeparator();

		JMenu size = new JMenu("Text size");
		TimerTextSize currentSize = plugin.getHelperValue("itemInformationSize", TimerTextSize.class, TimerTextSize.SMALL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == currentSize,
				() -> plugin.setHelperOption("itemInformationSize", s)));
		}
		menu.add(size);

		// The default of 0 is shown as "Off". Any other value is prefixed with "≤ ", so 50 shows
		// "≤ 50".
		int currentLowAt = plugin.getHelperValue("itemInformationLowAt", Integer.class, 0);
		JMenu lowThreshold = sliderMenu("Low-charge warning", currentLowAt == 0 ? "Off" : "≤ " + currentLowAt);
		for (int i = 0; i < INFO_LOW_VALUES.length; i++)
		{
			int value = INFO_LOW_VALUES[i];
			lowThreshold.add(radio(INFO_LOW_LABELS[i], value == currentLowAt,
				() -> plugin.setHelperOption("itemInformationLowAt", value)));
		}
		menu.add(lowThreshold);

		menu.addSeparator();
		menu.add(colorItem("Primary color...", "itemInformationColor", "Item info primary color", Color.WHITE));
		menu.add(colorItem("Secondary color...", "itemInformationSecondaryColor", "Item info secondary color", new Color(0xC0C0C0)));
		menu.add(colorItem("Warning color...", "itemInformationLowColor", "Item info warning color", new Color(0xFF3333)));

		menu.addSeparator();
		JMenuItem forgetCharges = new JMenuItem("Reset saved charges");
		forgetCharges.addActionListener(e -> {
			// getItemCharges() is checked for null before use, so the click does nothing when the
			// plugin has no item charges object.
			if (plugin.getItemCharges() != null)
			{
				plugin.getItemCharges().resetAllTracked();
			}
		});
		menu.add(forgetCharges);
		JMenuItem forgetCoal = new JMenuItem("Forget coal bag");
		forgetCoal.addActionListener(e -> {
			if (plugin.getItemCharges() != null)
			{
				plugin.getItemCharges().resetCoalBag();
			}
		});
		menu.add(forgetCoal);

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset appearance");
		// Clears the five itemInformation look keys and also five matching "itemCharges" keys,
		// which this menu never writes. The display toggles, charge filters and hover options are
		// left as they are.
		reset.addActionListener(e -> {
			for (String key : new String[] {
				// Current keys plus the itemCharges look keys.
				"itemInformationSize", "itemInformationLowAt", "itemInformationColor",
				"itemInformationSecondaryColor", "itemInformationLowColor",
				"itemChargesSize", "itemChargesLowAt", "itemChargesColor",
				"itemChargesSecondaryColor", "itemChargesLowColor"
			})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Wraps a Runnable as the item's action. It adds no ButtonGroup, so callers that need mutual
	 * exclusion add the item to a group themselves.
	 */
	private static JRadioButtonMenuItem radio(String label, boolean selected, Runnable action)
	{
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(label, selected);
		item.addActionListener(e -> action.run());
		return item;
	}

	// Blast Furnace: mark color plus the extra counting rows.

	private static final int[] BF_BANK_LINES = {1, 2, 3, 5};
	/**
	 * Positions are paired by index with BF_POSITION_LABELS. BF_BANK_LINES holds the row counts
	 * offered in the "Bank rows" submenu.
	 */
	private static final OverlayPosition[] BF_POSITIONS =
		{OverlayPosition.TOP_LEFT, OverlayPosition.TOP_RIGHT, OverlayPosition.BOTTOM_LEFT, OverlayPosition.BOTTOM_RIGHT};
	private static final String[] BF_POSITION_LABELS = {"Top left", "Top right", "Bottom left", "Bottom right"};

	/**
	 * Options for Blast Furnace highlights and its info panel. All seven highlight toggles, the
	 * panel toggle and the five row toggles go through toggle(), so each defaults to on.
	 */
	private JPopupMenu blastFurnaceMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		// Each pair is a key and its label. Adding a pair adds a checkbox, but the reset list
		// below must be extended separately.
		for (String[] opt : new String[][] {
			{"blastFurnaceMarkBelt", "Highlight conveyor belt"},
			{"blastFurnaceMarkDispenser", "Highlight bar dispenser"},
			{"blastFurnaceMarkBank", "Highlight bank chest"},
			{"blastFurnaceMarkBankItems", "Highlight ores in bank"},
			{"blastFurnaceMarkItems", "Highlight ores & bars in inventory"},
			{"blastFurnaceStamina", "Drink stamina potion at <= 30 energy"},
			{"blastFurnaceLabels", "Object labels"},
		})
		{
			menu.add(toggle(opt[0], opt[1]));
		}

		menu.addSeparator();

		// Info panel: master toggle, placement, and which rows show.
		menu.add(toggle("blastFurnacePanel", "Show info panel"));

		JMenu lines = new JMenu("Info panel: Rows");
		for (String[] opt : new String[][] {
			{"blastFurnaceShowCoal", "Coal in furnace"},
			{"blastFurnaceShowFurnaceBars", "Bars in furnace"},
			{"blastFurnaceShowCoffer", "Coffer"},
			{"blastFurnaceShowCofferTime", "Coffer time"},
			{"blastFurnaceShowBankBars", "Bars from bank ores"},
		})
		{
			lines.add(toggle(opt[0], opt[1]));
		}

		JMenu bankLines = new JMenu("Bank rows");
		// Defaults to 3, which is one of the offered counts.
		int currentLines = plugin.getHelperValue("blastFurnaceBankLines", Integer.class, 3);
		for (int value : BF_BANK_LINES)
		{
			bankLines.add(radio(String.valueOf(value), value == currentLines,
				() -> plugin.setHelperOption("blastFurnaceBankLines", value)));
		}
		lines.add(bankLines);
		menu.add(lines);

		JMenu position = new JMenu("Info panel: Position");
		// The OverlayPosition constant itself is stored. It defaults to TOP_LEFT and is compared
		// by identity.
		OverlayPosition currentPosition =
			plugin.getHelperValue("blastFurnacePosition", OverlayPosition.class, OverlayPosition.TOP_LEFT);
		for (int i = 0; i < BF_POSITIONS.length; i++)
		{
			OverlayPosition value = BF_POSITIONS[i];
			position.add(radio(BF_POSITION_LABELS[i], value == currentPosition,
				() -> plugin.setHelperOption("blastFurnacePosition", value)));
		}
		menu.add(position);

		menu.addSeparator();

		JMenu size = new JMenu("Label text size");
		TimerTextSize currentSize =
			plugin.getHelperValue("blastFurnaceTextSize", TimerTextSize.class, TimerTextSize.SMALL);
		for (TimerTextSize s : TimerTextSize.values())
		{
			size.add(radio(s.toString(), s == currentSize,
				() -> plugin.setHelperOption("blastFurnaceTextSize", s)));
		}
		menu.add(size);
		// The defaults come from constants on the overlay class, so the picker and overlay start
		// from the same colors.
		menu.add(colorItem("Color...", "blastFurnaceColor", "Blast Furnace highlight color",
			BlastFurnaceOverlay.DEFAULT_MARK_COLOR));
		menu.add(colorItem("Ready color...", "blastFurnaceReadyColor", "Blast Furnace ready color",
			BlastFurnaceOverlay.DEFAULT_READY_COLOR));

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset appearance");
		// Clears all eighteen keys this menu writes, including the toggles and the row, position
		// and size pickers.
		reset.addActionListener(e -> {
			for (String key : new String[] {
				"blastFurnaceMarkBelt", "blastFurnaceMarkDispenser", "blastFurnaceMarkBank",
				"blastFurnaceMarkBankItems", "blastFurnaceMarkItems", "blastFurnaceStamina",
				"blastFurnaceLabels", "blastFurnacePanel", "blastFurnaceShowCoal",
				"blastFurnaceShowFurnaceBars", "blastFurnaceShowCoffer", "blastFurnaceShowCofferTime",
				"blastFurnaceShowBankBars", "blastFurnaceBankLines", "blastFurnacePosition",
				"blastFurnaceTextSize", "blastFurnaceColor", "blastFurnaceReadyColor"
			})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	// Chat: auto-clear delay as a single-select menu, type checkboxes, and colors.

	private static final int[] CHAT_CLEAR_TIMES = {0, 30, 60, 120, 300};
	/**
	 * Paired by index with CHAT_CLEAR_TIMES. The value 60 is the default and its label says so.
	 */
	private static final String[] CHAT_CLEAR_TIME_LABELS =
		{"Off (0s)", "30 seconds", "1 minute (default)", "2 minutes", "5 minutes"};

	/**
	 * Chat options: auto-clear and its delay, per-type clear checkboxes and behaviour flags, then
	 * two colors and two actions. Every checkbox writes the negation of its build-time value.
	 */
	private JPopupMenu chatMenu()
	{
		JPopupMenu menu = new JPopupMenu();

		boolean autoClear = plugin.getHelperValue("chatAutoClear", Boolean.class, true);
		JCheckBoxMenuItem autoClearItem = new JCheckBoxMenuItem("Auto-clear messages", autoClear);
		autoClearItem.addActionListener(e -> plugin.setHelperOption("chatAutoClear", !autoClear));
		menu.add(autoClearItem);

		// A delay of 0 shows "Off" in the header. Any other value shows in seconds, so 120 shows
		// "120 seconds".
		int currentTime = plugin.getHelperValue("chatAutoClearTime", Integer.class, 60);
		JMenu clearTimeMenu = sliderMenu("Auto-clear delay",
			currentTime == 0 ? "Off" : currentTime + " seconds");
		for (int i = 0; i < CHAT_CLEAR_TIMES.length; i++)
		{
			int time = CHAT_CLEAR_TIMES[i];
			clearTimeMenu.add(radio(CHAT_CLEAR_TIME_LABELS[i], time == currentTime,
				() -> plugin.setHelperOption("chatAutoClearTime", time)));
		}
		menu.add(clearTimeMenu);

		JMenu typesMenu = new JMenu("Message types to clear");
		for (String[] opt : new String[][] {
			{"chatClearGame", "Game and system messages", "true"},
			{"chatClearPublic", "Public chat", "true"},
			{"chatClearPrivate", "Private messages (PMs)", "false"},
			{"chatClearClan", "Clan and friends chat", "false"},
		})
		{
			// The third column holds the default as text. parseBoolean turns "true" into true, and
			// anything else, including "false", into false.
			boolean def = Boolean.parseBoolean(opt[2]);
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, def);
			JCheckBoxMenuItem typeItem = new JCheckBoxMenuItem(opt[1], on);
			typeItem.addActionListener(e -> plugin.setHelperOption(opt[0], !on));
			typesMenu.add(typeItem);
		}
		menu.add(typesMenu);

		menu.addSeparator();

		for (String[] opt : new String[][] {
			{"chatCollapseDuplicates", "Collapse duplicates (x2, x3...)"},
			{"chatFilterSpam", "Filter spam and game noise"},
			{"chatHighlightName", "Highlight your name"},
			{"chatCopyToClipboard", "Enable right-click copying"}
		})
		{
			// All four behaviour flags default to on.
			boolean on = plugin.getHelperValue(opt[0], Boolean.class, true);
			JCheckBoxMenuItem optionItem = new JCheckBoxMenuItem(opt[1], on);
			optionItem.addActionListener(e -> plugin.setHelperOption(opt[0], !on));
			menu.add(optionItem);
		}

		menu.add(colorItem("Highlight color...", "chatHighlightColor", "Chat highlight color", new Color(0xFFD700)));
		menu.add(colorItem("Clan message color...", "chatClanMessageColor", "Clan message color", new Color(0x66FFFF)));

		menu.addSeparator();
		JMenuItem clearNow = new JMenuItem("Clear chat now");
		// getChatHelper() is checked for null, so "Clear chat now" does nothing when there is no
		// chat helper.
		clearNow.addActionListener(e -> {
			if (plugin.getChatHelper() != null)
			{
				plugin.getChatHelper().clearAllChat();
			}
		});
		menu.add(clearNow);

		JMenuItem reset = new JMenuItem("Reset settings");
		// Clears all twelve keys written by this menu, including both colors.
		reset.addActionListener(e -> {
			for (String key : new String[] {
				"chatAutoClear", "chatAutoClearTime", "chatClearGame", "chatClearPublic",
				"chatClearPrivate", "chatClearClan", "chatCollapseDuplicates", "chatFilterSpam",
				"chatHighlightName", "chatHighlightColor", "chatClanMessageColor", "chatCopyToClipboard"
			})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	// Gemstone Crab: HP thresholds plus what happens when one is crossed.

	private JPopupMenu gemstoneCrabMenu()
	{
		// Covers the crab alerts: an HP threshold editor, three notification toggles, flash
		// timing, sound choice and volume, a sound preview and a reset.
		JPopupMenu menu = new JPopupMenu();

		// Thresholds are stored as comma-separated text, defaulting to "5,1". Commas become "%, "
		// and a final "%" is added, so "5,1" is shown as "HP thresholds: 5%, 1%".
		String thresholds = plugin.getHelperValue("gemstoneCrabThresholds", String.class, "5,1");
		JMenuItem editThresholds = new JMenuItem(
			"HP thresholds: " + thresholds.replace(",", "%, ") + "%");
		// The command has no key or value part. Editing the thresholds is left to the receiver of
		// this command.
		editThresholds.setActionCommand("helper-thresholds");
		menu.add(editThresholds);

		menu.addSeparator();

		menu.add(toggle("gemstoneCrabDesktopNotification", "Desktop notification"));
		menu.add(toggle("gemstoneCrabInGameNotification", "In-game screen flash"));
		menu.add(toggle("gemstoneCrabSound", "Play sound"));

		int currentDuration = plugin.getHelperValue("gemstoneCrabFlashDurationMs", Integer.class, 1500);
		// The header always divides by 1000.0, so 1500 ms shows "1.5 seconds" and 2000 ms shows
		// "2.0 seconds".
		JMenu blinkDuration = sliderMenu("Flash duration", (currentDuration / 1000.0) + " seconds");
		int[] durations = {750, 1000, 1500, 2000, 3000, 5000};
		ButtonGroup durationGroup = new ButtonGroup();
		for (int d : durations)
		{
			// Whole seconds use integer division and fractions use floating division, so 3000
			// gives "3 seconds" and 750 gives "0.75 seconds".
			String label = d % 1000 == 0 ? (d / 1000) + " seconds" : (d / 1000.0) + " seconds";
			JRadioButtonMenuItem durationItem = radio(label, d == currentDuration,
				() -> plugin.setHelperOption("gemstoneCrabFlashDurationMs", d));
			durationGroup.add(durationItem);
			blinkDuration.add(durationItem);
		}
		menu.add(blinkDuration);

		int currentInterval = plugin.getHelperValue("gemstoneCrabBlinkIntervalMs", Integer.class, 250);
		JMenu blinkInterval = sliderMenu("Blink speed", currentInterval + " ms");
		int[] intervals = {100, 150, 250, 400, 600};
		ButtonGroup intervalGroup = new ButtonGroup();
		for (int i : intervals)
		{
			JRadioButtonMenuItem intervalItem = radio(i + " ms", i == currentInterval,
				() -> plugin.setHelperOption("gemstoneCrabBlinkIntervalMs", i));
			intervalGroup.add(intervalItem);
			blinkInterval.add(intervalItem);
		}
		menu.add(blinkInterval);

		// Chosen from a preset list of sound effect IDs.
		JMenu soundChoice = new JMenu("Sound effect");
		// Each ID is paired by index with the label in soundLabels. An unset value uses the first
		// ID, so "GE ding" starts selected.
		int currentSoundId = plugin.getHelperValue("gemstoneCrabSoundId", Integer.class, 3925);
		int[] soundIds = {3925, 2266, 3924, 3813};
		String[] soundLabels = {"GE ding", "Soft boop", "Coin tinkle", "Bell"};
		ButtonGroup soundGroup = new ButtonGroup();
		for (int i = 0; i < soundIds.length; i++)
		{
			int soundId = soundIds[i];
			JRadioButtonMenuItem soundItem = radio(soundLabels[i], soundId == currentSoundId,
				() -> plugin.setHelperOption("gemstoneCrabSoundId", soundId));
			soundGroup.add(soundItem);
			soundChoice.add(soundItem);
		}
		menu.add(soundChoice);

		int currentVolume = plugin.getHelperValue("gemstoneCrabSoundVolume", Integer.class, 64);
		// Volume is stored on a 0–127 scale and shown as a rounded percentage: 32 shows 25%, 64
		// shows 50% (50.39 rounded), 96 shows 76% (75.59 rounded) and 127 shows 100%.
		JMenu volume = sliderMenu("Sound volume", Math.round(currentVolume * 100f / 127f) + "%");
		int[] volumes = {32, 64, 96, 127};
		String[] volumeLabels = {"Quiet", "Normal", "Loud", "Full"};
		ButtonGroup volumeGroup = new ButtonGroup();
		for (int i = 0; i < volumes.length; i++)
		{
			int level = volumes[i];
			JRadioButtonMenuItem volumeItem = radio(
				volumeLabels[i] + " (" + Math.round(level * 100f / 127f) + "%)",
				level == currentVolume,
				() -> plugin.setHelperOption("gemstoneCrabSoundVolume", level));
			volumeGroup.add(volumeItem);
			volume.add(volumeItem);
		}
		menu.add(volume);

		JMenuItem testSound = new JMenuItem("Test sound");
		// Asks the plugin to play the preview. Whether that uses the sound and volume chosen here
		// is decided by the plugin.
		testSound.addActionListener(e -> plugin.previewGemstoneCrabSound());
		menu.add(testSound);

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset options");
		// Unlike the other resets, this one also clears the threshold text, so it falls back to
		// "5,1" on the next read.
		reset.addActionListener(e -> {
			for (String key : new String[] {
				"gemstoneCrabThresholds",
				"gemstoneCrabDesktopNotification", "gemstoneCrabInGameNotification",
				"gemstoneCrabSound", "gemstoneCrabSoundId", "gemstoneCrabSoundVolume",
				"gemstoneCrabFlashDurationMs", "gemstoneCrabBlinkIntervalMs"
			})
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	// Idle Notifier: the amount of real activity required, plus how it escalates.

	private JPopupMenu idleNotifierMenu()
	{
		// Two timing pickers from secondsMenu come first. Blink duration and speed follow the same
		// pattern as the gemstone crab menu, then a sound flag, the repeat option with its
		// interval and length, the sound choice, volume, a preview and a reset, all under
		// "idleNotifier" keys.
		JPopupMenu menu = new JPopupMenu();
		// Both pickers default to 5 seconds. The minimum-action list starts at 5, and the
		// idle-delay list also offers 1, 2 and 3.
		menu.add(secondsMenu("Minimum action", "idleNotifierMinActionSeconds", 5,
			new int[] {5, 10, 15, 30, 60, 120}));
		menu.add(secondsMenu("Idle delay", "idleNotifierIdleSeconds", 5,
			new int[] {1, 2, 3, 5, 10, 15, 30, 60}));
		int currentDuration = plugin.getHelperValue("idleNotifierFlashDurationMs", Integer.class, 1500);
		JMenu blinkDuration = sliderMenu("Blink duration", (currentDuration / 1000.0) + " seconds");
		int[] durations = {750, 1000, 1500, 2000, 3000, 5000};
		ButtonGroup durationGroup = new ButtonGroup();
		for (int d : durations)
		{
			String label = d % 1000 == 0 ? (d / 1000) + " seconds" : (d / 1000.0) + " seconds";
			JRadioButtonMenuItem durationItem = radio(label, d == currentDuration,
				() -> plugin.setHelperOption("idleNotifierFlashDurationMs", d));
			durationGroup.add(durationItem);
			blinkDuration.add(durationItem);
		}
		menu.add(blinkDuration);
		int currentInterval = plugin.getHelperValue("idleNotifierBlinkIntervalMs", Integer.class, 250);
		JMenu blinkInterval = sliderMenu("Blink speed", currentInterval + " ms");
		int[] intervals = {100, 150, 250, 400, 600};
		ButtonGroup intervalGroup = new ButtonGroup();
		for (int i : intervals)
		{
			JRadioButtonMenuItem intervalItem = radio(i + " ms", i == currentInterval,
				() -> plugin.setHelperOption("idleNotifierBlinkIntervalMs", i));
			intervalGroup.add(intervalItem);
			blinkInterval.add(intervalItem);
		}
		menu.add(blinkInterval);

		menu.addSeparator();
		boolean soundOn = plugin.getHelperValue("idleNotifierSound", Boolean.class, true);
		JCheckBoxMenuItem sound = new JCheckBoxMenuItem("Play sound", soundOn);
		sound.addActionListener(e -> plugin.setHelperOption("idleNotifierSound", sound.isSelected()));
		menu.add(sound);
		// Repeat defaults to off. The two repeat pickers below are always enabled, whatever this
		// checkbox's state.
		boolean repeatOn = plugin.getHelperValue("idleNotifierRepeat", Boolean.class, false);
		JCheckBoxMenuItem repeat = new JCheckBoxMenuItem("Repeat while idle", repeatOn);
		repeat.addActionListener(e -> plugin.setHelperOption("idleNotifierRepeat", repeat.isSelected()));
		menu.add(repeat);
		// Repeat interval defaults to 5 seconds and repeat length to 15. Each is its own key,
		// cleared by the reset below.
		menu.add(secondsMenu("Repeat every", "idleNotifierRepeatIntervalSeconds", 5,
			new int[] {1, 2, 3, 5, 10, 15, 30, 60}));
		menu.add(secondsMenu("Repeat for", "idleNotifierRepeatDurationSeconds", 15,
			new int[] {5, 10, 15, 30, 60, 120, 300}));

		JMenu soundChoice = new JMenu("Sound effect");
		int currentSoundId = plugin.getHelperValue("idleNotifierSoundId", Integer.class, 3925);
		int[] soundIds = {3925, 2266, 3924, 3813};
		String[] soundLabels = {"GE ding", "Soft boop", "Coin tinkle", "Bell"};
		ButtonGroup soundGroup = new ButtonGroup();
		for (int i = 0; i < soundIds.length; i++)
		{
			int soundId = soundIds[i];
			JRadioButtonMenuItem soundItem = radio(soundLabels[i], soundId == currentSoundId,
				() -> plugin.setHelperOption("idleNotifierSoundId", soundId));
			soundGroup.add(soundItem);
			soundChoice.add(soundItem);
		}
		menu.add(soundChoice);
		int currentVolume = plugin.getHelperValue("idleNotifierSoundVolume", Integer.class, 64);
		JMenu volume = sliderMenu("Sound volume", Math.round(currentVolume * 100f / 127f) + "%");
		int[] volumes = {32, 64, 96, 127};
		String[] volumeLabels = {"Quiet", "Normal", "Loud", "Full"};
		ButtonGroup volumeGroup = new ButtonGroup();
		for (int i = 0; i < volumes.length; i++)
		{
			int level = volumes[i];
			JRadioButtonMenuItem volumeItem = radio(volumeLabels[i] + " (" + Math.round(level * 100f / 127f) + "%)",
				level == currentVolume, () -> plugin.setHelperOption("idleNotifierSoundVolume", level));
			volumeGroup.add(volumeItem);
			volume.add(volumeItem);
		}
		menu.add(volume);
		JMenuItem testSound = new JMenuItem("Test sound");
		testSound.addActionListener(e -> plugin.previewIdleNotifierSound());
		menu.add(testSound);

		menu.addSeparator();
		JMenuItem reset = new JMenuItem("Reset options");
		reset.addActionListener(e -> {
			// Clears all ten keys this menu writes.
			for (String key : new String[] { "idleNotifierMinActionSeconds", "idleNotifierIdleSeconds",
				"idleNotifierFlashDurationMs", "idleNotifierBlinkIntervalMs", "idleNotifierSound",
				"idleNotifierSoundId", "idleNotifierSoundVolume", "idleNotifierRepeat",
				"idleNotifierRepeatIntervalSeconds", "idleNotifierRepeatDurationSeconds" })
			{
				plugin.setHelperOption(key, null);
			}
		});
		menu.add(reset);
		return menu;
	}

	/**
	 * Creates a plain JMenu whose only extra is the value label stored under SLIDER_VALUE_LABEL.
	 * The label is a fixed string made at build time, so it is not updated when an item is
	 * clicked.
	 */
	private static JMenu sliderMenu(String title, String valueLabel)
	{
		JMenu menu = new JMenu(title);
		menu.putClientProperty(SLIDER_VALUE_LABEL, valueLabel);
		return menu;
	}

	/**
	 * Reads the current value with the given default and builds a grouped radio list from values.
	 * Singular and plural labels are handled, so 1 reads "1 second" and 5 reads "5 seconds". A
	 * stored value missing from values still shows in the header but selects no item.
	 */
	private JMenu secondsMenu(String title, String key, int defaultValue, int[] values)
	{
		int current = plugin.getHelperValue(key, Integer.class, defaultValue);
		JMenu menu = sliderMenu(title, current + (current == 1 ? " second" : " seconds"));
		ButtonGroup group = new ButtonGroup();
		for (int value : values)
		{
			JRadioButtonMenuItem item = radio(value + (value == 1 ? " second" : " seconds"),
				value == current, () -> plugin.setHelperOption(key, value));
			group.add(item);
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Uses one fixed list of thresholds from 1 to 250 for every caller, so only the key and
	 * default differ. A stored value outside the list selects no item.
	 */
	private JMenu missingRuneThresholdMenu(String title, String key, int defaultValue)
	{
		int[] values = {1, 5, 10, 15, 20, 25, 50, 100, 150, 200, 250};
		int current = plugin.getHelperValue(key, Integer.class, defaultValue);
		JMenu menu = sliderMenu(title, current + " runes");
		ButtonGroup group = new ButtonGroup();
		for (int value : values)
		{
			JRadioButtonMenuItem item = radio(value + " runes",
				value == current, () -> plugin.setHelperOption(key, value));
			group.add(item);
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Defaults to on when the key is unset. A click writes the negation of the value read at build
	 * time, so it gives one flip per opening, unlike hideToggle, which writes live state.
	 */
	private JCheckBoxMenuItem toggle(String key, String label)
	{
		boolean on = plugin.getHelperValue(key, Boolean.class, true);
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, on);
		item.addActionListener(e -> plugin.setHelperOption(key, !on));
		return item;
	}

	/**
	 * No listener is attached. The command packs the key and the default as decimal red, green and
	 * blue, for example "helper-color:chatHighlightColor:255,215,0" for 0xFFD700. The alpha
	 * channel is not included, and the dialog title travels in the tooltip text.
	 */
	private JMenuItem colorItem(String label, String key, String title, Color def)
	{
		JMenuItem item = new JMenuItem(label);
		item.setActionCommand("helper-color:" + key + ":"
			+ def.getRed() + "," + def.getGreen() + "," + def.getBlue());
		item.setToolTipText(title);
		return item;
	}
}
