package unnamed;

/**
 * Base type that carries only a volume value.
 */
public abstract class NodeGroup extends AbstractCodecBase {
    int volume;

    NodeGroup() {
    }
}
