/*
 * Chat message record for RuneLite's MessageNode: it keeps id, type, name, sender, text, timestamp
 * and cycle, with id, type and cycle stored multiplied by constants and multiplied by other
 * constants on read. Construction and the reinit methods draw a new id from ChatIds.nextId,
 * rebuild the name lookup key, and reset two cached membership states to MoveState.INSTANCE. The
 * matched-state accessors then lazily check nameNode against the friends or clan list of
 * CurveLoadRangeTask.sharedHandle and cache FIRST or SECOND. Clan chat text beginning with '|' is
 * reported as a group-ironman type, with the bar hidden by getValue and kept by setValue.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage2 extends BaseRecord implements MessageNode {

    /**
     * Stored scaled; getId multiplies it by a constant on read, and every reinit path writes a new
     * value derived from ChatIds.nextId.
     */
    int messageId; // API: Chat message id

    /**
     * Stored as the raw type id times a constant; getType, getValue and setValue multiply by
     * another constant before passing it to ChatMessageType.of.
     */
    int typeId;  // API: Chat message type

    static String lastSender;

    /**
     * Timestamp in seconds
     */
    public int timestamp;

    /**
     * Cleared by parseName, so any full initialization drops a previously set RuneLite-format
     * message.
     */
    public String runeLiteMessage;

    /**
     * MoveState.INSTANCE means not yet resolved; FIRST means nameNode was found in the friends
     * list and SECOND means it was not.
     */
    MoveState typeState;

    /**
     * Same tri-state as typeState, resolved against the clan list instead of the friends list.
     */
    MoveState clanState;

    /**
     * Raw text; for clan types it may start with a '|' marker that getValue hides.
     */
    String value;

    String name;

    String sender;

    /**
     * Name but in formatted form
     */
    LookupKey nameNode;

    /**
     * Stored as client.gameCycle times a constant at each (re)initialization, so it records the
     * game cycle when the message was last filled.
     */
    int cycle;

    static final int MAX_LENGTH = 24;

    static final int MAX_ENTRIES = 10;

    @Override
    public int getId() {
        // Multiplies the stored field by a constant to give the id seen through the interface.
        return messageId * -1725949195;
    }

    @Override
    public ChatMessageType getType() {
        // Only CLAN_CHAT and CLAN_MESSAGE are remapped: with text starting '|' they become
        // CLAN_GIM_CHAT and CLAN_GIM_MESSAGE. Example: a CLAN_CHAT message with text "|hi" reports
        // CLAN_GIM_CHAT. A null text or any other type returns the decoded type unchanged.
        ChatMessageType type = ChatMessageType.of(typeId * -1874798231);
        if (type == ChatMessageType.CLAN_CHAT) {
            if (value != null && value.startsWith("|")) {
                return ChatMessageType.CLAN_GIM_CHAT;
            }
        } else {
            if (type == ChatMessageType.CLAN_MESSAGE) {
                if (value != null && value.startsWith("|")) {
                    return ChatMessageType.CLAN_GIM_MESSAGE;
                }
                return type;
            }
        }
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String newName) {
        // Null is rejected with NullPointerException. The full name is stored, but the lookup key
        // uses only the text after the last '>', and unlike rebuildFormattedName it skips
        // NameUtil.normalize. Example: "<img=2>Bob" keys on "Bob".
        String s = newName;
        if (s != null) {
            this.name = s;
            int i = -1;
            if ((i = s.lastIndexOf(62)) != -1) {
                s = s.substring(i + 1);
            }
            this.nameNode = new LookupKey(s, GameConfig.nameRules);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public String getSender() {
        return sender;
    }

    @Override
    public void setSender(String newSender) {
        this.sender = newSender;
    }

    @Override
    public String getValue() {
        // The leading '|' is stripped only for CLAN_CHAT and CLAN_MESSAGE. Example: "|hello" in
        // clan chat reads back as "hello"; the same text under any other type is returned as is.
        String s = value;
        if (s != null && s.startsWith("|")) {
            ChatMessageType type = ChatMessageType.of(typeId * -1874798231);
            if (type == ChatMessageType.CLAN_CHAT) {
                return value.substring(1);
            }
            if (type == ChatMessageType.CLAN_MESSAGE) {
                return value.substring(1);
            }
        }
        return this.value;
    }

    @Override
    public void setValue(String newValue) {
        // For clan types whose current text carries the '|' marker, the marker is kept by
        // prefixing it: current "|old" and new "new" store "|new". A null current text, an
        // unmarked text or another type stores the new text directly.
        ChatMessageType type = ChatMessageType.of(typeId * -1874798231);
        if (type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
            if (this.value != null) {
                if (this.value.startsWith("|")) {
                    this.value = "|" + newValue;
                    return;
                }
            }
        }
        this.value = newValue;
    }

    @Override
    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(int newTimestamp) {
        this.timestamp = newTimestamp;
    }

    @Override
    public void setRuneLiteFormatMessage(String message) {
        this.runeLiteMessage = message;
    }

    @Override
    public String getRuneLiteFormatMessage() {
        return runeLiteMessage;
    }

    void resetMessage(int typeId, String name, String sender, String value) {
        // The id comes from advancing the static ChatIds.nextId by a constant and scaling the
        // result, so each call consumes one step of that counter.
        this.messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
        this.cycle = client.gameCycle * 69273835;
        this.typeId = typeId * -1320335655;
        this.name = name;
        // Must run after name is assigned, because it builds the key from this.name.
        rebuildFormattedName(-530996362);
        this.sender = sender;
        this.value = value;
        // Resetting both states forces the next membership query to re-check the lists for the new
        // name, rather than reuse answers cached for the old one.
        invalidateTypeState((byte) -1);
        invalidateClanState((byte) 115);
    }

    void resetTypeState() {
        this.typeState = MoveState.INSTANCE;
    }

    void invalidateClanState(byte dummy) {
        try {
            this.clanState = MoveState.INSTANCE;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.af(").append(')').toString());
        }
    }

    void invalidateTypeState(byte dummy) {
        try {
            this.typeState = MoveState.INSTANCE;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.az(").append(')').toString());
        }
    }

    /**
     * Resolves the friend state directly: FIRST when nameNode is in the friends list, SECOND
     * otherwise. In the found case a dummy other than -1 throws IllegalStateException, which is
     * wrapped.
     */
    void updateTypeState(byte dummy) {
        try {
            MoveState state;
            if (FriendsList.contains(CurveLoadRangeTask.sharedHandle.friends, this.nameNode, 1684376003)) {
                if (dummy != -1) {
                    throw new IllegalStateException();
                }
                state = MoveState.FIRST;
            } else {
                state = MoveState.SECOND;
            }
            this.typeState = state;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.aj(").append(')').toString());
        }
    }

    /**
     * In the found case a dummy other than -1602918882 returns without writing clanState, leaving
     * it as it was; callers here always pass that value so the state is set.
     */
    void updateClanState(int dummy) {
        try {
            MoveState state;
            if (FriendsList.contains(CurveLoadRangeTask.sharedHandle.clan, this.nameNode, 1684376003)) {
                if (dummy != -1602918882) {
                    return;
                }
                state = MoveState.FIRST;
            } else {
                state = MoveState.SECOND;
            }
            this.clanState = state;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.am(").append(')').toString());
        }
    }

    /**
     * Resolves lazily: the lists are consulted only while the state is INSTANCE. After that the
     * cached answer stands until a reinit or invalidate resets it, so later list changes go
     * unseen.
     */
    final boolean isTypeMatched() {
        if (MoveState.INSTANCE == this.typeState) {
            this.updateTypeState((byte) -1);
        }

        return this.typeState == MoveState.FIRST;
    }

    final boolean isClanMatched() {
        if (this.clanState == MoveState.INSTANCE) {
            this.updateClanState(-1602918882);
        }

        return MoveState.FIRST == this.clanState;
    }

    void markTypeMatched() {
        this.typeState = MoveState.FIRST;
    }

    /**
     * Builds the key from the whole normalized name; a null name clears the key. dummy must be
     * below 564810816 when name is set, or IllegalStateException is thrown and wrapped.
     */
    final void rebuildFormattedName(int dummy) {
        try {
            if (this.name != null) {
                if (dummy >= 564810816) {
                    throw new IllegalStateException();
                }
                this.nameNode = new LookupKey(NameUtil.normalize(this.name, 726695166), GameConfig.nameRules);
            } else {
                this.nameNode = null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.al(").append(')').toString());
        }
    }

    public void parseName(int typeId, String name, String sender, String value) {
        // Clears the RuneLite message, stamps the current time and, when the name contains '>',
        // replaces nameNode with an unnormalized key from the text after it. Without '>', the key
        // from rebuildFormattedName stays.
        this.runeLiteMessage = null;

        // Wall-clock milliseconds divided by 1000 and truncated to whole seconds.
        this.timestamp = (int) (System.currentTimeMillis() / 1000L);

        // Only the text after the last '>' is used for the lookup key
        if (name != null) {
            int i = name.lastIndexOf(62);
            if (i != -1) {
                this.nameNode = new LookupKey(name.substring(i + 1), GameConfig.nameRules);
            }
        }
    }

    /**
     * Same steps as resetMessage followed by parseName, so timestamp and RuneLite message are also
     * reset and the '>' rule can override the normalized key.
     */
    public static void initFull(ChatMessage2 message, int typeId, String name, String sender, String value, int dummy) {
        if (message == null) {
            message.initWithRuneLite(typeId, name, name, name, typeId);
            return;
        }

        try {
            message.messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
            message.cycle = client.gameCycle * 69273835;
            message.typeId = typeId * -1320335655;
            message.name = name;
            message.rebuildFormattedName(-698592810);
            message.sender = sender;
            message.value = value;
            message.invalidateTypeState((byte) -1);
            message.invalidateClanState((byte) 117);
            message.parseName(typeId, name, sender, value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.an(").append(')').toString());
        }
    }

    /**
     * Repeats resetMessage's steps without parseName, so timestamp and RuneLite message keep their
     * previous values.
     */
    void reinitAlt(int typeId, String name, String sender, String value) {
        messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
        cycle = client.gameCycle * 69273835;
        this.typeId = typeId * -1320335655;
        this.name = name;
        rebuildFormattedName(204610869);
        this.sender = sender;
        this.value = value;
        invalidateTypeState((byte) -1);
        invalidateClanState((byte) 54);
    }

    /**
     * Same steps as reinitAlt; only the dummy arguments differ, and timestamp and RuneLite message
     * are left untouched.
     */
    void reinitMessage(int typeId, String name, String sender, String value) {
        messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
        cycle = client.gameCycle * 69273835;
        this.typeId = typeId * -1320335655;
        this.name = name;
        rebuildFormattedName(-1631085858);
        this.sender = sender;
        this.value = value;
        invalidateTypeState((byte) -1);
        invalidateClanState((byte) 70);
    }

    /**
     * Same steps as reinitMessage, again leaving timestamp and RuneLite message as they were.
     */
    void reinitialize(int typeId, String name, String sender, String value) {
        messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
        cycle = client.gameCycle * 69273835;
        this.typeId = typeId * -1320335655;
        this.name = name;
        rebuildFormattedName(-907449248);
        this.sender = sender;
        this.value = value;
        invalidateTypeState((byte) -1);
        invalidateClanState((byte) 61);
    }

    /**
     * Sets the timestamp and unresolved states first; initFull then overwrites the timestamp
     * through parseName and invalidates both states again.
     */
    ChatMessage2(int typeId, String name, String sender, String value) {
        this.timestamp = (int) (System.currentTimeMillis() / 1000L);
        this.typeState = MoveState.INSTANCE;
        this.clanState = MoveState.INSTANCE;
        initFull(this, typeId, name, sender, value, -1224657703);
    }

    /**
     * Matches initFull except that the clan state is reset before the type state; the two states
     * are independent, so the result is the same.
     */
    void initWithRuneLite(int typeId, String name, String sender, String value, int dummy) {
        try {
            messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
            cycle = client.gameCycle * 69273835;
            this.typeId = typeId * -1320335655;
            this.name = name;
            rebuildFormattedName(-698592810);
            this.sender = sender;
            this.value = value;
            invalidateClanState((byte) -1);
            invalidateTypeState((byte) 117);
            parseName(typeId, name, sender, value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.an(").append(')').toString());
        }
    }

    void clearTypeState() {
        this.typeState = MoveState.INSTANCE;
    }

    /**
     * Static form of resetMessage: new id, cycle, type, name key, sender, text and both states
     * reset, with no parseName step.
     */
    public static void initMessage(ChatMessage2 message, int typeId, String name, String sender, String value) {
        if (message == null) {
            message.rebuildNameNode();
        }

        message.messageId = ((ChatIds.nextId += 1055285215) * 203562015 - 1) * -2084159139;
        message.cycle = client.gameCycle * 69273835;
        message.typeId = typeId * -1320335655;
        message.name = name;
        message.rebuildFormattedName(-1813028608);
        message.sender = sender;
        message.value = value;
        message.invalidateTypeState((byte) -1);
        message.invalidateClanState((byte) 85);
    }

    /**
     * Returns whatever Registries.current holds at call time; the argument is not read.
     */
    static Registry getDefaultScene(int dummy) {
        try {
            return Registries.current;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.an(").append(')').toString());
        }
    }

    public static void rebuildNameStatic(ChatMessage2 message) {
        if (message == null) {
            message.rebuildNameFromMessage();
        }

        if (message.name != null) {
            // Same key rule as rebuildFormattedName: the normalized full name, or null when there
            // is no name.
            message.nameNode = new LookupKey(NameUtil.normalize(message.name, -485950996), GameConfig.nameRules);
        } else {
            message.nameNode = null;
        }
    }

    final void rebuildNameFromMessage() {
        if (this.name != null) {
            this.nameNode = new LookupKey(NameUtil.normalize(this.name, -485950996), GameConfig.nameRules);
        } else {
            this.nameNode = null;
        }
    }

    final void rebuildNameNode() {
        if (this.name != null) {
            this.nameNode = new LookupKey(NameUtil.normalize(this.name, -446647530), GameConfig.nameRules);
        } else {
            this.nameNode = null;
        }
    }

    /**
     * Static equivalent of isTypeMatched: resolves the friend state once if unresolved, then
     * reports whether it is FIRST.
     */
    public static boolean isMessageVisible(ChatMessage2 message) {
        if (message == null) {
            message.getValue();
        }

        if (MoveState.INSTANCE == message.typeState) {
            message.updateTypeState((byte) -1);
        }

        return message.typeState == MoveState.FIRST;
    }

    public static void updateTypeStateOf(ChatMessage2 message) {
        if (message == null) {
            message.markTypeMatched();
            return;
        }

        // Re-resolves unconditionally, unlike the lazy accessors, so a changed friends list is
        // picked up at once.
        message.typeState = FriendsList.contains(CurveLoadRangeTask.sharedHandle.friends, message.nameNode, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
    }

    public static boolean isTypeMatchedOf(ChatMessage2 message, byte dummy) {
        if (message == null) {
            return message.isTypeStillNoMatch(dummy);
        }

        try {
            // With an unresolved state, a dummy of 108 throws IllegalStateException before the
            // lists are checked.
            if (MoveState.INSTANCE == message.typeState) {
                if (dummy == 108) {
                    throw new IllegalStateException();
                }
                message.updateTypeState((byte) -1);
            }

            return message.typeState == MoveState.FIRST;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.aq(").append(')').toString());
        }
    }

    public static void updateClanStateOf(ChatMessage2 message) {
        // Unconditional clan re-resolution for the given message, overwriting any cached answer.
        message.clanState = FriendsList.contains(CurveLoadRangeTask.sharedHandle.clan, message.nameNode, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
    }

    void updateClanStateSelf() {
        this.clanState = FriendsList.contains(CurveLoadRangeTask.sharedHandle.clan, this.nameNode, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
    }

    public static void rebuildFormattedNameStatic(ChatMessage2 message) {
        if (message.name != null) {
            message.nameNode = new LookupKey(NameUtil.normalize(message.name, -42451787), GameConfig.nameRules);
        } else {
            message.nameNode = null;
        }
    }

    public static int getEntryCount(CountedEntry entry) {
        // Returns entry.count multiplied by a constant, not the stored field itself.
        return 851132099 * entry.count;
    }

    public static int getDefinitionValue(Actor2 actor) {
        if (actor == null) {
            actor.update();
        }

        // Returns the actor definition's value multiplied by a constant.
        return actor.definition.value * -624885715;
    }

    public static boolean isClanMatchedChecked(ChatMessage2 message, byte dummy) {
        if (message == null) {
            return message.isTypeNoMatch(dummy);
        }

        try {
            // dummy must be 0: a nonzero value throws when the state is unresolved or resolves to
            // FIRST, and returns false only when it is SECOND.
            if (message.clanState == MoveState.INSTANCE) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                message.updateClanState(-1602918882);
            }

            if (MoveState.FIRST == message.clanState) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.ac(").append(')').toString());
        }
    }

    public static boolean isClanMatchedOf(ChatMessage2 message) {
        // Lazy clan check without the dummy guards; the cached state stays until a reinit or
        // invalidate.
        if (message.clanState == MoveState.INSTANCE) {
            message.updateClanState(-1602918882);
        }

        return MoveState.FIRST == message.clanState;
    }

    void updateTypeStateSelf() {
        this.typeState = FriendsList.contains(CurveLoadRangeTask.sharedHandle.friends, this.nameNode, 1684376003) ? MoveState.FIRST : MoveState.SECOND;
    }

    /**
     * True only when the resolved friend state is SECOND; an unresolved state is resolved first. A
     * nonzero dummy throws on either of those paths.
     */
    final boolean isTypeNoMatch(byte dummy) {
        try {
            if (typeState == MoveState.INSTANCE) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                this.updateTypeState((byte) -1);
            }

            if (MoveState.SECOND == this.typeState) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.ac(").append(')').toString());
        }
    }

    final boolean isTypeStillNoMatch(byte dummy) {
        try {
            // A SECOND type state triggers a clan re-resolution, not a type one; an unresolved
            // type state is never resolved here, so it yields false.
            if (typeState == MoveState.SECOND) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                this.updateClanState(-1602918882);
            }

            if (MoveState.SECOND == this.typeState) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("by.ac(").append(')').toString());
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public static boolean hasPrimaryFlag(ChatMessage2 entry, byte guard) {
        // Always returns false, whatever the arguments.
        return false;
    }

    public void clearAlState(byte value) {
    }

    public void update(byte guard) {
    }
}
