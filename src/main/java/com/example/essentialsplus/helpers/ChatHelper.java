/*
 * Tidies the game chatbox as messages arrive and on each game tick. onChatMessage strips tags from
 * sender and text, drops noise and repeated public lines, folds an exact repeat of the last kept
 * message into that line's count, recolours what remains, and records each kept message in the
 * arrival-ordered seen deque. onGameTick walks that deque from its oldest end to expire messages
 * and remove the chosen kinds from the chatbox. onMenuEntryAdded searches it from the newest end
 * to build a copy option. Each single-line removal goes to the chat line buffer keyed by the
 * message's type and is followed by a chat refresh.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.MessageNode;
import net.runelite.api.Player;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.util.Text;

/**
 * Tidies the chatbox: clears old messages of the chosen kinds, folds repeats into one line with a
 * count, drops game noise and repeated public spam, highlights the player's own name, colours clan
 * chat and offers a copy option on player messages.
 */
@Singleton
public class ChatHelper
{
	/**
	 * Kinds judged against GAME_NOISE instead of by repetition, and cleared by the game-clearing
	 * option.
	 */
	private static final Set<ChatMessageType> GAME_TYPES = EnumSet.of(
		ChatMessageType.GAMEMESSAGE, ChatMessageType.SPAM, ChatMessageType.ENGINE, ChatMessageType.CONSOLE,
		ChatMessageType.ITEM_EXAMINE, ChatMessageType.NPC_EXAMINE, ChatMessageType.OBJECT_EXAMINE);
	/**
	 * Only these kinds are counted as spam by repetition, and only earlier lines of these kinds
	 * count towards it.
	 */
	private static final Set<ChatMessageType> PUBLIC_TYPES = EnumSet.of(
		ChatMessageType.PUBLICCHAT, ChatMessageType.MODCHAT);
	/**
	 * Outgoing private messages are included here for clearing and highlighting, but lastFrom
	 * skips them when finding a sender to copy from.
	 */
	private static final Set<ChatMessageType> PRIVATE_TYPES = EnumSet.of(
		ChatMessageType.PRIVATECHAT, ChatMessageType.PRIVATECHATOUT, ChatMessageType.MODPRIVATECHAT);
	/**
	 * Only these kinds get the clan colour; the wider CLAN_TYPES set decides clan clearing and
	 * name highlighting.
	 */
	private static final Set<ChatMessageType> CLAN_CHAT_TYPES = EnumSet.of(
		ChatMessageType.CLAN_CHAT, ChatMessageType.CLAN_GUEST_CHAT, ChatMessageType.CLAN_GIM_CHAT);
	private static final Set<ChatMessageType> CLAN_TYPES = EnumSet.of(
		ChatMessageType.FRIENDSCHAT, ChatMessageType.CLAN_CHAT, ChatMessageType.CLAN_GUEST_CHAT,
		ChatMessageType.CLAN_GIM_CHAT, ChatMessageType.CLAN_MESSAGE, ChatMessageType.CLAN_GIM_MESSAGE);

	/** Game messages that repeat on every failed action and carry nothing new. */
	private static final Set<String> GAME_NOISE = Set.of(
		"nothing interesting happens.",
		"i can't reach that!",
		"you can't reach that.",
		"you can't do that right now.",
		"please finish what you're doing first.",
		"you're already doing that.",
		"you do not have enough inventory space.",
		"you don't have enough inventory space.");

	/** A public message seen this many times within SPAM_WINDOW_MILLIS from one sender is spam. */
	private static final int SPAM_REPEATS = 3;
	/**
	 * One minute: only public lines that arrived within this many milliseconds of a new one count
	 * towards SPAM_REPEATS.
	 */
	private static final long SPAM_WINDOW_MILLIS = 60_000L;
	/** A folded line ends in " (xN)". */
	private static final Pattern COUNT_SUFFIX = Pattern.compile(" \\(x(\\d+)\\)$");
	/** Chatbox interface group */
	private static final int CHATBOX_GROUP = 162;
	/** More lines than the chat box keeps; older ones are forgotten. */
	private static final int MAX_SEEN = 500;

	/** One message the helper has seen arrive. */
	private static final class Seen
	{
		/**
		 * The chatbox line itself, kept so it can later be removed or have its count rewritten.
		 */
		final MessageNode node;
		final ChatMessageType type;
		/**
		 * Sender and text with tags removed, so colour added by this helper never stops a later
		 * repeat from matching.
		 */
		final String name;
		final String text;
		/**
		 * Arrival time in epoch milliseconds, used both for the spam window and for auto-clear.
		 */
		final long at;
		/**
		 * How many arrivals this line stands for; it grows with each folded repeat and adds that
		 * many to a later spam count.
		 */
		int count = 1;

		Seen(MessageNode node, ChatMessageType type, String name, String text, long at)
		{
			this.node = node;
			this.type = type;
			this.name = name;
			this.text = text;
			this.at = at;
		}
	}

	private final Client client;
	private final EssentialsPlusConfig config;
	private final ClientThread clientThread;
	/**
	 * Newest last and capped at MAX_SEEN; only kept messages are added, so dropped spam and folded
	 * repeats never appear here.
	 */
	private final Deque<Seen> seen = new ArrayDeque<>();

	@Inject
	public ChatHelper(Client client, EssentialsPlusConfig config, ClientThread clientThread)
	{
		this.client = client;
		this.config = config;
		this.clientThread = clientThread;
	}

	/**
	 * Forgets the history only; lines already in the chatbox stay where they are.
	 */
	public void reset()
	{
		seen.clear();
	}

	/** Removes every line from the chatbox now, whatever its kind. */
	public void clearAllChat()
	{
		// Runs on the client thread, where the chat buffers are changed.
		clientThread.invoke(() ->
		{
			for (ChatLineBuffer buffer : client.getChatLineMap().values())
			{
				if (buffer == null)
				{
					continue;
				}
				// Loops over a clone of the line array so removing nodes does not disturb the
				// iteration; empty slots are skipped.
				for (MessageNode node : buffer.getLines().clone())
				{
					if (node != null)
					{
						buffer.removeMessageNode(node);
					}
				}
			}
			// The removed nodes must leave the history too, or later repeats would fold into them
			// and auto-clear would remove them again.
			seen.clear();
			client.refreshChat();
		});
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		MessageNode node = event.getMessageNode();
		ChatMessageType type = event.getType();
		if (!config.chatHelper() || node == null || type == null)
		{
			return;
		}
		long now = System.currentTimeMillis();
		// Tags are stripped only for comparison; the node's value keeps its formatting.
		String name = Text.removeTags(event.getName() == null ? "" : event.getName());
		String text = Text.removeTags(event.getMessage() == null ? "" : event.getMessage());

		// Filtered messages are removed before anything else and never recorded, so they cannot
		// start a fold or add to later spam counts.
		if (config.chatFilterSpam() && isSpam(type, name, text, now))
		{
			remove(node, type);
			client.refreshChat();
			return;
		}

		// Only the most recent kept message is compared, so a repeat folds only when nothing else
		// was kept in between.
		Seen last = seen.peekLast();
		if (config.chatCollapseDuplicates() && last != null && last.type == type
			&& last.name.equals(name) && last.text.equals(text))
		{
			// The repeat goes and the earlier line carries the count.
			remove(node, type);
			last.count++;
			last.node.setValue(withCount(last.node.getValue(), last.count));
			client.refreshChat();
			return;
		}

		// Highlighting comes first, so the clan colour tag wraps the whole line including any
		// highlighted name; the node is rewritten only when something changed.
		String value = node.getValue();
		if (config.chatHighlightName() && isPlayerChat(type))
		{
			value = highlightName(value, config.chatHighlightColor());
		}
		if (CLAN_CHAT_TYPES.contains(type) && value != null)
		{
			value = "<col=" + hex(config.chatClanMessageColor()) + ">" + value + "</col>";
		}
		if (value != null && !value.equals(node.getValue()))
		{
			node.setValue(value);
		}
		seen.addLast(new Seen(node, type, name, text, now));
		// Drops the oldest entry so the history never grows past MAX_SEEN.
		if (seen.size() > MAX_SEEN)
		{
			seen.removeFirst();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.chatHelper() || !config.chatAutoClear() || config.chatAutoClearTime() <= 0)
		{
			return;
		}
		// A setting of 30 gives a cutoff 30 000 ms before now; every message at or before it has
		// expired.
		long cutoff = System.currentTimeMillis() - config.chatAutoClearTime() * 1000L;
		boolean removed = false;
		for (Iterator<Seen> it = seen.iterator(); it.hasNext(); )
		{
			Seen message = it.next();
			if (message.at > cutoff)
			{
				// Messages are kept in arrival order, so everything after this one is newer.
				break;
			}
			// Expired entries leave the history whether or not their kind is cleared, so uncleared
			// lines stay visible but can no longer be folded into or copied.
			it.remove();
			if (clears(message.type))
			{
				remove(message.node, message.type);
				removed = true;
			}
		}
		if (removed)
		{
			client.refreshChat();
		}
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		// The option is added only beside Report entries whose component lies in the chatbox
		// interface group, and only while logged in.
		if (!config.chatHelper() || !config.chatCopyToClipboard() || client.getGameState() != GameState.LOGGED_IN
			|| WidgetUtil.componentToInterface(event.getActionParam1()) != CHATBOX_GROUP
			|| !"Report".equals(event.getOption()))
		{
			return;
		}
		String sender = Text.removeTags(event.getTarget() == null ? "" : event.getTarget());
		// The newest recorded message whose sender matches the entry's target, ignoring case.
		Seen message = lastFrom(sender);
		if (message == null)
		{
			return;
		}
		// The text is fixed now, so the clipboard gets this message even if newer ones arrive
		// before the click.
		String copied = message.name + ": " + message.text;
		client.createMenuEntry(-1)
			.setOption("Copy message")
			.setTarget(event.getTarget())
			.setType(MenuAction.RUNELITE)
			.onClick(e ->
			{
				StringSelection selection = new StringSelection(copied);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
			});
	}

	private boolean isSpam(ChatMessageType type, String name, String text, long now)
	{
		// Game kinds are judged only by the fixed noise list, compared in lower case.
		if (GAME_TYPES.contains(type))
		{
			return GAME_NOISE.contains(text.toLowerCase(Locale.ROOT));
		}
		if (!PUBLIC_TYPES.contains(type))
		{
			return false;
		}
		// Starts at one for the incoming message and adds each matching recent line's count. With
		// SPAM_REPEATS at 3, two earlier identical lines, or one already folded to x2, make the
		// next arrival spam. The sender must match exactly, but the text may differ in case.
		int repeats = 1;
		for (Seen message : seen)
		{
			if (now - message.at <= SPAM_WINDOW_MILLIS && PUBLIC_TYPES.contains(message.type)
				&& message.name.equals(name) && message.text.equalsIgnoreCase(text))
			{
				repeats += message.count;
			}
		}
		return repeats >= SPAM_REPEATS;
	}

	private boolean clears(ChatMessageType type)
	{
		// && binds tighter than ||, so each group is paired with its own clear option.
		return GAME_TYPES.contains(type) && config.chatClearGame()
			|| PUBLIC_TYPES.contains(type) && config.chatClearPublic()
			|| PRIVATE_TYPES.contains(type) && config.chatClearPrivate()
			|| CLAN_TYPES.contains(type) && config.chatClearClan();
	}

	private static boolean isPlayerChat(ChatMessageType type)
	{
		return PUBLIC_TYPES.contains(type) || PRIVATE_TYPES.contains(type) || CLAN_TYPES.contains(type);
	}

	private Seen lastFrom(String sender)
	{
		// Walks a snapshot from newest to oldest, so the latest message from that sender wins;
		// returns null when none matches.
		List<Seen> messages = new ArrayList<>(seen);
		for (int i = messages.size() - 1; i >= 0; i--)
		{
			// An outgoing private message carries the name it was sent to: its text is the player's own.
			if (messages.get(i).type != ChatMessageType.PRIVATECHATOUT && messages.get(i).name.equalsIgnoreCase(sender))
			{
				return messages.get(i);
			}
		}
		return null;
	}

	private void remove(MessageNode node, ChatMessageType type)
	{
		// Only the buffer keyed by the kind's id is searched; a missing map or buffer leaves the
		// chatbox unchanged.
		Map<Integer, ChatLineBuffer> lines = client.getChatLineMap();
		ChatLineBuffer buffer = lines == null ? null : lines.get(type.getType());
		if (buffer != null)
		{
			buffer.removeMessageNode(node);
		}
	}

	private String highlightName(String value, Color color)
	{
		Player me = client.getLocalPlayer();
		String own = me == null ? null : me.getName();
		if (value == null || own == null || own.isEmpty())
		{
			return value;
		}
		// Names match without regard to case, and the spaces of a name may be written as any
		// whitespace the game uses.
		Pattern pattern = Pattern.compile("(?i)\\b" + Pattern.quote(own).replace(" ", "\\E[\\s\\u00A0]\\Q") + "\\b");
		Matcher matcher = pattern.matcher(value);
		// quoteReplacement keeps any backslash or dollar in the matched text from being read as a
		// group reference.
		return matcher.replaceAll(m -> Matcher.quoteReplacement("<col=" + hex(color) + ">" + m.group() + "</col>"));
	}

	static String withCount(String value, int count)
	{
		// Any earlier suffix is stripped first: "Hi. (x2)" with count 3 becomes "Hi. (x3)", not
		// "Hi. (x2) (x3)"; a null value gives " (x3)".
		String base = value == null ? "" : COUNT_SUFFIX.matcher(value).replaceFirst("");
		return base + " (x" + count + ")";
	}

	private static String hex(Color color)
	{
		// getRGB puts alpha in the top byte; the mask drops it and %06x pads to six digits, so
		// pure blue gives 0000ff.
		return String.format("%06x", color.getRGB() & 0xFFFFFF);
	}
}
