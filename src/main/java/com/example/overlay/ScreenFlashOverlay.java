package com.example.overlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

/**
 * Registered once as a singleton, so every call to flash drives the same on-screen flash.
 */
@Singleton
public class ScreenFlashOverlay extends Overlay {
    /**
     * Alpha of the flash fill, so the game stays visible underneath.
     */
    private static final int FLASH_ALPHA = 70;

    private final Client client;

    // Set from the client thread (flash, decrementTick) and read by the render thread.
    private volatile Color flashColor;
    /**
     * Zero means no flash; render draws only while this is positive.
     */
    private volatile int remainingTicks = 0;

    @Inject
    public ScreenFlashOverlay(Client client) {
        this.client = client;
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_WIDGETS);
    }

    /**
     * Starts a flash in the given colour that lasts the given number of game ticks; a new flash
     * replaces one still running.
     */
    public void flash(Color color, int ticks) {
        // A ticks value of zero or less sets up a flash that never draws.
        flashColor = color;
        remainingTicks = ticks;
    }

    /**
     * Counts the flash down by one tick; called once per logged-in game tick.
     */
    public void decrementTick() {
        // Stops at zero, so ticks that arrive after a flash ends never make the count negative.
        if (remainingTicks > 0) {
            remainingTicks--;
        }
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Read once into a local so the null check and the fill use the same colour even if flash
        // runs in between.
        Color color = flashColor;
        if (remainingTicks <= 0 || color == null) {
            return null;
        }

        // The given colour's own alpha is dropped; FLASH_ALPHA always applies.
        graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), FLASH_ALPHA));
        graphics.fillRect(0, 0, client.getCanvasWidth(), client.getCanvasHeight());
        return null;
    }
}
