/*
 * Builds the HTML shown in the stock window from tracked per-world Soul and Astral stock. render
 * copies the entries and sorts them by world number. It then writes one table row per world,
 * coloured by estimated stock, the current world and the level-locked set, and adds an optional
 * recommendation button, fixed skip links and a legend. stockCell, timeCell and timeAgo format
 * single cells, and every one of them is passed the same `now`, so all estimates in one render
 * refer to a single instant. Each cell in a row for a world that is neither current nor
 * level-locked links to an essentialsplus-hop target for that world.
 */
package com.example.essentialsplus.helpers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pure HTML formatting for the dedicated stock window.
 */
final class BabaYagaStockWindowRenderer
{
	/**
	 * Green marks full stock, orange marks 200 up to just below full, and grey marks stock below
	 * 200. Dim grey is for untracked or unread cells, and yellow and red mark the current and
	 * level-locked worlds.
	 */
	private static final String COLOR_FULL = "#55E555";
	private static final String COLOR_MID = "#FFB84D";
	private static final String COLOR_LOW = "#777777";
	private static final String COLOR_MUTED = "#666666";
	private static final String COLOR_CURRENT = "#FFE040";
	private static final String COLOR_LEVEL_REQUIREMENT = "#FF5555";

	private BabaYagaStockWindowRenderer()
	{
	}

	/**
	 * Returns a complete html document. trackingEnabled only changes the legend text; the per-rune
	 * flags decide which columns show estimates and which types count towards the full and
	 * depleted colours.
	 */
	static String render(
		List<Map.Entry<Integer, BabaYagaStockTracker.WorldStock>> stockEntries,
		boolean reverseWorldOrder,
		Set<Integer> worldsMissingSkillTotal,
		int currentWorld,
		boolean trackAstral,
		boolean trackSoul,
		boolean trackingEnabled,
		BabaYagaStockTracker.NextWorldRecommendation recommendation,
		long now
	)
	{
		// Sorts a copy, so the caller's list keeps its order.
		List<Map.Entry<Integer, BabaYagaStockTracker.WorldStock>> entries =
			new ArrayList<>(stockEntries);
		Comparator<Map.Entry<Integer, BabaYagaStockTracker.WorldStock>> order =
			Comparator.comparingInt(Map.Entry::getKey);
		// For worlds 310, 301 and 302, the rows come out as 301, 302, 310, or as 310, 302, 301
		// when reversed.
		entries.sort(reverseWorldOrder ? order.reversed() : order);

		StringBuilder html = new StringBuilder(
			"<html><body>"
				+ "<p><font color=\"#C8B99C\"><small>"
				+ "Opening Baba Yaga's shop records exact stock. Estimates: Soul +1 / 6s, Astral +1 / 9s (max 250)."
				+ "</small></font></p>"
				+ "<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">"
				+ "<tr><th>World</th><th>Soul</th><th>Astral</th><th>Last visited</th></tr>");

		// With no entries, one row spanning all four columns replaces the world rows.
		if (entries.isEmpty())
		{
			html.append("<tr><td colspan=\"4\">No worlds recorded yet. Visit a world, then open Baba Yaga's shop once.</td></tr>");
		}
		else
		{
			for (Map.Entry<Integer, BabaYagaStockTracker.WorldStock> entry : entries)
			{
				int world = entry.getKey();
				BabaYagaStockTracker.WorldStock stock = entry.getValue();
				// observedAt maps a missing observation to 0, so it never wins the max. If nothing
				// was ever recorded, lastVisited stays 0 and timeAgo prints a dash.
				long lastShopRead = Math.max(observedAt(stock.astral), observedAt(stock.soul));
				long lastVisited = Math.max(stock.lastVisitedAt, lastShopRead);
				// Starts at -1 so that any estimate replaces it. It stays -1 only when no tracked
				// type has an observation, and in that case hasTrackedObservation is false, which
				// keeps the row from counting as depleted.
				int fullestTrackedStock = -1;
				boolean hasTrackedObservation = false;
				if (trackAstral && stock.astral != null)
				{
					fullestTrackedStock = Math.max(
						fullestTrackedStock,
						BabaYagaStockTracker.estimated(stock.astral, BabaYagaStockTracker.ASTRAL_RESTOCK_MILLIS, now));
					hasTrackedObservation = true;
				}
				if (trackSoul && stock.soul != null)
				{
					fullestTrackedStock = Math.max(
						fullestTrackedStock,
						BabaYagaStockTracker.estimated(stock.soul, BabaYagaStockTracker.SOUL_RESTOCK_MILLIS, now));
					hasTrackedObservation = true;
				}
				// Full only when every tracked type has an observation whose estimate is at or
				// above MAX_STOCK; untracked types are ignored. Example: Soul tracked at full and
				// Astral untracked gives full, but Astral tracked without an observation does not.
				boolean tracksAtFullStock = hasTrackedObservation
					&& (!trackSoul || stock.soul != null
						&& BabaYagaStockTracker.estimated(stock.soul, BabaYagaStockTracker.SOUL_RESTOCK_MILLIS, now) >= BabaYagaStockTracker.MAX_STOCK)
					&& (!trackAstral || stock.astral != null
						&& BabaYagaStockTracker.estimated(stock.astral, BabaYagaStockTracker.ASTRAL_RESTOCK_MILLIS, now) >= BabaYagaStockTracker.MAX_STOCK);
				// Depletion is strictly below 200. Exactly 200 is a usable shop.
				boolean tracksDepletedStock = hasTrackedObservation
					&& fullestTrackedStock < 200;
				// Example for the depletion rule: Soul estimated at 150 and Astral at 199 gives a
				// fullest stock of 199, so the row is depleted; a Soul estimate of 200 alone makes
				// it not depleted.
				boolean current = currentWorld == world;
				boolean levelLocked = worldsMissingSkillTotal.contains(world);
				String worldText = Integer.toString(world);
				// A null hopTarget leaves the world and every cell of the current or level-locked
				// world unlinked, because appendLinkedCell then writes only the contents.
				String hopTarget = current || levelLocked
					? null
					: "essentialsplus-hop:" + world;
				html.append("<tr><td>");
				// The level-locked check comes first, so a current world that is also locked shows
				// red and gets no anchor.
				if (levelLocked)
				{
					html.append("<font color=\"").append(COLOR_LEVEL_REQUIREMENT)
						.append("\"><nobr>").append(worldText).append("</nobr></font>");
				}
				else if (current)
				{
					// A named anchor marks the current world's row in the document.
					html.append("<a name=\"").append("current-world-")
						.append(world).append("\"></a>");
					html.append("<font color=\"").append(COLOR_CURRENT).append("\"><nobr>")
						.append(worldText).append("</nobr></font>");
				}
				else
				{
					html.append("<a href=\"").append(hopTarget).append("\">");
					// Full takes precedence over depleted; a row that is neither uses the neutral
					// text colour.
					if (tracksAtFullStock)
					{
						html.append("<font color=\"").append(COLOR_FULL)
							.append("\"><nobr>").append(worldText).append("</nobr></font>");
					}
					else if (tracksDepletedStock)
					{
						html.append("<font color=\"").append(COLOR_LOW)
							.append("\"><nobr>").append(worldText).append("</nobr></font>");
					}
					else
					{
						html.append("<font color=\"#E4D8BC\"><nobr>").append(worldText).append("</nobr></font>");
					}
					html.append("</a>");
				}
				html.append("</td><td>");
				appendLinkedCell(
					html,
					hopTarget,
					stockCell(stock.soul, trackSoul, BabaYagaStockTracker.SOUL_RESTOCK_MILLIS, now));
				html.append("</td><td>");
				appendLinkedCell(
					html,
					hopTarget,
					stockCell(stock.astral, trackAstral, BabaYagaStockTracker.ASTRAL_RESTOCK_MILLIS, now));
				html.append("</td><td>");
				// The last-visited text turns grey when the row counts as depleted.
				appendLinkedCell(html, hopTarget, timeCell(lastVisited, tracksDepletedStock, now));
				html.append("</td></tr>");
			}
		}
		html.append("</table>");

		// A null recommendation omits the button entirely.
		if (recommendation != null)
		{
			html.append("<p align=\"center\"><a href=\"")
				.append("essentialsplus-hop:").append(recommendation.world)
				.append("\">")
				.append("<font color=\"").append(COLOR_FULL).append("\"><b>[ ")
				.append(recommendation.buttonLabel()).append(" ]</b></font></a></p>");
		}

		// The skip links use the same hop scheme, but with skip-5, skip-10 and skip-20 in place of
		// a world number.
		html.append("<p align=\"center\">")
			.append("<a href=\"").append("essentialsplus-hop:").append("skip-5\">")
			.append("<font color=\"").append("#E4D8BC")
			.append("\">[ Skip 5 ]</font></a> &nbsp; ")
			.append("<a href=\"").append("essentialsplus-hop:").append("skip-10\">")
			.append("<font color=\"").append("#E4D8BC")
			.append("\">[ Skip 10 ]</font></a> &nbsp; ")
			.append("<a href=\"").append("essentialsplus-hop:").append("skip-20\">")
			.append("<font color=\"").append("#E4D8BC")
			.append("\">[ Skip 20 ]</font></a></p>");

		html.append("<p><font color=\"").append("#C8B99C").append("\"><small>~ estimated &bull; ")
			.append("yellow = current &bull; red = total level requirement not met &bull; Click to hop &bull; Tracking: ")
			.append(trackingEnabled ? "On" : "Paused")
			.append("</small></font></p></body></html>");

		return html.toString();
	}

	/**
	 * Wraps contents in a link only when href is non-null; otherwise it appends them as they are.
	 */
	private static void appendLinkedCell(StringBuilder html, String href, String contents)
	{
		if (href != null)
		{
			html.append("<a href=\"").append(href).append("\">");
		}
		html.append(contents);
		if (href != null)
		{
			html.append("</a>");
		}
	}

	/**
	 * Checks run in order: tracking off, then no reading, then full, then the low and mid colours.
	 */
	private static String stockCell(
		BabaYagaStockTracker.Observation observation,
		boolean trackingEnabled,
		long timeToGainOneMs,
		long now
	)
	{
		if (!trackingEnabled)
		{
			return "<font color=\"" + COLOR_MUTED + "\">Off</font>";
		}
		if (observation == null)
		{
			return "<font color=\"" + COLOR_MUTED + "\">\u2014</font>";
		}
		int stock = BabaYagaStockTracker.estimated(observation, timeToGainOneMs, now);
		// Any estimate at or above MAX_STOCK prints the literal text 250.
		if (stock >= BabaYagaStockTracker.MAX_STOCK)
		{
			return "<font color=\"" + COLOR_FULL + "\">250</font>";
		}
		// The "~" prefix appears once at least one full restock interval has passed since the
		// reading. With a 6 s interval, a reading 5 s old shows exactly, and one 7 s old shows
		// "~".
		boolean estimated = now - observation.observedAt >= timeToGainOneMs;
		String text = (estimated ? "~" : "") + stock;
		if (stock < 200)
		{
			return "<font color=\"" + COLOR_LOW + "\">" + text + "</font>";
		}
		return "<font color=\"" + COLOR_MID + "\">" + text + "</font>";
	}

	/**
	 * Grey when the row is depleted, neutral otherwise.
	 */
	private static String timeCell(long timestamp, boolean depleted, long now)
	{
		String color = depleted ? COLOR_LOW : "#E4D8BC";
		return "<font color=\"" + color + "\">" + timeAgo(timestamp, now) + "</font>";
	}

	private static long observedAt(BabaYagaStockTracker.Observation observation)
	{
		return observation == null ? 0L : observation.observedAt;
	}

	/**
	 * A timestamp of 0 or below means never recorded. Example: 3,700,000 ms ago gives 3700 s,
	 * which shows as "1h ago"; 59 s shows as "just now".
	 */
	private static String timeAgo(long timestamp, long now)
	{
		if (timestamp <= 0L)
		{
			return "\u2014";
		}
		// Clamped at 0, so a timestamp later than now reads as "just now".
		long seconds = Math.max(0L, now - timestamp) / 1000L;
		if (seconds < 60L)
		{
			return "just now";
		}
		if (seconds < 3600L)
		{
			return (seconds / 60L) + "m ago";
		}
		if (seconds < 86_400L)
		{
			return (seconds / 3600L) + "h ago";
		}
		return (seconds / 86_400L) + "d ago";
	}
}
