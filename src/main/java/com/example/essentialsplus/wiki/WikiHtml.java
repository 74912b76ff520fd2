/*
 * Sanitizes wiki HTML in one regex pass over its tags: text between tags is copied as is, and each
 * tag is kept, renamed, unwrapped or dropped, with its attributes filtered per tag and escaped. A
 * stack of closing strings pairs each closing tag with the most recent open element, whatever its
 * name, and a depth counter swallows everything inside a dropped element. Image tags are checked
 * against an optional map of loaded images and scaled to a width limit, and their URLs are
 * collected for the caller. plainText separately reduces markup to a single line of text.
 */
package com.example.essentialsplus.wiki;

import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Converts wiki HTML into a small document made only of allow-listed tags.
 * Scripts, styles, forms, SVG and similar elements are dropped together with
 * their content. */
final class WikiHtml {
	private static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
	/**
	 * Group 1 is the optional slash, group 2 the name, and group 3 the attribute text, which may
	 * hold a quoted '>' without ending the tag.
	 */
	private static final Pattern TAG = Pattern.compile(
			"<(/?)([a-zA-Z][a-zA-Z0-9]*)((?:\"[^\"]*\"|'[^']*'|[^'\">])*)>");
	/**
	 * Matches name=value pairs with double-quoted, single-quoted or bare values; an attribute with
	 * no value is not matched and is ignored.
	 */
	private static final Pattern ATTR = Pattern.compile(
			"([a-zA-Z_:][-a-zA-Z0-9_:.]*)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	/**
	 * Elements without content; their closing tags are ignored and never change the skip depth.
	 */
	private static final Set<String> VOID = Set.of("img", "br", "hr", "input", "meta", "link", "col",
			"wbr", "source", "area", "track", "embed");
	private static final Set<String> DROP_TAGS = Set.of("script", "style", "noscript", "audio", "video", "svg",
			"math", "button", "select", "textarea", "form", "iframe", "object", "template", "input", "link",
			"meta", "colgroup", "col");
	/**
	 * An element is dropped if any one of its whitespace-separated class names is listed here;
	 * matching is exact and case-sensitive.
	 */
	private static final Set<String> DROP_CLASSES = Set.of("navbox", "noprint", "mw-editsection", "reference",
			"references", "mw-references-wrap", "reflist", "toc", "rs-external-header-links",
			"navigation-not-searchable", "hidden", "printfooter", "catlinks", "infobox-buttons",
			"mw-empty-elt", "mw-cite-backlink", "mbox-image", "noexcerpt-hidden", "GEChartBox",
			"GEdatachart", "rsw-chart", "embed-audio", "audio-player", "sm2-container", "tabbernav",
			"mw-collapsible-toggle", "skinchooser", "external-header-links", "infobox-padding",
			"mw-headline-number", "sortkey");
	private static final Set<String> KEEP = Set.of("a", "b", "strong", "i", "em", "u", "s", "strike", "p", "br",
			"hr", "h1", "h2", "h3", "h4", "h5", "h6", "ul", "ol", "li", "dl", "dt", "dd", "table", "tr",
			"td", "th", "caption", "img", "div", "span", "pre", "code", "sup", "sub", "center", "blockquote",
			"small", "big", "tt", "kbd", "var", "cite", "font");
	/**
	 * Tags not in KEEP but listed here are emitted under the mapped name, for example figure
	 * becomes div.
	 */
	private static final Map<String, String> RENAME = Map.of(
			"figure", "div", "figcaption", "div", "section", "div", "article", "div", "aside", "div",
			"header", "div", "footer", "div", "abbr", "span", "q", "i", "del", "s");

	private WikiHtml() {
	}

	/** The sanitized body together with every allowed absolute image URL. */
	static final class Result {
		/**
		 * The whole document, already wrapped in html and body tags.
		 */
		final String html;
		/**
		 * Insertion-ordered, so URLs appear in document order without duplicates.
		 */
		final Set<String> images;

		Result(String html, Set<String> images) {
			this.html = html;
			this.images = images;
		}
	}

	/** @param maxImageWidth images wider than this are scaled down so that
	 *        their aspect ratio is preserved */
	static Result sanitize(String raw, int maxImageWidth, Map<String, BufferedImage> loaded) {
		// Comments go first so that tags inside them are never parsed.
		String html = COMMENT.matcher(raw == null ? "" : raw).replaceAll("");
		StringBuilder out = new StringBuilder(html.length());
		Set<String> images = new LinkedHashSet<>();
		// Holds one closing string for each open element that is not self-closing, the most recent
		// at the head.
		Deque<String> closers = new ArrayDeque<>();
		// Nesting depth inside a dropped element; zero means output is active.
		int skip = 0;
		Matcher m = TAG.matcher(html);
		int last = 0;
		while (m.find()) {
			if (skip == 0) {
				// Text is copied unescaped, so entities in the source stay as they were.
				out.append(html, last, m.start());
			}
			last = m.end();
			boolean closing = !m.group(1).isEmpty();
			String name = m.group(2).toLowerCase(Locale.ENGLISH);
			String attrText = m.group(3);
			boolean selfClosing = attrText.endsWith("/") || VOID.contains(name);
			if (skip > 0) {
				if (!selfClosing) {
					// Example: dropping <div class="toc"><ul><li>x</li></ul></div> moves skip 1,
					// 2, 3, 2, 1, and back to 0 at the final </div>.
					skip += closing ? -1 : 1;
				}
				continue;
			}
			if (closing) {
				if (VOID.contains(name)) {
					continue;
				}
				// poll takes from the head, where push adds, so this closes the latest element; a
				// stray closing tag with an empty stack emits nothing.
				String closer = closers.poll();
				if (closer != null) {
					out.append(closer);
				}
				continue;
			}
			Map<String, String> attrs = attributes(attrText);
			if (shouldDrop(name, attrs)) {
				if (!selfClosing) {
					skip = 1;
				}
				continue;
			}
			String tag = KEEP.contains(name) ? name : RENAME.get(name);
			if (tag == null) {
				if (!selfClosing) {
					// An empty closer unwraps the element: its content stays, and its closing tag
					// still consumes one stack entry.
					closers.push("");
				}
				continue;
			}
			if (tag.equals("img")) {
				appendImage(out, attrs, maxImageWidth, loaded, images);
				continue;
			}
			if (selfClosing) {
				out.append('<').append(tag).append('>');
				continue;
			}
			StringBuilder open = new StringBuilder("<").append(tag);
			String closer = "</" + tag + ">";
			switch (tag) {
			case "a":
				// A null result still emits the anchor, only without href or title.
				String href = link(attrs.get("href"), attrs.get("class"));
				if (href != null) {
					open.append(" href=\"").append(escape(href)).append('"');
					String title = attrs.get("title");
					if (title != null) {
						open.append(" title=\"").append(escape(title)).append('"');
					}
				}
				String aName = attrs.get("name");
				if (aName != null) {
					open.append(" name=\"").append(escape(aName)).append('"');
				}
				break;
			case "table":
				String cls = attrs.getOrDefault("class", "");
				// Substring matching also catches combined classes such as "wikitable sortable".
				boolean bordered = cls.contains("wikitable") || cls.contains("infobox")
						|| cls.contains("lighttable");
				open.append(bordered ? " border=\"1\" cellspacing=\"0\" cellpadding=\"3\"" :
						" cellspacing=\"0\" cellpadding=\"2\"");
				if (cls.contains("infobox")) {
					open.append(" class=\"infobox\"");
				}
				break;
			case "td", "th":
				copy(attrs, open, "colspan", "rowspan", "align", "valign");
				break;
			case "font":
				String color = attrs.get("color");
				if (color != null && color.matches("#[0-9A-Fa-f]{6}")) {
					open.append(" color=\"").append(color).append('"');
				}
				break;
			case "div", "p":
				String style = attrs.getOrDefault("style", "").toLowerCase(Locale.ENGLISH);
				if (style.contains("text-align:center") || style.contains("text-align: center")) {
					open.append(" align=\"center\"");
				}
				break;
			default:
				break;
			}
			open.append('>');
			String id = attrs.get("id");
			// Headings and spans with an id get a named anchor inside them; the closer is prefixed
			// with "</a>" so the anchor closes first.
			if (id != null && (tag.charAt(0) == 'h' && tag.length() == 2 || tag.equals("span"))) {
				open.append("<a name=\"").append(escape(id)).append("\">");
				closer = "</a>" + closer;
			}
			out.append(open);
			closers.push(closer);
		}
		// Text after the last tag.
		if (skip == 0) {
			out.append(html.substring(last));
		}
		// Elements never closed in the source are closed in reverse order of opening.
		while (!closers.isEmpty()) {
			out.append(closers.pop());
		}
		// Rows can end up empty when all their cells were dropped.
		String body = EMPTY_ROW.matcher(out).replaceAll("");
		return new Result("<html><body>" + body + "</body></html>", images);
	}

	private static boolean shouldDrop(String name, Map<String, String> attrs) {
		if (DROP_TAGS.contains(name)) {
			return true;
		}
		String style = attrs.get("style");
		// Spaces are removed so that "display: none" also matches.
		if (style != null && style.replace(" ", "").toLowerCase(Locale.ENGLISH).contains("display:none")) {
			return true;
		}
		String cls = attrs.get("class");
		if (cls != null) {
			for (String c : cls.split("\\s+")) {
				if (DROP_CLASSES.contains(c)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void appendImage(StringBuilder out, Map<String, String> attrs, int maxWidth,
			Map<String, BufferedImage> loaded, Set<String> images) {
		String src = absolute(attrs.get("src"));
		if (src == null || src.toLowerCase(Locale.ENGLISH).contains(".svg")) {
			return;
		}
		// Recorded before the loaded check, so the caller learns every URL, including ones not
		// loaded yet.
		images.add(src);
		BufferedImage img = loaded == null ? null : loaded.get(src);
		// With a null map the tag is emitted without checking availability.
		if (loaded != null && img == null) {
			return; // Unavailable images are omitted.
		}
		int w = parseInt(attrs.get("width"));
		int h = parseInt(attrs.get("height"));
		// Missing or unparsable dimensions fall back to the real image size when it is known.
		if ((w <= 0 || h <= 0) && img != null) {
			w = img.getWidth();
			h = img.getHeight();
		}
		// Example: 600x400 with maxWidth 300 gives h = 400*300/600 = 200, so 300x200.
		if (w > maxWidth && maxWidth > 0 && h > 0) {
			h = Math.max(1, h * maxWidth / w);
			w = maxWidth;
		}
		out.append("<img src=\"").append(escape(src)).append('"');
		String title = attrs.get("title");
		if (title != null && !title.isEmpty()) {
			out.append(" title=\"").append(escape(title)).append('"');
		}
		if (w > 0 && h > 0) {
			out.append(" width=\"").append(w).append("\" height=\"").append(h).append('"');
		}
		out.append(" border=\"0\">");
	}

	private static String link(String href, String cls) {
		// && binds tighter than ||, so the class test applies only when a class exists.
		if (href == null || cls != null && (" " + cls + " ").contains(" new ")
				|| href.contains("action=edit")) {
			return null;
		}
		if (href.startsWith("#")) {
			return href;
		}
		return absolute(href);
	}

	static String absolute(String url) {
		if (url == null || url.isEmpty()) {
			return null;
		}
		// Attribute values arrive still HTML-encoded, so an encoded & is decoded before the URL is
		// used.
		url = url.replace("&amp;", "&");
		if (url.startsWith("//")) {
			return "https:" + url;
		}
		if (url.startsWith("/")) {
			return WikiApi.BASE + url;
		}
		return url;
	}

	private static void copy(Map<String, String> attrs, StringBuilder open, String... names) {
		for (String n : names) {
			String v = attrs.get(n);
			if (v != null && !v.isEmpty()) {
				open.append(' ').append(n).append("=\"").append(escape(v)).append('"');
			}
		}
	}

	private static Map<String, String> attributes(String text) {
		Map<String, String> map = new HashMap<>();
		Matcher m = ATTR.matcher(text);
		while (m.find()) {
			String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			// Names are lowercased and the first occurrence of a repeated attribute wins.
			map.putIfAbsent(m.group(1).toLowerCase(Locale.ENGLISH), v);
		}
		return map;
	}

	private static int parseInt(String s) {
		try {
			// A value such as "120px" yields 0, which callers treat as absent.
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String escape(String s) {
		// & is replaced first so that the entities added afterwards are not escaped again.
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Matches any tag whole, including its attributes, up to the first '>'.
	 */
	private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");
	private static final Pattern EMPTY_ROW = Pattern.compile("<tr>\\s*</tr>");

	/** Strips all tags, decodes common entities and collapses whitespace. */
	static String plainText(String html) {
		// "&amp;" is decoded last so that text like "&amp;lt;" becomes "&lt;" and not "<".
		return ANY_TAG.matcher(html).replaceAll("").replace("&quot;", "\"").replace("&#039;", "'")
				.replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ")
				.replace("&amp;", "&").replaceAll("\\s+", " ").trim();
	}
}
