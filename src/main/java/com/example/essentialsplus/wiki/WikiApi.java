/*
 * Talks to the wiki over HTTP through a shared OkHttpClient and Gson to search titles, resolve id
 * lookups, fetch parsed page HTML, build drop tables and download images. Most JSON requests go
 * through getJson, which throws IOException on a non-2xx or empty reply, and the string and
 * integer helpers treat absent or JSON-null fields as null or a fallback. fetchDropTable queries
 * drop rows by exact page name and, only when none come back, resolves redirects once and retries
 * with the canonical title. Images load either one at a time synchronously or as a batch of async
 * calls joined by a latch with a time limit.
 */
package com.example.essentialsplus.wiki;

import com.example.essentialsplus.loot.droptable.DropLine;
import com.example.essentialsplus.loot.droptable.DropTable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WikiApi
{
	private static final Logger log = LoggerFactory.getLogger(WikiApi.class);
	// -Dessentialsplus.wikiBase=http://127.0.0.1:PORT points the wiki calls at a local stand-in.
	public static final String BASE = System.getProperty("essentialsplus.wikiBase", "https://oldschool.runescape.wiki");
	/**
	 * Cap of 2 MiB (2 × 1024 × 1024) on image bodies, checked against the declared Content-Length
	 * in fetchImages; a body of unknown length reports -1 and passes the check.
	 */
	private static final int MAX_IMAGE_BYTES = 2_097_152;
	private final OkHttpClient http;
	private final Gson gson;

	public WikiApi(OkHttpClient http, Gson gson)
	{
		this.http = http;
		this.gson = gson;
	}

	/**
	 * A search hit; thumbnail is null when the source gave none, and search never sets it.
	 */
	public static final class Result
	{
		public final String title;
		public final String snippet;
		public final String thumbnail;

		public Result(String title, String snippet, String thumbnail)
		{
			this.title = title;
			this.snippet = snippet;
			this.thumbnail = thumbnail;
		}
	}

	public static final class Page
	{
		public final String title;
		public final String html;

		Page(String title, String html)
		{
			this.title = title;
			this.html = html;
		}
	}

	public static String pageUrl(String title)
	{
		return BASE + "/w/" + encodeTitle(title);
	}

	/**
	 * Spaces become underscores before percent-encoding, and encoded slashes and colons are put
	 * back, so "Iron ore" gives "Iron_ore" and a namespaced or subpage title keeps its ':' and
	 * '/'.
	 */
	static String encodeTitle(String title)
	{
		return URLEncoder.encode(title.replace(' ', '_'), StandardCharsets.UTF_8)
			.replace("%2F", "/")
			.replace("%3A", ":")
			.replace("+", "%20");
	}

	/**
	 * Uses the REST title-search endpoint; a missing description becomes "" so snippet is never
	 * null, and a thumbnail is read only when it is a JSON object.
	 */
	public List<Result> suggest(String query, int limit) throws IOException
	{
		HttpUrl url = HttpUrl.parse(BASE + "/rest.php/v1/search/title").newBuilder()
			.addQueryParameter("q", query)
			.addQueryParameter("limit", String.valueOf(limit))
			.build();

		JsonObject root = getJson(url);
		List<Result> out = new ArrayList<>();
		JsonArray pages = root.getAsJsonArray("pages");
		if (pages == null)
		{
			return out;
		}

		for (JsonElement el : pages)
		{
			JsonObject p = el.getAsJsonObject();
			String thumb = null;
			if (p.has("thumbnail") && p.get("thumbnail").isJsonObject())
			{
				thumb = string(p.getAsJsonObject("thumbnail"), "url");
			}
			String desc = string(p, "description");
			out.add(new Result(string(p, "title"), desc == null ? "" : desc, thumb));
		}
		return out;
	}

	/**
	 * Full-text search through the Action API; the returned snippet carries markup, so it is
	 * reduced to plain text before use.
	 */
	public List<Result> search(String query, int limit) throws IOException
	{
		HttpUrl url = HttpUrl.parse(BASE + "/api.php").newBuilder()
			.addQueryParameter("action", "query")
			.addQueryParameter("list", "search")
			.addQueryParameter("srsearch", query)
			.addQueryParameter("srlimit", String.valueOf(limit))
			.addQueryParameter("srprop", "snippet")
			.addQueryParameter("format", "json")
			.addQueryParameter("formatversion", "2")
			.build();

		JsonObject root = getJson(url);
		List<Result> out = new ArrayList<>();
		JsonObject q = root.getAsJsonObject("query");
		if (q == null || !q.has("search"))
		{
			return out;
		}

		for (JsonElement el : q.getAsJsonArray("search"))
		{
			JsonObject p = el.getAsJsonObject();
			String snippet = string(p, "snippet");
			out.add(new Result(string(p, "title"), snippet == null ? "" : WikiHtml.plainText(snippet), null));
		}
		return out;
	}

	/**
	 * Returns the final URL after redirects, as recorded on the response's request; if the client
	 * ends on a Special: page or gets a non-2xx status, nothing matched and null is returned.
	 */
	public String lookup(String type, int id, String name) throws IOException
	{
		HttpUrl url = HttpUrl.parse(BASE + "/w/Special:Lookup").newBuilder()
			.addQueryParameter("type", type)
			.addQueryParameter("id", String.valueOf(id))
			.addQueryParameter("name", name)
			.build();
		try (Response response = http.newCall(new Request.Builder().url(url).build()).execute())
		{
			String resolved = response.request().url().toString();
			if (!response.isSuccessful() || resolved.contains("Special:"))
			{
				return null;
			}
			return resolved;
		}
	}

	/**
	 * Example: if "Foo" has no rows but redirects to "Foo (monster)", the table is named "Foo
	 * (monster)" with that page's rows; if resolution gives null or the same title, the empty
	 * table keeps the original name.
	 */
	public DropTable fetchDropTable(String name) throws IOException
	{
		List<DropLine> lines = dropLines(name);
		String page = name;
		if (lines.isEmpty())
		{
			String resolved = resolveTitle(name);
			if (resolved != null && !resolved.equals(name))
			{
				page = resolved;
				lines = dropLines(resolved);
			}
		}
		return new DropTable(page, lines);
	}

	private List<DropLine> dropLines(String page) throws IOException
	{
		// Backslashes are escaped before quotes; the other order would turn O'x into O\'x and then
		// O\\'x, ending the quoted literal early.
		String escaped = page.replace("\\", "\\\\").replace("'", "\\'");
		HttpUrl url = HttpUrl.parse(BASE + "/api.php").newBuilder()
			.addQueryParameter("action", "bucket")
			.addQueryParameter("format", "json")
			.addQueryParameter("query", "bucket('dropsline').select('drop_json').where('page_name','" + escaped + "').limit(5000).run()")
			.build();

		JsonObject root = getJson(url);
		List<DropLine> out = new ArrayList<>();
		JsonArray rows = root.getAsJsonArray("bucket");
		if (rows == null)
		{
			return out;
		}

		for (JsonElement el : rows)
		{
			String raw = string(el.getAsJsonObject(), "drop_json");
			if (raw == null)
			{
				continue;
			}

			// A row whose drop_json fails to parse or has a non-string field is logged and
			// skipped, so one bad row never drops the whole table.
			try
			{
				JsonObject d = gson.fromJson(raw, JsonObject.class);
				out.add(new DropLine(
					string(d, "Dropped from"),
					string(d, "Dropped item"),
					string(d, "Rarity"),
					integer(d, "Rolls", 1),
					integer(d, "Quantity Low", 1),
					integer(d, "Quantity High", 1)));
			}
			catch (RuntimeException e)
			{
				log.debug("bad drop row on {}: {}", page, raw, e);
			}
		}
		return out;
	}

	/**
	 * redirects=1 makes the returned title the redirect target; a page flagged missing, or no
	 * pages at all, yields null.
	 */
	private String resolveTitle(String title) throws IOException
	{
		HttpUrl url = HttpUrl.parse(BASE + "/api.php").newBuilder()
			.addQueryParameter("action", "query")
			.addQueryParameter("titles", title)
			.addQueryParameter("redirects", "1")
			.addQueryParameter("format", "json")
			.addQueryParameter("formatversion", "2")
			.build();

		JsonObject q = getJson(url).getAsJsonObject("query");
		if (q == null || !q.has("pages") || q.getAsJsonArray("pages").size() == 0)
		{
			return null;
		}

		JsonObject p = q.getAsJsonArray("pages").get(0).getAsJsonObject();
		return p.has("missing") ? null : string(p, "title");
	}

	/**
	 * Numbers and numeric strings are rounded, so 2.5 or "2.5" gives 3; arrays, objects and
	 * non-numeric text fall back.
	 */
	private static int integer(JsonObject o, String key, int fallback)
	{
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull())
		{
			return fallback;
		}
		try
		{
			return (int) Math.round(e.getAsDouble());
		}
		catch (RuntimeException ex)
		{
			return fallback;
		}
	}

	/**
	 * An API error becomes an IOException, with a fixed message for missingtitle and the server's
	 * info text otherwise; the resolved title replaces the requested one when present, and html is
	 * null if the reply had no text.
	 */
	public Page fetchPage(String title) throws IOException
	{
		HttpUrl url = HttpUrl.parse(BASE + "/api.php").newBuilder()
			.addQueryParameter("action", "parse")
			.addQueryParameter("page", title)
			.addQueryParameter("prop", "text")
			.addQueryParameter("redirects", "1")
			.addQueryParameter("disableeditsection", "1")
			.addQueryParameter("disabletoc", "1")
			.addQueryParameter("format", "json")
			.addQueryParameter("formatversion", "2")
			.build();

		JsonObject root = getJson(url);
		if (root.has("error"))
		{
			JsonObject err = root.getAsJsonObject("error");
			String code = string(err, "code");
			throw new IOException("missingtitle".equals(code) ? "Page does not exist" : string(err, "info"));
		}

		JsonObject parse = root.getAsJsonObject("parse");
		if (parse == null)
		{
			throw new IOException("Unexpected wiki response");
		}

		String resolved = string(parse, "title");
		return new Page(resolved == null ? title : resolved, string(parse, "text"));
	}

	/**
	 * Every URL counts the latch down exactly once, from either callback; an empty collection
	 * returns an empty map at once. Failed, oversized or undecodable images are simply absent from
	 * the result.
	 */
	public Map<String, BufferedImage> fetchImages(Collection<String> urls, long timeoutMs)
	{
		Map<String, BufferedImage> out = new ConcurrentHashMap<>();
		CountDownLatch latch = new CountDownLatch(urls.size());
		for (String u : urls)
		{
			Request req = new Request.Builder().url(u).build();
			http.newCall(req).enqueue(new Callback()
			{
				@Override
				public void onFailure(Call call, IOException e)
				{
					latch.countDown();
				}

				@Override
				public void onResponse(Call call, Response response)
				{
					try (ResponseBody body = response.body())
					{
						// ImageIO.read returns null for a format it cannot decode, so only real
						// images are stored.
						if (response.isSuccessful() && body != null && body.contentLength() <= MAX_IMAGE_BYTES)
						{
							BufferedImage img = read(body.byteStream());
							if (img != null)
							{
								out.put(u, img);
							}
						}
					}
					catch (Exception e)
					{
						log.debug("wiki image {} failed", u, e);
					}
					finally
					{
						// Counting down in finally keeps a thrown exception from making the caller
						// wait out the full timeout.
						latch.countDown();
					}
				}
			});
		}

		try
		{
			latch.await(timeoutMs, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag so callers can still see the interruption; partial
			// results are returned.
			Thread.currentThread().interrupt();
		}
		// Copying gives the caller a fixed snapshot; callbacks finishing after the timeout still
		// write to the concurrent map but not to this copy.
		return new HashMap<>(out);
	}

	/**
	 * Throws on a non-2xx status or missing body, but may return null when no image reader
	 * recognises the bytes.
	 */
	public BufferedImage fetchImage(String url) throws IOException
	{
		try (Response response = http.newCall(new Request.Builder().url(url).build()).execute())
		{
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null)
			{
				throw new IOException("HTTP " + response.code());
			}
			return read(body.byteStream());
		}
	}

	private static BufferedImage read(InputStream in) throws IOException
	{
		return ImageIO.read(in);
	}

	/**
	 * The Accept header asks for JSON; the body is closed with the response by try-with-resources.
	 */
	private JsonObject getJson(HttpUrl url) throws IOException
	{
		Request req = new Request.Builder().url(url).header("Accept", "application/json").build();
		try (Response response = http.newCall(req).execute())
		{
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null)
			{
				throw new IOException("Wiki returned HTTP " + response.code());
			}
			JsonObject obj = gson.fromJson(body.charStream(), JsonObject.class);
			if (obj == null)
			{
				throw new IOException("Empty wiki response");
			}
			return obj;
		}
	}

	/**
	 * getAsString throws on an array or object value, which callers such as dropLines catch as a
	 * RuntimeException.
	 */
	private static String string(JsonObject o, String key)
	{
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
