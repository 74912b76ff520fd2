/*
 * Shows a clickable summary card of tracked loot and kills, or of the current fight target.
 * refresh pulls the records that pass the time filter from the store and caches the totals, the
 * top source and the latest source in fields. It runs once at construction and again whenever the
 * store or the filter reports a change. setFight, setFightOptions and setMode only store state and
 * repaint. paintComponent draws one of three bodies from that state, tried in order: the fight
 * panel, the Latest/Top body chosen by mode, or the default total body.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.gear.DpsCalc;
import com.example.essentialsplus.loot.gear.FightSnapshot;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.QuantityFormatter;

/**
 * Small dashboard card summarising tracked loot and kills for the selected
 * time filter, or the current fight target when one is shown. Clicking runs
 * the supplied action.
 */
public class LootSummaryCard extends JComponent
{
	private final LootTrackerStore store;
	private final ItemManager itemManager;
	private final Runnable onClick;
	private final TimeFilter timeFilter;
	private int sourceCount = 0;
	private boolean hover = false;
	private long totalValue = 0;
	private int totalKills = 0;
	private String topSource = "";
	private long topSourceVal = 0;
	/**
	 * Selects the body when no fight panel is shown: 0 is the default total body, 1 shows the
	 * latest source, and any other nonzero value shows the top source.
	 */
	private int mode = 0;

	/**
	 * Describes the most recently seen record that has a positive total value; refresh resets
	 * these to empty and zero when no such record exists.
	 */
	private String latestSource = "";
	private long latestVal, latestAt;
	private int latestKills;

	/**
	 * Starts logged out, so fightShown is false until a snapshot arrives and the card first paints
	 * the loot body.
	 */
	private FightSnapshot fight = FightSnapshot.LOGGED_OUT;
	/**
	 * Every flag starts true except keepLast, so a target that is no longer live is hidden by
	 * default.
	 */
	private boolean showTarget = true, keepLast = false,
		showHp = true, showDps = true, showSession = true, showKills = true;

	public LootSummaryCard(LootTrackerStore store, ItemManager itemManager, TimeFilter timeFilter, Runnable onClick)
	{
		this.store = store;
		this.timeFilter = timeFilter;
		this.itemManager = itemManager;
		this.onClick = onClick;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Hover only switches the background and arrow colour; only left-button presses run the
		// action, and a null action is ignored.
		addMouseListener(new MouseAdapter()
		{
			@Override public void mouseEntered(MouseEvent e) { hover = true; repaint(); }
			@Override public void mouseExited(MouseEvent e) { hover = false; repaint(); }
			@Override public void mousePressed(MouseEvent e)
			{
				if (SwingUtilities.isLeftMouseButton(e) && onClick != null) onClick.run();
			}
		});
		// Both listeners call refresh so the cached totals follow store and filter changes, and
		// the direct call fills them before the first paint.
		store.addChangeListener(this::refresh);
		timeFilter.addListener(this::refresh);
		refresh();
	}

	public void refresh()
	{
		List<LootRecord> records = store.getRecords(timeFilter);
		totalValue = LootTrackerStore.totalValue(records);
		totalKills = LootTrackerStore.totalKills(records);
		sourceCount = records.size();
		// Picks the record with the highest total value; it is kept as the top source only if that
		// value is positive.
		LootRecord top = records.stream()
			.max(java.util.Comparator.comparingLong(LootRecord::getTotalValue)).orElse(null);
		// Zero-value records are filtered out before choosing by last-seen time, so a recent kill
		// with no valuable drop does not become the latest source.
		LootRecord latest = records.stream()
			.filter(r -> r.getTotalValue() > 0)
			.max(java.util.Comparator.comparingLong(LootRecord::getLastSeen)).orElse(null);
		latestSource = latest == null ? "" : latest.getName();
		latestVal    = latest == null ? 0 : latest.getTotalValue();
		latestAt     = latest == null ? 0 : latest.getLastSeen();
		latestKills  = latest == null ? 0 : latest.getKills();
		// Clearing topSource to empty is what hides the Top line in the default body and shows "-"
		// in the Top mode body.
		if (top != null && top.getTotalValue() > 0)
		{
			topSource = top.getName();
			topSourceVal = top.getTotalValue();
		}
		else
		{
			topSource = "";
			topSourceVal = 0;
		}
		repaint();
	}

	public void setFight(FightSnapshot snap)
	{
		// Repaint only when the fight panel is or was visible
		boolean was = fightShown();
		fight = snap;
		if (was || fightShown()) repaint();
	}

	/** Visibility toggles for the fight panel and kill summary. */
	public void setFightOptions(boolean showTarget, boolean keepLast, boolean showHp,
		boolean showDps, boolean showSession, boolean showKills)
	{
		this.showTarget = showTarget;
		this.keepLast = keepLast;
		this.showHp = showHp;
		this.showDps = showDps;
		this.showSession = showSession;
		this.showKills = showKills;
		repaint();
	}

	private boolean fightShown()
	{
		FightSnapshot.Target t = fight.loggedIn ? fight.target : null;
		// The panel shows only when showTarget is set, the player is logged in, a target exists,
		// and that target is live or keepLast keeps the last one.
		return showTarget && t != null && (t.live || keepLast);
	}

	public void setMode(int mode) { this.mode = mode; repaint(); }

	private static String ago(long t)
	{
		// Whole units are floored: d = 150000 gives "2m ago" and d = 7200000 gives "2h ago"; under
		// a minute, including a timestamp in the future, gives "just now".
		long d = System.currentTimeMillis() - t;
		return d < 60_000 ? "just now" : d < 3_600_000 ? d / 60_000 + "m ago"
			: d < 86_400_000 ? d / 3_600_000 + "h ago" : d / 86_400_000 + "d ago";
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(209, 120);
	}

	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(Integer.MAX_VALUE, 130);
	}

	@Override
	public Dimension getMinimumSize()
	{
		return new Dimension(10, 110);
	}

	/** Target name and health, max hit/DPS/hit chance, plus session duration, damage and last hit. */
	private void paintFight(Graphics2D g, int pad, int right, FontMetrics headerFm)
	{
		// Called only when fightShown is true, so the target here is non-null.
		FightSnapshot.Target t = fight.target;
		Font bold = FontManager.getRunescapeBoldFont();
		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics sfm = g.getFontMetrics();

		// Dead takes precedence over live; a target that is neither is labelled as the last
		// target.
		String badge = t.dead ? "DEAD" : t.live ? "FIGHTING" : "LAST TARGET";
		Color bc = t.dead ? Ui.MUTED : t.live ? Ui.DOWN : Ui.FAINT;
		int bw = sfm.stringWidth(badge) + 6;
		// The badge is right-aligned 14 px short of the right edge, leaving room for the header
		// arrow.
		int bx = right - 14 - bw;
		g.setColor(Ui.alpha(bc, 50));
		g.fillRoundRect(bx, 6, bw, sfm.getAscent() + 3, 4, 4);
		g.setColor(bc);
		g.drawString(badge, bx + 3, 7 + sfm.getAscent());

		int y = 24;
		g.setFont(bold.deriveFont(18f));
		FontMetrics nfm = g.getFontMetrics();
		g.setColor(Color.WHITE);
		String name = t.name + " (" + t.combatLevel + ")";
		g.drawString(Ui.ellipsize(nfm, name, right - pad), pad, y + nfm.getAscent());
		y += nfm.getHeight() + 2;

		if (showHp)
		{
			int barW = right - pad;
			g.setColor(new Color(60, 20, 20));
			g.fillRoundRect(pad, y, barW, 12, 4, 4);
			// With a known health bar the ratio is healthRatio / healthScale, e.g. 15 / 30 = 0.5;
			// when unknown, the bar is empty for a dead target and full otherwise.
			double ratio = t.healthRatio >= 0 && t.healthScale > 0
				? (double) t.healthRatio / t.healthScale : t.dead ? 0 : 1;
			g.setColor(t.live ? new Color(40, 170, 70) : new Color(60, 110, 70));
			g.fillRoundRect(pad, y, (int) Math.round(barW * ratio), 12, 4, 4);
			// With monster hitpoints the ratio is turned into points, e.g. 200 × 0.5 gives "100 /
			// 200"; without them a percentage such as "50%" is shown.
			String hp = t.monster != null && t.monster.hitpoints > 0
				? (int) Math.round(t.monster.hitpoints * ratio) + " / " + t.monster.hitpoints
				: String.format(java.util.Locale.US, "%.0f%%", ratio * 100);
			g.setFont(FontManager.getRunescapeSmallFont());
			g.setColor(Color.WHITE);
			g.drawString(hp, pad + (barW - sfm.stringWidth(hp)) / 2, y + 10);
			y += 16;
		}

		g.setFont(FontManager.getRunescapeSmallFont());
		if (showDps)
		{
			// Max hit, DPS and hit chance are recomputed on every paint from the snapshot's worn
			// gear, setup and the target's monster data.
			DpsCalc.Result r = DpsCalc.calc(fight.worn, fight.setup, t.calcMonster(),
				DpsCalc.choiceFor(fight.worn, fight.worn, fight.setup));
			y += sfm.getAscent() + 2;
			int x = pad;
			x = pair(g, sfm, x, y, "Max ", String.valueOf(r.maxHit), Ui.GOLD);
			x = pair(g, sfm, x, y, "  DPS ", String.format(java.util.Locale.US, "%.2f", r.dps), Ui.UP);
			pair(g, sfm, x, y, "  Hit ", String.format(java.util.Locale.US, "%.0f%%", r.hitChance * 100), Ui.TEXT);
		}

		// With a live target but no session yet, only the Last Hit value is drawn on this row.
		if (showSession && (fight.session != null || t.live))
		{
			y += sfm.getAscent() + 4;
			int x = pad;
			FightSnapshot.Session se = fight.session;
			if (se != null)
			{
				// Ticks are converted at 0.6 s each, e.g. 150 ticks gives 90 s, shown as "1m 30s".
				int sec = (int) Math.round(se.durationTicks * 0.6);
				x = pair(g, sfm, x, y, "", sec >= 60 ? sec / 60 + "m " + sec % 60 + "s" : sec + "s", Ui.TEXT);
				x = pair(g, sfm, x, y, "  Dealt ", String.valueOf(se.damageDealt), Ui.UP);
				x = pair(g, sfm, x, y, "  Taken ", String.valueOf(se.damageTaken),
					se.damageTaken > 0 ? Ui.DOWN : Ui.TEXT);
			}
			// a hitsplat of 0 (block/miss) stays 0
			String lastHit = t.lastHitDamage >= 0 ? String.valueOf(t.lastHitDamage) : "-";
			// the last hit goes on the session row when it fits;
			// otherwise it wraps onto its own row instead of clipping
			String lastHitLabel = "  Last Hit ";
			// x is where the previous pair ended, or pad when no session exists, so the check
			// measures the whole label and value against the right edge.
			if (x + sfm.stringWidth(lastHitLabel + lastHit) <= right)
			{
				pair(g, sfm, x, y, lastHitLabel, lastHit, Ui.GOLD);
			}
			else
			{
				y += sfm.getAscent() + 2;
				pair(g, sfm, pad, y, "Last Hit ", lastHit, Ui.GOLD);
			}
		}
		else if (showKills && totalKills > 0)
		{
			// The kills line replaces the session row only when that row is not drawn; here it
			// also includes the loot total.
			y += sfm.getAscent() + 4;
			g.setColor(Ui.FAINT);
			g.drawString(Ui.gp(totalValue) + " loot • " + QuantityFormatter.formatNumber(totalKills)
				+ " kills • " + timeFilter.getLabel(), pad, y);
		}
	}

	/**
	 * Draws a muted label followed by a coloured value and returns the x just past the value, so
	 * calls can be chained along one row.
	 */
	private static int pair(Graphics2D g, FontMetrics fm, int x, int y,
		String label, String value, Color color)
	{
		g.setColor(Ui.MUTED);
		g.drawString(label, x, y);
		x += fm.stringWidth(label);
		g.setColor(color);
		g.drawString(value, x, y);
		return x + fm.stringWidth(value);
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth();
		int h = getHeight();

		g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);

		int pad = 10;
		int right = w - pad;

		Font bold = FontManager.getRunescapeBoldFont();
		Font small = FontManager.getRunescapeSmallFont();

		// Header: title on the left, a subtle drill-in arrow on the right.
		// The kill count sits beside the title only when there's room.
		g.setFont(bold);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Ui.ACCENT);
		g.drawString("Fights & Loot", pad, 6 + fm.getAscent());
		g.setFont(bold.deriveFont(14f));
		g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
		// The arrow uses the larger font but shares the title baseline from the header metrics.
		Ui.drawRight(g, "›", right, 6 + fm.getAscent());
		// The fight panel takes precedence over both loot bodies and returns early after drawing
		// the outline and disposing the graphics.
		if (fightShown())
		{
			paintFight(g, pad, right, fm);
			Ui.paintDragOutline(g, this);
			g.dispose();
			return;
		}
		if (totalKills > 0 && showKills)
		{
			g.setFont(small);
			g.setColor(Ui.MUTED);
			String killsText = QuantityFormatter.formatNumber(totalKills) + " kills • " + timeFilter.getLabel();
			FontMetrics sfm = g.getFontMetrics();
			int titleW = fm.stringWidth("Fights & Loot");
			int killsW = sfm.stringWidth(killsText);
			int maxKillsX = right - 14; // leave room for the drill-in arrow
			// The kill count is drawn only if its left edge stays more than 8 px clear of the
			// title; otherwise it is dropped rather than overlapping.
			if (maxKillsX - killsW > pad + titleW + 8)
			{
				Ui.drawRight(g, killsText, maxKillsX, 6 + fm.getAscent());
			}
		}

		// Latest / Top body when a mode is active
		if (mode != 0 && totalKills > 0)
		{
			// Only mode 1 selects the latest source; every other nonzero mode falls back to the
			// top source.
			boolean latestMode = (mode == 1);
			String src = latestMode ? latestSource : topSource;
			long   val = latestMode ? latestVal : topSourceVal;
			g.setFont(bold.deriveFont(26f));
			FontMetrics bfm = g.getFontMetrics();
			int valueBase = 22 + bfm.getAscent();
			g.setColor(val > 0 ? Ui.GOLD : Ui.FAINT);
			g.drawString(Ui.gp(val), pad, valueBase);
			g.setFont(small);
			FontMetrics sfm = g.getFontMetrics();
			int line1 = valueBase + sfm.getAscent() + 4;
			g.setColor(Ui.MUTED);
			String prefix = latestMode ? "Latest: " : "Top: ";
			g.drawString(prefix, pad, line1);
			g.setColor(Color.WHITE);
			g.drawString(src.isEmpty() ? "-" : src, pad + sfm.stringWidth(prefix), line1);
			int line2 = line1 + sfm.getAscent() + 4;
			g.setColor(Ui.FAINT);
			// The age text appears only when a latest record exists; in Top mode, or when there is
			// no latest record, the meta line shows the filtered total instead.
			String meta = latestMode && latestAt > 0
				? ago(latestAt) + " • " + latestKills + " kills"
				: "Total " + Ui.gp(totalValue) + " • " + timeFilter.getLabel();
			g.drawString(meta, pad, line2);
			Ui.paintDragOutline(g,this);
			g.dispose();
			return;
		}

		// Body: big gold total value
		Font big = bold.deriveFont(26f);
		g.setFont(big);
		FontMetrics bfm = g.getFontMetrics();
		int valueBase = 22 + bfm.getAscent();
		g.setColor(totalValue > 0 ? Ui.GOLD : Ui.FAINT);
		g.drawString(totalValue > 0 ? Ui.gp(totalValue) : "0 gp", pad, valueBase);

		// Sub line
		g.setFont(small);
		FontMetrics sfm = g.getFontMetrics();
		int line1 = valueBase + sfm.getAscent() + 4;
		// Having no kills selects the empty message even if totalValue is positive, and the Top
		// line is then skipped.
		if (totalKills == 0)
		{
			g.setColor(Ui.FAINT);
			// A positive filter start selects the filter's own "in" label; otherwise the message
			// reads as though nothing was ever recorded.
			String empty = (timeFilter.start() > 0 ? "No loot " + timeFilter.inLabel() : "No loot recorded yet") + " • Click to open";
			g.drawString(empty, pad, line1);
		}
		else
		{
			g.setColor(Ui.TEXT);
			String summaryDesc = "Tracked drops from " + sourceCount + " sources";
			g.drawString(summaryDesc, pad, line1);

			// An empty topSource means no record had a positive value, so the Top line is skipped.
			if (!topSource.isEmpty())
			{
				int line2 = line1 + sfm.getAscent() + 4;
				g.setColor(Ui.MUTED);
				g.drawString("Top: ", pad, line2);
				int topW = sfm.stringWidth("Top: ");
				g.setColor(Color.WHITE);
				g.drawString(topSource, pad + topW, line2);
				int nameW = sfm.stringWidth(topSource);
				g.setColor(Ui.GOLD);
				g.drawString(" (" + Ui.gp(topSourceVal) + ")", pad + topW + nameW, line2);
			}
		}
		// Each of the three exits from paintComponent ends with the drag outline and then disposes
		// the graphics.
		Ui.paintDragOutline(g,this);
		g.dispose();
	}
}
