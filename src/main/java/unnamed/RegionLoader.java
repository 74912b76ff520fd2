/*
 * Orders WorldPlayerInfo entries so that those whose multiplied worldId is zero come before those
 * with a nonzero one, or after them when reversed is set. Entries in the same group fall through
 * to compareNodesOrZero. Alongside the comparator sit static helpers: requestLoad starts a
 * GameLoader unless the requested region is already current, stripPrefix removes one leading icon
 * tag from a string, and resetChain rewinds a bucket iterator.
 */
package unnamed;

public class RegionLoader extends ChainedComparator {

    @Override
    public int compare(Object object, Object object2) {
        try {
            return compareInternal((WorldPlayerInfo) object, (WorldPlayerInfo) object2, (byte) 100);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("er.compare(").append(')').toString());
        }
    }

    @Override
    int compareInternal(WorldPlayerInfo entry, WorldPlayerInfo entry2, byte flags) {
        try {
            if (-1196880721 * entry.worldId != 0) {
                if (flags <= 5) {
                    throw new IllegalStateException();
                }
                if (-1196880721 * entry2.worldId == 0) {
                    if (flags <= 5) {
                        throw new IllegalStateException();
                    }
                    if (reversed && flags <= 5) {
                        throw new IllegalStateException();
                    }
                    return reversed ? -1 : 1;
                }
            } else if (0 != -1196880721 * entry2.worldId) {
                if (flags <= 5) {
                    throw new IllegalStateException();
                }
                return reversed ? 1 : -1;
            }
            return compareNodesOrZero(entry, entry2, -192353629);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("er.an(").append(')').toString());
        }
    }

    @Override
    int compareFast(WorldPlayerInfo a, WorldPlayerInfo b) {
        if (-1196880721 * a.worldId != 0) {
            if (-1196880721 * b.worldId == 0) {
                return reversed ? -1 : 1;
            }
        } else if (0 != -1196880721 * b.worldId) {
            return reversed ? 1 : -1;
        }
        return compareNodesOrZero(a, b, 2008002109);
    }

    final boolean reversed;
    static final int DEFAULT_VALUE = 15;

    public RegionLoader(boolean reversed) {
        this.reversed = reversed;
    }

    static final void requestLoad(IndexBuffer indexBuffer, int regionX, int regionY, boolean finished, int dummy) {
        // Does nothing when finished is false and both coordinates equal the current region values
        // read from GeOffer.sharedCounter and ClientSystems.systemState.
        if(finished || regionX != GeOffer.sharedCounter * -808785053 || regionY != ClientSystems.systemState * 163663811) {
            if(!client.$assertionsOff && client.mapLoader != null) {
                throw new AssertionError();
            } else {
                if(client.mapLoader != null) {
                    // A load already in flight is logged, cancelled and reported before the new
                    // loader is built, so client.mapLoader is replaced rather than running
                    // alongside the new one.
                    client.logger.error("Loading map {},{},{} while another map load is in progress!", Integer.valueOf(regionX), Integer.valueOf(regionY), Boolean.valueOf(finished));
                    client.mapLoader.cancel();
                    client.reportError("concurrent map load", null);
                }
                GameLoader loader = new GameLoader(client.connection, client.ramTable, ClientGlobals.cacheIndex, client.pendingState);
                // Each offset is the region coordinate minus 6, times 8; regionX 50 gives 352.
                loader.offsetX = (regionX - 6) * 8;
                loader.offsetY = (regionY - 6) * 8;
                loader.regionX = regionX;
                loader.regionY = regionY;
                loader.regionHash = GameConstants.cachedRegion.plane * -394426845;
                if(!client.$assertionsOff && client.loading) {
                    throw new AssertionError();
                } else {
                    // Outside login phase 30, the loader is handed to beginMapLoad, which is
                    // asserted to leave the phase at 25. In phase 30, the pending state is
                    // advanced and loading is set instead.
                    if(client.loginPhase * -1350602949 != 30) {
                        client.beginMapLoad(loader);
                        if(!client.$assertionsOff && client.loginPhase * -1350602949 != 25) {
                            throw new AssertionError();
                        }
                        client.pendingLoad = null;
                    } else {
                        client.pendingState = client.nextState;
                        client.loading = true;
                        GameConstants.cachedRegion.plane = GameConstants.cachedRegion.plane * -394426845 * 1129470347;
                        if(!client.$assertionsOff && client.pendingLoad != null) {
                            throw new AssertionError();
                        }
                    }
                    // mapLoader is recorded before start so that a later call can find and cancel
                    // it.
                    client.mapLoader = loader;
                    loader.start();
                }
            }
        }
    }

    /**
     * Kinds with iconId -1 are skipped, and because of the break only the first kind whose tag
     * prefixes text is removed. The cut length assumes the tag is six characters plus the decimal
     * digits of the id, so id 12 removes eight characters.
     */
    static String stripPrefix(String text, int guard) {
        try {
            Kind[] kinds = Base64Utils.getKinds((byte)-11);
            for(int index = 0; index < kinds.length; ++index) {
                if (guard >= 1639117451) {
                    throw new IllegalStateException();
                }
                Kind kind = kinds[index];
                if(579293071 * kind.iconId != -1) {
                    if (guard >= 1639117451) {
                        throw new IllegalStateException();
                    }
                    if(text.startsWith(PrefixCodec.imageTag(kind.iconId * 579293071, (byte)-106))) {
                        if (guard >= 1639117451) {
                            throw new IllegalStateException();
                        }
                        text = text.substring(6 + Integer.toString(kind.iconId * 579293071).length());
                        break;
                    }
                }
            }
            return text;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("er.hw(").append(')').toString());
        }
    }

    /**
     * Points iteration at the head of bucket 0 and sets bucketIndex to 1, so bucket 0 counts as
     * already entered, with no previous node recorded.
     */
    public static void resetChain(SortState links) {
        links.currentNode = links.chainTable.buckets[0].head;
        links.bucketIndex = 1;
        links.lastNode = null;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int cameraZ;

 public static Entry create(int playerIndex, int temp, int tempAlt, int guard) {
  return null;
 }

 public static void loadRegion(IndexBuffer sceneState, int regionX, int chunkCount, boolean forcedNearby, int guard) {
 }
}
