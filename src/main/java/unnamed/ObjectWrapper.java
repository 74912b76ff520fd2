/*
 * Holds one object in a final field as an AbstractCodecBase. It also offers a static helper that
 * sets the flag on a ScriptEventBuilderImpl and returns the same builder.
 */
package unnamed;

import net.runelite.api.ScriptEventBuilder;

/**
 * Wraps an arbitrary object as an {@link AbstractCodecBase}.
 */
public class ObjectWrapper extends AbstractCodecBase {

    public final Object value;

    public static ScriptEventBuilderImpl withFlag(ScriptEventBuilderImpl log, boolean flag) {
        if (log == null) {
            ((ScriptEventBuilder) log).getSource();
        }
        log.flag = flag;
        return log;
    }

    public Object getValue() {
        return this.value;
    }

    public ObjectWrapper(Object value) {
        this.value = value;
    }
}
