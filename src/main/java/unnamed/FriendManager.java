/*
 * Keeps the local friend and ignore lists, answers membership checks against them, and sends
 * name-bearing requests through client.session. The name-based request methods first build a
 * DisplayName from nameContext and drop null or invalid names. They then run a chain of checks,
 * each of which can end in a chat message through ScriptEventBuilderImpl.invokeScript. Otherwise
 * they send a packet carrying a length byte from StringUtils.getEncodedLength followed by the
 * CP1252 name. The refresh methods read the friend list from a Buffer2, store a fixed state
 * constant and clear move state for each player found in each world view, then notify
 * GameInterface listeners and refresh ClientEngine.sceneCache in that order. The reset methods
 * return state to NONE and reset both lists, while the expire methods unlink friend nodes whose
 * lastSeen has fallen behind the clock.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

/**
 * Instances come only from the package-private constructor, so friendList, ignoreList and
 * nameContext stay fixed for an instance's life while state changes.
 */
public class FriendManager {

	/**
	 * Value state holds after construction and after any reset; the expire loops also compare
	 * node.state against it to pick the alternate offline message.
	 */
	final static int NONE = 0;

	/**
	 * Target of the state checks, which compare state multiplied by a fixed constant against this
	 * value rather than comparing state itself.
	 */
	final static int STATE_ACTIVE = 2;

	final static int MAX_ENTRIES = 512;

	/**
	 * Friend entries; the expire methods walk its entries deque, and read, lookup, contains, add,
	 * reset and isReady all go through it.
	 */
	public final FriendList friendList;
	/**
	 * Ignore entries, held as a CurveInterpolator; isIgnoredName, isIgnored, isIgnoreListFull and
	 * every method calling ignoreList.add consult it.
	 */
	public final CurveInterpolator ignoreList;
	/**
	 * Starts at NONE; the resets put it back there, the buffer-read methods store one fixed
	 * constant, and resetState and setStateConstant store another.
	 */
	int state = NONE;

	static int instanceCount;

	/**
	 * Context handed to every DisplayName built here and to both list constructors, so names and
	 * lists share one context.
	 */
	final PacketInfo nameContext;

	/**
	 * Polls nodes from friendList.entries and unlinks each one whose lastSeen, multiplied by its
	 * fixed constant, is below the clock value divided by 1000 minus 5. For example, a clock value
	 * of 1,000,000 gives a cut-off of 995, so a scaled lastSeen of 990 is dropped and 996 is kept.
	 */
	final void expireFriendEntries() {
		for (FriendNode node = (FriendNode) LinkedDeque
				.pollFirstStatic(friendList.entries); null != node; node = (FriendNode) friendList.entries
				.pollFirstStatic()) {
			if (node.lastSeen * 579695889 < Clock.currentTimeAdjusted(
					-2125844336) / 1000L - 5L) {
				// A positive node.state prints MSG_OFFLINE and a state equal to NONE prints
				// MSG_OFFLINE_ALT. A negative state prints nothing before the unlink.
				if (node.state > 0)
					ScriptEventBuilderImpl
							.invokeScript(
									5,
									"",
									new StringBuilder()
											.append(node.name)
											.append(
													Strings.MSG_OFFLINE)
											.toString(),
									1408751367);
				if (NONE == node.state)
					ScriptEventBuilderImpl
							.invokeScript(
									5,
									"",
									new StringBuilder()
											.append(node.name)
											.append(
													Strings.MSG_OFFLINE_ALT)
											.toString(),
									1408751367);
				// The unlink runs whether or not a message was printed, so each expired node
				// leaves the list.
				ListNode.unlinkStatic(node);
			}
		}
	}

	final void resetState() {
		state = 1077876773;
	}

	/**
	 * Runs the same expiry walk as expireFriendEntries, gated by i. A value at or below -540586093
	 * throws IllegalStateException as soon as a node is polled, so callers must pass a larger
	 * value.
	 */
	final void expireFriendEntriesChecked(int i) {
		try {
			for (FriendNode node = (FriendNode) LinkedDeque
					.pollFirstStatic(friendList.entries); null != node; node = (FriendNode) friendList.entries
					.pollFirstStatic()) {
				if (i <= -540586093)
					throw new IllegalStateException();
				if (node.lastSeen * 579695889 < Clock.currentTimeAdjusted(
						-443481598) / 1000L - 5L) {
					if (node.state > 0) {
						if (i <= -540586093)
							return;
						ScriptEventBuilderImpl
								.invokeScript(
										5,
										"",
										new StringBuilder().append(node.name)
												.append(Strings.MSG_OFFLINE)
												.toString(), 1408751367);
					}
					if (NONE == node.state)
						ScriptEventBuilderImpl
								.invokeScript(
										5,
										"",
										new StringBuilder().append(node.name)
												.append(Strings.MSG_OFFLINE_ALT)
												.toString(), 1408751367);
					ListNode.unlinkStatic(node);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException, including the gate's own IllegalStateException, is rethrown as
			// the result of ExceptionWrapper.wrapError with the label aw.al().
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.al(").append(')')
							.toString());
		}
	}

	/**
	 * Answers true for the local player's own name or for a name that friendList.contains accepts
	 * under allowFriendChat. It answers false for a null name and anything else.
	 */
	public static boolean isListedAny(FriendManager instance, DisplayName name,
			boolean allowFriendChat) {
		if (instance == null)
			return instance.isListedAnyCheck(name, allowFriendChat);
		if (name == null)
			return false;
		// The self check comes first, so the local player counts as listed even when absent from
		// friendList.
		if (name.equals(ClientHolder.current.getLocalPlayerName((byte) 97)))
			return true;
		if (instance.friendList.contains(name, allowFriendChat,
				(byte) -76))
			return true;
		return false;
	}

	/**
	 * Sets state to NONE before resetting the friend list and then the ignore list. If either
	 * reset fails, the error is wrapped as aw.ak() and state is already NONE.
	 */
	public static void resetListsStatic(FriendManager instance, byte i) {
		if (instance == null)
			instance.resetListsCheck(i);
		try {
			instance.state = NONE;
			instance.friendList.reset((byte) -9);
			instance.ignoreList.reset((byte) -121);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ak(").append(')').toString());
		}
	}

	/**
	 * Posts the removal event for name first, even when name is then rejected as null or invalid,
	 * and then adds the name to ignoreList. Only a successful add refreshes the client and, when
	 * b1 is true, sends a stage2 packet. OuterLoader.notifyListeners runs for any non-null
	 * validated name, whether or not it was added.
	 */
	public static void addIgnore(FriendManager instance, String name,
			boolean b1, int i) {
		if (instance == null)
			instance.addIgnoreChecked(name, b1, i);

		instance.removeIgnoreEvent(name, b1);
		try {
			if (name == null)
				return;
			DisplayName displayName = new DisplayName(name, instance.nameContext);
			if (!displayName.validateKey(-1922445987))
				return;
			if (instance.ignoreList.add(displayName, 785940334)) {
				// Callers must pass i below -1419858427. Any larger value throws once the add
				// succeeds, before the client refresh, and the throw is wrapped as aw.as().
				if (i >= -1419858427)
					throw new IllegalStateException();
				InputSampler.refreshClient((byte) 65);
				if (b1) {
					if (i >= -1419858427)
						throw new IllegalStateException();
					PooledModel packet = CacheMode
							.createPacket(PacketType.stage2,
									client.session.packetInfo, (byte) 0);
					// The byte from getEncodedLength is written ahead of the CP1252 text, the same
					// layout every name packet here uses.
					Buffer2.writeByteStatic2(packet.buffer,
							StringUtils.getEncodedLength(name, 651914117),
							-1108778980);
					packet.buffer
							.writeStringCp1252(name, 512392066);
					client.session.send(packet, 1222844351);
				}
			}
			OuterLoader.notifyListeners((byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.as(").append(')')
							.toString());
		}
	}

	/**
	 * Applies the same membership rule as isListedAny, but i gates the two true results. A value
	 * at or below -1732647657 turns either true answer into a wrapped IllegalStateException
	 * (aw.ag()), while false answers still return normally.
	 */
	final boolean isOnFriendList(DisplayName n, boolean allowFriendChat, int i) {
		try {
			if (n == null)
				return false;
			if (n.equals(ClientHolder.current.getLocalPlayerName((byte) 96))) {
				if (i <= -1732647657)
					throw new IllegalStateException();
				return true;
			}
			if (friendList.contains(n, allowFriendChat, (byte) -83)) {
				if (i <= -1732647657)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ag(").append(')').toString());
		}
	}

	/**
	 * Returns true when friendList.isReady is true. Otherwise it returns true only when the list
	 * holds 200 or more entries and client.mode times its multiplier is not 1. addFriendOrIgnore
	 * and addFriendByName print MSG_BUSY and stop on true; for example, with isReady false and 150
	 * entries the answer is false and the add proceeds.
	 */
	final boolean canAddFriend(int i) {
		try {
			if (!friendList.isReady((byte) -106)) {
				// i must be below 962363922, otherwise the not-ready branch throws before
				// counting, wrapped as aw.ab().
				if (i >= 962363922)
					throw new IllegalStateException();
				if (EventUtil.entryCount(friendList,
						(byte) -72) >= 200) {
					if (i >= 962363922)
						throw new IllegalStateException();
					if (2055052715 * client.mode != 1)
						return true;
				}
				return false;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ab(").append(')').toString());
		}
	}

	/**
	 * Same answer shape as canAddFriend without the i gate and with its own client.mode
	 * multiplier. It is false only when isReady is false and either fewer than 200 entries are
	 * held or the mode product equals 1.
	 */
	final boolean isFriendListFull() {
		if (!friendList.isReady((byte) -92)
				&& (EventUtil.entryCount(friendList,
						(byte) 0) < 200 || 1619923833
						* client.mode == 1))
			return false;
		return true;
	}

	/**
	 * Answers from the friend list through isOnFriendList.
	 */
	public boolean isFriend(DisplayName name) {
		// Passes false for allowFriendChat and an i high enough that isOnFriendList's gate never
		// throws.
		return this.isOnFriendList(name, false, 2064206451);
	}

	/**
	 * Mirrors canAddFriend for ignoreList with a limit of 100 entries: true when isReady is true,
	 * or when it is false, 100 or more entries are held and the mode product is not 1. i must be
	 * positive, since zero or less throws on the not-ready path, wrapped as aw.aw().
	 */
	final boolean isIgnoreListFull(byte i) {
		try {
			if (!ignoreList.isReady((byte) 8)) {
				if (i <= 0)
					throw new IllegalStateException();
				if (EventUtil.entryCount(ignoreList,
						(byte) -91) >= 100) {
					if (i <= 0)
						throw new IllegalStateException();
					if (1 != client.mode * 2055052715) {
						if (i <= 0)
							throw new IllegalStateException();
						return true;
					}
				}
				return false;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.aw(").append(')').toString());
		}
	}

	/**
	 * Returns the live list, so removeIgnoreEvent's findByName searches the same object the ignore
	 * checks use.
	 */
	public CurveInterpolator getIgnoreList() {
		return ignoreList;
	}

	/**
	 * Posts the RemovedFriend event through removeFriendEvent before any validation, so it fires
	 * even for names later rejected. A validated name goes to friendList.add, and only a true
	 * result refreshes the client and sends a stage51 packet. The player sweep, listener notice
	 * and cache refresh run for any validated name.
	 */
	final void removeFriend(String name, int i) {
		this.removeFriendEvent(name);

		try {
			if (null == name) {
				// Both branches return, so i has no effect on a null name.
				if (i <= 1114016771)
					return;
				return;
			}
			DisplayName displayName = new DisplayName(name, this.nameContext);
			if (!displayName.validateKey(-1922445987))
				return;
			if (friendList.add(displayName, 682893120)) {
				// i must exceed 1114016771 here and at each later gate, otherwise an
				// IllegalStateException is thrown and wrapped as aw.ao().
				if (i <= 1114016771)
					throw new IllegalStateException();
				InputSampler.refreshClient((byte) 34);
				PooledModel packet = CacheMode
						.createPacket(PacketType.stage51,
								client.session.packetInfo, (byte) 0);
				Buffer2.writeByteStatic2(packet.buffer,
						StringUtils.getEncodedLength(name, 266635211),
						-1525825865);
				packet.buffer
						.writeStringCp1252(name, 512392066);
				client.session.send(packet, 603146286);
			}
			// Searches each world view's nodeMap for every index in client.playerList, bounded by
			// count times its multiplier. Indexes absent from a view come back null and are
			// skipped.
			Iterator iterator = client.worldViews.iterator();
			while (iterator.hasNext()) {
				// With too small an i this throws at the first world view, before any player is
				// touched.
				if (i <= 1114016771)
					throw new IllegalStateException();
				Entry worldview = (Entry) iterator.next();
				for (int index = 0; (index < (client.playerList.count
						* -867182785)); index++) {
					Player2 player = ((Player2) CacheLookup
							.findNodeStatic(worldview.nodeMap,
									client.playerList.indexes[index]));
					if (null != player) {
						// With too small an i this returns at the first found player, skipping the
						// listener notice and the cache refresh.
						if (i <= 1114016771)
							return;
						Player2.clearMoveStateFor(player, 1921057003);
					}
				}
			}
			// Listeners are notified only after the sweep, and the scene cache, when present, is
			// refreshed last.
			GameInterface.notifyListeners(471522748);
			if (null != ClientEngine.sceneCache) {
				if (i <= 1114016771)
					throw new IllegalStateException();
				FriendsChat.refreshCache(ClientEngine.sceneCache, 700804746);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ao(").append(')').toString());
		}
	}

	/**
	 * True only when friendList.lookup finds an entry and that entry's checkOnline holds. The
	 * entry is cast to ClipExtentY, so a lookup result of another type throws ClassCastException.
	 */
	final boolean hasFriendRecordFlag(DisplayName n) {
		ClipExtentY entry = (ClipExtentY) friendList.lookup(n,
				(byte) -37);
		return (null != entry
				&& entry.checkOnline((byte) 30));
	}

	/**
	 * Prints message between Strings.PREFIX_FRIEND and SUFFIX_FRIEND through invokeScript with
	 * code 30. printFriendNotice and printFriendWarning build the same text the same way.
	 */
	final static void printFriendMessage(String message) {
		ScriptEventBuilderImpl.invokeScript(
				30,
				"",
				new StringBuilder().append(
						Strings.PREFIX_FRIEND).append(message).append(
						Strings.SUFFIX_FRIEND).toString(), 1408751367);
	}

	/**
	 * Forwards allowFriendChat to isOnFriendList with a gate value high enough that it never
	 * throws.
	 */
	public boolean isListedFriend(DisplayName name, boolean allowFriendChat) {
		return this.isOnFriendList(name, allowFriendChat, 1967993307);
	}

	/**
	 * Produces output identical to printFriendMessage for the same argument.
	 */
	final static void printFriendNotice(String message) {
		ScriptEventBuilderImpl.invokeScript(
				30,
				"",
				new StringBuilder().append(
						Strings.PREFIX_FRIEND).append(message).append(
						Strings.SUFFIX_FRIEND).toString(), 1408751367);
	}

	/**
	 * Static form of hasFriendRecordFlag; instance must be non-null, since its friendList is read
	 * directly.
	 */
	public static boolean hasFriendRecord(FriendManager instance,
			DisplayName n) {
		ClipExtentY entry = (ClipExtentY) instance
				.friendList.lookup(n, (byte) 4);
		return (null != entry
				&& entry.checkOnline((byte) 115));
	}

	/**
	 * Uses the same prefix and suffix wrapping as printFriendMessage; the parameter's name does
	 * not change the output.
	 */
	final static void printFriendWarning(String error) {
		ScriptEventBuilderImpl.invokeScript(
				30,
				"",
				new StringBuilder().append(
						Strings.PREFIX_FRIEND).append(error).append(
						Strings.SUFFIX_FRIEND).toString(), 1408751367);
	}

	/**
	 * Same lookup-and-checkOnline test as hasFriendRecordFlag; only the bytes passed to lookup and
	 * checkOnline differ.
	 */
	final boolean hasMarkedFriend(DisplayName n) {
		ClipExtentY entry = (ClipExtentY) friendList.lookup(n,
				(byte) -4);
		return (null != entry
				&& entry.checkOnline((byte) 65));
	}

	/**
	 * Prints Strings.MSG_HELP with code 30 and no prefix; printFriendsError and printFriendsHelp
	 * print the same text.
	 */
	final static void printFriendsPrefix() {
		ScriptEventBuilderImpl.invokeScript(30, "", Strings.MSG_HELP,
				1408751367);
	}

	/**
	 * Reads the friend list from buffer using i, then stores the fixed state constant, so state
	 * changes only after read returns and keeps its old value if read throws. Each found player
	 * then has its move state cleared before listeners are notified and the scene cache is
	 * refreshed.
	 */
	final void refreshFriendsAfterLoad(Buffer2 buffer, int i) {
		friendList.read(buffer, i, 291202278);
		state = -2139213750;
		// These loops match removeFriend's sweep but have no gate, so every player index is
		// visited in every view.
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int index = 0; (index < (client.playerList.count
					* -867182785)); index++) {
				Player2 playerEntry = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[index]));
				if (null != playerEntry)
					Player2.clearMoveStateFor(playerEntry, 1938541229);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, -172058525);
	}

	final static void printFriendsError() {
		ScriptEventBuilderImpl.invokeScript(30, "", Strings.MSG_HELP,
				1408751367);
	}

	/**
	 * Prints Strings.MSG_LIMIT with code 30; expireEntriesStaticTitle prints the same text.
	 */
	final static void printFriendsLimit() {
		ScriptEventBuilderImpl.invokeScript(30, "", Strings.MSG_LIMIT,
				1408751367);
	}

	/**
	 * True when state times 309281709 equals STATE_ACTIVE. A NONE state gives 0, so this is false
	 * right after construction or any reset.
	 */
	boolean isStateTwo() {
		return state * 309281709 == STATE_ACTIVE;
	}

	/**
	 * Runs its checks in order and stops at the first that fires: null or invalid name, a full
	 * ignore list, the local player's own name, a name already ignored, then a name on friendList.
	 * Only a name passing all of them leads to an ignoreAdd packet, and neither local list is
	 * changed here. For example, a name already ignored prints the name followed by
	 * MSG_ALREADY_FRIEND and sends nothing.
	 */
	public static void addFriendStatic(FriendManager instance, String name) {
		if (instance == null) {
			instance.resetAll();
			return;
		}
		if (null == name)
			return;
		DisplayName n = new DisplayName(name, instance.nameContext);
		if (!n.validateKey(-1922445987))
			return;
		if (instance.isIgnoreListFull((byte) 79)) {
			ScriptEventBuilderImpl.invokeScript(
					30,
					"",
					(Strings.MSG_IGNORE_FULL),
					1408751367);
			return;
		}
		// A null local name skips the self check, leaving the later checks to decide.
		DisplayName localName = ClientHolder.current
				.getLocalPlayerName((byte) 85);
		if (null != localName && localName.equals(n)) {
			ClanMember.sendEmptyChat(-112744437);
			return;
		}
		// The gate value passed is above 379580341, so isIgnoredName answers without throwing.
		if (isIgnoredName(instance, n, 1369717017)) {
			ScriptEventBuilderImpl.invokeScript(30, "", (new StringBuilder())
					.append(name)
					.append(Strings.MSG_ALREADY_FRIEND).toString(), 1408751367);

			return;
		}
		// Checking friendList before sending keeps a listed friend out of the ignoreAdd request.
		// The message is MSG_ALREADY_IGNORE, then the name, then MSG_IGNORE_TAIL.
		if (instance.isOnFriendList(n, false, 1212328922)) {
			ScriptEventBuilderImpl.invokeScript(30, "", (new StringBuilder())
					.append((Strings.MSG_ALREADY_IGNORE)).append(name)
					.append((Strings.MSG_IGNORE_TAIL)).toString(), 1408751367);

			return;
		}
		// The payload is the getEncodedLength byte, then the CP1252 name.
		PooledModel packet = CacheMode.createPacket(
				PacketType.ignoreAdd, client.session.packetInfo, (byte) 0);
		Buffer2.writeByteStatic2(packet.buffer,
				StringUtils.getEncodedLength(name, -1984951438), -1255550379);
		packet.buffer.writeStringCp1252(name, 512392066);
		client.session.send(packet, -822145510);
	}

	/**
	 * Prints MSG_LIMIT, the same text as printFriendsLimit.
	 */
	final static void expireEntriesStaticTitle() {
		ScriptEventBuilderImpl.invokeScript(30, "", Strings.MSG_LIMIT,
				1408751367);
	}

	/**
	 * Uses the same test as isStateTwo and isStateTwoCheck, so all three agree for any state.
	 */
	boolean isReady() {
		return state * 309281709 == STATE_ACTIVE;
	}

	/**
	 * Instance form of addFriendStatic with the same checks, messages and ignoreAdd packet, where
	 * i only matters once a check fires. With i of 1 or more, the null, full, ignored and
	 * on-friend-list paths throw (wrapped as aw.ap()), and the own-name path returns without
	 * calling sendEmptyChat. A name passing every check is sent whatever i is.
	 */
	final void addFriendChecked(String name, byte i) {
		try {
			if (null == name) {
				if (i >= 1)
					throw new IllegalStateException();
				return;
			}
			DisplayName n = new DisplayName(name, nameContext);
			if (!n.validateKey(-1922445987)) {
				// Both branches return, so i makes no difference for an invalid name.
				if (i >= 1)
					return;
				return;
			}
			if (isIgnoreListFull((byte) 11)) {
				if (i >= 1)
					throw new IllegalStateException();
				ScriptEventBuilderImpl.invokeScript(
						30,
						"",
						(Strings.MSG_IGNORE_FULL),
						1408751367);
				return;
			}
			DisplayName localName = ClientHolder.current
					.getLocalPlayerName((byte) 115);
			if (null != localName && localName.equals(n)) {
				if (i >= 1)
					return;

				ClanMember.sendEmptyChat(-897998522);
				return;
			}
			if (isIgnoredName(this, n, 1926032323)) {
				if (i >= 1)
					throw new IllegalStateException();
				ScriptEventBuilderImpl.invokeScript(30, "", (new StringBuilder())
						.append(name)
						.append(Strings.MSG_ALREADY_FRIEND)
						.toString(), 1408751367);
				return;
			}
			if (isOnFriendList(n, false, -364887336)) {
				if (i >= 1)
					throw new IllegalStateException();
				ScriptEventBuilderImpl.invokeScript(30, "", (new StringBuilder())
						.append((Strings.MSG_ALREADY_IGNORE))
						.append(name).append((Strings.MSG_IGNORE_TAIL))
						.toString(), 1408751367);
				return;
			}
			PooledModel packet = CacheMode
					.createPacket(PacketType.ignoreAdd,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, 1289613109),
					-1366269676);
			packet.buffer.writeStringCp1252(name, 512392066);
			client.session.send(packet, -37880530);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ap(").append(')').toString());
		}
	}

	/**
	 * Same test as hasFriendRecordFlag, except that i equal to -2079019434 throws whenever an
	 * entry is found, wrapped as aw.ad(); any other i returns normally.
	 */
	final boolean isFriendFlagged(DisplayName n, int i) {
		try {
			ClipExtentY entry = (ClipExtentY) friendList
					.lookup(n, (byte) -10);
			if (null != entry) {
				if (i == -2079019434)
					throw new IllegalStateException();
				if (entry.checkOnline((byte) 24))
					return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ad(").append(')').toString());
		}
	}

	/**
	 * Runs the same read, state store, player sweep, notice and cache refresh as
	 * refreshFriendsAfterLoad; only the constants passed to read and the callbacks differ.
	 */
	final void refreshAfterPacket(Buffer2 buffer, int i) {
		friendList.read(buffer, i, 1482906103);
		state = -2139213750;
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int index = 0; (index < (client.playerList.count
					* -867182785)); index++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[index]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1490679462);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 1442803220);
	}

	/**
	 * Same expiry walk as expireFriendEntries; the literal 0 compared to node.state equals NONE.
	 */
	final void expireFriendEntriesDefault() {
		for (FriendNode node = (FriendNode) LinkedDeque
				.pollFirstStatic(friendList.entries); null != node; node = (FriendNode) friendList.entries
				.pollFirstStatic()) {
			if (node.lastSeen * 579695889 < Clock.currentTimeAdjusted(
					-1147179642) / 1000L - 5L) {
				if (node.state > 0)
					ScriptEventBuilderImpl
							.invokeScript(
									5,
									"",
									new StringBuilder()
											.append(node.name)
											.append(
													Strings.MSG_OFFLINE)
											.toString(),
									1408751367);
				if (0 == node.state)
					ScriptEventBuilderImpl
							.invokeScript(
									5,
									"",
									new StringBuilder()
											.append(node.name)
											.append(
													Strings.MSG_OFFLINE_ALT)
											.toString(),
									1408751367);
				ListNode.unlinkStatic(node);
			}
		}
	}

	/**
	 * Static form of removeIgnoreNamed: a validated name is added to ignoreList, and a successful
	 * add refreshes the client and, when b1 is true, sends a stage2 packet. Listeners are notified
	 * for any validated name.
	 */
	public static void removeIgnoreStatic(FriendManager instance,
			String name, boolean b1) {
		if (instance == null) {
			instance.resetState();
			return;
		}
		if (name == null)
			return;
		DisplayName displayName = new DisplayName(name, instance.nameContext);
		if (!displayName.validateKey(-1922445987))
			return;
		if (instance.ignoreList.add(displayName, -146245234)) {
			InputSampler.refreshClient((byte) -102);
			if (b1) {
				PooledModel packet = CacheMode
						.createPacket(PacketType.stage2,
								client.session.packetInfo, (byte) 0);
				Buffer2.writeByteStatic2(packet.buffer,
						StringUtils.getEncodedLength(name, -1130856821),
						-1205727266);
				packet.buffer
						.writeStringCp1252(name, 512392066);
				client.session.send(packet, -579372048);
			}
		}
		OuterLoader.notifyListeners((byte) -4);
	}

	/**
	 * Same three steps as resetAll in the same order with no error wrapping, so a reset failure
	 * propagates as thrown and leaves state at NONE.
	 */
	final void resetFriendState() {
		state = NONE;
		friendList.reset((byte) -37);
		ignoreList.reset((byte) -115);
	}

	/**
	 * Another copy of resetAll's steps; only the bytes handed to reset differ.
	 */
	final void resetStateAndLists() {
		state = NONE;
		friendList.reset((byte) -45);
		ignoreList.reset((byte) -25);
	}

	/**
	 * A null name is never ignored; otherwise EventUtil.matchesEntry on ignoreList decides. i must
	 * exceed 379580341, or both the null path and the match path throw, wrapped as aw.au(), while
	 * a non-matching name returns false regardless of i.
	 */
	public static boolean isIgnoredName(FriendManager instance,
			DisplayName name, int i) {
		if (instance == null)
			return instance.isFriendFlaggedCheck(name, i);
		try {
			if (name == null) {
				if (i <= 379580341)
					throw new IllegalStateException();
				return false;
			}
			if (EventUtil.matchesEntry(instance.ignoreList, name,
					1684376003)) {
				if (i <= 379580341)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.au(").append(')').toString());
		}
	}

	/**
	 * Adds a validated name to ignoreList, and on success refreshes the client and, when b is
	 * true, sends a stage2 packet with the length byte and CP1252 name.
	 * OuterLoader.notifyListeners runs for any validated name, even when add reports false.
	 */
	public final void removeIgnoreNamed(String name, boolean b) {
		if (name == null)
			return;
		DisplayName displayName = new DisplayName(name, nameContext);
		if (!displayName.validateKey(-1922445987))
			return;
		if (ignoreList.add(displayName, 2093143837)) {
			InputSampler.refreshClient((byte) 78);
			if (b) {
				PooledModel packet = CacheMode
						.createPacket(PacketType.stage2,
								client.session.packetInfo, (byte) 0);
				Buffer2.writeByteStatic2(packet.buffer,
						StringUtils.getEncodedLength(name, 1720212746),
						-1427281210);
				packet.buffer
						.writeStringCp1252(name, 512392066);
				client.session.send(packet, 1100352975);
			}
		}
		OuterLoader.notifyListeners((byte) -73);
	}

	/**
	 * Clears state to NONE before resetting friendList and then ignoreList. A throw from either
	 * reset still leaves state at NONE, and a throw from friendList's reset leaves ignoreList
	 * untouched.
	 */
	final void resetAll() {
		state = NONE;
		friendList.reset((byte) -120);
		ignoreList.reset((byte) -79);
	}

	/**
	 * Static copy of expireFriendEntries working on instance.friendList, so instance must be
	 * non-null.
	 */
	public static void expireEntriesStatic(FriendManager instance) {
		for (FriendNode node = (FriendNode) LinkedDeque
				.pollFirstStatic(instance.friendList.entries); null != node; node = (FriendNode) instance.friendList.entries
				.pollFirstStatic()) {
			if (node.lastSeen * 579695889 < Clock.currentTimeAdjusted(
					-939133578) / 1000L - 5L) {
				if (node.state > 0)
					ScriptEventBuilderImpl
							.invokeScript(
									5,
									"",
									new StringBuilder()
											.append(node.name)
											.append(
													Strings.MSG_OFFLINE)
											.toString(),
									1408751367);
				if (NONE == node.state)
					ScriptEventBuilderImpl
							.invokeScript(
									5,
									"",
									new StringBuilder()
											.append(node.name)
											.append(
													Strings.MSG_OFFLINE_ALT)
											.toString(),
									1408751367);
				ListNode.unlinkStatic(node);
			}
		}
	}

	/**
	 * Stores the same constant as resetState, with any failure wrapped as aw.ac().
	 */
	final void setStateConstant(int i) {
		try {
			state = 1077876773;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ac(").append(')').toString());
		}
	}

	/**
	 * Consults only the local player's name and friendList, never ignoreList, by the same rules as
	 * isListedAny.
	 */
	final boolean isFriendOrIgnoreCheck(DisplayName n,
			boolean allowFriendChat) {
		if (n == null)
			return false;
		if (n.equals(ClientHolder.current.getLocalPlayerName((byte) 100)))
			return true;
		if (friendList.contains(n, allowFriendChat, (byte) -27))
			return true;
		return false;
	}

	/**
	 * Static form of the buffer refresh: read, store the fixed state constant, clear move state
	 * for found players, notify listeners, then refresh the scene cache.
	 */
	public static void refreshFriendsStatic(FriendManager instance,
			Buffer2 buffer, int i) {
		if (instance == null)
			instance.refreshFriendsIter(buffer, i);
		instance.friendList.read(buffer, i, -172636745);
		instance.state = -2139213750;
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int index = 0; (index < (client.playerList.count
					* -867182785)); index++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[index]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1515572986);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 1381115252);
	}

	/**
	 * Same checks, messages and ignoreAdd packet as addFriendStatic; a name passing every check is
	 * sent without any local list change.
	 */
	public static void addIgnoreStatic(FriendManager instance, String name) {
		if (instance == null)
			instance.isFriendListFull();
		if (null == name)
			return;
		DisplayName n = new DisplayName(name, instance.nameContext);
		if (!n.validateKey(-1922445987))
			return;
		if (instance.isIgnoreListFull((byte) 30)) {
			ScriptEventBuilderImpl.invokeScript(
					30,
					"",
					(Strings.MSG_IGNORE_FULL),
					1408751367);
			return;
		}
		DisplayName localName = ClientHolder.current
				.getLocalPlayerName((byte) 93);
		if (null != localName && localName.equals(n)) {
			ClanMember.sendEmptyChat(-442171215);
			return;
		}
		if (isIgnoredName(instance, n, 1903970015)) {
			ScriptEventBuilderImpl.invokeScript(30, "", (new StringBuilder())
					.append(name)
					.append(Strings.MSG_ALREADY_FRIEND).toString(), 1408751367);

			return;
		}
		if (instance.isOnFriendList(n, false, 430387647)) {
			ScriptEventBuilderImpl.invokeScript(30, "", (new StringBuilder())
					.append((Strings.MSG_ALREADY_IGNORE)).append(name)
					.append((Strings.MSG_IGNORE_TAIL)).toString(), 1408751367);

			return;
		}
		PooledModel packet = CacheMode.createPacket(
				PacketType.ignoreAdd, client.session.packetInfo, (byte) 0);
		Buffer2.writeByteStatic2(packet.buffer,
				StringUtils.getEncodedLength(name, 1827480804), -1014171487);
		packet.buffer.writeStringCp1252(name, 512392066);
		client.session.send(packet, -615038594);
	}

	/**
	 * Same body as isListedAny: false for null, true for the own name, otherwise
	 * friendList.contains decides.
	 */
	final boolean isListedAnyCheck(DisplayName n, boolean allowFriendChat) {
		if (n == null)
			return false;
		if (n.equals(ClientHolder.current.getLocalPlayerName((byte) 110)))
			return true;
		if (friendList.contains(n, allowFriendChat, (byte) -72))
			return true;
		return false;
	}

	/**
	 * Tests instance.state with the same multiplier as isStateTwo; i equal to 801158525 throws
	 * only when the test passes, wrapped as aw.af().
	 */
	public static boolean isStateTwoStatic(FriendManager instance, int i) {
		if (instance == null)
			instance.isStateTwoFlag(i);
		try {
			boolean bool;
			if (instance.state * 309281709 == STATE_ACTIVE) {
				if (i == 801158525)
					throw new IllegalStateException();
				bool = true;
			} else
				bool = false;
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.af(").append(')').toString());
		}
	}

	/**
	 * Null-safe ignoreList match through EventUtil.matchesEntry with no gate; isIgnoredEntry gives
	 * the same result.
	 */
	final boolean isIgnored(DisplayName n) {
		if (n == null)
			return false;
		if (EventUtil.matchesEntry(ignoreList, n, 1684376003))
			return true;
		return false;
	}

	final boolean isIgnoredEntry(DisplayName n) {
		if (n == null)
			return false;
		if (EventUtil.matchesEntry(ignoreList, n, 1684376003))
			return true;
		return false;
	}

	/**
	 * Static counterpart of removeFriendNamed without the removal event. A validated name goes
	 * through friendList.add, a true result sends stage51, and the sweep, notice and cache refresh
	 * follow for any validated name.
	 */
	public static void removeFriendStatic(FriendManager instance, String name) {
		if (instance == null)
			instance.isStateTwoCheck();
		if (null == name)
			return;
		DisplayName displayName = new DisplayName(name, instance.nameContext);
		if (!displayName.validateKey(-1922445987))
			return;
		if (instance.friendList.add(displayName, 149671639)) {
			InputSampler.refreshClient((byte) 22);
			PooledModel packet = CacheMode
					.createPacket(PacketType.stage51,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, -1608184596),
					-1730494607);
			packet.buffer
					.writeStringCp1252(name, 512392066);
			client.session.send(packet, 870455036);
		}
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int i = 0; (i < (client.playerList.count * 295999384)); i++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[i]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1682293977);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 1210739847);
	}

	/**
	 * Validates name, then stops at the first case that matches. canAddFriend true prints
	 * MSG_BUSY, the own name calls Strings.showMessage, an existing friend prints the name plus
	 * MSG_SELF_TAIL, and an ignored name goes to InputStream2.addEntry instead of being sent. Only
	 * a name clearing all of these produces a friendAdd packet.
	 */
	final void addFriendOrIgnore(String name) {
		if (null == name)
			return;
		DisplayName displayName = new DisplayName(name, nameContext);
		if (!displayName.validateKey(-1922445987))
			return;
		if (canAddFriend(-2068960591)) {
			ScriptEventBuilderImpl.invokeScript(30, "", (Strings.MSG_BUSY),
					1408751367);
			return;
		}
		DisplayName localName = ClientHolder.current
				.getLocalPlayerName((byte) 96);
		if (null != localName && localName.equals(displayName)) {
			Strings.showMessage(-989060562);
			return;
		}
		if (isOnFriendList(displayName, false, -1606292139)) {
			ScriptEventBuilderImpl.invokeScript(30, "", new StringBuilder()
					.append(name).append(Strings.MSG_SELF_TAIL)
					.toString(), 1408751367);

			return;
		}
		// The ignore check follows the friend check, so a name on both lists gets the friend
		// message and never reaches addEntry.
		if (isIgnoredName(this, displayName, 2069228688)) {
			InputStream2.addEntry(name, -1008884230);
			return;
		}
		PooledModel packet = CacheMode.createPacket(
				PacketType.friendAdd, client.session.packetInfo, (byte) 0);
		Buffer2.writeByteStatic2(packet.buffer,
				StringUtils.getEncodedLength(name, 559958945), -1408902993);
		packet.buffer.writeStringCp1252(name, 512392066);
		client.session.send(packet, 2114584686);
	}

	/**
	 * Reads timeOffset from the given StandardState and multiplies it by a fixed constant; this
	 * class's state field is not involved.
	 */
	public static int getStateValue(StandardState state) {
		return state.timeOffset * -1903284261;
	}

	/**
	 * Gated copy of addFriendOrIgnore. With i of 0 or more, the invalid-name and busy paths throw
	 * (wrapped as aw.ah()), and the already-friend path returns without a message.
	 */
	final void addFriendByName(String name, byte i) {
		try {
			if (null == name)
				return;
			DisplayName n = new DisplayName(name, nameContext);
			if (!n.validateKey(-1922445987)) {
				if (i >= 0)
					throw new IllegalStateException();
				return;
			}
			if (canAddFriend(938398702)) {
				if (i >= 0)
					throw new IllegalStateException();
				ScriptEventBuilderImpl.invokeScript(30, "",
						(Strings.MSG_BUSY),
						1408751367);
				return;
			}
			DisplayName localName = ClientHolder.current
					.getLocalPlayerName((byte) 97);
			// The gate sits before the equality test, so with i of 0 or more it throws for any
			// known local name, not only a matching one; the packet is then reached only when no
			// local name is known.
			if (null != localName) {
				if (i >= 0)
					throw new IllegalStateException();
				if (localName.equals(n)) {
					Strings.showMessage(-627509955);
					return;
				}
			}
			if (isOnFriendList(n, false, 1861792406)) {
				if (i >= 0)
					return;
				ScriptEventBuilderImpl.invokeScript(30, "", new StringBuilder()
						.append(name).append(Strings.MSG_SELF_TAIL)
						.toString(), 1408751367);

				return;
			}
			if (isIgnoredName(this, n,
					1182276841)) {
				InputStream2.addEntry(name, -1092508615);
				return;
			}
			PooledModel packet = CacheMode
					.createPacket(PacketType.friendAdd,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, 2010924007),
					-1481155576);
			packet.buffer.writeStringCp1252(name, 512392066);
			client.session.send(packet, 994467915);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ah(").append(')').toString());
		}
	}

	/**
	 * Runs the same add, packet and refresh flow as removeFriendStaticName, reading
	 * instance.friendList and instance.nameContext.
	 */
	public static void removeFriendByName(FriendManager instance, String name) {
		if (instance == null)
			instance.addFriendOrIgnore(name);
		if (null == name)
			return;

		DisplayName n = new DisplayName(name, instance.nameContext);
		if (!n.validateKey(-1922445987))
			return;
		if (instance.friendList.add(n, 1349030166)) {
			InputSampler.refreshClient((byte) -75);
			PooledModel packet = CacheMode
					.createPacket(PacketType.stage51,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, 593325447),
					-2070858898);
			packet.buffer
					.writeStringCp1252(name, 512392066);
			client.session.send(packet, 1795106635);
		}

		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int i = 0; (i < (client.playerList.count
					* -867182785)); i++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[i]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1012539323);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 1732202985);
	}

	/**
	 * Same test as isFriendListFull, using the client.mode multiplier that canAddFriend applies.
	 */
	final boolean isFriendListFullCheck() {
		if (!friendList.isReady((byte) -38)
				&& (EventUtil.entryCount(friendList,
						(byte) -68) < 200 || 2055052715
						* client.mode == 1))
			return false;
		return true;
	}

	/**
	 * Returns the live friendList, which removeFriendEvent searches by name.
	 */
	public FriendList getFriendList() {
		return friendList;
	}

	/**
	 * Another copy of the buffer refresh; read comes first, so the state store and sweep follow a
	 * completed read.
	 */
	final void refreshFriendsAfterSend(Buffer2 buffer, int i) {
		friendList.read(buffer, i, 453647284);
		state = -2139213750;
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int index = 0; (index < (client.playerList.count
					* -867182785)); index++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[index]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1935854131);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, -382715049);
	}

	/**
	 * Same shape as isIgnoreListFull with no gate, but with its own entry threshold and
	 * client.mode multiplier constants.
	 */
	final boolean isIgnoreListFullCheck() {
		if (!ignoreList.isReady((byte) 6)
				&& (EventUtil.entryCount(ignoreList,
						(byte) 71) < -1209043311 || 1 == client.mode
						* 1996878624))
			return false;
		return true;
	}

	/**
	 * Validates name and sends a stage51 request when friendList.add reports true. It then runs
	 * the player sweep, listener notice and scene-cache refresh for any validated name.
	 */
	public static void removeFriendStaticName(FriendManager instance,
			String name) {
		if (instance == null) {
			instance.removeFriendIter(name);
			return;
		}
		if (null == name)
			return;
		DisplayName displayName = new DisplayName(name, instance.nameContext);
		if (!displayName.validateKey(-1922445987))
			return;
		if (instance.friendList.add(displayName, 1686077154)) {
			InputSampler.refreshClient((byte) -82);
			PooledModel packet = CacheMode
					.createPacket(PacketType.stage51,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, 1169904969),
					-1307117982);
			packet.buffer
					.writeStringCp1252(name, 512392066);
			client.session.send(packet, -265316859);
		}
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int i = 0; (i < (client.playerList.count
					* -867182785)); i++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[i]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1593079181);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 796300511);
	}

	/**
	 * Instance body of the removeFriendStaticName flow; unlike removeFriend, it posts no removal
	 * event first.
	 */
	final void removeFriendNamed(String name) {
		if (null == name)
			return;
		DisplayName n = new DisplayName(name, nameContext);
		if (!n.validateKey(-1922445987))
			return;
		if (friendList.add(n, -320720164)) {
			InputSampler.refreshClient((byte) 19);
			PooledModel packet = CacheMode
					.createPacket(PacketType.stage51,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, 175405591),
					-1050574550);
			packet.buffer
					.writeStringCp1252(name, 512392066);
			client.session.send(packet, -1702527178);
		}
		for (Entry worldview : (Iterable<Entry>) client.worldViews) {
			for (int i = 0; (i < (client.playerList.count
					* -867182785)); i++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexes[i]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1161191945);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, -272067520);
	}

	/**
	 * Prints MSG_HELP, the same output as printFriendsPrefix.
	 */
	final static void printFriendsHelp() {
		ScriptEventBuilderImpl.invokeScript(30, "", Strings.MSG_HELP,
				1408751367);
	}

	/**
	 * Same steps as removeIgnoreNamed; only the constants handed to add, refreshClient and send
	 * differ.
	 */
	public final void removeIgnoreNamedAlt(String name, boolean b) {
		if (name == null)
			return;
		DisplayName displayName = new DisplayName(name, nameContext);
		if (!displayName.validateKey(-1922445987))
			return;
		if (ignoreList.add(displayName, 972088330)) {
			InputSampler.refreshClient((byte) 121);
			if (b) {
				PooledModel packet = CacheMode
						.createPacket(PacketType.stage2,
								client.session.packetInfo, (byte) 0);
				Buffer2.writeByteStatic2(packet.buffer,
						StringUtils.getEncodedLength(name, -975052526),
						-1790112711);
				packet.buffer
						.writeStringCp1252(name, 512392066);
				client.session.send(packet, 1190359983);
			}
		}
		OuterLoader.notifyListeners((byte) -20);
	}

	/**
	 * Uses the same multiplier test as isStateTwo.
	 */
	boolean isStateTwoCheck() {
		return state * 309281709 == STATE_ACTIVE;
	}

	/**
	 * Both lists are built from the same context stored in nameContext, so every DisplayName made
	 * later shares the lists' context.
	 */
	FriendManager(PacketInfo context) {
		nameContext = context;
		friendList = new FriendList(context);
		ignoreList = new CurveInterpolator(context);
	}

	/**
	 * Same condition shape as isFriendListFull with its own client.mode multiplier: false only
	 * when isReady is false and the list holds under 200 entries or the mode test equals 1.
	 */
	final boolean isFriendListAvailable() {
		if (!friendList.isReady((byte) 0)
				&& (EventUtil.entryCount(friendList,
						(byte) 12) < 200 || -323899704 * client.mode == 1))
			return false;
		return true;
	}

	/**
	 * Another static form of the lookup-and-checkOnline test; instance must be non-null.
	 */
	public static boolean hasFriendRecordStatic(FriendManager instance,
			DisplayName n) {
		ClipExtentY entry = (ClipExtentY) instance
				.friendList.lookup(n, (byte) -32);
		return (null != entry
				&& entry.checkOnline((byte) 42));
	}

	/**
	 * Sends a stage25 packet and wraps any failure as aw.gp().
	 */
	final static void sendFriendListRequest(byte i) {
		try {
			PooledModel packet = CacheMode.createPacket(
					PacketType.stage25, client.session.packetInfo, (byte) 0);
			// The literal 0 is written where the name packets write their length byte, and it is
			// the only payload.
			Buffer2.writeByteStatic2(packet.buffer, 0, -1905126186);
			client.session.send(packet, 2130163103);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper
					.wrapError(runtimeexception,
							new StringBuilder().append("aw.gp(")
									.append(')').toString());
		}
	}

	/**
	 * Reads the list and stores state like the other refresh methods, but sweeps players through
	 * countAlt and each view's nodeMapAlt. flag must be negative: with flag 0 or more, the first
	 * inner-loop pass returns, skipping the notice and cache refresh after the read and state
	 * store have already happened.
	 */
	final void refreshFriendsWithFlag(Buffer2 buffer, int i, byte flag) {
		try {
			friendList.read(buffer, i, 171183663);
			state = -2139213750;
			for (Entry worldview : (Iterable<Entry>) client.worldViews) {
				for (int index = 0; (index < (client.playerList.countAlt
						* -867182785)); index++) {
					if (flag >= 0)
						return;
					Player2 player = ((Player2) CacheLookup
							.findNodeStatic(worldview.nodeMapAlt,
									client.playerList.indexes[index]));
					if (null != player) {
						if (flag >= 0)
							return;
						Player2.clearMoveStateFor(player, 1032512799);
					}
				}
			}
			GameInterface.notifyListeners(471522748);
			if (null != ClientEngine.sceneCache) {
				FriendsChat.refreshCache(ClientEngine.sceneCache, 1677797933);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.am(").append(')')
							.toString());
		}
	}

	// Posts a removal event for the named friend, if present
	public void removeFriendEvent(String name) {
		// The cast requires findByName to yield a Friend or null; a null result posts nothing.
		Friend friend = (Friend) getFriendList().findByName(name);
		if (friend != null) {
			ClientHolder.client.getCallbacks()
					.post(new RemovedFriend(friend));
		}
	}

	/**
	 * Static twin of refreshFriendsWithFlag that uses count and nodeMap instead of the Alt fields,
	 * with the same negative-flag rule and aw.am() wrapping.
	 */
	public static void refreshFriendsStatic2(FriendManager instance,
			Buffer2 buffer, int i, byte flag) {
		if (instance == null) {
			instance.refreshFriendsWithFlag(buffer, i, flag);
			return;
		}
		try {
			instance.friendList.read(buffer, i, 171183663);
			instance.state = -2139213750;
			for (Entry worldview : (Iterable<Entry>) client.worldViews) {
				for (int index = 0; (index < (client.playerList.count
						* -867182785)); index++) {
					if (flag >= 0)
						return;
					Player2 player = ((Player2) CacheLookup
							.findNodeStatic(worldview.nodeMap,
									client.playerList.indexes[index]));
					if (null != player) {
						if (flag >= 0)
							return;
						Player2.clearMoveStateFor(player, 1032512799);
					}
				}
			}
			GameInterface.notifyListeners(471522748);
			if (null != ClientEngine.sceneCache) {
				FriendsChat.refreshCache(ClientEngine.sceneCache, 1677797933);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.am(").append(')')
							.toString());
		}
	}

	// Posts a removal event for the named ignore entry, if present
	public void removeIgnoreEvent(String name, boolean b1) {
		// Looks the name up in ignoreList and, when found, posts a RemovedFriend event carrying
		// the Ignore.
		Ignore ignore = (Ignore) getIgnoreList().findByName(name);
		if (ignore != null) {
			ClientHolder.client.getCallbacks()
					.post(new RemovedFriend(ignore));
		}
	}

	/**
	 * Instance form of resetListsStatic: state goes to NONE, then both lists are reset, with
	 * failures wrapped as aw.ak().
	 */
	final void resetListsCheck(byte i) {
		try {
			state = NONE;
			friendList.reset((byte) -9);
			ignoreList.reset((byte) -121);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ak(").append(')').toString());
		}
	}

	/**
	 * Same shape as isFriendListFull on instance.friendList, with its own threshold and
	 * client.mode multiplier; instance must be non-null.
	 */
	public static boolean isFriendListFullStatic(FriendManager instance) {
		if (!instance.friendList.isReady((byte) -48)
				&& (EventUtil.entryCount(instance.friendList,
						(byte) -48) < -1829830929 || -636855053
						* client.mode == 1))
			return false;
		return true;
	}

	/**
	 * Same body as isFriendFlagged, including the gate value and the aw.ad() label.
	 */
	final boolean isFriendFlaggedCheck(DisplayName n, int i) {
		try {
			ClipExtentY entry = (ClipExtentY) friendList
					.lookup(n, (byte) -10);
			if (null != entry) {
				if (i == -2079019434)
					throw new IllegalStateException();
				if (entry.checkOnline((byte) 24))
					return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.ad(").append(')').toString());
		}
	}

	/**
	 * Instance form of isStateTwoStatic with the same gate value and aw.af() label.
	 */
	boolean isStateTwoFlag(int i) {
		try {
			boolean bool;
			if (state * 309281709 == STATE_ACTIVE) {
				if (i == 801158525)
					throw new IllegalStateException();
				bool = true;
			} else
				bool = false;
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.af(").append(')').toString());
		}
	}

	/**
	 * Buffer refresh that walks world views through iterateWorldViews and players through
	 * countAlt2 and indexesAlt. The read, state store, notice and cache refresh match the other
	 * refresh methods.
	 */
	final void refreshFriendsIter(Buffer2 buffer, int i) {
		friendList.read(buffer, i, -172636745);
		state = -2139213750;
		Iterator iterator = client.worldViews
				.iterateWorldViews();
		while (iterator.hasNext()) {
			Entry worldview = (Entry) iterator.next();
			for (int index = 0; (index < (client.playerList.countAlt2
					* -867182785)); index++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexesAlt[index]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1515572986);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 1381115252);
	}

	/**
	 * Same flow as removeFriendStaticName, but sends friendRemoveAlt and walks worldViewIterator with
	 * countAlt2 and indexesAlt.
	 */
	final void removeFriendIter(String name) {
		if (null == name)
			return;
		DisplayName n = new DisplayName(name, nameContext);
		if (!n.validateKey(-1922445987))
			return;
		// As in the other friend flows, only a true result from friendList.add leads to the client
		// refresh and packet, while the sweep below runs for any validated name.
		if (friendList.add(n, 1686077154)) {
			InputSampler.refreshClient((byte) -82);
			PooledModel packet = CacheMode
					.createPacket(PacketType.friendRemoveAlt,
							client.session.packetInfo, (byte) 0);
			Buffer2.writeByteStatic2(packet.buffer,
					StringUtils.getEncodedLength(name, 1169904969),
					-1307117982);
			packet.buffer
					.writeStringCp1252(name, 512392066);
			client.session.send(packet, -265316859);
		}
		Iterator iterator = client.worldViews
				.worldViewIterator();
		while (iterator.hasNext()) {
			Entry worldview = (Entry) iterator.next();
			for (int i = 0; (i < (client.playerList.countAlt2
					* -867182785)); i++) {
				Player2 player = ((Player2) CacheLookup
						.findNodeStatic(worldview.nodeMap,
								client.playerList.indexesAlt[i]));
				if (null != player)
					Player2.clearMoveStateFor(player, 1593079181);
			}
		}
		GameInterface.notifyListeners(471522748);
		if (null != ClientEngine.sceneCache)
			FriendsChat.refreshCache(ClientEngine.sceneCache, 796300511);
	}

	/**
	 * Instance form of addIgnore: it posts the removal event, then adds to ignoreList, but sends
	 * ignoreRemoveAlt instead of stage2 when b is true. i must be below -1419858427 once the add
	 * succeeds, or a wrapped IllegalStateException (aw.as()) ends the call before the refresh.
	 */
	public final void addIgnoreChecked(String name, boolean b, int i) {
		removeIgnoreEvent(name, b);
		try {
			if (name == null)
				return;
			DisplayName displayName = new DisplayName(name, nameContext);
			if (!displayName.validateKey(-1922445987))
				return;
			if (ignoreList.add(displayName, 785940334)) {
				if (i >= -1419858427)
					throw new IllegalStateException();
				InputSampler.refreshClient((byte) 65);
				if (b) {
					if (i >= -1419858427)
						throw new IllegalStateException();
					PooledModel packet = CacheMode
							.createPacket(PacketType.ignoreRemoveAlt,
									client.session.packetInfo, (byte) 0);
					Buffer2.writeByteStatic2(packet.buffer,
							StringUtils.getEncodedLength(name, 651914117),
							-1108778980);
					packet.buffer
							.writeStringCp1252(name, 512392066);
					client.session.send(packet, 1222844351);
				}
			}
			// Listeners hear about any non-null validated name, whether or not the add succeeded.
			OuterLoader.notifyListeners((byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					new StringBuilder().append("aw.as(").append(')')
							.toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int cameraFocusX;
	public static int focusX;
	public Object memberRank;
	public Object ownerRank;
	public Object friends;
	public Object clan;
}
