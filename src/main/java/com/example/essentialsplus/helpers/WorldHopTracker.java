/*
 * Counts world hops and carries out world hops requested by the player. Each move into the HOPPING
 * state adds a timestamp to an in-memory deque, drops entries older than 48 hours, and rewrites a
 * history file. On the next logged-in or login-screen state, the hourly and daily totals go to the
 * chat console. Hops can come from a friends-list "Hop-to" entry, the next/random hotkeys or the
 * public hopToWorld(int), and they share one filter built from player count, dangerous world types
 * and a skill-total requirement. While logged in, a hop is stored as a pending target, and
 * onGameTick hands it to the client once the world switcher is open.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Friend;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.NameableContainer;
import net.runelite.api.Skill;
import net.runelite.api.World;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.RuneLite;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.WorldService;
import net.runelite.client.input.KeyManager;
import net.runelite.client.util.HotkeyListener;
import net.runelite.client.util.Text;
import net.runelite.client.util.WorldUtil;
import net.runelite.http.api.worlds.WorldResult;
import net.runelite.http.api.worlds.WorldType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class WorldHopTracker
{
	private static final Logger log = LoggerFactory.getLogger(WorldHopTracker.class);

	/**
	 * RETENTION_MILLIS is 48 hours; prune drops anything older than this, so the daily count can
	 * never need older data.
	 */
	private static final long HOUR_MILLIS = 60L * 60L * 1000L;
	private static final long RETENTION_MILLIS = HOUR_MILLIS * 48L;
	/**
	 * Worlds reporting this many players or more are treated as full by isAvailable and
	 * hopToWorld.
	 */
	private static final int MAX_PLAYER_COUNT = 1950;
	/**
	 * The number of ticks onGameTick will call openWorldHopper without the switcher widget
	 * appearing before it drops the pending hop.
	 */
	private static final int MAX_SWITCHER_ATTEMPTS = 3;
	/**
	 * Holds one epoch-millisecond timestamp per line, written by persist and read back by
	 * loadHistory.
	 */
	private static final Path HISTORY_FILE = RuneLite.RUNELITE_DIR
		.toPath()
		.resolve("plugin-data")
		.resolve("essentialsplus")
		.resolve("world-hops.txt");

	private final EssentialsPlusConfig config;
	private final ChatMessageManager chatMessageManager;
	private final HotkeyListener nextWorldListener;
	private final HotkeyListener randomWorldListener;

	/**
	 * Hop times in the order they were recorded; it is read and changed only from the synchronized
	 * methods loadHistory and onGameStateChanged, through prune, countSince and persist.
	 */
	private final Deque<Long> timestamps = new ArrayDeque<>();
	/**
	 * Totals captured at the moment of HOPPING and held until a logged-in or login-screen state
	 * posts them; zero means there is nothing to report.
	 */
	private int pendingHopCount;
	private int pendingDailyHopCount;
	/**
	 * Set by queueWorldHop and consumed by onGameTick or hopToWorld; any game state other than
	 * logged in or hopping clears it.
	 */
	private World pendingHopTarget;
	private int switcherAttempts;
	/**
	 * Guards against registering the same listeners twice with KeyManager, or unregistering
	 * listeners that were never registered.
	 */
	private boolean hotkeysRegistered;

	@Inject
	private Client client;

	@Inject
	private ClientThread clientThread;

	@Inject
	private KeyManager keyManager;

	@Inject
	private WorldService worldService;

	@Inject
	public WorldHopTracker(EssentialsPlusConfig config, ChatMessageManager chatMessageManager)
	{
		this.config = config;
		this.chatMessageManager = chatMessageManager;
		// Key presses pass to the HotkeyListener matching only while the tracker option is on; the
		// hop itself is posted to the client thread because it reads client and world state.
		this.nextWorldListener = new HotkeyListener(config::worldHopNextKey)
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (config.worldHopTracker())
				{
					super.keyPressed(e);
				}
			}

			@Override
			public void hotkeyPressed()
			{
				clientThread.invoke(() -> hopToNextWorld(false));
			}
		};
		this.randomWorldListener = new HotkeyListener(config::worldHopRandomKey)
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (config.worldHopTracker())
				{
					super.keyPressed(e);
				}
			}

			@Override
			public void hotkeyPressed()
			{
				clientThread.invoke(() -> hopToNextWorld(true));
			}
		};
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		if (!config.worldHopTracker() || client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		// 429 is the friends list interface
		if (WidgetUtil.componentToInterface(event.getActionParam1()) != 429
			|| !"Remove friend".equals(event.getOption()))
		{
			return;
		}

		// The Hop-to entry is added only when the friend is found and getHopToWorld accepts their
		// world, so friends on the current world or on a filtered-out world get no entry.
		final Friend friend = findFriend(event.getTarget());
		if (friend == null || getHopToWorld(friend.getWorld()) == null)
		{
			return;
		}

		// The click handler looks the friend up again by name, so the world checked is the one the
		// friend is on at click time, not when the menu was built.
		client.createMenuEntry(-1)
			.setOption("Hop-to")
			.setTarget(event.getTarget())
			.setType(MenuAction.RUNELITE)
			.onClick(e -> clientThread.invoke(() -> hopToFriend(e.getTarget())));
	}

	private Friend findFriend(String name)
	{
		if (name == null || name.isEmpty())
		{
			return null;
		}

		final NameableContainer<Friend> friends = client.getFriendContainer();
		// Text.removeTags strips the colour tags that the menu target carries, so the name can
		// match the friend container.
		return friends == null ? null : friends.findByName(Text.removeTags(name));
	}

	private void hopToFriend(String name)
	{
		final Friend friend = findFriend(name);
		if (friend == null)
		{
			return;
		}

		final net.runelite.http.api.worlds.World target = getHopToWorld(friend.getWorld());
		if (target == null)
		{
			return;
		}

		queueWorldHop(target);
	}

	/**
	 * Returns null for any world this code will not hop to: bounty worlds always; PvP worlds
	 * unless already on a PvP world; PvP, PvP arena and high-risk worlds when avoiding dangerous
	 * worlds; and skill-total worlds the player does not qualify for.
	 */
	private net.runelite.http.api.worlds.World getHopToWorld(int worldId)
	{
		if (!config.worldHopTracker()
			|| client.getGameState() != GameState.LOGGED_IN
			|| worldId <= 0
			|| worldId == client.getWorld())
		{
			return null;
		}

		final WorldResult result = worldService.getWorlds();
		if (result == null)
		{
			return null;
		}

		final net.runelite.http.api.worlds.World current = result.findWorld(client.getWorld());
		final net.runelite.http.api.worlds.World target = result.findWorld(worldId);
		if (current == null || target == null || target.getPlayers() < 0)
		{
			return null;
		}

		EnumSet<WorldType> targetTypes = target.getTypes();
		if (targetTypes.contains(WorldType.BOUNTY)
			|| (!current.getTypes().contains(WorldType.PVP) && targetTypes.contains(WorldType.PVP)))
		{
			return null;
		}
		if (config.worldHopAvoidDangerous()
			&& (targetTypes.contains(WorldType.PVP)
				|| targetTypes.contains(WorldType.PVP_ARENA)
				|| targetTypes.contains(WorldType.HIGH_RISK)))
		{
			return null;
		}

		int totalLevel = client.getTotalLevel();
		// The sum of real levels in non-members skills; meetsSkillTotalRequirement compares this
		// on free worlds and the full total level on members worlds.
		int f2pTotalLevel = Arrays.stream(Skill.values()).filter(skill -> !skill.isMembers())
			.mapToInt(client::getRealSkillLevel).sum();
		return meetsSkillTotalRequirement(target, totalLevel, f2pTotalLevel) ? target : null;
	}

	public void registerHotkeys()
	{
		if (hotkeysRegistered)
		{
			return;
		}

		keyManager.registerKeyListener(nextWorldListener);
		keyManager.registerKeyListener(randomWorldListener);
		hotkeysRegistered = true;
	}

	public void unregisterHotkeys()
	{
		if (!hotkeysRegistered)
		{
			return;
		}

		keyManager.unregisterKeyListener(nextWorldListener);
		keyManager.unregisterKeyListener(randomWorldListener);
		hotkeysRegistered = false;
	}

	/**
	 * Replaces the deque with the file's contents and skips lines that are not numbers; if the
	 * file is missing, the deque stays empty.
	 */
	public synchronized void loadHistory()
	{
		timestamps.clear();

		if (!Files.exists(HISTORY_FILE))
		{
			return;
		}

		try
		{
			for (String line : Files.readAllLines(HISTORY_FILE, StandardCharsets.UTF_8))
			{
				try
				{
					timestamps.addLast(Long.parseLong(line.trim()));
				}
				catch (NumberFormatException ignored)
				{
				}
			}

			// Pruning and then writing back at once shrinks the file to the last 48 hours and
			// removes any bad lines from it.
			prune(System.currentTimeMillis());
			persist();
		}
		catch (IOException ex)
		{
			log.warn("Unable to load world-hop history", ex);
		}
	}

	@Subscribe
	public synchronized void onGameStateChanged(GameStateChanged event)
	{
		GameState state = event.getGameState();
		// Leaving the logged-in and hopping states drops a queued hop, so it is not carried out
		// after a later login.
		if (state != GameState.LOGGED_IN
			&& state != GameState.HOPPING)
		{
			pendingHopTarget = null;
		}

		// The new hop is counted in both totals; with earlier entries at now-30min and now-2h,
		// pendingHopCount becomes 2, from now-30min and now.
		if (state == GameState.HOPPING)
		{
			long now = System.currentTimeMillis();
			prune(now);
			timestamps.addLast(now);
			persist();
			pendingHopCount = countSince(now - HOUR_MILLIS);
			pendingDailyHopCount = countToday(now);
			return;
		}

		// Only a recorded hop leads to a message; every other state change stops here.
		if (pendingHopCount <= 0)
		{
			return;
		}

		if (state == GameState.LOGGED_IN
			|| state == GameState.LOGIN_SCREEN
			|| state == GameState.LOGIN_SCREEN_AUTHENTICATOR)
		{
			// The counts are cleared even when the tracker is off, so turning it back on does not
			// post an old total.
			if (config.worldHopTracker())
			{
				final String message = new ChatMessageBuilder()
					.append(new Color(0xFF9800), "Hop Tracker " + pendingHopCount + "/h | " + pendingDailyHopCount + "/day")
					.build();

				chatMessageManager.queue(QueuedMessage.builder()
					.type(ChatMessageType.CONSOLE)
					.runeLiteFormattedMessage(message)
					.build());
			}

			pendingHopCount = 0;
			pendingDailyHopCount = 0;
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (pendingHopTarget == null)
		{
			return;
		}

		if (client.getGameState() != GameState.LOGGED_IN)
		{
			pendingHopTarget = null;
			return;
		}

		// 4522002 is the world switcher list widget
		if (client.getWidget(4522002) == null)
		{
			client.openWorldHopper();
			switcherAttempts++;
			if (switcherAttempts >= MAX_SWITCHER_ATTEMPTS)
			{
				pendingHopTarget = null;
				queueStatus("Couldn't open the world switcher.");
			}
			return;
		}

		// Clearing the target and the attempt count after the hop stops a later tick from hopping
		// again.
		client.hopToWorld(pendingHopTarget);
		pendingHopTarget = null;
		switcherAttempts = 0;
	}

	public void hopToWorld(int worldId)
	{
		clientThread.invoke(() ->
		{
			GameState state = client.getGameState();
			if (state != GameState.LOGGED_IN
				&& state != GameState.LOGIN_SCREEN
				&& state != GameState.LOGIN_SCREEN_AUTHENTICATOR)
			{
				return;
			}

			if (worldId <= 0 || worldId == client.getWorld())
			{
				return;
			}

			final WorldResult result = worldService.getWorlds();
			// An empty or missing world list starts a refresh and stops; the caller must ask again
			// once the list has loaded.
			if (result == null || result.getWorlds().isEmpty())
			{
				worldService.refresh();
				queueStatus("World list is loading.");
				return;
			}

			final net.runelite.http.api.worlds.World target = result.findWorld(worldId);
			if (target == null)
			{
				queueStatus("World " + worldId + " not found.");
				return;
			}

			if (target.getPlayers() < 0 || target.getPlayers() >= MAX_PLAYER_COUNT)
			{
				queueStatus("World " + worldId + " is full or unavailable.");
				return;
			}

			int totalLevel = client.getTotalLevel();
			int f2pTotalLevel = Arrays.stream(Skill.values()).filter(skill -> !skill.isMembers())
				.mapToInt(client::getRealSkillLevel).sum();
			if (!meetsSkillTotalRequirement(target, totalLevel, f2pTotalLevel))
			{
				queueStatus("You do not meet the total level requirement for World " + worldId + ".");
				return;
			}

			if (config.worldHopAvoidDangerous()
				&& (target.getTypes().contains(WorldType.PVP)
					|| target.getTypes().contains(WorldType.PVP_ARENA)
					|| target.getTypes().contains(WorldType.HIGH_RISK)))
			{
				queueStatus("World " + worldId + " is marked dangerous (PvP / High Risk).");
				return;
			}

			// On the login screen no switcher is needed: changeWorld sets the world used for the
			// next login, and no pending target is stored.
			if (state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR)
			{
				World hopTarget = client.createWorld();
				hopTarget.setId(target.getId());
				hopTarget.setAddress(target.getAddress());
				hopTarget.setActivity(target.getActivity());
				hopTarget.setLocation(target.getLocation());
				hopTarget.setPlayerCount(target.getPlayers());
				hopTarget.setTypes(WorldUtil.toWorldTypes(target.getTypes()));
				client.changeWorld(hopTarget);
				return;
			}

			queueWorldHop(target);
			queueStatus("Hopping to World " + target.getId() + "...");

			// If the switcher is already open, the hop happens now instead of waiting for the next
			// tick; otherwise opening it lets onGameTick finish the hop.
			if (client.getWidget(4522002) != null)
			{
				client.hopToWorld(pendingHopTarget);
				pendingHopTarget = null;
				switcherAttempts = 0;
			}
			else
			{
				client.openWorldHopper();
			}
		});
	}

	public List<Integer> getOrderedEligibleWorldIds()
	{
		final List<Integer> ids = new ArrayList<>();
		if (client == null || worldService == null)
		{
			return ids;
		}

		final WorldResult result = worldService.getWorlds();
		if (result == null || result.getWorlds().isEmpty())
		{
			return ids;
		}

		final int curWorldId = client.getWorld();
		final net.runelite.http.api.worlds.World current = result.findWorld(curWorldId);
		int totalLevel = client.getGameState() == GameState.LOGGED_IN ? client.getTotalLevel() : 0;
		int f2pTotalLevel = client.getGameState() == GameState.LOGGED_IN ? Arrays.stream(Skill.values()).filter(skill -> !skill.isMembers())
			.mapToInt(client::getRealSkillLevel).sum() : 0;
		EnumSet<WorldType> currentTypes = current != null
			? normalizedTypes(current, totalLevel, f2pTotalLevel)
			: EnumSet.of(WorldType.MEMBERS);
		List<net.runelite.http.api.worlds.World> worlds = new ArrayList<>(result.getWorlds());
		worlds.sort(Comparator.comparingInt(net.runelite.http.api.worlds.World::getId));

		for (net.runelite.http.api.worlds.World world : worlds)
		{
			if (isAvailable(world)
				&& meetsSkillTotalRequirement(world, totalLevel, f2pTotalLevel)
				&& normalizedTypes(world, totalLevel, f2pTotalLevel).equals(currentTypes))
			{
				ids.add(world.getId());
			}
		}

		return ids;
	}

	public Set<Integer> getWorldIdsMissingSkillTotalRequirement()
	{
		final Set<Integer> ids = new HashSet<>();
		if (client == null || worldService == null || client.getGameState() != GameState.LOGGED_IN)
		{
			return ids;
		}

		final WorldResult result = worldService.getWorlds();
		if (result == null || result.getWorlds().isEmpty())
		{
			return ids;
		}

		int totalLevel = client.getTotalLevel();
		int f2pTotalLevel = Arrays.stream(Skill.values()).filter(skill -> !skill.isMembers())
			.mapToInt(client::getRealSkillLevel).sum();
		for (net.runelite.http.api.worlds.World world : result.getWorlds())
		{
			if (!meetsSkillTotalRequirement(world, totalLevel, f2pTotalLevel))
			{
				ids.add(world.getId());
			}
		}
		return ids;
	}

	private void hopToNextWorld(boolean random)
	{
		if (!config.worldHopTracker() || client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		final WorldResult result = worldService.getWorlds();
		if (result == null || result.getWorlds().isEmpty())
		{
			worldService.refresh();
			queueStatus("World list is loading.");
			return;
		}

		final net.runelite.http.api.worlds.World current = result.findWorld(client.getWorld());
		if (current == null)
		{
			return;
		}

		final List<net.runelite.http.api.worlds.World> worlds = new ArrayList<>(result.getWorlds());
		worlds.sort(Comparator.comparingInt(net.runelite.http.api.worlds.World::getId));
		int totalLevel = client.getTotalLevel();
		int f2pTotalLevel = Arrays.stream(Skill.values()).filter(skill -> !skill.isMembers())
			.mapToInt(client::getRealSkillLevel).sum();
		EnumSet<WorldType> currentTypes = normalizedTypes(current, totalLevel, f2pTotalLevel);

		final List<net.runelite.http.api.worlds.World> candidates = new ArrayList<>();
		for (net.runelite.http.api.worlds.World world : worlds)
		{
			if (world.getId() == client.getWorld())
			{
				continue;
			}

			if (!isAvailable(world) || !meetsSkillTotalRequirement(world, totalLevel, f2pTotalLevel))
			{
				continue;
			}

			if (normalizedTypes(world, totalLevel, f2pTotalLevel).equals(currentTypes))
			{
				candidates.add(world);
			}
		}

		if (candidates.isEmpty())
		{
			queueStatus("Couldn't find an eligible world.");
			return;
		}

		net.runelite.http.api.worlds.World target;
		if (random)
		{
			target = candidates.get(ThreadLocalRandom.current().nextInt(candidates.size()));
		}
		else
		{
			int currentIndex = -1;
			for (int i = 0; i < worlds.size(); i++)
			{
				if (worlds.get(i).getId() == client.getWorld())
				{
					currentIndex = i;
					break;
				}
			}

			if (currentIndex < 0)
			{
				return;
			}

			target = null;
			// Steps use modulo to wrap: with sorted ids [301, 302, 303], the current world at
			// index 2 and 301 eligible, step 1 lands on index 0 and picks 301.
			for (int step = 1; step <= worlds.size(); step++)
			{
				net.runelite.http.api.worlds.World candidate = worlds.get((currentIndex + step) % worlds.size());
				if (candidates.contains(candidate))
				{
					target = candidate;
					break;
				}
			}

			if (target == null)
			{
				queueStatus("Couldn't find an eligible world.");
				return;
			}
		}

		queueWorldHop(target);
	}

	private void queueWorldHop(net.runelite.http.api.worlds.World target)
	{
		World hopTarget = client.createWorld();
		hopTarget.setId(target.getId());
		hopTarget.setAddress(target.getAddress());
		hopTarget.setActivity(target.getActivity());
		hopTarget.setLocation(target.getLocation());
		hopTarget.setPlayerCount(target.getPlayers());
		hopTarget.setTypes(WorldUtil.toWorldTypes(target.getTypes()));
		pendingHopTarget = hopTarget;
		switcherAttempts = 0;
	}

	private EnumSet<WorldType> normalizedTypes(net.runelite.http.api.worlds.World world, int totalLevel, int f2pTotalLevel)
	{
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		types.addAll(world.getTypes());
		types.remove(WorldType.BOUNTY);
		if (types.contains(WorldType.SKILL_TOTAL)
			&& meetsSkillTotalRequirement(world, totalLevel, f2pTotalLevel))
		{
			types.remove(WorldType.SKILL_TOTAL);
		}
		types.remove(WorldType.LAST_MAN_STANDING);
		if (config.worldHopAvoidDangerous())
		{
			types.remove(WorldType.PVP);
			types.remove(WorldType.PVP_ARENA);
			types.remove(WorldType.HIGH_RISK);
		}
		return types;
	}

	private boolean meetsSkillTotalRequirement(net.runelite.http.api.worlds.World world, int totalLevel, int f2pTotalLevel)
	{
		EnumSet<WorldType> types = world.getTypes();
		if (!types.contains(WorldType.SKILL_TOTAL))
		{
			return true;
		}

		String activity = world.getActivity();
		int separator = activity == null ? -1 : activity.indexOf(' ');
		if (separator <= 0)
		{
			return false;
		}

		int requiredTotal;
		try
		{
			requiredTotal = Integer.parseInt(activity.substring(0, separator));
		}
		catch (NumberFormatException ex)
		{
			log.warn("Failed to parse skill total requirement for world {}", world.getId(), ex);
			return false;
		}

		int effectiveTotalLevel = types.contains(WorldType.MEMBERS) ? totalLevel : f2pTotalLevel;
		return effectiveTotalLevel >= requiredTotal;
	}

	private boolean isAvailable(net.runelite.http.api.worlds.World world)
	{
		EnumSet<WorldType> types = world.getTypes();
		if (world.getPlayers() < 0
			|| world.getPlayers() >= MAX_PLAYER_COUNT
			|| types.contains(WorldType.BOUNTY))
		{
			return false;
		}

		return !config.worldHopAvoidDangerous()
			|| (!types.contains(WorldType.PVP)
				&& !types.contains(WorldType.PVP_ARENA)
				&& !types.contains(WorldType.HIGH_RISK));
	}

	void queueStatus(String message)
	{
		final String formatted = new ChatMessageBuilder()
			.append(new Color(0xFF9800), "Hop Tracker: " + message)
			.build();

		chatMessageManager.queue(QueuedMessage.builder()
			.type(ChatMessageType.CONSOLE)
			.runeLiteFormattedMessage(formatted)
			.build());
	}

	public void queueBabaYagaStatus(String message)
	{
		final String formatted = new ChatMessageBuilder()
			.append(new Color(0xFF9800), "[Baba Yaga] " + message)
			.build();

		chatMessageManager.queue(QueuedMessage.builder()
			.type(ChatMessageType.CONSOLE)
			.runeLiteFormattedMessage(formatted)
			.build());
	}

	private int countToday(long now)
	{
		ZoneId zone = ZoneId.systemDefault();
		long startOfDay = Instant.ofEpochMilli(now)
			.atZone(zone)
			.toLocalDate()
			.atStartOfDay(zone)
			.toInstant()
			.toEpochMilli();

		return countSince(startOfDay);
	}

	private void prune(long now)
	{
		long cutoff = now - RETENTION_MILLIS;
		timestamps.removeIf(timestamp -> timestamp < cutoff || timestamp > now);
	}

	private int countSince(long cutoff)
	{
		int count = 0;
		for (long timestamp : timestamps)
		{
			if (timestamp >= cutoff)
			{
				count++;
			}
		}
		return count;
	}

	private void persist()
	{
		Path temporaryFile = null;

		try
		{
			Files.createDirectories(HISTORY_FILE.getParent());
			List<String> lines = new ArrayList<>(timestamps.size());
			for (long timestamp : timestamps)
			{
				lines.add(Long.toString(timestamp));
			}
			temporaryFile = Files.createTempFile(HISTORY_FILE.getParent(), "world-hops-", ".tmp");
			Files.write(temporaryFile, lines, StandardCharsets.UTF_8);
			try
			{
				Files.move(
					temporaryFile,
					HISTORY_FILE,
					StandardCopyOption.ATOMIC_MOVE,
					StandardCopyOption.REPLACE_EXISTING
				);
			}
			catch (AtomicMoveNotSupportedException ignored)
			{
				Files.move(temporaryFile, HISTORY_FILE, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		catch (IOException ex)
		{
			log.warn("Unable to save world-hop history", ex);
			if (temporaryFile != null)
			{
				try
				{
					Files.deleteIfExists(temporaryFile);
				}
				catch (IOException ignored)
				{
				}
			}
		}
	}
}
