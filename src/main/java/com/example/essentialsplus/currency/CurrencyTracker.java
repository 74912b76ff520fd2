package com.example.essentialsplus.currency;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;

/** Samples every {@link Currency} each game tick and records the changes against the account. */
public class CurrencyTracker
{
	/** A gain younger than this makes its currency the active one. */
	public static final long ACTIVE_WINDOW = 20 * 60_000L;

	/** Readings taken before this many ticks after login are logged without counting a change. */
	private static final int SETTLE_TICKS = 10;

	/** Item containers counted for the item currencies. */
	private static final String[] ITEM_CONTAINERS =
		{"bank", "inventory", "equipment", "lootingBag", "seedVault"};

	/** Numbers in overlay text; the last one found is taken as the points. */
	private static final Pattern NUMBER = Pattern.compile("(\\d[\\d,]*)");

	private static final Map<Integer, Currency> ITEMS = new HashMap<>();

	static
	{
		for (Currency c : Currency.values())
		{
			if (c.source == Currency.Source.ITEM) ITEMS.put(c.id, c);
		}
	}

	private final Client client;
	private final CurrencyStore store;
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	/** Currencies already accounted for in the current session. */
	private final Set<Currency> seen = EnumSet.noneOf(Currency.class);

	private volatile String key;
	private volatile boolean inPestControl;

	public CurrencyTracker(Client client, CurrencyStore store)
	{
		this.client = client;
		this.store = store;
	}

	public void addListener(Runnable r)
	{
		listeners.add(r);
	}

	public void removeListener(Runnable r)
	{
		listeners.remove(r);
	}

	public String getKey()
	{
		return key;
	}

	public CurrencyHistory history()
	{
		return store.get(key);
	}

	public void reset()
	{
		seen.clear();
		key = null;
		inPestControl = false;
		notifyListeners();
	}

	/** Sampled each tick; settle readings are logged without being counted as changes. */
	public void onGameTick(String accountKey, String name, int ticksSinceLogin)
	{
		// The first few ticks after login are ignored entirely, before any reading is taken.
		if (accountKey == null || ticksSinceLogin < 3) return;

		if (!accountKey.equals(key))
		{
			// Clearing seen makes each currency's first reading in the session a baseline rather
			// than a change.
			seen.clear(); // a new account key starts a new session
			key = accountKey;
			notifyListeners();
		}

		CurrencyHistory h = store.getOrCreate(accountKey, name);
		long now = System.currentTimeMillis();
		// Until SETTLE_TICKS, varbit and varp readings only log the balance, so values arriving
		// after login do not count as gains.
		boolean settled = ticksSinceLogin >= SETTLE_TICKS;

		boolean changed = false;
		for (Currency c : Currency.values())
		{
			long value;
			switch (c.source)
			{
				case VARBIT: value = client.getVarbitValue(c.id); break;
				case VARP: value = client.getVarpValue(c.id); break;
				default: continue; // items come through onItems, the widget is read below
			}
			changed |= record(h, c, value, now, !settled);
		}

		// The minigame overlay doubles as the active-minigame signal.
		Widget lander = visible(26673157);
		// Either component being visible counts as being in Pest Control; only the lander one is
		// parsed for points first.
		boolean pest = lander != null || visible(26738693) != null;
		if (pest != inPestControl)
		{
			inPestControl = pest;
			changed = true;
		}

		long points = parse(lander);
		// Falls back to a second component when the lander shows no number.
		if (points < 0) points = parse(visible(15925256));
		// Widget points are never recorded as sync, but the first reading per session is still a
		// baseline through seen.
		if (points >= 0) changed |= record(h, Currency.PEST_CONTROL, points, now, false);

		if (changed) notifyListeners();
	}

	/**
	 * Total countable items per currency across the listed containers plus pending bank items,
	 * recorded per currency. With {@code sync} set, counts are logged as baselines; otherwise they
	 * are recorded as changes since the last sample.
	 */
	public void onItems(String accountKey, String name, Map<String, Map<Integer, Long>> containers,
						Map<Integer, Long> bankPending, boolean sync, IntUnaryOperator canonicalize)
	{
		if (accountKey == null || containers == null || !accountKey.equals(key)) return;

		Map<Currency, Long> totals = new HashMap<>();
		for (String k : ITEM_CONTAINERS)
		{
			count(containers.get(k), canonicalize, totals);
		}
		count(bankPending, canonicalize, totals);

		CurrencyHistory h = store.getOrCreate(accountKey, name);
		long now = System.currentTimeMillis();
		boolean changed = false;
		for (Currency c : ITEMS.values())
		{
			// An item currency absent from every container counts as 0, so emptying it records a
			// loss.
			long value = totals.getOrDefault(c, 0L);
			// Skip a currency that has never been held and still isn't.
			if (value == 0 && !h.has(c)) continue;
			changed |= record(h, c, value, now, sync);
		}
		if (changed) notifyListeners();
	}

	private static void count(Map<Integer, Long> items, IntUnaryOperator canonicalize, Map<Currency, Long> totals)
	{
		if (items == null) return;
		for (Map.Entry<Integer, Long> e : items.entrySet())
		{
			Currency c = ITEMS.get(e.getKey());
			// Direct id first, then the canonical id, so variant item ids count toward their
			// currency.
			if (c == null) c = ITEMS.get(canonicalize.applyAsInt(e.getKey()));
			if (c != null) totals.merge(c, e.getValue(), Long::sum);
		}
	}

	/** Skips negative readings and never-held zeroes, then delegates to {@link CurrencyHistory#record}. */
	private boolean record(CurrencyHistory h, Currency c, long value, long now, boolean synced)
	{
		if (value < 0) return false; // no reading

		// A zero for a never-held currency is not recorded, but marks it seen, so the next count
		// is counted as a change rather than logged as a baseline.
		if (value == 0 && !h.has(c))
		{
			seen.add(c);
			return false;
		}

		// seen.add is true only on the first reading this session, which is then logged as a
		// baseline.
		boolean first = seen.add(c);
		long before = h.amount(c);
		h.record(c, value, now, synced || first);
		// Reports a change whenever the stored balance moved, including sync readings that count
		// no gain.
		return before != value;
	}

	/** The currency to feature: a minigame in progress wins over recent activity. */
	public Currency active()
	{
		if (inPestControl) return Currency.PEST_CONTROL;

		CurrencyHistory h = history();
		// lastActive only changes on a gain, so a currency stays featured for ACTIVE_WINDOW after
		// its last gain.
		if (h != null && h.lastActive != null && System.currentTimeMillis() - h.lastActiveAt <= ACTIVE_WINDOW)
		{
			return Currency.byName(h.lastActive);
		}
		return null;
	}

	private Widget visible(int component)
	{
		Widget w = client.getWidget(component);
		return w == null || w.isHidden() ? null : w;
	}

	private static long parse(Widget w)
	{
		if (w == null || w.getText() == null) return -1;
		// Markup tags are stripped first so digits inside tags are not matched.
		String text = w.getText().replaceAll("<[^>]*>", "");
		Matcher m = NUMBER.matcher(text);
		long last = -1;
		while (m.find())
		{
			try
			{
				// Overflowing digit runs are skipped, leaving the earlier number or -1.
				last = Long.parseLong(m.group(1).replace(",", ""));
			}
			catch (NumberFormatException ignored)
			{
			}
		}
		return last;
	}

	private void notifyListeners()
	{
		for (Runnable r : listeners) r.run();
	}
}
