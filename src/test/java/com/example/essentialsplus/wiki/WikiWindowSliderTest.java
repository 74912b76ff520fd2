/*
 * Tests that helper-settings documents opened in a WikiWindow show the expected sliders, and that
 * slider drags report a settings action only when a release changes the value. Each test runs on
 * the Swing event thread and builds a Fixture, which opens HTML in a window whose Host is a
 * dynamic proxy that records helperSettingsAction ids. Sliders are found by reflection into the
 * window's private document view and located by their private bounds. Mouse events are built in
 * content-local coordinates, then shifted by the window layout origin and scroll. Other tests
 * check drag state, section titles, content height and a saved PNG preview.
 */
package com.example.essentialsplus.wiki;

import com.example.essentialsplus.ui.HelperSettingsSliderTest;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WikiWindowSliderTest {
    @Test
    public void rendersTheSlidersForAllSixAdditionalHelpers() throws Exception {
        // invokeAndWait wraps an AssertionError thrown inside the lambda in an
        // InvocationTargetException, which the throws clause passes on, so a failed check still
        // fails the test.
        SwingUtilities.invokeAndWait(() -> {
            // Each row pairs a helper key with its expected slider count, kept as a string and
            // parsed below.
            String[][] expected = {
                    {"babaYagaStockTracker", "2"},
                    {"idleNotifier", "7"},
                    {"gemstoneCrab", "3"},
                    {"enemyAttackStyle", "1"},
                    {"itemInformation", "1"},
                    {"chatHelper", "1"}
            };
            for (String[] row : expected) {
                Fixture fixture = new Fixture(row[0], HelperSettingsSliderTest.settingsHtml(row[0]));
                // The helper key is the assertion message, so a failure names the helper whose
                // count differs.
                assertEquals(row[0], Integer.parseInt(row[1]), fixture.sliders().size());
                // Opening a document must not emit any settings action.
                assertTrue(fixture.actions.isEmpty());
            }
        });
    }

    @Test
    public void draggingBabaYagaThresholdCommitsTheCorrectHelperActionOnce() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture("babaYagaStockTracker",
                    HelperSettingsSliderTest.settingsHtml("babaYagaStockTracker"));
            // The bounds are copied, so the coordinates below cannot alter the slider's own
            // rectangle.
            Rectangle slider = bounds(fixture.sliders().get(0));
            // The press lands 7 pixels inside the left edge and 25 pixels down; the click test
            // below also treats 7 pixels on each side as an inset.
            fixture.mouse(MouseEvent.MOUSE_PRESSED, slider.x + 7, slider.y + 25, 1);
            assertTrue(fixture.actions.isEmpty());
            fixture.mouse(MouseEvent.MOUSE_DRAGGED, slider.x + slider.width - 7, slider.y + 25, 0);
            assertTrue(fixture.actions.isEmpty());
            fixture.mouse(MouseEvent.MOUSE_RELEASED, slider.x + slider.width - 7, slider.y + 25, 1);
            int astralIndex = HelperSettingsSliderTest.firstIndex(fixture.html, "Astral missing threshold");
            // The expected id is "item:" plus 10 plus the label's first offset in the HTML; an
            // offset of 300 gives babaYagaStockTracker/item:310. A one-element list proves the
            // action is committed exactly once.
            assertEquals(List.of("babaYagaStockTracker/item:" + (10 + astralIndex)), fixture.actions);
        });
    }

    @Test
    public void rendersAllSlidersInTheActualDocumentRenderer() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // 20000 is passed as the near distance for the knownTileMemory settings HTML.
            Fixture fixture = new Fixture(20000);
            assertEquals(9, fixture.sliders().size());
            // The limit equals the height of the window's initial 1800-pixel rectangle.
            assertTrue("Numeric lists should collapse into compact rows",
                    fixture.window.contentHeight < 1800);
            // The window frame is painted over an opaque fill, so transparent pixels show as that
            // colour in the RGB copy.
            BufferedImage image = fixture.window.frame;
            BufferedImage visibleFrame = new BufferedImage(
                    image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D frame = visibleFrame.createGraphics();
            frame.setColor(new Color(0x332D21));
            frame.fillRect(0, 0, visibleFrame.getWidth(), visibleFrame.getHeight());
            frame.drawImage(image, 0, 0, null);
            frame.dispose();
            // ImageIO.write throws IOException, which a Runnable lambda cannot throw, so it is
            // wrapped in an AssertionError; the fixed /tmp path must be writable.
            try {
                ImageIO.write(visibleFrame, "png", new File("/tmp/distant-gielinor-slider-preview.png"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void dragPreviewsWithoutSavingAndCommitsOnceOnReleaseOutsideTheWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(128);
            // The fifth slider from the top, which the assertions below treat as the tile detail
            // distance.
            HelperSliderView distance = fixture.sliders().get(4);
            Rectangle slider = bounds(distance);
            // Scrolls and shrinks the window, so the press hits the slider in a scrolled view.
            fixture.show(slider);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, slider.x + 7, slider.y + 25, 1);
            assertTrue(fixture.window.isDragging());
            assertTrue(fixture.actions.isEmpty());

            // The drag goes 500 pixels past the slider's right edge, outside the window, and still
            // commits nothing.
            fixture.mouse(MouseEvent.MOUSE_DRAGGED, slider.x + slider.width + 500, slider.y + 25, 0);
            assertTrue(fixture.actions.isEmpty());
            fixture.mouse(MouseEvent.MOUSE_RELEASED, slider.x + slider.width + 500, slider.y + 25, 1);

            assertFalse(fixture.window.isDragging());
            int distanceIndex = HelperSettingsSliderTest.firstIndex(
                    fixture.html, "Individual tile detail distance");
            // Same id rule as above with an offset of 15: a label offset of 200 gives
            // knownTileMemory/item:215.
            assertEquals(List.of("knownTileMemory/item:" + (15 + distanceIndex)), fixture.actions);
        });
    }

    @Test
    public void clickingTheCurrentValueDoesNotWriteTheConfiguration() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(128);
            Rectangle slider = bounds(fixture.sliders().get(4));
            fixture.show(slider);
            // The usable track is width minus 14 pixels after the 7-pixel insets; with width 214
            // this is 7 + round(200 * 3 / 15) = 47 pixels from the left. The test treats that
            // point as the current value, so press and release must not write anything.
            int middleX = slider.x + 7 + Math.round((slider.width - 14) * 3f / 15f);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, middleX, slider.y + 25, 1);
            fixture.mouse(MouseEvent.MOUSE_RELEASED, middleX, slider.y + 25, 1);
            assertTrue(fixture.actions.isEmpty());
        });
    }

    @Test
    public void disabledMediumSliderCannotChangeSettings() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(20000);
            // The seventh slider must report that it cannot be adjusted.
            HelperSliderView volume = fixture.sliders().get(6);
            assertFalse(volume.isAdjustable());
            Rectangle slider = bounds(volume);
            fixture.show(slider);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, slider.x + 7, slider.y + 25, 1);
            // Pressing a slider that cannot be adjusted must not start a drag.
            assertFalse(fixture.window.isDragging());
            fixture.mouse(MouseEvent.MOUSE_RELEASED, slider.x + 7, slider.y + 25, 1);
            assertTrue(fixture.actions.isEmpty());
        });
    }

    @Test
    public void refreshingTheDocumentCancelsAnUnfinishedDrag() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Fixture fixture = new Fixture(128);
            Rectangle slider = bounds(fixture.sliders().get(4));
            fixture.show(slider);
            fixture.mouse(MouseEvent.MOUSE_PRESSED, slider.x + 7, slider.y + 25, 1);
            assertTrue(fixture.window.isDragging());
            // Reopening the same content during a drag clears the drag state, so the release at
            // the right end commits nothing.
            fixture.window.openContent("helper-settings:knownTileMemory",
                    "Distant Gielinor Settings", fixture.html);
            assertFalse(fixture.window.isDragging());
            fixture.mouse(MouseEvent.MOUSE_RELEASED, slider.x + slider.width, slider.y + 25, 1);
            assertTrue(fixture.actions.isEmpty());
        });
    }

    @Test
    public void listsTheHeadingsOfTheDocumentAsSections() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Both h2 and h3 headings become sections, listed in document order with no nesting.
            Fixture fixture = new Fixture("notes",
                    "<h2>Drops</h2><p>Bones</p><h3>Rare drops</h3><p>Gem</p><h2>Strategy</h2><p>Pray</p>");
            List<String> titles = new ArrayList<>();
            for (WikiWindow.Section s : fixture.window.sections) {
                titles.add(s.title);
            }
            assertEquals(List.of("Drops", "Rare drops", "Strategy"), titles);
        });
    }

    /**
     * Reads the private bounds field by reflection and returns a copy; a missing or renamed field
     * ends in an AssertionError.
     */
    private static Rectangle bounds(HelperSliderView slider) {
        try {
            Field field = HelperSliderView.class.getDeclaredField("bounds");
            field.setAccessible(true);
            return new Rectangle((Rectangle) field.get(slider));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static final class Fixture {
        /**
         * Action ids received by the host proxy, in call order.
         */
        final List<String> actions = new ArrayList<>();
        final String html;
        final WikiWindow window;
        final Canvas canvas = new Canvas();

        Fixture(int nearDistance) {
            this("knownTileMemory", HelperSettingsSliderTest.settingsHtml(nearDistance));
        }

        Fixture(String helperKey, String html) {
            this.html = html;
            // The proxy records the second argument of each helperSettingsAction call and returns
            // null for every call.
            WikiWindow.Host host = (WikiWindow.Host) Proxy.newProxyInstance(
                    WikiWindow.Host.class.getClassLoader(),
                    new Class<?>[]{WikiWindow.Host.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("helperSettingsAction")) {
                            actions.add((String) args[1]);
                        }
                        return null;
                    });
            window = new WikiWindow(null, null, () -> 1000, () -> 2000,
                    new Rectangle(20, 20, 420, 1800), host);
            window.openContent("helper-settings:" + helperKey, helperKey + " Settings", html);
            // Each fixture requires the window's status to be null after the content opens.
            assertNull(window.status);
        }

        List<HelperSliderView> sliders() {
            try {
                Field field = WikiWindow.class.getDeclaredField("view");
                field.setAccessible(true);
                WikiDocumentView view = (WikiDocumentView) field.get(window);
                // A slider is hit on many rows, so the LinkedHashSet keeps one entry per slider in
                // top-to-bottom order; list indexes such as 4 rely on that order.
                var result = new LinkedHashSet<HelperSliderView>();
                // Probes every row at x = 25, so a slider that does not cover that column would
                // not be found.
                for (int y = 0; y < view.height(); y++) {
                    HelperSliderView slider = view.sliderAt(25, y);
                    if (slider != null) {
                        result.add(slider);
                    }
                }
                return new ArrayList<>(result);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        void mouse(int type, int localX, int localY, int button) {
            window.lastDrawn = System.currentTimeMillis();
            WikiWindow.Layout layout = window.layout();
            // Window coordinates are the content origin plus the local point minus the scroll;
            // content.x 10, localX 57 and scrollX 0 give 67. Only drag events carry
            // BUTTON1_DOWN_MASK.
            MouseEvent event = new MouseEvent(canvas, type, System.currentTimeMillis(),
                    type == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
                    layout.content.x + localX - window.scrollX,
                    layout.content.y + localY - window.scrollY,
                    1, false, button);
            // Any type other than press or drag is sent as a release.
            if (type == MouseEvent.MOUSE_PRESSED) {
                window.mousePressed(event);
            } else if (type == MouseEvent.MOUSE_DRAGGED) {
                window.mouseDragged(event);
            } else {
                window.mouseReleased(event);
            }
        }

        void show(Rectangle sourceSlider) {
            // Bounds are fitted first, so the content height read next is the fitted one that the
            // 560 check expects.
            window.fitHelperSettingsBounds();
            int contentHeight = window.layout().content.height;
            // Scrolls the slider to 40 pixels below the top, capped at the largest scroll;
            // slider.y 700, contentHeight 2000 and a 500-pixel viewport give min(660, 1500) = 660.
            window.scrollY = Math.min(sourceSlider.y - 40, window.contentHeight - contentHeight);
            window.refreshContent();
            // A slider within 40 pixels of the top, or content that fits without scrolling, leaves
            // scrollY at 0 or below and fails here.
            assertTrue("Exercise the normal scrolled helper window", window.scrollY > 0);
            assertEquals(560, window.bounds.height);
        }
    }
}
