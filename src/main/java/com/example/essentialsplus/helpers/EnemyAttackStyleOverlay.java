/*
 * Draws a coloured outline, and optionally a translucent fill, on the scene tiles under nearby
 * NPCs to show how each one attacks. Each frame it scans the client's NPCs on the player's plane
 * within the configured distance, and unless out-of-combat display is enabled, only NPCs whose
 * interaction target is the local player. The style comes first from monster data, whose
 * attack-style strings mainStyle reduces to one style through styleForAttack, and otherwise from
 * the styles observedStyles has recorded. Colours come from config for melee, ranged and magic,
 * and from the style's own colour otherwise.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.loot.gear.Monster;
import com.example.essentialsplus.loot.gear.MonsterService;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;

@Singleton
public class EnemyAttackStyleOverlay extends Overlay
{
	/**
	 * Alpha values on the 0–255 scale: the fill is translucent, while the border is nearly opaque.
	 */
	private static final int FILL_ALPHA = 100;
	private static final int BORDER_ALPHA = 235;

	private final Client client;
	private final EssentialsPlusConfig config;
	private final MonsterService monsters;
	private final AttackStyles observedStyles;

	public EnemyAttackStyleOverlay(Client client, EssentialsPlusConfig config, MonsterService monsters,
		AttackStyles observedStyles)
	{
		this.client = client;
		this.config = config;
		this.monsters = monsters;
		this.observedStyles = observedStyles;

		// Dynamic position on the above-scene layer lets render draw in canvas coordinates over
		// the 3D world.
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Returning null draws nothing and reports no size.
		if (!config.enemyAttackStyle() || client.getGameState() != GameState.LOGGED_IN)
		{
			return null;
		}

		Player player = client.getLocalPlayer();
		WorldArea playerArea = player == null ? null : player.getWorldArea();
		if (player == null || playerArea == null)
		{
			return null;
		}

		boolean showOutOfCombat = config.enemyAttackStyleOutOfCombat();
		int maxDistance = config.enemyAttackStyleDistance();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Read once per frame and used only as a fallback when monster data gives no style.
		Map<NPC, CombatStyle> observed = observedStyles.current();

		for (NPC npc : client.getNpcs())
		{
			if (npc == null || npc.isDead())
			{
				continue;
			}
			WorldArea npcArea = npc.getWorldArea();
			WorldPoint npcLocation = npc.getWorldLocation();
			// Because && binds tighter than ||, only the last clause depends on showOutOfCombat.
			// For example, with maxDistance 10, an NPC 11 tiles from the player's area is skipped.
			if (npcArea == null || npcLocation == null || npcArea.getPlane() != playerArea.getPlane()
				|| playerArea.distanceTo(npcLocation) > maxDistance
				|| !showOutOfCombat && npc.getInteracting() != player)
			{
				continue;
			}

			// Prefer the known monster data, fall back to the style seen in combat
			Monster monster = monsters.get(npc.getId(), npc.getCombatLevel());
			// Monster data wins whenever it yields a style, even if combat showed a different one.
			CombatStyle style = mainStyle(monster == null ? null : monster.attackStyles);
			if (style == null)
			{
				style = observed.get(npc);
			}
			if (style == null)
			{
				continue;
			}
			LocalPoint local = npc.getLocalLocation();
			// The polygon spans the NPC's full width × height footprint and is null when it cannot
			// be projected onto the canvas.
			Polygon tile = local == null ? null : Perspective.getCanvasTileAreaPoly(client, local,
				npcArea.getWidth(), npcArea.getHeight(), client.getPlane(), 0);
			if (tile == null)
			{
				continue;
			}

			Color base = color(style);
			if (config.enemyAttackStyleFill())
			{
				// Only the RGB of the configured colour is kept, and its alpha is replaced by the
				// constants above.
				graphics.setColor(new Color(base.getRed(), base.getGreen(), base.getBlue(), FILL_ALPHA));
				graphics.fill(tile);
			}
			OverlayUtil.renderPolygon(graphics, tile, new Color(base.getRed(), base.getGreen(), base.getBlue(), BORDER_ALPHA),
				new BasicStroke(2));
		}
		return null;
	}

	private Color color(CombatStyle style)
	{
		switch (style)
		{
			case MELEE:
				return config.enemyAttackStyleMeleeColor();
			case RANGED:
				return config.enemyAttackStyleRangedColor();
			case MAGIC:
				return config.enemyAttackStyleMagicColor();
			default:
				// Used for any style other than the three configurable ones.
				return style.color;
		}
	}

	/**
	 * Majority vote over the recognised entries, with unrecognised and special entries ignored.
	 * Because a count must strictly exceed mainCount, a tie goes to the style that reached that
	 * count first: ["Stab","Magic","Slash"] gives MELEE 2 to MAGIC 1, but ["Magic","Crush"] gives
	 * MAGIC. Returns null when nothing is recognised.
	 */
	static CombatStyle mainStyle(List<String> attackStyles)
	{
		if (attackStyles == null || attackStyles.isEmpty())
		{
			return null;
		}
		int[] counts = new int[CombatStyle.values().length];
		CombatStyle first = null;
		CombatStyle main = null;
		int mainCount = 0;
		for (String attack : attackStyles)
		{
			CombatStyle style = styleForAttack(attack);
			if (style == null)
			{
				continue;
			}
			if (first == null)
			{
				first = style;
			}
			int count = ++counts[style.ordinal()];
			if (count > mainCount)
			{
				main = style;
				mainCount = count;
			}
		}
		return main == null ? first : main;
	}

	private static CombatStyle styleForAttack(String attack)
	{
		if (attack == null)
		{
			return null;
		}
		boolean melee = false;
		// Splits on runs of characters other than letters and digits, so "Ranged (bolts)" becomes
		// RANGED and BOLTS. Words are checked in order: the first special, magic or ranged word
		// decides the result, and melee words count only if none appears. So "Stab, magic" is
		// MAGIC, while "Special attack" is null.
		String[] words = attack.toUpperCase(Locale.ROOT).split("[^A-Z0-9]+");
		for (String word : words)
		{
			if (word.equals("SPECIAL") || word.equals("SPECIALATTACK"))
			{
				return null;
			}
			if (word.startsWith("MAGIC") || word.startsWith("MAGE") || word.startsWith("SPELL"))
			{
				return CombatStyle.MAGIC;
			}
			if (word.startsWith("RANGE") || word.equals("ARROW") || word.equals("BOLT") || word.equals("DART")
				|| word.equals("JAVELIN") || word.equals("THROWN"))
			{
				return CombatStyle.RANGED;
			}
			if (word.startsWith("MELEE") || word.equals("STAB") || word.equals("SLASH") || word.equals("CRUSH"))
			{
				melee = true;
			}
		}
		return melee ? CombatStyle.MELEE : null;
	}
}
