package unnamed;

/**
 * Base type that carries only a volume value.
 */
public abstract class NodeGroup extends AbstractCodecBase {
    int volume;

    NodeGroup() {
    }

 // Members the fragment's callers use that this class lacked (plain stand-ins for the engine's missing code).
 public int usage;
}
