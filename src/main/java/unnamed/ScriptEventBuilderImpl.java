/*
 * Fluent builder that collects the inputs of a ScriptEvent (source and target widgets, arguments,
 * op, key, slot, flag, text, param, script id and more) and implements RuneLite's
 * ScriptEventBuilder. The setters store a field and return the same builder so calls chain, and
 * build, buildEvent, toEvent and toEventAlt each construct a new ScriptEvent from the builder's
 * current state. Int fields are stored multiplied by a per-field constant and getOp multiplies by
 * a second constant to read op back, so these fields should be written through the setters.
 * Variants taking a trailing extra argument rethrow runtime failures through
 * ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

import net.runelite.api.ScriptEventBuilder;
import net.runelite.api.widgets.Widget;

public final class ScriptEventBuilderImpl implements ScriptEventBuilder {
    /**
     * Encoded like the other int fields: withSpanId and withSpanIdValue store spanId times one
     * fixed constant.
     */
    int spanId;
    /**
     * Stored by reference by setArguments, withArguments and withArgs, so later changes to the
     * caller's array are visible through getArguments.
     */
    Object[] arguments = null;
    /**
     * Written only by setSource, through a cast from Widget.
     */
    CacheLoader source = null;
    int widgetId = 0;
    int childIndex = 0;
    int op = 0;
    /**
     * Shared by every withTarget variant, setTarget and getTarget; the last write wins.
     */
    CacheLoader target = null;
    int key = 0;
    int slot = 0;
    boolean flag = false;
    String text = null;
    int param = 0;
    /**
     * Set only by the create factories, each storing scriptId times the same fixed constant.
     */
    int scriptId = 0;

    /**
     * Stores op in encoded form; setOp, withOp, withOpValue and withOpIndex all write the same
     * value, so any of them feeds getOp.
     */
    public ScriptEventBuilderImpl withOp(int op, int unused) {
        try {
            this.op = op * -1573439203;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.ac(" + ')');
        }
    }

    /**
     * childIndex is multiplied by the same constant on every store, so the childIndex setters are
     * interchangeable.
     */
    public ScriptEventBuilderImpl withChildIndex(int childIndex) {
        this.childIndex = -176070875 * childIndex;
        return this;
    }

    public ScriptEventBuilderImpl withChildIndexAlt(int childIndex) {
        this.childIndex = -176070875 * childIndex;
        return this;
    }

    public static ScriptEventBuilderImpl withSpanId(ScriptEventBuilderImpl self, int spanId, byte unused) {
        if (self == null) {
            return self.withOpValue(spanId, unused);
        }
        try {
            self.spanId = spanId * 719276457;
            return self;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.am(" + ')');
        }
    }

    public static ScriptEventBuilderImpl withKey(ScriptEventBuilderImpl self, int key, byte unused) {
        if (self == null) {
            return self.withKeyValueAlt(key, unused);
        }
        try {
            self.key = key * 628126537;
            return self;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.ag(" + ')');
        }
    }

    /**
     * The slot is encoded with its own constant, the same one withSlotStatic uses.
     */
    public ScriptEventBuilderImpl withSlot(int slot) {
        this.slot = slot * -2085184543;
        return this;
    }

    /**
     * The target setters assign the field unchanged; no cast is needed here because the argument
     * is already a CacheLoader.
     */
    public ScriptEventBuilderImpl withTargetWidget(CacheLoader target) {
        this.target = target;
        return this;
    }

    public ScriptEventBuilderImpl withTargetNode(CacheLoader target) {
        this.target = target;
        return this;
    }

    public ScriptEventBuilderImpl withTargetView(CacheLoader target) {
        this.target = target;
        return this;
    }

    public ScriptEventBuilderImpl withTargetAlt(CacheLoader target, byte unused) {
        try {
            this.target = target;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.ak(" + ')');
        }
    }

    /**
     * The Widget is cast to CacheLoader; a Widget of another class throws ClassCastException, while
     * null is stored as null.
     */
    @Override // net.runelite.api.ScriptEventBuilder
    public ScriptEventBuilderImpl setSource(Widget source) {
        this.source = (CacheLoader) source;
        return this;
    }

    public static ScriptEventBuilderImpl withFlagStatic(ScriptEventBuilderImpl self, boolean flag, int unused) {
        if (self == null) {
            self.setFlag(flag, unused);
        }
        try {
            self.flag = flag;
            return self;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.az(" + ')');
        }
    }

    /**
     * Booleans, text and references are stored as given; only the int fields are encoded.
     */
    public ScriptEventBuilderImpl withFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public static ScriptEventBuilderImpl withWidgetIdStatic(ScriptEventBuilderImpl self, int widgetId) {
        if (self == null) {
            return self.withOpIndex(widgetId);
        }
        self.widgetId = widgetId * -1763502517;
        return self;
    }

    public ScriptEventBuilderImpl withWidgetIdValue(int widgetId) {
        this.widgetId = widgetId * -1763502517;
        return this;
    }

    public ScriptEventBuilderImpl withWidgetId(int widgetId, int unused) {
        try {
            this.widgetId = widgetId * -1763502517;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.aj(" + ')');
        }
    }

    public ScriptEventBuilderImpl withFlagAlt(boolean flag) {
        this.flag = flag;
        return this;
    }

    public ScriptEventBuilderImpl withSpanIdValue(int spanId, byte unused) {
        try {
            this.spanId = spanId * 719276457;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.af(" + ')');
        }
    }

    /**
     * Stored as given, so null is kept as null.
     */
    public ScriptEventBuilderImpl withTextValue(String text) {
        this.text = text;
        return this;
    }

    /**
     * Same store as withArguments, with failures wrapped.
     */
    public ScriptEventBuilderImpl withArgs(Object[] args, int unused) {
        try {
            this.arguments = args;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.aq(" + ')');
        }
    }

    public ScriptEventBuilderImpl withArguments(Object[] args) {
        this.arguments = args;
        return this;
    }

    /**
     * Always appends at the tail via appendLink and always returns true.
     */
    public static boolean dispatchTo(LinkedList2 self, AbstractCodecBase value) {
        if (self == null) {
            self.offerHead(value);
        }
        self.appendLink(value);
        return true;
    }

    /**
     * Each call builds a new ScriptEvent from this builder, so one builder can produce several events.
     */
    public static ScriptEvent toEvent(ScriptEventBuilderImpl self) {
        if (self == null) {
            self.getTarget();
        }
        return new ScriptEvent(self);
    }

    /**
     * Same encoding as withKey, withKeyValueAlt and withKeyIndex; those overloads differ only in
     * exception wrapping.
     */
    public ScriptEventBuilderImpl withKeyValue(int key) {
        this.key = key * 628126537;
        return this;
    }

    public ScriptEventBuilderImpl withKeyValueAlt(int key, byte unused) {
        try {
            this.key = key * 628126537;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.ag(" + ')');
        }
    }

    public ScriptEventBuilderImpl withTextAlt(String text, byte unused) {
        try {
            this.text = text;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.al(" + ')');
        }
    }

    public static ScriptEventBuilderImpl withParamStatic(ScriptEventBuilderImpl self, int param) {
        if (self == null) {
            return self.withWidgetIdValue(param);
        }
        self.param = param * -1229320949;
        return self;
    }

    public ScriptEventBuilderImpl setFlag(boolean flag, int unused) {
        try {
            this.flag = flag;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.az(" + ')');
        }
    }

    public ScriptEventBuilderImpl withOpValue(int op, byte unused) {
        try {
            this.op = op * -1573439203;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.af(" + ')');
        }
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public CacheLoader getTarget() {
        return this.target;
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public int getOp() {
        // Multiplies the stored value by a constant to read it back; a builder never given an op
        // returns 0 because the field starts at 0.
        return this.op * 776687925;
    }

    public static ScriptEvent toEventAlt(ScriptEventBuilderImpl self) {
        if (self == null) {
            self.getTarget();
        }
        return new ScriptEvent(self);
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public ScriptEventBuilderImpl setOp(int op) {
        this.op = op * -1573439203;
        return this;
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public ScriptEventBuilderImpl setArguments(Object[] args) {
        this.arguments = args;
        return this;
    }

    /**
     * param is encoded with the same constant withParamStatic uses.
     */
    public ScriptEventBuilderImpl withParamIndex(int param, int unused) {
        try {
            this.param = param * -1229320949;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.ah(" + ')');
        }
    }

    /**
     * Same cast rule as setSource: only CacheLoader instances or null are accepted.
     */
    @Override // net.runelite.api.ScriptEventBuilder
    public ScriptEventBuilderImpl setTarget(Widget w) {
        this.target = (CacheLoader) w;
        return this;
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public CacheLoader getSource() {
        return this.source;
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public Object[] getArguments() {
        return this.arguments;
    }

    ScriptEventBuilderImpl() {
    }

    public static ScriptEventBuilderImpl withSlotStatic(ScriptEventBuilderImpl self, int slot, int unused) {
        if (self == null) {
            return self.withKeyIndex(slot, slot);
        }
        try {
            self.slot = slot * -2085184543;
            return self;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.au(" + ')');
        }
    }

    /**
     * Like build, but a failure in the ScriptEvent constructor is rethrown through
     * ExceptionWrapper.wrapError.
     */
    public ScriptEvent buildEvent(int unused) {
        try {
            return new ScriptEvent(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.ab(" + ')');
        }
    }

    public static ScriptEventBuilderImpl withChildIndexStatic(ScriptEventBuilderImpl self, int childIndex, byte unused) {
        if (self == null) {
            self.withSpanIdValue(childIndex, unused);
        }
        try {
            self.childIndex = -176070875 * childIndex;
            return self;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.af(" + ')');
        }
    }

    public static ScriptEventBuilderImpl withTextStatic(ScriptEventBuilderImpl self, String text) {
        if (self == null) {
            self.getOp();
        }
        self.text = text;
        return self;
    }

    /**
     * Returns a fresh builder with only scriptId set and every other field at its default (null
     * references, 0, false); createScriptAlt, createByScript and createWithScriptId behave the
     * same.
     */
    static ScriptEventBuilderImpl createScript(int scriptId) {
        ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
        builder.scriptId = scriptId * -1888153981;
        return builder;
    }

    @Override // net.runelite.api.ScriptEventBuilder
    public ScriptEvent build() {
        // Returns a new ScriptEvent on each call; build(int) delegates here.
        return new ScriptEvent(this);
    }

    public ScriptEvent build(int guard) {
        return build();
    }

    static ScriptEventBuilderImpl createScriptAlt(int scriptId) {
        ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
        builder.scriptId = scriptId * -1888153981;
        return builder;
    }

    /**
     * Forwards scriptId, key and displayName to ChatMessageQueue.postChatMessage with null as the
     * fourth value; type is not passed on, and runtime failures are wrapped.
     */
    static void invokeScript(int scriptId, String key, String displayName, int type) {
        try {
            ChatMessageQueue.postChatMessage(scriptId, key, displayName, null, -1131125139);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.an(" + ')');
        }
    }

    public ScriptEventBuilderImpl withOpIndex(int op) {
        this.op = op * -1573439203;
        return this;
    }

    public ScriptEventBuilderImpl withKeyIndex(int key, int unused) {
        try {
            this.key = key * 628126537;
            return this;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "zm.au(" + ')');
        }
    }

    public ScriptEventBuilderImpl withChildIndexTwo(int childIndex) {
        this.childIndex = -176070875 * childIndex;
        return this;
    }

    static ScriptEventBuilderImpl createByScript(int scriptId) {
        ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
        builder.scriptId = scriptId * -1888153981;
        return builder;
    }

    static ScriptEventBuilderImpl createWithScriptId(int scriptId) {
        ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl();
        builder.scriptId = scriptId * -1888153981;
        return builder;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public ScriptEventBuilderImpl withScript(Object target, int guard) {
  // Returns this without storing anything, so the value passed has no effect on built events; the
  // instance methods down to withMouseX behave the same.
  return this;
 }

 public ScriptEventBuilderImpl withTarget(Object entity, int guard) {
  return this;
 }

 public ScriptEventBuilderImpl withDepth(int loader, int guard) {
  return this;
 }

 public ScriptEventBuilderImpl withMouseX(int mouseX, int guard) {
  return this;
 }

 /**
  * Returns the builder argument unchanged and stores nothing; the other static helpers below
  * behave alike.
  */
 public static ScriptEventBuilderImpl withKeyStatic(ScriptEventBuilderImpl fCallback, int keyVal, byte guard) {
  return fCallback;
 }

 public static ScriptEventBuilderImpl withValueStatic(ScriptEventBuilderImpl fCallback, Object object, int guard) {
  return fCallback;
 }

 public static ScriptEventBuilderImpl setTriggered(Object object, boolean flag, int guard) {
  // Casts the object to this class, so a value of any other type throws ClassCastException; flag
  // is not stored.
  return (ScriptEventBuilderImpl) object;
 }

 public static ScriptEventBuilderImpl withKeyCode(ScriptEventBuilderImpl fetcher, int keyCode, byte guard) {
  return fetcher;
 }

 public static ScriptEventBuilderImpl withKeyChar(ScriptEventBuilderImpl builder, int keyChar, int guard) {
  return builder;
 }

 public static ScriptEventBuilderImpl withY(ScriptEventBuilderImpl builder, int h, byte guard) {
  return builder;
 }
}
