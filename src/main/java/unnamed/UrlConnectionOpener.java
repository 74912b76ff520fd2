/*
 * Fetches archive data over HTTP or HTTPS for the Loader base. process, execute and complete each
 * pick an opener by the URL protocol, pass the configured connection to readResponse, and
 * disconnect any HttpURLConnection on the way out. An unsupported protocol or an IOException
 * leaves a failure status on the handle instead of throwing. HTTPS connections get a socket
 * factory from SocketFactoryProvider.create whenever secure is false. Static helpers outside that
 * flow include resetClientState, which resets a large set of client session state, and
 * addLocationEntry, which queues a change on a tile.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

public class UrlConnectionOpener extends Loader
{
    /**
     * When false, every HTTPS open path here replaces the connection's socket factory with one
     * from SocketFactoryProvider.create; when true the factory is left as openConnection created
     * it.
     */
    final boolean secure;

    static int[] scratchInts;

    static final int CHANNEL_LIMIT = 201;

    /**
     * Reset by resetClientState through ChatUtil.reset.
     */
    static ChatUtil sharedCache;

    public static final int NIBBLE_MASK = 15;

    public static int combineKey(Rect rect)
    {
        return 1740646629 * rect.x + -1025192959 * rect.y;
    }

    public static DataStream getStream(StreamHolder holder)
    {
        return holder.stream;
    }

    /**
     * The cast assumes an https URL, and every caller in this class checks the protocol first. A
     * mismatch raises ClassCastException, which is wrapped by ExceptionWrapper.wrapError.
     */
    public static URLConnection openSecureConnection(UrlConnectionOpener opener, ArchiveHandle handle, int check) throws IOException {
        // A null opener throws NullPointerException at this call.
        if (opener == null) {
            opener.openConnectionSafe(handle, check);
        }
        try {
            HttpsURLConnection con = (HttpsURLConnection) handle.url.openConnection();
            if (!opener.secure) {
                // Check values at or below -1864976495 throw IllegalStateException instead of
                // replacing the factory; the callers here all pass larger values.
                if (check <= -1864976495) {
                    throw new IllegalStateException();
                }
                con.setSSLSocketFactory(SocketFactoryProvider.create(-429154101));
            }
            // The inherited configureConnection runs on both the secure and non-secure paths,
            // after any factory change.
            opener.configureConnection(con, -874697427);
            return con;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dx.ai(" + ')');
        }
    }

    /**
     * Resets transfer position, server connection buffers and packets, status and menus, scene,
     * projectiles, variable arrays, the registry, slots, interfaces and scroll, in that order.
     * flag must be negative: a non-negative flag either throws IllegalStateException, which gets
     * wrapped, or, when StreamIO.frame is set, returns there with the remaining state untouched.
     */
    static void resetClientState(byte flag) {
        try {
            client.sessionTimer = 6615699883983766381L;
            if (null != Transfer.current) {
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                Transfer.current.position = 0;
            }
            ComponentType.enabled = true;
            client.redrawRequired = true;
            client.keepAliveTimer = -8958380125088128241L;
            ReflectionJournal.batchStore = new LinkedList2();
            ConnectionUtil.reset(client.serverConnection, (byte) 53);
            client.serverConnection.pendingLength = 0;
            client.serverConnection.buffer.position = 0;
            client.serverConnection.currentPacket = null;
            client.serverConnection.lastPacket = null;
            client.serverConnection.previousPacket = null;
            client.serverConnection.olderPacket = null;
            client.serverConnection.packetSize = 0;
            client.serverConnection.idleCycles = 0;
            client.crossState = 0;
            client.statusMessage = "";
            client.statusCycle = 0;
            StringCodec.reset(client.messageBuffer, (byte) 3);
            LoginControl.refresh(49184055);
            ViewState.setMode(0, (byte) -55);
            CursorState.reset((byte) 54);
            client.menuCount = 0;
            client.menuOpen = false;
            SceneModel.current.clear();
            client.inputQueue.reset(0, (byte) 0);
            client.regionLoadCycle = 0;
            Selection.selected = null;
            TargetState.mode = 0;
            TargetState.targetIndex = -1864361097;
            client.hintType = 0;
            client.hintTarget = 0;
            client.cameraOrientation = Vector3.defaultValue;
            client.targetOrientation = Vector3.defaultValue;
            client.projectileList.clear(1951678102);
            client.projectileCount = 0;
            client.graphicsQueue.clear();
            ChatUtil.reset(UrlConnectionOpener.sharedCache);
            client.objectList.clear(-1862582072);
            InterfaceManager.closeAll(InterfaceRoot.current, (byte) -57);
            // Zeroes the shared variable arrays in place, keeping their lengths.
            Arrays.fill(AnimLoadThreadFactory.loadedBuffers, 0);
            Arrays.fill(VarState.values, 0);
            Arrays.fill(ChangeLog.times, 0L);
            Arrays.fill(VarState.timestamps, 0L);
            Arrays.fill(VarState.changed, false);
            if (StreamIO.frame != null) {
                if (flag >= 0) {
                    return;
                }
                StreamIO.frame.close(2000949875);
            }
            client.pendingUpdates.clear();
            // closeGroup receives the same product that is tested against -1.
            if (Registry.main.stateKey * 499801433 != -1) {
                Registry.main.closeGroup(499801433 * Registry.main.stateKey, -630993502);
            }
            // Detaches each queued entry through RegistryHandler, walking the queue with first and
            // next, before Registry.main.reset.
            ItemSlot entry = (ItemSlot) Registry.main.queue.first();
            while (null != entry) {
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                RegistryHandler.instance.detach(entry, true, Registry.main, (byte) 52);
                entry = (ItemSlot) Registry.main.queue.next();
            }
            Registry.main.reset((byte) 68);
            LoginControl.refresh(49184055);
            client.playerAppearance.update(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, -883477694);
            // Each of the 8 slots is cleared here and only rebuilt with a fresh SlotState in the
            // later loop, after interfaces and the local player are reset.
            for (int i = 0; i < 8; i++) {
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                client.slotEntries[i] = null;
                client.clearSlot(i);
                client.slotActive[i] = false;
            }
            // A new map, constructed with 32, replaces the containers instead of the old one being
            // cleared.
            ItemContainer2.containers = new IntHashMap(32);
            client.containersReset = true;
            Coordinate.resetAll(-2083046523);
            WorldState.current = null;
            client.resetInterfaces(-1);
            FocusState.focused = null;
            Arrays.fill(client.openInterfaces, null);
            DragState.dragged = null;
            client.resetOverlays(-1);
            Arrays.fill(client.overlays, null);
            PlayerUtil.resetPlayer(client.localPlayer, 931424303);
            for (int i = 0; i < 8; i++) {
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                client.slotStates[i] = new SlotState();
                client.initSlot(i);
            }
            Tooltip.active = null;
            client.scrollX = 0;
            client.scrollY = 0;
            client.scrollTargetX = 0;
            client.scrollTargetY = 0;
            // Marks the client ready only after every reset above has run.
            ClientHolder.current.setReady(true, -866358461);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dx.ad(" + ')');
        }
    }

    /**
     * Same outcome as execute, written with labeled blocks. Breaking out of unsupported reaches a
     * block where connection is still null, and breaking out of failed reaches the final
     * disconnect. A non-negative check makes http and https URLs throw a wrapped
     * IllegalStateException before any connection opens.
     */
    @Override
    void process(ArchiveHandle handle, byte check) throws IOException {
        try {
            URLConnection connection = null;
            failed: {
                unsupported: {
                    try {
                        try {
                            String protocol = handle.url.getProtocol();
                            if (protocol.equals("http")) {
                                if (check >= 0) {
                                    throw new IllegalStateException();
                                }

                                connection = openHttpConnection(handle, -14526630);
                            } else {
                                if (!protocol.equals("https")) {
                                    // Any protocol other than http and https sets a failure status
                                    // derived from ArchiveHandle.failureCode and leaves with no
                                    // connection.
                                    handle.status = ArchiveHandle.failureCode * 90604415;
                                    break unsupported;
                                }
                                if (check >= 0) {
                                    throw new IllegalStateException();
                                }

                                connection = openSecureConnection(this, handle, -378805597);
                            }

                            readResponse(connection, handle, 952692984);
                        } catch (IOException e) {
                            handle.status = 90604415 * ArchiveHandle.failureCode;
                            break failed;
                        }
                    } catch (Throwable e) {
                        if (null != connection && connection instanceof HttpURLConnection) {
                            if (check >= 0) {
                                return;
                            }
                            ((HttpURLConnection) connection).disconnect();
                        }
                        throw e;
                    }

                    // On normal completion the connection is disconnected here; a URLConnection
                    // that is not an HttpURLConnection is left as is.
                    if (null != connection) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                        if (connection instanceof HttpURLConnection) {
                            if (check >= 0) {
                                return;
                            }
                            ((HttpURLConnection) connection).disconnect();
                            return;
                        }
                    }
                    return;
                }

                if (null != connection) {
                    if (check >= 0) {
                        return;
                    }

                    if (connection instanceof HttpURLConnection) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        ((HttpURLConnection) connection).disconnect();
                    }
                }
                return;
            }

            if (null != connection && connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dx.an(" + ')');
        }
    }

    /**
     * config goes to the Loader constructor; secure is final, so it stays fixed for this opener's
     * lifetime.
     */
    public UrlConnectionOpener(boolean secure, int config) {
        super(config);
        this.secure = secure;
    }

    /**
     * Used for plain http, with no socket factory involved; check is not read.
     */
    URLConnection openHttpConnection(ArchiveHandle handle, int check) throws IOException {
        try {
            URLConnection connection = handle.url.openConnection();
            configureConnection(connection, -874697427);
            return connection;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dx.ar(" + ')');
        }
    }

    /**
     * Opens by protocol and reads the response. The finally block disconnects any
     * HttpURLConnection whether reading succeeded, failed with IOException, or threw something
     * else.
     */
    @Override
    void execute(ArchiveHandle handle) throws IOException {
        URLConnection connection = null;
        try {
            String protocol = handle.url.getProtocol();
            if (protocol.equals("http")) {
                connection = openHttpConnection(handle, -2606418);
            } else {
                if (!protocol.equals("https")) {
                    handle.status = ArchiveHandle.failureCode * 2095598491;
                    return;
                }

                connection = openSecureConnection(this, handle, 1631056208);
            }
            readResponse(connection, handle, 952692984);
        } catch (IOException e) {
            handle.status = 90604415 * ArchiveHandle.failureCode;
        } finally {
            if (null != connection && connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    @Override
    void complete(ArchiveHandle handle) throws IOException {
        URLConnection connection = null;
        try {
            String protocol = handle.url.getProtocol();
            if (protocol.equals("http")) {
                connection = openHttpConnection(handle, -872571518);
            } else {
                if (!protocol.equals("https")) {
                    handle.status = ArchiveHandle.failureCode * 90604415;
                    return;
                }

                connection = openSecureConnection(this, handle, 364263135);
            }

            readResponse(connection, handle, 952692984);
        } catch (IOException e) {
            handle.status = 90604415 * ArchiveHandle.failureCode;
        } finally {
            if (null != connection && connection instanceof HttpURLConnection)
                ((HttpURLConnection) connection).disconnect();
        }
    }

    /**
     * Same as openHttpConnection without the exception wrapping.
     */
    URLConnection openRawConnection(ArchiveHandle handle) throws IOException {
        URLConnection connection = handle.url.openConnection();
        configureConnection(connection, -874697427);
        return connection;
    }

    /**
     * HTTPS open without the null and check guards of openSecureConnection; a non-https URL fails
     * the cast with ClassCastException.
     */
    URLConnection openSecureTls(ArchiveHandle handle) throws IOException {
        HttpsURLConnection secure = (HttpsURLConnection)handle.url.openConnection();
        if (!this.secure) {
            secure.setSSLSocketFactory(SocketFactoryProvider.create(-854658703));
        }

        configureConnection(secure, -874697427);
        return secure;
    }

    /**
     * Differs from openSecureTls only in the argument passed to SocketFactoryProvider.create.
     */
    URLConnection openSecureTlsAlt(ArchiveHandle handle) throws IOException {
        HttpsURLConnection secure = (HttpsURLConnection)handle.url.openConnection();
        if (!this.secure) {
            secure.setSSLSocketFactory(SocketFactoryProvider.create(1626718852));
        }

        configureConnection(secure, -874697427);
        return secure;
    }

    /**
     * Differs from openSecureTls only in the argument passed to SocketFactoryProvider.create.
     */
    URLConnection openSecureTlsThird(ArchiveHandle handle) throws IOException {
        HttpsURLConnection secure = (HttpsURLConnection)handle.url.openConnection();
        if (!this.secure) {
            secure.setSSLSocketFactory(SocketFactoryProvider.create(-348323206));
        }

        configureConnection(secure, -874697427);
        return secure;
    }

    /**
     * Delegates to StringHasher.hashPair with false and 0 fixed; check is not read, and runtime
     * exceptions are wrapped.
     */
    static final int hashStringPair(String str1, String str2, int x, int y, int width, int height, int color, int check) {
        try {
            return StringHasher.hashPair(str1, str2, x, y, width, height, color, false, 0, -809280253);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dx.fs(" + ')');
        }
    }

    public static float scaleForLevel(BufferHolder holder, int level) {
        // A null holder throws NullPointerException through the verify call.
        if (holder == null)
            holder.verify();
        // Only five exact values get their own scale: 25 gives 1.0, 50 gives 2.0 and 100 gives
        // 4.0. Any unlisted value, such as 75, falls through to 8.0.
        if (25 == level) {
            return 1.0F;
        } else if (level == -1951931306) {
            return 1.5F;
        } else if (level == 50) {
            return 2.0F;
        } else if (level == 275518520) {
            return 3.0F;
        } else {
            return 100 == level ? 4.0F : 8.0F;
        }
    }

    static void addLocationEntry(
        Entry location,
        int level,
        int x,
        int z,
        int angle,
        int type,
        int shape,
        int offsetX,
        int offsetZ,
        int group,
        boolean removed,
        int marker) {
        // Builds a LocationChange from the arguments and appends it to the list at
        // location.changes[level][x][z], creating that list on first use, then refreshes the tile.
        // Each int field is stored as the argument times a fixed constant, with int overflow
        // wrapping.
        try {
            LocationChange entry = new LocationChange();
            entry.rotation = -1216482623 * angle;
            // setType receives encodedType multiplied once more, while the type field keeps
            // encodedType itself.
            int encodedType = 2006655997 * type;
            entry.setType(encodedType * 832721237);
            entry.type = encodedType;
            entry.setShape(shape, 1220112869);
            // Both offsets are shifted by the same product of client.tileOffset before scaling.
            entry.localX = (offsetX + 2104756917 * client.tileOffset) * -90697067;
            entry.localZ = 1009074569 * (offsetZ + 2104756917 * client.tileOffset);
            entry.group = 2054481375 * group;
            entry.removed = removed;
            if (null == location.changes[level][x][z]) {
                // The marker 535480249 throws a wrapped IllegalStateException only when the tile
                // has no list yet.
                if (marker == 535480249) {
                    throw new IllegalStateException();
                }
                location.changes[level][x][z] = new LocationChangeList();
            }
            location.changes[level][x][z].add(entry);
            // The tile is refreshed after the entry is added, so the refresh includes it.
            SceneUpdater.refreshTile(location, level, x, z, (byte) 54);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "dx.dr(" + ')');
        }
    }

    /**
     * Same steps as openSecureConnection, run on this instance, but the IOException is not
     * declared: the outer catch passes every Throwable, wrapped runtime ones included, through
     * rethrow unchanged.
     */
    URLConnection openConnectionSafe(ArchiveHandle handle, int check) {
        try {
            try {
                HttpsURLConnection con = (HttpsURLConnection) handle.url.openConnection();
                if (!secure) {
                    if (check <= -1864976495) {
                        throw new IllegalStateException();
                    }
                    con.setSSLSocketFactory(SocketFactoryProvider.create(-429154101));
                }
                configureConnection(con, -874697427);
                return con;
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, "dx.ai(" + ')');
            }
        } catch (Throwable undeclared) {
            // The throw lets the compiler treat the method as ending here; rethrow itself never
            // returns.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased at runtime, so the
        // original exception object is thrown as is.
        throw (T) thrown;
    }
}
