package com.example.essentialsplus.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.essentialsplus.ui.HelperSettingsSliderTest;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WikiWindowSliderTest {

    @Test
    public void rendersTheSlidersForAllSixAdditionalHelpers() throws Exception {
        // Window and view state is created and driven on the event dispatch thread.
        SwingUtilities.invokeAndWait(() -> {
            // Each pair is a helper key and the number of sliders its settings page is expected to
            // render.
            for (String[] helper : new String[][] {
                    {"babaYagaStockTracker", "2"},
                    {"idleNotifier", "7"},
                    {"gemstoneCrab", "3"},
                    {"enemyAttackStyle", "1"},
                    {"itemInformation", "1"},
                    {"chatHelper", "1"}
            }) {
                Fixture fixture = new Fixture(helper[0], HelperSettingsSliderTest.settingsHtml(helper[0]));
                assertEquals(helper[0], Integer.parseInt(helper[1]), fixture.sliders().size());
                // Rendering alone must not trigger any helper action.
                assertTrue(fixture.actions.isEmpty());
            }
        });
    }

    @Test
    public void draggingBabaYagaThresholdCommitsTheCorrectHelperActionOnce() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture("babaYagaStockTracker",
                    HelperSettingsSliderTest.settingsHtml("babaYagaStockTracker"));
            Rectangle bounds = bounds(fixture.sliders().get(0));
            // The x offset of 7 matches the slider's inset on each side; pressing and dragging
            // must not commit.
            fixture.mouse(MouseEvent.MOUSE_PRESSED, bounds.x + 7, bounds.y + 25, MouseEvent.BUTTON1);
            assertTrue(fixture.actions.isEmpty());
            fixture.mouse(MouseEvent.MOUSE_DRAGGED,
                    bounds.x + bounds.width - 7, bounds.y + 25, MouseEvent.NOBUTTON);
            assertTrue(fixture.actions.isEmpty());
            fixture.mouse(MouseEvent.MOUSE_RELEASED,
                    bounds.x + bounds.width - 7, bounds.y + 25, MouseEvent.BUTTON1);
            // The committed action carries the item index of the threshold entry plus the chosen
            // value, here its maximum of 10.
            int expected = HelperSettingsSliderTest.firstIndex(fixture.html, "Astral missing threshold") + 10;
            assertEquals(java.util.List.of("babaYagaStockTracker/item:" + expected), fixture.actions);
        });
    }

    @Test
    public void rendersAllSlidersInTheActualDocumentRenderer() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // 20000 is the near-distance setting passed to the settings page builder.
            Fixture fixture = new Fixture(20000);
            assertEquals(9, fixture.sliders().size());
            // The content height bound checks that numeric lists are laid out compactly.
            assertTrue("Numeric lists should collapse into compact rows",
                    fixture.window.contentHeight < 1800);
            BufferedImage frame = fixture.window.frame;
            BufferedImage preview = new BufferedImage(frame.getWidth(), frame.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = preview.createGraphics();
            graphics.setColor(new Color(0x332D21));
            graphics.fillRect(0, 0, preview.getWidth(), preview.getHeight());
            graphics.drawImage(frame, 0, 0, null);
            graphics.dispose();
            try {
                // A preview of the rendered frame is written over a solid background for visual
                // inspection.
                ImageIO.write(preview, "png", new java.io.File("/tmp/distant-gielinor-slider-preview.png"));
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
    }

    @Test
    public void dragPreviewsWithoutSavingAndCommitsOnceOnReleaseOutsideTheWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(128);
            Rectangle bounds = bounds(fixture.sliders().get(4));
            fixture.show(bounds);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, bounds.x + 7, bounds.y + 25, MouseEvent.BUTTON1);
            assertTrue(fixture.window.isDragging());
            assertTrue(fixture.actions.isEmpty());

            // Dragging far past the right edge clamps to the maximum value, 15 for this slider.
            fixture.mouse(MouseEvent.MOUSE_DRAGGED,
                    bounds.x + bounds.width + 500, bounds.y + 25, MouseEvent.NOBUTTON);
            assertTrue(fixture.actions.isEmpty());
            fixture.mouse(MouseEvent.MOUSE_RELEASED,
                    bounds.x + bounds.width + 500, bounds.y + 25, MouseEvent.BUTTON1);
            assertFalse(fixture.window.isDragging());
            int expected = HelperSettingsSliderTest.firstIndex(fixture.html, "Individual tile detail distance") + 15;
            assertEquals(java.util.List.of("knownTileMemory/item:" + expected), fixture.actions);
        });
    }

    @Test
    public void clickingTheCurrentValueDoesNotWriteTheConfiguration() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(128);
            Rectangle bounds = bounds(fixture.sliders().get(4));
            fixture.show(bounds);
            // Pixel for value 3 on a 0 to 15 track, 14 pixels narrower than the bounds; pressing
            // and releasing here leaves the value unchanged, so nothing is written.
            int x = bounds.x + 7 + Math.round((bounds.width - 14) * 3f / 15f);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, x, bounds.y + 25, MouseEvent.BUTTON1);
            fixture.mouse(MouseEvent.MOUSE_RELEASED, x, bounds.y + 25, MouseEvent.BUTTON1);
            assertTrue(fixture.actions.isEmpty());
        });
    }

    @Test
    public void disabledMediumSliderCannotChangeSettings() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(20000);
            HelperSliderView slider = fixture.sliders().get(6);
            assertFalse(slider.isAdjustable());
            Rectangle bounds = bounds(slider);
            fixture.show(bounds);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, bounds.x + 7, bounds.y + 25, MouseEvent.BUTTON1);
            assertFalse(fixture.window.isDragging());
            fixture.mouse(MouseEvent.MOUSE_RELEASED, bounds.x + 7, bounds.y + 25, MouseEvent.BUTTON1);
            assertTrue(fixture.actions.isEmpty());
        });
    }

    @Test
    public void refreshingTheDocumentCancelsAnUnfinishedDrag() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(128);
            Rectangle bounds = bounds(fixture.sliders().get(4));
            fixture.show(bounds);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, bounds.x + 7, bounds.y + 25, MouseEvent.BUTTON1);
            assertTrue(fixture.window.isDragging());

            // Reopening the same content while a press is held must cancel the drag so the later
            // release commits nothing.
            fixture.window.openContent("helper-settings:knownTileMemory", "Distant Gielinor Settings", fixture.html);

            assertFalse(fixture.window.isDragging());
            fixture.mouse(MouseEvent.MOUSE_RELEASED, bounds.x + bounds.width, bounds.y + 25,
                    MouseEvent.BUTTON1);
            assertTrue(fixture.actions.isEmpty());
        });
    }

    /**
     * Reads the private bounds of a slider by reflection and returns a copy so the test cannot
     * alter the view.
     */
    private static Rectangle bounds(HelperSliderView slider) {
        try {
            Field field = HelperSliderView.class.getDeclaredField("bounds");
            field.setAccessible(true);
            return new Rectangle((Rectangle) field.get(slider));
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    private static final class Fixture {
        final java.util.List<String> actions = new java.util.ArrayList<>();
        final String html;

        final WikiWindow window;
        final Canvas canvas = new Canvas();

        Fixture(int nearDistance) {
            this("knownTileMemory", HelperSettingsSliderTest.settingsHtml(nearDistance));
        }

        Fixture(String helperKey, String settingsHtml) {
            this.html = settingsHtml;
            // A dynamic proxy stands in for the host and records only the second argument of
            // helperSettingsAction calls; every other host method returns null.
            WikiWindow.Host host = (WikiWindow.Host) Proxy.newProxyInstance(
                    WikiWindow.Host.class.getClassLoader(), new Class[]{WikiWindow.Host.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("helperSettingsAction")) {
                            actions.add((String) args[1]);
                        }
                        return null;
                    });
            window = new WikiWindow(null, null, () -> 1_000, () -> 2_000,
                    new Rectangle(20, 20, 420, 1800), host);
            window.openContent("helper-settings:" + helperKey, helperKey + " Settings", settingsHtml);
            assertNull(window.status);
        }

        java.util.List<HelperSliderView> sliders() {
            try {
                Field field = WikiWindow.class.getDeclaredField("view");
                field.setAccessible(true);
                WikiDocumentView view = (WikiDocumentView) field.get(window);
                java.util.LinkedHashSet<HelperSliderView> sliders = new java.util.LinkedHashSet<>();
                // Sliders are found by probing each row at x=25; the LinkedHashSet removes repeats
                // and keeps top-to-bottom order.
                for (int y = 0; y < view.height(); y++) {
                    HelperSliderView slider = view.sliderAt(25, y);
                    if (slider != null) {
                        sliders.add(slider);
                    }
                }
                return new java.util.ArrayList<>(sliders);
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        }

        /**
         * Page coordinates are turned into window coordinates by adding the content origin and
         * subtracting the scroll offset; lastDrawn is refreshed first.
         */
        void mouse(int id, int pageX, int pageY, int button) {
            window.lastDrawn = System.currentTimeMillis();
            WikiWindow.Layout layout = window.layout();
            MouseEvent event = new MouseEvent(canvas, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
                    layout.content.x + pageX - window.scrollX,
                    layout.content.y + pageY - window.scrollY, 1, false, button);
            if (id == MouseEvent.MOUSE_PRESSED) {
                window.mousePressed(event);
            } else if (id == MouseEvent.MOUSE_DRAGGED) {
                window.mouseDragged(event);
            } else {
                window.mouseReleased(event);
            }
        }

        void show(Rectangle slider) {
            window.fitHelperSettingsBounds();
            // Scrolls so the slider sits 40 pixels below the top, limited to the scrollable range.
            window.scrollY = Math.min(slider.y - 40, window.contentHeight - window.layout().content.height);
            window.refreshContent();
            // The window is expected to be scrolled and fitted to a height of 560.
            assertTrue("Exercise the normal scrolled helper window", window.scrollY > 0);
            assertEquals(560L, window.bounds.height);
        }
    }
}
