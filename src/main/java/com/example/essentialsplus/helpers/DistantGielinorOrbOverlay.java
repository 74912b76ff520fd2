/*
 * Draws a globe button left of the minimap while logged in and turns presses on it into calls to
 * the two callbacks. Each frame, render recomputes the orb's rectangle and stores it in bounds,
 * which every mouse handler reads to test hits. Bounds is cleared when not logged in, so clicks
 * then pass through to the game. A press, click and release inside the orb are all consumed. The
 * hover flag set by mouse moves is drawn as a light wash on the next frame.
 */
package com.example.essentialsplus.helpers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.input.MouseListener;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

/**
 * A small globe button left of the minimap. A left click opens the Distant Gielinor map window,
 * a right click shows its settings at the click point. Clicks on the orb are consumed so they do
 * not reach the game.
 */
public class DistantGielinorOrbOverlay extends Overlay implements MouseListener
{
	/**
	 * Width and height of the orb's square in pixels; the globe sits 3 px inside each edge, so it
	 * is 24 px across.
	 */
	private static final int SIZE = 30;
	/** Distance of the orb's left edge from the right edge of the canvas, clear of the minimap. */
	private static final int RIGHT_OFFSET = 250;
	private static final int TOP = 8;
	/** Frame drawn around the minimap orbs. */
	private static final int ORB_FRAME_SPRITE = 1071;

	private static final Color SEA = new Color(0x2B5F8A);
	private static final Color LAND = new Color(0x5E8C3A);
	private static final Color RIM = new Color(0x1A1A1A);
	private static final Color HOVER = new Color(255, 255, 255, 60);

	private final Client client;
	private final SpriteManager spriteManager;
	private final Runnable open;
	private final Consumer<Point> rightClick;
	/**
	 * Written by render and read by the mouse handlers; volatile makes each write visible to the
	 * reading thread. Null means no orb is shown, so nothing counts as a hit.
	 */
	private volatile Rectangle bounds;
	private volatile boolean hovered;

	public DistantGielinorOrbOverlay(Client client, SpriteManager spriteManager, Runnable open,
		Consumer<Point> rightClick)
	{
		this.client = client;
		this.spriteManager = spriteManager;
		this.open = open;
		this.rightClick = rightClick;
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
	}

	@Override
	public Dimension render(Graphics2D g)
	{
		if (client.getGameState() != GameState.LOGGED_IN)
		{
			bounds = null;
			return null;
		}
		// With a canvas 765 px wide, the orb spans x 515 to 544 and y 8 to 37, so it follows the
		// canvas when resized.
		Rectangle orb = new Rectangle(client.getCanvasWidth() - RIGHT_OFFSET, TOP, SIZE, SIZE);
		bounds = orb;

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Ellipse2D globe = new Ellipse2D.Double(orb.x + 3, orb.y + 3, SIZE - 6, SIZE - 6);
		// The sea is lighter at the top-left corner and darker at the bottom-right.
		g.setPaint(new GradientPaint(orb.x, orb.y, SEA.brighter(), orb.x + SIZE, orb.y + SIZE, SEA.darker()));
		g.fill(globe);
		// Two land masses make it read as a globe at this size.
		g.setColor(LAND);
		g.fillOval(orb.x + 8, orb.y + 7, 9, 7);
		g.fillOval(orb.x + 14, orb.y + 15, 8, 8);
		if (hovered)
		{
			g.setColor(HOVER);
			g.fill(globe);
		}

		// If the frame sprite is not loaded yet, a plain 2 px rim is drawn instead.
		BufferedImage frame = spriteManager.getSprite(ORB_FRAME_SPRITE, 0);
		if (frame != null)
		{
			// Centres the frame on the orb: a 34 px frame gives (30 - 34) / 2 = -2, so it
			// overhangs 2 px on each side.
			g.drawImage(frame, orb.x + (SIZE - frame.getWidth()) / 2, orb.y + (SIZE - frame.getHeight()) / 2, null);
		}
		else
		{
			g.setColor(RIM);
			g.setStroke(new BasicStroke(2f));
			g.draw(globe);
		}
		return null;
	}

	private boolean contains(Point point)
	{
		// Reads bounds once, so a null written by render between the check and the use cannot
		// reach contains.
		Rectangle orb = bounds;
		return orb != null && orb.contains(point);
	}

	@Override
	public MouseEvent mouseClicked(MouseEvent e)
	{
		if (contains(e.getPoint()))
		{
			e.consume();
		}
		return e;
	}

	@Override
	public MouseEvent mousePressed(MouseEvent e)
	{
		if (!contains(e.getPoint()))
		{
			return e;
		}
		// Consumed before the button is checked, so a middle press on the orb is swallowed but
		// does nothing.
		e.consume();
		if (SwingUtilities.isRightMouseButton(e))
		{
			rightClick.accept(e.getPoint());
		}
		else if (SwingUtilities.isLeftMouseButton(e))
		{
			open.run();
		}
		return e;
	}

	@Override
	public MouseEvent mouseReleased(MouseEvent e)
	{
		if (contains(e.getPoint()))
		{
			e.consume();
		}
		return e;
	}

	@Override
	public MouseEvent mouseEntered(MouseEvent e)
	{
		return e;
	}

	@Override
	public MouseEvent mouseExited(MouseEvent e)
	{
		// Clears the highlight when the cursor leaves the canvas, since no further move over the
		// orb would reset it.
		hovered = false;
		return e;
	}

	@Override
	public MouseEvent mouseDragged(MouseEvent e)
	{
		return e;
	}

	@Override
	public MouseEvent mouseMoved(MouseEvent e)
	{
		hovered = contains(e.getPoint());
		return e;
	}
}
