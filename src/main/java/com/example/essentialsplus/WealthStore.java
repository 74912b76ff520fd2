package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.data.ItemSnapshot;
import com.example.essentialsplus.data.Snapshot;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.RuneLite;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the wealth-tracker save directory. One JSON document per account, plus a companion
 * item ledger. Loaded on demand, kept in concurrent maps, and written atomically.
 */
@Singleton
public class WealthStore {
    private static final Logger log = LoggerFactory.getLogger(WealthStore.class);

    public static final File DIR = new File(RuneLite.RUNELITE_DIR, "essentials-plus");

    private final Gson gson;
    private final Map<String, AccountData> accounts = new ConcurrentHashMap<>();
    private final Map<String, ItemLedger> ledgers = new ConcurrentHashMap<>();

    private static final long Ui_HOUR = 3600000L;

    @Inject
    WealthStore(Gson gson) {
        // HTML escaping is disabled so characters such as '<' and '&' in names are written
        // literally.
        this.gson = gson.newBuilder().disableHtmlEscaping().create();
    }

    public List<AccountData> all() {
        List<AccountData> list = new ArrayList<>(accounts.values());
        // Accounts are sorted by current total, largest first, then by name ignoring case, with a
        // null name treated as empty.
        list.sort(Comparator.comparingLong((AccountData a) -> -a.currentTotal())
                .thenComparing(a -> a.name == null ? "" : a.name, String.CASE_INSENSITIVE_ORDER));
        return list;
    }

    public AccountData get(String key) {
        return key == null ? null : accounts.get(key);
    }

    public AccountData getOrCreate(String key, String name) {
        // computeIfAbsent is atomic on the concurrent map, so concurrent callers get the same
        // instance. The name is used only when the account is created.
        return accounts.computeIfAbsent(key, k -> {
            AccountData a = new AccountData();
            a.key = k;
            a.name = name;
            return a;
        });
    }

    /** Adds or replaces an account in the in-memory map. */
    public void put(AccountData account) {
        accounts.put(account.key, account);
    }

    /**
     * Pick up account files written by other clients since we last looked. For each file on
     * disk whose modification time is newer than what we already hold, we re-read the whole
     * document into the in-memory map. The active account is never overwritten. Accounts whose
     * file was removed are dropped along with their ledger.
     *
     * @param activeKey this session's own account key (left untouched), or null
     * @return true if anything changed
     */
    public boolean reloadExternal(String activeKey) {
        // Ledger files also end in ".json", so they must be excluded here. Otherwise they would be
        // read as accounts.
        File[] files = DIR.listFiles((d, n) -> n.endsWith(".json") && !n.endsWith(LEDGER_SUFFIX));
        if (files == null) {
            return false;
        }
        boolean changed = false;
        Set<String> seen = new HashSet<>();
        for (File f : files) {
            // Skip files we already hold up-to-date: our own writes set fileModified to the
            // written file's mtime, so they never re-read.
            AccountData existing = findByFile(f);
            if (existing != null) {
                seen.add(existing.key);
                // The active account is never reloaded from disk, so this session's unsaved
                // changes are not overwritten by another client's file.
                if (existing.key.equals(activeKey) || existing.fileModified >= f.lastModified()) {
                    continue;
                }
            }
            AccountData loaded = read(f, AccountData.class);
            if (loaded == null || loaded.key == null || loaded.key.equals(activeKey)) {
                continue;
            }
            loaded.normalize();
            // The file's mtime is recorded so the next scan skips it until it changes again.
            loaded.fileModified = f.lastModified();
            accounts.put(loaded.key, loaded);
            seen.add(loaded.key);
            changed = true;
        }
        // Drop accounts whose file was deleted (never the active one). Only accounts already
        // stamped from a file (fileModified>0) are eligible, so data created in memory but not
        // yet flushed is never purged.
        for (String key : new ArrayList<>(accounts.keySet())) {
            AccountData a = accounts.get(key);
            // Only accounts that have been loaded or saved (fileModified > 0) can be removed.
            // Accounts created in memory and not yet written survive.
            if (a != null && !seen.contains(key) && !key.equals(activeKey) && a.fileModified > 0) {
                accounts.remove(key);
                ledgers.remove(key);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Returns the account for {@code key}, re-reading it from disk first if the file was
     * written more recently than our cache.
     */
    public AccountData refreshFromDisk(String key) {
        File f = fileFor(key);
        AccountData mem = accounts.get(key);
        if (!f.exists() || (mem != null && mem.fileModified >= f.lastModified())) {
            return mem;
        }
        AccountData loaded = read(f, AccountData.class);
        if (loaded == null) {
            return mem;
        }
        loaded.key = key;
        loaded.normalize();
        loaded.fileModified = f.lastModified();
        accounts.put(key, loaded);
        // The cached ledger is dropped so the next ledger() call rereads the file that matches
        // this account.
        ledgers.remove(key); // force the ledger to reload from disk too
        return loaded;
    }

    /** The in-memory account whose on-disk file has the same name as {@code f}, or null. */
    private AccountData findByFile(File f) {
        for (AccountData a : accounts.values()) {
            // This matches on the sanitized file name, because distinct keys can map to the same
            // file.
            if (fileFor(a.key).getName().equals(f.getName())) {
                return a;
            }
        }
        return null;
    }

    public void save(AccountData account) {
        if (account == null || account.key == null) {
            return;
        }
        File target = fileFor(account.key);
        if (write(target, account)) {
            // Storing the written file's own mtime stops reloadExternal and refreshFromDisk from
            // reading our own write back.
            account.fileModified = target.lastModified();
        }
    }

    public void delete(String key) {
        accounts.remove(key);
        ledgers.remove(key);
        for (File f : new File[]{fileFor(key), ledgerFileFor(key)}) {
            if (f.exists() && !f.delete()) {
                log.warn("Wealth tracker: could not delete {}", f);
            }
        }
    }

    /**
     * The ledger for an account, loading it from disk on first use. When {@code owned} is
     * false, a newer copy on disk replaces the cached one; when true, the cached ledger is
     * returned as is.
     */
    public ItemLedger ledger(String key, boolean owned) {
        ItemLedger mem = ledgers.get(key);
        File f = ledgerFileFor(key);
        // An owned ledger is trusted over the disk copy, so this session's in-memory changes are
        // never replaced.
        if (mem != null && (owned || !f.exists() || mem.fileModified >= f.lastModified())) {
            return mem;
        }
        ItemLedger loaded = f.exists() ? read(f, ItemLedger.class) : null;
        if (loaded == null) {
            // If the file is missing or unreadable, the cached ledger is kept, or a new empty one
            // is created.
            loaded = mem != null ? mem : new ItemLedger();
        } else {
            loaded.normalize();
            loaded.fileModified = f.lastModified();
        }
        ledgers.put(key, loaded);
        return loaded;
    }

    public void saveLedger(String key, ItemLedger ledger) {
        File target = ledgerFileFor(key);
        if (write(target, ledger)) {
            ledger.fileModified = target.lastModified();
            ledger.dirty = false;
        }
    }

    private <T> T read(File f, Class<T> type) {
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return gson.fromJson(r, type);
        } catch (Exception e) {
            log.warn("Wealth tracker: could not read {}", f, e);
            return null;
        }
    }

    /** Writes via a temp file + atomic rename so a crash never truncates an account file. */
    private synchronized boolean write(File target, Object data) {
        try {
            Files.createDirectories(DIR.toPath());
            File tmp = new File(DIR, target.getName() + ".tmp");
            try (Writer w = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
                gson.toJson(data, w);
            }
            // ATOMIC_MOVE throws if the filesystem cannot rename atomically. That surfaces as an
            // IOException and returns false, and the target is left untouched.
            Files.move(tmp.toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (IOException e) {
            log.warn("Wealth tracker: could not save {}", target, e);
            return false;
        }
    }

    static String fileBase(String key) {
        // Every character outside letters, digits, space, underscore, parentheses and hyphen
        // becomes "_". For example, "a/b" maps to "a_b", so different keys can share one file.
        return key.replaceAll("[^A-Za-z0-9 _()\\-]", "_");
    }

    static File fileFor(String key) {
        return new File(DIR, fileBase(key) + ".json");
    }

    private static final String LEDGER_SUFFIX = ".items.json";

    static File ledgerFileFor(String key) {
        return new File(DIR, fileBase(key) + LEDGER_SUFFIX);
    }

    /**
     * Tiered history compaction — value check-ins are progressively downsampled by age
     * (each aggregated point is a time-weighted average of the samples it replaces):
     * <ul>
     *   <li>last {@code rawDays}: every check-in kept (zero-change runs collapsed);</li>
     *   <li>older, up to {@code hourlyDays} back: hourly averages;</li>
     *   <li>everything older: daily averages.</li>
     * </ul>
     */
    public static void compact(AccountData account, int rawDays, int hourlyDays, long now) {
        List<Snapshot> src = AccountData.sanitizeHistory(account.history);
        if (src.size() < 2) {
            // Keep the sanitized list if sanitizing changed its size.
            if (src.size() != account.history.size()) {
                account.history = new CopyOnWriteArrayList<>(src);
            }
            return;
        }
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime nowZ = Instant.ofEpochMilli(now).atZone(zone);
        // The raw cutoff is truncated to the hour so the hourly bucket next to it is never split.
        long rawCutoff = nowZ.minusDays(rawDays).truncatedTo(ChronoUnit.HOURS)
                .toInstant().toEpochMilli();
        // The hourly tier reaches back at least as far as the raw tier.
        long hourlyCutoff = nowZ.minusDays(Math.max(rawDays, hourlyDays))
                .truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli();

        List<Snapshot> out = new ArrayList<>(src.size());
        List<Snapshot> bucket = new ArrayList<>();
        long bucketStart = Long.MIN_VALUE;
        String bucketG = null;
        Snapshot prevRaw = null; // last accepted raw point (an aggregate resets it)
        for (Snapshot s : src) {
            // Raw-tier points first flush any open older bucket, so aggregates come out before
            // later raw points and the output stays in time order.
            if (s.t >= rawCutoff) {
                flush(bucket, bucketStart, bucketG, zone, out);
                bucketStart = Long.MIN_VALUE;
                // A raw point is dropped only when it matches the previous accepted raw point.
                // Aggregates are always kept, and they reset the comparison so the raw point after
                // them is always kept.
                if (s.isAggregate() || prevRaw == null || !prevRaw.sameValues(s.v)) {
                    out.add(s);
                    prevRaw = s.isAggregate() ? null : s;
                }
                continue;
            }
            String g = s.t >= hourlyCutoff ? "h" : "d";
            ZonedDateTime z = Instant.ofEpochMilli(s.t).atZone(zone);
            long bs = (g.equals("h") ? z.truncatedTo(ChronoUnit.HOURS) : z.truncatedTo(ChronoUnit.DAYS))
                    .toInstant().toEpochMilli();
            // A new bucket starts when either the bucket start or the tier changes. Since the
            // input is time ordered, each bucket holds only consecutive points.
            if (bs != bucketStart || !g.equals(bucketG)) {
                flush(bucket, bucketStart, bucketG, zone, out);
                bucketStart = bs;
                bucketG = g;
            }
            bucket.add(s);
        }
        flush(bucket, bucketStart, bucketG, zone, out);
        // History is only replaced when compaction removed something. An unchanged history keeps
        // its list instance.
        if (out.size() != src.size()) {
            account.history = new CopyOnWriteArrayList<>(out);
        }
    }

    /** Time-weighted average of the bucket as ONE synthetic point; populates its OHLC range. */
    private static void flush(List<Snapshot> bucket, long start, String g, ZoneId zone, List<Snapshot> out) {
        if (bucket.isEmpty()) {
            return;
        }
        // A lone point that is already an aggregate of this tier passes through unchanged. This
        // keeps repeated compaction stable and stops its time from moving.
        if (bucket.size() == 1 && g.equals(bucket.get(0).g)) {
            // Already a single point of this tier — keep it as is, don't re-average.
            out.add(bucket.get(0));
            bucket.clear();
            return;
        }
        long end = g.equals("h") ? start + Ui_HOUR
                : Instant.ofEpochMilli(start).atZone(zone).plusDays(1).toInstant().toEpochMilli();
        double[] sum = new double[WealthCategory.COUNT];
        double weight = 0;
        long lo = Long.MAX_VALUE;
        long hi = Long.MIN_VALUE;
        for (int i = 0; i < bucket.size(); i++) {
            Snapshot s = bucket.get(i);
            // Clamping to the bucket start means a point older than the bucket counts only from
            // the start. Each point's weight runs until the next point's time, and the last one
            // runs until the bucket end.
            long from = Math.max(s.t, start);
            long to = (i + 1 < bucket.size()) ? bucket.get(i + 1).t : end;
            // The weight is at least 1 ms, so points with equal timestamps still count. For
            // example, hourly points at 10:00 and 10:45 in the 10:00 bucket get weights of 45 and
            // 15 minutes.
            double w = Math.max(1, Math.min(to, end) - from);
            for (WealthCategory c : WealthCategory.values()) {
                sum[c.ordinal()] += s.get(c) * w;
            }
            weight += w;
            // Detail ranges chain: a point we aggregate may itself be an aggregate.
            lo = Math.min(lo, s.low());
            hi = Math.max(hi, s.high());
        }
        long[] avg = new long[WealthCategory.COUNT];
        for (int i = 0; i < avg.length; i++) {
            avg[i] = Math.round(sum[i] / weight);
        }
        // The aggregate sits at the bucket midpoint. For an hourly bucket starting at 10:00 that
        // is 10:30. A daily bucket ends at the next local midnight rather than 24 hours later, so
        // days that change clocks still line up.
        Snapshot agg = new Snapshot(start + (end - start) / 2, avg);
        agg.o = bucket.get(0).open();
        agg.c = bucket.get(bucket.size() - 1).close();
        agg.lo = lo;
        agg.hi = hi;
        agg.g = g;
        // The aggregate carries the last point's marker.
        agg.m = bucket.get(bucket.size() - 1).m;
        out.add(agg);
        bucket.clear();
    }

    /**
     * Tiered ledger compaction: recent changes stay hourly, older ones fold to one entry per
     * day, the oldest to one per week. A bucket keeps its LAST snapshot. Tiers are keyed by a
     * +1/+2 offset on the bucket so day/week/hour buckets never collide at a boundary.
     * Snapshots flagged {@code k} within the last 2 days are always kept.
     */
    public static void compact(ItemLedger ledger, long now) {
        List<ItemSnapshot> src = ledger.snapshots;
        if (src.size() < 2) {
            return;
        }
        ZoneId zone = ZoneId.systemDefault();
        List<ItemSnapshot> out = new ArrayList<>(src.size());
        long prevBucket = Long.MIN_VALUE;
        for (ItemSnapshot s : src) {
            long age = now - s.t;
            ZonedDateTime z = Instant.ofEpochMilli(s.t).atZone(zone);
            long bucket;
            if (age < 2 * Ui_HOUR * 24) {                        // < 2 days: keep hourly
                bucket = z.truncatedTo(ChronoUnit.HOURS).toInstant().toEpochMilli();
            } else if (age < 90 * 24 * Ui_HOUR) {               // 2–90 days: keep daily
                // The +1 and +2 offsets keep daily and weekly keys from equalling an hourly key at
                // the same midnight. Without them, snapshots from different tiers would merge.
                bucket = z.truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli() + 1;
            } else {                                             // > 90 days: keep weekly (Monday)
                LocalDate monday = z.toLocalDate()
                        .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                bucket = monday.atStartOfDay(zone).toInstant().toEpochMilli() + 2;
            }
            // Flagged snapshots inside the last 2 days are pinned; everything else folds down
            // to one entry per bucket.
            if (Boolean.TRUE.equals(s.k) && age < 2 * Ui_HOUR * 24) {
                out.add(s);
                prevBucket = Long.MIN_VALUE;
                continue;
            }
            // Within a bucket the later snapshot replaces the previous entry, so each bucket keeps
            // its last snapshot. A pinned entry is never replaced.
            if (!out.isEmpty() && bucket == prevBucket && !Boolean.TRUE.equals(out.get(out.size() - 1).k)) {
                out.set(out.size() - 1, s);      // later snapshot wins for this bucket (not a pin)
            } else {
                // This check runs only when a new bucket starts. A snapshot equal to the previous
                // entry is skipped, and prevBucket is left unchanged.
                if (!out.isEmpty() && s.sameAs(out.get(out.size() - 1))) {
                    continue;                    // consecutive identical snapshots add nothing
                }
                out.add(s);
            }
            prevBucket = bucket;
        }
        if (out.size() != src.size()) {
            ledger.snapshots = new CopyOnWriteArrayList<>(out);
            ledger.dirty = true;
        }
    }

}
