/*
 * Enum of three timer text sizes, each giving a RuneLite font and an icon pixel size, with its
 * label returned as the display string.
 */
package com.example.essentialsplus.helpers;

import java.awt.Font;

import net.runelite.client.ui.FontManager;

public enum TimerTextSize {
    SMALL("Small"),
    NORMAL("Normal"),
    LARGE("Large");

    private final String label;

    TimerTextSize(String label) {
        this.label = label;
    }

    public Font font() {
        switch (this) {
            case SMALL: return FontManager.getRunescapeSmallFont();
            // LARGE is the bold font scaled to 24 points; NORMAL is also the default branch.
            case LARGE: return FontManager.getRunescapeBoldFont().deriveFont(24f);
            case NORMAL:
            default:    return FontManager.getRunescapeBoldFont();
        }
    }

    public int iconSize() {
        switch (this) {
            case SMALL: return 16;
            case LARGE: return 32;
            case NORMAL:
            default:    return 22;
        }
    }

    @Override
    public String toString() {
        return label;
    }
}
