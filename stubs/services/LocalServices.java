// Stand-in for the outside web services the Essentials Plus plug-in calls (wiki API, player-profile API, combat-task list).
package services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the outside web services the Essentials Plus plug-in calls, answering on one
 * loopback port:
 * <ul>
 * <li>the wiki web API behind WikiApi.BASE (-Dessentialsplus.wikiBase=http://127.0.0.1:PORT):
 * title search (/rest.php/v1/search/title), full-text search, parse and title resolution
 * (/api.php action=query / parse), bucket queries such as 'dropsline' (/api.php action=bucket),
 * Special:Lookup redirects, article pages (/w/TITLE) and images (/images/FILE);</li>
 * <li>the player-profile API behind PlayerProgressData.API_BASE
 * (-Dessentialsplus.profileApiBase=http://127.0.0.1:PORT): /v1/accounts/NAME/full and
 * /v1/accounts/NAME/combat-achievements/tasks;</li>
 * <li>the combat-task list behind ProgressService's fallback URL
 * (-Dessentialsplus.combatTasksUrl=http://127.0.0.1:PORT/tasks/COMBAT.min.json).</li>
 * </ul>
 * Every answer is worked out from the request and the files in the data folder
 * (stubs/services/data): pages.json with pages/*.html, bucket-NAME.json, tasks.json,
 * profiles/*.json and images/.
 * Start: {@code java services.LocalServices PORT [DATA_DIR]}.
 */
public final class LocalServices
{
	private static final Gson GSON = new Gson();

	private final Path data;

	private LocalServices(Path data)
	{
		this.data = data;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/services/data");
		HttpServer server = start(port, data);
		System.out.println("services stand-in on http://127.0.0.1:" + server.getAddress().getPort()
			+ " serving " + data.toAbsolutePath());
	}

	/** Starts the server on the loopback interface; port 0 picks a free port. */
	public static HttpServer start(int port, Path data) throws IOException
	{
		LocalServices services = new LocalServices(data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange ->
		{
			try
			{
				services.handle(exchange);
			}
			catch (Exception e)
			{
				services.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
			finally
			{
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		URI uri = exchange.getRequestURI();
		String path = uri.getRawPath();
		Map<String, String> query = query(uri.getRawQuery());
		if (path.equals("/rest.php/v1/search/title"))
		{
			json(exchange, searchTitles(exchange, query.getOrDefault("q", ""), number(query.get("limit"), 10)));
		}
		else if (path.equals("/api.php"))
		{
			json(exchange, api(query));
		}
		else if (path.equals("/w/Special:Lookup"))
		{
			lookup(exchange, query);
		}
		else if (path.startsWith("/w/"))
		{
			JsonObject page = page(decode(path.substring(3)).replace('_', ' '));
			if (page == null)
			{
				send(exchange, 404, "text/html", "<p>There is no page with this title.</p>".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String html = "<html><head><title>" + str(page, "title") + "</title></head><body>"
				+ pageHtml(page) + "</body></html>";
			send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
		else if (path.startsWith("/images/"))
		{
			Path file = data.resolve("images").resolve(decode(path.substring(8)).replace(' ', '_')).normalize();
			if (!file.startsWith(data.resolve("images")) || !Files.isRegularFile(file))
			{
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			// Every file goes out as image/png whatever its real format, where the wiki's file
			// server labels each image by its own type.
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		}
		else if (path.startsWith("/v1/accounts/"))
		{
			profile(exchange, path.substring("/v1/accounts/".length()).split("/"));
		}
		else if (path.equals("/tasks/COMBAT.min.json"))
		{
			JsonArray out = new JsonArray();
			for (JsonElement task : tasks())
			{
				JsonObject row = new JsonObject();
				row.add("structId", task.getAsJsonObject().get("structId"));
				row.add("name", task.getAsJsonObject().get("name"));
				out.add(row);
			}
			json(exchange, out);
		}
		else
		{
			send(exchange, 404, "text/plain", ("no such service: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---- wiki ----

	private JsonArray pages() throws IOException
	{
		return read("pages.json").getAsJsonArray();
	}

	/** The page with this title or redirect alias, any case; null when there is none. */
	private JsonObject page(String title) throws IOException
	{
		String wanted = title.trim().replace('_', ' ');
		for (JsonElement element : pages())
		{
			JsonObject page = element.getAsJsonObject();
			// Titles and redirect aliases match in any case, and an alias always resolves to its
			// target, whereas MediaWiki titles differ by case after the first letter and api.php
			// follows redirects only when the redirects parameter asks for it.
			if (str(page, "title").equalsIgnoreCase(wanted))
			{
				return page;
			}
		}
		for (JsonElement element : pages())
		{
			JsonObject page = element.getAsJsonObject();
			for (JsonElement alias : array(page, "redirects"))
			{
				if (alias.getAsString().equalsIgnoreCase(wanted))
				{
					return page;
				}
			}
		}
		return null;
	}

	private String pageHtml(JsonObject page) throws IOException
	{
		return new String(Files.readAllBytes(data.resolve("pages").resolve(str(page, "title").replace(' ', '_') + ".html")),
			StandardCharsets.UTF_8);
	}

	private JsonObject searchTitles(HttpExchange exchange, String q, int limit) throws IOException
	{
		String needle = q.trim().toLowerCase(Locale.ROOT);
		List<JsonObject> prefix = new ArrayList<>();
		List<JsonObject> inner = new ArrayList<>();
		for (JsonElement element : pages())
		{
			JsonObject page = element.getAsJsonObject();
			String title = str(page, "title").toLowerCase(Locale.ROOT);
			if (needle.isEmpty())
			{
				continue;
			}
			if (title.startsWith(needle))
			{
				prefix.add(page);
			}
			else if (title.contains(needle))
			{
				inner.add(page);
			}
		}
		prefix.addAll(inner);
		JsonArray out = new JsonArray();
		// The limit is used as given, whereas the MediaWiki REST title search accepts only 1 to
		// 100 and answers other values with an error.
		for (JsonObject page : prefix.subList(0, Math.min(limit, prefix.size())))
		{
			// Each row carries only title, key, description and a thumbnail URL; MediaWiki's rows
			// also hold id, excerpt and matched_title, and its thumbnail object gives mimetype,
			// width and height as well.
			JsonObject row = new JsonObject();
			row.addProperty("title", str(page, "title"));
			row.addProperty("key", str(page, "title").replace(' ', '_'));
			row.addProperty("description", str(page, "description"));
			if (page.has("thumbnail"))
			{
				JsonObject thumb = new JsonObject();
				thumb.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host")
					+ "/images/" + str(page, "thumbnail"));
				row.add("thumbnail", thumb);
			}
			out.add(row);
		}
		JsonObject root = new JsonObject();
		root.add("pages", out);
		return root;
	}

	private JsonObject api(Map<String, String> query) throws IOException
	{
		// The format and formatversion parameters are never read: every answer is JSON shaped like
		// MediaWiki's formatversion=2, so query.pages is a list and parse.text a plain string,
		// whereas api.php's default formatversion 1 keys pages by page id and puts parse text
		// under a '*' key, and with no format given api.php answers with its HTML-wrapped jsonfm
		// output.
		String action = query.getOrDefault("action", "");
		JsonObject root = new JsonObject();
		if (action.equals("query") && "search".equals(query.get("list")))
		{
			JsonObject result = new JsonObject();
			result.add("search", searchText(query.getOrDefault("srsearch", ""), number(query.get("srlimit"), 10)));
			root.add("query", result);
		}
		else if (action.equals("query") && query.containsKey("titles"))
		{
			JsonArray pages = new JsonArray();
			for (String title : query.get("titles").split("\\|"))
			{
				JsonObject page = page(title);
				JsonObject row = new JsonObject();
				row.addProperty("title", page == null ? title : str(page, "title"));
				if (page == null)
				{
					row.addProperty("missing", true);
				}
				pages.add(row);
			}
			JsonObject result = new JsonObject();
			result.add("pages", pages);
			root.add("query", result);
		}
		else if (action.equals("parse"))
		{
			JsonObject page = page(query.getOrDefault("page", ""));
			if (page == null)
			{
				JsonObject error = new JsonObject();
				error.addProperty("code", "missingtitle");
				error.addProperty("info", "The page you specified doesn't exist.");
				root.add("error", error);
			}
			else
			{
				JsonObject parse = new JsonObject();
				parse.addProperty("title", str(page, "title"));
				parse.addProperty("text", pageHtml(page));
				root.add("parse", parse);
			}
		}
		else if (action.equals("bucket"))
		{
			root.add("bucket", bucket(query.getOrDefault("query", "")));
		}
		else
		{
			JsonObject error = new JsonObject();
			error.addProperty("code", "badvalue");
			error.addProperty("info", "Unrecognized action: " + action);
			root.add("error", error);
		}
		return root;
	}

	/** Pages whose title or text hold every word of the query, with a snippet around the first. */
	private JsonArray searchText(String q, int limit) throws IOException
	{
		String[] words = q.trim().toLowerCase(Locale.ROOT).split("\\s+");
		JsonArray out = new JsonArray();
		for (JsonElement element : pages())
		{
			if (out.size() >= limit || words[0].isEmpty())
			{
				break;
			}
			JsonObject page = element.getAsJsonObject();
			String text = pageHtml(page).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
			String haystack = (str(page, "title") + " " + text).toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : words)
			{
				all &= haystack.contains(word);
			}
			if (!all)
			{
				continue;
			}
			int at = Math.max(0, text.toLowerCase(Locale.ROOT).indexOf(words[0]));
			int from = Math.max(0, at - 40);
			int to = Math.min(text.length(), at + words[0].length() + 60);
			String snippet = text.substring(from, to);
			int hit = snippet.toLowerCase(Locale.ROOT).indexOf(words[0]);
			if (hit >= 0)
			{
				// Only the first word's first hit inside the snippet is marked, while MediaWiki
				// marks every matched term with a searchmatch span.
				snippet = snippet.substring(0, hit) + "<span class=\"searchmatch\">"
					+ snippet.substring(hit, hit + words[0].length()) + "</span>" + snippet.substring(hit + words[0].length());
			}
			JsonObject row = new JsonObject();
			// Rows hold only ns, title and snippet; MediaWiki's list=search also gives pageid,
			// size, wordcount and timestamp by default, and a searchinfo object with totalhits
			// beside the list.
			row.addProperty("ns", 0);
			row.addProperty("title", str(page, "title"));
			row.addProperty("snippet", snippet);
			out.add(row);
		}
		return out;
	}

	/** Redirects to the page naming this type and id, or else the page with this name. */
	private void lookup(HttpExchange exchange, Map<String, String> query) throws IOException
	{
		String type = query.getOrDefault("type", "");
		String id = query.getOrDefault("id", "");
		JsonObject found = null;
		for (JsonElement element : pages())
		{
			JsonObject page = element.getAsJsonObject();
			JsonObject ids = page.has("lookup") ? page.getAsJsonObject("lookup") : new JsonObject();
			for (JsonElement value : array(ids, type))
			{
				if (value.getAsString().equals(id))
				{
					found = page;
				}
			}
		}
		if (found == null && query.containsKey("name"))
		{
			found = page(query.get("name"));
		}
		if (found == null)
		{
			send(exchange, 404, "text/plain", ("nothing found for " + type + " " + id).getBytes(StandardCharsets.UTF_8));
			return;
		}
		exchange.getResponseHeaders().add("Location", "/w/" + URLEncoder.encode(str(found, "title").replace(' ', '_'),
			StandardCharsets.UTF_8));
		send(exchange, 302, "text/plain", new byte[0]);
	}

	/**
	 * Runs a bucket query of the form
	 * bucket('NAME').select('a','b').where('field','value').limit(N).run() over the rows of
	 * bucket-NAME.json. Object values are returned as JSON text, the way the service stores them.
	 */
	private JsonArray bucket(String text) throws IOException
	{
		String name = null;
		List<String> select = new ArrayList<>();
		Map<String, String> where = new LinkedHashMap<>();
		int limit = Integer.MAX_VALUE;
		for (Call call : calls(text))
		{
			switch (call.name)
			{
				case "bucket":
					name = call.args.get(0);
					break;
				case "select":
					select.addAll(call.args);
					break;
				case "where":
					where.put(call.args.get(0), call.args.get(1));
					break;
				case "limit":
					limit = Integer.parseInt(call.args.get(0));
					break;
				default:
					break;
			}
		}
		JsonArray out = new JsonArray();
		if (name == null || !name.matches("[A-Za-z0-9_]+") || !Files.isRegularFile(data.resolve("bucket-" + name + ".json")))
		{
			return out;
		}
		for (JsonElement element : read("bucket-" + name + ".json").getAsJsonArray())
		{
			JsonObject row = element.getAsJsonObject();
			boolean match = true;
			for (Map.Entry<String, String> condition : where.entrySet())
			{
				match &= matches(row.get(condition.getKey()), condition.getValue());
			}
			if (!match)
			{
				continue;
			}
			if (out.size() >= limit)
			{
				break;
			}
			JsonObject result = new JsonObject();
			for (String field : select.isEmpty() ? row.keySet() : select)
			{
				JsonElement value = row.get(field);
				if (value != null)
				{
					result.add(field, value.isJsonObject() ? new JsonPrimitive(GSON.toJson(value)) : value);
				}
			}
			out.add(result);
		}
		return out;
	}

	private static boolean matches(JsonElement value, String wanted)
	{
		if (value == null || value.isJsonNull())
		{
			return false;
		}
		if (value.isJsonArray())
		{
			for (JsonElement item : value.getAsJsonArray())
			{
				if (matches(item, wanted))
				{
					return true;
				}
			}
			return false;
		}
		return value.isJsonPrimitive() && value.getAsString().equals(wanted);
	}

	private static final class Call
	{
		final String name;
		final List<String> args = new ArrayList<>();

		Call(String name)
		{
			this.name = name;
		}
	}

	/** Splits name('arg', 2).name(...) chains; quoted arguments take backslash escapes. */
	private static List<Call> calls(String text)
	{
		List<Call> out = new ArrayList<>();
		int i = 0;
		while (i < text.length())
		{
			int open = text.indexOf('(', i);
			if (open < 0)
			{
				break;
			}
			Call call = new Call(text.substring(i, open).replace(".", "").trim());
			i = open + 1;
			StringBuilder arg = new StringBuilder();
			boolean quoted = false;
			boolean any = false;
			while (i < text.length())
			{
				char c = text.charAt(i++);
				if (quoted)
				{
					if (c == '\\' && i < text.length())
					{
						arg.append(text.charAt(i++));
					}
					else if (c == '\'')
					{
						quoted = false;
					}
					else
					{
						arg.append(c);
					}
				}
				else if (c == '\'')
				{
					quoted = true;
					any = true;
				}
				else if (c == ',' || c == ')')
				{
					if (any || arg.length() > 0)
					{
						call.args.add(arg.toString().trim());
					}
					arg.setLength(0);
					any = false;
					if (c == ')')
					{
						break;
					}
				}
				else
				{
					arg.append(c);
				}
			}
			out.add(call);
		}
		return out;
	}

	// ---- player profiles and combat tasks ----

	private JsonArray tasks() throws IOException
	{
		return read("tasks.json").getAsJsonArray();
	}

	private void profile(HttpExchange exchange, String[] parts) throws IOException
	{
		JsonObject account = null;
		String name = decode(parts[0]);
		try (var files = Files.list(data.resolve("profiles")))
		{
			for (Path file : (Iterable<Path>) files::iterator)
			{
				JsonObject candidate = readFile(file).getAsJsonObject();
				if (str(candidate, "username").equalsIgnoreCase(name.trim()))
				{
					account = candidate;
				}
			}
		}
		if (account == null)
		{
			JsonObject error = new JsonObject();
			error.addProperty("error", "Account not found");
			send(exchange, 404, "application/json", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (parts.length == 2 && parts[1].equals("full"))
		{
			json(exchange, full(account));
		}
		else if (parts.length == 3 && parts[1].equals("combat-achievements") && parts[2].equals("tasks"))
		{
			JsonArray out = new JsonArray();
			for (JsonElement element : tasks())
			{
				JsonObject task = element.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.add("id", task.get("id"));
				row.add("name", task.get("name"));
				row.add("tierName", task.get("tier"));
				row.add("type", task.get("type"));
				JsonObject monster = new JsonObject();
				monster.add("name", task.get("monster"));
				row.add("monster", monster);
				row.addProperty("completed", completed(account, task));
				out.add(row);
			}
			JsonObject root = new JsonObject();
			root.add("data", out);
			json(exchange, root);
		}
		else
		{
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static boolean completed(JsonObject account, JsonObject task)
	{
		for (JsonElement id : array(account, "completedCombatTasks"))
		{
			if (id.getAsInt() == task.get("id").getAsInt())
			{
				return true;
			}
		}
		return false;
	}

	/** The full profile: the stored account with tier and collection counts worked out. */
	private JsonObject full(JsonObject account) throws IOException
	{
		JsonObject out = new JsonObject();
		out.addProperty("username", str(account, "username"));
		out.addProperty("updatedAt", str(account, "updatedAt"));
		out.add("quests", array(account, "quests"));
		out.add("achievementDiaries", array(account, "achievementDiaries"));

		Map<String, int[]> tiers = new LinkedHashMap<>();
		for (JsonElement element : tasks())
		{
			JsonObject task = element.getAsJsonObject();
			int[] counts = tiers.computeIfAbsent(str(task, "tier"), t -> new int[2]);
			counts[1]++;
			if (completed(account, task))
			{
				counts[0]++;
			}
		}
		JsonArray combat = new JsonArray();
		for (Map.Entry<String, int[]> tier : tiers.entrySet())
		{
			JsonObject row = new JsonObject();
			row.addProperty("name", tier.getKey());
			row.addProperty("completed", tier.getValue()[0]);
			row.addProperty("total", tier.getValue()[1]);
			combat.add(row);
		}
		out.add("combatAchievements", combat);

		int obtained = 0;
		int total = 0;
		JsonArray tabs = new JsonArray();
		JsonObject log = account.has("collectionLog") ? account.getAsJsonObject("collectionLog") : new JsonObject();
		for (JsonElement tabElement : array(log, "tabs"))
		{
			JsonObject tab = tabElement.getAsJsonObject();
			JsonArray pages = new JsonArray();
			for (JsonElement pageElement : array(tab, "pages"))
			{
				JsonObject page = pageElement.getAsJsonObject();
				int pageObtained = 0;
				JsonArray items = array(page, "items");
				for (JsonElement item : items)
				{
					if (item.getAsJsonObject().get("quantity").getAsInt() > 0)
					{
						pageObtained++;
					}
				}
				obtained += pageObtained;
				total += items.size();
				JsonObject row = new JsonObject();
				row.addProperty("name", str(page, "name"));
				row.addProperty("obtained", pageObtained);
				row.addProperty("total", items.size());
				row.add("items", items);
				pages.add(row);
			}
			JsonObject row = new JsonObject();
			row.addProperty("name", str(tab, "name"));
			row.add("pages", pages);
			tabs.add(row);
		}
		JsonObject collection = new JsonObject();
		collection.addProperty("obtained", obtained);
		collection.addProperty("total", total);
		collection.add("tabs", tabs);
		out.add("collectionLog", collection);
		return out;
	}

	// ---- plumbing ----

	private JsonElement read(String name) throws IOException
	{
		return readFile(data.resolve(name));
	}

	private static JsonElement readFile(Path file) throws IOException
	{
		try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8))
		{
			return GSON.fromJson(reader, JsonElement.class);
		}
	}

	private static JsonArray array(JsonObject object, String key)
	{
		JsonElement value = object.get(key);
		return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
	}

	private static String str(JsonObject object, String key)
	{
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static int number(String value, int fallback)
	{
		try
		{
			return value == null ? fallback : Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return fallback;
		}
	}

	private static String decode(String value)
	{
		return URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String raw)
	{
		Map<String, String> out = new LinkedHashMap<>();
		if (raw == null)
		{
			return out;
		}
		for (String pair : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return out;
	}

	private void json(HttpExchange exchange, JsonElement body) throws IOException
	{
		send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
