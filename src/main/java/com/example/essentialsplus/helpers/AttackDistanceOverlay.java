/*
 * Draws, each frame, the local player's weapon reach from AttackDistance as a translucent square
 * of tiles around their tile, with a label above them naming the weapon, style and range. The
 * render method exits without drawing in several cases: the feature is off, the client is not
 * logged in, the player has no location, the hide-out-of-combat helper setting is on while
 * Attacking reports no attack, or the range is missing or zero.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.helpers.combat.Attacking;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.game.NPCManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;

/**
 * Outlines the square of tiles the equipped weapon reaches from the local player with the current
 * style, and labels it with the range.
 */
public class AttackDistanceOverlay extends Overlay
{
	/**
	 * The outline and label share one amber; the fill uses the same hue at alpha 25, so the tiles
	 * underneath stay visible.
	 */
	private static final Color OUTLINE = new Color(255, 200, 0, 220);
	private static final Color FILL = new Color(255, 200, 0, 25);

	private final Client client;
	private final EssentialsPlusConfig config;
	private final EssentialsPlusPlugin plugin;
	private final NPCManager npcManager;

	@Inject
	public AttackDistanceOverlay(Client client, EssentialsPlusConfig config, EssentialsPlusPlugin plugin,
		NPCManager npcManager)
	{
		this.client = client;
		this.config = config;
		this.plugin = plugin;
		this.npcManager = npcManager;
		// DYNAMIC with ABOVE_SCENE makes render draw in canvas coordinates over the game world.
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
	}

	@Override
	public Dimension render(Graphics2D g)
	{
		if (!config.attackDistance() || client.getGameState() != GameState.LOGGED_IN)
		{
			return null;
		}
		Player player = client.getLocalPlayer();
		LocalPoint local = player == null ? null : player.getLocalLocation();
		if (local == null)
		{
			return null;
		}
		// The helper value defaults to false, so the area shows whether or not the player is
		// attacking unless that setting is on.
		if (plugin.getHelperValue("attackDistanceHideOutOfCombat", Boolean.class, false)
			&& !Attacking.isPlayerAttacking(client, npcManager))
		{
			return null;
		}

		AttackDistance.RangeInfo range = AttackDistance.getEquippedAttackRange(client);
		if (range == null || range.getTiles() <= 0)
		{
			return null;
		}

		// An odd-sized area is centred on the player's tile, so a range of r tiles spans 2r + 1.
		int size = range.getTiles() * 2 + 1;
		// The area is projected on the current plane at zero height offset; a null polygon means
		// it could not be placed on the canvas.
		Polygon area = Perspective.getCanvasTileAreaPoly(client, local, size, size, client.getPlane(), 0);
		if (area == null)
		{
			return null;
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		OverlayUtil.renderPolygon(g, area, OUTLINE, FILL, new BasicStroke(2));

		// Range 1 reads "1 tile"; any other range takes the plural, such as "3 tiles".
		String label = range.getWeaponName() + " (" + range.getStyleName() + "): " + range.getTiles()
			+ (range.getTiles() == 1 ? " tile" : " tiles");
		// The label sits 40 above the model's logical height; a null location skips the text but
		// keeps the drawn area.
		Point text = player.getCanvasTextLocation(g, label, player.getLogicalHeight() + 40);
		if (text != null)
		{
			OverlayUtil.renderTextLocation(g, text, label, OUTLINE);
		}
		return null;
	}
}
