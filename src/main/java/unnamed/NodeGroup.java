package unnamed;

/**
 * Base type that carries only a volume value.
 */
public abstract class NodeGroup extends AbstractCodecBase {
    int volume;

    NodeGroup() {
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int usage;
}
