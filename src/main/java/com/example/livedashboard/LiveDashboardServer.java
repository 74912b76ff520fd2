/*
 * Serves a local web dashboard for a RuneLite plugin over the JDK's built-in HTTP server, bound to
 * the loopback address only. The plugin pushes snapshots into updateTelemetry, which replaces the
 * contents of a concurrent map. The telemetry handler serializes that map to JSON on every
 * request, and the embedded page polls it to draw a map, vitals and item views. Clicks on the
 * page's map come back as JSON POSTs to the GPS handler, which builds a WorldPoint and hands it to
 * the plugin, while DELETE clears the target. start and stop are synchronized, and start always
 * calls stop first, so both may be called repeatedly and in either order.
 */
package com.example.livedashboard;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import net.runelite.api.coords.WorldPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns at most one HttpServer at a time plus the latest telemetry snapshot. The three handlers are
 * inner classes, so they read gson, telemetryData and plugin directly rather than receiving them.
 * Expected use is start once the plugin is ready, updateTelemetry whenever new data exists, and
 * stop on shutdown. Until start succeeds, isRunning is false, getPort returns -1 and getUrl
 * returns an empty string.
 */
public class LiveDashboardServer {

    /**
     * Start and stop are logged at info; stop failures and unparsable GPS requests are logged at
     * warn with their exception.
     */
    private static final Logger log = LoggerFactory.getLogger(LiveDashboardServer.class);

    /**
     * Only GpsHandler uses this, calling setGpsTarget from an HTTP worker thread rather than from
     * the plugin's own thread, so whatever setGpsTarget does runs on that pool thread.
     */
    private final LiveDashboardPlugin plugin;
    /**
     * One Gson instance is shared by every handler across worker threads; Gson instances are
     * thread-safe, so toJson and fromJson need no locking here.
     */
    private final Gson gson = new Gson();

    /**
     * Null while stopped and replaced by a fresh instance on each start. Only the synchronized
     * start and stop read or write it, so it is always accessed under this object's monitor.
     */
    private HttpServer server;
    /**
     * -1 means no server is bound. Otherwise it holds the port read back after binding, which
     * differs from the requested one when 0 was passed to start.
     */
    private int port = -1;
    /**
     * volatile because isRunning and getUrl are not synchronized and may run on another thread
     * than the one that called start or stop; this makes the latest write visible to them.
     */
    private volatile boolean running = false;

    /**
     * Holds the latest snapshot. updateTelemetry writes it on the caller's thread while
     * TelemetryHandler reads it on pool threads, hence a ConcurrentHashMap. That map type rejects
     * null keys and values, which is why updateTelemetry filters them out. Values go straight to
     * Gson, so they must be serializable by it. The embedded page reads keys such as player,
     * plane, worldX, worldY, hp, maxHp, prayer, energy, inventory, equipment, bank, itemSummary
     * and gpsTarget, so the names put here must match those.
     */
    private final Map<String, Object> telemetryData = new ConcurrentHashMap<>();

    /**
     * Only stores the plugin reference; no socket or thread exists until start is called.
     */
    public LiveDashboardServer(LiveDashboardPlugin plugin)
    {
        // Kept for the lifetime of this object and never reassigned, since the field is final.
        this.plugin = plugin;
    }

    /**
     * Binds a new server to the loopback address on preferredPort, registers the three handlers
     * and starts them. If binding fails, for example because the port is taken, the IOException
     * propagates to the caller. At that point stop has already run, so the object is left stopped
     * with port -1 rather than half-started. Passing 0 lets the operating system pick a free port,
     * which getPort and getUrl then report.
     */
    public synchronized void start(int preferredPort) throws IOException
    {
        // Releases any previous server before binding again. Without this, a second start on the
        // same port would fail because the old server still holds the socket, and the old instance
        // would keep serving. stop is also synchronized, and re-entering the monitor this thread
        // already holds is allowed in Java.
        stop();

        // A backlog of 0 lets the system choose its default queue length. Binding to the loopback
        // address means only processes on this machine can connect. The page's own requests use
        // relative paths, so they reach the server through whichever local host name the browser
        // used to load it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), preferredPort), 0);
        // Without an executor, HttpServer runs every exchange on its single dispatcher thread. The
        // cached pool lets the page's 200 ms polling, GPS posts and page loads overlap, creating
        // threads on demand and reusing idle ones. Because handlers can therefore run
        // concurrently, any state they share must tolerate concurrent access.
        server.setExecutor(Executors.newCachedThreadPool());

        // HttpServer routes each request to the registered context with the longest matching path
        // prefix. "/" therefore receives every path not claimed by the two API contexts, and
        // IndexHandler itself rejects anything other than the bare root.
        server.createContext("/", new IndexHandler());
        // Read-only endpoint: apart from OPTIONS, every method receives the current snapshot as
        // JSON.
        server.createContext("/api/telemetry", new TelemetryHandler());
        // The only endpoint that changes plugin state, through setGpsTarget.
        server.createContext("/api/gps", new GpsHandler());

        // Starts the dispatcher thread; requests may already be handled before the next two lines
        // update port and running.
        server.start();
        // Reading the bound address is how a requested port of 0 becomes the real one. For
        // example, start(0) might bind 54321, and getPort and getUrl then use 54321 rather than 0.
        port = server.getAddress().getPort();
        // Set only after every earlier step succeeded, so an exception on any previous line leaves
        // running false, as set by the stop call at the top.
        running = true;
        // The logged host name is localhost while the socket is bound to the loopback address;
        // both refer to this machine.
        log.info("Live Dashboard Server started on http://localhost:{}", port);
    }

    /**
     * Can be called any number of times: when no server exists it only resets running and port.
     * Because failures are logged rather than thrown, a caller such as start can always continue
     * after it.
     */
    public synchronized void stop()
    {
        // Null when start was never called, when its bind failed, or when stop already ran.
        if (server != null)
        {
            try
            {
                // A delay of 0 closes the listening socket and does not wait for exchanges still
                // in progress before shutting down.
                server.stop(0);
                // port still holds the old value here, because it is reset only at the end of this
                // method.
                log.info("Live Dashboard Server stopped (Port {})", port);
            }
            catch (Exception e)
            {
                // The failure is logged and swallowed so that start, which calls this first, can
                // go on to bind a new server.
                log.warn("Error stopping server", e);
            }
            // Cleared even when stop threw, so a later call does not try to stop the same instance
            // again.
            server = null;
        }
        // Reset whether or not a server existed, so isRunning and getUrl report stopped from here
        // on.
        running = false;
        // -1 is the value getPort reports for the stopped state.
        port = -1;
    }

    /**
     * Replaces the whole snapshot: keys absent from data are removed, not kept from the previous
     * call. For example, if the previous snapshot was hp 10 with a bank list and the new call
     * carries only hp 9, the snapshot becomes just hp 9 and the page shows an empty bank. Callers
     * therefore need to pass the full set of values every time.
     */
    public void updateTelemetry(Map<String, Object> data)
    {
        // A null argument is a no-op that keeps the previous snapshot, unlike an empty map, which
        // clears everything.
        if (data == null)
        {
            // Returning here leaves telemetryData exactly as it was.
            return;
        }
        // Clearing first is what drops stale keys that the new data no longer contains.
        telemetryData.clear();
        // Only the entries are copied into the snapshot; the caller's map itself is not kept,
        // although the value objects it points to are stored as they are.
        for (Map.Entry<String, Object> entry : data.entrySet())
        {
            // ConcurrentHashMap.put throws NullPointerException on a null key or value, so such
            // entries are skipped. A key whose value is null therefore ends up absent, and the
            // page treats it as undefined and shows its fallback text.
            if (entry.getKey() != null && entry.getValue() != null)
            {
                // Keys and values are stored unchanged; Gson serializes them only when the
                // telemetry endpoint is requested.
                telemetryData.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Returns an empty string while stopped. Otherwise it returns the fixed http localhost prefix
     * followed by the bound port; for example, port 8080 yields that prefix ending in 8080.
     */
    public String getUrl()
    {
        // Uses localhost, matching the start log line, rather than the numeric loopback address.
        return running ? "http://localhost:" + port : "";
    }

    /**
     * -1 while stopped, otherwise the port actually bound, which may differ from the requested one
     * when 0 was requested.
     */
    public int getPort()
    {
        // Read without locking; the value is the one last written by start or stop.
        return port;
    }

    /**
     * True only between a successful start and the next stop.
     */
    public boolean isRunning()
    {
        // Reads the volatile flag, so the result reflects the latest start or stop on any thread.
        return running;
    }

    /**
     * Handles the GPS endpoint by request method. OPTIONS gets 204. DELETE clears the target. A
     * POST with a JSON content type and an object containing x and y sets a new target. Anything
     * else, including unparsable bodies, gets 400. Every response is labelled as JSON, even those
     * without a body.
     */
    private class GpsHandler implements HttpHandler
    {
        /**
         * Control flows top to bottom and each successful branch returns early, so reaching the
         * last line means no branch produced a response.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException
        {
            // Set before any branch so the 204, 200 and 400 responses all carry it. It must come
            // before sendResponseHeaders, because that call writes the headers out.
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");

            // equalsIgnoreCase also accepts lowercase method names.
            if ("OPTIONS".equalsIgnoreCase(exchange.getRequestMethod()))
            {
                // A length of -1 tells HttpServer there is no response body, which a 204 must not
                // have.
                exchange.sendResponseHeaders(204, -1);
                // Returning here ensures nothing else is written to the exchange.
                return;
            }

            // DELETE is accepted without a body or Content-Type check; the page's Cancel button
            // sends exactly this.
            if ("DELETE".equalsIgnoreCase(exchange.getRequestMethod()))
            {
                // Null is the value this endpoint uses to mean that no GPS target exists.
                plugin.setGpsTarget(null);
                // Fixed reply confirming that the target is now null, so the client needs no
                // further request to learn the result.
                byte[] res = "{\"success\":true,\"target\":null}".getBytes(StandardCharsets.UTF_8);
                // The length is the byte count; for this ASCII-only literal it equals the
                // character count.
                exchange.sendResponseHeaders(200, res.length);
                // Closing the response body stream completes the exchange.
                try (OutputStream os = exchange.getResponseBody()) { os.write(res); }
                // Skips the POST branch and the 400 fallback.
                return;
            }

            // Both conditions must hold: a POST with a missing or non-JSON Content-Type never has
            // its body read and ends in 400. The page's map-click handler sends the
            // application/json header this check expects.
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod()) && isJsonRequest(exchange))
            {
                // try-with-resources closes the request body even when parsing or casting throws
                // inside.
                try (InputStream is = exchange.getRequestBody())
                {
                    // readAllBytes reads to the end of the body; decoding as UTF-8 matches what
                    // JSON.stringify produces in the browser.
                    String body = new String(is.readAllBytes(), StandardCharsets.UTF_8);
                    // Parsing into the raw Map.class gives an unchecked conversion, hence the
                    // suppression. Gson then builds a map with String keys in which every JSON
                    // number is a Double. An empty body yields null, and a JSON array or malformed
                    // text throws, which the catch below turns into a 400.
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = gson.fromJson(body, Map.class);
                    // A null map or a missing x or y falls through to the 400 at the end.
                    // containsKey is true even for an explicit null such as x set to null; that
                    // value then fails in intValue with a NullPointerException, which is caught
                    // and also ends in 400.
                    if (map != null && map.containsKey("x") && map.containsKey("y"))
                    {
                        // x arrives as a Double, and intValue truncates toward zero: 3222.7
                        // becomes 3222 and -0.5 becomes 0. A string value such as "3222" fails the
                        // cast with ClassCastException, which is caught below and answered with
                        // 400.
                        int x = ((Number) map.get("x")).intValue();
                        // Converted exactly as x: a Double truncated toward zero, and a non-number
                        // causes a 400.
                        int y = ((Number) map.get("y")).intValue();
                        // plane is optional and defaults to 0 when absent; the page always sends
                        // its current plane.
                        int plane = map.containsKey("plane") ? ((Number) map.get("plane")).intValue() : 0;

                        // The WorldPoint is built from the converted ints without any range check,
                        // so any int value reaches the plugin.
                        plugin.setGpsTarget(new WorldPoint(x, y, plane));
                        // Logs the truncated values actually stored, not the raw request numbers.
                        log.info("GPS Target set via web dashboard to: {}, {}, plane {}", x, y, plane);

                        // Echoes the stored values so the client sees the result of truncation.
                        // For example, a POST body with x 3222.7 and y 3218 and no plane is
                        // answered with success true, x 3222, y 3218 and plane 0. The numbers are
                        // Java ints concatenated into the string, so the result is valid JSON
                        // without any escaping.
                        byte[] res = ("{\"success\":true,\"x\":" + x + ",\"y\":" + y + ",\"plane\":" + plane + "}").getBytes(StandardCharsets.UTF_8);
                        // As in the DELETE branch, the length is the byte count of the UTF-8
                        // reply, which is all ASCII here.
                        exchange.sendResponseHeaders(200, res.length);
                        // Closing the stream completes the exchange before the method returns.
                        try (OutputStream os = exchange.getResponseBody()) { os.write(res); }
                        // Leaving here skips the 400 fallback; the try-with-resources closes the
                        // request body on the way out.
                        return;
                    }
                }
                catch (Exception ex)
                {
                    // Any failure while parsing or casting is logged with its stack trace and then
                    // falls through to the 400 below rather than propagating out of handle.
                    log.warn("Error parsing GPS request", ex);
                }
            }

            // Fallback for GET, PUT and other methods, for POSTs without a JSON Content-Type, for
            // bodies lacking x or y, and for any caught exception. -1 means the 400 has no body,
            // though the JSON Content-Type set above is still sent.
            exchange.sendResponseHeaders(400, -1);
        }

        /**
         * Accepts parameters after the media type because it uses startsWith. For example,
         * "Application/JSON; charset=utf-8" is trimmed, lowercased to "application/json;
         * charset=utf-8" and accepted, while "text/plain" is rejected. A missing header gives null
         * and false.
         */
        private boolean isJsonRequest(HttpExchange exchange)
        {
            // getFirst returns only the first value when the header appears more than once; any
            // later values are ignored.
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // Locale.ROOT keeps lowercasing independent of the JVM's default locale, so the
            // comparison behaves the same on every system.
            return contentType != null
                    && contentType.trim().toLowerCase(Locale.ROOT).startsWith("application/json");
        }
    }

    /**
     * Serves the current telemetry snapshot as JSON to the page's polling loop.
     */
    private class TelemetryHandler implements HttpHandler
    {
        /**
         * Apart from OPTIONS, the method, path suffix and query string are all ignored: every
         * request receives the full snapshot.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException
        {
            // Set before the OPTIONS branch so both the 204 and the 200 carry it.
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");

            // Mirrors the GPS handler's OPTIONS handling: 204 with no body.
            if ("OPTIONS".equalsIgnoreCase(exchange.getRequestMethod()))
            {
                // -1 means no body follows.
                exchange.sendResponseHeaders(204, -1);
                // Prevents the snapshot from also being written after the 204.
                return;
            }

            // Serialized at request time, so each poll sees the snapshot as it is at that moment.
            // Before the first updateTelemetry call the map is empty and serializes to an empty
            // JSON object, for which the page shows its placeholders.
            String json = gson.toJson(telemetryData);
            // Values such as player or item names may contain non-ASCII text, which UTF-8 encodes
            // as several bytes.
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            // Content-Length must count bytes, so bytes.length is used rather than json.length(),
            // which would undercount whenever multi-byte characters are present.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the stream completes the exchange.
            try (OutputStream os = exchange.getResponseBody())
            {
                // The whole body is written in one call, matching the length announced above.
                os.write(bytes);
            }
        }
    }

    /**
     * Serves the embedded dashboard page at the root path and 404 for every other path that
     * reaches this context.
     */
    private class IndexHandler implements HttpHandler
    {
        /**
         * The page is built as one string literal and encoded on every request; nothing about it
         * is cached between calls.
         */
        @Override
        public void handle(HttpExchange exchange) throws IOException
        {
            // getPath excludes the query string, so the root with a query still gets the page. Any
            // other path not claimed by the API contexts, such as a favicon request, gets 404.
            if (!"/".equals(exchange.getRequestURI().getPath()))
            {
                // The 404 has no body, and no Content-Type is set on this path.
                exchange.sendResponseHeaders(404, -1);
                // Returns before the page string is built or encoded.
                return;
            }

            // A single self-contained page: Leaflet is loaded from a CDN, and the CSS and script
            // are inline. The script polls the telemetry endpoint every 200 ms and, on each reply,
            // fills vitals, session data, a 28-slot inventory, an 11-slot equipment grid and a
            // searchable bank. It also moves the player marker and, when gpsTarget has x and y,
            // draws a dashed route through its path points. A map click converts the clicked point
            // back to tile x and y and POSTs them as JSON with the current plane to the GPS
            // endpoint. Cancel sends DELETE. A failed poll only marks the badge offline, and the
            // next poll retries.
            String html = "<!DOCTYPE html>\n" +
                    "<html lang=\"de\">\n" +
                    "<head>\n" +
                    "  <meta charset=\"UTF-8\" />\n" +
                    "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />\n" +
                    "  <title>RuneLite Live Map & Telemetrie</title>\n" +
                    "  <link rel=\"stylesheet\" href=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.css\" />\n" +
                    "  <link rel=\"preconnect\" href=\"https://fonts.googleapis.com\">\n" +
                    "  <link rel=\"preconnect\" href=\"https://fonts.gstatic.com\" crossorigin>\n" +
                    "  <link href=\"https://fonts.googleapis.com/css2?family=JetBrains+Mono:wght@400;600;700&family=Plus+Jakarta+Sans:wght@400;500;600;700&display=swap\" rel=\"stylesheet\">\n" +
                    "  <style>\n" +
                    "    :root {\n" +
                    "      --bg-darker: #0c0e12;\n" +
                    "      --bg-card: #151922;\n" +
                    "      --bg-card-glass: rgba(21, 25, 34, 0.92);\n" +
                    "      --border-color: rgba(255, 255, 255, 0.08);\n" +
                    "      --border-accent: rgba(245, 158, 11, 0.4);\n" +
                    "      --accent: #f59e0b;\n" +
                    "      --accent-glow: rgba(245, 158, 11, 0.4);\n" +
                    "      --green: #10b981;\n" +
                    "      --red: #ef4444;\n" +
                    "      --text-main: #f9fafb;\n" +
                    "      --text-sub: #9ca3af;\n" +
                    "      --text-dim: #6b7280;\n" +
                    "      --osrs-bank-bg: #27231c;\n" +
                    "      --osrs-bank-slot: #1c1914;\n" +
                    "      --osrs-bank-border: #383023;\n" +
                    "    }\n" +
                    "    * { box-sizing: border-box; margin: 0; padding: 0; }\n" +
                    "    body {\n" +
                    "      font-family: 'Plus Jakarta Sans', sans-serif;\n" +
                    "      background-color: var(--bg-darker);\n" +
                    "      color: var(--text-main);\n" +
                    "      height: 100vh;\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      overflow: hidden;\n" +
                    "    }\n" +
                    "    header {\n" +
                    "      height: 56px;\n" +
                    "      background: var(--bg-card);\n" +
                    "      border-bottom: 1px solid var(--border-color);\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      justify-content: space-between;\n" +
                    "      padding: 0 20px;\n" +
                    "      z-index: 1000;\n" +
                    "      flex-shrink: 0;\n" +
                    "    }\n" +
                    "    .brand {\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 10px;\n" +
                    "    }\n" +
                    "    .brand-icon {\n" +
                    "      width: 30px;\n" +
                    "      height: 30px;\n" +
                    "      background: linear-gradient(135deg, #f59e0b, #d97706);\n" +
                    "      border-radius: 8px;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      justify-content: center;\n" +
                    "      box-shadow: 0 0 12px var(--accent-glow);\n" +
                    "      font-size: 16px;\n" +
                    "    }\n" +
                    "    .brand h1 {\n" +
                    "      font-size: 1.1rem;\n" +
                    "      font-weight: 700;\n" +
                    "      color: var(--text-main);\n" +
                    "    }\n" +
                    "    .brand span {\n" +
                    "      color: var(--accent);\n" +
                    "    }\n" +
                    "    .header-actions {\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 10px;\n" +
                    "    }\n" +
                    "    .nav-btn {\n" +
                    "      background: rgba(255, 255, 255, 0.05);\n" +
                    "      border: 1px solid var(--border-color);\n" +
                    "      color: var(--text-main);\n" +
                    "      padding: 6px 14px;\n" +
                    "      border-radius: 8px;\n" +
                    "      font-size: 0.82rem;\n" +
                    "      font-weight: 600;\n" +
                    "      cursor: pointer;\n" +
                    "      display: inline-flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 6px;\n" +
                    "      transition: all 0.2s;\n" +
                    "      white-space: nowrap;\n" +
                    "    }\n" +
                    "    .nav-btn:hover {\n" +
                    "      background: var(--accent);\n" +
                    "      color: #000;\n" +
                    "      border-color: var(--accent);\n" +
                    "    }\n" +
                    "    .status-badge {\n" +
                    "      display: inline-flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 8px;\n" +
                    "      font-size: 0.8rem;\n" +
                    "      font-weight: 600;\n" +
                    "      padding: 5px 12px;\n" +
                    "      border-radius: 20px;\n" +
                    "      background: rgba(16, 185, 129, 0.12);\n" +
                    "      color: var(--green);\n" +
                    "      border: 1px solid rgba(16, 185, 129, 0.25);\n" +
                    "    }\n" +
                    "    .status-dot {\n" +
                    "      width: 8px;\n" +
                    "      height: 8px;\n" +
                    "      border-radius: 50%;\n" +
                    "      background: var(--green);\n" +
                    "      box-shadow: 0 0 8px var(--green);\n" +
                    "    }\n" +
                    "    .status-badge.disconnected {\n" +
                    "      background: rgba(239, 68, 68, 0.12);\n" +
                    "      color: var(--red);\n" +
                    "      border-color: rgba(239, 68, 68, 0.25);\n" +
                    "    }\n" +
                    "    .status-badge.disconnected .status-dot {\n" +
                    "      background: var(--red);\n" +
                    "      box-shadow: 0 0 8px var(--red);\n" +
                    "    }\n" +
                    "    .main-layout {\n" +
                    "      flex: 1;\n" +
                    "      display: flex;\n" +
                    "      overflow: hidden;\n" +
                    "      position: relative;\n" +
                    "    }\n" +
                    "    #map-wrapper {\n" +
                    "      flex: 1;\n" +
                    "      position: relative;\n" +
                    "      height: 100%;\n" +
                    "      background: #000;\n" +
                    "    }\n" +
                    "    #map {\n" +
                    "      width: 100%;\n" +
                    "      height: 100%;\n" +
                    "      background: #06070a;\n" +
                    "    }\n" +
                    "    .leaflet-top.leaflet-left {\n" +
                    "      top: 14px;\n" +
                    "      left: 14px;\n" +
                    "    }\n" +
                    "    .map-overlay-controls {\n" +
                    "      position: absolute;\n" +
                    "      top: 14px;\n" +
                    "      left: 70px;\n" +
                    "      z-index: 500;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 8px;\n" +
                    "    }\n" +
                    "    .control-btn {\n" +
                    "      background: var(--bg-card-glass);\n" +
                    "      backdrop-filter: blur(12px);\n" +
                    "      color: var(--text-main);\n" +
                    "      border: 1px solid var(--border-color);\n" +
                    "      padding: 7px 14px;\n" +
                    "      border-radius: 8px;\n" +
                    "      font-size: 0.82rem;\n" +
                    "      font-weight: 600;\n" +
                    "      cursor: pointer;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 6px;\n" +
                    "      box-shadow: 0 4px 12px rgba(0,0,0,0.3);\n" +
                    "      transition: all 0.2s;\n" +
                    "    }\n" +
                    "    .control-btn:hover {\n" +
                    "      background: var(--accent);\n" +
                    "      color: #000;\n" +
                    "      border-color: var(--accent);\n" +
                    "    }\n" +
                    "    .gps-banner {\n" +
                    "      background: rgba(245, 158, 11, 0.18);\n" +
                    "      backdrop-filter: blur(12px);\n" +
                    "      border: 1px solid var(--accent);\n" +
                    "      color: #fff;\n" +
                    "      padding: 6px 12px;\n" +
                    "      border-radius: 8px;\n" +
                    "      font-size: 0.82rem;\n" +
                    "      font-weight: 600;\n" +
                    "      display: none;\n" +
                    "      align-items: center;\n" +
                    "      gap: 8px;\n" +
                    "    }\n" +
                    "    .gps-banner.active {\n" +
                    "      display: flex;\n" +
                    "    }\n" +
                    "    .gps-cancel-btn {\n" +
                    "      background: rgba(239, 68, 68, 0.3);\n" +
                    "      border: 1px solid var(--red);\n" +
                    "      color: #fff;\n" +
                    "      padding: 2px 6px;\n" +
                    "      border-radius: 4px;\n" +
                    "      cursor: pointer;\n" +
                    "      font-size: 0.75rem;\n" +
                    "    }\n" +
                    "    .gps-cancel-btn:hover {\n" +
                    "      background: var(--red);\n" +
                    "    }\n" +
                    "    /* Sidebar Panel */\n" +
                    "    .sidebar {\n" +
                    "      width: 350px;\n" +
                    "      background: var(--bg-card);\n" +
                    "      border-left: 1px solid var(--border-color);\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      overflow-y: auto;\n" +
                    "      padding: 16px;\n" +
                    "      gap: 14px;\n" +
                    "      flex-shrink: 0;\n" +
                    "    }\n" +
                    "    .card {\n" +
                    "      background: #191e28;\n" +
                    "      border: 1px solid var(--border-color);\n" +
                    "      border-radius: 12px;\n" +
                    "      padding: 14px;\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      gap: 10px;\n" +
                    "    }\n" +
                    "    .card-header {\n" +
                    "      display: flex;\n" +
                    "      justify-content: space-between;\n" +
                    "      align-items: center;\n" +
                    "    }\n" +
                    "    .card-title {\n" +
                    "      font-size: 0.72rem;\n" +
                    "      font-weight: 700;\n" +
                    "      text-transform: uppercase;\n" +
                    "      letter-spacing: 0.08em;\n" +
                    "      color: var(--text-sub);\n" +
                    "    }\n" +
                    "    .hero-player {\n" +
                    "      font-size: 1.3rem;\n" +
                    "      font-weight: 700;\n" +
                    "      color: #ffffff;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 10px;\n" +
                    "    }\n" +
                    "    .badge-plane {\n" +
                    "      font-size: 0.7rem;\n" +
                    "      background: #2b3240;\n" +
                    "      padding: 2px 8px;\n" +
                    "      border-radius: 6px;\n" +
                    "      color: var(--accent);\n" +
                    "      font-weight: 700;\n" +
                    "    }\n" +
                    "    .vitals-grid {\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      gap: 12px;\n" +
                    "    }\n" +
                    "    .vital-row {\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      gap: 4px;\n" +
                    "    }\n" +
                    "    .vital-labels {\n" +
                    "      display: flex;\n" +
                    "      justify-content: space-between;\n" +
                    "      align-items: center;\n" +
                    "      font-size: 0.8rem;\n" +
                    "      font-weight: 600;\n" +
                    "    }\n" +
                    "    .vital-name {\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 6px;\n" +
                    "    }\n" +
                    "    .regen-badge {\n" +
                    "      font-size: 0.7rem;\n" +
                    "      font-family: 'JetBrains Mono', monospace;\n" +
                    "      color: var(--text-dim);\n" +
                    "      background: rgba(255,255,255,0.06);\n" +
                    "      padding: 1px 6px;\n" +
                    "      border-radius: 4px;\n" +
                    "    }\n" +
                    "    .progress-bar {\n" +
                    "      height: 8px;\n" +
                    "      background: #0f1218;\n" +
                    "      border-radius: 4px;\n" +
                    "      overflow: hidden;\n" +
                    "    }\n" +
                    "    .progress-fill {\n" +
                    "      height: 100%;\n" +
                    "      border-radius: 4px;\n" +
                    "      transition: width 0.3s ease;\n" +
                    "    }\n" +
                    "    .hp-fill { background: linear-gradient(90deg, #ef4444, #f87171); }\n" +
                    "    .pray-fill { background: linear-gradient(90deg, #06b6d4, #38bdf8); }\n" +
                    "    .run-fill { background: linear-gradient(90deg, #eab308, #facc15); }\n" +
                    "    .data-table {\n" +
                    "      width: 100%;\n" +
                    "      border-collapse: collapse;\n" +
                    "    }\n" +
                    "    .data-table td {\n" +
                    "      padding: 6px 0;\n" +
                    "      border-bottom: 1px solid rgba(255, 255, 255, 0.05);\n" +
                    "      font-size: 0.8rem;\n" +
                    "    }\n" +
                    "    .data-table tr:last-child td {\n" +
                    "      border-bottom: none;\n" +
                    "    }\n" +
                    "    .data-label {\n" +
                    "      color: var(--text-sub);\n" +
                    "    }\n" +
                    "    .data-value {\n" +
                    "      text-align: right;\n" +
                    "      font-family: 'JetBrains Mono', monospace;\n" +
                    "      font-weight: 600;\n" +
                    "      color: #ffffff;\n" +
                    "    }\n" +
                    "    .data-value.highlight {\n" +
                    "      color: var(--accent);\n" +
                    "    }\n" +
                    "    /* Shortcut List Styles */\n" +
                    "    .shortcut-list {\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      gap: 6px;\n" +
                    "      margin-top: 4px;\n" +
                    "    }\n" +
                    "    .shortcut-item {\n" +
                    "      background: #11141c;\n" +
                    "      border: 1px solid rgba(255, 255, 255, 0.06);\n" +
                    "      border-radius: 6px;\n" +
                    "      padding: 6px 10px;\n" +
                    "      display: flex;\n" +
                    "      justify-content: space-between;\n" +
                    "      align-items: center;\n" +
                    "      font-size: 0.78rem;\n" +
                    "    }\n" +
                    "    .shortcut-badge {\n" +
                    "      font-size: 0.7rem;\n" +
                    "      padding: 2px 6px;\n" +
                    "      border-radius: 4px;\n" +
                    "      font-weight: 700;\n" +
                    "    }\n" +
                    "    .shortcut-badge.can {\n" +
                    "      background: rgba(16, 185, 129, 0.2);\n" +
                    "      color: #10b981;\n" +
                    "    }\n" +
                    "    .shortcut-badge.cannot {\n" +
                    "      background: rgba(239, 68, 68, 0.2);\n" +
                    "      color: #ef4444;\n" +
                    "    }\n" +
                    "    /* Player Marker */\n" +
                    "    .player-marker-icon {\n" +
                    "      width: 24px;\n" +
                    "      height: 24px;\n" +
                    "      position: relative;\n" +
                    "    }\n" +
                    "    .player-pulse {\n" +
                    "      position: absolute;\n" +
                    "      width: 28px;\n" +
                    "      height: 28px;\n" +
                    "      top: -2px;\n" +
                    "      left: -2px;\n" +
                    "      border-radius: 50%;\n" +
                    "      background: rgba(245, 158, 11, 0.35);\n" +
                    "      animation: pulse 1.6s infinite ease-out;\n" +
                    "    }\n" +
                    "    .player-core {\n" +
                    "      position: absolute;\n" +
                    "      width: 16px;\n" +
                    "      height: 16px;\n" +
                    "      top: 4px;\n" +
                    "      left: 4px;\n" +
                    "      border-radius: 50%;\n" +
                    "      background: #f59e0b;\n" +
                    "      border: 2.5px solid #ffffff;\n" +
                    "      box-shadow: 0 0 10px rgba(0, 0, 0, 0.8), 0 0 12px var(--accent-glow);\n" +
                    "    }\n" +
                    "    .player-arrow-container {\n" +
                    "      position: absolute;\n" +
                    "      width: 24px;\n" +
                    "      height: 24px;\n" +
                    "      top: 0;\n" +
                    "      left: 0;\n" +
                    "      pointer-events: none;\n" +
                    "    }\n" +
                    "    .player-arrow {\n" +
                    "      position: absolute;\n" +
                    "      width: 0;\n" +
                    "      height: 0;\n" +
                    "      border-left: 5px solid transparent;\n" +
                    "      border-right: 5px solid transparent;\n" +
                    "      border-bottom: 9px solid #ffffff;\n" +
                    "      top: -7px;\n" +
                    "      left: 7px;\n" +
                    "      filter: drop-shadow(0 1px 2px rgba(0,0,0,0.8));\n" +
                    "    }\n" +
                    "    @keyframes pulse {\n" +
                    "      0% { transform: scale(0.6); opacity: 0.9; }\n" +
                    "      100% { transform: scale(2.2); opacity: 0; }\n" +
                    "    }\n" +
                    "    /* Modals */\n" +
                    "    .modal-backdrop {\n" +
                    "      display: none;\n" +
                    "      position: fixed;\n" +
                    "      inset: 0;\n" +
                    "      background: rgba(0, 0, 0, 0.78);\n" +
                    "      backdrop-filter: blur(6px);\n" +
                    "      z-index: 2000;\n" +
                    "      justify-content: center;\n" +
                    "      align-items: center;\n" +
                    "      padding: 20px;\n" +
                    "    }\n" +
                    "    .modal-backdrop.active {\n" +
                    "      display: flex;\n" +
                    "    }\n" +
                    "    .modal-box {\n" +
                    "      background: var(--bg-card);\n" +
                    "      border: 1px solid var(--border-color);\n" +
                    "      border-radius: 14px;\n" +
                    "      width: 100%;\n" +
                    "      max-width: 520px;\n" +
                    "      max-height: 85vh;\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      box-shadow: 0 24px 48px rgba(0,0,0,0.7);\n" +
                    "      overflow: hidden;\n" +
                    "    }\n" +
                    "    .modal-box.large {\n" +
                    "      max-width: 860px;\n" +
                    "    }\n" +
                    "    .modal-header {\n" +
                    "      padding: 16px 20px;\n" +
                    "      background: #191e28;\n" +
                    "      border-bottom: 1px solid var(--border-color);\n" +
                    "      display: flex;\n" +
                    "      justify-content: space-between;\n" +
                    "      align-items: center;\n" +
                    "    }\n" +
                    "    .modal-header h2 {\n" +
                    "      font-size: 1.05rem;\n" +
                    "      font-weight: 700;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 10px;\n" +
                    "    }\n" +
                    "    .modal-close {\n" +
                    "      background: none;\n" +
                    "      border: none;\n" +
                    "      color: var(--text-sub);\n" +
                    "      font-size: 1.4rem;\n" +
                    "      cursor: pointer;\n" +
                    "      padding: 4px 8px;\n" +
                    "      border-radius: 6px;\n" +
                    "    }\n" +
                    "    .modal-close:hover {\n" +
                    "      background: rgba(255,255,255,0.1);\n" +
                    "      color: #fff;\n" +
                    "    }\n" +
                    "    .modal-body {\n" +
                    "      padding: 18px 20px;\n" +
                    "      overflow-y: auto;\n" +
                    "      flex: 1;\n" +
                    "    }\n" +
                    "    .bank-toolbar {\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 12px;\n" +
                    "      margin-bottom: 14px;\n" +
                    "    }\n" +
                    "    .search-input {\n" +
                    "      flex: 1;\n" +
                    "      background: #11141b;\n" +
                    "      border: 1px solid var(--border-color);\n" +
                    "      padding: 8px 14px;\n" +
                    "      border-radius: 8px;\n" +
                    "      color: #fff;\n" +
                    "      font-size: 0.85rem;\n" +
                    "      outline: none;\n" +
                    "    }\n" +
                    "    .search-input:focus {\n" +
                    "      border-color: var(--accent);\n" +
                    "    }\n" +
                    "    .sort-select {\n" +
                    "      background: #11141b;\n" +
                    "      border: 1px solid var(--border-color);\n" +
                    "      padding: 8px 12px;\n" +
                    "      border-radius: 8px;\n" +
                    "      color: #fff;\n" +
                    "      font-size: 0.82rem;\n" +
                    "      outline: none;\n" +
                    "      cursor: pointer;\n" +
                    "    }\n" +
                    "    .bank-osrs-container {\n" +
                    "      background: var(--osrs-bank-bg);\n" +
                    "      border: 2px solid var(--osrs-bank-border);\n" +
                    "      border-radius: 8px;\n" +
                    "      padding: 10px;\n" +
                    "      box-shadow: inset 0 2px 8px rgba(0,0,0,0.5);\n" +
                    "      min-height: 420px;\n" +
                    "    }\n" +
                    "    .bank-grid {\n" +
                    "      display: grid;\n" +
                    "      grid-template-columns: repeat(auto-fill, 48px);\n" +
                    "      grid-auto-rows: 44px;\n" +
                    "      gap: 4px;\n" +
                    "      justify-content: start;\n" +
                    "    }\n" +
                    "    .bank-slot {\n" +
                    "      width: 48px;\n" +
                    "      height: 44px;\n" +
                    "      background: var(--osrs-bank-slot);\n" +
                    "      border: 1px solid var(--osrs-bank-border);\n" +
                    "      border-radius: 4px;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      justify-content: center;\n" +
                    "      position: relative;\n" +
                    "      cursor: pointer;\n" +
                    "      user-select: none;\n" +
                    "      box-sizing: border-box;\n" +
                    "      outline: 1px solid transparent;\n" +
                    "      transition: outline 0.1s, background-color 0.1s;\n" +
                    "    }\n" +
                    "    .bank-slot:hover {\n" +
                    "      background: #2d2820;\n" +
                    "      outline: 1px solid var(--accent);\n" +
                    "    }\n" +
                    "    .inv-grid {\n" +
                    "      display: grid;\n" +
                    "      grid-template-columns: repeat(4, 52px);\n" +
                    "      grid-template-rows: repeat(7, 46px);\n" +
                    "      gap: 8px;\n" +
                    "      justify-content: center;\n" +
                    "      background: var(--osrs-bank-bg);\n" +
                    "      border: 2px solid var(--osrs-bank-border);\n" +
                    "      border-radius: 8px;\n" +
                    "      padding: 12px;\n" +
                    "      margin: 0 auto;\n" +
                    "    }\n" +
                    "    .inv-slot {\n" +
                    "      width: 52px;\n" +
                    "      height: 46px;\n" +
                    "      background: var(--osrs-bank-slot);\n" +
                    "      border: 1px solid var(--osrs-bank-border);\n" +
                    "      border-radius: 4px;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      justify-content: center;\n" +
                    "      position: relative;\n" +
                    "      cursor: pointer;\n" +
                    "      outline: 1px solid transparent;\n" +
                    "      transition: outline 0.1s;\n" +
                    "    }\n" +
                    "    .inv-slot:hover {\n" +
                    "      outline: 1px solid var(--accent);\n" +
                    "    }\n" +
                    "    .inv-slot.empty {\n" +
                    "      cursor: default;\n" +
                    "      opacity: 0.35;\n" +
                    "    }\n" +
                    "    .inv-slot.empty:hover {\n" +
                    "      outline: 1px solid transparent;\n" +
                    "    }\n" +
                    "    .item-img {\n" +
                    "      width: 32px;\n" +
                    "      height: 32px;\n" +
                    "      object-fit: contain;\n" +
                    "      image-rendering: pixelated;\n" +
                    "      pointer-events: none;\n" +
                    "    }\n" +
                    "    .item-qty {\n" +
                    "      position: absolute;\n" +
                    "      top: 1px;\n" +
                    "      left: 3px;\n" +
                    "      font-family: 'JetBrains Mono', monospace;\n" +
                    "      font-size: 0.7rem;\n" +
                    "      font-weight: 700;\n" +
                    "      color: #ffff00;\n" +
                    "      text-shadow: 1px 1px 0 #000, -1px -1px 0 #000, 1px -1px 0 #000, -1px 1px 0 #000;\n" +
                    "      pointer-events: none;\n" +
                    "      line-height: 1;\n" +
                    "    }\n" +
                    "    .item-qty.white { color: #ffffff; }\n" +
                    "    .item-qty.green { color: #00ff80; }\n" +
                    "    .equipment-paperdoll {\n" +
                    "      display: grid;\n" +
                    "      grid-template-columns: repeat(3, 76px);\n" +
                    "      grid-template-rows: repeat(5, 76px);\n" +
                    "      gap: 12px;\n" +
                    "      justify-content: center;\n" +
                    "      padding: 10px 0;\n" +
                    "    }\n" +
                    "    .equip-slot {\n" +
                    "      background: #11141b;\n" +
                    "      border: 1px solid rgba(255, 255, 255, 0.09);\n" +
                    "      border-radius: 10px;\n" +
                    "      display: flex;\n" +
                    "      flex-direction: column;\n" +
                    "      align-items: center;\n" +
                    "      justify-content: center;\n" +
                    "      position: relative;\n" +
                    "      cursor: pointer;\n" +
                    "      outline: 1px solid transparent;\n" +
                    "      transition: outline 0.15s;\n" +
                    "    }\n" +
                    "    .equip-slot:hover {\n" +
                    "      outline: 1px solid var(--accent);\n" +
                    "    }\n" +
                    "    .equip-slot.empty {\n" +
                    "      cursor: default;\n" +
                    "      opacity: 0.35;\n" +
                    "    }\n" +
                    "    .equip-slot.empty:hover {\n" +
                    "      outline: 1px solid transparent;\n" +
                    "    }\n" +
                    "    .equip-slot-label {\n" +
                    "      position: absolute;\n" +
                    "      bottom: 4px;\n" +
                    "      font-size: 0.6rem;\n" +
                    "      color: var(--text-dim);\n" +
                    "      text-transform: uppercase;\n" +
                    "    }\n" +
                    "    .slot-HEAD   { grid-column: 2; grid-row: 1; }\n" +
                    "    .slot-CAPE   { grid-column: 1; grid-row: 2; }\n" +
                    "    .slot-AMULET { grid-column: 2; grid-row: 2; }\n" +
                    "    .slot-AMMO   { grid-column: 3; grid-row: 2; }\n" +
                    "    .slot-WEAPON { grid-column: 1; grid-row: 3; }\n" +
                    "    .slot-BODY   { grid-column: 2; grid-row: 3; }\n" +
                    "    .slot-SHIELD { grid-column: 3; grid-row: 3; }\n" +
                    "    .slot-LEGS   { grid-column: 2; grid-row: 4; }\n" +
                    "    .slot-GLOVES { grid-column: 1; grid-row: 5; }\n" +
                    "    .slot-BOOTS  { grid-column: 2; grid-row: 5; }\n" +
                    "    .slot-RING   { grid-column: 3; grid-row: 5; }\n" +
                    "    #item-tooltip {\n" +
                    "      position: fixed;\n" +
                    "      display: none;\n" +
                    "      background: #11141d;\n" +
                    "      border: 1px solid var(--border-accent);\n" +
                    "      border-radius: 10px;\n" +
                    "      padding: 12px 14px;\n" +
                    "      color: #fff;\n" +
                    "      font-size: 0.8rem;\n" +
                    "      box-shadow: 0 10px 30px rgba(0,0,0,0.85);\n" +
                    "      z-index: 9999;\n" +
                    "      pointer-events: none;\n" +
                    "      min-width: 230px;\n" +
                    "    }\n" +
                    "    #item-tooltip h3 {\n" +
                    "      font-size: 0.92rem;\n" +
                    "      color: var(--accent);\n" +
                    "      margin-bottom: 6px;\n" +
                    "      display: flex;\n" +
                    "      align-items: center;\n" +
                    "      gap: 6px;\n" +
                    "    }\n" +
                    "    .tooltip-stat-row {\n" +
                    "      display: flex;\n" +
                    "      justify-content: space-between;\n" +
                    "      padding: 3px 0;\n" +
                    "      border-bottom: 1px solid rgba(255,255,255,0.06);\n" +
                    "      font-size: 0.78rem;\n" +
                    "    }\n" +
                    "    .tooltip-stat-row:last-child {\n" +
                    "      border-bottom: none;\n" +
                    "    }\n" +
                    "    .tooltip-stat-label {\n" +
                    "      color: var(--text-sub);\n" +
                    "    }\n" +
                    "    .tooltip-stat-val {\n" +
                    "      font-family: 'JetBrains Mono', monospace;\n" +
                    "      font-weight: 600;\n" +
                    "      color: #fff;\n" +
                    "    }\n" +
                    "    .empty-placeholder {\n" +
                    "      text-align: center;\n" +
                    "      color: var(--text-dim);\n" +
                    "      font-size: 0.85rem;\n" +
                    "      padding: 40px 0;\n" +
                    "    }\n" +
                    "  </style>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "  <header>\n" +
                    "    <div class=\"brand\">\n" +
                    "      <div class=\"brand-icon\">⚔</div>\n" +
                    "      <div>\n" +
                    "        <h1>OSRS <span>Live Map</span> & Telemetry</h1>\n" +
                    "      </div>\n" +
                    "    </div>\n" +
                    "    <div class=\"header-actions\">\n" +
                    "      <button class=\"nav-btn\" onclick=\"openModal('inventory-modal')\">\n" +
                    "        🎒 Inventar (<span id=\"inv-count\">0</span>/28)\n" +
                    "      </button>\n" +
                    "      <button class=\"nav-btn\" onclick=\"openModal('equipment-modal')\">\n" +
                    "        🛡️ Ausrüstung (<span id=\"equip-count\">0</span>/11)\n" +
                    "      </button>\n" +
                    "      <button class=\"nav-btn\" onclick=\"openModal('bank-modal')\">\n" +
                    "        🏦 Bank (<span id=\"bank-count\">0</span>)\n" +
                    "      </button>\n" +
                    "      <div id=\"status-badge\" class=\"status-badge disconnected\">\n" +
                    "        <span class=\"status-dot\"></span>\n" +
                    "        <span id=\"status-text\">Verbinde...</span>\n" +
                    "      </div>\n" +
                    "    </div>\n" +
                    "  </header>\n" +
                    "\n" +
                    "  <div class=\"main-layout\">\n" +
                    "    <div id=\"map-wrapper\">\n" +
                    "      <div class=\"map-overlay-controls\">\n" +
                    "        <button class=\"control-btn\" onclick=\"jumpToPlayer()\">\n" +
                    "          <span>📍</span> Zu Spieler zentrieren\n" +
                    "        </button>\n" +
                    "        <div id=\"gps-active-banner\" class=\"gps-banner\">\n" +
                    "          <span>🚩 Ziel:</span> <span id=\"gps-target-label\">-</span>\n" +
                    "          <button class=\"gps-cancel-btn\" onclick=\"cancelGps()\">Abbrechen</button>\n" +
                    "        </div>\n" +
                    "      </div>\n" +
                    "      <div id=\"map\"></div>\n" +
                    "    </div>\n" +
                    "\n" +
                    "    <aside class=\"sidebar\">\n" +
                    "      <div class=\"card\">\n" +
                    "        <div class=\"card-header\">\n" +
                    "          <span class=\"card-title\">Spieler Profil</span>\n" +
                    "          <span id=\"plane-badge\" class=\"badge-plane\">Plane 0</span>\n" +
                    "        </div>\n" +
                    "        <div id=\"player-name\" class=\"hero-player\">Nicht eingeloggt</div>\n" +
                    "        <div class=\"vitals-grid\">\n" +
                    "          <div class=\"vital-row\">\n" +
                    "            <div class=\"vital-labels\">\n" +
                    "              <span class=\"vital-name\" style=\"color:#f87171;\">\n" +
                    "                <span>❤️ Hitpoints</span>\n" +
                    "                <span id=\"hp-regen\" class=\"regen-badge\">-</span>\n" +
                    "              </span>\n" +
                    "              <span id=\"hp-text\" class=\"data-value\">- / -</span>\n" +
                    "            </div>\n" +
                    "            <div class=\"progress-bar\">\n" +
                    "              <div id=\"hp-bar\" class=\"progress-fill hp-fill\" style=\"width: 0%;\"></div>\n" +
                    "            </div>\n" +
                    "          </div>\n" +
                    "\n" +
                    "          <div class=\"vital-row\">\n" +
                    "            <div class=\"vital-labels\">\n" +
                    "              <span class=\"vital-name\" style=\"color:#38bdf8;\">\n" +
                    "                <span>✨ Prayer</span>\n" +
                    "              </span>\n" +
                    "              <span id=\"pray-text\" class=\"data-value\">- / -</span>\n" +
                    "            </div>\n" +
                    "            <div class=\"progress-bar\">\n" +
                    "              <div id=\"pray-bar\" class=\"progress-fill pray-fill\" style=\"width: 0%;\"></div>\n" +
                    "            </div>\n" +
                    "          </div>\n" +
                    "\n" +
                    "          <div class=\"vital-row\">\n" +
                    "            <div class=\"vital-labels\">\n" +
                    "              <span class=\"vital-name\" style=\"color:#facc15;\">\n" +
                    "                <span>⚡ Run Energy</span>\n" +
                    "                <span id=\"energy-regen\" class=\"regen-badge\">-</span>\n" +
                    "              </span>\n" +
                    "              <span id=\"energy-text\" class=\"data-value\">- %</span>\n" +
                    "            </div>\n" +
                    "            <div class=\"progress-bar\">\n" +
                    "              <div id=\"energy-bar\" class=\"progress-fill run-fill\" style=\"width: 0%;\"></div>\n" +
                    "            </div>\n" +
                    "          </div>\n" +
                    "        </div>\n" +
                    "      </div>\n" +
                    "\n" +
                    "      <div class=\"card\">\n" +
                    "        <span class=\"card-title\">Live Koordinaten & GPS Route</span>\n" +
                    "        <table class=\"data-table\">\n" +
                    "          <tr><td class=\"data-label\">World X / Y</td><td id=\"val-world-xy\" class=\"data-value highlight\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Region ID</td><td id=\"val-region-id\" class=\"data-value\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Wegstrecke</td><td id=\"val-gps-dist\" class=\"data-value\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Laufzeit (Run)</td><td id=\"val-gps-run-eta\" class=\"data-value\" style=\"color:var(--accent);\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Gehzeit (Walk)</td><td id=\"val-gps-walk-eta\" class=\"data-value\">-</td></tr>\n" +
                    "        </table>\n" +
                    "        <div id=\"shortcuts-section\" style=\"display:none; margin-top:8px;\">\n" +
                    "          <div style=\"font-size:0.72rem; font-weight:700; text-transform:uppercase; color:var(--text-sub); margin-bottom:4px;\">Mögliche Shortcuts auf der Route:</div>\n" +
                    "          <div id=\"shortcuts-container\" class=\"shortcut-list\"></div>\n" +
                    "        </div>\n" +
                    "        <div style=\"font-size:0.75rem; color:var(--text-dim); margin-top:4px;\">\n" +
                    "          💡 <i>Klicke auf die Karte, um die Route dynamisch neu zu generieren!</i>\n" +
                    "        </div>\n" +
                    "      </div>\n" +
                    "\n" +
                    "      <div class=\"card\">\n" +
                    "        <span class=\"card-title\">Session Details</span>\n" +
                    "        <table class=\"data-table\">\n" +
                    "          <tr><td class=\"data-label\">World</td><td id=\"val-world\" class=\"data-value\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Game State</td><td id=\"val-gamestate\" class=\"data-value\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Game Tick</td><td id=\"val-tick\" class=\"data-value\">-</td></tr>\n" +
                    "          <tr><td class=\"data-label\">Weight</td><td id=\"val-weight\" class=\"data-value\">- kg</td></tr>\n" +
                    "        </table>\n" +
                    "      </div>\n" +
                    "    </aside>\n" +
                    "  </div>\n" +
                    "\n" +
                    "  <!-- Inventory Modal -->\n" +
                    "  <div id=\"inventory-modal\" class=\"modal-backdrop\" onclick=\"closeModalOnBackdrop(event, 'inventory-modal')\">\n" +
                    "    <div class=\"modal-box\">\n" +
                    "      <div class=\"modal-header\">\n" +
                    "        <h2>🎒 Inventar (<span id=\"inv-modal-count\">0</span>/28)</h2>\n" +
                    "        <button class=\"modal-close\" onclick=\"closeModal('inventory-modal')\">&times;</button>\n" +
                    "      </div>\n" +
                    "      <div class=\"modal-body\">\n" +
                    "        <div id=\"inventory-container\" class=\"inv-grid\"></div>\n" +
                    "      </div>\n" +
                    "    </div>\n" +
                    "  </div>\n" +
                    "\n" +
                    "  <!-- Equipment Modal -->\n" +
                    "  <div id=\"equipment-modal\" class=\"modal-backdrop\" onclick=\"closeModalOnBackdrop(event, 'equipment-modal')\">\n" +
                    "    <div class=\"modal-box\">\n" +
                    "      <div class=\"modal-header\">\n" +
                    "        <h2>🛡️ Angelegte Ausrüstung</h2>\n" +
                    "        <button class=\"modal-close\" onclick=\"closeModal('equipment-modal')\">&times;</button>\n" +
                    "      </div>\n" +
                    "      <div class=\"modal-body\">\n" +
                    "        <div id=\"equipment-container\" class=\"equipment-paperdoll\"></div>\n" +
                    "      </div>\n" +
                    "    </div>\n" +
                    "  </div>\n" +
                    "\n" +
                    "  <!-- Bank Modal -->\n" +
                    "  <div id=\"bank-modal\" class=\"modal-backdrop\" onclick=\"closeModalOnBackdrop(event, 'bank-modal')\">\n" +
                    "    <div class=\"modal-box large\">\n" +
                    "      <div class=\"modal-header\">\n" +
                    "        <h2>🏦 Spieler Bank (<span id=\"bank-modal-count\">0</span> Items)</h2>\n" +
                    "        <button class=\"modal-close\" onclick=\"closeModal('bank-modal')\">&times;</button>\n" +
                    "      </div>\n" +
                    "      <div class=\"modal-body\">\n" +
                    "        <div class=\"bank-toolbar\">\n" +
                    "          <input type=\"text\" id=\"bank-search\" class=\"search-input\" placeholder=\"Suche in Bank...\" oninput=\"renderBankFiltered()\" />\n" +
                    "          <select id=\"bank-sort\" class=\"sort-select\" onchange=\"renderBankFiltered()\">\n" +
                    "            <option value=\"default\">Sortierung: Standard (Bank-Order)</option>\n" +
                    "            <option value=\"price-desc\">Preis: Höchster zuerst (GE)</option>\n" +
                    "            <option value=\"price-asc\">Preis: Niedrigster zuerst (GE)</option>\n" +
                    "            <option value=\"value-desc\">Gesamtwert: Höchster zuerst</option>\n" +
                    "            <option value=\"qty-desc\">Menge: Höchste zuerst</option>\n" +
                    "            <option value=\"name-asc\">Name: A - Z</option>\n" +
                    "          </select>\n" +
                    "        </div>\n" +
                    "        <div class=\"bank-osrs-container\">\n" +
                    "          <div id=\"bank-container\" class=\"bank-grid\"></div>\n" +
                    "        </div>\n" +
                    "      </div>\n" +
                    "    </div>\n" +
                    "  </div>\n" +
                    "\n" +
                    "  <!-- Live GE Hover Tooltip -->\n" +
                    "  <div id=\"item-tooltip\"></div>\n" +
                    "\n" +
                    "  <!-- Leaflet JS -->\n" +
                    "  <script src=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.js\"></script>\n" +
                    "  <script>\n" +
                    "    const MAP_HEIGHT_MAX_ZOOM_PX = 364544;\n" +
                    "    const RS_TILE_WIDTH_PX = 32;\n" +
                    "    const RS_TILE_HEIGHT_PX = 32;\n" +
                    "    const RS_OFFSET_X = 1024 - 64;\n" +
                    "    const RS_OFFSET_Y = 6208;\n" +
                    "\n" +
                    "    function osrsToLatLng(map, x, y) {\n" +
                    "      const px = ((x - RS_OFFSET_X) * RS_TILE_WIDTH_PX) + (RS_TILE_WIDTH_PX / 2);\n" +
                    "      const py = (MAP_HEIGHT_MAX_ZOOM_PX - ((y - RS_OFFSET_Y) * RS_TILE_HEIGHT_PX));\n" +
                    "      return map.unproject(L.point(px, py), map.getMaxZoom());\n" +
                    "    }\n" +
                    "\n" +
                    "    function latLngToOsrs(map, latLng) {\n" +
                    "      const pt = map.project(latLng, map.getMaxZoom());\n" +
                    "      const x = Math.floor((pt.x - (RS_TILE_WIDTH_PX / 4)) / RS_TILE_WIDTH_PX) + RS_OFFSET_X;\n" +
                    "      const y = Math.floor((MAP_HEIGHT_MAX_ZOOM_PX - pt.y) / RS_TILE_HEIGHT_PX) + RS_OFFSET_Y;\n" +
                    "      return { x: x, y: y };\n" +
                    "    }\n" +
                    "\n" +
                    "    const map = L.map('map', {\n" +
                    "      zoomControl: true,\n" +
                    "      attributionControl: false,\n" +
                    "      minZoom: 4,\n" +
                    "      maxZoom: 11\n" +
                    "    });\n" +
                    "\n" +
                    "    let currentPlane = 0;\n" +
                    "    let tileLayer = null;\n" +
                    "\n" +
                    "    function setMapPlane(plane) {\n" +
                    "      if (tileLayer && currentPlane === plane) return;\n" +
                    "      currentPlane = plane;\n" +
                    "      if (tileLayer) map.removeLayer(tileLayer);\n" +
                    "      tileLayer = L.tileLayer('https://raw.githubusercontent.com/Explv/osrs_map_tiles/master/' + plane + '/{z}/{x}/{y}.png', {\n" +
                    "        minZoom: 4,\n" +
                    "        maxZoom: 11,\n" +
                    "        noWrap: true,\n" +
                    "        tms: true\n" +
                    "      }).addTo(map);\n" +
                    "      setTimeout(() => { map.invalidateSize(); }, 100);\n" +
                    "    }\n" +
                    "    setMapPlane(0);\n" +
                    "\n" +
                    "    const playerIcon = L.divIcon({\n" +
                    "      className: 'custom-player-marker',\n" +
                    "      html: `<div class=\"player-marker-icon\">\n" +
                    "               <div class=\"player-pulse\"></div>\n" +
                    "               <div id=\"player-arrow-wrap\" class=\"player-arrow-container\">\n" +
                    "                 <div class=\"player-arrow\"></div>\n" +
                    "               </div>\n" +
                    "               <div class=\"player-core\"></div>\n" +
                    "             </div>`,\n" +
                    "      iconSize: [24, 24],\n" +
                    "      iconAnchor: [12, 12]\n" +
                    "    });\n" +
                    "\n" +
                    "    let playerMarker = null;\n" +
                    "    let followPlayer = true;\n" +
                    "    let lastPlayerLatLng = null;\n" +
                    "    let lastCameraInteractionTime = Date.now();\n" +
                    "\n" +
                    "    let gpsMarker = null;\n" +
                    "    let gpsPolyline = null;\n" +
                    "\n" +
                    "    map.on('dragstart zoomstart', () => {\n" +
                    "      followPlayer = false;\n" +
                    "      lastCameraInteractionTime = Date.now();\n" +
                    "    });\n" +
                    "\n" +
                    "    map.on('click', async (e) => {\n" +
                    "      const osrsTile = latLngToOsrs(map, e.latlng);\n" +
                    "      try {\n" +
                    "        await fetch('/api/gps', {\n" +
                    "          method: 'POST',\n" +
                    "          headers: { 'Content-Type': 'application/json' },\n" +
                    "          body: JSON.stringify({ x: osrsTile.x, y: osrsTile.y, plane: currentPlane })\n" +
                    "        });\n" +
                    "      } catch (err) {\n" +
                    "        console.error('Failed to set GPS', err);\n" +
                    "      }\n" +
                    "    });\n" +
                    "\n" +
                    "    async function cancelGps() {\n" +
                    "      try {\n" +
                    "        await fetch('/api/gps', { method: 'DELETE' });\n" +
                    "      } catch (err) {}\n" +
                    "    }\n" +
                    "\n" +
                    "    function jumpToPlayer() {\n" +
                    "      followPlayer = true;\n" +
                    "      if (lastPlayerLatLng) {\n" +
                    "        map.setView(lastPlayerLatLng, Math.max(map.getZoom(), 8), { animate: true });\n" +
                    "      }\n" +
                    "    }\n" +
                    "\n" +
                    "    function openModal(id) {\n" +
                    "      document.getElementById(id).classList.add('active');\n" +
                    "      if (id === 'bank-modal') renderBankFiltered();\n" +
                    "    }\n" +
                    "    function closeModal(id) {\n" +
                    "      document.getElementById(id).classList.remove('active');\n" +
                    "    }\n" +
                    "    function closeModalOnBackdrop(e, id) {\n" +
                    "      if (e.target.id === id) closeModal(id);\n" +
                    "    }\n" +
                    "\n" +
                    "    let globalBank = [];\n" +
                    "    let globalSummary = {};\n" +
                    "\n" +
                    "    function formatQuantity(qty) {\n" +
                    "      if (qty >= 10000000) return (qty / 1000000).toFixed(1) + 'M';\n" +
                    "      if (qty >= 100000) return Math.floor(qty / 1000) + 'K';\n" +
                    "      if (qty > 1) return qty.toLocaleString();\n" +
                    "      return '';\n" +
                    "    }\n" +
                    "\n" +
                    "    function formatDuration(sec) {\n" +
                    "      if (sec < 60) return sec + 's';\n" +
                    "      const m = Math.floor(sec / 60);\n" +
                    "      const s = sec % 60;\n" +
                    "      return s > 0 ? (m + 'm ' + s + 's') : (m + 'm');\n" +
                    "    }\n" +
                    "\n" +
                    "    function getItemIconUrl(id) {\n" +
                    "      return 'https://static.runelite.net/cache/item/icon/' + id + '.png';\n" +
                    "    }\n" +
                    "\n" +
                    "    function showTooltip(e, item) {\n" +
                    "      if (!item || !item.id || item.id <= 0) return;\n" +
                    "      const tt = document.getElementById('item-tooltip');\n" +
                    "      const sum = globalSummary[item.id] || {};\n" +
                    "      const invQty = sum.inv || 0;\n" +
                    "      const equipQty = sum.equip || 0;\n" +
                    "      const bankQty = sum.bank || 0;\n" +
                    "      const totalQty = invQty + equipQty + bankQty;\n" +
                    "\n" +
                    "      const unitPrice = item.price || 0;\n" +
                    "      const totalVal = unitPrice * totalQty;\n" +
                    "      const haPrice = item.haPrice || 0;\n" +
                    "\n" +
                    "      tt.innerHTML = `\n" +
                    "        <h3><span>🪙</span> ${item.name || 'Unbekanntes Item'}</h3>\n" +
                    "        <div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">GE Einzelpreis:</span><span class=\"tooltip-stat-val\" style=\"color:var(--accent);\">${unitPrice > 0 ? unitPrice.toLocaleString() + ' GP' : 'Nicht handelbar'}</span></div>\n" +
                    "        <div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">High Alch Wert:</span><span class=\"tooltip-stat-val\">${haPrice > 0 ? haPrice.toLocaleString() + ' GP' : '-'}</span></div>\n" +
                    "        <div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">Im Inventar:</span><span class=\"tooltip-stat-val\">${invQty.toLocaleString()}</span></div>\n" +
                    "        <div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">Ausgerüstet:</span><span class=\"tooltip-stat-val\">${equipQty.toLocaleString()}</span></div>\n" +
                    "        <div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">In der Bank:</span><span class=\"tooltip-stat-val\">${bankQty.toLocaleString()}</span></div>\n" +
                    "        <div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">Gesamtmenge:</span><span class=\"tooltip-stat-val\" style=\"color:#fff; font-weight:bold;\">${totalQty.toLocaleString()}</span></div>\n" +
                    "        ${totalVal > 0 ? `<div class=\"tooltip-stat-row\"><span class=\"tooltip-stat-label\">Gesamtwert (GE):</span><span class=\"tooltip-stat-val\" style=\"color:#10b981;\">${totalVal.toLocaleString()} GP</span></div>` : ''}\n" +
                    "      `;\n" +
                    "      tt.style.display = 'block';\n" +
                    "      positionTooltip(e);\n" +
                    "    }\n" +
                    "\n" +
                    "    function positionTooltip(e) {\n" +
                    "      const tt = document.getElementById('item-tooltip');\n" +
                    "      let x = e.clientX + 14;\n" +
                    "      let y = e.clientY + 14;\n" +
                    "      if (x + 240 > window.innerWidth) x = e.clientX - 250;\n" +
                    "      if (y + 200 > window.innerHeight) y = e.clientY - 190;\n" +
                    "      tt.style.left = x + 'px';\n" +
                    "      tt.style.top = y + 'px';\n" +
                    "    }\n" +
                    "\n" +
                    "    function hideTooltip() {\n" +
                    "      document.getElementById('item-tooltip').style.display = 'none';\n" +
                    "    }\n" +
                    "\n" +
                    "    function renderInventory(items) {\n" +
                    "      const container = document.getElementById('inventory-container');\n" +
                    "      let html = '';\n" +
                    "      for (let i = 0; i < 28; i++) {\n" +
                    "        const item = items ? items.find(it => it.slot === i) : null;\n" +
                    "        if (item && item.id > 0) {\n" +
                    "          const formattedQty = formatQuantity(item.qty);\n" +
                    "          const isGreen = item.qty >= 10000000;\n" +
                    "          const isWhite = item.qty >= 100000 && item.qty < 10000000;\n" +
                    "          const qtyClass = isGreen ? 'green' : (isWhite ? 'white' : '');\n" +
                    "          const imgUrl = getItemIconUrl(item.id);\n" +
                    "          const itemJson = JSON.stringify(item).replace(/\"/g, '&quot;');\n" +
                    "          html += `<div class=\"inv-slot\" onmousemove=\"showTooltip(event, ${itemJson})\" onmouseleave=\"hideTooltip()\">\n" +
                    "                     ${formattedQty ? `<span class=\"item-qty ${qtyClass}\">${formattedQty}</span>` : ''}\n" +
                    "                     <img class=\"item-img\" src=\"${imgUrl}\" alt=\"\" onerror=\"this.src='https://oldschool.runescape.wiki/images/Bank_filler.png'\" />\n" +
                    "                   </div>`;\n" +
                    "        } else {\n" +
                    "          html += `<div class=\"inv-slot empty\"></div>`;\n" +
                    "        }\n" +
                    "      }\n" +
                    "      container.innerHTML = html;\n" +
                    "    }\n" +
                    "\n" +
                    "    function renderEquipment(slots) {\n" +
                    "      const container = document.getElementById('equipment-container');\n" +
                    "      const slotOrder = ['HEAD', 'CAPE', 'AMULET', 'AMMO', 'WEAPON', 'BODY', 'SHIELD', 'LEGS', 'GLOVES', 'BOOTS', 'RING'];\n" +
                    "      let html = '';\n" +
                    "      for (const name of slotOrder) {\n" +
                    "        const slotData = slots ? slots.find(s => s.slotName === name) : null;\n" +
                    "        if (slotData && slotData.id > 0) {\n" +
                    "          const formattedQty = formatQuantity(slotData.qty);\n" +
                    "          const imgUrl = getItemIconUrl(slotData.id);\n" +
                    "          const slotJson = JSON.stringify(slotData).replace(/\"/g, '&quot;');\n" +
                    "          html += `<div class=\"equip-slot slot-${name}\" onmousemove=\"showTooltip(event, ${slotJson})\" onmouseleave=\"hideTooltip()\">\n" +
                    "                     ${formattedQty ? `<span class=\"item-qty\">${formattedQty}</span>` : ''}\n" +
                    "                     <img class=\"item-img\" src=\"${imgUrl}\" alt=\"\" />\n" +
                    "                     <span class=\"equip-slot-label\">${name}</span>\n" +
                    "                   </div>`;\n" +
                    "        } else {\n" +
                    "          html += `<div class=\"equip-slot empty slot-${name}\"><span class=\"equip-slot-label\">${name}</span></div>`;\n" +
                    "        }\n" +
                    "      }\n" +
                    "      container.innerHTML = html;\n" +
                    "    }\n" +
                    "\n" +
                    "    function renderBankFiltered() {\n" +
                    "      const container = document.getElementById('bank-container');\n" +
                    "      if (!globalBank || globalBank.length === 0) {\n" +
                    "        container.innerHTML = '<div class=\"empty-placeholder\">Bank ist leer oder wurde noch nicht geöffnet.</div>';\n" +
                    "        return;\n" +
                    "      }\n" +
                    "\n" +
                    "      const query = (document.getElementById('bank-search').value || '').toLowerCase().trim();\n" +
                    "      const sortMode = document.getElementById('bank-sort').value;\n" +
                    "\n" +
                    "      let items = globalBank.filter(it => it && it.id > 0);\n" +
                    "      if (query) {\n" +
                    "        items = items.filter(it => (it.name || '').toLowerCase().includes(query));\n" +
                    "      }\n" +
                    "\n" +
                    "      if (sortMode === 'price-desc') {\n" +
                    "        items.sort((a, b) => (b.price || 0) - (a.price || 0));\n" +
                    "      } else if (sortMode === 'price-asc') {\n" +
                    "        items.sort((a, b) => (a.price || 0) - (b.price || 0));\n" +
                    "      } else if (sortMode === 'value-desc') {\n" +
                    "        items.sort((a, b) => ((b.price || 0) * (b.qty || 1)) - ((a.price || 0) * (a.qty || 1)));\n" +
                    "      } else if (sortMode === 'qty-desc') {\n" +
                    "        items.sort((a, b) => (b.qty || 0) - (a.qty || 0));\n" +
                    "      } else if (sortMode === 'name-asc') {\n" +
                    "        items.sort((a, b) => (a.name || '').localeCompare(b.name || ''));\n" +
                    "      }\n" +
                    "\n" +
                    "      let html = '';\n" +
                    "      for (const item of items) {\n" +
                    "        const formattedQty = formatQuantity(item.qty);\n" +
                    "        const isGreen = item.qty >= 10000000;\n" +
                    "        const isWhite = item.qty >= 100000 && item.qty < 10000000;\n" +
                    "        const qtyClass = isGreen ? 'green' : (isWhite ? 'white' : '');\n" +
                    "        const imgUrl = getItemIconUrl(item.id);\n" +
                    "        const itemJson = JSON.stringify(item).replace(/\"/g, '&quot;');\n" +
                    "        html += `<div class=\"bank-slot\" onmousemove=\"showTooltip(event, ${itemJson})\" onmouseleave=\"hideTooltip()\">\n" +
                    "                   ${formattedQty ? `<span class=\"item-qty ${qtyClass}\">${formattedQty}</span>` : ''}\n" +
                    "                   <img class=\"item-img\" src=\"${imgUrl}\" alt=\"\" loading=\"lazy\" onerror=\"this.src='https://oldschool.runescape.wiki/images/Bank_filler.png'\" />\n" +
                    "                 </div>`;\n" +
                    "      }\n" +
                    "      container.innerHTML = html || '<div class=\"empty-placeholder\">Keine passenden Items gefunden.</div>';\n" +
                    "    }\n" +
                    "\n" +
                    "    async function fetchTelemetry() {\n" +
                    "      try {\n" +
                    "        const res = await fetch('/api/telemetry');\n" +
                    "        if (!res.ok) throw new Error('HTTP ' + res.status);\n" +
                    "        const data = await res.json();\n" +
                    "        renderTelemetry(data);\n" +
                    "      } catch (err) {\n" +
                    "        setOffline();\n" +
                    "      }\n" +
                    "    }\n" +
                    "\n" +
                    "    function setOffline() {\n" +
                    "      const badge = document.getElementById('status-badge');\n" +
                    "      badge.className = 'status-badge disconnected';\n" +
                    "      document.getElementById('status-text').innerText = 'Offline';\n" +
                    "    }\n" +
                    "\n" +
                    "    function renderTelemetry(data) {\n" +
                    "      const badge = document.getElementById('status-badge');\n" +
                    "      badge.className = 'status-badge';\n" +
                    "      document.getElementById('status-text').innerText = 'Live verbunden';\n" +
                    "\n" +
                    "      const player = data.player || 'Nicht eingeloggt';\n" +
                    "      document.getElementById('player-name').innerText = player;\n" +
                    "      document.getElementById('plane-badge').innerText = 'Plane ' + (data.plane !== undefined ? data.plane : 0);\n" +
                    "\n" +
                    "      document.getElementById('val-gamestate').innerText = data.gameState || '-';\n" +
                    "      document.getElementById('val-world').innerText = data.world ? ('World ' + data.world) : '-';\n" +
                    "      document.getElementById('val-tick').innerText = data.gameTick !== undefined ? data.gameTick : '-';\n" +
                    "      document.getElementById('val-weight').innerText = data.weight !== undefined ? (data.weight + ' kg') : '-';\n" +
                    "\n" +
                    "      if (data.hp !== undefined && data.maxHp !== undefined && data.maxHp > 0) {\n" +
                    "        document.getElementById('hp-text').innerText = data.hp + ' / ' + data.maxHp;\n" +
                    "        document.getElementById('hp-bar').style.width = Math.min(100, Math.max(0, (data.hp / data.maxHp) * 100)) + '%';\n" +
                    "        if (data.hp < data.maxHp && data.hpRegenSeconds !== undefined) {\n" +
                    "          document.getElementById('hp-regen').innerText = '+' + data.hpRegenSeconds + 's';\n" +
                    "        } else {\n" +
                    "          document.getElementById('hp-regen').innerText = 'Voll';\n" +
                    "        }\n" +
                    "      }\n" +
                    "      if (data.prayer !== undefined && data.maxPrayer !== undefined && data.maxPrayer > 0) {\n" +
                    "        document.getElementById('pray-text').innerText = data.prayer + ' / ' + data.maxPrayer;\n" +
                    "        document.getElementById('pray-bar').style.width = Math.min(100, Math.max(0, (data.prayer / data.maxPrayer) * 100)) + '%';\n" +
                    "      }\n" +
                    "      if (data.energy !== undefined) {\n" +
                    "        document.getElementById('energy-text').innerText = data.energy + '%';\n" +
                    "        document.getElementById('energy-bar').style.width = Math.min(100, Math.max(0, data.energy)) + '%';\n" +
                    "        if (data.energy < 100 && data.energyRegenSeconds !== undefined) {\n" +
                    "          document.getElementById('energy-regen').innerText = '+' + data.energyRegenSeconds + 's';\n" +
                    "        } else {\n" +
                    "          document.getElementById('energy-regen').innerText = '100%';\n" +
                    "        }\n" +
                    "      }\n" +
                    "\n" +
                    "      if (data.itemSummary) globalSummary = data.itemSummary;\n" +
                    "\n" +
                    "      const inv = data.inventory || [];\n" +
                    "      const invCount = data.invCount !== undefined ? data.invCount : 0;\n" +
                    "      document.getElementById('inv-count').innerText = invCount;\n" +
                    "      document.getElementById('inv-modal-count').innerText = invCount;\n" +
                    "      renderInventory(inv);\n" +
                    "\n" +
                    "      const equip = data.equipment || [];\n" +
                    "      const equipCount = data.equipCount !== undefined ? data.equipCount : 0;\n" +
                    "      document.getElementById('equip-count').innerText = equipCount;\n" +
                    "      renderEquipment(equip);\n" +
                    "\n" +
                    "      const bank = data.bank || [];\n" +
                    "      const bankLen = data.bankCount !== undefined ? data.bankCount : bank.length;\n" +
                    "      const bankChanged = bank.length !== globalBank.length;\n" +
                    "      globalBank = bank;\n" +
                    "      document.getElementById('bank-count').innerText = bankLen;\n" +
                    "      document.getElementById('bank-modal-count').innerText = bankLen;\n" +
                    "      if (bankChanged && document.getElementById('bank-modal').classList.contains('active')) {\n" +
                    "        renderBankFiltered();\n" +
                    "      }\n" +
                    "\n" +
                    "      if (data.worldX !== undefined && data.worldY !== undefined) {\n" +
                    "        document.getElementById('val-world-xy').innerText = data.worldX + ', ' + data.worldY;\n" +
                    "        document.getElementById('val-region-id').innerText = data.regionId !== undefined ? data.regionId : '-';\n" +
                    "\n" +
                    "        if (data.plane !== undefined && data.plane !== currentPlane) {\n" +
                    "          setMapPlane(data.plane);\n" +
                    "        }\n" +
                    "\n" +
                    "        const latLng = osrsToLatLng(map, data.worldX, data.worldY);\n" +
                    "        lastPlayerLatLng = latLng;\n" +
                    "\n" +
                    "        if (!playerMarker) {\n" +
                    "          playerMarker = L.marker(latLng, { icon: playerIcon }).addTo(map);\n" +
                    "          map.setView(latLng, 8);\n" +
                    "        } else {\n" +
                    "          playerMarker.setLatLng(latLng);\n" +
                    "        }\n" +
                    "\n" +
                    "        if (data.orientation !== undefined) {\n" +
                    "          const degrees = (180 - ((data.orientation / 2048) * 360) + 360) % 360;\n" +
                    "          const wrap = document.getElementById('player-arrow-wrap');\n" +
                    "          if (wrap) {\n" +
                    "            wrap.style.transform = 'rotate(' + degrees + 'deg)';\n" +
                    "            wrap.style.transformOrigin = '12px 12px';\n" +
                    "          }\n" +
                    "        }\n" +
                    "\n" +
                    "        const now = Date.now();\n" +
                    "        if (!followPlayer && (now - lastCameraInteractionTime > 10000) && data.isMoving) {\n" +
                    "          followPlayer = true;\n" +
                    "        }\n" +
                    "\n" +
                    "        if (followPlayer) {\n" +
                    "          map.panTo(latLng, { animate: true, duration: 0.25 });\n" +
                    "        }\n" +
                    "\n" +
                    "        // RENDER OBSTACLE-AVOIDANCE GPS PATH\n" +
                    "        const gps = data.gpsTarget;\n" +
                    "        const gpsBanner = document.getElementById('gps-active-banner');\n" +
                    "        if (gps && gps.x && gps.y) {\n" +
                    "          const targetLatLng = osrsToLatLng(map, gps.x, gps.y);\n" +
                    "          const pathPoints = [];\n" +
                    "          pathPoints.push(latLng);\n" +
                    "\n" +
                    "          if (gps.path && gps.path.length > 0) {\n" +
                    "            for (const p of gps.path) {\n" +
                    "              pathPoints.push(osrsToLatLng(map, p.x, p.y));\n" +
                    "            }\n" +
                    "          } else {\n" +
                    "            pathPoints.push(targetLatLng);\n" +
                    "          }\n" +
                    "\n" +
                    "          const totalTiles = gps.totalTiles || (gps.path && gps.path.length > 0 ? gps.path.length : Math.max(Math.abs(data.worldX - gps.x), Math.abs(data.worldY - gps.y)));\n" +
                    "          document.getElementById('val-gps-dist').innerText = totalTiles + ' Tiles';\n" +
                    "          document.getElementById('val-gps-run-eta').innerText = gps.runEtaSeconds ? ('~' + formatDuration(gps.runEtaSeconds)) : '-';\n" +
                    "          document.getElementById('val-gps-walk-eta').innerText = gps.walkEtaSeconds ? ('~' + formatDuration(gps.walkEtaSeconds)) : '-';\n" +
                    "\n" +
                    "          document.getElementById('gps-target-label').innerText = `${gps.x}, ${gps.y} (${totalTiles} Tiles • ~${formatDuration(gps.runEtaSeconds || 0)})`;\n" +
                    "          gpsBanner.classList.add('active');\n" +
                    "\n" +
                    "          const shortcuts = gps.shortcuts || [];\n" +
                    "          const scSec = document.getElementById('shortcuts-section');\n" +
                    "          const scCont = document.getElementById('shortcuts-container');\n" +
                    "          if (shortcuts.length > 0) {\n" +
                    "            scSec.style.display = 'block';\n" +
                    "            scCont.innerHTML = shortcuts.map(sc => `\n" +
                    "              <div class=\"shortcut-item\">\n" +
                    "                <span>🧗 ${sc.name} (${sc.desc})</span>\n" +
                    "                <span class=\"shortcut-badge ${sc.canUse ? 'can' : 'cannot'}\">Lvl ${sc.level}</span>\n" +
                    "              </div>\n" +
                    "            `).join('');\n" +
                    "          } else {\n" +
                    "            scSec.style.display = 'none';\n" +
                    "          }\n" +
                    "\n" +
                    "          if (!gpsMarker) {\n" +
                    "            gpsMarker = L.circleMarker(targetLatLng, {\n" +
                    "              radius: 8,\n" +
                    "              color: '#f59e0b',\n" +
                    "              fillColor: '#f59e0b',\n" +
                    "              fillOpacity: 0.8,\n" +
                    "              weight: 2\n" +
                    "            }).addTo(map);\n" +
                    "          } else {\n" +
                    "            gpsMarker.setLatLng(targetLatLng);\n" +
                    "          }\n" +
                    "\n" +
                    "          if (!gpsPolyline) {\n" +
                    "            gpsPolyline = L.polyline(pathPoints, {\n" +
                    "              color: '#f59e0b',\n" +
                    "              dashArray: '6, 8',\n" +
                    "              weight: 3,\n" +
                    "              opacity: 0.85\n" +
                    "            }).addTo(map);\n" +
                    "          } else {\n" +
                    "            gpsPolyline.setLatLngs(pathPoints);\n" +
                    "          }\n" +
                    "        } else {\n" +
                    "          document.getElementById('val-gps-dist').innerText = '-';\n" +
                    "          document.getElementById('val-gps-run-eta').innerText = '-';\n" +
                    "          document.getElementById('val-gps-walk-eta').innerText = '-';\n" +
                    "          const scSec = document.getElementById('shortcuts-section');\n" +
                    "          if (scSec) scSec.style.display = 'none';\n" +
                    "          gpsBanner.classList.remove('active');\n" +
                    "          if (gpsMarker) { map.removeLayer(gpsMarker); gpsMarker = null; }\n" +
                    "          if (gpsPolyline) { map.removeLayer(gpsPolyline); gpsPolyline = null; }\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "\n" +
                    "    setInterval(fetchTelemetry, 200);\n" +
                    "    fetchTelemetry();\n" +
                    "  </script>\n" +
                    "</body>\n" +
                    "</html>";

            // The page contains emoji and umlauts, so its UTF-8 byte count is larger than
            // html.length().
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            // Set here rather than at the top of handle because the 404 branch sends no body.
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            // Uses the byte count as the Content-Length; the character count would cut the page
            // short, since multi-byte characters take more bytes than characters.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the stream completes the exchange.
            try (OutputStream os = exchange.getResponseBody())
            {
                // The whole encoded page goes out in one write, matching the announced length.
                os.write(bytes);
            }
        }
    }
}
