/*
 * Holds one public long and offers a static step that stores BufferHolder.computeLink's result
 * into a holder's link field.
 */
package unnamed;

public class LongValue extends AbstractCodecBase {

    public long value;

    public LongValue(long value) {
        this.value = value;
    }

    public static void applyLink(BufferHolder holder, int mode) {
        if (holder == null) {
            holder.reset(mode);
        }

        holder.link = BufferHolder.computeLink(holder, mode, 143563872);
    }
}
