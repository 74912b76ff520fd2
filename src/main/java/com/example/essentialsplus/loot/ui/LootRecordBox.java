/*
 * Builds one collapsible Swing panel for a loot record. It has a header with the name, kill count
 * and total value, a five-column grid of item slots, and, when the record reports combat stats, an
 * analytics section. The constructor builds every part once from the record and puts everything
 * below the header into contentContainer, so collapsing hides it all in one step. Left clicks
 * toggle collapse or open an item's wiki page, right clicks open popup menus, and deletion is
 * passed to the onDelete callback. The combat section is cleared and rebuilt in place whenever the
 * Last/Total mode flips, reading the shared showTotalCombat flag.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.TrackedLootItem;
import com.example.essentialsplus.loot.combat.CombatStats;
import com.example.essentialsplus.ui.Ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.LinkBrowser;
import net.runelite.client.util.QuantityFormatter;

/**
 * A single box per <b>NPC/Boss</b> in the Loot Tracker panel, with the
 * grand loot total in the header.
 *
 * Header row:
 * [▶] NPC Name x Kills    [  12,345,678 gp  ]
 * Clicking the header collapses/expands the content.
 * Right-clicking the header offers deleting the record.
 *
 * Item slots: each displays the item icon + quantity.
 * Hovering shows total value, unit price and quantity.
 * Right-clicking an item offers "Wiki: <name>".
 * Left-clicking opens the wiki page directly.
 */
public class LootRecordBox extends JPanel
{
	/**
	 * Header backgrounds; the header's mouse listener swaps between HEADER_BG and HEADER_HOVER on
	 * enter and exit.
	 */
	private static final Color HEADER_BG = new Color(30, 30, 30);
	private static final Color HEADER_HOVER = new Color(42, 42, 42);
	/**
	 * Slot colors; SLOT_HOVER_BORDER replaces SLOT_BORDER only while the pointer is over a slot or
	 * its icon.
	 */
	private static final Color SLOT_BG = new Color(36, 36, 36);
	private static final Color SLOT_BORDER = new Color(50, 50, 50);
	private static final Color SLOT_HOVER_BORDER = ColorScheme.BRAND_ORANGE;

	private final LootRecord record;
	private final ItemManager itemManager;
	/**
	 * Called with this box's record when Delete is chosen from the header menu; if it is null,
	 * choosing Delete does nothing.
	 */
	private final Consumer<LootRecord> onDelete;

	private final JPanel headerPanel = new JPanel(new BorderLayout(6, 0));
	private final JLabel arrowLabel = new JLabel("▼");
	private final JLabel titleLabel = new JLabel();
	private final JLabel valueLabel = new JLabel();
	/**
	 * Stacks the item grid and, if present, the combat panel vertically; it is the one component
	 * hidden when the box collapses.
	 */
	private final JPanel contentContainer = new JPanel();
	private final JPanel itemsContainer = new JPanel();
	/**
	 * The same instance stays in contentContainer; buildCombatPanel empties and refills it on each
	 * mode switch.
	 */
	private final JPanel combatPanel = new JPanel();

	// Combat stats toggle mode: true = show total, false = show last kill
	private boolean showTotalCombat = false;

	/**
	 * Starts false to match the initial down arrow and visible content.
	 */
	private boolean collapsed = false;

	public LootRecordBox(
		LootRecord record,
		ItemManager itemManager,
		Consumer<LootRecord> onDelete)
	{
		this.record = record;
		this.itemManager = itemManager;
		this.onDelete = onDelete;

		setLayout(new BorderLayout(0, 0));
		setBackground(new Color(24, 24, 24));
		setBorder(BorderFactory.createLineBorder(new Color(45, 45, 45), 1));

		// Content container holds the item grid and the optional combat stats panel.
		contentContainer.setLayout(new BoxLayout(contentContainer, BoxLayout.Y_AXIS));
		contentContainer.setOpaque(false);

		// Header and grid are filled before being added; the combat panel is built and added only
		// when the record reports combat stats.
		buildHeader();
		buildItems();
		contentContainer.add(itemsContainer);

		if (record.hasCombatStats())
		{
			buildCombatPanel();
			contentContainer.add(combatPanel);
		}

		add(headerPanel, BorderLayout.NORTH);
		add(contentContainer, BorderLayout.CENTER);
	}

	// ── Header ───────────────────────────────────────────────────────

	private void buildHeader()
	{
		headerPanel.setBackground(HEADER_BG);
		headerPanel.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
		headerPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Left side: arrow + name + kill count
		JPanel leftGroup = new JPanel(new BorderLayout(6, 0));
		leftGroup.setOpaque(false);

		arrowLabel.setFont(FontManager.getRunescapeSmallFont());
		arrowLabel.setForeground(Ui.MUTED);
		leftGroup.add(arrowLabel, BorderLayout.WEST);

		titleLabel.setFont(FontManager.getRunescapeBoldFont());
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setText(record.getName() + " x " + QuantityFormatter.formatNumber(record.getKills()));
		leftGroup.add(titleLabel, BorderLayout.CENTER);

		headerPanel.add(leftGroup, BorderLayout.WEST);

		// Right side: gold total
		long totalValue = record.getTotalValue();

		valueLabel.setFont(FontManager.getRunescapeBoldFont());
		valueLabel.setForeground(Ui.GOLD);
		valueLabel.setText(Ui.gp(totalValue));
		headerPanel.add(valueLabel, BorderLayout.EAST);

		// Tooltip with breakdown
		long avg = record.getKills() > 0 ? totalValue / record.getKills() : 0;
		// The average divides the total by kills with integer division, guarded so zero kills
		// shows 0 instead of throwing; for example, 1,000,000 gp over 8 kills shows 125,000
		// gp/kill.
		headerPanel.setToolTipText(String.format(
			"<html><b>%s</b> (%s kills)<br>Total value: %s gp<br>Average: %s gp/kill</html>",
			record.getName(),
			QuantityFormatter.formatNumber(record.getKills()),
			QuantityFormatter.formatNumber(totalValue),
			QuantityFormatter.formatNumber(avg)));

		// Click to collapse/expand + right-click for delete
		headerPanel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				headerPanel.setBackground(HEADER_HOVER);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				headerPanel.setBackground(HEADER_BG);
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				// The right button or platform popup trigger is checked first, so a right press
				// opens the menu and never also toggles collapse.
				if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger())
				{
					showContextMenu(e);
				}
				else if (SwingUtilities.isLeftMouseButton(e))
				{
					toggleCollapsed();
				}
			}
		});
	}

	// ── Item grid ────────────────────────────────────────────────────

	private void buildItems()
	{
		// Clearing first means rerunning this method does not duplicate slots.
		itemsContainer.removeAll();
		itemsContainer.setOpaque(false);
		itemsContainer.setBorder(BorderFactory.createEmptyBorder(4, 6, 6, 6));
		// Zero rows with five columns lets rows grow as needed; for example, 12 items fill three
		// rows, the last holding two.
		itemsContainer.setLayout(new DynamicGridLayout(0, 5, 2, 2));

		// Slots are added in the order getSortedItems returns them.
		List<TrackedLootItem> sorted = record.getSortedItems();
		for (TrackedLootItem item : sorted)
		{
			itemsContainer.add(createItemSlot(item));
		}
	}

	private JPanel createItemSlot(TrackedLootItem item)
	{
		JPanel slot = new JPanel(new BorderLayout());
		slot.setPreferredSize(new Dimension(34, 34));
		slot.setBackground(SLOT_BG);

		Border normalBorder = BorderFactory.createLineBorder(SLOT_BORDER, 1);
		Border hoverBorder = BorderFactory.createLineBorder(SLOT_HOVER_BORDER, 1);
		slot.setBorder(normalBorder);
		slot.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Item icon
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		// With no ItemManager the slot shows no icon, but the tooltip and clicks still work.
		if (itemManager != null)
		{
			// getImage takes an int quantity, so the long is capped at Integer.MAX_VALUE; the
			// stackable flag is true only above 1, so a single item draws without a count.
			AsyncBufferedImage img = itemManager.getImage(item.getId(),
				(int) Math.min(item.getQuantity(), Integer.MAX_VALUE), item.getQuantity() > 1);
			// The image loads asynchronously, and addTo sets it as the label's icon once it is
			// ready.
			img.addTo(label);
		}

		// Rich HTML tooltip
		long unitPrice = item.getGePrice();
		long totalItemVal = item.getTotalPrice();
		String tooltip = String.format(
			"<html><b><font color='white'>%s</font></b>"
			+ "<br><font color='#a5a5a5'>Quantity:</font> %s"
			+ "<br><font color='#a5a5a5'>Price:</font> %s gp ea"
			+ "<br><font color='#ffdc33'>Total:</font> %s gp</html>",
			item.getName(),
			QuantityFormatter.formatNumber(item.getQuantity()),
			QuantityFormatter.formatNumber(unitPrice),
			QuantityFormatter.formatNumber(totalItemVal));
		// The tooltip goes on both components because the label fills the slot and, having its own
		// mouse listener, receives the pointer events itself.
		slot.setToolTipText(tooltip);
		label.setToolTipText(tooltip);

		// Mouse interaction
		MouseAdapter slotAdapter = new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				slot.setBorder(hoverBorder);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				slot.setBorder(normalBorder);
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger())
				{
					showItemMenu(e, item);
				}
				else if (SwingUtilities.isLeftMouseButton(e))
				{
					openWiki(item.getName());
				}
			}
		};

		// One adapter on both components keeps hover borders and clicks working whether the
		// pointer is over the icon or the slot's edge.
		slot.addMouseListener(slotAdapter);
		label.addMouseListener(slotAdapter);

		slot.add(label, BorderLayout.CENTER);
		return slot;
	}

	// ── Context menus ────────────────────────────────────────────────

	private void showContextMenu(MouseEvent e)
	{
		JPopupMenu menu = new JPopupMenu();

		// A fresh menu is built on every right press, so its text always uses the record's current
		// name.
		JMenuItem deleteItem = new JMenuItem("Delete " + record.getName() + " record");
		deleteItem.addActionListener(a ->
		{
			if (onDelete != null)
			{
				onDelete.accept(record);
			}
		});
		menu.add(deleteItem);

		// The menu opens at the press point, measured relative to the header.
		menu.show(headerPanel, e.getX(), e.getY());
	}

	private void showItemMenu(MouseEvent e, TrackedLootItem item)
	{
		JPopupMenu menu = new JPopupMenu();

		JMenuItem wikiItem = new JMenuItem("Wiki: " + item.getName());
		wikiItem.addActionListener(a -> openWiki(item.getName()));
		menu.add(wikiItem);

		// The source is either the slot or the label, whichever received the press, so the event
		// coordinates match that component.
		menu.show((Component) e.getSource(), e.getX(), e.getY());
	}

	// ── Actions ──────────────────────────────────────────────────────

	private void openWiki(String itemName)
	{
		// Null or empty names return without opening anything.
		if (itemName == null || itemName.isEmpty())
		{
			return;
		}
		try
		{
			// Spaces become underscores before UTF-8 percent-encoding, so "Dragon bones" becomes
			// "Dragon_bones". Any exception is swallowed, so a failed lookup leaves the panel
			// unchanged.
			String url = "https://oldschool.runescape.wiki/w/" + URLEncoder.encode(
				itemName.replace(' ', '_'), StandardCharsets.UTF_8.toString());
			LinkBrowser.open(url);
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Toggle the collapsed state of this record box.
	 */
	public void toggleCollapsed()
	{
		setCollapsed(!collapsed);
	}

	/**
	 * Set the collapsed state of this record box.
	 *
	 * @param collapsed true to collapse (hide content), false to expand.
	 */
	public void setCollapsed(boolean collapsed)
	{
		// This is public so callers can collapse or expand without a click. revalidate lets the
		// parent layout take back the space of the hidden content, and repaint redraws the arrow.
		this.collapsed = collapsed;
		arrowLabel.setText(collapsed ? "▶" : "▼");
		contentContainer.setVisible(!collapsed);
		revalidate();
		repaint();
	}

	// ── Combat Stats Panel ───────────────────────────────────────────

	private void buildCombatPanel()
	{
		// Clears earlier rows because this method runs again on every mode switch.
		combatPanel.removeAll();
		combatPanel.setOpaque(true);
		combatPanel.setBackground(new Color(20, 20, 20));
		combatPanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(42, 42, 42)),
			BorderFactory.createEmptyBorder(6, 6, 6, 6)
		));
		combatPanel.setLayout(new BoxLayout(combatPanel, BoxLayout.Y_AXIS));

		CombatStats cs = record.getCombatStats();
		// Without stats the panel keeps only its background and border.
		if (cs == null) return;

		// Title bar with mode toggle
		JPanel titleBar = new JPanel(new BorderLayout(4, 0));
		titleBar.setOpaque(false);

		JLabel title = new JLabel("⚔ COMBAT ANALYTICS");
		title.setFont(FontManager.getRunescapeSmallFont());
		title.setForeground(new Color(0, 216, 255)); // Bright electric blue
		titleBar.add(title, BorderLayout.WEST);

		// [Last] | [Total] custom toggle
		JPanel modeToggle = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		modeToggle.setOpaque(false);

		// The active mode's label is shown in brackets and white; the other is plain and muted.
		JLabel lastBtn = new JLabel(showTotalCombat ? "Last" : "[Last]");
		lastBtn.setFont(FontManager.getRunescapeSmallFont());
		lastBtn.setForeground(showTotalCombat ? Ui.MUTED : Color.WHITE);
		lastBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lastBtn.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Rebuilds only when the mode actually changes, so clicking the already active
				// label does nothing.
				if (showTotalCombat)
				{
					showTotalCombat = false;
					// After rebuilding, the box is revalidated and repainted so the new row sizes
					// are laid out.
					buildCombatPanel();
					revalidate();
					repaint();
				}
			}
		});

		JLabel totalBtn = new JLabel(showTotalCombat ? "[Total]" : "Total");
		totalBtn.setFont(FontManager.getRunescapeSmallFont());
		totalBtn.setForeground(showTotalCombat ? Color.WHITE : Ui.MUTED);
		totalBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		totalBtn.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (!showTotalCombat)
				{
					showTotalCombat = true;
					buildCombatPanel();
					revalidate();
					repaint();
				}
			}
		});

		modeToggle.add(lastBtn);
		// An anonymous JLabel subclass styles the separator dot in its instance initializer.
		modeToggle.add(new JLabel("·")
		{
			{
				setForeground(Ui.MUTED); setFont(FontManager.getRunescapeSmallFont());
			}
		});
		modeToggle.add(totalBtn);
		titleBar.add(modeToggle, BorderLayout.EAST);

		combatPanel.add(titleBar);
		combatPanel.add(Box.createRigidArea(new Dimension(0, 4)));

		// Active Metrics variables
		String grade;
		double efficiency;
		long attacks, damageDealt, hitsTaken, damageTaken, hpHealed;
		long durationTicks, idleTicks, tilesMoved;
		long suppliesCost;
		Map<String, Integer> food, pots, ammo;
		long referenceLoot;

		// Total mode pairs accumulated or average figures with the record's whole loot value. Last
		// mode pairs the last fight's figures with average loot per kill; for example, 900,000 gp
		// over 3 kills gives 300,000, and zero kills gives 0.
		if (showTotalCombat)
		{
			grade = cs.getAvgGrade();
			efficiency = cs.getAvgEfficiency();
			attacks = cs.getTotalAttacksDealt();
			damageDealt = cs.getTotalDamageDealt();
			hitsTaken = cs.getTotalHitsReceived();
			damageTaken = cs.getTotalDamageTaken();
			hpHealed = cs.getTotalHpHealed();
			durationTicks = cs.getTotalDurationTicks();
			idleTicks = cs.getTotalIdleTicks();
			tilesMoved = cs.getTotalTilesMoved();
			suppliesCost = cs.getTotalSuppliesCost();
			food = cs.getTotalFoodUsed();
			pots = cs.getTotalPotionsUsed();
			ammo = cs.getTotalAmmoUsed();
			referenceLoot = record.getTotalValue();
		}
		else
		{
			grade = cs.getLastGrade();
			efficiency = cs.getLastEfficiency();
			attacks = cs.getLastAttacksDealt();
			damageDealt = cs.getLastDamageDealt();
			hitsTaken = cs.getLastHitsReceived();
			damageTaken = cs.getLastDamageTaken();
			hpHealed = cs.getLastHpHealed();
			durationTicks = cs.getLastDurationTicks();
			idleTicks = cs.getLastIdleTicks();
			tilesMoved = cs.getLastTilesMoved();
			suppliesCost = cs.getLastSuppliesCost();
			food = cs.getLastFoodUsed();
			pots = cs.getLastPotionsUsed();
			ammo = cs.getLastAmmoUsed();
			referenceLoot = record.getKills() > 0 ? record.getTotalValue() / record.getKills() : 0;
		}

		// 1. Efficiency row
		JPanel gradeRow = new JPanel(new BorderLayout(6, 0));
		gradeRow.setOpaque(false);

		Color gradeColor = getGradeColor(grade);
		JLabel gradeBadge = new JLabel(" " + grade + " ");
		gradeBadge.setOpaque(true);
		// The badge fill is the grade color at alpha 35 of 255, a faint tint behind the
		// full-strength text and border.
		gradeBadge.setBackground(new Color(gradeColor.getRed(), gradeColor.getGreen(), gradeColor.getBlue(), 35));
		gradeBadge.setForeground(gradeColor);
		gradeBadge.setFont(FontManager.getRunescapeBoldFont());
		gradeBadge.setBorder(BorderFactory.createLineBorder(gradeColor, 1));
		gradeRow.add(gradeBadge, BorderLayout.WEST);

		// Ticks convert to seconds at 0.6 each; for example, 50 ticks display as 30.0s.
		double seconds = durationTicks * 0.6;
		double idleSeconds = idleTicks * 0.6;
		// Efficiency prints with one decimal followed by a literal percent sign, which is escaped
		// as %% in the format.
		String efficiencySummary = String.format(
			"<html><b><font color='%s'>%.1f%%</font></b> Uptime &bull; <font color='#a5a5a5'>%d idle (%s)</font></html>",
			getHex(gradeColor), efficiency, idleTicks, String.format("%.1fs", idleSeconds));
		JLabel effLabel = new JLabel(efficiencySummary);
		effLabel.setFont(FontManager.getRunescapeSmallFont());
		gradeRow.add(effLabel, BorderLayout.CENTER);

		combatPanel.add(gradeRow);
		combatPanel.add(Box.createRigidArea(new Dimension(0, 4)));

		// 2. Duration & Tiles row
		JLabel timeMoveLabel = new JLabel(String.format(
			"<html><font color='#a5a5a5'>Duration:</font> %s (%dt) &bull; <font color='#a5a5a5'>Moved:</font> %d tiles</html>",
			String.format("%.1fs", seconds), durationTicks, tilesMoved));
		timeMoveLabel.setFont(FontManager.getRunescapeSmallFont());
		combatPanel.add(timeMoveLabel);
		combatPanel.add(Box.createRigidArea(new Dimension(0, 3)));

		// 3. Combat Damage info row
		JLabel combatStatsLabel = new JLabel(String.format(
			"<html>⚔ <b>%s dmg</b> (%d atk) &bull; 🛡 <b>%s taken</b> (%d hits)%s</html>",
			QuantityFormatter.formatNumber(damageDealt), attacks,
			QuantityFormatter.formatNumber(damageTaken), hitsTaken,
			hpHealed > 0 ? " &bull; 💚 <font color='#2ecc71'>+" + hpHealed + " HP</font>" : ""));
		// The healing segment is appended only when hpHealed is above zero, so fights with no
		// healing omit it.
		combatStatsLabel.setFont(FontManager.getRunescapeSmallFont());
		combatPanel.add(combatStatsLabel);
		combatPanel.add(Box.createRigidArea(new Dimension(0, 4)));

		// 4. Supplies Detail rows
		List<String> supplyParts = new ArrayList<>();
		// Each non-null, non-empty map becomes one part. Parts are joined with a line break and
		// indent, so each supply type gets its own line, and the whole row is skipped when all
		// three are empty.
		if (food != null && !food.isEmpty())
		{
			supplyParts.add("🍖 " + formatSuppliesMap(food));
		}
		if (pots != null && !pots.isEmpty())
		{
			supplyParts.add("🧪 " + formatSuppliesMap(pots));
		}
		if (ammo != null && !ammo.isEmpty())
		{
			supplyParts.add("🏹 " + formatSuppliesMap(ammo));
		}

		if (!supplyParts.isEmpty())
		{
			JLabel suppliesLabel = new JLabel("<html><font color='#e67e22'>Supplies:</font> " +
				String.join("<br>&nbsp;&nbsp;", supplyParts) + "</html>");
			suppliesLabel.setFont(FontManager.getRunescapeSmallFont());
			suppliesLabel.setForeground(new Color(210, 210, 210));
			combatPanel.add(suppliesLabel);
			combatPanel.add(Box.createRigidArea(new Dimension(0, 4)));
		}

		// 5. Net Profit row
		long netProfit = referenceLoot - suppliesCost;
		Color netColor = netProfit >= 0 ? new Color(46, 204, 113) : new Color(231, 76, 60);

		JPanel profitRow = new JPanel(new BorderLayout(4, 0));
		profitRow.setOpaque(true);
		profitRow.setBackground(new Color(28, 28, 28));
		profitRow.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(new Color(45, 45, 45), 1),
			BorderFactory.createEmptyBorder(3, 6, 3, 6)
		));

		// quantityToRSDecimalStack takes an int, so the cost is capped at Integer.MAX_VALUE before
		// formatting; a cost of zero or less prints "0 gp".
		String costText = suppliesCost > 0
			? "-" + QuantityFormatter.quantityToRSDecimalStack((int) Math.min(suppliesCost, Integer.MAX_VALUE)) + " gp"
			: "0 gp";
		JLabel costLbl = new JLabel(String.format(
			"<html><font color='#a5a5a5'>Cost:</font> <font color='#e74c3c'>%s</font></html>", costText));
		costLbl.setFont(FontManager.getRunescapeSmallFont());
		profitRow.add(costLbl, BorderLayout.WEST);

		// The plus prefix is added only for zero or positive values. The cap only limits large
		// values from above.
		String netText = (netProfit >= 0 ? "+" : "")
			+ QuantityFormatter.quantityToRSDecimalStack((int) Math.min(netProfit, Integer.MAX_VALUE)) + " gp";
		JLabel netLbl = new JLabel(String.format(
			"<html><font color='#a5a5a5'>Net:</font> <b><font color='%s'>%s</font></b></html>",
			getHex(netColor), netText));
		netLbl.setFont(FontManager.getRunescapeBoldFont());
		profitRow.add(netLbl, BorderLayout.EAST);

		// The tooltip gives the unabbreviated numbers and names the loot basis, Total or Per kill,
		// that the net uses.
		profitRow.setToolTipText(String.format(
			"<html>Loot (%s): %s gp<br>Supplies: %s gp<br><b>Net Profit: %s gp</b></html>",
			showTotalCombat ? "Total" : "Per kill",
			QuantityFormatter.formatNumber(referenceLoot),
			QuantityFormatter.formatNumber(suppliesCost),
			QuantityFormatter.formatNumber(netProfit)));

		combatPanel.add(profitRow);
	}

	/**
	 * Grades match exact strings. Any other value, including null, falls through to red, since
	 * equals is called on the literal.
	 */
	private static Color getGradeColor(String grade)
	{
		if ("S+".equals(grade)) return new Color(0, 240, 255);
		if ("A+".equals(grade)) return new Color(46, 204, 113);
		if ("A".equals(grade)) return new Color(39, 174, 96);
		if ("B".equals(grade)) return new Color(241, 196, 15);
		if ("C".equals(grade)) return new Color(230, 126, 34);
		return new Color(231, 76, 60);
	}

	private static String getHex(Color c)
	{
		// Writes two lowercase hex digits per channel and drops alpha; for example, (46, 204, 113)
		// becomes #2ecc71.
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	/**
	 * Entries become "count x name", joined with commas in the map's iteration order; for example,
	 * {Shark=3, Karambwan=2} yields "3x Shark, 2x Karambwan".
	 */
	private static String formatSuppliesMap(Map<String, Integer> map)
	{
		if (map == null || map.isEmpty()) return "";
		List<String> list = new ArrayList<>();
		map.forEach((k, v) -> list.add(v + "x " + k));
		return String.join(", ", list);
	}

	/**
	 * Reports the state last set through setCollapsed, whether by a click or by a caller.
	 */
	public boolean isCollapsed()
	{
		return collapsed;
	}

	/**
	 * Returns the record passed to the constructor, which lets callers match a box to its record.
	 */
	public LootRecord getRecord()
	{
		return record;
	}

}
