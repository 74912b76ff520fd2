/*
 * Shows the player's gear on one panel and lets them plan changes by comparing the DPS of each
 * owned item. update() takes each new FightSnapshot, and plan(), select() and the style chips
 * change the local state (planned, selectedSlot, bestStyle). All of them then go through
 * refresh(), which repaints the equipment grid and the bonus table and rebuilds the hint, the
 * style chips and the picker list. The three inner views read the shared fields snap and planned
 * directly while painting, and shown() picks between the plan and the worn loadout. The picker is
 * cached by gear version, so anything that changes its input has to set pickerVersion to -1 before
 * refresh().
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.gear.DpsCalc;
import com.example.essentialsplus.loot.gear.FightSnapshot;
import com.example.essentialsplus.loot.gear.GearItem;
import com.example.essentialsplus.loot.gear.GearOptimizer;
import com.example.essentialsplus.loot.gear.Loadout;
import com.example.essentialsplus.loot.gear.Monster;
import com.example.essentialsplus.ui.Ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.AsyncBufferedImage;

/**
 * The gear view on one pane: the equipment grid with the DPS figures beside
 * it, a picker listing every owned item (worn, inventory, bank) for the
 * selected slot, and the bonus table.
 *
 * Plans are client-side: clicking an item plans it, and "Reset" in the
 * header drops the plan and shows the worn gear again.
 */
public class GearSection extends JPanel
{
	/**
	 * Each slot box is BOX pixels square, with GAP pixels between boxes, so one grid step is 37
	 * px.
	 */
	private static final int BOX = 34;
	private static final int GAP = 3;

	/**
	 * At most this many candidate rows are added to the picker; lower-ranked ones are dropped.
	 */
	private static final int PICKER_ROWS = 40;

	/** Layout slot -> {column, row} of the equipment grid. */
	private static final int[][] LAYOUT = new int[14][];

	/**
	 * Slots 6, 8 and 11 get no entry and stay null, so box() may only be called for slots that are
	 * given a position here.
	 */
	static
	{
		// col, row on a 3-col grid
		LAYOUT[0] = new int[]{1, 0};
		LAYOUT[1] = new int[]{0, 1};
		LAYOUT[2] = new int[]{1, 1};
		LAYOUT[13] = new int[]{2, 1};
		LAYOUT[3] = new int[]{0, 2};
		LAYOUT[4] = new int[]{1, 2};
		LAYOUT[5] = new int[]{2, 2};
		LAYOUT[7] = new int[]{1, 3};
		LAYOUT[9] = new int[]{0, 4};
		LAYOUT[10] = new int[]{1, 4};
		LAYOUT[12] = new int[]{2, 4};
	}

	private final ItemManager itemManager;
	/**
	 * Item images cached by item id, so each one is requested from the ItemManager only once.
	 */
	private final Map<Integer, AsyncBufferedImage> icons = new HashMap<>();
	/**
	 * Receives the new state of the Task checkbox when the user toggles it.
	 */
	private final Consumer<Boolean> onSlayerTask;

	private final JLabel title = new JLabel("Equipment");
	private final JLabel reset = new JLabel("Reset");
	private final JCheckBox slayer = new JCheckBox("Task");
	private final EquipmentView equipment = new EquipmentView();
	private final JPanel bestStyles = new JPanel(new GridLayout(1, 0, 4, 0));
	private final JLabel bestHint = new JLabel();
	/**
	 * Label of the style chip the user clicked; while it is null or matches no option,
	 * bestOption() falls back to the first option.
	 */
	private String bestStyle;
	private final BonusView bonuses = new BonusView();
	private final JLabel pickerTitle = new JLabel();
	private final JPanel pickerList = new JPanel(new VerticalLayout(2));
	private final JPanel picker = new JPanel(new BorderLayout(0, 4));

	/**
	 * Starts as the logged-out snapshot, so painting before the first update() sees loggedIn
	 * false.
	 */
	private FightSnapshot snap = FightSnapshot.LOGGED_OUT;
	/**
	 * Null means no plan, and the worn gear is shown.
	 */
	private Loadout planned;
	/**
	 * -1 means no slot is selected and the picker is hidden; select() toggles it.
	 */
	private int selectedSlot = -1;
	/**
	 * Gear version the picker list was last built for; -1 forces the next rebuildPicker() to
	 * rebuild.
	 */
	private long pickerVersion = -1;

	public GearSection(ItemManager itemManager, Consumer<Boolean> onSlayerTask)
	{
		this.itemManager = itemManager;
		this.onSlayerTask = onSlayerTask;

		setLayout(new VerticalLayout(6));
		setOpaque(false);

		JPanel header = new JPanel(new BorderLayout(6, 0));
		header.setOpaque(false);

		title.setFont(FontManager.getRunescapeBoldFont());
		title.setForeground(Ui.TEXT);
		header.add(title, BorderLayout.WEST);

		JPanel right = new JPanel(new BorderLayout(6, 0));
		right.setOpaque(false);

		slayer.setFont(FontManager.getRunescapeSmallFont());
		slayer.setForeground(Ui.MUTED);
		slayer.setOpaque(false);
		slayer.setFocusable(false);
		slayer.setToolTipText("On a slayer task: count the slayer helmet / black mask bonus");
		// The checkbox is also overwritten from each snapshot in update(), so the callback's
		// result shows up on the next update.
		slayer.addActionListener(e -> onSlayerTask.accept(slayer.isSelected()));
		right.add(slayer, BorderLayout.WEST);

		reset.setFont(FontManager.getRunescapeSmallFont());
		reset.setForeground(Ui.ACCENT);
		reset.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		reset.setToolTipText("Drop the planned items and show the worn gear again");
		// Shown only while a plan exists; refresh() toggles it.
		reset.setVisible(false);
		reset.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				plan(null);
			}
		});
		right.add(reset, BorderLayout.EAST);
		header.add(right, BorderLayout.EAST);

		add(header);

		bestStyles.setOpaque(false);
		add(bestStyles);
		add(equipment);

		picker.setOpaque(false);
		pickerTitle.setFont(FontManager.getRunescapeSmallFont());
		pickerTitle.setForeground(Ui.MUTED);
		picker.add(pickerTitle, BorderLayout.NORTH);
		pickerList.setOpaque(false);
		picker.add(pickerList, BorderLayout.CENTER);
		picker.setVisible(false);
		add(picker);

		add(bonuses);

		bestHint.setFont(FontManager.getRunescapeSmallFont());
		bestHint.setForeground(Ui.FAINT);
		add(bestHint);
	}

	/**
	 * Plan a loadout (null resets): the overview shows the plan vs the worn
	 * setup.
	 */
	public void plan(Loadout loadout)
	{
		// A plan identical to the worn gear is stored as null, so the title and Reset don't appear
		// for a no-op plan.
		planned = loadout != null && !loadout.sameAs(snap.worn) ? loadout : null;
		// The shown loadout changed while gearVersion did not, so the cached picker must be
		// invalidated.
		pickerVersion = -1;
		refresh();
	}

	public void update(FightSnapshot s)
	{
		// snap.best is compared by reference, so a newly computed list of options counts as a gear
		// change even when its contents are equal.
		boolean gear = s.gearVersion != snap.gearVersion
			|| s.loggedIn != snap.loggedIn
			|| s.best != snap.best;
		snap = s;
		slayer.setSelected(s.setup.onSlayerTask);
		// On logout the plan and the slot selection are dropped.
		if (!s.loggedIn)
		{
			planned = null;
			selectedSlot = -1;
		}
		if (planned != null && planned.sameAs(s.worn))
		{
			planned = null; // you wore it: the plan became reality
		}
		// Only gear, login or best-option changes trigger a refresh; other snapshot changes leave
		// the panel as it is.
		if (gear)
		{
			pickerVersion = -1;
			refresh();
		}
	}

	/**
	 * The best setup currently shown: chosen style if it still resolves,
	 * otherwise the overall best.
	 */
	private GearOptimizer.Option bestOption()
	{
		// Returns null while logged out, with no target, or before any best options exist.
		if (!snap.loggedIn || snap.target == null || snap.best.isEmpty())
		{
			return null;
		}
		for (GearOptimizer.Option o : snap.best)
		{
			// bestStyle is null until a chip is clicked, and equals() with null is false, so the
			// first option wins then.
			if (o.label.equals(bestStyle))
			{
				return o;
			}
		}
		return snap.best.get(0);
	}

	private void refreshBest()
	{
		GearOptimizer.Option best = bestOption();
		// The chip row only makes sense with more than one style to choose from.
		bestStyles.setVisible(best != null && snap.best.size() > 1);
		if (!snap.loggedIn)
		{
			bestHint.setVisible(false);
			return;
		}
		long bankItems = snap.pool.stream().filter(g -> g.source == GearItem.Source.BANK).count();
		String text;
		if (snap.target == null)
		{
			text = "Attack a monster: gold slots then show what is already the best from your bank, click the others for better items.";
		}
		else if (best == null)
		{
			text = snap.pool.isEmpty()
				? "No equipment found."
				: "Calculating the best gear from your bank...";
		}
		else
		{
			// Number of slots where the best loadout differs from the plan or the worn gear, e.g.
			// a better weapon and shield gives 2.
			int swaps = best.loadout.changesFrom(shown()).size();
			text = "Gold = best vs " + snap.target.name + " (" + best.label + ", "
				+ dps(best.result.dps) + " dps). "
				+ (swaps == 0 ? "Nothing to improve."
				: swaps + " slot" + (swaps == 1 ? "" : "s") + " can be better (green arrow): click them.")
				+ " " + bankItems + " bank items" + (bankItems == 0 ? " - open your bank once." : ".")
				+ (snap.target.monster == null ? " No wiki stats: calculated without defence." : "");
		}
		// The HTML body width makes the label wrap at about 180 px instead of widening the panel.
		bestHint.setText("<html><body style='width:180px'>" + text + "</html>");
		bestHint.setVisible(true);

		bestStyles.removeAll();
		if (best != null)
		{
			for (GearOptimizer.Option o : snap.best)
			{
				// Identity comparison works because bestOption() returns an element of snap.best
				// itself.
				boolean active = o == best;
				JLabel chip = new JLabel(
					o.label.startsWith("Melee") ? "Melee" : o.label, SwingConstants.CENTER);
				chip.setFont(FontManager.getRunescapeSmallFont());
				chip.setOpaque(true);
				chip.setBackground(active ? Ui.CARD_SELECTED : Ui.CARD);
				chip.setForeground(active ? Ui.GOLD : Ui.MUTED);
				chip.setBorder(BorderFactory.createEmptyBorder(3, 2, 3, 2));
				chip.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				chip.setToolTipText("Best " + o.label + " setup: " + dps(o.result.dps)
					+ " dps \u00b7 max " + o.result.maxHit);
				chip.addMouseListener(new MouseAdapter()
				{
					@Override
					public void mousePressed(MouseEvent e)
					{
						// The chosen label survives later snapshots for as long as an option with
						// that label exists.
						bestStyle = o.label;
						pickerVersion = -1;
						refresh(); // re-markups the overview and the picker
					}
				});
				bestStyles.add(chip);
			}
		}
	}

	private Loadout shown()
	{
		return planned != null ? planned : snap.worn;
	}

	private Monster monster()
	{
		// Without a target the calculation runs against Monster.DUMMY, which the views label "no
		// defence".
		return snap.target != null ? snap.target.calcMonster() : Monster.DUMMY;
	}

	private DpsCalc.Result calc(Loadout l)
	{
		// The attack choice comes from DpsCalc.choiceFor, which is given both the candidate
		// loadout and the worn one.
		return DpsCalc.calc(l, snap.setup, monster(),
			DpsCalc.choiceFor(l, snap.worn, snap.setup));
	}

	/**
	 * Repaints the grid and the bonus table, rebuilds the hint, chips and picker, then
	 * revalidates, because the picker and chips change which components exist.
	 */
	private void refresh()
	{
		reset.setVisible(planned != null);
		title.setText(planned != null ? "Planned gear" : "Equipment");
		title.setForeground(planned != null ? Ui.GOLD : Ui.TEXT);
		equipment.repaint();
		bonuses.repaint();
		refreshBest();
		rebuildPicker();
		revalidate();
		repaint();
	}

	private void select(int slot)
	{
		// Clicking the selected slot again deselects it and hides the picker.
		selectedSlot = selectedSlot == slot ? -1 : slot;
		pickerVersion = -1;
		refresh();
	}

	/** DPS list of everything that fits the selected slot, best first. */
	private void rebuildPicker()
	{
		if (selectedSlot < 0 || !snap.loggedIn)
		{
			picker.setVisible(false);
			pickerList.removeAll();
			pickerVersion = -1;
			return;
		}
		// The list is cached per gear version. Callers that change the plan, the style, the slot
		// or the snapshot reset pickerVersion to force a rebuild.
		if (pickerVersion == snap.gearVersion)
		{
			return; // nothing new to show: don't rebuild
		}
		pickerVersion = snap.gearVersion;
		picker.setVisible(true);
		pickerList.removeAll();

		Loadout base = shown();
		// Each row's DPS delta is measured against this result for the unchanged loadout.
		DpsCalc.Result current = calc(base);

		List<Candidate> candidates = new ArrayList<>();
		// One candidate per owned item for this slot: the shown loadout with only this slot
		// swapped, each scored in full.
		for (GearItem g : snap.pool)
		{
			if (g.slot == selectedSlot)
			{
				Loadout l = base.with(selectedSlot, g);
				candidates.add(new Candidate(g, l, calc(l)));
			}
		}
		// a slot that holds something can also be emptied
		if (base.get(selectedSlot) != null)
		{
			Loadout l = base.with(selectedSlot, null);
			candidates.add(new Candidate(null, l, calc(l)));
		}
		// Ranks by DPS, then max hit, then total defence, all highest first; the empty candidate
		// uses -1 defence, so on a tie it sorts after any item with zero or more defence.
		candidates.sort(Comparator
			.comparingDouble((Candidate c) -> c.result.dps).reversed()
			.thenComparing(Comparator.comparingInt((Candidate c) -> c.result.maxHit).reversed())
			.thenComparing(Comparator.comparingInt(
				(Candidate c) -> c.item == null ? -1 : c.item.totalDefence()).reversed()));

		Monster m = monster();
		// The count leaves out the empty candidate: three owned items plus empty make four
		// candidates but show "3 owned".
		pickerTitle.setText(GearItem.slotName(selectedSlot) + " \u00b7 "
			+ (candidates.size() - (base.get(selectedSlot) != null ? 1 : 0)) + " owned"
			+ " \u00b7 DPS vs " + (m.isDummy() ? "no defence" : m.name));

		if (candidates.isEmpty())
		{
			JLabel none = new JLabel("No items for this slot in worn gear, inventory or bank");
			none.setFont(FontManager.getRunescapeSmallFont());
			none.setForeground(Ui.FAINT);
			pickerList.add(none);
		}
		GearOptimizer.Option best = bestOption();
		// Without a best option, Integer.MIN_VALUE is used so that no row is expected to match.
		int bestId = best != null ? best.loadout.id(selectedSlot) : Integer.MIN_VALUE;
		// the optimum goes first, so it shows even beyond the displayed rows
		for (int i = 0; i < candidates.size(); i++)
		{
			Candidate c = candidates.get(i);
			if ((c.item == null ? -1 : c.item.id) == bestId)
			{
				candidates.remove(i);
				candidates.add(0, c);
				break;
			}
		}

		int shownRows = 0;
		for (Candidate c : candidates)
		{
			// Rows after the first PICKER_ROWS are not added.
			if (shownRows++ >= PICKER_ROWS)
			{
				break;
			}
			// Marks the row that matches what the shown loadout already holds, including the empty
			// row when the slot is empty.
			boolean selected = c.item == null
				? base.get(selectedSlot) == null
				: c.item.id == base.id(selectedSlot);
			pickerList.add(new CandidateRow(c, current, selected,
				(c.item == null ? -1 : c.item.id) == bestId));
		}
	}

	/**
	 * The first request stores the image and registers a repaint of the whole section for when it
	 * finishes loading.
	 */
	private AsyncBufferedImage icon(int id, JComponent target)
	{
		AsyncBufferedImage img = icons.get(id);
		if (img == null)
		{
			img = itemManager.getImage(id);
			icons.put(id, img);
			img.onLoaded(this::repaint);
		}
		return img;
	}

	// --- drawing helpers
	/** DPS with two decimals. */
	static String dps(double v)
	{
		return String.format(Locale.US, "%.2f", v);
	}

	/**
	 * The sign is taken from v and the digits from |v|, e.g. signed(-1.5, 1) gives "-1.5" and
	 * signed(0, 2) gives "+0.00"; tiny negatives print as "-0.00", which callers avoid with their
	 * own thresholds.
	 */
	static String signed(double v, int decimals)
	{
		String s = String.format(Locale.US, "%." + decimals + "f", Math.abs(v));
		return (v >= 0 ? "+" : "-") + s;
	}

	// --- candidate rows
	private static final class Candidate
	{
		final GearItem item;
		final Loadout loadout;
		final DpsCalc.Result result;

		Candidate(GearItem item, Loadout loadout, DpsCalc.Result result)
		{
			this.item = item;
			this.loadout = loadout;
			this.result = result;
		}
	}

	private final class CandidateRow extends JComponent
	{
		/**
		 * Fixed row height: the bold DPS line is drawn at the top and the sub line with baseline
		 * 31.
		 */
		private static final int H = 36;

		private final Candidate c;
		private final DpsCalc.Result current;
		private final boolean selected;
		private final boolean isBest;
		private boolean hover;

		CandidateRow(Candidate c, DpsCalc.Result current, boolean selected, boolean isBest)
		{
			this.isBest = isBest;
			this.c = c;
			this.current = current;
			this.selected = selected;
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if (c.item != null)
			{
				GearItem g = c.item;
				// The tooltip lists the five attack and five defence bonuses in stab, slash,
				// crush, magic, range order, plus the result's attack choice, max hit and hit
				// chance.
				setToolTipText(String.format(Locale.US,
					"<html><b>%s</b> (%s)<br>Attack: %d / %d / %d / %d / %d<br>Defence: %d / %d / %d / %d / %d<br>Str %d \u00b7 R.str %d \u00b7 M.dmg %.0f%% \u00b7 Prayer %d%s<br>%s \u00b7 max hit %d \u00b7 %.1f%% hit</html>",
					g.name, g.source.label,
					g.astab, g.aslash, g.acrush, g.amagic, g.arange,
					g.dstab, g.dslash, g.dcrush, g.dmagic, g.drange,
					g.str, g.rstr, g.mdmg, g.prayer, g.aspeed > 0 ? " \u00b7 speed " + g.aspeed : "",
					c.result.choice.label(), c.result.maxHit, c.result.hitChance * 100));
			}
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseEntered(MouseEvent e)
				{
					hover = true;
					repaint();
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					hover = false;
					repaint();
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					// Only a left click plans this row's loadout; plan() turns a loadout equal to
					// the worn gear back into no plan.
					if (SwingUtilities.isLeftMouseButton(e))
					{
						plan(c.loadout);
					}
				}
			});
		}

		@Override
		public Dimension getPreferredSize()
		{
			return new Dimension(10, H);
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			Graphics2D g = Ui.prepare(graphics);
			int w = getWidth();

			// Hover takes priority over selection for the fill.
			g.setColor(hover ? Ui.CARD_HOVER : selected ? Ui.CARD_SELECTED : Ui.CARD);
			g.fillRoundRect(0, 0, w, H, 6, 6);
			if (selected || isBest)
			{
				// When a row is both best and selected, the gold outline wins.
				g.setColor(isBest ? Ui.GOLD : Ui.alpha(Ui.ACCENT, 160));
				g.drawRoundRect(0, 0, w - 1, H - 1, 6, 6);
			}

			int x = 4;
			if (c.item != null)
			{
				g.drawImage(icon(c.item.id, this), x, 2, null);
			}
			// The text column starts after a fixed 36 px icon column, even for the empty row.
			x += 36;

			// DPS is the headline number: resolve it first so the name gets ellipsized
			// around the measured width instead of clipped at a guessed one
			double delta = c.result.dps - current.dps;
			String right = dps(c.result.dps);
			g.setFont(FontManager.getRunescapeBoldFont());
			FontMetrics fm = g.getFontMetrics();
			int rw = fm.stringWidth(right);
			g.setColor(Ui.TEXT);
			g.drawString(right, w - 6 - rw, 4 + fm.getAscent());

			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics sfm = g.getFontMetrics();
			// Deltas under 0.005 would round to 0.00, so they print as ±0 in the faint color:
			// 0.004 gives ±0 and 0.006 gives +0.01.
			String deltaText = Math.abs(delta) < 0.005 ? "\u00b10" : signed(delta, 2);
			g.setColor(Math.abs(delta) < 0.005 ? Ui.FAINT : (delta > 0 ? Ui.UP : Ui.DOWN));
			Ui.drawRight(g, deltaText, w - 6, 31);

			g.setFont(FontManager.getRunescapeSmallFont());
			g.setColor(c.item == null ? Ui.MUTED : Ui.TEXT);
			String name = c.item == null ? "(empty)" : c.item.name;
			// The name gets what is left of the width after the icon column, the measured DPS text
			// and 12 px of padding.
			g.drawString(Ui.ellipsize(sfm, name, w - x - rw - 12), x, 4 + sfm.getAscent());

			String sub = (isBest ? "BEST \u00b7 " : "")
				+ (c.item == null ? "" : c.item.source.label + " \u00b7 ")
				+ "max " + c.result.maxHit;
			int dMax = c.result.maxHit - current.maxHit;
			if (dMax != 0)
			{
				sub += " (" + (dMax > 0 ? "+" : "") + dMax + ")";
			}
			// Bank items use the muted color and everything else gold, so items not yet at hand
			// stand out.
			g.setColor(c.item != null && c.item.source == GearItem.Source.BANK ? Ui.MUTED : Ui.GOLD);
			g.drawString(Ui.ellipsize(sfm, sub, w - x - 40), x, 31);

			g.dispose();
		}
	}

	// --- the equipment sprite
	private final class EquipmentView extends JComponent
	{
		private int hoverSlot = -1;

		EquipmentView()
		{
			// A non-null tooltip registers the component with Swing's ToolTipManager, which then
			// asks getToolTipText(MouseEvent) for each position.
			setToolTipText("");
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			MouseAdapter mouse = new MouseAdapter()
			{
				@Override
				public void mouseMoved(MouseEvent e)
				{
					int s = slotAt(e.getX(), e.getY());
					if (s != hoverSlot)
					{
						hoverSlot = s;
						repaint();
					}
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					hoverSlot = -1;
					repaint();
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					int s = slotAt(e.getX(), e.getY());
					// Clicks on the gaps between boxes, or while logged out, select nothing.
					if (s >= 0 && snap.loggedIn)
					{
						select(s);
					}
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		private Loadout loadout()
		{
			return shown();
		}

		/**
		 * The worn gear is only a comparison base while a plan exists.
		 */
		private Loadout compare()
		{
			return planned != null ? snap.worn : null;
		}

		private Rectangle box(int slot)
		{
			int[] p = LAYOUT[slot];
			// Column and row times 37 px, e.g. slot 12 at {2, 4} gets the box at (74, 148).
			return new Rectangle(p[0] * (BOX + GAP), p[1] * (BOX + GAP), BOX, BOX);
		}

		private int slotAt(int x, int y)
		{
			// Returns the first slot whose box contains the point, or -1 for gaps and for the
			// figures area.
			for (int s : GearItem.ALL_SLOTS)
			{
				if (box(s).contains(x, y))
				{
					return s;
				}
			}
			return -1;
		}

		@Override
		public String getToolTipText(MouseEvent e)
		{
			int s = slotAt(e.getX(), e.getY());
			if (s < 0)
			{
				return null;
			}
			Loadout base = loadout();
			if (base == null)
			{
				return null;
			}
			GearItem g = base.get(s);
			String worn = snap.worn.get(s) != null ? snap.worn.get(s).name : "nothing";
			String text = g != null
				? g.name + (g.source != GearItem.Source.WORN ? " (" + g.source.label + ")" : "")
				: GearItem.slotName(s) + ": empty";
			// The worn item is named only when a plan puts something different in this slot.
			if (compare() != null && base.id(s) != snap.worn.id(s))
			{
				text += " \u00b7 worn: " + worn;
			}
			GearOptimizer.Option o = bestOption();
			// Names the best setup's item when it differs from the shown one, or says "already the
			// best" when both hold the same item.
			if (o != null && o.loadout.get(s) != null && o.loadout.id(s) != base.id(s))
			{
				text += " \u00b7 best: " + o.loadout.get(s).name
					+ " (" + o.loadout.get(s).source.label + ")";
			}
			else if (o != null && base.get(s) != null && o.loadout.id(s) == base.id(s))
			{
				text += " \u00b7 already the best";
			}
			return text + " \u00b7 click for the list";
		}

		@Override
		public Dimension getPreferredSize()
		{
			// Five rows: 4 × 37 + 34 = 182 px.
			return new Dimension(10, 4 * (BOX + GAP) + BOX);
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			Graphics2D g = Ui.prepare(graphics);
			Loadout l = loadout();
			if (l == null)
			{
				g.dispose();
				return;
			}
			Loadout cmp = compare();

			GearOptimizer.Option bestSetup = bestOption();
			for (int s : GearItem.ALL_SLOTS)
			{
				Rectangle r = box(s);
				// changed marks a difference from the worn gear; upgrade marks a slot where the
				// best setup has an item different from the shown one.
				boolean changed = cmp != null && l.id(s) != cmp.id(s);
				boolean sel = s == selectedSlot;
				boolean isBest = bestSetup != null && l.get(s) != null && bestSetup.loadout.id(s) == l.id(s);
				// slots you could improve (another item beats it): green marker
				boolean upgrade = bestSetup != null && bestSetup.loadout.get(s) != null
					&& bestSetup.loadout.id(s) != l.id(s);

				// Fill priority is hover, then selected, then a faint gold for slots already
				// holding the best item.
				g.setColor(s == hoverSlot ? Ui.CARD_HOVER
					: sel ? Ui.CARD_SELECTED
					: isBest ? Ui.alpha(Ui.GOLD, 28) : Ui.CARD);
				g.fillRoundRect(r.x, r.y, r.width, r.height, 6, 6);
				if (sel || isBest)
				{
					g.setColor(sel ? Ui.ACCENT : Ui.GOLD);
					g.setStroke(new BasicStroke(1f));
					g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, 6, 6);
				}

				GearItem item = l.get(s);
				if (item != null)
				{
					g.drawImage(icon(item.id, this), r.x + 1, r.y + 1, null);
				}
				if (upgrade)
				{
					g.setColor(Ui.UP);
					int ax = r.x + r.width - 9;
					int ay = r.y + 3;
					// A small upward triangle, 6 px wide and 5 px high, in the box's top-right
					// corner.
					g.fillPolygon(new int[]{ax, ax + 3, ax + 6},
						new int[]{ay + 5, ay, ay + 5}, 3);
				}
				if (changed)
				{
					g.setColor(Ui.ACCENT);
					// An accent dot in the top-left corner marks slots the plan changes.
					g.fillOval(r.x + 3, r.y + 3, 5, 5);
				}
				if (item == null)
				{
					g.setFont(FontManager.getRunescapeSmallFont());
					g.setColor(Ui.FAINT);
					FontMetrics fm = g.getFontMetrics();
					String label = GearItem.slotName(s);
					// Empty slots show their name, centered in the box.
					g.drawString(label, r.x + (BOX - fm.stringWidth(label)) / 2,
						r.y + (BOX + fm.getAscent()) / 2 - 1);
				}
			}

			// the figures, right of the items
			int x = 3 * (BOX + GAP) + 6;
			int right = getWidth() - 2;
			int y = 0;
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics fm = g.getFontMetrics();
			if (!snap.loggedIn)
			{
				g.setColor(Ui.FAINT);
				g.drawString("Log in to see", x, y + fm.getAscent() + 4);
				g.drawString("your gear", x, y + 2 * fm.getAscent() + 6);
				g.dispose();
				return;
			}
			Monster m = monster();
			DpsCalc.Result r = calc(l);
			// The worn result exists only while planning, so the deltas appear only then.
			DpsCalc.Result worn = cmp != null ? calc(snap.worn) : null;

			g.setColor(Ui.MUTED);
			String vs = m.isDummy() ? "vs no defence" : "vs " + m.name;
			g.drawString(Ui.ellipsize(fm, vs, right - x), x, y + fm.getAscent());
			y += fm.getHeight() + 1;
			g.setColor(Ui.TEXT);
			g.drawString(Ui.ellipsize(fm, r.choice.label(), right - x), x, y + fm.getAscent());
			y += fm.getHeight() + 6;

			y = figure(g, x, right, y, "Max hit", String.valueOf(r.maxHit),
				worn == null ? null : (double) (r.maxHit - worn.maxHit), 0, Ui.GOLD);
			// the hit chance is shown in percent: the delta uses the same unit
			y = figure(g, x, right, y, "Hit", String.format(Locale.US, "%.1f%%", r.hitChance * 100),
				worn == null ? null : (r.hitChance - worn.hitChance) * 100, 1, Ui.TEXT);
			y = figure(g, x, right, y, "DPS", dps(r.dps),
				worn == null ? null : r.dps - worn.dps, 2, Ui.UP);
			// Speed is multiplied by 0.6 to print seconds, e.g. 4 becomes 2.4s.
			y = figure(g, x, right, y, "Speed", String.format(Locale.US, "%.1fs", r.speed * 0.6),
				null, 0, Ui.TEXT);
			// the best setup's DPS next to the shown one, and the kill time
			// against the target's wiki hitpoints
			int hp = snap.target != null && snap.target.monster != null
				? snap.target.monster.hitpoints : 0;
			double ttk = r.secondsToKill(hp);
			if (bestSetup != null)
			{
				y = figure(g, x, right, y, "Best", dps(bestSetup.result.dps),
					null, 0, Ui.GOLD);
			}
			if (!Double.isNaN(ttk))
			{
				// Times of 100 s or more drop the decimal to keep the column narrow.
				figure(g, x, right, y, "Kill",
					ttk >= 100 ? String.format(Locale.US, "%.0fs", ttk)
						: String.format(Locale.US, "%.1fs", ttk),
					null, 0, Ui.TEXT);
			}
			g.dispose();
		}

		private int figure(Graphics2D g, int x, int right, int y,
			String label, String value, Double delta, int decimals, Color color)
		{
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics sfm = g.getFontMetrics();
			g.setColor(Ui.MUTED);
			g.drawString(label, x, y + sfm.getAscent() + 2);

			int vx = right;
			// A delta is shown only if it exceeds half a unit of the last printed decimal: 0.5 for
			// max hit, 0.05 for hit percent and 0.005 for DPS, so nothing rounds to a signed zero.
			if (delta != null && Math.abs(delta) > Math.pow(10, -decimals) / 2)
			{
				String d = signed(delta, decimals);
				g.setColor(delta > 0 ? Ui.UP : Ui.DOWN);
				Ui.drawRight(g, d, right, y + sfm.getAscent() + 2);
				// The value moves left by the delta's width plus 4 px.
				vx = right - sfm.stringWidth(d) - 4;
			}
			g.setFont(FontManager.getRunescapeBoldFont());
			g.setColor(color);
			Ui.drawRight(g, value, vx, y + sfm.getAscent() + 2);
			// Every figure row takes a fixed 16 px.
			return y + 16;
		}
	}

	// --- all five attack/defence styles at once, worn vs planned highlighted
	private final class BonusView extends JComponent
	{
		private final String[] cols = {"Stab", "Slash", "Crush", "Magic", "Range"};

		@Override
		public Dimension getPreferredSize()
		{
			// A header row and three rows of 14 px, plus 5 px padding above and below: 66 px.
			return new Dimension(10, 5 + 14 * 4 + 5);
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			Graphics2D g = Ui.prepare(graphics);
			int w = getWidth();
			g.setColor(Ui.CARD);
			g.fillRoundRect(0, 0, w, getHeight(), 6, 6);

			if (!snap.loggedIn)
			{
				g.dispose();
				return;
			}
			// The bonus array holds attack at 0–4 and defence at 5–9 in column order, then
			// strength at 10, ranged strength at 11 and prayer at 12.
			int[] b = shown().bonuses();
			int[] wb = planned != null ? snap.worn.bonuses() : null;
			g.setFont(FontManager.getRunescapeSmallFont());
			FontMetrics fm = g.getFontMetrics();
			int labelW = 34;
			// The five columns share the width left after the labels, e.g. w = 220 gives (220 − 34
			// − 8) / 5 = 35 px each.
			int colW = (w - labelW - 8) / 5;
			int y = 5 + fm.getAscent();

			g.setColor(Ui.FAINT);
			for (int i = 0; i < 5; i++)
			{
				Ui.drawRight(g, cols[i], 4 + labelW + colW * (i + 1), y);
			}
			y += 14;
			row(g, "Att", b, wb, 0, labelW, colW, y);
			y += 14;
			row(g, "Def", b, wb, 5, labelW, colW, y);
			y += 14;

			// the magic-damage bonus is a percentage, printed without decimals
			String mdmg = String.format(Locale.US, "%.0f%%", shown().magicDamage());
			String[] other = {"Str " + b[10], "Rng " + b[11],
				"Mag " + mdmg, "Pray " + b[12]};
			int ow = (w - 8) / 4;
			for (int i = 0; i < 4; i++)
			{
				// Magic damage has no index here (-1), so it is never colored as a difference.
				int idx = i == 0 ? 10 : i == 1 ? 11 : i == 3 ? 12 : -1;
				boolean diff = wb != null && idx >= 0 && wb[idx] != b[idx];
				g.setColor(diff ? (b[idx] > wb[idx] ? Ui.UP : Ui.DOWN) : Ui.MUTED);
				g.drawString(other[i], 4 + ow * i, y);
			}
			g.dispose();
		}

		private void row(Graphics2D g, String label, int[] b, int[] wb,
			int offset, int labelW, int colW, int y)
		{
			g.setColor(Ui.MUTED);
			g.drawString(label, 4, y);
			for (int i = 0; i < 5; i++)
			{
				int v = b[offset + i];
				boolean diff = wb != null && wb[offset + i] != v;
				// Versus the worn gear, higher is green and lower red; without a plan, negative
				// bonuses are red.
				g.setColor(diff ? (v > wb[offset + i] ? Ui.UP : Ui.DOWN) : (v < 0 ? Ui.DOWN : Ui.TEXT));
				// Positive values get a plus sign; zero and negatives print as they are.
				Ui.drawRight(g, (v > 0 ? "+" : "") + v, 4 + labelW + colW * (i + 1), y);
			}
		}
	}
}
