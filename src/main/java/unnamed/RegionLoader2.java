/*
 * Keeps a reference to its WorldMapRegions owner plus four int fields. Static helpers copy an
 * entity's source settings into its config fields and walk the shared cache index queue, resetting
 * or refreshing each node depending on its mode.
 */
package unnamed;

public final class RegionLoader2 {
    static Rect cache;
    int fieldA;
    final WorldMapRegions owner;
    int fieldB;
    int fieldC;
    int fieldD;

    /**
     * Copies seventeen values from entity.source into the entity's config fields, each multiplied
     * by its own constant, so source and copy are not held at the same scale. Both entity and its
     * source must be non-null.
     */
    static void copyConfig(Entity entity, int guard) {
        try {
            entity.configA = entity.source.size * 1285917451;
            entity.configB = 1856352723 * entity.source.srcB;
            entity.configC = entity.source.srcC * -596350607;
            entity.configD = entity.source.srcD * 454001127;
            entity.configE = 348150869 * entity.source.srcE;
            entity.configF = 1079319823 * entity.source.srcF;
            entity.configG = entity.source.srcG * 2107710865;
            entity.configH = entity.source.srcH * -1717916977;
            entity.configI = 1202499981 * entity.source.srcI;
            entity.configJ = 1734505253 * entity.source.srcJ;
            entity.configK = entity.source.srcK * 1132475547;
            entity.configL = entity.source.srcL * -1294335121;
            entity.configM = entity.source.srcM * -2098618429;
            entity.configN = entity.source.srcN * 902881607;
            entity.configO = -920865807 * entity.source.srcO;
            entity.configP = 1835815077 * entity.source.srcP;
            entity.configQ = 773165387 * entity.source.srcQ;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hq.ej(" + ')');
        }
    }

    RegionLoader2(WorldMapRegions owner) {
        this.owner = owner;
    }

    public static int readLevel(ScriptContext2 context) {
        return -1301307845 * context.limit;
    }

    static final void processQueue(int guard) {
        try {
            // Starts from the queue's cursor start and steps with previousBackCursor until it
            // returns null.
            for (Canvas2 node = (Canvas2) ClientGlobals.cacheIndex.queue.nextNodeCursor(); null != node; node = (Canvas2) ClientGlobals.cacheIndex.queue.previousBackCursor()) {
                if (guard == 1172634459) {
                    throw new IllegalStateException();
                }

                // Nodes whose scaled mode is -1 get their version reset to 0 before being handed
                // to TextUtils.applyTrace with the cache index. Every other node is refreshed in
                // place.
                if (-1 == node.mode * 668796571) {
                    if (guard == 1172634459) {
                        throw new IllegalStateException();
                    }

                    node.version = 0;
                    TextUtils.applyTrace(ClientGlobals.cacheIndex, node, -2141038883);
                } else {
                    node.refresh();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "hq.dv(" + ')');
        }
    }
}
