/*
 * Carries one config value and a one-byte mode, read from a Buffer2, and pushes both to a Context
 * through setConfig whenever any of its hooks fires. The value is kept multiplied by 2034192997
 * when read and is multiplied by -1560408211 before each setConfig call, so any new reader or user
 * of the field has to apply the same factors. The class also holds static helpers for a counter, a
 * login submit step and a texture's pixel count.
 */
package unnamed;

public class ConfigEntry extends Node {
    public static final int TYPE_CODE = 46;

    /**
     * Signed byte read right after the value and passed unchanged to setConfig.
     */
    byte mode;

    /**
     * The block this entry belongs to, fixed at construction.
     */
    final ScriptBlock owner;

    /**
     * Held in scaled form; every read and use multiplies it, with int wraparound, instead of
     * storing the decoded number.
     */
    int value = -2034192997;

    static BlockCache sharedCodec;

    @Override
    void handleEvent(Context context, int unused) {
        try {
            context.setConfig(-1560408211 * this.value, this.mode, -183640578);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ih.az(" + ')');
        }
    }

    @Override
    void onRestore(Buffer2 buffer, int unused) {
        try {
            this.value = 2034192997 * Buffer2.readIntSmart(buffer, (byte) -108);
            this.mode = Buffer2.readByteStatic(buffer, 504713031);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ih.an(" + ')');
        }
    }

    /**
     * Adds a fixed constant to cycle; the int addition wraps on overflow.
     */
    public static void bumpCounter(CacheStatBuffer buffer) {
        if (buffer == null) {
            buffer.getPhase();
        }

        buffer.cycle += 1833194851;
    }

    @Override
    void onStart(Context context) {
        context.setConfig(-1560408211 * this.value, this.mode, -1213009639);
    }

    /**
     * Checks the username first and the password second: an empty one shows its own three-part
     * message and stops, and only when both are non-empty does it show the submitting message,
     * hide Menu2 and switch the sidebar to tab 20. A guard of 1404609919 or more throws before
     * either empty-field message. Example: a username of "  " trims to "" and gets the empty-user
     * message even when a password is set.
     */
    static void submitLogin(int guard) {
        try {
            // The trimmed name is stored back, so later reads also see it trimmed.
            LoginState.username = LoginState.username.trim();
            client.setLoginStatus(-1);
            if (LoginState.username.isEmpty()) {
                if (guard >= 1404609919) {
                    throw new IllegalStateException();
                }
                Messages.show(Strings.LOGIN_USER_EMPTY_TITLE, Strings.LOGIN_USER_EMPTY_BODY, Strings.LOGIN_USER_EMPTY_HINT, -1595351038);
            } else if (LoginState.getPassword().isEmpty()) {
                if (guard >= 1404609919) {
                    throw new IllegalStateException();
                }
                Messages.show(Strings.LOGIN_PASS_EMPTY_TITLE, Strings.LOGIN_PASS_EMPTY_BODY, Strings.LOGIN_PASS_EMPTY_HINT, -2099797214);
            } else {
                Messages.show(Strings.LOGIN_SUBMITTING_TITLE, Strings.LOGIN_SUBMITTING_BODY, Strings.LOGIN_SUBMITTING_HINT, -1939374049);
                Menu2.setVisible(false, (byte) 31);
                Sidebar.setTab(20, (byte) 3);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ih.ak(" + ')');
        }
    }

    @Override
    void readState(Buffer2 buffer) {
        this.value = 2034192997 * Buffer2.readIntSmart(buffer, (byte) -78);
        this.mode = Buffer2.readByteStatic(buffer, -199629008);
    }

    public static int lengthOf(Texture texture) {
        if (texture == null) {
            texture.reload();
        }
        return texture.pixels.length;
    }

    @Override
    void onExit(Context context) {
        context.setConfig(-1560408211 * this.value, this.mode, -1093324792);
    }

    @Override
    void onEnter(Context context) {
        context.setConfig(-1560408211 * this.value, this.mode, -1812644743);
    }

    @Override
    void onUpdate(Context context) {
        context.setConfig(-1560408211 * this.value, this.mode, -826391750);
    }

    @Override
    void writeState(Buffer2 buffer) {
        this.value = 2034192997 * Buffer2.readIntSmart(buffer, (byte) -2);
        this.mode = Buffer2.readByteStatic(buffer, 1624251375);
    }

    ConfigEntry(ScriptBlock owner) {
        this.owner = owner;
    }
}
