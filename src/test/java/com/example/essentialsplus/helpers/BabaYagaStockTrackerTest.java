/*
 * Tests for the Baba Yaga stock tracker that build a tracker around stub client and config
 * proxies, then seed its private per-world map through reflection with hand-made stock readings.
 * The first test renders the tracker's HTML window and checks world order, colours, estimates and
 * links. It then passes that HTML through the wiki sanitizer, document builder, layout view and
 * tooltip helper, which all depend on the same anchor and hop-link markup. The other two tests
 * check the next-world recommendation and the skip-N hop logic, including wrap-around at the end
 * of the world list.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.text.html.HTMLDocument;

import net.runelite.api.Client;
import net.runelite.api.GameState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BabaYagaStockTrackerTest
{
    @Test
    public void testTrackerBasic() throws Exception
    {
        // The proxy answers only the game state and world number; every other call returns null,
        // which throws a NullPointerException if that method's return type is primitive. So any
        // new primitive Client call inside the tracker needs a case here.
        Client client = (Client) Proxy.newProxyInstance(
            Client.class.getClassLoader(),
            new Class[]{ Client.class },
            (proxy, method, args) -> {
                if ("getGameState".equals(method.getName())) return GameState.LOGGED_IN;
                if ("getWorld".equals(method.getName())) return 442;
                return null;
            }
        );

        // Enables tracking of both runes with ascending world order; as with the client proxy, any
        // other config method with a primitive return type will fail when called.
        EssentialsPlusConfig config = (EssentialsPlusConfig) Proxy.newProxyInstance(
            EssentialsPlusConfig.class.getClassLoader(),
            new Class[]{ EssentialsPlusConfig.class },
            (proxy, method, args) -> {
                if ("babaYagaStockTracker".equals(method.getName())) return true;
                if ("babaYagaTrackAstral".equals(method.getName())) return true;
                if ("babaYagaTrackSoul".equals(method.getName())) return true;
                if ("babaYagaReverseWorldOrder".equals(method.getName())) return false;
                return null;
            }
        );

        // The tracker is built with the wall clock, but the rendering and recommendation calls
        // below take an explicit timestamp, so the asserted ages come from the shared `now` value.
        BabaYagaStockTracker tracker = newTracker(client, config);

        // Seed data using reflection
        Field worldsField = BabaYagaStockTracker.class.getDeclaredField("worlds");
        worldsField.setAccessible(true);
        // The test writes into the tracker's own live map, so the private field name "worlds" and
        // its Integer keys must stay as they are or the lookup throws NoSuchFieldException.
        Map<Integer, Object> worlds = (Map<Integer, Object>) worldsField.get(tracker);

        // The nested classes are loaded by binary name, so renaming or un-nesting WorldStock or
        // Observation breaks every test here.
        Class<?> worldStockClass = Class.forName("com.example.essentialsplus.helpers.BabaYagaStockTracker$WorldStock");
        Constructor<?> wsCtor = worldStockClass.getDeclaredConstructor();
        wsCtor.setAccessible(true);

        Class<?> obsClass = Class.forName("com.example.essentialsplus.helpers.BabaYagaStockTracker$Observation");
        // Observation is built from a count and the time it was read; that (int, long) constructor
        // must exist.
        Constructor<?> obsCtor = obsClass.getDeclaredConstructor(int.class, long.class);
        obsCtor.setAccessible(true);

        Field astralField = worldStockClass.getDeclaredField("astral");
        astralField.setAccessible(true);
        Field soulField = worldStockClass.getDeclaredField("soul");
        soulField.setAccessible(true);
        Field lastVisitedField = worldStockClass.getDeclaredField("lastVisitedAt");
        lastVisitedField.setAccessible(true);

        // Captured once so that every seeded reading age and the render call use the same instant;
        // five minutes is 300_000 ms.
        long now = System.currentTimeMillis();

        // Current world: 442, visited just now, no readings
        Object ws442 = wsCtor.newInstance();
        // The current world has a visit time but no astral or soul observation, so the row is
        // rendered without readings.
        lastVisitedField.set(ws442, now);
        worlds.put(442, ws442);

        // World 405: astral 54, soul 54, five minutes ago -> shown as ~87, ~104
        Object ws405 = wsCtor.newInstance();
        lastVisitedField.set(ws405, now - 300_000L);
        astralField.set(ws405, obsCtor.newInstance(54, now - 300_000L));
        soulField.set(ws405, obsCtor.newInstance(54, now - 300_000L));
        worlds.put(405, ws405);

        // World 411: astral 250, soul 250, three minutes ago
        Object ws411 = wsCtor.newInstance();
        lastVisitedField.set(ws411, now - 180_000L);
        astralField.set(ws411, obsCtor.newInstance(250, now - 180_000L));
        soulField.set(ws411, obsCtor.newInstance(250, now - 180_000L));
        worlds.put(411, ws411);

        // World 420: astral 210, soul 215, two minutes ago -> shown as ~223, ~235
        Object ws420 = wsCtor.newInstance();
        lastVisitedField.set(ws420, now - 120_000L);
        astralField.set(ws420, obsCtor.newInstance(210, now - 120_000L));
        soulField.set(ws420, obsCtor.newInstance(215, now - 120_000L));
        worlds.put(420, ws420);

        // Rendering takes the time explicitly, so the estimates asserted below depend only on the
        // seeded ages.
        String html = tracker.renderWindowHtml(now);

        // Printed output is only a debugging aid; the assertions check the exact markup fragments.
        assertNotNull(html);
        System.out.println("New Rendered HTML:\n" + html);

        // Sorting: 405, 411, 420, 442 (ascending)
        int idx405 = html.indexOf("<nobr>405</nobr>");
        int idx411 = html.indexOf("<nobr>411</nobr>");
        int idx420 = html.indexOf("<nobr>420</nobr>");
        int idx442 = html.indexOf("<nobr>442</nobr>");
        
        // indexOf returns -1 for a missing world, so requiring the first index to be non-negative
        // and each later one to be larger checks both presence and ascending order.
        assertTrue(idx405 >= 0 && idx411 > idx405 && idx420 > idx411 && idx442 > idx420);

        // Check header layout
        assertTrue(html.contains("<th>World</th><th>Soul</th><th>Astral</th><th>Last visited</th></tr>"));

        // Check no shop reading status box
        assertFalse(html.contains("Last shop reading"));

        // Check World 405 (stale, grey)
        assertTrue(html.contains("<font color=\"#777777\"><nobr>405</nobr></font>"));
        // A five-minute-old reading of 54 is shown with a "~" prefix as an estimate of 87 astral
        // and 104 soul, not as the recorded count.
        assertTrue(html.contains("<font color=\"#777777\">~87</font>"));
        assertTrue(html.contains("<font color=\"#777777\">~104</font>"));

        // Check World 411 (bright green, exact values)
        assertTrue(html.contains("<font color=\"#55E555\"><nobr>411</nobr></font>"));
        // A three-minute-old reading of 250 is shown as the exact number in green, with no "~".
        assertTrue(html.contains("<font color=\"#55E555\">250</font>"));
        // The window must not add a "(full)" tag or bold the 250 value.
        assertFalse(html.contains("(full)"));
        assertFalse(html.contains("<b>250</b>")); // No bold values!

        // Check World 420 (orange, estimated values)
        assertTrue(html.contains("<nobr>420</nobr>"));
        // Two-minute-old readings of 210 and 215 appear as the estimates ~223 and ~235 in orange.
        assertTrue(html.contains("<font color=\"#FFB84D\">~223</font>"));
        assertTrue(html.contains("<font color=\"#FFB84D\">~235</font>"));

        // Check World 442 (current world, highlighted, no (cur) suffix)
        assertTrue(html.contains("<font color=\"#FFE040\"><nobr>442</nobr></font>"));
        // The current world is marked only by its colour, with no "(cur)" text.
        assertFalse(html.contains("(cur)"));

        // The current world gets an anchor but no hop link; the other worlds get hop links.
        assertTrue(html.contains("<a name=\"current-world-442\"></a>"));
        assertFalse("Current world should not have a hop link", html.contains("href=\"essentialsplus-hop:442\""));
        assertTrue(html.contains("href=\"essentialsplus-hop:405\""));
        assertTrue(html.contains("href=\"essentialsplus-hop:411\""));
        assertTrue(html.contains("href=\"essentialsplus-hop:420\""));

        // Sanitize and lay out the HTML; the anchor and hop links must survive.
        Class<?> wikiHtmlClass = Class.forName("com.example.essentialsplus.wiki.WikiHtml");
        Method sanitizeM = wikiHtmlClass.getDeclaredMethod("sanitize", String.class, int.class, Map.class);
        sanitizeM.setAccessible(true);
        // sanitize is static, so it is invoked with a null receiver, with a width of 340 and an
        // empty map; its result object exposes the cleaned markup in a private field named "html".
        Object safeRes = sanitizeM.invoke(null, html, 340, java.util.Collections.emptyMap());
        Field safeHtmlF = safeRes.getClass().getDeclaredField("html");
        safeHtmlF.setAccessible(true);
        String safeHtml = (String) safeHtmlF.get(safeRes);
        // If the sanitizer stripped name attributes or the custom hop scheme, the view could not
        // scroll to the current world or hop from a link.
        assertTrue("Sanitized HTML must keep current-world anchor",
            safeHtml.contains("name=\"current-world-442\""));
        assertTrue("Sanitized HTML must keep hop links",
            safeHtml.contains("href=\"essentialsplus-hop:411\""));

        Class<?> docViewClass = Class.forName("com.example.essentialsplus.wiki.WikiDocumentView");
        Method buildDoc = docViewClass.getDeclaredMethod("buildDocument", String.class, String.class, Map.class);
        buildDoc.setAccessible(true);
        // buildDocument is static and turns the sanitized markup into a Swing HTMLDocument against
        // the wiki base address.
        HTMLDocument doc = (HTMLDocument) buildDoc.invoke(null, safeHtml,
            "https://oldschool.runescape.wiki/", java.util.Collections.emptyMap());

        Constructor<?> viewCtor = docViewClass.getDeclaredConstructor();
        viewCtor.setAccessible(true);
        Object view = viewCtor.newInstance();

        Method setDoc = docViewClass.getDeclaredMethod("setDocument", HTMLDocument.class, int.class);
        setDoc.setAccessible(true);
        Method contentWidthM = docViewClass.getDeclaredMethod("contentWidth");
        contentWidthM.setAccessible(true);
        Method heightM = docViewClass.getDeclaredMethod("height");
        heightM.setAccessible(true);

        // Laying out at 340 pixels must give a content width of exactly 340 and a height of at
        // most 300 for these four rows.
        setDoc.invoke(view, doc, 340);
        int w340 = (int) contentWidthM.invoke(view);
        int h340 = (int) heightM.invoke(view);

        assertEquals(340, w340);
        assertTrue("Height should be compact (" + h340 + " <= 300)", h340 <= 300);

        // The current-world anchor must be found in the laid-out document.
        Method findAnchorM = docViewClass.getDeclaredMethod("findAnchor", String.class);
        findAnchorM.setAccessible(true);
        // findAnchor is given only the prefix and must return the full name, which carries the
        // world number.
        String foundAnchor = (String) findAnchorM.invoke(view, "current-world-");
        assertEquals("current-world-442", foundAnchor);

        Method anchorYM = docViewClass.getDeclaredMethod("anchorY", String.class);
        anchorYM.setAccessible(true);
        // anchorY gives the vertical position of the anchor after layout; a value above zero means
        // the anchor was placed below the table header.
        int currentY = (int) anchorYM.invoke(view, foundAnchor);
        assertTrue("Current world anchor Y coordinate should be valid and positive", currentY > 0);
        System.out.println("Current world anchor at Y: " + currentY);

        // Descriptions of hop targets for the tooltip.
        Class<?> overlayClass = Class.forName("com.example.essentialsplus.wiki.WikiOverlay");
        Method describeM = overlayClass.getDeclaredMethod("describe", String.class);
        describeM.setAccessible(true);
        // describe is static and maps a hop link target to its tooltip text.
        String tooltip = (String) describeM.invoke(null, "essentialsplus-hop:411");
        assertEquals("Hop to World 411", tooltip);

        // The current world is last in ascending order, so there is no next world.
        BabaYagaStockTracker.NextWorldRecommendation rec = tracker.getNextBestWorld(now);
        // With ascending order and 442 as the highest recorded world, no world follows the current
        // one, so the result is null.
        assertNull("End of ascending route has no next recorded world", rec);
    }

    @Test
    public void testNextBestWorldRecommendationFallback() throws Exception
    {
        // The current world 405 has no entry in the seeded map; only 410, 420 and 430 are
        // recorded.
        Client client = (Client) Proxy.newProxyInstance(
            Client.class.getClassLoader(),
            new Class[]{ Client.class },
            (proxy, method, args) -> {
                if ("getGameState".equals(method.getName())) return GameState.LOGGED_IN;
                if ("getWorld".equals(method.getName())) return 405;
                return null;
            }
        );

        EssentialsPlusConfig config = (EssentialsPlusConfig) Proxy.newProxyInstance(
            EssentialsPlusConfig.class.getClassLoader(),
            new Class[]{ EssentialsPlusConfig.class },
            (proxy, method, args) -> {
                if ("babaYagaStockTracker".equals(method.getName())) return true;
                if ("babaYagaTrackAstral".equals(method.getName())) return true;
                if ("babaYagaTrackSoul".equals(method.getName())) return true;
                if ("babaYagaReverseWorldOrder".equals(method.getName())) return false;
                return null;
            }
        );

        BabaYagaStockTracker tracker = newTracker(client, config);

        Field worldsField = BabaYagaStockTracker.class.getDeclaredField("worlds");
        worldsField.setAccessible(true);
        Map<Integer, Object> worlds = (Map<Integer, Object>) worldsField.get(tracker);

        Class<?> worldStockClass = Class.forName("com.example.essentialsplus.helpers.BabaYagaStockTracker$WorldStock");
        Constructor<?> wsCtor = worldStockClass.getDeclaredConstructor();
        wsCtor.setAccessible(true);

        Class<?> obsClass = Class.forName("com.example.essentialsplus.helpers.BabaYagaStockTracker$Observation");
        Constructor<?> obsCtor = obsClass.getDeclaredConstructor(int.class, long.class);
        obsCtor.setAccessible(true);

        Field astralField = worldStockClass.getDeclaredField("astral");
        astralField.setAccessible(true);
        Field soulField = worldStockClass.getDeclaredField("soul");
        soulField.setAccessible(true);
        Field lastVisitedField = worldStockClass.getDeclaredField("lastVisitedAt");
        lastVisitedField.setAccessible(true);

        long now = System.currentTimeMillis();

        // World 410: soul 210, astral 210
        Object ws410 = wsCtor.newInstance();
        // All three readings are taken at `now`, so their ages are zero.
        lastVisitedField.set(ws410, now);
        astralField.set(ws410, obsCtor.newInstance(210, now));
        soulField.set(ws410, obsCtor.newInstance(210, now));
        worlds.put(410, ws410);

        // World 420: soul 240, astral 235; the label lists soul first
        Object ws420 = wsCtor.newInstance();
        lastVisitedField.set(ws420, now);
        astralField.set(ws420, obsCtor.newInstance(235, now));
        soulField.set(ws420, obsCtor.newInstance(240, now));
        worlds.put(420, ws420);

        // World 430: soul 200, astral 150
        Object ws430 = wsCtor.newInstance();
        lastVisitedField.set(ws430, now);
        astralField.set(ws430, obsCtor.newInstance(150, now));
        soulField.set(ws430, obsCtor.newInstance(200, now));
        worlds.put(430, ws430);

        // The expected pick is 420 rather than 410 or 430.
        BabaYagaStockTracker.NextWorldRecommendation rec = tracker.getNextBestWorld(now);

        assertNotNull(rec);
        assertEquals(420, rec.world);
        // isFull is false for 420 with 240 soul and 235 astral.
        assertFalse(rec.isFull);
        // The label shows soul before astral, giving "240/235" for soul 240 and astral 235.
        assertEquals("Hop next best: 420 (240/235)", rec.buttonLabel());
    }

    // Skipping worlds records every world passed over, including the one left, as empty.
    @Test
    public void testSkipWorlds() throws Exception
    {
        // The tracker starts on world 301, the first entry of the ordered list passed to
        // skipWorlds.
        Client client = (Client) Proxy.newProxyInstance(
            Client.class.getClassLoader(),
            new Class[]{ Client.class },
            (proxy, method, args) -> {
                if ("getGameState".equals(method.getName())) return GameState.LOGGED_IN;
                if ("getWorld".equals(method.getName())) return 301;
                return null;
            }
        );

        EssentialsPlusConfig config = (EssentialsPlusConfig) Proxy.newProxyInstance(
            EssentialsPlusConfig.class.getClassLoader(),
            new Class[]{ EssentialsPlusConfig.class },
            (proxy, method, args) -> {
                if ("babaYagaStockTracker".equals(method.getName())) return true;
                if ("babaYagaTrackAstral".equals(method.getName())) return true;
                if ("babaYagaTrackSoul".equals(method.getName())) return true;
                if ("babaYagaReverseWorldOrder".equals(method.getName())) return false;
                return null;
            }
        );

        BabaYagaStockTracker tracker = newTracker(client, config);

        Field worldsField = BabaYagaStockTracker.class.getDeclaredField("worlds");
        worldsField.setAccessible(true);
        Map<Integer, Object> worlds = (Map<Integer, Object>) worldsField.get(tracker);

        Class<?> worldStockClass = Class.forName("com.example.essentialsplus.helpers.BabaYagaStockTracker$WorldStock");
        Constructor<?> wsCtor = worldStockClass.getDeclaredConstructor();
        wsCtor.setAccessible(true);

        Class<?> obsClass = Class.forName("com.example.essentialsplus.helpers.BabaYagaStockTracker$Observation");
        Constructor<?> obsCtor = obsClass.getDeclaredConstructor(int.class, long.class);
        obsCtor.setAccessible(true);

        Field astralField = worldStockClass.getDeclaredField("astral");
        astralField.setAccessible(true);
        Field soulField = worldStockClass.getDeclaredField("soul");
        soulField.setAccessible(true);
        // Observation stores its number in a private int field named "count", read back below to
        // check for zeros.
        Field obsCountField = obsClass.getDeclaredField("count");
        obsCountField.setAccessible(true);

        long now = System.currentTimeMillis();

        // skipWorlds takes the hop order as an argument, so this list rather than the map's key
        // order decides where a skip lands.
        List<Integer> orderedWorlds = Arrays.asList(301, 302, 303, 304, 305, 306, 307, 308);
        for (int w : orderedWorlds) {
            Object ws = wsCtor.newInstance();
            // Each world starts at 250/250 so that zeroed entries can be told apart from untouched
            // ones.
            astralField.set(ws, obsCtor.newInstance(250, now));
            soulField.set(ws, obsCtor.newInstance(250, now));
            worlds.put(w, ws);
        }

        // From index 0 (world 301), skipping 5 lands at index 0 + 5 + 1 = 6, which is 307.
        int target = tracker.skipWorlds(5, now, orderedWorlds);

        assertEquals(307, target); // from 301, skipping five worlds lands on 307

        // The world left and the skipped worlds must be marked as 0/0
        for (int w : Arrays.asList(301, 302, 303, 304, 305, 306)) {
            // Worlds 301 through 306 are the world left plus the five skipped, six entries in all;
            // each must have a soul and an astral observation with count 0.
            Object ws = worlds.get(w);
            assertNotNull("World " + w + " must be present", ws);
            Object soulObs = soulField.get(ws);
            Object astralObs = astralField.get(ws);
            assertNotNull(soulObs);
            assertNotNull(astralObs);
            assertEquals("World " + w + " soul should be 0", 0, obsCountField.getInt(soulObs));
            assertEquals("World " + w + " astral should be 0", 0, obsCountField.getInt(astralObs));
        }

        Object ws307 = worlds.get(307);
        // The target world itself keeps its seeded 250/250 readings.
        assertEquals(250, obsCountField.getInt(soulField.get(ws307)));
        assertEquals(250, obsCountField.getInt(astralField.get(ws307)));

        // Card still shows the skip jump buttons
        String html = tracker.renderWindowHtml(now);
        // The rendered card carries skip links for 5, 10 and 20 worlds, with targets in the form
        // "skip-N".
        assertTrue(html.contains("href=\"essentialsplus-hop:skip-5\""));
        assertTrue(html.contains("href=\"essentialsplus-hop:skip-10\""));
        assertTrue(html.contains("href=\"essentialsplus-hop:skip-20\""));

        // Wrap-around: from 307, skipping five worlds lands on 305.
        for (int w : orderedWorlds) {
            // Fresh entries replace the zeroed ones, so the wrap-around check starts again from
            // 250/250 everywhere.
            Object ws = wsCtor.newInstance();
            astralField.set(ws, obsCtor.newInstance(250, now));
            soulField.set(ws, obsCtor.newInstance(250, now));
            worlds.put(w, ws);
        }

        // This client reports world 307; the wrap-around assertions rely on skipWorlds reading the
        // world from the client stored in the tracker.
        Client client307 = (Client) Proxy.newProxyInstance(
            Client.class.getClassLoader(),
            new Class[]{ Client.class },
            (proxy, m, a) -> {
                if ("getGameState".equals(m.getName())) return GameState.LOGGED_IN;
                if ("getWorld".equals(m.getName())) return 307;
                return null;
            }
        );
        Field clientField = BabaYagaStockTracker.class.getDeclaredField("client");
        clientField.setAccessible(true);
        // Replaced through reflection because the tracker keeps the client in a private field
        // named "client".
        clientField.set(tracker, client307);

        // From index 6 (world 307), 6 + 5 + 1 = 12, and 12 mod 8 = 4, which is world 305.
        int wrapTarget = tracker.skipWorlds(5, now, orderedWorlds);
        assertEquals(305, wrapTarget);

        // The passed-over worlds wrap past the end of the list: 307, 308, then 301 to 304.
        for (int w : Arrays.asList(307, 308, 301, 302, 303, 304)) {
            Object ws = worlds.get(w);
            assertEquals("World " + w + " soul should be 0", 0, obsCountField.getInt(soulField.get(ws)));
            assertEquals("World " + w + " astral should be 0", 0, obsCountField.getInt(astralField.get(ws)));
        }

        // 305 is the landing world and 306 comes after it, so neither is zeroed.
        assertEquals(250, obsCountField.getInt(soulField.get(worlds.get(305))));
        assertEquals(250, obsCountField.getInt(soulField.get(worlds.get(306))));
    }

    /**
     * Each call gives the tracker its own Gson instance and a new empty temporary directory, so
     * whatever the tracker stores there starts empty for each test; the clock supplier is the
     * system wall clock.
     */
    private BabaYagaStockTracker newTracker(Client client, EssentialsPlusConfig config) throws Exception
    {
        return new BabaYagaStockTracker(
            client,
            config,
            new Gson(),
            Files.createTempDirectory("baba-yaga-test-"),
            System::currentTimeMillis
        );
    }
}
