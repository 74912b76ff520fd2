/*
 * Renders a helper's Swing settings popup menu as an HTML page whose links use the form
 * essentialsplus-helper:<helper>/<action>, and maps each clicked action back onto that menu or
 * onto inline editors. helperSettingsHtml numbers every plain JMenuItem in depth-first order while
 * rendering, and activateHelperSettingsAction rebuilds the menu and finds "item:N" by the same
 * order in menuItemAt. Color, threshold and hotkey items open editors instead of being clicked: a
 * ColorEdit per helper, a helper entry in thresholdEditors, or one shared HotkeyCapture that the
 * key listener methods complete. Editors stay open until their Done, cancel or "closed" action.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.helpers.GemstoneCrabHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyListener;

final class HelperSettings implements KeyListener
{
	/**
	 * State of one hotkey capture: key is the option written, otherKey names an option whose
	 * binding must not be reused (empty means none), pressedModifiers tracks modifiers held now
	 * and capturedModifiers every modifier pressed during the capture.
	 */
	private static final class HotkeyCapture
	{
		final String helper;
		final String key;
		final String otherKey;
		int pressedModifiers;
		int capturedModifiers;
		volatile String message = "Press a key or combination. Esc cancels.";

		HotkeyCapture(String helper, String key, String otherKey)
		{
			this.helper = helper;
			this.key = key;
			this.otherKey = otherKey;
		}
	}

	/**
	 * An open color editor: the option key, the heading shown (taken from the menu item's tooltip)
	 * and the color used while the option is unset.
	 */
	private static final class ColorEdit
	{
		final String key;
		final String label;
		final Color defaultColor;

		ColorEdit(String key, String label, Color defaultColor)
		{
			this.key = key;
			this.label = label;
			this.defaultColor = defaultColor;
		}
	}

	private final EssentialsPlusPlugin plugin;
	private final HelperSettingsMenuFactory menus;
	/**
	 * At most one color editor per helper; opening another color item for the same helper replaces
	 * it.
	 */
	private final Map<String, ColorEdit> colorEditors = new LinkedHashMap<>();
	private final Set<String> thresholdEditors = new LinkedHashSet<>();
	/**
	 * Only one capture exists across all helpers; methods read it once into a local so their
	 * checks and uses see the same object even if the field is replaced meanwhile.
	 */
	private volatile HotkeyCapture hotkeyCapture;

	HelperSettings(EssentialsPlusPlugin plugin)
	{
		this.plugin = plugin;
		this.menus = new HelperSettingsMenuFactory(plugin);
	}

	public String helperSettingsTitle(String helperKey)
	{
		return helperName(helperKey) + " Settings";
	}

	/**
	 * The menu is rebuilt on each call, so checkbox states and enabled flags reflect the current
	 * options.
	 */
	public String helperSettingsHtml(String helperKey)
	{
		JPopupMenu menu = menus.settingsMenu(helperKey);
		if (menu == null)
		{
			return "<html><body><p>Settings unavailable.</p></body></html>";
		}
		StringBuilder html = new StringBuilder("<html><body>");
		html.append("<p><font color=\"#C8B99C\">Configure ")
			.append(escapeHtml(helperName(helperKey)))
			.append(". Changes apply immediately.</font></p>");
		HotkeyCapture capture = hotkeyCapture;
		// The capture prompt appears only on the page of the helper that started it.
		if (capture != null && capture.helper.equals(helperKey))
		{
			html.append("<h2>Set hotkey</h2><p><b><font color=\"#FF981F\">")
				.append(escapeHtml(capture.message))
				.append("</font></b></p><p><a href=\"essentialsplus-helper:")
				.append(helperKey)
				.append("/hotkey-clear\">Clear hotkey</a> &nbsp; ")
				.append("<a href=\"essentialsplus-helper:")
				.append(helperKey)
				.append("/hotkey-cancel\">Cancel</a></p>");
		}
		// The one-element array is a mutable counter shared by the recursion and appendSlider, so
		// indices keep increasing across submenus.
		appendMenuComponents(menu.getComponents(), helperKey, html, new int[]{0});
		appendThresholdEditor(helperKey, html);
		appendColorEditor(helperKey, html);
		return html.append("</body></html>").toString();
	}

	/**
	 * Checks run in a fixed order: closing, hotkey cancel and clear, the threshold and color
	 * editor actions, then "item:N". "closed" drops this helper's editors and its capture only,
	 * while "hotkey-cancel" drops any capture regardless of helper.
	 */
	public void activateHelperSettingsAction(String helperKey, String action)
	{
		if ("closed".equals(action))
		{
			if (hotkeyCapture != null && hotkeyCapture.helper.equals(helperKey))
			{
				hotkeyCapture = null;
			}
			colorEditors.remove(helperKey);
			thresholdEditors.remove(helperKey);
			return;
		}
		if ("hotkey-cancel".equals(action))
		{
			hotkeyCapture = null;
			return;
		}
		if ("hotkey-clear".equals(action))
		{
			HotkeyCapture capture = hotkeyCapture;
			if (capture != null && capture.helper.equals(helperKey))
			{
				plugin.setHelperOption(capture.key, Keybind.NOT_SET);
				hotkeyCapture = null;
			}
			return;
		}
		if (action.startsWith("threshold-"))
		{
			applyThresholdAction(helperKey, action);
			return;
		}
		if (action.startsWith("color-"))
		{
			applyColorAction(helperKey, action);
			return;
		}
		if (!action.startsWith("item:"))
		{
			return;
		}
		int index;
		try
		{
			// For example "item:3" selects the fourth JMenuItem in depth-first order, matching the
			// index written into the link; a non-numeric suffix is ignored.
			index = Integer.parseInt(action.substring("item:".length()));
		}
		catch (NumberFormatException ex)
		{
			return;
		}
		JMenuItem item = menuItemAt(menus.settingsMenu(helperKey), index);
		if (item != null && item.isEnabled())
		{
			String command = item.getActionCommand();
			if (command != null && command.startsWith("helper-color:"))
			{
				// Command form is helper-color:<key>:<r>,<g>,<b>; "helper-color:k:255,0,0" opens
				// an editor for option k with red as its default. Bad numbers leave no editor
				// open.
				String[] parts = command.split(":", 3);
				if (parts.length == 3)
				{
					String[] rgb = parts[2].split(",");
					if (rgb.length == 3)
					{
						try
						{
							colorEditors.put(helperKey, new ColorEdit(parts[1], item.getToolTipText(),
								new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]))));
						}
						catch (NumberFormatException ignored)
						{
						}
					}
				}
				return;
			}
			if ("helper-thresholds".equals(command))
			{
				thresholdEditors.add(helperKey);
				return;
			}
			if (command != null && command.startsWith("helper-hotkey:"))
			{
				// Form helper-hotkey:<key>:<otherKey>; split with a positive limit keeps a
				// trailing empty part, so "helper-hotkey:k:" still yields three parts with an
				// empty otherKey.
				String[] parts = command.split(":", 3);
				if (parts.length == 3)
				{
					hotkeyCapture = new HotkeyCapture(helperKey, parts[1], parts[2]);
				}
				return;
			}
			// Any other enabled item is activated as if clicked, running its own listeners.
			item.doClick();
		}
	}

	/**
	 * Unknown keys fall back to "Helper".
	 */
	private String helperName(String helperKey)
	{
		switch (helperKey)
		{
			case "attackDistance":
				return "Attack Distance";
			case "attackTimer":
				return "Attack Timer";
			case "enemyAttackTimer":
				return "Enemy Attack Timer";
			case "enemyAttackStyle":
				return "Enemy Attack Style";
			case "gemstoneCrab":
				return "Gemstone Crab";
			case "itemInformation":
				return "Item Information";
			case "treeCooldowns":
				return "Tree Cooldowns";
			case "blastFurnace":
				return "Blast Furnace";
			case "chatHelper":
				return "Chat Helper";
			case "worldHopTracker":
				return "World Hop Tracker";
			case "knownTileMemory":
				return "Distant Gielinor";
			case "babaYagaStockTracker":
				return "Baba Yaga Stock";
			case "playerHoverStats":
				return "Player Hover Stats";
			case "npcHoverStats":
				return "NPC Hover Stats";
			case "idleNotifier":
				return "Idle Notifier";
			case "entityHider":
				return "Entity Hider";
			default:
				return "Helper";
		}
	}

	/**
	 * Separators become rules, and submenus become headings whose items are flattened in place. A
	 * submenu tagged with helperSliderValueLabel is rendered as one slider link. Disabled items
	 * render as grey text without a link but still take an index, keeping numbering aligned with
	 * menuItemAt.
	 */
	private void appendMenuComponents(Component[] components, String helperKey, StringBuilder html, int[] itemIndex)
	{
		for (Component component : components)
		{
			if (component instanceof JSeparator)
			{
				html.append("<hr>");
				continue;
			}
			if (component instanceof JMenu)
			{
				JMenu submenu = (JMenu) component;
				html.append("<h3><font color=\"#FF981F\">")
					.append(escapeHtml(submenu.getText()))
					.append("</font></h3>");
				if (submenu.getClientProperty("helperSliderValueLabel") != null)
				{
					appendSlider(submenu, helperKey, html, itemIndex);
				}
				else
				{
					appendMenuComponents(submenu.getMenuComponents(), helperKey, html, itemIndex);
				}
				continue;
			}
			if (!(component instanceof JMenuItem))
			{
				continue;
			}
			JMenuItem item = (JMenuItem) component;
			int index = itemIndex[0]++;
			String command = item.getActionCommand();
			String label = escapeHtml(item.getText());
			String href = "essentialsplus-helper:" + helperKey + "/item:" + index;
			String value;
			// Special commands are checked before checkbox state, so a command item shows its
			// action label and never ON/OFF.
			if (command != null && command.startsWith("helper-color:"))
			{
				value = " <font color=\"#FF981F\">[Choose color]</font>";
			}
			else if ("helper-thresholds".equals(command))
			{
				value = " <font color=\"#FF981F\">[Edit thresholds]</font>";
			}
			else if (command != null && command.startsWith("helper-hotkey:"))
			{
				value = " <font color=\"#FF981F\">[Set]</font>";
			}
			else if (item instanceof JCheckBoxMenuItem || item instanceof JRadioButtonMenuItem)
			{
				value = item.isSelected()
					? "<font color=\"#66FF66\">[ON]</font> "
					: "<font color=\"#A89C88\">[OFF]</font> ";
			}
			else
			{
				value = "";
			}
			html.append("<p>");
			if (!item.isEnabled())
			{
				html.append("<font color=\"#777777\">")
					.append(value)
					.append(label)
					.append("</font>");
			}
			else
			{
				html.append("<a href=\"")
					.append(href)
					.append("\">")
					.append(value)
					.append(label)
					.append("</a>");
			}
			html.append("</p>");
		}
	}

	/**
	 * Emits slider:<firstIndex>:<selected>:<flags>, followed by the value label and the item texts
	 * joined by '|'. For example, three items starting at index 4, with the second selected and
	 * the third disabled, give "slider:4:1:110", and indices 4 to 6 are reserved. Selected is -1
	 * when no item is selected.
	 */
	private static void appendSlider(JMenu menu, String helperKey, StringBuilder html, int[] itemIndex)
	{
		List<JMenuItem> items = new ArrayList<>();
		collectMenuItems(menu.getMenuComponents(), items);
		int firstIndex = itemIndex[0];
		itemIndex[0] += items.size();
		int selected = -1;
		StringBuilder enabled = new StringBuilder();
		StringBuilder labels = new StringBuilder(escapeHtml(String.valueOf(menu.getClientProperty("helperSliderValueLabel"))));
		for (int i = 0; i < items.size(); i++)
		{
			JMenuItem item = items.get(i);
			if (item.isSelected())
			{
				selected = i;
			}
			enabled.append(item.isEnabled() ? '1' : '0');
			labels.append('|').append(escapeHtml(item.getText()));
		}
		html.append("<p><a href=\"essentialsplus-helper:")
			.append(helperKey)
			.append("/slider:")
			.append(firstIndex)
			.append(':')
			.append(selected)
			.append(':')
			.append(enabled)
			.append("\">")
			.append(labels)
			.append("</a></p>");
	}

	/**
	 * Row indices refer to the descending list from crabThresholds, the same order
	 * applyThresholdAction rebuilds. Remove is offered only when more than one threshold exists.
	 */
	private void appendThresholdEditor(String helperKey, StringBuilder html)
	{
		if (!thresholdEditors.contains(helperKey))
		{
			return;
		}
		List<Integer> thresholds = crabThresholds();
		html.append("<hr><h2>HP thresholds</h2><p>Adjust each alert point from 1% to 100%.</p>");
		for (int i = 0; i < thresholds.size(); i++)
		{
			int value = thresholds.get(i);
			html.append("<p><b>").append(value).append("%</b> &nbsp; ")
				.append(helperLink(helperKey, "threshold-step:" + i + ":-1", "[-]")).append(" ")
				.append(helperLink(helperKey, "threshold-step:" + i + ":1", "[+]"));
			if (thresholds.size() > 1)
			{
				html.append(" &nbsp; ").append(helperLink(helperKey, "threshold-remove:" + i, "[Remove]"));
			}
			html.append("</p>");
		}
		html.append(helperLink(helperKey, "threshold-add", "[Add threshold]")).append(" &nbsp; ")
			.append(helperLink(helperKey, "threshold-close", "[Done]"));
	}

	/**
	 * Parses the stored comma list (default "5,1"), dropping non-numbers, values outside 1 to 100
	 * and duplicates, then sorts descending. "10, x, 150, 10, 3" gives [10, 3]; if nothing
	 * survives, [5] is used.
	 */
	private List<Integer> crabThresholds()
	{
		List<Integer> values = new ArrayList<>();
		String raw = plugin.getHelperValue("gemstoneCrabThresholds", String.class, "5,1");
		for (String part : raw.split(","))
		{
			try
			{
				int value = Integer.parseInt(part.trim());
				if (value >= 1 && value <= 100 && !values.contains(value))
				{
					values.add(value);
				}
			}
			catch (NumberFormatException ignored)
			{
			}
		}
		values.sort((a, b) -> Integer.compare(b, a));
		if (values.isEmpty())
		{
			values.add(5);
		}
		return values;
	}

	private void appendColorEditor(String helperKey, StringBuilder html)
	{
		ColorEdit edit = colorEditors.get(helperKey);
		if (edit == null)
		{
			return;
		}
		Color current = plugin.getHelperValue(edit.key, Color.class, edit.defaultColor);
		html.append("<hr><h2>").append(escapeHtml(edit.label)).append("</h2><p>Current: ")
			.append(colorHex(current)).append(" &nbsp; <font color=\"")
			.append(colorHex(current)).append("\">■</font></p>");
		html.append("<p>");
		appendColorChannel(helperKey, html, edit, current.getRed(), "R");
		appendColorChannel(helperKey, html, edit, current.getGreen(), "G");
		appendColorChannel(helperKey, html, edit, current.getBlue(), "B");
		html.append("</p><p>Presets: ");
		// Preset links carry unpadded lowercase hex, for example 0x00FFFF becomes "ffff", which
		// radix-16 parsing in applyColorAction reads back as the same value.
		for (int rgb : new int[]{0xFFFFFF, 0xC0C0C0, 0x808080, 0x000000, 0xFF3333, 0xFF7043,
			0xFFD700, 0x66FF66, 0x33CC99, 0x00FFFF, 0x3399FF, 0x6633FF, 0xCC66FF, 0xFF66CC, 0x8FBF3F})
		{
			Color preset = new Color(rgb);
			html.append(helperLink(helperKey, "color-preset:" + edit.key + ":" + Integer.toHexString(rgb),
				"<font color=\"" + colorHex(preset) + "\">■</font>"));
		}
		html.append("</p><p>").append(helperLink(helperKey, "color-default:" + edit.key, "[Reset color]"))
			.append(" &nbsp; ").append(helperLink(helperKey, "color-close", "[Done]")).append("</p>");
	}

	/**
	 * Writes four step links (-16, -1, +1, +16) around the channel's current value; each link
	 * names the option key so a stale link for another key is rejected.
	 */
	private void appendColorChannel(String helperKey, StringBuilder html, ColorEdit edit, int value, String channel)
	{
		html.append(channel).append(" ")
			.append(helperLink(helperKey, "color-step:" + edit.key + ":" + channel + ":-16", "[-16]"))
			.append(" ").append(helperLink(helperKey, "color-step:" + edit.key + ":" + channel + ":-1", "[-1]"))
			.append(" <b>").append(value).append("</b> ")
			.append(helperLink(helperKey, "color-step:" + edit.key + ":" + channel + ":1", "[+1]"))
			.append(" ").append(helperLink(helperKey, "color-step:" + edit.key + ":" + channel + ":16", "[+16]"))
			.append(" &nbsp; ");
	}

	/**
	 * Every branch except close works on a fresh parse of the stored list and saves the result
	 * sorted descending.
	 */
	private void applyThresholdAction(String helperKey, String action)
	{
		String[] parts = action.split(":");
		if (parts.length == 1 && "threshold-close".equals(parts[0]))
		{
			thresholdEditors.remove(helperKey);
			return;
		}
		List<Integer> values = crabThresholds();
		if ("threshold-add".equals(parts[0]))
		{
			// 5% is offered first, then the lowest unused value
			int[] candidates = new int[100];
			candidates[0] = 5;
			int next = 1;
			for (int candidate = 1; candidate <= 100; candidate++)
			{
				if (candidate != 5)
				{
					candidates[next++] = candidate;
				}
			}
			for (int candidate : candidates)
			{
				if (candidate > 0 && !values.contains(candidate))
				{
					values.add(candidate);
					break;
				}
			}
		}
		else if (parts.length == 2 && "threshold-remove".equals(parts[0]))
		{
			int index = parseIndex(parts[1]);
			// The size check keeps at least one threshold.
			if (index >= 0 && index < values.size() && values.size() > 1)
			{
				values.remove(index);
			}
		}
		else if (parts.length == 3 && "threshold-step".equals(parts[0]))
		{
			int index = parseIndex(parts[1]);
			int delta = parseIndex(parts[2]);
			if (index >= 0 && index < values.size())
			{
				int old = values.get(index);
				// Clamps to 1 to 100, then moves further in the step's direction past taken
				// values. With [10, 9, 5], stepping 10 by -1 lands on 9, skips to 8 and saves [9,
				// 8, 5]. If skipping leaves the range, the value is unchanged.
				int value = Math.max(1, Math.min(100, old + delta));
				// skip over values already taken by other thresholds
				while (values.contains(value) && value != old && value >= 1 && value <= 100)
				{
					value += Integer.signum(delta);
				}
				if (value >= 1 && value <= 100)
				{
					values.set(index, value);
				}
			}
		}
		values.sort((a, b) -> Integer.compare(b, a));
		List<String> normalized = new ArrayList<>();
		for (int value : values)
		{
			normalized.add(String.valueOf(value));
		}
		// The joined list passes through GemstoneCrabHelper.normalizeThresholds and is saved only
		// when that returns non-null.
		String result = GemstoneCrabHelper.normalizeThresholds(String.join(",", normalized));
		if (result != null)
		{
			plugin.setHelperOption("gemstoneCrabThresholds", result);
		}
	}

	/**
	 * Defaults, presets and steps each write the option directly; only "color-close" touches
	 * editor state.
	 */
	private void applyColorAction(String helperKey, String action)
	{
		if ("color-close".equals(action))
		{
			colorEditors.remove(helperKey);
			return;
		}
		String[] parts = action.split(":");
		if (parts.length == 2 && "color-default".equals(parts[0]))
		{
			plugin.setHelperOption(parts[1], null);
		}
		else if (parts.length == 3 && "color-preset".equals(parts[0]))
		{
			try
			{
				plugin.setHelperOption(parts[1], new Color(Integer.parseInt(parts[2], 16)));
			}
			catch (NumberFormatException ignored)
			{
			}
		}
		else if (parts.length == 4 && "color-step".equals(parts[0]))
		{
			// Steps apply only while this helper's editor is open for the same option key.
			ColorEdit edit = colorEditors.get(helperKey);
			if (edit == null || !edit.key.equals(parts[1]))
			{
				return;
			}
			Color color = plugin.getHelperValue(edit.key, Color.class, edit.defaultColor);
			// The step is added to the current or default channel value and clamped, so R 250 with
			// +16 gives 255. An unknown channel letter writes nothing.
			int delta = parseIndex(parts[3]);
			int red = color.getRed();
			int green = color.getGreen();
			int blue = color.getBlue();
			switch (parts[2])
			{
				case "R":
					red = clampColor(red + delta);
					break;
				case "G":
					green = clampColor(green + delta);
					break;
				case "B":
					blue = clampColor(blue + delta);
					break;
				default:
					return;
			}
			plugin.setHelperOption(edit.key, new Color(red, green, blue));
		}
	}

	/**
	 * Active only during a capture. Escape cancels, a modifier key adds to both modifier masks and
	 * keeps waiting, and any other key with a defined code is saved as the binding unless it
	 * equals the bound otherKey option, in which case the capture stays open with a warning.
	 * Handled events are consumed.
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
		HotkeyCapture capture = hotkeyCapture;
		if (capture == null)
		{
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			hotkeyCapture = null;
			plugin.refreshHelperSettingsWindow(capture.helper);
			e.consume();
			return;
		}
		Integer modifier = Keybind.getModifierForKeyCode(e.getExtendedKeyCode());
		if (modifier != null)
		{
			capture.pressedModifiers |= modifier;
			capture.capturedModifiers |= modifier;
			capture.message = "Release the modifier or press another key.";
			plugin.refreshHelperSettingsWindow(capture.helper);
			e.consume();
			return;
		}
		if (e.getExtendedKeyCode() == KeyEvent.VK_UNDEFINED)
		{
			return;
		}
		Keybind selected = new Keybind(e);
		Keybind other = capture.otherKey.isEmpty()
			? Keybind.NOT_SET
			: plugin.getHelperValue(capture.otherKey, Keybind.class, Keybind.NOT_SET);
		if (!Keybind.NOT_SET.equals(other) && other.equals(selected))
		{
			capture.message = "That key is already assigned. Try another one.";
			plugin.refreshHelperSettingsWindow(capture.helper);
			e.consume();
			return;
		}
		plugin.setHelperOption(capture.key, selected);
		hotkeyCapture = null;
		plugin.refreshHelperSettingsWindow(capture.helper);
		e.consume();
	}

	/**
	 * Saves a modifier-only binding once every held modifier is released after at least one was
	 * pressed. Pressing Ctrl, then Shift, then releasing both saves VK_UNDEFINED with Ctrl|Shift.
	 * Releases of other keys pass through unconsumed.
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
		HotkeyCapture capture = hotkeyCapture;
		if (capture == null)
		{
			return;
		}
		Integer modifier = Keybind.getModifierForKeyCode(e.getExtendedKeyCode());
		if (modifier == null)
		{
			return;
		}
		capture.pressedModifiers &= ~modifier;
		if (capture.pressedModifiers == 0 && capture.capturedModifiers != 0)
		{
			plugin.setHelperOption(capture.key, new Keybind(KeyEvent.VK_UNDEFINED, capture.capturedModifiers));
			hotkeyCapture = null;
			plugin.refreshHelperSettingsWindow(capture.helper);
		}
		e.consume();
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Losing focus cancels any capture without saving.
	 */
	@Override
	public void focusLost()
	{
		HotkeyCapture capture = hotkeyCapture;
		if (capture != null)
		{
			hotkeyCapture = null;
			plugin.refreshHelperSettingsWindow(capture.helper);
		}
	}

	/**
	 * Action and label are inserted unescaped; labels may carry markup such as the preset
	 * swatches.
	 */
	private static String helperLink(String helper, String action, String label)
	{
		return "<a href=\"essentialsplus-helper:" + helper + "/" + action + "\">" + label + "</a>";
	}

	/**
	 * Null becomes an empty string. Ampersand is replaced first so the entities added afterwards
	 * are not escaped twice.
	 */
	private static String escapeHtml(String value)
	{
		return value == null ? "" :
			value.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/**
	 * For example (255, 152, 31) gives "#FF981F"; Locale.ROOT keeps the digits ASCII.
	 */
	private static String colorHex(Color color)
	{
		return String.format(Locale.ROOT, "#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * Returns -1 for unparsable text, which index checks treat as out of range; also used to read
	 * step deltas.
	 */
	private static int parseIndex(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException ex)
		{
			return -1;
		}
	}

	private static int clampColor(int value)
	{
		return Math.max(0, Math.min(255, value));
	}

	/**
	 * Uses the same depth-first order as rendering and returns null for a missing menu or an
	 * out-of-range index.
	 */
	private static JMenuItem menuItemAt(JPopupMenu menu, int wantedIndex)
	{
		if (menu == null || wantedIndex < 0)
		{
			return null;
		}
		List<JMenuItem> items = new ArrayList<>();
		collectMenuItems(menu.getComponents(), items);
		return wantedIndex < items.size() ? items.get(wantedIndex) : null;
	}

	/**
	 * Recurses into each JMenu without adding it, so submenus, which are JMenuItems too, never
	 * take an index.
	 */
	private static void collectMenuItems(Component[] components, List<JMenuItem> items)
	{
		for (Component component : components)
		{
			if (component instanceof JMenu)
			{
				collectMenuItems(((JMenu) component).getMenuComponents(), items);
			}
			else if (component instanceof JMenuItem)
			{
				items.add((JMenuItem) component);
			}
		}
	}
}
