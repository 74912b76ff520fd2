package com.example.essentialsplus.currency.ui;

import com.example.essentialsplus.currency.Currency;
import com.example.essentialsplus.ui.Ui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.EnumMap;
import java.util.Map;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.AsyncBufferedImage;

/**
 * The currency icons: item sprites for currencies with an item id, otherwise
 * a lettered circle. Shared by the cards and the list rows.
 */
final class CurrencyIcons
{
    private final ItemManager itemManager;
    /**
     * Caches one async image per currency, so each item sprite is requested from ItemManager only
     * once.
     */
    private final Map<Currency, AsyncBufferedImage> icons = new EnumMap<>(Currency.class);

    CurrencyIcons(ItemManager itemManager)
    {
        this.itemManager = itemManager;
    }

    /**
     * Draws c's icon centred in a size x size tile at (x, y). A non-empty label is required for
     * the lettered fallback.
     */
    void paint(Graphics2D g, Currency c, int x, int y, int size, Component repaintTarget)
    {
        // Only a positive icon value is treated as an item id; anything else falls back to the
        // letter circle.
        if (c.icon > 0)
        {
            AsyncBufferedImage img = icons.get(c);
            if (img == null)
            {
                img = itemManager.getImage(c.icon);
                icons.put(c, img);
                // The image may still be loading. repaintTarget repaints once it arrives, because
                // until then its width and height are not positive and nothing is drawn. The
                // callback is registered against whichever component asked first.
                img.onLoaded(repaintTarget::repaint);
            }
            // Draw the sprite at its own size, shrinking only if it is larger
            // than the tile, centred in the tile.
            int w = img.getWidth();
            int h = img.getHeight();
            if (w > 0 && h > 0)
            {
                // Scaling is capped at 1.0, so small sprites are never blown up. For example, a
                // 40x20 sprite in a 36 tile scales by 0.9 to 36x18 and is offset 9 px vertically.
                double scale = Math.min(1.0,
                    Math.min((double) size / w, (double) size / h));
                int dw = (int) Math.round(w * scale);
                int dh = (int) Math.round(h * scale);
                g.drawImage(img, x + (size - dw) / 2, y + (size - dh) / 2, dw, dh, null);
            }
            return;
        }

        // No item: a tinted circle with the label's first letter.
        g.setColor(Ui.alpha(Ui.ACCENT, 50));
        g.fillOval(x + 2, y + 2, size - 4, size - 4);
        g.setFont(FontManager.getRunescapeBoldFont());
        FontMetrics metrics = g.getFontMetrics();
        String s = c.label.substring(0, 1);
        g.setColor(Ui.ACCENT);
        g.drawString(s, x + (size - metrics.stringWidth(s)) / 2,
            y + (size + metrics.getAscent()) / 2 - 2);
    }
}
