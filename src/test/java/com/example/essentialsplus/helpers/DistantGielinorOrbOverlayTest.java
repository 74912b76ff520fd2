/*
 * Renders the orb overlay once on an image the size of the canvas, then presses the mouse three
 * times: left on the orb, right on the orb, and left far from it. The callbacks count map opens
 * and record where settings menus were asked for, and each event's consumed flag shows whether the
 * overlay took the press. SpriteManager is built through its non-public constructor by reflection.
 */
package com.example.essentialsplus.helpers;

import java.awt.Canvas;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.runelite.api.GameState;
import net.runelite.client.HostClient;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.game.SpriteManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DistantGielinorOrbOverlayTest
{
	@Test
	public void leftClickOnTheOrbOpensTheMapAndRightClickShowsSettingsWhileOtherClicksPass() throws Exception
	{
		HostClient client = new HostClient();
		client.setGameState(GameState.LOGGED_IN);
		// The constructor is not public, so it is fetched with getDeclaredConstructor and made
		// accessible before use.
		Constructor<SpriteManager> sprites = SpriteManager.class.getDeclaredConstructor(ClientThread.class);
		sprites.setAccessible(true);
		AtomicInteger opened = new AtomicInteger();
		List<Point> menus = new ArrayList<>();
		DistantGielinorOrbOverlay orb = new DistantGielinorOrbOverlay(client,
			sprites.newInstance(new ClientThread()), opened::incrementAndGet, menus::add);

		// The image matches the client's canvas size, so the orb's offset from the right edge
		// falls inside it.
		orb.render(new BufferedImage(client.getCanvasWidth(), client.getCanvasHeight(),
			BufferedImage.TYPE_INT_ARGB).createGraphics());
		// The orb sits 250 px left of the canvas's right edge, 8 px from the top.
		int x = client.getCanvasWidth() - 250 + 15;
		MouseEvent left = press(x, 20, MouseEvent.BUTTON1);
		orb.mousePressed(left);
		MouseEvent right = press(x, 20, MouseEvent.BUTTON3);
		orb.mousePressed(right);
		MouseEvent elsewhere = press(10, 300, MouseEvent.BUTTON1);
		orb.mousePressed(elsewhere);

		// Only the left press on the orb opens the map; the right press only adds its point to
		// menus, and the far press does neither.
		assertEquals(1, opened.get());
		assertEquals(List.of(new Point(x, 20)), menus);
		assertTrue(left.isConsumed());
		assertFalse(elsewhere.isConsumed());
	}

	private static MouseEvent press(int x, int y, int button)
	{
		// Any button other than BUTTON1 gets the BUTTON3 down mask; each event has a fresh Canvas
		// as source, a click count of 1, and is not a popup trigger.
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		return new MouseEvent(new Canvas(), MouseEvent.MOUSE_PRESSED, 0L, mask, x, y, 1, false, button);
	}
}
