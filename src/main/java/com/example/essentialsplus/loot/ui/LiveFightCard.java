/*
 * Shows a side-panel card for the current fight, built from one FightSnapshot at a time. Each call
 * to update decides which sections are visible and then rebuilds each visible section. The monster
 * section shows the target's levels, defence bonuses and attacks. The player section runs a DPS
 * calculation of worn gear against the target and compares it with the best option from the
 * snapshot. The session section shows this fight's damage, uptime, prayer and supply results. Each
 * section is a StatsView refilled with a new list of cells, and the attacks line and empty text
 * are HTML labels wrapped at a fixed width.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.gear.DpsCalc;
import com.example.essentialsplus.loot.gear.FightSnapshot;
import com.example.essentialsplus.loot.gear.GearOptimizer;
import com.example.essentialsplus.loot.gear.Monster;
import com.example.essentialsplus.ui.StatsView;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.runelite.client.ui.FontManager;

public class LiveFightCard extends JPanel {
    /**
     * Pixel width given to the HTML body of the wrapping labels, so long text wraps inside the
     * panel instead of widening it.
     */
    private static final int TEXT_W = 180;

    private final JLabel empty = new JLabel(
            "<html><body style='width:" + TEXT_W + "px'>Not fighting. Attack a "
                    + "monster to see its stats and live prayer stats.</html>");
    private final StatsView monsterStats = new StatsView(3);
    private final JLabel attacks = new JLabel();

    private final JLabel youTitle = sectionLabel("YOUR GEAR VS TARGET");
    private final StatsView youStats = new StatsView(3);

    private final JLabel sessionTitle = sectionLabel("THIS FIGHT");
    private final StatsView sessionStats = new StatsView(3);

    private FightSnapshot snap = FightSnapshot.LOGGED_OUT;

    public LiveFightCard() {
        setLayout(new VerticalLayout(5));
        setOpaque(false);

        empty.setFont(FontManager.getRunescapeSmallFont());
        empty.setForeground(Ui.FAINT);
        attacks.setFont(FontManager.getRunescapeSmallFont());
        attacks.setForeground(Ui.MUTED);

        // Components are added once, in display order, and only their visibility changes later, so
        // this order is the on-screen order.
        add(empty);
        add(monsterStats);
        add(attacks);
        add(youTitle);
        add(youStats);
        add(sessionTitle);
        add(sessionStats);
        // Applies the initial snapshot so that visibility is set before the first real update
        // arrives.
        update(snap);
    }

    /**
     * Gives section headings the same small muted style as the attacks line.
     */
    static JLabel sectionLabel(String text) {
        JLabel l = new JLabel(text);
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(Ui.MUTED);
        return l;
    }

    public void update(FightSnapshot s) {
        snap = s;
        FightSnapshot.Target t = s.target;
        boolean has = s.loggedIn && t != null;
        // True exactly when the empty message is about to flip visibility. For example, if it is
        // showing and a target appears, has is true and equals isVisible(), so the layout must be
        // recomputed.
        boolean layoutChanged = empty.isVisible() == has;
        empty.setVisible(!has);
        monsterStats.setVisible(has);
        attacks.setVisible(has);
        youTitle.setVisible(has);
        youStats.setVisible(has);

        // Session stats are shown independently of having a target.
        boolean session = s.loggedIn && s.session != null;
        if (sessionTitle.isVisible() != session) {
            layoutChanged = true;
        }
        sessionTitle.setVisible(session);
        sessionStats.setVisible(session);

        if (has) {
            updateMonster(t);
            updateYou(s, t);
        }
        if (session) {
            updateSession(s.session);
        }
        // Revalidation is only needed when components appear or disappear, while text changes only
        // need the repaint that always follows.
        if (layoutChanged) {
            revalidate();
        }
        repaint();
    }

    private void updateMonster(FightSnapshot.Target t) {
        Monster m = t.monster;
        List<StatsView.Cell> cells = new ArrayList<>();
        // With no wiki data, the attacks label carries a loading or missing message and the stats
        // grid is hidden again, even though update just made it visible.
        if (m == null) {
            attacks.setText(t.loading ? "Loading stats from the wiki..."
                    : "No wiki stats for this monster");
            monsterStats.setVisible(false);
            return;
        }
        monsterStats.setVisible(true);

        // Lowest defence bonus across all attack types.
        int lowest = Math.min(m.dstab, Math.min(m.dslash,
                Math.min(m.dcrush, Math.min(m.dmagic, m.dstandard))));
        cells.add(new StatsView.Cell("Defence", String.valueOf(m.defenceLevel),
                null, Ui.TEXT, "Defence level"));
        cells.add(new StatsView.Cell("Magic", String.valueOf(m.magicLevel),
                null, Ui.TEXT,
                "Magic level (magic defence and twisted bow)"));
        cells.add(new StatsView.Cell("Hitpoints", String.valueOf(m.hitpoints),
                null, Ui.TEXT, null));
        cells.add(defCell("Stab def", m.dstab, lowest));
        cells.add(defCell("Slash def", m.dslash, lowest));
        cells.add(defCell("Crush def", m.dcrush, lowest));
        cells.add(defCell("Magic def", m.dmagic, lowest));
        // Built inline rather than with defCell, because its tooltip lists all three ranged
        // bonuses. Unlike defCell, a negative non-lowest value keeps the TEXT colour.
        cells.add(new StatsView.Cell("Range def",
                (m.dstandard > 0 ? "+" : "") + m.dstandard,
                m.dstandard == lowest ? "low" : null,
                m.dstandard == lowest ? Ui.UP : Ui.TEXT,
                "Light " + m.dlight + " · standard " + m.dstandard
                        + " · heavy " + m.dheavy));
        // Attack speed is in game ticks of 0.6 seconds, so 4 shows as "2.4s". Zero or less shows
        // "-".
        cells.add(new StatsView.Cell("Atk speed", m.attackSpeed > 0
                ? String.format(Locale.US, "%.1fs", m.attackSpeed * 0.6) : "-",
                null, Ui.TEXT, null));
        monsterStats.update(cells);

        StringBuilder sb = new StringBuilder(
                "<html><body style='width:" + TEXT_W + "px'>");
        if (t.attackStyle != null) {
            // Masking with 0xFFFFFF drops the alpha byte, so %06x always yields a six-digit HTML
            // colour.
            sb.append(String.format(
                    "<font color='#%06x'><b>Attacking with %s</b></font><br>",
                    t.attackStyle.color.getRGB() & 0xFFFFFF,
                    t.attackStyle.label));
        }
        // Known max hits take precedence. The plain list of attack styles is shown only when no
        // max hits are listed.
        if (!m.maxHits.isEmpty()) {
            sb.append("<font color='#e8e8e8'>Max hit:</font> ")
                    .append(escape(String.join(", ", m.maxHits))).append("<br>");
        } else if (!m.attackStyles.isEmpty()) {
            sb.append("<font color='#e8e8e8'>Attacks:</font> ")
                    .append(escape(String.join(", ", m.attackStyles)))
                    .append("<br>");
        }
        List<String> tags = new ArrayList<>();
        if (m.elementalWeakness != null) {
            tags.add("<font color='#ffc240'>Weak to "
                    + escape(m.elementalWeakness)
                    + (m.elementalWeaknessPct > 0
                    ? " " + m.elementalWeaknessPct + "%" : "") + "</font>");
        }
        for (String a : m.attributes) {
            // Capitalises only the first letter of each attribute before escaping it for HTML.
            tags.add(escape(Character.toUpperCase(a.charAt(0)) + a.substring(1)));
        }
        if (!tags.isEmpty()) {
            sb.append(String.join(" · ", tags));
        }
        sb.append("</html>");
        attacks.setText(sb.toString());
    }

    private static StatsView.Cell defCell(String label, int value, int lowest) {
        // The lowest bonus is tagged "low"; it and negative bonuses are
        // highlighted in the UP colour.
        return new StatsView.Cell(label,
                (value > 0 ? "+" : "") + value,
                value == lowest ? "low" : null,
                value == lowest ? Ui.UP : (value < 0 ? Ui.UP : Ui.TEXT),
                value == lowest ? "Weakest defence" : null);
    }

    private void updateYou(FightSnapshot s, FightSnapshot.Target t) {
        // The calculation uses calcMonster() rather than t.monster, while kill time below uses
        // t.monster's hitpoints, with 0 when there is none.
        Monster m = t.calcMonster();
        DpsCalc.Result r = DpsCalc.calc(s.worn, s.setup, m,
                DpsCalc.choiceFor(s.worn, s.worn, s.setup));
        List<StatsView.Cell> cells = new ArrayList<>();
        cells.add(new StatsView.Cell("Max hit", String.valueOf(r.maxHit),
                null, Ui.GOLD, r.choice.label()));
        cells.add(new StatsView.Cell("Hit", String.format(Locale.US, "%.1f%%",
                r.hitChance * 100), null, Ui.TEXT,
                "Attack roll " + r.attackRoll + " vs defence roll "
                        + r.defenceRoll));
        cells.add(new StatsView.Cell("DPS", GearSection.dps(r.dps),
                null, Ui.UP, r.choice.label()));
        double ttk = r.secondsToKill(t.monster != null ? t.monster.hitpoints : 0);
        String best = s.best.isEmpty() ? null : s.best.get(0).label;
        // A NaN kill time, for example when no kill time can be computed, is shown as "-" instead
        // of "NaN s".
        cells.add(new StatsView.Cell("Kill time",
                Double.isNaN(ttk) ? "-" : String.format(Locale.US, "%.0fs", ttk),
                null, Ui.TEXT, "Average time to kill"));
        if (!s.best.isEmpty()) {
            GearOptimizer.Option top = s.best.get(0);
            // Gain of the top option over current DPS, in percent. A current DPS of 4.0 against a
            // top DPS of 5.0 gives 25, shown as "+25%". With zero current DPS the gain is forced
            // to 0 to avoid dividing by zero.
            double pct = r.dps > 0
                    ? top.result.dps / r.dps * 100 - 100 : 0;
            cells.add(new StatsView.Cell("Best style", best,
                    null, Ui.ACCENT, top.result.choice.label()));
            cells.add(new StatsView.Cell("Possible",
                    pct > 0.5 ? String.format(Locale.US, "+%.0f%%", pct)
                            : "maxed",
                    null, pct > 0.5 ? Ui.UP : Ui.MUTED,
                    "DPS gain with the best setup from your bank"));
        }
        youStats.update(cells);
    }

    private void updateSession(FightSnapshot.Session s) {
        List<StatsView.Cell> cells = new ArrayList<>();
        cells.add(new StatsView.Cell("Time", duration(s.durationTicks),
                null, Ui.TEXT, null));
        cells.add(new StatsView.Cell("Dealt", String.valueOf(s.damageDealt),
                null, Ui.UP, s.attacks + " attacks"));
        cells.add(new StatsView.Cell("Taken", String.valueOf(s.damageTaken),
                null, s.damageTaken > 0 ? Ui.DOWN : Ui.TEXT,
                s.hitsReceived + " hits · " + s.hpHealed + " hp healed"));
        cells.add(new StatsView.Cell("Uptime",
                String.format(Locale.US, "%.0f%%", s.efficiency), null,
                pctColor(s.efficiency), "Ticks your weapon was ready but you"
                + " did not attack: " + s.idleTicks));
        // Until at least one hit was either blocked or missed by prayer there is no ratio to show,
        // so the cell shows "-" in the faint colour.
        boolean prayerTested = s.prayerBlocked + s.prayerMissed > 0;
        cells.add(new StatsView.Cell("Prayer",
                prayerTested ? String.format(Locale.US, "%.0f%%",
                        s.prayerDefencePct) : "-", null,
                prayerTested ? pctColor(s.prayerDefencePct) : Ui.FAINT,
                s.prayerBlocked + " hits prayed · " + s.prayerMissed
                        + " missed"));
        // Off-prayer only shows a percentage once an attack went into a protection prayer.
        boolean overheads = s.onPrayerAttacks + s.offPrayerAttacks > 0
                && s.onPrayerAttacks > 0;
        cells.add(new StatsView.Cell("Off-prayer",
                overheads ? String.format(Locale.US, "%.0f%%", s.offPrayerPct)
                        : "-", null,
                overheads ? pctColor(s.offPrayerPct) : Ui.FAINT,
                s.onPrayerAttacks + " attacks into its protection prayer"));
        // Right style only shows a percentage once a weak style was used.
        boolean weapon = s.incorrectWeapon > 0;
        cells.add(new StatsView.Cell("Right style",
                weapon ? String.format(Locale.US, "%.0f%%",
                        s.correctWeaponPct) : "-", null,
                weapon ? pctColor(s.correctWeaponPct) : Ui.FAINT,
                s.incorrectWeapon + " attacks with a weak style"));
        // Supply cost is shown as a loss, with a minus sign and gp formatting, and only when it is
        // above zero.
        cells.add(new StatsView.Cell("Supplies",
                s.suppliesCost > 0 ? "-" + Ui.gp(s.suppliesCost) : "0", null,
                s.suppliesCost > 0 ? Ui.DOWN : Ui.TEXT,
                "Food, potions and ammo used"));
        // The letter grade is the main value and the numeric performance score, rounded to a whole
        // number, is passed as the secondary text.
        cells.add(new StatsView.Cell("Grade", s.grade,
                String.format(Locale.US, "%.0f", s.performance),
                LootTargetRow.gradeColor(s.grade),
                "Uptime, prayer and style combined"));
        sessionStats.update(cells);
    }

    private static Color pctColor(double pct) {
        // Thresholds apply to 0-100 percentages: 95 is UP, 85 is GOLD and 60 is DOWN.
        return pct >= 90 ? Ui.UP : pct >= 70 ? Ui.GOLD : Ui.DOWN;
    }

    private static String duration(int ticks) {
        // Converts ticks at 0.6 seconds each and rounds to whole seconds. For example, 150 ticks
        // is 90s and is shown as "1m 30s", while 50 ticks is 30s and is shown as "30s".
        int sec = (int) Math.round(ticks * 0.6);
        return sec >= 60 ? sec / 60 + "m " + sec % 60 + "s" : sec + "s";
    }

    private static String escape(String s) {
        // The ampersand is replaced first, so the entities produced for < and > are not escaped a
        // second time. Monster names and attributes then render as literal text inside the HTML
        // labels.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
